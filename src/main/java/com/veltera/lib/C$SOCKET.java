/*
 * Gives programs a numbered-operation socket library: call(Object[]) receives an operation code
 * plus arguments, call(ICobolVar[]) dispatches it, and the numeric outcome is written into a
 * 4-byte PicInt that is returned. Servers and connections are registered in UserHandles, so
 * programs refer to them by integer handles. Each operation's Result is kept as this object's last
 * result, and also on the MySocket the operation addressed when there is one. MySocket keeps a
 * pushback buffer, lastRead, that available, read, readLn, flush, empty and MyServerSocket.select
 * all feed or drain, so bytes taken early are delivered before fresh stream data. MyServerSocket
 * tracks its accepted connections so select can wait on the listener and all its clients at once.
 */
package com.veltera.lib;

import com.veltera.rts.Config;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.UserHandles;
import com.veltera.types.PicInt;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Instance fields are rewritten by every call; call(Object[]) resets operationErrorCode and socket
 * before each dispatch, so nothing from an earlier operation leaks into the next except
 * lastResult.
 */
public class C$SOCKET implements VelteraCall, RuntimeErrorsNumbers
{

	/**
	 * Operation codes read from argv[0]. GETREMOTEADDRESS (31) lies outside the 1..16 run, and any
	 * unlisted value gives EINVAL.
	 */
	private static final int AGS_CREATE_SERVER = 1;
	private static final int AGS_ACCEPT = 2;
	private static final int AGS_CREATE_CLIENT = 3;
	private static final int AGS_CLOSE = 4;
	private static final int AGS_WRITE = 5;
	private static final int AGS_READ = 6;
	private static final int AGS_FLUSH = 7;
	private static final int AGS_EMPTY = 8;
	private static final int AGS_GETHOSTNAME = 9;
	private static final int AGS_LAST_ERROR = 10;
	private static final int AGS_NEXT_READ = 11;	
	private static final int AGS_REMOTE_NAME = 12;
	private static final int AGS_REMOTE_ADDR = 13;
	private static final int AGS_READ_LINE = 14;
	private static final int AGS_GETHOSTADDR = 15;
  private static final int AGS_GETSOCKETPORT = 16;
  
  private static final int GETREMOTEADDRESS = 31;

	/**
	 * Error numbers placed in Result.errorCode, which AGS_LAST_ERROR hands back to the program;
	 * getErrMsg has text only for SUCCESS, EBADF and EINVAL.
	 */
	private final static int EINTR = 10004;  
	private final static int EBADF = 10009;  
	private final static int EACCES = 10013;  
	private final static int EFAULT = 10014;  
	private final static int EINVAL = 10022;  
	private final static int EMFILE = 10024;  
	private final static int EWOULDBLOCK = 10035;  
	private final static int EINPROGRESS = 10036;  
	private final static int EALREADY = 10037;  
	private final static int ENOTSOCK = 10038;  
	private final static int EDESTADDRREQ = 10039;  
	private final static int EMSGSIZE = 10040;  
	private final static int EPROTOTYPE = 10041;  
	private final static int ENOPROTOOPT = 10042;  
	private final static int EPROTONOSUPPORT = 10043;  
	private final static int ESOCKTNOSUPPORT = 10044;  
	private final static int EOPNOTSUPP = 10045;  
	private final static int EPFNOSUPPORT = 10046;  
	private final static int EAFNOSUPPORT = 10047;  
	private final static int EADDRINUSE = 10048;  
	private final static int EADDRNOTAVAIL = 10049;  
	private final static int ENETDOWN = 10050;  
	private final static int ENETUNREACH = 10051;  
	private final static int ENETRESET = 10052;  
	private final static int ECONNABORTED = 10053;  
	private final static int ECONNRESET = 10054;  
	private final static int ENOBUFS = 10055;  
	private final static int EISCONN = 10056;  
	private final static int ENOTCONN = 10057;  
	private final static int ESHUTDOWN = 10058;  
	private final static int ETOOMANYREFS = 10059;  
	private final static int ETIMEDOUT = 10060;  
	private final static int ECONNREFUSED = 10061;  
	private final static int ELOOP = 10062;  
	private final static int ENAMETOOLONG = 10063;  
	private final static int EHOSTDOWN = 10064;  
	private final static int EHOSTUNREACH = 10065;  
	private final static int ENOTEMPTY = 10066;  
	private final static int EPROCLIM = 10067;  
	private final static int EUSERS = 10068;  
	private final static int EDQUOT = 10069;  
	private final static int ESTALE = 10070;  
	private final static int EREMOTE = 10071;  
	private final static int SYSNOTREADY = 10091;  
	private final static int VERNOTSUPPORTED = 10092;  
	private final static int NOTINITIALIZED = 10093;  
	private final static int EDISCON = 10101;  
	private final static int EUNKNOWN = 10102;  
	
	/**
	 * Used as operationErrorCode, the return code an operation reports on failure; SUCCESS is also
	 * the return code of operations that succeed without a count or handle.
	 */
	private final static int SUCCESS = 0;
	private final static int ERROR = -1;

	private final static int NULL = 0;

