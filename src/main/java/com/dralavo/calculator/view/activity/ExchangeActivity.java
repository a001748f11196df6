/*
 * Two-way currency converter: etCurrencyA and etCurrencyB each hold an amount, and typing in one
 * writes the converted amount into the other. Rates come asynchronously from CurrencyModel: result
 * holds the A-to-B rate, and toResult holds the B-to-A rate. A single shared flag keeps each
 * programmatic write from setting off the other field's watcher. Choosing a currency opens
 * AddCurrencyActivity for a result, which refetches rates and clears both fields.
 */
package com.dralavo.calculator.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dralavo.calculator.R;
import com.dralavo.calculator.base.BaseActivity;
import com.dralavo.calculator.base.bean.CurrencyBean;
import com.dralavo.calculator.model.CallBack;
import com.dralavo.calculator.model.CurrencyModel;

import java.text.DecimalFormat;

public class ExchangeActivity extends BaseActivity {

    @BindView(R.id.et_currency_a)
    EditText etCurrencyA;
    @BindView(R.id.et_currency_b)
    EditText etCurrencyB;
    @BindView(R.id.tv_header_title)
    TextView tvTitle;
    @BindView(R.id.tv_code_a)
    TextView tvCodeA;
    @BindView(R.id.tv_code_b)
    TextView tvCodeB;
    @BindView(R.id.tv_name_a)
    TextView tvNameA;
    @BindView(R.id.tv_name_b)
    TextView tvNameB;

    /**
     * Request codes that tell onActivityResult which side, A or B, the chosen currency belongs to.
     */
    public static final int REQUEST_CODE_A = 102;
    public static final int REQUEST_CODE_B = 103;

    /**
     * Rates are kept as the raw closePri strings and parsed on every conversion, and an empty or
     * null value means no usable rate yet.
     */
    private String toResult;
    private String result;

