package com.veltera.compiler;

import com.veltera.interfaces.compiler.IVariableDeclaration;
import java.util.Vector;

public class VariableDeclaration implements CobolToken, ErrorsNumbers,IVariableDeclaration
{
	VariableDeclarationList	children	= new VariableDeclarationList();
	private int compOption;
	private boolean optionCV;	
	TokenManager tm;
	Errors       error;
	protected Pcc          pc;
  VariableDeclaration		parent;			
	int						level;
  protected boolean       isFiller;		
	private boolean		    isIndex;		
    Token                   name;
	VariableName            redefines;
	private VariableDeclaration redefinesVar;
	boolean	                hasRedefines;
	char[]                  picture; 		
	private int                     logicLen;		
	private int                     decimals;	
	boolean                 isUsagePointer; 
	boolean                 isEdited;
	private boolean         isNumeric;		
	private boolean                 isSigned; 
	private boolean                 isSignLeading;
	private boolean                 isSignTrailing;
	private boolean                 isSignSeparate;
	private boolean                 isSync;	   
    boolean isNational;        
	private boolean                 isUsageBinary;  
	private char            currencyChar=0x24; 
	private boolean         isFloatingPoint;
	boolean                 occursClause = false;
	private int                     pNumber;
	private boolean                 pOnRight;
	private Token             usage;
	private String                  usageString;
	int	                        efdType = 15;
	private EfdParser efdExtraInfo;
	Token                      value;		
	private int dyDimension = 0;
	private int modifier = 2;
	private LinkageSection linkage;
	
    int             occursMin,
                    occursMax;
    VariableNameList ascOccursKey,
                     descOccursKey;
    private VariableNameList _allOccursIndexed;
    private Token    low,
                     high;             	
    private Vector  values = new Vector();
    Token    false_val;
    VariableName    rename1;
    private VariableName rename2;
  private VariableDeclaration     rename;
  private String              className;
  int progScreen=0;
  private boolean anyLength;
  private boolean withAnyLength;  
  private boolean          dynamic;             
  private Token    from,
                   to;					   
  private int compNXlogicLen=-1;
  private Object        metaData;                  
  private VariableName             identifiedVar;
  private Token             identifiedTok;                      	
  private boolean                  isIdentifiedUsing;
  private boolean                  isRaw;
  private VariableName             namespaceVar;   
  private Token             namespaceTok;
  private boolean                  isNamespaceUsing;
  private boolean		    isVarying;
  private boolean              hasVariableOffset;
  private boolean             isPicG;


  public void putTypeFactory(StringBuffer sb)
  {
  }
  public void putScreenCode(StringBuffer sb)
  {
  }
  public void check() throws com.veltera.compiler.GeneralErrorException
  {
  }  
  /**
   * Resets the direct children only, not deeper levels.
   */
  public void resetProgScreen(){
    progScreen=0;
    for(com.veltera.compiler.VariableDeclaration vd=children.getFirst();
      vd!=null;
      vd=children.getNext())vd.progScreen=0;
  } 
  /**
   * True for group items: not national, not numeric, no picture and no class.
   */
  boolean notElementary(){
    if(!isNational && !isNumeric && picture==null && className==null)return true;
    else return false;
  }  
  /**
   * Resolves LENGTH [OF] name to a token numbered 10002 whose word is the length in decimal. An OF
   * after the keyword is consumed; any other token is pushed back.
   */
  private Token lengthOf(Token tk,boolean byteLength)
  throws GeneralErrorException,EndOfProgramException
  {
    int 	    len = 0;
    com.veltera.compiler.VariableDeclaration found = null, vd = parent, vdRoot = parent;
    Token  valueL = new Token(tk);
    if(tm.getToken().getToknum() != 603/*OF*/)
      tm.ungetToken();
    
    com.veltera.compiler.VariableName lengthOf = VariableName.get(tm, error);
    if(lengthOf == null)throw new GeneralErrorException(17, 4,
                                                   tk, tk.getWord(), error);

    valueL.setToknum(10002);
    // Unless -s78c is set, the name is first looked up in the item's own group: the direct parent
    // is allowed only if it has a picture, any further ancestor raises error 122, and otherwise
    // the whole tree under the top ancestor is searched.
    if (pc.getOption("-s78c") == null && vd != null) {
      if (vd.name.getWord().equals(lengthOf.name.getWord())) {
        if(vd.picture == null) {
          throw new GeneralErrorException(122, 4,
            tk, lengthOf.name.getWord(), error);
        }
        found = vd;
      }
      if(found == null) {
        while((vd = vd.parent) != null) {
          vdRoot = vd;
          if(vdRoot.name.getWord().equals(lengthOf.name.getWord()))
            throw new GeneralErrorException(122, 4,
              tk, lengthOf.name.getWord(), error);
        }
        found = searchChild((lengthOf.name).getWord(), vdRoot);
      }
    }
    if(found == null) {
      vd = pc.getVar(lengthOf, false);
      if(vd != null)
        len = vd.getPhisicLen();
    }
    else {
      vd = found;
      // A physical length of 0 means it is not computed yet, so the logical length is used
      // instead.
      if(found.getPhisicLen() == 0)
        len = found.logicLen;
      else
        len = found.getPhisicLen();
    }

    if(vd == null)
      throw new UndefinedException(lengthOf.getNameToken(), error, lengthOf.getName());

    // National items report characters rather than bytes unless byteLength is set: 20 bytes give
    // 10.
    if (vd.isNational && !byteLength)
      valueL.setWord("" + vd.getPhisicLen() / 2);
    else
      valueL.setWord("" + len);
    return valueL;
  }  
  /**
   * The list is kept only on the top item of the tree. It is created on first request with create
   * set; otherwise this returns null.
   */
  private VariableNameList getAllOccursIndexed(boolean create){
    if(parent!=null)return parent.getAllOccursIndexed(create);
    if(create&&_allOccursIndexed==null)
      _allOccursIndexed=new VariableNameList();
    return _allOccursIndexed;
  }

