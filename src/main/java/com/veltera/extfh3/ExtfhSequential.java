/*
 * Takes every behavior from this package's ExtfhRelative and overrides only the organization it
 * reports.
 */
package com.veltera.extfh3;

/**
 * Sequential file reached through EXTFH calls: a relative file access without keys, with
 * organization 1 in the FCD.
 */
public class ExtfhSequential extends ExtfhRelative {

	@Override
	protected int getOrganization() {
		return 1;
	}
}
