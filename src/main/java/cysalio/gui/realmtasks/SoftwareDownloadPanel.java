/*
 * Provides the image-source step of a software upgrade for the first selected module. It shows the
 * module's name and version. It offers two choices: download an image using a file name, user and
 * password, or use the install file name the realm already holds for that module. Both the radio
 * buttons and selection changes funnel into setDownloadSelected. That method toggles the input
 * fields, records update_image_source and, once linked via setInstallPanel, tells
 * SoftwareInstallPanel whether download-only may be offered. The getters return values for
 * whichever source is current.
 */
package cysalio.gui.realmtasks;

import cysalio.be.objects.module.Module;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.GuiConstants;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IGridBagConstraints;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.IPasswordField;
import cysalio.gui.iswing.IRadioButton;
import cysalio.gui.widgets.CutAndPasteTextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.ValueLabelTextField;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.Bug;
import cysalio.util.IResource;
import cysalio.util.ISelection;
import cysalio.util.event.SelectionChangedListener;
import cysalio.util.event.SelectionEvent;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.UIManager;

public class SoftwareDownloadPanel extends DialogContentPanel implements ActionListener, SelectionChangedListener {
	public final static int DOWNLOAD_IMAGE = 0;
	public final static int EXISTING_IMAGE = 1;
	/**
	 * Is -1 only until the constructor calls setDownloadSelected. After that it is always
	 * DOWNLOAD_IMAGE or EXISTING_IMAGE.
	 */
	private int update_image_source = -1;
	private IRadioButton existing_rb;
	private IRadioButton download_rb;
	private ValueLabelTextField existing_tf;
	private CutAndPasteTextField download_tf;
	private CutAndPasteTextField user_tf;
	private IPasswordField password_tf;
	private ILabel module_name_l;
	private ILabel module_version_l;

	
	/**
	 * Both colors are captured from download_tf before any state change. They are reused to color
	 * existing_tf and password_tf consistently.
	 */
	private Color disabled_text_color;
	private Color enabled_text_color;
	
	private Insets empty_insets = InsetsFactory.getInsets(0,0,0,0);
	private ILabel file_l;
	private ILabel user_l;
	private ILabel password_l;

	private IResource res = ICommon.task_resource;

	/**
	 * Stays null until setInstallPanel runs, so setDownloadSelected checks for null before
	 * notifying it.
	 */
	private SoftwareInstallPanel sipanel = null;


