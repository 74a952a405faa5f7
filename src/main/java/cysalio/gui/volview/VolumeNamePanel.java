/*
 * Name panel for a volume box that takes its colors and font from the VolumeBox and VolumeView
 * preferences.
 */
package cysalio.gui.volview;

import cysalio.gui.widgets.boxview.BoxNamePanel;
import cysalio.util.ISize;

import javax.swing.ImageIcon;

public class VolumeNamePanel extends BoxNamePanel
{
 public VolumeNamePanel(ImageIcon imageicon, String name, ISize size, String type)
    {
     super(imageicon, name, size, type);
     installColorPrefs("VolumeBox.background",
									 "VolumeBox.foreground",
									 "VolumeBox.selectionBackground",
									 "VolumeBox.selectionForeground");
     installFontPrefs("VolumeView.boxFont");
  }
    /**
     * Returns the larger of the request and the parent box's name width, so 80 under a box
     * reporting 120 gives 120; with no parent it returns the request.
     */
    protected int coordinateNamePanelWidths(int w)
    {
      int width = w;
      VolumeBox b = (VolumeBox)getParent();
      if (b != null) width = Math.max(w,b.getNameWidth());

      return width;

    }

}