  /**
   * True when this item or any ancestor has an OCCURS or is dynamic.
   */
  public boolean haveOccursClause() {
    for (com.veltera.compiler.VariableDeclaration v = this; v != null; v = v.parent) {
      if (v.occursMin > 0 || v.dynamic)return true;
    }
    return false;
  }
  private boolean hasIdentified(){
    if(identifiedTok!=null||identifiedVar!=null)return true;
    if(parent!=null)return parent.hasIdentified();
    return false;
  }
  public boolean isConstant() {
    return level == 78 && value != null;
  }
  public boolean isAnyLength(){return anyLength;}
  public com.veltera.compiler.VariableDeclaration getFirstParent(){
    if(parent==null)return this;
    return parent.getFirstParent();
  } 
  public boolean isIn(VariableDeclaration v){
    if(v==this)return true;
    if(parent!=null)return parent.isIn(v);
    return false;
  }   
  public boolean isInLinkage()	{
    return linkage != null;
  }
  public boolean isDeclaredSync() {
    return isSync;
  }
  /**
   * An item without its own SYNC inherits it from its ancestors only when optionCV is set or
   * compOption is 4; the top item returns its own flag.
   */
  public boolean isSync() {
    if (isSync || parent == null) {
      return isSync;
    }
    if ((optionCV || compOption == 4))
    {
	  return parent.isSync();
    }
    return false;
  }

  public boolean requiresSynchronization() {
    return (isFloatingPoint || isBinary()) && isSync();
  }

  /**
   * compNXlogicLen stays -1 until set, so any value of 0 or above marks the item binary.
   */
  public boolean isBinary() {
    return isUsageBinary || compNXlogicLen >= 0;
  }  
  public boolean is9Display(){
    return  (isNumeric && !isEdited && usageString!=null && usageString.startsWith("Display"));
  }

  public boolean isX(){
    return  (!isPicG && !isNumeric() && !isConstant() && !isNational() && !isAnyLength() &&
    children.getItemNum() == 0);
  }

