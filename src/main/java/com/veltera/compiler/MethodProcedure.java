/*
 * Generates the Java source text for one COBOL method from its parsed procedure division. getCode
 * builds a local data class holding the method's data, declarative and ordinary paragraphs and
 * pending SQL cursor methods. It adds a paragraph dispatcher, written in chunks by
 * methodPerformCode, and a declaratives dispatcher, then the Java method itself, which creates a
 * local data instance, binds the USING parameters into it, runs paragraphs 1 through n and returns
 * the RETURNING item. When paragraphs are split across a chain of inner classes, the outer class
 * forwards calls to the last of them through the $$theMethod$$ field. getCode reads the inherited
 * using, returning, raising, pList and dList members and empties the parent's list of SQL cursor
 * method code.
 */
package com.veltera.compiler;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Enumeration;

//
//    Class for the procedure division of a COBOL method
//

public class MethodProcedure extends ProcedureDivision {
    /**
     * Access modifier text written verbatim before the generated method's signature; it is not
     * written for the unnamed initializer block.
     */
    private String visibility;
    /**
     * Name of the outer-class field that holds the last inner class instance; getCode writes this
     * same name as a literal.
     */
    public static final String METHOD_FIELD_NAME = "$$theMethod$$";

    public MethodProcedure(Pcc pc, TokenManager t, Errors err, String vis) 
    throws GeneralErrorException, EndOfProgramException {
        this(pc, t, err, vis, null);
    }

    public MethodProcedure(Pcc pc, TokenManager t, Errors err, String vis, Token tk) 
    throws GeneralErrorException, EndOfProgramException {
        super(pc, t, err, tk);
        visibility = vis;
    }

    /**
     * Methods reject BY VALUE: any use raises E_CLAUSE_NOT_ALLOWED_POINT at the clause's token,
     * naming its word.
     */
    protected void isByValueAllowed(Token tk) throws GeneralErrorException {
        throw new GeneralErrorException(E_CLAUSE_NOT_ALLOWED_POINT,4,tk,tk.getWord(),error);
    }

    /**
     * Without a RETURNING item the result type is void, wrapped as a MyClass.
     */
    public MyClass getReturnType() {
        if (returning != null) {
            return returning.getType();
        }
        return new MyClass(void.class);
    }

    /**
     * Gives one entry per USING item, in list order, or an empty array when there is no USING
     * list.
     */
    public MyClass[] getParameterTypes() {
        MyClass[] types;
        if (using != null) {
            types = new MyClass[using.getItemNum()];
            int i=0;
            for (VariableName vn = using.getFirst(); vn != null; vn = using.getNext()) {
                try {
                    types[i] = vn.getVarDecl().getType();
                } catch (ClassNotFoundException e) {
                    // A type whose class cannot be loaded is reported as Object, so one unresolved
                    // type does not fail the whole signature.
                    types[i] = new MyClass(Object.class);
                }
                i++;
            }        
        } else {
            types = new MyClass[0];
        }
        return types;
    }        
    
    /**
     * Appends " throws A,B" in RAISING order, or nothing when there is no RAISING list; callers
     * that need more exceptions add a comma or their own throws keyword depending on whether
     * raising is null.
     */
    void getThrows(StringBuffer s) {
        if (raising != null) {
            s.append(" throws ");
            for (VariableName vn = raising.getFirst();;) {
                s.append(vn.getType().getName());
                if ((vn = raising.getNext()) == null) { break; }
                s.append(",");
            }
        }
    }

    // number of paragraphs dispatched by each generated methodPerform method
    private final static int CSIZE = 1500;
    
