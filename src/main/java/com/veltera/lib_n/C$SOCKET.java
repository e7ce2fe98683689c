/*
 * Exposes TCP server and client sockets to callers that pass an array of runtime variables, where
 * the first element picks an operation by numeric ID. call(Object[]) hands off to
 * call(ICobolVar[]) and turns caught exceptions into a Result with an error code. It stores that
 * Result as the instance's last result and on the socket the call touched, and returns its return
 * code in a shared 4-byte PicInt. Servers and connections are known by integer handles from
 * UserHandles, which later read, write, close and query calls must pass back. Each MySocket keeps
 * a push-back buffer (lastRead) that reads, line reads, peeks, flush, empty and the server's
 * select all drain or refill, so the order of these calls decides which bytes a read returns.
 */
package com.veltera.lib_n;

import com.veltera.rts.Config;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.Memory;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.UserHandles;
import com.veltera.types_n.PicInt;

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
 * Allows TCP/IP applications to communicate with servers and clients using sockets.
 */
public class C$SOCKET implements VelteraCall, RuntimeErrorsNumbers {
	/* C$SOCKET FUNTION's ID */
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

	/**
	 * Handled by a case that fills host name, dotted address and port into up to three children of
	 * a group argument in one call.
	 */
	private static final int GETREMOTEADDRESS = 31;

	/* Interrupted system call */
	private static final int EINTR = 10004;

	/* Bad file number */
	private static final int EBADF = 10009;

	/* Permission denied */
	private static final int EACCES = 10013;

	/* Bad address */
	private static final int EFAULT = 10014;

	/* Invalid argument */
	private static final int EINVAL = 10022;

	/* Too many open files */
	private static final int EMFILE = 10024;

	/* Operation would block */
	private static final int EWOULDBLOCK = 10035;

	/* Operation now in progress */
	private static final int EINPROGRESS = 10036;

	/* Operation already in progress */
	private static final int EALREADY = 10037;

	/* Socket operation on non-socket */
	private static final int ENOTSOCK = 10038;

	/* Destination address required */
	private static final int EDESTADDRREQ = 10039;

	/* Message too long */
	private static final int EMSGSIZE = 10040;

	/* Protocol wrong type for socket */
	private static final int EPROTOTYPE = 10041;

	/* Protocol not available */
	private static final int ENOPROTOOPT = 10042;

	/* Protocol not supported */
	private static final int EPROTONOSUPPORT = 10043;

	/* Socket type not supported */
	private static final int ESOCKTNOSUPPORT = 10044;

	/* Operation not supported on transport endpoint */
	private static final int EOPNOTSUPP = 10045;

	/* Protocol family not supported */
	private static final int EPFNOSUPPORT = 10046;

	/* Address family not supported by protocol family */
	private static final int EAFNOSUPPORT = 10047;

	/* Address already in use */
	private static final int EADDRINUSE = 10048;

	/* Cannot assign requested address */
	private static final int EADDRNOTAVAIL = 10049;

	/* Network is down */
	private static final int ENETDOWN = 10050;

	/* Network is unreachable */
	private static final int ENETUNREACH = 10051;

	/* Network dropped connection because of reset */
	private static final int ENETRESET = 10052;

	/* Software caused connection abort */
	private static final int ECONNABORTED = 10053;

	/* Connection reset by peer */
	private static final int ECONNRESET = 10054;

	/* No buffer space available */
	private static final int ENOBUFS = 10055;

	/* Socket is already connected */
	private static final int EISCONN = 10056;

	/* Socket is not connected */
	private static final int ENOTCONN = 10057;

	/* Cannot send after socket shutdown */
	private static final int ESHUTDOWN = 10058;

	/* Too many references */
	private static final int ETOOMANYREFS = 10059;

	/* Connection timed out */
	private static final int ETIMEDOUT = 10060;

	/* Connection refused */
	private static final int ECONNREFUSED = 10061;

	/* Too many levels of symbolic links */
	private static final int ELOOP = 10062;

	/* Name too long */
	private static final int ENAMETOOLONG = 10063;

	/* Host is down */
	private static final int EHOSTDOWN = 10064;

	/* No route to host */
	private static final int EHOSTUNREACH = 10065;

	/* Directory not empty */
	private static final int ENOTEMPTY = 10066;

	/* Too many processes */
	private static final int EPROCLIM = 10067;

	/* Too many users */
	private static final int EUSERS = 10068;

	/* Disk quota exceeded */
	private static final int EDQUOT = 10069;

	/* Stale file handle */
	private static final int ESTALE = 10070;

	/* Too many levels of remote in path */
	private static final int EREMOTE = 10071;

	/*  Le sous-système réseau n'est pas opérationnel */
	private static final int SYSNOTREADY = 10091;

	/* La version des sockets appelée n'est pas encore supportée */
	private static final int VERNOTSUPPORTED = 10092;

	/* Le réseau n'a pas été initialisé */
	private static final int NOTINITIALIZED = 10093;

	/* Déconnexion de socket */
	private static final int EDISCON = 10101;

	/* Erreur non identifiée */
	private static final int EUNKNOWN = 10102;

	/* Success */
	private static final int SUCCESS = 0;

	/* Error */
	private static final int ERROR = -1;

