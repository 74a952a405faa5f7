/*
 * Pairs a header icon with the object it stands for; toString gives that object's text, or an
 * empty string when there is no object.
 */
package cysalio.gui.widgets.gridmap;

import javax.swing.ImageIcon;

class HeaderItem {
    private ImageIcon icon = null;
    private Object obj = null;

    public HeaderItem() {
    }

    public HeaderItem(
            ImageIcon icon,
            Object obj) {
        this.icon = icon;
        this.obj = obj;
    }

    public ImageIcon getIcon() {
        return icon;
    }

    public Object getObject() {
        return obj;
    }

    public String toString() {
        String s = "";
        if (obj != null) {
            s = obj.toString();
        }
        return s;
    }
}
