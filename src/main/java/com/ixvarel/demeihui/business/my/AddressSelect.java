/*
 * Lets the user pick one delivery address and hand it back to the screen that opened this one. The
 * current choice comes in as the "deliverAddressDto" extra and is marked in the list. Tapping a
 * row puts that row's DTO under the same key, sets RESULT_OK and finishes. loadAddresses pages
 * like AddressManager's: a refresh loads page 1 and replaces the items, a load-more asks for
 * pageIndex and appends. Adding and editing open AddressEdit with request code 12, and a RESULT_OK
 * return calls l() on the list.
 */
package com.ixvarel.demeihui.business.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.x.mymall.account.contract.dto.DeliverAddressDTO;
import com.x.mymall.account.contract.service.AppDeliverAddressService;
import com.x.mymall.andrclient.ServiceFactory;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.util.DialogHelper;
import com.ixvarel.demeihui.util.ToastUtil;
import com.ixvarel.demeihui.async.ServiceCallback;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;
import com.ixvarel.demeihui.baseutils.customerutil.adapter.DelegatingListAdapter;
import com.ixvarel.demeihui.baseutils.customerutil.adapter.ItemRenderer;
import com.ixvarel.demeihui.baseutils.customerutil.adapter.ViewHolder;
import com.ixvarel.demeihui.baseutils.views.PullToFresh.PullToRefreshBase;
import com.ixvarel.demeihui.baseutils.views.PullToFresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择收货地址处理类
 */
public class AddressSelect extends BaseActivity implements ItemRenderer {

	private DialogHelper dialogHelper;

	private PullToRefreshListView listView;

	private DelegatingListAdapter adapter;

	private Context context;

	private int pageIndex = 1;
	private int pageSize = 15;
	private RelativeLayout emptyContainer;
	private LinearLayout addressLayout;
	/**
	 * The address the caller passed in; when it is null, no row is marked.
	 */
	private DeliverAddressDTO selectedAddress;

