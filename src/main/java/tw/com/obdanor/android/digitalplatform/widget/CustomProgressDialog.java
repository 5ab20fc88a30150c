/*
 * A dialog that spins its one image around its own center while it is showing, and that the user
 * cannot dismiss. The spin is started in onStart and cleared in onStop.
 */
package tw.com.obdanor.android.digitalplatform.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import tw.com.obdanor.android.digitalplatform.databinding.DialogCustomProgressBinding;

/**
 * 讀取中提示：置中旋轉的圖示，不可取消
 */
public class CustomProgressDialog extends Dialog {
    /**
     * Field initializers run after Dialog's constructor returns, so getLayoutInflater already has
     * the context here.
     */
    private final DialogCustomProgressBinding binding = DialogCustomProgressBinding.inflate(getLayoutInflater());

    public CustomProgressDialog(Context context) {
        super(context);
        setContentView(binding.getRoot());
        // Back presses and outside touches are ignored, so the caller has to dismiss the dialog.
        setCancelable(false);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onStart() {
        super.onStart();
        RotateAnimation rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        // One full turn per second at constant speed, repeated until it is cleared.
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        binding.ivCustomProgress.startAnimation(rotate);
    }

    @Override
    protected void onStop() {
        binding.ivCustomProgress.clearAnimation();
        super.onStop();
    }
}
