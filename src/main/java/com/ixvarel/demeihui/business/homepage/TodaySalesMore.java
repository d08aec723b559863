/*
 * Lists one store's today's-hot goods page by page in a pull-to-refresh list and opens the goods
 * detail screen when a row or its shop label is tapped. onCreate reads the store id, then
 * initViews wires the list, adapter and refresh listener and starts the list refreshing. The
 * listener calls loadGoods with true for a pull-down refresh or false for loading more. loadGoods
 * fetches a page from the goods service and, on the result, advances the page counter, replaces or
 * appends adapter items, and switches between the list, the empty layout and the no-network
 * layout. The adapter calls render for each row to bind its name, image, stock, limit slogan and
 * prices.
 */
package com.ixvarel.demeihui.business.homepage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.x.mymall.andrclient.ServiceFactory;
import com.x.mymall.unify.contract.dto.UnifyGoodsDTO;
import com.x.mymall.unify.contract.dto.UnifyGoodsStoreDTO;
import com.x.mymall.unify.contract.service.AppUnifyGoodsService;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.util.ToastUtil;
import com.ixvarel.demeihui.async.ServiceCallback;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;
import com.ixvarel.demeihui.baseutils.customerutil.ImageDisplayHelper;
import com.ixvarel.demeihui.baseutils.customerutil.adapter.DelegatingListAdapter;
import com.ixvarel.demeihui.baseutils.customerutil.adapter.ItemRenderer;
import com.ixvarel.demeihui.baseutils.customerutil.adapter.ViewHolder;
import com.ixvarel.demeihui.baseutils.views.PullToFresh.PullToRefreshBase;
import com.ixvarel.demeihui.baseutils.views.PullToFresh.PullToRefreshListView;
import com.ixvarel.demeihui.business.mall.GoodsDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 今日爆品列表
 * 
 */
public class TodaySalesMore extends BaseActivity implements ItemRenderer
{
    /******************************* 相關類實體 ***********************************/
    private Context context;
    /******************************* 控件 ***************************************/
    private PullToRefreshListView listView;
    /**
     * Holds the rows shown in the list. render is its row binder, and loadGoods replaces its items
     * on refresh or appends them on load-more.
     */
    private DelegatingListAdapter adapter;
    /**
     * Shown in place of the list when a refresh returns no goods.
     */
    private RelativeLayout noAddressLayout;
    /**
     * Shown after any failed fetch and hidden again on the next result.
     */
    private LinearLayout noWifiLayout;
    /******************************* 基本资源接口 *********************************/
    private ImageDisplayHelper imageLoader;

    /******************************* 其它 ***************************************/
    private long  storeId;
    /**
     * Next page to request, starting at 1. loadGoods resets it on refresh and raises it only after
     * a full page.
     */
    private int page = 1;
    /**
     * A page shorter than this marks the end of the list.
     */
    private int pageSize = 15;

    /******************************
     * 自身方法区域 *
     ***********************************/
    private void loadGoods(final boolean refresh)
    {
        // runInBackground fetches the page; its list is then passed to onResult, or a failure to
        // onErrorCode.
        this.loadData(new ServiceCallback<List<UnifyGoodsStoreDTO>>()
        {
            @Override
            public List<UnifyGoodsStoreDTO> runInBackground()
            {
                if (refresh)
                {
                    // Resetting here, before the request, makes a refresh always ask for the first
                    // page whatever had been loaded before.
                    page = 1;
                }
                AppUnifyGoodsService service = ServiceFactory.getInstance().getService(AppUnifyGoodsService.class);
                return service.getSpecUnifyGoodsByStore(storeId, page, pageSize);
            }

            @Override
            public void onErrorCode(Exception ex, int errorCode)
            {
                super.onErrorCode(ex, errorCode);
                // Any failure shows the no-network layout whatever the cause, and the refresh
                // spinner is stopped so the list does not stay busy.
                noWifiLayout.setVisibility(View.VISIBLE);

                if (listView.isRefreshing())
                {
                    listView.onRefreshComplete();
                }
                ToastUtil.showToast(context, ex.getMessage());
            }

            @Override
            public void onResult(List<UnifyGoodsStoreDTO> list)
            {
                noWifiLayout.setVisibility(View.GONE);

                if (list != null && list.size() > 0)
                {
                    listView.setVisibility(View.VISIBLE);
                    noAddressLayout.setVisibility(View.GONE);
                    // With pageSize 15, a refresh returning 15 items sets page to 1 then 2 and
                    // leaves loading open; a following load returning 7 marks the end, and page
                    // stays at 2.
                    if (list.size() >= pageSize)
                    {
                        if (refresh)
                        {
                            // Setting page back to 1 before the increment means a full refresh
                            // page always leaves page at 2, even if page had moved on meanwhile.
                            page = 1;
                        }
                        page++;
                        listView.setIsEnd(false);
                    }
                    else
                    {
                        listView.setIsEnd(true);
                    }

                    if (refresh)//刷新并加载更多
                    {
                        // A refresh replaces everything shown, and the cast needs the returned
                        // list to be an ArrayList.
                        adapter.setItems((ArrayList) list);
                    }
                    else //仅加载更多
                    {
                        // Load-more clears the list's running state and appends after the rows
                        // already shown.
                        listView.setRunning(false);
                        adapter.addItems((ArrayList) list);
                    }
                }
                else
                {
                    if (refresh)
                    {
                        // An empty refresh hides the list and shows the empty layout. An empty or
                        // null load-more page only marks the end and leaves the shown rows in
                        // place.
                        listView.setVisibility(View.GONE);
                        noAddressLayout.setVisibility(View.VISIBLE);
                    }
                    else //加载到底
                    {
                        listView.setIsEnd(true);
                    }
                }

                // The spinner is stopped on every result, including an empty one.
                if (listView.isRefreshing())
                {
                    listView.onRefreshComplete();
                }

            }
        });

    }

