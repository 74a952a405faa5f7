/*
 * GridBagConstraints subclass that can reset itself to default values and copy every layout field
 * from another instance.
 */
package cysalio.gui.iswing;

import cysalio.gui.widgets.util.InsetsFactory;

import java.awt.GridBagConstraints;

/**
 * Extension to the GridBagConstraints class that provides finer governance of
 * all of the default values.
 */
public class IGridBagConstraints extends GridBagConstraints
{

    public IGridBagConstraints()
    {
        super();
    }


    /**
     * Restores the GridBagConstraints defaults, so one instance can be reused for many components.
     */
    public void clear()
    {
        gridx = RELATIVE;                //RELATIVE
        gridy = RELATIVE;                //RELATIVE
        gridheight = 1;
        gridwidth = 1;
        weightx = 0.0D;
        weighty = 0.0D;
        anchor = CENTER;
        fill = NONE;
        insets = InsetsFactory.getInsets(0,0,0,0);
        ipadx = 0;
        ipady = 0;
    }


    public void copyFrom(IGridBagConstraints a_in)
    {
        gridx = a_in.gridx;
        gridy = a_in.gridy;
        gridheight = a_in.gridheight;
        gridwidth = a_in.gridwidth;
        weightx = a_in.weightx;
        weighty = a_in.weighty;
        anchor = a_in.anchor;
        fill = a_in.fill;
        // Insets is copied by reference, so both constraints then share one Insets object.
        insets = a_in.insets;
        ipadx = a_in.ipadx;
        ipady = a_in.ipady;
    }

}
