/*
 * Wraps the native Vision indexed-file library behind the DynamicFile operations, holding one
 * Vision file handle per instance. A static initializer copies optional .vision.* settings from
 * Config into the library and then initializes it, once per class load. Each native call runs
 * while holding the shared exit object. As a result, library-wide state such as the no-lock flag
 * and the last error number is read by the same thread that set it. Failures are recorded by
 * mapError into errno, sysError and errMsg, and getCobErrno later turns errno into a COBOL error
 * code.
 */
package com.veltera.io;

import com.veltera.intf.Vision;
import com.veltera.rts.Config;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.IOUtil;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.KeyDescription;
import com.veltera.rts.RuntimeErrorsNumbers;

/**
 * This class implements the methods needed to manage indexed files using Vision
 */
public class DynamicVision implements DynamicFile, RuntimeErrorsNumbers, Cloneable {
    /**
     * File Descriptor 
     */
	private int theFile=-1;
	
    /**
     * Open mode 
     */
    private int openMode=0;
    
    /**
     * Array containing keys descriptors
     */
	private KeyDescription[] keys;
	
	/**
	 * Both sizes are filled lazily by getNumKeys from i_info and stay 0 until then.
	 */
	private int maxRecordSize;
	private int minRecordSize;
    
    /**
     * File path 
     */
	private String path="";

	/**
	 * Holds either the library's error number or a value set directly here (2 or 22). getCobErrno
	 * translates it.
	 */
	private int errno;
	
	/**
	 * Detail number as decimal text, taken from the log or internal error number, or set to fixed
	 * text by open.
	 */
	private String sysError;
	
	private String errMsg;
	
	static {
		// Each numeric setting is applied only when present and parsable as an int. A malformed
		// value is swallowed and that setter is not called. The log file and log directory are
		// passed as text unchanged.
		String fp;
		fp = Config.getProperty ( ".vision.f_maxfiles", null );
		if (fp != null ) {
			try{
				int prop = Integer.parseInt(fp);
				Vision.set_f_maxfiles(prop);
			} catch ( NumberFormatException ex ) {
			}
		}
		fp = Config.getProperty ( ".vision.f_maxlocks", null );
		if (fp != null ) {
			try{
				int prop = Integer.parseInt(fp);
				Vision.set_f_maxlocks(prop);
			} catch ( NumberFormatException ex ) {
			}
		}
		fp = Config.getProperty ( ".vision.f_locks_per_file", null );
		if (fp != null ) {
			try{
				int prop = Integer.parseInt(fp);
				Vision.set_f_locks_per_file(prop);
			} catch ( NumberFormatException ex ) {
			}
		}
		fp = Config.getProperty ( ".vision.i_buffers", null );
		if (fp != null ) {
			try{
				int prop = Integer.parseInt(fp);
				Vision.set_i_buffers(prop);
			} catch ( NumberFormatException ex ) {
			}
		}
		fp = Config.getProperty ( ".vision.f_trace", null );
		if (fp != null ) {
			try{
				int prop = Integer.parseInt(fp);
				Vision.set_f_trace(prop);
			} catch ( NumberFormatException ex ) {
			}
		}
		fp = Config.getProperty ( ".vision.f_log_file", null );
		if (fp != null ) {
			Vision.set_f_log_file ( fp );
		}
		fp = Config.getProperty ( ".vision.f_logdir", null );
		if (fp != null ) {
			Vision.set_f_logdir ( fp );
		}
		fp = Config.getProperty ( ".vision.f_log_buffer_size", null );
		if (fp != null ) {
			try{
				int prop = Integer.parseInt(fp);
				Vision.set_f_log_buffer_size(prop);
			} catch ( NumberFormatException ex ) {
			}
		}
		fp = Config.getProperty ( ".vision.f_log_device", null );
		if (fp != null ) {
			try{
				int prop = Integer.parseInt(fp);
				Vision.set_f_log_device(prop);
			} catch ( NumberFormatException ex ) {
			}
		}
		fp = Config.getProperty ( ".vision.f_log_encrypt", null );
		if (fp != null ) {
			try{
				int prop = Integer.parseInt(fp);
				Vision.set_f_log_encrypt(prop);
			} catch ( NumberFormatException ex ) {
			}
		}
		fp = Config.getProperty ( ".vision.f_logging", null );
		if (fp != null ) {
			try{
				int prop = Integer.parseInt(fp);
				Vision.set_f_logging(prop);
			} catch ( NumberFormatException ex ) {
			}
		}
		fp = Config.getProperty ( ".vision.f_version", null );
		if (fp != null ) {
			try{
				int prop = Integer.parseInt(fp);
				Vision.set_f_version ( prop );						
			} catch ( NumberFormatException ex ) {
			}
		}
		// i_init runs last, after every setter has had its chance to run.
		Vision.i_init();
	}
	