    /**
     * Writes one dispatcher method for paragraphs begin..end, counted from 1. The first chunk is
     * the void methodPerform that loops and catches jumps; each later chunk is methodPerform$k,
     * which returns a positive paragraph number to hand a jump back to its caller, or 0 when done.
     */
    private void methodPerformCode(StringBuffer buf,final int begin,final int end) {

        boolean isFirst = (begin==1);
        boolean isLast = (end==pList.getItemNum());
        // Chunk number, matching the name the previous chunk calls: begin 1 gives 1, begin 1501
        // gives 2, begin 3001 gives 3.
        int index = begin/CSIZE + 1;
        
        if (isFirst) {
            buf.append ("      final private void methodPerform(int begin,int end) ");
        } else {
            buf.append ("      final private int methodPerform$");
            buf.append(index);
            buf.append(" (int begin, int end) ");
        }
        getThrows(buf);
        // Later chunks have no catch blocks, so GotoException and ExitSectionException are
        // declared, joined to any RAISING list with a comma.
        if (!isFirst) {
        	if(raising!=null)
        		buf.append(" , ");
        	else
        		buf.append(" throws ");
            buf.append ("GotoException, ExitSectionException");
        }
        buf.append(" {");
        buf.append(eol);
        
        // With no paragraphs (end 0) the method body is left empty.
        if (end>0){
        	// Only the first chunk owns the loop: a positive paragraph result or a GotoException
        	// restarts the switch at that paragraph.
        	if (isFirst) {
                buf.append ("         boolean goOn = true;" + eol);
                buf.append ("         while (goOn) {" + eol);
                buf.append ("            try {" + eol);
        	}
            
        	buf.append ("               switch (begin) {" + eol);
            for (int i = begin; i <= end; i++) {
                Paragraph p = pList.getAt(i-1);
                buf.append ("               case "+i+":"+eol);
                // A positive return from the paragraph is the number of the next paragraph to run;
                // the first chunk breaks to loop again with it, later chunks return it to their
                // caller.
                buf.append ("                  if ((begin = ");
                buf.append (p.getJavaName());
                if (isFirst) {
                    buf.append ("()) > 0) break;");
                } else {
                    buf.append ("()) > 0) return begin;");
                }
                buf.append (eol);
                // Reaching the requested end stops the run; otherwise control falls through into
                // the next case, so paragraphs run in order.
                buf.append ("                  if (end == "+i+") {"+eol);
                if (isFirst) {
                    buf.append ("                     goOn = false;"+eol);
                }
                buf.append ("                     break;"+eol);
                buf.append ("                  }"+eol);
    			
                // At the end of a non-final chunk, begin becomes the next chunk's first paragraph
                // and the fall-through into default hands it over.
                if (!isLast && i == end) {
    	                buf.append ("               begin = " + (end + 1) + ";" + eol);		
                    }
            }
            
        	buf.append ("               default:" + eol);
        	
            // Paragraph numbers above this chunk go to the next chunk; a positive result from it
            // is a jump target, looped on by the first chunk or passed up by later ones.
            if (!isLast) {
                buf.append ("                  if ((begin = methodPerform$");
                buf.append (index+1);
                buf.append ("(begin, end)) > 0)");
    		
		    	buf.append(eol);
			    if (isFirst) {
			        buf.append ("                     break;");
			    } else {
			        buf.append ("                     return begin;");
			    }
        	   	buf.append (eol);
            }
            
            // In the final chunk, default is reached by an out-of-range begin or by falling past
            // the last paragraph, and emits the stop-run code.
            if (isLast) {
                buf.append("                  ");
                Stop.getStopRunCode(buf, parent.options, null, null);
            } else {
                if (isFirst) {
                    buf.append ("                  goOn = false;");
                    buf.append(eol);
                }
            }
            buf.append ("                  break;" + eol);
            buf.append ("               }" + eol);
            
            if (isFirst) {
                // A GotoException carries the paragraph to continue at in parNum; an
                // ExitSectionException ends the loop.
                buf.append ("            } catch (GotoException e) {" + eol);
                buf.append ("               begin = e.parNum;"+eol);
                buf.append ("            }");
                buf.append (" catch (ExitSectionException e) {"+eol);        
                buf.append ("               goOn = false;" + eol);
                buf.append ("            }"+eol);
                buf.append ("         }"+eol);
            } else {
                buf.append ("         return 0;"+eol);
            }
        }    
        buf.append ("      }"+eol);
        // Bean support code is written once, after the first chunk, when the class has an event
        // object or event source.
        if (isFirst && (parent.getSNEventObject() != null || parent.getSNEventSource() != null)) {
            buf.append (parent.getBeanCode());
        }
    }

