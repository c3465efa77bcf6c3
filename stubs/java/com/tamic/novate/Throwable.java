// Stand-in for Novate's Throwable (Novate is not served): the error handed to BaseSubscriber.onError, with the HTTP
// status as its code (0 when no answer came) and the server's msg/message, or the failure's text, as its message.
package com.tamic.novate;

public class Throwable extends Exception {
    private final int code;

    public Throwable(String message, int code, java.lang.Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "Throwable{code=" + code + ", message=" + getMessage() + "}";
    }
}
