package com.veltera.io;

import java.io.IOException;
import java.util.Arrays;

import com.veltera.rts.Config;
import com.veltera.rts.DynamicInput;
import com.veltera.rts.DynamicOutput;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.IOConstants;
import com.veltera.rts.VelteraRuntimeException;

/**
 * A line sequential or print file over a stream: opened for input it reads lines through a
 * DynamicInput, opened for output or extend it writes them through a DynamicOutput (WRITE
 * ADVANCING included). The stream classes are the one given (used for the direction it serves)
 * or those FileTypeManager names (.file.input, .file.output). A line read fills the record and
 * the rest of the record becomes spaces; a record written loses its trailing spaces unless
 * <code>.file.strip_trailing_spaces</code> is false.
 */
public class LineSeqFile extends CobolFile {

	private final Class handler;
	private DynamicInput in;
	private DynamicOutput out;
	/** An OPTIONAL file opened for input that does not exist. */
	private boolean missing;

	public LineSeqFile(String name, int maxLen, ICobolVar rec, int minLen, boolean opt) {
		this(name, maxLen, rec, minLen, opt, null);
	}

	public LineSeqFile(String name, int maxLen, ICobolVar rec, int minLen, boolean opt, Class handler) {
		super(name, maxLen, rec, minLen, opt, ACCESS_SEQUENTIAL);
		this.handler = handler;
	}

	private static Object newInstance(Class c) {
		try {
			return c.getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new VelteraRuntimeException(e);
		}
	}

	@Override
	public void peerOpen(String path, int openType, int lockType) {
		super.peerOpen(path, openType, lockType);
		missing = false;
		in = null;
		out = null;
		if (openType == OPEN_INPUT) {
			in = (DynamicInput) newInstance(handler != null && DynamicInput.class.isAssignableFrom(handler)
					? handler : FileTypeManager.getInput());
			if (in.open(path, lockType, maxRecordLen, minRecordLen, false, true, optional, assignExt) != 0) {
				return;
			}
			int err = in.getCobErrno();
			in = null;
			if (err == 130 && optional) {
				missing = true;
				CobolIOException.get(203, "", this, 1);
				return;
			}
			setClosed();
			CobolIOException.get(err, "", this, 1);
		} else if (openType == OPEN_OUTPUT || openType == OPEN_EXTEND) {
			out = (DynamicOutput) newInstance(handler != null && DynamicOutput.class.isAssignableFrom(handler)
					? handler : FileTypeManager.getOutput());
			if (out.open(path, lockType, maxRecordLen, minRecordLen, false, openType == OPEN_EXTEND, true,
					optional, assignExt) != 0) {
				return;
			}
			int err = out.getCobErrno();
			out = null;
			setClosed();
			CobolIOException.get(err, "", this, 1);
		} else {
			setClosed();
			CobolIOException.get(125, "", this, 1);
		}
	}

	@Override
	protected void peerClose() {
		int rc = 1, err = 0;
		if (in != null) {
			rc = in.close();
			err = in.getCobErrno();
		} else if (out != null) {
			rc = out.close();
			err = out.getCobErrno();
		}
		in = null;
		out = null;
		missing = false;
		if (rc == 0) {
			CobolIOException.get(err, "", this, 2);
		}
	}

	@Override
	public int readNext(int lock, ICobolVar into) {
		super.readNext(lock, into);
		String line = null;
		if (!missing) {
			try {
				line = in.readLine();
			} catch (IOException ex) {
				CobolIOException.get(JavaToVelteraError.map(ex), "", this, 6);
				return 0;
			}
		}
		if (line == null) {
			int err = missing ? 0 : in.getCobErrno();
			if (err == 0 || err == 110) {
				AtEndException.get(this, 6);
			} else {
				CobolIOException.get(err, "", this, 6);
			}
			return 0;
		}
		byte[] data = line.getBytes();
		byte[] buf = new byte[getBufferLength()];
		Arrays.fill(buf, (byte) ' ');
		int len = Math.min(data.length, buf.length);
		System.arraycopy(data, 0, buf, 0, len);
		updateBuffer(buf);
		if (into != null) {
			into.setUsingMaxLen(buf);
		}
		return len;
	}

	@Override
	public boolean write(boolean lock, int len) {
		super.write(lock, len);
		if (out.write(record, len, Config.getProperty(".file.strip_trailing_spaces", ".strip_trailing_spaces", true)) == 0) {
			CobolIOException.get(out.getCobErrno(), "", this, 3);
		}
		return false;
	}

	@Override
	public boolean writeAdvancing(int type, int lines, boolean lock, int len, int opts) {
		super.writeAdvancing(type, lines, lock, len, opts);
		// the top margin owed since OPEN or the page the last WRITE ended goes ahead of the record; a page
		// begun before the record is written first, then its margin
		int top = linageTop;
		type = linageAdvancing(type, lines);
		boolean ok = true;
		if (type == IOConstants.ADVANCING_AFTER_PAGE && linageTop > 0) {
			ok = out.writeAdvancing(type, 0, record, 0, opts) != 0;
			top = linageTop;
			type = IOConstants.ADVANCING_AFTER;
			lines = 0;
		}
		if (type != IOConstants.ADVANCING_BEFORE_PAGE) {
			linageTop = 0;
		}
		if (!ok || top > 0 && out.writeAdvancing(IOConstants.ADVANCING_AFTER, top, record, 0, opts) == 0
				|| out.writeAdvancing(type, lines, record, len, opts) == 0) {
			CobolIOException.get(out.getCobErrno(), "", this, 3);
		}
		return endOfPage;
	}

	@Override
	public void rewrite(boolean lock, int len) {
		throw new VelteraRuntimeException(4, "REWRITE " + logicName);
	}

	@Override
	public void delete() {
		throw new VelteraRuntimeException(4, "DELETE " + logicName);
	}

	@Override
	public int readPrev(int lock, ICobolVar into) {
		throw new VelteraRuntimeException(4, "READ " + logicName + " PREVIOUS");
	}

	@Override
	public int readKey(ICobolVar[] key, int lock, ICobolVar into) {
		throw new VelteraRuntimeException(4, "READ " + logicName);
	}

	@Override
	public void start(ICobolVar[] key, int type, int keyLen) {
		throw new VelteraRuntimeException(4, "START " + logicName);
	}

	@Override
	public void deleteFile(ICobolVar name) {
		super.deleteFile(name);
		String path = name != null ? name.toString().trim() : "";
		if (path.length() == 0) {
			path = logicName;
		}
		path = resolve(path, false);
		if (assignExt) {
			path = BaseFile.expandFileName(path);
		}
		DynamicOutput o = (DynamicOutput) newInstance(handler != null
				&& DynamicOutput.class.isAssignableFrom(handler) ? handler : FileTypeManager.getOutput());
		if (o.remove(new java.io.File(path)) == 0) {
			CobolIOException.get(o.getCobErrno(), "", this, 11);
		}
	}
}
