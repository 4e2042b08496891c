// Stand-in for the XDroidMvp library (not served by any registry): ILFactory, written from the app's calls.
package com.droidlover.xdroidmvp.imageloader;

public class ILFactory {
    private static ILoader loader;

    public static ILoader getLoader() {
        if (loader == null) {
            loader = new GlideLoader();
        }
        return loader;
    }
}
