/*
 * JList subclass whose four constructors hand their model, array or vector straight to the
 * matching JList constructor.
 */
package cysalio.gui.iswing;

import java.util.Vector;

import javax.swing.JList;
import javax.swing.ListModel;

/**
 * I list.
 */
public class IList extends JList
{
    public IList()
    {
        super();
    }


    public IList(ListModel a_model)
    {
        super(a_model);
    }


    public IList(Object[] items)
    {
        super(items);
    }


    public IList(Vector items)
    {
        super(items);
    }
}
