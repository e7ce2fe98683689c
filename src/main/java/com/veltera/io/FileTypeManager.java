package com.veltera.io;

import com.veltera.rts.Config;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.DynamicInput;
import com.veltera.rts.DynamicOutput;
import com.veltera.rts.VelteraRuntimeException;

/**
File type manager for indexed, relative, sequential, linesequential,
input and output files.
<p>The following table reports the builtin names accepted by each mapper:<br>
<table border=1 cellspacing=3 cellpadding=0 >
<thead>
<tr><td>getIndex()</td><td><code>picoisam</code><br>
<code>jisam</code><br>
<code>btrieve</code><br>
<code>ctree</code><br>
<code>ctreej</code><br>
<code>ctree2</code><br>
<code>dci</code><br>
<code>vision</code><br>
<code>easydb</code><br>
<code>fscsc</code><br>
<code>vfc</code><br>
<code>dcic</code><br>
<code>mfc</code><br>
<code>remote</code><br>
<code><i>fully_qualified_classname</i></code>
</td></tr>
<tr><td>getOutput()</td><td bgcolor="#e0e0e0"><code><i>fully_qualified_classname</i></code>
</td></tr>
<tr><td>getInput()</td><td><code><i>fully_qualified_classname</i></code>
</td></tr>
<tr><td>getSequential(boolean)</td><td bgcolor="#e0e0e0"><code>sequential</code><br>
<code>mfsequential</code><br>
<code>seqacu</code><br>
<code>varseq</code><br>
<code>varseqacu</code><br>
<code>easydb</code><br>
<code><i>fully_qualified_classname</i></code>
</td></tr>
<tr><td>getLineSequential()</td><td><code>lseq8bit</code><br>
<code>lseqmf_n</code><br>
<code>lsequtf16be</code><br>
<code>lseqacu</code><br>
<code>easydb</code><br>
<code><i>fully_qualified_classname</i></code>
</td></tr>
<tr><td>getRelative()</td><td bgcolor="#e0e0e0"><code>relative</code><br>
<code>easydb</code><br>
<code><i>fully_qualified_classname</i></code>
</td></tr>
</thead>
</table>
Note: the strings above are not case sensitive.
</p>

<p>
<b>.file.linesequential_N</b>: integer value which, when set to <code>1</code>, changes the default
linesequential implementation class from <code>DynamicLSeq8bit</code> to <code>DynamicLSeqMF_N</code>;
default value is <code>0</code>.<br>
<b>.file.xextfh</b>: when set to <code>2</code> or <code>3</code>, the mappers without the <code>In</code>
suffix return the corresponding XEXTFH classes.
</p>
<p>
Names specified in the .file properties are matched case-insensitively against the builtin names.
If no match is found, the string is considered a fully qualified name of a custom class, which is
loaded using reflection. Loading problems (wrong name, absent class or class of the wrong type)
cause an <b>VelteraRuntimeException</b>.
</p>
@see com.veltera.io.DeviceFile.Input
@see com.veltera.io.DeviceFile.Output
@see com.veltera.rts.DynamicInput
@see com.veltera.rts.DynamicOutput
@see com.veltera.io.DynamicRelative
@see com.veltera.io.DynamicSequential */
public class FileTypeManager {
	
	/**
	 * Set only by the static block; a non-null value makes the matching XEXTFH mapper win over any
	 * .file property.
	 */
	static Class EXTFH_Index;
	static Class EXTFH_Input;
	static Class EXTFH_Output;
	static Class EXTFH_Relative;
	static Class EXTFH_Sequential;
	static Class EXTFH_LineSequential;
	
