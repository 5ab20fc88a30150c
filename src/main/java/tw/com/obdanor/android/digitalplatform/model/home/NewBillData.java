/*
 * Holds eight strings that describe one bill card. Values go in through setters and come out
 * through getters that each pass the field through TextUtils.StrNotNull, so stored nulls are never
 * returned raw. The class implements Serializable, and because every field is a String, Java
 * serialization of an instance needs no other serializable types.
 */
package tw.com.obdanor.android.digitalplatform.model.home;

import java.io.Serializable;

import tw.com.obdanor.android.digitalplatform.widget.TextUtils;

public class NewBillData implements Serializable {

    /**
     * Field names start with a capital letter and are kept that way; the accessors map each one to
     * a camel-case method name.
     */
    private String ProductId;
    private String Tag;
    private String Title;
    private String Description;
    private String Amount;
    private String ButtonText;
    private String FileUrl;
    private String RedirectUrl;

    public void setProductId(String ProductId) {
        this.ProductId = ProductId;
    }

    public void setTag(String Tag) {
        this.Tag = Tag;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    /**
     * Amount is kept as text, not a number, so any arithmetic or numeric formatting must parse it
     * first.
     */
    public void setAmount(String Amount) {
        this.Amount = Amount;
    }

    public void setButtonText(String ButtonText) {
        this.ButtonText = ButtonText;
    }

    /**
     * Stores the URL string unchanged; no format check is done here, and the same holds for
     * setRedirectUrl.
     */
    public void setFileUrl(String FileUrl) {
        this.FileUrl = FileUrl;
    }

    public void setRedirectUrl(String RedirectUrl) {
        this.RedirectUrl = RedirectUrl;
    }

    public String getProductId() {
        return TextUtils.StrNotNull(ProductId);
    }

    public String getTag() {
        return TextUtils.StrNotNull(Tag);
    }

    public String getTitle() {
        return TextUtils.StrNotNull(Title);
    }

    public String getDescription() {
        return TextUtils.StrNotNull(Description);
    }

    public String getAmount() {
        return TextUtils.StrNotNull(Amount);
    }

    public String getButtonText() {
        return TextUtils.StrNotNull(ButtonText);
    }

    public String getFileUrl() {
        return TextUtils.StrNotNull(FileUrl);
    }

    public String getRedirectUrl() {
        return TextUtils.StrNotNull(RedirectUrl);
    }
}
