/*
 * Sequence of Token objects read through the cursor inherited from PList. Each navigation and
 * deletion call has two forms: one returns every token, the other skips tokens numbered 10016. The
 * skipping forms are built on the raw ones, so both move the same cursor, and a call such as
 * getNext continues from wherever the last call of either kind left it.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IToken;
import com.veltera.interfaces.compiler.ITokenList;

public class TokenList extends PList implements CobolToken,ITokenList {
    public TokenList() {
    }
       public void addToken(IToken t) {
        addItemObject(t);
    }
    public void addItem(Token t) {
        addItemObject(t);
    }
       public Token getFirstWithSep() { return (Token) getFirstObject();}
       /**
        * When the first token is numbered 10016, the cursor moves on with getNext, so the result
        * is the first other token, or null if there is none.
        */
       public Token getFirst() { 
              Token Return = getFirstWithSep();
              if (Return!=null && Return.getToknum()==10016)
                     Return = getNext();
              return Return;
       }
       public int getCurrentIndex()
    {
                return super.getCurrentIndex();
       }
       public Token getLastWithSep() { return (Token) getLastObject();}
       public Token getLast() { 
              Token Return = getLastWithSep();
              if (Return!=null && Return.getToknum()==10016)
                     Return = getPrevious();
              return Return;
       }
       public Token getNextWithSep() { return (Token) getNextObject();}
       /**
        * Keeps advancing past tokens numbered 10016. If the list ends straight after such tokens,
        * getPrevious is called once before returning null, stepping the cursor back over them.
        */
       public Token getNext() {  
           Token Return = getNextWithSep();
           int last = 0;
           while(Return != null && (last=Return.getToknum())==10016) {
                  Return=getNextWithSep();
           }
           if (Return==null && last==10016) {
              getPrevious();
           }

           return Return;
    }
       public Token getNext(boolean separator) { 
              if (separator)
                     return getNextWithSep();
              else
                     return getNext();
       }
       public Token getPreviousWithSep() { return (Token) getPreviousObject();}
       /**
        * Keeps moving back past tokens numbered 10016; null when none remains before the cursor.
        */
       public Token getPrevious() {  
              Token Return = getPreviousWithSep();
              while(Return != null && Return.getToknum()==10016) {
                  Return=getPreviousWithSep();
              }
           return Return;
       }
       public Token getPrevious(boolean separator) { 
              if (separator)
                     return getPreviousWithSep();
              else
                     return getPrevious();
       }
       public Token getCurrent() { return (Token) getCurrentObject();}
       public Token getAt(int at) { return (Token) getAtObject(at); }
    public Token deleteCurrentWithSep() { return (Token) deleteCurrentObject();}
       /**
        * Deletes the current token and, while the deleted one was numbered 10016, keeps deleting;
        * returns the first other token removed, or null.
        */
       public Token deleteCurrent() {  
              Token Return = deleteCurrentWithSep();
              while(Return != null && Return.getToknum()==10016) {
                     Return=deleteCurrentWithSep();
              }
              return Return;
       }
}
