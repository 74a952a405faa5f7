/*
 * Base type for tree icons: subclasses supply width, height and painting, and the type can be
 * serialized as a Swing Icon.
 */
package cysalio.gui.iswing.plaf;

import java.awt.Component;
import java.awt.Graphics;
import java.io.Serializable;

import javax.swing.Icon;

public abstract class AbstractTreeIcon implements Icon, Serializable {

	public abstract int getIconWidth();

	public abstract int getIconHeight();

	public abstract void paintIcon(Component component, Graphics g, int i,
			int j);
}
