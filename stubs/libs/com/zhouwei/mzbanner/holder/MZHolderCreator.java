// Stand-in for the MZBannerView library (not served by any registry): MZHolderCreator, written from the app's calls.
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
