package cysalio.gui.widgets;

import cysalio.gui.ICommon;
import cysalio.gui.iswing.IGridBagConstraints;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.ISeparator;
import cysalio.gui.widgets.util.ComponentUtil;
import cysalio.gui.widgets.util.DoEscape;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.Bug;
import cysalio.util.ICleanup;
import cysalio.util.IResource;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

/**
 *	This content panel extends InsetsPanel and works with 
 *	GridBagLayout to provide easy placement of components onto a panel.
 */
public class DialogContentPanel extends InsetsPanel 
								implements ICleanup, MessageDisplay
{

	// -------------------------------------------------------------------------
	// Variables
	public static IResource tres = ICommon.task_resource;
	public static IResource eres = ICommon.error_resource;
	/**
	 * One constraints object is shared by every placement. Values left by one call carry into the
	 * next unless that call runs clear() or overwrites them.
	 */
	private IGridBagConstraints gbc = new IGridBagConstraints();
	private int compLeftInset = 6;
	private CancelActionEvent cancelAction = new CancelActionEvent();

	// -------------------------------------------------------------------------
	// Constructors
	public DialogContentPanel()
	{
		this(UIManager.getInsets("DialogContentPanel.insets"));
	}

	/**
	 *	Constructs an instance of <b>DialogContentPanel</b>
	 *	with the specified Insets as the inset distance from
	 *	the edge of the parent container.
	 */
	public DialogContentPanel(Insets insets)
	{
		super(insets);

		setLayout(new GridBagLayout());
	}

	// -------------------------------------------------------------------//
	// Component Creation Methods
	// -------------------------------------------------------------------//

	/**
	 *	Places the <b>ILabel</b> caption description in the upper,
	 *	left of the grid cell.  The <b>Component</b> to the caption is placed in the
	 *	next cell to the right.
	 *	@param caption	the <b>ILabel</b> caption to be placed on the panel
	 *	@param comp the <b>Component</b> to be placed on the panel
	 */
	public Component placeComponentCaption(ILabel caption, Component comp,
							int gridx, int gridy, int captionGridwidth, 
							int componentGridwidth)
	{
		//	make sure we have IGridBagLayout 
		if(gbc == null)
		{
			return null;
		}

		placeComponentCaption(caption, comp, gridx, gridy, captionGridwidth, 
							  componentGridwidth, InsetsFactory.getInsets(0,0,0,0));

		return comp;
	}

	/**
	 *	Places the <b>ILabel</b> caption description in the upper,
	 *	left of the grid cell.  The <b>Component</b> to the caption is placed in the
	 *	next cell to the right.
	 *	@param caption  - the <b>ILabel</b> caption to be placed on the panel
	 *	@param comp - the <b>Component</b> to be placed on the panel
	 *	@param insets - inset of the caption
	 */
	public Component placeComponentCaption(ILabel caption, Component comp,
							int gridx, int gridy, int captionGridwidth, 
							int componentGridwidth, Insets insets)
	{
		//	make sure we have IGridBagLayout 
		if(gbc == null)
		{
			return null;
		}

		//	handle the caption
		if(insets == null)
		{
			insets = InsetsFactory.getInsets(0,0,0,0);
		}
		InsetsFactory.getInsets(insets.top,insets.left,insets.bottom,0);

		//	first cell is its own inset
		gbc.insets = insets;

		//	place the caption in the left column of the grid
		gbc.gridx = gridx;
		// The caption is placed without clear(), so fill, weights and ipad left by an earlier
		// placement still apply to it.
		gbc.gridy = gridy;
		gbc.anchor = IGridBagConstraints.WEST;
		gbc.gridwidth = captionGridwidth;

		//	add the caption
		add(caption, gbc);

		//	set the inset for the component
		Insets component_inset = 
			InsetsFactory.getInsets(insets.top,compLeftInset,insets.bottom,insets.right);

		//	clear the values from the caption;
		gbc.clear();

		//	now fill in the next grid cell 
		gbc.gridx = gridx+1;
		// The component reuses the caption's top, bottom and right insets with a fixed 6-pixel
		// left gap. For example, caption insets (2,0,3,4) give component insets (2,6,3,4). The
		// clear() above drops the caption's values first.
		gbc.gridy = gridy;
		gbc.gridwidth = componentGridwidth;

		//	apply our calculated insets
		gbc.insets = component_inset; // set the all around inset
		gbc.anchor = IGridBagConstraints.WEST;

		if (comp instanceof JComboBox)
		{
			// Combo boxes stretch to the cell width; other components keep their preferred width.
			gbc.fill = IGridBagConstraints.HORIZONTAL;
		}

		//	the component to the caption is on the right-hand side
		placeComponent(comp);

		return comp;
	}

	/**
	 *	Places an ISeparator in the panel with a 4 pixel inset
	 *	on top and bottom.
	 */
	public ISeparator placeSeparator()
	{
		return placeSeparator(4,4);
	}

	/**
	 *	Places an ISeparator on the panel using the
	 *	GridBagLayout.  The user can specify the top and bottom
	 *	insets (the left and right are always set to zero).
	 */
	public ISeparator placeSeparator(int top_inset, int bottom_inset)
	{
		// -1 is GridBagConstraints.RELATIVE, so the separator goes in the row after the last
		// component added.
		return placeSeparator(-1, top_inset, bottom_inset);
	}

	/**
	 *	Places an ISeparator on the panel using the
	 *	GridBagLayout.  The user can specify the top and bottom
	 *	insets, and can specify the grid y value (the left and right 
	 *	are always set to zero).
	 */
	public ISeparator placeSeparator(int gridy, int top_inset, int bottom_inset)
	{
		gbc.clear();
			
		gbc.gridx = 0;
		gbc.gridy = gridy;
		// The separator spans to the last column, takes any extra width and fills it. Its left and
		// right insets are always zero.
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 1.0;
		gbc.insets = InsetsFactory.getInsets(top_inset,0,bottom_inset,0);
		gbc.anchor = GridBagConstraints.NORTHEAST;
		gbc.fill = GridBagConstraints.HORIZONTAL;

		ISeparator sep = new ISeparator();
		placeComponent(sep);

		return sep;
	}

	/**
	 *	Takes a Component and an IGridBagConstraints, and places
	 *	the component in the shift position of the grid.
	 *	@return Component
	 */
	public Component placeComponent(Component comp, IGridBagConstraints igbc)
	{
		// Copying into the shared gbc makes the next placement start from these values. The
		// component itself is added with igbc.
		gbc.copyFrom(igbc);
		add(comp, igbc);
		return comp;
	}

	/**
	 *	Takes a Component and places it in the shift position of the grid.
	 *	@return Component
	 */
	private Component placeComponent(Component comp)
	{
		if (comp instanceof JTextField)
		{
			// add() below binds Escape again. Registering the same keystroke replaces the earlier
			// binding.
			handleCancel((JTextField)comp);
		}

		add(comp, gbc);
		return comp;
	}

	/**
	 *	Adds the component to the container with the
	 *	specified constraints.
	 */
	public void add(Component comp, Object constraints)
	{
		// Every JTextField gets the Escape binding whichever path adds it, including
		// setConstraints and both placeComponent forms.
		if (comp instanceof JTextField)
		{
			handleCancel((JTextField)comp);
		}

		super.add(comp, constraints);
	}

	/**
	 *	Sets the Grid-Bag constraint values based on the passed values.
	 */
	public void setConstraints(Component comp, int gridx, int gridy, 
				int gridwidth, int gridheight, double weightx, double weighty,
				int anchor, int fill, Insets insets, int ipadx, int ipady)
	{
		//	position on the grid
		gbc.gridx = gridx;
		gbc.gridy = gridy;
		gbc.gridheight = gridheight;
		gbc.gridwidth = gridwidth;

		//	weight
		gbc.weightx = weightx;
		gbc.weighty = weighty;

		//	anchor point within display if comp small
		gbc.anchor = anchor;
		gbc.fill = fill;

		if(insets == null)
		{
			// Null insets mean no padding around the component.
			insets = new Insets(0,0,0,0);
		}

		gbc.insets = insets; 
		gbc.ipadx = ipadx;
		gbc.ipady = ipady;

		//	add to the container
		add(comp, gbc);
	}

	//------------------------------------------------------------------//
	// Special Action Methods
	//------------------------------------------------------------------//

	/**
	 *	Handles the cancel action
	 */
	private void handleCancel(JTextField comp)
	{
		// This fires when Escape is released, and while the window has focus even if the field
		// does not.
		comp.registerKeyboardAction(
							cancelAction,
							KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0,true),
							JComponent.WHEN_IN_FOCUSED_WINDOW); 
	}

 	//   ----------------------------------------------------------------------------------
    // Utility Methods
    // ----------------------------------------------------------------------------------
	/**
	 *	Places an error message in a dialog in a vertically
	 *	and horizontally centered position on its parent container.
	 */
	public void displayErrorMessage(String title, String message)
	{
		MessageDialogFactory.displayErrorMessage(this, title, message);
	}

	/**
	 *	Places an info message in a dialog in a vertically
	 *	and horizontally centered position on its parent container.
	 */
	public void displayInfoMessage(String title, String message)
	{
		MessageDialogFactory.displayInfoMessage(this, title, message);
	}

	/**
	 *	Displays the confirm message dialog  and returns an
	 *	integer value based on the value selected by the use
	 *	(see JOptionPane)
	 */
	public int displayConfirmMessage(String title, String message)
	{
		return MessageDialogFactory.displayConfirmMessage(this, title, message);
	}

	/**
	 *	Displays the confirm message dialog  and returns an
	 *	integer value based on the value selected by the use
	 *	(see JOptionPane)
	 */
	public int displayConfirmMessage(String title, String message, boolean cancelable)
	{
		return MessageDialogFactory.displayConfirmMessage(this, title, message, cancelable);
	}

	/**
	 *	Displays the yes no message dialog  and returns an
	 *	integer value based on the value selected by the use
	 *	(see JOptionPane)
	 */
	public int displayYesNoMessage(String title, String message)
	{
		return MessageDialogFactory.displayYesNoMessage(this, title, message);
	}

	//------------------------------------------------------------------//
	// ICleanup Implementation
	//------------------------------------------------------------------//
    public void cleanup()
    {
		if(Bug.DEBUGCLEANUP)
		{
			Bug.cleanup(getClass().getName());
		}

		// Only direct children are cleaned here; nested components rely on their own cleanup.
		int component_count = getComponentCount();

		ICleanup isc;
		//	clean any component that implements ICleanup
		for(int i = 0; i < component_count; i++)
		{
			Component comp = getComponent(i);

			if(comp instanceof ICleanup)
			{
				isc = (ICleanup)comp;
				isc.cleanup();
			}
		}
    }

	//------------------------------------------------------------------//
	// Focus Methods
	//------------------------------------------------------------------//
	public Component[] getFocusableComponents() 
	{
		// Returns null, so this panel supplies no tab-order list of its own.
		return null;
	}

	//------------------------------------------------------------------//
	//	Partially Private Methods
	//------------------------------------------------------------------//
	/**
	 *	Gets the container with the wizard buttons, or
	 *	the dialog action panel buttons so we can call
	 *	things like getButton(state)
	 */
	public Component findButtonsContainer()
	{
		return findButtonContainer(findTopContainer(this));
	}

	private Component findButtonContainer(Container container)
	{
		if(container == null)
		{
			return null;
		}

		Component[] comps = container.getComponents();
		Vector v = new Vector();

		// Each level checks all of its direct children before descending, so the shallowest action
		// panel wins. Within one level, the first match in component order is returned. If none is
		// found, the result is null.
		for(int i = 0; i < comps.length; i++)
		{
			if(comps[i] instanceof WizardActionPanel)
			{
				return comps[i];
			}
			else if(comps[i] instanceof DialogActionPanel)
			{
				return comps[i];
			}

			if(comps[i] instanceof Container)
			{
				v.addElement(comps[i]);
			}
		}

		Container sub_container;
		for(int i = 0; i < v.size(); i++)
		{
			sub_container = (Container)v.elementAt(i);
			Component comp = findButtonContainer(sub_container);

			if(comp != null)
			{
				return comp;
			}
		}

		return null;
	}

	/**
	 *	Finds the views highest level container, i.e. in the
	 *	tree of contained components it determines which is
	 *	the highest level container above <pre>this</pre>
	 */
	public Container findTopContainer(Container comp)
	{
		Container parent = comp;
		Container top = null;

		while(parent != null)
		{
			top = parent;
			parent = parent.getParent();

			// The check runs after moving up, so the starting container is never the one returned
			// here. The first TaskWizard or TaskDialog ancestor wins; otherwise the result is the
			// root of the hierarchy. A null start returns null.
			if(parent instanceof TaskWizard || parent instanceof TaskDialog)
			{
				return parent;
			}
		}

		return top;
	}

	//------------------------------------------------------------------------------
    //  Inner Class
    //------------------------------------------------------------------------------
    private class CancelActionEvent implements ActionListener
    {
        //----------------------------------------------------------------------------------
        // Listener Methods
        //----------------------------------------------------------------------------------
        public void actionPerformed(ActionEvent event)
        {
            //  find the DoEscape parent
            DoEscape escape = ComponentUtil.getEscapeParent((Component)event.getSource());

            //  if there is no escape, just return, else execute
            // the doEscapeAction of the parent
            if(escape == null)
            {
                // The source is the text field the keystroke was bound to. With no DoEscape
                // ancestor, the key does nothing.
                return;
            }
            else
            {
                escape.doEscapeAction();
            }
        }
    }
}
