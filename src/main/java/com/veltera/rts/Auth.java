/*
 * Builds and reads login challenges and password digests for COBOL programs through CobolVar
 * arguments. A challenge's byte 0 is an index into ALGORITHMS. newChallenge takes that index from
 * the current hashAlgorithm, and getAlgorithmFromChallenge reads it back on the other side, so
 * both ends hash with the same algorithm. getDigest hashes several variables in order, encrypt and
 * decrypt apply a repeating-key XOR, and encode and decode turn digests into Base64 text.
 */
package com.veltera.rts;

import com.veltera.types.CobolVar;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;

/**
 * Challenge-response passwords. A challenge is one byte naming the hash algorithm (an index in
 * ALGORITHMS) followed by random bytes; the client answers digest(challenge, digest(password)),
 * and the password file keeps digest(password). A new password travels encrypted with the
 * digest of the old one.
 */
public class Auth {
	private static final String[] ALGORITHMS = { "SHA-256", "SHA-1", "MD5", "SHA-512" };
	private static final int RANDOM_LENGTH = 16;
	private static final SecureRandom random = new SecureRandom();
	/**
	 * Shared by all callers: setHashAlgorithm changes the algorithm for every later challenge.
	 */
	private static String hashAlgorithm = ALGORITHMS[0];

	public static String getHashAlgorithm() {
		return hashAlgorithm;
	}

	public static void setHashAlgorithm(String algorithm) {
		// A null argument keeps the current algorithm.
		if (algorithm != null)
			hashAlgorithm = algorithm;
	}

	/** A challenge with fresh random bytes, for a login that is checked. */
	public static byte[] newChallenge() {
		byte[] b = new byte[RANDOM_LENGTH + 1];
		random.nextBytes(b);
		// Byte 0 is overwritten after the random fill. A name not in ALGORITHMS gives index 0, so
		// a challenge made while "SHA-384" is set announces SHA-256.
		b[0] = (byte) algorithmIndex(hashAlgorithm);
		return b;
	}

	/** The same, put in rand. */
	public static void newChallenge(CobolVar rand) {
		rand.set(newChallenge());
	}

	/** A challenge with no random part, for a server that checks no password. */
	public static byte[] nullChallenge() {
		byte[] b = new byte[RANDOM_LENGTH + 1];
		// Only byte 0 is set; the rest keeps the array's initial zeros.
		b[0] = (byte) algorithmIndex(hashAlgorithm);
		return b;
	}

	public static String getAlgorithmFromChallenge(CobolVar challenge) {
		byte[] b = challenge.getBytes();
		// An empty challenge, or a byte 0 that is negative or 4 and above, falls back to SHA-256.
		int i = b.length > 0 ? b[0] : 0;
		return i >= 0 && i < ALGORITHMS.length ? ALGORITHMS[i] : ALGORITHMS[0];
	}

	private static int algorithmIndex(String algorithm) {
		for (int i = 0; i < ALGORITHMS.length; i++)
			if (ALGORITHMS[i].equalsIgnoreCase(algorithm))
				return i;
		// Matching ignores case, so "sha-1" gives 1.
		return 0;
	}

	/** vars[0] receives the digest of the bytes of vars[1], vars[2], ... in that order. */
	public static void getDigest(CobolVar[] vars, String algorithm) {
		MessageDigest md;
		try {
			md = MessageDigest.getInstance(algorithm);
		} catch (NoSuchAlgorithmException e) {
			// An unknown name becomes an IllegalArgumentException carrying that name.
			throw new IllegalArgumentException(algorithm);
		}
		// The order of vars matters: for the answer digest(challenge, digest(password)), vars is
		// {result, challenge, passwordDigest}.
		for (int i = 1; i < vars.length; i++)
			md.update(vars[i].getBytes());
		vars[0].set(md.digest());
	}

	/** dest receives src XOR key, key repeated over src's length. */
	public static void encrypt(CobolVar src, CobolVar key, CobolVar dest) {
		byte[] s = src.getBytes();
		byte[] k = key.getBytes();
		byte[] r = new byte[s.length];
		for (int i = 0; i < s.length; i++)
			r[i] = (byte) (s[i] ^ (k.length > 0 ? k[i % k.length] : 0));
		dest.set(r);
	}

	public static void decrypt(CobolVar src, CobolVar key, CobolVar dest) {
		// XOR with the same key twice gives back the original bytes, so decrypting is the same
		// operation.
		encrypt(src, key, dest);
	}

	/** The text form of a digest in the password file. */
	public static String encode(byte[] b) {
		return Base64.getEncoder().encodeToString(b);
	}

	public static byte[] decode(String s) {
		return Base64.getDecoder().decode(s);
	}
}
