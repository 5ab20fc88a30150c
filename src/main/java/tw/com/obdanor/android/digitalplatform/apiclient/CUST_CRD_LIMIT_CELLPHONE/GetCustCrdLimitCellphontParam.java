/*
 * Request input with one cell phone string, public and also settable.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.CUST_CRD_LIMIT_CELLPHONE;

public class GetCustCrdLimitCellphontParam {

    public String CELL_PHONE;

    public void setCELL_PHONE(String CELL_PHONE) {
        this.CELL_PHONE = CELL_PHONE;
    }
}
