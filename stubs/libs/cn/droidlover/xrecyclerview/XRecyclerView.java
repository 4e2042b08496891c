// Stand-in for the XRecyclerView library (not served by any registry): XRecyclerView, written from the app's calls.
package cn.droidlover.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that pages: setAdapter wraps the adapter in a ConcatAdapter whose last row is the
 * load-more footer while current page < total pages; reaching the end then calls onLoadMore(current + 1).
 */
public class XRecyclerView extends RecyclerView {
    private OnRefreshAndLoadMoreListener listener;
    private final FooterAdapter footerAdapter = new FooterAdapter();
    private View footerView;
    private boolean footerShown;
    private boolean loadingMore;
    private int currentPage = 1;
    private int totalPage = 1;

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XRecyclerView verticalLayoutManager(Context context) {
        setLayoutManager(new LinearLayoutManager(context));
        return this;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter == null ? null : new ConcatAdapter(adapter, footerAdapter));
    }

    public void setOnRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener listener) {
        this.listener = listener;
    }

    public void loadMoreFooterView(View view) {
        footerView = view;
        updateFooter();
    }

    public void setPage(int current, int total) {
        currentPage = current;
        totalPage = total;
        loadingMore = false;
        updateFooter();
    }

    public void onRefresh() {
        if (listener != null) {
            listener.onRefresh();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (listener == null || loadingMore || currentPage >= totalPage) {
            return;
        }
        LayoutManager lm = getLayoutManager();
        if (lm instanceof LinearLayoutManager && lm.getItemCount() > 0
                && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= lm.getItemCount() - 1) {
            loadingMore = true;
            listener.onLoadMore(currentPage + 1);
        }
    }

    private void updateFooter() {
        boolean show = footerView != null && currentPage < totalPage;
        if (show != footerShown) {
            footerShown = show;
            if (show) {
                footerAdapter.notifyItemInserted(0);
            } else {
                footerAdapter.notifyItemRemoved(0);
            }
        }
    }

    public interface OnRefreshAndLoadMoreListener {
        void onRefresh();

        void onLoadMore(int page);
    }

    private class FooterAdapter extends Adapter<ViewHolder> {
        @Override
        public int getItemCount() {
            return footerShown ? 1 : 0;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            FrameLayout box = new FrameLayout(parent.getContext());
            box.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return new ViewHolder(box) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            ViewGroup box = (ViewGroup) holder.itemView;
            if (footerView.getParent() != box) {
                if (footerView.getParent() != null) {
                    ((ViewGroup) footerView.getParent()).removeView(footerView);
                }
                box.addView(footerView);
            }
        }
    }
}
