/*
 * Front end of an interactive source-level debugger: it turns typed command lines into command
 * objects, sends them to a debugged program over a socket, and turns the replies into text for the
 * user. DebugTM splits a line into tokens, processCommand(String) maps the first word to a command
 * id, and the matching handler usually calls its parseXxx method and then
 * processCommand(DebugCommand), which hands the object to the input thread and waits for the
 * output thread's reply. Replies to run and step commands refresh the shared position state
 * (current line and file, selected line and file, paragraph stack). The listing, search and
 * stack-frame commands then read and move that state locally, without contacting the debuggee.
 * invokeRemote must connect before any forwarded command; it may follow launchVelteRaProgram,
 * which starts a child JVM whose main method opens the listener. Breakpoints, monitors and
 * displays can be saved to a properties file as command strings and replayed through the parser.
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
import com.veltera.debugger.commands.DirectoryCommand;
import com.veltera.debugger.commands.DisplayCommand;
import com.veltera.debugger.commands.DownCommand;
import com.veltera.debugger.commands.EnvCommand;
import com.veltera.debugger.commands.ExitCommand;
import com.veltera.debugger.commands.FindBackwardsCommand;
import com.veltera.debugger.commands.FindForwardsCommand;
import com.veltera.debugger.commands.FindFromTopCommand;
import com.veltera.debugger.commands.FirstExLineCommand;
import com.veltera.debugger.commands.FirstLineCommand;
import com.veltera.debugger.commands.GCCommand;
import com.veltera.debugger.commands.GetFileCommand;
import com.veltera.debugger.commands.GetInfoCommand;
import com.veltera.debugger.commands.HelpCommand;
import com.veltera.debugger.commands.JumpCommand;
import com.veltera.debugger.commands.LastLineCommand;
import com.veltera.debugger.commands.LengthCommand;
import com.veltera.debugger.commands.LetCommand;
import com.veltera.debugger.commands.ListCommand;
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
import com.veltera.debugger.commands.ShowLineCommand;
import com.veltera.debugger.commands.StackInfoCommand;
import com.veltera.debugger.commands.StepIntoCommand;
import com.veltera.debugger.commands.StepOutParagraphCommand;
import com.veltera.debugger.commands.StepOutProgramCommand;
import com.veltera.debugger.commands.StepOverCommand;
import com.veltera.debugger.commands.StepToCommand;
import com.veltera.debugger.commands.StepToNextProgramCommand;
import com.veltera.debugger.commands.StringCommand;
import com.veltera.debugger.commands.SuspendCommand;
import com.veltera.debugger.commands.ThreadCommand;
import com.veltera.debugger.commands.TraceOffCommand;
import com.veltera.debugger.commands.TraceOnCommand;
import com.veltera.debugger.commands.UpCommand;
import com.veltera.debugger.tree.Tree;
import com.veltera.interfaces.debugger.IDebugCommand;
import com.veltera.interfaces.debugger.IDebugTM;
import com.veltera.interfaces.debugger.IDebuggerInvoker;
import com.veltera.rts.Config;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Each instance holds one connection and its own view state. Only the command tables, the list of
 * launched processes and the default monitor state are static, and those are shared by all
 * instances in the JVM.
 */
public class DebuggerInvoker implements DebuggerConstants, IDebuggerInvoker { 
	/**
	 * Session file contents: each breakpoint, monitor and display is stored under its prefix plus
	 * a counter padded to at least four digits, and the chaining string under its own key. Because
	 * keys are compared as strings, the padding makes breakpoint0002 sort before breakpoint0010,
	 * so replay follows the order in which the entries were stored.
	 */
	private static class SessionProperties extends Properties {
		private static final long serialVersionUID = 1L;
		static final String BREAKPOINT_PREFIX = "breakpoint";
		static final String MONITOR_PREFIX = "monitor";
		static final String DISPLAY_PREFIX = "display";
	    /**
	     * Counter used by createKey. It starts at 0 in each new instance, so the first key stored
	     * in a file ends in 0001, whatever the kind of entry.
	     */
	    int prog;

	    Iterator breakpointKeys() {
	    	return keys(BREAKPOINT_PREFIX);
	    }
	    Iterator monitorKeys() {
	    	return keys(MONITOR_PREFIX);
	    }
	    Iterator displayKeys() {
	    	return keys(DISPLAY_PREFIX);
	    }

	    /**
	     * Copies every key that begins with the prefix into a TreeSet, so the iterator returns
	     * them in ascending string order and without repeats. load relies on this order to replay
	     * entries as they were saved. The chaining key and keys of the other kinds never match
	     * these prefixes.
	     */
	    Iterator keys(String prefix) {
	    	String key;
	    	TreeSet v = new TreeSet();
	    	Enumeration e = keys();

	    	while (e.hasMoreElements()) {
	    		if ((key = e.nextElement().toString()).startsWith(prefix)) {
	    			v.add(key);
	    		}
	    	}
	    	return v.iterator();
	    }
	    String getChainingString() {
	    	return getProperty("chaining");
	    }
	    /**
	     * Increments prog before formatting and then left-pads the number with zeros up to four
	     * digits. With prog at 6, the call raises it to 7, appends three zeros and returns the
	     * prefix followed by 0007.
	     */
	    String createKey(String pfx) {
	    	StringBuffer sb = new StringBuffer(pfx);
	    	String p = Integer.toString(++prog);

	    	for (int i = 0; i < 4 - p.length(); i++) {
	    		sb.append('0');
	    	}
	    	sb.append(p);
	    	return sb.toString();
	    }
	    /**
	     * Stores the breakpoint as the command text from getDebugCommand, so that load can feed
	     * the same text back through parseCommand.
	     */
	    void storeBreakpoint(Breakpoint bp) {
	    	setProperty(createKey(BREAKPOINT_PREFIX), bp.getDebugCommand());
	    }
	    void storeMonitor(Watch w) {
	    	setProperty(createKey(MONITOR_PREFIX), w.getDebugCommand());
	    }
	    /**
	     * Displays are stored as the bare variable name rather than as a command string.
	     */
	    void storeDisplay(String vn) {
	    	setProperty(createKey(DISPLAY_PREFIX), vn);
	    }
	    void storeChainingString(String cs) {
	    	setProperty("chaining", cs);
	    }
	}    
    
  /**
   * One position argument of the list command, read from the token stream. It accepts a number,
   * '+' or '+N' for lines after the selection, '-' or '-N' for lines before it, 'file:line',
   * 'file:paragraph', 'file:' or a bare paragraph name. Fields the input does not set keep their
   * defaults of 0, null and false, and callers read a lineNumber of 0 with up or down as "use
   * listSize".
   */
  private static class LineSpec 
  { 
    String fileName; 
    String parName;
    boolean down, up; 
    int lineNumber; 
    boolean isNull; 


    LineSpec (DebugTM tm) throws DebuggerException { 
      String tk; 

      tk = tm.getToken (); 
      
      // A missing argument only sets isNull; the caller decides what an absent end of range means.
      if (isNull = (tk == null)) {
          return;
      }
      
      // '+' is a tokenizer delimiter, so '+5' arrives as '+' and '5'. If the token after '+' is
      // not a number it is pushed back for the caller, and lineNumber stays 0, which means
      // listSize lines.
      if (tk.equals ("+")) { 
        down = true; 
        tk = tm.getToken (); 



        if (tk != null) 
          try { 
            lineNumber = Integer.parseInt (tk); 
          } catch (NumberFormatException e) { 
            tm.ungetToken (); 
          } 
        else { 
          /* If there are no more digits then list listSize more lines. */ 
           tm.ungetToken (); 
        } 
      } else 
          if (tk.equals ("-")) { 
        up = true; 
      } else 
          if (tk.startsWith ("-")) { 
          up = true; 
        try { 
          lineNumber = Integer.parseInt (tk.substring (1)); 
        } catch (NumberFormatException e) { 
          throw new DebuggerException (5); 
        } 
      } else { 
        // A token that is not a number is a file name or a paragraph name. The marker records the
        // reader position so that the tokens consumed while looking for ':' can be read again when
        // none follows.
        try { 
          lineNumber = Integer.parseInt (tk); 
        } catch (NumberFormatException e) { 
          String originalToken=tk;
          DebugTM.Marker mk=tm.setMarker(); 
          StringBuffer fileName=new StringBuffer (tk);
          tk = tm.getAllToken(); 
          
          // Tokens are appended to the name until ':' or ',' or the end of input, so a name split
          // by the tokenizer is joined again before the ':' test.
          while (tk!=null && !tk.equals (":") && !tk.equals (",")) {
              fileName.append(tk);
              tk = tm.getToken();
          }
          
            if (tk!=null && tk.equals(":")) {
                this.fileName=fileName.toString();
                tk = tm.getToken(); 
                
                if (tk==null) {
                    lineNumber=1; 
                } else {
                    try {
                        lineNumber = Integer.parseInt (tk); 
                    } catch (NumberFormatException ex) { 
                        parName=tk;
                    } 
                }
            } else {
                // Without ':' only the first token is used, as the paragraph name. The reader is
                // rewound so the caller parses again the tokens consumed here, such as ',' and a
                // range end.
                parName=originalToken;
                tm.rewindToMarker(mk);
            }
        } 
      } 
    } 
  } 

  /**
   * Line separator from the system property, or '\n' when it is unset; it ends every line of the
   * messages built here.
   */
  private static final String eol=System.getProperty("line.separator", "\n");
  /**
   * Commands that act on the listing view: searching, moving to the first, last or current line,
   * and moving between stack frames. help lists them after standardCommands when it searches by
   * name.
   */
  private static final DebugCommand[] graphCommands = { 
				    new AutoOffCommand (), 
				    new AutoOnCommand (), 
				    new CurrentLineCommand (), 
				    new DirectoryCommand (), 
				    new DownCommand (), 
				    new FindBackwardsCommand (), 
				    new FindForwardsCommand (), 
				    new FindFromTopCommand (), 
				    new FirstExLineCommand (), 
				    new FirstLineCommand (), 
				    new LastLineCommand (), 
				    new RepeatFindCommand (), 
				    new UpCommand (), 
				}; 
  public static final DebugCommand[] standardCommands = { 
				    new ClearBreakpointCommand (), 
				    new ClearMonitorCommand (), 
				    new ContinueCommand (), 
				    new DisplayCommand (), 
				    new EnvCommand (), 
				    new ExitCommand (), 
				    new GCCommand (), 
				    new HelpCommand (), 
				    new JumpCommand (), 
				    new LengthCommand (), 
				    new LetCommand (), 
				    new ListCommand (), 
				    new LoadCommand (), 
				    new MemoryCommand (), 
				    new MethodBreakpointCommand (), 
				    new OffsetCommand (), 
				    new ProgramBreakpointCommand (), 
				    new QuitCommand (), 
				    new RunCommand (), 
				    new SaveCommand(), 
				    new SetBreakpointCommand (), 
				    new SetMonitorCommand (), 
				    new ShowLineCommand (), 
				    new StackInfoCommand (), 
				    new StepIntoCommand (), 
				    new StepOutParagraphCommand (), 
				    new StepOutProgramCommand (), 
				    new StepOverCommand (), 
				    new StepToCommand (), 
				    new StepToNextProgramCommand (),  
				    new SuspendCommand(), 
				    new ThreadCommand(), 
				    new TraceOffCommand (), 
				    new TraceOnCommand (), 
				}; 

  /**
   * Every command prototype, handed to each DebugTM so that getCommand can turn the first word of
   * a line into a command id. The static block fills it with graphCommands first and
   * standardCommands after them.
   */
  public static final DebugCommand[] defCommands=new DebugCommand[graphCommands.length+standardCommands.length]; 
  static { 
    System.arraycopy(graphCommands,0,defCommands,0,graphCommands.length); 
    System.arraycopy(standardCommands,0,defCommands,graphCommands.length,standardCommands.length); 
  }
  /**
   * Child processes started by launchVelteRaProgram in this JVM. The shutdown hook destroys each
   * entry still listed, and exitDebug removes its own process when it ends it. A Vector is used
   * because the hook runs on another thread.
   */
  private static final Vector activeProcesses = new Vector();
  /**
   * Enabled state given to monitors set without -d or -e. It is static, so
   * setDefaultMonitorEnabledState affects every instance.
   */
  private static boolean defaultMonitorEnabledState = false;
  
  static {
	  // Ends any launched debuggee that is still listed when this JVM shuts down, so child JVMs do
	  // not outlive the debugger.
	  Runtime.getRuntime().addShutdownHook(new Thread() {
		  public void run() {
			  for (int i=0; i<activeProcesses.size(); i++) {
				  ((java.lang.Process)activeProcesses.elementAt(i)).destroy();
			  }
		  }
	  });
  }
  /**
   * outputThread reads replies from the socket and inputThread writes commands to it. Both are
   * created by invokeRemote and cleared by exitDebug, so forwarded commands need an open
   * connection.
   */
  private OutputChild outputThread;
  private InputChild inputThread;
  private ErrorChild errorThread;
  /**
   * Child JVM started by launchVelteRaProgram. It is null when the debugger attached to a program
   * started elsewhere, which is what isRemoteDebug tests.
   */
  private java.lang.Process process;
  /**
   * Socket to the debuggee. It is set by invokeRemote, and remoteHost and remotePort are recorded
   * only after the first reply has been read; exitDebug clears all three.
   */
  private Socket dbgSocket;
  private String remoteHost;
  private int remotePort;
  /**
   * Cache of program metadata keyed by class name, '$' and the info code; class X with code 223 is
   * stored under 'X$223'.
   */
  private Hashtable debugInfos=new Hashtable();
  /**
   * When true, breakpoint parsing requires the file to resolve through the FileLoader and fails
   * with error 4 otherwise.
   */
  private boolean checkFileOfBreakpoints=true;
  /**
   * Resolves and reads source files for showLine, listing and search. directory replaces it so
   * that the new code prefix takes effect.
   */
  private FileLoader fileLoader = new FileLoader(this);
  private String mainClass;
  private String [] programArgs;
  /**
   * Last non-empty command line, used again when the user enters an empty line.
   */
  private String lastCmdString; 
  /**
   * Position where execution last stopped, written by update and setCurrFile. It is read by the
   * 'current line' command and by list to place the '<' marker.
   */
  private int currLine = 1; 
  /**
   * Frame chosen by up or down in parStack. -1 means none has been chosen since the last stop.
   */
  private int selStackFrameIndex = -1; 
  private ParagraphObject []parStack;
  /**
   * Listing and search cursor: selLine is the last listed or found line, startSelLine the first
   * line of the last listing, and selPos the column just after the last search hit.
   */
  private int selLine = 1; 
  private int startSelLine=1; 
  private String selFile = ""; 
  private int selPos; 
  private String lastFind; 
  private String currFile=""; 
  private int currFileIndex; 
  private FileLoaderHelper fileLoaderHelper;
  private LocalDebugInfo info; 
  /**
   * Number of lines a bare list or page shows; list -set changes it.
   */
  private int listSize=5; 

