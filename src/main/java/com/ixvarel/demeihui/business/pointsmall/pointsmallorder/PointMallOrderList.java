/*
 * Shows the user's point-mall exchange orders in a paged pull-to-refresh list and, for an order
 * awaiting exchange, a QR code of its serial number with the store's image in the centre. onCreate
 * sets up the title bar and dialogs, then initOrderList wires the adapter, whose convert hands
 * each row to bindOrderItem, and the refresh and load-more callbacks, which both go through
 * loadOrders. loadOrders fetches one page in the background and either replaces or appends the
 * adapter data, sharing pageIndex with onLoadMore. Tapping a pending badge runs showStoreQrCode,
 * which gets and shrinks the store image before showQrCodeDialog encodes the code off the main
 * thread and overlays the image.
 */
package com.ixvarel.demeihui.business.pointsmall.pointsmallorder;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.x.mymall.andrclient.ServiceFactory;
import com.x.mymall.unify.contract.dto.UnifyOrderDTO;
import com.x.mymall.unify.contract.dto.UnifyOrderGoodsDTO;
import com.x.mymall.unify.contract.service.AppUnifyOrderService;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;
import com.ixvarel.demeihui.baseutils.customerutil.ImageDisplayHelper;
import com.ixvarel.demeihui.baseutils.qrcode.QrCodeEncoder;
import com.ixvarel.demeihui.baseutils.views.refreshview.BaseRecyclerAdapter;
import com.ixvarel.demeihui.baseutils.views.refreshview.CommonRefreshView;
import com.ixvarel.demeihui.baseutils.views.refreshview.CommonViewHolder;
import com.ixvarel.demeihui.baseutils.views.refreshview.ListDividerDecoration;
import com.ixvarel.demeihui.async.ServiceCallback;
import com.ixvarel.demeihui.util.DialogHelper;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.util.NetworkUtils;
import com.ixvarel.demeihui.util.ToastUtil;

import java.util.List;

public class PointMallOrderList extends BaseActivity {
    /**
     * After a load that reaches the service, exactly one of emptyLayout, noNetLayout and
     * refreshView is visible: the list when rows arrive, emptyLayout when the first page is empty,
     * noNetLayout when the first page fails.
     */
    private LinearLayout emptyLayout,noNetLayout;
    private CommonRefreshView refreshView;
    private BaseRecyclerAdapter adapter;

    private Dialog loadingDialog;
    /**
     * pageIndex is 1-based and names the page loadOrders asks for; pageSize is both the request
     * size and the threshold for deciding that a first page is also the last.
     */
    private int pageSize=20, pageIndex=1;

    /**
     * goodsImageLoader fills the row images; storeImageLoader only fetches the store bitmap that
     * is shrunk and placed in the QR code.
     */
    private ImageDisplayHelper goodsImageLoader = new ImageDisplayHelper(this, R.mipmap.default_goods, R.mipmap.default_goods, null);
    private ImageDisplayHelper storeImageLoader = new ImageDisplayHelper(this, R.mipmap.default_store, R.mipmap.default_store, null);
    private DialogHelper imageDialogHelper;

    /**
     * Scales each axis on its own to exactly 60 pixels, so the aspect ratio is not kept: a 120x80
     * image gets factors 0.5 and 0.75 and becomes 60x60. The filter flag smooths the result.
     */
    private Bitmap scaleBitmap(Bitmap bitmap) {
        // 原始图片尺寸
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // 计算缩放比例
        float targetSize = 60; // 目标尺寸为60像素
        float scaleWidth = targetSize / width;
        float scaleHeight = targetSize / height;

        // 创建Matrix来进行缩放
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        // 创建新的缩放后的Bitmap
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * Returns a new ARGB_8888 bitmap the size of background with overlay drawn centred on top,
     * leaving both inputs unchanged. A null background gives null, but the only caller checks for
     * that first.
     */
    private Bitmap overlayBitmapCentered(Bitmap background, Bitmap overlay) {
        if (background == null) {
            return null;
        }
        // 获取背景图片的宽度和高度
        int bgWidth = background.getWidth();
        int bgHeight = background.getHeight();
        // 创建一个新的Bitmap作为结果图像
        Bitmap result = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);
        // 创建一个画布来绘制图像
        Canvas canvas = new Canvas(result);
        // 绘制背景图像
        canvas.drawBitmap(background, 0, 0, null);
        // 计算叠加图像的放置位置（居中）
        int x = (bgWidth - overlay.getWidth()) / 2;
        int y = (bgHeight - overlay.getHeight()) / 2;
        // 绘制叠加图像
        canvas.drawBitmap(overlay, x, y, null);
        canvas.save();
        canvas.restore();
        return result;
    }

