// Stand-in for the XRecyclerView library (not served by any registry): RecyclerItemCallback, written from the app's calls.
package cn.droidlover.xrecyclerview;

public abstract class RecyclerItemCallback<T, F> {

    public void onItemClick(int position, T model, int tag, F holder) {
    }
}
