/*
 * Gives the runtime indexed, relative and sequential files that live on a remote file server
 * reached over IIOP. Each public file operation takes the one static lock, connects and logs in
 * lazily through init(), then forwards to a FileServer proxy. The proxy packs its arguments into
 * an Object array, and slots 0 to 2 come back as result, status and system error. A zero result
 * means failure, and mapError() then copies the proxy's error fields into errno, sysError and
 * errMsg. Connections are cached per host+port in MyConnTable, one main MyConn is registered per
 * runtime system, and monitor finalize hooks send the exit call.
 */
package com.veltera.io;

import IT.picosoft.iiop.Corba;
import IT.picosoft.iiop.CorbaException;
import IT.picosoft.iiop.IORHelper;
import IT.picosoft.iiop.IiopObj;
import IT.picosoft.iiop.IiopServer;
import IT.picosoft.iiop.Principal;

import com.veltera.as.fileserver.Methods;
import com.veltera.rts.Auth;
import com.veltera.rts.Config;
import com.veltera.rts.DynamicMultiType;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.IOUtil;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.KeyDescription;
import com.veltera.rts.MonitorFinalize;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.CobolVar;
import com.veltera.types.PicN;
import com.veltera.types.PicX;
import com.veltera.types.PicXAnyLength;

import java.util.Hashtable;

/**
 * Each instance is one file: theFile holds the server handle returned by open, openMode is nonzero
 * while that handle is live, and keys caches key descriptions fetched on demand.
 */
public class DynamicRemote implements DynamicMultiType, RuntimeErrorsNumbers, Cloneable 
{
    public final static int T_INDEX           = 1;
    public final static int T_RELATIVE        = 2;
    public final static int T_SEQUENTIAL      = 3;
    public final static int T_LINE_SEQUENTIAL = 4;
    public final static int T_OUTPUT          = 5;
    public final static int T_INPUT           = 6;

    /**
     * Status codes stored into errno; getKey uses E_PARAM_ERR, and FileServer.init throws
     * E_UNKNOWN_ERR when the version check fails.
     */
    public final static int E_SYS_ERR       = 1;
    public final static int E_PARAM_ERR     = 2;
    public final static int E_TOO_MANY_FILES= 3;
    public final static int E_MODE_CLASH    = 4;
    public final static int E_REC_LOCKED    = 5;
    public final static int E_BROKEN        = 6;
    public final static int E_DUPLICATE     = 7;
    public final static int E_NOT_FOUND     = 8;
    public final static int E_UNDEF_RECORD  = 9;
    public final static int E_DISK_FULL     = 10;
    public final static int E_FILE_LOCKED   = 11;
    public final static int E_REC_CHANGED   = 12;
    public final static int E_MISMATCH      = 13;
    public final static int E_NO_MEMORY     = 14;
    public final static int E_MISSING_FILE  = 15;
    public final static int E_PERMISSION    = 16;
    public final static int E_NO_SUPPORT    = 17;
    public final static int E_NO_LOCKS      = 18;
    public final static int E_INTERFACE     = 19;
    public final static int E_LICENSE_ERR   = 20;
    public final static int E_UNKNOWN_ERR   = 21;
    public final static int E_TRANSACTION   = 22;

    public final static int W_NO_SUPPORT    = 100;
    public final static int W_DUP_OK        = 101;
    
    /**
     * Proxy for the host and port resolved by the latest init(); it may be the same object other
     * instances got from MyConnTable, and a finalize hook sets it to null after sending exit.
     */
    FileServer theConn;

    /**
     * FileServer.init compares the server's Z_checkver reply with this value and throws on any
     * other number.
     */
    public static final int requiredVersion = 1;

    /**
     * Thin IIOP client: invoke() fills the passed argv in place, which is how every FileServer
     * method reads its results after the call.
     */
    static class Server extends IiopServer implements Corba, RuntimeErrorsNumbers
    {
	/**
	 * The IOR is built from the interface id, host, port and object key, so one Server talks to
	 * exactly one host and port.
	 */
	public static Server get(String host, int port, String id, String key)
	    throws CorbaException
	{
	    return new Server(new IORHelper(id, host, port, key));
	}
	private Server(IORHelper ior)
	    throws CorbaException
	{
	    super(new IiopObj(ior.toString()));
	    methods = new Methods();
	}
	/**
	 * Synchronized so that two threads sharing one Server cannot interleave invocations and
	 * overwrite each other's argv results.
	 */
	public synchronized void call(String name, Object[] argv)
	    throws CorbaException 
	{
	    invoke(name, argv);
	}
	/**
	 * Swallows every Throwable, so FileServer.exit can release the object even after the
	 * connection has failed.
	 */
	public synchronized void finalize()
	{
	    try {
		super.finalize();
	    } catch(Throwable e) {}
	}

	/**
	 * Wraps the IIOP failure as a runtime error with code 3 and an "IIOP: " prefix; only the
	 * generic call() path uses it, and that path throws instead of returning 0.
	 */
	static void throwException(CorbaException ex)
	    throws VelteraRuntimeException
	{
	    throw new VelteraRuntimeException(3,
					      "IIOP: "+ex.getMessage());
	}
    }

    /**
     * Every method allocates argv with slots 0 to 2 kept for the reply (int result, short status,
     * int system error) and puts inputs from slot 3 on. The length of argv must match what the
     * server method expects, e.g. 7 for read with four inputs.
     */
    static class FileServer
    {
	private static final String id  = "IDL:com/veltera/io/DynamicRemote:1.0";
	private static final String key = "key";
	/**
	 * Status of the latest call on this connection; each method overwrites it, and every file
	 * sharing the connection reads the same fields, so they are read right after the call under
	 * the shared lock.
	 */
	public short f_errno;
	public int f_int_errno;
	public String f_errmsg;
	private Server server;

	public static FileServer get(String host, int port)
	    throws CorbaException
	{
	    return new FileServer(host, port);
	}

	private FileServer(String host, int port)
	    throws CorbaException
	{
	    server = Server.get(host, port, id, key);
	}
    
