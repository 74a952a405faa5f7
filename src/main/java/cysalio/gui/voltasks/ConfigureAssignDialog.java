/*
 * Edits which initiators are assigned to the first selected volume. When the volume's realm role
 * is vsadmin, the constructor picks the NVR description, help key and texts; it then loads a
 * ConfigureAssignInitiatorPanel. doWork compares the panel's chosen rows with the volume's current
 * assignments and warns on several read-write initiators. It assigns each chosen initiator that is
 * new or whose access key or mode changed, unassigning the old entry first where needed. It then
 * unassigns every original initiator no longer chosen. Two private handlers turn each reply into
 * TRUE, or into an error message and FALSE.
 */
package cysalio.gui.voltasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.initiator.AssignedInitiator;
import cysalio.be.objects.initiator.Initiator;
import cysalio.be.objects.volume.Volume;
import cysalio.brand.Brander;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.Bug;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.ImageIcon;

public class ConfigureAssignDialog extends TaskDialog
{
	ConfigureAssignInitiatorPanel assignPanel = null;
	Volume volume;

	private String help_key = null;
	private Brander brander = Brander.getInstance();
	/**
	 * Set once in the constructor; it selects the NVR variants of titles and messages throughout.
	 */
	private boolean isVSAdmin = false;
	/**
	 * Title for the later error messages; doWork sets it before any handler can use it.
	 */
	private String wtitle = "";

	public ConfigureAssignDialog( IFrame frame, String title, ISelection selection, boolean assign_snapshot )
	{
		// Delegates with the volume icon, the generic description and the assign_volumes help key.
		this( frame, title, selection, ICommon.images.VOLUME_LG, tres.getText( "configureAssignDialog_DESCRIPTION" ), "assign_volumes", false );
	}

	public ConfigureAssignDialog( IFrame frame, String title, ISelection selection, ImageIcon volumeIcon, String description, String help_key, boolean assign_snapshot )
	{
		super( frame, title, ISystemUtil.getInstance().isModal(), false, selection );

		this.volume = (Volume) selection.elementAt( 0 );

		// The vsadmin role overrides both the given description and help key.
		if ( volume.getRealm().getUserRoleValue().equals( "vsadmin" ) )
		{
			isVSAdmin = true;
			description = tres.getText( "configureAssignDialog_NVR_DESCRIPTION" );
			this.help_key = "assign_nvr_volumes";
		}
		else
			this.help_key = help_key;
		showDescriptionArea( true );
		setDescription( volumeIcon, description );
		hideApply();

		assignPanel = new ConfigureAssignInitiatorPanel( volume, true, assign_snapshot );
		assignPanel.setPreferredSize( new Dimension( 500, 250 ) );

		setContentPanel( assignPanel );
		assignPanel.addFocusTraversalPolicy();

		pack();
		setResizable( false );
		pack();
		// Called last, after the panel exists, so the panel buttons are reached too.
		enableDisableComponents( false );
	}

	public void enableDisableComponents( boolean isEnableComponents )
	{
		super.enableDisableComponents( isEnableComponents );

		// assignPanel is null until the constructor creates it, so calls made before that only
		// reach the base class.
		if ( assignPanel != null )
		{
			// The panel buttons follow the flag only while the table holds no data; otherwise they
			// keep their state.
			if ( !assignPanel.hasTableData() )
			{
				assignPanel.enableAddButton( isEnableComponents );
				assignPanel.enableRemoveButton( isEnableComponents );
				assignPanel.enableAddAllButton( isEnableComponents );
				assignPanel.enableRemoveAllButton( isEnableComponents );
				assignPanel.enableAddObjectButton( isEnableComponents );
			}
		}
	}

