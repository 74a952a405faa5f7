/*
 * Lays the components of a container out in one horizontal row. IButton children get either one
 * shared size (the widest and tallest preferred button size, plus a horizontal pad) or their own
 * preferred size plus the pad, while other components keep their current size. The layout type
 * string picks where the row starts and how wide the gaps are: centered; distributed, where the
 * leftover width fills the gaps; or right-justified, which is the default and also what any
 * unrecognised type string falls to. layoutContainer dispatches to doEqualWidthLayout or
 * doNaturalWidthLayout, and preferredLayoutSize returns the same width sum that minimumLayoutSize
 * computes.
 */
package cysalio.gui.widgets.layout;

import cysalio.gui.iswing.IButton;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class ActionButtonLayout implements LayoutManager
	{
	/**
	 * Type values are compared with equals, so any string with the same content selects the mode.
	 */
	public static String LAYOUT_DISTRIBUTED = "5000";
	public static String LAYOUT_RIGHT_JUSTIFIED = "5001";
	public static String LAYOUT_CENTERED = "5002";
	private String layout_type = ActionButtonLayout.LAYOUT_RIGHT_JUSTIFIED;
	/**
	 * When true, every button is as wide as the widest button's preferred width plus
	 * horizontal_button_pad.
	 */
	private boolean equal_width = true;
	/**
	 * Extra pixels added to each button's width in both modes.
	 */
	private int horizontal_button_pad = 0;
	/**
	 * Pixels between neighbouring components, except in the distributed mode, which computes its
	 * own gap.
	 */
	private int hgap = 2;
	private Dimension max_button_size = new Dimension(0, 0);

	public ActionButtonLayout()
		{
		}

	public ActionButtonLayout(String type)
		{
		setLayoutType(type);
		}

	public ActionButtonLayout(int horizontal_button_pad)
		{
		setHorizontalButtonPad(horizontal_button_pad);
		}

	public ActionButtonLayout(boolean equal_width)
		{
		setEqualWidth(equal_width);
		}

	public ActionButtonLayout(String type, boolean equal_width, int horizontal_button_pad, int hgap)
		{
		setLayoutType(type);
		setHorizontalButtonPad(horizontal_button_pad);
		setEqualWidth(equal_width);
		setHorizontalGap(hgap);
		}

	public void setEqualWidth(boolean value)
		{
		equal_width = value;
		}

	public boolean getEqualWidth()
		{
		return (equal_width);
		}

	public void setHorizontalButtonPad(int value)
		{
		horizontal_button_pad = value;
		}

	public int getHorizontalButtonPad()
		{
		return (horizontal_button_pad);
		}

	public void setHorizontalGap(int value)
		{
		hgap = value;
		}

	public int getHorizontalGap()
		{
		return (hgap);
		}

	public void setLayoutType(String type)
		{
		layout_type = type;
		}

	public String getLayoutType()
		{
		return (layout_type);
		}

	public void setAlignment(String type)
		{
		setLayoutType(type);
		}

	public void layoutContainer(Container target)
		{
		int ncomponents = target.getComponentCount();
		// An empty container is left untouched.
		if (ncomponents == 0)
			return;
		if (getEqualWidth())
			doEqualWidthLayout(target, ncomponents);
		else
			doNaturalWidthLayout(target, ncomponents);
		}

	/**
	 * Only IButton children count; with none, the result is 0 by 0.
	 */
	private Dimension getMaxButtonSize(Container target)
		{
		int ncomponents = target.getComponentCount();
		Component comp;
		IButton b;
		Dimension max_size = new Dimension(0, 0);
		for (int i = 0; i < ncomponents; i++)
			{
			comp = target.getComponent(i);
			if (comp instanceof IButton)
				{
				b = (IButton) comp;
				if (max_size.getWidth() < b.getPreferredSize().getWidth())
					max_size.width = b.getPreferredSize().width;
				if (max_size.getHeight() < b.getPreferredSize().getHeight())
					max_size.height = b.getPreferredSize().height;
				}
			}
		return (max_size);
		}

	/**
	 * Width is the sum of the button widths used at layout and the other components' current sizes,
	 * plus the gaps and insets. Height is the tallest button's preferred height plus the insets.
	 */
	public Dimension minimumLayoutSize(Container target)
		{
		Dimension dim = new Dimension(0, 0);
		if (target == null)
			return (dim);
		int ncomponents = target.getComponentCount();
		if (ncomponents == 0)
			return (dim);
		Component c;
		IButton b;
		Insets insets = target.getInsets();
		if (getEqualWidth())
			{
			// compute minimum size for an equal width layout out
			Dimension min_size = getMaxButtonSize(target);
			dim.height = insets.top + insets.bottom + min_size.height;
			// Each button is counted at the shared width, e.g. a widest preferred width of 80 and
			// a pad of 10 give 90 per button.
			min_size.width += horizontal_button_pad;
			// A gap is counted between every pair of neighbouring components, buttons or not, so
			// three components add two gaps.
			dim.width = insets.left + insets.right + hgap * (ncomponents - 1);
			for (int i = 0; i < ncomponents; i++)
				{
				c = target.getComponent(i);
				if (c instanceof IButton)
					{
					dim.width += min_size.width;
					}
				else
					dim.width += c.getSize().width;
				}
			}
		else
			{
			// compute for natural width layout
			Dimension min_size = getMaxButtonSize(target);
			dim.height = insets.top + insets.bottom + min_size.height;
			dim.width = insets.left + insets.right + hgap * (ncomponents - 1);
			for (int i = 0; i < ncomponents; i++)
				{
				c = target.getComponent(i);
				if (c instanceof IButton)
					{
					b = (IButton) c;
					Dimension bdim = b.getPreferredSize();
					dim.width += bdim.width + horizontal_button_pad;
					}
				else
					dim.width += c.getSize().width;
				}
			}
		return (dim);
		}

	public Dimension preferredLayoutSize(Container target)
		{
		return (minimumLayoutSize(target));
		}

	public void addLayoutComponent(String name, Component comp)
		{
		}

	public void removeLayoutComponent(Component comp)
		{
		}

	private void doEqualWidthLayout(Container target, int ncomponents)
		{
		int x, y, hgap_tmp;
		int nbuttons = 0;
		Component comp;
		for (int i = 0; i < ncomponents; i++)
			{
			comp = target.getComponent(i);
			if (comp instanceof IButton)
				nbuttons++;
			}
		IButton b;
		Insets insets = target.getInsets();
		int width = target.getSize().width;
		int height = target.getSize().height;
		int cwidth = target.getWidth();
		Dimension max_b = getMaxButtonSize(target);
		max_b.width += horizontal_button_pad;
		// first compute the y coordinate to center the buttons
		y = (height - insets.top - insets.bottom - max_b.height) / 2 + insets.top;
		// compute the initial x coordinate
		if (layout_type.equals(LAYOUT_CENTERED))
			{
			// hgap_tmp is the step from one button's x to the next, so it holds the button width
			// plus the gap; non-button components subtract the button width back out when they
			// advance.
			hgap_tmp = hgap + max_b.width;
			int tot_widths = hgap * (ncomponents - 1);
			for (int i = 0; i < ncomponents; i++)
				{
				comp = target.getComponent(i);
				if (comp instanceof IButton)
					tot_widths += max_b.width;
				else
					tot_widths += comp.getSize().width;
				}
			// Half the free width becomes the start, e.g. width 300, no insets, two 80-pixel
			// buttons and hgap 2 give a total of 162 and x = 69.
			x = (width - insets.left - insets.right - tot_widths) / 2;
			}
		else if (layout_type.equals(LAYOUT_DISTRIBUTED))
			{
			// compute total widths to figure out the gaps
			if (ncomponents > 1)
				{
				int twidths = 0;
				for (int i = 0; i < ncomponents; i++)
					{
					comp = target.getComponent(i);
					if (comp instanceof IButton)
						{
						b = (IButton) comp;
						twidths += max_b.width;
						}
					else
						twidths += comp.getSize().width;
					}
				x = insets.left;
				// Leftover width is split evenly over the gaps: width 300, no insets and three
				// 80-pixel buttons leave 60, so each gap is 30 and the buttons start at 0, 110 and
				// 220, ending at 300. Integer division can leave a few pixels unused at the right.
				hgap_tmp = (width - insets.left - insets.right - twidths) / (ncomponents - 1);
				hgap_tmp += max_b.width;
				}
			else
				{
				int twidths = 0;
				comp = target.getComponent(0);
				if (comp instanceof IButton)
					{
					b = (IButton) comp;
					twidths += max_b.width;
					}
				else
					twidths += comp.getSize().width;
				// A single component has no gaps to spread, so it is centered instead.
				x = insets.left + (width - insets.left - insets.right - twidths) / 2;
				hgap_tmp = 0;
				}
			}
		else
			{
			int twidths = hgap * (ncomponents - 1);
			hgap_tmp = hgap + max_b.width;
			for (int i = 0; i < ncomponents; i++)
				{
				comp = target.getComponent(i);
				if (comp instanceof IButton)
					{
					b = (IButton) comp;
					twidths += max_b.width;
					}
				else
					twidths += comp.getSize().width;
				}
			// The start is chosen so the row ends at the right edge: width 300, no insets, two
			// 80-pixel buttons and hgap 2 give x = 138, with buttons at 138 and 220. Both the left
			// and right insets are subtracted from the start.
			x = width - twidths - insets.left - insets.right;
			}
		// now its time to set the button sizes
		for (int i = 0; i < ncomponents; i++)
			{
			comp = target.getComponent(i);
			if (comp instanceof IButton)
				{
				b = (IButton) comp;
				b.setBounds(x, y, max_b.width, max_b.height);
				x += hgap_tmp;
				}
			else
				{
				Dimension cdim = comp.getSize();
				comp.setBounds(x, y, cdim.width, cdim.height);
				// Advances by this component's own width plus the gap, since hgap_tmp already
				// includes a button width.
				x += cdim.width + hgap_tmp - max_b.width;
				}
			}
		}

	private void doNaturalWidthLayout(Container target, int ncomponents)
		{
		int x, y, hgap_tmp;
		int nbuttons = 0;
		Component comp;
		for (int i = 0; i < ncomponents; i++)
			{
			comp = target.getComponent(i);
			if (comp instanceof IButton)
				nbuttons++;
			}
		IButton b;
		Insets insets = target.getInsets();
		int width = target.getSize().width;
		int height = target.getSize().height;
		int cwidth = target.getWidth();
		// compute the initial x coordinate
		if (layout_type.equals(LAYOUT_CENTERED))
			{
			int tot_widths = 0;
			for (int i = 0; i < ncomponents; i++)
				{
				comp = target.getComponent(i);
				if (comp instanceof IButton)
					tot_widths += ((IButton) comp).getPreferredSize().width + horizontal_button_pad;
				else
					tot_widths += comp.getSize().width;
				}
			tot_widths += hgap * (ncomponents - 1);
			x = (width - insets.left - insets.right - tot_widths) / 2;
			hgap_tmp = hgap;
			}
		else if (layout_type.equals(LAYOUT_DISTRIBUTED))
			{
			// compute total widths to figure out the gaps
			if (ncomponents > 1)
				{
				int twidths = 0;
				for (int i = 0; i < ncomponents; i++)
					{
					comp = target.getComponent(i);
					if (comp instanceof IButton)
						{
						b = (IButton) comp;
						twidths += b.getPreferredSize().width + horizontal_button_pad;
						}
					else
						twidths += comp.getSize().width;
					}
				x = insets.left;
				// Here the step holds only the leftover width divided among the gaps, because the
				// placement loop adds each component's own width itself.
				hgap_tmp = (width - insets.left - insets.right - twidths) / (ncomponents - 1);
				}
			else
				{
				int twidths = 0;
				comp = target.getComponent(0);
				if (comp instanceof IButton)
					{
					b = (IButton) comp;
					twidths += b.getPreferredSize().width + horizontal_button_pad;
					}
				else
					twidths += comp.getSize().width;
				x = insets.left + (cwidth - insets.left - insets.right - twidths) / 2;
				hgap_tmp = 0;
				}
			}
		else
			{
			// right-justified
			int twidths = 0;
			for (int i = 0; i < ncomponents; i++)
				{
				comp = target.getComponent(i);
				if (comp instanceof IButton)
					twidths += ((IButton) comp).getPreferredSize().width + horizontal_button_pad;
				else
					twidths += comp.getSize().width;
				}
			twidths += hgap * (ncomponents - 1);
			x = width - twidths - insets.left - insets.right;
			hgap_tmp = hgap;
			}
		// now its time to set the button sizes
		for (int i = 0; i < ncomponents; i++)
			{
			comp = target.getComponent(i);
			Dimension bdim;
			if (comp instanceof IButton)
				{
				b = (IButton) comp;
				bdim = b.getPreferredSize();
				// The pad is added to the preferred width so each button matches the width summed
				// when the start and gaps were computed.
				bdim.width += horizontal_button_pad;
				}
			else
				bdim = comp.getSize();
			// Each component is centered vertically on its own height, unlike the equal-width
			// mode, which uses one shared height.
			y = (height - insets.top - insets.bottom - bdim.height) / 2 + insets.top;
			comp.setBounds(x, y, bdim.width, bdim.height);
			x += bdim.width + hgap_tmp;
			}
		}
	}
