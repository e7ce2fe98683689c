/*
 * Launches a program named on the command line, or reports facts about the runtime and exits. main
 * turns the switches into local flags and system properties, applies a Swing look and feel, and
 * may hand off to a software updater. It then builds an argument list and reflectively calls the
 * static main(String[]) of the resolved class. With -d/-r or -joe a debugger or shell class is
 * launched in place of the program, and the program name is passed to it as an argument.
 */
package com.veltera.invoke;

import com.veltera.debugger.VelteraDebugger;
import com.veltera.gui.client.swing.SwingErrorBox;
import com.veltera.rts.CallLoader;
import com.veltera.rts.Config;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.LicenseCheck;
import com.veltera.rts.RuntimeProperties;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.swing.UIManager;

public class Isrun {

    /**
     * Exit codes: 0 after -help, -v and -license; 1 for command-line or config-file errors; 2 when
     * the target class, its main method or its execution fails.
     */
    public static void main(String[] argv) {
        boolean runWithDebugger = false;
        boolean runWithConfig = false;
        boolean runWithRemoteDebugger = false;
        boolean runWithCharva = false;
        boolean update = false;
        boolean isUtility = false;
        boolean joe = false;
		String prg = null;
		int prgIdx = -1;
        String configFile = null;
        // font handling
		int fontHandling = 0;
		// A veltera.font.handling of 1 turns system anti-aliased font settings on and 2 turns them
		// off. Any other value, or a non-numeric one (the parse error is swallowed and 0 is kept),
		// leaves the AWT default.
		try {
            fontHandling = Integer.parseInt(System.getProperty("veltera.font.handling", "0"));
        } catch (NumberFormatException e) {             
        }
		switch(fontHandling) {
			case 1 :
				System.setProperty("awt.useSystemAAFontSettings", "on");
				break;
			case 2 :
				System.setProperty("awt.useSystemAAFontSettings", "off");
				break;
			default :				
				break;
		}
        // The platform look and feel is the default; switches below may replace it. It is only
        // applied later, and only if swing.defaultlaf is not already set.
        String lookAndFeel = UIManager.getSystemLookAndFeelClassName();
        
        if (argv.length == 0) {
            SwingErrorBox.message("Usage", usage, true);
            System.exit(1);
        }

        try {
            // Most switches are recognised only before the program name (prg == null). Once the
            // name is found, later words fall through to the catch-all branch and are forwarded to
            // the program.
            for (int i = 0; i < argv.length; i++) {
                // Once -r has been seen, every later dash argument except -d is rejected, even
                // after the program name. So -r must come after the other switches, and its host
                // and port must not start with a dash.
                if (runWithRemoteDebugger && argv[i].startsWith("-") && !argv[i].equalsIgnoreCase("-d")) {
                    SwingErrorBox.message("Command line error: " + argv[i], usage, false);
                    System.exit(1);
                }
                else if (prg == null && (argv[i].equalsIgnoreCase("-c") || argv[i].equalsIgnoreCase("-conly")) && argv.length > i+1) {
                    if (runWithConfig) {
                        SwingErrorBox.message("Command line error: " + argv[i], usage, false);
                        System.exit(1);
                    }
                    runWithConfig = true;
                    // The pre-increment consumes the file name so the loop does not parse it
                    // again. argv[i-1] is then the switch itself, and it decides which property is
                    // set.
                    configFile = argv[++i];
                    File file = new File(configFile);
                    // The file must exist, be a regular file and be readable. Otherwise the error
                    // is shown and the process exits with 1 before any later switch is read.
                    if (!file.exists() || !file.isFile() || !file.canRead()) {
                        FileNotFoundException ex = new FileNotFoundException(configFile);
                        ErrorBox.show(ex);
                        System.exit(1);
                    } else if (argv[i-1].equalsIgnoreCase("-conly")) {
                        System.setProperty("veltera.conf.only", configFile);
					} else {
                        System.setProperty("veltera.conf", configFile);
					}
                }
                else if (argv[i].equalsIgnoreCase("--system") && prg == null) {
                    lookAndFeel = UIManager.getSystemLookAndFeelClassName();
                }
                else if (argv[i].equalsIgnoreCase("--metal") && prg == null) {
                    lookAndFeel = UIManager.getCrossPlatformLookAndFeelClassName();
                }
                else if (argv[i].equalsIgnoreCase("--motif") && prg == null) {
                    lookAndFeel = "com.sun.java.swing.plaf.motif.MotifLookAndFeel";
                }
				else if (argv[i].equalsIgnoreCase("--GTK") && prg == null) {
				    lookAndFeel = "com.sun.java.swing.plaf.gtk.GTKLookAndFeel";
				} 
                else if (argv[i].equalsIgnoreCase("--nimbus") && prg == null) {
                    // If no installed look and feel is named Nimbus, the platform one is kept.
                    lookAndFeel = UIManager.getSystemLookAndFeelClassName();
                    UIManager.LookAndFeelInfo[] lafs = UIManager.getInstalledLookAndFeels();
                    for (int lafIndex = 0; lafIndex < lafs.length; ++lafIndex) {
                        if ("Nimbus".equals(lafs[lafIndex].getName())) {
                            lookAndFeel = lafs[lafIndex].getClassName();
                            break;
                        }
                    }
                }
                else if (argv[i].equalsIgnoreCase("-joe") && prg == null) {
                    joe = true;
                }
                else if (argv[i].equalsIgnoreCase("-update") && prg == null) {
                    update = true;
                }
				else if (argv[i].equalsIgnoreCase("-noupdate") && prg == null) {
					update = false;
				}
                else if (argv[i].equalsIgnoreCase("-utility")) {
                    isUtility = true;
                }
                else if (argv[i].equalsIgnoreCase("-d") && prg == null) {
                    runWithDebugger = true;
                }
                else if (argv[i].equalsIgnoreCase("-r") && prg == null) {
                    // -r implies -d, so the remote case also passes every check made for the local
                    // debugger.
                    runWithRemoteDebugger = true;
                    runWithDebugger = true;
                }
                else if (argv[i].equalsIgnoreCase("-t") && prg == null) {
                    // for charva
                    System.setProperty("veltera.guifactory.class", "com.veltera.gui.client.charva.GuiFactoryImpl");
                    System.setProperty("charva.color", "1");
                    runWithCharva = true;
                }
                else if (argv[i].equalsIgnoreCase("-help") && prg == null) {
                    SwingErrorBox.message("Help", usage, true);
                    System.exit(0);
                }
                else if (argv[i].equalsIgnoreCase("-v") && prg == null) {
					SwingErrorBox.message(RuntimeProperties.getFullVersionNumber(), getFullVersion(), true);
                    System.exit(0);
                }
                else if (argv[i].equalsIgnoreCase("-license") && prg == null) {
                    licCheck();
                    System.exit(0);
                }
                else if (argv[i].equalsIgnoreCase("-info") && prg == null) {
                    // Takes the following word as the class name, or null if -info is last. info
                    // ends the process itself on its normal paths.
                    info(i + 1 < argv.length ? argv[i + 1] : null);
                    System.exit(0);
                }
                else if (argv[i] != null) {
                    // The first non-dash word marks the program. Under -r, prg becomes "-r" rather
                    // than the name. prgIdx records the position, and the forwarding loop below
                    // uses it to split switches from program arguments.
                    if (prg == null && !argv[i].startsWith("-")) {
                        if (runWithRemoteDebugger) {
                            prg = "-r";
                        }
                        else {
                            // The suffix is stripped in argv itself, so the forwarded copy is
                            // stripped too, e.g. "Hello.class" becomes "Hello".
                            if (argv[i].endsWith(".class")) {
                                argv[i] = argv[i].substring(0, argv[i].length() - 6);
						    }
						    prg = argv[i];
                        }
                        prgIdx = i;
                    }
                    // An unknown dash argument before the program name is an error unless a
                    // debugger run without -joe is selected. In that case it is kept and later
                    // forwarded to the debugger.
                    if (prg == null && argv[i].startsWith("-")) {
                        if (joe || !runWithDebugger) {
                            SwingErrorBox.message("Command line error: " + argv[i], usage, false);
                            System.exit(1);
                        }
                    }
                }
                else {
                    SwingErrorBox.message("Command line error: " + argv[i], usage, false);
                    System.exit(1);
                }
            }
        } 
        catch (Exception e) {
            SwingErrorBox.message("Command line error: " + e.getMessage(), e);
            System.exit(1);
        }
        // -joe cannot be combined with -d, -r, -t, -utility or -update.
        if (joe && (runWithDebugger || runWithCharva || isUtility || update)) {
        	SwingErrorBox.message("Command line error", usage, false);
        	System.exit(1);
        }
        
        if (runWithDebugger || runWithRemoteDebugger) {
        	Config.markNoVelteraRuntimeThread();
        }
        // Without a program name, only a remote-debugger run (which launches with "-r") or a -joe
        // run may continue.
        if (prg == null) {
            if (runWithRemoteDebugger) {
                prg = "-r";
            }
            else if (!joe) {
                SwingErrorBox.message("Command line error", usage, false);
                System.exit(1);
            } 
        }

        // If the chosen look and feel cannot be set, the platform one is tried; a second failure
        // is ignored and Swing keeps its default.
        if (System.getProperty("swing.defaultlaf") == null) {
            try {
                UIManager.setLookAndFeel(lookAndFeel);
            } 
            catch (Exception e) {
                // Forzo Look and Feel di default se non esiste
                lookAndFeel = UIManager.getSystemLookAndFeelClassName();
                try {
                    UIManager.setLookAndFeel(lookAndFeel);
                } 
                catch (Exception e1) {
                }
            }
        }

        try {
            // The updater receives the argv as already adjusted above. When it returns true, main
            // returns without launching anything. Updater exceptions are printed and the launch
            // goes ahead.
            if (update && Factory.launchSoftwareUpdater(null, Isrun.class.getName(), argv, false)) {
				return;
            }
        } 
        catch (Exception ex) {
            ex.printStackTrace();
        }
        String codePrefix = Config.getProperty("veltera.code_prefix", null);
        List args = new ArrayList();
        // A debugger run launches the debugger class; the user's program name reaches it through
        // args.
        if (runWithDebugger) {
            prg = "com.veltera.debugger.GraphDebugger";
        }
		// The shell gets the script name, if any, as its first argument. With no script, it starts
		// with an empty argument list.
		if (joe) {
			if (prg != null) {
				args.add(prg);
			}
			prg = "com.veltera.cobshell.CobShell";
		}
		// A local debugger gets -D options as its leading arguments: the look and feel, the config
		// file and, with -t, the charva settings.
		if (runWithDebugger && !runWithRemoteDebugger) {				
			args.add("-Dswing.defaultlaf=" + lookAndFeel); 
			if (configFile != null) {
				args.add("-Discobol.conf=" + configFile);
			}
            if (runWithCharva) {
                args.add("-Discobol.guifactory.class=com.veltera.gui.client.charva.GuiFactoryImpl");
                args.add("-Dcharva.color=1");
            }
		}
        // Before prgIdx, config switches are dropped with their values, and other switches are
        // forwarded only to a debugger, minus the UI and -d/-t ones. From prgIdx on, debuggers get
        // the name and everything after it, while a plain run gets only the words after the name.
        // Example: "-d -utility Foo a b" gives [-Dswing.defaultlaf=..., -utility, Foo, a, b]; "Foo
        // a b" gives [a, b]. With no program name, prgIdx stays -1 and every word is judged by the
        // second branch.
        for (int i=0; i<argv.length; ++i) {
            if (i < prgIdx) {
                if (argv[i].equalsIgnoreCase("-c") || argv[i].equalsIgnoreCase("-conly")) {
                    // Skips the config file name that follows the switch.
                    i++;
                }
                else if (!argv[i].equalsIgnoreCase("-d") &&
                        !argv[i].equalsIgnoreCase("-t") && 
                        !argv[i].equalsIgnoreCase("--system") &&  
                        !argv[i].equalsIgnoreCase("--metal") && 
                        !argv[i].equalsIgnoreCase("--motif") &&
                        !argv[i].equalsIgnoreCase("--nimbus") &&
                        !argv[i].equalsIgnoreCase("--GTK") && 
                        runWithDebugger) {
                    args.add(argv[i]);
                }
            } 
            else {
                if (runWithRemoteDebugger) {
                    if (argv[i].equalsIgnoreCase("-r") || (prgIdx >= 0 && prgIdx <= i)) {
                        args.add(argv[i]);
                    }
                }
                else if (runWithDebugger || (prgIdx >= 0 && prgIdx < i)) {
                    args.add(argv[i]);
                }
            }
        }

        try {
            // main must be public and static, since it is invoked with a null receiver. If the
            // target's main returns normally, this method simply returns.
            Class cl = loadClass(codePrefix, prg, isUtility);
            Method mt = cl.getMethod("main", new Class[] { String[].class });
            String[] ss = new String[args.size()];
            args.toArray(ss);
            mt.invoke(null, new Object[] { ss });
        } 
        catch (NoSuchMethodException e) {
            ErrorBox.show(e);
            System.exit(2);
        } 
        catch (ClassNotFoundException e) {
            SwingErrorBox.message("Cannot load program", "Cannot load program '" + prg + "'", false);
            System.exit(2);
        } 
        catch (InvocationTargetException e) {
            // The exception thrown inside the target's main is unwrapped so the user sees the real
            // cause.
            ErrorBox.show(e.getCause() != null ? e.getCause() : e);
            System.exit(2);
        } 
        catch (IllegalAccessException e) {
            ErrorBox.show(e);
            System.exit(2);
        }
    }

