package com.ixvarel.demeihui.baseutils.views.PullToFresh;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The LinearLayoutManager the home and mall pages give their nested lists.
 */
public class RefactorLinearLayoutManager extends LinearLayoutManager {

    public RefactorLinearLayoutManager(Context context) {
        super(context);
    }
}
