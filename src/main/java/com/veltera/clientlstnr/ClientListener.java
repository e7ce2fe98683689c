/*
 * Accepts connections on a display port and, for each one, reads a fixed-size header, then a block
 * of NAME=value lines ending with a command line, then runs that program through a Client whose
 * GUI works over the same socket. main merges config properties with command-line options and
 * hands them to init. init shows a tray icon and then accepts connections forever. Each connection
 * gets its own ClientListener carrying the server host, port and remote config, and
 * startVelteraPrg runs the Client on a new thread so the loop can accept the next connection at
 * once.
 */
package com.veltera.clientlstnr;

import com.veltera.gui.client.Client;
import com.veltera.gui.client.swing.GuiFactoryImpl;
import com.veltera.rmi.RemoteRegistry;
import com.veltera.rts.Config;
import com.veltera.rts.RuntimeProperties;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Listens on a display port (6000 when -X is given) and, for every
 * connection received, starts the requested veltera program through a
 * client that connects to the veltera application server.
 */
public class ClientListener {

  /**
   * Display port listened on when neither veltera.displayport, -displayport nor -X sets one.
   */
  public static final int DEFAULT_DISPLAY = 10998;
  /**
   * Application server port used when neither veltera.port nor -port sets one; a port of 0 drops
   * the -port pair from the client arguments.
   */
  public static final int DEFAULT_PORT    = 10999;
  /* line terminator passed to the GUI factory */
  private static final byte[] ENTER = {0x0A};

  /* contains the port number of veltera application server */
  private final int velteraASPort;

  /* contains the host of veltera application server */
  private final String velteraASHost;

  /* Params for Remote configuration */
  private final String velteraASRemoteConfig;

  /** Creates a new instance of ClientListener */
  private ClientListener(String host_as, int port_as, String host_cfg) {
    this.velteraASPort = port_as;
    this.velteraASHost = host_as;
    this.velteraASRemoteConfig = host_cfg;
  }

  /**
   * This method is called whenever the listener accepts a connection.
   */
  private void startVelteraPrg(final Socket s
                              ,final String prgname
                              ,final String[] argv
                              ,final String[][] isenv) throws IOException {
    // The registry is shared by all connections, so only the first connection installs it and
    // later ones reuse it.
    if (RemoteRegistry.getSharedRegistry() == null)
      RemoteRegistry.setSharedRegistry(new RemoteRegistry());

    // The GUI factory reads from and writes to the accepted socket, so the remote end both drives
    // and displays the program.
    GuiFactoryImpl gf = new GuiFactoryImpl(s.getInputStream()
            ,s.getOutputStream()
            ,0
            ,ENTER);

    final Client isclient = new Client(isenv, gf);

    // One thread per connection keeps the accept loop free; this thread closes the socket only
    // after isclient.init returns.
    Thread runner = new Thread() {

      @Override
      public void run() {
        try {
          // Slot count: 3 for -hostname, the host and the program name, set to 5 with a port and
          // to 7 whenever a remote config is given, plus the program arguments. Example: port
          // 10999, no config and argv {"a","b"} give 7 slots: -port 10999 -hostname host prog a b.
          int numargv = 3;

          if (velteraASPort != 0)
            numargv=5;
          /* adding more space for Remote console parameter */
          if (velteraASRemoteConfig != null)
            numargv=7;
          /* adding more space for program paramters */
          if (argv != null)
            numargv+=argv.length;
          String[] ARGS = new String[numargv];
          /* optional port and config, then hostname param and program name */
          int i = 0;
          if(velteraASPort != 0) {
            ARGS[i++] = "-port";
            ARGS[i++] = "" + velteraASPort;
          }
          if(velteraASRemoteConfig != null) {
            ARGS[i++] = "-c";
            ARGS[i++] = velteraASRemoteConfig;
          }
          ARGS[i++] = "-hostname";
          ARGS[i++] = velteraASHost;
          // The program name goes after all options, and argv entries follow it in the order they
          // were received.
          ARGS[i++] = prgname;

          /* now i add all the parameter passed to the program */
          if (argv != null && argv.length > 0) {
            int j=0;
            while (j < argv.length) ARGS[i++] = new String(argv[j++]);
          }
          // Any exception here only prints a stack trace and ends this thread; other connections
          // keep running.
          isclient.init(ARGS);
          s.close();
        } catch (Exception ee) {
          ee.printStackTrace();
        }
      }
    };
    runner.start();
  }

