/*
 * Calls the intrinsic functions of Functions with values wrapped by CobolNum.noo and reads the
 * results back with toint, tolong, num() or toString. The date, NUMVAL and trim cases test this
 * runtime only. The factorial and base conversion cases also call com.veltera.rts_n.Functions and
 * expect the same digit strings from both runtimes.
 */
package com.veltera.rts;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Properties;

import org.junit.jupiter.api.Test;

import com.veltera.testsupport.TestConfig;
import com.veltera.types.CobolNum;

/**
 * Intrinsic functions of the byte[] runtime that the library programs call.
 */
class FunctionsTest {

	@Test
	void datesAndDayNumbers() {
		// Day number 1 is 16010101, so day numbers count from that date.
		assertEquals(1, Functions.integerOfDate(CobolNum.noo(16010101L), false).toint());
		int day = Functions.integerOfDate(CobolNum.noo(20240229L), false).toint();
		// The round trip must hit the leap day exactly, and the day after it must be one number
		// higher.
		assertEquals(20240229L, Functions.dateOfInteger(CobolNum.noo(day), false).tolong());
		assertEquals(1, Functions.integerOfDate(CobolNum.noo(20240301L), false).toint() - day);
		// not a date
		assertEquals(0, Functions.integerOfDate(CobolNum.noo(20230229L), false).toint());
		// Day 0 lies before day 1, so converting it back also gives 0.
		assertEquals(0, Functions.dateOfInteger(CobolNum.noo(0L), false).toint());
	}

	@Test
	void numValReadsSignsAndNumValCSkipsCurrencyAndSeparators() {
		// CR after the number makes it negative, giving -12.5; with true in the next call the
		// comma is read as the decimal point, so +3,25 gives 3.25.
		assertEquals(-12.5, Functions.numVal(" 12.5 CR", false).num().doubleValue());
		assertEquals(3.25, Functions.numVal("+3,25", true).num().doubleValue());
		// The given $ and the comma grouping are skipped and the trailing minus negates:
		// $1,234.50- gives -1234.5.
		assertEquals(-1234.5, Functions.numValC("$1,234.50-", false, '$').num().doubleValue());
	}

	/** FACTORIAL allows up to 28: a result beyond the long range keeps its digits in both runtimes. */
	@Test
	void factorialBeyondTheLongRangeKeepsItsDigits() {
		TestConfig.install(new Properties());
		// 20! still fits a long, but 21! = 51090942171709440000 exceeds Long.MAX_VALUE
		// 9223372036854775807.
		assertEquals("51090942171709440000", Functions.factorial(CobolNum.noo(21L), false).num().toString());
		assertEquals("51090942171709440000",
				com.veltera.rts_n.Functions.factorial(CobolNum.noo(21L), false).num().toString());
	}

	/** DEC2BIN and DEC2OCT: every digit, however many, in both runtimes. */
	@Test
	void binaryAndOctalDigitsBeyondEighteenAreKept() {
		TestConfig.install(new Properties());
		// 999999999999999999 has 18 decimal digits but 60 binary digits.
		String bits = Long.toBinaryString(999999999999999999L);
		assertEquals(bits, Functions.dec2Bin(CobolNum.noo(999999999999999999L), false).num().toString());
		assertEquals(bits,
				com.veltera.rts_n.Functions.dec2Bin(CobolNum.noo(999999999999999999L), false).num().toString());
		// 144115188075855872 is 2^57 = 8^19, so in octal it is 1 followed by nineteen zeros,
		// twenty digits.
		assertEquals("10000000000000000000",
				Functions.dec2Oct(CobolNum.noo(144115188075855872L), false).num().toString());
		assertEquals("10000000000000000000",
				com.veltera.rts_n.Functions.dec2Oct(CobolNum.noo(144115188075855872L), false).num().toString());
	}

	@Test
	void trimKeepsOneSpaceOfABlankItem() {
		assertEquals("ab", Functions.trim(Factory.getStrLiteral("  ab  ")).toString());
		// TRIMR removes only the trailing blanks and keeps the leading ones.
		assertEquals("  ab", Functions.trimr(Factory.getStrLiteral("  ab  ")).toString());
		assertEquals(" ", Functions.trim(Factory.getStrLiteral("   ")).toString());
	}
}
