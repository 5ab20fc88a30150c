/*
 * Result with one flag; isListOpen returns false when the field was never set.
 */
package tw.com.obdanor.android.digitalplatform.model.mid;

public class GetSignMainListStatusData {

    private boolean IsListOpen;

    public boolean isListOpen() {
        return IsListOpen;
    }
}
