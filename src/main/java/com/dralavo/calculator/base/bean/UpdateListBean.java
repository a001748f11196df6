/*
 * Gson target for an update check: whether the update is forced, the new version code and the
 * package download URL.
 */
package com.dralavo.calculator.base.bean;

public class UpdateListBean {
    private boolean force;
    private int versionCode;
    private String apkUrl;

    public boolean isForce() {
        return force;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getApkUrl() {
        return apkUrl;
    }
}
