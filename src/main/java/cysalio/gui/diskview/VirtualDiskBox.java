/*
 * Shows one virtual disk as a horizontal row with a name panel on the left and an extent panel on
 * the right, both built by createPanels from the disk, its extent list and the scaling factors.
 * update rebuilds both panels from fresh extent data and keeps a volume's extents selected across
 * the rebuild. Double-clicks from the name panel or the extent panel are re-fired to this box's
 * own listener list, which may also hold the explorer coordinator. Tab keys and focus events from
 * the child panels move the selection between extents and on to the next disk box in the parent
 * panel. cleanup detaches the listeners and drops the panels; methods that touch namePanel or
 * extentPanel must not be called after it.
 */
package cysalio.gui.diskview;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedPath;
import cysalio.be.objects.volume.VirtualDisk;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.main.StorageExplorer;
import cysalio.gui.widgets.AbstractPresenter;
import cysalio.gui.widgets.PresenterMap;
import cysalio.gui.widgets.UnselectableRegister;
import cysalio.gui.widgets.border.IBorderFactory;
import cysalio.gui.widgets.event.EVDoubleClickListenerInterface;
import cysalio.gui.widgets.event.ExplorerCoordinationEvent;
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
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.event.EventListenerList;

public class VirtualDiskBox extends IPanel implements MouseListener,EVDoubleClickListenerInterface,
   ExplorerViewDoubleClickListener, Unselectable,KeyListener, FocusListener {

   protected VDiskBoxNamePanel namePanel=null;
   protected VDiskExtentPanel  extentPanel = null;

   /**
    * Passed to the extent panel only in createPanels, so a change through setFactor takes effect
    * on the next update.
    */
   private int factor=1;
   private double wFactor=1.0;
   /**
    * Inner margin on each side of the compound border that setBorder() builds.
    */
   private int border_margin=10;
   private RowLayout layout = null;
   private String dnsname=null;
   /**
    * The object reported by a double-click: the extent panel's mo, or the disk itself when that is
    * null.
    */
   private ManagedObject moprops;
   /**
    * Holds this box's coordination and double-click listeners as class/listener pairs.
    */
   private EventListenerList moListenerList;
   private String vdiskId=null;
   private VirtualDisk vdisk=null;
   private ArrayList vdiskExtentList=null;
   public boolean isSelected=false;
   protected ISelection selection;
   Hashtable table;

   private Color _color;
   private Color _fontcolor;
   private Color _focuscolor;
   private String background_str = "VolumeBox.background";
   private String foreground_str = "VolumeBox.foreground";
   private String bg_selection_str = "VolumeBox.selectionBackground";
   private String fg_selection_str = "VolumeBox.selectionForeground";
   private String focus_color_str="VolumeBox.focusHighlightColor";

   /**
    * The argument vdisk must be a VirtualDisk, because it is cast without a check. The panels are
    * built before moListenerList exists; the coordinator can only be registered after the list is
    * created, which is why that step comes last.
    */
   public VirtualDiskBox(ManagedObject vdisk, Hashtable table, ArrayList vdiskExtentList,
      int factor,double wFactor, boolean doCoordination, ISelection sel) {
      super();
      this.selection=sel;
      this.factor=factor;
      this.wFactor=wFactor;
      this.vdisk=(VirtualDisk)vdisk;
      this.vdiskExtentList=vdiskExtentList;
      this.table=table;
      dnsname=((VirtualDisk)vdisk).getDnsName();
      layout=new RowLayout(Orientation.LEFT, Orientation.TOP, 0);
      layout.setFill(Fill.VERTICAL);
      this.setLayout(layout);
      this.setBackground(UIManager.getColor("VirtualDiskView.background"));
      createPanels(null);
      moListenerList = new EventListenerList();
      this.setBorder(BorderFactory.createMatteBorder(1,1,1,1,Color.black));
      updateColors();
      _focuscolor=UIManager.getColor(focus_color_str);
      if (doCoordination) {
         addExplorerCoordinationListener(StorageExplorer.getCoordinator());
      }
   }

   /**
    * volumeId, when not null, names the volume whose extents are selected again in the new extent
    * panel; the constructor passes null, so nothing is reselected. The box listens to the extent
    * panel for double-clicks, keys and focus, and to the name panel for mouse clicks and keys.
    * Those handlers route events back through this box. The name panel is added before the extent
    * panel so it sits first in the left-aligned row.
    */
   private void createPanels(String volumeId) {
      this.extentPanel = new VDiskExtentPanel(vdisk, table, vdiskExtentList, factor,wFactor, selection);
      this.extentPanel.addExplorerViewDoubleClickListener(this);
      this.extentPanel.addKeyListener(this);
      this.extentPanel.addFocusListener(this);
      this.moprops=extentPanel.mo;
      // Fall back to the disk so a double-click always reports some object.
      if (moprops==null) moprops=this.vdisk;
      this.vdiskId=vdisk.getId();
      AbstractPresenter presenter = PresenterMap.getInstance().get(vdisk);
      ImageIcon icon = presenter.getSmallIcon(vdisk, this);
      this.namePanel = new VDiskBoxNamePanel(vdisk, vdiskId, icon, vdisk.getName(), vdisk.getCapacity(), selection);
      this.namePanel.setBorder(BorderFactory.createRaisedBevelBorder());
      this.namePanel.addMouseListener(this);
      this.namePanel.addKeyListener(this);
      this.add(this.namePanel);
      this.add(this.extentPanel);
      extentPanel.reselectExtents(volumeId);
      extentPanel.setBoxSize();
      this.extentPanel.validate();
      this.namePanel.validate();
      this.validate();
      this.repaint();
   }

   /**
    * When volId is null, the volume is taken from the first extent still selected; with nothing
    * selected it stays null and no extent is reselected. The extent list is then looked up again
    * by DNS name and disk id before both panels are replaced.
    */
   public void update(UpdateEvent ev, String volId){
      String volumeId = null;
      if(volId == null){
         //get the volume id from the extent in the extentPanel
         //the volume id will be used to reselect the extent after update
         ArrayList selList = extentPanel.getAllSelectedExtents();
         if(selList.size()>0){
            GuiExtent ge = (GuiExtent) selList.get(0);
            volumeId = ge.getVolumeId();
            if(volumeId==null){Bug.warn("DiskBox(update): Wrong: volId is null!");}
         }
      }else{
          volumeId = volId;
      }

       // Free extents are removed from the old panel before it is discarded and the new extents
       // are fetched.
       extentPanel.removeAllFreeExtents();
       Hashtable vdiskmap = VDiskViewTabPanel.retrieveVDiskExtents(vdisk.getDnsName());
       //replace extent panel and name panel by new, updated panels
       this.remove(this.namePanel);
       this.remove(this.extentPanel);
       extentPanel=null;
       namePanel=null;
       vdiskExtentList = null;
       vdiskExtentList=(ArrayList)vdiskmap.get(vdisk.getId());
       createPanels(volumeId);
   }

   public VirtualDisk getVDisk() {
      return vdisk;
   }

   /**
    * Refreshes the name, size and icon from the given disk and copies this box's tooltip to both
    * panels. The vdisk field and the extent panel are left as they are.
    */
   public void changeVDisk(VirtualDisk vdisk) {
      // Set tooltip text on the panels
      this.namePanel.setToolTipText(this.getToolTipText());
      this.extentPanel.setToolTipText(this.getToolTipText());
      this.namePanel.setNameAndSize(vdisk.getName(), vdisk.getCapacity());
      AbstractPresenter presenter = PresenterMap.getInstance().get(vdisk);
      this.namePanel.setIcon(presenter.getSmallIcon(vdisk, this));
   }

   public String toString(){
      return extentPanel.vdiskName;
   }

   public String getDiskName(){
      return vdisk.getName();
   }

   /**
    * Focus goes to the name panel instead of the box, and the name panel selects itself, so
    * focusing the box selects the disk.
    */
   public void requestFocus(){
      namePanel.requestFocus();
      namePanel.doSingleSelection();
   }

   public void setFactor(int factor) {
      this.factor=factor;
   }

   public void setBorder() {
      this.setBorder(new CompoundBorder(IBorderFactory.getThinBevelBorder(BevelBorder.RAISED),
         IBorderFactory.getEmptyBorder(border_margin,border_margin,border_margin,border_margin)));
   }

   public int getFactor() {return factor;}

   /**
    * A selected box is registered so that it can later be unselected through unselect();
    * deselecting does not remove it from the register.
    */
   public void setSelected(boolean selected) {
      if (selected) {
         UnselectableRegister.getRegister().addUnselectable(this);
      }
      this.isSelected=selected;
      updateColors();
      repaint();
   }
   public void unselect() {
      this.setSelected(false);
   }
   private void updateColors() {
      if (isSelected) {
         this._color = UIManager.getColor(bg_selection_str);
         this._fontcolor = UIManager.getColor(fg_selection_str);
      } else {
         this._color = UIManager.getColor(background_str);
         this._fontcolor = UIManager.getColor(foreground_str);
      }

   }
   public void doDoubleClick() {
      this.fireExplorerViewDoubleClickEvent(this.moprops);
   }

   /**
    * Uses the key "VirtualDiskBox.background", which differs from the "VirtualDiskView.background"
    * key read by the constructor.
    */
   public void updateUI(){
      super.updateUI();
      setBackground(UIManager.getColor("VirtualDiskBox.background"));
      int count = getComponentCount();
      for(int i=0; i<count; i++){
          Component component = getComponent(i);
          component.repaint();
      }

   }

   // MouseListener
   public void mousePressed(MouseEvent me) {}
   public void mouseEntered(MouseEvent me) {}
   public void mouseExited(MouseEvent me) {}
   public void mouseReleased(MouseEvent me) {}
   /**
    * Only the name panel has this box as its mouse listener, so a double-click there fires the
    * double-click event with moprops.
    */
   public void mouseClicked(MouseEvent me) {
      if (me.getClickCount()==2) this.doDoubleClick();
   }

   //--------- traversal via extent panel ----------------------------------------------------
   public boolean isManagingFocus(){
      return true;
   }

   /**
    * Tab from the extent panel leaves the box only when the last extent is selected: extents are
    * cleared, focus is transferred and the name panel is focused and selected. Tab from any other
    * component (the name panel) transfers focus and clicks the first extent, which steps into the
    * disk's extents.
    */
   public void keyPressed(KeyEvent e){
      int keyCode = e.getKeyCode();
      if(keyCode == KeyEvent.VK_TAB){
         if(e.getComponent() instanceof VDiskExtentPanel){
            if(extentPanel.isLastExtentSelected()){
               //transfer focus very shortly after having been called
               //so an additional tab will not be necessary
               //for traversal to the next vdiskbox
               extentPanel.deselectAll();
               transferFocus();
               namePanel.requestFocus();
               namePanel.doSingleSelection();
            }
         }else{//came from a name panel via traversal
            VDiskExtent firstExtent = (VDiskExtent)extentPanel.getAllObjects().get(0);
            transferFocus();
            extentPanel.doSingleClick(firstExtent);
         }
      }
   }

   public void keyReleased(KeyEvent e){
   }

   public void keyTyped(KeyEvent e){
   }

   /**
    * Reacts only when the extent panel gains focus. It clears that panel's selection and hands
    * focus and selection to the name panel of the next box. For example, with three boxes, box 2
    * computes index 3; 3 is not below the parent's component count of 3, so box 0 is chosen. The
    * next box's name panel then scrolls this box's visible rectangle into view.
    */
   public void focusGained(FocusEvent e){
      if(e.getComponent() instanceof VDiskExtentPanel){
         extentPanel.deselectAll();
         //Select the namepanel of the next vdisk in the vdiskviewpanel,
         //which updates the information panel on the right.
         //This is necessary for the information panel to always display
         //the information of the focused vdiskbox
         if(this.getParent() instanceof VDiskViewTabPanel.VirtualDiskPanel){
            VDiskViewTabPanel.VirtualDiskPanel vdiskVp =
               (VDiskViewTabPanel.VirtualDiskPanel)this.getParent();
            int indx = vdiskVp.indexOf(this);
            VirtualDiskBox nextVBox = null;
            if((indx+1)<vdiskVp.getComponentCount()){
               nextVBox= vdiskVp.getDiskBox( indx+1);
            }else{
               //if at the end then take first to avoid exception
               nextVBox = vdiskVp.getDiskBox( 0);
            }
            VDiskBoxNamePanel npanel = nextVBox.namePanel;
            npanel.requestFocus();
            npanel.doSingleSelection();
            //talks to the parent scrollpane of the vdiskviewpanel
            //in order to assure the relevant vdiskbox is visible after traversing
            npanel.scrollRectToVisible( getVisibleRect() );
         }
      }
   }
   public void focusLost(FocusEvent e){
   }

   // ------------------------EVENTS -- Cleanup ----------------------------------------------

     public void addExplorerCoordinationListener(ExplorerCoordinationListener ecl){
       moListenerList.add(ExplorerCoordinationListener.class,ecl);
     }

     public void removeExplorerCoordinationListener(ExplorerCoordinationListener ecl){
       moListenerList.remove(ExplorerCoordinationListener.class,ecl);
     }

     /**
      * EventListenerList stores class/listener pairs, so the loop steps by two from the last pair
      * and notifies listeners in reverse order of registration. Each listener is tested by
      * instanceof rather than by its registered class, so one registered under the double-click
      * key that also implements the coordination interface is notified too. The same event object
      * is passed to every listener.
      */
     public void fireExplorerCoordinationEvent(Object[] objArr) {
       Object[] listeners = moListenerList.getListenerList();
       ExplorerCoordinationEvent eve = new ExplorerCoordinationEvent(this, objArr);

       for (int i = listeners.length - 2; i >= 0; i-=2){
         if (listeners[i+1] instanceof ExplorerCoordinationListener){
            ((ExplorerCoordinationListener)listeners[i+1]).coordinate(eve);
         }
       }
     }

     /**
      * Receives double-clicks from the extent panel and re-fires the same event unchanged, keeping
      * the extent panel as its source.
      */
     public void doViewDoubleClick(ExplorerViewDoubleClickEvent evre){
       this.fireExplorerViewDoubleClickEvent(evre);
     }

     public void addExplorerViewDoubleClickListener(ExplorerViewDoubleClickListener edcl){
       moListenerList.add(ExplorerViewDoubleClickListener.class, edcl);
     }

     public void removeExplorerViewDoubleClickListener(ExplorerViewDoubleClickListener edcl){
       moListenerList.remove(ExplorerViewDoubleClickListener.class, edcl);
     }

     /**
      * The three fire methods walk the list the same way; the first two build an event with this
      * box as source, carrying the object and, in the second, a path.
      */
     public void fireExplorerViewDoubleClickEvent(ManagedObject mo){
       Object[] listeners = moListenerList.getListenerList();
       ExplorerViewDoubleClickEvent eve = new ExplorerViewDoubleClickEvent(this, mo);
       for (int i = listeners.length - 2; i >= 0; i-=2){
         if (listeners[i+1] instanceof ExplorerViewDoubleClickListener){
            ((ExplorerViewDoubleClickListener)listeners[i+1]).doViewDoubleClick(eve);
         }
       }
     }
     public void fireExplorerViewDoubleClickEvent(ManagedObject mo, ManagedPath mp){
       Object[] listeners = moListenerList.getListenerList();
       ExplorerViewDoubleClickEvent eve = new ExplorerViewDoubleClickEvent(this, mo, mp);
       for (int i = listeners.length - 2; i >= 0; i-=2){
         if (listeners[i+1] instanceof ExplorerViewDoubleClickListener){
            ((ExplorerViewDoubleClickListener)listeners[i+1]).doViewDoubleClick(eve);
         }
       }
     }

     public void fireExplorerViewDoubleClickEvent(ExplorerViewDoubleClickEvent eve){
       Object[] listeners = moListenerList.getListenerList();
       for (int i = listeners.length - 2; i >= 0; i-=2){
         if (listeners[i+1] instanceof ExplorerViewDoubleClickListener){
            ((ExplorerViewDoubleClickListener)listeners[i+1]).doViewDoubleClick(eve);
         }
       }
     }

     /**
      * Removing the coordinator is harmless when doCoordination was false, because
      * EventListenerList ignores a listener it does not hold. Children that implement ICleanup are
      * cleaned up before all components are removed. The panel fields are nulled last, so later
      * calls to toString, requestFocus or the key and focus handlers will fail.
      */
     public void cleanup() {
        if (Bug.DEBUGCLEANUP) {
           Bug.cleanup(this.getClass().getName());
        }
        this.removeExplorerCoordinationListener(StorageExplorer.getCoordinator());
        if (this.extentPanel!=null)  this.extentPanel.removeExplorerViewDoubleClickListener(this);
        if (this.namePanel!=null) this.namePanel.removeMouseListener(this);
        int count = this.getComponentCount();
        Component obj;
        for (int i=0; i<count; i++) {
            obj = this.getComponent(i);
            if (obj instanceof ICleanup) ((ICleanup)obj).cleanup();
        }
        this.removeAll();
        extentPanel = null;
        namePanel = null;
    }

}
