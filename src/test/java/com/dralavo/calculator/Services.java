/*
 * Test helpers shared by the Robolectric tests. Tests that reach the network call start() before
 * building any model, because a model reads the API base URL when it creates its client. click and
 * await then drive the main looper so that posted work and answers get delivered.
 */
package com.dralavo.calculator;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dralavo.calculator.base.BaseModel;

import java.io.IOException;
import java.util.concurrent.Callable;

import standin.WebServices;

/**
 * Starts the web service stand-in once for all tests, points the app at it, and waits for answers on the main looper.
 */
public final class Services {
    private static WebServices services;

    public static synchronized WebServices start() throws IOException {
        // synchronized plus the null check make later calls reuse the first instance, so the
        // property is set once and recorded requests pile up across tests.
        if (services == null) {
            services = new WebServices(0);
            System.setProperty(BaseModel.API_URL_PROPERTY, services.url());
        }
        return services;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** clicks as a user does, letting the frame run after it: ButterKnife takes one click a frame */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void await(Callable<Boolean> condition) throws Exception {
        // Polls every 20ms, idling the main looper so results posted to it can run, and fails once
        // 10 seconds have passed.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out waiting for an answer", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
