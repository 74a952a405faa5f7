/*
 * Sets up the back view of an expansion enclosure: four slot positions at x 182, spaced 30 pixels
 * apart from y 4, plus a background image and a blank-slot image, and records which of the four
 * slots hold a Dino. addDinos writes into the four-entry missing_dinos array that initEnclosure
 * allocates, so it relies on initEnclosure having run first.
 */
package cysalio.gui.sysview;

import cysalio.be.objects.enclosure.Dino;
import cysalio.be.objects.enclosure.Enclosure;
import cysalio.gui.ImageList;
import cysalio.util.Bug;
import cysalio.util.ISelection;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class M4ExpansionBackPanel extends EnclosureBackPanel {

	Dimension back_size = new Dimension(0, 0);

	Point[] d_coordinates = { new Point(182, 4), new Point(182, 34), new Point(182, 64), new Point(182, 94) };

	public M4ExpansionBackPanel(Enclosure e, ISelection listener) {
		super(e, listener);
		setOpaque(true);
	}

	void initEnclosure() {
		Point[] dino_coords = { new Point(182, 4), new Point(182, 34), new Point(182, 64), new Point(182, 94) };
		missing_dinos = new boolean[4];
		dino_coordinates = dino_coords;
		picture = ImageList.M4_BACK_EXPANSION_PICTURE;
		empty_dino = ImageList.BACK_ENCLOSURE_BLANK_DINO_50_PICTURE;
	}

	/**
	 * Marks all four slots missing, then clears the flag for each Dino whose eid has a second
	 * dot-separated token from 1 to 4; an eid such as "a.3" clears index 2. Other numbers are
	 * ignored, and a non-numeric token is reported through Bug.stackTrace and skipped.
	 */
	void addDinos(ArrayList dinos) {
		for (int i = 0; i < 4; i++) {
			missing_dinos[i] = true;
		}
		for (int i = 0; i < dinos.size(); i++) {
			Dino d = (Dino) dinos.get(i);
			String eid = d.getEid();
			StringTokenizer st = new StringTokenizer(eid, ".");
			String temp = st.nextToken();
			String dnumber = st.nextToken();
			int dpos = -1;
			try {
				dpos = new Integer(dnumber).intValue();
				dpos--; // to make it base ZERO
				if (dpos < 4 && dpos >= 0) {
					missing_dinos[dpos] = false;
				}
			} catch (Exception ex) {
				Bug.stackTrace(ex);

			}
		}

	}

	public void paintMissingDinos(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;

	}

}
