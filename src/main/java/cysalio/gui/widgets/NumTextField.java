/*
 * Restricts a text field to numeric input by installing a document filter on its document. Every
 * insert and replace is checked against the whole text the field would hold afterwards, and a
 * refused change leaves the document untouched and beeps. The edit mode can be switched at any
 * time and applies to later edits only.
 */
package cysalio.gui.widgets;

import java.awt.Toolkit;
import java.text.DecimalFormat;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;

/**
 * Text field for numbers. In edit mode 1 (the default) it takes digits only; in edit mode 2 it
 * also takes one decimal separator of the default locale. Other input is refused with a beep.
 */
public class NumTextField extends CutAndPasteTextField
{
    private int edit_mode = 1;
    /**
     * Read once from the default locale when the field is built, so a later locale change does not
     * affect an existing field.
     */
    private char decimal_separator = new DecimalFormat().getDecimalFormatSymbols().getDecimalSeparator();

    public NumTextField(int columns)
    {
        super(columns);
        ((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {
            public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr)
                throws BadLocationException
            {
                // Inserts go through replace with a length of 0, so both paths share the one check
                // in accepts.
                replace(fb, offset, 0, text, attr);
            }

            public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attr)
                throws BadLocationException
            {
                if (accepts(fb.getDocument(), offset, length, text)) {
                    super.replace(fb, offset, length, text, attr);
                } else {
                    Toolkit.getDefaultToolkit().beep();
                }
            }
        });
    }

    public void setEditMode(int mode)
    {
        edit_mode = mode;
    }

    /**
     * Checks the text the field would hold after the change.
     */
    private boolean accepts(Document doc, int offset, int length, String text)
        throws BadLocationException
    {
        if (text == null) {
            return true;
        }
        String old = doc.getText(0, doc.getLength());
        // Example: old text "12", offset 1, length 0 and text "." give the candidate "1.2".
        String result = old.substring(0, offset) + text + old.substring(offset + length);
        int separators = 0;
        for (int i = 0; i < result.length(); i++) {
            char c = result.charAt(i);
            if (Character.isDigit(c)) {
                continue;
            }
            // The post-increment counts separators: the first one seen (count 0) passes and a
            // second returns false, so "1.2.3" is refused in mode 2; in mode 1 the short-circuit
            // never reaches the count and any separator is refused.
            if (edit_mode == 2 && c == decimal_separator && separators++ == 0) {
                continue;
            }
            return false;
        }
        return true;
    }
}
