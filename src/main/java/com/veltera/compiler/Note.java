/*
 * Handles a NOTE entry through Exit. Unless it counts as an exit paragraph, it skips tokens up to
 * token number 10006 and generates no code.
 */
package com.veltera.compiler;

public class Note extends Exit implements CobolToken,ErrorsNumbers{ 
	public Note(Token kw,Block par, Pcc p,TokenManager t,Errors err) throws GeneralErrorException,EndOfProgramException{
		super(getType(par),kw,par,p,t,err);
		if (!isExitParagraph()) {
			for (Token tk=tm.getToken(); ; tk=tm.getToken()){
				if (tk.getToknum()==10006)
					break;
			}
			// Pushes the terminating token back so that the caller reads it again.
			tm.ungetToken();
		}
	}
	private static int getType(Block par){
		if (par.nesting==0 && par.isEmpty() && par.parent.isEmpty())
			return 2; // program-id. nota.
		else
			return 0;
	}
	public void check()				throws GeneralErrorException{
	}

	public String getCode(){
		if (isExitParagraph())
			return super.getCode();
		return "";
	}
}
