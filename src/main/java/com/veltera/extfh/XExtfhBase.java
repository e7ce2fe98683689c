package com.veltera.extfh;

import com.veltera.rts.DynamicFile;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.KeyDescription;
import com.veltera.rts.RuntimeErrorsNumbers;

/**
 * Every DynamicFile call is passed to the handler chosen by getFile. The handler is picked on the
 * first build or open and dropped on close.
 */
public abstract class XExtfhBase implements DynamicFile, RuntimeErrorsNumbers {
	private DynamicFile theFile;
	private String path;
	/**
	 * This holds Integer.MIN_VALUE until a subclass getFile sets it. Close never resets it.
	 */
	protected int fileHandlingInfo = Integer.MIN_VALUE;
	/**
	 * These are set only when build defers creation. Otherwise they stay null, and null is what
	 * open then hands to its retry build.
	 */
	private KeyDescription [] build_keys;
	private byte[] build_collating;
	
	/**
	 * The class needs an accessible no-argument constructor. Access and instantiation failures
	 * come back as VelteraRuntimeException, and a class that does not implement DynamicFile fails
	 * the cast.
	 */
	protected static final DynamicFile newInstance(Class c) {
		try{
			return (DynamicFile)c.newInstance();
		}catch(IllegalAccessException e){
            //Access control should be relaxed
			throw new VelteraRuntimeException(e);
		}catch(InstantiationException e){
            //Unable to instantiate
			throw new VelteraRuntimeException(e);
		}  
    }
	
    //Returns the object to be instantiated according to the specified File
	protected abstract DynamicFile getFile(String[] path, boolean varLen);
	
	/**
	 * This always replaces theFile with a new handler from getFile, even when open or an earlier
	 * build already set one.
	 */
	public int build(
			String file,
			String pwd,
			int cisize, int pre, int freelist, int crgs,
			int model,
			int maxrec,
			int minrec,
			KeyDescription[] key,
			byte[] collatingSequence,
			boolean leadingUnderscoreAsExtension){

		// A one-element array lets getFile hand back a changed name in ar[0].
		String [] ar = new String [] {file};
            //Variable or fixed length records are judged from the record sizes
		boolean infoUnset = EXTFH.isInfoUnset(fileHandlingInfo);
		// infoUnset is read before this call because getFile overwrites fileHandlingInfo. Records
		// count as variable when minrec is nonzero and unequal to maxrec: 10/100 is variable,
		// while 0/100 and 100/100 are fixed.
		theFile = getFile(ar, minrec != 0 && minrec != maxrec);
        //The file name may have been replaced by the file handler
		path = ar[0];
		// Creation is deferred only when the info was unset before this build and the new info
		// asks for force open extend. In that case 1 is returned as for a completed build.
		if (infoUnset && EXTFH.isForceOpenExtend(fileHandlingInfo)) {
        //The file is not created here; the key information is kept for open
			build_keys = key;
			build_collating = collatingSequence;
			return 1;
		} else
			return theFile.build(path, pwd, cisize, pre, freelist, crgs, model, maxrec, minrec, key, collatingSequence, leadingUnderscoreAsExtension);
	}

	/**
	 * A handler left by build is reused. Otherwise one is resolved from the name.
	 */
	public int open(
			String file,
			int opentype,
			int lockType,
			KeyDescription[] keys,
			int maxrec,
			int minrec,
			int model,
			int dynamicAccess,
			boolean leadingUnderscoreAsExtension,
			boolean useFCD3){
		int Return;
		if(theFile == null){
            //Get the file handler to be used
			String [] ar = new String [] {file};
			theFile = getFile(ar, minrec != 0 && minrec != maxrec);
            //The file name may have been replaced by the file handler
			path = ar[0];
		}
		
		// Only open type 2 is rewritten, and only under force open extend. Every other type goes
		// straight through.
		if(opentype == 2 && EXTFH.isForceOpenExtend(fileHandlingInfo)) {
            //Try to open in extend mode; if the file does not exist,
            //create it and open it again
			opentype = 6;
			Return = theFile.open(path, opentype, lockType, keys, maxrec, minrec, model, dynamicAccess, leadingUnderscoreAsExtension, useFCD3);
			// The build-and-reopen path runs only for a zero result with error 130 and
			// leadingUnderscoreAsExtension false. Any other result is returned unchanged.
			if (Return == 0 && theFile.getCobErrno() == 130 && leadingUnderscoreAsExtension == false
			 ) {
				// The caller's name is passed, not path, because build calls getFile again and
				// replaces theFile. Sizes come from this open; keys and collating come from a
				// deferred build, or are null if none ran.
				Return = build(
					file, 
					"", 
					0, 0, 0, 0,
					0, maxrec,minrec,
					this.build_keys, this.build_collating,
					leadingUnderscoreAsExtension);
				// The file is reopened only when build returns 1. Any other build result is
				// returned as the open result.
				if ( Return == 1 )
					Return = theFile.open(path, opentype, lockType, keys, maxrec, minrec, model, dynamicAccess, leadingUnderscoreAsExtension, useFCD3);
			}
		} else
			Return = theFile.open(path, opentype, lockType, keys, maxrec, minrec, model, dynamicAccess, leadingUnderscoreAsExtension, useFCD3);
		return Return;
	}
	public boolean isOpen(){
		// With no handler the file counts as closed.
		if(theFile != null)
			return theFile.isOpen();
		return false;
	}

