/*
 * Runs one application-server client session on its own thread group. run() creates the ClientInfo
 * and GUI factory, applies the authentication level and registers the thread with AppServerImpl.
 * It then does one of three things: handles an ASA$ administrative command (info, kill, debug),
 * runs the requested program in-process through runProgram, or, in multitasking mode, launches a
 * separate JVM running MultitaskingServerHandler and waits for it. runProgram resolves aliases and
 * config files, checks and loads the program class, and calls it repeatedly until a stop or error,
 * firing the AppServerImpl hook on entry and exit. shutdown() interrupts and optionally stops the
 * group's threads, then closes the session.
 */
package com.veltera.as;

import com.veltera.gui.AppFactory;
import com.veltera.gui.AppFactoryMultitasking;
import com.veltera.gui.GuiFactory;
import com.veltera.logger.LoggerFactory;
import com.veltera.rmi.RemoteRegistry;
import com.veltera.rpc.messageserver.common.Session;
import com.veltera.rts.CallLoader;
import com.veltera.rts.CommunicationException;
import com.veltera.rts.Config;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.OSValidator;
import com.veltera.rts.RuntimeEnvironmentType;
import com.veltera.rts.StopRunException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * Serves one client connection. The constructor gives it a fresh AsThreadGroup, so shutdown can
 * enumerate and stop every thread the program creates.
 */
public class ClientThread extends AbstractClientThread {
    /**
     * Shared by all client threads; run() fills it from the configuration the first time it finds
     * it still null.
     */
    public static String AUTH_FILE = null; // ".as.password_file"

    /**
     * Values of "veltera.as.authentication", which defaults to AUTH_ADMINONLY. With AUTH_NONE
     * there is no login at all. AUTH_ADMINONLY requires a login only for ASA$ commands and
     * utilities, and then only user id 0 is admitted. AUTH_ALL also requires a login for ordinary
     * programs, with any user id accepted.
     */
    public static final int AUTH_NONE = 0;
    public static final int AUTH_ADMINONLY = 1;
    public static final int AUTH_ALL = 2;

    /**
     * Default compression level passed to RemoteRegistry when "veltera.gui.cscompress" is not
     * configured.
     */
    static final int NO_COMPRESS = 0;

    /**
     * Prepended to utility program names before loading. runProgram strips it again for web
     * clients, and loadClass never sends names carrying it to the code-prefix loader.
     */
    private static final String COBLIB_PFX = "com.veltera.lib.";

    private AppFactory af;
    private String prog;
    private String[] args;
    /**
     * Space-prefixed concatenation of the arguments built by the constructor; for arguments
     * {"A","B"} it holds " A B". It is used only in log and exit messages.
     */
    private String arglog = "";
    /**
     * Indices read by this class: 0 is a config file for loadProperties, 1 a user name, 3 the
     * debug flag, 4 the utility flag and 5 the web-client flag. Flags count only when the entry is
     * exactly "true".
     */
    private final String[] clData;
    private ClientInfo clInfo;
    private Session session;
    /**
     * Volatile so that the unsynchronized early test in shutdown sees a value set by another
     * thread; it is tested again inside the lock.
     */
    private volatile boolean stopped;
    /**
     * Cleared just before the multitasking branch closes its session. While it is false, a
     * shutdown call only sets it back to true and returns; a later call performs the real
     * shutdown.
     */
    private boolean stopEnabled = true;
    private Process process;
    /**
     * Stays empty for ordinary clients; web clients get "$n$" from webClientId, so the third web
     * client gets "$3$".
     */
    private String univoqueId = "";

    /**
     * Static counter shared by all client threads; it is incremented before use, so numbering
     * starts at 1.
     */
    private static int webClientId = 0;

    ClientThread(Session sess, AppFactory af, String prog, String host,
			int port, String[] a, String[] clData) {
		// AppServerImpl identifies this client by the session id, which the parent class receives
		// as the id.
		super(new AsThreadGroup(sess), sess.getSessionId(), host, port);
		this.session = sess;
		// A daemon thread group is destroyed automatically once its last thread ends, so finished
		// clients leave no empty groups behind.
		getThreadGroup().setDaemon(true);

		this.af = af;
		this.prog = prog;
		this.args = a;
		this.clData = clData;
		if (a != null && a.length > 0) {
		    for (int i = 0; i < a.length; i++) {
				arglog += " " + a[i];
		    }
		}
    }
    
