/*
 * Implements a variable-length alphanumeric field whose storage is resized to fit each value
 * assigned to it. A plain field keeps its bytes in a dynamic slot of its memory, addressed by
 * ppos. A table field keeps one MemMan per element, plus one extra slot, and index selects the
 * current element. The element accessors turn 1-based subscripts into that index. The set methods
 * allocate the source length before handing the copy to PicX, and dynLink and dynGroupSet only act
 * when both fields have the same dimension shape.
 */
package com.veltera.types_n;

import com.veltera.rts.ICobolVar;
import com.veltera.rts.IPicAnyLength;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.Memory;

public class PicXAnyLength extends PicX implements IPicAnyLength {
    private MemMan[] memoryArray;
    private int index;
    private int ppos;
    private static final long serialVersionUID = 123L;
	
    public PicXAnyLength(Memory memory, int offset, int L, int[] dimensionSize,
                         int[] dimensions, String name, boolean isDecPointComma,
                         boolean justifiedRight) {
        // The parent gets length 0 and L is not used, so the size comes only from later
        // allocMemory calls.
        super(memory, offset, 0, dimensionSize, dimensions, name,
              isDecPointComma, justifiedRight);
        init();
        
        ppos = -1;
    }

    public PicXAnyLength(CobolVar memory, int offset, int L, int[] dimensionSize,
                         int[] dimensions, String name, boolean isDecPointComma,
                         boolean justifiedRight) {
        super(memory, offset, 0, dimensionSize, dimensions, name,
              isDecPointComma, justifiedRight);
        init();
        // A plain field reserves its own dynamic slot in the linked memory, while table elements
        // address their MemMan slots with ppos -1.
        if (this.memoryArray == null){
            ppos = this.memory.addDynamic();
        }else{
            ppos = -1;
        }
    }
    
    private void init(){
        this.curOffset = 0;
        addDynamicVar(this); // Memorizzo
        // For dimensions {3,4} this allocates 13 slots: 12 elements and slot 12 as the spare.
        if (dimensions != null && dimensions.length > 0 && dimensions[0] > 0){
            // OCCURS DYNAMIC
            int totSize = 1;
            for (int i = 0; i < dimensions.length; i++){
                totSize *= dimensions[i];
            }
            totSize++; // Piu' uno per override
            this.memoryArray = new MemMan[totSize];
            for (int i = 0; i < totSize; i++){
                this.memoryArray[i] = new MemMan(Memory.getMemory(0));
            }
        }
    }
    
    public CobolVar link(CobolVar newMem){
    	super.link(newMem);
		// Copying ppos makes both fields address the same dynamic slot of the shared memory.
		if (newMem instanceof PicXAnyLength){
			this.ppos = ((PicXAnyLength)newMem).ppos;
		}
		return this;
    }

    public Memory getMemory() {
    	Memory _memory_;
        if (this.memoryArray == null) {
        	_memory_ = this.memory.getMemory(ppos);
        } else{
        	_memory_ = this.memoryArray[this.index].getMemory();
        }
        if (_memory_ == null){ // PER non dare l'eccezione sempre comunque vada
        	_memory_ = Memory.getMemory(0);
        }
        return _memory_;
    }

    /**
     * For a table, only the element currently chosen by index is resized.
     */
    public void allocMemory(int L) {
        if (this.memoryArray == null){
            this.memory.allocMemory(ppos, L);
        } else {          
            this.memoryArray[this.index].allocMemory(this.ppos, L);
        }
    }

    int getLen(){
        return this.getMemory().length;
    }

    /**
     * The maximum is the current stored length, not a declared size.
     */
    public int getMaxLength(){
        return this.getLen();
    }

    public void setSpace() {
        // Zero bytes makes SPACES an empty value rather than a run of blanks.
        this.allocMemory(0);
    }
    
    public ICobolVar intIAt(int index){
    	return this.intAt(index);
    }
    
    public CobolVar intAt(int index) {
    	return intAt(new int[]{ index });
    }

