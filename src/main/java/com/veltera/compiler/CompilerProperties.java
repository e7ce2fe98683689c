/*
 * Reads product and version values from the com.veltera.compiler.compiler resource bundle, which
 * is loaded once when the class initializes, and builds the display version string from them. A
 * key missing from the bundle makes getString throw MissingResourceException. All numeric getters
 * except the maintenance one let NumberFormatException escape.
 */
package com.veltera.compiler;

import java.util.ResourceBundle;

public class CompilerProperties {
    private static final ResourceBundle rb = ResourceBundle.getBundle(
            "com.veltera.compiler.compiler");
    public static String getProductCopyright() {
        return rb.getString("product.copyright");
    }
    public static String getProductDisplayName() {
        return rb.getString("product.displayname");
    }
    public static int getVersionNumber() {
        String s = rb.getString("compiler.version.number");
        return Integer.parseInt(s);
    }
    public static int getReleaseNumber() {
        String s = rb.getString("compiler.release.number");
        return Integer.parseInt(s);
    }
    public static int getMaintenanceNumber() {
        String s = rb.getString("compiler.maintenance.number");
        int ret;
        try {
            ret = Integer.parseInt(s);
        } catch (NumberFormatException nfe) {
            ret = 999999;
        }
        return ret;
    }
    public static String getBuildNumber() {
        return rb.getString("compiler.build.number");
    }
    public static int getSpNumber() {
        String s = rb.getString("compiler.sp.number");
        return Integer.parseInt(s);
    }
    public static String getFullVersionNumber() {
        // If the build property equals the joined literal, a fixed build string is returned.
        // Otherwise version 3, release 1, SP 0 and build 42 give "<name> release 3 R1 build#42",
        // with " U<sp>" added only for a nonzero SP.
        if (getBuildNumber().equals("@BUILD" + "_NUMBER@")) {
            return " build#466-" + "20081009";
        } else {
            return (getProductDisplayName() + 
                    " release " +
                    getVersionNumber() + " R" +
                    getReleaseNumber() +
                    (getSpNumber() == 0 ? "" : " U" + getSpNumber()) +
                    " build#" + 
                    getBuildNumber());
        }
    }
}
