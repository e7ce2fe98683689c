/*
 * Runs RemoteIO file and system queries by wrapping each call to a RemoteIOImpl in a
 * ClientCallImpl.Message, handing it to the client message loop with putMessage and then reading
 * the value back with getResult. Every method follows the same shape, so the work itself happens
 * inside callMethod. An IOException from RemoteIOImpl never reaches the caller: callMethod turns
 * it into a null result, which the object-returning methods pass on as null and the two delete
 * methods report as false. The message loop and the RemoteIOImpl are set together by the
 * one-argument constructor and shared by all calls.
 */
package com.veltera.gui.client.io;

import com.veltera.gui.RemoteIO;
import com.veltera.gui.client.ClientCallImpl;
import com.veltera.rmi.server.UnicastRemoteObject;

import java.io.IOException;

public class ClientCallRemoteIO extends UnicastRemoteObject implements RemoteIO {

    /**
     * Receives every Message built below; it is null when the no-argument constructor is used, so
     * any call on such an instance throws NullPointerException at putMessage.
     */
    private ClientCallImpl.MessageLoop clientMessageLoop;
    /**
     * Does the real work inside each callMethod; created by the one-argument constructor alongside
     * the loop reference.
     */
    private RemoteIOImpl remoteIO;

    /**
     * Leaves both fields null; only the MessageLoop constructor yields an instance whose methods
     * can run.
     */
    public ClientCallRemoteIO() throws IOException {
        
    }
    
    public ClientCallRemoteIO(ClientCallImpl.MessageLoop ml) throws IOException {
        clientMessageLoop = ml;
        remoteIO = new RemoteIOImpl();
    }
    
    /**
     * Returns the fixed id 0 for every instance.
     */
    public int getTheObjectId() throws IOException {
        return 0;
    }

    /**
     * The anonymous Message captures the final parameters, so callMethod sees the same path and
     * flag values. The cast on the result holds because callMethod returns only RemoteIOImpl's
     * String or null.
     */
    public String getAbsolutePath(final String path, final boolean useTmpDir)
            throws IOException {
        ClientCallImpl.Message message = new ClientCallImpl.Message() {
            public Object callMethod() {
                try {
                    return remoteIO.getAbsolutePath(path, useTmpDir);
                } catch (IOException e) {
                    // callMethod declares no checked exception, so the IOException is caught and
                    // turned into a null result that getAbsolutePath returns to its caller.
                    return null;
                }
            }
        };
        // Handing the message to the loop must come before reading its result; the result is
        // whatever callMethod produced for this message.
        clientMessageLoop.putMessage(message);
        return (String) message.getResult();
    }

    /**
     * Same wrapping as getAbsolutePath, with the property name captured by the Message; a null
     * return may mean the lookup threw an IOException.
     */
    public String getSystemProperty(final String propName) throws IOException {
        ClientCallImpl.Message message = new ClientCallImpl.Message() {
            public Object callMethod() {
                try {
                    return remoteIO.getSystemProperty(propName);
                } catch (IOException e) {
                    return null;
                }
            }
        };
        clientMessageLoop.putMessage(message);
        return (String) message.getResult();
    }

    /**
     * Takes no arguments, so the Message captures nothing but the enclosing instance and its
     * remoteIO field.
     */
    public String getHostAddress() throws IOException {
        ClientCallImpl.Message message = new ClientCallImpl.Message() {
            public Object callMethod() {
                try {
                    return remoteIO.getHostAddress();
                } catch (IOException e) {
                    return null;
                }
            }
        };
        clientMessageLoop.putMessage(message);
        return (String) message.getResult();
    }

    public String openInputFile(final String fileName) throws IOException {
        ClientCallImpl.Message message = new ClientCallImpl.Message() {
            public Object callMethod() {
                try {
                    return remoteIO.openInputFile(fileName);
                } catch (IOException e) {
                    return null;
                }
            }
        };
        clientMessageLoop.putMessage(message);
        return (String) message.getResult();
    }

