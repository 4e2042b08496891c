// Stand-in for the XDroidMvp library (not served by any registry): NetError, written from the app's calls.
package com.droidlover.xdroidmvp.net;

public class NetError extends Exception {
    public static final int PARSE_ERROR = 0;
    public static final int NO_CONNECT_ERROR = 1;
    public static final int AUTH_ERROR = 2;
    public static final int OTHER_ERROR = 5;

    private final int type;

    public NetError(Throwable cause, int type) {
        super(cause.getMessage() != null ? cause.getMessage() : cause.toString(), cause);
        this.type = type;
    }

    public NetError(String message, int type) {
        super(message);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
