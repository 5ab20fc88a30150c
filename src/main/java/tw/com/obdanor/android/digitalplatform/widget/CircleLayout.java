/*
 * Lays its children evenly on a circle inside a square as wide as the view, and turns the circle
 * so that a clicked child comes to the top. angleOf adds each child's share of 360 degrees to
 * mStartAngle. A click animates mStartAngle, and each animation frame requests a layout that reads
 * the new angle.
 */
package tw.com.obdanor.android.digitalplatform.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 圓形選單：子項目平均排在圓周上，正上方為目前項目。點擊其他項目時先轉到正上方，
 * 監聽收到 delay 為 true，待轉動結束再處理。
 */
public class CircleLayout extends ViewGroup {
    private static final long ROTATE_DURATION = 400;

    private OnItemClickListener mListener;
    /** Angle of the first child, in degrees clockwise from the top. */
    private float mStartAngle = 0f;

    public interface OnItemClickListener {
        void onItemClick(View view, boolean delay);
    }

    public CircleLayout(Context context) {
        this(context, null);
    }

    public CircleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(this::onChildClick);
    }

    private float angleOf(int index) {
        return mStartAngle + 360f * index / getChildCount();
    }

    private void onChildClick(View child) {
        // Distance from the top, folded into -180..180.
        float offset = ((angleOf(indexOfChild(child)) % 360f) + 540f) % 360f - 180f;
        // Anything within one degree of the top counts as already selected: there is no turn, and
        // the listener gets delay false.
        if (Math.abs(offset) < 1f) {
            if (mListener != null) mListener.onItemClick(child, false);
            return;
        }
        float from = mStartAngle;
        // Turning by minus the offset takes the shorter way round. For index 3 of 4 at 270
        // degrees, offset is ((270 + 540) % 360) - 180 = -90, so mStartAngle goes from 0 to 90 and
        // the child lands on 360, the top.
        ValueAnimator animator = ValueAnimator.ofFloat(from, from - offset);
        animator.setDuration(ROTATE_DURATION);
        animator.addUpdateListener(a -> {
            mStartAngle = (float) a.getAnimatedValue();
            requestLayout();
        });
        animator.start();
        if (mListener != null) mListener.onItemClick(child, true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        int itemSpec = MeasureSpec.makeMeasureSpec(size / 3, MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(itemSpec, itemSpec);
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int size = r - l;
        float center = size / 2f;
        // A child's center lies a third of the size from the middle, so a child at most a third
        // wide stays inside. For size 900: center 450, radius 300, and a child at 90 degrees is
        // centered at (750, 450).
        float radius = size / 3f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            double angle = Math.toRadians(angleOf(i));
            // Sine for x and minus cosine for y put 0 degrees at the top and make angles grow
            // clockwise, since screen y grows downward.
            int cx = (int) (center + radius * Math.sin(angle));
            int cy = (int) (center - radius * Math.cos(angle));
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            child.layout(cx - w / 2, cy - h / 2, cx - w / 2 + w, cy - h / 2 + h);
        }
    }
}