  public void setCheckFileOfBreakpoints(boolean b) {
      checkFileOfBreakpoints=b;
  }
  /**
   * An empty line repeats lastCmdString, and a non-empty one replaces it. Parsing or execution
   * errors become a DebugResponse carrying the exception's id and message. An id with no handler
   * raises IllegalArgumentException, which is reported as error 1, 'Internal error', with the
   * first token.
   */
  public DebugResponse processCommand (String cmdLine) 
  { 
    DebugTM tm; 
    String tk; 

    if (cmdLine.equals ("")) 
      cmdLine=lastCmdString; 
    else 
      lastCmdString=cmdLine; 


    // The delimiters turn ',', ';', parentheses, ':', '=', '+', '*', quotes and angle brackets
    // into separate tokens. '-' and '.' are not among them, so options like -fi and names like a.b
    // stay whole.
    tm=new DebugTM (cmdLine," ,;(:=)+*\"<>",defCommands); 

    
    tk=tm.getToken(); 
    
    try { 
      return processCommand (tm.getCommand (tk), tm); 
    } catch (DebuggerException de) { 
      return new DebugResponse (de.getErrorId (),de.getMessage()+eol); 
    } catch (IllegalArgumentException iae) { 
      return new DebugResponse (1, "Internal error: "+tk+eol); 
    } 
  } 


  /**
   * Interface entry point; only DebugTM readers are accepted, and any other type raises
   * IllegalArgumentException.
   */
  public DebugResponse processCommand (int cmd, IDebugTM tm) throws Exception { 
	  if (!(tm instanceof DebugTM)) {
		  throw new IllegalArgumentException(""+tm);
	  }
	  return processCommand(cmd, (DebugTM)tm);
  }
  
  /**
   * Maps a command id to its handler. View commands (list, find, help, the line and frame
   * movements, directory) are answered from local state, and the rest parse their arguments and
   * forward the command to the debuggee. Id -1 yields null, and ids without a case raise
   * IllegalArgumentException.
   */
  public DebugResponse processCommand (int cmd, DebugTM tm) 
    throws DebuggerException, IllegalArgumentException 
  { 
    DebugResponse result=null; 
    switch (cmd)    { 
      case -1: 
	result=null; 
      break; 
      case SetBreakpointCommand.ID: 
	result=setBreakpoint (tm); 
      break; 
      case ContinueCommand.ID: 
	result=continue0 (); 
      break; 
      case RunCommand.ID: 
	result=run (tm); 
      break; 
      case StepIntoCommand.ID: 
	result=stepInto (tm); 
      break; 
      case StepOverCommand.ID: 
	result=stepOver (); 
      break; 
      case DisplayCommand.ID: 
	result=display (tm); 
      break; 
      case LetCommand.ID: 
	result=let (tm); 
      break; 
      case ShowLineCommand.ID: 
	result=getLine ();
      break; 
      case ListCommand.ID: 
	result=list (tm); 
      break; 
      case ClearBreakpointCommand.ID: 
	result=clearBreakpoint (tm); 
      break; 
      case StepOutParagraphCommand.ID: 
	result=stepOutOfParagraph (); 
      break; 
      case StepOutProgramCommand.ID: 
	result=stepOutOfProgram (); 
      break; 
      case StepToCommand.ID:
	result=stepToLine(tm); 
      break; 
      case SetMonitorCommand.ID: 
	result=setMonitor (tm); 
      break; 
      case ClearMonitorCommand.ID: 
	result=clearMonitor (tm); 
      break; 
      case StackInfoCommand.ID: 
	result=getStackInfo (); 
      break; 
      case ThreadCommand.ID: 
	result=switchThread (tm); 
      break; 
      case TraceOnCommand.ID: 
	result=traceOn (tm); 
      break; 
      case TraceOffCommand.ID: 
	result=traceOff(); 
      break; 
      case ProgramBreakpointCommand.ID: 
	result=setProgramBreakpoint (tm); 
      break; 
      case HelpCommand.ID: 
	result=help (tm); 
      break; 
      case QuitCommand.ID: 
	result=quit (); 
      break; 
      case LoadCommand.ID: 
	result=load(tm); 
      break; 
      case SaveCommand.ID: 
	result=save(tm); 
      break;
      case GCCommand.ID: 
	result=gc(); 
      break; 
      case MemoryCommand.ID: 
	result=memory(); 
      break; 
      case EnvCommand.ID: 
	result=env (tm); 
      break; 
      case ExitCommand.ID:
	result=exit(); 
      break; 
      case JumpCommand.ID:
	result=jump(tm); 
      break; 
      case GetInfoCommand.ID:
    result=getInfo (tm); 
      break; 
      case FindForwardsCommand.ID:
    result=find (tm, false, false, cmd); 
      break; 
      case FindBackwardsCommand.ID:
    result=find (tm, true, false, cmd); 
      break; 
      case FindFromTopCommand.ID:
    result=find (tm, false, true, cmd); 
      break; 
      case RepeatFindCommand.ID:
    result=find (false, false, cmd); 
      break; 
      case FirstLineCommand.ID:
	result=firstLine (); 
      break; 
      case LastLineCommand.ID:
	result=lastLine (); 
      break; 
      case CurrentLineCommand.ID:
	result=currLine (); 
      break; 
      case FirstExLineCommand.ID:
	result=firstExecLine (); 
      break; 
      case AutoOnCommand.ID:
	break; 
      case AutoOffCommand.ID:
	break; 
      case UpCommand.ID:
	result=up (); 
      break; 
      case DownCommand.ID:
	result=down (); 
      break; 
      case DirectoryCommand.ID:
	result=directory (parseDirectory (tm)); 
      break; 
      case MethodBreakpointCommand.ID:
    result=setMethodBreakpoint (tm); 
      break; 
      case LengthCommand.ID:
        result=length(tm);
      break; 
      case OffsetCommand.ID:
        result=offset(tm);
      break; 
      case StepToNextProgramCommand.ID: 
      result=stepToNextProgram(); 
      break; 
      
      default:
      throw new IllegalArgumentException ();
    } 
    return result; 
  } 

  /**
   * Only commands that move execution refresh the stored position: run, continue, the steps,
   * jumps, step-to, next-program, suspend, and a thread switch that is not a listing. Any other
   * reply passes through unchanged, and a null reply stays null.
   */
  private DebugResponse update (DebugCommand cmd, DebugResponse resp) {
	  if (resp == null) {
		  return null;
	  }
      switch (cmd.getId()) {
      case StepToNextProgramCommand.ID: 
      case SuspendCommand.ID:
      case JumpCommand.ID:
      case StepToCommand.ID:
      case ContinueCommand.ID: 
      case RunCommand.ID: 
      case StepIntoCommand.ID: 
      case StepOverCommand.ID: 
      case StepOutParagraphCommand.ID:
      case StepOutProgramCommand.ID: 
          /* update info */
          update(resp);
          break;
      case ThreadCommand.ID:
          if (!((ThreadCommand)cmd).isListing()) {
              /* update info */
              update(resp);
          }
          break;
      }
      return resp;
  }
  
  /**
   * Builds a command object from text without running it. load uses it to turn saved strings back
   * into commands.
   */
  public DebugCommand parseCommand(String cmd) throws DebuggerException, IllegalArgumentException {
	  DebugTM tm=new DebugTM (cmd," ,;(:=)+*\"<>", defCommands); 
	  return parseCommand(tm.getCommand(), tm);
  }
  
  public DebugCommand parseCommand (int cmd, IDebugTM tm) throws Exception { 
	  if (!(tm instanceof DebugTM)) {
		  throw new IllegalArgumentException(""+tm);
	  }
	  return parseCommand(cmd, (DebugTM)tm);
  }
  
  /**
   * Mirrors the dispatch in processCommand(int, DebugTM) but only returns the command object.
   * Commands without arguments get a fresh instance, and the others go through their parseXxx
   * method, so both paths accept the same syntax.
   */
  public DebugCommand parseCommand(int cmd, DebugTM tm) throws DebuggerException, IllegalArgumentException {
      DebugCommand result = null;
      switch (cmd) {
      case -1:
          result = null;
          break;
      case SetBreakpointCommand.ID:
          result = parseSetBreakpoint(tm);
          break;
      case ContinueCommand.ID:
          result = new ContinueCommand();
          break;
      case RunCommand.ID:
          result = parseRun(tm);
          break;
      case StepIntoCommand.ID:
          result = new StepIntoCommand();
          break;
      case StepOverCommand.ID:
          result = new StepOverCommand();
          break;
      case DisplayCommand.ID:
          result = parseDisplay(tm);
          break;
      case LetCommand.ID:
          result = parseLet(tm);
          break;
      case ShowLineCommand.ID:
          result = new ShowLineCommand();
          break;
      case ListCommand.ID:
          result = parseList(tm);
          break;
      case ClearBreakpointCommand.ID:
          result = parseClearBreakpoint(tm);
          break;
      case StepOutParagraphCommand.ID:
          result = new StepOutParagraphCommand();
          break;
      case StepOutProgramCommand.ID:
          result = new StepOutProgramCommand();
          break;
      case StepToCommand.ID:
          result = parseStepToLine(tm);
          break;
      case SetMonitorCommand.ID:
          result = parseSetMonitor(tm);
          break;
      case ClearMonitorCommand.ID:
          result = parseClearMonitor(tm);
          break;
      case StackInfoCommand.ID:
          result = new StackInfoCommand();
          break;
      case ThreadCommand.ID:
          result = parseSwitchThread(tm);
          break;
      case TraceOnCommand.ID:
          result = parseTraceOn(tm);
          break;
      case TraceOffCommand.ID:
          result = new TraceOffCommand();
          break;
      case ProgramBreakpointCommand.ID:
          result = parseSetProgramBreakpoint(tm);
          break;
      case HelpCommand.ID:
          result = parseHelp(tm);
          break;
      case QuitCommand.ID:
          result = new QuitCommand();
          break;
      case LoadCommand.ID:
          result = parseLoad(tm);
          break;
      case SaveCommand.ID:
          result = new SaveCommand();
          break;
      case GCCommand.ID:
          result = new GCCommand();
          break;
      case MemoryCommand.ID:
          result = new MemoryCommand();
          break;
      case EnvCommand.ID:
          result = parseEnv(tm);
          break;
      case ExitCommand.ID:
          result = new ExitCommand();
          break;
      case JumpCommand.ID:
          result = parseJump(tm);
          break;
      case GetInfoCommand.ID:
          result = new GetInfoCommand();
          break;
      case FindForwardsCommand.ID:
          result = new FindForwardsCommand(parseFind(tm));
          break;
      case FindBackwardsCommand.ID:
          result = new FindBackwardsCommand(parseFind(tm));
          break;
      case FindFromTopCommand.ID:
          result = new FindFromTopCommand(parseFind(tm));
          break;
      case RepeatFindCommand.ID:
          result = new RepeatFindCommand();
          break;
      case FirstLineCommand.ID:
          result = new FirstLineCommand();
          break;
      case LastLineCommand.ID:
          result = new LastLineCommand();
          break;
      case CurrentLineCommand.ID:
          result = new CurrentLineCommand();
          break;
      case FirstExLineCommand.ID:
          result = new FirstExLineCommand();
          break;
      case AutoOnCommand.ID:
          result = parseAutoOn(tm);
          break;
      case AutoOffCommand.ID:
          result = new AutoOffCommand();
          break;
      case UpCommand.ID:
          result = new UpCommand();
          break;
      case DownCommand.ID:
          result = new DownCommand();
          break;
      case DirectoryCommand.ID:
          result = parseDirectory(tm);
          break;
      case MethodBreakpointCommand.ID:
          result = parseSetMethodBreakpoint(tm);
          break;
      case LengthCommand.ID:
          result = parseLength(tm);
          break;
      case OffsetCommand.ID:
          result = parseOffset(tm);
          break;
      case StepToNextProgramCommand.ID:
          result = new StepToNextProgramCommand();
          break;

      default :
          throw new IllegalArgumentException();
      }
      return result;
  }

    /**
     * Program metadata used by list -f, paragraph lookup in list, and the first, last and
     * first-executable line commands. When it is null those paths report failure or fall back to
     * the current file.
     */
    public void setInfo(LocalDebugInfo i) {
        info=i;
    }
  
  /**
   * Applies a stop reported by the debuggee, only for return codes 0, 101 and 102. It stores the
   * line and file, takes the paragraph stack, clears the frame choice and search column, moves the
   * selection to the stop line, and appends that source line to the message. For code 102 the
   * reply's old line and file are put in front as '+ at', so both positions are shown.
   */
  private void update (DebugResponse resp) 
  { 
    int rc=resp.getReturnCode();
    if (rc==0 ||
		rc==101 ||
		rc==102) {
		 // A line of 0 or less keeps the previous currLine, and an empty file name keeps currFile
		 // and its index. A reply without a position therefore still shows the last known line.
		 if (resp.getLine () > 0) {
			 currLine=resp.getLine ();
		 }
	    if (resp.getLastFile()!=null && resp.getLastFile().length()>0) {
	    	// The file name goes through getRealPath, so a name the debuggee reports relative to
	    	// its own directory is matched against the local search path.
	    	currFile=selFile=getRealPath(resp.getLastFile());
	        currFileIndex=resp.getLastFileIndex();
	    }
	    parStack=resp.getParStack ();
	    selStackFrameIndex=-1;
	    setSelLine (currLine); 
	    selPos=0; 
	    StringBuffer msg=new StringBuffer (resp.getMessage()); 
	    
      if (rc==102) {
    	  msg.insert (0, "+ at "+showLine(resp.getOldLine(), resp.getOldFile(),-1)); 
      }
      msg.append (showLine(currLine, currFile,currFileIndex)); 
      resp.setMessage(msg.toString());
    } 
  } 
  

