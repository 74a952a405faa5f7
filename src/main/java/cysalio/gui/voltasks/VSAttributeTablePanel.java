/*
 * Backs an editable table for planning video storage, where each row holds resolution,
 * compression, frame size, frame rate, camera count, retention, recording hours and duration, plus
 * computed size (column 8) and load (column 9). Each constructor fills a VSTableModel, either
 * empty, parsed from a ':' and ',' delimited string, or from a given vector, and then calls
 * build(). build() lays out the table, buttons and total labels and installs the column editors.
 * Picking a resolution or compression writes a looked-up frame size into column 2, and finishing
 * any cell edit recomputes columns 8 and 9 for the selected row and refreshes the totals. Adding,
 * removing and uploading rows each recompute the totals and then reapply button enabling through
 * setEnabled(true).
 */
package cysalio.gui.voltasks;

import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.gui.actions.SaveTableAction;
import cysalio.gui.iswing.IButton;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.iswing.IScrollPane;
import cysalio.gui.iswing.ITable;
import cysalio.gui.iswing.IViewport;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.IFileFilter;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.NumTextField;
import cysalio.gui.widgets.table.ComboRenderer;
import cysalio.gui.widgets.table.IComboRenderer;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.Bug;
import cysalio.util.IResource;
import cysalio.util.ISelection;
import cysalio.util.IStringUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

