/*
 * Fills MineFragment's three annotated views (the invitation entry, the edit-info entry and the
 * welcome text) from an inflated layout, and clears them again. Each lookup fails at once if its
 * id is missing or the view has another class. unbind drops the target, nulls the fields and
 * throws if called a second time.
 */
package com.selnevia.app.main.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnevia.app.R;
import com.selnevia.app.main.widget.TextViewWithPoint;

public class MineFragment_ViewBinding implements Unbinder {
    private MineFragment target;

    public MineFragment_ViewBinding(MineFragment target, View source) {
        this.target = target;

        this.target.tvMyInvitation = Utils.findRequiredViewAsType(source, R.id.tv_my_invitation, "field 'tvMyInvitation'", TextViewWithPoint.class);
        this.target.tvMyEditinfo = Utils.findRequiredViewAsType(source, R.id.tv_my_editinfo, "field 'tvMyEditinfo'", TextViewWithPoint.class);
        this.target.tvWelcome = Utils.findRequiredViewAsType(source, R.id.tv_welcome, "field 'tvWelcome'", TextView.class);
    }

    @Override
    public void unbind() {
        MineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMyInvitation = null;
        target.tvMyEditinfo = null;
        target.tvWelcome = null;
    }
}