  protected DebugResponse gc() {
	  return processCommand(new GCCommand());
  }

  protected DebugResponse memory() {
	  return processCommand(new MemoryCommand());
  }
  
  /**
   * The first token is required. Every remaining token is appended to it with nothing added
   * between, so a key broken apart by the tokenizer is rebuilt whole.
   */
  protected DebugCommand parseEnv (DebugTM tm) throws DebuggerException { 
    String key; 
    String tk; 

    tk=tm.getToken (); 
    if (tk==null) {
        throw new DebuggerException (EnvCommand.USAGE); 
    }
    
    key=tk;     

    tk=tm.getAllToken (); 
    while (tk!=null) { 
        key+=tk; 
        tk=tm.getAllToken (); 
    }
    
    return new EnvCommand(key);
  }

  protected DebugResponse env (DebugTM tm) throws DebuggerException { 
	  DebugCommand cmd=parseEnv(tm);
	  return processCommand (cmd); 
  } 

  /**
   * '-l', in any case, asks for a thread listing, and any other token names the thread to switch
   * to. Only the switch form refreshes the position afterwards, in update.
   */
  protected DebugCommand parseSwitchThread(DebugTM tm) throws DebuggerException {
	  String newThread; 
	  String tk; 

	  tk=tm.getToken (); 
	  if (tk==null) {
		  throw new DebuggerException(ThreadCommand.USAGE);
	  }
	  
	  newThread=tk; 
	  if (newThread.equalsIgnoreCase("-l")) {
		  return new ThreadCommand(); 
	  }
	  return new ThreadCommand(newThread);
  }
  
  protected DebugResponse switchThread (DebugTM tm) throws DebuggerException { 
	  ThreadCommand tc=(ThreadCommand)parseSwitchThread(tm);
	  return processCommand(tc); 
  } 


  /**
   * Without an argument the file is the main class name plus '.isd'. Otherwise all remaining
   * tokens are joined and trimmed, so a path containing delimiter characters stays whole.
   */
  protected  DebugCommand parseLoad(DebugTM tm) { 
	    String filename=mainClass+".isd"; 
	    String tk= tm.getAllToken (); 

	    if (tk!=null) { 
	      StringBuffer sb=new StringBuffer(tk); 
	      
	      while ((tk=tm.getAllToken ())!=null) {
	        sb.append(tk); 
	      }
	        
	      filename=sb.toString().trim (); 
	    } 
	    
	    return new LoadCommand(filename);
  } 
  
  /**
   * Hook for subclasses that supply the chaining string written by save; here none is kept and
   * null is returned.
   */
  protected String getChainingString() {
      return null;
  }

  /**
   * Receives the chaining string read by load; this class ignores it.
   */
  protected void setChainingString(String cs) {
  }
  
  /**
   * Replays a saved session and returns the breakpoints, monitors and display trees the debuggee
   * sent back, as arrays on the reply. cs is a one-element array so the file reader can hand back
   * the chaining string.
   */
  protected DebugResponse load (DebugTM tm) { 
	  LoadCommand lc=(LoadCommand)parseLoad(tm); 
	  Vector bps=new Vector(); 
	  Vector ws=new Vector(); 
	  Vector dsp=new Vector(); 
	  String []cs=new String[1];
	  
	  boolean ok;
	  DebugResponse resp;
	  Breakpoint []b;
	  Watch []w;
	  Tree []tr;
	  
	  // load returns null only when the file cannot be opened or read. A file with no entries
	  // still succeeds and gives empty arrays.
	  ok=(load (lc.getFilename(), bps, ws, dsp,cs)!=null); 
	  
	  // The chaining string is handed over whenever one was read, before success is checked.
	  if (cs[0]!=null) {
	      setChainingString(cs[0]);
	  }

	  
	  if (ok) { 
	    String msg="+ loaded information from '"+lc.getFilename()+"'"+eol; 
	    resp=new DebugResponse(0,msg, LoadCommand.ID); 
	    b=new Breakpoint [bps.size()]; 
	    bps.toArray(b); 
	    resp.setBreakpoints (b); 
	    w=new Watch [ws.size()]; 
	    ws.toArray(w); 
	    resp.setMonitors (w); 
	    tr=new Tree [dsp.size()]; 
	    dsp.toArray(tr); 
	    resp.setTrees(tr); 
	  } else { 
	    resp=new DebugResponse (1,"-fail loading information from file '"+lc.getFilename()+"'"+eol); 
	  } 
	  return resp; 
  } 


  /**
   * Same file-name rule as parseLoad: the main class name plus '.isd' by default, otherwise the
   * remaining tokens joined and trimmed.
   */
  protected  DebugCommand parseSave(DebugTM tm) { 
      String filename=mainClass+".isd"; 
      String tk= tm.getAllToken (); 

      if (tk!=null) { 
          StringBuffer sb=new StringBuffer(tk); 
          while ((tk=tm.getAllToken ())!=null) {
              sb.append(tk); 
          }
          filename=sb.toString().trim (); 
      } 
      return new SaveCommand(filename); 
  } 

  /**
   * Asks the debuggee for its current breakpoints and monitors through a SaveCommand, then writes
   * them with the static save together with the chaining string; no display names are passed. A
   * null reply gives error 1 with an empty message, and a write failure is reported as error 18,
   * file not found.
   */
  protected DebugResponse save(DebugTM tm) { 
      Breakpoint []bps=null; 
      Watch []wts=null; 
      SaveCommand cmd = (SaveCommand) parseSave(tm);
      DebugResponse resp = processCommand(cmd);
      boolean ok;
      
      if (ok=(resp!=null)) {
    	  bps=resp.getBreakpoints();
    	  wts=resp.getMonitors();
      }
      if (ok) {
          if (!save(cmd.getFilename(),
                  bps, 
                  wts, 
                  null, 
                  getChainingString())) {
              return new DebugResponse (18,"- file '"+cmd.getFilename()+"' not found"+eol);
          } else {
              return new DebugResponse (0,"+ saved information in '"+cmd.getFilename()+"'"+eol,23);
          }
      } else {
    	  return new DebugResponse(1,"");
      }
  } 
    

  protected DebugCommand parseStepToLine (DebugTM tm) throws DebuggerException { 
    String filename; 
    String tk; 
    int lineNo = 0; 
    int fileIndex = -1;
    
    tk=tm.getToken (); 
    if (tk==null) { 
      throw new DebuggerException (StepToCommand.USAGE); 
    } 
    

    try { 
      lineNo=Integer.parseInt (tk); 
    } catch (NumberFormatException e) { 
      
    } 

    filename=currFile;
    tk=tm.getToken ();
    if (tk!=null) {
        filename=parseFilename(tk, tm); 
    }
    tk=tm.getToken ();
    if (tk!=null && tk.equalsIgnoreCase ("-fi")) {
        try {
            fileIndex=Integer.parseInt(tm.getToken ());
        } catch (Exception e) {}
    }

    return new StepToCommand(lineNo, filename, fileIndex);
  } 

  /**
   * A leading '"' starts a quoted name: tokens are joined until the closing quote or the end, and
   * the quotes are dropped. Otherwise a following ':' and the token after it are appended, so 'C',
   * ':', '\dir\f' become 'C:\dir\f'. A token after the name that is not ':' is pushed back for the
   * caller.
   */
  protected String parseFilename(String tk, DebugTM tm) {
      String file=tk; 
      
      if (file.equals ("\"")) { 
        file=""; 
        tk=tm.getAllToken ();
        while (tk!=null && !tk.equals ("\"")) {
          file+=tk; 
          tk=tm.getAllToken ();
        }
      } else { 
        tk=tm.getToken (); 
        if (tk != null) { 
          if (tk.equals (":")) { 
            file+=tk; 
            tk=tm.getToken (); 
            if (tk != null) 
              file+=tk; 
            else 
              tm.ungetToken (); 
          } else 
            tm.ungetToken (); 
        } 
      }
      return file;
  }
  private void setSelLine (int l) 
  { 
    selLine=l; 
  } 


  private DebugResponse stepToLine (DebugTM tm) throws DebuggerException { 
      DebugCommand cmd=parseStepToLine(tm);    
	  return processCommand(cmd);
  } 


  /**
   * Reads the expression after 'when'. A leading -env or -x selects an environment value or
   * hexadecimal form, and without such a flag the token is pushed back so that Expression sees it.
   * A missing expression raises the SetMonitorCommand usage error.
   */
  protected Object parseBreakpointCondition (DebugTM tm, boolean enabled) throws DebuggerException { 
	    Expression expr=null; 
	    String tk; 

	    tk=tm.getToken (); 
	    if (tk==null) {
	        throw new DebuggerException (SetMonitorCommand.USAGE);
	    }
	    
	    boolean env=tk.equalsIgnoreCase ("-env"); 
	    boolean hex=tk.equalsIgnoreCase ("-x"); 

	    
	    if (!env && !hex) 
	      tm.ungetAllToken ();
	    
			expr= new Expression(tm, true, env, hex); 
			
			return expr; 
	  } 
	  
  protected DebugCommand parseSetBreakpoint (DebugTM tm) throws DebuggerException { 
    boolean enabled; 
    int lineNo = 0; 
    String paragraph = ""; 
    String file; 
    int fileIndex = -1;
    String tk; 
    String progName = null; 
    Object cond=null; 
    
    int s = tm.countTokens();
    
    if (s < 1) {
      throw new DebuggerException(SetBreakpointCommand.USAGE);
    }

    tk = tm.getToken();
    if (tk==null) {
        throw new DebuggerException (SetBreakpointCommand.USAGE);
    }
    
    if (tk.equalsIgnoreCase ("-l")) { 
      return new SetBreakpointCommand();
    } else if (tk.equalsIgnoreCase("-d")) {
        enabled = false;
        tk = tm.getToken();
        if (tk == null) {
          throw new DebuggerException(SetBreakpointCommand.USAGE);
        }
    } else if (tk.equalsIgnoreCase("-e")) {
        enabled = true;
        tk = tm.getToken();
        if (tk == null) {
          throw new DebuggerException(SetBreakpointCommand.USAGE);
        }
    } else {
        enabled = true;
    }

    // A token that is not a number is a paragraph, and lineNo stays 0, which selects the paragraph
    // form at the end. A literal 0 therefore also takes the paragraph form, with an empty
    // paragraph name.
    try {
        lineNo = Integer.parseInt(tk);
    } catch (NumberFormatException e) {
        paragraph = tk;
    }

    /*check whether parameter is prog. name or filename */
    file=currFile;

    tk=tm.getToken ();
    if (tk!=null) {
        if (tk.equalsIgnoreCase ("when")) {
            cond=parseBreakpointCondition (tm, enabled); 
        } else {
       	
            file=parseFilename(tk,tm);

            tk=tm.getToken ();
            if (tk!=null) {
                if (tk.equalsIgnoreCase ("-fi")) {
                    try {
                        fileIndex=Integer.parseInt (tm.getToken ());
                    } catch (Exception e) {
                        throw new DebuggerException (5);
                    }
                    tk=tm.getToken ();
                    if (tk!=null) {
                        if (tk.equalsIgnoreCase ("when")) {
                            cond=parseBreakpointCondition (tm, enabled); 
                        } else {
                            progName=tk;
                        }
                    }
                } else if (tk.equalsIgnoreCase ("when")) {
                    cond=parseBreakpointCondition (tm, enabled); 
                } else {
                    progName=tk;
                }
            }
        }
    }

    // 'when' may also follow the program name, so it is looked for once more when no condition has
    // been read yet.
    if (cond==null) {
        tk=tm.getToken ();
        if (tk!=null && tk.equalsIgnoreCase ("when")) {
            cond=parseBreakpointCondition (tm, enabled); 
        }
    }
    
    String path="";
    // When checking is on, the file must resolve through the FileLoader search path, otherwise
    // error 4 names it. With checking off the path passed on stays empty.
    if (checkFileOfBreakpoints) {
        path=fileLoader.getAbsolutePath(file);
        
        if (path==null) {
            throw new DebuggerException (4, "'"+file+"'");
        }
    }
    
    if (lineNo != 0) {
      return new SetBreakpointCommand(lineNo, file, fileIndex, progName, enabled, path, (Expression)cond);
    } else {
      return new SetBreakpointCommand(paragraph, file, fileIndex, progName, enabled, path, (Expression)cond);
    }
  } 

  /**
   * A numeric first token jumps to that line in currFile, or in a given file with optional '-fi
   * N'. Otherwise '-outpar' and '-outprog' give the shared jump-out instances, and any other token
   * is a paragraph name.
   */
  protected DebugCommand parseJump (DebugTM tm) throws DebuggerException  {
	  int lineNo = 0;
      String paragraph = ""; 
      int fileIndex = -1;
      String file;
      String tk; 
      
      int s = tm.countTokens();
      
      if (s < 1) {
        throw new DebuggerException(JumpCommand.USAGE);
      }
      
      tk = tm.getToken();
      if (tk==null) {
          throw new DebuggerException (JumpCommand.USAGE);
      }
      
      try {
        lineNo = Integer.parseInt(tk);
        
        file=currFile;
        
        tk=tm.getToken ();
        if (tk!=null) {
        	file=parseFilename(tk, tm);
        	tk=tm.getToken ();
        	if (tk != null && tk.equalsIgnoreCase("-fi")) {
        		try {
        			fileIndex=Integer.parseInt (tm.getToken ());
        		} catch (Exception e) {
                    throw new DebuggerException (5);
        		}
        	}
        }
        
        return new JumpCommand(lineNo, file, fileIndex);
      } catch (NumberFormatException e) {
    	if (tk.equalsIgnoreCase("-outpar")) {
    	    return JumpCommand.getJumpOutParagraphInstance();
    	} else if (tk.equalsIgnoreCase("-outprog")) {
             return JumpCommand.getJumpOutProgramInstance();
    	} else {
    		paragraph = tk;
    		return new JumpCommand(paragraph);
    	}
      }
  }
  
