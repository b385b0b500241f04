// Stand-in for the Sendbird Android SDK v3 (not served by any registry): the error every call of the stand-in answers with.
package com.sendbird.android;

public class SendBirdException extends Exception {

    private static final long serialVersionUID = 1L;

    /** Code given when the chat service is not there. */
    static final int CODE_SERVICE_UNAVAILABLE = 800100;

    private final int code;

    public SendBirdException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    static SendBirdException serviceUnavailable() {
        return new SendBirdException("The chat service is not available in this build.", CODE_SERVICE_UNAVAILABLE);
    }
}
