/*
 * Lists every store attached to a promotion passed in the Intent under the MarketCashExDTO simple
 * class name. Each store gets one row in a vertical RecyclerView, under the standard back button
 * and title.
 */
package com.ixvarel.demeihui.business.homepage.promotion.detail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.x.mymall.account.contract.dto.StoreDTO;
import com.x.mymall.store.contract.dto.MarketCashExDTO;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;
import com.ixvarel.demeihui.business.homepage.promotion.adapter.CheckMoreStoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class CheckMoreStoreActivity extends BaseActivity {
    private RecyclerView storeRecyclerView;
    private CheckMoreStoreAdapter storeAdapter;
    /**
     * Shared with the adapter and filled in place after the adapter is attached.
     */
    private List<StoreDTO> stores = new ArrayList<>();
    private MarketCashExDTO promotion;

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_more_store;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null if the extra is absent; initViews checks it before use.
        promotion = (MarketCashExDTO) getIntent().getSerializableExtra(MarketCashExDTO.class.getSimpleName());
        initViews();
    }

    private void initViews() {
        backButton.setImageResource(R.mipmap.arrow_left);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBarContainer.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
        titleView.setText("更多门店");
        titleView.setTextColor(getResources().getColor(R.color.black));

        storeRecyclerView = findViewById(R.id.recycler_view);
        storeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        storeAdapter = new CheckMoreStoreAdapter(stores);
        storeRecyclerView.setAdapter(storeAdapter);
        // A missing promotion or store list leaves the list empty; otherwise all stores are copied
        // in and the adapter is refreshed.
        if (promotion != null && promotion.getStoreDTOList() != null) {
            stores.addAll(promotion.getStoreDTOList());
            storeAdapter.notifyDataSetChanged();
        }
    }
}
