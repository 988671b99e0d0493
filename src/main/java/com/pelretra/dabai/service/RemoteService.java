/*
 * Mirrors LocalService so that the two services restart each other. When started, it binds to
 * LocalService with BIND_IMPORTANT, and its connection restarts and rebinds LocalService whenever
 * that binding is lost. onCreate builds the connection and binder first, since onStartCommand
 * passes the connection to bindService and onBind returns the binder.
 */
package com.pelretra.dabai.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.pelretra.dabai.aidl.ServiceAidl;

public class RemoteService extends Service {
    private RemoteBinder binder;
    private ServiceConnection connection;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        setupBinding();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent service = new Intent();
        service.setClass(this, LocalService.class);
        // Each start request binds again with the same connection object created in onCreate.
        bindService(service, connection, Context.BIND_IMPORTANT);
        return START_STICKY;
    }

    private void setupBinding() {
        if (connection == null) {
            connection = new RemoteServiceConnection();
        }
        binder = new RemoteBinder();
    }

    /** Restarts and rebinds the local service whenever it goes away. */
    class RemoteServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Starting LocalService first makes it run its onStartCommand, which binds back to
            // this service and closes the loop.
            startService(new Intent(RemoteService.this, LocalService.class));

            bindService(new Intent(RemoteService.this, LocalService.class), connection, Context.BIND_IMPORTANT);
        }
    }

    /**
     * Static, unlike LocalService's binder, so it holds no reference to the enclosing service;
     * getName returns a fixed string.
     */
    static class RemoteBinder extends ServiceAidl.Stub {

        @Override
        public String getName() throws RemoteException {
            return "远程连接";
        }

        @Override
        public void applyConfig(int number, long longNumber, boolean bool, float floatNumber, double doubleNumber, String type) throws RemoteException {
        }
    }
}
