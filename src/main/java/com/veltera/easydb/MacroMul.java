/*
 * Generates COBOL source text for a table whose records are spread over several sub-tables, one
 * per Condition in tab.conditions, each reached through its own EDBI-CALL-<tabname> paragraph.
 * mulCopy and copyWks emit the loader, the call paragraphs and the per-sub-table working storage.
 * mulOpen, mulClose, mulOperStd, mulStart, mulRead and mulReadNext emit the procedure text for
 * each operation, and mulSelect, mulSelectK and mulCheck emit the merge step that picks which
 * sub-table's record is returned. The generated code tracks each sub-table in an
 * EDBI-MRST-<tabname> digit: 1 needs a start, 2 has a current record that the next fetch advances,
 * 3 holds a freshly fetched candidate, and 4 has nothing. Every method walks tab.conditions
 * through getFirst/getNext, except where mulSelectK needs a nested walk and drives its outer loop
 * by position with getAt.
 */
package com.veltera.easydb;

public class MacroMul extends Macro implements EdbiIsCommon
{

    public MacroMul(EdbiIs e, Table t)
    {
        super(e,t);
    }

    /**
     * With wk 1, emits the EDBI-LOADER paragraph and one EDBI-CALL paragraph per sub-table; with
     * any other value, emits the working-storage entries those paragraphs use. Both forms iterate
     * the same condition list, so names such as call-<tabname>-obj and EDBREC-<tabname> match
     * between them.
     */
    public String mulCopy(int wk)
    {
        StringBuffer buff = new StringBuffer();
        Condition con;
        String str;

        if (wk==1) {
            // The loader resolves each sub-table's class by the name <PREFIX>EDBI_<tabname>,
            // through Cla forName when Fac returns no loader and otherwise through that loader's
            // loadClass. If the lookup or newInstance raises an exception, the generated code
            // falls back to a static call of <PREFIX>EDBI-<tabname> using cod-oper, check-file and
            // rec-usr.
            buff.append(sp6+" EDBI-LOADER."+eol);
            buff.append(sp6+"     invoke Fac \"getLoader\" returning call-loader"+eol);
            buff.append(sp6+"     if  call-loader = null"+eol);
            for (con = tab.conditions.getFirst();con != null;
                 con = tab.conditions.getNext()) {
                str = con.tabname;
                buff.append(sp6+"         invoke Str \"new\" using \""+EdbiIs.prefix.toUpperCase()+
                            "EDBI_"+con.tabname+"\"" + eol);
                buff.append(sp6+"                            returning call-"+str+"-name"+ eol);
                buff.append(sp6+"         set class-tmp to null"+eol);
        	    buff.append(sp6+"         invoke Cla \"forName\""+eol);
                buff.append(sp6+"                    using call-"+str+"-name"+eol);
                buff.append(sp6+"                    returning class-tmp"+eol);
                buff.append(sp6+"             on exception"+eol);
                buff.append(sp6+"                    call \""+EdbiIs.prefix.toUpperCase()+"EDBI"+"-"+str+"\""+eol);
                buff.append(sp6+"                    using cod-oper check-file rec-usr"+ eol);
                buff.append(sp6+"         end-invoke"+ eol);
                buff.append(sp6+"         invoke class-tmp \"newInstance\""+eol);
                buff.append(sp6+"                    returning call-" +str+"-obj"+ eol);
                buff.append(sp6+"             on exception"+eol);
                buff.append(sp6+"                    call \""+EdbiIs.prefix.toUpperCase()+"EDBI"+"-"+str+"\""+eol);
                buff.append(sp6+"                    using cod-oper check-file rec-usr"+ eol);
                buff.append(sp6+"         end-invoke"+ eol);
            }
            // This branch mirrors the block above with call-loader in place of Cla forName, so
            // both branches must change together when the class name or the exception handling
            // changes.
            buff.append(sp6+"     else"+ eol);
            for (con = tab.conditions.getFirst();con != null;
                 con = tab.conditions.getNext()) {
                str = con.tabname;
       		    buff.append(sp6+"         invoke Str \"new\" using \""+EdbiIs.prefix.toUpperCase()+
                        "EDBI_"+str+"\"" + eol);
                buff.append(sp6+"                            returning call-"+str+"-name"+ eol);
                buff.append(sp6+"         set class-tmp to null"+eol);
                buff.append(sp6+"         invoke call-loader \"loadClass\""+eol);
                buff.append(sp6+"                    using call-"+str+"-name"+ eol);
                buff.append(sp6+"                    returning class-tmp"+eol);
                buff.append(sp6+"             on exception"+eol);
                buff.append(sp6+"                    call \""+EdbiIs.prefix.toUpperCase()+"EDBI"+"-"+str+"\""+eol);
                buff.append(sp6+"                    using cod-oper check-file rec-usr"+ eol);
                buff.append(sp6+"         end-invoke"+ eol);
                buff.append(sp6+"         invoke class-tmp \"newInstance\""+eol);
                buff.append(sp6+"                    returning call-" +str+"-obj"+ eol);
                buff.append(sp6+"             on exception"+eol);
                buff.append(sp6+"                    call \""+EdbiIs.prefix.toUpperCase()+"EDBI"+"-"+str+"\""+eol);
                buff.append(sp6+"                    using cod-oper check-file rec-usr"+ eol);
                buff.append(sp6+"         end-invoke"+ eol);
            }
            buff.append(sp6+"     end-if"+eol);
            // par-call has three slots: slots 0 and 1 are filled once here, and each EDBI-CALL
            // paragraph fills slot 2 with its own record before invoking. EDBI-LOADER therefore
            // has to run before any EDBI-CALL paragraph.
            buff.append(sp6 + "     set par-call to CobVar:>new (3)"+eol);
            buff.append(sp6 + "     set par-call(0) to cod-oper"+eol);
            buff.append(sp6 + "     set par-call(1) to edb-interface."+eol);
        }
        // This loop serves both forms; the wk test inside picks either the call paragraph or the
        // storage entries for each sub-table.
        for (con = tab.conditions.getFirst();con != null;
             con = tab.conditions.getNext()) {
            str = con.tabname;
            if (wk==1) {
                // Each paragraph casts the instance created in EDBI-LOADER to ICall and passes
                // par-call, followed by an empty -EX exit paragraph.
                buff.append(sp6+" EDBI-CALL-"+str+"."+eol);
                buff.append(sp6 + "     set par-call(2) to edbrec-"+str+eol);
                buff.append(sp6+"     set icall-tmp to call-"+str+"-obj as ICall"+eol);
                buff.append(sp6+"     invoke icall-tmp \"call\" using par-call."+eol);
                buff.append(sp6+" EDBI-CALL-"+str+"-EX."+eol);
                buff.append(sp6+"     EXIT."+eol);
            }
            else{
                // The COPY line is emitted only as a comment; the sub-table's record layout is
                // generated inline by copyWks instead.
                buff.append(sp6+"*>   COPY \""+str+".WKS\"."+ eol);
                // An unknown sub-table name aborts generation: the error is reported, and the text
                // built so far for earlier sub-tables is discarded by returning an empty string.
                if (tab.getMulti(str) == null) {
                    edbi.printErr(23,"Invalid tablename in multitable ["+str+"]!",1);
                    return "";
                }
                buff.append(copyWks(tab.getMulti(str)));
                // EDBI-MRST-<tabname> is the one-digit state that the start, read and select code
                // below reads and writes.
                buff.append(sp6+ " 77  EDBI-MRST-"+str+" PIC 9."+ eol);
                buff.append(sp6+ " 77  call-"+str+"-name object reference Str."+ eol);
                buff.append(sp6+ " 77  call-"+str+"-obj object reference Obj."+ eol);
            }
        }
        return buff.toString();
    }

