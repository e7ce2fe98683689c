/*
 * Keeps bytes outside the Java heap at a raw address and reaches them through sun.misc.Unsafe,
 * which the static initializer fetches once by reflection. An instance has no block until an init
 * overload runs. One overload wraps an existing address without owning it, and the others allocate
 * length bytes and mark them owned. Every access adds its offset to address with no bounds check.
 * finalize frees an owned block and clears the flag, so a second call does nothing.
 */
package com.veltera.types_n;

import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.Memory;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

public class MemoryUnsafe extends Memory
{
  private static final long serialVersionUID = 123L;
	/**
	 * Start of the native block; every offset is added to it.
	 */
	private long     address;
	/**
	 * True only when this object allocated the block and is responsible for freeing it.
	 */
	private boolean  isAllocated;
	private boolean  optimized;
	private final static sun.misc.Unsafe theUnsafe;
	/**
	 * The Unsafe instance is read from its private static field by reflection. Any exception
	 * becomes an VelteraRuntimeException while the class loads.
	 */
	static
	{
		sun.misc.Unsafe unsf = null;
		try
		{
			final Class<sun.misc.Unsafe> unsafeClass = sun.misc.Unsafe.class;
			final Field[]                fields      = unsafeClass.getDeclaredFields();
			for (int i = 0; i < fields.length; i++)
			{
				if (fields[i].getName().equals("theUnsafe"))
				{
					fields[i].setAccessible(true);
					unsf = (sun.misc.Unsafe)fields[i].get(unsafeClass);
					break;
				}
			}
		}
		catch (Exception e)
		{
			throw new VelteraRuntimeException(e);
		}
		theUnsafe = unsf;
	}
	public MemoryUnsafe()
	{
		super();
	}
	/**
	 * Wraps a block owned elsewhere, which finalize leaves alone.
	 */
	public void init(long addr, int sz, boolean optmzd)
	{
		this.address     = addr;
		this.length      = sz;
		this.isAllocated = false;
		this.optimized   = optmzd;
	}
	public void init(int sz, boolean optmzd)
	{
		this.length      = sz;
		// allocateMemory leaves the new bytes uninitialized.
		this.address     = theUnsafe.allocateMemory(length);
		this.isAllocated = true;
		this.optimized   = optmzd;
	}
	public void init(byte[] val, boolean optmzd)
	{
		// Allocates first, then copies the array in byte by byte.
		init(val.length, optmzd);
		for (int i = length - 1; i >= 0; i--)
		{
			put(i, val[i]);
		}
	}
	public long getBaseAddress()
	{
		return address;
	}
	
	public boolean isOptimized()
	{
		return optimized;
	}
	public byte get(int offset)
	{
		return theUnsafe.getByte(address + offset);
	}
	public void put(int offset, byte val)
	{
		theUnsafe.putByte(address + offset, val);
	}
	public void fill(byte value)
	{
		theUnsafe.setMemory(address, length, value);
	}
	public void fill(int offset, int end, byte value)
	{
		final long start = address + offset;
		// This reduces to end - offset. For example, offset 2 and end 6 give 4 bytes.
		final long len   = address + end - start;
		theUnsafe.setMemory(address + offset, len, value);
	}
	
	/**
	 * Fills the half-open range offset to end with a two-byte pattern and reads only value[0] and
	 * value[1].
	 */
	public void fill(int offset, int end, byte[] value)
	{
		long from = address + offset;
		final long to   = address + end;
        // On an odd span one value[1] byte goes first, so the pairs that follow finish exactly at
        // end. For example, a 5-byte span with {A,B} gives B,A,B,A,B, and a 4-byte span gives
        // A,B,A,B.
        if (((end - offset) & 1) == 1) 
		{
            theUnsafe.putByte(from++, value[1]);
        }

        while (from < to) 
		{
            theUnsafe.putByte(from++, value[0]);
            theUnsafe.putByte(from++, value[1]);
        }
	}

	public void set(int dstOffset, byte[] src, int srcOffset, int len)
	{
		long l = address + dstOffset;
		for (int i = 0; i < len; l++, i++, srcOffset++)
		{
			theUnsafe.putByte(l, src[srcOffset]);
		}
	}

	public void copy(int srcOffset, Memory dst, int dstOffset, int len)
	{
		// A destination that is not native gets a heap copy through its own set. A native
		// destination gets a direct address-to-address copyMemory.
		if (!(dst instanceof MemoryUnsafe))
		{
			dst.set(dstOffset, toByteArray(srcOffset, len), 0, len);
			return;
		}
		theUnsafe.copyMemory(address + srcOffset, dst.getBaseAddress() + dstOffset, len);
	}

	public void finalize()
	{
		// The flag makes freeing happen at most once.
		if (isAllocated)
		{
			theUnsafe.freeMemory(address);
			isAllocated = false;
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
		// Reads one byte at a time from address + offs.
		byte[] Return = new byte[len];
		long l =  address + offs;
		for (int i = 0; i < len; i++, l++)
		{
			Return[i] = theUnsafe.getByte(l);
		}
		return Return;
	}

}
