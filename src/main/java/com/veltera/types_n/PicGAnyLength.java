/*
 * Extends the DBCS field to a variable length whose bytes live in a separately allocated buffer
 * instead of a fixed slice of the record. A plain field reads its buffer from dynamic slot ppos of
 * its MemMan, while a table keeps one MemMan per element plus a spare one and picks the current
 * one through index, which intAt and intAtNC set. The length always follows the current buffer
 * size, moves from Memory reallocate that buffer to the source length, and dynLink makes two
 * compatible variables share the same buffers.
 */
package com.veltera.types_n;

import com.veltera.rts.IPicAnyLength;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.Memory;

public class PicGAnyLength
	extends PicG
	implements IPicAnyLength
{
	/**
	 * Element buffers in row-major order; null for fields without fixed dimensions.
	 */
	private MemMan[] memoryArray; //Ref della memoria
	private int index; // indice nell'array memoryArray
	/**
	 * Dynamic slot of memory used when there is no memoryArray; -1 when built over a Memory or as
	 * a table.
	 */
	private final int ppos;

	private static final long serialVersionUID = 123L;

	public PicGAnyLength(Memory m, int i, int l, int[] dimSize,
			int[] dim, String n, boolean pComma, boolean isJust)
	{
		// The declared length l is not passed on; the field starts at length 0 and is sized by
		// allocMemory when set.
		super(m,i,0,dimSize,dim,n,pComma,isJust);
		init();
		ppos = -1;
	}

	public PicGAnyLength(CobolVar par, int i, int l, int[] dimSize,
			int[] dim, String n, boolean pComma, boolean isJust)
	{
		super(par,i,0,dimSize,dim,n,pComma,isJust);
		init();
		if(memoryArray == null)
			ppos = memory.addDynamic();
		else ppos = -1;
	}

	private void init()
	{
		curOffset = 0;
		addDynamicVar(this);
		// Tables get the product of their dimensions plus one slot: dimensions {3,4} give 13
		// buffers, the last taking out-of-range indexes.
		if(dimensions != null && dimensions.length > 0 && dimensions[0] > 0) {
			int totSize = 1;
			int i;
			for(i=0;i < dimensions.length;i++)
				totSize *= dimensions[i];
			totSize++;// slot extra usato per gli indici fuori limite
			memoryArray = new MemMan[totSize];
			for(i=0;i < totSize;i++)
				memoryArray[i] = new MemMan(Memory.getMemory(0));
		}
	}

	@Override
	public Memory getMemory()
	{
		Memory Return;
		if(memoryArray == null)
			Return = memory.getMemory(ppos);
		else Return = memoryArray[index].getMemory();
		// An empty slot falls back to buffer 0 of memory.
		if(Return == null)
			Return = memory.getMemory(0);
		return Return;
	}

	@Override
	public void allocMemory(int dim)
	{
		if(memoryArray == null)
			memory.allocMemory(ppos,dim);
		else memoryArray[index].allocMemory(ppos,dim);
	}

	@Override
	int getLen()
	{
		// The byte length is whatever was last allocated, not a declared size.
		return getMemory().length;
	}

	@Override
	public void setSpace()
	{
		// Spaces are held as an empty buffer.
		allocMemory(0);
	}

	@Override
	public CobolVar intAt(int idx)
	{
		return intAt(new int[]
		             {idx});
	}

	@Override
	public CobolVar intAt(int[] idxs)
	{
		if(inDynamicTable)
			return intDyAt(idxs);
		if(dimensions != null && dimensions.length == idxs.length)
		{
			PicGAnyLength Return;
			try {
				// Works on a clone so each subscripted reference keeps its own index.
				Return = (PicGAnyLength) clone();
			} catch(CloneNotSupportedException ence) {
				System.out.println(ence); //Non puo' accadere
				Return = this;
			}
			int ix = 0;
			int glob = 1;
			// Row-major 0-based index: dimensions {3,4} with subscripts (2,3) give 2*1 + 1*4 = 6.
			for(int i=idxs.length - 1;i >= 0;i--) {
				ix += (idxs[i] - 1)*glob;
				glob *= dimensions[i];
			}
			Return.index = ix;
			// Indexes at or past the spare slot raise error 1 when arrayCheck is set, otherwise
			// they use the spare slot.
			if(ix >= memoryArray.length-1) {
				if(arrayCheck)
					throw new VelteraRuntimeException(1,name);
				//Out of bounds
				Return.index = memoryArray.length - 1;
			}
			return Return;
		}
		throw new VelteraRuntimeException(1,name);
	}
	@Override
	public CobolVar intAtNC(int idx)
	{
		return intAtNC(new int[]
			             {idx});
	}

	@Override
	public CobolVar intAtNC(int[] idxs)
	{
		if(inDynamicTable)
			return intDyAt(idxs);
		// Unlike intAt, this sets index on this object itself, so a previous result of intAtNC is
		// redirected by the next call.
		PicGAnyLength Return = this;
		if(dimensions != null && dimensions.length == idxs.length)
		{
			int ix = 0;
			int glob = 1;
			for(int i=idxs.length - 1;i >= 0;i--) {
				ix += (idxs[i] - 1)*glob;
				glob *= dimensions[i];
			}
			Return.index = ix;
			if(ix >= memoryArray.length-1) {
				if(arrayCheck)
					throw new VelteraRuntimeException(1,name);
				//Out of bounds
				Return.index = memoryArray.length - 1;
			}
			return Return;
		}
		throw new VelteraRuntimeException(1,name);
	}

	private boolean check(CobolVar src)
	{
		// Compatible only when src is also PicGAnyLength and both have no dimensions, or the same
		// number of dimensions with equal sizes.
		if(src instanceof PicGAnyLength)
		{
			PicGAnyLength s = (PicGAnyLength) src;
			if(dimensions != null)
			{
				if(s.dimensions == null)
					return false;
				if(dimensions.length != s.dimensions.length)
					return false;
				for(int i=0;i < dimensions.length;i++)
				{
					if(dimensions[i] != s.dimensions[i])
						return false;
				}
			}
			else {
				if(s.dimensions != null)
					return false;
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean dynLink(CobolVar src)
	{
		if(check(src)) {
			// Afterwards both variables read and write the same buffers.
			memory = ((PicGAnyLength) src).memory;
			memoryArray = ((PicGAnyLength) src).memoryArray;
			curOffset = 0;
			return true;
		}
		return false;
	}

	@Override
	public void dynGroupSet(CobolVar src)
	{
		if(check(src)) {
			if(memoryArray == null) {
				if(dimensions == null) {
					memory.copyFrom(src.memory);
				} else {
					// A dimensioned field without memoryArray copies element by element over src's
					// current dynamic dimensions.
					int[] dyDim = new int[dimensions.length];
					int[] idxs = new int[dimensions.length];
					((PicGAnyLength) src).getDyDimensions(dyDim,dyDim.length-1);
					setAll(dyDim,idxs,0,src);
				}
			} else {
				for(int i=0;i < memoryArray.length;i++)
					memoryArray[i].copyFrom(((PicGAnyLength) src).memoryArray[i]);
			}
		}
	}

	private void setAll(int[] dyDim,int[] idxs,int idx,CobolVar src)
	{
		// Recurses one dimension per level, filling 1-based subscripts; dyDim {2,3} performs 6
		// moves, from (1,1) to (2,3).
		if(idx < dyDim.length) {
			for(int i=0;i < dyDim[idx];i++) {
				idxs[idx] = i + 1;
				setAll(dyDim,idxs,idx+1,src);
			}
		} else {
			((PicGAnyLength) src).intAt(idxs).moveTo(intAt(idxs));
		}
	}

	@Override
	public boolean set(Memory src,int srcStart,int srcLen,boolean filling)
	{
		// The buffer is resized to exactly srcLen and filled from byte 0, so filling and
		// justification play no part.
		allocMemory(srcLen);
		src.copy(srcStart,getMemory(),0,srcLen);
		return false;
	}

	@Override
	public void set(PicX px)
	{
		set(px.toString(),false);
	}

	public void set(PicGAnyLength px)
	{
		Memory src = px.getMemory();
		set(src,0,src.length,false);
	}

	@Override
	public CobolVar moveTo(PicX dest)
	{
		dest.set(toString());
		return this;
	}
	// questo serve per implementare il length (prende il length in unicode)
	@Override
	public int getLength()
	{
		// Bytes halved to characters: an 8-byte buffer gives 4.
		return getMemory().length / 2;
	}

	@Override
	public boolean stringByte(CobolVar[] src, CobolVar[] delims,
			boolean[] trailing, NumericVar pointer)
	{
		// Delegates to string with cudc set to true.
		return super.string(src, delims, trailing, pointer, true);
	}

	@Override
	public boolean stringByte(CobolVar[] src,CobolVar[] delims,
			boolean[] trailing,NumericVar pointer,boolean cudc)
	{
		return super.string(src,delims,trailing,pointer,cudc);
	}

	@Override
	protected void updateEnd()
	{
		// Data starts at byte 0 of its own buffer, so the offset stays 0.
		curOffset = 0;
	}
}
