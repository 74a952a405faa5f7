/*
 * Represents one controller in the managed object tree. It holds an alert count and flag, a module
 * type string, and a list of module keys that are resolved through the shared ObjectCache whenever
 * modules are requested. ControllerFactory builds instances and passes the raw alert attribute
 * through setHasAlerts(String), and the event handler merges later updates into the cached
 * instance with copy. Every children request ends in getModules, and the hardware checks classify
 * the controller by looking only at its first resolved module.
 */
package cysalio.be.objects.controller;

import cysalio.be.objects.ManagedChildrenType;
import cysalio.be.objects.ManagedKey;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.ObjectCache;
import cysalio.be.objects.module.Module;
import cysalio.util.Bug;
import cysalio.util.Health;

import java.util.ArrayList;

public class Controller  extends ManagedObject {	
	/* This gets populated and indicates if this specific
       controller in the category has any alerts
       attached to it  
	   */
	private boolean has_alert=false;
	/**
	 * -1 marks a count that was never set or did not parse; setHasAlerts(String) falls back to it
	 * when parsing fails.
	 */
	private int alert_qty=-1;
	/**
	 * Raw controller type attribute, read only by isIA32 and isX86, which match it
	 * case-insensitively.
	 */
	private String module_type;
	// Keys of the modules belonging to this controller
	private ArrayList moduleList;
	
	public Controller(String oid, String name, String dnsName) {
		super(oid, name, dnsName);
		// Starts empty; modules are attached later through addModule, and their insertion order
		// decides which module is first.
		moduleList = new ArrayList();
	}

	/**
	 * Takes over the alert count and flag from c after the base fields; module_type and the module
	 * keys of this instance stay as they are.
	 */
	public void copy(Controller c) {
		super.copy(c);
		setAlertQuantity(c.getAlertQuantity());
		setHasAlerts(c.hasAlert());
		return;
	}

	/**
	 * @see ManagedObject#hasAlert()
     */
	public boolean hasAlert() {
		return has_alert;
	}

	public Health getHealth() {
		return Health.NOHEALTH;
	}

	public int getType() {
		return ManagedType.controllerType;
	}

	/**
	 * Only MODULE_CHILDREN is handled; any other type returns null rather than an empty list.
	 */
	public ArrayList getChildren(int type) {
		switch(type) {
		case ManagedChildrenType.MODULE_CHILDREN:
			return getModules();
		}
		return null;
	}
	
	/**
	 * Delegates down through getChildren(String) to the module-children case, so the result is
	 * always getModules().
	 */
	public ArrayList getChildren() {
		return getChildren(getDnsName());
	}
	
	public ArrayList getChildren(String dnsName) {
		return this.getChildren(ManagedChildrenType.MODULE_CHILDREN);
	}

	public boolean addModule(Module m) {
		boolean result=false;
		// A key already present by equals is refused, so adding the same module a second time
		// returns false and leaves the list unchanged.
		if(moduleList.contains(m.getKey() ) == false) {
			result=true;
			moduleList.add(m.getKey() );
		}
		return result;
	}

	public void removeModule(Module m) {
		Object oElement=null;
		// Removes only the first key that is the very same object as m.getKey() (compared with
		// ==); if none matches, the list is untouched.
		for(int i=0; i < moduleList.size(); i++){
			oElement = (ManagedKey) moduleList.get(i);
			if(oElement == m.getKey()){
				moduleList.remove(i);
				break;
			}
		}
	}

	/**
	 * True when m's key is in the list by equals, whether or not the module is still in the cache.
	 */
	public boolean containsModule(Module m) {
		boolean result=false;
		if(moduleList.contains(m.getKey()) == true) {
			result = true;
		}
		else {
			result = false;
		}
		return result;
	}
    
	/**
	 * Builds a new list on each call by resolving every stored key through the ObjectCache
	 * singleton. Keys whose object is no longer cached are skipped, so the result can be shorter
	 * than the key list. For example, keys A and B with only B cached give [B].
	 */
	public ArrayList getModules() {
		ArrayList result = new ArrayList();
		int i;
		for (i=0; i < moduleList.size(); i++) {
			ManagedKey mk = (ManagedKey)moduleList.get(i);
			Module m = (Module) ObjectCache.getInstance().get(mk);
			if (m != null)
			result.add(m);
		}
		return result;
	}


	public String toString() {
		return (name);
	}

	public String paramString() {
		StringBuffer output=new StringBuffer();
		output.append("[Controller:");
		output.append("name="); output.append (name); output.append (";");
		output.append("id="); output.append (id); output.append (";");
		output.append("alerts="); output.append(hasAlert());
		output.append("]");
		return output.toString();
	 }


	/**
	 * Stays -1 until a parsable alert value has been set.
	 */
	public int getAlertQuantity() {
		return alert_qty;
		}

	private void setAlertQuantity(int qty) {
		alert_qty=qty;
		}

	/**
	 * Called by ControllerFactory with the raw Alerts attribute. For example, "3" gives count 3
	 * and flag true, and "0" gives 0 and false. A non-number or null makes Integer.parseInt throw,
	 * so the catch sets the flag false and the count -1.
	 */
	void setHasAlerts(String attrValue) {
		try {
			alert_qty =Integer.parseInt(attrValue);
			if(alert_qty > 0) {
				has_alert=true;
				}
			else {
				has_alert = false;
				}
			}
		catch (Exception e) {
			if (Bug.DEBUGWARN)
				Bug.warn ("Controller alert value for "
					  + getName()
					  + " did not parse to an integer, alerts set to false.  value="
					  + attrValue);
			has_alert = false;
			alert_qty = -1;
		}
	}
	
	/**
	 * Used by copy so the flag can be taken over without parsing again.
	 */
	private void setHasAlerts(boolean has_a) {
		has_alert=has_a;
	}

