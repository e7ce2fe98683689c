package com.veltera.compiler;

import com.veltera.interfaces.compiler.IVariableDeclaration;
import com.veltera.rts.Config;
import java.util.Vector;

public class VariableDeclaration implements CobolToken, ErrorsNumbers
			     , IVariableDeclaration
{
	VariableDeclarationList children = new VariableDeclarationList();
	Errors error;
		/**
		 * the Pre Compile Context parent reference
		 */
	protected Pcc pc;
	VariableDeclaration parent;
	int level;
	Token name;
	VariableName redefines;
	boolean hasRedefines;
	private boolean external;
	char[] picture;
	int phisicLen;
	private int offset;
	boolean occursClause = false;
		/**
		* Variable usage class token (display, comp-1, ...)
		*/
	private Token usage;
		/**
		* WSDL type used when no ELK type is given.
		*/
	private String elkType = "string";
		/**
		 * EFD extra informations.
		 */
	private EfdParser efdExtraInfo;
		/**
		 * ELK extra informations.
		 */
	private ElkParser elkExtraInfo;
	int occursMin;
	int occursMax;
		/**
		 * Variable or field which contains the maximum elements number
		 * of arrays portion.
		 */
	private VariableName occursDepending;
	private boolean universal;
	boolean constUsed;
	private boolean dynamic;
	private VariableName capacity;
	private boolean externalForm;
		/**
		* has variable offset
		*/
	private boolean hasVariableOffset;
	private boolean global;
	private boolean typedef;
	private boolean _accessedByAddress;
	private int counter = 0;

	/**
	 * return a StringBuffer whit the line for datamap
	 */
	public StringBuffer getLineDatamap (String location,
					    String indent,
					    String eol)
	{
		// The line has fixed columns: "*>", then the source line number right-aligned in 9
		// characters, then the indent and the name. The result is cut to 72 characters and padded
		// so the next field starts at column 74.
		StringBuffer Return = new StringBuffer ("*>");
		String num = ""+name.getFLN();
		fillNum(Return, 9-num.length());
		Return.append(num + indent + name.getWord());
		if (Return.length() > 72)
		{
			Return.delete(72,Return.length());
		}
		fillSpace(Return, 73-Return.length());
		// Screen items with a GUI control show their size and lines where data items show offset
		// and length.
		if (this instanceof VariableDeclarationScreen &&
		    ((VariableDeclarationScreen)this).guictl != null)
		{
			VariableDeclarationScreen vds = (VariableDeclarationScreen)this;
			if (vds.guictl.sa.vSize != null)
			{
				// A variable name is padded with 12 spaces and then cut, so it always fills
				// exactly 9 characters.
				num = vds.guictl.sa.vSize.getName()+"            ";
				num = num.substring(0,9);
			}
			else if (vds.guictl.sa.exprSize != null)
			{
				num = ""+vds.guictl.sa.exprSize.getCode();
				// An expression that uses no variables and whose code starts with '$' is shown by
				// its first token. Any other expression is shown as the 9-character text "Express.
				// ".
				if (vds.guictl.sa.exprSize.getAllVars().getItemNum() == 0 && num.charAt(0) == '$')
					num = ""+vds.guictl.sa.exprSize.firstToken.getWord();
				else
					num = "Express. ";
			}
			fillNum(Return, 9-num.length());
			Return.append(num+" ");
			if (vds.guictl.sa.vLines != null)
			{
				num = vds.guictl.sa.vLines.getName()+"            ";
				num = num.substring(0,9);
			}
			else if (vds.guictl.sa.exprLines != null)
			{
				num = ""+vds.guictl.sa.exprLines.getCode();
				if (vds.guictl.sa.exprLines.getAllVars().getItemNum() == 0 && num.charAt(0) == '$')
					num = ""+vds.guictl.sa.exprLines.firstToken.getWord();
				else
					num = "Express. ";
			}
			fillNum(Return, 9-num.length());
			Return.append(num+" ");
			Return.append(location + " ");
		}
		else
		{
			num = "" + offset ;
			fillNum(Return, 9-num.length());
			Return.append(num+" ");
			num = "" + phisicLen ;
			fillNum(Return, 9-num.length());
			Return.append(num+" "+location+" ");
		}
		// An item is flagged "E" (elementary) when it has no children or when all of its children
		// are level 88 or 78 entries. Otherwise it is flagged "G".
		if (children.getItemNum() > 0)
		{
			int condChildCount = 0;
			for (VariableDeclaration vd = children.getFirst(); vd != null; vd = children.getNext())
			{
				if (vd.level == 88 || vd.level == 78)
				{
					condChildCount ++;
				}
			}
			if (children.getItemNum() == condChildCount)
			{
				Return.append("E ");
			}
			else
			{
				Return.append("G ");
			}
		}
		else
		{
			Return.append("E ");
		}
		if (occursClause) Return.append("O ");
		else Return.append("  ");

		if (level == 78)
			Return.append("C ");
		else if (level == 88)
			Return.append("B ");
		else
			Return.append("  ");

		if (hasRedefines) Return.append("R ");
		else Return.append("  ");

		if (external) Return.append("E ");
		else Return.append("  ");

		if (this instanceof VariableDeclarationScreen && ((VariableDeclarationScreen)this).guictl != null)
		{
			VariableDeclarationScreen vds = (VariableDeclarationScreen)this;
			if (vds.guictl.sa.getFirstArrayTitle() != null)
			{
				if (vds.guictl.sa.getFirstArrayTitle() instanceof Token)
					Return.append(((Token)vds.guictl.sa.getFirstArrayTitle()).getWord());
				else if (vds.guictl.sa.getFirstArrayTitle() instanceof VariableName)
				{
					num = ((VariableName)vds.guictl.sa.getFirstArrayTitle()).getVarDecl().getName();
					if (num.charAt(0) == '$')
						num = ((VariableName)vds.guictl.sa.getFirstArrayTitle()).getVarDecl().getValue();
					Return.append(num);
				}
				else
					Return.append("No Title");
			}
			else Return.append("No Title");
		}
		else
		{
			Return.append(getEfdTypeString());
		}
		// The trailing R/P/C counter flags start at column 120, whatever the width of the EFD type
		// or title text.
		fillSpace(Return, 119-Return.length());

		if (counter > 0) Return.append("R ");
		else Return.append("  ");

		if (hasParentCounter()) Return.append("P ");
		else Return.append("  ");

		if (hasChildCounter()) Return.append("C ");
		else Return.append("  ");

		Return.append(eol);

		if (children.getItemNum() > 0)
		{
			for (VariableDeclaration vd = children.getFirst(); vd != null; vd = children.getNext())
			{
				// Children are written after this line with one more space of indent, so the
				// datamap lists the tree depth-first.
				Return.append(vd.getLineDatamap(location,indent+ " ",eol).toString());
			}
		}
		return Return;
	}

	/**
	 * Fill a Vector with filters of the whole File.
	 */
	void fillVectorEfcFilters(Vector filters)
	{
		// An item with no EFD WHEN uses filter 0.
		Integer myFilter = new Integer(0);
		if (getEfdWhen() != null)
		{
			myFilter = new Integer(getEfdWhen().getNumber());
		}
		boolean found = false;
		for (int i=0; i<filters.size() && !found; i++)
		{
			if (myFilter.compareTo((Integer)filters.elementAt(i)) == 0) found = true;
		}
		// A filter number not yet in the vector is added, and the subtree is not visited. Children
		// are scanned only when this item's filter is already present.
		if (!found) filters.add(myFilter);
		else
		{
			for(VariableDeclaration vd=children.getFirst();
				vd!=null;
				vd=children.getNext())
			{
				vd.fillVectorEfcFilters(filters);
			}
		}
	}

	void searchEfcCondition(StringBuffer buff, String eol, String indent, VariableDeclarationList recordDesc)
	{
		Vector conditionList = new Vector();
		// Only WHEN conditions without a table name are collected, from this item and all of its
		// descendants.
		addEfcCondition(this, conditionList);
		if (conditionList.size() > 0)
		{
			buff.append(indent+"<conditions>"+eol);
			boolean notFound = true;
			Vector fieldsWhenList = new Vector();
			for (int i=0; i<conditionList.size(); i++)
			{
				StringList fields = ((EfdWhen)conditionList.elementAt(i)).getFields();
				for (int j=0; j<fields.getItemNum(); j++)
				{
					VariableDeclaration child = null;
					for (VariableDeclaration vd=recordDesc.getFirst(); vd!=null && child == null; vd=recordDesc.getNext())
					{
						child = getChildByNameOrAlias(fields.getAt(j) ,vd);
					}
					// Error 217 is reported for each WHEN field that matches no name or EFD alias
					// in any record of recordDesc.
					if (child == null) error.print(217, 2, name, fields.getAt(j));
				}
				for (String field = fields.getFirst(); field != null; field = fields.getNext())
				{
					notFound = true;
					for (int j=0; j<fieldsWhenList.size(); j++)
					{
						// Field names are compared ignoring case, so each field produces at most
						// one filter entry.
						if (((String)fieldsWhenList.elementAt(j)).equalsIgnoreCase(field))
							notFound = false;
					}
					if (notFound)
						fieldsWhenList.addElement(field);
				}
			}
			VariableDeclaration vdC = null;
			VariableDeclaration vd;
			for (vd = recordDesc.getFirst(); vd != null; vd = recordDesc.getNext())
			{
				if (fieldsWhenList != null)
				{
					for (int i=0; i<fieldsWhenList.size(); i++)
					{
						vdC = vd.searchChild((String)fieldsWhenList.elementAt(i), vd);
						if(vdC == null)
						{
							vdC = vd.searchEfdAlias((String)fieldsWhenList.elementAt(i), vd);
						}
						if(vdC != null)
						{
							vdC.getEfcFieldFilter(buff, eol, indent+"  ");
						}
					}
				}
			}
			StringBuffer defCond = new StringBuffer();
			for (int i=0; i<conditionList.size(); i++)
			{
				((EfdWhen)conditionList.elementAt(i)).getCodeCtreeCond(buff, eol, indent+" ", defCond, vdC);
			}
			buff.append(indent+"</conditions>"+eol);
		}
	}

	void addEfcCondition(VariableDeclaration vd, Vector conditionList)
	{
			if(vd.efdExtraInfo!=null && vd.efdExtraInfo.getWhen()!=null &&
			   vd.efdExtraInfo.getWhen().getTableName()==null)
			{
				conditionList.add(vd.efdExtraInfo.getWhen());
			}
		for(VariableDeclaration ch=vd.children.getFirst();ch!=null;ch=vd.children.getNext())
		{
			ch.addEfcCondition(ch, conditionList);
		}
	}

	@Override
	public boolean isGlobal()
	{
		// GLOBAL is inherited: an item is global when it or any ancestor was marked global.
		return global || parent != null && parent.isGlobal();
	}

	/**
	 * Says if variable is a typedef.
	 */
	public boolean isTypedef()
	{
		return typedef;
	}

	public void setGlobal ()
	{
		global = true;
	}

	boolean isAccessedByAddress()
	{
		if (_accessedByAddress)
		{
			return true;
		}
		// Once set, the flag stays true. Any item inside a group, any group, and any item that
		// redefines or is redefined is addressed through memory.
		if (parent != null			//Has parent
			|| !(children.isEmpty())		//Group
			|| redefines != null		//Redefines item
			|| hasRedefines)			//Redefined item
			_accessedByAddress = true;
		return _accessedByAddress;
	}

	void setAccessedByAddress()
	{
		_accessedByAddress = true;
	}

	/**
	 * Returns whether this variable can be optimized into
	 * constant.
	 * @return a boolean
	 */
	@Override
	public boolean isConstUsed()
	{
		return constUsed;
	}

	private boolean isNoPicUsage ()
	{
		// Returns false when no USAGE was given.
		if (usage != null)
		{
			switch (usage.getToknum())
			{
			case 301:
			case 410:
			case 486:
			case 506:
			case 524:
			case 535:
			case 566:
			case 632:
			case 716:
			case 718:
			case 719:
			case 720:
			case 805:
			case 806:
			case 807:
				return true;
			}
		}
		return false;
	}

	public boolean isOffsetFixed ()
	{
			// an array is never a fix offset
		return !isInLinkage () && !hasVariableOffset () && getDimension () <= 0;
	}

	public void getCodeOffset (StringBuffer code,
				   String vName,
				   int adj)
	{
		if (isOffsetFixed ())
		{
			// With a fixed offset the code is a literal, e.g. offset 10 and adj 2 give "12".
			// Otherwise it is "vName.getOffset()+2", and the suffix is left out when adj is 0.
			code.append (getOffset () + adj);
		}
		else
		{
			code.append (vName);
			code.append (".getOffset()");
			if (adj != 0)
			{
				code.append ("+");
				code.append (adj);
			}
		}
	}

	public boolean isExternalForm ()
	{
		return externalForm;
	}

	@Override
	public boolean isUniversal()
	{
		return universal;
	}

	@Override
	public ElkParser getElkExtraInfo ()
	{
		return elkExtraInfo;
	}

	private VariableDeclaration getChildByNameOrAlias(String field, VariableDeclaration vd)
	{
		VariableDeclaration retVar = null;
		{
			VariableDeclarationList children = vd.getChildren();
			String efdName = vd.getName();
			// The EFD name, when present, overrides the item name.
			if (vd.getEfdExtraInfo() != null && vd.getEfdExtraInfo().getName() != null)
				efdName = vd.getEfdExtraInfo().getName();
			// When .compiler.efd_field_name_num is 1, one leading digit is dropped from the name
			// before comparing. The length check keeps charAt(0) valid on an empty name.
			if (efdName.length()>0 && Config.getProperty(".compiler.efd_field_name_num",0)==1)
			{
				if(Character.isDigit(efdName.charAt(0)))
					efdName=efdName.substring(1);
			}
			// Underscores become hyphens, and the comparison ignores case. The search is
			// depth-first, and the first match wins.
			if (field.equalsIgnoreCase(efdName.replace('_', '-')))
			{
				return vd;
			}
			else
			{
				if (children != null)
				{
					for(vd=children.getFirst();
							vd!=null && (retVar=getChildByNameOrAlias(field,vd))==null;
							vd=children.getNext());
				}
			}
		}
		return retVar;
	}

	int getMinLen (int num)
	{
		// num 0 means start from this item's own length. Each OCCURS DEPENDING child subtracts its
		// variable part. For example, 100 - 5 * (10 - 2) = 60. A negative result becomes 1.
		int Return = (num == 0 ? phisicLen : num);
		int n;
		if (children != null)
		{
			for (VariableDeclaration vd = children.getFirst (); vd != null; vd = children.getNext ())
			{
				if (vd.occursDepending != null)
				{
					n = Return - vd.phisicLen * (vd.occursMax - vd.occursMin);
					Return = (n < 0 ? 1 : n);
				}
				else
				{
					// Only groups without DEPENDING ON are searched deeper. Their result replaces
					// the running value.
					if (vd.children.getFirst () != null)
					{
						Return = vd.getMinLen (Return);
					}
				}
			}
		}
		return Return;
	}

	VariableName getRecDepending ()
	{
		// This item's own DEPENDING ON comes first. After that, the first one found depth-first
		// among the children is used.
		VariableName Return = occursDepending;
		if (children != null)
		{
			for (VariableDeclaration vd = children.getFirst (); vd != null &&
					Return == null; vd = children.getNext ())
			{
				if (vd.occursDepending != null)
				{
					Return = vd.occursDepending;
				}
				else
				{
					if (vd.children.getFirst () != null)
					{
						Return = vd.getRecDepending ();
					}
				}
			}
		}
		return Return;
	}

	int getOffsDepending ()
	{
		int Return = 0;
		if (children != null)
		{
			for (VariableDeclaration vd = children.getFirst (); vd != null &&
					Return == 0; vd = children.getNext ())
			{
				if (vd.occursDepending != null)
				{
					Return = vd.getOffset ();
				}
				else
				{
					if (vd.children.getFirst () != null)
					{
						Return = vd.getOffsDepending ();
					}
				}
			}
		}
		return Return;
	}



  protected String getWsdlDecoration(boolean input){
		return getWsdlDecoration(input,false);
	}

	protected String getWsdlDecoration(boolean input,boolean noSameName){
		// With a non-zero mode and no child of a different mode, no suffix is added.
		if (getWsdlMode() != 0 && !hasChildDifferentMode(input))
		{
			return "";
		}

		if (input)
		{
			// With noSameName, "_in" or "_out" is always added unless ELK gives distinct input and
			// output names. This keeps input and output type names from colliding.
			if (noSameName &&
				(elkExtraInfo == null ||
					(elkExtraInfo.getNameIn() == null && elkExtraInfo.getNameOut() == null) ||
					(elkExtraInfo.getNameIn() != null && elkExtraInfo.getNameOut() != null &&
						elkExtraInfo.getNameIn().equalsIgnoreCase(elkExtraInfo.getNameOut()))
				))
			{
					return "_in";
			}
			// An explicit ELK name, or a linkage section whose decoration is NONE, removes the
			// suffix.
			if (elkExtraInfo != null && (elkExtraInfo.getNameIn() != null || elkExtraInfo.getName() != null) ||
				pc.getDataDivision() != null && pc.getDataDivision().getLinkageSection() != null &&
				"NONE".equalsIgnoreCase(pc.getDataDivision().getLinkageSection().getServiceBridgeDecoration()))
					return "";
			return "_in";
		}

		if (noSameName &&
			(elkExtraInfo == null ||
				(elkExtraInfo.getNameIn() == null && elkExtraInfo.getNameOut() == null) ||
				(elkExtraInfo.getNameIn() != null && elkExtraInfo.getNameOut() != null &&
						elkExtraInfo.getNameIn().equalsIgnoreCase(elkExtraInfo.getNameOut()))
			))
		{
				return "_out";
		}

		if (elkExtraInfo != null && (elkExtraInfo.getNameOut() != null || elkExtraInfo.getName() != null) ||
			pc.getDataDivision() != null && pc.getDataDivision().getLinkageSection() != null &&
			"NONE".equalsIgnoreCase(pc.getDataDivision().getLinkageSection().getServiceBridgeDecoration()))
				return "";
		return "_out";
	}

	protected StringBuffer getServiceBridgeWsdlCode (String ind, boolean input, StringBuffer dynPart, boolean rpc) {
		StringBuffer Return = new StringBuffer();
		StringBuffer myDynPart = new StringBuffer();
		String tmpStr = "";
		boolean isType = true;
		int iOccursMax = occursMax;
		int iOccursMin = occursMin;

		if (occursClause && dynamic && !rpc) {
			iOccursMin = 1;
			if (capacity != null) {
				iOccursMax = ((int)Math.pow(10.0,capacity.getVarDecl().getPhisicLen()) -1);
			}
		}

		// FILLER and REDEFINES items are never written to the WSDL.
		if(!(name.getWord().equalsIgnoreCase("FILLER") || isRedefines())) {
			int mode = getWsdlMode();
			// Mode 0 goes in both directions, mode 1 is input only and mode 2 is output only. A
			// group without a picture is still written when one of its children has a different
			// mode.
			if ((input && (mode == 1 || mode == 0)) ||
				(!input && (mode == 2 || mode ==0)) ||
				 (children.getFirst()!=null && picture == null && hasChildDifferentMode(mode == 1))) {


				// In RPC mode, an input elementary item at level 1 or 77 is wrapped in a "fil_"
				// complexType. The 3 spaces added to ind here are removed at the closing tags
				// below, so the two places must stay matched.
				if(rpc && input && picture!=null && (level == 1 || level == 77)) {
					Return.append(ind + "<complexType name=\"fil_"+getWsdlName(input)+getWsdlDecoration(input)+"\">"+eol);
					Return.append(ind + "  <sequence>"+eol);
					ind += "   ";
				}

				Return.append(ind + "<element");
				if (occursClause && dynamic && !rpc) {
					Return.append(" maxOccurs=\"unbounded\" minOccurs=\"0\"");
				} else {
					if(occursClause && !rpc) {
						// A max of 0 means a fixed count, so maxOccurs takes the min value.
						if(iOccursMax == 0) {
							Return.append(" maxOccurs=\"" + iOccursMin + "\" minOccurs=\"0\"");
						} else {
							Return.append(" maxOccurs=\"" + iOccursMax + "\" minOccurs=\"" + iOccursMin + "\"");
						}
					} else {
						if(elkExtraInfo!=null && elkExtraInfo.isMandatory()) {
							Return.append(" maxOccurs=\"1\" minOccurs=\"1\"");
						}
					}
				}

				Return.append(" name=\"" + getWsdlName(input));

				Return.append(getWsdlDecoration(input));

				Return.append("\" type=\"");

				if (occursClause && rpc)
				{
					tmpStr = "ArrayOf";
					if (dynamic)
					{
						if (getCapacity() != null)
							tmpStr = tmpStr + getCapacity().getVarDecl().getWsdlName(input);
						else
							tmpStr = tmpStr + getWsdlName(input);
						tmpStr = tmpStr + getWsdlDecoration(input,true);
						// The item is a complex type when its first child is a real field (not
						// level 88, 78 or 66) and ELK does not mark it as a group. Otherwise a
						// primitive type is used.
						if (children.getFirst()!=null && children.getFirst().level!=88 && children.getFirst().level!=78 && children.getFirst().level!=66 && (elkExtraInfo == null || elkExtraInfo != null && !elkExtraInfo.isGroup()))
							isType = false;
					}
					else
					{
						if (children.getFirst()!=null && children.getFirst().level!=88 && children.getFirst().level!=78 && children.getFirst().level!=66 && (elkExtraInfo == null || elkExtraInfo != null && !elkExtraInfo.isGroup()))  //test primitive type
						{
							isType=false;
							tmpStr = tmpStr + getWsdlName(input);
							tmpStr = tmpStr + getWsdlDecoration(input,true);
						}
						else
						{
							if(elkExtraInfo!=null && elkExtraInfo.getType(input)!=null)
								tmpStr = tmpStr + elkExtraInfo.getType(input);
							else
								tmpStr = tmpStr +(elkType);
							if(iOccursMax == 0) {
								tmpStr = tmpStr + iOccursMin;
							} else {
								tmpStr = tmpStr + iOccursMax;
							}
						}
					}
					Return.append("tns:"+tmpStr+"\"/>"+eol);
					// Each array type is emitted only once. It is skipped when dynPart already
					// contains its name anywhere.
					if (dynPart.toString().indexOf(tmpStr) < 0)
					{
						dynPart.append(ind + "<complexType name=\"" + tmpStr + "\">" + eol);
						dynPart.append(ind + "  <complexContent>" + eol);
						dynPart.append(ind + "    <restriction base=\"SOAP-ENC:Array\">" + eol);
						dynPart.append(ind + "      <attribute ref=\"SOAP-ENC:arrayType\" wsdl:arrayType=\"");
						if (!isType)
						{
							dynPart.append("tns:" + getWsdlName(input));
							dynPart.append(getWsdlDecoration(input,true));
						}
						else
						{
							if(elkExtraInfo!=null && elkExtraInfo.getType(input)!=null)
								dynPart.append(elkExtraInfo.getType(input));
							else
								dynPart.append(elkType);
						}
						dynPart.append("[");
						if(!dynamic)
						{
							int sz;
							if (iOccursMax > 0)
								sz = iOccursMax;
							else
								sz = iOccursMin;
							// The fixed size of a non-dynamic array is recorded under its type
							// name.
							if(pc.getDataDivision()!=null)
								pc.getDataDivision().wdslArraySizes.put(tmpStr,sz);
						}
						dynPart.append("]\"/>" + eol);
						dynPart.append(ind + "    </restriction>" + eol);
						dynPart.append(ind + "  </complexContent>" + eol);
						dynPart.append(ind + "</complexType>" + eol);
						if (!isType)
						{
							dynPart.append(ind + "<complexType name=\"" + getWsdlName(input));
							dynPart.append(getWsdlDecoration(input,true));
							dynPart.append("\">" + eol);
							dynPart.append(ind + "<sequence>" + eol);
							for(VariableDeclaration v=children.getFirst();v!=null;v=children.getNext())
							{
								dynPart.append(v.getServiceBridgeWsdlCode(ind + "  ", input, myDynPart, rpc));
							}
							dynPart.append(ind + "</sequence>" + eol);
							dynPart.append(ind + "</complexType>" + eol);
						}
					}
				}// if occurs
				else
				{

					if(children.getFirst()!=null && children.getFirst().level!=88 && children.getFirst().level!=78 && children.getFirst().level!=66 && (elkExtraInfo == null || elkExtraInfo != null && !elkExtraInfo.isGroup()))
					{
						Return.append("tns:"+getWsdlName(input));
						Return.append(getWsdlDecoration(input,true));
						Return.append("\"/>"+eol);
						dynPart.append(ind + "<complexType name=\"" + getWsdlName(input));
						dynPart.append(getWsdlDecoration(input,true));
						dynPart.append("\">" + eol);
						dynPart.append(ind + "<sequence>" + eol);
						for (VariableDeclaration v = children.getFirst(); v != null; v = children.getNext())
						{
							dynPart.append(v.getServiceBridgeWsdlCode(ind + "  ", input, myDynPart, rpc));
						}
						dynPart.append(ind + "</sequence>" + eol);
						dynPart.append(ind + "</complexType>"+ eol);
					}
					else
					{
						if(elkExtraInfo!=null && elkExtraInfo.getType(input)!=null)
							Return.append(elkExtraInfo.getType(input)+"\"/>"+eol);
						else
							Return.append(elkType + "\"/>" + eol);
					}
				}
				if (rpc && input && picture != null && (level == 1 || level == 77))
				{
					ind = ind.substring(3);
					Return.append(ind + "  </sequence>" + eol);
					Return.append(ind + "</complexType>" + eol);
				}

			}// if != mode
		} //Not filler
		// Child definitions collected in myDynPart are appended after this item's own definitions.
		dynPart.append(myDynPart);
		return Return;
	}

	protected void getServiceBridgeCobCode (String ind,
				StringBuffer cobBuff)
	{
		// Default prefix is "", addLevel 0, and rest false.
		getServiceBridgeCobCode (ind,"",cobBuff);
	}

	protected void getServiceBridgeCobCode (String ind,
				String prefix,
				StringBuffer cobBuff)
	{
		getServiceBridgeCobCode (ind,prefix,cobBuff,0);
	}

	protected void getServiceBridgeCobCode (String ind,
				String prefix,
				StringBuffer cobBuff,
				boolean rest)
	{
		getServiceBridgeCobCode(ind,prefix,cobBuff,0,rest);
	}

	protected void getServiceBridgeCobCode (String ind,
				String prefix,
				StringBuffer cobBuff,
				int addLevel)
	{
		getServiceBridgeCobCode(ind,prefix,cobBuff,addLevel,false);
	}

}
