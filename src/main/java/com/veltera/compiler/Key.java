/*
 * Parses one file key clause: a data name, an optional list of segment names that make up the key,
 * and an optional duplicates setting. check then resolves each name against the record declaration
 * and rejects names outside it. getVars returns the declarations of the segments, or of the key
 * name alone when there are no segments.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IKeyExtension;
import com.veltera.interfaces.compiler.IVariableName;

import java.util.Vector;

/** 
 * Parser class for single key fields
 */

public class Key implements CobolToken, ErrorsNumbers, IKeyExtension {
	TokenManager tm;
	Errors error;
	VariableName keyName;
	Vector segments = new Vector();
	boolean duplicates;

    public Key(TokenManager t, Errors err, boolean primary) 
        throws GeneralErrorException, EndOfProgramException {
		Token tk;
		// Primary keys start with duplicates off, and other keys start with duplicates on only
		// when option -ci is set. A later duplicates phrase overrides this default.
		duplicates = (primary)?false:t.getOptionList().getOption("-ci")!=null;
		error = err;
		tm = t;
        keyName = VariableName.get(tm,error );
		tk = tm.getToken();
        if (keyName==null) {
			tk = tm.getToken();
			throw new UnexpectedTokenException(tk, error);
        }
        if (keyName.hasIndexes()) {
            throw new GeneralErrorException(E_SUBSCRIPT_NOT_ALLOWED, 4, 
                keyName.name,keyName.name.getWord(),error);
        }
        // Token 61 after the name introduces the segment list; otherwise the token is pushed back.
        if (tk.getToknum() == 61) {
            getSegments();
        } else {
            tm.ungetToken();
        }
        // An optional token 831 is skipped. Token 590 must be followed by token 412, the one the
        // error calls DUPLICATES, and turns duplicates off. Token 412 alone turns it on, and
        // anything else is pushed back and keeps the default.
        if ((tk = tm.getToken()).getToknum() == 831)
            tk = tm.getToken();
		if (tk.getToknum() == 590) {
			if ((tk = tm.getToken()).getToknum() != 412) {
				throw new ExpectedFoundException(tk, error,"DUPLICATES");
			}
			duplicates = false;
		} else	if (tk.getToknum() == 412) {
			duplicates = true;
		} else {
			tm.ungetToken();
		}
	}

	private void getSegments() 
            throws GeneralErrorException, EndOfProgramException {
        
        VariableName vn;
        
        // Reads names until VariableName.get returns null, and rejects any subscripted name. At
        // least one name is required, or a syntax error is raised on the next token.
        while ((vn = VariableName.get(tm,error))!=null) {
            if(vn.hasIndexes()) {
                throw new GeneralErrorException(E_SUBSCRIPT_NOT_ALLOWED,
                    4,vn.name,vn.name.getWord(),error);
            }
            segments.addElement(vn);
        }
        if (segments.size()==0) {
			Token tk = tm.getToken();
			throw new SyntaxErrorException(tk, tk.getWord(), error);
        }
	}

	void check(Pcc pc, VariableDeclaration vp) throws GeneralErrorException {
        boolean vCobol = tm.getOptionList().isVCobol();

        if(segments.size()>0) {
            for (int i=0;i<segments.size();i++) {
                VariableName vn = (VariableName)segments.elementAt(i);
                // Unless the VCobol option is on, an unqualified name is qualified with the record
                // vp so that it resolves inside that record. A resolved name that lies outside vp
                // fails with E_REC_KEY_NOT_IN_FD.
                if (!vCobol&&vn.getOf()==null) {
                    vn.setOf(new VariableName(vp));
                }
                vn.check(pc);
                if (!vn.getVarDecl().isIn(vp)) {
                    throw new GeneralErrorException(E_REC_KEY_NOT_IN_FD,4,
                        vn.name,vn.name.getWord(),error);
                }
            }
        } else {
            if (!vCobol&&keyName.getOf()==null) {
                keyName.setOf(new VariableName(vp));
            }
            keyName.check(pc);
            if (!keyName.getVarDecl().isIn(vp)) {
                throw new GeneralErrorException(E_REC_KEY_NOT_IN_FD,4,
                    keyName.name,keyName.name.getWord(),error);
            }
            // Only a whole-field key, not a segmented one, gets the severity 2 warning. It is
            // given when the key redefines another item and one of the -efd, -efc or -efo= options
            // is set.
            if ((tm.getOptionList().getOption("-efd")!=null
                ||tm.getOptionList().getOption("-efc")!=null
                ||tm.getOptionList().getOption("-efo=")!=null)) {
                if (keyName.getVarDecl().redefines!=null) {
                    error.print(W_REDEFINES_NOT_ALLOWED_AS_KEY,2,keyName.getNameToken(),keyName.getName());
                }
            }
        }
 	}

	public String getCode() {
		StringBuffer result = new StringBuffer();
		result.append("/* class = [" + this.getClass().getName() + "] */" + eol);
        if (keyName!=null) {
            result.append("/* keyName */" + eol + keyName.getCode());
            if(segments.size()>0) {
                result.append("/* segments */" + eol);
                for(int i=0;i<segments.size();i++) {
                    result.append("/* segment " + i + " */" + eol
                        + ((VariableName)segments.elementAt(i)).getCode());
                }
            }
        }
		return result.toString();
	}
	
	public VariableDeclaration[] getVars() {
        VariableDeclaration[] result;
        if(segments.size()>0) {
            result = new VariableDeclaration[segments.size()];
            for (int i=0;i<segments.size();i++) {
                result[i] = ((VariableName)segments.elementAt(i)).getVarDecl();
            }
        } else {
            result = new VariableDeclaration[1];
            result[0] = keyName.getVarDecl();
        }
        return result;
	}
	
	public boolean isDuplicates() {
		return duplicates;
	}
	
	public IVariableName getKeyName() {
		return keyName;
	}
}
