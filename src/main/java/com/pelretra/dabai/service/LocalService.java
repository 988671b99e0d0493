/*
 * Pairs with RemoteService so that each keeps the other running. When started, it binds to
 * RemoteService with BIND_IMPORTANT. When that binding drops, its connection starts and rebinds
 * RemoteService. The connection and binder are built in onCreate, before onStartCommand or onBind
 * can use them, and the binder is what a binding client receives.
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

public class LocalService extends Service {
    private LocalBinder binder;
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
        service.setClass(this, RemoteService.class);
        // Each start request issues another bind call with the same connection object created in
        // onCreate.
        bindService(service, connection, Context.BIND_IMPORTANT);
        return START_STICKY;
    }

    private void setupBinding() {
        if (connection == null) {
            connection = new LocalServiceConnection();
        }
        binder = new LocalBinder();
    }

    /** Restarts and rebinds the remote service whenever it goes away. */
    class LocalServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // startService runs before the rebind so that RemoteService is started, not only
            // bound. Its own onStartCommand then binds back to this service.
            startService(new Intent(LocalService.this, RemoteService.class));

            bindService(new Intent(LocalService.this, RemoteService.class), connection, Context.BIND_IMPORTANT);
        }
    }

    class LocalBinder extends ServiceAidl.Stub {

        @Override
        public String getName() throws RemoteException {
            return null;
        }


        @Override
        public void applyConfig(int number, long longNumber, boolean bool, float floatNumber, double doubleNumber, String type) throws RemoteException {

        }
    }
}