	// Lock shared by all Vision calls; releases the library when collected
	private static final Object exit = new Object() {
		protected void finalize() {
			Vision.exit();
		}
	};
    
    /**
     * @see DynamicFile#getSysErrno 
     */
	public String getSysErrno() {
		return sysError;
	}

    /**
     * @see DynamicFile#getErrMsg 
     */
	public String getErrMsg() {
		return errMsg;
	}

    /**
     * @see DynamicFile#getCobErrno 
     */
	public int getCobErrno() {
		// A fixed table. For example, errno 7 gives 100 and errno 22 gives 122, while any unlisted
		// value, such as 21, gives 134. Both 12 and 13 give 128, and both 1 and 20 give 133.
		switch(errno) {
			case 0:  return 0;									//no error
			case 1:  return 133;
			case 2:  return 102;
			case 3:  return 104;
			case 4:  return 125;
			case 5:  return 107;
			case 6:  return 105;
			case 7:  return 100;
			case 8:  return 111;
			case 9:  return 112;
			case 10: return 127;
			case 11: return 113;
			case 12: return 128;
			case 13:return 128;
			case 14:return 116;
			case 15:return 130;
			case 16:return 131;
			case 17:return 126;
			case 18:return 129;
			case 19:return 140;
			case 20:return 133;
			case 22: return 122;
			case 100: return 204;
			case 101:return 200;
			default: return 134;
		}
	}
	
	// Enables or disables record locking for the following Vision calls
	private void setLock(boolean lock) {
		// Vision takes the inverse flag: asking for locks sets no-lock to 0. The flag is
		// library-wide, so callers set it inside the same synchronized block as the call it
		// governs.
		if (lock) Vision.set_f_no_lock(0);
		else Vision.set_f_no_lock(1);
	}  
	
    /**
     * @see DynamicFile#getNumRecords 
     */
	public long getNumRecords() {
		byte[] result = new byte[11];
		
		synchronized(exit) {
			Vision.i_info(theFile, -4, result);
		}
		
		// The count comes back as text, and only the first 10 of the 11 bytes are parsed. Any
		// non-digit there makes parseLong throw NumberFormatException.
		return Long.parseLong(new String(result, 0, 10));
	}

    /**
     * @see DynamicFile#getNumKeys 
     */
	public int getNumKeys() {
		// The first call loads everything from a comma-separated i_info reply. Its first three
		// values are the maximum record size, the minimum record size and the key count. On
		// failure, mapError's 0 is returned and keys stays null, so the next call tries again.
		if (keys == null) {
			byte[] result = new byte[256];
			synchronized(exit) {
				int rc = Vision.i_info(theFile, -1, result);
				if ( rc == 0 ) return mapError();
			}

			int[] values = IOUtil.csv2Int(result);
			maxRecordSize = values[0];
			minRecordSize  = values[1];
			
			keys = new KeyDescription[ values [2] ];
		}
		// Each slot starts null and is filled on demand by getKey.
		return keys.length;
	}
	
	/**
	 * @see DynamicFile#getMinRecordSize()
	 */
	public int getMinRecordSize() {
		// Forces the lazy load so the size is not read as its initial 0.
		if (keys == null) getNumKeys();
		return minRecordSize;
	}
	
