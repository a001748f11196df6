/*
 * Asks the server for currency data by code and hands the reply to the shared CallBack, using a
 * lazily created single instance.
 */
package com.dralavo.calculator.model;

import com.dralavo.calculator.base.IBaseModel;
import com.dralavo.calculator.base.bean.CurrencyBean;
import com.dralavo.calculator.util.rxjava.ApiCallback;
import com.dralavo.calculator.util.rxjava.SubscriberCallBack;

import java.util.HashMap;
import java.util.Map;

public class CurrencyModel extends IBaseModel implements ICurrencyModel {


    private static CurrencyModel currencyModel = null;

    private CurrencyModel() {

    }

    public static CurrencyModel getInstant() {
        if (currencyModel == null) {
            currencyModel = new CurrencyModel();
        }
        return currencyModel;
    }


    @Override
    public void getCurrency(String code, final CallBack callBack) {

        // Query map with an API key and the code the caller passed; no signature is added, unlike
        // in AdvertModel.
        Map<String, Object> tMap = new HashMap<>();
        tMap.put("key", "YOUR_API_KEY");
        tMap.put("code", code);
        addSubscription(apiStores.getCurrency(tMap), new SubscriberCallBack<>(new ApiCallback<CurrencyBean>() {
            @Override
            public void onSuccess(CurrencyBean bean) {
                // Any non-null reply is success with the fixed message succeed; null gives fail.
                if (bean != null) {
                    callBack.onSuccess(bean, true, "succeed");
                } else {
                    callBack.onFailure("fail");
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                // Transport errors pass only the message on; the numeric code is dropped.
                callBack.onFailure(msg);
            }

            @Override
            public void onCompleted() {

            }
        }));
    }
}
