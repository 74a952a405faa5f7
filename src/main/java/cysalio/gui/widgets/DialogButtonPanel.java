package cysalio.gui.widgets;

import cysalio.gui.widgets.layout.ActionButtonLayout;
import cysalio.gui.widgets.util.InsetsFactory;

import java.awt.Insets;

/**
 *	The <pre>DialogButtonPanel</pre> uses the ActionButtonLayout to create an appropriate
 *	spacing of buttons depending on the Dialog's Look and Feel
 */
class DialogButtonPanel extends InsetsPanel
{
	// -------------------------------------------------------------------------
	// Variables
	public static final String RIGHT = ActionButtonLayout.LAYOUT_RIGHT_JUSTIFIED;
	public static final String CENTER = ActionButtonLayout.LAYOUT_CENTERED;
	public static final String DISTRIBUTED = ActionButtonLayout.LAYOUT_DISTRIBUTED;

	/**
	 * The panel starts centered with zero insets. The 5-pixel insets appear only after
	 * setAlignment is called.
	 */
	private String align = CENTER;
	private ActionButtonLayout layout = new ActionButtonLayout(align);

	private static Insets zero_insets = InsetsFactory.getInsets(0,0,0,0);

	// -------------------------------------------------------------------------
	// Constructors
	/**
	 *	Create a DialogButtonPanel panel with the default (centered) alignment 
	 *
	 *	@see DialogButtonPanel#setAlignment	
	 */
	public DialogButtonPanel()
	{
		super(zero_insets);
		setLayout(layout);
	}

	// -------------------------------------------------------------------------
	// Methods
	/**
	 *	Depending on the parameter alignment, set this DialogButtonPanel's alignment
	 * 	<pre>RIGHT</pre>
	 * 	<pre>CENTER</pre>
	 * 	<pre>DISTRIBUTED</pre>
	 *
	 *	Right and Distributed alignments add an inset on the right
	 *	of the buttons.  DISTRIBUTED adds an inset on both sides of the buttons.
	 */
	public void setAlignment(String align)
	{
		// align must not be null. Any value other than RIGHT or DISTRIBUTED gets the centered
		// insets and is still passed unchanged to the layout.
		this.align = align;

		// don't add twice the offset to the buttons, place it on the panel
		if(align.equals(RIGHT))
		{
			setInsets(InsetsFactory.getInsets(5, 0, 6, 5));
		}
		else if(align.equals(DISTRIBUTED))
		{
			setInsets(InsetsFactory.getInsets(5, 5, 5, 5));
		}
		else
		{
			setInsets(InsetsFactory.getInsets(5, 0, 5, 0));
		}

		layout.setLayoutType(align);
	}

}
