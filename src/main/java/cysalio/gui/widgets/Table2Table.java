/*
 * A dual-list chooser panel with two DndManagedObjectTable views and a column of arrow buttons
 * between them that move the selected rows, or all rows, from one table to the other. Every
 * constructor first builds both tables, from row lists or from ready models, wraps each in a
 * scroller and only then calls build(), which lays out the left side, the button column and the
 * right scroller in one GridBag row. Each move method adds rows to the target table before
 * removing them from the source, clears the source selection object and then calls
 * enableCenterButtons, so button states follow the row counts and selections. Button presses and
 * double-clicks stop any active cell edit before rows move. The empty leftColumnAdditions,
 * rightColumnAdditions and addLeftObject methods are called from the tables and from the
 * add-object button, so overriding them attaches extra behaviour.
 */
package cysalio.gui.widgets;

import cysalio.be.objects.ManagedObject;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IButton;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.iswing.IScrollPane;
import cysalio.gui.iswing.IViewport;
import cysalio.gui.widgets.table.DndManagedObjectTable;
import cysalio.gui.widgets.table.ManagedObjectTableModel;
import cysalio.gui.widgets.table.TableSorter;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;
import cysalio.util.ISelection;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;

/**
 * The panel listens to its own five buttons, and actionPerformed tells them apart by event source.
 */
public class Table2Table extends DialogContentPanel implements ActionListener {

  IButton add ;
  IButton remove ;
  IButton addall ;
  IButton removeall ;
  /**
   * Created only in build() when showadd is true; otherwise it stays null, which is why the enable
   * methods check each button for null.
   */
  IButton addobject ;

  IResource resource;

  /**
   * Handed to the table constructors in buildLeftComponent/buildRightComponent and cleared after
   * rows leave that table.
   */
  ISelection left_selection = new ISelection() ;
  ISelection right_selection = new ISelection() ;

  /**
   * Used as both minimum and preferred size of each scroller, so the two lists start at the same
   * size.
   */
  Dimension scroller_size = new Dimension(200, 275);

  protected IScrollPane left_scroller;
  protected IScrollPane right_scroller;

  protected DndManagedObjectTable left_table;
  protected DndManagedObjectTable right_table;

  /**
   * When true, build() puts the add-object button under the left table.
   */
  boolean showadd = false;

  // mouse listeners taken off the tables by enableRightLeftTables(false)
  private MouseListener[] left_removed_listeners;
  private MouseListener[] right_removed_listeners;

  // weight of left compoment (that is left-list) and right-list
  // default is left_weight = 0.5, right_weight = 0.5
  double left_weight = 0.5;
  /**
   * Used as GridBag weightx for the two list cells; the button column has weight 0, so extra width
   * is shared between the lists in this ratio.
   */
  double right_weight = 0.5;


  /**
   * Single-list form: the right table starts empty, showadd stays false and both weights keep 0.5.
   */
  public Table2Table(ArrayList leftRows) {
	    resource = ICommon.resource;
	    left_table = buildLeftComponent(leftRows, null);
	    left_table.enablePopupMenu(false);
	    left_scroller = new IScrollPane(left_table);
	    right_table = buildRightComponent(new ArrayList(), null);
	    right_table.enablePopupMenu(false);
	    right_scroller = new IScrollPane(right_table);
	    // build() must come last because it lays out the scrollers and tables assigned above.
	    build();
  }

  public Table2Table(ArrayList leftRows, ArrayList rightRows, boolean showadd) {
  this(leftRows, rightRows, showadd, 0.5, 0.5);
  }
  
  public Table2Table(ArrayList leftRows, ArrayList rightRows, boolean showadd, double left_weight, double right_weight ) {
	    resource = ICommon.resource;
	    this.showadd = showadd;
	    this.left_weight = left_weight;
	    this.right_weight = right_weight;
	    left_table = buildLeftComponent(leftRows, null);
	    left_table.enablePopupMenu(false);
	    left_scroller = new IScrollPane(left_table);
	    right_table = buildRightComponent(rightRows, null);
	    right_table.enablePopupMenu(false);
	    right_scroller = new IScrollPane(right_table);
	    build();
	  }

  public Table2Table(ManagedObjectTableModel leftModel, ManagedObjectTableModel rightModel, boolean showadd) {
	  this(leftModel, rightModel, showadd, 0.5, 0.5);
	  }
  
