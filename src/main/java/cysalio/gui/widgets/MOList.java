/*
 * Copies the vector's elements, in order, into a new DefaultListModel, so later changes to the
 * vector are not seen by the list.
 */
package cysalio.gui.widgets;

import cysalio.gui.iswing.IList;

import java.util.Vector;

import javax.swing.DefaultListModel;

/**
 * List of managed objects held in a DefaultListModel, so that elements can be added and removed.
 */
public class MOList extends IList
{
  public MOList(Vector vector)
  {
    super(new DefaultListModel());
    DefaultListModel model = (DefaultListModel) getModel();
    for (int i = 0; i < vector.size(); i++) {
      model.addElement(vector.elementAt(i));
    }
  }
}
