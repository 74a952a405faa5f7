package cysalio.gui.iswing.plaf.windows;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class IOptionPaneCancelAction extends AbstractAction {
     public void actionPerformed(ActionEvent e) {
	// The source must be a JOptionPane; any other source throws ClassCastException.
	JOptionPane pane = (JOptionPane)e.getSource();	
	pane.setValue(new Integer(JOptionPane.CANCEL_OPTION));
    }	
}
