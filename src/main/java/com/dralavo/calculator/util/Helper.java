/*
 * Static helpers that read device and build facts, most of them through the Application singleton,
 * so BaseApplication.onCreate must have run first. jsonString also loads a raw resource as text.
 */
package com.dralavo.calculator.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.dralavo.calculator.BuildConfig;
import com.dralavo.calculator.base.BaseApplication;

import java.util.Scanner;
import java.util.UUID;

public class Helper {

    /**
     * 设备号，取不到（无权限或无电话功能）时为空串
     */
    public static String getIMEI() {
        try {
            TelephonyManager tm = (TelephonyManager) BaseApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId throws SecurityException when the phone-state permission is missing; the
            // catch below turns that into an empty result.
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * 本机唯一标识，首次生成后保存
     */
    public static String getMyUUID() {
        // Kept in the private "config" preferences; clearing app data loses it, and the next call
        // makes a new one.
        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // apply writes to disk in the background, but the value is already in memory for later
            // reads in this process.
            sp.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    public static String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    public static String getVersionCode() {
        return String.valueOf(BuildConfig.VERSION_CODE);
    }

    public static int getIntVersionCode() {
        return BuildConfig.VERSION_CODE;
    }

    public static String getAppPackgeName() {
        return BaseApplication.getInstance().getPackageName();
    }

    /**
     * 读取 raw 目录下的 json 文件
     */
    public static String jsonString(Context context, int rawId) {
        try (Scanner scanner = new Scanner(context.getResources().openRawResource(rawId), "UTF-8")) {
            // "\\A" matches only at the start of input, so the whole stream becomes one token; an
            // empty resource has no token and yields "". The stream closes with the Scanner.
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        }
    }
}
