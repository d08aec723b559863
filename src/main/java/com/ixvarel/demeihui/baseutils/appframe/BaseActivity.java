package com.ixvarel.demeihui.baseutils.appframe;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.async.ErrorHandler;
import com.ixvarel.demeihui.async.LoginErrorHandler;
import com.ixvarel.demeihui.async.RequestExecutor;
import com.ixvarel.demeihui.async.ServiceCallback;

/**
 * Base of the app's screens. It lays out its own title bar (layout base_activity) above the
 * subclass's getLayoutId() layout, and runs service calls through RequestExecutor: the call off the
 * main thread, the result or error back on it.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    protected TextView titleView;
    protected ImageView backButton;
    protected View titleBarContainer;
    /**
     * Set by a subclass (in getLayoutId) to use the loading and no-data views.
     */
    protected boolean loadViewEnabled;
    protected boolean hasNavigationBar;
    /**
     * Error handler of every loadData call.
     */
    protected ErrorHandler errorHandler;

    private boolean useTitleBar = true;
    private View loadView;
    private View noDataView;

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);
        titleBarContainer = findViewById(R.id.base_title_bar);
        titleView = (TextView) findViewById(R.id.title_origin);
        backButton = (ImageView) findViewById(R.id.tv_back);
        loadView = findViewById(R.id.base_load_view);
        noDataView = findViewById(R.id.base_no_data_view);
        getLayoutInflater().inflate(getLayoutId(), (ViewGroup) findViewById(R.id.base_content), true);
        titleBarContainer.setVisibility(useTitleBar ? View.VISIBLE : View.GONE);
        backButton.setOnClickListener(this);
        errorHandler = new LoginErrorHandler(this);
    }

    /**
     * A screen that sets no title by then (splash, guide, screens with a header of their own) shows
     * no title bar.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (titleView.getText().length() == 0) {
            titleBarContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The back button closes the screen. Subclasses handle their own views and call super.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_back) {
            finish();
        }
    }

    /**
     * Must be called before super.onCreate.
     */
    protected void setUseTitleBar(boolean useTitleBar) {
        this.useTitleBar = useTitleBar;
    }

    protected <T> void loadData(ServiceCallback<T> callback) {
        new RequestExecutor(this).execute(callback, errorHandler);
    }

    protected <T> void executeTask(ServiceCallback<T> callback) {
        loadData(callback);
    }

    protected <T> void runTask(ServiceCallback<T> callback) {
        loadData(callback);
    }

    protected <T> void fillGoodsCallback(ServiceCallback<T> callback) {
        loadData(callback);
    }

    protected void showLoadData() {
        if (loadViewEnabled) {
            noDataView.setVisibility(View.GONE);
            loadView.setVisibility(View.VISIBLE);
        }
    }

    protected void hideLoadView() {
        loadView.setVisibility(View.GONE);
    }

    protected void showNoData() {
        if (loadViewEnabled) {
            loadView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns 0 when the platform has no such dimen.
     */
    protected int getNavigationBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
