/*
 * Swaps between the children declared in XML and a single status view. showStatus first undoes any
 * earlier status through showContent, then sets every visible child to GONE, records it in mHidden
 * and adds the status view centered on top. showContent removes that view and shows again only the
 * children it hid. The text-based status views get the retry listener; the loading spinner does
 * not.
 */
package foundation.widget.staus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the content views given in XML and can show an empty, loading or no-network view in their
 * place. showContent() brings the content back.
 */
public class StatusView extends FrameLayout {
    private View mStatusView;
    /**
     * Children that this view itself set to GONE; showContent restores exactly these, so children
     * hidden for other reasons stay hidden.
     */
    private List<View> mHidden = new ArrayList<>();
    private View.OnClickListener mOnRetryClickListener;

    public StatusView(Context context) {
        super(context);
    }

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        this.mOnRetryClickListener = listener;
    }

    /**
     * Shows the given view in place of the content. It is added to this view, so its children can
     * be found with findViewById.
     */
    public void showEmpty(View view) {
        showStatus(view, true);
    }

    public void showEmpty() {
        showStatus(textView("暂无数据"), true);
    }

    public void showLoading() {
        ProgressBar progressBar = new ProgressBar(getContext());
        showStatus(progressBar, false);
    }

    public void showNoNetwork() {
        showStatus(textView("网络不可用，点击重试"), true);
    }

    public void showContent() {
        if (mStatusView != null) {
            removeView(mStatusView);
            mStatusView = null;
        }
        for (View child : mHidden) {
            child.setVisibility(View.VISIBLE);
        }
        mHidden.clear();
    }

    private TextView textView(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private void showStatus(View view, boolean retry) {
        // Clears the earlier status first. Otherwise the old status view would count as a visible
        // child and be hidden and kept rather than removed.
        showContent();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                child.setVisibility(View.GONE);
                mHidden.add(child);
            }
        }
        // The listener is read at show time, so setOnRetryClickListener must come before the
        // status is shown for it to apply.
        if (retry && mOnRetryClickListener != null) {
            view.setOnClickListener(mOnRetryClickListener);
        }
        // A view passed to showEmpty may already sit in another parent, and addView throws for a
        // child that already has one.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // The spinner keeps its own size in the center, while text views fill the frame so a tap
        // anywhere on them reaches the retry listener.
        int size = view instanceof ProgressBar ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT;
        addView(view, new LayoutParams(size, size, Gravity.CENTER));
        mStatusView = view;
    }
}
