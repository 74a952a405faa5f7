/*
 * Provides a wizard page where the user picks the replication log's policy, placement and size.
 * The policy list starts on mirror, the placement list starts on its default, and the size field's
 * default is 5% of the volume rounded up to a whole MB and never below 1 MB. The page listens to
 * the volume selection and recalculates that default only while it is hidden. getLogSize also
 * records the raw text for getLogSizeString.
 */
package cysalio.gui.repltasks;

import cysalio.be.objects.volume.VDPlacement;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.GuiConstants;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IComboBox;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.policytasks.PolicyUtil;
import cysalio.gui.voltasks.VolumeUtil;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.TextFieldComboBox;
import cysalio.gui.widgets.util.CommandDisplayPair;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.Bug;
import cysalio.util.IResource;
import cysalio.util.ISelection;
import cysalio.util.ISize;
import cysalio.util.IUnit;
import cysalio.util.event.SelectionChangedListener;
import cysalio.util.event.SelectionEvent;

import java.awt.Insets;
import java.util.StringTokenizer;

/**
 * Wizard page for the replication log policy, placement and size.
 */
public class ReplicationLogWizardPage extends DialogContentPanel implements
		SelectionChangedListener
{
	TextFieldComboBox log_size_tc;
	IComboBox log_policy_cb = null; // policy's display names
	IComboBox log_placement_cb = null;
	ISelection volume_selection;
	Volume volume;
	ISize smallest_log_volume;
	String size_str;


	/**
	 * Creates a new ReplicationLogWizardPage object.
	 */
	public ReplicationLogWizardPage( Object[] rdata, Volume vol, ISelection volume_selection)
	{
		this.volume_selection = volume_selection;

		if (volume_selection != null)
		{
			// Registering here routes later selection changes to selectionChanged; when no volume
			// is passed in, the first selected one is used.
			volume_selection.addSelectionChangedListener(this);
			if (vol == null)
			{
				vol = (Volume) volume_selection.get(0);
			}
		}
		volume = vol;

		IResource tres = ICommon.task_resource;
		IResource eres = ICommon.resource;
		
		Insets laterInsets = InsetsFactory.getInsets(5, 0, 0, 0);

		smallest_log_volume = new ISize(1 << 20); // 1 MB
	
		int rowIndex = 0;
		int gapX = 0;
		int gapY = 0;

		ILabel log_policy_L = new ILabel(tres
				.getText("replicationLogWizardPage_LOG_POLICY_LABEL"));
		log_policy_cb = new IComboBox(rdata);
		CommandDisplayPair mirror = PolicyUtil.POLICY_MIRROR;
		log_policy_cb.setSelectedItem(mirror);
		placeComponentCaption(log_policy_L, log_policy_cb, gapX, rowIndex++, 1,
				1, laterInsets);

		VDPlacement[] placementItems = VDPlacement.getDisplayItems();
		// logger choice
		ILabel log_placement_L = new ILabel(tres
				.getText("replicationLogWizardPage_LOG_PLACEMENT_LABEL"));
		log_placement_cb = new IComboBox(placementItems);
		log_placement_cb.setSelectedItem(VDPlacement.getDefault());
		placeComponentCaption(log_placement_L, log_placement_cb, gapX, rowIndex++, 1,
				1, laterInsets);
		
		// log size
		
		ILabel log_size_L = new ILabel(tres
				.getText("replicationLogWizardPage_LOG_SIZE_LABEL"));
		
		// Unit index 0 is GB and index 1 is TB; setDefaultLogSize relies on this order when it
		// picks a unit.
		String[] log_volume_size_units = new String[2];
		log_volume_size_units[0] = eres.getText("GB_SIZE_LABEL");
		log_volume_size_units[1] = eres.getText("TB_SIZE_LABEL");
		
		log_size_tc = new TextFieldComboBox(GuiConstants.VOLUME_CAPACITY_TEXTFIELD_LENGTH, 2, log_volume_size_units);
			
		placeComponentCaption(log_size_L, log_size_tc, gapX, rowIndex++, 1, 1, laterInsets);

		if (volume != null)
		{
			setDefaultLogSize(getDefaultLogSize());
		}
		else
			setDefaultLogSize(smallest_log_volume);

}

	
	public String getLogPlacement()
	{
		VDPlacement placement = (VDPlacement) log_placement_cb.getSelectedItem();
		return placement.getCommand();
	}
	
	/**
	 * Returns the selected log policy.
	 * 
	 * @return CommandDisplayPair
	 */
	public CommandDisplayPair getLogPolicy()
	{
		return (CommandDisplayPair) log_policy_cb.getSelectedItem();
	}
	

	/**
	 * Returns the log vol size.
	 */
	ISize getLogSize() throws NumberFormatException
	{
		size_str = log_size_tc.getData(); // Get value from the text field of
		// size (ex., 64)

		if (size_str == null || !validVolumeSize() || size_str.equals(""))
		{
			return null;
		}
		
		StringBuffer sizeBfr = new StringBuffer();
		sizeBfr.append(log_size_tc.getDataForSlate());

		sizeBfr.append(getVolumeSizeUnit()); // append the volume unit
		// (ie., "GB")

		// Convert to ISize
		ISize log_size = new ISize(sizeBfr.toString());

		return log_size;
	}

	
	/**
	 * Check if the volume size contains only one decimal point.
	 */
	boolean validVolumeSize()
	{
		// Splitting on dots counts the parts, and a trailing dot adds one: 1.5 and 5. both give 2
		// and pass, while 1.2.3 and 1.5. both give 3 and fail.
		StringTokenizer st = new StringTokenizer(size_str, ".");
		int decimalCount = st.countTokens();
		if (size_str.endsWith("."))
		{
			decimalCount++;
		}
		if (decimalCount > 2)
		{
			return false;
		} else
		{
			return true;
		}
	}

	String getVolumeSizeUnit()
	{
		String unit_label = log_size_tc.getVolumeUnit(); // get the selected unit label
		return VolumeUtil.getVolumeSizeUnit(unit_label);
	}


	void clearLogSizeField()
	{
		log_size_tc.reset();
	}


	void setLogSizeFocus()
	{
		log_size_tc.requestFocus();
	}

	/**
	 * Returns the size text last read from the log size field.
	 * 
	 * @return String.
	 */
	String getLogSizeString()
	{
		return size_str;
	}

	/**
	 * Process a change in the volume selected.
	 *
	 * @param e
	 */
	public void selectionChanged(SelectionEvent e)
	{
		// While the page is shown, a selection change only logs a warning and leaves the volume
		// and size as they are.
		if (isVisible())
			try
			{
				Bug
						.warn("ReplicationLogWizardPage(selectionChanged):: Selection changed without user intervention from "
								+ volume + " to selection " + e.getSelection());
			} catch (Exception ex)
			{
				Bug.stackTrace(ex);
			}
		else
		{
			// A hidden page adopts the first selected volume and resets the size to its default,
			// or to 1 MB when that element is null.
			Volume selectedVol = (Volume) e.getSelection().get(0);
			if (selectedVol != null)
			{
				volume = selectedVol;

				ISize logSize = getDefaultLogSize();

				setDefaultLogSize(logSize);
			} else
			{
				setDefaultLogSize(smallest_log_volume);
			}
		}
	}
	
	ISize getDefaultLogSize()
	{
		if (volume == null)
			return smallest_log_volume;

		// Taken in MB, a 30 MB volume gives 1.5 MB, which is not whole and rounds up to 2 MB; a
		// 100 MB volume gives exactly 5 MB and stays.
		double volSize = volume.getSize().getSizeValue() / IUnit.MB.getFactor();
		double logSize = volSize * 0.05; // 5% of volume size
		
		logSize = logSize * IUnit.MB.getMultiplier();
		
		if (!ISize.isWholeMB(logSize))
		{
			double ceilMB = Math.floor(logSize / IUnit.MB.getFactor()) + 1;
			logSize = ceilMB * IUnit.MB.getMultiplier();		
		}
			
		// After rounding, this catches a zero result, as from a zero-size volume, and returns the
		// 1 MB minimum.
		if (logSize < (1L << 20)) // return smallest possible log volume size
			return smallest_log_volume;
		
		try
		{
			return new ISize(logSize);
		} catch (Exception e)
		{
			// A conversion failure is logged only when Bug.DEBUGWARN is set, and the method still
			// returns 1 MB.
			if (Bug.DEBUGWARN)
				Bug.warn("Couldn't convert " + logSize + " to Long");
		}
		return smallest_log_volume;
	}
	
	private void setDefaultLogSize(ISize logSize)
	{
		// The number is shown in the size's best unit; the unit box selects TB only when that unit
		// is TB and GB for every other unit.
		IUnit logIUnit = logSize.getBestSizeUnit();
		log_size_tc.setText(logSize.getBestNakedSize());
		if (logIUnit == IUnit.TB)
			log_size_tc.setUnits(1);
		else
			log_size_tc.setUnits(0);
	}

	public void requestFocus()
	{
		// Initial focus goes to the policy list.
		log_policy_cb.requestFocus(); // default focus on policy list
	}

}
