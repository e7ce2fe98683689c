/*
 * Runs a Swing front end for the velteRa debugger: main reads the command line, launches or
 * connects to the debugged program through a DebuggerInvoker subclass, then builds the window and
 * blocks in a command loop. Menu items, dialogs and typed text usually pass through
 * setTextCommand, which applies user aliases and a per-command enabling table, opens a dialog when
 * arguments are missing, or stores a command code and notifies the loop thread. The woken loop
 * thread runs process, which restarts the session when no program is running, sends the command
 * and hands the response to handleResponse and update, which refresh the panel, menus and thread
 * list. The processing and running flags, the command history and the static host, port and
 * chaining string are shared between the Swing event thread and the loop thread, and the session
 * can be written to and read from .isd files.
 */
package com.veltera.debugger;

import com.veltera.debugger.commands.AutoOffCommand;
import com.veltera.debugger.commands.AutoOnCommand;
import com.veltera.debugger.commands.ClearBreakpointCommand;
import com.veltera.debugger.commands.ClearMonitorCommand;
import com.veltera.debugger.commands.CompositeCommand;
import com.veltera.debugger.commands.ContinueCommand;
import com.veltera.debugger.commands.CurrentLineCommand;
import com.veltera.debugger.commands.DebugCommand;
import com.veltera.debugger.commands.DisplayCommand;
import com.veltera.debugger.commands.EnvCommand;
import com.veltera.debugger.commands.ExitCommand;
import com.veltera.debugger.commands.FindBackwardsCommand;
import com.veltera.debugger.commands.FindForwardsCommand;
import com.veltera.debugger.commands.FindFromTopCommand;
import com.veltera.debugger.commands.FirstExLineCommand;
import com.veltera.debugger.commands.FirstLineCommand;
import com.veltera.debugger.commands.GCCommand;
import com.veltera.debugger.commands.HelpCommand;
import com.veltera.debugger.commands.JumpCommand;
import com.veltera.debugger.commands.LastLineCommand;
import com.veltera.debugger.commands.LengthCommand;
import com.veltera.debugger.commands.LetCommand;
import com.veltera.debugger.commands.LoadCommand;
import com.veltera.debugger.commands.MemoryCommand;
import com.veltera.debugger.commands.MethodBreakpointCommand;
import com.veltera.debugger.commands.OffsetCommand;
import com.veltera.debugger.commands.ProgramBreakpointCommand;
import com.veltera.debugger.commands.QuitCommand;
import com.veltera.debugger.commands.RepeatFindCommand;
import com.veltera.debugger.commands.RunCommand;
import com.veltera.debugger.commands.SaveCommand;
import com.veltera.debugger.commands.SetBreakpointCommand;
import com.veltera.debugger.commands.SetMonitorCommand;
import com.veltera.debugger.commands.StackInfoCommand;
import com.veltera.debugger.commands.StepIntoCommand;
import com.veltera.debugger.commands.StepOutParagraphCommand;
import com.veltera.debugger.commands.StepOutProgramCommand;
import com.veltera.debugger.commands.StepOverCommand;
import com.veltera.debugger.commands.StepToCommand;
import com.veltera.debugger.commands.StepToNextProgramCommand;
import com.veltera.debugger.commands.SuspendCommand;
import com.veltera.debugger.commands.ThreadCommand;
import com.veltera.debugger.commands.TraceOnCommand;
import com.veltera.debugger.dialogs.AcceptEnvVariableDialog;
import com.veltera.debugger.dialogs.AcceptVariableDialog;
import com.veltera.debugger.dialogs.BreakpointDialog;
import com.veltera.debugger.dialogs.ConnectDialog;
import com.veltera.debugger.dialogs.CustomizeCommandsDialog;
import com.veltera.debugger.dialogs.CustomizeShortcutsDialog;
import com.veltera.debugger.dialogs.DataSettingsDialog;
import com.veltera.debugger.dialogs.DebugDialog;
import com.veltera.debugger.dialogs.DisplayVariableDialog;
import com.veltera.debugger.dialogs.FindDialog;
import com.veltera.debugger.dialogs.GotoDialog;
import com.veltera.debugger.dialogs.HelpDialog;
import com.veltera.debugger.dialogs.InputDialog;
import com.veltera.debugger.dialogs.JumpToDialog;
import com.veltera.debugger.dialogs.MonitorDialog;
import com.veltera.debugger.dialogs.QuickWatchDialog;
import com.veltera.debugger.dialogs.SessionSettingsDialog;
import com.veltera.debugger.dialogs.SettingsDialog;
import com.veltera.debugger.dialogs.TraceDialog;
import com.veltera.debugger.tree.Tree;
import com.veltera.gui.IsguiWorker;
import com.veltera.gui.client.swing.SwingErrorBox;
import com.veltera.rts.CallLoader;
import com.veltera.rts.Config;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.Factory;
import com.veltera.rts.RuntimeProperties;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;
import javax.swing.Timer;
import javax.swing.filechooser.FileFilter;

public class GraphDebugger implements DebuggerConstants, FileLoaderHelper {

	/**
	 * Invoker subclass that ties parsing and session saving to the window: through its
	 * back-reference it puts data-setting commands in front of tree displays and saves the panel's
	 * live breakpoints, monitors and watches.
	 */
	private static class MyDebuggerInvoker extends DebuggerInvoker {
		/**
		 * Back-link assigned in the GraphDebugger constructor; save uses the superclass behaviour
		 * while it is still null.
		 */
		private GraphDebugger gd;

		/**
		 * Delegates to the two-argument parseLet with true, so every let parsed through this
		 * invoker takes that variant.
		 */
		protected DebugCommand parseLet(DebugTM tm) throws DebuggerException {
			return super.parseLet(tm, true);
		}

		/**
		 * A display requested as a tree is always switched to show both hex and text, whatever
		 * flags the command text carried.
		 */
		protected DebugCommand parseDisplay(DebugTM tm) throws DebuggerException {
			DisplayCommand dc = (DisplayCommand) super.parseDisplay(tm);
			if (dc.displayAsTree()) {
				dc.setDisplayAsHex(true);
				dc.setDisplayAsText(true);
			}
			return dc;
		}

		/**
		 * Before a tree display is sent, the let commands from addLetEnvPropCommands are put in
		 * front of it so the runtime gets changed data settings first. In a composite only the
		 * first tree display triggers this and the lets go to index 0 of the same list; a lone
		 * display is wrapped in a new CompositeCommand only when there is at least one let,
		 * otherwise it is sent unchanged.
		 */
		public DebugResponse processCommand(DebugCommand cmd) {
			if (cmd instanceof CompositeCommand) {
				Vector cmdList = ((CompositeCommand) cmd).getCommandList();
				for (int i = 0; i < cmdList.size(); i++) {
					Object c;
					if ((c = cmdList.elementAt(i)) instanceof DisplayCommand && ((DisplayCommand) c).displayAsTree()) {
						Vector letCmdList = new Vector();
						gd.addLetEnvPropCommands(letCmdList);
						if (letCmdList.size() > 0) {
							cmdList.addAll(0, letCmdList);
						}
						break;
					}
				}
			} else if (cmd instanceof DisplayCommand && ((DisplayCommand) cmd).displayAsTree()) {
				Vector cmdList = new Vector();
				gd.addLetEnvPropCommands(cmdList);
				if (cmdList.size() > 0) {
					cmdList.addElement(cmd);
					cmd = new CompositeCommand(cmdList);
				}
			}
			return super.processCommand(cmd);
		}

		/**
		 * The chaining string lives in a static field of GraphDebugger, so the invoker reads and
		 * writes the same value that the Run menu and session loading use.
		 */
		protected String getChainingString() {
			return GraphDebugger.chainingString;
		}

		protected void setChainingString(String cs) {
			GraphDebugger.chainingString = cs;
		}

		/**
		 * With a window attached, the session is written from the panel's breakpoints, monitors
		 * and watched-variable commands plus the chaining string; success gives code 0 with a
		 * message naming the file, failure code 1 with an empty message.
		 */
		protected DebugResponse save(DebugTM tm) {
			if (gd != null) {
				SaveCommand cmd = (SaveCommand) parseSave(tm);
				boolean ok = save(cmd.getFilename(), gd.preview.getBreakpoints(), gd.preview.getMonitors(),
						gd.preview.getWatchedVariableCommands(), GraphDebugger.chainingString);
				if (ok) {
					return new DebugResponse(0, "+ saved information in '" + cmd.getFilename() + "'"
							+ GraphDebugger.eol, 23);
				} else {
					return new DebugResponse(1, "");
				}
			} else {
				return super.save(tm);
			}
		}
	}

	/**
	 * Line separator appended to every message in the output area; falls back to a newline when
	 * the property is absent.
	 */
	public final static String eol = System.getProperty("line.separator", "\n");

	static final String TITLE = "velteRa Graphic Debugger";
	/**
	 * Maximum size of previousCommands; setLastCommand drops the oldest entry once this many are
	 * stored.
	 */
	public static final int COMMAND_HISTORY_LIMIT = 50;

	/**
	 * Source format codes matching the action commands 1 to 4 of the Format radio items;
	 * setSourceFormat selects Auto for any other value, including 0.
	 */
	public static final int ANSI_FORMAT = 1;
	public static final int TERMINAL_FORMAT = 2;
	public static final int FREE_FORMAT = 3;
	public static final int VARIABLE_FORMAT = 4;

	/**
	 * Connection attempts given to invokeRemote for a locally launched program; a remote
	 * connection gets a single attempt.
	 */
	private static final int ATTEMPT_NUMBER = 10;

	/**
	 * Label, action command and mnemonic pairs that the autostep item switches between; the action
	 * command tells its listener which state a click requests.
	 */
	private static final String START_AUTOSTEP_LBL = "Start autostep [ston]";
	private static final String STOP_AUTOSTEP_LBL = "Stop autostep [stoff]";
	private static final String START_AUTOSTEP_ACTION = "start";
	private static final String STOP_AUTOSTEP_ACTION = "stop";
	private static final int START_AUTOSTEP_MNEMONIC = KeyEvent.VK_A;
	private static final int STOP_AUTOSTEP_MNEMONIC = KeyEvent.VK_U;

	/**
	 * Class name of the debugged program, taken from argv, the connect response or the paragraph
	 * stack; it names the default session file as mainClassName plus .isd.
	 */
	private static String mainClassName;

	/**
	 * JVM arguments followed by the original argv, kept so process can relaunch the same program
	 * after it finished.
	 */
	private static String[] dbgArgv;
	/**
	 * Target of invokeRemote for the first connection and every reconnect; in remote mode the Set
	 * parameters item can change them.
	 */
	private static String hostname = "localhost";
	private static int port = 9999;
	/**
	 * Program arguments as one string, with arguments containing spaces quoted; appended to every
	 * run command and saved with the session.
	 */
	private static String chainingString = "";

	private JFrame jframe;

	private FindDialog findDialog;
	private GotoDialog gotoDialog;
	private QuickWatchDialog quickWatchDialog;

	/**
	 * The single panel in the frame; breakpoints, monitors, watches, source view and output all
	 * live there.
	 */
	private DebugPanel preview;

	/**
	 * Absolute path chosen in the Load file chooser, with backslashes turned into forward slashes.
	 */
	private String lparam;
	/**
	 * Command history, oldest first; previousCommandIndex is the browse cursor and
	 * Integer.MIN_VALUE means no browsing is in progress.
	 */
	private List previousCommands = new Vector();
	private int previousCommandIndex = Integer.MIN_VALUE;
	/**
	 * Code the loop thread runs next; -1 means none, and 48 to 51 are the enable and disable-all
	 * codes posted by setAllBreakpointsEnabledCommand and setAllMonitorsEnabledCommand.
	 */
	private int lastCommandCode = -1;
	/**
	 * Token reader of the last typed command, positioned after the command word; genericCommand
	 * hands it to the invoker so the arguments are parsed there.
	 */
	private DebugTM tm;
	private boolean remote;
	/**
	 * Starts true so the first pass of run skips the automatic reconnect; set again after a
	 * confirmed quit or a cancelled connect dialog so the loop waits instead of reconnecting.
	 */
	private boolean quitCmdExecuted = true;
	/**
	 * True while the loop thread executes a command; the Swing thread reads it to refuse new
	 * commands and to decide whether typed text is program input, so it is volatile.
	 */
	private volatile boolean processing;
	/**
	 * True while a program is being debugged; cleared when a response reports the program finished
	 * or the session is stopped.
	 */
	private boolean running;
	private boolean exitDebug;
	/**
	 * Watch commands captured from the panel when a session ends; reloadSession replays them as
	 * deferred displays on the next run.
	 */
	private String[] watchedVariableCommands;
	/**
	 * Data-setting values last sent to the runtime; addLetEnvPropCommands compares Settings with
	 * them, and they are reset to 0 whenever a session ends so non-zero settings are sent again.
	 */
	private int maxHexDumpLength;
	private int hexDumpStartOffset;
	private int maxArrayLength;
	private int arrayStartOffset;
	private int maxTextValueLength;

	/**
	 * One-shot timer that types a step command; handleResponse restarts it after each response
	 * that leaves the program running, which chains steps one delay apart.
	 */
	private Timer autoStepTimer;
	/**
	 * Autostep state, changed only inside the IsguiWorker launches of startAutostep and
	 * stopAutostep.
	 */
	private boolean isASActive;

	private JFileChooser fileChooser;
	private JMenu run;
	private JMenuItem tronItem;
	private JMenuItem troffItem;
	private JMenuItem loadItem;
	private JMenuItem unloadItem;
	private JMenuItem saveDebugItem;
	private JMenuItem loadDebugItem;
	private JMenuItem exitItem;
	private JMenuItem setParametersItem;
	private JMenuItem displayEnvVarItem;
	private JMenuItem acceptEnvVarItem;
	private JMenuItem displayVersionItem;
	private JMenuItem startItem;
	private JMenuItem quitItem;
	private JMenuItem continueItem;
	private JMenuItem suspendItem;
	private JMenuItem stepIntoItem;
	private JMenuItem stepOverItem;
	private JMenuItem continueToLineItem;
	private JMenuItem runToSelLineItem;
	private JMenuItem runToNextProgItem;
	private JMenuItem stepOutParItem;
	private JMenuItem stepOutProgItem;
	private JMenuItem autostepItem;
	private JMenuItem firstItem;
	private JMenuItem firstExecItem;
	private JMenuItem lastItem;
	private JMenuItem currentLineItem;
	private JMenuItem findItem;
	private JMenuItem gotoItem;
	private JMenuItem gotoDeclItem;
	private JMenuItem backItem;
	private JMenuItem forwardItem;
	private JMenuItem findForwardItem;
	private JMenuItem findBackwardItem;
	private JMenuItem findFromTopItem;
	private JMenuItem expandAllCopyItem;
	private JMenuItem collapseAllCopyItem;
	private JMenuItem repeatFindItem;
	private JMenuItem clearoutItem;
	private JMenuItem lastCmdItem;
	private JMenuItem prevCmdItem;
	private JMenuItem nextCmdItem;
	private JMenuItem displayItem;
	private JMenuItem displayOnLineItem;
	private JMenuItem offsetItem;
	private JMenuItem lengthItem;
	private JMenuItem acceptItem;
	private JMenuItem setMonitorItem;
	private JMenuItem clearAllMonitorsItem;
	private JMenuItem setBreakpointItem;
	private JMenuItem toggleBreakpointItem;
	private JMenuItem clearAllBreakpointsItem;
	private JMenuItem commandsItem;
	private JMenuItem aboutItem;
	private JMenuItem incrFontSizeItem;
	private JMenuItem decrFontSizeItem;
	private JMenuItem jumpToItem;
	private JMenuItem jumpToSelLineItem;
	private JMenuItem jumpOutParItem;
	private JMenuItem jumpOutProgItem;
	private JMenuItem fontsAndColorsItem;
	private JMenuItem shortcutsItem;
	private JMenuItem custCommandsItem;
	private JMenuItem quickWatchItem;
	/**
	 * Item bound to plain F10 by getKeyStroke; the key dispatcher in createAndShow clicks it
	 * directly.
	 */
	private JMenuItem f10Item;
	private JCheckBoxMenuItem expandCopiesOnLoadItem;
	/**
	 * Thread radio items currently in the Run menu; setThreads removes exactly these before adding
	 * new ones.
	 */
	private JRadioButtonMenuItem[] threadItems = new JRadioButtonMenuItem[0];

