/*
 * Defines drag-and-drop data flavors for managed objects and selections, each built from the Java
 * class it carries plus a readable name.
 */
package cysalio.util;

import cysalio.be.objects.ManagedObject;

import java.awt.datatransfer.DataFlavor;

public class IDataFlavor extends DataFlavor {
	
	public static final IDataFlavor ManagedObjectFlavor 
						= new IDataFlavor(ManagedObject.class, "Managed Object");
						
	public static final IDataFlavor ISelectionFlavor
						= new IDataFlavor(ISelection.class, "ISelection Flavor");														

	public IDataFlavor(Class c, String s) {
		super(c, s);
	}
}
