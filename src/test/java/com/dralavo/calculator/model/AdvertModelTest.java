/*
 * Exercises AdvertModel.getAdType against the test web service: the answer for a known ad type,
 * the failure message for an unknown one, and that the request carries a matching signature. A
 * second test pins down MD5Util's canonical string and digest format.
 */
package com.dralavo.calculator.model;

import static com.dralavo.calculator.Services.await;
import static org.junit.Assert.*;

import com.dralavo.calculator.Services;
import com.dralavo.calculator.base.bean.AdTypeBean;
import com.dralavo.calculator.util.MD5Util;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.WebServices;

@RunWith(RobolectricTestRunner.class)
public class AdvertModelTest {
    /**
     * One-slot holder written by the callback and polled by await; it is reset before each call so
     * an earlier answer is not taken for the new one.
     */
    private final String[] answer = new String[1];

    private void ask(String adType) throws Exception {
        answer[0] = null;
        AdvertModel.getInstant().getAdType(adType, new CallBack() {
            @Override
            public void onSuccess(Object info, boolean flag, String message) {
                answer[0] = "success " + ((AdTypeBean) info).getCode() + " " + flag + " " + message;
            }

            @Override
            public void onFailure(String message) {
                answer[0] = "failure " + message;
            }
        });
        await(() -> answer[0] != null);
    }

    @Test
    public void signedRequestGetsTheAdOrTheFailureMessage() throws Exception {
        WebServices services = Services.start();
        ask("2");
        assertEquals("success 200 true banner", answer[0]);
        // Copies the last recorded request's fields so that path and sign can be removed before
        // the rest is signed again.
        Map<String, String> sent = new HashMap<>(services.requests.get(services.requests.size() - 1));
        assertEquals("/index.php", sent.remove("path"));
        assertEquals("huawei", sent.get("market"));
        assertEquals("adsense getAdInfo 1 2", sent.get("f") + " " + sent.get("h") + " " + sent.get("v") + " " + sent.get("adType"));
        String sign = sent.remove("sign");
        // The sign covers every other field that was sent: signing the remaining sorted pairs
        // again must give the value the app sent.
        assertEquals(MD5Util.getSignature(MD5Util.getSign(sent), "YOUR_SIGN_SECRET"), sign);

        ask("99");
        assertEquals("failure unknown adType", answer[0]);
    }

    @Test
    public void signIsTheMd5OfTheSortedPairs() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("b", "2");
        params.put("a", "1");
        assertEquals("a=1&b=2", MD5Util.getSign(params));
        assertEquals("0cc175b9c0f1b6a831c399e269772661", MD5Util.getSignature("a", ""));
    }
}
