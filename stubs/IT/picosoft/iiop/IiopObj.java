/*
 * Small working replacement of the maker's IT.picosoft.iiop library, written from this
 * project's callers only (io/DynamicRemote, io/DynamicConnector, io/DynamicDConnector,
 * as/fileserver/*). It has its own simple wire format over a socket or a child process's
 * standard streams (see Wire), not CORBA IIOP.
 * <p>A remote object reference read from the text that IORHelper makes.</p>
 */
package IT.picosoft.iiop;

public class IiopObj {
	final String host;
	final int port;
	final String key;
	final String id;

	public IiopObj(String ior) throws CorbaException {
		if (ior == null || !ior.startsWith("IOR:")) {
			throw new CorbaException("bad object reference " + ior, CorbaException.MARSHAL);
		}
		String s = ior.substring(4);
		int k = s.indexOf('/');
		int i = k < 0 ? -1 : s.indexOf('/', k + 1);
		int c = k < 0 ? -1 : s.lastIndexOf(':', k);
		if (i < 0 || c < 0) {
			throw new CorbaException("bad object reference " + ior, CorbaException.MARSHAL);
		}
		host = s.substring(0, c);
		try {
			port = Integer.parseInt(s.substring(c + 1, k));
		} catch (NumberFormatException e) {
			throw new CorbaException("bad port in " + ior, CorbaException.MARSHAL);
		}
		key = s.substring(k + 1, i);
		id = s.substring(i + 1);
	}
}
