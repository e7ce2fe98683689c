/*
 * Parses a compound condition into allItems, an ordered list of SimpleCondition elements mixed
 * with CondElement connectives and parentheses. Java code is produced by joining each element's
 * code in order. parseCond reads one simple condition with its leading parentheses and negations.
 * init loops over simple conditions joined by token 274 or 611 and closes parentheses as it goes.
 * openPar counts parentheses emitted but not yet closed, and lastLeft and lastOp from each simple
 * condition are passed to the next.
 */
package com.veltera.compiler;

public class Condition extends Verb implements CobolToken, ErrorsNumbers {
    VerbList allItems = new VerbList();
    int openPar;
    private Expression lastLeft;
    int lastOp = 14;
    boolean fullCondition;

    public Condition(Expression left, boolean sign, Token kw, Block parent,
		     Pcc pc, TokenManager tm, 
				Errors error)
	throws GeneralErrorException, EndOfProgramException {
        super(kw, parent, pc, tm, error);
	SimpleCondition s;
	allItems.addItem(s = new SimpleCondition(left, sign, kw, parent,
						 pc, tm, error));
	setLastLeft(s.left);
	lastOp = s.op;
	fullCondition = s.isFullCondition();
	Token tk;
	    // When the first simple condition has no connective after it, the token is returned and
	    // parsing ends with that single condition.
	    if ((tk = tm.getToken()).getToknum() == 274 ||
		tk.getToknum() == 611) {
		allItems.addItem(new CondElement(tk, parent, pc, tm, error));		
	    } else {
			tm.ungetToken();
			return;
	    }
	init();
    }

    public Condition(Token kw, Block parent, Pcc pc, TokenManager tm, 
				Errors error)
	throws GeneralErrorException, EndOfProgramException {
        super(kw, parent, pc, tm, error);
	init();
    }
	
	private void init() throws GeneralErrorException, EndOfProgramException {
	Token tk;
	// Parsing continues only while each simple condition reports itself full. The last result
	// stays in fullCondition.
	while (fullCondition = parseCond()) {
	    tk = null;
	    while (openPar > 0) {
		if ((tk = tm.getToken()).getToknum() != ')')
		    break;
		else {
		    allItems.addItem(new CondElement(new Token(')',
							       keyWord.getFLN(), keyWord.getOffset(), keyWord.getFileName()),
						     parent, pc, tm, error));
		    openPar--;
		}
	    }
	    // A new token is read when no ')' scan happened or every token scanned was a ')'.
	    // Otherwise the non-')' token that stopped the scan is reused.
	    if (tk == null || tk.getToknum() == ')')
		tk = tm.getToken();
	    if (tk.getToknum() != 274 && tk.getToknum() != 611) {
		tm.ungetToken();
		break;		
	    }
	    allItems.addItem(new CondElement(tk, parent, pc, tm, error));		
	}

	if (openPar != 0)
	    throw new GeneralErrorException(E_UNBALANCED_PARENTHESIS,
	    				4,
	    				keyWord, keyWord.getWord(),
	    				error);
	    }

	void setLastLeft(Expression e) {							 
		// A left expression of type 1 is not kept, so the next simple condition receives null.
		if (e.getType()!=1)
			lastLeft = e;
		else
			lastLeft = null;
	}

    public boolean parseCond()
	throws GeneralErrorException, EndOfProgramException {
	Token tk;
	SimpleCondition s;
	int   lOpenPar = 0;
	int[] aOpenPar = new int[1];

	// Leading '(' tokens are only counted here. They become elements just before a negation, or
	// after SimpleCondition hands back the part of the count it did not use.
	while (((tk = tm.getToken()).getToknum() == '(') || (tk.getToknum() == 592)) {
	    if(tk.getToknum() != 592) {
			lOpenPar++;
			continue;
        }

        Token next = tm.getToken();
        tm.ungetToken();

        // A 592 token followed by a binary operator ends the prefix scan instead of becoming a
        // negation element.
        if(SimpleCondition.isBinaryOperator(next)) {
	        break;
        }		
		
	    for(;lOpenPar>0;lOpenPar--) {
		    allItems.addItem(new CondElement(new Token('(', keyWord.getFLN(), keyWord.getOffset(), keyWord.getFileName()),parent,pc,tm,error));
		    openPar++;
	    }
 	    allItems.addItem(new CondElement(tk,parent,pc,tm,error));		
	}
	tm.ungetToken();
	
	aOpenPar[0] = lOpenPar;
	s = new SimpleCondition(aOpenPar, lastLeft, lastOp, keyWord, parent, pc, tm, error);
	lOpenPar = aOpenPar[0];

	if(lOpenPar > 0) {
	    // riaggiungo le aperte non utilizzate
	    for(;lOpenPar>0;lOpenPar--) {
    	    allItems.addItem(new CondElement(new Token('(', keyWord.getFLN(), keyWord.getOffset(), keyWord.getFileName()),parent,pc,tm,error));
	        openPar++;
	    }
	}

	setLastLeft(s.left);
	lastOp = s.op;
	allItems.addItem(s);
	return s.isFullCondition();
    }

    public boolean isFullCondition() {
	return fullCondition;
    }

    public Expression getLeft() {
	return(((SimpleCondition)allItems.getFirst()).left);
    }

    public String getCode() {
        StringBuffer Return = new StringBuffer();
	Verb v;
	for (v = allItems.getFirst(); v != null;
	     v = allItems.getNext()) {
	    Return.append(v.getCode());
	}
	return Return.toString();
    }

    public void check() throws GeneralErrorException {
	Verb   v;

	for (v = allItems.getFirst(); v != null;
				v = allItems.getNext()) {
	    v.check();
	}
    }

    public VerbList getAllItems() {
	return allItems;
    }
}
