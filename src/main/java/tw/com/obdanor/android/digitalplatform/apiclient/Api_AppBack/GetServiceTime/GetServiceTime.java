/*
 * Holds a service-time answer: a work-day flag and start and end time strings, read through
 * getters, with no setters.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.Api_AppBack.GetServiceTime;

import tw.com.obdanor.android.chaileasecore.utility.common.CFCStringUtility;

public class GetServiceTime{

    private Boolean IS_WORK_DAY;
    private String TIME_START;
    private String TIME_END;

    /**
     * Boxed Boolean, so this returns null when the flag was never set.
     */
    public Boolean getIS_WORK_DAY() {
        return IS_WORK_DAY;
    }

    public String getTIME_START() {
        return CFCStringUtility.getNotNullString(TIME_START);
    }

    public String getTIME_END() {
        return CFCStringUtility.getNotNullString(TIME_END);
    }

}
