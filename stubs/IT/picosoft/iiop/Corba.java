/*
 * Small working replacement of the maker's IT.picosoft.iiop library, written from this
 * project's callers only (io/DynamicRemote, io/DynamicConnector, io/DynamicDConnector,
 * as/fileserver/*). It has its own simple wire format over a socket or a child process's
 * standard streams (see Wire), not CORBA IIOP.
 * <p>The type descriptors that argument tables name.</p>
 */
package IT.picosoft.iiop;

public interface Corba {
	TCKindDesc TCD_short = new TCKindDesc(2, "short", null, 0);
	TCKindDesc TCD_long = new TCKindDesc(3, "long", null, 0);
	TCKindDesc TCD_boolean = new TCKindDesc(8, "boolean", null, 0);
	TCKindDesc TCD_Principal = new TCKindDesc(13, "Principal", null, 0);
	TCKindDesc TCD_string = new TCKindDesc(18, "string", null, 0);
	TCKindDesc TCD_longlong = new TCKindDesc(23, "longlong", null, 0);
}
