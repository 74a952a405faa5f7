/*
 * Shows one logical unit as a row of a name panel and an extent panel, both built by createPanels
 * from the unit, the shared table and the unit's extent list. update discards both panels and
 * builds new ones from freshly fetched extents, restoring the selected volume's extents.
 * Double-clicks on the name panel or inside the extent panel are fired to this box's listeners.
 * Tab and focus events carry the selection from a name panel into its extents and on to the next
 * box's name panel. cleanup detaches the box from the coordinator and its panels.
 */
package cysalio.gui.diskview;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.disk.LogicalUnit;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.main.StorageExplorer;
import cysalio.gui.widgets.AbstractPresenter;
import cysalio.gui.widgets.PresenterMap;
import cysalio.gui.widgets.UnselectableRegister;
import cysalio.gui.widgets.event.EVDoubleClickListenerInterface;
import cysalio.gui.widgets.event.ExplorerCoordinationListener;
import cysalio.gui.widgets.event.ExplorerViewDoubleClickEvent;
import cysalio.gui.widgets.event.ExplorerViewDoubleClickListener;
import cysalio.gui.widgets.layout.RowLayout;
import cysalio.gui.widgets.util.Fill;
import cysalio.gui.widgets.util.Orientation;
import cysalio.gui.widgets.util.Unselectable;
import cysalio.util.Bug;
import cysalio.util.ICleanup;
import cysalio.util.ISelection;
import cysalio.util.event.UpdateEvent;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.UIManager;
import javax.swing.event.EventListenerList;

/**
 * Box for one logical unit: a name panel on the left and its extent panel beside it, laid out in
 * one row. Both panels are rebuilt whenever update() runs.
 */