	/**
	 * One radio item per font size 9 to 20, so size s sits at index s minus 9.
	 */
	private JRadioButtonMenuItem[] fontSizeItems = new JRadioButtonMenuItem[12];

	private JRadioButtonMenuItem autoItem;
	private JRadioButtonMenuItem ansiItem;
	private JRadioButtonMenuItem termItem;
	private JRadioButtonMenuItem freeItem;
	private JRadioButtonMenuItem variableItem;
	private JMenuItem dataItem;
	private JMenuItem sessionItem;
	private ButtonGroup sfGroup;
	/**
	 * Maps command codes to Boolean so typed commands obey the same enabled state as their menu
	 * items; a code with no entry counts as enabled.
	 */
	private Map commandEnablingTable = new HashMap();

	private MyDebuggerInvoker invoker;

	/**
	 * Builds the window with a panel for dInfo; the invoker's back-link is set first because later
	 * steps may parse or save through the invoker.
	 */
	private GraphDebugger(MyDebuggerInvoker invoker, LocalDebugInfo dInfo, String title, boolean remote,
			boolean notifyClient) throws IOException {
		this.invoker = invoker;
		this.invoker.gd = this;
		this.remote = remote;
		DebuggerInvoker.setDefaultMonitorEnabledState(Settings.getDefaultMonitorEnabledState());
		jframe = new JFrame();
		// Closing goes through the window listener added in createAndShow, which asks for
		// confirmation and exits via close.
		jframe.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		jframe.setTitle(title);
		preview = new DebugPanel(this, dInfo, true);
		createAndShow(notifyClient);
	}

