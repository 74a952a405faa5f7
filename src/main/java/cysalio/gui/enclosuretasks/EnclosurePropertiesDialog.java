/*
 * Property dialog that wraps an EnclosurePropertyPanel for the enclosure at selection element 0.
 * The title argument is not used; the window title comes from a resource key. After pack, the
 * width is widened by offset pixels.
 */
package cysalio.gui.enclosuretasks;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.enclosure.Enclosure;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.view.EnclosurePropertyPanel;
import cysalio.gui.widgets.PropertyDialog;
import cysalio.util.ISelection;

public class EnclosurePropertiesDialog extends PropertyDialog {

	private IFrame parent = null;

	private EnclosurePropertyPanel enclosurePropertyPanel = null;

	/**
	 * Extra pixels added to the packed width.
	 */
	private int offset = 15;


/**
 * @param _caller IFrame
 * @param _title String
 * @param _selection ISelection
 */
	public EnclosurePropertiesDialog( IFrame _caller, String _title, ISelection _selection ) {

		super( _caller, ICommon.resource.getText( "EnclosurePropertiesDialog_TITLE" ), true );

		// Element 0 must be an Enclosure, as the cast when building the panel requires.
		ManagedObject obj = _selection.elementAt( 0 );

		obj.getRealm();

		enclosurePropertyPanel = new EnclosurePropertyPanel( (Enclosure)obj, _selection );

		setPropertyPanel( enclosurePropertyPanel );
	
		pack();

		// A packed width of 400 becomes 415, while the height stays as packed.
		setSize( getWidth() + offset, getHeight() );
		
	}
		
}
