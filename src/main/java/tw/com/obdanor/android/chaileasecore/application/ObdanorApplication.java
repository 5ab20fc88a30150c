/*
 * Serves as the app-wide base object: on create it loads app info into the logger, ensures a
 * device UUID exists in encrypted shared preferences and asynchronously fetches the Firebase
 * installation ID. The user profile is cached in memory and rebuilt from preferences only when the
 * isUpdateUserProfile flag is set, which logout and updateUserProfile both raise. The class also
 * tracks open activities so closeApp can finish them, and turns a flat list of permitted functions
 * into parent items that carry their sub-functions.
 */
package tw.com.obdanor.android.chaileasecore.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tw.com.obdanor.android.chaileasecore.info.AppInfo;
import tw.com.obdanor.android.chaileasecore.login.LoginData;
import tw.com.obdanor.android.chaileasecore.login.UserProfile;
import tw.com.obdanor.android.chaileasecore.network.model.FuncItem;
import tw.com.obdanor.android.chaileasecore.utility.log.CFCLog;
import tw.com.obdanor.android.chaileasecore.utility.sharedPreference.SharedPrefEncryptionUtility;

/**
 * APP Application 基底類別，初始化相關必要功能
 */
public abstract class ObdanorApplication extends Application {

  /**
   * Grouped result of finishUserPrivFuncs: top-level items, each holding its children in subFuncs.
   */
  protected FuncItem[]          funcs; //使用者權限功能

    protected FuncItem[] userFuncs; // 使用者權限功能
    protected String mAPP_PUSH_KEY;
    protected ArrayList<Activity> activityList;


  /**
   * Starts true so the first getUserProfile call builds the profile from preferences.
   */
  public boolean isUpdateUserProfile = Boolean.TRUE;
  private UserProfile           mUserProfile;
  public  SharedPrefEncryptionUtility mSPUtility;


  /**
   * Stays null until the asynchronous Firebase callback succeeds.
   */
  public String FIREBASE_INSTANCE_ID;

  @Override
  public void onCreate() {
    super.onCreate();

    initObdanorApp();
  }

  private void initObdanorApp() {
    AppInfo tempAppInfo = AppInfo.getInstance();
    // Loaded before the app ID and loggable flag are read, so the logger gets the loaded values.
    AppInfo.loadAppInfo(this);

    CFCLog.setTagAppId(tempAppInfo.getAPP_ID());
    CFCLog.setLoggable(tempAppInfo.isLOGGABLE());

    mSPUtility = new SharedPrefEncryptionUtility(null);
    // Creates the UUID only when absent, so the device ID stays the same across launches.
    if (!mSPUtility.defaultSpContainsUUID(this)) {
      mSPUtility.setUUID(this);
    }

    activityList = new ArrayList<>();


    //Firebase instance Id (FireInMek)
    FirebaseInstallations.getInstance().getId().addOnCompleteListener(new OnCompleteListener<String>() {
      @Override
      public void onComplete(Task<String> task) {
        if (task.isSuccessful()) {
          Log.d("Installations", "Installation ID: " + task.getResult());
          // Set on a later callback; callers reading earlier see the empty fallback from
          // getFirebaseInstanceId.
          FIREBASE_INSTANCE_ID = task.getResult();
        } else {
          Log.e("Installations", "Unable to get Installation ID");
        }
      }
    });

  }

  /**
   * 登出，清除 shared preference 中的使用者資料
   */
  public void logout(Context context) {
    mSPUtility.clearUser(context, true);
    // Marks the cache stale so the next getUserProfile rereads the now-cleared preferences.
    isUpdateUserProfile = Boolean.TRUE;
  }

  public UserProfile getUserProfile() {
    // Rebuilds only when flagged; otherwise returns the same cached object without touching
    // preferences.
    if (isUpdateUserProfile) {
      Map<String, String> dataMap = mSPUtility.getAll(this);
      mUserProfile = new UserProfile(dataMap);
      isUpdateUserProfile = Boolean.FALSE;
    }
    return mUserProfile;
  }

  public void updateUserProfile(UserProfile userProfile) {
    // A profile without a user ID is ignored and nothing is written.
    if (userProfile == null || TextUtils.isEmpty(userProfile.getUserId())) {
      return;
    }
    HashMap<String, String> userProfileMap = new HashMap<>();
    userProfileMap.put("USR_PRFL.USRID", userProfile.getUserId());
    userProfileMap.put("USR_PRFL.USRNAME", userProfile.getUserName());
    userProfileMap.put("USR_PRFL.DEPTID", userProfile.getDeptId());
    userProfileMap.put("USR_PRFL.DEPTNAME", userProfile.getDeptName());
    userProfileMap.put("USR_PRFL.DEPTLVL", userProfile.getDeptLvl());
    userProfileMap.put("USR_PRFL.DEPTCOMP", userProfile.getDeptCompId());
    userProfileMap.put("USR_PRFL.EMAIL", userProfile.getEmail());
    userProfileMap.put("USR_PRFL.VERIFY_CODE", userProfile.getPermission().getVerifyCode());
    userProfileMap.put("USR_PRFL.DEPTCOMP_NAME", userProfile.getDeptCompName());
    userProfileMap.put("USR_PRFL.DEPT_CD", userProfile.getDeptCd());
    userProfileMap.put("USR_PRFL.WORK_TYPE", userProfile.getWorkType());
    userProfileMap.put("USR_PRFL.MAIN_DUTY", userProfile.getMainDuty());
    userProfileMap.put("USR_PRFL.DEPT_HD_USR_ID", userProfile.getDeptHdUserId());


    mSPUtility.saveMapToDefaultSP(userProfileMap, this);
    // Saved values are not put into the cache; the flag makes the next getUserProfile reread them
    // from preferences.
    isUpdateUserProfile = Boolean.TRUE;
  }

