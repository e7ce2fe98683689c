/*
 * Small working replacement of the maker's IT.picosoft.iiop library, written from this
 * project's callers only (io/DynamicRemote, io/DynamicConnector, io/DynamicDConnector,
 * as/fileserver/*). It has its own simple wire format over a socket or a child process's
 * standard streams (see Wire), not CORBA IIOP.
 * <p>The wire format. The caller opens with MAGIC, VERSION, the object's type id and key. A
 * call is the method name and the argument slots; the answer is a status byte (OK, FAULT, or
 * SHUTDOWN when the callee ends the conversation after this answer), then the slots, or for a
 * fault an error number and a message. Each slot is a tag and its value; the caller leaves out
 * (as null) the slots its method table marks out-only, and the callee leaves out (as UNCHANGED)
 * those marked in-only. Slots past the end of the table always travel.</p>
 */
package IT.picosoft.iiop;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

final class Wire {
	static final int MAGIC = 0x5649494F;
	static final int VERSION = 1;

	static final byte OK = 0;
	static final byte FAULT = 1;
	static final byte SHUTDOWN = 2;

	private static final byte T_NULL = 0;
	private static final byte T_INT = 1;
	private static final byte T_SHORT = 2;
	private static final byte T_LONG = 3;
	private static final byte T_STRING = 4;
	private static final byte T_BOOLEAN = 5;
	private static final byte T_PRINCIPAL = 6;
	private static final byte T_SEQ = 7;
	private static final byte T_UNCHANGED = 8;

	/** Marks a slot that the answer leaves as the caller has it. */
	static final Object UNCHANGED = new Object();

	private Wire() {
	}

	static void writeString(DataOutputStream out, String s) throws IOException {
		byte[] b = s.getBytes(StandardCharsets.UTF_8);
		out.writeInt(b.length);
		out.write(b);
	}

	static String readString(DataInputStream in) throws IOException {
		int n = in.readInt();
		if (n < 0) {
			throw new IOException("bad string length " + n);
		}
		byte[] b = new byte[n];
		in.readFully(b);
		return new String(b, StandardCharsets.UTF_8);
	}

	/**
	 * Writes the slots of argv; a slot whose table entry lacks the direction given (IN for a
	 * call, OUT for an answer) goes as null in a call and as UNCHANGED in an answer.
	 */
	static void writeArgs(DataOutputStream out, Object[] argv, CorbaMethod m, boolean call)
			throws IOException {
		int n = argv == null ? 0 : argv.length;
		out.writeInt(n);
		for (int i = 0; i < n; i++) {
			if (m != null && i < m.args.length) {
				CorbaArg a = m.args[i];
				if (call ? !a.isIn() : !a.isOut()) {
					out.writeByte(call ? T_NULL : T_UNCHANGED);
					continue;
				}
			}
			writeValue(out, argv[i]);
		}
	}

	static Object[] readArgs(DataInputStream in) throws IOException {
		int n = in.readInt();
		if (n < 0) {
			throw new IOException("bad argument count " + n);
		}
		Object[] argv = new Object[n];
		for (int i = 0; i < n; i++) {
			argv[i] = readValue(in);
		}
		return argv;
	}

	static void writeValue(DataOutputStream out, Object v) throws IOException {
		if (v == null) {
			out.writeByte(T_NULL);
		} else if (v instanceof Integer) {
			out.writeByte(T_INT);
			out.writeInt((Integer) v);
		} else if (v instanceof Short) {
			out.writeByte(T_SHORT);
			out.writeShort((Short) v);
		} else if (v instanceof Long) {
			out.writeByte(T_LONG);
			out.writeLong((Long) v);
		} else if (v instanceof String) {
			out.writeByte(T_STRING);
			writeString(out, (String) v);
		} else if (v instanceof Boolean) {
			out.writeByte(T_BOOLEAN);
			out.writeBoolean((Boolean) v);
		} else if (v instanceof Principal) {
			byte[] b = ((Principal) v).data;
			out.writeByte(T_PRINCIPAL);
			out.writeInt(b.length);
			out.write(b);
		} else if (v instanceof Object[]) {
			Object[] seq = (Object[]) v;
			out.writeByte(T_SEQ);
			out.writeInt(seq.length);
			for (Object o : seq) {
				writeValue(out, o);
			}
		} else {
			throw new IOException("cannot send a " + v.getClass().getName());
		}
	}

	static Object readValue(DataInputStream in) throws IOException {
		byte tag = in.readByte();
		switch (tag) {
		case T_NULL:
			return null;
		case T_INT:
			return in.readInt();
		case T_SHORT:
			return in.readShort();
		case T_LONG:
			return in.readLong();
		case T_STRING:
			return readString(in);
		case T_BOOLEAN:
			return in.readBoolean();
		case T_PRINCIPAL: {
			int n = in.readInt();
			if (n < 0) {
				throw new IOException("bad Principal length " + n);
			}
			byte[] b = new byte[n];
			in.readFully(b);
			return new Principal(b);
		}
		case T_SEQ: {
			int n = in.readInt();
			if (n < 0) {
				throw new IOException("bad sequence length " + n);
			}
			Object[] seq = new Object[n];
			for (int i = 0; i < n; i++) {
				seq[i] = readValue(in);
			}
			return seq;
		}
		case T_UNCHANGED:
			return UNCHANGED;
		default:
			throw new IOException("bad value tag " + tag);
		}
	}

	/**
	 * Puts the answered slots into the caller's argv: a Principal the caller built over its own
	 * buffer gets the bytes written through, a sequence is merged element by element, any other
	 * slot is replaced.
	 */
	static void merge(Object[] argv, Object[] answer) {
		int n = Math.min(argv.length, answer.length);
		for (int i = 0; i < n; i++) {
			Object a = answer[i];
			if (a == UNCHANGED) {
				continue;
			}
			Object mine = argv[i];
			if (mine instanceof Principal && a instanceof Principal) {
				((Principal) mine).receive(((Principal) a).data);
			} else if (mine instanceof Object[] && a instanceof Object[]
					&& ((Object[]) mine).length == ((Object[]) a).length) {
				merge((Object[]) mine, (Object[]) a);
			} else {
				argv[i] = a;
			}
		}
	}
}
