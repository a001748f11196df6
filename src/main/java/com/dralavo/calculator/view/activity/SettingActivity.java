/*
 * Settings screen that shows the installed version name, opens the feedback screen, and checks for
 * updates. An update check asks CommentModel for the latest version of this package and compares
 * its integer version code with the installed one. When the server version is higher and an APK
 * URL is provided, a LemonHello dialog offers Cancel or Update, and Update hands the URL to
 * UpdateUtils to show its download dialog. An equal or lower version shows an up-to-date toast.
 */
package com.dralavo.calculator.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dralavo.calculator.R;
import com.dralavo.calculator.base.BaseActivity;
import com.dralavo.calculator.base.bean.UpdateListBean;
import com.dralavo.calculator.model.CallBack;
import com.dralavo.calculator.model.CommentModel;
import com.dralavo.calculator.util.Helper;
import com.dralavo.calculator.util.UpdateUtils;

import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_header_title)
    TextView tvTitle;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        tvTitle.setText(R.string.setting);
        // Shows the version name prefixed with "v", so a name of 1.2 is shown as "v1.2".
        tvVersion.setText("v" + Helper.getVersionName());
    }

    @OnClick({R.id.iv_header_left, R.id.ll_check_update, R.id.ll_feedback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.ll_check_update:
                checkUpdate();
                break;
            case R.id.ll_feedback:
                openFeedback();
                break;
        }
    }

    private void openFeedback() {
        Intent intent = new Intent(this, FeedbackActivity.class);
        startActivity(intent);
    }

    private void checkUpdate() {
        try {
            // The lookup is keyed by this app's package name.
            CommentModel.getInstant().getUpdateList(Helper.getAppPackgeName(), new CallBack() {
                @Override
                public void onSuccess(Object info, boolean isSuccess, String msg) {
                    // Declared final so the dialog's button delegate can read getApkUrl later.
                    final UpdateListBean bean = (UpdateListBean) info;
                    // The comparison is strictly greater, so a server code of 5 against an
                    // installed 5 falls to the up-to-date toast.
                    if (bean.getVersionCode() > Helper.getIntVersionCode()) {
                        // A newer version with an empty APK URL shows neither the dialog nor a
                        // toast.
                        if (!bean.getApkUrl().equals("")) {
                            LemonHello.getInformationHello("确定更新最新版应用？", "")
                                    .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                                        @Override
                                        public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                                            helloView.hide();
                                        }
                                    }))
                                    .addAction(new LemonHelloAction("更新", Color.RED, new LemonHelloActionDelegate() {
                                        @Override
                                        public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                                            helloView.hide();
                                            // The dialog is hidden before the download dialog
                                            // opens, so the two are never shown together.
                                            new UpdateUtils(SettingActivity.this, bean.getApkUrl()).showDownloadDialog();
                                        }
                                    }))
                                    .show(SettingActivity.this);
                        }
                    } else {
                        Toast.makeText(SettingActivity.this, "已是最新版本!", Toast.LENGTH_SHORT).show();
                    }

                }

                // Network failure is ignored, so the user gets no message when the check cannot
                // reach the server.
                @Override
                public void onFailure(String fail) {

                }
            });
        } catch (Exception e) {
            // Exceptions thrown out of getUpdateList are only printed.
            e.printStackTrace();
        }
    }
}
