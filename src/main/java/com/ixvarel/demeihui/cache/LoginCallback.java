/*
 * Reads and writes the two tables of the shared database: a key-to-blob cache and a list of
 * frequently visited stores ordered by last visit. Every public method first fetches the shared
 * writable database from DatabaseManager, so callers need no setup beyond construction. Store and
 * seller ids are saved as decimal text and parsed back into longs on read. Adding a store first
 * removes any row with the same id, so the store appears once with its latest time, and putCache
 * updates an existing key instead of inserting a second row.
 */
package com.ixvarel.demeihui.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.x.mymall.account.contract.dto.CustomerDTO;
import com.x.mymall.account.contract.dto.StoreDTO;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.util.SerializationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 缓存表与常去商店表的数据库操作
 */
public class LoginCallback {
    private Context context;
    private SQLiteDatabase database;
    private SerializationUtil serializationUtil;

    /**
     * Loads a saved CustomerDTO through SerializationUtil and checks each id for null before
     * reading it.
     */
    public LoginCallback(Context context) {
        this.context = context;
        this.serializationUtil = SerializationUtil.getInstance();
        CustomerDTO dto = serializationUtil.loadObject(CustomerDTO.class, this);
        if (dto != null) {
            if (dto.getId() != null) {
                long customerId = dto.getId().longValue();
            }
            if (dto.getSeller() != null && dto.getSeller().getId() != null && dto.getStoreId() != null) {
                long storeId = dto.getStoreId().longValue();
            }
        }
    }

    /**
     * Called at the top of each operation; the manager hands back the same database each time.
     */
    private void openDatabase() {
        database = DatabaseManager.getInstance(context).getDatabase();
    }

    /**
     * 获取常去的商店列表
     * */
    public List<StoreDTO> getUsuallyGoStores() {
        openDatabase();
        List<StoreDTO> usuallyGoStores = new ArrayList<StoreDTO>();
        //查询数据库中常去的商店，并按时间降序，排在第一个的就是最近的
        Cursor cursor = database.query("table_usuallygo", new String[]{"store_id", "store_name", "seller_id"}, null, null, null, null, "time DESC");
        if (cursor != null) {
            try {
                //添加至列表中
                while (cursor.moveToNext()) {
                    String storeName = cursor.getString(cursor.getColumnIndex("store_name"));
                    String storeId = cursor.getString(cursor.getColumnIndex("store_id"));
                    String sellerId = cursor.getString(cursor.getColumnIndex("seller_id"));
                    StoreDTO storeDTO = new StoreDTO();
                    // Long.parseLong throws NumberFormatException if a stored id is not numeric,
                    // and the finally block still closes the cursor.
                    storeDTO.setId(Long.parseLong(storeId));
                    storeDTO.setName(storeName);
                    storeDTO.setSellerId(Long.parseLong(sellerId));
                    usuallyGoStores.add(storeDTO);
                }
            } finally {
                cursor.close();
            }
        }
        return usuallyGoStores;
    }


    /**
     * 新增常去的商店
     * */
    public void addUsuallyGoStore(StoreDTO storeDTO) {
        //检查是否已经存在于数据库中，如果存在，先删除再插入，使时间变为最新
        List<StoreDTO> usuallyGoStores = getUsuallyGoStores();
        String matchedStoreId = "";
        // Compares ids as long values and stops at the first match, e.g. adding store 42 while 42
        // is listed deletes that row before a new one is inserted with the current time.
        for (int i = 0; i< usuallyGoStores.size(); i++) {
            if (storeDTO.getId().longValue() == usuallyGoStores.get(i).getId().longValue()) {
                matchedStoreId = "" + usuallyGoStores.get(i).getId().longValue();
                break;
            }
        }
        if (!FormatUtils.isEmpty(matchedStoreId)) {
            removeUsuallyGoStore(matchedStoreId);
        }
        openDatabase();
        ContentValues values = new ContentValues();
        // Ids are stored as text, so getUsuallyGoStores must parse them back; getId and
        // getSellerId must be non-null or this line throws.
        values.put("store_id", "" + storeDTO.getId().longValue());
        values.put("store_name", storeDTO.getName());
        values.put("seller_id", "" + storeDTO.getSellerId().longValue());
        values.put("time", System.currentTimeMillis());
        database.insert("table_usuallygo", null, values);
    }

    /**
     * 删除常去的商店
     * */
    public void removeUsuallyGoStore(String storeId) {
        openDatabase();
        try {
            // Deletes every row with that id; errors are logged, not thrown.
            database.delete("table_usuallygo", "store_id=?", new String[]{storeId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 向缓存表写入数据
     * */
    public void putCache(String key, byte[] value) {
        openDatabase();
        //检查是否存在
        if (getCache(key) != null) {
            //存在，更新值即可
            updateCache(key, value);
        } else {
            //不存在，新增即可
            ContentValues values = new ContentValues();
            values.put("key", key);
            values.put("value", value);
            values.put("time", System.currentTimeMillis());
            database.insert("table_cache", null, values);
        }
    }

    /**
     *
     * 更新
     * */

    public int updateCache(String key, byte[] value) {
        openDatabase();
        ContentValues values = new ContentValues();
        values.put("value", value);
        values.put("time", System.currentTimeMillis());
        return database.update("table_cache", values,
                "key=?", new String[] { key });
    }

    /**
     * 删除数据
     * */
    public void removeCache(String key) {
        openDatabase();
        try {
            database.delete("table_cache", "key=?", new String[]{key});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取缓存数据，以写入时间为key
     * */
    public Map<Long, byte[]> getCache(String key) {
        openDatabase();
        Map<Long, byte[]> results = null;
        Cursor cursor = database.query("table_cache", new String[]{"value", "time"},  "key=?", new String[]{key}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    results = new HashMap<Long, byte[]>();
                    byte[] value = cursor.getBlob(cursor.getColumnIndex("value"));
                    long time = cursor.getLong(cursor.getColumnIndex("time"));
                    results.put(time, value);
                }
            }finally {
                cursor.close();
            }
        }
        return results;
    }
}
