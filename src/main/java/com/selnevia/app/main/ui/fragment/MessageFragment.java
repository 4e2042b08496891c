/*
 * Message screen that inflates its layout and has no presenter, because newP returns null;
 * initData and onClick add no behavior.
 */
package com.selnevia.app.main.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.selnevia.app.R;
import com.selnevia.app.main.ui.base.BaseFragment;

public class MessageFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    private void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.moudle_fragment_message;
    }

    @Override
    public Object newP() {
        return null;
    }


    @Override
    public void onClick(View v) {

    }

}