  public List<UserProfile> getAllUserProfile(Context context) {
    Gson gson = new Gson();
    List<UserProfile> allUserProfileList = new ArrayList<>();
    String arrayStr =
            mSPUtility.getDecryptString("USR_PRFL.ARRAY",
                    this);
    // Parses the JSON array stored by updateUserProfileArrayStr into one UserProfile per entry.
    LoginData.USR_PRFL[] arrLoginProfile = gson.fromJson(arrayStr, LoginData.USR_PRFL[].class);

    for (LoginData.USR_PRFL dsProfile : arrLoginProfile) {
      allUserProfileList.add(new UserProfile(dsProfile));
    }
    return allUserProfileList;
  }

  public void updateUserProfileArrayStr(Context context, String arrayStr){
    // A null string is ignored, so the previously stored array is kept.
    if(arrayStr != null) {
      mSPUtility.setSharedPrefernce("USR_PRFL.ARRAY", arrayStr, context, null);
    }
  }

  /**
   * 取得PUSH KEY
   */
  public String getPushKey() {
    // Returns "-" instead of an empty or null key.
    return TextUtils.isEmpty(mAPP_PUSH_KEY) ? "-" : mAPP_PUSH_KEY;
  }

  /**
   * 透過 SharedPrefernece 取得設備 ID（UUID）
   *
   * @return 設備 UUID
   */
  public String getDeviceUuid() {

    // Recreates the UUID if preferences no longer hold it, so a UUID is always returned.
    if (!mSPUtility.defaultSpContainsUUID(this)) {
      mSPUtility.setUUID(this);
    }

    return mSPUtility.getUUID(this);
  }

  /**
   * 取得 Firebase Installation ID，未取得時回傳空字串
   */
  public String getFirebaseInstanceId() {
    return TextUtils.isEmpty(FIREBASE_INSTANCE_ID) ? "" : FIREBASE_INSTANCE_ID;
  }



  /**
   * push Acivity
   *
   * @param activity
   */
  public void pushActivity(Activity activity) {
    // The list is created lazily here as well, in case this is called before initialization.
    if (activityList == null) {
      activityList = new ArrayList<>();
    }
    activityList.add(activity);
  }

  /**
   * remove Acivity
   *
   * @param activity
   */
  public void popActivity(Activity activity) {
    if (activityList == null) {
      activityList = new ArrayList<>();
    }
    activityList.remove(activity);
  }

  /**
   * close all activity in ActivityList
   */
  public void closeApp() {
    // Finishes each tracked activity but does not clear the list; popActivity is expected to
    // remove them.
    for (Activity activity : activityList) {
      activity.finish();
    }
  }

  public void finishUserPrivFuncs(FuncItem[] funcItems) {
    // Null or empty input stores an empty array rather than null.
    if (funcItems == null || funcItems.length == 0) {
      setEnabledFunc(new FuncItem[0]);
      return;
    }

    List<FuncItem> funcItemList = new ArrayList<>();

    FuncItem parentFuncItem = null;
    List<FuncItem> currSubFunItemList = null;

    // 依序分組：PARENT_ID 等於前一個父功能 FUNC_ID 的項目歸為其子功能
    for (FuncItem tempFuncItem : funcItems) {
      // Only items directly after their parent, or after a sibling, are grouped. For input A(id
      // 1), B(parent 1), C(parent 1), D(id 2), the result is A with subs [B, C] and D with no
      // subs; an item with parent 1 placed after D would instead become a top-level item.
      if ((parentFuncItem != null)
              && (parentFuncItem.getFUNC_ID() == tempFuncItem.getPARENT_ID())) {
        currSubFunItemList.add(tempFuncItem);
        continue;
      } else {
        // Null only before the first parent, so the first item always opens a group.
        if (currSubFunItemList != null) {
          parentFuncItem.setSubFuncs(
                  (currSubFunItemList != null) ? currSubFunItemList
                          .toArray(new FuncItem[currSubFunItemList.size()])
                          : null);
          funcItemList.add(parentFuncItem);
        }
        // new ParentItem
        currSubFunItemList = new ArrayList<>();
        parentFuncItem = tempFuncItem;
      }
    }

    // Closes the last open group, which the loop never adds itself.
    parentFuncItem
            .setSubFuncs((currSubFunItemList != null)
                    ? currSubFunItemList.toArray(new FuncItem[currSubFunItemList.size()]) : null);
    funcItemList.add(parentFuncItem);

    setEnabledFunc(funcItemList.toArray(new FuncItem[funcItemList.size()]));

  }

  public void setEnabledFunc(FuncItem[] funcs){
    this.funcs = funcs;
  }

  public FuncItem[] getFuncs(){
    return funcs;
  }

}
