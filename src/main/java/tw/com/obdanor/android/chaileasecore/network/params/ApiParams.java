/*
 * Base for request parameter objects: each names its API and may take an input JSON string.
 */
package tw.com.obdanor.android.chaileasecore.network.params;

public abstract class ApiParams {
    public abstract String getApiName();

    public abstract void setAPI_INPUT_JSON(String apiInputJson);
}