	/**
	 * Returned by MyServerSocket.select when the ready channel is not one of its tracked
	 * connections; it has the same value as SUCCESS and a timeout result.
	 */
	private static final int NULL = 0;

	/**
	 * Only EBADF, EINVAL and 0 have their own text; any other code gets the generic message.
	 * Results built from an exception carry the exception's toString() instead of this text.
	 */
	private static String getErrMsg(int e) {
		String msg;

		switch (e) {
		case EBADF:// Bad file descriptor
			msg = "Bad file descriptor";
			break;
		case EINVAL:// Invalid argument
			msg = "Invalid argument";
			break;
		case 0: // Success
			msg = "Success";
			break;
		default:// no description available
			msg = "No description available";
			break;
		}

		return msg;
	}

	/**
	 * Pairs an accepted connection with its handle, so select can turn a ready channel back into
	 * the handle it returns.
	 */
	static final class MySocketRef {
		final int hndl;
		final MySocket socket;

		MySocketRef(int h, MySocket s) {
			hndl = h;
			socket = s;
		}
	}

	/**
	 * The listening socket is opened through a ServerSocketChannel so that it and its accepted
	 * connections can be registered with a Selector in select.
	 */
	static class MyServerSocket {
		private final ServerSocket server;
		/**
		 * Keyed by java.net.Socket with MySocketRef values. accept adds entries; MySocket.close
		 * removes them through remove, and select removes them when the peer has closed.
		 */
		private final HashMap sockets = new HashMap();
		private final int port;
		private ServerSocketChannel channel;

		/**
		 * Reuse-address and the receive buffer size are taken from Config before bind, because
		 * they must be set before binding; the size is applied only when the configured value is
		 * positive. InetSocketAddress(port) binds on all local addresses.
		 */
		public MyServerSocket(int p) throws IOException {
			port = p;
			channel = ServerSocketChannel.open();
			server = channel.socket();
			if (Config.getProperty(".csocket.reuseaddr", false)) {
				server.setReuseAddress(true);
			}
			int mbs;
			if ((mbs = Config.getProperty(".csocket.maxbuffersize", 0)) > 0) {
				server.setReceiveBufferSize(mbs);
			}
			server.bind(new InetSocketAddress(port));
		}

		/**
		 * Blocks until a client connects, since select restores blocking mode when it finishes.
		 * The new connection is registered with UserHandles and recorded in sockets so later
		 * select calls watch it. Passing this server lets the connection deregister itself on
		 * close.
		 */
		public int accept() throws IOException {
			SocketChannel sc = channel.accept();
			Socket s = sc.socket();
			MySocket mySock = new MySocket(s, this);
			int ret = UserHandles.ssetId(mySock);
			sockets.put(s, new MySocketRef(ret, mySock));
			return ret;
		}

		/**
		 * Closes only the listening socket; connections already accepted stay open and keep their
		 * handles.
		 */
		public void close() throws IOException {
			server.close();
		}

		/**
		 * Waits for a pending connection or for data on any accepted connection. A timeout of 0
		 * polls with selectNow, a negative timeout becomes select(0), which waits with no limit,
		 * and a positive one waits that many milliseconds. The result is the accept argument for a
		 * pending connection, the handle of a connection with data, 0 when nothing is ready, or
		 * NULL for an untracked channel. Only the first selected key is examined.
		 */
		public int select(int timeout, int accept) throws IOException {
			SelectionKey selKey = null;
			int ret = 0;

			Selector selector = Selector.open();
			try {
			boolean now = timeout == 0;
			// One-byte probe buffer. A byte read here is moved into the connection's lastRead
			// through fillBuffer, so the next read still returns it.
			ByteBuffer bb = ByteBuffer.allocate(1);
			if (timeout < 0) {
				timeout = 0;
			}
			// A channel must be non-blocking before it can be registered with a Selector. The
			// finally block switches every channel back, because MySocket reads through the
			// socket's streams, which need blocking mode.
			channel.configureBlocking(false);
			channel.register(selector, SelectionKey.OP_ACCEPT);
			for (Iterator it = sockets.keySet().iterator(); it.hasNext();) {
				SocketChannel sc = ((Socket) it.next()).getChannel();
				if (sc != null) {
					sc.configureBlocking(false);
					sc.register(selector, SelectionKey.OP_READ);
				}
			}
			// Loops only after a peer has closed; otherwise the first ready key decides the
			// result.
			for (;;) {
				if (now) {
					selector.selectNow();
				} else {
					selector.select(timeout);
				}
				Set sk = selector.selectedKeys();
				Iterator keyIterator;
				if (sk != null) {
					keyIterator = sk.iterator();
					if (keyIterator != null && keyIterator.hasNext()) {
						selKey = (SelectionKey) keyIterator.next();
					} else {
						selKey = null;
					}
				} else {
					selKey = null;
				}
				// No selected key means the timeout expired or the poll found nothing ready.
				if (selKey == null) {
					ret = 0;
					break;
				}
				// The connection is not accepted here; the caller decides whether to accept it
				// (AGS_NEXT_READ does).
				if (selKey.isAcceptable()) {
					ret = accept;
					break;
				} else {
					SocketChannel sChannel = ((SocketChannel) selKey.channel());
					MySocketRef ref = (MySocketRef) sockets.get(sChannel.socket());
					if (ref != null) {
						ret = ref.hndl;
						// Reading one byte tells real data apart from end of stream, which also
						// makes a channel readable.
						int rc = sChannel.read(bb);
						byte[] buf1 = bb.array();
						if (rc == -1) {
							// peer closed: drop the socket and wait for the next event
							ref.socket.close();
							UserHandles.free(ref.hndl);
							sockets.remove(ref.socket.socket);
							continue;
						} else if (rc > 0) {
							ref.socket.fillBuffer(buf1, 0, buf1.length, true);
						}
						break;
					} else {
						// The channel is not in the map, so no handle can be reported.
						ret = NULL;
						break;
					}
				}
			}
			} finally {
			// Runs even when select or a read throws, so the selector never stays open and
			// channels are never left in non-blocking mode.
			selector.close();
			for (Iterator it = sockets.keySet().iterator(); it.hasNext();) {
				SocketChannel sc = ((Socket) it.next()).getChannel();
				if (sc != null) {
					sc.configureBlocking(true);
				}
			}
			channel.configureBlocking(true);
			}
			return ret;
		}

