/*
 * Builds the flat string map sent as request parameters: it copies each caller key with its value
 * as text, then adds a fixed set of device, time and app-version fields that every such request
 * carries.
 */
package com.dralavo.calculator.base;

import android.os.Build;

import com.dralavo.calculator.util.Helper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BaseService {
    /**
     * Timestamp pattern to the second with no separators; one instance is shared by every call.
     */
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMddHHmmss");

    public static Map<String, String> getSignValue(JSONObject param) throws Exception {

        Map<String, String> requestParam = new HashMap<String, String>();
        JSONObject dataParam = new JSONObject();
        if (param != null && param.length() > 0) {
            List<String> keys = new ArrayList<String>();
            Iterator<String> iter = param.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                keys.add(key);
            }
            Arrays.sort(keys.toArray());
            for (String key : keys) {
                dataParam.put(key, param.get(key));
                requestParam.put(key, String.valueOf(param.get(key)));
            }
        }
        // The fixed fields are put after the caller's keys, so a caller key with the same name,
        // such as Version, is replaced.
        requestParam.put("IMEI", Helper.getIMEI());
        requestParam.put("Model", android.os.Build.MODEL);
        requestParam.put("RequestTime", timeFormat.format(Calendar.getInstance().getTime()));
        requestParam.put("uuid", Helper.getMyUUID());
        requestParam.put("Source", "0");
        requestParam.put("Version", Helper.getVersionName());
        requestParam.put("in_version", Helper.getVersionCode());
        requestParam.put("ver", "2");
        return requestParam;

    }
}