  protected DebugResponse setBreakpoint (DebugTM tm) throws DebuggerException { 
      DebugCommand cmd=parseSetBreakpoint(tm);
	  return processCommand (cmd); 
  } 


  protected DebugResponse jump (DebugTM tm) throws DebuggerException { 
      DebugCommand cmd=parseJump(tm);
	  return processCommand (cmd); 
  } 


  /**
   * '-a' clears every breakpoint. Otherwise it reads a line or paragraph, an optional file
   * (default currFile), then either '-fi N' followed by an optional program name or just a program
   * name. Only the paragraph form resolves the file path, failing with error 4 when checking is
   * on; the line form passes null.
   */
  protected DebugCommand parseClearBreakpoint(DebugTM tm)  throws DebuggerException { 
    
    int lineNo = 0; 
    String paragraph = ""; 
    String progName = null; 
    String path;
    String file; 
    int fileIndex = -1;
    
    int s = tm.countTokens();
    
    if (s < 1) {
      throw new DebuggerException(ClearBreakpointCommand.USAGE);
    }
    
    String tk = tm.getToken();
    if (tk.equalsIgnoreCase ("-a")) { 
      return new ClearBreakpointCommand();
    } else {
      try {
        lineNo = Integer.parseInt(tk);
      } catch (NumberFormatException e) {
        paragraph = tk;
      }

      /*check whether parameter is prog. name or filename */
      file=currFile;
        
      tk=tm.getToken ();
      if (tk!=null) {
    	  file=parseFilename(tk, tm);
      }
      
      tk=tm.getToken ();
      if (tk!=null) {
         if (tk.equalsIgnoreCase ("-fi")) {
             try {
                 fileIndex=Integer.parseInt (tm.getToken ());
             } catch (Exception e) {}
             progName=tm.getToken ();
         } else {
             progName=tk;
         }
      }

      if (lineNo == 0) {
    	path="";
    	if (checkFileOfBreakpoints) {
    		path=fileLoader.getAbsolutePath(file);
    		if (path==null) {
    			throw new DebuggerException (4, "'"+file+"'");
    		}
    	}
        return new ClearBreakpointCommand(paragraph, file, fileIndex, progName, path);
      } else {
        return new ClearBreakpointCommand(lineNo, file, fileIndex, progName, null);
      }
    }
  } 


  protected DebugResponse clearBreakpoint (DebugTM tm) throws DebuggerException { 
      DebugCommand cmd=parseClearBreakpoint (tm);
	  return processCommand (cmd); 
  } 


  /**
   * Reads an info code and a class name from the line. A missing or non-numeric code becomes 0,
   * and a missing class leaves cls null.
   */
  private DebugResponse getInfo (DebugTM tm) { 
	  int code = 0;
	  try {
		  code = Integer.parseInt(tm.getToken()); 
	  } catch (Exception e) {
	  }
	  String cls = tm.getToken(); 
	  return processCommand(new GetInfoCommand(code, cls));
  } 
  
  /**
   * Forms accepted: '-classversion'; '-env KEY'; or a variable with optional '-tree' and then '-x'
   * before it, and optional 'prop NAME' after it. -tree is tested before -x, so '-tree -x VAR'
   * gives a hex tree. The tree form returns before 'prop' is read, and 'prop' together with -x is
   * error 5.
   */
  protected DebugCommand parseDisplay (DebugTM tm) throws DebuggerException { 
    String tk; 
    VarName varname; 
    boolean tree; 
    boolean hex; 
    String propName=null; 

    tk=tm.getToken (); 
    if (tk==null) {
        throw new DebuggerException(DisplayCommand.USAGE);
    }
    
    if (tk.equalsIgnoreCase ("-classversion")) {
    	return new DisplayCommand();
    } else if (tk.equalsIgnoreCase ("-env")) { 
      String key; 

      key=tm.getToken (); 
      if (key==null) { 
        throw new DebuggerException (DisplayCommand.USAGE); 
      } 

      tk=tm.getAllToken (); 

      while (tk!=null) { 
        key+=tk; 
        tk=tm.getAllToken (); 
      } 

      return new DisplayCommand(key); 
    } else { 
      tree=false; 
      if (tk.equalsIgnoreCase ("-tree")) { 
        tree=true; 
        tk=tm.getToken (); 
        if (tk==null) {
            throw new DebuggerException(DisplayCommand.USAGE);
        }
      } 
      hex=false; 
      if (tk.equalsIgnoreCase ("-x")) { 
        hex=true; 
        tk=tm.getToken (); 
        if (tk==null) {
            throw new DebuggerException(DisplayCommand.USAGE);
        }
      } 
      varname=null; 
      // The variable token has already been read to test for flags, so it is pushed back for
      // VarName to parse the full name.
      tm.ungetToken (); 
      varname=new VarName (tm); 
      
      if (tree) { 
        return new DisplayCommand(varname, hex, true); 
      }
      
      tk=tm.getToken (); 
      if (tk!=null && (tk.equalsIgnoreCase ("prop") || tk.equalsIgnoreCase("property"))) { 
    	    if (hex || (propName=tm.getToken ()) == null) {
    	    	throw new DebuggerException (5);
    	    }
      } 
      if (propName != null) {
          return new DisplayCommand(varname, propName);
      } else {
          return new DisplayCommand(varname, hex); 
      }
    } 
   } 

  /**
   * Takes exactly one variable name, and any token after it is error 5. parseLength keeps the same
   * rule.
   */
  protected DebugCommand parseOffset(DebugTM tm) throws DebuggerException {
	    String tk; 
	    VarName varname; 
	    
	    tk=tm.getToken (); 
	    if (tk==null) {
	        throw new DebuggerException(OffsetCommand.USAGE);
	    }
	    
	    varname=null; 
	    tm.ungetToken (); 
	    varname=new VarName (tm); 
	    tk=tm.getToken ();
	    
	    if (tk != null) {
	    	throw new DebuggerException(5);
	    }
	    return new OffsetCommand(varname);
  }

  
  protected DebugCommand parseLength(DebugTM tm) throws DebuggerException {
	    String tk; 
	    VarName varname; 
	    
	    tk=tm.getToken (); 
	    if (tk==null) {
	        throw new DebuggerException(LengthCommand.USAGE);
	    }
	    
	    varname=null; 
	    tm.ungetToken (); 
	    varname=new VarName (tm); 
	    tk=tm.getToken ();
	    
	    if (tk != null) {
	    	throw new DebuggerException(5);
	    }
	    return new LengthCommand(varname);
  }

  
  protected DebugResponse display(DebugTM tm) throws DebuggerException {
	  DebugCommand cmd=parseDisplay (tm);
	  return processCommand (cmd); 
  }

  protected DebugResponse offset(DebugTM tm) throws DebuggerException {
	  DebugCommand cmd=parseOffset(tm);
	  return processCommand (cmd); 
  }

  protected DebugResponse length(DebugTM tm) throws DebuggerException {
      DebugCommand cmd=parseLength (tm);
	  return processCommand (cmd); 
  }
  
  /**
   * Options in order: -l lists; -d or -e set the enabled state, otherwise the shared default
   * applies. Then comes either '-env KEY' or an optional '-c CLASS', optional -x, the variable,
   * optional 'prop NAME' and an optional 'when' condition. Any other token where 'when' is
   * expected is error 5.
   */
  protected DebugCommand parseSetMonitor(DebugTM tm)  throws DebuggerException { 
    String tk; 
    String cls = null; 
    boolean hex; 
    VarName varname; 
    Condition cond=null; 
    String propName = null;    
    boolean enabled;
    
    tk=tm.getToken (); 
    if (tk==null) {
        throw new DebuggerException (SetMonitorCommand.USAGE);
    }
    
    if (tk.equalsIgnoreCase ("-l")) { 
        return new SetMonitorCommand();
    } else if (tk.equalsIgnoreCase("-d")) {
        enabled = false;
        tk = tm.getToken();
        if (tk == null) {
            throw new DebuggerException (SetMonitorCommand.USAGE);
        }
    } else if (tk.equalsIgnoreCase("-e")) {
        enabled = true;
        tk = tm.getToken();
        if (tk == null) {
            throw new DebuggerException (SetMonitorCommand.USAGE);
        }
    } else {
        enabled = isDefaultMonitorEnabledState();
    }

	if (tk.equalsIgnoreCase ("-env")) { 
	      String key; 
	      String tk2; 
	 
	      key=tm.getToken (); 
	      if (key==null) { 
            throw new DebuggerException (5); 
	      } 
	      tk2=tm.getAllToken (); 
    
	      // Wildcard pieces are rejoined: for 'A*B' the key grows from 'A' to 'A*' to 'A*B'. The
	      // first token after the key that is not '*' is consumed, and the condition is read from
	      // the token after it.
	      while (tk2!=null && tk2.equals ("*")) { 
	        key+=tk2; 
	        tk2=tm.getAllToken (); 
	            if (tk2!=null) 
	              key+=tk2; 
	        tk2=tm.getAllToken (); 
	      } 

	      cond=getCondition(tm.getToken(), tm, false);
      
	      return new SetMonitorCommand(key, cond, enabled); 
    } else if (tk.equalsIgnoreCase ("-c")) { 
      cls=tm.getToken (); 
      if (cls==null) {
          throw new DebuggerException (5); 
      }
      tk=tm.getToken (); 
      if (tk==null) {
          throw new DebuggerException (5); 
      }
    } 

	hex=false; 
	if (tk.equalsIgnoreCase ("-x")) { 
	    tk=tm.getToken (); 
	    if (tk==null) {
	        throw new DebuggerException (5); 
	    }
	    hex=true; 
	} 

    varname=null; 
    tm.ungetToken (); 
    varname=new VarName (tm);
    tk=tm.getToken (); 
    if (tk!=null && (tk.equalsIgnoreCase ("prop") || tk.equalsIgnoreCase("property"))) {
        if (hex) {
        	throw new DebuggerException (5); 
        }
        propName=tm.getToken ();
        if (propName==null) {
        	throw new DebuggerException (5); 
        }
        tk=tm.getToken ();
    }

    cond=getCondition(tk, tm, hex);

    if (propName!=null) { 
      return new SetMonitorCommand(varname, cls, propName, cond, enabled); 
    } else { 
      return new SetMonitorCommand(varname, cls, hex, cond, enabled); 
    } 
  } 

  protected DebugResponse setMonitor (DebugTM tm) throws DebuggerException { 
	  DebugCommand cmd=parseSetMonitor(tm);
	  return processCommand (cmd); 
  } 

 /**
  * A null token means no condition. Otherwise it must be 'when', in any case, or error 5 is
  * raised, and Condition parses the rest of the line.
  */
 private Condition getCondition(String tk, DebugTM tm, boolean hex) throws DebuggerException {
     Condition cond = null;
     
     if (tk!=null) {
     	if (!tk.equalsIgnoreCase ("when")) {
     		throw new DebuggerException (5);
     	}
		cond=new Condition (tm, hex);
     }
     return cond;
 }
 
  /**
   * Forms: '-a' for all monitors, '-env KEY' with the rest of the line joined into the key, or an
   * optional '-c CLASS', the variable and an optional 'prop NAME'. A -x flag is not read here, so
   * the key matches on name, class and property only.
   */
  protected DebugCommand parseClearMonitor(DebugTM tm) throws DebuggerException {
    String tk; 
    String cls=null; 
    VarName varname; 
    String propName = null;    
    
    tk=tm.getToken (); 
    if (tk==null) {
        throw new DebuggerException (ClearMonitorCommand.USAGE);
    }
    
    if (tk.equalsIgnoreCase ("-a")) { 
      return new ClearMonitorCommand();
    } else if (tk.equalsIgnoreCase ("-env")) { 
      String key; 

      key=tm.getToken (); 
      if (key==null) { 
        throw new DebuggerException (5);
      } 

      tk=tm.getAllToken (); 

      while (tk!=null) { 
        key+=tk; 
        tk=tm.getAllToken (); 
      } 

      return new ClearMonitorCommand(key); 
    } else if (tk.equalsIgnoreCase ("-c")) { 
      cls=tm.getToken (); 
      if (cls==null) {
          throw new DebuggerException (5); 
      }
      tk=tm.getToken (); 
      if (tk==null) {
          throw new DebuggerException (5); 
      }
    } 

    varname=null; 
    
    tm.ungetToken (); 
    varname=new VarName (tm);

    tk = tm.getToken();
    if (tk != null && (tk.equalsIgnoreCase ("prop") || tk.equalsIgnoreCase("property"))) {
        propName = tm.getToken();
        if (propName == null) {
        	throw new DebuggerException (5);
        }
    }

    return new ClearMonitorCommand(varname, cls, propName); 
  } 


  protected DebugResponse clearMonitor (DebugTM tm) throws DebuggerException { 
	  DebugCommand cmd=parseClearMonitor(tm);
	  return processCommand (cmd); 
  } 


    /**
     * The tokens before '=' form the key and everything after it forms the value: 'PATH=/a:/b'
     * gives key PATH and value '/a:/b'. An '=' with nothing after it gives a single space. Without
     * '=', allowNoValue returns a command with a null value, and otherwise the usage error is
     * raised.
     */
    private DebugCommand parseLetEnv (DebugTM tm, boolean allowNoValue) 
    throws DebuggerException { 
      String key; 
      String tk; 
      String value;

      tk=tm.getToken (); 
      if (tk==null) {
          throw new DebuggerException (LetCommand.USAGE);      
      }
      
      key=tk; 

      tk=tm.getAllToken (); 

      while (tk!=null && !tk.equals ("=")) { 
        key+=tk; 
        tk=tm.getAllToken (); 
      } 

      if (tk==null) {
    	  if (allowNoValue) {
    		  return new LetCommand(key, null);
    	  }
    	  throw new DebuggerException (LetCommand.USAGE);
      }

      tk=tm.getAllToken (); 
      
      if (tk==null) { 
        value=" "; 
      } else { 
    
        StringBuffer sb=new StringBuffer(tk); 
        
        while ((tk=tm.getAllToken ())!=null) {
            sb.append(tk); 
        }
        value=sb.toString();
      } 
      
      return new LetCommand(key, value);
    }
  