    /**
     * Returns the whole generated text: the local data class, any inner classes and the Java
     * method. A positive innerClassCount puts the paragraphs into a chain of inner classes
     * numbered from that value; a negative one puts perform directly in the local data class.
     */
    public String getCode(CobolMethod cm, String data, String uId, String doc, int innerClassCount) {

        String name = cm.getMethodName();
        boolean isFinalize = cm.isFinalize();
        boolean hasFinally = cm.hasFinallyCode();
        StringBuffer code = new StringBuffer(); 
        Paragraph p;
        // -d adds debugger hooks and makes the class public; -dx selects the extended debugger
        // interface instead.
        boolean debug = tm.getOptionList().getOption("-d") != null;
        boolean debugX = tm.getOptionList().getOption("-dx")!= null;
            
        if (debug)
            code.append ("   public");
        
        if (parent.isFactory()) {
            code.append(" static ");
        } else {
            code.append(" ");
        }
        String localDataClass = ((CobolMethod)parent).getLocalDataClass();
        
        code.append("class "+localDataClass);
        code.append(" implements com.veltera.rts.VelteraModule");
        if (parent.getSNEventObject() != null || parent.getSNEventSource() != null) {
            code.append(", BeanContainer");
        }
        if (debugX) {
            code.append(", VelteraDebuggerExtension");
        } else if (debug) {
            code.append(", VelteraDebugger");
        }
        code.append(" {"+eol);
        code.append(data+eol);
        if (innerClassCount > 0 ) {
        	// Opens inner class N extending inner class N-1; the counter advances after each class
        	// is opened, so the open class is always inner_(count-1).
        	code.append (eol+"      public class "+localDataClass+"inner_"+innerClassCount+" extends " +
                    localDataClass+"inner_"+(innerClassCount-1));
        	code.append (" {" + eol);
        	code.append ("   public "+localDataClass+"inner_"+innerClassCount+"() {}"+eol);
        	innerClassCount++;
        	int i=0;
        	for (p = dList.getFirst(); p != null; p = dList.getNext()) {
        		// Declaratives, paragraphs and cursor methods share the counter i, so a new inner
        		// class starts after every Pcc.MAX_PARAGRAPHS items across all three lists, each
        		// extending the previous one so earlier methods stay reachable.
        		if (i>0 && i%Pcc.MAX_PARAGRAPHS == 0) {
                	code.append ("      }");
                	code.append (eol+"      public class "+localDataClass+"inner_"+innerClassCount+" extends " +
                        localDataClass+"inner_"+(innerClassCount-1));
                	code.append (" {" + eol);
                	code.append ("   public "+localDataClass+"inner_"+innerClassCount+"() {}"+eol);
                    innerClassCount++;
        		}
        		code.append(p.getCode());
        		i++;
        	}
            for (p = pList.getFirst(); p != null; p = pList.getNext()) {
        		if (i>0 && i%Pcc.MAX_PARAGRAPHS == 0) {
                	code.append ("      }");
                	code.append (eol+"      public class "+localDataClass+"inner_"+innerClassCount+" extends " +
                            localDataClass+"inner_"+(innerClassCount-1));
                	code.append (" {" + eol);
                	code.append ("   public "+localDataClass+"inner_"+innerClassCount+"() {}"+eol);
                    innerClassCount++;
        		}
        		code.append(p.getCode());
        		i++;
            }
        	
            for (int idx = 0; idx < parent.sqlCursorMethodsCode.size(); idx++) {
        		if (i>0 && i%Pcc.MAX_PARAGRAPHS == 0) {
                	code.append ("      }");
                	code.append (eol+"      public class "+localDataClass+"inner_"+innerClassCount+" extends " +
                            localDataClass+"inner_"+(innerClassCount-1));
                	code.append (" {" + eol);
                	code.append ("   public "+localDataClass+"inner_"+innerClassCount+"() {}"+eol);
                    innerClassCount++;
        		}
        		code.append(parent.sqlCursorMethodsCode.get(idx));
        		i++;
            }
            parent.sqlCursorMethodsCode.clear();
            
        	// A final inner class is opened to hold the dispatchers and debug members; the brace
        	// written after them closes it.
        	code.append ("      }");
        	code.append (eol+"      public class "+localDataClass+"inner_"+innerClassCount+" extends " +
                localDataClass+"inner_"+(innerClassCount-1));
        	code.append (" {" + eol);
        	code.append ("   public "+localDataClass+"inner_"+innerClassCount+"() {}"+eol);
            innerClassCount++;
        } else {
            for (p = dList.getFirst(); p != null; p = dList.getNext()) {
                code.append(p.getCode());
            }
            for (p = pList.getFirst(); p != null; p = pList.getNext()) {
                code.append(p.getCode());
            }
            for (int idx = 0; idx < parent.sqlCursorMethodsCode.size(); idx++) {
                code.append(parent.sqlCursorMethodsCode.get(idx));
            }
            parent.sqlCursorMethodsCode.clear();
            code.append(eol);
        }
        
        // Only a negative count gets the perform wrapper inside the local data class; a positive
        // count gets it on the outer class below, and a count of 0 gets neither. The wrapper
        // discards every Throwable.
        if (innerClassCount < 0) {
        	code.append ("   public void perform(int begin, int end) {" + eol);
        	code.append ("       try {" + eol);
        	code.append ("          methodPerform (begin, end);" + eol);
        	code.append ("       } catch(Throwable ex) {}" + eol);
        	code.append ("   }"+eol);
            if (debug) {
                printVariables(code, debugX);
            }
        }

        int n = pList.getItemNum();
        if (n>0) {
            // Chunks of CSIZE paragraphs: n = 3200 yields 1..1500, 1501..3000 and 3001..3200.
            for (int i=1; i <= n; i+=CSIZE) {
                methodPerformCode(code,i,Math.min(n, i+CSIZE-1));
            }
        } else {
            // No paragraphs still yields an empty methodPerform, which the method body always
            // calls.
            methodPerformCode(code,1,0);
        }
        
        // Declaratives get their own dispatcher, running in order from begin to end; unlike
        // methodPerform it ignores paragraph return values and lets GotoException propagate.
        if (dList.getItemNum() > 0) {
            code.append ("      void declaratives (int begin, int end) ");
            if (raising != null) {
                getThrows(code);
                code.append(", GotoException");
            } else {
                code.append ("throws GotoException");
            }
            code.append (" {"+eol);
            code.append ("         boolean goOn = true;"+eol);
            code.append ("         while (goOn) {"+eol);
            code.append ("            try {"+eol);
            code.append ("               switch (begin) {"+eol);
            int i = 1;
            for (p = dList.getFirst(); p != null; 
                 p = dList.getNext()) {
                code.append ("               case "+i+":"+eol);
                code.append ("                  "+p.getJavaName()+"();"+eol);
                code.append ("                  if (end == "+i+") {"+eol);
                code.append ("                     goOn = false;"+eol);
                code.append ("                     break;"+eol);
                code.append ("                  }"+eol);
                i++;
            }
            code.append ("               default:"+eol);
            code.append ("                  ");
            Stop.getStopRunCode(code, parent.options, null, null);
            code.append ("                  break;"+eol);
            code.append ("               }"+eol);
            code.append ("            } catch (ExitSectionException e) {"+eol);
            code.append ("               goOn = false;"+eol);
            code.append ("            }"+eol);
            code.append ("         }"+eol);
            code.append ("      }"+eol);
        }

        if ((innerClassCount > 0) && debug)
            printVariables(code, debugX);
        // Closes the last inner class when there is a chain, otherwise the local data class.
        code.append("}"+eol);
        // The outer local data class holds one instance of the last inner class and forwards
        // perform, methodPerform, the event accessors, declaratives and get$Constants to it.
        if (innerClassCount > 0) {
        	code.append ("   private "+localDataClass+"inner_"+(innerClassCount-1));
        	code.append (" ");
        	code.append ("$$theMethod$$");
        	code.append (" = new "+localDataClass+"inner_"+(innerClassCount-1)+"();"+eol);
        	code.append ("   public void perform(int begin, int end) {" + eol);
        	code.append ("       try {" + eol);
        	code.append ("          methodPerform (begin, end);" + eol);
        	code.append ("       } catch(Throwable ex) {}" + eol);
        	code.append ("   }"+eol);
        	code.append ("   public void methodPerform (int begin, int end)");
        	getThrows(code);
        	code.append (" {"+eol);
        	code.append ("      $$theMethod$$.methodPerform(begin, end);"+eol);
        	code.append ("   }"+eol);
            if (parent.getSNEventObject() != null || parent.getSNEventSource() != null) {
                code.append ("   public void setEventObject(");
                code.append ("java.util.EventObject eo) { ");
                code.append ("$$theMethod$$.setEventObject(eo); }");
                code.append (eol);
                code.append ("   public ");
                code.append ("java.util.EventObject getEventObject() { return ");
                code.append ("$$theMethod$$.getEventObject(); }");
                code.append (eol);
                code.append ("   public void setEventSource(");
                code.append ("com.veltera.gui.server.CobolGUIJavaBean es) { ");
                code.append ("$$theMethod$$.setEventSource(es); }");
                code.append (eol);
                code.append ("   public ");
                code.append ("com.veltera.gui.server.CobolGUIJavaBean getEventSource() { return ");
                code.append ("$$theMethod$$.getEventSource(); }");
                code.append (eol);
            }
        	if (dList.getItemNum() > 0) {
        		code.append ("   public void declaratives (int begin, int end)");
        		getThrows(code);
        		code.append ((raising != null ? ", " : " throws ") + "GotoException {"+eol);
        		code.append ("      $$theMethod$$.declaratives(begin, end);"+eol);
        		code.append ("   }" + eol);
        	}
            if (debug) {
        		code.append ("   public String get$Constants() {" + eol);
        		code.append ("      return $$theMethod$$.get$Constants();"+eol);
        		code.append ("   }" + eol);
            }
        	code.append ("   }" + eol);
        }
        
        code.append(doc);
        code.append("   ");
        // An empty method name emits an initializer block, static for a factory, instead of a
        // method signature.
        if ("".equals(name)) {
            if (parent.isFactory()) {
                code.append("static");
            }
        } else {
            code.append(visibility);
            code.append(" ");
            // Constructors get neither static nor a return type.
            if (parent.isFactory() && !parent.isConstructor()) {
                code.append("static ");
            }
            if (!parent.isConstructor()) {
                if (returning != null) {
                    code.append(returning.getVarDecl().getTypeName());
                } else {
                    code.append("void");
                }
                code.append(" ");
            }
            code.append(name+"(");

            if (using.getItemNum() > 0) {
                int i=0;
                for (VariableName vn = using.getFirst();;) {
                    code.append(vn.getVarDecl().getTypeName());
                    code.append(" ");
                    code.append(vn.getCode());
                    if ((vn = using.getNext()) == null) { break; }
                    i++;
                    code.append(",");
                }
            }
            code.append(") ");
            getThrows(code);
        }
        code.append(" {");
        code.append(eol);

        Invoke superInvoke = null;
        if (parent instanceof CobolMethod) {
			if ((superInvoke = ((CobolMethod)parent).getSuperInvoke()) != null) {
				// Any superclass invocation is written before the local data instance is created.
				code.append(superInvoke.getCode(using));
			}
        }        
        
        code.append("      ");
        code.append(localDataClass+" "); 
        code.append(((CobolMethod)parent).getLocalDataName());
        code.append("=new ");
        code.append(localDataClass);
        code.append("();"+eol);
        // Each USING parameter is stored in the local data: items for which velteRaVar() holds and
        // that are not object references are connected with link(arg); all others are assigned.
        if (using.getItemNum() > 0) {
            int i=0;
            for (VariableName vn = using.getFirst(); vn != null;) {
                code.append("      ");
                code.append(((CobolMethod)parent).getLocalDataName()+".");
                if (innerClassCount > 0)
                	code.append("$$theMethod$$.");
                code.append(vn.getCode());
                if (vn.velteRaVar() && !vn.isObjectReference()) {
                    code.append(".link(");
                    code.append(vn.getCode());
                    code.append(")");
                } else {
                    code.append("=");
                    code.append(vn.getCode());
                }
                code.append(";");
                code.append(eol);
                vn = using.getNext();
                i++;
            }
        }
                
        code.append("      try {"+eol);
        if (debug) {
            debugEnterCode(code);
            code.append(eol);
        }
        code.append("         ");
        code.append(((CobolMethod)parent).getLocalDataName());
        // Runs every paragraph, 1 through n; a GobackException only ends the run early.
        code.append(".methodPerform(1,"+pList.getItemNum()+");"+eol);
        code.append("      } catch (GobackException _ex) {}"+eol);
        // A finally block is written only when there is debugger exit code, finalize code or
        // method finally code.
        if (debug || isFinalize || hasFinally) {
            code.append("      finally { ");
            code.append(eol);
            if (debug) {
                debugExitCode(code);
                code.append(eol);
            }
            if (isFinalize) {
                code.append(eol);
                code.append(cm.getFinalizeCode());
            }
            if (hasFinally) {
                code.append(eol);
                code.append(cm.getFinallyCode());
            }
            code.append("      }");
            code.append(eol);
        }
        
        if (returning != null) {
            code.append("      return ");
            // For get methods the result is also stored in the tmp field named after the method.
            if (((CobolMethod)parent).isGet()) {
                code.append("tmp"+((CobolMethod)parent).getMethodName());
                code.append("=");
            }
        	    // A RETURNING item declared by this method lives in the local data instance and
        	    // must be qualified with it.
        	    if (returning.getVarDecl().pc == parent) {
                    code.append(((CobolMethod)parent).getLocalDataName()+".");
                    if (innerClassCount > 0)
                    	code.append("$$theMethod$$.");
        	    }
            code.append(returning.getCode());
            code.append(";");
            code.append(eol);
        }
        code.append("   }"+eol);


        return code.toString();
    }
    
