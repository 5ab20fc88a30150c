/*
 * Shows each letter a to z as its capital while the stored text stays as typed; the parent class
 * swaps the character at index i of getOriginal for the one at the same index of getReplacement.
 */
package tw.com.obdanor.android.digitalplatform.widget;

import android.text.method.ReplacementTransformationMethod;

/**
 * 小寫字母顯示為大寫；輸入的內容本身不變
 */
public class AllCapTransformationMethod extends ReplacementTransformationMethod {
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
