/*
 * Title and content text from an account restore, held as given with plain getters and setters, so
 * either may come back null.
 */
package tw.com.obdanor.android.digitalplatform.model.mobile;

public class RestoreAccount_response {

  private String Title;
  private String Content;

  public String getTitle() {
    return Title;
  }

  public void setTitle(String title) {
    Title = title;
  }

  public String getContent() {
    return Content;
  }

  public void setContent(String content) {
    Content = content;
  }
}
