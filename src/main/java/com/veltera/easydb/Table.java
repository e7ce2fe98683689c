package com.veltera.easydb;

/**
 * The Class Table.
 */
public class Table implements EdbiIsCommon {
	/** The cobtabname. */
	String cobtabname;
    
    /** The tabname. */
    String tabname;
    
    /** The dbname. */
    String dbname;
    
    /** The dbtype. */
    int dbtype;
    
    /** The viewname. */
    String viewname;
    
    /** The have indicator. */
    boolean haveIndicator;
    
    /** The have dups. */
    boolean haveDups = false;
    
    /** The have same buffs. */
    boolean haveSameBuffs;
    
    /** The have default cond. */
    boolean haveDefaultCond = false;
    
    /** The dbpath. */
    String dbpath;

    /** The fields. */
    FieldList fields = new FieldList();
    
    /** The fields redefines. */
    FieldList fieldsRedefines;
    
    /** The sqlfields. */
    FieldList sqlfields = new FieldList();
    
    /** The indexes. */
    IndexList indexes = new IndexList();
    
    /** The currline. */
    String currline;
    
    /** The currtype. */
    int currtype;
    
    /** The currnum. */
    int currnum;
    
    /** The rec len. */
    int recLen;
    
    /** The max rec len. */
    int maxRecLen;
    
    /** The min rec len. */
    int minRecLen;
    
    /** The key count. */
    int keyCount;

    /** The edbi. */
    EdbiIs edbi;
    
    /** The table space. */
    String tableSpace;
    
    /** The stor ini. */
    String storIni;
    
    /** The stor next. */
    String storNext;
    
    /** The stor incr. */
    String storIncr;
    
    /** The file org. */
    int fileOrg;

    /** The is master table. */
    public boolean isMasterTable;
    
    /** The is child table. */
    public boolean isChildTable;
    
    /** The has redefines. */
    public boolean hasRedefines;
    
    /** The has redefines of multi. */
    public boolean hasRedefinesOfMulti;
    
    /** The has time. */
    public boolean hasTime;
    
    /** The conditions. */
    public ConditionList conditions = new ConditionList();
    
    /** The multi tables. */
    public TableList multiTables = new TableList();
        
	/**
	 * Creates a new table.
	 *
	 * @param edb the edb
	 * @param doc the doc
	 */
	public Table(EdbiIs edb, XmlDocument doc) {        
    	// Each loading step runs only while edbi's return code is 0. The first failure leaves the
    	// table partly loaded.
    	edbi = edb;
        dbtype = edbi.getDbt();
        fileOrg = 0;
        
        // retrieve the sql options
        if ( edbi.getOption("-ott=")!=null) {
        	// Each storage option becomes "" when it is absent, never null.
        	tableSpace = edbi.getOption("-ott=");
        }
        else {
        	tableSpace = "";
        }
        
        if ( edbi.getOption("-oit=")!=null) {
        	storIni = edbi.getOption("-oit=");
        }
        else {
        	storIni = "";
        }
        if ( edbi.getOption("-ont=")!=null) {
        	storNext = edbi.getOption("-ont=");
        }
        else {
        	storNext = "";
        }
        if ( edbi.getOption("-opt=")!=null) {
        	storIncr = edbi.getOption("-opt=");
        }
        else {
        	storIncr = "";
        }

         doc.carTable(this);
    
        if( edbi.getReturnCode()!=0 )  { 
        	return;
        }
        
        haveSameBuffs = true;
        hasTime =false;
        isMasterTable = false;
        isChildTable = false;
        hasRedefines = false;
        hasRedefinesOfMulti = false;
        
        // dbname starts out equal to tabname as loaded by carTable.
        dbname = tabname;
        
        // recLen takes maxRecLen before carIndexes runs.
        recLen = maxRecLen;
        doc.carIndexes(this);

        //********
        // Create a physical dummy index if the file is not indexed
        //********
        if( !this.isIndexed() ) {
        	Index idx = null;
            // A file whose fileOrg is not 0 still gets one index with one segment and one field,
            // so getPrimaryKey has an index to return.
            idx = new Index(edbi,false);             //create an index
            indexes.addItem(idx);               //add the index to table
            idx.isSplit = false;                       //dummy index doesn't have to be split
            idx.idxdups = false;                //dummy key hasn't duplicates
            idx.segNum = 1;                     //there will be only one segment

	           Segment seg;                        //create a segment
	           seg = new Segment();
	           idx.segments.addItem(seg);          //add the segment to index
	           
	           // The dummy key field is built from maxRecLen, so maxRecLen must already be loaded
	           // here.
	           idx.idxfields.addItem( new Field(edbi,"RELSEQ_DUMMY_KEY","Numeric",0,-1,maxRecLen,
	        		   						18,18,0,0,0,false,2,false,false,false,0,1,false));
        }
        
        //if every thing is ok then carConditions
        if( edbi.getReturnCode()!=0 ) { 
        	return;
        }
        doc.carConditions(this);
        
        // if every thing is ok then carFields
        if( edbi.getReturnCode()!=0 ) { 
        	return;
        }
        // Fields must be loaded before carIdxFields resolves key parts by name and by offset.
        doc.carFields(this);
        
        // if every thing is ok then assign the index fields
        if( edbi.getReturnCode()!=0 ) { 
        	return;
        }
        carIdxFields();

        // if every thing is ok then manage the conditions
        if( edbi.getReturnCode()!=0 ) { 
        	return;
        }
        // This runs last because each child table copies this table's fields and rebuilds its
        // indexes, so both must be complete.
        manageConditions();
        
        // have debug?
        currnum = 0;
        if ( edbi.hasDebug() ) {
            System.err.println("This is tabname "+tabname);
        }
        if ( edbi.hasDebug() ) {
                System.err.println("Record's length = "+recLen);
        }
    }
	