	protected Boolean doWork()
	{
		String name = volume.getName();
		ManagedObject[] initiators = assignPanel.getChosenRows();
		ArrayList originalInitiators = assignPanel.getOriginalInitiators();
		ArrayList currentInitiators = new ArrayList();

		ArrayList assignedInitiators = volume.getAssignedInitiators();

		int num_multiples_rw = 0;

		// This first pass only counts. A chosen Initiator with an empty or null access key is
		// treated as ReadWrite, and Replica mode is left out. For example, rows keyed ReadWrite,
		// null and ReadWrite with Replica mode give a count of 2, which triggers the warning.
		for ( int jz = 0; jz < initiators.length; jz++ )
		{
			if ( initiators[jz] instanceof Initiator )
			{
				Initiator curr_initiator = (Initiator)( initiators[jz] );
				String accessKey = curr_initiator.getAccessKey();
				String mode = curr_initiator.getMode();
				if ( accessKey == null || accessKey.equals( "" ) )
				{
					accessKey = "ReadWrite";
				}

				if ( accessKey.equals( "ReadWrite" ) && !mode.equals( "Replica" ) )
				{
					num_multiples_rw += 1;
				}
			}
		}

		wtitle = tres.getText( "configureAssignDialog_WARNING_TITLE" );
		if ( isVSAdmin )
			wtitle = tres.getText( "configureNVRAssignDialog_ERROR_TITLE" );

		// On the warning, NO or closing returns FALSE and CANCEL returns TRUE with nothing
		// changed; any other answer carries on.
		if ( num_multiples_rw >= 2 )
		{
			String title = wtitle;

			Object args[] = { volume.getName() };

			String msg = tres.getText( "configureAssignDialog_WARNING_MULTIPLE_RW_MESSAGE" );
			if ( isVSAdmin )
				msg = tres.getText( "configureAssignDialogNVR_WARNING_MULTIPLE_RW_MESSAGE" );
			int response = displayConfirmMessage( MessageFormat.format( msg, args ), title, false, true );

			if ( response == MessageDialogFactory.NO || response == MessageDialogFactory.CLOSED )
			{
				return IConstants.FALSE;
			}

			if ( response == MessageDialogFactory.CANCEL )
			{
				return IConstants.TRUE;
			}
		}

		boolean force = true;

		// This second pass does the work, one chosen Initiator at a time, in table order.
		for ( int i = 0; i < initiators.length; i++ )
		{
			if ( initiators[i] instanceof Initiator )
			{
				Initiator curr_initiator = (Initiator)( initiators[i] );

				// Recorded before the name check, so a nameless row still counts as current and is
				// not unassigned in the final loop.
				currentInitiators.add( curr_initiator );

				String accessKey = curr_initiator.getAccessKey();
				String mode = curr_initiator.getMode();
				if ( accessKey == null || accessKey.equals( "" ) )
				{
					accessKey = "ReadWrite";
				}

				if ( accessKey.equals( "ReadWrite" ) )
				{
					num_multiples_rw += 1;
				}

				// A missing name shows an error but does not stop the loop; the row is simply
				// skipped.
				if ( curr_initiator == null || curr_initiator.getName() == null || curr_initiator.getName().equals( "" ) )
				{
					String msg = tres.getText( "configureAssignDialog_MISSING_INITIATOR_MESSAGE" );
					String title = tres.getText( "configureAssignDialog_MISSING_INITIATOR_TITLE" );
					if ( isVSAdmin )
					{
						msg = tres.getText( "configureAssignDialogNVR_MISSING_INITIATOR_MESSAGE" );
						title = tres.getText( "configureAssignDialogNVR_MISSING_INITIATOR_TITLE" );
					}
					displayErrorMessage( msg, title );
				}
				else
				{
					CommandReply reply = null;
					AssignedInitiator initiator = null;

					// If an existing assignment of this initiator has a different access key and
					// its volume is connected, the run stops with an error before anything is
					// changed for this row.
					for ( int j = 0; j < assignedInitiators.size(); j++ )
					{
						initiator = (AssignedInitiator)assignedInitiators.get( j );
						String iaccessKey = initiator.getAccessKey();
						if ( initiator.equals( curr_initiator ) && !iaccessKey.equals( accessKey ) )
						{
							Volume initiatorVolume = initiator.getAssignedVolume();
							if ( initiator.getVolumeConnected() )
							{
								Object args[] = { initiator.getName() };
								String msg = tres.getText( "configureAssignDialog_SESSION_OPEN_INITIATOR_MESSAGE" );
								String title = tres.getText( "configureAssignDialog_MISSING_INITIATOR_TITLE" );
								if ( isVSAdmin )
									title = tres.getText( "configureAssignDialogNVR_MISSING_INITIATOR_TITLE" );
								displayErrorMessage( MessageFormat.format( msg, args ), title );
								return IConstants.FALSE;
							}
						}
					}

					// found stays false when the initiator has no assignment or its old entry was
					// removed, so the assign call below recreates it.
					boolean found = false;
					for ( int j = 0; j < assignedInitiators.size(); j++ )
					{
						initiator = (AssignedInitiator)assignedInitiators.get( j );
						String iaccessKey = initiator.getAccessKey();
						String imode = initiator.getMode();

						if ( initiator.equals( curr_initiator ) )
						{
							// Same access key and same mode means the assignment already matches
							// and is left alone.
							if ( iaccessKey.equals( accessKey ) )
							{
								if ( !imode.equals( mode ) )
								{
									// Mode changed: unassign here, then assign again below
									beforeTask();
									reply = volume.unassign( initiator.getId() );
									setDefaultCursor();
									break;
								}
								found = true;
								break;
							}
							// With a different access key, the old entry is removed by name only
							// if its assigned volume or assigned snapshot is this volume and it is
							// not connected. A connected one stops the run.
							Volume initiatorVolume = initiator.getAssignedVolume();

							if ( !volume.same( initiatorVolume ) )
							{
								initiatorVolume = initiator.getAssignedSnapshot();
							}

							if ( volume.same( initiatorVolume ) )
							{
								if ( !initiator.getVolumeConnected() )
								{
									beforeTask();
									reply = initiatorVolume.unassign( initiator.getName() );
									setDefaultCursor();
									break;
								}
								Object args[] = { initiator.getName() };
								String msg = tres.getText( "configureAssignDialog_SESSION_OPEN_INITIATOR_MESSAGE" );
								String title = tres.getText( "configureAssignDialog_MISSING_INITIATOR_TITLE" );
								if ( isVSAdmin )
									title = tres.getText( "configureAssignDialogNVR_MISSING_INITIATOR_TITLE" );
								displayErrorMessage( MessageFormat.format( msg, args ), title );
								return IConstants.FALSE;
							}
							// An entry that points at neither this volume nor its snapshot is only
							// logged, and the scan goes on.
							Bug.warn( "ConfigureAssignDialog: cannot find assigned volume or snapshot, volume=" + volume + ", vol=" + initiatorVolume );
						}
					}

					if ( !found )
					{
						beforeTask();
						reply = volume.assign( curr_initiator.getId(), accessKey, mode, force );
						setCancelEnabled( true );
						setDefaultCursor();
						// This assign reply is checked. TRUE moves to the next row, and FALSE ends
						// doWork with the message already shown.
						Boolean b = assignVolumeErrorHandler( reply, name, curr_initiator );
						if ( b )
						{
							continue;
						}
						else
						{
							return b;
						}
					}
				}
			}
		}
		// Removes originals that were not chosen, matched through contains and so through equals.
		// For example, original {A, B} and chosen {B, C} assign C above and unassign A here. The
		// first failure ends the run.
		int i = 0;
		while ( i < originalInitiators.size() )
		{
			Initiator item = (Initiator)originalInitiators.get( i );
			if ( !currentInitiators.contains( item ) )
			{
				beforeTask();
				CommandReply reply = volume.unassign( item.getId() );
				afterTask();

				Boolean b = unassignVolumeErrorHandler( reply, name, item );
				if ( !b )
				{
					return b;
				}
			}
			i++;
		}
		return IConstants.TRUE;
	}

