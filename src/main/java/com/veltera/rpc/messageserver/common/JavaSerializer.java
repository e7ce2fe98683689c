/*
 * Implements IMessageSerializer with standard Java object serialization, writing and reading each
 * Message as one object. The logger and compression arguments of the longer overloads are ignored.
 */
package com.veltera.rpc.messageserver.common;

import com.veltera.logger.Logger;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class JavaSerializer implements IMessageSerializer {
    public Message deserialize(ObjectInputStream in)
    throws MessageSerializationException {
        Message message = null;
        try {
            // Any failure is wrapped in MessageSerializationException, including a
            // ClassCastException when the object read is not a Message.
            message = (Message)in.readObject();
        } catch (Exception ex) {
            throw new MessageSerializationException(ex);
        }
        return message;

    }

    public void serialize(Message message, ObjectOutputStream out)
    throws MessageSerializationException {
        try {
            // Does not flush; OutboundMessageHandler flushes after each message.
            out.writeObject(message);
        } catch (Exception ex) {
            throw new MessageSerializationException(ex);
        }
    }

    public Message deserialize(ObjectInputStream in, Logger log, int compressLevel, int minSizeCompress)
    throws MessageSerializationException {
        return deserialize(in);
    }

    public void serialize(Message message, ObjectOutputStream out, Logger log, int compressLevel, int minSizeCompress)
    throws MessageSerializationException {
        serialize(message, out);
    }
}
