/*
 * Hands out shared border instances. Empty borders are cached in a static table keyed by their
 * four insets. The lowered and raised thin bevels and the etched border are each created on first
 * request and then reused. getRaisedFlatBorder builds a new compound border on every call.
 */
package cysalio.gui.widgets.border;

import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class IBorderFactory {

  /**
   * Shared by both getEmptyBorder overloads, so equal insets given either way return the same
   * instance.
   */
  private static final Hashtable empty_ht = new Hashtable(89);

  private static EtchedBorder lowered_etched = null;
  
  private static ThinBevelBorder lowered_thin_bevel = null;

  private static ThinBevelBorder raised_thin_bevel = null;



  public static EmptyBorder getEmptyBorder( int top, int left, int bottom, int right) {

    String key = getEmptyBorderKey( top, left, bottom, right);

    if(empty_ht.containsKey(key))
      return (EmptyBorder) empty_ht.get(key);
    else {
      EmptyBorder eb = new EmptyBorder(top, left, bottom, right);
      empty_ht.put(key, eb);
      return eb;
    }
  }

  public static EmptyBorder getEmptyBorder(Insets ins) {

    String key =  getEmptyBorderKey( ins.top, ins.left, ins.bottom, ins.right);

    if(empty_ht.containsKey(key))
      return (EmptyBorder) empty_ht.get(key);
    else {
      EmptyBorder eb = new EmptyBorder(ins.top, ins.left, ins.bottom, ins.right);
      empty_ht.put(key, eb);
      return eb;

    }
  }

  /**
   * Joins the values with underscores in top, left, bottom, right order; for example 1,2,3,4 gives
   * the key 1_2_3_4.
   */
  private static String getEmptyBorderKey( int top, int left, int bottom, int right) {
    StringBuffer sb = new StringBuffer();
    sb.append(top);
    sb.append("_"); sb.append(left);
    sb.append("_"); sb.append(bottom);
    sb.append("_"); sb.append(right);
    return sb.toString();
  }


  public static ThinBevelBorder getThinBevelBorder(){

    if(lowered_thin_bevel == null){
      ThinBevelBorder tbb = new  ThinBevelBorder(ThinBevelBorder.LOWERED);
      lowered_thin_bevel = tbb;
    }
    return lowered_thin_bevel;

  }

  public static ThinBevelBorder getThinBevelBorder(int type){

    // Any type other than RAISED falls back to the shared lowered bevel.
    if(type == ThinBevelBorder.RAISED){
      if(raised_thin_bevel == null){
        ThinBevelBorder tbb = new  ThinBevelBorder(ThinBevelBorder.RAISED);
        raised_thin_bevel = tbb;
      }
      return raised_thin_bevel;
    } else {
      return getThinBevelBorder();
    }
  }


  public static EtchedBorder getEtchedBorder() {
    if(lowered_etched == null) {
      lowered_etched = new EtchedBorder();
    }
    return lowered_etched;
  }

  public static Border getRaisedFlatBorder() {

    EmptyBorder emptyRaisedBorder = getEmptyBorder(1,1,1,1);

    // CompoundBorder takes the outside border first, so each part is a one-pixel empty border
    // around a bevel; the result layers, from outside in, empty, raised bevel, empty, lowered
    // bevel.
    CompoundBorder inner = new CompoundBorder( emptyRaisedBorder, new ThinBevelBorder(ThinBevelBorder.RAISED));
    CompoundBorder outer = new CompoundBorder( emptyRaisedBorder, new ThinBevelBorder(ThinBevelBorder.LOWERED));

    CompoundBorder cb = new CompoundBorder( inner, outer);
    return cb;
  }


}