  /**
   * Null is passed for rows so the build methods use the given model; a null model falls back to
   * an empty row list.
   */
  public Table2Table(ManagedObjectTableModel leftModel, ManagedObjectTableModel rightModel, boolean showadd, double left_weight, double right_weight ) {
    resource = ICommon.resource;
    this.showadd = showadd;
    this.left_weight = left_weight;
    this.right_weight = right_weight;
    left_table = buildLeftComponent(null, leftModel);
    left_table.enablePopupMenu(false);
    left_scroller = new IScrollPane(left_table);
    right_table = buildRightComponent(null, rightModel);
    right_table.enablePopupMenu(false);
    right_scroller = new IScrollPane(right_table);
    build();
  }

  /**
   * Array order is left table, add, add-all, remove, remove-all, add-object, right table; slot 5
   * is null when showadd is false.
   */
  public Component[] getFocusableComponents() {
    Component[] comps = new Component[7];
    comps[0] = left_table;
    comps[1] = add;
    comps[2] = addall;
    comps[3] = remove;
    comps[4] = removeall;
    comps[5] = addobject;
    comps[6] = right_table;
    return comps;
  }


  public DndManagedObjectTable getRightTable() {
    return right_table;
  }

  public DndManagedObjectTable getLeftTable() {
    return left_table;
  }

  
  public void setAddObjectButtonLabel(String text) {
	    addobject.setText(text);
	    updateUI();
  }
	    
  public ManagedObject[] getAllRightRows() {
    // Assumes the table model is a TableSorter; any other model type makes this cast throw
    // ClassCastException.
    return ((TableSorter) right_table.getModel()).getRows();

  }

  public ManagedObject[] getAllLeftRows() {
    return ((TableSorter) left_table.getModel()).getRows();
  }

  /**
   * Called from the left table's columnAdditions override set up in buildLeftComponent.
   */
  public void leftColumnAdditions() {

  }



  /**
   * Called by actionPerformed when the add-object button is pressed, after editing on the left
   * table has stopped.
   */
  public void addLeftObject() {

  }
  /**
   * Called from the right table's columnAdditions override set up in buildRightComponent.
   */
  public void rightColumnAdditions() {

  }

  /**
   * The null check lets this run before buildButtonPanel has created the button.
   */
  public void enableAddButton(boolean enable) {
	  if (add != null) {
		  add.setEnabled(enable);
	  }
  }

  public void enableRemoveButton(boolean enable) {
	  if (remove != null) {
		  remove.setEnabled(enable);
	  }
  }

  public void enableAddAllButton(boolean enable) {
	  if (addall != null) {
		  addall.setEnabled(enable);
	  }
  }

  public void enableRemoveAllButton(boolean enable) {
	  if (removeall != null) {
		  removeall.setEnabled(enable);
	  }
  }

  public void enableAddObjectButton(boolean enable) {
	  if (addobject != null) {
		  addobject.setEnabled(enable);
	  }
  }




  /**
   * Collects the column-0 value of each selected left row and moves those objects right; with rows
   * 1 and 3 selected, those two objects move, and with no selection only the button states are
   * refreshed.
   */
  public void addRows() {
    if (getLeftTable().getSelectedRowCount() > 0) {
      int[] rows = getLeftTable().getSelectedRows();
      ArrayList selectedobjects = new ArrayList();
      for (int i=0; i<rows.length; i++) {
        // Values are read by row index before any removal, because removing rows shifts the
        // indices of the rows after them.
        selectedobjects.add(getLeftTable().getValueAt(rows[i], 0 ));
      }
      // Adding to the target before removing from the source keeps each object in at least one
      // table during the move.
      getRightTable().addRows(selectedobjects) ;
      getLeftTable().removeRows(selectedobjects) ;
      left_selection.clearSelection();
    }
    this.enableCenterButtons();
  }


  /**
   * Mirror of addRows: selected right rows go back to the left table.
   */
  public void removeRows() {
    if (getRightTable().getSelectedRowCount() > 0) {
      int[] rows = getRightTable().getSelectedRows();
      ArrayList selectedobjects = new ArrayList();
      for (int i=0; i<rows.length; i++) {
        selectedobjects.add(getRightTable().getValueAt(rows[i], 0 ));
      }
      getLeftTable().addRows(selectedobjects) ;
      getRightTable().removeRows(selectedobjects) ;
      right_selection.clearSelection();
    }
    this.enableCenterButtons();
  }

  /**
   * Moves every right row to the left table; a null or empty list only refreshes the buttons.
   */
  public void removeAllRows() {
    ArrayList rows = right_table.getRows() ;
    if ((rows != null) && (rows.size() > 0)) {
      // The array is a snapshot, so removing rows from the table cannot change the set being
      // moved.
      Object[] objects = rows.toArray();
      left_table.addRows(objects) ;
      right_table.removeRows(objects) ;
      right_selection.clearSelection();
    }
    this.enableCenterButtons();
  }

