package cysalio.gui.widgets;

import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.iswing.ITextField;
import cysalio.gui.widgets.event.SingleClickListener;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.Bug;
import cysalio.util.ISystemUtil;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;

/**
 * StatusBar with a status text field, a progress bar and a row of
 * icon cells.
 */
public class StatusBar extends IPanel
	{
	ITextField tf;
	ProgressBar pb;
	IconLabelCell cells[];
    IPanel iconpanel;

	/**
	 * Create a status bar with an array of icons and an array of
     * tooltip Strings
	 *
	 * The StatusBar is an ITextField for the Status, an ArrayList of IconLabelCell's.
	 *
     * @param icons the list of icons to be displayed in the
     * StatusBar.  Must be ImageIcons
     * @param tooltips the list of text for the tooltips for each
     * icon.  Must be Strings
	 */
	public StatusBar(ArrayList icons, ArrayList tooltips)		{

        // A size mismatch only logs a warning. Each icon reads its tooltip by the same index, so
        // tooltips must be at least as long as icons.
        if (icons.size() != tooltips.size()) {
            Bug.warn("StatusBar list sizes are not the same");
        }

        // The array is sized here and filled by getIconPanel, so this must come before that call.
        cells = new IconLabelCell[icons.size()];
        setLayout(new GridBagLayout());

		GridBagConstraints gbc = new GridBagConstraints();
        int xpos = 0;

        // create the Status Text Field
		tf = new ITextField();
		tf.setBackground(UIManager.getColor("Panel.background"));
		tf.setEditable(false);
		tf.setForeground(UIManager.getColor("Panel.foreground"));
		gbc.gridx=xpos;
		gbc.gridy=0;
		// The text field takes most of the extra width, the progress bar a little, and the icon
		// panel none.
		gbc.weightx=1;
		gbc.fill=GridBagConstraints.BOTH;
		gbc.anchor=GridBagConstraints.WEST;
		this.add(tf, gbc);

        // create the Status Progress Bar
        pb=new ProgressBar(0,50);
        if ( ISystemUtil.getInstance().isLAFStyleWindows() ) {
            pb.setBorder(new BevelBorder(BevelBorder.LOWERED));
        }
        gbc.gridx=++xpos;
        gbc.weightx=.1;
        if ( ISystemUtil.getInstance().isLAFStyleMotif() ) {
            // Under Motif, one pixel of space is added above and below the progress bar.
            gbc.insets = InsetsFactory.getInsets(1,0,1,0);
        }
        pb.setForeground(UIManager.getColor("ProgressBar.foreground"));
        this.add(pb, gbc);

        // create an IPanel to place the icons into the Status Bar
        gbc.fill=GridBagConstraints.VERTICAL;
        gbc.weightx=0;
        gbc.gridx=++xpos;
        iconpanel = this.getIconPanel(icons, tooltips);
        this.add(iconpanel, gbc);

		tf.setBackground(UIManager.getColor("Panel.background"));
		tf.setForeground(UIManager.getColor("Panel.foreground"));

        ImageList images = ICommon.images;
        // This assumes at least two icons. With fewer, index 1 is out of range.
        this.setIconCell(1,ImageList.REALM_SM);

		} // method StatusBar



    private IPanel getIconPanel(ArrayList icons, ArrayList tooltips) {
        IPanel temp_iconpanel;
        GridBagConstraints gbc;
        int xpos;
        int ypos;

        xpos = 0;
        ypos = 0;

        // create an iconpanel to place the icons into the status bar
        temp_iconpanel = new IPanel();
        temp_iconpanel.setLayout(new GridBagLayout());
        gbc = new GridBagConstraints();
        gbc.gridy=ypos;
        gbc.fill=GridBagConstraints.VERTICAL;
        gbc.gridwidth=1;
        gbc.weightx=0;

        for (int i=0; i<icons.size(); i++) {
            // Pre-increment puts the first icon in grid column 1 of the icon panel.
            gbc.gridx=++xpos;
            // add the icon to the panel
            cells[i] = new IconLabelCell((ImageIcon) icons.get(i));
            // if there is a tooltip, add it
            if ( !tooltips.get(i).equals("") ) {
                cells[i].setToolTipText((String)tooltips.get(i));
            }
            temp_iconpanel.add(cells[i],gbc);
        }

        return temp_iconpanel;
    }



	public String getStatusText()
		{
		return tf.getText();
		} // method getStatusText



	public void setStatusText(String status)
		{
		// Empty or null text is only warned about. A null is still shown, as the text "null".
		if ((status==null) || (status.equals("")))
            {
            Bug.warn("StatusBar: setStatusText, text is empty");
            }
		StringBuffer sb = new StringBuffer();
		// The leading space keeps the text off the field's left edge.
		sb.append(" ").append(status);
        Font f = this.getFont();
        int sze = f.getSize();
        // The font is derived from the panel's font each time, so it does not keep shrinking.
        // Example: 12 point panel text gives 11 point status text.
        Font nf = new Font(f.getName(), f.getStyle(), sze-1);
        tf.setFont(nf);
		tf.setText(sb.toString());
		} // method setStatusText



	public void startProgress()
		{
		pb.start();
		} // method startProgress



	public void stopProgress()
		{
		pb.stop();
		} // method stopProgress



	public void setProgressValue(int percent)		{
		pb.setValue(percent);
		} // method setProgressValue



	public void clearStatusText()		{
		tf.setText("");
		} // method clearStatusText



	public void setIconCell(int whichcell, Icon icon)		{
		// Cell indexes run from 0 to icons.size() - 1. Any other value throws.
		cells[whichcell].setIcon(icon);
		} // method setIconCell


    public void showIcon(int whichcell) {
        cells[whichcell].setVisible(true);
    }



    public void hideIcon(int whichcell) {
        cells[whichcell].setVisible(false);
    }


	public void setIconCellToolTipText(int which_icon, String text)		{
		cells[which_icon].setToolTipText(text);
		} // method setIconCellToolTipText



	public void paintComponent(Graphics g)
		{
		super.paintComponent(g);

		} // method paintComponent



    /**
     * Called when the look and feel changes.
     */
    public void updateUI() {
        super.updateUI();

        // update the border if there are cells displayed
        if (cells == null) {
            return;
        }

        for (int i=0; i<cells.length; i++) {
            if (cells[i] != null) {
                // Each cell's lowered bevel border is recreated after a look-and-feel change,
                // since the change can reset borders.
                cells[i].setBorder(new BevelBorder(BevelBorder.LOWERED));
            }
        }
    } // Method updateUI



    public void addSingleClickListener(SingleClickListener listener, int whichcell) {
        cells[whichcell].addSingleClickListener(listener);
    }

    public void removeSingleClickListener(SingleClickListener listener,int whichcell) {
        cells[whichcell].removeSingleClickListener(listener);
    }

	} // class
