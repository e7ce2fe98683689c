/*
 * Looks the function up in the platform's C library rather than among all process symbols, always
 * with the C convention.
 */
package com.veltera.so;

import com.sun.jna.NativeLibrary;
import com.sun.jna.Platform;
import com.veltera.rts.VelteraRuntimeException;

/**
 * Calls a function of the C library that the runtime is linked with (libc, or msvcrt on
 * Windows), with the C calling convention; arguments and result as DynamicCall.
 * Throws VelteraRuntimeException 2 when the C library lacks the function.
 */
public class StaticCall extends DynamicCall {

	public StaticCall(String name) {
		// cLibrary is a static call in the argument list, so it runs before the superclass
		// constructor and a library load failure still names the function.
		super(name, cLibrary(name), 0);
	}

	private static NativeLibrary cLibrary(String name) {
		try {
			return NativeLibrary.getInstance(Platform.C_LIBRARY_NAME);
		} catch (UnsatisfiedLinkError e) {
			throw new VelteraRuntimeException(2, "C function " + name + "()");
		}
	}
}
