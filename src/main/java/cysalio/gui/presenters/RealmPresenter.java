/*
 * Supplies the GUI with how a realm is shown: its icons by connection state, its table columns and
 * row values, its menus, and a set of formatted detail strings. The header, width, class-type and
 * row methods each clear and refill one shared list and return it. Their entries line up by
 * position, and a caller must read or copy one result before asking for the next. Menu building
 * records in static flags, shared by all instances, whether the menu came out enabled, and the
 * later enabling calls act only when that flag is true. Many getters swap a null or empty value
 * for a localized placeholder text.
 */
package cysalio.gui.presenters;

import cysalio.be.command.SessionManager;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedPath;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.menus.RealmMenuFactory;
import cysalio.gui.widgets.AbstractPresenter;
import cysalio.util.Health;
import cysalio.util.ISelection;
import cysalio.util.ISize;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.ImageIcon;

public class RealmPresenter extends AbstractPresenter
{
	/**
	 * Set by the matching setMenuItems call and read by setMenuItemsEnabled. Because the flag is
	 * static, the last menu built by any instance decides its value, and both flags start true so
	 * enabling works before any menu has been built.
	 */
	private static boolean menu_available = true;
	private static boolean popup_available = true;
	/**
	 * Reused buffer behind every table-list method; each such call empties it first, so a list
	 * returned earlier changes along with it.
	 */
	private ArrayList alist = new ArrayList();
	private boolean isVSAdmin = false;
	
	public boolean isExpandable()
	{
		return true;
	}
 
	/**
	 * Picks the icon from the realm's connection state only; the object passed in must be a Realm
	 * or the cast fails.
	 */
	public ImageIcon getLargeBaseIcon(ManagedObject mo, Component comp)
	{
		if(!((Realm)mo).isConnected())
		{
			return ICommon.images.DIS_REALM_LG;	
		}
		return ICommon.images.REALM_LG;
	}
	
	public ImageIcon getSmallBaseIcon(ManagedObject mo, Component comp)
	{
	    if(!((Realm)mo).isConnected())
	    {
	        return ICommon.images.DIS_REALM_SM;    
	    }
	    
	    SessionManager.getInstance().getSession(getDnsName(mo.getRealm()));
	    
	    return ICommon.images.REALM_SM;
	}
	
	/**
	 * Builds a two-step path from the realm category down to this realm; the category slot holds
	 * null and only the realm object is filled in.
	 */
	public ManagedPath getDoubleClickPath( ManagedObject mo )
	{
		return new ManagedPath( new int[]{ ManagedType.realmCatType, ManagedType.realmType }, new ManagedObject[]{ null, mo }, 0 );
	}
	
	/**
	 * Lets the factory populate the menu, then stores whether the result is enabled so
	 * setMenuItemsEnabled can skip a disabled menu.
	 */
	public Component setMenuItems( Component comp, IMenu iMenu, ISelection selection )
	{
		RealmMenuFactory.addMenuItems( comp, iMenu, selection );
		if(iMenu.isEnabled())
		{
		    this.menu_available = true;
		}else{
		    this.menu_available = false;		    
		}
		return iMenu;
	}
	
	/**
	 * Works like the menu variant, but a disabled popup yields null instead of the popup, so the
	 * caller gets nothing to show.
	 */
	public Component setMenuItems( Component comp, IPopupMenu iPopupMenu, ISelection selection )
	{
		RealmMenuFactory.addMenuItems( comp, iPopupMenu, selection );
		if(iPopupMenu.isEnabled())
		{
		    this.popup_available = true;
		}else{
		    this.popup_available = false;
		    return null;
		}
		return iPopupMenu;
	}
	
	/**
	 * Refreshes item states only when the last built menu was enabled; setMenuItems should run
	 * first, or the initial true value is used.
	 */
	public void setMenuItemsEnabled( IMenu iMenu, ISelection selection )
	{
		if(this.menu_available)
			RealmMenuFactory.setMenuItemsEnabled( iMenu, selection );
	}
	
	public void setMenuItemsEnabled( IPopupMenu iPopupMenu, ISelection selection )
	{
		if(this.popup_available)
			RealmMenuFactory.setMenuItemsEnabled( iPopupMenu, selection );
	}
	