  public int getDecimals(){
    return decimals;
  }
  /**
   * usageString is read only when both items are numeric, so numeric items must have one set.
   */
  boolean sameNumericTypeOf(VariableDeclaration vd){
    return isNumeric&&vd.isNumeric&&
           usageString.equals(vd.usageString)&&
           decimals==vd.decimals&&
           isSigned==vd.isSigned&&
           isSignSeparate==vd.isSignSeparate&&
           isSignLeading==vd.isSignLeading&&
           isUsageBinary==vd.isUsageBinary;
  }
  public boolean isInDynamic(){
    if(dynamic)return true;
    if(parent==null)return false;
    return parent.isInDynamic();
  }
  public boolean isDynamic(){
	return dynamic;
  }
  /**
   * Adds a child's length change s to every ancestor; a child with OCCURS above one counts s times
   * the occurrences, so 3 bytes with OCCURS 4 adds 12.
   */
  private void parAdd2PhiLen(int s){
    if (parent!=null){
      int occ=getOccurs();
      if (occ>1)s*=occ;
      // The parent always grows by s. When the parent redefines an item, growth that fits inside
      // the redefined area (its length times its occurrences) is not passed further up: redefined
      // 10 bytes, parent at 4, s of 6 gives parent 10 and 0 for the grandparents.
      if (s>0 && parent.redefinesVar!=null){
        int rdfnAlloc,rdfnOcc;
        rdfnOcc=parent.redefinesVar.getOccurs();
        rdfnAlloc=rdfnOcc>0?parent.redefinesVar.phisicLen*rdfnOcc:parent.redefinesVar.phisicLen;
        if (rdfnAlloc-parent.phisicLen>=s){
          parent.phisicLen+=s;
          s=0;
        }
        else if (rdfnAlloc-parent.phisicLen>0){
          parent.phisicLen+=s;
          s-=rdfnAlloc-parent.phisicLen;
        }
        else parent.phisicLen+=s;
      }
      else
      {
          // A shrink of a parent with REDEFINES is applied once to that parent and stops there; s
          // becomes 0, so the next addition and the upward call change nothing.
          if(s<0&&parent.redefines!=null){
            parent.phisicLen+=s;
            s=0;
          }
          parent.phisicLen+=s;
      }
      parent.parAdd2PhiLen(s);

    }
  }
  public String getPicture(){
     if(picture!=null)return new String(picture);
     else return null;
  }
  public Token getUsageToken(){
     return usage;
  }
  public String getUsage(){
     return usage!=null?usage.getWord():null;
  }  
  public VariableDeclaration getParent(){
    return parent;
  }
  public boolean isFiller(){
    return isFiller || name.getToknum() == 482;
  }
  /**
   * Follows the REDEFINES chain and returns the parent of the item that is redefined.
   */
  public com.veltera.compiler.VariableDeclaration getParentNoRedefines(){
    if(redefinesVar!=null)return redefinesVar.getParentNoRedefines(); 
    return parent;
  }
  public int getLevel(){
    return level;  
  }
  public String getValue(){
    return value!=null?(value.isResource()?"R"+value.getWord():value.getWord()):null;
  }  
  /**
   * Each entry is a pair of bound tokens whose second, the THRU bound, may be null; the output
   * looks like "a thru b, c". Only the THRU bound gets the "R" prefix for resources. Returns null
   * when no values were given.
   */
  public String getValues(){
    StringBuffer Return=new StringBuffer();
    int size=values.size();
    if(size==0)return null;
    Token[] vv=(Token[])values.elementAt(0);
    Return.append(vv[0].getWord());
    if(vv[1]!=null)Return.append(" thru ").append(vv[1].isResource()?"R"+vv[1].getWord():vv[1].getWord());
    for(int i=1;i<size;i++){
      Return.append(", ");
      vv=(Token[])values.elementAt(i);
      Return.append(vv[0].getWord());
      if(vv[1]!=null)Return.append(" thru ").append(vv[1].isResource()?"R"+vv[1].getWord():vv[1].getWord());
      
    }
    return Return.toString();
  }
  /**
   * Marks all ancestors as containing an ANY LENGTH item; the climb stops after an item of level
   * 1.
   */
  private void setAnyLength(){
    withAnyLength=anyLength=true;
    if(parent!=null&&level>1)parent.setWithAnyLength();
  }
  private void setWithAnyLength(){
    withAnyLength=true;
    if(parent!=null&&level>1)parent.setWithAnyLength();
  }

  /**
   * Saves and restores the cursor of children, because the list is walked with one shared
   * getFirst/getNext cursor and a caller may be in the middle of its own walk.
   */
  private boolean isChild(String name)
  {
    boolean Return=false;
    int currIndex=children.getCurrentIndex();
    for(com.veltera.compiler.VariableDeclaration vd=children.getFirst();
      vd!=null&&!Return;
      vd=children.getNext())
    {
      if(vd.name.getWord().equals(name))
      {
        if(currIndex>=0)children.getAt(currIndex);
        return true;
      }
      if(children.getItemNum()>0)
         Return=vd.isChild(name);
    }
    if(currIndex>=0)children.getAt(currIndex);
    return Return;
  }

