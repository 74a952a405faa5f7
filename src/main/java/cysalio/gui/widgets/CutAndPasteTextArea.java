/*
 * A text area with a right-click menu of cut, copy, paste, clear and select-all actions. Each
 * constructor passes its arguments to the superclass and then calls build(), which adds a
 * PopupAdapter that calls doPopup. The enable flags are read only when a menu is built, so
 * changing one affects the next menu. doPopup builds a new menu on every call and shows it at a
 * position chosen by MenuUtil.
 */
package cysalio.gui.widgets;

import cysalio.gui.iswing.IMenuItem;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.iswing.ITextArea;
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

public class CutAndPasteTextArea
	extends ITextArea
	implements  DoPopup
{

	boolean cut_enabled = true;
	boolean paste_enabled = true;
	boolean copy_enabled = true;
	boolean clear_enabled = true;
	boolean select_all_enabled = true;
	boolean popup_enabled = true;

	ISelection selection = new ISelection();


	public CutAndPasteTextArea(String text) {
		super(text);
		build();
	}

	public CutAndPasteTextArea() {
		super();
		build();
	}

	public CutAndPasteTextArea(Document doc) {
		super(doc);
		build();
	}
	public CutAndPasteTextArea(
	    Document doc,
	    String text,
	    int rows,
	    int columns) {
	    super(doc, text, rows, columns);
	    build();
	}


	public CutAndPasteTextArea(int rows, int columns) {
		super(rows, columns);
		build();
	}


	public CutAndPasteTextArea(String text, int rows, int columns) {
		super(text, rows, columns);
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
		// Events from other components are ignored; focus is taken first so the actions work on
		// this area.
		if (src == this) {
			requestFocus();
		}
		else
			return;
		IPopupMenu popup = new IPopupMenu();
		if (cut_enabled) {
			IMenuItem item = new IMenuItem(new CutAction(this, this));
			popup.add(item);
			// Cut and copy stay in the menu but are greyed out when nothing is selected.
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

		// A separator goes before this item only when clear did not already add one, so there is
		// one divider; with clear off the menu reads Cut, Copy, Paste, separator, Select All.
		if (select_all_enabled) {
			if (!clear_enabled)
			popup.addSeparator();
			popup.add(new SelectAllAction(this, this));
		}


		// The computed point is relative to this component, which show() uses as the invoker.
		Point pt = MenuUtil.getMenuLocation(e, popup);

		popup.show(this, pt.x, pt.y);
	}
}
