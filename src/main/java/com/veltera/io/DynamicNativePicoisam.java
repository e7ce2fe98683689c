package com.veltera.io;

import com.veltera.intf.DictInfo;
import com.veltera.intf.KeyDesc;
import com.veltera.intf.KeyPart;
import com.veltera.intf.PicoIsam;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.KeyDescription;
import com.veltera.rts.RuntimeErrorsNumbers;

/**
 * DynamicFile over the native PicoIsam library. Every native call runs inside
 * synchronized(PicoIsam.class), so calls from all instances and threads are serialized, and
 * pIsGetErrno is read before another call can change it.
 */
public class DynamicNativePicoisam implements DynamicFile, RuntimeErrorsNumbers, Cloneable {

	private int isfd;
	private int openMode;
		
	private int errno;
	private String sysError;
	private int errio;
	private KeyDescription[] keys;
	private KeyDesc[] isamKeys;
	private int maxRecordSize;
	private int minRecordSize;
	private boolean lockMulti;
	private boolean exclLock;
	private String path;
		
	public DynamicNativePicoisam() {
		super();
		// -1 means no native handle; close tests isfd >= 0.
		isfd = -1;
		openMode = 0;
		path = "";
	}
	
	public String getSysErrno() {
		if ( sysError == null)
			return "(" + errno + ")";
		else return sysError;
	}
	
	public String getErrMsg() {
		return PicoIsam.getErrMess(errno);
	}
	
	/**
	 * rc is not used; returns 0, the failure value that callers pass on.
	 */
	int mapError(int rc) {
		errno = PicoIsam.pIsGetErrno();
    return 0;
      
	}

	/**
	 * Known codes pass through; any other native code becomes 134.
	 */
	public int getCobErrno() {
		switch( errno ) { 
			case 0 :
				return 0;
			case 100 :
				return 100;
			case 102 :
				return 102;
			case 104 :
				return 104;
			case 105 :
				return 105;
			case 107 :
				return 107;
			case 108 :
				return 108;
			case 110 :
				return 110;
			case 111 :
				return 111;
			case 112 :
				return 112;
			case 113 :
				return 113;
			case 116 :
				return 116;
			case 122 :
				return 122;
			case 125 :
				return 125;
			case 126 :
				return 126;
			case 127 :
				return 127;
			case 128 :
				return 128;
			case 129 :
				return 129;
			case 130 :
				return 130;
			case 131 :
				return 131;
			case 133 :
				return 133;
			default:
				return 134;
		}
	}
				
    /*******************************************************************
    *********************************************************************
    ************************DynamicFile interface*********************
    **********************************************************************
    **********************************************************************/

    /**
     * Returns the number of records in this file.
     */
    public long getNumRecords() {
        // A failure also returns 0, the same as an empty file; errno tells them apart.
        DictInfo dict= new DictInfo();
        synchronized ( PicoIsam.class ) {
        	if( PicoIsam.pIsindexinfo(isfd, dict) < 0) 
				return mapError();
        }
        return dict.di_nrecords;
    }
    
    /**
     * Returns the number of keys of this file.
     */
    public int getNumKeys() {
        // Key and size info is loaded once per open and cached; close resets keys to null so the
        // next open reloads it.
        if( keys == null) {
            DictInfo dict= new DictInfo();
            synchronized ( PicoIsam.class ) {
            	if( PicoIsam.pIsindexinfo(isfd, dict) < 0) 
					return mapError();
            }
            
        	// Min and max are both the dictionary record size, so this file is treated as fixed
        	// length.
        	maxRecordSize = minRecordSize = dict.di_recsize;
        	keys = new KeyDescription[dict.di_nkeys];
        	// The arrays are sized here, but each entry is filled only on the first getKey for it.
        	isamKeys = new KeyDesc[dict.di_nkeys];	
        }
        return keys.length;
    }
    
    /**
     * Returns the maximum dim of the record area of this file.
     */
    public int getMaxRecordSize() {
        if( keys == null) getNumKeys();
        return maxRecordSize;
    }
    
    /**
     * Returns the minimum dim of the record area of this file.
     */
    public int getMinRecordSize() {
        if( keys == null) getNumKeys();
        return minRecordSize;    	
    }