	/**
	 * This is a class that holds the reference of the socket, 
	 * linked with each socket a handle
	 */
	final static class MySocketRef {
		/**
		 * Handle from UserHandles.ssetId for the accepted connection; select returns it so the
		 * caller knows which connection has data.
		 */
		final int hndl;
		final MySocket socket;
		
		MySocketRef(int h, MySocket s) {
			this.hndl = h;
			this.socket = s;
		}
	}
	
	/**
	 * Server socket that keeps a map of its accepted sockets: when accept 
	 * is called a new entry is added to the map
	 */
	
	static class MyServerSocket {
		private final ServerSocket server;
		/**
		 * Raw map keyed by the java.net.Socket of each accepted connection, valued by MySocketRef;
		 * select looks ready channels up here and MySocket.close removes its entry through remove.
		 */
		private final HashMap sockets = new HashMap();
		private final int port;
		/**
		 * The listener is opened as a channel so it, and the channels of the sockets it accepts,
		 * can be registered with a Selector in select.
		 */
		private ServerSocketChannel channel;
		
		public MyServerSocket(int p) throws IOException {
			this.port = p;
      this.channel = ServerSocketChannel.open();
			this.server = channel.socket();
			// Both options are applied before bind because they must be set before binding to take
			// effect.
			if (Config.getProperty(".csocket.reuseaddr",false))
			  this.server.setReuseAddress(true);
			int mbs;
			if ((mbs = Config.getProperty(".csocket.maxbuffersize",0)) > 0)
			  this.server.setReceiveBufferSize(mbs);
			// Binds to the wildcard address; port 0 picks an ephemeral port, and a port already in
			// use throws BindException, which call maps to EADDRINUSE.
			this.server.bind(new InetSocketAddress(this.port));
		}

		/**
		 * Accept connection i.e. AGS_ACCEPT operation
		 * @return handle of the new socket
		 */
		public int accept() throws IOException {
		  // Blocks until a client connects, since the channel is in blocking mode outside select;
		  // the new connection is registered in UserHandles and in sockets so select can report it
		  // by handle.
		  SocketChannel sc = channel.accept();
		  Socket s = sc.socket();
			MySocket mySock = new MySocket(s, this);
			int Return = UserHandles.ssetId(mySock); 
			sockets.put(s, new MySocketRef(Return, mySock));
			return Return;
		}

		/**
		 * Close connection i.e. AGS_CLOSE operation
		 */
		public void close() throws IOException {
			// Closes only the listener; accepted connections stay open and keep their handles
			// until closed one by one.
			server.close();
		}
		/**
		 * Waits for a pending connection or readable client data and returns accept, the ready
		 * client's handle, or 0 when nothing is ready. Only the first selected key is examined per
		 * pass. A readable client gets one byte read and pushed into its lastRead so no data is
		 * lost; a client at end of stream is closed, its handle freed, and selection repeats.
		 */
		public int select(int timeout, int accept) throws IOException {
			SelectionKey selKey=null;
			MySocketRef ref;
			int Return = 0;
			Selector selector = Selector.open();
			try {
	    // now is fixed before the negative-to-zero adjustment, so only an explicit 0 polls with
	    // selectNow; a negative timeout reaches select(0), which waits with no limit.
	    boolean now = timeout == 0;
			// Probe buffer of one byte: testing readiness consumes at most one byte, which is then
			// pushed back into the client's lastRead.
			ByteBuffer bb = ByteBuffer.allocate(1);			      
			if (timeout < 0) timeout = 0;
			// Selector registration requires non-blocking mode; the finally block restores
			// blocking mode because the stream reads in MySocket throw
			// IllegalBlockingModeException on a non-blocking channel.
			channel.configureBlocking(false);
			channel.register(selector, SelectionKey.OP_ACCEPT);
			// Every accepted connection is registered for reads; sockets without a channel are
			// skipped.
			Iterator it = sockets.keySet().iterator();
			while (it.hasNext()) {
	      SocketChannel sc = ((Socket)it.next()).getChannel();				
				if (sc != null) {
				  sc.configureBlocking(false);
				  sc.register(selector, SelectionKey.OP_READ);
				}
			}
			for (;;)
			{			
				if (now) {
				  selector.selectNow();
				} else {
		      selector.select(timeout);
				}
				Set sk = selector.selectedKeys();				
		    if (sk != null) {
			    Iterator keyIterator = sk.iterator();
			    if (keyIterator != null && keyIterator.hasNext())
            selKey = (SelectionKey)keyIterator.next();		    
			    else
			      selKey = null;
		    } else selKey = null;
				if (selKey == null) {
					Return = 0;
					break;
				} else if (selKey.isAcceptable()) {
					// accept is the server's own handle when called from AGS_NEXT_READ, letting
					// the caller tell a pending connection from client data.
					Return = accept;
					break;
				} else {
					SocketChannel sChannel = (SocketChannel)selKey.channel();
					ref = (MySocketRef)sockets.get(sChannel.socket());
					if (ref == null) {
						Return = 0;
						break;
					} else {
						Return = ref.hndl;
						// Example: rc 1 appends the single probe byte to lastRead, so the next
						// read on that handle returns it first.
						int rc = sChannel.read(bb);
						byte[] buf1 = bb.array();
						// End of stream: close also removes the entry through server.remove; the
						// loop then selects again so another ready client can still be reported.
						if (rc == -1) {
						  ref.socket.close();
              UserHandles.free(ref.hndl);
              sockets.remove(ref.socket.socket);
              continue;
						} else if (rc > 0) {
						  ref.socket.fillBuffer(buf1,0,buf1.length,true);
						}
						break;
					}	
				}
			} //for;
			} finally {
			// Runs even when selection or a read throws, so the listener and all clients are back
			// in blocking mode before the exception reaches call.
			selector.close();
			Iterator it = sockets.keySet().iterator();
			while (it.hasNext()) {
			  SocketChannel sc = ((Socket)it.next()).getChannel();
			  if (sc != null) sc.configureBlocking(true);
			}
			channel.configureBlocking(true);
			}
	    return Return;
		}


