/*
 * Starts a DualRpcServer on a free loopback port and one DualRpcClient for the whole class, each
 * wired with a worker factory, a remote registry and a VelteraMessageSerializer. Tests call
 * TestHandler methods by class name and method name, check that faults come back as CallException,
 * and check that remote objects cross as proxies in both directions. Other tests run the
 * serializer alone through an in-memory stream with throughSerializer, or feed a MessageClient
 * from a hand-written socket peer.
 */
package com.veltera.rpc;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veltera.as.MultitaskingServerHandler;
import com.veltera.gui.ParamElementGeneric;
import com.veltera.gui.ParamVElement;
import com.veltera.gui.ParamVector;
import com.veltera.rmi.Remote;
import com.veltera.rmi.RemoteRegistry;
import com.veltera.rmi.VelteraMessageSerializer;
import com.veltera.rmi.Worker;
import com.veltera.rmi.client.ClientCaller;
import com.veltera.rmi.server.ServerCaller;
import com.veltera.rmi.server.ServerRemoteObject;
import com.veltera.rmi.server.UnicastRemoteObject;
import com.veltera.rpc.dualrpc.client.DualRpcClient;
import com.veltera.rpc.dualrpc.common.CallException;
import com.veltera.rpc.dualrpc.common.RpcResultPayload;
import com.veltera.rpc.dualrpc.server.AbstractServerRpcHandler;
import com.veltera.rpc.dualrpc.server.DualRpcServer;
import com.veltera.rpc.dualrpc.server.DualRpcServerDispatcher;
import com.veltera.rpc.messageserver.client.MessageClient;
import com.veltera.rpc.messageserver.common.Message;
import com.veltera.rpc.messageserver.common.MessageSerializationException;
import com.veltera.rpc.messageserver.common.RpcSocketFactory;
import com.veltera.rpc.messageserver.common.SessionException;
import com.veltera.testsupport.TestConfig;

import java.awt.Color;
import java.awt.Font;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The DualRpc transport over 127.0.0.1, set up as the application server and the thin client set
 * it up: calls by name, remote objects both ways as proxies, faults back as exceptions.
 */
public class DualRpcTest {

	public interface Greeter extends Remote {
		String greet(String name) throws IOException;
	}

	public interface Counter extends Remote {
		int next() throws IOException;
	}

	/** A client-side object the server calls back. */
	public static class GreeterImpl extends UnicastRemoteObject implements Greeter {
		public String greet(String name) {
			return "hello " + name;
		}
	}

	/** A server-side object handed to the client. */
	public static class CounterImpl extends ServerRemoteObject implements Counter {
		/**
		 * Each counter counts on its own; next increments before returning, so the first call
		 * gives 1.
		 */
		private int n;

		public int next() {
			return ++n;
		}
	}

	/** A handler made for each session, registering its caller as as.ServerHandler does. */
	public static class TestHandler extends AbstractServerRpcHandler {
		private final int sessionId;

		/**
		 * Registers a ServerCaller with a new registry under a new session id and stores the id in
		 * the session, where the server's worker factory looks it up again.
		 */
		public TestHandler(DualRpcServerDispatcher disp) {
			super(disp);
			sessionId = RemoteRegistry.setCaller(new ServerCaller(disp, new RemoteRegistry()));
			disp.getSession().setSessionId(sessionId);
		}

		public int add(int a, int b) {
			return a + b;
		}

		public String echo(String s) {
			return s;
		}

		/**
		 * The exception's message comes back at the start of the CallException message on the
		 * client.
		 */
		public void fail(String msg) {
			throw new IllegalStateException(msg);
		}

		/**
		 * g arrives as a proxy for the client's GreeterImpl, so greet is a call back over the same
		 * connection.
		 */
		public String callBack(Greeter g, String name) throws IOException {
			return g.greet(name);
		}

		public Counter newCounter() {
			// the objects of a session register under its id (a child JVM sets it this way)
			MultitaskingServerHandler.sessionId = sessionId;
			try {
				return new CounterImpl();
			} finally {
				MultitaskingServerHandler.sessionId = -1;
			}
		}
	}

	/**
	 * One client for all tests, connected in start and disconnected in stop.
	 */
	private static DualRpcClient client;

