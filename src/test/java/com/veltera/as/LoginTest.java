/*
 * Checks Login.checkLogin with challenge answers built the same way as on the client side. A
 * password file that does not exist yet is created on the first check. Each test uses a file of
 * its own in the shared static directory.
 */
package com.veltera.as;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veltera.rts.Auth;
import com.veltera.rts.Factory;
import com.veltera.testsupport.TestConfig;
import com.veltera.types.CobolVar;
import com.veltera.types.PicN;
import com.veltera.types.PicX;
import com.veltera.types.PicXAnyLength;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The application server's login: the password file is made with admin/admin on first use, and a
 * client's challenge answer (computed as ServerCallHandler and DynamicRemote compute it) is
 * accepted only for the right password.
 */
public class LoginTest {
	@TempDir
	static File dir;

	@BeforeAll
	static void fixture() {
		TestConfig.install(new Properties());
	}

	/** The client's answer to a challenge, as as.ServerCallHandler computes it. */
	private static byte[] answer(String passwd, byte[] challenge) {
		// A national item takes two bytes per char, so "admin" needs 10 bytes.
		int pwdSize = passwd.length() << 1;
		PicN cPwd = new PicN(new byte[pwdSize], 0, pwdSize, null, null, "", false, false);
		cPwd.set(passwd, false);
		// The challenge is held in an alphanumeric item whose length follows what it is set to.
		PicX rand = Factory.getVarXAnyLength(new byte[0], 0, 0, false, null, null, null, "rand", false, false);
		rand.set(challenge);
		// The digest algorithm is taken from the challenge itself, so client and server use the
		// same one.
		String alg = Auth.getAlgorithmFromChallenge(rand);
		PicX hPwd = new PicXAnyLength(new byte[0], 0, 0, null, null, "", false, false);
		PicX hhPw = new PicXAnyLength(new byte[0], 0, 0, null, null, "", false, false);
		// First the password is hashed, then the challenge followed by that hash; the second
		// digest's bytes are the answer.
		Auth.getDigest(new CobolVar[] { hPwd, cPwd }, alg);
		Auth.getDigest(new CobolVar[] { hhPw, rand, hPwd }, alg);
		return hhPw.getMemory();
	}

	@Test
	void adminLoginWithTheFirstPasswordFile() throws Exception {
		File f = new File(dir, "password.properties");
		byte[] challenge = Auth.newChallenge();
		// The file does not exist yet, so this check is the one that creates it.
		UserData ud = new Login().checkLogin("admin", answer("admin", challenge), challenge, f.getPath());
		assertNotNull(ud);
		// The first user, admin, gets id 0.
		assertEquals(0, ud.getId());
		assertEquals("admin", ud.getName());
		assertTrue(new String(Files.readAllBytes(f.toPath())).contains("user.admin="));
	}

	@Test
	void wrongPasswordOrUserIsRefused() throws Exception {
		File f = new File(dir, "password2.properties");
		byte[] challenge = Auth.newChallenge();
		// The first check creates this test's file with admin/admin, so the wrong password and the
		// unknown user are both refused against it.
		assertNull(new Login().checkLogin("admin", answer("nimda", challenge), challenge, f.getPath()));
		assertNull(new Login().checkLogin("nobody", answer("admin", challenge), challenge, f.getPath()));
		// an answer to another challenge does not replay
		byte[] other = Auth.newChallenge();
		assertNull(new Login().checkLogin("admin", answer("admin", other), challenge, f.getPath()));
	}
}
