package com.veltera.easydb;

public class Macro implements EdbiIsCommon
{
	public Table tab;
	public EdbiIs edbi;
	/**
	 * Falls back to "\n" when line.separator is not set.
	 */
	public static String eol = System.getProperty("line.separator", "\n");
	/**
	 * These pieces are static, so every Macro instance shares and sees the same values.
	 */
	private static String tab0;
	private static String tab1;
	private static String clw;
	private static String idxn;
	private static String spa;
	private static String filL;
	private static String filV;
	/**
	 * This is per instance. Each builder that sets it raises it to its own estimate if that is
	 * larger.
	 */
	private int sqlStatLen = 0;

	/**
	 * This builds the update statement: the set list over the SQL fields, then spa and clw.
	 */
	public String updStatBuff()
	{
	    StringBuffer retBuf = new StringBuffer();

	    String bufvalue;
	    retBuf.append(cobBuff("update "));
	    retBuf.append(tab0);
	    // Only dbtype 0 passes " = f" without a trailing ", " as the first argument. The second
	    // argument is the same for every type.
	    if(tab.dbtype == 0) bufvalue = " set " + sqlFldList( " = f", " = f");
	    else                bufvalue = " set " + sqlFldList( " = f, " , " = f");
	    
	    retBuf.append(cobBuff(bufvalue));
	    retBuf.append(spa);
	    retBuf.append(clw);
	    // sqlStatLen only ever grows: it keeps the largest estimate of any statement built by this
	    // instance. Here the estimate is the set clause plus 1300, so a 200-character clause gives
	    // 1500.
	    if( (bufvalue.length() + 1300) > sqlStatLen)   sqlStatLen = (bufvalue.length() + 1300);
	    return retBuf.toString();
	}

	public String delStatBuff()
	{
	    StringBuffer retBuf = new StringBuffer();

	    retBuf.append(cobBuff("delete from "));
	    retBuf.append(tab0);
	    retBuf.append(spa);
	    retBuf.append(clw);
	    return retBuf.toString();
	}

