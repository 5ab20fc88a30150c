/*
 * Shows one line of text at a time and, once started, slides to the next line every three seconds.
 * setDatas builds one single-line TextView per string, and each view keeps its own text and list
 * index for the click callback. startViewAnimator has to be called again after setDatas, because
 * setDatas stops flipping.
 */
package tw.com.obdanor.android.digitalplatform.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 文字輪播：一次一行，每 3 秒由下往上換下一則；點擊回報該則文字與位置
 */
public class TextBannerView extends ViewFlipper {
    private static final int FLIP_INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    private ITextBannerItemClickListener mListener;

    public interface ITextBannerItemClickListener {
        void onItemClick(String text, int position);
    }

    public TextBannerView(Context context) {
        this(context, null);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemOnClickListener(ITextBannerItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Replaces the lines; the first one is shown.
     */
    public void setDatas(List<String> datas) {
        // Flipping is stopped here and not restarted; after an empty list the view shows nothing.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            final String text = datas.get(i);
            // Per-line copies let each click report that line's own position, which equals its
            // index in datas.
            final int position = i;
            TextView textView = new TextView(getContext());
            textView.setText(text);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setOnClickListener(v -> {
                if (mListener != null) mListener.onItemClick(text, position);
            });
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * A single line stays still.
     */
    public void startViewAnimator() {
        // With zero or one line, nothing animates or flips.
        if (getChildCount() < 2) {
            return;
        }
        // The new line comes in from one line-height below while the old one leaves upward by its
        // own height, both over 500 ms.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
        setFlipInterval(FLIP_INTERVAL);
        startFlipping();
    }

    private Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    /**
     * 目前顯示的那則
     */
    public int getPostition() {
        // The index of the shown child, which matches the list index given to setDatas.
        return getDisplayedChild();
    }
}