    /**
     * Returns the key descriptor at the given index in the file.
     * @param num the index
     */
     public KeyDescription getKey(int num) {
         KeyDescription Return;
         
		 // The index is 0-based here and 1-based in the native call. An out-of-range index gives
		 // null, with errno and errio set to 102.
		 if( num >= 0 && num < getNumKeys() ) {
		 	if(keys[num] == null) {
				isamKeys[num] = new KeyDesc();
                synchronized ( PicoIsam.class ) {
                	if( PicoIsam.pIsindexinfo(isfd, isamKeys[num], num + 1) < 0) {
               			mapError();
           				return null;
                   	}
                }
                
                // Bit 1 of k_flags means duplicates are allowed; build sets it the same way.
                keys[num] = new KeyDescription(isamKeys[num].k_nparts, 
                                               ((isamKeys[num].k_flags & 1) == 1));
				for( int i = 0; i < isamKeys[num].k_nparts; i ++ ) {
					keys[num].setSegment(i, isamKeys[num].k_part[i].kp_leng, isamKeys[num].k_part[i].kp_start);
				}
            }
            Return = keys[num];
		 } else {
            Return = null;
			errno = 102;
            errio = 102;			
		 }
	    return Return;
	}
    
    /**
     * Returns the collating sequence for this file; always null.
     */
    public byte[] getSequence() {
    	return null;
    }
    
    /**
     * Relies on getKey to fill isamKeys[num].
     */
    private KeyDesc findKey( int num ) {
        if( getKey(num) == null )
            return null;
		
        return isamKeys[num];
    }

    private KeyDesc findKey(KeyDescription key) {
        int nKeys= getNumKeys();
        
		// A null key makes key.equals throw; that is caught and reported as no match (null).
		try {
			for( int i= 0; i < nKeys; i++ )
				if (key.equals(getKey(i))) {
					return isamKeys[i];
				}
				
	        return null;
		} catch( NullPointerException e ) {
            return null;
        }
    }
    
    /**
     * Sets both error fields from the native errno; returns 0 so callers can return it directly as
     * failure.
     */
    private int mapError() {
    	errno = PicoIsam.pIsGetErrno();
    	errio = PicoIsam.pIsGetErrno();
      return 0;
    }
    
