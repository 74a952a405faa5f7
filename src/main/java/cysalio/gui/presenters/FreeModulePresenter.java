/*
 * Shows free modules in a three-column table of name, IP address and OS version. The values come
 * from ModulePresenter's getIPAddress and getSoftwareVersion, and headers and widths share the
 * reused alist.
 */
package cysalio.gui.presenters;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.module.FreeModule;
import cysalio.be.objects.module.Module;
import cysalio.gui.ICommon;
import cysalio.util.IPAddress;

import java.util.ArrayList;

public class FreeModulePresenter  extends ModulePresenter{
    private ArrayList alist = new ArrayList();

    @Override
    public ArrayList getHeaderRow(ManagedObject object) {
        alist.clear();
        alist.add(ICommon.resource.getText("column_MODULE_NAME"));
        alist.add(ICommon.resource.getText("column_MODULE_IPADDRESS"));
        alist.add(ICommon.resource.getText("column_MODULE_OSVERSION"));
        return alist;
    }

    @Override
    public ArrayList getColumnWidths(ManagedObject object) {
        alist.clear();
        alist.add(new Integer(ICommon.resource.getColumnWidth("column_MODULE_NAME")));
        alist.add(new Integer(ICommon.resource.getColumnWidth("column_MODULE_IPADDRESS")));
        alist.add(new Integer(ICommon.resource.getColumnWidth("column_MODULE_OSVERSION")));
        return alist;
    }

    @Override
    public ArrayList getColumnClassTypes(ManagedObject object){
        // Builds a new list on each call, unlike the other table methods that reuse alist, so
        // later calls do not overwrite this result.
        ArrayList list = new ArrayList();
        list.add(Module.class);
        list.add(String.class);
        list.add(String.class);
        return list;
    }

    @Override
    public ArrayList getRow(ManagedObject object) {
        // The object must be a FreeModule or the cast fails. The first column holds the module
        // itself, matching the Module class declared for it.
        FreeModule fm = (FreeModule)object;
        alist.clear();
        alist.add(fm);
        alist.add(getIPAddress(fm));
        alist.add(getSoftwareVersion(fm));
        return alist;
    }
}
