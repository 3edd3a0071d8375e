package com.team.htm4java.utils;

/**
 * This is the custom exception feed which communicates the error details from
 * various operations performed by this tool.
 *  
 */
public class Htm4JavaException extends Exception {

    private static final long serialVersionUID = -2179719191985379496L;

    private String errString;

    public Htm4JavaException(String errString) {
        // The text is kept only here and not passed to Exception, so getMessage() returns null;
        // read it with getErrString().
        this.errString = errString;
    }

    public String getErrString() {
        return errString;
    }
}