    //<pre>*****Description of an adoption method****(begin)*****</pre>

    //<pre>Description of an adoption method is obtained </pre>

	public String getDescription(){
		if(theFile != null)
			return theFile.getDescription();
		return "";
	}
   //<pre>*****Description of an adoption method****(end)</pre>


    //<pre>*****An ANSI85 class error number is obtained****(begin)*****</pre>

    //<pre>An ANSI85 class error number is obtained </pre>

	public int getCobErrno(){
		// 101 is returned while no handler is set: before the first open or build, or after close.
		if(theFile != null)
			return theFile.getCobErrno();
		return 101;
	}
    //<pre>*****An ANSI85 class error number is obtained****(end)</pre>


    //<pre>*****System dependent normal error number is obtained****(begin)*****</pre>

    //<pre>Normal error number according to file system is obtained.</pre>

	public String getSysErrno(){
		if(theFile != null)
			return theFile.getSysErrno();
		return "";
	}
    //<pre>*****System dependent normal error number is obtained****(end)</pre>


    //<pre>*****As error message of a file system is taken out****(begin)*****</pre>

    //<pre>As error message of a file system is taken out.</pre>
	public String getErrMsg(){
		if(theFile != null)
			return theFile.getErrMsg();
		return "";
	}
	
    //<pre>*****As error message of a file system is taken out****(end)</pre>
    //<pre>*****A file is closed****(begin)*****</pre>

    //<pre>A file is closed.</pre>

	public int close(){
		int Return;
		// With nothing to close the result is 1. Clearing theFile makes the next open or build
		// resolve the handler again.
		if(theFile != null){
			Return = theFile.close();
			theFile = null;
		} else
			Return = 1;
		return Return;
	}
    //<pre>*****A file is closed****(end)</pre>

    //<pre>*****Key number is obtained****(begin)*****</pre>

    //<pre>Key number is obtained.</pre>

	public int getNumKeys(){
		// This and the pass-throughs below need a handler from open or build. Without one they
		// throw NullPointerException.
		return theFile.getNumKeys();
	}
    //<pre>*****Key number is obtained****(end)</pre>

    //<pre>*****The longest record is obtained****(begin)*****</pre>

    //<pre>The longest record is obtained.</pre>

	public int getMaxRecordSize(){
		return theFile.getMaxRecordSize();
	}
    //<pre>*****The longest record is obtained****(end)</pre>

    //<pre>*****The shortest record is obtained****(begin)*****</pre>

    //<pre>The shortest record is obtained.</pre>

	public int getMinRecordSize(){
		return theFile.getMinRecordSize();
	}
    //<pre>*****The shortest record is obtained****(end)</pre>

    //<pre>*****key information is obtained****(begin)*****</pre>

    //<pre>key information is obtained.</pre>

	public KeyDescription getKey(int keyNum) {
		return theFile.getKey(keyNum);
	}
    //<pre>*****key information is obtained****(end)</pre>

    //<pre>*****The collating sequence is obtained****(begin)*****</pre>

    //<pre>The collating sequence is obtained.</pre>

	public byte[] getSequence(){
		return theFile.getSequence();
	}
    //<pre>*****The collating sequence is obtained****(end)</pre>

    //<pre>*****Record number is obtained****(begin)*****</pre>

    //<pre>Record number is obtained.</pre>
	public long getNumRecords(){
		return theFile.getNumRecords();
	}
    //<pre>*****Record number is obtained****(end)</pre>

    //<pre>*****The current record is set****(begin)*****</pre>

    //<pre>The current record is set.</pre>

	public void setCurrentRecord(long nRec){
		theFile.setCurrentRecord(nRec);
	}
    //<pre>*****The current record is set****(end)</pre>

