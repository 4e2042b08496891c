// Stand-in for the XDroidMvp library (not served by any registry): KnifeKit, written from the app's calls.
package com.droidlover.xdroidmvp.kit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public class KnifeKit {
    public static Unbinder bind(Object target, Object source) {
        return ButterKnife.bind(target, (View) source);
    }
}
