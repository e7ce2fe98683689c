/*
 * Parses one WHEN clause from a token list into either a leaf condition (one comparison, several
 * comparisons joined by AND/OR and parentheses, or an OTHER marker) or a two-child AND node, and
 * renders it as XML in several shapes. The parsing constructor fills two parallel token vectors, a
 * readable defaultCond string, and the operator and value of the last comparison. getCode writes
 * condition elements and stores the number it is given, which getCodeCtree and getCodeCtreeCond
 * later print, so getCode or setNumber must run before them. Those two methods first rewrite a
 * compound token list with semplExpr and valPrec into nested and/or markers, replacing allToken in
 * place. They also append a NOT (...) clause for each non-OTHER leaf to a shared buffer, while
 * getNotCond builds negated comparisons for one field and getXValue turns the value into a padded,
 * hex-escaped string literal.
 */
package com.veltera.compiler;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

class EfdWhen implements ErrorsNumbers {
    /**
     * Field names of every parsed comparison, in parse order, with underscores turned into dashes.
     */
    private StringList fields = new StringList();
	/**
	 * XML operator (eq, ne, lt, le, gt, ge) of the last comparison parsed; earlier comparisons
	 * keep theirs only inside the token vectors.
	 */
	private String op;
    /**
     * Operator spelled for the ctree output (eq, neq, lt, lte, gt, gte). getCodeCtree and
     * getCodeCtreeCond reassign it while walking a compound list, so after such a call it holds
     * the last operator they printed.
     */
    private String opc;
	private String value;
    /**
     * Upper-case, underscore names of fields compared with OTHER. getOthers also appends the
     * children's names here.
     */
    private StringList others = new StringList();
	/**
	 * Set when some comparison has OTHER as its value, or, on an AND node, when either child has
	 * it.
	 */
	private boolean other = false;
    /**
     * Set when the clause is just OTHER followed by TABLENAME. The ctree filter output then skips
     * the clause, and getCode writes a default condition.
     */
    private boolean otherAll = false;
    private boolean moreFilters = false;
    boolean hasMoreFilters = false;
	private String tableName;
	private int number;
	/**
	 * Null for a leaf; exactly two entries for a node built by the AND constructor.
	 */
	private EfdWhen[] children;
    /**
     * Flat token list: parentheses, AND/OR, then field (dashed form), XML operator and value
     * triples. For compound lists the ctree methods replace it with the rewritten form from
     * semplExpr and valPrec.
     */
    private Vector allToken = new Vector();
    /**
     * Same sequence as allToken except that each field is the raw token word. getCode and
     * getNotCond read it, and it is never rewritten.
     */
    private Vector allTokenXml = new Vector();
    /**
     * Space-joined text of the whole clause using the ctree operator names, with OTHER values left
     * out, e.g. " ( A-B eq 5 AND C gt 2 )". It is wrapped in NOT (...) for the default condition.
     */
    private String defaultCond = "";

	/**
	 * Copy that shares, rather than duplicates, the source's fields list, children array and token
	 * vectors, so changes through either object show in both. opc, others and moreFilters are not
	 * taken from the source, and number restarts at 0.
	 */
	EfdWhen (EfdWhen source) {
        this.fields = source.fields;
		this.op = source.op;
		this.value = source.value;
		this.other = source.other;
        this.otherAll = source.otherAll;
		this.tableName = source.tableName;
		this.children = source.children;
		number = 0;
        this.allToken = source.allToken;
        this.allTokenXml = source.allTokenXml;
        this.defaultCond = source.defaultCond;
    }