    /**
     * Re-entrancy guard shared by both watchers and setCurrency: whoever writes a field
     * programmatically sets it false first, the other field's watcher then sees false, skips
     * converting and sets it back to true, so a single edit never loops between the two fields.
     */
    private boolean flag=true;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_exchange;
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        tvTitle.setText("汇率转换");
        etCurrencyA.addTextChangedListener(fromWatcher);
        etCurrencyB.addTextChangedListener(toWatcher);
        // Both rates are requested at start-up using whatever codes the layout shows initially.
        setCurrencyTwo();
        setCurrency();
    }

    @OnClick({R.id.iv_header_left, R.id.iv_add, R.id.ll_select_a, R.id.ll_select_b})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            // Opened without a request code, so a currency picked from here is never delivered
            // back to onActivityResult.
            case R.id.iv_add:
                Intent intent = new Intent(this, AddCurrencyActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_select_a:
                Intent intentA = new Intent(this, AddCurrencyActivity.class);
                startActivityForResult(intentA, REQUEST_CODE_A);
                break;
            case R.id.ll_select_b:
                Intent intentB = new Intent(this, AddCurrencyActivity.class);
                startActivityForResult(intentB, REQUEST_CODE_B);
                break;
        }
    }

    private void setCurrency() {
        // The query key is the two codes concatenated A then B, so codes AAA and BBB request
        // "AAABBB".
        CurrencyModel.getInstant().getCurrency(tvCodeA.getText().toString() + tvCodeB.getText().toString(), new CallBack() {

            @Override
            public void onSuccess(Object info, boolean isSuccess, String msg) {
                CurrencyBean bean = (CurrencyBean) info;
                // The rate is stored before the check below so later typing can use it even when
                // nothing is converted now.
                result = bean.getResult().getClosePri();

                // an empty amount field cannot be converted
                if (flag && !etCurrencyA.getText().toString().equals("")) {
                    // Converts an amount the user typed before the rate arrived, and sets flag
                    // false first so the write to etCurrencyB is absorbed by toWatcher, which sets
                    // flag back to true.
                    flag=false;
                    // The "0" prefix lets input such as ".5" parse as "0.5", and "12" becomes
                    // "012", which is still 12, so amount 12 at rate "6.5" gives 78.0.
                    Double amountB = Double.parseDouble("0" + etCurrencyA.getText().toString()) * (Double.parseDouble(result));
                    // The pattern "#.00" always shows two decimals but drops a leading zero, so
                    // 78.0 becomes "78.00" and 0.05 becomes ".05".
                    DecimalFormat df = new DecimalFormat("#.00");
                    etCurrencyB.setText(df.format(amountB));
                }else {
                    // Resets the guard, so a stale false left by an unfinished write cannot block
                    // the next edit.
                    flag=true;
                }
            }

            @Override
            public void onFailure(String fail) {
                Toast.makeText(ExchangeActivity.this, "汇率获取失败，请稍后重试!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setCurrencyTwo() {
        // This is the reverse key, B then A, which fills toResult for conversions typed into
        // etCurrencyB.
        CurrencyModel.getInstant().getCurrency(tvCodeB.getText().toString() + tvCodeA.getText().toString(), new CallBack() {

            @Override
            public void onSuccess(Object info, boolean isSuccess, String msg) {
                CurrencyBean bean = (CurrencyBean) info;
                toResult = bean.getResult().getClosePri();
            }

            @Override
            public void onFailure(String fail) {
                Toast.makeText(ExchangeActivity.this, "汇率获取失败，请稍后重试!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    TextWatcher fromWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // When flag is false, this change was written by the other side, so it is only
            // acknowledged by resetting flag and is not converted back.
            if (flag) {
                flag=false;
                // With no rate or an emptied field, the other field is cleared and the rate
                // requested again, and when that response arrives setCurrency converts any amount
                // already typed.
                if (result == null || result.equals("") || s.toString().equals("")) {
                    etCurrencyB.setText("");
                    setCurrency();
                } else {
                    Double amountB = Double.parseDouble("0" + s.toString()) * (Double.parseDouble(result));
                    DecimalFormat df = new DecimalFormat("#.00");
                    etCurrencyB.setText(df.format(amountB));
                    // Moves the cursor to the end of the field the user is typing in.
                    etCurrencyA.setSelection(s.length());
                }
            }else {
                flag=true;
            }
        }
    };

    TextWatcher toWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // This mirrors fromWatcher using toResult, so it converts from B to A and writes into
            // etCurrencyA under the same flag protocol.
            if(flag) {
                flag=false;
                if (toResult == null || toResult.equals("") || s.toString().equals("")) {
                    etCurrencyA.setText("");
                    setCurrencyTwo();
                } else {
                    Double amountA = Double.parseDouble("0" + s.toString()) * (Double.parseDouble(toResult));
                    DecimalFormat df = new DecimalFormat("#.00");
                    etCurrencyA.setText(df.format(amountA));
                    etCurrencyB.setSelection(s.length());
                }
            }else {
                flag=true;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null Intent, as when the picker is left with its back button, changes nothing.
        if (data != null) {
            String name = data.getStringExtra("name");
            String code = data.getStringExtra("code");

            if (requestCode == REQUEST_CODE_A) {
                tvCodeA.setText(code);
                tvNameA.setText("(" + name + ")");
                // Both rates involve code A, so both are refetched.
                setCurrency();
                setCurrencyTwo();
                // Clearing runs both watchers with empty text, and their empty-input branches
                // request the rates again as a side effect.
                setClearEditText();
            } else if (requestCode == REQUEST_CODE_B) {
                tvCodeB.setText(code);
                tvNameB.setText("(" + name + ")");
                // Only the B-to-A rate is requested directly here, and the A-to-B rate is
                // requested when setClearEditText's cleared etCurrencyA reaches fromWatcher's
                // empty-input branch.
                setCurrencyTwo();
                setClearEditText();
            }
        }
    }

    private void setClearEditText() {
        etCurrencyA.setText("");
        etCurrencyB.setText("");
        // Blanks the A-to-B rate so input typed before the new rate arrives is not converted at
        // the previous currency's rate, while toResult is left unchanged.
        result = "";
    }
}
