/*
 * Extends the Motif look and feel with the application's UI class mappings, system colours and a
 * large table of component defaults, writing each into the UIDefaults that the base class builds.
 * Swing's base look-and-feel getDefaults creates the table and calls initClassDefaults,
 * initSystemColorDefaults and initComponentDefaults in that order, so each override runs after the
 * matching super call and after the earlier stage. That order lets initComponentDefaults read
 * colours such as "control" and "window" already replaced by the system colour table here. Every
 * override calls super first, then puts its own key/value pairs, so keys given here replace the
 * base values.
 */
package cysalio.gui.iswing.plaf.motif;

import com.sun.java.swing.plaf.motif.MotifBorders;
import com.sun.java.swing.plaf.motif.MotifLookAndFeel;

import cysalio.gui.widgets.border.IBorderFactory;
import cysalio.gui.widgets.border.ThinBevelBorder;
import cysalio.util.Bug;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.UIDefaults;
import javax.swing.border.Border;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.InsetsUIResource;

/**
 * This class adds the application's add-ons to the basic Java Motif look and feel.
 */

public class IMotifLookAndFeel extends MotifLookAndFeel {

    /**
     * Only wraps the base getDefaults with trace messages; the three init overrides below run
     * inside the super call.
     */
    public UIDefaults getDefaults() {
        Bug.laf("UID getDefaults top - Motif");
        UIDefaults uid = super.getDefaults();
        Bug.laf("UID return defaults, getDefaults complete\n");
        return uid;
    }

    /**
     * Maps UI class IDs to class names; Swing loads the named class when a component of that kind
     * is first given a UI, and calls its static createUI.
     */
    protected void initClassDefaults(UIDefaults defaults) {
        Bug.laf("before initClassDefaults - Motif");
        // Runs first so the Motif mappings exist, and the three IDs set below then replace any
        // base entry with the same key.
        super.initClassDefaults(defaults);
        //
        String sDefault = "com.sun.java.swing.plaf.motif.";
        // Package prefix for this look and feel's own UI classes; a class named here must have a
        // public static createUI(JComponent), as IMotifTreeUI does.
        String sJmi = "cysalio.gui.iswing.plaf.motif.";

        // Flat array of alternating key and value, the layout putDefaults expects.
        Object[] uiDefaults = {
            "TreeUI", sJmi+"IMotifTreeUI",
            "ComboBoxUI", sJmi+"IMotifComboBoxUI",
            "ComboRendererUI", sJmi+"IMotifComboRendererUI",
            };
        //
        defaults.putDefaults(uiDefaults);
        //
        Bug.laf("Motif LAF class defaults installed");
    }

    /**
     * Replaces part of the Motif system colour set with a fixed palette, which later stages read
     * through defaults.get.
     */
    protected void initSystemColorDefaults(UIDefaults defaults) {
       super.initSystemColorDefaults(defaults);
        // Pairs of colour name and hex string; every name must be followed by its value or the
        // pairing shifts by one.
        String[] systemColors = {
            "actionCaptionBorder", "#C0C0C0",
            "control", "#C0C0C0",
            "controlHighlight", "#C0C0C0",
            "controlLtHighlight", "#FFFFFF",
            "controlShadow", "#808080",
            "info", "#FFFFE1",
            "inactiveCaption", "#808080",
            "inactiveCaptionText", "#C0C0C0",
            "menu", "#C0C0C0",
            "textHighlightText", "#FFFFFF",
            "scrollbar", "#E0E0E0",
            "window", "#FFFFFF",
            "windowBorder", "#000000"
           };
        // Passing false makes loadSystemColors decode each hex string itself rather than take the
        // desktop's colours, so the result is the same on every platform.
        loadSystemColors(defaults, systemColors, false);
    }

