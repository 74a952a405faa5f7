package cysalio.gui.logtasks;

import cysalio.be.command.ACLCommandStrings;
import cysalio.be.command.ACLPermissions;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.log.Log;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.realm.RealmFactory;
import cysalio.gui.GuiConstants;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.actions.SaveTableAction;
import cysalio.gui.iswing.IButton;
import cysalio.gui.iswing.IComboBox;
import cysalio.gui.iswing.IGridBagConstraints;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IMenuBar;
import cysalio.gui.iswing.IMenuItem;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.iswing.ISeparator;
import cysalio.gui.iswing.ITextField;
import cysalio.gui.logtasks.dump.ExportLogAction;
import cysalio.gui.main.HelpFactory;
import cysalio.gui.view.LogPropertyDialog;
import cysalio.gui.widgets.AbstractFrame;
import cysalio.gui.widgets.InsetsPanel;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.StatusBar;
import cysalio.gui.widgets.event.ExplorerViewDoubleClickEvent;
import cysalio.gui.widgets.event.ExplorerViewDoubleClickListener;
import cysalio.gui.widgets.table.ManagedObjectTable;
import cysalio.gui.widgets.table.ManagedObjectTableModel;
import cysalio.gui.widgets.table.TableScroller;
import cysalio.gui.widgets.util.FrameList;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.Bug;
import cysalio.util.IResource;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.help.BadIDException;
import javax.help.HelpBroker;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.UIManager;