	/**
	 * Fifteen localized column titles. Their order must match getColumnWidths, getColumnClassTypes
	 * and getRow position for position; for example, index 6 is health in all four lists.
	 */
	public ArrayList getHeaderRow(ManagedObject mo)
	{
		alist.clear();
		
		alist.add(ICommon.resource.getText("column_REALM_NAME"));
		alist.add(ICommon.resource.getText("column_REALM_USER"));
		alist.add(ICommon.resource.getText("column_REALM_CAPACITY"));
		alist.add(ICommon.resource.getText("column_REALM_FREE_SPACE"));
		alist.add(ICommon.resource.getText("column_REALM_ALLOCATED_AVAILABLE"));
		alist.add(ICommon.resource.getText("column_REALM_ALLOCATED_IN_USE"));
		alist.add(ICommon.resource.getText("column_REALM_HEALTH"));     
		alist.add(ICommon.resource.getText("column_REALM_STATUS"));         
 		alist.add(ICommon.resource.getText("column_REALM_NUM_VOLUMES")); 
 		alist.add(ICommon.resource.getText("column_REALM_NUM_SNAPSHOTS")); 		
 		alist.add(ICommon.resource.getText("column_REALM_NUM_REPLICATIONS"));
 		alist.add(ICommon.resource.getText("column_REALM_NUM_DISKS")); 
 		alist.add(ICommon.resource.getText("column_REALM_NUM_ENCLOSURES")); 
 		alist.add(ICommon.resource.getText("column_REALM_NUM_MODULES"));
 		
 		alist.add(ICommon.resource.getText("column_REALM_BUILD_VERSION")); 		
 		return alist;
	}
	
	/**
	 * Widths come from the same resource keys as the titles, in the same order, boxed as Integer.
	 */
	public ArrayList getColumnWidths(ManagedObject mo)
	{
		alist.clear();
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_REALM_NAME")));
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_REALM_USER")));
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_REALM_CAPACITY")));
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_REALM_FREE_SPACE")));
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_REALM_ALLOCATED_AVAILABLE")));
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_REALM_ALLOCATED_IN_USE")));
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_REALM_HEALTH")));  	
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_REALM_STATUS")));         
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_REALM_NUM_VOLUMES"))); 
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_REALM_NUM_SNAPSHOTS"))); 		
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_REALM_NUM_REPLICATIONS")));
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_REALM_NUM_DISKS"))); 
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_REALM_NUM_ENCLOSURES"))); 
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_REALM_NUM_MODULES"))); 
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_REALM_BUILD_VERSION")));
		return alist;
	}
	
	/**
	 * Class per column: the realm itself, the user name, four sizes, health, status, six counts
	 * and the build id.
	 */
	public ArrayList getColumnClassTypes(ManagedObject mo)
	{
		alist.clear();
		alist.add(Realm.class);
		alist.add(String.class);
		alist.add(cysalio.util.ISize.class);
		alist.add(cysalio.util.ISize.class);
		alist.add(cysalio.util.ISize.class);
		alist.add(cysalio.util.ISize.class);
		alist.add(Health.class);
		alist.add(String.class);
		alist.add(Integer.class);
		alist.add(Integer.class);
		alist.add(Integer.class);
		alist.add(Integer.class);
		alist.add(Integer.class);
		alist.add(Integer.class);
		alist.add(String.class);
		
		return alist;
	}
	
	/**
	 * Fills the shared list with this realm's values through the getters below; placeholders
	 * replace missing user names and counts.
	 */
	public ArrayList getRow(ManagedObject mo)
	{		
		Realm realm = (Realm)mo;
		alist.clear();
		alist.add(realm);
		alist.add(getUserName(realm));
		alist.add(getCapacity(realm));
		alist.add(getUnusedCapacity(realm));
		alist.add(getAllocatedAvailableSpace(realm));
		alist.add(getAllocatedInUseSpace(realm));
		alist.add(getHealth(realm));				
		alist.add(getStatus(realm));
		alist.add(getNumVolumes(realm));		
		alist.add(getNumSnapshots(realm));		
		alist.add(getNumReplications(realm));
		alist.add(getNumDisks(realm));
		alist.add(getNumEnclosures(realm));
		alist.add(getNumModules(realm));
		alist.add(getSlateBuildId(realm));
		
		return alist;
	}
	
	/**
	 * A null or empty user name shows the blank placeholder text instead.
	 */
	public String getUserName(Realm realm)
	{
		String obj = realm.getUserName();
		if(obj == null || obj.equals(""))
			return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
		else
			return obj;
	}
	
    /**
     * The size and health getters pass the realm's values through unchanged, including null.
     */
    public ISize getCapacity(Realm realm)
    {
    	return realm.getCapacity();
    }
	
	public ISize getUnusedCapacity(Realm realm)
	{
		return realm.getUnusedCapacity();
	}
	
	public ISize getAllocatedAvailableSpace(Realm realm)
	{
		return realm.getAllocatedAvailableSpace();
	}
	
