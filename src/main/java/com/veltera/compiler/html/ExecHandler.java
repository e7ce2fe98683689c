/*
 * Connects the HTML flavour of embedded EXEC blocks to the compiler. It wraps source readers in
 * HtmlPreProcessor, which captures the block text, and builds an Exec for each block. It declares
 * no macros and accepts any init call.
 */
package com.veltera.compiler.html;

import com.veltera.compiler.Block;
import com.veltera.compiler.EndOfProgramException;
import com.veltera.compiler.Errors;
import com.veltera.compiler.ExecHandlerIntf;
import com.veltera.compiler.GeneralErrorException;
import com.veltera.compiler.MalformedDataNameException;
import com.veltera.compiler.OptionList;
import com.veltera.compiler.Pcc;
import com.veltera.compiler.Token;
import com.veltera.compiler.TokenManager;
import com.veltera.compiler.Verb;

import java.io.Reader;
import java.util.HashSet;
import java.util.LinkedList;

public class ExecHandler implements ExecHandlerIntf {
    private static String eol=System.getProperty("line.separator","\n");
    @Override
    public boolean init(Pcc p, TokenManager t, boolean generatedCode) {
        return true;
    }

    @Override
    public HashSet getAllMacros() {
        return new HashSet();
    }

    @Override
    public String getMacro(Token kw, TokenManager tm, Errors err)
            throws EndOfProgramException, MalformedDataNameException,
            GeneralErrorException {
        return "";
    }

    @Override
    public Verb parse(Token kw, Block par, Pcc p, TokenManager t, Errors err)
            throws GeneralErrorException, EndOfProgramException {
        // Exec consumes the block number and the tokens up to END-EXEC itself.
        return new Exec(kw,par,p,t,err);
    }

    @Override
    public Reader getReader(Reader stream, OptionList ol, LinkedList stk) {
        // The stack receives one list of raw lines per EXEC HTML block found while reading.
        return new HtmlPreProcessor(stream,ol,stk);
    }

}