	/**
	 * Creates a new table.
	 *
	 * @param edb the edb
	 * @param tab the tab
	 * @param con the con
	 */
	public Table( EdbiIs edb, Table tab, Condition con ) {
		
		int actOffs=0;

		edbi = edb;
		currnum = 0;

		cobtabname = con.tabname;
		// Hyphens become underscores, so "CUST-A" gives "CUST_A".
		tabname = con.tabname.replace('-', '_');
		
		if ( cobtabname==null ) {
			edbi.printErr(23,"Invalid tablename in multitable ["+tabname+"] unknown!",1);			
			return;
		}
		
		// The condition now points at the child table's name.
		con.dbname = tabname;
		con.tabname = tabname;

		// have debug?
        if ( edbi.hasDebug() ) {
        	System.err.println("This is tabname "+tabname);
        }
		
        // dbname is copied from the parent, not derived from the child's tabname.
        dbname = tab.dbname;
		recLen = tab.recLen;
		tableSpace = tab.tableSpace;
		storIni = tab.storIni;
		storNext = tab.storNext;
		storIncr = tab.storIncr;
        haveIndicator = tab.haveIndicator();
        haveDefaultCond = tab.haveDefaultCond();
        haveSameBuffs = tab.haveSameBuffs;
        haveDups = tab.haveDups;
        hasTime = tab.hasTime;
        isMasterTable = false;
        // isChildTable must be set before manageConditions. That method leaves a lone condition
        // naming this table untouched only in a child table.
        isChildTable = true;
        hasRedefinesOfMulti = false;
        if ( con.childsCond.getItemNum()>0 ) {
            hasRedefines = true;
        }
        conditions.addItem(con);
        manageConditions();
		
		maxRecLen = tab.maxRecLen;
		minRecLen = tab.minRecLen;
		keyCount = tab.keyCount;
		dbtype = tab.dbtype;

		// add the fields that satisfy the condition to table
		Field fld = tab.fields.getFirst();
		// This loop moves the parent's fields cursor. Matching fields are shared by reference.
		while (fld != null) {
		    if ( edbi.hasDebug() ) {
                System.err.println("While ["+fld.getCobName()+"] found ["+fld.xmlcondition+"] for ["+con.number+"]");
            }
		    if( fld.satisfy(con) ) {
		        if ( edbi.hasDebug() ) {
		            System.err.println("XmlOffs ["+fld.xmloffset+"] actOffs ["+actOffs+"]");		
                }
		            
				// if field has same buffs
		        if( fld.getIntType() != fld.getCobType() || fld.getFldType()==4 ) {
		            // A single field whose internal type differs from its COBOL type, or whose
		            // field type is 4, clears haveSameBuffs for the whole table.
		            haveSameBuffs = false;
		        }

		        fields.addItem(fld);
		        
		        actOffs = fld.xmloffset + fld.xmlsize;
		        
		        // add field in sql fields only if it has not the name FILLER 
		        if ( !fld.getCobName().equalsIgnoreCase("FILLER") ) {
		        	// FILLER fields stay in fields but are left out of sqlfields.
		        	sqlfields.addItem(fld);
		        }
		        if ( edbi.hasDebug() ) {
		            System.err.println("Add ["+fld.getCobName()+"] found ["+fld.xmlcondition+"] for ["+con.number+"]");
                }
		        
		    }
		    fld = tab.fields.getNext();
		}
		
		//add indexes to multitable
		Index idx = tab.indexes.getFirst();
		while( idx!=null ) {
		    // Each parent index is rebuilt against the condition. On error, the child keeps only
		    // the indexes added so far.
		    Index nidx = new Index(edbi,tab.fields,idx,con,this);
		    if( edbi.getReturnCode()!=0 ) { 
	        	return;
	        }
			if ( edbi.hasDebug() ) {
	            System.err.println("Added index on cond ["+con.number+"]");
            }
			indexes.addItem(nidx);
			idx = tab.indexes.getNext();
	    }
		
	}

