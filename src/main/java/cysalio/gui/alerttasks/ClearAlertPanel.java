/*
 * Lays out read-only caption and value labels for one alert: its realm name, severity, owner type
 * from the alert presenter, alert type and description, one field per grid row. It also exposes
 * the alert's owner id, which ClearAlertDialog uses in its confirmation and error messages.
 */
package cysalio.gui.alerttasks;

import cysalio.be.objects.alert.Alert;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.presenters.AlertPresenter;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.PresenterMap;
import cysalio.gui.widgets.util.InsetsFactory;

import java.awt.Insets;

class ClearAlertPanel extends DialogContentPanel
{

    /**
     * The presenter is looked up by the Alert class in the shared presenter map and supplies the
     * source-name value.
     */
    AlertPresenter presenter = (AlertPresenter)PresenterMap.getInstance().get(Alert.class);

    ILabel alert_name_value = null;
    
	String hostname = null;
    Alert alert;
    
	public ClearAlertPanel(Alert a)
	{
        alert = a;
		Insets labIns = InsetsFactory.getInsets(5, 0, 10, 0);
        // labY advances by one before each field after the first, so the fields occupy grid rows 0
        // to 4 in order.
        int labX = 0, labY = 0;
        
    	hostname = a.getDnsName();

		ILabel lab;
        
        lab = new ILabel(tres.getText("clearAlertDialog_REALM_NAME_LABEL"));
        // The alert must have a realm, since its name is read without a null check.
        Realm r = a.getRealm();
        ILabel realm_name_value = new ILabel(r.getName());

		placeComponentCaption(lab, realm_name_value, labX, labY, 1, 1, labIns);

        // Severity
        labY++;
		lab = new ILabel(tres.getText("alertClearDialog_SEVERITY_NAME_LABEL"));
		ILabel severity_value = new ILabel(a.getSeverity());
		placeComponentCaption(lab, severity_value, labX, labY, 1, 1, labIns);

        // Source name
        labY++;
		lab = new ILabel(tres.getText("alertClearDialog_SOURCE_NAME_LABEL"));
		ILabel owner_name_value = new ILabel(presenter.getOwnerType(a));
		placeComponentCaption(lab, owner_name_value, labX, labY, 1, 1, labIns);
        
        // Source type
        labY++;
		lab = new ILabel(tres.getText("alertClearDialog_SOURCE_TYPE_LABEL"));
		ILabel source_type_value = new ILabel(a.getAlertType());
		placeComponentCaption(lab, source_type_value, labX, labY, 1, 1, labIns);
        
        // Description
        labY++;
        lab = new ILabel(tres.getText("alertClearDialog_DESCRIPTION_LABEL"));
        ILabel description_caption = new ILabel(" ");
		placeComponentCaption(lab, description_caption, labX, labY, 1, 1, labIns);

        // The description value goes at the same grid coordinates as its caption row, with a blank
        // label as its own caption.
        ILabel description_value = new ILabel(a.getDescription());
        placeComponentCaption(new ILabel(" "), description_value, labX, labY, 1, 1, labIns);
        
	} // EOF ctor
    
    public String getOwnerId()
    {
        return alert.getOwnerId();
    }
    
} // EOF class
