package com.veltera.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class IsguiUtilityTest {

	@Test
	void patternLettersBecomeTheMaskCharacter() {
		assertEquals("##/##/####", IsguiUtility.createMaskFromDatePattern("dd/MM/yyyy", '#', true));
		assertEquals("  -  -    ", IsguiUtility.createMaskFromDatePattern("dd-MM-yyyy", ' ', false));
	}

	@Test
	void quotedTextIsLiteralAndMaskCharactersAreEscaped() {
		// text in quotes is literal; in a MaskFormatter mask a literal U must itself be quoted
		assertEquals("##'U##", IsguiUtility.createMaskFromDatePattern("dd'U'MM", '#', true));
		assertEquals("__U__", IsguiUtility.createMaskFromDatePattern("dd'U'MM", '_', false));
		assertEquals("##''##", IsguiUtility.createMaskFromDatePattern("dd''MM", '#', true));
	}

	@Test
	void centuryFormatHasAFourDigitYear() {
		assertTrue(IsguiUtility.getDefaultCenturyDateFormat().contains("yyyy"));
	}
}