    /**
     * Returns the String[] produced inside callMethod, or null when openInputIndexFile threw
     * IOException.
     */
    public String[] openInputIndexFile(final String fileName)
            throws IOException {
        ClientCallImpl.Message message = new ClientCallImpl.Message() {
            public Object callMethod() {
                try {
                    return remoteIO.openInputIndexFile(fileName);
                } catch (IOException e) {
                    return null;
                }
            }
        };
        clientMessageLoop.putMessage(message);
        return (String[]) message.getResult();
    }

    /**
     * Returns the int[] from getInputFileInfo, or null on IOException; callers must check for null
     * before indexing.
     */
    public int[] getInputFileInfo() throws IOException {
        ClientCallImpl.Message message = new ClientCallImpl.Message() {
            public Object callMethod() {
                try {
                    return remoteIO.getInputFileInfo();
                } catch (IOException e) {
                    return null;
                }
            }
        };
        clientMessageLoop.putMessage(message);
        return (int[]) message.getResult();
    }

    public byte[] getInputFileCollatingSequence() throws IOException {
        ClientCallImpl.Message message = new ClientCallImpl.Message() {
            public Object callMethod() {
                try {
                    return remoteIO.getInputFileCollatingSequence();
                } catch (IOException e) {
                    return null;
                }
            }
        };
        clientMessageLoop.putMessage(message);
        return (byte[]) message.getResult();
    }

    /**
     * keyNum is captured as a final int, so the value at call time is the one passed to
     * getInputFileKeyInfo.
     */
    public Object[] getInputFileKeyInfo(final int keyNum) throws IOException {
        ClientCallImpl.Message message = new ClientCallImpl.Message() {
            public Object callMethod() {
                try {
                    return remoteIO.getInputFileKeyInfo(keyNum);
                } catch (IOException e) {
                    return null;
                }
            }
        };
        clientMessageLoop.putMessage(message);
        return (Object[]) message.getResult();
    }

    /**
     * All six arguments are captured by the Message. The two byte arrays are captured by
     * reference, so callMethod reads their contents as they stand when it runs, not a copy taken
     * here.
     */
    public String[] openOutputFile(final String fileName,
            final int maxRecordSize, final int minRecordSize,
            final int numKeys, final byte[] keysDescriptions,
            final byte[] collatingSeq) throws IOException {
        ClientCallImpl.Message message = new ClientCallImpl.Message() {
            public Object callMethod() {
                try {
                    return remoteIO.openOutputFile(fileName, maxRecordSize,
                            minRecordSize, numKeys, keysDescriptions,
                            collatingSeq);
                } catch (IOException e) {
                    return null;
                }
            }
        };
        clientMessageLoop.putMessage(message);
        return (String[]) message.getResult();
    }

    /**
     * Overload taking an end-of-line string; it returns a single String rather than the String[]
     * of the keyed overload above.
     */
    public String openOutputFile(final String fileName, final String inputEol)
            throws IOException {
        ClientCallImpl.Message message = new ClientCallImpl.Message() {
            public Object callMethod() {
                try {
                    return remoteIO.openOutputFile(fileName, inputEol);
                } catch (IOException e) {
                    return null;
                }
            }
        };
        clientMessageLoop.putMessage(message);
        return (String) message.getResult();
    }

    /**
     * Takes no arguments; the record comes back as an Object[], or as null if reading threw
     * IOException.
     */
    public Object[] readInputFileRecord() throws IOException {
        ClientCallImpl.Message message = new ClientCallImpl.Message() {
            public Object callMethod() {
                try {
                    return remoteIO.readInputFileRecord();
                } catch (IOException e) {
                    return null;
                }
            }
        };
        clientMessageLoop.putMessage(message);
        return (Object[]) message.getResult();
    }

    /**
     * maxLen is passed through unchanged; no bound is checked here.
     */
    public Object[] readFromInputFile(final int maxLen) throws IOException {
        ClientCallImpl.Message message = new ClientCallImpl.Message() {
            public Object callMethod() {
                try {
                    return remoteIO.readFromInputFile(maxLen);
                } catch (IOException e) {
                    return null;
                }
            }
        };
        clientMessageLoop.putMessage(message);
        return (Object[]) message.getResult();
    }

