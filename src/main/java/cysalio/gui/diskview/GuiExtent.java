/*
 * Base panel for one extent drawn in a disk view. It holds the extent, the disk, virtual disk or
 * logical unit that owns it, and the rectangle it fills, and it turns extent and volume data into
 * tooltip, size and block-range strings. Focus and key events set the selected and highlighted
 * flags. setHighlighted turns those flags into a background colour and then asks the parent to
 * repaint. getStringWidth and getDisplayString let subclasses fit a label into the pixel width of
 * the rectangle, and subclasses supply the popup menu through showPopupMenu.
 */
package cysalio.gui.diskview;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.disk.Disk;
import cysalio.be.objects.disk.LogicalUnit;
import cysalio.be.objects.volume.Extent;
import cysalio.be.objects.volume.VirtualDisk;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IMenuItem;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.util.Bug;
import cysalio.util.IResource;
import cysalio.util.ISize;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.text.MessageFormat;

import javax.swing.UIManager;

public abstract class GuiExtent extends IPanel
	implements FocusListener, KeyListener
{
	/**
	 * Resource bundle shared by the static label strings below; each is looked up once, when the
	 * class is loaded.
	 */
	private static IResource res = ICommon.resource;
	public static String kbStr = res.getText("KB_SIZE");
	public static String mbStr = res.getText("MB_SIZE");
	public static String gbStr = res.getText("GB_SIZE");
	public static String tbStr = res.getText("TB_SIZE");
	public static String left_p = res.getText("objectView_LEFT_PARENTHESES_STRING");
	public static String right_p = res.getText("objectView_RIGHT_PARENTHESES_STRING");
	public static String freeStr = res.getText("objectView_FREE_EXTENT_NAME");
	public static String allocateStr = res.getText("objectView_ALLOCATED_EXTENT_NAME");
	public static String threeDotStr = res.getText("objectView_3_DOTS_STRING");
	public static String oneDotStr = res.getText("objectView_1_DOT_STRING");
	public static String forwar_slash= res.getText("objectView_FORWARD_SLASH_STRING");
	public static String colonStr = res.getText("objectView_COLON_STRING");

	/**
	 * Nearly every getter reads this extent without a null check, so it must be set by the
	 * constructor.
	 */
	protected Extent extent = null;
	//the disk object this extent belongs to.
	protected ManagedObject mo = null;
	protected IPopupMenu popup = null;

	protected Rectangle rectangle = null;
	/**
	 * Capacity of the owning object, taken in the constructor from whichever of the three object
	 * types mo is.
	 */
	protected double diskSize;

	/**
	 * selected follows focus or explicit selection, and highlighted follows the painted
	 * background; isSelected reports true if either is set.
	 */
	protected boolean selected = false;
	protected boolean highlighted = false;
	/**
	 * Set while Ctrl and Alt are both held in keyPressed, and cleared on any key release; read
	 * through isCtlAltDown.
	 */
	protected boolean keysDownFlag = false;

	protected Color focusGainColor = UIManager.getColor("Extent.background");
	protected Color focusLostColor = UIManager.getColor("Extent.focusHighlightColor");
	protected Color highlightColor = UIManager.getColor("Extent.selectionBackground");

	protected Color selectedColor = UIManager.getColor("DiskView.selectionBackground");

	protected Color bkgColor = UIManager.getColor("DiskView.background");
	protected Color fgselection = UIManager.getColor("DiskView.selectionForeground");
	protected Color fgcolor = UIManager.getColor("DiskView.foreground");
	protected Color extentscolor = UIManager.getColor("DiskView.extentsFieldBackground");

	protected Font font ;
	protected Font small_font ;

	/**
	 * A layout can set this flag and the width through setTooSmallToDraw and setMinWidth;
	 * min_width_to_draw starts as the width of the first rectangle.
	 */
	boolean too_small_to_draw = false;
	int min_width_to_draw = 0;
	Extent theExtent = null;

	//margin to draw the extent strings.
	int border_margin = 5;
	int icon_margin = 3;

	/**
	 * Tighter margins, meant to go with small_font.
	 */
	int small_border_margin = 2;
	int small_icon_margin = 1;

	/**
	 * mo must be a Disk, VirtualDisk or LogicalUnit, because any other type reaches the
	 * LogicalUnit cast and throws ClassCastException; rectangle must be non-null because its width
	 * is read at once.
	 */
	public GuiExtent(Extent extent, ManagedObject mo, Rectangle rectangle)
	{
		this.extent = extent;
		this.rectangle = rectangle;
	 	this.mo = mo;
		if(mo instanceof Disk)
			this.diskSize = ((Disk)mo).getCapacityValue();
		else if (mo instanceof VirtualDisk)
			this.diskSize = ((VirtualDisk)mo).getCapacityValue();
		else
			this.diskSize = ((LogicalUnit)mo).getCapacityValue();

		min_width_to_draw = rectangle.width;
		//get the fonts.
		Font font = UIManager.getFont("DiskBox.font");

		// Copies the look-and-feel font with style 0, which is plain, keeping its name and size;
		// small_font is one point smaller, so a 12-point font gives an 11-point small font.
		this.font = new Font(font.getName(), 0, font.getSize());

		int size = this.font.getSize() -1;
		small_font = new Font(this.font.getName(), Font.PLAIN, size );

		// The panel listens to its own focus and key events, which drive the selection colours and
		// the Ctrl+Alt flag.
		addFocusListener(this);
		addKeyListener(this);


	}

	/**
	 * Fills a resource pattern with MessageFormat, and the kind of extent picks both the pattern
	 * and the arguments. Free extents get the free name, size and block range. A volume extent
	 * with a non-empty surface string, or with a volume of more than one mirror, gets six
	 * arguments, the second being the surface string or the mirror label. Any other extent uses
	 * the free pattern with the volume name first.
	 */
	public String getToolTipText()
	{

		String disk_tip = null;
		String volume_name = getVolumeName();

		if( extent.getExtentType() == Extent.EXTENT_FREE ){
			disk_tip = res.getText("objectView_FREE_EXTENT_TOOLTIP");
			return MessageFormat.format(disk_tip,
				new String[]{freeStr, extent.getSize().getBestSize(), extent.getLowBlock(), extent.getHighBlock()});


		}else{

			//get the whole volume size.
			ISize volSize = new ISize(getVolumeSize());
			String mirror_str = extent.getExtentSurface();
			String str_format ;
			
			// A non-empty surface string is checked before the mirror count, so it is shown even
			// when the volume is also mirrored.
			if((mirror_str != null) && !mirror_str.equals("")){
 
				disk_tip = res.getText("objectView_VOLUME_EXTENT_TOOLTIP");
			                        str_format = res.getText("objectView_MIRROR_LABEL");

                			        return MessageFormat.format(disk_tip, new String[] {
                        		        volume_name, mirror_str, extent.getSize().getBestSize(),
					    volSize.getBestSize(), extent.getLowBlock(), extent.getHighBlock()});

			}else if(isMirrorExtent()){
                        	disk_tip = res.getText("objectView_VOLUME_EXTENT_TOOLTIP");
				str_format = res.getText("objectView_MIRROR_LABEL");

                        	return MessageFormat.format(disk_tip, new String[] {
                                	volume_name, str_format, extent.getSize().getBestSize(),
                                	volSize.getBestSize(), extent.getLowBlock(), extent.getHighBlock()});

                	}else{
                        	disk_tip = res.getText("objectView_FREE_EXTENT_TOOLTIP");
                        	return MessageFormat.format(disk_tip, new String[]
                                	{volume_name, extent.getSize().getBestSize(),
                                 	extent.getLowBlock(), extent.getHighBlock()});
                	}

		}
	}

	/**
	 * True only when the extent belongs to a volume whose mirror quantity is above 1; an extent
	 * with no volume is never treated as a mirror.
	 */
	public boolean isMirrorExtent()
	{
		Volume vol = extent.getVolume();
		if(vol == null) return false;

		if( (vol.getMirrorQty()).intValue() > 1)
			return true;

		return false;

	}

	/**
	 * Maps an extent type constant to its localized label; any other value, including
	 * EXTENT_ALLOCATED, yields null.
	 */
	public String getTypeStringByTypeInt(int type)
	{
		String str = null;
		IResource res = ICommon.resource;

		if(type == Extent.EXTENT_VOLUME){
			str = res.getText("objectView_VOLUME_LABEL");
		}else if (type == Extent.EXTENT_SNAPSHOT){
			str = res.getText("objectView_SNAPSHOT_LABEL");
		}else if (type == Extent.EXTENT_MIRROR){
			str = res.getText("objectView_MIRROR_LABEL");
		}else if (type == Extent.EXTENT_FREE){
			str = res.getText("objectView_FREE_EXTENT_LABEL");
		}

		return str;
	}

	public int getExtentType()
	{
		return extent.getExtentType();
	}

	public Extent getExtentObject()
	{
		return extent;
	}


	//get the size value of the free extent...
	protected String getFreeTotalSize()
	{
		ISize freeSize = extent.getSize();
		return freeSize.getBestSize();
	}

	public void setTooSmallToDraw(boolean flag)
	{
		too_small_to_draw = flag;
	}

	public boolean isTooSmallToDraw()
	{
		return too_small_to_draw;
	}

	public void setMinWidth(int width)
	{
		min_width_to_draw = width;
	}
	public int getMinWidth()
	{
		return min_width_to_draw;
	}

	/* get the size value of the volume for display. */
	public double getVolumeSize()
	{
		// Without a volume, the extent's own span is used, so low 100 and high 612 give 512; with
		// a volume, the size of the whole volume is returned.
		Volume vol = extent.getVolume();
		if(vol == null){
			double low = extent.getLowValue();
			double high = extent.getHighValue();
			return (high - low);
		}
		else
			return vol.getSizeValue();

	}

	public String getVolumeId()
	{
		Volume vol = extent.getVolume();
		// Free extents have no volume, so the free-extent name stands in as the id.
		if(vol == null) return res.getText("objectView_FREE_EXTENT_NAME");
		return vol.getId();
	}

	public String getDiskName()
	{
		return mo.getName();
	}

	public String getVolumeName()
	{
		// An extent without a volume is named allocated or free according to its type, so the
		// result is never null for such extents.
		Volume vol = extent.getVolume();
		String name = "";
		if(vol == null){
			if(extent.getExtentType() == Extent.EXTENT_ALLOCATED)
				name = res.getText("objectView_ALLOCATED_EXTENT_NAME");
			else
				name = res.getText("objectView_FREE_EXTENT_NAME");

		}else
			name = vol.getName();


		return name;
	}

	public String getExtentLowBlockString()
	{
		// Renders the numeric low value, unlike getLowHighString, which uses the block strings the
		// extent supplies.
		StringBuffer sb = new StringBuffer();

		sb.append(extent.getLowValue());
		return sb.toString();
	}

	public String getExtentHighBlockString()
	{
		StringBuffer sb = new StringBuffer();

		sb.append(extent.getHighValue());
		return sb.toString();
	}

	public String getLowHighString()
	{
		// Joins the low and high block strings with a spaced dash, for example "0 - 2047".
		String low = extent.getLowBlock();
		String high = extent.getHighBlock();

		StringBuffer sb = new StringBuffer();
		sb.append(low);
		String dash = " - ";
		sb.append(dash);
		sb.append(high);
		return sb.toString();

	}

	public String getSizeRangeString()
	{
		String volName = getVolumeName();
		ISize size ;
		String text ;

		if(volName.equals(freeStr) && volName.equals(allocateStr)){
			text = res.getText("objectView_FREE_EXTENT_TOOLTIP");
			return MessageFormat.format(text, new String[]{
				extent.getSize().getBestSize(), extent.getLowBlock(), extent.getHighBlock() } );
		}else{
			// The disk-extent pattern takes the extent size and the whole volume size, both as
			// best-unit strings.
			text = res.getText("objectView_DISK_EXTENT_LABEL");
			size = new ISize(getVolumeSize());
			return MessageFormat.format(text, new String[]{
				extent.getSize().getBestSize(), size.getBestSize()});
		}

	}

	public String getTotalSizeString()
	{
		//compute the whole volume size.
		ISize disksize = new ISize(getVolumeSize());

		return disksize.getBestSize();
	}


	public void addListeners()
	{
	}

	/**
	 * Marks the panel selected and paints the selection background through setHighlighted.
	 */
	public void setFocusGainColor()
	{
		selected = true;
		setHighlighted(selected);
	}

	public boolean getHighlighted()
	{
		return highlighted;
	}

	/**
	 * Keeps highlighted and the background colour in step; the parent is repainted only when
	 * present, so a panel not yet added to a container can still be updated.
	 */
	public void setHighlighted(boolean flag)
	{
		if(flag){
			highlighted = true;
			Color hcolor = UIManager.getColor("Extent.selectionBackground");
			setBackground(hcolor);
		}else{
			highlighted = false;
			Color hcolor = UIManager.getColor("Extent.background");
			setBackground(hcolor);
		}

		if(getParent() != null){
			getParent().repaint();
		}
	}

	/**
	 * Clears both flags and restores the normal extent background.
	 */
	public void setFocusLostColor()
	{
		selected = false;
		setHighlighted(selected);
		highlighted = false;
		if(getParent() != null)
		getParent().repaint();
	}

	public void setHighlightColor()
	{
		setBackground(UIManager.getColor("Extent.selectionBackground"));
		highlighted = true;
		selected = true;
		getParent().repaint();
	}

	// --------------------------------------------------------------
	public void setFocus()
	{
		this.requestFocus();
	}

	/**
	 * Switches between the selected and the unselected look according to the selected flag.
	 */
	public void toggleIt()
	{
		if(selected)
			this.setFocusLostColor();
		else
			this.setFocusGainColor();
	}

	/**
	 * setFocusGainColor and setFocusLostColor both set selected again, so the flag ends equal to
	 * the argument.
	 */
	public void setSelected(boolean flag)
	{
		selected = flag;
		if(selected)
			setFocusGainColor();
		else
			setFocusLostColor();
		if(getParent() != null) getParent().repaint();
	}

	/**
	 * A highlight alone also counts as selected here.
	 */
	public boolean isSelected()
	{
		if(selected || highlighted)
			return true;
		else return false;
	}

	/**
	 * Replaces the rectangle the extent occupies; the old reference is simply dropped.
	 */
	public void resizeExtentRect(Rectangle rc)
	{
		if(rectangle != null)
			rectangle = null;

		rectangle = rc;
	}

	public Rectangle getRectangle()
	{
		return this.rectangle;
	}

	public abstract void showPopupMenu(Point point);

	public boolean gotFocus()
	{
		return selected;
	}

	public boolean isFocusTraversable()
	{
		return true;
	}

	/**
	 * Builds a popup with one menu item per label, in array order, and attaches no listeners, so
	 * callers must wire the actions; an empty array gives an empty menu.
	 */
	public IPopupMenu createPopupMenu(String[] labels){
		IPopupMenu popup = new IPopupMenu();
		for(int i=0; i<labels.length; i++){
			IMenuItem item = new IMenuItem(labels[i]);
			popup.add(item);
		}
		return popup;
	}

	//static method : get the width of the string....
	public static int getStringWidth(Graphics2D g2d, String str)
	{
		// Measures the visual bounds of str in g2d's current font, truncated to whole pixels;
		// TextLayout rejects an empty string, so str must be non-empty.
		Font f = g2d.getFont();
		FontRenderContext frc = g2d.getFontRenderContext();
		TextLayout tl = new TextLayout(str, f, frc);
		Rectangle2D bounds = tl.getBounds();
		return (int)bounds.getWidth();
	}

	/**
	 * Picks what fits in width pixels. If the name alone is wider, three dots are returned, or one
	 * dot when even the three dots do not fit. If the name fits but not together with the
	 * bracketed suffix, the bare name is returned; otherwise the name is returned with the suffix
	 * when isMirror is set. For example, width 40, name 30 and suffix 20 give the bare name.
	 */
	protected static String getDisplayString(String stringName, int width, Graphics2D g2d, 
			boolean isMirror, Extent extent)
	{
		int stringSize= 0, margin = 0;
		String passString ; //the string to be cut off depending on the width.

		passString = stringName;
		margin = 0;
		stringSize = getStringWidth(g2d, passString);
		String mirrorStr = null;
		String snap_surface = null;
		// When the extent type equals 2, a surface name from the resources becomes the bracketed
		// suffix whose width is reserved; otherwise the mirror label is used when isMirror is set.
		if(extent != null && extent.getType() == 2){
			
			snap_surface = ICommon.resource.getText("snapshotExtentSurface_NAME");
		}
		if(snap_surface != null && !snap_surface.equals("")){

			StringBuffer sb = new StringBuffer();

			sb.append(left_p).append(snap_surface).append(right_p);
			mirrorStr = sb.toString();
			margin = getStringWidth(g2d, mirrorStr);

		}else if(isMirror){
			String str = res.getText("objectView_MIRROR_LABEL");
			String left = res.getText("objectView_LEFT_PARENTHESES_STRING");
			String right = res.getText("objectView_RIGHT_PARENTHESES_STRING");
			StringBuffer sb = new StringBuffer();
			sb.append(left).append(str).append(right);
			mirrorStr = sb.toString();
			margin = getStringWidth(g2d, mirrorStr);
		} 

		//3 dot size.
		int dotSize = getStringWidth(g2d, threeDotStr);
		String passStringCut = null;
		if(stringSize  > width){
			//if the width less than the 3 dot size:
			if(dotSize > width)
				passStringCut = oneDotStr;
			else
				passStringCut = threeDotStr;

		}else if((stringSize + margin)> width) {
			passStringCut = stringName;
		}else{
			// Only isMirror decides whether a suffix is appended; its text is whichever suffix was
			// built above.
			if(isMirror)
				passStringCut = stringName.concat(mirrorStr);
			else passStringCut = stringName;
		}

		return passStringCut;
	}

	/**
	 * Two panels match when their volume names, disk names and extent low and high values are
	 * equal; this overloads Object.equals rather than overriding it, so collections still compare
	 * by identity.
	 */
	public boolean equals(GuiExtent guiext)
	{
		if(guiext == null) return false;

		Extent obj = guiext.getExtentObject();

		if(!getVolumeName().equals(guiext.getVolumeName()))
			return false;

		if(! (getDiskName().equals(guiext.getDiskName())) )
			return false;

		Extent ext = getExtentObject();

		//compare the position value only.
		if(ext.getLowValue() != obj.getLowValue())
			return false;

		if(ext.getHighValue() != obj.getHighValue())
			return false;

		return true;
	}

	/**
	 * Focus paints the selection background and marks the panel selected.
	 */
	public void focusGained(FocusEvent fe)
	{
		setFocusGainColor();
		selected = true;
		Bug.nhan("focus gained : ");
	}
	public void focusLost(FocusEvent fe)
	{
		setFocusLostColor();
		Bug.nhan("focus lost: ");
	}

	public boolean isCtlAltDown() { return keysDownFlag; }

	public String getDnsName() { return extent.getDnsName(); }

	public int getObjectType(){ return extent.getExtentType(); }

	public void keyTyped(KeyEvent e)
	{
		Bug.nhan("Key typed :" + e.getKeyChar());
	}

	public Extent getExtent()
	{
		return theExtent;
	}

	// --------------------------------------------------------------
	public void mouseClicked(MouseEvent me)
	{
	}

	public void mouseExited(MouseEvent me)
	{
	}

	// -----------  KEY LISTENER METHODS ----------------
	public void keyPressed(KeyEvent e)
	{
		// Ctrl and Alt must both be down in the same event to set the flag.
		if(e.isAltDown() && e.isControlDown()){
			keysDownFlag = true;
		}
		// Tab moves focus on to the next component explicitly.
		if(e.getKeyCode() == KeyEvent.VK_TAB){
			transferFocus();
		}
	}

	/**
	 * Releasing any key clears the flag, even a key other than Ctrl or Alt.
	 */
	public void keyReleased(KeyEvent e)
	{
		keysDownFlag = false;
	}

	public void mouseReleased(MouseEvent me)
	{
	}

}
