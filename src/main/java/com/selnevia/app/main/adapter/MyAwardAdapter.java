/*
 * Adapter for the star award list. Each row shows a record's task title, its star count and its
 * creation time, as read from the data list kept by SimpleRecAdapter. A row tap is passed on to
 * the registered item-click listener, together with the position, the record and TAG_VIEW. Rows
 * are inflated from adapter_my_award_list and wrapped by newViewHolder.
 */
package com.selnevia.app.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.droidlover.xdroidmvp.base.SimpleRecAdapter;
import com.droidlover.xdroidmvp.kit.KnifeKit;
import com.selnevia.app.R;
import com.selnevia.app.main.model.MyAwardResults;

/**
 * Binds one star record per row into adapter_my_award_list and forwards row clicks.
 */
public class MyAwardAdapter extends SimpleRecAdapter<MyAwardResults.DataDTO.RecordsDTO, MyAwardAdapter.ViewHolder> {

    public MyAwardAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_my_award_list;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvRemark.setText(data.get(position).getTaskChildTitle());
        // A null awardNumber prints as "星星：null"; 3 prints as "星星：3".
        holder.tvBadge.setText("星星：" + data.get(position).getAwardNumber());
        // createTime is shown as the server string, without parsing.
        holder.tvTime.setText(data.get(position).getCreateTime());
        // Rebound on every bind, so the listener reports the position of the latest bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are dropped when no listener is set.
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, data.get(position), TAG_VIEW, holder);
                }
            }
        });
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    /**
     * Tag sent with every row click for this adapter.
     */
    public static final int TAG_VIEW = 0;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_award_remark)
        TextView tvRemark;
        @BindView(R.id.tv_award_badge)
        TextView tvBadge;
        @BindView(R.id.tv_award_time)
        TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the three @BindView fields from itemView.
            KnifeKit.bind(this, itemView);
        }
    }
}
