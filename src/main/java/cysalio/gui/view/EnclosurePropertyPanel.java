/*
 * Shows one enclosure's properties as a text pane, with a graphical EnclosureBox of the enclosure
 * below it. The rows shown depend on the realm type (DE or SAS) and on protocol-version checks,
 * and their values come from an EnclosurePresenter looked up by class. The panel registers with
 * IEvent for enclosure events in the enclosure's realm. On a modify event for its own object, it
 * rebuilds the text pane and refreshes the box. cleanup removes that registration again.
 */
package cysalio.gui.view;

import cysalio.be.objects.IEvent;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.enclosure.Enclosure;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.gui.presenters.EnclosurePresenter;
import cysalio.gui.sysview.EnclosureBox;
import cysalio.gui.widgets.PresenterMap;
import cysalio.gui.widgets.PropertyMultiLineValueLabel;
import cysalio.gui.widgets.PropertyPanel;
import cysalio.gui.widgets.PropertyTextPane;
import cysalio.gui.widgets.boxview.BoxFieldSelectionWatcher;
import cysalio.gui.widgets.boxview.BoxRepository;
import cysalio.util.Bug;
import cysalio.util.ISelection;
import cysalio.util.Version;
import cysalio.util.event.UpdateEvent;
import cysalio.util.event.UpdateListener;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.util.Hashtable;

