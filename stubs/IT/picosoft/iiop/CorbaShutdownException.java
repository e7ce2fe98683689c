/*
 * Small working replacement of the maker's IT.picosoft.iiop library, written from this
 * project's callers only (io/DynamicRemote, io/DynamicConnector, io/DynamicDConnector,
 * as/fileserver/*). It has its own simple wire format over a socket or a child process's
 * standard streams (see Wire), not CORBA IIOP.
 * <p>Thrown by a servant method to end the conversation once its answer has been sent.</p>
 */
package IT.picosoft.iiop;

public class CorbaShutdownException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public CorbaShutdownException() {
		super("shutdown");
	}
}