	static {
		// Read once at class load, so later changes to .file.xextfh have no effect; any value
		// other than 2 or 3 leaves every override null.
		switch ( com.veltera.rts.Config.getProperty(".file.xextfh", 0)) {
		case 2:
			EXTFH_Index = com.veltera.extfh.XExtfhIndex.class;
			EXTFH_Input = com.veltera.extfh.XExtfhInput.class;
			EXTFH_Output = com.veltera.extfh.XExtfhOutput.class;
			EXTFH_Relative = com.veltera.extfh.XExtfhRelative.class;
			EXTFH_Sequential = com.veltera.extfh.XExtfhSequential.class;
			EXTFH_LineSequential = com.veltera.extfh.XExtfhLineSequential.class;
			break;
		case 3:
			EXTFH_Index = com.veltera.extfh3.XExtfhIndex.class;
			EXTFH_Input = com.veltera.extfh3.XExtfhInput.class;
			EXTFH_Output = com.veltera.extfh3.XExtfhOutput.class;
			EXTFH_Relative = com.veltera.extfh3.XExtfhRelative.class;
			EXTFH_Sequential = com.veltera.extfh3.XExtfhSequential.class;
			EXTFH_LineSequential = com.veltera.extfh3.XExtfhLineSequential.class;
			break;
		default:
			EXTFH_Index = null;
			EXTFH_Input = null;
			EXTFH_Output = null;
			EXTFH_Relative = null;
			EXTFH_Sequential = null;
			EXTFH_LineSequential = null;
		}
	}

	/* start: hardcoded class defaults */
	public static final Class DEF_Index = DynamicJIsam.class;
	/**
	 * These defaults are returned when the matching .file property is unset.
	 */
	public static final Class DEF_Input = DeviceFile.Input.class;
	public static final Class DEF_Output = DeviceFile.Output.class;
	public static final Class DEF_OutputASA = ASAOutput.class;
	public static final Class DEF_Relative = DynamicRelative.class;
	public static final Class DEF_Sequential = DynamicSequential.class;
	public static final Class DEF_VarSeq = DynamicVarSeq.class;	
	/**
	 * Also fixed at class load; only the value 1 selects DynamicLSeqMF_N, anything else gives
	 * DynamicLSeq8bit.
	 */
	public static final Class DEF_LineSequential = com.veltera.rts.Config.getProperty(
			".file.linesequential_N", 0) == 1? DynamicLSeqMF_N.class : DynamicLSeq8bit.class;
	/* end: hardcoded class defaults */

	/* Indexed files section */

	/** get the indexed file builtin mapper (with XEXTFH preprocessor).
	 * @return the builtin mapper 
	 */
	public static Class getIndex() {
		// The property is fetched on every call, unlike .file.xextfh, which is read once at class
		// load.
		return getIndex(com.veltera.rts.Config.getProperty(".file.index", null));
	}

	@SuppressWarnings("rawtypes")
	static Class getIndex(String name) {
		// With XEXTFH active the name is not looked at, so even an unloadable .file.index value
		// raises no error.
		if (EXTFH_Index != null) {
			return EXTFH_Index;
		}
		return getIndexIn(name);
	}

	/** get the indexed file builtin mapper.
	 * @return the builtin mapper 
	 */
	public static Class getIndexIn() {
		return getIndexIn(com.veltera.rts.Config.getProperty(".file.index", null));
	}

	private static Class getIndexIn(String name) {
		// An unset .file.index and the two builtin aliases all give the same default class.
		if (name == null || "picoisam".equalsIgnoreCase(name) ||
				"jisam".equalsIgnoreCase(name)) {
			return DEF_Index;
		} else if ("btrieve".equalsIgnoreCase(name)) {
			return DynamicBtrieve.class;
		} else if ("ctree".equalsIgnoreCase(name)) {
			return DynamicCtree.class;
		} else if ("ctreej".equalsIgnoreCase(name)) {
			return DynamicCtreeJ.class;
		} else if ("ctree2".equalsIgnoreCase(name)) {
			return DynamicCtree2.class;
		} else if ("dci".equalsIgnoreCase(name)) {
			return DynamicDci.class;
		} else if ("vision".equalsIgnoreCase(name)) {
			return DynamicVision.class;
		} else if ("easydb".equalsIgnoreCase(name)) {
			return DynamicEasyDB.class;
		} else if ("fscsc".equalsIgnoreCase(name)) {
			return DynamicConnector.class;
		}  else if ("vfc".equalsIgnoreCase(name)) {
			return DynamicVConnector.class;
		}  else if ("mfc".equalsIgnoreCase(name)) {
			return DynamicMConnector.class;
		}  else if ("dcic".equalsIgnoreCase(name)) {
			return DynamicDConnector.class;
		}  else if ("remote".equalsIgnoreCase(name)) {
			return DynamicRemote.class;
		} else {
			try {
				// Builtin names are matched ignoring case, but a class name reaches Class.forName
				// as given and must match case exactly.
				Class clazz = Class.forName(name);
				if (!(DynamicFile.class).isAssignableFrom(clazz)) {
					// Thrown inside the try so it is wrapped like a load failure; callers only
					// ever see VelteraRuntimeException.
					throw new InstantiationException(name + 
							"!=" + DynamicFile.class);
				}
				return clazz;
			} catch (Exception e) {
				throw new VelteraRuntimeException(e);
			}
		}
	}
	/* Output files section */