    private static final String eol = System.getProperty("line.separator", "\n");

    private static final String usage = "usage:" + eol
            + "<command> [--system | --metal | --motif | --GTK | --nimbus] [-utility] [-update] [-c conf-file | -conly conf-file] [-d run with debugger] [-t run for terminal] progname [arg1 [arg2] ...]"
            + eol
            + "<command> -joe [--system | --metal | --motif | --GTK | --nimbus] [-c conf-file | -conly conf-file] joescript [arg1 [arg2] ...]"
            + eol
            + "<command> -d run with debugger"
            + eol
            + "<command> [-d] -r [hostname portnumber] run with remote debugger"
            + eol
            + "<command> -v print version number"
            + eol
            + "<command> -info progname" 
            + eol
            + "<command> -license" 
            + eol
            + "<command> -help print usage";

    /**
     * Builds the -v text from veltera.licinfo. The last eight characters form the expiration
     * field, and one particular value is shown as None. The rest is split on "##" into company and
     * license ID, e.g. "X##Y" gives company X and ID Y.
     */
    private static String getFullVersion() {
        String infolic = Config.getProperty("veltera.licinfo", "Missing license!");
        String exdate = infolic.substring(infolic.length() - 8).equals("99991231") ? "None" : infolic.substring(infolic
                .length() - 8);

        String licid[] = infolic.substring(0, infolic.length() - 8).split("(##)");

        String Return = null;

		Return =  RuntimeProperties.getFullVersionNumber() + eol
			+ RuntimeProperties.getProductCopyright() + eol
		    + "Company : " + licid[0] + eol + "License ID: ";

        // With no "##" separator, the whole prefix is the company and the ID is reported as
        // missing.
        if (licid.length > 1)
            Return += licid[1] + eol;
        else
            Return += "Missing" + eol;

        Return += "Expiration Date: " + exdate + eol + " " + eol + "Java version: "
                + System.getProperty("java.version") + " " + System.getProperty("java.vendor") + eol + "Java home: "
                + System.getProperty("java.home");

        return Return;        
    }

