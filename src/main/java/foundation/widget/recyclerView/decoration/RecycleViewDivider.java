/*
 * Reserves room for the divider in getItemOffsets and paints the drawable into that room in
 * onDraw. Both use size(), which is the intrinsic height for HORIZONTAL and the intrinsic width
 * otherwise. Every child, the last one included, gets both the offset and a divider.
 * ItemDecoration.onDraw runs before the children draw, so the line sits beneath the items.
 */
package foundation.widget.recyclerView.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a drawable as the divider between items. HORIZONTAL draws a line below each item (for a
 * vertical list); VERTICAL draws a line to the right of each item.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private Drawable mDivider;
    private int mOrientation;

    public RecycleViewDivider(Context context, int orientation, int drawableId) {
        this.mOrientation = orientation;
        this.mDivider = ContextCompat.getDrawable(context, drawableId);
    }

    private int size() {
        return mOrientation == LinearLayoutManager.HORIZONTAL
                ? Math.max(mDivider.getIntrinsicHeight(), 1) : Math.max(mDivider.getIntrinsicWidth(), 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, 0, size());
        } else {
            outRect.set(0, 0, size(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                // Starts past the child's bottom margin, because the decoration inset lies outside
                // the margins; the line fills exactly the gap that getItemOffsets added.
                int top = child.getBottom() + lp.bottomMargin;
                // Spans the parent's width inside its left and right padding, whatever the child's
                // own width.
                mDivider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size());
            } else {
                // For the vertical line the same rule applies sideways: it starts past the right
                // margin and spans the parent's padded height.
                int left = child.getRight() + lp.rightMargin;
                mDivider.setBounds(left, parent.getPaddingTop(), left + size(), parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }
}