	/**
	 * @see DynamicFile#getMaxRecordSize() 
	 */
	public int getMaxRecordSize() {
		// Forces the lazy load so the size is not read as its initial 0.
		if (keys == null) getNumKeys();
		return maxRecordSize;
	}
	
    /**
     * @see DynamicFile#getKey 
     */
    public KeyDescription getKey(int num) {  
        KeyDescription result;
        
        // Calling getNumKeys in the bound test also triggers the lazy load. A number outside 0 to
        // count-1 records error 2 and returns null.
        if (num>=0 && num < getNumKeys()) {
        	// Each description is fetched once and cached until close clears keys.
        	if (keys[num] == null) {
        		byte[] info = new byte[256];
        		synchronized(exit) {
        			int rc = Vision.i_info(theFile,num,info);
        			if (rc==0) {
        				mapError(); return null;
        			}
        		}
        		keys[num] = new KeyDescription(info);
        	} 
       		result=keys[num]; 
        } else {
            result=null;
            mapError(2); // invalid index value
        }
        return result;
    }

    public byte[] getSequence() {
    	byte[] result = new byte[256];
    	
    	synchronized(exit) {
    		// Returns the raw 256-byte buffer filled by i_info, or null after recording the
    		// library error.
    		int rc = Vision.i_info(theFile, -5, result);
    		if (rc==0) {
    			mapError();
    			return null;
    		}
    	}
    	return result;
    }
    
    /**
     *	Finds key num for specified <code>KeyDescription</code>
     */
    private int findKey(KeyDescription key) {
    	int nKeys = getNumKeys();
    	int result;
    	try {
    		// Stops at the first key number whose description equals key. If none matches, the
    		// result is the key count, and a NullPointerException during the scan gives -1. read
    		// and start pass the result on as the key number.
    		for(result=0; result<nKeys && !key.equals(getKey(result)); result++);
    	} catch(NullPointerException ex) {
    		result = -1;
    	}
    	return result;
    }

    /**
     *	Maps specified File-Status-1 error to cobol error code 
     */
	private int mapError(int errno) {
		// Records an error detected here with empty detail text. The method always returns 0,
		// which callers return as their failure result.
		this.errno = errno;
		sysError = "";
		errMsg = "";
		return 0;
	}
	
	/**
	 * Maps current Vision error to cobol error code
	 */
	private int mapError() {
		// For errno 22 the detail comes from the log error number; otherwise it comes from the
		// internal error number.
		errno = Vision.f_errno();
		if ( errno == 22)
			sysError = ""+Vision.f_log_errno();
		else
			sysError = ""+Vision.f_int_errno();
		errMsg = "";
		return 0;
	}
	
	int mapOpen(int mode, int lockType) {
		int result;
		// The open type picks the low value: 2→1, 3→2, 6→3, and any other value, such as 1, gives
		// 0.
		switch(mode) {
			case 2:
				result = 1;
				break;
			case 3:
				result = 2;
				break;
			case 6:
				result = 3;
				break;
			default:
				result = 0;
				break;
		}
		// The low four bits of lockType add 0x200 for 1, 4 or 6 and 0x100 for 3 or 5. Bits 0x100,
		// 0x200 and 0x800 then add 0x10, 0x600 and 0x4000. For example, mode 3 with lockType 0x105
		// gives 2|0x100|0x10 = 0x112.
		switch(lockType&0xf) {
			case 1:
			case 4:
			case 6:
				result|=0x200;
				break;
			case 3:
			case 5:
				result|=0x100;
				break;
		}
		if ( (lockType&0x100)!=0 )
			result |= 0x10;
		if ( (lockType&0x200)!=0 )
			result |= 0x600;
		if ( (lockType&0x800)!=0 )
			result |= 0x4000;
		return result;
	}

