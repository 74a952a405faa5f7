package cysalio.gui.debug;

import cysalio.gui.ICommon;
import cysalio.gui.widgets.CutAndPasteTextArea;
import cysalio.util.Logger;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * A CutAndPasteTextArea for use during debugging.
 *
 */
public class DebugLogTextArea extends CutAndPasteTextArea implements Logger {

    public DebugLogTextArea() {
        super();
    }

    public DebugLogTextArea(String text) {
        super(text);
    }

    public DebugLogTextArea(int rows, int columns) {
        super(rows, columns);
    }

    public DebugLogTextArea(String text, int rows, int columns) {
        super(text, rows, columns);
    }

    public DebugLogTextArea(Document doc) {
        super(doc);
    }

    public DebugLogTextArea(Document doc, String text, int rows, int columns) {
        super(doc, text, rows, columns);
    }

    //
    // Bug logger interface
    //

    /**
     * Appends the text and drops the oldest lines once the configured
     * maximum line count is exceeded.
     */
    public void append(String text) {
        int numlines = 0;
        try {
            // The limit is read on every append, so a preference change applies to the next line.
            numlines = ICommon.up.getIntPreference("DebugConsole.maxLines");
        } catch(Exception ex) {
            // DebugConsole.maxLines is not valid force default value to be used
            numlines = 3 * 1024;
        }
        // Null or empty text is ignored, and no trimming happens for it.
        if ( text != null && !text.equals("") ) {
            super.append(text);
            if ( getLineCount() > numlines ) {
                // Removing up to the end of line ix drops ix+1 lines. With a limit of 3072 and
                // 3075 lines, ix is 3, and 4 lines go, leaving 3071.
                int ix = getLineCount()-numlines;
                try{
                    int pos = getLineEndOffset(ix);
                    // We have a valid pos. Let's remove the lines
                    getDocument().remove(0, pos);
                } catch( BadLocationException be) {
                    // The new text stays even if trimming fails.
                    return;
                }
            }
        }
    }
    public void setCaretToEnd() {
        // Scrolls the view to the newest output.
        this.setCaretPosition(getDocument().getLength());
    }
}// end of class definition
