/*
 * Builds encoded http or https URL strings with OkHttp's HttpUrl builder. The string overload
 * drops the scheme, splits the rest at its first slash into host and path, and passes them to the
 * four-argument overload. That overload trims the path, adds its segments and appends each map
 * entry as a query parameter in the map's iteration order.
 */
package cn.belmeria.android.base.okhttp;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import okhttp3.HttpUrl;

public class HttpUrlEncode {
    public static String encode(String scheme, String host,String path, ConcurrentMap<String, String> params) {
        if(!TextUtils.isEmpty(path)){
            // Only one leading slash is removed: "/a/b" becomes "a/b", while "//a" becomes "/a".
            if(path.startsWith("/")){
                path=path.substring(1);
            }
        }

        // Parsed as an authority, so a host with a port such as "h:8080" keeps its port.
        HttpUrl.Builder httpBuilder=HttpUrl.get(scheme+"://"+host).newBuilder().addPathSegments(path);
        if(params!=null&&params.size()>0){
            for(String key:params.keySet()){
                httpBuilder.addQueryParameter(key,params.get(key));
            }
        }
        return httpBuilder.build().toString();
    }

    /**
     * Empty input and any scheme other than http or https give "". Exceptions from the builder,
     * such as a malformed host, are caught here and also give "".
     */
    public static String encode(String url,ConcurrentHashMap<String,String> params){
        try {
            if (TextUtils.isEmpty(url)){
                return "";
            }
            if(url.startsWith("http:")){
                String requestUrl=url.substring("http://".length());
                int position=requestUrl.indexOf("/");
                if(position<0){
                    // With no slash after the host, the whole remainder is the host and the path
                    // is empty.
                    position=requestUrl.length();
                }
                String host=requestUrl.substring(0,position);
                String path=requestUrl.substring(position);
                return HttpUrlEncode.encode("http",host,path,params);
            }
            if(url.startsWith("https:")){
                String requestUrl=url.substring("https://".length());
                int position=requestUrl.indexOf("/");
                if(position<0){
                    position=requestUrl.length();
                }
                String host=requestUrl.substring(0,position);
                String path=requestUrl.substring(position);
                return HttpUrlEncode.encode("https",host,path, params);
            }else{
                return  "";
            }
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }
}