	public void setModuleType(String mt) {
		module_type = mt;
	}

	public String getModuleType() {
		return module_type;
	}

	/**
	 * Looks only at module_type, the same way isX86 does; a null type yields false.
	 */
	public boolean isIA32() {
		boolean retval=false;
		if(module_type == null)
			return false;

		if(module_type.equalsIgnoreCase("X86_SP"))
			return true;

		return retval;
	}
	
	public boolean isX86() {
		boolean retval=false;
		if(module_type == null)
			return false;

		if(module_type.equalsIgnoreCase("X86_SP"))
			return true;

		return retval;
	}
	
	/**
	 * Like each check below, classifies by the first module getModules returns; an empty result,
	 * including when no key resolves in the cache, gives false.
	 */
	public boolean isBaker() {
		boolean retval=false;
		ArrayList alist = getModules();
		if(alist == null || alist.size() == 0) {
			return false;
		}
		Module m = (Module)alist.get(0);
		if(m.isBaker()) {
			retval=true;
		}
		return retval;
	}

	public boolean isRanier() {
		boolean retval=false;
		ArrayList alist = getModules();
		if(alist == null || alist.size() == 0) {
			return false;
		}
		Module m = (Module)alist.get(0);
		if(m.isRanier()) {
			retval=true;
		}
		return retval;
	}

	public boolean isX335Fela() {
		boolean retval=false;
		ArrayList alist = getModules();
		if(alist == null || alist.size() == 0) {
			return false;
		}
		Module m = (Module)alist.get(0);
		if(m.isX335Fela()) {
			retval=true;
		}
		return retval;
	}


	public boolean isRudi() {
		boolean retval=false;
		ArrayList alist = getModules();
		if(alist == null || alist.size() == 0) {
			return false;
		}
		Module m = (Module)alist.get(0);
		if(m.isRudi()) {
			retval=true;
		}
		return retval;
	}

	
	public boolean isRosie() {
		boolean retval=false;
		ArrayList alist = getModules();
		if(alist == null || alist.size() == 0) {
			return false;
		}
		Module m = (Module)alist.get(0);
		if(m.isRosie()) {
			retval=true;
		}
		return retval;
	}

	
	public boolean isX336() {
		boolean retval=false;
		ArrayList alist = getModules();
		if(alist == null || alist.size() == 0) {
			return false;
		}
		Module m = (Module)alist.get(0);
		if(m.isX336()) {
			retval=true;
		}
		return retval;
	}



	public boolean isBachelor() {
		boolean retval=false;
		ArrayList alist = getModules();
		if(alist == null || alist.size() == 0) {
			return false;
		}
		Module m = (Module)alist.get(0);
		if(m.isBachelor()) {
			retval=true;
		}
		return retval;
	}

	/**
	 * Same first-module rule, but each outcome is also reported through Bug.moduletype.
	 */
	public boolean isFlintstone() {
		boolean retval=false;
		ArrayList alist = getModules();
		if(alist == null || alist.size() == 0) {
			Bug.moduletype("Controller(isFlintstone):: no modules in list");
			return false;
		}
		Module m = (Module)alist.get(0);
		if(m.isFlintstone()) {
			Bug.moduletype("Controller(isFlintstone):: success");
			retval=true;
		} else {
			Bug.moduletype("Controller(isFlintstone):: failed, not a flintsone");
		}
		return retval;
	}

	public boolean isShasta() {
		boolean retval=false;
		ArrayList alist = getModules();
		if(alist == null || alist.size() == 0) {
			return false;
		}
		Module m = (Module)alist.get(0);
		if(m.isShasta()) {
			retval=true;
		}
		return retval;
	}

public boolean isM4() {
		boolean retval=false;
		ArrayList alist = getModules();
		if(alist == null || alist.size() == 0) {
			return false;
		}
		Module m = (Module)alist.get(0);
		if(m.isM4()) {
			retval=true;
		}
		return retval;
	}

public boolean isM4_FR() {
		boolean retval=false;
		ArrayList alist = getModules();
		if(alist == null || alist.size() == 0) {
			return false;
		}
		Module m = (Module)alist.get(0);
		if(m.isM4_FR()) {
			retval=true;
		}
		return retval;
	}

	public boolean isEB2() {
		boolean retval=false;
		ArrayList alist = getModules();
		if(alist == null || alist.size() == 0) {
			return false;
		}
		Module m = (Module)alist.get(0);
		if(m.isEB2()) {
			retval=true;
		}
		return retval;
	}

	public boolean isVA100() {
		boolean retval=false;
		ArrayList alist = getModules();
		if(alist == null || alist.size() == 0) {
			return false;
		}
		Module m = (Module)alist.get(0);
		if(m.isVA100()) {
			retval=true;
		}
		return retval;
	}
	public boolean isVA100TR() {
		boolean retval=false;
		ArrayList alist = getModules();
		if(alist == null || alist.size() == 0) {
			return false;
		}
		Module m = (Module)alist.get(0);
		if(m.isVA100TR()) {
			retval=true;
		}
		return retval;
	}

	public boolean isVA200() {
		boolean retval=false;
		ArrayList alist = getModules();
		if(alist == null || alist.size() == 0) {
			return false;
		}
		Module m = (Module)alist.get(0);
		if(m.isVA200()) {
			retval=true;
		}
		return retval;
	}

	/**
	 * Last of the first-module checks; the order of the addModule calls decides which module
	 * answers.
	 */
	public boolean isVA300() {
		boolean retval=false;
		ArrayList alist = getModules();
		if(alist == null || alist.size() == 0) {
			return false;
		}
		Module m = (Module)alist.get(0);
		if(m.isVA300()) {
			retval=true;
		}
		return retval;
	}

	
}
