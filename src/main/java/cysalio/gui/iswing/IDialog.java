/*
 * JDialog subclass whose constructors mirror JDialog's, taking a JDialog or Frame owner with an
 * optional title and modality, and forward each argument unchanged.
 */
package cysalio.gui.iswing;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * I dialog.
 */
public class IDialog extends JDialog
{

    /**
     * With no owner, Swing supplies a shared hidden frame as the dialog's owner.
     */
    public IDialog()
    {
        super();
    }

    
    public IDialog(JDialog a_owner)
    {
        super(a_owner);
    }

    
    /**
     * The modality given here holds unless changed later through setModal.
     */
    public IDialog(JDialog a_owner, boolean a_modal)
    {
        super (a_owner, a_modal);
    }

    
    public IDialog(JDialog a_owner, String a_title)
    {
        super (a_owner, a_title);
    }
                          
    
    public IDialog(JDialog a_owner, String a_title, boolean a_modal)
    {
        super (a_owner, a_title, a_modal);
    }

    
    public IDialog(Frame a_frame)
    {
        super(a_frame);
    }
    
    
    public IDialog(Frame a_frame, boolean a_modal)
    {
        super(a_frame, a_modal);
    }
    
    
    public IDialog(Frame a_frame, String a_title)
    {
        super(a_frame, a_title);
    }
    
    
    public IDialog(Frame a_frame, String a_title, boolean a_modal)
    {
        super(a_frame, a_title, a_modal);
    }
}