  public void addAllRows() {
    ArrayList rows = left_table.getRows();
    if ((rows != null) && (rows.size() > 0)) {
      // Snapshot taken before either table changes, as in removeAllRows.
      Object[] objects = rows.toArray();
      right_table.addRows(objects) ;
      left_table.removeRows(objects) ;
      left_selection.clearSelection();
    }
    this.enableCenterButtons();
  }

  /**
   * The same GridBagConstraints object is reused, so any field not reset carries over to the next
   * cell; for example the button panel keeps weighty 1.0 and anchor WEST.
   */
  private void build() {
    setInsets(InsetsFactory.getInsets(0, 0, 0, 0));
    GridBagConstraints gbc = new GridBagConstraints();
    IPanel buttonpanel = buildButtonPanel();
    // The left scroller must get its inner panel and header viewport before it is added to the
    // layout below.
    addLeftComponent();
    
    int gridx = 0;
    int gridy = 0;


    if (showadd) {
    	// Inner panel: left scroller in row 0, which takes all spare space, and the add-object
    	// button centred in row 1.
    	IPanel lefttablepanel = new IPanel(new GridBagLayout());

    	gbc.gridx = gridx;
    	gbc.gridy = gridy;
    	gbc.weightx = left_weight;
    	gbc.weighty = 1.0;
    	gbc.fill = GridBagConstraints.BOTH;
    	gbc.anchor = GridBagConstraints.WEST;
    	lefttablepanel.add(left_scroller, gbc);
    	gridy++;

    	addobject = new IButton(resource.getText("addobject_BUTTONLABEL")) ;

    	gbc.gridy= gridy;
    	gbc.weightx = 0.0;
    	gbc.weighty = 0.0;
    	gbc.fill = GridBagConstraints.NONE;
    	gbc.anchor = GridBagConstraints.CENTER;
    	lefttablepanel.add(addobject, gbc);

    	addobject.addActionListener(this);
    	
    	
    	// Reset to 0 so the inner panel occupies cell (0,0) of this panel, as the bare scroller
    	// does in the else branch.
    	gridx = 0;
    	gridy = 0;
    	gbc.gridx = gridx;
    	gbc.gridy= gridy;
    	// In this branch the outer cell gets a fixed 0.5 while left_weight is applied only inside
    	// the inner panel.
    	gbc.weightx = 0.5;
    	gbc.weighty = 1.0;
    	gbc.fill = GridBagConstraints.BOTH;
    	gbc.anchor = GridBagConstraints.WEST;
    	this.add(lefttablepanel, gbc);
 

    }
    else {
    	gbc.gridx = gridx;
    	gbc.gridy = gridy;
    	gbc.weightx = left_weight;
    	gbc.weighty = 1.0;
    	gbc.fill = GridBagConstraints.BOTH;
    	gbc.anchor = GridBagConstraints.WEST;
    	this.add(left_scroller, gbc);
    }

    
    // Column 1 holds the button panel at its preferred size with no horizontal growth.
    gridx++;
    gbc.gridx = gridx;
    gbc.weightx = 0.0;
    gbc.fill = GridBagConstraints.NONE;

    this.add(buttonpanel, gbc);


    // Column 2 holds the right scroller with right_weight.
    gridx++;
    gbc.gridx = gridx;
    gbc.weightx = right_weight;
    gbc.weighty = 1.0;
    gbc.fill = GridBagConstraints.BOTH;
    this.add(right_scroller, gbc);

    
    addRightComponent();

    // Sets the initial button states from the rows the tables start with.
    enableCenterButtons();

  }


  /**
   * The table sits in a BorderLayout panel so it fills the viewport on a background matching the
   * table. Because the panel, not the table, is the viewport view, Swing does not add the table
   * header itself, so it is put into a separate column-header viewport.
   */
  private void addLeftComponent() {
    IPanel inner = new IPanel() ;
    inner.setLayout(new BorderLayout());
    inner.add("Center", left_table);
    inner.setBackground(left_table.getBackground());

    left_scroller.setMinimumSize(scroller_size);
    left_scroller.setPreferredSize(scroller_size);

    left_scroller.setViewportView(inner);


    IViewport port = new IViewport();
    port.setView((Component)left_table.getTableHeader());
    left_scroller.setColumnHeader(port);

  }

