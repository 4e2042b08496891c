// Stand-in for the XDroidMvp library (not served by any registry): GlideLoader (the ILoader behind ILFactory), on Glide, written from the app's calls.
package com.droidlover.xdroidmvp.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

class GlideLoader implements ILoader {

    @Override
    public void loadNet(ImageView target, String url, Options options) {
        load(Glide.with(target.getContext()).load(url), target, options);
    }

    @Override
    public void loadFile(ImageView target, File file, Options options) {
        load(Glide.with(target.getContext()).load(file), target, options);
    }

    private void load(RequestBuilder<?> request, ImageView target, Options options) {
        if (options != null) {
            if (options.scaleType != null) {
                target.setScaleType(options.scaleType);
            }
            request = request.apply(new RequestOptions().placeholder(options.loadingResId).error(options.loadErrorResId));
        }
        request.into(target);
    }

    @Override
    public void resume(Context context) {
        Glide.with(context).resumeRequests();
    }

    @Override
    public void pause(Context context) {
        Glide.with(context).pauseRequests();
    }
}
