/*
 * Runs one server-call session as a worker thread that executes queued Runnable tasks one at a
 * time, inside a daemon thread group whose id is the session id. doStart starts the thread and
 * blocks until run has created the ServerCall bound to this loop. run then applies the client's
 * configuration and registers the session's loggers, and takes tasks from messageQueue, which
 * other threads fill through putMessage. doStop and shutdown clear goOn, interrupt the thread and
 * drop pending tasks; once the loop ends, run cleans the session up.
 */
package com.veltera.as;

import com.veltera.gui.AppFactory;
import com.veltera.gui.ServerCall;
import com.veltera.gui.server.ServerCallImpl;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rmi.RemoteRegistry;
import com.veltera.rts.AsKill;
import com.veltera.rts.Config;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.RuntimeEnvironmentType;

import java.util.LinkedList;
import java.util.NoSuchElementException;

public class ServerCallMessageLoop extends AbstractClientThread {
    private ServerCall serverCall;
    private LinkedList messageQueue = new LinkedList();
    private boolean goOn = true;
    private int clientSessionId;
    private int sessionId;
    private String[] clData;
    private ClientInfo clInfo;
    private String logOperation = "Server Call Session [Waiting]";

    /**
     * Carries the session id so that run can read it back through getThreadGroup; kill hands
     * AppServerImpl.kill to a new thread, so the calling thread does not wait for it.
     */
    private static class SCThreadGroup extends ThreadGroup implements AsKill {
        private int id;
        SCThreadGroup(int id) {
            super("ServerCallThreadGroup-"+id);
            setDaemon(true);
            this.id = id;
        }
        public void kill(final int xCode) {
            new Thread() {
                public void run() {
                    AppServerImpl.kill(SCThreadGroup.this.id,xCode);
                }
            }.start();
        }
    }

    public ServerCallMessageLoop(int sessionId, int clientSessionId, String host, int port,String[] clData) {
        // Every thread this loop starts belongs to a group whose id equals sessionId.
        super(new SCThreadGroup(sessionId), sessionId, host, port);
        this.sessionId = sessionId;
        this.clientSessionId = clientSessionId;
        this.clData = clData;
    }

    public ClientInfo getClientInfo() {
        return clInfo;
    }

    /**
     * logOperation is rewritten by run around each task, so the result names the operation in
     * progress or Waiting.
     */
    public String info(String eol) {
        String Return =
                logOperation + ": "
                    + "UserId " + clInfo.getUserId()
                    + ", User=" + clInfo.getUserName()
                    + ", clienthost=" + hostaddress;
        return Return;
    }


    /**
     * Returns only after run has called createServerCall, so the caller always gets the ServerCall
     * bound to this loop.
     */
    public ServerCall doStart() {
        start();
        return getServerCall();
    }

    private synchronized ServerCall getServerCall() {
        if (serverCall==null) {
            // Released by the notify in createServerCall; if serverCall is already set, the method
            // returns at once.
            try{ wait(); }catch (InterruptedException ex){}
        }
        return serverCall;
    }
    private synchronized void createServerCall() {
        serverCall=new ServerCallImpl(this);
        notify();
    }




    /**
     * Clearing goOn alone would not wake a thread parked in messageQueue.wait; the interrupt makes
     * that wait throw, and run breaks out to cleanUp. Queued tasks are discarded.
     */
    public synchronized void doStop() {
        goOn = false;
        interrupt();
        synchronized (messageQueue) {
            messageQueue.clear();
        }
    }

    
    
    public void run() {
        VelteraSystem.set(ClientInfo.class,
                clInfo = new ClientInfo(hostaddress, id, "WAITING", clData));
        RuntimeEnvironmentType.REMOTE_CALL.set();
        // Wakes the thread blocked in doStart before the client configuration is loaded, so the
        // caller does not wait for property loading.
        createServerCall();

        // clData slot 1 holds the user name and slot 0 the properties passed to
        // Config.loadProperties; an empty slot 0 is skipped and a load failure is ignored.
        if (clData!=null) {
            if (clData.length>1 && clData[1]!=null) {
                Config.setProperty(".user.name", clData[1]);
            }
            if (clData.length>0 && clData[0]!=null && clData[0].length()>0) {
                try {
                    Config.loadProperties(clData[0]);
                } catch (Exception ex) {
                }
            }
        }

        Logger problemLog = LoggerFactory.get(64);
        Logger rpcCallLog = LoggerFactory.get(128);
        // Reads the id from the thread group, which equals the constructor's sessionId; the local
        // shadows the field.
        int sessionId=((SCThreadGroup)getThreadGroup()).id;
        RemoteRegistry.setProblemLogger(sessionId, problemLog);
        RemoteRegistry.setRpcCallLogger(sessionId, rpcCallLog);

        if (problemLog != null) {
            problemLog.info(ServerCallMessageLoop.class.getName() + ": accepted client connection from " + getRemoteHost() + " on port " + getRemotePort());
        }

        while (goOn()) {
            Runnable runnable = null;
            synchronized (messageQueue) {
                // The wait is entered only on an empty queue; an interrupt breaks the loop, but
                // cleanUp below still runs.
                if (messageQueue.isEmpty()) {
                    try {
                        messageQueue.wait();
                    } catch (InterruptedException ex) {
                        break;
                    }
                }
                try {
                    // Catching NoSuchElementException covers a wakeup that finds the queue still
                    // empty, for example after doStop cleared it; runnable stays null and goOn is
                    // checked again.
                    runnable = (Runnable) messageQueue.removeFirst();
                } catch (NoSuchElementException ex) {
                }
            }
            if (runnable != null) {
                // For a task whose toString is "read (a, b)", logOperation becomes "Server Call
                // Session [read (a, b)]" while the start program shows only "Server Call Session
                // [read]".
                String operation = runnable.toString();
                logOperation = "Server Call Session ["+operation+"]";
                int argumentsIdx = operation.indexOf(" (");
                if (argumentsIdx >= 0) {
                    operation = operation.substring(0, argumentsIdx);
                }
                clInfo.setStartProgram("Server Call Session ["+operation+"]");
                runnable.run();
                logOperation = "Server Call Session [Waiting]";
                clInfo.setStartProgram("Server Call Session [Waiting]");
            }
        }
        AppServerImpl.cleanUp(sessionId, AppServerImpl.getLogger());
    }

    /**
     * Synchronized on this, the same lock doStop holds, so the loop sees goOn cleared.
     */
    private synchronized boolean goOn() {
        return goOn;
    }

    /**
     * Tasks run in FIFO order; notify wakes the loop thread if it is waiting.
     */
    public void putMessage(Runnable run) {
        synchronized (messageQueue) {
            messageQueue.addLast(run);
            messageQueue.notify();
        }
    }

    /**
     * Acts only while the loop is running; once goOn is false, later calls do nothing.
     */
    public void shutdown() {
        if (goOn()) {
            doStop();
            AppServerImpl.kill(getSessionId(),246);
        }
    }
    public int getSessionId() {
        return sessionId;
    }
    public int getClientSessionId() {
        return clientSessionId;
    }

    public AppFactory getAppFactory() {
        return null;
    }
}
