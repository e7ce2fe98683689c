/*
 * Consumes an embedded EXEC block without translating it. It stores the keyword, the type token
 * and every following token through END_EXEC in a list, and getCode writes only a comment holding
 * the type word.
 */
package com.veltera.compiler;

public class NoExec extends Verb implements CobolToken,ErrorsNumbers{
	private TokenList exectokens=new TokenList();
	private Token type;
	public NoExec(Token kw,Token type,Block par, Pcc p,TokenManager t,Errors err)
		throws GeneralErrorException,EndOfProgramException
		{
		super(kw,par,p,t,err);
		this.type=type;
		exectokens.addItem(kw);
		exectokens.addItem(type);
		// The only exit is the END_EXEC token, which is itself kept in the list.
		for (Token tk=tm.getAllToken(); ; tk=tm.getAllToken()){
			exectokens.addItem(tk);
			if (tk.getToknum()==END_EXEC)
				break;
		}
	}
	public Token getType(){
		return type;
	}
	public void check()				throws GeneralErrorException{
	}
	public TokenList getTokenList(){
		return exectokens;
	}
	public String getCode(){
		StringBuffer Return= new StringBuffer();
		Return.append(parent.getIndent());
		getCodeDebug(Return);
		Return.append("/* EXEC ").append(type.getWord()).append(" */")
			.append(eol);
		getCodeDebugEnd(Return);
		return Return.toString();
	}
}