	public ISize getAllocatedInUseSpace(Realm realm)
	{
		return realm.getAllocatedInUseSpace();
	}
	
	public Health getHealth(Realm realm)
	{
		return realm.getHealth();
	}
	
	/**
	 * Maps the raw status text, ignoring letter case, to a localized label. Healthy and IN_SVC
	 * both give the healthy label, and the four unavailable-style codes share the
	 * configuration-unavailable label. Null or any unlisted text gives unknown; for example,
	 * "in_svc" yields status_HEALTHY.
	 */
	public String getStatus(ManagedObject mo)
	{
		String status =  mo.getStatus();
		if(status == null)
		{
			return ICommon.resource.getText("status_UNKNOWN");
		}else if(status.equalsIgnoreCase("Healthy")){
			return ICommon.resource.getText("status_HEALTHY");
		}else if(status.equalsIgnoreCase("IN_SVC")){
			return ICommon.resource.getText("status_HEALTHY");
		}else if(status.equalsIgnoreCase("Degraded")){
			return ICommon.resource.getText("status_DEGRADED");
		}else if(status.equalsIgnoreCase("Available")){
			return ICommon.resource.getText("status_AVAILABLE");
		}else if(status.equalsIgnoreCase("REALM_UNDEFINED")){
			return ICommon.resource.getText("status_CONFIG_UNAVAILABLE");
		}else if(status.equalsIgnoreCase("ConfigurationUNAVAILABLE")){
			return ICommon.resource.getText("status_CONFIG_UNAVAILABLE");
		}else if(status.equalsIgnoreCase("MV_UNAVAILABLE")){
			return ICommon.resource.getText("status_CONFIG_UNAVAILABLE");			
		}else if(status.equalsIgnoreCase("DB_UNAVAILABLE")){
			return ICommon.resource.getText("status_CONFIG_UNAVAILABLE");			
		}else if(status.equalsIgnoreCase("INITIALIZING")){
			return ICommon.resource.getText("status_INITIALIZING");
		}else if(status.equalsIgnoreCase("Locked")){
			return ICommon.resource.getText("status_LOCKED");
		}else{
			return ICommon.resource.getText("status_UNKNOWN");
		}
		
	}
	
	/**
	 * A null count shows the blank placeholder; otherwise the number is returned as text.
	 */
	public String getNumVolumes(Realm realm)
	{
	    Integer obj = realm.getNumVolumes();
	    if(obj==null)
	    	return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
	    else
	        return obj.toString();
	}
	
	/**
	 * The null check comes first, so a missing count shows the blank placeholder even for a
	 * vsadmin. A present count is hidden behind the not-applicable placeholder when the role value
	 * is exactly "vsadmin", matched case-sensitively.
	 */
	public String getNumDisks(Realm realm)
	{
	    Integer obj = realm.getNumDisks();
	    if(obj==null)
	    	return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
	    if(realm.getUserRoleValue().equals("vsadmin"))
	    	return ICommon.resource.getText("place_HOLDER_FOR_NA_VALUES");
	    else
	        return obj.toString();
	}
	
	public String getNumDiskGroups(Realm realm)
	{
	    Integer obj = realm.getNumDiskGroups();
	    if(obj==null)
	    	return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
	    else
	        return obj.toString();
	}
	
	/**
	 * Same rule as the disk count: blank when null, not-applicable for the vsadmin role, otherwise
	 * the number.
	 */
	public String getNumEnclosures(Realm realm)
	{
	    Integer obj = realm.getNumEnclosures();
	    if(obj==null)
	    	return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
	    if(realm.getUserRoleValue().equals("vsadmin"))
	    	return ICommon.resource.getText("place_HOLDER_FOR_NA_VALUES");
	    else
	        return obj.toString();
	}
	
	public String getNumModules(Realm realm)
	{
	    Integer obj = realm.getNumModules();
	    if(obj==null)
	    	return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
	    else
	        return obj.toString();
	}
	
	public String getSlateBuildId(Realm realm)
	{
	    return realm.getSlateBuildId();
	}
	
	public String getDnsName(Realm realm)
	{
	    return realm.getDnsName();
	}
	
    public String getUserRole(Realm realm)
    {
    	String obj = realm.getUserRole();
    	if(obj == null || obj.equals(""))
    	    return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
    	else
            return obj;
    }
    
