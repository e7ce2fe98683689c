/*
 * Holds national text as two bytes per character. Every conversion between chars and bytes goes
 * through one static UTFEndian handler. Lengths in characters are byte lengths halved. Moves copy
 * encoded bytes and pad with the encoded space, honouring the justified flag. Comparisons decode
 * back to chars and treat the shorter side as padded with spaces. Substrings are views onto the
 * same memory at a byte offset of twice the character position.
 */
package com.veltera.types_n;

import com.veltera.rts.ICobolVar;
import com.veltera.rts.IPicN;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.Memory;

/**
 * PicN supports only Unicode utf16 charset (use UTFEndian)
 * currently
 */

public class PicN 
extends PicX
implements IPicN 
{
  /**
	 * serial UID.
	 */
	private static final long serialVersionUID = 123L;

/**
 * Static initializers run in text order, so this must be assigned before the blocks that build
 * fillBA and zeroBA.
 */
static private UTFEndian utfHandler = UTFEndian.noo();
  static final private char fillCh = ' ';
  static private byte[] fillBA;
  static
  {
    // The two-byte encoding of a space, used as the fill pattern when a value is shorter than the
    // item.
    fillBA=utfHandler.charToByte(new char[] {fillCh},new byte[2],0,1);
  }

  static private byte[] zeroBA;
  static
  {
    zeroBA=utfHandler.charToByte(new char[] {'0'},new byte[2],0,1);
  }

  static byte[] stringToByte(String s, byte[] b)
  {
    return charToByte(s.toCharArray(), b, 0, b.length); 
  }

  static byte[] stringToByte(String s, byte[] b, int offset, int len)
  {
    return charToByte(s.toCharArray(), b, offset, len); 
  }

  static byte[] charToByte(char[] c, byte[] b, int offset, int len)
  {
    return utfHandler.charToByte(c, b, offset, len); 
  }

  static Memory charToMemory(char[] c, Memory b, int offset, int len)
  {
    return utfHandler.charToMemory(c, b, offset, len); 
  }


  public static char[] byteToChar(Memory b, int offset, int len)
  {
    return utfHandler.byteToChar(b, offset, len); 
  }


  public static PicN literalN(String str)
  {
    return new PicN(str);
  }

  public PicN(Memory m, int i, int  l, int[] dimSize, int[] dim, String n, boolean pComma,boolean isJust)
  {
    super(m, i, l, dimSize, dim, n, pComma,isJust);
  }

  public PicN(CobolVar par, int i, int  l, int[] dimSize, int[] dim, String n, boolean pComma, boolean isJust)
  {
    super(par, i, l, dimSize, dim, n, pComma,isJust);
  }

  /**
   * Allocates two bytes for each character of the literal. isFinal makes the byte-level set return
   * without writing.
   */
  public PicN(String value)
  {
    super(stringToByte(value,new byte[value.length()*2]));
    isFinal=true;
  }

  /**
   * A one-byte input is widened to two bytes, with the high byte set to -1 only when the byte is
   * -1. So {0x41} becomes {0x00, 0x41} before the swap. Longer arrays go to swapByteArray, and the
   * same array object is returned.
   */
  private static byte[] adjByte(byte[] b){
    if(b.length==1){
      byte[] ret=new byte[2];
      if((ret[1]=b[0])==-1)ret[0]=-1;
      else ret[0]=0;
      utfHandler.swapByteArray(ret);
      return ret;
    }
    else {
      utfHandler.swapByteArray(b);
      return b;
    }
  }

  public PicN(byte[] value)
  {
    super(adjByte(value));
    isFinal=true;
  }

  public PicN(int ch)
  {
    // Splits the character code high byte first.
    super(new byte[]{(byte)((ch & 0xff00)>>8),(byte)((ch & 0xff))});
    isFinal=true;   
  }

  /**
   * The number is rendered as digit bytes across max(item length, digit count) positions. When
   * that width is larger than the digit count, leading '0' bytes (48) in the padding area are
   * dropped. If srcB held "00123" with three digits, end is 2, offs becomes 2 and "123" is stored.
   * Each byte is cast to a char, then stored with space filling.
   */
  protected void set(NumericVar nv){
    int nvLen = nv.intLen + nv.decLen;
    int len = Math.max(getLength(), nvLen);
    char srcC[];
    byte[] srcB=new byte[len];;
    nv.num().toCobolByteArray(srcB, len);
    int offs,i;
    if (nvLen < len) { 
      int end = len - nv.intLen - nv.decLen;
      for (offs=0; offs < end && srcB[offs] == 48; offs++){}
      srcC = new char[len-offs];
      for (i=offs; i<len; i++)
        srcC[i-offs] = (char)srcB[i]; 
    }
    else if (isJustified) { 
      offs=nvLen - len;
      srcC = new char[nvLen-offs];
      for (i=offs; i<nvLen; i++)
        srcC[i-offs] = (char)srcB[i]; 
    }
    else { 
      offs=0;
      srcC = new char[len-offs];
      for (i=offs; i<len; i++)
        srcC[i-offs] = (char)srcB[i];
    }
    set(srcC, true);
  }


  public boolean set(char[] value,boolean filling)
  {
    int bLen=value.length * 2;
    byte[] src =charToByte(value, new byte[bLen], 0, bLen);
    return set(src,0,src.length,filling);
  }

  public boolean set(String value,boolean filling){
    return set(value.toCharArray(),filling);
  }

  /**
   * len and srcLen count bytes. A longer source keeps its rightmost len bytes when justified and
   * its leftmost otherwise. A shorter one is placed right or left and the rest is filled with the
   * encoded space if filling is set. For example, len 6 with srcLen 4, not justified, copies bytes
   * 0 to 3 and fills 4 and 5. The result is always false.
   */
  public boolean set(byte[] src,int srcStart,int srcLen,boolean filling)
  {
    int len = getLen();
    int offs = getOffset();
    int end = getEnd();
    int diff = len - srcLen;
    Memory mem = getMemory();
    if (isFinal) return false;
    if (diff <= 0) {
      if (isJustified) mem.set(offs, src, srcStart-diff, len); 
      else mem.set(offs, src, srcStart, len); 
    } 
    else {
      if (isJustified) { 
        mem.set(offs+diff, src, srcStart, srcLen); 
        if (filling)
          mem.fill(offs, end-srcLen, fillBA);
      } else {
        mem.set(offs, src, srcStart, srcLen); 
        if (filling)
          mem.fill(offs+srcLen, end, fillBA);
      }
    }
    return false;
  }

  /**
   * Goes through the text form and the inherited set(byte[]).
   */
  public void set(PicX px){
    String val = px.toString();
    set(stringToByte(val,new byte[val.length()*2]));
  }
  public void set(PicNumEdit pne){
    String val = pne.toString();
    set(stringToByte(val,new byte[val.length()*2]));
  }
  public void set(PicN px){
    super.set(px);
  }

  public CobolVar moveTo(PicX dest){
    dest.set(toString());
    return this;
  }
  public int compareTo(NumericLiteralAll cfrt)
  {
    return -cfrt.compareTo(this);
  }


  /**
   * Returns the difference between the first unequal char codes, not just -1, 0 or 1. When the
   * texts differ in length, the remaining chars are compared with a space. So "AB" against "AB  "
   * gives 0, and "AB" against "ABC" gives ' ' - 'C', which is negative.
   */
  public int compareTo(CobolVar val)
  {
    // an ALL literal repeats itself to this item's length first
    if (val instanceof LiteralAllN)
      return -val.compareTo(this);
    //String to char[]
    char[] mem=byteToChar(getMemory(),getOffset(), getLen());
    //String to char[]
    char[] val_mem=val.toString().toCharArray();
    int eos = mem.length <= val_mem.length ? mem.length : val_mem.length;
    int i=0;
    //char compare while possible
    for (;i<eos;i++)
      if (mem[i] != val_mem[i]) return mem[i]-val_mem[i];
    //if different length, compare with char ' '
    if (mem.length < val_mem.length) for (;i<val_mem.length;i++)
    {
      if (' ' != val_mem[i]) return (' ')-(val_mem[i]);
    }
    else for (;i<mem.length;i++)
      if (mem[i]!=' ') return(mem[i]-' ');
    return 0;
  }

  /**
   * The numeric item is compared by its plain text, wrapped as a PicN literal.
   */
  public int compareTo(NumericVar nv)
  {
    return super.compareTo(new PicN(nv.basicToString()));
  }


  public int compareTo(NumericLiteralAll cfrt, int[] collSeq)
  {
    return -cfrt.compareTo(this, collSeq);
  }

  /**
   * The collating sequence is ignored, so this is the same as the plain comparison.
   */
  public int compareTo(CobolVar val, int[] collSeq)
  {
    //No charset on PicN 
    return compareTo(val);
  }

  public int compareTo(NumericVar nv, int[] collSeq)
  {
    return super.compareTo(new PicN(nv.basicToString()),collSeq);
  }


	protected void setInspectReplacingValue(char[] source) 
	{
		set(new String(source), false);
	}


  public String toString()
  {
    return new String(byteToChar(getMemory(),getOffset(), getLen()));
  }
  public int getLength()
  {
    // With no memory, the length is 0. Otherwise it is bytes / 2.
    if(getMemory()==null){
      return 0;
    }
      return getLen()/2;
  }
  /**
   * Only the low eight bits of the first character are kept. An empty value gives 0.
   */
  public byte tobyte()
  { 
    String s=this.toString();
    byte Return;

    if(s.length()>0){     
      Return=(byte)s.charAt(0);
    }
    else{
      Return=0;
    }
    return Return;
  }
  public ICobolVar intISub(int start){
    return subN(start);
  }
  public ICobolVar intISub(int start,int subLen){
    return subN(start,subLen);
  }
  public final PicN subN(int start){
    // Runs to the end of the item, so with 10 chars and start 4 the length is 7.
    return subN(start,getLen()/2-start+1);
  }
  /**
   * start is 1-based and counted in characters. The result points into this item's memory at byte
   * offset (start-1)*2 for subLen*2 bytes, so writes through it change this item. For example,
   * start 3 with subLen 2 covers bytes 4 to 7.
   */
  public PicN subN(int start,int subLen){
     char[] c=byteToChar(getMemory(),getOffset(), getLen()); 
    if ((substringCheck)
    && ((start<1)||(subLen<1)||(start+subLen-1>c.length)))
	  throw new VelteraRuntimeException(1,name);

    // With substr0lenAll set, a non-positive length takes the rest of the item.
    if (substr0lenAll && subLen<=0)
      subLen=c.length-(start-1);
    PicN Return;
    Return= new PicN(getMemory(),getOffset()+(start-1)*2, subLen*2, null, null, name,isDecPointComma,isJustified);    
    // Dynamic memory gets its own manager around the current buffer. Otherwise the substring
    // shares this item's manager.
    if (memory.isDynamic()) Return.memory = new MemMan(getMemory());
    else Return.memory = memory;
    return Return;
  }
	public void setSpace(){
		  // Writes the encoded space pattern across every byte of the item.
		  getMemory().fill(getOffset(), getEnd(), fillBA); 
	    }

	    public void setZero(){
	      set('0');
	    }

	    public void setAllZero(){
	      getMemory().fill(getOffset(), getEnd(), zeroBA);;  
	    }

	    public String basicToString(){
	      return toString();  
	    }

	    public int getType() {
	      return isJustified ? 25 : 24;
	    }
	  }
