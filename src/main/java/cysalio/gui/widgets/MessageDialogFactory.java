/*
 * Every dialog first passes its title and message to Bug.message, then shows a JOptionPane. The
 * question methods differ only in the list of codes they hand to ask. ask turns the codes into
 * localized button labels and maps the index of the pressed button back to its code.
 */
package cysalio.gui.widgets;

import cysalio.gui.ICommon;
import cysalio.util.Bug;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Modal message boxes centered on a parent component (null centers them on the screen). Each
 * method takes the message first and the title second. The question boxes return a button code:
 * 1 for Yes or OK, 2 for No, 3 for Yes to All, 4 for Cancel and 5 when the box is closed without
 * a button.
 */
public class MessageDialogFactory
{
    public static final int YES = 1;
    public static final int NO = 2;
    public static final int YES_ALL = 3;
    public static final int CANCEL = 4;
    public static final int CLOSED = 5;

    /**
     * Only static methods; no instances are made.
     */
    private MessageDialogFactory()
    {
    }

    public static void displayInfoMessage(Component parent, String message, String title)
    {
        Bug.message(title, message);
        JOptionPane.showMessageDialog(parent, message, title, JOptionPane.INFORMATION_MESSAGE);
    }

    public static void displayErrorMessage(Component parent, String message, String title)
    {
        Bug.message(title, message);
        JOptionPane.showMessageDialog(parent, message, title, JOptionPane.ERROR_MESSAGE);
    }

    public static void displayWarningMessage(Component parent, String message, String title)
    {
        Bug.message(title, message);
        JOptionPane.showMessageDialog(parent, message, title, JOptionPane.WARNING_MESSAGE);
    }

    /**
     * Yes, No and Cancel.
     */
    public static int displayConfirmMessage(Component parent, String message, String title)
    {
        return displayConfirmMessage(parent, message, title, true);
    }

    /**
     * Yes and No, plus Cancel when cancelable is set.
     */
    public static int displayConfirmMessage(Component parent, String message, String title, boolean cancelable)
    {
        if (cancelable) {
            return ask(parent, message, title, new int[] {YES, NO, CANCEL});
        }
        return ask(parent, message, title, new int[] {YES, NO});
    }

    /**
     * OK alone when onlyOK is set, else Yes and No when onlyYesNo is set, else Yes, No and Cancel.
     */
    public static int displayConfirmMessage(Component parent, String message, String title,
                                            boolean onlyOK, boolean onlyYesNo)
    {
        if (onlyOK) {
            return ask(parent, message, title, new int[] {YES});
        }
        // onlyOK takes precedence over onlyYesNo; with onlyOK false, onlyYesNo true gives Yes and
        // No, and false gives Yes, No and Cancel.
        return displayConfirmMessage(parent, message, title, !onlyYesNo);
    }

    public static int displayYesNoMessage(Component parent, String message, String title)
    {
        return ask(parent, message, title, new int[] {YES, NO});
    }

    /**
     * Yes, No, Yes to All and Cancel.
     */
    public static int displayYesNoAllMessage(Component parent, String message, String title)
    {
        return ask(parent, message, title, new int[] {YES, NO, YES_ALL, CANCEL});
    }

    /**
     * Shows one button for each code, labelled from the resource bundle, and returns the code of
     * the button pressed. A lone YES button is labelled OK.
     */
    private static int ask(Component parent, String message, String title, int[] codes)
    {
        Bug.message(title, message);
        String[] labels = new String[codes.length];
        for (int i = 0; i < codes.length; i++) {
            switch (codes[i]) {
                case YES:
                    // OK instead of Yes when YES is the only button, as in the onlyOK case.
                    labels[i] = ICommon.resource.getText(codes.length == 1 ? "ok_BUTTONLABEL" : "yes_BUTTONLABEL");
                    break;
                case NO:
                    labels[i] = ICommon.resource.getText("no_BUTTONLABEL");
                    break;
                case YES_ALL:
                    labels[i] = ICommon.resource.getText("yesall_BUTTONLABEL");
                    break;
                // Every other code, in practice CANCEL, gets the Cancel label.
                default:
                    labels[i] = ICommon.resource.getText("cancel_BUTTONLABEL");
                    break;
            }
        }
        // The button at index 0 is the initial default, and the result is the index of the pressed
        // label.
        int choice = JOptionPane.showOptionDialog(parent, message, title, JOptionPane.DEFAULT_OPTION,
                                                  JOptionPane.QUESTION_MESSAGE, null, labels, labels[0]);
        // JOptionPane returns CLOSED_OPTION, -1, when the box is closed without a button.
        if (choice < 0) {
            return CLOSED;
        }
        // Labels and codes share their indexes, so with {YES, NO, CANCEL} pressing the third
        // button returns CANCEL, 4.
        return codes[choice];
    }
}
