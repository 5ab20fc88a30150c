package tw.com.obdanor.android.digitalplatform;

/**
 * Build settings of this app. The Maven build has a single build, the release one.
 */
public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
}
