package cysalio.gui.widgets;

import cysalio.gui.ICommon;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.IPanel;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.SwingConstants;
import javax.swing.event.MouseInputAdapter;

/**
 *     A panel showing a label with an optional icon and tooltip.
 */
public class ToolTipLabel extends IPanel
{
        String toolTipText = null;

    public ToolTipLabel(String iconname, Icon ii, String tiptext)
    {
        String thestr; // Use for name


        // Names at or over maxIconNameLength are cut to that many chars. With M = 10,
        // "StorageVolume01" shows as "StorageVol". A 10-char name is kept whole.
        int M = ICommon.up.getIntPreference("maxIconNameLength");
        if(iconname.length() >= M)
        {
            thestr= iconname.substring(0, M);
        } else thestr = iconname;

        toolTipText = tiptext;
        setLayout(new BorderLayout());


        ILabel tmplab;
        if(ii == null)
            tmplab = new ILabel(thestr); // Name only
        else
            tmplab = new ILabel(thestr, ii, SwingConstants.LEADING); // Icon and Name

        add(tmplab, BorderLayout.CENTER);
        tmplab.setIconTextGap(ICommon.up.getIntPreference("iconTextGap"));

        // tiptext must not be null. An empty string adds no handler, so the label never gets a
        // tooltip.
        if (!tiptext.equals("")) // Add the tooltip info to the label if we have one
            addMouseListener(new MouseHandler() );
    }

    /**
     * Sets the tooltip on mouse entry from the field, so it uses the text as it stands then.
     */
    public class MouseHandler extends MouseInputAdapter
    {
        public void mouseEntered(MouseEvent e)
        {
            setToolTipText(toolTipText);
        }
    }
}
