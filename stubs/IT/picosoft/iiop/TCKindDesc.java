/*
 * Small working replacement of the maker's IT.picosoft.iiop library, written from this
 * project's callers only (io/DynamicRemote, io/DynamicConnector, io/DynamicDConnector,
 * as/fileserver/*). It has its own simple wire format over a socket or a child process's
 * standard streams (see Wire), not CORBA IIOP.
 * <p>A type descriptor: its kind (CORBA TCKind numbers, 15 a struct, 19 a sequence), name and
 * member types.</p>
 */
package IT.picosoft.iiop;

public class TCKindDesc {
	final int kind;
	final String name;
	final TCKindDesc[] members;
	final int length;

	public TCKindDesc(int kind, String name, TCKindDesc[] members, int length) {
		this.kind = kind;
		this.name = name;
		this.members = members;
		this.length = length;
	}
}