    /**
     * @see DynamicFile#build 
     */
	public int build(String path, String comment, int blockingFactor, int preAllocate, int extensionFactor, int compressionFactor, int ecryptionFlag,
					 int maxRecordSize, int minRecordSize, KeyDescription[] keys, byte[] collating, boolean assignExt) {
		if(assignExt)
			path=BaseFile.expandFileName(path);
		int[] p = new int[5];
		p[0]=blockingFactor;
		p[1]=preAllocate;
		p[2]=extensionFactor;
		p[3]=compressionFactor;
		p[4]=ecryptionFlag;
		String p_params = new String(IOUtil.int2Csv(p, new int[]{1,1,1,3,1}));
		// Record limits go as "max,min,keys". For example, 80, 40 and two keys give "80,40,2".
		String l_params = ""+maxRecordSize+","+minRecordSize+","+keys.length;
		
		StringBuffer ks = new StringBuffer();
		// Joins each key's text with commas and no trailing comma. At least one key is required,
		// since keys[0] is read before the length test.
		for(int i=0;;) {
			ks.append(keys[i].toString());
			if (++i>=keys.length) break;
			ks.append(',');
		}
		
		synchronized(exit) {
			// i_make returns 0 on failure; build returns 1 on success.
			if (Vision.i_make(path, comment, p_params, l_params, ks.toString(), collating)==0)
				return mapError();
			return 1;
		}
	}
	
	
    /**
     * @see DynamicFile#open 
     */
	public int open(String path, int openType, int lockType, KeyDescription[] k, int maxRec, int minRec, int nKeys, int accesMode, boolean optional, boolean assignExt) {
		if(assignExt)
			path=BaseFile.expandFileName(path);

		String l_params = ""+maxRec+","+minRec+","+nKeys;
		
		// Only open types 1, 2, 3 and 6 reach Vision. Any other value throws a
		// VelteraRuntimeException instead of returning an error code.
		switch(openType) {
			case 1:
			case 2:
			case 3:
			case 6:
				synchronized(exit) {
					theFile = Vision.i_open(path, mapOpen(openType,lockType), l_params);
					if(theFile<0)
						return mapError();
					else
						getNumKeys();// Loads num keys
					// minRecordSize was just loaded by getNumKeys while the file is open. A caller
					// minimum below the file's minimum records errno 2 with detail "03", closes
					// the handle and fails. A minRec of 0 skips the check.
					if (minRec>0 && minRec<minRecordSize) {
						errno=2; sysError="03"; errMsg="";
						close();
						return 0;
					}
				}
				// openMode and path are set only after success, so isOpen stays false on every
				// failure path.
				openMode=openType;
				this.path = path;
				return 1;

			default:
				throw new VelteraRuntimeException(3, (new IllegalArgumentException("OPEN")).toString());
		}
	}

    /**
     * @see DynamicFile#setCurrentRecord 
     */
	public void setCurrentRecord(long nRec) {
	}
	
    /**
     * @see DynamicFile#getCurrentRecord 
     */
	public long getCurrentRecord() {
		// Indexed files keep no record number here, so this is always 0 and setCurrentRecord does
		// nothing.
		return 0L;
	}
	
    /**
     * @see DynamicFile#isOpen 
     */
    public boolean isOpen() {
        return openMode != 0;
    }

    /**
     * @see DynamicFile#getDescription 
     */
	public String getDescription() {
		return path;
	}
    
    /**
     * @see DynamicFile#close 
     */
	public int close() {
		// If i_close fails, 0 is returned and the handle, keys and mode are kept. A negative
		// handle skips the native call and only resets the fields, so a second close is harmless.
		if ( theFile>=0 ) {
			synchronized(exit) {
				if (Vision.i_close(theFile)==0)
					return mapError();
			}
		}
		theFile=-1;
		keys = null;
		openMode = 0;
		path = "";
		return 1;
	}

