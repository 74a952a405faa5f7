/*
 * Declares the dialogs a window offers to other code: error and information notices that return
 * nothing, and confirm and yes-no questions that return the user's choice as an int code.
 */
package cysalio.gui.widgets;

/**
 * A window or panel that can show message boxes over itself. Every method takes the message
 * first and the title second, and the confirm methods return the codes of MessageDialogFactory.
 */
public interface MessageDisplay
{
    public void displayErrorMessage(String message, String title);

    public void displayInfoMessage(String message, String title);

    public int displayConfirmMessage(String message, String title);

    public int displayConfirmMessage(String message, String title, boolean cancelable);

    public int displayYesNoMessage(String message, String title);
}
