/*
 * Builds an IsSort from the text of the first parameter and returns 0 when it reports no errors,
 * or the IsSort error code when it does.
 */
package com.veltera.lib;

import com.veltera.issort.IsSort;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;

import java.io.StringReader;

public class C$SORT implements VelteraCall
{
	private static final ICobolVar SUCCESS = Factory.getNumLiteral(0L, 1, 0, false);

	@Override
	public Object call(Object[] lkVars) {
		// With a null or empty parameter list, the SORT015U error code comes back without an
		// IsSort being built.
		if (lkVars == null || lkVars.length <= 0) {
			// Wrong number of parameters passed
			return Factory.getNumLiteral(IsSort.Error.SORT015U.code, 4, 0, false);
		}

		IsSort sort = new IsSort(new StringReader(lkVars[0].toString()));
		if (sort.hasErrors()) {
			IsSort.Error error = sort.getErrorCode();
			ICobolVar FAILURE = Factory.getNumLiteral(error.code, 4, 0, false);

			System.out.println();
			
			// An optional second parameter receives the error description.
			if (lkVars.length > 1) {
				ICobolVar ERROR_DESC = (ICobolVar) lkVars[1];
				ERROR_DESC.set(sort.getErrorDesc());
			}

			return FAILURE;
		}
		
		return SUCCESS;
	}

	@Override
	public void finalize() {}

	// DUMMY PROCEDURE
	@Override
	public void perform(int start, int fin) {}
}