  /**
   * Resolves START [OF] name to the item's 1-based offset; offset 0 gives "1". If no item is
   * found, the word stays that of tk.
   */
  private Token startOf(Token tk,boolean byteLength)
  throws GeneralErrorException,EndOfProgramException
  {
    Token valueS=new Token(tk);
    com.veltera.compiler.VariableDeclaration vd=parent,vdRoot=parent,found=null;
    if(tm.getToken().getToknum()!=603/*OF*/)tm.ungetToken();
    com.veltera.compiler.VariableName startOf=com.veltera.compiler.VariableName.get(tm,error);
    if(startOf==null)throw new com.veltera.compiler.GeneralErrorException(17,4,tk,tk.getWord(),error);
    valueS.setToknum(10002);
    // Every ancestor is compared, so when several match, the topmost one wins.
    if (pc.getOption("-s78c") == null && vd != null) {
      while(vd != null) {
        vdRoot = vd;
        if(vdRoot.name.getWord().equals(startOf.name.getWord()))
          found = vdRoot;
        vd = vd.parent;
      }
      if(vdRoot != null && found == null)
        found = searchChild(startOf.name.getWord(), vdRoot);
  		if(found != null)
      {
        // The direct parent is linked under the top ancestor only while offsets are computed, so
        // that it is covered too, and is removed again right after.
        if(found == parent)
          vdRoot.addChild(parent);
        vdRoot.calcOffset(pc, 0);
  			if(found == parent)
          vdRoot.children.deleteCurrent();
      }
    }
    if(found==null)found=pc.getVar(startOf,false);
    if(found!=null)valueS.setWord(""+(found.getOffset()+1));
    return valueS;
  }
  /**
   * Depth-first search below vdO; the first match in pre-order wins, and vdO itself is not
   * compared.
   */
  com.veltera.compiler.VariableDeclaration searchChild(String name,com.veltera.compiler.VariableDeclaration vdO)
  {
    com.veltera.compiler.VariableDeclaration Return=null;
    for(com.veltera.compiler.VariableDeclaration vd=vdO.children.getFirst();
      vd!=null&&Return==null;vd=vdO.children.getNext())
    {
      if(vd.name.getWord().equals(name))
        Return=vd;
      else
        if(vd.children.getItemNum()>0)Return=searchChild(name,vd);
    }
    return Return;
  }
  /**
   * Matches the EFD name ignoring case and treating '_' and '-' as equal, so "cust_name" finds
   * CUST-NAME.
   */
  com.veltera.compiler.VariableDeclaration searchEfdAlias(String name,com.veltera.compiler.VariableDeclaration vdO)
  {
    com.veltera.compiler.VariableDeclaration Return=null;
    for(com.veltera.compiler.VariableDeclaration vd=vdO.children.getFirst();
      vd!=null&&Return==null;vd=vdO.children.getNext())
    {
      if(vd.efdExtraInfo != null && vd.efdExtraInfo.getName() != null 
							  && vd.efdExtraInfo.getName().replace('_', '-').equalsIgnoreCase(name.replace('_', '-')))
        Return=vd;
      else
        if(vd.children.getItemNum()>0)Return=searchEfdAlias(name,vd);
    }
    return Return;
  }
  public boolean isVarying(){
    return isVarying;
  }
  /**
   * True only for exactly two children: first LEN as a 4-byte COMP-5, last DAT.
   */
  public boolean isVarChar(){
  	if (children.getItemNum() == 2 &&
  		children.getFirst().getName().equalsIgnoreCase("LEN") &&
  		children.getFirst().getUsage().equalsIgnoreCase("COMP-5") &&
  		children.getFirst().getLogicLen() == 4 &&
  		children.getLast().getName().equalsIgnoreCase("DAT")
  		) {
  		return true;
  	}else {
  		return false;
  	}
  }  
  public VariableDeclaration getRedefinesVar(){
      return  redefinesVar;
  }
  public int getOccursMin(){
    return occursMin;
  }
  public int getOccursMax(){
    return occursMax;
  }   
  public boolean hasRedefines(){
    return  hasRedefines;
  }
  public Object getMetaData(){
    return metaData;
  }
  public void setMetaData(Object o){
    this.metaData=o;
  }
  public Token getValueToken(){
    return value;
  }
  public String getUsageString(){
    return usageString;
  }  
  public boolean isSigned(){
    return isSigned;
  }
  public boolean isSignSeparate(){
    return isSignSeparate;
  }   
  public boolean isSignLeading(){
    return isSignLeading;
  }
  public boolean isSignTrailing(){
    return isSignTrailing;
  }   
  public boolean isItOrChildOf(VariableDeclaration vd){
    if(vd==this)return true;
    if(parent!=null)return parent.isItOrChildOf(vd);
    return false;
  }
  public Token getFalseValue(){
      return false_val;
  }
  public boolean isPointer(){
    return isUsagePointer;
  }
  public int getEfdType(){
    return efdType;
  }
  public VariableName getRedefines(){
    return redefines;
  }   
  public boolean isInRedefines(){
    if(redefines!=null)return true;
    if(parent!=null)return parent.isInRedefines();
    return false;
  }
  public char getCurrencyChar(){
    return currencyChar;
  }
  public boolean isFloatingPoint(){
    return isFloatingPoint;
  }   
  public boolean isOccursClause(){
    return occursClause;
  }
  public int getPNumber(){
    return pNumber;
  }
  public boolean isP(){
    return pNumber>0;
  }
  public boolean isPOnRight(){
    return pNumber>0&&pOnRight;
  }