		/**
		 * Called by MySocket.close so that select stops watching a closed connection.
		 */
		public void remove(Socket s) {
			sockets.remove(s);
		}
	}

	/**
	 * A connected socket with its streams, a push-back buffer of bytes already taken from the
	 * stream, the last Result reported for it and the terminator length of the last line read.
	 */
	static class MySocket {
		private final MyServerSocket server;
		private final Socket socket;
		private final InputStream is;
		private final OutputStream os;
		/**
		 * Bytes read from the stream but not yet given to the caller, served before the stream;
		 * null when nothing is held. append adds to its end and prepend adds to its front.
		 */
		private byte[] lastRead;
		private Result lastResult;
		/**
		 * Bytes of line terminator stripped by the last readLn: 0 for none, 1 for "\n", 2 for
		 * "\r\n". A line peek uses it to push the terminator back.
		 */
		private int termLen;

		/**
		 * Upper limit on how many bytes available() keeps buffered; the default is 4098.
		 */
		private final int maxBufferSize;

		/**
		 * srv is null for client connections and set for accepted ones, so only accepted
		 * connections deregister from a server on close. TCP_NODELAY is on unless configured off.
		 */
		public MySocket(Socket s, MyServerSocket srv) throws IOException {
			server = srv;
			socket = s;
			socket.setTcpNoDelay(Config.getProperty(".csocket.tcp_nodelay", true));
			if (Config.getProperty(".csocket.setkeepalive", false)) {
				socket.setKeepAlive(true);
			}
			is = socket.getInputStream();
			os = socket.getOutputStream();
			maxBufferSize = Config.getProperty(".csocket.maxbuffersize", 4098);
		}

		/**
		 * The Socket constructor resolves the host and connects before returning, so connection
		 * failures reach call as exceptions and become error codes.
		 */
		public MySocket(String host, int port) throws IOException {
			this(new Socket(host, port), null);
		}

		public SocketChannel getChannel() {
			return socket.getChannel();
		}

		public void write(byte[] b, int offs, int len) throws IOException {
			os.write(b, offs, len);

		}

		/**
		 * Counts the bytes ready to read by topping up lastRead with one read of at most
		 * maxBufferSize minus the buffered count. The new bytes are kept, so nothing is lost.
		 * Example: 10 buffered, limit 4098, read returns 20: the result is 30 and lastRead holds
		 * 30 bytes. If the read reports end of stream, it returns 0 and lastRead stays as it was.
		 */
		public int available() throws IOException {
			// bisogna dare la lastRead se esiste
			byte[] buffer = new byte[maxBufferSize];
			int offset;
			if (lastRead != null) {
				if (lastRead.length >= maxBufferSize) {
					return lastRead.length;
				}
				offset = lastRead.length;
				System.arraycopy(lastRead, 0, buffer, 0, offset);
			} else {
				offset = 0;
			}
			// A 1 ms timeout turns the read into a poll; timeout 0 (wait forever) is restored
			// afterwards.
			socket.setSoTimeout(1);
			int rc;
			try {
				rc = is.read(buffer, offset, maxBufferSize - offset);
			} catch (SocketTimeoutException e) {
				rc = 0;
			}
			int ret;
			if (rc >= 0) {
				ret = rc + offset;
				lastRead = new byte[ret];
				System.arraycopy(buffer, 0, lastRead, 0, ret);
			} else {
				ret = 0;
			}
			socket.setSoTimeout(0);
			return ret;
		}

