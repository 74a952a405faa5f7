/*
 * Wraps a VolumeViewPanel in a key-enabled scroll pane that fills the view. Scrolling and
 * visibility tests go to the scroll pane, while double-click listeners and cleanup are passed
 * straight to the inner panel.
 */
package cysalio.gui.volview;

import cysalio.gui.iswing.IPanel;
import cysalio.gui.widgets.KeyEnabledScrollPane;
import cysalio.gui.widgets.Scroller;
import cysalio.gui.widgets.border.IBorderFactory;
import cysalio.gui.widgets.boxview.BoxRepository;
import cysalio.gui.widgets.event.EVDoubleClickListenerInterface;
import cysalio.gui.widgets.event.ExplorerViewDoubleClickListener;
import cysalio.util.ICleanup;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.BorderLayout;
import java.util.ArrayList;

public class VolumeView extends IPanel implements EVDoubleClickListenerInterface, ICleanup, Scroller
 {
   private KeyEnabledScrollPane scroller;
   private VolumeViewPanel panel;

   public VolumeView(ArrayList bl,  BoxRepository r,  ISelection sel)
     {
       this(bl, r, sel, true);
     }

   /**
    * The reflect flag is handed to the panel; the shorter constructor sets it to true.
    */
   public VolumeView(ArrayList bl,  BoxRepository r,  ISelection sel, boolean reflect)
      {
       super();
       ISystemUtil sysutil = ISystemUtil.getInstance();
       setLayout(new BorderLayout());
       scroller = new KeyEnabledScrollPane();
       panel = new VolumeViewPanel(bl, r, sel, reflect);
       // The panel is initialised before it is placed in the viewport, and the thin bevel frames
       // the viewport only on Windows.
       panel.init();
       if (sysutil.isWindowsPlatform())
	scroller.setViewportBorder(IBorderFactory.getThinBevelBorder());

       scroller.getViewport().add(panel);
       add(scroller, BorderLayout.CENTER);
    }

   public VolumeViewPanel getVolumePanel()
     {
       return panel;
     }
    public void scrollToPosition(int x, int y)
      {
       scroller.scrollToPosition(x,y);
      }

   /**
    * Tests the point against the viewport's visible rectangle, which uses the inner panel's
    * coordinates, so a point that is scrolled out of view returns false.
    */
   public boolean isPositionVisible(int x, int y)
     {
       if (scroller.getViewport().getViewRect().contains(x,y))
	 return true;
       else
	 return false;
     }

   public void addExplorerViewDoubleClickListener(ExplorerViewDoubleClickListener ev)
     {
       panel.addExplorerViewDoubleClickListener(ev);
     }

   public void removeExplorerViewDoubleClickListener(ExplorerViewDoubleClickListener ev)
     {
       panel.removeExplorerViewDoubleClickListener(ev);
     }

   public void cleanup()
     {
       panel.cleanup();
     }
 }
