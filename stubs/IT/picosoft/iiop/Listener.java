/*
 * Small working replacement of the maker's IT.picosoft.iiop library, written from this
 * project's callers only (io/DynamicRemote, io/DynamicConnector, io/DynamicDConnector,
 * as/fileserver/*). It has its own simple wire format over a socket or a child process's
 * standard streams (see Wire), not CORBA IIOP.
 * <p>The called end: serves the calls of one connection with the servant's public methods of
 * the same name, each taking the Object[] of argument slots, until the caller hangs up or a
 * method throws CorbaShutdownException.</p>
 */
package IT.picosoft.iiop;

import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class Listener {
	private final Map<String, Method> found = new HashMap<String, Method>();

	public Listener() {
	}

	public void go(MethodTable table, Object servant, Connection conn) throws CorbaException {
		try {
			try {
				if (conn.in.readInt() != Wire.MAGIC || conn.in.readInt() != Wire.VERSION) {
					throw new CorbaException("not a client of this protocol", CorbaException.MARSHAL);
				}
				Wire.readString(conn.in); // type id
				Wire.readString(conn.in); // object key
			} catch (EOFException e) {
				return;
			}
			while (true) {
				String name;
				try {
					name = Wire.readString(conn.in);
				} catch (EOFException e) {
					return;
				}
				Object[] argv = Wire.readArgs(conn.in);
				CorbaMethod m = table.get(name);
				Method jm = m == null ? null : find(servant, name);
				if (jm == null) {
					fault(conn, CorbaException.BAD_OPERATION, "unknown method " + name);
					continue;
				}
				byte status = Wire.OK;
				try {
					jm.invoke(servant, new Object[] { argv });
				} catch (InvocationTargetException e) {
					Throwable t = e.getCause();
					if (t instanceof CorbaShutdownException) {
						status = Wire.SHUTDOWN;
					} else {
						fault(conn, CorbaException.REMOTE_EXCEPTION,
								t.getMessage() != null ? t.getMessage() : t.toString());
						continue;
					}
				} catch (IllegalAccessException e) {
					fault(conn, CorbaException.BAD_OPERATION, e.toString());
					continue;
				}
				conn.out.writeByte(status);
				Wire.writeArgs(conn.out, argv, m, false);
				conn.out.flush();
				if (status == Wire.SHUTDOWN) {
					return;
				}
			}
		} catch (IOException e) {
			throw new CorbaException(e.toString(), CorbaException.COMM_FAILURE, e);
		} finally {
			conn.close();
		}
	}

	private static void fault(Connection conn, int error, String msg) throws IOException {
		conn.out.writeByte(Wire.FAULT);
		conn.out.writeInt(error);
		Wire.writeString(conn.out, msg);
		conn.out.flush();
	}

	private Method find(Object servant, String name) {
		if (!found.containsKey(name)) {
			Method jm = null;
			try {
				jm = servant.getClass().getMethod(name, Object[].class);
			} catch (NoSuchMethodException e) {
				// stays null: the servant does not serve it
			}
			found.put(name, jm);
		}
		return found.get(name);
	}
}
