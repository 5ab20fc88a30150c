/*
 * Checks two pieces of app-wide behaviour under Robolectric. The first is the session App keeps
 * for a member profile parsed with Gson, which is stored, reported as logged in and then emptied
 * by logout. The second is the length and character rule of Password.isStrongEnough.
 */
package tw.com.obdanor.android.digitalplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import tw.com.obdanor.android.digitalplatform.apiclient.APP_FORM_INFO.GET_LOAN_LIMIT.GET_LOAN_LIMITData;
import tw.com.obdanor.android.digitalplatform.model.UserProfileDP;
import tw.com.obdanor.android.digitalplatform.utility.Password;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * The member profile a login reply carries has no USRID, so App keeps it itself, encrypted,
     * until logout clears it with the member's contract data.
     */
    @Test
    public void memberFromLoginStaysSignedInUntilLogout() {
        App app = (App) RuntimeEnvironment.getApplication();
        // Robolectric gives each test a fresh application, so no member is logged in at the start.
        assertFalse(app.isLogin());

        UserProfileDP member = new Gson().fromJson(
                "{\"mbrId\":\"M0001\",\"mbrName\":\"小明\",\"loginToken\":\"TK1\",\"phone\":\"0912345678\",\"firstLogin\":\"N\"}",
                UserProfileDP.class);
        member.setVerifyCode("0123456789abcdef");
        app.updateUserProfile(member);
        app.setCNTRT_TYPE("A");
        // The contract type and a one-item plate list are set so the test can see logout empty
        // them as well as the profile.
        app.setUserPlateList(new ArrayList<>(java.util.Collections.singletonList(new GET_LOAN_LIMITData())));

        assertTrue(app.isLogin());
        // The preferences file named by the app ID must not show the phone number as plain text,
        // so the stored profile has to be kept in another form.
        assertFalse(app.getSharedPreferences(tw.com.obdanor.android.chaileasecore.info.AppInfo.getInstance().getAPP_ID(), 0)
                .getAll().toString().contains("0912345678"));

        app.logout(app);
        assertFalse(app.isLogin());
        // After logout the profile is not null but blank, so callers get empty strings rather than
        // a missing object.
        assertEquals("", app.getUserProfile().getMbrId());
        assertEquals("", app.getCNTRT_TYPE());
        assertTrue(app.getUserPlateList().isEmpty());
    }

    @Test
    public void passwordNeedsLettersAndDigitsOfEightToTwenty() {
        // These are boundary cases. Eight characters with both letters and digits pass. Seven is
        // too short, letters only and digits only each fail, and twenty-one characters is one over
        // the top of the range.
        assertTrue(Password.isStrongEnough("abc12345"));
        assertFalse(Password.isStrongEnough("abc1234"));
        assertFalse(Password.isStrongEnough("abcdefgh"));
        assertFalse(Password.isStrongEnough("12345678"));
        assertFalse(Password.isStrongEnough("abc123456789012345678"));
    }
}