    /**
     * Strict form used by the let command: an '=' and a value are required.
     */
    protected DebugCommand parseLet (DebugTM tm) throws DebuggerException {
    	return parseLet(tm, false);
    }
    
  /**
   * allowNoValue lets callers parse a bare variable, with optional -x or 'prop NAME', and get a
   * null value instead of a usage error. 'prop' combined with -x is error 5 in both modes.
   */
  protected DebugCommand parseLet (DebugTM tm, boolean allowNoValue) 
    throws DebuggerException { 
    String tk; 
    VarName varname; 
    boolean hex; 
    String value = null; 
    String propName=null; 

    hex=false; 
    tk=tm.getToken (); 
    if (tk==null) {
        throw new DebuggerException (LetCommand.USAGE);
    }
    
    if (tk.equalsIgnoreCase ("-env")) { 
        return parseLetEnv(tm, allowNoValue);
    } else if (tk.equalsIgnoreCase ("-x")) { 
      hex=true; 
      tk=tm.getToken (); 
      if (tk==null) {
          throw new DebuggerException (LetCommand.USAGE);
      }
    } 
    
    varname=null; 
    
    tm.ungetToken (); 
    varname=new VarName (tm);
    tk=tm.getToken (); 
    
    if (tk!=null && (tk.equalsIgnoreCase ("prop") || tk.equalsIgnoreCase("property"))) {
        if (hex) {
        	throw new DebuggerException (5);
        }
        propName=tm.getToken ();
        if (propName==null) {
        	throw new DebuggerException (5);
        }
        tk=tm.getToken ();
    }
    
    // Every token after '=' is joined unchanged into the value, and an '=' at the end gives a
    // single space.
    if (tk != null && tk.equals("=")) {
        tk = tm.getAllToken();
        if (tk == null) {
          value = " ";
        } else {
    
          StringBuffer sb = new StringBuffer(tk);
    
          while ((tk = tm.getAllToken()) != null) {
            sb.append(tk);
          }
          value = sb.toString();
        }
    } else {
    	if (!allowNoValue) {
    		throw new DebuggerException (LetCommand.USAGE);
    	}
    }
    if (propName != null) {
      return new LetCommand(varname, propName, value);
    } else {
      return new LetCommand(varname, hex, value); 
    }
  } 


  protected DebugResponse let (DebugTM tm) throws DebuggerException { 
	  DebugCommand command=parseLet (tm); 
	  return processCommand (command); 
  } 


  /**
   * With an argument, looks through standardCommands and then graphCommands for a string id equal
   * to it ignoring case, and returns the description and, if present, the usage; an unknown name
   * is error 1. Without one, a copy of all commands is sorted by string id with case-sensitive
   * compareTo and listed one per line, so the static arrays keep their order.
   */
  protected DebugResponse help (DebugTM tm) { 
    HelpCommand cmd=parseHelp(tm); 
    
    StringBuffer ret=new StringBuffer(); 
    DebugCommand []commands=new DebugCommand[standardCommands.length+graphCommands.length];
    int i;
    
    System.arraycopy(standardCommands,0,commands,0,standardCommands.length); 
    System.arraycopy(graphCommands,0,commands,standardCommands.length,graphCommands.length); 
    
    if (cmd.getCommand()!=null) { 
      for (i=0; i<commands.length; i++) { 
	if (commands[i].getStringId().equalsIgnoreCase(cmd.getCommand())) { 
	  ret.append(commands[i].getStringId()); 
	  ret.append(commands[i].getShortDescription());
	  ret.append (eol);
	  ret.append (eol); 
	  if (commands[i].getUsage()!=null && 
	      commands[i].getUsage().length()>0) { 
	    ret.append(commands[i].getUsage()); 
	    ret.append (eol); 
	  } 
	  return new DebugResponse (0,ret.toString());
	} 
      }
      return new DebugResponse (1,"Command '"+cmd.getCommand()+"' does not exist"+eol);        
    } else { 
        Arrays.sort(commands, new Comparator() {

			public int compare(Object o1, Object o2) {
				return ((DebugCommand)o1).getStringId().compareTo(((DebugCommand)o2).getStringId());
			}
        	
        });
    	for (i=0; i<commands.length; i++) { 
	  ret.append(commands[i].getStringId()); 
	  ret.append(commands[i].getShortDescription()); 
	  ret.append (eol); 
      }
      return new DebugResponse (0,ret.toString());        
    } 
  } 


  /**
   * The command name is the next token, or null when the user typed only 'help'.
   */
  protected HelpCommand parseHelp(DebugTM tm)  { 
	  return new HelpCommand(tm.getToken());
  } 

  /**
   * Arguments are joined and split again on spaces, with double quotes grouping words and then
   * dropped: 'a "b c" d' gives [a, b c, d]. Consecutive spaces outside quotes give empty
   * arguments. The list is kept in programArgs, so a later run without arguments reuses it.
   */
  protected DebugCommand parseRun(DebugTM tm) { 
	    if (tm.countAllTokens()>0) {
	    	String tk; 
	    	
	    	StringBuffer buf= new StringBuffer(); 
	    	tk=tm.getAllToken (); 

	    	while (tk!=null) { 
	    		buf.append(tk);
	    		tk=tm.getAllToken (); 
	    	} 
	    
	    	StringTokenizer stn=new StringTokenizer(buf.toString().trim()," \"",true); 

	    	List args=new ArrayList (); 
	    	buf= new StringBuffer(); 
	    	boolean openQuote=false; 
	    	while (stn.hasMoreTokens()) { 
	    		tk=stn.nextToken (); 
	    		if (tk.equals (" ")) {
		  if (openQuote) {
		    buf.append(tk); 
		  } else{ 
		    args.add(buf.toString()); 
		    buf= new StringBuffer(); 
		  }	    			
	    		} else if (tk.equals ("\"")) { 
		  openQuote=!openQuote; 
	    		} else { 
		  buf.append(tk); 
	    		} 
	    	} 
	    	args.add(buf.toString()); 
	    	programArgs=new String [args.size()]; 
	    	args.toArray(programArgs); 
	    } 
	    return new RunCommand(programArgs);
	  } 


  protected DebugResponse run (DebugTM tm) { 
      return processCommand(parseRun(tm)); 
  } 

  /**
   * An optional '-d' creates the breakpoint disabled, and the next token is the program name.
   */
  protected DebugCommand parseSetProgramBreakpoint (DebugTM tm) throws DebuggerException{ 
    String prog; 
    String tk; 
    boolean enabled = true;
    
    tk=tm.getToken (); 
    if (tk==null) {
        throw new DebuggerException (ProgramBreakpointCommand.USAGE);
    }
    
    if (tk.equalsIgnoreCase("-d")) {
        enabled =  false;
        tk = tm.getToken();
        if (tk == null) {
            throw new DebuggerException (ProgramBreakpointCommand.USAGE);
        }
    }
    
    prog=tk;
    return new ProgramBreakpointCommand(prog, enabled);
  } 


  /**
   * An optional '-d' comes first. The method name is the next token plus all remaining tokens, so
   * a signature such as 'a.b(int)', split at the parentheses, is joined back.
   */
  protected DebugCommand parseSetMethodBreakpoint(DebugTM tm) throws DebuggerException{ 
    String methodName; 
    String tk; 
    boolean enabled = true;

    tk=tm.getToken (); 
    if (tk==null) {
        throw new DebuggerException (MethodBreakpointCommand.USAGE);
    }
    
    if (tk.equalsIgnoreCase("-d")) {
        enabled = false;
        tk = tm.getToken();
        if (tk == null) {
            throw new DebuggerException(MethodBreakpointCommand.USAGE);
        }
    } 
    methodName=tk; 
    
    tk=tm.getAllToken(); 
    
    while (tk!=null) { 
        methodName+=tk; 
        tk=tm.getAllToken (); 
    } 
    
    return new MethodBreakpointCommand(methodName, enabled);
  } 
 

  /**
   * The step count defaults to 1, and a token that is not a number is ignored rather than
   * rejected.
   */
  protected DebugCommand parseStepInto (DebugTM tm)  { 
    String tk; 
    int stepNumber=1; 

    tk=tm.getToken (); 
    if (tk!=null) { 
      try { 
        stepNumber=Integer.parseInt (tk); 
      } catch (NumberFormatException e) { 
      } 
    } 

    return new StepIntoCommand(stepNumber);
  } 

  protected DebugResponse setProgramBreakpoint (DebugTM tm) throws DebuggerException{ 
	  DebugCommand cmd=parseSetProgramBreakpoint(tm);
	  return processCommand (cmd); 
  } 


  protected DebugResponse setMethodBreakpoint (DebugTM tm) throws DebuggerException{ 
	  DebugCommand cmd=parseSetMethodBreakpoint(tm);
	  return processCommand (cmd); 
  } 


  protected DebugResponse continue0 () { 
    return processCommand(new ContinueCommand()); 
  } 

  protected DebugResponse stepToNextProgram() {
	  return processCommand (new StepToNextProgramCommand()); 
  }
  
  protected DebugResponse stepInto (DebugTM tm)  { 
    DebugCommand cmd=parseStepInto (tm);
	  return processCommand (cmd); 
  } 


  protected DebugResponse stepOver ()  { 
	  return processCommand (new StepOverCommand()); 
  } 

  /**
   * Renders parStack as one line per frame, '+ name [program]', indenting each frame two spaces
   * more than the one before, starting from the first element. A null or empty stack gives null,
   * which getStackInfo reports as unavailable.
   */
  private String getStackInfo0()  { 
    String indent=""; 
    StringBuffer ret; 
    int i; 

    if (parStack!=null && parStack.length>0) { 
      ret=new StringBuffer (); 
      
      for (i=0; i<parStack.length; i++) { 
	ret.append(indent); 
	ret.append("+"); 
	ret.append(" "); 
	ret.append(parStack[i].getName());
	ret.append(" [");
	ret.append(parStack[i].getProgName());
	ret.append("]");
	ret.append (eol); 
	indent=indent+"  "; 
      } 
      return ret.toString();
    } 
    return null;
  } 



  public String showLine(int lineNo, String filename) {
	  return showLine(lineNo, filename, -1);
  }
  
  /* uses the line loader helper first, if one is set */ 
  public String showLine(int lineNo, String filename, int fileIndex) {
    // The output is a header ' line=N file=F' followed by the source line indented three spaces.
    // The FileLoaderHelper is tried first; when it is unset or returns null, the FileLoader reads
    // the line, and a missing file gives an empty line instead of an error.
    StringBuffer ret=new StringBuffer (); 
    String line=null;
    
    ret.append(" line=");
    ret.append(lineNo);
    ret.append(" file=");
    ret.append(filename);
    ret.append (eol);
    
    if (fileLoaderHelper!=null) {
        line=fileLoaderHelper.getLine(lineNo, filename, fileIndex);
    }
    
    if (line==null) {
        try {
        	line=fileLoader.getLine(lineNo, filename, false);
        } catch (java.io.FileNotFoundException ex) {
            line="";
        }
    }
    
    ret.append("   ");
    ret.append(line);
    ret.append (eol);
    return ret.toString();
  }

  /**
   * Shows the line where execution stopped and leaves the selection unchanged.
   */
  protected DebugResponse getLine () { 
    return new DebugResponse (0, "+ "+showLine(currLine, currFile,currFileIndex), 
	     7); 
  } 

