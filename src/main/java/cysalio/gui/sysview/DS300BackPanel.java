/*
 * Back view of a DS300 enclosure drawn only as its picture; addDinos and paintMissingDinos do
 * nothing here, so no dino slots are tracked or overlaid.
 */
package cysalio.gui.sysview;

import cysalio.be.objects.enclosure.Enclosure;
import cysalio.gui.ImageList;
import cysalio.util.ISelection;

import java.awt.Dimension;
import java.awt.Graphics;
import java.util.ArrayList;

public class DS300BackPanel extends EnclosureBackPanel {

	Dimension back_size = new Dimension(0,0);


	public DS300BackPanel (Enclosure enc, ISelection selection) {
		super(enc, selection);
		setOpaque(true);

	}

	void initEnclosure() {
		picture = ImageList.DS300_BACK_ENCLOSURE_50_PICTURE;

	}

	void addDinos(ArrayList dinos) {
	}

	public void paintMissingDinos(Graphics g) {
	}
}