	public SoftwareDownloadPanel(Realm realm, ISelection sel) {
		sel.addSelectionChangedListener(this);
		int x =0, y = 0;
		Insets insets = InsetsFactory.getInsets(5,0,0,0);
		ILabel label = new ILabel(res.getText("softwareDownloadPanel_MODULE_NAME_LABEL"));
		// Only the first selected item is used. A null selection shows placeholder name and
		// version text instead of failing.
		Module module = (Module)sel.get(0);
    	String module_name = null;
    	String version_name = null;
		if( module == null ) {
			Bug.warn("module not selected");
        	module_name = "error: not selected";
		} else {
			module_name = module.getName();
		}
		module_name_l = new ILabel(module_name);
		placeComponentCaption(label, module_name_l, x, y++, 1,1, insets);

		label = new ILabel(res.getText("softwareDownloadPanel_MODULE_VERSION_LABEL"));
        if( module == null )
			version_name="unknown";
        else 
			version_name = module.getSoftwareVersion();
		module_version_l = new ILabel(version_name);
		placeComponentCaption(label, module_version_l, x, y++, 1,1, insets);


		// An empty label pair adds a blank spacing row below the version row.
		placeComponentCaption(new ILabel(""), new ILabel(""), x, y++, 1,1, insets);

		IGridBagConstraints c = new IGridBagConstraints();
		c.gridx =x; c.gridy = y++; c.weightx = 1.0; c.weighty =1.0; c.fill = IGridBagConstraints.BOTH; c.gridwidth=2; c.insets = empty_insets;


		// Looks up the realm's existing install file name, keyed by module name. Without a module
		// there is no name, so the existing option is disabled below.
		String fn = module == null ? null : realm.getExistingInstallFileName(module.getName());
		existing_tf = new ValueLabelTextField(GuiConstants.FILENAME_TEXTFIELD_LENGTH);
		existing_tf.setText(fn);

	
		// Download GUI;	
 		download_tf = new CutAndPasteTextField(30);
 		disabled_text_color = download_tf.getDisabledTextColor();
 		enabled_text_color = download_tf.getForeground();
 		user_tf = new CutAndPasteTextField(10);
 		password_tf = new IPasswordField(10);

		// Radio Buttons
		existing_rb = new IRadioButton(res.getText("softwareDownloadPanel_EXISTING_IMAGE"));
		existing_rb.addActionListener(this);
		download_rb = new IRadioButton(res.getText("softwareDownloadPanel_DOWNLOAD_IMAGE"));
		download_rb.addActionListener(this);
		ButtonGroup bg = new ButtonGroup();
		bg.add(existing_rb);
		bg.add(download_rb);


		boolean download_flg = false;
		// A non-empty existing file name makes "existing image" the default. For a null or ""
		// name, download is forced and the existing radio is disabled, so it cannot be chosen.
		if( fn != null && ! fn.equals("") ) {
			download_flg = false;
		} else {
			download_flg = true;
			existing_rb.setEnabled(false);
		}

		// This runs before sipanel is linked, so only this panel's fields and update_image_source
		// change here.
		setDownloadSelected(download_flg);
		// A nested panel stacks four rows: the download radio, the indented download fields, the
		// existing radio and the indented existing field. The 18-pixel left inset places each
		// sub-panel under its radio button.
		DialogContentPanel dp = new DialogContentPanel();
		dp.setInsets(empty_insets);
		download_rb.setMargin(empty_insets);

		c.gridx = 0; c.gridy = 0; c.ipadx = 0; c.ipady = 0; c.anchor = IGridBagConstraints.WEST;
		c.fill = IGridBagConstraints.NONE; c.insets = InsetsFactory.getInsets(5,0,0,0); c.gridwidth =2;
		dp.placeComponent(download_rb, c);
		c.gridy++;
		c.insets = InsetsFactory.getInsets(0,18,0,0);
		dp.placeComponent(getDownloadPanel(0,c.gridy), c);
		c.gridx = 0;c.gridy++;
		c.insets = InsetsFactory.getInsets(0,0,0,0);
		existing_rb.setMargin(InsetsFactory.getInsets(0,0,0,0));
		dp.placeComponent(existing_rb, c);
		c.gridy++;
		c.insets = InsetsFactory.getInsets(0,18,0,0);		
		ILabel dummy_label = new ILabel(res.getText("softwareDownloadPanel_EXISTING_LABEL"));
		dp.placeComponent(getExistingPanel(0,c.gridy), c);
		c.gridx = 0;
		
		// The same constraint object is moved back to the outer grid position to place the nested
		// panel. Fields set for the inner rows, such as anchor, fill and insets, still apply.
		c.gridx =x; c.gridy = y;
		placeComponent(dp, c);
		
   
		// Remove Enter key listener
		user_tf.removeEnterKeyListener();
		download_tf.removeEnterKeyListener();
		password_tf.removeEnterKeyListener();
		
	}
	
	/**
	 * Links the install panel and syncs it at once. If existing is selected (download_rb
	 * unselected), setInstallOptionOnly(true) disables that panel's download-only choice.
	 */
	void setInstallPanel(SoftwareInstallPanel sp) {
		sipanel = sp;
		sipanel.setInstallOptionOnly(!download_rb.isSelected());
	}
	
	
	/**
	 * Any source other than download_rb, which in practice means existing_rb, selects the existing
	 * image.
	 */
	public void actionPerformed(ActionEvent ev) {
		if(ev.getSource().equals(download_rb))  {
			setDownloadSelected(true);
		} else {
			setDownloadSelected(false);
		}
	}
		
 	/**
 	 * A single row: the label at column x and the existing file field at column 2.
 	 */
 	private DialogContentPanel getExistingPanel(int x, int y) {
		DialogContentPanel eps = new DialogContentPanel();
		eps.setInsets(empty_insets);
		IGridBagConstraints ec = new IGridBagConstraints();
		ec.gridx =x; ec.gridy = y++; ec.weightx = 1.0; ec.weighty =1.0; ec.anchor = IGridBagConstraints.WEST; 
		ec.fill = IGridBagConstraints.NONE; ec.gridwidth=2; ec.insets = empty_insets;
 		ILabel l = new ILabel(res.getText("softwareDownloadPanel_EXISTING_LABEL"));
 		eps.placeComponent(l,ec);
		ec.insets = empty_insets;
 		ec.gridx = 2;
 		eps.placeComponent(existing_tf, ec);
		return(eps);
 	}
 	
