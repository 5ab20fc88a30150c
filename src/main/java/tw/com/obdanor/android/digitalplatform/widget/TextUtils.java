/*
 * Static string helpers: null-to-empty conversion, compact thousands formatting for integers, and
 * EditText setup that rejects single typed spaces, applies an all-caps transformation and cuts
 * input to a maximum length.
 */
package tw.com.obdanor.android.digitalplatform.widget;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class TextUtils {

    public static String StrNotNull(String str) {
        if (str == null) {
            return "";
        }
        return str;
    }
    /**
     * 以千(K)為單位，保留小數點一位，無條件捨去
     **/
    public static String NumUnitK(int price) {
        // Values below 1000, including negatives, are returned unchanged; values of 100000 and
        // above use integer division, so 123456 becomes "123K" and 1234567 becomes "1,234K".
        if (price < 1000) {
            // 一千以內的數字
            return Integer.toString(price);
        } else if (price >= 1000 && price < 100000) {
            // 一千~十萬以下
            DecimalFormat format = new DecimalFormat("##0.0");
            // Truncates rather than rounds: 1999 gives 1.999, shown as "1.9K", and 99999 gives
            // "99.9K".
            format.setRoundingMode(RoundingMode.DOWN);
            return format.format(price / 1000.0) + "K";
        }
        // 十萬以上
        return new DecimalFormat("#,###").format(price / 1000) + "K";
    }

    public static void setEditTextInputSpace(EditText editText, final int maxLength) {
        editText.setTransformationMethod(new AllCapTransformationMethod());
        // setFilters replaces any filters already on the field, including a length filter set in
        // XML.
        editText.setFilters(new InputFilter[] {
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                               int dend) {
                        // Only input that is exactly one space is dropped; pasted text that
                        // contains spaces among other characters passes through whole.
                        if (source.equals(" ")) {
                            return "";
                        }

                        return source;
                    }
                } });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Deletes the character at index maxLength until the text fits; pasting 12
                // characters with maxLength 10 takes two deletions, and the watcher's re-entry
                // finds nothing left to trim.
                while (s.length() > maxLength) {
                    s.delete(maxLength, maxLength+1);
                }

            }
        });
    }

    public static void setEditTextInputSpace(EditText editText) {
        // The default limit is 10 characters.
        setEditTextInputSpace(editText, 10);
    }


}