    /**
     * Emits the field entries for the multi-table record at level liv, naming each field pre plus
     * its COBOL name. val is passed through to cobWSN, and issql chooses the getIntType pictures
     * over the COBOL types. actOffs tracks the byte offset reached so far, so gaps and the tail up
     * to getMaxRecLen are filled with FILLER.
     */
    public String fieldWSM(int liv, String pre, boolean val, boolean issql)
    {
        StringBuffer buff = new StringBuffer();
        int typeSign=0;
        int actOffs=0;
        Field fld=tab.getField().getFirst();
        // Only fields for which satisfy returns true against the first condition are laid out;
        // other fields are skipped without moving actOffs.
        Condition conFirst = tab.conditions.getFirst();

        while (fld != null) {
                if (fld.satisfy(conFirst)) {
                    if (!issql) {
                        // A field that starts before the current offset begins another layout over
                        // the same bytes. The current layout is padded to the maximum record
                        // length, a REDEFINES group named after the field's xmlcondition is
                        // opened, and the offset restarts at the field's position. For example,
                        // with a maximum of 100, actOffs 60 and a field at offset 0, this emits
                        // FILLER X(40) and the REDEFINES line, adds no leading filler, and sets
                        // actOffs to 0.
                        if (actOffs > fld.xmloffset) {
                            if (actOffs < tab.getMaxRecLen())
                            {
                                buff.append(cobWSN(liv,"FILLER","X("+(tab.getMaxRecLen()-actOffs)+")",false,false,false));
                            }
                            // The prefix selects which record is redefined: U- and I- redefine
                            // REC-IN, the empty prefix redefines REC-ALL-INT, and any other prefix
                            // redefines REC-OUT.
                            if (pre == "U-" || pre == "I-" )
                                buff.append(eol+"           05  REC-IN-"+fld.xmlcondition+"  REDEFINES REC-IN. "+eol);
                            else if (pre == "")
                                buff.append(eol+"           05  REC-ALL-INT-"+fld.xmlcondition+"  REDEFINES REC-ALL-INT. "+eol);
                            else  buff.append(eol+"           05  REC-OUT-"+fld.xmlcondition+"  REDEFINES REC-OUT. "+eol);
                            if (fld.xmloffset > 0) buff.append(cobWSN(liv,"FILLER","X("+fld.xmloffset+")",false,false,false));
                            actOffs = fld.xmloffset;
                        }
                    }
                    // typeSign encodes the sign clause for cobWSN: 1 for trailing, 2 for separate
                    // leading, 3 for separate without leading, and 0 otherwise. Trailing is tested
                    // first, so a field flagged both trailing and separate gets 1.
                    if (fld.trailing) typeSign = 1;
                    else if (fld.separate)
                    {
                        if (fld.leading) typeSign=2;
                        else typeSign =3;
                    } else typeSign=0;
                }
                if (fld.satisfy(conFirst)) {
                    // Gap before the field: with actOffs 10 and a field at offset 14, FILLER X(4)
                    // is emitted and actOffs becomes 14; after a 6-byte field it reaches 20.
                    if (actOffs < fld.xmloffset) {
                        buff.append(cobWSN(liv,"FILLER","X("+(fld.xmloffset-actOffs)+")",false,false,false));
                        actOffs = fld.xmloffset;
                    }
                    // FILLER fields keep the bare name FILLER only outside SQL mode; in SQL mode
                    // they fall through and are named with the prefix like any other field. With
                    // the prefixes I- and O-, the last cobWSN argument is forced to false instead
                    // of the field's noPic flag, here and in the branches below.
                    if (fld.getCobName().equalsIgnoreCase("FILLER") && !issql) {
                        if ("I-".equalsIgnoreCase(pre) || "O-".equalsIgnoreCase(pre))
                            buff.append(cobWSN(liv,"FILLER",fld.getIntType(),val,false,false));
                        else
                            buff.append(cobWSN(liv,"FILLER",fld.getIntType(),val,false,fld.noPic));
                    } else {
                        // For an indexed field under EDBI-OUT-, a group header EDBI-<table>-K<n>
                        // is written at level number liv-1; for example, liv 5 gives 04.
                        if (fld.numIndex!=0 && pre.equalsIgnoreCase("EDBI-OUT-")) {
                            buff.append(eol+"            0"+(liv-1)+"  EDBI-"+tab.getTabName()+"-K"+fld.numIndex+". "+eol);
                        }
                        if (issql) {
                            if ("I-".equalsIgnoreCase(pre) || "O-".equalsIgnoreCase(pre))
                                buff.append(cobWSN(liv,pre+fld.getCobName(),fld.getIntType(),val,false,false));
                            else
                                buff.append(cobWSN(liv,pre+fld.getCobName(),fld.getIntType(),val,false,fld.noPic));
                        }	else {
                            if (!fld.sync) {
                                if ("I-".equalsIgnoreCase(pre) || "O-".equalsIgnoreCase(pre))
                                    buff.append(cobWSN(liv,pre+fld.getCobName(),fld.getCobType(),val,typeSign,false));
                                else
                                    buff.append(cobWSN(liv,pre+fld.getCobName(),fld.getCobType(),val,typeSign,fld.noPic));
                            } else {
                                if ("I-".equalsIgnoreCase(pre) || "O-".equalsIgnoreCase(pre))
                                    buff.append(cobWSN(liv,pre+fld.getCobName(),fld.getCobType()+" SYNC",val,typeSign,false));
                                else
                                    buff.append(cobWSN(liv,pre+fld.getCobName(),fld.getCobType()+" SYNC",val,typeSign,fld.noPic));
                            }
                            // For the U- record, when option -h is set or the table has
                            // indicators, a field whose highIsNotValue holds and whose type is 2
                            // or 3 gets an extra H-<name> entry of PIC X(xmlsize). That entry is
                            // passed the prefixed field name as a final argument.
                            if ((edbi.getOption("-h") != null || tab.haveIndicator) &&
                                (("U-").equalsIgnoreCase(pre)) && fld.highIsNotValue() &&
                                (fld.getFldType()==2 || fld.getFldType()==3)) {

                                String picture ="X(";
                                picture += fld.xmlsize;
                                picture += ")";

                                buff.append(cobWSN(liv,"H-"+fld.getCobName(),picture,false,0,fld.noPic,
                                         pre+fld.getCobName()));
                            }
                            // In the same way, the S- record gets an X-<name> PIC X(xmlsize) entry
                            // for types 2, 3 and 5, but only when the table has indicators.
                            if (tab.haveIndicator && ("S-").equalsIgnoreCase(pre) &&
                                (fld.getFldType()==2 || fld.getFldType()==3 ||
                                 fld.getFldType()==5) )
                                {
                                    String picture ="X(";
                                    picture += fld.xmlsize;
                                    picture += ")";

                                    buff.append(cobWSN(liv,"X-"+fld.getCobName(),picture,false,0,fld.noPic,
                                             pre+fld.getCobName()));
                                }
                        }
                    }
                    // Only the field's own size moves the offset; the H- and X- entries added
                    // above do not.
                    actOffs+=fld.xmlsize;
                }
                fld=tab.getField().getNext();
        }
        // Pads the last layout to getMaxRecLen so every redefinition covers the same length.
        // Nothing is added when the offset already reaches or passes that length.
        if (actOffs < tab.getMaxRecLen())
        {
                buff.append(cobWSN(liv,"FILLER","X("+(tab.getMaxRecLen()-actOffs)+")",false,false,false));
        }
        return buff.toString();
    }