	private Boolean unassignVolumeErrorHandler( CommandReply reply, String name, Initiator item )
	{
		// A null reply is reported as a communication failure and also logged through Bug.warn.
		if ( reply == null )
		{
			Object args[] = { name, item.getName() };
			String msg = tres.getText( "configureAssignDialog_UNASSIGN_ERROR_COMMUNICATION_MESSAGE" );

			displayErrorMessage( MessageFormat.format( msg, args ), wtitle );
			Bug.warn( "ConfigureAssignDialog: command reply is null for assign" );
			return IConstants.FALSE;
		}
		if ( !reply.isSuccessful() )
		{
			int errno = reply.getErrorNumber();
			String err = new Integer( errno ).toString();
			String msg = null;

			// Error 308 gets its own message carrying the initiator, volume and number; any other
			// number uses the generic unassign failure text.
			if ( errno == 308 )
			{
				Object args[] = { item.getName(), name, err };
				String message = eres.getText( "volume_CONNECTED_UNASSIGN_FAILURE" );
				if ( isVSAdmin )
				{
					message = eres.getText( "nvr_CONNECTED_UNASSIGN_FAILURE" );
				}
				msg = MessageFormat.format( message, args );
			}
			else
			{
				Object args[] = { name, item.getName() };
				String message = tres.getText( "configureAssignDialog_UNASSIGN_ERROR_FAILED_MESSAGE" );
				if ( isVSAdmin )
				{
					message = tres.getText( "configureAssignDialog_UNASSIGN_NVR_ERROR_FAILED_MESSAGE" );
				}
				msg = MessageFormat.format( message, args );
			}
			displayErrorMessage( msg, wtitle );
			return IConstants.FALSE;
		}
		return IConstants.TRUE;
	}

