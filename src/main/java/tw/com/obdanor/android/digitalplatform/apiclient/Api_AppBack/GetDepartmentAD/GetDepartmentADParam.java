/*
 * Request parameter with a single public DEPARTMENT_SEQ field, written and read directly with no
 * accessor or filtering.
 */
package tw.com.obdanor.android.digitalplatform.apiclient.Api_AppBack.GetDepartmentAD;

public class GetDepartmentADParam {
        public String DEPARTMENT_SEQ;
}