    /**
     * Emits one guarded open per sub-table, in list order. Each block runs only while EDBI-RCOP is
     * still zero, so the first sub-table that fails leaves the later ones unopened.
     */
    public String mulOpen()
    {
        StringBuffer buff = new StringBuffer();
        Condition con;
        String strN;

        for (con = tab.conditions.getFirst();con != null;
             con = tab.conditions.getNext()) {
            // EDBI-TEFF receives the sub-table name with hyphens turned into underscores, so ORD-A
            // becomes ORD_A, while the PERFORM target keeps the hyphens.
            strN = con.tabname.replace('-','_');
            buff.append("           IF  EDBI-RCOP = ZERO"+eol);
            buff.append("               MOVE CHECK-FILE TO EDB-INTERFACE"+eol);
            buff.append("               MOVE '"+strN+"' TO EDBI-TEFF" + eol);
            buff.append("               PERFORM EDBI-CALL-"+con.tabname+eol);
            // If the file is missing and the open is OPEN-IO with IO-CREATES, the generated code
            // calls once with COD-OPER 'X', then restores 'O' and opens again. EDB-INTERFACE and
            // EDBI-TEFF are reloaded before each of these calls.
            buff.append("               IF  EDBI-RCOP = FILE-NOT-FOUND AND"+eol);
            buff.append("                   OPEN-IO AND"+eol);
            buff.append("                   IO-CREATES"+eol);
            buff.append("                   MOVE CHECK-FILE TO EDB-INTERFACE"+eol);
            buff.append("                   MOVE '"+strN+"' TO EDBI-TEFF" + eol);
            buff.append("                   MOVE 'X' TO COD-OPER"+eol);
            buff.append("                   PERFORM EDBI-CALL-"+con.tabname+eol);
            buff.append("                   MOVE 'O' TO COD-OPER"+eol);
            buff.append("                   MOVE CHECK-FILE TO EDB-INTERFACE"+eol);
            buff.append("                   MOVE '"+strN+"' TO EDBI-TEFF" + eol);
            buff.append("                   PERFORM EDBI-CALL-"+con.tabname+eol);
            buff.append("               END-IF"+eol);
            buff.append("           END-IF."+eol);
        }
        return buff.toString();
    }

