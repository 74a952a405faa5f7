/*
 * Shows a dialog's description strip: wrapped text with an icon to its right, both on a grid-bag
 * DialogContentPanel in the center, and a separator along the bottom. Colors and font come from
 * the UIManager "Dialog.description" keys, both when the strip is built and again in updateUI.
 * setDescription and updateUI call measure, which sizes the panel from the text width and the
 * stored icon size.
 */
package cysalio.gui.widgets;

import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.ISeparator;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.UIManager;

public class DialogDescriptionArea extends InsetsPanel
{
	private ILabel icon;
	private MultiLineTextLabel text;
	private DialogContentPanel cp = null;
	/**
	 * Holds the icon's width and height for measure. It stays 0 by 0 until setDescriptionIcon is
	 * called.
	 */
	private Dimension image_size = new Dimension(0,0);
	
	private Insets component_insets;
	private Insets text_insets;
	private Insets icon_insets;
	
	public DialogDescriptionArea()
	{	
		//	defaults to no description
		this("");
	}
	
	public DialogDescriptionArea(String text)
	{	
		//	defaults to the blank icon
		this(ImageList.DESCRIPTION_AREA_BLANK, text);
	}
	
	public DialogDescriptionArea(ImageIcon icon, String text)
	{	
		super(UIManager.getInsets("DialogDescriptionArea.insets"));
		
		setLayout(new BorderLayout());
		
 		component_insets = UIManager.getInsets("DialogDescriptionArea.insets");
		text_insets = UIManager.getInsets("DialogDescriptionArea.textInsets");
		icon_insets = UIManager.getInsets("DialogDescriptionArea.iconInsets");
		
	
		GridBagConstraints c = new GridBagConstraints();
		
		//	place the dialog content panel at the center of area
		cp = new DialogContentPanel();		
		cp.setBackground(UIManager.getColor("Dialog.descriptionBackground"));
		cp.setForeground(UIManager.getColor("Dialog.descriptionForeground"));

		this.icon = new ILabel(icon);
		this.text = new MultiLineTextLabel(text);	
		
		this.text.setBackground(UIManager.getColor("Dialog.descriptionBackground"));
		this.text.setForeground(UIManager.getColor("Dialog.descriptionForeground"));
		this.text.setFont(UIManager.getFont("Dialog.descriptionFont"));

		int gridx = 0;
		int gridy = 0;
		
		c.gridx = gridx;
		c.gridy = gridy;
		c.gridwidth = 1;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = text_insets;
		cp.add(this.text, c);

		//	place the icon on the right-hand side of the text
		gridx++;
		// The text's constraints object is reused here, so its weights, fill and insets must be
		// reset. The icon takes the remaining columns at its own size, on the east edge, while the
		// text column gets all the extra space.
		c.gridx = gridx;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.EAST;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.NONE;
		c.insets = icon_insets;
		cp.add(this.icon, c);	
		
		add(cp, BorderLayout.CENTER);
		add(new ISeparator(), BorderLayout.SOUTH);
	
		//	build and revalidate 
		validate();
	}
	
	public void setDescription(String text)
	{
		if(this.text != null)
		{
			this.text.setText(text);
		}
		
		measure();
	}

	public void measure()
	{
		// If updateUI runs before the constructor has read the insets, component_insets is still
		// null and no measuring is done.
		if(component_insets == null)
		{
			return;
		}
		//	measure the height to the height of the icon 
		//	plus the height and insets
		Dimension size = getPreferredSize(); 
		// The width is raised to at least the minimumWidth user preference. The height is rebuilt
		// from nothing below.
		int min_width = ICommon.up.getIntPreference("DialogDescriptionArea.minimumWidth");
		
		if(size.width < min_width)
		{
			size.width = min_width;
		}

		//	height is the component insets plus the maximum
		//	of the icon or the text measured height
		size.height = component_insets.top+component_insets.bottom;



		//	get the available lines, based on height of an image icon
		int icon_total_height = icon_insets.top+icon_insets.bottom+image_size.height;
		int icon_total_width = icon_insets.left+icon_insets.right+image_size.width;
		// The line count is the text's width on one line divided by the width left beside the icon
		// and text insets, plus one. For example, 600 against 400 minus 40 minus 10+10 gives 1 + 1
		// = 2 lines.
		int lines = text.getStringWidth();
		lines /= (size.width - icon_total_width- text_insets.right - text_insets.left);
		lines += 1;

		int text_total_height = (lines*text.getFontHeight())+text_insets.top+text_insets.bottom;
		int text_total_width =  size.width - icon_total_width;

		size.height = size.height + Math.max(text_total_height, icon_total_height);
		
		setSize(new Dimension(size.width,size.height));
	}

	public void setDescription(ImageIcon icon, String text)
	{
		// The icon is set first so that the measure run by setDescription uses the new image size.
		setDescriptionIcon(icon);
		setDescription(text);
	}
	
	public void setDescriptionIcon(ImageIcon icon)
	{
		// A null icon falls back to the blank image, so the size stored below comes from that
		// image.
		if(icon == null)
		{
			icon = ImageList.DESCRIPTION_AREA_BLANK;
		}

		this.icon.setIcon(icon);
		
		//	store the image size
		image_size.width = icon.getIconWidth();
		image_size.height = icon.getIconHeight();
	}
	
	public String getDescription()
	{
		return this.text.getText();
	}
	
	public void clearDescription()
	{
		setDescription("");
	}
	
	public void updateUI()
	{
		super.updateUI();
	
		//	now that we know it exists, measure the components;
		measure();
		
		// cp is null when this runs before the constructor body. The constructor then applies
		// these colors itself.
		if(cp == null)
		{
			return;
		}

		cp.setBackground(UIManager.getColor("Dialog.descriptionBackground"));
		cp.setForeground(UIManager.getColor("Dialog.descriptionForeground"));
		text.setBackground(UIManager.getColor("Dialog.descriptionBackground"));
		text.setForeground(UIManager.getColor("Dialog.descriptionForeground"));
		text.setFont(UIManager.getFont("Dialog.descriptionFont"));
	}
	
}
