/*
 * Inherits every handler call of ExtfhRelative; only the organization written at open differs.
 */
package com.veltera.extfh;

/**
 * Line sequential file reached through EXTFH calls, with organization 0 in the FCD.
 */
public class ExtfhLineSequential extends ExtfhRelative {

	@Override
	protected int getOrganization() {
		return 0;
	}
}
