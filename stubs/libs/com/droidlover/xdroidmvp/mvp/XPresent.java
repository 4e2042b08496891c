// Stand-in for the XDroidMvp library (not served by any registry): XPresent, written from the app's calls.
package com.droidlover.xdroidmvp.mvp;

public class XPresent<V extends IView> implements IPresent {
    private final V v;

    public XPresent(V v) {
        this.v = v;
    }

    protected V getV() {
        return v;
    }
}