public class LogicalUnitBox extends IPanel implements MouseListener, EVDoubleClickListenerInterface,
   ExplorerViewDoubleClickListener, Unselectable, KeyListener, FocusListener, ICleanup {

   /**
    * Both panels are replaced on every update and set to null by cleanup, so a reference kept from
    * an earlier call goes stale.
    */
   protected LUnitBoxNamePanel namePanel = null;
   protected LogicalUnitExtentPanel extentPanel = null;

   /**
    * factor and wFactor are only handed to each new LogicalUnitExtentPanel, so setFactor takes
    * effect at the next rebuild.
    */
   private int factor = 1;
   private double wFactor = 1.0;
   private RowLayout layout = null;
   /**
    * The object that doDoubleClick reports; recomputed in createPanels on every rebuild.
    */
   private ManagedObject moprops;
   private EventListenerList moListenerList;
   private LogicalUnit lunit = null;
   /**
    * Replaced in update by the entry for this unit's id in the freshly fetched extent map.
    */
   private ArrayList lunitExtentList = null;
   public boolean isSelected = false;
   protected ISelection selection;
   /**
    * Handed unchanged to every extent panel this box builds.
    */
   Hashtable table;

   public LogicalUnitBox(ManagedObject lunit, Hashtable table, ArrayList lunitExtentList,
      int factor, double wFactor, boolean doCoordination, ISelection sel) {
      super();
      this.selection = sel;
      this.factor = factor;
      this.wFactor = wFactor;
      // Throws ClassCastException unless the managed object is a LogicalUnit.
      this.lunit = (LogicalUnit)lunit;
      this.lunitExtentList = lunitExtentList;
      this.table = table;
      layout = new RowLayout(Orientation.LEFT, Orientation.TOP, 0);
      layout.setFill(Fill.VERTICAL);
      this.setLayout(layout);
      this.setBackground(UIManager.getColor("LogicalUnitView.background"));
      // Null: the first build has no selected volume to restore.
      createPanels(null);
      // Must exist before addExplorerCoordinationListener below, which adds to it.
      moListenerList = new EventListenerList();
      this.setBorder(BorderFactory.createMatteBorder(1,1,1,1,Color.black));
      if (doCoordination) {
         addExplorerCoordinationListener(StorageExplorer.getCoordinator());
      }
   }

   /**
    * volumeId may be null, in which case no extent is reselected.
    */
   private void createPanels(String volumeId) {
      // The extent panel is built first, since moprops is taken from its mo field.
      this.extentPanel = new LogicalUnitExtentPanel(lunit, table, lunitExtentList, factor, wFactor, selection);
      this.extentPanel.addExplorerViewDoubleClickListener(this);
      this.extentPanel.addKeyListener(this);
      this.extentPanel.addFocusListener(this);
      // Double-clicks carry the extent panel's object, or the logical unit when it has none.
      this.moprops = extentPanel.mo;
      if (moprops == null) moprops = this.lunit;
      // The unit's presenter supplies the small icon shown in the name panel.
      AbstractPresenter presenter = PresenterMap.getInstance().get(lunit);
      ImageIcon icon = presenter.getSmallIcon(lunit, this);
      this.namePanel = new LUnitBoxNamePanel(lunit, lunit.getId(), icon, lunit.getName(), lunit.getCapacity(), selection);
      this.namePanel.setBorder(BorderFactory.createRaisedBevelBorder());
      this.namePanel.addMouseListener(this);
      this.namePanel.addKeyListener(this);
      // name panel first, then extents
      this.add(this.namePanel);
      this.add(this.extentPanel);
      // Reselection runs after both panels are added and before setBoxSize, then each panel and
      // the box are validated before repainting.
      extentPanel.reselectExtents(volumeId);
      extentPanel.setBoxSize();
      this.extentPanel.validate();
      this.namePanel.validate();
      this.validate();
      this.repaint();
   }

   /**
    * A null volId keeps the volume of the first selected extent selected after the rebuild.
    */
   public void update(UpdateEvent ev, String volId) {
      // For example, with volId null and extents of volume v1 selected, volumeId becomes v1 and
      // createPanels reselects v1's extents in the new panel.
      String volumeId = volId;
      if (volId == null) {
         ArrayList selList = extentPanel.getAllSelectedExtents();
         if (selList.size() > 0) {
            volumeId = ((GuiExtent)selList.get(0)).getVolumeId();
            // The warning is the only effect; volumeId stays null and nothing is reselected.
            if (volumeId == null) {Bug.warn("LogicalUnitBox(update): Wrong: volId is null!");}
         }
      }

      // Runs on the old panel before it is dropped.
      extentPanel.removeAllFreeExtents();
      // Fetches a fresh map for the unit's DNS name; it is looked up by the unit's id below.
      Hashtable lunitmap = LogicalUnitViewTabPanel.retrieveLUnitExtents(lunit.getDnsName());
      //replace extent panel and name panel by new, updated panels
      this.remove(this.namePanel);
      this.remove(this.extentPanel);
      extentPanel = null;
      namePanel = null;
      lunitExtentList = (ArrayList)lunitmap.get(lunit.getId());
      createPanels(volumeId);
   }

   public LogicalUnit getLUnit() {
      return lunit;
   }

   /**
    * Makes the box show the given logical unit; update() then rebuilds the extents from it.
    */
   public void changeLUnit(LogicalUnit lunit) {
      this.lunit = lunit;
      this.namePanel.setToolTipText(this.getToolTipText());
      this.extentPanel.setToolTipText(this.getToolTipText());
      this.namePanel.setNameAndSize(lunit.getName(), lunit.getCapacity());
      this.namePanel.setIcon(PresenterMap.getInstance().get(lunit).getSmallIcon(lunit, this));
   }

   public String toString() {
      return lunit.getName();
   }

   public void requestFocus() {
      namePanel.requestFocus();
      namePanel.doSingleSelection();
   }

   public void setFactor(int factor) {
      this.factor = factor;
   }

   /**
    * Selecting registers the box with the shared UnselectableRegister; deselecting only clears the
    * flag and repaints.
    */
   public void setSelected(boolean selected) {
      if (selected) {
         UnselectableRegister.getRegister().addUnselectable(this);
      }
      this.isSelected = selected;
      repaint();
   }

   public void unselect() {
      this.setSelected(false);
   }

   public void doDoubleClick() {
      this.fireExplorerViewDoubleClickEvent(this.moprops);
   }

   /**
    * After a look-and-feel change the box takes the LogicalUnitBox.background key and repaints
    * each child.
    */
   public void updateUI() {
      super.updateUI();
      setBackground(UIManager.getColor("LogicalUnitBox.background"));
      int count = getComponentCount();
      for (int i = 0; i < count; i++) {
         getComponent(i).repaint();
      }
   }

   // MouseListener
   public void mousePressed(MouseEvent me) {}
   public void mouseEntered(MouseEvent me) {}
   public void mouseExited(MouseEvent me) {}
   public void mouseReleased(MouseEvent me) {}
   /**
    * Registered on the name panel only; exactly two clicks fire doDoubleClick with moprops, other
    * click counts do nothing.
    */
   public void mouseClicked(MouseEvent me) {
      if (me.getClickCount() == 2) this.doDoubleClick();
   }

   //--------- traversal via extent panel ----------------------------------------------------
   public boolean isManagingFocus() {
      return true;
   }

   public void keyPressed(KeyEvent e) {
      if (e.getKeyCode() == KeyEvent.VK_TAB) {
         // Tab from the extent panel is handled only on its last extent; otherwise nothing here
         // reacts.
         if (e.getComponent() instanceof LogicalUnitExtentPanel) {
            // Tab leaves the extent panel only from the last extent.
            if (extentPanel.isLastExtentSelected()) {
               extentPanel.deselectAll();
               transferFocus();
               namePanel.requestFocus();
               namePanel.doSingleSelection();
            }
         } else {
            // came from the name panel: select the first extent
            LogicalUnitExtent firstExtent = (LogicalUnitExtent)extentPanel.getAllObjects().get(0);
            transferFocus();
            extentPanel.doSingleClick(firstExtent);
         }
      }
   }

   public void keyReleased(KeyEvent e) {
   }

   public void keyTyped(KeyEvent e) {
   }

   public void focusGained(FocusEvent e) {
      if (e.getComponent() instanceof LogicalUnitExtentPanel) {
         extentPanel.deselectAll();
         // select the name panel of the next box, wrapping around to the first one
         if (this.getParent() instanceof LogicalUnitViewTabPanel.LogicalUnitPanel) {
            LogicalUnitViewTabPanel.LogicalUnitPanel lp =
               (LogicalUnitViewTabPanel.LogicalUnitPanel)this.getParent();
            int indx = lp.indexOf(this);
            LogicalUnitBox nextBox = null;
            if ((indx + 1) < lp.getComponentCount()) {
               nextBox = lp.getLogicalUnitBox(indx + 1);
            } else {
               nextBox = lp.getLogicalUnitBox(0);
            }
            LUnitBoxNamePanel npanel = nextBox.namePanel;
            npanel.requestFocus();
            npanel.doSingleSelection();
            npanel.scrollRectToVisible(getVisibleRect());
         }
      }
   }

   public void focusLost(FocusEvent e) {
   }

   // ------------------------EVENTS -- Cleanup ----------------------------------------------

   public void addExplorerCoordinationListener(ExplorerCoordinationListener ecl) {
      moListenerList.add(ExplorerCoordinationListener.class, ecl);
   }

   public void removeExplorerCoordinationListener(ExplorerCoordinationListener ecl) {
      moListenerList.remove(ExplorerCoordinationListener.class, ecl);
   }

   /**
    * Double-clicks from the extent panel are passed on unchanged to this box's own listeners.
    */
   public void doViewDoubleClick(ExplorerViewDoubleClickEvent evre) {
      // The received event object is reused, not rebuilt with this box as source.
      this.fireExplorerViewDoubleClickEvent(evre);
   }

   public void addExplorerViewDoubleClickListener(ExplorerViewDoubleClickListener edcl) {
      moListenerList.add(ExplorerViewDoubleClickListener.class, edcl);
   }

   public void removeExplorerViewDoubleClickListener(ExplorerViewDoubleClickListener edcl) {
      moListenerList.remove(ExplorerViewDoubleClickListener.class, edcl);
   }

   public void fireExplorerViewDoubleClickEvent(ManagedObject mo) {
      // Wraps the object in a new event whose source is this box.
      fireExplorerViewDoubleClickEvent(new ExplorerViewDoubleClickEvent(this, mo));
   }

   public void fireExplorerViewDoubleClickEvent(ExplorerViewDoubleClickEvent eve) {
      Object[] listeners = moListenerList.getListenerList();
      // The list stores class and listener pairs, walked from the end so the last-added listener
      // is called first; the test is on the listener object, so a coordination listener that also
      // implements ExplorerViewDoubleClickListener is called as well.
      for (int i = listeners.length - 2; i >= 0; i -= 2) {
         if (listeners[i+1] instanceof ExplorerViewDoubleClickListener) {
            ((ExplorerViewDoubleClickListener)listeners[i+1]).doViewDoubleClick(eve);
         }
      }
   }

   public void cleanup() {
      if (Bug.DEBUGCLEANUP) {
         Bug.cleanup(this.getClass().getName());
      }
      // Removing a listener that was never added, when doCoordination was false, leaves
      // EventListenerList unchanged.
      this.removeExplorerCoordinationListener(StorageExplorer.getCoordinator());
      if (this.extentPanel != null) this.extentPanel.removeExplorerViewDoubleClickListener(this);
      if (this.namePanel != null) this.namePanel.removeMouseListener(this);
      int count = this.getComponentCount();
      // Children implementing ICleanup are cleaned before removeAll, which would leave none to
      // visit.
      for (int i = 0; i < count; i++) {
         Component obj = this.getComponent(i);
         if (obj instanceof ICleanup) ((ICleanup)obj).cleanup();
      }
      this.removeAll();
      extentPanel = null;
      namePanel = null;
   }

}
