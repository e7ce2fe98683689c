package com.veltera.debugger.isdb;

import com.veltera.debugger.DebugResponse;
import com.veltera.debugger.DebugUtilities;
import com.veltera.debugger.DebuggerInvoker;
import com.veltera.debugger.LocalDebugInfo;
import com.veltera.debugger.ParagraphObject;
import com.veltera.debugger.ThreadObject;
import com.veltera.debugger.commandline.CommandLineDebugger;
import com.veltera.debugger.commands.RunCommand;
import com.veltera.rts.CallLoader;
import com.veltera.rts.Config;
import com.veltera.rts.RuntimeProperties;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.MessageFormat;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * The isdb is more or less as the command line debugger provided by command line J
 * but this program is used to debug IS COBOL.<br>
 * <b>Note</b>: If the program to be debugged requires one or more parameters
 * (from the command line or as linkage section data items) you can pass them using
 * the command <i>"run [params]"</i>.
 */
public class Isdb extends CommandLineDebugger{

	private static final String PROMPT = "isdb> ";

	public Isdb(DebuggerInvoker invoker) {
		super(invoker);
	}
	public String getPrompt() {
		return PROMPT;
	}
	public void version(PrintStream ps, ResourceBundle rb) {
		String infolic = Config.getProperty(".licinfo", "Missing license!");
		// The last eight characters of the license info are the expiry field. The value 99991231
		// is shown as "None", and any other value is printed as it is.
		String exdate = infolic.substring(infolic.length() - 8).equals("99991231") ? "None" : infolic.substring(infolic.length() - 8);
		// Whatever comes before the expiry field is split on "##". For example, "ABC##123" gives
		// the name "ABC" and the license id "123". With no "##", the id falls back to the bundle's
		// missing-id message.
		String[] licid = infolic.substring(0, infolic.length() - 8).split("(##)");
		String licenseId;
		if(licid.length > 1)
			licenseId = licid[1];
		else
			licenseId = rb.getString("message.fragment.missing.license.id");
		String javaInfo = System.getProperty("java.version") + " " +
					  		System.getProperty("java.vendor");
		String s = MessageFormat.format(rb.getString("message.version"),
										RuntimeProperties.getProductDisplayName() + "_" + RuntimeProperties.getFullVersionNumber(),
										licid[0],
										licenseId,
										exdate,
										RuntimeProperties.getProductCopyright(),
										javaInfo,
										System.getProperty("java.home"));
		ps.println(s);
	}

	public boolean velteRaProgram(String className, String[] argv) throws ClassNotFoundException {
		try{
			// The class is looked up without running its static initializers, so this check does
			// not start the program.
			return isVelteRaClass(DebugUtilities.classForNameNoInitialize(className));
		}catch(ClassNotFoundException ex){
			//Class not found in the classpath: we try analyzing the code prefix
			//to understand if it's an VELTERA class.
			if(isVelteRaClass(Config.getProperty("veltera.code_prefix", ""), className)){
				return true;
			}
			//Still not found: try with code prefix passed as a system property
			String codePrefixProp = "-Discobol.code_prefix=";
			String confProp = "-Discobol.conf=";
			// The first code_prefix argument decides the result, even when it is false. A conf
			// file that can't be read, or that lacks the key, moves on to the next argument.
			for(int i = 0; i < argv.length; i++){
				if(argv[i].startsWith(codePrefixProp)){
					String codePrefix = argv[i].substring(codePrefixProp.length());	
 					return isVelteRaClass(codePrefix, className);					
				}else if(argv[i].startsWith(confProp)){
					Properties props = new Properties();
					try {
						FileInputStream in = new FileInputStream(argv[i].substring(confProp.length()));
						props.load(in);
						in.close();
						String codePrefix = props.getProperty("veltera.code_prefix");
						if(codePrefix == null) continue;
						return isVelteRaClass(codePrefix, className);
					} catch (IOException iOEx) {}
				}
			}
			//Not found: give up and throw CNFE that we previously catched.
			throw ex;
		}
	}

	private boolean isVelteRaClass(String codePrefix, String className) throws ClassNotFoundException{
		CallLoader callLoader = CallLoader.getInstance(codePrefix);
		if(callLoader != null){
			return isVelteRaClass(callLoader.loadClass(className));	
		}else return false;
	}

	boolean isVelteRaClass(Class cls) {
		try {
			// The runtime marker class is looked up by name, so a classpath without it answers
			// false instead of failing.
			Class velteraClass = Class.forName("com.veltera.rts.VelteraClass", false, Isdb.class.getClassLoader());
			return velteraClass.isAssignableFrom(cls);
		} catch (ClassNotFoundException ex) {
			return false;
		}
	}

	public int launchCobolProgram(String[] argv) {
		return invoker.launchVelteRaProgram(argv);
	}

	public void setPrefix() {
		//Nothing to do in this case...
	}
	public boolean isDebuggable(String className) throws ClassNotFoundException {
		Class cls = DebugUtilities.classForNameNoInitialize(className);
		try {
			Class debuggable = Class.forName("com.veltera.debugger.VelteraDebugger", false, Isdb.class.getClassLoader());
			return debuggable.isAssignableFrom(cls);
		} catch (ClassNotFoundException ex) {
			return false;
		}
	}
	public int processGetInfo(boolean remote) {
		DebugResponse resp = remote ? invoker.getResponse() :
														 		invoker.processCommand(new RunCommand());
		int rc = resp.getReturnCode();
		// Any return code other than 103 must carry threads and a current line. The program name
		// comes from the last entry of the current thread's paragraph stack.
		if(rc != 103){
			ThreadObject currThread = resp.getThreads()[resp.getCurThreadIdx()];
			ParagraphObject[] parStack = currThread.getParStack();
			String className = parStack[parStack.length - 1].getProgName();
			LocalDebugInfo dInfo = invoker.getInfo(className, false, false);
			invoker.setInfo(dInfo);
			// Without debug info, the current source file is left unchanged.
			if(dInfo != null){
				String currFile = dInfo.getSourcefile();
				invoker.setCurrFile(currFile);
			}
			printMessage(invoker.showLine(resp.getLine(), resp.getLastFile()), true);
		}
		return rc;
	}
	public static void main(String[] args) throws Exception{
		Isdb isdb = new Isdb(new DebuggerInvoker());
		isdb.init(args);
	}
	public String getName() {
		return "isdb";
	}
	public String getRemoteOptionName() {
		return "-r";
	}
}
