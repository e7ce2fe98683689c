/*
 * Reads and writes a sequential file of variable-length records, each stored as a two-byte length
 * followed by that many record bytes. Each operation first calls its BaseRelative counterpart,
 * then does its own I/O on theFile and turns an IsamException into a status through
 * CobolIOException.get. Delete, keyed reads and backward reads throw runtime errors.
 */
package com.veltera.io;

import IT.picosoft.isam.IsamException;

import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraRuntimeException;

public class SeqVarLenFile extends BaseRelative{

	private long lastLen;
	
	public SeqVarLenFile(String nam,int maxLen,ICobolVar memBuf,int minLen,boolean opt){
		super(nam,maxLen,memBuf,minLen,opt,1);
	}

	@Override
	public void peerOpen(String path,int openType,int lockType){
		super.peerOpen(path,openType,lockType);
		// A fresh open has no current record, so any nonzero-length rewrite fails with status 139
		// until a read or write sets this.
		lastLen=0;
	}

	@Override
	public boolean write(boolean lock,int len){
		super.write(lock,len);
		try{
			// In open mode 6 the position moves to the end of the file first, so the record is
			// appended after the existing data.
			if(getOpenMode()==6){
				theFile.seek(theFile.length());
			}
			theFile.writeChar(len);
			theFile.write(getBufferRO(),0,len);
			lastLen=len;
		}catch(IsamException thrown){
			CobolIOException.get(
				cobolErrno(thrown),
				"",this,2
			);
		}
		return false;
	}

	@Override
	public boolean writeAdvancing(int type,int lines,boolean lock,int len,int opts){
		return false;
	}

	@Override
	public void rewrite(boolean lock,int len){
		super.rewrite(lock,len);
		// A record of another length would not fit the space of the old one and its prefix, so a
		// mismatch is rejected with status 139.
		if(lastLen!=len){
			InvalidKeyException.get(139,
        			"",this,4);
			return;
		}
		try{
			// step back over the last record and its 2-byte length prefix
			theFile.seek(theFile.tell()-len-2);
			write(lock,len);
		}catch(IsamException thrown){
			CobolIOException.get(
				cobolErrno(thrown),
				"",this,2
			);
		}
	}

	@Override
	public void delete(){
		throw new VelteraRuntimeException(4,"DELETE " + getLogicName());
	}

	@Override
	public int readNext(int lock,ICobolVar into){
		int Return=0,len;
		byte[] in;

		super.readNext(lock & lockMask, into);
		if (theFile == null) {
			AtEndException.get(this,6);
			return Return;
		}
        try{
			len=theFile.readChar();
			// A prefix outside the record size range, such as 300 with a maximum of 256, is
			// reported as status 105 and no data is read.
			if(len<getMinRecordLen() || len>getMaxRecordLen()){
				CobolIOException.get(105,"",this,6);
			}else{
				lastLen=Return=theFile.read(in=getBufferRO(),0,len);
				updateBuffer(in);
				if(into!=null){
	                into.setUsingMaxLen(in);
	            }
			}
        }catch(IsamException thrown){
            CobolIOException.get(
                cobolErrno(thrown),
                "",this,6
            );
        }
        return Return;
	}

	@Override
	public int readPrev(int lock, ICobolVar into){
		throw new VelteraRuntimeException(4,"READ " + getLogicName() + " PREVIOUS");
	}

	@Override
	public int readKey(ICobolVar[] key,int lock,ICobolVar into){
		throw new VelteraRuntimeException(4,"READ " + getLogicName());
	}

	@Override
	public void start(ICobolVar[] keys,int condition,int keyLen){
		super.start(keys,condition,keyLen);
		if(theFile==null){
			InvalidKeyException.get(111,
        			"",this,9);
			return;
		}
		try{
			// Only condition 0 is accepted; it rewinds to byte 0 so the next readNext returns the
			// first record.
			if(condition==0){
				theFile.seek(0);
			}else{
				throw new VelteraRuntimeException(4,"START " + getLogicName());
			}
		}catch(IsamException thrown){
			CobolIOException.get(
				cobolErrno(thrown),
				"",this,2
			);
		}
	}

}
