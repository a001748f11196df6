/*
 * Declares the Retrofit endpoints the app calls relative to API_SERVER_URL, each returning an
 * RxJava Observable of a parsed bean or a raw ResponseBody. Query parameters are passed as maps,
 * so callers decide which keys are sent.
 */
package com.dralavo.calculator.util.retrofit;

import com.dralavo.calculator.base.bean.AdTypeBean;
import com.dralavo.calculator.base.bean.DeleteBean;
import com.dralavo.calculator.base.bean.UpdateListBean;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ApiStores {

    boolean IS_ONLINE = true;
    String BaseURL_offline = "https://api.calc-service.example/";
    String BaseURL_online = "https://api.calc-service.example/";
    /**
     * Both base URLs hold the same string, so IS_ONLINE does not change the host this constant
     * resolves to.
     */
    String API_SERVER_URL = IS_ONLINE ? BaseURL_online : BaseURL_offline;

    @GET("adsense.html")
    Observable<AdTypeBean> getAdType(@QueryMap Map<String, Object> hashMap);

    /**
     * These four GETs differ only in path and return the raw body unparsed, so the caller reads
     * and decodes the bytes itself.
     */
    @GET("index.html")
    Observable<ResponseBody> getUserPhoneInfoOne(@QueryMap Map<String, Object> hashMap);

    @GET("index-android2.html")
    Observable<ResponseBody> getUserPhoneInfoTwo(@QueryMap Map<String, Object> hashMap);

    @GET("index-android3.html")
    Observable<ResponseBody> getUserPhoneInfoThree(@QueryMap Map<String, Object> hashMap);

    @GET("index-android4.html")
    Observable<ResponseBody> getUserPhoneInfoFour(@QueryMap Map<String, Object> hashMap);

    @FormUrlEncoded
    @POST("feedback-postDataInfo.html")
    Observable<DeleteBean> getFeedback(@Field("IMEI") String IMEI, @Field("Model") String Model,
                                               @Field("RequestTime") String RequestTime, @Field("uuid") String uuid,
                                               @Field("Source") int Source, @Field("Version") String Version,
                                               @Field("in_version") String in_version, @Field("ver") int ver,
                                               @Field("package") String packageName, @Field("content") String content);

    /**
     * Unlike the other map-based calls, this one takes only String values.
     */
    @GET("wannianli-getNewVersion.html")
    Observable<UpdateListBean> getUpdateList(@QueryMap Map<String, String> hashMap);
}
