/*
 * Shows the member help page from its layout and sets the title bar it inherits from BaseActivity:
 * a black "会员帮助" title on a light grey bar, and a left-arrow back button that closes the screen.
 */
package com.ixvarel.demeihui.business.my;

import android.os.Bundle;
import android.view.View;

import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;

public class VipHelpActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_help;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so that the base class setup comes before the inherited
        // titleView, titleBarContainer and backButton are used.
        setupTitleBar();
    }

    private void setupTitleBar() {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("会员帮助");
        titleView.setTextColor(getResources().getColor(R.color.black));
        titleBarContainer.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
        backButton.setImageResource(R.mipmap.arrow_left);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
