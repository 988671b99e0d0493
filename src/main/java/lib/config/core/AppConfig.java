package lib.config.core;

import android.os.Bundle;

/**
 * The configuration the application was shipped with: the <meta-data> entries of the
 * manifest's <application>. NONE stands for an app that ships none.
 */
public final class AppConfig {

    public static final AppConfig NONE = new AppConfig(new Bundle());

    private final Bundle values;

    AppConfig(Bundle values) {
        this.values = values;
    }
}
