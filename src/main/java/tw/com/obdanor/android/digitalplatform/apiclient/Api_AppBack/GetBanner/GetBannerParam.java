/*
 * Declares an empty class with no fields or methods, so an instance carries nothing.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.Api_AppBack.GetBanner;

public class GetBannerParam {
}
