package cysalio.util;

import cysalio.be.Common;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Locale;

/**
 * A generic class for handling size values.
 */

public class ISize implements Serializable {
  private static IResource resource = null;
  private static IPreferenceManager up = null;
  private double size;
  private String format = null;
  private String command_format = null;

  /**
   * This instance is built during class initialization, and init() reads SIZE_DISPLAY from
   * Common.resource. Common.resource must therefore be set before ISize is first used, or the
   * class fails to initialize.
   */
  public static final ISize EMPTY_SIZE = new ISize(0.0);

  /**
   * New ISize object. Size is initialized by parsing the input string for the numerical value.
   *
   * @param rawsize
   */
  public ISize(String rawsize) throws NumberFormatException {
    setSize(rawsize);
    init();
  }

  public ISize(int rawsize) {
    setSize(rawsize);
    init();
  }

  public ISize(Integer rawsize) {
    setSize(rawsize);
    init();
  }

  public ISize(double rawsize) {
    setSize(rawsize);
    init();
  }

  private void init() {
    // These static fields are reassigned from Common on every construction. All instances share
    // whatever Common held at the latest construction.
    up = Common.up;
    resource = Common.resource;
    // The display format is captured per instance at construction time. A later change in the
    // resources does not reach existing objects.
    format = resource.getText("SIZE_DISPLAY");
    command_format = "{0}{1}";
  }

  /**
   * Return the raw size value in KBs.
   *
   * @return
   */
  public double getSizeValue() {
    return size;
  }

  /**
   * Set this object's size in KBs. Sizes are always expressed in KBs. Size is not parsed to eliminate comma's.
   *
   * @param value
   */
  public void setSize(double value) {
    size = value;

    // A value that is not a whole number of MBs is kept as given. Only a debug line is logged.
    if (!ISize.isWholeMB(size))
      Bug.debug("SetSize: size is not a whole number of MBs");
  }


  /**
   * Set this object's size in KBs. Sizes are always expressed in KBs. Size is not parsed to eliminate comma's.
   *
   * @param value
   */
  public void setSize(int value) {
    size = value;

    if (!ISize.isWholeMB(size))
      Bug.debug("SetSize: size is not a whole number of MBs");
  }

  public void setSize(long value) {
    size = value;

    if (!ISize.isWholeMB(size))
      Bug.debug("SetSize: size is not a whole number of MBs");
  }

  public void setSize(Integer value) {
    // A null Integer throws NullPointerException here.
    size = value.intValue();

    if (!ISize.isWholeMB(size))
      Bug.debug("SetSize: size is not a whole number of MBs");
  }

  public void setSize(ISize value) {
    setSize(value.getSizeValue());
  }


  public void setSize(String rawsize) throws NumberFormatException {
    String tempsize = IStringUtil.stripSpaces(rawsize);

    // A null result from stripSpaces is reported as NumberFormatException rather than being passed
    // on.
    if (tempsize == null) {
      if (Bug.DEBUGWARN) {
        Bug.warn("ISize.setSize(), rawsize is " + rawsize + ", failed to set size, exception thrown");
      }
      throw new NumberFormatException();
    }

    int numchars = tempsize.length();
    char lastchar = tempsize.charAt(numchars - 1);

    // Only letters count as a unit. The run of trailing letters is collected as the unit, and
    // everything before it is parsed as the number.
    if (Character.isLowerCase(lastchar) || Character.isUpperCase(lastchar)) {  // a size unit is specified
      int i;
      StringBuffer unit = new StringBuffer();
      String value;

      numchars -= 1; // point at suffix

      for (i = numchars; i >= 0; i--) {
        if (Character.isLowerCase(tempsize.charAt(i)) || Character.isUpperCase(tempsize.charAt(i))) {
          unit.insert(0, tempsize.charAt(i));
        } else break;
      } // for

      if (i < 0) // a unit was specified, but no number
        throw new NumberFormatException("Size String does not contain a numeric value");

      // i points at the last character before the unit suffix
      if (Character.isWhitespace(tempsize.charAt(i)))
        value = tempsize.substring(0, i);
      else
        value = tempsize.substring(0, i + 1);

      // Separators are not removed, so "1,024GB" throws NumberFormatException here.
      size = new Double(value).doubleValue(); // save raw value
      // check unit - 'm', 'g', 't', 'p', 'e', 'z', 'y'
      char c = unit.toString().toLowerCase().charAt(0); // always fetch first char of lc version

      //choose multiplier
      long multiplier = IUnit.KB.getMultiplier(); // default unit

      // Only the first letter of the unit decides. "g", "gb" and "gig" all mean GB, and any other
      // letter, "k" included, keeps the KB multiplier.
      if (c == 'm') multiplier = IUnit.MB.getMultiplier();
      else if (c == 'g') multiplier = IUnit.GB.getMultiplier();
      else if (c == 't') multiplier = IUnit.TB.getMultiplier();
      else if (c == 'p') multiplier = IUnit.PB.getMultiplier();
      else if (c == 'e') multiplier = IUnit.EB.getMultiplier();
      else if (c == 'z') multiplier = IUnit.ZB.getMultiplier();
      else if (c == 'y') multiplier = IUnit.YB.getMultiplier();

      // The number is scaled into KB first; the rounding below works on the KB value.
      size *= multiplier;
      // Sizes given with a unit are rounded up to a whole multiple of the MB factor, so any
      // fractional MB becomes the next whole MB.
      size = Math.ceil(size / IUnit.MB.getFactor()) * IUnit.MB.getFactor();

    } else { // no unit specified, assume KB
      // Without a unit, the number is taken as KB exactly as written. It is not rounded to MBs,
      // only logged when debugging.
      size = Double.parseDouble(tempsize);  // parse string

      if (!ISize.isWholeMB(size))
        if (Bug.DEBUGDEBUG)
          Bug.debug("------------ size: " + tempsize + " not a whole number of MBs");
    }
  }

