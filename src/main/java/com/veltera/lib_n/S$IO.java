/*
 * Runs sequential-file operations chosen by the number in the first argument: open, close, make,
 * read, write and rewrite act on a DynamicFile, while seek and print-type files raise runtime
 * errors. Each call clears RESULT and the inherited F_ERRNO, F_SYSERR and F_ERRMSG fields, then
 * either puts the call's outcome in RESULT or copies the file's or exception's error details into
 * those fields. Open stores the file as RESULT's object id, and close, read, write and rewrite
 * fetch the file from argv[1]'s object id.
 */
package com.veltera.lib_n;

import com.veltera.io.DynamicSequential;
import com.veltera.io.FileTypeManager;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IOUtil;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.Memory;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.UserHandles;
import com.veltera.types_n.PicInt;

public class S$IO extends I$IO implements RuntimeErrorsNumbers {

	/**
	 * Operation codes, passed as argv[0].
	 */
	public static final int S_OPEN=1,S_CLOSE=2,S_MAKE=3,S_READ=4,S_WRITE=5,S_REWRITE=6,S_SEEK=7;
	/**
	 * File types, passed as argv[4] to open.
	 */
	public static final int S_FIXED=-1, S_VAR_COUNT=-2, S_LINE=-3, S_PRINT=-4;

	/**
	 * A single instance field, so each call returns the same variable and overwrites what the
	 * previous call left in it.
	 */
	private PicInt RESULT = new PicInt(Memory.getMemory(4), 0,0,null,null,"",false);

        public Object call(Object[] argv) 
	{
		ICobolVar[] ars = new ICobolVar[argv.length];
		for (int i=0; i<argv.length; i++)
			ars[i] = (ICobolVar)argv[i];
		return call(ars);
	}

