/*
 * Small working replacement of the maker's IT.picosoft.isam library, written from this
 * project's callers only (io/*, lib/CBL_*_FILE, lib/CBLByteStream): an I/O failure that carries
 * the runtime's error number (iserrno), such as 110 end of file, 113 file locked or 130 missing
 * file.
 */
package IT.picosoft.isam;

public class IsamException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int iserrno;

	public IsamException(int iserrno) {
		super("iserrno " + iserrno);
		this.iserrno = iserrno;
	}

	public IsamException(int iserrno, String message) {
		super(message);
		this.iserrno = iserrno;
	}

	public int getIserrno() {
		return iserrno;
	}
}