	/**
	 * Reads tokens until TABLENAME, a token numbered 44, a following WHEN, or the end of the list.
	 * Each comparison must be field, operator, value in that order; anything else raises an
	 * exception or reports an error through error.
	 */
	EfdWhen (TokenList tl, Errors error, Token first) { 
		Token tk;
		tk = tl.getNext();
		// OTHER as the first word is only accepted as the whole clause, so the very next token
		// must be TABLENAME.
		if (tk != null && tk.getWord().equals("OTHER")) {
            tk = tl.getNext();
            // Reports a format error when the token after OTHER is missing or is not TABLENAME,
            // and gives up on the clause.
            if (tk != null && !tk.getWord().equals("TABLENAME") || 
                    tk == null) {
                error.print(E_X_INFO_WRONG_FORMAT, 4, first, first.getWord());
                return;
            }
            otherAll = true;
        }

		// Each pass consumes any leading parentheses and connectives, then one comparison. After
		// OTHER plus TABLENAME this loop does not run, because tk already stands on TABLENAME.
		while (tk != null && !tk.getWord().equals("TABLENAME") 
                        && tk.getToknum() != 44) {
            // Parentheses and AND/OR are recorded as they appear, and their count is checked at
            // the end. This loop assumes a real token follows each connective; reaching the end of
            // the list here fails with a NullPointerException.
            while (tk.getToknum() == '(' || tk.getToknum() == ')' || 
                    tk.getWord().equals("AND") || tk.getWord().equals("OR")) {
                allToken.addElement(tk.getWord());
                allTokenXml.addElement(tk.getWord());
                defaultCond += " " + tk.getWord();
			    tk = tl.getNext();
			    // Empty loop body: it only advances past any tokens numbered 92. The same idiom
			    // recurs before the operator, before the value and after each comparison.
			    for (;tk.getToknum() == 92;tk = tl.getNext()) {
                }
            }

			// field
			String field = tk.getCode();
			// Field names are kept with dashes internally, and the renderers turn them back into
			// underscores.
			field = field.replace('_', '-');
			fields.addItem(field);
            allToken.addElement(field);
            allTokenXml.addElement(tk.getWord());
            defaultCond += " " + field;

			// operator
			tk = tl.getNext();
            for (;tk.getToknum() == 92;tk = tl.getNext()) {
            }
			op = tk.getWord();
			// Two-character operators arrive as two tokens. When the next token is '=' it is
			// consumed and appended, giving ">=", "<=" or "!=".
			if (tk.getToknum() == '>'
                    || tk.getToknum() == '<'
                    || tk.getToknum() == '!') {
				if (tl.getNext().getToknum() == '=') {
                    op += '=';
                } else {
                    // Steps back so the token just peeked at is read again as the value.
                    tl.getPrevious();
                }
			}

			// value
			tk = tl.getNext();
            for (;tk.getToknum() == 92;tk = tl.getNext()) {
            }

			// Only equality may take OTHER as its value. That marks the clause as other, records
			// the field in others, and stores the literal "other" as the value.
			if ("=".equals(op)) {  // eq
				op = "eq";
                opc = "eq";
				if ("OTHER".equals(tk.getWord())) {
					other = true;
					this.value = "other";
					others.addItem(field.toUpperCase().replace('-', '_'));
				} else {
					this.value = tk.getWord();
                }
                allToken.addElement(op);
                allTokenXml.addElement(op);
                defaultCond += " " + opc;
                allToken.addElement(value);
                allTokenXml.addElement(value);
                // An OTHER comparison appears in the token vectors, but not in the
                // default-condition text.
                if (!value.equals("other")) defaultCond += " " + value;
			} else {
                if ("!=".equals(op)) { // neq
                    op = "ne";
                    opc = "neq";
                } else if ("<".equals(op)) { // lt
                    op = "lt";
                    opc = "lt";
                } else if ("<=".equals(op)) { // lte
                    op = "le";
                    opc = "lte";
                } else if (">".equals(op)) { // gt
                    op = "gt";
                    opc = "gt";
                } else if (">=".equals(op)) { // gte
                    op = "ge";
                    opc = "gte";
                } else {
                    // Any operator other than the six comparisons aborts construction with a
                    // NullPointerException, which the caller has to handle.
                    throw new NullPointerException();
                }
                this.value = tk.getWord();
                allTokenXml.addElement(op);
                allToken.addElement(op);
                defaultCond += " " + opc;
                allTokenXml.addElement(value);
                allToken.addElement(value);
                defaultCond += " " + value;
            }
            // A WHEN straight after a comparison means another directive starts. The code warns,
            // steps back so the caller sees WHEN, and returns before the table, parenthesis and
            // empty-field checks.
            tk = tl.getNext();
            if (tk != null) {
                if ("WHEN".equals(tk.getWord())) {
                    error.print(W_X_INFO_MULTIPLE_DIRECTIVE, 2, first, first.getWord());
                    tk = tl.getPrevious();
                    return;
                }
            } 
            for (;tk != null && tk.getToknum() == 92;tk = tl.getNext()) {
            }
		}
		// A token numbered 44 ends the clause. Stepping back leaves it for the caller, and the
		// return skips the TABLENAME, parenthesis and empty-field checks.
		if (tk != null && tk.getToknum() == 44) {
            tl.getPrevious();
			return;
        }
        if (tk != null) {
            if ("TABLENAME".equals(tk.getWord())) {
                // tablename=xx
                tk = tl.getNext();
                // TABLENAME must be followed by '='; otherwise construction fails with a
                // NullPointerException.
                if (tk.getToknum() != '=') {
                    throw new NullPointerException();
                }
                if (tableName != null) {
                    error.print(W_X_INFO_MULTIPLE_DIRECTIVE, 2, first, first.getWord());
                }
                // The table name is the code of the token after '='.
                tableName = tl.getNext().getCode();
            } else {
                // Any other token is pushed back so the caller can read it.
                tl.getPrevious();
            }
        }

        // A single comparison has exactly three tokens, so only longer lists can hold parentheses.
        // Their opening and closing counts must match, or construction throws.
        if (allToken.size() > 3) {
            String actT = "";
            int parClose = 0;
            int parOpen = 0;
            for (Enumeration en = allToken.elements(); en.hasMoreElements();) {
                actT = (String)en.nextElement();
                if (actT.equals("(")) {
                    parOpen++;
                } else if (actT.equals(")")) {
                    parClose++;
                }
            }
            if (parClose != parOpen) {
                throw new NullPointerException();
            }
        }

        // A clause that is not OTHER and produced no comparison at all is reported as badly
        // formatted.
        if (!otherAll && fields.getItemNum() == 0) {
            error.print(E_X_INFO_WRONG_FORMAT, 4, first, first.getWord());
        }
	}

	/**
	 * Builds an AND node over two already parsed clauses. It carries no fields, operator or tokens
	 * of its own, and inherits the other flag if either child has it.
	 */
	EfdWhen (EfdWhen n0, EfdWhen n1) { //and
		children = new EfdWhen[2];
		children[0] = n0;
		children[1] = n1;
		if (n0.isOther() || n1.isOther()) {
			other = true;
        }
	}

	public StringList getFields () {
		return fields;
	}

	public String getOp () {
		return op;
	}

	public String getValue () {
		return value;
	}
	
	public boolean isOther () {
		return other;
	}
	public boolean isOtherAll () {
		return otherAll;
	}
	
