/*
 * Reads the app's version name, vendor code, server auth code and minimum certificate password
 * length from the package manager and resources, sets the web view version to a fixed literal, and
 * logs most of these at info level.
 */
package com.welnotix.twid.config;

import android.content.Context;
import android.content.pm.PackageManager;

import com.welnotix.twid.core.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TwidAppInfo implements AppConfig {
    public static final Logger logger = LoggerFactory.getLogger(TwidAppInfo.class);
    public final String versionName;
    public final String webViewVersion;
    public final int certPwLengthMin;

    /**
     * Unlike the final fields, these two can be reassigned after construction.
     */
    public String vendorCode;
    public String serverAuthCode;

    /**
     * All values are read once at construction. Because the component memoizes this object, they
     * stay fixed for its lifetime.
     */
    public TwidAppInfo(Context context) {
        try {
            // NameNotFoundException is checked, so it is turned into an AssertionError; the
            // constructor declares no exception and construction fails outright.
            this.versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError("Could not getV1 package name: " + e);
        }

        // Fixed literal that is independent of the package versionName read above.
        this.webViewVersion = "3.6.3.0";
        this.vendorCode = context.getString(R.string.twid_app_vendor_code);
        this.serverAuthCode = context.getString(R.string.twid_app_server_auth_code);
        this.certPwLengthMin = context.getResources().getInteger(R.integer.twid_setting_cert_pw_length_min);


        // serverAuthCode is read but is not among the logged values.
        logger.info("System Info: ");
        logger.info("\tVERSION NAME: {}", this.versionName);
        logger.info("\tWEBVIEW VERSION NAME: {}", this.webViewVersion);
        logger.info("\tVENDOR CODE: {}", this.vendorCode);
        logger.info("\tCERT PW LENGTH MIN: {}", this.certPwLengthMin);
    }
}
