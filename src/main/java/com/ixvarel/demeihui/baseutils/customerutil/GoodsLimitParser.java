package com.ixvarel.demeihui.baseutils.customerutil;

import com.x.mymall.unify.contract.dto.UnifyGoodsStoreDTO;
import com.ixvarel.demeihui.util.FormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统一商品限购解析
 */
public class GoodsLimitParser {
    public static int getLimitCount(UnifyGoodsStoreDTO good){
        int limitCount = 0;
        if (good.getExtendMsg()!=null){
            JSONObject object;
            try {
                object = new JSONObject(good.getExtendMsg());
                String unifyGoodsStoreSpecDTO = object.getString("unifyGoodsStoreSpecDTO");
                if (!FormatUtils.isEmpty(unifyGoodsStoreSpecDTO)){
                    JSONObject specs = new JSONObject(unifyGoodsStoreSpecDTO);
                    String sLimit = specs.getString("limit");
                    if (!FormatUtils.isEmpty(sLimit)){
                        int iLimit = Integer.parseInt(sLimit);
                        if (iLimit>0){
                            limitCount = Integer.parseInt(sLimit);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return limitCount;
    }
}