	/**
	 * Merges the others of each child marked other into this node's list and returns that list.
	 * The merge runs on every call, so calling it twice on an AND node adds the children's names
	 * again.
	 */
	public StringList getOthers () {
		if (children != null) {
			if (children[0] != null && children[0].isOther()) {
				StringList fields = children[0].getOthers();
				for (int j = 0; j < fields.getItemNum(); j++) {
					others.addItem(fields.getAt(j));
                }
			}
			if (children[1] != null && children[1].isOther()) {
				StringList fields = children[1].getOthers();
				for (int j = 0; j < fields.getItemNum(); j++) {
					others.addItem(fields.getAt(j));
                }
			}
		}
		return others;
	}

	public String getTableName () {
		return tableName;
	}

	public int getNumber () {
		return number;
	}

	public void setNumber (int n) {
		number = n;
	}

	/**
	 * Convenience form that always writes a full condition element.
	 */
	public void getCode (StringBuffer buff, 
					     String eol, 
					     String indent, 
					     Hashtable otherCond,
					     int num) {
        getCode(buff, eol, indent, otherCond, num, true);
    }

	/**
	 * Appends XML for this clause to buff and records num as this clause's number. With
	 * isCondition false only the inner elements are written, which is how an AND node renders its
	 * children inside its own condition element. otherCond maps underscore field names to
	 * ready-made XML used for OTHER comparisons.
	 */
	public void getCode (StringBuffer buff, 
					     String eol, 
					     String indent, 
					     Hashtable otherCond,
					     int num,
                         boolean isCondition) {
        int prs = 0;
        int aO = 0;
        Vector andOr = new Vector();
        String actTok = "";
        String field = "";
        String op = "";
		// Each level of nesting indents one space further.
		indent = indent + " ";
		buff.append (indent);
		this.number = num;
		if (children == null) {		
            if (isCondition) {
			    buff.append ("<condition number='");
			    buff.append (num);
			    if (tableName != null) {
				    buff.append ("' table='");
				    buff.append (tableName.replace ('-', '_'));

			    }
            }
            String ins = "   ";
            // Compound leaf: walks the raw token list, turning parentheses into nested paren
            // elements and connectives into empty and/or elements. Each remaining token starts a
            // field, operator, value triple.
            if (allTokenXml.size() > 3) {
                // ci sono parentesi e and or ..
                if (isCondition) {
                    buff.append ("'>" + eol);
                }
                for (Enumeration en = allTokenXml.elements(); en.hasMoreElements();) {
                    actTok = (String)en.nextElement();
                    if (actTok.equals("(")) {
                        buff.append (ins + "<paren>" + eol);
                        ins += "   ";
                        prs++;
                    } else if (actTok.equals(")")) {
                        // Keeps at least the initial three-space indent, even if closing
                        // parentheses outnumber opening ones.
                        if (ins.length() > 3) {
                            ins = ins.substring(3);
                        }
                        buff.append (ins + "</paren>" + eol);
                        prs--;
                    } else if (actTok.equalsIgnoreCase("AND") || actTok.equalsIgnoreCase("OR")) {
                        andOr.addElement(actTok.toLowerCase());
                        buff.append (ins.substring(1) + "<" + actTok.toLowerCase() + "/>" + eol);
                    } else {
                        field = actTok;
                        // A field with no operator or no value after it writes an error marker.
                        // The continue then ends the loop, because the enumeration is exhausted.
                        if (en.hasMoreElements()) {
                            op = (String)en.nextElement();
                        } else {
                            buff.append (actTok + "<err/simple_condition>" + eol);
                            continue;
                        }
                        if (en.hasMoreElements()) {
                            actTok = (String)en.nextElement();
                        } else {
                            buff.append (actTok + "<err/simple_condition>" + eol);
                            continue;
                        }
                        // An OTHER comparison is replaced by the ready-made XML stored for its
                        // field. Without a map it is written as a plain comparison with the value
                        // "other".
                        if (actTok.equals("other") && otherCond != null) {
                            buff.append (otherCond.get(field.replace('-', '_')));
                        } else {
                            buff.append (ins + "<simple_condition name='" + field.replace('-', '_') + "' op='" + op + "'>" + actTok + "</simple_condition>" + eol);
                        }
                    }
                }
                if (isCondition) {
                    buff.append (ins + "</condition>" + eol);
                }
            } else if (otherAll) {
                buff.append ("' op='default'/>" + eol);

            } else if (other) {
                if (isCondition) {
                    buff.append ("'>" + eol);
                }
                // Single OTHER comparison: the body is the map entry for the first field, so
                // otherCond must not be null here.
                buff.append (otherCond
					       .get (fields.getFirst()
							          .replace ('-', '_')));
                if (isCondition) {
                    buff.append (ins + "</condition>" + eol);
                }
            } else {
                // Single plain comparison. As a top-level condition the name and op become
                // attributes of the condition element itself; otherwise a separate
                // simple_condition element is written. Example: num 3, field A-B, op eq, value 5
                // gives <condition number='3' name='A_B' op='eq'>5</condition>.
                if (!isCondition) {
                    buff.append (ins + "<simple_condition  name='");
                } else {
                    buff.append ("' name='");
                }
			    buff.append (fields.getFirst()
			    	                 .replace ('-', '_'));
			    buff.append ("' op='");
			    buff.append (this.op);
			    buff.append ("'>");
			    buff.append (value);
                if (isCondition) {
			        buff.append ("</condition>" + eol);
                } else {
			        buff.append ("</simple_condition>" + eol);
                }
            }
		} else { 
            // AND node: the table attribute comes from the first child that has a table name. Both
            // children are written with the same num and joined by one and element.
            if (isCondition) {
			    buff.append ("<condition number='");
			    buff.append (num);
			    String table;
			    if ((table = children[0].getTableName()) != null
			        || (table = children[1].getTableName()) != null) {
				    buff.append ("' table='");
				    buff.append (table.replace ('-', '_'));
                }
                buff.append ("'>");
            }
			buff.append (eol);
			children[0].getCode (buff, eol, indent, otherCond, num, false);
			buff.append (indent + "<and/>");
			buff.append (eol);
			children[1].getCode (buff, eol, indent, otherCond, num, false);
			if (isCondition) {
                buff.append (indent);
			    buff.append ("</condition>");
			    buff.append (eol);
            }
		}
	}

