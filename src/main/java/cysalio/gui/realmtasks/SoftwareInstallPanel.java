/*
 * Provides the install-options step of a software upgrade. It shows the first selected module's
 * name and offers a choice between download only and install, plus a factory-defaults checkbox
 * indented under the choices. setInstallSelected enables or disables the reboot and factory
 * checkboxes and records the choice in do_install. Factory defaults stay disabled for CysalioSAS
 * realms. SoftwareDownloadPanel calls setInstallOptionOnly to make the download-only choice
 * unavailable when an existing image is chosen.
 */
package cysalio.gui.realmtasks;

import cysalio.be.objects.module.Module;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.ICheckBox;
import cysalio.gui.iswing.IGridBagConstraints;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.IRadioButton;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;
import cysalio.util.ISelection;
import cysalio.util.event.SelectionChangedListener;
import cysalio.util.event.SelectionEvent;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;

public class SoftwareInstallPanel extends DialogContentPanel implements ActionListener, SelectionChangedListener {
	IRadioButton install_rb;
	IRadioButton download_rb;
	ICheckBox reboot_cb;
	ICheckBox factory_cb;
	ILabel module_name_l;	
    /**
     * Is false only until the constructor's final setInstallSelected(true). After that it mirrors
     * the selected radio button.
     */
    private boolean do_install = false;
	Realm realm = null;
	

	public SoftwareInstallPanel(Realm realm, ISelection sel) {
		this.realm = realm;
		sel.addSelectionChangedListener(this);
 		int x =0, y = 0;
		Insets insets = InsetsFactory.getInsets(5,0,0,0);
		IResource res = ICommon.task_resource;
		ILabel label = new ILabel(res.getText("softwareInstallPanel_MODULE_NAME_LABEL"));
		Module module = (Module)sel.get(0);
    	String module_name = null;
		if( module == null ) {
        	module_name = "error: not selected";
		} else {
			module_name = module.getName();
		}
		module_name_l = new ILabel(module_name);
		placeComponentCaption(label, module_name_l, x, y++, 1,1, insets);

		placeComponentCaption(new ILabel(""), new ILabel(""), x, y++, 1,1, insets);


		reboot_cb = new ICheckBox(res.getText("softwareInstallPanel_REBOOT_LABEL"));
		factory_cb = new ICheckBox(res.getText("softwareInstallPanel_FACTORY_LABEL"));
		// Radio Buttons
		install_rb = new IRadioButton(res.getText("softwareInstallPanel_INSTALL_LABEL"));
		install_rb.addActionListener(this);
		// Install is preselected, matching the setInstallSelected(true) call at the end of the
		// constructor.
		install_rb.setSelected(true);
		download_rb = new IRadioButton(res.getText("softwareInstallPanel_DOWNLOAD_ONLY_LABEL"));
		download_rb.addActionListener(this);
		ButtonGroup bg = new ButtonGroup();
		bg.add(install_rb);
		bg.add(download_rb);
		
		IGridBagConstraints c = new IGridBagConstraints();
		c.gridx = x; c.gridy = y; c.anchor = IGridBagConstraints.WEST; 
		c.insets = InsetsFactory.getInsets(0,0,0,0); c.gridwidth=2;
		placeComponent(download_rb, c);
		c.gridy++;
		c.insets = InsetsFactory.getInsets(0,0,0,0);
		placeComponent(install_rb, c);
		c.gridy++;
		// The 18-pixel left inset places the factory checkbox under the install choice it depends
		// on.
		c.insets = InsetsFactory.getInsets(0,18,0,0);
		placeComponent(factory_cb, c);
		// this.realm must already be set, because setInstallSelected calls realm.isCysalioSAS().
		setInstallSelected(true);
	}

	public void actionPerformed(ActionEvent ev) {
		if(ev.getSource().equals(download_rb))  {
			setInstallSelected(false);
		} else {
			setInstallSelected(true);
		}
	}
	
	/**
	 * Install mode enables reboot and enables factory defaults unless the realm is CysalioSAS.
	 * Download-only mode disables both checkboxes.
	 */
	private void setInstallSelected(boolean enable) {
 		if(enable) {
 			reboot_cb.setEnabled(true);
 			if( realm.isCysalioSAS())
 				factory_cb.setEnabled(false);
 			else
 				factory_cb.setEnabled(true);
		} else {
 			reboot_cb.setEnabled(false);
 			factory_cb.setEnabled(false);
 		}
 		do_install = enable;
	}
	
	/**
	 * Only toggles whether the download-only radio can be clicked. The current selection and
	 * do_install are not changed here.
	 */
	void setInstallOptionOnly(boolean enable) {
		download_rb.setEnabled(!enable);
	}

	boolean isDoInstall() {
		return(do_install);
	}
	
	/**
	 * Requires the box to be both checked and enabled. For example, a box checked while
	 * download-only is active (and therefore disabled) gives false.
	 */
	boolean isFactoryDefaults() {
		return( factory_cb.isSelected() && factory_cb.isEnabled());
	}
	
	/**
	 * Only the displayed module name follows the new selection. A null first item leaves it
	 * unchanged.
	 */
	public void selectionChanged(SelectionEvent ev) {
		ev.getChangeType();
 		Module module = (Module)ev.getSelection().get(0);
 		if( module != null)
			module_name_l.setText(module.getName());
	}

}
