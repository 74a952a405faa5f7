/*
 * Password field that removes its default Enter key binding, installs an IEnterKeyListener, and
 * tracks whether the user has edited it. Key releases and document inserts or removals all go
 * through processChangeRequest, which on the first edit walks up the parent chain and asks the
 * nearest EnableDisableInterface container to enable its components. The edited flag blocks repeat
 * notices until focusLost, setEdited or clearText resets it. On focus gain the text may be
 * selected, depending on the textGainFocusSelectAll user preference.
 */
package cysalio.gui.iswing;

import cysalio.gui.ICommon;
import cysalio.gui.widgets.Editable;
import cysalio.gui.widgets.EnableDisableInterface;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JPasswordField;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 * IPasswordField
 */
public class IPasswordField extends JPasswordField
        implements FocusListener, Editable {

    /**
     * True after the first reported edit; while true, valueChanged is not called again.
     */
    private boolean edited = false;
    /**
     * Kept so that removeEnterKeyListener detaches the same instance that build added.
     */
    private IEnterKeyListener enterKeyListener = null;

    public IPasswordField() {
        super();
        build();
    }

    public IPasswordField(
            Document doc,
            String txt,
            int columns) {
        super(doc, txt, columns);
        build();
    }

    public IPasswordField(int columns) {
        super(columns);
        build();
    }

    public IPasswordField(String text) {
        super(text);
        build();
    }

    public IPasswordField(String text, int columns) {
        super(text, columns);
        build();
    }

    public void removeEnterKeyListener() {
        removeKeyListener(enterKeyListener);
    }

    /**
     * Shared setup for every constructor. The Enter binding is removed before IEnterKeyListener is
     * added, so Enter is not handled by the field's keymap entry.
     */
    private void build() {
        handleReturnKey();
        addFocusListener(this);
        // componentValueChanged adds a key listener and a document listener; calling it a second
        // time would add duplicates.
        componentValueChanged();
        enterKeyListener = new IEnterKeyListener();
        addKeyListener(enterKeyListener);
    }

    protected void handleReturnKey() {
        getKeymap().removeKeyStrokeBinding(
                KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
    }

    /**
     * The preference is read on each focus event, so a change to it takes effect without
     * rebuilding the field.
     */
    public void focusGained(FocusEvent evt) {
        if (ICommon.up.getBooleanPreference("textGainFocusSelectAll")
                && isEditable()) {
            selectAll();
        }
    }

    public void focusLost(FocusEvent evt) {
        if (ICommon.up.getBooleanPreference("textGainFocusSelectAll")
                && isEditable()) {
            // Clears the selection made on focus gain.
            select(0, 0);
        }
        // Leaving the field re-arms notification, so the next edit notifies the parent container
        // again.
        edited = false;
    }

    public void componentValueChanged() {
        super.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                // Navigation and modifier keys are skipped. Any other released key counts as a
                // possible edit even if the text did not change; for example, a left-arrow release
                // reaches processChangeRequest.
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

        addDocumentListener();
    }

    /**
     * A read-only field never notifies, and an editable one notifies once until edited is reset.
     */
    private void processChangeRequest() {
        if (isEditable() && !edited) {
            valueChanged();
            edited = true;
        }
    }

    public void addDocumentListener() {
        // Document events catch changes that fire no key release, such as paste or setText.
        getDocument().addDocumentListener(new DocumentListener() {

            public void insertUpdate(DocumentEvent e) {
                processChangeRequest();
            }

            public void removeUpdate(DocumentEvent e) {
                processChangeRequest();
            }

            // Attribute changes leave the text as it is, so they are ignored.
            public void changedUpdate(DocumentEvent e) {
            }
        });
    }

    public void setEdited(boolean edited) {
        this.edited = edited;
    }

    /**
     * setText fires document events that can notify the ancestor first; edited is then cleared so
     * the next user edit notifies again.
     */
    public void clearText() {
        this.setText("");
        this.setEdited(false);
    }

    /** This method is called when the contents of this text field have been 
     * edited 
     */
    protected void valueChanged() {
        // The search starts at the direct parent. Only the nearest ancestor implementing
        // EnableDisableInterface is enabled.
        Component pC = this.getParent();

        // With no parent, or with no ancestor that implements EnableDisableInterface, the loop
        // reaches the top and does nothing.
        while (pC != null) {
            Container c = (Container) pC;

            if (c instanceof EnableDisableInterface) {
                ((EnableDisableInterface) c).enableDisableComponents(true);
                break;
            }
            pC = pC.getParent();

        }
    }
}
