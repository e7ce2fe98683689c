/*
 * Reads a sequential file through the external handler, passing no key area. open fills the
 * inherited control block and records success in openMode, which close checks. Each read sends one
 * call that fills a caller's byte range; readLine and the char overload build strings on top of
 * it.
 */
package com.veltera.extfh;

import com.veltera.rts.DynamicInput;

/**
 * A generic INPUT handler.
 */

public class ExtfhInput extends ExtfhBase implements DynamicInput {
	private int openMode=0;

	public ExtfhInput() { 
		super(new byte [100]);
	}
	public int open(String f,
			int lckt,
			int maxRec,int minRec,
			boolean bin,
			boolean lineSeq,
			boolean optional,
			boolean assignExt)
	{
		setPath(f.getBytes());
		// lineSeq picks organization 0, otherwise 1.
		if(lineSeq)
			FCD_ORGANIZATION.set(0);
		else
			FCD_ORGANIZATION.set(1);
		FCD_ACCESS_MODE.set(0);
		FCD_OPEN_MODE.set(0x80);
		FCD_NAME_LENGTH.set(pathLen);
		FCD_LOCK_MODE.set(0);
		setLock(lckt);
		FCD_OTHER_FLAGS.set(((optional) ? 0x80 : 0)|((assignExt) ? 0x10 : 0));
		FCD_FILE_FORMAT.set(0);
		FCD_MAX_REC_LENGTH.set(maxRec);
		if (minRec == maxRec)
			FCD_RECORDING_MODE.set(0);
		else
			FCD_RECORDING_MODE.set(1);
		FCD_MIN_REC_LENGTH.set(minRec);
		FCD_DATA_COMPRESS.set(0);
		FCD_LOCKTYPES.set(0);

		EXTFH.extfh(
				'\ufa00',
				XFHFCD.getMemory(), (byte[])null, 0, 0, 
				path, (byte[])null
				);

		int Return;
		// Returns the mapped code itself, unlike read, which reduces it to 1 or 0.
		if((Return=mapError())==1) {
			this.openMode=1;
			this.maxRecordSize=maxRec;
			this.minRecordSize=minRec;
		}

		return Return;
	}

	public int read(byte[] record, int offs, int len) {
		FCD_CURRENT_REC_LEN.set(len);
		EXTFH.extfh(
				'\ufaf5',
				XFHFCD.getMemory(), record, offs, offs + len, 
				path, null
				);

		if(mapError()==1) {
			return 1;
		}
		else
			return 0;
	}


	/**
	 * Reads into a fresh zero-filled buffer of maxRecordSize bytes and drops trailing zero bytes,
	 * so a two-byte record in a 5-byte buffer gives a 2-character string. Returns null when the
	 * read fails.
	 */
	public String readLine() {
		int i;
		byte[] record= new byte[maxRecordSize];
		if(read(record,0,record.length)==1){
			for(i=record.length-1;i>=0 && record[i]==0;i--)
				;
			return new String(record,0,i+1);
		}
		return null;
	}

	/**
	 * Copies at most len characters of the next line to record at offs; a shorter line leaves the
	 * rest untouched.
	 */
	public int read(char[] record,int offs,int len) {
		String l=readLine();
		if(l!=null) {
			char []rs=l.toCharArray();
			if(len > rs.length)
				len=rs.length;
			System.arraycopy(rs,0,record,offs,len);
			return 1;
		}

		return 0;
	}

	public boolean isOpen() {
		return openMode!=0;
	}

	public int close() {
		if(isOpen()) {
			EXTFH.extfh(
					'\ufa80',
					XFHFCD.getMemory(), (byte[])null, 0, 0, 
					path, (byte[])null
					);
			openMode=0;
			return mapError();
		}

		return 1;
	}
}