    /**
     * Appends to otherCond the negation of every comparison on the given field (underscore form,
     * case ignored), so the result describes where those tests fail. Example: tokens A-B eq 5 and
     * field A_B give <simple_condition name='A_B' op='ne'>5</simple_condition>. AND nodes simply
     * collect from both children.
     */
    public void getNotCond(StringBuffer otherCond, String field, String indent, String eol) {
        String op;
        String value;
        op = "";
        value = "";
        if (children == null) {
            for (Enumeration en = allTokenXml.elements(); en.hasMoreElements();) {
                String actTok = (String)en.nextElement();
                // Any token equal to the field name starts a triple, and the next two tokens are
                // taken as operator and value.
                if (actTok.replace('-', '_').equalsIgnoreCase(field)) {
                    if (en.hasMoreElements()) {
                        op = (String)en.nextElement();
                    } else continue;
                    if (en.hasMoreElements()) {
                        value = (String)en.nextElement();
                    } else {
                        continue;
                    }
                    // OTHER comparisons have no single opposite, so they add nothing.
                    if (value.equals("other")) continue;
                    // Each operator maps to its logical complement: eq with ne, ge to lt, gt to
                    // le, le to gt, lt to ge. Any other text is kept unchanged.
                    if (op.equals("eq")) {
                        op = "ne";
                    } else if (op.equals("ne")) {
                        op = "eq";
                    } else if (op.equals("ge")) {
                        op = "lt";
                    } else if (op.equals("gt")) {
                        op = "le";
                    } else if (op.equals("le")) {
                        op = "gt";
                    } else if (op.equals("lt")) {
                        op = "ge";
                    }
                    // Once otherCond holds more than one character, each new comparison is
                    // preceded by an and element, so the negations are all required together.
                    if (otherCond.length() > 1) {
                        otherCond.append (indent + "  <and/>" + eol);
                    }
                    otherCond.append (indent + 
                             "   <simple_condition " +
                             "name='" +
                             field.replace('-', '_') + 
                             "' op='" + op + "'>" +
                             value + 
                             "</simple_condition>" + 
                             eol);
                }
            }
        } else {
            if (children[0] != null) {
                children[0].getNotCond(otherCond, field, indent, eol);
            }
            if (children[1] != null) {
                children[1].getNotCond(otherCond, field, indent, eol);
            }
        }
    }