    /**
     * Emits a get$ConstantsString field holding this program's printed constants followed by the
     * root class's get$AllConstants(), plus a getter returning it.
     */
    void printVariables(StringBuffer buf, boolean debugX) {
        Pcc root = parent.getRoot();
        
        buf.append("   private String get$ConstantsString = new StringBuffer().append(\"");
        StringWriter sw = new StringWriter();
        parent.printConstants(new PrintWriter(sw), new int[1]);
        buf.append(sw);
        buf.append("\").append("+root.getClassName()+".get$AllConstants()).toString();"+eol);
        buf.append("   public String get$Constants() { return get$ConstantsString; }"+eol);
        
    }

    /**
     * Linear search of ordinary paragraphs; returns the first whose name matches exactly, or null.
     */
    public Paragraph getParagraph (String name) {
        Paragraph found;
        Enumeration e = pList.elements();
        while (e.hasMoreElements()) {
            found = (Paragraph)e.nextElement();
            if (found.getName().equals(name)) {
                return found;
            }
        }
        return null;
    }

    /**
     * Same search over the declarative paragraphs.
     */
    public Paragraph getDeclParagraph (String name) {
        Paragraph found;
        Enumeration e = dList.elements();
        while (e.hasMoreElements()) {
            found = (Paragraph)e.nextElement();
            if (found.getName().equals(name)) {
                return found;
            }
        }
        return null;
    }

// returns the last paragraph of a given section
                                                                                
