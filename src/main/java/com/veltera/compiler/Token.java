/*
 * Holds one scanned source token (its text, token number, source position and literal flags) and
 * turns it into pieces of generated Java source. A static table shared by every instance maps
 * reserved words to token numbers. putKeyword classifies a word against that table, or against a
 * caller's override table, and static methods rename, remap or reset entries for all tokens at
 * once. The literal helpers strip delimiters, collapse doubled quotes, escape text and split
 * numbers into digits, integer count and fraction count. The factory and declaration builders then
 * wrap those results in Factory calls. combine folds two numeric tokens into a new one with
 * BigDecimal arithmetic.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IToken;

import java.math.BigDecimal;
import java.util.Hashtable;
import java.util.Locale;

public class Token implements CobolToken, IToken {
public static String version(){
return "$Id: Token.java 25679 2018-06-14 09:21:45Z builder $";
}


       /**
        * Shared by every Token: maps a reserved word to its token number, filled from the parallel
        * tokDesc and tokNum arrays so entry i of one pairs with entry i of the other; lookups
        * always use the upper-case form with '_' turned into '-'.
        */
       static Hashtable reservedWords = new Hashtable();
/**
 * Snapshot taken right after the table is filled; restoreKeywords copies it back to undo
 * changeKeyword and replaceMeaning.
 */
