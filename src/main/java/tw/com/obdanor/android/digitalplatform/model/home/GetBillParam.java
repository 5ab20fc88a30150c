/*
 * Request values for a bill lookup: two strings set one at a time, with no getter in this class to
 * read them back.
 */
package tw.com.obdanor.android.digitalplatform.model.home;

public class GetBillParam {

    private String ID;
    private String MemberNo;

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setMemberNo(String memberNo) {
        MemberNo = memberNo;
    }
}
