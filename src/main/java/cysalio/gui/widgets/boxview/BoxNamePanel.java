package cysalio.gui.widgets.boxview;

import cysalio.gui.ICommon;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.widgets.border.IBorderFactory;
import cysalio.gui.widgets.util.GraphicsStringUtil;
import cysalio.gui.widgets.util.Unselectable;
import cysalio.util.ISize;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/**
 * Shows an icon beside three text lines (name, best size, policy), with an optional second icon at
 * the bottom left. Fill and text colours follow the selection state and come from UIManager keys.
 */
public class BoxNamePanel extends IPanel implements Unselectable, MouseListener {
    /**
     * getPreferredSize hands out this object itself, so later changes from measure and setBounds
     * show through to callers.
     */
    Dimension boxsz = new Dimension(0, 0);
    Dimension minboxsz = new Dimension(0, 0);

    private boolean selected = false;

    private ImageIcon icon = null;
    private ImageIcon another_icon = null;

    private ISize size = null;
    private String name = null;
    private String policy = null;

    private int border_margin = 6;
    private int icon_text_margin = 5;
    private int line_ascent = 0;
    private int font_height = 0;
    private String[] info;

    private int icon_height = 0;
    private int icon_width = 0;


    private boolean show_selection_highlight = true;
    private Font font;
    private Color bgcolor = Color.lightGray;
    private Color fgcolor = Color.black;
    private Color focushighlight = UIManager.getColor("StorageBox.focusHighlightColor");
    private Border border;

    private String background_str = "Panel.background";
    private String foreground_str = "Panel.foreground";
    private String bg_selection_str = "Table.selectionBackground";
    private String fg_selection_str = "Table.selectionForeground";
    private String font_str = "Label.font";

    private int name_width = 50;
    private int box_width = 50;

    private Color color;
    private Color fontcolor;


    public BoxNamePanel(ImageIcon icon, String name, ISize size, String policy) {
		this.icon = icon;
		this.name = name;
		this.size = size;
		this.policy = policy;

		// Fixed order: 0 name, 1 size, 2 policy. measure and paintComponent walk all three
		// entries. size must not be null here.
		info = new String[3];
		info[0] = name;
		info[1] = size.getBestSize();
		info[2] = policy;

		// The text column is reserved at this preferred width, not at the widest string, so long
		// names get truncated when painted.
		name_width = ICommon.up.getIntPreference("namePanelWidth");

		/* If we choose opacity, we have to set the fill color behind
		 the icon too.   If we want to be transparent, we can not
		 be opaque, and we can not paint in the background.   It
		 does not matter what color we choose from the defaults,
		 they get set later. */
		setOpaque(true); //we actually fill in our color because the icon is transparent

		border = IBorderFactory.getThinBevelBorder(BevelBorder.RAISED);
		setBorder(border);
		font = UIManager.getFont(font_str);

		// font and icon must be set before measure runs, because it reads the font metrics and the
		// icon width.
		updateColors();

		measure();

		addMouseListener(this);
    }

	public void installColorPrefs(String background, String foreground,
								  String bg_selection, String fg_selection) {
		this.background_str = background;
		this.foreground_str  = foreground;
		this.bg_selection_str = bg_selection;
		this.fg_selection_str = fg_selection;

		// The new colours only show on the next repaint.
		updateColors();
	}

	public void installFontPrefs(String fontStr) {
		this.font_str  = fontStr;
		// font_height and line_ascent keep the previous font's values until measure runs again.
		this.font = UIManager.getFont(this.font_str);
	}

	public void setNameAndSize(String name, ISize size) {
		this.size = size;
		info[1] = size.getBestSize();

		this.name = name;
		info[0] = name;

		measure();
		invalidate();
		repaint();
	}