  /**
   * Test if the double value is a whole number of MBs.
   *
   * @param targ_size
   * @return
   */
  public static boolean isWholeMB(double targ_size) {
    // The fractional part of size / MB factor is compared with zero. Negative sizes also work,
    // because floor rounds down and leaves a fraction in [0, 1).
    double val = targ_size / IUnit.MB.getFactor();
    double diff = val - Math.floor(val); // fractional part
    if (diff > 0)
      return false;
    else
      return true;
  }

  /**
   * Return size without any unit label.
   *
   * @return
   */

  public String getNakedSize() {
    // The KB value is formatted with no decimal places.
    return resource.getFormattedDecimal(size, 0);
  }

  /**
   * Return the size in MBs without units label.
   *
   * @return
   */
  public String getNakedMBSize() {
    double d = getMBDecimal();
    return resource.getFormattedDecimal(d);
  }

  /**
   * Return the size in GBs without units label.
   *
   * @return
   */
  public String getNakedGBSize() {
    double d = getGBDecimal();
    return resource.getFormattedDecimal(d);
  }

  /**
   * Return the size in TBs without units label.
   *
   * @return
   */
  public String getNakedTBSize() {
    double d = getTBDecimal();
    return resource.getFormattedDecimal(d);
  }

  /**
   * Return the size in PBs without units label.
   *
   * @return
   */
  public String getNakedPBSize() {
    double d = getPBDecimal();
    return resource.getFormattedDecimal(d);
  }

  /**
   * Return the size in EBs without units label.
   *
   * @return
   */
  public String getNakedEBSize() {
    double d = getEBDecimal();
    return resource.getFormattedDecimal(d);
  }

  /**
   * Return the size in ZBs without units label.
   *
   * @return
   */
  public String getNakedZBSize() {
    double d = getZBDecimal();
    return resource.getFormattedDecimal(d);
  }

  /**
   * Return the size in YBs without units label.
   *
   * @return
   */
  public String getNakedYBSize() {
    double d = getYBDecimal();
    return resource.getFormattedDecimal(d);
  }


  /**
   * Return the size in kilobytes using the default format string
   *
   * @return
   */

  public String getKBSize() {
    return getKBSize(this.format);
  }

  /**
   * For use within a command, which must have valid decimal strings formatted for the US locale
   *
   * @param field
   * @return
   */
  public String getKBCommandSize(String field) {
    double v = getKBDecimal();
    // Locale.US keeps the decimal separator a dot whatever the display locale. The unit label is
    // fixed English text, not a resource string, and it fills {1} while the number fills {0}.
    String val = resource.getFormattedDecimal(Locale.US, v);
    return MessageFormat.format(field, new String[] {val, "KB"});
  }

  /**
   * Return the size in kilobytes using the input format string
   *
   * @param field
   * @return
   */
  public String getKBSize(String field) {
    return getKBSize(field, resource.getText("KB_SIZE"));
  }

