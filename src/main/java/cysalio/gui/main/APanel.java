package cysalio.gui.main;

import cysalio.brand.Brander;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IButton;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.KeyEnabledScrollPane;
import cysalio.gui.widgets.StyledMultiLineTextLabel;
import cysalio.gui.widgets.border.IBorderFactory;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.Bug;
import cysalio.util.IResource;
import cysalio.util.Version;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.InputStream;

import javax.swing.JEditorPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.html.HTMLEditorKit;

class APanel
    extends DialogContentPanel{

  /**
   * A brand value for street or city that equals this marker, ignoring case, leaves that label
   * without text.
   */
  private static String EMPTY_FIELD = "empty";

  IPanel buttonPanel = new IPanel();
  IButton okButton = new IButton();
  IPanel contentPanel = new IPanel();
  IPanel titlePanel = new IPanel();
  ILabel iconLabel = new ILabel();
  ILabel companyNameLabel = new ILabel();
  ILabel companyStreetLabel = new ILabel();
  ILabel companyCityLabel = new ILabel();
  ILabel companyWebLabel = new ILabel();
  IPanel centerPanel = new IPanel();
  MainTextPane mainTextPane = new MainTextPane();
  /**
   * Both scrollbars are always shown. The pane itself is fixed at 70 by 100 in
   * initCopywriteTextPane.
   */
  KeyEnabledScrollPane copywriteScrollPane = new KeyEnabledScrollPane(KeyEnabledScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                                                                      KeyEnabledScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

  JEditorPane copywriteTextPane = new JEditorPane();
  
  Brander brander = Brander.getInstance();

  public APanel() {
    initGUI();
  }

  private void initGUI()
  {
    ABanner banner = new ABanner();
    BorderLayout layout = new BorderLayout();
    this.setLayout(layout);

    this.setInsets(InsetsFactory.getInsets(0, 0, 0, 0));
    contentPanel.setLayout(new BorderLayout());
    titlePanel.setLayout(new GridBagLayout());
    companyNameLabel.setText(brander.getString("aboutCompanyName"));
    String address = brander.getString("aboutCompanyStreetAddress");
    if (!address.equalsIgnoreCase(EMPTY_FIELD)) {
         companyStreetLabel.setText(address);
    }
    String city = brander.getString("aboutCompanyCityState");
    if (!city.equalsIgnoreCase(EMPTY_FIELD)) {
         companyCityLabel.setText(city);
    }
    companyWebLabel.setText(brander.getString("aboutCompanyWebAddress"));
    titlePanel.setBorder(IBorderFactory.getEtchedBorder());
    // The powered-by flag adds a line to MainTextPane, so the pane gets 90 pixels of height
    // instead of 70.
    if( brander.getBoolean("aboutPoweredByCysalio") )
    {
        mainTextPane.setMinimumSize(new Dimension(70, 90));
        mainTextPane.setPreferredSize(new Dimension(70, 90));
    } else
    {
          mainTextPane.setMinimumSize(new Dimension(70, 70));
          mainTextPane.setPreferredSize(new Dimension(70, 70));
    }

    buttonPanel.add(okButton, null);
    // The title labels stack in GridBag rows 0 to 3. Each spans two columns, is anchored
    // north-west and has a 20-pixel left inset.
    titlePanel.add(companyNameLabel, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, InsetsFactory.getInsets(3, 20, 5, 20), 0, 0));
    titlePanel.add(companyStreetLabel, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, InsetsFactory.getInsets(0, 20, 0, 0), 0, 0));
    titlePanel.add(companyCityLabel, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, InsetsFactory.getInsets(0, 20, 0, 0), 0, 0));
    titlePanel.add(companyWebLabel, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, InsetsFactory.getInsets(2, 20, 0, 0), 0, 0));
    contentPanel.add(titlePanel, BorderLayout.NORTH);
    centerPanel.setLayout(new GridBagLayout());
    centerPanel.add(mainTextPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, InsetsFactory.getInsets(10, 10, 10, 10), 0, 0));

    centerPanel.add(copywriteScrollPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, InsetsFactory.getInsets(10, 5, 0, 5), 0, 0));
    contentPanel.add(centerPanel, BorderLayout.CENTER);
    // The banner takes the WEST region of this panel and everything else goes in CENTER.
    this.add( banner, BorderLayout.WEST);
    this.add(contentPanel, BorderLayout.CENTER);
    // The editor pane becomes the scroll pane's view.
    copywriteScrollPane.getViewport().add(copywriteTextPane, null);

    okButton.setText(ICommon.resource.getText("ok_BUTTONLABEL"));

    iconLabel.setIcon(ICommon.images.CYSALIO_LOGO);
    initCopywriteTextPane();
  }

  private void initCopywriteTextPane() {
      Dimension size = new Dimension(70, 100);
      copywriteScrollPane.setMaximumSize(size);
      copywriteScrollPane.setPreferredSize(size);
      copywriteScrollPane.setMinimumSize(size);

      HTMLEditorKit htmlEditorKit = new HTMLEditorKit();
      copywriteTextPane.setEditorKit(htmlEditorKit);
      try {
            InputStream in = null;
            String copyrightpath = brander.getString("thirdPartyCopyright");
            if ((copyrightpath==null) || (copyrightpath.equals("")))
                copyrightpath = "copyright3rd.htm";

            in = this.getClass().getResourceAsStream(copyrightpath);
            copywriteTextPane.read(in, copyrightpath);
            copywriteTextPane.setEditable(false);
          }
          catch(Exception err) {
            // Any exception during loading is only logged; the dialog still opens with whatever
            // the pane holds.
            Bug.stackTrace(err);
          }
  }



  private class MainTextPane
      extends StyledMultiLineTextLabel {

    IResource tres = ICommon.task_resource;
    Brander brander = Brander.getInstance();


    public MainTextPane() {
      setupDocument();
    }

    private void setupDocument()
    {

      StyledDocument doc = this.getStyledDocument();

      SimpleAttributeSet mainStyle = new SimpleAttributeSet();
      StyleConstants.setBold(mainStyle, true);
      StyleConstants.setFontFamily(mainStyle, "Lucida Grande");
      StyleConstants.setFontSize(mainStyle, 16);

      SimpleAttributeSet copyrightStyle = new SimpleAttributeSet();
      StyleConstants.setBold(copyrightStyle, true);
      StyleConstants.setFontFamily(copyrightStyle, "Lucida Grande");
      StyleConstants.setFontSize(copyrightStyle, 14);

      SimpleAttributeSet normalStyle = new SimpleAttributeSet();
      StyleConstants.setFontFamily(normalStyle, "Lucida Grande");
      StyleConstants.setFontSize(normalStyle, 10);

      // These three styles are created only when the powered-by flag is set, which is also the
      // only branch that inserts text with them.
      SimpleAttributeSet cysalioStyle = null;
      SimpleAttributeSet imarkStyle = null;
      SimpleAttributeSet regStyle = null;
      if( brander.getBoolean("aboutPoweredByCysalio") )
      {
        cysalioStyle = new SimpleAttributeSet();
        StyleConstants.setFontFamily(cysalioStyle, "Lucida Grande");
        StyleConstants.setFontSize(cysalioStyle, 10);
        StyleConstants.setItalic(cysalioStyle, true);
        imarkStyle = new SimpleAttributeSet();
        StyleConstants.setFontFamily(imarkStyle, "Lucida Grande");
        StyleConstants.setFontSize(imarkStyle, 18);
        regStyle = new SimpleAttributeSet();
        StyleConstants.setFontFamily(regStyle, "Lucida Grande");
        StyleConstants.setFontSize(regStyle, 14);
      }

      try
      {
        // getEndPosition().getOffset() is one past the content length, so this removes everything.
        // Each later insert at that offset minus one appends to the end. For example, after a
        // 10-character name the end offset is 11, so the next insert lands at 10.
        doc.remove(0, doc.getEndPosition().getOffset() - 1);
        doc.insertString(0, brander.getString("trademarkedFullProductName"), mainStyle);
        doc.insertString(doc.getEndPosition().getOffset() - 1, "\n", null);

        doc.insertString(doc.getEndPosition().getOffset() - 1,
                         ICommon.task_resource.getText("aboutDialog_VERSION_LABEL"),
                         null);
        doc.insertString(doc.getEndPosition().getOffset() - 1, Version.getVersion(), null);
        doc.insertString(doc.getEndPosition().getOffset() - 1, "     ", null);
        doc.insertString(doc.getEndPosition().getOffset() - 1,
                         tres.getText("aboutDialog_BUILD_LABEL"),
                         null);
        doc.insertString(doc.getEndPosition().getOffset() - 1, Version.getBuildId(), null);
        doc.insertString(doc.getEndPosition().getOffset() - 1, "\n\n", null);

        String copywriteText = brander.getString("aboutProductCopyright");
        if (copywriteText == null || copywriteText.equals("")) {
          doc.insertString(doc.getEndPosition().getOffset() - 1,
                           tres.getText("aboutDialog_COPYWRITE_TEXT"),
                           normalStyle);
        } else {
          doc.insertString(doc.getEndPosition().getOffset() - 1,
                           copywriteText,
                           normalStyle);
        }

        doc.insertString(doc.getEndPosition().getOffset() - 1, "\n", null);

        if( brander.getBoolean("aboutPoweredByCysalio") )
        {
            doc.insertString(doc.getEndPosition().getOffset() - 1, "powered by ", cysalioStyle);
            doc.insertString(doc.getEndPosition().getOffset() - 1, "cysalio", imarkStyle);
            // Ends with the registered-mark sign in its own 14-point style.
            doc.insertString(doc.getEndPosition().getOffset() - 1, "\u00AE", regStyle);
        }
      }
      catch (BadLocationException ex)
      {
        // A BadLocationException stops the build and is logged as a warning, leaving whatever text
        // was already inserted.
        Bug.warn(this, ex.getMessage());
      }
    }
  }
}
