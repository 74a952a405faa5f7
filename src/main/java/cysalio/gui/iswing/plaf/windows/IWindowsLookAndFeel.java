/*
 * Windows look and feel that keeps the platform defaults and adds application entries on top.
 * Swing builds the defaults by calling initClassDefaults, initSystemColorDefaults and
 * initComponentDefaults on the same table in that order. Each override here first lets the parent
 * fill the table, then adds its own entries with putDefaults. The class step routes combo boxes to
 * IWindowsComboBoxUI and the color step adds two named colors. The component step copies parent
 * colors and fonts onto standard and custom component keys, sets sizes and insets, and binds the
 * ESC key to IOptionPaneCancelAction. getDefaults and initialize only add logging around the
 * parent.
 */
package cysalio.gui.iswing.plaf.windows;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import cysalio.util.Bug;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.ActionMap;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.ActionMapUIResource;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.InsetsUIResource;

public class IWindowsLookAndFeel extends WindowsLookAndFeel {

    public UIDefaults getDefaults() {
	Bug.laf("UID getDefaults top");
	// super.getDefaults builds the table through the three init methods below, so everything they
	// add is already in the table returned here.
	UIDefaults defaults = super.getDefaults();

	Bug.laf("UID return defaults, getDefaults complete\n");
	return defaults;
    }
    
    public void initialize() {
	Bug.laf("before initialize Windows");	
	super.initialize();
	if (Bug.DEBUGLAF)
	    Bug.laf("after Initialize windows look and feel.");	
    }

    protected void initClassDefaults(UIDefaults table){
	Bug.laf("before initClassDefaults - Windows");	
	super.initClassDefaults(table);
	String pkg = "com.sun.java.swing.plaf.windows.";
	String winpkg = "cysalio.gui.iswing.plaf.windows.";
	// Maps the combo box UI keys to IWindowsComboBoxUI by class name; Swing loads that class and
	// calls its static createUI for each combo box.
	Object[] uiDefaults = {
	    "ComboBoxUI", winpkg + "IWindowsComboBoxUI",
	    "ComboRendererUI", winpkg + "IWindowsComboBoxUI"
	};

	// These keys replace the parent's entries for the same keys.
	table.putDefaults(uiDefaults);
	Bug.laf("Initialize class defaults for Windows laf complete\n");
    }


    protected void initSystemColorDefaults(UIDefaults table){
	Bug.laf("before initSystemColrDefaults - Windows");
	super.initSystemColorDefaults(table);

	// Alternating key and color string pairs, as loadSystemColors expects.
	String[] iSystemColors = {
	    "focusHighlightColor",	"#FF0000",            	/* Red */
	    "progressColor",	"#316AC5"            		/* Color blue, used for completion bars */
	};
		
	// With false as the last argument, each string is decoded directly instead of being looked up
	// as a native system color. The focusHighlightColor stored here is later replaced by the
	// yellow entry in initComponentDefaults, which runs after this method and uses the same key;
	// progressColor stays and feeds ProgressBar.foreground.
	loadSystemColors(table, iSystemColors, false);
	Bug.laf("after initSystemColorDefaults - Windows\n");
    }
    