  /**
   * Return the size in kilobytes using specified format string and label
   *
   * @param field
   * @return
   */
  public String getKBSize(String field, String label) {
    // The KB display uses the raw size, without division by the MB or larger unit
    // factors.
    String val = resource.getFormattedDecimal(size);
    return MessageFormat.format(field, new String[] {val, label});
  }

  /**
   * For use within a command, which must have valid decimal strings formatted for the US locale
   *
   * @param field
   * @return
   */
  public String getMBCommandSize(String field) {
    double v = getMBDecimal();
    String val = resource.getFormattedDecimal(Locale.US, v);
    return MessageFormat.format(field, new String[] {val, "MB"});
  }

  /**
   * Return the size in MBs using the default format string
   *
   * @return
   */

  public String getMBSize() {
    return getMBSize(this.format);
  }

  /**
   * Return a size in MBs using default format with the specified precision
   *
   * @param precision
   */

  public String getMBSize(int precision) {
    return getMBSize(this.format, resource.getText("MB_SIZE"), precision);
  }

  /**
   * Return a size in MBs using default precision with the given format
   *
   * @param format
   * @return as a string.
   */

  public String getMBSize(String format) {
    return getMBSize(format, resource.getText("MB_SIZE"), IResource.DECIMAL_PRECISION);
  }

  /**
   * Return the size in MBs using the input format string and input label
   *
   * @param field
   * @return
   */
  public String getMBSize(String field, String label) {
    return getMBSize(field, label, IResource.DECIMAL_PRECISION);
  }

  /**
   * Return the size in MBs using the input format and label, and specified precision.
   *
   * @param field
   * @return
   */
  public String getMBSize(String field, String label, int precision) {
    double v = getMBDecimal();
    String val = resource.getFormattedDecimal(v, precision);
    return MessageFormat.format(field, new String[] {val, label});
  }

  /**
   * For use within a command, which must have valid decimal strings formatted for the US locale
   *
   * @param field
   * @return
   */
  public String getGBCommandSize(String field) {
    double v = getGBDecimal();
    String val = resource.getFormattedDecimal(Locale.US, v);
    return MessageFormat.format(field, new String[] {val, "GB"});
  }

  /**
   * Return the size in GBs using the default format string
   *
   * @return
   */

  public String getGBSize() {
    return getGBSize(this.format);
  }

  /**
   * Return the size in displayStrings GB format using the input format string
   *
   * @param field
   * @return
   */
  public String getGBSize(String field) {
    return getGBSize(field, resource.getText("GB_SIZE"));
  }

  /**
   * Return the size in GBs using the input format string and label.
   *
   * @param field
   * @return
   */
  public String getGBSize(String field, String label) {
    double v = getGBDecimal();
    String val = resource.getFormattedDecimal(v);
    return MessageFormat.format(field, new String[] {val, label});
  }

  /**
   * For use within a command, which must have valid decimal strings formatted for the US locale
   *
   * @param field
   * @return
   */
  public String getTBCommandSize(String field) {
    double v = getTBDecimal();
    String val = resource.getFormattedDecimal(Locale.US, v);
    return MessageFormat.format(field, new String[] {val, "TB"});
  }

  /**
   * Return the size in TBs using the default format string
   *
   * @return
   */

  public String getTBSize() {
    return getTBSize(this.format);
  }

  /**
   * Return the size in displayStrings TB format using the input format string
   *
   * @param field
   * @return
   */
  public String getTBSize(String field) {
    return getTBSize(field, resource.getText("TB_SIZE"));
  }

  /**
   * Return the size in TBs using the input format string and label.
   *
   * @param field
   * @return
   */
  public String getTBSize(String field, String label) {
    double v = getTBDecimal();
    String val = resource.getFormattedDecimal(v);
    return MessageFormat.format(field, new String[] {val, label});
  }

  /**
   * For use within a command, which must have valid decimal strings formatted for the US locale
   *
   * @param field
   * @return
   */
  public String getPBCommandSize(String field) {
    double v = getPBDecimal();
    String val = resource.getFormattedDecimal(Locale.US, v);
    return MessageFormat.format(field, new String[] {val, "PB"});
  }

  /**
   * Return the size in PBs using the default format string
   *
   * @return
   */

  public String getPBSize() {
    return getPBSize(this.format);
  }

