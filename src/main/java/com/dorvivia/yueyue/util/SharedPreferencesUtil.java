/*
 * Reads, writes and clears string values in private SharedPreferences. The one-key methods always
 * use the file named "flag". The Flag methods let the caller name the file. Each call fetches the
 * preferences anew, so no state is held here.
 */
package com.dorvivia.yueyue.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SharedPreferencesUtil {
    /**
     * 写入数据
     *
     * @param context
     * @param key
     * @param value
     */
    public static void setShare(Context context, String key, String value) {
        // The file name is fixed, so these values share the "flag" file with any setShareFlag
        // calls that use "flag" as the sharekey.
        SharedPreferences sp = context.getSharedPreferences("flag", Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString(key, value);
        // commit writes synchronously before returning, and its success result is ignored.
        edit.commit();
    }

    /**
     * 读取数据
     *
     * @param context
     * @param key
     */
    public static String getShare(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("flag", Context.MODE_PRIVATE);
        // A missing key returns "", so a missing value cannot be told apart from a stored empty
        // string.
        return sp.getString(key, "");
    }

    /**
     * 写入数据
     *
     * @param context
     * @param key
     * @param value
     */
    public static void setShareFlag(Context context, String sharekey, String key, String value) {
        // Each sharekey names a separate preferences file, so equal keys in different files do not
        // clash.
        SharedPreferences sp = context.getSharedPreferences(sharekey, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString(key, value);
        edit.commit();
    }

    /**
     * 读取数据
     *
     * @param context
     * @param key
     */
    public static String getShareFlag(Context context, String sharekey, String key) {
        SharedPreferences sp = context.getSharedPreferences(sharekey, Context.MODE_PRIVATE);
        // Returns "" when the key is absent from that file.
        return sp.getString(key, "");
    }

    public static void clearShareFlag(Context context, String sharekey) {
        SharedPreferences sp = context.getSharedPreferences(sharekey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Removes every key in the named file, not just one entry.
        editor.clear();
        editor.commit();
    }
}
