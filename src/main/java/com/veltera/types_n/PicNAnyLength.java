/*
 * National item whose length follows its value: each set reallocates its buffer to exactly the
 * source's byte length, and the offset stays 0. A scalar item keeps its buffer in slot ppos of the
 * shared memory manager. A table gets its own MemMan per element plus one spare, and intAt or
 * intAtNC picks an element by setting index. dynLink shares another item's storage, while
 * dynGroupSet copies it. Both need the same dimensions.
 */
package com.veltera.types_n;

import com.veltera.rts.IPicAnyLength;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.Memory;

public class PicNAnyLength 
extends PicN
implements IPicAnyLength 
{

  /**
   * Null unless the item has at least one positive dimension.
   */
  private MemMan[] memoryArray;
  private int index;
  /**
   * Set to -1 by the memory constructor and for tables; a scalar built from a parent gets a slot
   * from addDynamic.
   */
  private final int ppos;

	/**
	 * serial UID.
	 */
	private static final long serialVersionUID = 123L;


  public PicNAnyLength(Memory m, int i, int  l, int[] dimSize, int[] dim, String n, boolean pComma,boolean isJust)
  {
    // The length argument is ignored, and the item starts with 0 bytes.
    super(m, i, 0, dimSize, dim, n, pComma, isJust);
    init();
    ppos=-1;
  }

  public PicNAnyLength(CobolVar par, int i, int  l, int[] dimSize, int[] dim, String n, boolean pComma, boolean isJust)
  {
    super(par, i, 0, dimSize, dim, n, pComma, isJust);
    init();
    // Only scalars reserve a dynamic slot in the shared manager, because table elements use
    // memoryArray.
    if (memoryArray==null) ppos=memory.addDynamic();
    else ppos=-1;
  }
  /**
   * curOffset stays 0 because each value has its own buffer. Dimensions {3,4} give 12 elements
   * plus one slot for out-of-range indexes, so 13 managers. Each starts with memory.getMemory(0).
   */
  private void init(){
    curOffset = 0;
    addDynamicVar(this);
    if(dimensions==null || dimensions.length<=0 || dimensions[0]<=0) return;
    int totSize=1;
    for(int i=0; i<dimensions.length; i++){
      totSize *=dimensions[i];
    }
    totSize += 1; // extra last slot used for out of range indexes
    memoryArray = new MemMan[totSize];
    for (int i=0; i<totSize; i++) memoryArray[i] = new MemMan(memory.getMemory(0));
  }

  public Memory getMemory(){
    Memory ret;
    if (memoryArray == null) ret = memory.getMemory(ppos);
    else ret = memoryArray[index].getMemory();
    // Falls back to slot 0 when nothing has been allocated yet.
    if(ret==null) ret = memory.getMemory(0);
    return ret;
  }

  public void allocMemory(int dim){
    if (memoryArray == null) memory.allocMemory(ppos,dim);
    else memoryArray[index].allocMemory(ppos,dim);
  }

  int getLen(){
    return getMemory().length;  
  }
  /**
   * Clears the value to zero length rather than filling it with spaces.
   */
  public void setSpace()  {
    allocMemory(0);
  }

  public CobolVar intAt(int idx)
  {
    return intAt(new int[]{idx});
  }

  /**
   * The clone gets its own index while its other fields keep pointing at the same storage, so this
   * item's index is left unchanged. Indexes are 1-based and row-major. With dimensions {3,4},
   * {2,3} gives 2*1 + 1*4 = 6. An index past the last element throws when arrayCheck is set, and
   * otherwise maps to the spare slot.
   */
  public CobolVar intAt(int[] idxs)
  {
    if (inDynamicTable) return intDyAt(idxs);
    if (dimensions == null || dimensions.length!=idxs.length) throw new VelteraRuntimeException(1,name);
    PicNAnyLength Return;
    try {
      Return = (PicNAnyLength)clone();
    } catch(CloneNotSupportedException e) { 
      System.out.println(e); 
      Return=this; 
    }
    //calc global index
    int ix=0;
    for (int i=idxs.length-1,glob=1; i>=0; i--){ 
      ix+=(idxs[i]-1)*glob; 
      glob*=dimensions[i]; 
    }
    Return.index=ix;
    if (ix >= memoryArray.length-1) {
      if (arrayCheck) throw new VelteraRuntimeException(1,name); 
        Return.index=memoryArray.length-1;
    }
    return Return;
  }

  public CobolVar intAtNC(int idx)
  {
    return intAtNC(new int[]{idx});
  }

  /**
   * Same index arithmetic as intAt, but it changes this item's own index, so the returned object
   * is this one.
   */
  public CobolVar intAtNC(int[] idxs)
  {
    if (inDynamicTable) return intDyAt(idxs);
    PicNAnyLength Return = this;

  if (dimensions == null || dimensions.length!=idxs.length) throw new VelteraRuntimeException(1,name);

    //calc global index
    int ix=0;
    for (int i=idxs.length-1,glob=1; i>=0; i--){ 
      ix+=(idxs[i]-1)*glob; 
      glob*=dimensions[i]; 
    }
    Return.index=ix;
    if (ix >= memoryArray.length-1) {
      if (arrayCheck) throw new VelteraRuntimeException(1,name); 
        Return.index=memoryArray.length-1;
    }
    return Return;
  }

  /**
   * True only for another PicNAnyLength whose dimensions are both null or match in count and in
   * every size.
   */
  private boolean check(CobolVar src){
    boolean status = false;
    if(src instanceof PicNAnyLength){
      PicNAnyLength s = (PicNAnyLength)src;
      if(this.dimensions!=null){
        if(s.dimensions==null) return status;
        if(this.dimensions.length != s.dimensions.length) return status;
        for(int i=0; i < this.dimensions.length; i++){
          if(this.dimensions[i]!= s.dimensions[i]) return status;
        }
      }
      else{
        if(s.dimensions!=null) return status;
      }
      status = true;
    }
    return status;
  }

  /**
   * After linking, both items use the same manager and element array, so a set on either shows in
   * the other.
   */
  public boolean dynLink(CobolVar src){
    boolean ret = check(src);
    if(ret){
      memory = ((PicNAnyLength)src).memory;
      memoryArray = ((PicNAnyLength)src).memoryArray;
      curOffset = 0;
    }
    return ret;
  }

  public void dynGroupSet(CobolVar src) {
    if(!check(src)) return;
    if (memoryArray == null){
      if(this.dimensions==null)
        memory.copyFrom(src.memory); 
      else{
        // The source's dynamic dimensions decide how many elements are copied, one move per
        // element.
        int dyDim[] = new int[this.dimensions.length];
        int idxs[] = new int[this.dimensions.length];
        ((PicNAnyLength)src).getDyDimensions(dyDim, dyDim.length - 1);
        setAll(dyDim,idxs,0,src);
      }
    }
    else {
      // Matching dimensions guarantee the same number of slots on both sides.
      for (int i=0; i<memoryArray.length; i++) memoryArray[i].copyFrom(((PicNAnyLength)src).memoryArray[i]); 
    }
  }

  /**
   * Recurses once per dimension and moves at the deepest level. dyDim {2,3} visits (1,1) through
   * (2,3), which is six moves.
   */
  private void setAll(int[] dyDim,int[] idxs,int idx,CobolVar src){
    if(idx < dyDim.length)
      for(int i=0; i < dyDim[idx]; i++){
        idxs[idx]=i+1;
        setAll(dyDim,idxs,idx+1,src);
      }
    else
      ((PicNAnyLength)src).intAt(idxs).moveTo(intAt(idxs)); 
  }

  /**
   * Resizes to exactly two bytes per char. filling is ignored because no padding exists.
   */
  public boolean set(char[] value,boolean filling)
  {
    int bLen=value.length * 2;
    byte[] mem = new byte[bLen];
    allocMemory(bLen);
    charToByte(value, mem, 0, bLen);
    getMemory().set(0,mem,0,bLen);
    return false;
  }

  /**
   * Copies srcLen bytes into a buffer resized to that size.
   */
  public boolean set(Memory src,int srcStart,int srcLen,boolean filling){
    allocMemory(srcLen);
    src.copy(srcStart,getMemory(),0,srcLen);
    return false;
  }
  public void set(PicX px){
    set(px.toString(),false);
  }

  public void set(PicNAnyLength px){
    Memory src = px.getMemory();
    set(src,0,src.length,false);
  }

  /**
   * A single '0', so setZero leaves a one-character value.
   */
  private static char[] zero = new char[] {'0'};

  public void setZero(){
    set(zero,false);
  }

  public CobolVar moveTo(PicX dest){
    dest.set(toString());
    return this;
  }

  public String toString()
  {
    Memory b = getMemory();
    // Decodes the whole buffer from byte 0.
    return new String(byteToChar(b,0, b.length));
  }
  public int getLength()
  {
    return getMemory().length/2;
  }
  public String basicToString(){
    return toString();  
  }
  
  public boolean stringByte(CobolVar[] src, CobolVar[] delims, boolean[] trailing, NumericVar pointer) {
    return super.string(src, delims, trailing, pointer, true);
  }
    
  public boolean stringByte(CobolVar[] src, CobolVar[] delims, boolean[] trailing, NumericVar pointer, boolean cudc) {
    return super.string(src, delims, trailing, pointer, cudc);
  }

  protected void updateEnd()
  {
    // Keeps the offset at 0 whenever the end is recalculated.
    curOffset = 0;
  }
/**
   * PicN substring routine; returns an empty PicN when the start
   * position is out of range.
   */
  public PicN subN(int start,int subLen){
    char[] c=byteToChar(getMemory(),getOffset(), getLen());
    //rule 1
    if ((substringCheck)
      && ((start<1)||(subLen<1)||(start+subLen-1>c.length)))
    throw new VelteraRuntimeException(1,name);
    //rule 2
    if (start<1)
      start=1; 
    //rule 3
    int maxLen=c.length-(start-1);
    PicN Return;
    // With 5 chars, start 4 and subLen 10, maxLen is 2 and subLen is cut to 2. A start of 7, or a
    // non-positive length without substr0lenAll, returns an empty literal.
    if ((start<=c.length)&&(subLen>0||substr0lenAll)){
      if (subLen<=0 || subLen>maxLen) 
      	subLen=maxLen;
      Return = new PicN(getMemory(),getOffset()+(start-1)*2, subLen*2, null, null, name,isDecPointComma,isJustified);
      // As in PicN, the substring is a view: dynamic memory is wrapped in a new manager, otherwise
      // this item's manager is shared.
      if (memory.isDynamic()) Return.memory = new MemMan(getMemory());
      else Return.memory = memory;
    }
    else
      Return = new PicN("");
    return Return;  
  }
}
