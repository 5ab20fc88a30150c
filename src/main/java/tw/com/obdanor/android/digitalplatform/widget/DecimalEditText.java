/*
 * An edit field that regroups whole numbers with thousands separators after every change, through
 * its own TextWatcher. The watcher rewrites the text only when grouping would change it, which
 * keeps its own setText call from repeating without end.
 */
package tw.com.obdanor.android.digitalplatform.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 金額輸入欄：輸入時加上千分位 (例: 35000 顯示為 35,000)。讀取時以 FormatUtil.cleanDecimalFormat 去除逗號。
 */
public class DecimalEditText extends AppCompatEditText {

    public DecimalEditText(Context context) {
        this(context, null);
    }

    public DecimalEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public DecimalEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String digits = FormatUtil.cleanDecimalFormat(s.toString());
                // Only whole numbers are grouped; anything else is left as typed.
                if (!digits.matches("\\d+")) {
                    return;
                }
                String formatted = FormatUtil.toDecimalFormat(digits, false);
                // Typing 35000 gives formatted 35,000, which differs and is set. On the second
                // pass the text is already 35,000, so nothing is set.
                if (!formatted.equals(s.toString())) {
                    // setText calls this watcher again, which then finds nothing to change.
                    setText(formatted);
                    // The cursor goes after the last character, also when the edit was made in the
                    // middle of the number.
                    setSelection(formatted.length());
                }
            }
        });
    }
}