    /**
     * Performs every sub-table's call paragraph once, in list order, with whatever COD-OPER and
     * interface contents are current; no return code is checked between the calls.
     */
    public String mulClose()
    {
        StringBuffer buff = new StringBuffer();
        Condition con;

        for (con = tab.conditions.getFirst();con != null;
             con = tab.conditions.getNext()) {
            buff.append("           PERFORM EDBI-CALL-"+con.tabname+"."+eol);
        }
        return buff.toString();
    }

    /**
     * Routes a record to one sub-table by chaining the non-default conditions into IF ... ELSE IF
     * .... The final else is the EDBIDEFAULT sub-table, or MOVE 19 TO EDBI-RCOP when there is
     * none. For conditions A (X = 1), B EDBIDEFAULT and C (X = 2), the text is IF X = 1 ... ELSE
     * IF X = 2 ... ELSE MOVE REC-USR TO EDBREC-B and PERFORM EDBI-CALL-B. The chain has no END-IF;
     * the period at the end of def closes it.
     */
    public String mulOperStd()
    {
        StringBuffer buff = new StringBuffer();
        Condition cond;
        String    defcon;
        String    def =  eol+"               MOVE 19 TO EDBI-RCOP."+eol;

        buff.append(eol+"               MOVE REC-OUT TO REC-INT."+eol+"               ");
        for (cond = tab.conditions.getFirst();cond != null;
             cond = tab.conditions.getNext()) {
            defcon = cond.condition;
            // If several conditions are EDBIDEFAULT, the last one replaces def and becomes the
            // fallback, wherever it sits in the list.
            if (defcon.equalsIgnoreCase("EDBIDEFAULT")) {
                def = eol+"               MOVE REC-USR TO EDBREC-"+cond.tabname+eol+
                      "               PERFORM EDBI-CALL-"+cond.tabname+"."+eol;
            } else {
                buff.append("IF  "+cond.condition+""+eol);
                buff.append("               MOVE REC-USR TO EDBREC-"+cond.tabname+eol);
                buff.append("               PERFORM EDBI-CALL-"+cond.tabname+eol);
                buff.append("           ELSE ");
            }
        }
        buff.append(def);
        return buff.toString();
    }

    /**
     * Emits a start across all sub-tables, then positions the merged result with the
     * EDBI-SELECT-ST paragraphs of the requested key.
     */
    public String mulStart()
    {
        StringBuffer buff = new StringBuffer();
        Condition con;
        String    indent="";
        String    defcond="";

        if (edbi.getOption("-esst") != null) indent="   ";

        for (con = tab.conditions.getFirst();con != null;
             con = tab.conditions.getNext()) {
            // defcond becomes NOT (c1) AND NOT (c2) ... over the non-default conditions, the case
            // left to the EDBIDEFAULT sub-table; it is used only under -esst.
            if (!con.condition.equalsIgnoreCase("EDBIDEFAULT")) {
                if (defcond.length()!=0) {
                    defcond += " AND"+eol+"                    ";
                }
                defcond += "NOT ("+con.condition+")";
            }
        }

        con = tab.conditions.getFirst();
        // COM-FETC 'G' makes the merge pick the lowest key (SELECT-ST-K), and 'L' the highest
        // (SELECT-ST-LT-K). Fetch modes F, E, G, g and N take 'G'.
        buff.append("           IF EDBI-FETC = 'F' or 'E' OR 'G' OR 'g' OR 'N'"+eol);
        buff.append("              MOVE 'G' TO COM-FETC"+eol);
        buff.append("           ELSE"+eol);
        buff.append("              MOVE 'L' TO COM-FETC"+eol);
        buff.append("           END-IF"+eol);
        while (con != null) {
            // Under -esst, when LK-EDBI-BEFO is 'B', a sub-table is started only if its condition
            // holds (defcond for the default one). Otherwise it is set to state 4 and takes no
            // part in the merge.
            if (edbi.getOption("-esst")!=null && !con.condition.equalsIgnoreCase("EDBIDEFAULT"))
                buff.append("           IF LK-EDBI-BEFO NOT = 'B' OR "+eol+"              "+con.condition+""+eol);
            else if (edbi.getOption("-esst")!=null) buff.append("           IF LK-EDBI-BEFO NOT = 'B' OR "+eol+"              ("+defcond+")"+eol);
            // Each started sub-table goes to 1, then to 2 on success or 4 on failure, so SELECT-ST
            // only considers sub-tables whose start returned zero.
            buff.append(indent+"           MOVE 1 TO EDBI-MRST-"+con.tabname+eol);
            buff.append(indent+"           MOVE   CHECK-FILE TO EDB-INTERFACE"+eol);
            buff.append(indent+"           MOVE   REC-USR TO EDBREC-"+con.tabname+eol);
            buff.append(indent+"           PERFORM EDBI-CALL-"+con.tabname+eol);
            buff.append(indent+"           IF  EDBI-RCOP = ZERO"+eol);
            buff.append(indent+"               MOVE 2 TO EDBI-MRST-"+con.tabname+eol);
            buff.append(indent+"           ELSE"+eol);
            buff.append(indent+"               MOVE 4 TO EDBI-MRST-"+con.tabname+eol);
            buff.append(indent+"           END-IF"+eol);
            if (edbi.getOption("-esst")!=null) buff.append("           ELSE"+eol+indent+"               MOVE 4 TO EDBI-MRST-"+con.tabname+eol+"           END-IF"+eol);
            // Every sub-table's LAST-READ-NEXT receives the requested key number; mulSelect later
            // reads it to choose the EDBI-SELECT-K paragraph.
            buff.append("           MOVE LK-EDBI-INDX TO "+con.tabname+"-LAST-READ-NEXT"+eol);

            con=tab.conditions.getNext();
        }

        // Key numbers are 1-based in index list order and must match the K<n> numbering used by
        // copyWks and mulSelectK.
        Index idx = tab.getIndex().getFirst();
	int i=1;
	while (idx != null)
	{
            buff.append("           IF  LK-EDBI-INDX = " + i + eol);
            buff.append("               IF  COM-FETC = 'G'"+eol);
            buff.append("                   PERFORM EDBI-SELECT-ST-K"+i+eol);
            buff.append("               ELSE"+eol);
            buff.append("                   PERFORM EDBI-SELECT-ST-LT-K"+i+eol);
            buff.append("               END-IF"+eol);
            buff.append("           END-IF"+eol);
            idx = tab.getIndex().getNext();i++;
	}
	
        buff.append("           PERFORM EDBI-CHECK-MULTI."+eol);
        // After the merge, for fetch mode 'E' with a zero return code, sub-tables left at state 4
        // are put back to 1, so the next read-next starts them with 'S' before reading.
        buff.append("           IF  LK-EDBI-FETC = 'E' AND EDBI-RCOP = 0"+eol);
	
        for (con = tab.conditions.getFirst();con != null;
             con = tab.conditions.getNext()) {
            buff.append("               IF  EDBI-MRST-"+con.tabname+" = 4"+eol);
            buff.append("                   MOVE 1 TO EDBI-MRST-"+con.tabname+eol);
            buff.append("               END-IF"+eol);
        }
        buff.append("           END-IF."+eol);

        return buff.toString();
    }

