/*
 * Loads brand settings from the classpath: the constructor reads the default brand's
 * Brand.properties, and processBrand overlays a chosen brand's file onto that same table, so keys
 * the chosen brand lacks keep their default values. One shared instance comes from getInstance.
 * The getters read the merged table, while image and help paths are built from the current brand
 * key.
 */
package cysalio.brand;

import cysalio.util.Bug;
import cysalio.util.IPreferenceManager;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.ImageIcon;

public class Brander  {

	public static final String OEM_CYSALIO = "cysalio";
	public static final String OEM_HCL = "hcl";	
  public static final String OEM_H3C = "h3c";


  private final String default_brand_key = "default";
  private final String brand_base = "";
  private final String resource_file_name = "/Brand.properties";

  private String brand_key = default_brand_key;
  private Properties brand_props;

  private static Brander brander = null;

	private String brand = null;



  /**
   * The first call creates the instance, which loads the default properties.
   */
  public static Brander getInstance() {
    if (brander == null) {
      brander = new Brander();
    }
    return brander;
  }


  /**
   * For example, with the default key the result is "cysalio/brand/default/help/".
   */
  public String getHelpBaseDir() {
    StringBuffer sb = new StringBuffer();
    sb.append("cysalio/brand/").append(brand_key); //NOI18N
    sb.append("/help/"); //NOI18N
    return sb.toString();
  }

  public String getDefaultHelpBaseDir() {
    StringBuffer sb = new StringBuffer();
    sb.setLength(0);
    sb.append("cysalio/brand/"); //NOI18N
    sb.append(default_brand_key);
    sb.append("/help/"); //NOI18N
    return sb.toString();
  }

  /**
   * The parameter shadows the field: it names the property, while this.brand_key names the folder,
   * resolved relative to this class's package. For example, item "logo.gif" under brand "hcl"
   * looks up "hcl/logo.gif". If that lookup throws, the same item is tried under the default
   * folder.
   */
  public ImageIcon getImageIcon(String brand_key) {
    String branded_item = (String) brand_props.get(brand_key);
    StringBuffer sb = new StringBuffer();
    Object x = null;
    sb.append(this.brand_key).append("/"); //NOI18N
    sb.append(branded_item);
    ImageIcon img_icon;

    try{
      img_icon = new ImageIcon(getClass().getResource(sb.toString()));
    }
    catch (Exception e) {
      // fall back to the default brand's image
      sb.setLength(0);
      sb.append(default_brand_key).append("/"); //NOI18N
      sb.append(branded_item);
      img_icon = new ImageIcon(getClass().getResource(sb.toString()));
    }
    return img_icon;
  }

  /**
   * Only a stored value equal to "true", ignoring case, gives true; the key must exist, because
   * its value is dereferenced.
   */
  public boolean getBoolean(String brand_key) {
    String result = (String) brand_props.get(brand_key);
    if (result.equalsIgnoreCase("true")) { //NOI18N
      return true;
    }
    else {
      return false;
    }
  }

  public String getString(String brand_key) {
    return (String) brand_props.get(brand_key);
  }


	/**
	 * brand_key is set before loading, so even when the brand's file cannot be read, help and
	 * image paths switch to the new brand while the properties stay at their defaults.
	 */
	public void processBrand(String brand_value) {
	  brand_key = brand_value;
	    StringBuffer sb = new StringBuffer();
	    sb.append(brand_base).append(brand_key).append(resource_file_name);
	    
	    InputStream in = getClass().getResourceAsStream(sb.toString());

		  Properties branded_props = new Properties();
	    
	    
	    try {
	      branded_props.load(in);
	    }
	    catch (Exception e) {
	      Bug.warn("Brand: " + brand_key + " not loaded, using default");  //NOI18N
	      return; //revert to already loaded default.
	    }
	    
	    // Each branded key replaces the matching default entry; all other defaults remain.
	    Enumeration keys = branded_props.keys();
	    
	    while (keys.hasMoreElements()) {
	      Object key = keys.nextElement();
	      brand_props.put(key, branded_props.getProperty((String)key));
	    }
	}
  
  public String getBrandKey() {
	  return brand_key;
  }

  /**
   * Hands the brand's Override.properties to the preference manager when the resource exists;
   * otherwise nothing happens.
   */
  public void loadPreferences(IPreferenceManager iPreferenceManager) {
    StringBuffer sb = new StringBuffer();
    sb.append(brand_base).append(brand_key).append("/Override.properties");
    InputStream in = getClass().getResourceAsStream(sb.toString());
    if (in == null) {
      //not found.
    }
    else {
      iPreferenceManager.loadPropertiesFile(in);
    }
  }
  
  private Brander () {
    //loadDefault
    brand_props = new Properties();
    StringBuffer sb = new StringBuffer();
    sb.append(brand_base).append(default_brand_key).append(resource_file_name);
    
    InputStream in = getClass().getResourceAsStream(sb.toString());
    
    try {
      brand_props.load(in);
    }
    catch (Exception e) {
      Bug.warn("Default brand not loaded");  //NOI18N
      Bug.stackTrace(e);
    }
  }

  public String toString() {
	  return getBrandKey();
  }
  
}
