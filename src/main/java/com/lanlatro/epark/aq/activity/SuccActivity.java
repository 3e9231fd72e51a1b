/*
 * Shows a result screen built from the "title", "success" and "content" intent extras, such as
 * those StopReportingActivity sends. The close button finishes the screen. When the title is
 * "账单有误", it first posts the "bill_succsss" notification so that listeners can react.
 */
package com.lanlatro.epark.aq.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;

import foundation.base.activity.BaseActivity;
import foundation.notification.NotificationCenter;

public class SuccActivity extends BaseActivity {
    private ImageView ivSuccess;
    private TextView tvSuccess;
    private TextView tvContent;
    private Button closeBtn;
    /**
     * Kept as a field because onClick compares it.
     */
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
      title = getIntent().getStringExtra("title");
        String success = getIntent().getStringExtra("success");
        String content = getIntent().getStringExtra("content");

        setTitle(title);
        showBack();

        tvSuccess.setText(success);
        tvContent.setText(content);

        closeBtn.setOnClickListener(this);
    }

    @Override
    protected View onCreateContentView() {
        View v = inflateContentView(R.layout.activity_success);
        ivSuccess = v.findViewById(R.id.iv_success);
        tvSuccess = v.findViewById(R.id.tv_success);
        tvContent = v.findViewById(R.id.tv_content);
        closeBtn = v.findViewById(R.id.close_btn);
        return v;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.close_btn:
                // Only this exact title posts the notification; any other title just closes.
                if (title.equals("账单有误")){
                    NotificationCenter.defaultCenter.postNotification("bill_succsss");
                }
                finish();
                break;
        }
    }
}
