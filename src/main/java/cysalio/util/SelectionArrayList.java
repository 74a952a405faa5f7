package cysalio.util;

import java.util.ArrayList;

/**
 * Extends Array List to add convenience methods.
 * @see java.util.ArrayList
 */
class SelectionArrayList extends ArrayList {
    public SelectionArrayList() {
        super();
    }

    public SelectionArrayList(int initialCapacity) {
        super(initialCapacity);
    }

    /**
     * Clears the array of all elements.
     */
    public void removeAll() {
        // removeRange is protected in ArrayList, which is why a subclass is needed. This
        // no-argument removeAll does not override removeAll(Collection).
        removeRange(0, size());
    }

    /**
     * Clears the array of all elements, then adds only the given element.
     *
     * @param obj
     */
    public void set(Object obj) {
        // The static type of the argument picks the overload. An ArrayList passed as Object
        // becomes a single element.
        removeAll();
        add(obj);
    }

    /**
     * Clears the array of all elements, then sets the contents to be the given ArrayList.
     *
     * @param list
     */
    public void set(ArrayList list) {
        // If list is this same object, removeAll empties it first, so the result is empty.
        removeAll();
        addAll(list);
    }
}