    public ICobolVar intIAt(int[] indices){
    	return this.intAt(indices);
    }
    
    /**
     * Returns a clone pointing at the element, so this field's own index is left unchanged; if
     * cloning fails, this instance itself is repositioned.
     */
    public CobolVar intAt(int[] indices) {
    	if (inDynamicTable){
    		return intDyAt(indices);
        }
        if (dimensions != null && dimensions.length == indices.length) {
        	PicXAnyLength Return = null;
            try {
                Return = (PicXAnyLength)this.clone();
            } catch (CloneNotSupportedException ex) {
                System.out.println(ex);
                Return = this;
            }
            int ix = 0;
            // Row-major flattening: for dimensions {3,4} and indices {2,3}, i=1 adds (3-1)*1=2,
            // then glob becomes 4 and i=0 adds (2-1)*4, giving 6.
            for (int i = indices.length - 1, glob = 1; i >= 0; glob *= dimensions[i], i--) {
                ix += (indices[i] - 1) * glob;
            }
            Return.index = ix;
            // Indices at or past the spare slot either fail under arrayCheck or are redirected to
            // the spare slot, so out-of-range writes land there.
            if (ix >= this.memoryArray.length - 1) {
                if (arrayCheck){
                    throw new VelteraRuntimeException(1, this.name);
                }else {
                    Return.index =  this.memoryArray.length - 1; // Override
                }
            }
            return Return;
        }
        throw new VelteraRuntimeException(1, this.name);
    }
    
    public CobolVar intAtNC(int index) {
    	return intAtNC(new int[]{ index });
    }
    
    /**
     * Unlike intAt, this moves this field's own index, so any earlier reference to it now sees the
     * new element.
     */
    public CobolVar intAtNC(int[] indices) {
    	if (inDynamicTable){
    		return intDyAt(indices);
        }
    	PicXAnyLength Return = this;
        if (dimensions != null && dimensions.length == indices.length) {
            int ix = 0;
            for (int i = indices.length - 1, glob = 1; i >= 0; glob *= dimensions[i], i--) {
                ix += (indices[i] - 1) * glob;
            }
            Return.index = ix;
            if (ix >= this.memoryArray.length - 1) {
                if (arrayCheck){
                    throw new VelteraRuntimeException(1, this.name);
                }else {
                    Return.index =  this.memoryArray.length - 1; // Override
                }
            }
            return Return;
        }
        throw new VelteraRuntimeException(1, this.name);
    }
    
    /**
     * Accepts only another PicXAnyLength where both have no dimensions, or both have dimension
     * arrays of equal length and values.
     */
    private boolean check(CobolVar newMem){
		if (newMem instanceof PicXAnyLength){
			PicXAnyLength s = (PicXAnyLength)newMem;
			if (this.dimensions != null && s.dimensions == null){
				return false;
			}
			if (this.dimensions == null && s.dimensions != null){
				return false;
			}
			if (this.dimensions != null && s.dimensions != null){
				if (this.dimensions.length != s.dimensions.length){
					return false;
				}
				for (int i = 0; i < this.dimensions.length; i++){
					if (this.dimensions[i] != s.dimensions[i]){
						return false;
					}
				}
			}
		}else{
			return false;
		}
		return true;
	}
	
	public boolean dynLink(CobolVar newMem){
		if (this.check(newMem)){
			// The memory and slot array are shared by reference, so later writes through either
			// field are seen by both.
			this.memory = ((PicXAnyLength)newMem).memory;
			this.memoryArray = ((PicXAnyLength)newMem).memoryArray;
			this.curOffset = 0;
			super.dynLink(newMem);
			return true;
		}
		return false;
	}
	
