/*
 * Clips everything ImageView draws to a rounded rectangle the size of the view. The path is
 * rebuilt on every draw, so a change of size needs no extra handling.
 */
package foundation.widget.round;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that clips its content to rounded corners (5dp).
 */
public class RoundImageView1 extends ImageView {
    private Path path = new Path();
    private RectF rect = new RectF();

    public RoundImageView1(Context context) {
        super(context);
    }

    public RoundImageView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 5 dp in px; at a density of 3.0 the corner radius is 15 px.
        float radius = 5 * getResources().getDisplayMetrics().density;
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // save and restore bracket the clip so it does not reach what the canvas draws after this
        // view; the image must be drawn between them.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
