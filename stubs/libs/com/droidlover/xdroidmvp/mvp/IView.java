// Stand-in for the XDroidMvp library (not served by any registry): IView, written from the app's calls.
package com.droidlover.xdroidmvp.mvp;

import android.os.Bundle;

public interface IView<P> {
    int getLayoutId();

    void initData(Bundle savedInstanceState);

    P newP();

    boolean useEventBus();
}
