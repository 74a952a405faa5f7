/*
 * Builds the opening page of a wizard. A TFakeBanner goes on the left, and the centre holds a
 * description panel with its text at the top. The banner uses a two-row GridBagLayout of empty
 * labels, and the lower row takes all the extra height. updateUI reapplies the Wizard description
 * colours and font from UIManager to the panel and the text.
 */
package cysalio.gui.widgets;

import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.widgets.util.InsetsFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.UIManager;

public class WizardTitlePage extends AbstractWizardPage
{
    private DialogContentPanel content;
    private IPanel descrpanel;
    private DescriptionTextLabel txt = null;

  public WizardTitlePage(String title, String header, String description, ImageIcon icon)
  {
    // The header parameter is passed in the subheader position of the superclass constructor, and
    // null is passed as the header.
    super(title, null, header, icon);

    setLayout(new BorderLayout());

    descrpanel = new InsetsPanel(InsetsFactory.getInsets(10, 10, 10, 10));
    descrpanel.setLayout(new BorderLayout(5, 5));
    descrpanel.setBackground(UIManager.getColor("Wizard.descriptionBackground"));
    descrpanel.setForeground(UIManager.getColor("Wizard.descriptionForeground"));

    txt = new DescriptionTextLabel(description);
    descrpanel.setFont(UIManager.getFont("Wizard.descriptionFont"));
    txt.setFont(UIManager.getFont("Wizard.descriptionFont"));

      descrpanel.add(BorderLayout.NORTH, txt);

    ILabel top_lab = new ILabel(); // Used for size only
    ILabel bottom_lab = new ILabel(); // Used for size only
    ILabel iconlab = new ILabel(icon);
    Insets iconlab_insets = InsetsFactory.getInsets(15, 0, 0, 15);
    iconlab.setBackground(Color.white);
    iconlab.setOpaque(false);

    TFakeBanner banner = new TFakeBanner();

    // Do our GridBag layout
    banner.setLayout(new GridBagLayout());
    // Row 0 has weighty 0 and row 1 has weighty 1.0, so the bottom label absorbs all the banner
    // height beyond the preferred sizes.
    GridBagConstraints gbc = new GridBagConstraints();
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
   * descrpanel and txt are assigned in the constructor, so after construction both are set and
   * restyling reaches them; the guard covers calls made before that.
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

};