public class LogDisplayWindow
    extends AbstractFrame
    implements
        ActionListener,
        ExplorerViewDoubleClickListener,
        MouseListener,
        ComponentListener {

    /** minimum size for log dialog */ 
    public static final Dimension minSize = 
        UIManager.getDimension("LogDisplayWindow.minimumSize");

    /** resource handle */
    IResource res = ICommon.task_resource;

    /** currently selected objects */
    ISelection selection;
  
    /** dns name */
    String dnsname = null;

    /** filter menu */
    IMenuItem filter = null;

    /** exit menu */
    IMenuItem exit = null;

    /** save menu */
    IMenuItem save = null;

    /** export menu */
    IMenuItem export = null;

    /** about menu */
    IMenuItem about = null;

    /** purge menu */
    IMenuItem purge = null;

    /** table panel */
    IPanel tablePanel = new InsetsPanel(InsetsFactory.getInsets(5,5,5,5));
    
    /** query indication panel */
    QueryIndicationPanel indicationPanel = null;

    /** log filter expert dialog */
    LogFilterExpertDialog filter_dialog = null;

    /** file chooser to save files */
    JFileChooser fc = new JFileChooser();

    /** table model of the log table */
    ManagedObjectTableModel logTableModel = null;

    /** field to hold total number of records */
    ILabel record_TF = null;

    /** button to open filter dialog */
    IButton filter_btn = null;

    /** field to hold currently available log entry range */
    ITextField currentAt_TF = null;

    /** combo box to select chunk size */
    IComboBox chunk_CB = null;

    /** left arrow button with double left arrow image 
        used to go to the first chunk of records */
    IButton left2_arr_btn = null;

    /** right arrow button with double right arrow image 
        used to go to the last chunk of records */
    IButton right2_arr_btn = null;

    /** left arrow button with left arrow image */
    IButton left_arr_btn = null;

    /** right arrow button with right arrow image */
    IButton right_arr_btn = null;

    /** type filter value */
    String type = null;

    /** before and after datetime value */
    String before_after = null;
    
    /** severity filter value */
    String severity = null;

    /** log type filter value */
    String logType = null;

    /** datetime filter value */
    String datetime = null;

    /** boolean true if moving forward pressing right arrow */
    boolean movingForward = true;

    /** a counter to know where to start quering */
    int startAt = 1;

    /** current log entry position */
    int currentAt = 0;

    /** number of records queried per chunk */
    int stepSize = 100;

    /** number of records received by the last query */
    int lastQueryReceived = 0;

    /** Scrollable table */
    TableScroller tableScroller = null;

    /** status bar holding the icon and text */
    StatusBar status_bar = null;

    /** reference to managed object */
    ManagedObject mo = null;

    /** menu bar fore this window */
    IMenuBar menuBar = new IMenuBar();

    /** flag to indicate no more raws to display */
    boolean nomoreData = false;

    /** boolean true if can show window */
    boolean showWindow = true;

    /** boolean true if loading the first record from the latest */
    boolean loadLatestFirst = true;

    /** hold the total number of records */
    int total_records = 0;

    /** constructor 
     * @param title string of window title
     * @param selection of elements
     * @param dns_name dns name */
    public LogDisplayWindow(String title, ISelection selection, String dns_name) {
        //set the window title
        super(title);

        //set selection
        this.selection = selection;

        //set dns name
        this.dnsname = dns_name;

        //init log
        mo = selection.elementAt(0);

        //set icon
        if (ISystemUtil.getInstance().isWindowsPlatform())
        {
            this.setIconImage(ICommon.images.SMALL_APPLICATION.getImage());
        }
        else
        {
            this.setIconImage(ICommon.images.UNIX_MINIMIZED_DESKTOP.getImage());
        }

        //set exit window
        setupWindowExit(); 

        //create and add menubar
        createMenuBar();

        //create main window component
        IPanel myRootPanel = new IPanel();
        IPanel center = new IPanel();

        //set root panel layout
        myRootPanel.setLayout(new BorderLayout());
        center.setLayout(new BorderLayout());
        
        //add chunks panel
        center.add(createChunkPanel(), BorderLayout.NORTH);

        //get total records
        total_records = getTotalLogRecords(dnsname, severity, logType, before_after, datetime);

        //create scrollable table panel and add
        tablePanel.setLayout(new BorderLayout());
        tablePanel.setBackground(UIManager.getColor("Table.background"));
        center.add(tablePanel, BorderLayout.CENTER);

        //create query indication panel and add
        indicationPanel = new QueryIndicationPanel(dnsname);
        center.add(indicationPanel, BorderLayout.SOUTH);

        //create status bar list
        ArrayList icons = new ArrayList(), texts = new ArrayList();

        //create status bar and add
        icons.add(ICommon.images.BLANK_SM);
        icons.add(ICommon.images.BLANK_SM);
        texts.add("");
        texts.add(ICommon.resource.getText("statusBar_CONNECTION_STATUS_CONNECTED"));
        status_bar = new StatusBar(icons, texts);
        myRootPanel.add(status_bar, BorderLayout.SOUTH);

        //add main panel
        this.getContentPane().add(myRootPanel);

        //set default size
        setPreferredWindowSize(UIManager.getDimension("LogDisplay.size"));
        this.addComponentListener(this);

        //always center the dialog
        this.centerOnOwner();

        //add center
        myRootPanel.add(center, BorderLayout.CENTER);

        //create filter dialog
        filter_dialog =
            new LogFilterExpertDialog(this, title, selection, stepSize);

        //load first chunk of records
        lastQueryReceived = updateTable(dnsname, null, logType, null, null, stepSize);

        // With no records, showWindow turns false and no table is created. tableScroller then
        // stays null.
        if (lastQueryReceived == 0)
        {
            displayMessage(tablePanel, 
                           res.getText("logViewLog_NO_LOG_RECORD_MESSAGE"));
            nomoreData = true;
            showWindow = false;
        }
        else
        {
            ManagedObjectTable table = (ManagedObjectTable)tableScroller.getTable();

            table.setFileName
            (ICommon.resource.getText("table_file_name_log_view_LOGS"));

            table.setName
            (ICommon.resource.getText("table_name_log_view_LOGS"));

            table.addExplorerViewDoubleClickListener(this);

            tablePanel.setBackground(tableScroller.getBackground());

            if (lastQueryReceived < stepSize)
                nomoreData = true;
            updateTotalNumberField(total_records);
        }
        updatePointers();
    }

    public void updateQueryIndicationPanel(String indication[])
    {
        indicationPanel.updateQueryIndicationPanel(indication);
    }
      
    public String getDnsName()
    {
        return dnsname;
    }

    /** set preferred window size.
     * @param size window size */
    public void setPreferredWindowSize(Dimension size) {
        this.setSize(size);
    }

    /** add a menu.
     * @param menu menu item to add. */
    private void addMenu(IMenu menu) {
        menuBar.add(menu);
        registerMenu(menu);
    }

    /** set help menu.
     * @param helpMenu help menu. */
    private void setHelpMenu(IMenu helpMenu) {
        menuBar.setHelpMenu(helpMenu);
        registerMenu(helpMenu);
    }

    /** create menu bar. */
    private void createMenuBar() {
        IMenu viewMenu = new IMenu(res.getText("log_MENU_FILE_NAME"));
        viewMenu.setMnemonic(res.getMnemonic("log_MENU_FILE_NAME"));

        IMenu filterMenu = new IMenu(res.getText("log_MENU_FILTER_NAME"));
        filterMenu.setMnemonic(res.getMnemonic("log_MENU_FILTER_NAME"));

        IMenu helpMenu = new IMenu(res.getText("log_MENU_HELP_NAME"));
        helpMenu.setMnemonic(res.getMnemonic("log_MENU_HELP_NAME"));

        this.addMenu(viewMenu);
        this.addMenu(filterMenu);
        this.setHelpMenu(helpMenu);

        //
        // create menu items
        //
        //filter
        filter = new IMenuItem(res.getText("log_MENUITEM_FILTER_NAME"));
        filter.setMnemonic(res.getMnemonic("log_MENUITEM_FILTER_NAME"));
        // exit
        exit = new IMenuItem(res.getText("log_MENUITEM_EXIT_NAME"));
        exit.setMnemonic(res.getMnemonic("log_MENUITEM_EXIT_NAME"));
        // save
        SaveTableAction action = new cysalio.gui.actions.SaveTableAction
            (this, selection, "SAVE_TABLE_AS", res.getText("log_SAVE_FILE_NAME"));
        save = new IMenuItem(action);

        //export
        ExportLogAction export_action = new ExportLogAction(this, mo, selection);
        export = new IMenuItem(export_action);

        // purge
        PurgeLogAction purge_action = new PurgeLogAction(this, selection);
        purge = new IMenuItem(purge_action);

        // about
        about = new IMenuItem(res.getText("log_MENUITEM_ABOUT_NAME"));
        about.setMnemonic(res.getMnemonic("log_MENUITEM_ABOUT_NAME"));

        // save feature is only shown if the preferences say so
        if (ICommon.up.getBooleanPreference("showSaveTableFeature"))
        {
            viewMenu.add(save);
        }

        //check if export allowed
        if (!ACLPermissions.getInstance().hasPermission
            (ACLCommandStrings.MENU_PURGE_LOG, dnsname))
        {
            Bug.acl("ExportLog: no access permissions");
        }
        else 
        {
            if (ICommon.up.getBooleanPreference("showExportLogFeature"))
            {
                viewMenu.add(export);
            }
            viewMenu.add(purge);
        }
        viewMenu.add(new ISeparator());
        viewMenu.add(exit);
        filterMenu.add(filter);
        helpMenu.add(about);
        // system menu
        this.setJMenuBar(menuBar);

        // add listeners
        exit.addActionListener(this);
        filter.addActionListener(this);
        about.addActionListener(this);
    }

    /** this method exit the window to return to the previous window. */
    private void setupWindowExit() {
        // set default close operation
        this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        // register close/exit window listener
        this.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    dispose();
                }
            });
    }

    /** create top panel to hold the label: total records and text field.
     * @return panel. */
    private IPanel createChunkPanel() {
        /** Layout manager for frame **/
        IGridBagConstraints gridbagCon = new IGridBagConstraints();

        GridBagLayout gbLayout = new GridBagLayout();


        IPanel chunksPanel = new IPanel();

        //set layout
        chunksPanel.setLayout(gbLayout);
        ILabel total_records_LB = new ILabel(res.getText("log_TOTAL_RECORD_LABEL"));
        ILabel currentAt_LB = new ILabel(res.getText("log_CURRENT_AT_LABEL"));
        ILabel chunk_LB = new ILabel(res.getText("log_CHUNK_SIZE_LABEL"));

        //create field to hold the total number of records
        record_TF = new ILabel(" "); 
        
        //create button to open filter selection
        filter_btn = new IButton(ICommon.images.LOG_SM);

        //create text field to hold the current record position
        currentAt_TF = new ITextField(GuiConstants.LOG_TOTAL_RECORD_LENGTH); 
        currentAt_TF.setEditable(false);
        currentAt_TF.setBackground(getBackground());

        //combo box to hold the chunk size
        chunk_CB = new IComboBox();
        chunk_CB.addItem(res.getText("log_DISPLAY_INTERVAL_100"));
        chunk_CB.addItem(res.getText("log_DISPLAY_INTERVAL_200"));
        chunk_CB.addItem(res.getText("log_DISPLAY_INTERVAL_500"));
        chunk_CB.addItem(res.getText("log_DISPLAY_INTERVAL_800"));
        // The listener is added after the items. Adding the first item selects it and fires an
        // action event, and actionPerformed would then run while filter_dialog is still null.
        chunk_CB.addActionListener(this);

        // get tool tips
        String filter_txt = res.getText("log_FILTER_BUTTON_TOOLTIP");
        String next_txt = res.getText("log_NEXT_BUTTON_TOOLTIP");
        String last_txt = res.getText("log_END_BUTTON_TOOLTIP");
        String back_txt = res.getText("log_BACK_BUTTON_TOOLTIP");
        String begin_txt = res.getText("log_BEGIN_BUTTON_TOOLTIP");

        //create double left and double right arrow buttons
        left2_arr_btn =
            new IButton(ICommon.images.ARROW_2_LEFT);
        left_arr_btn =
            new IButton(ICommon.images.ARROW_LEFT);
        right_arr_btn =
            new IButton(ICommon.images.ARROW_RIGHT);
        right2_arr_btn =
            new IButton(ICommon.images.ARROW_2_RIGHT);

        //set listeners
        filter_btn.addActionListener(this);
        left2_arr_btn.addActionListener(this);
        left_arr_btn.addActionListener(this);
        right_arr_btn.addActionListener(this);
        right2_arr_btn.addActionListener(this);

        //set tool tips
        filter_btn.setToolTipText(filter_txt);

        left2_arr_btn.setToolTipText(begin_txt);

        left_arr_btn.setToolTipText(back_txt);

        right_arr_btn.setToolTipText(next_txt);

        right2_arr_btn.setToolTipText(last_txt);

        //Insets
        Insets insets      = InsetsFactory.getInsets(5, 5, 5, 5);
        Insets insets_left = InsetsFactory.getInsets(5, 0, 5, 5);


        int row = 0, column = 0;
        int colspan = 1, rowspan = 1;

        //because using gridbag layout
        gridbagCon.gridwidth = colspan; // 1 cell wide
        gridbagCon.gridheight = rowspan; // 1 cell high
        gridbagCon.anchor = GridBagConstraints.WEST;
        gridbagCon.fill   = GridBagConstraints.NONE;
        gridbagCon.weightx = 0;
        gridbagCon.weighty = 0;
        gridbagCon.insets = insets;

        gridbagCon.gridx = column++;	
        chunksPanel.add(filter_btn,gridbagCon);

        //ILabel to add space between filter btn and total records
        gridbagCon.gridx = column++;
        chunksPanel.add(new ILabel("      "));
        
        gridbagCon.gridx = column++;
        gridbagCon.gridy = row;	
        chunksPanel.add(currentAt_LB,gridbagCon);

        gridbagCon.gridx = column++;	
        chunksPanel.add(currentAt_TF,gridbagCon);

        //skip a column
        gridbagCon.gridx = column++;	

        //chunk size label
        gridbagCon.gridx = column++;	
        chunksPanel.add(chunk_LB,gridbagCon);

        gridbagCon.gridx = column++;	
        chunksPanel.add(chunk_CB,gridbagCon);

        //ILabel to add space between down and buttons
        gridbagCon.gridx = column++;
        chunksPanel.add(new ILabel("  "));

        //create inner panel to hold both
        IPanel arrPanel = new IPanel();
        // One row of four equal cells keeps the arrow buttons the same size.
        arrPanel.setLayout(new GridLayout(1, 4, 1, 1));
        arrPanel.add(left2_arr_btn);
        arrPanel.add(left_arr_btn);
        arrPanel.add(right_arr_btn);
        arrPanel.add(right2_arr_btn);
       
        gridbagCon.gridx = column++;
        gridbagCon.gridwidth = 2;
        chunksPanel.add(arrPanel,gridbagCon);

        return chunksPanel;
    }
  
    public boolean showWindow()
    {
        return showWindow;
    }

    /** update the view of the: number of records
     */
    public void updateTotalNumberField(int total_records) 
    {   
        //update number of records view
        setTotalLogRecords(String.valueOf(total_records));
        this.total_records = total_records;
    }
    
    private void setTotalLogRecords(String total)
    {
        indicationPanel.updateTotalNumber(total);
    }

    /** update pointers fields to show the range */
    public void updatePointers()
    {
        StringBuffer range = new StringBuffer();

        int startAtVal = startAt;

        // Only the shown start is clamped. The end of the range still uses the raw startAt.
        if (startAtVal < 1)
        {
            //double-check
            startAtVal = 1;
        }
        range.append(String.valueOf(startAtVal));
        range.append("--");
        // The end of the range is the last record shown. Example: startAt 101 with 100 received
        // shows "101--200"; with 0 received and startAt 1 it shows "1--0".
        range.append(String.valueOf((startAt - 1) + lastQueryReceived));

        //add to total records
        currentAt_TF.setText(range.toString());

        //enable buttons based on range and available records
        enableButtons();  
    }
  
    public void updatePointers(int total_number, int last)
    {
        StringBuffer range = new StringBuffer();

        this.lastQueryReceived = last;

        this.total_records = total_number;

        //add to total records
        updatePointers();
    }

    public void resetStartAtValue(int newStartAtValue)
    {
        this.startAt = newStartAtValue;
        // A new start position always resumes moving forward.
        movingForward = true;
    }

    /** method to set if to load the record from last n-chunck
        and then load the the rest of the chunk either in front or in back
        depending on the arrow button pressed */
    public void setLoadRecordFromLatest(boolean loadLatest)
    {
        this.loadLatestFirst = loadLatest;
    }

    /** enable buttons depending on where the range is in comparason to
        total number of available records. 
        left and double left buttons are enabled when startAt is != 1 meaning
        not yet at the begining of the range.
        right and double right buttons are enabled when startAt + records received 
        is <= total_records */
    public void enableButtons()
    {
        if (startAt != 1)
        {
            //enabled buttons
            left2_arr_btn.setEnabled(true);
            left_arr_btn.setEnabled(true);
        }
        else
        {
            //disable buttons
            left2_arr_btn.setEnabled(false);
            left_arr_btn.setEnabled(false);
        }

        // startAt + lastQueryReceived is the first record after the shown chunk. Example: startAt
        // 101, 100 received, total_records 250: 201 <= 250, so the right arrows stay on.
        if (startAt + lastQueryReceived <= total_records)
        {
            //enabled buttons
            right2_arr_btn.setEnabled(true);
            right_arr_btn.setEnabled(true);
        }
        else
        {
            //disable buttons
            right2_arr_btn.setEnabled(false);
            right_arr_btn.setEnabled(false);

            // At the end of the range, a full chunk still clears nomoreData. Example: startAt 101,
            // 100 received, total_records 200.
            if (lastQueryReceived == stepSize)
            {
                //reset indication showing no more log records
                nomoreData = false;
            }
        }
    }

    private void setRightArrowButtons(boolean state)
    {
        if (state)
        {
            //enabled buttons
            right2_arr_btn.setEnabled(true);
            right_arr_btn.setEnabled(true);
        }
        else
        {
            //disable right buttons
            right2_arr_btn.setEnabled(false);
            right_arr_btn.setEnabled(false);
        }
    }

    /** reset range field */
    public void resetRangeField()
    {
        this.currentAt_TF.setText("");
    }
  
    public void enableSaveButton()
    {
        save.setEnabled(true);
    }

    public void disableSaveButton()
    {
        save.setEnabled(false);
    }

    public void removeAllRows()
    {
        // Requires tableScroller to have been created by a successful updateTable.
        ManagedObjectTable table = (ManagedObjectTable)tableScroller.getTable();
        //first remove all rows
        if (table != null)
            table.removeRows(table.getRows());
        disableSaveButton();
        repaint();
    }

    public void setFilterWindow(LogFilterExpertDialog filter_dialog)
    {
        this.filter_dialog = filter_dialog;
    }

    public void resetWindow()
    {
        //reset step size, reset start at, reset combo and text field
        stepSize = 100;

        startAt = 1;

        //reset before_after value
        before_after = ICommon.task_resource.getText("log_PURGE_BEFORE_VALUE");

        //reset combo to index 0
        chunk_CB.setSelectedIndex(0);

        currentAt_TF.setText("");

        //remove table panel
        Component [] com = tablePanel.getComponents();

        // Only the first TableScroller found is removed. The tableScroller field keeps its
        // reference, and updateTable puts it back.
        for (int i = 0; i < com.length; i++)
        {
            if (com[i] instanceof TableScroller)
            {
                tablePanel.remove(com[i]);
                break;
            }
        }

        //refresh repaint
        validate();
        repaint();
    }

    /** this method takes the query return and populate fields */
    public int updateTable(String dnsname, String severity, 
                            String logType, String before_after, 
                            String datetime, int stepSize)
    {
        // The filter values are kept in fields so the arrow buttons and reloads repeat the same
        // query with a new startAt.
        this.before_after = before_after;
        this.severity = severity;
        this.logType = logType;
        this.datetime = datetime;

        ArrayList values = retrieveLogs(dnsname, severity, logType, before_after, datetime, stepSize);
        //check if no more records
        if ((values == null) || (values.size() == 0)) 
        {
            disableSaveButton();
            return 0;
        }

        //enable save
        enableSaveButton();

        //check if table panel already there
        if (tableScroller != null)
        {
            ManagedObjectTable table = (ManagedObjectTable)tableScroller.getTable();
            //first remove all rows
            removeAllRows();
            //add rows
            table.addRows(values);
            // resetWindow takes the scroller out of the panel; put it back to show the rows
            if (tableScroller.getParent() != tablePanel)
                tablePanel.add(tableScroller, BorderLayout.CENTER);
        }
        else //just add
        {
            tableScroller = getTable(values);
            tablePanel.add(tableScroller, BorderLayout.CENTER);
        }
        // Every successful load makes the frame visible. This happens even during the constructor,
        // as soon as the first chunk arrives.
        setVisible(true);

        if (values.size() != 0)
            enableSaveButton();
        return values.size();
    }


    /** create and fill up table.
     * @param values list of log records.
     * @return scrollable table panel. */
    private TableScroller getTable(ArrayList values) {         
        ManagedObjectTable table = null;

        logTableModel  = new ManagedObjectTableModel(values);
        table = new ManagedObjectTable(logTableModel, selection, 1, false);

        TableScroller scroller = new TableScroller(table, false);

        return scroller;
    } 

    private ArrayList retrieveLogs(String dnsname, String severity, 
                                    String logType, String before_after, 
                                    String datetime, int stepSize)
    {
        // startAt is 1-based and the realm query takes a 0-based offset, so startAt 101 with
        // stepSize 100 asks for offset 100, count 100. loadLatestFirst is passed through unchanged
        // and decides which end of the log the query reads from.
        return getRealm().queryLogs(severity, logType, before_after, datetime, startAt - 1, stepSize, loadLatestFirst);
    }

    public int getTotalLogRecords(String dnsname, String severity, 
                                  String logType, String before_after, 
                                  String datetime)
    {
        return getRealm().getTotalLogRecordNumber(severity, logType, before_after, datetime);
    }
  
    public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();
        Object source = e.getSource();

        //set step size depending on chunk size 
        stepSize = getStepSize();

        // display filter dialog.
        if (source == filter || source == filter_btn) {
            filter_dialog.centerOnOwner();
            //set default date
            filter_dialog.resetDateTime();
            filter_dialog.show();
        }
        else if (source == exit)
        {
            //exit window - do cleanup and dipose        
            dispose();
        }
        else if (source == purge)
        {
        }

        // action buttons
        if (command.equals(ICommon.resource.getText("ok_BUTTONLABEL"))) {
            this.okAction(e);
        } else if (command.equals(ICommon.resource.getText("cancel_BUTTONLABEL")))  
            this.cancelAction(e);
        else if (command.equals(ICommon.resource.getText("help_BUTTONLABEL")))  
            this.helpAction(e);
        else if (source == left_arr_btn)
        {
            //action to take place previous chunck of records
            
            //Refresh total number of log records available
            total_records = getTotalLogRecords(dnsname, severity, logType, before_after, datetime);
            
            //check to see if not at end of range and there is more records 
            if (startAt <= stepSize)
            {
                startAt = 1;
            }
            else startAt = (startAt - stepSize); 

            //set cursor to wait
            this.setCursor(new Cursor(Cursor.WAIT_CURSOR));

            //update status bar
            status_bar.setStatusText(res.getText("log_LOG_STATUS_BAR_LOADING_TEXT"));

            //make new query to server to retrieve previous records
            lastQueryReceived = updateTable(dnsname, severity, logType, before_after, datetime, stepSize);

            //reset to default cursor
            this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

            //clear status bar
            status_bar.clearStatusText();

            //set step size depending on chunk size 
            stepSize = getStepSize();

            if (lastQueryReceived == 0)
            {
                displayMessage(tablePanel, 
                               res.getText("logViewLog_NO_MORE_RECORDS_MESSAGE"));
                nomoreData = true;
                //there is no logs to display so disable save menu button
                disableSaveButton();
            }
            else
            {
                if (lastQueryReceived < stepSize)
                {
                    nomoreData = true;
                }
                else
                {
                    //reset indication showing no more log records
                    nomoreData = false;
                }
                //update pointers and refresh buttons
                updatePointers();

                //enable save button
                enableSaveButton();

            }
            updateTotalNumberField(total_records);
            this.repaint();
            // Stepping back restores forward direction. The right arrow sets it false.
            movingForward = true;
        }
        else if (source == left2_arr_btn)
        {
            //reset startat to the begining of range
            startAt = 1;
            //load from the begining
            loadFirstChunk();

            movingForward = true;
        }
        else if (source == right_arr_btn)
        {
            //action to take place next chunck of records

            //Refresh total number of log records available
            total_records = getTotalLogRecords(dnsname, severity, logType, before_after, datetime);

            //check to see range exedes total records. 
            //If does use the different between total and row count to get the remaining
            //records.
            if ((startAt + stepSize) > total_records)
            {
                startAt = startAt + lastQueryReceived;
                stepSize = total_records - startAt + 1;
            }
            else startAt = startAt + lastQueryReceived;
            
            //set cursor to wait
            this.setCursor(new Cursor(Cursor.WAIT_CURSOR));

            //update status bar
            status_bar.setStatusText(res.getText("log_LOG_STATUS_BAR_LOADING_TEXT"));

            //make new query to server to retrieve next records
            lastQueryReceived = updateTable(dnsname, severity, logType, before_after, datetime, stepSize);

            //reset to default cursor
            this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

            //clear status bar
            status_bar.clearStatusText();

            if (lastQueryReceived == 0)
            {
                displayMessage(tablePanel, 
                               res.getText("logViewLog_NO_MORE_RECORDS_MESSAGE"));
                
                //disable since there is no log records to display
                disableSaveButton();
            }
            else
            {
                //update pointers and refresh buttons
                updatePointers();
                updateTotalNumberField(total_records);

                //enable save button
                enableSaveButton();
            }
            updateTotalNumberField(total_records);
            this.repaint();
            movingForward = false;

            //set step size depending on chunk size 
            stepSize = getStepSize();
 
        }
        else if (source == right2_arr_btn)
        {
            loadLastChunk();
        }
        // combo box for chunk size
        else if (source == chunk_CB)
        {
            //set step size depending on chunk size 
            this.stepSize = Integer.valueOf((String)chunk_CB.getSelectedItem()).intValue();
            //change step size in filter dialog
            filter_dialog.setStepSize(this.stepSize);
        }
        else if (source == about)
        {
            helpAction(e);
        }
    }

    public int getStepSize()
    {
        //set step size depending on chunk size 
        stepSize = Integer.valueOf((String)chunk_CB.getSelectedItem()).intValue();
        return stepSize;
    }

    private void loadLastChunk()
    {
        //set cursor to wait
        this.setCursor(new Cursor(Cursor.WAIT_CURSOR));

        //Refresh total number of log records available
        total_records = getTotalLogRecords(dnsname, severity, logType, before_after, datetime);

        // Aims the last chunk at the end of the log. Example: 250 records, stepSize 100:
        // startAt 151, so the query uses offset 150 and count 100 and returns records 151..250.
        startAt = total_records - stepSize + 1;

        // A log shorter than one chunk starts at record 1.
        if (startAt <= 1)
        {
            startAt = 1;
        }
        reloadLogData();

        //reset to default cursor
        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        updateTotalNumberField(total_records);

        updatePointers();

        enableButtons();
    }


    private void loadFirstChunk()
    {
        //set cursor to wait
        this.setCursor(new Cursor(Cursor.WAIT_CURSOR));

        startAt = 1;

        //Refresh total number of log records available
        total_records = getTotalLogRecords(dnsname, severity, logType, before_after, datetime);

        reloadLogData();

        //reset to default cursor
        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        updateTotalNumberField(total_records);

        enableButtons();
    }

    public void doViewDoubleClick(ExplorerViewDoubleClickEvent e)
    {
        // Rows are cast to Log, so every row in the table must be a Log.
        Log clickedNode = (Log)e.getClickedNode();

        new LogPropertyDialog(this, clickedNode).setVisible(true);

    }

    public int reloadLogData()
    {
        removeAllRows();

        lastQueryReceived = updateTable(dnsname, severity, logType, before_after, datetime, stepSize);
        // A short chunk marks the end of the data. A full chunk may still have more after it.
        if (lastQueryReceived < stepSize)
        {
            nomoreData = true;
        }
        else
        {
            //reset indication showing no more log records
            nomoreData = false;
        }
        this.repaint();

        //update pointers and refresh buttons
        updatePointers();

        // Returns the stored total_records, not the number of rows loaded. The row count is in
        // lastQueryReceived.
        return total_records;
    }
    /** get realm 
     * @return reference to realm */
    public Realm getRealm() {
        return RealmFactory.getRealm(dnsname);
    }

    /** action for OK button.
     * @param e action event. */
    public void okAction(ActionEvent e) {
        dispose();
    }

    /** action for cancel button. 
     * @param e action event. */
    public void cancelAction(ActionEvent e) {
        dispose();
    }

    public void doTask(){
    }
  
    /** action for help.
     * @param e action event. */
    public void helpAction(ActionEvent e) {
        this.displayHelp("view_logs");
    }

    /** display help window.
     * @param helpID help id. */
    public void displayHelp(String helpID) {
        // get help broker.
        HelpBroker hb = HelpFactory.getHelpBroker(this.getRealm().getDiskSubsystem());

        // set helpid, backup position to top and finally set help window displayed
        try {
            hb.setCurrentID(helpID);
        } catch (BadIDException ex) {
            Bug.warn("TaskDialog: bad help id: "+ex.getID());
            // Falls back to the "top" help id. If that is also missing, the help window is not
            // shown.
            try {
                hb.setCurrentID("top"); // backup position.
            } catch (BadIDException ignore) {
                Bug.warn("Cannot show help");
                return;
            }
        }
        hb.setDisplayed(true);
    }

    /** display message info.
     * @param panel panel to display message from.
     * @param msg message. */
    public static void displayMessage(IPanel panel, String msg) {
        MessageDialogFactory.displayInfoMessage
            (panel, msg, 
             ICommon.task_resource.getText("log_LOG_DISPLAY_INFO_WINDOW_TITLE"));
    }

    public void mouseClicked(MouseEvent e)
    {
    }

    public void mousePressed(MouseEvent e)
    {

    }

    public void mouseReleased(MouseEvent e)
    {
    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e)
    {
    }

    public void componentResized(ComponentEvent e) {
        boolean mustSet = false;
        Dimension d = getSize();
        // check width
        if (d.width < minSize.width) {
            mustSet = true;
            d.width = minSize.width;
        }
        if (d.height < minSize.height) {
            mustSet = true;
            d.height = minSize.height;
        }
        if (mustSet) {
            // Resizing here fires componentResized again. On that pass the size already meets the
            // minimum, so mustSet stays false and the calls stop.
            setPreferredWindowSize(d);
        }
        // The size is stored on every resize, including sizes that were just raised to the
        // minimum.
        ICommon.up.setPreference("LogDisplay.size", d);
    }

    public void componentMoved(ComponentEvent e) {
    }

    public void componentShown(ComponentEvent e) {
    }

    public void componentHidden(ComponentEvent e) {
    }

    public void windowClosing(WindowEvent e) {
        // Also removes this frame from the shared frame list.
        setVisible(false);
        FrameList.getInstance().remove(this);
    }
}