	/**
	 * Gets the by name.
	 *
	 * @param name the name
	 * @return the by name
	 */
	Field getByName( String name ) {
		String cobname;
		Field fld = null;
		// Underscores become hyphens before the case-insensitive match, the reverse of the tabname
		// mapping. Returns null when nothing matches; on a match the fields cursor stays on the
		// found field.
		cobname = name.replace('_', '-');
		for( fld = fields.getFirst();
	         fld != null;
	         fld = fields.getNext() )
	      { 
			if( fld.getCobName().equalsIgnoreCase(cobname) ) {
                break;
            }
	         if ( edbi.hasDebug() ) {
	        	 if (fld != null ) {
	        		 System.err.println("Found ["+fld.getCobName()+"] search for ["+cobname+"]");
	        	 }
	         }
	         
	    } 
		return fld;
	}

	/**
	 * Gets the by offset.
	 *
	 * @param offset the offset
	 * @return the by offset
	 */
	Field getByOffset( int offset ) {
		
		Field fld = null;
		for( fld = fields.getFirst();
	         fld != null;
	         fld = fields.getNext() )
	      { 
				// Only a field starting exactly at offset matches, and the first such field wins;
				// otherwise the result is null.
				if( fld.xmloffset == offset ) {
	                break;
	            }
	    } 
		return fld;
	}

	/**
	 * Gets the cob name.
	 *
	 * @return the cob name
	 */
	public String getCobName() {
		return cobtabname;
	}
	
	/**
	 * Sets the tabname.
	 *
	 * @param str the new tabname
	 */
	public void setTabname( String str) {
		tabname = str;
	}

	/**
	 * Gets the tab name.
	 *
	 * @return the tab name
	 */
	public String getTabName() {
		return tabname;
	}

	/**
	 * Gets the db name.
	 *
	 * @return the db name
	 */
	public String getDbName() {
		return dbname;
	}

	/**
	 * Gets the viewname.
	 *
	 * @return the viewname
	 */
	public String getViewname() {
		return viewname;
	}

	/**
	 * Have indicator.
	 *
	 * @return true, if successful
	 */
	public boolean haveIndicator() {
		return haveIndicator;
	}

	/**
	 * Have default cond.
	 *
	 * @return true, if successful
	 */
	public boolean haveDefaultCond() {
		return haveDefaultCond;
	}

	/**
	 * Sets the default cond.
	 *
	 * @param d the new default cond
	 */
	public void setDefaultCond(boolean d) {
		haveDefaultCond = d;
	}
	
	/**
	 * Gets the max rec len.
	 *
	 * @return the max rec len
	 */
	public int getMaxRecLen() {
		return maxRecLen;
	}