    /**
     * Emits a keyed read. The generated code presets EDBI-RCOP to 19, XDEFAULT to 'Y' and
     * NOTREADED, and each conditional block also tests NOTREADED, so at most one conditional
     * sub-table is called.
     */
    public String mulRead()
    {
        StringBuffer buff = new StringBuffer();
        Condition cond;
        String    def="";
        String    indent="";
        String    defcond="";

        if (edbi.getOption("-esst")!=null) indent="   ";

        for (cond = tab.conditions.getFirst();cond != null;
             cond = tab.conditions.getNext()) {
            if (defcond.length()!=0) {
                defcond += " AND"+eol+"                    ";
            }
            defcond += "NOT ("+cond.condition+")";
        }
        cond = tab.conditions.getFirst();
	buff.append("           MOVE 'G' TO COM-FETC."+ eol);
	buff.append("           MOVE 19  TO EDBI-RCOP."+ eol);
	buff.append("           MOVE 'Y' TO XDEFAULT."+ eol);
	buff.append("           SET NOTREADED TO TRUE"+ eol);
        while (cond != null) {
            // The default sub-table's text is collected in def and appended after the loop, so it
            // follows every conditional block wherever it sits in the list. It runs only while
            // EDBI-RCOP is still the preset 19.
            if (cond.condition.equalsIgnoreCase("EDBIDEFAULT")) {
                if (edbi.getOption("-esst") != null) {
                    def = "           IF LK-EDBI-BEFO NOT = 'B' OR "+eol+"              ("+
                    cond.condition+") AND"+eol;
                    def+="              NOTREADED"+eol;
                }
                def += "           MOVE 1 TO EDBI-MRST-"+cond.tabname+eol+
                "           IF  EDBI-RCOP = 19"+eol+
                "               MOVE   CHECK-FILE TO EDB-INTERFACE"+eol+
                "               MOVE   REC-USR TO EDBREC-"+cond.tabname+eol+
                "               PERFORM EDBI-CALL-"+cond.tabname+eol+
		"               SET READED TO TRUE"+eol+
                "               IF  EDBI-RCOP = ZERO"+eol+
                "                   MOVE 2 TO EDBI-MRST-"+cond.tabname+eol+
                "               END-IF"+eol+
                "               MOVE   EDBREC-"+cond.tabname+" TO REC-USR"+eol+
                "           END-IF"+eol;
                if (edbi.getOption("-esst")!=null) def+="           ELSE"+eol+"               MOVE 4 TO EDBI-MRST-"+cond.tabname+eol+"           END-IF"+eol;
                def+="           MOVE EDBI-INDX TO "+cond.tabname+"-LAST-READ-NEXT."+eol;
            } else {
                // Under -esst with LK-EDBI-BEFO 'B', a sub-table whose condition fails is marked 4
                // instead of 1 before the read.
                if (edbi.getOption("-esst")!=null) buff.append("           IF LK-EDBI-BEFO NOT = 'B' OR "+eol+"              "+cond.condition+""+eol);
                buff.append(indent+"           MOVE 1 TO EDBI-MRST-"+cond.tabname+eol);
                if (edbi.getOption("-esst")!=null) buff.append("           ELSE"+eol+"               MOVE 4 TO EDBI-MRST-"+cond.tabname+eol+"           END-IF"+eol);
                // READED is set before the call, so a failed read still stops later sub-tables
                // from being tried; XDEFAULT turns to 'N' only on success.
                buff.append("           IF  ");
                buff.append(cond.condition+" AND"+eol);
                buff.append("               NOTREADED"+eol);
                buff.append("               MOVE   CHECK-FILE TO EDB-INTERFACE"+eol);
                buff.append("               MOVE   REC-USR TO EDBREC-"+cond.tabname+eol);
                buff.append("               SET READED TO TRUE"+eol);
                buff.append("               PERFORM EDBI-CALL-"+cond.tabname+eol);
                buff.append("               IF  EDBI-RCOP = ZERO"+eol);
                buff.append("                   MOVE 'N' TO XDEFAULT"+eol);
                buff.append("                   MOVE 2   TO EDBI-MRST-"+cond.tabname+eol);
                buff.append("               END-IF"+eol);
                // The sub-table's record is copied back into REC-USR whether or not the read
                // succeeded.
                buff.append("               MOVE   EDBREC-"+cond.tabname+" TO REC-USR"+eol);
                buff.append("           END-IF"+eol);
                buff.append("           MOVE EDBI-INDX TO "+cond.tabname+"-LAST-READ-NEXT."+eol);
            }
            cond = tab.conditions.getNext();
        }
        buff.append(def);

        return buff.toString();
    }

