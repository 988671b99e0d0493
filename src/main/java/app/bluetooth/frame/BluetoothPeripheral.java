/*
 * Declares what a Bluetooth LE peripheral offers: adapter power and name, GATT setup, advertising
 * and sending.
 */
package app.bluetooth.frame;

public interface BluetoothPeripheral {
  boolean isEnabled();

  boolean sendData(byte[] payload);

  boolean startAdvertising();

  void setupGattServer();

  void setName(String name);

  String getAddress();

  String getName();

  boolean isBleSupported();

  boolean setEnabled(boolean enable);

}
