package cysalio.gui.widgets;

import javax.swing.JEditorPane;

/**
 * Read-only HTML table of label and value cells for the property panels. Rows are built with
 * startRow, addLabel, addValue and endRow, and setHTML shows the rows built since the last
 * setHTML, so showing the content again rebuilds it rather than adding to it.
 */
public class PropertyTextPane extends StyledMultiLineTextLabel
{
    private StringBuffer rows = new StringBuffer();

    public PropertyTextPane()
    {
        super();
        setContentType("text/html");
        // Use the label font set by the superclass instead of the HTML default font.
        putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
    }

    public void startRow()
    {
        rows.append("<tr>");
    }

    public void endRow()
    {
        rows.append("</tr>");
    }

    public void addEmptyRow()
    {
        rows.append("<tr><td>&nbsp;</td></tr>");
    }

    public void addLabel(String label)
    {
        rows.append("<td valign=\"top\" nowrap><b>").append(escape(label)).append("</b></td>");
    }

    public void addValue(Object value)
    {
        addValue(value, 1);
    }

    /**
     * Adds a value cell spanning the given number of columns; a value that is not a String shows
     * its toString().
     */
    public void addValue(Object value, int columns)
    {
        rows.append("<td valign=\"top\" colspan=\"").append(columns).append("\">");
        rows.append(escape(value == null ? null : value.toString())).append("</td>");
    }

    public void setHTML()
    {
        setText("<html><body><table cellspacing=\"0\" cellpadding=\"3\">" + rows + "</table></body></html>");
        setCaretPosition(0);
        rows.setLength(0);
    }

    /**
     * Quotes the characters HTML reserves and keeps line breaks. A null text gives an empty cell.
     */
    private static String escape(String text)
    {
        if (text == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '\n': sb.append("<br>"); break;
                default: sb.append(c); break;
            }
        }
        return sb.toString();
    }
}
