/*
 * A mutable holder of three short fields; KeyDesc keeps up to eight of them, one per key part.
 */
package com.veltera.intf;

/**
 * One part of a C-ISAM style key description (struct keypart): where it starts in the record,
 * its length and its type (0 characters). Filled by the native ISAM bindings DIsam and PicoIsam.
 */
public class KeyPart {
	public short kp_start;
	public short kp_leng;
	public short kp_type;

	public KeyPart() {
	}
}
