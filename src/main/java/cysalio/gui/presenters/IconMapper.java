/*
 * Keeps a small and a large icon for each key in one static table shared by every IconMapper
 * instance; put stores the pair, and getIcon picks the small or large image according to
 * use_large_icons.
 */
package cysalio.gui.presenters;

import java.util.Hashtable;

import javax.swing.ImageIcon;

public class IconMapper {

   private static Hashtable ht = new Hashtable(89);
   private boolean use_large_icons = false;


   public void put(Object key, ImageIcon small_img, ImageIcon large_img) {

      ht.put(key, new IconPair(small_img, large_img));

   }


   public ImageIcon getIcon(Object key) {
      
      if(key == null) return null;

      if(use_large_icons == false) {

         return getSmallIcon(key);

      }else {

         return getLargeIcon(key);

      }

   }


   public ImageIcon getLargeIcon(Object key) {

      // The key must have been put first; otherwise the table lookup returns null and reading its
      // field throws a NullPointerException.
      return ((IconPair) ht.get(key)).large;

   }


   public ImageIcon getSmallIcon(Object key) {

      return ((IconPair) ht.get(key)).small;

   }


   class IconPair {

      ImageIcon small;
      ImageIcon large;


      public IconPair(ImageIcon small, ImageIcon large) {

         this.small = small;
         this.large = large;

      }

   }

}
