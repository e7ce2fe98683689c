/*
 * Runs a whole sort from its description. parse fills the inputs, the output, the key table and a
 * postfix list of condition steps. run then reads every input line into memory, filters, sorts and
 * writes. The condition is compiled by recursive descent into Consumers that each add one item to
 * an RpnEvaluator, and the compares read the shared record buffer that run refills for each line.
 * Any SortError stops the work and is kept as the error code and message, which the caller reads
 * through hasErrors, getErrorCode and getErrorDesc after the constructor returns.
 */
package com.veltera.issort;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

/**
 * Sort utility called by C$SORT. The constructor reads the whole sort description, reads the
 * input file(s), keeps the records that the INCLUDE/OMIT condition selects, sorts them by the
 * key fields and writes the output file. Records are lines of line sequential files.
 * <p>
 * Description: one statement a line, a line starting with '*' is a comment.
 * <pre>
 *   USING file [file ...]                     input files, read one after the other
 *   GIVING file                               output file
 *   SORT FIELDS=(pos,len,CH,A|D[,...])        key fields, pos counts from 1
 *   INCLUDE COND=(cond) or OMIT COND=(cond)   optional selection
 * </pre>
 * A cond is comparisons joined by AND and OR (AND binds first) and grouped by parentheses:
 * {@code pos,len,CH,op,C'text'} or {@code pos,len,CH,op,pos,len} with op one of EQ NE GT LT GE
 * LE, or {@code pos,len,SS,EQ|NE,C'text'} (text found inside the field).
 */
public class IsSort {
	/**
	 * code is the public number of the error. The message joins the constant's name, its text and
	 * any detail, e.g. "SORT005U cannot read input file: in.txt".
	 */
	public enum Error {
		SORT001U(1, "statement not recognised"),
		SORT002U(2, "bad field specification"),
		SORT003U(3, "bad condition"),
		SORT004U(4, "USING, GIVING or SORT statement missing"),
		SORT005U(5, "cannot read input file"),
		SORT006U(6, "cannot write output file"),
		SORT015U(15, "wrong number of parameters");

		public final int code;
		final String text;

		Error(int code, String text) {
			this.code = code;
			this.text = text;
		}
	}

	private static class SortError extends Exception {
		final Error error;

		SortError(Error error, String detail) {
			super(error.name() + " " + error.text + (detail == null ? "" : ": " + detail));
			this.error = error;
		}
	}

	private final List<String> inputs = new ArrayList<>();
	private String output;
	/**
	 * Three ints per key: FIELDS=(1,5,CH,A,10,3,CH,D) gives {0,5,0, 9,3,1}, with positions made
	 * 0-based and 1 marking descending.
	 */
	private int[] keys;            // offset, length, descending (1/0) per key
	private final List<Consumer<RpnEvaluator>> cond = new ArrayList<>();
	private boolean omit;
	private byte[] record;          // the buffer the conditions compare
	/**
	 * Sizes the buffer so a condition field past the end of a short record still lies inside it.
	 */
	private int condEnd;            // largest end of a field the conditions name

	private Error error;
	private String errorDesc = "";

	public IsSort(Reader description) {
		try {
			parse(description);
			// Nothing is read or written unless the whole description parsed.
			run();
		} catch (SortError e) {
			error = e.error;
			errorDesc = e.getMessage();
		}
	}

	public boolean hasErrors() {
		return error != null;
	}

	public Error getErrorCode() {
		return error;
	}

	public String getErrorDesc() {
		return errorDesc;
	}