	/**
	 * Gets the db type.
	 *
	 * @return the db type
	 */
	public int getDbType() {
		return dbtype;
	}

	/**
	 * Gets the db path.
	 *
	 * @return the db path
	 */
	public String getDbPath() {
		return dbpath;
	}
	
	public FieldList getField() {
		return fields;
	}
    
    public FieldList getSqlField() {
    	return sqlfields;
    }

    /**
     *  Access function to access the linked list of Indexes.
     */
    public IndexList getIndex() {
        return indexes;
    }

    /**
     * Returns the primary key instance.
     *
     * @return primary key (index).
     */
    public Index getPrimaryKey() {
        // This also moves the indexes cursor to the first index.
        return indexes.getFirst();
    }
    
	
	boolean isRedefOfIndex( Field fld ) {
		Index ip = null;
 	ip = indexes.getFirst();
 	
	// True when the field starts inside any key segment, whatever its length. Example: a segment
	// at offset 10 with size 8 covers 10..17, so a field at 17 counts and one at 18 does not.
	while (ip!=null) {
		Segment seg = ip.segments.getFirst ();
		while( seg != null ) {
			// the field starts inside a key segment
			if (	
					fld.xmloffset >= seg.offset &&
					fld.xmloffset < seg.offset + seg.size
				) {
				return true;
			}
			seg = ip.segments.getNext();
		}
		ip = indexes.getNext();
	}
	return false;
}


		
	/*
	 * Assign the real idxfields with parsed key parts
	 */
	/**
	 * Car idx fields.
	 */
	void carIdxFields() {
		Index idx;
		String tmpPart = "";
		int noErr, i = 0;
        
		idx = indexes.getFirst();
		
		while( idx!=null ) {
			i++;
			
			if ( edbi.hasDebug() ) {
                System.err.println("Index "+ i + " of " + indexes.getMaxIdx() + " numSeg "+idx.segNum+" duplicate "+idx.idxdups);
                
            }
			
			// add parts keys to index
			noErr = 0;
			// Key parts are resolved by name first. The first name with no matching field stops
			// the lookup and is kept in tmpPart for the error message.
			String part = idx.namePart.getFirst();
			while( part!=null && noErr==0 ) {
                Field fld = getByName(part);
			    if( fld!=null) {
					idx.idxfields.addItem(fld);
					// Only fields matched by name get isPartKey; the offset fallback does not set
					// it.
					fld.isPartKey = true;
				}
				else {
					tmpPart = part;
					noErr = 1;
				}
				part = idx.namePart.getNext();
			}

			// a part name was not found: rebuild the index fields from segment offsets
			if ( noErr==1 ) {
				// Fallback: each segment must be covered by fields that start exactly where the
				// previous one ended. Example: a segment at offset 0 with size 10 and fields at 0
				// (size 4) and 4 (size 6) adds both. A gap, a FILLER or a missing start reports
				// the unknown part name and returns, so later indexes are not processed.
				int actOffs = 0,lastOffs = 0;
				idx.clearIndex();
				Segment seg = idx.segments.getFirst();
				while( seg != null ) {
					actOffs = seg.offset;
					lastOffs = seg.offset + seg.size;
					while( actOffs < lastOffs ) {
						if ( actOffs == 36 ) {
							Object o = null;
						}
					
					    Field fld = getByOffset(actOffs);
						if( fld!=null && !fld.getSqlName().equalsIgnoreCase("FILLER") ) {
							idx.idxfields.addItem(fld);
							actOffs += fld.xmlsize;
						    if ( edbi.hasDebug() ) {
		                        System.err.println("Index "+i+" by offset added "+fld.getSqlName()+" in part["+seg.offset+","+seg.size+"] actOffs "+actOffs+" lastOffs "+lastOffs);
		                    }
							}
						else {
							if ( tmpPart.equalsIgnoreCase("FILLER") ) {
								edbi.printErr(18,tmpPart+" is invalid name in key part tag! ",idx.xmlLine);
							}
							else  {
								edbi.printErr(18,tmpPart+" part key not found! ",idx.xmlLine);
							}
							
							return;
						}
					}
					seg = idx.segments.getNext(); 
				}
		   }
			
			// wrap the hint in an optimizer comment
			if (dbtype==0 ) {
			    if ( edbi.hasDebug() ) {
		            System.err.println("Hint Calc Index "+i);
		        }
			    if (!"".equals(idx.hint)) {
			        // Each call wraps the hint again, so this must run only once per index. An
			        // empty hint stays empty.
			        idx.hint = "/*+ "+idx.hint+" */";
			    }
			    if ( edbi.hasDebug() ) {
                    System.err.println("Hint Calculated ["+idx.hint+"]["+idx.hintIdx+"]");
                }
			}
		
			// with option -dpld or -dmld add the oid field to indexes with duplicates
			if ((edbi.getOption("-dpld")!= null || edbi.getOption("-dmld")!= null)&& idx.idxdups) {
			    // With either option, an index that allows duplicates gets the oid field appended
			    // after its key parts.
			    Field fld = new Field(edbi,edbi.getOidName(), 
			                          "ALPHANUM",0,-1,0,
			                          18,-1,-1,0,0,false,0,false,false,false,0,0,false);
			    idx.idxfields.addItem(fld);
			}
			
			idx = indexes.getNext();
			
		}
    }