    /**
     * Maps cobol open modes to pIsam open modes
     * @return pisam open flags
     * @param mode the cobol open mode
     */
    int mapOpen(int mode, int lockType) {
    	int Return;
		// Open modes: 2 → 1, 3 and extend (6) → 2, any other → 0.
		switch( mode ) {
		    case 2 :
				Return = 1; break;
			case 3 :
			case 6 :
				Return = 2; break;
			default:
				Return = 0; break;
		}
		exclLock = lockMulti = false;
		if((lockType & 0x100) != 0)
			lockMulti = true;
		// Lock types 1 and 6 open with 0x800 and mark the file exclusive, so setLock adds no
		// record locks; all other types open with 0x400.
		switch(lockType & 0x0f) {
			case 1 :
			case 6 :
				Return |= 0x800;
				exclLock = true;
				break;
			default:
				Return |= 0x400;
		}
		if((lockType & 0x800) != 0)
			Return |= 4;// A lock has to be acquired on open
        return Return;
    	}
    	
    
    /**
     * Builds this file with the given parameters.
     *
     * @param path the name of the file (or logical key name)
     * @param comment an ASCII description
     * @param blockingFactor CbllBlockingFactor
     * @param preAllocate CbllPreAllocate
     * @param extensionFactor CbllExtensionFactor
     * @param compressionFactor CbllDataCompressionType;CbllKeyCompressionType:64
     * @param ecryptionFlag CbllEncryptionType
     * @param maxRecordSize CbllMaximumRecordSize
     * @param minRecordSize CbllMinimumRecordSize
     * @param keys key descriptors
     * @param collating the collating sequence; 
     *        it can be null for default ascii collating sequence
     * @param assignExt true if the extension has to be added to the path
     * @return 1 on success, 0 on error
     */
    public int build(String path,
                     String comment,
                     int blockingFactor,
                     int preAllocate,
                     int extensionFactor,
                     int compressionFactor,
                     int ecryptionFlag,
                     int maxRecordSize,
                     int minRecordSize,
                     KeyDescription[] keys,
                     byte[] collating,
                     boolean assignExt)  {
        if (assignExt) path = com.veltera.io.BaseFile.expandFileName(path);
        KeyDesc kdi = new KeyDesc();
        // Only the first key goes to pIsbuild; the others are added afterwards. With no keys, the
        // primary key has 0 parts.
        if( keys != null && keys.length > 0 && keys[0] != null ) {
			kdi.k_flags = keys[0].isDup() ? (short)1 : (short)0;
			kdi.k_nparts = (short)keys[0].getNumSegments();
			// At most 8 parts are filled per key.
			for( int i = 0; i < kdi.k_nparts && i < 8; i ++) {
				kdi.k_part[i] = new KeyPart();
				kdi.k_part[i].kp_leng = (short) keys[0].segment[i].size;
				kdi.k_part[i].kp_start = (short) keys[0].segment[i].offset;
				kdi.k_part[i].kp_type = 0;
			}
		} else {
			kdi.k_flags = 0;
			kdi.k_nparts = 0;			
		}
		// Any existing file of that name is erased first; the result is not checked.
		PicoIsam.pIserase(path);
		int rc;
        synchronized ( PicoIsam.class ) {
			// rc is the new file's handle. It is used by pIsaddindex and closed at the end, so
			// build leaves the file closed.
			if( (rc = PicoIsam.pIsbuild(path, (short)maxRecordSize, kdi, 2049)) < 0 )
				return mapError();
				
			if (keys != null && keys.length > 1) {
				for( int j = 1; j < keys.length; j ++ ) {
					// Null entries in keys are skipped.
					if( keys[j] != null ) {
						kdi.k_flags = keys[j].isDup() ? (short)1 : (short)0;
						kdi.k_nparts = (short)keys[j].getNumSegments();
						for( int i = 0; i < kdi.k_nparts && i < 8; i ++) {
							kdi.k_part[i] = new KeyPart();
							kdi.k_part[i].kp_leng = (short) keys[j].segment[i].size;
							kdi.k_part[i].kp_start = (short) keys[j].segment[i].offset;
							kdi.k_part[i].kp_type = 0;
						}
						if( PicoIsam.pIsaddindex(rc, kdi) < 0 )
							return mapError();
					}
				}
			}
		
	    	PicoIsam.pIsclose(rc);
			return 1;
    	}
	}
	 
	/**
     * Opens this file with the given parameters.
     *
     * @param path the name of the file (or logical key name)
     * @param openType the type of open
     * @param lockType a bit-mask that describes the lock to use
     * @param k the array of key infos
     * @param maxRec CbllMaximumRecordSize
     * @param minRec CbllMinimumRecordSize
     * @param nKeys CbllNumberOfKeys
     * @param accessMode the access mode
     * @param optional true if the file is OPTIONAL
     * @param assignExt true if the extension has to be added to the path
     * @return 1 on success, 0 on error
     */
     public int open(String path,
                     int openType,
                     int lockType,
                     KeyDescription[] k,
                     int maxRec,
                     int minRec,
                     int nKeys,
                     int accessMode,
                     boolean optional,
                     boolean assignExt) {
        if (assignExt) path = com.veltera.io.BaseFile.expandFileName(path);
        int Return;
        // Only types 1, 2, 3 and 6 are accepted; any other raises runtime error 3.
        switch( openType ) {
            case 1 :
			case 2 :
			case 3 :
            case 6 :    
				synchronized ( PicoIsam.class ) {
					if( (isfd = PicoIsam.pIsopen(path, mapOpen(openType, lockType))) < 0 )
						return mapError();
					Return = 1;
					openMode = openType;
					// The expanded path is kept for getDescription.
					this.path = path;
				}
		    	break;
            default:
				throw new VelteraRuntimeException(3,
                                                  new IllegalArgumentException("OPEN").toString());
		}
		
	    return Return;
    }

    /**
     * Sets the current record number.
     * Only applies to sequential organization files.
     * For the databases does nothing.
     */
    public void setCurrentRecord(long nRec) {
    }

    /**
     * Returns the current record number.
     * Only applies to sequential organization files.
     * For the databases it always returns 0.
     */
    public long getCurrentRecord() {
    	return 0;
    }