    /**
     * Emits a read-next: each sub-table is advanced according to its state, then EDBI-SELECT-MULTI
     * merges the results.
     */
    public String mulReadNext()
    {
        StringBuffer buff = new StringBuffer();
        Condition cond;
        String    indent="";
        String    defcond="";

        if (edbi.getOption("-esst")!=null) indent="   ";

        for (cond = tab.conditions.getFirst();cond != null;
             cond = tab.conditions.getNext()) {
            if (!cond.condition.equalsIgnoreCase("EDBIDEFAULT")) {
                if (defcond.length()!=0) {
                    defcond += " AND"+eol+"                    ";
                }
                defcond += "NOT ("+cond.condition+")";
            }
        }

	buff.append("           MOVE 19 TO EDBI-RCOP."+eol);
	// When the direction flips between 'P' and 'N', COM-FETC flips between 'G' and 'L'. Every
	// sub-table then gets the current REC-USR in its record and is reset to state 2, so each one
	// is fetched again in the new direction. Under -esst with LK-EDBI-BEFO 'B', a sub-table whose
	// condition fails is set to 4 instead.
	buff.append("           IF  (EDBI-FETC = 'P' AND LAST-FETC = 'N') OR"+eol);
	buff.append("               (EDBI-FETC = 'N' AND LAST-FETC = 'P')"+eol);
	buff.append("               IF  COM-FETC = 'G'"+eol);
	buff.append("                   MOVE 'L' TO COM-FETC"+eol);
	buff.append("               ELSE"+eol);
	buff.append("                   MOVE 'G' TO COM-FETC"+eol);
	buff.append("               END-IF"+eol);
        for (cond = tab.conditions.getFirst();cond != null;
             cond = tab.conditions.getNext()) {
            buff.append("               MOVE   REC-USR TO EDBREC-"+cond.tabname+eol);
            if (edbi.getOption("-esst")!=null) {
                if (!cond.condition.equalsIgnoreCase("EDBIDEFAULT")) buff.append(indent+"           IF LK-EDBI-BEFO NOT = 'B' OR "+eol+indent+"              "+cond.condition+eol);
                else buff.append(indent+"           IF LK-EDBI-BEFO NOT = 'B' OR "+eol+indent+"              ("+defcond+")"+eol);
            }
            buff.append(indent+"               MOVE 2         TO EDBI-MRST-"+cond.tabname+eol);
            if (edbi.getOption("-esst")!=null) buff.append(indent+"           ELSE"+eol+indent+"               MOVE 4 TO EDBI-MRST-"+cond.tabname+eol+indent+"           END-IF"+eol);
        }
        buff.append("           END-IF"+eol);
        for (cond = tab.conditions.getFirst();cond != null;
             cond = tab.conditions.getNext()) {
            buff.append("           MOVE   CHECK-FILE TO EDB-INTERFACE"+eol);
            // State 1 sends 'S' and then, if that succeeds, 'R'; state 2 sends one call with
            // LK-EDBI-FETC as EDBI-FETC; states 3 and 4 make no call. A successful fetch leaves
            // the sub-table at 3 as a merge candidate, and a failed one leaves it at 4.
            buff.append("           EVALUATE EDBI-MRST-"+cond.tabname+eol);
            buff.append("           WHEN 1"+eol);
            buff.append("               MOVE   \"S\" TO COD-OPER"+eol);
            buff.append("               MOVE   REC-USR TO EDBREC-"+cond.tabname+eol);
            buff.append("               PERFORM EDBI-CALL-"+cond.tabname+eol);
            buff.append("               IF  EDBI-RCOP = ZERO"+eol);
            buff.append("                   MOVE   \"R\" TO COD-OPER"+eol);
            buff.append("                   PERFORM EDBI-CALL-"+cond.tabname+eol);
            buff.append("               END-IF"+eol);
            buff.append("               IF  EDBI-RCOP NOT = ZERO"+eol);
            buff.append("                   MOVE 4 TO EDBI-MRST-"+cond.tabname+eol);
            buff.append("               ELSE"+eol);
            buff.append("                   MOVE 3 TO EDBI-MRST-"+cond.tabname+eol);
            buff.append("               END-IF"+eol);
            buff.append("           WHEN 2"+eol);
            buff.append("               MOVE   LK-EDBI-FETC TO EDBI-FETC"+eol);
            buff.append("               PERFORM EDBI-CALL-"+cond.tabname+eol);
            buff.append("               IF  EDBI-RCOP NOT = ZERO"+eol);
            buff.append("                   MOVE 4 TO EDBI-MRST-"+cond.tabname+eol);
            buff.append("               ELSE"+eol);
            buff.append("                   MOVE 3 TO EDBI-MRST-"+cond.tabname+eol);
            buff.append("               END-IF"+eol);
            buff.append("           END-EVALUATE"+eol);
        }
        buff.append("           PERFORM EDBI-SELECT-MULTI."+eol);
        return buff.toString();
    }

