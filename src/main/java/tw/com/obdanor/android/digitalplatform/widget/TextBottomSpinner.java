/*
 * A text view that opens a BottomSpinner sheet when tapped and passes its configuration and
 * selection calls through to that sheet. Each constructor casts the context to an Activity,
 * creates the sheet and hands it a reference back to this view. setReadOnly switches tapping off
 * or back on by removing or restoring the click listener.
 */
package tw.com.obdanor.android.digitalplatform.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class TextBottomSpinner extends AppCompatTextView {
    private BottomSpinner bottomSpinner;
    private Activity mActivity;
    boolean isReadOnly;

    public TextBottomSpinner(Context context) {
        super(context);
        // The cast requires an Activity context; inflating or creating this view with any other
        // Context throws ClassCastException, and the same holds in the other two constructors.
        mActivity = (Activity) context;
        initSpinner();
    }

    /**
     * This constructor, the one used for XML inflation, builds the sheet and its click
     * handler, as do the others. Every delegating method below needs that sheet to exist.
     */
    public TextBottomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mActivity = (Activity) context;
        initSpinner();
    }

    public TextBottomSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mActivity = (Activity) context;
        initSpinner();
    }

    public void dismiss() {
        bottomSpinner.dismiss();
    }

    private void initSpinner() {
        bottomSpinner = new BottomSpinner(mActivity);
        bottomSpinner.setTextBottomSpinner(this);

        // Tapping the text opens the sheet; setReadOnly(false) installs an equivalent listener, so
        // the two must stay in step.
        setOnClickListener((v) -> bottomSpinner.show());
    }

    public void setTitle(String title) {
        bottomSpinner.setTitle(title);
    }

    public void setDataList(List<BottomSpinner.BottomSpinnerItem> bottomSpinnerItem) {
        bottomSpinner.setDataList(bottomSpinnerItem);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        bottomSpinner.setAdapter(adapter);
    }

    public void setItemHeightInDp(int dp) {
        bottomSpinner.setItemHeightInDp(dp);
    }

    public void setNegativeBtn(String text, View.OnClickListener listener) {
        bottomSpinner.setNegativeBtn(text, listener);
    }

    public BottomSpinner.BottomSpinnerItem getSelectionItem() {
        return bottomSpinner.getSelectionItem();
    }

    public void setHasHeader(boolean hasHeader) {
        bottomSpinner.setHasHeader(hasHeader);
    }

    public void setOnItemSelectedListerner(BottomSpinner.OnBottomSpinnerSelectedListerner listerner) {
        bottomSpinner.setOnItemSelectedListerner(listerner);
    }

    public void setDefaultPosition(int i) {
        bottomSpinner.setDefaultPosition(i);
    }

    public void setDefaultItemById(String Id) {
        bottomSpinner.setDefaultItemById(Id);
    }

    public void setDefaultItemByName(String name) {
        bottomSpinner.setDefaultItemByName(name);
    }

    public void cleanSelection(){
        // The visible text is cleared here, separately from the sheet's own selection state.
        setText("");
        bottomSpinner.cleanSelection();
    }

    /**
     * The argument is a boxed Boolean, so passing null throws NullPointerException when it is
     * unboxed into the primitive field.
     */
    public void setReadOnly(Boolean isReadOnly) {
        this.isReadOnly = isReadOnly;
        if (isReadOnly) {
            // Removing the listener leaves the text visible but stops the sheet from opening.
            setOnClickListener(null);
        }else {
            setOnClickListener((v) -> bottomSpinner.show());
        }
    }
}
