/*
 * Looks up the application's own manifest meta-data through the PackageManager. It either reports
 * that the meta-data is absent or wraps a copy of it in an AppConfig, with AppConfig.NONE as the
 * fallback.
 */
package lib.config.core;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** Reads the application's AppConfig from its manifest meta-data. */
public final class AppConfigFactory {

    private AppConfigFactory() {
    }

    /** True when the manifest's <application> carries no meta-data to configure from. */
    public static boolean isDisabled(Application application) {
        return metaData(application) == null;
    }

    public static AppConfig create(Application application) {
        Bundle metaData = metaData(application);
        // The AppConfig holds its own Bundle copy, not the PackageManager's.
        return metaData == null ? AppConfig.NONE : new AppConfig(new Bundle(metaData));
    }

    private static Bundle metaData(Application application) {
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            // Null when <application> declares no meta-data entries.
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
