package cysalio.gui.widgets.util;

/**
 * Provides methods for registering objects which are deselectable.
 *
 */
public interface UnselectableRegistrationInterface {

    /**
     * @param unsel Add Unselectable object
     */
    public void addUnselectable(final Unselectable unsel);

    /**
     * @param unsel Remove Unselectable object
     */
    public void removeUnselectable(final Unselectable unsel);

    /**
     *
     * @return Unselectable[]
     */
    public Unselectable[] getUnselectables();

    /**
     *  Remove all Unselectables
     *
     */
    public void removeUnselectables();


    /**
     *  Unselect all Unselectables
     *
     */
    public void unselectAll();

}  // UnselectableRegistrationInterface
