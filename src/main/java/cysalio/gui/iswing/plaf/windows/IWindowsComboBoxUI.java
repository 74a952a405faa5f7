/*
 * Windows combo box UI that sizes the box differently and swaps in its own popup. The constructor
 * loads a text offset preference that getDisplaySize uses to widen every box, and getMinimumSize
 * builds on getDisplaySize and caches its result. createPopup keeps the popup in cbUI for
 * getSelectedItem to read. The popup's selection handler can push the list selection into the
 * combo box, and puts the box's selection back into the list when the list is left empty.
 */
package cysalio.gui.iswing.plaf.windows;

import com.sun.java.swing.plaf.windows.WindowsComboBoxUI;

import cysalio.gui.ICommon;
import cysalio.util.Bug;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;

public class IWindowsComboBoxUI extends WindowsComboBoxUI {

    private static int EDITABLE_HACK_VALUE = 9;
    /**
     * Static, so the value read by the most recent constructor applies to every combo box; if the
     * preference lookup throws, the earlier value stays, starting at 0.
     */
    private static int text_offset = 0;
    protected IWindowsComboPopup cbUI;

    private static final JTextField sizer = new JTextField();

    public static ComponentUI createUI(JComponent c) {
	return new IWindowsComboBoxUI();
    }

    private IWindowsComboBoxUI() {
	try {
	    text_offset = ICommon.up.getIntPreference("textStartOffset");
	} catch (Exception e) {
	    Bug.stackTrace(e);
	}
    }

    /**
     * Non-editable combo boxes get some extra height, and every combo
     * box is widened by twice the configured text start offset.
     */
     
    public Dimension getDisplaySize() {
	Dimension d = super.getDisplaySize();
	if (!comboBox.isEditable())
	    d.height += EDITABLE_HACK_VALUE;
	// With textStartOffset 4, a non-editable box whose display size is 100x16 becomes 108x25.
	d.width += text_offset * 2;
	return d;
    }

    protected ComboPopup createPopup() {
	// Kept in cbUI as well as returned, because getSelectedItem reads the popup's list through it,
	// so getSelectedItem needs createPopup to have run.
	cbUI = new IWindowsComboPopup(comboBox);
	return cbUI;
    }

    public Object getSelectedItem() {
	if (cbUI.list == null)
	    return null;
	else
	    return cbUI.list.getSelectedValue();
    }

    public Dimension getMinimumSize(JComponent c) {
	if (!isMinimumSizeDirty) {
	    return new Dimension(cachedMinimumSize);
	}

	Dimension size = getDisplaySize();
	Insets insets = getInsets();

	// With the default renderer, the height becomes a text field's preferred height for the box's
	// font, which drops the extra height getDisplaySize added; a custom renderer keeps the display
	// height plus the vertical insets.
	if (comboBox.getRenderer() instanceof UIResource) {
	    sizer.setFont(comboBox.getFont());
	    size.height = sizer.getPreferredSize().height;
	} else {
	    size.height += (insets.top + insets.bottom);
	}

	// Two extra pixels of height on top of the text height.
	size.height += 2;

 	// The arrow button is as wide as the inner height: a height of 22 with top and bottom insets
 	// of 3 gives a 16-pixel button added to the width.
 	int buttonWidth = size.height - (insets.top + insets.bottom);
 	size.width += insets.left + insets.right + buttonWidth;

 	cachedMinimumSize.setSize(size.width, size.height);
 	isMinimumSizeDirty = false;
	return size;
    }


    protected class IWindowsComboPopup extends WindowsComboBoxUI.WindowsComboPopup {
	/**
	 * Shadows the inherited list with whatever super.list holds once the superclass constructor
	 * returns; this popup and its handler read this copy.
	 */
	protected JList list = super.list;
	
	public IWindowsComboPopup(JComboBox cBox) {
	    super(IWindowsComboBoxUI.this, cBox);
	}

	protected void configurePopup() {
	    setLayout(new BorderLayout());
	    setBorderPainted(true);
	    setBorder(BorderFactory.createLineBorder(Color.black));
	    setOpaque( false );
	    add( scroller, BorderLayout.CENTER );
	    setDoubleBuffered( true );
	    setRequestFocusEnabled( false );
	}

	protected ListSelectionListener createListSelectionListener() {
	    return new IListSelectionHandler();
	}

	protected class IListSelectionHandler extends BasicComboPopup.ListSelectionHandler {
	    protected boolean lightNav = true;
	    protected Object lastSelection = null;
	    
	    public void valueChanged(ListSelectionEvent e) {
		if (list.getSelectedValue() != null)
		    lastSelection = list.getSelectedValue();

		// Copies the list index into the combo box only with lightNav off, outside an update this
		// popup started, once the list event has settled, and with the index from -1 to item count
		// minus one. valueIsAdjusting is set around the copy so the change it causes is not copied
		// back.
		if (!lightNav &&
		    !valueIsAdjusting &&
		    !e.getValueIsAdjusting() &&
		    list.getSelectedIndex() != comboBox.getSelectedIndex() &&
		    list.getSelectedIndex() < comboBox.getItemCount() &&
		    list.getSelectedIndex() >= -1) {
		    valueIsAdjusting = true;
		    comboBox.setSelectedIndex(list.getSelectedIndex());
		    list.ensureIndexIsVisible(list.getSelectedIndex());
		    valueIsAdjusting = false;
		}

		/**
		 * When the list ends up with no selection (for example when
		 * the popup is displayed), restore the combo box's current
		 * selection so keyboard navigation keeps working from it.
		 */
		if (list.getSelectedValue() == null &&
		    lastSelection != null &&
		    comboBox.getSelectedIndex() != -1)
		    {
			// Reselecting in the list fires valueChanged again with a non-null value, so this
			// block does not repeat; an item absent from the list leaves the list empty.
			lastSelection = comboBox.getSelectedItem();
			list.setSelectedValue(lastSelection, true);
			comboBox.setSelectedItem(lastSelection);
		    }
	    }
	}
    }
}
