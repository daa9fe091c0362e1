// Stands in for com.tencent.mmkv.MMKV (Tencent's key-value store), whose served library loads only
// Android native code: the same calls, kept in one SharedPreferences file.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Unlike the library, whose initialize returns its root directory, this stub's initialize returns
 * nothing, and each encode commits to SharedPreferences.
 */
public class MMKV {
    private static SharedPreferences prefs;
    private static MMKV instance;

    private MMKV() {
    }

    public static void initialize(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("mmkv.default", Context.MODE_PRIVATE);
    }

    public static MMKV defaultMMKV() {
        if (prefs == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        if (instance == null) {
            instance = new MMKV();
        }
        return instance;
    }

    public boolean encode(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    public boolean encode(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }

    public String decodeString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }
}