	/** get the output file builtin mapper (with XEXTFH preprocessor).
	 * @return the builtin mapper 
	 */
	static Class getOutput() {
		// getOutput never passes afterAdvancing, so without XEXTFH it yields the plain output
		// default, not ASAOutput.
		if (EXTFH_Output != null) {
			return EXTFH_Output;
		}
		return getOutputIn();
	}

	/** get the output file builtin mapper.
	 * @return the builtin mapper 
	 */
	public static Class getOutputIn() {
		
		return getOutputIn(false);
	}
	/**
	 * afterAdvancing only picks between the two defaults; a configured .file.output class is used
	 * either way.
	 */
	public static Class getOutputIn(boolean afterAdvancing) {
		
		String name = Config.getProperty(".file.output", null);
		if (name == null) {
			if (afterAdvancing) return DEF_OutputASA;
			return DEF_Output;
		} else {
			try {
				Class clazz = Class.forName(name);
				// Output classes are checked against DynamicOutput, not DynamicFile.
				if (!(DynamicOutput.class).isAssignableFrom(clazz)) {
					throw new InstantiationException(name + 
							"!=" + DynamicOutput.class);
				}
				return clazz;
			} catch (Exception e) {
				throw new VelteraRuntimeException(e);
			}
		}
	}
	/* Input files section */

	/** get the input file builtin mapper (with XEXTFH preprocessor).
	 * @return the builtin mapper 
	 */
	static Class getInput() {
		if (EXTFH_Input != null) {
			return EXTFH_Input;
		}
		return getInputIn();
	}

	/** get the input file builtin mapper.
	 * @return the builtin mapper 
	 */
	public static Class getInputIn() {
		String name = Config.getProperty(".file.input", null);
		if (name == null) {
			return DEF_Input;
		} else {
			try {
				Class clazz = Class.forName(name);
				// Input classes are checked against DynamicInput, not DynamicFile.
				if (!(DynamicInput.class).isAssignableFrom(clazz)) {
					throw new InstantiationException(name + 
							"!=" + DynamicInput.class);
				}
				return clazz;
			} catch (Exception e) {
				throw new VelteraRuntimeException(e);
			}
		}
	}
	/* Sequential files section */

	/** get the sequential file builtin mapper (with XEXTFH preprocessor).
	 * @return the builtin mapper 
	 */
	public static Class getSequential(boolean variable) {
		if (EXTFH_Sequential != null) {
			return EXTFH_Sequential;
		}
		return getSequentialIn(variable);
	}

	/** get the sequential file builtin mapper.
	 * @return the builtin mapper 
	 */
	public static Class getSequentialIn(boolean variable) {
		String name = Config.getProperty(".file.sequential", null);
		// variable matters only for these defaults and for the DynamicSeqACU class name below.
		if (name == null) {
			if (variable)
				return DEF_VarSeq;
			else
				return DEF_Sequential;
			
		} else {
			try {
				// Checked here because getSequential(String) has no easydb entry; the result is
				// the same whatever variable is.
				if("easydb".equalsIgnoreCase(name)) {
					return DynamicEasyDBSeq.class;
				}
				// Only the full class name is swapped for its variable-length form; the builtin
				// name seqacu gives DynamicSeqACU even when variable is true.
				if (name.equalsIgnoreCase("com.veltera.io.DynamicSeqACU") && variable)
					name = "com.veltera.io.DynamicVarSeqACU";
				Class clazz = getSequential(name);
				if (!(DynamicFile.class).isAssignableFrom(clazz)) {
					throw new InstantiationException(name + 
							"!=" + DynamicFile.class);
				}
				return clazz;
			} catch (Exception e) {
				throw new VelteraRuntimeException(e);
			}
		}
	}