    //<pre>*****The current record is returned****(begin)*****</pre>

    //<pre>The current record is returned</pre>

	public long getCurrentRecord(){
		return theFile.getCurrentRecord();
	}
    //<pre>*****The current record is returned****(end)</pre>

    //<pre>*****A record is read****(begin)*****</pre>

    //<pre>A record is read.</pre>
	public long read(byte[] record, int size, int keyNum, int lock){
		return theFile.read(record, size, keyNum, lock);
	}
    //<pre>*****A record is read****(end)</pre>

    //<pre>*****A record is read****(begin)*****</pre>

    //<pre>A record is read.</pre>
	public long read(byte[] record, int size, KeyDescription key, int lock){
		return theFile.read(record, size, key, lock);
	}
    //<pre>*****A record is read****(end)</pre>

    //<pre>*****Next record is read****(begin)*****</pre>

    //<pre>Next record is read.</pre>
	public long next(byte[] record, int size, int lock){
		return theFile.next(record, size, lock);
	}
    //<pre>*****Next record is read****(end)</pre>

    //<pre>*****Previous record is read****(begin)*****</pre>

    //<pre>Previous record is read.</pre>
	public long previous(byte[] record, int size, int lock){
		return theFile.previous(record, size, lock);
	}
    //<pre>*****The previous record is read****(end)</pre>

    //<pre>*****The record start position is set****(begin)*****</pre>

    //<pre>The record start position is set.</pre>

	public long start(byte[] record, int size, int keynum, int keySize, int condition){
		return theFile.start(record, size, keynum, keySize, condition);
	}
    //<pre>*****The record start position is set****(end)</pre>

    //<pre>*****The record start position is set****(begin)*****</pre>

    //<pre>The record start position is set.</pre>

	public long start(byte[] record, int size, KeyDescription key, int keySize, int condition) {
		return theFile.start(record, size, key, keySize, condition);
	}
    //<pre>*****The record start position is set****(end)</pre>

    //<pre>*****Record is added****(begin)*****</pre>

    //<pre>Record is added.</pre>
	public long write(byte[] rec, int size, int key, boolean lock) {
		return theFile.write(rec, size, key, lock);
	}
    //<pre>*****Record is added****(end)</pre>

    //<pre>*****Record is updated****(begin)*****</pre>

    //<pre>Record is updated.</pre>
	public long rewrite(byte[] rec, int size, int key, boolean lock) {
		return theFile.rewrite(rec, size, key, lock);
	}

    //<pre>*****Record is updated****(end)</pre>

    //<pre>The record is deleted</pre>

	public long delete(byte[] record, int size){
		return theFile.delete(record, size);
	}
    //<pre>*****The record is deleted****(end)</pre>

    //<pre>*****An added record is released****(begin)*****</pre>

    //<pre>An added record is released</pre>
	public int unlock(){
		return theFile.unlock();
	}
    //<pre>*****An added record is released****(end)</pre>

    //<pre>*****File is deleted****(begin)*****</pre>

    //<pre>File is deleted.</pre>
	public int remove(String fileName){
		return theFile.remove(fileName);
	}
    //<pre>*****File is deleted****(end)</pre>

    //<pre>*****File name is replaced****(begin)*****</pre>

    //<pre>File name is replaced.</pre>
	public int rename(String oldName, String newName){
		return theFile.rename(oldName, newName);
	}
    //<pre>*****File name is replaced****(end)</pre>

    //<pre>*****A data is forcedly written out to the file****(begin)*****</pre>

    //<pre>A data is forcedly written out to the file.</pre>
	public void sync(int syncFlags){
		theFile.sync(syncFlags);
	}
    //<pre>*****A data is forcedly written out to the file****(end)</pre>

	// Transaction management
	public int begin() {
		return theFile.begin();
	}
	public int commit(int mode) {
		return theFile.commit(mode);
	}
	public int rollback() {
		return theFile.rollback();
	}
	public int recover() {
		return theFile.recover();
	}
	/**
	 * This is always false, whatever the handler reports.
	 */
	public boolean inTransaction() {
		return false;
	}	


    //<pre>*****Version ID is returned****(begin)*****</pre>
    //<pre>The version ID is returned</pre>
	public String getVersion(){
		return("$Id: XExtfhBase.java 24539 2017-10-09 12:36:57Z dev_user $");
	}
    //<pre>*****Version ID is returned****(end)</pre>
	
	public boolean isKeySelectedByNum() {
		return theFile.isKeySelectedByNum();
	}
 }
