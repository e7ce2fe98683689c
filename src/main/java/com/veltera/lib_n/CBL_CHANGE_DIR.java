package com.veltera.lib_n;

import com.veltera.types_n.CobolVar;

/***
 *
CBL_CHANGE_DIR  Change the Current Working Directory
Syntax:
CALL "CBL_CHANGE_DIR" USING directory-name
Arguments:
directory-name (input)
Alphanumeric data item
The path of the new working directory.
Return-code:
(RETURN-CODE)
0 – The change was successful.
+14605 – The change was unsuccessful.

 *
 */
public class CBL_CHANGE_DIR extends CBLFileBase {

    // (non-Javadoc)
    // @see com.veltera.lib_n.CBLFileBase#doWork(com.veltera.types_n.CobolVar)
    @Override
    final long doWork(CobolVar dir) {
        // Only the one-argument form changes directory, using the path with surrounding blanks
        // trimmed.
        if(com.veltera.rts.File.chdir(dir.toString().trim())) return RET_SUCCESS;
        return RET_NOTFOUND;
    }

    // (non-Javadoc)
    // @see com.veltera.lib_n.CBLFileBase#doWork(com.veltera.types_n.CobolVar, 
    //      com.veltera.types_n.CobolVar)
    @Override
    final long doWork(CobolVar dir, CobolVar opt) {
        // The two- and three-argument forms never change directory and always report 14605.
        return RET_NOTFOUND;
    }

    // (non-Javadoc)
    // @see com.veltera.lib_n.CBLFileBase#doWork(com.veltera.types_n.CobolVar, 
    //      com.veltera.types_n.CobolVar, com.veltera.types_n.CobolVar)
    @Override
    final long doWork(CobolVar dir, CobolVar opt, CobolVar defaultDrive) {
        return RET_NOTFOUND;
    }
}
