/*
 * Re-sorts the volumes shown in a VolumeViewPanel by name, size or policy. Each instance is bound
 * to one sort kind by a resource-key prefix, which supplies its name, tooltip and help. When run,
 * it removes every volume from the panel and adds them back under the matching sort key.
 */
package cysalio.gui.voltasks;

import cysalio.be.objects.volume.Volume;
import cysalio.gui.volview.VolumeViewPanel;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.Action;

public class SortVolumeAction extends BaseAction
{
	/**
	The volume view panel whose volumes are sorted.
	*/
	private Component volumeViewPanel       = null;

	/**
	Prefix of the resource keys for this action.
	*/
	private String resource_tag = null;

	public SortVolumeAction(Component parent,
							ISelection selection)
	{
		this(parent, selection, "sortVolumeAction_SORT_BY_NAME_");
	}

	public SortVolumeAction(Component parent,
							 ISelection    selection,
							 String        resource_tag)
	{
		// Keys are the prefix plus NAME, TOOLTIP or HELP; the default prefix gives
		// sortVolumeAction_SORT_BY_NAME_NAME, sortVolumeAction_SORT_BY_NAME_TOOLTIP and
		// sortVolumeAction_SORT_BY_NAME_HELP.
		super(parent, resource_tag + "NAME", selection);


		this.resource_tag = resource_tag;
		this.volumeViewPanel    = parent; 

		// now put in some custom action attributes
		putValue(Action.SHORT_DESCRIPTION,			// TOOLTIP
			task_resource.getText(resource_tag + "TOOLTIP"));

		putValue(Action.LONG_DESCRIPTION,
			task_resource.getText(resource_tag + "HELP"));
	}

	public void actionPerformed(ActionEvent e)
	{
		if(volumeViewPanel instanceof VolumeViewPanel)
		{
			VolumeViewPanel panel = (VolumeViewPanel)volumeViewPanel;
			ArrayList volumeList = panel.getVolumeList();
			String type = task_resource.getText(resource_tag + "NAME");

			for(int i = 0; i < volumeList.size(); i++)
			{
				panel.removeVolume((Volume)volumeList.get(i));
			}

			// The sort key is found by comparing this action's localized name with the three known
			// names. For example, with prefix sortVolumeAction_SORT_BY_SIZE_ the text matches the
			// second test, and the volumes are re-added with SIZE.
			if(type.equals(task_resource.getText("sortVolumeAction_SORT_BY_NAME_NAME")))
			{
				panel.addVolumes(volumeList, "NAME");
			}
			else if(type.equals(task_resource.getText("sortVolumeAction_SORT_BY_SIZE_NAME")))
			{
				panel.addVolumes(volumeList, "SIZE");
			}
			else if(type.equals(task_resource.getText("sortVolumeAction_SORT_BY_POLICY_NAME")))
			{
				panel.addVolumes(volumeList, "POLICY");
			}
		   
			panel.repaint();
		}
	}

	public void cleanup()
	{
	}
}
