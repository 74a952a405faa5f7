/*
 * Back view of an M4 enclosure with four dino positions stacked 30 px apart at x 182. addDinos
 * marks which positions hold a dino, using the number in each dino's eid.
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

public class M4EnclosureBackPanel extends EnclosureBackPanel{
    Dimension back_size = new Dimension(0,0);
    Point[] d_coordinates = {
        new Point(182,4),
        new Point(182,34),
        new Point(182,64),
        new Point(182,94)
    };
    
    public M4EnclosureBackPanel(Enclosure enclosure
                              ,ISelection sel)
    {
        super(enclosure,sel);
        this.setOpaque(true);
    }
    
    /**
     * missing_dinos is sized 4 to match the four positions set here.
     */
    void initEnclosure(){
        
        //Positions of the dinos on the back panel
        Point[] dino_position_coordinates = {
            new Point(182,4),
            new Point(182,4+30),
            new Point(182,4+30+30),
            new Point(182,4+30+30+30)
        };
        
        this.missing_dinos = new boolean[4];
        this.dino_coordinates = dino_position_coordinates;
                                                        
        this.picture = ImageList.M4_BACK_CONTROLLER_PICTURE;
        this.empty_dino = ImageList.BACK_ENCLOSURE_BLANK_DINO_50_PICTURE;
    }
    
    void addDinos(ArrayList dinos){
        // Every position starts missing, so a position stays missing unless some dino names it.
        for(int i=0; i<4; i++){
            this.missing_dinos[i] = true;
        }
        
        for(int i=0; i<dinos.size(); i++){
            Dino dino = (Dino) dinos.get(i);
            String eid = dino.getEid();
            StringTokenizer tok = new StringTokenizer(eid,".");
            // The first eid token is skipped; the second is a 1-based position, so "3" clears
            // index 2.
            tok.nextToken();
            String str_token = tok.nextToken();
        
            int token = -1;
            try{
                token = new Integer(str_token).intValue();
                token--;
            }
            catch(Exception e){
                Bug.stackTrace(e);
            }
            // A failed parse leaves token at -1, and that value or any position past 4 is skipped.
            if(! ( ( (token) < 4) && ( (token)>=0)) ) continue;
            
            this.missing_dinos[token] = false;
        }
    }
    
    public void paintMissingDinos(Graphics g){
        Graphics2D g2d = (Graphics2D) g;
    }
}
