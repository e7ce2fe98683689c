/*
 * Writes a name for the last operation performed on the file BaseFile used last into the caller's
 * first item. The result is 2 when that argument is missing or is not a CobolVar, and 0 otherwise,
 * including when no file has been used yet and the item is set to empty.
 */
package com.veltera.lib_n;

import com.veltera.io.BaseFile;
import com.veltera.rts.VelteraCall;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;

/**
 * Getter for the most recently performed IO operation
 * 
 */
public class C$GETLASTFILEOP implements VelteraCall {
	
	private static final long SUCCESS = 0;	 
	private static final long INVALID_PARAMETERS = 2;

	@Override
    public Object call(Object[] argv) {
        if (argv == null || argv.length <= 0 || !(argv[0] instanceof CobolVar)) {
            return Factory.getNumLiteral(INVALID_PARAMETERS, 1, 0, false);
        }
        CobolVar result = (CobolVar) argv[0];
        BaseFile lastUsedFile = BaseFile.getLastUsedFile();
        if (lastUsedFile == null) {
            result.set("");
            return Factory.getNumLiteral(SUCCESS, 1, 0, false);
        }
        int lastOp = lastUsedFile.getLastOp();
        int accessMode = lastUsedFile.getAccessMode();
        // operation codes as reported by BaseFile.getLastOp()
        switch (lastOp) {
			case 1:
				result.set("Open");
				break;
			case 2:
				result.set("Close");
				break;
			case 3:
				// Bit value 2 of the access mode picks the Random variant of write, rewrite and
				// delete; e.g. access mode 3 with op 3 gives "WriteRandom", while access mode 1
				// gives "Write".
				if ((accessMode & 2) == 2) {
					result.set("WriteRandom");
				} else {
					result.set("Write");
				}
				break;
			case 4:
				if ((accessMode & 2) == 2) {
					result.set("RewriteRandom");
				} else {
					result.set("Rewrite");
				}
				break;
			case 5:
				if ((accessMode & 2) == 2) {
					result.set("DeleteRandom");
				} else {
					result.set("Delete");
				}
				break;
			case 6:
			// 262, 263 and 264 are the read codes 6, 7 and 8 plus 256, and they map to the same
			// names.
			case 262:
				result.set("ReadNext");
				break;
			case 7:
			case 263:
				result.set("ReadPrevious");
				break;
			case 8:
			case 264:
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
			// An unrecognised code produces an empty string, the same result as when no file has
			// been used.
			default:
				result.set("");
				break;
		}

        return Factory.getNumLiteral(SUCCESS, 1, 0, false);
    }

	@Override
	public void perform(int begin, int end) {		
	}

	@Override
	public void finalize() {		
	}

}
