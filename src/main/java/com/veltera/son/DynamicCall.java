/*
 * Performs the same conversion as so.DynamicCall, but for types_n items and the rts_n Factory. The
 * function is bound at construction, each argument is converted per call, the function is invoked
 * for an int, and every pointer buffer is then copied back. Both public paths go through one
 * constructor that falls back to the process symbols when no library is given.
 */
package com.veltera.son;

import com.sun.jna.Function;
import com.sun.jna.NativeLibrary;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;

/**
 * The Memory runtime's form of so.DynamicCall: calls a C function by name among the symbols
 * loaded in the process, through JNA. conv 0 is the C calling convention, 1 the standard call
 * convention of Windows libraries. An argument passed by value goes as its integer value; any
 * other goes as a pointer to a copy of its bytes, copied back after the call. The function's int
 * result comes back as a numeric item.
 * Throws VelteraRuntimeException 2 when no loaded library has the function.
 */
public class DynamicCall implements VelteraCall {
	private final String name;
	private final Function function;

	public DynamicCall(String name, int conv) {
		this(name, null, conv);
	}

	/** The function name looked up in lib, or among the process's symbols when lib is null. */
	DynamicCall(String name, NativeLibrary lib, int conv) {
		this.name = name;
		try {
			if (lib == null) {
				// A null lib is how the public constructor asks for every symbol already loaded in
				// the process.
				lib = NativeLibrary.getProcess();
			}
			function = lib.getFunction(name,
					conv == 1 ? Function.ALT_CONVENTION : Function.C_CONVENTION);
		} catch (UnsatisfiedLinkError e) {
			throw new VelteraRuntimeException(2, "C function " + name + "()");
		}
	}

	public Object call(Object[] argv) {
		// A null argument list calls the function with no arguments.
		int n = argv == null ? 0 : argv.length;
		Object[] cargs = new Object[n];
		com.sun.jna.Memory[] mem = new com.sun.jna.Memory[n];
		for (int i = 0; i < n; i++) {
			Object a = argv[i];
			if (a instanceof CobolVar && ((CobolVar) a).isByVal()) {
				// The cast keeps only the low 32 bits of the item's long value, because the
				// function receives an int.
				cargs[i] = Integer.valueOf((int) ((CobolVar) a).tolong());
			} else if (a instanceof ICobolVar) {
				byte[] b = ((ICobolVar) a).getBytes();
				// one more zero byte ends a text argument for the C side
				mem[i] = new com.sun.jna.Memory(b.length + 1);
				mem[i].write(0, b, 0, b.length);
				mem[i].setByte(b.length, (byte) 0);
				cargs[i] = mem[i];
			} else {
				// Anything that is not an item goes to JNA unchanged; since mem[i] stays null, it
				// is not copied back.
				cargs[i] = a;
			}
		}
		int rc;
		try {
			rc = function.invokeInt(cargs);
		} catch (RuntimeException e) {
			// A runtime exception from JNA during the call becomes runtime error 3, with the
			// function name and the exception text.
			throw new VelteraRuntimeException(3, name + "(): " + e);
		}
		for (int i = 0; i < n; i++) {
			if (mem[i] == null) {
				continue;
			}
			if (argv[i] instanceof CobolVar) {
				// raw bytes back into the item's storage, whatever its usage
				CobolVar v = (CobolVar) argv[i];
				// The buffer is read out as a byte array and written into the item's Memory at its
				// offset; only length() bytes are copied, so the trailing zero is dropped.
				v.getMemory().set(v.getOffset(), mem[i].getByteArray(0, v.length()), 0, v.length());
			} else {
				ICobolVar v = (ICobolVar) argv[i];
				v.set(mem[i].getByteArray(0, v.length()));
			}
		}
		// The int result comes back as a numeric literal of 9 digits with scale 0.
		return Factory.getNumLiteral(rc, 9, 0, false);
	}

	public void perform(int a, int b) {
	}

	public void finalize() {
	}
}