		/**
		 * Called from MySocket.close so select stops registering a closed connection.
		 */
		public void remove(Socket s) {
			sockets.remove(s);
		}
	}
	
	/**
	 * This is the real socket
	 */
	
	static class MySocket
	{
		/**
		 * Null for client connections made through the host/port constructor.
		 */
		private final MyServerSocket server;
		private final Socket socket;
		private final InputStream is;
		private final OutputStream os;
		/**
		 * Pushback buffer of bytes already taken off the stream but not yet delivered, or null
		 * when empty; every read path drains it before touching is, and fillBuffer appends to or
		 * prepends onto it.
		 */
		private byte[] lastRead;
		private Result lastResult;
		/**
		 * Length of the line terminator consumed by the last readLn: 1 for LF, 2 for CRLF, 0 when
		 * no terminator was consumed; AGS_READ_LINE with a negative length uses it to push the
		 * terminator back.
		 */
		private int termLen;
		/**
		 * Cap on how many bytes available will hold in lastRead.
		 */
		private final int maxBufferSize;
		
		public MySocket (Socket s, MyServerSocket srv) throws IOException
		{
			this.server = srv;
			this.socket = s;
			// Nagle's algorithm is off unless the property sets it to false, so small writes go
			// out at once.
			this.socket.setTcpNoDelay(Config.getProperty(".csocket.tcp_nodelay", true));
			if (Config.getProperty(".csocket.setkeepalive",false))
			  this.socket.setKeepAlive(true);			
			this.is = this.socket.getInputStream();
			this.os = this.socket.getOutputStream();
			// Defaults to 4098 when the property is unset; the same property sizes the server's
			// receive buffer, where the default 0 leaves it untouched.
			this.maxBufferSize = Config.getProperty(".csocket.maxbuffersize",4098);
		}
			
		public MySocket(String host, int port) throws IOException
		{
			// Connects immediately; a refused connection throws ConnectException (ECONNREFUSED),
			// an unresolvable host an IOException (EUNKNOWN). Sockets made this way have no
			// channel.
			this(new Socket(host, port), null);
		}

		public SocketChannel getChannel() {
		  return this.socket.getChannel();
		}
		
		public void write(byte[] b, int offs, int len) throws IOException
		{
			os.write(b, offs, len);
		}

		/**
		 * Counts readable bytes by reading them: lastRead is topped up toward maxBufferSize with a
		 * read that waits at most 1 ms, and the buffered total is returned. Example: 10 bytes
		 * buffered and 30 arriving makes lastRead 40 bytes and returns 40. At end of stream it
		 * returns 0 and leaves lastRead as it was.
		 */
		public int available() throws IOException
		{
			byte[] buffer = new byte[maxBufferSize];
			int rc, offset;
			if (lastRead != null) {
			  if (lastRead.length >= maxBufferSize) return lastRead.length;				
				offset = lastRead.length;
				System.arraycopy(lastRead,0,buffer,0,offset);
			} else {
			  offset = 0;
			}
			socket.setSoTimeout(1);
			try {
			  rc = is.read(buffer, offset, maxBufferSize - offset);
			} catch (SocketTimeoutException ex) {
			  rc = 0;
			}
			int Return;
			if (rc >= 0) {
				Return = rc + offset;
				lastRead = new byte[Return];
				System.arraycopy(buffer,0,lastRead,0,Return);
			} else {
			  Return = 0;
			}
			socket.setSoTimeout(0);
	 	  return Return;
		}
	
		/**
		 * Drains lastRead before the stream, always filling b from index 0 (callers pass offs 0).
		 * Example: 5 buffered bytes and len 8 copies 5, then asks _read for 3 more; if that
		 * returns -1 or 0 the result is still 5. With nothing buffered, _read's -1 (end of stream)
		 * or 0 (timeout) is returned as is.
		 */
		public int read(byte[] b, int offs, int len, int tOut) throws IOException
		{
			int Return;
			if (lastRead != null) {
			  int lastLen = lastRead.length;
			  if (lastLen == len) {
			    System.arraycopy(lastRead,0,b,0,len);
			    lastRead = null;				    
			    Return = len;
			  } else if (lastLen < len) {
		      System.arraycopy(lastRead,0,b,0,lastLen);
				  lastRead = null;				    
				  Return = Math.max(_read(b, lastLen, len-lastLen, tOut), 0) + lastLen;
			  } else {
		      System.arraycopy(lastRead,0,b,0,len);
		      byte[] newLast = new byte[lastLen - len];
		      System.arraycopy(lastRead,len,newLast,0,newLast.length);
		      lastRead = newLast;
				  Return = len;		      
			  }
		  } else {
			  Return = _read(b, 0, len, tOut);
		  }
	    return Return;
		}
	

