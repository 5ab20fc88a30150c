/*
 * Gathers the fields of a request as strings: five input flags, company identity and founding
 * date, contact details, location, amounts, loan categories, memo, consulting item and email.
 * Setters store values unchanged, including null, and getters hand them back through the project's
 * own widget TextUtils.StrNotNull, not android.text.TextUtils. Numbers and dates stay text, so
 * this class does no parsing, range check or format check, and any validation has to happen before
 * the setters are called or after the getters return.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.CreateCase;

import tw.com.obdanor.android.digitalplatform.widget.TextUtils;

public class CreateCaseParam {

    /**
     * INPUT_PAGE : 1
     * INPUT_FORM : 2
     * INPUT_WEB : 3
     * INPUT_KEY : 4
     * INPUT_MOBILE : 5
     * COMPANY_NO : string V  (統一編號)
     * COMPANY_NME : string V  (公司名稱)
     * COMPANY_DATE : 20220101  (公司成立日)
     * CONTACT_PERSON : string V   (聯絡人)
     * CONTACT_NUMBER : string V   (聯絡人電話)
     * CITY : string V  (city)
     * AREA : string V  (area)
     * APPLY_DISPATCH_AMT : 2000 string  (徵信金額)
     * LOAN_TYPE : string (貸款類別)
     * LOAN_DETAIL_TYPE : string (貸款明細類別)
     * MEMO : string V (Memo)
     * CONSULTING_PROJECT : string V (諮詢項目)
     * EMAIL : string  (客戶Email)
     * APPLY_OFFICIAL_AMT : 3000string  (核准金額)
     */
    private String INPUT_PAGE;
    /**
     * The INPUT_ fields are independent strings; setting one does not clear or change another.
     */
    private String INPUT_FORM;
    private String INPUT_WEB;
    private String INPUT_KEY;
    private String INPUT_MOBILE;
    private String COMPANY_NO;
    private String COMPANY_NME;
    /**
     * Plain string: a value such as 20220101 is stored and returned character for character, with
     * no date parsing.
     */
    private String COMPANY_DATE;
    private String CONTACT_PERSON;
    private String CONTACT_NUMBER;
    private String CITY;
    private String AREA;
    /**
     * Amount kept as text, so "2000" and a non-numeric value are accepted alike; arithmetic needs
     * explicit parsing by the caller.
     */
    private String APPLY_DISPATCH_AMT;
    private String LOAN_TYPE;
    private String LOAN_DETAIL_TYPE;
    private String MEMO;
    private String CONSULTING_PROJECT;
    private String EMAIL;
    private String APPLY_OFFICIAL_AMT;

    public String getINPUT_PAGE() {
        // Every getter in this class wraps its field in the same StrNotNull call, so a new field
        // should follow that pattern to match the others.
        return TextUtils.StrNotNull(INPUT_PAGE);
    }

    /**
     * Every setter assigns with no trimming or validation, so a null or blank argument replaces
     * any earlier value.
     */
    public void setINPUT_PAGE(String INPUT_PAGE) {
        this.INPUT_PAGE = INPUT_PAGE;
    }

    public String getINPUT_FORM() {
        return TextUtils.StrNotNull(INPUT_FORM);
    }

    public void setINPUT_FORM(String INPUT_FORM) {
        this.INPUT_FORM = INPUT_FORM;
    }

    public String getINPUT_WEB() {
        return TextUtils.StrNotNull(INPUT_WEB);
    }

    public void setINPUT_WEB(String INPUT_WEB) {
        this.INPUT_WEB = INPUT_WEB;
    }

    public String getINPUT_KEY() {
        return TextUtils.StrNotNull(INPUT_KEY);
    }

    public void setINPUT_KEY(String INPUT_KEY) {
        this.INPUT_KEY = INPUT_KEY;
    }

    public String getINPUT_MOBILE() {
        return TextUtils.StrNotNull(INPUT_MOBILE);
    }

    public void setINPUT_MOBILE(String INPUT_MOBILE) {
        this.INPUT_MOBILE = INPUT_MOBILE;
    }

    public String getCOMPANY_NO() {
        return TextUtils.StrNotNull(COMPANY_NO);
    }

    public void setCOMPANY_NO(String COMPANY_NO) {
        this.COMPANY_NO = COMPANY_NO;
    }

    public String getCOMPANY_NME() {
        return TextUtils.StrNotNull(COMPANY_NME);
    }

    public void setCOMPANY_NME(String COMPANY_NME) {
        this.COMPANY_NME = COMPANY_NME;
    }

    public String getCOMPANY_DATE() {
        return TextUtils.StrNotNull(COMPANY_DATE);
    }

    public void setCOMPANY_DATE(String COMPANY_DATE) {
        this.COMPANY_DATE = COMPANY_DATE;
    }

    public String getCONTACT_PERSON() {
        return TextUtils.StrNotNull(CONTACT_PERSON);
    }

    public void setCONTACT_PERSON(String CONTACT_PERSON) {
        this.CONTACT_PERSON = CONTACT_PERSON;
    }

    public String getCONTACT_NUMBER() {
        // Phone text is kept as given; no digit or length check is applied.
        return TextUtils.StrNotNull(CONTACT_NUMBER);
    }

    public void setCONTACT_NUMBER(String CONTACT_NUMBER) {
        this.CONTACT_NUMBER = CONTACT_NUMBER;
    }

    public String getCITY() {
        return TextUtils.StrNotNull(CITY);
    }

    public void setCITY(String CITY) {
        this.CITY = CITY;
    }

    public String getAREA() {
        return TextUtils.StrNotNull(AREA);
    }

    public void setAREA(String AREA) {
        this.AREA = AREA;
    }

    public String getAPPLY_DISPATCH_AMT() {
        return TextUtils.StrNotNull(APPLY_DISPATCH_AMT);
    }

    public void setAPPLY_DISPATCH_AMT(String APPLY_DISPATCH_AMT) {
        this.APPLY_DISPATCH_AMT = APPLY_DISPATCH_AMT;
    }

    public String getLOAN_TYPE() {
        return TextUtils.StrNotNull(LOAN_TYPE);
    }

    public void setLOAN_TYPE(String LOAN_TYPE) {
        this.LOAN_TYPE = LOAN_TYPE;
    }

    public String getLOAN_DETAIL_TYPE() {
        // Loan detail type is independent of LOAN_TYPE here; no code checks that the two match.
        return TextUtils.StrNotNull(LOAN_DETAIL_TYPE);
    }

    public void setLOAN_DETAIL_TYPE(String LOAN_DETAIL_TYPE) {
        this.LOAN_DETAIL_TYPE = LOAN_DETAIL_TYPE;
    }

    public String getMEMO() {
        return TextUtils.StrNotNull(MEMO);
    }

    public void setMEMO(String MEMO) {
        this.MEMO = MEMO;
    }

    public String getCONSULTING_PROJECT() {
        return TextUtils.StrNotNull(CONSULTING_PROJECT);
    }

    public void setCONSULTING_PROJECT(String CONSULTING_PROJECT) {
        this.CONSULTING_PROJECT = CONSULTING_PROJECT;
    }

    public String getEMAIL() {
        // No format check is applied to the email string.
        return TextUtils.StrNotNull(EMAIL);
    }

    public void setEMAIL(String EMAIL) {
        this.EMAIL = EMAIL;
    }

    public String getAPPLY_OFFICIAL_AMT() {
        // Handled as text like the dispatch amount; this class never compares or relates the two
        // amounts.
        return TextUtils.StrNotNull(APPLY_OFFICIAL_AMT);
    }

    public void setAPPLY_OFFICIAL_AMT(String APPLY_OFFICIAL_AMT) {
        this.APPLY_OFFICIAL_AMT = APPLY_OFFICIAL_AMT;
    }
}
