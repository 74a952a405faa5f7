/*
 * Draws the back of a disk enclosure with four dino slots stacked 30 pixels apart at x 182,
 * overlaying a blank image on each slot no dino fills. addDinos writes into the four-entry
 * missing_dinos array that initEnclosure allocates, so it must run afterwards; paintMissingDinos
 * then reads that array.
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
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class DiskEnclosureBackPanel extends EnclosureBackPanel {

	Dimension back_size = new Dimension(0,0);
	Point[] d_coordinates = {
				new Point(182, 4), 
				new Point(182, 34), 
				new Point(182, 64), 
				new Point(182, 94)
				};


	public DiskEnclosureBackPanel (Enclosure enc, ISelection selection) {
		super(enc, selection);
		setOpaque(true);

	}

	void initEnclosure() {
		Point[] d_coordinates={
					new Point(182, 4), 
					new Point(182, 34), 
					new Point(182, 64), 
					new Point(182, 94)
					} ;
		missing_dinos = new boolean[4];
		dino_coordinates = d_coordinates;
		picture = ImageList.BACK_ENCLOSURE_50_PICTURE;
		empty_dino = ImageList.BACK_ENCLOSURE_BLANK_DINO_50_PICTURE;
	}

	void addDinos(ArrayList dinos) {

		for (int i = 0; i< 4; i++)
				missing_dinos[i] = true;

		for (int i=0; i<dinos.size(); i++) {
			Dino dino = (Dino)dinos.get(i);
			String eid = dino.getEid();

			// The second dot-separated token of the eid is the 1-based slot number: for "x.3" dnum
			// becomes 2 and slot 2 is marked present, numbers outside 1 to 4 are ignored, and a
			// non-numeric token is logged.
			StringTokenizer st=new StringTokenizer(eid, ".");
			st.nextToken();	// skip the first part of the eid
			String snum=st.nextToken();
			int dnum=-1;
			try {
				dnum=(new Integer(snum)).intValue()-1;
				if (dnum<4 && dnum>=0)
					missing_dinos[dnum]=false;
			} catch (Exception e) {
				Bug.stackTrace(e);
			}
		}

	}
	
	public void paintMissingDinos(Graphics g) {
		AffineTransform at;
    	Graphics2D g2d=(Graphics2D)g;
		for (int i=0; i<missing_dinos.length; i++) {
			if (missing_dinos[i]) {
                Point r=dino_coordinates[i];
                at=AffineTransform.getTranslateInstance(r.getX(),	r.getY());
                // Even slots (0 and 2) are drawn rotated 180 degrees; translating by minus width
                // and height plus one after the turn puts the image in the same box as the odd
                // slots, one pixel in from the point.
                if (i/2*2==i) {
                	AffineTransform atflip=AffineTransform.getRotateInstance(Math.PI);
					AffineTransform atrem=	AffineTransform.getTranslateInstance(-empty_dino.getIconWidth()-1, 
															   -empty_dino.getIconHeight()-1);

					at.concatenate(atflip);
					at.concatenate(atrem);
					
					g2d.drawImage(empty_dino.getImage(), at, this);
				} else {
					at=AffineTransform.getTranslateInstance(r.getX()+1, r.getY()+1);
					g2d.drawImage(empty_dino.getImage(), at, this);
				}


			}
		}
	}


}
