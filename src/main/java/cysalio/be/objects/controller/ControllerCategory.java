/*
 * Represents the category node above all controllers of one host, with a localized name that also
 * serves as its id and a running controller count.
 */
package cysalio.be.objects.controller;

import cysalio.be.Common;
import cysalio.be.objects.ManagedCategory;
import cysalio.be.objects.ManagedType;
import cysalio.util.IResource;

import java.util.ArrayList;

public class ControllerCategory extends ManagedCategory {
	private int totalcontrollers=0;
	private static IResource resource = null;

	public ControllerCategory(String dnsName) {
		super(dnsName);
		// The text resource is shared by all instances and is copied from Common.resource while it
		// is still unset.
		if (resource == null) {
			resource = Common.resource;
		}
		name=resource.getText("CONTROLLER_CATEGORY");
		id= name;
	}

	/*
	  Returns if controller category has alerts
          always false
	 */
	public boolean hasAlert() {
		return false;
	}

	public String getTotalControllers() {
		return Integer.toString(totalcontrollers);
	}

	public int getType() {
		return ManagedType.controllerCatType;
	}

	public ArrayList getChildren(String dnsName) {
		ArrayList result=ControllerFactory.getControllers(dnsName);
		// Refreshes the count from the cache on every call; addController and removeController
		// only move it by one and do not use their argument.
		totalcontrollers = result.size();
		return result;
	}

	public void addController(Controller c) {
		totalcontrollers++;
	}

	public void removeController(Controller c) {
		totalcontrollers--;
	}
}