	/**
	 * This builds the where clause matching every primary key field to a parameter. Date and time
	 * keys go through the database's conversion function, chosen by dbtype and the field's type
	 * and time format.
	 */
	public String primaryWhere()
	{
	    StringBuffer retBuf = new StringBuffer();

	    String bufvalue = "";
	    // The primary key must have at least one field, because the first field is used without a
	    // null check.
	    Index idx= (Index) tab.getPrimaryKey();
	    Field fld= (Field) idx.idxfields.getFirst();

	    // date and time key fields are compared through to_date / to_timestamp
	    if ((tab.dbtype == 0) || (tab.dbtype == 6))
	    {
	        if ((fld.getFldType() == 4) && (fld.isNotNumDate()))
	        {
	        	bufvalue = "where " + fld.getSqlName() + " = to_date(?" + ",'YYYYMMDD')";
	        }
	        else if ((tab.dbtype == 6) && (fld.getFldType() == 5) && (!(fld.getTimeType().equalsIgnoreCase("HHNNSSTT"))))
	        {
	        	bufvalue = "where " + fld.getSqlName() + " = to_timestamp(?" + ",'HH24MISS')";
	        }
	        else if ((fld.getFldType() == 5) && (!(fld.getTimeType().equalsIgnoreCase("HHNNSSTT"))))
	        {
	        	bufvalue = "where " + fld.getSqlName() + " = to_date(?" + ",'HH24MISS')";
	        }
	        else if ((fld.getFldType() == 5) && (fld.getTimeType().equalsIgnoreCase("HHNNSSTT")) && (tab.dbtype == 0))
	        {
	        	bufvalue = "where " + fld.getSqlName() + " = to_timestamp(?" + ",'HH24MISSFF')";
	        }
	        else if ((fld.getFldType() == 5) && (fld.getTimeType().equalsIgnoreCase("HHNNSSTT")) && (tab.dbtype == 6))
	        {
	        	bufvalue = "where " + fld.getSqlName() + " = to_timestamp(?" + ",'HH24MISSMS')";
	        }
	        else if ((fld.getFldType() == 6) && (!(fld.getTimeType().equalsIgnoreCase("HHNNSSTT"))))
	        {
	        	bufvalue = "where " + fld.getSqlName() + " = to_date(?" + ",'YYYYMMDDHH24MISS')";
	        }
	        else if ((fld.getFldType() == 6) && (fld.getTimeType().equalsIgnoreCase("HHNNSSTT")) && (tab.dbtype == 0))
	        {
	        	bufvalue = "where " + fld.getSqlName() + " = to_timestamp(?" + ",'YYYYMMDDHH24MISSFF')";
	        }
	        else if ((fld.getFldType() == 6) && (fld.getTimeType().equalsIgnoreCase("HHNNSSTT")) && (tab.dbtype == 6))
	        {
	        	bufvalue = "where " + fld.getSqlName() + " = to_timestamp(?" + ",'YYYYMMDDHH24MISSMS')";
	        }
	        else
	        {
	        	bufvalue = "where " + fld.getSqlName() + " = ?";
	        }
	        	
	        // getNext continues after the getFirst above and returns null past the last field. Key
	        // (A, B) gives "where A = ? and B = ?". Only the first field uses "where".
	        while ((fld = (Field) idx.idxfields.getNext()) != null)
	        {
	            if ((fld.getFldType() == 4) && (fld.isNotNumDate()))
	            {
	            	bufvalue += " and " + fld.getSqlName() + " = to_date(?" + ",'YYYYMMDD')";
	            }
	            else if ((tab.dbtype == 6) && (fld.getFldType() == 5) && (!(fld.getTimeType().equalsIgnoreCase("HHNNSSTT"))))
	            {
	            	bufvalue += " and " + fld.getSqlName() + " = to_timestamp(?" + ",'HH24MISS')";
	            }
	            else if ((fld.getFldType() == 5) && (!(fld.getTimeType().equalsIgnoreCase("HHNNSSTT"))))
	            {
	            	bufvalue += " and " + fld.getSqlName() + " = to_date(?" + ",'HH24MISS')";
	            }
	            else if ((fld.getFldType() == 5) && (fld.getTimeType().equalsIgnoreCase("HHNNSSTT")) && (tab.dbtype == 0))
	            {
	            	bufvalue += " and " + fld.getSqlName() + " = to_timestamp(?" + ",'HH24MISSFF')";
	            }
	            else if ((fld.getFldType() == 5) && (fld.getTimeType().equalsIgnoreCase("HHNNSSTT")) && (tab.dbtype == 6))
	            {
	            	bufvalue += " and " + fld.getSqlName() + " = to_timestamp(?" + ",'HH24MISSMS')";
	            }
	            else if ((fld.getFldType() == 6) && (!(fld.getTimeType().equalsIgnoreCase("HHNNSSTT"))))
	            {
	            	bufvalue += " and " + fld.getSqlName() + " = to_date(?" + ",'YYYYMMDDHH24MISS')";
	            }
	            else if ((fld.getFldType() == 6) && (fld.getTimeType().equalsIgnoreCase("HHNNSSTT")) && (tab.dbtype == 0))
	            {
	            	bufvalue += " and " + fld.getSqlName() + " = to_timestamp(?" + ",'YYYYMMDDHH24MISSFF')";
	            }
	            else if ((fld.getFldType() == 6) && (fld.getTimeType().equalsIgnoreCase("HHNNSSTT")) && (tab.dbtype == 6))
	            {
	            	bufvalue += " and " + fld.getSqlName() + " = to_timestamp(?" + ",'YYYYMMDDHH24MISSMS')";
	            }
	            else
	            {
	            	bufvalue += " and " + fld.getSqlName() + " = ?";
	            }
	        }
	    }
	    else if ((tab.dbtype == 7) && (edbi.getOption("-id") == null))
	    {
	        // date and time key fields use the %-style formats of to_date
	        if ((fld.getFldType() == 4) && (fld.isNotNumDate()))
	        {
	        	bufvalue = "where " + fld.getSqlName() + " = to_date(?" + ",'%Y%m%d')";
	        }
	        else if ((fld.getFldType() == 5) && (!(fld.getTimeType().equalsIgnoreCase("HHNNSSTT"))))
	        {
	        	bufvalue = "where " + fld.getSqlName() + " = to_date(?" + ",'%H%M%S')";
	        }
	        else if ((fld.getFldType() == 5) && (fld.getTimeType().equalsIgnoreCase("HHNNSSTT")))
	        {
	        	bufvalue = "where " + fld.getSqlName() + " = to_date(?" + ",'%H%M%S%F2')";
	        }
	        else if ((fld.getFldType() == 6) && (!(fld.getTimeType().equalsIgnoreCase("HHNNSSTT"))))
	        {
	        	bufvalue = "where " + fld.getSqlName() + " = to_date(?" + ",'%Y%m%d%H%M%S')";
	        }
	        else if ((fld.getFldType() == 6) && (fld.getTimeType().equalsIgnoreCase("HHNNSSTT")))
	        {
	        	bufvalue = "where " + fld.getSqlName() + " = to_date(?" + ",'%Y%m%d%H%M%S%F2')";
	        }
	        else
	        {
	        	bufvalue = "where " + fld.getSqlName() + " = ?";
	        }

	        while ((fld = (Field) idx.idxfields.getNext()) != null)
	        {
	            if ((fld.getFldType() == 4) && (fld.isNotNumDate()))
	            {
	            	bufvalue += " and " + fld.getSqlName() + " = to_date(?" + ",'%Y%m%d')";
	            }
	            else if ((fld.getFldType() == 5) && (!(fld.getTimeType().equalsIgnoreCase("HHNNSSTT"))))
	            {
	            	bufvalue += " and " + fld.getSqlName() + " = to_date(?" + ",'%H%M%S')";
	            }
	            else if ((fld.getFldType() == 5) && (fld.getTimeType().equalsIgnoreCase("HHNNSSTT")))
	            {
	            	bufvalue += " and " + fld.getSqlName() + " = to_date(?" + ",'%H%M%S%F2')";
	            }
	            else if ((fld.getFldType() == 6) && (!(fld.getTimeType().equalsIgnoreCase("HHNNSSTT"))))
	            {
	            	bufvalue += " and " + fld.getSqlName() + " = to_date(?" + ",'%Y%m%d%H%M%S')";
	            }
	            else if ((fld.getFldType() == 6) && (fld.getTimeType().equalsIgnoreCase("HHNNSSTT")))
	            {
	            	bufvalue += " and " + fld.getSqlName() + " = to_date(?" + ",'%Y%m%d%H%M%S%F2')";
	            }
	            else
	            {
	            	bufvalue += " and " + fld.getSqlName() + " = ?";
	            }
	        }
	    }
	    else if (tab.dbtype == 2)
	    {
	        // Type 2 converts date, time and timestamp keys with styles 112, 114 and 121.
	        if ((fld.getFldType() == 4) && (fld.isNotNumDate()))
	        {
	            bufvalue = "where " + fld.getSqlName() + " = convert(datetime, ?, 112)";
	        }
	        else if (fld.getFldType() == 5)
	        {
	        	bufvalue = "where " + fld.getSqlName() + " = convert(datetime, ?, 114)";
	        }
	        else if (fld.getFldType() == 6)
	        {
	        	bufvalue = "where " + fld.getSqlName() + " = convert(datetime, ?, 121)";
	        }
	        else
	        {
	            bufvalue = "where " + fld.getSqlName() + " = ?";
	        }

	        while ((fld = (Field) idx.idxfields.getNext()) != null)
	        {
	        	if( (fld.getFldType() == 4) && (fld.isNotNumDate()) )
	            {
	                bufvalue += " and " + fld.getSqlName() + " = convert(datetime, ?, 112)";
	            }
	            else if (fld.getFldType() == 5)
	            {
	                bufvalue += " and " + fld.getSqlName() + " = convert(datetime, ?, 114)";
	            }
	            else if (fld.getFldType() == 6)
	            {
	                bufvalue += " and " + fld.getSqlName() + " = convert(datetime, ?, 121)";
	            }
	            else
	            {
	                bufvalue += " and " + fld.getSqlName() + " = ?";
	            }
	        }
	    }
	    else
	    {
	        bufvalue = "where " + fld.getSqlName() + " = ?";
	        while ((fld = (Field) idx.idxfields.getNext()) != null)
	        {
	            bufvalue += " and " + fld.getSqlName() + " = ?";
	        }
	    }

	    // whereLine is appended after the last key condition.
	    bufvalue += idx.whereLine;
	    retBuf.append(cobBuff(bufvalue));
	    return retBuf.toString();
	}

