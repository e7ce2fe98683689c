/*
 * Small working replacement of the maker's IT.picosoft.iiop library, written from this
 * project's callers only (io/DynamicRemote, io/DynamicConnector, io/DynamicDConnector,
 * as/fileserver/*). It has its own simple wire format over a socket or a child process's
 * standard streams (see Wire), not CORBA IIOP.
 * <p>A failed call: the transport broke, the method is unknown, or the callee threw.</p>
 */
package IT.picosoft.iiop;

public class CorbaException extends Exception {
	private static final long serialVersionUID = 1L;

	/** The connection could not be made or broke. */
	static final int COMM_FAILURE = 1;
	/** The other end does not know the method. */
	static final int BAD_OPERATION = 2;
	/** The callee threw an exception. */
	static final int REMOTE_EXCEPTION = 3;
	/** The message could not be read. */
	static final int MARSHAL = 4;

	private final int error;

	CorbaException(String message, int error) {
		super(message);
		this.error = error;
	}

	CorbaException(String message, int error, Throwable cause) {
		super(message, cause);
		this.error = error;
	}

	public int getError() {
		return error;
	}
}
