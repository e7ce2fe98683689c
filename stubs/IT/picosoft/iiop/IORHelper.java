/*
 * Small working replacement of the maker's IT.picosoft.iiop library, written from this
 * project's callers only (io/DynamicRemote, io/DynamicConnector, io/DynamicDConnector,
 * as/fileserver/*). It has its own simple wire format over a socket or a child process's
 * standard streams (see Wire), not CORBA IIOP.
 * <p>Builds the text reference of a remote object: "IOR:" host ":" port "/" key "/" type id.</p>
 */
package IT.picosoft.iiop;

public class IORHelper {
	private final String id;
	private final String host;
	private final int port;
	private final String key;

	public IORHelper(String id, String host, int port, String key) {
		this.id = id;
		this.host = host;
		this.port = port;
		this.key = key;
	}

	public String toString() {
		return "IOR:" + host + ":" + port + "/" + key + "/" + id;
	}
}
