package cysalio.gui.widgets.util;

import cysalio.gui.iswing.IMenu;
import cysalio.gui.widgets.AbstractDialog;
import cysalio.gui.widgets.AbstractFrame;
import cysalio.gui.widgets.Scroller;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;

/**
 * Each parent finder checks the component itself first and then follows getParent upward. It
 * returns null when the chain ends without a match.
 */
public class ComponentUtil
{

    /**
     * Given a Component in our widget tree, we walk up the tree until we
     * find the parent frame.  Use this method in situations where a class
     * or method needs to know the current JFrame but the widget doing the
     * request is only given access to its components or other tree
     * entities downward.
     *
     * This routine returns null if no parent can be found.
     * Otherwise this routine will return the requested parent.
     */
    public static JFrame getFrameParent(Component comp)
    {
        // comp must not be null; unlike the other finders there is no null guard.
        Component p = comp;

        if (p instanceof JFrame) {
            return (JFrame)p;
        }
        while (null != (p = p.getParent())) {
            if (p instanceof JFrame) {
                return (JFrame)p;
            }
        }
        return null;
    }

    /**
     * Returns the component itself or its nearest AbstractFrame ancestor,
     * or null if there is none.
     */
    public static AbstractFrame getAbstractFrameParent(Component comp)
    {
        if (comp == null) {
            return null;
        }

        Component p = comp;

        if (p instanceof AbstractFrame) {
            return (AbstractFrame)p;
        }
        while (null != (p = p.getParent())) {
            if (p instanceof AbstractFrame) {
                return (AbstractFrame)p;
            }
        }
        return null;
    }

    /**
     * Returns the component itself or its nearest Window ancestor,
     * or null if there is none.
     */
    public static Window getWindowParent(Component comp)
    {
        if (comp == null) {
            return null;
        }
        Component p = comp;

        if (p instanceof Window) {
            return (Window)p;
        }
        while (null != (p = p.getParent())) {
            if (p instanceof Window) {
                return (Window)p;
            }
        }
        return null;
    }

    /**
     * Returns the component itself or its nearest AbstractDialog ancestor,
     * or null if there is none.
     */
    public static AbstractDialog getAbstractDialogParent(Component comp)
    {
        if (comp == null) {
            return null;
        }
        Component p = comp;


        if (p instanceof AbstractDialog) {
            return (AbstractDialog)p;
        }
        while (null != (p = p.getParent())) {
            if (p instanceof AbstractDialog) {
                return (AbstractDialog)p;
            }
        }
        return null;
    }

    /**
     * Returns the component itself or its nearest DoEscape ancestor,
     * or null if there is none.
     */
    public static DoEscape getEscapeParent(Component comp)
    {
        // comp must not be null.
        Component p = comp;


        if (p instanceof DoEscape) {
            return (DoEscape)p;
        }
        while (null != (p = p.getParent())) {
            if (p instanceof DoEscape) {
                return (DoEscape)p;
            }
        }
        return null;
    }

    public static Scroller getScrollerParent(Component comp)
    {
        // comp must not be null.
        Component p = comp;

        if (p instanceof Scroller) {
            return (Scroller)p;
        }
        while (null != (p = p.getParent())) {
            if (p instanceof Scroller) {
                return (Scroller)p;
            }
        }
        return null;
    }

    public static void updateComponentTree(Component c)
    {
        updateComponentTreeRecursive(c);
        // Runs after every UI below c has been replaced, so layout is redone with the new sizes
        // and then shown.
        c.invalidate();
        c.validate();
        c.repaint();
    }

    private static void updateComponentTreeRecursive(Component c)
    {
        // Update the UI of every component below the given one
        // (e.g. after a Look and Feel change). The caller is
        // responsible for validating the top component afterwards.

        if (c instanceof JComponent) {
            ((JComponent)c).updateUI();
        }
        c.invalidate();
        Component[] kids = null;

        // A JMenu's items live in its popup rather than in getComponents, so they are reached
        // through getMenuComponents.
        if (c instanceof JMenu || c instanceof IMenu) {
            kids = ((JMenu)c).getMenuComponents();
        } else if (c instanceof Container) {
            kids = ((Container)c).getComponents();
        } else {
            // Components that are not containers end the recursion.
            return;
        }
        for (int i = 0; i < kids.length; i++) {
            updateComponentTreeRecursive(kids[i]);
        }
    }

    /**
     * v must not be null. A null container adds nothing.
     */
    public static void findAndCollectComponents(Container comp, Vector v, Class class_)
    {
        // Recursively walk the component tree, collecting all components of the class specified


        if (comp == null) {
            return;
        }

        // Child containers are queued, so all matching direct children are added to v before any
        // deeper ones.
        Vector dups = new Vector();

        Component[] kids = comp.getComponents();
        for (int i = 0; i < kids.length; i++) {
            Component kid = kids[i];
            // Exact class match; subclasses of class_ are not collected.
            if (kid.getClass() == class_) {
                v.addElement(kid);
            }
            if (kid instanceof Container) {
                dups.addElement(kid);
            }
        }
        for (int i = 0; i < dups.size(); i++) {
            findAndCollectComponents((Container)dups.elementAt(i), v, class_);
        }
    }

    public static Component findParent(Class search, Component mom)
    {
        if (mom == null) {
            return null;
        }

        Component p = mom;
        while (p != null) {
            // Exact class match, starting with mom itself; subclasses do not match.
            if (p.getClass() == search) {
                return p;
            }
            p = p.getParent();
        }
        return null;
    }
}
