/*
 * Stores Java-serialized objects through a LoginCallback cache DAO, keyed by the object's class
 * name. saveObject and loadObject form a pair: bytes written by ObjectOutputStream are read back
 * by ObjectInputStream and cast to the requested class. The StoreDTO overload and loadStores pass
 * stores straight to the DAO's usually-go methods. One shared instance is created lazily under a
 * lock.
 */
package com.ixvarel.demeihui.util;

import android.util.Log;

import com.x.mymall.account.contract.dto.CustomerDTO;
import com.x.mymall.account.contract.dto.StoreDTO;
import com.ixvarel.demeihui.cache.LoginCallback;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.Map;

/**
 * Keeps one object per class, serialized into table_cache under the class name, through the
 * LoginCallback DAO; and the usually-go stores in table_usuallygo.
 */
public class SerializationUtil {
    private static final String TAG = "SerializationUtil";
    private static SerializationUtil instance;

    /**
     * The method is synchronized so that two threads calling at once still get a single instance.
     */
    public static synchronized SerializationUtil getInstance() {
        if (instance == null) {
            instance = new SerializationUtil();
        }
        return instance;
    }

    public void saveObject(Object object, LoginCallback cacheDao) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
        } catch (IOException e) {
            Log.e(TAG, "cannot serialize " + object.getClass().getName(), e);
            return;
        }
        // The key is the runtime class. A subclass instance is therefore saved under its own name
        // and must be loaded with that class.
        cacheDao.putCache(object.getClass().getName(), bytes.toByteArray());
    }

    /**
     * Returns null when nothing of this class is kept.
     */
    public <T> T loadObject(Class<T> clazz, LoginCallback cacheDao) {
        // The DAO returns a map of id to bytes. Only the first value its iterator yields is read.
        Map<Long, byte[]> cache = cacheDao.getCache(clazz.getName());
        if (cache == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(cache.values().iterator().next()));
            try {
                // clazz.cast throws ClassCastException if the stored object is not of that class.
                // The catch below does not catch it.
                return clazz.cast(in.readObject());
            } finally {
                in.close();
            }
        } catch (IOException | ClassNotFoundException e) {
            Log.e(TAG, "cannot read " + clazz.getName(), e);
            return null;
        }
    }

    public void deleteObject(Class<?> clazz, LoginCallback cacheDao) {
        cacheDao.removeCache(clazz.getName());
    }

    /**
     * The logged-in customer: kept like any other object.
     */
    public void saveStore(CustomerDTO customer, LoginCallback cacheDao) {
        // The customer is stored under CustomerDTO's class name, so loadObject(CustomerDTO.class,
        // dao) reads it back.
        saveObject(customer, cacheDao);
    }

    /**
     * Adds the store to the usually-go stores (newest first).
     */
    public void saveStore(StoreDTO store, LoginCallback cacheDao) {
        cacheDao.addUsuallyGoStore(store);
    }

    public List<StoreDTO> loadStores(LoginCallback cacheDao) {
        return cacheDao.getUsuallyGoStores();
    }
}