	@Override
	protected void  onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		getIntent().getStringExtra("from");
		// The cast requires the extra to be a DeliverAddressDTO or to be absent.
		selectedAddress= (DeliverAddressDTO) getIntent().getSerializableExtra("deliverAddressDto");
		context=this;
		dialogHelper=new DialogHelper(this);
		dialogHelper.buildLoadingDialog();
		titleView.setText("选择收货地址");
		backButton.setImageResource(R.mipmap.arrow_left);
		titleView.setTextColor(getResources().getColor(R.color.black));
		titleBarContainer.setBackgroundColor(getResources().getColor(R.color.white));
		backButton.setVisibility(View.VISIBLE);
		emptyContainer= (RelativeLayout) findViewById(R.id.container_no_address);
		listView = (PullToRefreshListView) findViewById(R.id.pullToListView);
		listView.a(this, -1,null,null);
		addressLayout= (LinearLayout) findViewById(R.id.ll_address);
		addressLayout.setVisibility(View.VISIBLE);
		// Each row uses item_address_select and is bound by render through this activity as the
		// ItemRenderer.
		adapter = new DelegatingListAdapter<DeliverAddressDTO>(this, null, R.layout.item_address_select, this);
		listView.setAdapter(adapter);
		addressLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(AddressSelect.this,AddressEdit.class);
				intent.putExtra("tag","add");
				startActivityForResult(intent,12);
				overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			}
		});
		listView.setOnRefreshAndPullListener(new PullToRefreshBase.h<ListView>() {
			@Override
			public void a(PullToRefreshBase<ListView> refreshView, final boolean isRefresh) {
				// isRefresh true reloads from page 1; false asks for pageIndex.
				loadAddresses(isRefresh);
			}
		});
		listView.l();
	}



	private void loadAddresses(final boolean refresh) {
		ServiceCallback<List<DeliverAddressDTO>> task = new ServiceCallback<List<DeliverAddressDTO>>() {
			@Override
			public List<DeliverAddressDTO> runInBackground() {
				// Example: after a refresh that gets 15 items, pageIndex is 2 and the next
				// load-more asks for page 2.
				int page = 1;
				if (!refresh) {
					page = pageIndex;
				}
				return ServiceFactory.getInstance().getService(AppDeliverAddressService.class).getDeliverAddressList(page,pageSize);
			}

			@Override
			public void onErrorCode(Exception e, int code) {
				super.onErrorCode(e, code);
				// Errors only show a toast here; this screen has no offline layout.
				if (listView.f()) {
					listView.h();
				}
				ToastUtil.showToast(context, e.getMessage());
			}

			@Override
			public void onResult(List<DeliverAddressDTO> result) {
				if (result != null && result.size() > 0) {
					listView.setVisibility(View.VISIBLE);
					emptyContainer.setVisibility(View.GONE);
					// A full page of 15 moves pageIndex forward, as in AddressManager; a shorter
					// page marks the end.
					if (result.size() >= pageSize) {
						if (refresh) {
							pageIndex = 1;
						}
						pageIndex++;
						listView.setIsEnd(false);
					} else {
						listView.setIsEnd(true);
						listView.n();
					}
					if (refresh) {
						adapter.setItems((ArrayList) result);
					} else {
						listView.setRunning(false);
						adapter.addItems((ArrayList) result);
					}
				} else {
					// An empty refresh only shows the empty container and does not open
					// AddressEdit on its own.
					if (refresh) {
						listView.setVisibility(View.GONE);
						emptyContainer.setVisibility(View.VISIBLE);
					} else {
						listView.setIsEnd(true);
						listView.n();
					}
				}
				if (listView.f()) {
					listView.h();
				}
			}
		};
		loadData(task);
	}

	@Override
	public void render(ViewHolder holder, Object data, int position) {
		if (data != null) {
			final DeliverAddressDTO address = (DeliverAddressDTO) data;
			holder.setText(R.id.tv_name, "收货人："+address.getName());
			holder.setText(R.id.tv_phone_number, address.getPhoneNumber());
			holder.setText(R.id.tv_address_default, address.getAddressArea()+" "+address.getAddressDetail());
			TextView defaultTag = (TextView) holder.findView(R.id.tv_nameDefault);
			// A null default flag is treated as false, which hides the default tag.
			if(address.getDefaultAddress()!=null?address.getDefaultAddress():false){
				defaultTag.setVisibility(View.VISIBLE);
			}else{
				defaultTag.setVisibility(View.GONE);
			}
			// The ternaries mix Long with int, so the ids are compared as primitive long values,
			// and a missing id becomes -1. The final check stops a selected address with no id
			// from matching rows that also have none. Example: selected id 7 and row id 7 show the
			// check icon.
			ImageView iv_select= (ImageView) holder.findView(R.id.iv_select);
			// mark the item whose id matches the currently selected address
			if(selectedAddress!=null&&(selectedAddress.getId()!=null?selectedAddress.getId():-1)==(address.getId()!=null?address.getId():-1)&&(selectedAddress.getId()!=null?selectedAddress.getId():-1)!=-1){
				iv_select.setImageResource(R.mipmap.icon_cart_smallgou);
			}else{
				iv_select.setImageResource(R.mipmap.icon_cart_smallquan);
			}
			holder.findView(R.id.iv_edit).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(AddressSelect.this,AddressEdit.class);
					// AddressEdit gets the DTO keyed by its class name, with tag "edit".
					intent.putExtra(DeliverAddressDTO.class.getName(),address);
					intent.putExtra("tag","edit");
					startActivityForResult(intent,12);
					overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
				}
			});

			holder.findView(R.id.rl_container).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent();
					// Uses the same key onCreate reads, so the returned DTO has the same form as
					// the one passed in.
					intent.putExtra("deliverAddressDto",address);
					setResult(RESULT_OK,intent);
					finish();
				}
			});
		}
	}

	@Override
	public int getLayoutId() {
		// onCreate looks up container_no_address, pullToListView and ll_address, so they are
		// expected in this layout.
		return R.layout.activity_address_select;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A RESULT_OK return from AddressEdit under code 12, from either add or edit, calls l() on
		// the list.
		if(resultCode==Activity.RESULT_OK&&requestCode==12){
			listView.l();
		}
	}
}