  /**
   * Same wrapping and header setup as addLeftComponent, for the right table.
   */
  private void addRightComponent() {
    IPanel inner = new IPanel() ;
    inner.setLayout(new BorderLayout());
    inner.add("Center", right_table);
    inner.setBackground(right_table.getBackground());
    right_scroller.setMinimumSize(scroller_size);
    right_scroller.setPreferredSize(scroller_size);
    right_scroller.setViewportView(inner);


    IViewport port = new IViewport();
    port.setView((Component)right_table.getTableHeader());
    right_scroller.setColumnHeader(port);
  }

  /**
   * Stacks add, add-all, remove and remove-all in one column, each with a 15-pixel top inset and a
   * mnemonic from the resource keys, then gives all four the same size.
   */
  private IPanel buildButtonPanel() {
    IPanel panelbuttons = new InsetsPanel(InsetsFactory.getInsets(5, 10, 5, 10)) ;

    panelbuttons.setLayout(new GridBagLayout());
    add      = new IButton(ImageList.ARROW_RIGHT) ;
    add.setMnemonic(resource.getMnemonic("add_BUTTONLABEL"));
    add.addActionListener(this);
    remove   = new IButton(ImageList.ARROW_LEFT) ;
    remove.setMnemonic(resource.getMnemonic("remove_BUTTONLABEL"));
    remove.addActionListener(this);
    addall   = new IButton(ImageList.ARROW_2_RIGHT) ;
    addall.setMnemonic(resource.getMnemonic("addall_BUTTONLABEL"));
    addall.addActionListener(this);
    removeall  = new IButton(ImageList.ARROW_2_LEFT) ;
    removeall.setMnemonic(resource.getMnemonic("removeall_BUTTONLABEL"));
    removeall.addActionListener(this);

    GridBagConstraints gbc = new GridBagConstraints();
    
    int gridx = 0;
    int gridy = 0;

    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.weightx = 1.0;
    gbc.insets = InsetsFactory.getInsets(15,0,0,0) ;
    gbc.gridx = gridx;
    gbc.gridy = gridy; 
    panelbuttons.add(add, gbc);
    gridy++;
    
    gbc.gridy = gridy;
    panelbuttons.add(addall, gbc);
    gridy++;

    
    gbc.gridy = gridy;
    panelbuttons.add(remove, gbc);
    gridy++;
    
    gbc.gridy = gridy;
    panelbuttons.add(removeall, gbc);
    gridy++;


    // size all buttons to the widest one
    Component comp = null;
    Dimension d = new Dimension(0,0);
    int count = panelbuttons.getComponentCount();
    for (int i=0; i<count; i++) {
      comp = panelbuttons.getComponent(i);
      if (comp instanceof IButton) {
        // The strict comparison keeps the first widest size: for widths 40, 52, 40 and 52 the
        // first 52-wide Dimension wins, and its height is applied as well.
        if (d.getWidth() < ((IButton) comp).getPreferredSize().getWidth()) {
          d=((IButton) comp).getPreferredSize();
        }
      }
    }

    add.setPreferredSize(d);
    addall.setPreferredSize(d);
    remove.setPreferredSize(d);
    removeall.setPreferredSize(d);
    return panelbuttons;
  }