    /**
     * A headless environment forces display mode 1; otherwise veltera.display_message is used,
     * with 0 when it is absent or unparsable. The first entry of the check result is the title,
     * and the remaining entries become the message, one per line.
     */
    public static void licCheck() {
        int dispMessage;
        if (GraphicsEnvironment.isHeadless())
            dispMessage = 1;
        else {
            try {
				dispMessage = Integer.parseInt(System.getProperty("veltera.display_message", "0"));
            } catch (Exception ex) {
                dispMessage = 0;
            }
        }
        List msgs = LicenseCheck.doCheck();
        String title = msgs.get(0).toString();
        StringBuffer msg = new StringBuffer();
        for (int i = 1; i < msgs.size(); i++) {
            msg.append(msgs.get(i).toString());
            msg.append(eol);
        }
        SwingErrorBox.message(title, msg.toString(), "Information", "Inform.gif", dispMessage);
    }

    /**
     * Loads the named class, creates an instance with its no-argument constructor and prints its
     * build numbers and compile flags to standard output. The process exits with 0 after a report,
     * or with 2 when no name was given.
     */
    public static void info(String prg) {
        String codePrefix = Config.getProperty("veltera.code_prefix", null);
        if (prg != null) {
            try {
            	String fileName;
                if (prg.endsWith(".class")) {
                	fileName = prg;
                	prg = prg.substring(0, prg.length() - 6);
                }
                else {
                	fileName = prg + ".class";
                }
                Class clazz = loadClass(codePrefix, prg, false);
                Object obj = clazz.newInstance();
                // From here on prg holds the path of the resolved class file, so the messages
                // below report that path. The file is the resolved class's, whatever case or
                // package the name was given in.
                fileName = clazz.getName().substring(clazz.getName().lastIndexOf('.') + 1) + ".class";
                // prg is replaced here, so messages printed before this line report the name as
                // given, and messages printed after it report the resolved class file's path.
                prg = clazz.getResource(fileName).getFile();
                if (obj instanceof VelteraClass) {
                    VelteraClass ic = (VelteraClass) obj;
                    int requiredVersion = ic.velteraRequired();
                    System.out.println(prg + ": compiled with velteRa build #" + ic.velteraVersion()
							+ ", minimum required #" + requiredVersion
                            + (obj instanceof VelteraDebugger ? ", debug " : ""));
                    try {
                    	// getField throws when the field is absent, and the empty catch then just
                    	// omits the flags line. Printing starts at index 1, so element 0 is never
                    	// shown.
                    	Field cf = obj.getClass().getField("$comp_flags$");
                    	String[] v;
                    	if (cf != null && (v = (String[]) cf.get(obj)) != null) {
                    		System.out.print("Compile flags:");
                    		for (int j=1; j<v.length; ++j) {
                    			System.out.print(" ");
                    			System.out.print(v[j]);
                    		}
                    		System.out.println("");
                    	}
                    } catch (Exception ex) {}
                } 
                else {
                    System.out.println(prg + ": Unknown file type");
                }
            } 
            catch (ClassNotFoundException e) {
                System.out.println(prg + ": Unknown file type");
            } 
            catch (InstantiationException e) {
                System.out.println(prg + ": Unknown file type");
            } 
            catch (IllegalAccessException e) {
                System.out.println(prg + ": Unknown file type");
            } 
            catch (NoSuchMethodError e) {
                System.out.println(prg + ": java OBJECTs");
            }
            System.exit(0);
        } 
        else {
            System.out.println("usage: isrun -info CLASS_NAME[.class]");
            System.exit(2);
        }
    }
    /**
     * Any failure, not only ClassNotFoundException, triggers one retry with the name rewritten by
     * Factory.prepareCallName. If the retry fails too, its exception reaches the caller.
     */
    private static Class loadClass(String codePrefix, String progName, boolean isUtility)
    throws ClassNotFoundException {
        try {
        	return loadClass0(codePrefix, progName, isUtility);
        } catch (Throwable ex) {
        	return loadClass0(codePrefix, Factory.prepareCallName(progName), isUtility);
        }
    }
    
    /**
     * Unqualified names go through the CallLoader for a non-empty codePrefix, e.g. "Foo"; dotted
     * names such as "pkg.Foo" go through Factory.classForName. A utility name always gains a
     * package prefix, so it never takes the CallLoader route.
     */
    private static Class loadClass0(String codePrefix, String progName, boolean isUtility)
    throws ClassNotFoundException {
    	if (isUtility) {
    		// Utility programs are looked up only under com.veltera.lib.
    		progName = "com.veltera.lib." + progName;
    	}
    	if (progName.indexOf('.') < 0 && codePrefix != null && codePrefix.length() > 0) {
    		return CallLoader.getInstance(codePrefix).loadClass(progName);
    	}
    	return Factory.classForName(progName);
    }
}
