package cysalio.gui.widgets.util;

// Declares that a class can be deselected
public interface Unselectable {

    /**
     *  Deselect the object
     *
     */
    public void unselect();

}  // Unselectable
