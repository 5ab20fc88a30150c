/*
 * Declares no fields or methods, so instances carry no data.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.CreateCase;

public class CreateCaseData {

}
