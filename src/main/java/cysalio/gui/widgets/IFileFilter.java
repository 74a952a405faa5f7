package cysalio.gui.widgets;

import cysalio.gui.ICommon;
import cysalio.util.ISystemUtil;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.filechooser.FileFilter;

/**
 *A convenience implementation of FileFilter that filters out
 * all files except for those type extensions that it knows about.
 *
 * Extensions are of the type ".foo", which is typically found on
 * Windows and Unix boxes, but not on Macs. Case is ignored.
 *
 * Example - create a new filter that filerts out all files
 * but gif and jpg image files:
 *
 *     JFileChooser chooser = new JFileChooser();
 *     IFileFilter filter = new IFileFilter(
 *                   new String[]{"gif", "jpg"}, "JPEG & GIF Images")
 *     chooser.addChoosableFileFilter(filter);
 *     chooser.showOpenDialog(this);
 *
 */
public class IFileFilter extends FileFilter
{
  /**
   * Keys are lower-case extensions without the dot; the value only marks that a key is present.
   */
  private Hashtable filters = null;
  private String description = null;

  // don't need to create new one every time, mem saving
  StringBuffer sb = new StringBuffer();

  public IFileFilter()
  {
    this.filters = new Hashtable();
  }

  /**
   * Creates a file filter that accepts files with the given extension.
   * Example: new IFileFilter("jpg");
   */
  public IFileFilter(String extension)
  {
    this(extension,null);
  }

  /**
   * Creates a file filter from the given string array.
   * Example: new IFileFilter(new String[] {"gif", "jpg"});
   */
  public IFileFilter(String[] filters)
  {
    this(filters, null);
  }

   /**
   * Creates a file filter that accepts the given file type.
   * Example: new IFileFilter("jpg", "JPEG Image Images");
   */
  public IFileFilter(String extension, String description)
  {
    this();
    if(extension!=null)
      addFileExtension(extension);
    if(description!=null)
      setDescription(description);
  }

    /**
   * Creates a file filter from the given string array and description.
   * Example: new IFileFilter(new String[] {"gif", "jpg"}, "Gif and JPG Images");
   */
  public IFileFilter(String[] filters, String description)
  {
    this();
    // The array and each entry must be non-null.
    for (int i = 0; i < filters.length; i++)
      addFileExtension(filters[i]);
    if(description!=null)
      setDescription(description);
  }

  /**
   * Return true if this file should be shown in the directory pane,
   * false if it shouldn't.
   *
   * @see #getFileExtension
   * @see FileFilter#accept
   */

  public boolean accept(File f)
  {
    if (f != null)
    {
      // Directories are always accepted so the user can still navigate.
      if (f.isDirectory())
        return true;

      String d_extension = getFileExtension(f);
      // The lookup uses the lower-cased extension, so "PHOTO.JPG" matches "jpg".
      if(d_extension !=null && filters.get(getFileExtension(f)) != null)
        return true;
    }
    return false;
  }

 /**
   * Return the extension portion of the file's name.
   *
   * @see FileFilter#accept
   */
  public String getFileExtension(File f)
  {
    if(f != null)
    {
      String filename=f.getName();
      int lastdot= filename.lastIndexOf('.');
      // lastdot > 0 gives ".profile" no extension, and the second test does the same for "file.";
      // "archive.tar.gz" yields "gz".
      if(lastdot> 0 && lastdot < filename.length()-1)
        return filename.substring(lastdot+1).toLowerCase();
    }
    return null;
  }


  /**
   * Add a file type "dot" extension to this file filter.
   *
   * Example: filter.addFileExtension("jpg");
   */
  public void addFileExtension(String extension)
  {
    if(filters == null)
      filters = new Hashtable(89);
    // Adding the same extension twice, in any case, leaves a single key.
    filters.put(extension.toLowerCase(), this);
  }


  /**
   * Returns the human readable description of this filter. For
   * example: "TIF and JPEG Images(.jpg.tif)"
   *
   * @see FileFilter#getDescription
   */
  public String getDescription()
  {
    // The buffer is emptied first because it is kept between calls. Example: "Images" with jpg and
    // gif gives "Images(.jpg.gif)", in whatever order the Hashtable yields its keys; no
    // description and no extensions give "()".
    sb.delete(0,sb.length());
    if(description!= null)
      sb.append(description);

    sb.append("(");

    Enumeration extensions = filters.keys();
    if (extensions != null && extensions.hasMoreElements())
    {
      do
      {
        sb.append('.');
        sb.append((String)extensions.nextElement());
      }
      while (extensions.hasMoreElements());
    }

    sb.append(")");

    return sb.toString();

  }

  /**
   * Set the human readable description of this filter.
   * Example: filter.setDescription("TIF and JPEG Images");
   */
  public void setDescription(String description)
  {
    this.description = description;
  }


  /*
   *  Return the default directory where we want the File
   *  Chooser to be initially set. Objectives:
   *   1. On Windows, try and find the documents directory named by
   *      the "myDocumentsDirectory" resource under the user home.
   *   2. If there is no such directory then use the Home
   *      directory.
   *   We return a File since that can be passed to the FileChooser.
   */
  public static File getDefaultDocumentDirectory()
   {
     String home_directory;
     String w_str;
     File w_file=null;

     home_directory = ISystemUtil.getInstance().getUserHome();

     w_str=  ISystemUtil.getInstance().getFileSeparator()+"";

     w_str+=ICommon.resource.getText("myDocumentsDirectory");

     // Only on Windows is the resource-named folder appended to the home directory; elsewhere the
     // home directory is used directly.
     if (ISystemUtil.getInstance().isWindowsPlatform())
       w_file = new File(home_directory+w_str);
     else
       w_file = new File(home_directory);

     // Falls back to home when that folder does not exist; home itself is returned without
     // checking that it exists.
     if (!w_file.exists())
       w_file=new File(home_directory);

     return w_file;

  }

}