    /**
     * callMethod reads the record array itself, not a copy, so it sees any change made to it
     * before it runs.
     */
    public String[] writeOutputFileRecord(final byte[] record, final int len)
            throws IOException {
        ClientCallImpl.Message message = new ClientCallImpl.Message() {
            public Object callMethod() {
                try {
                    return remoteIO.writeOutputFileRecord(record, len);
                } catch (IOException e) {
                    return null;
                }
            }
        };
        clientMessageLoop.putMessage(message);
        return (String[]) message.getResult();
    }

    /**
     * Like writeOutputFileRecord but returns a single String; buffer and len are captured
     * unchanged.
     */
    public String writeToOutputFile(final byte buffer[], final int len)
            throws IOException {
        ClientCallImpl.Message message = new ClientCallImpl.Message() {
            public Object callMethod() {
                try {
                    return remoteIO.writeToOutputFile(buffer, len);
                } catch (IOException e) {
                    return null;
                }
            }
        };
        clientMessageLoop.putMessage(message);
        return (String) message.getResult();
    }

    /**
     * closeIndexFiles and closeFiles are separate messages; each returns its String[], or null on
     * IOException.
     */
    public String[] closeIndexFiles() throws IOException {
        ClientCallImpl.Message message = new ClientCallImpl.Message() {
            public Object callMethod() {
                try {
                    return remoteIO.closeIndexFiles();
                } catch (IOException e) {
                    return null;
                }
            }
        };
        clientMessageLoop.putMessage(message);
        return (String[]) message.getResult();
    }

    public String[] closeFiles() throws IOException {
        ClientCallImpl.Message message = new ClientCallImpl.Message() {
            public Object callMethod() {
                try {
                    return remoteIO.closeFiles();
                } catch (IOException e) {
                    return null;
                }
            }
        };
        clientMessageLoop.putMessage(message);
        return (String[]) message.getResult();
    }

    public String[] getInputFileAttributes() throws IOException {
        ClientCallImpl.Message message = new ClientCallImpl.Message() {
            public Object callMethod() {
                try {
                    return remoteIO.getInputFileAttributes();
                } catch (IOException e) {
                    return null;
                }
            }
        };
        clientMessageLoop.putMessage(message);
        return (String[]) message.getResult();
    }

    /**
     * attrs is captured by reference like the write buffers; the result is a single String or
     * null.
     */
    public String setOutputFileAttributes(final String[] attrs)
            throws IOException {
        ClientCallImpl.Message message = new ClientCallImpl.Message() {
            public Object callMethod() {
                try {
                    return remoteIO.setOutputFileAttributes(attrs);
                } catch (IOException e) {
                    return null;
                }
            }
        };
        clientMessageLoop.putMessage(message);
        return (String) message.getResult();
    }

    public boolean deleteFile(final String fileName) throws IOException {
        ClientCallImpl.Message message = new ClientCallImpl.Message() {
            public Object callMethod() {
                try {
                    // The boolean is boxed because callMethod returns Object; the catch below
                    // leaves null instead.
                    return new Boolean(remoteIO.deleteFile(fileName));
                } catch (IOException e) {
                    return null;
                }
            }
        };
        clientMessageLoop.putMessage(message);
        // A failed delete leaves a null result, which is reported as false.
        return Boolean.TRUE.equals(message.getResult());
    }

    public boolean deleteIndexFile(final String fileName) throws IOException {
        ClientCallImpl.Message message = new ClientCallImpl.Message() {
            public Object callMethod() {
                try {
                    return new Boolean(remoteIO.deleteIndexFile(fileName));
                } catch (IOException e) {
                    return null;
                }
            }
        };
        clientMessageLoop.putMessage(message);
        // Boolean.TRUE.equals accepts a null result without unboxing, so a failed deleteIndexFile
        // also gives false rather than a NullPointerException.
        return Boolean.TRUE.equals(message.getResult());
    }
}
