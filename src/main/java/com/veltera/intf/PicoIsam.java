/*
 * Mirrors DIsam call for call under pIs names and shares the KeyDesc, KeyPart and DictInfo
 * holders. It keeps no Java state and cannot be instantiated. The file calls take an int handle
 * isfd, and the record calls take an array and an offset, so a record may lie inside a larger
 * buffer. The two pIsindexinfo overloads fill either the DictInfo of the file or the KeyDesc of
 * key num.
 */
package com.veltera.intf;

/**
 * JNI binding to the native picoisam indexed file library ("picoisam" in the library path), used by io.DynamicNativePicoisam.
 * The library is loaded when this class is first used; where it is missing that use throws
 * UnsatisfiedLinkError. Calls return a negative value on failure; pIsGetErrno tells why.
 */
public class PicoIsam {
	static {
		// Runs once on first use of the class, so only code that touches PicoIsam needs the
		// library.
		System.loadLibrary("picoisam");
	}

	private PicoIsam() {
	}

	public static native int pIsbuild(String path, short recSize, KeyDesc key, int mode);
	public static native int pIsaddindex(int isfd, KeyDesc key);
	public static native int pIsopen(String path, int mode);
	public static native int pIsclose(int isfd);
	public static native int pIsindexinfo(int isfd, DictInfo dict);
	public static native int pIsindexinfo(int isfd, KeyDesc key, int num);
	public static native int pIswrite(int isfd, byte[] record, int offs);
	public static native int pIsrewrite(int isfd, byte[] record, int offs);
	public static native int pIsdelete(int isfd, byte[] record, int offs);
	public static native int pIsread(int isfd, byte[] record, int offs, int mode);
	public static native int pIsstart(int isfd, KeyDesc key, int keyLength, byte[] record,
			int offs, int mode);
	public static native int pIsrelease(int isfd);
	public static native int pIserase(String path);
	public static native int pIsrename(String src, String dst);
	public static native int pIsGetErrno();
	public static native String getErrMess(int errno);
}
