/*
 * Base presenter for a pager fragment with a page size of 10; loadData has an empty body here, so
 * calling it on this class sends no request.
 */
package com.selnevia.app.main.present;

import com.droidlover.xdroidmvp.mvp.XPresent;
import com.selnevia.app.main.ui.BasePagerFragment;

public class PBasePager extends XPresent<BasePagerFragment>{
    protected static final int PAGE_SIZE = 10;
    public PBasePager(BasePagerFragment v) {
        super(v);
    }

    public void loadData(String token,int page){

    }
}
