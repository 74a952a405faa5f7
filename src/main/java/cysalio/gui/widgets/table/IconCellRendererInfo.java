/*
 * Describes how a cell renderer lays out its icon and text.
 */
package cysalio.gui.widgets.table;

public interface IconCellRendererInfo {
	public int getIconWidth();
	public int getIconTextGapWidth();
	public boolean isTextDisplayed();
	public boolean isIconDisplayed();	
}
