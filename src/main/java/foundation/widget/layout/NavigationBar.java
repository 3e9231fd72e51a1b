/*
 * Builds every child view in init and keeps them in fields, so the public setters only change
 * text, drawables, listeners and visibility. The bar is a RelativeLayout holding three 48dp
 * LinearLayout groups: left at the top-left, centre centred in the whole bar, and right aligned to
 * the parent's right. The back view is shared by both registerBack overloads and setLeftImageBar,
 * so the last call wins. The badge lives in the same FrameLayout as the right image, which is why
 * setNotification builds on registerRightImage.
 */
package foundation.widget.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar built in code: a back button and logo on the left, a title with an optional subtitle
 * in the middle, and a text, image or notification button on the right. Parts stay hidden until
 * they are set.
 */
public class NavigationBar extends RelativeLayout {
    /**
     * One TextView serves as a text button, an icon button, or both, through its left compound
     * drawable.
     */
    private TextView mBackView;
    private ImageView mLogoView;
    private TextView mTitleView;
    private TextView mSubTitleView;
    private TextView mRightTitleView;
    /**
     * Holds the right icon and the badge together; the click listener goes on this frame, so its
     * padding is part of the tap area.
     */
    private FrameLayout mRightImageLayout;
    private ImageView mRightImageView;
    /**
     * Red rounded label drawn over the top-right corner of the right icon.
     */
    private TextView mBadgeView;

    public NavigationBar(Context context) {
        super(context);
        init();
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Rounds dp to pixels; 48 at density 2 gives (int) 96.5, which is 96.
     */
    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Shared style for every label: centred, single line, and cut with an ellipsis at the end.
     */
    private TextView text(float sp, int color) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }

