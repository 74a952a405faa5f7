/*
 * Stands as the category node that groups realm managed objects. Its display name, also used as
 * its id, comes from resource text. Its child lists and realm count are read from the shared
 * ObjectCache singleton.
 */
package cysalio.be.objects.realm;

import cysalio.be.Common;
import cysalio.be.objects.ManagedCategory;
import cysalio.be.objects.ManagedChildrenType;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.ObjectCache;
import cysalio.util.IResource;

import java.util.ArrayList;

public class RealmCategory
extends ManagedCategory
{
    /**
     * Shared by all instances and filled from Common.resource by the first constructor call that
     * finds it null.
     */
    private static IResource resource = null;

    public RealmCategory() {
        super("");
        if (resource==null) resource = Common.resource;

        this.name = resource.getText("REALM_CATEGORY");
        this.id = this.name;
    }

    /**
     * A realm category never reports an alert of its own.
     */
    public boolean hasAlert() {
        return false;
    }

    public int getType() {
        return ManagedType.realmCatType;
    }

    public ArrayList getChildren() {
        return getChildren(ManagedChildrenType.DEFAULT_CHILDREN);
    }

    /**
     * Looks up cached children of the given DNS name, limited to realm-type objects.
     */
    public ArrayList getChildren(String dnsName) {
        return ObjectCache.getInstance().getChildren(dnsName, ManagedType.realmType);
    }

    /**
     * Every type value, DEFAULT_CHILDREN included, reaches the default branch and gets the cache's
     * full realm list.
     */
    public ArrayList getChildren(int type) {
        switch (type) {
        default:
            return ObjectCache.getInstance().getRealmMOs();
        }
    }

    public String getTotalRealms() {
        return Integer.toString(ObjectCache.getInstance().numRealms());
    }

}
