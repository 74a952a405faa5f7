/*
 * Maps each Health value to a small and a large icon through one eagerly created shared instance.
 * The private constructor registers each pair once through IconMapper.put, and getInstance returns
 * that instance.
 */
package cysalio.gui.presenters;

import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.util.Health;

import javax.swing.ImageIcon;

public class HealthIconMapper extends IconMapper{
    private static final HealthIconMapper instance = new HealthIconMapper();

    public static HealthIconMapper getInstance() {
        return instance;
    }

    private HealthIconMapper() {
        put(Health.HEALTHY, ImageList.HEALTHY_SM, ImageList.HEALTHY_LG);
        put(Health.DEGRADED, ImageList.DEGRADED_SM, ImageList.DEGRADED_LG);
        put(Health.FAILED, ImageList.FAILED_SM, ImageList.FAILED_LG);
        put(Health.UNKNOWN, ImageList.UNKNOWN_SM, ImageList.UNKNOWN_LG);
        put(Health.LOCKED, ImageList.LOCKED_SM, ImageList.LOCKED_LG);
        put(Health.PAUSED, ImageList.PAUSED_SM, ImageList.PAUSED_LG);
        put(Health.STOPPED, ImageList.STOPPED_SM, ImageList.STOPPED_LG);
        put(Health.OFFLINE, ImageList.OFFLINE_SM, ImageList.OFFLINE_LG);
        // NOHEALTH has no icons of its own and reuses the UNKNOWN pair.
        put(Health.NOHEALTH, ImageList.UNKNOWN_SM, ImageList.UNKNOWN_LG);
    }
}
