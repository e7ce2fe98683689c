/*
 * k_nparts tells how many leading k_part slots are used; the eight-slot array starts with every
 * slot null.
 */
package com.veltera.intf;

/**
 * A C-ISAM style key description (struct keydesc): flags (1 duplicates allowed), the number of
 * parts and up to NPARTS parts. Filled and read by the native ISAM bindings DIsam and PicoIsam.
 */
public class KeyDesc {
	public static final int NPARTS = 8;

	public short k_flags;
	public short k_nparts;
	public KeyPart[] k_part = new KeyPart[NPARTS];

	public KeyDesc() {
	}
}
