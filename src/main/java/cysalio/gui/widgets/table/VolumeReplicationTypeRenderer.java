/*
 * Renders table cells holding a VolumeReplicationType as its name, with the same name as tooltip
 * and an icon from the icon mapper singleton. Any other value shows an empty cell with a blank
 * small icon. One instance is reused for every cell, so each call resets text, icon, colours, font
 * and border from the table's state before returning itself.
 */
package cysalio.gui.widgets.table;

import cysalio.be.objects.volume.VolumeReplicationType;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.presenters.VolumeReplicationTypeIconMapper;
import cysalio.gui.widgets.border.IBorderFactory;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

/**
 * A cell renderer to auto generate icons and colours for cells with the volume
 * replication type in it.
 */
public class VolumeReplicationTypeRenderer extends ILabel implements
        TableCellRenderer, IconCellRendererInfo {

    /**
     * Holds the last VolumeReplicationType rendered; the else branch leaves it unchanged.
     */
    private VolumeReplicationType type = null;

    /**
     * Restored whenever a cell lacks focus, so a focus border set for one cell does not carry over
     * to the next cell painted by this shared component.
     */
    private static Border noFocusBorder = IBorderFactory.getEmptyBorder(0, 0,
            0, 0);

    public VolumeReplicationTypeRenderer() {
        super();
        // Opaque so the per-cell background set below is actually painted.
        setOpaque(true);
        setBorder(noFocusBorder);
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        // instanceof is false for null, so a null value takes the blank branch.
        if ((value instanceof VolumeReplicationType) && (value != null)) {
            type = (VolumeReplicationType) value;
            setText(type.getName());
            setToolTipText(type.getName());
            setIcon(getVolumeReplicationTypeIcon(type));
        }
        else {
            setText("");
            setToolTipText(null);
            ImageList images = ICommon.images;
            setIcon(ImageList.BLANK_SM);
        }
        if (isSelected) {
            setForeground(table.getSelectionForeground());
            setBackground(table.getSelectionBackground());
        }
        else {
            setForeground(table.getForeground());
            setBackground(table.getBackground());
        }
        // Use the table's font
        setFont(table.getFont());
        if (hasFocus) {
            setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
        }
        else {
            setBorder(noFocusBorder);
        }
        return this;
    }

    private ImageIcon getVolumeReplicationTypeIcon(VolumeReplicationType type) {
        return VolumeReplicationTypeIconMapper.getInstance().getIcon(type);
    }

    public boolean isTextDisplayed() {
        return true;
    }

    public boolean isIconDisplayed() {
        return true;
    }

    public int getIconWidth() {
        // Reads the icon set by the most recent render call, so the width follows the last cell
        // painted.
        return getIcon().getIconWidth();
    }

    public int getIconTextGapWidth() {
        return super.getIconTextGap();
    }
}
