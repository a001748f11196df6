/*
 * Sends user feedback and fetches the update list, passing each server reply to the shared
 * CallBack. Feedback passes device and app fields as separate arguments. The update request
 * instead has BaseService build the same kind of field map from a small JSON body. One lazily
 * created instance is reused.
 */
package com.dralavo.calculator.model;

import android.os.Build;

import com.dralavo.calculator.base.BaseModel;
import com.dralavo.calculator.base.BaseService;
import com.dralavo.calculator.base.bean.DeleteBean;
import com.dralavo.calculator.base.bean.UpdateListBean;
import com.dralavo.calculator.util.Helper;
import com.dralavo.calculator.util.rxjava.ApiCallback;
import com.dralavo.calculator.util.rxjava.SubscriberCallBack;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

public class CommentModel extends BaseModel implements ICommentModel {
    /**
     * Same second-level pattern that BaseService uses for its request time.
     */
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMddHHmmss");

    private static CommentModel commentModel = null;

    private CommentModel() {

    }

    public static CommentModel getInstant() {
        if (commentModel == null) {
            commentModel = new CommentModel();
        }
        return commentModel;
    }


    @Override
    public void getFeedback(String content, final CallBack callBack) throws Exception {
        // The arguments are, in order: IMEI, model, time, uuid, source 0, version name, version
        // code, 2, package name and the feedback text. These mirror BaseService's fields, plus the
        // package and the text.
        addSubscription(apiStores.getFeedback(Helper.getIMEI(), android.os.Build.MODEL, timeFormat.format(Calendar.getInstance().getTime()),
                Helper.getMyUUID(), 0, Helper.getVersionName(),
                Helper.getVersionCode(), 2, Helper.getAppPackgeName(),content), new SubscriberCallBack<>(new ApiCallback<DeleteBean>() {
            @Override
            public void onSuccess(DeleteBean bean) {
                // Only status 200 is success; any other status sends the server's message to
                // onFailure.
                if (bean.getStatus() == 200) {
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
    }

    @Override
    public void getUpdateList(String packName, final CallBack callBack) throws Exception {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", "1");
        // The package comes from the running app, not from the packName argument.
        jsonObject.put("package", Helper.getAppPackgeName());

        addSubscription(apiStores.getUpdateList(BaseService.getSignValue(jsonObject)), new SubscriberCallBack<>(new ApiCallback<UpdateListBean>() {
            @Override
            public void onSuccess(UpdateListBean bean) {
                // Any non-null reply counts as success; its content is not checked here.
                if (bean != null) {
                    callBack.onSuccess(bean, true, "succeed");
                } else {
                    callBack.onFailure("fail");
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
    }
}
