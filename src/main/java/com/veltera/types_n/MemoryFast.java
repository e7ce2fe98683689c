/*
 * Holds bytes in an ordinary Java byte array behind the Memory interface, so reads, writes, fills
 * and copies index that array directly. The three init overloads throw
 * UnsupportedOperationException, so an instance gets its bytes only from a constructor.
 * getBaseAddress builds a native MemoryUnsafe copy of the array on its first call and rewrites
 * that copy from the array on each later call. finalize releases that copy.
 */
package com.veltera.types_n;

import com.veltera.rts.Factory;
import com.veltera.rts.Memory;

public class MemoryFast extends Memory
{
  private static final long serialVersionUID = 123L;
	private byte[] memory;
	/**
	 * Native mirror of memory, null until the first getBaseAddress call.
	 */
	private MemoryUnsafe unsafe;
	public MemoryFast(int sz)
	{
		super();
		length            = sz;
		memory            = new byte[length];
	}
	public MemoryFast(byte[] m)
	{
		super();
		// The array is kept as given, so writes through this object reach the caller's array.
		this.memory       = m;
		this.length       = memory.length;
	}
	
	public void init(long addr, int sz, boolean optmzd)
	{
		throw new UnsupportedOperationException("MemoryFast.init 1");
	}
	public void init(int sz, boolean optmzd)
	{
		throw new UnsupportedOperationException("MemoryFast.init 2");
	}

	public void init(byte[] val, boolean optimized)
	{
		throw new UnsupportedOperationException("MemoryFast.init 3");
	}
	public long getBaseAddress()
	{
		// The first call allocates native memory of the same size and copies every byte into it.
		if (this.unsafe == null)
		{
			unsafe = new MemoryUnsafe();
			unsafe.init(memory, false);
		}
		else
		{
			// Later calls copy every byte again, so the address shows the array as of this call.
			// Writes made through put afterwards change only the array.
			for (int i = 0; i < memory.length; i++)
			{
				unsafe.put(i, memory[i]);
			}
		}
		
		return unsafe.getBaseAddress();
	}
	
	public boolean isOptimized()
	{
		return true;
	}
	public byte get(int offset)
	{
		return memory[offset];
	}
	public void put(int offset, byte val)
	{
		memory[offset] = val;
	}
	public void fill(byte value)
	{
		for (int i = length - 1; i >= 0; i--)
		{
			memory[i] = value;
		}
	}
	/**
	 * end is exclusive; when offset is at or past end nothing is written.
	 */
	public void fill(int offset, int end, byte value)
	{
		for (int i = offset; i < end; i++)
		{
			memory[i] = value;
		}
	}
	
	public void fill(int offset, int len, byte[] value)
	{
		Factory.myFill(memory, offset, len, value);
	}

	public void set(int dstOffset, byte[] src, int srcOffset, int len)
	{
		// Copies len bytes forward; an index outside either array throws
		// ArrayIndexOutOfBoundsException.
		for (int l = dstOffset, i = 0; i < len; l++, i++, srcOffset++)
		{
			memory[l] = src[srcOffset];
		}
	}
	public void copy(int srcOffset, Memory dst, int dstOffset, int len)
	{
		// The backing array itself is passed to the destination's set.
		dst.set(dstOffset, memory, srcOffset, len);
	}
	public void finalize()
	{
		if (unsafe != null)
		{
			unsafe.finalize();
		}
	}

	/**
	 * Builds a <code>String</code> from this <code>Memory</code> object.
	 * 
	 * @return a <code>String</code> with the data in <code>Memory</code>
	 *         object.
	 */
	public String toString()
	{
		// Bytes are decoded with the platform default charset.
		return new String(toByteArray(0, length));
	}
		
	/**
	 * Converts this object to a <code>byte</code> array.
	 * 
	 * @return <code>byte</code> array with data in this <code>Memory</code>
	 *         object.
	 */
	public byte[] toByteArray(int offs, int len)
	{
		// The end index is offs + len; copyOfRange pads with zero bytes past the array's end.
		return java.util.Arrays.copyOfRange(memory, offs, offs + len);
	}

}
