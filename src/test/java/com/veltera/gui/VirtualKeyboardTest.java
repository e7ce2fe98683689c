package com.veltera.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class VirtualKeyboardTest {

	@Test
	void tabIsTerminationNineThatMovesToTheNextField() {
		int tab = 0x02230009;
		assertTrue(VirtualKeyboard.isTermination(tab));
		assertEquals(9, VirtualKeyboard.termination(tab));
		assertFalse(VirtualKeyboard.isException(tab));
		assertEquals(-1, VirtualKeyboard.exception(tab));
		assertTrue(VirtualKeyboard.isScreenEditing(tab));
		assertEquals(196608, VirtualKeyboard.editing(tab));
	}

	@Test
	void upIsExceptionFiftyTwoThatMovesToThePreviousField() {
		int up = 0x0C140034;
		assertTrue(VirtualKeyboard.isException(up));
		assertEquals(52, VirtualKeyboard.exception(up));
		assertEquals(-1, VirtualKeyboard.termination(up));
		assertEquals(262144, VirtualKeyboard.editing(up));
	}

	@Test
	void dataKeyHasNoKindAndNoEdit() {
		int letterA = 0xC1000000;
		assertFalse(VirtualKeyboard.isException(letterA));
		assertFalse(VirtualKeyboard.isTermination(letterA));
		assertFalse(VirtualKeyboard.isHotkey(letterA));
		assertFalse(VirtualKeyboard.isScreenEditing(letterA));
	}

	@Test
	void hotkeyAndInvalidKinds() {
		assertTrue(VirtualKeyboard.isHotkey(0x01400000));
		// kind 3 is invalid: neither exception nor termination
		assertFalse(VirtualKeyboard.isException(0x00300000));
		assertFalse(VirtualKeyboard.isTermination(0x00300000));
	}

	@Test
	void standardNextMovesWithoutTerminating() {
		int next = VirtualKeyboard.getStandardNext();
		assertEquals(196608, VirtualKeyboard.editing(next));
		assertFalse(VirtualKeyboard.isTermination(next));
		assertFalse(VirtualKeyboard.isException(next));
	}
}
