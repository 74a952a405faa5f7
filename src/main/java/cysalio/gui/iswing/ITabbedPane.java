package cysalio.gui.iswing;

import javax.swing.JTabbedPane;

/**
 * Plain JTabbedPane subclass that only forwards constructor arguments.
 */
public class ITabbedPane extends JTabbedPane {

    public ITabbedPane() {
        super();
    }

    public ITabbedPane(int tabPlacement) {
        super(tabPlacement);
    }
}