    /**
     * Emits a test that sets EDBI-RCOP to 08 when every sub-table is at state 4, that is, when
     * none has a record left. It reads the first condition directly, so the list needs at least
     * one condition.
     */
    public String mulCheck()
    {
        StringBuffer buff = new StringBuffer();
        Condition    con = tab.conditions.getFirst();
        buff.append("           IF  EDBI-MRST-"+con.tabname+" = 4"+eol);
        con = tab.conditions.getNext();
        while (con != null) {
            buff.append("           AND EDBI-MRST-"+con.tabname+" = 4"+eol);
            con = tab.conditions.getNext();
        }
        buff.append("              MOVE 08 TO EDBI-RCOP"+eol);
        buff.append("           END-IF."+eol);
        return buff.toString();
    }

    /**
     * Emits one test per key number i. When the first sub-table's LAST-READ-NEXT equals i and
     * EDBI-RCOP is zero, EDBI-SELECT-K<i> is performed for COM-FETC 'G' and EDBI-SELECT-LT-K<i>
     * otherwise. Only the first condition's copy is tested; mulStart and mulRead set every
     * sub-table's copy to the same value.
     */
    public String mulSelect()
    {
        StringBuffer buff = new StringBuffer();
        Condition    cond = tab.conditions.getFirst();

        Index idx = tab.getIndex().getFirst();
	int i=1;
	while (idx != null)
	{
	    buff.append("           IF  "+cond.tabname+"-LAST-READ-NEXT = "+i+eol);
            buff.append("           AND EDBI-RCOP = ZERO"+eol);
            buff.append("               IF COM-FETC = 'G'"+eol);
            buff.append("                  PERFORM EDBI-SELECT-K"+i+eol);
            buff.append("               ELSE"+eol);
            buff.append("                  PERFORM EDBI-SELECT-LT-K"+i+eol);
            buff.append("               END-IF"+eol);
            buff.append("           END-IF."+eol);
	    idx = tab.getIndex().getNext();i++;
	}

        return buff.toString();
    }

    /**
     * Emits four merge paragraphs per key number i: SELECT-K and SELECT-ST-K return the candidate
     * with the lowest key, and SELECT-LT-K and SELECT-ST-LT-K the highest. A sub-table wins when
     * it is in the required state and each other sub-table is either at state 4 or has a key the
     * winner's does not pass. Ties go to the earlier sub-table because its IF comes first. With A
     * and B both at 3 and keys 5 and 7, SELECT-K returns A and SELECT-LT-K returns B.
     */
    public String mulSelectK()
    {
        StringBuffer buff = new StringBuffer();
	Condition cond, cond1;
	int i,j;

	Index idx = tab.getIndex().getFirst();
	i=1;
	while (idx != null)
	{
	    cond = tab.conditions.getFirst();
	    buff.append("       EDBI-SELECT-K"+i+"."+eol);
	    j=1;
	    // The outer loop addresses conditions by position with getAt because the inner loop
	    // restarts the getFirst/getNext walk of the same list.
	    while (cond != null && j<=tab.conditions.getItemNum() )
	    {
		cond = tab.conditions.getAt(j-1);
		buff.append("           IF  EDBI-MRST-"+cond.tabname+"= 3"+eol);

		cond1 = tab.conditions.getFirst();
		while (cond1 != null)
		{

		    if (!cond.tabname.equalsIgnoreCase(cond1.tabname))
		    {
			buff.append("           AND (EDBI-MRST-"+cond1.tabname+"= 4 OR"+eol);
			buff.append("                EDBI-"+cond.tabname+"-K"+i+eol);
			buff.append("                NOT > EDBI-"+cond1.tabname+"-K"+i+")"+eol);
		    }
		    cond1 = tab.conditions.getNext();
                }
		j=j+1;
		// The winning record is copied to REC-USR and marked 2, so the next read-next fetches past
		// it; EXIT PARAGRAPH stops after the first winner.
		buff.append("               MOVE EDBREC-"+cond.tabname+" TO REC-USR"+eol);
		buff.append("               MOVE 2 TO EDBI-MRST-"+cond.tabname+eol);
		buff.append("               EXIT PARAGRAPH"+eol);
		buff.append("           END-IF."+eol);
	    }
	    buff.append("       EDBI-SELECT-K"+i+"-EX."+eol);
	    buff.append("           EXIT."+eol);

	    // EDBI-SELECT-ST-K
	    
	    buff.append("       EDBI-SELECT-ST-K"+i+"."+eol);
	    // The start variants test state 2, which a successful start leaves, and do not change the
	    // state. Here cond still holds the last condition from the loop above; it only has to be
	    // non-null for the loop test, and the position comes from j.
	    j=1;
	    while (cond != null && j<=tab.conditions.getItemNum() )
	    {
		cond = tab.conditions.getAt(j-1);
		buff.append("           IF  EDBI-MRST-"+cond.tabname+"= 2"+eol);

		cond1 = tab.conditions.getFirst();
		while (cond1 != null)
		{

		    if (!cond.tabname.equalsIgnoreCase(cond1.tabname))
		    {
			buff.append("           AND (EDBI-MRST-"+cond1.tabname+"= 4 OR"+eol);
			buff.append("                EDBI-"+cond.tabname+"-K"+i+eol);
			buff.append("                NOT > EDBI-"+cond1.tabname+"-K"+i+")"+eol);
		    }
		    cond1 = tab.conditions.getNext();
                }
		j=j+1;
		buff.append("               MOVE EDBREC-"+cond.tabname+" TO REC-USR"+eol);
		buff.append("               EXIT PARAGRAPH"+eol);
		buff.append("           END-IF."+eol);
	    }
	    buff.append("       EDBI-SELECT-ST-K"+i+"-EX."+eol);
	    buff.append("           EXIT."+eol);

	    // The LT variants reverse the comparison to NOT <, so the highest key wins.
	    cond = tab.conditions.getFirst();
	    buff.append("       EDBI-SELECT-LT-K"+i+"."+eol);
	    j=1;
	    while (cond != null && j<=tab.conditions.getItemNum() )
	    {
		cond = tab.conditions.getAt(j-1);
		buff.append("           IF  EDBI-MRST-"+cond.tabname+"= 3"+eol);

		cond1 = tab.conditions.getFirst();
		while (cond1 != null)
		{
		    if (!cond.tabname.equalsIgnoreCase(cond1.tabname))
		    {
			buff.append("           AND (EDBI-MRST-"+cond1.tabname+"= 4 OR"+eol);
			buff.append("                EDBI-"+cond.tabname+"-K"+i+""+eol);
			buff.append("                NOT < EDBI-"+cond1.tabname+"-K"+i+")"+eol);
                    }
		    cond1 = tab.conditions.getNext();
		}
		j=j+1;
		buff.append("               MOVE EDBREC-"+cond.tabname+" TO REC-USR"+eol);
		buff.append("               MOVE 2 TO EDBI-MRST-"+cond.tabname+eol);
		buff.append("               EXIT PARAGRAPH"+eol);
		buff.append("           END-IF."+eol);
	    }
	    buff.append("       EDBI-SELECT-LT-K"+i+"-EX."+eol);
	    buff.append("           EXIT."+eol);
	    	    
	    buff.append("       EDBI-SELECT-ST-LT-K"+i+"."+eol);
	    j=1;
	    while (cond != null && j<=tab.conditions.getItemNum() )
	    {
		cond = tab.conditions.getAt(j-1);
		buff.append("           IF  EDBI-MRST-"+cond.tabname+"= 2"+eol);

		cond1 = tab.conditions.getFirst();
		while (cond1 != null)
		{	
		    if (!cond.tabname.equalsIgnoreCase(cond1.tabname))
		    {
			buff.append("           AND (EDBI-MRST-"+cond1.tabname+"= 4 OR"+eol);
			buff.append("                EDBI-"+cond.tabname+"-K"+i+eol);
			buff.append("                NOT < EDBI-"+cond1.tabname+"-K"+i+")"+eol);
		    }
		    cond1=tab.conditions.getNext();
                }
		j=j+1;
		buff.append("               MOVE EDBREC-"+cond.tabname+" TO REC-USR"+eol);
		buff.append("               EXIT PARAGRAPH"+eol);
		buff.append("           END-IF."+eol);
	    }

	    buff.append("       EDBI-SELECT-ST-LT-K"+i+"-EX."+eol);
	    
	    
	    idx = tab.getIndex().getNext();i++;
	}
	
	return  buff.toString();

    }


