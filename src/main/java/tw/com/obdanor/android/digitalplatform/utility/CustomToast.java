/*
 * Shows a centered toast whose content is the inflated toast_view layout, with the message placed
 * in its text view. The two methods that take a context store it weakly in a static field. They
 * then pass a short or long duration to show(String, int), which reads that field, builds the
 * toast and shows it.
 */
package tw.com.obdanor.android.digitalplatform.utility;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;

import tw.com.obdanor.android.digitalplatform.R;

public class CustomToast
{
    /**
     * Weakly holds the last context passed to show(Context, String) or long_show; show(String, int) reads
     * it, so one of those must run first.
     */
    private static WeakReference<Context> mContext;
    public static void show(Context context, String msg)
    {
        mContext = new WeakReference<>(context);
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void long_show(Context context, String msg)
    {
        mContext = new WeakReference<>(context);
        show(msg, Toast.LENGTH_LONG);
    }

    @SuppressLint("ShowToast")
    public static void show(String msg, int duration)
    {
        // Returns without showing anything if no context was ever stored or the stored one has
        // been garbage-collected.
        Context context = mContext != null ? mContext.get() : null;
        if (context == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // The context is cast to Activity to find the parent view group, so a context that is not
        // an Activity throws ClassCastException here.
        View customToastRoot = inflater.inflate(R.layout.toast_view, (ViewGroup) ((Activity) context).findViewById(R.id.toast_layoutt));

        TextView text = (TextView) customToastRoot.findViewById(R.id.text);
        text.setText(msg);

        // The text passed here is not displayed, because setView below replaces the toast's
        // default view with the inflated layout.
        Toast customToast = Toast.makeText(context, "Toast置中顯示", duration);
        customToast.setGravity(Gravity.CENTER, 0, 0);
        customToast.setView(customToastRoot);
        customToastRoot.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {

            }

            @Override
            public void onViewDetachedFromWindow(View view) {

            }
        });
        customToast.show();
    }
}
