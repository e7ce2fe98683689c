/*
 * Static bridge to native c-tree calls: configure and initialise, make or open files, then read,
 * write and position records through the returned handle, with transactions, locking and error
 * queries alongside. File calls come as int-handle and long-handle overloads so both callers share
 * one class, and nothing is held on the Java side.
 */
package com.veltera.intf;

/**
 * JNI binding to the c-tree interface library ("ctree" in the library path), used by
 * DynamicCtree (int handles) and DynamicCtree2 (long handles). The library is loaded when this
 * class is first used; where it is missing that use throws UnsatisfiedLinkError.
 * Calls return 0 or a negative handle on failure; get_f_errno tells why.
 */
public class Ctree {
	static {
		// System.loadLibrary maps the name to the platform's file form, such as libctree.so or
		// ctree.dll, and searches java.library.path.
		System.loadLibrary("ctree");
	}

	/**
	 * Everything is static, so instances are blocked.
	 */
	private Ctree() {
	}

	public static native int ct_config(int op, int conf, int instance, String a1, String a2,
			String a3, String a4, String a5);
	/**
	 * The long overload returns long, so configuration values wider than int round-trip for the
	 * long-handle caller.
	 */
	public static native long ct_config(int op, long conf, long instance, String a1, String a2,
			String a3, String a4, String a5);

	public static native int ct_init();
	/**
	 * ct_init2 takes a conf value of the same width as ct_config's conf parameter and result.
	 */
	public static native int ct_init2(int conf);
	public static native int ct_init2(long conf);
	public static native int ct_exit();
	public static native int ct_exit2();
	public static native int ct_threadid();
	public static native int ct_attach(int conn);
	public static native int ct_detach();

	public static native int ct_make(String path, String comment, String pParams,
			String lParams, String keys, byte[] collating);
	public static native int ct_open(String path, int mode, String lParams);
	/**
	 * Only this overload returns a long handle; the three-argument form returns int, so pick the
	 * form that matches the handle width used later.
	 */
	public static native long ct_open(String path, int mode, String lParams, int flags);
	public static native int ct_close(int fd);
	public static native int ct_close(long fd);
	public static native int ct_info(int fd, int op, byte[] result);
	public static native int ct_info(long fd, int op, byte[] result);
	public static native int ct_sqlinfo(int fd, String info, byte sign);
	public static native int ct_sqlinfo(long fd, String info, byte sign);
	public static native int ct_sqllink(String path, String database, String table,
			String password);

	/**
	 * Record calls take the buffer plus an offset, so the record can sit inside a larger byte
	 * array; write and rewrite also take its size.
	 */
	public static native int ct_write(int fd, byte[] record, int offs, int size);
	public static native int ct_write(long fd, byte[] record, int offs, int size);
	public static native int ct_rewrite(int fd, byte[] record, int offs, int size);
	public static native int ct_rewrite(long fd, byte[] record, int offs, int size);
	public static native int ct_delete(int fd, byte[] record, int offs);
	public static native int ct_delete(long fd, byte[] record, int offs);
	public static native int ct_next(int fd, byte[] record, int offs);
	public static native int ct_next(long fd, byte[] record, int offs);
	public static native int ct_previous(int fd, byte[] record, int offs);
	public static native int ct_previous(long fd, byte[] record, int offs);
	/**
	 * keyNum picks the index to read by; ct_start adds keySize and mode to position by key.
	 */
	public static native int ct_read(int fd, byte[] record, int offs, int keyNum);
	public static native int ct_read(long fd, byte[] record, int offs, int keyNum);
	public static native int ct_start(int fd, byte[] record, int offs, int keyNum, int keySize,
			int mode);
	public static native int ct_start(long fd, byte[] record, int offs, int keyNum, int keySize,
			int mode);
	public static native int ct_unlock(int fd);
	public static native int ct_unlock(long fd);
	public static native int ct_sync(int allFiles);
	public static native int ct_remove(String name);
	public static native int ct_rename(String src, String dst);
	/**
	 * ct_begin, ct_commit and ct_rollback take no file handle; only ct_commit takes a ctx
	 * argument.
	 */
	public static native int ct_begin();
	public static native int ct_commit(int ctx);
	public static native int ct_rollback();
	public static native int ct_recover();
	/**
	 * Version details are written into caller-supplied byte arrays, len among them, rather than
	 * returned.
	 */
	public static native int ct_version(byte[] name, byte[] fileVersion, byte[] intVersion,
			int flags, byte[] len);

	/**
	 * Takes a short, so an int mode must be cast.
	 */
	public static native void set_f_no_lock(short mode);
	/**
	 * These accessors take no handle, so the error they report is not tied to any file argument;
	 * get_f_errmsg alone returns text.
	 */
	public static native int get_f_errno();
	public static native int get_f_int_errno();
	public static native int get_f_int2_errno();
	public static native String get_f_errmsg();
}
