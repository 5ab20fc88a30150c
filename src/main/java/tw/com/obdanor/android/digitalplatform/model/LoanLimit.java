/*
 * Public-field model of one loan limit entry: a title, a tag, a product ID and two URLs.
 */
package tw.com.obdanor.android.digitalplatform.model;

public class LoanLimit {
    public String Title;
    public String Tag;
    public String ProductId;
    public String FileUrl;
    public String RedirectUrl;
}
