// Stand-in for SmartRefreshLayout 1.1.x (not served): the classic footer; the stand-in draws none.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class ClassicsFooter implements RefreshFooter {
    public ClassicsFooter(Context context) {
    }

    public ClassicsFooter setDrawableSize(float dp) {
        return this;
    }
}
