/*
 * Same pattern as BaseModel for MApiStores: one client per instance, with subscriptions scheduled
 * through BaseModel.subscribe from IO to the main thread.
 */
package com.dralavo.calculator.base;

import com.dralavo.calculator.util.retrofit.MApiStores;

import rx.Observable;
import rx.Subscriber;

public class MBaseModel {

    protected MApiStores apiStores = BaseModel.createApi(MApiStores.class, MApiStores.API_SERVER_URL);

    public <T> void addSubscription(Observable<T> observable, Subscriber<T> subscriber) {
        BaseModel.subscribe(observable, subscriber);
    }
}
