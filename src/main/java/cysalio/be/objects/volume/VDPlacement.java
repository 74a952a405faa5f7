/*
 * Fixed set of four volume placement choices, each pairing a command value with localized display
 * text. initialize builds them, and the private constructor registers each one in two lookup maps,
 * by command and by display text. initialize has to run before any lookup or getDisplayItems.
 */
package cysalio.be.objects.volume;

import cysalio.be.Common;

import java.util.Hashtable;

public class VDPlacement {
	
	public static VDPlacement AUTO;
	public static VDPlacement FIT;
	public static VDPlacement NEW;
	public static VDPlacement MAX;
	
	private static int numitems = 0;
	private String display;
	private String command;
	private static Hashtable command_map = new Hashtable(89);
	private static Hashtable display_map = new Hashtable(89);

	/**
	 * Creates the placement choices with their localized display names.
	 */
	public static void initialize() {

		AUTO = new VDPlacement("Auto", Common.task_resource.getText("volume_AUTO_PLACEMENT"));
		numitems++;
		FIT = new VDPlacement("Fit", Common.task_resource.getText("volume_FIT_PLACEMENT"));
		numitems++;
		NEW = new VDPlacement("New", Common.task_resource.getText("volume_NEW_PLACEMENT"));
		numitems++;
		MAX = new VDPlacement("MaxUtilization", Common.task_resource.getText("volume_MAX_PLACEMENT"));
		numitems++;
	}

	private VDPlacement(String command, String display) {
		this.command = command;
		this.display = display;

		command_map.put(command, this);
		display_map.put(display, this);
	}

	public static VDPlacement getDefault() {
		// The stored preference is treated as a command value, e.g. "Fit" resolves to FIT; a value
		// not in the map gives null.
		String default_placement_str = Common.up.getStringPreference("defaultVolumePlacement");
		return getVDPlacementFromCommand(default_placement_str);
	}

	public static VDPlacement getVDPlacementFromCommand(String cmd) {
		return (VDPlacement)command_map.get(cmd);
	}

	public static VDPlacement getVDPlacementFromDisplay(String str) {
		return (VDPlacement)display_map.get(str);
	}

	public static VDPlacement[] getDisplayItems() {
		// The array size comes from numitems, which initialize raises once per constant, giving
		// four.
		VDPlacement placements[] = new VDPlacement[numitems];
		placements[0] = AUTO;
		placements[1] = FIT;
		placements[2] = NEW;
		placements[3] = MAX;
		return placements;
	}

	public String toString() {
		return display;
	}
	
	public String getCommand() {
		return command;
	}

}
