/*
 * Builds Retrofit service clients that parse JSON with Gson and return RxJava Observables, and
 * runs those Observables on the IO scheduler with results delivered on the Android main thread.
 * The other model bases reuse both static helpers with their own service interfaces.
 */
package com.dralavo.calculator.base;

import com.dralavo.calculator.util.retrofit.ApiStores;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BaseModel {
    /**
     * 设置此系统属性后，所有接口都请求该地址（如本机的服务替身）
     */
    public static final String API_URL_PROPERTY = "calculator.api.url";

    /**
     * Built each time a model is constructed, so the URL property must be set before the first
     * model is created.
     */
    protected ApiStores apiStores = createApi(ApiStores.class, ApiStores.API_SERVER_URL);

    public static <T> T createApi(Class<T> api, String serverUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty(API_URL_PROPERTY, serverUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(api);
    }

    public static <T> void subscribe(Observable<T> observable, Subscriber<T> subscriber) {
        // Network work runs off the main thread; subscriber callbacks arrive on the main thread,
        // so they may touch views.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public <T> void addSubscription(Observable<T> observable, Subscriber<T> subscriber) {
        subscribe(observable, subscriber);
    }
}
