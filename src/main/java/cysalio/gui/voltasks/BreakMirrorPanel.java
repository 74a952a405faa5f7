/*
 * Lays out a two-field form for breaking a mirror: the volume's name in a ValueLabelTextField and
 * an empty 20-column text field for the new mirror's name. The getters read both back as plain
 * text.
 */
package cysalio.gui.voltasks;

import cysalio.be.objects.volume.Volume;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.CutAndPasteTextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.ValueLabelTextField;
import cysalio.gui.widgets.util.InsetsFactory;

import java.awt.Insets;

class BreakMirrorPanel extends DialogContentPanel
{
	CutAndPasteTextField mirror_name_TF = null;
	ValueLabelTextField volume_name_TF = null;

	Insets insets = InsetsFactory.getInsets( 5, 0, 0, 0 );

	String name = null;
	Volume volume;

	public BreakMirrorPanel( Volume volume )
	{
		this.volume = volume;
		int row = 0;
		int column = 0;
		int caption_width = 1;

		name = volume.getName();

		ILabel lbl;
		lbl = new ILabel( tres.getText( "breakMirrorDialog_VOLUME_NAME_LABEL" ) );
		volume_name_TF = new ValueLabelTextField( name, 20 );
		// column++ places this pair at column 0 and leaves column at 1 for the mirror field on the
		// same row.
		placeComponentCaption( lbl, volume_name_TF, row, column++, caption_width, 1, insets );

		lbl = new ILabel( tres.getText( "breakMirrorDialog_MIRROR_NAME_LABEL" ) );
		mirror_name_TF = new CutAndPasteTextField( 20 );
		placeComponentCaption( lbl, mirror_name_TF, row, column, caption_width, 1, insets );
	}

	public String getVolumeName()
	{
		// Returns the field text, which starts as volume.getName().
		return volume_name_TF.getText();
	}

	public String getMirrorName()
	{
		return mirror_name_TF.getText();
	}

}