	/**
	 * Returns builtin classes without the DynamicFile check; any other name is loaded by
	 * reflection and checked, with failures wrapped in VelteraRuntimeException.
	 */
	public static Class getSequential(String name) {
		if ("seqacu".equalsIgnoreCase(name)) {
			return DynamicSeqACU.class;
		}  else if ("sequential".equalsIgnoreCase(name)) {
			return DynamicSequential.class;
		} else if ("mfsequential".equalsIgnoreCase(name)) {
			return DynamicMFSequential.class;
		} else if ("varseq".equalsIgnoreCase(name)) {
        	return DynamicVarSeq.class;		
		} else if ("varseqacu".equalsIgnoreCase(name)) {
			return DynamicVarSeqACU.class;
		}
		else {
			try {
				Class clazz = Class.forName(name);
				if (!(DynamicFile.class).isAssignableFrom(clazz)) {
					throw new InstantiationException(name + 
							"!=" + DynamicFile.class);
				}
				return clazz;
			} catch (Exception e) {
				throw new VelteraRuntimeException(e);
			}
		}
	}
	/* Line Sequential files section */

	/** get the linesequential file builtin mapper (with XEXTFH preprocessor).
	 * @return the builtin mapper 
	 */
	public static Class getLineSequential() {
		if (EXTFH_LineSequential != null) {
			return EXTFH_LineSequential;
		}
		return getLineSequentialIn();
	}

	/** get the linesequential file builtin mapper.
	 * @return the builtin mapper 
	 */
	public static Class getLineSequentialIn() {
		String name = Config.getProperty(".file.linesequential", null);
		if (name == null) {
			return DEF_LineSequential;
		} else {
			try {
				Class clazz = getLineSequential(name);
				if (!(DynamicFile.class).isAssignableFrom(clazz)) {
					throw new InstantiationException(name + 
							"!=" + DynamicFile.class);
				}
				return clazz;
			} catch (Exception e) {
				throw new VelteraRuntimeException(e);
			}
		}
	}

	/**
	 * Unlike the sequential and relative lookups, this one maps easydb itself, so it can be called
	 * directly with that name.
	 */
	public static Class getLineSequential(String name) {
		if ("lseqacu".equalsIgnoreCase(name)) {
			return DynamicLSeqACU.class;
		} else if ("easydb".equalsIgnoreCase(name)) {
			return DynamicEasyDBLSeq.class;
		} else if ("lseq8bit".equalsIgnoreCase(name)) {
			return DynamicLSeq8bit.class;
		} else if ("lseqmf_n".equalsIgnoreCase(name)) {
			return DynamicLSeqMF_N.class;
		} else if ("lsequtf16be".equalsIgnoreCase(name)) {
			return DynamicLSeqUtf16BE.class;
		} else {
			try {
				Class clazz = Class.forName(name);
				if (!(DynamicFile.class).isAssignableFrom(clazz)) {
					throw new InstantiationException(name + 
							"!=" + DynamicFile.class);
				}
				return clazz;
			} catch (Exception e) {
				throw new VelteraRuntimeException(e);
			}
		}
	}

	/* Relative files section */

	/** get the relative file builtin mapper (with XEXTFH preprocessor).
	 * @return the builtin mapper 
	 */
	public static Class getRelative() {
		if (EXTFH_Relative != null) {
			return EXTFH_Relative;
		}
		return getRelativeIn();
	}

	/** get the relative file builtin mapper.
	 * @return the builtin mapper 
	 */
	public static Class getRelativeIn() {
		String name = Config.getProperty(".file.relative", null);
		if (name == null) {
			return (DEF_Relative);
		} else {
			try {
				// Checked before getRelative(String), which knows only relative and would try to
				// load easydb as a class.
				if("easydb".equalsIgnoreCase(name)) {
					return DynamicEasyDBRel.class;
				}
				Class clazz = getRelative(name);
				if (!(DynamicFile.class).isAssignableFrom(clazz)) {
					throw new InstantiationException(name + 
							"!=" + DynamicFile.class);
				}
				return clazz;
			} catch (Exception e) {
				throw new VelteraRuntimeException(e);
			}
		}
	}

	public static Class getRelative(String name) {
		if ("relative".equalsIgnoreCase(name)) {
			return DynamicRelative.class;
		} else {
			try {
				Class clazz = Class.forName(name);
				if (!(DynamicFile.class).isAssignableFrom(clazz)) {
					throw new InstantiationException(name + 
							"!=" + DynamicFile.class);
				}
				return clazz;
			} catch (Exception e) {
				throw new VelteraRuntimeException(e);
			}
		}
	}
}