	@BeforeAll
	static void start() throws Exception {
		TestConfig.install(new java.util.Properties());
		// the socket factory reads its settings once, here on the thread that has the fixture
		RpcSocketFactory.createServerSocket().close();
		int port;
		// Binding to port 0 lets the system pick a free port, which is read and then released for
		// the server.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		final DualRpcServer server = new DualRpcServer("127.0.0.1", port, true, "test");
		// The handler is registered by class name, and one instance is made for each session.
		server.registerServerSideHandlerClassname(TestHandler.class.getName());
		// The server's workers look up the registry through the ServerCaller that TestHandler's
		// constructor stored under the session id.
		server.setRpcWorkerFactory((d, m) -> new Worker(d, m,
				((ServerCaller) RemoteRegistry.getCaller(d.getSession().getSessionId())).getRegistry()));
		server.setMessageSerializer(new VelteraMessageSerializer());
		Thread t = new Thread(() -> {
			try {
				// listen does not return while the server runs, so it gets its own daemon thread.
				server.listen();
			} catch (IOException e) {
				e.printStackTrace();
			}
		});
		t.setDaemon(true);
		t.start();

		client = new DualRpcClient("127.0.0.1", port);
		// The client side has one ClientCaller and one shared registry, which its workers use for
		// objects the server calls back.
		RemoteRegistry.setClientCaller(new ClientCaller(client));
		RemoteRegistry.setSharedRegistry(new RemoteRegistry());
		client.setMessageSerializer(new VelteraMessageSerializer());
		client.setRpcWorkerFactory((d, m) -> new Worker(d, m, RemoteRegistry.getSharedRegistry()));
		// Retries while the server thread starts listening: attempts 0 to 50 sleep 100 ms after a
		// refused connection, and attempt 51 rethrows, so at most 52 tries.
		for (int i = 0; ; i++) {
			try {
				client.connect();
				break;
			} catch (java.net.ConnectException e) {
				if (i > 50)
					throw e;
				Thread.sleep(100);
			}
		}
	}

	@AfterAll
	static void stop() throws Exception {
		client.disconnect();
	}

	@Test
	void callsByName() throws Exception {
		assertEquals(5, client.call(TestHandler.class.getName(), "add", 2, 3));
		assertEquals("abc", client.call(TestHandler.class.getName(), "echo", "abc"));
		// The cast makes null a single argument rather than a null varargs array.
		assertEquals(null, client.call(TestHandler.class.getName(), "echo", (Object) null));
	}

	@Test
	void faultsComeBackAsExceptions() {
		CallException e = assertThrows(CallException.class,
				() -> client.call(TestHandler.class.getName(), "fail", "broken"));
		assertTrue(e.getMessage().startsWith("broken"), e.getMessage());
		e = assertThrows(CallException.class,
				() -> client.call(TestHandler.class.getName(), "noSuchMethod"));
		assertTrue(e.getMessage().contains("noSuchMethod"), e.getMessage());
		// An unknown handler class also comes back as CallException.
		e = assertThrows(CallException.class, () -> client.call("no.such.Handler", "echo", "x"));
	}

	@Test
	void clientObjectIsCalledBackThroughItsProxy() throws Exception {
		assertEquals("hello bob", client.call(TestHandler.class.getName(), "callBack", new GreeterImpl(), "bob"));
	}

	@Test
	void serverObjectComesAsProxy() throws Exception {
		// The counter stays on the server; the client gets a dynamic proxy, and each next call
		// goes to the same object, giving 1 and then 2.
		Object o = client.call(TestHandler.class.getName(), "newCounter");
		assertTrue(java.lang.reflect.Proxy.isProxyClass(o.getClass()));
		Counter c = (Counter) o;
		assertEquals(1, c.next());
		assertEquals(2, c.next());
	}

