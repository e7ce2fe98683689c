/*
 * Serves remote file requests against COBOL-style data files, one public method per request, each
 * reading its arguments from an Object array and writing results back into it. D_init sets a
 * challenge, W_login checks credentials and sets the connected flag, and every other request
 * except Z_checkver refuses to run until that flag is set. B_open registers a DynamicFile in a
 * HandlesManager and returns an integer handle. Later calls look the file up by that handle, and
 * C_close or E_exit releases it. Most requests report through slots 0 to 2 as a return code, a
 * short error number and an int error number.
 */
package com.veltera.as.fileserver;

import IT.picosoft.iiop.CorbaShutdownException;
import IT.picosoft.iiop.Principal;

import com.veltera.as.ClientThread;
import com.veltera.as.Login;
import com.veltera.io.FileTypeManager;
import com.veltera.io.IndexFile;
import com.veltera.io.LockManagerHandler;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.Auth;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Config;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.Factory;
import com.veltera.rts.HandlesManager;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.IOConstants;
import com.veltera.rts.IOUtil;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.KeyDescription;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.PicX;

import java.io.IOException;

/**
 * Request methods share one argv convention: slots 0 to 2 are output (return code, short errno,
 * int errno) and request arguments start at index 3. a_call, V_version, Z_checkver and D_init
 * instead use slot 0 alone or their own layout.
 */
public class FileServerImpl implements IOConstants, RuntimeErrorsNumbers {
	private static final int Finput;
	private static final int Foutput;
	private static final int Fio;
	private static final int Fextend;
	private static final int Fmulti_lock;
	private static final int Fread_lock;
	private static final int Fwrite_lock;
	private static final int Fmass_update;
	private static final int Ftrans;
	private static final int Fbulk_addition;
	static {
		// The low four bits carry an open mode from 0 to 3; the higher values are flag bits tested
		// with a mask in getLockMode.
		Finput = 0;
		Foutput = 1;
		Fio = 2;
		Fextend = 3;
		Fmulti_lock = 16;
		Fread_lock = 256;
		Fwrite_lock = 512;
		Fmass_update = 1536;
		Ftrans = 16384;
		Fbulk_addition = 34304;
	}
	/**
	 * Gate for every request method; set only by W_login and cleared by E_exit or a failed login
	 * I/O.
	 */
	private boolean connected;
	/**
	 * Kept between D_init and W_login, so D_init must run first for the challenge check to use the
	 * value it issued.
	 */
	private byte[] challenge;
	/**
	 * A value of 2 selects challenge-based login; any other value, including the default 1, lets
	 * W_login accept every caller.
	 */
	private final int auth = Config.getProperty("veltera.as.authentication", 1);
	/**
	 * Static, so all server instances share one lock manager handler.
	 */
	private static final LockManagerHandler lmh = LockManagerHandler.get();
	/**
	 * Every logging block tests this for null before building its message.
	 */
	private final Logger log = LoggerFactory.get(8);
	