	/**
	 * Login handshake. D_init returns a challenge in argv[0]. When the challenge is null no login
	 * is needed and 0 is returned. Otherwise a digest response goes to W_login together with the
	 * configured user name, and then the server version is checked.
	 */
	public int init()
	    throws CorbaException
	{
	    Object[] argv = new Object[5];
	    server.call("D_init", argv);
	    if(argv[0] != null) {
		String login = Config.getProperty(".user.name", "");
		String passwd = Config.getProperty(".user.passwd", "");
		// The password buffer holds two bytes per character, e.g. an 8 character password gives a
		// 16 byte PicN.
		int pwdSize = passwd.length() << 1;
		PicN cPwd = new PicN(new byte[pwdSize], 0, pwdSize, null, null,
				     "", false, false);
		cPwd.set(passwd, false);
		PicX rand = Factory.getVarXAnyLength(new byte[0], 0, 0,
						     false, null, null, null,
						     "rand", false, false);
		byte[] rndb = ((Principal) argv[0]).data;
		rand.set(rndb);

		// The digest algorithm is taken from the challenge itself, so both digests below use the
		// algorithm the server chose.
		String ALG = Auth.getAlgorithmFromChallenge(rand);
		PicX hPwd = new PicXAnyLength(new byte[0], 0, 0, null, null,
					      "", false, false);
		PicX hhPw = new PicXAnyLength(new byte[0], 0, 0, null, null,
					      "", false, false);
		// hPwd receives the digest of the password, then hhPw receives the digest of the challenge
		// followed by hPwd; only hhPw and the login name go into argv, never the plain password.
		Auth.getDigest(new CobolVar[] { hPwd, cPwd }, ALG);
		Auth.getDigest(new CobolVar[] { hhPw,  rand, hPwd}, ALG);

		argv[3] = login;
		argv[4] = new Principal(hhPw.getMemory());
		server.call("W_login", argv);

		// Read before Z_checkver reuses argv, because that call overwrites slot 0 with the version
		// number.
		int ret = ((Integer) argv[0]).intValue();
		// The mismatch is rethrown with E_UNKNOWN_ERR; a server answering 2 gives the message
		// "(2!=1)".
		try {
		    // check version
		    server.call("Z_checkver", argv);
		    int rc =  ((Integer) argv[0]).intValue();

		    if(rc != requiredVersion) {
			throw new VelteraRuntimeException(E_UNKNOWN_ERR,
			  "("+rc+"!="+requiredVersion+")");
		    }
		} catch (VelteraRuntimeException ex) {
		    throw new VelteraRuntimeException(E_UNKNOWN_ERR,
		      ex.getMessage());
		}
		return ret;
	    } else {
		return 0;
	    }
	}

	/**
	 * When E_exit fails, 0x93 stands in as the return value. The server object is released on both
	 * paths, so this proxy must not be used afterwards.
	 */
	public int exit()
	    throws VelteraRuntimeException
	{
	    Object[] argv = new Object[1];
	    try {
		server.call("E_exit", argv);
	    } catch(CorbaException ex) {
		argv[0] = new Integer(0x93);
	    }
	    server.finalize();
	    return ((Integer) argv[0]).intValue();
	}

	/**
	 * On an IIOP failure it fills slots 0 to 2 with result 0, status 0x93 and the IIOP error
	 * number, and stores the message. The callers' unconditional casts of argv[1] and argv[2] then
	 * still work, and the zero result takes the normal failure path.
	 */
	private void myCall(String func, Object[] argv)
	{
	    try {
		server.call(func, argv);
	    } catch(CorbaException ex) {
		argv[0] = new Integer(0);
		argv[1] = new Short((short) 0x93);
		argv[2] = new Integer(ex.getError());
		f_errmsg = ex.getMessage();
	    }
	}
	    
	/**
	 * p_params, l_params and keys are comma separated strings built by DynamicRemote.build; a null
	 * collate table is sent as a null slot rather than an empty Principal.
	 */
	public int make(String path, String comment, String p_params, 
			String l_params, String keys, byte[] collate)
	    throws VelteraRuntimeException
	{
	    Object[] argv = new Object[9];
	    argv[3] = path;
	    argv[4] = comment;
	    argv[5] = p_params;
	    argv[6] = l_params;
	    argv[7] = keys;
	    if(collate != null) {
		argv[8] = new Principal(collate);
	    } else {
		argv[8] = null;
	    }
	    myCall("A_make", argv);

	    f_errno = ((Short) argv[1]).shortValue();
	    f_int_errno = ((Integer) argv[2]).intValue();

	    return ((Integer) argv[0]).intValue();
	}

	/**
	 * l_params must start with an integer followed by a comma, e.g. "512,128,3", or the check
	 * throws before any remote call. type and lkmode are narrowed to short for the wire.
	 */
	public int open(String path, int type, int lkmode, String l_params)
	    throws VelteraRuntimeException
	{
	    // validates the leading record size of l_params
	    Integer.parseInt(l_params.substring(0, l_params.indexOf(',')));
	    Object[] argv = new Object[7];
	    argv[3] = path;
	    argv[4] = new Short((short) type);
	    argv[5] = new Short((short) lkmode);
	    argv[6] = l_params;
	    myCall("B_open", argv);

	    f_errno = ((Short) argv[1]).shortValue();
	    f_int_errno = ((Integer) argv[2]).intValue();

	    return ((Integer) argv[0]).intValue();
	}

	public int close(int fd)
	    throws VelteraRuntimeException
	{
	    Object[] argv = new Object[4];
	    argv[3] = new Integer(fd);
	    myCall("C_close", argv);

	    f_errno = ((Short) argv[1]).shortValue();
	    f_int_errno = ((Integer) argv[2]).intValue();

	    return ((Integer) argv[0]).intValue();
	}

	/**
	 * The Principal carries the bytes from off to the end of the array, while size separately
	 * gives the record length; with a 100 byte array, off 20 and size 50, 80 bytes are sent and
	 * size says 50.
	 */
	public int write(int fd, byte[] data, int off, int size, boolean lockFlag)
	    throws VelteraRuntimeException
	{
	    Object[] argv = new Object[7];
	    argv[3] = new Integer(fd);
	    argv[4] = new Principal(data, off, data.length-off);
	    argv[5] = new Integer(size);
	    argv[6] = new Boolean(lockFlag);

	    myCall("F_write", argv);

	    f_errno = ((Short) argv[1]).shortValue();
	    f_int_errno = ((Integer) argv[2]).intValue();

	    return ((Integer) argv[0]).intValue();
	}