		/**
		 * Returns the index of the first newline in b[offs, offs+len), or -1; bytes after that
		 * newline within the range are appended to lastRead so they are not lost.
		 */
		private int findNl(byte b[], int offs, int len) {
		  int end = offs + len;
		  int i = offs;
		  if (offs > 0) --offs;
	    while (i < end) {
	    	if (b[i] == '\n') {
	    		int Return = i;
	    		fillBuffer(b,i+1,end-(i+1),true);
	    		return Return;
	    	}
	    	i++;
	    }
	    return -1;
		}

		/**
		 * Reads up to len bytes into a scratch array, stopping at the first newline, and returns
		 * the line length without LF or trailing CR. Example: reads "AB" then "C\r\nD":
		 * findNl(b,2,4) finds index 4 and pushes "D" back, cpStripCr copies 3 bytes "ABC", termLen
		 * = 4-3+1 = 2. Returns i bytes on timeout and -1 at end of stream.
		 */
		private int _readLn(byte[] bOut, int offs, int len, int tOut) throws IOException
		{
			int i = 0;
			int rc = 0;
			int llen;
		  byte[] b = new byte[len];
			// A negative tOut blocks; 0 polls with a 1 ms wait; a positive value waits that many
			// milliseconds.
			if (tOut >= 0)
			  socket.setSoTimeout(tOut > 0 ? tOut : 1);
			try {
			  for (i = 0; i < len && rc >= 0; i += rc) {
		      rc = is.read(b, i, len - i);
		      if (rc < 0) return -1;
		      if ((llen = findNl(b,i,rc)) >= 0) {
		      	int n = cpStripCr(b, 0, bOut, offs, llen);
		      	termLen = llen - n + 1;
		        return n;
		      }				
			  }
		  	// Buffer filled without a newline: all len bytes are delivered and termLen stays 0.
		  	System.arraycopy(b,0,bOut,offs, len);
	      return len;
	    } catch (SocketTimeoutException ex) {
	    	if (i > 0) {
	    		System.arraycopy(b,0,bOut,offs,i);
	    		return i;
	    	} else {
		      return 0;
	    	}
	    } finally {
	      if (tOut >= 0) socket.setSoTimeout(0);
	    }
		}
		/**
		 * Copies len bytes, dropping one trailing CR, and returns the count copied; e.g. 4 bytes
		 * ending in CR copies 3.
		 */
		private int cpStripCr(byte []src,int ss,byte[] dst,int ds,int len) {
			if (len > 0) {
				if (src[ss + len - 1] == '\r') --len;
			} else {
				return len;
			}
    	System.arraycopy(src,ss,dst,ds,len);			
			return len;
		}

		/**
		 * Line read that drains lastRead first. If the buffered line is longer than len, the
		 * surplus is pushed back in front of the bytes findNl already saved. Example: lastRead
		 * "ABCDEF\nXY", len 4: findNl leaves lastRead "XY" and returns 6, fillBuffer prepends
		 * "EF\n" giving "EF\nXY", and "ABCD" is returned.
		 */
		public int readLn(byte[] b, int offs, int len, int tOut) throws IOException
		{
			int Return;
			termLen = 0;
			if (lastRead != null) {
			  int llen;
			  byte []bb = lastRead;
				lastRead = null;
				
				if ((llen = findNl(bb,0,bb.length)) >= 0) {
					if (llen > len) {
					  fillBuffer(bb,len,llen+1-len,false);
					  Return = cpStripCr(bb,0,b,0,len);
					} else {
					  // The buffered line fits: copied without its terminator, and termLen records
					  // 1 or 2.
					  Return = cpStripCr(bb,0,b,0,llen);
					  termLen = llen - Return + 1;
					}
				} else {
			    int lastLen = bb.length;
			    if (lastLen == len) {
			    	Return = cpStripCr(bb,0,b,0,len);
			    } else if (lastLen < len) {
			    	// No buffered newline and fewer bytes than len: lastLen becomes the count
			    	// actually copied, so stream data continues right after it.
			    	lastLen = cpStripCr(bb,0,b,0,lastLen);
					  Return = Math.max(_readLn(b, lastLen, len-lastLen, tOut), 0) + lastLen;
				  } else {
			    	// More buffered bytes than len and no newline: the first len are returned and
			    	// the rest stay in lastRead.
			    	cpStripCr(bb,0,b,0,len);
			    	lastRead = new byte[lastLen-len];
			    	System.arraycopy(bb,len,lastRead,0,lastRead.length);
					  Return = len;		      
				  }
			  }
		  } else {
			  Return = _readLn(b, 0, len, tOut);
		  }
	    return Return;
		}