	/**
	 * Creates the autostep timer, dialogs and file chooser, sizes the frame from saved settings,
	 * builds the menus, shows the window and installs the F10 dispatcher; the timer must exist
	 * before the first response because handleResponse restarts it.
	 */
	private void createAndShow(boolean notifyClient) {
		// Initial delay of 1000 ms; setAutostepDelay changes it and Timer.restart uses the new
		// value.
		autoStepTimer = new Timer(1000, new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				setTextCommand("step");
			}
		});
		autoStepTimer.setRepeats(false);

		// Find options are restored from Settings here and written back in close.
		findDialog = new FindDialog(jframe, "Find", false, preview);
		findDialog.setMatchCaseSelected(Settings.isFindMatchCase());
		findDialog.setMatchMinusUnderscoreSelected(Settings.isFindMatchMinusUnderscore());
		findDialog.setSearchFromTopSelected(Settings.isFindTopSearch());
		findDialog.setWholeWordsSelected(Settings.isFindWholeWord());
		findDialog.setWrapSearchSelected(Settings.isFindWrapSearch());
		findDialog.setBackwardSearchSelected(Settings.isFindBackwardSearch());

		gotoDialog = new GotoDialog(jframe, "Go To", false, preview);

		fileChooser = new JFileChooser();
		fileChooser.setCurrentDirectory(new File(System.getProperty("user.dir", ".")));
		// On a file choice, debug info is looked up for the class derived from the path; valid
		// info loads the info's own source file, otherwise the picked file is loaded without debug
		// info, with the info's timestamp when there is info and 0 when there is none.
		fileChooser.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				lparam = fileChooser.getSelectedFile() != null ? fileChooser.getSelectedFile().getAbsolutePath() : null;
				if (lparam != null) {
					lparam = lparam.replace('\\', '/');
					String className = DebugUtilities.getVelteraClassName(lparam);
					LocalDebugInfo dInfo = getInvoker().getInfo(className, processing, true);
					if (dInfo != null) {
						if (dInfo.getErrorString() == null) {
							preview
									.loadFile(dInfo, new Filename(dInfo.getSourcefile()), dInfo.getTimestamp(), true);
						} else {
							preview.loadFile(null, new Filename(lparam), dInfo.getTimestamp(), false);
						}
					} else {
						preview.loadFile(null, new Filename(lparam), 0, false);
					}
				}
			}
		});

		// Saved bounds are used only when both x and y are positive; otherwise only the saved size
		// is kept and the frame is centred, so a window saved at x = 0 reopens centred.
		Rectangle winBds = Settings.getWindowBounds();
		if (winBds.x > 0 && winBds.y > 0) {
			jframe.setBounds(Settings.getWindowBounds());
		} else {
			jframe.setSize(winBds.getSize());
			jframe.setLocationRelativeTo(null);
		}
		buildMenuBar();
		// The icon is read from a resource next to this class.
		Image icon = Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("favicon.gif"));
		jframe.getContentPane().setLayout(new GridLayout(1, 0));
		jframe.setIconImage(icon);
		jframe.addWindowListener(new WindowAdapter() {

			public void windowClosing(WindowEvent e) {
				if (showConfirmExitDialog()) {
					close(GraphDebugger.this, getInvoker());
				}
			}
		});
		jframe.getContentPane().add(preview);
		preview.setInitFocus();
		jframe.setVisible(true);
		preview.setVisible(true);

		int state;
		if ((state = Settings.getWindowState()) != 0) {
			jframe.setExtendedState(state);
		}
		// In client mode Ready on standard output signals that the window is up; flush pushes it
		// out at once.
		if (notifyClient) {
			System.out.println("Ready");
			System.out.flush();
		}
		preview.overwriteSysOut();

		// Plain F10 with no modifiers is caught before normal dispatch, turned into a click on
		// f10Item and consumed; with no item bound to F10 the event passes on.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(new KeyEventDispatcher() {
			public boolean dispatchKeyEvent(KeyEvent e) {
				if (e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_F10 && e.getModifiers() == 0
						&& f10Item != null) {
					f10Item.doClick(20);
					e.consume();
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Builds the seven menus; most items post a text command through setTextCommand so menu
	 * actions share alias handling and the enabling table with typed commands. Ends by assigning
	 * accelerators and disabling everything that needs a running program.
	 */
	private void buildMenuBar() {
		JMenuBar bar = new JMenuBar();
		jframe.setJMenuBar(bar);

		JMenu file = new JMenu("File");
		file.setMnemonic(KeyEvent.VK_F);
		tronItem = new JMenuItem("Trace On... [tron]", KeyEvent.VK_N);
		file.add(tronItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				showTraceDialog();
			}
		});
		troffItem = new JMenuItem("Trace Off [troff]", KeyEvent.VK_F);
		file.add(troffItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				setTextCommand("troff");
			}
		});
		file.addSeparator();
		loadItem = new JMenuItem("Load file...", KeyEvent.VK_L);
		file.add(loadItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				preview.hideTipPopup();
				fileChooser.showDialog(jframe, "Load");
			}
		});
		unloadItem = new JMenuItem("Unload current file", KeyEvent.VK_U);
		file.add(unloadItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				preview.unload();
			}
		});
		file.addSeparator();
		loadDebugItem = new JMenuItem("Load debugger session... [readsession]", KeyEvent.VK_D);
		file.add(loadDebugItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				preview.hideTipPopup();
				// The chosen file is sent as a readsession command instead of being loaded here.
				JFileChooser jfc = getIsdFileChooser("Load debugger session", null);
				int ret = jfc.showDialog(jframe, "Load info");
				if (ret == JFileChooser.APPROVE_OPTION) {
					setTextCommand("readsession " + jfc.getSelectedFile().getAbsolutePath());
				}
			}
		});
		saveDebugItem = new JMenuItem("Save debugger session... [writesession]", KeyEvent.VK_E);
		file.add(saveDebugItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				preview.hideTipPopup();
				// Suggested name is the configured session file name, or mainClassName plus .isd
				// when none is set.
				String fileName = Settings.getSessionOutputFileName();
				if (fileName.length() == 0) {
					fileName = mainClassName + ".isd";
				}
				JFileChooser jfc = getIsdFileChooser("Save debugger session", fileName);
				int ret = jfc.showDialog(jframe, "Save info");
				if (ret == JFileChooser.APPROVE_OPTION) {
					String fn = jfc.getSelectedFile().getAbsolutePath();
					// A name with no dot at all gets .isd appended, so myfile becomes myfile.isd
					// while my.file stays as typed.
					if (fn.lastIndexOf('.') < 0) {
						fn += ".isd";
					}
					setTextCommand("writesession " + fn);
				}
			}
		});
		file.addSeparator();
		exitItem = new JMenuItem("Exit", KeyEvent.VK_X);
		file.add(exitItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				if (showConfirmExitDialog()) {
					close(GraphDebugger.this, getInvoker());
				}
			}
		});

		run = new JMenu("Run");
		run.setMnemonic(KeyEvent.VK_R);
		setParametersItem = new JMenuItem("Set command line parameters...", KeyEvent.VK_S);
		run.add(setParametersItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// In remote mode the parameters are the host and port to connect to; locally they
				// are the chaining string appended to run.
				if (remote) {
					preview.hideTipPopup();
					ConnectDialog cd = new ConnectDialog(jframe, "Connect to", true, hostname, "" + port);
					cd.setVisible(true);
					if (cd.isOk()) {
						hostname = cd.getHost();
						port = cd.getPort();
					}
				} else {
					String ret = showInputDialog("Arguments:", "Set command line parameters", chainingString);
					if (ret != null) {
						chainingString = ret;
					}
				}
			}
		});
		run.addSeparator();
		// Labels show the short accepted form of a command, here the first three letters of
		// display.
		displayVersionItem = new JMenuItem("Display velteRa version [" + "display".substring(0, 3) + " "
				+ "-classversion" + "]", KeyEvent.VK_L);
		run.add(displayVersionItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				setTextCommand("display -classversion");
			}
		});
		run.addSeparator();
		// Remote sessions connect and disconnect instead of starting and finishing a local
		// program, so titles and icons differ.
		String startTitle = remote ? "Connect" : "Start session";
		String imageName = remote ? "connect.gif" : "rundebug.gif";
		startItem = new JMenuItem(startTitle + " [run]", new ImageIcon(GraphUtilities.getImage(imageName)));
		startItem.setMnemonic(KeyEvent.VK_E);
		run.add(startItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				setTextCommand("run " + chainingString);
			}
		});
		String quitTitle = remote ? "Disconnect" : "Finish session";
		imageName = remote ? "disconnect.gif" : "stop.gif";
		quitItem = new JMenuItem(quitTitle + " [quit]", new ImageIcon(GraphUtilities.getImage(imageName)));
		quitItem.setMnemonic(KeyEvent.VK_N);
		run.add(quitItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// While a command runs the loop thread is busy and cannot take quit, so after
				// confirmation the invoker session is ended directly and quitCmdExecuted stops run
				// from reconnecting.
				if (processing) {
					if (showConfirmQuitDialog()) {
						quitCmdExecuted = true;
						getInvoker().exitDebug();
					}
				} else {
					setTextCommand("quit");
				}
			}
		});
		run.addSeparator();
		continueItem = new JMenuItem("Continue [" + "continue".substring(0, 2) + "]",
				new ImageIcon(GraphUtilities.getImage("continue.gif")));
		continueItem.setMnemonic(KeyEvent.VK_C);
		run.add(continueItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				setTextCommand("continue");
			}
		});
		suspendItem = new JMenuItem("Pause [" + "pause".substring(0, 1) + "]",
				new ImageIcon(GraphUtilities.getImage("suspend.gif")));
		run.add(suspendItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				setTextCommand("pause");
			}
		});
		stepIntoItem = new JMenuItem("Step into [step]", new ImageIcon(GraphUtilities.getImage("stepinto.gif")));
		stepIntoItem.setMnemonic(KeyEvent.VK_I);
		run.add(stepIntoItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				setTextCommand("step");
			}
		});
		stepOverItem = new JMenuItem("Step over [next]", new ImageIcon(GraphUtilities.getImage("stepover.gif")));
		stepOverItem.setMnemonic(KeyEvent.VK_O);
		run.add(stepOverItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				setTextCommand("next");
			}
		});
		stepOutParItem = new JMenuItem("Step out paragraph [outpar]", new ImageIcon(GraphUtilities
				.getImage("stepout.gif")));
		stepOutParItem.setMnemonic(KeyEvent.VK_P);
		run.add(stepOutParItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				setTextCommand("outpar");
			}
		});
		stepOutProgItem = new JMenuItem("Step out program [outprog]", new ImageIcon(GraphUtilities
				.getImage("stepoutprog.gif")));
		stepOutProgItem.setMnemonic(KeyEvent.VK_R);
		run.add(stepOutProgItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				setTextCommand("outprog");
			}
		});
		run.addSeparator();
		continueToLineItem = new JMenuItem("Continue to line number [to]", KeyEvent.VK_M);
		run.add(continueToLineItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				showStepToDialog();
			}
		});
		runToSelLineItem = new JMenuItem("Run to selected line", new ImageIcon(GraphUtilities
				.getImage("runtilcurs.gif")));
		runToSelLineItem.setMnemonic(KeyEvent.VK_T);
		run.add(runToSelLineItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				runToSelectedLine(preview.getSelectedLine(), preview.getFile());
			}
		});
		runToNextProgItem = new JMenuItem("Run to next program [prog]",
				new ImageIcon(GraphUtilities.getImage("runtilpgm.gif")));
		runToNextProgItem.setMnemonic(KeyEvent.VK_G);
		run.add(runToNextProgItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				setTextCommand("prog");
			}
		});
		run.addSeparator();
		// startAutostep and stopAutostep flip label, action command, mnemonic and accelerator
		// together, so the action command always names the state a click requests.
		autostepItem = new JMenuItem(START_AUTOSTEP_LBL, new ImageIcon(GraphUtilities.getImage("autostep.gif")));
		autostepItem.setActionCommand(START_AUTOSTEP_ACTION);
		autostepItem.setMnemonic(START_AUTOSTEP_MNEMONIC);
		run.add(autostepItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				preview.setAutostepState(autostepItem.getActionCommand().equals(START_AUTOSTEP_ACTION));
			}
		});
		run.addSeparator();
		jumpOutParItem = new JMenuItem("Jump out paragraph [j -outpar]", new ImageIcon(GraphUtilities
				.getImage("jumpout.gif")));
		// Jump items start disabled and follow the loaded program's jump support, see
		// setRunMenuEnabled and setCurrentLine.
		jumpOutParItem.setEnabled(false);
		setCommandEnabled(JumpCommand.ID, false);
		run.add(jumpOutParItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				setTextCommand("jump -outpar");
			}
		});
		jumpOutProgItem = new JMenuItem("Jump out program [j -outprog]", new ImageIcon(GraphUtilities
				.getImage("jumpoutprog.gif")));
		jumpOutProgItem.setEnabled(false);
		run.add(jumpOutProgItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				setTextCommand("jump -outprog");
			}
		});
		jumpToItem = new JMenuItem("Jump to [j]");
		jumpToItem.setMnemonic(KeyEvent.VK_J);
		jumpToItem.setEnabled(false);
		run.add(jumpToItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				showJumpToDialog();
			}
		});
		jumpToSelLineItem = new JMenuItem("Jump to selected line", new ImageIcon(GraphUtilities.getImage("jump.gif")));
		jumpToSelLineItem.setEnabled(false);
		run.add(jumpToSelLineItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// A negative row means nothing is selected and no command is sent.
				int row = preview.getSelectedLine();
				if (row >= 0) {
					// The listing row is turned into source line, file name and file index for the
					// jump command.
					CobolRef ref = preview.getFile().getBPArgs(preview.getListingline(row));
					setTextCommand("jump " + ref.lineNo() + " " + ref.filename() + " " + "-fi"
							+ " " + ref.getFileIndex());
				}
			}
		});
		run.addSeparator();
		JMenu edit = new JMenu("Edit");
		edit.setMnemonic(KeyEvent.VK_E);
		firstItem = new JMenuItem("First line [wt]", KeyEvent.VK_F);
		edit.add(firstItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				preview.select(0, 0);
			}
		});
		firstExecItem = new JMenuItem("First executable line [w0]", KeyEvent.VK_X);
		edit.add(firstExecItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Goes to the first debug paragraph of the loaded file; a file with no paragraphs
				// leaves the view unchanged.
				DebugParagraph[] pars = preview.getFile().getDebugParagraphs();
				if (pars != null && pars.length > 0) {
					preview.goTo(pars[0].getLineNumber(), pars[0].getParagraphName(), pars[0].getFileIndex());
				}
			}
		});
		lastItem = new JMenuItem("Last line [wb]", KeyEvent.VK_L);
		edit.add(lastItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				preview.selectLast();
			}
		});
		currentLineItem = new JMenuItem("Current line [w@]", KeyEvent.VK_C);
		edit.add(currentLineItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				preview.selectCurrentLine();
			}
		});
		edit.addSeparator();
		findItem = new JMenuItem("Find...", new ImageIcon(GraphUtilities.getImage("find.gif")));
		findItem.setMnemonic(KeyEvent.VK_I);
		findItem.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				preview.hideTipPopup();
				findDialog.setVisible(true, preview.getHighlightedWord());
			}
		});
		edit.add(findItem);
		repeatFindItem = new JMenuItem("Repeat find [f]", new ImageIcon(GraphUtilities.getImage("find_repeat.gif")));
		repeatFindItem.setMnemonic(KeyEvent.VK_R);
		edit.add(repeatFindItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				preview.repeatFind();
			}
		});
		findForwardItem = new JMenuItem("Find forwards... [ff]", KeyEvent.VK_N);
		edit.add(findForwardItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				preview.hideTipPopup();
				findDialog.setBackwardSearchSelected(false);
				findDialog.setSearchFromTopSelected(false);
				findDialog.setVisible(true, preview.getHighlightedWord());
			}
		});
		findBackwardItem = new JMenuItem("Find backwards... [fb]", KeyEvent.VK_S);
		edit.add(findBackwardItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				preview.hideTipPopup();
				findDialog.setBackwardSearchSelected(true);
				findDialog.setSearchFromTopSelected(false);
				findDialog.setVisible(true, preview.getHighlightedWord());
			}
		});
		findFromTopItem = new JMenuItem("Find from top... [ft]", KeyEvent.VK_T);
		edit.add(findFromTopItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				preview.hideTipPopup();
				findDialog.setSearchFromTopSelected(true);
				findDialog.setBackwardSearchSelected(false);
				findDialog.setVisible(true, preview.getHighlightedWord());
			}
		});
		edit.addSeparator();
		expandAllCopyItem = new JMenuItem("Expand all copy books");
		edit.add(expandAllCopyItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				preview.expandAllCopies();
			}
		});
		collapseAllCopyItem = new JMenuItem("Collapse all copy books");
		edit.add(collapseAllCopyItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				preview.collapseAllCopies();
			}
		});
		edit.addSeparator();
		gotoItem = new JMenuItem("Go to...", KeyEvent.VK_G);
		edit.add(gotoItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				showGotoDialog();
			}
		});
		gotoDeclItem = new JMenuItem("Go to declaration", KeyEvent.VK_D);
		edit.add(gotoDeclItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Uses the variable under the quick-watch point; the row under that point gives
				// the source line and file index that goTo needs to reach the declaration.
				DebugPanel.MyVarName vn = preview.getVarName();
				if (vn != null) {
					int row = preview.previewArea.locationToIndex(preview.quickWatchPoint);
					int ll = preview.getListingline(row);
					CobolRef cr = preview.getFile().toCobolLine(ll);
					preview.goTo(cr.lineNo(), vn.varName, cr.getFileIndex());
				}
			}
		});
		backItem = new JMenuItem("Back");
		backItem.setMnemonic(KeyEvent.VK_K);
		edit.add(backItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				preview.back();
			}
		});
		backItem.setEnabled(false);
		forwardItem = new JMenuItem("Forward");
		forwardItem.setMnemonic(KeyEvent.VK_W);
		edit.add(forwardItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				preview.forward();
			}
		});
		forwardItem.setEnabled(false);
		edit.addSeparator();
		clearoutItem = new JMenuItem("Clear output", KeyEvent.VK_O);
		edit.add(clearoutItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				preview.clearOutput();
			}
		});
		edit.addSeparator();
		prevCmdItem = new JMenuItem("Previous command", KeyEvent.VK_P);
		edit.add(prevCmdItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				String cmd = getPreviousCommand();
				if (cmd != null) {
					preview.setLineCommandText(cmd);
				}
			}
		});
		nextCmdItem = new JMenuItem("Next command", KeyEvent.VK_E);
		edit.add(nextCmdItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				String cmd = getNextCommand();
				if (cmd != null) {
					preview.setLineCommandText(cmd);
				}
			}
		});
		lastCmdItem = new JMenuItem("Last command", KeyEvent.VK_A);
		edit.add(lastCmdItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Resetting the cursor makes getPreviousCommand return the newest entry.
				previousCommandIndex = Integer.MIN_VALUE;
				String lastCommand = getPreviousCommand();
				if (lastCommand != null) {
					preview.setLineCommandText(lastCommand);
				}
			}
		});

		JMenu data = new JMenu("Data");
		data.setMnemonic(KeyEvent.VK_D);
		displayEnvVarItem = new JMenuItem("Display environment variable... ["
				+ "display".substring(0, 3) + " " + "-env" + "]",
				KeyEvent.VK_D);
		data.add(displayEnvVarItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				showEnvDialog();
			}
		});
		acceptEnvVarItem = new JMenuItem("Accept environment variable... [let -env]", KeyEvent.VK_A);
		data.add(acceptEnvVarItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				showAcceptEnvVarDialog();
			}
		});
		data.addSeparator();
		displayItem = new JMenuItem("Display... [" + "display".substring(0, 3) + "]",
				KeyEvent.VK_D);
		data.add(displayItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				showDisplayVariableDialog();
			}
		});
		displayOnLineItem = new JMenuItem("Display variables on selected line", KeyEvent.VK_Y);
		data.add(displayOnLineItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				preview.displayVarsOnSelLine();
			}
		});
		offsetItem = new JMenuItem("Offset... [of]", KeyEvent.VK_O);
		data.add(offsetItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				showOffsetVariableDialog();
			}
		});
		lengthItem = new JMenuItem("Length... [len]", KeyEvent.VK_L);
		data.add(lengthItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				showLengthVariableDialog();
			}
		});
		quickWatchItem = new JMenuItem("Quick watch", KeyEvent.VK_Q);
		quickWatchItem.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				DebugPanel.MyVarName vn = preview.getVarName();
				showQuickWatchDialog((vn != null ? vn.varName : null), preview.getVarNamesOnSelectedLine());
			}
		});
		data.add(quickWatchItem);
		quickWatchItem.setEnabled(false);
		data.addSeparator();
		acceptItem = new JMenuItem("Accept... [let]", KeyEvent.VK_A);
		data.add(acceptItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				showAcceptVariableDialog();
			}
		});
		data.addSeparator();
		setMonitorItem = new JMenuItem("Set monitor... [" + "monitor".substring(0, 3)
				+ "]", KeyEvent.VK_S);
		data.add(setMonitorItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				showMonitorDialog();
			}
		});
		clearAllMonitorsItem = new JMenuItem("Clear all monitors ["
				+ "unmonitor".substring(0, 5) + " " + "-a" + "]",
				KeyEvent.VK_E);
		data.add(clearAllMonitorsItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				setTextCommand("unmonitor -a");
			}
		});

		JMenu bps = new JMenu("Breakpoints");
		bps.setMnemonic(KeyEvent.VK_B);
		setBreakpointItem = new JMenuItem("Set... [break]", KeyEvent.VK_F4);
		bps.add(setBreakpointItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				showBreakpointDialog();
			}
		});
		toggleBreakpointItem = new JMenuItem("Toggle breakpoint at current line", 99);
		bps.add(toggleBreakpointItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				toggleBreakpoint(preview.getSelectedLine(), preview.getFile(), preview.isBreakpoint(preview
						.getSelectedLine()));
			}
		});
		clearAllBreakpointsItem = new JMenuItem("Clear all [clear -a]", 97);
		bps.add(clearAllBreakpointsItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				setTextCommand("clear -a");
			}
		});

		JMenu settings = new JMenu("Settings");
		settings.setMnemonic(KeyEvent.VK_S);
		dataItem = new JMenuItem("Data", KeyEvent.VK_D);
		dataItem.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				showDataSettingsDialog();
			}
		});
		settings.add(dataItem);
		JMenu source = new JMenu("Source");
		source.setMnemonic(KeyEvent.VK_R);
		settings.add(source);
		JMenu format = new JMenu("Format");
		format.setMnemonic(KeyEvent.VK_F);
		source.add(format);
		// Reads the selected item's action command, 0 to 4, stores it as the source format and
		// repaints the source.
		ActionListener sfListener = new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				Settings.setSourceFormat(Integer.parseInt(sfGroup.getSelection().getActionCommand()));
				preview.repaintSource();
			}
		};
		sfGroup = new ButtonGroup();
		autoItem = new JRadioButtonMenuItem("Auto");
		autoItem.setActionCommand("0");
		autoItem.setMnemonic(KeyEvent.VK_A);
		autoItem.addActionListener(sfListener);
		format.add(autoItem);
		sfGroup.add(autoItem);
		ansiItem = new JRadioButtonMenuItem("Ansi");
		ansiItem.setActionCommand("1");
		ansiItem.setMnemonic(KeyEvent.VK_N);
		ansiItem.addActionListener(sfListener);
		format.add(ansiItem);
		sfGroup.add(ansiItem);
		termItem = new JRadioButtonMenuItem("Terminal");
		termItem.setActionCommand("2");
		termItem.setMnemonic(KeyEvent.VK_T);
		termItem.addActionListener(sfListener);
		format.add(termItem);
		sfGroup.add(termItem);
		freeItem = new JRadioButtonMenuItem("Free");
		freeItem.setActionCommand("3");
		freeItem.setMnemonic(KeyEvent.VK_F);
		freeItem.addActionListener(sfListener);
		format.add(freeItem);
		sfGroup.add(freeItem);
		variableItem = new JRadioButtonMenuItem("Variable");
		variableItem.setActionCommand("4");
		variableItem.setMnemonic(KeyEvent.VK_V);
		variableItem.addActionListener(sfListener);
		format.add(variableItem);
		sfGroup.add(variableItem);
		// Selects the radio item for the saved format; setSelected does not fire the action
		// listeners.
		int sf = Settings.getSourceFormat();
		setSourceFormat(sf);
		expandCopiesOnLoadItem = new JCheckBoxMenuItem("Expand copy books when loading source");
		expandCopiesOnLoadItem.setMnemonic(KeyEvent.VK_E);
		source.add(expandCopiesOnLoadItem);
		expandCopiesOnLoadItem.setSelected(Settings.isExpandCopiesOnLoad());
		expandCopiesOnLoadItem.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				Settings.setExpandCopiesOnLoad(expandCopiesOnLoadItem.isSelected());
			}
		});

		JMenu fsizeMenu = new JMenu("Font size");
		fsizeMenu.setMnemonic(KeyEvent.VK_F);
		settings.add(fsizeMenu);
		incrFontSizeItem = new JMenuItem("Increment font size", KeyEvent.VK_I);
		fsizeMenu.add(incrFontSizeItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// After the change, the radio item for the new size is selected at index size
				// minus 9.
				preview.setSourceFontSize(preview.getSourceFontSize() + 1);
				fontSizeItems[preview.getSourceFontSize() - 9].setSelected(true);
			}
		});
		decrFontSizeItem = new JMenuItem("Decrement font size", KeyEvent.VK_D);
		fsizeMenu.add(decrFontSizeItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				preview.setSourceFontSize(preview.getSourceFontSize() - 1);
				fontSizeItems[preview.getSourceFontSize() - 9].setSelected(true);
			}
		});
		ButtonGroup fsizeGroup = new ButtonGroup();
		int i = 0;
		// Sizes 9 through 20 give 12 items, the length of fontSizeItems; the one equal to the
		// current size starts selected.
		for (int fs = 9; fs <= 20; fs++) {
			fontSizeItems[i] = new JRadioButtonMenuItem("" + fs, fs == preview.getSourceFontSize());
			final int ffs = fs;
			fsizeMenu.add(fontSizeItems[i]).addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					preview.setSourceFontSize(ffs);
				}
			});
			fsizeGroup.add(fontSizeItems[i]);
			i++;
		}
		JMenu custom = new JMenu("Customize");
		settings.add(custom);
		custom.setMnemonic('c');
		custCommandsItem = new JMenuItem("Commands", 99);
		custom.add(custCommandsItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				preview.hideTipPopup();
				CustomizeCommandsDialog ccd = new CustomizeCommandsDialog(jframe, "Commands", true);
				ccd.open();
			}
		});
		shortcutsItem = new JMenuItem("Shortcuts", 115);
		custom.add(shortcutsItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				preview.hideTipPopup();
				CustomizeShortcutsDialog csd = new CustomizeShortcutsDialog(jframe, "Shortcuts", true,
						GraphDebugger.this);
				csd.open();
			}
		});
		fontsAndColorsItem = new JMenuItem("Fonts And Colors", 102);
		custom.add(fontsAndColorsItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				preview.hideTipPopup();
				SettingsDialog sd = new SettingsDialog(jframe, "Fonts and Colors", true, preview);
				sd.open();
			}
		});
		sessionItem = new JMenuItem("Session", KeyEvent.VK_S);
		sessionItem.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				showSessionSettingsDialog();
			}
		});
		settings.add(sessionItem);

		JMenu help = new JMenu("Help");
		help.setMnemonic(KeyEvent.VK_H);
		commandsItem = new JMenuItem("Commands... [help]", KeyEvent.VK_C);
		help.add(commandsItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				preview.hideTipPopup();
				HelpDialog.showDialog(jframe, "Debug commands", null);
			}
		});
		aboutItem = new JMenuItem("About...", KeyEvent.VK_A);
		help.add(aboutItem).addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				preview.hideTipPopup();
				JOptionPane.showMessageDialog(jframe, version(), TITLE, JOptionPane.INFORMATION_MESSAGE);
			}
		});

		// Accelerators are assigned after every item exists because setAccelerators touches each
		// of them.
		setAccelerators();

		bar.add(file);
		bar.add(edit);
		bar.add(run);
		bar.add(data);
		bar.add(bps);
		bar.add(settings);
		bar.add(help);

		// Initial state before any program response: unload, quit, run control, jump, display,
		// accept and version items are disabled, and the matching codes are marked disabled so
		// typed forms are refused too.
		unloadItem.setEnabled(false);
		quitItem.setEnabled(false);
		setCommandEnabled(QuitCommand.ID, false);
		continueItem.setEnabled(false);
		setCommandEnabled(ContinueCommand.ID, false);
		suspendItem.setEnabled(false);
		setCommandEnabled(SuspendCommand.ID, false);
		stepIntoItem.setEnabled(false);
		setCommandEnabled(StepIntoCommand.ID, false);
		stepOverItem.setEnabled(false);
		setCommandEnabled(StepOverCommand.ID, false);
		continueToLineItem.setEnabled(false);
		setCommandEnabled(StepToCommand.ID, false);
		runToSelLineItem.setEnabled(false);
		setCommandEnabled(StepToNextProgramCommand.ID, false);
		runToNextProgItem.setEnabled(false);
		jumpToItem.setEnabled(false);
		setCommandEnabled(JumpCommand.ID, false);
		jumpToSelLineItem.setEnabled(false);
		jumpOutParItem.setEnabled(false);
		jumpOutProgItem.setEnabled(false);
		stepOutParItem.setEnabled(false);
		setCommandEnabled(StepOutParagraphCommand.ID, false);
		stepOutProgItem.setEnabled(false);
		setCommandEnabled(StepOutProgramCommand.ID, false);
		displayItem.setEnabled(false);
		offsetItem.setEnabled(false);
		lengthItem.setEnabled(false);
		setCommandEnabled(DisplayCommand.ID, false);
		displayOnLineItem.setEnabled(false);
		quickWatchItem.setEnabled(false);
		if (displayVersionItem != null) {
			displayVersionItem.setEnabled(false);
		}
		acceptItem.setEnabled(false);
		setCommandEnabled(LetCommand.ID, false);
	}

	/**
	 * Command loop on the thread that called start. Each pass waits on this object until a
	 * synchronized setter notifies, then runs process while still holding the lock, so those
	 * setters block until the command finishes.
	 */
	private void run() {
		while (!exitDebug) {
			synchronized (this) {
				// The flag is read and cleared in one step; only a pass that does not follow a
				// quit may reconnect automatically.
				boolean b = quitCmdExecuted;
				quitCmdExecuted = false;
				// RunCommand.ID in lastCommandCode makes process treat the reconnect like a run.
				if (!getInvoker().isRunning() && !b && remote && Settings.getAutoConnect()) {
					// auto-restart the remote session
					lastCommandCode = RunCommand.ID;
					process(true);
					// After an automatic restart the loop checks again instead of waiting.
					continue;
				}
				// An interrupt restores the flag and the pass goes on to process the pending
				// command.
				try {
					wait();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				if (!exitDebug) {
					process(false);
				}
			}
		}
	}

	/**
	 * The response argument is not used; the answer comes only from the loaded file's jump
	 * support.
	 */
	boolean canJump(DebugResponse resp) {
		return preview.getFile().isSupportingJumpCommand();
	}

	/**
	 * Creates the window, registers it as the invoker's file-loader helper, handles the first
	 * responses and then enters run, returning only when that loop ends.
	 */
	private static GraphDebugger start(MyDebuggerInvoker invoker, DebugResponse resp, LocalDebugInfo dInfo,
			boolean notifyClient, boolean remote) throws IOException {
		String title = TITLE;
		if (remote) {
			title += " [Remote execution]";
		}
		GraphDebugger debugger = new GraphDebugger(invoker, dInfo, title, remote, notifyClient);
		invoker.setFileLoaderHelper(debugger);
		// Remote start: run controls are enabled, and the connect response and the following
		// program response are handled in order while processing blocks other commands.
		if (remote) {
			debugger.setRunCommandsButtonsEnabled(true, debugger.canJump(null));
			debugger.processing = true;
			debugger.setEnabledAll(false, false);
			debugger.handleResponse(resp, true);
			resp = invoker.getResponse();
			debugger.handleResponse(resp, true);
			if (invoker.isRunning()) {// the program may already be finished here
				debugger.loadDebugSession();
			}
			debugger.processing = false;
			debugger.setEnabledAll(true, debugger.canJump(resp));
		} else {
			// Local start: run controls stay disabled until the first command, and a saved session
			// is loaded when the launched program is running.
			debugger.setRunCommandsButtonsEnabled(false, debugger.canJump(null));
			if (invoker.isRunning()) {
				debugger.loadDebugSession();
			}
			debugger.processing = false;
		}
		debugger.run();
		return debugger;
	}

	/**
	 * Newest history entry, or null when the history is empty.
	 */
	public String getLastCommand() {
		if (!previousCommands.isEmpty()) {
			return (String) previousCommands.get(previousCommands.size() - 1);
		}
		return null;
	}

	/**
	 * Appends cmd unless it equals the newest entry, so repeating a command does not fill the
	 * history; at 50 entries the oldest is dropped first. The browse cursor is reset in every
	 * case.
	 */
	public void setLastCommand(String cmd) {
		String lastCommand = getLastCommand();
		if (lastCommand == null || !lastCommand.equals(cmd)) {
			if (previousCommands.size() == COMMAND_HISTORY_LIMIT) {
				previousCommands.remove(0);
			}
			previousCommands.add(cmd);
			preview.setLastCommand(cmd);
		}
		previousCommandIndex = Integer.MIN_VALUE;
	}

	/**
	 * Walks back through the history. The first call after a reset returns the newest entry; each
	 * call returns the entry at the cursor and moves it one step back, stopping at 0. Example with
	 * [a, b, c]: calls return c, b, a, a. If the cursor sits on the newest entry, as after
	 * getNextCommand reached it, it first steps back once so that entry is not shown twice.
	 */
	public String getPreviousCommand() {
		if (previousCommandIndex == Integer.MIN_VALUE) {
			if (!previousCommands.isEmpty()) {
				previousCommandIndex = previousCommands.size() - 1;
			}
		} else if (previousCommandIndex == previousCommands.size() - 1 && previousCommands.size() > 1) {
			previousCommandIndex--;
		}
		if (previousCommandIndex >= 0 && !previousCommands.isEmpty()) {
			String cmd = (String) previousCommands.get(previousCommandIndex);
			if (previousCommandIndex > 0) {
				previousCommandIndex--;
			}
			return cmd;
		}
		return null;
	}

	/**
	 * Walks forward from the cursor and returns null when not browsing. Example: after previous
	 * calls returned c, b, a on [a, b, c] the cursor is 0, so it moves to 1 first and calls return
	 * b, then c, then c again because the cursor stops at the newest entry.
	 */
	public String getNextCommand() {
		if (previousCommandIndex == Integer.MIN_VALUE) {
			return null;
		}
		if (previousCommandIndex == 0 && previousCommands.size() > 1) {
			previousCommandIndex++;
		}
		if (previousCommandIndex < previousCommands.size()) {
			String cmd = (String) previousCommands.get(previousCommandIndex);
			if (previousCommandIndex < previousCommands.size() - 1) {
				previousCommandIndex++;
			}
			return cmd;
		}
		return null;
	}

	/**
	 * Central command entry: blank text repeats the last command, the first word may be replaced
	 * by an alias, the text is recorded and tokenized, and disabled or unknown commands print a
	 * message. Argument-taking commands typed bare open a dialog, GUI-only commands run here, and
	 * the rest are queued for the loop thread. Returns null except for a let without a value.
	 */
	public String[] setTextCommand(String c) {
		if (c != null) {
			c = c.trim();
			String lastCommand = getLastCommand();
			// Blank input repeats the newest history entry; with an empty history the text stays
			// empty and the last command code is reposted below.
			if (c.length() == 0 && lastCommand != null) {
				c = lastCommand;
			}
			if (c.length() > 0) {
				// check user-defined aliases
				String firstToken = new StringTokenizer(c).nextToken();
				// Alias keys are debugger.commands.alias plus the first word, and only that word
				// is replaced. Example: an alias s for step turns s 3 into step 3.
				String alias = Settings.getCommandAlias("debugger.commands.alias." + firstToken);
				if (alias != null) {
					c = new StringBuffer(c).replace(0, firstToken.length(), alias).toString();
				}
				lastCommand = c;
				setLastCommand(lastCommand);
				// Tokens split on space and the characters , ; ( : = ) + * " < >; the reader is
				// kept in tm for genericCommand.
				tm = new DebugTMWithAliases(lastCommand, " ,;(:=)+*\"<>", DebuggerInvoker.defCommands);
				int cmd = -1;
				try {
					// The first token is mapped to a code; an unknown word raises a
					// DebuggerException whose message is printed.
					cmd = tm.getCommand(tm.getToken());
					if (!isCommandEnabled(cmd)) {
						preview.outputResult("- command not allowed" + eol);
						return null;
					}
				} catch (DebuggerException de) {
					preview.outputResult(de.getMessage() + eol);
					return null;
				}
				switch (cmd) {
				// Typed with no arguments, this and the other argument-taking commands below open
				// their dialog; with arguments they are queued through caseDefault.
				case SetBreakpointCommand.ID:
					if (tm.countTokens() == 0) {
						showBreakpointDialog();
						break;
					}
					caseDefault(cmd);
					break;
				// run and quit are refused while a command is in progress because the loop thread
				// is busy.
				case RunCommand.ID:
					if (processing) {
						preview.outputResult("- debugger running" + eol);
					} else {
						setCommand(cmd);
					}
					break;
				case DisplayCommand.ID:
					if (tm.countTokens() == 0) {
						showDisplayVariableDialog();
						break;
					}
					caseDefault(cmd);
					break;
				case LetCommand.ID:
					if (tm.countTokens() == 0) {
						showAcceptVariableDialog();
						break;
					}
					// The let is parsed once to see whether it carries a new value; if so the
					// reader is rewound to the marker so the loop thread parses it again from the
					// same point.
					try {
						DebugTM.Marker mk = tm.setMarker();
						LetCommand lc = (LetCommand) getInvoker().parseCommand(cmd, tm);
						if (lc.getNewValue() != null) {
							tm.rewindToMarker(mk);
							caseDefault(cmd);
							break;
						}
						// without a new value the 'let' is executed as a display command
						if (processing) {
							preview.outputResult(LetCommand.USAGE + eol);
							break;
						}
						// A let without a value runs its arguments as a display immediately on
						// this thread; on success the text plus = and the current value is
						// returned with the caret just after =. Example: let X with value 5
						// returns let X=5 and 6. A failed display falls back to queuing the let.
						String dc = "display" + c.substring(c.indexOf(' '));
						DebugResponse resp = getInvoker().processCommand(dc);
						if (resp == null || resp.getReturnCode() != 0) {
							tm.rewindToMarker(mk);
							caseDefault(cmd);
							break;
						}
						// append the current value to the command text
						return new String[] { c + "=" + resp.getVarValue(), Integer.toString(c.length() + 1) };
					} catch (DebuggerException ex) {
						preview.outputResult(ex.getMessage() + eol);
					}
					break;
				case StepToCommand.ID:
					if (tm.countTokens() == 0) {
						showStepToDialog();
						break;
					}
					caseDefault(cmd);
					break;
				case SetMonitorCommand.ID:
					if (tm.countTokens() == 0) {
						showMonitorDialog();
						break;
					}
					caseDefault(cmd);
					break;
				case ThreadCommand.ID:
					caseDefault(cmd);
					break;
				case TraceOnCommand.ID:
					if (tm.countTokens() == 0) {
						showTraceDialog();
						break;
					}
					caseDefault(cmd);
					break;
				// Help is shown locally with the next token as its topic.
				case HelpCommand.ID:
					preview.hideTipPopup();
					HelpDialog.showDialog(jframe, "Debug commands", tm.getToken());
					break;
				case QuitCommand.ID:
					if (processing) {
						preview.outputResult("- debugger running" + eol);
					} else {
						setCommand(cmd);
					}
					break;
				case EnvCommand.ID:
					if (tm.countTokens() == 0) {
						showEnvDialog();
						break;
					}
					caseDefault(cmd);
					break;
				// Exit asks for confirmation and then ends the JVM through close.
				case ExitCommand.ID:
					if (showConfirmExitDialog()) {
						close(this, getInvoker());
					}
					break;
				// Pause goes straight to the invoker because the loop thread is busy while the
				// program runs.
				case SuspendCommand.ID:
					if (!processing) {
						preview.outputResult("- the debugger is already paused" + eol);
					} else {
						getInvoker().suspend();
					}
					break;
				// Jump is refused when the loaded file lacks jump support, before any dialog
				// opens.
				case JumpCommand.ID:
					if (!preview.getFile().isSupportingJumpCommand()) {
						preview
								.outputResult("- JUMP command not supported for this program. Please recompile with -dx option"
										+ eol);
						break;
					}
					if (tm.countTokens() == 0) {
						showJumpToDialog();
						break;
					}
					caseDefault(cmd);
					break;
				// The whole command text is passed to doFind; the two flags select backward search
				// and search from top.
				case FindForwardsCommand.ID:
					preview.doFind(lastCommand, false, false);
					break;
				case FindBackwardsCommand.ID:
					preview.doFind(lastCommand, true, false);
					break;
				case FindFromTopCommand.ID:
					preview.doFind(lastCommand, false, true);
					break;
				case RepeatFindCommand.ID:
					preview.repeatFind();
					break;
				// Navigation commands act on the source view only and never reach the runtime.
				case FirstLineCommand.ID:
					preview.select(0, 0);
					break;
				case LastLineCommand.ID:
					preview.selectLast();
					break;
				case CurrentLineCommand.ID:
					preview.selectCurrentLine();
					break;
				case FirstExLineCommand.ID:
					DebugParagraph[] pars = preview.getFile().getDebugParagraphs();
					if (pars != null && pars.length > 0) {
						preview.goTo(pars[0].getLineNumber(), pars[0].getParagraphName(), pars[0].getFileIndex());
					}
					break;
				// The parsed command either reports the delay, sets and reports it, or turns
				// autostep on.
				case AutoOnCommand.ID:
					try {
						AutoOnCommand autoon = (AutoOnCommand) getInvoker().parseCommand(cmd, tm);
						if (autoon.isGet()) {
							preview.outputResult("Autostep Delay: " + preview.getAutostepDelay());
						} else if (autoon.isSet()) {
							preview.setAutostepDelay(autoon.getDelay());
							preview.outputResult("Autostep Delay: " + preview.getAutostepDelay());
						} else {
							preview.setAutostepState(true);
						}
					} catch (DebuggerException ex) {
						preview.outputResult(ex.getMessage() + eol);
					}
					break;
				case AutoOffCommand.ID:
					preview.setAutostepState(false);
					break;
				case LengthCommand.ID:
					if (tm.countTokens() == 0) {
						showLengthVariableDialog();
						break;
					}
					caseDefault(cmd);
					break;
				case OffsetCommand.ID:
					if (tm.countTokens() == 0) {
						showOffsetVariableDialog();
						break;
					}
					caseDefault(cmd);
					break;
				default:
					caseDefault(cmd);
					break;
				}
			} else if (processing) {
				// Reached only when both the text and the history are empty.
				preview.outputResult("- debugger running" + eol);
			} else {
				// Reposts the previous command code without new text, so the loop thread repeats
				// it with the old reader.
				setCommand(lastCommandCode);
			}
		}
		return null;
	}

	/**
	 * Queues cmd for the loop thread unless a command is already running.
	 */
	private void caseDefault(int cmd) {
		if (processing) {
			preview.outputResult("- debugger running" + eol);
		} else {
			setCommand(cmd);
		}
	}

	/**
	 * Stores the code and wakes the loop thread waiting in run; notify needs the monitor, hence
	 * synchronized.
	 */
	private synchronized void setCommand(int code) {
		lastCommandCode = code;
		notify();
	}

	/**
	 * Posts pseudo-command 48 or 49, which process turns into re-sending every breakpoint with its
	 * new enabled flag.
	 */
	protected synchronized void setAllBreakpointsEnabledCommand(boolean enable) {
		lastCommandCode = enable ? 48 : 49;
		notify();
	}

	/**
	 * Same for monitors, with codes 50 and 51.
	 */
	protected synchronized void setAllMonitorsEnabledCommand(boolean enable) {
		lastCommandCode = enable ? 50 : 51;
		notify();
	}

	/**
	 * Handles the connect response and, for remote sessions, the following program response; quit
	 * is enabled while that one is fetched so the user can disconnect. Returns true when the
	 * program already finished.
	 */
	private boolean startRemoteSession(DebugResponse resp) {
		if (remote) {
			preview.outputResult("+ Connected at host '" + hostname + "' on port " + port + eol);
			handleResponse(resp, true);
			processing = true;
			quitItem.setEnabled(true);
			setCommandEnabled(QuitCommand.ID, true);
			preview.setQuitEnabled(true);
			// The next response is fetched only after the connect response has been shown.
			resp = getInvoker().getResponse();
		}
		boolean programFinished = handleResponse(resp, true);
		processing = false;
		return programFinished;
	}

	private String connectionRefusedMsg() {
		return connectionRefusedMsg(hostname, port);
	}

	private static String connectionRefusedMsg(String hostname, int port) {
		return "- Connection refused: host = '" + hostname + "', port = " + port;
	}

	/**
	 * Runs the pending command on the loop thread. With no program running it first restarts one:
	 * remote sessions reconnect to hostname and port, local ones relaunch dbgArgv and connect to
	 * the returned port, then breakpoints, monitors and watches are reloaded. It then dispatches
	 * lastCommandCode, re-enables the controls and clears processing.
	 */
	private void process(boolean reconnect) {
		boolean programFinished = false;
		if (!getInvoker().isRunning()) {
			setRunEnabled(false);
			preview.outputResult("Restarting debugger..." + eol);
			preview.resetIdxs();
			boolean ok = false;
			if (remote) {
				// With reconnect set no connection is tried here; the preset code alone decides
				// whether the auto-connect dialog is shown.
				int rc = 106;
				DebugResponse resp = null;
				if (!reconnect) {
					resp = getInvoker().invokeRemote(hostname, port, 1, true);
					rc = resp.getReturnCode();
				}
				ok = !DebugResponse.isErrorCode(rc);
				if (ok) {
					programFinished = startRemoteSession(resp);
				} else {
					// Without auto-connect a refusal only prints a message and re-enables run.
					if (!Settings.getAutoConnect()) {
						System.out.println(connectionRefusedMsg());
						setRunEnabled(true);
						return;
					} else {
						resp = showAutoConnectDialog(invoker, jframe);
						ok = resp != null && !DebugResponse.isErrorCode(rc = resp.getReturnCode());
						if (!ok) {
							if (resp == null) {// cancelled
								// A null result means the dialog was cancelled; the flag keeps run
								// from reconnecting on its next pass.
								quitCmdExecuted = true;
							}
							System.out.println(connectionRefusedMsg());
							setRunEnabled(true);
							return;
						} else {
							programFinished = startRemoteSession(resp);
						}
					}
				}
			} else {
				// A port of 0 or less means the program could not be launched.
				int port = getInvoker().launchVelteRaProgram(dbgArgv);
				ok = port > 0;
				if (ok) {
					DebugResponse resp = getInvoker().invokeRemote("localhost", port, ATTEMPT_NUMBER, true);
					int rc = resp.getReturnCode();
					ok = !DebugResponse.isErrorCode(rc);
					if (ok) {
						programFinished = startRemoteSession(resp);
					}
				} else {
					setRunEnabled(true);
					return;
				}
			}
			// If the program finished during startup the pending command is dropped.
			if (programFinished) {
				return;
			}
			// The new runtime starts empty, so the panel's breakpoints and monitors are sent
			// again.
			reloadSession(preview.getBreakpoints(), preview.getMonitors());
		}

		// Controls are disabled before the command is sent so nothing new is queued while it runs.
		processing = true;
		setEnabledAll(false, false);
		switch (lastCommandCode) {
		case -1:
			break;
		case ContinueCommand.ID:
		case StepIntoCommand.ID:
		case StepOverCommand.ID:
		case StepOutParagraphCommand.ID:
		case StepOutProgramCommand.ID:
			genericCommand();
			break;
		// Run switches the start and quit controls; only a local session sends the command itself.
		case RunCommand.ID:
			setRunQuitEnabled(true);
			if (!remote) {// run is obtained by connect if remote
				genericCommand();
			}
			break;
		// A confirmed quit stops the session and sets quitCmdExecuted so the loop does not
		// reconnect.
		case QuitCommand.ID:
			if (showConfirmQuitDialog()) {
				quitCmdExecuted = true;
				stopSession();
			}
			break;
		// Codes 48 to 51 come only from setAllBreakpointsEnabledCommand and
		// setAllMonitorsEnabledCommand.
		case 48: {
			handleResponse(setAllBreakpointsEnabled(preview.getBreakpoints(), true), false);
			break;
		}
		case 49: {
			handleResponse(setAllBreakpointsEnabled(preview.getBreakpoints(), false), false);
			break;
		}
		case 50: {
			handleResponse(setAllMonitorsEnabled(preview.getMonitors(), true), false);
			break;
		}
		case 51: {
			handleResponse(setAllMonitorsEnabled(preview.getMonitors(), false), false);
			break;
		}
		// Any other code is sent only when the history holds a command.
		default:
			if (getLastCommand() != null) {
				genericCommand();
			}
			break;
		}
		// Run is re-enabled when no program is left running, as after quit or a finished program.
		setEnabledAll(true, canJump(null));
		if (!running) {
			setRunEnabled(true);
		}
		processing = false;
	}

	/**
	 * Builds one composite: clear all breakpoints, clear all monitors, then each saved breakpoint,
	 * monitor and watched display, so the runtime ends up with exactly the panel's set. Entries
	 * that fail to parse are skipped silently.
	 */
	private void reloadSession(Breakpoint[] bps, Watch[] ws) {
		Vector cmdList = new Vector();
		cmdList.addElement(new ClearBreakpointCommand());
		cmdList.addElement(new ClearMonitorCommand());

		DebugResponse r = null;

		for (int i = 0; i < bps.length; i++) {
			try {
				cmdList.addElement(getInvoker().parseCommand(bps[i].getDebugCommand()));
			} catch (Exception e) {
			}
		}
		for (int i = 0; i < ws.length; i++) {
			try {
				cmdList.addElement(getInvoker().parseCommand(ws[i].getDebugCommand()));
			} catch (Exception e) {
			}
		}
		if (watchedVariableCommands != null) {
			for (int i = 0; i < watchedVariableCommands.length; i++) {
				try {
					DisplayCommand cmd = (DisplayCommand) getInvoker().parseCommand(watchedVariableCommands[i]);
					// Watch displays are deferred when the program is not running yet.
					cmd.setDeferredIfNotRunning(true);
					cmdList.addElement(cmd);
				} catch (Exception e) {
				}
			}
		}
		// The list always holds the two clear commands, so this block always runs.
		if (!cmdList.isEmpty()) {
			CompositeCommand cmd = new CompositeCommand(cmdList);
			r = getInvoker().processCommand(cmd);
		}
		// The runtime's monitor list replaces the panel's.
		if (r != null) {
			preview.setMonitors(r.getMonitors());
		}
	}

	/**
	 * Sets each monitor's flag and re-sends it, one command each, concatenating all messages into
	 * the last response; returns null for an empty array.
	 */
	private DebugResponse setAllMonitorsEnabled(Watch[] ws, boolean enabled) {
		DebugResponse r = null;
		StringBuffer msg = new StringBuffer();
		if (ws.length > 0) {
			for (int i = 0; i < ws.length; i++) {
				ws[i].setEnabled(enabled);
				r = getInvoker().processCommand(ws[i].getDebugCommand());
				if (r != null) {
					msg.append(r.getMessage());
				}
			}
		}
		if (r != null) {
			r.setMessage(msg.toString());
		}
		return r;
	}

	/**
	 * Same as setAllMonitorsEnabled, for breakpoints.
	 */
	private DebugResponse setAllBreakpointsEnabled(Breakpoint[] bps, boolean enabled) {
		DebugResponse r = null;
		StringBuffer msg = new StringBuffer();
		if (bps.length > 0) {
			for (int i = 0; i < bps.length; i++) {
				bps[i].setEnabled(enabled);
				r = getInvoker().processCommand(bps[i].getDebugCommand());
				if (r != null) {
					msg.append(r.getMessage());
				}
			}
		}
		if (r != null) {
			r.setMessage(msg.toString());
		}
		return r;
	}

	void setUnloadEnabled(boolean e) {
		if (unloadItem != null) {
			unloadItem.setEnabled(e);
		}
	}

	/**
	 * Ends the debugged program and returns the UI to the no-session state; watched-variable
	 * commands are saved first so reloadSession can replay them.
	 */
	void stopSession() {
		getInvoker().exitDebug();
		running = false;
		preview.setAutostepState(false);
		setRunCommandsButtonsEnabled(false, false);
		preview.setParStack(null);
		preview.setMemory(0, 0);
		preview.deactivateMonitors();
		watchedVariableCommands = preview.getWatchedVariableCommands();
		preview.clearTrees();
		// Zeroing the cached data settings makes addLetEnvPropCommands send every non-zero setting
		// again next session.
		maxHexDumpLength = 0;
		hexDumpStartOffset = 0;
		maxArrayLength = 0;
		arrayStartOffset = 0;
		maxTextValueLength = 0;
		setThreads(null, null);
		preview.outputResult("- Program finished" + eol);
	}

	/**
	 * Run-menu and panel controls are enabled only when e is true and a program is running.
	 */
	private void setEnabledAll(boolean e, boolean jumpEnabled) {
		setRunMenuEnabled(e && running, jumpEnabled);
		preview.setEnabledAll(e && running, jumpEnabled);
	}

	/**
	 * Enables or disables every command that needs a stopped program, keeping menu items and the
	 * enabling table in step. Pause is the inverse, enabled only while a program runs and e is
	 * false; jump items also need jumpEnabled.
	 */
	private void setRunMenuEnabled(boolean e, boolean jumpEnabled) {
		stepIntoItem.setEnabled(e);
		setCommandEnabled(StepIntoCommand.ID, e);
		stepOverItem.setEnabled(e);
		setCommandEnabled(StepOverCommand.ID, e);
		continueItem.setEnabled(e);
		setCommandEnabled(ContinueCommand.ID, e);
		suspendItem.setEnabled(!e && running);
		setCommandEnabled(SuspendCommand.ID, !e && running);
		continueToLineItem.setEnabled(e);
		runToSelLineItem.setEnabled(e);
		setCommandEnabled(StepToCommand.ID, e);
		runToNextProgItem.setEnabled(e);
		setCommandEnabled(StepToNextProgramCommand.ID, e);
		jumpToSelLineItem.setEnabled(e && jumpEnabled);
		jumpToItem.setEnabled(e && jumpEnabled);
		jumpOutParItem.setEnabled(e && jumpEnabled);
		jumpOutProgItem.setEnabled(e && jumpEnabled);
		setCommandEnabled(JumpCommand.ID, e && jumpEnabled);
		acceptItem.setEnabled(e);
		setCommandEnabled(LetCommand.ID, e);
		stepOutParItem.setEnabled(e);
		setCommandEnabled(StepOutParagraphCommand.ID, e);
		stepOutProgItem.setEnabled(e);
		setCommandEnabled(StepOutProgramCommand.ID, e);
		displayItem.setEnabled(e);
		offsetItem.setEnabled(e);
		lengthItem.setEnabled(e);
		setCommandEnabled(DisplayCommand.ID, e);
		quickWatchItem.setEnabled(e);
		displayOnLineItem.setEnabled(e);
		if (displayVersionItem != null) {
			displayVersionItem.setEnabled(e);
		}
	}

	/**
	 * Sends the pending command through the invoker and handles the response; a parse error
	 * becomes a code 1 response with its message, an IllegalArgumentException one naming the
	 * command text.
	 */
	private void genericCommand() {
		DebugResponse resp = null;
		// take a consistent snapshot of the pending command
		int cmdCode;
		DebugTM dbgTm;
		String cmd;
		// Code, reader and text are read together under the lock so they always belong to the same
		// command.
		synchronized (this) {
			cmdCode = lastCommandCode;
			dbgTm = tm;
			cmd = getLastCommand();
		}
		try {
			resp = getInvoker().processCommand(cmdCode, dbgTm);
		} catch (DebuggerException de) {
			resp = new DebugResponse(1, de.getMessage() + eol);
		} catch (IllegalArgumentException iae) {
			resp = new DebugResponse(1, "Internal error: " + cmd + eol);
		}
		handleResponse(resp, false);
	}

	/**
	 * Index of the first argument not starting with -, or argv.length when all are options.
	 * Example: [-x, -y, Prog, a] gives 2.
	 */
	static int getClassNameIndex(String[] argv) {
		int i;
		for (i = 0; i < argv.length; i++) {
			if (!argv[i].startsWith("-")) {
				break;
			}
		}
		return i;
	}

	/**
	 * Tries the normal class path without initialising the class; if it is not found there, tries
	 * the loader for the configured veltera.code_prefix and rethrows the original exception when
	 * that also fails.
	 */
	static boolean isVelteRaClass(String className) throws ClassNotFoundException {
		try {
			return isVelteRaClass(DebugUtilities.classForNameNoInitialize(className));
		} catch (ClassNotFoundException ex) {
			if (isVelteRaClass(Config.getProperty("veltera.code_prefix", ""), className)) {
				return true;
			} else {
				throw ex;
			}
		}
	}

	/**
	 * Loads className through the CallLoader for codePrefix; false when no loader exists for it.
	 */
	static boolean isVelteRaClass(String codePrefix, String className) throws ClassNotFoundException {
		CallLoader callLoader = CallLoader.getInstance(codePrefix);
		if (callLoader != null) {
			return isVelteRaClass(callLoader.loadClass(className));
		}
		return false;
	}

	/**
	 * The marker class is looked up without initialising it. If it is absent, no class counts as
	 * velteRa.
	 */
	static boolean isVelteRaClass(Class cls) {
		try {
			Class velteraClass = Class.forName("com.veltera.rts.VelteraClass", false, GraphDebugger.class
					.getClassLoader());
			return velteraClass.isAssignableFrom(cls);
		} catch (ClassNotFoundException ex) {
			return false;
		}
	}

	/**
	 * Shows a response and updates the UI; returns true when the program has finished.
	 */
	private boolean handleResponse(DebugResponse resp, boolean startingSession) {
		// Once exitDebug is set every response counts as finished.
		if (exitDebug) {
			return true;
		}
		boolean programFinished = false;
		// During autostep the frame is not brought to front on each step.
		if (!isASActive) {
			jframe.toFront();
			preview.setInitFocus();
		}
		// Computed before the response is routed, and a dialog running its own display does not
		// count as active.
		boolean quickWatchActive = quickWatchDialog != null && quickWatchDialog.isVisible()
				&& !quickWatchDialog.isExecutingDisplayCommand();
		if (resp != null) {
			// Return codes 103 and 104 mean finished; a null response is treated the same way
			// below.
			programFinished = resp.getReturnCode() == 103
					|| resp.getReturnCode() == 104;
			// A visible quick watch dialog takes the response first; the output area shows it only
			// when the dialog does not consume it.
			if (quickWatchDialog != null && quickWatchDialog.isVisible()) {
				if (!quickWatchDialog.commandExecuted(resp)) {
					preview.outputResult(resp.getMessage());
				}
			} else {
				preview.outputResult(resp.getMessage());
			}
		} else {
			programFinished = true;
		}

		if (programFinished) {
			String msg = "- The program is finished. Type ";
			if (!remote) {
				msg += "'run' to restart session or ";
			}
			msg += "'exit' to exit debug";
			// The invoker session is ended and the UI returns to idle; for code 104 the line in
			// the response is still shown, using its debug info.
			getInvoker().exitDebug();
			setRunCommandsButtonsEnabled(false, false);
			running = false;
			preview.outputResult(msg + eol);
			if (isASActive) {
				preview.setAutostepState(false);
			}
			if (resp != null && resp.getReturnCode() == 104) {
				setCurrentLine(resp, resp.getInfo());
			}
			preview.setParStack(null);
			preview.setMemory(0, 0);
			setThreads(null, null);

			preview.deactivateMonitors();
			// Watches are kept for the next run and the cached data settings are zeroed so they
			// are sent again.
			watchedVariableCommands = preview.getWatchedVariableCommands();
			preview.clearTrees();
			maxHexDumpLength = 0;
			hexDumpStartOffset = 0;
			maxArrayLength = 0;
			arrayStartOffset = 0;
			maxTextValueLength = 0;
		} else {
			// The timer restarts only when the program is still running, so autostep stops with
			// the program.
			update(resp, startingSession, quickWatchActive);
			if (isASActive) {// autostep-on
				autoStepTimer.restart();
			}
		}
		return programFinished;
	}

	/**
	 * Moves the current-line marker to resp's location. A different program, or a new timestamp
	 * where the old one is non-zero, first loads that program's debug info and source, with
	 * exceptionDInfo as fallback; then the source line is mapped to a listing row.
	 */
	private void setCurrentLine(DebugResponse resp, DebugResponse.DebugInfo exceptionDInfo) {
		int newLine = resp.getLine();
		int fileIndex = resp.getLastFileIndex();
		Filename newProg = new Filename(resp.getLastProgram());
		Filename newFile = new Filename(resp.getLastFile());
		long newTimestamp = resp.getLastProgramTimestamp();

		TextFile tFile = preview.getFile();
		long oldTimestamp = tFile.getTimestamp();
		if (!newProg.equals(new Filename(tFile.getFilename())) || (oldTimestamp > 0 && newTimestamp != oldTimestamp)) {
			LocalDebugInfo dInfo = null;
			// Debug info is looked up from the last entry of the current thread's paragraph stack,
			// prefixed by its class location when it has one.
			if (resp.getCurrentThread() != null
					&& (resp.getInfo() == null || resp.getInfo().getErrorString() == null)) {
				ParagraphObject[] parStack = resp.getCurrentThread().getParStack();
				if (parStack != null && parStack.length > 0) {
					ParagraphObject lastPar = parStack[parStack.length - 1];
					String progName = lastPar.getProgName();
					// mainClassName is set here only when it is null or holds the literal $Dummy$,
					// so later programs do not change the session file name.
					if (mainClassName == null || mainClassName.equals("$Dummy$")) {
						mainClassName = progName;
					}
					if (lastPar.getProgClassLocation() != null) {
						progName = lastPar.getProgClassLocation() + "/" + progName;
					}
					dInfo = getInvoker().getInfo(progName, false, true);
				}
			}
			if ((dInfo == null || dInfo.getErrorString() != null) && exceptionDInfo != null
					&& exceptionDInfo.getErrorString() == null) {
				// try with exception info
				dInfo = new LocalDebugInfo(getInvoker(), exceptionDInfo);
				// The debug info built from the exception data is registered with the invoker
				// under its class name.
				getInvoker().putLocalDebugInfo(dInfo.getClassName(), 223, dInfo, true);
			}
			// Jump items, the enabling table and the panel follow the jump support of the program
			// just loaded.
			if (dInfo != null && dInfo.getErrorString() == null) {
				tFile = preview.loadFile(dInfo, newProg, newTimestamp, true);
				// jump supported or not?
				boolean jumpSupported = dInfo.isJumpCommandSupported();
				jumpToItem.setEnabled(jumpSupported);
				jumpToSelLineItem.setEnabled(jumpSupported);
				jumpOutParItem.setEnabled(jumpSupported);
				jumpOutProgItem.setEnabled(jumpSupported);
				setCommandEnabled(JumpCommand.ID, jumpSupported);
				preview.setJumpCommandEnabled(jumpSupported);
			} else {
				// Without usable info an empty file name with timestamp 0 is loaded.
				tFile = preview.loadFile(null, new Filename(""), 0, true);
			}
		}
		int saveline = newLine;
		newLine = tFile.toListingLine(newLine, newFile, fileIndex);
		tFile.setTimestamp(newTimestamp);// update timestamp
		if (newLine == -1 && saveline > 0) {// search backwards for the nearest mapped line
			for (int i = saveline - 1; newLine == -1 && i >= 0; i--) {
				newLine = tFile.toListingLine(i, newFile, fileIndex);
			}
		}
		// A negative index leaves the marker where it was.
		int idx = preview.getLineIndex(newLine, true);
		if (idx >= 0) {
			preview.setCurrentLine(idx);
		}
	}

	/**
	 * Refreshes variable, monitor, stack, memory and thread views after the program moved. The
	 * previous line is passed only when the program did not change; at session start only stack,
	 * memory and threads are set.
	 */
	private void updateTabs(DebugResponse resp, boolean startingSession) {
		if (!startingSession) {
			int prevLine, prevFileIndex;
			if (resp.getLastProgram().equals(resp.getOldProgram())) {
				prevLine = resp.getOldLine();
				prevFileIndex = resp.getOldFileIndex();
			} else {
				prevLine = -1;
				prevFileIndex = -1;
			}
			preview.refreshCurrentVariables(resp.getLine(), resp.getLastFileIndex(), prevLine, prevFileIndex);
			preview.refreshVariables(1);
			preview.setMonitors(resp.getMonitors());
		}
		preview.setParStack(resp.getParStack());
		preview.setMemory(resp.getTotalMemory(), resp.getFreeMemory());
		setThreads(resp.getThreads(), resp.getCurrentThread());
	}

	/**
	 * Applies a response that did not finish the program. Codes 101 and 102, or any answer to
	 * pause, mean the program stopped at a line; code 0 is dispatched on the command that produced
	 * it; any other code changes nothing here.
	 */
	private void update(DebugResponse r, boolean startingSession, boolean quickWatchActive) {
		final int rc = r.getReturnCode();
		if (rc == 101 || rc == 102 || r.getLastCmd() == SuspendCommand.ID) {
			running = true;
			setCurrentLine(r, null);
			updateTabs(r, startingSession);
		} else if (rc == 0) {
			int cmdCode = r.getLastCmd();
			Breakpoint[] bps = r.getBreakpoints();
			Watch[] ws = r.getMonitors();
			Tree[] tr = r.getTrees();
			switch (cmdCode) {
			case SetBreakpointCommand.ID:
			case ClearBreakpointCommand.ID:
			case ProgramBreakpointCommand.ID:
			case 48:
			case 49:
			case MethodBreakpointCommand.ID:
				preview.selectBreakpointsTab();
				preview.setBreakpoints(bps);
				break;
			// A successful run marks the program running and then moves the current line like a
			// step.
			case RunCommand.ID:
				running = true;
				// falls through
			case ContinueCommand.ID:
			case StepIntoCommand.ID:
			case StepOverCommand.ID:
			case StepOutParagraphCommand.ID:
			case StepOutProgramCommand.ID:
			case StepToCommand.ID:
			case JumpCommand.ID:
			case StepToNextProgramCommand.ID:
				setCurrentLine(r, null);
				updateTabs(r, startingSession);
				break;
			case SetMonitorCommand.ID:
			case ClearMonitorCommand.ID:
			case 50:
			case 51:
				preview.selectMonitorsTab();
				preview.setMonitors(r.getMonitors());
				break;
			case StackInfoCommand.ID:
				preview.selectPerformStackTab();
				break;
			case ThreadCommand.ID:
				preview.selectThreadsTab();
				setCurrentLine(r, null);
				updateTabs(r, startingSession);
				break;
			// A loaded session replaces breakpoints and monitors only when the response carries
			// them.
			case LoadCommand.ID:
				if (bps != null) {
					preview.setBreakpoints(bps);
				}
				if (ws != null) {
					preview.setMonitors(ws);
				}
				break;
			case GCCommand.ID:
			case MemoryCommand.ID:
				preview.setMemory(r.getTotalMemory(), r.getFreeMemory());
				break;
			default:
				break;
			}
			// Trees are shown unless the quick watch dialog is active; only the last one gets true
			// as setTree's second argument.
			if (tr != null && !quickWatchActive) {
				for (int i = 0; i < tr.length; i++) {
					preview.setTree(tr[i], i == tr.length - 1);
				}
			}
		}
	}

	/**
	 * Rebuilds the Run menu's thread items from threads, sorted by natural order, and selects
	 * currThread; null clears them. The work runs inside an IsguiWorker launch.
	 */
	private void setThreads(final ThreadObject[] threads, final ThreadObject currThread) {
		new IsguiWorker(false) {

			public void launch() {
				// Old items are removed first because the array is then replaced.
				for (int i = 0; i < threadItems.length; i++) {
					run.remove(threadItems[i]);
				}
				if (threads != null) {
					Arrays.sort(threads);
					ButtonGroup menuBg = new ButtonGroup();
					threadItems = new JRadioButtonMenuItem[threads.length];
					Font menuFont = run.getFont();
					for (int i = 0; i < threads.length; i++) {
						threadItems[i] = new JRadioButtonMenuItem(threads[i].toString());
						threadItems[i].setName(threads[i].getName());
						menuBg.add(threadItems[i]);
						run.add(threadItems[i]);
						threadItems[i].setFont(menuFont);
						threadItems[i].addActionListener(preview.getThreadActionListener());
					}
					for (int i = 0; i < threads.length; i++) {
						if (threads[i].equals(currThread)) {
							threadItems[i].setSelected(true);
							break;
						}
					}
				} else {
					threadItems = new JRadioButtonMenuItem[0];
				}
				preview.setThreads(threads, currThread);
			}
		}.start();
	}

	/**
	 * With no session, autostep sends run and the first response restarts the timer; otherwise the
	 * timer restarts directly. The item then offers stop.
	 */
	void startAutostep() {
		if (!isASActive) {
			new IsguiWorker(false) {

				public void launch() {
					if (startItem.isEnabled()) {// debugger not running
						setTextCommand("run " + chainingString);
					} else {
						autoStepTimer.restart();
					}
					isASActive = true;
					autostepItem.setText(STOP_AUTOSTEP_LBL);
					autostepItem.setActionCommand(STOP_AUTOSTEP_ACTION);
					autostepItem.setMnemonic(STOP_AUTOSTEP_MNEMONIC);
					autostepItem.setAccelerator(getKeyStroke(autostepItem, "graphdebugger.shortcut.stoff"));
				}
			}.start();
		}
	}

	/**
	 * Stops the timer and switches the item back to start.
	 */
	void stopAutostep() {
		if (isASActive) {
			new IsguiWorker(false) {

				public void launch() {
					autoStepTimer.stop();
					isASActive = false;
					autostepItem.setText(START_AUTOSTEP_LBL);
					autostepItem.setActionCommand(START_AUTOSTEP_ACTION);
					autostepItem.setMnemonic(START_AUTOSTEP_MNEMONIC);
					autostepItem.setAccelerator(getKeyStroke(autostepItem, "graphdebugger.shortcut.ston"));
				}
			}.start();
		}
	}

	/**
	 * Start and quit exclude each other: b enables quit and disables run.
	 */
	private void setRunQuitEnabled(boolean b) {
		startItem.setEnabled(!b);
		setCommandEnabled(RunCommand.ID, !b);
		quitItem.setEnabled(b);
		setCommandEnabled(QuitCommand.ID, b);
		preview.setRunQuitEnabled(b);
	}

	private void setRunEnabled(boolean b) {
		startItem.setEnabled(b);
		setCommandEnabled(RunCommand.ID, b);
		preview.setRunEnabled(b);
	}

	/**
	 * Switches run and quit like setRunQuitEnabled and sets the whole run menu to b in the same
	 * call.
	 */
	private void setRunCommandsButtonsEnabled(boolean b, boolean canJump) {
		startItem.setEnabled(!b);
		setCommandEnabled(RunCommand.ID, !b);
		quitItem.setEnabled(b);
		setCommandEnabled(QuitCommand.ID, b);
		setRunMenuEnabled(b, canJump);
		preview.setRunCommandsButtonsEnabled(b, canJump);
	}

	/**
	 * Selects the Format item for sf; unknown values select Auto, and no listener fires.
	 */
	public void setSourceFormat(int sf) {
		switch (sf) {
		case ANSI_FORMAT:
			ansiItem.setSelected(true);
			break;
		case TERMINAL_FORMAT:
			termItem.setSelected(true);
			break;
		case FREE_FORMAT:
			freeItem.setSelected(true);
			break;
		case VARIABLE_FORMAT:
			variableItem.setSelected(true);
			break;
		default:
			autoItem.setSelected(true);
			break;
		}
	}

	/**
	 * Chooser limited to directories and .isd files, without the accept-all filter; the match
	 * ignores case, so X.ISD is listed.
	 */
	private JFileChooser getIsdFileChooser(String title, String selFilename) {
		JFileChooser chooser = new JFileChooser();
		chooser.resetChoosableFileFilters();
		chooser.addChoosableFileFilter(new FileFilter() {

			public boolean accept(File f) {
				// return true if it's a directory or it ends with *.isd
				return f.isDirectory() || (f.isFile() && f.getName().toLowerCase().endsWith(".isd"));
			}

			public String getDescription() {
				// description of this file type
				return "*.isd";
			}
		});
		chooser.setAcceptAllFileFilterUsed(false);
		chooser.setDialogTitle(title);
		chooser.setCurrentDirectory(new File(System.getProperty("user.dir", ".")));
		if (selFilename != null) {
			chooser.setSelectedFile(new File(selFilename));
		}
		return chooser;
	}

	/**
	 * Entry point: -v shows the version and exits; -r connects to a remote host; a first argument
	 * starting with -r_notifyclient connects in client mode and prints Ready; otherwise the first
	 * non-option argument is launched locally and debugged through localhost.
	 */
	public static void main(String[] argv) throws IOException {
		// Selects the legacy merge sort for object sorting, which Arrays.sort of thread items
		// uses.
		System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");

		Config.markNoVelteraRuntimeThread();

		// English locale for all messages and formatting.
		Locale.setDefault(Locale.ENGLISH);
		String usage = "Usage: java GraphDebugger [-opt1 ... -optN] java-class [arg1 ... argN]" + eol
				+ "Usage: java GraphDebugger -r [hostname [port]]";
		if (argv.length == 0) {
			exit(usage, -1);
		}
		if (argv.length == 1 && argv[0].equals("-v")) {
			SwingErrorBox.message(RuntimeProperties.getFullVersionNumber(), version(), TITLE, "Inform.gif");
			System.exit(0);
		}
		boolean clientRemoteDebug = argv[0].startsWith("-r_notifyclient");
		if (clientRemoteDebug) { // init Static Configurations
			// Reads two static byte-array fields of the client class by reflection, stores them as
			// one property pair and passes the stored form to Config.setStaticProps; any failure
			// is printed and startup goes on.
			try {
				Class clazz = Class.forName("com.veltera.gui.client.Client");
				Field keyField = clazz.getDeclaredField("a");
				keyField.setAccessible(true);
				byte[] keyBytes = (byte[]) keyField.get(null);
				Field valueField = clazz.getDeclaredField("b");
				valueField.setAccessible(true);
				byte[] valueBytes = (byte[]) valueField.get(null);
				Properties p = new Properties();
				p.setProperty(new String(keyBytes), new String(valueBytes));
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				p.store(out, "GraphDebugger Static Configurations");
				out.close();
				Config.setStaticProps(out.toByteArray());
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
		MyDebuggerInvoker invoker = new MyDebuggerInvoker();
		// The launch command line is the factory's JVM arguments followed by argv.
		List programArgs = new ArrayList();
		programArgs.addAll(Factory.getJVMArguments());
		for (int i = 0; i < argv.length; i++) {
			programArgs.add(argv[i]);
		}
		String[] programArgsStr = new String[programArgs.size()];
		programArgs.toArray(programArgsStr);
		GraphDebugger gd = null;
		// -r matches in any case.
		if (argv[0].equalsIgnoreCase("-r")) {
			gd = doRemoteDebugging(invoker, argv, false, true);
		} else if (clientRemoteDebug) {
			gd = doRemoteDebugging(invoker, argv, true, true);
		} else { // local debugging
			int classNameIndex = getClassNameIndex(argv);
			String className = null;
			if (classNameIndex >= argv.length) {
				exit(usage, -1);
			} else {
				className = argv[classNameIndex];
			}
			int port = 0;
			boolean ok = false;
			try {
				// The class must be a velteRa class on the class path or under the configured
				// prefix; a loadable class of another kind ends the JVM with -1.
				if (isVelteRaClass(className)) {
					port = invoker.launchVelteRaProgram(programArgsStr);
					ok = true;
				} else {
					exit("Invalid class '" + className + "'", -1);
				}
			} catch (ClassNotFoundException ex) {
				// Class not found: argv is scanned for a code-prefix property or a configuration
				// file; a prefix argument is tried and ends the scan, a configuration file is read
				// and ends the scan only when it defines veltera.code_prefix.
				String codePrefixProp = "-Discobol.code_prefix=";
				String confProp = "-Discobol.conf=";
				// The first code-prefix argument ends the search. A conf file without
				// veltera.code_prefix lets the search go on.
				for (int i = 0; i < argv.length; i++) {
					if (argv[i].startsWith(codePrefixProp)) {
						String codePrefix = argv[i].substring(codePrefixProp.length());
						try {
							if (isVelteRaClass(codePrefix, className)) {
								port = invoker.launchVelteRaProgram(programArgsStr);
								ok = true;
							}
						} catch (ClassNotFoundException e) {
						}
						break;
					} else if (argv[i].startsWith(confProp)) {
						Properties props = new Properties();
						FileInputStream in = new FileInputStream(argv[i].substring(confProp.length()));
						props.load(in);
						in.close();
						String codePrefix = props.getProperty("veltera.code_prefix");
						if (codePrefix != null) {
							try {
								if (isVelteRaClass(codePrefix, className)) {
									port = invoker.launchVelteRaProgram(programArgsStr);
									ok = true;
								}
							} catch (ClassNotFoundException e) {
							}
							break;
						}
					}
				}
				if (!ok) {
					exit("Cannot load class '" + className + "'", -1);
				}
			}
			if (port > 0) {
				// keep the command line for restarting the session
				dbgArgv = programArgsStr;
				mainClassName = className;
				chainingString = "";
				// Arguments after the class name form the chaining string, each quoted if it holds
				// a space. Example: [-x, Prog, a, b c] gives a "b c".
				for (int i = classNameIndex + 1; i < argv.length; i++) {
					boolean hasSpaces;
					if (hasSpaces = (argv[i].indexOf(' ') >= 0)) {
						chainingString += "\"";
					}
					chainingString += argv[i];
					if (hasSpaces) {
						chainingString += "\"";
					}
					if (i < argv.length - 1) {
						chainingString += " ";
					}
				}
			} else {
				exit("Cannot load class '" + className + "'", -1);
			}
			// The launched program is debugged over a connection to its port with notifyClient and
			// remote both false.
			if (ok) {
				gd = doRemoteDebugging(invoker, new String[] { "-r", "localhost", Integer.toString(port) }, false, false);
			}
		}
		// Reached when start's loop ends; close saves state and exits the JVM.
		close(gd, invoker);
	}

	/**
	 * Saves the session when autosave is on, the window layout, find options and settings, then
	 * ends the invoker session and exits with 0; with gd null only the last two steps run.
	 */
	private static void close(GraphDebugger gd, DebuggerInvoker invoker) {
		if (gd != null) {
			gd.saveDebugSession();
			gd.saveWindowLayout();
			Settings.setFindFlags(gd.findDialog.isMatchCaseSelected(), gd.findDialog.isBackwardSearchSelected(),
					gd.findDialog.isWrapSearchSelected(), gd.findDialog.isWholeWordsSelected(), gd.findDialog
							.isSearchFromTopSelected(), gd.findDialog.isMatchMinusUnderscoreSelected());
			Settings.saveSettings();
		}
		invoker.exitDebug();
		System.exit(0);
	}

	/**
	 * Writes the session only when autosave is enabled, to the configured name or mainClassName
	 * plus .isd.
	 */
	private void saveDebugSession() {
		if (Settings.getAutosave()) {
			String fileName = Settings.getSessionOutputFileName();
			if (fileName.length() == 0) {
				fileName = mainClassName + ".isd";
			}
			DebuggerInvoker.save(fileName, preview.getBreakpoints(), preview.getMonitors(), preview
					.getWatchedVariableCommands(), chainingString);
		}
	}

	/**
	 * Reads the session through the invoker: the stored chaining string is used only when none is
	 * set, non-empty monitor and breakpoint lists replace the panel's, display commands become
	 * watched names and stored trees are shown.
	 */
	private void loadDebugSession() {
		Vector bps = new Vector();
		Vector ws = new Vector();
		Vector vars = new Vector();
		// use the customized session file name, if any
		String fileName = Settings.getSessionOutputFileName();
		if (fileName.length() == 0) {
			fileName = mainClassName + ".isd";
		}
		// One-element array the invoker fills with the stored chaining string.
		String[] cs = new String[1];
		CompositeCommand cmd;
		if ((cmd = getInvoker().load(fileName, bps, ws, vars, cs)) != null) {
			if (cs[0] != null && (chainingString == null || chainingString.trim().length() == 0)) {
				chainingString = cs[0];
			}
			if (ws.size() > 0) {// update monitors
				Watch[] tmp = new Watch[ws.size()];
				ws.toArray(tmp);
				preview.setMonitors(tmp);
			}
			if (bps.size() > 0) {// update breakpoints
				Breakpoint[] tmp = new Breakpoint[bps.size()];
				bps.toArray(tmp);
				preview.setBreakpoints(tmp);
			}
			Vector cmdList = cmd.getCommandList();
			List watchedVarnames = new ArrayList();
			for (int i = 0; i < cmdList.size(); i++) {
				if (cmdList.get(i) instanceof DisplayCommand) {
					watchedVarnames.add(((DisplayCommand) cmdList.get(i)).getVarName().getFullName());
				}
			}
			preview.setWatchedVariableNames(watchedVarnames);
			if (vars.size() > 0) {// update trees
				for (int i = 0; i < vars.size(); i++) {
					preview.setTree((Tree) vars.elementAt(i), i == vars.size() - 1);
				}
			}
		}
	}

	/**
	 * argv is [flag, host, port]. The host defaults to veltera.hostname. A missing or non-numeric
	 * port falls back to veltera.debug.port (9999 if unset). A remote connection gets one attempt
	 * and a locally launched program gets ATTEMPT_NUMBER. On failure, remote sessions show the
	 * auto-connect dialog, while local startup ends the JVM with -2.
	 */
	private static GraphDebugger doRemoteDebugging(MyDebuggerInvoker invoker, String[] argv, boolean notifyClient,
			boolean remote) throws IOException {
		GraphDebugger gd = null;
		if (argv.length > 1) {
			hostname = argv[1]; // hostname
		} else {
			hostname = Config.getProperty("veltera.hostname", "localhost");
		}
		if (argv.length > 2) { // port
			try {
				port = Integer.parseInt(argv[2]);
			} catch (NumberFormatException ex) {
				port = Config.getProperty("veltera.debug.port", 9999);
			}
		} else {
			port = Config.getProperty("veltera.debug.port", 9999);
		}
		// Remote gets one attempt, a local launch ATTEMPT_NUMBER.
		DebugResponse resp = invoker.invokeRemote(hostname, port, remote ? 1 : ATTEMPT_NUMBER, true);
		int rc = resp.getReturnCode();
		if (!DebugResponse.isErrorCode(rc)) {
			// Debug info comes from the invoker's lookup or, when that gives null, is built from
			// the response.
			mainClassName = resp.getInfo().getClassName();
			LocalDebugInfo ldInfo = invoker.getInfo(mainClassName, true, false);
			if (ldInfo == null) {
				ldInfo = invoker.createLocalDebugInfo(resp);
			}
			gd = start(invoker, resp, ldInfo, notifyClient, remote);
		} else {
			if (remote) {
				resp = showAutoConnectDialog(invoker, null);
				if (resp != null && !DebugResponse.isErrorCode(rc = resp.getReturnCode())) {
					mainClassName = resp.getInfo().getClassName();
					LocalDebugInfo ldInfo = invoker.getInfo(mainClassName, true, false);
					if (ldInfo == null) {
						ldInfo = invoker.createLocalDebugInfo(resp);
					}
					gd = start(invoker, resp, ldInfo, notifyClient, remote);
				} else {
					exit(connectionRefusedMsg(hostname, port), -2);
				}
			} else {
				exit(resp.getMessage(), -2);
			}
		}
		return gd;
	}

	public void runToSelectedLine(int selLine, TextFile tFile) {
		CobolRef ref = tFile.toCobolLine(preview.getListingline(selLine));
		String cmd = "to ";
		cmd += ref.lineNo() + " \"" + ref.filename() + "\"";
		if (ref.getFileIndex() >= 0) {
			cmd += " -fi " + ref.getFileIndex();
		}
		setTextCommand(cmd);
	}

	/**
	 * Sends clear or break for the selected row depending on isBreakpoint, adding file index and
	 * program name when present; ignored while a command runs or with no selection.
	 */
	public void toggleBreakpoint(int selLine, TextFile tFile, boolean isBreakpoint) {
		if (!processing && selLine >= 0) {
			CobolRef ref = tFile.getBPArgs(preview.getListingline(selLine));
			if (isBreakpoint) {
				String cmd = "clear ";
				cmd += ref.lineNo() + " \"" + ref.filename() + "\"";
				if (ref.getFileIndex() >= 0) {
					cmd += " -fi " + ref.getFileIndex();
				}
				if (ref.progname() != null) {
					cmd += " " + ref.progname();
				}
				setTextCommand(cmd);
			} else {
				String cmd = "break ";
				cmd += ref.lineNo() + " \"" + ref.filename() + "\"";
				if (ref.getFileIndex() >= 0) {
					cmd += " -fi " + ref.getFileIndex();
				}
				if (ref.progname() != null) {
					cmd += " " + ref.progname();
				}
				setTextCommand(cmd);
			}
		}
	}

	/**
	 * Prefills the dialog with the highlighted variable and, when the display succeeds, its
	 * current value; that display runs immediately on this thread.
	 */
	private void showAcceptVariableDialog() {
		preview.hideTipPopup();
		String hv = preview.getHighlightedVariable();
		String defname = hv != null ? hv : "";
		String defvalue = null;
		if (defname.length() > 0) {
			DebugResponse resp = invoker.processCommand("display " + defname);
			if (resp != null && resp.getReturnCode() == 0) {
				defvalue = resp.getVarValue();
			}
		}
		AcceptVariableDialog avd = new AcceptVariableDialog(jframe, "Modify variable", true, defname, defvalue, null,
				Settings.getHexOption());
		avd.setVisible(true);
		String cmd = avd.getCommandString();
		if (cmd != null) {
			setTextCommand(cmd);
		}
	}

	private void showDataSettingsDialog() {
		preview.hideTipPopup();
		DataSettingsDialog dsd = new DataSettingsDialog(jframe, "Data Settings", true, preview);
		dsd.open();
	}

	private void showSessionSettingsDialog() {
		preview.hideTipPopup();
		SessionSettingsDialog ssd = new SessionSettingsDialog(jframe, "Session Settings", true);
		ssd.open();
	}

	/**
	 * The dialog's command text goes through setTextCommand like the other dialogs; a null command
	 * sends nothing.
	 */
	private void showDisplayVariableDialog() {
		preview.hideTipPopup();
		String hv = preview.getHighlightedVariable();
		String def = hv != null ? hv : "";
		DisplayVariableDialog dvd = new DisplayVariableDialog(jframe, "Display variable", true, def, false);
		dvd.setVisible(true);
		String cmd = dvd.getCommandString();
		if (cmd != null) {
			setTextCommand(cmd);
		}
	}

	/**
	 * Empty or cancelled input sends nothing.
	 */
	private void showOffsetVariableDialog() {
		String hv = preview.getHighlightedVariable();
		String ret = showInputDialog("Name:", "Display offset of variable", hv);
		if (ret != null && ret.length() > 0) {
			setTextCommand("offset " + ret);
		}
	}

	private void showLengthVariableDialog() {
		String hv = preview.getHighlightedVariable();
		String ret = showInputDialog("Name:", "Display length of variable", hv);
		if (ret != null && ret.length() > 0) {
			setTextCommand("length " + ret);
		}
	}

	private void showStepToDialog() {
		String steptoArg = showInputDialog("TO line-number [filename]:", "Continue to line number", null);
		if (steptoArg != null && steptoArg.length() > 0) {
			setTextCommand("to " + steptoArg);
		}
	}

	/**
	 * A positive line number wins over a paragraph name; with neither, nothing is sent.
	 */
	private void showJumpToDialog() {
		preview.hideTipPopup();
		JumpToDialog d = new JumpToDialog(jframe, "Jump to", true, preview);
		d.setVisible(true);
		if (d.getSelectedLineNumber() > 0) {
			setTextCommand("jump " + d.getSelectedLineNumber() + " " + d.getSelectedFileName());
		} else if (d.getSelectedParagraphName() != null) {
			setTextCommand("jump " + d.getSelectedParagraphName());
		}
	}

	void showMonitorDialog() {
		preview.hideTipPopup();
		String hv = preview.getHighlightedVariable();
		String def = hv != null ? hv : "";
		MonitorDialog md = new MonitorDialog(jframe, "Set monitor", true, def, null, running, Settings
				.getHexOption(), Settings.getDefaultMonitorEnabledState());
		md.setVisible(true);
		String cmd = md.getCommandString();
		if (cmd != null) {
			setTextCommand(cmd);
		}
	}

	private void showAcceptEnvVarDialog() {
		preview.hideTipPopup();
		AcceptEnvVariableDialog d = new AcceptEnvVariableDialog(jframe, "Accept environment variable", true);
		d.setVisible(true);
		String cmd = d.getCommandString();
		if (cmd != null) {
			setTextCommand(cmd);
		}
	}

	void showBreakpointDialog() {
		preview.hideTipPopup();
		BreakpointDialog bd = new BreakpointDialog(jframe, "Set breakpoint", true, running);
		bd.setVisible(true);
		String cmd = bd.getCommandString();
		if (cmd != null) {
			setTextCommand(cmd);
		}
	}

	private void showTraceDialog() {
		preview.hideTipPopup();
		TraceDialog td = new TraceDialog(jframe, "Start tracing", true);
		td.setVisible(true);
		String cmd = td.getCommandString();
		if (cmd != null) {
			setTextCommand(cmd);
		}
	}

	public void showGotoDialog() {
		preview.hideTipPopup();
		gotoDialog.setVisible(true);
	}

	private void showEnvDialog() {
		String ret = showInputDialog("Name:", "Display environment variable", null);
		if (ret != null && ret.length() > 0) {
			setTextCommand("display -env " + ret);
		}
	}

	/**
	 * Modal input dialog with a field 20 columns wide; callers ignore a null or empty result.
	 */
	private String showInputDialog(String lbl, String msg, String initValue) {
		preview.hideTipPopup();
		InputDialog d = new InputDialog(jframe, msg, true, lbl, initValue, 20);
		d.setVisible(true);
		return d.getValue();
	}

	/**
	 * The dialog is created once; itemsToAdd counts only then, and later calls only change the
	 * variable name.
	 */
	void showQuickWatchDialog(String varname, String[] itemsToAdd) {
		preview.hideTipPopup();
		if (quickWatchDialog == null) {
			quickWatchDialog = new QuickWatchDialog(this, jframe, "Quick Watch", itemsToAdd);
		}
		quickWatchDialog.setVariableName(varname);
		quickWatchDialog.setVisible(true);
	}

	/**
	 * Returns true without asking when confirmation is off; ticking the checkbox turns it off for
	 * later calls.
	 */
	boolean showConfirmQuitDialog() {
		preview.hideTipPopup();
		if (!Settings.getAskConfirmWhenQuit()) {
			return true;
		}
		boolean[] b = showConfirmDialog("Quit session?", "Always quit without prompt");
		Settings.setAskConfirmWhenQuit(!b[1]);
		return b[0];
	}

	boolean showConfirmExitDialog() {
		preview.hideTipPopup();
		if (!Settings.getAskConfirmWhenExit()) {
			return true;
		}
		boolean[] b = showConfirmDialog("Exit debug?", "Always exit without prompt");
		Settings.setAskConfirmWhenExit(!b[1]);
		return b[0];
	}

	/**
	 * The options put the checkbox at index 0, so OK is index 1, equal to JOptionPane.NO_OPTION;
	 * the first result is true only for OK, while No or closing gives false.
	 */
	private boolean[] showConfirmDialog(String question, String cbText) {
		JCheckBox chk = new JCheckBox(cbText);
		chk.setFont(chk.getFont().deriveFont(8));
		// result[0] = ok/no
		// result[1] = checkbox state
		return new boolean[] {
				JOptionPane.showOptionDialog(null, question, "Question", JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE, null, new Object[] { chk, "OK", "No" }, "OK") == JOptionPane.NO_OPTION,
				chk.isSelected() };
	}

	/**
	 * Modal countdown dialog retrying the connection to hostname and port; it returns the
	 * successful response, or null when cancelled, and its close box does nothing.
	 */
	private static DebugResponse showAutoConnectDialog(final DebuggerInvoker invoker, final JFrame f) {
		// Swing Timer that also carries the remaining countdown in times.
		final class AutoConnectTimer extends Timer {
			private static final long serialVersionUID = 1L;
			int times;

			AutoConnectTimer(int times) {
				super(1000, null);
				this.times = times;
			}
		}
		// The countdown starts at delay minus 1 while the button shows delay. Example with delay
		// 5: ticks one second apart show 4, 3, 2, 1, 0, and the attempt runs on the fifth. After a
		// failed attempt times restarts at the full delay.
		final AutoConnectTimer autoConnectTimer = new AutoConnectTimer(Settings.getAutoConnectDelay() - 1);
		final DebugDialog connectDialog = new DebugDialog(f, "Connect", true);
		// The result sits in an array so the listeners can assign it.
		final DebugResponse[] result = new DebugResponse[1];
		connectDialog.setLocationRelativeTo(f);
		connectDialog.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		connectDialog.getContentPane().setLayout(new BorderLayout());
		final JPanel p = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 30));
		final int LIMIT = Settings.getAutoConnectDelay();
		final JLabel connRef = new JLabel("Connection refused.");
		connRef.setForeground(Color.red);
		final JButton connBtn = new JButton("Reconnect " + LIMIT + ".");
		connBtn.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				autoConnectTimer.stop();
				connBtn.setEnabled(false);
				// A manual reconnect stops the countdown and tries once at once.
				result[0] = invoker.invokeRemote(hostname, port, 1, true);
				int rc = result[0].getReturnCode();
				if (DebugResponse.isErrorCode(rc)) {
					connRef.setVisible(true);
					autoConnectTimer.times = Settings.getAutoConnectDelay();
					autoConnectTimer.start();
				} else {
					connectDialog.closeDialog();
				}
			}
		});
		connBtn.setToolTipText("hostname: " + hostname + ", port: " + port);
		connBtn.setPreferredSize(new Dimension(200, 25));
		p.add(connBtn);
		JButton cancel = new JButton("Cancel");
		cancel.setMnemonic('C');
		cancel.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				autoConnectTimer.stop();
				result[0] = null;
				connectDialog.dispose();
			}
		});
		cancel.setPreferredSize(new Dimension(80, 25));
		p.add(cancel);
		autoConnectTimer.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				connBtn.setEnabled(true);
				connRef.setVisible(false);
				connBtn.setText("Reconnect " + autoConnectTimer.times + ".");
				if (autoConnectTimer.times == 0) {// try the conn
					connBtn.setEnabled(false);
					result[0] = invoker.invokeRemote(hostname, port, 1, true);
					int rc = result[0].getReturnCode();
					if (DebugResponse.isErrorCode(rc)) {
						connRef.setVisible(true);
						autoConnectTimer.times = Settings.getAutoConnectDelay();
						autoConnectTimer.start();
					} else {
						connectDialog.dispose();
					}
				} else {
					autoConnectTimer.times--;
					autoConnectTimer.start();
				}
			}
		});
		// Non-repeating; each tick restarts the timer itself, keeping one tick per second.
		autoConnectTimer.setRepeats(false);
		connectDialog.getContentPane().add(p, BorderLayout.CENTER);
		connectDialog.getContentPane().add(connRef, BorderLayout.SOUTH);
		connRef.setVisible(false);
		connectDialog.setResizable(false);
		connectDialog.pack();
		autoConnectTimer.start();
		// Being modal, setVisible blocks until the dialog closes; result[0] then holds the
		// outcome.
		connectDialog.setVisible(true);
		return result[0];
	}

	void updateGotoActions(boolean back, boolean forw) {
		backItem.setEnabled(back);
		forwardItem.setEnabled(forw);
	}

	public String getDebugPanelInfoRow(int r) {
		return preview.menuBPintoCMD(r);
	}

	/**
	 * Looks up the configured shortcut, with modifiers in params[0] and key code in params[1]; a
	 * plain F10 binding also records the item in f10Item.
	 */
	private KeyStroke getKeyStroke(JMenuItem item, String propName) {
		String shortcut = Settings.getShortcut(propName);
		int[] params = Settings.getShortcutParams(shortcut);
		if (params[1] == KeyEvent.VK_F10 && params[0] == 0) {
			// plain F10 is dispatched manually to this item
			f10Item = item;
		}
		return KeyStroke.getKeyStroke(params[1], params[0]);
	}

	/**
	 * Reassigns every accelerator from Settings; f10Item is cleared first so a removed F10 binding
	 * does not persist, and the autostep item gets the start or stop shortcut for its current
	 * state.
	 */
	public void setAccelerators() {
		f10Item = null;
		tronItem.setAccelerator(getKeyStroke(tronItem, "graphdebugger.shortcut.tron"));
		troffItem.setAccelerator(getKeyStroke(troffItem, "graphdebugger.shortcut.troff"));
		loadItem.setAccelerator(getKeyStroke(loadItem, "graphdebugger.shortcut.loadfile"));
		unloadItem.setAccelerator(getKeyStroke(unloadItem, "graphdebugger.shortcut.unloadfile"));
		exitItem.setAccelerator(getKeyStroke(exitItem, "graphdebugger.shortcut.exit"));
		startItem.setAccelerator(getKeyStroke(startItem, "graphdebugger.shortcut.run"));
		quitItem.setAccelerator(getKeyStroke(quitItem, "graphdebugger.shortcut.quit"));
		continueItem.setAccelerator(getKeyStroke(continueItem, "graphdebugger.shortcut.continue"));
		stepIntoItem.setAccelerator(getKeyStroke(stepIntoItem, "graphdebugger.shortcut.step"));
		stepOverItem.setAccelerator(getKeyStroke(stepOverItem, "graphdebugger.shortcut.next"));
		stepOutParItem.setAccelerator(getKeyStroke(stepOutParItem, "graphdebugger.shortcut.outpar"));
		stepOutProgItem.setAccelerator(getKeyStroke(stepOutProgItem, "graphdebugger.shortcut.outprog"));
		continueToLineItem.setAccelerator(getKeyStroke(continueToLineItem, "graphdebugger.shortcut.to"));
		runToSelLineItem.setAccelerator(getKeyStroke(runToSelLineItem, "graphdebugger.shortcut.toline"));
		runToNextProgItem.setAccelerator(getKeyStroke(runToNextProgItem, "graphdebugger.shortcut.prog"));
		jumpToItem.setAccelerator(getKeyStroke(jumpToItem, "graphdebugger.shortcut.jump"));
		autostepItem.setAccelerator(getKeyStroke(autostepItem, autostepItem.getActionCommand().equals(
				START_AUTOSTEP_ACTION) ? "graphdebugger.shortcut.ston"
				: "graphdebugger.shortcut.stoff"));
		findItem.setAccelerator(getKeyStroke(findItem, "graphdebugger.shortcut.find"));
		gotoItem.setAccelerator(getKeyStroke(gotoItem, "graphdebugger.shortcut.goto"));
		gotoDeclItem.setAccelerator(getKeyStroke(gotoDeclItem, "graphdebugger.shortcut.gotodecl"));
		backItem.setAccelerator(getKeyStroke(backItem, "graphdebugger.shortcut.gotoback"));
		forwardItem.setAccelerator(getKeyStroke(forwardItem, "graphdebugger.shortcut.gotoforw"));
		clearoutItem.setAccelerator(getKeyStroke(clearoutItem, "graphdebugger.shortcut.clearout"));
		lastCmdItem.setAccelerator(getKeyStroke(lastCmdItem, "graphdebugger.shortcut.lastcmd"));
		prevCmdItem.setAccelerator(getKeyStroke(prevCmdItem, "graphdebugger.shortcut.prevcmd"));
		nextCmdItem.setAccelerator(getKeyStroke(nextCmdItem, "graphdebugger.shortcut.nextcmd"));
		displayItem.setAccelerator(getKeyStroke(displayItem, "graphdebugger.shortcut.display"));
		quickWatchItem.setAccelerator(getKeyStroke(quickWatchItem, "graphdebugger.shortcut.quickwatch"));
		displayOnLineItem.setAccelerator(getKeyStroke(displayOnLineItem, "graphdebugger.shortcut.displayonselline"));
		acceptItem.setAccelerator(getKeyStroke(acceptItem, "graphdebugger.shortcut.let"));
		setMonitorItem.setAccelerator(getKeyStroke(setMonitorItem, "graphdebugger.shortcut.monitor"));
		setBreakpointItem.setAccelerator(getKeyStroke(setBreakpointItem, "graphdebugger.shortcut.break"));
		toggleBreakpointItem.setAccelerator(getKeyStroke(toggleBreakpointItem,
				"graphdebugger.shortcut.togglebreak"));
		incrFontSizeItem.setAccelerator(getKeyStroke(incrFontSizeItem, "graphdebugger.shortcut.incfont"));
		decrFontSizeItem.setAccelerator(getKeyStroke(decrFontSizeItem, "graphdebugger.shortcut.decfont"));
		commandsItem.setAccelerator(getKeyStroke(commandsItem, "graphdebugger.shortcut.help"));
		firstItem.setAccelerator(getKeyStroke(firstItem, "graphdebugger.shortcut.first_line"));
		firstExecItem.setAccelerator(getKeyStroke(firstExecItem, "graphdebugger.shortcut.first_exec_line"));
		lastItem.setAccelerator(getKeyStroke(lastItem, "graphdebugger.shortcut.last_line"));
		currentLineItem.setAccelerator(getKeyStroke(currentLineItem, "graphdebugger.shortcut.curr_line"));
		preview.setAccelerators();
	}

	public static String version() {
		String infolic = Config.getProperty(".licinfo", "Missing license!");
		String exdate = infolic.substring(infolic.length() - 8).equals("99991231") ? "None" : infolic
				.substring(infolic.length() - 8);
		String[] licid = infolic.substring(0, infolic.length() - 8).split("(##)");
		String licenseId;
		if (licid.length > 1) {
			licenseId = licid[1];
		} else {
			licenseId = "Missing";
		}
		String javaInfo = System.getProperty("java.version") + " " + System.getProperty("java.vendor");
		String fullVersionNumber = RuntimeProperties.getFullVersionNumber();
		String productCopyright = RuntimeProperties.getProductCopyright();
		return fullVersionNumber + eol + "Company:         " + licid[0] + eol + "License ID:      " + licenseId + eol
				+ "Expiration Date: " + exdate + eol + productCopyright + eol + eol + "Java version:    " + javaInfo
				+ eol + "                 " + System.getProperty("java.home");
	}

	public boolean isProcessing() {
		return processing;
	}

	public boolean isRunning() {
		return running;
	}

	public JFrame getFrame() {
		return jframe;
	}

	public boolean isRemote() {
		return remote;
	}

	public static String getChainingString() {
		return chainingString;
	}

	/**
	 * Sets the initial delay that Timer.restart uses for every autostep tick.
	 */
	public void setAutostepDelay(int v) {
		autoStepTimer.setInitialDelay(v);
	}

	public void setQuitCommandExecuted(boolean v) {
		quitCmdExecuted = v;
	}

	public FindDialog getFindDialog() {
		return findDialog;
	}

	private void saveWindowLayout() {
		Settings.setWindowBounds(jframe.getBounds());
		Settings.setWindowState(jframe.getExtendedState());
		preview.saveWindowLayout();
	}

	/**
	 * Each call replaces any earlier entry for the code.
	 */
	private void setCommandEnabled(int cmdCode, boolean enabled) {
		commandEnablingTable.put(new Integer(cmdCode), new Boolean(enabled));
	}

	private boolean isCommandEnabled(int cmdCode) {
		Boolean enabled = (Boolean) commandEnablingTable.get(new Integer(cmdCode));
		return enabled == null || enabled.booleanValue();// default: enabled
	}

	protected void clearCommandHistory() {
		previousCommands.clear();
		previousCommandIndex = Integer.MIN_VALUE;
	}

	/**
	 * While the program runs and a command is in progress, the text is the program's input, unless
	 * it is pause or an abbreviation of it ("p" is the menu's shortcut), so pause still works.
	 */
	boolean isProgramInput(String text) {
		// Example while running and busy: p or pa is pause, while empty text or abc goes to the
		// program.
		String typed = text.toLowerCase().trim();
		return isProcessing() && isRunning() && (typed.length() == 0 || !"pause".startsWith(typed));
	}

	/**
	 * Program input goes to the program (isProgramInput); other text goes to setTextCommand.
	 */
	protected void executeCommand(String command) {
		if (isProgramInput(command)) {
			getInvoker().putInput(command);
		} else {
			setTextCommand(command);
		}
	}

	/**
	 * Maps a source line of filename and fileIndex to its listing row and returns that row's text;
	 * null before the panel exists.
	 */
	public String getLine(int lineNo, String filename, int fileIndex) {
		if (preview != null) {
			TextFile tFile = preview.getFile();
			int lineIndex = tFile.toListingLine(lineNo, new Filename(filename), fileIndex);
			return tFile.getLine(lineIndex, false, false);
		} else {
			return null;
		}
	}

	public DebuggerInvoker getInvoker() {
		return invoker;
	}

	/**
	 * Shows errorMessage in an error box and ends the JVM with errorCode; a multi-line message
	 * becomes HTML with a br tag at each line break for the title.
	 */
	private static void exit(final String errorMessage, int errorCode) {
		String title;
		if (errorMessage.indexOf(eol) >= 0) {
			title = "<html>" + errorMessage.replace(eol, "<br>") + "</html>";
		} else {
			title = errorMessage;
		}
		// The exception captures no stack and prints as the raw message.
		ErrorBox.showDirect(new Exception(title) {
			private static final long serialVersionUID = 1L;

			public synchronized Throwable fillInStackTrace() {
				return this;
			}

			public String toString() {
				return errorMessage;
			}
		});
		System.exit(errorCode);
	}

	/**
	 * Adds a let for each data setting that differs from the value last sent and caches the new
	 * value, so unchanged settings are not resent. Example: with maxArrayLength cached as 0 and
	 * the setting at 100, a let of debug.internal.max_array_length to 100 is added and 100 cached.
	 */
	private void addLetEnvPropCommands(Vector cmdList) {
		if (Settings.getMaxHexDumpLength() != maxHexDumpLength) {
			maxHexDumpLength = Settings.getMaxHexDumpLength();
			cmdList.addElement(new LetCommand("debug.internal.max_hex_dump_length", Integer.toString(maxHexDumpLength)));
		}
		if (Settings.getHexDumpStartOffset() != hexDumpStartOffset) {
			hexDumpStartOffset = Settings.getHexDumpStartOffset();
			cmdList.addElement(new LetCommand("debug.internal.hex_dump_start", Integer.toString(hexDumpStartOffset)));
		}
		if (Settings.getMaxArrayLength() != maxArrayLength) {
			maxArrayLength = Settings.getMaxArrayLength();
			cmdList.addElement(new LetCommand("debug.internal.max_array_length", Integer.toString(maxArrayLength)));
		}
		if (Settings.getArrayStartOffset() != arrayStartOffset) {
			arrayStartOffset = Settings.getArrayStartOffset();
			cmdList.addElement(new LetCommand("debug.internal.array_start", Integer.toString(arrayStartOffset)));
		}
		if (Settings.getMaxTextValueLength() != maxTextValueLength) {
			maxTextValueLength = Settings.getMaxTextValueLength();
			cmdList.addElement(new LetCommand("debug.internal.max_text_length", Integer.toString(maxTextValueLength)));
		}
	}
}
