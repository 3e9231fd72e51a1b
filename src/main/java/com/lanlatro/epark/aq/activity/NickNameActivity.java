/*
 * Edits the nickname and hands it back through a notification rather than saving it here. The
 * current value arrives as the "nikename" extra, and goNext validates the text and posts it.
 */
package com.lanlatro.epark.aq.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.lanlatro.epark.aq.R;

import foundation.base.activity.BaseActivity;
import foundation.notification.NotificationCenter;
import foundation.util.StringUtil;

public class NickNameActivity extends BaseActivity {
    private EditText etNickName;
    private ImageButton clearNickName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("昵称");
        setRightTitle("保存");
        showBack();
        String nikename = getIntent().getStringExtra("nikename");
        clearNickName.setOnClickListener(this);
        etNickName.setHint("请输入昵称");
        if (!StringUtil.isEmpty(nikename)) {
            etNickName.setText(nikename);
            // Puts the cursor after the prefilled name so typing appends to it.
            etNickName.setSelection(nikename.length());
        }
    }

    @Override
    protected void goNext() {
        super.goNext();
        String nickName = etNickName.getText().toString();
        // An empty entry keeps the screen open with a toast. Otherwise the text is posted under
        // "user_nickname" for whichever listener stores it, and the screen closes.
        if (StringUtil.isEmpty(nickName)) {
            showToast("昵称不能为空！");
            return;
        }
        NotificationCenter.defaultCenter.postNotification("user_nickname", nickName);
        finish();
    }

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_nick_name);
        etNickName = (EditText) view.findViewById(R.id.etNickName);
        clearNickName = (ImageButton) view.findViewById(R.id.clearNickName);
        return view;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.clearNickName://清空输入
                etNickName.setText("");
                etNickName.setHint("请输入昵称");
                break;
        }
    }
}