  /******************************************************************
   *   accept loop                                                  *
   *******************************************************************/
  private static void init(String velteraASHost
                           /* listener and client port */
                          ,int  velteraASPort
                          ,int  dp
                          /* Remote console parameter */
                          ,String cfgParam
                          ,boolean f) {

    // The tray gets the startup host and ports once, so its Info item never shows the
    // per-connection host set below.
    new ManageTray(velteraASHost, velteraASPort, dp);

    String velteraASRemoteConfig = cfgParam;

    ServerSocket ss = null;

    try {
      ss = new ServerSocket(dp);
      ss.setReuseAddress(f);
    }
    catch (IOException e) {
      // A failed bind, typically a busy port, ends the process with status 3.
      System.out.println("Exception " + e);
      // the usual exception when a port is busy
      System.exit(3);
    }

    while (true) {
      try {
        Socket s = ss.accept();
        // The server host is replaced by the peer's address, so each program is started against
        // the machine that opened the connection, not the -hostname value.
        velteraASHost = s.getInetAddress().getHostAddress();

        InputStream is = s.getInputStream();
        OutputStream os = s.getOutputStream();
        BufferedReader inp = new BufferedReader(new InputStreamReader(is));
        System.err.println("Connected");
        // read the 12-byte connection header
        byte[] xHeader =new byte[12];
        // Byte 0 picks the byte order: 'B' means the two 16-bit lengths in bytes 6-7 and 8-9 are
        // big-endian, anything else means little-endian.
        is.read(xHeader, 0, xHeader.length);
        int i = 0;
        int ii = 0;
        // 'B' = lengths are most significant byte first, otherwise least significant first
        if (xHeader[i] == 'B') {
          i = ((xHeader[6] & 0xFF) << 8) + (xHeader[7] & 0xFF);
          // Each length is rounded up to a multiple of 4: 5 becomes (5+3)&~3 = 8, and 8 stays 8.
          i = (i+3) & 0xFFFFFFFC;
          ii = ((xHeader[8] & 0xFF) << 8) + (xHeader[9] & 0xFF);
          ii = (ii+3) & 0xFFFFFFFC;
        } else {
          // The little-endian form swaps each pair: byte 6 = 0x12 and byte 7 = 0x00 give 18, which
          // rounds up to 20; with a second length of 16, 20 + 16 = 36 bytes are skipped.
          i = ((xHeader[7] & 0xFF) << 8) + (xHeader[6] & 0xFF);
          i = (i+3) & 0xFFFFFFFC;
          ii = ((xHeader[9] & 0xFF) << 8) + (xHeader[8] & 0xFF);
          ii = (ii+3) & 0xFFFFFFFC;          }
        // now i contains the size of the protocol part, added we have the
        // size of the data part:
        i+= ii;
        // Skip the protocol and data part...
        while (i > 0) { is.read(xHeader, 0, 1); i--; }


        // read environment variables; the last line is the command line
        Vector env = new Vector();
        String str;
        // Lines are collected until an empty line or the end of the stream.
        while ((str = inp.readLine()) != null && str.length() != 0) {
          env.addElement(str);
        }
        // A single newline is sent back once the block is read, before any program is started.
        os.write(0x0A);
        // An empty block, for example when the peer closes right after the header, closes the
        // socket and starts no program.
        if (env.isEmpty()) { s.close(); continue; }
        i = env.size()-1;
        // The last line is the command line; it is removed so that only NAME=value lines remain
        // for the environment.
        String commandLine = (String) env.elementAt(i);
        env.removeElementAt(i);

        StringTokenizer st = new StringTokenizer(commandLine);
        // A blank command line closes the socket. Otherwise the first token is the program name
        // and the rest fill isargv, so "menu a b" gives prgname "menu" and {"a","b"}.
        if (st.countTokens() == 0) { s.close(); continue; }
        String[] isargv = new String[st.countTokens()-1];
        String prgname = st.nextToken();
        i = 0;
        while (st.hasMoreElements()) {
          isargv[i] = st.nextToken();
          i++;
        }

        // Only the first '=' splits a line and names are lowercased, so "PATH=/x=y" becomes
        // {"path", "/x=y"}; a line without '=' leaves both entries null.
        String[][] isenv = new String[env.size()][2];
        for (i = 0; i < isenv.length; i++) {
          String str1 = (String) env.elementAt(i);
          int x = str1.indexOf('=');
          if (x >= 0) {
            isenv[i][0] = str1.substring(0, x).toLowerCase();
            isenv[i][1] = str1.substring(x+1);
          }
        }
        // A fresh instance per connection carries the host taken from this peer.
        ClientListener cl = new ClientListener(velteraASHost, velteraASPort, velteraASRemoteConfig);
        cl.startVelteraPrg(s, prgname, isargv, isenv);
      } // end try
      catch (IOException e) {
        // An I/O error on one connection is printed and the loop goes on accepting.
        System.out.println(e);
      }

    }
  }

