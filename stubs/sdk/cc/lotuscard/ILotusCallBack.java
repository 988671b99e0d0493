/*
 * Stand-in for the LotusCard ID-card reader SDK's ILotusCallBack (cc.lotuscard, a native vendor SDK
 * that no registry serves): the app's side of the reader's packet exchange.
 */
package cc.lotuscard;

public interface ILotusCallBack {

    boolean callBackExtendIdDeviceProcess(Object pData, byte[] data);

    boolean callBackReadWriteProcess(long device, boolean read, byte[] buffer);
}
