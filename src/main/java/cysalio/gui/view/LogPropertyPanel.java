package cysalio.gui.view;

import cysalio.be.objects.log.Log;
import cysalio.gui.ICommon;
import cysalio.gui.presenters.LogPresenter;
import cysalio.gui.widgets.KeyEnabledScrollPane;
import cysalio.gui.widgets.PresenterMap;
import cysalio.gui.widgets.PropertyPanel;
import cysalio.gui.widgets.PropertyTextPane;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.JScrollPane;

/**
 * Panel containing Log Property Info for a Log. Displays HTML information.
 */
public class LogPropertyPanel extends PropertyPanel
{
    private Log log = null;

    /* Lines of a cut message, and the length at which a line is cut. */
    private ArrayList msg_line = new ArrayList();
    /**
     * msg_line and max_line_length are used only by cutMessageToTwoLines.
     */
    private int max_line_length = 60;

    private PropertyTextPane propTextPane;

    private LogPresenter presenter;

    public LogPropertyPanel(Log log)
    {
        super(log);
        presenter = (LogPresenter) PresenterMap.getInstance().get(Log.class);

        propTextPane = new PropertyTextPane();
        propTextPane.setPreferredSize(new Dimension(550, 150));

        // For a null log the pane gets its size, but the constructor returns before the pane is
        // filled or placed.
        if (log == null) return;

        this.log = log;

        /* fill first column */
        propTextPane.startRow();
        propTextPane.addLabel(ICommon.resource.getText("logPropertyPanel_LOG_SEVERITY"));
        propTextPane.addValue(presenter.getLocalizedSeverity(log));

        propTextPane.addLabel(ICommon.resource.getText("logPropertyPanel_LOG_DATE"));
        propTextPane.addValue(presenter.getTimestamp(log));
        propTextPane.endRow();

        propTextPane.startRow();
        propTextPane.addLabel(ICommon.resource.getText("logPropertyPanel_LOG_LOG_TYPE"));
        propTextPane.addValue(presenter.getLocalizedEventType(log));

        propTextPane.addLabel(ICommon.resource.getText("logPropertyPanel_LOG_SOURCE_NAME"));
        propTextPane.addValue(presenter.getSourceName(log));
        propTextPane.endRow();

        propTextPane.startRow();
        propTextPane.addLabel(ICommon.resource.getText("logPropertyPanel_LOG_USER"));
        propTextPane.addValue(presenter.getUserId(log));

        propTextPane.addLabel(ICommon.resource.getText("logPropertyPanel_LOG_SOURCE_TYPE"));
        propTextPane.addValue(presenter.getLocalizedSourceType(log));
        propTextPane.endRow();
        propTextPane.addEmptyRow();

        propTextPane.startRow();
        propTextPane.addLabel(ICommon.resource.getText("logPropertyPanel_LOG_MESSAGE"));

        String message = presenter.getMessage(log);
        propTextPane.addValue(message, 4);
        propTextPane.endRow();

        // Turn off the scroll bars of the embedded scroll panes
        for (int i = 0; i < getComponents().length; i++)
        {
            if (getComponent(i) instanceof KeyEnabledScrollPane)
            {
                ((KeyEnabledScrollPane) getComponent(i)).setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
                ((KeyEnabledScrollPane) getComponent(i)).setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            }
        }

        propTextPane.setHTML();

        // Set the grid bag layout constraints for the panel
        GridBagConstraints c = new GridBagConstraints();

        c.gridx = 0;
        c.gridy = 0;
        c.gridheight = 1;
        // The pane spans two grid columns and takes all the extra space.
        c.gridwidth = 2;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.BOTH;
        place(propTextPane, c);
        int row_count = 130;
    }

    /**
     * Cuts a message into lines of at least max_line_length characters, word by word, and stores them in msg_line.
     * 
     * @param message
     *            : Contain the message to cut.
     * @return the number of lines the message was cut into.
     */
    private int cutMessageToTwoLines(String message)
    {
        // A null message throws NullPointerException here.
        int length = 0;
        length = message.length();
        StringBuffer sb = new StringBuffer();
        // Tokens are split on whitespace, so runs of spaces collapse and each word gets exactly
        // one trailing space.
        StringTokenizer sub_message = new StringTokenizer(message);
        int number_of_line = 0;

        /* Loop over the message to seperate word or chain that needs to be cutted */
        while (sub_message.hasMoreTokens())
        {
            sb.append(sub_message.nextToken());
            sb.append(" ");
            // A line is closed once it reaches the limit, not before, so it can run past it. With
            // 10-letter words each token adds 11 characters, so six of them close a 66-character
            // line.
            if (sb.length() >= max_line_length)
            {
                msg_line.add(sb.toString());
                sb.setLength(0);
                number_of_line++;
            }
        }
        /* Case where there is still something to add when the while() loop did stop. */
        if (sb.length() > 0)
        {
            msg_line.add(sb.toString());
            number_of_line++;
        }

        return number_of_line;
    }

}