		/**
		 * Serves lastRead before the stream. Copies go to index 0 of b whatever offs is, and the
		 * calls here pass 0. Example: 5 bytes buffered and len 8: the 5 are copied, then up to 3
		 * more are read with tOut. A negative result from that read is clamped so the 5 still
		 * count.
		 */
		public int read(byte[] b, int offs, int len, int tOut) throws IOException {
			// bisogna controllare prima se esiste una lastRead
			if (lastRead != null) {
				int lastLen = lastRead.length;
				if (lastLen == len) {
					// mi ritorna direttamente
					System.arraycopy(lastRead, 0, b, 0, len);
					lastRead = null;
					return len;
				} else if (lastLen < len) {
					// copio tutto
					System.arraycopy(lastRead, 0, b, 0, lastLen);
					lastRead = null;
					// e leggo ancora
					return Math.max(_read(b, lastLen, len - lastLen, tOut), 0) + lastLen;
				} else {
					// copio len byte
					System.arraycopy(lastRead, 0, b, 0, len);
					// e riempio last con i bytes rimanenti che mi ritorna
					byte[] newLast = new byte[lastLen - len];
					System.arraycopy(lastRead, len, newLast, 0, newLast.length);
					lastRead = newLast;
					return len;
				}
			} else {
				return _read(b, 0, len, tOut);
			}
		}

		/**
		 * Returns the absolute index of the first '\n' in b[offs, offs+len), or -1 if there is
		 * none. The bytes after it are appended to lastRead. Example: "AB\r\nCD" with offs 0 and
		 * len 6 returns 3 and buffers "CD". Because callers fill b from index 0, the index equals
		 * the line length including any '\r'.
		 */
		private int findNl(byte[] b, int offs, int len) {
			int end = offs + len;
			int llen;
			int i = offs;
			if (offs > 0) {
				offs--;
			}
			for (; i < end; i++) {
				if (b[i] == '\n') {
					// keep the bytes after the newline for the next read
					llen = i;
					fillBuffer(b, i + 1, end - (i + 1), true);
					return llen;
				}
			}
			return -1;
		}

		/**
		 * Reads into a scratch array until a newline, len bytes, end of stream or timeout. tOut
		 * below 0 leaves the socket timeout unchanged, 0 means 1 ms, and a positive value is
		 * milliseconds. Only the newly read slice is searched, but the line copied always starts
		 * at index 0. Example: "HI\r\n" gives llen 3 and n 2, so termLen is 2. End of stream
		 * returns -1 even if this call had already read bytes.
		 */
		private int _readLn(final byte[] bOut, int offs, int len, int tOut) throws IOException {
			int rc = 0;
			byte b[] = new byte[len];
			int i = 0;
			if (tOut >= 0)
				socket.setSoTimeout(tOut > 0 ? tOut : 1);
			try {
				for (i = 0; i < len && rc >= 0; i += rc) {
					rc = is.read(b, i, len - i);
					if (rc < 0)
						return -1;
					int llen;
					if ((llen = findNl(b, i, rc)) >= 0) {
						int n = cpStripCr(b, 0, bOut, offs, llen);
						termLen = llen - n + 1;
						return n;
					}
				}
				// No newline within len bytes: the whole chunk is returned like a plain read and
				// termLen stays 0.
				System.arraycopy(b, 0, bOut, offs, len);
				return len;
			} catch (SocketTimeoutException e) {
				if (i > 0) {
					System.arraycopy(b, 0, bOut, offs, i);
					return i;
				}
				return 0;
			} finally {
				if (tOut >= 0)
					socket.setSoTimeout(0);
			}
		}

		/**
		 * Copies len bytes, dropping one trailing '\r', and returns the count copied; when len is
		 * not positive, nothing is copied and len is returned.
		 */
		private int cpStripCr(byte[] src, int ss, final byte[] dst, int ds, int len) {
			if (len > 0) {
				if (src[ss + len - 1] == '\r')
					len--;
				System.arraycopy(src, ss, dst, ds, len);
			}
			return len;
		}

		/**
		 * A buffered line that fits in len is served without touching the socket. Otherwise
		 * buffered data is served like read, then _readLn continues after it. Example: buffered
		 * "OK\r\nMORE" with len 10 returns 2 with "OK", sets termLen to 2 and leaves "MORE"
		 * buffered.
		 */
		public int readLn(byte[] b, int offs, int len, int tOut) throws IOException {
			int ret;
			termLen = 0;
			if (lastRead != null) {
				byte[] bb = lastRead;
				// Cleared before findNl, so the bytes after the newline that findNl stores become
				// the whole new buffer rather than being appended to the old one.
				lastRead = null;
				int llen = findNl(bb, 0, bb.length);
				if (llen >= 0 && llen <= len) {
					ret = cpStripCr(bb, 0, b, 0, llen);
					termLen = llen - ret + 1;
				} else {
					// a line longer than len is served like data without a newline
					lastRead = null;
					// Drops what findNl may have stored; bb still holds every byte, and the
					// branches below re-buffer from bb.
					int lastLen = bb.length;
					if (lastLen == len) {
						ret = cpStripCr(bb, 0, b, 0, len);
					} else if (lastLen < len) {
						lastLen = cpStripCr(bb, 0, b, 0, lastLen);
						ret = Math.max(_readLn(b, lastLen, len - lastLen, tOut), 0) + lastLen;
					} else {
						cpStripCr(bb, 0, b, 0, len);
						lastRead = new byte[lastLen - len];
						System.arraycopy(bb, len, lastRead, 0, lastRead.length);
						ret = len;
					}
				}
			} else {
				ret = _readLn(b, 0, len, tOut);
			}
			return ret;
		}