	private void parse(Reader description) throws SortError {
		boolean hasCond = false;
		try (BufferedReader in = new BufferedReader(description)) {
			String line;
			while ((line = in.readLine()) != null) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("*"))
					continue;
				// Only the first word is the verb; the rest keeps its inner spaces, so "USING a b"
				// gives rest "a b".
				String[] w = line.split("\\s+", 2);
				String verb = w[0].toUpperCase();
				String rest = w.length > 1 ? w[1].trim() : "";
				switch (verb) {
				case "USING":
					if (rest.isEmpty())
						throw new SortError(Error.SORT001U, line);
					// USING may be repeated and the files add up in the order given, whereas a
					// later GIVING or SORT replaces the earlier one.
					inputs.addAll(Arrays.asList(rest.split("\\s+")));
					break;
				case "GIVING":
					if (rest.isEmpty())
						throw new SortError(Error.SORT001U, line);
					output = rest;
					break;
				case "SORT":
					keys = parseKeys(after(rest, "FIELDS=", line));
					break;
				case "INCLUDE":
				case "OMIT":
					if (hasCond)
						throw new SortError(Error.SORT003U, "only one INCLUDE or OMIT");
					hasCond = true;
					omit = verb.equals("OMIT");
					parseCond(after(rest, "COND=", line));
					break;
				default:
					throw new SortError(Error.SORT001U, line);
				}
			}
		} catch (IOException e) {
			throw new SortError(Error.SORT001U, e.getMessage());
		}
		// Checked after the whole description, so the statements may come in any order.
		if (inputs.isEmpty() || output == null || keys == null)
			throw new SortError(Error.SORT004U, null);
	}

	private static String after(String rest, String prefix, String line) throws SortError {
		if (!rest.toUpperCase().startsWith(prefix))
			throw new SortError(Error.SORT001U, line);
		return rest.substring(prefix.length()).trim();
	}

	private static int[] parseKeys(String text) throws SortError {
		if (!text.startsWith("(") || !text.endsWith(")"))
			throw new SortError(Error.SORT002U, text);
		String[] p = text.substring(1, text.length() - 1).split(",");
		// Fields are taken four at a time, so any count that is not a multiple of four is refused.
		if (p.length % 4 != 0)
			throw new SortError(Error.SORT002U, text);
		int[] k = new int[p.length / 4 * 3];
		for (int i = 0, j = 0; i < p.length; i += 4, j += 3) {
			// number refuses anything below 1, so position 1 becomes offset 0 and no offset is
			// negative.
			k[j] = number(p[i].trim(), Error.SORT002U) - 1;
			k[j + 1] = number(p[i + 1].trim(), Error.SORT002U);
			String ord = p[i + 3].trim().toUpperCase();
			if (!p[i + 2].trim().equalsIgnoreCase("CH") || !(ord.equals("A") || ord.equals("D")))
				throw new SortError(Error.SORT002U, text);
			k[j + 2] = ord.equals("D") ? 1 : 0;
		}
		return k;
	}

	private static int number(String s, Error bad) throws SortError {
		try {
			int n = Integer.parseInt(s);
			// Zero and negative numbers fail like non-numbers, with the error the caller names.
			if (n >= 1)
				return n;
		} catch (NumberFormatException e) {
			// reported below
		}
		throw new SortError(bad, s);
	}

	// ---- conditions: tokens, then a descent that emits postfix items ----

	private List<String> toks;
	/**
	 * Index of the next token; the descent advances it, and parseCond checks that every token was
	 * used.
	 */
	private int tp;

	private void parseCond(String text) throws SortError {
		toks = new ArrayList<>();
		// Commas and blanks only separate tokens. C'...' becomes one token, marked by a leading
		// quote and keeping its text as written up to the next quote. Other words are upper-cased,
		// so "and" matches AND.
		for (int i = 0; i < text.length();) {
			char c = text.charAt(i);
			if (Character.isWhitespace(c) || c == ',') {
				i++;
			} else if (c == '(' || c == ')') {
				toks.add(String.valueOf(c));
				i++;
			} else if ((c == 'C' || c == 'c') && i + 1 < text.length() && text.charAt(i + 1) == '\'') {
				int e = text.indexOf('\'', i + 2);
				if (e < 0)
					throw new SortError(Error.SORT003U, text);
				toks.add("'" + text.substring(i + 2, e));
				i = e + 1;
			} else {
				int s = i;
				while (i < text.length() && ",() \t".indexOf(text.charAt(i)) < 0)
					i++;
				toks.add(text.substring(s, i).toUpperCase());
			}
		}
		tp = 0;
		expr();
		// Leftover tokens, such as an unmatched ')', mean the condition was not fully read.
		if (tp != toks.size())
			throw new SortError(Error.SORT003U, text);
	}

	private String next() throws SortError {
		if (tp >= toks.size())
			throw new SortError(Error.SORT003U, "condition ends too early");
		return toks.get(tp++);
	}

	private boolean peek(String t) {
		return tp < toks.size() && toks.get(tp).equals(t);
	}

	/**
	 * OR is read here and AND one level down in term, so AND binds first: A AND B OR C emits A B
	 * AND C OR.
	 */
	private void expr() throws SortError {
		term();
		while (peek("OR")) {
			tp++;
			term();
			cond.add(RpnEvaluator::addOr);
		}
	}

	private void term() throws SortError {
		factor();
		while (peek("AND")) {
			tp++;
			factor();
			cond.add(RpnEvaluator::addAnd);
		}
	}

	private void factor() throws SortError {
		if (peek("(")) {
			tp++;
			expr();
			if (!next().equals(")"))
				throw new SortError(Error.SORT003U, "')' expected");
			return;
		}
		// A comparison reads pos, len, format, operator and right side, in that order.
		int off = number(next(), Error.SORT003U) - 1;
		int len = number(next(), Error.SORT003U);
		condEnd = Math.max(condEnd, off + len);
		String fmt = next();
		RpnEvaluator.Operator op;
		try {
			op = RpnEvaluator.Operator.valueOf(next());
		} catch (IllegalArgumentException e) {
			throw new SortError(Error.SORT003U, "bad operator");
		}
		// AND and OR are Operator constants too, but they are not comparisons.
		if (op == RpnEvaluator.Operator.AND || op == RpnEvaluator.Operator.OR)
			throw new SortError(Error.SORT003U, "bad operator");
		String right = next();
		if (fmt.equals("SS")) {
			if (!right.startsWith("'") || (op != RpnEvaluator.Operator.EQ && op != RpnEvaluator.Operator.NE))
				throw new SortError(Error.SORT003U, "SS needs EQ or NE and a literal");
			byte[] pat = right.substring(1).getBytes(StandardCharsets.ISO_8859_1);
			// The SS pattern keeps its own length, unpadded, because it is searched for inside the
			// field.
			cond.add(ev -> ev.addSubstringFaster(record, off, len, op, pat));
		} else if (fmt.equals("CH")) {
			if (right.startsWith("'")) {
				// A CH literal is padded with spaces or cut to the field length, so C'AB' against
				// a 4-byte field compares "AB  ".
				byte[] lit = new byte[len];
				Arrays.fill(lit, (byte) ' ');
				byte[] b = right.substring(1).getBytes(StandardCharsets.ISO_8859_1);
				System.arraycopy(b, 0, lit, 0, Math.min(b.length, len));
				cond.add(ev -> ev.addByteCompare(record, off, op, lit, 0, len));
			} else {
				int roff = number(right, Error.SORT003U) - 1;
				condEnd = Math.max(condEnd, roff + len);
				// A field-to-field compare reads the right field's length only to check that it
				// equals the left one.
				if (number(next(), Error.SORT003U) != len)
					throw new SortError(Error.SORT003U, "fields of different length");
				cond.add(ev -> ev.addByteCompare(record, off, op, record, roff, len));
			}
		} else {
			throw new SortError(Error.SORT003U, "format " + fmt);
		}
	}

	// ---- the sort itself ----

	private void run() throws SortError {
		List<byte[]> recs = new ArrayList<>();
		for (String name : inputs) {
			try (InputStream in = new FileInputStream(name)) {
				readLines(in, recs);
			} catch (IOException e) {
				throw new SortError(Error.SORT005U, name);
			}
		}

		if (!cond.isEmpty()) {
			// the buffer also covers fields past the end of a record, which read as spaces
			int max = condEnd;
			for (byte[] r : recs)
				max = Math.max(max, r.length);
			record = new byte[max];
			// The steps run only now, because each passes the record field as it is at that moment
			// to the evaluator; the same array is then refilled for every line.
			RpnEvaluator ev = new RpnEvaluator(cond.size(), null);
			for (Consumer<RpnEvaluator> c : cond)
				c.accept(ev);
			List<byte[]> kept = new ArrayList<>();
			for (byte[] r : recs) {
				// Blanking first makes bytes past a short line read as spaces, not as leftovers of
				// a longer line.
				Arrays.fill(record, (byte) ' ');
				System.arraycopy(r, 0, record, 0, r.length);
				// INCLUDE keeps lines where the condition holds, and OMIT keeps those where it
				// fails.
				if (ev.evaluate() != omit)
					kept.add(r);
			}
			recs = kept;
		}

		// List.sort is stable, so lines with equal keys keep input order, with earlier USING files
		// first.
		recs.sort(keyOrder());

		try (OutputStream out = new FileOutputStream(output)) {
			// Every line, the last one too, ends with the platform line separator, whatever the
			// input used.
			byte[] eol = System.lineSeparator().getBytes(StandardCharsets.ISO_8859_1);
			for (byte[] r : recs) {
				out.write(r);
				out.write(eol);
			}
		} catch (IOException e) {
			throw new SortError(Error.SORT006U, output);
		}
	}

	private Comparator<byte[]> keyOrder() {
		return (a, b) -> {
			for (int k = 0; k < keys.length; k += 3) {
				int off = keys[k], len = keys[k + 1];
				for (int i = off; i < off + len; i++) {
					// Bytes past the end of a line compare as spaces, and bytes compare unsigned,
					// 0 to 255.
					int ca = i < a.length ? a[i] & 0xFF : ' ';
					int cb = i < b.length ? b[i] & 0xFF : ' ';
					if (ca != cb)
						return keys[k + 2] == 1 ? cb - ca : ca - cb;
				}
			}
			return 0;
		};
	}

	private static void readLines(InputStream in, List<byte[]> recs) throws IOException {
		byte[] all = in.readAllBytes();
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		for (int i = 0; i < all.length; i++) {
			byte b = all[i];
			// Lines end at LF and every CR is dropped, so CRLF files read like LF ones. Empty
			// lines become empty records, but a trailing piece with no LF is kept only if it is
			// not empty.
			if (b == '\n') {
				recs.add(line.toByteArray());
				line.reset();
			} else if (b != '\r') {
				line.write(b);
			}
		}
		if (line.size() > 0)
			recs.add(line.toByteArray());
	}
}
