package cysalio.gui.widgets.util;

import cysalio.gui.widgets.DisplayLongLabel;
import cysalio.util.NVPair;

/**
 * This class contains a pair of Strings. One String is the
 * command to be executed and one is the display String.
 * In some uses, they are the same. Where they are not,
 * usually because the command string is very large, the
 * display string may be shortened.
 * 
 */
public class CommandDisplayPair extends NVPair
{

    /**
     * Limit handed to DisplayLongLabel. The text is rebuilt on every call, so a new length takes
     * effect on the next call.
     */
    int display_str_len = 25;

    public CommandDisplayPair(String name, String value)
    {
        super(name, value);
    }

    public void setDisplayTextLength(int len)
    {
        display_str_len = len;
    }

    @Override
    public String toString()
    {
        // The name is shown and the value is the command. This returns the same text as
        // getDisplay, so lists show the shortened name.
        return new DisplayLongLabel((String)getName(), display_str_len).getText();
    }

    public String getCommand()
    {
        return (String)getValue();
    }

    public String getDisplay()
    {
        return new DisplayLongLabel((String)getName(), display_str_len).getText();
    }
}
