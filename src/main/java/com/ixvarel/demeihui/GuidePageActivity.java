/*
 * Shows a swipeable series of full-screen guide images, with a row of dot indicators that tracks
 * the current page. setupPages builds one ImageView per entry in guideImages and hands them to
 * GuidePagerAdapter, which attaches and detaches those same views. onPageSelected updates the
 * dots, shows the enter button on the last page and records currentPage. The guide closes and
 * opens SplashActivity in three ways, all only on the last page: tapping its image, tapping the
 * enter button, or swiping left past 200 pixels. onCreate also stores false under
 * PreferenceUtil.isFirstKey as soon as the guide opens.
 */
package com.ixvarel.demeihui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixvarel.demeihui.util.PreferenceUtil;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GuidePageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private List<ImageView> pageViews;
    private LinearLayout navLayout;
    private LinearLayout.LayoutParams dotParams;
    private RelativeLayout enterLayout;
    /**
     * The length of this array sets the page count, the dot count and the last-page index (length
     * - 1) that every exit check compares against.
     */
    private int[] guideImages = { R.drawable.icon_guide1, R.drawable.icon_guide2, R.drawable.icon_guide3 };
    /**
     * Only onPageSelected changes this. It starts at 0 to match the pager's first page, because
     * selecting the initial page fires no callback.
     */
    private int currentPage = 0;

    private void onGuideItemClick(View v) {
        // The tag is the page index set in setupPages. Only tapping the last image leaves the
        // guide.
        if ((Integer) v.getTag() == guideImages.length - 1) {
            this.startActivity(new Intent(this, SplashActivity.class));
            GuidePageActivity.this.finish();
        }
    }

    /**
     * Each position's ImageView doubles as its page key, so isViewFromObject can compare by
     * identity.
     */
    class GuidePagerAdapter extends PagerAdapter {

        /**
         * 销毁回收Item对象上下文资源
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Page views are built once in setupPages and reused. The pager only detaches and
            // reattaches them.
            container.removeView(pageViews.get(position));
        }

        /**
         * 获取总数量
         */
        @Override
        public int getCount() {
            return guideImages.length;
        }

        /**
         * 判断返回的对象视图是否是创建的View
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * 实例化一个Item对象上下文
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }
    }

    private void leaveIfOnLastPage() {
        if (currentPage == guideImages.length - 1) {
            this.startActivity(new Intent(this, SplashActivity.class));
            GuidePageActivity.this.finish();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * position 当前页索引
     */
    @Override
    public void onPageSelected(int position) {
        // Dots were added in page order, so child i is the dot for page i. Every dot is reset,
        // leaving exactly one marked as selected.
        for (int i = 0; i < navLayout.getChildCount(); i++) {
            ((ImageView) navLayout.getChildAt(i)).
                    setImageResource(i == position ? R.drawable.splash_pager_selected : R.drawable.splash_pager_unselected);
        }
        // The enter button is shown only on the last page and hidden again when the user swipes
        // back.
        if (position == guideImages.length - 1) {
            enterLayout.setVisibility(View.VISIBLE);
        } else {
            enterLayout.setVisibility(View.GONE);
        }
        currentPage = position;
    }

    private void setupPages() {
        pageViews = new ArrayList<ImageView>();
        // One LayoutParams instance is shared by every dot. Width and height are set in raw
        // pixels, not dp, so the dots look smaller on denser screens.
        dotParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dotParams.rightMargin = 20;
        dotParams.width = 10;
        dotParams.height = 10;
        for (int i = 0; i < guideImages.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(guideImages[i]);
            // The boxed index is what onGuideItemClick reads back to recognise the last image.
            imageView.setTag(i);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onGuideItemClick(v);
                }
            });
            pageViews.add(imageView);

            ImageView dotView = new ImageView(this);
            dotView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The first dot starts selected because the pager opens on page 0 and onPageSelected
            // does not fire for it.
            dotView.setImageResource(i == 0 ? R.drawable.splash_pager_selected : R.drawable.splash_pager_unselected);
            dotView.setTag(i);
            dotView.setLayoutParams(dotParams);
            navLayout.addView(dotView);
        }

        viewPager.setAdapter(new GuidePagerAdapter());
        // Registers this activity for page changes; onPageSelected and currentPage rely on it.
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide_page;
    }

    private void bindViews() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        navLayout = (LinearLayout) findViewById(R.id.navLayout);
        enterLayout = (RelativeLayout) findViewById(R.id.rl_come_on);
        // Same exit as tapping the last image; the button can only be reached on the last page.
        enterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuidePageActivity.this.startActivity(new Intent(GuidePageActivity.this, SplashActivity.class));
                GuidePageActivity.this.finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // bindViews must run first: setupPages adds dots to navLayout and sets the adapter on
        // viewPager.
        bindViews();
        setupPages();
        PreferenceUtil.getInstance(this).put(PreferenceUtil.isFirstKey, false);
    }

    /**
     * Kept as a field because the ACTION_DOWN and ACTION_UP events arrive in separate calls.
     */
    int downX;

    /**
     * 滑动touch
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The activity sees touches before the ViewPager does, so swipes over the pager are
        // measured here too.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getRawX();
                int downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                int upX = (int) ev.getRawX();
                // Rawx values are screen pixels. For example, down at 700 and up at 450 is a 250
                // px leftward swipe, which exceeds 200. leaveIfOnLastPage acts only if currentPage, set
                // by onPageSelected, is already the last page.
                if ((downX - upX) > 200) {
                    leaveIfOnLastPage();
                }
                break;
        }
        // The event is always passed on, so the ViewPager still receives and handles the same
        // swipe.
        return super.dispatchTouchEvent(ev);
    }
}