		/**
		* Fill buffer with data
		*/
		public void fillBuffer (byte[] b, int offs, int len, boolean append) {
			// append true adds b[offs, offs+len) after the buffered bytes; false puts it in front
			// so it is read again first. Example: lastRead "XY" plus "AB" with append false gives
			// "ABXY". A len of 0 still leaves a non-null empty array, which the read paths treat
			// as an empty buffer.
			if (lastRead == null) {
			  lastRead = new byte[len];
			  System.arraycopy(b,offs,lastRead,0,len);
			} else {
			  byte[] newLast = new byte[lastRead.length + len];
			  if (append) {
			    System.arraycopy(lastRead,0,newLast,0,lastRead.length);
			    System.arraycopy(b,offs,newLast, lastRead.length, len);
			  } else {
			    System.arraycopy(b,offs,newLast,0,len);
			    System.arraycopy(lastRead,0,newLast,len,lastRead.length);
			  }
			  lastRead = newLast;
			}
		}

		/**
		 * No timeout: blocks until len bytes arrive or the stream ends.
		 */
		private int _read(byte[] b, int offs, int len) throws IOException
		{
			return _read(b,offs,len,-1);
		}
		/**
		 * Gathers until len bytes arrive, the stream ends, or the timeout fires; returns the bytes
		 * gathered, or when none the last rc: -1 at end of stream, 0 on timeout or when len is 0.
		 */
		private int _read(byte[] b, int offs, int len, int tOut) throws IOException
		{
			int i = 0;
			int rc=0;	
			if (tOut >= 0)
			  socket.setSoTimeout(tOut > 0 ? tOut : 1);			
			try {
			  while (i < len && (rc = is.read(b, offs + i, len - i)) > 0)
			    i += rc;
		  } catch (SocketTimeoutException e) {
		  } 
		  if (tOut >= 0)
		    socket.setSoTimeout(0);
      if (i == 0) return rc;		  
			return i;
		}
    
		/**
		 * After flushing output, moves input the stream already holds into lastRead, so a later
		 * read or empty sees it.
		 */
		public void flush() throws IOException
    {
    	os.flush();
	    int avail = is.available();
	    if (avail > 0) {
	    	byte[] b = new byte[avail];
	    	_read(b,0,avail);
	    	fillBuffer(b,0,avail,true);
	    }
    }

		/**
		 * Discards len bytes, from lastRead first and then from the stream, blocking until they
		 * arrive. Example: 3 buffered bytes and len 10 clears lastRead and reads and drops 7 more.
		 */
		public void empty(int len) throws IOException
    {
    	flush();
    	if (lastRead != null) {
    		int lastLen = lastRead.length;
	    	if (lastLen == len) {
	    		lastRead = null;
	    	} else if (lastLen >= len) {
	      	byte[] newLast = new byte[lastLen - len];
	      	System.arraycopy(lastRead,len,newLast,0,lastLen - len);			
	  	  	lastRead = newLast;
	    	} else {
	    		lastRead = null;
		    	byte[] toThrow = new byte[len - lastLen];
		    	_read(toThrow,0,toThrow.length);		    			    	
	    	}
    	} else {
	    	byte[] toThrow = new byte[len];
	    	_read(toThrow,0,toThrow.length);
    	}	    	
    }	    

		/**
		 * shutdownOutput first lets the peer see end of stream after pending data; then the socket
		 * is closed and dropped from its server's map.
		 */
		public void close() throws IOException
		{
			try {
			  socket.shutdownOutput();
			} catch (IOException ex) {
			  // The connection may already be reset; the socket is closed regardless.
			}
			socket.close();
			if (server != null)
			  server.remove(socket);
		}

		/**
		 * Set the last operation result for this handle
		 */
		public void setLastResult(Result r) {
			this.lastResult = r;
		}		

		/**
		 * Get the last operation result for this handle
		 */
		public Result getLastResult() {
			return this.lastResult;
		}	
	}
	
	/**
	 * Message text for AGS_LAST_ERROR when the Result constructors were not given an exception.
	 */
	private static String getErrMsg(int e) {
		switch (e)
		{
			case SUCCESS: return "Success";
			case EBADF: return "Bad file descriptor";
			case EINVAL: return "Invalid argument";
			default: return "No description available";
		}

	}
	
	/**
	 * Class Result is returned everytime an operation is called.
	 */
	
	private class Result
	{
		/**
		 * Value copied into the PicInt that call returns: a handle, a byte count, SUCCESS, or
		 * operationErrorCode on failure.
		 */
		final int returnCode;		
		final int errorCode;
		final String errorMsg;
		
		Result(int rc, int ec, String msg)
		{
			this.returnCode = rc;
			this.errorCode = ec;
			this.errorMsg = msg;
		}

		/**
		 * The exception constructors need the enclosing instance's operationErrorCode, set by the
		 * dispatched case before any I/O; each maps its exception to an error number and keeps the
		 * exception text as the message.
		 */
		Result(NoRouteToHostException ex)
		{
			this(operationErrorCode, ENETUNREACH, ex.toString());
		}

		Result(ConnectException ex)
		{
			this(operationErrorCode, ECONNREFUSED, ex.toString());
		}

