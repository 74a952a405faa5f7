/*
 * Draws one snapshot as a box in the volume view, built like the mirror box: cached colors from
 * the UIManager, the small icon from the inherited presenter, an outline, a focus ring and a
 * BoxSelectionWatcher built from the snapshot, repository and selection. Its width depends on the
 * snapshotBarResizeEnabled preference: when set, measure scales the snapshot's size value down by
 * factor, otherwise the width follows the current size with a fixed minimum. The enclosing panel
 * drives factor through setFactor and may set the width through setBarWidth. The tooltip combines
 * name, timestamp and best size.
 */
package cysalio.gui.volview;

import cysalio.be.objects.volume.Snapshot;
import cysalio.gui.ICommon;
import cysalio.gui.widgets.AbstractFrame;
import cysalio.gui.widgets.boxview.BoxRepository;
import cysalio.gui.widgets.boxview.BoxSelectionWatcher;
import cysalio.gui.widgets.boxview.StorageBox;
import cysalio.gui.widgets.util.ComponentUtil;
import cysalio.util.Bug;
import cysalio.util.ISelection;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.text.DateFormat;
import java.text.MessageFormat;

import javax.swing.ImageIcon;
import javax.swing.UIManager;

/**
 * This is an element that draws a bar of storage in the VolumeView
 */
public class SnapshotBox 
        extends StorageBox
{
    ImageIcon icon; // cached

    Color bgcolor; // cached
    Color fgcolor;
    Color bgselection;
    Color fgselection;
    Color focushighlight;

    // divisor applied to the snapshot size to get the bar width
    int factor = 1;

    // when drawing the content, we have borders and slots for the icon
    // naturally, the icon's height measurement is the basis for all other components
    int icon_margin = 4;

    /**
     * An icon slot of 16 plus a margin on each side gives 16 + 8 = 24 pixels, the narrowest a bar
     * may be.
     */
    int min_content_width = 16 + (2 * icon_margin);

    /**
     * getPreferredSize returns this instance, so measure and setBarWidth change the preferred size
     * in place.
     */
    Dimension bar_size = new Dimension(0,0);

    private Snapshot snapshot;

    //--------------------------------------------------------------------------

    public SnapshotBox(Snapshot snapshot, BoxRepository repository, final ISelection selection)
    {
        super(snapshot, repository, selection);

        this.snapshot = snapshot;

        bgcolor = UIManager.getColor("SnapshotBox.background");
        bgselection = UIManager.getColor("SnapshotBox.selectionBackground");
        fgselection = UIManager.getColor("SnapshotBox.selectionForeground");
        fgcolor = UIManager.getColor("SnapshotBox.foreground");
        focushighlight = UIManager.getColor("SnapshotBox.focusHighlightColor");

        setBackground(bgcolor);

        icon = presenter.getSmallIcon(snapshot, this);
        measure();
        setToolTipText();
        addMouseListener(new BoxSelectionWatcher(snapshot, this, repository, selection));
    }

    //--------------------------------------------------------------------------

    public void changeSnapshot(Snapshot snapshot)
    {
        setManagedObject(snapshot);
        // setManagedObject runs first so this.snapshot already holds the new snapshot when the
        // icon, tooltip and size are rebuilt.
        icon = presenter.getSmallIcon(this.snapshot, this);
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

    public void setFactor(int factor) 
    {
        // factors below 1 are ignored
        if (factor < 1) 
            return;

        // factor starts at 1 and only values of at least 1 get here, so the division in measure
        // never divides by zero.
        this.factor = factor;

        // Re-measuring applies the new scale at once when bar resizing is enabled.
        measure();
    }

    //--------------------------------------------------------------------------

    public void setBarWidth(int w)
    {
        bar_size.width = w;

        repaint();
    }

    //--------------------------------------------------------------------------
    // measure the amount of space we'll take by our content
    //--------------------------------------------------------------------------

    public void measure()
    {
        // The preference is read on every call, so a change to it takes effect at the next
        // measure.
        if (ICommon.up.getBooleanPreference("snapshotBarResizeEnabled"))
        {
Dimension size = getSize();

            // height follows the icon plus its margins
int h0 = icon.getIconHeight();
int w0 = icon.getIconWidth();
int h = h0 + (2 * icon_margin);

size.height = h;

            // width is scaled from the snapshot size
            int w = (int)(snapshot.getSizeValue() / factor);

            // Scaled widths below the minimum are raised: a size value of 1000 with factor 10
            // gives 100, but 100 with factor 10 gives 10, raised to 24.
            if (w < min_content_width)
            {
                w = min_content_width;
            }

            // set new size
            size.width = w;

            // In this branch the final width is set before setSize, so the component and bar_size
            // agree.
            setSize(size);

            bar_size.width = size.width;
            bar_size.height = size.height;
        }
        else
        {
            // measured directly from the icon and margin factor
Dimension size = getSize();

int h0 = icon.getIconHeight();
int w0 = icon.getIconWidth();
int h = h0 + (2 * icon_margin);

            size.height = h;
            // As in the mirror box, setSize runs before the minimum-width clamp, so only bar_size
            // receives the raised width.
            setSize(size);

            if (size.width < min_content_width)
                size.width = min_content_width;
            
            bar_size.width = size.width;
            bar_size.height = size.height;
        }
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

        g.drawImage(icon.getImage(), icon_margin, icon_margin, this);

        if (isSelected())
            g.setColor(fgselection);
        else
            g.setColor(fgcolor);

        g.drawRect(0, 0, size.width - 1, size.height - 1);

        // focus
        AbstractFrame frame = ComponentUtil.getAbstractFrameParent(this);

        // Only the box holding keyboard focus gets the inner ring one pixel inside the outline.
        if (frame.getFocusOwner() == this)
        {
            g.setColor(focushighlight);
            g.drawRect(1, 1, size.width - 3, size.height - 3);
        }
    }

    //--------------------------------------------------------------------------

    public String getToolTipText()
    {
        DateFormat formatter = DateFormat.getInstance();
        
        // Name, timestamp text and best-fitting size fill placeholders {0}, {1} and {2} of the
        // resource pattern, in that order.
        String[] message_paramters = new String[] {        // order is assumed with message format
            snapshot.getName(),     
            snapshot.getTimestamp().toString(), 
            snapshot.getSize().getBestSize(),
        };
        
        return MessageFormat.format(ICommon.resource.getText("volumeView_SNAPSHOT_TOOLTIP"), (Object[])message_paramters);
    }

    //--------------------------------------------------------------------------
    // debug trigger
    //--------------------------------------------------------------------------

    public void doDebugAction()
    {
        super.doDebugAction();

        if (Bug.DEBUGCONSOLE)
        {
            Bug.console("SnapshotPanel: " + getParent().getSize());
        }
    }

    //--------------------------------------------------------------------------

    public void setManagedObject(Snapshot snapshot)
    {
        // Keeps the typed snapshot field, read by measure, the tooltip and changeSnapshot, in step
        // with the object handed to the superclass.
        this.snapshot = snapshot;
        super.setManagedObject(snapshot);
    }

    //--------------------------------------------------------------------------
}
