/*
 * Read-only proxy pay status: a REG_COUNT plus a REG_LIST of RegContract entries, each with three
 * string fields.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.APP_ACCT_BIND.CUST_PROXY_PAY_STATUS;

import tw.com.obdanor.android.chaileasecore.utility.common.CFCStringUtility;

public class CUST_PROXY_PAY_STATUSData {
    private int REG_COUNT;
    private RegContract[] REG_LIST;

    public static class RegContract {
        private String CNTRT_NO;
        private String CUST_ID;
        private String MBR_ID;

        public String getMBR_ID() {
            return CFCStringUtility.getNotNullString(this.MBR_ID);
        }

        public String getCNTRT_NO() {
            return CFCStringUtility.getNotNullString(this.CNTRT_NO);
        }

        public String getCUST_ID() {
            return CFCStringUtility.getNotNullString(this.CUST_ID);
        }
    }

    /**
     * Stored separately and not computed from REG_LIST, so it need not match getREG_LIST().length.
     */
    public int getREG_COUNT() {
        return this.REG_COUNT;
    }

    public RegContract[] getREG_LIST() {
        RegContract[] regContractArr = this.REG_LIST;
        // A null list becomes a new empty array; otherwise the stored array itself is returned,
        // not a copy.
        return regContractArr == null ? new RegContract[0] : regContractArr;
    }
}