    /**
     * Returns the file pathname.
     */
    public String getDescription() {
    	return path;
    }

     /**
     * Closes this database.
     */
     public int close() {
    	int Return;
		// Closing a file that is not open still returns 1.
		if( isfd >= 0 ) {
	        synchronized ( PicoIsam.class ) {
				PicoIsam.pIsclose(isfd);
				Return = 1;
				isfd = -1;
				keys = null;
				openMode = 0;
				path = "";
	        }
    	} else 
			Return = 1;
		return Return;
    }

    /**
     * Checks if a database is currently opened.
     *
     * @return true if the file is opened.
     */
    public boolean isOpen() {
        return openMode != 0;
	}

    /**
     * Writes a record at the end of a dataset.
     */
    public long write(byte[] record, int offs, int size, boolean lock) {
		errno = 0;
		int Return;
        synchronized(PicoIsam.class) {
			// size and lock are not passed to the native call.
			if( PicoIsam.pIswrite(isfd, record, offs) < 0 )
				return mapError();
			Return = 1;
		}
		return Return;
	}

    /**
     * Replaces the current record.
     */
    public long rewrite(byte[] record, int offs, int size, boolean lock) {
		errno = 0;
		int Return;
        synchronized(PicoIsam.class) {
			if( PicoIsam.pIsrewrite(isfd, record, offs) < 0 )
				return mapError();
			Return = 1;
		}
		return Return;

    }
    
    /**
     * Deletes the currently locked record.
     */
     public long delete(byte[] record, int offs) {
		int Return;
        synchronized(PicoIsam.class) {
			if( PicoIsam.pIsdelete(isfd, record, offs) < 0 )
				return mapError();
			Return = 1;
		}
		return Return;
    }

	private int setLock(int mode, boolean lock) {
	    int Return = mode;
	    // Adds lock bit 0x100 to the read mode when a lock is asked for and the file is not open
	    // exclusively. Without multiple locks, locks held so far are released first, so only one
	    // record stays locked.
	    if (lock && !exclLock) {
	        Return |= 0x100;
	        if ( !lockMulti && PicoIsam.pIsrelease(isfd) < 0 ) {
	            mapError();
	            return -1;
	        }
	    }
	    return Return;
	}

    /**
     * Retrieves the next record using magnetic tape logic.
     */
    public long next(byte[] record, int offs, int lock) { 
		errno = 0;
		int Return;
        synchronized (PicoIsam.class) {
			int mode = setLock(2, lock > 0);
			if( mode < 0 )
				return 0;
			if( PicoIsam.pIsread(isfd, record, offs, mode) < 0 )
				return mapError();
			// Returns the record size, not a count of bytes read.
			Return = getMaxRecordSize();
		}
		return Return;

	}

    /**
     * Retrieves the previous record using magnetic tape logic.
     */
    public long previous(byte[] record, int offs, int lock) {
        int Return;
        synchronized(PicoIsam.class) {
            int mode = setLock(3, lock > 0);
            if( mode < 0 )
               return 0;
            if( PicoIsam.pIsread(isfd, record, offs, 
				mode) < 0 )
               return mapError();
		    Return = getMaxRecordSize();
		}
		return Return;
    }
	
	/**
	 * Reads a record on supposed key
	 * 
	 */
	private int read(byte[] record, int offs, KeyDesc key, int lock) {
		errno = 0;
        synchronized ( PicoIsam.class ) {
			// Positions on the key value in record (mode 5, length 0), then reads that record with
			// mode 2; the lock bit goes on the start call.
			int mode = setLock(5, lock > 0);
			if( mode < 0 )
				return 0;
			if( PicoIsam.pIsstart(isfd, key, 0, record, offs, mode) < 0 )
               return mapError();
			if( PicoIsam.pIsread(isfd, record, offs, 2) < 0 )
				return mapError();
			return getMaxRecordSize();
		}
	}
    /**
     * Retrieves a record using random key access.
     */
    public long read(byte[] record, int offs, int keyNum, int lock) {
		KeyDesc key = findKey(keyNum);
		if( key == null )
			return 0;
		return read(record, offs, key, lock);
    }

