/*
 * Writes into the first argument the name of the last operation on the file BaseFile last used.
 * Returns 0 on success, including when no file has been used and the result is blank. Returns 2
 * when the first argument is missing or not a CobolVar.
 */
package com.veltera.lib;

import com.veltera.io.BaseFile;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;

public class C$GETLASTFILEOP implements VelteraCall {
	private static final long SUCCESS = 0;
	private static final long INVALID_PARAMETERS = 2;

	public Object call(Object[] argv) {
		if (argv != null && argv.length > 0 && argv[0] instanceof CobolVar) {
			CobolVar result = (CobolVar) argv[0];
			BaseFile lastUsedFile = BaseFile.getLastUsedFile();
			if (lastUsedFile == null) {
				result.set("");
				return Factory.getNumLiteral(SUCCESS, 1, 0, false);
			}
			int lastOp = lastUsedFile.getLastOp();
			int accessMode = lastUsedFile.getAccessMode();
			// bit 2 of the access mode marks random access
			switch (lastOp) {
			case 1:
				result.set("Open");
				break;
			case 2:
				result.set("Close");
				break;
			case 3:
				if ((accessMode & 2) == 2)
					result.set("WriteRandom");
				else
					result.set("Write");
				break;
			case 4:
				if ((accessMode & 2) == 2)
					result.set("RewriteRandom");
				else
					result.set("Rewrite");
				break;
			case 5:
				if ((accessMode & 2) == 2)
					result.set("DeleteRandom");
				else
					result.set("Delete");
				break;
			case 6:
				result.set("ReadNext");
				break;
			case 7:
				result.set("ReadPrevious");
				break;
			case 8:
				result.set("ReadRandom");
				break;
			case 9:
				result.set("Start");
				break;
			case 10:
				result.set("Unlock");
				break;
			case 11:
				result.set("DeleteFile");
				break;
			case 12:
				result.set("StartTransaction");
				break;
			case 13:
				result.set("Commit");
				break;
			case 14:
				result.set("Rollback");
				break;
			case 15:
				result.set("Recover");
				break;
			case 262:
				result.set("ReadNext");
				break;
			case 263:
				result.set("ReadPrevious");
				break;
			case 264:
				result.set("ReadRandom");
				break;
			default:
				result.set("");
				break;
			}

			return Factory.getNumLiteral(SUCCESS, 1, 0, false);
		} else
			return Factory.getNumLiteral(INVALID_PARAMETERS, 1, 0, false);
	}

	public void perform(int begin, int end) {
	}

	public void finalize() {
	}
}
