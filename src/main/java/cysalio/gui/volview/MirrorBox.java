/*
 * Draws one mirror link as a small box in the volume view: a filled rectangle with the mirror's
 * small icon, an outline and, when focused, an inner ring. The constructor reads its colors from
 * the UIManager, gets the icon through the presenter map, sizes itself with measure and installs a
 * BoxSelectionWatcher built from the mirror, repository and selection. measure fills bar_size,
 * which getPreferredSize returns, and the enclosing panel later changes its width through
 * setBarWidth. The tooltip is built on each request from the mirror's policy and status.
 */
package cysalio.gui.volview;

import cysalio.be.objects.volume.Mirror;
import cysalio.gui.ICommon;
import cysalio.gui.widgets.AbstractFrame;
import cysalio.gui.widgets.PresenterMap;
import cysalio.gui.widgets.boxview.BoxRepository;
import cysalio.gui.widgets.boxview.BoxSelectionWatcher;
import cysalio.gui.widgets.boxview.StorageBox;
import cysalio.gui.widgets.util.ComponentUtil;
import cysalio.util.Bug;
import cysalio.util.ISelection;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.text.MessageFormat;

import javax.swing.ImageIcon;
import javax.swing.UIManager;

/**
 * This is an element that draws the state of a mirror link in the VolumeView
 */
public class MirrorBox 
        extends StorageBox
{
    ImageIcon icon; 

    Color bgcolor;
    Color bgselection;
    Color fgselection;
    Color fgcolor;
    Color focushighlight;

    /**
     * Gap in pixels between the box edge and the icon on every side; it enters both the height and
     * the minimum width.
     */
    int icon_margin = 4;

    /**
     * getPreferredSize returns this same instance, so measure and setBarWidth change the preferred
     * size in place.
     */
    Dimension bar_size = new Dimension(0,0);

    /**
     * A 16-pixel icon slot plus a margin of 4 on each side gives a minimum width of 16 + 8 = 24.
     */
    private int min_content_width = 16 + (2 * icon_margin);

    private Mirror mirror;

    //--------------------------------------------------------------------------

    public MirrorBox(Mirror mirror, BoxRepository repository, final ISelection selection)
    {
        super(mirror, repository, selection);
        this.mirror = mirror;

        bgcolor = UIManager.getColor("MirrorBox.background");
        bgselection = UIManager.getColor("MirrorBox.selectionBackground");
        fgselection = UIManager.getColor("MirrorBox.selectionForeground");
        fgcolor = UIManager.getColor("MirrorBox.foreground");
        focushighlight = UIManager.getColor("MirrorBox.focusHighlightColor");

        setBackground(bgcolor);

        icon = PresenterMap.getInstance()
                            .get(mirror)
                            .getSmallIcon(mirror, this);

        measure();
        setToolTipText();
        addMouseListener(new BoxSelectionWatcher(mirror, this, repository, selection));
    }

    //--------------------------------------------------------------------------

    public void changeMirror(Mirror mirror)
    {
        setManagedObject(mirror);
        // setManagedObject has already replaced this.mirror, so the presenter and icon are looked
        // up for the new mirror before the tooltip and size are refreshed.
        presenter = PresenterMap.getInstance().get(this.mirror);
        icon = presenter.getSmallIcon(mirror, this);
        setToolTipText();
        measure();
        updateUI();
    }

    //--------------------------------------------------------------------------

    public Dimension getPreferredSize()
    {
        return bar_size;
    }

    //--------------------------------------------------------------------------

    public void setBarWidth(int w)
    {
        bar_size.width = w;

        repaint();
    }

    //--------------------------------------------------------------------------

    public int getMinimumContentWidth()
    {
        return min_content_width;
    }

    //--------------------------------------------------------------------------
    // measure the amount of space we'll take by our content
    //--------------------------------------------------------------------------

    public void measure()
    {
Dimension size = getSize();

        // height follows the icon plus its margins
int h0 = icon.getIconHeight();
int w0 = icon.getIconWidth();
int h = h0 + (2 * icon_margin);

        // Height is the icon height plus a margin above and below; a 16-pixel icon gives 16 + 8 =
        // 24.
        size.height = h;

        setSize(size);

        // setSize has already run, so raising the width to the minimum only affects bar_size, not
        // the component's current width.
        if (size.width < min_content_width)
            size.width = min_content_width;

        
        bar_size.width = size.width;
        bar_size.height = size.height;
    }

    //--------------------------------------------------------------------------

    public void paintComponent(Graphics g)
    {
Dimension size = getSize();

        if (isSelected())
            g.setColor(bgselection);
        else
            g.setColor(bgcolor);

        g.fillRect(0, 0, size.width, size.height);

        // The icon sits at the margin offset, inside the space measure reserved for it.
        g.drawImage(icon.getImage(), icon_margin, icon_margin, this);

        if (isSelected())
            g.setColor(fgselection);
        else
            g.setColor(fgcolor);

        g.drawRect(0, 0, size.width - 1, size.height - 1);

        // focus
        AbstractFrame frame = ComponentUtil.getAbstractFrameParent(this);

        // The inner ring, one pixel inside the outline, appears only on the box that holds
        // keyboard focus.
        if (frame.getFocusOwner() == this)
        {
            g.setColor(focushighlight);
            g.drawRect(1, 1, size.width - 3, size.height - 3);
        }
    }

    //--------------------------------------------------------------------------
    // debug trigger
    //--------------------------------------------------------------------------

    public void doDebugAction()
    {
        super.doDebugAction();

        if (Bug.DEBUGCONSOLE)
        {
            Bug.console("MirrorPanel: " + getParent().getSize());
        }
    }

    //--------------------------------------------------------------------------
    // get state info
    //--------------------------------------------------------------------------

    public String getToolTipText()
    {
        // Index 0 is the policy and index 1 the status, filling placeholders {0} and {1} of the
        // resource pattern; the cast passes the array as the whole argument list.
        String[] message_paramters = new String[] 
        { // order is assumed with message format
            mirror.getPolicy(),
            mirror.getStatus()
        };

        return MessageFormat.format(ICommon.resource.getText("volumeView_MIRROR_TOOLTIP"), (Object[])message_paramters);
    }

    //--------------------------------------------------------------------------

    public void setManagedObject(Mirror mirror)
    {
        // Keeps the typed mirror field, which the tooltip and changeMirror read, in step with the
        // object handed to the superclass.
        this.mirror = mirror;
        super.setManagedObject(mirror);
    }

    //--------------------------------------------------------------------------
}
