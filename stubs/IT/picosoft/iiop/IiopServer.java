/*
 * Small working replacement of the maker's IT.picosoft.iiop library, written from this
 * project's callers only (io/DynamicRemote, io/DynamicConnector, io/DynamicDConnector,
 * as/fileserver/*). It has its own simple wire format over a socket or a child process's
 * standard streams (see Wire), not CORBA IIOP.
 * <p>The calling end: a proxy of a remote object reached over a socket (IiopObj) or of a
 * server program started as a child process and spoken to on its standard input and output.
 * Subclasses put their methods in {@link #methods} and call {@link #invoke}.</p>
 */
package IT.picosoft.iiop;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class IiopServer {
	protected MethodTable methods = new MethodTable();
	private Connection conn;
	private Process process;

	/** Connects to the object that the reference names. */
	public IiopServer(IiopObj obj) throws CorbaException {
		Socket s = new Socket();
		try {
			s.connect(new InetSocketAddress(obj.host, obj.port));
			s.setTcpNoDelay(true);
		} catch (IOException e) {
			try {
				s.close();
			} catch (IOException e2) {
				// not connected
			}
			throw new CorbaException(obj.host + ":" + obj.port + ": " + e.getMessage(),
					CorbaException.COMM_FAILURE, e);
		}
		try {
			conn = new Connection(s);
		} catch (CorbaException e) {
			try {
				s.close();
			} catch (IOException e2) {
				// not usable anyway
			}
			throw e;
		}
		hello(obj.id, obj.key);
	}

	/** Starts the server program, a command line split at blanks, and talks to it. */
	public IiopServer(String pgm) throws CorbaException {
		List<String> cmd = new ArrayList<String>();
		StringTokenizer st = new StringTokenizer(pgm == null ? "" : pgm);
		while (st.hasMoreTokens()) {
			cmd.add(st.nextToken());
		}
		if (cmd.isEmpty()) {
			throw new CorbaException("no server program", CorbaException.COMM_FAILURE);
		}
		try {
			ProcessBuilder pb = new ProcessBuilder(cmd);
			pb.redirectError(ProcessBuilder.Redirect.INHERIT);
			final Process p = pb.start();
			process = p;
			conn = new Connection(p.getInputStream(), p.getOutputStream(), new Closeable() {
				public void close() throws IOException {
					p.getOutputStream().close();
					p.getInputStream().close();
				}
			});
		} catch (IOException e) {
			throw new CorbaException(e.getMessage(), CorbaException.COMM_FAILURE, e);
		}
		hello(cmd.get(0), "");
	}

	private void hello(String id, String key) throws CorbaException {
		try {
			conn.out.writeInt(Wire.MAGIC);
			conn.out.writeInt(Wire.VERSION);
			Wire.writeString(conn.out, id == null ? "" : id);
			Wire.writeString(conn.out, key == null ? "" : key);
			conn.out.flush();
		} catch (IOException e) {
			close();
			throw new CorbaException(e.getMessage(), CorbaException.COMM_FAILURE, e);
		}
	}

	/**
	 * Calls the method: sends the slots of argv, waits for the answer and puts the answered
	 * slots back into argv.
	 */
	public void invoke(String name, Object[] argv) throws CorbaException {
		CorbaMethod m = methods.get(name);
		if (m == null) {
			throw new CorbaException("unknown method " + name, CorbaException.BAD_OPERATION);
		}
		if (conn == null) {
			throw new CorbaException("not connected", CorbaException.COMM_FAILURE);
		}
		byte status;
		Object[] answer;
		try {
			Wire.writeString(conn.out, name);
			Wire.writeArgs(conn.out, argv, m, true);
			conn.out.flush();
			status = conn.in.readByte();
			if (status == Wire.FAULT) {
				int error = conn.in.readInt();
				String msg = Wire.readString(conn.in);
				throw new CorbaException(msg, error);
			}
			answer = Wire.readArgs(conn.in);
		} catch (IOException e) {
			close();
			throw new CorbaException(name + ": " + e, CorbaException.COMM_FAILURE, e);
		}
		if (argv != null) {
			Wire.merge(argv, answer);
		}
		if (status == Wire.SHUTDOWN) {
			close();
		}
	}

	private void close() {
		if (conn != null) {
			conn.close();
			conn = null;
		}
		if (process != null) {
			process.destroy();
			process = null;
		}
	}

	/** Ends the conversation. */
	public void finalize() {
		close();
	}
}