	/**
	 * If the shapes differ, nothing is copied.
	 */
	public void dynGroupSet(CobolVar t){
		if (this.check(t)){
        	if (this.memoryArray == null){
        		if (this.dimensions == null){
        			this.memory.copyFrom(t.memory);
        		}else{
        			// The source's current dynamic counts bound the copy, and setAll then moves
        			// each element one at a time.
        			int[] dyDim = new int[this.dimensions.length];
        			int[] idxs = new int[this.dimensions.length];
        			((PicXAnyLength)t).getDyDimensions(dyDim, dyDim.length - 1);
        			this.setAll(dyDim, idxs, 0, t);
        		}
        	}else{
        		// Every slot is copied, including the spare.
        		for (int i = 0; i < this.memoryArray.length; i++){
        			this.memoryArray[i].copyFrom(((PicXAnyLength)t).memoryArray[i]);
        		}
        	}
        }
    }

	/**
	 * Walks every subscript combination depth-first; dyDim {2,3} visits (1,1),(1,2),(1,3),(2,1)
	 * and so on, with 1-based values.
	 */
	private void setAll(int[] dyDim, int[] idxs, int idx, CobolVar s){
    	if (idx < dyDim.length){
    		for (int i = 0; i < dyDim[idx]; i++){
    			idxs[idx] = i + 1;
    			this.setAll(dyDim, idxs, idx + 1, s);
    		}
    	}else{
    		((PicXAnyLength)s).intAt(idxs).moveTo(this.intAt(idxs));
    	}
    }
	
	public boolean stringByte(CobolVar[] stringable, CobolVar[] delimitedBy, boolean[] allOccDel, NumericVar pointer) {
		// Counts the delimiter by default.
		return super.string(stringable, delimitedBy, allOccDel, pointer, true);
	}

	public boolean stringByte(CobolVar[] stringable, CobolVar[] delimitedBy, boolean[] allOccDel, NumericVar pointer, boolean countUsingDelimiter) {
		return super.string(stringable, delimitedBy, allOccDel, pointer, countUsingDelimiter);
	}
	
    public PicX set(CobolVar src) {
    	// Resizing first lets moveTo copy the whole source value instead of cutting it to the old
    	// length.
    	this.allocMemory(src.getLen());
        src.moveTo(this);
        return this;
    }

    public boolean set(byte[] src, int srcStart, int srcLen,
                       boolean filling) {
    	this.allocMemory(srcLen);
    	return super.set(src, srcStart, srcLen, filling);
    }
    
    public boolean set(Memory src, int srcStart, int srcLen, boolean filling) {
    	this.allocMemory(srcLen);
    	return super.set(src, srcStart, srcLen, filling);
    }
    
    public void setZero(){
    	// One byte is allocated so that the zero fill has room.
    	this.allocMemory(1);
    	super.setZero();
    }
    
    protected void updateEnd(){
        // Keeps curOffset at 0, as init and dynLink do.
        this.curOffset = 0;
    }
    
    public PicX sub(int substrStart, int substrLen){
    	int len = this.getLen();
    	int offs = this.getOffset();
        int end = offs + len;
        // Example: with len 10, sub(9,5) fails here when substringCheck is on, since 9+5-1=13 is
        // greater than 10.
        if (substringCheck && (substrStart < 1 || substrLen < 1 || substrStart + substrLen - 1 > len)) {
            throw new VelteraRuntimeException(1, this.name);
        }
        if (substrStart < 1){
        	substrStart = 1;
        }
        int maxLen = len - (substrStart - 1);
        PicX Return;
        if (offs + substrStart <= end && (substrLen > 0 || substr0lenAll)) {
            // With substringCheck off, len 10 and sub(3,20) clamps the length to maxLen 8, and a
            // length of 0 takes the rest of the field only when substr0lenAll is set.
            if (substrLen <= 0 || substrLen > maxLen){
            	substrLen = maxLen;
            }
            Return = new PicX(this.memory, offs + substrStart - 1, substrLen, this.isDecPointComma);
            // The view is rebound to the current storage of this field, so it reads the resized
            // bytes.
            if (this.memory.isDynamic()) {
                Return.memory = new MemMan(this.getMemory());
            }
        } else {
            // A start past the end yields an empty field.
            Return = new PicX ("");
        }
        return Return;
    }
}