    private void initViews()
    {
        noWifiLayout = (LinearLayout) findViewById(R.id.ll_no_wifi);
        // context must be set before the image helper and adapter below are built with it.
        context = this;
        titleView.setText("今日爆品");
        titleBarContainer.setBackgroundColor(getResources().getColor(R.color.white));
        backButton.setImageResource(R.mipmap.arrow_left);
        titleView.setTextColor(getResources().getColor(R.color.black));
        backButton.setVisibility(View.VISIBLE);
        imageLoader =
                new ImageDisplayHelper(context, R.mipmap.default_goods, R.mipmap.default_goods,null);
        noAddressLayout = (RelativeLayout) findViewById(R.id.container_no_address);
        listView = (PullToRefreshListView) findViewById(R.id.pull_to_refreshList);
        listView.setup(this, -1, null, null);
        // The adapter starts with no items and uses this activity as its ItemRenderer, so render
        // is called for each row of item_store_sales_goods.
        adapter = new DelegatingListAdapter<UnifyGoodsStoreDTO>(context, null, R.layout.item_store_sales_goods, this);
        listView.setAdapter(adapter);
        listView.setOnRefreshAndPullListener(new PullToRefreshBase.OnRefreshListener<ListView>()
        {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView, boolean isPullToRefresh)
            {
                // true means reload from page 1 and replace the rows; false means fetch the next
                // page and append it.
                loadGoods(isPullToRefresh);
            }
        });
        // Only a store id other than -1 starts the list in its refreshing state for the first
        // load.
        if (storeId != -1L)
        {
            listView.setRefreshing();
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The item is read through the adapter the list view reports for this position,
                // and a null item is skipped.
                UnifyGoodsStoreDTO dto = (UnifyGoodsStoreDTO) parent.getAdapter().getItem(position);

                if (dto != null)
                {
                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                    // The detail screen gets the goods' own store and id, plus this page's store
                    // as currentStoreId.
                    intent.putExtra("storeId", dto.getStoreId().longValue());
                    intent.putExtra("goodsId", dto.getId().longValue());
                    intent.putExtra("currentStoreId", storeId);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void render(ViewHolder holder, Object data, int position)
    {
        // Each branch below sets the visibility of its view, because a row view may be reused from
        // an earlier item and would otherwise keep that item's state.
        if (data != null)
        {
            final UnifyGoodsStoreDTO storeGoods = (UnifyGoodsStoreDTO) data;
            if (storeGoods != null)
            {
                UnifyGoodsDTO goods = storeGoods.getUnifyGoodsDTO();
                // Rows whose goods record is missing are left unbound.
                if (goods != null)
                {
                    ImageView goodImageView = (ImageView) holder.findView(R.id.image_goods);
                    TextView nameTV = (TextView) holder.findView(R.id.tv_name);
                    holder.findView(R.id.slash);
                    RelativeLayout originalPriceLayout = (RelativeLayout) holder.findView(R.id.tv_price);
                    TextView markTV = (TextView) holder.findView(R.id.tv_mark);
                    //平台现价
                    TextView execPriceIntTV = (TextView) holder.findView(R.id.tv_exec_price_int);
                    TextView execPriceDecimalTV = (TextView) holder.findView(R.id.tv_exec_price_decimal);
                    //平台原价
                    TextView priceIntTV = (TextView) holder.findView(R.id.tv_price_int);
                    TextView priceDecimalTV = (TextView) holder.findView(R.id.tv_price_decimal);

                    TextView shopView = (TextView) holder.findView(R.id.tv_shop);
                    imageLoader.displayImage(goods.getImageUrl(), goodImageView, null);

                    //商品售罄控件
                    RelativeLayout soldOutLayout = (RelativeLayout) holder.findView(R.id.iv_item_goodsImgLess_homefragment);
                    // The sold-out overlay shows only when stock status is explicitly false, and
                    // null counts as in stock.
                    if(storeGoods.getStockStatus() != null && !storeGoods.getStockStatus())
                    {
                        soldOutLayout.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        soldOutLayout.setVisibility(View.GONE);
                    }
                    // With mallSpec 500 the name reads as the goods name followed by " 约500克";
                    // with no spec nothing is added.
                    String specSuffix = storeGoods.getMallSpec() == null ? "" : " 约" + storeGoods.getMallSpec() + "克";
                    nameTV.setText(storeGoods.getName() + specSuffix);

                    //每单限制优惠优惠
                    TextView sloganView = (TextView) holder.findView(R.id.tv_slogan);
                    if(storeGoods.getExtendMsg() != null)
                    {
                        try {
                            // extendMsg is JSON whose unifyGoodsStoreSpecDTO entry is read as text
                            // and parsed again, so {"unifyGoodsStoreSpecDTO":"{\"limit\":\"2\"}"}
                            // gives the slogan 每单限2份优惠.
                            JSONObject extendJson = new JSONObject(storeGoods.getExtendMsg());
                            // getString throws JSONException when the key is missing, and the
                            // catch below turns that into a hidden slogan.
                            String spec = extendJson.getString("unifyGoodsStoreSpecDTO");
                            if (!FormatUtils.isEmpty(spec))
                            {
                                JSONObject specJson = new JSONObject(spec);
                                String limit = specJson.getString("limit");
                                if (!FormatUtils.isEmpty(limit))
                                {
                                    int limitCount = Integer.parseInt(limit);
                                    // A limit of zero or less hides the slogan.
                                    if(limitCount > 0)
                                    {
                                        sloganView.setVisibility(View.VISIBLE);
                                        sloganView.setText("每单限" + limit + "份优惠");
                                    }
                                    else
                                    {
                                        sloganView.setVisibility(View.GONE);
                                    }

                                }
                                else
                                {
                                    sloganView.setVisibility(View.GONE);
                                }

                            }
                            else
                            {
                                sloganView.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            sloganView.setVisibility(View.GONE);
                        }
                    }
                    else
                    {
                        sloganView.setVisibility(View.GONE);
                    }

                    // The struck-through original price is shown only when the rounded current
                    // price is above zero, and the current price is shown either way.
                    if (FormatUtils.roundMoney(storeGoods.getExecPrice()) > 0)
                    {
                        priceIntTV.setText(FormatUtils.integerPart(storeGoods.getPrice()) + ".");
                        priceDecimalTV.setText(FormatUtils.decimalPart(storeGoods.getPrice()));
                        // setFlags replaces the paint's flags with strike-through alone.
                        priceIntTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        priceDecimalTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        originalPriceLayout.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        originalPriceLayout.setVisibility(View.GONE);
                    }
                    // Each price is split into an integer part ending in "." and a decimal part,
                    // shown in two text views.
                    execPriceIntTV.setText(FormatUtils.integerPart(storeGoods.getExecPrice()) + ".");
                    execPriceDecimalTV.setText(FormatUtils.decimalPart(storeGoods.getExecPrice()));

                    shopView.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // Tapping the shop label opens the same detail screen with the same
                            // extras as tapping the row.
                            Intent intent = new Intent(context, GoodsDetailActivity.class);
                            intent.putExtra("storeId", storeGoods.getStoreId().longValue());
                            intent.putExtra("goodsId", storeGoods.getId().longValue());
                            intent.putExtra("currentStoreId", storeId);
                            context.startActivity(intent);
                        }
                    });
                }
            }
        }
    }

    /******************************
     * Activity接口区域 *
     ***********************************/
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The store id arrives as a string extra and is parsed before initViews, which checks it
        // to decide whether to start loading.
        storeId =  Long.parseLong(intent.getStringExtra("storeId"));
        initViews();
    }

    @Override
    public int getLayoutId() { return  R.layout.activity_today_sales; }

}
