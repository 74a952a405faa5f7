package cysalio.gui.widgets.event;

import java.util.EventObject;

/**
 * This is the class which defines the events needed by the IPAddress widget in
 * order to detect when the user has finished entering an Octet. These events
 * are consumed by the listeners defined in IPAddressListener.
 */
public class IPAddressEvent extends EventObject {

    private int type;

    private String text;

    /**
     * Event types tell the address field which way to move the cursor between octets.
     */
    public static final int CURSOR_MOVE_PREVIOUS = 1;

    public static final int CURSOR_MOVE_NEXT = 2;

    /**
     * -1 means the event carries no key code.
     */
    private int keyCode = -1; // default is -1, meaning there was no keyCode in

    // this event

    public IPAddressEvent(Object source, int movetype, int keyCode, String text) {

        super(source);
        this.type = movetype;
        this.keyCode = keyCode;
        this.text = text;

    }

    /**
     * This constructor leaves keyCode at -1, marking no key.
     */
    public IPAddressEvent(Object source, int movetype, String text) {

        super(source);
        this.type = movetype;
        this.text = text;

    }

    public int getEventType() {

        return type;

    }

    public void setKeyCode(int keyCode) {
        this.keyCode = keyCode;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public void setEventType(int movetype) {

        type = movetype;

    }

    public void setText(String s) {
        text = s;
    }

    public String getText() {
        return text;
    }

}
