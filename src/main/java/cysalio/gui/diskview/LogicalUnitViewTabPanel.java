/*
 * Shows every logical unit that the factory returns for the managed object's DNS name as a column
 * of boxes inside a scroll pane, each box drawn from the unit's extents and scaled by factors
 * derived from the largest unit. The static retrieveLUnitExtents builds the map from logical unit
 * id to extent list that the inner panel reads whenever it creates boxes. The view registers
 * itself for logical unit and volume update events, and update() routes each one to a full
 * rebuild, a single-box removal or a per-box update before laying out again. Double clicks on
 * boxes pass through the inner panel to listeners registered on the view, and cleanup() removes
 * the event registrations and cleans up the boxes.
 */
package cysalio.gui.diskview;

import cysalio.be.objects.IEvent;
import cysalio.be.objects.ManagedChildrenType;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedPath;
import cysalio.be.objects.disk.LogicalUnit;
import cysalio.be.objects.disk.LogicalUnitFactory;
import cysalio.be.objects.volume.Extent;
import cysalio.be.objects.volume.Volume;
import cysalio.be.objects.volume.VolumeFactory;
import cysalio.gui.ICommon;
import cysalio.gui.actions.MOContextHandler;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.iswing.IScrollPane;
import cysalio.gui.main.MainFrame;
import cysalio.gui.widgets.DoPopup;
import cysalio.gui.widgets.UnselectableRegister;
import cysalio.gui.widgets.border.IBorderFactory;
import cysalio.gui.widgets.event.EVDoubleClickListenerInterface;
import cysalio.gui.widgets.event.ExplorerViewDoubleClickEvent;
import cysalio.gui.widgets.event.ExplorerViewDoubleClickListener;
import cysalio.gui.widgets.event.PopupAdapter;
import cysalio.gui.widgets.layout.ColumnLayout;
import cysalio.gui.widgets.util.Orientation;
import cysalio.util.Bug;
import cysalio.util.ICleanup;
import cysalio.util.ISelection;
import cysalio.util.compare.MOCompare;
import cysalio.util.event.SelectionEvent;
import cysalio.util.event.UpdateEvent;
import cysalio.util.event.UpdateListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.UIManager;
import javax.swing.event.EventListenerList;

/**
 * Owns the tables and scale factors that every box shares, while the inner LogicalUnitPanel holds
 * the boxes themselves.
 */
