/*
 * Provides an abstract byte-buffer API whose concrete class is picked once, when the class loads,
 * from the ".memory" configuration property, with a built-in default class name. Each static
 * factory creates that class reflectively through its no-argument constructor, then calls the
 * matching init overload with optimize set to true or false. Subclasses hold the storage and
 * implement every access, fill, copy and conversion operation.
 */
package com.veltera.rts;

import java.io.Serializable;

public abstract class Memory implements Cloneable, Serializable
{
	private static final long serialVersionUID = 123L;
    public int length;
    public static final Class memClass;
   
	static 
    {
    	// The class name is read only once, so changing the property later has no effect on which
    	// implementation the factories create.
    	String clazz = Config.getProperty(".memory","com.veltera.types_n.MemoryUnsafe");
    	try 
        {
			memClass = Class.forName(clazz);
		}
        catch(Exception e) 
        {
			// Throwing from a static initializer makes class initialization fail, so any later use
			// of Memory fails as well.
			throw new VelteraRuntimeException(e);
		}
    }    
    
    /**
     * Object.clone makes a shallow field copy, so whatever storage a subclass references is shared
     * with the clone unless the subclass overrides this.
     */
    public Object clone() 
    {
    	try 
		{
			return super.clone();
		} 
    	catch(Throwable e) 
    	{ 
    		throw new VelteraRuntimeException(e); 
    	}
    }
    
    private static Memory getMemory() 
    {
    	try 
    	{
    		// Class.newInstance needs an accessible no-argument constructor; any failure,
    		// including exceptions thrown by that constructor, comes back wrapped in
    		// VelteraRuntimeException.
    		return (Memory)memClass.newInstance();
    	} 
    	catch(Throwable e) 
    	{ 
    		throw new VelteraRuntimeException(e); 
    	}
    }
	
    public abstract void init(long baseAddress,int length,boolean optimize);    
    public abstract void init(int length,boolean optimize);    
    public abstract void init(byte[] data,boolean optimize);    
    
    /**
     * Creates an instance of the configured class and initializes it with init(len, true), the
     * optimized variant.
     */
    public static Memory getMemory(int len) 
    {
    	Memory Return = null;
    	Return = getMemory();
    	Return.init(len,true);
    	return Return;
    }
    
    public static Memory getMemory(long baseAddress, int length) {
    	Memory Return = getMemory();
    	Return.init(baseAddress,length,true);
    	return Return;
    }
    
    /**
     * Same as getMemory(int) but calls init with optimize false.
     */
    public static Memory getNotOptmzdMemory(int len) {
    	Memory Return = null;
    	Return = getMemory();
    	Return.init(len,false);
    	return Return;
    }
    
    public static Memory getNotOptmzdMemory(byte[] val) {
    	Memory Return = getMemory();
    	Return.init(val,false);
    	return Return;
    }
    
    public static Memory getNotOptmzdMemory(long baseAddress, int length) {
    	Memory Return = getMemory();
    	Return.init(baseAddress,length,false);
    	return Return;
    }
    
    public abstract byte get(int index);    
    public abstract void put(int index,byte b);    
    public abstract void fill(byte val);    
    public abstract void fill(int from,int to,byte val);    
    public abstract void fill(int from,int to,byte[] val);    
    public abstract void set(int offset,byte[] src,int srcOffset,int length);   
    public abstract void copy(int offset,Memory dest,int destOffset,int num); 
    public abstract void finalize();    
    public abstract String toString();    
    public abstract byte[] toByteArray(int offset,int len);    
    public abstract long getBaseAddress();
    public abstract boolean isOptimized();    
    
    
    /**
     * Demo: fills 200 bytes with a repeating A to Z cycle (index 27 holds 'B', since 27 % 26 is
     * 1), prints them, then prints the buffer again after filling from 26 to 52 with one value.
     */
    public static void main(String[] args)
    {
    	final int SIZE=200;
    	final int TIMES=5000000;
    	Memory unsafe = getMemory(SIZE);
    	int j;
    	for(j=0;j<SIZE;j++)
    		unsafe.put(j,(byte )('A' + j % 26));
    	for(j=0;j<SIZE;j++)
    		System.out.print((char)unsafe.get(j));
    	System.out.println("");
        System.out.println(""+unsafe);
    	unsafe.fill(26, 52, (byte )0x2e);
    	System.out.println(""+unsafe);
    }
}
