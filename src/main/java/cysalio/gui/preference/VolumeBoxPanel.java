/*
 * Paints a fixed-width preview of a volume box. A left part holds the volume icon and two text
 * lines, and a right part holds a full-width mirror box above a half-width snapshot box.
 * paintComponent calls measure first, which recomputes the height from the current font and icon
 * sizes. getSize, getPreferredSize and getMinimumSize all return the same boxsz object, so layout
 * sees the height from the most recent paint.
 */
package cysalio.gui.preference;

import cysalio.gui.ICommon;
import cysalio.gui.iswing.IPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.UIManager;

class VolumeBoxPanel extends IPanel
{
    int margin;
    ImageIcon icon;
    ImageIcon mirror_icon;
    ImageIcon snap_icon;
    String text1;
    String text2;

    /**
     * Width stays 250; the height of 75 is only an initial value that measure overwrites.
     */
    Dimension boxsz = new Dimension(250, 75);

    public VolumeBoxPanel()
    {
        icon = ICommon.images.VOLUME_SM;
        mirror_icon = ICommon.images.MIRROR_SM;
        snap_icon = ICommon.images.SNAPSHOT_SM;
        margin = 5;

        text2 = ICommon.task_resource.getText("preference_TEST_VOLUME_SIZE");
        text1 = ICommon.task_resource.getText("preference_TEST_VOLUME_NAME");
    }

    public Dimension getSize()
    {
        return boxsz;
    }

    public Dimension getPreferredSize()
    {
        return boxsz;
    }

    public Dimension getMinimumSize()
    {
        return boxsz;
    }

    /**
     * Height is the larger of the text column and the icon column plus 7. With margin 5, font
     * height 16 and icons 16 high: text gives 8+16+16+8=48, icons give (5+16+10)+(5+16+10)+5=67,
     * so the height is 67+7=74.
     */
    public void measure()
    {
        Font fnt = UIManager.getFont("VolumeView.boxFont");
        this.setFont(fnt);
        int fontsz = this.getFontMetrics(fnt).getHeight();
        int h = 0;
        h += margin + 3;
        h += fontsz;
        h += fontsz;
        h += 3 + margin;
        
        int p_h = margin + mirror_icon.getIconHeight() + (margin * 2);
        p_h += margin + snap_icon.getIconHeight() + (margin * 2);
        p_h += margin;

        h = Math.max(h, p_h);
        h += 7;
        
        boxsz.height = h;
    }

    public void paintComponent(Graphics g)
    {
        measure();

        g.setColor(UIManager.getColor("VolumeBox.background"));
        g.fillRect(0, 0, boxsz.width, boxsz.height);

        g.setColor(UIManager.getColor("VolumeView.focusHighlightColor"));
        g.drawRect(1, 1, boxsz.width-2, boxsz.height-2);
  
        g.drawImage(icon.getImage(), margin + 3, margin + 3, this);

        Font fnt = UIManager.getFont("VolumeView.boxFont");
        this.setFont(fnt);
        FontMetrics fm = g.getFontMetrics(fnt);

        int tw = Math.max(fm.stringWidth(text1), fm.stringWidth(text2));

        // Text starts after the icon plus margins; _x is the divider one margin past the wider of
        // the two text lines.
        int x = margin + 3 + margin + icon.getIconWidth();
        int _x = x + tw + margin;

        int fontsz = fm.getHeight();
        int asc = fm.getAscent();
        // Baseline of the first line; each next line is one font height lower.
        int y = margin + 3 + fontsz - asc / 2;

        g.setColor(UIManager.getColor("controlHighlight"));
        g.drawLine(2, 2, _x, 2);
        g.drawLine(2, 2, 2, boxsz.height-5);
        g.setColor(UIManager.getColor("controlShadow"));
        g.drawLine(2, boxsz.height-5, _x, boxsz.height-5);
        g.drawLine(_x, 2, _x, boxsz.height-5);

        g.setColor(UIManager.getColor("VolumeBox.foreground"));
        g.drawString(text1, x, y);

        y += fontsz;
        g.drawString(text2, x, y);

        y += fontsz;
       
        g.setColor(UIManager.getColor("controlHighlight"));
        g.drawLine(_x + 1, 2, boxsz.width - 5, 2);
        g.drawLine(_x + 1, 2, _x +1, boxsz.height-5);
        g.setColor(UIManager.getColor("controlShadow"));
        g.drawLine(_x + 1, boxsz.height-5, boxsz.width+1, boxsz.height-5);
        g.drawLine(boxsz.width - 5, 2, boxsz.width - 5, boxsz.height-5);

        // Right-part box width: total width minus 3, minus the divider position, minus an inset of
        // margin+3 on both sides. With _x=120 and margin 5 this gives 250-3-121-16=110.
        int __w = boxsz.width - 3 - (_x + 1) - (margin + 3) * 2;
        int __h = mirror_icon.getIconHeight() + (margin * 2);
        int __x = _x + 1 + margin + 3;
        int __y = margin + 3;
              

        g.setColor(UIManager.getColor("MirrorBox.background"));
        g.fillRect(__x, __y, __w, __h);
        g.setColor(Color.black);
        g.drawRect(__x, __y, __w-1, __h-1);
        
        int _y = __y + margin;
        g.drawImage(mirror_icon.getImage(), __x + margin, _y, this);
        
        // The snapshot box starts one margin below the mirror box, overlapping its bottom border
        // row by one pixel.
        int __y2 = __y + __h - 1 + margin;
        int __w2 = __w / 2;
        int __h2 = __h;
        int __x2 = __x;

        g.setColor(UIManager.getColor("SnapshotBox.background"));
        g.fillRect(__x2, __y2, __w2, __h2);
        g.setColor(Color.black);
        g.drawRect(__x2, __y2, __w2-1, __h2-1);

        _y += __h + margin;
        g.drawImage(snap_icon.getImage(), __x2 + margin, _y, this);

        g.setColor(Color.black);
        g.drawRect(0, 0, boxsz.width-2, boxsz.height-2);
    }
}