	/**
	 * This builds the create table statement: SQL columns, optional dummy and oid columns, the
	 * primary key constraint for some types, then storage and row options.
	 */
	public String createStatBuf()
	{
	    StringBuffer retBuf = new StringBuffer();
	    int lenFl = 0;
	    String fl= "( ";

	    IndexList idxl= (IndexList)tab.getIndex();
	    Index idx= (Index)idxl.getFirst();
	    Field fld;
	    retBuf.append(cobBuff("create table "));
	    retBuf.append(tab0);
	    retBuf.append(spa);
	    fld = (Field)tab.getSqlField().getFirst();
	    fl += fld.getSqlName() + " " + fld.getSqlType();
	    while ((fld = (Field) tab.getSqlField().getNext()) != null)
	    {
	        fl += ", " + fld.getSqlName() + " " + fld.getSqlType();
	    }
	    if(tab.isIndexed() == false)
	    {
	       // Almeno due chiavi (non valide) per tabelle sequenziali
	       fl += ", RELSEQ_DUMMY_KEY NUMERIC(18,0)";
	       fl += ", RELSEQ_DUMMY_RLEN NUMERIC(18,0)";
	    }
	    // With -dmld, a table with duplicates gets an auto-increment oid column as its own primary
	    // key.
	    if ( (tab.haveDups)  && (edbi.getOption("-dmld") != null) )
	    {
	        fl += " ," + EdbiIs.oidName + " integer unsigned auto_increment  primary key ";
	    }
	    // The extra 2 counts the " )" that closes the column list.
	    lenFl = fl.length() + 2;
	    // Type 3 with -dmld is left out here, so its first index is created by creaIdxStatBuf
	    // instead. Type 7 declares its key in the else branch.
	    if (  (tab.dbtype == 0) || ((tab.dbtype == 3) && (edbi.getOption("-dmld") == null)) || (tab.dbtype == 5) || (tab.dbtype == 6) )
	    {
	        // costringi che la primary key abbia sempre nome comune fisso per tutti
	    	fl += ", CONSTRAINT idx_pk_";
	        lenFl = fl.length();
	        retBuf.append(cobBuff(fl));
	        retBuf.append(tab1);
	        retBuf.append(spa);
	        // indOcc is reset on every key field and then counted. A field that appears more than
	        // once in the key is listed only once, so key (A, B, A) gives "primary key (A, B )".
	        fld = (Field) idx.idxfields.getFirst(); // resetta i contatori degli indici
	        fld.indOcc = 0;
	        while ((fld = (Field) idx.idxfields.getNext()) != null)
	        {
	            fld.indOcc = 0;
	        }
	        // The first field is always listed, so a later repeat of it is skipped.
	        fld = (Field) idx.idxfields.getFirst();
	        fl = "primary key (" + fld.getSqlName();
	        fld.indOcc++;
	        while ((fld = (Field) idx.idxfields.getNext()) != null)
	        {
	            if (fld.indOcc == 0)
	            {
	                fl += ", " + fld.getSqlName();
	            }
	            fld.indOcc++;
	        }
	        fl += " )";
	        if (tab.dbtype == 0)
	        {
	            if (idx.tableSpace.length() > 0)
	            {
	                fl += "   using index tablespace " + idx.tableSpace;
	            }
	            if ((idx.storIni.length() > 0) && (idx.storNext.length() > 0) && (idx.storIncr.length() > 0))
	            {
	                fl += "   storage (initial " + idx.storIni + " next " + idx.storNext + " pctincrease " + idx.storIncr + ") ";
	            }
	        }
	        lenFl += fl.length();
	    }
	    else
	    {
	        if (tab.dbtype == 7)
	        {
	            retBuf.append(cobBuff(fl));
	            retBuf.append(spa);
	            fld = (Field) idx.idxfields.getFirst(); // resetta i contatori degli indici
	            fld.indOcc = 0;
	            while ((fld = (Field) idx.idxfields.getNext()) != null)
	            {
	                fld.indOcc = 0;
	            }
	            fld = (Field) idx.idxfields.getFirst();
	            fl = ", primary key (" + fld.getSqlName();
	            fld.indOcc++;
	            while ((fld = (Field) idx.idxfields.getNext()) != null)
	            {
	                if (fld.indOcc == 0)
	                {
	                    fl += ", " + fld.getSqlName();
	                }
	                fld.indOcc++;
	            }
	            fl += " )";
	            fl += " CONSTRAINT idx_pk_";
	            retBuf.append(cobBuff(fl));
	            retBuf.append(tab1);
	            lenFl += fl.length();
	            fl = "";
	        }
	    }

	    // This closes the "( " opened with the column list. For type 7, fl was emptied just
	    // before, so only the closing text remains.
	    fl += " )";
	    if (tab.dbtype == 0)
	    {
	        if (tab.tableSpace.length() > 0)
	        {
	            fl += "   tablespace " + tab.tableSpace;
	        }
	        if ((tab.storIni.length() > 0) && (tab.storNext.length() > 0) && (tab.storIncr.length() > 0))
	        {
	            fl += "   storage (initial " + tab.storIni + " next " + tab.storNext + " pctincrease " + tab.storIncr + ") ";
	        }
	    }
	    if( edbi.hasDebug() )    System.err.println("Before OIDS = " + tab.dbtype + "," + tab.haveDups +  ", "+edbi.getOption("-dpld"));
	    // With -dpld, rows of a table with duplicates carry OIDs. The oid column is then selected
	    // in lockStatBuf.
	    if ( (tab.haveDups)  && (edbi.getOption("-dpld") != null))
	    {
	        fl += " WITH (OIDS=TRUE)";
	    }

	    // Only type 7 gets row-level lock mode.
	    if ( (tab.dbtype == 7) ) fl += " LOCK MODE ROW";
	    
	    retBuf.append(cobBuff(fl));
	    // The create estimate is the column and key text plus a margin of 200. It only raises
	    // sqlStatLen and never lowers it.
	    if( (lenFl + 200) > sqlStatLen)   sqlStatLen = (lenFl + 200);
	    return retBuf.toString();
	}