	/*
	 * Manage the condition from xml table data
	 */
	/**
	 * Manage conditions.
	 */
	void manageConditions() {
		
		if ( conditions.getItemNum() > 0 ) {
			Condition con = conditions.getFirst(); 
			while (con != null) {
                
			    // A condition naming another table makes this table the master and builds a child
			    // table from it. An empty name never counts as another table.
			    if ( !con.tabname.equalsIgnoreCase(tabname) && con.tabname.length()>0 ) {
                    isMasterTable = true;
                    
					multiTables.addItem( new Table(edbi,this,con) );
					
					// The first failed child stops the loop, and later conditions are not
					// processed.
					if( edbi.getReturnCode()!=0 ) { 
			        	return;
			        }
					
				}
                // Is child conditions
                else if ( con.tabname.equalsIgnoreCase(tabname) && conditions.getItemNum()==1 && isChildTable ) {
                    //nothing to do
                }
                // Otherwise the condition is a redefines
                else { 
                    // Every other condition is a redefine, including one with an empty name and
                    // one naming this table in a master.
                    con.isRedefines = true;
					hasRedefines = true;
                }
                con = conditions.getNext();
            }
        }
	
	}

	/*
	 * Search the multiple table by name
	 */
	/**
	 * Gets the multi table.
	 *
	 * @param name the name
	 * @return the multi table
	 */
	Table getMulti(String name) {
		Table tab = null;
		if( multiTables.getItemNum()>0 ) {
			tab = multiTables.getFirst();
			while( tab!=null ) {
				if ( tab.tabname.equalsIgnoreCase(name) ) {
                    return tab;
                }
				tab = multiTables.getNext();
			}
		}
		// Returns null when no child table has that name, compared ignoring case. The multiTables
		// cursor moves.
		return tab;
	}
		
	/**
	 * Gets the file org.
	 *
	 * @return the file org
	 */
	int getFileOrg() {
		return fileOrg;
	}

	/**
	 * Sets the file org.
	 *
	 * @param fo the new file org
	 */
	void setFileOrg(int fo) {
		fileOrg = fo;
	}
	
	/**
	 * Checks if is indexed.
	 *
	 * @return true, if is indexed
	 */
	boolean isIndexed() {
		// fileOrg codes: 0 indexed, 1 relative, 2 sequential, 3 line sequential.
		if (fileOrg == 0) {
            return true;
        }
		return false;
	}

	/**
	 * Checks if is sequential.
	 *
	 * @return true, if is sequential
	 */
	boolean isSequential() {
		if (fileOrg == 2) {
            return true;
        }
		return false;
	}

	/**
	 * Checks if is line sequential.
	 *
	 * @return true, if is line sequential
	 */
	boolean isLineSequential() {
		if (fileOrg == 3) {
            return true;
        }
		return false;
	}

	/**
	 * Checks if is relative.
	 *
	 * @return true, if is relative
	 */
	boolean isRelative() {
		if (fileOrg == 1) {
            return true;
        }
		return false;
	}

}
