/*
 * Shows a grid for editing which ports of one UPS feed which equipment ports on a host, and
 * applies the differences when OK is pressed. Rows are the UPS's ports and columns are equipment
 * ports. Both lists come from UPSFactory, looked up by the DNS name of the first selected object.
 * The grid sits in a scroll pane whose row and column headers are separate panels. Existing
 * connections are loaded as check marks and copied as a baseline, and clicks keep at most one mark
 * per row and per column. Choosing another UPS in the combo box rebuilds the grid, and doTask
 * disconnects marks dropped from the baseline and connects marks added to it.
 */
package cysalio.gui.upstasks;

import cysalio.be.command.SessionManager;
import cysalio.be.objects.IEvent;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.controller.ControllerFactory;
import cysalio.be.objects.enclosure.EnclosureFactory;
import cysalio.be.objects.ups.UPS;
import cysalio.be.objects.ups.UPSConnection;
import cysalio.be.objects.ups.UPSFactory;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IComboBox;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.iswing.IScrollPane;
import cysalio.gui.widgets.AbstractFrame;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.Bug;
import cysalio.util.ICleanup;
import cysalio.util.IResource;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;
import cysalio.util.event.UpdateEvent;
import cysalio.util.event.UpdateListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Registers for UPS update events in its constructor and removes that listener in cleanup, which
 * both okAction and cancelAction call before disposing the dialog.
 */
public class MapUPSDialog extends TaskDialog implements UpdateListener, ICleanup
{
	/**
	 * DNS name of the first selected object; every factory lookup and every session in this dialog
	 * is keyed by it.
	 */
	String dnsname = null;
	IComboBox ups_name_CB = null;				// UPS Names
	/**
	 * Name of the UPS whose grid is shown; it is compared with the combo selection so that only a
	 * real change rebuilds the grid.
	 */
	String ups_name_str = null;
	/**
	 * Grid of the UPS now shown. It is replaced on each UPS change, and doTask reads marks only
	 * from it, so edits made on an earlier UPS's grid are not applied.
	 */
	SpreadSheetPanel theMap = null;

	DialogContentPanel contentPanel = new DialogContentPanel();
	ManagedObject mo = null;

	Dimension rowDim; 
	Dimension colDim; 

	public MapUPSDialog(IFrame f, String s, ISelection sel) {
		super(f, s, ISystemUtil.getInstance().isModal(),
				false, sel);

		// Only the first selected object is used; its realm scopes the update listener here and in
		// cleanup.
		mo = sel.elementAt(0);
		dnsname = mo.getDnsName();

		String unisphereTitle = tres.getText("mapUPSDialog_DESCRIPTION");
		showDescriptionArea(true);
		setDescription(ICommon.images.INITIATOR_LG, 
				unisphereTitle);
		hideApply();
		// The content is built before pack so that the packed size includes the name panel and the
		// grid.
		createContentPanel();
		pack();
		// Registered after the content exists; cleanup removes it with the same event type and
		// realm.
		IEvent.getInstance().addUpdateListener(this, UpdateEvent.upsEvent,
				mo.getRealm());
	}

	private IPanel createUPSNamePanel(){

		IPanel temp = new IPanel();
		temp.setLayout( new FlowLayout());
		// The combo box lists the UPS names known for this host; it is editable, and the dialog
		// itself handles its action events.
		ArrayList uv = UPSFactory.getUPSNames(dnsname);
		Object[] ups_names = uv.toArray();
		ups_name_CB = new IComboBox(ups_names);
		ups_name_CB.setEditable(true);
		ups_name_CB.addActionListener(this);
		temp.add( new ILabel(tres.getText("ups_NAME_LABEL")));
		temp.add( ups_name_CB);
		return temp;
	}

	private void createContentPanel(){
		contentPanel.setLayout(new BorderLayout());

		IPanel upsPanel = createUPSNamePanel();
		contentPanel.add( upsPanel, BorderLayout.NORTH);

		setContentPanel(contentPanel);

		// create Map for first UPS
		ups_name_str = (String) ups_name_CB.getItemAt(0);
		// The first UPS in the list is shown first; createMapPane sets theMap, which setMapArea
		// then fills with the existing connections.
		IScrollPane mapPanel = createMapPane( ups_name_str);
		setMapArea( mapPanel, ups_name_str);

	}

