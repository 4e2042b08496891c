package com.selnevia.app.main.model;

/** querySign: data is whether the user may still sign in today. */
public class isSignResults {
    private int code;
    /**
     * Primitive, so it defaults to false, which reads as "may not sign in".
     */
    private boolean data;

    public int getCode() { return code; }
    public boolean isData() { return data; }
}
