package cysalio.gui.widgets.util;

import cysalio.util.Bug;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

import javax.swing.ImageIcon;

/**
 * this class provides useful methods for acting on Java Image objects
 */
public final class ImageUtil {
    /**
     * Corner codes for the where argument. Any value not matched below places the base in the
     * lower left.
     */
    public static int OVERLAY_LOWER_LEFT = 0;
    public static int OVERLAY_LOWER_RIGHT = 1;
    public static int OVERLAY_UPPER_RIGHT = 2;
    public static int OVERLAY_UPPER_LEFT = 3;

    /**
     * Composes two icons into one that has the size of the overlay icon.
     * The pixels of the base icon that are not fully transparent are drawn
     * over it in the lower left corner.
     *
     * @param base The image whose pixels are placed into the new image.
     *
     * @param overlay the image that gives the size and background of the new image.
     *
     * @see #overlayImage
     */
    public static ImageIcon overlayImageIcon(Component ui,
            ImageIcon base,
            ImageIcon overlay) {
        return overlayImageIcon(ui, base, overlay, OVERLAY_LOWER_LEFT);
    }

    /*
     * the actual workhorse function for overlaying the icons.
     * where:
     * OVERLAY_UPPER_LEFT, OVERLAY_UPPER_RIGHT, OVERLAY_LOWER_RIGHT, OVERLAY_LOWER_LEFT
     */
    public static ImageIcon overlayImageIcon(Component ui,
            ImageIcon base,
            ImageIcon overlay,
            int where) {
        int x, y, new_width, new_height, x_offset, y_offset;
        Image temp_image;

        new_width = overlay.getIconWidth();
        new_height = overlay.getIconHeight();
        x_offset = base.getIconWidth();
        y_offset = base.getIconHeight();
        // The "- 1" keeps the base one pixel in from the right or bottom edge when there is room. For example, with a
        // 16x16 overlay and an 8x8 base at the lower right, x = 16 - 8 - 1 = 7, so the base covers
        // pixels 7 to 14.
        if (where == OVERLAY_LOWER_RIGHT) {
            x = Math.max(0, new_width - x_offset - 1);
            y = Math.max(0, new_height - y_offset - 1);
        } else if (where == OVERLAY_UPPER_LEFT) {
            x = 0;
            y = 0;
        } else if (where == OVERLAY_UPPER_RIGHT) {
            x = Math.max(0, new_width - x_offset - 1);
            y = 0;
        } else {
            x = 0;
            y = Math.max(0, new_height - y_offset - 1);
        }
        temp_image = overlayImage(ui,
                base.getImage(),
                0,
                0,
                x_offset,
                y_offset,
                overlay.getImage(),
                0,
                0,
                new_width,
                new_height,
                x,
                y);
        return new ImageIcon(temp_image);
    }

    /**
     * Blocks until w*h default-RGB pixels are grabbed into a row-major array with stride w.
     * Returns null if the grab is interrupted or aborted, so callers must check for null.
     */
    public static PixelGrabber createPixelGrabber(Image image, int x, int y, int w, int h) {
        int[] pixels = new int[w * h];
        PixelGrabber pg = new PixelGrabber(image, x, y, w, h, pixels, 0, w);
        try {
            pg.grabPixels();
        } catch (InterruptedException e) {
            if (Bug.DEBUGWARN) {
                Bug.warn("ImageUtil(createPixelGrabber):: pixel grab interruped");
            }
            return null;
        }
        // The ABORT bit means the pixel data is incomplete.
        if ((pg.getStatus() & ImageObserver.ABORT) != 0) {
            if (Bug.DEBUGWARN) {
                Bug.warn("ImageUtil(createPixelGrabber):: pixel grab aborted or in error");
            }
            return null;
        }
        return pg;
    }

