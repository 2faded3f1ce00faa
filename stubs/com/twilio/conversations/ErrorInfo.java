/*
 * Stand-in for Twilio Conversations' error report (not served by the registry): a code and a
 * message, printed together.
 */
package com.twilio.conversations;

public class ErrorInfo {
    static final int INVALID_TOKEN = 1;
    static final int CLIENT_SHUT_DOWN = 2;
    static final int MESSAGE_NOT_FOUND = 3;

    private final int code;
    private final String message;

    ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "Error " + code + ": " + message;
    }
}
