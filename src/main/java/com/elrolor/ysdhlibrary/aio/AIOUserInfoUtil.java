/*
 * Keeps the logged-in user, company id, logo URL and each user's goods lists (favourites, browsing
 * history, search terms) as strings in ShareDataManager. The user is stored as Gson JSON under a
 * fixed key, and the three lists use keys prefixed with that user's client id, so the user saved
 * by setUser decides which lists are read and written. Each list method reads the whole JSON
 * string and decodes it into a map. An empty string or a JSON null becomes an empty map, so
 * callers never get null. Writers change the map and save the whole map back; there is no merge
 * with other writers.
 */
package com.elrolor.ysdhlibrary.aio;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrolor.hdbaselibrary.retrofit.ToKenUtil;
import com.elrolor.ysdhlibrary.aio.auth.bean.UserBean;
import com.elrolor.ysdhlibrary.aio.goods.bean.GoodsBean;
import com.elrolor.ysdhlibrary.aio.goods.bean.GoodsSearchHistoryBean;
import com.elrolor.yunshllibrary.storage.ShareDataManager;
import com.elrolor.yunshllibrary.utils.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AIOUserInfoUtil {

    public static final String KEY_USER = "key_user";
    public static final String KEY_COMPANY_ID = "key_company_id";
    public static final String KEY_LOGO_URL = "key_logo_url";
    public static final String KEY_COLLECT_GOODS = "key_collect_goods";
    public static final String KEY_HISTORY_GOODS = "key_history_goods";
    public static final String KEY_SEARCH_HISTORY_GOODS = "key_search_history_goods";


    /**
     * The prefix is the stored user's client id, or empty when no user is stored, so lists saved
     * while logged out share unprefixed keys. Each call decodes the user JSON again through
     * getUser.
     */
    private static String getPreKey(){
        String PRE_KEY = "";
        UserBean ub = getUser();
        if(ub!=null){
            PRE_KEY+=ub.getClient_id_();
        }
        return PRE_KEY;
    }

    /**
     * 给用户新增收藏
     */
    public static void addToUserCollect(Context context,List<GoodsBean> datas){
        String collect_str = ShareDataManager.getInstance().getPara(getPreKey()+KEY_COLLECT_GOODS);
        Map<Long, GoodsBean> collect_data = null;
        // An empty stored string and a stored JSON null both end as a new HashMap, so the puts
        // below never hit null.
        if(TextUtil.isNotEmpty(collect_str)){
            collect_data = new Gson().fromJson(collect_str,new TypeToken<Map<Long, GoodsBean>>() {}.getType());
            if(collect_data==null){
                collect_data = new HashMap<>();
            }
        }else{
            collect_data = new HashMap<>();
        }
        // Entries are keyed by goods id, so a goods already collected is replaced by the new
        // object rather than duplicated. A null list throws here before anything is saved.
        for(GoodsBean gb:datas){
            collect_data.put(gb.getId_(),gb);
        }
        ShareDataManager.getInstance().save(context,getPreKey()+KEY_COLLECT_GOODS,new Gson().toJson(collect_data));
    }

    /**
     * 新增或移除用户收藏
     */
    public static void addOrRemoveToUserCollect(Context context,GoodsBean gb){
        String collect_str = ShareDataManager.getInstance().getPara(getPreKey()+KEY_COLLECT_GOODS);
        Map<Long, GoodsBean> collect_data = null;
        if(TextUtil.isNotEmpty(collect_str)){
            collect_data = new Gson().fromJson(collect_str,new TypeToken<Map<Long, GoodsBean>>() {}.getType());
            if(collect_data==null){
                collect_data = new HashMap<>();
            }
        }else{
            collect_data = new HashMap<>();
        }
        if(gb!=null){
            // Toggle: an id already present is removed, otherwise the goods is added; calling
            // twice with the same goods leaves favourites as they were. A null goods leaves the
            // map unchanged, but it is still written back.
            if(collect_data.get(gb.getId_())!=null){
                collect_data.remove(gb.getId_());
            }else{
                collect_data.put(gb.getId_(),gb);
            }
        }
        ShareDataManager.getInstance().save(context,getPreKey()+KEY_COLLECT_GOODS,new Gson().toJson(collect_data));
    }

    public static boolean isGoodsCollected(Context context,GoodsBean gb){
        String collect_str = ShareDataManager.getInstance().getPara(getPreKey()+KEY_COLLECT_GOODS);
        Map<Long, GoodsBean> collect_data = null;
        if(TextUtil.isNotEmpty(collect_str)){
            collect_data = new Gson().fromJson(collect_str,new TypeToken<Map<Long, GoodsBean>>() {}.getType());
            if(collect_data==null){
                collect_data = new HashMap<>();
            }
        }else{
            collect_data = new HashMap<>();
        }
        // A null goods is reported as not collected.
        return gb!=null&&collect_data.get(gb.getId_())!=null;
    }

    /**
     * 新增历史记录
     */
    public static void addToUserHistory(Context context, GoodsBean gb){
        String history_str = ShareDataManager.getInstance().getPara(getPreKey()+KEY_HISTORY_GOODS);
        Map<Long, GoodsBean> history_data = null;
        if(TextUtil.isNotEmpty(history_str)){
            history_data = new Gson().fromJson(history_str,new TypeToken<Map<Long, GoodsBean>>() {}.getType());
            if(history_data==null){
                history_data = new HashMap<>();
            }
        }else{
            history_data = new HashMap<>();
        }
        if(gb!=null){
            // Viewing the same goods again overwrites its entry by id. No size limit or view time
            // is kept.
            history_data.put(gb.getId_(),gb);
        }
        ShareDataManager.getInstance().save(context,getPreKey()+KEY_HISTORY_GOODS,new Gson().toJson(history_data));
    }

    public static List<GoodsBean> getGoodsHistoryList(){
        String history_str = ShareDataManager.getInstance().getPara(getPreKey()+KEY_HISTORY_GOODS);
        Map<Long, GoodsBean> history_data = null;
        if(TextUtil.isNotEmpty(history_str)){
            history_data = new Gson().fromJson(history_str,new TypeToken<Map<Long, GoodsBean>>() {}.getType());
            if(history_data==null){
                history_data = new HashMap<>();
            }
        }else{
            history_data = new HashMap<>();
        }
        // The list is a copy of the map values in the map's iteration order, which is not tied to
        // when items were added.
        return new ArrayList<GoodsBean>(history_data.values());
    }

    public static List<GoodsBean> getGoodsCollectList(){
        String collect_str = ShareDataManager.getInstance().getPara(getPreKey()+KEY_COLLECT_GOODS);
        Map<Long, GoodsBean> collect_data = null;
        if(TextUtil.isNotEmpty(collect_str)){
            collect_data = new Gson().fromJson(collect_str,new TypeToken<Map<Long, GoodsBean>>() {}.getType());
            if(collect_data==null){
                collect_data = new HashMap<>();
            }
        }else{
            collect_data = new HashMap<>();
        }
        return new ArrayList<GoodsBean>(collect_data.values());
    }

    public static void setCompanyId(Context context,long companyId){
        // Zero or negative ids are ignored, so the previously stored company id stays.
        if(companyId>0) {
            ShareDataManager.getInstance().save(context, KEY_COMPANY_ID, companyId);
        }
    }

    public static void setLogoUrl(Context context,String url){
        if(TextUtil.isNotEmpty(url)){
            ShareDataManager.getInstance().save(context,KEY_LOGO_URL,url);
        }else{
            ShareDataManager.getInstance().save(context, KEY_LOGO_URL, "");
        }
    }

    /**
     * Company id and logo use fixed keys with no user prefix, so every user on the device shares
     * them.
     */
    public static long getCompanyId(){
        return ShareDataManager.getInstance().getParaLong(KEY_COMPANY_ID);
    }

    public static String getLogoUrl(){
        return ShareDataManager.getInstance().getPara(KEY_LOGO_URL);
    }

    /**
     * The tokens go to ToKenUtil alongside the user JSON. Passing null blanks both tokens and the
     * user, and getPreKey then returns an empty prefix.
     */
    public static void setUser(Context context,UserBean ub){
        if(ub!=null){
            ToKenUtil.saveToken(ub.getToken_());
            ToKenUtil.saveRefreshToken(ub.getRefresh_token_());
            ShareDataManager.getInstance().save(context,KEY_USER,new Gson().toJson(ub));
        }else{
            ToKenUtil.saveToken("");
            ToKenUtil.saveRefreshToken("");
            ShareDataManager.getInstance().save(context, KEY_USER, "");
        }
    }

    public static UserBean getUser(){
        UserBean ub = null;
        String user_str = ShareDataManager.getInstance().getPara(KEY_USER);
        // Returns null when nothing is stored or the stored string is empty.
        if(TextUtil.isNotEmpty(user_str)){
            ub = new Gson().fromJson(user_str,new TypeToken<UserBean>() {}.getType());
        }
        return ub;
    }

    public static void addToSearchHistory(Context context, GoodsSearchHistoryBean gsjb){
        String search_history_str = ShareDataManager.getInstance().getPara(getPreKey()+KEY_SEARCH_HISTORY_GOODS);
        TreeMap<String,Long> search_history_data = null;
        if(TextUtil.isNotEmpty(search_history_str)){
            search_history_data = new Gson().fromJson(search_history_str,new TypeToken<TreeMap<String,Long>>() {}.getType());
            if(search_history_data==null){
                search_history_data = new TreeMap<>();
            }
        }else{
            search_history_data = new TreeMap<>();
        }
        // The search term is the key and its time is the value, so repeating a term only updates
        // its time. A null bean throws before saving.
        search_history_data.put(gsjb.getKey(),gsjb.getTime());
        ShareDataManager.getInstance().save(context,getPreKey()+KEY_SEARCH_HISTORY_GOODS,new Gson().toJson(search_history_data));
    }

    /**
     * Entries come back sorted by term text in TreeMap order, not by time. The list holds the
     * map's own entries.
     */
    public static List<Map.Entry<String, Long>> getSearchHistory(String key){
        String search_history_str = ShareDataManager.getInstance().getPara(getPreKey()+KEY_SEARCH_HISTORY_GOODS);
        TreeMap<String,Long> search_history_data = null;
        TreeMap<String,Long> result_search_history_data = new TreeMap<>();
        if(TextUtil.isNotEmpty(search_history_str)){
            search_history_data = new Gson().fromJson(search_history_str,new TypeToken<TreeMap<String,Long>>() {}.getType());
            if(search_history_data==null){
                search_history_data = new TreeMap<>();
            }
        }else{
            search_history_data = new TreeMap<>();
        }
        // With a non-empty key, only terms containing it as a substring are kept; key "tea" keeps
        // "green tea" and "teapot" but drops "coffee".
        if(TextUtil.isNotEmpty(key)&&search_history_data!=null&&search_history_data.size()>0){
            for(Map.Entry<String,Long> entry:search_history_data.entrySet()){
                if(TextUtil.isNotEmpty(entry.getKey())&&entry.getKey().contains(key)){
                    result_search_history_data.put(entry.getKey(),entry.getValue());
                }
            }
        }else{
            // A null or empty key returns every stored term unfiltered.
            result_search_history_data = search_history_data;
        }
        return new ArrayList<>(result_search_history_data.entrySet());
    }

    public static void cleanSearchHistory(Context context){
        // Only the current user's search terms are deleted; favourites and browsing history stay.
        ShareDataManager.getInstance().delete(context,getPreKey()+KEY_SEARCH_HISTORY_GOODS);
    }

}
