/*
 * Loads a list of substitute user profiles from an app asset JSON file and copies a chosen one
 * over a caller's UserProfile. The copy only happens when the app is in test mode and substitution
 * is switched on. The constructor parses the asset with Gson, falls back to an empty list if the
 * file is missing or unreadable, and reads the test-mode flag once from AppInfo. Callers enable
 * substitution with setEnableFakeUser, then call selectFakeUserAtIndex or replaceUserData, which
 * share the selected index (0 by default).
 */
package tw.com.obdanor.android.chaileasecore.login;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import tw.com.obdanor.android.chaileasecore.info.AppInfo;
import tw.com.obdanor.android.chaileasecore.utility.file.JsonFileLoader;
import tw.com.obdanor.android.chaileasecore.utility.log.CFCLog;

public class CFCFakeUser {
    private AppInfo mAppInfo;

    /**
     * Captured once in the constructor, so later changes to AppInfo's test mode do not affect this
     * object.
     */
    private boolean isTestMode;

    private List<UserProfile> fakeUsers;

    /**
     * 是否選用假資料
     * */
    private boolean enableFakeUser;

    /**
     * replaceUserData and getSelectedFakeUserData index the list with this value, so it must lie
     * within 0 to size-1 when they run.
     */
    private int selectedFakeUserIndex;

    public CFCFakeUser(Context context, AppInfo info) {
        mAppInfo = info;
        isTestMode = mAppInfo.isTEST_MODE();

        try {
            String jsonStr = JsonFileLoader.loadJsonFileFromAssert(context, "fake_user/fake_users.json");
            // The TypeToken supplies the generic List<UserProfile> type, which Gson cannot recover
            // from a raw class at runtime.
            fakeUsers = new Gson().fromJson(jsonStr, new TypeToken<List<UserProfile>>(){}.getType());
        } catch (FileNotFoundException e) {
            CFCLog.error("Obdanor_Core", "CFCFakeUser", "assert內沒有fake_users.json", e);
            // An empty list keeps getFakeUsers non-null, but any index lookup on it throws.
            fakeUsers = new ArrayList<>();
        } catch (IOException e) {
            CFCLog.error("Obdanor_Core", "CFCFakeUser", "檔案存取發生錯誤", e);
            fakeUsers = new ArrayList<>();
        }
    }

    /**
     * 選擇指定index的假使用者並進行覆蓋存在 [userProfile] 中的資料。
     * */
    public void selectFakeUserAtIndex(int index, UserProfile userProfile) {
        // Stored before copying so replaceUserData reads the new index; it stays stored even when
        // the copy is skipped.
        selectedFakeUserIndex = index;
        replaceUserData(userProfile);
    }

    /**
     * 替換 [userProfile] 中使用者的資料為假資料，前提需要是測試模式且已啟用假資料。
     * */
    public void replaceUserData(UserProfile userProfile) {
        // Both flags must be true; otherwise userProfile is left untouched.
        if (isTestMode && isEnableFakeUser()) {
            UserProfile currentFakeUser = this.fakeUsers.get(selectedFakeUserIndex);
            // Twelve fields are copied into the caller's object in place; any other fields of
            // userProfile keep their values.
            userProfile.setUserId(currentFakeUser.getUserId());
            userProfile.setUserName(currentFakeUser.getUserName());
            userProfile.setDeptId(currentFakeUser.getDeptId());
            userProfile.setDeptCd(currentFakeUser.getDeptCd());
            userProfile.setDeptName(currentFakeUser.getDeptName());
            userProfile.setDeptLvl(currentFakeUser.getDeptLvl());
            userProfile.setDeptCompId(currentFakeUser.getDeptCompId());
            userProfile.setDeptCompName(currentFakeUser.getDeptCompName());
            userProfile.setEmail(currentFakeUser.getEmail());
            userProfile.setDeptHdUserId(currentFakeUser.getDeptHdUserId());
            userProfile.setWorkType(currentFakeUser.getWorkType());
            userProfile.setMainDuty(currentFakeUser.getMainDuty());
        }
    }

    public boolean isEnableFakeUser() {
        return enableFakeUser;
    }

    public int getSelectedFakeUserIndex() {
        return selectedFakeUserIndex;
    }

    public List<UserProfile> getFakeUsers() {
        return fakeUsers;
    }

    public UserProfile getSelectedFakeUserData() {
        return this.fakeUsers.get(selectedFakeUserIndex);
    }

    public void setEnableFakeUser(boolean enableFakeUser) {
        this.enableFakeUser = enableFakeUser;
    }
}
