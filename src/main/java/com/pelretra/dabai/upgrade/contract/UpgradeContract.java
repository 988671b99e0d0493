/*
 * Groups the three roles of the version check. The repository fetches version data through a
 * ResultCallback, the presenter drives the repository, and the view receives the resulting
 * VersionInfo to display.
 */
package com.pelretra.dabai.upgrade.contract;

import com.pelretra.dabai.bean.result.VersionInfo;
import com.pelretra.dabai.ResultCallback;

public interface UpgradeContract {
    interface UpgradeView {
        void showVersion(VersionInfo info);
    }

    interface UpgradePresenter {
        void checkLatest(String platform);

        void checkByName(String appName);
    }

    interface UpgradeRepository {
        void queryLatest(String platform, ResultCallback callback);

        void queryByName(String appName, ResultCallback callback);
    }
}
