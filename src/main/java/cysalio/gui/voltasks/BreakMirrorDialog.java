/*
 * Breaks one mirror off the first selected volume under a name the user types. The constructor
 * builds a description area and a BreakMirrorPanel. doWork then reads the panel and checks the
 * name against length, character and case rules, and the volume's mirror count against a limit. It
 * sends volume.breakMirror between beforeTask and afterTask and turns a null or failed reply into
 * an error message. Checks that fail or are declined return before any command is sent.
 */
package cysalio.gui.voltasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.volume.Volume;
import cysalio.brand.Brander;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.IStringUtil;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

public class BreakMirrorDialog extends TaskDialog
{
	BreakMirrorPanel breakMirrorPanel = null;
	IFrame parent = null;
	Volume volume;

	public BreakMirrorDialog( IFrame frame,
							  String title,
							  ISelection selection )
	{
		super( frame, title, ISystemUtil.getInstance().isModal(), false, selection );

		// Only the first selected element is used, and it must be a Volume or the cast throws.
		this.volume = (Volume) selection.elementAt( 0 );

		String description = tres.getText( "breakMirrorDialog_DESCRIPTION" );

		showDescriptionArea ( true );
		setDescription( ICommon.images.VOLUME_LG, description );
		hideApply();

		// The panel is kept in a field because doWork reads both names back from it.
		breakMirrorPanel = new BreakMirrorPanel( volume );
		setContentPanel( breakMirrorPanel );
		pack();
		setResizable( false );
	}