  /**
   * Return the size in displayStrings PB format using the input format string
   *
   * @param field
   * @return
   */
  public String getPBSize(String field) {
    return getPBSize(field, resource.getText("PB_SIZE"));
  }

  /**
   * Return the size in PBs using the input format string and label.
   *
   * @param field
   * @return
   */
  public String getPBSize(String field, String label) {
    double v = getPBDecimal();
    String val = resource.getFormattedDecimal(v);
    return MessageFormat.format(field, new String[] {val, label});
  }

  /**
   * For use within a command, which must have valid decimal strings formatted for the US locale
   *
   * @param field
   * @return
   */
  public String getEBCommandSize(String field) {
    double v = getEBDecimal();
    String val = resource.getFormattedDecimal(Locale.US, v);
    return MessageFormat.format(field, new String[] {val, "EB"});
  }

  /**
   * Return the size in EBs using the default format string
   *
   * @return
   */

  public String getEBSize() {
    return getEBSize(this.format);
  }

  /**
   * Return the size in displayStrings EB format using the input format string
   *
   * @param field
   * @return
   */
  public String getEBSize(String field) {
    return getEBSize(field, resource.getText("EB_SIZE"));
  }

  /**
   * Return the size in EBs using the input format string and label.
   *
   * @param field
   * @return
   */
  public String getEBSize(String field, String label) {
    double v = getEBDecimal();
    String val = resource.getFormattedDecimal(v);
    return MessageFormat.format(field, new String[] {val, label});
  }

  /**
   * For use within a command, which must have valid decimal strings formatted for the US locale
   *
   * @param field
   * @return
   */
  public String getZBCommandSize(String field) {
    double v = getZBDecimal();
    String val = resource.getFormattedDecimal(Locale.US, v);
    return MessageFormat.format(field, new String[] {val, "ZB"});
  }

  /**
   * Return the size in ZBs using the default format string
   *
   * @return
   */

  public String getZBSize() {
    return getZBSize(this.format);
  }

  /**
   * Return the size in displayStrings ZB format using the input format string
   *
   * @param field
   * @return
   */
  public String getZBSize(String field) {
    return getZBSize(field, resource.getText("ZB_SIZE"));
  }

  /**
   * Return the size in ZBs using the input format string and label.
   *
   * @param field
   * @return
   */
  public String getZBSize(String field, String label) {
    double v = getZBDecimal();
    String val = resource.getFormattedDecimal(v);
    return MessageFormat.format(field, new String[] {val, label});
  }

  /**
   * For use within a command, which must have valid decimal strings formatted for the US locale
   *
   * @param field
   * @return
   */
  public String getYBCommandSize(String field) {
    double v = getYBDecimal();
    String val = resource.getFormattedDecimal(Locale.US, v);
    return MessageFormat.format(field, new String[] {val, "YB"});
  }

  /**
   * Return the size in YBs using the default format string
   *
   * @return
   */

  public String getYBSize() {
    return getYBSize(this.format);
  }

  /**
   * Return the size in displayStrings YB format using the input format string
   *
   * @param field
   * @return
   */
  public String getYBSize(String field) {
    return getYBSize(field, resource.getText("YB_SIZE"));
  }

  /**
   * Return the size in YBs using the input format string and label.
   *
   * @param field
   * @return
   */
  public String getYBSize(String field, String label) {
    double v = getYBDecimal();
    String val = resource.getFormattedDecimal(v);
    return MessageFormat.format(field, new String[] {val, label});
  }

  /**
   * Return a displayStrings String of the best size to use in a command with the specified format, one of KB, MB, GB, TB
   *
   * @param field - format string
   * @return
   */
  public String getBestCommandSize(String field) {
    // size is in KB and is compared with each unit's multiplier. The largest of TB, GB and MB that
    // fits is chosen; anything smaller falls to KB.
    if (size >= IUnit.TB.getMultiplier())
      return getTBCommandSize(field);
    else if (size >= IUnit.GB.getMultiplier())
      return getGBCommandSize(field);
    else if (size >= IUnit.MB.getMultiplier())
      return getMBCommandSize(field);
    else
      return getKBCommandSize(field);
  }