    //查看门店二维码
    private void showStoreQrCode(UnifyOrderDTO order) {
        if (!FormatUtils.isEmpty(order.getStoreImgUrl())) {
            if (loadingDialog!=null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            String storeImgUrl = order.getStoreImgUrl();
            storeImageLoader.loadBitmap(storeImgUrl, new ImageDisplayHelper.BitmapCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    // The dialog is closed before the QR step because that step runs in its own
                    // background task without the loading dialog.
                    if (loadingDialog!=null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    Bitmap storeScaleBitmap = scaleBitmap(bitmap);
                    showQrCodeDialog(order.getSerialNumber(),storeScaleBitmap);
                }

                @Override
                public void onLoadFailed(com.nostra13.universalimageloader.core.assist.FailReason failReason) {
                    if (loadingDialog!=null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.default_store);
                    Bitmap storeScaleBitmap = scaleBitmap(bitmap);
                    showQrCodeDialog(order.getSerialNumber(),storeScaleBitmap);
                }
            });
        }else{
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.default_store);
            Bitmap storeScaleBitmap = scaleBitmap(bitmap);
            showQrCodeDialog(order.getSerialNumber(),storeScaleBitmap);
        }
    }


    /**
     * Binds one row from the order and only its first goods entry; a null order or null first
     * entry returns early and leaves the reused row as it was. Empty names show "--" so no stale
     * text from a reused row remains.
     */
    private void bindOrderItem(CommonViewHolder holder, UnifyOrderDTO order) {
        if (order == null) {
            return;
        }

        UnifyOrderGoodsDTO unifyOrderGoodsDTO = order.getUnifyOrderGoodsDTOList().get(0);
        if (unifyOrderGoodsDTO==null) {
            return;
        }

        TextView tv_goodsName = holder.getView(R.id.tv_item_pointOrder_goodsName);
        if (!FormatUtils.isEmpty(unifyOrderGoodsDTO.getGoodsName())) {
            tv_goodsName.setText(unifyOrderGoodsDTO.getGoodsName());
        }else{
            tv_goodsName.setText("--");
        }

        TextView tv_storeName = holder.getView(R.id.tv_item_pointOrder_storeName);
        if (!FormatUtils.isEmpty(order.getStoreName())) {
            tv_storeName.setText(order.getStoreName());
        }else{
            tv_storeName.setText("--");
        }

        String orderImageUrl = unifyOrderGoodsDTO.getGoodsImgUrl();
        if (!FormatUtils.isEmpty(orderImageUrl)) {
            goodsImageLoader.displayImage(orderImageUrl, (ImageView)holder.getView(R.id.iv_item_pointOrder_goodsImg), null);
        }else{
            ((ImageView)holder.getView(R.id.iv_item_pointOrder_goodsImg)).setImageResource(R.mipmap.default_goods);
        }
        final RelativeLayout storeNameLayout = holder.getView(R.id.rl_item_pointOrder_storeName);
        final TextView tv_storeNameText = holder.getView(R.id.tv_item_pointOrder_storeNameText);
        final TextView tv_storeNameV2 = holder.getView(R.id.tv_item_pointOrder_storeName);
        final TextView tv_used = holder.getView(R.id.tv_used);
        final TextView tv_unUse = holder.getView(R.id.tv_unUse);
        // A null status is treated as exchanged (4). Only 3 (pending) and 4 change badges and
        // colours; any other value leaves them as the reused row last had them.
        int status = 4;//默认是已兑换
        if (order.getStatus()!=null) {
            status = order.getStatus();
        }
        if (status==3) {//待兑换
            tv_used.setVisibility(View.GONE);
            tv_unUse.setVisibility(View.VISIBLE);
            tv_goodsName.setTextColor(getResources().getColor(R.color.color_333333));
            tv_storeName.setTextColor(getResources().getColor(R.color.color_pointstore));
            storeNameLayout.setBackground(getResources().getDrawable(R.drawable.shape_bg_whitesolid_redstroke));
        }else if (status==4) {
            tv_used.setVisibility(View.VISIBLE);
            tv_unUse.setVisibility(View.GONE);
            tv_goodsName.setTextColor(getResources().getColor(R.color.color_999999));
            tv_storeName.setTextColor(getResources().getColor(R.color.color_storename_used));
            storeNameLayout.setBackground(getResources().getDrawable(R.drawable.shape_bg_whitesolid_nextredstroke));

            tv_storeNameText.setTextColor(getResources().getColor(R.color.color_999999));
            tv_storeNameV2.setTextColor(getResources().getColor(R.color.color_999999));
        }

        // The status is copied into a final local so the listener sees the value from bind time. A
        // pending badge opens the store QR code, while status 4 shows a toast.
        final int currentStatus = status;
        tv_unUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentStatus==3) {
                    showStoreQrCode(order);
                }else if (currentStatus==4) {
                    ToastUtil.showToast(PointMallOrderList.this,"已经使用了");
                }
            }
        });
    }

    //门店二维码
    private void showQrCodeDialog(String qrContent, Bitmap storeScaleBitmap) {
        // The encoder runs on a background thread with the arguments 550, black and white;
        // onPostExecute runs on the main thread, centres the store image and shows the result
        // through imageDialogHelper. A null result shows a toast and no dialog.
        final QrCodeEncoder encoder = new QrCodeEncoder();
        @SuppressLint("StaticFieldLeak")
        AsyncTask<Void, Void, Bitmap> qrCodeTask = new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                return encoder.createQrCode(PointMallOrderList.this,qrContent,550,Color.BLACK, Color.WHITE);
            }
            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                if (bitmap == null) {
                    ToastUtil.showToast(PointMallOrderList.this, "生成二维码出错！");
                } else {
                    // 生成的二维码图片
                    Bitmap qrCodeBitmap = overlayBitmapCentered(bitmap,storeScaleBitmap);
                    imageDialogHelper.showQrCodeDialog(qrCodeBitmap, new DialogHelper.QrCodeListener()
                    {
                        @Override
                        public void onClose(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        };
        // Each call builds and runs a new task, since an AsyncTask instance can be executed only
        // once.
        qrCodeTask.execute();
    }

    /**
     * With init true the request is for page 1 and the result replaces the adapter data; with
     * false it is appended. The loading dialog is shown for either kind and dismissed in each
     * callback that follows the service call.
     */
    private void loadOrders(final boolean init) {
        // Without a network, the load ends at once. A load-more call has already incremented
        // pageIndex by then, so it is stepped back.
        if (!NetworkUtils.isNetworkConnected(this)) {
            if (!init) {
                pageIndex--;
            }
            refreshView.finishLoad();
            ToastUtil.showToast(this, "网络未连接");
            return;
        }
        if (init) {
            pageIndex = 1;
        }
        if (loadingDialog!=null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        runTask(new ServiceCallback<List<UnifyOrderDTO>>() {
            @Override
            public List<UnifyOrderDTO> runInBackground() {
                // pageIndex is read on the background thread when the call runs; the two null
                // arguments are passed to the service unchanged.
                return ServiceFactory.getInstance().getService(AppUnifyOrderService.class).selectUnifyOrderForPointC(null,null,pageIndex, pageSize);
            }

            @Override
            public void onErrorCode(Exception e, int code) {
                super.onErrorCode(e, code);
                // A service error on the first load hides the list and shows the no-network layout.
                // A load-more error keeps the loaded rows and steps pageIndex back.
                if (init) {
                    emptyLayout.setVisibility(View.GONE);
                    noNetLayout.setVisibility(View.VISIBLE);
                    refreshView.setVisibility(View.GONE);
                } else {
                    pageIndex--;
                }
                if (loadingDialog!=null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtil.showToast(PointMallOrderList.this, e.getMessage());
                if (refreshView.isRefreshing()) {
                    refreshView.stopRefreshing();
                    refreshView.finishLoad();
                }
            }

            @Override
            public void onResult(List<UnifyOrderDTO> result) {
                if (loadingDialog!=null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // A non-empty page shows the list and re-enables load-more each time. A first page
                // smaller than pageSize marks the end at once: 12 rows with pageSize 20 set no
                // more data, while exactly 20 leave load-more on until an empty later page sets
                // it.
                if (result != null && result.size() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                    noNetLayout.setVisibility(View.GONE);
                    refreshView.setVisibility(View.VISIBLE);
                    refreshView.enableLoadMore();
                    if (init) {
                        if (result.size() < pageSize) {
                            refreshView.setNoMoreData();
                        }
                        adapter.setData(result);
                    } else {
                        adapter.addAll(result);
                    }
                } else if(init) {
                    noNetLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    refreshView.setVisibility(View.GONE);
                    adapter.setData(null);
                    refreshView.setEmptyView("暂无数据");
                } else {
                    refreshView.setNoMoreData();
                }
                // finishLoad runs for every result, including both empty cases.
                refreshView.finishLoad();
            }
        });
    }

    /**
     * Looks up the three state views, builds the adapter and the load listener, then turns on the
     * refresh state as the screen opens. Rows are separated by a 1-unit divider in color_e5e5e5.
     */
    private void initOrderList() {
        emptyLayout = (LinearLayout) findViewById(R.id.ll_no_data);
        noNetLayout = (LinearLayout) findViewById(R.id.ll_noNet);
        refreshView = (CommonRefreshView) findViewById(R.id.lv_pointMallOrder);
        // 垂直方向
        refreshView.getRecyclerView().addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.color_e5e5e5)));
        adapter = new BaseRecyclerAdapter(this,R.layout.item_pointmall_order) {
            @Override
            public void convert(CommonViewHolder holder, Object item) {
                // Null items are skipped and their row stays unbound; other items are cast to
                // UnifyOrderDTO, so the adapter must hold only that type.
                if (item!=null) {
                    UnifyOrderDTO order = (UnifyOrderDTO)item;
                    bindOrderItem(holder,order);
                }
            }
        };

        refreshView.setAdapter(adapter);
        refreshView.setOnLoadListener(new CommonRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // Without a network the refresh skips loadOrders, and so its toast, and only ends
                // the refresh state.
                if (NetworkUtils.isNetworkConnected(PointMallOrderList.this)) {
                    loadOrders(true);
                } else if (refreshView.isRefreshing()) {
                    refreshView.stopRefreshing();
                    refreshView.finishLoad();
                }
            }

            @Override
            public void onLoadMore() {
                // pageIndex is advanced before the request, and loadOrders steps it back on a
                // network or service failure: from page 1 a load-more asks for page 2, and a
                // failure returns the index to 1.
                pageIndex++;
                loadOrders(false);
            }
        });
        refreshView.setRefreshing(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_point_mall_order_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("积分兑换订单");
        titleView.setTextColor(getResources().getColor(R.color.black));

        backButton.setImageResource(R.mipmap.arrow_left);
        titleBarContainer.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));

        // The dialog helper and loading dialog are built before initOrderList, which starts the
        // first refresh and uses them.
        imageDialogHelper = new DialogHelper(this);
        loadingDialog = imageDialogHelper.buildLoadingDialog();

        initOrderList();
    }
}