static Hashtable reservedWordsOrig;
static {
       for(int i=0; i<tokDesc.length;i++) {
               reservedWords.put(tokDesc[i],new Integer(tokNum[i]));
       }
       reservedWordsOrig = new Hashtable(reservedWords);
}

       private String _word;
       /**
        * Set by findResKey when the word is classified as a keyword or user-defined word; from
        * then on getWord returns the normalized form, while getOriginalWord still gives the text
        * as scanned. setWord clears it again.
        */
       private boolean upperCase;
       private int token;
       private String fileName;
       private int fileLineNumber, fileIndex;
       private int offset;
       private boolean isAll;
       private boolean national, resource, figurative, hexdecimal;
       private boolean isDouble;
       private boolean isNull;

       private int nativeSize;
       private int decimals;

       /**
        * Non-null only after makeConst, holding the word the token had before it took on the
        * constant's value; isConst tests this.
        */
       private String constName;
       String doc;
       
       /**
        * Copies the text, upper-case flag, token number, line number, offset, file name and the
        * hexadecimal, ALL and national flags only. resource, figurative, isDouble, nativeSize,
        * decimals, constName, fileIndex and isNull are not copied, so a token built by the copy
        * constructor starts with those at their defaults.
        */
       public Token assign(Token t) {            
              this._word         = t._word;
              this.upperCase    = t.upperCase;
              this.token        = t.token;
              this.fileLineNumber          = t.fileLineNumber;
              this.offset       = t.offset;
              this.fileName      = t.fileName;
              this.hexdecimal=t.hexdecimal;
              this.isAll=t.isAll;
              this.national=t.national;
              return this;
       }
       /**
        * Copies len characters of s starting at start; the loop also stops at the end of the
        * array, so a range running past it gives a shorter word rather than an exception.
        */
       public Token(int tok,char[]s,int start,int len,int fln, int offs,String fn) {
              StringBuffer t = new StringBuffer(len);
              // len now holds the exclusive end index of the copied range.
              len+=start;
              for(int i=start;i<len && i<s.length;i++) {
                      t.append(s[i]);
              }
              this.token        = tok;
              this._word         = t.toString();
              this.fileLineNumber          = fln;
              this.offset       = offs;
              this.fileName      = fn;
       }
       /**
        * Single-character token: the character itself is the token number, e.g. ';' gives token
        * number 59 and word ";".
        */
       public Token(char c,int fln, int offs,String fn) {
              this.token        = c;
              this._word         = ""+c;
              this.fileLineNumber          = fln;
              this.offset       = offs;
              this.fileName      = fn;
       }
       public Token(int tok,String s,int fln, int offs,String fn) {
              this.token        = tok;
              this._word         = s;
              this.fileLineNumber          = fln;
              this.offset       = offs;
              this.fileName      = fn;
       }
    public Token(Token t) {
        this.assign(t);
    }
       
    /**
     * Evaluates "this op other" and returns a copy of this token holding the result text. Either
     * word may use ',' as the decimal mark; it is turned into '.' only when it is not the first
     * character. An unknown op throws IllegalArgumentException, and a word that is not a number
     * makes the BigDecimal constructor throw NumberFormatException.
     */
    public Token combine(char op,Token other) {
       int eq = 0;
       String str = "";
       String word=getWord();
       String other_word=other.getWord();
       BigDecimal o1;
       if ((eq = word.indexOf(','))>0) {
           o1=
                          new BigDecimal(word.substring(0,eq)+"."+word.substring(eq+1));
       }
       else {
                      o1 = new BigDecimal(word);
       }
       
       eq = 0;
                        
       BigDecimal o2;

       if ((eq = other_word.indexOf(','))>0) {
           o2=
                      new BigDecimal(other_word.substring(0,eq)+"."+other_word.substring(eq+1));
       }
       else {
                      o2 = new BigDecimal(other_word);
       }
                          
       switch(op) {
               case '^':
               {
                   // An exponent with any scale, even "2.0", goes through double Math.pow and is
                   // rounded half-up back to the base's scale, e.g. 4.0 ^ 0.5 gives 2.0.
                   if (o2.scale()!=0) {
                       int sc1=o1.scale();
                       o1 = new BigDecimal(Math.pow(o1.doubleValue(),o2.doubleValue()));
                       o1 = o1.setScale(sc1,BigDecimal.ROUND_HALF_UP);
                   }
                   else {
                       // Integral exponent: repeated multiplication, rounded half-up to the base's
                       // scale. For example 2.5 ^ 3 gives 15.625, kept as 15.6, and 2.0 ^ -2 gives
                       // 1 / 4.00 at scale 1, that is 0.3. An exponent of 0 yields 1 whatever the
                       // base.
                       int exp = o2.intValue();
                       if (exp==0) o1 = new BigDecimal(1);
                       else {
                           boolean inv;
                           if
                                  (exp < 0)
                                  {
                                      inv = true;
                                      exp = -exp;
                                  }
                           else
                           {
                               inv = false;
                           }
                                  
                           BigDecimal r = o1;
                           for (int i=1;i<exp; i++) {
                               r = r.multiply(o1);
                           }
                           
                           if (inv) {
                               o1 = new BigDecimal(1).divide(r,o1.scale(),BigDecimal.ROUND_HALF_UP);
                           }
                           else {
                               o1 = r.setScale(o1.scale(),BigDecimal.ROUND_HALF_UP);
                           }
                       }
                   } 
                   break;
               }
              case '*':
              {
                           o1 = o1.multiply(o2);
                           break;
              }
              case '/':
              {
                           // Rounding mode 4 is ROUND_HALF_UP, and the quotient keeps o1's scale,
                           // so 7 / 2 gives 4 while 7.0 / 2 gives 3.5.
                           o1 = o1.divide(o2,4);
                           break;
              }
              case '+':
              {
                           o1 = o1.add(o2);
                           break;
              }
              case '-': 
              {
                           o1 = o1.subtract(o2);
                           break;
              }
              default:
              {
                  throw new IllegalArgumentException("OP="+op);
              }
       }
       // The copy keeps this token's number, position and flags; setWord clears upperCase so the
       // result text, which BigDecimal writes with '.', comes back unchanged.
       Token Return = new Token(this);
       Return.setWord(o1.toString());

       return
                  Return
                  ;
    }
       
       public int getToknum() { 
              return token;
       }
       public int getOffset() {
              return offset;
       }
       int getLength() {
              return _word.length();
       }
      public int getFLN() {
              return fileLineNumber;
       }
      public void setFLN(int fln) {
              fileLineNumber=fln;
       }
       
       /**
        * Key form used by findResKey, e.g. "move_x" becomes "MOVE-X".
        */
       private final String getUpperCaseWord()
       {
               return _word.replace('_','-').toUpperCase(Locale.US);
       }

       public final String getOriginalWord()
       {
               return _word;
       }
       
       public final String getWord() { 
               return upperCase ? 
                               _word.replace('_','-').toUpperCase(Locale.US) : 
                                       _word;
       }
      public String getFileName() {
              return fileName;
       }
       public void setWord(String s) {
               
              this.upperCase=false;
               _word=s;
       }
       void setToknum(int t) { 
              token = t;
       }
       void setOffset(int t) {
              offset = t;
       }

       public int getFileIndex() { 
          return fileIndex; 
       }
        
       public void setFileIndex(int fileIndex) { 
          this.fileIndex = fileIndex; 
       }
       
       public void setAll(boolean all) {
           this.isAll=all;
       }
       void setNational(boolean n) {
               this.national=n;
       }

       
       void setResource(boolean n) {
           this.resource=n;
       }
    public boolean isAll() { 
        return isAll; 
    }
    public boolean isNational() {
               return national;
       }

    public boolean isResource() {
        return resource;
    }

    void setFigurative(boolean f) {
           this.figurative = f;
    }

    public boolean isFigurative() {
           return figurative;
    }
    void setHexdecimal(boolean f) {
           this.hexdecimal = f;
    }
    public boolean isHexdecimal() {
           return hexdecimal;
    }

    boolean isFigurativeZero() {
           return getFigurativeChar()=='0';
    }

    boolean isFigurativeSpace() {
           return getFigurativeChar()==' ';
    }

       boolean isFigurativeQuote() {
           return getFigurativeChar()=='"';
       }

       boolean isFigurativeHighValue() {
               return getFigurativeChar()==255;
    }

    void setDouble(boolean t) {
              isDouble=t;
       }
       boolean isDouble() {
              return isDouble;
       }
       
       void setNativeSize(int s) {
           nativeSize=s;
       }

       int getNativeSize() {
           return nativeSize;
       }

       /**
        * Returns the character a figurative token stands for, or -1 when the figurative flag is
        * unset. For an alphanumeric literal that is the character after the opening delimiter;
        * otherwise it is the first character. The isFigurative... tests compare against this.
        */
       int getFigurativeChar() {
       if (figurative) {
           String word = getWord();
           if (token==TK_ALPHALITERAL) {
               return word.charAt(1);
           }
           else {
               return word.charAt(0);
           }
       }
       else return -1;
    }

       /**
        * Reclassifies the token by its text; nrw may be null, in which case only the shared
        * reserved-word table and the number check apply.
        */
       public void putKeyword(Hashtable nrw) {
              token = findResKey(nrw);
    }

       /**
        * Precedence: a word present in nrw is always USER_DEFINED_WORD, even when it is also
        * reserved. Next comes the shared table's token number. Last comes the number check. Every
        * branch except the integer one sets upperCase, so integer text stays as written.
        */
       private int findResKey(Hashtable nrw) {
              String tmp = getUpperCaseWord();

              Integer tok;
              if (nrw!=null && nrw.get(tmp)!=null) {
                  this.upperCase=true;
                  return USER_DEFINED_WORD;
              }
              else if ((tok = (Integer)reservedWords.get(tmp))!=null) {
                  this.upperCase=true;
                  return tok.intValue();
              }
              else {
                  int i=0;
                  char c;
                  int len = tmp.length();
                  char w[] = new char[len];

              tmp.getChars(0,len,w,0);

                  // Integer shape is one digit or sign followed only by digits. "+12" scans to i
                  // == 3 == len and gives TK_INTEGER, while "12A" stops at i == 2 and becomes a
                  // user word. A word starting with a letter leaves i at 0 and so never matches.
                  if (
                      ((c=w[i]) >= '0' && c <= '9') || c == '-' || c == '+'
                      ) {
                      for(i=1; i<len && (c=w[i]) >= '0' && c <= '9'; i++) {
                          ;
                      }
                  }
                  if (i==len) {
                      return TK_INTEGER;
                  }
                  else {
                      this.upperCase = true;
                      return USER_DEFINED_WORD;
                  }
              }           
       }

