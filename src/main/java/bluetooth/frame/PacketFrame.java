/*
 * Holds thirteen separate byte values, each with a plain getter and setter; no method reads or
 * checks one value against another, so any combination can be stored.
 */
package bluetooth.frame;

/**
 * Mutable and not synchronized; callers sharing one object between threads coordinate access
 * themselves.
 */
public class PacketFrame {
  /**
   * Each field is zero until its setter runs, and bytes are signed, so values range from -128 to
   * 127; getters return the stored byte unchanged.
   */
  private byte firstByte;
  private byte secondByte;
  private byte thirdByte;
  private byte fourthByte;
  private byte fifthByte;
  private byte sixthByte;
  private byte seventhByte;
  private byte eighthByte;
  private byte ninthByte;
  private byte tenthByte;
  private byte eleventhByte;
  private byte twelfthByte;
  private byte thirteenthByte;


  /**
   * Accessor pairs appear in no index order, but each pair reads and writes only the field its
   * name points to.
   */
  public byte getNinth() {
    return ninthByte;
  }
  public void setNinth(byte value) {
    this.ninthByte = value;
  }

  public byte getTenth() {
    return tenthByte;
  }
  public void setTenth(byte value) {
    this.tenthByte = value;
  }

  public byte getEleventh() {
    return eleventhByte;
  }
  public void setEleventh(byte value) {
    this.eleventhByte = value;
  }

  public byte getEighth() {
    return eighthByte;
  }
  public void setEighth(byte value) {
    this.eighthByte = value;
  }

  public byte getTwelfth() {
    return twelfthByte;
  }
  public void setTwelfth(byte value) {
    this.twelfthByte = value;
  }

  public byte getSeventh() {
    return seventhByte;
  }
  public void setSeventh(byte value) {
    this.seventhByte = value;
  }

  public byte getThirteenth() {
    return thirteenthByte;
  }
  public void setThirteenth(byte value) {
    this.thirteenthByte = value;
  }

  public byte getThird() {
    return thirdByte;
  }
  public void setThird(byte value) {
    this.thirdByte = value;
  }

  public byte getFourth() {
    return fourthByte;
  }
  public void setFourth(byte value) {
    this.fourthByte = value;
  }

  public byte getFifth() {
    return fifthByte;
  }
  public void setFifth(byte value) {
    this.fifthByte = value;
  }

  public byte getSecond() {
    return secondByte;
  }
  public void setSecond(byte value) {
    this.secondByte = value;
  }

  public byte getSixth() {
    return sixthByte;
  }
  public void setSixth(byte value) {
    this.sixthByte = value;
  }

  public byte getFirst() {
    return firstByte;
  }
  public void setFirst(byte value) {
    this.firstByte = value;
  }
}
