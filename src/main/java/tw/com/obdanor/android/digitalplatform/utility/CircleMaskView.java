/*
 * Draws a translucent layer over its whole area with one circular hole, which setCircle places
 * around a target view, and reports whether a point falls inside that hole.
 */
package tw.com.obdanor.android.digitalplatform.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 引導遮罩：半透明蓋住整個畫面，只留一個圓形缺口露出要介紹的元件
 */
public class CircleMaskView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    /**
     * All zero until setCircle runs, so the first draw shows no hole.
     */
    private float mCenterX, mCenterY, mRadius;

    public CircleMaskView(Context context) {
        this(context, null);
    }

    public CircleMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#99000000"));
    }

    /**
     * Opens the hole around target, in this view's coordinates.
     */
    public void setCircle(View target) {
        int[] targetPos = new int[2];
        int[] maskPos = new int[2];
        target.getLocationInWindow(targetPos);
        getLocationInWindow(maskPos);
        // Both positions are in window coordinates, so their difference is the target's offset
        // inside this view. A target 80 by 40 at (100, 300) over a mask at (0, 50) gives centre
        // (140, 270) and radius 60.
        mCenterX = targetPos[0] - maskPos[0] + target.getWidth() / 2f;
        mCenterY = targetPos[1] - maskPos[1] + target.getHeight() / 2f;
        mRadius = Math.max(target.getWidth(), target.getHeight()) * 0.75f;
        invalidate();
    }

    public boolean isInCircle(float x, float y) {
        float dx = x - mCenterX;
        float dy = y - mCenterY;
        // Points exactly on the rim count as inside.
        return dx * dx + dy * dy <= mRadius * mRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPath.reset();
        // EVEN_ODD leaves the area covered by both the rectangle and the circle unfilled, which is
        // what cuts the hole.
        mPath.setFillType(Path.FillType.EVEN_ODD);
        mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mPath.addCircle(mCenterX, mCenterY, mRadius, Path.Direction.CW);
        canvas.drawPath(mPath, mPaint);
    }
}
