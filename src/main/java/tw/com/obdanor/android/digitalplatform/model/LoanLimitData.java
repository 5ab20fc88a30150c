/*
 * Wraps a list of LoanLimit entries; the getter returns null if the list was never assigned.
 */
package tw.com.obdanor.android.digitalplatform.model;

import java.util.ArrayList;

public class LoanLimitData {
    private ArrayList<LoanLimit> LoanLimitData;

    public ArrayList<LoanLimit> getLoanLimitData() {
        return LoanLimitData;
    }
}