  //***********************************************************************
  //    copyright  and usage methods                                      *
  //***********************************************************************

  private static void copyright() {
    String eol = System.getProperty("line.separator", "\n");
    String java_info = System.getProperty("java.version") + " " +
                       System.getProperty("java.vendor");

    String fullVersionNumber = RuntimeProperties.getFullVersionNumber();
    String copy = RuntimeProperties.getProductCopyright();
    System.out.println(fullVersionNumber + eol +
                       copy + eol +
                       eol +
                       "Java version:    " + java_info + eol +
                       "                 " + System.getProperty("java.home") );
    System.exit(0);
  }

  public static void usage() {
    System.out.println("usage: <command> [options] "
            + "[-displayport d|-X] [-port n] "
            + "-hostname host");
  }

  //***********************************************************************
  //    main                                                             *
  //***********************************************************************

  public static void main(String[] args) {
    // Start the client listener service...

    String velteraASHost      = Config.getProperty("veltera.hostname",
                                                   "localhost");      // local host
    // Config properties give the defaults and the options parsed below override them; when options
    // repeat, the last one wins, so -X followed by -displayport 7000 listens on 7000.
    int    velteraASPort      = Config.getProperty("veltera.port" ,DEFAULT_PORT);
    int    rc                 = Config.getProperty("veltera.displayport" ,DEFAULT_DISPLAY);

    /* Now retrieving the remote console parameter */
    String cfgParam = Config.getProperty("veltera.remote_conf", null);

    boolean f = false;
    try {
      // check parameters..
      if (args.length > 0 && args[0].equalsIgnoreCase("-v")) {
        copyright();
        System.exit(0);
      }
      int i = 0;
      // When -port, -hostname or -displayport has no following value, indexing args throws, and
      // the catch below reports a command line error.
      while (i < args.length) {
        if (args[i].equalsIgnoreCase("-port")) {
          i++;
          velteraASPort = Integer.parseInt(args[i]);
          i++;
          continue;
        }
        if (args[i].equalsIgnoreCase("-hostname")) {
          i++;
          velteraASHost = args[i];
          i++; continue;
        }
        if (args[i].equalsIgnoreCase("-X")) {
          rc=6000;
          i++; continue;
        }
        if (args[i].equalsIgnoreCase("-displayport")) {
          i++;
          rc = Integer.parseInt(args[i]);
          i++; continue;
        }
        if (args[i].equalsIgnoreCase("-help")) {
          usage();
          System.exit(0);
        }
        if (args[i].equalsIgnoreCase("-force")) {
          f = true;
          i++; continue;
        }
        /* Now it supports also remote console parameter */
        if(args[i].equalsIgnoreCase("-c")) {
          i++;
          if (i < args.length)
            cfgParam = args[i];
          else
          {
            System.out.println("Command line error: " + args[i]);
            usage();
            System.exit(0);
          }
          i++; continue;
        }
        // Any unknown option prints usage and exits with status 0.
        System.out.println("Command line error: " + args[i]);
        ClientListener.usage();
        System.exit(0);
      }
    } catch (Exception e) {
      System.out.println("Command line error");
      ClientListener.usage();
      System.exit(0);
    }

    String msg = "Starting client listener on hostname: "
            + velteraASHost
            + ", on display port: "
            + rc
            + ", AS port: "
            + velteraASPort;
    System.out.println(msg);
    // init does not return; it keeps accepting connections until the process exits.
    init(velteraASHost, velteraASPort, rc, cfgParam, f);
  }

}