  public EfdParser getEfdExtraInfo(){
    return efdExtraInfo;
  }
  public int getDyDimension(){
    return dyDimension;
  }
  public int getModifier(){
    return modifier;
  }
   public VariableNameList getAscOccursKey(){
    return ascOccursKey;
  }
   public VariableNameList getDescOccursKey(){
    return descOccursKey;
  }
  public Token getLow(){
    return low;
 }
  public Token getHigh(){
    return high;
 }
  public VariableName getRename1(){
    return rename1; 
  }
  public VariableName getRename2(){
    return rename2;
  }
  public VariableDeclaration getRename(){
    return rename;
  }  
  public String getClassName(){
    return className;
  }
  public boolean isWithAnyLength(){return withAnyLength;}
  public Token getFrom(){
    return from;
  }
  public Token getTo(){
    return to;       
  }
  public VariableName getIdentifiedVar(){
    return identifiedVar;
  }
  public Token getIdentifiedToken(){
    return identifiedTok;
  }
  public boolean isIdentifiedUsing(){
    return isIdentifiedUsing;
  }
  public boolean isRaw() {
    return isRaw;
  }
  public boolean isPicG(){
    return isPicG;
  }  
  public VariableName getNamespaceVar(){
    return namespaceVar;
  }
  public Token getNamespaceToken(){
    return namespaceTok;
  }
  public boolean isNamespaceUsing(){
    return isNamespaceUsing;
  }
  /**
   * Gives each named item without IDENTIFIED BY its own name in double quotes. Children of level
   * 50 and above are skipped, with their subtrees.
   */
  void setAutoIdentifiedBy(){
    if(!isFiller && identifiedVar==null&&identifiedTok==null)
      identifiedTok=new Token(
                     10001,'"'+name.getOriginalWord()+'"',
                                    name.getFLN(),name.getOffset(),name.getFileName());
    for(com.veltera.compiler.VariableDeclaration vd=children.getFirst();
      vd!=null;vd=children.getNext())
      if(vd.level<50)vd.setAutoIdentifiedBy();
    
  }
  public boolean isIndex(){
    return isIndex;
  }
  public boolean hasVariableOffset(){
    return hasVariableOffset;
  }

    /**
     * Repeats filler until len characters are appended, cutting the last copy: len 25 with a
     * 10-character filler gives two copies plus 5. Nothing is appended for len 0 or below.
     */
    private static void _fill(StringBuffer buf,int len,String filler){
        int fillerLen=filler.length();
		while(len>fillerLen){
			buf.append(filler);
			len-=fillerLen;
		}
		if (len>0) buf.append(filler.substring(0,len));
	}
	private static void fillNum(StringBuffer buf,int len){
	  _fill(buf,len,"          ");
	}
	private static void fillSpace(StringBuffer buf,int len){
	  _fill(buf,len,"          ");
	}
	

}
