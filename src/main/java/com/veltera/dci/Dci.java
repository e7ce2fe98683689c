/*
 * Declares a native database interface as static methods that Java code calls directly; no Java
 * code runs here beyond loading the library. By their parameters the methods fall into groups: c_
 * calls take an int conn, i_ calls take an int fd and a record byte array with an offset, f_ calls
 * report the last error, and dci__ calls pass byte arrays. Apart from the single int result, these
 * methods can hand data back only through the arrays they are given, including the byte, int and
 * short arrays.
 */
package com.veltera.dci;

/**
 * JNI binding to the DCI database interface library ("dci" in the library path), used by
 * io.DynamicDci and the DCI_* library routines. The library is loaded when this class is first
 * used; where it is missing that use throws UnsatisfiedLinkError. Calls return 0 or a negative
 * handle on failure; f_errno tells why.
 */
public class Dci {
	static {
		System.loadLibrary("dci");
	}

	/**
	 * Private so that no instance is made; every member is static.
	 */
	private Dci() {
	}

	public static native int c_connect(String dsn, String user, String password);
	public static native int c_disconn(int conn);
	public static native int c_make(int conn, String path, String comment, String pParams,
			String lParams, String keys, byte[] collating);
	public static native int c_open(int conn, String path, int mode, String lParams);
	public static native int c_close(int conn, int fd);
	public static native int c_remove(int conn, String name);
	public static native int c_begin(int conn);
	public static native int c_commit(int conn, int ctx);
	public static native int c_rollback(int conn);

	public static native int i_init();
	public static native void exit();
	public static native int i_info(int fd, int op, byte[] result);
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
	public static native int i_rename(String src, String dst);
	public static native int i_recover();
	public static native int i_version(byte[] name, byte[] fileVersion, byte[] intVersion,
			int flags, byte[] len);

	public static native void set_f_no_lock(int mode);
	public static native int f_errno();
	public static native int f_int_errno();
	public static native String f_errmsg();

	public static native int dci__getenv(int conn, byte[] key, byte[] value);
	public static native int dci__setenv(int conn, byte[] key, byte[] value);
	public static native int dci__get_table_name(int conn, byte[] name);
	public static native int dci__disconnect(int conn, byte[] name);
	public static native int dci__set_table_cache(int conn, byte[] table, byte[] mode,
			byte[] size);
	public static native int dci__set_where_constraint(int conn, byte[] where);
	public static native int dci__get_table_serial_value(int conn, int[] value);
	public static native int dci__free_xfd(int conn);
	public static native int dci__blob_error(int conn, short[] error, short[] detail);
	public static native int dci__blob_put(int conn, byte[] field, byte[] value);
	public static native int dci__blob_get(int conn, byte[] field, byte[] value, byte[] size);
}
