/*
 * Requests ad settings for one ad type from the server with a signed query and maps the reply onto
 * the shared CallBack. Code 200 counts as success; any other code or a transport error counts as
 * failure. One lazily created instance is reused.
 */
package com.dralavo.calculator.model;

import com.dralavo.calculator.base.BaseApplication;
import com.dralavo.calculator.base.MBaseModel;
import com.dralavo.calculator.base.bean.AdTypeBean;
import com.dralavo.calculator.util.MD5Util;
import com.dralavo.calculator.util.rxjava.ApiCallback;
import com.dralavo.calculator.util.rxjava.SubscriberCallBack;
import com.umeng.analytics.AnalyticsConfig;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class AdvertModel extends MBaseModel implements IAdvertModel {

    private static AdvertModel advertModel = null;
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private AdvertModel() {

    }

    /**
     * Creates the single instance on the first call and returns the same one afterwards.
     */
    public static AdvertModel getInstant() {
        if (advertModel == null) {
            advertModel = new AdvertModel();
        }
        return advertModel;
    }

    @Override
    public void getAdType(String adType, final CallBack callBack) {

        Map<String, String> tMap = new HashMap<>();
        try {
            tMap.put("f", "adsense");
            tMap.put("h", "getAdInfo");
            tMap.put("v", "1");
            // Channel label read from the analytics config of the running application.
            tMap.put("market", AnalyticsConfig.getChannel(BaseApplication.getInstance()));
            tMap.put("adType", adType);
            tMap.put("appkey", "YOUR_APP_KEY");
            tMap.put("t", timeFormat.format(Calendar.getInstance().getTime()));

            // The digest covers every field above and is computed before the sign key exists, so
            // it never covers itself; the second call then combines it with a secret.
            String sign = MD5Util.getSign(tMap);
            tMap.put("sign", MD5Util.getSignature(sign, "YOUR_SIGN_SECRET"));
            addSubscription(apiStores.getAdType(tMap), new SubscriberCallBack<>(new ApiCallback<AdTypeBean>() {
                @Override
                public void onSuccess(AdTypeBean bean) {

                    if (bean.getCode() == 200) {
                        callBack.onSuccess(bean, true, bean.getMessage());
                    } else {
                        callBack.onFailure(bean.getMessage());
                    }
                }
                @Override
                public void onFailure(int code, String msg) {
                    callBack.onFailure(msg);
                }

                @Override
                public void onCompleted() {

                }
            }));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