    /**
     * @see DynamicFile#write 
     */
	public long write(byte[] record, int offs, int size, boolean lock) {
	    synchronized(exit) {
	        // For a fixed-length file (minimum equals maximum), the size is forced to the maximum
	        // whatever length the caller passed.
	        if ( minRecordSize == maxRecordSize )
	            size = maxRecordSize;
	        setLock(lock);
	        int result = Vision.i_write(theFile, record, offs, size);
	        // errno is refreshed from the library after every write, not only on failure. mapError
	        // reads it again when the write fails.
	        errno=Vision.f_errno();
	        if (result==0) return mapError();
	        return 1L;
	    }
	}
	
	
    /**
     * @see DynamicFile#rewrite 
     */
	public long rewrite(byte[] record, int offs, int size, boolean lock) {
	    synchronized(exit) {
	        if ( minRecordSize == maxRecordSize )
	            size = maxRecordSize;
	        setLock(lock);
	        // Same sizing, lock flag and error capture as write.
	        int result = Vision.i_rewrite(theFile, record, offs, size);
	        errno=Vision.f_errno();
	        if (result==0) return mapError();
	        return 1L;
	    }
	}

    /**
     * @see DynamicFile#delete 
     */
	public long delete(byte[] record, int offs) {
	    synchronized(exit) {
	        // Unlike write, delete sets no lock flag and passes no size.
	        if (Vision.i_delete(theFile, record, offs)==0)
	            return mapError();
	        return 1L;
	    }
	}

    /**
     * @see DynamicFile#next 
     */
	public long next(byte[] record, int offs, int lock) {
	    synchronized(exit) {
	        setLock(lock>0);
	        // A nonzero library result is returned as is; 0 means failure, recorded by mapError.
	        int result = Vision.i_next(theFile, record, offs);
	        errno=Vision.f_errno();
	        if (result==0) return mapError();
	        return result;
	    }
	}

    /**
     * @see DynamicFile#previous 
     */
	public long previous(byte[] record, int offs, int lock) {
	    synchronized(exit) {
	        setLock(lock>0);
	        int result = Vision.i_previous(theFile, record, offs);
	        errno=Vision.f_errno();
	        if (result==0) return mapError();
	        return result;
	    }
	}
    
    /**
     * @see DynamicFile#read 
     */
	public long read(byte[] record, int offs, int keyNum, int lock) {
	    synchronized(exit) {
	        setLock(lock>0);
	        // With the KeyDescription overload the key number comes from findKey, so an unknown
	        // key arrives as the key count or -1.
	        int result = Vision.i_read(theFile, record, offs, keyNum);
	        errno=Vision.f_errno();
	        if (result==0) return mapError();
	        return result;
	    }
	}

    /**
     * @see DynamicFile#read 
     */
	public long read(byte[] record, int offs, KeyDescription key, int lock) {
		return read(record, offs, findKey(key), lock);
	}
    
    /**
     * @see DynamicFile#start 
     */
	public long start(byte[] record, int offs, int kNum, int kSize, int mode) {
	    synchronized(exit) {
	        int rc;
	        // Modes 0 and 1 ignore the caller's record and offset, using a fresh buffer of the
	        // same length at offset 0. Modes 5 to 9 pass the caller's record and map to Vision
	        // codes 0, 2, 1, 3 and 4. Mode 0 shares code 1 with mode 7, and mode 1 shares code 4
	        // with mode 9. Any other mode throws.
	        switch(mode) {
	            case 0: {
	                // start from an all-zero key buffer
	                byte[] tmpBuf = new byte[record.length];
	                rc=Vision.i_start(theFile, tmpBuf, 0, kNum, kSize,1);
	                break;
	            }
	            case 1: {
	                // start from an all-0xff key buffer
	                byte[] tmpBuf = new byte[record.length];
	                for(int i = record.length-1;i>=0;i--) tmpBuf[i]=(byte)0xff;
	                rc=Vision.i_start(theFile, tmpBuf, 0, kNum, kSize,4);
	                break;
	            }
	            case 5:
	                rc=Vision.i_start(theFile, record, offs, kNum, kSize,0);
	                break;
	            case 6:
	                rc=Vision.i_start(theFile, record, offs, kNum, kSize,2);
	                break;
	            case 7:
	                rc=Vision.i_start(theFile, record, offs, kNum, kSize,1);
	                break;
	            case 8:
	                rc=Vision.i_start(theFile, record, offs, kNum, kSize,3);
	                break;
	            case 9:
	                rc=Vision.i_start(theFile, record, offs, kNum, kSize,4);
	                break;
	            default:	throw new VelteraRuntimeException(3, (new IllegalArgumentException("START")).toString());
	        }
	        
	        // Every start that succeeds returns 1, whatever value the library gave.
	        if (rc==0) return mapError();
	        return 1L;
        }
	}

