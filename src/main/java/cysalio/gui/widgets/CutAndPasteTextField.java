/*
 * A one-line text field with a right-click menu of cut, copy, paste, clear and select-all actions.
 * Each constructor passes its arguments on and calls build(), which adds a PopupAdapter that calls
 * doPopup. The enable flags are read when each menu is built, so changes affect the next menu.
 * doPopup builds a new menu on every call and shows it at a position chosen by MenuUtil.
 */
package cysalio.gui.widgets;

import cysalio.gui.iswing.IMenuItem;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.iswing.ITextField;
import cysalio.gui.widgets.actions.ClearAction;
import cysalio.gui.widgets.actions.CopyAction;
import cysalio.gui.widgets.actions.CutAction;
import cysalio.gui.widgets.actions.PasteAction;
import cysalio.gui.widgets.actions.SelectAllAction;
import cysalio.gui.widgets.event.PopupAdapter;
import cysalio.gui.widgets.util.MenuUtil;
import cysalio.util.ISelection;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.text.Document;

public class CutAndPasteTextField
	extends ITextField
	implements  DoPopup
{
	boolean cut_enabled = true;
	boolean paste_enabled = true;
	boolean copy_enabled = true;
	boolean clear_enabled = true;
	boolean select_all_enabled = true;
	boolean popup_enabled = true;

	ISelection selection = new ISelection();

	public CutAndPasteTextField(String text) {
		super(text);
		build();
	}

	public CutAndPasteTextField() {
		super();
		build();
	}

	public CutAndPasteTextField(Document doc, String text, int columns) {
	    super(doc, text, columns);
	    build();
	}


	public CutAndPasteTextField(int columns) {
		super(columns);
		build();
	}


	public CutAndPasteTextField(String text, int columns) {
		super(text, columns);
		build();
	}


	/**
	 * Routes popup mouse events back into doPopup.
	 */
	private void build() {
		addMouseListener(new PopupAdapter(this));
	}

	public void enablePaste(boolean paste_enabled) {
		this.paste_enabled = paste_enabled;
	}

	public void enableCut(boolean cut_enabled) {
		this.cut_enabled = cut_enabled;
	}


	public void enableCopy(boolean copy_enabled) {
		this.copy_enabled = copy_enabled;
	}


	public void enableClear(boolean clear_enabled) {
		this.clear_enabled = clear_enabled;
	}


	public void enableSelectAll(boolean select_all_enabled) {
		this.select_all_enabled = select_all_enabled;
	}


	public void enablePopup(boolean popup_enabled) {
		this.popup_enabled = popup_enabled;
	}


	/**
	* called by PopupAdapter
	*/
	public void doPopup(MouseEvent e) {
		if (!popup_enabled)
			return;

		Object src = e.getSource();
		// Focus is requested before the source check, so it happens even when the event came from
		// another component.
		requestFocus();

		if (src != this)
			return;

		IPopupMenu popup = new IPopupMenu();

		if (cut_enabled) {
			IMenuItem item = new IMenuItem(new CutAction(this, this));
			popup.add(item);
			// Cut and copy appear but are disabled when there is no selection.
			if (getSelectedText() == null)
				item.setEnabled(false);
		}

		if (copy_enabled) {
			IMenuItem item  = new IMenuItem(new CopyAction(this, this));
			popup.add(item);
			if (getSelectedText() == null)
				item.setEnabled(false);
		}

		if (paste_enabled) {
			popup.add(new PasteAction(this, this));
		}

		if (clear_enabled) {
			popup.addSeparator();
			popup.add(new ClearAction(this, this));
		}

		// Adds a separator only when clear did not, so the clear and select-all group has one
		// divider before it.
		if (select_all_enabled) {
			if (!clear_enabled)
			popup.addSeparator();
			popup.add(new SelectAllAction(this, this));
		}


		// The point is relative to this field, which is passed to show() as the invoker.
		Point pt = MenuUtil.getMenuLocation(e, popup);

		popup.show(this, pt.x, pt.y);
	}


}
