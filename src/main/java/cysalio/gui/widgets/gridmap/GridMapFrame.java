/*
 * Demo window that shows a BaseGridMap of six rows and four columns inside a 10-pixel inset panel.
 */
package cysalio.gui.widgets.gridmap;

import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.widgets.AbstractFrame;
import cysalio.gui.widgets.InsetsPanel;
import cysalio.gui.widgets.util.InsetsFactory;

import java.awt.BorderLayout;
import java.util.ArrayList;

class GridMapFrame extends AbstractFrame
{
	public GridMapFrame(String title)
	{
        super(title);
		// Must run before the map is built, since the header panels read ICommon preferences in
		// their constructors.
		ICommon.initialize();
		InsetsPanel panel = new InsetsPanel(InsetsFactory.getInsets(10,10,10,10));
		panel.setLayout(new BorderLayout());
		ArrayList rs = new ArrayList();
		rs.add("Row1");
		rs.add("Row2");
		rs.add("Row3");
		rs.add("Row4");
		rs.add("VeryLongRow5");
		rs.add("Row6");
		ArrayList cs = new ArrayList();
		cs.add("Column1");
		cs.add("Column2");
		cs.add("Column3");
		cs.add("VeryLongColumn4");
		// Six rows of four entries, matching the row and column names; each true cell gets the
		// default icon.
		boolean[][] array = {
				{false,false, true, false},
				{ true,false, true, false},
				{ true, true,false, true},
				{false, true,false, false},
				{false, false, false, false},
				{ true, false, true, true},
		};
		BaseGridMap map = new BaseGridMap(ImageList.DISK_SM,ImageList.VOLUME_SM);
		map.populate(rs,cs,array);
		panel.add(map);
		getContentPane().add(panel);
		setSize(600,400);



	}

}
