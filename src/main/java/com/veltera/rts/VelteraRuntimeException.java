/*
 * The message is built once, in the constructor, from getErrorDesc and the detail. getErrNum
 * returns the number, and the Throwable constructor always records number 3 with the cause
 * attached.
 */
package com.veltera.rts;

/**
 * A runtime error, identified by its number. The message is the description of the number
 * followed by the detail given, so a client can recognize the error from the message alone.
 */
public class VelteraRuntimeException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	/** The number under which a Java exception that the runtime did not expect is reported. */
	private static final int JAVA_EXCEPTION = 3;

	private final int errNum;

	public VelteraRuntimeException(int errNum, String detail) {
		super(message(errNum, detail));
		this.errNum = errNum;
	}

	public VelteraRuntimeException(Throwable cause) {
		// String.valueOf gives "null" for a null cause, otherwise the cause's toString, which for
		// a Throwable is its class name and message.
		super(message(JAVA_EXCEPTION, String.valueOf(cause)), cause);
		this.errNum = JAVA_EXCEPTION;
	}

	private static String message(int errNum, String detail) {
		String desc = getErrorDesc(errNum);
		// Error 2 with detail "PAYROLL" gives "Program not found PAYROLL"; a null or empty detail
		// gives the description alone.
		if (detail == null || detail.length() == 0) {
			return desc;
		}
		return desc + " " + detail;
	}

	public int getErrNum() {
		return errNum;
	}

	/** The description of runtime error errNum. */
	public static String getErrorDesc(int errNum) {
		// The table is sparse, and its texts are the prefix clients recognize errors by, so
		// changing one changes every message raised with that number.
		switch (errNum) {
		case 1: return "Subscript out of range";
		case 2: return "Program not found";
		case JAVA_EXCEPTION: return "Java exception";
		case 4: return "Operation not supported";
		case 5: return "Class not found";
		case 6: return "Method not found";
		case 8: return "I/O error";
		case 9: return "Invalid handle";
		case 15: return "Missing class name";
		case 16: return "Cannot instantiate class";
		case 19: return "Invalid window operation";
		case 20: return "Server call failed";
		case 21: return "Unknown error";
		case 22: return "Window already waiting";
		case 30: return "Too many users";
		case 31: return "Non numeric value";
		case 34: return "Invalid argument";
		case 35: return "Unsupported operation";
		case 37: return "Window not visible";
		case 102: return "Invalid parameter";
		case 114: return "Name too long";
		case 133: return "Invalid memory address";
		case 146: return "Login failed";
		// Numbers missing from the table still get text: 7 gives "Runtime error 7".
		default: return "Runtime error " + errNum;
		}
	}
}
