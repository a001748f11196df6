/*
 * Adapts an RxJava Subscriber to an ApiCallback, turning each emitted item into onSuccess and an
 * error into onFailure with a code.
 */
package com.dralavo.calculator.util.rxjava;

import retrofit2.HttpException;

import rx.Subscriber;

public class SubscriberCallBack<T> extends Subscriber<T> {
    private ApiCallback<T> apiCallback;

    public SubscriberCallBack(ApiCallback<T> apiCallback) {
        this.apiCallback = apiCallback;
    }

    @Override
    public void onCompleted() {
        apiCallback.onCompleted();
    }

    @Override
    public void onError(Throwable e) {
        // HTTP errors pass their status code and reason; any other error, such as a network
        // failure, reports code 0 and its message, which may be null. By the Rx contract
        // onCompleted does not follow an error.
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            apiCallback.onFailure(httpException.code(), httpException.message());
        } else {
            apiCallback.onFailure(0, e.getMessage());
        }
    }

    @Override
    public void onNext(T t) {
        apiCallback.onSuccess(t);
    }
}
