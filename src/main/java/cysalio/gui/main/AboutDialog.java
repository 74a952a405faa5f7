/*
 * About dialog that hosts APanel with only a Close button, sized by brand and centered on its
 * owner. The title resource is a MessageFormat pattern filled with a brand product name, replacing
 * the unformatted title passed to the superclass.
 */
package cysalio.gui.main;

import cysalio.brand.Brander;
import cysalio.gui.ICommon;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.ISystemUtil;
import cysalio.util.LocaleUtil;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

public class AboutDialog extends TaskDialog
{

   Brander brander = Brander.getInstance();
   
   public AboutDialog()
   {
     super(MainFrame.getInstance(),ICommon.task_resource.getText("aboutDialog_TITLE"),
           ISystemUtil.getInstance().isModal(),false);
     
     String title = ICommon.task_resource.getText("aboutDialog_TITLE");
     // Simplified Chinese, Traditional Chinese and Japanese locales fill the title from the _TM
     // variant of the product-name key; all other locales use the plain key.
     if (LocaleUtil.isSimplifiedChineseLocale() || (LocaleUtil.isTraditionalChineseLocale()) || (LocaleUtil.isJapaneseLocale())) 
       setTitle(MessageFormat.format(title, new String[] {brander.getString("trademarkedFullProductName_TM") } ));
     else
       setTitle(MessageFormat.format(title, new String[] {brander.getString("trademarkedFullProductName") } ));
     
      showDescriptionArea(false);

      hideApply();
      hideOk();
      hideHelp();

      // The cancel button is relabelled Close with its own mnemonic.
      super.setCancelLabel(ICommon.resource.getText("close_BUTTONLABEL"),
                           ICommon.resource.getMnemonic("close_BUTTONLABEL"));

      setContentPanel(new APanel());
       
      // One brand key widens the dialog to 700 pixels and all others get 560, with the same 410
      // height. The size is set before centerOnOwner, so centering uses the final size.
      if (Brander.OEM_H3C.equalsIgnoreCase(brander.getBrandKey())) {
          this.setSize(new Dimension(700, 410));
      }
      else {
        this.setSize(new Dimension(560, 410));
      }

      centerOnOwner();
   }

    public void actionPerformed(ActionEvent e)
    {
        // Any action event closes and disposes the dialog.
        dispose();
    }

   public boolean doTask()
   {
      // Always reports success, since the dialog has no task of its own.
      return(true);
   }
}