    public Paragraph getLastParagraphInSection (String name) {
        // Once the named entry is found and is a section, the scan keeps the last paragraph before
        // the next section or the list end; a section with no paragraphs returns itself, and a
        // match that is not a section gives null.
        Paragraph tmp = null;
        Paragraph last = null;
        Enumeration e = pList.elements();
        while (e.hasMoreElements()) {
            tmp = (Paragraph)e.nextElement();
            if (tmp.getName().equals(name)) { break; }
        }
        if (tmp != null && tmp.isSection) {
            last = tmp;
            for (;;) {
                if (!e.hasMoreElements()) { break; }
                tmp = (Paragraph)e.nextElement();
                if (tmp.isSection) { break; }
                last = tmp;
            }
            return last;
        }
        return null;
    }
                                                                                
    /**
     * Same as getLastParagraphInSection, over the declarative paragraphs.
     */
    public Paragraph getLastDeclParagraphInSection (String name) {
        Paragraph tmp = null;
        Paragraph last = null;
        Enumeration e = dList.elements();
        while (e.hasMoreElements()) {
            tmp = (Paragraph)e.nextElement();
            if (tmp.getName().equals(name)) { break; }
        }
        if (tmp != null && tmp.isSection) {
            last = tmp;
            for (;;) {
                if (!e.hasMoreElements()) { break; }
                tmp = (Paragraph)e.nextElement();
                if (tmp.isSection) { break; }
                last = tmp;
            }
            return last;
        }
        return null;
    }
    
    // debugger call on method entry
    private void debugEnterCode(StringBuffer buff) {        
        // Passes the root class, the instance (null for factory methods), the data$ field named by
        // the method's unique id, and the method name.
        Pcc rootPcc = parent.getRoot();
        buff.append("         Debugger.enterMethod (");
        buff.append(rootPcc.getFullClassName()+".class, ");
        if (parent.isFactory()) {
            buff.append("null, ");
        } else {
            buff.append("this, ");
        }
        buff.append("data$"+((CobolMethod)parent).getUniqueId());
        buff.append(", \"");
        buff.append(((CobolMethod)parent).getMethodName());
        buff.append("\");");
    }
    
    // debugger call on method exit
    private void debugExitCode(StringBuffer buff) {
        buff.append("      Debugger.exitMethod ();");
    }                    
  
}
