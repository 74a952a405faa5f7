/*
 * Draws each tree row as a custom-painted panel. getTreeCellRendererComponent stores the node, the
 * selection and focus flags and the tree. It picks an icon: leaf, open or closed from the look and
 * feel, or the presenter's small icon for a ManagedObject. It then measures the cell into prefSize
 * and sets the tree's row height from it. paint draws only from that stored state, so a cell must
 * be configured before it is painted. Besides the selected row, paint highlights the node whose
 * object is the current MOContext, when that node is also the tree's last selected node.
 */
package cysalio.gui.widgets.tree;

import cysalio.be.objects.ManagedObject;
import cysalio.gui.ICommon;
import cysalio.gui.main.MOContext;
import cysalio.gui.widgets.PresenterMap;
import cysalio.gui.widgets.util.LAFUtil;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.SystemColor;
import java.awt.geom.Rectangle2D;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

/**
 * This is the renderer for the unified tree view. It draws the icon and the name of each node.
 */
public class MOTreeCellRenderer extends JPanel implements TreeCellRenderer {
    /**
     * Spacing between icon and label; getLabelStart adds GAP - 1, that is 3 pixels.
     */
    protected static final int GAP = 4;
    /**
     * One mutable Dimension shared by every size getter and rewritten by calculatePreferredSize,
     * so the reported size is always that of the last configured cell.
     */
    protected Dimension prefSize = new Dimension(100, 50);
    protected boolean selected;
    protected boolean hasFocus;
    protected String textValue;
    protected JTree tree;
    protected Icon currIcon;
    protected DefaultMutableTreeNode treeNode;
    protected Icon leafIcon;
    protected Icon closedIcon;
    protected Icon openIcon;
    protected Color borderSelectionColor;
    protected boolean drawsFocusBorderAroundIcon;
    /**
     * Extra height added to the icon height when the cell height is chosen.
     */
    protected int vertical_gap;
    private boolean is_motif;
    
    // dotted stroke for the border drawn when the tree has lost focus
    private float[] dash = { 1.0f };
    /**
     * A dash array of one length-1 entry gives alternating 1-pixel marks and gaps: a dotted line,
     * used when the tree does not have focus.
     */
    private BasicStroke focusLostStroke = 
        new BasicStroke (1.0f, 
                        BasicStroke.CAP_BUTT, 
                        BasicStroke.JOIN_MITER, 
                        1.0f, 
                        dash, 
                        0.0f);
    
    
    public MOTreeCellRenderer() {
        super();

        // Icons are read once here, so look-and-feel changes made later are not picked up by this
        // renderer.
        leafIcon = UIManager.getIcon("Tree.leafIcon");
        closedIcon = UIManager.getIcon("Tree.closedIcon");
        openIcon = UIManager.getIcon("Tree.openIcon");

        // Read from user preferences; calculatePreferredSize adds it to the icon height.
        vertical_gap = ICommon.up.getIntPreference("Tree.verticalCellGap");
        borderSelectionColor = UIManager.getColor("Tree.selectionBorderColor");
        
        Object drawsFocusBorderValue = UIManager.get("Tree.drawsFocusBorderAroundIcon");
        // A missing key counts as false; a present value is assumed to be a Boolean.
        drawsFocusBorderAroundIcon = (drawsFocusBorderValue != null) && ((Boolean) drawsFocusBorderValue).booleanValue();
        
        // In Motif style, paint trims the label background by one pixel less and lowers the text
        // baseline by one pixel.
        is_motif = LAFUtil.isLAFStyleMotif();

    }

    /**
     * Sets the renderer up for drawing the name, then gets the cell's icon.
     * <p>
     * 
     * @param tree
     * @param value
     * @param selected
     * @param expanded
     * @param leaf
     * @param row
     * @param hasFocus
     * @return this renderer
     */
    public Component getTreeCellRendererComponent(JTree tree, 
                                                    Object value, 
                                                    boolean selected, 
                                                    boolean expanded, 
                                                    boolean leaf, 
                                                    int row, 
                                                    boolean hasFocus) {
        // The value must be a DefaultMutableTreeNode, otherwise the cast throws
        // ClassCastException.
        this.treeNode = (DefaultMutableTreeNode) value;
        this.selected = selected;
        this.hasFocus = hasFocus;
        this.tree = tree;

        // The label is the user object's toString, so a node with a null user object throws
        // NullPointerException here.
        textValue = ((DefaultMutableTreeNode) value).getUserObject().toString();
        if (selected)
            setForeground(getTextSelectionColor());
        else
            setForeground(getTextNonSelectionColor());

        // Default icon choice; it is replaced below when the node holds a ManagedObject.
        if (leaf)
            currIcon = leafIcon;
        else if (expanded)
            currIcon = openIcon;
        else
            currIcon = closedIcon;

        // For managed objects, the presenter registered for the object supplies the icon, and the
        // tooltip shows the object's name.
        if (((DefaultMutableTreeNode) value).getUserObject() instanceof ManagedObject) {
            ManagedObject mo = (ManagedObject) (((DefaultMutableTreeNode) value).getUserObject());
            currIcon = PresenterMap.getInstance().get(mo).getSmallIcon(mo, this);
            setToolTipText(mo.getName());
        }
        // Measures with the tree's font, so the width matches the font that paint uses for the
        // text.
        calculatePreferredSize(((DefaultMutableTreeNode) value).getUserObject().toString(), currIcon, tree.getFont());

        setComponentOrientation(tree.getComponentOrientation());
        // Every configured cell resets the tree's row height, so rows take the height of the last
        // cell that was rendered.
        tree.setRowHeight(prefSize.height);
        repaint();
        return this;
    }

