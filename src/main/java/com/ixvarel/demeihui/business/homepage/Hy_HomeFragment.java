/*
 * Runs the shop home screen for one store. A store ID can come from the fragment arguments, from
 * saved preferences followed by a location lookup, or from the store picker. loadStoreGoods checks
 * that the store has online goods and then calls requestData. getDataList supplies four tasks that
 * fill the today-sales strip, the theme list, the banner and the pre-sale grid. Their results are
 * collected in homeCache, which onLoadFinished saves and loadCachedHome shows on the next start. A
 * countdown to the next midnight drives the timer labels, and on API 23 and later a scroll
 * listener collapses the search bar into a floating header.
 */
package com.ixvarel.demeihui.business.homepage;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.entity.SimpleBannerInfo;
import com.x.mymall.account.contract.dto.CustomerDTO;
import com.x.mymall.account.contract.dto.StoreDTO;
import com.x.mymall.andrclient.ServiceFactory;
import com.x.mymall.unify.contract.dto.UnifyGoodsStoreDTO;
import com.x.mymall.unify.contract.dto.UnifyPhotoDTO;
import com.x.mymall.unify.contract.dto.UnifyPreSaleDTO;
import com.x.mymall.unify.contract.dto.UnifyStoreLocationDTO;
import com.x.mymall.unify.contract.service.AppUnifyGoodsService;
import com.x.mymall.unify.contract.service.AppUnifyPhotoService;
import com.x.mymall.unify.contract.service.AppUnifySellerService;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.async.ServiceCallback;
import com.ixvarel.demeihui.cache.LoginCallback;
import com.ixvarel.demeihui.util.DialogHelper;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.util.LocationHelper;
import com.ixvarel.demeihui.util.NetworkUtils;
import com.ixvarel.demeihui.util.PreferenceUtil;
import com.ixvarel.demeihui.util.RequestCodes;
import com.ixvarel.demeihui.util.SerializationUtil;
import com.ixvarel.demeihui.util.ToastUtil;
import com.ixvarel.demeihui.baseutils.appframe.BaseFragement;
import com.ixvarel.demeihui.baseutils.customerutil.ImageDisplayHelper;
import com.ixvarel.demeihui.baseutils.views.ListViewForScrollView;
import com.ixvarel.demeihui.baseutils.views.PullToFresh.PullToRefreshBase;
import com.ixvarel.demeihui.baseutils.views.PullToFresh.PullToRefreshScrollView;
import com.ixvarel.demeihui.baseutils.views.PullToFresh.RefactorLinearLayoutManager;
import com.ixvarel.demeihui.business.cart.CartTimeHelper;
import com.ixvarel.demeihui.business.coupon.CouponCenterActivity;
import com.ixvarel.demeihui.business.giftcard.BuyGiftCardActivity;
import com.ixvarel.demeihui.business.homepage.adapter.PreSaleAdapter2;
import com.ixvarel.demeihui.business.homepage.adapter.ThemeAdapter;
import com.ixvarel.demeihui.business.homepage.adapter.TodaySalesAdapter;
import com.ixvarel.demeihui.business.homepage.paycode.CodeActivity;
import com.ixvarel.demeihui.business.homepage.presale.PreSaleListActivity;
import com.ixvarel.demeihui.business.homepage.promotion.PromotionActivity;
import com.ixvarel.demeihui.business.login.LoginActivity;
import com.ixvarel.demeihui.business.mall.GoodsDetailActivity;
import com.ixvarel.demeihui.business.maplocation.SelectStoreActivity;
import com.ixvarel.demeihui.business.pointsmall.pointsmalllist.activity.PointsMallActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class Hy_HomeFragment
        extends BaseFragement
        implements LocationHelper.LocationCallback
{
    /**
     * Filled by loadStoreGoods from the string store ID so its background call can read it; stays
     * null until the first load with a non-empty ID.
     */
    Long currentStoreId = null;
    private XBanner banner;
    TextView checkMoreText;
    private RecyclerView todaySalesList;
    /**
     * Passed to every dataStore load and save call in this fragment.
     */
    private LoginCallback requestContext;

    private ListViewForScrollView themeList;
    private ThemeAdapter themeAdapter;

    private SerializationUtil dataStore;
    private LocationHelper locationHelper;
    private DialogHelper dialogHelper;
    private Dialog loadingDialog;

    private ImageDisplayHelper imageLoader;

    private LinearLayout storeNameLayout;
    private TextView hourText, minuteText, secondsText, moreText, storeNameText;
    private LinearLayout todaySalesLayout, vipCodeLayout, activityCenterLayout, inputMoneyLayout, pointMallLayout,
            getTicketsLayout, searchFloatLayout;
    private PullToRefreshScrollView refreshLayout;
    private LinearLayout searchLayout;
    private RelativeLayout floatTitleLayout,titleLayout;
    private LinearLayout floatVipCodeLayout;
    private ImageView floatLocateImage;
    private LinearLayout searchFloatWrap;
    private View searchFloatTail;
    private View todaySalesDivider;
    /**
     * Makes startMidnightCountdown a no-op while a timer is running, so repeated calls from
     * refresh, store change and start-up never stack timers.
     */
    private boolean countdownStarted = false;
    private CountDownTimer countDownTimer;

    private Context context;
    /**
     * Set in onGlobalLayout from measured heights. For example, a search bar 40 px tall gives a
     * translateY of 46 px and a translateX of 4.8 px.
     */
    private float floatTranslateY;
    private float floatTranslateX;
    private float floatOffsetX;
    /**
     * Set by the first collapse and never cleared. Until the user has scrolled past 50 px once,
     * scrolling near the top does nothing.
     */
    private boolean scrolledPastThreshold = false;
    /**
     * headerCollapsed and headerExpanded make each direction of the header animation run once per
     * crossing of the 50 px line, not on every scroll event.
     */
    private boolean headerCollapsed = false;
    private boolean headerExpanded = false;
    private CartListener cartListener;
    /**
     * Horizontal scale the floating search bar animates to, from 1.0 down to this value.
     */
    private float floatScale = 0.82f;
    private View rootView;

    /**
     * Holds the latest non-empty result of each of the four home tasks. The whole object is saved
     * in onLoadFinished, and loadCachedHome can replace it with the saved copy or with null.
     */
    private HomeNetDto homeCache;
    /**
     * Kept as strings; most paths check that both are non-empty before use, and Long.valueOf or
     * Long.parseLong on storeId needs a numeric value.
     */
    private String storeId, storeName;

    /**
     * The same list instance backs TodaySalesAdapter. It is changed in place and then
     * notifyDataSetChanged is called, so adapter positions index it directly. It never holds more
     * than 10 items.
     */
    private List<UnifyGoodsStoreDTO> todaySales = new ArrayList<>();
    private TodaySalesAdapter todaySalesAdapter;
    /**
     * Raw banner photos, null when there is no banner. Positions in the banner differ from indexes
     * here because photos without an image URL are skipped, which is why bannerPhotoAt exists.
     */
    private List<UnifyPhotoDTO> bannerPhotos;
    /**
     * Indexed by the theme cart callback with the same position the adapter reports, so it must be
     * the list last handed to themeAdapter.
     */
    private List<UnifyPhotoDTO> themePhotos = new ArrayList<>();
    private List<UnifyPreSaleDTO> preSales;

    /**
     * Rebuilt from scratch by each showBanner call.
     */
    private List<String> bannerUrls = new ArrayList<>();
    private GridView preSaleGrid;
    private TextView preSaleMoreText;
    private PreSaleAdapter2 preSaleAdapter;
    private RelativeLayout preSaleLayout;
    private CustomerDTO customer;

    /**
     * Only message 1 is handled. onActivityCreated posts it 7 s after starting the location lookup
     * so the loading dialog cannot stay up if no location arrives.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // Timeout for the location lookup: hide the loading dialog
            if (msg.what == 1)
            {
                if ((loadingDialog != null) &&
                        (loadingDialog.isShowing()))
                {
                    loadingDialog.dismiss();
                }
                // Passing null clears every pending message and callback on this handler, not just
                // message 1.
                handler.removeCallbacksAndMessages(null);
            }
        }
    };

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public Hy_HomeFragment()
    {
        new ArrayList<>();
    }

    /**
     * Wires the floating title views and builds one AnimatorSet that moves and shrinks the search
     * bar, its wrapper and its tail together. It needs context, searchLayout and refreshLayout
     * already assigned, which is why onCreateView calls it last. The animator values depend on
     * measured sizes, so they are filled in only after the first layout pass.
     */
    private void setupFloatingHeader(View view)
    {
        searchFloatLayout = ((LinearLayout) view.findViewById(R.id.et_search_float_fake));
        ImageView fakeSearchImage = (ImageView) view.findViewById(R.id.iv_fake_search);
        TextView fakeSearchText = (TextView) view.findViewById(R.id.tv_fake_search);
        searchFloatWrap = ((LinearLayout) view.findViewById(R.id.et_search_float_wrap));
        searchFloatTail = view.findViewById(R.id.float_search_tail);
        titleLayout = ((RelativeLayout) view.findViewById(R.id.rl_title_homefragment));
        // Setting a listener makes the title bar clickable, so taps on it are consumed there.
        this.titleLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {}
        });
        this.floatTitleLayout = ((RelativeLayout) view.findViewById(R.id.float_title_real));
        this.floatVipCodeLayout = ((LinearLayout) view.findViewById(R.id.ll_vip_code_float));
        this.floatLocateImage = ((ImageView) view.findViewById(R.id.iv_float_locate));
        this.floatVipCodeLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // ensureLoggedIn opens the login screen and returns false when no customer is
                // stored.
                if (!ensureLoggedIn())
                {
                    return;
                }
                Intent intent = new Intent(getActivity(), CodeActivity.class);
                intent.setAction("com.xpengj.Customer.dynamic");
                startActivity(intent);
            }
        });
        this.floatLocateImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getActivity(), SelectStoreActivity.class);
                // Opens the picker for a manual choice, showing the current store name. Because
                // the activity starts it, result code 456 goes to the host activity's
                // onActivityResult.
                intent.putExtra("needAutoLocate", false);
                intent.putExtra("storeName", storeName);
                getActivity().startActivityForResult(intent, 456);
            }
        });
        this.searchFloatLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Guards the Long.valueOf below, which would throw on an empty ID.
                if (FormatUtils.isEmpty(storeId))
                {
                    ToastUtil.showToast(getActivity(), "暂无门店数据");
                    return;
                }
                Intent intent = new Intent(getActivity(), SearchGoods.class);
                intent.putExtra("storeId", Long.valueOf(storeId));
                getActivity().startActivity(intent);
            }
        });
        // The same transition resource is loaded once for each of the three views. All three are
        // started and reversed together in the scroll listener.
        final TransitionDrawable searchFloatDrawable = (TransitionDrawable) context.getResources().getDrawable(R.drawable.trans_home_fragment_header);
        searchFloatLayout.setBackground(searchFloatDrawable);
        final TransitionDrawable searchWrapDrawable = (TransitionDrawable) context.getResources().getDrawable(R.drawable.trans_home_fragment_header);
        searchFloatWrap.setBackground(searchWrapDrawable);
        final TransitionDrawable searchTailDrawable = (TransitionDrawable) context.getResources().getDrawable(R.drawable.trans_home_fragment_header);
        searchFloatTail.setBackground(searchTailDrawable);
        // Empty until onGlobalLayout adds its children; start() or reverse() before the first
        // layout has nothing to play.
        final AnimatorSet headerAnimator = new AnimatorSet();
        this.searchLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                // Distances scale with the measured bar heights, so the motion fits any screen
                // density. For example, a floating bar 30 px tall gives floatOffsetX 24, a wrapper
                // end X of 21 and a tail end X of -36.
                floatTranslateY = ((float) (1.15D * searchLayout.getHeight()));
                floatTranslateX = ((float) (0.12D * searchLayout.getHeight()));
                floatOffsetX = ((float) (0.8D * searchFloatLayout.getHeight()));
                int[] location = new int[2];
                searchFloatLayout.getLocationInWindow(location);
                // Start values are read from searchFloatLayout's current translation for all three
                // views, so they move in step from the same origin.
                ObjectAnimator searchMoveY = ObjectAnimator.ofFloat(searchFloatLayout, "translationY", new float[]{searchFloatLayout.getTranslationY(), -floatTranslateY});
                ObjectAnimator searchMoveX = ObjectAnimator.ofFloat(searchFloatLayout, "translationX", new float[]{searchFloatLayout.getTranslationX(), -floatTranslateX});
                ObjectAnimator searchScaleX = ObjectAnimator.ofFloat(searchFloatLayout, "scaleX", new float[]{1.0F, floatScale});
                ObjectAnimator wrapMoveY = ObjectAnimator.ofFloat(searchFloatWrap, "translationY", new float[]{searchFloatLayout.getTranslationY(), -floatTranslateY});
                ObjectAnimator wrapMoveX = ObjectAnimator.ofFloat(searchFloatWrap, "translationX", new float[]{searchFloatLayout.getTranslationX(), floatOffsetX - 3.0F});
                ObjectAnimator tailMoveY = ObjectAnimator.ofFloat(searchFloatTail, "translationY", new float[]{searchFloatLayout.getTranslationY(), -floatTranslateY});
                ObjectAnimator tailMoveX = ObjectAnimator.ofFloat(searchFloatTail, "translationX", new float[]{searchFloatLayout.getTranslationX(), -(12.0F + floatOffsetX)});
                headerAnimator.setDuration(300L);
                headerAnimator.playTogether(new Animator[]{searchMoveY, searchMoveX, searchScaleX, wrapMoveY, wrapMoveX, tailMoveY, tailMoveX});
                // Removing the listener builds the animators once from the first measured sizes.
                // Otherwise playTogether would run again on every layout pass.
                searchLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        headerAnimator.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationCancel(Animator animator) {}

            @Override
            public void onAnimationEnd(Animator animator) {}

            @Override
            public void onAnimationRepeat(Animator animator) {}

            @Override
            public void onAnimationStart(Animator animator) {}
        });
        // Collapse the search bar into the title bar once scrolled past 50px, expand it again when back on top
        this.refreshLayout.getRefreshableView().setOnScrollChangeListener(new View.OnScrollChangeListener()
        {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
            {
                // Negative values from overscroll are ignored.
                if (scrollY < 0)
                {
                    return;
                }
                // Trace: scrolling from 0 to 60 collapses the header and sets headerCollapsed.
                // Scrolling further to 80 returns early. Scrolling back to 30 clears
                // headerCollapsed, sets headerExpanded and reverses the animation once.
                if (scrollY > 50)
                {
                    headerExpanded = false;
                    if (headerCollapsed)
                    {
                        return;
                    }
                    scrolledPastThreshold = true;
                    headerCollapsed = true;
                    searchLayout.setVisibility(View.GONE);
                    titleLayout.setVisibility(View.GONE);
                    floatTitleLayout.setVisibility(View.VISIBLE);
                    searchFloatDrawable.startTransition(200);
                    searchWrapDrawable.startTransition(200);
                    searchTailDrawable.startTransition(200);
                    headerAnimator.start();
                }
                else
                {
                    // Before the first collapse there is nothing to reverse, so small scrolls near
                    // the top are ignored.
                    if (!scrolledPastThreshold)
                    {
                        return;
                    }
                    headerCollapsed = false;
                    if (headerExpanded)
                    {
                        return;
                    }
                    headerExpanded = true;
                    titleLayout.setVisibility(View.VISIBLE);
                    floatTitleLayout.setVisibility(View.GONE);
                    searchFloatDrawable.reverseTransition(200);
                    searchWrapDrawable.reverseTransition(200);
                    searchTailDrawable.reverseTransition(200);
                    headerAnimator.reverse();
                }
            }
        });
    }

    /**
     * Opens goods detail with both the goods' own store and the current store. Both Long arguments
     * are unboxed, and storeId must be numeric for parseLong. The result code 666 goes to the host
     * activity, and a slide-in transition replaces the default.
     */
    private void openGoodsDetail(Long goodsStoreId, Long goodsId)
    {
        Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
        intent.putExtra("storeId", goodsStoreId.longValue());
        intent.putExtra("goodsId", goodsId.longValue());
        intent.putExtra("currentStoreId", Long.parseLong(storeId));
        getActivity().startActivityForResult(intent, 666);
        getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * Checks that a store has online goods before loading its home data. A non-empty answer with
     * reload set calls requestData. A null or empty answer shows a dialog whose button opens the
     * store picker. An empty ID skips the network: it closes the dialog and the refresh spinner
     * and asks the user to choose a store by hand.
     */
    private void loadStoreGoods(final String targetStoreId, final boolean reload)
    {
        // Shown here and closed by onLoadFinished, onLoadFailed or the empty-ID branch.
        if ((loadingDialog != null) && (!loadingDialog.isShowing())) {
            loadingDialog.show();
        }
        if (!FormatUtils.isEmpty(targetStoreId))
        {
            // Stored in a field because the anonymous callback reads it from its background
            // method; a non-numeric ID throws here.
            currentStoreId = Long.valueOf(targetStoreId);
            loadData(new ServiceCallback<List<UnifyGoodsStoreDTO>>()
            {
                @Override
                public List<UnifyGoodsStoreDTO> runInBackground()
                {
                    return ServiceFactory.getInstance().getService(AppUnifyGoodsService.class).getUnifyGoodsByStore(currentStoreId, null, null, 0, 1, null);
                }

                @Override
                public void onErrorCode(Exception exception, int code)
                {
                    super.onErrorCode(exception, code);
                }

                @Override
                public void onResult(List<UnifyGoodsStoreDTO> goods)
                {
                    if ((goods != null) && (goods.size() > 0)) {
                        // Every caller in this fragment passes true.
                        if (reload) {
                            requestData();
                        }
                    } else {
                        dialogHelper.showOneButtonDialog("该门店尚未开通线上服务，敬请期待", "确定", new DialogHelper.OneButtonListener()
                        {
                            @Override
                            public void onOneButtonClick(Dialog dialog)
                            {
                                Intent intent = new Intent(getActivity(), SelectStoreActivity.class);
                                intent.putExtra("needAutoLocate", false);
                                intent.putExtra("storeName", storeName);
                                getActivity().startActivityForResult(intent, 456);
                                dialog.dismiss();
                            }
                        });
                    }
                }
            });
        }
        else
        {
            if ((loadingDialog != null) && (loadingDialog.isShowing())) {
                loadingDialog.dismiss();
            }
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefreshing();
            }
            storeNameText.setText("手动选择门店");
            ToastUtil.showToast(getActivity(), "请手动选择门店");
        }
    }

    /**
     * Maps a banner position back to its photo by counting only photos with a non-empty image URL,
     * the same filter showBanner uses. For photos A (URL), B (no URL) and C (URL), position 1
     * skips B and returns C. Returns null when the position is past the last such photo.
     */
    private UnifyPhotoDTO bannerPhotoAt(int position)
    {
        int shown = -1;
        for (UnifyPhotoDTO photo : bannerPhotos)
        {
            // The order of the && matters: shown is incremented only for photos that have a URL.
            if ((!FormatUtils.isEmpty(photo.getImageUrl())) && (++shown == position)) {
                return photo;
            }
        }
        return null;
    }

    /**
     * Rebuilds the banner from the photos' non-empty image URLs, one BannerItem each. Auto-play is
     * enabled only for more than one item, so a single image stays still even though startAutoPlay
     * is always called. A null list would throw at the iterator.
     */
    private void showBanner(List<UnifyPhotoDTO> photos)
    {
        bannerUrls.clear();
        Iterator<UnifyPhotoDTO> photoIterator = photos.iterator();
        while (photoIterator.hasNext())
        {
            UnifyPhotoDTO photo = photoIterator.next();
            if (!FormatUtils.isEmpty(photo.getImageUrl())) {
                bannerUrls.add(photo.getImageUrl());
            }
        }
        List bannerItems = new ArrayList();
        bannerItems.clear();
        if ((bannerUrls != null) && (bannerUrls.size() > 0))
        {
            Iterator<String> urlIterator = bannerUrls.iterator();
            while (urlIterator.hasNext())
            {
                String url = urlIterator.next();
                BannerItem bannerItem = new BannerItem();
                bannerItem.setUrl(url);
                bannerItems.add(bannerItem);
            }
        }
        banner.setBannerData(bannerItems);
        boolean autoPlay = false;
        if (bannerItems.size() > 1) {
            autoPlay = true;
        }
        banner.setAutoPlayAble(autoPlay);
        banner.startAutoPlay();
    }

    /**
     * Tells other screens about the current store with action storeInfo_fresh, from set to home.
     * Nothing is sent while the fragment is detached.
     */
    private void broadcastStoreChange(String changedStoreId, String changedStoreName)
    {
        Intent intent = new Intent();
        intent.setAction("storeInfo_fresh");
        intent.putExtra("from", "home");
        intent.putExtra("storeId", changedStoreId);
        intent.putExtra("storeName", changedStoreName);
        if (getActivity() != null) {
            getActivity().sendBroadcast(intent);
        }
    }

    /**
     * Counts down to the next local midnight. It adds one day to now, formats it, keeps the part
     * before the first space (the date) and parses that date at 00:00:00. Now 22:15:30 gives
     * tomorrow 00:00:00, 1 h 44 min 30 s away. This relies on formatDateTime placing the date
     * before a space in the form parseDateTimeWithSeconds expects.
     */
    private void startMidnightCountdown()
    {
        if (countdownStarted) {
            return;
        }
        Date now = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        // Calendar.DATE moves one calendar day forward and keeps the time of day.
        calendar.add(Calendar.DATE, 1);
        Date tomorrow = calendar.getTime();
        CartTimeHelper cartTimeHelper = new CartTimeHelper(getActivity());
        String tomorrowText = cartTimeHelper.formatDateTime(tomorrow);
        long millisUntilMidnight = cartTimeHelper.parseDateTimeWithSeconds(tomorrowText.split(" ")[0] + " 00:00:00").getTime() - System.currentTimeMillis();
        countDownTimer = new CountDownTimer(millisUntilMidnight, 1000L)
        {
            @Override
            public void onFinish()
            {
                // The flag is cleared before the recursive call so the guard at the top lets the
                // next day's timer start.
                countDownTimer.cancel();
                countdownStarted = false;
                startMidnightCountdown();
            }

            @Override
            public void onTick(long millisUntilFinished)
            {
                // The timer never exceeds a day; the modulo only keeps the hour field in 0 to 23.
                // For example, 5,430,000 ms gives 01:30:30.
                long hours = millisUntilFinished / 3600000L % 24L;
                long minutes = millisUntilFinished / 60000L % 60L;
                long seconds = millisUntilFinished / 1000L % 60L;
                hourText.setText(String.format("%02d", new Object[]{Long.valueOf(hours)}));
                minuteText.setText(String.format("%02d", new Object[]{Long.valueOf(minutes)}));
                secondsText.setText(String.format("%02d", new Object[]{Long.valueOf(seconds)}));
            }
        };
        countDownTimer.start();
        // Set only after the timer has started, so an exception while computing the delay leaves
        // the flag false.
        countdownStarted = true;
    }

    /**
     * True only when both the saved store ID and the saved store name are non-empty.
     */
    private boolean hasSavedStore()
    {
        String savedStoreId = PreferenceUtil.getInstance(getActivity()).getString(PreferenceUtil.storeIdKey, "");
        String savedStoreName = PreferenceUtil.getInstance(getActivity()).getString(PreferenceUtil.storeNameKey, "");
        return (!FormatUtils.isEmpty(savedStoreId)) && (!FormatUtils.isEmpty(savedStoreName));
    }

    /**
     * Also caches the loaded customer in the field. When no customer is stored it opens the login
     * screen and returns false, so callers simply return.
     */
    private boolean ensureLoggedIn()
    {
        customer = SerializationUtil.getInstance().loadObject(CustomerDTO.class, new LoginCallback(getActivity()));
        if (customer != null) {
            return true;
        }
        startActivity(new Intent(getActivity(), LoginActivity.class));
        return false;
    }

    /**
     * Shows the last saved home data for the saved store while fresh data is fetched. storeId and
     * storeName are overwritten from preferences even when empty. With no saved store or no saved
     * cache it stops early, and homeCache can then be null. Otherwise it repeats what the four
     * tasks and onLoadFinished do: the same 10-item cap on today's sales and the same visibility
     * rules.
     */
    private void loadCachedHome()
    {
        String savedStoreId = PreferenceUtil.getInstance(getActivity()).getString(PreferenceUtil.storeIdKey, "");
        String savedStoreName = PreferenceUtil.getInstance(getActivity()).getString(PreferenceUtil.storeNameKey, "");
        storeId = savedStoreId;
        storeName = savedStoreName;
        if ((FormatUtils.isEmpty(savedStoreId)) || (FormatUtils.isEmpty(savedStoreName))) {
            return;
        }
        storeNameText.setText(storeName);
        homeCache = dataStore.loadObject(HomeNetDto.class, requestContext);
        if (homeCache == null) {
            return;
        }
        List cachedTodaySales = homeCache.getTodaySalesList();
        List<UnifyPhotoDTO> cachedThemes = homeCache.getThemeList();
        List<UnifyPhotoDTO> cachedBanners = homeCache.getBannerList();
        List<UnifyPreSaleDTO> cachedPreSales = homeCache.getPreSaleList();
        if ((cachedTodaySales != null) && (cachedTodaySales.size() > 0))
        {
            todaySales.clear();
            todaySalesAdapter.notifyDataSetChanged();
            // subList is only a view; addAll copies it into todaySales, so the cached list is not
            // changed.
            if (cachedTodaySales.size() > 10) {
                cachedTodaySales = cachedTodaySales.subList(0, 10);
            }
            todaySales.addAll(cachedTodaySales);
        }
        else
        {
            todaySales.clear();
        }
        todaySalesAdapter.notifyDataSetChanged();
        if ((cachedThemes != null) && (cachedThemes.size() > 0))
        {
            themePhotos = cachedThemes;
            themeAdapter.setData(cachedThemes, storeId);
        }
        else
        {
            themeAdapter.setData(null, storeId);
        }
        if ((cachedBanners != null) && (cachedBanners.size() > 0))
        {
            bannerPhotos = cachedBanners;
            showBanner(cachedBanners);
        }
        else
        {
            bannerPhotos = null;
        }
        if ((cachedPreSales != null) && (cachedPreSales.size() > 0)) {
            preSaleAdapter.setItems(cachedPreSales);
        } else {
            preSaleAdapter.setItems(null);
        }
        if ((todaySalesAdapter != null) && (todaySales.size() > 0))
        {
            todaySalesLayout.setVisibility(View.VISIBLE);
            todaySalesDivider.setVisibility(View.VISIBLE);
        }
        else
        {
            todaySalesLayout.setVisibility(View.GONE);
            todaySalesDivider.setVisibility(View.GONE);
        }
        // The banner is only ever made visible here, never hidden.
        if ((bannerPhotos != null) && (bannerPhotos.size() > 0)) {
            banner.setVisibility(View.VISIBLE);
        }
        if ((themeAdapter != null) && (themeAdapter.getCount() > 0)) {
            themeList.setVisibility(View.VISIBLE);
        } else {
            themeList.setVisibility(View.GONE);
        }
        if ((preSaleAdapter != null) && (preSaleAdapter.getCount() > 0)) {
            preSaleLayout.setVisibility(View.VISIBLE);
        } else {
            preSaleLayout.setVisibility(View.GONE);
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefreshing();
        }
    }

    /**
     * Closes the loading dialog and any running pull-to-refresh when the base load fails.
     */
    @Override
    protected void onLoadFailed()
    {
        super.onLoadFailed();
        if ((loadingDialog != null) && (loadingDialog.isShowing())) {
            loadingDialog.dismiss();
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefreshing();
        }
    }

    /**
     * Stops further location updates after the first fix, then asks the seller service for the
     * nearest store using the coordinates as strings. A store in the answer replaces storeId and
     * storeName and is saved both to dataStore and to preferences. With no store, any values
     * already held, for example from loadCachedHome, are still used to reload.
     */
    @Override
    public void onLocation(BDLocation location)
    {
        locationHelper.stop();
        final double latitude = location.getLatitude();
        final double longitude = location.getLongitude();
        loadData(new ServiceCallback<UnifyStoreLocationDTO>()
        {
            @Override
            public UnifyStoreLocationDTO runInBackground()
            {
                return ServiceFactory.getInstance().getService(AppUnifySellerService.class).getStoreListByLocation(String.valueOf(latitude), String.valueOf(longitude));
            }

            @Override
            public void onResult(UnifyStoreLocationDTO storeLocation)
            {
                if ((loadingDialog != null) && (loadingDialog.isShowing())) {
                    loadingDialog.dismiss();
                }
                if (storeLocation != null)
                {
                    if (storeLocation.getStoreByLocationDTO() != null)
                    {
                        storeId = ("" + storeLocation.getStoreByLocationDTO().getId().longValue());
                        storeName = storeLocation.getStoreByLocationDTO().getName();
                        StoreDTO store = storeLocation.getStoreByLocationDTO();
                        dataStore.saveStore(store, requestContext);
                        dataStore.saveObject(store, requestContext);
                        PreferenceUtil.getInstance(getActivity()).put(PreferenceUtil.storeIdKey, storeId);
                        PreferenceUtil.getInstance(getActivity()).put(PreferenceUtil.storeNameKey, storeName);
                    }
                    if ((!FormatUtils.isEmpty(storeId)) && (!FormatUtils.isEmpty(storeName)))
                    {
                        storeNameText.setText(storeName);
                        // A usable store means the 7 s timeout message is no longer needed.
                        handler.removeCallbacksAndMessages(null);
                        broadcastStoreChange(storeId, storeName);
                        loadStoreGoods(storeId, true);
                    }
                    return;
                }
                // Reached only when the service returned no object at all.
                ToastUtil.showToast(getActivity(), "数据为空");
            }

            @Override
            public void onErrorCode(Exception exception, int code)
            {
                super.onErrorCode(exception, code);
                if ((loadingDialog != null) && (loadingDialog.isShowing())) {
                    loadingDialog.dismiss();
                }
                ToastUtil.showToast(getActivity(), exception.getMessage());
            }
        });
    }

    /**
     * Must be set before any cart tap; both cart callbacks call it directly.
     */
    public void setCartListener(CartListener listener)
    {
        cartListener = listener;
    }

    /**
     * Called with a picker result. A non-empty new pair replaces the current store, is broadcast
     * and is loaded. Otherwise the current store is reloaded if it has an ID and a name. The
     * countdown call is a no-op while a timer is already running.
     */
    public void onStoreSelected(String newStoreId, String newStoreName)
    {
        startMidnightCountdown();
        if ((!FormatUtils.isEmpty(newStoreId)) && (!FormatUtils.isEmpty(newStoreName)))
        {
            storeId = newStoreId;
            storeName = newStoreName;
            storeNameText.setText(storeName);
            broadcastStoreChange(storeId, storeName);
            loadStoreGoods(storeId, true);
        }
        else if ((!FormatUtils.isEmpty(storeId)) && (!FormatUtils.isEmpty(storeName)))
        {
            loadStoreGoods(storeId, true);
        }
        if ((loadingDialog != null) && (loadingDialog.isShowing())) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Runs after the base load completes. It applies the visibility rules for the four sections,
     * ends refresh and saves homeCache so loadCachedHome can show it on the next start.
     */
    @Override
    protected void onLoadFinished()
    {
        super.onLoadFinished();
        if ((loadingDialog != null) && (loadingDialog.isShowing())) {
            loadingDialog.dismiss();
        }
        if ((todaySalesAdapter != null) && (todaySales.size() > 0))
        {
            todaySalesLayout.setVisibility(View.VISIBLE);
            todaySalesDivider.setVisibility(View.VISIBLE);
        }
        else
        {
            todaySalesLayout.setVisibility(View.GONE);
            todaySalesDivider.setVisibility(View.GONE);
        }
        if ((bannerPhotos != null) && (bannerPhotos.size() > 0)) {
            banner.setVisibility(View.VISIBLE);
        }
        if ((themeAdapter != null) && (themeAdapter.getCount() > 0)) {
            themeList.setVisibility(View.VISIBLE);
        } else {
            themeList.setVisibility(View.GONE);
        }
        if ((preSaleAdapter != null) && (preSaleAdapter.getCount() > 0)) {
            preSaleLayout.setVisibility(View.VISIBLE);
        } else {
            preSaleLayout.setVisibility(View.GONE);
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefreshing();
        }
        dataStore.saveObject(homeCache, requestContext);
    }

    /**
     * Unlike onStoreSelected, this overwrites both fields even with empty values and sends no
     * broadcast. It loads only when both are non-empty.
     */
    public void setStore(String newStoreId, String newStoreName)
    {
        storeId = newStoreId;
        storeName = newStoreName;
        if ((!FormatUtils.isEmpty(storeId)) && (!FormatUtils.isEmpty(storeName)))
        {
            storeNameText.setText(storeName);
            loadStoreGoods(storeId, true);
        }
        if ((loadingDialog != null) && (loadingDialog.isShowing())) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Builds the four home requests, each reading storeId when its background method runs. Each
     * onResult updates its section and homeCache only on a non-empty result. An empty result
     * clears the section but leaves the previous list in homeCache. Errors show the exception
     * message and end any pull-to-refresh.
     */
    @Override
    protected List<ServiceCallback> getDataList()
    {
        List<ServiceCallback> tasks = new ArrayList<>();
        ServiceCallback todaySalesTask = new ServiceCallback<List<UnifyGoodsStoreDTO>>()
        {
            @Override
            public List<UnifyGoodsStoreDTO> runInBackground()
            {
                return ServiceFactory.getInstance().getService(AppUnifyGoodsService.class).getSpecUnifyGoodsByStore(Long.valueOf(storeId), 1, 15);
            }

            @Override
            public void onErrorCode(Exception exception, int code)
            {
                super.onErrorCode(exception, code);
                ToastUtil.showToast(getActivity(), exception.getMessage());
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefreshing();
                }
            }

            @Override
            public void onResult(List<UnifyGoodsStoreDTO> goods)
            {
                if ((goods != null) && (goods.size() > 0))
                {
                    todaySales.clear();
                    todaySalesAdapter.notifyDataSetChanged();
                    // Only the first 10 are shown, but the full list goes into homeCache;
                    // loadCachedHome applies the same cap when reading it back.
                    if (goods.size() > 10) {
                        todaySales.addAll(goods.subList(0, 10));
                    } else {
                        todaySales.addAll(goods);
                    }
                    todaySalesAdapter.notifyDataSetChanged();
                    // homeCache must not be null here; onCreate and onActivityCreated make sure of
                    // that.
                    homeCache.setTodaySalesList(goods);
                    return;
                }
                todaySales.clear();
                todaySalesAdapter.notifyDataSetChanged();
            }
        };
        ServiceCallback themeTask = new ServiceCallback<List<UnifyPhotoDTO>>()
        {
            @Override
            public List<UnifyPhotoDTO> runInBackground()
            {
                // Same photo service as the banner task, called with different arguments.
                return ServiceFactory.getInstance().getService(AppUnifyPhotoService.class).getUnifyPhoto(Long.valueOf(storeId), 4, 10);
            }

            @Override
            public void onErrorCode(Exception exception, int code)
            {
                super.onErrorCode(exception, code);
                ToastUtil.showToast(getActivity(), exception.getMessage());
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefreshing();
                }
            }

            @Override
            public void onResult(List<UnifyPhotoDTO> photos)
            {
                if ((photos != null) && (photos.size() > 0))
                {
                    themePhotos = photos;
                    themeAdapter.setData(photos, storeId);
                    homeCache.setThemeList(photos);
                    return;
                }
                themeAdapter.setData(null, storeId);
            }
        };
        ServiceCallback bannerTask = new ServiceCallback<List<UnifyPhotoDTO>>()
        {
            @Override
            public List<UnifyPhotoDTO> runInBackground()
            {
                return ServiceFactory.getInstance().getService(AppUnifyPhotoService.class).getUnifyPhoto(Long.valueOf(storeId), 3, null);
            }

            @Override
            public void onErrorCode(Exception exception, int code)
            {
                super.onErrorCode(exception, code);
                ToastUtil.showToast(getActivity(), exception.getMessage());
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefreshing();
                }
            }

            @Override
            public void onResult(List<UnifyPhotoDTO> photos)
            {
                if ((photos != null) && (photos.size() > 0))
                {
                    bannerPhotos = photos;
                    showBanner(photos);
                    homeCache.setBannerList(photos);
                    return;
                }
                bannerPhotos = null;
            }
        };
        ServiceCallback preSaleTask = new ServiceCallback<List<UnifyPreSaleDTO>>()
        {
            @Override
            public List<UnifyPreSaleDTO> runInBackground()
            {
                // The pre-sale request takes no store ID, unlike the other three.
                return ServiceFactory.getInstance().getService(AppUnifyGoodsService.class).getUnifyPreSaleList(1, 3);
            }

            @Override
            public void onErrorCode(Exception exception, int code)
            {
                super.onErrorCode(exception, code);
                ToastUtil.showToast(getActivity(), exception.getMessage());
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefreshing();
                }
            }

            @Override
            public void onResult(List<UnifyPreSaleDTO> items)
            {
                if ((items != null) && (items.size() > 0))
                {
                    preSales = items;
                    preSaleAdapter.setItems(items);
                    homeCache.setPreSaleList(items);
                    return;
                }
                preSales = null;
                preSaleAdapter.setItems(null);
            }
        };
        tasks.add(todaySalesTask);
        tasks.add(themeTask);
        tasks.add(bannerTask);
        tasks.add(preSaleTask);
        return tasks;
    }

    /**
     * No failure handling here. When the lookup was started from onActivityCreated, the 7 s
     * handler message is what closes the loading dialog.
     */
    @Override
    public void onLocationError() {}

    /**
     * Chooses where the store comes from. Offline, it only labels the store control and returns,
     * without starting the countdown. Arguments with an ID and a name are broadcast and loaded.
     * Otherwise, with a saved store, it shows the cached home, starts a location lookup and posts
     * the 7 s timeout. With no saved store it opens the picker in auto-locate mode.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        if (!NetworkUtils.isNetworkConnected(getActivity()))
        {
            storeNameText.setText("手动选择门店");
            ToastUtil.showToast(getActivity(), "网络未连接");
            return;
        }
        if (getArguments() != null)
        {
            storeId = getArguments().getString("storeId");
            storeName = getArguments().getString("storeName");
        }
        if ((!FormatUtils.isEmpty(storeId)) && (!FormatUtils.isEmpty(storeName)))
        {
            storeNameText.setText(storeName);
            broadcastStoreChange(storeId, storeName);
        }
        if ((!FormatUtils.isEmpty(storeId)) && (!FormatUtils.isEmpty(storeName)))
        {
            loadStoreGoods(storeId, true);
        }
        else
        {
            if ((loadingDialog != null) && (!loadingDialog.isShowing())) {
                loadingDialog.show();
            }
            if (hasSavedStore())
            {
                loadCachedHome();
                // loadCachedHome may leave homeCache null, and the task callbacks write into it.
                if (homeCache == null) {
                    homeCache = new HomeNetDto();
                }
                locationHelper.start();
                handler.sendEmptyMessageDelayed(1, 7000L);
            }
            else
            {
                Intent intent = new Intent(getActivity(), SelectStoreActivity.class);
                intent.putExtra("needAutoLocate", true);
                getActivity().startActivityForResult(intent, 456);
            }
        }
        startMidnightCountdown();
    }

    /**
     * Shared handler for the views registered with setOnClickListener(this) in onCreateView. The
     * extras differ by target: storeId as a string for most, a Long for search, and the key
     * store_id for the points mall.
     */
    @Override
    public void onClick(View view)
    {
        super.onClick(view);
        switch (view.getId())
        {
        default:
            return;
        case R.id.ll_activityCenter:
            Intent promotionIntent = new Intent(getActivity(), PromotionActivity.class);
            promotionIntent.putExtra("storeId", storeId);
            startActivity(promotionIntent);
            return;
        case R.id.ll_vip_code:
            if (!ensureLoggedIn()) {
                return;
            }
            Intent codeIntent = new Intent(getActivity(), CodeActivity.class);
            codeIntent.setAction("com.xpengj.Customer.dynamic");
            startActivity(codeIntent);
            return;
        case R.id.ll_getTickets:
            Intent couponIntent = new Intent(getActivity(), CouponCenterActivity.class);
            couponIntent.putExtra("storeId", storeId);
            getActivity().startActivityForResult(couponIntent, RequestCodes.couponCenter);
            return;
        case R.id.ll_pointMall:
            Intent pointsIntent = new Intent(getActivity(), PointsMallActivity.class);
            pointsIntent.putExtra("store_id", storeId);
            startActivity(pointsIntent);
            return;
        case R.id.ll_inputMoney:
            Intent giftCardIntent = new Intent(getActivity(), BuyGiftCardActivity.class);
            giftCardIntent.putExtra("storeId", storeId);
            startActivity(giftCardIntent);
            return;
        case R.id.tv_to_more:
            Intent moreIntent = new Intent(getActivity(), TodaySalesMore.class);
            moreIntent.putExtra("storeId", storeId);
            getActivity().startActivity(moreIntent);
            return;
        case R.id.et_search:
            if (FormatUtils.isEmpty(storeId))
            {
                ToastUtil.showToast(getActivity(), "暂无门店数据");
                return;
            }
            Intent searchIntent = new Intent(getActivity(), SearchGoods.class);
            searchIntent.putExtra("storeId", Long.valueOf(storeId));
            getActivity().startActivity(searchIntent);
            return;
        case R.id.ll_storeName:
            Intent selectStoreIntent = new Intent(getActivity(), SelectStoreActivity.class);
            selectStoreIntent.putExtra("needAutoLocate", false);
            selectStoreIntent.putExtra("storeName", storeName);
            getActivity().startActivityForResult(selectStoreIntent, 456);
            return;
        case R.id.tv_preSaleMore:
            Intent preSaleIntent = new Intent(getActivity(), PreSaleListActivity.class);
            startActivity(preSaleIntent);
            return;
        }
    }

    /**
     * Creates the helpers and an empty homeCache before any view exists, so the lifecycle methods
     * that follow can use them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        dataStore = SerializationUtil.getInstance();
        requestContext = new LoginCallback(getActivity());
        dialogHelper = new DialogHelper(getActivity());
        loadingDialog = this.dialogHelper.buildLoadingDialog();
        locationHelper = new LocationHelper(getActivity());
        locationHelper.setCallback(this);
        homeCache = new HomeNetDto();
    }

    /**
     * Inflates the home layout and wires every section. Order matters: searchLayout and
     * refreshLayout must be assigned before setupFloatingHeader, which is why that call comes
     * last. All three list sections start hidden until data arrives.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        context = getActivity();
        ImageDisplayHelper imageDisplayHelper = new ImageDisplayHelper(getActivity(), R.mipmap.banner, R.mipmap
                .banner, new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(5));
        imageLoader = imageDisplayHelper;
        storeNameText = ((TextView) rootView.findViewById(R.id.tv_storeName_homefragment));
        storeNameLayout = ((LinearLayout) rootView.findViewById(R.id.ll_storeName));
        todaySalesList = ((RecyclerView) rootView.findViewById(R.id.rv_today_sales));
        checkMoreText = ((TextView) rootView.findViewById(R.id.tv_check_more_hor));
        checkMoreText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getActivity(), TodaySalesMore.class);
                intent.putExtra("storeId", storeId);
                getActivity().startActivity(intent);
            }
        });
        // Today's sales scroll sideways inside the vertical page.
        LinearLayoutManager layoutManager = new RefactorLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        todaySalesList.setLayoutManager(layoutManager);
        todaySalesList.setItemViewCacheSize(20);
        todaySalesAdapter = new TodaySalesAdapter(todaySales);
        todaySalesList.setItemViewCacheSize(50);
        todaySalesList.setAdapter(todaySalesAdapter);
        todaySalesAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener()
        {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View v, int position)
            {
                if (v.getId() == R.id.iv_add_cart)
                {
                    // Adapter positions index todaySales directly because the adapter was built on
                    // that same list.
                    UnifyGoodsStoreDTO goods = todaySales.get(position);
                    cartListener.addToCart(goods);
                }
            }
        });
        todaySalesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position)
            {
                UnifyGoodsStoreDTO goods = todaySales.get(position);
                openGoodsDetail(goods.getStoreId(), goods.getId());
            }
        });
        hourText = ((TextView) rootView.findViewById(R.id.tv_timer_hour));
        minuteText = ((TextView) rootView.findViewById(R.id.tv_timer_minute));
        secondsText = ((TextView) rootView.findViewById(R.id.tv_timer_seconds));
        todaySalesLayout = ((LinearLayout) rootView.findViewById(R.id.ll_today_sales));
        moreText = ((TextView) rootView.findViewById(R.id.tv_to_more));
        searchLayout = ((LinearLayout) rootView.findViewById(R.id.et_search));
        todaySalesDivider = rootView.findViewById(R.id.view_today_sales);
        banner = ((XBanner) rootView.findViewById(R.id.xbanner));
        GifImageView pointGif = (GifImageView) rootView.findViewById(R.id.gif_point);
        themeList = ((ListViewForScrollView) rootView.findViewById(R.id.listView_theme));
        themeList.requestDisallowInterceptTouchEvent(true);
        themeList.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                event.getAction();
                return true;
            }
        });
        refreshLayout = ((PullToRefreshScrollView) rootView.findViewById(R.id.pull_to_refresh));
        // Only a pull-down reloads. When offline it ends the refresh at once so the spinner does
        // not hang.
        refreshLayout.setOnRefreshAndPullListener(new PullToRefreshBase.OnRefreshAndPullListener<ScrollView>()
        {
            @Override
            public void onRefreshAndPull(PullToRefreshBase<ScrollView> refreshView, boolean pulledDown)
            {
                if (pulledDown)
                {
                    if (!NetworkUtils.isNetworkConnected(getActivity()))
                    {
                        storeNameText.setText("手动选择门店");
                        ToastUtil.showToast(getActivity(), "网络未连接");
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefreshing();
                        }
                        return;
                    }
                    startMidnightCountdown();
                    loadStoreGoods(storeId, true);
                }
            }
        });
        storeNameLayout.setOnClickListener(this);
        moreText.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        banner.setOnItemClickListener(new XBanner.OnItemClickListener(){
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // Routes a banner tap by photo content. A photo with goods opens its theme detail.
                // An action URL with the point_mall prefix opens the points mall. Any other
                // non-empty URL opens the web page with the seller ID of the stored StoreDTO. A
                // photo with neither does nothing.
                if ((bannerPhotos != null) && (bannerPhotos.size() > 0))
                {
                    UnifyPhotoDTO photo = bannerPhotoAt(position);
                    if (photo == null) {
                        return;
                    }
                    Intent intent;
                    if ((photo.getUnifyGoodsStoreDTOS() != null) && (photo.getUnifyGoodsStoreDTOS().size() > 0))
                    {
                        intent = new Intent(getActivity(), ThemeDetail.class);
                        intent.putExtra("photoId", photo.getId());
                        intent.putExtra("storeId", storeId);
                        getActivity().startActivity(intent);
                        return;
                    }
                    if (!FormatUtils.isEmpty(photo.getActionUrl()))
                    {
                        if (photo.getActionUrl().startsWith("point_mall@IntegralMall"))
                        {
                            Intent pointsIntent = new Intent(getActivity(), PointsMallActivity.class);
                            pointsIntent.putExtra("store_id", storeId);
                            startActivity(pointsIntent);
                            return;
                        }
                        intent = new Intent(getActivity(), ThemeWeb.class);
                        intent.putExtra("actionUrl", photo.getActionUrl());
                        intent.putExtra("title", photo.getTitleName());
                        intent.putExtra("storeId", storeId);
                        // Reads the store object that onLocation saved.
                        StoreDTO store = dataStore.loadObject(StoreDTO.class,requestContext);
                        intent.putExtra("sellerId", store.getSellerId());
                        getActivity().startActivity(intent);
                    }
                }
            }
        });

        this.vipCodeLayout = ((LinearLayout) this.rootView.findViewById(R.id.ll_vip_code));
        this.vipCodeLayout.setOnClickListener(this);
        this.activityCenterLayout = ((LinearLayout) this.rootView.findViewById(R.id.ll_activityCenter));
        getTicketsLayout = ((LinearLayout) rootView.findViewById(R.id.ll_getTickets));
        inputMoneyLayout = ((LinearLayout) rootView.findViewById(R.id.ll_inputMoney));
        pointMallLayout = ((LinearLayout) rootView.findViewById(R.id.ll_pointMall));
        activityCenterLayout.setOnClickListener(this);
        getTicketsLayout.setOnClickListener(this);
        inputMoneyLayout.setOnClickListener(this);
        pointMallLayout.setOnClickListener(this);
        themeAdapter = new ThemeAdapter(getActivity());
        themeAdapter.setOnCartClickListener(new ThemeAdapter.OnCartClickListener()
        {
            @Override
            public void onAddCartClick(int themePosition, int goodsPosition)
            {
                // themePosition indexes themePhotos, the same list last given to themeAdapter;
                // goodsPosition indexes that photo's goods list.
                if ((themePhotos != null) && (themePhotos.size() > 0))
                {
                    UnifyPhotoDTO photo = themePhotos.get(themePosition);
                    UnifyGoodsStoreDTO goods = photo.getUnifyGoodsStoreDTOS().get(goodsPosition);
                    cartListener.addToCart(goods);
                }
            }
        });
        themeList.setAdapter(themeAdapter);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            themeList.setNestedScrollingEnabled(false);
        }
        themeList.setVisibility(View.GONE);
        todaySalesLayout.setVisibility(View.GONE);
        todaySalesDivider.setVisibility(View.GONE);
        // Every banner model is a BannerItem built in showBanner, so the cast holds.
        banner.loadImage(new XBanner.XBannerAdapter()
        {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position){
                BannerItem bannerItem = (BannerItem) model;
                imageLoader.displayImage((String)bannerItem.getXBannerUrl(), (ImageView) view, null);
            }
        });
        preSaleMoreText = ((TextView) rootView.findViewById(R.id.tv_preSaleMore));
        preSaleMoreText.setOnClickListener(this);
        preSaleGrid = ((GridView) rootView.findViewById(R.id.gridView_preSales));
        preSaleGrid.requestDisallowInterceptTouchEvent(true);
        preSaleAdapter = new PreSaleAdapter2(getActivity());
        preSaleGrid.setAdapter(preSaleAdapter);
        preSaleGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent intent = new Intent(getActivity(), PreSaleListActivity.class);
                startActivity(intent);
            }
        });
        preSaleLayout = ((RelativeLayout) rootView.findViewById(R.id.rl_preSale));
        // The floating header relies on View.OnScrollChangeListener (API 23)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setupFloatingHeader(rootView);
        }
        return rootView;
    }

    /**
     * Cancelling the timer stops onTick from writing to views after the fragment is gone.
     */
    @Override
    public void onDestroy()
    {
        if ((loadingDialog != null) && (loadingDialog.isShowing())) {
            loadingDialog.dismiss();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Auto-play resumes only when there are banner photos; onStop pauses it under the same check.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        if ((bannerPhotos != null) && (bannerPhotos.size() > 0)) {
            banner.startAutoPlay();
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        if ((bannerPhotos != null) && (bannerPhotos.size() > 0)) {
            banner.stopAutoPlay();
        }
    }

    /**
     * Implemented by the host and given the goods from a today's-sales or theme cart tap.
     */
    public interface CartListener
    {
        void addToCart(UnifyGoodsStoreDTO goods);
    }

    /**
     * Wraps one image URL as banner data; getXBannerUrl returns it for the loader set in
     * onCreateView.
     */
    private class BannerItem extends SimpleBannerInfo {
        String url;

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public Object getXBannerUrl() {
            return url;
        }
    }
}
