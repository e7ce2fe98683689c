package com.veltera.io;

import com.veltera.rts.DynamicFile;
import com.veltera.rts.KeyDescription;
import com.veltera.rts.RuntimeErrorsNumbers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Class implementing access to RM/Cobol isam files in read-only mode
 */
public class ScanRMKF
    implements DynamicFile,RuntimeErrorsNumbers,Cloneable
{
	/**
	 * Null while the file is closed; most accessors test it and return -1.
	 */
	private RMKFile theFile;
	/**
	 * Built lazily by getNumKeys and filled one entry at a time by getKey; cleared on close.
	 */
	private KeyDescription[] keys;
	private String path="";
	private int errno;
	/**
	 * Kept only for I/O failures during open so getSysErrno and getErrMsg can report its message.
	 */
	private Exception errio=null;

	/**
	 * Gets the string describing last error condition
	 * @see com.veltera.rts.DynamicFile#getSysErrno
	 * @return a string describing the error
	 */
	public String getSysErrno(){
		if(errio!=null){
			return errio.getMessage();
		}else{
			return "";
		}
	}

	/**
	 * Gets error message for last error condition
	 * @see com.veltera.rts.DynamicFile#getErrMsg
	 * @return a textual description of the error
	 */
	public String getErrMsg(){
		if(errio!=null){
			return errio.getMessage();
		}else{
			return "";
		}
	}

	/**
	 * Gets veltera status code for last error condition
	 * @see com.veltera.rts.DynamicFile#getCobErrno
	 * @return a veltera error code
	 */
	public int getCobErrno(){
		return errno;
	}

    /**
     * Stores the given error code as the last error condition.
     * @param warning Warning/errno code
     * @return 0 always
     */
    private int mapError(int warning)
    {
		errno=warning;
        return 0;
    }
        
	/**
	 * Sets internal error code to success
	 * @return 1 always
	 */
    private int success()
    {
		errno=0;
        return 1;
    }

	/**
	 * Gets the number of records present in the file
	 * @see com.veltera.rts.DynamicFile#getNumRecords
	 * @return the number of valid records, or -1 if the file is not open
	 */
	public synchronized long getNumRecords(){
		if(theFile!=null){
			return theFile.getValidRecordsNum();
		}else{
			return -1;
		}
	}

	/**
	 * Gets the number of keys defined on the file
	 * @see com.veltera.rts.DynamicFile#getNumKeys
	 * @return the number of keys, or -1 if the file is not open
	 */
	public synchronized int getNumKeys(){
		// On the first call with an open file, the cache array is sized from the file's key count.
		int Return;

		if(keys!=null){
			Return=keys.length;
		}else{
			if(theFile!=null){
				keys=new KeyDescription[Return=theFile.nKeys];
			}else{
				Return = -1;
			}
		}
		return Return;
	}

	/**
	 * Gets the max possible record size
	 * @see com.veltera.rts.DynamicFile#getMaxRecordSize
	 */
	public int getMaxRecordSize(){
		if(theFile!=null){
			return theFile.maxRec;
		}
		return -1;
	}

	/**
	 * Gets the min possible record size
	 * @see com.veltera.rts.DynamicFile#getMinRecordSize
	 */
	public int getMinRecordSize(){
		if(theFile!=null){
			return theFile.minRec;
		}
		return -1;
	}

	/**
	 * Gets the key descriptor for a key
	 * @see com.veltera.rts.DynamicFile#getKey
	 */
	public synchronized KeyDescription getKey(int num){
		KeyDescription Return;

		// An out-of-range key number, or no open file, gives error 102 and null.
		if(theFile==null||num<0||num>=getNumKeys()){
			mapError(102);
			Return=null;
		}else{
			// Each descriptor is built once from the file's key parts and then reused until close.
			if(keys[num]==null){
				keys[num]=new KeyDescription(theFile.keys[num].nparts,theFile.keys[num].duplicates);
				for(int i=0;i<theFile.keys[num].nparts;i++){
					keys[num].setSegment(i,theFile.keys[num].parts[i].length,theFile.keys[num].parts[i].offset);
				}
			}
			Return=keys[num];
		}
		return Return;
	}

	/**
	 * Gets collating sequence if any
	 * @see com.veltera.rts.DynamicFile#getSequence
	 */
	public byte[] getSequence(){
		return null;
	}

	public int build(String path,String mediaFile,
	int blockingFactor,int preAllocate,int extensionFactor,int compressionFactor,
	int ecryptionFlag,
	int maxRecordSize,int minRecordSize,
	KeyDescription[] keys,byte[] collSeq,boolean dialectExtension)
	{
		return mapError(126);
	}
	
	/**
	 * Tries to open in read-only mode a file of rmkf format
	 */
    public synchronized int open(
        String pth,int openType,int lockType,KeyDescription[] k,
        int maxRec,int minRec,
		int nKeys,int accessMode,boolean optional,boolean dialectExtension
    )
    {
		path=pth;
		// The path is expanded only when the dialect extension is requested.
		if(dialectExtension) path=BaseFile.expandFileName(path);
		try{
			theFile=new RMKFile(path);
		}catch(FileNotFoundException ex){
			// A missing file gives 130, but a file that exists and still cannot be opened gives
			// 131.
			if(new File(path).exists()){
				return mapError(131);
			}else{
				return mapError(130);
			}
		}catch(IOException ex){errio=ex;return mapError(133);}
        return success();
	}

	/**
	 * Does nothing
	 * @see com.veltera.rts.DynamicFile#setCurrentRecord
	 * @param nRec The cobol-view record number
	 */
	public synchronized void setCurrentRecord(long nRec){
	}

	/**
	 * Not supported: sets the error code and always returns <code>0</code>
	 * @see com.veltera.rts.DynamicFile#getCurrentRecord
	 */
	public synchronized long getCurrentRecord(){
		return mapError(126);
	}

	public String getDescription() {
		return path;
	}

	/**
	 * Close the file
	 * @see com.veltera.rts.DynamicFile#close
	 */
    public synchronized int close()
    {
		if(theFile!=null){
			theFile.close();
			theFile=null;
			// Resetting the key cache lets a later open size it for the new file.
			keys=null;
			path="";
		}
        return success();
	}
    
    public boolean isOpen() {
    	return theFile != null;
    }

	/**
	 * Write a record to the file.
	 * never supported since we are in read-only mode.
	 * @see com.veltera.rts.DynamicFile#write
	 */
    public synchronized long write(byte[] record,int offs,int size,boolean dontLockRW)
    {
		return mapError(126);
    }

	/**
	 * Rewrite last read record to the file.
	 * never supported since we are in read-only mode.
	 * @see com.veltera.rts.DynamicFile#rewrite
	 */
    public synchronized long rewrite(byte[] record,int offs,int size,boolean dontLockRWD)
    {
        return mapError(126);
    }

	/**
	 * deletes last read record.
	 * never supported since we are in read-only mode.
	 * @see com.veltera.rts.DynamicFile#delete
	 */
    public synchronized long delete(byte[] key,int offs)
    {
        return mapError(126);
    }

	/**
	 * reads the record following last read one in the current sequence.
	 * start *MUST* be called before first read.
	 * @see com.veltera.rts.DynamicFile#next
	 */
    public synchronized long next(byte[] record,int offs,int lock)
    {
		int Return;
			
		if(theFile!=null){
			try{
				// Reads at most the space left in record after offs.
				Return=theFile.readNext(record,offs,record.length-offs);
			}catch(IOException e){
				return mapError(105);
			}
			// A non-positive count means end or error, and the code is taken from the file.
			if(Return<=0)
				Return=mapError(theFile.getErrno());
			else
				success();
		}else{
			Return=mapError(101);
		}
		return Return;
    }


	/**
	 * Returns the index of the first key equal to key, or nKeys if none matches; a null key with
	 * keys present gives -1.
	 */
	private int findKey(KeyDescription key)
	{
		int nKeys=getNumKeys(),Return;
			
		try{
			for(Return=0;Return<nKeys&&key.equals(getKey(Return))==false;Return++);
		}catch(NullPointerException e){Return=-1;}
		return Return;
	}

	/**
	 * reads the previous record in the current sequence.
	 * never supported.
	 * @see com.veltera.rts.DynamicFile#previous
	 */
    public synchronized long previous(byte[] record,int offs,int lock)
    {
        return mapError(126);
    }


	/**
	 * reads from the file the record with the requested key. Never honors lockMode.
	 * @see com.veltera.rts.DynamicFile#read
	 */
	public long read(byte[] record,int offs,KeyDescription k,int lock)
	{
		return read(record,offs,findKey(k),lock);
	}

	/**
	 * reads from the file the record with the requested key. Never honors lock.
	 * @see com.veltera.rts.DynamicFile#read
	 */
	public long read(byte[] record,int offs,int keyNum,int lock)
	{
		long Return;

		// Positions with key size 0 and mode 5, then reads only if positioning returned exactly 1.
		Return=start(record,offs,keyNum,0,5);
		if(Return==1)
			Return=next(record,offs,lock);
		return Return;
   	}

	/**
	 * Move pointer according to the start parameters
	 * Never honors lockMode
	 * @see com.veltera.rts.DynamicFile#start
	 */
	public long start(byte[] record,int offs,int kNum,int kSize,int mod)
	{
		try{
			// Any result other than 1 takes its error code from the file.
			int rc=theFile.start(record,offs,kNum,kSize,mod);
			if(rc!=1){
				return mapError(theFile.getErrno());
			}else{
				return success();
			}
		}catch(IOException e){
			return mapError(133);
		}
	}

	public long start(byte[] record,int offs,KeyDescription k,int kSize,int mod)
	{
		return start(record,offs,findKey(k),kSize,mod);
	}

	/**
	 * dummy unlocker of locked records
	 * @see com.veltera.rts.DynamicFile#unlock
	 */
	public synchronized int unlock()
	{
		return mapError(126);
	}

	public synchronized int recover()
	{
		return mapError(126);
	}

	/**
	 * dummy sync
	 * @see com.veltera.rts.DynamicFile#sync
	 */
	public void sync(int type)
	{
	}
	
	public int remove(String fileName) {
		return mapError(126);
	}

	public int rename(String oldPath,String newPath) {
		return mapError(126);
	}

	public int begin() {
		return success();
	}

	public int commit(int flags) {
		return success();
	}

	public int rollback() {
		return success();
	}

	/**
	 * Gets the version string of the open file
	 */
    public String getVersion()
    {
        // Needs an open file; theFile is dereferenced without a check.
        return "VisionScan v"+theFile.vVersion;
	}

	/**
	 * Keys are always selected by number
	 */
	public boolean isKeySelectedByNum(){
		return true;
	}

	/**
	 * calls close()
	 */
	public void finalize()
	{
		close();
	}

	/**
	 * For each path given, prints the file info and then, key by key, counts the records reachable
	 * from a mode 0 start and compares that count with getNumRecords.
	 */
	public static void main(String[] argv) throws Exception
	{
		ScanRMKF f;
		byte[] record;
		long rc;
		for(int i=0;i<argv.length;i++){
			f=new ScanRMKF();
			f.open(argv[i],0,0,null,0,0,0,0,false,false);
			if(f.theFile!=null){
				f.theFile.printInfo();
			}
			if(f.getCobErrno()!=0){
				System.out.println(argv[i]+" error="+f.getCobErrno()+", sys="+f.getSysErrno()+", msg="+f.getErrMsg());
			}else{
				record=new byte[f.getMaxRecordSize()];
				int cnt;
				for(int k=0;k<f.theFile.nKeys;k++){
					rc=f.start(record,0,k,0,0);
					cnt=0;
					while((rc=f.next(record,0,record.length))>0){
						cnt++;
					}
					System.out.println(">>>found "+cnt+" out of "+f.getNumRecords());
					System.out.println(">>>exit="+f.getCobErrno());
				}
				f.close();
			}
		}
	}

	public static String recToString(byte[] rec){
		char[] sb=new char[rec.length];
		for(int i=0;i<rec.length;i++){
			// Bytes are signed, so values of 128 and above are negative and shown as '.' too.
			if(rec[i]>=32&&rec[i]<=127)
				sb[i]=(char)rec[i];
			else
				sb[i]='.';
		}
		return new String(sb);
	}

	
}
