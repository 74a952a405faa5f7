/*
 * Defines a fixed set of preference kinds as shared static instances: colors for controls,
 * content, selection, tool tips, focus, caret and the view boxes and fields, plus fonts. Each
 * instance is built once during class initialization and holds only a label looked up from
 * Common.task_resource by key. toString hands that label back. There is no equals override and the
 * constructor is private, so two values are equal only when they are the same one of these fields.
 */
package cysalio.util;

import cysalio.be.Common;

public class PreferenceType {

    /**
     * Preference types
     */
    public static PreferenceType ControlBackground =            new PreferenceType(Common.task_resource.getText("preference_CONTROL_BACKGROUND"));
    /**
     * All of these initializers run in source order when the class is first used, so
     * Common.task_resource must be ready by then. If any lookup throws, the class fails to
     * initialize and none of the instances can be reached.
     */
    public static PreferenceType ControlForeground =            new PreferenceType(Common.task_resource.getText("preference_CONTROL_FOREGROUND"));
    public static PreferenceType ProgressbarForeground =        new PreferenceType(Common.task_resource.getText("preference_PROGRESSBAR_FOREGROUND"));
    public static PreferenceType ContentBackground =            new PreferenceType(Common.task_resource.getText("preference_CONTENT_BACKGROUND"));
    public static PreferenceType ContentForeground =            new PreferenceType(Common.task_resource.getText("preference_CONTENT_FOREGROUND"));
    public static PreferenceType SelectionForeground =          new PreferenceType(Common.task_resource.getText("preference_SELECTION_FOREGROUND"));
    public static PreferenceType SelectionBackground =          new PreferenceType(Common.task_resource.getText("preference_SELECTION_BACKGROUND"));
    public static PreferenceType ToolTipForeground =            new PreferenceType(Common.task_resource.getText("preference_TOOLTIP_FOREGROUND"));
    public static PreferenceType ToolTipBackground =            new PreferenceType(Common.task_resource.getText("preference_TOOLTIP_BACKGROUND"));
    public static PreferenceType FocusHighlightColor =          new PreferenceType(Common.task_resource.getText("preference_FOCUS_HIGHLIGHT_COLOR"));
    public static PreferenceType CaretColor =                   new PreferenceType(Common.task_resource.getText("preference_CARET_COLOR"));

    /**
     * Colors for the system view, volume, replication, mirror, snapshot, disk and virtual disk
     * boxes. Each box has its own foreground and background, and disks and virtual disks also have
     * field colors.
     */
    public static PreferenceType SystemViewBoxForeground =      new PreferenceType(Common.task_resource.getText("preference_SYSTEM_VIEW_BOX_FOREGROUND"));
    public static PreferenceType SystemViewBoxBackground =      new PreferenceType(Common.task_resource.getText("preference_SYSTEM_VIEW_BOX_BACKGROUND"));
    public static PreferenceType VolumeBoxForeground =          new PreferenceType(Common.task_resource.getText("preference_VOLUME_BOX_FOREGROUND"));
    public static PreferenceType VolumeBoxBackground =          new PreferenceType(Common.task_resource.getText("preference_VOLUME_BOX_BACKGROUND"));
    public static PreferenceType ReplicationBoxForeground =     new PreferenceType(Common.task_resource.getText("preference_REPLICATION_BOX_FOREGROUND"));
    public static PreferenceType ReplicationBoxBackground =     new PreferenceType(Common.task_resource.getText("preference_REPLICATION_BOX_BACKGROUND"));
    public static PreferenceType MirrorBoxForeground =          new PreferenceType(Common.task_resource.getText("preference_MIRROR_BOX_FOREGROUND"));
    public static PreferenceType MirrorBoxBackground =          new PreferenceType(Common.task_resource.getText("preference_MIRROR_BOX_BACKGROUND"));
    public static PreferenceType SnapshotBoxForeground =        new PreferenceType(Common.task_resource.getText("preference_SNAPSHOT_BOX_FOREGROUND"));
    public static PreferenceType SnapshotBoxBackground =        new PreferenceType(Common.task_resource.getText("preference_SNAPSHOT_BOX_BACKGROUND"));
    public static PreferenceType DiskBoxForeground =            new PreferenceType(Common.task_resource.getText("preference_DISK_BOX_FOREGROUND"));
    public static PreferenceType DiskBoxBackground =            new PreferenceType(Common.task_resource.getText("preference_DISK_BOX_BACKGROUND"));
    public static PreferenceType DiskFieldBackground =          new PreferenceType(Common.task_resource.getText("preference_DISK_FIELD_BACKGROUND"));
    public static PreferenceType DiskFieldForeground =          new PreferenceType(Common.task_resource.getText("preference_DISK_FIELD_FOREGROUND"));
    public static PreferenceType VirtualDiskBoxForeground =     new PreferenceType(Common.task_resource.getText("preference_VIRTUAL_DISK_BOX_FOREGROUND"));
    public static PreferenceType VirtualDiskBoxBackground =     new PreferenceType(Common.task_resource.getText("preference_VIRTUAL_DISK_BOX_BACKGROUND"));
    public static PreferenceType VirtualDiskFieldBackground =   new PreferenceType(Common.task_resource.getText("preference_VIRTUAL_DISK_FIELD_BACKGROUND"));
    public static PreferenceType VirtualDiskFieldForeground =   new PreferenceType(Common.task_resource.getText("preference_VIRTUAL_DISK_FIELD_FOREGROUND"));


    /**
     * Fonts share the type with the colors, and the only state is a label. Nothing in an instance
     * marks it as a color or a font, so code acting on one must know which group it belongs to.
     */
    public static PreferenceType ControlFont =                  new PreferenceType(Common.task_resource.getText("preference_CONTROL_FONT"));
    public static PreferenceType ContentFont =                  new PreferenceType(Common.task_resource.getText("preference_CONTENT_FONT"));
    public static PreferenceType ToolTipFont =                  new PreferenceType(Common.task_resource.getText("preference_TOOLTIP_FONT"));
    public static PreferenceType SystemViewFont =               new PreferenceType(Common.task_resource.getText("preference_SYSTEM_VIEW_FONT"));
    public static PreferenceType VolumeViewFont =               new PreferenceType(Common.task_resource.getText("preference_VOLUME_VIEW_FONT"));
    public static PreferenceType DiskBoxFont =                  new PreferenceType(Common.task_resource.getText("preference_DISK_BOX_FONT"));
    public static PreferenceType VirtualDiskBoxFont =           new PreferenceType(Common.task_resource.getText("preference_VIRTUAL_DISK_BOX_FONT"));
    public static PreferenceType ExtentsFieldFont =             new PreferenceType(Common.task_resource.getText("preference_EXTENTS_FIELD_FONT"));



    /**
     * This is set once by the constructor and has no setter, so it never changes afterwards.
     */
    private String display_string;

    /**
     * Constructs a preference type.
     * @param display_string The string to display for the preference type.
     */
    private PreferenceType(String display_string) {
        // The looked-up text is kept as given; if the resource yields null for a key, toString
        // returns null.
        this.display_string = display_string;
    }

    /**
     * Returns a string representation of the preference type.
     * @return The string to display for the preference type.
     */
    public String toString() {
        // Any string conversion of an instance therefore gives the resource text rather than a
        // class name and hash.
        return display_string;
    }
}
