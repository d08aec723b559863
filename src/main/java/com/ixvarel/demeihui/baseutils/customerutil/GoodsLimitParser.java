package com.ixvarel.demeihui.baseutils.customerutil;

import com.x.mymall.unify.contract.dto.UnifyGoodsStoreDTO;
import com.ixvarel.demeihui.util.FormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统一商品限购解析
 */
public class GoodsLimitParser {
    public static int getLimitCount(UnifyGoodsStoreDTO goods){
        int limitCount = 0;
        if (goods.getExtendMsg()!=null){
            JSONObject extendJson;
            try {
                extendJson = new JSONObject(goods.getExtendMsg());
                String unifyGoodsStoreSpecDTO = extendJson.getString("unifyGoodsStoreSpecDTO");
                if (!FormatUtils.isEmpty(unifyGoodsStoreSpecDTO)){
                    JSONObject specs = new JSONObject(unifyGoodsStoreSpecDTO);
                    String limitText = specs.getString("limit");
                    if (!FormatUtils.isEmpty(limitText)){
                        int limit = Integer.parseInt(limitText);
                        if (limit>0){
                            limitCount = Integer.parseInt(limitText);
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