  /**
   * A given model takes precedence over rows. The anonymous subclass routes columnAdditions to
   * leftColumnAdditions, selection changes refresh the buttons, and a double-click moves the
   * selection right.
   */
  private DndManagedObjectTable buildLeftComponent(ArrayList rows, ManagedObjectTableModel tablemodel ) {

    if (tablemodel == null) {
      if (rows == null) rows = new ArrayList();
      tablemodel  = new ManagedObjectTableModel(rows)  ;
    }

    DndManagedObjectTable t = new DndManagedObjectTable(tablemodel, left_selection  ) {
      public void columnAdditions() {
        leftColumnAdditions();
      }
    };

    t.getSelectionModel().addListSelectionListener( new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        enableCenterButtons();
      } // end valueChanged

    }) ;

    t.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        // Every click event with a count of 2 or more triggers a move, so further clicks in the
        // same burst run addRows again.
        if (e.getClickCount() >= 2) {
          cancelEditing(getLeftTable());
          addRows();
        }
      } // end mouseClicked
    }) ;
    return t;
  }

  /**
   * Mirror of buildLeftComponent: it hooks rightColumnAdditions, and a double-click moves the
   * selected rows left.
   */
  private DndManagedObjectTable buildRightComponent(ArrayList rows, ManagedObjectTableModel tablemodel ) {

    if (tablemodel == null) {
      if (rows == null) rows = new ArrayList();
      tablemodel  = new ManagedObjectTableModel(rows)  ;
    }

    DndManagedObjectTable t = new DndManagedObjectTable(tablemodel, right_selection  ) {
      public void columnAdditions() {
        rightColumnAdditions();
      }
    };
    t.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        enableCenterButtons();
      } // end valueChanged

    }) ;

    t.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() >= 2) {
          cancelEditing(getRightTable());
          removeRows();
        }
      } // end mouseClicked
    }) ;
    return t;
  }


  /**
   * Each branch first stops editing on the table the rows will come from, so a pending cell value
   * is committed before getValueAt reads it. A null addobject never equals a real source.
   */
  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    if (source.equals(add)) {
      cancelEditing(getLeftTable());
      addRows();
    }
    else if (source.equals(addall)) {
      cancelEditing(getLeftTable());
      addAllRows();
    }
    else if (source.equals(remove)) {
      cancelEditing(getRightTable());
      removeRows();
    }
    else if (source.equals(removeall)) {
      cancelEditing(getRightTable());
      removeAllRows();
    }
    else if (source.equals(addobject)) {
    	  cancelEditing(getLeftTable());
    	  addLeftObject();
      }
    
  }


  /**
   * Add is enabled only when the left table has rows and a selection, and add-all when it has any
   * rows; remove and remove-all follow the same rules for the right table. For example, three
   * unselected left rows and an empty right table give add off, add-all on and both remove buttons
   * off. The add-object button is not touched.
   */
  public void enableCenterButtons() {
    int leftrows = 0;
    int rightrows = 0;

    // The null checks let this run before both tables are assigned.
    if (left_table != null) {
      ArrayList rows = left_table.getRows();
      if (rows != null) {
        leftrows = rows.size();
      }
    }
    if (right_table != null) {
      ArrayList rows = right_table.getRows();
      if (rows != null) {
        rightrows = rows.size();
      }
    }

    if (leftrows == 0) {
      enableAddButton(false);
      enableAddAllButton(false);
    }
    else {
      if (left_table.getSelectedRowCount() > 0) {
        enableAddButton(true);
      }
      else {
        enableAddButton(false);
      }
      enableAddAllButton(true);
    }

    if (rightrows == 0) {
      enableRemoveButton(false);
      enableRemoveAllButton(false);
    }
    else {
      if (right_table.getSelectedRowCount() > 0) {
        enableRemoveButton(true);
      }
      else {
        enableRemoveButton(false);
      }
      enableRemoveAllButton(true);
    }
  }


  /**
   * Disabling removes every mouse listener on both tables, not only the double-click ones.
   * Enabling puts back the listeners removed by the last disable, or else adds one new
   * double-click listener per table.
   */
  public void enableRightLeftTables(boolean state) {
    left_table.setEnabled(state);
    right_table.setEnabled(state);
    // The right array is taken as non-null whenever the left one is, because the disable branch
    // sets them together.
    if (state == true && left_removed_listeners != null) {
      for (int i=0; i<left_removed_listeners.length; i++) {
        getLeftTable().addMouseListener(left_removed_listeners[i]);
      }
      for (int i=0; i<right_removed_listeners.length; i++) {
        getRightTable().addMouseListener(right_removed_listeners[i]);
      }
      left_removed_listeners = null;
      right_removed_listeners = null;
    }
    else if (state == true) {
      getLeftTable().addMouseListener(new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
          if (e.getClickCount() >= 2) {
        	cancelEditing(getLeftTable());
            addRows();
          }
        } // end mouseClicked
      }) ;
      getRightTable().addMouseListener(new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
          if (e.getClickCount() >= 2) {
        	cancelEditing(getRightTable());
            removeRows();
          }
        } // end mouseClicked
      }) ;

    }
    else {
      // A second disable returns here, so the saved listeners are not replaced by the now-empty
      // listener arrays.
      if (left_removed_listeners != null) {
        return;
      }
      // getMouseListeners returns an array copy, so removing listeners inside the loop is safe.
      MouseListener[] listeners = getLeftTable().getMouseListeners();
      for (int i=0; i<listeners.length; i++) {
        getLeftTable().removeMouseListener(listeners[i]);
      }
      left_removed_listeners = listeners;
      listeners = getRightTable().getMouseListeners();
      for (int i=0; i<listeners.length; i++) {
        getRightTable().removeMouseListener(listeners[i]);
      }
      right_removed_listeners = listeners;
    }

  }
  
  /**
   * Calls stopCellEditing, which commits the edited value; its boolean result is ignored, so an
   * editor that refuses to stop stays active.
   */
  public void cancelEditing(JTable table) {
	  TableCellEditor cellEditor = table.getCellEditor();
		if (cellEditor != null) {
			cellEditor.stopCellEditing();
		}
  }
  
}
