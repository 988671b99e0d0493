/*
 * Stand-in for the LotusCard reader SDK's TwoIdInfoParam (cc.lotuscard, a native vendor SDK that no
 * registry serves): the fields of a second-generation ID card, UTF-16LE text in fixed-size arrays.
 */
package cc.lotuscard;

public class TwoIdInfoParam {

    public byte[] arrTwoIdName = new byte[30];
    public byte[] arrTwoIdSex = new byte[2];
    public byte[] arrTwoIdNation = new byte[4];
    public byte[] arrTwoIdBirthday = new byte[16];
    public byte[] arrTwoIdAddress = new byte[70];
    public byte[] arrTwoIdNo = new byte[36];
    public byte[] arrTwoIdSignedDepartment = new byte[30];
    public byte[] arrTwoIdValidityPeriodBegin = new byte[16];
    public byte[] arrTwoIdValidityPeriodEnd = new byte[16];
    public byte[] arrTwoIdPhotoJpeg = new byte[4096];
    public int unTwoIdPhotoJpegLength;
}
