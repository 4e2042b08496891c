package com.selnevia.app.main.event;

/** EventBus message asking screens to reload; the type says why (e.g. 100002 logged out). */
public class ReloadEvent {
    /**
     * Fixed at construction, so one event can go to many receivers unchanged.
     */
    private final int type;

    public ReloadEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
