/*
 * Colors a clickable span's text a fixed blue and underlines it; each subclass supplies onClick,
 * which ClickableSpan leaves abstract.
 */
package tw.com.obdanor.android.digitalplatform.widget;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * 文字中可點擊的連結 (例: 客服電話)，以藍色底線顯示；點擊動作由使用處實作 onClick
 */
public abstract class CustClickSapn extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#2F80ED"));
        ds.setUnderlineText(true);
    }
}
