/*
 * Gathers license status lines for display. doCheck first fills the runtime-dependent candidate
 * slots. It then runs check once with no path, for the default configuration, and once for each
 * existing candidate file; files are deduplicated by canonical path and kept in insertion order.
 * Each run loads a Config and formats its license info and expiry flag into one line. main shows
 * those lines in a Swing dialog and prints them to standard output if the dialog throws.
 */
package com.veltera.rts;

public class LicenseCheck {

    private final static String fileSep = Config.filesep;
    private static final String PREFIX="veltera.";
    private static final String PREFIX_ND="veltera";

    private static final String propFile = "veltera.properties";

    /**
     * Candidate property files. Slots 2 to 4 are filled by doCheck from the classpath resource,
     * the veltera.conf property and the VELTERA environment directory. The array is static, so
     * those slots keep their values across calls.
     */
    private static String list[] = {
	Config.systemDir + fileSep + propFile,
	java.lang.System.getProperty("user.home") + fileSep + propFile,
	null,
	null,
	null
    };

    public static void main(String argv[]) {

	String title="velteRa license info";

	java.awt.Image img
	    =java.awt.Toolkit.getDefaultToolkit().createImage(com.veltera.gui.client.swing.SwingErrorBox.class.getResource("veltera.png"));
	   
	java.util.ArrayList msgs=doCheck();
	
	// Index 0 is the default-configuration line, which stays unwrapped. Each per-file line after
	// it is put in parentheses, so "/x/veltera.properties: A/permanent" becomes
	// "(/x/veltera.properties: A/permanent)".
	for(int i=1; i<msgs.size(); i++) {
	    msgs.set(i, "("+(String)msgs.get(i)+")");
	}

	try {
	    javax.swing.JOptionPane.showMessageDialog(null,
	    msgs.toArray(),
	    title,
	    javax.swing.JOptionPane.INFORMATION_MESSAGE,
	    new javax.swing.ImageIcon(img));
	} catch (Exception ve) {
	    System.out.println(title);
	    System.out.println("");
	    for(int i=0; i<msgs.size(); i++) {
		System.out.println((String)msgs.get(i));
	    }
	}
    }

    public static java.util.ArrayList doCheck() {

	LicenseCheck l=new LicenseCheck();

	java.util.ArrayList result=new java.util.ArrayList();

	try {
	    ClassLoader loader=l.getClass().getClassLoader();
	    if (loader!=null) {
		java.net.URL u=loader.getResource(propFile);
		// If the resource is absent, getResource returns null. The resulting NullPointerException
		// is swallowed, and the slot keeps whatever an earlier call stored.
		list[2]=u.getPath();
	    }
	} catch (Exception e) { /* ignore */ }

	list[3]=System.getProperty(PREFIX+"conf");

	String confEnv;
	if ((confEnv=System.getenv(PREFIX_ND.toUpperCase()))!=null) {
	    list[4]=confEnv+fileSep+propFile;
	}

	StringBuffer sb=new StringBuffer();
	l.check(null, sb);
	result.add(sb.toString());

	// LinkedHashSet keeps the candidate order and drops a file that two slots reach, for example
	// the same file found both as the classpath resource and in the system directory.
	java.util.Set files = new java.util.LinkedHashSet();
	for (int i=0; i<list.length; i++) {
	    if (list[i]==null) continue;
	    final java.io.File f=new java.io.File(list[i]);
	    if (f.exists()) {
		try {
		    files.add(f.getCanonicalFile().getAbsolutePath());
		} catch (java.io.IOException e) {
		    files.add(f.getAbsolutePath());
		}
	    }
	}
	for (java.util.Iterator iter = files.iterator(); iter.hasNext();) {
	    final String path = (String) iter.next();
	    // The buffer is reused, so it is cleared before each file's line is built.
	    sb.delete(0, sb.length());
	    sb.append(path);
	    sb.append(": ");
	    l.check(path, sb);
	    result.add(sb.toString());
	}
	return result;

    }

    private LicenseCheck() { }

    /**
     * Temporarily points veltera.conf.only at path. The finally block restores or clears it even
     * when Config throws.
     */
    private void check(String path, StringBuffer sb) {

	String confOnlySave=System.getProperty(PREFIX+ "conf.only");
	try {
	    if (path!=null) {
		System.setProperty(PREFIX + "conf.only", path);
	    }
	    Config config=new Config();

	    // The last eight characters are split off as the suffix, so "ABC12345678" becomes
	    // "ABC/12345678" and the permanent marker becomes "/permanent". A value shorter than eight
	    // characters makes substring throw, and the catch then reports an invalid or missing
	    // license.
	    String ver=Config.getProperty(config, ".licinfo", "cracked version!");
	    if (ver.endsWith("99991231")) {
		// permanent
	        ver=ver.substring(0, ver.length()-8)+"/permanent";
	    } else {
		// last 8 characters hold the expiry date
	        ver=ver.substring(0, ver.length()-8)+"/"+ver.substring(ver.length()-8);
	    }
	    sb.append(ver);

	    // A missing .expired property defaults to "1", which goes through Config.isTrue just like
	    // a stored value.
	    String expd=Config.getProperty(config, ".expired", "1");
	    if (Config.isTrue(expd)) {
		sb.append("=> expired license");
	    }
	} catch (Throwable e) {
	    sb.append("=> invalid or missing license");
	} finally {
	    if (confOnlySave!=null) {
		System.setProperty(PREFIX + "conf.only", confOnlySave);
	    } else {
		System.clearProperty(PREFIX + "conf.only");
	    }
	}
    }

}
