/*
 * A single shared registry that maps a class to the presenter that draws objects of that class.
 * Lookups use the object's exact runtime class with no superclass fallback. A missing entry logs a
 * warning and yields null, which callers must handle.
 */
package cysalio.gui.widgets;

import cysalio.be.objects.ManagedObject;
import cysalio.util.Bug;

import java.util.Hashtable;

public class PresenterMap {
    /**
     * Hashtable synchronizes each call. Adding a second presenter for the same class replaces the
     * first.
     */
    private Hashtable ht = new Hashtable(89);
    private static final PresenterMap map = new PresenterMap();

    public static PresenterMap getInstance() {
        return map;
    }

    public void add(Class type, AbstractPresenter presenter) {
        ht.put(type, presenter);
    }

    public AbstractPresenter get(ManagedObject mo) {
        if (ht == null) {
            Bug.warn("PresenterMap(get):: ht is null");
            return null;
        }
        AbstractPresenter r = (AbstractPresenter) ht.get(mo.getClass());
        if (r == null) {
            Bug
                    .warn("presenter is null, can't find "
                            + mo.getClass().getName());
        }
        return r;
    }

    public AbstractPresenter get(Class o) {
        AbstractPresenter r = (AbstractPresenter) ht.get(o);
        if (r == null) {
            Bug.warn("presenter is null, can't find " + o.getName());
        }
        return r;
    }
}