		Result(BindException ex)
		{
			this(operationErrorCode, EADDRINUSE, ex.toString());
		}

		Result(SocketException ex)
		{
			this(operationErrorCode, EUNKNOWN, ex.toString());
		}

		Result(IOException ex) {
			this(operationErrorCode, EUNKNOWN, ex.toString());
		}

		Result(int rc, int ec)
		{
			this(rc, ec, getErrMsg(ec));
		}

		Result(int rc)
		{
			this(rc, 0);
		}
	}

	/**
	 * Every call sets and returns this same PicInt object.
	 */
	private PicInt returnCode = new PicInt(new byte [4], 0, 0, null, null, "", false);
	
	/**
	 * Result of the most recent call, read by AGS_LAST_ERROR when the handle is 0.
	 */
	private Result lastResult;
	/**
	 * Return code used if the current operation fails, set at the start of each case before any
	 * I/O can throw.
	 */
	private int operationErrorCode;
	/**
	 * Connection addressed by the current operation, or null; call stores the operation's Result
	 * on it.
	 */
	private MySocket socket;

	/**
	 * Runtime entry point: the elements of argv must all be ICobolVar for the copy into iargv to
	 * succeed. I/O exceptions from the dispatch are turned into Results rather than propagated.
	 */
	public Object call(Object[] argv)
	{
		ICobolVar[] iargv = new ICobolVar[argv.length];
		System.arraycopy(argv, 0, iargv, 0, argv.length);
		// Reset to -1 so an exception thrown before any case sets it still reports -1.
		operationErrorCode = -1;
		socket = null;
		Result result;
		try {
		  result = call(iargv);
		} catch (ClassCastException ex) {
		  // A handle naming the wrong kind of object, such as a server handle given to AGS_WRITE,
		  // fails a cast in the dispatch and is reported as EBADF.
		  result = new Result(operationErrorCode, EBADF);
		} catch (BindException ex) {
			result = new Result(ex);			
		} catch (ConnectException ex) {
			result = new Result(ex);			
		} catch (NoRouteToHostException ex) {
			result = new Result(ex);			
		} catch (PortUnreachableException ex) {
			// PortUnreachableException is a SocketException, so this resolves to the
			// SocketException constructor and reports EUNKNOWN.
			result = new Result(ex);			
		} catch (SocketException ex) {
			result = new Result(ex);			
		} catch (IOException ex) {
			result = new Result(ex);			
		}
		lastResult = result;
		// Keeps a per-connection copy so AGS_LAST_ERROR with that handle can report it.
		if (socket != null)  socket.setLastResult(lastResult);
		returnCode.set(lastResult.returnCode);	
		return returnCode;
	}

