/*
 * Small working replacement of the maker's IT.picosoft.iiop library, written from this
 * project's callers only (io/DynamicRemote, io/DynamicConnector, io/DynamicDConnector,
 * as/fileserver/*). It has its own simple wire format over a socket or a child process's
 * standard streams (see Wire), not CORBA IIOP.
 * <p>The methods one end knows, by name.</p>
 */
package IT.picosoft.iiop;

import java.util.HashMap;
import java.util.Map;

public class MethodTable {
	private final Map<String, CorbaMethod> table = new HashMap<String, CorbaMethod>();

	public MethodTable() {
	}

	public void put(CorbaMethod m) {
		table.put(m.name, m);
	}

	CorbaMethod get(String name) {
		return table.get(name);
	}
}