    /**
     * @see DynamicFile#start 
     */
	public long start(byte[] record, int offs, KeyDescription k, int kSize, int mode) {
		return start(record, offs, findKey(k), kSize, mode);
	}
	
    /**
     * @see DynamicFile#unlock 
     */
    public int unlock() {
        synchronized(exit) {
            // The library result is returned directly; no error is recorded here.
            return Vision.i_unlock(theFile);
        }
    }
    
    /**
     * @see DynamicFile#sync 
     */
    public void sync(int allFiles) {
        synchronized(exit) {
            Vision.i_sync(allFiles);
        }
    }
    
    /**
     * @see DynamicFile#remove 
     */
    public int remove(String name) {
        synchronized(exit) {
            int result = Vision.i_remove(name);
            // Only remove records the library error; rename returns the raw result.
            if ( result == 0 ) return mapError();
            return result;
        }
    }

    /**
     * @see DynamicFile#rename 
     */
    public int rename(String src, String dst) {
        synchronized(exit) {
            return Vision.i_rename(src,dst);
        }
    }
   

    /**
     * @see DynamicFile#begin 
     */
    public int begin() {
        int result;
        synchronized(exit) {
            // On failure, errno is forced to 22 so that getCobErrno yields 122. That code, the log
            // error number as text and the value 12 go to TransactionException.get. commit and
            // rollback do the same with 13 and 14.
            if ( (result = Vision.i_begin()) == 0 ) {
                errno = 22;
                TransactionException.get(getCobErrno(), ""+Vision.f_log_errno(), 12);
            }
        }
        return result;
    }
    
    /**
     * @see DynamicFile#commit 
     */
    public int commit(int ctx) {
        int result;
        synchronized(exit) {
            // Same failure handling as begin, with 13.
            if ( (result = Vision.i_commit(ctx)) == 0 ) {
                errno = 22;
                TransactionException.get(getCobErrno(), ""+Vision.f_log_errno(), 13);
            }
        }
        return result;
    }
    
    /**
     * @see DynamicFile#rollback
     */
    public int rollback() {
        int result;
        synchronized(exit) {
            // Same failure handling as begin, with 14.
            if ( (result = Vision.i_rollback()) == 0 ) {
                errno = 22;
                TransactionException.get(getCobErrno(), ""+Vision.f_log_errno(), 14);
            }
        }
        return result;
    }
    
    /**
     * @see DynamicFile#recover
     */
    public int recover() {
        synchronized(exit) {
            // The library result is returned directly; no error is recorded here.
            return Vision.i_recover();
        }
    }

    /**
     * @see DynamicFile#getVersion
     */
	public String getVersion() {
        byte[] name = new byte[255];
        byte[] fv = new byte[255];
        byte[] iv = new byte[255];
        synchronized(exit) {
            Vision.i_version(name, fv, iv, 0, null);
        }
        int nameLen = 0;
        // Each 255-byte buffer is read up to its first zero byte, or in full if there is none. The
        // three strings are joined with semicolons, as in "A;B;C".
        for(;nameLen < name.length && name[nameLen] != 0;nameLen++);
        int fVLen = 0;
        for(;fVLen < fv.length && fv[fVLen] != 0;fVLen++);
        int iVLen = 0;
        for(;iVLen < iv.length && iv[iVLen] != 0;iVLen++);
        return new String(name, 0, nameLen)+";"+new String(fv, 0, fVLen)+";"+new String(iv, 0, iVLen);
     }

	/**
	 * Keys passed to the start and read methods are not selected by number.
	 */
    public boolean isKeySelectedByNum() {
        return false;
    }

    public void finalize() {
    	// Collection closes the file. close makes no native call once the handle is already -1.
    	close();
    }
          
}
