/*
 * Stand-in for the LotusCard reader SDK's LotusCardParam (cc.lotuscard, a native vendor SDK that no
 * registry serves): the answer of a type-B card request/select.
 */
package cc.lotuscard;

public class LotusCardParam {

    public byte[] arrBuffer = new byte[64];
    public int unBufferLength;
}
