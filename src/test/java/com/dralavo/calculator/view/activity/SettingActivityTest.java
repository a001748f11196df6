/*
 * Runs the settings screen's update check, and the download service it starts, against the
 * WebServices server. update() sets the version record the server returns, taps the check-update
 * row, waits for the dialog and clicks the button with the given text. download() creates a file
 * in the public Downloads folder, and assertInstalls() expects the next activity the application
 * starts to be an APK view intent for that file. The tests cover an accepted update that goes
 * through DownloadManager to install, a cancelled or already-current check that starts no service,
 * and an APK already on disk that is installed without a toast.
 */
package com.dralavo.calculator.view.activity;

import static com.dralavo.calculator.Services.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dralavo.calculator.R;
import com.dralavo.calculator.base.bean.DownBean;
import com.dralavo.calculator.service.DownLoadService;
import com.dralavo.calculator.util.UpdateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.WebServices;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private WebServices services;
    private SettingActivity activity;
    private Application app;

    @Before
    public void setUp() throws Exception {
        services = start();
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        app = RuntimeEnvironment.getApplication();
    }

    /** the stand-in offers version 5 at apkUrl, not forced; checks for it and presses the dialog's button */
    private void update(String apkUrl, String button) throws Exception {
        services.setVersion("com.dralavo.calculator", false, 5, apkUrl);
        click(activity.findViewById(R.id.ll_check_update));
        // The dialog appears only after the server's answer comes back, so the test waits for it
        // rather than reading it at once.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches text case-insensitively and by containment, so the loop
        // below clicks only the views whose text equals the button's exactly.
        dialog.getWindow().getDecorView().findViewsWithText(found, button, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (button.equals(((TextView) view).getText().toString())) {
                click(view);
            }
        }
        // If no view matched the button text, nothing was clicked and this fails because the
        // dialog is still showing.
        assertFalse(dialog.isShowing());
    }

    private void assertInstalls(String name) throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so each
        // call checks the next activity start.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(file.getAbsolutePath(), install.getData().getPath());
    }

    private static void download(String name) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // This passes only if the directory exists or can be created and the file did not exist
        // before, because createNewFile returns false for an existing file.
        assertTrue((dir.isDirectory() || dir.mkdirs()) && new File(dir, name).createNewFile());
    }

    @Test
    public void acceptedUpdateIsDownloadedAndInstalled() throws Exception {
        String url = services.url() + "calculator-1.1.3.apk";
        update(url, "更新");
        Map<String, String> asked = services.requests.get(services.requests.size() - 1);
        // The last request must ask for type 1 for this package with in_version 4, which is lower
        // than the offered version 5, so an update is due.
        assertEquals("1 com.dralavo.calculator 4", asked.get("type") + " " + asked.get("package") + " " + asked.get("in_version"));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(url, ((DownBean) started.getSerializableExtra(DownLoadService.BUNDLE_KEY_DOWNLOAD_URL)).downLoadUrl);

        // Start id 1 queues the download and shows the start toast. A second start with the same
        // intent finds it already running, and a null intent still returns START_STICKY.
        DownLoadService service = Robolectric.buildService(DownLoadService.class, started).create().startCommand(0, 1).get();
        assertEquals("开始下载任务", ShadowToast.getTextOfLatestToast());
        service.onStartCommand(started, 0, 2);
        assertEquals("已经在下载了", ShadowToast.getTextOfLatestToast());
        assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 3));

        // The query reads the request the service queued in Robolectric's DownloadManager; its
        // first row must carry the offered URL.
        Cursor queued = ((DownloadManager) app.getSystemService(DownloadManager.class)).query(new DownloadManager.Query());
        assertTrue(queued.moveToFirst());
        assertEquals(url, queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)));
        // The file must exist before completion is broadcast, because the install intent points at
        // this path in Downloads. The broadcast carries the queued row's id so that the receiver
        // matches it.
        download("calculator-1.1.3.apk");
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID))));
        // Idling the main looper runs the completion receiver before the install intent is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertInstalls("calculator-1.1.3.apk");
    }

    @Test
    public void cancelledOrNoUpdateStartsNoDownload() throws Exception {
        assertEquals("设置 v1.1.2", text(activity, R.id.tv_header_title) + " " + text(activity, R.id.tv_version));
        update(services.url() + "calculator-1.1.3.apk", "取消");

        // Version 4 matches the app's own, so the check only toasts that the app is current and
        // starts no download, even with force set.
        services.setVersion("com.dralavo.calculator", true, 4, services.url() + "calculator-1.1.2.apk");
        click(activity.findViewById(R.id.ll_check_update));
        await(() -> "已是最新版本!".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedService());
        click(activity.findViewById(R.id.ll_feedback));
        // The feedback row must open FeedbackActivity; this reads the start recorded on the
        // activity's shadow.
        assertEquals(FeedbackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity.findViewById(R.id.iv_header_left));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void apkAlreadyDownloadedIsInstalledAtOnce() throws Exception {
        download("ready.apk");
        // Calling UpdateUtils directly skips the version check. The service that this call started
        // is then run with start id 1.
        new UpdateUtils(activity, services.url() + "ready.apk").showDownloadDialog();
        Robolectric.buildService(DownLoadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        assertInstalls("ready.apk");
        // Because ready.apk already exists, the service installs it straight away and shows no
        // toast at all, not even the start-of-download one.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
