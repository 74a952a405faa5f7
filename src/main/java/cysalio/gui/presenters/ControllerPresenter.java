package cysalio.gui.presenters;

import cysalio.be.objects.ManagedObject;
import cysalio.gui.ICommon;
import cysalio.gui.widgets.AbstractPresenter;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.ImageIcon;

/**
 * For use where a ManagedObject appears in a canvas, or tree.
 * Provides the ManagedObject with its icons and other visual data.
 *
 */
public class ControllerPresenter extends AbstractPresenter {

	private static boolean menu_available = true;
	private static boolean popup_available = true;

	private ArrayList alist = new ArrayList();

	/**
	 * Every controller gets the same icons. The object and component arguments are not looked at.
	 */
	public ImageIcon getLargeBaseIcon(ManagedObject managed_object, Component component) {
		return ICommon.images.CONTROLLER_LG;
	}

	public ImageIcon getSmallBaseIcon(ManagedObject managed_object, Component component) {
		return ICommon.images.CONTROLLER_SM;
	}

}
