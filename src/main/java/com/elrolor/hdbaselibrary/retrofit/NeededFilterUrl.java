/*
 * Joins the URL fragments in filter into one regex, and needFilter tests whole URLs against it.
 * The static block runs once at class load, while filter is still empty, so pattern stays ".".
 */
package com.elrolor.hdbaselibrary.retrofit;

import com.elrolor.yunshllibrary.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

class NeededFilterUrl {

    public static String rule = ".";

    public static Pattern pattern = Pattern.compile(rule);

    public static List<String> filter = new ArrayList<>();

    private static StringBuilder builder = new StringBuilder();

    static {


        if(filter!=null && filter.size()>0){

            for(String s : filter){

                // Widens a version segment: "/api/v1/user" becomes "/api/v[0-9_]+/user".
                String s1 = s.replaceAll("/v[0-9]+/","/v[0-9_]+/");


                builder.append("(").append(s1).append(")|");
            }

            // Drops the trailing "|" left by the loop.
            builder.delete(builder.length()-1, builder.length());

            LogUtils.w("FilterUrl",builder.toString());

            rule = ".*(" + builder + ").*";
            LogUtils.w("FilterUrl","rule:"+rule);


            pattern = Pattern.compile(rule);
        }
    }

    public static boolean needFilter(String url){
        boolean isFilter;

        try{
            // matches() requires the whole URL to match, and any exception counts as no match.
            isFilter = pattern.matcher(url).matches();
            LogUtils.w("FilterUrl","is need to filter " + isFilter);
        }catch (Exception e){
            isFilter = false;
        }

        return isFilter;
    }
}
