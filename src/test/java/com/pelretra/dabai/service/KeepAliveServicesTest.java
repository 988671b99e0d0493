/*
 * Checks three background services: LocalService and RemoteService each bind the other when
 * started and start the other again when the connection drops. JobHandlerService is guarded by the
 * job-binding permission, is scheduled by VApplication and answers its job callbacks.
 * ShadowApplication records bindService and startService calls, so the tests read bound
 * connections and started intents from it instead of running separate processes. For the local
 * side, the remote binder is registered beforehand, so the binding receives a working ServiceAidl
 * stub.
 */
package com.pelretra.dabai.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.pelretra.dabai.VApplication;
import com.pelretra.dabai.aidl.ServiceAidl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** LocalService and RemoteService keep each other alive over ServiceAidl; JobHandlerService takes its job. */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveServicesTest {

    @Test
    public void localServiceBindsRemoteAndRestartsItWhenItGoes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        // The binder comes from a created RemoteService, so the aidl call below runs its own
        // implementation in-process; onBind gets a null intent.
        IBinder remoteBinder = Robolectric.buildService(RemoteService.class).create().get().onBind(null);
        // Registering the binder for the RemoteService intent makes a bind to that intent hand
        // back remoteBinder.
        shadowApp.setComponentNameAndServiceForBindServiceForIntent(
                new Intent(app, RemoteService.class), new ComponentName(app, RemoteService.class), remoteBinder);

        // startCommand passes flags 0 and start id 1; starting LocalService is what makes it bind
        // the remote side.
        Robolectric.buildService(LocalService.class).create().startCommand(0, 1).get();

        List<ServiceConnection> bound = shadowApp.getBoundServiceConnections();
        // Exactly one connection shows the start bound the remote side once.
        assertEquals(1, bound.size());
        // The remote side answers over the aidl interface.
        assertEquals("远程连接", ServiceAidl.Stub.asInterface(remoteBinder).getName());

        // Clearing the started services leaves only what the disconnect starts, so the next
        // started service read is the restart.
        shadowApp.clearStartedServices();
        // The remote process dies: the local side starts it again and binds anew.
        bound.get(0).onServiceDisconnected(new ComponentName(app, RemoteService.class));
        Intent restarted = shadowApp.getNextStartedService();
        assertEquals(RemoteService.class.getName(), restarted.getComponent().getClassName());
        // The first connection stays in the recorded list, so the count going from 1 to 2 shows
        // that a new bind happened.
        assertEquals(2, shadowApp.getBoundServiceConnections().size());
    }

    @Test
    public void remoteServiceRestartsLocalWhenItGoes() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        // Starting RemoteService makes it bind LocalService, which gives the one connection
        // checked next.
        Robolectric.buildService(RemoteService.class).create().startCommand(0, 1);

        List<ServiceConnection> bound = shadowApp.getBoundServiceConnections();
        assertEquals(1, bound.size());
        shadowApp.clearStartedServices();
        // Calling onServiceDisconnected by hand simulates the local side going away.
        bound.get(0).onServiceDisconnected(new ComponentName(app, LocalService.class));
        assertEquals(LocalService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void jobServiceIsRegisteredForTheSchedulerAndKeepsItsJobRunning() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The manifest entry the scheduler needs: BIND_JOB_SERVICE guards the service.
        assertEquals("android.permission.BIND_JOB_SERVICE", app.getPackageManager()
                .getServiceInfo(new ComponentName(app, JobHandlerService.class), 0).permission);
        // The application schedules it (VApplication.startBackgroundServices on API 21 and up).
        VApplication vApp = new VApplication();
        // attachBaseContext is protected, so it is called by reflection to give the new
        // VApplication the test application's base context without running its onCreate.
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, vApp, "attachBaseContext",
                ReflectionHelpers.ClassParameter.from(Context.class, ((Application) app).getBaseContext()));
        vApp.startJobScheduler();
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Exactly one pending job shows the scheduler holds only this job.
        List<JobInfo> jobs = scheduler.getAllPendingJobs();
        assertEquals(1, jobs.size());
        assertEquals(JobHandlerService.class.getName(), jobs.get(0).getService().getClassName());
        // The job must survive a reboot and must run only while charging.
        assertTrue(jobs.get(0).isPersisted());
        assertTrue(jobs.get(0).isRequireCharging());

        JobHandlerService service = Robolectric.buildService(JobHandlerService.class).create().get();
        // Under JobService rules, true from onStartJob means work goes on after it returns, and
        // false from onStopJob asks not to reschedule; both are called with null parameters.
        assertTrue(service.onStartJob(null));
        assertFalse(service.onStopJob(null));
    }
}
