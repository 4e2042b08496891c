// Stand-in for the MZBannerView library (not served by any registry): MZViewHolder, written from the app's calls.
package com.zhouwei.mzbanner.holder;

import android.content.Context;
import android.view.View;

public interface MZViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
