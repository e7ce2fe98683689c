/*
 * Static lookups that pass RuntimeProperties values through; the version string joins the product
 * display name, the text DataBase Bridge build# and the short build number.
 */
package com.veltera.easydb;

import com.veltera.rts.RuntimeProperties;

/**
 * Name, build and copyright of the DataBase Bridge, as the generator prints them and writes
 * them into the head of each generated module.
 */
public class EdbiIsProperties {

	public static String getProductCopyright() {
		return RuntimeProperties.getProductCopyright();
	}

	public static String getFullVersionNumber() {
		return RuntimeProperties.getProductDisplayName() + " DataBase Bridge build#"
				+ RuntimeProperties.getShortBuildNumber();
	}
}
