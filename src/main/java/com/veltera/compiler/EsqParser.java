/*
 * Parses a HOSTVAR directive in one pass over a TokenList and records one text entry per numbered
 * host variable. Each entry is an integer, a comma, one of I, U, O or D, then optionally a comma
 * and a type word, and after ARRAY or STRUCT a comma and a name; entries are separated by toknum
 * 59. On the first bad token it prints E_X_SQL_WRONG_FORMAT and stops, keeping the entries already
 * stored.
 */
package com.veltera.compiler;

import java.util.Hashtable;

public class EsqParser implements CobolToken,ErrorsNumbers{
	private Token first;
	private Errors error;
	private TokenList tl;	
	/**
	 * Static, so all instances share one table: entries persist across directives and a repeated
	 * number overwrites the earlier text.
	 */
	private static Hashtable params=new Hashtable();
	public EsqParser(){}
	public EsqParser(TokenList tl,Errors error){
		this.error=error;
		this.tl=tl;
		first=tl.getFirst();
		Token tk=tl.getNext();
		if(!tk.getWord().equalsIgnoreCase("HOSTVAR")){
			error.print(E_X_SQL_WRONG_FORMAT,S_S_ERROR,first,tk.getWord() +" |"+first.getWord());
			return;
		}
		for(tk=tl.getNext();tk!=null;){
			int order=0;
			if(tk.getToknum()==59){ /* ; */
				tk=tl.getNext();
			}
			if(tk!=null&&tk.getToknum()==TK_INTEGER){
				order=Integer.parseInt(tk.getWord());
				if(!carComma(tl,error))return;
				tk=tl.getNext();
				if(tk!=null&&(tk.getWord().equalsIgnoreCase("I")||tk.getWord().equalsIgnoreCase("U")||tk.getWord().equalsIgnoreCase("O")||tk.getWord().equalsIgnoreCase("D"))){
					// Entry text joins the words with commas: "2 , O , ARRAY , NAMES" stores
					// "O,ARRAY,NAMES" under 2.
					String row=tk.getWord();
					tk=tl.getNext();
					if(tk!=null&&(tk==null||tk.getToknum()!=59)){//ancora parametri ;
						tl.getPrevious();
						if(!carComma(tl,error))return;
						tk=tl.getNext();
						row=row+","+tk.getWord();
						if(tk.getWord().equalsIgnoreCase("ARRAY")||tk.getWord().equalsIgnoreCase("STRUCT")){
							if(!carComma(tl,error))return;
							tk=tl.getNext();
							if(tk==null||tk.getWord().equals(";")){
								error.print(E_X_SQL_WRONG_FORMAT,S_S_ERROR,first," ARRAY/STRUCT must have a name");
								return;
							}
							row=row+","+tk.getWord();
						}
					} else if(tk!=null) tk=tl.getPrevious();
					params.put(order,row);
					tk=tl.getNext();
				}
				else {
					if(tk==null)error.print(E_X_SQL_WRONG_FORMAT,S_S_ERROR,first," invalid end directive");
					else error.print(E_X_SQL_WRONG_FORMAT,S_S_ERROR,tk,tk.getWord());
					return;
				}
			} else {
				if(tk==null)error.print(E_X_SQL_WRONG_FORMAT,S_S_ERROR,first," invalid end directive");
				else error.print(E_X_SQL_WRONG_FORMAT,S_S_ERROR,tk,tk.getWord());
				return;
			}
		}		
	}
	/**
	 * Succeeds only on toknum 44; otherwise it prints the error itself, so callers just return on
	 * false.
	 */
	boolean carComma(TokenList tl,Errors err){
		Token tk=tl.getNext();
		if(tk!=null&&tk.getToknum()==44)return true;
		else if(tk==null)error.print(E_X_SQL_WRONG_FORMAT,S_S_ERROR,first," invalid end directive");
		else error.print(E_X_SQL_WRONG_FORMAT,S_S_ERROR,tk,tk.getWord()+"comma expected");
		return false;
	}
	/**
	 * Returns null for a number with no stored entry.
	 */
	public String getParam(int order){
		return (String)params.get(order);
	}

}
