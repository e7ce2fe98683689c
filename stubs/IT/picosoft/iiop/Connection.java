/*
 * Small working replacement of the maker's IT.picosoft.iiop library, written from this
 * project's callers only (io/DynamicRemote, io/DynamicConnector, io/DynamicDConnector,
 * as/fileserver/*). It has its own simple wire format over a socket or a child process's
 * standard streams (see Wire), not CORBA IIOP.
 * <p>The two streams of one conversation, over a socket or a child process.</p>
 */
package IT.picosoft.iiop;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class Connection {
	final DataInputStream in;
	final DataOutputStream out;
	private final Closeable closer;

	public Connection(Socket s) throws CorbaException {
		try {
			in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
			out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
		} catch (IOException e) {
			throw new CorbaException(e.toString(), CorbaException.COMM_FAILURE, e);
		}
		closer = s;
	}

	Connection(InputStream in, OutputStream out, Closeable closer) {
		this.in = new DataInputStream(new BufferedInputStream(in));
		this.out = new DataOutputStream(new BufferedOutputStream(out));
		this.closer = closer;
	}

	void close() {
		try {
			out.flush();
		} catch (IOException e) {
			// the other end has gone already
		}
		try {
			if (closer != null) {
				closer.close();
			} else {
				in.close();
				out.close();
			}
		} catch (IOException e) {
			// nothing more to release
		}
	}
}
