/*
 * Lays out read-only properties of one UPS as labelled values, with the text supplied by the UPS
 * presenter taken from the shared presenter map. The constructor places eight label and value
 * pairs in a grid two rows deep, moving one column right after every second pair. A null UPS
 * leaves the panel empty, with the presenter and ups fields unset.
 */
package cysalio.gui.view;

import cysalio.be.objects.ups.UPS;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.presenters.UPSPresenter;
import cysalio.gui.widgets.PresenterMap;
import cysalio.gui.widgets.PropertyPanel;

public class UPSPropertyPanel extends PropertyPanel {

    /**
     * Set to a non null value in the constructor when a UPS is given.
     */
    UPS ups = null;
    private UPSPresenter presenter;

    ILabel lbl_admin;
    ILabel lbl_module;
    ILabel lbl_timeremaining;
    ILabel lbl_battery_date;
    ILabel lbl_temp;
    ILabel lbl_serialno;

    public UPSPropertyPanel(UPS ups) {
        super(ups);

        // Returning here skips the presenter lookup, so no labels are placed and presenter and ups
        // stay null.
        if (ups == null)
            return;

        presenter = (UPSPresenter) PresenterMap.getInstance().get(UPS.class);

        this.ups = ups;

        // Placement alternates rows 0 and 1 as (col,row): admin state (0,0), module (0,1), time
        // remaining (1,0), battery date (1,1), alert state (2,0), serial number (2,1), firmware
        // (3,0), vendor (3,1).
        int col = 0;
        int row = 0;

        lbl_admin = place(ICommon.resource.getText("upsPropertyPanel_UPS_ADMIN_STATE"), presenter.getAdminStatus(ups), col,row);
        row++;
        lbl_module = place(ICommon.resource.getText("upsPropertyPanel_UPS_MODULE"), presenter.getAssignedModule(ups), col,row);
        col++;row--;
        lbl_timeremaining = place(ICommon.resource.getText("upsPropertyPanel_UPS_TIME_REMAINING"), presenter.getTimeRemain(ups), col,row);
        row++;
        lbl_battery_date = place(ICommon.resource.getText("upsPropertyPanel_UPS_BATTERY_DATE"), presenter.getBatteryReplaceDate(ups), col,row);
        col++;row--;
        lbl_serialno = place(ICommon.resource.getText("upsPropertyPanel_UPS_ALERT_STATE"), presenter.getAlertState(ups), col,row);
        row++;
        lbl_serialno = place(ICommon.resource.getText("upsPropertyPanel_UPS_SERIAL_NUMBER"), presenter.getSerialNumber(ups), col,row);
        col++;row--;
        lbl_serialno = place(ICommon.resource.getText("upsPropertyPanel_UPS_FIRMWARE_VERSION"), presenter.getFirmwareVersion(ups), col,row);
        row++;
        lbl_serialno = place(ICommon.resource.getText("upsPropertyPanel_UPS_VENDOR_NAME"), presenter.getVendorName(ups), col,row);
    }

}
