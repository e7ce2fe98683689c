package com.veltera.compiler;

/**
 * STOP statement.
 */
public class Stop extends Verb implements CobolToken ,ErrorsNumbers {
	private Token label;
	private Token rCode;
    private VariableName retCode;
    private VariableNameList threadHandles;
    /**
     * Field initializers run after super() returns, so pc is already set here.
     */
    boolean guiWd2UnsupportedLog=pc.getOption("-wd2")!=null;
	/**
	 * Instantiates a new stop.
	 *
	 * @param kw the kw
	 * @param par the par
	 * @param p the p
	 * @param t the t
	 * @param err the err
	 *
	 * @throws GeneralErrorException the general error exception
	 * @throws EndOfProgramException the end of program exception
	 */
	public Stop(Token kw,Block par,Pcc p,TokenManager t,Errors err)
	throws GeneralErrorException,EndOfProgramException {
		super(kw,par,p,t,err);
		Token tk;
		if((tk=tm.getToken()).getToknum()==696) {
			// RUN
		    if(guiWd2UnsupportedLog)
                error.print(W_UNSUPPORTED_FROM_WD2,2,kw,kw.getWord().toUpperCase()+" "+tk.getWord());
			// An optional 501 or 687 is skipped; a 10002 is kept as a literal code and a 10009 as
			// a variable, and anything else is pushed back.
			if((tk=tm.getToken()).getToknum()==501||tk.getToknum()==687) 
			    tk=tm.getToken();
			if(tk.getToknum()==TK_INTEGER) {
			    rCode=tk;
			} else 
            if(tk.getToknum()==USER_DEFINED_WORD) {
                tm.ungetToken();
                retCode=VariableName.get(tm,error,pc,this,1);
            } else {
                tm.ungetToken();
            }      
		} else if(tk.getToknum()==TK_ALPHALITERAL||
			tk.getToknum()==TK_INTEGER||tk.getToknum()==TK_NUMLITERAL) {
			label=tk;
		} else if(tk.getToknum()==USER_DEFINED_WORD) {
          	// The label keeps the 10009 token so getCode knows to print retCode instead of a
          	// literal.
          	label=tk;
         	tm.ungetToken();
         	retCode=VariableName.get(tm,error,pc,this,1);
        } else if(tk.getToknum()==783) {
            // thread handles
            pc.notSupportedInVCobol("STOP ");
            threadHandles=new VariableNameList();
            // Names are read until a non-10009 token, which is pushed back afterwards; an empty
            // list is allowed.
            while((tk=tm.getToken()).getToknum()==USER_DEFINED_WORD) {
                tm.ungetToken();
                VariableName threadHandle=VariableName.get(tm,error,pc);
                if(threadHandle==null) 
                    throw new UnexpectedTokenException(tk=tm.getToken(),error);
                else if(!threadHandle.getVarDecl().isValidThreadHandle())
                    throw new ClauseClashException(tk,error,threadHandle.getName());
                threadHandles.addItem(threadHandle);
            }
            tm.ungetToken();
            if(pc.getOption("-ca")!=null){
				error.print(E_DIFFERENT_BEHAVIOR,2,keyWord,"STOP THREAD");
            }             
        } else 
			throw new UnexpectedTokenException(tk,error);
    }
	/**
	 * Checking Statement elements.
	 *
	 * @throws GeneralErrorException the general error exception
	 * @see #getCode
	 * @see #getCodeDebug
	 */
	public void check() throws GeneralErrorException {
	}
	/**
	 * Get Cobol's code generated for JAVA.
	 *
	 * @return String (JAVA case) - JAVA Code
	 * @see #check
	 * @see #getCodeDebug
	 */
	public String getCode() {
      	StringBuffer Return=new StringBuffer();
	 	Return.append(parent.getIndent());
	 	String str;
	 	boolean debug=pc.getOption("-d")!=null;
	 	String[] outdd=pc.getOutddProperty();
	 	// With -d the label goes to the debugger, and the display-and-accept code below is
	 	// skipped.
	 	if(label!=null&&debug) {
	   		if(label.getToknum()!=USER_DEFINED_WORD)
	     		str="\""+label.getCode()+"\"";
	   		else str=retCode.getCode()+".toString()";	   
	   		Return.append("Debugger.stop(");
	   		Return.append(Pcc.getInddProperty());
	   		Return.append(',');
	   		Return.append(outdd[0]);
	   		Return.append(',');
	   		Return.append(outdd[1]);
	   		Return.append(',');
	   		Return.append(outdd[2]);
           	Return.append(',');
	   		Return.append(str);
           	Return.append(");");
	   		Return.append(eol).append(parent.getIndent());
	 	}
      	getCodeDebug(Return);
      	if(threadHandles!=null) {
          	int nt=threadHandles.getItemNum();
          	if(nt>0) {
              	for(int i=0;i<nt;i++) {
                  	Return.append(eol).append(parent.getIndent());
		            Return.append("Factory.stopThread (");
		            Return.append(threadHandles.getAt(i).getCode());
		            Return.append(");");
                }
          	} else {
              	// An empty handle list emits a single call with null.
              	Return.append("Factory.stopThread (null);");
          	}
            Return.append(eol);
        } else if(label==null) {
        	// finalize() is qualified with the outer class for split or nested programs, and is
        	// not called for factory code.
        	if(!pc.isFactory()) {
				if(pc.getSplitFlag()==true) {
	          		Return.append(pc.getClassName()+".this.");
				} else {
	          	    Pcc rootPcc=pc.getRoot();
					if(rootPcc!=pc) Return.append(rootPcc.getFullClassName()+".this.");					  
				}
		    	Return.append("finalize();"+eol);
			}
			Return.append(parent.getIndent());
			getStopRunCode(Return,pc.options,retCode,rCode);
			Return.append(eol);         
      	} else if(debug==false) {
	   		if(label.getToknum()!=USER_DEFINED_WORD)
	     		str="\""+label.getCode()+"\"";
	   		else str=retCode.getCode()+".toString()"; 	   
	   		Return.append("Factory.displayUponSysOut(");
	   		Return.append(outdd[0]);
	   		Return.append(',');
	   		Return.append(outdd[1]);
           	Return.append(',');
	   		Return.append(outdd[2]);
	   		Return.append(",false,");
	   		Return.append(str);
	   		Return.append(");");
	   		Return.append(eol).append(parent.getIndent());
	   		Return.append("Factory.acceptFromConsole(");
	   		Return.append(Pcc.getInddProperty());
	   		Return.append(");");
	   		Return.append(eol);
  		}
  		getCodeDebugEnd(Return);
  		return(Return.toString());
	}
	/**
	 * Gets the stop run code.
	 *
	 * @param Return the return
	 * @param ol the ol
	 * @param rcv the rcv
	 * @param rc the rc
	 */
	public static void getStopRunCode(StringBuffer Return,OptionList ol,VariableName rcv,Token rc) {
		// Wrapping the throw in if(true) keeps any Java statements emitted after it reachable, so
		// the generated code still compiles.
		Return.append("if(true) throw new StopRunException(");
		// A variable beats a literal, which beats the return-code register; STOP RUN 3 emits
		// StopRunException(3).
		if(rcv==null) {
			if(rc==null) {
				Return.append(getReturnCode()+".toint()");	
			} else {
				Return.append(rc.getAsInt());	
			}
		} else {
			Return.append(rcv.getCode()+".num().intValue()");	
		}
		Return.append(");"+eol);
	}
	/**
	 * Checks if is stop run.
	 *
	 * @return true, if is stop run
	 */
	public boolean isStopRun() {
		// Only a STOP with no label and no thread list is a STOP RUN.
		if(threadHandles!=null)
			return false;
		if(label==null)
			return true;
		return false;
	}
	/**
	 * Checks if is stop thread.
	 *
	 * @return true, if is stop thread
	 */
	public boolean isStopThread() {
		if(threadHandles!=null)
			return true;
		if(label==null)
			return false;
		return false;
	}
	/**
	 * Gets the label.
	 *
	 * @return the label
	 */
	public Token getLabel() { return(label); }
	/**
	 * Gets the ret code.
	 *
	 * @return the ret code
	 */
	public VariableName getRetCode() { return(retCode); }
	/**
	 * Gets the r code.
	 *
	 * @return the r code
	 */
	public Token getRCode() { return(rCode); }
}
