/*
 * Small working replacement of the maker's IT.picosoft.iiop library, written from this
 * project's callers only (io/DynamicRemote, io/DynamicConnector, io/DynamicDConnector,
 * as/fileserver/*). It has its own simple wire format over a socket or a child process's
 * standard streams (see Wire), not CORBA IIOP.
 * <p>An opaque byte sequence. Built over a part of a caller's buffer, it is the view that an out
 * value coming back is written into.</p>
 */
package IT.picosoft.iiop;

public class Principal {
	public byte[] data;
	private final byte[] buf;
	private final int off;
	private final int len;

	public Principal(byte[] data) {
		this.data = data == null ? new byte[0] : data;
		buf = this.data;
		off = 0;
		len = this.data.length;
	}

	public Principal(byte[] b, int off, int len) {
		if (b == null) {
			data = new byte[0];
			buf = null;
			this.off = 0;
			this.len = 0;
		} else {
			if (off == 0 && len == b.length) {
				data = b;
			} else {
				data = new byte[len];
				System.arraycopy(b, off, data, 0, len);
			}
			buf = b;
			this.off = off;
			this.len = len;
		}
	}

	/** Takes the bytes sent back for this argument, copying them into the caller's buffer. */
	void receive(byte[] b) {
		if (buf != null && b != data) {
			System.arraycopy(b, 0, buf, off, Math.min(len, b.length));
		}
		data = b;
	}
}
