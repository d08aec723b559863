/*
 * Runs a goods search inside one store. The keyword, sent by the search button or the keyboard's
 * search action, is first pushed onto a comma-separated history in shared preferences and then
 * passed to the unified goods service. loadGoods serves both a pull-down refresh, which restarts
 * at page 1 with the edit box's text, and load-more, which reuses searchedKeyword from the last
 * refresh that returned rows. The shared page counter advances only when a full page arrives, and
 * the result decides which of the list, no-data and no-network layouts is visible. Rows render
 * through the ItemRenderer callback with the keyword highlighted, and tapping one opens the goods
 * detail screen.
 */
package com.ixvarel.demeihui.business.homepage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.x.mymall.andrclient.ServiceFactory;
import com.x.mymall.unify.contract.dto.UnifyGoodsStoreDTO;
import com.x.mymall.unify.contract.service.AppUnifyGoodsService;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;
import com.ixvarel.demeihui.baseutils.customerutil.adapter.DelegatingListAdapter;
import com.ixvarel.demeihui.baseutils.customerutil.adapter.ItemRenderer;
import com.ixvarel.demeihui.baseutils.customerutil.adapter.ViewHolder;
import com.ixvarel.demeihui.baseutils.views.PullToFresh.PullToRefreshBase;
import com.ixvarel.demeihui.baseutils.views.PullToFresh.PullToRefreshListView;
import com.ixvarel.demeihui.business.mall.GoodsDetailActivity;
import com.ixvarel.demeihui.async.ServiceCallback;
import com.ixvarel.demeihui.util.DialogHelper;
import com.ixvarel.demeihui.util.FormatUtils;
import android.preference.PreferenceManager;
import com.ixvarel.demeihui.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchGoods extends BaseActivity implements ItemRenderer {

    private LinearLayout               noDataLayout;
    private LinearLayout               noNetLayout;
    // 返回image
    private ImageView                  backImage;
    //关闭image
    private ImageView                  closeImage;
    //搜索内容
    private EditText                   searchEdit;
    //搜索
    private TextView                   searchButton;
    private PullToRefreshListView      listView;
    private DelegatingListAdapter<UnifyGoodsStoreDTO> resultAdapter;
    // 门店id
    private long                       storeId = -1;
    /**
     * Next page to request; a refresh sets it back to 1, and it rises by one only when a response
     * fills a whole page.
     */
    private int                        page    = 1;
    /**
     * Any response shorter than this marks the list as ended.
     */
    private int                        pageSize = 15;
    private Context                    context;
    private DialogHelper dialogHelper;
    private Dialog                     loadingDialog;
    private SharedPreferences          preferences;
    // 产生当前结果的搜索关键字
    private String                     searchedKeyword = "";

    /**
     * Takes the row from the parent's adapter instead of resultAdapter, so the position is
     * resolved against whatever adapter the list view actually holds. The detail screen gets the
     * goods' own store id, plus this screen's storeId as currentStoreId.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            UnifyGoodsStoreDTO goodsDTO = (UnifyGoodsStoreDTO) parent
                    .getAdapter().getItem(position);
            if (goodsDTO != null) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("storeId", goodsDTO.getStoreId().longValue());
                intent.putExtra("goodsId", goodsDTO.getId());
                intent.putExtra("currentStoreId", storeId);
                context.startActivity(intent);
            }
        }
    };

    /**
     * 高亮模式
     */
    private SpannableString highlightKeyword(String text) {
        // The keyword is taken from the refresh query that produced the rows, not read live from
        // the edit box. Pattern.quote makes regex characters match literally, and the match is
        // case-sensitive.
        String searchKeyword=searchedKeyword;
        SpannableString spanString = new SpannableString(text);
        Pattern p = Pattern.compile(Pattern.quote(searchKeyword));
        Matcher m = p.matcher(spanString);
        // Each non-overlapping match, scanned left to right, gets its own dark grey span; with
        // keyword "tea", the text "Green tea tea bag" gets two spans, while "Tea" stays unstyled.
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            ForegroundColorSpan span = new ForegroundColorSpan(
                    Color.parseColor("#333333"));
            spanString.setSpan(span, start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanString;
    }


    private void loadGoods(final boolean isRefresh) {
        // A refresh takes the box's current text, but load-more reuses searchedKeyword, so later
        // edits to the box don't change which result set is being paged.
        final String keyword=isRefresh?searchEdit.getText().toString().trim():searchedKeyword;
        // Stops before any dialog or request, so load-more before any refresh that returned rows
        // only shows the toast, because searchedKeyword is still empty.
        if (FormatUtils.isEmpty(keyword)) {
            ToastUtil.showToast(SearchGoods.this, "输入内容为空");
            return;
        }
        if(loadingDialog!=null&&!loadingDialog.isShowing()){
            loadingDialog.show();
        }
        loadData(new ServiceCallback<List<UnifyGoodsStoreDTO>>() {

            @Override
            public List<UnifyGoodsStoreDTO> runInBackground() {
                // The reset happens on the worker thread just before the request, so a refresh
                // always asks for page 1.
                if(isRefresh){
                    page=1;
                }
                return ServiceFactory.getInstance()
                        .getService(AppUnifyGoodsService.class)
                        .getUnifyGoodsByStore(storeId, null, keyword,page,
                                pageSize, null);
            }

            @Override
            public void onErrorCode(Exception e, int errorCode) {
                // A refresh failure shows the no-network layout and hides the list. A load-more
                // failure keeps the rows.
                super.onErrorCode(e, errorCode);
                if(isRefresh){
                    noDataLayout.setVisibility(View.GONE);
                    noNetLayout.setVisibility(View.VISIBLE);
                }
                if(loadingDialog!=null&&loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                if(listView.isPullRefreshing()){
                    listView.onRefreshComplete();
                }
                ToastUtil.showToast(context,e.getMessage());
                if(isRefresh){
                    listView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResult(List<UnifyGoodsStoreDTO> list) {
                if(loadingDialog!=null&&loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                if(list!=null&&list.size()>0){
                    noDataLayout.setVisibility(View.GONE);
                    noNetLayout.setVisibility(View.GONE);
                    listView.setFootViewVisible(View.VISIBLE);
                    listView.setVisibility(View.VISIBLE);
                    // Example with pageSize 15: a refresh that returns 15 rows leaves page at 2
                    // and allows load-more; a load-more that then returns 7 rows marks the end and
                    // leaves page at 2.
                    if(list.size()>=pageSize){
                        if(isRefresh){
                            page=1;
                        }
                        page++;
                        listView.setIsEnd(false);
                    }else{
                        listView.setIsEnd(true);
                    }
                    if(isRefresh){
                        // Stored before the new rows reach the adapter, so they render highlighted
                        // with the keyword that produced them; a refresh that finds nothing keeps
                        // the previous keyword.
                        searchedKeyword=keyword;
                        resultAdapter.setItems((ArrayList<UnifyGoodsStoreDTO>) list);
                    }else{
                        listView.setRunning(false);
                        resultAdapter.addItems((ArrayList<UnifyGoodsStoreDTO>) list);
                    }
                }else {
                    if(isRefresh){//如果是刷新  则显示没有数据布局
                        noDataLayout.setVisibility(View.VISIBLE);
                        noNetLayout.setVisibility(View.GONE);
                        listView.setVisibility(View.GONE);
                        listView.setFootViewVisible(View.GONE);
                    }else{//加载更多时  如果没有数据 显示加载完成
                        listView.setIsEnd(true);
                    }
                }
                // Runs after every result, so a pull gesture completes whether rows, no rows or
                // the end came back.
                if(listView.isPullRefreshing()){
                    listView.onRefreshComplete();
                }
            }
        });
    }


    /**
     * Editor回车事件监听
     */
    private void setupSearchEditorListener() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action triggers a query, but true is returned for every action,
                // so the editor's default handling of each action is consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String content=searchEdit.getText().toString().trim();
                    if (FormatUtils.isEmpty(content)) {
                        ToastUtil.showToast(SearchGoods.this, "输入内容为空");
                        return true;
                    }
                    // History is saved before the request, so the term is recorded even if the
                    // search then fails or finds nothing.
                    saveSearchHistory(content);
                    loadGoods(true);
                }
                return true;
            }
        });
    }

    private void initViews() {
        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data);
        noNetLayout=(LinearLayout) findViewById(R.id.ll_noNet);
        backImage = (ImageView) findViewById(R.id.image_back);
        searchEdit = (EditText) findViewById(R.id.et_search);
        closeImage = (ImageView) findViewById(R.id.image_close);
        searchButton = (TextView) findViewById(R.id.tv_search);
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the text and the list's visibility change; the adapter's rows and
                // searchedKeyword stay until the next refresh that returns rows replaces them.
                searchEdit.setText("");
                listView.setVisibility(View.GONE);
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content=searchEdit.getText().toString().trim();
                if (FormatUtils.isEmpty(content)) {
                    ToastUtil.showToast(SearchGoods.this, "输入内容为空");
                    return;
                }
                saveSearchHistory(content);
                loadGoods(true);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;

    }

    protected void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView is null when the window has no decor view yet, and then there is no window
        // token to hide the keyboard from.
        View view = getWindow().peekDecorView();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        dialogHelper = new DialogHelper(this);
        loadingDialog = dialogHelper.buildLoadingDialog();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        initViews();
        // Read after initViews, because view setup doesn't use it; only queries and item clicks
        // do.
        storeId = getIntent().getLongExtra("storeId", -1);
        listView.initLoading(this,-1,null,null);
        // Starts with no items and hands each row, inflated from item_text, to this activity's
        // render method.
        resultAdapter = new DelegatingListAdapter<UnifyGoodsStoreDTO>(
                this, null, R.layout.item_text, this);
        listView.setAdapter(resultAdapter);
        // The list stays hidden until a refresh returns rows.
        listView.setVisibility(View.GONE);
        listView.setOnRefreshAndPullListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView, boolean isRefresh) {
                loadGoods(isRefresh);
            }
        });
        listView.setOnItemClickListener(onItemClickListener);
        setupSearchEditorListener();
    }

    @Override
    protected void onPause() {
        // Runs on every pause, including when a tapped row opens the detail screen.
        hideSoftInput();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void render(ViewHolder vh, Object item, int position) {
        if (item != null) {
            // The weight suffix " 约<spec>克" is added only when the spec is non-null, and it goes
            // through the same highlighting, so a keyword inside it is coloured too.
            UnifyGoodsStoreDTO goodsDTO = (UnifyGoodsStoreDTO) item;
            TextView nameTextView = (TextView) vh.findView(R.id.tv_keywords);
            nameTextView.setText(highlightKeyword(goodsDTO.getName()
                    + (goodsDTO.getMallSpec() == null ? ""
                    : " 约" + goodsDTO.getMallSpec() + "克")));
            View line = vh.findView(R.id.line_searchGoods);
            // Row views are reused, so both the last row's divider and the first row's top line
            // must be set on every bind, not only for the special positions.
            if (position == resultAdapter.getCount() - 1) {
                vh.setGone(R.id.item_divider, false);
            } else {
                vh.setGone(R.id.item_divider, true);
            }
            if (position == 0) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * History is one string of terms, each followed by a comma. Example: stored "a,b,c," with text
     * "b" splits into [a, b, c], since split drops trailing empty strings; b is removed,
     * reinserted first, and "b,a,c," is written back. Only the first duplicate is removed, and a
     * single entry is dropped from the end when the list exceeds 8.
     */
    public void saveSearchHistory(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        String savedHistory = preferences.getString("search_history", "");
        String[] history = savedHistory.split(",");
        List<String> historyList = new ArrayList<String>(Arrays.asList(history));
        SharedPreferences.Editor editor = preferences.edit();
        StringBuilder newHistory = new StringBuilder();
        if (historyList.size() > 0) {
            for (int i = 0; i < historyList.size(); i++) {
                if (text.equals(historyList.get(i))) {
                    //删除相同的搜索历史
                    historyList.remove(i);
                    break;
                }
            }
            //将最新的搜索历史添加到最前面
            historyList.add(0, text);
            //最多只保存8条历史
            if (historyList.size() > 8) {
                historyList.remove(historyList.size() - 1);
            }
            for (int i = 0; i < historyList.size(); i++) {
                newHistory.append(historyList.get(i) + ",");
            }
        } else {
            newHistory.append(text + ",");
        }
        editor.putString("search_history", newHistory.toString());
        // commit writes to storage synchronously before returning, here on the UI thread.
        editor.commit();
    }
}
