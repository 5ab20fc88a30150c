/*
 * Wraps a list of NewBillData. getBillData returns that list object itself, and it is null if the
 * list was never assigned.
 */
package tw.com.obdanor.android.digitalplatform.model.home;

import java.util.ArrayList;

public class NewBillDatas {


    private ArrayList<NewBillData> BillData;

    public ArrayList<NewBillData> getBillData() {
        return BillData;
    }
}