	private Boolean assignVolumeErrorHandler( CommandReply reply, String name, Initiator curr_initiator )
	{
		// Mirrors unassignVolumeErrorHandler for assign replies. A null reply means a
		// communication error and success gives TRUE; error 308 gives a specific message and any
		// other number a generic one, both with FALSE.
		if ( reply == null )
		{
			Object args[] = { name, curr_initiator.getName() };
			String msg = tres.getText( "configureAssignDialog_ASSIGN_ERROR_COMMUNICATION_MESSAGE" );
			displayErrorMessage( MessageFormat.format( msg, args ), wtitle );

			return IConstants.FALSE;
		}
		if ( reply.isSuccessful() )
		{
			return IConstants.TRUE;
		}
		else
		{
			int errno = reply.getErrorNumber();
			String err = new Integer( errno ).toString();
			String msg = null;

			if ( errno == 308 )
			{
				Object args[] = { curr_initiator.getName(), name, err };
				String message = eres.getText( "volume_CONNECTED_UNASSIGN_FAILURE" );
				if ( isVSAdmin )
				{
					message = eres.getText( "nvr_CONNECTED_UNASSIGN_FAILURE" );
				}
				msg = MessageFormat.format( message, args );
			}
			else
			{
				Object args[] = { name, curr_initiator.getName() };
				String message = tres.getText( "configureAssignDialog_ERROR_FAILED_MESSAGE" );
				if ( isVSAdmin )
				{
					message = tres.getText( "configureNVRAssignDialog_ERROR_FAILED_MESSAGE" );
				}
				msg = MessageFormat.format( message, args );
			}
			displayErrorMessage( msg, wtitle );
			return IConstants.FALSE;
		}
	}

	public void helpAction( ActionEvent event )
	{
		// help_key was fixed in the constructor, where the vsadmin role forces assign_nvr_volumes.
		displayHelp( help_key );

	}

}
