/*
 * Lists task orders, one row per record, showing task title and subtitle, award, order time, order
 * number and a status label, and forwards row taps. onBindViewHolder writes a record into the
 * holder that newViewHolder built around the layout getLayoutId names. It then replaces the row's
 * click listener.
 */
package com.selnevia.app.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.droidlover.xdroidmvp.base.SimpleRecAdapter;
import com.droidlover.xdroidmvp.kit.KnifeKit;
import com.selnevia.app.R;
import com.selnevia.app.main.model.MyOrderListResults;

public class MyOrderAdapter extends SimpleRecAdapter<MyOrderListResults.DataDTO.RecordsDTO,MyOrderAdapter.ViewHolder> {


    public MyOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_my_tasks_list;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Title and subtitle are written as the record holds them. Award, creation time and order
        // id each follow a fixed label, with the time left unformatted.
        holder.tvTaskTitle.setText(data.get(position).getTaskChildTitle());
        holder.tvTaskSubTitle.setText(data.get(position).getTaskChildSubTitle());
        holder.tvAward.setText("获得星星："+data.get(position).getAwardNumber());
        holder.tvOrderTime.setText("订单时间："+data.get(position).getCreateTime());
        holder.tvOrderNumber.setText("订单编号："+data.get(position).getOrderId());
        // A recycled row is reset to no text in the layout's colour first. Order status codes 0 to
        // 3 each map to a label; only 0 turns it red, and other codes leave it empty.
        holder.tvOrderStatus.setText("");
        holder.tvOrderStatus.setTextColor(context.getResources().getColor(R.color.agency));
        switch (data.get(position).getOrderStatus()){
            case 0:
                holder.tvOrderStatus.setText("未提交");
                holder.tvOrderStatus.setTextColor(Color.RED);
                break;
            case 1:
                holder.tvOrderStatus.setText("预审核");
                break;
            case 2:
                holder.tvOrderStatus.setText("审核不通过");
                break;
            case 3:
                holder.tvOrderStatus.setText("已完成");
                break;
        }
        // The listener captures the position it was bound with and reads the record again when
        // tapped. Without a registered callback the tap is ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    /**
     * Holds the six text views of an order row. KnifeKit.bind fills them in the constructor,
     * before any bind call.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_task_title)
        TextView tvTaskTitle;
        @BindView(R.id.tv_task_subtitle)
        TextView tvTaskSubTitle;
        @BindView(R.id.tv_award)
        TextView tvAward;
        @BindView(R.id.tv_order_time)
        TextView tvOrderTime;
        @BindView(R.id.tv_orderNumer)
        TextView tvOrderNumber;
        @BindView(R.id.tv_status)
        TextView tvOrderStatus;
        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }
}