	public int rewrite(int fd, byte[] data, int off, int size, boolean lockFlag)
	    throws VelteraRuntimeException
	{
	    Object[] argv = new Object[7];
	    argv[3] = new Integer(fd);
	    argv[4] = new Principal(data, off, data.length-off);
	    argv[5] = new Integer(size);
	    argv[6] = new Boolean(lockFlag);

	    myCall("G_rewrite", argv);

	    f_errno = ((Short) argv[1]).shortValue();
	    f_int_errno = ((Integer) argv[2]).intValue();

	    return ((Integer) argv[0]).intValue();
	}

	/**
	 * The record bytes from off onward are sent so the server can find the record to delete.
	 */
	public int delete(int fd, byte[] data, int off)
	    throws VelteraRuntimeException
	{
	    Object[] argv = new Object[5];
	    argv[3] = new Integer(fd);
	    argv[4] = new Principal(data, off, data.length-off);

	    myCall("H_delete", argv);

	    f_errno = ((Short) argv[1]).shortValue();
	    f_int_errno = ((Integer) argv[2]).intValue();

	    return ((Integer) argv[0]).intValue();
	}

	/**
	 * argv[5] tells the server how much room the buffer has, data.length minus off; direction
	 * carries the lock flag that DynamicRemote.next passes in.
	 */
	public int next(int fd, byte[] data, int off, short direction)
	    throws VelteraRuntimeException
	{
	    Object[] argv = new Object[7];
	    argv[3] = new Integer(fd);
	    argv[4] = new Principal(data, off, data.length-off);
	    argv[5] = new Integer(data.length-off);
	    argv[6] = new Short(direction);

	    myCall("I_next", argv);

	    f_errno = ((Short) argv[1]).shortValue();
	    f_int_errno = ((Integer) argv[2]).intValue();

	    return ((Integer) argv[0]).intValue();
	}

	public int previous(int fd, byte[] data, int off, short direction)
	    throws VelteraRuntimeException
	{
	    Object[] argv = new Object[7];
	    argv[3] = new Integer(fd);
	    argv[4] = new Principal(data, off, data.length-off);
	    argv[5] = new Integer(data.length-off);
	    argv[6] = new Short(direction);

	    myCall("J_previous", argv);

	    f_errno = ((Short) argv[1]).shortValue();
	    f_int_errno = ((Integer) argv[2]).intValue();

	    return ((Integer) argv[0]).intValue();
	}

	/**
	 * relative carries the key number chosen by DynamicRemote.read, and lkmode the lock flag, both
	 * boxed into their slots.
	 */
	public int read(int fd, byte[] data, int off, int relative, short lkmode)
	    throws VelteraRuntimeException
	{
	    Object[] argv = new Object[7];
	    argv[3] = new Integer(fd);
	    argv[4] = new Principal(data, off, data.length-off);
	    argv[5] = new Integer(relative);
	    argv[6] = new Short(lkmode);

	    myCall("K_read", argv);

	    f_errno = ((Short) argv[1]).shortValue();
	    f_int_errno = ((Integer) argv[2]).intValue();

	    return ((Integer) argv[0]).intValue();
	}

	/**
	 * relat_op is the relation code that DynamicRemote.start has already checked, and length is
	 * the key length sent with the buffer.
	 */
	public int start(int fd, byte[] data, int off, int relative, int length, int relat_op)
	    throws VelteraRuntimeException
	{
	    Object[] argv = new Object[8];
	    argv[3] = new Integer(fd);
	    argv[4] = new Principal(data, off, data.length-off);
	    argv[5] = new Integer(relative);
	    argv[6] = new Integer(length);
	    argv[7] = new Short((short) relat_op);

	    myCall("L_start", argv);

	    f_errno = ((Short) argv[1]).shortValue();
	    f_int_errno = ((Integer) argv[2]).intValue();

	    return ((Integer) argv[0]).intValue();
	}

	public int unlock(int fd)
	    throws VelteraRuntimeException
	{
	    Object[] argv = new Object[4];
	    argv[3] = new Integer(fd);

	    myCall("M_unlock", argv);

	    f_errno = ((Short) argv[1]).shortValue();
	    f_int_errno = ((Integer) argv[2]).intValue();

	    return ((Integer) argv[0]).intValue();
	}

	public int sync(int fd)
	    throws VelteraRuntimeException
	{
	    Object[] argv = new Object[4];
	    argv[3] = new Integer(fd);

	    myCall("N_sync", argv);

	    f_errno = ((Short) argv[1]).shortValue();
	    f_int_errno = ((Integer) argv[2]).intValue();

	    return ((Integer) argv[0]).intValue();
	}

	/**
	 * Only the path is sent; removeEx below adds l_params for non indexed file layouts.
	 */
	public int remove(String path)
	    throws VelteraRuntimeException
	{
	    Object[] argv = new Object[4];
	    argv[3] = path;

	    myCall("O_remove", argv);

	    f_errno = ((Short) argv[1]).shortValue();
	    f_int_errno = ((Integer) argv[2]).intValue();

	    return ((Integer) argv[0]).intValue();
	}

	public int removeEx(String l_params, String path)
	    throws VelteraRuntimeException
	{
	    Object[] argv = new Object[5];
	    argv[3] = l_params;
	    argv[4] = path;

	    myCall("O_removeEx", argv);

	    f_errno = ((Short) argv[1]).shortValue();
	    f_int_errno = ((Integer) argv[2]).intValue();

	    return ((Integer) argv[0]).intValue();
	}

	public int rename(String oldPath, String newPath)
	    throws VelteraRuntimeException
	{
	    Object[] argv = new Object[5];
	    argv[3] = oldPath;
	    argv[4] = newPath;

	    myCall("P_rename", argv);

	    f_errno = ((Short) argv[1]).shortValue();
	    f_int_errno = ((Integer) argv[2]).intValue();

	    return ((Integer) argv[0]).intValue();
	}

	public int renameEx(String l_params, String oldPath, String newPath)
	    throws VelteraRuntimeException
	{
	    Object[] argv = new Object[6];
	    argv[3] = l_params;
	    argv[4] = oldPath;
	    argv[5] = newPath;

	    myCall("P_renameEx", argv);

	    f_errno = ((Short) argv[1]).shortValue();
	    f_int_errno = ((Integer) argv[2]).intValue();

	    return ((Integer) argv[0]).intValue();
	}

