/*
 * Maps each Severity level to a small and a large icon through one shared instance, which the
 * private constructor fills at class load using the inherited put.
 */
package cysalio.gui.presenters;

import cysalio.gui.ICommon;
import cysalio.util.Severity;

public class SeverityIconMapper extends IconMapper
{
  private static final SeverityIconMapper instance = new SeverityIconMapper();

  public static SeverityIconMapper getInstance()
  {
    return instance;
  }

  private SeverityIconMapper()
  {
    super();
    put(Severity.CRITICAL, ICommon.images.ALERT_SM, ICommon.images.ALERT_LG);
    put(Severity.MAJOR, ICommon.images.SEVERE_SM, ICommon.images.SEVERE_LG);
    put(Severity.MINOR, ICommon.images.WARNING_SM, ICommon.images.WARNING_LG);
    put(Severity.NORMAL, ICommon.images.INFO_SM, ICommon.images.INFO_LG);
    // INFO_ONLY uses the same icon pair as NORMAL, so the two levels look alike.
    put(Severity.INFO_ONLY, ICommon.images.INFO_SM, ICommon.images.INFO_LG);
  }
}
