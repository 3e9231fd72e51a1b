/*
 * Collects a written problem and a category, then submits them with the user's stored mobile
 * number through UserTransactionFunction.submitFeedback. Tapping the category row opens a bottom
 * sheet whose choices set both the visible label and the `type` code sent with the request. The
 * send button checks the text and the label before submitting. A non-empty result list opens
 * SuccActivity and closes this screen, and goNext opens FeedBackHistoryActivity.
 */
package com.lanlatro.epark.aq.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.common.AppContext;
import com.lanlatro.epark.aq.function.RequestCallback;
import com.lanlatro.epark.aq.function.UserTransactionFunction;
import com.lanlatro.epark.aq.model.IsBind;

import foundation.base.activity.BaseActivity;
import foundation.util.StringUtil;
import foundation.widget.popview.BottomView;

import java.util.List;

public class FeedbackActivity extends BaseActivity{
    private EditText etFeedback;
    private RelativeLayout feedbackContainer;
    private TextView feedbackType;
    /**
     * A new sheet is assigned on every tap of the category row; the option listeners read this
     * field to dismiss the sheet that is currently shown.
     */
    private BottomView selectError;
    private LinearLayout sendBtn;
    /**
     * Category code sent to the server: "0" matches the cancel choice, and selectBillError sets
     * "1" to "3" for the three categories.
     */
    private String type = "0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("意见反馈");
        setRightTitle("历史记录");
        showBack();
        // Both views go through onClick below; they must already have been assigned by
        // onCreateContentView during super.onCreate.
        feedbackContainer.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
    }

    @Override
    protected void goNext() {
        super.goNext();
        readyGo(FeedBackHistoryActivity.class);
    }

    @Override
    protected View onCreateContentView() {
        View v = inflateContentView(R.layout.activity_feed_back);
        etFeedback = v.findViewById(R.id.etFeedback);
        feedbackContainer = v.findViewById(R.id.feedbackContainer);
        feedbackType = v.findViewById(R.id.feedbackType);
        sendBtn = v.findViewById(R.id.sendBtn);
        return v;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.feedbackContainer:
                selectBillError();
                break;
            case R.id.sendBtn:
                // The description is checked first, then the category. The category check reads
                // the label text, not `type`, so after cancel clears the label, sending is
                // refused.
                String desc = etFeedback.getText().toString().trim();
                String feedType = feedbackType.getText().toString().trim();
                if (StringUtil.isEmpty(desc)) {
                    showToast("请详细描述您的问题!");
                    break;
                }
                if (StringUtil.isEmpty(feedType)) {
                    showToast("请先选择您问题的类型!");
                    break;
                }
                // The mobile number comes from the app preferences at send time, and `type` is
                // read when the request is made, so the latest sheet choice is what gets sent.
                UserTransactionFunction.submitFeedback(mContext,TAG,desc,"", AppContext.getInstance().getAppPref().getUserMobile(),type, new RequestCallback() {
                    @Override
                    public void onResult(boolean isSuccess, Object result, String serviceId) {
                        // The reply can arrive after the screen is destroyed; returning early
                        // keeps the toast and navigation code from running on a dead activity.
                        if (isDestroy) {
                           return;
                        }
                        hideLoading();
                        if (isSuccess) {
                            // On success the result is treated as a list, and only a non-empty
                            // list counts as a completed submission. An empty list shows the
                            // result text as a message.
                            List<IsBind> isBinds = (List<IsBind>) result;
                            if (isBinds == null) {
                                showToast(result.toString());
                            } else if (isBinds.size()>0) {
                                IsBind  mSelectCard = isBinds.get(0);
                                Bundle bundle = new Bundle();
                                bundle.putString("title", "意见反馈");
                                bundle.putString("success", "提交成功");
                                bundle.putString("content","您的意见反馈已提交，我们将在1-2个工作日内尽快处理，请耐心等待，感谢您提出的宝贵建议!");
                                // Passes the title, heading and body text to SuccActivity and
                                // finishes this activity, so pressing back does not return to the
                                // filled form.
                                readyGoThenKill(SuccActivity.class, bundle);
                            } else {
                                showToast(result.toString());
                            }
                        } else {
                            showToast(result.toString());
                        }
                    }
                });
                break;
        }
    }

    /**
     * Builds and shows a fresh bottom sheet on each call. Each option dismisses it and sets the
     * label and the code together so they always match; for example, tv_second gives "建议" with
     * type "2".
     */
    private void selectBillError() {
        selectError = new BottomView(mContext, R.style.BottomScheme, R.layout.layout_select_feedback);
        selectError.setAnimation(R.style.AnimationBottomFade);
        selectError.showBottomView(true);

        selectError.getView().findViewById(R.id.tv_first).setOnClickListener(v -> {
            selectError.dismissBottomView();
            feedbackType.setText("投诉");
            type = "1";
        });
        selectError.getView().findViewById(R.id.tv_second).setOnClickListener(v -> {
            selectError.dismissBottomView();
            feedbackType.setText("建议");
            type = "2";
        });
        selectError.getView().findViewById(R.id.tv_other).setOnClickListener(v -> {
            selectError.dismissBottomView();
            feedbackType.setText("其它");
            type = "3";
        });
        // Cancel resets both the label and the code to empty and "0", so the send check fails
        // until a category is picked again.
        selectError.getView().findViewById(R.id.tv_cancle).setOnClickListener(v -> {
            selectError.dismissBottomView();
            feedbackType.setText("");
            type = "0";
        });
    }

}
