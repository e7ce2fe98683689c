/*
 * Converts Message objects to and from object streams for the session handlers. The handlers call
 * only the longer overloads, passing a problem logger plus a compression level and threshold taken
 * from RemoteRegistry for the session. Implementations may ignore those extra arguments.
 */
package com.veltera.rpc.messageserver.common;

import com.veltera.logger.Logger;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public interface IMessageSerializer {
    public Message deserialize(ObjectInputStream objectInputStream)
    throws MessageSerializationException;
    public void serialize(Message message, ObjectOutputStream objectOutputStream)
    throws MessageSerializationException;
    public Message deserialize(ObjectInputStream objectInputStream, Logger problemLogger, int compressLevel, int minSizeCompress)
    throws MessageSerializationException;
    public void serialize(Message message, ObjectOutputStream objectOutputStream, Logger problemLogger, int compressLevel, int minSizeCompress)
    throws MessageSerializationException;
}
