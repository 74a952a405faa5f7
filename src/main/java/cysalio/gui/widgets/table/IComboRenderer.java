package cysalio.gui.widgets.table;

import cysalio.gui.iswing.IComboBox;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.ComboBoxModel;

/**
 * ComboRenderer is a ComboChooser which is used to show the selected
 * item alone when the combochooser is not in edit mode. When dropped
 * down it behaves like a combochooser.
 */
public class IComboRenderer extends IComboBox {
    /**
     * Swing looks up the UI delegate under this key, so UIDefaults must map it for the current
     * look and feel.
     */
    private static final String uiClassID = "ComboRendererUI";

    /**
     * Creates a <code>JComboBox</code> with a default data model.
     * The default data model is an empty list of objects.
     * Use <code>addItem</code> to add items.  By default a <code>JComboBox</code>
     * allows one item to be selected at a time.
     *
     * @see DefaultComboBoxModel#addItem
     */
    public IComboRenderer() {
        super();
    }

    /**
     * Creates a <code>JComboBox</code> that contains the elements
     * in the specified Vector.  By default the first item in the vector
     * is selected.
     *
     * @param items  a vector of items to insert into the combo box
     *
     * @see DefaultComboBoxModel
     */
    public IComboRenderer(final Vector items) {
	    super(items);
    }

    /**
     * Creates a <code>JComboBox</code> that contains the elements
     * in the specified ArrayList.  By default the first item in the ArrayList
     * is selected.
     *
     * @param items  a list of items to insert into the combo box
     *
     * @see DefaultComboBoxModel
     */
    public IComboRenderer(final ArrayList items) {
     	// toArray takes a snapshot, so later changes to the list do not reach the combo box.
     	super(items.toArray());
    }

    /**
     * Creates a <code>JComboBox</code> that contains the elements
     * in the specified array.  By default the first item in the array
     * (and therefore the data model) becomes selected.
     *
     * @param items  an array of objects to insert into the combo box
     */
    public IComboRenderer(final Object items[]) {
        super(items);
    }
 
    /**
     * Creates a <code>JComboBox</code> that takes it's items from an
     * existing <code>ComboBoxModel</code>.  Since the
     * <code>ComboBoxModel</code> is provided, a combo box created using
     * this constructor does not create a default combo box model and
     * may impact how the insert, remove and add methods behave.
     *
     * @param aModel  the ComboBoxModel that provides the displayed list of items
     */
    public IComboRenderer(ComboBoxModel aModel) {
        super(aModel);
    }
    
    /**
     * @see JComponent#getUIClassID
     * @see UIDefaults#getUI
     */
    public String getUIClassID() {
        // Replaces the usual combo box id, so the delegate registered under ComboRendererUI is the
        // one installed.
        return uiClassID;
    }

}