 	/**
 	 * Three rows (file name, user, password), starting at row y inside this sub-panel. Labels sit
 	 * in column 0, except that the first row uses x, and fields sit in column 2. The label fields
 	 * are kept for later access.
 	 */
 	private DialogContentPanel getDownloadPanel(int x, int y) {
 		DialogContentPanel eps = new DialogContentPanel();
 		eps.setInsets(empty_insets);
		IGridBagConstraints ec = new IGridBagConstraints();
		ec.gridx =x; ec.gridy = y++; ec.weightx = 1.0; ec.weighty =1.0; ec.anchor = IGridBagConstraints.WEST; 
		ec.fill = IGridBagConstraints.NONE; ec.insets = empty_insets;

		file_l = new ILabel(res.getText("softwareDownloadPanel_FILE_NAME_LABEL")); 
		eps.placeComponent(file_l, ec);
		ec.gridx =2;
		eps.placeComponent(download_tf, ec); 

		ec.gridx = 0;ec.gridy++;
		user_l = new ILabel(res.getText("softwareDownloadPanel_USER_LABEL")); 
		eps.placeComponent(user_l,ec);
		
		ec.insets = empty_insets;
		ec.gridx = 2;
		eps.placeComponent(user_tf, ec); 

		ec.gridx = 0;ec.gridy++;
		password_l = new ILabel(res.getText("softwareDownloadPanel_PASSWORD_LABEL")); 
		eps.placeComponent(password_l,ec);

		ec.insets = empty_insets;
 		ec.fill = IGridBagConstraints.NONE; 
		ec.gridx = 2;
		eps.placeComponent(password_tf, ec); 

 		return(eps);
 	}
 	
  	/**
  	 * Download mode makes the three download fields editable, enabled and filled with the normal
  	 * text-field background. Existing mode greys them with the panel background and disables them.
  	 */
  	private void setDownloadSelected(boolean enable) {
 		if(enable) {
 			download_rb.setSelected(true);
  			download_tf.setEditable(true);
  			download_tf.setEnabled(true);
  			download_tf.setBackground(UIManager.getColor("TextField.background"));
  			user_tf.setEditable(true);
  			user_tf.setEnabled(true);
  			user_tf.setBackground(UIManager.getColor("TextField.background"));
  			password_tf.setEditable(true);
  			password_tf.setEnabled(true);
  			password_tf.setBackground(UIManager.getColor("TextField.background"));
  			password_tf.setForeground(enabled_text_color);
  			
			// existing_tf stays disabled in both modes. Its disabled text color is swapped
			// instead: muted in download mode, normal in existing mode, so the file name reads as
			// active without being editable.
			existing_tf.setDisabledTextColor(disabled_text_color);
			existing_tf.setForeground(disabled_text_color);
			existing_tf.setEnabled(false);
			update_image_source = DOWNLOAD_IMAGE;
			// With download selected, the install panel may offer download-only again.
			if(sipanel != null) 
				sipanel.setInstallOptionOnly(false);

		} else {
			existing_rb.setSelected(true);
			existing_tf.setDisabledTextColor(enabled_text_color);
			existing_tf.setForeground(enabled_text_color);
		 	download_tf.setEditable(false);
		 	download_tf.setBackground(UIManager.getColor("Panel.background"));
		 	download_tf.setEnabled(false);
		 	user_tf.setEditable(false);
		 	user_tf.setBackground(UIManager.getColor("Panel.background"));
			user_tf.setEnabled(false);
		 	password_tf.setEditable(false);
		 	password_tf.setBackground(UIManager.getColor("Panel.background"));
			password_tf.setEnabled(false);
			password_tf.setForeground(disabled_text_color);
			update_image_source = EXISTING_IMAGE;
			// With an existing image, the install panel's download-only choice is disabled.
			if(sipanel != null) 
				sipanel.setInstallOptionOnly(true);
		}
 	}
	
	/**
	 * Refreshes the module name and existing file name from the new first selection. The realm
	 * comes from the module itself, not from the constructor argument. The version label is not
	 * refreshed. The existing radio is re-enabled when a file name is found. A null selection
	 * leaves everything unchanged.
	 */
	public void selectionChanged(SelectionEvent ev) {
 		Module module = (Module)ev.getSelection().get(0);
 		if( module != null) {
			module_name_l.setText(module.getName());
			String fn = module.getRealm().getExistingInstallFileName(module.getName());
			existing_tf.setText(fn);
			boolean download_flg = false;
			if( fn != null && ! fn.equals("") ) {
				download_flg = false;
				existing_rb.setEnabled(true);
			} else {
				download_flg = true;
				existing_rb.setEnabled(false);
			}
			setDownloadSelected(download_flg);
		}
	}
	int getUpdateImageSource() {
		return(update_image_source);
	}
	
	/**
	 * Trims surrounding whitespace from the field that matches the current source.
	 */
	String getUpdateImageName() {
		if(update_image_source == DOWNLOAD_IMAGE) 
			return(download_tf.getText().trim());
		else
			return(existing_tf.getText().trim());
	}
	
	/**
	 * Returns null when the existing image is used. In download mode it returns the text
	 * untrimmed.
	 */
	String getUserName() {
		if(update_image_source == DOWNLOAD_IMAGE) 
			return(user_tf.getText());
		else
			return(null);
	}
	
	/**
	 * In download mode it builds a String from the password field's char array. In existing mode
	 * it returns null.
	 */
	String getDownloadPassword() {
		if(update_image_source == DOWNLOAD_IMAGE) {
			char [] pass = password_tf.getPassword();
			return(new String(pass));
		} else
			return(null);
	}

}
