/*
 * Keeps one lazily created, process-wide instance that wraps a single named SharedPreferences file
 * and one shared editor. init must run first with a non-null Context, because every save, delete,
 * read and clean call reuses the preferences and editor it opens. Writes commit synchronously.
 * Reads return null or 0 before init or when the key is absent.
 */
package com.elrolor.yunshllibrary.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareDataManager {
    private static ShareDataManager instance;
    private Context mContext;

    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    public static ShareDataManager getInstance() {
        if (ShareDataManager.instance == null) {
            ShareDataManager.instance = new ShareDataManager();
        }
        return ShareDataManager.instance;
    }

    /**
     * A null context is silently ignored and keeps any earlier file. Calling again with another
     * tableName points all later calls at that file.
     */
    public void init(Context context, String tableName) {
        if (context != null) {
            mContext = context;
            sp = mContext.getSharedPreferences(tableName, Context.MODE_PRIVATE);
            editor = sp.edit();
        }

    }

    public void clean() {
        if (editor != null) {
            editor.clear();
            editor.commit();
        }
    }

    /**
     * The context argument is unused. Before init the editor is null, and the resulting
     * NullPointerException is caught and printed.
     */
    public void save(Context context, String key, String value) {
        try {
            editor.putString(key, value);
            editor.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void save(Context context, String key, long value) {
        try {
            editor.putLong(key, value);
            editor.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unlike save, this has no catch, so calling it before init throws.
     */
    public void delete(Context context, String key) {
        editor.remove(key);
        editor.commit();
    }

    public String getPara(String key) {
        String result = null;
        try {
            if (sp != null) {
                result = sp.getString(key, null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    public long getParaLong(String key) {
        long result = 0;
        try {
            if (sp != null) {
                // A key stored as a string makes getLong throw ClassCastException, which is
                // caught, so 0 is returned.
                result = sp.getLong(key, 0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }


}