/**
 * Renames a reserved word, keeping its token number. Both words are normalized first. It fails,
 * leaving the table unchanged, when the old word is not reserved or the new one already is. The
 * change is global to all later classifications.
 */
public static boolean changeKeyword(String oldKWord,String newKWord) {
    oldKWord = oldKWord.toUpperCase(Locale.US).replace('_','-');
    newKWord = newKWord.toUpperCase(Locale.US).replace('_','-');

    Integer tknum;
    if ((tknum = (Integer)reservedWords.get(oldKWord))!=null &&
        reservedWords.get(newKWord)==null) {
        reservedWords.remove(oldKWord);
        reservedWords.put(newKWord,tknum);
        return true;
    }
    else return false;
}

/**
 * Gives KWord2Chng the token number of kWord2Keep, so both words then classify the same; both must
 * already be reserved, otherwise nothing changes and false is returned.
 */
public static boolean replaceMeaning(String kWord2Keep,String KWord2Chng) {
    kWord2Keep = kWord2Keep.toUpperCase(Locale.US).replace('_','-');
    KWord2Chng = KWord2Chng.toUpperCase(Locale.US).replace('_','-');

    Integer tknum1,tknum2;
    if ((tknum1 = (Integer)reservedWords.get(kWord2Keep))!=null &&
        (tknum2 = (Integer)reservedWords.get(KWord2Chng))!=null) {
        reservedWords.put(KWord2Chng,tknum1);
        return true;
    }
    else return false;
}