public class VSAttributeTablePanel extends DialogContentPanel 
implements ActionListener, CellEditorListener, ItemListener  {
  IButton add, remove, save, upload;
  IResource resource;
  
  /**
   * Task-specific text bundle, used for the combo item labels and frame-size lookups; the field
   * resource holds the general bundle used for button labels.
   */
  private IResource res = ICommon.task_resource;
  ISelection selection = new ISelection();
  
  VSTableModel model;
  
  
  Dimension scroller_size = new Dimension(200, 275);
  ILabel sizeValue_Lbl, loadValue_Lbl;
  protected IScrollPane scroller;
  protected ITable table;
  
  /**
   * Row whose values were last committed by an edit; -1 until the first edit, and
   * setCalcVolumeSizeLoad ignores -1.
   */
  protected int last_selected = -1;

  /**
   * Sums of columns 8 and 9, reset and rebuilt by calculateTotalSizeLoad and exposed through
   * getTotalSize and getTotalLoad.
   */
  double totalSize = 0;
	
  double totalLoad = 0;
  
  double weight = 0.5;


  Realm realm;
  /**
   * The display texts here must equal the strings getFrameSize compares against, since frame-size
   * lookup matches on these exact texts.
   */
  String[] resolution_items =
    { res.getText("resolution_SIF"), res.getText("resolution_2SIF"), res.getText("resolution_4SIF"), 
  		res.getText("resolution_CIF"), res.getText("resolution_2CIF"), res.getText("resolution_4CIF"),
  		res.getText("resolution_1_3MP"), res.getText("resolution_2MP"), res.getText("resolution_3MP")
  };   
  String[] compression_items =
    { res.getText("compression_MPEG4"), res.getText("compression_MJPEG"), res.getText("compression_H264") };     
  /**
   * Choices for recording hours per day (column 6), kept as strings because the model stores every
   * cell as text and setCalcVolumeSizeLoad parses it back.
   */
  String[] rechr_items =
    { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10",
	  "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", 
	  "21", "22", "23", "24" };
    	
  /**
   * Reassigned by each setVSColumnModel and setVSColumnRenderer call, so after build() it only
   * refers to the editor installed last.
   */
  DefaultCellEditor tce;
  
  VS_NewVolumeWizard vs_VolWizard= null;
  VSVolumeModifyDialog modifyDialog= null;
  String volume_name;
  SaveTableAction saveAction;
  Vector dataList= null;
  
  /**
   * Selects which owner the save action gets in build(); constructors that do not set it keep true
   * and pass the wizard field.
   */
  boolean isNewVol = true;
  
  IComboRenderer resolutionCB = null;
  IComboRenderer compressionCB = null;
  
  /**
   * VSAttributeTablePanel is for VS Wizard
   * 
   * @param data
   * @param vs_VolWizard
   */
  public VSAttributeTablePanel(String data, VS_NewVolumeWizard vs_VolWizard) {

  	// Wizard mode starts from an empty row vector, so the table opens with no rows.
  	this.vs_VolWizard= vs_VolWizard;
    dataList= new Vector();
    isNewVol= true; 
    
    resource = ICommon.resource;

    table = buildComponent(dataList, null);
    scroller = new IScrollPane(table);

    build();
  }
  
  /**
   * VSAttributeTablePanel is for VS modification dialog
   * 
   * @param data
   * @param modifyDialog
   */
  public VSAttributeTablePanel(String data, VSVolumeModifyDialog modifyDialog) {

  	this.modifyDialog= modifyDialog;
    // Modify mode rebuilds rows from the stored string, using ':' between rows and ',' between
    // values (see parseVSGuiData).
    dataList= parseVSGuiData(data);
    isNewVol= false; 
    
    resource = ICommon.resource;

    table = buildComponent(dataList, null);
    scroller = new IScrollPane(table);

    build();
  }

  public VSAttributeTablePanel(Vector vector, double weight) {
    resource = ICommon.resource;
    
    this.weight = weight;
    table = buildComponent(vector, null);
    scroller = new IScrollPane(table);

    build();
  }


	/**
	 * Here dataList still holds its initial null when it is handed to the model, unlike the other
	 * constructors.
	 */
	public VSAttributeTablePanel() {
		resource = ICommon.resource;
		weight = 0.5;
		model = new VSTableModel(dataList);
		table = buildComponent(dataList, model);
		scroller = new IScrollPane(table);

		build();
	}

  /**
   * Components in the order add, remove, save, upload, then the table.
   */
  public Component[] getFocusableComponents() {
    Component c[] = new Component[5];
    c[0] = add;
    c[1] = remove;
    c[2] = save;
    c[3] = upload;
    c[4] = (Component) table;
    return c;
  }

  public ITable getVSTable() {
     return table;
  }

  /**
   * Must run after table and scroller are assigned, because it places the scroller and installs
   * editors on the table's columns 0 to 9.
   */
  private void build() {
    setOpaque(true);

    setInsets(InsetsFactory.getInsets(0, 0, 0, 0));

    GridBagConstraints gbc = new GridBagConstraints();

	int gridx= 0;
	int gridy= 0;
	
    // The scroller sits in grid row 0 across three columns and takes all extra vertical space
    // (weighty 1.0), while the button and label rows below keep weighty 0.
    gbc.gridx = gridx;
    gbc.gridy = gridy;
    gbc.gridwidth = 3;
    gbc.gridheight = 1;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.fill = GridBagConstraints.BOTH;
    add(scroller, gbc);
    addVSComponent();
  	
  	gridy++;
    IPanel bp = new IPanel();
    add = new IButton(resource.getText("add_BUTTONLABEL"));
    bp.add(add);
    add.addActionListener(this);
    remove = new IButton(resource.getText("remove_BUTTONLABEL"));
    bp.add(remove);
    remove.addActionListener(this);
    // Save needs an owner window for its dialog, so it gets the wizard in new-volume mode and the
    // modify dialog otherwise.
    if(isNewVol){
    saveAction= new SaveTableAction(vs_VolWizard, null, "SAVE_TABLE_AS", getSaveFileName());
    }else{
    	saveAction= new SaveTableAction(modifyDialog, null, "SAVE_TABLE_AS", getSaveFileName());
    }
    save = new IButton(saveAction);
    bp.add(save);
    upload = new IButton(resource.getText("upload_BUTTONLABEL"));
    bp.add(upload);
    upload.addActionListener(this);

	gbc.gridx = 0;
    gbc.gridy = 3;

    gbc.gridx = gridx;
    gbc.gridy = gridy;
    gbc.gridwidth = 2;
    gbc.gridheight = 1;
    gbc.weightx = 0.5;
    gbc.weighty = 0.0;
    gbc.fill = GridBagConstraints.BOTH; 
    gbc.anchor = GridBagConstraints.WEST;
    
    add(bp, gbc);
    gridy++;

  	// Labels for the running totals; calculateTotalSizeLoad writes the values into sizeValue_Lbl
  	// and loadValue_Lbl.
  	ILabel w_sizeLbl= new ILabel(res.getText("VS_newVolumeWizardPane2_SIZE_LABEL"));
  	sizeValue_Lbl= new ILabel();
  	ILabel w_loadLbl= new ILabel(res.getText("VS_newVolumeWizardPane2_LOAD_LABEL"));
  	loadValue_Lbl= new ILabel();
  	
    gbc.gridx = 0;
    gbc.gridy = 4;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx = 0.5;
    gbc.weighty = 0.0;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.CENTER;
    add(w_sizeLbl, gbc);
    
    gridx++;
    
    gbc.gridx = 1;
    gbc.gridy = 4;
    gbc.weightx = 0.5;
    gbc.weighty = 0.0;
    gbc.fill = GridBagConstraints.HORIZONTAL;   
    gbc.anchor = GridBagConstraints.CENTER;
    add(sizeValue_Lbl, gbc);
    
    gridy++;
    
    gbc.gridx = 0;
    gbc.gridy = 5;
    gbc.weightx = 0.5;
    gbc.weighty = 0.0;
    gbc.fill = GridBagConstraints.HORIZONTAL;   
    gbc.anchor = GridBagConstraints.CENTER;
    add(w_loadLbl, gbc);    
    
    gridx++;
    
    gbc.gridx = 1;
    gbc.gridy = 5;
    gbc.weightx = 0.5;
    gbc.weighty = 0.0;
    gbc.fill = GridBagConstraints.HORIZONTAL;   
    gbc.anchor = GridBagConstraints.CENTER;
    add(loadValue_Lbl, gbc);

    // Single-interval selection keeps the rows picked for removeRows contiguous.
    table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);	
  	final JTableHeader header = table.getTableHeader();
	header.addMouseListener(new MouseAdapter() {
		public void mouseClicked(MouseEvent e) {
			if (e.getClickCount() == 1) {
				header.repaint();
			}
		}
	});
	// show the column name as tooltip of the header
	header.addMouseMotionListener(new MouseMotionAdapter() {
		public void mouseMoved(MouseEvent e) {
			int col = table.getColumnModel().getColumnIndexAtX(e.getX());
			header.setToolTipText(((VSTableModel) table.getModel()).getColumnName(col));
		}
	});
	
  	// The resolution and compression combos are kept in fields so itemStateChanged can tell which
  	// one fired by identity.
  	resolutionCB = new IComboRenderer() {
  		public void selectedItemChanged() {
  			super.selectedItemChanged();
  		}
  	};
  	
    for (int i = 0; i < resolution_items.length; i++) {
  		resolutionCB.addItem(resolution_items[i]);
  	}
  	resolutionCB.setSelectedItem(resolution_items[0]);
    // The same combo serves as cell editor and, wrapped in a ComboRenderer, as the renderer for
    // the column.
    setVSColumnModel( 0, resolutionCB);
    resolutionCB.addItemListener(this);
	
	compressionCB = new IComboRenderer() {
		public void selectedItemChanged() {
			super.selectedItemChanged();
		}
	};
  	
	for (int i = 0; i < compression_items.length; i++) {
		compressionCB.addItem(compression_items[i]);
	}
	compressionCB.setSelectedItem(resolution_items[0]);
	setVSColumnModel( 1, compressionCB);
	compressionCB.addItemListener(this);
	
	IComboRenderer rechrCB = new IComboRenderer() {
		public void selectedItemChanged() {
			super.selectedItemChanged();
		}
	};
  	
	for (int i = 0; i < rechr_items.length; i++) {
		rechrCB.addItem(rechr_items[i]);
	}
	rechrCB.setSelectedItem(resolution_items[0]);
	setVSColumnModel( 6, rechrCB);
	
	// Numeric text editors for frame size, fps, camera count, retention and duration.
	setVSColumnRenderer(2);
	setVSColumnRenderer(3);
	setVSColumnRenderer(4);
	setVSColumnRenderer(5);
	setVSColumnRenderer(7);
	
	// Columns 8 and 9 hold computed size and load and are painted with a gray background.
	setUneditableColumnRenderer(8);
	setUneditableColumnRenderer(9);
  }

  /**
   * The header is placed in its own viewport as the scroller's column header, so it stays visible
   * while rows scroll.
   */
  private void addVSComponent() {
      scroller.setMinimumSize(scroller_size);
      scroller.setPreferredSize(scroller_size);
      scroller.setViewportView(table);
      IViewport vp = new IViewport();
      vp.setView(table.getTableHeader());
      scroller.setColumnHeader(vp);

  }

  /**
   * Sets the table field as a side effect as well as returning it; a null vector is replaced by an
   * empty one only when no model is supplied.
   */
  private ITable buildComponent(Vector vector, VSTableModel vs_model) {
    if(vs_model == null) {
      if(vector == null) vector = new Vector();
      vs_model = new VSTableModel(vector);
    }

    table = new ITable(vs_model);
    table.setAutoscrolls(true);
    table.setRowHeight(20);

    // Standard Swing client property: editing stops when the table loses focus, so editingStopped
    // runs and the computed columns are refreshed.
    table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    		
    return table;
  }
  
  /**
   * Disables column dragging so that the fixed column indices used throughout this class (0 to 9)
   * keep pointing at the same data.
   */
  public void setVSColumnModel(int col, IComboRenderer iCombo){
		TableColumn column = table.getColumnModel().getColumn(col);
		
		table.getTableHeader().setReorderingAllowed(false);
		tce= new DefaultCellEditor(iCombo);
		tce.addCellEditorListener(this);
		column.setCellEditor(tce);
		column.setCellRenderer(new ComboRenderer(iCombo));		
  }
  
  /**
   * Installs a numeric text editor, not a renderer; the field selects all its text on focus gain
   * so typing replaces the old value, and a single click starts editing.
   */
  public void setVSColumnRenderer(final int col) {
	TableColumn column = table.getColumnModel().getColumn(col);
	table.getTableHeader().setReorderingAllowed(false);

	NumTextField numTextField = new NumTextField(3) {
			protected void processFocusEvent(FocusEvent e) {
				if (e.getID() == FocusEvent.FOCUS_GAINED) { 
					selectAll();
				}
				else if (e.getID() == FocusEvent.FOCUS_LOST) {
					select(0, 0);
				}
				super.processFocusEvent(e);
			}
		};
		tce= new DefaultCellEditor(numTextField);
		tce.addCellEditorListener(this);
		tce.setClickCountToStart(1);
		column.setCellEditor(tce);
  }
  
  /**
   * Changes only how the cell is painted; whether the column can be edited is decided by the table
   * model.
   */
  public void setUneditableColumnRenderer(int col){
  	TableColumn column = table.getColumnModel().getColumn(col);
	table.getTableHeader().setReorderingAllowed(false);

    column.setCellRenderer(new DefaultTableCellRenderer() {// gray background for computed columns
    	  public Component getTableCellRendererComponent(JTable table,
    	      Object value,
    	      boolean isSelected, 
    	      boolean hasFocus,
    	      int row,
    	      int column) {

    	    Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    	    c.setBackground(Color.lightGray);
    	    return c;
    	  }
    	});
  }
  
  public void editingCanceled(ChangeEvent e) {}
  
  /**
   * Fixed preferred size of 700 by 200, whatever the content.
   */
  public Dimension getPreferredSize() {
    return new Dimension(700, 200);
  }
  
  /**
   * Shared listener for every column editor: after any commit it recomputes columns 8 and 9 of the
   * selected row and then the totals; with no selected row nothing is recalculated.
   */
  public void editingStopped(ChangeEvent e) {
      int row = table.getSelectedRow();
      if (row < 0) {
        return;
      }
      last_selected = row;
      setCalcVolumeSizeLoad((VSTableModel)table.getModel(),last_selected);
      
  }
  
  /**
   * With rows present, upload is disabled and remove and save are enabled; with an empty table
   * only add and upload are on; disabling turns every button off.
   */
  public void setEnabled(boolean sel) {
	getVSTable().setEnabled(sel);
	
	sizeValue_Lbl.setEnabled(sel);
	loadValue_Lbl.setEnabled(sel);
	
	if(sel){
		if(getVSTable().getRowCount() < 1){
			add.setEnabled(sel);
			upload.setEnabled(sel);
			
			remove.setEnabled(!sel);
			save.setEnabled(!sel);
		}else{
			add.setEnabled(sel);
			save.setEnabled(sel);			
			remove.setEnabled(sel);
			upload.setEnabled(!sel);
		}
	}else{
		add.setEnabled(sel);
		remove.setEnabled(sel);
		save.setEnabled(sel);
		upload.setEnabled(sel);
	}
	  
  }
    
  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    if (source.equals(add)) {
        addRows();
    } else if (source.equals(remove)) {
        removeRows();
	} else if (source.equals(save)) {
		getSaveFileName();
	} else if (source.equals(upload)) {
	    uploadFileToTable();
	}
  }
    /**
     * Only SELECTED events act, and only when a row is selected. The newly chosen item replaces
     * the changed column's value and the other column comes from the model. Example: choosing
     * resolution_2MP while the row's compression is compression_MPEG4 writes "27" into column 2.
     */
    public void itemStateChanged(ItemEvent ie) {
        if (ie.getStateChange() == ItemEvent.SELECTED) {
            Object source = ie.getSource();
            if (source == resolutionCB) {
                resolutionCB.setSelectedItem(ie.getItem());
            } else if (source == compressionCB) {
                compressionCB.setSelectedItem(ie.getItem());
            }
          VSTableModel vs_model = (VSTableModel) table.getModel();
          int row = table.getSelectedRow();
          if (row < 0) return;
          String resolution = (source == resolutionCB) ? (String)ie.getItem() : (String)vs_model.getValueAt(row, 0);
          String compression = (source == compressionCB) ? (String)ie.getItem() : (String)vs_model.getValueAt(row, 1);
          int size = getFrameSize(resolution, compression);            
          vs_model.setValueAt(String.valueOf(size), row, 2);
        }
    }
  /**
   * Appends one preset row (4CIF, MPEG4, frame size 12, 30 fps, one camera, one retention, 24
   * recording hours, duration 100) with precomputed size and load strings, so
   * calculateTotalSizeLoad can parse columns 8 and 9 at once.
   */
  public void addRows() {
  	int rowIndex = getVSTable().getRowCount();
  	
  	Vector row = new Vector();
  	row.add(res.getText("resolution_4CIF"));
  	row.add(res.getText("compression_MPEG4"));
  	row.add("12");
  	row.add("30");
  	row.add("1");
  	row.add("1");
  	row.add("24");
  	row.add("100");
  	row.add("29.663");
  	row.add("0.352");
  	
  	((VSTableModel)getVSTable().getModel()).addRow(row);
  	((VSTableModel)getVSTable().getModel()).fireTableRowsInserted(rowIndex, rowIndex);
  	
   	// Totals are recomputed before clearing the selection; setEnabled(true) then turns off upload
   	// because the table is no longer empty.
   	calculateTotalSizeLoad();
  	
  	getVSTable().unselect();
  	getVSTable().updateUI();
  	
  	setEnabled(true);
  }
  
  /**
   * With nothing selected, nothing is removed, but the totals and button states are still
   * refreshed.
   */
  public void removeRows() {
    if (getVSTable().getSelectedRowCount() > 0) {

      int[] selectedIndices = getVSTable().getSelectedRows();
      // remove from the last row so that the remaining indices stay valid
      for (int i = selectedIndices.length - 1; i >= 0; i--) {
    	  ((VSTableModel)getVSTable().getModel()).removeRow(selectedIndices[i]);
      }
      getVSTable().updateUI();
    }
    
  calculateTotalSizeLoad();
    getVSTable().unselect();
    getVSTable().updateUI();
    setEnabled(true);
  }
  
	/**
	 * Only a CSV filter is offered, and the chooser and any error message are parented to
	 * modifyDialog.
	 */
	public void uploadFileToTable() {
		String csvUpload = ICommon.resource.getText("file_Extension_CSV");
		ICommon.resource.getText("file_Extension_XLS");

		// Create a file chooser
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.addChoosableFileFilter(new IFileFilter(csvUpload, ""));
		// Only an explicit cancel returns early; any other result goes on to read the selected
		// file.
		int retVal = fileChooser.showOpenDialog(modifyDialog);
		if (retVal == JFileChooser.CANCEL_OPTION) {
			return;
		}
		File source_file= fileChooser.getSelectedFile();
       
	   if (source_file.exists()){
	    	// uploadFile returns a negative value on any read or parse failure, which is reported
	    	// here in a dialog.
	    	if( uploadFile(source_file) < 0){
	    		MessageDialogFactory.displayErrorMessage(modifyDialog, ICommon.task_resource.getText("uploadToTable_FILE_READ_ERROR"), ICommon.task_resource.getText("uploadToTable_ERROR_TITLE"));
	    	}
	        }
		   }
    
	/**
	 * Returns 0 on success and -1 on any exception, including a non-numeric value in column 8 or 9
	 * hit during calculateTotalSizeLoad after the rows are added. Rows are appended to the
	 * existing ones, not swapped in for them.
	 */
	public int uploadFile(File source_file) {
        // read from the file; the first two lines are skipped
        
        try {
        	String vsDataStr= "";
        	StringBuffer vsData = new StringBuffer();
        	BufferedReader in = new BufferedReader(new FileReader(source_file));
        	Vector dataV = null;
            String line;
            int idx=0;
            while ((line = in.readLine()) != null) {
            	if(idx > 1){
            	  if(vsData.length() != 0){
            	  	vsData.append(":");
            	  }      	
    			  vsData.append(line);		
            	}
            	idx++;
            }
            in.close();
            
    	    if(vsData.length() != 0){
    		    vsDataStr = vsData.toString();
    	    }        
    	    // An empty file, or one with only the two skipped lines, leaves the string empty,
    	    // which parses to an empty vector.
    	    dataV = parseVSGuiData(vsDataStr);

            // upload from file
    		((VSTableModel)getVSTable().getModel()).addDataToTable(dataV);	    
        
    	    calculateTotalSizeLoad();
    	  	getVSTable().unselect();
    	  	getVSTable().updateUI();
    	  	setEnabled(true);        
    	  	return 0;
        } catch (IOException ie){
        	Bug.warn("VSAttributeTablePanel: IOException:: " + ie.getMessage());
        	return -1;
        } catch (Exception e) {
        	Bug.warn("VSAttributeTablePanel: Exception:: " + e.getMessage());
        	return -1;
        }
    	
    }
    
  /**
   * Returns a vector of row vectors of strings, and an empty vector for null or empty input.
   * Example: "a,b:c,d" gives [[a,b],[c,d]].
   */
  public Vector parseVSGuiData(String vsDataStr){
    Vector dataList= new Vector();
	StringTokenizer streamlizer= null;
	StringTokenizer dataTokens= null;
	
	if( (vsDataStr == null) || (vsDataStr.length() == 0) ){
		return dataList;
		}
  
  	// rows are separated by ':', values within a row by ','
  	streamlizer= new StringTokenizer(vsDataStr, ":");
  	Vector streamList= new Vector();

  	while(streamlizer.hasMoreTokens()){
	 	String stream= streamlizer.nextToken();
	 	streamList.add(stream);
	    }
	
	Enumeration eStreamTokens= streamList.elements();
	
	while(eStreamTokens.hasMoreElements()){
		String stream= (String)eStreamTokens.nextElement();
		// StringTokenizer drops empty tokens, so ",," yields no blank cell and later values in the
		// row move left by one column.
		dataTokens= new StringTokenizer(stream, ",");
		
		Vector tmpRow= new Vector();
	   while(dataTokens.hasMoreTokens()){
	    String dataToken= dataTokens.nextToken();
	    // A token that contains a double quote loses all quotes and all spaces, so "\"4 CIF\""
	    // becomes "4CIF"; tokens without quotes keep their spaces.
	    if( dataToken.indexOf("\"") != -1){
				dataToken= dataToken.replaceAll("\"", "");
				dataToken= dataToken.replaceAll(" ", "");
	    	}
			tmpRow.add(dataToken);
	    }
		dataList.add(tmpRow);
	   }
	return dataList;
  }
  
  /**
   * Builds the default save name from the volume name, giving "volume_VSData" until setVolumeName
   * is called.
   */
  public String getSaveFileName(){
	  StringBuffer file_name= new StringBuffer();
	  
	  if(volume_name==null)
		  volume_name= "volume";
	  
	  file_name.append(volume_name);
	  file_name.append("_VSData");

	  return file_name.toString();
  }
  /**
   * Needs build() to have run first, because it pushes the new default name into saveAction.
   */
  public void setVolumeName(String volumeName) {
  	this.volume_name= volumeName;
    saveAction.setDefaultFileName(getSaveFileName());
  }
  
  public Vector getDataVector(){
	  return ((VSTableModel)getVSTable().getModel()).getDataVector();
  }
    
    /**
     * Starts from 2 and returns 0 when either argument is null. An unmatched compression or
     * resolution leaves the 2 in place. Example: compression_MJPEG with resolution_CIF gives 11.
     */
    private int getFrameSize(String resolution, String compression) {
	    int frameSize = new Integer("2");
	    
	    if (resolution == null || compression == null) {
	        return frameSize =0;
	    }

	    if (compression.equals(res.getText("compression_MPEG4"))) {
	    	if (resolution.equals(res.getText("resolution_SIF")))
	    		frameSize = new Integer("2");
	    		else if (resolution.equals(res.getText("resolution_2SIF")))
	    		frameSize = new Integer("5");
	    		else if (resolution.equals(res.getText("resolution_4SIF")))
	    		frameSize = new Integer("11");
	    		else if (resolution.equals(res.getText("resolution_CIF")))
	    		frameSize = new Integer("3");
	    		else if (resolution.equals(res.getText("resolution_2CIF")))
	    		frameSize = new Integer("6");
	    		else if (resolution.equals(res.getText("resolution_4CIF")))
	    		frameSize = new Integer("12");
	    		else if (resolution.equals(res.getText("resolution_1_3MP")))
	    		frameSize = new Integer("20");
	    		else if (resolution.equals(res.getText("resolution_2MP")))
	    		frameSize = new Integer("27");
	    		else if (resolution.equals(res.getText("resolution_3MP")))
	    		frameSize = new Integer("42");
	    } else if (compression.equals(res.getText("compression_MJPEG"))) {
	    	if (resolution.equals(res.getText("resolution_SIF")))
	    		frameSize = new Integer("9");
	    		else if (resolution.equals(res.getText("resolution_2SIF")))
	    		frameSize = new Integer("19");
	    		else if (resolution.equals(res.getText("resolution_4SIF")))
	    		frameSize = new Integer("40");
	    		else if (resolution.equals(res.getText("resolution_CIF")))
	    		frameSize = new Integer("11");
	    		else if (resolution.equals(res.getText("resolution_2CIF")))
	    		frameSize = new Integer("22");
	    		else if (resolution.equals(res.getText("resolution_4CIF")))
	    		frameSize = new Integer("45");
	    		else if (resolution.equals(res.getText("resolution_1_3MP")))
	    		frameSize = new Integer("80");
	    		else if (resolution.equals(res.getText("resolution_2MP")))
	    		frameSize = new Integer("110");
	    		else if (resolution.equals(res.getText("resolution_3MP")))
	    		frameSize = new Integer("170");
	    } else if (compression.equals(res.getText("compression_H264"))) {
	    	if (resolution.equals(res.getText("resolution_SIF")))
	    		frameSize = new Integer("1");
	    		else if (resolution.equals(res.getText("resolution_2SIF")))
	    		frameSize = new Integer("2");
	    		else if (resolution.equals(res.getText("resolution_4SIF")))
	    		frameSize = new Integer("4");
	    		else if (resolution.equals(res.getText("resolution_CIF")))
	    		frameSize = new Integer("1");
	    		else if (resolution.equals(res.getText("resolution_2CIF")))
	    		frameSize = new Integer("2");
	    		else if (resolution.equals(res.getText("resolution_4CIF")))
	    		frameSize = new Integer("5");
	    		else if (resolution.equals(res.getText("resolution_1_3MP")))
	    		frameSize = new Integer("14");
	    		else if (resolution.equals(res.getText("resolution_2MP")))
	    		frameSize = new Integer("21");
	    		else if (resolution.equals(res.getText("resolution_3MP")))
	    		frameSize = new Integer("35");
	    } 
	    
	    return frameSize;
	}
  
  /** Calculates the volume size of one row from its frame size, rate, channels, retention, recording hours and duration **/
    
    public double getCalcVolumeSize(int frameSize, int fps, int channelCount, int retentionHour, int rechr, int duration){
    	double size= 0;
        double diskCapacity= 0.00098;
  		// The product is computed in int before the first double factor, and retentionHour*3600 is
  		// computed in int before it is widened.
  		size= frameSize*fps*diskCapacity*(double)channelCount*(double)(retentionHour*3600)*(double)rechr*diskCapacity*((double)duration*0.01);
  
  		String sizeStr= String.valueOf(size);
  
  		// String.valueOf switches to E notation below 0.001 or from 10^7 up, so only those sizes
  		// are rounded to a whole number; tiny nonzero sizes become 0.
  		if(sizeStr.indexOf("E") >= 0){
  			size=Math.rint(size); // rounds the size double-variable to nearest integer  				
  		}
        return size;
    }
    
    /**
     * Load is frameSize × fps × channelCount × 0.00098. Example: 12 × 30 × 1 gives 0.3528 before
     * the caller truncates it to three places.
     */
    public double getCalcVolumeLoad(int frameSize, int fps, int channelCount){
  		double load= 0;
  
  		load= frameSize*fps*channelCount
        *0.00098;
  
        return load;
    }
    
    /**
	 * Set the volume size and volume load used for calculation 
	 * 
	 * @param model
	 * @param last_selected
	 */
    public void setCalcVolumeSizeLoad(VSTableModel model, int last_selected){
		if(model==null || last_selected ==-1)
			return;
		
		int camOk = 0;
		int fps = 0;
		int retention_period = 0;
		int rec_hour = 0;
		int rec_duration = 0;
		int frameSize_ok = 0;
		
		if(model.getValueAt(last_selected, 3)!=null) {
			fps = new Integer((String)model.getValueAt(last_selected, 3)).intValue();
		}
		if(model.getValueAt(last_selected, 4)!=null) {
			camOk = new Integer((String)model.getValueAt(last_selected, 4)).intValue();
		}
		if(model.getValueAt(last_selected, 5)!=null) {
			retention_period = new Integer((String)model.getValueAt(last_selected, 5)).intValue();
		}
		if(model.getValueAt(last_selected, 6)!=null) {
			rec_hour = new Integer((String)model.getValueAt(last_selected, 6)).intValue();
		}
		if(model.getValueAt(last_selected, 7)!=null) {
			rec_duration = new Integer((String)model.getValueAt(last_selected, 7)).intValue();
		}		
		if(model.getValueAt(last_selected, 2)!=null) {
			frameSize_ok = new Integer((String)model.getValueAt(last_selected, 2)).intValue();
		}
		
		
		model.setValueAt(IStringUtil.truncateDoubleValue(getCalcVolumeSize(frameSize_ok, fps, camOk, retention_period, rec_hour, rec_duration), 3), last_selected, 8);
		model.setValueAt(IStringUtil.truncateDoubleValue(getCalcVolumeLoad(frameSize_ok, fps, camOk), 3), last_selected, 9);
		
		calculateTotalSizeLoad();
	}
    
    /** 
     * Sums the size and load columns of all rows and shows the totals
     *
     */
	public void calculateTotalSizeLoad() {
		
		VSTableModel model= (VSTableModel)getVSTable().getModel();
		totalSize = 0;
		totalLoad = 0;
		
		if(model == null)
			return ;

		for (int i = 0; i < model.getRowCount(); i++) {
			totalSize+= Double.valueOf((String)model.getValueAt(i, 8)).doubleValue();
			totalLoad+= Double.valueOf((String)model.getValueAt(i, 9)).doubleValue();
		}
		// The totals are shown truncated to three decimals, with units GB and MB/s appended.
		sizeValue_Lbl.setText(IStringUtil.truncateDoubleValue(totalSize, 3)+" "+"GB");
		loadValue_Lbl.setText(IStringUtil.truncateDoubleValue(totalLoad, 3)+" "+"MB/s");
	}
	
	public double getTotalSize(){
		return this.totalSize;
	}
	
	public double getTotalLoad(){
		return this.totalLoad;
	}

}
