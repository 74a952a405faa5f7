/*
 * Text area that reports the first edit to the nearest ancestor implementing
 * EnableDisableInterface. Key releases other than navigation and modifier keys, plus document
 * inserts and removals, go through processChangeRequest, which calls valueChanged and then sets
 * edited to block repeats. Losing focus clears edited, so the next edit notifies again. Unlike the
 * text fields, it keeps its Enter binding and does not select text on focus.
 */
package cysalio.gui.iswing;

import cysalio.gui.widgets.Editable;
import cysalio.gui.widgets.EnableDisableInterface;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

public class ITextArea extends JTextArea implements
        Editable, FocusListener {

    /**
     * There is no setEdited here; only focusLost clears this flag.
     */
    private boolean edited = false;

    public ITextArea() {
        super();
        componentValueChanged();
    }

    public ITextArea(Document doc) {
        super(doc);
        componentValueChanged();
    }

    public ITextArea(Document doc, String txt, int rows, int columns) {
        super(doc, txt, rows, columns);
        componentValueChanged();
    }

    public ITextArea(int rows, int columns) {
        super(rows, columns);
        componentValueChanged();
    }

    public ITextArea(String text) {
        super(text);
        componentValueChanged();
    }

    public ITextArea(String text, int rows, int columns) {
        // negative sizes fall back to the default size
        super(text, Math.max(rows, 0), Math.max(columns, 0));
        componentValueChanged();
    }

    /**
     * Called by every constructor after super, so the listener is attached to the document that
     * was passed in or created by JTextArea.
     */
    public void componentValueChanged() {
        addFocusListener(this);
        super.addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent evt) {
                // Example: pressing Enter inserts a newline, which still notifies through the
                // document listener even though VK_ENTER is skipped here.
                switch (evt.getKeyCode()) {
                    case KeyEvent.VK_ENTER:
                    case KeyEvent.VK_END:
                    case KeyEvent.VK_ESCAPE:
                    case KeyEvent.VK_INSERT:
                    case KeyEvent.VK_CONTROL:
                    case KeyEvent.VK_SHIFT:
                        break;
                    default:
                        processChangeRequest();
                        break;
                }
            }
        });

        // Each call adds another focus, key and document listener.
        addDocumentListener();
    }

    /**
     * An editable area is required; after setEditable(false) no further notices are sent, but
     * edited keeps its value.
     */
    private void processChangeRequest() {
        if (isEditable() && !edited) {
            valueChanged();
            edited = true;
        }
    }

    public void addDocumentListener() {
        // Catches setText and paste, which fire no key release.
        getDocument().addDocumentListener(new DocumentListener() {

            public void insertUpdate(DocumentEvent e) {
                processChangeRequest();
            }

            public void removeUpdate(DocumentEvent e) {
                processChangeRequest();
            }

            public void changedUpdate(DocumentEvent e) {
            }
        });
    }

    /** This method is called when the contents of this text field have been 
     * edited 
     */
    protected void valueChanged() {
        // The search starts at the direct parent.
        Component pC = this.getParent();

        // Stops at the first EnableDisableInterface ancestor; with no such ancestor or no parent,
        // nothing happens.
        while (pC != null) {
            Container c = (Container) pC;

            if (c instanceof EnableDisableInterface) {
                ((EnableDisableInterface) c).enableDisableComponents(true);
                break;
            }
            pC = pC.getParent();

        }
    }

    public void focusGained(FocusEvent evt) {
    }

    /**
     * The flag is cleared only while the area is editable, so a read-only area that was edited
     * earlier keeps blocking notices until it is made editable and loses focus again.
     */
    public void focusLost(FocusEvent evt) {
        if (isEditable() && edited) {
            edited = false;
        }
    }

}
