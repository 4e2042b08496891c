/*
 * Lists notices, one row each, showing a title and a creation time and reporting row taps. Each
 * bind writes the record's text and sets a new click listener. That listener forwards the
 * position, the record and TAG_VIEW to whatever item-click callback the base adapter holds.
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
import com.selnevia.app.main.model.MyNoticeListResults;

public class MyNoticeAdapter extends SimpleRecAdapter<MyNoticeListResults.DataDTO.RecordsDTO,MyNoticeAdapter.ViewHolder> {
    public MyNoticeAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_my_notice_list;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvTitle.setText(data.get(position).getNoticeTitle());
        // The creation time is shown exactly as the record holds it, without the date formatting
        // the group list applies.
        holder.tvTime.setText(data.get(position).getCreateTime());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback registered, a tap does nothing; the record is looked up again
                // by the captured position at tap time.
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
     * The tag sent with each row tap.
     */
    public static final int TAG_VIEW = 0;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_notice_title)
        TextView tvTitle;
        @BindView(R.id.tv_notice_time)
        TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }
}
