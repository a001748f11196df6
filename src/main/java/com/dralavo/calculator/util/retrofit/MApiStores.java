/*
 * Declares an ad-type lookup endpoint returning an AdTypeBean, with string-only query parameters
 * taken from the caller's map.
 */
package com.dralavo.calculator.util.retrofit;

import com.dralavo.calculator.base.bean.AdTypeBean;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface MApiStores {

    boolean IS_ONLINE = false;
    String BaseURL_offline = "http://ads.calc-service.example/";
    String BaseURL_online = "http://api.calc-online.example";
    /**
     * IS_ONLINE is false, so this resolves to BaseURL_offline.
     */
    String API_SERVER_URL = IS_ONLINE ? BaseURL_online : BaseURL_offline;

    @GET("index.php")
    Observable<AdTypeBean> getAdType(@QueryMap Map<String,String> hashMap);
}