	/**
	 * Dispatches on argv[0]; argv[1] is usually a handle. Too few arguments give EINVAL, a handle
	 * that UserHandles does not resolve gives EBADF.
	 */
	public Result call(ICobolVar[] argv) throws IOException
	{
		Result Return;
		switch (argv[0].toint())
		{			
			case AGS_CREATE_SERVER:
				// With operationErrorCode SUCCESS, a failure such as a bind error returns 0 rather
				// than -1; the error number is still kept in lastResult.
				operationErrorCode = SUCCESS;
				if (argv.length > 1) {
					int port = argv[1].toint();
					MyServerSocket server = new MyServerSocket(port);
					int hndl = UserHandles.ssetId(server); 
					Return = new Result(hndl);
				} else {
					Return = new Result(operationErrorCode, EINVAL);
				}
				break;
			case AGS_ACCEPT:
				operationErrorCode = SUCCESS;
				if (argv.length > 1) {
					MyServerSocket server = (MyServerSocket) UserHandles.getId(argv[1].toint());
					if (server != null) {
						// Blocks until a client connects.
						int hndl = server.accept();
						Return = new Result(hndl);
					} else {
						Return = new Result(operationErrorCode, EBADF);
					}
				} else {
					Return = new Result(operationErrorCode, EINVAL);
				}

				break;

			case AGS_CREATE_CLIENT:
				operationErrorCode = SUCCESS;
				if (argv.length > 2) {
					int port = argv[1].toint();
					// Arguments come as port then host; trim removes the padding of a fixed-length
					// field.
					String host = argv[2].toString().trim();
					socket = new MySocket(host, port);
					int hndl = UserHandles.ssetId(socket); 
					Return = new Result(hndl);
				} else {
					Return = new Result(operationErrorCode, EINVAL);
				}

				break;

			case AGS_CLOSE:
				operationErrorCode = ERROR;
				if (argv.length > 1) {
					int hndl = argv[1].toint();
					Object obj = UserHandles.getId(hndl);
					// Either kind of handle can be closed; only a successful close frees the
					// handle.
					if (obj instanceof MyServerSocket) {
						((MyServerSocket) obj).close();
						Return = new Result(SUCCESS);
						UserHandles.free(hndl);
					} else if (obj instanceof MySocket) {
						((MySocket) obj).close();
						Return = new Result(SUCCESS);
						UserHandles.free(hndl);
					} else {
						Return = new Result(operationErrorCode, EBADF);
					}
				} else {
					Return = new Result(operationErrorCode, EINVAL);
				}
	
				break;		
			case AGS_WRITE:
				operationErrorCode = ERROR;
				if (argv.length > 3) {
					socket = (MySocket) UserHandles.getId(argv[1].toint());
					if (socket != null) {
						byte[] buff = argv[2].getBytes();
						int len = argv[3].toint();
						// The count must be 1 to the field's byte length; e.g. an 80-byte field
						// with len 100 gives EINVAL.
						if ((len > 0) && (len <= buff.length)) {
							socket.write(buff, 0, len);
							Return = new Result(len);
						} else {
							Return = new Result(operationErrorCode, EINVAL);
						}
					} else {
						Return = new Result(operationErrorCode, EBADF);
					}
				} else {
					Return = new Result(operationErrorCode, EINVAL);
				}

				break;
			case AGS_READ_LINE:
			case AGS_READ:
				operationErrorCode = ERROR;
				if (argv.length > 3) {
					socket = (MySocket) UserHandles.getId(argv[1].toint());
					if (socket != null) {
						// The third argument selects the mode: positive reads, zero reports
						// available bytes, negative peeks.
						byte[] buff = new byte[argv[2].length()];
						int len = argv[3].toint();
						// Without a fifth argument the read blocks.
						int timeval = argv.length > 4 ? argv[4].toint() : -1;
						boolean ln = argv[0].toint() == AGS_READ_LINE;
						
						if (len > 0) {
							if (len <= buff.length) {
							  if (ln)
							    Return = new Result(socket.readLn(buff, 0, len, timeval));
							  else
							    Return = new Result(socket.read(buff, 0, len,timeval));
							  
								// A negative count (end of stream) leaves the receiving field
								// unchanged.
								if (Return.returnCode >= 0) {
									argv[2].set(buff, 0, Return.returnCode, true);
								}
							} else {
									Return = new Result(operationErrorCode, EINVAL);
							}
						} else if (len == 0) {
						  Return = new Result(socket.available());
						} else {
							// Peek: the bytes read are pushed back in front of lastRead. The
							// terminator goes back first and the data in front of it, so "AB\r\n"
							// with termLen 2 restores "AB\r\n"; with termLen 1 only "\n" is taken
							// from offset 1.
							len = -len;
							if (len <= buff.length) {
							  if (ln)
							    Return = new Result(socket.readLn(buff, 0, len,timeval));							    
								else
								  Return = new Result(socket.read(buff, 0, len,timeval));
								if (Return.returnCode >= 0) {
									if (ln && socket.termLen > 0)
										socket.fillBuffer("\r\n".getBytes(), 2 - socket.termLen, socket.termLen, false);
									socket.fillBuffer(buff,0,Return.returnCode,false);
								  argv[2].set(buff, 0, Return.returnCode, true);
								}
							} else {
									Return = new Result(operationErrorCode, EINVAL);
							}
						}
					} else {
						Return = new Result(operationErrorCode, EBADF);
					}
				} else {
					Return = new Result(operationErrorCode, EINVAL);
				}
				break;
			case AGS_FLUSH:
				operationErrorCode = ERROR;
				if (argv.length > 1) {
					int hndl = argv[1].toint();
					socket = (MySocket) UserHandles.getId(hndl);
					if (socket != null) {
						socket.flush();
						Return = new Result(SUCCESS);
					} else {
						Return = new Result(operationErrorCode, EBADF);
					}
				} else {
					Return = new Result(operationErrorCode, EINVAL);
				}
				break;
			case AGS_EMPTY:
				operationErrorCode = ERROR;
				if (argv.length > 2) {
					int len = argv[2].toint();
					int hndl = argv[1].toint();
					socket = (MySocket) UserHandles.getId(hndl);
					if (socket != null) {
						socket.empty(len);
						Return = new Result(SUCCESS);
					} else {
						Return = new Result(operationErrorCode, EBADF);
					}
				} else {
					Return = new Result(operationErrorCode, EINVAL);
				}
				break;
			case AGS_GETHOSTNAME:
				operationErrorCode = ERROR;
				if (argv.length > 1) {
					argv[1].set(InetAddress.getLocalHost().getHostName());
					Return = new Result(SUCCESS);
				} else {
					Return = new Result(operationErrorCode, EINVAL);
				}
				break;
			case AGS_LAST_ERROR:
				operationErrorCode = ERROR;
				if (argv.length > 1) {
					Result res = null;
					int hndl = argv[1].toint();
					// Handle 0 reports this object's last result, another handle that
					// connection's. Because call then stores this query's own Result, asking twice
					// returns the error number only the first time.
					if (hndl == 0) {
						res = lastResult;
					} else {
						socket = (MySocket) UserHandles.getId(hndl = argv[1].toint());
						if (socket != null) res = socket.getLastResult();
					}
					if (res != null) {
						Return = new Result(res.errorCode);
						if (argv.length > 2) {
							argv[2].set(res.errorMsg);
						}
					} else {
						Return = new Result(SUCCESS);
					}
				} else {
					Return = new Result(operationErrorCode, EINVAL);
				}
				break;
		// Selects on the server; when a connection is pending it is accepted and selection
		// repeats, so the result is a client handle with data, 0, or the server handle if another
		// connection is already waiting. The newly accepted handle is not returned directly.
		case AGS_NEXT_READ:
			operationErrorCode = ERROR;
			if (argv.length > 2) {
				int hndl = argv[1].toint();
				MyServerSocket server = (MyServerSocket) UserHandles.getId(hndl);
				if (server != null) {
				  int timeout = argv[2].toint();	
				  int rc = server.select(timeout,hndl);
				  if (rc == hndl) {		  	   
				  	server.accept();
				  	rc = server.select(timeout,hndl);
				  }
				  Return = new Result(rc);
				} else {
				  Return = new Result(operationErrorCode,EINVAL);
			  }		  
			} else {			  
			  Return = new Result(operationErrorCode, EINVAL);
			}		  
			break;
			case AGS_REMOTE_NAME:
				operationErrorCode = ERROR;
				if (argv.length > 2) {
				  int hndl = argv[1].toint();
					socket = (MySocket) UserHandles.getId(hndl);
					if (socket != null) {
						InetSocketAddress sa =
							(InetSocketAddress)socket.socket.getRemoteSocketAddress();
						// getHostName may perform a reverse lookup, which can block.
						argv[2].set(sa.getHostName());
						Return = new Result(SUCCESS);
					} else {
						Return = new Result(operationErrorCode, EBADF);
					}
				} else {
					Return = new Result(operationErrorCode, EINVAL);
				}
				break;
			case AGS_REMOTE_ADDR:
				operationErrorCode = ERROR;
				if (argv.length > 2) {
				  int hndl = argv[1].toint();
					socket = (MySocket) UserHandles.getId(hndl);
					if (socket != null) {
						InetSocketAddress sa = 
							(InetSocketAddress)socket.socket.getRemoteSocketAddress();
						argv[2].set(getIpAddress(sa.getAddress()));
						Return = new Result(SUCCESS);
					} else {
						Return = new Result(operationErrorCode, EBADF);
					}
				} else {
					Return = new Result(operationErrorCode, EINVAL);
				}
				break;
			case AGS_GETHOSTADDR:
				operationErrorCode = ERROR;
				if (argv.length > 1) {
					argv[1].set(getIpAddress(InetAddress.getLocalHost()));
					Return = new Result(SUCCESS);
				} else {
					Return = new Result(operationErrorCode, EINVAL);
				}
				break;
			case AGS_GETSOCKETPORT:
				operationErrorCode = ERROR;
				if (argv.length > 2) {
				  int hndl = argv[1].toint();
					socket = (MySocket) UserHandles.getId(hndl);
					if (socket != null) {
						InetSocketAddress sa = 
							(InetSocketAddress)socket.socket.getRemoteSocketAddress();
						// Reports the remote peer's port.
						argv[2].set(sa.getPort());
						Return = new Result(SUCCESS);
					} else {
						Return = new Result(operationErrorCode, EBADF);
					}
				} else {
					Return = new Result(operationErrorCode, EINVAL);
				}
				break;
			case GETREMOTEADDRESS:
				operationErrorCode = ERROR;
				if (argv.length > 2) {
				  int hndl = argv[1].toint();
					socket = (MySocket) UserHandles.getId(hndl);
					if (socket != null) {						
            Enumeration  chldrn;
						// The first three children of the group receive name, address and port in
						// that order; a group with fewer children leaves the missing ones unset.
						if((chldrn = argv[2].getChildren()).hasMoreElements()) {
			  		  // 0 -> name
			  		  // 1 -> ip address
    		      // 2 -> port	
            	ICobolVar res[] = new ICobolVar [3];
    		      for (int i = 0; (i < res.length) && chldrn.hasMoreElements(); i++)
    		        res[i] = (ICobolVar)chldrn.nextElement();
						  InetSocketAddress sa = 
							  (InetSocketAddress)socket.socket.getRemoteSocketAddress();
						  if (res[0] != null) res[0].set(sa.getHostName());
						  if (res[1] != null) res[1].set(getIpAddress(sa.getAddress()));
						  if (res[2] != null) res[2].set(sa.getPort());
						  Return = new Result(SUCCESS);
						} else {
							Return = new Result(operationErrorCode, EINVAL);							
						}
					} else {
						Return = new Result(operationErrorCode, EBADF);
					}
				} else {
					Return = new Result(operationErrorCode, EINVAL);
				}
				break;
			default:
				operationErrorCode = ERROR;
				Return = new Result(operationErrorCode, EINVAL);
		}
		return Return;
	}

	/**
	 * Formats the first four address bytes as unsigned decimals joined by dots; & 0xff turns a
	 * signed byte -64 into 192.
	 */
	private String getIpAddress(InetAddress ia) {
		StringBuffer Return = new StringBuffer();
		byte [] addr = ia.getAddress();
		Return.append(addr[0] & 0xff);
		Return.append('.');
		Return.append(addr[1] & 0xff);
		Return.append('.');
		Return.append(addr[2] & 0xff);
		Return.append('.');
		Return.append(addr[3] & 0xff);		
		return Return.toString();
	}

	

  public void finalize() {
  }

	public void perform(int begin, int end) {}
}
