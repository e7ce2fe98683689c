/*
 * Parses a DESTROY statement and generates calls on ScrFactory's GUI environment. The constructor
 * chooses one of three forms: destroy all, destroy a named screen item or handle, or destroy a
 * control described inline and parsed by GUIControl. A named item can instead be removed from a
 * screen variable read after token 813. If a user-defined word follows, the constructor recurses
 * and stores the new Destroy in child, so a list of names becomes a chain whose code getCode
 * appends after its own.
 */
package com.veltera.compiler;

import java.util.LinkedList;
import java.util.ListIterator;

 /** 
 <h3>DESTROY Statement</h3>

Destroys the specified controls, screens or handles, or all controls.
*/

public class Destroy extends Verb implements CobolToken, ErrorsNumbers {
    public final static int HND_NO_HANDLE = 0;
    
    /**
     * Holds at most one element per instance, the Destroy parsed from the next name, so n names
     * form a chain n deep.
     */
    LinkedList child = new LinkedList();
    VariableName varName;
    
    boolean all;

    boolean isscreenname;
    boolean ishandle;
    boolean isdestroyat;

    Token nameToken;
    
    GUIControl guictl = null;
    ScreenAttribute sa;
    
    VariableName vUponHandle;
  
    /**
     * The -whttp option turns on the unsupported-feature warnings printed by the constructor.
     */
    private boolean httpUnsupportedLog = pc.getOption("-whttp") != null;
    
    public Destroy(Token kw, Block par, Pcc p, TokenManager t, Errors err) throws GeneralErrorException, EndOfProgramException {
        super(kw, par, p, t, err);
        p.notSupportedInVCobol();
        Token tk = tm.getToken();
        
        // Token 262, or token 373 carrying the isAll flag, selects the destroy-all form.
        if (tk.getToknum() == 262 || (tk.getToknum() == 373 && tk.isAll())) {
            all = true;
        	pc.useScreen = true;
        	if (httpUnsupportedLog) {
        	    error.print(W_UNSUPPORTED_FROM_EIS_MOBILE, 2, kw, kw.getWord());
        	}
        } else {
            // Token 372 is skipped when a user-defined word follows; otherwise that next token is
            // pushed back and, not being a word, leads to the inline-control branch.
            if(tk.getToknum() == 372) {
                tk = tm.getToken();
                if(tk.getToknum() != USER_DEFINED_WORD) {
                	tm.ungetToken();
                }
            }
            
            /*
             * Senza nome di variabile si tratta di un controllo descritto nello statement
             */
            if(tk.getToknum() == USER_DEFINED_WORD) {
            	tm.ungetToken();
            	
            	varName = VariableName.get(tm, error,null,pc,true,true,false,true);
            	isscreenname = isScreenName(varName);
            	ishandle = isHandle(varName);
            	/* se non e' numerico ed e' lungo 10 e' sicuramente un handle */
            	if (!varName.isNumeric() && varName.getVariableLength() == 10) {
            	    // This can mark as a handle an item whose declaration reports no handle type,
            	    // so getCode treats it as a screen target.
            	    ishandle = true;
                }
            	if(isscreenname || ishandle)
            		pc.useScreen = true;
            	
            	tk = tm.getToken();
            	// Token 813 introduces a second variable; its declaration is attached so getCode
            	// can pass it to removeFromScreen.
            	if (tk.getToknum() == 813) {
            		vUponHandle = VariableName.get(tm, error,null,pc,false,true,false,true);
            		if(vUponHandle != null){
            			VariableDeclaration vd = pc.getVar(vUponHandle,false);
            			vUponHandle.setVarDecl(vd);
            		}
                 
            	} else {
            		tm.ungetToken();
            	}
            	if (httpUnsupportedLog && varName.getVarDecl().getHandleType() != 4) {
            	    error.print(W_UNSUPPORTED_FROM_EIS_MOBILE, 2, kw, kw.getWord());	
            	}
            } else {
            	if (httpUnsupportedLog) {
            	    error.print(W_UNSUPPORTED_FROM_EIS_MOBILE, 2, kw, kw.getWord());	
            	}
            	pc.useScreen = true;
    	    	isdestroyat = true;
    			// No variable name means the control is described inline; GUIControl, created with
    			// kind 6, reads its attributes from the stream and getCode uses its line/position
    			// attribute.
    			guictl = new GUIControl(pc, tm, error, nameToken, keyWord, (short) 6, null);
    			guictl.loadGUIControl(tm);
            }
        }
        tk = tm.getToken();

        /*
         *  add child
         */
        if(tk.getToknum() == USER_DEFINED_WORD){
            tm.ungetToken();
            child.add(new Destroy(kw, par, p, t, err));
        } else {
            tm.ungetToken();
      	}
    }
    
    public void check() throws GeneralErrorException {
        
    }
    
    boolean isScreenName(VariableName t) throws GeneralErrorException{
        VariableDeclaration vds = null;
        
        if (t == null)
            return false;
        
        vds = pc.getVar(t);
        
        if(vds != null && vds instanceof VariableDeclarationScreen)
            return true;
        
        return false;
    }
    
    boolean isHandle(VariableName t) throws GeneralErrorException{
        VariableDeclaration vds = null;
        
        if (t == null)
            return false;
        
        vds = pc.getVar(t);
        
        if(vds != null && vds.getHandleType() != HND_NO_HANDLE)
            return true;
        
        return false;
    }
    
    public String getCode() {
        StringBuffer Return = null;
        
        Return = new StringBuffer();
        Return.append(parent.getIndent());        
        getCodeDebug(Return);
        // The inline form emits code only when GUIControl parsed screen attributes: it looks up
        // the control at that line/position, destroys it when found, and appends the tail
        // GUIControl builds for set calls.
        if( isdestroyat ) {
            if(guictl != null && guictl.sa != null) {
				Return .append( "if" ) ;
				Return .append( " (ScrFactory.getGUIEnviroment().getControl(" ) ;			
				Return .append( guictl.sa.getScreenAttributeLINEPOSITION() ) ;
				Return .append( ") != null)")  ;
				Return   .append ( eol ) ;
				Return .append( parent.getIndent() ) ;
				
				Return .append( "   ScrFactory.getGUIEnviroment().destroy(" ) ;
				Return .append( "ScrFactory.getGUIEnviroment().getControl(" ) ;
				Return .append( guictl.sa.getScreenAttributeLINEPOSITION() ) ;
				Return .append( "))" ) ;
				Return .append(guictl.getGraphicalScreenCodeTail(keyWord,".set",false))  ;
				Return   .append( ";" + eol ) ;
			}
        } else if (isscreenname || ishandle) {
            // With a variable read after token 813 the item is removed from that screen instead of
            // destroyed.
            if(vUponHandle != null)
            	Return.append("ScrFactory.getGUIEnviroment().removeFromScreen("+vUponHandle.getCode()+", ");
            else
            	Return.append("ScrFactory.getGUIEnviroment().destroy(");
        	
        	if(varName != null)
        		Return.append(varName.getCode());
        	else if(all)
        		Return.append("true");
            Return.append(")");
            Return.append(";"+eol);
        }else if(all){
            Return.append("ScrFactory.getGUIEnviroment().destroyAllControls();"+eol);
        }
        
        // Child code follows this statement's own, so targets are handled in source order.
        if(child.size() > 0) {
            ListIterator ctlLI = child.listIterator(0);
            while (ctlLI.hasNext()) {
                Destroy ctl = (Destroy)ctlLI.next();
                Return.append(ctl.getCode()); 
            }
        }
        getCodeDebugEnd(Return);
        return Return.toString();
    }
}
