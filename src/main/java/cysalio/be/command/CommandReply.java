/*
 * Reply message built on ObjectState, with an error number, an error message and an int success
 * flag. Either error setter also marks the reply as failed. display and toString report plain
 * success, or else the error number and message.
 */
package cysalio.be.command;

import cysalio.be.generated.ObjectType;

public class CommandReply extends ObjectState {
    private int errorNumber = 0;

    private String errorMsg;

    /**
     * 1 means success and 0 means failure; isSuccessful tests for a value above zero.
     */
    private int successful = 1;

    public CommandReply() {
        super(ObjectType.OT_CommandReply);
    }

    public CommandReply(int msgType) {
        super(msgType);
    }

    /**
     * Clears the error fields but leaves the success flag, so a reply marked failed stays failed
     * after reset.
     */
    public void reset() {
        errorNumber = 0;
        errorMsg = "";
    }

    public void display(int level) {
        displayDebug(level);
        if (isSuccessful()) {
            System.out.println("Response: Successful");
        } else {
            System.out.println("ErrorNumber: " + errorNumber);
            System.out.println("ErrorMsg: " + errorMsg);
            System.out.println("Response: failure");
        }
    }

    public String toString() {
        StringBuffer out = new StringBuffer();

        out.append(super.toString(0));
        if (this.isSuccessful()) {
            out.append("Response: Successful\n");
        } else {
            out.append("\nErrorNumber: ").append(errorNumber);
            out.append("\n");
            out.append("ErrorMsg: ").append(errorMsg);
            out.append("\n");
            out.append("Response: failure\n");
        }

        return out.toString();
    }

    public void setSuccessful() {
        successful = 1;
    }

    public void setFailure() {
        successful = 0;
    }

    public boolean isSuccessful() {
        return (successful > 0);
    }

    /**
     * Any call marks failure, even one that passes 0.
     */
    public void setErrorNumber(int errorNumber) {
        this.errorNumber = errorNumber;
        successful = 0;
    }

    public void setErrorMessage(String errorMsg) {
        this.errorMsg = errorMsg;
        successful = 0;
    }

    public int getErrorNumber() {
        return this.errorNumber;
    }

    /**
     * Decimal text of the number, so 42 gives "42".
     */
    public String getErrorNumberString() {
        Integer integer = new Integer(this.errorNumber);
        return integer.toString();
    }

    public String getErrorMsg() {
        return this.errorMsg;
    }
}
