/*
 * Request parameter type that declares no fields or methods, so any instance of it carries no
 * values.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.Api_AppBack.GetRentalcar;

public class GetRentalcarParam {
}
