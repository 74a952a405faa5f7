package cysalio.gui.widgets;

import cysalio.util.IStringUtil;

import java.io.Serializable;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

/**
 * SizeKeySelection class.
 *
 * <p>Returns the first item that begins with the pressed character that
 * comes after the selected item in the list, wrapping around to the
 * top.</p>
 */
class SizeKeySelectionManager
	implements JComboBox.KeySelectionManager, Serializable
	{

	/**
	 * Overridden method that returns the first item that begins with the
	 * pressed character that comes after the selected item in the list.
	 *
	 * @param NextChar the character from the keyboard.
	 * @param Model    the ComboBoxModel from the IComboBox.
	 */
	public int selectionForKey(char NextChar, ComboBoxModel Model)	{

		// A value of -1 means nothing is selected. After the increment below, the search then
		// starts at index 0.
		int sel_index = -1;
		Object selected_item = Model.getSelectedItem();

		if (selected_item != null)
			{
			// get the current selected object
			String selected_string = selected_item.toString();
			int n = Model.getSize(); // get the count

			// with the selected object
			for(int i = 0; i < n; i++) {
				// The selected item is found by comparing toString text. With duplicate labels the
				// first match is used.
				if(selected_string.equals(Model.getElementAt(i).toString()))
					{
					sel_index = i; // ok so, we found the index
					break; // exit as soon as possible
					} // if
				} // for
			} // if - selected item != null

		// define a char buffer
		char buffer[] = new char[1];
		// store the pressed char into buffer
		buffer[0] = NextChar;

		// Create a string from the char, then lowercase it
		String pressed_char = new String(buffer).toLowerCase();
		// Create a char from the lowercased String
		char key_char = pressed_char.charAt(0);

		int n = Model.getSize();
		// Example: with 5 items and index 2 selected, the search checks 3 and 4, then 0, 1 and 2.
		// The current item is checked last.
		sel_index++; // start the search beyond the selected item
		for (int i = sel_index; i < n; i++)
			{
			// get the current item string
			String item_string = Model.getElementAt(i).toString().toLowerCase();
			// strip off any leading spaces
			item_string = IStringUtil.stripLeadingCharacters(item_string,' ');

			// if the first char matches the pressed char
			if (item_string.length() > 0 && item_string.charAt(0) == key_char )
				{
				// they matched, so return the correct selection index
				return i;
				} // if - they char matches
			} // for

		// if we get here, we didn't match from selected index,
		// so search from beginning of list (the top)
		for (int i = 0; i < sel_index; i++)
			{
			// current item string
            String item_string = Model.getElementAt(i).toString().toLowerCase();
            // strip off any leading spaces
            item_string = IStringUtil.stripLeadingCharacters(item_string,' ');

            // if the first char matches the pressed char
            if (item_string.length() > 0 && item_string.charAt(0) == key_char )
            	{
                return i; // matched the char
            	} // if - chars matched
            } // for

		// A return of -1 leaves the current selection unchanged.
		return -1; // no item matched
		} // method selectionForKey

	} // class SizeKeySelectionManager
