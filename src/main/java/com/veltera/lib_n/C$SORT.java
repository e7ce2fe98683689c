/*
 * Passes the first argument's text to IsSort as a sort description. It returns 0 when IsSort
 * reports no errors, otherwise the IsSort error code as a numeric literal.
 */
package com.veltera.lib_n;

import com.veltera.issort.IsSort;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;
import com.veltera.rts_n.Factory;

import java.io.StringReader;

public class C$SORT implements VelteraCall {
	private static final ICobolVar SUCCESS = Factory.getNumLiteral(0L,1,0,false);


	public Object call(Object argv[]) {
		if (argv != null && argv.length > 0) {
		    IsSort sort = new IsSort(new StringReader(argv[0].toString()));		    
		    // On error a blank line goes to standard output, and the error description is stored
		    // into a second argument when one is present.
		    if(sort.hasErrors()) {
		        IsSort.Error error = sort.getErrorCode();
		        ICobolVar FAILURE = Factory.getNumLiteral(error.code,4,0,false);

                System.out.println();
		        if(argv.length > 1) {
                    ((ICobolVar) argv[1]).set(sort.getErrorDesc());
                }
		        
		        return FAILURE;
		    } else {
	            return SUCCESS;
		    }
		} else {
            // Without arguments nothing is sorted and the SORT015U error code is returned.
            return Factory.getNumLiteral(IsSort.Error.SORT015U.code, 4, 0, false);
		}
	}
        
	public void finalize() {
	}

	public void perform(int from, int to){}
}