    /**
     * Appends the ctree filter form of this clause to buff, and adds a NOT (...) clause for each
     * plain leaf to defCond. With noFilter set, the surrounding filter element is left out. The
     * number printed is the one last stored by getCode or setNumber.
     */
    public void getCodeCtree (StringBuffer buff, 
				             String eol, 
				             String indent, 
				             StringBuffer defCond, 
                             VariableDeclaration vdC,
                             boolean noFilter) {
        StringBuffer ibuff = new StringBuffer();
        String actTok;
		indent = indent + " ";
		ibuff.append (indent);
        // OTHER-only clauses produce no filter and add nothing to the default condition.
        if (otherAll) {
            return;
        }

        // Rewrites allToken in place: parentheses are dropped when only one connective kind is
        // used, and the list is then nested into and/or markers. Later calls start from this
        // rewritten list, not from the parsed one.
        if (allToken.size() > 3) {
            allToken = semplExpr (allToken);
            allToken = valPrec (allToken);
        }
		if (children == null) {		
            if (!noFilter) {
			    ibuff.append ("<filter number='");
			    ibuff.append (number);
			    if (tableName != null) {
				    ibuff.append ("' table='");
				    ibuff.append (tableName.replace ('-', '_'));
			    }
			    ibuff.append ("'>");
            }

			// An OTHER leaf writes only a marker and adds nothing to defCond.
			if (other) {
                ibuff.append (noFilter ? "<other/>" : "<other/></filter>");
                ibuff.append (eol);
			} else {
                if (allToken.size() > 3) {
                    String myIndent = "     ";
                    
                    // Every entry appended to defCond ends with ')', so any non-empty buffer gets
                    // " AND " first. Example: after "NOT (A_B eq 5)" the next leaf gives "NOT (A_B
                    // eq 5) AND NOT (C gt 2)".
                    if (defCond.toString().length() > 0 && defCond.toString().substring(defCond.length()-1,defCond.length()).equals(")")) {
                        defCond.append(" AND ");
                    }
                    defCond.append("NOT (");
                    // Compound leaves negate their whole readable text, which keeps dashed field
                    // names and the original parentheses.
                    defCond.append(defaultCond);
                    defCond.append(")");

                    ibuff.append (eol);
                    for (Enumeration en = allToken.elements(); en.hasMoreElements();) {
                        actTok = (String)en.nextElement();
                        // Marker tokens from valPrec open and close nested elements, with three
                        // spaces of indent per level.
                        if (actTok.equals("<and>") || actTok.equals("<or>")) {
                            ibuff.append (myIndent + actTok + eol);
                            myIndent += "   "; 
                        } else if (actTok.equals("</and>") || actTok.equals("</or>")) {
                            if (myIndent.length() > 3) {
                                myIndent = myIndent.substring(3);
                            }
                            ibuff.append (myIndent + actTok + eol);
                        } else {
                            // Any other token is a field followed by its operator and value. The
                            // XML operator names are mapped back to the ctree spelling, and opc
                            // and value are overwritten along the way.
                            if (en.hasMoreElements()) {
                                opc = (String)en.nextElement();
                            }
                            if (opc.equals("ne")) {
                                opc = "neq";
                            } else if (opc.equals("le")) {
                                opc = "lte";
                            } else if (opc.equals("ge")) {
                                opc = "gte";
                            }
                            ibuff.append (myIndent + "<");
                            ibuff.append (opc);
                            ibuff.append ("><field>");
                            ibuff.append (actTok
                                                .replace ('-', '_'));
            
                            ibuff.append ("</field><value>");
                            if (en.hasMoreElements()) {
                                value = (String)en.nextElement();
                            }
                            ibuff.append (value + "</value></");
                            ibuff.append (opc);
                            ibuff.append (">");
                            ibuff.append (eol);
                        }
                    }
                    if (!noFilter) {
                        ibuff.append ("</filter>" + eol);
                    }

                    

                } else {
			        // Single comparison: uses the parsed ctree operator and the first field,
			        // upper-cased with underscores. Example: A-b > 3 gives
			        // <gt><field>A_B</field><value>3</value></gt>.
			        ibuff.append ("<");
			        ibuff.append (opc);
			        ibuff.append ("><field>");
			        ibuff.append (fields.getFirst()
                                        .toUpperCase()
									    .replace ('-', '_'));
			        ibuff.append ("</field><value>");
			        ibuff.append (this.value);
			        ibuff.append ("</value></");
			        ibuff.append (opc);
                    if (!noFilter) {
                        ibuff.append ("></filter>");
                    } else {
                        ibuff.append (">");
                    }
                    ibuff.append (eol);
                    if (defCond.toString().length() > 0 && defCond.toString().substring(defCond.length()-1,defCond.length()).equals(")")) {
                        defCond.append(" AND ");
                    }
                    defCond.append("NOT (");
                    defCond.append(fields.getFirst().toUpperCase().replace ('-', '_'));
                    defCond.append(" ");
                    defCond.append(opc);
                    defCond.append(" ");
                    defCond.append(this.value);
                    defCond.append(")");
                }
            }
            buff.append (ibuff.toString());
		} else {
            // and
			buff.append ("<and number='");
		    buff.append (number);
			String table;
			if ((table = children[0].getTableName()) != null
			    || (table = children[1].getTableName()) != null) {
				buff.append ("' table='");
				buff.append (table.replace ('-', '_'));
            }
            buff.append ("'>");
			buff.append (eol);
			children[0].getCodeCtree (buff, eol, indent, defCond, vdC, noFilter);
			children[1].getCodeCtree (buff, eol, indent, defCond, vdC, noFilter);
			buff.append (indent);
			buff.append ("</and>");
			buff.append (eol);
		}
	}

    /**
     * Same walk as getCodeCtree, but each leaf is always wrapped in a condition element, and
     * OTHER-only clauses are not skipped. An OTHER leaf also names its first others field.
     */
    public void getCodeCtreeCond (StringBuffer buff, 
				             String eol, 
				             String indent, 
				             StringBuffer defCond, 
                             VariableDeclaration vdC) {
        StringBuffer ibuff = new StringBuffer();
        String actTok;
		indent = indent + " ";
		ibuff.append (indent);

        if (allToken.size() > 3) {
            allToken = semplExpr (allToken);
            allToken = valPrec (allToken);
        }
		if (children == null) {
            ibuff.append ("<condition number='");
            ibuff.append (number);
            ibuff.append ("'>");
			if (other) {
                ibuff.append ("<other/>");
                // getFirst presumably returns null for an empty list; the field element is written
                // only when a name exists.
                if (others.getFirst() != null) {
                    ibuff.append ("<field>" + others.getFirst()
                                        .toUpperCase()
									    .replace ('-', '_') + "</field>");
                }
				ibuff.append ("</condition>");
				ibuff.append (eol);
			} else {
                if (allToken.size() > 3) {
                    String myIndent = "     ";

                    if (defCond.toString().length() > 0 && defCond.toString().substring(defCond.length()-1,defCond.length()).equals(")")) {
                        defCond.append(" AND ");
                    }
                    defCond.append("NOT (");
                    defCond.append(defaultCond);
                    defCond.append(")");

                    ibuff.append (eol);
                    for (Enumeration en = allToken.elements(); en.hasMoreElements();) {
                        actTok = (String)en.nextElement();
                        if (actTok.equals("<and>") || actTok.equals("<or>")) {
                            ibuff.append (myIndent + actTok + eol);
                            myIndent += "   "; 
                        } else if (actTok.equals("</and>") || actTok.equals("</or>")) {
                            if (myIndent.length() > 3) {
                                myIndent = myIndent.substring(3);
                            }
                            ibuff.append (myIndent + actTok + eol);
                        } else {
                            if (en.hasMoreElements()) {
                                opc = (String)en.nextElement();
                            }
                            if (opc.equals("ne")) {
                                opc = "neq";
                            } else if (opc.equals("le")) {
                                opc = "lte";
                            } else if (opc.equals("ge")) {
                                opc = "gte";
                            }
                            ibuff.append (myIndent + "<");
                            ibuff.append (opc);
                            ibuff.append ("><field>");
                            ibuff.append (actTok
                                                .replace ('-', '_'));
            
                            ibuff.append ("</field><value>");
                            
                            if (en.hasMoreElements()) {
                                value = (String)en.nextElement();
                            }
                            ibuff.append (value + "</value></");
                            ibuff.append (opc);
                            ibuff.append (">");
                            ibuff.append (eol);
                        }
                    }
                    // The closing tag uses the clause's own indent, not the nested marker indent.
                    ibuff.append (indent + "</condition>" + eol);
                } else {
			        ibuff.append ("<");
			        ibuff.append (opc);
			        ibuff.append ("><field>");
			        ibuff.append (fields.getFirst()
                                        .toUpperCase()
									    .replace ('-', '_'));
			        ibuff.append ("</field><value>");
			        ibuff.append (this.value);
			        ibuff.append ("</value></");
			        ibuff.append (opc);
			        ibuff.append ("></condition>");
                    ibuff.append (eol);
                    if (defCond.toString().length() > 0 && defCond.toString().substring(defCond.length()-1,defCond.length()).equals(")")) {
                        defCond.append(" AND ");
                    }
                    defCond.append("NOT (");
                    defCond.append(fields.getFirst().toUpperCase().replace ('-', '_'));
                    defCond.append(" ");
                    defCond.append(opc);
                    defCond.append(" ");
                    defCond.append(this.value);
                    defCond.append(")");

                }
            }
            buff.append (ibuff.toString());
		} else {
			buff.append ("<and number='");
		    buff.append (number);
            buff.append ("'>");
			buff.append (eol);
			children[0].getCodeCtreeCond (buff, eol, indent, defCond, vdC);
			children[1].getCodeCtreeCond (buff, eol, indent, defCond, vdC);
			buff.append (indent);
			buff.append ("</and>");
			buff.append (eol);
		}
	}

