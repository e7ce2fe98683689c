/*
 * Keeps a synchronized table from int ids to client objects. Ids are handed out in increasing
 * order, and delId removes an entry without lowering the counter. The class also starts the thin
 * client: init parses the command line, then loops on a new ClientHandler until it returns. Each
 * RedirectException sends the loop to a new host and port, and an UpdateException runs the updater
 * instead. The static debug helpers open a short session of their own on the server, run
 * ASA$DEBUG_AUTO there and wait for its exit string through a DebugGuiFactory and a shared lock.
 * startGraphDebugger launches the debugger in a second JVM.
 */
package com.veltera.gui.client;

import com.veltera.as.ServerHandler;
import com.veltera.gui.GuiFactory;
import com.veltera.gui.ScreenUtility;
import com.veltera.rmi.VelteraMessageSerializer;
import com.veltera.rpc.dualrpc.client.DualRpcClient;
import com.veltera.rts.Config;
import com.veltera.rts.Factory;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The client's object registry: each window, control, font, image and printer created for the
 * server gets an id (getTheObjectId) through which the server's later calls find it again.
 * Ids start at 1; 0 and negative values name no object.
 * <p>
 * It is also the thin client's start: {@link #main} / {@link #init(String[])} connect to the
 * application server through a {@link ClientHandler}, which checks the version (getCsVersion) and
 * starts the program there; the program's screens then come back to this client.
 */
public class Client {

    /**
     * Static and volatile, so one flag is seen by every thread and every Client in the JVM.
     */
    private static volatile boolean exiting;

    private final Hashtable<Integer, Object> objects = new Hashtable<Integer, Object>();
    /**
     * Only ever incremented, so an id freed by delId is not handed out again by later setId calls.
     */
    private int lastId;

    /* the client listener's connection environment (NAME/value pairs) and GUI factory */
    private String[][] isconfig;
    /**
     * Both stay null for a client started from main; they are passed on unchanged to
     * ClientHandler.
     */
    private GuiFactory gf;
    private boolean noexit;

    public Client() {
    }

    /**
     * A client started by the client listener: isconfig are the environment lines of the incoming
     * connection, gf the GUI factory that draws on it. The listener runs many clients in one
     * JVM, so the end of a program does not exit it.
     */
    public Client(String[][] isconfig, GuiFactory gf) {
        this.isconfig = isconfig;
        this.gf = gf;
        this.noexit = true;
    }

    public static void usage() {
        System.out.println("usage: Client [-hostname host] [-port n] [-c remote_conf] [-noexit]"
                + " [-noupdate] [-nodisconnecterr] [-utility] [-d] PROGRAM [args...]");
    }

    public static void main(String[] args) {
        new Client().init(args);
    }