    /**
     * Builds the application's component defaults from fonts, colours and borders that the earlier
     * stages left in the table.
     */
    protected void initComponentDefaults(UIDefaults defaults) {

        Bug.laf("Install components defaults for Motif");
        // Must run before the reads below, since "Panel.font", "Table.font" and the control
        // colours come from the base defaults.
        super.initComponentDefaults(defaults);
        //
        // Install Component defaults in addition to the default
        //
        // Typical stuff
        Color white = Color.white;
        // Black is the fallback in case Color.decode throws on the string below; with the string
        // as given the decoded colour is used.
        Color darkBlue = Color.black;
        try {
            darkBlue = Color.decode("#000080");
        } catch (Exception ex) {
            // keep black
        }
        // Used only as the GridMap grid colour below.
        ColorUIResource lightGray = new ColorUIResource(192, 192, 192);
        //
        // Frequently used colors
        //
        ColorUIResource yellowFocusColor = new ColorUIResource(Color.yellow);
        //
        // Frequently used fonts
        //
        FontUIResource panelFont = new FontUIResource(defaults.getFont("Panel.font"));
        Font tableFont = defaults.getFont("Table.font");
        FontUIResource tableFontResource = new FontUIResource(defaults.getFont("Table.font"));
        // Same family as the table font but plain and one point smaller, e.g. a 12-point table
        // font gives an 11-point small font for system view boxes.
        FontUIResource smallFont = new FontUIResource(new Font(tableFont.getName(), Font.PLAIN, tableFont.getSize()-1));
        //
        // Frequently used icons
        //
        UIDefaults.LazyValue treeExpandedIcon = new UIDefaults.LazyValue() {
                // A LazyValue is resolved the first time its key is looked up, and the table then
                // stores the result, so the tree icon is built once, on demand.
                public Object createValue(UIDefaults table) {
                    return IMotifTreeUI.getExpandedTreeIcon();
                }
            };
        // Same on-demand creation as the expanded icon, for the collapsed state.
        UIDefaults.LazyValue treeCollapsedIcon = new UIDefaults.LazyValue() {
                public Object createValue(UIDefaults table) {
                    return IMotifTreeUI.getCollapsedTreeIcon();
                }
            };
        //
        // Frequently used borders
        //
        InsetsUIResource textFieldMarginInsets = new InsetsUIResource(3, 2, 3, 1);
        // Insets are top, left, bottom, right: one more pixel on the left and none on the right
        // compared with the text field margin.
        InsetsUIResource passwordFieldMarginInsets = new InsetsUIResource(3, 3, 3, 0);
        //
        MotifBorders.BevelBorder tableBorder = new MotifBorders.BevelBorder(false, defaults.getColor("controlDkShadow"), defaults.getColor("controlLtHighlight"));
        // A lowered thin bevel from the application's border factory, used only for progress bars.
        ThinBevelBorder progressBarBorder = IBorderFactory.getThinBevelBorder(ThinBevelBorder.LOWERED);
        // Draws in the "control" colour when unfocused and "activeCaptionBorder" when focused,
        // following Motif's focus border.
        MotifBorders.FocusBorder focusBorder = new MotifBorders.FocusBorder(defaults.getColor("control"), defaults.getColor("activeCaptionBorder"));
        // The focus ring sits outside the sunken table bevel, so a combo box shows both.
        BorderUIResource.CompoundBorderUIResource comboBoxBorder = new BorderUIResource.CompoundBorderUIResource(focusBorder, tableBorder);
        // One-pixel red line around the table cell that has focus.
        Border cellFocusBorder = BorderFactory.createLineBorder(Color.red);
        //
        // Install defaults for common components
        //
        Object[] components = {
            // General
            "text", white,
            //
            // Table
            "Table.selectionBackground", darkBlue,
            "Table.selectionForeground", white,
            "Table.background", white,
            "Table.focusCellHighlightBorder", cellFocusBorder,
            "Table.scrollPaneBorder", tableBorder,
            //
            // ScrollBar
            "ScrollBar.background", defaults.get("control"),
            "ScrollBar.foreground", defaults.get("control"),
            "ScrollBar.track", defaults.get("scrollbar"),
            "ScrollBar.trackHighlight", defaults.get("controlDkShadkow"),
            "ScrollBar.thumb", defaults.get("control"),
            "ScrollBar.thumbHighlight",  defaults.get("controlLtHighlight"),
            "ScrollBar.thumbDarkShadow", defaults.get("controlDkHighlight"),
            "ScrollBar.thumbShadow", defaults.get("controlShadow"),
            //
            // Tree
            "Tree.background", white,
            "Tree.hash", new ColorUIResource(Color.gray),
            "Tree.expandedIcon", treeExpandedIcon,
            "Tree.collapsedIcon", treeCollapsedIcon,
            "Tree.iconBorderColor", new ColorUIResource(Color.gray),
            "Tree.iconForegroundColor", new ColorUIResource(Color.black),
            "Tree.iconBackgroundColor", new ColorUIResource(Color.white),
            "Tree.selectionBackground", darkBlue,
            "Tree.selectionForeground", white,
            //
            // Focus highlight
            "focusHighlightColor", new ColorUIResource(Color.red),
            "textGainFocusSelectAll", Boolean.FALSE,
            //
            // ComboBox
            "ComboBox.arrowBackground", defaults.getColor("control"),
            "ComboBox.background", white,
            "ComboBox.buttonBackground", defaults.get("control"),
            "ComboBox.border", comboBoxBorder,
            "ComboBox.selectionBackground", darkBlue,
            "ComboBox.selectionForeground", white,
            //
            // TextField / TextArea / PasswordField
            "TextField.background", white,
            "TextField.margin", textFieldMarginInsets,
            "TextField.selectionBackground", darkBlue,
            "TextField.selectionForeground", white,
            "PasswordField.background", white,
            "PasswordField.selectionForeground", white,
            "PasswordField.selectionBackground", darkBlue,
            "PasswordField.margin", passwordFieldMarginInsets,
            "TextArea.background", white,
            "TextArea.selectionBackground", darkBlue,
            "TextArea.selectionForeground", white,
            "TextArea.margin", textFieldMarginInsets,
            //
            // Tool bar
            "ToolBar.background", defaults.get("control"),
            //
            // Progress bar
            "ProgressBar.border", progressBarBorder,
            //
            // Wizard
            "Wizard.descriptionBackground", defaults.get("window"),
            "Wizard.descriptionFont", tableFontResource,
            "Wizard.descriptionForeground", defaults.get("controlText"),
            //
            // Property panel
            "PropertyPanel.background", defaults.get("window"),
            "PropertyPanel.font", tableFontResource,
            "PropertyPanel.foreground", defaults.get("controlText"),
            //
            //Dialogs etc.
            "MainFrame.size", new Dimension(800, 640),
            "LogDisplay.size", new Dimension( 750, 500),
            "LogDisplayWindow.minimumSize", new Dimension(800, 640),
            "DebugConsole.size", new Dimension(500, 400),
            "PerformanceConsole.size", new Dimension(700, 3500),
            "AlertDialog.size", new Dimension(500, 500),
            "Dialog.descriptionBackground", defaults.get("window"),
            "Dialog.descriptionForeground", defaults.get("controlText"),
            "DialogDescriptionArea.iconInsets", new InsetsUIResource(0, 6, 0, 0), // Position of the icon
            "DialogDescriptionArea.insets", new InsetsUIResource(0, 0, 0, 0),
            "DialogDescriptionArea.textInsets", new InsetsUIResource(0, 0, 0, 0),
            "DialogContentPanel.insets", new InsetsUIResource(15, 15, 20, 15),
            //
            "Table2Table.defaultSize", new Dimension(460, 300),
            "TaskWizard.defaultSize", new Dimension(500, 400),
            "TaskDialog.defaultSize", new Dimension(460, 300),
            //
            // Other components
            "PerformanceTool.contentBackground", defaults.get("window"),
            "PerformanceTool.contentForeground", defaults.get("controlText"),
            //
            // ---------------------------------------------------- Custom components ----------------------------------------------------
            //
            // Mirror box
            "MirrorBox.selectionForeground", defaults.get("textHighlightText"),
            "MirrorBox.selectionBackground", defaults.get("textHighlight"),
            "MirrorBox.foreground", defaults.get("textText"),
            "MirrorBox.background", defaults.get("window"),
            "MirrorBox.focusHighlightColor", yellowFocusColor,
            //
            // Snapshot box
            "SnapshotBox.selectionForeground", defaults.get("textHighlightText"),
            "SnapshotBox.selectionBackground", defaults.get("textHighlight"),
            "SnapshotBox.foreground", defaults.get("textText"),
            "SnapshotBox.background", defaults.get("window"),
            "SnapshotBox.focusHighlightColor", yellowFocusColor,
            //
            // DiskBox
            "DiskBox.background", defaults.get("control"),
            "DiskBox.foreground", defaults.get("controlText"),
            "DiskBox.font", panelFont,
            "DiskBox.focusHighlightColor", yellowFocusColor,
            //
            // StorageBox
            "StorageBox.focusHighlightColor", yellowFocusColor,
            //
            // DiskView
            "DiskView.foreground", defaults.get("controlText"),
            "DiskView.background", defaults.get("window"),
            "DiskView.extentsFieldForeground", new ColorUIResource(Color.black),
            "DiskView.extentsFieldBackground", new ColorUIResource(Color.white),
            "DiskView.selectionForeground", defaults.get("textHighlightText"),
            "DiskView.selectionBackground", defaults.get("textHighlight"),
            //
            // Virtual Disk Box
            "VirtualDiskBox.background", defaults.get("control"),
            "VirtualDiskBox.foreground", defaults.get("controlText"),
            "VirtualDiskBox.font", panelFont,
            "VirtualDiskBox.focusHighlightColor", yellowFocusColor,
            //
            // VirtualDisk
            "VirtualDisk.selectionForeground", defaults.get("textHighlightText"),
            //
            // Virtual Disk View
            "VirtualDiskView.foreground", defaults.get("controlText"),
            "VirtualDiskView.background", defaults.get("window"),
            "VirtualDiskView.extentsFieldForeground", new ColorUIResource(Color.black),
            "VirtualDiskView.extentsFieldBackground", new ColorUIResource(Color.white),
            "VirtualDiskView.selectionBackground", defaults.get("textHighlight"),
            //
            // LU Box
            "LogicalUnitBox.background", defaults.get("control"),
            "LogicalUnitBox.foreground", defaults.get("controlText"),
            "LogicalUnitBox.font", panelFont,
            "LogicalUnitBox.focusHighlightColor", yellowFocusColor,
            //
            // LU
            "LogicalUnit.selectionForeground", defaults.get("textHighlightText"),
            //
            // Logical Unit View
            "LogicalUnitView.foreground", defaults.get("controlText"),
            "LogicalUnitView.background", defaults.get("window"),
            "LogicalUnitView.extentsFieldForeground", new ColorUIResource(Color.black),
            "LogicalUnitView.extentsFieldBackground", new ColorUIResource(Color.white),
            "LogicalUnitView.selectionBackground", defaults.get("textHighlight"),
            //
            // Volume Box
            "VolumeBox.background", defaults.get("control"),
            "VolumeBox.foreground", defaults.get("controlText"),
            "VolumeBox.selectionBackground", defaults.get("textHighlight"),
            "VolumeBox.selectionForeground", defaults.get("textHighlightText"),
            "VolumeBox.focusHighlightColor", yellowFocusColor,
            //
            // Volume View
            "VolumeView.foreground", defaults.get("controlText"),
            "VolumeView.background", defaults.get("window"),
            "VolumeView.boxFont", tableFontResource,
            "VolumeView.selectionBackground", defaults.get("textHighlight"),
            //
            // Grid map component
            "GridMap.gridColor", lightGray,
            "GridMap.headerBackground", defaults.get("control"),
            "GridMap.headerForeground", defaults.get("controlText"),
            "GridMap.headerFont", panelFont,
            "GridMap.contentBackground", defaults.get("window"),
            "GridMap.contentForeground", defaults.get("controlText"),
            "GridMap.contentFont", tableFontResource,
            "GridMap.selectionBackground", defaults.get("textHighlight"),
            "GridMap.selectionForeground", defaults.get("textHighlightText"),
            //
            // Extent component
            "Extent.selectionForeground", defaults.get("textHighlightText"),
            "Extent.selectionBackground", defaults.get("textHighlight"),
            "Extent.focusHighlightColor", yellowFocusColor,
            //
            // Systemview
            "SystemView.background", defaults.get("window"),
            "SystemView.foreground", defaults.get("controlText"),
            "SystemView.selectionForeground", defaults.get("textHighlightText"),
            "SystemView.selectionBackground", defaults.get("textHighlight"),
            "SystemView.focusHighlightColor", yellowFocusColor,
            "SystemView.boxForeground", defaults.get("controlText"),
            "SystemView.boxBackground", defaults.get("control"),
            "SystemView.boxFont", smallFont,
            //
            // Extents field
            "Extents.fieldFont", panelFont,
            }; // end components[]
        // Each key replaces any base value; UIDefaults removes a key when its value is null, so
        // any defaults.get above that found nothing drops that key rather than storing null.
        defaults.putDefaults(components);
        //
        Bug.laf("Motif LAF component defaults installed");
    }
}
