package cysalio.gui.widgets.gridmap;

import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.iswing.IScrollPane;
import cysalio.util.Bug;
import cysalio.util.ICleanup;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JScrollBar;
import javax.swing.ScrollPaneConstants;

/*! \class BaseGridMap
 *  The BaseGridMap class is a basic gridmap implementation which displays a table of icons.
 * It can be extended.  protected and public methods can be overriden to provide additional
 * gridmap behavior.
 */
public class BaseGridMap extends IPanel implements ICleanup
{

	/**
	 * Read when a boolean map is converted. Maps converted before setDefaultIcon keep the old icon
	 * in grid_array, while the grid panel receives the new one.
	 */
	private ImageIcon default_icon = ImageList.MARK_SM;
	private ColumnHeaderPanel column_header_panel = null;
	private RowHeaderPanel row_header_panel = null;
	private GridPanel grid_panel = null;
	private CornerPanel corner_panel;
	private ArrayList rows;
	private ArrayList columns;
	private ImageIcon[][] grid_array;
	private ImageIcon row_icon;
	private ImageIcon column_icon;
	/**
	 * Set only by the empty constructor. The first build reads it and clears it, so validation is
	 * skipped exactly once.
	 */
	private boolean create_empty = false;

	/*! Constructs an empty BaseGridMap with 0 rows and 0 columns. */
	public BaseGridMap(ImageIcon row_icon, ImageIcon column_icon)
	{
		super();
		// Must be set before build, which reads it to skip validateData on the 0x0 data.
		// validateData would report a zero-length map.
		create_empty = true;
		this.column_icon = column_icon;
		this.row_icon = row_icon;
		build(new ArrayList(), new ArrayList(), new ImageIcon[0][0]);
	}
	/*! Constructs a grid map with an image icon for each grid.
	 */
	public BaseGridMap(ArrayList rows, ImageIcon row_icon, ArrayList columns, ImageIcon column_icon,
			ImageIcon[][] grid_array)
	{
		super();
		this.column_icon = column_icon;
		this.row_icon = row_icon;
		build(rows, columns, grid_array);
	}
	/*! Constructs a grid map from row and column arrays and a boolean map.
	 */
	public BaseGridMap(ArrayList rows, ImageIcon row_icon, ArrayList columns, ImageIcon column_icon,
			boolean[][] grid_array)
	{
		super();
		this.column_icon = column_icon;
		this.row_icon = row_icon;
		build(rows, columns, convertBooleanToImage(grid_array));
	}
	/*! Sets the default image icon for a filled in grid.  This
	 *  will be used in the gridmap if the array is of type boolean
	 */
	public void setDefaultIcon(ImageIcon icon)
	{
		default_icon = icon;
		// grid_panel is created in build; this covers a call made before that.
		if (grid_panel != null)
		{
			grid_panel.setDefaultIcon(icon);
		}
	}
	/*! (Re)populates the gridmap with the specified data
	 */
	public void populate(ArrayList rows, ArrayList columns, ImageIcon[][] grid_array)
	{
		// Fields are assigned before validateData because it inspects the fields, not the
		// arguments.
		this.rows = rows;
		this.columns = columns;
		this.grid_array = grid_array;

		// Only logs warnings. A false result does not stop the panels below from being updated.
		validateData();
		// The panels exist because every constructor runs build first.
		column_header_panel.setColumns(columns);
		row_header_panel.setRows(rows);
		grid_panel.setMap(grid_array);
	}
	/*! (Re)populates the gridmap with the specified data
	 */
	public void populate(ArrayList rows, ArrayList columns, boolean[][] grid_array)
	{
		// Converts with the default_icon current at this call.
		populate(rows,columns,convertBooleanToImage(grid_array));
	}
	/*! Builds the gridmap with the specified data
	 */
	private void build(ArrayList rows, ArrayList columns, boolean[][] grid_array)
	{
		build(rows,columns,convertBooleanToImage(grid_array));
	}
	/*! Builds the gridmap with the specified data
	 */
	private void build(ArrayList rows, ArrayList columns, ImageIcon[][] grid_array)
	{

		// Fields are set before validation and before the panels are built from them.
		this.rows = rows;
		this.columns = columns;
		this.grid_array = grid_array;

		// Skip validation for the empty constructor
		if (! create_empty)
		{
			validateData();
		}
		else
		{
			// Cleared so that any later build validates its data.
			create_empty = false;
		}

		// Configure the map
		column_header_panel = new ColumnHeaderPanel(this,columns,column_icon);
		row_header_panel = new RowHeaderPanel(this,rows, row_icon);
		grid_panel = new GridPanel(this,this.grid_array,default_icon);

		
		IScrollPane scroller = new IScrollPane(grid_panel,
				ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// Header views scroll in step with the grid panel's viewport.
		scroller.setRowHeaderView(row_header_panel);
		scroller.setColumnHeaderView(column_header_panel);

		// Set the scroll bar increment to the cell height/width of the grid panel
		JScrollBar hsb = scroller.getHorizontalScrollBar();
		JScrollBar vsb = scroller.getVerticalScrollBar();
		hsb.setUnitIncrement(grid_panel.getRowHeight());
		vsb.setUnitIncrement(grid_panel.getColumnWidth());

		// Install the corner panel and other UI elements
		corner_panel = new CornerPanel(row_icon, column_icon);
		IPanel base = new IPanel();
		IPanel upper = new IPanel();
		base.setBorder(BorderFactory.createEtchedBorder());
		upper.setBorder(BorderFactory.createEtchedBorder());
		// Corner components fill the gaps where the headers and scrollbars meet.
		scroller.setCorner(ScrollPaneConstants.UPPER_LEFT_CORNER, corner_panel);
		scroller.setCorner(ScrollPaneConstants.LOWER_LEFT_CORNER, base);
		scroller.setCorner(ScrollPaneConstants.UPPER_RIGHT_CORNER, upper);

		// Add the scroll panel
		setLayout(new BorderLayout());
		// The scroll pane takes the whole panel under BorderLayout.
		add(scroller,BorderLayout.CENTER);
	}

	// Derived classes can override this method to provide mouse tool-tip
	// information for the relevant column "header".
	public String getColumnToolTipText(int col)
	{
		// col must be below columns.size(). ColumnHeaderPanel checks this before calling.
		return columns.get(col).toString();
	}
	
	// Derived classes can override this method to provide mouse tool-tip
	// information for the relevant row "header".
	public String getRowToolTipText(int col)
	{
		return rows.get(col).toString();
	}
	// Derived classes can override this method to provide mouse tool-tip
	// information for the relevant grid map cell and the rows and columns.
	public String getGridToolTipText(GridCoord gc)
	{
		// gc must lie inside rows, columns and grid_array. The resource pattern takes {0} as the
		// row name and {1} as the column name.
		String row_name = rows.get(gc.getRow()).toString();
		String column_name = columns.get(gc.getColumn()).toString();
		ImageIcon cell_icon = grid_array[gc.getRow()][gc.getColumn()];
		String message = null;
		if (cell_icon == null)
		{
			Object[] args = { row_name, column_name };
			message = MessageFormat.format(ICommon.resource.getText("gridMap_GRID_TOOLTIP"),args);
		}
		else
		{
			Object args[] = { row_name, column_name };
			message = MessageFormat.format(ICommon.resource.getText("gridMap_GRID_TOOLTIP"),args);
			
		}
		return message;
	}


	/*! Adjust the row header by the designated amount.
	 */
	public void adjustRowHeader(int amount)
	{
		row_header_panel.adjustRowHeader(amount);
		// Refreshes the layout after the header size changes.
		updateUI();
	}
	/*! Adjust the column header by the designated amount.
	*/
	public void adjustColumnHeader(int amount)
	{
		column_header_panel.adjustColumnHeader(amount);
		updateUI();
	}
	/*! Determine if the column header is size adjustable.
	 */
	public boolean columnHeaderAdjustable()
	{
		return column_header_panel.headerAdjustable();
	}
	/*! Determine if the row header is size adjustable.
	 */

	public boolean rowHeaderAdjustable()
	{
		return row_header_panel.headerAdjustable();
	}


	/*! Derived classes can override this method to process a "click count == 2"
	 * on a particular row.
	 */
	public void doRowDoubleClick(int row,MouseEvent e)
	{
	}
	/*! Derived classes can override this method to process a "click count == 2"
	 * on a particular column.
	 */
	public void doColumnDoubleClick(int col,MouseEvent e)
	{

	}
	/*! Derived classes can override this method to process a "click count == 2"
	 * on a particular row/column cell.
	 */
	public void doGridDoubleClick(GridCoord gc,MouseEvent e)
	{

	}
	/*! Derived classes can override this method to show a popup menu for a particular row.
	 */
	public void showRowPopup(int which, MouseEvent e)
	{

	}
	/*! Derived classes can override this method to show a popup menu for a particular column.
	 */
	public void showColumnPopup(int which, MouseEvent e)
	{

	}
	/*! Derived classes can override this method to show a popup menu for a particular grid cell.
	 */
	public void showGridPopup(GridCoord gc, MouseEvent e)
	{

	}
	/*! Derived classes can override this method to add processing when this gridmap is finished.
	 */
	public void cleanup()
	{
	}

	// Helper method
	private ImageIcon[][] convertBooleanToImage(boolean[][] grid_array)
	{
		// The row count and width come from the first row; an empty map or an empty first row
		// gives 0x0. Rows that are longer are cut, and rows that are shorter leave trailing nulls;
		// both log a warning. With width 4, a row of 6 copies 4 cells, and a row of 2 leaves cells
		// 2 and 3 null.
		int max_length = grid_array.length;
		if (max_length == 0)
		{
			return new ImageIcon[0][0];
		}
		int max_depth = grid_array[0].length;
		if (max_depth == 0)
		{
			return new ImageIcon[0][0];
		}
		ImageIcon[][] icon_array = new ImageIcon[max_length][max_depth];
		for (int i=0; i < grid_array.length; i++)
		{
			boolean[] depth_array = grid_array[i];
			int array_length = depth_array.length;
			if (depth_array.length != max_depth)
			{
				Bug.warn("ConvertBooleanToImage: row length not consistent in grid map data");
				if (depth_array.length > max_depth)
				{
					array_length = max_depth;
				}

			}
			for (int j =0; j < array_length; j++)
			{
				if (grid_array[i][j])
				{
					icon_array[i][j] = default_icon;
				}
				else
				{
					icon_array[i][j] = null;
				}
			}
		}
		return icon_array;
	}




	// Helper method
	private boolean validateData()
	{
		// Runs every check so that all problems get logged, and returns false if any fail. Only a
		// map larger than its headers is flagged: 3 grid columns with 4 header columns passes.
		boolean return_status = true;
		// Null array lists
		if (columns == null)
		{
			Bug.warn("Columns array list is null, return");
			return_status = false;
		}
		if (rows == null)
		{
			Bug.warn("Rows array list is null, return");
			return_status = false;
		}
		// Null array
		if (grid_array == null)
		{
			Bug.warn("Map array is null, return");
			return_status = false;
		}
		// Get the actual number of columns and rows
		int max_length = grid_array.length;
		int max_depth = 0;
		if (max_length == 0)
		{
			Bug.debug("Map array rows has length 0");
			return_status = false;
		}
		else
		{
			max_depth = grid_array[0].length;
		}
		// Check for consistent row lengths
		for (int i =1; i < max_length; i++)
		{
			if (grid_array[i].length != max_depth)
			{
				Bug.warn("Map has inconsistent column lenghths");
				return_status = false;
			}
		}
		// Check that number of columns is consistent
		int columns_size = columns.size();
		int rows_size = rows.size();
		if (max_depth > columns_size)
		{
			Bug.warn("Map data columns != to column array list grid=" + 
					max_depth + " header=" + columns_size);
			return_status = false;
		}
		// Check to see that number of rows is consistent.
		if (max_length > rows_size)
		{
			Bug.warn("Map data rows != to row array list");
			return_status = false;
		}
		return return_status;
	}
	/*! Returns the cell icon (may be null) for the given row, column.
	 */
	public ImageIcon getCellIcon(int row, int column)
	{
	    // Null for false or empty cells. The indices must be inside grid_array.
	    return grid_array[row][column];
	}
	
}