  /**
   * Turns list arguments into a line range using the selection and listSize. No argument continues
   * after the last listed line, and '-get', '-set N' and '-f' query or change listSize or list the
   * file names. ',N' gives 1..N, '+[N]' and '-[N]' page, 'L' centres on L, 'L,M' is a range, 'L,'
   * runs to the end of the file, 'L,+N' and 'L,-N' are relative, and a paragraph starts at its
   * first line.
   */
  protected DebugCommand parseList(DebugTM tm)  throws DebuggerException{ 
    String tk; 
    int startLine; 
    int endLine; 
    String fileName = null; 

    
    tk=tm.getTokenAndComma (); 

    if (tk == null) { 
      return new ListCommand(selLine+1, selLine+listSize);
    } else if (tk.equalsIgnoreCase ("-get")) { 
      return ListCommand.Get();
    } else if (tk.equalsIgnoreCase ("-set")) { 
      tk=tm.getToken (); 
      try { 
        return ListCommand.Set(Integer.parseInt (tk));
      } catch (NumberFormatException e) { 
          throw new DebuggerException (5); 
      } 
    } else if (tk.equalsIgnoreCase ("-f")) { 
      return ListCommand.FileList();
    } 

    if (tk.equals (",")) { 
      LineSpec ls2=new LineSpec (tm); 
      if (ls2.lineNumber<=0 || ls2.up || ls2.down) {
          throw new DebuggerException (5); 
      }

      startLine=1;
      endLine=ls2.lineNumber; 
      
      return new ListCommand(startLine, endLine, fileName);
    } 
    // The token was read only to test for options and ','; it is pushed back for LineSpec.
    tm.ungetToken (); 
    LineSpec ls1=new LineSpec (tm); 

    if (ls1.up) { 
      // With startSelLine 30 and listSize 5, '-' lists 25 to 29 and '-8' lists 22 to 29, ending
      // just above the last listing.
      if (ls1.lineNumber==0) 
        startLine=startSelLine-listSize;
      else 
        startLine=startSelLine-ls1.lineNumber; 
      endLine=startSelLine-1; 
      return new ListCommand(startLine, endLine, fileName);
    } 

    if (ls1.down) { 
      if (ls1.lineNumber==0) 
        endLine=selLine+listSize;
      else 
        endLine=selLine+ls1.lineNumber; 
      startLine=selLine+1; 
      
      return new ListCommand(startLine, endLine, fileName);
    } 
    
    if (ls1.lineNumber>0) { 
      fileName=ls1.fileName; 
      tk=tm.getTokenAndComma (); 
      if (tk != null && tk.equals (",")) { 
	startLine=ls1.lineNumber; 
	LineSpec ls2=new LineSpec (tm); 

	// '50,-3' lists 47 to 49 and '50,+3' lists 51 to 53. A bare '-' or '+' after the comma uses
	// listSize instead.
	if (ls2.up) { 
	  if (ls2.lineNumber==0) 
	    startLine=ls1.lineNumber-listSize; 
	  else 
	    startLine=ls1.lineNumber-ls2.lineNumber; 
	  endLine=ls1.lineNumber-1; 

	  return new ListCommand(startLine, endLine, fileName);
	} 

	 if (ls2.down) { 
	   startLine=ls1.lineNumber+1; 
	   if (ls2.lineNumber==0) 
	     endLine=ls1.lineNumber+listSize;
	   else 
	     endLine=ls1.lineNumber+ls2.lineNumber; 

	   return new ListCommand(startLine, endLine, fileName);
	} 
          
	 // 'L,' with nothing after it lists to the last line of the named file, or of selFile when
	 // none was named. A missing file counts 0 lines.
	 if (ls2.isNull) {
	     endLine=getLineCount(fileName!=null?fileName:selFile, false);
	         return new ListCommand(startLine, endLine, fileName);
	 }
            
	endLine=ls2.lineNumber; 
	return new ListCommand(startLine, endLine, fileName);
      } else { 
	// With listSize 5, 'list 50' gives 50 - round(2.5) + 1 = 48 to 50 + 2 = 52, five lines around
	// 50. list() moves the range to stay inside the file.
	startLine=ls1.lineNumber-Math.round (listSize/2.0f)+1; 
	endLine=ls1.lineNumber+(listSize/2); 

	return new ListCommand(startLine, endLine, fileName);
      } 
    } else { 
      /* ls1.parname [,(lines)] */ 
      fileName=ls1.fileName; 
      if (ls1.parName == null) {
          startLine=ls1.lineNumber-Math.round (listSize/2.0f)+1; 
          endLine=ls1.lineNumber+(listSize/2); 
      } else { 
	 if (info == null) {
	     throw new DebuggerException ("Paragraph '"+ls1.parName+"' not found");
	 }
	 // Takes the first paragraph in metadata order whose name matches, ignoring case, in the named
	 // file, or in any file when no file was named. Its line becomes the start and its file's
	 // original name the list file. Without a ',N' end the range is start to start+listSize.
	 String[] filenames = info.getFilenames();
         DebugParagraph[] dps=info.getParagraphs();

	 boolean ok=false;
	 Filename fn=(fileName!=null) ? new Filename(fileName) : null;
	 Filename fn2;
	 startLine = 0;
	 for (int i=0; i < dps.length && !ok; i++) {
	     fn2 = new Filename(filenames[dps[i].getFileIndex()]);
	     
	     if (dps[i].getParagraphName().equalsIgnoreCase(ls1.parName) && (fileName == null || fn2.equals(fn))) {
	    	 startLine = dps[i].getLineNumber();
	         fileName = fn2.getOrigName();
	         ok = true;
	     }
	 }
	 if (!ok) {
	     throw new DebuggerException ("Paragraph '"+ls1.parName+"' not found");
	 }
	
 	    tk = tm.getTokenAndComma();
 	    if (tk != null && tk.equals(",")) {
                LineSpec ls2=new LineSpec (tm); 
                if (!(ls2.lineNumber > 0 && !ls2.up && !ls2.down)) {
                    throw new DebuggerException (5); 
                }

                endLine=ls2.lineNumber; 
 	    } else {
 	    	endLine = startLine + listSize;
 	    }
      } 
    } 
    return new ListCommand(startLine, endLine, fileName);
  } 


  protected DebugResponse list(DebugTM tm)  throws DebuggerException{ 
	  ListCommand lc=(ListCommand)parseList(tm); 
	  return list(lc, currLine, currFile);
  }
  
  /**
   * The listSize query, the listSize setting and the file list are answered before any file is
   * read. For a range, a missing file name means selFile. The '<' marker goes on currLine only
   * when the listed file equals currFile as a Filename, and the range is shifted rather than cut
   * to stay inside the file.
   */
  protected DebugResponse list(ListCommand lc, int currLine, String currFile) throws DebuggerException {
      if (lc.isGet()) { 
	  return new DebugResponse (0,"ListSize: "+listSize+eol);
	} 

	if (lc.isSet()) { 
	    listSize=lc.getListSize();
	  return new DebugResponse (0, "ListSize: "+listSize+eol);
	} 

	if (lc.isFileList()) {
		if (info != null) {
			String[] filenames=info.getFilenames();
			StringBuffer msg=new StringBuffer();
			if (filenames.length>0) {
				msg.append(filenames[0]);
				for (int i=1; i<filenames.length; i++) {
					msg.append(eol).append(filenames[i]);
				}
			}
			msg.append(eol);
			return new DebugResponse(0,msg.toString());
		} else {
    		return new DebugResponse(1,"File List unavailable"+eol);
		}    	
	} 
    
      String fileName = lc.getFileName();
      if (fileName == null) fileName=selFile;
          
	     int[] beginIdx = new int[1];
	     String[] listLines = new String[0];
	     
	     int lineCount;
	     
	     int currLineNumber = -1;
	     int fromLine = lc.getFromLine();
	     int toLine = lc.getToLine();
		 
	     if (new Filename(fileName).equals(new Filename(currFile)))
	         currLineNumber = currLine;
	     
	     try {
		     lineCount=fileLoader.getLineCount(fileName, false);
	    	 
		     // For a 100-line file, 97..103 becomes 94..100 and -2..2 becomes 1..5. A range longer
		     // than the file is then cut to 1..lineCount by the two checks below.
		     int diff = 1 - fromLine;
		     if (diff > 0) {
		    	 fromLine = 1;
		    	 toLine += diff;
		     } else if ((diff = toLine - lineCount) > 0) {
		    	 toLine = lineCount;
		    	 fromLine -= diff;
		     }

		     if (toLine > lineCount) toLine = lineCount;
		     if (fromLine < 1) fromLine = 1;
			 
		     listLines=fileLoader.list(fileName, fromLine, toLine, beginIdx, false);
		     
		     // A successful listing moves the selection to the listed range and file, so the next
		     // bare list or page continues from there. A missing file leaves the selection as it
		     // was and lists the directories to check.
		     startSelLine = fromLine;
		     selLine=toLine;
		     selFile=fileName;
	     } catch (java.io.FileNotFoundException ex) {
	    	 StringBuffer err=new StringBuffer();
	    	 err.append("File '").append(fileName).append("' not found").append(eol);
	    	 err.append("Make sure the directory containing this file is listed in CLASSPATH or in ");
	    	 err.append("veltera.debug.code_prefix").append(eol);
	    	 return new DebugResponse(1,err.toString());
	     }
          
    	 return new DebugResponse(0, formatLines(listLines,fromLine,currLineNumber,selFile),ListCommand.ID);
  } 


  /**
   * Searches ignore case and treat '_' and '-' alike: text and lines are upper-cased and '_'
   * becomes '-', so 'ws_total' matches 'WS-TOTAL'.
   */
  private static String normalizeString(String str) {      
      return str.replace('_','-').toUpperCase();
  } 


  private String getLine (int lineNumber, String fileName, boolean reload) throws java.io.FileNotFoundException {
      return fileLoader.getLine(lineNumber, fileName, reload);
  }
  
  /**
   * A missing file counts as 0 lines instead of raising, so callers just find no lines to scan.
   */
  private int getLineCount(String fileName, boolean reload) {
      try {
    	  return fileLoader.getLineCount(fileName, false);
      } catch (java.io.FileNotFoundException e) {
    	  return 0;
      }
  }
  
  /**
   * With a directory, it is put first in the .debug.code_prefix setting, joined to any old value
   * by the platform path separator. The FileLoader is then rebuilt so the new prefix takes effect.
   * Without one, the command only reports the current value, which may be null.
   */
  protected DebugResponse directory (DirectoryCommand cmd) {
      String dirname = cmd.getDirectory();
      String codePrefix=Config.getProperty (".debug.code_prefix", null);

      if (dirname!=null) {
          if (codePrefix!=null) {
              Config.setProperty(".debug.code_prefix", codePrefix=dirname+File.pathSeparator+codePrefix);
          } else {
              codePrefix=dirname;
              Config.setProperty(".debug.code_prefix", dirname);
          }
          fileLoader = new FileLoader(this);
      }
      return new DebugResponse (0, "debug.code_prefix = "+codePrefix+eol); 
  
  }

  /**
   * Returns the line of the next match of lastFind in selFile, starting at selLine and column
   * selPos and wrapping around the file, or -1 when there is none. A hit moves selLine and sets
   * selPos just after the match, so a repeated search continues past it.
   */
  private int find (boolean back, boolean top) throws java.io.FileNotFoundException {
    int rc; 
    int i; 
    int lineIndex; 
    int position; 
    String text=normalizeString (lastFind); 
    String s; 
    int len=text.length ();

   
    lineIndex=selLine; 
    position=selPos; 

    if (top) { 
      lineIndex=1; 
      position=0; 
    } 

    // On the current line only the text left of selPos is searched, and a match ending exactly at
    // selPos, the previous hit, is skipped by searching again before it. After a hit at column 8
    // for a 4-letter text, selPos is 12 and the search looks in columns 0 to 7.
    if (back) { 
      s=getLine (lineIndex, selFile, false);
      
      if (position<s.length ()) 
        s=s.substring (0,position); 
      s=normalizeString (s); 
      rc=s.lastIndexOf (text); 
      if (rc>=0 && rc+text.length ()==s.length ()) { 
        s=s.substring (0,s.length ()-text.length ()); 
        rc=s.lastIndexOf (text); 
      } 
      if (rc>=0) { 
        selPos=rc+len; 
        setSelLine (lineIndex); 

        return selLine; 
      } 
      // Then earlier lines are searched upward, and finally the search wraps from the last line
      // down to the starting line, which is searched again in full.
      for (i=lineIndex-1; i>0; i--) { 
        s=getLine (i, selFile, false); 
        s=normalizeString (s); 
        rc=s.lastIndexOf (text); 
        if (rc>=0) { 
          setSelLine (i);
	   selPos=rc+len; 
          return selLine; 
        }
      }

      int numLines=getLineCount(selFile, false);
      position=0;
      
      for (i=numLines; i>=lineIndex; i--) { 
        s=getLine (i, selFile, false); 
        s=normalizeString (s); 
        rc=s.lastIndexOf (text); 
        if (rc>=0) { 
          setSelLine (i); 
	   selPos=rc+len; 
          return selLine; 
        }
      }
      return (-1); 
    } else { 
      s = getLine (lineIndex, selFile, false); 
      s=normalizeString (s); 
      rc = s.indexOf (text, position); 
      if (rc >= 0) { 
        setSelLine (lineIndex); 
	selPos = rc + len; 
        return selLine; 
      }

      int numLines=getLineCount(selFile, false);
      for (i = lineIndex + 1; i <= numLines; i++) { 
        s = getLine (i, selFile, false); 
        s = normalizeString (s); 
        if ((rc = s.indexOf (text)) >= 0) { 
          setSelLine (i); 
          selPos = rc + len; 
          return selLine; 
        }
      }

      position = 0; 
      for (i = 1; i <= lineIndex; i++) { 
    	  s = getLine (i, selFile, false); 
        s = normalizeString (s); 
        if ((rc = s.indexOf (text)) >= 0) { 
          setSelLine (i); 
          selPos = rc + len; 
          return selLine; 
        }
      } return (-1); 
    } 
  } 


  /**
   * Accepts no argument, a number parsed as a double, '-get', or '-set N'. A bad number is error
   * 5.
   */
  protected DebugCommand parseAutoOn(DebugTM tm) throws DebuggerException { 
    String tk; 

    tk=tm.getToken (); 
    
    if (tk==null) {
    	return new AutoOnCommand();
    } else if (tk.equalsIgnoreCase ("-get")) { 
      return AutoOnCommand.Get(); 
    } else if (tk.equalsIgnoreCase ("-set")) { 
      tk=tm.getToken (); 
      try { 
        return AutoOnCommand.Set(Double.parseDouble (tk));
      } catch (NumberFormatException e) { 
          throw new DebuggerException (5);
      } 
    } else {
        try {
            return new AutoOnCommand(Double.parseDouble (tk));
        } catch (NumberFormatException e) { 
            throw new DebuggerException (5);
        } 
    }
  } 


  /**
   * The first token returned by getAllToken is dropped and the rest are joined. A blank result
   * only asks for the current setting, and a name that is not an existing directory is error 1.
   */
  protected DirectoryCommand parseDirectory (DebugTM tm) throws DebuggerException { 
    String dirname=""; 
    String tk; 
    java.io.File f; 

    tk=tm.getAllToken (); 
    tk=tm.getAllToken (); 
    
    while (tk!=null) { 
    		dirname+=tk; 
    		tk=tm.getAllToken (); 
    } 
    
    if (dirname.trim ().length ()==0) {
        return new DirectoryCommand();
    }
    
    f=new java.io.File (dirname);
    if (!f.exists () || !f.isDirectory ()) {
        throw new DebuggerException (1,": invalid directory name");        
    }
    
    return new DirectoryCommand(dirname);
  } 


  /**
   * The first token from getAllToken is dropped and the rest are joined unchanged, so the search
   * text keeps any inner delimiters.
   */
  protected String parseFind(DebugTM tm) { 
    String text=""; 
    String tk; 

    tk=tm.getAllToken (); 

    tk=tm.getAllToken ();
 
    while (tk!=null) { 
    		text+=tk; 
    		tk=tm.getAllToken (); 
    }
    
    return text; 
  } 

  protected DebugResponse find(DebugTM tm, boolean back, boolean top, int cmdId) {
    lastFind=parseFind(tm); 
    return find(back, top, cmdId);
  } 