    /**
     * Builds a C-style string literal from the value, padded to the variable's physical length. A
     * leading double quote makes the first and last characters be removed. Numeric variables are
     * padded with '0' and others with spaces. Example: value "AB" (quoted), length 4, non-numeric
     * gives \x41\x42\x20\x20. An empty value makes substring(0, 1) throw.
     */
    public String getXValue (VariableDeclaration vd) {
        String Return = "";
        int i = 0;
        int exval = 0;
        String valueInt = this.value;
        
        if (valueInt.substring(0, 1).equals ("\"") ) {
            valueInt = valueInt.substring(1, valueInt.length() - 1);
        }
        // A value already as long as the physical length, or longer, is left as it is, not cut.
        for (i = valueInt.length(); i < vd.getPhisicLen(); i++) {
            if (vd.isNumeric()) {
                valueInt += "0";
            } else {
                valueInt += " ";
            }
        }

        Return += "\"";
        for (i = 0; i < valueInt.length(); i++) {
            // Characters below 16 get a leading zero, so every escape has at least two hex digits.
            if (valueInt.charAt(i) < 16) {
                Return += "\\x0" + Integer.toHexString(valueInt.charAt(i));
            } else {
                Return += "\\x" + Integer.toHexString(valueInt.charAt(i));
            }
        }
        Return += "\"";
        return (Return);
    } 

    /**
     * Drops every parenthesis when the list lacks AND or lacks OR, since grouping cannot change a
     * chain with a single connective. When both appear, the same Vector object is returned
     * unchanged.
     */
    public Vector semplExpr (Vector funcAllToken) {
        String tok;
        Enumeration en;
        boolean withoutAnd = true;
        boolean withoutOr = true;
        Vector tmpAllToken = null;
            
        tok = "";
        en = funcAllToken.elements();
        while (en.hasMoreElements()) {
            tok = (String)en.nextElement();
            if (tok.equalsIgnoreCase ("AND")) {
                withoutAnd = false;
            } else if (tok.equalsIgnoreCase ("OR")) {
                withoutOr = false;
            }
        }
        if (withoutAnd || withoutOr) {
            tmpAllToken = new Vector();
            for (en = funcAllToken.elements(); en.hasMoreElements();) {
                tok = (String)en.nextElement();
                if (tok.equals("(") || tok.equals(")")) {
                } else {
                    tmpAllToken.addElement(tok);
                }
            }
        } else {
            tmpAllToken = funcAllToken;
        }
        return (tmpAllToken);
    }

