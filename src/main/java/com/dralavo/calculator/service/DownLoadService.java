/*
 * Downloads an APK named in a start intent through the system DownloadManager into the public
 * Downloads folder, then opens the installer. Each start first installs at once if the file
 * already exists. Otherwise it skips a URL that is already queued, or enqueues the download and
 * records it by URL with its download ID. One receiver, registered on the first enqueue, matches
 * completion broadcasts to those IDs; onDestroy unregisters it.
 */
package com.dralavo.calculator.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.dralavo.calculator.base.bean.DownBean;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DownLoadService extends Service {
    /**
     * 下载信息，约定的键
     */
    public static final String BUNDLE_KEY_DOWNLOAD_URL = "downInfo";

    /**
     * 保存下载信息
     */
    private final HashMap<String, DownBean> downInfoMap = new HashMap<String, DownBean>();

    /**
     * Relative directory name, resolved against public external storage both for saving and for
     * the existence check.
     */
    private static final String Path = Environment.DIRECTORY_DOWNLOADS;

    /**
     * 系统下载管理器
     */
    private DownloadManager dm;
    private BroadcastReceiver receiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as after a sticky restart, yields a null record that startDownload
        // ignores.
        DownBean info = intent == null ? null : (DownBean) intent.getSerializableExtra(BUNDLE_KEY_DOWNLOAD_URL);
        startDownload(info);
        return START_STICKY;
    }

    /**
     * 开始下载
     *
     * @param downInfo 下载信息
     */
    public void startDownload(DownBean downInfo) {
        /**
         *   首先得验证一下
         */
        if (downInfo== null || downInfo.downLoadUrl == null){
            return;
        }
        downInfo.fileName = getSaveFileName(downInfo.downLoadUrl);
        /**
         * 如果已经存在，就不下载
         */
        File file = new File(Environment.getExternalStoragePublicDirectory(Path), downInfo.fileName);
        // A file already saved under that name is treated as finished and goes straight to the
        // installer without downloading again.
        if (file.exists()) {
            install(downInfo);
            return;
        }

        /**
         * 如果在下载集合中能找到，那么正在下载，不再执行
         */
        for (String url : downInfoMap.keySet()) {
            Log.e("startDownload", "" + url);
            // Keys are URLs, so a second start for a URL still in the map only shows a toast.
            if (url.equals(downInfo.downLoadUrl)) {
                Toast.makeText(this, "已经在下载了", Toast.LENGTH_LONG).show();
                return;
            }
        }

        if (dm == null) {
            dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        }
        /**
         * 创建下载Uri
         */
        Uri downUri = Uri.parse(downInfo.downLoadUrl);
        /**
         * 创建下载请求
         */
        DownloadManager.Request down = new DownloadManager.Request(downUri);
        /**
         * apk 类型
         */
        down.setMimeType("application/vnd.android.package-archive");

        /**
         * 设置保存路径
         */
        down.setDestinationInExternalPublicDir(Path, downInfo.fileName);
        /**
         * 仅限 WiFi，可被媒体扫描器找到，设置为可见和可管理
         */
        down.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        down.allowScanningByMediaScanner();
        down.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        down.setVisibleInDownloadsUi(true);

        /**
         * 将下载请求放入队列，返回下载ID
         */
        downInfo.lastDownLoadId = dm.enqueue(down);
        // Keyed by URL for the duplicate check; the stored download ID lets the receiver find this
        // record.
        downInfoMap.put(downInfo.downLoadUrl, downInfo);
        Toast.makeText(this, "开始下载任务", Toast.LENGTH_SHORT).show();
        // Only the first enqueue registers the receiver; later downloads share it.
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    long doneId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                    Iterator<Map.Entry<String, DownBean>> iter = downInfoMap.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry<String, DownBean> entry = iter.next();
                        /**
                         * 找到了下载完成的文件
                         */
                        if (entry.getValue().lastDownLoadId == doneId) {
                            // The entry stays in the map after install, so a later start for the
                            // same URL finds the file on disk and installs it directly.
                            install(entry.getValue());
                        }
                    }
                }
            };
            registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    private void install(DownBean downInfo) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Path), downInfo.fileName);
        if (file.exists()) {
            /**
             * 打开安装
             */
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(install);
        } else {
            // Dropping the record when the file is missing lets a later start for that URL enqueue
            // it again.
            downInfoMap.remove(downInfo.downLoadUrl);
        }
    }


    @Override
    public void onDestroy() {
        // The map is cleared only when a receiver was registered, that is, after at least one
        // enqueue.
        if (receiver != null) {
            unregisterReceiver(receiver);
            downInfoMap.clear();
        }
        super.onDestroy();
    }

    /**
     * 获取保存文件名
     */
    private String getSaveFileName(String downloadUrl) {
        // A null or empty URL gives an empty name; startDownload already returns early on a null
        // URL.
        return downloadUrl != null && !TextUtils.isEmpty(downloadUrl) ? downloadUrl.substring(downloadUrl.lastIndexOf("/")) : "";
    }
}