	protected Boolean doWork()
	{
		Brander b = Brander.getInstance();

		CommandReply reply;
		String volumeName = breakMirrorPanel.getVolumeName();
		String mirrorName = breakMirrorPanel.getMirrorName();

		// An empty mirror name skips all checks and ends in the missing-name error at the bottom.
		if ( !mirrorName.equals( "" ) )
		{
			int maxNameLength = ICommon.up.getIntPreference( "Volume.maxNameLength" );

			// The limit comes from preferences: with a limit of 32, a 33-character name is
			// rejected and 32 is put into the message.
			if ( mirrorName.length() > maxNameLength )
			{
				Object args[] = { new Integer( maxNameLength ).toString() };
				displayInfoMessage( MessageFormat.format( tres.getText( "breakMirrorDialog_VOLUME_NAME_TOO_LONG" ), args ), tres.getText( "breakMirrorDialog_ERROR_TITLE" ) );
				return IConstants.FALSE;
			}
			if ( !VolumeUtil.isVolumeNameValid( mirrorName ) )
			{
				String invalidChars = ICommon.up.getStringPreference( "Volume.invalidCharacters" );
				Object args[] = { invalidChars };
				displayInfoMessage( MessageFormat.format( tres.getText( "breakMirrorDialog_INVALID_VOLUME_NAME_FORMAT_MESSAGE" ), args ), tres.getText( "breakMirrorDialog_ERROR_TITLE" ) );
				return IConstants.FALSE;
			}
			// Upper case only triggers a confirmation naming the lowercase form; NO aborts, and
			// any other answer goes on with mirrorName as entered.
			if ( IStringUtil.hasUpperCase( mirrorName ) )
			{
				String newname = mirrorName.toLowerCase();
				Object args[] = { mirrorName, newname };
				if ( displayConfirmMessage( MessageFormat.format( tres.getText( "breakMirrorDialog_WARNING_TO_LOWERCASE" ), args ),
											tres.getText( "breakMirrorDialog_CONFIRMATION_TITLE" ),
											false ) == MessageDialogFactory.NO )
				{
					return IConstants.FALSE;
				}
			}
			int mirrorQty = 1;
			try
			{
				// A NumberFormatException from the quantity lookup aborts with a message naming
				// the product.
				mirrorQty = volume.getMirrorQty();
			}
			catch ( NumberFormatException nfe )
			{
				Object args[] = { b.getString( "fullProductName" ) };
				displayInfoMessage( MessageFormat.format( tres.getText( "breakMirrorDialog_ERROR_MIRROR_QTY_EXCEPTION" ), args ), tres.getText( "breakMirrorDialog_ERROR_TITLE" ) );
				return IConstants.FALSE;
			}
			int maxClones = ICommon.up.getIntPreference( "Volume.maxClones" );
			if ( mirrorQty > maxClones )
			{
				Object args[] = { new Integer( mirrorQty ).toString(), new Integer( maxClones ).toString(), b.getString( "longProductName" ) };
				int response = displayConfirmMessage( MessageFormat.format( tres.getText( "breakMirrorDialog_ERROR_MIRROR_QTY_TOO_LARGE" ), args ),
													  tres.getText( "breakMirrorDialog_CONFIRMATION_TITLE" ),
													  false );
				okToEscape = false;
				// Over the clone limit, NO or closing the dialog returns FALSE, and CANCEL returns
				// TRUE without breaking the mirror; any other answer falls through to the command.
				if ( response == MessageDialogFactory.NO || response == MessageDialogFactory.CLOSED )
				{
					return IConstants.FALSE;
				}
				if ( response == MessageDialogFactory.CANCEL )
				{
					return IConstants.TRUE;
				}
			}

			beforeTask();
			reply = volume.breakMirror( mirrorName );
			afterTask();

			// A null reply is reported as a communication error naming the volume shown in the
			// panel.
			if ( reply == null )
			{
				Object args[] = { volumeName };
				displayErrorMessage( MessageFormat.format( tres.getText( "breakMirrorDialog_ERROR_COMMUNICATION_MESSAGE" ), args ), tres.getText( "breakMirrorDialog_ERROR_TITLE" ) );
				return IConstants.FALSE;
			}
			if ( reply.isSuccessful() )
			{
				return IConstants.TRUE;
			}
			else
			{
				// Selected error numbers map to dedicated message keys, and every other number
				// falls to the generic failure message; each message carries the number as text.
				int errorno = reply.getErrorNumber();
				String message = null;
				String err = new Integer( errorno ).toString();
				if ( errorno == 264 )
				{
					Object args[] = { volume.getName(), err };
					message = MessageFormat.format( eres.getText( "volume_BREAK_IN_SYNC_STATE" ), args );
				}
				else if ( errorno == 100 || errorno == 353 )
				{
					Object args[] = { volume.getName(), err };
					message = MessageFormat.format( eres.getText( "volume_INSUFFICIENT_HEALTHY_MIRRORS" ), args );
				}
				else if ( errorno == 260 || errorno == 311 )
				{
					Object args[] = { mirrorName.toLowerCase(), volume.getName(), err };
					message = MessageFormat.format( eres.getText( "volume_BREAK_NAME_EXISTS" ), args );
				}
				else if ( errorno == 301 )
				{
					// The volume limit shown here is read from preferences, not from the reply.
					int maxVolumesNum = ICommon.up.getIntPreference( "Volume.maxVolumeQty" );
					Object args[] = { mirrorName.toLowerCase(), new Integer( maxVolumesNum ).toString(), err };
					message = MessageFormat.format( eres.getText( "volume_MAX_VOLUME_NUMBER" ), args );
				}
				else
				{
					Object args[] = { volume.getName(), err };
					message = MessageFormat.format( tres.getText( "breakMirrorDialog_ERROR_FAILED_MESSAGE" ), args );
				}

				displayErrorMessage( message, tres.getText( "breakMirrorDialog_ERROR_TITLE" ) );
				return IConstants.FALSE;
			}
		}
		else
		{
			displayErrorMessage( tres.getText( "breakMirrorDialog_MISSING_MIRROR_NAME" ), tres.getText( "breakMirrorDialog_ERROR_TITLE" ) );
			return IConstants.FALSE;
		}
	}

	public void helpAction( ActionEvent event )
	{
		// Opens the help topic under the key break_clones.
		displayHelp( "break_clones" );
	}

}