    /**
     * Rewrites an infix list of triples, AND/OR and parentheses into nested <and>...</and> and
     * <or>...</or> markers by repeated passes. Early passes (orTime false) gather AND chains,
     * recursing into parenthesized groups. Once a pass finds no AND, later passes (orTime true)
     * gather OR chains, treating existing and blocks as single operands.
     */
    public Vector valPrec (Vector funcAllToken) {
        Vector tmpAllToken;
        Vector tmpParenToken = new Vector();
        boolean goOn = true;
        int toDo = 0;
        int i = 0;
        int paren = 2;
        int parenClose = -1;
        int lastCond = -1;
        int levPar = 0;
        boolean findEnd = false;
        boolean first = true;
        String actTok = "";
        boolean foundAnd = false;
        boolean orTime = false;
        boolean closed = false;
        boolean foundOr = false;
        int newInit = 0;
        boolean inOr = false;

        // goOn only becomes false in the OR phase, when a pass reaches the end of the list or
        // finds no OR.
        while (goOn) {
            goOn = true;
            i = newInit;
            tmpAllToken = new Vector();
            // Tokens before newInit were settled by the previous pass and are copied over
            // untouched. The scan resumes right after them.
            for (i = 0; i < newInit; i++) {
                tmpAllToken.addElement(funcAllToken.get(i));
            }
            foundAnd = false;
            paren = -1;
            parenClose = -1;
            lastCond = -1;
            while (i < funcAllToken.size()) {
                actTok = (String)funcAllToken.get(i);
                // Connectives, markers and parentheses are handled below. Any other token starts a
                // three-token comparison.
                if (actTok.equalsIgnoreCase ("AND") ||
                    actTok.equalsIgnoreCase ("OR") ||
                    actTok.substring(0, 1).equals ("<") ||
                    actTok.equals (")") ||
                    actTok.equals ("(")) {
                    // A parenthesized group is collected up to its matching ')' and rewritten
                    // recursively. It is kept in tmpParenToken as the left operand of a following
                    // AND.
                    if (actTok.equals ("(")) {
                        paren = i;
                        levPar = 1;
                        tmpParenToken = new Vector();
                        i++;
                        while (i < funcAllToken.size()   && 
                               levPar > 0) {
                            actTok = (String)funcAllToken.get(i++);
                            if (actTok.equals(")")) {
                                levPar--;
                            } else if (actTok.equals ("(")) {
                                levPar++;
                            } else if (actTok.equals ("AND")) {
                                foundAnd = true;
                            }
                            if (levPar > 0) {
                                tmpParenToken.addElement(actTok);
                            }
                        }
                        tmpParenToken = valPrec(tmpParenToken);                            
                        if (actTok.equals(")")) {
                            parenClose = i;
                        }
                    } else if (actTok.equalsIgnoreCase ("AND")) {
                        findEnd = false;
                        closed = false;
                        tmpAllToken.addElement ("<and>");
                        foundAnd = true;
                        if (lastCond >= 0 && lastCond == i - 3) {
                            tmpAllToken.addElement (funcAllToken.get(i - 3));
                            tmpAllToken.addElement (funcAllToken.get(i - 2));
                            tmpAllToken.addElement (funcAllToken.get(i - 1));
                        } else {
                            for (Enumeration en = tmpParenToken.elements(); en.hasMoreElements();) {
                                tmpAllToken.addElement (en.nextElement());
                            }
                        }
                        actTok = (String)funcAllToken.get(i++);
                        findEnd = false;

                        // Adds the right operand: either a recursively rewritten group or a
                        // three-token comparison.
                        while (i < funcAllToken.size()   && 
                               !findEnd) {

                            if (actTok.equals("(")) {
                                tmpParenToken = new Vector();
                                levPar = 1;
                                while (i < funcAllToken.size() && 
                                       levPar > 0) {
                                    actTok = (String)funcAllToken.get(i);
                                    if (actTok.equals(")")) {
                                        levPar--;
                                    } else if (actTok.equals ("(")) {
                                        levPar++;
                                    }
                                    if (levPar > 0) {
                                        tmpParenToken.addElement(actTok);
                                    }
                                    i++;
                                }
                                tmpParenToken = valPrec(tmpParenToken);                            
                                for (Enumeration en = tmpParenToken.elements(); en.hasMoreElements();) {
                                    tmpAllToken.addElement (en.nextElement());
                                }
                            } else {
                                tmpAllToken.addElement (funcAllToken.get(i++));
                                tmpAllToken.addElement (funcAllToken.get(i++));
                                tmpAllToken.addElement (funcAllToken.get(i++));
                            }
                            // Reaching the end right after an operand closes the and block and
                            // leaves the loop.
                            if (i < funcAllToken.size()) {
                                actTok = (String)funcAllToken.get(i++);
                            } else {
                                tmpAllToken.addElement ("</and>");
                                closed = true;
                                findEnd = true;
                                continue;
                            }
                            // Further ANDs extend the same block, one operand each. The i-- steps
                            // back to the operand's first token before copying its three tokens.
                            while (i < funcAllToken.size() && 
                                   actTok.equalsIgnoreCase ("AND")) {
                                actTok = (String)funcAllToken.get(i++);
                                if (actTok.equals ("(")) {
                                    paren = i;
                                    levPar = 1;
                                    tmpParenToken = new Vector();
                                    while (i < funcAllToken.size()   && 
                                           levPar > 0) {
                                        actTok = (String)funcAllToken.get(i++);
                                        if (actTok.equals(")")) {
                                            levPar--;
                                        } else if (actTok.equals ("(")) {
                                            levPar++;
                                        } else if (actTok.equals ("AND")) {
                                            foundAnd = true;
                                        }
                                        if (levPar > 0) {
                                            tmpParenToken.addElement(actTok);
                                        }
                                    }
                                    tmpParenToken = valPrec(tmpParenToken);                            
                                    for (Enumeration en = tmpParenToken.elements(); en.hasMoreElements();) {
                                        tmpAllToken.addElement (en.nextElement());
                                    }
                                } else {
                                    i--;
                                    tmpAllToken.addElement (funcAllToken.get(i++));
                                    tmpAllToken.addElement (funcAllToken.get(i++));
                                    tmpAllToken.addElement (funcAllToken.get(i++));
                                }
                            }
                            tmpAllToken.addElement ("</and>");
                            closed = true;
                            newInit = i;
                        }
                        // Closes the block if the inner loop never reached its own closing step.
                        if (!closed) {
                            tmpAllToken.addElement ("</and>");
                        }
                    } else if (orTime && actTok.equalsIgnoreCase ("<and>")) {
                        paren = i;
                        levPar = 1;
                        tmpParenToken = new Vector();
                        i++;
                        while (i < funcAllToken.size()  && 
                               levPar > 0) {
                            actTok = (String)funcAllToken.get(i++);
                            if (actTok.equals("</and>")) {
                                levPar--;
                            } else if (actTok.equals ("<and>")) {
                                levPar++;
                            }
                        }
                        if (levPar == 0) {
                            parenClose = i - 1;
                        }
                    } else if (orTime && actTok.equalsIgnoreCase ("OR")) {
                        tmpAllToken.addElement ("<or>");
                        if (lastCond >= 0 && lastCond == i - 3) {
                            tmpAllToken.addElement (funcAllToken.get(i - 3));
                            tmpAllToken.addElement (funcAllToken.get(i - 2));
                            tmpAllToken.addElement (funcAllToken.get(i - 1));
                            lastCond = -1;
                        } else {
                            for (int j = paren - 1; j > 0 && j < parenClose + 2; j++) {
                                tmpAllToken.addElement (funcAllToken.get(j));
                            }
                        }
                        i++;
                        actTok = (String)funcAllToken.get(i);
                        inOr = true;
                        
                        // Gathers OR operands, whether and blocks or comparisons, for as long as
                        // another OR follows.
                        while (inOr && i < funcAllToken.size()) {
                            if (actTok.equals ("<and>")) {
                                levPar = 1;
                                tmpAllToken.addElement (actTok);
                                tmpParenToken = new Vector();
                                i++;
                                while (i < funcAllToken.size()  && 
                                       levPar > 0) {
                                    actTok = (String)funcAllToken.get(i++);
                                    if (actTok.equals("<and>")) {
                                        levPar--;
                                    } else if (actTok.equals ("</and>")) {
                                        levPar++;
                                    }
                                    if (levPar > 0) {
                                        tmpParenToken.addElement(actTok);
                                    }
                                }
                                tmpParenToken = valPrec(tmpParenToken);                            
                                tmpAllToken.addElement ("<and>");
                                for (Enumeration en = tmpParenToken.elements(); en.hasMoreElements();) {
                                    tmpAllToken.addElement (en.nextElement());
                                }
                                tmpAllToken.addElement ("</and>");
                            } else if (actTok.equals ("OR")) {
                                i++;
                            } else {
                                tmpAllToken.addElement (funcAllToken.get(i++));
                                tmpAllToken.addElement (funcAllToken.get(i++));
                                tmpAllToken.addElement (funcAllToken.get(i++));
                                if (i < funcAllToken.size()) {
                                    actTok = (String)funcAllToken.get(i);
                                }
                                if (actTok.equals ("OR")) {
                                    inOr = true;
                                    i++;
                                    actTok = (String)funcAllToken.get(i);
                                } else {
                                    inOr = false;
                                }
                            }
                        }
                        foundOr = true;
                        tmpAllToken.addElement ("</or>");
                        newInit = i;
                    } else {
                        i++;
                    }
                } else {
                    // A comparison is only skipped here. It is copied later when a connective
                    // claims it as an operand.
                    lastCond = i;
                    i += 3;
                }
            }

            // An and block skipped in the OR phase and not taken by an OR is rewritten recursively
            // and rewrapped in and markers.
            if (orTime && parenClose > paren) {
                tmpParenToken = new Vector();
                for (int j = paren; j < parenClose; j++) {
                    tmpParenToken.addElement(funcAllToken.get(j));
                }
                tmpParenToken = valPrec(tmpParenToken);
                tmpAllToken.addElement ("<and>");
                for (Enumeration en = tmpParenToken.elements(); en.hasMoreElements();) {
                    tmpAllToken.addElement (en.nextElement());
                }
                tmpAllToken.addElement ("</and>");
                newInit = parenClose + 2;
            }

            if ((newInit >= funcAllToken.size() || !foundOr) && orTime) {
                goOn = false;
            }
            // An empty result keeps the previous list, so a pass that emits nothing cannot wipe
            // out the tokens.
            if (tmpAllToken.size() > 0) {
                funcAllToken = tmpAllToken;
            }
            // The first pass that finds no AND switches to the OR phase and restarts the scan from
            // the beginning.
            if (!foundAnd && !orTime) {
                orTime = true;
                newInit = 0;
            }
        }
        return (funcAllToken);
    }

    /**
     * Restituisce allTokenXml.
     * @return Vector
     */
    public Vector getAllTokenXml()
    {
        return allTokenXml;
    }

    /**
     * Imposta allTokenXml.
     * @param newAllTokenXml allTokenXml da impostare
     */
    public void setAllTokenXml(Vector newAllTokenXml)
    {
        this.allTokenXml = newAllTokenXml;
    }

    /**
     * Imposta allToken.
     * @param newAllToken allToken da impostare
     */
    public void setAllToken(Vector newAllToken)
    {
        this.allToken = newAllToken;
    }

    /**
     * @return Returns the moreFilters.
     */
    public boolean isMoreFilters() {
        // Only read and written through this accessor pair here.
        return moreFilters;
    }
    /**
     * @param moreFilters The moreFilters to set.
     */
    public void setMoreFilters(boolean moreFilters) {
        this.moreFilters = moreFilters;
    }
}
