/*
 * Adapter for the home task list. SimpleRecAdapter holds the records in data and inflates the
 * layout named by getLayoutId, and newViewHolder wraps each inflated row. onBindViewHolder writes
 * one record's title, subtitle and award into the row. It also passes a row tap on to the
 * registered item-click listener, together with the position, the record and TAG_VIEW.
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
import com.selnevia.app.main.model.HomeTaskResults;

/**
 * Binds one home task per row into adapter_home_task_list and forwards row clicks.
 */
public class HomeTasksAdapter extends SimpleRecAdapter<HomeTaskResults.DataDTO.RecordsDTO, HomeTasksAdapter.ViewHolder> {

    public HomeTasksAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_home_task_list;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvTaskTitle.setText(data.get(position).getTaskChildTitle());
        holder.tvTaskSubTitle.setText(data.get(position).getTaskChildSubTitle());
        // awardNumber is an Integer joined into the string, so 5 shows as "奖励星星：5" and null shows
        // as "奖励星星：null".
        holder.tvAward.setText("奖励星星：" + data.get(position).getAwardNumber());
        // A new listener is set on each bind and captures that bind's position and holder, so a
        // tap reports the record that was bound last.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no item-click listener is registered, a tap is ignored.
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
     * The tag passed with every row click, marking the whole row as the click source.
     */
    public static final int TAG_VIEW = 0;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_task_title)
        TextView tvTaskTitle;
        @BindView(R.id.tv_task_subtitle)
        TextView tvTaskSubTitle;
        @BindView(R.id.tv_award)
        TextView tvAward;

        public ViewHolder(View itemView) {
            super(itemView);
            // KnifeKit.bind fills the @BindView fields by id before onBindViewHolder uses them.
            KnifeKit.bind(this, itemView);
        }
    }
}
