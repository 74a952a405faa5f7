/*
 * Prints several lookups from the localized resource: texts, a column width, a mnemonic and a
 * shortcut. It then writes an int, a String and a Date to t.tmp through object serialization and
 * reads them back in the same order. Finally it builds ISize values from several strings, and the
 * three that each have their own try print a message if construction throws. main depends on the
 * constructor having set the static resource first.
 */
import cysalio.be.Common;
import cysalio.util.ILocalizedResource;
import cysalio.util.IResource;
import cysalio.util.ISize;
import cysalio.util.ISystemUtil;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;

public class UtilTest {
    
   ISystemUtil su;
   /**
    * Static so main can read it, but it is only assigned inside the constructor and is null until
    * new UtilTest() has run.
    */
   static IResource res;

     public static void main(String args[]) {
          // Must come first, because each res lookup below needs the constructor to have set res.
          UtilTest ut = new UtilTest();
          System.err.println (res.getText("ok_BUTTONLABEL"));
          System.err.println (res.getText("NOTFOUND"));
          System.err.println (res.getText("file_MENU"));
          System.err.println (res.getText("help_BUTTONLABEL"));

          System.err.println ("ColumnWidth: " + res.getColumnWidth("name_COLUMN_NAME"));

          System.err.println ("Mnenoic: |" +
               res.getMnemonic("newVolume_VOLUME_NAME") + "|");
          System.err.println ("Shortcut Key: " +
               res.getShortcut("fileMenu_NEW"));

                    // t.tmp is a relative path, resolved against the process's working directory.
                    System.err.println("ObjectOutPutStream::");
                    try {
                         FileOutputStream fos =
                              new FileOutputStream("t.tmp");
                         ObjectOutputStream oos =
                              new ObjectOutputStream(fos);
                         oos.writeInt(12345);
                         oos.writeObject("Today");
                         oos.writeObject(new Date());
                         // ObjectOutputStream buffers its data, and only fos is closed here, so
                         // without this flush the buffered objects might never reach the file.
                         oos.flush();
                         fos.close();
                         System.err.println("oupupt stream closed");
                    } catch (Exception e) {
                         System.err.println("write file failed");
                    }

               try {
                    FileInputStream fis =
                         new FileInputStream("t.tmp");
                    ObjectInputStream ois =
                         new ObjectInputStream(fis);
                    // Reads must follow the write order of int, then String, then Date; a mismatch
                    // throws and lands in the catch that prints "read file failed".
                    int i1 = ois.readInt();
                    String today = (String) ois.readObject();
                    Date date = (Date) ois.readObject();
                    fis.close();
                         System.err.println("i= " + i1);
                         System.err.println("today= " + today);
                         System.err.println("date= " + date);
                    } catch (Exception e) {
                         System.err.println("read file failed");
                    }

          	System.out.println("\nSize Tests");
          	System.out.println("\n----------");
            	ISize size = new ISize("100 GB");
            	ISize size2 = new ISize("600 mb");
            	ISize size3 = new ISize("300 t");
            	ISize size4 = new ISize("5323423mb");
            	ISize size5 = new ISize("800 ");
                // Each of these constructions sits in its own try, so an exception from one still
                // lets the later ones run.
                try {
                	size = new ISize("mb");
                } catch (Exception e) {
                	System.out.println("\"mb\" string not a size");
                }
                try {
                	size = new ISize("m");
                } catch (Exception e) {
                	System.out.println("\"m\" string not a size");
                }
                try {
                	size = new ISize("");
                } catch (Exception e) {
                	System.out.println("\"\" string not a size");
                }
        }  /* End of main() */
   
   public UtilTest() {

        ILocalizedResource lres =
                ILocalizedResource.getInstance();
        res = lres.resource;

	su = ISystemUtil.getInstance();
	// The size tests need the shared resources that ISize reads.
	Common.initialize();

   }
}