	/**
	 * The request code selects what is returned into data: the callers use -1 for the
	 * "max,min,keys" header, -4 for the record count, -5 for the sequence and 0 or more for one
	 * key description. The buffer length goes in argv[6].
	 */
	public int info(int fd, int request, byte[] data)
	    throws VelteraRuntimeException
	{
	    Object[] argv = new Object[7];
	    argv[3] = new Integer(fd);
	    argv[4] = new Integer(request);
	    argv[5] = new Principal(data);
	    argv[6] = new Integer(data.length);

	    myCall("Q_info", argv);

	    f_errno = ((Short) argv[1]).shortValue();
	    f_int_errno = ((Integer) argv[2]).intValue();

	    return ((Integer) argv[0]).intValue();
	}

	/**
	 * begin, commit, rollback and recover take no file handle, so a transaction applies to the
	 * connection rather than to one open file.
	 */
	public int begin()
	    throws VelteraRuntimeException
	{
	    Object[] argv = new Object[3];
	    myCall("R_begin", argv);

	    f_errno = ((Short) argv[1]).shortValue();
	    f_int_errno = ((Integer) argv[2]).intValue();

	    return ((Integer) argv[0]).intValue();
	}

	public int commit(int ctx)
	    throws VelteraRuntimeException
	{
	    Object[] argv = new Object[4];
	    argv[3] = new Integer(ctx);
	    myCall("S_commit", argv);

	    f_errno = ((Short) argv[1]).shortValue();
	    f_int_errno = ((Integer) argv[2]).intValue();

	    return ((Integer) argv[0]).intValue();
	}

	public int rollback()
	    throws VelteraRuntimeException
	{
	    Object[] argv = new Object[3];
	    myCall("T_rollback", argv);

	    f_errno = ((Short) argv[1]).shortValue();
	    f_int_errno = ((Integer) argv[2]).intValue();

	    return ((Integer) argv[0]).intValue();
	}

	public int recover()
	    throws VelteraRuntimeException
	{
	    Object[] argv = new Object[3];
	    myCall("U_recover", argv);

	    f_errno = ((Short) argv[1]).shortValue();
	    f_int_errno = ((Integer) argv[2]).intValue();

	    return ((Integer) argv[0]).intValue();
	}

	/**
	 * On failure the exception message is returned in place of a version, so callers always get a
	 * string.
	 */
	public String version()
	    throws VelteraRuntimeException
	{
	    Object[] argv = new Object[1];
	    try {
		server.call("V_version", argv);
	    } catch(CorbaException ex) {
		argv[0] = ex.getMessage();
	    }
	    return argv[0].toString();
	}

	public int setrec(int fd, long RRN)
	    throws VelteraRuntimeException
	{
	    Object[] argv = new Object[5];
	    argv[3] = new Integer(fd);
	    argv[4] = new Long(RRN);

	    myCall("X_setrec", argv);
	    f_errno = ((Short) argv[1]).shortValue();
	    f_int_errno = ((Integer) argv[2]).intValue();

	    return ((Integer) argv[0]).intValue();
	}

	/**
	 * The server returns the record number in argv[4], and it is handed back through the one
	 * element array RRN.
	 */
	public int getrec(int fd, long RRN[])
	    throws VelteraRuntimeException
	{
	    Object[] argv = new Object[5];
	    argv[3] = new Integer(fd);

	    myCall("Y_getrec", argv);
	    f_errno = ((Short) argv[1]).shortValue();
	    f_int_errno = ((Integer) argv[2]).intValue();
	    RRN[0] = ((Long) argv[4]).intValue();

	    return ((Integer) argv[0]).intValue();
	}

	/**
	 * Generic service call with its own layout: argv[1] is the service name, argv[2] an array of
	 * [Integer, Principal] pairs and argv[0] the result. A positive mode sends only the variable's
	 * length and an empty buffer. Any other mode sends the mode and the contents. After the reply,
	 * every argument with mode 0 or more is overwritten, so modes {1, 0, -1} mean receive only,
	 * send and receive, and send only.
	 */
	public int call(String service, int n_arg, 
	    ICobolVar[] argTab,
	    int[] modesTab)
	    throws VelteraRuntimeException
	{
	    Object[] argv = new Object[3];
	    Object[] pi;
	    argv[1] = service;
	    argv[2] = new Object[n_arg];
	    pi = new Object[n_arg];
	    for(int i = 0; i < n_arg; i++) {
		pi = new Object[2];
		if(modesTab[i] > 0) {
		    pi[0] = new Integer(argTab[i].length());
		    pi[1] = new Principal(null, 0, 0);
		} else {
		    pi[0] = new Integer(modesTab[i]);
		    pi[1] = new Principal(argTab[i].getBytes(), 0, argTab[i].length());
		}
		((Object[]) argv[2])[i] = pi;
	    }
	    try {
		server.call("a_call", argv);
	    } catch(CorbaException ex) {
		Server.throwException(ex);
	    }
	    for(int i = 0; i < n_arg; i++) {
		if(modesTab[i] >= 0) {
		    pi = (Object[]) ((Object[]) argv[2])[i];
		    argTab[i].set(((Principal) pi[1]).data);
		}
	    }
	    return ((Integer) argv[0]).intValue();
	}
    }

    /**
     * One table per VelteraSystem, mapping the string host+port (for example "localhost10997") to
     * an open FileServer, so files on the same server share a connection.
     */
    public static class MyConnTable
    {
    	/**
    	 * Keys are host + port strings, e.g. "localhost10997"; with no fsUrl and no last used file
    	 * the key is "null0".
    	 */
    	Hashtable     connections;
	public MyConnTable() { connections = new Hashtable(); }
	/**
	 * Created the first time it is needed and stored in the runtime system under its class, so
	 * each runtime system gets its own table.
	 */
	static MyConnTable get() 
	{
	    MyConnTable ret = 
	    	(MyConnTable) VelteraSystem.get(MyConnTable.class);
	    if(ret == null) {
    		ret = new MyConnTable();
    		VelteraSystem.set(MyConnTable.class, ret);
	    }
	    return ret;
	}
    }

