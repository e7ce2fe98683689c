/*
 * Gives COBOL programs the dci calls of an external dcic program, and the file connector that
 * talks to it. Static entry points and connector instances share one MyConn per VelteraSystem
 * context. checkConn starts the program and stores that connection on first use. Each call goes
 * through FileServer, which packs arguments into an argv array for Server.call by method name,
 * then reads results back from argv. Slot 0 always carries the int status. The connector instance
 * also sends every write and rewrite at the maximum record size given at open.
 */
package com.veltera.io;

import IT.picosoft.iiop.CorbaArg;
import IT.picosoft.iiop.CorbaException;
import IT.picosoft.iiop.CorbaMethod;
import IT.picosoft.iiop.Principal;

import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.KeyDescription;
import com.veltera.rts.MonitorFinalize;

/** This class implements a Data Connector talking to a dcic server program.
<p>
The dcic program is started by default as
<pre>dcic 1:thread-name</pre>
The program name can be changed using the <b>.file.connector.program.dcic</b> property.
<p>
Records are always written and rewritten using the maximum record size
given at open.
*/

public class DynamicDConnector extends DynamicConnector {
/** Java Server class. This class is a specialized version of
    a DynamicConnector server that registers the dci methods
    exported by the server.
*/
	static class Server extends DynamicConnector.Server
	{
		// argument modes: 1 = in, 2 = out, 3 = in/out
		public static final CorbaArg [] dci_getenv_params = new CorbaArg []
			{
			new CorbaArg (TCD_long, 0L, 2),
			new CorbaArg (TCD_Principal, 0L, 1),
			new CorbaArg (TCD_Principal, 0L, 3),
			};
		/**
		 * Unlike getenv, whose value is in/out (mode 3), both setenv arguments are in-only. Every
		 * array starts with an out long, which the callers read back as the Integer in argv[0].
		 */
		public static final CorbaArg [] dci_setenv_params = new CorbaArg []
			{
			new CorbaArg (TCD_long, 0L, 2),
			new CorbaArg (TCD_Principal, 0L, 1),
			new CorbaArg (TCD_Principal, 0L, 1),
			};
		/**
		 * The single in/out Principal carries the key out and the table name back, which
		 * GET_TABLE_NAME copies into the caller's field.
		 */
		public static final CorbaArg [] dci_get_table_name_params = new CorbaArg [] 
			{
			new CorbaArg (TCD_long, 0L, 2),
			new CorbaArg (TCD_Principal, 0L, 3),
			};
		public static final CorbaArg [] dci_disconnect_params = new CorbaArg [] 
			{
			new CorbaArg (TCD_long, 0L, 2),
			new CorbaArg (TCD_Principal, 0L, 1),
			};
		public static final CorbaArg [] dci_set_table_cache_params = new CorbaArg [] 
			{
			new CorbaArg (TCD_long, 0L, 2),
			new CorbaArg (TCD_Principal, 0L, 1),
			new CorbaArg (TCD_Principal, 0L, 1),
			new CorbaArg (TCD_Principal, 0L, 1),
			};
		/**
		 * Takes no input; the two out shorts come back as argv[1] and argv[2] for BLOB_ERROR.
		 */
		public static final CorbaArg [] dci_blob_error_params = new CorbaArg [] 
			{
			new CorbaArg (TCD_long, 0L, 2),
			new CorbaArg (TCD_short, 0L, 2),
			new CorbaArg (TCD_short, 0L, 2),
			};
		public static final CorbaArg [] dci_blob_put_params = new CorbaArg [] 
			{
			new CorbaArg (TCD_long, 0L, 2),
			new CorbaArg (TCD_Principal, 0L, 1),
			new CorbaArg (TCD_Principal, 0L, 1),
			};
		public static final CorbaArg [] dci_blob_get_params = new CorbaArg [] 
			{
			new CorbaArg (TCD_long, 0L, 2),
			new CorbaArg (TCD_Principal, 0L, 1),
			new CorbaArg (TCD_Principal, 0L, 1),
			new CorbaArg (TCD_Principal, 0L, 1),
			};
		/**
		 * The second out long is read by GET_TABLE_SERIAL_VALUE as the Integer in argv[1].
		 */
		public static final CorbaArg [] dci_get_table_serial_value_params = new CorbaArg [] 
			{
			new CorbaArg (TCD_long, 0L, 2),
			new CorbaArg (TCD_long, 0L, 2),
			};
		public static final CorbaArg [] dci_free_xfd_params = new CorbaArg [] 
			{
			new CorbaArg (TCD_long, 0L, 2),
			};
		public static final CorbaArg [] dci_set_where_constraint_params = new CorbaArg [] 
			{
			new CorbaArg (TCD_long, 0L, 2),
			new CorbaArg (TCD_Principal, 0L, 1),
			};
		/**
		 * A CorbaException raised while starting the program is converted to the runtime's
		 * exception by throwException.
		 */
		public static Server get (String pgm) throws VelteraRuntimeException
		{
			Server ths = null;
			try
			{
				ths = new Server (pgm);
			} catch (CorbaException ex)
			{
				throwException (ex);
			}
			return ths;
		}
		protected Server (String pgm) throws CorbaException
		{
			super (pgm);
			// The registered names must match the strings the FileServer methods pass to
			// server.call. Each array's length equals the argv length its caller allocates, from 1
			// for j_free_xfd to 4 for e_set_table_cache and h_blob_get.
			methods.put (new CorbaMethod ("a_getenv", dci_getenv_params));
			methods.put (new CorbaMethod ("b_setenv", dci_setenv_params));
			methods.put (new CorbaMethod ("c_get_table_name", dci_get_table_name_params));
			methods.put (new CorbaMethod ("d_disconnect", dci_disconnect_params));
			methods.put (new CorbaMethod ("e_set_table_cache", dci_set_table_cache_params));
			methods.put (new CorbaMethod ("f_blob_error", dci_blob_error_params));
			methods.put (new CorbaMethod ("g_blob_put", dci_blob_put_params));
			methods.put (new CorbaMethod ("h_blob_get", dci_blob_get_params));
			methods.put (new CorbaMethod ("i_get_table_serial_value", dci_get_table_serial_value_params));
			methods.put (new CorbaMethod ("j_free_xfd", dci_free_xfd_params));
			methods.put (new CorbaMethod ("k_set_where_constraint", dci_set_where_constraint_params));
		}
	}
/** Client class used to forward a call / method
    to the server
*/
	static class FileServer extends DynamicConnector.FileServer
	{
		public static DynamicConnector.FileServer get (String pgm) throws VelteraRuntimeException
		{
			// Each call starts a new Server for pgm; reuse across calls comes from checkConn
			// storing the result.
			return new FileServer (pgm);
		}
		protected FileServer (String pgm) throws VelteraRuntimeException
		{
			super (Server.get(pgm));
		}
		/**
		 * In-only arguments share this one-byte array. Arguments the server writes back into use a
		 * clone, since the reply lands in the array itself and would otherwise change voidString
		 * for later calls.
		 */
		static byte [] voidString = new byte [] {0};
		public int GET_ENV (ICobolVar key, ICobolVar value)
		{
			Object [] argv = new Object [3];
			byte [] bKey = key.getBytes ();
			byte [] bValue = value.getBytes ();
			// A zero-length field is replaced by voidString (or a copy of it), a single zero byte,
			// so the server never receives an empty Principal.
			if (bKey.length == 0)
			{
				bKey = voidString;
			}
			if (bValue.length == 0)
			{
				bValue = voidString.clone ();
			}
			argv [1] = new Principal (bKey, 0, bKey.length);
			argv [2] = new Principal (bValue, 0, bValue.length);
			server.call ("a_getenv", argv);
			// The answer is taken from bValue at the length sent, so the size of the caller's
			// field limits what comes back, or one byte for an empty field.
			value.set (bValue, 0, bValue.length, true);
			// call fills argv[0] with the server's status as an Integer.
			return ((Integer)argv [0]).intValue ();
		}
		public int SET_ENV (ICobolVar key, ICobolVar value)
		{
			Object [] argv = new Object [3];
			byte [] bKey = key.getBytes ();
			byte [] bValue = value.getBytes ();
			if (bKey.length == 0)
			{
				bKey = voidString;
			}
			if (bValue.length == 0)
			{
				bValue = voidString;
			}
			argv [1] = new Principal (bKey, 0, bKey.length);
			argv [2] = new Principal (bValue, 0, bValue.length);
			server.call ("b_setenv", argv);
			return ((Integer)argv [0]).intValue ();
		}
		public int GET_TABLE_NAME (ICobolVar key)
		{
			Object [] argv = new Object [2];
			byte [] bKey = key.getBytes ();
			if (bKey.length == 0)
			{
				bKey = voidString.clone ();
			}
			argv [1] = new Principal (bKey, 0, bKey.length);
			server.call ("c_get_table_name", argv);
			key.set (bKey, 0, bKey.length, true);
			return ((Integer)argv [0]).intValue ();
		}
		public int DISCONNECT (ICobolVar cdb)
		{
			Object [] argv = new Object [2];
			// A null cdb is sent as a zero-length Principal rather than as voidString, unlike the
			// empty fields in the other methods.
			byte [] bCdb = null;
			if (cdb != null)
			{
				bCdb = cdb.getBytes ();
			} else
			{
				bCdb = new byte [0];
			}
			argv [1] = new Principal (bCdb, 0, bCdb.length);
			server.call ("d_disconnect", argv);
			return ((Integer)argv [0]).intValue ();
		}
		public int SET_TABLE_CACHE (ICobolVar tcStart, ICobolVar tcNext, ICobolVar tcPrev)
		{
			Object [] argv = new Object [4];
			byte [] bStart = tcStart.getBytes ();
			byte [] bNext = tcNext.getBytes ();
			byte [] bPrev = tcPrev.getBytes ();
			if (bStart.length == 0)
			{
				bStart = voidString;
			}
			if (bNext.length == 0)
			{
				bNext = voidString;
			}
			if (bPrev.length == 0)
			{
				bPrev = voidString;
			}
			argv [1] = new Principal (bStart, 0, bStart.length);
			argv [2] = new Principal (bNext, 0, bNext.length);
			argv [3] = new Principal (bPrev, 0, bPrev.length);
			server.call ("e_set_table_cache", argv);
			return ((Integer)argv [0]).intValue ();
		}
		public int BLOB_ERROR (ICobolVar errno, ICobolVar int_errno)
		{
			Object [] argv = new Object [3];
			server.call ("f_blob_error", argv);
			// The two out shorts are stored into the caller's fields before the status is
			// returned.
			errno.set (((Short)argv [1]).shortValue ());
			int_errno.set (((Short)argv [2]).shortValue ());
			return ((Integer)argv [0]).intValue ();
		}
		public int BLOB_PUT (ICobolVar colName, ICobolVar fileName)
		{
			Object [] argv = new Object [3];
			byte [] bCol  = colName.getBytes ();
			byte [] bFile = fileName.getBytes ();
			if (bCol.length == 0)
			{
				bCol = voidString;
			}
			if (bFile.length == 0)
			{
				bFile = voidString;
			}
			argv [1] = new Principal (bCol, 0, bCol.length);
			argv [2] = new Principal (bFile, 0, bFile.length);
			server.call ("g_blob_put", argv);
			return ((Integer)argv [0]).intValue ();
		}
		public int BLOB_GET (ICobolVar colName, ICobolVar fileName, ICobolVar ow)
		{
			Object [] argv = new Object [4];
			byte [] bCol  = colName.getBytes ();
			byte [] bFile = fileName.getBytes ();
			byte [] bOw   = ow.getBytes ();
			if (bCol.length == 0)
			{
				bCol = voidString;
			}
			if (bFile.length == 0)
			{
				bFile = voidString;
			}
			if (bOw.length == 0)
			{
				bOw = voidString;
			}
			argv [1] = new Principal (bCol, 0, bCol.length);
			argv [2] = new Principal (bFile, 0, bFile.length);
			argv [3] = new Principal (bOw, 0, bOw.length);
			server.call ("h_blob_get", argv);
			return ((Integer)argv [0]).intValue ();
		}
		public int GET_TABLE_SERIAL_VALUE (ICobolVar val)
		{
			Object [] argv = new Object [2];
			server.call ("i_get_table_serial_value", argv);
			// The serial value arrives as an Integer in argv[1] and is stored into val.
			val.set (((Integer)argv [1]).intValue ());
			return ((Integer)argv [0]).intValue ();
		}
		public int FREE_XFD ()
		{
			Object [] argv = new Object [1];
			server.call ("j_free_xfd", argv);
			return ((Integer)argv [0]).intValue ();
		}
		public int DCI_SET_WHERE_CONSTRAINT (ICobolVar sql)
		{
			Object [] argv = new Object [2];
			// The field's text is trimmed before encoding, so a field holding "  a = 1  " sends
			// the bytes of "a = 1". An all-blank field becomes voidString.
			byte [] bSql = sql.toString ().trim ().getBytes ();
			if (bSql.length == 0)
			{
				bSql = voidString;
			}
			argv [1] = new Principal (bSql, 0, bSql.length);
			server.call ("k_set_where_constraint", argv);
			return ((Integer)argv [0]).intValue ();
		}		
	}
	/**
	 * With the property unset and a thread named "Main Worker", this yields "dcic 1:Main-Worker".
	 * Spaces become dashes so the thread name stays one word in the command line.
	 */
	private static String _getServerPgm ()
	{
		return Config.getProperty (".file.connector.program.dcic",
								   "dcic")
				+ " 1:" + Thread.currentThread ().getName ().replace (' ', '-');
	}
	/**
	 * Returns the connection stored for this class in the current VelteraSystem context, or
	 * creates, initializes and stores one.
	 */
	private static MyConn checkConn ()
	{
		Class self = DynamicDConnector.class;
		// Lookup and creation happen under the same lock the finalizer takes, so at most one
		// MyConn is stored for each VelteraSystem context.
		synchronized (exit)
		{
			MyConn conn = (MyConn)VelteraSystem.get (self);
			if (conn == null)
			{
				String servPgm = _getServerPgm ();
				final MyConn fConn = new MyConn (FileServer.get (servPgm), 
										VelteraSystem.getContext ());
				// init runs before the connection is stored or handed out, so no caller sees an
				// uninitialized connection.
				fConn.conn.init ();
				conn = fConn;
				if (fConn.conn != null)
				{
					VelteraSystem.set (self, fConn);
					// The finalizer captures fConn, so it closes this very connection even if a
					// later checkConn has stored another one.
					Factory.getCurrentMonitor ().addObjToFinalize 
						(new MonitorFinalize ()
						{
							@Override
							public void monitorFinalize () 
							{
								synchronized (exit)
								{
									// exit runs only when finalizing in the context that created
									// the connection. Clearing conn afterwards keeps a second
									// finalization from calling exit again.
									if (VelteraSystem.getContext () == fConn.cont)
									{
										fConn.conn.exit ();
										fConn.conn = null;
									}
								}
							}
						});
				}
			}
			return conn;
		}
	}
	protected static FileServer getFS ()
	{
		// The cast holds for connections made by checkConn, which always wrap the result of
		// FileServer.get.
		return (FileServer)checkConn ().conn;
	}
	/**
	 * Each static entry point resolves the connection anew, so the first dci call in a context
	 * starts the dcic program.
	 */
	public static int GET_ENV (ICobolVar key, ICobolVar value)
	{
		return getFS ().GET_ENV (key, value);
	}
	public static int SET_ENV (ICobolVar key, ICobolVar value)
	{
		return getFS ().SET_ENV (key, value);
	}
	public static int GET_TABLE_NAME (ICobolVar key)
	{
		return getFS ().GET_TABLE_NAME (key);
	}
	public static int DISCONNECT (ICobolVar cdb)
	{
		return getFS ().DISCONNECT (cdb);
	}
	public static int SET_TABLE_CACHE (ICobolVar tcStart, ICobolVar tcNext, ICobolVar tcPrev)
	{
		return getFS ().SET_TABLE_CACHE (tcStart, tcNext, tcPrev);
	}
	public static int BLOB_ERROR (ICobolVar errno, ICobolVar int_errno)
	{
		return getFS ().BLOB_ERROR (errno, int_errno);
	}
	public static int BLOB_PUT (ICobolVar colName, ICobolVar fileName)
	{
		return getFS ().BLOB_PUT (colName, fileName);
	}
	public static int BLOB_GET (ICobolVar col, ICobolVar file, ICobolVar ow)
	{
		return getFS ().BLOB_GET (col, file, ow);
	}
	public static int GET_TABLE_SERIAL_VALUE (ICobolVar val)
	{
		return getFS ().GET_TABLE_SERIAL_VALUE (val);
	}
	public static int FREE_XFD ()
	{
		return getFS ().FREE_XFD ();
	}
	public static int DCI_SET_WHERE_CONSTRAINT (ICobolVar sql)
	{
		return getFS ().DCI_SET_WHERE_CONSTRAINT (sql);
	}
	/**
	 * True once a connection exists in this context, or when FileTypeManager.getIndex returns this
	 * class.
	 */
	public static boolean useMe ()
	{
		Class self = DynamicDConnector.class;
		if (VelteraSystem.get (self) != null)
		{
			return true;
		}
		return self.equals (FileTypeManager.getIndex ());
	}
	private int maxRec;
	public DynamicDConnector ()
	{
		super (0);
		// The instance shares the context's connection, so file I/O and the static dci calls reach
		// the same dcic program.
		theConn = checkConn ();
	}
	@Override
	protected String getServerPgm ()
	{
		return _getServerPgm ();
	}
	@Override
	public int open (String path, int openType, int lockType, 
				     KeyDescription [] k, 
				     int maxRec, int minRec, int nKeys, 
				     int accesMode,
				     boolean optional, boolean assignExt)
	{
		// Kept for write and rewrite, which send this length instead of the size they are given.
		this.maxRec = maxRec;
		return super.open (path, openType, lockType, k, maxRec, minRec, nKeys, accesMode, optional, assignExt);
	}
	// the record is always sent with the maximum record size
	@Override
	public long write (byte [] record, int offs, int size, boolean lock)
	{
		// Opened with maxRec 120, an 80-byte write still sends 120 bytes starting at offs, so
		// record must hold at least offs + maxRec bytes.
		return super.write (record, offs, maxRec, lock);		
	}
	@Override
	public long rewrite (byte [] record, int offs, int size, boolean lock)
	{
		// The same rule as write applies: size is ignored and maxRec bytes from offs are sent.
		return super.rewrite (record, offs, maxRec, lock);		
	}
}
