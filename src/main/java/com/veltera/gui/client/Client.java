package com.veltera.gui.client;

import com.veltera.rts.RuntimeEnvironmentType;
import com.veltera.rts.VelteraSystem;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The client's object registry: each window, control, font, image and printer created for the
 * server gets an id (getTheObjectId) through which the server's later calls find it again.
 * Ids start at 1; 0 and negative values name no object.
 */
public class Client {

    private static volatile boolean exiting;

    private final Hashtable<Integer, Object> objects = new Hashtable<Integer, Object>();
    private int lastId;

    public Client() {
    }

    public static boolean isExiting() {
        return exiting;
    }

    public static void setExiting(boolean b) {
        exiting = b;
    }

    /**
     * True when the client runs inside the web (WD2) environment.
     */
    public static boolean isWebClient() {
        return VelteraSystem.get(RuntimeEnvironmentType.class) == RuntimeEnvironmentType.WD2;
    }

    /**
     * Registers obj and returns its new id.
     */
    public synchronized int setId(Object obj) {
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
        return new Vector(objects.values());
    }

    /**
     * The id under which obj is registered, or 0 when it is not.
     */
    public synchronized int getHandle(Object obj) {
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
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        ProcessBuilder pb = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                "com.veltera.debugger.GraphDebugger", "-r_notifyclient", host, port);
        pb.redirectErrorStream(true);
        Process p = pb.start();
        if (waitReady) {
            BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line;
            while ((line = in.readLine()) != null && !line.equals("Ready"))
                ;
        }
    }
}