    public static Image overlayImage(Component ui,
            PixelGrabber baseImagePG,
            Image overlayImage,
            int over_x, int over_y,
            int over_w, int over_h,
            int base_x, int base_y) {
        PixelGrabber pg2 = createPixelGrabber(overlayImage, over_x, over_y, over_w, over_h);
        if (pg2 == null) {
            return null;
        }
        // Both arrays are the int arrays given to the grabbers. temp2 is written in place and
        // becomes the result.
        int temp2[] = (int[])pg2.getPixels();
        int temp[] = (int[])baseImagePG.getPixels();
        int image_w = baseImagePG.getWidth();
        int image_h = baseImagePG.getHeight();
        for (int i = 0; i < image_h; i++) {
            for (int j = 0; j < image_w; j++) {
                // Alpha is the top byte. Any pixel that is not fully transparent replaces the
                // overlay pixel whole, with no blending; transparent ones leave the overlay
                // showing.
                if (((temp[(i * image_w) + j] >> 24) & 0x00000000ff) != 0) {
                    // Base pixel (j, i) lands at (j + base_x, i + base_y) in the overlay area,
                    // whose rows are over_w wide.
                    temp2[(i + base_y) * over_w + (j + base_x)] = temp[(i * image_w) + j];
                }
            }
        }
        // The new image has the size of the grabbed overlay area, not of the base.
        return ui.createImage(new MemoryImageSource(pg2.getWidth(), pg2.getHeight(), temp2, 0, pg2.getWidth()));
    }

    /**
     * This function will create a new Image based on overlapping two images.
     * The new image has the size of the overlay area; the pixels of the base
     * image that are not fully transparent are copied into it.
     *
     * @params
     * base Image whose pixels are copied into the new image.
     *
     * base_x,base_y the x, y coords of the area grabbed from the base image.
     *
     * base_w, base_h the size of the area grabbed from the base image.
     *
     * overlay the image that forms the background of the new image.
     *
     * over_x, over_y the x and y coords of the area grabbed from the overlay image.
     *
     * over_w, over_h the size of the area grabbed from the overlay image, which is also the
     * size of the new image.
     *
     * x_offset, y_offset where the base pixels are placed in the new image.
     *
     * @returns A new Image, or null if the pixels of the overlay image could not be grabbed.
     */
    public static Image overlayImage(Component ui,
            Image baseImage,
            int base_x, int base_y,
            int base_w, int base_h,
            Image overlay,
            int over_x, int over_y,
            int over_w, int over_h,
            int x_offset, int y_offset) {

        /*
         * Grab the pixels of the baseImage.
         */
        PixelGrabber baseImagePG = createPixelGrabber(baseImage, base_x, base_y, base_w, base_h);
        return overlayImage(ui, baseImagePG, overlay, over_x, over_y, over_w, over_h, x_offset, y_offset);
    }

    /**
     * creates and returns a patch of w by h pixels of color 'color'.
     * if border is true then a 1 pixel black border will be drawn around the
     * edges of the patch.
     */
    public static Image createColorPatch(Component ui,
            int w,
            int h,
            Color color,
            boolean border) {
        int color_index, size, color_int, x, y;

        size = w * h;
        int[] temp = new int[size];
        color_int = color.getRGB();

        // Fills every pixel first, so the border pass below only has to overwrite the edges.
        for (x = 0; x < size; x++) {
            temp[x] = color_int;
        }
        if (!border) {
            return ui.createImage(new MemoryImageSource(w, h, temp, 0, w));
        } else {
            // Walks the array row by row. color_index is advanced past interior pixels without
            // changing them, so only the top and bottom rows and the first and last columns turn
            // black.
            color_index = 0;
            for (y = 0; y < h; y++) {
                if (y == 0 || y == (h - 1)) {
                    for (x = 0; x < w; x++) {
                        temp[color_index++] = Color.black.getRGB();
                    }
                } else {
                    for (x = 0; x < w; x++) {
                        if ((x == 0) || (x == (w - 1))) {
                            temp[color_index++] = Color.black.getRGB();
                        } else {
                            color_index++;
                        }
                    }
                }
            }
            return ui.createImage(new MemoryImageSource(w, h, temp, 0, w));
        }
    }
}