	private IScrollPane createMapPane(String iname){

		// Rows are the ports of the named UPS and columns are the host's equipment ports; the same
		// lists go to the headers and the grid so their orders line up.
		ArrayList rows = UPSFactory.getUPSPorts(dnsname, iname);
		ArrayList cols = UPSFactory.getEquipmentPorts(dnsname);
		GridColPanel colPanel = new GridColPanel(rows, cols);
		GridRowPanel rowPanel = new GridRowPanel(rows, dnsname);
		theMap = new SpreadSheetPanel(rows, cols);

		IScrollPane sp = new IScrollPane( theMap,
				ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		// The headers are separate views so that names stay visible while the grid scrolls, and
		// the scroll pane keeps each one aligned with the viewport along its axis.
		sp.setRowHeaderView( rowPanel );
		sp.setColumnHeaderView( colPanel );
		return sp;
	}

	/**
	 * Fills the corners left by the headers and the always-shown scrollbars: the upper-left corner
	 * gets a plain panel, and the lower-left and upper-right corners get empty etched panels.
	 */
	private void handleCorners(IScrollPane sp){
		JPanel pLL = new JPanel(new BorderLayout());
		JPanel pUR = new JPanel(new BorderLayout());

		pLL.setBorder( BorderFactory.createEtchedBorder());
		pUR.setBorder( BorderFactory.createEtchedBorder());
		sp.setCorner( ScrollPaneConstants.UPPER_LEFT_CORNER, new IPanel());
		sp.setCorner( ScrollPaneConstants.LOWER_LEFT_CORNER, pLL);
		sp.setCorner( ScrollPaneConstants.UPPER_RIGHT_CORNER, pUR);
	}

	private void setMapArea( IScrollPane mapPanel, String iname){
		// remove old map
		Component[] components = contentPanel.getComponents();
		for( int i = 0; i < components.length; i++){
			if( components[i] instanceof IScrollPane){
				contentPanel.remove( components[i]);
				break;
			}
		}
		handleCorners( mapPanel);
		contentPanel.add( mapPanel, BorderLayout.CENTER);
		// This relies on theMap being the grid inside mapPanel, which holds because createMapPane
		// sets it just before this is called.
		theMap.setMarkerData( iname);
		validate();
	}

	/**
	 * Handles both the UPS combo box and the dialog buttons; buttons are matched by their
	 * localized label text, not by a fixed command string.
	 */
	public void actionPerformed(ActionEvent event) {
		IResource resource = ICommon.resource;

		String action = event.getActionCommand();

		if( event.getSource() instanceof IComboBox) {
			String tmp_str = (String)ups_name_CB.getSelectedItem();
			setContentPanel(contentPanel);
			// compare tmp_str with ups_name_str
			if( !ups_name_str.equals(tmp_str)){
				// A different name builds a new grid from scratch, so unsaved marks on the old
				// grid are dropped.
				IScrollPane mapPanel = createMapPane( tmp_str);
				ups_name_str = tmp_str;
				setMapArea( mapPanel, ups_name_str);
				contentPanel.repaint();
			}
		}

		if( action.equals(tres.getText("ok_BUTTONLABEL")))
		{
			okAction(event);
		}
		else if( action.equals(tres.getText("cancel_BUTTONLABEL")))
		{
			cancelAction(event);
		}
		else if( action.equals(tres.getText("help_BUTTONLABEL")))
		{
			helpAction(event);
		}
	}

	/**
	 * One grid cell, named by its row and column, with a checked flag mirrored in a shared list.
	 * The superclass bounds are set too, so contains and Rectangle.equals work on the cell's
	 * position, and within one grid no two cells share bounds.
	 */
	class MapRectangle extends Rectangle{
		int x, y, width, height;
		String object_name;
		String row_name = null;
		String col_name = null;
		boolean checked = false;
		String marker = new String("X");
		public MapRectangle(int x, int y, int width, int height, String row_name, String col_name){
			super(x,y,width, height);
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			this.row_name = row_name;
			this.col_name = col_name;
		}
		public String getMarkerString(){
			return this.marker;
		}
		/**
		 * Flips the flag and updates the list through setChecked, so the list holds exactly the
		 * checked cells as long as every change goes through here.
		 */
		public void toggleIt(ArrayList avect){
			if(checked)
				checked = false;
			else
				checked = true;
			setChecked( checked, avect);
		}
		public void drawCheckMark(){
		}

		public String getRowName(){
			return this.row_name;
		}
		public String getColumnName(){
			return this.col_name;
		}
		public boolean isTheRectangle(String rname, String cname){
			if(rname.equals(this.row_name) && cname.equals(this.col_name))
				return true;
			return false;
		}

		/**
		 * toggleIt, the only caller shown, passes true only for an unchecked cell, so no cell is
		 * added twice; removal uses Rectangle.equals and drops the entry with the same bounds.
		 */
		public void setChecked( boolean tof, ArrayList avect){
			this.checked = tof;
			if( tof)
				avect.add(this);
			else
				avect.remove(this);
		}
		public boolean isChecked(){
			return this.checked;
		}
		/**
		 * Returns a new Rectangle on each call, so changing the result does not move the cell.
		 */
		public Rectangle getRectangle(){
			return new Rectangle(x, y, width, height);
		}
	}
	/**
	 * Grid body. It builds one MapRectangle for each row and column pair and indexes them by row
	 * name and by column name. Checked cells are kept in marker_vect, and the cells that were
	 * already connected when the grid was loaded are kept in connected_vect.
	 */
	class SpreadSheetPanel extends IPanel implements MouseListener
	{
		/**
		 * Maps a row name to that row's cells in column order, while col_hashtable maps a column
		 * name to its cells in row order; both hold the same objects, so a change seen through one
		 * is seen through the other.
		 */
		Hashtable row_hashtable = new Hashtable();
		Hashtable col_hashtable = new Hashtable();
		ArrayList marker_vect = new ArrayList(), connected_vect = new ArrayList();
		int rowTextWidth = 0, colTextWidth = 0;
		int cellSpacing = 15, buf = 0, padX=buf, padY=buf, imageSpace = 8;
		ArrayList row_v, col_v;

		public SpreadSheetPanel(ArrayList row_v, ArrayList col_v)
		{
			// compute height/width
			FontMetrics fm = getFontMetrics(getFont());
			this.row_v = row_v;
			this.col_v = col_v;
			rowTextWidth = getMaxLen( this.row_v, fm);
			colTextWidth = getMaxLen( this.col_v, fm);

			// Cell size is the check image height plus 7; for example, a 16-pixel image gives
			// 23-pixel cells, and 4 columns by 3 rows then prefer 92 by 69 pixels.
			this.cellSpacing = ICommon.images.CHECK_SM.getImage().getHeight(this) + (imageSpace-1);

			int xpixs = padX + cellSpacing * col_v.size();
			int ypixs = padY + cellSpacing * row_v.size();
			this.setPreferredSize(new Dimension(xpixs, ypixs));
			setBackground( UIManager.getColor("Table.background"));
			// Cells are built once here, so the row and column lists are fixed for the life of
			// this grid.
			storeRectangleData();
			addMouseListener( this);
		}

		public void paintComponent(Graphics g)
		{
			super.paintComponent(g);
			Graphics2D g2 = (Graphics2D) g;
			g2.setColor(Color.gray);

			Font f = g2.getFont();
			FontMetrics fm = g2.getFontMetrics();
			int textHeight = f.getSize();
			int base = (textHeight/2); // find the middle point for text
			g2.setRenderingHint
				( RenderingHints.KEY_ANTIALIASING,
				  RenderingHints.VALUE_ANTIALIAS_ON);

			rowTextWidth = getMaxLen( row_v, fm);
			drawRows(g2, base, row_v);

			colTextWidth = getMaxLen( col_v, fm);
			drawColumns(g2, base, col_v);
		}
		/**
		 * Width in pixels of the widest string for the given metrics, or 0 for an empty list.
		 */
		public int getMaxLen( ArrayList strarry, FontMetrics fm){
			int maxlen = 0, len = 0;
			String str = null;
			for(int i = 0; i < strarry.size(); i++){
				str = (String) strarry.get(i);
				maxlen = Math.max( maxlen, fm.stringWidth( str));
			}
			return maxlen;	
		}
		/**
		 * Cell (i, j) gets its top-left corner at (j * cellSpacing, i * cellSpacing); for example,
		 * with 23-pixel cells, row 1 column 2 spans x 46 to 69 and y 23 to 46.
		 */
		private void  storeRectangleData(){
			String rname = null;
			padX = 0; padY = 0;
			int sx = padX, sy = padY;
			int ex = padX + cellSpacing * col_v.size(), ey = padY;
			ArrayList row_check_v, col_check_v;
			for(int i = 0; i < row_v.size(); i++)
			{
				rname = (String) (row_v.get(i)); // Row identity
				// Horizontal Fields
				row_check_v = new ArrayList();
				// for each col create a rectangle structure
				for( int j = 0; j < col_v.size(); j++){
					String col_name = (String) col_v.get(j); // Column identity
					MapRectangle rect = new MapRectangle( sx, sy, cellSpacing, cellSpacing, rname, col_name);
					// get the info in the hashtable
					col_check_v = (ArrayList) col_hashtable.get( col_name);
					if ( col_check_v == null) {
						col_check_v = new ArrayList();
						col_hashtable.put( col_name, col_check_v);
					}
					col_check_v.add( rect);
					row_check_v.add( rect);
					sx += cellSpacing;
				}
				// sx goes back to the left edge for each new row, while sy moves down one cell.
				sx = 0;
				row_hashtable.put( rname, row_check_v);
				sy += cellSpacing;
			}
		}
		/**
		 * Draws rows + 1 horizontal lines across all columns, then the check image for each marked
		 * cell, set 5 pixels in from its top-left corner.
		 */
		private void drawRows(Graphics2D g2, int base, ArrayList row_v)
		{
			int sx = padX, sy = padY;
			int ex = padX + cellSpacing * col_v.size(), ey = padY;
			int ypos = sy + cellSpacing/2 + base;
			// Horizontal Fields
			for(int i = 0; i <= row_v.size(); i++)
			{
				g2.draw(new Line2D.Double(sx, sy, ex, ey));
				sy += cellSpacing;
				ey += cellSpacing;
				ypos+=cellSpacing;
			}
			// insert markers
			Image markerImage = ICommon.images.CHECK_SM.getImage();
			int fudge_factor = 5;
			for(int i = 0; i < marker_vect.size(); i++){
				MapRectangle rect = (MapRectangle) marker_vect.get(i);
				int x = (int) ( rect.getX() + fudge_factor);
				int y = (int) ( rect.getY() + fudge_factor);
				g2.setPaint(Color.blue);
				// get the image
				g2.drawImage(  markerImage, x, y, this);
				g2.setPaint(Color.gray);
			}
		}
		/**
		 * Draws columns + 1 vertical lines down all rows, which completes the cell borders.
		 */
		private void drawColumns(Graphics2D g2, int base, ArrayList col_v){
			int sx = padX, sy = padY;
			int ex = padX, ey = padY + cellSpacing * row_v.size();
			for(int i = 0; i <= col_v.size(); i++)
			{
				g2.draw(new Line2D.Double(sx, sy, ex, ey));
				sx += cellSpacing;
				ex += cellSpacing;
			}
		}

		/**
		 * Only a left-button press on a cell does anything, and a press outside every cell is
		 * ignored; after marking, it calls the dialog's enableDisableComponents(true).
		 */
		public void mousePressed(MouseEvent evt)
		{
			Point p = evt.getPoint();
			if(SwingUtilities.isLeftMouseButton(evt)) {
				MapRectangle aRect = getSelectedRectangle( p);
				if ( aRect == null) return;
				markIt( aRect);
				repaint();
				MapUPSDialog.this.enableDisableComponents(true);
			}
		}
		/**
		 * Keeps at most one mark per row and per column: every other checked cell in the chosen
		 * row and column is unchecked, then the chosen cell is toggled. For example, with row
		 * ups1-A marked at c1, clicking ups1-A/c2 clears c1 and marks c2, and clicking c2 again
		 * leaves the row empty.
		 */
		private void markIt( MapRectangle selected){
			String rname = null, cname = null, selected_r = null, selected_c = null;
			ArrayList table_v;
			selected_r = selected.getRowName();
			selected_c = selected.getColumnName();
			// take out others in this row
			table_v = (ArrayList) row_hashtable.get( selected_r);
			for( int i = 0; i < table_v.size(); i++){
				MapRectangle rect = (MapRectangle) table_v.get(i);
				rname = rect.getRowName();
				cname = rect.getColumnName();
				// The chosen cell is skipped in both loops so that only the final toggle changes
				// it.
				if( rname.equals( selected_r) && cname.equals( selected_c))
					continue;
				if( rect.isChecked())
					rect.toggleIt(marker_vect);
				repaint();
			}
			// take out others in this column
			table_v = (ArrayList) col_hashtable.get( selected_c);
			for( int i = 0; i < table_v.size(); i++){
				MapRectangle rect = (MapRectangle) table_v.get(i);
				rname = rect.getRowName();
				cname = rect.getColumnName();
				if( rname.equals( selected_r) && cname.equals( selected_c))
					continue;
				if( rect.isChecked())
					rect.toggleIt(marker_vect);
				repaint();
			}
			// mark the selected one
			selected.toggleIt(marker_vect);
		}
		/**
		 * Returns the live list, so later clicks show in it; doTask reads it as the wanted state.
		 */
		public ArrayList getMarkedCells(){
			return marker_vect;
		}

		/**
		 * Marks set by setMarkerData before any click, which doTask treats as the present state.
		 */
		public ArrayList getConnectedCells(){
			return connected_vect;
		}

		/**
		 * Scans every cell. Rectangle.contains includes a cell's top and left edges but not its
		 * bottom and right ones, so a point on a shared line belongs to just one cell.
		 */
		private MapRectangle getSelectedRectangle(Point p){
			Enumeration row_enum;
			ArrayList table_v;
			String row_name, col_name;

			row_enum = row_hashtable.keys();
			while( row_enum.hasMoreElements()){
				row_name = (String) row_enum.nextElement();
				table_v = (ArrayList) row_hashtable.get( row_name);
				for( int i = 0; i < table_v.size(); i++){
					MapRectangle r_obj = (MapRectangle) table_v.get( i);
					if( r_obj.contains( p)){
						return r_obj;
					}
				}
			}
			return null;
		}
		/**
		 * Marks the cell for each existing connection of the named UPS, then copies the marks into
		 * connected_vect. The row key is upsname-socket and the column key is moId-plug; for
		 * example, socket A of ups1 wired to ctl0 plug 1 marks row ups1-A, column ctl0-1. The keys
		 * must match the port names the grid was built from.
		 */
		public void setMarkerData( String upsname){

			// get all the checked marks
			UPS ups = UPSFactory.getUPS( dnsname, upsname);
			ArrayList ups_connect_v = ups.getAllUPSConnections();
			int atotal = ups_connect_v.size();
			String rname = null, cname = null;
			for( int i = 0; i < atotal; i++){

				// Get the fields for the hashkey and column key
				UPSConnection ups_obj = (UPSConnection) ups_connect_v.get( i);
				String socketValue = ups_obj.getSocket();
				String my_mo_type = ups_obj.getmoType();
				String my_mo_id = ups_obj.getmoId();
				String my_plug = ups_obj.getPlug();	

				// Get Marker from UPSConnection objects
				StringBuffer temp = new StringBuffer();
				temp.append( upsname);
				temp.append( "-");
				temp.append( socketValue);
				rname = temp.toString();

				temp.setLength(0);
				temp.append( my_mo_id);
				temp.append( "-");
				temp.append( my_plug);
				cname = temp.toString();

				// now toggle the rectangle by finding the right rectangle
				// for the given key
				ArrayList my_rects =(ArrayList) row_hashtable.get(rname);
				int rwidth = my_rects.size();
				for ( int j = 0; j < rwidth; j++){
					MapRectangle this_r = (MapRectangle) my_rects.get(j);
					if( cname.equals( this_r.getColumnName())){
						this_r.toggleIt(marker_vect);
						break;
					}
				}
			}
			// Copied one element at a time, so later clicks change marker_vect but not this
			// baseline.
			for( int i = 0; i < marker_vect.size(); i++){
				MapRectangle this_r = (MapRectangle) marker_vect.get(i);
				connected_vect.add( this_r);
			}
		}

		public void mouseEntered(MouseEvent evt) {}

		public void mouseClicked(MouseEvent evt) {}

		public void mouseExited(MouseEvent evt) {}

		public void mouseReleased(MouseEvent evt) {}
	}

	/**
	 * Row header: a column of UPS port names, each in a band cellSpacing tall, where the band
	 * height is the check image height plus 8. Its width is the widest name plus 20 pixels of
	 * margin.
	 */
	class GridRowPanel extends IPanel
	{
		Color black = Color.black;
		Color grey = Color.darkGray;

		int rows;
		ArrayList rowValues, colValues, rectangles = new ArrayList();
		int rowTextWidth = 0, colTextWidth = 0;
		int cellSpacing = 15, buf = 0, padX=buf, padY=buf, space=10, imageSpace = 8;
		AbstractFrame frameParent = null;
		String dnsname = null;

		public GridRowPanel(ArrayList row_v, String dnsname)
		{
			// compute height/width
			this.rows = row_v.size();
			this.dnsname = dnsname;

			this.setBorder( BorderFactory.createEtchedBorder());
			FontMetrics fm = getFontMetrics(getFont());
			this.rowValues = row_v;

			// get  the max length of row names
			rowTextWidth = getMaxLen( this.rowValues, fm);

			cellSpacing = ICommon.images.CHECK_SM.getImage().getHeight(this) + imageSpace;
			Image checkImage = ICommon.images.CHECK_SM.getImage();
			cellSpacing = checkImage.getHeight(this) + imageSpace;

			int xpixs = padX + rowTextWidth;
			int ypixs = padY + cellSpacing * rows;

			this.setPreferredSize(new Dimension(xpixs, ypixs));
		}

		public void paintComponent(Graphics g)
		{
			super.paintComponent(g);
			Graphics2D g2 = (Graphics2D) g;
			g2.setColor(Color.gray);

			Font f = g2.getFont();
			FontMetrics fm = g2.getFontMetrics();
			int textHeight = f.getSize();
			int base = (textHeight/2); // find the middle point for text
			g2.setRenderingHint
				( RenderingHints.KEY_ANTIALIASING,
				  RenderingHints.VALUE_ANTIALIAS_ON);
			int width = getWidth();
			int height = getHeight();

			// get  the max length of row names
			rowTextWidth = getMaxLen( this.rowValues, fm);

			drawRows(g2, base, rowValues);

		}
		/**
		 * Adds 2 * space, which is 20, to the widest name, so an empty list still gives 20.
		 */
		public int getMaxLen( ArrayList strarry, FontMetrics fm){
			int maxlen = 0, len = 0;
			String str = null;
			for(int i = 0; i < strarry.size(); i++){
				str = (String) strarry.get(i);
				maxlen = Math.max( maxlen, fm.stringWidth( str));
			}
			return maxlen + (space * 2);
		}
		/**
		 * Draws rows + 1 separator lines across the header and writes each name 10 pixels in from
		 * the left.
		 */
		public void drawRows(Graphics2D g2, int base, ArrayList row_v)
		{
			int sx = padX, sy = padY;
			int ex = padX + rowTextWidth, ey = padY;
			String rname = null;

			// Baseline of the first name, half a cell down plus half the font size; for example,
			// 24-pixel cells and a 12-point font put it at 18.
			int ypos = sy + cellSpacing/2 + base;

			// Horizontal Fields
			for(int i = 0; i <= row_v.size(); i++)
			{
				g2.draw(new Line2D.Double(sx, sy, ex, ey));
				if(i < row_v.size())
				{
					rname = (String) row_v.get(i);
					g2.setColor(Color.black);
					g2.drawString(rname + "  ", sx + space, ypos);
					g2.setColor(Color.gray);
				}
				sy += cellSpacing;
				ey += cellSpacing;
				ypos+=cellSpacing;
			}

		}
	}

	/**
	 * Column header: equipment port names drawn vertically, one per cell-wide band. Its height is
	 * the widest name plus 20, and its width is cols * cellSpacing, which is the grid's width.
	 */
	class GridColPanel extends IPanel
	{
		Color black = Color.black;
		Color grey = Color.darkGray;
		Image image = null;
		ImageList images;

		int rows, cols;
		ArrayList row_vect, col_vect, rectangles = new ArrayList();
		int rowTextWidth = 0, colTextWidth = 0;
		int cellSpacing = 15, buf = 0, padX=buf, padY=buf, space=10, imageSpace = 8, mapType;
		AbstractFrame frameParent = null;
		String dnsname = null;

		public GridColPanel(ArrayList row_v, ArrayList col_v)
		{
			// compute height/width
			this.rows = row_v.size();
			this.cols = col_v.size();
			FontMetrics fm = getFontMetrics(getFont());
			this.row_vect = row_v;
			this.col_vect = col_v;


			// get  the max length of row names
			rowTextWidth = getMaxLen( this.row_vect, fm);

			colTextWidth = getMaxLen( col_v, fm);
			images = new ImageList();
			image = ICommon.images.CHECK_SM.getImage();
			cellSpacing = image.getHeight(this) + (imageSpace-1);
			this.setBorder( BorderFactory.createEtchedBorder());
			int xpixs = padX + cellSpacing * cols;
			int ypixs = colTextWidth;
			this.setPreferredSize(new Dimension(xpixs, ypixs));

		}

		public void paintComponent(Graphics g)
		{
			super.paintComponent(g);
			Graphics2D g2 = (Graphics2D) g;
			g2.setColor(Color.gray);

			Font f = g2.getFont();
			FontMetrics fm = g2.getFontMetrics();
			int textHeight = f.getSize();
			int base = (textHeight/2); // find the middle point for text
			g2.setRenderingHint
				( RenderingHints.KEY_ANTIALIASING,
				  RenderingHints.VALUE_ANTIALIAS_ON);

			colTextWidth = getMaxLen( col_vect, fm);
			drawColumns(g2, base, col_vect);

		}
		/**
		 * A 90-degree rotation maps a drawing point (a, b) to screen (-b, a), so drawing at (ypos,
		 * -xpos) starts the text at screen (xpos, ypos) and it reads from top to bottom. xpos
		 * starts half a cell minus half the font size into each band, and ypos is 10 pixels below
		 * the top.
		 */
		public void drawColumns(Graphics2D g2, int base, ArrayList col_v){
			int sx = padX, sy = padY;
			int ex = padX, ey = padY + colTextWidth;
			String cname = null, str;

			int desired_angle = 90;

			int xpos = sx + (cellSpacing/2) - base;
			int ypos = sy + space;

			AffineTransform orig = (AffineTransform) g2.getTransform();

			// need to draw at -x,y
			for(int i = 0; i <= col_v.size(); i++)
			{
				g2.draw(new Line2D.Double(sx, sy, ex, ey));
				if(i < col_v.size())
				{
					// draw the column name
					cname = (String) col_v.get(i);
					str = (String) col_v.get(i);
					// rotate text
					g2.transform( ( AffineTransform.getRotateInstance(desired_angle * ((Math.PI) / 180))));

					g2.setColor(Color.black);
					g2.drawString(str + "  ", ypos, -xpos);
					g2.setColor(Color.gray);
					// The saved transform is restored after each name so that the next line and
					// the next rotation start from unrotated space.
					g2.setTransform(orig);
				}
				sx += cellSpacing;
				ex += cellSpacing;
				xpos+=cellSpacing;
			}

		}
		public int getMaxLen( ArrayList strarry, FontMetrics fm){
			int maxlen = 0, len = 0;
			String str = null;
			for(int i = 0; i < strarry.size(); i++){
				str = (String) strarry.get(i);
				maxlen = Math.max( maxlen, fm.stringWidth( str));
			}
			return maxlen + (space * 2);
		}

	}

	/**
	 * The listener is removed first, then the changes are applied, and the dialog is closed last.
	 */
	public void okAction(ActionEvent e) {
		cleanup();
		doTask();
		dispose();
	}

	public void cancelAction(ActionEvent e) {
		cleanup();
		dispose();
	}

	/**
	 * Compares the grid's marks with the baseline loaded from existing connections. Each baseline
	 * cell that is no longer marked is disconnected, then each marked cell that was not in the
	 * baseline is connected. Cells are compared by position through Rectangle.equals, and every
	 * call uses the session for this dialog's DNS name.
	 */
	public boolean doTask() {

		// Retrieve marked and connected cells
		ArrayList amarked, aconnected;
		amarked = theMap.getMarkedCells();
		aconnected = theMap.getConnectedCells();

		// check marked in disconnected cells
		// disconnect from UPS
		String upsName;
		char port;
		int nrows = aconnected.size();
		int mrows = amarked.size();
		boolean exists = false;
		MapRectangle temp = null;
		for( int i = 0; i < nrows; i++)
		{
			temp = (MapRectangle) aconnected.get(i);
			exists = false;
			for( int j = 0; j < mrows; j++){
				if( temp.equals((MapRectangle) amarked.get(j))){
					exists = true;
					break;
				}
			}
			if( exists) continue;

			// got the missing one
			String rowname = temp.getRowName();
			// The row name is split back into the upsname-socket key from setMarkerData: the last
			// character is the port and everything before the last two characters is the UPS name,
			// so ups1-A gives ups1 and A.
			int newlen = rowname.length() - 2;
			upsName = rowname.substring( 0, newlen);
			port = (char) rowname.charAt( rowname.length() -1);
			UPSFactory.disconnectFromUPS( SessionManager.getInstance().getSession(dnsname), upsName, String.valueOf( port));
		}
		// Now create the connections	
		// for each cell marked, add it in

		String colname;
		String pathname;

		for( int i = 0; i < mrows; i++)
		{
			temp = (MapRectangle) amarked.get(i);
			exists = false;
			for( int j = 0; j < nrows; j++){
				if( temp.equals((MapRectangle) aconnected.get(j))){
					exists = true;
					break;
				}
			}
			if( exists) continue;
			// got the missing one

			String rowname = temp.getRowName();
			int newlen = rowname.length() - 2;
			upsName = rowname.substring( 0, newlen);
			port = (char) rowname.charAt( rowname.length() -1);


			// The moId-plug column name is split the same way, so ctl0-1 gives path ctl0 and port
			// 1.
			colname = temp.getColumnName();
			newlen = colname.length() - 2;
			pathname = colname.substring( 0, newlen);

			String str_port, str_type;
			// The type defaults to Controller and becomes Enclosure only when the path is not a
			// known controller but is a known disk enclosure.
			str_type = "Controller";
			int col_length = colname.length();
			str_port = colname.substring( col_length-1, col_length);
			if( ControllerFactory.getController(dnsname, pathname) != null )
			{
				str_type = "Controller";
			}
			else if( EnclosureFactory.getDiskEnclosure(dnsname, pathname) != null )
			{
				str_type = "Enclosure";
			}
			UPSFactory.connectToUPS( SessionManager.getInstance().getSession(dnsname), upsName, 
					String.valueOf( port), pathname, 
					str_port, str_type);
		}
		return true;
	}
	public void helpAction(ActionEvent e) {
		displayHelp("no.help.available");
		return;
	}

	/**
	 * Acts only on modify events whose object is a UPS; other update types are ignored.
	 */
	public void update(UpdateEvent event) {
		int updateType;
		ManagedObject mobject;

		updateType = event.getUpdateType();
		switch (updateType)
		{
			case UpdateEvent.modify_t:
				mobject = event.getUpdatedObject();
				if(mobject instanceof UPS)
				{
					UPS my_ups = (UPS) mobject;
					my_ups.getAllUPSConnections();
				}
				break;
			default:
				break;
		}
	}
	/**
	 * Uses the same event type and realm as the constructor's registration so the listener is
	 * removed; with Bug.DEBUGCLEANUP set, it also calls Bug.cleanup with the class name.
	 */
	public void cleanup()
	{
		if (Bug.DEBUGCLEANUP) {
			Bug.cleanup(this.getClass().getName());
		}
		IEvent.getInstance().removeUpdateListener(this, UpdateEvent.upsEvent, mo.getRealm());
	}


}