public class EnclosurePropertyPanel
        extends PropertyPanel
        implements UpdateListener
{

    private ISelection selection;
    private Enclosure diskencl;
    private PropertyTextPane propTextPane;
    private PropertyMultiLineValueLabel comment_value;
    /**
     * The repository maps the enclosure to its box; the same instance is given to the box and to
     * the mouse watcher.
     */
    private BoxRepository repository = new BoxRepository();
    private EnclosureBox box;
    private Realm realm;
    private EnclosurePresenter presenter;

    public EnclosurePropertyPanel(Enclosure diskencl,
            ISelection selection)
    {
        super(diskencl);

        this.selection = selection;
        this.diskencl = diskencl;
        propTextPane = new PropertyTextPane();
        realm = diskencl.getRealm();
        // The presenter must be set before showContent runs, because every row value there is read
        // through it.
        presenter = (EnclosurePresenter) PresenterMap.getInstance().get(
                Enclosure.class);

        // showContent also places the pane at grid cell 0,0.
        showContent();

        int row = 0;
        int column = 0;
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = column;
        gbc.gridy = row;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.BOTH;
        place(propTextPane, gbc);

        row++;
        // The box goes in row 1, below the text pane; Hashtable(89) is an empty table with an
        // initial capacity of 89.
        box = new EnclosureBox(diskencl, repository, new Hashtable(89), selection, true);
        // Registering the box under its enclosure lets the selection watcher find it through the
        // shared repository.
        repository.put(diskencl, box);
        box.setShowSelectionHighlight(false);
        box.setBackground(Color.blue);
        placeGraphicalComponent("", box, row, column);

        // The watcher gets the same repository and selection as the box, so mouse actions on the
        // panel are resolved against that box.
        this.addMouseListener(new BoxFieldSelectionWatcher(repository, selection));

        // This registration is undone in cleanup; without that, IEvent would keep delivering
        // events to this panel.
        IEvent.getInstance().addUpdateListener(this, UpdateEvent.enclosureEvent, diskencl.getRealm());
    }

    private void showContent()
    {
        // GENERAL INFORMATION
        propTextPane.startRow();
        propTextPane.addLabel(ICommon.resource.getText("diskEnclosurePropertyPanel_DISK_ENCLOSURE_COMMENT"));
        propTextPane.addValue(presenter.getComment(diskencl), 4);
        propTextPane.endRow();

        propTextPane.startRow();
        propTextPane.addLabel(ICommon.resource.getText("diskEnclosurePropertyPanel_ENCLOSURE_EXPANSION_SHELVES"));
        propTextPane.addValue(presenter.getExpansionShelvesQty(diskencl));
        propTextPane.endRow();

        propTextPane.startRow();
        propTextPane.addLabel(ICommon.resource.getText("diskEnclosurePropertyPanel_DISK_ENCLOSURE_STATUS"));
        propTextPane.addValue(presenter.getStatus(diskencl));
        propTextPane.endRow();
        
        propTextPane.startRow();
        propTextPane.addLabel(ICommon.resource.getText("diskEnclosurePropertyPanel_DISK_ENCLOSURE_DISK_QUANTITY"));
        // The disk quantity row stays open so that the LUN quantity can share it; endRow below
        // closes the row in either case.
        propTextPane.addValue(presenter.getDiskQuantity(diskencl));
       
        // LUN quantity only for realms that are neither DE nor SAS
        if (! realm.isCysalioDE() && ! realm.isCysalioSAS() &&
               Version.validateVersion(realm.getProtocolVersion(),Version.ISAM_1_VERSION))
        {
            // This is reached only for realms that are neither DE nor SAS and whose protocol
            // version passes validateVersion against ISAM_1_VERSION.
            propTextPane.addLabel(ICommon.resource.getText("diskEnclosurePropertyPanel_DISK_ENCLOSURE_LUN_QUANTITY"));
            propTextPane.addValue(presenter.getLogicalUnitQuantity(diskencl));
        }
        propTextPane.endRow();

        // The model row appears only when the realm's protocol version passes the VA_R6_VERSION
        // check.
        if (Version.validateVersion(realm.getProtocolVersion(),Version.VA_R6_VERSION))
        {
            propTextPane.startRow();
            propTextPane.addLabel(ICommon.resource.getText("diskEnclosurePropertyPanel_DISK_ENCLOSURE_MODEL"));
            propTextPane.addValue(presenter.getEnclosureModel(diskencl));
            propTextPane.endRow();
        }

        propTextPane.startRow();
        propTextPane.addLabel(ICommon.resource.getText("diskEnclosurePropertyPanel_DISK_ENCLOSURE_ALERT_QTY"));
        propTextPane.addValue(String.valueOf(presenter.getAlertQuantity(diskencl)));
        // For DE realms, the serial number shares the alert-quantity row.
        if(realm.isCysalioDE())
        {
            propTextPane.addLabel(ICommon.resource.getText("diskEnclosurePropertyPanel_DISK_ENCLOSURE_SERIAL_NUMBER"));
            propTextPane.addValue(presenter.getSerialNumber(diskencl));
        }
        propTextPane.endRow();


        propTextPane.addEmptyRow();

        // SAS realms get three extra rows, each holding two label/value pairs: fans 1 and 2, fan 3
        // with temperature, and the two power supplies.
        if (realm.isCysalioSAS())
        {
            propTextPane.startRow();
            propTextPane.addLabel(ICommon.resource.getText("diskEnclosurePropertyPanel_DISK_ENCLOSURE_FAN1_SPEED"));
            propTextPane.addValue(presenter.getFan1Speed(diskencl));
            propTextPane.addLabel(ICommon.resource.getText("diskEnclosurePropertyPanel_DISK_ENCLOSURE_FAN2_SPEED"));
            propTextPane.addValue(presenter.getFan2Speed(diskencl));
            propTextPane.endRow();

            propTextPane.startRow();
            propTextPane.addLabel(ICommon.resource.getText("diskEnclosurePropertyPanel_DISK_ENCLOSURE_FAN3_SPEED"));
            propTextPane.addValue(presenter.getFan3Speed(diskencl));
            propTextPane.addLabel(ICommon.resource.getText("diskEnclosurePropertyPanel_DISK_ENCLOSURE_TEMP"));
            propTextPane.addValue(presenter.getTemp(diskencl));
            propTextPane.endRow();

            propTextPane.startRow();
            propTextPane.addLabel(ICommon.resource.getText("diskEnclosurePropertyPanel_DISK_ENCLOSURE_POWER_SUPPLY1"));
            propTextPane.addValue(presenter.getPowerSupply1(diskencl));
            propTextPane.addLabel(ICommon.resource.getText("diskEnclosurePropertyPanel_DISK_ENCLOSURE_POWER_SUPPLY2"));
            propTextPane.addValue(presenter.getPowerSupply2(diskencl));
            propTextPane.endRow();
        }

        propTextPane.addEmptyRow();

        propTextPane.startRow();
        // This last row is only a label, acting as the heading for the box placed in row 1.
        propTextPane.addLabel(ICommon.resource.getText("diskEnclosurePropertyPanel_DISK_ENCLOSURE_GRAPHIC"));
        propTextPane.endRow();

        // setHTML is called once all rows are added; the pane is then placed at cell 0,0.
        propTextPane.setHTML();
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.BOTH;
        place(propTextPane, gbc);
    }


    // ===========
    // UpdateListener interface
    // ===========

    public void update(UpdateEvent event)
    {
        // Events for any other object are dropped by comparing with equals against the panel's
        // current managed object.
        ManagedObject updatedMO = event.getUpdatedObject();

        // ignore the update if this event isn't meant for me
        if (! getManagedObject().equals(updatedMO))
            return;

        switch (event.getUpdateType())
        {
			// Only modify_t is handled; every other update type reaches the empty default and
			// changes nothing.
			case UpdateEvent.modify_t:
				// an object has been updated
				setManagedObject(updatedMO);

				try
				{
					// setManagedObject has already run by now; if this cast fails, the break
					// leaves the old text pane and box untouched.
					diskencl = (Enclosure) updatedMO;
				}
				catch (ClassCastException cce)
				{
					if (Bug.DEBUGWARN)
					{
						Bug.warn("EnclosurePropertyPanel: unknown object type in event " +
										 event.getUpdatedObject());
					}
					break;
				}

				// replace content

				this.propTextPane.getParent().remove(propTextPane);

				// The old pane is removed first so the new one does not share cell 0,0 with it;
				// showContent fills and places the new pane, and validate lays the panel out
				// again.
				this.propTextPane = new PropertyTextPane();
				showContent();
				this.validate();
				// The box is refreshed separately, because rebuilding the text pane does not touch
				// it.
				box.updateEnclosure(diskencl);
				break;

			default :
		}
	}

	public void cleanup()
	{
		// Logs the managed object's name.
		Bug.cleanup(this, this.getManagedObject().getName());

		super.cleanup();
		// The listener is removed after super.cleanup.
		IEvent.getInstance().removeUpdateListener(this,UpdateEvent.enclosureEvent);

	}

}
