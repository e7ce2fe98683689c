/*
 * Exposes D-ISAM as static native methods with no Java state, and the class cannot be
 * instantiated. Following C-ISAM, isbuild and isopen give the int descriptor that the other file
 * calls take as isfd. The record calls take an array and an offset, so a record may lie inside a
 * larger buffer.
 */
package com.veltera.intf;

/**
 * JNI binding to the D-ISAM library, a C-ISAM compatible indexed file library ("disam" in the library path), used by io.DynamicDIsam.
 * The library is loaded when this class is first used; where it is missing that use throws
 * UnsatisfiedLinkError. Calls return a negative value on failure; isGetErrno tells why.
 */
public class DIsam {
	static {
		// Runs once, when the class is initialised, so a missing library fails at the first D-ISAM
		// call rather than at startup.
		System.loadLibrary("disam");
	}

	private DIsam() {
	}

	public static native int isbuild(String path, short recSize, KeyDesc key, int mode);
	public static native int isaddindex(int isfd, KeyDesc key);
	public static native int isopen(String path, int mode);
	public static native int isclose(int isfd);
	public static native int isindexinfo(int isfd, DictInfo dict);
	public static native int isindexinfo(int isfd, KeyDesc key, int num);
	public static native int iswrite(int isfd, byte[] record, int offs);
	public static native int isrewrite(int isfd, byte[] record, int offs);
	public static native int isdelete(int isfd, byte[] record, int offs);
	public static native int isread(int isfd, byte[] record, int offs, int mode);
	public static native int isstart(int isfd, KeyDesc key, int keyLength, byte[] record,
			int offs, int mode);
	public static native int isrelease(int isfd);
	public static native int iserase(String path);
	public static native int isrename(String src, String dst);
	public static native int isGetErrno();
	public static native String getErrMess(int errno);
}
