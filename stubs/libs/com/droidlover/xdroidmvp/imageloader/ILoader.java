// Stand-in for the XDroidMvp library (not served by any registry): ILoader, written from the app's calls.
package com.droidlover.xdroidmvp.imageloader;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

public interface ILoader {
    void loadNet(ImageView target, String url, Options options);

    void loadFile(ImageView target, File file, Options options);

    void resume(Context context);

    void pause(Context context);

    class Options {
        public final int loadingResId;
        public final int loadErrorResId;
        public ImageView.ScaleType scaleType;

        public Options(int loadingResId, int loadErrorResId) {
            this.loadingResId = loadingResId;
            this.loadErrorResId = loadErrorResId;
        }

        public Options scaleType(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }
    }
}
