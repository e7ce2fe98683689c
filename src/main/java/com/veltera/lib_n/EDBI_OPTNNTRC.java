/*
 * Appends one 155-byte trace line to a line-sequential file on each call. call links the caller's
 * buffer to EDBI_TRACE_BUFFER and runs perform, which falls from START_SUBROUTINE into INIT_SUB.
 * On the first call to an instance, INIT_SUB takes the file name from the EDBI.NOTNUM.TRACEFILE
 * environment entry, or falls back to TRACENUM, opens the file and clears FIRST_TIME. Every call
 * then copies the buffer into the record area and writes it. Nothing here closes the file, so it
 * stays open across calls to one instance, while a new instance opens it again.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.io.CobolFile;
import com.veltera.io.CobolIOException;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.FactoryData;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.Memory;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts_n.ErrorBox;
import com.veltera.rts_n.ExitSectionException;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

public class EDBI_OPTNNTRC implements VelteraClass, VelteraCall {
	String[] gArgs;

	/**
	 * Registers the program name with the GUI environment and creates the file over TRACEREC.
	 * Field initializers have already run, so TRACEREC exists when it is passed as the record
	 * area.
	 */
	public EDBI_OPTNNTRC() {

		ScrFactory.getGUIEnviroment().setProgName("EDBI_OPTNNTRC");

		this.file_TRACENUM = Factory.getFileLineSeq8bit("TRACENUM", 155, this.TRACEREC, 0, false);

		this.RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
		this.RETURN_CODE = Factory.getVarBinary(this.RETURN_CODE_MEM, 0, 8, false, ZERO_LITERAL, null, null,
				"RETURN-CODE", false, 18, 0, true, false, false);

		this.TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
		this.TRANSACTION_STATUS = Factory.getVarAlphanumPrv(this.TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null,
				"TRANSACTION-STATUS", false, false);

		this.LNK_NULL_MEM = null;
		this.LNK_NULL = Factory.getVarAlphanumPrv(this.LNK_NULL_MEM, 0, 1, false, null, null, null, "$lnkNull$", false,
				false);

	}

	public boolean _setCommandLineArgs(String[] args) {
		FactoryData data = Factory.get();
		this.gArgs = args;
		data.gArgs = args;
		return false;
	}

	/**
	 * Standalone entry. The loop restarts with the program and arguments from a
	 * NewRunUnitException, and otherwise ends with the stop-run code, or with 255 after showing
	 * any other exception, before the process exits. The first call passes null, so the buffer is
	 * LNK_NULL.
	 */
	public static void main(String[] argv) {
		VelteraCall cls = null;
		int errcode = 0;
		Object[] args = null;
		Object[] callArgs = null;
		boolean stopRun = false;

		ScreenUtility.setGuiFactory();
		cls = new EDBI_OPTNNTRC();
		((EDBI_OPTNNTRC) cls)._setCommandLineArgs(argv);
		args = argv;
		Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		label: do {
			try {
				cls = Factory.activeCallsPush(cls, args);
				if (logger != null)
					logger.info("ENTER PROGRAM 'EDBI_OPTNNTRC' {");
				errcode = ((CobolVar) cls.call(callArgs)).toint();
			} catch (NewRunUnitException exc) {
				Factory.activeCallsPop();
				cls = exc.call;
				callArgs = args = exc.argv;
				continue label;
			} catch (StopRunException exc) {
				stopRun = true;
				errcode = exc.getExitCode();
			} catch (Exception exc) {
				stopRun = true;
				errcode = 255;
				ErrorBox.show(exc);
			} finally {
				if (logger != null)
					logger.info("EXIT PROGRAM 'EDBI_OPTNNTRC' }");
			}

			break;
		} while (!stopRun);
		Factory.stopRun(errcode);
		System.exit(errcode);
	}

	public int velteraVersion() {
		return 950;
	}

	public int velteraRequired() {
		return 941;
	}

	/**
	 * Flags this program was compiled with.
	 */
	public static final String[] $comp_flags$ = { "EDBI_OPTNNTRC", "-xmsn", "-sysc", "-jj", "-xms", "-cp",
			"-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\acme-easydb/../acme-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\acme-easydb/src/cobol/easydb/veltera" };
	private static byte[] CLASS_UID = { 's', 'y', 's', 'p', 's', 'p', 's', 's', 's', 'x', 'v', 's', 's', 'p', 'v', 'r',
			'r', '|', 's', 'y', 's', 'y', 's', 'y', 's', 'y', 's', 'q', 's', 'r', 's', 's', 's', 'q', 'r', '|', 's',
			'y', 's', 'y', 's', 'y', 's', 'y', 's', 'q', 's', 'r', 's', 's', 's', 'q' };
	private Memory RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private Memory TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	private Memory LNK_NULL_MEM;
	private PicX LNK_NULL;
	Memory TRACENUM_MEM = Factory.getMem(155);
	private PicX TRACENUM = Factory.getVarAlphanum(this.TRACENUM_MEM, 0, 155, false, null, null, null, "TRACENUM", false,
			false);
	/**
	 * TRACEREC overlays the whole 155-byte TRACENUM area that the file uses as its record, so
	 * moving data into TRACEREC fills the record that write sends.
	 */
	private PicX TRACEREC = Factory.getVarAlphanum(this.TRACENUM, 0, 155, false, null, null, null, "TRACEREC", false,
			false);
	private Memory TRACEFILE_STATUS_MEM = Factory.getNotOptmzdMem(2);
	private PicX TRACEFILE_STATUS = Factory.getVarAlphanumPrv(this.TRACEFILE_STATUS_MEM, 0, 2, false, FILE_OK_STATUS,
			null, null, "TRACEFILE-STATUS", false, false);
	private Memory TRACEFILE_NAME_MEM = Factory.getNotOptmzdMem(155);
	private PicX TRACEFILE_NAME = Factory.getVarAlphanumPrv(this.TRACEFILE_NAME_MEM, 0, 155, false, null, null, null,
			"TRACEFILE-NAME", false, false);
	private Memory FIRST_TIME_MEM = Factory.getNotOptmzdMem(1);
	/**
	 * FIRST_TIME starts as "Y" and becomes "N" after the first open attempt. Because it is an
	 * instance field, later calls to the same instance skip the open.
	 */
	private PicX FIRST_TIME = Factory.getVarAlphanum(this.FIRST_TIME_MEM, 0, 1, false, FIRST_TIME_YES, null, null,
			"FIRST-TIME", false, false);
	public Memory EDBI_TRACE_BUFFER$0 = null;
	public PicX EDBI_TRACE_BUFFER = Factory.getVarAlphanum(this.EDBI_TRACE_BUFFER$0, 0, 155, false, null, null, null,
			"EDBI-TRACE-BUFFER", false, false);
	CobolFile file_TRACENUM;

	/**
	 * Delegates to the file's finalize; any Throwable, checked or not, is passed on unchanged
	 * through rethrow.
	 */
	public void finalize() {
		try {
			this.file_TRACENUM.finalize();
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	public void syncMemory() {
		this.TRACEFILE_STATUS.getMemory();
		this.TRACEFILE_NAME.getMemory();
		this.FIRST_TIME.getMemory();
		this.EDBI_TRACE_BUFFER.getMemory();
	}

	public Object call(Object[] argv) {
		Version.checkVersion(this);
		int argc = argv == null ? 0 : argv.length;
		// With at least one argument argv[0] becomes the trace buffer; with none, the second
		// switch links the buffer to LNK_NULL.
		switch (argc) {
		case 0:
			break;
		default:
			this.EDBI_TRACE_BUFFER.link((CobolVar) argv[0]);
			break;
		}
		switch (argc) {
		case 0:
			this.EDBI_TRACE_BUFFER.link(this.LNK_NULL);
		case 1:
		default:
			break;
		}

		// If GobackException carries a non-null return value, that value is returned; otherwise,
		// and after a normal return from perform, the caller gets RETURN_CODE.
		try {
			perform(1, 2);
		} catch (GobackException go_exc) {
			if (go_exc.getReturnValue() != null)
				return go_exc.getReturnValue();
		}
		return this.RETURN_CODE;
	}

	/**
	 * Runs paragraphs start through end with fall-through between cases, so perform(1, 2) reaches
	 * INIT_SUB after START_SUBROUTINE. A GotoException jumps to its paragraph number, and an
	 * ExitSectionException returns at once.
	 */
	public void perform(int start, int end) {
		int next = start;

		boolean loop = true;
		while (loop) {
			try {
				switch (next) {
				case 1: // START_SUBROUTINE
					next = START_SUBROUTINE();
					if (end == 1)
						return;
				case 2: // INIT-SUB
					next = INIT_SUB();
					if (end == 2)
						return;
				default:
					loop = false;
				}
			} catch (GotoException go_exc) {
				next = go_exc.parNum;
			} catch (ExitSectionException exit_exc) {
				return;
			}
		}
	}

	private final int START_SUBROUTINE() throws GotoException {
		return 0;
	}

	/**
	 * <B>Paragraph INIT_SUB</B>
	 */
	private final int INIT_SUB() throws GotoException {
		if (this.FIRST_TIME.compareTo(this.FIRST_TIME_YES) == 0) {

			try {
				// If reading the environment entry throws AcceptException, the exception is kept
				// in EXCEPTION_OBJECT and the literal TRACENUM is copied into the name field
				// instead.
				this.TRACEFILE_NAME.set(Factory.acceptFromEnv(this.ENV_NAME_TRACEFILE.toString(), true));
			} catch (AcceptException ae) {
				this.EXCEPTION_OBJECT = ae;
				Factory.cp(this.TRACENUM_NAME.getMemory(), this.TRACEFILE_NAME.getMemory(), 0, 155);
			}

			try {
				// TRACEFILE_STATUS gets the file status after the open whether or not it fails. A
				// CobolIOException is rethrown, wrapped, only when isErrorsOk(true) returns false;
				// otherwise execution goes on with that status.
				this.file_TRACENUM.open(this.TRACEFILE_NAME, 2, 128);
				this.TRACEFILE_STATUS.set(this.file_TRACENUM.getFileStatus());
			} catch (CobolIOException e) {
				this.TRACEFILE_STATUS.set(this.file_TRACENUM.getFileStatus());
				boolean fileErrorsOk = CobolIOException.isErrorsOk(true);

				if (fileErrorsOk == false) {
					throw new CobolIOException(e);
				}
			}
			// FIRST_TIME becomes "N" even after a tolerated open failure, so the open is not
			// retried on later calls.
			Factory.cp(this.FIRST_TIME_NO.getMemory(), this.FIRST_TIME.getMemory(), 0);
		}

		// The buffer is moved into the record area and 155 bytes are written, with the same status
		// and error handling as the open.
		this.EDBI_TRACE_BUFFER.moveTo(this.TRACEREC);
		try {
			this.file_TRACENUM.write(false, 155);

			this.TRACEFILE_STATUS.set(this.file_TRACENUM.getFileStatus());
		} catch (CobolIOException e) {
			this.TRACEFILE_STATUS.set(this.file_TRACENUM.getFileStatus());
			boolean fileErrorsOk = CobolIOException.isErrorsOk(true);

			if (fileErrorsOk == false) {
				throw new CobolIOException(e);
			}
		}

		// When another program called this one, GobackException returns control through call.
		// Otherwise INIT_SUB returns 0, perform's default case stops its loop, and call returns
		// RETURN_CODE.
		if (Factory.isCalled("EDBI_OPTNNTRC")) {
			throw GobackException.go;

		}
		return 0;
	}

	// Rethrows any throwable without declaring it as checked.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the original Throwable is thrown as it is. The
		// declared RuntimeException return type lets callers write throw rethrow(t), and the
		// method never actually returns.
		throw (T) thrown;
	}

	/**
	 * TRACENUM_NAME is the fallback file name, used when the environment entry cannot be read.
	 */
	static final PicX TRACENUM_NAME = Factory.getStrLiteral("TRACENUM");
	static final NumericVar ZERO_LITERAL = Factory.getNumLiteral(0l, 1, 0, false);
	static final PicX FIRST_TIME_NO = Factory.getStrLiteral("N");
	static final PicX FIRST_TIME_YES = Factory.getStrLiteral("Y");
	static final PicX ENV_NAME_TRACEFILE = Factory.getStrLiteral("EDBI.NOTNUM.TRACEFILE");
	static final PicX FILE_OK_STATUS = Factory.getStrLiteral("00");

}