	/**
	 * Returns the file's COBOL error number, used to fill the error slots.
	 */
	public static int getFErrno(DynamicFile f) {
		return f.getCobErrno();
	}
	/**
	 * Keeps the low four bits, so a mode of 0x103 yields open mode 3 with the lock flags dropped.
	 */
	private static int getOpenMode(int vMode) {
		return vMode & 15;
	}
	/**
	 * Maps the read and write lock bits to a base value and ORs in extra flag bits. For example,
	 * vMode 258 (Fread_lock plus Fio) has the read bit without the write bit, giving 3; none of
	 * the other masks match 258, so the result is 3.
	 */
	private static int getLockMode(int vMode) {
		int Return = 0;
		if ((vMode & Fread_lock) != 0) {
			if ((vMode & Fwrite_lock) != 0) {
				Return = 1;
			} else {
				Return = 3;
			}
		} else {
			if ((vMode & Fwrite_lock) != 0) {
				Return = 4;
			}
		}
		if ((vMode & Fmass_update) != 0) {
			Return |= 0x200;
		}
		if ((vMode & Fbulk_addition) != 0 ) {
			Return |= 0x400;
		}
		if ((vMode & Ftrans ) != 0) {
			Return |= 0x800;
		}
		if ((vMode & Fmulti_lock) != 0) {
			Return |= 0x100;
		}
		return Return;
	}
	/**
	 * Per-instance table mapping integer handles to open DynamicFile objects.
	 */
	private HandlesManager handles = new HandlesManager();
	/**
	 * An unknown or released handle throws a RuntimeException instead of filling the error slots;
	 * a non-Integer argument fails on the cast.
	 */
	private DynamicFile getByHandle(Object hnd) {
		int ihnd = ((Integer)hnd).intValue();
		DynamicFile Return = (DynamicFile) handles.getObject(ihnd);
		if (Return == null) {
			throw new RuntimeException("Invalid handle: "+ihnd);
		}
		return Return;
	}
	/**
	 * Success triple: the given code, then zero in both error slots.
	 */
	private void returnOk(Object[] argv, int ret) {
		argv[0] = new Integer(ret);
		argv[1] = new Short((short)0);
		argv[2] = new Integer(0);
	}
	/**
	 * Failure triple. Without a file, as in the transaction requests, both error slots get the
	 * fixed code 134.
	 */
	private void returnError(Object[] argv, int ret, DynamicFile theFile) {
		argv[0] = new Integer(ret);
		if (theFile != null) {
			argv[1] = new Short((short)getFErrno(theFile));
			argv[2] = new Integer(getFErrno(theFile));
		} else {
			argv[1] = new Short((short)134);
			argv[2] = new Integer(134);
		}
	}
	/**
	 * Returns true when the caller must stop because no login has succeeded. The error triple is
	 * written only when argv has room for it, which lets a_call pass null and set its own code.
	 */
	private boolean checkConnection(Object[] argv) {
		if (connected) {
			return false;
		}
		if (argv != null && argv.length > 2) {
			argv[0] = new Integer(0);
			argv[1] = new Short((short)146);
			argv[2] = new Integer(0);
		}
		return true;
	}
	/**
	 * Chooses the file implementation from the layout parameters maxRec, minRec, nKeys and an
	 * optional fourth type value. Exactly four values with zero keys pick by the fourth value: 2
	 * relative, 4 line sequential, anything else sequential, flagged when maxRec differs from
	 * minRec. For example, "100,100,0,0" gives sequential with false. Any other shape is looked up
	 * with isIdxInConfig and falls back to the default index type.
	 */
	private static DynamicFile getTheFile(String name, int[] l_params) {
		DynamicFile Return;
		if (l_params.length == 4 && l_params[2] == 0) {
			switch (l_params[3]) {
			case 2: Return = IndexFile.getDefaultDynamicFile(name, FileTypeManager.getRelative());break;
			case 4: Return = IndexFile.getDefaultDynamicFile(name, FileTypeManager.getLineSequential());break;
			default: Return = IndexFile.getDefaultDynamicFile(name, FileTypeManager.getSequential(l_params[0] != l_params[1])); break;
			}
		} else {
			if((Return = IndexFile.isIdxInConfig(name)) == null) {
				Return = IndexFile.getDefaultDynamicFile(name, FileTypeManager.getIndex());
			}
		}
		return Return;
	}
	/**
	 * Creates a file. argv[3] is the name and argv[4] a comment. argv[5] to argv[7] are CSV
	 * strings of physical, layout and key parameters, and argv[8] is an optional collating table.
	 */
	public void A_make(Object[] argv) {
		if (checkConnection(argv)) return;
		String name = (String)argv[3];
		String comment = (String)argv[4];
		// A missing CSV argument becomes the single value 0, so every later length check sees at
		// least one element.
		int[] p_params = argv[5] == null ? new int[]{0} : IOUtil.csv2Int(argv[5].toString().getBytes());
		int[] l_params = argv[6] == null ? new int[]{0} : IOUtil.csv2Int(argv[6].toString().getBytes());
		int[] k_params = argv[7] == null ? new int[]{0} : IOUtil.csv2Int(argv[7].toString().getBytes());
		byte[] collating = (argv[8] == null) ? null : ((Principal)argv[8]).data;
		DynamicFile theFile = getTheFile(name, l_params);
		int blockingFactor, preAllocate, extensionFactor, compressionFactor, encryptionFlag;
		blockingFactor = p_params.length > 0 ? p_params[0] : 0;
		preAllocate = p_params.length > 1 ? p_params[1] : 0;
		extensionFactor = p_params.length > 2 ? p_params[2] : 0;
		compressionFactor = p_params.length > 3 ? p_params[3] : 0;
		encryptionFlag = p_params.length > 4 ? p_params[4] : 0;
		int maxRec, minRec, nKeys;
		maxRec = l_params.length > 0 ? l_params[0] : 0;
		minRec = l_params.length > 1 ? l_params[1] : 0;
		nKeys = l_params.length > 2 ? l_params[2] : 0;
		// A collating table shorter than 256 bytes is dropped, so build never receives a partial
		// table.
		if( collating != null && collating.length < 256) {
			collating = null;
		}
		KeyDescription[] keys = new KeyDescription[nKeys];
		KeyDescription kd;
		int nSegs;
		boolean dup;
		int size, offs;
		// k_params is read as a flat stream. Each key has a segment count and a duplicate flag (1
		// means duplicates allowed), then a size and an offset for each segment. For example,
		// "1,0,8,0" is one unique key with one 8-byte segment at offset 0. i walks the stream and
		// j counts keys, so a stream shorter than nKeys requires throws ArrayIndexOutOfBounds.
		for(int i = 0, j = 0; j < nKeys; j++) {
			nSegs = k_params[i++];
			dup = k_params[i++] == 1;
			keys[j] = kd = new KeyDescription(nSegs, dup);
			for(int k = 0; k < nSegs; k++) {
				size = k_params[i++];
				offs = k_params[i++];
				kd.setSegment(k, size, offs);
			}
		}
		if (log != null) {
			StringBuffer msg = new StringBuffer("[FS] CREATE:");
			msg.append(name);
			msg.append(", ");
			msg.append(comment);
			msg.append(", maxRec=");
			msg.append(maxRec);
			msg.append(", minRec=");
			msg.append(minRec);
			msg.append(", keys=");
			msg.append(argv[7]);
			log.info(msg.toString());
		}
		// build signals success with a nonzero result; success always reports 1, not build's
		// value.
		if( theFile.build(name, comment, blockingFactor, preAllocate, extensionFactor, compressionFactor, encryptionFlag, maxRec, minRec, keys, collating, false) != 0) {
			returnOk(argv, 1);//file name created 
		} else {
			returnError(argv, 0, theFile);
		}
	}
	/**
	 * Opens a file. argv[4] and argv[5] are Shorts giving the I/O and lock modes, and argv[6] is
	 * the layout CSV; unlike A_make, a null argv[6] is not tolerated.
	 */
	public void B_open(Object[] argv) {
		if (checkConnection(argv)) {
			return;
		}
		String name = (String)argv[3];
		int iomode = ((Short)argv[4]).intValue();
		int lckmode = ((Short)argv[5]).intValue();
		int[] l_params = IOUtil.csv2Int(argv[6].toString().getBytes());
		DynamicFile theFile = getTheFile(name, l_params);
		int maxRec, minRec, nKeys;
		maxRec = l_params.length > 0 ? l_params[0] : 0;
		minRec = l_params.length > 1 ? l_params[1] : 0;
		nKeys = l_params.length > 2 ? l_params[2] : 0;
		// Keyed files are replaced by what the shared lock manager handler returns for them before
		// opening.
		if (nKeys > 0) {
			theFile = lmh.get(theFile);
		}

		if (log != null) {
			StringBuffer msg = new StringBuffer("[FS] OPEN:");
			msg.append(name);
			msg.append(", iomode=");
			msg.append(iomode);
			msg.append(", lckmode=");
			msg.append(lckmode);
			msg.append(", maxRec=");
			msg.append(maxRec);
			msg.append(", minRec=");
			msg.append(minRec);
			msg.append(", nKeys=");
			msg.append(nKeys);
			log.info(msg.toString());
		}
		
		int handle;
		// Only a successful open gets a new handle in the table; on failure the log shows handle 0
		// and nothing is registered.
		if (theFile.open(name, iomode, lckmode, null, maxRec, minRec, nKeys, 3, false, false) != 0) {
			returnOk(argv, handle = handles.newHandle(theFile));
		} else {
			handle = 0;
			returnError(argv, 0, theFile);
		}
		if (log != null) {
			StringBuffer msg = new StringBuffer("[FS] OPEN: handle=");
			msg.append(handle);
			msg.append(", rc=");
			msg.append(argv[0]);
			msg.append(", errno=");
			msg.append(argv[1]);
			msg.append(", errio=");
			msg.append(argv[2]);
			log.info(msg.toString());
		}
	}
	public void C_close(Object[] argv) {
		if (checkConnection(argv)) {
			return;
		}
		DynamicFile theFile = getByHandle(argv[3]);
		if (log != null) {
			StringBuffer msg = new StringBuffer("[FS] CLOSE: handle=");
			msg.append(argv[3]);
			log.info(msg.toString());
		}
		// The handle is removed only after a successful close, so a failed close leaves it usable
		// for another attempt.
		if (theFile.close() != 0) {
			returnOk(argv, 1);
			handles.removeHandle((Integer)argv[3]);
		} else {
			returnError(argv, 0, theFile);
		}
	}
	/**
	 * Runs without a connection check and stores the challenge that W_login later verifies.
	 * argv[0] receives it, wrapped as a Principal.
	 */
	public void D_init(Object[] argv) {
		if (log != null) {
			log.info("[FS] INIT:");
		}
		if (auth != 2) {
			challenge = Auth.nullChallenge();
			argv[0] = new Principal(challenge);
		} else {
			challenge = Auth.newChallenge();
			argv[0] = new Principal(challenge);
		}
	}
	/**
	 * argv[3] is the login name and argv[4] the hashed password bytes, checked against the
	 * challenge stored by D_init.
	 */
	public void W_login(Object[] argv) {
		String login = (String) argv[3];
		byte[] hhPw = ((Principal)argv[4]).data;
		if (auth != 2) {
			returnOk(argv, 1);
			connected = true;
		} else {
			if (log != null) {
				log.info("[FS] LOGIN:" + login);
			}
			Login l = new Login();
			try {
				// A null result from checkLogin rejects the login. checkConnection fills the error
				// triple only while not yet connected; the exception then leaves this method.
				if( l.checkLogin(login, hhPw, challenge, ClientThread.AUTH_FILE) == null) {
					checkConnection(argv);
					throw new VelteraRuntimeException(146, login);
				}
				returnOk(argv, 1);
				connected = true;
			} catch(IOException _ex) {
				argv[0] = new Integer(0);
				connected = false;
			}
		}
	}
	/**
	 * Closes every registered file, clears the connection and ends the session by throwing
	 * CorbaShutdownException. argv[0] is set to 1 before the throw.
	 */
	public void E_exit(Object[] argv) {
		if (checkConnection(argv)) {
			return;
		}
		if (log != null) {
			log.info("[FS] EXIT:");
		}
		// Synchronizes on the handle table while walking it from the highest index down. Index 0
		// is never visited, which is the value B_open logs for a failed open.
		synchronized(handles) { // close open file
			DynamicFile theFile;
			for(int i = handles.length() - 1; i > 0; i--) {
				if ((theFile = (DynamicFile) handles.getObject(i)) != null) {
					theFile.close();
					handles.removeHandle(i);;
				}
			}
		}
		connected = false;
		Factory.getCurrentMonitor().finalize();
		argv[0] = new Integer(1);
		throw new CorbaShutdownException();
	}
	/**
	 * argv[4] holds the record bytes, argv[5] how many of them to write, and argv[6] a Boolean
	 * lock request.
	 */
	public void F_write(Object[] argv) {
		if (checkConnection(argv)) {
			return;
		}
		DynamicFile theFile = getByHandle(argv[3]);
		byte[] record = ((Principal)argv[4]).data;
		int length = ((Integer)argv[5]).intValue();
		boolean lock = ((Boolean)argv[6]).booleanValue();
		
		if (log != null) {
			StringBuffer msg = new StringBuffer("[FS] WRITE: handle=");
			msg.append(argv[3]);
			msg.append(", lock=");
			msg.append(lock);
			msg.append(", len=");
			msg.append(length);
			log.info(msg.toString());
			// Record contents are logged only when a second logger (selector 32) exists. delete
			// with the buffer's capacity clears everything, since StringBuffer caps the end index
			// at its length.
			if (LoggerFactory.get(32) != null) {
				msg.delete(0, msg.capacity());
				msg.append("[FS] record-data=");
				msg.append(new String(record));
				log.info(msg.toString());
			}
		}
		
		// A nonzero result is passed back as the return code; zero is treated as failure.
		int rc = (int) theFile.write(record, 0, length, lock);
		if (rc != 0 ) {
			returnOk(argv, rc);
		} else {
			returnError(argv, 0, theFile);
		}
	}
	/**
	 * Same argument layout and result rules as F_write, but updates an existing record.
	 */
	public void G_rewrite(Object[] argv) {
		if (checkConnection(argv)) {
			return;
		}
		DynamicFile theFile = getByHandle(argv[3]);
		byte[] record = ((Principal)argv[4]).data;
		int length = ((Integer)argv[5]).intValue();
		boolean lock = ((Boolean)argv[6]).booleanValue();

		if (log != null) {
			StringBuffer msg = new StringBuffer("[FS] REWRITE: handle=");
			msg.append(argv[3]);
			msg.append(", lock=");
			msg.append(lock);
			msg.append(", len=");
			msg.append(length);
			log.info(msg.toString());
			if (LoggerFactory.get(32) != null) {
				msg.delete(0, msg.capacity());
				msg.append("[FS] record-data=");
				msg.append(new String(record));
				log.info(msg.toString());
			}
		}

		int rc = (int) theFile.rewrite(record, 0, length, lock);
		if (rc != 0 ) {
			returnOk(argv, rc);
		} else {
			returnError(argv, 0, theFile);
		}
	}
	/**
	 * argv[4] carries the record that identifies what to delete.
	 */
	public void H_delete(Object[] argv) {
		if (checkConnection(argv)) {
			return;
		}
		DynamicFile theFile = getByHandle(argv[3]);
		byte[] record = ((Principal)argv[4]).data;

		if (log != null) {
			StringBuffer msg = new StringBuffer("[FS] DELETE: handle=");
			msg.append(argv[3]);
			log.info(msg.toString());
		}

		int rc = (int) theFile.delete(record, 0);
		if (rc != 0 ) {
			returnOk(argv, rc);
		} else {
			returnError(argv, 0, theFile);
		}
	}
	/**
	 * Reads the next record into a fresh buffer sized by argv[5] and returns it in argv[4].
	 */
	public void I_next(Object[] argv) {
		if (checkConnection(argv)) {
			return;
		}
		DynamicFile theFile = getByHandle(argv[3]);
		int len = ((Integer)argv[5]).intValue();
		byte[] record = new byte[len];
		short lock = ((Short)argv[6]).shortValue();

		if (log != null) {
			StringBuffer msg = new StringBuffer("[FS] NEXT: handle=");
			msg.append(argv[3]);
			msg.append(", lock=");
			msg.append(lock);
			log.info(msg.toString());
		}
		int rc = (int) theFile.next(record, 0, lock);
		// Failure needs both a zero result and a nonzero error number. A zero result with errno 0
		// is still reported as success and returns the buffer.
		if (rc == 0 && theFile.getCobErrno() != 0 ) {
			returnError(argv, 0, theFile);
		} else {
			argv[4] = new Principal(record);
			returnOk(argv, rc);
		}
	}
	/**
	 * Mirror of I_next, stepping backwards.
	 */
	public void J_previous(Object[] argv) {
		if (checkConnection(argv)) {
			return;
		}
		DynamicFile theFile = getByHandle(argv[3]);
		int len = ((Integer)argv[5]).intValue();
		byte[] record = new byte[len];
		short lock = ((Short)argv[6]).shortValue();

		if (log != null) {
			StringBuffer msg = new StringBuffer("[FS] PREVIOUS: handle=");
			msg.append(argv[3]);
			msg.append(", lock=");
			msg.append(lock);
			log.info(msg.toString());
		}

		int rc = (int) theFile.previous(record, 0, lock);
		if (rc == 0 && theFile.getCobErrno() != 0 ) {
			returnError(argv, 0, theFile);
		} else {
			argv[4] = new Principal(record);
			returnOk(argv, rc);
		}
	}
	/**
	 * argv[4]'s byte array goes straight to read, with argv[5] choosing the key number; argv[4]
	 * itself is not replaced afterwards.
	 */
	public void K_read(Object[] argv) {
		if (checkConnection(argv)) {
			return;
		}
		DynamicFile theFile = getByHandle(argv[3]);
		byte[] record = ((Principal)argv[4]).data;
		int keyNum = ((Integer)argv[5]).intValue();
		short lock = ((Short)argv[6]).shortValue();

		if (log != null) {
			StringBuffer msg = new StringBuffer("[FS] READ KEY: handle=");
			msg.append(argv[3]);
			msg.append(", lock=");
			msg.append(lock);
			log.info(msg.toString());
		}

		int rc = (int) theFile.read(record, 0, keyNum, lock);
		if (rc != 0) {
			returnOk(argv, rc);
		} else {
			returnError(argv, 0, theFile);
		}
	}
	/**
	 * Positions the file using the key bytes in argv[4], the key number, the key size and the
	 * comparison mode from argv[5] to argv[7].
	 */
	public void L_start(Object[] argv) {
		if (checkConnection(argv)) {
			return;
		}
		DynamicFile theFile = getByHandle(argv[3]);
		byte[] record = ((Principal)argv[4]).data;
		int keyNum = ((Integer)argv[5]).intValue();
		int keySize = ((Integer)argv[6]).intValue();
		short mode = ((Short)argv[7]).shortValue();


		if (log != null) {
			StringBuffer msg = new StringBuffer("[FS] START: handle=");
			msg.append(argv[3]);
			msg.append(", mode=");
			msg.append(mode);
			msg.append(", keyNum=");
			msg.append(keyNum);
			msg.append(", keySize=");
			msg.append(keySize);
			log.info(msg.toString());
		}

		int rc = (int) theFile.start(record, 0, keyNum, keySize, mode);
		if (rc != 0) {
			returnOk(argv, rc);
		} else {
			returnError(argv, 0, theFile);
		}
	}
	public void M_unlock(Object[] argv) {
		if (checkConnection(argv)) {
			return;
		}
		DynamicFile theFile = getByHandle(argv[3]);
		if (log != null) {
			StringBuffer msg = new StringBuffer("[FS] UNLOCK: handle=");
			msg.append(argv[3]);
			log.info(msg.toString());
		}

		int rc = theFile.unlock();
		if (rc != 0) {
			returnOk(argv, rc);
		} else {
			returnError(argv, 0, theFile);
		}
	}
	/**
	 * argv[3] is passed unchanged to IndexFile.sync; the result is always reported as success.
	 */
	public void N_sync(Object[] argv) {
		if (checkConnection(argv)) {
			return;
		}
		int allFiles = ((Integer)argv[3]).intValue();
		if (log != null) {
			StringBuffer msg = new StringBuffer("[FS] SYNC: allFiles=");
			msg.append(allFiles);
			log.info(msg.toString());
		}

		IndexFile.sync(allFiles);
		returnOk(argv, 1);
	}
	/**
	 * Always builds a default index-type file to remove the named file, regardless of its real
	 * type.
	 */
	public void O_remove(Object[] argv) {
		if (checkConnection(argv)) {
			return;
		}
		String name = ((String)argv[3]);
		DynamicFile theFile = IndexFile.getDefaultDynamicFile(name, FileTypeManager.getIndex());

		if (log != null) {
			StringBuffer msg = new StringBuffer("[FS] REMOVE: name=");
			msg.append(name);
			log.info(msg.toString());
		}

		int rc = theFile.remove(name);
		if (rc != 0) {
			returnOk(argv, rc); // file removed
		} else {
			returnError(argv, 0, theFile);
		}
	}
	/**
	 * Variant of O_remove that takes a layout CSV in argv[3], so getTheFile can pick the file
	 * type; the name moves to argv[4].
	 */
	public void O_removeEx(Object[] argv) {
		if (checkConnection(argv)) {
			return;
		}
		int[] l_params = IOUtil.csv2Int(argv[3].toString().getBytes());
		String name = ((String)argv[4]);
		DynamicFile theFile = getTheFile(name, l_params);

		if (log != null) {
			StringBuffer msg = new StringBuffer("[FS] REMOVE: name=");
			msg.append(name);
			log.info(msg.toString());
		}

		int rc = theFile.remove(name);
		if ( rc != 0) {
			returnOk(argv, rc); // file removed
		} else {
			returnError(argv, 0, theFile);
		}
	}
	/**
	 * Like O_remove, renames through a default index-type file.
	 */
	public void P_rename(Object[] argv) {
		if (checkConnection(argv)) {
			return;
		}
		String src = ((String)argv[3]);
		String dst = ((String)argv[4]);
		DynamicFile theFile = IndexFile.getDefaultDynamicFile(src, FileTypeManager.getIndex());

		if (log != null) {
			StringBuffer msg = new StringBuffer("[FS] RENAME: source=");
			msg.append(src);
			msg.append(", destination=");
			msg.append(dst);
			log.info(msg.toString());
		}

		int rc = theFile.rename(src, dst);
		if (rc != 0 ) {
			returnOk(argv, rc); // renamed
		} else {
			returnError(argv, 0, theFile);
		}
	}
	/**
	 * Variant of P_rename that takes a layout CSV in argv[3] and selects the file type from it.
	 */
	public void P_renameEx(Object[] argv) {
		if (checkConnection(argv)) {
			return;
		}
		int[] l_params = IOUtil.csv2Int(argv[3].toString().getBytes());
		String src = ((String)argv[4]);
		String dst = ((String)argv[5]);
		DynamicFile theFile = getTheFile(src, l_params);

		if (log != null) {
			StringBuffer msg = new StringBuffer("[FS] RENAME: source=");
			msg.append(src);
			msg.append(", destination=");
			msg.append(dst);
			log.info(msg.toString());
		}

		int rc = theFile.rename(src, dst);
		if (rc != 0 ) {
			returnOk(argv, rc); // renamed
		} else {
			returnError(argv, 0, theFile);
		}
	}
	/**
	 * argv[4] selects the information to return. Negative values ask for file metrics and
	 * non-negative values ask for that key's description. The answer is copied into a buffer of
	 * argv[6] bytes, truncated if longer, and the buffer always lands in argv[5], zero-filled when
	 * nothing was copied.
	 */
	public void Q_info(Object[] argv) {
		if (checkConnection(argv)) {
			return;
		}
		DynamicFile theFile = getByHandle(argv[3]);
		// The Integer is narrowed to short before widening back, so only its low 16 bits select
		// the request.
		int iomode = ((Integer)argv[4]).shortValue();
		int len = ((Integer)argv[6]).intValue();
		byte[] record = new byte[len];

		if (log != null) {
			StringBuffer msg = new StringBuffer("[FS] INFO: handle=");
			msg.append(argv[3]);
			msg.append(", iomode=");
			msg.append(iomode);
			msg.append(", len=");
			msg.append(len);
			log.info(msg.toString());
		}
		if (iomode < 0 ) {
			byte[] myRec;
			switch (iomode) {
			// -1 returns maxRec, minRec and key count as CSV with field widths 10, 10 and 3.
			case -1: {
					int[] l_params = new int[3];
					l_params[0] = theFile.getMaxRecordSize();
					l_params[1] = theFile.getMinRecordSize();
					l_params[2] = theFile.getNumKeys();
					myRec = IOUtil.int2Csv(l_params, new int[]{10, 10, 3});
				}
				System.arraycopy(myRec, 0, record, 0, Math.min(len, myRec.length));
				returnOk(argv, 1);
				break;
			// -4 returns the record count, cast to int, in a width-10 CSV field.
			case -4: {
					int[] l_params = new int[1];
					l_params[0] = (int)theFile.getNumRecords();
					myRec = IOUtil.int2Csv(l_params, new int[]{10});
				}
				System.arraycopy(myRec, 0, record, 0, Math.min(len, myRec.length));
				returnOk(argv, 1);
				break;
			// -5 returns the file's sequence bytes; a null sequence is reported as an error.
			case -5: {
					myRec = theFile.getSequence();
					if( myRec != null) {
						System.arraycopy(myRec, 0, record, 0, Math.min(len, myRec.length));
						returnOk(argv, 1);
					} else {
						returnError(argv, 0, theFile);
					}
				} break;
			// Any other negative selector copies nothing and reports an error.
			default:
				myRec = new byte[0];
				System.arraycopy(myRec, 0, record, 0, Math.min(len, myRec.length));
				returnError(argv, 0, theFile);
			}
		} else {
			// A non-negative selector is treated as a key number; an unknown key reports an error.
			KeyDescription kd = theFile.getKey(iomode);
			if( kd != null) {
				byte[] myRec =kd.toString().getBytes();
				System.arraycopy(myRec, 0, record, 0, Math.min(len, myRec.length));
				returnOk(argv, 1);
			} else {
				returnError(argv, 0, theFile);
			}
		}
		
		argv[5] = new Principal(record);
	}
	/**
	 * Transaction requests are not tied to a handle, so their failures use returnError's fixed
	 * code 134.
	 */
	public void R_begin(Object[] argv) {
		if (checkConnection(argv)) {
			return;
		}
		if (log != null) {
			StringBuffer msg = new StringBuffer("[FS] BEGIN:");
			log.info(msg.toString());
		}
		int rc = IndexFile.begin();
		if (rc != 0) {
			returnOk(argv, rc);
		} else {
			returnError(argv, 0, null);
		}
	}
	public void S_commit(Object[] argv) {
		if (checkConnection(argv)) {
			return;
		}
		// argv[3] is handed unchanged to IndexFile.commit as the context value.
		int ctx = ((Integer)argv[3]).intValue();
		if (log != null) {
			StringBuffer msg = new StringBuffer("[FS] COMMIT: ctx=");
			msg.append(ctx);
			log.info(msg.toString());
		}
		int rc = IndexFile.commit(ctx);
		if (rc != 0) {
			returnOk(argv, rc);
		} else {
			returnError(argv, 0, null);
		}
	}
	public void T_rollback(Object[] argv) {
		if (checkConnection(argv)) {
			return;
		}
		if (log != null) {
			StringBuffer msg = new StringBuffer("[FS] ROLLBACK:");
			log.info(msg.toString());
		}
		int rc = IndexFile.rollback();
		if( rc != 0) {
			returnOk(argv, rc);
		} else {
			returnError(argv, 0, null);
		}
	}
	/**
	 * Runs recover on the file behind the handle in argv[3], with the usual nonzero-means-success
	 * rule.
	 */
	public void U_recover(Object[] argv) {
		if (checkConnection(argv)) {
			return;
		}
		DynamicFile theFile = getByHandle(argv[3]);
		if (log != null) {
			StringBuffer msg = new StringBuffer("[FS] RECOVER: handle=");
			msg.append(argv[3]);
			log.info(msg.toString());
		}
		int rc = theFile.recover();
		if( rc != 0) {
			returnOk(argv, rc);
		} else {
			returnError(argv, 0, theFile);
		}
	}
	/**
	 * Answers with a configuration string in argv[0], or "version unknown" when it is unset. The
	 * error slots are left untouched.
	 */
	public void V_version(Object[] argv) {
		if (checkConnection(argv)) {
			return;
		}
		if (log != null) {
			StringBuffer msg = new StringBuffer("[FS] VERSION:");
			log.info(msg.toString());
		}
		argv[0] = Config.getProperty(".file.index.version", "version unknown");
	}
	public void X_setrec(Object[] argv) {
		if (checkConnection(argv)) {
			return;
		}
		DynamicFile theFile = getByHandle(argv[3]);

		if (log != null) {
			StringBuffer msg = new StringBuffer("[FS] SETREC: handle=");
			msg.append(argv[3]);
			log.info(msg.toString());
		}
		
		// argv[4] must be a Long; any other type fails on the cast.
		theFile.setCurrentRecord(((Long)argv[4]));
		returnOk(argv, 1);
	}
	public void Y_getrec(Object[] argv) {
		if (checkConnection(argv)) {
			return;
		}
		DynamicFile theFile = getByHandle(argv[3]);

		if (log != null) {
			StringBuffer msg = new StringBuffer("[FS] GETREC: handle=");
			msg.append(argv[3]);
			log.info(msg.toString());
		}

		// The current record position goes back as a Long in argv[4].
		argv[4] = new Long(theFile.getCurrentRecord());
		returnOk(argv, 1);
	}
	/**
	 * Skips the connection check, so clients can query it before logging in; it always answers 1.
	 */
	public void Z_checkver(Object[] argv) {
		final int ver = 1;
		if (log != null) {
			StringBuffer msg = new StringBuffer("[FS] CHECKVER: ver=");
			msg.append(ver);
			log.info(msg.toString());
		}
		argv[0] = new Integer(ver);
	}
	/**
	 * Calls a named program. argv[1] is the program name and argv[2] an optional array of
	 * two-element structs holding a size and a Principal. Only argv[0] carries the result: the
	 * program's integer value, 0 for a non-numeric result, -1001 on CallOverflowException, and
	 * -1002 on other failures or when not connected.
	 */
	public void a_call(Object[] argv) {
		if (checkConnection(null)) {
			argv[0] = new Integer(-1002);
			return;
		}
		if (log != null) {
			StringBuffer msg = new StringBuffer("[FS] CALL: " + argv[1]);
			log.info(msg.toString());
		}
		String callName = argv[1].toString();
		Object[] structs, callArgs;
		Object rc;
		int[] ioSizes;
		if (argv[2] != null && argv[2] instanceof Object[] ) {
			structs = (Object[])argv[2];
			callArgs = new Object[structs.length];
			ioSizes = new int[structs.length];
			for(int i = 0; i < structs.length; i++) {
				Object[] struct = (Object[])structs[i];
				ioSizes[i] = ((Integer)struct[0]).intValue();
				Principal param = (Principal)struct[1];
				// A positive size replaces the caller's data with a fresh zeroed buffer of that
				// many bytes. Otherwise the supplied bytes are passed through as the PicX
				// argument.
				if( ioSizes[i] > 0) 
					struct[1] = param = new Principal(new byte[ioSizes[i]]);
				callArgs[i] = new PicX(param.data, false);
			}	
		} else {
			callArgs = null;
			structs = null;
			ioSizes = null;
		}
		try {
			rc = Factory.call(callName, null, callArgs);
			if (rc instanceof ICobolVar) {
				argv[0] = new Integer(((ICobolVar)rc).toint());
			} else {
				argv[0] = new Integer(0);
			}
		} catch (CallOverflowException ex) {
			argv[0] = new Integer(-1001);
		} catch (Exception ex) {
			argv[0] = new Integer(-1002);
		}
		// Entries with a negative size have their Principal replaced by an empty one after the
		// call.
		if( structs != null) {
			for(int i = 0; i < structs.length; i++) {
				if (ioSizes[i] < 0) {
					Object[] struct =(Object[]) structs[i];
					struct[1] = new Principal(null, 0, 0);
				}
			}
		}
	}
}
