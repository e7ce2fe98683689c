/*
 * Small working replacement of the maker's IT.picosoft.iiop library, written from this
 * project's callers only (io/DynamicRemote, io/DynamicConnector, io/DynamicDConnector,
 * as/fileserver/*). It has its own simple wire format over a socket or a child process's
 * standard streams (see Wire), not CORBA IIOP.
 * <p>One argument of a method: its type and direction (1 in, 2 out, 3 in and out).</p>
 */
package IT.picosoft.iiop;

public class CorbaArg {
	static final int IN = 1;
	static final int OUT = 2;

	final TCKindDesc type;
	final long value;
	final int dir;

	public CorbaArg(TCKindDesc type, long value, int dir) {
		this.type = type;
		this.value = value;
		this.dir = dir;
	}

	/** Whether the caller sends this argument. */
	boolean isIn() {
		return (dir & IN) != 0;
	}

	/** Whether the callee sends this argument back. */
	boolean isOut() {
		return (dir & OUT) != 0;
	}
}