		/**
		 * append=true places the bytes after what is buffered, for data that arrived later.
		 * append=false places them in front, for peeked bytes that must be read again first.
		 * Example: buffer "CD" with "AB" prepended becomes "ABCD".
		 */
		public void fillBuffer(byte[] b, int offs, int len, boolean append) {
			if (lastRead == null) {
				lastRead = new byte[len];
				System.arraycopy(b, offs, lastRead, 0, len);
			} else {
				byte[] newLast = new byte[lastRead.length + len];
				if (append) {
					System.arraycopy(lastRead, 0, newLast, 0, lastRead.length);
					System.arraycopy(b, offs, newLast, lastRead.length, len);
				} else {
					System.arraycopy(b, offs, newLast, 0, len);
					System.arraycopy(lastRead, 0, newLast, len, lastRead.length);
				}
				lastRead = newLast;
			}
		}

		/**
		 * Passes tOut -1, so the socket timeout is left unchanged and the read blocks.
		 */
		private int _read(byte[] b, int offs, int len) throws IOException {
			return _read(b, offs, len, -1);
		}

		/**
		 * Keeps reading until len bytes, end of stream or a zero-byte read; a timeout ends the
		 * loop without an error. It returns the bytes read, or the last rc if none were read: -1
		 * at end of stream, 0 on an immediate timeout. Example: len 10, 4 bytes then a timeout
		 * returns 4.
		 */
		private int _read(byte[] b, int offs, int len, int tOut) throws IOException {
			int rc = 0;
			if (tOut >= 0)
				socket.setSoTimeout(tOut > 0 ? tOut : 1);
			int i = 0;
			try {
				for (; i < len && (rc = is.read(b, offs + i, len - i)) > 0; i += rc)
					;
			} catch (SocketTimeoutException e) {
			}
			if (tOut >= 0)
				socket.setSoTimeout(0);
			if (i == 0)
				return rc;
			return i;
		}

		/**
		 * After flushing output, the bytes the stream reports as available are moved into
		 * lastRead, so available, read and empty see them.
		 */
		public void flush() throws IOException {
			os.flush();
			// move whatever is already available into the read buffer
			int avail = is.available();
			if (avail > 0) {
				byte[] b = new byte[avail];
				_read(b, 0, avail);
				fillBuffer(b, 0, avail, true);
			}
		}

		/**
		 * Discards len bytes. flush runs first so that data already received is in lastRead and is
		 * dropped from the front. Example: 3 bytes buffered and len 10: the 3 are dropped, then 7
		 * more are read and thrown away, blocking until they arrive or the stream ends.
		 */
		public void empty(int len) throws IOException {
			flush();
			if (lastRead != null) {
				int lastLen = lastRead.length;
				if (lastLen == len) {
					// mi cancella direttamente
					lastRead = null;
				} else if (lastLen >= len) {
					// mi ricopia il resto
					byte[] newLast = new byte[lastLen - len];
					System.arraycopy(lastRead, len, newLast, 0, lastLen - len);
					lastRead = newLast;
				} else {
					// mi cancella quello che ce
					lastRead = null;
					// poi legge il resto
					byte[] toThrow = new byte[len - lastLen];
					_read(toThrow, 0, toThrow.length);
				}
			} else {
				// altrimenti mi legge direttamente dal socket
				byte[] toThrow = new byte[len];
				_read(toThrow, 0, toThrow.length);
			}
		}

		/**
		 * shutdownOutput runs first so the peer gets end of stream after any pending data. The
		 * handle is not freed here; AGS_CLOSE frees it.
		 */
		public void close() throws IOException {
			try {
				socket.shutdownOutput();
			} catch (IOException e) {
				// The connection may already be reset; the socket is closed regardless.
			}
			socket.close();
			if (server != null) {
				server.remove(socket);
			}
		}

		public void setLastResult(final Result r) {
			lastResult = r;
		}

		public Result getLastResult() {
			return lastResult;
		}
	}

	/**
	 * Non-static, so the exception constructors can read the outer operationErrorCode as the
	 * return code. The create and accept cases set it to SUCCESS, so their failures return 0 and
	 * keep the cause in errorCode.
	 */
	private class Result {
		final int returnCode;
		final int errorCode;
		final String errorMsg;

		Result(int rc, int ec, String msg) {
			returnCode = rc;
			errorCode = ec;
			errorMsg = msg;
		}

		Result(NoRouteToHostException e) {
			this(operationErrorCode, ENETUNREACH, e.toString());
		}

		Result(ConnectException e) {
			this(operationErrorCode, ECONNREFUSED, e.toString());
		}

		Result(BindException e) {
			this(operationErrorCode, EADDRINUSE, e.toString());
		}

		Result(SocketException e) {
			this(operationErrorCode, EUNKNOWN, e.toString());
		}

		Result(IOException e) {
			this(operationErrorCode, EUNKNOWN, e.toString());
		}

		Result(int rc, int ec) {
			this(rc, ec, getErrMsg(ec));
		}

		/**
		 * A plain return value with error code SUCCESS and the message "Success".
		 */
		Result(int rc) {
			this(rc, SUCCESS);
		}
	}