	/**
	 * This builds one create index statement per index, each under its own BUFF-IDX level-01 name.
	 */
	public String creaIdxStatBuf()
	{
	    StringBuffer retBuf = new StringBuffer();
	    String bufvalue;
	    int num = 1;
	    Field fld;

	    IndexList idxl= (IndexList)tab.getIndex();
	    String bufname = "       01 BUFF-IDX";
	    Index idx= (Index)idxl.getFirst();
	    while (idx != null)
	    {
	        // Counters are reset per index because a field can belong to several indexes.
	        fld = (Field) idx.idxfields.getFirst();
	        fld.indOcc = 0;
	        while ((fld = (Field) idx.idxfields.getNext()) != null)
	        {
	          fld.indOcc = 0;
	        }
	        fld = (Field) idx.idxfields.getFirst();
	        bufvalue = " (" + fld.getSqlName() + " ";
	        fld.indOcc++;
	        while ((fld = (Field) idx.idxfields.getNext()) != null)
	        {
	            if (fld.indOcc == 0)
	            {
	                bufvalue += ", " + fld.getSqlName() + " ";
	            }
	            fld.indOcc++;
	        }
	        bufvalue += " )";
	        if (tab.dbtype == 0)
	        {
	            if (idx.tableSpace.length() > 0)
	            {
	                bufvalue += "   using index tablespace " + idx.tableSpace;
	            }
	            if ((idx.storIni.length() > 0) && (idx.storNext.length() > 0) && (idx.storIncr.length() > 0))
	            {
	                bufvalue += "   storage (initial " + idx.storIni + " next " + idx.storNext + " pctincrease " + idx.storIncr + ") ";
	            }
	        }

	        // && binds tighter than ||. The first index is skipped exactly when createStatBuf
	        // already declared it as the primary key: types 0, 5, 6 and 7, and type 3 without
	        // -dmld. The two conditions must change together. Later indexes are always emitted.
	        if ((tab.dbtype != 0) && (tab.dbtype != 3) && (tab.dbtype != 5) && (tab.dbtype != 6) && (tab.dbtype != 7) || ((tab.dbtype == 3) && (edbi.getOption("-dmld") != null)) || (num > 1))
	        {
	            // num counts every index, skipped or not, so the names keep index positions: the
	            // second index is always "BUFF-IDX2." even when the first is not emitted.
	            retBuf.append(bufname + num + "." + eol);
	            if (idx.idxdups)
	            {
	                // Type 2 marks duplicate-key indexes nonclustered, leaving the clustered slot
	                // to the unique first index.
	                if (tab.dbtype == 2) retBuf.append(cobBuff("create nonclustered index idx_"));
	                else retBuf.append(cobBuff("create index idx_"));
	            }
	            else
	            {
	                if ((tab.dbtype == 2) && (num == 1))           // affinche' la chiave primaria diventi chiave di cluster
	                    retBuf.append(cobBuff("create UNIQUE clustered index idx_"));
	                else retBuf.append(cobBuff("create UNIQUE index idx_"));
	            }
	            retBuf.append(idxn);
	            retBuf.append(cobBuff(" on "));
	            retBuf.append(tab0);
	            retBuf.append(cobBuff(bufvalue));
	        }
	    // The advance runs for every index, whether or not its statement was emitted.
	    idx= (Index)idxl.getNext();
	    num++;
	    }
	    return retBuf.toString();
	}

