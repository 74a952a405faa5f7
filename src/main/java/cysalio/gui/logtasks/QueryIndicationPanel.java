package cysalio.gui.logtasks;

import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.realm.RealmFactory;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IGridBagConstraints;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.widgets.InsetsPanel;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;

/**
 * Display the queries which are queries affecting the report
 */
public class QueryIndicationPanel extends IPanel
{
  IResource             tres = ICommon.task_resource;
  ILabel                theLongString;
  ILabel                total_record_l = new ILabel(tres.getText("log_TOTAL_RECORD_LABEL"));
  ILabel                severity_l = new ILabel(tres.getText("log_QUERY_SEVERITY_NAME"));
  ILabel                logtype_l  = new ILabel(tres.getText("log_QUERY_LOG_TYPE_NAME"));
  ILabel                before_l   = new ILabel(tres.getText("log_QUERY_BEFORE_LABEL"));
  ILabel                after_l    = new ILabel(tres.getText("log_QUERY_AFTER_LABEL"));
  ILabel                severity_v = new ILabel(tres.getText("log_SEVERITY_ALL_LABEL"));
  ILabel                logtype_v  = new ILabel(tres.getText("log_LOG_TYPE_ALL_VALUE"));
  ILabel                before_v   = new ILabel("");
  ILabel                total_record_v = new ILabel("555");
  String                dnsname = null;

  public QueryIndicationPanel(String dnsname)
  {
    // Assigned first because getCurrentSystemDateTime, called later in this constructor, looks up
    // the realm by this name.
    this.dnsname = dnsname;
    String              msg = new String("Current Queries");

    String              logtype_s = tres.getText("log_QUERY_LOG_TYPE_NAME");
    String              before_s = tres.getText("log_QUERY_BEFORE_LABEL");
    setLayout(new BorderLayout());
    InsetsPanel         query_panel = new InsetsPanel(InsetsFactory.getInsets(5,5,5,5));
    IGridBagConstraints         gbc = new IGridBagConstraints();

    query_panel.setLayout(new GridBagLayout());
    query_panel.setBorder(BorderFactory.createTitledBorder(""));

    // FIRST ROW
    gbc.gridx = 0;
    // Every component sits in row 0. Columns run from 0 to 12, with blank labels in columns 2, 5,
    // 6, 9 and 10 acting as spacers.
    gbc.gridy = 0;
    gbc.gridwidth = 1;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.NONE;

    // FIRST COLUMN -- label for total number of records
    gbc.gridx = 0;
    query_panel.add(total_record_l, gbc);
    
    // SECOND COLUMN -- value for total number of records
    gbc.gridx = 1;
    // Replaces the field's initial label with a blank one, and updateTotalNumber fills in the
    // count later.
    total_record_v = new ILabel(" ");
    query_panel.add(total_record_v, gbc);
      
    // THIRD COLUMN -- used for spacing
    gbc.gridx = 2;
    gbc.gridwidth = 1;
    query_panel.add(new ILabel("          "), gbc);

    // FOURTH COLUMN -- label for severity
    gbc.gridx = 3;
    query_panel.add(severity_l, gbc);

    // FIFTH COLUMN -- value for the severity
    gbc.gridx = 4;
    query_panel.add(severity_v, gbc);
    
    // SIXTH COLUMN -- used for spacing
    gbc.gridx = 5;
    gbc.gridwidth = 1;
    query_panel.add(new ILabel("      "), gbc);

    // SEVENTH COLUMN -- used for spacing
    gbc.gridx = 6;
    gbc.gridwidth = 1;
    query_panel.add(new ILabel(" "), gbc);

    // EIGHTH COLUMN -- label for log type
    gbc.gridx = 7;
    query_panel.add(logtype_l, gbc);
    
    // NINTH COLUMN -- value for the log type
    gbc.gridx = 8;
    query_panel.add(logtype_v, gbc);

    // TENTH COLUMN -- used for spacing
    gbc.gridx = 9;
    gbc.gridwidth = 1;
    query_panel.add(new ILabel("      "), gbc);

    // ELEVENTH COLUMN -- used for spacing
    gbc.gridx = 10;
    gbc.gridwidth = 1;
    query_panel.add(new ILabel(" "), gbc);

    // TWELFTH COLUMN -- label for "before"
    gbc.gridx = 11;
    query_panel.add(before_l, gbc);

    // THIRTEENTH COLUMN -- value for "before"
    gbc.gridx = 12;
    // The before value spans three columns, which gives the longer date/time text room at the end
    // of the row.
    gbc.gridwidth = 3;
    // Starts with the realm's current timestamp instead of the local clock.
    before_v.setText(getCurrentSystemDateTime());
    query_panel.add(before_v, gbc);

    // NEXT, add query_panel to this

    add(query_panel, BorderLayout.CENTER);
  }

  ///////////////////////////////////////////////////////////////////////////////////
  public void updateTotalNumber(String total)
  {
    total_record_v.setText(total);
  }

  /////////////////////////////////////////////////////////////////////////////////////////////////////
  public void updateQueryIndicationPanel(String [ ] contents)
  {
     // contents must hold at least four entries, in the order severity, log type, before label,
     // before value. Fewer entries throw ArrayIndexOutOfBoundsException, and extra entries are
     // ignored. The third entry replaces the label text, so this column can show other wording.
     int ii = 0;
    severity_v.setText(contents[ii++]);
    logtype_v.setText(contents[ii++]);
    before_l.setText(contents[ii++]);
    before_v.setText(contents[ii++]);

  }
  ///////////////////////////////////////////////////////////////////////////////
  private String getCurrentSystemDateTime()
  {
    // Looks up the realm by DNS name on every call, so dnsname must already be set.
    Realm realm = RealmFactory.getRealm(dnsname);
    return realm.getTimestamp();
  }

  /**
   * Fixed 5-pixel margin on every side, applied in addition to any border.
   */
  @Override
  public Insets getInsets() { return InsetsFactory.getInsets(5,5,5,5); }
}
