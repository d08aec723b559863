/*
 * A shopping-cart screen keeps per-store cart entries, lets the user edit their quantities and
 * selections, and computes totals only for the store set as current. Entries arrive through
 * setCartStores, which replaces the whole list, or addGoods, which adds one goods item. Quantity
 * changes go back out through CartCallback as a map from goods id to count, which the fragment
 * keeps in goodsCounts. setStore, pull-to-refresh, showing the hidden fragment and the checkout
 * button all fetch stock and prices for the current store's goods; applyGoodsUpdate writes them
 * into the entries, saves the cart, may run checkout, then fetches the store's activity text.
 * setStore, addGoods and setCartStores use the list adapter and CartCallback, so onCreateView must
 * have run and setCallback must have been called before them.
 */
package com.ixvarel.demeihui.business.cart;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.x.mymall.account.contract.dto.CustomerDTO;
import com.x.mymall.andrclient.ServiceFactory;
import com.x.mymall.store.contract.dto.MarketCashDTO;
import com.x.mymall.store.contract.dto.StoreSettingsDTO;
import com.x.mymall.unify.contract.dto.UnifyGoodsStoreDTO;
import com.x.mymall.unify.contract.dto.UnifyStoreCommDTO;
import com.x.mymall.unify.contract.service.AppUnifyGoodsService;
import com.x.mymall.unify.contract.service.AppUnifySellerService;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.async.ServiceCallback;
import com.ixvarel.demeihui.cache.LoginCallback;
import com.ixvarel.demeihui.util.DialogHelper;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.util.SerializationUtil;
import com.ixvarel.demeihui.util.ToastUtil;
import com.ixvarel.demeihui.baseutils.appframe.BaseFragement;
import com.ixvarel.demeihui.baseutils.customerutil.GoodsLimitParser;
import com.ixvarel.demeihui.baseutils.views.PullToFresh.PullToRefreshBase;
import com.ixvarel.demeihui.baseutils.views.PullToFresh.PullToRefreshListView;
import com.ixvarel.demeihui.business.login.LoginActivity;
import com.ixvarel.demeihui.business.mall.GoodsDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Hy_ShopCarFragment extends BaseFragement implements
		CartStoreAdapter.StoreActionListener {

	/**
	 * Checkout button. updateTotals rewrites its label with the selected quantity, and a click
	 * runs a stock check before checkout.
	 */
	private TextView calculateButton;
	private TextView goHomeButton;
	private PullToRefreshListView listView;
	private CartStoreAdapter listAdapter;
	/**
	 * Shows the original-price sum minus the amount to pay, as computed in updateTotals.
	 */
	private TextView sumPriceText;
	private TextView totalPriceText;
	private TextView originPriceText;
	private RelativeLayout emptyLayout;
	/**
	 * Built once in onCreate. Only the checkout click shows it.
	 */
	private Dialog loadingDialog;
	private DialogHelper dialogHelper;
	/**
	 * Host listener. It must be set before updateTotals or any count change runs, because those
	 * call it without a null check.
	 */
	private CartCallback callback;
	private SerializationUtil dataManager;
	private LoginCallback contextHelper;
	/**
	 * Reassigned on each isLoggedIn call from the persisted customer object.
	 */
	private CustomerDTO customer;
	/**
	 * Id of the current store, as a decimal string. Totals, stock loads and checkout only look at
	 * the cart entry whose store id equals it. When it is null or empty, no stock load is made.
	 */
	private String storeId;
	/**
	 * Ordered store entries shown by the adapter. setCartStores swaps in the caller's own list
	 * rather than a copy.
	 */
	private List<CartStoreEntity> cartStores = new ArrayList<CartStoreEntity>();

	/**
	 * Goods id to selected count, covering every store. Removing an entry leaves its key here with
	 * count 0. setCartStores rebuilds the map, and addGoods with a non-null map replaces it.
	 */
	private HashMap<Long, Integer> goodsCounts = new HashMap<Long, Integer>();
	private String storeName;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The loading dialog is created here, before any view exists, so onClick can show it.
		dialogHelper = new DialogHelper(getActivity());
		loadingDialog = dialogHelper.buildLoadingDialog();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.fragment_shop_car, container, false);
		initViews(view);
		return view;
	}

	/**
	 * Removes, in place, every goods entry that is not both selected and in stock, and returns the
	 * same object. checkout only calls it on a copy, so the displayed cart keeps all its goods.
	 */
	private CartStoreEntity filterSelectedGoods(CartStoreEntity storeEntity) {
		boolean shouldRemove[] = new boolean[storeEntity.getGoodsEntities().size()];
		for (int i = 0; i < storeEntity.getGoodsEntities().size(); i++) {
			if (storeEntity.getGoodsEntities().get(i).isSelected()
					&& storeEntity.getGoodsEntities().get(i).hasGoods()) {
				shouldRemove[i] = false;
			} else {
				shouldRemove[i] = true;
			}
		}
		// Removing from the end backwards keeps the lower indices valid. Flags [true, false, true]
		// remove index 2 and then index 0, leaving only the original index 1.
		for (int i = shouldRemove.length - 1; i >= 0; i--) {
			if (shouldRemove[i]) {
				storeEntity.getGoodsEntities().remove(i);
			}
		}
		return storeEntity;
	}

	private void initViews(View v) {
		dataManager = SerializationUtil.getInstance();
		contextHelper = new LoginCallback(
				getActivity());
		originPriceText = (TextView) v.findViewById(R.id.tv_sum_origin_price);
		sumPriceText = (TextView) v.findViewById(R.id.tv_sum_price);
		totalPriceText = (TextView) v.findViewById(R.id.tv_totalPrice_cartfragment);
		calculateButton = (TextView) v.findViewById(R.id.btn_calculate_cartfragment);
		// Both buttons send their clicks to this fragment's onClick.
		calculateButton.setOnClickListener(this);
		goHomeButton = (TextView) v.findViewById(R.id.btn_goHome);
		goHomeButton.setOnClickListener(this);

		emptyLayout = (RelativeLayout) v.findViewById(R.id.rl_nothing_cartfragment);

		listView = (PullToRefreshListView) v.findViewById(R.id.lv_cartfragment);
		listAdapter = new CartStoreAdapter(getActivity());
		listAdapter.setStoreActionListener(this);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull with no current store starts no request.
				if (!FormatUtils.isEmpty(storeId)) {
					loadGoodsStock(false);
				}
			}
		});
		listView.setAdapter(listAdapter);
		// The list stays hidden until setCartStores, addGoods or a removal decides between the
		// list and the empty layout.
		listView.setVisibility(View.GONE);
	}

	/**
	 * Fetches the store's settings and cash activity in the background and turns them into one
	 * activity sentence for that store's cart entry. The parameter hides the field of the same
	 * name. Long.parseLong throws if the id is not numeric.
	 */
	private void loadStoreInfo(final String storeId) {
		this.loadData(new ServiceCallback<UnifyStoreCommDTO>() {

			@Override
			public UnifyStoreCommDTO runInBackground() {

				return ServiceFactory
						.getInstance()
						.getService(AppUnifySellerService.class)
						.getUnifyStoreCommByStoreId(Long.parseLong(storeId));
			}

			@Override
			public void onResult(UnifyStoreCommDTO result) {

				if (result != null) {
					double minOrderAmount = 0;

					String text = "";

					StoreSettingsDTO settingsDTO = result.getStoreSettingsDTO();

					MarketCashDTO marketCashDTO = result.getMarketCashDTO();

					if (settingsDTO != null) {
						if (settingsDTO.getLimitAmount()!=null) {
							minOrderAmount = settingsDTO.getLimitAmount();
						}
					}
					// minOrderAmount stays 0 when the settings or their limit are missing, so the
					// minimum-order phrase appears only for a positive limit.
					if (minOrderAmount > 0) {
						text += "配送订单满"
								+ FormatUtils.formatTwoDecimals(settingsDTO
										.getLimitAmount()) + "元起送；";
					}


					// The execute-amount phrase and the cash-amount phrase are checked separately.
					// Each is added on its own, so with only a cash amount the text starts with
					// the cash phrase.
					if (marketCashDTO != null) {

						if (marketCashDTO.getExecuteAmount() != null) {
							text += "门店自提满"
									+ FormatUtils.formatTwoDecimals(marketCashDTO.getExecuteAmount())
									+ "元可领最高";
						}

					}

					if (marketCashDTO != null) {
						if (marketCashDTO.getCashAmount() != null) {
							text += FormatUtils.formatTwoDecimals(marketCashDTO.getCashAmount())
									+ "元现金(该活动不支持退款)";
						}
					}

					// Only the first entry with a matching id gets the text. If the store is not
					// in the cart, the text is dropped but the list is still redrawn.
					for (int i = 0; i < cartStores.size(); i++) {
						if (cartStores.get(i).getStoreId()
								.equals(storeId)) {
							cartStores.get(i).setActiveText(text);
							break;
						}

					}
					// Refers to the field through the outer instance because the parameter hides
					// it.
					listAdapter.updateStores(cartStores, Hy_ShopCarFragment.this.storeId, storeName);
				} else {
					ToastUtil.showToast(getActivity(), "门店活动数据为空");
				}
			}

			@Override
			public void onErrorCode(Exception e, int errorCode) {
				super.onErrorCode(e, errorCode);
				ToastUtil.showToast(getActivity(), e.getMessage());
			}
		});
	}

	/**
	 * hasSellOut comes from applyGoodsUpdate. It is true when any returned goods item of the
	 * current store is out of stock, even one that is not selected, and then no order is started.
	 */
	private void checkout(boolean hasSellOut) {
		if (!hasSellOut) {
			if (FormatUtils.isEmpty(storeId)) {
				return;
			}
			CartStoreEntity storeEntity = null;
			for (int i = 0; i < cartStores.size(); i++) {
				if (cartStores.get(i).getStoreId()
						.equals(storeId)) {
					storeEntity = cartStores.get(i);
					break;
				}
			}

			// The copy is filtered so the cart on screen keeps its unselected goods. storeEntity
			// is null when the current store has no cart entry, and copyStore then returns null,
			// which leads to the nothing-selected toast.
			CartStoreEntity storeToOrder = copyStore(storeEntity);
			if (storeToOrder != null) {
				filterSelectedGoods(storeToOrder);
				if (storeToOrder.getGoodsEntities().size() > 0) {
					// Login is checked only after the stock check and the selection filter. A user
					// who is not logged in is sent to the login screen without an order being
					// started.
					if (isLoggedIn()) {
						Intent intent = new Intent(getContext(),
								SubmitOrderActivity.class);
						intent.putExtra("storeName", storeName);
						intent.putExtra("storeId", storeId);
						intent.putExtra("data", storeToOrder);
						startActivity(intent);
					} else {
						startActivity(new Intent(getActivity(),
								LoginActivity.class));
					}
				} else {
					ToastUtil.showToast(getActivity(), "您未选择任何商品");
				}
			} else {
				ToastUtil.showToast(getActivity(), "您未选择任何商品");
			}
		} else {
			ToastUtil.showToast(getActivity(), "当前订单包含缺货商品，无法提交订单");
		}
	}

	/**
	 * Builds new store and goods objects field by field, so removing goods from the copy does not
	 * touch the original list. Field values such as strings and ids are shared, not rebuilt. A
	 * null input gives null.
	 */
	private CartStoreEntity copyStore(CartStoreEntity original) {
		if (original == null) {
			return null;
		}
		CartStoreEntity newEntity = new CartStoreEntity();
		newEntity.setStoreId(original.getStoreId());
		newEntity.setStoreName(original.getStoreName());
		newEntity.setAllSelected(original.isAllSelected());
		newEntity.setActiveText(original.getActiveText());
		List<CartGoodsEntity> list = new ArrayList<CartGoodsEntity>();

		for (int i = 0; i < original.getGoodsEntities().size(); i++) {
			CartGoodsEntity goodsEntity = original.getGoodsEntities().get(i);
			CartGoodsEntity goods = new CartGoodsEntity();
			goods.setGoodsId(goodsEntity.getGoodsId());
			goods.setGoodsName(goodsEntity.getGoodsName());
			goods.setHasGoods(goodsEntity.hasGoods());
			goods.setImageUrl(goodsEntity.getImageUrl());
			goods.setOriginalPrice(goodsEntity.getOriginalPrice());
			goods.setPrice(goodsEntity.getPrice());
			goods.setSelected(goodsEntity.isSelected());
			goods.setSelectCount(goodsEntity.getSelectCount());
			goods.setLimitCount(goodsEntity.getLimitCount());
			list.add(goods);
		}
		newEntity.setGoodsEntities(list);
		return newEntity;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		case R.id.btn_calculate_cartfragment:
			// This dialog is dismissed in both onResult and onErrorCode of the stock request, or
			// at once when no current store is set.
			if (loadingDialog != null && !loadingDialog.isShowing()) {
				loadingDialog.show();
			}

			// true makes applyGoodsUpdate call checkout once the fresh stock and prices are
			// applied.
			loadGoodsStock(true);

			break;

		case R.id.btn_goHome:
			callback.onGoHome();
			break;

		default:
			break;
		}
	}

	/**
	 * Sends an app-wide broadcast naming the store. It is used when the user asks to switch to
	 * another store shown in the cart. getActivity() must be attached.
	 */
	private void broadcastStoreInfo(String storeId, String storeName) {
		Intent intent = new Intent();
		intent.setAction("storeInfo_fresh");
		intent.putExtra("from", "cart");
		intent.putExtra("storeId", storeId);
		intent.putExtra("storeName", storeName);
		getActivity().sendBroadcast(intent);

	}

	/**
	 * Collects the goods ids of the current store's entry and asks the backend for their stock and
	 * prices. If that store has no entry, the request still runs with an empty id list. Ids are
	 * parsed with Long.parseLong, which throws on a non-numeric id.
	 */
	private void loadGoodsStock(final boolean isCheckOut) {

		// Closes the dialog that onClick may have opened, since no callback will do it on this
		// path.
		if (FormatUtils.isEmpty(storeId)) {
			Toast.makeText(getActivity(), "当前门店信息为空", Toast.LENGTH_SHORT)
					.show();
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			return;
		}

		// Filled before the background call and captured by it, so it must not change afterwards.
		final List<Long> goodsIds = new ArrayList<Long>();

		if (cartStores.size() > 0) {
			for (int i = 0; i < cartStores.size(); i++) {
				if (storeId.equals(cartStores.get(i).getStoreId())) {
					for (int j = 0; j < cartStores.get(i).getGoodsEntities().size(); j++) {
						goodsIds.add(Long.parseLong(cartStores.get(i)
								.getGoodsEntities().get(j).getGoodsId()));
					}
					break;
				}
			}
		}

		loadData(new ServiceCallback<List<UnifyGoodsStoreDTO>>() {

			@Override
			public List<UnifyGoodsStoreDTO> runInBackground() {

				return ServiceFactory
						.getInstance()
						.getService(AppUnifyGoodsService.class)
						.getUnifyGoodsListByGoodsId(Long.parseLong(storeId),
								goodsIds);
			}

			@Override
			public void onErrorCode(Exception e, int errorCode) {
				super.onErrorCode(e, errorCode);
				// Ends a running pull-to-refresh on failure as well as on success.
				if (listView.isRefreshing()) {
					listView.onRefreshComplete();
				}
				ToastUtil.showToast(getActivity(), e.getMessage());

				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}

			@Override
			public void onResult(List<UnifyGoodsStoreDTO> res) {

				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				if (listView.isRefreshing()) {
					listView.onRefreshComplete();
				}

				// A null result leaves prices and stock as they were and skips checkout, saving
				// and the store-info fetch.
				if (res != null) {
					applyGoodsUpdate(res, isCheckOut);
				} else {
					ToastUtil.showToast(getActivity(), "商品数据为空");
				}
			}
		});
	}

	/**
	 * Drops goods whose count is exactly 0, then drops stores whose remaining counts add up to 0.
	 * A store with counts [0, 2] keeps one item. A store with [0], or with no goods, is removed.
	 */
	private void removeEmptyStores() {
		boolean needRemoveStore[] = new boolean[cartStores.size()];
		for (int i = 0; i < cartStores.size(); i++) {
			boolean[] needRemoveCart = new boolean[cartStores.get(i)
					.getGoodsEntities().size()];
			int validCartNum = 0;
			for (int j = 0; j < cartStores.get(i).getGoodsEntities().size(); j++) {
				if (cartStores.get(i).getGoodsEntities().get(j)
						.getSelectCount() == 0) {
					needRemoveCart[j] = true;
				} else {
					needRemoveCart[j] = false;
					validCartNum += cartStores.get(i)
							.getGoodsEntities().get(j).getSelectCount();
				}
			}
			for (int j = needRemoveCart.length - 1; j >= 0; j--) {
				if (needRemoveCart[j]) {
					cartStores.get(i).getGoodsEntities().remove(j);
				}
			}
			if (validCartNum == 0) {
				needRemoveStore[i] = true;
			} else {
				needRemoveStore[i] = false;
			}
		}
		// Backward order again, so removing a store does not shift stores not yet visited.
		for (int i = needRemoveStore.length - 1; i >= 0; i--) {
			if (needRemoveStore[i]) {
				cartStores.remove(i);
			}
		}
	}

	/**
	 * Reads the persisted customer on every call, so a login finished elsewhere is seen the next
	 * time.
	 */
	private boolean isLoggedIn() {
		customer = SerializationUtil.getInstance()
				.loadObject(CustomerDTO.class, new LoginCallback(getActivity()));
		return customer != null;
	}

	/**
	 * This leaves the order unchanged when the current store is not in the cart. The initial
	 * currentStore value is only a placeholder.
	 */
	private void moveCurrentStoreToTop() {
		if (cartStores.size() > 0) {
			CartStoreEntity currentStore = cartStores.get(0);
			int index = -1;
			for (int i = 0; i < cartStores.size(); i++) {
				if (cartStores.get(i).getStoreId().equals(storeId)) {
					index = i;
					currentStore = cartStores.get(i);
					break;
				}
			}
			// Remove then insert at 0: [A, B, C] with current store C becomes [C, A, B].
			if (index != -1) {
				cartStores.remove(index);
				cartStores.add(0, currentStore);
			}
		}
	}

	/**
	 * Adds up only the current store's goods that are selected and in stock. Price 8, original 10,
	 * limit 2, count 3 gives pay 8*2 + 10*1 = 26, original sum 30 and difference 4. With no
	 * matching store every figure is 0.
	 */
	private void updateTotals() {
		double totalPayPrice = 0;
		double sumPrice = 0;
		int selectedCount = 0;
		for (int i = 0; i < cartStores.size(); i++) {
			if (cartStores.get(i).getStoreId()
					.equals(storeId)) {
				for (int j = 0; j < cartStores.get(i).getGoodsEntities().size(); j++) {
					if (cartStores.get(i).getGoodsEntities().get(j).isSelected()
							&& cartStores.get(i).getGoodsEntities().get(j)
									.hasGoods()) {
						int selectNum = cartStores.get(i).getGoodsEntities().get(j).getSelectCount();
						int limitNum = cartStores.get(i).getGoodsEntities().get(j).getLimitCount();
						double price = cartStores.get(i).getGoodsEntities().get(j).getPrice();
						double originPrice = cartStores.get(i).getGoodsEntities().get(j)
								.getOriginalPrice();
						// Counts units, not lines: two items with counts 2 and 3 give 5.
						selectedCount += cartStores.get(i).getGoodsEntities().get(j).getSelectCount();
						if (limitNum > 0) {
							// quantities above the limit are charged at the original price
							if (selectNum > limitNum) {
								totalPayPrice += price * limitNum
										+ originPrice * (selectNum - limitNum);
							} else {
								totalPayPrice += price * selectNum;
							}
						} else {
							totalPayPrice += cartStores.get(i).getGoodsEntities().get(j)
									.getPrice()
									* cartStores.get(i).getGoodsEntities().get(j).getSelectCount();
						}

						sumPrice += cartStores.get(i).getGoodsEntities().get(j)
								.getOriginalPrice()
								* cartStores.get(i).getGoodsEntities().get(j).getSelectCount();
					}
				}
				break;
			}
		}
		calculateButton.setText("结算" + "(" + selectedCount + ")");
		totalPriceText.setText(FormatUtils.buildYuanAmount(totalPayPrice, 11, 18, 12));
		originPriceText.setText(FormatUtils.buildYuanAmount(sumPrice, 7, 11, 7));
		sumPriceText.setText(FormatUtils.buildYuanAmount(sumPrice - totalPayPrice, 7, 11, 7));

		// Reports the same unit count shown on the checkout button.
		callback.onCartCountChanged(selectedCount);
	}

	/**
	 * Acts as a toggle. If every in-stock item is already selected, every item is deselected.
	 * Otherwise every item is selected, including out-of-stock ones, which updateTotals still
	 * skips. A store with only out-of-stock goods therefore always deselects.
	 */
	@Override
	public void onStoreSelectAll(int storeIndex) {
		boolean hasSelectAll = true;

		List<CartGoodsEntity> goods = cartStores.get(storeIndex)
				.getGoodsEntities();
		for (int i = 0; i < goods.size(); i++) {

			CartGoodsEntity item = goods.get(i);

			if (item.hasGoods() && !item.isSelected()) {
				hasSelectAll = false;

			}
		}

		for (int i = 0; i < cartStores.get(storeIndex)
				.getGoodsEntities().size(); i++) {
			CartGoodsEntity item = cartStores.get(storeIndex)
					.getGoodsEntities().get(i);
			if (hasSelectAll) {
				item.setSelected(false);
			} else {
				item.setSelected(true);
			}
		}
		listAdapter.updateStores(cartStores, storeId, storeName);
		updateTotals();
	}

	@Override
	public void onNoGoodsClick(int storeIndex, int goodIndex) {
		long id = Long.parseLong(cartStores.get(storeIndex).getGoodsEntities()
				.get(goodIndex).getGoodsId());
		// The id stays in the map with count 0, so the host learns it was removed.
		goodsCounts.put(id, 0);
		callback.onGoodsCountsChanged(goodsCounts);
		cartStores.get(storeIndex).getGoodsEntities().remove(goodIndex);
		// Drops the store as well when this was its last remaining quantity.
		removeEmptyStores();
		listAdapter.updateStores(cartStores, storeId, storeName);
		updateTotals();
		if (cartStores.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}

	public void setCallback(CartCallback callback) {
		this.callback = callback;
	}

	/**
	 * Makes the given store current. Its entry moves to the top, totals are recomputed for it, and
	 * its stock is reloaded when the id is not empty.
	 */
	public void setStore(String id, String name) {
		Log.d("qwer", "cartfragment: " + id + "   " + name);
		storeId = id;
		storeName = name;
		// Reordered before the adapter update, so the current store is drawn first.
		moveCurrentStoreToTop();
		listAdapter.updateStores(cartStores, storeId, storeName);
		updateTotals();
		if (!FormatUtils.isEmpty(id)) {
			loadGoodsStock(false);
		}
	}

	/**
	 * With a null map, raises the stored count for dto's id by one, then shows a toast and reports
	 * the map. With a non-null map, takes that map as goodsCounts without raising anything or
	 * reporting. In both modes the resulting count is written to the matching cart entry, or to a
	 * new entry. dto is read before its null check on the null-map path.
	 */
	public void addGoods(HashMap<Long, Integer> goodsCounts, UnifyGoodsStoreDTO dto) {
		int currentGoodsNum = 0;
		if (goodsCounts == null) {
			if (this.goodsCounts != null
					&& this.goodsCounts.containsKey(dto.getId())) {
				if (this.goodsCounts.get(dto.getId()) != null) {
					currentGoodsNum = this.goodsCounts.get(dto.getId());
				}
				// Missing or negative counts start from 0, so the first add gives 1 and a stored
				// -2 also gives 1.
				currentGoodsNum = currentGoodsNum > 0 ? currentGoodsNum : 0;
			}
			this.goodsCounts.put(dto.getId(),
					new Integer(currentGoodsNum + 1));
		} else {
			this.goodsCounts = goodsCounts;
		}
		if (dto != null) {
			// A null goods id or store id becomes 0.
			long id = dto.getId() != null ? dto.getId()
					: 0;
			long newStoreId = dto.getStoreId() != null ? dto.getStoreId() : 0;
			int count = 0;
			Iterator<Map.Entry<Long, Integer>> iterator = this.goodsCounts
					.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<Long, Integer> entry = iterator.next();
				// Long compared with long unboxes, so the ids are compared as numbers. With no
				// entry, count stays 0, and removeEmptyStores later drops the entry built with it.
				if (entry.getKey() == id) {
					count = entry.getValue();
					break;
				}
			}
			String defaultImageUrl = "";
			String newIDStr = "" + id;
			String newStoreIdString = "" + newStoreId;
			boolean hasStore = false;
			boolean hasGoods = false;

			// Store and goods ids are matched as decimal strings, the form the entries store them
			// in.
			for (int i = 0; i < cartStores.size(); i++) {
				if (cartStores.get(i).getStoreId()
						.equals(newStoreIdString)) {
					hasStore = true;
					for (int j = 0; j < cartStores.get(i).getGoodsEntities()
							.size(); j++) {
						if (cartStores.get(i).getGoodsEntities().get(j).getGoodsId()
								.equals(newIDStr)) {
							// An existing entry only gets its count. Price, name and stock stay as
							// last loaded.
							cartStores.get(i)
									.getGoodsEntities().get(j).setSelectCount(count);
							hasGoods = true;
							break;
						}
					}
					if (!hasGoods) {
						CartGoodsEntity goodsEntity = new CartGoodsEntity();

						double newPrice = 0;
						double originPrice = 0;

						// Exec price 8 with price 10 gives price 8 and original 10. No exec price
						// with price 10 gives 10 and 10. Both null gives 0 and 0.
						if (dto.getExecPrice() != null) {
							newPrice = dto.getExecPrice();
							originPrice = dto.getPrice() == null ? 0 : dto
									.getPrice();
						} else {
							newPrice = dto.getPrice() != null ? dto.getPrice()
									: 0;
							originPrice = dto.getPrice() == null ? 0 : dto
									.getPrice();
						}

						// The limit is set only when positive. Otherwise the entity keeps its own
						// default.
						int limitCount = GoodsLimitParser.getLimitCount(dto);
						if (limitCount > 0) {
							goodsEntity.setLimitCount(limitCount);
						}

						goodsEntity.setPrice(newPrice);
						goodsEntity.setOriginalPrice(originPrice);
						goodsEntity.setSelectCount(count);
						goodsEntity
								.setGoodsId(""
										+ (dto.getId() != null ? dto.getId() : 0));
						// When a spec is present it is appended to the name with a gram unit.
						goodsEntity.setGoodsName(dto.getName()
								+ (dto.getMallSpec() == null ? "" : " 约"
										+ dto.getMallSpec() + "克"));
						goodsEntity
								.setImageUrl(dto.getUnifyGoodsDTO() != null ? dto
										.getUnifyGoodsDTO().getImageUrl() : "");
						if (dto.getStockStatus() != null
								&& dto.getStockStatus()) {
							goodsEntity.setHasGoods(true);
						} else {
							goodsEntity.setHasGoods(false);
						}
						// New entries start selected, so they count toward totals at once if they
						// belong to the current store.
						goodsEntity.setSelected(true);
						cartStores.get(i).getGoodsEntities().add(goodsEntity);
					}
					break;
				}
			}
			// A new store entry goes to the top. It gets a name only when it is the current store.
			if (!hasStore) {
				CartStoreEntity newCartStore = new CartStoreEntity();
				newCartStore.setStoreId(newStoreIdString);
				if (newStoreIdString.equals(storeId)) {
					newCartStore.setStoreName(storeName);
				}
				newCartStore.setAllSelected(false);
				List<CartGoodsEntity> goodsList = new ArrayList<CartGoodsEntity>();
				CartGoodsEntity goodsEntity = new CartGoodsEntity();

				double newPrice = 0;

				if (dto.getExecPrice() != null) {
					newPrice = dto.getExecPrice();
				} else {
					newPrice = dto.getPrice() != null ? dto.getPrice() : 0;
				}
				int limitCount = GoodsLimitParser.getLimitCount(dto);
				if (limitCount > 0) {
					goodsEntity.setLimitCount(limitCount);
				}

				double originPrice = dto.getPrice() != null ? dto.getPrice() : 0;
				goodsEntity.setPrice(newPrice);
				goodsEntity.setOriginalPrice(originPrice);
				goodsEntity.setSelectCount(count);
				goodsEntity.setGoodsId(""
						+ (dto.getId() != null ? dto.getId() : 0));
				goodsEntity.setGoodsName(dto.getName()
						+ (dto.getMallSpec() == null ? "" : " 约"
								+ dto.getMallSpec() + "克"));
				goodsEntity
						.setImageUrl(dto.getUnifyGoodsDTO() != null ? dto
								.getUnifyGoodsDTO().getImageUrl() : defaultImageUrl);
				if (dto.getStockStatus() != null && dto.getStockStatus()) {
					goodsEntity.setHasGoods(true);
				} else {
					goodsEntity.setHasGoods(false);
				}
				goodsEntity.setSelected(true);

				goodsList.add(goodsEntity);
				newCartStore.setGoodsEntities(goodsList);
				cartStores.add(0, newCartStore);
				// Refreshes the activity text of the current store, which need not be the store
				// just added.
				if (!FormatUtils.isEmpty(storeId)) {
					loadStoreInfo(storeId);
				}
			}
			// Removes the new or updated entry again if its count ended up 0.
			removeEmptyStores();
			listAdapter.updateStores(cartStores, storeId, storeName);
			updateTotals();
		}
		if (cartStores.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}

		// Only single-item adds from the null-map path confirm to the user and report back.
		if (goodsCounts == null) {
			ToastUtil.showToast(getActivity(), "已添加到购物车");
			callback.onGoodsCountsChanged(this.goodsCounts);
		}
	}

	/**
	 * Takes the caller's list as the cart and redraws it. It then rebuilds goodsCounts from every
	 * store's goods and reports it. Long.parseLong throws on a non-numeric goods id.
	 */
	public void setCartStores(List<CartStoreEntity> cartStores) {
		this.cartStores = cartStores;
		listAdapter.updateStores(this.cartStores, storeId, storeName);
		updateTotals();
		if (this.cartStores.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}

		goodsCounts.clear();

		for (int i = 0; i < this.cartStores.size(); i++) {
			for (int j = 0; j < this.cartStores.get(i).getGoodsEntities()
					.size(); j++) {
				String id = this.cartStores.get(i).getGoodsEntities().get(j).getGoodsId();
				int count = this.cartStores.get(i).getGoodsEntities().get(j).getSelectCount();
				goodsCounts.put(Long.parseLong(id), count);
			}

		}
		callback.onGoodsCountsChanged(goodsCounts);

	}

	/**
	 * For each returned item, finds the goods with the same id in the current store's entry and
	 * overwrites its stock flag, prices, name and image, using the same price rule as addGoods.
	 * storeId must be non-null because equals is called on it. Items with no matching goods are
	 * ignored, yet still count toward hasSellOut.
	 */
	public void applyGoodsUpdate(List<UnifyGoodsStoreDTO> res, boolean isCheckOut) {
		boolean hasSellOut = false;
		for (int i = 0; i < res.size(); i++) {

			UnifyGoodsStoreDTO unifyGoodsStoreDTO = res.get(i);

			boolean stockStatus = unifyGoodsStoreDTO.getStockStatus() != null
					&& unifyGoodsStoreDTO.getStockStatus();

			if (!stockStatus) {
				hasSellOut = true;
			}

			for (int j = 0; j < cartStores.size(); j++) {
				if (storeId.equals(cartStores.get(j).getStoreId())) {
					for (int k = 0; k < cartStores.get(j).getGoodsEntities().size(); k++) {
						String goodsId = cartStores.get(j).getGoodsEntities().get(k)
								.getGoodsId();

						// getId() must be non-null here, since longValue() is called on it.
						if (("" + unifyGoodsStoreDTO.getId().longValue()).equals(goodsId)) {
							cartStores.get(j).getGoodsEntities().get(k).setHasGoods(stockStatus);

							double execPrice = 0;
							double price = 0;

							if (unifyGoodsStoreDTO.getExecPrice() != null) {
								execPrice = unifyGoodsStoreDTO.getExecPrice();
								price = unifyGoodsStoreDTO.getPrice() == null ? 0
										: unifyGoodsStoreDTO.getPrice();
							} else {
								execPrice = unifyGoodsStoreDTO.getPrice() != null ? unifyGoodsStoreDTO
										.getPrice() : 0;
								price = unifyGoodsStoreDTO.getPrice() == null ? 0
										: unifyGoodsStoreDTO.getPrice();
							}

							cartStores.get(j).getGoodsEntities().get(k).setPrice(execPrice);
							cartStores.get(j).getGoodsEntities().get(k)
									.setOriginalPrice(price);
							cartStores
									.get(j)
									.getGoodsEntities()
									.get(k)
									.setGoodsName(
											unifyGoodsStoreDTO.getName()
													+ (unifyGoodsStoreDTO
															.getMallSpec() == null ? ""
															: " 约"
																	+ unifyGoodsStoreDTO
																			.getMallSpec()
																	+ "克"));
							cartStores
									.get(j)
									.getGoodsEntities()
									.get(k)
									.setImageUrl(
											unifyGoodsStoreDTO
													.getUnifyGoodsDTO() != null ? unifyGoodsStoreDTO
													.getUnifyGoodsDTO()
													.getImageUrl() : "");
						}

					}
					break;
				}
			}

		}
		listAdapter.updateStores(cartStores, storeId, storeName);
		updateTotals();
		// Saves the whole cart after every stock refresh, so persisted prices follow the backend.
		syncCart();
		if (isCheckOut) {
			// Checkout uses the stock and prices just applied, not the ones from before the
			// request.
			checkout(hasSellOut);
		}
		if (!FormatUtils.isEmpty(storeId)) {
			loadStoreInfo(storeId);
		}
	}

	/**
	 * Opens the goods detail with the goods id, the store of the tapped entry and, when set, the
	 * current store. startActivityForResult is called on the activity, so the result code 666
	 * reaches the activity's onActivityResult.
	 */
	@Override
	public void onGoodsClick(int storeIndex, int goodIndex) {
		long goodsId = Long.parseLong(cartStores.get(storeIndex).getGoodsEntities()
				.get(goodIndex).getGoodsId());
		Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
		intent.putExtra("goodsId", goodsId);
		intent.putExtra("storeId", Long.parseLong(cartStores.get(storeIndex)
				.getStoreId()));

		if (!FormatUtils.isEmpty(storeId)) {
			intent.putExtra("currentStoreId", Long.parseLong(storeId));
		}

		getActivity().startActivityForResult(intent, 666);
	}

	/**
	 * Lowers the count by one with no lower check here. Going from 1 to 0 removes the entry, and
	 * possibly its store, while goodsCounts keeps the id at 0.
	 */
	@Override
	public void onQuantityDecrease(int storeIndex, int goodIndex) {
		int selectedCount = cartStores.get(storeIndex).getGoodsEntities()
				.get(goodIndex).getSelectCount();
		selectedCount -= 1;
		cartStores.get(storeIndex).getGoodsEntities().get(goodIndex)
				.setSelectCount(selectedCount);
		long id = Long.parseLong(cartStores.get(storeIndex).getGoodsEntities()
				.get(goodIndex).getGoodsId());
		goodsCounts.put(id, selectedCount);
		callback.onGoodsCountsChanged(goodsCounts);
		removeEmptyStores();
		listAdapter.updateStores(cartStores, storeId, storeName);
		updateTotals();
		if (cartStores.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Raises the count with no upper bound. Units beyond limitCount are charged at the original
	 * price in updateTotals.
	 */
	@Override
	public void onQuantityIncrease(int storeIndex, int goodIndex) {
		int selectedCount = cartStores.get(storeIndex).getGoodsEntities()
				.get(goodIndex).getSelectCount();
		selectedCount += 1;
		cartStores.get(storeIndex).getGoodsEntities().get(goodIndex)
				.setSelectCount(selectedCount);
		listAdapter.updateStores(cartStores, storeId, storeName);
		updateTotals();
		long id = Long.parseLong(cartStores.get(storeIndex).getGoodsEntities()
				.get(goodIndex).getGoodsId());
		goodsCounts.put(id, selectedCount);
		callback.onGoodsCountsChanged(goodsCounts);
	}

	@Override
	public void onChangeStore(int storeIndex) {
		// Does not change storeId itself. It only announces the chosen store through
		// broadcastStoreInfo.
		broadcastStoreInfo(cartStores.get(storeIndex).getStoreId(),
				cartStores.get(storeIndex).getStoreName());
	}

	/**
	 * Host interface. onGoodsCountsChanged receives the fragment's own map object, not a copy.
	 */
	public static interface CartCallback {
		public void onGoHome();

		public void onCartCountChanged(int realCount);

		public void onGoodsCountsChanged(HashMap<Long, Integer> counts);
	}

	@Override
	public void onSelectToggle(int storeIndex, int goodIndex) {
		boolean isSelected = !cartStores.get(storeIndex)
				.getGoodsEntities().get(goodIndex).isSelected();
		cartStores.get(storeIndex).getGoodsEntities().get(goodIndex)
				.setSelected(isSelected);
		listAdapter.updateStores(cartStores, storeId, storeName);
		updateTotals();
	}

	public void startRefresh() {
		// Puts the list into its refreshing state.
		listView.setRefreshing(true);
	}

	/**
	 * Wraps the live store list in a LocalCartEntity and saves it through the serialization
	 * helper.
	 */
	public void syncCart() {
		LocalCartEntity localCartEntity = new LocalCartEntity();
		localCartEntity.setCartEntityList(cartStores);
		dataManager.saveObject(localCartEntity, contextHelper);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Reloads stock every time the fragment becomes visible again with a current store, so
		// prices shown after a tab switch are fresh.
		if (!hidden) {
			if (!FormatUtils.isEmpty(storeId)) {
				loadGoodsStock(false);
			}
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onRefresh() {

	}

}