	/**
	 * Same rule as the disk count: blank when null, not-applicable for the vsadmin role, otherwise
	 * the number.
	 */
	public String getNumSnapshots(Realm realm)
	{
	    Integer obj = realm.getNumSnapshots();
	    if(obj==null)
	    	return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
	    if(realm.getUserRoleValue().equals("vsadmin"))
	    	return ICommon.resource.getText("place_HOLDER_FOR_NA_VALUES");
	    else
	        return obj.toString();
	}
	
    public String getModel(Realm realm)
    {
    	String obj = realm.getModel();
    	if(obj == null || obj.equals(""))
    	    return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
    	else
            return obj;
    }
    
    /**
     * Unlike the text getters, the address and mask getters apply no placeholder and return the
     * value's toString directly.
     */
    public String getCurrentManagementIP(Realm realm)
    {
    	return realm.getCurrentManagementIP().toString();
    }
    
    public String getCurrentManagementMask(Realm realm)
    {
    	return realm.getCurrentManagementMask().toString();
    }
	
    public String getCurrentIscsiIP(Realm realm)
    {
    	return realm.getCurrentIscsiIP().toString();
    }
    
    public String getCurrentIscsiMask(Realm realm)
    {
    	return realm.getCurrentIscsiMask().toString();
    }
    
    /**
     * Formats the realm's total capacity through its best-size text, falling back to the blank
     * placeholder when that text is null or empty.
     */
    public String getBestSize(Realm realm)
    {
    	String obj = realm.getCapacity().getBestSize();;
    	if(obj == null || obj.equals(""))
    	    return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
    	else
            return obj;
    }
    
	/**
	 * Same rule as the disk count: blank when null, not-applicable for the vsadmin role, otherwise
	 * the number.
	 */
	public String getNumReplications(Realm realm)
	{
	    Integer obj = realm.getNumReplications();
	    if(obj==null)
	    	return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
	    if(realm.getUserRoleValue().equals("vsadmin"))
	    	return ICommon.resource.getText("place_HOLDER_FOR_NA_VALUES");
	    else
	        return obj.toString();
	}
	
    public String getRequestedSpareDisks(Realm realm)
    {
    	Integer obj = realm.getRequestedSpareDisks();;
    	if(obj==null)
    	    return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
    	else
            return obj.toString();
    }
    
	public String getAvailableDisks(Realm realm)
	{
	    Integer obj = realm.getAvailableDisks();
	    if(obj==null)
	    	return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
	    else
	        return obj.toString();
	}
	
    public String getProtocolVersion(Realm realm)
    {
    	String obj = realm.getProtocolVersion();
    	if(obj == null || obj.equals(""))
    	    return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
    	else
            return obj;
    }
    
	public String getAvailableSpareDisks(Realm realm)
	{
	    Integer obj = realm.getAvailableSpareDisks();
	    if(obj==null)
	    	return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
	    else
	        return obj.toString();
	}
	
    /**
     * Any non-empty value other than "yes" in any letter case, such as "no" or "Y", becomes the
     * localized no label.
     */
    public String getVideo(Realm realm)
    {
    	String obj = realm.getVideo();
    	if(obj == null || obj.equals(""))
    	    return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
    	else{
    	    if(obj.equalsIgnoreCase("yes")){
    	        return ICommon.resource.getText("yes_VALUE");
    	    }else{
    	        return ICommon.resource.getText("no_VALUE");    	        
    	    }
    	}
    }
    
    public String getDiskSubsystem(Realm realm)
    {
    	String obj = realm.getDiskSubsystem();
    	if(obj == null || obj.equals(""))
    	    return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
    	else
            return obj;
    }
    
    public String getInitRebuildSpeed(Realm realm)
    {
    	String obj = realm.getInitRebuildSpeed();
    	if(obj == null || obj.equals(""))
    	    return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
    	else
            return obj;
    }
    
    public String getTwoDiskFaultTolerant(Realm realm)
    {
    	String obj = realm.getTwoDiskFaultTolerant();
    	if(obj == null || obj.equals(""))
    	    return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
    	else
            return obj;
    }
    
    /**
     * The memory and balancing getters return the realm's strings as they are, with no
     * placeholder.
     */
    public String getSnapshotMemoryFree(Realm realm)
    {
        return realm.getSnapshotMemoryFree();
    }
    
    public String getSnapshotMemoryTotal(Realm realm)
    {
        return realm.getSnapshotMemoryTotal();
    }
    
    public String getVsopMemoryFree(Realm realm)
    {
        return realm.getVsopMemoryFree();
    }
    
    public String getVsopMemoryTotal(Realm realm)
    {
        return realm.getVsopMemoryTotal();
    }
    
	public String getBalancingMethod(Realm realm)
	{
		return realm.getBalancingMethod();
	}
}
