/*
 * Shows the user's delivery addresses in a paged pull-to-refresh list and lets them add, edit,
 * delete or mark one as default. loadAddresses fetches one page through AppDeliverAddressService
 * inside a ServiceCallback; its onResult replaces the adapter's items on a refresh and appends
 * them on a load-more, keeping the next page number in pageIndex. render binds each row and wires
 * its checkbox and buttons to setDefaultAddress, deleteAddress or AddressEdit. After a successful
 * delete or default change, and after AddressEdit returns RESULT_OK under request code 12, l() is
 * called on the list, the same call that ends onCreate.
 */
package com.ixvarel.demeihui.business.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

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
 * 收货地址管理处理类
 */
public class AddressManager extends BaseActivity implements ItemRenderer {

	private LinearLayout noWifiLayout;

	private DialogHelper dialogHelper;

	private Dialog loadingDialog;

	private PullToRefreshListView listView;

	private DelegatingListAdapter adapter;

	private Context context;

	/**
	 * Next page to request on a load-more; starts at 1 and moves forward only when a full page
	 * arrives.
	 */
	private int pageIndex = 1;
	/**
	 * Page size sent to the service; a page with fewer than 15 items is treated as the last one.
	 */
	private int pageSize = 15;
	private RelativeLayout emptyContainer;
	private LinearLayout addButton;