    /**
     * Parses the command line, then runs PROGRAM on the application server. A redirect from the
     * server (or a fallback host/port after a comma) connects again to the new address; an
     * update request runs the software updater instead.
     */
    public void init(String[] args) {
        // Defaults come from Config; the command-line options parsed below override them.
        String host = Config.getProperty("veltera.hostname", "localhost");
        String port = Config.getProperty("veltera.port", ClientHandler.getDefaultPort());
        String remoteconf = Config.getProperty("veltera.remote_conf", null);
        boolean noupdate = false, nodisconnecterr = false, isUtility = false, debug = false;
        String prog = null;
        ArrayList<String> progArgs = new ArrayList<String>();
        try {
            for (int i = 0; i < args.length; i++) {
                // Once PROGRAM is set, every later argument, even one starting with "-", goes to
                // the program and not to the client.
                if (prog != null) {
                    progArgs.add(args[i]);
                } else if (args[i].equalsIgnoreCase("-hostname")) {
                    // ++i consumes the option's value; an option with no value, such as a trailing
                    // "-port", throws out of the array and ends in usage below.
                    host = args[++i];
                } else if (args[i].equalsIgnoreCase("-port")) {
                    port = args[++i];
                } else if (args[i].equalsIgnoreCase("-c")) {
                    remoteconf = args[++i];
                } else if (args[i].equalsIgnoreCase("-noexit")) {
                    noexit = true;
                } else if (args[i].equalsIgnoreCase("-noupdate")) {
                    noupdate = true;
                } else if (args[i].equalsIgnoreCase("-nodisconnecterr")) {
                    nodisconnecterr = true;
                } else if (args[i].equalsIgnoreCase("-utility")) {
                    isUtility = true;
                } else if (args[i].equalsIgnoreCase("-d")) {
                    debug = true;
                } else if (args[i].equalsIgnoreCase("-help") || args[i].startsWith("-")) {
                    usage();
                    return;
                } else {
                    prog = args[i];
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // Clearing prog makes the check below print usage for a missing option value, even if
            // PROGRAM was already seen.
            prog = null;
        }
        if (prog == null) {
            usage();
            return;
        }
        // The -d flag reaches ClientHandler as the one-element array {"true"}, or as null without
        // it.
        String[] debugArgs = debug ? new String[] { "true" } : null;
        String[] argv = progArgs.toArray(new String[progArgs.size()]);
        // Each RedirectException replaces host and port and the loop connects again. A normal
        // return or an UpdateException ends the loop.
        while (true) {
            try {
                new ClientHandler().init(host, port, prog, argv, remoteconf, noexit, noupdate, isconfig,
                        nodisconnecterr, debugArgs, isUtility, isWebClient(), gf);
                return;
            } catch (RedirectException e) {
                host = e.getHost();
                port = e.getPort();
            } catch (UpdateException e) {
                // the updater starts the application again from its swupdater.mainclass
                Factory.launchSoftwareUpdater(e.getPropFileName(), null, null, false);
                return;
            }
        }
    }

    /**
     * The thin client of this version sends no password to the server (its clData[2] stays
     * null), so no login was performed through it: null.
     */
    public static String[] login() {
        return null;
    }

    /**
     * Debug support of a thin client (-d): asks the server, in a session of its own, to start its
     * debug listener on debugport (empty: the server's veltera.debug.port). False when the server
     * runs each session in a child JVM (it answers "2"): the child session starts the debugger.
     */
    public static boolean startDebugListener(String host, String port, String debugport) throws IOException {
        // A reply of "2" gives false. Any other reply gives true, including null, which
        // debugSession returns when no exit arrives within 30 seconds.
        return !"2".equals(debugSession(host, port, new String[] { "start", "", debugport }));
    }

    /**
     * Stops the server's debug listener again.
     */
    public static void stopDebugListener(String host, String port) throws IOException {
        debugSession(host, port, new String[] { "stop" });
    }

    /**
     * Runs ASA$DEBUG_AUTO with args on the server and returns the exit string it sends.
     */
    private static String debugSession(String host, String port, String[] args) throws IOException {
        // Only the first entry of a comma list is used: host "a,b" with port "1,2" connects to a
        // on port 1.
        int h = host.indexOf(',');
        int p = port.indexOf(',');
        DualRpcClient client = new DualRpcClient(h >= 0 ? host.substring(0, h) : host,
                Integer.parseInt(p >= 0 ? port.substring(0, p) : port));
        ClientHandler handler = new ClientHandler();
        // The handler is both the client-side handler and the worker factory, and both are
        // registered before connect.
        client.registerClientSideHandler(handler);
        client.setMessageSerializer(new VelteraMessageSerializer());
        client.setRpcWorkerFactory(handler);
        final Object synch = new Object();
        DebugGuiFactory dgf = new DebugGuiFactory(synch);
        try {
            client.connect();
            String server = ServerHandler.class.getName();
            // The version is asked first, as in a normal session; its answer is not used here.
            client.call(server, "getCsVersion");
            // Slots 0 and 2 stay null. Slot 1 carries the user name, taken from Config's
            // ".user.name" with the JVM's user.name as fallback.
            String[] clData = new String[6];
            clData[1] = Config.getProperty(".user.name", System.getProperty("user.name", null));
            clData[3] = "true";
            clData[4] = "true";
            clData[5] = "false";
            client.call(server, "start", "ASA$DEBUG_AUTO", args, clData,
                    new AppFactoryImpl(synch, true, null, dgf));
            synchronized (synch) {
                // The check runs under the lock, so an exit that arrived before this point is not
                // missed. The wait lasts at most 30 s, after which exitString may still be null.
                if (dgf.exitString == null) {
                    synch.wait(30000);
                }
            }
            client.disconnect();
        } catch (IOException e) {
            // An IOException passes through unchanged; every other exception, InterruptedException
            // included, is wrapped with its message and cause.
            throw e;
        } catch (Exception e) {
            throw new IOException(e.getMessage(), e);
        }
        return dgf.exitString;
    }

    /**
     * The GUI of a debug session: it only keeps the exit string that the server sends.
     */
    private static class DebugGuiFactory extends com.veltera.gui.client.swing.GuiFactoryImpl implements GuiFactory {
        private static final long serialVersionUID = 1L;
        /**
         * Transient, so the lock is not serialized with the factory and stays on this side.
         */
        private final transient Object synch;
        /**
         * Volatile because the server's exit call writes it while debugSession reads it.
         */
        volatile String exitString;

        DebugGuiFactory(Object synch) throws IOException {
            this.synch = synch;
        }

        @Override
        public void exit(String errStr) {
            synchronized (synch) {
                // A null exit text becomes "", so debugSession can tell an exit with no text from
                // a timeout, which leaves null.
                exitString = errStr == null ? "" : errStr;
                synch.notifyAll();
            }
        }
    }

    public static boolean isExiting() {
        return exiting;
    }

    public static void setExiting(boolean b) {
        exiting = b;
    }

    /**
     * True for the web (WD2) client.
     */
    public static boolean isWebClient() {
        return ScreenUtility.isWD2();
    }

    /**
     * Registers obj and returns its new id.
     */
    public synchronized int setId(Object obj) {
        // The pre-increment makes the first id 1, so 0 never names an object.
        int id = ++lastId;
        objects.put(Integer.valueOf(id), obj);
        return id;
    }

    public synchronized Object getId(int id) {
        return objects.get(Integer.valueOf(id));
    }

    public synchronized void delId(int id) {
        objects.remove(Integer.valueOf(id));
    }

    /**
     * The registered objects.
     */
    public synchronized Vector getObjectsId() {
        // A copy taken under the lock, so later registrations do not change it; the order of the
        // values is not defined.
        return new Vector(objects.values());
    }

    /**
     * The id under which obj is registered, or 0 when it is not.
     */
    public synchronized int getHandle(Object obj) {
        // A linear scan that compares by identity (==), not equals. An object registered twice
        // yields one of its ids.
        for (Enumeration<Integer> e = objects.keys(); e.hasMoreElements();) {
            Integer id = e.nextElement();
            if (objects.get(id) == obj)
                return id.intValue();
        }
        return 0;
    }

    /**
     * Starts the graphical debugger in its own JVM, attached to the program that the server runs
     * in debug mode on host:port. With waitReady, it returns once the debugger says "Ready".
     */
    public static void startGraphDebugger(String host, String port, boolean waitReady) throws IOException {
        // The debugger runs on the same Java runtime and class path as this client.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        ProcessBuilder pb = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                "com.veltera.debugger.GraphDebugger", "-r_notifyclient", host, port);
        // Merging standard error into standard output lets the "Ready" line be read from one
        // stream.
        pb.redirectErrorStream(true);
        Process p = pb.start();
        if (waitReady) {
            BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line;
            // The loop stops at "Ready" or at the end of the stream, so a debugger that exits
            // without printing it still lets the call return.
            while ((line = in.readLine()) != null && !line.equals("Ready"))
                ;
        }
    }
}
