/*
 * Converts RPC messages to and from a compact binary form on object streams. Each message is a
 * payload-type byte (1 call, 2 result, 3 fault), an int message id and then the payload fields.
 * Call and result payloads carry values that serializeObject writes as a one-byte type tag
 * followed by a tag-specific body, and deserializeObject reads back by switching on that tag.
 * Primitives, boxed values, primitive and String arrays, four AWT geometry classes, ParamVector,
 * RemoteRecordAccept and ServerRemoteObject subclasses and, when its class loads, jniwrapper
 * Parameter have dedicated encodings; anything else falls back to length-prefixed Java
 * serialization. Byte arrays, ParamVectors and fallback objects are deflated when compressLevel is
 * 1 or 2 and their size exceeds minSizeCompress, with both lengths written ahead of the data.
 */
package com.veltera.rmi;

import com.veltera.gui.ParamVector;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.logger.Logger;
import com.veltera.rmi.server.ServerRemoteObject;
import com.veltera.rpc.dualrpc.common.RpcCallPayload;
import com.veltera.rpc.dualrpc.common.RpcFaultPayload;
import com.veltera.rpc.dualrpc.common.RpcResultPayload;
import com.veltera.rpc.messageserver.common.IMessageSerializer;
import com.veltera.rpc.messageserver.common.Message;
import com.veltera.rpc.messageserver.common.MessageSerializationException;
import com.veltera.rpc.messageserver.common.Session;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * Holds no instance fields; the only static state is parameterClass, set once by the static
 * initializer.
 */
public class VelteraMessageSerializer implements IMessageSerializer {

    public final static byte TYPE_UNKNOWN = -1;         // Unknown type serializable 
    public final static byte TYPE_UNKNOWN_COMPRESS = -2;// Unknown type serializable compress
    /**
     * The type tags are the bytes written before each value; serializeObject and deserializeObject
     * must agree on every one, so renumbering a tag breaks exchange with a peer using the old
     * numbers.
     */
    public final static byte TYPE_NULL = 0;
    public final static byte TYPE_BOOLEAN = 1;
    public final static byte TYPE_INT = 2;
    public final static byte TYPE_FLOAT = 3;
    public final static byte TYPE_LONG = 4;
    public final static byte TYPE_BYTE = 5;
    public final static byte TYPE_CHAR = 6;
    public final static byte TYPE_SHORT = 7;
    public final static byte TYPE_DOUBLE = 8;
    public final static byte TYPE_STRING = 9;
    /**
     * Each TYPE_A_ tag marks an array encoded as an int length followed by that many elements,
     * each written with the matching DataOutput method.
     */
    public final static byte TYPE_A_BOOLEAN = 10;
    public final static byte TYPE_A_INT = 11;
    public final static byte TYPE_A_FLOAT = 12;
    public final static byte TYPE_A_LONG = 13;
    public final static byte TYPE_A_BYTE = 14;
    public final static byte TYPE_A_CHAR = 15;
    public final static byte TYPE_A_SHORT = 16;
    public final static byte TYPE_A_DOUBLE = 17;
    public final static byte TYPE_A_STRING = 18;
    /**
     * Geometry values travel as ints only: Rectangle as x, y, width, height; Insets as top, left,
     * bottom, right; Dimension as width, height; Point as x, y, in the order the constructors take
     * them on read.
     */
    public final static byte TYPE_RECTANGLE = 19;
    public final static byte TYPE_INSETS = 20;
    public final static byte TYPE_DIMENSION = 21;
    public final static byte TYPE_POINT = 22;
    public final static byte TYPE_RRA = 23;
    public final static byte TYPE_REMOTE = 24;
    public final static byte TYPE_VECTOR_OF_PARAM_ELEMS = 25;
    /**
     * These three are compression levels, not type tags: values are compressed only when the level
     * is 1 (Deflater.BEST_COMPRESSION) or 2 (Deflater.BEST_SPEED), so 0 or any other level sends
     * everything uncompressed.
     */
    public final static byte NO_COMPRESS = 0;
	public final static byte BEST_COMPRESS = 1;
	public final static byte BEST_SPEED_COMPRESS = 2;
    /**
     * Compressed tags are followed by the compressed length and the uncompressed length as ints,
     * then the deflated bytes.
     */
    public final static byte TYPE_VECTOR_OF_PARAM_ELEMS_COMPRESS = 27;
    public final static byte TYPE_A_BYTE_COMPRESS = 28;
    public final static byte TYPE_JNIWRAPPER_PARAMETER = 26;
    /**
     * Stays null when the jniwrapper Parameter class cannot be loaded; both Parameter paths check
     * it, so with null serializeObject never emits tag 26.
     */
    public static Class parameterClass = null;
    
