/*
 * Feedback screen: the user types text and submits it through CommentModel.getFeedback. Empty text
 * is rejected with a prompt before any request is made. The returned DeleteBean decides the
 * outcome: status 200 shows a confirmation and closes the screen, and any other status or a
 * failure callback shows a retry message and keeps the screen open so the text can be resent.
 */
package com.dralavo.calculator.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dralavo.calculator.R;
import com.dralavo.calculator.base.BaseActivity;
import com.dralavo.calculator.base.bean.DeleteBean;
import com.dralavo.calculator.model.CallBack;
import com.dralavo.calculator.model.CommentModel;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.et_feedback)
    EditText etFeedBack;
    @BindView(R.id.tv_header_title)
    TextView tvTitle;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        tvTitle.setText(R.string.feedback);
    }

    @OnClick({R.id.iv_header_left, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.btn_submit:
                submitFeedback();
                break;
        }
    }

    private void submitFeedback() {
        // Only an exactly empty field is rejected, so whitespace-only text is still sent.
        if ("".equals(etFeedBack.getText().toString())) {
            Toast.makeText(this, "请输入反馈内容!", Toast.LENGTH_SHORT).show();
        } else {
            try {
                CommentModel.getInstant().getFeedback(etFeedBack.getText().toString(), new CallBack() {
                    @Override
                    public void onSuccess(Object info, boolean isSuccess, String msg) {
                        DeleteBean bean = (DeleteBean) info;
                        // Success is decided by the status in the response body, not only by the
                        // request completing.
                        if (bean.getStatus() == 200) {
                            Toast.makeText(FeedbackActivity.this, "飞速传递中!", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(FeedbackActivity.this, "投递失败，请稍后重试!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(String fail) {
                        Toast.makeText(FeedbackActivity.this, "投递失败，请稍后重试!", Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                // Exceptions thrown out of getFeedback are only printed, so the user gets no
                // message in that case.
                e.printStackTrace();
            }
        }
    }
}
