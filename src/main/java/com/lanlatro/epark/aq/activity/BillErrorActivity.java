/*
 * Collects a bill error report for the TraceEX passed in the intent and submits it. Tapping the
 * error label opens a bottom sheet whose options write a fixed label into mErrorInfo; on submit
 * that label is mapped back to an error type code, the description is checked, and
 * UserTransactionFunction.submitErrorInfo is called with the customer id from app preferences and
 * the trace's object type and id. A successful reply with at least one item moves on to
 * SuccActivity. The label text is the only state linking the sheet to the submit step.
 */
package com.lanlatro.epark.aq.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.common.AppContext;
import com.lanlatro.epark.aq.function.RequestCallback;
import com.lanlatro.epark.aq.function.UserTransactionFunction;
import com.lanlatro.epark.aq.model.IsBind;
import com.lanlatro.epark.aq.model.TraceEX;
import com.lanlatro.epark.aq.tool.Utils;

import foundation.base.activity.BaseActivity;
import foundation.util.StringUtil;
import foundation.widget.popview.BottomView;

import java.util.List;

/**
 * 账单有误
 */
public class BillErrorActivity extends BaseActivity {

    private TextView mErrorInfo;//错误提示信息
    private ImageView mDown;//向下图标
    private EditText mErrorTxt;  //错误情况内容
    private LinearLayout mSendBtn;//提交按钮
    private BottomView selectError;//选择错误选项
    private TraceEX trace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("账单有误");
        showBack();
        // The trace is read only on submit, where its trade object type and id identify the bill
        // being reported.
        trace = (TraceEX) getIntent().getSerializableExtra("TraceEX");
        mErrorInfo.setOnClickListener(this);
        mSendBtn.setOnClickListener(this);
    }

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_bill_error);
        mErrorInfo = (TextView) view.findViewById(R.id.sp_bill_error);
        mDown = (ImageView) view.findViewById(R.id.iv_down);
        mErrorTxt = (EditText) view.findViewById(R.id.et_error_content);
        mSendBtn = (LinearLayout) view.findViewById(R.id.sendBtn);
        return view;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.sp_bill_error:
                selectBillError(true);
                break;
            case R.id.sendBtn:
                // The label is matched against the exact strings written in selectBillError, so
                // both places must change together; for example "重复扣费" becomes type "4", and an
                // empty label after cancel becomes "0".
                String errorInfo = mErrorInfo.getText().toString().trim();
                String errorContent = mErrorTxt.getText().toString().trim();
                String errorType;
                if ("入场时间不对".equals(errorInfo)) {
                    errorType = "1";
                } else if ("出场时间不对".equals(errorInfo)) {
                    errorType = "2";
                } else if ("收费金额不准确".equals(errorInfo)) {
                    errorType = "3";
                } else if ("重复扣费".equals(errorInfo)) {
                    errorType = "4";
                } else if ("其它错误".equals(errorInfo)) {
                    errorType = "5";
                } else {
                    errorType = "0";
                }
                //点击提交按钮 不能为空，内容不能为空
                if (errorType.equals("0")) {
                    showToast("请选择错误问题");
                } else if (StringUtil.isEmpty(errorContent)) {
                    showToast("请填写具体错误信息");
                } else {
                    //提交账单错误信息
                    UserTransactionFunction.submitErrorInfo(mContext, TAG, AppContext.getInstance().getAppPref().getUserInfo().getCust_id(),
                            trace.getTrade_obj_type(), trace.getTrade_obj_id(), errorType, Utils.filteringText(errorContent), new RequestCallback() {
                                @Override
                                public void onResult(boolean succ, Object result, String serviceId) {
                                    // Replies that arrive after the activity is destroyed are
                                    // dropped before any view is touched.
                                    if (isDestroy) return;
                                    hideLoading();
                                    if (succ) {
                                        List<IsBind> mList = (List<IsBind>) result;
                                        // A null list and an empty list both show result as text;
                                        // only a list with at least one item counts as success.
                                        if (mList == null) {
                                            showToast(result.toString());
                                        } else {
                                            if (mList.size() > 0) {
                                                IsBind isBind = mList.get(0);
                                                Bundle bundle = new Bundle();
                                                bundle.putString("title", "账单有误");
                                                bundle.putString("success", "提交成功");
                                                bundle.putString("content", "您的账单有误反馈已提交，我们将立即安排工作人员对您的信息进行核实。" +
                                                        "如有相应的金额损失，我们将返还给您。");
                                                // Success leads to SuccActivity with fixed title,
                                                // status and message strings, using readyGoThenKill
                                                // rather than the readyGo used on the detail screen.
                                                readyGoThenKill(SuccActivity.class, bundle);
                                            } else {
                                                showToast(result.toString());
                                            }
                                        }
                                    } else {
                                        showToast(result.toString());
                                    }
                                }
                            });
                }
                break;
        }
    }

    /**
     * 选择账单错误
     */
    private void selectBillError(boolean lastUpdate) {
        // A new BottomView is built on every tap, and each option dismisses the sheet before
        // writing its label.
        selectError = new BottomView(mContext, R.style.BottomScheme, R.layout.layout_select_bill_error);
        selectError.setAnimation(R.style.AnimationBottomFade);
        selectError.showBottomView(true);
        selectError.getView().findViewById(R.id.tv_in_time).setOnClickListener(view -> {
            selectError.dismissBottomView();
            mErrorInfo.setText("入场时间不对");
        });
        selectError.getView().findViewById(R.id.tv_out_time).setOnClickListener(view -> {
            selectError.dismissBottomView();
            mErrorInfo.setText("出场时间不对");
        });
        selectError.getView().findViewById(R.id.tv_money).setOnClickListener(view -> {
            selectError.dismissBottomView();
            mErrorInfo.setText("收费金额不准确");
        });
        selectError.getView().findViewById(R.id.tv_cf_money).setOnClickListener(view -> {
            selectError.dismissBottomView();
            mErrorInfo.setText("重复扣费");
        });
        selectError.getView().findViewById(R.id.tv_other).setOnClickListener(view -> {
            selectError.dismissBottomView();
            mErrorInfo.setText("其它错误");
        });
        // Cancel clears the label, so a later submit maps it to type "0" and asks the user to
        // choose again.
        selectError.getView().findViewById(R.id.tv_cancle).setOnClickListener(view -> {
            selectError.dismissBottomView();
            mErrorInfo.setText("");
        });

    }

}