	/**
	 * Wraps o in a result payload inside a Message, serializes it into memory and reads it back
	 * with the same compression level, returning the object that came through.
	 */
	private static Object throughSerializer(Object o, int compressLevel) throws Exception {
		VelteraMessageSerializer ser = new VelteraMessageSerializer();
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bo)) {
			ser.serialize(new Message(-1, (byte) 2, new RpcResultPayload(o, 1)), out, null, compressLevel, 0);
		}
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bo.toByteArray()));
		return ((RpcResultPayload) ser.deserialize(in, null, compressLevel, 0).getPayload()).getResultObject();
	}

	/**
	 * The objects the serializer passes on to Java serialization, plain or compressed, and those of a
	 * compressed parameter vector, are read when their classes are the ones the peers send.
	 */
	@Test
	void serializedObjectsOfOtherClassesAreRefused() throws Exception {
		// Color, Font, Vector and Hashtable are the classes expected to pass; URI stands for a
		// class that must be refused.
		Hashtable<String, Object> sent = new Hashtable<>(Map.of("color", Color.RED,
				"font", new Font("Dialog", Font.BOLD, 12), "list", new Vector<>(List.of(1, "a"))));
		for (int level : new int[] { 0, VelteraMessageSerializer.BEST_COMPRESS }) {
			assertEquals(sent, throughSerializer(sent, level));
			assertThrows(MessageSerializationException.class, () -> throughSerializer(URI.create("x"), level));
		}
		ParamVector pv = new ParamVector();
		// Inside a compressed parameter vector the refused element is dropped instead of failing
		// the whole vector, so only one element comes back.
		pv.add(new ParamElementGeneric(sent));
		pv.add(new ParamElementGeneric(URI.create("x")));
		ParamVElement[] back = ((ParamVector) throughSerializer(pv, VelteraMessageSerializer.BEST_COMPRESS)).toArray();
		assertEquals(sent, ((ParamElementGeneric) back[0]).getValueGeneric());
		assertEquals(1, back.length);
	}

	/** Arrays longer than a short's range come back whole. */
	@Test
	void longArraysComeBackWhole() throws Exception {
		// 40000 exceeds 32767, the largest short, so a length kept in a short would be cut.
		int[] numbers = new int[40000];
		Arrays.setAll(numbers, i -> i);
		assertArrayEquals(numbers, (int[]) throughSerializer(numbers, 0));
		String[] names = new String[40000];
		Arrays.fill(names, "a");
		assertArrayEquals(names, (String[]) throughSerializer(names, 0));
	}

	/** A session, here with the transport's default serializer, takes a message of another class for a broken connection. */
	@Test
	void aSessionRefusesObjectsOfOtherClasses() throws Exception {
		// The latch holds back the second message until the client has taken the first.
		CountDownLatch firstTaken = new CountDownLatch(1);
		try (ServerSocket ss = new ServerSocket(0)) {
			CompletableFuture<Socket> peer = CompletableFuture.supplyAsync(() -> {
				try {
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					ObjectOutputStream out = new ObjectOutputStream(bytes);
					out.writeObject(new Message(1, (byte) 2, new RpcResultPayload(new Vector<>(List.of("a")), 1)));
					out.flush();
					// first counts the stream header and the first message, since
					// ObjectOutputStream writes its header when it is created.
					int first = bytes.size();
					out.writeObject(new Message(2, (byte) 2, new RpcResultPayload(URI.create("x"), 2)));
					out.flush();
					Socket s = ss.accept();
					// Only the first message is sent at this point.
					s.getOutputStream().write(bytes.toByteArray(), 0, first);
					// the refused message in one write, once the first is taken, which a closed session no longer gives
					firstTaken.await(10, TimeUnit.SECONDS);
					s.getOutputStream().write(bytes.toByteArray(), first, bytes.size() - first);
					return s;
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				} catch (InterruptedException e) {
					throw new IllegalStateException(e);
				}
			});
			// MessageClient is built without setting a serializer, so the transport's default one
			// reads the messages.
			MessageClient mc = new MessageClient("127.0.0.1", ss.getLocalPort());
			mc.connect();
			assertEquals(new Vector<>(List.of("a")), ((RpcResultPayload) mc.getMessage(true).getPayload()).getResultObject());
			firstTaken.countDown();
			try (Socket s = peer.get()) {
				// The message carrying a URI must end the session with a SessionException rather
				// than deliver the object.
				assertThrows(SessionException.class, () -> mc.getMessage(true));
			}
		}
	}
}