public class LogicalUnitViewTabPanel
    extends IScrollPane
    implements EVDoubleClickListenerInterface, DoPopup, UpdateListener, ICleanup {
  ArrayList allLogicalUnit = new ArrayList();
  /**
   * Maps a volume name to a list of LogicalUnitExtent objects; the same table is handed to every
   * box, and updateVolume reads a volume's entry to find affected units and then removes it.
   */
  Hashtable volumeExtentTable = new Hashtable();
  /**
   * Maps a logical unit id to the list of Extent objects on that unit, as built by
   * retrieveLUnitExtents; it is replaced on add and volume events and read by the inner panel
   * whenever it creates boxes.
   */
  Hashtable logunitHashtable = new Hashtable();
  ManagedObject mo = null;
  LogicalUnitPanel panel = null;
  String dnsname = null;
  /**
   * Integer scale from calculateFactor, at least 1, passed to every box.
   */
  int factor = 1;
  /**
   * Extent-density scale from newFactor, at least 1, passed to every box.
   */
  double wFactor = 1.0;
  int maxSize = 0;
    /**
     * Double-click listeners of the view; the inner panel adds, removes and fires through this
     * list.
     */
    EventListenerList moListenerList = new EventListenerList();
    protected ISelection selection;

  public LogicalUnitViewTabPanel(ManagedObject mo, ISelection s) {
      this.mo = mo;
      selection = s;
      dnsname = mo.getDnsName();
      factor = calculateFactor(dnsname);
      wFactor = newFactor(mo.getDnsName());
      // The extent table must be filled before the panel is built, because the LogicalUnitPanel
      // constructor reads logunitHashtable and wFactor to create its boxes.
      logunitHashtable = retrieveLUnitExtents(dnsname);
      panel = new LogicalUnitPanel(mo, factor);
      setViewportView(panel);

      setBackground(UIManager.getColor("LogicalUnitView.background"));
      addMouseListener(new PopupAdapter(this));

      // These registrations stay in place until cleanup() removes them, so cleanup() must run when
      // the view is discarded.
      IEvent.getInstance().addUpdateListener(this,
                                             UpdateEvent.logicalUnitEvent);
      IEvent.getInstance().addUpdateListener(this,
                                             UpdateEvent.volumeEvent);

      // A third registration, for logical unit events scoped to the realm. cleanup() removes all
      // three.
      IEvent.getInstance().addUpdateListener(this,
                                             UpdateEvent.logicalUnitEvent,
                                             mo.getRealm());

      // The scroll unit increment comes from the user preference, so one wheel or arrow step moves
      // that many pixels.
      int new_value = ICommon.up.getIntPreference("diskViewUnitIncrement");
      getVerticalScrollBar().setUnitIncrement(new_value);
  }

  /**
   * Adds a box for every entry in the current logunitHashtable, sorted by name, after those the
   * panel already holds; callers that want a fresh set remove the old boxes first, as addLUnit
   * does.
   */
  public void addLogicalUnitBoxes(LogicalUnitBox[] regBoxes , String sortKey) {

      panel.addLogicalUnitBoxes(sortKey,
                                dnsname,
                                factor);
      updateUI();
  }

  /**
   * Detaches the given boxes from the panel without calling cleanup on them.
   */
  public void removeLogicalUnitBoxes(LogicalUnitBox[] regBoxes) {
    panel.removeLogicalUnitBoxes(regBoxes);
  }

  /**
   * Casts each panel child, so the panel must hold only LogicalUnitBox components or a
   * ClassCastException follows.
   */
  public LogicalUnitBox[] getLogicalUnitBoxes() {
    int n = panel.getComponentCount();
    LogicalUnitBox[] result = new LogicalUnitBox[n];
    for (int i = 0; i < n; i++) {
      LogicalUnitBox return2 = (LogicalUnitBox) panel.getComponent(i);
      result[i] = return2;
    }
    return result;
  }

  public void doPopup(MouseEvent e) {}


    //#:update()
    public void update(UpdateEvent event) {
        int moType      = event.getMOType();
        int updateType = event.getUpdateType();

        // Logical unit events dispatch on their update type, volume events go to updateVolume, and
        // any other object type returns before the relayout below.
        if(moType == UpdateEvent.logicalUnitEvent){

            // update types: 0 = added, 1 = modified, 2 = removed
            switch(updateType){

            case UpdateEvent.create_t:
                addLUnit(event);
                break;
            case UpdateEvent.delete_t:
                removeLUnit(event);
                break;
            case UpdateEvent.modify_t:
                updateLogicalUnit(event);
                break;
            default:
                if (Bug.DEBUGUPDATE)
                    Bug.update("VolumeViewPanel(update):: unknown event type: " + updateType);
            }
        }
        else if(moType == UpdateEvent.volumeEvent){
            updateVolume(event);
        }
        else{
            return;
        }

        // Runs after either handled branch, since boxes may have been added, removed or changed.
        validate();
        doLayout();
        repaint();
    }



    //#:addLUnit
    public void addLUnit(UpdateEvent e){

        /* remove the boxes */
        panel.removeLogicalUnitBoxes(getLogicalUnitBoxes());

        /* retrieve the extents */
        logunitHashtable = retrieveLUnitExtents(dnsname);

        // A new unit triggers a rebuild of all boxes rather than one insertion, so it lands in
        // sorted position; this call reads the table refreshed just above, so the two steps must
        // stay in this order.
        panel.addLogicalUnitBoxes("NAME",
                                  dnsname,
                                  factor);

        panel.invalidate();
        panel.repaint();
    }


    //#:removeLUnit
    public void removeLUnit(UpdateEvent e){

        LogicalUnitBox box[] = null;
        // The updated object must be a LogicalUnit, else the cast throws.
        String id = ((LogicalUnit)e.getUpdatedObject()).getId();
        LogicalUnitBox lBox[] = getLogicalUnitBoxes();

        // Each candidate is wrapped in a one-element array because the panel removes boxes by
        // array; only the first box whose unit id matches is removed and cleaned up, and nothing
        // changes when none matches.
        for(int n = 0; n < lBox.length; n++){
            box = new LogicalUnitBox[1];
            box[0] = lBox[n];

            if(box[0].getLUnit().getId().equals(id)){
                panel.removeLogicalUnitBoxes(box);

                if(box[0] instanceof ICleanup){
                    ( (ICleanup)box[0]).cleanup();
                }

                break;
            }
        }

        panel.invalidate();
        panel.repaint();
    }



    //#:updateLogicalUnit
    private void updateLogicalUnit(UpdateEvent e){

        String id = ((LogicalUnit)e.getUpdatedObject()).getId();
        LogicalUnitBox box[] = getLogicalUnitBoxes();

        for(int n=0; n<box.length; n++){
            LogicalUnitBox b = box[n];

            // Only the first box holding the unit is updated, with null as the volume id, whereas
            // updateVolume passes the volume's id.
            if(b.getLUnit().getId().equals(id)){
                b.update(e, null);
                break;
            }
        }
    }



    //#:updateVolume
    private void updateVolume(UpdateEvent e){

        Volume volume = (Volume)e.getUpdatedObject();

        // A volume event without a volume object leaves both tables and all boxes untouched.
        if(volume == null) return;

        String vName = volume.getName();
        String vId = volume.getId();

        // Counts the extents on this volume in the old table and in a freshly built one; for
        // example old 3 and new 3 take the moved-extent branch, old 3 and new 2 the deleted
        // branch, and old 2 and new 3 neither, so then only the volume's current children are
        // updated.
        int    oldNum  = getTotalExtentNumber(vName, logunitHashtable);
        Hashtable hash = retrieveLUnitExtents(mo.getDnsName());
        int newNum = getTotalExtentNumber(vName, hash);

        // Starts from the units the volume now lists as children; the branches below append units
        // that lost extents so their boxes are refreshed too.
        ArrayList newResult = volume.getChildren(ManagedChildrenType.LOGICAL_UNIT_CHILDREN);

        // If no of extents have been kept the same then an extent has been
        // moved
        if ((oldNum == newNum)) {

            // Get the logical units of the moved extents
            ArrayList oldResult = findMovedExtents(volume);

            if(oldResult.size() > 0){
                newResult.addAll(oldResult);
            }
        }

        // Check if extents have been deleted -> Delete a volume
        if(oldNum > newNum || e.getUpdateType() == UpdateEvent.delete_t){

            // Get the logical units of the deleted volume
            ArrayList oldResult = findLogicalUnitsByDeletedVolume(vName, volumeExtentTable);

            if(oldResult.size() > 0){

                newResult.addAll(oldResult);
            }
        }

        // reset the volume extent table
        ArrayList oldResult = ((ArrayList)volumeExtentTable.remove(vName));

        if (oldResult != null && oldResult.size() > 0) {
            oldResult.size();
            oldResult.clear();
            oldResult = null;
        }

        // Update the logunit hashtable
        logunitHashtable = hash;


        // The fresh table replaces the old one only after the counts above used the old one; with
        // no boxes there is nothing to refresh.
        LogicalUnitBox[] box = getLogicalUnitBoxes();

        // If there aren't boxes available, then return
        if(box.length == 0) return;


        // Update the boxes
        for(int i = 0; i < newResult.size(); i++) {
            // Each affected unit refreshes at most one box, the first with its id, passing the
            // volume id.
            LogicalUnit l = (LogicalUnit)newResult.get(i);

            String id = l.getId();
            for(int n = 0; n < box.length; n++) {
                LogicalUnitBox b = box[n];

                if(b.getLUnit().getId().equals(id)) {
                    b.update(e, vId);
                    break;
                }
            }
        }


        return;
    }



    //#:findLogicalUnitsByDeletedVolume
    private ArrayList findLogicalUnitsByDeletedVolume(String name, Hashtable volHash){
        // Collects each distinct non-null logical unit behind the volume's recorded extents,
        // de-duplicating by list containment; a missing or empty entry logs a warning and yields
        // an empty list.
        ArrayList result = new ArrayList(89);

        // Get the extents of the volume
        ArrayList extentList = (ArrayList)volHash.get(name);

        if(extentList == null || extentList.size() == 0){
            Bug.warn("Could not find the volume extent table.");
            return result;
        }

        for(int n = 0; n < extentList.size(); n++){
            LogicalUnitExtent le = (LogicalUnitExtent)extentList.get(n);
            LogicalUnit lunit = le.getLogicalUnitObject();

            if(lunit != null){

                if(!result.contains(lunit)){
                    result.add(lunit);
                }
            }
        }

        return result;
    }


    //#:findMovedExtents
    private ArrayList  findMovedExtents(Volume newVol){
        // Returns logical units rather than extents: a unit is added for each recorded
        // LogicalUnitExtent whose Extent equals none of the volume's current extent children.
        ArrayList volExtentList = (ArrayList)volumeExtentTable.get(newVol.getName());
        ArrayList newVolExtentList = newVol.getChildren(ManagedChildrenType.LOGICAL_UNIT_EXTENT_CHILDREN);
        ArrayList movedExtentList = new ArrayList();
        ArrayList logunitList = new ArrayList();

        // With no recorded entry nothing counts as moved; with no current children every recorded
        // extent counts as moved.
        if(volExtentList == null || volExtentList.size() == 0){
            return movedExtentList;
        }

        for(int n = 0; n < volExtentList.size(); n++){
            LogicalUnitExtent lExtent = (LogicalUnitExtent)volExtentList.get(n);
            Extent extent = lExtent.getExtentObject();
            boolean swfound = false;

            if(newVolExtentList != null && newVolExtentList.size() > 0){

                for(int m = 0; m < newVolExtentList.size(); m++){

                    Extent newExtent = (Extent)newVolExtentList.get(m);

                    if(newExtent.equals(extent)){
                        swfound = true;
                    }
                }
            }

            if(!swfound){
                movedExtentList.add(lExtent.getLogicalUnitObject());
            }
        }

        return movedExtentList;
    }




    //#:getLogicalUnitById
    private LogicalUnit getLogicalUnitById(String id){
        // Linear search over the boxes; returns null when no box holds the id, and id must not be
        // null.
        LogicalUnitBox box[] = getLogicalUnitBoxes();

        for(int i=0; i<box.length; i++){
            LogicalUnitBox b = box[i];
            LogicalUnit lunit = b.getLUnit();

            if(id.equals(lunit.getId())){
                return lunit;
            }
        }

        return null;
    }



    //#:getTotalExtentNumber
    private int getTotalExtentNumber(String name, Hashtable hash){
        // Counts, over every unit's list, the extents whose volume has this name; for example unit
        // A with two extents on v1 and unit B with one on v1 and one on v2 give 3 for v1, and
        // extents without a volume are skipped.
        int cnt = 0;

        Enumeration ee = (hash.elements());

        while(ee.hasMoreElements()){
            ArrayList list = (ArrayList)ee.nextElement();

            for(int i = 0; i < list.size(); i++){
                Extent extent = (Extent)list.get(i);
                Volume v = extent.getVolume();

                if(v != null && v.getName().equals(name)){
                    cnt++;
                }
            }
        }

        return cnt;
    }



    //#:cleanHashtable
    private void cleanHashtable(Hashtable table){
        // Empties every list value in place but keeps the keys, so any holder of one of those
        // lists sees it emptied.
        Enumeration ee = table.elements();
        ArrayList al;

        // deallocate unused extents
        while(ee.hasMoreElements()){
            al = (ArrayList)ee.nextElement();
            al.clear();
            al = null;
        }
    }



     /**
      * Builds the map in two passes: extents of every volume are grouped by extent id, then each
      * logical unit takes the group keyed by its own id or a single free extent.
      */
     public static Hashtable retrieveLUnitExtents(String dns) {

        ArrayList volumeResult = VolumeFactory.getVolumes(dns);
        int size = volumeResult.size();
        Hashtable volExtentTable = new Hashtable();
        Hashtable retVal = new Hashtable();

        for(int n = 0; n < size; n++) {
            Volume vol = (Volume)volumeResult.get(n);

            String volName = vol.getName();
            String volId   = vol.getId();

            ArrayList tmp =  vol.getChildren(ManagedChildrenType.LOGICAL_UNIT_EXTENT_CHILDREN);
            int size2 = tmp.size();


            for(int m = 0; m < size2; m++) {
                Extent ext =  (Extent)tmp.get(m);
                // Tagging each extent with its volume is what lets getTotalExtentNumber count
                // extents per volume name.
                ext.setVolume(vol);
                String logId = ext.getId();

                // Extents are grouped by their own id, which is the key later matched against
                // logical unit ids; for example v1 holding extents with ids lu1 and lu1 and v2 one
                // with id lu2 give lu1 two extents and lu2 one.
                if(volExtentTable.get(logId) == null){
                    ArrayList volList = new ArrayList();
                    volList.add(ext);
                    volExtentTable.put(logId, volList);
                }
                else{
                    ((ArrayList)volExtentTable.get(logId)).add(ext);
                }
            }
        }

        ArrayList logUnitResult  = LogicalUnitFactory.getLogicalUnits(dns);
        int unitSize = logUnitResult.size();

        // Put the logical units in the result table
        for(int n = 0; n < unitSize; n++) {
            boolean logIdfound = false;

            LogicalUnit lunit = (LogicalUnit)logUnitResult.get(n);
            String id   = lunit.getId();
            String name = lunit.getName();

            ArrayList extentList = (ArrayList)volExtentTable.get(id);

            // The key scan matches at most one key, since Hashtable keys are unique, so each unit
            // is put at most once.
            Enumeration ee = volExtentTable.keys();

            while(ee.hasMoreElements()){
                String logId = (String)ee.nextElement();

                if(logId.equals(id)){
                    retVal.put(id, volExtentTable.get(logId));
                    logIdfound = true;
                }
            }

            // If we didn't find the extent for logunit from created extents
            // for volumes then this is an "FREE" extent.
            if(!logIdfound){
                // A unit with no volume extents, such as lu3 in the example above, gets one extent
                // named Free spanning block 0 to the unit's naked size, so every returned unit has
                // a non-empty list.
                String nakedSize = lunit.getCapacity().getNakedSize();

                Extent extent = new Extent(id,
                                           "Free",
                                           dns);
                extent.setLowBlock(new String("0"));
                extent.setHighBlock(nakedSize);

                ArrayList volList = new ArrayList();
                volList.add(extent);

                retVal.put(id, volList);
            }
        }

        return retVal;
    }

    /**
     * Returns the largest capacity, truncated to int, or 0 when the factory returns no units.
     */
    public static int getMaxLUnitSize(String dns) {
        ArrayList logUnitResult  = LogicalUnitFactory.getLogicalUnits(dns);
        int unitSize = logUnitResult.size();
        int max = 0;

        for(int n = 0; n < unitSize; n++) {
            LogicalUnit lunit = (LogicalUnit)logUnitResult.get(n);
            int unitSizeValue = (int)lunit.getCapacityValue();
            max = Math.max(max, unitSizeValue);
        }

        return max;
    }

    public static int calculateFactor(String dns) {
        // Integer division of the largest unit by the panel size preference; for example 5000 over
        // 400 gives 12, and any maximum below the preference gives 0, which becomes 1.
        int ret = getMaxLUnitSize(dns)/ICommon.up.getIntPreference("graphicsDefaultPanelSize");
        if (ret ==0) ret=1;
        return ret;
    }

    /**
     * For each unit, divides its extent count by its box height in units of one fortieth of the
     * largest capacity, at least 1, and returns the highest ratio, at least 1.
     */
    public static double newFactor(String dns) {
        final double boxFactor = 40;
        double factor = 0;
        int logUnitSize = 0;
        String freeText = ICommon.resource.getText("objectView_FREE_EXTENT_NAME");
        double maxFactor = 1.;
        int maxSize = getMaxLUnitSize(dns);
        ArrayList logUnitResult = LogicalUnitFactory.getLogicalUnits(dns);
        int unitSize = logUnitResult.size();
        for (int index = 0; (index < unitSize); index++) {
            LogicalUnit tmp = (LogicalUnit) logUnitResult.get(index);
            // The whole extent table is rebuilt once per unit inside this loop.
            Hashtable extTab = retrieveLUnitExtents(tmp.getDnsName());
            factor = (double)((ArrayList)extTab.get(tmp.getId())).size();
            // For example with a maximum of 1000, a unit of capacity 100 with 6 extents gets
            // int(100*40/1000) = 4 and a ratio of 1.5, while a unit of 1000 with 3 extents gets 40
            // and 0.075, so 1.5 is returned.
            logUnitSize = Math.max(1, (int)(tmp.getCapacityValue()*boxFactor/(double)maxSize));
            factor = factor/(double) logUnitSize;
            maxFactor = Math.max(maxFactor, factor);
        }
        return maxFactor<1?1:maxFactor;
    }


    public int getFactor() {
        return factor;
    }

    /**
     * The background is set again after super.updateUI so a look-and-feel change keeps the view's
     * colour, and children are repainted to match.
     */
    public void updateUI() {
        super.updateUI();
        setBackground(UIManager.getColor("LogicalUnitView.background"));
        int n = getComponentCount();
        for (int i = 0;i<n;i++)
            getComponent(i).repaint();

    }

  /**
   * Listeners are kept in moListenerList via the panel, which receives the boxes' double clicks.
   */
  public void addExplorerViewDoubleClickListener(ExplorerViewDoubleClickListener l) {
    panel.addExplorerViewDoubleClickListener(l);
  }

  public void removeExplorerViewDoubleClickListener(ExplorerViewDoubleClickListener l) {
    panel.removeExplorerViewDoubleClickListener(l);
  }

    /**
     * Method for cleaning up graphics associated with this object.
     * Should be called when the graphics is removed (not simply made
     * invisible).
     *
     */
    public void cleanup() {
	if (Bug.DEBUGCLEANUP) {
	    Bug.cleanup(this.getClass().getName());
	}

	// Removes the same three registrations the constructor made, the realm-scoped one included.
	IEvent.getInstance().removeUpdateListener(this, UpdateEvent.logicalUnitEvent, mo.getRealm());
	IEvent.getInstance().removeUpdateListener(this, UpdateEvent.logicalUnitEvent);
	IEvent.getInstance().removeUpdateListener(this, UpdateEvent.volumeEvent);


        // Then cleans up each child of the panel that implements ICleanup; the boxes are not
        // removed from the panel here.
        int ncomponent = panel.getComponentCount();

        // now cleanup each component;
        for(int i = 0; i < ncomponent; i++){
            Component comp = panel.getComponent(i);

            if(comp instanceof ICleanup)
                ((ICleanup) comp).cleanup();
        }
    }


  /* Sub Class */
  class LogicalUnitPanel
      extends IPanel
      implements ExplorerViewDoubleClickListener, EVDoubleClickListenerInterface {
    /**
     * Scale handed to each box this panel creates.
     */
    int factor = 1;

    /**
     * Boxes are created here from the outer tables, so the panel is already filled when the scroll
     * pane shows it.
     */
    public LogicalUnitPanel(ManagedObject mo, int factor) {
        this.factor = factor;
        int n = logunitHashtable.size();
        String sortKey = "NAME";
	    // Boxes stack in a column anchored at the top left, with an extra right inset of 40.
	    setLayout(new ColumnLayout(Orientation.LEFT, Orientation.TOP));
        setBackground(UIManager.getColor("LogicalUnitView.background"));
	    setBorder(IBorderFactory.getEmptyBorder(8, 10, 8, 40));

        factor = getFactor();

        Hashtable logicalTabelClone = (Hashtable) logunitHashtable.clone();
        MOCompare comperator = new MOCompare();

        addLogicalUnitBoxes(sortKey,
                            mo.getDnsName(),
                            factor);

        // Mouse presses on the panel go to a MOContextHandler.
        addMouseListener(new MOContextHandler());
    }

    /**
     * Returns the keys as strings in the Hashtable's enumeration order, which is unspecified, so
     * callers sort afterwards.
     */
    private ArrayList htableKeysToArray(Hashtable lTable){
        ArrayList result = new ArrayList(lTable.size());
        Enumeration keys = lTable.keys();
        while(keys.hasMoreElements()){
            result.add( (keys.nextElement()).toString() );
        }

        return result;
    }


    public void addLogicalUnitBoxes(String sortKey, String dnsName, int factor) {


        // The clone is shallow, so each box receives the same extent list object that
        // logunitHashtable holds.
        Hashtable logicalTabelClone = (Hashtable) logunitHashtable.clone();

        // the boxes are always sorted by name
        ArrayList lTableList = sortLogicalUnits(logicalTabelClone,
                                                "NAME",
                                                htableKeysToArray(logicalTabelClone));

        if(lTableList != null) {
            for (int i = 0; i < lTableList.size(); i++) {
                String id = (String) lTableList.get(i);
                // Each unit is fetched again from the factory by DNS name and id for its box.
                LogicalUnit lunit = LogicalUnitFactory.getLogicalUnit(dnsName, id);

                // Get the extents of an unit
                ArrayList l = (ArrayList) logicalTabelClone.get(id);
                // Every box shares volumeExtentTable and gets its own new ISelection.
                LogicalUnitBox lubox = new LogicalUnitBox(lunit, volumeExtentTable, l, factor, wFactor, true, new ISelection());

                // Registering the panel routes each box's double click through doViewDoubleClick
                // to the view's listeners.
                lubox.addExplorerViewDoubleClickListener(this);
                add(lubox);
                lubox.setFactor(factor);
                lubox.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1,
                    Color.black));
            }
        }

        invalidate();
        doLayout();
        repaint();
        }

      //#:sortLogicalUnits
      private synchronized ArrayList sortLogicalUnits(Hashtable logicalTabelClone,
                                                      String sortKey,
                                                      ArrayList lTableList) {

          // Selection sort that consumes lTableList: it repeatedly finds the lowest remaining id
          // by comparator, removes it from the input and appends it to the result; a null table
          // returns null and an empty list an empty result.
          ArrayList l = (ArrayList)lTableList.clone();
          MOCompare comperator = new MOCompare();

          if(logicalTabelClone == null)
              return null;

          ArrayList newlTableList = new ArrayList(lTableList.size());

          // Example: for ids a, b, c where the comparator ranks b below both and treats a and c as
          // equal, the first pass picks b, the second picks c because ties move min to the later
          // entry, and a is appended last, giving b, c, a.
          while (lTableList.size() > 1) {
              String id = (String) lTableList.get(0);
              LogicalUnit min = LogicalUnitFactory.getLogicalUnit(mo.getDnsName(), id);

              for (int i = 0; i < lTableList.size(); i++) {
                  String tmpId = (String) lTableList.get(i);
                  LogicalUnit tmp = LogicalUnitFactory.getLogicalUnit(dnsname, tmpId);

                  int localResult  = 0;
                  int localResult1   = 0;

                  // call appropriate compare method;
                  if(sortKey.equals("NAME")){
                      localResult = comperator.compare(tmp, min);
                  }

                  // localResult1 stays 0, so a tie replaces min with the later entry, including
                  // the comparison of min with itself at index 0; with any key other than NAME
                  // every pass picks the last entry.
                  if (localResult < 0
                      || ( (localResult == 0) && (localResult1 <= 0))) {
                      min = tmp;
                      id = tmpId;
                  }
              }

              // Removes by value, the first equal id string.
              lTableList.remove(id);
              newlTableList.add(id);
          }

          // The last remaining id needs no comparison and is appended directly.
          if(lTableList.size() == 1){
              newlTableList.add((String)lTableList.get(0));
          }

          return newlTableList;
      }



      /**
       * Synchronized on the panel, as sortLogicalUnits is; the boxes are only detached, not
       * cleaned up.
       */
      public synchronized void removeLogicalUnitBoxes(LogicalUnitBox[] regBoxes) {
        for (int j = 0; j < regBoxes.length; j++) {
          remove(regBoxes[j]);
        }
      }

    public int getFactor() {
      return factor;
    }
    /**
     * The background is read from UIManager on every paint so a changed look-and-feel colour shows
     * without rebuilding.
     */
    public void paintComponent(Graphics g) {
        setBackground(UIManager.getColor("LogicalUnitView.background"));
        super.paintComponent(g);
    }

    public void updateUI() {
            super.updateUI();
        setBackground(UIManager.getColor("LogicalUnitView.background"));
            int n = getComponentCount();
            for (int i = 0;i<n;i++)
                getComponent(i).repaint();
        }


    /**
     * Identity search over the panel's children, returning -1 when the box is not among them.
     */
    public int indexOf(LogicalUnitBox lub) {
      int index = -1;
      int n = getComponentCount();
      LogicalUnitBox[] boxes = new LogicalUnitBox[n];
      for (int i = 0; i < n; i++) {
            LogicalUnitBox lub2 = (LogicalUnitBox) panel.getComponent(i);
	if (lub2==lub) {
          index = i;
          break;
        }
      }
      return index;
    }

    /**
     * Container.getComponent throws ArrayIndexOutOfBoundsException for an index outside the child
     * count.
     */
    public LogicalUnitBox getLogicalUnitBox(int index) {
        return (LogicalUnitBox) panel.getComponent(index);
    }

    /**
     * A box's double click is re-fired unchanged to the listeners registered on the view.
     */
    public void doViewDoubleClick(ExplorerViewDoubleClickEvent evdce) {
        fireExplorerViewDoubleClickEvent(evdce);
    }

    public void addExplorerViewDoubleClickListener(ExplorerViewDoubleClickListener l) {
        moListenerList.add(ExplorerViewDoubleClickListener.class, l);
    }

    public void removeExplorerViewDoubleClickListener(ExplorerViewDoubleClickListener l) {
        moListenerList.remove(ExplorerViewDoubleClickListener.class, l);
    }

    /**
     * The listener list stores class and listener in pairs, so i steps by two and listeners[i+1]
     * is the listener itself.
     */
    public void fireExplorerViewDoubleClickEvent(ExplorerViewDoubleClickEvent evdce) {
        // Guaranteed to return a non-null array
        Object[] listeners = moListenerList.getListenerList();
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length-2; i>=0; i-=2) {
            if (listeners[i+1] instanceof ExplorerViewDoubleClickListener) {
                ((ExplorerViewDoubleClickListener)listeners[i+1]).doViewDoubleClick(evdce);
            }
        }
    }

    public void fireExplorerViewDoubleClickEvent(ManagedObject mo) {
        // Guaranteed to return a non-null array
        Object[] listeners = moListenerList.getListenerList();
        // The new event names this panel as its source and carries the given object.
        ExplorerViewDoubleClickEvent evdce = new ExplorerViewDoubleClickEvent(this, mo);
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length-2; i>=0; i-=2) {
            if (listeners[i+1] instanceof ExplorerViewDoubleClickListener) {
                ((ExplorerViewDoubleClickListener)listeners[i+1]).doViewDoubleClick(evdce);
            }
        }
    }

    public void fireExplorerViewDoubleClickEvent(ManagedObject mo,ManagedPath mp) {
        // Guaranteed to return a non-null array
        Object[] listeners = moListenerList.getListenerList();
        // As above, but the event also carries the managed path.
        ExplorerViewDoubleClickEvent evdce = new ExplorerViewDoubleClickEvent(this, mo, mp);
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length-2; i>=0; i-=2) {
            if (listeners[i+1] instanceof ExplorerViewDoubleClickListener) {
                ((ExplorerViewDoubleClickListener)listeners[i+1]).doViewDoubleClick(evdce);
            }
        }
    }

      /**
       * Clears the global selection and unselects all registered items
       * when the panel itself is pressed.
       *
       *@param  e  the mouse event
       */
      public void handleMousePressEvent(MouseEvent e) {
          // The shared selection is cleared before the main frame is told, so listeners see it
          // already empty.
          ISelection tmpSelection = MainFrame.getSelection();

          tmpSelection.clearSelection();
          SelectionEvent selectionEvent = new SelectionEvent(this, tmpSelection, SelectionEvent.CLEARED);
          MainFrame.getInstance().selectionChanged(selectionEvent);
          UnselectableRegister.getRegister().unselectAll();
      }
    }
}
