/*
 * Displays the activity_support_card_list layout under a title bar set to 银行卡 with the
 * cardlist_title background colour, and onCreate styles the title bar before calling initViews.
 */
package com.ixvarel.demeihui.business.cashout;

import android.os.Bundle;

import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;

/**
 * 支持的银行卡列表
 */
public class SupportCardList extends BaseActivity {


    private void initViews(){

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_support_card_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        titleView.setText("银行卡");
        titleView.setTextSize(18);
        titleBarContainer.setBackgroundColor(getResources().getColor(R.color.cardlist_title));
        initViews();
    }
}