    /**
     * Pairs the main connection with the context that created it; the finalize hooks compare that
     * context to the current one before closing.
     */
    public static class MyConn
    {
    	VelteraSystem.Context cont;
    	FileServer mainConn;
	MyConn(FileServer c, VelteraSystem.Context t)
	{
	    mainConn = c;
	    cont = t;
	}
	public int call(String service, int n_args, 
			ICobolVar[] argTab, int[] modesTab)
	{
	    // -1000 signals that no main connection exists, and no remote call is made.
	    return mainConn != null ? mainConn.call(service, n_args, argTab, modesTab) : -1000;
	}
    }
    
    /**
     * Server handle from B_open: -1 before any open, 0 after a failed open or after close.
     */
    private int theFile = -1;
    protected MyConn theConns;

    private int openMode = 0;
    /**
     * Sized by getNumKeys from the server header; each slot is filled on first use by getKey and
     * the array is dropped on close.
     */
    private KeyDescription[] keys;
    private int maxRecordSize, minRecordSize;

    private String path = "";
    private int errno;
    private String sysError;
    private String errMsg;
    
    /**
     * Accepts "host", "host:port" or "host:port:more"; when set it takes priority over the
     * per-file configuration lookup.
     */
    private String fsUrl;

    public void setFSUrl(String url) {
        fsUrl = url;
    }
    /**
     * Resolves host and port, then binds theConn. "fs1:12000" gives fs1 and 12000, "fs1:abc" keeps
     * the configured default port (10997 when unset), and "fs1" uses that default port. Without
     * fsUrl the last used file's settings apply, and with neither the host stays null and the port
     * 0.
     */
    private void init()
	throws CorbaException
    {
    	int port, idx, idx2;
    	String host = null;
        BaseFile lastUsedFile = BaseFile.getLastUsedFile();
        if (fsUrl != null) {
        	String s = fsUrl;
    		idx = s.indexOf(':');
    		port = Config.getProperty(".file.remote.port", 10997);
    		if (idx >= 0) {
    			host = s.substring(0, idx);
    			idx2 = s.indexOf(':', idx + 1);
    			try {
    				if (idx2 >= 0) {
    					port = Integer.parseInt(s.substring(idx + 1, idx2));
    				} else {
    					port = Integer.parseInt(s.substring(idx + 1));
    				}
    			} catch (NumberFormatException e) {
    			}
    		} else {
    			host = s;
    		}
        } else if (lastUsedFile != null) {
            host = searchHost(lastUsedFile);
            port = searchPort(lastUsedFile);
        } else {
        	port = 0;
        }
	MyConn	conn;
	// The first call in an VelteraSystem creates the main connection. theConns is assigned only
	// after init() succeeds, so a failed login leaves nothing registered and the next call retries
	// from scratch.
	if((theConns = (MyConn) VelteraSystem.get(MyConn.class)) == null) {
	    theConn = FileServer.get(host, port);
	    conn = new MyConn(theConn, VelteraSystem.getContext());
	    theConn.init();
	    theConns = conn;
    if(theConn != null) {
        VelteraSystem.set(MyConn.class, conn);
        // The hook runs under the same lock as file operations and sends exit only when the
        // current context is the one stored in the main MyConn, so a monitor finishing in another
        // context leaves the connection open.
        Factory.getCurrentMonitor().addObjToFinalize(new MonitorFinalize() {
            public void monitorFinalize() {
            	synchronized(exit) {
              if(VelteraSystem.getContext() == getContext()) {
		            theConn.exit();
		            theConn = null;
              }
            }
            }
        });
    }
	    if (theConn != null) {
		// Registered so that later instances asking for the same host and port reuse this
		// connection instead of logging in again.
		MyConnTable.get().connections.put(host + port, theConn);
	    }
	} else {
	    // Later calls reuse a cached connection for the same host+port, or open, log in and register
	    // a new one.
	    if(MyConnTable.get().connections.get(host + port) != null) {
		// A cached connection is not initialised again; the login happened once, when it was first
		// registered.
		theConn = (FileServer)MyConnTable.get().connections.get(host + port);	
	    } else {
	    	theConn = FileServer.get(host, port);
	    	if (theConn != null) {
	    		theConn.init();
	    		MyConnTable.get().connections.put(host + port, theConn);
	    		// Each newly opened connection gets its own hook, tied to the context of the main
	    		// MyConn through getContext().
	    		Factory.getCurrentMonitor().addObjToFinalize(new MonitorFinalize() {
	    			public void monitorFinalize() {
	    				synchronized(exit) {
	    					if(VelteraSystem.getContext() == getContext()) {
	    						theConn.exit();
	    						theConn = null;
	    					}
	    				}
	    			}
	    		});
	    	}	
	    }
	}		    
    }

    /**
     * Numeric string set by mapError, empty after mapError(int), and null before any error has
     * been recorded.
     */
    public String getSysErrno()
    {
	return sysError;
    }

    /**
     * Never returns null, so callers can append the message directly.
     */
    public String getErrMsg()
    {
	return errMsg != null ? errMsg : "";
    }

    public int getCobErrno()
    {
	return errno;
    }

    private FileServer getConn()
    {
	return theConn;
    }

    /**
     * Only valid once init() has set theConns; the finalize hooks rely on it.
     */
    private VelteraSystem.Context getContext()
    {
	return theConns.cont;
    }

    /**
     * One lock shared by every instance and every finalize hook, so all remote traffic from this
     * class is serialised even across different files and connections.
     */
    private static final Object exit; static {exit = "";}

    /**
     * info request -4 fills an 11 byte buffer, and the first 10 bytes are parsed as a decimal
     * number, e.g. "0000001234" gives 1234.
     */
    public long getNumRecords()
    {
    	synchronized(exit) {
	    byte[] result = new byte[11];
	    getConn().info(theFile, -4, result);
	    return Long.parseLong(new String(result, 0, 10));
    	}
    }

    /**
     * info request -1 returns "max,min,count", e.g. "512,128,3" gives sizes 512 and 128 and three
     * empty key slots. On failure it returns 0 and keys stays null, so the next call asks the
     * server again.
     */
    public int getNumKeys()
    {
    	synchronized(exit) {
	    if(keys == null) {
		byte[] result = new byte[256];
		int rc;
		rc = getConn().info(theFile, -1, result);
		if(rc == 0) {
		    return mapError();
		}
		int[] values = IOUtil.csv2Int(result);
		maxRecordSize = values[0];
		minRecordSize = values[1];
		keys = new KeyDescription[values[2]];
	    }
	    return keys.length;
    	}
    }


