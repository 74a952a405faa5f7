/*
 * Static helpers that measure strings in pixels and fit them into a space. They find the widest
 * string in a list, step a font down in size until a string fits a box, and shorten a string with
 * trailing dots until it fits a width. No method holds state or depends on another. Font fitting
 * measures with the FontMetrics of a throwaway panel, while truncation measures with the caller's
 * Graphics2D font and render context.
 */
package cysalio.gui.widgets.util;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.util.ArrayList;

import javax.swing.JPanel;

public class GraphicsStringUtil {
    public GraphicsStringUtil() {
    }

    /**
     * Returns the pixel width of the widest element, measured through toString with the given
     * metrics; an empty list gives 0.
     */
    public static int getMaxLen(ArrayList strlist, FontMetrics fm) {
        int x, len, max;

        max = 0;
        for (x = 0; x < strlist.size(); x++) {
            len = fm.stringWidth(strlist.get(x).toString());
            max = Math.max(max, len);
        }
        return max;
    }

    public static Font getFontForSpace(
            String str,
            Font orig_font,
            int maxWidth,
            int maxHeight) {
        JPanel temp_panel;
        FontMetrics temp_fontmetrics;
        Font current_font;
        String font_name;
        int str_width, str_height;
        int font_style, font_size;
        // Shrinking stops here: a string that would fit only below 8 points yields null rather
        // than a font.
        int minimum_font_size = 8;

        temp_panel = new JPanel();

        current_font = orig_font;

        // A new, undisplayed panel is enough to supply FontMetrics; if the string already fits,
        // the loop never runs and orig_font itself is returned.
        temp_fontmetrics = temp_panel.getFontMetrics(orig_font);
        str_width = temp_fontmetrics.stringWidth(str);
        str_height = temp_fontmetrics.getHeight();

        font_name = current_font.getFontName();
        font_style = current_font.getStyle();
        font_size = current_font.getSize();

        // Each pass lowers the size by one point and keeps name and style; a 12 point font whose
        // string first fits at 10 runs the loop twice and returns a new 10 point font.
        while ((str_width > maxWidth) || (str_height > maxHeight)) {
            if (--font_size < minimum_font_size) {
                return null;
            }
            current_font = new Font(font_name, font_style, font_size);
            temp_fontmetrics = temp_panel.getFontMetrics(current_font);
            str_width = temp_fontmetrics.stringWidth(str);
            str_height = temp_fontmetrics.getHeight();
        }
        return current_font;
    }

    /**
     * returns a truncated string if it is larger than maxwdith
     */
    public static String truncateString(
            Graphics2D g2,
            String in_string,
            int maxWidth) {
        String left_part, right_part, triple_dot;
        String double_dot, single_dot;
        Font font;
        FontRenderContext context;
        TextLayout try_left_1, try_left_2, try_left_3;
        int l1, l2, l3, font_length, l3_str_len, equal_dots;
        Object out_string;

        equal_dots = 4;
        triple_dot = "...";
        out_string = null;

        font = g2.getFont();
        context = g2.getFontRenderContext();
        // Widths are cast to int, so fractional pixels are dropped before the comparison with
        // maxWidth.
        font_length = (int) font.getStringBounds(in_string, context).getWidth();
        if (font_length > maxWidth) {
            StringBuffer buf = new StringBuffer(in_string);
            // the string without its last char
            left_part = buf.substring(0, (buf.length() - 1));
            // The first candidate is the whole string followed by three dots.
            buf.append(triple_dot);

            font_length =
                    (int) font.getStringBounds(buf.toString(), context).getWidth();

            while (font_length > maxWidth) {
                // see if we can keep cutting off parts
                if (buf.toString().length()
                        >= equal_dots) {
                    // Cutting four characters removes the three dots plus one text character, so
                    // each pass shortens the text by one; abcdefgh... becomes abcdefg... on the
                    // next pass.
                    left_part =
                            buf.substring(0, (buf.length() - equal_dots));
                    buf.setLength(0);
                    buf.append(left_part);
                    buf.append(triple_dot);

                    font_length =
                            (int) font.getStringBounds(buf.toString(), context).getWidth();
                    continue;
                }
                // we're running out of room for the string itself.
                // pick the biggest number of dots that fits.
                triple_dot = "...";
                double_dot = "..";
                single_dot = ".";

                try_left_1 = new TextLayout(triple_dot, font, context);
                try_left_2 = new TextLayout(double_dot, font, context);
                try_left_3 = new TextLayout(single_dot, font, context);

                // get the bounds of each of these layouts:
                l1 = (int) try_left_1.getBounds().getWidth();
                l2 = (int) try_left_2.getBounds().getWidth();
                l3 = (int) try_left_3.getBounds().getWidth();
                if (l1 <= maxWidth) {
                    right_part = triple_dot;
                } else if (l2 <= maxWidth) {
                    right_part = double_dot;
                } else {
                    right_part = single_dot;
                }

                // Reached only once the buffer is down to the three dots alone, which is then the
                // returned string.
                break;
            }
            return buf.toString();
        }
        // A string that already fits is returned unchanged.
        return in_string;
    }
}
