/*
 * Small working replacement of the maker's IT.picosoft.isam library, written from this
 * project's callers only (io/RelativeFile): the fields of a POSIX record lock request, passed to
 * OSFile.fcntl. l_type is 0 for a read lock, 1 for a write lock and 2 to unlock; l_whence is 0
 * (from the start), 1 (from the current position) or 2 (from the end); l_len 0 means up to the
 * end of the file and beyond.
 */
package IT.picosoft.isam;

public class FLock {
	public int l_type;
	public int l_whence;
	public long l_start;
	public long l_len;
}
