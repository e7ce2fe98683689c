/*
 * Writes a sequential file through the external handler, either fresh or appending. Every write
 * ends in the private writeAdvancing, which clamps the length, optionally trims trailing spaces,
 * sets the record length and line count, and picks a function code by kind. open records the mode
 * in openMode, which close checks before calling the handler.
 */
package com.veltera.extfh;

import com.veltera.rts.DynamicOutput;
import com.veltera.rts.ICobolVar;

import java.io.File;

public class ExtfhOutput extends ExtfhBase implements DynamicOutput {
	private int openMode=0;
	
	public ExtfhOutput() { 
		super(new byte [100]);
	}
	
	/**
	 * Returns the length without trailing spaces, raised to minRecordSize but never past maxLen.
	 * For five bytes ending in three spaces, minRecordSize 0 gives 2, 4 gives 4, and 8 gives 5.
	 */
	private int tailTrim(byte buf[],int maxLen) {
		int i;
		for(i=maxLen-1;i>=0 && buf[i]==' ';i--)
			;
		i++;
		if(i<minRecordSize) {
			i=minRecordSize;
			if(i>maxLen) {
				i=maxLen;
			}
		}
		return i;
	}
	
	public int open(String f, int lckt, int maxRec, int minRec,
			boolean binary,boolean append, boolean lineSeq,
			boolean optional, boolean assignExt)
	{
		setPath(f.getBytes());
		if(lineSeq)
			FCD_ORGANIZATION.set(0);
		else
			FCD_ORGANIZATION.set(1);
		FCD_ACCESS_MODE.set(0);
		FCD_OPEN_MODE.set(0x80);
		FCD_NAME_LENGTH.set(pathLen);
		FCD_LOCK_MODE.set(0);
		setLock(lckt);
		FCD_FILE_FORMAT.set(0);
		FCD_MAX_REC_LENGTH.set(maxRec);
		if (minRec == maxRec)
			FCD_RECORDING_MODE.set(0);
		else
			FCD_RECORDING_MODE.set(1);
		FCD_MIN_REC_LENGTH.set(minRec);
		FCD_DATA_COMPRESS.set(0);
		FCD_LOCKTYPES.set(0);

		// Append sends one open code and sets 0x20 when not optional; otherwise another open code
		// carries only the assignExt flag.
		if (append) {
			FCD_OTHER_FLAGS.set(((optional) ? 0 : 0x20) | ((assignExt) ? 0x10 : 0));
			EXTFH.extfh(
					'\ufa03',
					XFHFCD.getMemory(), (byte[])null, 0, 0, 
					path, (byte[])null
					);
		}
		else {
			FCD_OTHER_FLAGS.set(((assignExt) ? 0x10 : 0));
			EXTFH.extfh(
					'\ufa01',
					XFHFCD.getMemory(), (byte[])null, 0, 0, 
					path, null
					);
		}

		int Return;
		if((Return=mapError())==1) {
			this.openMode=append
			?6
					:2;
			this.maxRecordSize=maxRec;
			this.minRecordSize=minRec;
		}

		return Return;
	}


	/**
	 * Removes by path using organization 3, without touching the open state.
	 */
	public int remove(File f) {
		byte []name=f.getPath().getBytes();
		FCD_ORGANIZATION.set(3);
		FCD_NAME_LENGTH.set(name.length);
		FCD_FILE_FORMAT.set(0);
		EXTFH extfh = new EXTFH();
		EXTFH.extfh(
				'\ufaf8',
				XFHFCD.getMemory(), (byte[])null, 0, 0, 
				name, null
				);
		return mapError();
	}
	/**
	 * Keeps the field and the control block in step, since tailTrim reads the field.
	 */
	public void setMinRecSize(int minRec) {
		FCD_MIN_REC_LENGTH.set(minRecordSize = minRec);
	}
	
	public int write(ICobolVar cv, int len, boolean strip)	
	{
		return writeAdvancing(0,0,cv,len,(strip) ? 0 : 2);
	}
	
	/**
	 * Sends one byte with trimming on.
	 */
	public int write(int c)	
	{
		return writeAdvancing(0,0,new byte[]{(byte)c},1,1);
	}
	
	public int writeAdvancing(int kind,int  lines,ICobolVar cv,int len,int opts) {
		return writeAdvancing(kind, lines, cv.getBytes(), len, opts);
	}
	
	private int writeAdvancing(int kind,int  lines,byte[] buff,int len,int opts) { 
		// bit 2 of opts keeps trailing spaces
		boolean strip=(opts&2)==0;
		
		// len never exceeds the buffer, so the handler range from 0 to len stays inside buff.
		len=(len<buff.length) ? len : buff.length;
		
		if(strip)
			FCD_CURRENT_REC_LEN.set(len=tailTrim(buff,len));
		else 
			FCD_CURRENT_REC_LEN.set(len);
		
		// Kinds 1 and 2 pass lines as the line count with their own codes, kinds 3 and 4 use line
		// count 0, and any other kind is a plain write.
		switch(kind) {
		case 1:
			FCD_LINE_COUNT.set(lines);
			EXTFH.extfh(
					'\ufae2',
					XFHFCD.getMemory(), buff, 0, len, 
					path, null
					);
			break;
		case 2:
			FCD_LINE_COUNT.set(lines);
			EXTFH.extfh(
					'\ufae1',
					XFHFCD.getMemory(), buff, 0, len, 
					path, null
					);
			break;
		case 3:
			FCD_LINE_COUNT.set(0);
			EXTFH.extfh(
					'\ufae6',
					XFHFCD.getMemory(), buff, 0, len, 
					path, null
					);
			break;
		case 4:
			FCD_LINE_COUNT.set(0);
			EXTFH.extfh(
					'\ufae5',
					XFHFCD.getMemory(), buff, 0, len, 
					path, null
					);
			break;
		default:
			FCD_LINE_COUNT.set(0);
			EXTFH.extfh(
					'\ufaf3',
					XFHFCD.getMemory(), buff, 0, len, 
					path, null
					);
		}
		return mapError();
	}
	
	/**
	 * Returns 1 without calling the handler.
	 */
	public int flush() { return 1;};
	
	public int close() {
		if(openMode!=0) {
			EXTFH.extfh(
					'\ufa80',
					XFHFCD.getMemory(), (byte[])null, 0, 0, 
					path, (byte[])null);
			openMode=0;
			return mapError();
		}
		
		return 1;
	}
}