    public void paintComponent(Graphics g) {
		Dimension sz = getSize();
		g.setFont(font);

		//LOOK/FEEL methodology: Here we do not use getColor()
		//per paint call, we instead cache the colors
		//in instance variables, and just use them here.
		// Set our color, either background or selection
		// color.  We may be in selection mode, but not
		// in show selection highlight mode, so do this always
		// so that data is coherent.
		g.setColor(color);
		// The whole area is filled first so the transparent icon and the text sit on the selection
		// or background colour.
		g.fillRect(0, 0, sz.width, sz.height);

		if(hasFocus()) {
			paintFocus(g);
		}

		// These are read on every paint so that box_width follows an icon changed through setIcon.
		icon_width = icon.getIconWidth();
		icon_height = icon.getIconHeight();

		//LOOK/FEEL methodology: in Java, an Icon is a transparent gif
		//but if we mix it up with other components by changing
		//our opacity, that will force the icon to be completely opaque.
		//As a result, if we want to mix transparent icons with
		//mixed transparency and opacity components, we have to
		//fill in the background with the correct color to prevent
		//the icon from having a black background!
		g.drawImage(icon.getImage(), border_margin, border_margin, color, this);
		g.setColor(fontcolor);


		int x = border_margin + icon_width + icon_text_margin;
		// First baseline. For example, with font height 16 and ascent 12, y = 6 + 16 - 6 = 16.
		int y = border_margin + font_height - (line_ascent / 2);

		Graphics2D g2 = (Graphics2D) g;

		for(int i = 0; i < info.length; ++i) {
			// Text is cut to name_width pixels.
			String s = GraphicsStringUtil.truncateString(g2, name, name_width);
			info[0] = s;
			g.drawString(info[i], x, y);
			y += font_height;
		}

		if(another_icon != null) {
			int iconwidth = another_icon.getIconWidth();
			int iconheight = another_icon.getIconHeight();

			// Bottom aligned inside the margin. For example, with a height of 60 and a 16 pixel
			// icon, aypos = 60 - 6 - 16 = 38.
			int aypos = sz.height - border_margin - iconheight;

			g.drawImage(another_icon.getImage(), border_margin, aypos, color, this);
		}

		// This is only known after a paint, and setPreferredSize() uses it. Until the first paint
		// it stays 50. For example, a 32 pixel icon with name_width 100 gives 6 + 32 + 5 + 5 + 100
		// = 148.
		box_width = (border_margin + icon_width + icon_text_margin + icon_text_margin + name_width);
    }



    public void paintFocus(Graphics g) {
		final int offset = 2;
		Dimension sz = getSize();
		g.setColor(focushighlight);
		// The rectangle is inset by 2 on each side. drawRect covers width + 1 pixels, hence the
		// extra 1. For example, width 100 gives drawRect(2, 2, 95, ...), spanning x 2 to 97.
		g.drawRect(offset, offset, sz.width - (1 + 2 * offset), sz.height - (1 + 2 * offset));
    }

    /**
     * Combines the width from the last paint with the current height.
     */
    public void setPreferredSize() {
		Dimension d = getSize();
		setPreferredSize(new Dimension(box_width, d.height));
    }

    public void setName(String name) {
		this.name = name;
		measure();
		invalidate();
		repaint();
    }

    /**
     * The preferred size tracks the last bounds until measure overwrites it.
     */
    public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		boxsz.width  = width;
		boxsz.height = height;
    }

    public void setIcon(ImageIcon icon) {
		this.icon = icon;
		measure();
		invalidate();
		repaint();
    }

    public void setSelected(boolean yesno) {
		this.selected = yesno;
		updateColors();
		repaint();
    }

	public void setShowSelectionHighlight(boolean b) {
		show_selection_highlight = b;
		updateColors();
	}

	public boolean showSelectionHighlight() {
		return show_selection_highlight;
	}

    public boolean isSelected()     {
		return selected;
    }

	protected void updateColors() {
		// A selected panel keeps the plain panel colours while the highlight is turned off.
		if(selected && showSelectionHighlight()) {
			fontcolor = UIManager.getColor(fg_selection_str);
			color     = UIManager.getColor(bg_selection_str);
		}
		else {
			color = UIManager.getColor(background_str);
			fontcolor = UIManager.getColor(foreground_str);
		}
	}

    public Dimension getPreferredSize() {
		return boxsz;
    }

    public Dimension getMinimumSize() {
		return minboxsz;
    }


    /**
     * Width is two margins + icon + gap + name_width. Height is two margins + three font heights.
     * For example, a 32 pixel icon, name_width 100 and font height 16 give 149 x 60.
     */
    public void measure() {

		Dimension dim = new Dimension(0, 0);
		dim.width += (border_margin + border_margin);
		dim.height += (border_margin + border_margin);

		FontMetrics fm = getFontMetrics(font);
		font_height = fm.getHeight();
		line_ascent = fm.getAscent();

		dim.width += icon.getIconWidth() + icon_text_margin;

		int w = 0;
		for(int i = 0; i < info.length; ++i) {
			w = Math.max(w, fm.stringWidth(info[i]));
			dim.height += font_height;
		}

		dim.width += name_width;

		// Hook for subclasses; the default returns w unchanged.
		dim.width = coordinateNamePanelWidths(dim.width);

		boxsz.width = dim.width;
		boxsz.height = dim.height;

		minboxsz.width = boxsz.width;
		// The minimum size always equals the preferred size.
		minboxsz.height = boxsz.height;
    }


    public void setAnotherIcon(ImageIcon ic) {
		another_icon = ic;
    }


    protected int coordinateNamePanelWidths(int w) {
		return w;
    }


    public void unselect() {
		setSelected(false);
    }

    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}
    public void mouseClicked(MouseEvent e) {}
    public void mousePressed(MouseEvent e) {}
    public void mouseReleased(MouseEvent e) {

    }




}