    /**
     * Width is text width plus icon width plus 8; height is the larger of the font height and icon
     * height plus vertical_gap. Example: text 60, icon 16x16, gap 4, font height 15 gives 84 by
     * 20.
     */
    public void calculatePreferredSize(String text, Icon icon, Font font) {
        FontMetrics fm = getFontMetrics(font);
        int width = fm.stringWidth(text);
        int height = fm.getHeight();

        if (icon != null) {
            width += icon.getIconWidth();

            if (height < (icon.getIconHeight() + vertical_gap)) {
                height = icon.getIconHeight() + vertical_gap;
            }
        }
        prefSize.width = width + 8;
        prefSize.height = height;
    }

    /**
     * Returns the shared prefSize instance itself.
     */
    public Dimension getPreferredSize() {
        return prefSize;
    }

    public Dimension getSize() {
        return prefSize;
    }

    public Dimension getMinimumSize() {
        return prefSize;
    }
    
    public int getWidth() {
        return prefSize.width;
    }
    
    public int getHeight() {
        return prefSize.height;
    }

    public Color getBackgroundSelectionColor() {
        return UIManager.getColor("Tree.selectionBackground");
    }

    public Color getBackgroundNonSelectionColor() {
        return UIManager.getColor("Tree.background");
    }

    public Color getTextSelectionColor() {
        return UIManager.getColor("Tree.selectionForeground");
    }

    public Color getTextNonSelectionColor() {
        return UIManager.getColor("Tree.foreground");
    }
    
    public Color getBorderSelectionColor() {
        return borderSelectionColor;
    }    
    
    /**
     * Before the first configure call there is no tree, so fixed system colours are used.
     */
    public Color getBackground() {
        if (tree == null)
            return SystemColor.white;

        return tree.getBackground();
    }

    public Color getForeground() {
        if (tree == null)
            return SystemColor.black;

        return tree.getForeground();
    }

    /**
     * The new text lasts only until the next configure call overwrites textValue.
     */
    public void setText(String s) {
        textValue = s;
        repaint();
    }

