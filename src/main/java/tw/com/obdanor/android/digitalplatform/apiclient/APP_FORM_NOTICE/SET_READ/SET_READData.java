/*
 * Declares a class with no fields or methods, so every instance carries no data.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.APP_FORM_NOTICE.SET_READ;

public class SET_READData {

}
