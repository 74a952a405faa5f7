package cysalio.gui.widgets.table;

import cysalio.gui.ICommon;
import cysalio.util.Bug;

import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 *  This class represents a column in the ManagedObjectTable.
 */
public class ManagedObjectTableColumn extends TableColumn
{
	private TableCellRenderer renderer;
	private String name;
	private boolean ascending = true;


	public ManagedObjectTableColumn(String name, TableCellRenderer renderer)
	{
		// The name also serves as the identifier, so MOTableHeaderRenderer shows it as the header
		// text.
		this(name, name, renderer);
	}

	public ManagedObjectTableColumn(String name,
					String identifer, 
					TableCellRenderer rend)
	{
		super();
		this.name = name;
		
		this.renderer = rend;
		createDefaultHeaderRenderer();
		setIdentifier(identifer);
		if (renderer != null)
			setCellRenderer(rend);
		
		// Set column header alignment based on cell content.
		// Default is left.
		int headerAlign = SwingConstants.LEFT;
		// Size, integer and block-size columns get right-aligned headers. Every other renderer,
		// including null, keeps LEFT unless one of the checks below applies.
		if (rend instanceof SizeTableCellRenderer)
			headerAlign = SwingConstants.RIGHT;
		else if (rend instanceof IntegerTableCellRenderer)
			headerAlign = SwingConstants.RIGHT;
		else if (rend instanceof BlockSizeTableCellRenderer)
			headerAlign = SwingConstants.RIGHT;

		// Set center align for health status without text
		if (rend instanceof HealthTableCellRenderer &&
		!(ICommon.up.getBooleanPreference("showHealthTextInTable")))
			headerAlign = SwingConstants.CENTER;

		// Set center align for booleans without text.
		if (rend instanceof BooleanTableCellRenderer) {
			// Only this preference lookup is guarded. If it throws IllegalArgumentException, the
			// warning is logged and the alignment chosen so far is kept.
			try {
			// we catch here the boolean text preference not being set up.
				if (!(ICommon.up.getBooleanPreference("showBooleanTextInTable")))
				headerAlign = SwingConstants.CENTER;
			} catch (IllegalArgumentException e) {
				Bug.warn(e.toString());
			}
		}
		// The header renderer is created last so it receives the final alignment.
		setHeaderRenderer(new MOTableHeaderRenderer(headerAlign));
	}
	

	/**
	 *  Gets the ColumnName attribute of the ManagedObjectTableColumn object
	 *
	 *@return    The ColumnName value
	 */
	public String getColumnName()
	{
		return name;
	}



	/**
	 *  Gets the Ascending attribute of the ManagedObjectTableColumn object
	 *
	 *@return    The Ascending value
	 */
	public boolean getAscending()
	{
		return ascending;
	}


	/**
	 *  Sets the Ascending attribute of the ManagedObjectTableColumn object
	 *
	 *@param  b  The new Ascending value
	 */
	public void setAscending(boolean b)
	{
		ascending = b;
	}
}
