/*
 * Models a numeric ALL literal whose value lives in PicBinary, while pseudoBuffer holds the
 * value's decimal digits as bytes. Moves to PicN, PicX and CobolVar, and comparisons with PicN,
 * first call setAll. setAll rebuilds pseudoBuffer, len and end by repeating the digits to the
 * destination's length. The method then uses that buffer, and resetAll restores the plain digits.
 * Those methods are synchronized on the object, so these set-use-reset sequences from different
 * threads don't interleave. Moves to NumericVar use PicBinary's numeric move instead. Comparisons
 * with PicX or CobolVar go to LiteralAll.compareTo.
 */
package com.veltera.types_n;

import com.veltera.rts.Memory;
import com.veltera.types.CobolNum;

public class NumericLiteralAll extends PicBinary 
{
  private Memory pseudoBuffer;
  /**
   * Field initializers run after the super constructor, so this records PicBinary's length.
   */
  private int    origLen = super.getLen();
  /**
   * True only between setAll(PicN) and the next resetAll; it makes toString decode two-byte
   * characters.
   */
  private boolean   national;
  private static final long serialVersionUID = 123L;

  public NumericLiteralAll(long lit, int n_int, int n_dec,
                           boolean point_comma) 
  {
	super(lit, 8, true, n_int, n_dec, point_comma);
	// Builds the initial buffer holding just the digits.
	resetAll();
  }
  public static NumericLiteralAll numericLiteralAll(long lit, int n_int, int n_dec, boolean point_comma)
  {
	return new NumericLiteralAll(lit, n_int, n_dec, point_comma);
  }
  
  
  public Memory getMemory()
  {
  	return pseudoBuffer;
  }
  
  
  /**
   * National layout uses two bytes per digit: a zero byte, then the digit. For example, literal 12
   * into length 6 gives 0,'1',0,'2',0,'1'. resetAll clears national.
   */
  private void setAll(PicN dest)
  {

	national = true;	
	// Digits come from Long.toString, so a negative value also contributes a '-' byte.
	byte[] value = Long.toString(this.getLong()).getBytes();
    len = dest.getLen();
    end = len;
    pseudoBuffer = new MemoryFast(len);

    // When the destination is shorter, only the leading digits are used and nothing repeats.
    if (pseudoBuffer.length < value.length) 
    {
      for (int i = 0, j = 0; i < pseudoBuffer.length; j++)
      {
        pseudoBuffer.put(i++, (byte)0);
        pseudoBuffer.put(i++, value[j]);
      }
    }
    else 
    {
      for (int i = 0, j = 0; i < pseudoBuffer.length; j++)
      {
        pseudoBuffer.put(i++, (byte)0);
        pseudoBuffer.put(i++, value[j % value.length]);
      }
    }
  }

  private void setAll(CobolVar dest) 
  {
    // Single-byte layout. For example, 123 into length 7 gives "1231231", and into length 2 gives
    // "12".
    byte[] value = Long.toString(this.getLong()).getBytes();
    len = dest.getLen();
    end = len;
    pseudoBuffer = Memory.getMemory(len);

    if (pseudoBuffer.length < value.length) 
    {
      for (int i = 0; i < pseudoBuffer.length; i++)
      {
        pseudoBuffer.put(i, value[i]);
      }
    }
    else 
    {
      for (int i = 0; i < pseudoBuffer.length; i++) 
      {
        pseudoBuffer.put(i, value[i % value.length]);
      }
    }
  }

  /**
   * During a move or comparison these return the destination-sized len and end; otherwise they
   * return the digit count.
   */
  int getLen() 
  {
    return len;
  }

  int getEnd() 
  {
    return end;
  }

  private synchronized void resetAll() 
  {
    len = origLen;
    // For example, a value of 123 gives data "123", so len and end become 3.
    byte[] data = Long.toString(num().longValue()).getBytes();
    len = data.length;
    end = len;
    pseudoBuffer = new MemoryFast(data);
    national = false;
  }

  public synchronized CobolVar moveTo(PicN dest) 
  {
    setAll(dest);
    dest.set(pseudoBuffer, 0, pseudoBuffer.length, true);
    resetAll();
    return this;
  }

  public synchronized CobolVar moveTo(PicX dest) 
  {
    setAll(dest);
    dest.set(pseudoBuffer, 0, pseudoBuffer.length, true);
    resetAll();
    return this;
  }
  public synchronized CobolVar moveTo(NumericVar dest) 
  {
	// A numeric destination receives the value itself, not a repeated digit pattern.
	return super.moveTo(dest);
  }
  public synchronized CobolVar moveTo(CobolVar dest) 
  {
    setAll(dest);
    dest.set(pseudoBuffer, 0, pseudoBuffer.length, true);
    resetAll();
    return this;
  }

  public synchronized CobolVar moveToDepOnGroupItem(CobolVar dest) 
  {
    setAll(dest);
    // The inherited move runs while len, end and pseudoBuffer hold the destination-length pattern.
    super.moveToDepOnGroupItem(dest);
    resetAll();
    return this;
  }

  public synchronized int compareTo(PicN cfrt) {
    // The PicN comparison uses the national two-byte layout for the duration of the call.
    setAll(cfrt);
    int Return = super.compareTo(cfrt);
    resetAll();
    return Return;
  }

  public synchronized int compareTo(PicX cfrt) {
    return LiteralAll.compareTo(this, cfrt);
  }

  public synchronized int compareTo(CobolVar cfrt) {
    return LiteralAll.compareTo(this, cfrt);
  }

  public synchronized int compareTo(PicN cfrt, int[] collSeq) {
    setAll(cfrt);
    int Return = super.compareTo(cfrt, collSeq);
    resetAll();
    return Return;
  }

  public synchronized int compareTo(PicX cfrt, int[] collSeq) {
    return LiteralAll.compareTo(this, cfrt, collSeq);
  }

  public synchronized int compareTo(CobolVar cfrt, int[] collSeq) {
    return LiteralAll.compareTo(this, cfrt, collSeq);
  }

  public String toString() {
    return toString(isDecPointComma);
  }

  /**
   * Decodes as national only while a national destination is in use.
   */
  public String toString(boolean decPointComma) {
	Memory mem = getMemory();
	String Return;
    if (national) 
    {
      // PicN.byteToChar decodes the two-byte layout. Outside a PicN operation the PicBinary text
      // is used instead.
      Return =  new String(PicN.byteToChar(mem, 0, mem.length));
      if (decPointComma)
      {
        Return = Return.replace('.', ',');
      }
    } 
    else 
    {
      Return =  super.toString(decPointComma);
    }
    return Return;
  }

  public byte[] getBytes() {
    // Copies whatever pseudoBuffer holds now, which is the plain digits unless a move is under
    // way.
    byte[] Return = new byte[pseudoBuffer.length];
    for (int i = 0; i < Return.length; i++) 
    {
      Return[i] = pseudoBuffer.get(i);
    }
    return Return;
  }

  public CobolNum num() 
  {
    return theValue;
  }
  public boolean isAll()
  {
	return true;
  }
  

}
