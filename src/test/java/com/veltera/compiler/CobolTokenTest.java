/*
 * Checks the reserved-word table of CobolToken, three parallel arrays of word, code and statement
 * flag, against Token's lexing. Every word lexes to its own code, codes are unique within
 * 256..843, the codes the parser compares with match their words, and only verbs are flagged as
 * statements. Token.changeKeyword alters a static table, so restoreKeywords runs after every test.
 */
package com.veltera.compiler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CobolTokenTest {

	/**
	 * Starts the token with kind 10000 and lets putKeyword set its number; the tests expect a
	 * reserved word's code, 10009 for a user word and 10002 for a numeric literal.
	 */
	private static int lex(String word) {
		Token tk = new Token(10000, word, 1, 0, "T.cbl");
		tk.putKeyword(null);
		return tk.getToknum();
	}

	/**
	 * Linear search by code; null when no word has it, which fails the comparing assertion with
	 * the code named.
	 */
	private static String wordOf(int code) {
		for (int i = 0; i < CobolToken.tokDesc.length; i++) {
			if (CobolToken.tokNum[i] == code) {
				return CobolToken.tokDesc[i];
			}
		}
		return null;
	}

	@AfterEach
	void restore() {
		Token.restoreKeywords();
	}

	@Test
	void everyReservedWordLexesToItsOwnCode() {
		assertEquals(CobolToken.tokDesc.length, CobolToken.tokNum.length);
		assertEquals(CobolToken.tokDesc.length, CobolToken.isStat.length);
		Set<Integer> codes = new HashSet<>();
		for (int i = 0; i < CobolToken.tokDesc.length; i++) {
			int code = CobolToken.tokNum[i];
			assertTrue(code >= 256 && code <= 843, CobolToken.tokDesc[i]);
			assertTrue(codes.add(code), "code used twice: " + code);
			// The table stores words in upper case; lexing the lower-case form checks that case is
			// ignored.
			assertEquals(code, lex(CobolToken.tokDesc[i].toLowerCase()), CobolToken.tokDesc[i]);
		}
		assertEquals(10009, lex("customer-name"));
		assertEquals(10002, lex("123"));
	}

	@Test
	void codesThatTheParserComparesWithAreTheirWords() {
		// Block's statement dispatch, TokenManager's figurative constants and the named codes
		Object[][] anchors = {
			{256, "ACCEPT"}, {258, "ADD"}, {312, "CALL"}, {407, "DISPLAY"}, {464, "EVALUATE"},
			{499, "GO"}, {500, "GOBACK"}, {520, "IF"}, {584, "MOVE"}, {626, "PERFORM"},
			{736, "STOP"}, {737, "STRING"}, {837, "YIELD"}, {431, "END-EXEC"}, {432, "END-IF"},
			{512, "HIGH-VALUE"}, {513, "HIGH-VALUES"}, {570, "LOW-VALUE"}, {571, "LOW-VALUES"},
			{595, "NULLS"}, {654, "QUOTE"}, {655, "QUOTES"}, {729, "SPACE"}, {730, "SPACES"},
			{840, "ZERO"}, {842, "ZEROES"}, {843, "ZEROS"},
			{CobolToken.BY, "BY"}, {CobolToken.FOR, "FOR"}, {CobolToken.FIRST, "FIRST"},
			{CobolToken.LEADING, "LEADING"}, {CobolToken.REPLACING, "REPLACING"},
			{CobolToken.TALLYING, "TALLYING"}, {CobolToken.UNTIL, "UNTIL"},
			{CobolToken.END_EXEC, "END-EXEC"}, {CobolToken.TK_NULL, "NULL"},
		};
		for (Object[] a : anchors) {
			assertEquals(a[1], wordOf((Integer) a[0]), "code " + a[0]);
		}
	}

	@Test
	void onlyStatementVerbsAreStatements() {
		for (String verb : new String[] {"MOVE", "PERFORM", "DISPLAY", "READ", "SYNCHRONIZED"}) {
			assertTrue(CobolToken.isStat[indexOf(verb)], verb);
		}
		for (String word : new String[] {"TO", "IS", "PIC", "END-IF", "SYNC", "ZERO"}) {
			assertFalse(CobolToken.isStat[indexOf(word)], word);
		}
	}

	@Test
	void aRenamedKeywordKeepsItsCodeUntilRestored() {
		// After the rename, SHIFT takes MOVE's code 584 and MOVE lexes as a plain name, 10009.
		assertTrue(Token.changeKeyword("move", "shift"));
		assertEquals(584, lex("SHIFT"));
		assertEquals(10009, lex("MOVE"));
		Token.restoreKeywords();
		assertEquals(584, lex("MOVE"));
		assertEquals(10009, lex("SHIFT"));
	}

	private static int indexOf(String word) {
		for (int i = 0; i < CobolToken.tokDesc.length; i++) {
			if (CobolToken.tokDesc[i].equals(word)) {
				return i;
			}
		}
		throw new AssertionError(word);
	}
}