  /**
   * Return String containing units for a size. example: "12.26KB"
   *
   * @param format
   * @return
   */
  public String getCompleteSize(String format) {
    double value = 0;
    String units = "";

    if (size >= IUnit.TB.getMultiplier()) {
      value = getTBDecimal();
      units = resource.getText("TB_SIZE");
    } else if (size >= IUnit.GB.getMultiplier()) {
      value = getGBDecimal();
      units = resource.getText("GB_SIZE");
    } else if (size >= IUnit.MB.getMultiplier()) {
      value = getMBDecimal();
      units = resource.getText("MB_SIZE");
    } else {
      value = getKBDecimal();
      units = resource.getText("KB_SIZE");
    }
    String val = IStringUtil.truncateDoubleValue(value, 3);
    return MessageFormat.format(format, new String[] {val, units});
  }

  /**
   * Return the best size, one of TB, GB, MB, KB
   *
   * @return The size string
   */

  public String getBestSize() {
    return getBestSize(this.format);
  }

  /**
   * Return a size in the best units using the specified format, the units can be KB, MB, GB or TB
   *
   * @return The size string
   */
  public String getBestSize(String field) {
    if (size >= IUnit.TB.getMultiplier())
      return getTBSize(field);
    else if (size >= IUnit.GB.getMultiplier())
      return getGBSize(field);
    else if (size >= IUnit.MB.getMultiplier())
      return getMBSize(field);
    else if (size >= IUnit.PB.getMultiplier())
      return getPBSize(field);
    else if (size >= IUnit.EB.getMultiplier())
      return getEBSize(field);
    else return getKBSize(field);
  }

  /**
   * Return best unit type that contains this size, one of KB, MB, GB, TB
   *
   * @return
   */
  public IUnit getBestSizeUnit() {
    if (size >= IUnit.TB.getMultiplier()) return IUnit.TB;
    if (size >= IUnit.GB.getMultiplier()) return IUnit.GB;
    if (size >= IUnit.MB.getMultiplier()) return IUnit.MB;

    return IUnit.KB;
  }

  /**
   * Return just the naked value if it is in KB, MB, GB or TB, without the unit label.
   *
   * @return
   */
  public String getBestNakedSize() {
    if (size >= IUnit.TB.getMultiplier()) return getNakedTBSize();
    if (size >= IUnit.GB.getMultiplier()) return getNakedGBSize();
    if (size >= IUnit.MB.getMultiplier()) return getNakedMBSize();

    // Below the MB multiplier, the KB value is shown with no decimals.
    return getNakedSize();
  }

  /**
   * Return the size with the specified unit type, one of KB, MB, GB, TB, PB, EB, ZB, YB
   *
   * @return
   */
  public String getSize(IUnit unit) {
    if (unit == IUnit.KB) return getKBSize();
    if (unit == IUnit.MB) return getMBSize();
    if (unit == IUnit.GB) return getGBSize();
    if (unit == IUnit.TB) return getTBSize();
    if (unit == IUnit.PB) return getPBSize();
    if (unit == IUnit.EB) return getEBSize();
    if (unit == IUnit.ZB) return getZBSize();
    if (unit == IUnit.YB) return getYBSize();

    // Any unit not listed above, null included, falls back to the KB format after a warning.
    Bug.warn("Unit not found, returning KB");
    return getKBSize();
  }

  protected double getKBDecimal() {
    return size;
  }

  protected double getMBDecimal() {
    int mult = IUnit.MB.getFactor();
    double retval = size / mult;
    // The quotient keeps its fractional part and is not limited to the int range.
    return retval;
  }

  protected double getGBDecimal() {
    int mult = IUnit.GB.getFactor();
    // GB is derived from the MB value. Each larger
    // unit divides the one below it by its own factor.
    return getMBDecimal() / mult;
  }

  protected double getTBDecimal() {
    int mult = IUnit.TB.getFactor();
    return getGBDecimal() / mult;
  }

  protected double getPBDecimal() {
    int mult = IUnit.PB.getFactor();
    return getTBDecimal() / mult;
  }

  protected double getEBDecimal() {
    int mult = IUnit.EB.getFactor();
    return getPBDecimal() / mult;
  }

  protected double getZBDecimal() {
    int mult = IUnit.ZB.getFactor();
    return getEBDecimal() / mult;
  }

  protected double getYBDecimal() {
    int mult = IUnit.YB.getFactor();
    return getZBDecimal() / mult;
  }

  public String toString() {
    // This uses the resource display format, so the text depends on the loaded resources. Command
    // text comes from getBestCommandSize instead.
    return getBestSize();
  }
}