    private void init() {
        setBackgroundColor(Color.WHITE);
        // The left, centre and right groups all use this height.
        int height = dp(48);

        LinearLayout left = new LinearLayout(getContext());
        left.setGravity(Gravity.CENTER_VERTICAL);
        mBackView = text(16, 0xff333333);
        mBackView.setPadding(dp(15), 0, dp(15), 0);
        mBackView.setCompoundDrawablePadding(dp(4));
        mBackView.setVisibility(GONE);
        left.addView(mBackView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
        mLogoView = new ImageView(getContext());
        mLogoView.setVisibility(GONE);
        left.addView(mLogoView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
        // With no rule, the RelativeLayout places this group at its top-left.
        addView(left, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));

        LinearLayout center = new LinearLayout(getContext());
        center.setOrientation(LinearLayout.VERTICAL);
        center.setGravity(Gravity.CENTER);
        mTitleView = text(18, 0xff333333);
        mTitleView.setCompoundDrawablePadding(dp(4));
        // A 200dp cap makes a long title end in an ellipsis instead of growing without limit.
        mTitleView.setMaxWidth(dp(200));
        center.addView(mTitleView);
        mSubTitleView = text(12, 0xff888888);
        mSubTitleView.setVisibility(GONE);
        center.addView(mSubTitleView);
        LayoutParams centerParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        // Centred on the whole bar rather than on the space between the side groups, so the title
        // does not shift when the side buttons change width.
        centerParams.addRule(CENTER_IN_PARENT);
        addView(center, centerParams);

        LinearLayout right = new LinearLayout(getContext());
        right.setGravity(Gravity.CENTER_VERTICAL);
        mRightTitleView = text(15, 0xff333333);
        mRightTitleView.setPadding(dp(15), 0, dp(15), 0);
        mRightTitleView.setVisibility(GONE);
        right.addView(mRightTitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
        mRightImageLayout = new FrameLayout(getContext());
        mRightImageLayout.setPadding(dp(12), 0, dp(12), 0);
        mRightImageLayout.setVisibility(GONE);
        mRightImageView = new ImageView(getContext());
        mRightImageLayout.addView(mRightImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mBadgeView = text(9, Color.WHITE);
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(Color.RED);
        // With a 16dp height and a 16dp minimum width, an 8dp radius makes a single digit a circle
        // and longer counts a pill.
        badge.setCornerRadius(dp(8));
        mBadgeView.setBackground(badge);
        mBadgeView.setMinWidth(dp(16));
        mBadgeView.setVisibility(GONE);
        mRightImageLayout.addView(mBadgeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                dp(16), Gravity.TOP | Gravity.RIGHT));
        right.addView(mRightImageLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
        LayoutParams rightParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(right, rightParams);
    }

    /**
     * Shows a "<" back button.
     */
    public void registerBack(OnClickListener listener) {
        mBackView.setText("<");
        // Clears any icon left by an earlier icon-style call, so only the "<" text shows.
        mBackView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mBackView.setOnClickListener(listener);
        mBackView.setVisibility(VISIBLE);
    }

    /**
     * Shows a back button with a string resource as its text, or any other resource as its icon.
     */
    public void registerBack(int resId, OnClickListener listener) {
        // Decides by resource type: R.string.back becomes the label and a drawable becomes a left
        // icon. An invalid id makes getResourceTypeName throw Resources.NotFoundException.
        if ("string".equals(getResources().getResourceTypeName(resId))) {
            mBackView.setText(resId);
            mBackView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            // Clears the text so that only the icon shows.
            mBackView.setText("");
            mBackView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        }
        mBackView.setOnClickListener(listener);
        mBackView.setVisibility(VISIBLE);
    }

    public void setLeftImageBar(Drawable drawable, String text, OnClickListener listener) {
        mBackView.setText(text);
        // setCompoundDrawables draws with the bounds as given, and empty bounds would draw
        // nothing, so they are set to the intrinsic size. Bounds already set by the caller are
        // kept.
        if (drawable != null && drawable.getBounds().isEmpty()) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        // A null drawable removes any left icon.
        mBackView.setCompoundDrawables(drawable, null, null, null);
        mBackView.setOnClickListener(listener);
        mBackView.setVisibility(VISIBLE);
    }

    /**
     * A null title removes the right title.
     */
    public void registerRightTitle(String title, OnClickListener listener) {
        mRightTitleView.setText(title);
        mRightTitleView.setOnClickListener(listener);
        // Only null hides it; an empty string keeps a visible but blank button with its listener.
        mRightTitleView.setVisibility(title == null ? GONE : VISIBLE);
    }

    public void registerRightImage(int resId, OnClickListener listener) {
        mRightImageView.setImageResource(resId);
        // Hides the badge, so switching from setNotification to a plain icon leaves no stale
        // count.
        mBadgeView.setVisibility(GONE);
        mRightImageLayout.setOnClickListener(listener);
        mRightImageLayout.setVisibility(VISIBLE);
    }

    /**
     * A right icon with a red count badge; a count of 0 or less hides the badge.
     */
    public void setNotification(int iconRes, int count, OnClickListener listener) {
        // Must run first because it hides the badge; the badge's own visibility is set afterwards.
        // A count of 150 shows "99+", and 0 leaves it hidden.
        registerRightImage(iconRes, listener);
        mBadgeView.setText(count > 99 ? "99+" : String.valueOf(count));
        mBadgeView.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public void setSubTitle(String subTitle) {
        mSubTitleView.setText(subTitle);
        // Both null and "" hide the subtitle, so the title stays centred alone.
        mSubTitleView.setVisibility(TextUtils.isEmpty(subTitle) ? GONE : VISIBLE);
    }

    /**
     * Sets the title with an icon on its right; tapping the title calls the listener.
     */
    public void setTitleDrawRight(String title, int resId, OnClickListener listener) {
        mTitleView.setText(title);
        // Replaces all of the title's compound drawables with just the right one; a resId of 0
        // removes the icon.
        mTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        // The listener stays after later setTitle calls, since setTitle changes only the text.
        mTitleView.setOnClickListener(listener);
    }

    public void showLogo(int resId) {
        // The logo sits right after the back view in the left group, whether or not the back view
        // is shown.
        mLogoView.setImageResource(resId);
        mLogoView.setVisibility(VISIBLE);
    }
}