    /**
     * Retrieves a record using random key access.
     */
     public long read(byte[] record, int offs, KeyDescription key, int lock) {
		return read(record, offs, findKey(key), lock);
    }

	private int start(byte[] record, int offs, KeyDesc key, int kSize, int mode) {
        synchronized (PicoIsam.class) {
			// Modes 0, 1 and 5 to 9 go to the native start unchanged; any other raises runtime
			// error 3.
			switch( mode ) {
				case  0	:
					if( PicoIsam.pIsstart(isfd, key, kSize, record, offs, 0) < 0 )
						return mapError();
					break;
				case  1 :
					if( PicoIsam.pIsstart(isfd, key, kSize, record, offs, 1) < 0 )
						return mapError();
					break;
				case  5 :
					if( PicoIsam.pIsstart(isfd, key, kSize, record, offs, 5) < 0 )
						return mapError();
					break;
				case  6 :					
					if( PicoIsam.pIsstart(isfd, key, kSize, record, offs, 6) < 0 )
						return mapError();
					break;
				case  7 :
					if( PicoIsam.pIsstart(isfd, key, kSize, record, offs, 7) < 0 )
						return mapError();
					break;
				case  8  :
					if( PicoIsam.pIsstart(isfd, key, kSize, record, offs, 8) < 0 )
						return mapError();
					break;
				case  9 :
					if( PicoIsam.pIsstart(isfd, key, kSize, record, offs, 9) < 0 )
						return mapError();
					break;
				default:
					throw new VelteraRuntimeException(3,
                                                      new IllegalArgumentException("START").toString());
			}
		}
		return 1;
	}
     
    /**
     * Positions the file on the key with the given number.
     */
	public long start(byte[] record, int offs, int kNum, int kSize, int mode) {
		KeyDesc key = findKey(kNum);
		if( key == null )
			return 0;
		return start(record, offs, key, kSize, mode);
	}

	/**
	 * Positions the file on the given key.
	 */
    public long start(byte[] record, int offs, KeyDescription k, int kSize, int mode) {
		return start(record, offs, findKey(k), kSize, mode);
	}

    /**
     * Removes the lock on the last read record.
     * <p>If a file is opened in 'share' mode, calles this method to be 
     * sure no records in the file are locked within this run unit.
     * <p>It does nothing if the file is opened in 'exclusiv' mode (implicitly
     * any record is locked even if this method doesn't do nothing).
     */
     public int unlock() {
		 int Return;
        synchronized ( PicoIsam.class ) {
            // A failed release sets errno and errio but still returns 1.
            if( PicoIsam.pIsrelease(isfd) < 0 )
               mapError();
			Return = 1;
		}
		return Return;
    }

    /**
     * Does nothing for this file type.
     */
     public void sync(int allFiles) {
     }

    /**
     * Removes the dataset with the specified name.
     */
     public int remove(String name) {
		 int Return;
        synchronized ( PicoIsam.class ) {
            // A native 0 means success and maps to 1.
            if( PicoIsam.pIserase(name) == 0 )
               Return = 1;
            else 
				Return = 0;
        }
		return Return;
    }

    /**
     * Renames the dataset with the specified name to the new name.
     */
    public int rename(String src, String dst){
		 int Return;
        synchronized ( PicoIsam.class ) {
            if( PicoIsam.pIsrename(src, dst) == 0 )
               Return = 1;
            else 
				Return = 0;
        }
		return Return;
    }

    /*
     * Manage transactions.
     */
     public int begin() {
    	// There is no transaction support; these always report success.
    	return 1;
    }

    /*
     * Manage transactions.
     */
    public int commit(int ctx) {
    	return 1;
    }

    /*
     * Manage transactions.
     */
    public int rollback() {
    	return 1;
    }

    /*
     * Manage transactions.
     */
     public int recover() {
    	return 1;
    }


    /**
     * Returns the file's version. Maybe not all the implementations have it
     * so the return value could be the name of the implementation.
     */
     public String getVersion() {
         return "native picoIsam;file version unknown;internal version unknown";
     }
    
    /*
     * Used by the enumerator to maintain the current key
     */
     public boolean isKeySelectedByNum() {
        return false;
    }

    /**
     * Releases the native handle if the object is collected while still open.
     */
    public void finalize() {
        close();
    }
}
