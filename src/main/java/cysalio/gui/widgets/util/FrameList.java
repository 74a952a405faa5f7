package cysalio.gui.widgets.util;

import cysalio.gui.main.MainFrame;
import cysalio.gui.widgets.AbstractFrame;
import cysalio.gui.widgets.event.FrameEvent;
import cysalio.gui.widgets.event.FrameListener;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.event.EventListenerList;

/**
 * Process-wide registry. Each frame is stored as both key and value in a static table, and
 * listeners are told of additions and removals.
 */
public class FrameList
{

    private static Hashtable ht = new Hashtable(89);
    private EventListenerList listenerList = new EventListenerList();
    private static FrameList framelist = null;

    private FrameList()
    {
    }

    public static FrameList getInstance()
    {
        if (framelist == null) {
            framelist = new FrameList();
        }
        return framelist;
    }

    public void add(AbstractFrame frame)
    {

        boolean add = true;

        if (frame instanceof AbstractFrame) {
            if (frame.isSingleton()) {
                // contains checks values; since each frame is its own value, this is a membership
                // test. A singleton frame already listed is not added again and fires no event.
                if (ht.contains(frame)) {
                    add = false;
                }
            }
        }

        if (add == false) {
            return;
        }

        // Re-adding a listed non-singleton frame leaves the table unchanged, yet still fires
        // another added event.
        ht.put(frame, frame);
        fireFrameAddedEvent(new FrameEvent(this, frame));
    }

    public void remove(AbstractFrame frame)
    {
        ht.remove(frame);
        // The removed event fires even when the frame was not listed.
        fireFrameRemovedEvent(new FrameEvent(this, frame));
    }

    public void updateFramesComponentTree()
    {
        // Refreshes the UI of every registered frame, for example after new UIManager fonts have
        // been set.
        Enumeration enum_ = ht.keys();
        while (enum_.hasMoreElements()) {
            AbstractFrame frame = (AbstractFrame)ht.get(enum_.nextElement());
            ComponentUtil.updateComponentTree(frame);
        }
    }

    public Enumeration keys()
    {
        return ht.keys();
    }

    // This method allows clients to add themselves as FrameListeners
    public synchronized void addFrameListener(FrameListener l)
    {
        listenerList.add(FrameListener.class, l);
    }

    // This method allows clients to remove themselves from the list of FrameListeners
    public synchronized void removeFrameListener(FrameListener l)
    {
        listenerList.remove(FrameListener.class, l);
    }

    public synchronized void fireFrameAddedEvent(FrameEvent event)
    {
        if (event == null) {
            return;
        }

        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();

        // Process the listeners last to first, notifying those that are
        // interested in this event
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            // The listener list holds class and listener pairs, hence the step of two. The most
            // recently added listener is notified first.
            if (listeners[i + 1] instanceof FrameListener) {
                ((FrameListener)listeners[i + 1]).frameAdded(event);
            }
        }

    }

    public synchronized void fireFrameRemovedEvent(FrameEvent event)
    {
        if (event == null) {
            return;
        }

        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();

        // Process the listeners last to first, notifying those that are
        // interested in this event
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i + 1] instanceof FrameListener) {
                ((FrameListener)listeners[i + 1]).frameRemoved(event);
            }
        }

    }

    /*
     * Removes from the list and disposes the frames whose DNS name matches
     * the given one.
     * A main Frame is never closed.
     */
    public void closeSubFrameWindows(String dns)
    {
        Enumeration enum_ = ht.keys();
        while (enum_.hasMoreElements()) {
            AbstractFrame frame = (AbstractFrame)ht.get(enum_.nextElement());
            String frameDNS = frame.getDnsName();
            if (frame instanceof MainFrame) {
                // Never close a main frame
                continue;
            }
            if (frameDNS == null) {
                continue;
            }
            // Frames of other DNS names stay listed and open. A null dns closes none.
            if (frameDNS.equals(dns)) {
                ht.remove(frame);
                frame.dispose();
            }
        }
    }

    @Override
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("[");
        buf.append(getClass().getName());
        buf.append(":");
        buf.append("frames");
        buf.append("=");
        // Lists every registered frame through the table's own toString.
        buf.append(ht.toString());
        buf.append("]");
        return buf.toString();
    }
}
