/*
 * Presents mail subscribers in the GUI with fixed email icons and a four-column table: the
 * subscriber object itself, its address, its severity and whether it is an OEM subscriber. The
 * header, width, type and row methods each clear and refill one shared list, so they must keep the
 * same column order, and each result stays valid only until the next call.
 */
package cysalio.gui.presenters;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.mail.Mail;
import cysalio.gui.ICommon;
import cysalio.gui.widgets.AbstractPresenter;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.ImageIcon;

public class EmailPresenter extends AbstractPresenter {

  /**
   * A single buffer returned by all four table methods; each call clears it, so a list returned
   * earlier changes when another table method runs.
   */
  private ArrayList alist = new ArrayList();

  /**
   * @See
   *      cysalio.gui.widgets.AbstractPresenter#getLargeBaseIcon(cysalio.be.objects.ManagedObject,java.awt.Component)
   */
  public ImageIcon getLargeBaseIcon(ManagedObject mo, Component comp) {
    return (ICommon.images.EMAIL_LG);
  }

  /**
   * @See
   *      cysalio.gui.widgets.AbstractPresenter#getSmallBaseIcon(cysalio.be.objects.ManagedObject,java.awt.Component)
   */
  public ImageIcon getSmallBaseIcon(ManagedObject mo, Component comp) {
    return (ICommon.images.EMAIL_SM);
  }

  /**
   * @See cysalio.gui.widgets.AbstractPresenter#getHeaderRow(cysalio.be.objects.ManagedObject)
   */
  public ArrayList getHeaderRow(ManagedObject mo) {
    alist.clear();
    alist.add(ICommon.resource.getText("column_EMAIL_SUBSCRIBER"));
    alist.add(ICommon.resource.getText("column_EMAIL_ADDRESS"));
    alist.add(ICommon.resource.getText("column_EMAIL_SEVERITY"));
    alist.add(ICommon.resource.getText("column_EMAIL_OEM_SUBSCRIBER"));

    return alist;
  }

  /**
   * @See cysalio.gui.widgets.AbstractPresenter#getColumnWidths(cysalio.be.objects.ManagedObject)
   */
  public ArrayList getColumnWidths(ManagedObject mo) {
    alist.clear();
    alist.add(new Integer(ICommon.resource.getColumnWidth("column_EMAIL_SUBSCRIBER")));
    alist.add(new Integer(ICommon.resource.getColumnWidth("column_EMAIL_ADDRESS")));
    alist.add(new Integer(ICommon.resource.getColumnWidth("column_EMAIL_SEVERITY")));
    alist.add(new Integer(ICommon.resource.getColumnWidth("column_EMAIL_OEM_SUBSCRIBER")));

    return alist;
  }

  /**
   * @See cysalio.gui.widgets.AbstractPresenter#getColumnClassTypes(cysalio.be.objects.ManagedObject)
   */
  public ArrayList getColumnClassTypes(ManagedObject mo) {
    alist.clear();
    alist.add(Mail.class);
    alist.add(String.class);
    alist.add(String.class);
    alist.add(Boolean.class);
    return alist;
  }

  /**
   * @See cysalio.gui.widgets.AbstractPresenter#getRow(cysalio.be.objects.ManagedObject)
   */
  public ArrayList getRow(ManagedObject mo) {
    // The cast assumes mo is a Mail; cells follow the getHeaderRow order, with isOEMSubscriber
    // filling the Boolean column typed in getColumnClassTypes.
    Mail mail = (Mail) mo;

    alist.clear();
    alist.add(mail);
    alist.add(mail.getEmail());
    alist.add(mail.getSeverity());
    alist.add(mail.isOEMSubscriber());
    return alist;
  }
}
