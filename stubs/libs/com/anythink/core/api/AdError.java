// Stand-in for the Taku ad SDK (com.anythink.*, not rebuilt here): shows no real ads; AdError, from the app's calls.
package com.anythink.core.api;

public class AdError {
    private final String info;

    public AdError(String info) {
        this.info = info;
    }

    public String getFullErrorInfo() {
        return info;
    }

    @Override
    public String toString() {
        return "AdError{" + info + "}";
    }
}
