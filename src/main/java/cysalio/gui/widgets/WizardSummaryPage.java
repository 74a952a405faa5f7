/*
 * Builds the summary page of a wizard. An SFakeBanner goes on the left, and in the centre a
 * description panel holds the text at the top and a scrolling list of summary entries. The
 * banner's GridBagLayout holds two empty labels, and the lower one takes all the extra height.
 * setSummaryList replaces the list contents from a Vector or an array. showActivityBar adds or
 * removes an ActivityBar below the list, and advanceActivity and resetActivity act on it only
 * while it exists. updateUI reapplies the description colours and font from UIManager.
 */
package cysalio.gui.widgets;

import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.IList;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.iswing.IScrollPane;
import cysalio.gui.widgets.util.InsetsFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.UIManager;

public class WizardSummaryPage extends AbstractWizardPage
{
    private DialogContentPanel content;
    private String[] sumstr = null;
    private IList sumlist;

    private IPanel descrpanel = null;
    private DescriptionTextLabel txt = null;

  private ActivityBar abar = null;

  public WizardSummaryPage(String title, String header, String description, ImageIcon icon)
  {
    // A null subheader is passed to the superclass, so this page has only a header.
    super(title, header, null, icon);

    setLayout(new BorderLayout());

    descrpanel = new InsetsPanel(InsetsFactory.getInsets(10, 10, 10, 10));
    descrpanel.setLayout(new BorderLayout(10, 10));
    descrpanel.setBackground(UIManager.getColor("Wizard.descriptionBackground"));
    descrpanel.setForeground(UIManager.getColor("Wizard.descriptionForeground"));

    txt = new DescriptionTextLabel(description);
    descrpanel.add(BorderLayout.NORTH, txt);
    descrpanel.setFont(UIManager.getFont("Wizard.descriptionFont"));
    txt.setFont(UIManager.getFont("Wizard.descriptionFont"));

    sumstr = sumstr;
    IPanel sumpan = new IPanel();
    sumlist = new IList();
    IScrollPane sl_sp = new IScrollPane(sumlist);
    descrpanel.add(BorderLayout.CENTER, sl_sp);

    ILabel top_lab = new ILabel(); // Used for size only
    ILabel bottom_lab = new ILabel(); // Used for size only
    ILabel iconlab = new ILabel(icon);
    Insets iconlab_insets = InsetsFactory.getInsets(15, 0, 0, 15);
    iconlab.setBackground(Color.white);
    iconlab.setOpaque(false);

    SFakeBanner banner = new SFakeBanner();

    // Do our GridBag layout
    banner.setLayout(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();
    // Row 0 has weighty 0 and row 1 has weighty 1, so all extra banner height goes to the bottom
    // label.
    gbc.gridx = 0; gbc.gridy = 0; gbc.weightx = 1.0; gbc.weighty = 0.0;
    gbc.fill = GridBagConstraints.BOTH;
    banner.add(top_lab, gbc);
    gbc.gridx = 0; gbc.gridy = 1; gbc.weightx = 1.0; gbc.weighty = 1.0;
    gbc.fill = GridBagConstraints.BOTH;
    banner.add(bottom_lab, gbc);

    banner.setBackground(Color.blue);

    add(BorderLayout.WEST, banner);
    add(BorderLayout.CENTER, descrpanel);
  }

  /**
   * setListData replaces the whole list content; it does not append.
   */
  public void setSummaryList(Vector v)
  {
    sumlist.setListData(v);
  }

  public void setSummaryList(String[] strarr)
  {
    sumlist.setListData(strarr);
  }

  /**
   * Here the fields themselves are assigned in the constructor, so restyling takes effect once
   * construction is finished; the guard covers earlier calls.
   */
  public void updateUI()
  {
	super.updateUI();

    if(descrpanel == null)
    {
      return;
    }
    
    descrpanel.setBackground(UIManager.getColor("Wizard.descriptionBackground"));
    descrpanel.setForeground(UIManager.getColor("Wizard.descriptionForeground"));
    descrpanel.setFont(UIManager.getFont("Wizard.descriptionFont"));
    txt.setFont(UIManager.getFont("Wizard.descriptionFont"));
  }

  /**
   * Showing creates the bar if there is none and resets it each time. Hiding removes it and drops
   * the reference, so the next show builds a new bar.
   */
  public void showActivityBar(boolean b)
  {
    if(b)
    {
      if(abar == null)
      {
        abar = new ActivityBar();
      }
      abar.reset();
      descrpanel.add(BorderLayout.SOUTH, abar);
    }
    else
    {
      if(abar != null)
      {
        descrpanel.remove(abar);
      }
      abar = null;
    }
  }

  public void advanceActivity()
  {
    if(abar != null)
    {
      abar.advance();
    }
  }

  public void resetActivity()
  {
    if(abar != null)
    {
      abar.reset();
    }
  }
}
