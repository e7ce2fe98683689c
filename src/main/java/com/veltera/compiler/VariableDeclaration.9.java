package com.veltera.compiler;

import com.veltera.interfaces.compiler.IVariableDeclaration;
import com.veltera.rts.Config;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class VariableDeclaration implements CobolToken, ErrorsNumbers, IVariableDeclaration {

	VariableDeclarationList children = new VariableDeclarationList();
	Errors error;
	VariableDeclaration parent;
	int level;
	protected boolean isFiller;
	private static int fillerProg;
	Token name;
	VariableName redefines;
	private VariableDeclaration redefinesVar;
	boolean hasRedefines;
	char[] picture;
	int phisicLen;
	private int offset;
	private int decimals;
	boolean isEdited;
	private boolean isNumeric;
	private boolean isSignLeading;
	private Token usage;
	// 15 = tipo EFD alfanumerico
	int efdType=15;
	private EfdParser efdExtraInfo;
	int occursMin;
	int occursMax;
	private VariableNameList occursIndexed;
	private int prog;
	
	
	/**
	 * Writes this item and its subordinates as schema or field XML into buff and returns the
	 * record offset reached, which the caller uses to pad gaps. currOffs of -1 turns gap padding
	 * off. The item is skipped when it is hidden by a redefines, occurs more than 2000 times, or
	 * does not match the filter.
	 */
	public int getEfcFieldCode(String schemaName,VariableDeclaration[] keys,StringBuffer buff,String eol,String indent,String extOcc,Integer filter,int currOffs,int extDelay,Hashtable names,VariableDeclarationList recordDesc,int noCond) {
		boolean efdNumeric=isNumeric;
		boolean efdBinary=false;
		boolean efdLongChar=false;
		boolean efdLongBinary=false;
		boolean efdUseGroup=false;
		boolean efdSplit=false;
		boolean efdHidden=false;
		String efdSerial=null;
		String efdDate=null;
		int efdLogicLen=getEfdLogicLen();
		int delay=0;
		boolean efdKey=isEfdKey(keys);
		if (efdExtraInfo != null) {
			if (efdExtraInfo.getComment()!=null) buff.append(efdExtraInfo.getXmlComment() + eol);
			efdUseGroup=efdExtraInfo.isUseGroup();
			efdDate=efdExtraInfo.getDate();
			efdSerial=efdExtraInfo.getSerial();
			efdBinary=efdExtraInfo.isBinary();
			efdLongChar=efdExtraInfo.isLongChar();
			efdLongBinary=efdExtraInfo.isLongBinary();
			efdSplit=efdExtraInfo.isSplit();
			efdHidden=efdExtraInfo.isHidden();
			// This rewrites the field efdType, so the change stays for later calls. Edited or
			// forced-alpha items become type 15, and a leading sign maps type 2 to 4 and 1 to 3.
			if(efdNumeric) {
				if(efdExtraInfo.isAlpha() || isEdited) {
					efdNumeric=false;
					efdType=15;
				} else {
					if(isSignLeading) {
						if(efdType == 2) {
							efdType = 4;	
						} else if(efdType == 1) {
							efdType = 3;		
						}
					}
				}
			} else {
				// A non-numeric item declared numeric in the EFD directive gets type 0.
				if (efdExtraInfo.isNumeric() ) {
					efdNumeric=true;
					efdType=0;
				}
			} 
		} else {
			if(efdNumeric) {
				if(isEdited) {
					efdNumeric=false;
					efdType=15;
				} else {
					if(isSignLeading) {
						if(efdType == 2) {
							efdType = 4;	
						} else if(efdType == 1) {
							efdType = 3;		
						}
					}
				}
			}
		}
		String efdName=null;
		if(efdExtraInfo!=null) efdName=efdExtraInfo.getName();
		
		// With efd_field_name_num set to 1, a name starting with a digit uses its code without the
		// first character, even over an EFD name.
		if(Config.getProperty(".compiler.efd_field_name_num",0)==1 && Character.isDigit(name.getWord().charAt(0))) {
			efdName=name.getCode().substring(1);
		}
		
		String outName=efdName==null? name.getCode() : efdName;
		if(efdName!=null) {
			efdName.replace('-','_');
		}
		EfdWhen efdWhen=getEfdWhen();
		// hidden as we have redefines
		if(redefinesVar!=null && (efdWhen==null || efdWhen==redefinesVar.getEfdWhen())) {
			if(containsEfdKey(keys)) error.print(224,2,name,efdName==null? name.getWord():efdName);
			return currOffs;
		}
		int occurs=occursMax>0?occursMax : occursMin;
		if(occurs>2000) {
			error.print(231,2,name,efdName==null? name.getWord():efdName);
			return currOffs;
		}
		String myIndent=indent+" ";
		String intOcc=extOcc;
		int forOcc=2;
		boolean hidden=false;

		boolean noWhenParent=true;
		VariableDeclaration ancestor=parent;
		// Ancestor WHENs are only looked up when the record description holds more than one
		// record. Otherwise noWhenParent stays true.
		if(recordDesc.getItemNum()>1) { // very very specific case
			while(ancestor!=null && noWhenParent) {
				if(ancestor.getEfdWhen()!=null) noWhenParent=false;
				ancestor=ancestor.getParent();
			}
		}
				
		if (occurs>0) forOcc=occurs+1;
		// A group without a picture and without USE GROUP is not written itself, only its
		// children. Level 1 is still written (see the check below).
		if(children.getItemNum()>0 && picture==null && !efdUseGroup) {
			hidden=true;
		} else if(!efdKey && efdWhen==null && noWhenParent && recordDesc.getItemNum()>1) { 
			// Campo normale che viene da un record condition ma non ne risponde - DA NASCONDERE
			hidden=true;
		} else if(children.getItemNum()>0 && picture==null && efdUseGroup) { 
			// Iper-gruppo
		}
		// Runs once without OCCURS (forOcc stays 2). With OCCURS 3, forOcc is 4, so i is 1..3 and
		// names get the suffixes _1, _2 and _3.
		for(int i=1;i<forOcc;i++) {
			// Byte shift of this repetition, which is passed down as extDelay so nested
			// occurrences add up. For example, phisicLen 10, extDelay 0 and i 3 give a delay of
			// 20.
			if(occurs>0 || extDelay>0) delay=extDelay+phisicLen*(i-1);
			if(occurs>0) intOcc=extOcc+'_'+i;
	 		// Emitted only when the item has children or a length, and its WHEN fits the filter:
	 		// no WHEN, a WHEN without a table name, a WHEN with more filters, or a WHEN whose
	 		// number equals the filter.
	 		if((children.getItemNum()>0 || phisicLen > 0) &&
	 					((filter.intValue()==0 && efdWhen==null) || (efdWhen==null && filter.intValue()!=0) || (efdWhen!=null && efdWhen.getTableName()==null) || (efdWhen!=null && efdWhen.isMoreFilters()) || efdWhen!=null && efdWhen.getNumber()==filter.intValue()) ) {
	 			if(!hidden || level==1) {
		 			// Pads a hole before this item with a hidden FILLER. For example, currOffs 10
		 			// and offset 14 emit FILLER14 with size 4.
		 			if(currOffs!=-1 && currOffs<offset) {
		 				int lenFill=offset-currOffs;
		 				// Ho bisogno di un FILLER per mettere a posto !!
						buff.append(myIndent);
						buff.append("<field name='FILLER"+offset+"' size='");
						buff.append(lenFill);
						buff.append("' hidden='true' type='Alphanum' digit='");
						buff.append(lenFill);
						buff.append("' scale='0' cbdefault=''/>");
						buff.append(eol);
		 			}
		 			// Advances to the end of this item, including the occurrence shift, so the
		 			// next sibling can detect a gap.
		 			currOffs=offset+phisicLen+delay;
					buff.append(myIndent);
					// A WHEN with more filters closes the current schema and re-emits the level-01
					// record with this WHEN number as noCond. moreFilters is cleared during that
					// call so the nested pass does not take this branch again, then it is
					// restored.
					if(efdExtraInfo!=null && efdExtraInfo.getWhen()!=null && efdExtraInfo.getWhen().isMoreFilters() && parent!=null) {
						buff.append("</schema>");
						buff.append(eol);
						VariableDeclaration vd=parent;
						while(vd.parent!=null && vd.level!=1) vd=vd.parent;
						efdExtraInfo.getWhen().setMoreFilters(false);
						VariableDeclarationList filterRecord=new VariableDeclarationList();
						filterRecord.addItem(vd.getChildren().getFirst());
						efdExtraInfo.getWhen().setMoreFilters(false);						
						vd.getEfcFieldCodeNoCond(efdWhen.getTableName(),keys,buff,eol,indent,"",new Integer(vd.getEfdExtraInfo().getWhen().getNumber()),-1,filterRecord,efdWhen.getNumber());
						efdExtraInfo.getWhen().setMoreFilters(true);
						buff.append(eol);

					}	 			
					// Gestisco il condition
					if(level!=1 && efdWhen!=null && !efdKey && noCond!=0 && efdWhen.getTableName()==null) {
						return currOffs;
					}
					if(level==1) {
						buff.append("<schema name='");
						buff.append(schemaName);
					} else {
						buff.append("<field name='");		
						buff.append(efdName!=null? efdName.replace('-','_') : name.getCode().replace('-','_'));	
						if(efdName==null && name.getCode().toUpperCase().equals("FILLER")) buff.append(offset);
					}
					buff.append(intOcc);
						if(efdWhen!=null && !efdKey) {
							if(efdWhen.getTableName()==null) {
								buff.append("' condition='");
								buff.append(efdWhen.getNumber());
							} else if(level==1) {
								buff.append("' filter='");
								if(noCond==0) buff.append(efdWhen.getNumber());
								else buff.append(noCond);
							}
						} else if(level==1  && efdWhen==null && filter.intValue()==0 && efdExtraInfo!=null && efdExtraInfo.getAlways()!=null) {
							buff.append("' filter='"+efdExtraInfo.getAlwaysNumber());	
						} else
						if(level==1 && (efdWhen!=null || filter.intValue()!=0)) {
							buff.append("' filter='");
							if(efdWhen!=null) buff.append(efdWhen.getNumber());
							else buff.append(filter.intValue());
						}
						buff.append("' offset='");
						buff.append(offset);
						buff.append("' size='");
						buff.append(phisicLen);
						buff.append("' type='");
						buff.append(getEfdTypeString());
						if(efdNumeric) {
							buff.append("' digits='");
							buff.append(efdLogicLen);
							buff.append("' scale='");
							if (usage!=null && usage.getToknum()==344) buff.append("0");
							else buff.append(decimals);
						}
						if(efdDate!=null) {
							buff.append("' dbtype='date' format='");
							if(efdDate.length() > 0) {
								buff.append(efdDate);
								// julianBase is only written for formats starting with J, and only
								// when the property is set.
								if(efdDate.length()>0 && efdDate.charAt(0)=='J' &&  Config.getProperty(".compiler.iss_julian_base", null) != null) {
									buff.append("' julianBase='" + Config.getProperty(".compiler.iss_julian_base", ""));
								}
							} else buff.append(EfdParser.getDefaultDateFormat(efdLogicLen));
						} else if(efdSerial!=null) {
							buff.append("' dbtype='serial");
							if(efdSerial.length() >0) {
								buff.append("' format='");
								buff.append(efdSerial);
							}
						} else if(efdBinary) {
							buff.append("' dbtype='binary");
						} else if(efdLongBinary) {
							buff.append("' dbtype='longbinary");
						} else if(efdLongChar) {
							buff.append("' dbtype='longchar");
						}
						if(efdSplit) {
							buff.append("' split='true");		
						}
						if(efdHidden || (efdName!=null? efdName : name.getCode() ).toUpperCase().equals("FILLER")) {
							buff.append("' hidden='true");				
						}
					// Defaults are written for visible non-level-1 items only. Numeric and date
					// items default to 0, and others to empty.
					if(level!=1 && !hidden) {
						if(efdExtraInfo!=null && !efdExtraInfo.getDefValue().equals("")) {
							if(efdExtraInfo.hasBindefault()){
								buff.append("' bindefault='" + efdExtraInfo.getDefValue());	
							}else {
								buff.append("' cbdefault='" + efdExtraInfo.getDefValue());	
							}
						} else if(isNumeric || efdDate!=null) {								
							buff.append("' cbdefault='0");		
						} else {
							buff.append("' cbdefault='");		
						}	
					}
	 			}
	 			// The duplicate-name key combines the name, the WHEN number or filter, and the
	 			// occurrence suffix. The same name under another condition or occurrence is
	 			// therefore not reported as error 207. A FILLER without an EFD name is never
	 			// reported.
	 			if(efdWhen!=null) {
	 				outName=outName+efdWhen.getNumber();
	 			} else {
	 				outName=outName+filter.intValue();
	 			}
				if(children.getItemNum()>0) {
					if(level==1) {
						buff.append("' onConvertError='null' keydef='1");						
					}
					if(efdUseGroup) {
						// Gruppo scritto come campo unico
			 			if(!hidden || level==1) {
							buff.append("'/>");
				 			if(names.get(outName+intOcc)!=null && (efdName!=null || !(name.getWord().equalsIgnoreCase("FILLER")) )) {
								error.print(207,2,name,efdName==null? name.getWord():efdName);
				 			} else names.put(outName+intOcc,name.getCode());
			 			}
					} else {
		 				if(!hidden || level==1) {
		 					// segnala il nome campo ripetuto negli schemi
				 			if(names.get(outName+intOcc)!=null && (efdName!=null || !(name.getWord().equalsIgnoreCase("FILLER")) )) {
								error.print(207,2,name,efdName==null? name.getWord():efdName);
				 			} else names.put(outName+intOcc,name.getCode());

				 			buff.append("'>");
							buff.append(eol);
							// Record conditions are searched only at level 1 and only when no
							// condition override is active.
							if(level==1 && noCond==0) searchEfcCondition(buff,eol,indent,recordDesc);

		 				}
						VariableDeclaration vd=children.getFirst();		
						while (vd!=null) {
							currOffs=vd.getEfcFieldCode(schemaName,keys,buff,eol,myIndent,intOcc,filter,currOffs,delay,names,recordDesc,noCond);
							vd=children.getNext();
						}
						if(!hidden || level==1) {
							buff.append(myIndent);
							// Closing tags are skipped in the noCond pass.
							if(noCond==0) {
								if(level==1) {
									buff.append("</schema>");
								} else {
									buff.append("</field>");
								}
							}
						}
					}					
				} else {
		 			if(!hidden || level==1) {
			 			if(names.get(outName+intOcc)!=null && (efdName!=null || !(name.getWord().equalsIgnoreCase("FILLER")) )) {
							error.print(207,2,name,efdName==null? name.getWord():efdName);
			 			} else names.put(outName+intOcc,name.getCode());
						buff.append("'/>");
		 			}
				}
				buff.append(eol);				
			}
		}
		
		return currOffs;
	}

	public void getEfcFieldFilter(StringBuffer buff,String eol,String indent) {
		// A fresh table, so duplicate names are only reported within this call.
		Hashtable names=new Hashtable();
		getEfcFieldFilter(buff, eol, indent, names);
	}
	
	public void getEfcFieldFilter(StringBuffer buff,String eol,String indent,Hashtable names) {
		boolean efdNumeric=isNumeric;
		boolean efdBinary=false;
		boolean efdLongChar=false;
		boolean efdLongBinary=false;
		boolean efdUseGroup=false;
		boolean efdSplit=false;
		String efdSerial=null;
		String efdDate=null;
		int efdLogicLen=getEfdLogicLen();
		if(efdExtraInfo!=null ) {
			if(efdExtraInfo.getComment()!=null) buff.append(efdExtraInfo.getXmlComment() + eol);
			efdUseGroup=efdExtraInfo.isUseGroup();
			efdDate=efdExtraInfo.getDate();
			efdSerial=efdExtraInfo.getSerial();
			efdBinary=efdExtraInfo.isBinary();
			efdLongChar=efdExtraInfo.isLongChar();
			efdLongBinary=efdExtraInfo.isLongBinary();
			efdSplit=efdExtraInfo.isSplit();

			if(efdNumeric) {
				if(efdExtraInfo.isAlpha() || isEdited) {
					efdNumeric=false;
					efdType=15;
				} else {
					if(isSignLeading) {
						if(efdType == 2) {
							efdType = 4;	
						} else if(efdType == 1) {
							efdType = 3;		
						}
					}
				}
			} else {
				// Unlike getEfcFieldCode, the numeric override is ignored for an item that is both
				// a date and USE GROUP.
				if(efdDate==null || !efdUseGroup) {
					if(efdExtraInfo.isNumeric() ) {
						efdNumeric=true;
						efdType=0;
					}
				}
			}
		} 
		String efdName=null;
		if(efdExtraInfo!=null) efdName=efdExtraInfo.getName();

		if(Config.getProperty(".compiler.efd_field_name_num",0)==1 && Character.isDigit(name.getWord().charAt(0))) {
			efdName=name.getCode().substring(1);
		}
		
		String outName=efdName==null? name.getCode().replace('-','_') : efdName.replace('-','_');

		buff.append(indent);
		buff.append("<field name='");		
		buff.append(outName);
		buff.append("' ");
			buff.append("offset='");
			buff.append(offset);
			buff.append("' size='");
			buff.append(phisicLen);
			buff.append("' type='");
			buff.append(getEfdTypeString());
			if(efdNumeric) {
				buff.append("' digits='");
				buff.append(efdLogicLen);
				buff.append("' scale='");
				if (usage!=null && usage.getToknum()==344) buff.append("0");
				else buff.append(decimals);
			}
			if(efdDate!=null) {
				buff.append("' dbtype='date' format='");
				if(efdDate.length() >0) {
					buff.append(efdDate);
				} else buff.append(EfdParser.getDefaultDateFormat(efdLogicLen));
			} else if(efdSerial!=null) {
				buff.append("' dbtype='serial");
				if(efdSerial.length() >0) {
					buff.append("' format='");
					buff.append(efdSerial);
				}
			} else if(efdBinary) {
				buff.append("' dbtype='binary");
			} else if(efdLongBinary) {
				buff.append("' dbtype='longbinary");
			} else if(efdLongChar) {
				buff.append("' dbtype='longchar");
			}
			if(efdSplit) {
				buff.append("' split='true");		
			}
			if(names.get(outName)!=null) {
				error.print(207,2,name,efdName==null? name.getWord():efdName);
			} else names.put(outName,name.getCode());
		
			buff.append("'/>");


		buff.append(eol);		
	}
	
	
	/**
	 * Collects hints and numbers WHEN clauses before generation. A child WHEN on the same table as
	 * its parent, or when neither has a table, is combined with a copy of the parent WHEN. A child
	 * without a WHEN inherits the parent's WHEN.
	 */
	public void checkEfd(EfdWhenContainer ewc,EfdHintContainer ehc,
			VariableDeclaration lev01,EfdWhen parWhen)
			throws GeneralErrorException {
		int efdLogicLen=getEfdLogicLen();
		EfdWhen thisWhen=null;
		if(efdExtraInfo!=null) {
			thisWhen=efdExtraInfo.getWhen();
			// Riporto eventuali suggerimenti
			Vector hints=efdExtraInfo.getHints();
			Enumeration hintEnum=hints.elements();
			while(hintEnum.hasMoreElements()) {
				ehc.addHint((EfdHint)hintEnum.nextElement());
			}
		}
		
		// Cerco di capire se ho when
		if(parWhen!=null) {
			if(thisWhen!=null) {
				if( (parWhen.getTableName()==null && thisWhen.getTableName()==null) ||
						 (parWhen.getTableName()!= null && (thisWhen.getTableName()!=null && parWhen.getTableName().equalsIgnoreCase(thisWhen.getTableName()))) ) {
					// Posso accodare
					parWhen=new EfdWhen(parWhen);
					parWhen.setNumber(ewc.getEfdCounter());
					thisWhen.setNumber(ewc.getEfdCounter());
					thisWhen=new EfdWhen(parWhen, thisWhen);
					efdExtraInfo.setWhen(thisWhen);
					if(parWhen.isOtherAll() || thisWhen.isOtherAll()) error.print(120,4,name," OTHER " + name.getWord());
				}
			} else thisWhen=parWhen; // Propagazione
		}
		if(efdExtraInfo!=null && efdExtraInfo.getDate()!=null && efdExtraInfo.getDate().length()==0) {
			if(efdLogicLen != 6 && efdLogicLen != 8) error.print(120,4,name,name.getWord());
		}

		if(children.getItemNum()>0) {
			VariableDeclaration vd=children.getFirst();		
			while (vd!=null) {
				vd.checkEfd(ewc, ehc,lev01,thisWhen);
				vd=children.getNext();
			}
		}
		// Only WHENs still numbered 0 are registered, and only after all children are checked.
		if(thisWhen!=null && thisWhen.getNumber()==0) {
			ewc.addWhen(thisWhen);
		}
		if(efdExtraInfo!=null && efdExtraInfo.getAlways()!=null) {
			ewc.setAlways(efdExtraInfo.getAlways());
		}
	}

	public String setEndDeclaration(StringBuffer mdp) {
		return "";
	}
	
	String getScreenCode(){
		return "";
	}
	
	String getScreenCodeType(){
		return "";
	}
	
	//---------------------------------------------------------------------------
	@Override
	public String getName(){
		if (name!=null)
			return name.getWord();
		else
			return null;
	}
	
	@Override
	public Token getNameToken() {
		return name;
	}
	
	public void setProg(int i){
		if (!isFiller){
			prog=i;
		}
	}
	
	/**
     * @return Returns the prog.
     */
	@Override
	public int getProg() {
		// A filler gets its number lazily from a counter shared by all instances, at its first
		// request. setProg never changes it.
		if (isFiller && prog==0){
			prog=++fillerProg;
			return getProg();
		}else{
			return prog;
		}	
	}
	
	protected String getDeclUnivoqueName(){
		return getDeclUnivoqueName(true,false);
	}
	
	protected String getDeclUnivoqueName(boolean easyLink){
		return getDeclUnivoqueName(true,easyLink);
	}
	
	/**
	 * Names starting with a digit get an underscore prefix, a nonzero prog is appended after $,
	 * and hyphens become underscores. For example, "1-A" with prog 3 gives "_1_A$3".
	 */
	protected String getDeclUnivoqueName(boolean linkage, boolean easyLink){
		if(easyLink) {
			return getEasyDeclUnivoqueName();
		} else {
			String n= name.getWord();
			if(Character.isDigit(n.charAt(0))) {
				n="_"+n;
			}
			if (getProg()==0)
				return n.replace('-','_');
			else
				return (n+"$"+getProg()).replace('-','_');
		}
	}
	
	protected String getEasyDeclUnivoqueName(){
		String n= name.getWord();
		// With decoration turned off, the plain unique name is used.
		if(!Config.getProperty(".compiler.easylinkage.decoration",true)) {
			return getDeclUnivoqueName();
		}
		n=n.toLowerCase();
		if(Character.isDigit(n.charAt(0))) {
			n="_"+n;
		}
		if (getProg()==0)
			n=n.replace('-','_');
		else
			n=(n+"$"+getProg()).replace('-','_');
		// The cut property lists prefixes separated by spaces, and each prefix the name starts
		// with is stripped. -3 marks the end of the list.
		if(Config.getProperty(".compiler.easylinkage.cut",null)!=null) {
			String stringToCut=Config.getProperty(".compiler.easylinkage.cut",null);
			stringToCut=stringToCut.trim().toLowerCase();
			stringToCut=stringToCut.replace('-', '_');
			int idx=stringToCut.indexOf(' ');
			while(idx!=-3) {
				if(idx==-1) {
					if(n.startsWith(stringToCut) && stringToCut.length()>0) {
						n=n.substring(stringToCut.length());
					}
					idx=-3; // fine
				} else {
					if(n.startsWith(stringToCut.substring(0, idx)) && n.length()>idx) {
						n=n.substring(idx);
					}
					stringToCut=stringToCut.substring(idx).trim();
					idx=stringToCut.indexOf(' ');
				}
			}
		}
		// Drops each underscore and upper-cases the following character. For example,
		// "cust_name$2" becomes "custName$2", and a trailing underscore is just removed.
		for(int i=n.indexOf('_');i<n.length() && i>=0;) {
			if(n.length()>i+1) {
				n=n.substring(0,i)+n.substring(i+1,i+2).toUpperCase()+n.substring(i+2);
			} else {
				n=n.substring(0,i)+n.substring(i+1).toUpperCase();
			}
			i=n.indexOf('_');
		}
		return n;
	}

	public String getUnivoqueName(){
		return getDeclUnivoqueName();
	}

	@Override
	public VariableDeclarationList getChildren(){
		return children;
	}
	@Override
	public VariableNameList getIndexes(){
		return occursIndexed;
	}
	@Override
	public VariableNameList getAllIndexes(){
		// Only a top-level item answers. Subordinate items return null.
		if (parent==null)
			return getAllOccursIndexed(false);
		else
			return null;
	}
	//---------------------------------------------------------------------------
	boolean isRedefines(){
		// True when this item or any ancestor has a REDEFINES.
		if (redefines!=null)
			return true;
		if (parent!=null)
			return parent.isRedefines();
		else return false;
	}
	public void setRedefines(VariableDeclaration red){
		// Marks the redefined item so it knows it is redefined.
		redefinesVar=red;
		redefinesVar.hasRedefines=true;
		redefines=new VariableName(red.name);
	}
	//---------------------------------------------------------------------------
	private boolean isInOccurs(){
		// Only ancestors count, and an ancestor is in an OCCURS when its occursMin is positive.
		if (parent==null)
			return false;
		else if (parent.occursMin>0)
			return true;
		else
			return parent.isInOccurs();
	}
	//---------------------------------------------------------------------------
	public boolean isOf(VariableName of){
		boolean result=false;
		// Walks every ancestor, so a qualifier may skip intermediate levels.
		if (parent!=null && (result=parent.isVar(of))==false)
			result=parent.isOf(of);
		return result;
	}
	//---------------------------------------------------------------------------
	public boolean isVar(VariableName v){
		boolean result=false;
		if (v!=null){
			// Matches by name first, then checks each OF qualifier against the ancestors.
			if (v.getName().equals(getName())){
				VariableName ofName=v.getOf();
				if (ofName==null)
					result=true;
				else
					result=this.isOf(ofName);
			}
		}
		return result;
	}
}
