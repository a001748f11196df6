/*
 * Declares a single Retrofit GET that fetches a currency exchange record as a CurrencyBean, with
 * the caller-supplied map sent as query parameters.
 */
package com.dralavo.calculator.util.retrofit;

import com.dralavo.calculator.base.bean.CurrencyBean;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface IApiStores {

    boolean IS_ONLINE = true;
    String BaseURL_offline = "http://apicloud.mob.com/";
    String BaseURL_online = "http://apicloud.mob.com/";
    String API_SERVER_URL = IS_ONLINE ? BaseURL_online : BaseURL_offline;

    /**
     * Relative path, so it is resolved against API_SERVER_URL.
     */
    @GET("exchange/code/query")
    Observable<CurrencyBean> getCurrency(@QueryMap Map<String, Object> hashMap);
}
