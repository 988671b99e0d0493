package com.pelretra.btlib.bluetooth;

/**
 * The lock's GATT service: notify 0x2AF0 and write 0x2AF1 in service 0x18F0 (the UUIDs the CM
 * binder names), and the client characteristic configuration descriptor.
 */
public class GattUuids {
    public static final String SERVICE_UUID = "000018f0-0000-1000-8000-00805f9b34fb";
    public static final String NOTIFY_CHARACTERISTIC_UUID = "00002af0-0000-1000-8000-00805f9b34fb";
    public static final String WRITE_CHARACTERISTIC_UUID = "00002af1-0000-1000-8000-00805f9b34fb";
    public static final String DESCRIPTOR_UUID = "00002902-0000-1000-8000-00805f9b34fb";
}
