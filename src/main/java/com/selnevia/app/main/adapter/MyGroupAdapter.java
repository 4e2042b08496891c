/*
 * Shows group members in a RecyclerView, one row per record of the adapter's data list.
 * getLayoutId names the row layout, and newViewHolder wraps each row view in a ViewHolder whose
 * fields are filled from that row. onBindViewHolder then writes one record's name, photo, star
 * count, join time, user id, team size and verification status into those fields.
 */
package com.selnevia.app.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.droidlover.xdroidmvp.base.SimpleRecAdapter;
import com.droidlover.xdroidmvp.imageloader.ILFactory;
import com.droidlover.xdroidmvp.imageloader.ILoader;
import com.droidlover.xdroidmvp.kit.Kits;
import com.droidlover.xdroidmvp.kit.KnifeKit;
import com.selnevia.app.R;
import com.selnevia.app.main.model.MyGroupListResults;
import com.selnevia.app.main.widget.CircleImageView;

public class MyGroupAdapter extends SimpleRecAdapter<MyGroupListResults.DataDTO.RecordsDTO,MyGroupAdapter.ViewHolder> {
    public MyGroupAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_my_group_list;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (data.get(position).getName() == null) {
            holder.tv_group_username.setText(data.get(position).getUsername());
        } else {
            holder.tv_group_username.setText(data.get(position).getName());
        }
        // head_holder is passed for both image resources of the options, the fallback head for the
        // network photo.
        ILFactory.getLoader().loadNet(holder.iv_group_photo, data.get(position).getPhoto()
                , new ILoader.Options(R.mipmap.head_holder, R.mipmap.head_holder));
        holder.tvAward.setText("星星数："+data.get(position).getBadge());
        // Only the creation time is formatted, through Kits.Date.getYmdhms. The other values are
        // appended to their fixed labels as they are.
        holder.tv_group_time.setText("加入时间："+Kits.Date.getYmdhms(data.get(position).getCreateTime()));
        holder.tv_userId.setText("用户id："+data.get(position).getUserId());
        holder.tv_groupNumber.setText("他/她的团队成员数："+data.get(position).getTeamNumber());
        // A recycled row is reset to no text in the layout's colour first. Only realStatus 0 and 1
        // set the status text; only 0 turns it red.
        holder.tv_status.setText("");
        holder.tv_status.setTextColor(context.getResources().getColor(R.color.agency));
        switch (data.get(position).getRealStatus()){
            case 0:
                holder.tv_status.setText("未实名");
                holder.tv_status.setTextColor(Color.RED);
                break;
            case 1:
                holder.tv_status.setText("已实名");
                break;
        }
    }
    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }
    public static final int TAG_VIEW = 0;

    /**
     * Holds the seven views of one group row. KnifeKit.bind in the constructor fills the BindView
     * fields, so they are set before onBindViewHolder uses them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_group_username)
        TextView tv_group_username;
        @BindView(R.id.iv_group_photo)
        CircleImageView iv_group_photo;
        @BindView(R.id.tv_status)
        TextView tv_status;
        @BindView(R.id.tv_group_time)
        TextView tv_group_time;
        @BindView(R.id.tv_groupNumber)
        TextView tv_groupNumber;
        @BindView(R.id.tv_award)
        TextView tvAward;
        @BindView(R.id.tv_userId)
        TextView tv_userId;
        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }
}
