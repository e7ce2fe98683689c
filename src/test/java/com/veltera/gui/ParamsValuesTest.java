package com.veltera.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class ParamsValuesTest {

	/**
	 * The numbers the clients' switches compare: RemoteBar's setProp, the base control's setProp,
	 * RemoteDisplayWindow's and RemoteDisplayToolBar's setStyle and the window property commands.
	 */
	@Test
	void namesGiveTheNumbersTheClientsCompare() {
		assertEquals(40, ParamsValues.getParamValue("COLORS").intValue());
		assertEquals(41, ParamsValues.getParamValue("COLORS-RGB").intValue());
		assertEquals(137, ParamsValues.getParamValue("LEADING-SHIFT").intValue());
		assertEquals(218, ParamsValues.getParamValue("SHADING").intValue());
		assertEquals(241, ParamsValues.getParamValue("TRAILING-SHIFT").intValue());
		assertEquals(1, ParamsValues.getParamValue("ACTION").intValue());
		assertEquals(120, ParamsValues.getParamValue("HINT").intValue());
		assertEquals(314, ParamsValues.getParamValue("TAB-GROUP").intValue());
		assertEquals(157, ParamsValues.getParamValue("NO-CLOSE").intValue());
		assertEquals(313, ParamsValues.getParamValue("UNDECORATED").intValue());
		assertEquals(302, ParamsValues.getParamValue("MULTILINE").intValue());
		assertEquals(321, ParamsValues.getParamValue("CUSTOM-DATA").intValue());
		assertEquals(2077, ParamsValues.getParamValue("GRADIENT-COLOR-1-RGB").intValue());
		assertEquals(2080, ParamsValues.getParamValue("SCREEN-INDEX").intValue());
	}

	/**
	 * A client tells the RGB form of a colour from the indexed one only by its number.
	 */
	@Test
	void rgbFormHasItsOwnNumber() {
		assertNotEquals(ParamsValues.getParamValue("BORDER-COLOR"), ParamsValues.getParamValue("BORDER-COLOR-RGB"));
		assertEquals(325, ParamsValues.getParamValue("BORDER-COLOR").intValue());
		assertEquals(326, ParamsValues.getParamValue("BORDER-COLOR-RGB").intValue());
		assertEquals(92, ParamsValues.getParamValue("FILL-COLOR").intValue());
		assertEquals(93, ParamsValues.getParamValue("FILL-COLOR-RGB").intValue());
	}

	/**
	 * The window styles the server sends by name must all have a number, since BaseGUIWindow takes
	 * intValue() of the result.
	 */
	@Test
	void windowStylesAllHaveNumbers() {
		for (String s : new String[] { "BOXED", "SHADOW", "MOVEABLE", "MULTILINE", "NO-CLOSE", "UNDECORATED", "TEMPORARY" }) {
			assertEquals(Integer.class, ParamsValues.getParamValue(s).getClass(), s);
		}
	}

	@Test
	void unknownOrLowerCaseNameHasNoNumber() {
		assertNull(ParamsValues.getParamValue("NO-SUCH-PROPERTY"));
		assertNull(ParamsValues.getParamValue("colors"));
	}
}