    /**
     * True only when the node holds a ManagedObject whose id matches the current context object,
     * and this node is the tree's last selected node. Needs treeNode and tree to be set by a prior
     * configure call.
     */
    public boolean isContextSensitive() {
        ManagedObject currentMO = MOContext.getInstance().getCurrentContext();
        ManagedObject mo = null;
        Object userObj = treeNode.getUserObject();
        if (userObj instanceof ManagedObject)
            mo = (ManagedObject) userObj;

        if (mo == null)
            return false;

        if (currentMO != null && currentMO.getId() == mo.getId()) {
            DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
            if (treeNode == selectedNode)
                return true;
            else
                return false;
        }
        return false;
    }
    /**
     * Draws the icon, the label background, the border and the label text.
     * 
     * @param g
     *            Graphics
     */
    public void paint(Graphics g) {
        // Painting goes in layers: background over the whole cell, icon at the left, label
        // background, optional border, then text.
        Graphics2D g2 = (Graphics2D) (g);
        // get size of cell
        Dimension size = getSize();
        // first paint the entire panel with
        // the non selection background

        g2.setPaint(getBackgroundNonSelectionColor());
        g2.fill(new Rectangle2D.Double(0.0, 
                                        0.0, 
                                        size.width, 
                                        size.height));

        // The icon sits at x 0, centred vertically and then moved down one pixel. Example: cell
        // height 20 and icon 16 put it at y 3.
        g2.drawImage(((ImageIcon) currIcon).getImage(), 
                                        0, 
                                        ((size.height - currIcon.getIconHeight()) / 2)+1, 
                                        this);
       
        boolean contextSensitive = isContextSensitive();
        // get indent of the text. We will indent it if there is an icon
        int x = getLabelStart();
        // first just paint background with paint color
        Color fg = null;
        Rectangle2D.Double shape = null;
        boolean treeHasFocus = tree.hasFocus();
        // A selected cell uses selection colours only while the tree or the cell has focus;
        // otherwise it looks unselected apart from its dotted border.
        if (selected) {
            if (treeHasFocus || hasFocus) {
                // paint selection color while the tree or the cell has focus
                g2.setPaint(getBackgroundSelectionColor());
                fg = getTextSelectionColor();
            } else {
                // just paint non-selection color
                g2.setPaint(getBackgroundNonSelectionColor());
                fg = getTextNonSelectionColor();
            }
        } else {
            // An unselected context cell is shown as selected only while the tree has focus.
            if (treeHasFocus && contextSensitive) {
                // the current context is painted as selected
                g2.setPaint(getBackgroundSelectionColor());
                fg = getTextSelectionColor();
            } else {
                // just paint non-selection color
                g2.setPaint(getBackgroundNonSelectionColor());
                fg = getTextNonSelectionColor();
            }            
        }

        shape = null;
        // Trims the label background at the right in left-to-right layouts, or at the bottom in
        // right-to-left layouts: 2 pixels, or 1 in Motif.
        int minusFactor = 2;
        if( is_motif ) minusFactor = 1;
        if (getComponentOrientation().isLeftToRight()) {
            // Example: icon width 16 gives x = 19; with cell width 84 and trim 2 the background is
            // 63 wide, from y 1, 2 pixels shorter than the cell.
            shape = new Rectangle2D.Double(
                x,
                1,
                size.width - minusFactor - x,
                size.height - 2);
        } else {
            shape = new Rectangle2D.Double(
                1,
                1,
                size.width - 2 - x,
                size.height - minusFactor);
        }
        
        g2.fill(shape);
        // the border starts at the left edge when it is drawn around the icon too
        if (drawsFocusBorderAroundIcon) {
            x = 0;
        }
 
        shape = null;
        if (getComponentOrientation().isLeftToRight()) {
            shape = new Rectangle2D.Double(x,
                0,
                size.width - 1 - x,
                size.height-1);
        } else {
            shape = new Rectangle2D.Double(0,
                0,
                size.width - 1 - x,
                size.height-1);
        }

        // Border rules: when focused, a solid border in the selection-border colour, skipped if
        // the look and feel defines none; when unfocused, a dotted controlShadow border. These
        // apply to the selected cell, or else to the context cell. The dotted stroke stays set on
        // g2 for the rest of this paint.
        if(selected && treeHasFocus) {
            Color color = getBorderSelectionColor();
            if (color!=null) {
                g2.setPaint(color);
                g2.draw(shape);
            }
        } else if(selected && !treeHasFocus) {
            g2.setPaint(SystemColor.controlShadow);
            g2.setStroke( focusLostStroke );
            g2.draw(shape);
        } else if(contextSensitive && treeHasFocus){
            Color color = getBorderSelectionColor();
            if (color!=null) {
                g2.setPaint(color);
                g2.draw(shape);
            }
        } else if(contextSensitive){
            g2.setPaint(SystemColor.controlShadow);
            g2.setStroke( focusLostStroke );
            g2.draw(shape);
        }

        int labelStart = getLabelStart();
        // The text starts 2 pixels after the label start; in right-to-left layouts it is measured
        // back from the right edge.
        x = labelStart + 2;
        if (!getComponentOrientation().isLeftToRight()) {
            x = getWidth() - 1 - labelStart;
        }

        int upOffset =0;
        if( is_motif )
        {
            upOffset = 1;
        }
            
        FontMetrics fm = getFontMetrics(tree.getFont());
        int ascent = fm.getAscent() + upOffset;
        int descent = fm.getDescent();
        // paint the label text
        g2.setPaint(fg);
        // The baseline is centred from ascent and descent. Example: ascent 12, descent 3, height
        // 20 gives 12 + 4 - 3 + 1 = 14.
        g2.drawString(textValue, x,   ascent + (size.height - ascent) / 2-descent+1);
    }

    /**
     * Returns 0 when there is no icon or no text, so paint then starts the label at the left edge.
     */
    protected int getLabelStart() {
        Icon currentI = currIcon;
        if (currentI != null && textValue != null) {
            return currentI.getIconWidth() + Math.max(0, (GAP - 1));
        }
        return 0;
    }
   
}