	/**
	 * One PicInt, backed by 4 bytes from Memory, is reused for every call and returned each time,
	 * so the next call overwrites the value a caller holds.
	 */
	private PicInt returnCode = new PicInt(Memory.getMemory(4), 0, 0, null, null, "", false);
	/**
	 * Result of the most recent call on this instance, read by AGS_LAST_ERROR when the handle is
	 * 0.
	 */
	private Result lastResult;
	/**
	 * Each case sets this before doing work; an exception is then reported with this value as its
	 * return code.
	 */
	private int operationErrorCode;
	/**
	 * The connection the current call acted on, reset per call so the Result is attached only to
	 * that connection.
	 */
	private MySocket socket;

	/**
	 * Every element of argv must be an ICobolVar, because System.arraycopy rejects other element
	 * types with ArrayStoreException.
	 */
	@Override
	public Object call(Object[] argv) {
		// Copia argv in iargv
		ICobolVar[] iargv = new ICobolVar[argv.length];
		System.arraycopy(argv, 0, iargv, 0, argv.length);

		Result result;
		// Reset before dispatch so that a failure before any case sets its values reports ERROR
		// and does not attach the Result to a connection from an earlier call.
		operationErrorCode = ERROR;
		socket = null;
		try {
			result = call(iargv);
		} catch (ClassCastException e) {
			// Raised when a handle names an object of another type, for example a server handle
			// passed to AGS_WRITE.
			result = new Result(operationErrorCode, EBADF);
		} catch (BindException e) {
			result = new Result(e);
		} catch (ConnectException e) {
			result = new Result(e);
		} catch (NoRouteToHostException e) {
			result = new Result(e);
		} catch (PortUnreachableException e) {
			// PortUnreachableException is a SocketException, so the SocketException constructor
			// applies and EUNKNOWN is reported. The subclasses are caught before SocketException
			// and IOException so each gets its own code.
			result = new Result(e);
		} catch (SocketException e) {
			result = new Result(e);
		} catch (IOException e) {
			result = new Result(e);
		}

		lastResult = result;
		// Lets AGS_LAST_ERROR with this connection's handle report this call's outcome later.
		if (socket != null) {
			socket.setLastResult(lastResult);
		}

		// Set the result
		returnCode.set(lastResult.returnCode);
		return returnCode;
	}

	@Override
	public void finalize() {
	}

	@Override
	public void perform(int begin, int end) {
	}

