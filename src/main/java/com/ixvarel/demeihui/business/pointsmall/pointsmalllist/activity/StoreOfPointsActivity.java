/*
 * Lists the stores attached to one points-goods item. onCreate reads the UnifyRewardPointsGoodsDTO
 * that is serialized under the DTO's simple class name inside the Intent's "bundle" extra, builds
 * the title bar, and then hands the DTO's store list to StoreAdapter.
 */
package com.ixvarel.demeihui.business.pointsmall.pointsmalllist.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.x.mymall.unify.contract.dto.UnifyRewardPointsGoodsDTO;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;
import com.ixvarel.demeihui.business.pointsmall.pointsmalllist.adapter.StoreAdapter;

public class StoreOfPointsActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private StoreAdapter adapter;
    private UnifyRewardPointsGoodsDTO goodsDto;

    /**
     * Styles the title bar; the back button closes this screen.
     */
    private void setupTitleBar() {
        titleBarContainer.setBackground(getResources().getDrawable(R.color.color_f5f5f5));
        titleView.setText("更多门店");
        titleView.setTextColor(getResources().getColor(R.color.black));
        backButton.setImageResource(R.mipmap.arrow_left);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Needs goodsDto already set, which onCreate does before calling this.
     */
    private void initStoreList() {
        recyclerView = findViewById(R.id.rv_store);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StoreAdapter(goodsDto.getStoreList());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_of_points;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // The launching Intent must carry the "bundle" extra. Without it, getBundleExtra returns
        // null and this call throws NullPointerException.
        goodsDto = (UnifyRewardPointsGoodsDTO) bundle.getSerializable(UnifyRewardPointsGoodsDTO.class.getSimpleName());
        setupTitleBar();
        initStoreList();
    }
}