  protected DebugResponse find (boolean back, boolean top, int cmdId) { 
	if (lastFind!=null && lastFind.length() > 0) {
    try { 
      int idx = find(back, top); 
      if (idx > 0) { 
        int pad; 
        int startPos;
        pad=Integer.toString (idx).length (); 
        StringBuffer line=new StringBuffer (formatLine(getLine (idx, selFile, false), idx, false, selFile)); 

        if (selFile!=null) 
          pad+=selFile.length (); 
        startPos=selPos-lastFind.length ()+pad+3;
        for (int i=0; i<startPos; i++) { 
          line.append(' ');
        } 
        for (int i=startPos; i<startPos+lastFind.length (); i++) { 
          line.append('^');
        } 
        // An empty or never-set search text gives error 1 with an empty message, and a missing
        // file is reported as not found.
        return new DebugResponse(0,line.toString()+eol,cmdId);
      } 
    } catch (java.io.FileNotFoundException e) { 
    } 
    return new DebugResponse(1,"'"+lastFind+"' not found"+eol); 
	} else {
        return new DebugResponse(1, "");
	}
  } 


  protected DebugResponse firstLine () { 
    int lineNumber = 1; 
    String line; 
    String fileName = selFile; 
    
    if (info!=null && info.getFilenames()!=null && info.getFilenames().length>0)
        fileName=(info.getFilenames())[0];
    
    try { 
      line = getLine(lineNumber, fileName,false); 
      setSelLine(lineNumber); 
      selFile = fileName; 
      selPos = 0; 
      return new DebugResponse(0,formatLine(line, 1, false, selFile));
    } catch (FileNotFoundException e) {
      return new DebugResponse(1,"");
    } 
  } 


  /**
   * Moves the selection to the line of the first paragraph in the metadata. With no metadata, no
   * paragraphs or an unreadable file, it gives error 1 with an empty message.
   */
  protected DebugResponse firstExecLine () { 
    String line; 
     
    if (info!=null && info.getParagraphs()!=null && info.getParagraphs().length>0) {
        DebugParagraph dp=(info.getParagraphs())[0];
        try { 
            int lineNumber = dp.getLineNumber(); 
            String fileName=info.getFilenames()[dp.getFileIndex()];
            line = getLine(lineNumber, fileName, false); 
            setSelLine(lineNumber); 
            selFile=fileName;
            selPos = 0; 
        
            return new DebugResponse(0,formatLine(line, dp.getLineNumber(), false, selFile));
        } catch (FileNotFoundException e) { 
        } 
    } 
    return new DebugResponse(1,""); 
  } 



  /**
   * Moves the frame choice toward index 0 of parStack, and the first up or down after a stop picks
   * the last entry. At index 0 the frame stays selected and is listed again. The listing starts at
   * the frame's line and marks it, because that line and file are passed as the current position.
   */
  protected DebugResponse down () throws DebuggerException { 
    ParagraphObject po=null; 
    
    if (parStack!=null && parStack.length>0) {
    	
    	if (selStackFrameIndex==-1) {
    		po=parStack[parStack.length-1];
    		selStackFrameIndex=parStack.length-1;
    	} else if (selStackFrameIndex>0) {
    		po=parStack[selStackFrameIndex-1];
            selStackFrameIndex--;
    	} else {
    		po=parStack[selStackFrameIndex];
    	}
    }
    
    if (po!=null) {
        ListCommand lc=new ListCommand(po.getLine(), po.getLine()+listSize, po.getFile());
        return list (lc, po.getLine(), po.getFile()); 
    } else { 
      return new DebugResponse (1,"lower stack frame unavailable"+eol); 
    } 
  } 


  /**
   * Moves the frame choice toward the last entry of parStack, and the first move after a stop
   * picks the last entry. At the last entry it stays there and lists it again, from the frame's
   * line and with it marked.
   */
  protected DebugResponse up () throws DebuggerException { 
    ParagraphObject po=null; 
    
    if (parStack!=null && parStack.length>0) {
    	
    	if (selStackFrameIndex==-1) {
    		po=parStack[parStack.length-1];
    		selStackFrameIndex=parStack.length-1;
    	} else if (selStackFrameIndex<parStack.length-1) {
    		po=parStack[selStackFrameIndex+1];
            selStackFrameIndex++;
    	} else {
    		po=parStack[selStackFrameIndex];
    	}
    }
    
    if (po!=null) {
        ListCommand lc=new ListCommand(po.getLine(), po.getLine()+listSize, po.getFile());
        return list (lc, po.getLine(), po.getFile()); 
    } else { 
      return new DebugResponse (1,"higher stack frame unavailable"+eol); 
    } 
  } 


  /**
   * Moves the selection back to where execution stopped and prints that line without the '<'
   * marker.
   */
  protected DebugResponse currLine () { 

    int lineNumber = currLine; 
    String line; 
    String fileName = currFile; 

    try { 
      line = getLine(lineNumber, fileName, false); 
      setSelLine(lineNumber); 
      selFile = fileName; 
      selPos = 0; 
      return new DebugResponse(0,formatLine(line, selLine, false, selFile));
    } catch (FileNotFoundException e) { 
      return new DebugResponse(1,"");        
    } 
  } 


  /**
   * Finds the last visible line of the main file with copy files expanded. Starting at the first
   * file, it scans copy files from the end for one whose parent is the current file and whose copy
   * statement is on or after that file's last line. A match moves into the copy file and restarts
   * the scan, so a chain of copies at file ends leads to the innermost one. A copy statement
   * before the last line ends the search.
   */
  protected DebugResponse lastLine () { 

    int lineNumber; 
    String line; 
    String fileName; 
    int lineCount;
    Filename fn;

    try { 
      fileName=info!=null?info.getFilenames()[0]:currFile;
      
      if (info!=null && info.getCopyfiles()!=null && info.getCopyfiles().length>0) {
          DebugCopyFile []dcfs=info.getCopyfiles();
          
          fn=new Filename(fileName);
          lineCount=fileLoader.getLineCount(fileName, false);
          
          for (int i=dcfs.length-1; i>=0; i--) {
              if (new Filename(dcfs[i].getParentFileName()).equals(fn)) {
                  if (dcfs[i].getCopyStatementLineNumber()<lineCount) {
                      break;
                  }

                  fileName=dcfs[i].getCopyFileName();
                  fn=new Filename(fileName);
                  lineCount=fileLoader.getLineCount(fileName, false);
                  i=dcfs.length;
              }
          }
      }
      
      lineNumber=getLineCount(fileName, false);

      line = getLine(lineNumber, fileName, false); 
      setSelLine(lineNumber); 
      selPos = 0; 
      selFile = fileName; 
      return new DebugResponse(0,formatLine(line, lineNumber, false, selFile));
    } catch (FileNotFoundException e) { 
      return new DebugResponse(1,"");        
    } 
  } 

  /**
   * Formats one line with the same layout as formatLines, and marks it when isCurrent is true.
   */
  private static String formatLine(String line, int lineNumber, boolean isCurrent, String fileName) {
	  return formatLines(new String[] {line}, lineNumber, isCurrent ? lineNumber : -1, fileName);
  }
  
  private static String formatLines(String[] lines, int startLineNumber, int currentLineNumber, String fileName) {
      StringBuffer buf = new StringBuffer();
      int pad = Integer.toString(startLineNumber + lines.length - 1).length();
      String lineNumberStr;
      int lineNumber;
      
      lineNumber = startLineNumber;
      for (int i=0; i<lines.length; i++) {
    	  lineNumberStr=Integer.toString(lineNumber);
    	  for (int j=0; j < pad - lineNumberStr.length(); j++) {
    		  buf.append('0');
    	  }
          buf.append(lineNumberStr);
          if (fileName != null) {
              buf.append(':');
              buf.append(fileName);
          }
    	  if (lineNumber == currentLineNumber) {
    		  buf.append('<');
    	  } else {
    		  buf.append(' ');
    	  }
          buf.append(' ');
          buf.append(lines[i]);
          buf.append(eol);
          lineNumber++;
      }
      return buf.toString();
  }
  
  
  protected DebugResponse stepOutOfParagraph () { 
	  return processCommand (new StepOutParagraphCommand()); 
  } 

  protected DebugResponse stepOutOfProgram () { 
	  return processCommand (new StepOutProgramCommand()); 
  } 

  protected DebugResponse getStackInfo () { 
    String stackInfo=getStackInfo0 (); 
    
    if (stackInfo!=null) 
      return new DebugResponse (0,stackInfo); 
    else 
      return new DebugResponse (1,"stack info unavailable"+eol); 
  } 

  protected DebugResponse quit () { 
	  return processCommand (new QuitCommand()); 
  } 


  /**
   * The first token is the trace level, 0 when it is not a number. An optional log file name
   * follows and is read by parseFilename, so quoted or drive-letter paths stay whole.
   */
  protected DebugCommand parseTraceOn(DebugTM tm)  throws DebuggerException { 
    String tk; 
    String logfile=null; 
    int tracelevel = 0; 
    
    tk=tm.getToken (); 
    if (tk==null) {
        throw new DebuggerException (TraceOnCommand.USAGE);
    }
    
    try { 
      tracelevel=Integer.parseInt (tk); 
    } catch (NumberFormatException e) { 

    } 
    
    tk=tm.getToken (); 
    if (tk!=null) { 
      logfile=parseFilename(tk, tm);
    } 

    
    return new TraceOnCommand(tracelevel, logfile);
  } 


  protected DebugResponse traceOn(DebugTM tm)  throws DebuggerException { 
	  DebugCommand cmd=parseTraceOn(tm);
	  return processCommand (cmd); 
  } 


  protected DebugResponse traceOff() { 
	  return processCommand (new TraceOffCommand()); 
  } 

  public DebugResponse exit() { 
	  return processCommand (new ExitCommand()); 
  } 

  /**
   * Entry point of the child JVM that launchVelteRaProgram starts: argv[0] is the listener port,
   * argv[1] the program class, and the rest are its arguments.
   */
  public static void main (String argv[]) {
      // argv needs at least two entries; with exactly two, the program gets an empty argument
      // array.
      int portNumber=Integer.parseInt(argv[0]);

      Config.startDebugListener(2, portNumber, true, false);
      
      Debugger.activeRemoteDebugging();
      
      String className = argv[1];
      String[] classArguments=new String[argv.length-2];
      if (classArguments.length>0) {
          System.arraycopy(argv,2,classArguments,0,classArguments.length);
      }

      // init for remote debugger
      Debugger.init(className, classArguments);
  }

  /**
   * Sets the current and selected file together and resets the file index to 0, so listing and
   * marking both use the new file.
   */
  public void setCurrFile(String cf) {
	  currFile = selFile = getRealPath(cf);
	  currFileIndex = 0;
  }

  /**
   * Binds a server socket to port 0 so the system picks a free port, then closes it and returns
   * the number. Any failure is retried until a port is found.
   */
  private static int getFreePort() {
	  while (true) {
		ServerSocket ss = null;
		try {
			ss = new ServerSocket(0);
			return ss.getLocalPort();
		} catch (IOException e) {
		} finally {
			if (ss != null) {
				try {
				    ss.close();
				} catch (IOException e) {
				}
			}
		}
	  }
  }
  
  /**
   * Starts a child JVM running this class's main with the same classpath. The leading '-' options
   * of argv become JVM options, a timeout property set to 0 is added, and then come the class
   * name, a free port and the rest of argv (program class and arguments). For
   * {"-Xmx512m","Prog","a"} the line is java -Xmx512m, the property, -cp, the class name, the
   * port, Prog and a. Returns the port for invokeRemote, or 0 on failure.
   */
  public int launchVelteRaProgram(String[] argv) {
	  String CS_TIMEOUT_PROP = "-Discobol.gui.cstimeout=";
      try {
    	  Vector myargs=new Vector();
    	  int i;
    	  String javaHome;
    	  String javaCmd = (javaHome = System.getProperty("java.home")) != null ? javaHome+"/bin/java" : "java";
    	  myargs.addElement(javaCmd);
    	  for (i=0; i<argv.length && argv[i].startsWith("-"); i++) {
    		  myargs.addElement(argv[i]);
    	  }
    	  myargs.addElement("-Discobol.gui.cstimeout=0");
    	  myargs.addElement("-cp");
    	  myargs.addElement(System.getProperty("java.class.path"));
          myargs.addElement (DebuggerInvoker.class.getName());
    	  
          int freePort = getFreePort();
          myargs.addElement(Integer.toString(freePort));
          for (; i<argv.length; i++) {
        	  myargs.addElement(argv[i]);
          }
          
          argv=new String[myargs.size()];
          myargs.toArray(argv);
          
          
          process=Runtime.getRuntime().exec(argv); 
    	  // Registering the process lets the shutdown hook end it if this JVM exits before
    	  // exitDebug runs.
    	  activeProcesses.add(process);
  
          // Two threads copy the child's stdout and stderr line by line to this process's streams
          // until end of stream.
          new Thread() {
      		public void run() {
      			try {
      				BufferedReader r = new BufferedReader(new InputStreamReader(process.getInputStream()));
      				for (String s=r.readLine(); s!=null; s=r.readLine()) {
      		            System.out.println(s);   
      				}
      			} catch (Exception e) {
      			}
      		}
      	}.start();
      	new Thread() {
      		public void run() {
      			try {
      				BufferedReader r = new BufferedReader(new InputStreamReader(process.getErrorStream()));
      				for (String s=r.readLine(); s!=null; s=r.readLine()) {
      		            System.err.println(s);   
      				}
      			} catch (Exception e) {
      			}
      		}
      	}.start();
    	  
      	  return freePort;
      } catch (Exception ex) {
          ex.printStackTrace ();
          
          return 0;
      }
   }
  