	/**
	 * argv[0] is the function ID, and argv[1] is usually a handle or port. A success returns a
	 * handle, a count or SUCCESS; an error returns operationErrorCode with errno-style codes in
	 * the 10000 range.
	 */
	public Result call(ICobolVar[] argv) throws IOException {
		Result ret;
		switch (argv[0].toint()) {
		// argv[1] is the port to listen on; the server's handle is returned.
		case AGS_CREATE_SERVER: {
			operationErrorCode = SUCCESS;
			if (argv.length > 1) {
				int port = argv[1].toint();
				MyServerSocket server = new MyServerSocket(port);
				int hndl = UserHandles.ssetId(server);
				ret = new Result(hndl);
			} else {
				ret = new Result(operationErrorCode, EINVAL);
			}
			break;
		}
		// Blocks until a client connects and returns the new connection's handle. An unknown
		// handle gives EBADF.
		case AGS_ACCEPT: {
			operationErrorCode = SUCCESS;
			if (argv.length > 1) {
				MyServerSocket server = (MyServerSocket) UserHandles.getId(argv[1].toint());
				if (server != null) {
					int hndl = server.accept();
					ret = new Result(hndl);
				} else {
					ret = new Result(operationErrorCode, EBADF);
				}
			} else {
				ret = new Result(operationErrorCode, EINVAL);
			}
			break;
		}
		// argv[1] is the port and argv[2] the host name or address, trimmed so that surrounding
		// spaces in the field are not passed to the resolver.
		case AGS_CREATE_CLIENT: {
			operationErrorCode = SUCCESS;
			if (argv.length > 2) {
				int port = argv[1].toint();
				String host = argv[2].toString().trim();
				socket = new MySocket(host, port);
				int hndl = UserHandles.ssetId(socket);
				ret = new Result(hndl);
			} else {
				ret = new Result(operationErrorCode, EINVAL);
			}
			break;
		}
		// The handle is freed only after close succeeds; if close throws, the handle stays
		// registered.
		case AGS_CLOSE: {
			operationErrorCode = ERROR;
			if (argv.length > 1) {
				int hndl;
				Object obj = UserHandles.getId(hndl = argv[1].toint());
				if (obj instanceof MyServerSocket) {
					((MyServerSocket) obj).close();
					ret = new Result(SUCCESS);
					UserHandles.free(hndl);
				} else if (obj instanceof MySocket) {
					((MySocket) obj).close();
					ret = new Result(SUCCESS);
					UserHandles.free(hndl);
				} else {
					ret = new Result(operationErrorCode, EBADF);
				}
			} else {
				ret = new Result(operationErrorCode, EINVAL);
			}
			break;
		}
		// Sends the first len bytes of argv[2]; len must be from 1 to the field's byte length, and
		// len is returned.
		case AGS_WRITE: {
			operationErrorCode = ERROR;
			if (argv.length > 3) {
				socket = (MySocket) UserHandles.getId(argv[1].toint());
				if (socket != null) {
					byte[] buff = argv[2].getBytes();
					int len = argv[3].toint();
					if (len > 0 && len <= buff.length) {
						socket.write(buff, 0, len);
						ret = new Result(len);
					} else {
						ret = new Result(operationErrorCode, EINVAL);
					}
				} else {
					ret = new Result(operationErrorCode, EBADF);
				}
			} else {
				ret = new Result(operationErrorCode, EINVAL);
			}
			break;
		}
		// argv[2] is the number of bytes to discard, counting bytes already buffered.
		case AGS_EMPTY:
			operationErrorCode = ERROR;
			if (argv.length > 2) {
				int len = argv[2].toint();
				int hndl;
				socket = (MySocket) UserHandles.getId(hndl = argv[1].toint());
				if (socket != null) {
					socket.empty(len);
					ret = new Result(SUCCESS);
				} else {
					ret = new Result(operationErrorCode, EBADF);
				}
			} else {
				ret = new Result(operationErrorCode, EINVAL);
			}
			break;
		// argv[2] receives the data and its length sizes the buffer. argv[3] is the count:
		// positive to read, 0 to ask how many bytes are ready, negative to peek. The optional
		// argv[4] is a timeout in milliseconds; without it the value is -1 and the read blocks.
		case AGS_READ:
		case AGS_READ_LINE: {
			operationErrorCode = ERROR;
			if (argv.length > 3) {
				int len;
				socket = (MySocket) UserHandles.getId(argv[1].toint());
				if (socket != null) {
					byte[] buff = new byte[argv[2].length()];
					len = argv[3].toint();
					int timeval;
					if (argv.length > 4) {
						timeval = argv[4].toint();
					} else {
						timeval = -1;
					}
					boolean ln = argv[0].toint() == AGS_READ_LINE;
					if (len > 0) {
						if (len <= buff.length) {
							if (ln) {
								ret = new Result(socket.readLn(buff, 0, len, timeval));
							} else {
								ret = new Result(socket.read(buff, 0, len, timeval));
							}
							if (ret.returnCode >= 0) {
								argv[2].set(buff, 0, ret.returnCode, true);
							}
						} else {
							ret = new Result(operationErrorCode, EINVAL);
						}
					} else if (len == 0) {
						// available() also pulls the counted bytes into the buffer, so a later
						// read returns them.
						ret = new Result(socket.available());
					} else if ((len = -len) <= buff.length) {
						// negative length: peek, the data is put back into the buffer
						if (ln) {
							ret = new Result(socket.readLn(buff, 0, len, timeval));
						} else {
							ret = new Result(socket.read(buff, 0, len, timeval));
						}
						if (ret.returnCode >= 0) {
							if (ln && socket.termLen > 0) {
								// The terminator is prepended first because the data prepended
								// next lands in front of it, which restores "line\r\n" or
								// "line\n". 2 - termLen selects "\n" or "\r\n" from the literal.
								socket.fillBuffer("\r\n".getBytes(), 2 - socket.termLen, socket.termLen, false);
							}
							socket.fillBuffer(buff, 0, ret.returnCode, false);
							argv[2].set(buff, 0, ret.returnCode, true);
						}
					} else {
						ret = new Result(operationErrorCode, EINVAL);
					}
				} else {
					ret = new Result(operationErrorCode, EBADF);
				}
			} else {
				ret = new Result(operationErrorCode, EINVAL);
			}
			break;
		}
		// Flushes output and moves bytes already received into the connection's buffer.
		case AGS_FLUSH:
			operationErrorCode = ERROR;
			if (argv.length > 1) {
				int hndl;
				socket = (MySocket) UserHandles.getId(hndl = argv[1].toint());
				if (socket != null) {
					socket.flush();
					ret = new Result(SUCCESS);
				} else {
					ret = new Result(operationErrorCode, EBADF);
				}
			} else {
				ret = new Result(operationErrorCode, EINVAL);
			}
			break;
		// Stores the local host name in argv[1].
		case AGS_GETHOSTNAME:
			operationErrorCode = ERROR;
			if (argv.length > 1) {
				argv[1].set(InetAddress.getLocalHost().getHostName());
				ret = new Result(SUCCESS);
			} else {
				ret = new Result(operationErrorCode, EINVAL);
			}
			break;
		// Handle 0 reports the instance's previous Result and any other handle reports that
		// connection's. The stored error code becomes the return value and the message goes to
		// argv[2]. This call's own SUCCESS result then replaces the stored one, so a second call
		// in a row returns 0.
		case AGS_LAST_ERROR: {
			operationErrorCode = ERROR;
			if (argv.length > 1) {
				int hndl;
				Result res = null;
				if ((hndl = argv[1].toint()) == 0) {
					res = lastResult;
				} else {
					socket = (MySocket) UserHandles.getId(hndl = argv[1].toint());
					if (socket != null) {
						res = socket.getLastResult();
					}
				}
				if (res != null) {
					ret = new Result(res.errorCode);
					if (argv.length > 2) {
						argv[2].set(res.errorMsg);
					}
				} else {
					ret = new Result(SUCCESS);
				}
			} else {
				ret = new Result(operationErrorCode, EINVAL);
			}
			break;
		}
		// A pending connection is accepted and registered, then select waits again. The result is
		// the handle of a connection with data, 0 on timeout, NULL for an untracked channel, or
		// the server handle again if another connection is pending. The handle of the connection
		// accepted here is not returned.
		case AGS_NEXT_READ:
			operationErrorCode = ERROR;
			if (argv.length > 2) {
				int hndl = argv[1].toint();
				MyServerSocket server = (MyServerSocket) UserHandles.getId(hndl);
				if (server != null) {
					int timeout = argv[2].toint();
					int rc = server.select(timeout, hndl);
					if (rc == hndl) {
						// pending connection: accept it and wait again
						server.accept();
						rc = server.select(timeout, hndl);
					}
					ret = new Result(rc);
				} else {
					ret = new Result(operationErrorCode, EINVAL);
				}
			} else {
				ret = new Result(operationErrorCode, EINVAL);
			}
			break;
		// Stores the peer's host name, which getHostName may resolve through a reverse lookup.
		case AGS_REMOTE_NAME: {
			operationErrorCode = ERROR;
			if (argv.length > 2) {
				int hndl;
				socket = (MySocket) UserHandles.getId(hndl = argv[1].toint());
				if (socket != null) {
					InetSocketAddress sa =
							(InetSocketAddress) socket.socket.getRemoteSocketAddress();
					argv[2].set(sa.getHostName());
					ret = new Result(SUCCESS);
				} else {
					ret = new Result(operationErrorCode, EBADF);
				}
			} else {
				ret = new Result(operationErrorCode, EINVAL);
			}
			break;
		}
		// Stores the peer's address in dotted form.
		case AGS_REMOTE_ADDR: {
			operationErrorCode = ERROR;
			if (argv.length > 2) {
				int hndl;
				socket = (MySocket) UserHandles.getId(hndl = argv[1].toint());
				if (socket != null) {
					InetSocketAddress sa =
							(InetSocketAddress) socket.socket.getRemoteSocketAddress();
					argv[2].set(getIpAddress(sa.getAddress()));
					ret = new Result(SUCCESS);
				} else {
					ret = new Result(operationErrorCode, EBADF);
				}
			} else {
				ret = new Result(operationErrorCode, EINVAL);
			}
			break;
		}
		case AGS_GETHOSTADDR: {
			operationErrorCode = ERROR;
			if (argv.length > 1) {
				argv[1].set(getIpAddress(InetAddress.getLocalHost()));
				ret = new Result(SUCCESS);
			} else {
				ret = new Result(operationErrorCode, EINVAL);
			}
			break;
		}
		// Stores the remote peer's port, not the local one.
		case AGS_GETSOCKETPORT: {
			operationErrorCode = ERROR;
			if (argv.length > 2) {
				int hndl;
				socket = (MySocket) UserHandles.getId(hndl = argv[1].toint());
				if (socket != null) {
					InetSocketAddress sa =
							(InetSocketAddress) socket.socket.getRemoteSocketAddress();
					argv[2].set(sa.getPort());
					ret = new Result(SUCCESS);
				} else {
					ret = new Result(operationErrorCode, EBADF);
				}
			} else {
				ret = new Result(operationErrorCode, EINVAL);
			}
			break;
		}
		// Only the first three children are used: host name, dotted address and port. Missing
		// children stay null and are skipped, and a group with no children gives EINVAL.
		case GETREMOTEADDRESS: {
			operationErrorCode = ERROR;
			if (argv.length > 2) {
				int hndl;
				socket = (MySocket) UserHandles.getId(hndl = argv[1].toint());
				if (socket != null) {
					Enumeration chldrn = argv[2].getChildren();
					if (chldrn.hasMoreElements()) {
						ICobolVar[] res = new ICobolVar[3];
						for (int i = 0; i < res.length && chldrn.hasMoreElements(); i++) {
							res[i] = (ICobolVar) chldrn.nextElement();
						}
						InetSocketAddress sa =
								(InetSocketAddress) socket.socket.getRemoteSocketAddress();
						if (res[0] != null) {
							res[0].set(sa.getHostName());
						}
						if (res[1] != null) {
							res[1].set(getIpAddress(sa.getAddress()));
						}
						if (res[2] != null) {
							res[2].set(sa.getPort());
						}
						ret = new Result(SUCCESS);
					} else {
						ret = new Result(operationErrorCode, EINVAL);
					}
				} else {
					ret = new Result(operationErrorCode, EBADF);
				}
			} else {
				ret = new Result(operationErrorCode, EINVAL);
			}
			break;
		}
		// An unknown function ID returns -1 with EINVAL.
		default:
			operationErrorCode = ERROR;
			ret = new Result(operationErrorCode, EINVAL);
			break;
		}
		return ret;
	}

	private String getIpAddress(InetAddress ia) {
		StringBuffer ret = new StringBuffer();
		byte addr[] = ia.getAddress();
		ret.append(addr[0] & 0xFF);
		ret.append('.');
		ret.append(addr[1] & 0xFF);
		ret.append('.');
		ret.append(addr[2] & 0xFF);
		ret.append('.');
		ret.append(addr[3] & 0xFF);
		return ret.toString();
	}
}
