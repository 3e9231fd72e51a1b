/*
 * Shows a QR code of SeverUrl.DOWNLOAD_QRCODE_URL, generated once in onCreate.
 */
package com.lanlatro.epark.aq.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.api.SeverUrl;
import com.lanlatro.epark.aq.tool.ZXingUtils;

import foundation.base.activity.BaseActivity;
import foundation.util.DimensUtils;

public class QrcodeActivity extends BaseActivity {

    private ImageView ivQrcode;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTitle("下载二维码");
        showBack();

        // The image is 180 dp square, converted to pixels for the current screen density, and it
        // is generated on the calling thread during onCreate.
        Bitmap qrImage = ZXingUtils.createQRImage(SeverUrl.DOWNLOAD_QRCODE_URL, DimensUtils.dip2px(this, 180.0F), DimensUtils.dip2px(this, 180.0F),
                null, "");
        ivQrcode.setImageBitmap(qrImage);
    }

    @Override
    protected View onCreateContentView() {
        View rootView = inflateContentView(R.layout.activity_qrcode);
        ivQrcode = (ImageView) rootView.findViewById(R.id.ivQrcode);
        return rootView;
    }
}
