package cysalio.gui.main;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.disk.LogicalUnit;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.lutasks.LogicalUnitUtil;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.Bug;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;

/**

   Create a new LogicalUnit configuration dialog.  This dialog makes sure that
   at least two LUs are selected by the user before turning the LU into NATIVE.

**/
public class InitialConfigureLogicalUnitDialog extends TaskDialog
{
    LogicalUnitConfigurationPanel configPanel = null;
    Realm realm = null;
    /**
     * Handed to the configuration panel. doWork sets every entry to NATIVE, so each entry must be
     * a LogicalUnit.
     */
    ISelection internal_selection = new ISelection();

    public InitialConfigureLogicalUnitDialog( IFrame parent, // parent
    					  String ttl,  // title
					  ISelection is, // external_selection 
					  Realm rlm,    // realm tied to the selection 
					  ArrayList al  // realm's realmvol children
    					  )
    {
        // Pass up the chain
	super( parent, ttl, ISystemUtil.getInstance().isModal(), 
	       false,
	       is );   // external selection

        // With no realm, the dialog is left without a description or content panel.
        if ( rlm == null )
        {
	    Bug.warn( "Realm is null for LogicalUnitConfigurationDialog: return" );
	    return;
        }

	String desc = tres.getText("initialConfigureLogicalUnitDialog_DESCRIPTION");

        // We have a description area
        showDescriptionArea( true );
        // Init our description
        setDescription( ImageList.REALM_LG, desc );

	// Simple dialog without "Apply" active
	hideApply();

        // Create the actual configuration panel
	configPanel = new LogicalUnitConfigurationPanel( rlm, al, internal_selection );

	// All initialized and ready to go baby!
	setContentPanel( configPanel );

	// Do an initial pack so we can determing size
	pack();
	pack();

        // Disable resizing
        setResizable( false );
    }

    /**
     * Sets every selected logical unit to NATIVE.
     *
     * @return Boolean.TRUE if the specified task completed 
     *         successfully, Boolean.FALSE if not.
     */
    protected Boolean doWork()
    {
        // If the user hasn't selected at least two, return with error
        if ( internal_selection.size() < 2 ) {
	    // With fewer than two selected, nothing is changed and the dialog reports FALSE.
	    displayInfoMessage( tres.getText("initialConfigureLogicalUnitDialog_TOO_FEW_ERROR"), 
				tres.getText("initialConfigureLogicalUnitDialog_WARNING_TITLE"));
	    return IConstants.FALSE;
        }

	// Or, the user is turning on NATIVE and hasn't read/understood
	// what that means... confirm with him/her
	int ok_to_go = displayConfirmMessage( tres.getText("initialConfigureLogicalUnitDialog_NATIVE_WARNING_MESSAGE"), 
					     tres.getText("initialConfigureLogicalUnitDialog_CONFIRM_TITLE"),
					     false);

        // Only a valid exit from the dialog may escape
	okToEscape = false;
	// 2 and 5 end with FALSE and 4 with TRUE, all without touching any unit. Any other answer goes
	// on to the update loop.
	switch ( ok_to_go )
	{
	case MessageDialogFactory.NO:
	case MessageDialogFactory.CLOSED:
	    return IConstants.FALSE;	    
	case MessageDialogFactory.CANCEL:
	    return IConstants.TRUE;
	}
	
	// Confirmed: set each selected logical unit to NATIVE
        for ( int i=0; i < internal_selection.size(); i++ )
        {
	    // Get the logical unit
            LogicalUnit lu = (LogicalUnit) internal_selection.get(i);

            // Each command is bracketed by beforeTask and afterTask.
            beforeTask();

	    // Now set the NATIVE flag and check for errors
	    CommandReply cr = lu.setLUType( LogicalUnitUtil.NATIVE.getCommand() );

	    afterTask();

            String basic_error_title = tres.getText("initialConfigureLoicalUnitDialog_ERROR_TITLE");
	    // The first failure ends the loop. Units set earlier in the selection stay NATIVE.
	    if ( cr == null )
	    {
		String[] lts = { lu.getName() };
		displayErrorMessage( MessageFormat.format( tres.getText( "initialConfigureLogicalUnitDialog_ERROR_COMMUNICATION_MESSAGE" ), lts ),
                                     basic_error_title);
		return IConstants.FALSE;
	    }
            else if ( cr.isSuccessful() == false )
            {
                String error_text = null;
		int error = cr.getErrorNumber();
                String num_s = (new Integer(error)).toString();

		// Error 557: Logical Unit is too small to be set NATIVE
		if ( error == 557 )
                {
                    // The 557 message gets the unit name and the number; the 559 message gets only
                    // the number.
                    String[] lts = { lu.getName(), (new Integer(error)).toString() };
                    error_text = MessageFormat.format(ICommon.error_resource.getText( "logicalunit_" + "TOO_SMALL" ), lts);
                }
                else if ( error == 559 )
                {
                    // Error 559: Logical Unit is OFFLINE, cannot set to RO/RW/NATIVE
                    String[] lts = { (new Integer(error)).toString() };
                    error_text = MessageFormat.format(ICommon.error_resource.getText( "logicalunit_" + "OFFLINE_CANT_SET" ), lts);
                }
                else
                {
                    String[] lts = { lu.getName(), (new Integer(error)).toString() };
                    error_text = MessageFormat.format(ICommon.task_resource.getText("initialConfigureLogicalUnitDialog_ERROR_FAILED_TYPE_MESSAGE"), lts);
                }
                if ( error_text != null )
                {
                    displayErrorMessage( error_text, ICommon.task_resource.getText( "setLogicalUnitDialog_ERROR_TITLE" ) );
                    return IConstants.FALSE;
                }
            }
        }

	return IConstants.TRUE;
    }

    /**
     * Shows the help topic for configuring logical units.
     *
     * @param actionEvent The action event that resulted from the user
     *        clicking the help button.
     */
    public void helpAction( ActionEvent actionEvent )
    {
        displayHelp("realm.configLogicalUnits");
    }
   
}
