/*
 * Declares a class with no fields or methods, so instances hold no state.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.Api_AppBack.GetActivityPushList;

public class GetPushActivityList {

}
