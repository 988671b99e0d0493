/*
 * Defines a Binder remote interface with two calls, getName and applyConfig, and the two sides
 * that carry them between processes. A client turns an IBinder into a ServiceAidl through
 * Stub.asInterface and gets either the service object itself or a Proxy. The Proxy packs arguments
 * into a Parcel under a transaction code, and Stub.onTransact on the service side unpacks them in
 * the same order and calls the methods a concrete subclass supplies. Both sides share DESCRIPTOR
 * and the TRANSACTION_ codes, so a change on one side must be mirrored on the other.
 */
package com.pelretra.dabai.aidl;

public interface ServiceAidl extends android.os.IInterface {
    public abstract class Stub extends android.os.Binder implements com.pelretra.dabai.aidl.ServiceAidl {
        /**
         * Interface token that the Proxy writes and the Stub checks; it must be the same string on
         * both sides for calls to be accepted.
         */
        private static final java.lang.String DESCRIPTOR = "com.pelretra.dabai.aidl.ServiceAIDL";

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface in
            // asInterface find it when caller and service share a process.
            this.attachInterface(this, com.pelretra.dabai.aidl.ServiceAidl.Stub.DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.pelretra.dabai.aidl.ServiceAidl interface,
         * generating a proxy if needed.
         */
        public static com.pelretra.dabai.aidl.ServiceAidl asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // In the same process the binder returns this Stub, so calls skip parceling; otherwise
            // the remote binder is wrapped in a new Proxy.
            android.os.IInterface iin = obj.queryLocalInterface(com.pelretra.dabai.aidl.ServiceAidl.Stub.DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.pelretra.dabai.aidl.ServiceAidl))) {
                return ((com.pelretra.dabai.aidl.ServiceAidl) iin);
            }
            return new com.pelretra.dabai.aidl.ServiceAidl.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        /**
         * For each incoming call, the code picks the method, enforceInterface rejects a Parcel
         * whose token is not DESCRIPTOR, and unknown codes fall through to Binder's default
         * handling.
         */
        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(com.pelretra.dabai.aidl.ServiceAidl.Stub.DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getName: {
                    data.enforceInterface(com.pelretra.dabai.aidl.ServiceAidl.Stub.DESCRIPTOR);
                    java.lang.String _result = this.getName();
                    // The status goes in before the result so that the Proxy's readException
                    // consumes it before readString.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_applyConfig: {
                    data.enforceInterface(com.pelretra.dabai.aidl.ServiceAidl.Stub.DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    long _arg1;
                    _arg1 = data.readLong();
                    boolean _arg2;
                    // Booleans travel as ints, so cameraMirror true is sent as 1 and 0 != 1 reads
                    // back as true.
                    _arg2 = (0 != data.readInt());
                    float _arg3;
                    _arg3 = data.readFloat();
                    double _arg4;
                    _arg4 = data.readDouble();
                    java.lang.String _arg5;
                    _arg5 = data.readString();
                    this.applyConfig(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements com.pelretra.dabai.aidl.ServiceAidl {
            private android.os.IBinder remote;

            Proxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return com.pelretra.dabai.aidl.ServiceAidl.Stub.DESCRIPTOR;
            }

            @Override
            public java.lang.String getName() throws android.os.RemoteException {
                // Both pooled Parcels are recycled in the finally block, even when transact or
                // readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(com.pelretra.dabai.aidl.ServiceAidl.Stub.DESCRIPTOR);
                    remote.transact(com.pelretra.dabai.aidl.ServiceAidl.Stub.TRANSACTION_getName, _data, _reply, 0);
                    // Rethrows an exception that the service side wrote into the reply instead of
                    // returning a result.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void applyConfig(int soundVolume, long measurementId, boolean cameraMirror, float thresholdTemp, double pubLatitude, java.lang.String abridgedName) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    // This write order (int, long, boolean as int, float, double, String) is the
                    // read order in onTransact; reordering either side shifts every later
                    // argument.
                    _data.writeInterfaceToken(com.pelretra.dabai.aidl.ServiceAidl.Stub.DESCRIPTOR);
                    _data.writeInt(soundVolume);
                    _data.writeLong(measurementId);
                    _data.writeInt(((cameraMirror) ? (1) : (0)));
                    _data.writeFloat(thresholdTemp);
                    _data.writeDouble(pubLatitude);
                    _data.writeString(abridgedName);
                    remote.transact(com.pelretra.dabai.aidl.ServiceAidl.Stub.TRANSACTION_applyConfig, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION, so a new method needs a new offset used
         * on both sides.
         */
        static final int TRANSACTION_getName = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_applyConfig = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    }

    public java.lang.String getName() throws android.os.RemoteException;

    public void applyConfig(int soundVolume, long measurementId, boolean cameraMirror, float thresholdTemp, double pubLatitude, java.lang.String abridgedName) throws android.os.RemoteException;//远程访问接口

}
