/*
 * Small working replacement of the maker's IT.picosoft.iiop library, written from this
 * project's callers only (io/DynamicRemote, io/DynamicConnector, io/DynamicDConnector,
 * as/fileserver/*). It has its own simple wire format over a socket or a child process's
 * standard streams (see Wire), not CORBA IIOP.
 * <p>A method name with its argument table.</p>
 */
package IT.picosoft.iiop;

public class CorbaMethod {
	final String name;
	final CorbaArg[] args;

	public CorbaMethod(String name, CorbaArg[] args) {
		this.name = name;
		this.args = args == null ? new CorbaArg[0] : args;
	}
}