    /**
     * Loads the header first when needed; after a failed load the field keeps its previous value.
     */
    public int getMaxRecordSize()
    {
	if(keys == null) {
	    getNumKeys();
	}
	return maxRecordSize;
    }

    public int getMinRecordSize()
    {
	if(keys == null) {
	    getNumKeys();
	}
	return minRecordSize;
    }

    /**
     * Key descriptions are fetched one at a time with info request num and then cached. An index
     * outside 0 to count minus 1, e.g. 3 when there are three keys, returns null and sets errno to
     * E_PARAM_ERR.
     */
    public KeyDescription getKey(int num)
    {
    	synchronized(exit) {
	    KeyDescription ret;
	    if(num >= 0 && num < getNumKeys()) {
		if(keys[num] == null) {
		    byte[] result = new byte[256];
		    int rc;
		    rc = getConn().info(theFile, num, result);
		    if(rc == 0) {
			mapError();
			return null;
		    }
		    keys[num] = new KeyDescription(result);
		}
		ret = keys[num];
	    } else {
		ret = null;
		mapError(E_PARAM_ERR);
	    }
	    return ret;
    	}
    }

    /**
     * Returns the whole 256 byte buffer that info request -5 filled, or null after recording the
     * error.
     */
    public byte[] getSequence()
    {
	synchronized(exit) {
	    byte[] result = new byte[256];
	    int rc;
	    rc = getConn().info(theFile, -5, result);
	    if(rc == 0) {
		mapError();
		return null;
	    }
	    return result;
    	}
    }
    
    /**
     * Linear scan with equals; no match returns nKeys (3 with three keys), and a
     * NullPointerException, e.g. from a null key, returns -1. Both values pass unchanged into read
     * and start.
     */
    private int findKey(KeyDescription key)
    {
	int nKeys = getNumKeys();
	int ret;
	try {
	    for(ret = 0; ret < nKeys && !key.equals(getKey(ret)); ret++)
		;
	} catch(NullPointerException e) {
	    ret = -1;
	}
	return ret;
    }

    /**
     * Every overload returns 0 so failure paths can end with return mapError(...).
     */
    private int mapError(int value, int sysValue, String msg)
    {
	errno = value;
    sysError = ""+sysValue;
    errMsg = msg;
	return 0;
    }

    private int mapError(int value, int sysValue)
    {
	errno = value;
    sysError = ""+sysValue;
    errMsg =  "";
	return 0;
    }

    private int mapError(int value)
    {
	errno = value;
    sysError =  "";
    errMsg = "";
	return 0;
    }

    /**
     * Copies the status of the latest call on the current connection, so it has to run before any
     * other call on that connection.
     */
    private int mapError()
    {
	errno = getConn().f_errno;
    sysError = ""+getConn().f_int_errno;
    errMsg = getConn().f_errmsg;
	return 0;
    }

    /**
     * Combines open and lock codes with a bitwise OR, so the two sets must occupy different bits.
     */
    int mapOpen(int openType, int lockType)
    {
	return openType | lockType;
    }

    /**
     * Compares by identity with the shared KEYS arrays of the other file classes; any other array,
     * even an empty one, counts as indexed.
     */
    private boolean isIndexed(KeyDescription[] keys)
    {
	return keys != SequentialDFile.KEYS && keys != LineSequentialDFile.KEYS && keys != RelativeDFile.KEYS;
    }
    
    /**
     * Tail of the l_params string: sequential gives "0,3", line sequential "0,4", relative "0,2",
     * and an indexed file its key count, e.g. maxRec 512, minRec 128 and two keys give
     * "512,128,2".
     */
    private String getLParamsEnd(KeyDescription[] keys)
    {
	String ret;
	if (keys == SequentialDFile.KEYS) 
	    ret = "0,3";
	else if (keys == LineSequentialDFile.KEYS)
	    ret = "0,4";
	else if (keys == RelativeDFile.KEYS)
	    ret = "0,2";
	else
	    ret = "" + keys.length;
	return ret;
    }

    /**
     * Creates the file on the server. Keys are joined with commas and no trailing comma, and an
     * empty key array sends "". Returns 1 on success, or 0 with the server status in errno.
     */
    public int build(String path, String comment, int blockingFactor, int prealloc,
		     int extProb, int numOfPrealloc, int multikey,
		     int maxRec, int minRec, KeyDescription[] keys,
		     byte[] collate, boolean changeExt)
    {
    	synchronized(exit) {
	    try {
		init();
	    } catch(CorbaException ex) {
		 // A connection or login failure gives status 147, with the IIOP error number and message.
		 return mapError(147, ex.getError(), ex.getMessage());
	    }
	    if(changeExt) {
		path = BaseFile.expandFileName(path);
	    }
	    String p_params = new String(IOUtil.int2Csv
					 (new int[] {blockingFactor, prealloc, extProb, numOfPrealloc, multikey},
					  new int[] {1, 1, 1, 3, 1}));
	    String l_params = "" + maxRec + "," + minRec + "," + getLParamsEnd(keys);
	    StringBuffer ks = new StringBuffer();
	    if (keys.length > 0) {
		int i=0;
		while(true) {
		    ks.append(keys[i].toString());
		    i++;
		    if (i >= keys.length) {
			break;
		    }
		    ks.append(',');
		}
	    }
		

	    // The collate table goes to the server as is; make sends null when there is none.
	    if(getConn().make(path, comment, p_params, l_params, ks.toString(),collate) 
	       == 0) {
		return mapError();
	    } else {
		return 1;
	    }
    	}
    }

    /**
     * When keys is null the key count comes from nKeys instead. Only open types 1, 2, 3 and 6
     * reach the server and any other value throws. After a failed open theFile is 0 and openMode
     * is unchanged.
     */
    public int open(String path, int openType, int lockType, KeyDescription[] keys,
		      int maxRec, int minRec, 
		      int nKeys, int accessMode, boolean opt, boolean changeExt)
    {
    	synchronized(exit) {
	    try {
		init();
	    } catch(CorbaException ex) {
		return mapError(147, ex.getError(), ex.getMessage());
	    }
	    if(changeExt) {
		path = BaseFile.expandFileName(path);
	    }
	    String l_params = "" + maxRec + "," + minRec + "," ;
	    if(keys != null) {
		l_params += getLParamsEnd(keys);
	    } else {
		l_params += nKeys;
	    }
	    switch(openType) {
	    case 1:
	    case 2:
	    case 3:
	    case 6:
		theFile = getConn().open(path, openType, lockType, l_params);
		if(theFile == 0) {
		    return mapError();
		}
		// openMode and path are set only after a nonzero handle, so isOpen stays false after a
		// failed open.
		openMode = openType;
		this.path = path;
		break;
	    default:
		throw new VelteraRuntimeException(3, new IllegalArgumentException("OPEN").toString());
	    }
	    return 1;
    	}
    }