    /**
     * Emits the working storage of one sub-table: a level 01 EDBREC-<name> record with an -IN copy
     * of the fields under prefix G- and an -OUT copy under prefix P-, one key item per index, and
     * the LAST-READ-NEXT counter. The merge paragraphs from mulSelectK compare the key items
     * EDBI-<name>-K<n>.
     */
    public String copyWks(Table tabI)
    {
        StringBuffer buff = new StringBuffer();
        String       st6="      ";
        String       keyName,nameT,key1,key2;

			buff.append(cobWS(1,"EDBREC-"+tabI.getCobName(),"",false));
                    	buff.append(cobWS(3,tabI.getCobName()+"-IN","",false));
			buff.append(cobWS(5,tabI.getCobName()+"-IN0","",false));
			buff.append(fieldWS(10,"G-",true,false,true,tabI));
			buff.append(cobWS(3,tabI.getCobName()+"-OUT","",false));
			buff.append(cobWS(5,tabI.getCobName()+"-OUT0","",false));
			nameT=tabI.getCobName()+"-OUT";
			buff.append(fieldWS(10,"P-",true,false,true,tabI));

                        IndexList idxl = tabI.getIndex();
                        Index idx;
			Field fld;
                        int   num=1;

                        idx = idxl.getFirst();
                        while (idx != null)
                        {
                            keyName = "EDBI-"+tabI.getCobName()+
                                      "-K"+num;
                            // A non-split index becomes a level 66 RENAMES that runs from the
                            // first key field through the last later field that is not an OID,
                            // both in the -OUT copy. For fields CUST, ORD and an OID field, this
                            // gives RENAMES P-CUST OF <name>-OUT THRU P-ORD OF <name>-OUT. With
                            // only one usable field, the THRU clause is left out.
                            if (!idx.isSplit)
                            {
                                fld=idx.idxfields.getFirst();
				key1 = fld.getCobName();
				key2="";
				fld=idx.idxfields.getNext();
				while (fld != null)
				{
				  if (!fld.isOid())
				  key2 = fld.getCobName();
				  fld=idx.idxfields.getNext();
                                }
				buff.append(st6+" 66  "+keyName+" RENAMES "+"P-"+key1+" OF "+nameT);
				if (key2.length()!=0) 
				  buff.append(eol+st6+"          THRU "+"P-"+key2+" OF "+nameT+eol);
                                buff.append("."+eol);
                            }
                            else
                            {
			        // A split index instead gets its own level 01 group holding a level 05 copy of
			        // each index field.
			        buff.append(cobWS(1,keyName,"",false));
                                fld=idx.idxfields.getFirst();
                                while (fld != null)
                                {
                                    buff.append(
				       cobWS(5,keyName+"-"+fld.getCobName(),fld.getCobType(),true));
                                    fld=idx.idxfields.getNext();
                                }
                            }
                            idx=idxl.getNext();num++;
                        }

		        // LAST-READ-NEXT holds the key number of the last start or read. It starts at 0,
		        // which matches none of mulSelect's tests, because those begin at 1.
		        buff.append(st6+" 77 "+tabI.getCobName()+"-LAST-READ-NEXT PIC 9(3) VALUE 0."+eol);

			return buff.toString();

	}
}
