/*
 * Builds a panel for choosing between no CHAP and one-way CHAP, with two password fields for the
 * key. Either constructor sets the ischap flag from an Initiator or a Realm and then calls build.
 * build selects the matching radio button and sets whether the key fields can be edited. The panel
 * listens to its own radio buttons, so actionPerformed turns the fields on or off as the choice
 * changes. Callers read the result through getChapEnabled, getChapKey and getConfmChapKey.
 */
package cysalio.gui.initiatortasks;

import cysalio.be.objects.initiator.Initiator;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.GuiConstants;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.IPasswordField;
import cysalio.gui.iswing.IRadioButton;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.util.InsetsFactory;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.UIManager;

public class ModifyChapKeyPanel extends DialogContentPanel implements ActionListener
{
    /**
     * build puts both radio buttons in one ButtonGroup and selects one of them, so after
     * construction exactly one is selected.
     */
    IRadioButton chap_none_RB = null;
    IRadioButton chap_oneway_RB = null;
    IPasswordField chap_key_TF = null;
    IPasswordField chap_key_Confirm_TF = null;
    /**
     * Starting CHAP state; it stays false when a constructor receives null, which leaves the none
     * button selected and the key fields read-only.
     */
    boolean ischap = false;
    String chapKey = "";

    public ModifyChapKeyPanel(Initiator initiator)
    {
        if (initiator != null)
        {
             ischap = initiator.isChapAuthenticated();
             if (ischap)
                chapKey = initiator.getChapKey();
        }
        build();
    }

    public ModifyChapKeyPanel(Realm realm)
    {
	if (realm != null){
	     ischap = realm.isRealmInitiatorChapAuthenticated();
	     if (ischap){
	        // For a realm, the key value is taken from the name of the realm's key object rather
	        // than from a key string.
	        chapKey = realm.getKey().getName();
	     }
	}
        build();
    }

    private void build()
    {
        ILabel chap_label = new ILabel(tres.getText("modifyChapKeyDialog_CHAP_AUTH_LABEL"));
        chap_none_RB = new IRadioButton(tres.getText("modifyChapKeyDialog_CHAP_NONE_LABEL"));
        if (!ischap) chap_none_RB.setSelected(true);
        chap_none_RB.addActionListener(this);

        chap_oneway_RB = new IRadioButton(tres.getText("modifyChapKeyDialog_CHAP_ONEWAY_LABEL"));
        if (ischap) chap_oneway_RB.setSelected(true);
        chap_oneway_RB.addActionListener(this);
        ButtonGroup grp = new ButtonGroup();
        grp.add(chap_none_RB);
        grp.add(chap_oneway_RB);

        chap_key_TF = new IPasswordField(GuiConstants.INITIATOR_CHAP_TEXTFIELD_LENGTH);
        chap_key_Confirm_TF = new IPasswordField(GuiConstants.INITIATOR_CHAP_TEXTFIELD_LENGTH);
        // With CHAP off, both key fields start read-only and use the panel background colour so
        // they look inactive; actionPerformed gives them the TextField background again when
        // one-way is chosen.
        if (!ischap)
        {
          chap_key_TF.setEditable(false);
          chap_key_TF.setBackground(UIManager.getColor("Panel.background"));

          chap_key_Confirm_TF.setEditable(false);
          chap_key_Confirm_TF.setBackground(UIManager.getColor("Panel.background"));
        }

        // Row trace: the label and none button go on row 0, one-way on row 1 and the key field on
        // row 2; y is then 3, and adding 2 puts the confirm field on row 5 with rows 3 and 4
        // empty.
        int x = 0, y = 0;
        Insets insets = InsetsFactory.getInsets(0, 3, 0, 0);
        placeComponentCaption(chap_label, chap_none_RB, x, y++, 1, 1, insets);

        insets = InsetsFactory.getInsets(0, 3, 0, 0);
        placeComponentCaption(new ILabel(""), chap_oneway_RB, x, y++, 1, 1, insets);

        // The larger left inset of 20 indents both key fields under the radio buttons.
        insets = InsetsFactory.getInsets(0, 20, 0, 0);
        placeComponentCaption(new ILabel(""), chap_key_TF, x, y++, 1, 1, insets);
        y += 2; // leave a gap of rows before the confirm field
        placeComponentCaption(new ILabel(""), chap_key_Confirm_TF, x, y, 1, 1, insets);
     }

   /********************** ActionListener ***************************/

    public void actionPerformed(ActionEvent ae)
    {
       // build registers this listener only on the two radio buttons, so any source other than
       // one-way is the none button, which makes both fields read-only; their text is kept, not
       // cleared.
       Object source = ae.getSource();
       if (source.equals(chap_oneway_RB)){
           chap_key_TF.setEditable(true);
           chap_key_TF.setBackground(UIManager.getColor("TextField.background"));

           chap_key_Confirm_TF.setEditable(true);
           chap_key_Confirm_TF.setBackground(UIManager.getColor("TextField.background"));
       }
       else {
           chap_key_TF.setEditable(false);
           chap_key_TF.setBackground(UIManager.getColor("Panel.background"));

           chap_key_Confirm_TF.setEditable(false);
           chap_key_Confirm_TF.setBackground(UIManager.getColor("Panel.background"));
       }
    }//end actionPerformed

    /**
     * Returns whatever is typed in the first key field, even when none is selected, because
     * switching to none does not clear the fields.
     */
    public String getChapKey(){
      char [] pw = chap_key_TF.getPassword();
      String s = new String(pw);
      return s;
    }

    public String getConfmChapKey(){
      char [] pw = chap_key_Confirm_TF.getPassword();
      String s = new String(pw);
      return s;
    }

     /**
      * Returns true exactly when the one-way button is selected, because the group always keeps
      * one of the two buttons selected.
      */
     public boolean getChapEnabled()
     {
        if (chap_none_RB.isSelected())
             return false;
        return true;
    }

}//end ModifyChapKeyPanel
