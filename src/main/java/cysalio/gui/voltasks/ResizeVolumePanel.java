package cysalio.gui.voltasks;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.GuiConstants;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IComboBox;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.TextFieldComboBox;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.Bug;
import cysalio.util.ISize;
import cysalio.util.IStringUtil;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;

/**
This class implements the main panel for the Resize Volume Dialog.
It gathers resize volume information from the user.
<br><br>
Main components include:<br>
<ul>
   <li>Combo box - allow user to select either extend by percentage,
		extend by total size, or extend by size</li>
   <li>TextFieldComboBox - allow user to enter volume size or 
		pick from recently entered volume sizes.
</ul>
*/
class ResizeVolumePanel extends DialogContentPanel
							implements ActionListener
{

	/**
	 * Choice of how the entered number is read. The entry at index percent_item is the percentage
	 * mode; the others take a size with units.
	 */
	private IComboBox increase_type_CB = null;
	
	private TextFieldComboBox volume_size_CB = null;

	private ILabel volume_size_value = null;
	
	private ResizeVolumeDialog resizeVolumeDialog = null;

	/**
	Initial value; replaced in the constructor.
	*/
	private String selectedStr = "=";
	/**
	 * Index of the percentage entry in increase_type_CB. actionPerformed compares the selected
	 * index against it, so it must match the position of the percent item in the items array.
	 */
	private int percent_item;

	private String    addstr;
	private String addtostr;
	private String addpercentstr;
	private String decimal_sep_str;

	private String currentVolumeSize = null;

	private Volume volume;

/**
@param dialog The dialog containing this panel.
@param object The volume to resize.
*/
	public ResizeVolumePanel(ResizeVolumeDialog dialog, ManagedObject object)
	{
		super ();

		this.volume = (Volume)object;
		resizeVolumeDialog = dialog;

		selectedStr = tres.getText( "resizeVolume_ADD" );

		char c;
		// The decimal separator comes from a DecimalFormat for the default locale and is kept as a
		// one-character string.
		DecimalFormat df = new DecimalFormat();
			DecimalFormatSymbols dfs = df.getDecimalFormatSymbols();
			c = dfs.getDecimalSeparator();
		decimal_sep_str = (new Character(c)).toString();

		addstr       = tres.getText ( "resizeByAdd_DESCRIPTION" );
		addtostr     = tres.getText ( "resizeByAddTO_DESCRIPTION" );
		addpercentstr= tres.getText ( "resizeByPercentage_DESCRIPTION" );

		int x = 0;
		int y = 0;
		Insets insets = InsetsFactory.getInsets(2, 0, 0, 0);
		
		placeComponentCaption( 
				new ILabel(tres.getText("resizeVolumeDialog_VOLUME_NAME_LABEL")),
				new ILabel(getVolumeName()), x, y++, 1, 1, insets);

		placeComponentCaption( 
				new ILabel(" "),
				new ILabel(" "), x, y++, 1, 1, insets);
		
		ILabel current_volume_size_label = new ILabel(tres.getText("resizeVolumeDialog_CURRENT_SIZE_LABEL"));

		// Captured once here. The label and the fallback text in calculateVolumeSize keep this
		// value even if the volume's size changes while the dialog is open.
		currentVolumeSize = volume.getSize().getBestSize(); 

		placeComponentCaption( 
							  current_volume_size_label,
							  new ILabel(currentVolumeSize), x, y++, 1, 1, insets);

		String[] items = new String[3];

		items[0] = tres.getText ( "resizeVolume_ADD" );
		items[1] = tres.getText ( "resizeVolume_ADD_TO" );
		items[2] = tres.getText ( "resizeVolume_ADD_BY_PERCENT" );

		// Must equal the index of the resizeVolume_ADD_BY_PERCENT item set just above.
		percent_item = 2;
		
		increase_type_CB = new IComboBox (items);

		// Changing the mode recalculates the total and switches the units chooser on or off.
		increase_type_CB.addActionListener(this);

		placeComponentCaption(
			new ILabel(tres.getText("resizeVolumeDialog_TYPE_LABEL")),
			increase_type_CB,x,y++,1,1, insets);

		ILabel volume_size_label = new ILabel(tres.getText("resizeVolumeDialog_VOLUME_SIZE_LABEL"), 
											  4);
		volume_size_CB = new TextFieldComboBox (GuiConstants.VOLUME_CAPACITY_TEXTFIELD_LENGTH, 2);

		VolumeSizeAction vsa = new VolumeSizeAction();
		
		VolumeSizeKeyAction keya = new VolumeSizeKeyAction();

		// Typing in the field and picking a recent size both recalculate the total shown at the
		// bottom.
		volume_size_CB.getNumTextField().addKeyListener(keya);
		volume_size_CB.getComboBox().addActionListener(vsa);

		placeComponentCaption(
							  volume_size_label,
							  volume_size_CB,
							  x, y, 1, 1, insets);  // do not increment y yet

		// Blank spacer rows
		placeComponentCaption( new ILabel(" "), new ILabel(" "), x, y++, 1, 1, insets);
		placeComponentCaption( new ILabel(" "), new ILabel(" "), x, y++, 1, 1, insets);

		placeSeparator ();

		placeComponentCaption( new ILabel(" "), new ILabel(" "), x, y++, 1, 1, insets);
		
		ILabel volume_size_final_label = new ILabel(tres.getText("resizeVolumeDialog_TOTAL_SIZE_LABEL"),
													4);

		// The total shows the current size until a valid entry is made.
		volume_size_value = new ILabel ( volume.getSize().getBestSize() );

		placeComponentCaption (
							   volume_size_final_label,
							   volume_size_value, x, y++, 1, 1,insets);

	}  // constructor


	/////////////////////////////////////////////////////////////////////////////////
	//
	/**
	@returns the current volume size.
	*/
	public String getCurrentVolumeSize ()
	{
		return currentVolumeSize;
	}


	/////////////////////////////////////////////////////////////////////////////////
	//
	/**
	@returns the current volume size value.
	*/
	public double getCurrentVolumeSizeValue ()
	{
		return volume.getSizeValue();
	}


	/////////////////////////////////////////////////////////////////////////////////
	//
	/**
	@returns the current volume size object.
	*/
	public ISize getCurrentVolumeSizeObject ()
	{
		return volume.getSize();
	}


	/////////////////////////////////////////////////////////////////////////////////
	//
	/**
	Get the volume size.
	<br><br>
	@return Volume size in double type.
	*/
	public double getVolumeSize()
	{
		return volume_size_CB.getDataForSlate ();
	}

	/////////////////////////////////////////////////////////////////////////////////
	//
	/**
	Get the volume name.
	<br><br>
	@return The volume name
	*/
	private String getVolumeName ()
	{
		return volume.getName();
	}



	/////////////////////////////////////////////////////////////////////////////////
	//
	/**
	Get the DNS name.
	<br><br>
	@return The DNS name
	*/
	private String getDnsName ()
	{
		return volume.getDnsName();
	}


	/////////////////////////////////////////////////////////////////////////////////
	//
	/**
	Get the volume size units.
	<br><br>
	@return Volume units as a string.
	*/
	public String getVolumeUnit()
	{
		return VolumeUtil.getVolumeSizeUnit(volume_size_CB.getVolumeUnit());
	}


	/////////////////////////////////////////////////////////////////////////////////
	//
	/**
	Calculate the volume size.
	<br><br>
	*/
	public void calculateVolumeSize( )
	{
		// This is null when the entry could not be turned into a size. The message has already
		// been shown by then.
		ISize newSize = getTotalSizeHandleExceptions();
		if (newSize != null)
		{
			String fullSize;
			fullSize = newSize.getBestSize(ICommon.resource.getText("SIZE_COMMAND"));
			volume_size_value.setToolTipText(fullSize);
			// The label is cut to 25 characters. The tooltip keeps the full text.
			if(fullSize.length() > 25)
			{
				fullSize = IStringUtil.truncateString(fullSize, 25);
			}
			volume_size_value.setText(fullSize);
		}
		else
		{
			// On bad input the total reverts to the current size text.
			volume_size_value.setToolTipText(getCurrentVolumeSize());
			volume_size_value.setText(getCurrentVolumeSize());
		}
	}


	/////////////////////////////////////////////////////////////////////////////////
	//
	/**
	Get the total volume size.
	<br><br>
	@return volume total size
	*/
	public ISize getTotalSizeOnAction()
	{
		// Sets the combo's enabled state and the information message for the chosen mode, then
		// computes the total. The percentage mode disables the combo list. With no selection it
		// returns null without computing.
		selectedStr = (String)increase_type_CB.getSelectedItem();
		if (selectedStr==null)
		{		
			String message = tres.getText ( "resizeMissing_DESCRIPTION" );
			resizeVolumeDialog.setInformationMessage ( message );
			return null;
		}
		else if (selectedStr.equals(tres.getText( "resizeVolume_ADD_TO")))
		{
			volume_size_CB.setComboEnabled(true);
			resizeVolumeDialog.setInformationMessage ( addstr );
		}
		else if (selectedStr.equals(tres.getText( "resizeVolume_ADD")))
		{
			volume_size_CB.setComboEnabled(true);
			resizeVolumeDialog.setInformationMessage ( addtostr );
		}
		else if (selectedStr.equals(tres.getText( "resizeVolume_ADD_BY_PERCENT")))
		{
			volume_size_CB.setComboEnabled(false);
			resizeVolumeDialog.setInformationMessage ( addpercentstr );
		}

		return getTotalSizeHandleExceptions();
	}

	/////////////////////////////////////////////////////////////////////////////////
	//
	/**
	Get the total volume size, handling exceptions.
	<br><br>
	@return volume total size
	*/
	private ISize getTotalSizeHandleExceptions()
	{
		ISize	current_size = null;

		// Every exception, not only NumberFormatException, is reported with the number-format
		// message and turned into null. This includes a null mode selection in getTotalSize.
		try
		{
			current_size = getTotalSize();
		}
		catch (Exception e)
		{
			// number format exception, so skip this step.
			displayInfoMessage(tres.getText("resizeVolumeDialog_NUMBER_FORMAT_MESSAGE"), 	
							   tres.getText("resizeVolumeDialog_ERROR_TITLE"));
			return null;
		}

		return current_size;
	}


	/////////////////////////////////////////////////////////////////////////////////
	//
	/**
	Get the total volume size, handling and displaying errors.
	<br><br>
	@return volume total size, or ISize.EMPTY_SIZE if problems
	*/
	public ISize getTotalSizeHandleErrors()
	{
		// A resize must strictly grow the volume. A total under 1.0, or one equal to or below the
		// current size, is rejected with a message and EMPTY_SIZE. For example, entering 0 in the
		// resizeVolume_ADD_TO mode gives a total equal to the current size, so it is refused.
		ISize current_size = getTotalSizeHandleExceptions();

		if (current_size == null)
		{
			return ISize.EMPTY_SIZE;
		}

		if (current_size.getSizeValue() < 1.0)
		{
			displayInfoMessage(tres.getText("resizeVolumeDialog_ERROR_SIZE_TOO_SMALL_2"),
							   tres.getText("resizeVolumeDialog_ERROR_TITLE"));
			return ISize.EMPTY_SIZE;
		}
		else if (current_size.getSizeValue() <= getCurrentVolumeSizeObject().getSizeValue())
		{
			String[] args = new String[1];
			args[0] = getCurrentVolumeSizeObject().getBestSize();
			
			displayInfoMessage(MessageFormat.format(tres.getText("resizeVolumeDialog_ERROR_SIZE_TOO_SMALL_3"), args), 		
							   tres.getText("resizeVolumeDialog_ERROR_TITLE"));
			return ISize.EMPTY_SIZE;		
		}

		return current_size;
	}



	/////////////////////////////////////////////////////////////////////////////////
	//
	/**
	Get the total volume size.
	<br><br>
	@return volume total size
	*/
	public ISize getTotalSize()
		throws NumberFormatException
	{
		// Builds "<number> <unit>" text and parses it into an ISize. This puts the entered amount
		// in the same size units as the current size. For example, an entry of 5 appends as "5.0 "
		// followed by the unit text.
		StringBuffer buff = new StringBuffer();
		String extend = (String)increase_type_CB.getSelectedItem();
		double current_size = 0.0;
		double increase_size = 0.0;

		increase_size = getVolumeSize();

		ISize currVolSize = getCurrentVolumeSizeObject();

		buff.setLength(0);
		buff.append(increase_size);
		buff.append(" ");
		buff.append(getVolumeUnit());
		
		ISize toAdd = new ISize(buff.toString());
		
		// extend is null when nothing is selected. The call below then throws, and
		// getTotalSizeHandleExceptions reports that as bad input.
		if (extend.equals(tres.getText("resizeVolume_ADD_TO")))
		{
			// In this mode the entered amount is added to the current size.
			current_size = currVolSize.getSizeValue() + toAdd.getSizeValue();
		}
		else if (extend.equals(tres.getText("resizeVolume_ADD")))
		{
			// In this mode the entered amount becomes the new total.
			current_size = toAdd.getSizeValue();
		}
		else if (extend.equals(tres.getText("resizeVolume_ADD_BY_PERCENT")))
		{
			double base_size = currVolSize.getSizeValue();
			// The unit is ignored here and the number is a percentage of the current size. For
			// example, a current value of 200 with an entry of 25 gives 200 + 50 = 250.
			double change_size = base_size * (increase_size / 100.0);
		  	current_size = base_size + change_size;
		}
		else
		{
			// For an unknown mode current_size stays 0.0, so the result fails the under-1.0 check
			// in getTotalSizeHandleErrors.
			if (Bug.DEBUGWARN) Bug.warn ("extend type is incorrect: " + extend );
		}
		
		return new ISize(current_size);
	}


	/////////////////////////////////////////////////////////////////////////////////
	//
	/**
	Handle the "action performed".
	<br><br>
	@param e Action event.
	*/
	public void actionPerformed(ActionEvent e)
	{
	  	calculateVolumeSize();
		// The units chooser is disabled in percentage mode because the number carries no unit
		// there.
		if (increase_type_CB.getSelectedIndex() == percent_item)
		{
			volume_size_CB.setUnitsEnabled(false);
		}
		else
		{
			volume_size_CB.setUnitsEnabled(true);
		}
	}

	/**
	Listens for key events as the TextFieldComboBox size is typed.
	Updates the volume size.
	*/
	class VolumeSizeKeyAction extends KeyAdapter
	{
		public void keyReleased(KeyEvent e)
		{
			// Escape skips the recalculation and the component update.
			if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
			{
				return;
			}
			calculateVolumeSize();
			volume_size_CB.enableDisableComponent();		
		}
	}

	/**
	Listens for action events as the values are picked from the TextFieldComboBox size.
	Updates the volume size.
	*/
	class VolumeSizeAction implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			calculateVolumeSize();
		}
	}

}  // class ResizeVolumePanel
