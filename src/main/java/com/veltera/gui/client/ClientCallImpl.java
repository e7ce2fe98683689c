/*
 * Holds the GUI factory that serves the server's calls. Work that must run on one thread is
 * wrapped in a Message and queued on a MessageLoop. The loop thread takes the messages in order,
 * runs each one and marks it done, while the calling thread blocks in getResult until that
 * happens. The only state shared between the two threads is the queue, guarded by its own lock,
 * and each message's result and done flag, guarded by the message.
 */
package com.veltera.gui.client;

import com.veltera.gui.ClientCall;
import com.veltera.rmi.server.UnicastRemoteObject;

import java.util.LinkedList;

/**
 * The client's entry for calls made from the server. Calls that must run on the client's own
 * thread are wrapped in a Message and queued on a MessageLoop, which runs them one at a time.
 */
public class ClientCallImpl extends UnicastRemoteObject implements ClientCall {

    private static final long serialVersionUID = 1L;

    private transient AbstractGuiFactoryImpl guiFactory;

    public ClientCallImpl(AbstractGuiFactoryImpl guiFactory) {
        this.guiFactory = guiFactory;
    }

    /**
     * A call to run on the message loop; getResult waits until it has run.
     */
    public abstract static class Message {
        private Object result;
        private boolean done;

        public abstract Object callMethod();

        /**
         * Done is set in finally, so if callMethod throws, waiters still wake up and get a null
         * result.
         */
        synchronized void run() {
            try {
                result = callMethod();
            } finally {
                done = true;
                notifyAll();
            }
        }

        public synchronized Object getResult() {
            // The loop guards against wakeups that come before the message has run.
            while (!done) {
                try {
                    wait();
                } catch (InterruptedException ex) {
                    // The interrupt flag is set again and null is returned, which cannot be told
                    // apart from a null result.
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
            return result;
        }
    }

    /**
     * The thread that runs the queued messages in order.
     */
    public static class MessageLoop extends Thread {
        private final LinkedList<Message> queue = new LinkedList<Message>();

        public MessageLoop() {
            super("ClientCallMessageLoop");
            // A daemon thread, so an idle loop does not keep the JVM running.
            setDaemon(true);
        }

        public void putMessage(Message message) {
            synchronized (queue) {
                queue.addLast(message);
                // One notify is enough because only the loop thread waits on the queue.
                queue.notify();
            }
        }

        public void run() {
            while (true) {
                Message message;
                synchronized (queue) {
                    while (queue.isEmpty()) {
                        try {
                            queue.wait();
                        } catch (InterruptedException ex) {
                            // An interrupt while waiting ends the thread; messages queued after
                            // that are never run.
                            return;
                        }
                    }
                    // The message is taken under the queue lock but run outside it, so putMessage
                    // is not blocked during a long call.
                    message = queue.removeFirst();
                }
                try {
                    message.run();
                } catch (RuntimeException ex) {
                    // the message is already marked done; keep serving the rest of the queue
                    ex.printStackTrace();
                }
            }
        }
    }
}
