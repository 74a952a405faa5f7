/*
 * Keeps a category node whose children are the initiators fetched from InitiatorFactory, plus a
 * running count of them. getChildren resets the count to the fetched list's size, and addInitiator
 * and removeInitiator then shift it by one without storing the initiator.
 */
package cysalio.be.objects.initiator;

import cysalio.be.Common;
import cysalio.be.objects.ManagedCategory;
import cysalio.be.objects.ManagedType;
import cysalio.util.IResource;

import java.util.ArrayList;

/**
 * This contains a list of initiators.
 */

public class InitiatorCategory extends ManagedCategory {

	/**
	 * Static and filled from Common.resource on first construction, so later instances reuse it.
	 */
	private static IResource resource = null;

    private int totalInitiators = 0;

    //
    // Constructor
    //------------------------------------
    public InitiatorCategory(String cluster) {
        super(cluster);
		
		if(resource == null) {
			resource = Common.resource;
		}

        this.name = resource.getText("INITIATOR_CATEGORY");

		// A null realm keeps the default name.
		if(getRealm() != null && "vsadmin".equals(getRealm().getUserRoleValue())) {
			this.name = resource.getText("INITIATOR_CATEGORY_VS");
		}
		    
		// Set after the name choice, so the id equals the final display name.
		this.id = name;
    }

    //
    // implementation of abstract ManagedObject methods.
    //------------------------------------------------
    public boolean hasAlert() {
        return false;
    }
     public String getTotalInitiators() {
			return Integer.toString(totalInitiators);
	}

    public int getType() {
        return ManagedType.initiatorCatType;
    }

    //
    // The children of this category is a list of initiators.
    //-------------------------------------------------
    
    public ArrayList getChildren(String param) {
        ArrayList initiators = InitiatorFactory.getAllInitiators(param);
        // E.g. four fetched initiators, then one addInitiator, gives "5" from getTotalInitiators.
        totalInitiators = initiators.size();
        return initiators;
    }

    public void addInitiator(Initiator initiator) {
        totalInitiators++;
    }

    public void removeInitiator(Initiator initiator) {
        totalInitiators--;
    }
	
}