    static {
        try {
            // Any Throwable, linkage errors included, is swallowed so this class still loads
            // without that library on the classpath.
            parameterClass = Class.forName("com.jniwrapper.Parameter");
        } catch (Throwable t) {}
    }
    
    /**
     * Reads one message in the order serialize wrote it; compressLevel and minSizeCompress are
     * only passed down, since whether a value was compressed is decided by its tag byte.
     */
    public Message deserialize(ObjectInputStream in, Logger log, int compressLevel, int minSizeCompress) throws MessageSerializationException {
        Message Return = null;
        Object payload = null;
        
        try {
            // read message type.
            byte payloadType = in.readByte();
            int id = in.readInt();
            // Codes 1, 2 and 3 match the switch in serialize; any other byte throws
            // MessageSerializationException, which the generic catch below logs and wraps again.
            switch (payloadType) {
            	case 1: // rpc call
            		payload = deserializeCallPayload(in, log, compressLevel, minSizeCompress);
            		break;
            	case 2: // rpc result
            		payload = deserializeResultPayload(in, log, compressLevel, minSizeCompress);
            		break;
            	case 3: // rpc fault
            		payload = deserializeFaultPayload(in);
            		break;
            	default:
            		throw new MessageSerializationException("Unknown payload type: " + payloadType);
            }
            Return = new Message(id, payloadType, payload);
        } 
        catch (EOFException eofex) {
        	throw new MessageSerializationException(eofex);
        }
        catch (SocketException sex) {
            throw new MessageSerializationException(sex);
        }     
        catch (Exception ex) {
        	if (log != null) {
        		log.severe(stackTraceToString(ex));
        	}
        	throw new MessageSerializationException(ex);
        } 
        return Return;
    }

