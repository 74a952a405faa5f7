/*
 * Lays out one wizard step. A description strip with text and an icon goes at the top, the
 * caller's DialogContentPanel in the centre and, if asked for, a DialogMessageArea at the bottom.
 * The six-argument constructor delegates with the message area turned off. setInfoArea adds or
 * removes the area later and creates it only once. The message methods pass on to the area and do
 * nothing while dma is null. updateUI reapplies the Wizard description colours and font from
 * UIManager.
 */
package cysalio.gui.widgets;

import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.IPanel;

import java.awt.BorderLayout;

import javax.swing.ImageIcon;
import javax.swing.UIManager;

public class WizardContentPage extends AbstractWizardPage
{
    private DialogContentPanel content;
    private DialogMessageArea dma;
    private IPanel descrpanel = null;
    private DescriptionTextLabel txt = null;

    public WizardContentPage(String title, DialogContentPanel dcp, String header, String subheader,
                             String description, ImageIcon icon)
    {
      this(title, dcp, header, subheader, description, icon, false);
    }

  public WizardContentPage(String title,
                           DialogContentPanel dcp,
                           String header,
                           String subheader,
                           String description,
                           ImageIcon icon,
                           boolean show_infoarea)
  {
    super(title, header, subheader, icon);

    setLayout(new BorderLayout());

    // These locals hide the fields of the same name, which therefore stay null. updateUI then
    // finds descrpanel null and returns before restyling.
    IPanel descrpanel = new InsetsPanel(10, 10, 10, 10);
    descrpanel.setLayout(new BorderLayout(5, 5));
    descrpanel.setBackground(UIManager.getColor("Wizard.descriptionBackground"));
    descrpanel.setForeground(UIManager.getColor("Wizard.descriptionForeground"));

    DescriptionTextLabel txt = new DescriptionTextLabel(description);
    descrpanel.setFont(UIManager.getFont("Wizard.descriptionFont"));
    txt.setFont(UIManager.getFont("Wizard.descriptionFont"));

    ILabel iconlab = new ILabel(icon);
    descrpanel.add(BorderLayout.CENTER, txt);
    descrpanel.add(BorderLayout.EAST, iconlab);
    add(BorderLayout.NORTH, descrpanel);
    add(BorderLayout.CENTER, dcp);

    if(show_infoarea)
    {
      if(dma == null)
      {
        dma = new DialogMessageArea("");
      }
      add(BorderLayout.SOUTH, dma);
    }
  }

	/**
	 * A removed area keeps its object and its text, so turning the area back on shows the same
	 * DialogMessageArea again.
	 */
	public void setInfoArea(boolean on)
	{
		if(on)
    {
      if(dma == null)
      {
        dma = new DialogMessageArea("");
      }
			add(BorderLayout.SOUTH, dma);
    }
    else if(dma != null) remove(dma);
	}

  public void setInformationMessage(String message)
  {
    if(dma != null)
    {
      dma.setInformationMessage(message);
    }
  }

  public void setErrorMessage(String message)
  {
    if(dma != null)
    {
      dma.setErrorMessage(message);
    }
  }

  public void setWarningMessage(String message)
  {
    if(dma != null)
    {
      dma.setWarningMessage(message);
    }
  }

  public void clearMessage()
  {
    if(dma != null)
    {
      dma.clearMessage();
    }
  }

  /**
   * The null guard covers calls made while descrpanel is null, including any call during
   * superclass construction.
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

}
