/*
 * Publishes application fonts as Swing look-and-feel defaults. Each setter wraps the given font in
 * a FontUIResource, enlarged by CHINESE_FONT_ADJUSTMENT points when LocaleUtil reports a Chinese
 * locale, and stores it in UIManager under one or more keys. setControlFont covers buttons, menus,
 * labels and other controls. setContentFont covers text, list, table and tree content plus two
 * derived fonts. The remaining setters each fill a single key. Values only reach components that
 * install their UI defaults after the call, and calls writing the same key overwrite each other,
 * so call order decides the final value.
 */
package cysalio.gui.widgets.util;

import cysalio.util.LocaleUtil;

import java.awt.Font;

import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

public class FontUtil
{

    // Add this many display points to the font size used for the
    // Chinese locale.
    private static int CHINESE_FONT_ADJUSTMENT = 2;

    /**
     * The Chinese locale is checked first, so there the given style is kept even when bold is not
     * supported. Otherwise an unsupported bold is forced to Font.PLAIN at the original size. In
     * every other case the font is used unchanged. Example: a 12-point bold font becomes 14-point
     * bold in a Chinese locale, and 12-point plain where bold is unsupported.
     */
    public static void setControlFont(Font font)
    {


        FontUIResource fontUIR_Control;

        // Adjust the font for the Chinese locale
        if (LocaleUtil.isChineseLocale()) {
            Font tmp = new Font(font.getName(), font.getStyle(), font.getSize() + CHINESE_FONT_ADJUSTMENT);
            fontUIR_Control = new FontUIResource(tmp);
        } else if (!LocaleUtil.isBoldSupported()) {
            Font tmp = new Font(font.getName(), Font.PLAIN, font.getSize());
            fontUIR_Control = new FontUIResource(tmp);
        } else {
            fontUIR_Control = new FontUIResource(font);
        }

        // One FontUIResource instance is shared by all control keys. Being a UIResource, it marks
        // the font as a default that a UI delegate may replace on updateUI, unlike a font set
        // directly on a component.
        UIManager.put("Button.font", fontUIR_Control);
        UIManager.put("CheckBox.font", fontUIR_Control);
        UIManager.put("CheckBoxMenuItem.font", fontUIR_Control);
        UIManager.put("CheckBoxMenuItem.acceleratorFont", fontUIR_Control);
        UIManager.put("ColorChooser.font", fontUIR_Control);
        UIManager.put("GridMap.headerFont", fontUIR_Control);
        UIManager.put("Label.font", fontUIR_Control);
        UIManager.put("Menu.font", fontUIR_Control);
        UIManager.put("Menu.acceleratorFont", fontUIR_Control);
        UIManager.put("MenuBar.font", fontUIR_Control);
        UIManager.put("MenuItem.font", fontUIR_Control);
        UIManager.put("MenuItem.acceleratorFont", fontUIR_Control);
        UIManager.put("OptionPane.font", fontUIR_Control);
        UIManager.put("OptionPane.messageFont", fontUIR_Control);
        UIManager.put("OptionPane.buttonFont", fontUIR_Control);
        UIManager.put("Panel.font", fontUIR_Control);
        UIManager.put("PopupMenu.font", fontUIR_Control);
        UIManager.put("ProgressBar.font", fontUIR_Control);
        UIManager.put("RadioButton.font", fontUIR_Control);
        UIManager.put("RadioButtonMenuItem.font", fontUIR_Control);
        UIManager.put("RadioButtonMenuItem.accelerator.Font", fontUIR_Control);
        UIManager.put("ScrollPane.font", fontUIR_Control);
        UIManager.put("TabbedPane.font", fontUIR_Control);
        UIManager.put("TableHeader.font", fontUIR_Control);
        UIManager.put("TitledBorder.font", fontUIR_Control);
        UIManager.put("ToggleButton.font", fontUIR_Control);
        UIManager.put("ToolBar.font", fontUIR_Control);
        UIManager.put("Viewport.font", fontUIR_Control);

    }//setControlFont method.

