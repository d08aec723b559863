/*
 * Shows a filter drawer with six price-range buttons and a grid of stores that can be toggled, and
 * reports the choice through ShopFilterListener. The constructor turns each StoreDTO into an
 * unchecked StoreOption that keeps its name and id. k() then finds the views and sets the drawer's
 * top margin to the status bar height, and in full-screen mode its bottom margin to the navigation
 * bar height. Price taps store one index in selectedIndex and restyle the buttons, grid taps flip
 * a store's checked flag, and reset clears both. Confirm passes the store list and index to the
 * listener, then calls c(), whose override also sends onDismiss.
 */
package com.ixvarel.demeihui.store.popup;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.x.mymall.account.contract.dto.StoreDTO;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.business.pointsmall.pointsmalllist.adapter.DrawerFilterListAdapter;
import com.ixvarel.demeihui.store.option.StoreOption;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ShopFilterDrawer extends com.lxj.xpopup.core.c implements View.OnClickListener {

    private WeakReference<Context> contextRef;


    private GridView storeGrid;
    private LinearLayout drawerLayout;
    private List<StoreOption> stores;
    private ShopFilterListener listener;
    /**
     * Set in the constructor; when true, the drawer also keeps clear of the navigation bar at the
     * bottom.
     */
    private boolean fullScreen = false;


    private TextView resetButton;
    private TextView confirmButton;
    private TextView priceRange0To1000;
    private TextView priceRange2000To3000;

    /**
     * Filled in k() in ascending price order, so a position here is the same index that onClick
     * stores and highlightPrice compares against.
     */
    private List<TextView> priceViews;

    private TextView priceRange5000Plus;
    private TextView priceRange4000To5000;
    private TextView priceRange3000To4000;
    private TextView priceRange1000To2000;


    private DrawerFilterListAdapter adapter;

    /**
     * Index 0 to 5 into priceViews for the chosen price range, or -1 when none is chosen, as at
     * the start and after a reset.
     */
    private int selectedIndex = -1;
    /**
     * Stays 0 if the platform resource cannot be found.
     */
    private int statusBarHeight;

    public ShopFilterDrawer(Context context, List<StoreDTO> stores, boolean fullScreen) {
        super(context);
        this.contextRef = new WeakReference<>(context);
        this.fullScreen = fullScreen;

        // The stores argument must not be null; each entry becomes a new StoreOption that starts
        // unchecked and has no address, and the drawer changes these objects, not the DTOs.
        this.stores = new ArrayList<>();
        for (StoreDTO store : stores) {
            this.stores.add(new StoreOption(store.getName(), false, store.getId()));
        }
    }

    /**
     * 重置当前选择的文字颜色和背景的选中状态
     *
     * @param selectedIndex
     */
    private void highlightPrice(int selectedIndex) {
        // Every button is restyled on each call: the one at selectedIndex gets the selected colour
        // and background and all others the normal pair, so -1 or any index outside 0 to 5 leaves
        // all six normal.
        for (int i = 0; i < priceViews.size(); i++) {
            TextView textView = priceViews.get(i);
            if (i == selectedIndex) {
                textView.setTextColor(contextRef.get().getResources().getColor(R.color.points_select));
                priceViews.get(i).setBackground(contextRef.get().getResources().getDrawable(R.drawable.bg_points_filter_drawer_select));
                continue;
            }
            textView.setTextColor(contextRef.get().getResources().getColor(R.color.color_333333));
            priceViews.get(i).setBackground(contextRef.get().getResources().getDrawable(R.drawable.bg_points_filter_drawer_normal));
        }
    }


    private void readStatusBarHeight() {
        // The height is looked up by name among the platform's dimension resources; getIdentifier
        // returns 0 for an unknown name, and then the field keeps its previous value.
        int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(identifier);
        }
    }

    public int getNavigationBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        Resources resources = context.getResources();
        // The same name lookup is used for the navigation bar; a null context or an unknown
        // resource yields 0, which makes the full-screen bottom margin 0.
        int id = resources.getIdentifier("navigation_bar_height", "dimen",
                "android");
        int height = 0;
        if (id > 0) {
            height = resources.getDimensionPixelSize(id);
        }
        return height;
    }

    @Override
    public void c() {
        // The base behaviour runs first and the listener is told afterwards, so confirm, which
        // calls c(), also produces an onDismiss.
        super.c();
        if (null != listener) {
            listener.onDismiss();
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.drawer_shop_filter;
    }

    @Override
    protected void k() {
        super.k();
        readStatusBarHeight();
        // The list is rebuilt here, so it has contents only after k() has run, and onClick and
        // highlightPrice rely on that.
        priceViews=new ArrayList<>();
        drawerLayout = (LinearLayout) findViewById(R.id.ll_drawer_layout);
        // New params are copied from the existing ones, so width and height are kept while the
        // margins are replaced: the top always clears the status bar, and the bottom clears the
        // navigation bar only in full-screen mode.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(drawerLayout.getLayoutParams());
        if (fullScreen) {
            layoutParams.setMargins(0, statusBarHeight, 0, getNavigationBarHeight(contextRef.get()));
        } else {
            layoutParams.setMargins(0, statusBarHeight, 0, 0);
        }

        drawerLayout.setLayoutParams(layoutParams);

        priceRange0To1000=(TextView) findViewById(R.id.tv_0_1000);
        priceRange1000To2000=(TextView) findViewById(R.id.tv_1000_2000);
        priceRange2000To3000=(TextView) findViewById(R.id.tv_2000_3000);
        priceRange3000To4000=(TextView) findViewById(R.id.tv_3000_4000);
        priceRange4000To5000=(TextView) findViewById(R.id.tv_4000_5000);
        priceRange5000Plus=(TextView) findViewById(R.id.tv_5000);

        // The add order fixes the indices 0 to 5 used by onClick and highlightPrice; the listener
        // order below has no effect.
        priceViews.add(priceRange0To1000);
        priceViews.add(priceRange1000To2000);
        priceViews.add(priceRange2000To3000);
        priceViews.add(priceRange3000To4000);
        priceViews.add(priceRange4000To5000);
        priceViews.add(priceRange5000Plus);

        priceRange0To1000.setOnClickListener(this);
        priceRange1000To2000.setOnClickListener(this);
        priceRange5000Plus.setOnClickListener(this);
        priceRange4000To5000.setOnClickListener(this);
        priceRange3000To4000.setOnClickListener(this);
        priceRange2000To3000.setOnClickListener(this);

        confirmButton=(TextView) findViewById(R.id.tv_confirm);
        resetButton=(TextView) findViewById(R.id.tv_reset);
        confirmButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);

        storeGrid=(GridView) findViewById(R.id.gv_drawer);
        //去掉GridView点击项的背景色
        storeGrid.setSelector(new ColorDrawable(0));
        adapter = new DrawerFilterListAdapter(contextRef.get());
        storeGrid.setAdapter(adapter);
        // The adapter gets the same StoreOption objects that the click handlers change, and
        // replaceItems is called again after each change to redraw them.
        adapter.replaceItems(stores);
        storeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                // Taps toggle rather than select, so any number of stores can be checked at once,
                // unlike the single choice in the price row.
                if (stores.get(index).isChecked()) {
                    stores.get(index).setChecked(false);
                } else {
                    stores.get(index).setChecked(true);
                }
                adapter.replaceItems(stores);
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each price button only records its index here; the shared highlightPrice call after
            // the switch restyles the whole row.
            case R.id.tv_0_1000:
                selectedIndex = 0;
                break;
            case R.id.tv_1000_2000:
                selectedIndex = 1;
                break;
            case R.id.tv_2000_3000:
                selectedIndex = 2;
                break;
            case R.id.tv_3000_4000:
                selectedIndex = 3;
                break;
            case R.id.tv_4000_5000:
                selectedIndex = 4;
                break;
            case R.id.tv_5000:
                selectedIndex = 5;
                break;
            case R.id.tv_confirm:
                // Without a listener confirm does nothing at all; with one it hands over the full
                // list, checked and unchecked, plus the price index, then calls c(), and returns
                // so that the price row is not restyled.
                if (null != listener) {
                    listener.onConfirm(stores, selectedIndex);
                    adapter.replaceItems(stores);
                    this.c();
                }
                return;
            case R.id.tv_reset:
                // Reset unchecks every store and sets the index to -1, and the highlightPrice call
                // after the switch then turns all six buttons back to normal.
                for (StoreOption store : stores) {
                    store.setChecked(false);
                }
                adapter.replaceItems(stores);
                selectedIndex = -1;
                break;
            default:
                // Any other view ends here without touching the highlight.
                return;
        }


        highlightPrice(selectedIndex);
    }

    public interface ShopFilterListener {
        void onDismiss();

        /**
         * selectIndex is -1 when no price range was picked; stores includes every entry, so the
         * listener must read each checked flag itself.
         */
        void onConfirm(List<StoreOption> stores, int selectIndex);
    }

    public void setDrawerShopListener(ShopFilterListener listener) {
        this.listener = listener;
    }


}
