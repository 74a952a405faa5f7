/*
 * Split pane that ties continuous layout to the shared splitContinuousLayout preference and
 * one-touch expansion to splitOneTouchExpandable. Constructors without a layout flag read the
 * preference, and those given a flag write it back, so the latest explicit choice becomes the
 * default for later panes.
 */
package cysalio.gui.iswing;

import cysalio.gui.ICommon;

import java.awt.Component;

import javax.swing.JSplitPane;

public class ISplitPane extends JSplitPane {

    /**
     * This constructor skips init and the preference read, so neither preference affects it.
     */
    public ISplitPane() {
        super();
    }

    public ISplitPane(int orient) {
        super(orient);
        this.setContinuousLayout(
                ICommon.up.getBooleanPreference("splitContinuousLayout"));
        init();
    }

    public ISplitPane(int orient, boolean conlay) {
        super(orient, conlay);
        // The flag is stored as a boxed Boolean preference; this pane already took conlay from
        // super.
        ICommon.up.setPreference(
                "splitContinuousLayout", new Boolean(conlay));
        init();
    }

    public ISplitPane(int orient, boolean conlay,
            Component c1, Component c2) {
        super(orient, conlay, c1, c2);
        ICommon.up.setPreference(
                "splitContinuousLayout", new Boolean(conlay));
        init();
    }

    public ISplitPane(int orient, Component c1, Component c2) {
        super(orient, c1, c2);
        this.setContinuousLayout(
                ICommon.up.getBooleanPreference("splitContinuousLayout"));
        init();
    }

    private void init() {
        this.setOneTouchExpandable(
                ICommon.up.getBooleanPreference("splitOneTouchExpandable"));
    }
}
