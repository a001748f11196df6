/*
 * Hands an update package URL to DownLoadService by starting it with an intent that carries a
 * DownBean.
 */
package com.dralavo.calculator.util;

import android.content.Context;
import android.content.Intent;

import com.dralavo.calculator.base.bean.DownBean;
import com.dralavo.calculator.service.DownLoadService;

public class UpdateUtils {
    private Context context;
    private String apkUrl;

    public UpdateUtils(Context context, String apkUrl) {
        this.context = context;
        this.apkUrl = apkUrl;
    }

    /**
     * 交给下载服务下载新版安装包，下载完成后由其打开安装
     */
    public void showDownloadDialog() {
        DownBean downBean = new DownBean();
        downBean.downLoadUrl = apkUrl;
        Intent intent = new Intent(context, DownLoadService.class);
        // The DownBean travels as an intent extra, so the service reads it back under the same
        // key.
        intent.putExtra(DownLoadService.BUNDLE_KEY_DOWNLOAD_URL, downBean);
        // Only starts the service and returns; the download itself runs in the service.
        context.startService(intent);
    }
}