    /**
     * Renders the stack trace into one string so it can be passed to Logger.severe as a single
     * message.
     */
    static String stackTraceToString(Throwable t) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        pw.close();
        return sw.toString();
    }
    
    /**
     * Mirrors deserialize: type byte, int id, then the payload, cast to the class that matches its
     * type byte, so a mismatched pair ends as a ClassCastException that is logged and wrapped
     * below.
     */
    public void serialize(Message message, ObjectOutputStream out, Logger log, int compressLevel, int minSizeCompress) throws MessageSerializationException {
        Object payload = null;
        try {
            byte payloadType = message.getPayloadType();
            out.writeByte(payloadType);
            out.writeInt(message.getId());

            payload = message.getPayload();
            switch (payloadType) {
            	case 1: // rpc call
            		serializeCallPayload((RpcCallPayload) payload, out, log, compressLevel, minSizeCompress);
            		break;
            	case 2: // rpc result
            		serializeResultPayload((RpcResultPayload) payload, out, log, compressLevel, minSizeCompress);
            		break;
            	case 3: // rpc fault
            		serializeFaultPayload((RpcFaultPayload) payload, out);
            		break;
            	default:
            		throw new MessageSerializationException("Unknown payload type: " + payloadType);
            }
        }
        catch (EOFException eofex) {
        	throw new MessageSerializationException(eofex);
        }
        catch (SocketException sex) {
            throw new MessageSerializationException(sex);
        }     
        catch (Exception ex) {
        	if (log != null) {
        		log.severe(stackTraceToString(ex));
        	}
        	throw new MessageSerializationException(ex);
        } 
    }

    // /////////////////////////////////////////////////////////////////
    // Read object, construction of the payload.
    
    private RpcCallPayload deserializeCallPayload(ObjectInputStream in, Logger log, int compressLevel, int minSizeCompress) throws Exception {
        // Field order must match serializeCallPayload: sendResults, objectId, methodId, the
        // handler and method names only when objectId is negative, then the parameter count and
        // the tagged parameters.
        boolean sendResults = in.readBoolean();
        int objectId = in.readInt();
        short methodId = in.readShort();
        ArrayList params = null;
        // A negative objectId addresses a handler and method by name, so the methodId read above
        // is not passed on; a non-negative id builds the payload from the object and method ids.
        if(objectId < 0){
            String handlerName = in.readUTF();
            String methodName = in.readUTF();
            byte paramCount = in.readByte();
            // A count of zero leaves params null rather than an empty list, so an empty list on
            // the sending side arrives as null.
            if (paramCount > 0) {
                params = new ArrayList(paramCount);
                for (byte i = 0; i < paramCount; i++) {
                    params.add(deserializeObject(in.readByte(), in, log, compressLevel, minSizeCompress));
                }
            }
            return new RpcCallPayload(handlerName, methodName, params, sendResults);
        } else {
            byte paramCount = in.readByte();
            if (paramCount > 0) {
                params = new ArrayList(paramCount);
                for (byte i = 0; i < paramCount; i++) {
                    params.add(deserializeObject(in.readByte(), in, log, compressLevel, minSizeCompress));
                }
            }
            return new RpcCallPayload(objectId, methodId, params, sendResults);
        }
    }

    private RpcResultPayload deserializeResultPayload(ObjectInputStream in, Logger log, int compressLevel, int minSizeCompress) throws Exception {
        // The id of the answered call comes first here, whereas a fault writes it after its two
        // strings.
        int callMessageId = in.readInt();
        Object obj = deserializeObject(in.readByte(), in, log, compressLevel, minSizeCompress);
        return new RpcResultPayload(obj, callMessageId);
    }
    
    private RpcFaultPayload deserializeFaultPayload(ObjectInputStream in) throws Exception {
        // Reads code, message and then the failed call's id, the same order serializeFaultPayload
        // writes.
        String faultCode = in.readUTF();
        String faultMessage = in.readUTF();
        int callMessageId = in.readInt();
        return new RpcFaultPayload(faultCode, faultMessage, callMessageId);
    }
    
    /**
     * Dispatches on the tag written by serializeObject; TYPE_UNKNOWN and any tag without its own
     * case fall to the default branch and are read as length-prefixed Java serialization.
     */
    protected Object deserializeObject(byte type, ObjectInputStream in, Logger log, int compressLevel, int minSizeCompress) throws Exception {
        Object Ret = null;
        
        switch (type) {
            case TYPE_NULL:
                break;
            case TYPE_BOOLEAN:
                Ret = new Boolean(in.readBoolean());
                break;
            case TYPE_INT:
                Ret = new Integer(in.readInt());
                break;
            case TYPE_FLOAT:
                Ret = new Float(in.readFloat());
                break;
            case TYPE_LONG:
                Ret = new Long(in.readLong());
                break;
            case TYPE_BYTE:
                Ret = new Byte(in.readByte());
                break;
            case TYPE_CHAR:
                Ret = new Character(in.readChar());
                break;
            case TYPE_SHORT:
                Ret = new Short(in.readShort());
                break;
            case TYPE_DOUBLE:
                Ret = new Double(in.readDouble());
                break;
            case TYPE_STRING:
                Ret = in.readUTF();
                break;
            case TYPE_A_BOOLEAN: {
                // The array length comes from the stream and sizes the allocation directly; a
                // negative value makes the array creation throw NegativeArraySizeException.
                int len = in.readInt();
                boolean[] retBool = new boolean[len];
                for (int i = 0; i < len; i++) {
                    retBool[i] = in.readBoolean();
                }
                Ret = retBool;
                break;
            }
            case TYPE_A_INT: {
                int len = in.readInt();
                int[] retInt = new int[len];
                for (int i = 0; i < len; i++) {
                    retInt[i] = in.readInt();
                }
                Ret = retInt;
                break;
            }
            case TYPE_A_FLOAT: {
                int len = in.readInt();
                float[] retFloat = new float[len];
                for (int i = 0; i < len; i++) {
                    retFloat[i] = in.readFloat();
                }
                Ret = retFloat;
                break;
            }
            case TYPE_A_LONG: {
                int len = in.readInt();
                long[] retLong = new long[len];
                for (int i = 0; i < len; i++) {
                    retLong[i] = in.readLong();
                }
                Ret = retLong;
                break;
            }
            case TYPE_A_BYTE_COMPRESS: {
            	byte[] retByteComp;
            	byte[] uncompbytes ;
            	int len ;
            	
            	// For example a 40000-byte array sent at level 1 with threshold 32768 arrives as
            	// tag 28, its deflated length, 40000, then the deflated bytes; the result array is
            	// sized from the second int.
            	len = in.readInt();
            	int uncompressedSize = in.readInt();
            	retByteComp = new byte[len] ;
            	
            	in.readFully(retByteComp, 0, len);
            	uncompbytes = uncompress(retByteComp,uncompressedSize) ;
            	Ret = uncompbytes ;
            	break;
            }
            case TYPE_A_BYTE: {
            	int lenint;
            	byte[] retByte;
            	
                // Uncompressed byte arrays are read one byte at a time, matching serializeObject's
                // per-byte writes.
                lenint = in.readInt();
                retByte = new byte[lenint];
                for (int i = 0; i < lenint; i++) {
                    retByte[i] = in.readByte();
                }
                Ret = retByte;
                break;
            }
            case TYPE_A_CHAR: {
                int len = in.readInt();
                char[] retChar = new char[len];
                for (int i = 0; i < len; i++) {
                    retChar[i] = in.readChar();
                }
                Ret = retChar;
                break;
            }
            case TYPE_A_SHORT: {
                int len = in.readInt();
                short[] retShort = new short[len];
                for (int i = 0; i < len; i++) {
                    retShort[i] = in.readShort();
                }
                Ret = retShort;
                break;
            }
            case TYPE_A_DOUBLE: {
                int len = in.readInt();
                double[] retDouble = new double[len];
                for (int i = 0; i < len; i++) {
                    retDouble[i] = in.readDouble();
                }
                Ret = retDouble;
                break;
            }
            case TYPE_A_STRING: {
                // Elements never come back null, because the writer replaces null entries with
                // empty strings.
                int len = in.readInt();
                String[] retStr = new String[len];
                for (int i = 0; i < len; i++) {
                    retStr[i] = in.readUTF();
                }
                Ret = retStr;
                break;
            }
            case TYPE_RECTANGLE:
                Ret = new Rectangle(in.readInt(), in.readInt(), in.readInt(),
                        in.readInt());
                break;
            case TYPE_INSETS:
                Ret = new Insets(in.readInt(), in.readInt(), in.readInt(),
                        in.readInt());
                break;
            case TYPE_DIMENSION:
                Ret = new Dimension(in.readInt(), in.readInt());
                break;
            case TYPE_POINT:
                Ret = new Point(in.readInt(), in.readInt());
                break;
            case TYPE_RRA:{
            	// The concrete class name is read first and checked by loadSubclass to extend
            	// RemoteRecordAccept before an instance is created through its no-argument
            	// constructor and filled by readExternal.
            	RemoteRecordAccept rra = (RemoteRecordAccept) loadSubclass(
                        in.readUTF(), RemoteRecordAccept.class).newInstance();
            	rra.readExternal(in);
            	Ret = rra;
            	break;
            }
            case TYPE_REMOTE:{
            	ServerRemoteObject sro = (ServerRemoteObject) loadSubclass(
                        in.readUTF(), ServerRemoteObject.class).newInstance();
            	sro.readExternal(in);
            	// The value returned is whatever readResolve yields, not necessarily the instance
            	// just read.
            	Ret = sro.readResolve();
            	break;
            }
            case TYPE_VECTOR_OF_PARAM_ELEMS:{
                // The uncompressed ParamVector reads its own fields straight from the shared
                // stream, so its readExternal must consume exactly what writeExternal produced.
                ParamVector v = new ParamVector();
                v.readExternal(in);
                Ret = v;
                break;
            }
        	case TYPE_VECTOR_OF_PARAM_ELEMS_COMPRESS:{
            	ParamVector vcomp = null;
            	byte[] retByteComp;

            	// The compressed block holds a ParamVector written with its own ObjectOutputStream
            	// header, so getPVCompress opens a separate ObjectInputStream over the inflated
            	// bytes.
            	int len = in.readInt();
            	int uncompressedSize = in.readInt();
            	retByteComp = new byte[len];
        		
        		for (int i = 0; i < len; i++) {
        			retByteComp[i] = in.readByte();
        		}
        		vcomp = getPVCompress(retByteComp, uncompressedSize);
        		
        		Ret =  vcomp;
        	}
        	break;
            // Tag -2 is produced by writeObject when a fallback object's serialized form exceeds
            // the threshold and compression is on.
            case TYPE_UNKNOWN_COMPRESS:
                Ret = readObjectCompress(in, log);
                break;
            case TYPE_JNIWRAPPER_PARAMETER:
            	if (parameterClass != null) {
            		Ret = deserializeParameter(in);
            		break;
            	}
            	// without jniwrapper the payload is read as a compressed unknown object
            	Ret = readObjectCompress(in, log);
            	break;
            default:{
                Ret = readObject(in, log); 
            	break;
            }
        }
        return Ret;
    }
    
    /**
	 * De-serializes a jniwrapper Parameter
	 * @param in The ObjectInputStream
	 * @return The jniwrapper Parameter de-serialized
	 * @throws Exception if a de-serialization problem occurs
	 */
	private Object deserializeParameter(ObjectInputStream in) throws Exception {
		// Loads the named class, checked against parameterClass, creates it with its no-argument
		// constructor and fills it by reflectively calling read(byte[], int) with offset 0 on the
		// length-prefixed bytes.
		Object parameter = loadSubclass(in.readUTF(), parameterClass).newInstance();
		int len = in.readInt();
		byte[] bytes = new byte[len];
		in.readFully(bytes, 0, len);
		parameterClass.getMethod("read", new Class[]{byte[].class, int.class})
				.invoke(parameter, new Object[]{bytes, new Integer(0)});
		return parameter;
	}

	private static Class loadSubclass(String name, Class base) throws ClassNotFoundException {
		// Passing false for initialize keeps the named class's static initializer from running
		// before the subtype check.
		Class cls = Class.forName(name, false, VelteraMessageSerializer.class.getClassLoader());
		// A loadable class of the wrong type also raises ClassNotFoundException, so callers see
		// one failure kind for both cases.
		if (!base.isAssignableFrom(cls)) {
			throw new ClassNotFoundException("Unexpected type: " + name);
		}
		return cls;
	}

    
    // /////////////////////////////////////////////////////////////////
    // Write object, parameter for the payload.
    
    private void serializeCallPayload(RpcCallPayload payload, ObjectOutputStream out, Logger log, int compressLevel, int minSizeCompress) throws Exception {
        out.writeBoolean(payload.isSendResults());
        int objectId = payload.getObjectId(); 
        short methodId = payload.getMethodId();
        ArrayList params = payload.getParameters();

        // The count travels as a single byte, so the format carries at most 127 parameters; a null
        // list is sent as zero.
        byte paramCount = params != null ? (byte) params.size() : 0;

        out.writeInt(objectId);
        out.writeShort(methodId);
        // Names are written only for negative ids, matching the branch in deserializeCallPayload.
        if(objectId < 0){
            out.writeUTF(payload.getHandlerName());
            out.writeUTF(payload.getMethodName());
        }

        out.writeByte(paramCount);
        if (paramCount > 0) {
            for (byte i = 0; i < paramCount; i++) {
                serializeObject(params.get(i), out, log, compressLevel, minSizeCompress);
            }
        }
    }

    private void serializeResultPayload(RpcResultPayload payload, ObjectOutputStream out, Logger log, int compressLevel, int minSizeCompress) throws Exception {
        out.writeInt(payload.getOriginatingRpcCallMessageId());
        serializeObject(payload.getResultObject(), out, log, compressLevel, minSizeCompress);
    }

    private void serializeFaultPayload(RpcFaultPayload payload, ObjectOutputStream out) throws Exception {
        // writeUTF limits each string to 65535 encoded bytes and throws UTFDataFormatException
        // beyond that.
        out.writeUTF(payload.getFaultCode());
        out.writeUTF(payload.getFaultMessage());
        out.writeInt(payload.getOriginatingRpcCallMessageId());
    }

    
    /**
     * Boxed types, arrays, geometry classes and ParamVector are matched on exact runtime class, so
     * a subclass of Rectangle, Insets, Dimension or Point skips those branches and is tried
     * against RemoteRecordAccept, ServerRemoteObject and Parameter by isAssignableFrom before the
     * Java serialization fallback.
     */
    protected void serializeObject(Object obj, ObjectOutputStream out, Logger log, int compressLevel, int minSizeCompress) throws Exception {
        // Null writes only the tag, and the TYPE_NULL case on read returns null without reading
        // further.
        if (obj == null) {
            out.writeByte(TYPE_NULL);
            return;
        }

        Class type = obj.getClass();
        if (type == Integer.class) {
            out.writeByte(TYPE_INT);
            out.writeInt(((Integer) obj).intValue());
        }else if (type == Float.class) {
            out.writeByte(TYPE_FLOAT);
            out.writeFloat(((Float) obj).floatValue());
        }else if (type == Boolean.class) {
            out.writeByte(TYPE_BOOLEAN);
            out.writeBoolean(((Boolean) obj).booleanValue());
        }else if (type == Long.class) {
            out.writeByte(TYPE_LONG);
            out.writeLong(((Long) obj).longValue());
        } else if (type == Byte.class) {
            out.writeByte(TYPE_BYTE);
            out.writeByte(((Byte) obj).byteValue());
        } else if (type == Double.class) {
            out.writeByte(TYPE_DOUBLE);
            out.writeDouble(((Double) obj).doubleValue());
        } else if (type == Short.class) {
            out.writeByte(TYPE_SHORT);
            out.writeShort(((Short) obj).shortValue());
        } else if (type == Character.class) {
            out.writeByte(TYPE_CHAR);
            out.writeChar(((Character) obj).charValue());
        } else if (type == String.class) {
            out.writeByte(TYPE_STRING);
            out.writeUTF((String) obj);
        } else if (type == int[].class) {
            out.writeByte(TYPE_A_INT);
            int[] aint = (int[]) obj;
            out.writeInt(aint.length);
            for (int i = 0; i < aint.length; i++) {
                out.writeInt(aint[i]);
            }
        } else if (type == byte[].class) {
        	byte[] pvcomp = null;
            byte[] abyte = (byte[]) obj;
        	// Compression needs a length strictly above minSizeCompress and a level of 1 or 2;
        	// with threshold 32768, a 32768-byte array is sent raw while a 32769-byte one is
        	// deflated.
        	if (abyte.length > minSizeCompress && (compressLevel == BEST_COMPRESS || compressLevel == BEST_SPEED_COMPRESS)) {		
        		// The tag is written before calling compress because compress itself writes the
        		// two length ints, giving the order tag, compressed length, original length, data.
        		out.writeByte(TYPE_A_BYTE_COMPRESS);
				pvcomp = compress(abyte, compressLevel, out);
				out.write(pvcomp, 0, pvcomp.length);
        	}
        	else
        	{
                out.writeByte(TYPE_A_BYTE);
                out.writeInt(abyte.length); 
                for (int i = 0; i < abyte.length; i++) {
                    out.writeByte(abyte[i]);
                }
        	}
        } else if (type == boolean[].class) {
            out.writeByte(TYPE_A_BOOLEAN);
            boolean[] abool = (boolean[]) obj;
            out.writeInt(abool.length);
            for (int i = 0; i < abool.length; i++) {
                out.writeBoolean(abool[i]);
            }
        } else if (type == float[].class) {
            out.writeByte(TYPE_A_FLOAT);
            float[] afloat = (float[]) obj;
            out.writeInt(afloat.length);
            for (int i = 0; i < afloat.length; i++) {
                out.writeFloat(afloat[i]);
            }
        } else if (type == long[].class) {
            out.writeByte(TYPE_A_LONG);
            long [] along = (long[]) obj;
            out.writeInt(along.length);
            for (int i=0; i< along.length;i++){
            	out.writeLong(along[i]);
            }
        } else if (type == double[].class) {
            out.writeByte(TYPE_A_DOUBLE);
            double[] adouble = (double[]) obj;
            out.writeInt(adouble.length);
            for (int i = 0; i < adouble.length; i++) {
                out.writeDouble(adouble[i]);
            }
        } else if (type == char[].class) {
            out.writeByte(TYPE_A_CHAR);
            char[] achar = (char[]) obj;
            out.writeInt(achar.length);
            for (int i = 0; i < achar.length; i++) {
                out.writeChar(achar[i]);
            }
        } else if (type == short[].class) {
            out.writeByte(TYPE_A_SHORT);
            short[] ashort = (short[]) obj;
            out.writeInt(ashort.length);
            for (int i = 0; i < ashort.length; i++) {
                out.writeShort(ashort[i]);
            }
        } else if (type == String[].class) {
            out.writeByte(TYPE_A_STRING);
            String[] astr = (String[]) obj;
            out.writeInt(astr.length);
            for (int i = 0; i < astr.length; i++) {
                // A null element is sent as an empty string, since writeUTF cannot encode null.
                if(astr[i] != null)
                    out.writeUTF(astr[i]);
                else
                    out.writeUTF("");
            }
       } else if (type == Rectangle.class) {
            out.writeByte(TYPE_RECTANGLE);
            Rectangle r = (Rectangle)obj;
            out.writeInt(r.x);
            out.writeInt(r.y);
            out.writeInt(r.width);
            out.writeInt(r.height);
       }else if (type == Insets.class) {
            out.writeByte(TYPE_INSETS);
            Insets is = (Insets)obj;
            out.writeInt(is.top);
            out.writeInt(is.left);
            out.writeInt(is.bottom);
            out.writeInt(is.right);
       } else if (type == Dimension.class) {
            out.writeByte(TYPE_DIMENSION);
            Dimension d = (Dimension)obj;
            out.writeInt(d.width);
            out.writeInt(d.height);
       } else if (type == Point.class) {
            out.writeByte(TYPE_POINT);
            Point p = (Point)obj;
            out.writeInt(p.x);
            out.writeInt(p.y);
       }
	   else if (type == ParamVector.class) {
			// With compression on, the vector is first written to a byte array; if that yields
			// null or no more than minSizeCompress bytes, it is written uncompressed with
			// writeExternal directly into out.
			if (compressLevel == BEST_COMPRESS || compressLevel == BEST_SPEED_COMPRESS) {
				byte[] pvarray = null;
				pvarray = getCompressPV((ParamVector) obj);
				if (pvarray != null && pvarray.length > minSizeCompress) {
					byte[] pvcomp = null;
					out.writeByte(TYPE_VECTOR_OF_PARAM_ELEMS_COMPRESS);
					pvcomp = compress(pvarray, compressLevel, out);
					// Written byte by byte after the two length ints, and read back the same way.
					for (int i = 0; i < pvcomp.length; i++) {
						out.writeByte(pvcomp[i]);
					}
				} else {
					out.writeByte(TYPE_VECTOR_OF_PARAM_ELEMS);
					((ParamVector) obj).writeExternal(out);
				}
			} else {
				out.writeByte(TYPE_VECTOR_OF_PARAM_ELEMS);
				((ParamVector) obj).writeExternal(out);
			}
		}
	   else if( RemoteRecordAccept.class.isAssignableFrom(type)){
           out.writeByte(TYPE_RRA);
           // The concrete class name precedes the data so the reader can instantiate the same
           // subclass through loadSubclass.
           out.writeUTF(type.getName());
           ((RemoteRecordAccept)obj).writeExternal(out);
      }
	  else if( ServerRemoteObject.class.isAssignableFrom(type)){
           out.writeByte(TYPE_REMOTE);
           out.writeUTF(type.getName());
           ((ServerRemoteObject)obj).writeExternal(out);
       }
       else if (parameterClass != null && parameterClass.isAssignableFrom(type)) {
            out.writeByte(TYPE_JNIWRAPPER_PARAMETER);
            serializeParameter(obj, out);
       } 
	   else {
            writeObject(obj, out, log, compressLevel, minSizeCompress);
       }
    }
    
    /**
	 * Serializes a jniwrapper Parameter
	 * @param parameter The jniwrapper Parameter to serialize
	 * @param out The ObjectOutputStream
	 * @throws Exception if a serialization problem occurs
	 */
	private void serializeParameter(Object parameter, ObjectOutputStream out) throws Exception {
		// Class name, byte length and the bytes from toByteArray, matching the three reads in
		// deserializeParameter.
		out.writeUTF(parameter.getClass().getName());
		byte[] bytes = (byte[])parameterClass.getMethod("toByteArray", new Class[0])
				.invoke(parameter, new Object[0]);
		out.writeInt(bytes.length);
		out.write(bytes);
	}

    
    /**
     * Reads a length-prefixed serialized object without logging; it reads no tag byte, so the
     * stream must already be past it.
     */
    static public Object readObject(ObjectInput in) throws IOException,
            ClassNotFoundException {
        return readObject(in,null);
    }

    static private Object readObject(ObjectInput in,Logger log) throws IOException,
            ClassNotFoundException {
        Object Ret = null;

        // Length int, then exactly that many bytes, deserialized through a separate
        // ObjectInputStream whose accepted classes are decided by the Session.MESSAGE_CLASSES
        // filter.
        int n = in.readInt();
        byte[] objStream = new byte[n];
        in.readFully(objStream, 0, n);
        ObjectInputStream ois = new ObjectInputStream(
                new ByteArrayInputStream(objStream));
        ois.setObjectInputFilter(Session.MESSAGE_CLASSES);
        Ret = ois.readObject();
        ois.close();
        if(log != null){
        	// Every fallback read is logged at warning level with the class it produced.
        	log.warning(VelteraMessageSerializer.class.getName()+".deserializeObject: type UNKNOWN["+Ret.getClass().getName()+"].");
        }
        return Ret;
    }

    static private Object readObjectCompress(ObjectInput in,Logger log) throws IOException,
    ClassNotFoundException {
    	Object Ret = null;
    	byte[] retByteComp;
    	byte[] uncompbytes ;
    	int lenint ;
    	
    	// Same layout as the compressed byte array: compressed length, original length, deflated
    	// bytes; the inflated bytes are then read as one serialized object under the same class
    	// filter.
    	lenint = in.readInt();
    	int uncompressedSize = in.readInt();
    	retByteComp = new byte[lenint];
		in.readFully(retByteComp, 0, lenint);
    	uncompbytes = uncompress(retByteComp,uncompressedSize) ;
    	ByteArrayInputStream bis = new ByteArrayInputStream(uncompbytes);
    	ObjectInputStream ois = new ObjectInputStream(bis);
    	ois.setObjectInputFilter(Session.MESSAGE_CLASSES);
    	Ret = ois.readObject();
    	ois.close();
    	bis.close();
    	if(log != null){
    		log.warning(VelteraMessageSerializer.class.getName()+".deserializeObject: type UNKNOWN_COMPRESS["+Ret.getClass().getName()+"].");
    	}
    	return Ret;
    }

    
    static public void writeObject(Object obj, ObjectOutput out)
            throws IOException {
        // Level 0 disables compression, so this overload always writes tag -1, a length and the
        // serialized bytes.
        writeObject(obj, out, null, 0, 32768);
    }
    
    static private void writeObject(Object obj, ObjectOutput out,Logger log, int compressLevel, int minSizeCompress)
            throws IOException {
        if(log != null){
        	log.warning(VelteraMessageSerializer.class.getName()+".serializeObject: type UNKNOWN ["+obj.getClass().getName()+"] minSizeCompress ["+minSizeCompress+"] compressLevel ["+compressLevel+"].");
        }
        // The object is serialized into memory first so its size is known before choosing between
        // the raw and compressed forms.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(obj);
        oos.close();
        byte [] pvcomp = null;
        byte[] objStream = baos.toByteArray();
        
 	   if ( objStream.length > minSizeCompress && (compressLevel == BEST_COMPRESS || compressLevel == BEST_SPEED_COMPRESS)) {
 		    out.writeByte(TYPE_UNKNOWN_COMPRESS);
 		    // The cast to ObjectOutputStream is reached only with compression on, which the public
 		    // overload never requests.
 		    pvcomp = compress(objStream, compressLevel, (ObjectOutputStream) out);
 		    out.write(pvcomp, 0 , pvcomp.length);
 	   }
 	   else {
 		   // Raw form: tag -1, byte length, then the serialized bytes, which readObject reads
 		   // after the tag.
 		   out.writeByte(TYPE_UNKNOWN);
           out.writeInt(objStream.length);
           out.write(objStream, 0, objStream.length);
 	   }
    }

    	/**
    	 * Convenience overloads pass no logger, level 0 and threshold 32768, so values written
    	 * this way are never compressed, while compressed tags read this way are still decoded.
    	 */
    	public Message deserialize(ObjectInputStream in) throws MessageSerializationException {
        	return deserialize(in, null, 0, 32768);
    	}
    
	    public void serialize(Message message, ObjectOutputStream out) throws MessageSerializationException {
	        serialize(message, out, null, 0, 32768);
	    }
    
    /**
     * Writes the vector through its own ObjectOutputStream, so the result starts with a stream
     * header; an IOException yields null, which serializeObject treats as a reason to send
     * uncompressed.
     */
    private byte [] getCompressPV(ParamVector pv)
    {
    	
    	byte[] Return=null;
    	try {
	    	ByteArrayOutputStream bos = new ByteArrayOutputStream();
	    	ObjectOutputStream oos= new ObjectOutputStream (bos);
            pv.writeExternal(oos);
	    	oos.flush();
	    	oos.close();
	    	bos.close();
	    	if (bos !=null)
	    		Return=bos.toByteArray();
    	}catch(IOException e){
    		Return=null;
    	}
    	
    	return Return;
    }
    
	/**
	 * Deflates the whole input at the requested level and, as a side effect, writes the compressed
	 * length and then the original length to out before returning the compressed bytes; callers
	 * write the tag first and the returned bytes right after.
	 */
	private static byte[] compress(byte input[], int CompressLevel, ObjectOutputStream out) {

		byte[] output;
		Deflater deflater = null;

		if(CompressLevel ==BEST_COMPRESS)
		{
			deflater = new Deflater(Deflater.BEST_COMPRESSION);
		}
		else
		{
			deflater = new Deflater(Deflater.BEST_SPEED);
		}
		deflater.setInput(input, 0, input.length);
		deflater.finish();
		byte[] buff = new byte[input.length + 50];
		ByteArrayOutputStream compressed = new ByteArrayOutputStream(buff.length);
		// The loop drains the deflater into the buffer until it reports finished, so the buffer
		// size only changes how many passes are needed.
		while (!deflater.finished()) {
			int count = deflater.deflate(buff);
			compressed.write(buff, 0, count);
		}
		deflater.end();
		output = compressed.toByteArray();
		try
		{
			out.writeInt(output.length);
			out.writeInt(input.length);
		}catch(IOException e){
		
		}
		return output;
	}
	
    /**
     * Inflates to the announced size and rebuilds the vector through a filtered ObjectInputStream;
     * a ClassNotFoundException or IOException yields an empty ParamVector instead of an error.
     */
    private ParamVector getPVCompress(byte[] compressed, int uncompressedSize)
    {
    	ParamVector	Return = new ParamVector();
    	try {
			byte[] uncompbytes;
			uncompbytes = uncompress(compressed ,uncompressedSize) ;
			ByteArrayInputStream bis = new ByteArrayInputStream(uncompbytes);
			ObjectInputStream ois = new ObjectInputStream(bis);
			ois.setObjectInputFilter(Session.MESSAGE_CLASSES);
			Return.readExternal(ois);
			ois.close();
			bis.close();
		} catch (ClassNotFoundException | IOException e) {
		}
    	return Return;
    }
    
	/**
	 * Allocates exactly uncompressedSize bytes and inflates into them with a single call, so the
	 * original length written by compress must be accurate; corrupt deflate data becomes an
	 * IOException.
	 */
	private static byte[] uncompress(byte[] input,int uncompressedSize) throws IOException
	{
		byte[] out;
		try {
			Inflater inflater = new Inflater();
			inflater.setInput(input, 0, input.length);
			inflater.finished();
			out = new byte[uncompressedSize];
			inflater.inflate(out);
			inflater.reset();
			return out;
		}
		catch (DataFormatException e) {
			throw new IOException("Input Stream is corrupt: " + e);
		}
	}

}
