/*
 * Immutable row/column pair naming one grid cell for tooltips, clicks and popups.
 */
package cysalio.gui.widgets.gridmap;

import cysalio.util.Bug;

class GridCoord
{
	private int row;
	private int column;

	public GridCoord()
	{
		row = 0;
		column = 0;
	}
	public GridCoord(int row, int column)
	{
		// A value of -1 is kept, and anything lower becomes 0 with a warning; e.g. -2 becomes 0.
		if (row < -1)
		{
			Bug.warn("GridCoord: row coord is less than -1, setting to 0");
			row = 0;
		}
		this.row = row;
		if (column < -1)
		{
			Bug.warn("GridCoord: column coord is less than -1, setting to 0");
			column = 0;
		}
		this.column = column;
	}
	public int getRow()
	{
		return row;
	}
	public int getColumn()
	{
		return column;
	}
	public String toString()
	{
		StringBuffer rtn = new StringBuffer();
		rtn.append("GridCoord[").append(row).append(",").append(column).append("]");
		return rtn.toString();
	}
}