    /**
     * clInfo is created only in run(), so this must not be called before run() starts. The start
     * program is refreshed because run() may rename prog after creating clInfo, as with
     * ASA$DEBUG_AUTO.
     */
    public ClientInfo getClientInfo(){
    	clInfo.setStartProgram(prog);
        return clInfo;
    }
    
    /**
     * Publishes the client's identity, program, arguments and host as "veltera.as.info.*"
     * properties, together with the server command line, so the hook program can read them. The
     * user id is turned into a string by concatenating it with an empty string.
     */
    private static void environment(ClientInfo clInfo){
    	Config.setProperty("veltera.as.info.userid",""+ clInfo.getUserId());
    	Config.setProperty("veltera.as.info.username",clInfo.getUserName());
    	Config.setProperty("veltera.as.info.program",clInfo.getStartProgram());
    	Config.setProperty("veltera.as.info.arguments",clInfo.getArgLog());
    	Config.setProperty("veltera.as.info.host",clInfo.getHostAddress());
    	Config.setProperty("veltera.as.info.as_command_line",AppServerImpl.commandLine);
    }

    /**
     * Runs the hook with "veltera.as.info.entering" set to "0". Locking on the hook stops two
     * clients from interleaving the flag setting and the call. Hook failures are only logged, so
     * they never abort the client's exit.
     */
    private static void exitProgram(ClientInfo clInfo){    	
    	if( AppServerImpl.hook != null ){
    		synchronized(AppServerImpl.hook) {
    			environment(clInfo);
    			Config.setProperty("veltera.as.info.entering","0");
	    		try {
	    			AppServerImpl.hook.call(null);
	    		} catch (Exception ex) {
	                Logger log = AppServerImpl.getLogger();
	                log.warning( "Exit hook failed: "  + ex);
	    		}
    		}
    	}
    }
    /**
     * Counterpart of exitProgram with the entering flag "1". Unlike exitProgram, it publishes the
     * environment even when no hook is installed.
     */
    private static void enterProgram(ClientInfo clInfo){
    	environment(clInfo);
    	if( AppServerImpl.hook != null ){
    		synchronized(AppServerImpl.hook) {
	    		Config.setProperty("veltera.as.info.entering","1");
	    		try {
	    			AppServerImpl.hook.call(null);
	    		} catch (Exception ex) {
	                Logger log = AppServerImpl.getLogger();
	                log.warning( "Entering hook failed: "  + ex);
	    		}
    		}
    	}
    }
    /**
     * Builds a one-line summary such as "UserId 0, User=x, prog=P ( A B), clienthost=h"; the
     * parentheses wrap arglog, which starts with its own space.
     */
    public String info(String eol) {
        String Return = "UserId " + clInfo.getUserId() + ", ";
        Return += "User="+clInfo.getUserName()+", ";
        Return += "prog="+prog + " (" + arglog + ")";
    
        Return += ", clienthost="+hostaddress;
        return Return;
    }

	/**
	 * Accepts only names that are a single Java identifier, such as "PAY$1"; "", "../x" and "a.b"
	 * are all rejected. This keeps dots and path separators out of the class name that is loaded.
	 * The loop checks the characters from the last one back to index 1, and index 0 is tested
	 * separately.
	 */
	private static boolean isAllowedName(String prg) {
        int len = prg.length();
        if (len > 0 && Character.isJavaIdentifierStart(prg.charAt(0))) {
			for (int i = len - 1; i > 0; i--) {
				if (!Character.isJavaIdentifierPart(prg.charAt(i))) {
					return false;
				}
			}
		} else {
            return false;
        }
        return true;
    }