    public void setCurrentRecord(long recordNumber)
    {
    	synchronized(exit) {
	    // Failures are recorded in errno only; the caller sees no return value.
	    if(getConn().setrec(theFile, recordNumber) == 0) {
		mapError();
	    }
    	}
    }

    public long getCurrentRecord()
    {
    	synchronized(exit) {
	    long[] out = {0};
	    // After a failed call out[0] may still be 0, and errno tells the caller whether the value
	    // is real.
	    if(getConn().getrec(theFile, out) == 0) {
		mapError();
	    }
	    return out[0];
    	}
    }

    public boolean isOpen()
    {
	return openMode != 0;
    }

    public String getDescription() { return path; }

    /**
     * openMode is cleared before the remote close, so the file counts as closed even when the
     * server reports an error; closing a file that is not open returns 1 without any call.
     */
    public int close()
    {
	synchronized(exit) {
	    int ret;
	    if(isOpen()) {
		openMode = 0;
		ret = getConn().close(theFile);
		if(ret == 0) {
		    theFile = 0;
		    keys = null;
		    path = "";
		    return mapError();
		} else {
		    theFile = 0;
		    keys = null;
		    path = "";
		}
	    }
	    return 1;
	}
    }

    
    /**
     * errno takes the server status even on success, so a nonzero status that comes with a
     * successful write stays visible to the caller.
     */
    public long write(byte[] record, int offset, int size,
		      boolean lock)
    {
    	synchronized(exit) {
	    FileServer conn = getConn();
	    int ret = conn.write(theFile, record, offset, size,
				 lock);
	    errno = conn.f_errno;
	    if(ret == 0) {
	    	return mapError();
	    } else {
	    	return 1;
	    }
    	}
    }

    public long rewrite(byte[] record, int offset, int size,
			boolean lock)
    {
    	synchronized(exit) {
		FileServer conn = getConn();
		int ret = conn.rewrite(theFile, record, offset, size,
					lock);
		errno = conn.f_errno;
		if(ret == 0) {
		    return mapError();
		} else {
		    return 1;
		}
    	}
    }
    
    /**
     * Unlike write, errno is updated only through mapError when the delete fails.
     */
    public long delete(byte[] currentRecord, int record_offset)
    {
    	synchronized(exit) {
	    if(getConn().delete(theFile, currentRecord, record_offset) == 0) {
		return mapError();
	    }
	    return 1;
	}
    }
    
    /**
     * On success the server's nonzero result is returned unchanged rather than 1.
     */
    public long next(byte[] record, int offset, int lockFlag)
    {
    	synchronized(exit) {
	    FileServer conn = getConn();
	    int ret = conn.next(theFile, record, offset, (short)lockFlag);
	    errno = conn.f_errno;
	    if(ret == 0) {
	    	return mapError();
	    }
	    return ret;
	}
    }

    public long previous(byte[] record, int offset, int lockFlag)
    {
    	synchronized(exit) {
	    FileServer conn = getConn();
	    int ret = conn.previous(theFile, record, offset, (short)lockFlag);
	    errno = conn.f_errno;
	    if(ret == 0) {
	    	return mapError();
	    }
	    return ret;
    	}
    }

    
    public long read(byte[] record, int offset, int keyNumber, int lockFlag)
    {
    	synchronized(exit) {
	    FileServer conn = getConn();
	    int ret = conn.read(theFile, record, offset, keyNumber, (short)lockFlag);
	    errno = conn.f_errno;
	    if(ret == 0) {
	    	return mapError();
	    }
	    return ret;
	}
    }

    /**
     * Translates the description to a position with findKey; a missing key goes to the server as
     * -1 or as the key count.
     */
    public long read(byte[] record, int offset, KeyDescription key, int lockFlag)
    {
	return read(record, offset, findKey(key), lockFlag);
    }


    /**
     * Relations 0 and 1 ignore the caller's record and send a buffer of the same length filled
     * with 0x00 or 0xff from offset 0. Relations 5 to 9 send the caller's record at its offset,
     * and any other value throws before a call is made.
     */
    public long start(byte[] currentRecord, int record_offset,
		      int keyNumber,
		      int keyLength, int relation)
    {
    	synchronized(exit) {
	    int rc;
	    switch(relation) {
	    case 0:
	        {
	    	// zero-filled key: lowest possible value
	    	byte[] tmpBuf = new byte[currentRecord.length];
	    	rc = getConn().start(theFile, tmpBuf, 0,
				  keyNumber, keyLength, relation); 
	    	}
		break;
	    case 1:
	        {
	    	// 0xff-filled key: highest possible value
	    	byte[] tmpBuf = new byte[currentRecord.length];
	    	// Fills every byte from the end down to index 0.
	    	for(int i=currentRecord.length-1;i >= 0; i--) {
	    	    tmpBuf[i] = (byte)0xff;
	    	}
	    	rc = getConn().start(theFile, tmpBuf, 0,
				  keyNumber, keyLength, relation); 
	    	}
		break;
	    case 5:
	    case 6:
	    case 7:
	    case 8:
	    case 9:
		rc = getConn().start(theFile, currentRecord, record_offset,
				  keyNumber, keyLength, relation); 
		break;
	    default:
		throw new VelteraRuntimeException(3, new IllegalArgumentException("START").toString());
	    }
	    if(rc == 0) {
		return mapError();
	    }
	    return 1;
    	}
    }

   public long start(byte[] currentRecord, int record_offset,
		     KeyDescription key, int keyLength, int relation)
    {
	return start(currentRecord, record_offset,
		     findKey(key), keyLength, relation);
    }