    protected void initComponentDefaults(UIDefaults table){    
	Bug.laf("Install component defaults for Windows");
	// Runs first so the table already holds the window, controlText, textHighlight and font
	// entries that the lookups below copy.
	super.initComponentDefaults(table);	

	// InsetsUIResource takes top, left, bottom, right, so text fields and areas get one pixel less
	// on the right, and password fields three on the left and none on the right.
	InsetsUIResource fieldMargin = new InsetsUIResource(2, 2, 2, 1);
	InsetsUIResource passwordMargin = new InsetsUIResource(2, 3, 2, 0);
	// The UIResource wrappers mark these values as look-and-feel defaults, which Swing's UI
	// classes replace on a look-and-feel change while leaving values a component set itself.
	ColorUIResource focusHighlight = new ColorUIResource(Color.yellow);

	ColorUIResource gridColor = new ColorUIResource(192,192,192);        /* grey */
	
	// Both fonts wrap the parent's Panel.font and Table.font entries so the many keys below share
	// them.
	FontUIResource panelFont = new FontUIResource(table.getFont("Panel.font"));
	// f must be present because it derives the SystemView.boxFont entry: the table font made plain
	// and one point smaller, so 12 becomes 11.
	Font f = table.getFont("Table.font");
	FontUIResource tableFont = new FontUIResource(table.getFont("Table.font"));

	/* Make the ESC key cancel option panes */
	ActionMap escMap = (ActionMap)UIManager.get("OptionPane.actionMap");
	// The map comes from the defaults UIManager holds at this moment, not from table; if there is
	// none, a new one is made. Either way it gains a cancel entry, which OptionPane.windowBindings
	// ties to the ESCAPE key.
	if (escMap == null)
	    escMap = new ActionMapUIResource();
	escMap.put("cancel", new IOptionPaneCancelAction());
	// Alternating key and value pairs. Each table.get reads the entry as it stands now, so a later
	// change to an entry such as window or controlText does not reach these keys. A key whose
	// source entry is absent is removed rather than set, because putDefaults treats a null value
	// as a removal.
	Object[] uiDefaults = {

	    "AlertDialog.size", new Dimension(500,500),	
	    "ComboBox.background", table.get("window"),
	    "ComboBox.font", tableFont,
	    "ComboBox.foreground", table.get("controlText"),
	    "ComboBox.selectionBackground", table.get("textHighlight"),
	    "ComboBox.selectionForeground", table.get("textHighlightText"),	    
	    "DebugConsole.size", new Dimension(500,400),	    
	    "Dialog.descriptionBackground", table.get("window"),
	    "Dialog.descriptionForeground", table.get("controlText"),
	    "DialogContentPanel.insets", new InsetsUIResource(15,15,20,15),
	    "DialogDescriptionArea.insets", new InsetsUIResource(0,0,0,0),
	    "DialogDescriptionArea.iconInsets", new InsetsUIResource(0,6,0,0),
	    "DialogDescriptionArea.textInsets", new InsetsUIResource(0,0,0,0),
	    "DiskBox.background", table.get("control"),
	    "DiskBox.foreground", table.get("controlText"),
	    "DiskBox.font", panelFont,
	    "DiskBox.focusHighlightColor", focusHighlight,
	    "DiskView.background", table.get("window"),	    
	    "DiskView.extentsFieldBackground", new ColorUIResource(Color.white),
	    "DiskView.extentsFieldForeground", new ColorUIResource(Color.black),
	    "DiskView.foreground", table.get("controlText"),
	    "DiskView.selectionBackground",table.get("textHighlight"),
	    "DiskView.selectionForeground",table.get("textHighlightText"),	    
	    "EditorPane.background", table.get("window"),
	    "EditorPane.caretForeground", table.get("textText"),
	    "EditorPane.foreground", table.get("controlText"),
	    "EditorPane.selectionBackground", table.get("textHighlight"),
	    "EditorPane.selectionForeground", table.get("textHighlightText"),	    
	    "Extent.focusHighlightColor", focusHighlight,
	    "Extent.selectionBackground", table.get("textHighlight"),
	    "Extent.selectionForeground", table.get("textHighlightText"),	    
	    "Extents.fieldFont", panelFont,
	    "GridMap.contentBackground", table.get("window"),
	    "GridMap.contentFont", tableFont,
	    "GridMap.contentForeground", table.get("controlText"),
	    "GridMap.gridColor", gridColor,
	    "GridMap.headerBackground", table.get("control"),
	    "GridMap.headerFont", panelFont,
	    "GridMap.headerForeground", table.get("controlText"),
	    "GridMap.selectionBackground", table.get("textHighlight"),
	    "GridMap.selectionForeground", table.get("textHighlightText"),	    
	    "List.focusCellHighlightBorder", new BorderUIResource.LineBorderUIResource(focusHighlight),
	    "List.foreground", table.get("controlText"),
	    "List.selectionBackground", table.get("textHighlight"),
	    "LogDisplay.size", new Dimension(750,500),
	    "LogDisplayWindow.minimumSize", new Dimension(700,410),
	    "MainFrame.size", new Dimension(800,640),	    
	    "Menu.selectionForeground", table.get("textHighlightText"),
	    "Menu.acceleratorSelectionForeground", table.get("textHighlightText"),    
	    "MenuItem.selectionForeground", table.get("textHighlightText"),
	    "MenuItem.selectionBackground", table.get("textHighlight"),	    
	    "MirrorBox.focusHighlightColor", focusHighlight,
	    "MirrorBox.background", table.get("window"),
	    "MirrorBox.foreground", table.get("textText"),
	    "MirrorBox.selectionBackground",table.get("textHighlight"),
	    "MirrorBox.selectionForeground",table.get("textHighlightText"),
	    "OptionPane.windowBindings", new Object[]{"ESCAPE", "cancel" },
	    "OptionPane.actionMap", escMap,	    	    
	    "PasswordField.caretForeground", table.get("textText"),
	    "PasswordField.font", tableFont,
	    "PasswordField.foreground", table.get("controlText"),
	    "PasswordField.margin", passwordMargin,
	    "PasswordField.selectionBackground", table.get("textHighlight"),
	    "PasswordField.selectionForeground", table.get("textHighlightText"),
	    "PerformanceConsole.size", new Dimension(700,350),
	    "PerformanceTool.contentBackground", table.get("window"),
	    "PerformanceTool.contentForeground", table.get("controlText"),
	    "ProgressBar.foreground", table.get("progressColor"),
	    "ProgressBar.selectionForeground", table.get("textHighlight"),
	    "ProgressBar.selectionBackground", table.get("textHighlightText"),	    	    
	    "PropertyPanel.background", table.get("window"),
	    "PropertyPanel.font", tableFont,
	    "PropertyPanel.foreground", table.get("controlText"),	    
	    "SnapshotBox.background", table.get("window"),
	    "SnapshotBox.foreground", table.get("textText"),
	    "SnapshotBox.focusHighlightColor", focusHighlight,
	    "SnapshotBox.selectionBackground", table.get("textHighlight"),
	    "SnapshotBox.selectionForeground", table.get("textHighlightText"),
	    "SplitPane.dividerSize", new Integer(7),
	    "StorageBox.focusHighlightColor", focusHighlight,	    	    	    
	    "SystemView.background", table.get("window"),
	    "SystemView.boxFont", new FontUIResource(new Font(f.getName(),Font.PLAIN, f.getSize()-1)),
	    "SystemView.boxForeground", table.get("controlText"),
	    "SystemView.boxBackground", table.get("control"),
	    "SystemView.focusHighlightColor", focusHighlight,	    	    
	    "SystemView.foreground", table.get("controlText"),
	    "SystemView.selectionBackground",table.get("textHighlight"),
	    "SystemView.selectionForeground",table.get("textHighlightText"),
	    "Table.focusCellHighlightBorder", new BorderUIResource.LineBorderUIResource(focusHighlight),
	    "Table.foreground", table.get("controlText"),
	    "Table.gridColor", gridColor,  // A nice web page-esqe grey
	    "Table.selectionBackground",table.get("textHighlight"),
	    "Table2Table.defaultSize", new Dimension(460,300),
	    "TaskDialog.defaultSize", new Dimension(400,300),
	    "TaskWizard.defaultSize", new Dimension(500,400),
	    "TextArea.caretForeground", table.get("textText"),
	    "TextArea.foreground", table.get("controlText"),    
	    "TextArea.margin", fieldMargin,
	    "TextArea.selectionBackground", table.get("textHighlight"),
	    "TextArea.selectionForeground", table.get("textHighlightText"),	    	    
	    "TextField.caretForeground", table.get("textText"),
	    "TextField.foreground", table.get("controlText"),
	    "TextField.gainFocusSelectAll",new Boolean(false),
	    "TextField.margin", fieldMargin,	    
	    "TextField.selectionBackground", table.get("textHighlight"),
	    "TextField.selectionForeground", table.get("textHighlightText"),
	    "TextPane.caretForeground", table.get("textText"),
	    "TextPane.foreground", table.get("controlText"),
	    "TextPane.background", table.get("window"),
	    "TextPane.selectionForeground", table.get("textHighlightText"),
	    "ToolTip.background", new ColorUIResource(255,255,180),
	    "ToolTip.foreground", table.get("infoText"),
	    "Tree.foreground", table.get("controlText"),
	    "Tree.textForeground", table.get("controlText"),
	    "Tree.selectionBackground", table.get("textHighlight"),
	    "Tree.selectionForeground", table.get("textHighlightText"),
	    "VirtualDisk.selectionForeground", table.get("textHighlightText"),
	    "VirtualDiskBox.background", table.get("control"),
	    "VirtualDiskBox.font", panelFont,
	    "VirtualDiskBox.foreground", table.get("controlText"),
	    "VirtualDiskBox.focusHighlightColor", focusHighlight,
	    "VirtualDiskView.background", table.get("window"),	    
	    "VirtualDiskView.extentsFieldBackground", new ColorUIResource(Color.white),
	    "VirtualDiskView.extentsFieldForeground", new ColorUIResource(Color.black),
	    "VirtualDiskView.foreground", table.get("controlText"),
	    "VirtualDiskView.selectionBackground",table.get("textHighlight"),
	    "LogicalUnit.selectionForeground", table.get("textHighlightText"),
	    "LogicalUnitBox.background", table.get("control"),
	    "LogicalUnitBox.font", panelFont,
	    "LogicalUnitBox.foreground", table.get("controlText"),
	    "LogicalUnitBox.focusHighlightColor", focusHighlight,
	    "LogicalUnitView.background", table.get("window"),	    
	    "LogicalUnitView.extentsFieldBackground", new ColorUIResource(Color.white),
	    "LogicalUnitView.extentsFieldForeground", new ColorUIResource(Color.black),
	    "LogicalUnitView.foreground", table.get("controlText"),
	    "LogicalUnitView.selectionBackground",table.get("textHighlight"),
	    
	    "VolumeBox.foreground", table.get("controlText"),
	    "VolumeBox.background", table.get("control"),
	    "VolumeBox.focusHighlightColor", focusHighlight,
	    "VolumeBox.selectionBackground", table.get("textHighlight"),
	    "VolumeBox.selectionForeground", table.get("textHighlightText"),
	    "VolumeView.background", table.get("window"),
	    "VolumeView.boxFont", tableFont,
	    "VolumeView.foreground", table.get("controlText"),
	    "VolumeView.selectionBackground", table.get("textHighlight"),
	    "Wizard.descriptionBackground", table.get("window"),
	    "Wizard.descriptionFont", tableFont,
	    "Wizard.descriptionForeground", table.get("controlText"),	    
	    "focusHighlightColor", new ColorUIResource(Color.yellow),
	    "textGainFocusSelectAll",new Boolean(false)	    		    
	};
	
	// Keys shared with the parent's defaults take these values, so ComboBox.font becomes the table
	// font and Table.gridColor the grey 192,192,192.
	table.putDefaults(uiDefaults);
	Bug.laf("Install component defaults for Windows complete\n");
    }
}