	@Override
    public void run() {
        UserData ud = null;
        boolean added = false;
        boolean closeCurrentConnection = false;
        Logger log = AppServerImpl.getLogger();
        // Stores ClientInfo in VelteraSystem so code running for this client can look it up by
        // class. The field is assigned in the same expression.
        VelteraSystem.set(ClientInfo.class, 
        		clInfo=new ClientInfo(hostaddress, id, prog, clData, arglog));
        if (AUTH_FILE == null) {
            AUTH_FILE = Config.getProperty(".as.password_file","password.properties");
        }
        int auth = Config.getProperty("veltera.as.authentication",AUTH_ADMINONLY);
        GuiFactory gf = null;
        VelteraSystem.set(AppFactory.class, af);
        boolean noexit = false;
        // The user name sent by the client becomes ".user.name" before any program runs.
        if (clData != null && clData.length > 1 && clData[1] != null) {
            Config.setProperty(".user.name", clData[1]);
        }
        try {
            // If the GUI factory cannot be created, the thread ends before it is registered with
            // AppServerImpl, so no cleanUp is needed on this path.
            gf = af.newGuiFactory();
			noexit = af.getNoexit();
            VelteraSystem.set(GuiFactory.class,gf);
            String[][] isconfig = af.getIsconfig();
            if (isconfig != null) {
				int lenisconfig = isconfig.length;
				for (int i = 0; i < lenisconfig; i++) {
					// Each pair becomes a property with a "veltera." prefix; the pair
					// {"gui.x","1"} sets "veltera.gui.x" to "1".
					Config.setProperty("veltera." + isconfig[i][0], isconfig[i][1]);
				}
			}
        } catch(IOException _re) {
            log.severe("Cannot create GuiFactory");
            try {
                af.exit("Cannot create GuiFactory");
            } catch(IOException ex) {
                log.info("Exception " + ex + ", prog '" + prog + "'");
            }
            return;
        }

        boolean isUtility = clData.length>4 && "true".equals(clData[4]);
        boolean webClient = clData.length>5 && "true".equals(clData[5]);
        clInfo.setWebClient(webClient);
        if (webClient) {
            univoqueId = "$"+(++webClientId)+"$";
        }
        // Administrative commands and utilities run with empty mandatory and prohibited
        // compile-flag lists.
        if (prog.startsWith("ASA$") || isUtility) {
            Config.setProperty("veltera.runtime.compile_flags.mandatory", "");
            Config.setProperty("veltera.runtime.compile_flags.prohibited", "");
            // ASA$DEBUG_AUTO skips login, is handled as ASA$DEBUG, and asks stopDebugListener to
            // close the current connection.
            if ("ASA$DEBUG_AUTO".equals(prog)) { // automatic debug
                prog = "ASA$DEBUG";
                closeCurrentConnection = true;
            } else if (auth != AUTH_NONE) {
                Login l = new Login();
                try {
                    ud = l.login(AUTH_FILE);
                } catch(IOException _ex) {
                    log.severe("" + _ex);
                }
                if (ud == null) {
                    try {
                        gf.exit("login failed" + prog + " (" + arglog + ")");
                    } catch(IOException _re) {
                        log.info("Exception " + _re + ", prog '" + prog + "'");
                    }
		            AppServerImpl.cleanUp(id, log);
                    return;
                }
		        clInfo.setUserId(ud.id);
		        clInfo.setUserName(ud.name);
                log.info("user=["+ud.name+"],id="+ud.id);
                if (ud.id != 0) {
                    try {
                        gf.exit("Operation not permitted "
                                + prog + " (" + arglog + ")");
                    } catch(IOException _re) {
                        log.info("Exception " + _re + ", prog '" + prog + "'");
                    }
		            AppServerImpl.cleanUp(id, log);
                    return;
                }
            }
			// Registration comes before any command runs. If it fails, the error is shown and the
			// client closed through exit(AppFactory, Throwable).
			try {
                AppServerImpl.add(id, this);
                added = true;
            } catch(VelteraRuntimeException _re) {
                log.info(_re.getMessage());
                exit(af, _re);
                return;
            }
            if ("ASA$INFO".equals(prog)) {
                AppServerImpl.info();
                exit(gf, log);
                return;
            } else if ("ASA$KILL".equals(prog)) {
				if (args != null && args.length > 0)  {
				    for (int i = 0; i < args.length; i++) {
                        try {
							int k = Integer.parseInt(args[i]);
							Thread.currentThread().setName("KILL-thread");
                            AppServerImpl.kill(k, 252);
                        } catch(NumberFormatException _ex) {
							if (args[i].equalsIgnoreCase("AS")) {
                                AppServerImpl.stop(252);
                            }
                        }
                    }
                }
                exit(gf, log);
                return;
            } else if ("ASA$DEBUG".equals(prog)) {
                // The debug listener is controlled only when multitasking is 0 or less; otherwise
                // the client is answered with "2" and released.
                if (Config.getProperty("veltera.as.multitasking", 0) <= 0) {
                    Config.setProperty("veltera.exception.message", "2");
                    if (args != null && args.length > 0)  {
                        // Arguments are "start [rundebug] [port] [true|false]". A value that does
                        // not parse falls back to the matching configuration property, so "start x
                        // 7000" uses the configured rundebug with port 7000. Missing values keep
                        // the defaults 1, 9999 and true.
                        if (args[0].equalsIgnoreCase("start")) {
                            int rundebug = 1;
                            if (args.length > 1) {
                                try {
                                    rundebug = Integer.parseInt(args[1]);
                                } catch (NumberFormatException ex) {
                                    rundebug = Config.getProperty("veltera.rundebug", rundebug);
                                }
                            }
                            int debugport = 9999;
							if (args.length > 2) {
                                try {
                                    debugport = Integer.parseInt(args[2]);
                                } catch (NumberFormatException ex) {
                                    debugport = Config.getProperty("veltera.debug.port", debugport);
                                }
                            }
                            boolean redirectStreams = true;
                            if (args.length > 3) {
                                if (args[3].equalsIgnoreCase("true")) {
                                    redirectStreams = true;
                                } else if (args[3].equalsIgnoreCase("false")) {
                                    redirectStreams = false;
                                } else {
                                    redirectStreams = Config.getProperty("veltera.redirect_streams", redirectStreams);
                                }
                            }
                            Config.startDebugListener(rundebug, debugport, redirectStreams);
                        } else if (args[0].equalsIgnoreCase("stop")) {
                            Config.stopDebugListener(closeCurrentConnection);
                        }
                    }
                    exit(gf, log);
                } else {
                    try {
                        gf.exit("2");
                    } catch(IOException _re) {
                        log.info("Exception " + _re + ", prog '" + prog + "'");
                    }
                    AppServerImpl.cleanUp(id, log);
                }
                // Every ASA$DEBUG path returns here, so admin commands never reach program
                // execution.
                return;
            }
        } else if (auth == AUTH_ALL) {
            Login l = new Login();
            try {
                ud = l.login(AUTH_FILE);
            } catch(Exception _ex) {
                log.severe("" + _ex);
                try {
                    gf.exit("" + _ex);
                } catch(IOException _re) {
                    log.info("Exception " + _re + ", prog '" + prog + "'");
                }
            }
            if (ud == null) {
                try {
                    gf.exit("login failed");
                } catch(IOException _re) {
                    log.info("Exception " + _re + ", prog '" + prog + "'");
                }
                return;
            }
            clInfo.setUserId(ud.id);
            clInfo.setUserName(ud.name);
            log.info("user=["+ud.name+"],id="+ud.id);
        }
        // Admin commands and utilities were already registered above; every other client is
        // registered here.
        if (!added) {
			try {
                AppServerImpl.add(id, this);
                added = true;
            } catch(VelteraRuntimeException _re) {
				log.info(_re.getMessage());
                exit(af, _re);
                return;
            }
        }
		// The client flags itself for debugging with clData[3].
		boolean debug = clData != null && clData.length > 3 && "true".equals(clData[3]);
        int mtskValue = Config.getProperty("veltera.as.multitasking", 0);
		// Runs in-process unless multitasking is 1, or 2 with the debug flag, and the factory
		// supports multitasking. ASA$, AS$ and utility programs always run in-process. For
		// example, multitasking 2 with clData[3] "false" runs in-process.
		if (   (mtskValue != 1) && (mtskValue != 2 || !debug)
		    || !( af instanceof AppFactoryMultitasking)
            || prog.startsWith("ASA$")
			|| prog.startsWith("AS$")
            || isUtility) {
            runProgram(log, af, gf, clInfo, args, getRemotePort(), id, noexit, isUtility, webClient);
		} else {
            try {
                // Properties and config files are loaded in this parent JVM too, before the child
                // is launched.
                loadProperties(log, gf, prog, clData);
				// The returned port is passed to the child as "-port" so it can reach the client.
				int clientPort = ( (AppFactoryMultitasking)af).handleMultitasking();
				// Disarms the next shutdown before closeSession, so this thread keeps waiting for
				// the child process.
				stopEnabled = false;
				session.closeSession();
				String separator = System.getProperty("file.separator");
				String classpath = System.getProperty("java.class.path");
				String path = System.getProperty("java.home")
						+ separator + "bin" + separator + "java";
				List argList = new ArrayList();
				argList.add( path);
				if (classpath != null && classpath.length() > 0) {
					argList.add("-cp");
					argList.add(classpath);
				}
				// Keep jvm arguments
				argList.addAll( Factory.getJVMArguments());
				argList.add( MultitaskingServerHandler.class.getName());				
				argList.add( prog);
				argList.add("-host");
				argList.add( getRemoteHost());
				argList.add("-port");
				argList.add( String.valueOf( clientPort));
				argList.add("-tid");
				argList.add( Integer.toString( id));
				// A logged-in name takes precedence over the name sent by the client, and "-uid"
				// is added only after a login.
				String uname = null;
				if (ud != null) {
					argList.add("-uid");
					argList.add(Integer.toString( ud.id));
					uname = ud.name;
				} else if (clData != null && clData.length > 1) {
					uname = clData[1];
				}
				if (uname != null) {
					argList.add("-uname");
					argList.add( uname);
				}
				boolean isWin = OSValidator.isWindows();
				if (clData != null && clData.length > 0) {
                    for (int i = 0; i < clData.length; i++) {
						argList.add("-cldata");
						// On Windows each value is wrapped in quotes so that values with spaces
						// arrive as one argument.
						if (isWin) {
							argList.add("\"" + clData[i] + "\"");
						} else {
							argList.add( clData[i]);
						}
                    }
                }
				for (int i = 0; i < args.length; i++) {
					argList.add("-arg");
					if (isWin) {
						argList.add("\"" + args[i] +"\"");
					} else {
						argList.add(args[i]);
					}
				}
				if (noexit) {
					argList.add("-noexit");
				}
				if (webClient) {
					argList.add("-web");
				}
				// add veltera.conf
				if (AppServerImpl.confOption != null) {
					argList.add( AppServerImpl.confOption[0]);
					argList.add( AppServerImpl.confOption[1]);
				}
				String[] ss = new String[argList.size()];
				argList.toArray(ss);

				ProcessBuilder processBuilder =
						new ProcessBuilder(ss);
				// Launches the child JVM with MultitaskingServerHandler as its main class.
				process = processBuilder.start();
				// Copy the child's stdout and stderr to our stdout.
				class StreamDrainer extends Thread {
					InputStream in;
					
					StreamDrainer( InputStream in) {
						this.in = in;
					}
					public void run() {
						try {
							BufferedReader r =
									new BufferedReader( new InputStreamReader( in));
							for( String s = r.readLine(); s != null; s = r.readLine()) {
								System.out.println( s);
							}
							r.close();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						
					}
				}
				new StreamDrainer( process.getInputStream()).start();
				new StreamDrainer( process.getErrorStream()).start();
								
				try {
					// Blocks this client thread for the child's whole lifetime; if the thread is
					// interrupted, for instance by shutdown, the child is destroyed.
					process.waitFor();
				} catch( InterruptedException e) {
					process.destroy();
				}
            } catch (IOException e) {
                e.printStackTrace();
                log.info("Exception " + e);
            } finally {
				// Runs even after an IOException, so the registration is always released in the
				// multitasking branch.
				AppServerImpl.cleanUp(id, log);
			}
        }
    }
    
    /**
     * Null unless the multitasking branch started a child process.
     */
    protected Process getProcess() {
    	return process;
    }

	/**
	 * Returns the program name to run, which may differ from prog. With "veltera.as.use_aliases",
	 * "veltera.as.alias.pay" set to "PAYMAIN,pay.conf" gives PAYMAIN and loads pay.conf; a value
	 * without a comma only renames the program. Without aliases, a non-empty clData[0] is loaded
	 * as a config file. When lookup or loading fails, the GUI is told to exit but the name is
	 * still returned.
	 */
	static String loadProperties( Logger log, GuiFactory gf, String prog, String[] clData) {
		if (Config.getProperty("veltera.as.use_aliases", false)) {
			String alias = Config.getProperty("veltera.as.alias." + prog.toLowerCase(),
											  null);
			if (alias == null) {
				log.severe( "Alias name not found:'" + prog.toLowerCase() + "'");
				try {
					gf.exit( "Alias name not found:'" + prog.toLowerCase() + "'");
				} catch(IOException _re) {
					log.info("Exception " + _re + ", prog '" + prog + "'");
				}
                return prog;
			}
			int comma = alias.indexOf(',');
			if (comma >= 0) {
				prog = alias.substring(0, comma);
				try {
					Config.loadProperties(alias.substring(comma+1), true);
				} catch(IOException _re) {
                    String msg = "Cannot load conf file: " + alias.substring(comma+1)
                                + ", " + _re.getMessage();
	                log.info(msg);
                    ErrorBox.showError("Cannot load conf file", msg);
					try {
						gf.exit(msg);
					} catch (IOException _ex) {
						log.info("Exception " + _ex);
					}
                    return prog;
				}
			} else {
				prog = alias;
			}
		} else if (clData != null && clData.length > 0  && clData[0] != null &&
				  clData[0].length() > 0) {
			try {
				Config.loadProperties(clData[0], false);
			} catch(IOException _re) {
				String msg = "Cannot load conf file: " + clData[0]
							+ ", " + _re.getMessage();
				log.info(msg);
				ErrorBox.showError("Cannot load conf file",msg);
				try {
					gf.exit();
				} catch (IOException _ex) {
					log.info("Exception " + _ex);
				}
				return prog;
			}
        }
        return prog;
    }


    /**
     * Static, so it can run without a ClientThread. A negative id means there is no registration,
     * and cleanUp is then skipped.
     */
    static void runProgram(Logger log, 
    						AppFactory af, 
    						GuiFactory gf, 
    						ClientInfo clInfo,
    						String[] args, 
    						int remotePort, 
    						int id, 
    						boolean noexit,
    						boolean isUtility,
                            boolean webClient) {
        String prog = clInfo.getStartProgram();
        String arglog = clInfo.getArgLog();
        String[] clData = clInfo.getClData();
        String remoteHost = clInfo.getHostAddress();

        // Alias resolution comes first, so the name check below sees the resolved name, before any
        // utility prefix is added.
        prog = loadProperties( log, gf, prog, clData);

        Class cls = null;
		String cp = Config.getProperty("veltera.code_prefix",null);
        try {
            if (!isAllowedName(prog)) {
                log.severe("Path is not allowed: '" + prog + "'");
                af.exit("Path is not allowed: '" + prog + "'");
		        if (id>=0) {
		            AppServerImpl.cleanUp(id, log);
		        }
                return;
            }
            // Utility programs are loaded from the library package.
            cls = loadClass(cp, isUtility ? (COBLIB_PFX + prog) : prog);
        } catch(ClassNotFoundException e) {
            try {
                log.severe("Cannot load program '" + prog + "'");
                af.exit("Cannot load program '" + prog + "'");
            } catch(IOException _re) {
                log.info("Exception " + _re + ", prog '" + prog + "'");
            }
	        if (id>=0) {
	            AppServerImpl.cleanUp(id, log);
	        }
            return;
        } catch(Throwable _h) {
            // The error is logged first; for a VelteraRuntimeException wrapped one level deep, the
            // client is shown that cause instead of the wrapper.
            Throwable e = _h;
            try {
                log.severe("Error loading '" + prog + "': " + e);
                if (e.getCause() instanceof VelteraRuntimeException) {
					e = e.getCause();
				}
                af.exit("Error loading '" + prog + "', " + e);
            } catch(IOException _re) {
                log.info("Exception " + _re + ", prog '" + prog + "'");
            }
	        if (id>=0) {
	            AppServerImpl.cleanUp(id, log);
	        }
            return;
        }
        VelteraCall pc = null;
        // Only VelteraCall subclasses can be run; any other class gets a "not a COBOL program"
        // exit.
        if (VelteraCall.class.isAssignableFrom(cls)) {
            if (webClient) {
                try {
                    String className = cls.getName();
                    if (isUtility) {
                        // Web clients register the class under the name without the library
                        // prefix, so a utility is known by its short name.
                        className = className.substring(COBLIB_PFX.length());
                    }
                    RuntimeEnvironmentType.cl(cls, className);
                } catch( Throwable t) {
                    try {
                        af.exit( t.toString());
                    } catch( Throwable e) {}
                    if (id>=0) {
                        AppServerImpl.cleanUp(id, log);
                    }
                    return;
                }
                RuntimeEnvironmentType.WEB_THIN_CLIENT.set();
            } else {
                RuntimeEnvironmentType.THIN_CLIENT.set();
            }
            try {
                pc = (VelteraCall)cls.newInstance();
            } catch(Exception e) {
                try {
                    log.severe("Cannot load program '" + prog + "'");
                    af.exit("Cannot load program '" + prog + "'");
                } catch(IOException _re) {
                    log.info("Exception " + _re + ", prog '" + prog + "'");
                }
    	        if (id>=0) {
    	            AppServerImpl.cleanUp(id, log);
    	        }
                return;
            }
            try {
                // The arguments become the call linkage only when setCommandLineArgs returns true;
                // otherwise the program is called with null.
                Object[] linkage = Factory.setCommandLineArgs(pc, args) ? args : null;
                com.veltera.logger.Logger traceLog = LoggerFactory.get(LoggerFactory.TR_C_STACK);
                com.veltera.logger.Logger problemLog = LoggerFactory.get(64);
                com.veltera.logger.Logger rpcCallLog = LoggerFactory.get(128);
                RemoteRegistry.setProblemLogger(id, problemLog);
                RemoteRegistry.setRpcCallLogger(id, rpcCallLog);
                // Compression for this id defaults to none, with a minimum size of 32*1024, which
                // is 32768 bytes.
                RemoteRegistry.setCompressLevel( id, Config.getProperty("veltera.gui.cscompress",NO_COMPRESS));
				RemoteRegistry.setMinSizeCompress(id, Config.getProperty("veltera.gui.csminsizecompress", 32*1024));
                if (problemLog != null) {
                    problemLog.info(ClientThread.class.getName()
                        + ": accepted client connection from " + remoteHost
                        + " on port " + remotePort);
                }
                // The entry hook runs once before the first program, and exitProgram in the
                // finally block runs once after the last.
                enterProgram(clInfo);
                // Each pass pushes the program onto the active calls and calls it. A
                // NewRunUnitException pops it, switches to the new program and linkage, and loops
                // again. A normal return is turned into StopRunException(0), which the catch below
                // reports to the client as exit code "0".
                for (;;) {
                    log.info( "Starting [" + id + "] " +prog+ " (" +arglog+ ")," + Thread.currentThread());
                    pc = Factory.activeCallsPush(pc, args);
                    try
                    {
                    if (traceLog != null) {
                        traceLog.info("ENTER PROGRAM '" + prog + "' {");
                    }
                    pc.call(linkage);
                    }
                    catch(NewRunUnitException sre)
                    {
                    	log.info("End program  [" + prog + "]");
                        Factory.activeCallsPop();
	                    pc = sre.call;
                        linkage = sre.argv;
		                // prog changes before the finally block runs, so the EXIT trace line names
		                // the program that runs next.
		                prog = pc.getClass().getName();
		                continue;
	                }
                    finally
                    {
                    	if (traceLog != null) {
                            traceLog.info("EXIT PROGRAM '" + prog + "' }");
                        }
                    }
                    log.info("End program  [" + prog + "], implicit STOP RUN");
                    throw new StopRunException(0);
                }
            } catch(StopRunException sre) {
                log.info("StopRunException exit code=" + sre.getExitCode());
                try {
		            af.exit("" + sre.getExitCode());
		        } catch(IOException _re) {
                    log.info("Exception " + _re + ", prog '" + prog + "'");
                }
            } catch(CommunicationException _t) {
                // The message collects the whole cause chain, for example "A: B: C".
                String msg = _t.toString();
				Throwable e = _t;
                while (e.getCause() != null) {
                    msg += ": " + (e = e.getCause());
                }
                log.info("Caught CommunicationException:" + msg + ", prog '" + prog + "'");
                Factory.stopRun(254, false);
                try {
		            af.exit(null);
		        } catch(IOException _re) {
                    log.info("Exception " + _re + ", prog '" + prog + "'");
                    System.err.println(msg);
                }
            } catch( ThreadDeath _ex) {
                log.info( "Program stopped: " + _ex + ", prog '" + prog + "'");
                Factory.stopRun(255, false);
		        try {
		            af.exit(null);
		        } catch(Throwable e) {}
            } catch( Throwable _t) {
		        // The debugger, if this program is one, is told about the error before the error
		        // box is shown.
		        unexpectedException(pc, _t);
                log.info("Exception " + _t + ", prog '" + prog + "'");
				exit( af, _t);
            } finally {
				// The GUI is closed only in noexit mode; the exit hook runs on every path out of
				// the try block.
				exitGUI(gf, log, prog, noexit);
		        exitProgram(clInfo);
		    }
        } else {
            try {
                log.severe("'" + prog + "': not a COBOL program");
                af.exit("'" + prog + "': not a COBOL program");
            } catch(IOException _re) {
                log.info("Exception " + _re + ", prog '" + prog + "'");
            }
        }
        if (id>=0) {
            AppServerImpl.cleanUp( id, log);
        }
        log.info("Exiting " +prog+ " (" +arglog+ ")");
    }

    /**
     * Uses reflection, so the debugger classes are needed only when a debugger is running. If they
     * are absent, the lookup error is printed and the run continues.
     */
    private static void unexpectedException(VelteraCall pc, Throwable t) {
        try {
			if (pc != null && Class.forName("com.veltera.debugger.VelteraDebugger").isAssignableFrom(pc.getClass())) {
				Class.forName("com.veltera.debugger.Debugger").getMethod(
						"unexpectedException", new Class[] { Throwable.class })
						.invoke(null, new Object[] { t });
			}
        } catch(Exception e) {
			e.printStackTrace();
		}
    }

    /**
     * Sends the client a final message naming the program and its arguments, then releases the
     * registration even if sending failed.
     */
    private void exit(GuiFactory gf, Logger log) {
        try {
            gf.exit("Exiting " +prog+ " (" +arglog+ ")");
        } catch(IOException _re) {
            log.info("Exception " + _re + ", prog '" + prog + "'");
        }
        AppServerImpl.cleanUp(id, log);
    }

	/**
	 * Shows the error, then closes the client; failures in both steps are ignored. It does not
	 * call cleanUp.
	 */
	private static void exit(AppFactory af, Throwable _t) {
        try {
			ErrorBox.show(_t);
        } catch( Throwable e) {
		}
        try {
            af.exit(null);
		} catch( IOException e) {
		}
	}

    /**
     * The code-prefix class loader is used only when a non-empty prefix is configured and the name
     * is neither an ASA$ command nor a library class; every other name goes through
     * Factory.classForName.
     */
    private static Class loadClass(String codePrefix, String progName)
    throws ClassNotFoundException
    {
        if (codePrefix != null
			&& codePrefix.length() > 0
			&& !progName.startsWith("ASA$")
			&& !progName.startsWith(COBLIB_PFX)) {
            return CallLoader.getInstance(codePrefix).loadClass(progName);
        }
        return Factory.classForName(progName);
    }

    
    /**
     * Acts only in noexit mode, and then also logs it; I/O errors are ignored.
     */
    private static void exitGUI(GuiFactory gf, Logger log, String prog, boolean noexit) {
		try {
		    if (gf != null && noexit) {
		        gf.exitGUI();
		        log.info("ExitGUI , prog '" + prog + "'");
		    }
		} catch(IOException e) {
		}
	}

    public AppFactory getAppFactory() {
        return af;
    }

	/**
	 * Terminates the client.
	 */
    public void shutdown() {
		if (!stopEnabled) {
            stopEnabled = true;
            return;
        }
		if (stopped) {
            return;
        }
        synchronized (this) {
            if (stopped) {
                return;
            }
            Thread curThread = Thread.currentThread();
            stopped = true;
            ThreadGroup tg = getThreadGroup();
            if (tg != null) {
                Logger log = AppServerImpl.getLogger();
                // ".as.stop_thread" comes from this thread's Config and defaults to -1. At -1
                // threads are only interrupted. At 0 they are not interrupted but are stopped at
                // once if alive. At N greater than 0 each is interrupted, given N seconds, then
                // stopped. The wait is per thread, so three threads at N=2 can take about 6
                // seconds.
                Config cfg = (Config)VelteraSystem.get(this, Config.class);
                int stopThread;
                if (cfg != null) {
                    stopThread = Config.getProperty(cfg, ".as.stop_thread", -1);
                } else {
                    stopThread = -1;
                }
                Thread[] tList = new Thread[tg.activeCount()];
                // enumerate returns the number of threads actually copied, which can be fewer than
                // the estimate used to size the array.
                int nt = tg.enumerate(tList);
                for (int i = 0; i < nt; i++)  {
                    Thread t = tList[i];
                    // The calling thread is skipped, so shutdown never interrupts or stops itself.
                    if (t != curThread) {
						if (stopThread != 0) {
							t.interrupt();
                        }
						if (stopThread >= 0) {
                            try {
								Thread.sleep(stopThread * 1000);
                            } catch(InterruptedException _re) {
                            }
                            if (t.isAlive()) {
								t.stop();
                            }
                        }
						log.info("Thread " + i + " isAlive=" + t.isAlive());
                    }
                }
                if (tg instanceof AsThreadGroup) {
                    // The session is closed only for the group created by the constructor.
                    session.closeSession();
                }
            }
        }
    }
	/**
	 * Returns the empty string for clients that are not web clients.
	 */
	@Override
	protected String getUnivoqueId()
	{
		return univoqueId;
	}
}