        public ICobolVar call(ICobolVar[] argv) 
	{

		// Reads lock the record unless F_NO_LOCK is set
		int lock = (F_NO_LOCK.integer() == 0) ? 1 : 0;

		RESULT.set(0);
		// Only two arguments are checked here, but open reads argv[1] to argv[4] and write and
		// rewrite read argv[3].
		if ( (argv==null) || (argv.length<2) || !(argv[0] instanceof INumericVar) )
			throw new VelteraRuntimeException(34, "(#arg < 2)");

		// Cleared before dispatch so the error fields describe only this call.
		F_ERRNO.set(0);
		F_SYSERR.setSpace();
		F_ERRMSG.setSpace();

		switch ( argv[0].toint() ) {

		// --- OPEN
		case S_OPEN:
			try {
				String name = argv[1].toString().trim();
				int iomode = argv[2].toint();
				int recSize = argv[3].toint();
				int type = argv[4].toint();

				Class clazz;
				switch (type) {
				case S_PRINT: throw new VelteraRuntimeException(35, "" + type);
				case S_FIXED: clazz = FileTypeManager.getSequential(false); break;
				case S_VAR_COUNT: clazz = FileTypeManager.getSequential(true); break;
				case S_LINE: clazz = FileTypeManager.getLineSequential(); break;
				default: throw new VelteraRuntimeException(34, "" + type);
				}
				DynamicFile theFile = (DynamicFile) clazz.newInstance();

				// A zero return from open is handled as failure: the file's error state is copied
				// out and RESULT stays 0. Otherwise the file object becomes RESULT's object id.
				// The same iomode value gives both the open mode and the lock mode.
				if ( (theFile.open(name, getOpenMode(iomode), getLockMode(iomode), null, recSize, recSize, 0, 3, false, false) == 0) ) {
					setExtVars(theFile);
				} else {
					RESULT.setOId(theFile);
				}

			} catch (InstantiationException ex) {
				throw new VelteraRuntimeException(ex);
			} catch (IllegalAccessException ex) {
				throw new VelteraRuntimeException(ex);
			} 

			break;

		// --- CLOSE
		case S_CLOSE:
			try {
				DynamicFile theFile = (DynamicFile)argv[1].getOId();
				if (theFile != null) {

					long rc = theFile.close();

					if (rc == 0) {
						setExtVars(theFile);
					} else {
						RESULT.set(rc);
						// A nonzero close result also frees the user handle numbered by argv[1]'s
						// integer value.
						UserHandles.free(argv[1].toint());
					}
				} else {
					// Error 2 is reported when argv[1] holds no file.
					F_ERRNO.set(2);
				}
			} catch (Exception ex) { setExtVars(ex); }
			break;

		// --- MAKE
		case S_MAKE:
			try {
				String name = argv[1].toString().trim();
				// The second argument is read as a comma list whose first nonzero entry among the
				// first two becomes the record size, for example "0,80" gives 80 and "120,80"
				// gives 120.
				int[] l_params = IOUtil.csv2Int(argv[2].toString().getBytes());
				int recSize = 0;
				if ( l_params.length > 0 ) recSize = l_params[0];
				if ( (l_params.length > 1) && ( recSize == 0 ) ) recSize = l_params[1];

				DynamicFile theFile = new DynamicSequential();
				if ( (theFile.build(name, null, 0, 0, 0, 0, 0,
						recSize, recSize,
						null, null, false) == 0) ) {
					setExtVars(theFile);
				} else {
					RESULT.set(1);
				}

			} catch (Exception ex) { setExtVars(ex); }
			break;

		// --- READ
		case S_READ:
			try {
				DynamicFile theFile = (DynamicFile)argv[1].getOId();
				if (theFile != null) {
					int size = theFile.getMaxRecordSize();

					byte[] buffer = new byte[size];

					long rc = theFile.next(buffer, 0, lock);
					// A zero rc with an error set counts as failure and leaves RESULT 0. Otherwise
					// RESULT is rc+1, so a zero rc without an error yields 1, and the buffer is
					// copied into argv[2].
					if ( (rc == 0) && (theFile.getCobErrno() != 0) ) {
						setExtVars(theFile);
						RESULT.set(0);
					} else {
						RESULT.set(rc + 1);
						argv[2].set(buffer);
					}
				} else {	
					F_ERRNO.set(2);
				}
			} catch (Exception ex) { setExtVars(ex); }
			break;

		// --- WRITE
		case S_WRITE:
			try {
				DynamicFile theFile = (DynamicFile)argv[1].getOId();
				if (theFile != null) {
					// A size of 0 means the file's maximum record size.
					int size = argv[3].toint();
					if (size == 0)
						size = theFile.getMaxRecordSize();

					long rc = theFile.write(argv[2].getBytes(), 0, size, false);
				
					if (rc == 0) {
						setExtVars(theFile);
					} else {
						RESULT.set(rc);
					}

                                } else {
					F_ERRNO.set(2);
				}
                        } catch (Exception ex) { setExtVars(ex); }
                        break;

		// --- REWRITE
		case S_REWRITE:
			try {
				DynamicFile theFile = (DynamicFile)argv[1].getOId();
				if (theFile != null) {

					int size = argv[3].toint();
					if (size == 0)
						size = theFile.getMaxRecordSize();

					long rc = theFile.rewrite(argv[2].getBytes(), 0, size, false);
				
					if (rc == 0) {
						setExtVars(theFile);
					} else {
						RESULT.set(rc);
					}

                                } else {
					F_ERRNO.set(2);
				}
			} catch (Exception ex) { setExtVars(ex); }
			break;

		// --- SEEK
		case S_SEEK:
			// Seek is rejected with error 35, the same code used for print files.
			throw new VelteraRuntimeException(35, argv[0].toString());

                default:
			throw new VelteraRuntimeException(34, argv[0].toString());
		}

		return RESULT;
	}

	private void setExtVars(DynamicFile theFile) {
		F_ERRNO.set(getFErrno(theFile));
		F_SYSERR.set(theFile.getSysErrno());
		F_ERRMSG.set(theFile.getErrMsg());
	}
	private void setExtVars(Exception ex) {
		F_ERRNO.set(2);
		F_SYSERR.set(ex.getClass().getName());
		F_ERRMSG.set(ex.toString());
	}

	/**
	 * No-op.
	 */
	public void perform(int begin, int end) {}
}
