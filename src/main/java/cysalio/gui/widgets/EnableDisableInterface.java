/*
 * One callback for enabling or disabling an implementer's components with a single boolean.
 */
package cysalio.gui.widgets;

public interface EnableDisableInterface
{
 public void enableDisableComponents(boolean status);
}