	@Override
	protected void  onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		context=this;
		dialogHelper=new DialogHelper(this);
		loadingDialog=dialogHelper.buildLoadingDialog();
		titleView.setText("管理收货地址");
		backButton.setVisibility(View.VISIBLE);
		titleBarContainer.setBackgroundColor(getResources().getColor(R.color.white));
		backButton.setImageResource(R.mipmap.arrow_left);
		titleView.setTextColor(getResources().getColor(R.color.black));
		noWifiLayout = (LinearLayout) findViewById(R.id.ll_no_wifi);
		emptyContainer= (RelativeLayout) findViewById(R.id.container_no_address);
		listView = (PullToRefreshListView) findViewById(R.id.pullToListView);
		listView.a(this, -1,null,null);
		addButton= (LinearLayout) findViewById(R.id.btn_add_address);
		addButton.setVisibility(View.VISIBLE);
		// The item list starts as null; each row uses item_address and is bound by this activity's
		// render method, passed as the ItemRenderer.
		adapter = new DelegatingListAdapter<DeliverAddressDTO>(this, null, R.layout.item_address, this);
		listView.setAdapter(adapter);
		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(AddressManager.this,AddressEdit.class);
				intent.putExtra("tag","add");
				// Request code 12 is the one onActivityResult checks, so a RESULT_OK return from
				// AddressEdit calls l() on the list.
				startActivityForResult(intent,12);
				overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			}
		});
		listView.setOnRefreshAndPullListener(new PullToRefreshBase.h<ListView>() {
			@Override
			public void a(PullToRefreshBase<ListView> refreshView, final boolean isRefresh) {
				// isRefresh true starts again from page 1; false asks for the page held in
				// pageIndex.
				loadAddresses(isRefresh);
			}
		});
		// Called only after the adapter and the refresh listener above are set.
		listView.l();
	}



	private void loadAddresses(final boolean refresh) {
		ServiceCallback<List<DeliverAddressDTO>> task = new ServiceCallback<List<DeliverAddressDTO>>() {

			@Override
			public List<DeliverAddressDTO> runInBackground() {
				// Example: a refresh that gets 15 items leaves pageIndex at 2, so the next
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
				// Every failure shows the no-network layout, whatever the error code; only a later
				// successful result hides it again.
				noWifiLayout.setVisibility(View.VISIBLE);
				// Same check and call as at the end of onResult, so failures and results finish
				// the same way.
				if (listView.f()) {
					listView.h();
				}
				ToastUtil.showToast(context, e.getMessage());
			}

			@Override
			public void onResult(List<DeliverAddressDTO> result) {
				noWifiLayout.setVisibility(View.GONE);
				if (result != null && result.size() > 0) {
					listView.setVisibility(View.VISIBLE);
					emptyContainer.setVisibility(View.GONE);
					// Trace: a refresh returning 15 items resets pageIndex to 1 and then raises it
					// to 2. A load-more on page 2 returning 15 makes it 3. Any shorter page marks
					// the end and leaves pageIndex unchanged.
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
						// The raw cast requires the service to return an ArrayList; any other List
						// type would throw ClassCastException here.
						adapter.setItems((ArrayList) result);
					} else {
						// Only the load-more path calls setRunning(false) before appending.
						listView.setRunning(false);
						adapter.addItems((ArrayList) result);
					}
				} else {
					// An empty load-more keeps the rows already shown and only marks the end. An
					// empty refresh hides the list and shows the empty state.
					if (refresh) {
						listView.setVisibility(View.GONE);
						emptyContainer.setVisibility(View.VISIBLE);
						// no addresses yet: open the add screen
						Intent intent=new Intent(AddressManager.this,AddressEdit.class);
						intent.putExtra("tag","add");
						startActivityForResult(intent,12);
						overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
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
			holder.setText(R.id.tv_name, address.getName());
			holder.setText(R.id.tv_phone_number, address.getPhoneNumber());
			holder.setText(R.id.tv_address_default, address.getAddressArea()+" "+address.getAddressDetail());
			final CheckBox checkBox= (CheckBox) holder.findView(R.id.cb_default);
			// The old listener is removed before setChecked, so setting the state here cannot fire
			// a listener from an earlier bind and call setDefaultAddress by mistake.
			checkBox.setOnCheckedChangeListener(null);
			// A null default flag counts as not default. The default row is shown checked and
			// disabled, so the user cannot uncheck it.
			if(!Boolean.TRUE.equals(address.getDefaultAddress())){
				checkBox.setChecked(false);
				checkBox.setEnabled(true);
			}else{
				checkBox.setChecked(true );
				checkBox.setEnabled(false);
			}
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(isChecked){
						// Disabled at once so the row cannot be toggled again while
						// setDefaultAddress runs.
						checkBox.setEnabled(false);
						setDefaultAddress(address.getId());
					}else{
						checkBox.setEnabled(true);
					}
				}
			});

			holder.findView(R.id.btn_edit).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(AddressManager.this,AddressEdit.class);
					// AddressEdit receives the DTO under its class name as the key, together with
					// tag "edit".
					intent.putExtra(DeliverAddressDTO.class.getName(),address);
					intent.putExtra("tag","edit");
					startActivityForResult(intent,12);
					overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
				}
			});

			holder.findView(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				deleteAddress(address.getId());
				}
			});
		}
	}


	private void deleteAddress(final long id) {
		// The dialog is shown only if it is not already up; both callbacks below dismiss it.
		if(loadingDialog!=null&&!loadingDialog.isShowing()){
			loadingDialog.show();
		}
		ServiceCallback<Void> task = new ServiceCallback<Void>() {
			@Override
			public Void runInBackground() {
				// Runs straight from the delete button, with no confirmation step, and ignores any
				// return value.
				ServiceFactory.getInstance().getService(AppDeliverAddressService.class).delDeliverAddressById(id);
				return null;
			}

			@Override
			public void onErrorCode(Exception e, int code) {
				super.onErrorCode(e, code);
				if(loadingDialog!=null&&loadingDialog.isShowing()){
					loadingDialog.dismiss();
				}
				ToastUtil.showToast(context, e.getMessage());
			}

			@Override
			public void onResult(Void result) {
				if(loadingDialog!=null&&loadingDialog.isShowing()){
					loadingDialog.dismiss();
				}
				// Called only after a successful delete; on failure the list is left as it was and
				// the message is shown in a toast.
				listView.l();
			}
		};

		loadData(task);

	}

	/**
	 * Takes a boxed Long straight from address.getId(), while deleteAddress takes a primitive
	 * long, which unboxes at its call in render.
	 */
	private void setDefaultAddress(final Long id) {
		if(loadingDialog!=null&&!loadingDialog.isShowing()){
			loadingDialog.show();
		}
		ServiceCallback<Void> task = new ServiceCallback<Void>() {
			@Override
			public Void runInBackground() {
				ServiceFactory.getInstance().getService(AppDeliverAddressService.class).setDefaultDeliverAddress(id);
				return null;
			}

			@Override
			public void onErrorCode(Exception e, int code) {
				super.onErrorCode(e, code);
				if(loadingDialog!=null&&loadingDialog.isShowing()){
					loadingDialog.dismiss();
				}
				ToastUtil.showToast(context, e.getMessage());
			}

			@Override
			public void onResult(Void result) {
				if(loadingDialog!=null&&loadingDialog.isShowing()){
					loadingDialog.dismiss();
				}
				listView.l();
			}
		};

		loadData(task);

	}


	@Override
	public int getLayoutId() {
		// onCreate looks up ll_no_wifi, container_no_address, pullToListView and btn_add_address,
		// so they are expected in this layout.
		return R.layout.activity_address_manager;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK return from an AddressEdit launch with code 12 acts here; a cancelled
		// edit leaves the list as it is.
		if(resultCode==Activity.RESULT_OK&&requestCode==12){
			listView.l();
		}
	}
}