/**
 * Clears the shared table and refills it from the snapshot, dropping every rename and remap made
 * since class initialization.
 */
public static void restoreKeywords() {
    reservedWords.clear();
    reservedWords.putAll(reservedWordsOrig);
}



    /**
     * True only for an integer token whose text is non-empty and made entirely of '0' characters:
     * "000" is zero, but "-0" is not, because the sign fails the check.
     */
    public boolean isZero() {
        String word=getWord();
        if (token == TK_INTEGER) { int size;
            if ((size = word.length())>0) {
                for(size--;size>=0;size--) {
                    if (word.charAt(size)!='0') return false;
                }
                return true;
            } 
        }
        return false;
    }

    public String toString() {
        String word=getWord();
        return "[" + word + "]";
    }

       /**
        * Counts the characters a literal holds: the two outer delimiters are excluded and, unless
        * the literal is hexadecimal, a doubled delimiter counts once. For example 'IT''S' has 7
        * characters and gives 4. Other tokens just give the word length.
        */
       public int getRealLength() {
           int
                  Return = 0
                  ;
           String word=getWord();

           if (token == TK_ALPHALITERAL) {
               char _1ch;
               char[] ca = word.toCharArray();

               char quote = ca[0];
               int end = ca.length - 1;
               // On a doubled delimiter the extra i++ skips its second half, but Return is still
               // incremented once for the pair.
               for(int i=1;i<end; i++) {
                   switch (_1ch = ca[i]) {
                   case '\'':
                   case '\"': {
                       if (quote == _1ch && !hexdecimal)
                           i++;
                           Return++;
                           
                           break;
                   }
                   default: {
                           Return++;
                           break;
                   }
                   }
               }
           }
           else {
                  Return= word.length();
           }
           
           return
                  Return
                  ;
       }
       /**
        * Turns an alphanumeric literal into the body of a Java string literal. The outer
        * delimiters are dropped, newline, carriage return, double quote and backslash are escaped,
        * and a doubled delimiter collapses to one character, so "A""B" becomes A\"B.
        */
       public String getCode() {
           String
                  Return
                  ;
           String word=getWord();
           if (token == TK_ALPHALITERAL) {
               char[] ca = word.toCharArray();
               char _1ch;

               StringBuffer newString = new StringBuffer();
               
               char quote = ca[0];
               int end = ca.length - 1;
               for(int i=1;i<end; i++) {
                                 switch (_1ch = ca[i]) {
                                     case '\n': {
                                         newString.append("\\n");
                            break;
                                     }
                                     case '\r': {
                                         newString.append("\\r");
                                         break;
                                     }
                                    case '\"': {
                                         newString.append("\\\"");
                                         if (quote == _1ch)
                                                i++;
                            break;
                       }
                       case '\'': {
                                 newString.append("'");
                                 if (quote == _1ch)
                                        i++;
                            break;
                       }
                      case '\\': {
                                 newString.append("\\\\");
                          break;
                       }
                       default: {
                                 newString.append(_1ch);
                          break;
                       }
                   }
               }
               Return=newString.toString();
           }
           else if (token==USER_DEFINED_WORD) {
               Return = word.replace('-','_');
               if (Character.isDigit(Return.charAt(0))) {
                   Return = '_' + Return;
               }
           }
           else {
                  Return= word;
           }
           return
                  Return
                  ;
       }
       /**
        * Like getCode for alphanumeric literals (delimiters dropped, doubled delimiters collapsed)
        * but without any escaping; other tokens return the word.
        */
       public String getPlain() {
           String
                          Return
                          ;
           String word=getWord();
           if (token == TK_ALPHALITERAL) {
               char[] ca = word.toCharArray();
               char _1ch;

               StringBuffer newString = new StringBuffer();
               
               char quote = ca[0];
               int end = ca.length - 1;
               for(int i=1;i<end; i++) {
                                 switch (_1ch = ca[i]) {
                                   case '\"': {
                                         newString.append("\"");
                                         if (quote == _1ch)
                                                i++;
                            break;
                       }
                       case '\'': {
                                 newString.append("'");
                                 if (quote == _1ch)
                                        i++;
                            break;
                       }
                      default: {
                                 newString.append(_1ch);
                          break;
                       }
                   }
               }
               Return=newString.toString();
           }
           else {
                          Return= word;
           }
           return
                          Return
                          ;
    }

    /**
     * Builds the argument text passed to Factory methods. An empty word gives "". A hexadecimal
     * literal gives a byte-array expression. Any other alphanumeric literal gives a quoted Java
     * string. A double gives its text unchanged. Any other number gives
     * "digitsL,integerDigits,fractionDigits".
     */
    public String getLitArg() {
        String
               Return
               ;
        String word = getWord();
        if (word.length()==0) {
            Return= "";
        }
        else if (token == TK_ALPHALITERAL) {
           if (hexdecimal) {
               // Each character between the delimiters contributes its low byte, or for national
               // literals its high byte then its low byte, so the character 0x3042 adds "48,66"; a
               // national high-value figurative gives -1,-1.
               char[] c = word.substring(1, word.length() - 1).toCharArray();
               Return = "new byte[] {";
               if (national&&isFigurativeHighValue()) {
                   Return += "-1,-1";
               }
               else {
                   for (int i = 0; true; i++) {
                       if (national) {
                           Return += (byte) (c[i] >>> 8);
                           Return += ',';
                           Return += (byte) (c[i] & 0xFF);
                       }
                       else {
                           Return += (byte) (c[i] & 0xFF);
                       }
                       if (i < c.length - 1) {
                           Return += ',';
                       } else {
                           break;
                       }
                   }
               }
               Return += "}";
           } else {
                Return = "\"" + this.getCode() + "\"";
           }
        }
        else {
              if (isDouble) {
                 return word;
              }
              else {
                 char sign = word.charAt(0);
                 int start, comma;
         
                 if (sign != '-' && sign != '+') {
                     start = 0;
                 }
                 else {
                            start = 1;
                 }
                 
                 // Up to 18 digits always fit in a long; longer numbers are passed as a quoted
                 // string instead.
                 if (countDigit(word) > 18) {
                     return "\""+word+"\"";
                 }
         
                 // '.' is looked for before ','. For "-012.50", start is 1 and the mark is at 4,
                 // giving "-01250L," plus (4 - 1) and (7 - 4 - 1), that is "-01250L,3,2".
                 if ((comma = word.indexOf('.')) >= 0 || 
                 (comma = word.indexOf(',')) >= 0) {
                            Return = word.substring(0, comma) + word.substring(comma + 1) + "L,";
                 Return+= 
                          (comma - start) + "," + (word.length() - comma - 1);
                        }
                 else {
                            Return = word + "L,"+(word.length() - start)+","+0;
                 }
                 
                 // Strips leading zeros after the sign and re-adds the sign: "-01250L,3,2" becomes
                 // "-1250L,3,2". When only zeros precede the 'L', one is kept, so "000" gives
                 // "0L,3,0". The counts keep the original digit counts.
                 int len = Return.length();
                 for (comma = start; comma<len && Return.charAt(comma)=='0'; comma++) ;
                 if (comma>start) {
                    if (Return.charAt(comma)=='L') {
                        Return = Return.substring(comma-1,Return.length());
                    }
                    else {
                        Return = Return.substring(comma,Return.length());
                    }
                    if (start>0) {
                        Return = sign+Return;
                    }
                 }
              }
           }
           return
              Return
              ;
       }
    /**
     * Integer tokens only: the part of getLitArg before the first comma, e.g. "1250L". Other token
     * numbers give null.
     */
    public String getAsLong() {      
        String
               Return
               ;
        switch(getToknum()) {
            case TK_INTEGER:
            {
                    
                Return = getLitArg();
                    
                int comma;
                if ((comma = Return.indexOf(','))>=0) {
                    Return = Return.substring(0,comma);
                }
                break;
            }
            default: {
                   Return=null;
                   break;
            }            
        } 
        return
               Return
               ;
    }
    /**
     * getAsLong without the 'L' suffix, e.g. "1250"; null for non-integer tokens.
     */
    public String getAsInt() {      
          String Return;
          switch(getToknum()) {
              case TK_INTEGER:
              {
                   Return = getAsLong();
                   int el;
                   if ((el = Return.indexOf('L'))>=0) {
                       Return = Return.substring(0,el);
                   }
                break;
              }
              default: {
                  Return=null;
                  break;
              }
          
          } 
          return
            Return
            ;
 }
    /**
     * Parses getAsInt, returning 0 for a non-integer token, for a value too big for an int, or for
     * the quoted form of numbers over 18 digits.
     */
    public int intValue() {
            try {
                    return Integer.parseInt(getAsInt());
            }     
            catch (NumberFormatException ent) {
                   return 0;
            }
            catch (NullPointerException ent) {
                   return 0;
            }
        
        }

       /**
        * Returns a Java expression creating the literal at run time, with decimalPointIsComma
        * pasted in as source text. For alphanumeric literals the checks run in this order:
        * resource, then national, then ALL. Space and quote figuratives use dedicated Factory
        * calls.
        */
       String getLiteralFactory(String decimalPointIsComma) {
           String word=getWord();
           switch(getToknum()) {
              case TK_ALPHALITERAL:
              {
                  if (resource) {
                      if (national) {
                            return "Factory.getResource("+getLitArg()+")";
                      }
                      else {
                          return "Factory.getResourceX("+getLitArg()+")";                            
                      }
                  }
                  else if (national) {
                      if (isAll) {
                              return "Factory.getAllLiteralN("+getLitArg()+")";
                      }
                      else {
                              return "Factory.getStrLiteralN("+getLitArg()+")";
                      }
                  }
                  else {
                      if (isAll) {
                          if (isFigurativeSpace())
                                return "Factory.getFigurativeAllSpace()";
                          else if (isFigurativeQuote())
                              return "Factory.getFigurativeQuote()";
                          else
                                return "Factory.getAllLiteral("+getLitArg()+")";
                      }
                      else {
                          if (isFigurativeSpace())
                                return "Factory.getFigurativeSpace()";
                          else if (isFigurativeQuote())
                              return "Factory.getFigurativeQuote()";
                          else
                                return "Factory.getStrLiteral("+getLitArg()+")";
                      }
                  }
              }
              case TK_NULL:
              // Both give the Java null literal.
              case 606: //OMITTED
              {
                  return "null";
              }
              case TK_INTEGER:
              case TK_NUMLITERAL: //DBCS_NUM
              {
                  // Empty numeric text gives null. An ALL literal with figurative zero uses
                  // getFigurativeZero. A positive nativeSize selects getNativeInt, passing the
                  // size along.
                  if (word.length()==0) {
                      return "null";
                  }
                  else if (isAll) {
                      if (isFigurativeZero()) {
                          return "Factory.getFigurativeZero(" + decimalPointIsComma + ")";
                      }
                      else {
                          return "Factory.getAllNumLiteral(" + getLitArg() + "," + decimalPointIsComma + ")";
                      }
                  }
                  else {
                     if (nativeSize>0) {
                        return "Factory.getNativeInt("+getLitArg()+","+nativeSize+","+decimalPointIsComma+")";
                     }
                     else {
                        return "Factory.getNumLiteral("+getLitArg()+","+decimalPointIsComma+")";
                     }
                  }
              }
          
           }
          // Returned for any other token number, so bad output shows up as this text in the
          // generated source.
          return "??getLiteralFactory??";
       }   
           
       /**
        * Returns one declaration line, with the type chosen by national and ALL and the value from
        * getLiteralFactory. For example, a plain literal 'AB' named L1 gives "   PicX
        * L1=Factory.getStrLiteral("AB");". Other token numbers give the marker string.
        */
       String getLiteralDeclaration(String name,String pComma,boolean debug) {
           switch(getToknum()) {
              case TK_ALPHALITERAL:
              {
                  if (national) {
                      if (isAll) {
                              return "   LiteralAllN "+name+
                                "="+getLiteralFactory(pComma)+";";
                      }
                      else {
                              return "   PicN "+name+
                                "="+getLiteralFactory(pComma)+";";
                      }
                  }
                  else {
                      if (isAll) {
                          return "   LiteralAll "+name+
                             "="+getLiteralFactory(pComma)+";";
                      }
                      else {
                          return "   PicX "+name+
                             "="+getLiteralFactory(pComma)+";";
                      }
                  }
              }
          
               case TK_INTEGER:
               case TK_NUMLITERAL: //DBCS_NUM
               {
                   if (isAll) {
                          return "   NumericLiteralAll "+name+
                          "="+getLiteralFactory(pComma)+";";
                   }
                   else {
                       return "   NumericVar "+name+
                              "="+getLiteralFactory(pComma)+";";
                   }
               }
           }
           return "??getLiteralDeclaration??";
       }

       /**
        * Returns a Java float literal for numeric tokens: "12" becomes "12.0F" and "3,5" becomes
        * "3.5F"; double tokens are returned unchanged, and other tokens give "????".
        */
       String getCodeFltLiteral(String decimalPointIsComma) {
           String word=getWord();
           switch(getToknum()) {
              case TK_INTEGER:
              case TK_NUMLITERAL: //DBCS_NUM
              {
                  if (isDouble) {
                      return word;
                  }
                  else {
                     int comma;
                     if ((comma = word.indexOf('.'))<0 && 
                         (comma = word.indexOf(','))<0) {
                         return ""+getWord()+".0F";
                     }
                     return word.substring(0,comma)+"."+word.substring(comma+1)+"F";
                  }
              }
          
           }
          return "????";
       }

       public boolean isWord() {
          // True for USER_DEFINED_WORD or for any token number from 256 to 9999.
          return token==USER_DEFINED_WORD || (token>255 && token<10000) ? true : false;
       }

       boolean isSeparator() {
              return token==',' || token==';' ? true : false;
       }

    private static int countDigit(String s) {
        int Return = 0;
        for(int i=s.length()-1;i>=0;i--) {
           if (Character.isDigit(s.charAt(i))) {
               Return++;
           }
        }
        return Return;
    }
    /**
     * Literal length from the raw text. Alphanumeric literals lose their two delimiters, and
     * hexadecimal national ones are then halved. Numeric tokens skip leading zeros but always keep
     * the last character, so "007" and "000" both give 1.
     */
    int length() {
        if (token==TK_ALPHALITERAL) {
            if (hexdecimal&&national) {
                return (_word.length()-2)/2;
            }
            return _word.length()-2;
        }
        else {
            int i=0;
            if (token==TK_INTEGER || token==TK_NUMLITERAL/*DBCS_NUM*/) {
                for(;i<_word.length()-1;i++) {
                    if (_word.charAt(i)!='0') break;
                }
            }
            return
                _word.length() - i
                ;
        }
    }
    /**
     * Turns this token, which names a constant, into the constant's value: the current word is
     * kept as constName, and token number, text, national and hexadecimal flags come from con. ALL
     * is set when either token has it.
     */
    void makeConst(Token con) {
        String word=getWord();
        constName = word;
        setToknum(con.getToknum());
        setWord(con.getWord());
        setAll(isAll() || con.isAll());
        setNational(con.isNational());
        setHexdecimal(con.isHexdecimal());
        
    }
    public boolean isConst() {
        return constName!=null;
    }
    String getConstName() {
        return constName;
    }
    void setDecimals(int d) {
        decimals = d;
    }
    int getDecimals() {
        return decimals;
    }
    void setIsNull(boolean f) {
        isNull = f;
    }
    boolean isNull() {
        return isNull;
    }
}