  public DebugResponse invokeRemote (String host, int port) {
      return invokeRemote(host, port, 1, false, null);
  }
  public DebugResponse invokeRemote (String host, int port, PrintStream out) { 
	  return invokeRemote(host, port, 1, false, out);
  }
  public DebugResponse invokeRemote (String host, int port, int attemptNumber, boolean loadMetadata) { 
	  return invokeRemote(host, port, attemptNumber, loadMetadata, null);
  }
  /** 
   * Connects to a debug server, trying up to attemptNumber times, and sets up debugging 
   * @return the first response from the server 
   */ 
  public DebugResponse invokeRemote (String host, int port, int attemptNumber, boolean loadMetadata, PrintStream out) {           
	  OutputStream dbgOut; 
	  InputStream dbgIn; 
	  DebugResponse resp; 
	  // Each failed connect waits 300 ms before the next try, except after the last one. An
	  // unknown host stops at once with code 106.
	  for (int i=0; i<attemptNumber; i++) {
		  try {
			  dbgSocket = new Socket (host, port);
		  } catch (UnknownHostException e1) { 
			  return new DebugResponse (106,""); 
		  }  catch (IOException e1) { 
			  if (i<attemptNumber-1) try {
				  Thread.sleep(300);
			  } catch (InterruptedException ex) {
			  }
			  continue; 
		  }      
		  break;
	  }
	  if (dbgSocket==null) {
		  return new DebugResponse (106,""); 
	  }
	  
      try { 
		  dbgOut = dbgSocket.getOutputStream (); 
		  dbgIn = dbgSocket.getInputStream (); 
      
	      // Both helper threads are created before the first getResponse, which waits for the
	      // debuggee's opening reply. If that reply carries program info, it is cached for its
	      // class under code 223. If it is an error, the connection is torn down with exitDebug.
	      outputThread=new OutputChild(dbgIn, out); 
	      inputThread=new InputChild (dbgOut); 

	      resp=outputThread.getResponse (); 

	      if (!resp.isErrorCode ()) { 
	          if (resp.getInfo()!=null) {
	              putLocalDebugInfo(resp.getInfo().getClassName(), 223, createLocalDebugInfo(resp), loadMetadata);
	          }
	      } else { 
	          exitDebug();
	      } 
	      remoteHost=host;
	      remotePort=port;
	      return resp; 
      } catch (java.io.IOException ioe) { 
		  return new DebugResponse (106,""); 
      } 
  } 

   public void putLocalDebugInfo(String className, int code, LocalDebugInfo info, boolean loadMetadata) {
	 // The key is the class name, '$' and the code, the same key getLocalDebugInfo builds.
	 // loadMetadata(true) is called on the info only when requested.
	 debugInfos.put(className+"$"+Integer.toString(code), info);
     if (loadMetadata) {
    	 info.loadMetadata(true);
     }
   }
   
   public LocalDebugInfo getLocalDebugInfo(String className, int code) {
	 return (LocalDebugInfo)debugInfos.get(className+"$"+Integer.toString(code));
   }
   
  /**
   * Returns null when the reply has no info, an error-only info when the reply carries an error
   * string, and otherwise an info built from the reply for this invoker.
   */
  public LocalDebugInfo createLocalDebugInfo (DebugResponse resp) {
      if (resp==null || resp.getInfo()==null) {
          return null;
      }
      if (resp.getInfo().getErrorString()!=null) {
          return new LocalDebugInfo (resp.getInfo().getErrorString());
      }
      return new LocalDebugInfo (this, resp.getInfo());
  } 
  
  /* Send command cmd to internal debugger thread. Return formatted 
     response from this thread */ 
  public DebugResponse processCommand (IDebugCommand cmd) {
	  // Interface entry point; only DebugCommand objects are accepted, and any other type raises
	  // IllegalArgumentException.
	  if (!(cmd instanceof DebugCommand)) {
		  throw new IllegalArgumentException(""+cmd);
	  }
	  
      return processCommand((DebugCommand)cmd);
  } 

  public DebugResponse processCommand (DebugCommand cmd) { 
      // A StringCommand is reparsed as a typed command line. Any other command goes to the input
      // thread, and the call waits for the output thread's next reply, which update applies for
      // execution commands. Both threads must exist, so invokeRemote has to succeed first.
      if (cmd instanceof StringCommand) {
    	  return processCommand(((StringCommand)cmd).getString());
      }
      
      inputThread.setCommand (cmd); 
      
      return update(cmd, outputThread.getResponse ()); 
  } 
  
  /* Get response from internal debugger thread 

     @return formatted response 

     @see DebugResponse 
  */ 
  public DebugResponse getResponse () {    
    // Reads the next reply without sending a command and always applies it to the position state.
    // Without a connection it gives code 103.
    if (outputThread != null) {
        DebugResponse resp = outputThread.getResponse(); 
        update(resp);
        
        return resp;
    }
    
    return new DebugResponse(103, "");
  } 


  /**
   * Passes text to the input thread. An I/O failure is printed to standard output, not thrown.
   */
  public void putInput (String s) { 
    try { 
      inputThread.putInput (s); 
    } catch (java.io.IOException e) { 
      System.out.println (e);
    } 
  } 

  /* Suspend the running velteRa program 
   *  
   */ 
  public void suspend() { 
      // Queues a SuspendCommand without reading a reply here. Without a connection it does
      // nothing.
      if (inputThread != null) {
    	  inputThread.setCommand(new SuspendCommand());
      }
  } 

  /* Stops the helper threads, closes the connection and ends any launched process */ 
  
  public void exitDebug() {
      // Each part is stopped or closed only if present and then set to null, so a second call does
      // nothing. Clearing the socket also forgets the remote host and port, and a launched process
      // is destroyed and removed from activeProcesses.
      if (outputThread != null) {
          outputThread.stop();
          outputThread = null;
      }
      if (inputThread != null) {
          inputThread.stop();
          inputThread = null;
      }
      if (errorThread != null) {
          errorThread.stop();
          errorThread = null;
      }
      if (dbgSocket != null) {
    	  try {
    		  dbgSocket.close();
    	  } catch (IOException e) {
    	  }
    	  dbgSocket = null;
    	  remoteHost = null;
    	  remotePort = 0;
      }
      if (process != null) {
          process.destroy(); 
          activeProcesses.remove(process);
          process = null;
      }
  } 
  
  public boolean isRemoteDebug() {
	  // True when connected to a program this instance did not launch.
	  return process==null && dbgSocket!=null;
  }
  
  /**
   * Fetches a source file's text from the debuggee over the connection. Returns null when not
   * remotely attached or when the reply is missing or not code 0.
   */
  public String getRemoteFileContents(String path) {
      if (isRemoteDebug()) {
         DebugResponse resp=processCommand(new GetFileCommand(path));
         if (resp!=null && resp.getReturnCode()==0) {
             return resp.getMessage(); 
         }
      }
      return null;
  }

  public String getRemoteHost() {
	  return remoteHost;
  }

  public int getRemotePort() {
	  return remotePort;
  }
  
  public LocalDebugInfo getInfo (String className, boolean processing, boolean loadMetadata) {
	  return getInfo(className, processing, loadMetadata, true);
  }
  
  /**
   * Returns cached metadata for the class, fetching it with code 223 when none is cached. If
   * cached and checkTimestamp is set, a code 64 request asks for the timestamp, and a newer
   * timestamp triggers a refetch that replaces the cache entry. Nothing is sent while processing
   * is true or nothing runs, and then the cached value or null is returned. A null class name
   * fetches without caching.
   */
  public LocalDebugInfo getInfo (String className, boolean processing, boolean loadMetadata, boolean checkTimestamp) {
	  boolean canGetInfo=isRunning() && !processing;
	  DebugResponse resp=null;
	  LocalDebugInfo result=null;
	  int code=223;
	  
    if (className != null) {
        result = getLocalDebugInfo (className, code);
        
        if (result == null) {
            if (canGetInfo) {
                GetInfoCommand cmd = new GetInfoCommand(code, className);
        
                resp = processCommand(cmd);
                result = createLocalDebugInfo(resp);
                
                if (result != null) {
                    putLocalDebugInfo(className, code, result, loadMetadata);
                }
            }
        } else {
            if (canGetInfo && checkTimestamp) {
                GetInfoCommand cmd = new GetInfoCommand(64, className);
                DebugResponse.DebugInfo tmstInfo = (processCommand(cmd)).getInfo();
          
                if (tmstInfo != null && tmstInfo.getTimestamp()>result.getTimestamp()) {
                    cmd = new GetInfoCommand(code, className);
                    resp = processCommand(cmd);
                    result = createLocalDebugInfo(resp);
                    
                    if (result != null) {
                        putLocalDebugInfo(className, code, result, loadMetadata);
                    }
                }
            }
        }
    } else if (canGetInfo) {
        GetInfoCommand cmd = new GetInfoCommand(code, className);
        
        resp = processCommand(cmd);
        result = createLocalDebugInfo(resp);
    }
    return result;
  }
  
  public boolean isRunning() {
	  // True while a launched process or a socket exists, even if the connection has since
	  // dropped.
	  return process!=null || dbgSocket!=null;
  }
  
  /**
   * Reads a session file and parses each stored breakpoint, monitor and display string back into a
   * command, dropping any that raise DebuggerException. It sends them to the debuggee as one
   * CompositeCommand: breakpoints, then monitors, then displays, each group in key order. The
   * returned arrays are appended to the vectors that are non-null. Returns null when the file
   * cannot be opened or read, otherwise the composite, even when empty.
   */
  public CompositeCommand load(String filename, Vector breakpoints, Vector watches, Vector vars, String[] chainingString) { 
      FileInputStream is = null;
      Breakpoint[] bps=null;
      Watch[] ws=null;
      Tree[] tree=null;
      CompositeCommand cmd=null;
      
      try {
          is = new FileInputStream (filename);
          DebugResponse r=null; 
          Iterator breakpointIter, monitorIter, displayIter;
          SessionProperties props = new SessionProperties();

          props.load(is);
          
          // The chaining string is returned through the first array slot, only when the caller
          // passed a non-empty array.
          if (chainingString != null && chainingString.length>0) {
              chainingString[0]=props.getChainingString();
          }
          
          Vector cmdList=new Vector();
          
          breakpointIter = props.breakpointKeys();
          while (breakpointIter.hasNext()) {
        	  String cmdStr=props.getProperty((String)breakpointIter.next());
        	  
        	  try {
				cmdList.addElement(parseCommand(cmdStr));
			} catch (DebuggerException e) {
			}
          }
          monitorIter = props.monitorKeys();
          while (monitorIter.hasNext()) {
        	  String cmdStr=props.getProperty((String)monitorIter.next());
        	  
        	  try {
				cmdList.addElement(parseCommand(cmdStr));
			} catch (DebuggerException e) {
			}
          }
          
          displayIter = props.displayKeys();
          while (displayIter.hasNext()) {
        	  String cmdStr=props.getProperty((String)displayIter.next());
        	  
        	  try {
        		  DisplayCommand dc=(DisplayCommand)parseCommand(cmdStr);
        		  dc.setDeferredIfNotRunning(true);
        		  cmdList.addElement(dc);
			} catch (DebuggerException e) {
			}
          }
          
          cmd=new CompositeCommand(cmdList);
          
          // An empty session sends nothing to the debuggee, so the vectors stay empty and the
          // empty composite is returned.
          if (!cmdList.isEmpty())  {
              r=processCommand(cmd);
              
              if (r!=null) {
            	  if (r.getBreakpoints()!=null) {
            		  bps=r.getBreakpoints();
            	  }
            	  if (r.getMonitors()!=null) {
            		  ws=r.getMonitors();
            	  }
            	  if (r.getTrees()!=null) {
            		  tree=r.getTrees();
            	  }
              }
          }
      } catch (java.io.IOException e) {
          return null;
      } finally {
          if (is!=null) {
              try {
                  is.close ();
              } catch (java.io.IOException e) {
              }
          }
      }
      if (bps!=null && breakpoints!=null) {
    	  breakpoints.addAll(Arrays.asList(bps));
      }
      if (ws!=null && watches!=null) {
    	  watches.addAll(Arrays.asList(ws));
      }
      if (vars!=null && tree!=null) {
    	  vars.addAll(Arrays.asList(tree));
      }
      return cmd; 
  } 
 
    /**
     * Writes breakpoints and monitors as command strings and display names as plain names, all
     * under numbered keys from a new SessionProperties, so numbering restarts at 0001 in each
     * file. The chaining string is added only when given. Returns false when opening or storing
     * raises an IOException.
     */
    public static boolean save(String filename, Breakpoint[] bps, Watch []ws, String[] vars, String chainingString) { 
        PrintStream os = null;
        
        try {
            os = new PrintStream(new FileOutputStream(filename));
            SessionProperties props = new SessionProperties();

            if (bps != null) {
            	for (int i=0; i<bps.length; i++) {
            		props.storeBreakpoint(bps[i]);
            	}
            }
            if (ws != null) {
            	for (int i=0; i<ws.length; i++) {
            		props.storeMonitor(ws[i]);
            	}
            }
            if (vars != null) {
            	for (int i=0; i<vars.length; i++) {
            		props.storeDisplay(vars[i]);
            	}
            }
            if (chainingString!=null) {
                props.storeChainingString(chainingString);
            }
            props.store(os, "velteRa Debugger Session");
            
            return true; 
        } catch (java.io.IOException e) {
            return false;
        } finally {
            if (os!=null) { 
                os.close (); 
            }
        }
    }
    
   public boolean isAlive() { 
       // Reports whether the output thread is running; false when there is no connection.
       if (outputThread != null) {
           return outputThread.isAlive();
       }
       
       return false;
   }
   
   /**
    * Shared default for monitors created without -d or -e, read by parseSetMonitor.
    */
   public static boolean isDefaultMonitorEnabledState() {
	   return defaultMonitorEnabledState;
   }
   
   public static void setDefaultMonitorEnabledState(boolean b) {
	   defaultMonitorEnabledState = b;
   }
   
    public FileLoaderHelper getFileLoaderHelper() {
        return fileLoaderHelper;
    }

    /**
     * The helper is tried by showLine before the FileLoader; null means only the FileLoader is
     * used.
     */
    public void setFileLoaderHelper(FileLoaderHelper helper) {
        this.fileLoaderHelper = helper;
    }
	public FileLoader getFileLoader() {
		return fileLoader;
	}
	/**
	 * Keeps a path that exists as given. Otherwise the last name part is looked up through the
	 * FileLoader search path, and the absolute path found replaces it; when nothing is found the
	 * input is returned unchanged. Null and empty strings are returned as they are.
	 */
	public String getRealPath(String fn) {
		if (fn == null || fn.length() == 0) return fn;
		
		File f=new File(fn);
		String result=fn, fileName;
		
		if (!f.exists() && getFileLoader() != null) {
			fileName=getFileLoader().getAbsolutePath(f.getName());
			if (fileName!=null) {
				result=fileName;
			}
		}
		
		return result;
	}
}
