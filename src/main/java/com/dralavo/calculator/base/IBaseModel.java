/*
 * Same pattern as BaseModel for IApiStores: one client per instance, with subscriptions scheduled
 * through BaseModel.subscribe from IO to the main thread.
 */
package com.dralavo.calculator.base;

import com.dralavo.calculator.util.retrofit.IApiStores;

import rx.Observable;
import rx.Subscriber;

public class IBaseModel {

    protected IApiStores apiStores = BaseModel.createApi(IApiStores.class, IApiStores.API_SERVER_URL);

    public <T> void addSubscription(Observable<T> observable, Subscriber<T> subscriber) {
        BaseModel.subscribe(observable, subscriber);
    }
}
