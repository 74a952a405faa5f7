/*
 * JTextPane subclass that forwards an optional StyledDocument to the superclass unchanged.
 */
package cysalio.gui.iswing;

import javax.swing.JTextPane;
import javax.swing.text.StyledDocument;

public class ITextPane extends JTextPane {

    public ITextPane() {
        super();
    }

    public ITextPane(StyledDocument doc) {
        super(doc);
    }
}
