/*
 * Static device and app integrity checks. isRooted combines five probes in short-circuit order:
 * build tags, known root-related packages, superuser activities in the settings package, su files
 * on disk, and whether a shell can list /data/; isNotRooted is its exact negation. isEmulator
 * matches Build fields against emulator markers. isApkCertificateMatched compares the SHA-256 of
 * the first signing certificate with an expected hash, and verifyInstaller checks the installer's
 * package name prefix.
 */
package com.welnotix.android.util;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import com.welnotix.android.crypto.CryptoException;
import com.welnotix.android.crypto.CryptoUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 反修改相關功能工具
 */
public class AntiTemperUtils {

  public static final String GOOGLE_PLAY_STORE_APP_ID = "com.android.vending";

  /**
   * 檢查裝置是否已經 root
   *
   * @param context
   */
  public static boolean isRooted(Context context) {
    // Stops at the first probe that reports true, so the shell process in checkDirectory starts
    // only when all four earlier probes find nothing.
    return checkBuildTags() || checkApps(context) || checkSuActivities(context) || checkRootBinaries() || checkDirectory();
  }

  /**
   * 檢查裝置是否未 root
   *
   * @param context
   */
  public static boolean isNotRooted(Context context) {
    return !(checkBuildTags() || checkApps(context) || checkSuActivities(context) || checkRootBinaries() || checkDirectory());
  }

  private static boolean checkBuildTags() {
    String tags = Build.TAGS;
    // A missing TAGS value counts as not rooted.
    return tags != null && tags.contains("test-keys");
  }

  private static boolean checkRootBinaries() {
    // "su" binary is available on PATH
    for (String pathDir : System.getenv("PATH").split(":")) {
      if (new File(pathDir, "su").exists()) {
        return true;
      }
    }
    String[] paths = {"/system/app/Superuser.apk",
                      "/system/usr/we-need-root/su-backup",
                      "/system/xbin/mu"};
    for (String path : paths) {
      if (new File(path).exists()) {
        return true;
      }
    }
    return false;
  }

  private static boolean checkDirectory() {
    Process p = null;
    BufferedReader br = null;
    try {
      // Any first line of output from ls -l /data/ counts as root; no output or any thrown error
      // gives false.
      p = Runtime.getRuntime().exec(new String[]{"sh", "-c", "ls -l /data/"});
      br = new BufferedReader(new InputStreamReader(p.getInputStream()));
      String line = br.readLine();
      return line != null;
    } catch (Throwable ignored) {
      return false;
    } finally {
      IOUtils.safeClose(br);
      if (p != null) {
        // Ends the shell process whether or not its output was read.
        p.destroy();
      }
    }
  }

  private static boolean checkApps(Context context) {
    String[] checkApp = {"com.noshufou.android.su", "com.thirdparty.superuser", "eu.chainfire.supersu",
                         "com.koushikdutta.superuser", "com.zachspong.temprootremovejb", "com.ramdroid.appquarantine",
                         /* Xposed */ "de.robv.android.xposed.installer"};
    HashSet<String> rootPackageNames = new HashSet<String>(Arrays.asList(checkApp));

    PackageManager packageManager = context.getPackageManager();
    List<PackageInfo> list = packageManager.getInstalledPackages(0);
    Iterator iterator = list.iterator();
    while (iterator.hasNext()) {
      // Exact package name match against the set of known names.
      if (rootPackageNames.contains(((PackageInfo) iterator.next()).packageName)) {
        return true;
      }
    }

    return false;
  }


  private static boolean checkSuActivities(Context context) {
    PackageManager packageManager = context.getPackageManager();
    try {
      PackageInfo packageInfo = packageManager.getPackageInfo("com.android.settings", PackageManager.GET_ACTIVITIES);
      for (ActivityInfo activityInfo : packageInfo.activities) {
        // Any settings activity whose class name contains superuser counts as root; a missing
        // settings package gives false.
        if (activityInfo.name.contains("superuser")) {
          return true;
        }
      }
    } catch (PackageManager.NameNotFoundException ignored) {
    }
    return false;
  }

  /**
   * 檢查手機是否為模擬器
   */
  public static boolean isEmulator() {
    // A single match is enough, except the brand and device pair, which both need the generic
    // prefix; for example, HARDWARE "NOX" matches through equalsIgnoreCase.
    return Build.FINGERPRINT.startsWith("generic")
        || Build.FINGERPRINT.startsWith("unknown")
        || Build.MODEL.contains("google_sdk")
        || Build.MODEL.contains("Emulator")
        || Build.MODEL.contains("Android SDK built for x86")
        || Build.MANUFACTURER.contains("Genymotion")
        || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
        || "google_sdk".equals(Build.PRODUCT)
        || Build.HARDWARE.contains("goldfish")
        || Build.HARDWARE.equalsIgnoreCase("nox");
  }

  /**
   * 檢查 APK 憑證
   *
   * @param context
   * @param certHash 憑證雜湊（SHA-256）著 byte-array
   * @return true： 憑證雜湊相符
   */
  public static boolean isApkCertificateMatched(Context context, byte[] certHash) {
    PackageManager packageManager = context.getPackageManager();
    try {
      // Only the first signing certificate is hashed and compared.
      PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
      Signature[] signatures = packageInfo.signatures;
      if (signatures != null && signatures.length > 0) {
        // Arrays.equals also gives false when certHash is null or its length differs from the
        // digest's.
        return Arrays.equals(certHash, CryptoUtils.doSha256(signatures[0].toByteArray()));
      }
    } catch (PackageManager.NameNotFoundException e) {
      // Looking up the app's own package should not fail, so a failure is raised as an
      // AssertionError.
      throw new AssertionError("self package info not found");
    } catch (CryptoException e) {
      throw new RuntimeException("calculate hash error", e);
    }
    // Reached when no signatures are available.
    return false;
  }

  /**
   * 檢查 App 來自何處
   *
   * @param context
   * @param validPrefix 有效的套件名稱開頭（如預期來自 google play store，傳入 com.android.vending）
   * @return true： 安裝者匹配
   */
  public static boolean verifyInstaller(Context context, String validPrefix) {
    String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
    // A null installer name gives false; matching only a prefix lets longer names that start with
    // validPrefix pass too.
    return installerPackageName != null && installerPackageName.startsWith(validPrefix);
  }
}
