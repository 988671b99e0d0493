package com.pelretra.dabai;

import android.app.Application;
import android.os.Build;
import android.os.Process;

import com.pelretra.dabai.database.GuardDaoManager;
import com.pelretra.dabai.network.RetrofitClient;
import com.pelretra.dabai.utils.SpHelper;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * What VApplication sets up first in the main process: the preferences every screen reads, the
 * databases, and the session callback the network layer reports unauthorized/forbidden to.
 */
class AppInitializer {

    private AppInitializer() {
    }

    static void initialize(VApplication application) {
        SpHelper.getInstance().setContext(application);
        GuardDaoManager.init(application);
        RetrofitClient.addRequestListener(application);
        RetrofitClient.addResponseListener(application);
    }

    /** Name of the process with this pid (the package name for the main process); null if unknown. */
    static String getProcessName(int pid) {
        if (pid == Process.myPid() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"))) {
            String line = reader.readLine();
            return line == null ? null : line.trim().replace("\u0000", "");
        } catch (IOException e) {
            return null;
        }
    }
}
