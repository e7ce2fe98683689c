/*
 * Gives Java the Vision calls as static natives in five groups: tuning setters (set_*), library
 * start and end (i_init, exit), file calls on an int handle fd, record calls on a byte array and
 * offset, and transaction calls (i_begin, i_commit, i_rollback, i_recover). Failures come back
 * only as return values plus the three errno readers at the end, never as Java exceptions, so
 * every caller must check them. The class keeps no Java state and cannot be instantiated.
 */
package com.veltera.intf;

/**
 * JNI binding to the Vision indexed file library ("runcbl" in the library path), used by
 * DynamicVision. The library is loaded when this class is first used; where it is missing that
 * use throws UnsatisfiedLinkError. Calls return 0 or a negative handle on failure; f_errno
 * tells why.
 */
public class Vision {
	static {
		// Runs once at class initialisation; every method here needs it, the setters included.
		System.loadLibrary("runcbl");
	}

	private Vision() {
	}

	public static native void set_i_buffers(int n);
	public static native void set_f_locks_per_file(int n);
	public static native void set_f_log_buffer_size(int n);
	public static native void set_f_log_device(int n);
	public static native void set_f_log_encrypt(int n);
	public static native void set_f_log_file(String name);
	public static native void set_f_logdir(String dir);
	public static native void set_f_logging(int n);
	public static native void set_f_maxfiles(int n);
	public static native void set_f_maxlocks(int n);
	public static native void set_f_no_lock(int mode);
	public static native void set_f_trace(int n);
	public static native void set_f_version(int n);
	public static native int i_buffers(int n);

	public static native int i_init();
	public static native void exit();

	/**
	 * Keys and both parameter sets are passed as strings and the collating sequence as raw bytes;
	 * only this call takes a collating table.
	 */
	public static native int i_make(String path, String comment, String pParams,
			String lParams, String keys, byte[] collating);
	public static native int i_open(String path, int mode, String lParams);
	public static native int i_close(int fd);
	public static native int i_info(int fd, int op, byte[] result);
	/**
	 * Only write and rewrite take a size; delete and the reads take just the array and offset.
	 */
	public static native int i_write(int fd, byte[] record, int offs, int size);
	public static native int i_rewrite(int fd, byte[] record, int offs, int size);
	public static native int i_delete(int fd, byte[] record, int offs);
	public static native int i_next(int fd, byte[] record, int offs);
	public static native int i_previous(int fd, byte[] record, int offs);
	public static native int i_read(int fd, byte[] record, int offs, int keyNum);
	public static native int i_start(int fd, byte[] record, int offs, int keyNum, int keySize,
			int mode);
	public static native int i_unlock(int fd);
	public static native int i_sync(int allFiles);
	public static native int i_remove(String name);
	public static native int i_rename(String src, String dst);
	public static native int i_begin();
	public static native int i_commit(int ctx);
	public static native int i_rollback();
	public static native int i_recover();
	public static native int i_version(byte[] name, byte[] fileVersion, byte[] intVersion,
			int flags, byte[] len);

	public static native int f_errno();
	public static native int f_int_errno();
	public static native int f_log_errno();
}