    /**
     * Returns the raw server result; errno is not updated on failure.
     */
    public int unlock()
    {
    	int ret;
    	synchronized(exit) {
	    ret = getConn().unlock(theFile);
	}
	return ret;
    }

    /**
     * Connection errors are ignored here, and the handle given as argument is synced, not theFile.
     */
    public void sync(int fdIndex)
    {
    	synchronized(exit) {
	    try {
		init();
	    } catch(CorbaException ex) {}
	    getConn().sync(fdIndex);
    	}
    }

    /**
     * Returns the server result directly, without mapError, so a failure leaves errno unchanged.
     */
    public int remove(String path)
    {
    	synchronized(exit) {
	    try {
		init();
	    } catch(CorbaException ex) {
			return mapError(147, ex.getError(), ex.getMessage());
	    }
	    return getConn().remove(path);
		}
    }

    public int removeEx(KeyDescription[] keys, String path)
    {
    	synchronized(exit) {
	    try {
		init();
	    } catch(CorbaException ex) {
			return mapError(147, ex.getError(), ex.getMessage());
	    }
	    int ret;
	    // Indexed files use the plain remove; other layouts send "0,0," plus the type tail, e.g.
	    // "0,0,0,3" for sequential.
	    if (isIndexed(keys)) {
		ret = getConn().remove(path);
	    } else {
		String l_params = "0,0," + getLParamsEnd(keys);
		ret = getConn().removeEx(l_params, path);
	    }
	    return ret;
		}
    }

    public int rename(String name1, String name2)
    {
    	synchronized(exit) {
	    try {
		init();
	    } catch(CorbaException ex) {
			return mapError(147, ex.getError(), ex.getMessage());
	    }
	    return getConn().rename(name1, name2);
		}
    }

    public int renameEx(KeyDescription[] keys, String name1, String name2)
    {
    	synchronized(exit) {
	    int ret;
	    try {
		init();
	    } catch(CorbaException ex) {
			return mapError(147, ex.getError(), ex.getMessage());
	    }
	    // Same split as removeEx: indexed files use P_rename, other layouts send their type tail
	    // through P_renameEx.
	    if (isIndexed(keys)) {
		ret = getConn().rename(name1, name2);
	    } else {
		String l_params = "0,0," + getLParamsEnd(keys);
		ret = getConn().renameEx(l_params, name1, name2);
	    }
	    return ret;
		}
    }
   
    /**
     * The transaction calls return the raw server result and record no error except when
     * connecting fails.
     */
    public int begin() 
    {
    	synchronized(exit) {
	    int ret = 0;
	    try {
		init();
	    } catch(CorbaException ex) {
			return mapError(147, ex.getError(), ex.getMessage());
	    }
	    ret = getConn().begin();
	    return ret;
		}
    }
    
    public int commit(int t) 
    {
    	synchronized(exit) {
	    int ret = 0;
	    try {
		init();
	    } catch(CorbaException ex) {
			return mapError(147, ex.getError(), ex.getMessage());
	    }
	    ret = getConn().commit(t);
	    return ret;
		}
    }
    
    public int rollback() 
    {
    	synchronized(exit) {
	    int ret = 0;
	    try {
		init();
	    } catch(CorbaException ex) {
			return mapError(147, ex.getError(), ex.getMessage());
	    }
	    ret = getConn().rollback();
	    return ret;
		}
    }
	
    public int recover()
    {
    	synchronized(exit) {
	    try {
		init();
	    } catch(CorbaException ex) {
			return mapError(147, ex.getError(), ex.getMessage());
	    }
	    return getConn().recover();
		}
    }

    /**
     * Joins this class's name, a revision tag and the server's version string; when the connection
     * fails only the error message is returned.
     */
    public String getVersion()
    {
    	synchronized(exit) {
	    try {
		init();
	    } catch(CorbaException ex) {
		return ex.getMessage();
	    }
	    return getClass().getName() + "$Revision$||remote:"+getConn().version();
    	}
    }

    public boolean isKeySelectedByNum() { return false; }

    /**
     * Closes the remote handle when the object is collected; close() does nothing for a file that
     * is not open.
     */
    public void finalize()
    {
	close();
    }
    
    /**
     * Looks up three properties in order: one for this file, named by its lower case basename with
     * '-' turned into '_' and followed by getNumPath() when positive (e.g.
     * ".file.remote.host.cust_mast2"), then one for the file type, then the global host, which
     * defaults to "localhost".
     */
    public static String searchHost(BaseFile file) {
	//cerco in config hostname specifico x file
	String name = BaseFile.getBasename(file.getOsPath()).toLowerCase().replace('-','_');
	String ft = "index.";
	String suff = "";
	if (file.getNumPath() > 0) {
	    suff = suff + file.getNumPath();
	}
	// Any other file class is treated as indexed and keeps the "index." prefix.
	if (file instanceof RelativeDFile) {
	    ft = "relative.";
	} else if (file instanceof SequentialDFile) {
	    ft = "sequential.";
	} else if (file instanceof LineSequentialDFile) {
	    ft = "linesequential.";
	}
	String ret = Config.getProperty(".file.remote.host." + name + suff, "");
	if (ret.length() == 0) {
	    ret = Config.getProperty(".file." + ft + "remote.host","");
	}
	if (ret.length() == 0) {
	    ret = Config.getProperty(".file.remote.host", "localhost");
	}
	return ret;
    }
    
    /**
     * Same lookup order as searchHost, with -1 marking an unset property; the final fallback is
     * port 10997.
     */
    public static int searchPort(BaseFile file) {
	//cerco in config porta specifica x file
	String name = BaseFile.getBasename(file.getOsPath()).toLowerCase().replace('-','_');
	String ft = "index.";
	String suff = "";
	if (file.getNumPath() > 0) {
	    suff = suff + file.getNumPath();
	}
	if (file instanceof RelativeDFile) {
	    ft = "relative.";
	} else if (file instanceof SequentialDFile) {
	    ft = "sequential.";
	} else if (file instanceof LineSequentialDFile) {
	    ft = "linesequential.";
	}
	int ret = Config.getProperty(".file.remote.port." + name + suff, -1);
	if (ret == -1) {
	    ret = Config.getProperty(".file." + ft + "remote.port", -1);
	}
	if (ret == -1) {
	    ret = Config.getProperty(".file.remote.port", 10997);
	}
	return ret;
    }
}