    /**
     * This builds the select for update on the primary key used to lock a record, plus the lock
     * flag items.
     */
    public String lockStatBuf()
    {
        StringBuffer retBuf = new StringBuffer();

    	// The oid column comes first in the select list whenever either duplicates option is set.
    	if ((tab.haveDups) && ((edbi.getOption("-dpld") != null) || (edbi.getOption("-dmld") != null)))
    	{
    	     retBuf.append(cobBuff("select " +  EdbiIs.oidName + ", "));
    	}
    	else
    	{
    	    retBuf.append(cobBuff("select "));
    	}

    	retBuf.append(cobBuff(sqlFldList( ", " , " from ")));
    	retBuf.append(tab0);
    	// Only type 2 inserts filL and filV between the table and the where clause.
    	if (tab.dbtype == 2)
    	{
    	    retBuf.append(filL);
    	    retBuf.append(filV);
    	}
    
    	// primaryWhere restarts the key field iteration with getFirst, so it does not depend on
    	// earlier cursor position.
    	retBuf.append(primaryWhere());

    	// && binds tighter than ||. NOWAIT is used for type 6 always, and for type 0 only with
    	// -ow.
    	if ((tab.dbtype == 0) && ((edbi.getOption("-ow")) != null) || (tab.dbtype == 6))
    	    retBuf.append(cobBuff(" for update NOWAIT"));
    	else
    	    retBuf.append(cobBuff(" for update "));

    	// FLG-WAIT-FOR-LOCK is declared only for type 0 with -owfl. SAVE-FLG-WAIT-FOR-LOCK below
    	// is always declared.
    	if ((tab.dbtype == 0) && ((edbi.getOption("-owfl")) != null))
    	{
    	    // PIC X(5) exactly holds "false".
    	    retBuf.append("       77  FLG-WAIT-FOR-LOCK         PIC X(5) VALUE \"false\"." + eol);
    	}
    	retBuf.append("       77  SAVE-FLG-WAIT-FOR-LOCK    PIC X(5) VALUE \"false\"." + eol);
    	return retBuf.toString();
    }

    /**
     * Uses this instance's table.
     */
    public String fieldWS(int liv, String pre, boolean val, boolean issql, boolean wks)
    {
        return fieldWS(liv, pre, val, issql, wks, tab);
    }
}