    /**
     * Same Chinese size bump as setControlFont, but with no bold check, so a bold font stays bold
     * in every locale.
     */
    public static void setContentFont(Font font)
    {

        FontUIResource fontUIR_Content;

        // Adjust the font for the Chinese locale
        if (LocaleUtil.isChineseLocale()) {
            Font tmp = new Font(font.getName(), font.getStyle(), font.getSize() + CHINESE_FONT_ADJUSTMENT);
            fontUIR_Content = new FontUIResource(tmp);
        } else {
            fontUIR_Content = new FontUIResource(font);
        }



        UIManager.put("ComboBox.font", fontUIR_Content);
        UIManager.put("Dialog.descriptionFont", fontUIR_Content);
        UIManager.put("EditorPane.font", fontUIR_Content);
        UIManager.put("GridMap.contentFont", fontUIR_Content);
        UIManager.put("List.font", fontUIR_Content);

        UIManager.put("PasswordField.font", fontUIR_Content);
        // Outside a Chinese locale, property labels get a bold copy of the content font at the
        // same size. For example, 12-point plain content gives 12-point bold labels. In a Chinese
        // locale, labels match the 14-point content font.
        if (LocaleUtil.isChineseLocale()) {
            UIManager.put("PropertyPanel.labelFont", fontUIR_Content);
        } else {
            UIManager.put("PropertyPanel.labelFont", new FontUIResource(new Font(fontUIR_Content.getName(), Font.BOLD, fontUIR_Content.getSize())));
        }
        UIManager.put("PropertyPanel.valueFont", fontUIR_Content);
        UIManager.put("Slider.font", fontUIR_Content);
        // A derived plain font one point smaller than the content size, e.g. 11 from 12, or 13
        // from the Chinese 14. setSystemViewFont writes this same key, so whichever of the two
        // runs last decides the font.
        UIManager.put("SystemView.boxFont", new FontUIResource(new Font(fontUIR_Content.getName(), Font.PLAIN, fontUIR_Content.getSize() - 1)));
        UIManager.put("Table.font", fontUIR_Content);
        UIManager.put("TextArea.font", fontUIR_Content);
        UIManager.put("TextField.font", fontUIR_Content);
        UIManager.put("TextPane.font", fontUIR_Content);
        UIManager.put("Tree.font", fontUIR_Content);
        UIManager.put("Wizard.descriptionFont", fontUIR_Content);



    }//setContentFont method.

    /**
     * The tooltip font is stored as given, with no Chinese size adjustment or bold handling.
     */
    public static void setToolTipFont(Font font)
    {
        UIManager.put("ToolTip.font", new FontUIResource(font));
    }

    /**
     * Replaces the SystemView.boxFont that setContentFont derives. It applies the Chinese size
     * bump to the given font and keeps its style, instead of subtracting a point and forcing
     * plain.
     */
    public static void setSystemViewFont(Font font)
    {
        FontUIResource fontUIR_Content;

        // Adjust the font for the Chinese locale
        if (LocaleUtil.isChineseLocale()) {
            Font tmp = new Font(font.getName(), font.getStyle(), font.getSize() + CHINESE_FONT_ADJUSTMENT);
            fontUIR_Content = new FontUIResource(tmp);
        } else {
            fontUIR_Content = new FontUIResource(font);
        }

        UIManager.put("SystemView.boxFont", fontUIR_Content);
    }

    /**
     * Fills one key only, with the Chinese size bump and the given style kept; no other UIManager
     * entry changes.
     */
    public static void setVolumeViewFont(Font font)
    {
        FontUIResource fontUIR_Content;

        // Adjust the font for the Chinese locale
        if (LocaleUtil.isChineseLocale()) {
            Font tmp = new Font(font.getName(), font.getStyle(), font.getSize() + CHINESE_FONT_ADJUSTMENT);
            fontUIR_Content = new FontUIResource(tmp);
        } else {
            fontUIR_Content = new FontUIResource(font);
        }

        UIManager.put("VolumeView.boxFont", fontUIR_Content);
    }

    /**
     * Same pattern for the disk box key: the size grows by two points only in a Chinese locale.
     */
    public static void setDiskBoxFont(Font font)
    {
        FontUIResource fontUIR_Content;

        // Adjust the font for the Chinese locale
        if (LocaleUtil.isChineseLocale()) {
            Font tmp = new Font(font.getName(), font.getStyle(), font.getSize() + CHINESE_FONT_ADJUSTMENT);
            fontUIR_Content = new FontUIResource(tmp);
        } else {
            fontUIR_Content = new FontUIResource(font);
        }

        UIManager.put("DiskBox.font", fontUIR_Content);
    }

    /**
     * Same pattern for the virtual disk box key, independent of the control and content fonts.
     */
    public static void setVirtualDiskBoxFont(Font font)
    {
        FontUIResource fontUIR_Content;

        // Adjust the font for the Chinese locale
        if (LocaleUtil.isChineseLocale()) {
            Font tmp = new Font(font.getName(), font.getStyle(), font.getSize() + CHINESE_FONT_ADJUSTMENT);
            fontUIR_Content = new FontUIResource(tmp);
        } else {
            fontUIR_Content = new FontUIResource(font);
        }

        UIManager.put("VirtualDiskBox.font", fontUIR_Content);
    }

    /**
     * Same pattern for the extents field key. Without a Chinese locale, the given font is stored
     * unchanged, e.g. 10 points stays 10.
     */
    public static void setExtentsFieldFont(Font font)
    {
        FontUIResource fontUIR_Content;

        // Adjust the font for the Chinese locale
        if (LocaleUtil.isChineseLocale()) {
            Font tmp = new Font(font.getName(), font.getStyle(), font.getSize() + CHINESE_FONT_ADJUSTMENT);
            fontUIR_Content = new FontUIResource(tmp);
        } else {
            fontUIR_Content = new FontUIResource(font);
        }

        UIManager.put("Extents.fieldFont", fontUIR_Content);
    }
}
