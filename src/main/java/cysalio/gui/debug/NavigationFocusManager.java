package cysalio.gui.debug;

import cysalio.util.Bug;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;

import javax.swing.DefaultFocusManager;
import javax.swing.JComponent;

/**
 * Focus manager that orders tab traversal by on-screen position instead of container order.
 */
public class NavigationFocusManager extends DefaultFocusManager {
    /**
     * Returns true when compA should be focused before compB. Both positions are relative to each
     * component's own parent.
     */
    public boolean compareTabOrder(Component compA, Component compB) {
	if (Bug.DEBUGNAVIGATION) {
	    Bug.navigation("Focus: comp A=" + compA.getClass().getName());
	    Bug.navigation("Focus: comp B=" + compB.getClass().getName());
	}

	int a_y;
	int a_x;
	int b_y;
	int b_x;

	// NOTE: THIS IS NOT THE CORRECT WAY TO DO THIS - BUT
	// IT IS SIMPLE FOR NOW
	// SHOULD ALSO CHECK THE CONTAINERS OF THESE COMPONENTS
	if (compA instanceof JComponent) {
	    a_y = ((JComponent) compA).getY();
	    a_x = ((JComponent) compA).getX();
	
	} else {
	    Rectangle r = compA.getBounds();
	    a_y = r.y;
	    a_x = r.x;
	}

	if (compB instanceof JComponent) {
	    b_y = ((JComponent) compB).getY();
	    b_x = ((JComponent) compB).getX();
	} else {
	    Rectangle r = compB.getBounds();
	    b_y = r.y;
	    b_x = r.x;
	}

	// Check if y values are within some threshold - if so
	// say the lower X is the first component
	if  ((Math.abs(a_y - b_y) < 10)) {
	    if (Bug.DEBUGNAVIGATION) Bug.navigation("Focus: return : " + (a_x < b_x));
	    return (a_x < b_x) ? true : false;
	}

	if (Bug.DEBUGNAVIGATION)  Bug.navigation("Focus: return : " + (a_y < b_y));

	return (a_y < b_y) ? true : false;

    }

    /**
     * Override to check results
     **/
    public Component getComponentAfter(Container cont, Component comp) {
	Component comp_after = super.getComponentAfter(cont, comp);
	if (Bug.DEBUGNAVIGATION) Bug.navigation("Comp: " + comp.getName() + ", AFTER: " + comp_after);
	return comp_after;
    }

    /**
     * Override to check results
     **/
    public Component getComponentBefore(Container cont, Component comp) {
	Component comp_before = super.getComponentBefore(cont, comp);
	if (Bug.DEBUGNAVIGATION) Bug.navigation("Comp: " + comp.getName() + ", BEFORE: " + comp_before);
	return comp_before;
    }

    /**
     * Unlike the other overrides, this one logs nothing.
     */
    public Component getLastComponent(Container con) {
	Component comp = super.getLastComponent(con);
	return comp;
    }

    /**
     * Override to check results
     **/
    public Component getFirstComponent(Container con) {
	Component comp = super.getFirstComponent(con);
	if (Bug.DEBUGNAVIGATION) Bug.navigation("First: " + comp);
	return comp;
    }
}
