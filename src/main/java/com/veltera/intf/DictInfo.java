/*
 * A mutable holder with public fields that the native isindexinfo calls write into.
 */
package com.veltera.intf;

/**
 * What a C-ISAM style isindexinfo call tells of a file (struct dictinfo): the number of keys, the
 * record size and the number of records. Filled by the native ISAM bindings DIsam and PicoIsam.
 */
public class DictInfo {
	public short di_nkeys;
	public short di_recsize;
	public long di_nrecords;

	public DictInfo() {
	}
}
