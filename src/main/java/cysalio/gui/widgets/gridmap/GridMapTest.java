/*
 * Entry point that opens the grid map demo window.
 */
package cysalio.gui.widgets.gridmap;

public class GridMapTest
{
	public static void main(String argv[])
	{
		new GridMapTest().run();
	}
	public void run()
	{
		GridMapFrame frame = new GridMapFrame("GridMap Test");
		frame.setVisible(true);
	}
}
