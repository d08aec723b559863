/*
 * A ClassicsFooter subclass that inflates a caller-supplied layout into itself. DemoActivity
 * builds it with footer_my and adds it to its adapter as the end-of-data marker.
 */
package com.ixvarel.demeihui.business.my.test_interface;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.a.e;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.ixvarel.demeihui.R;

public class MyFooter extends ClassicsFooter implements e {

    public MyFooter(Context context,int layoutId) {
        this(context, null,layoutId);
    }

    public MyFooter(Context context, AttributeSet attrs,int layoutId) {
        this(context, attrs, 0,layoutId);
    }

    /**
     * Both shorter constructors delegate here with null attrs and a zero style. Passing this as
     * the root attaches the inflated layout as children of this footer.
     */
    public MyFooter(Context context, AttributeSet attrs, int defStyleAttr,int layoutId) {
        super(context, attrs, defStyleAttr);

        View footer = View.inflate(context, layoutId, this);
        TextView tv_footer = footer.findViewById(R.id.tv_footer);
    }


    @Override
    public boolean a(boolean b) {
        return true;//始终返回 true，底部提示由自定义布局负责
    }

}
