package com.veltera.as.fileserver;

import IT.picosoft.iiop.Corba;
import IT.picosoft.iiop.CorbaArg;
import IT.picosoft.iiop.CorbaMethod;
import IT.picosoft.iiop.MethodTable;
import IT.picosoft.iiop.TCKindDesc;

/**
 * Defines the structure of the messages exchanged by the client
 * and the server.
 */
public class Methods extends MethodTable implements
Corba {

    private boolean shutdown = false;
    /**
     * Handler given to the constructor. It is null when built through the no-argument constructor,
     * so code here must not assume it is set.
     */
    private final FileServerImpl fsi;

    /*---------------------------------------------------------------------*/
    /* Methods IDLs                                                        */
    /*---------------------------------------------------------------------*/

    /* interface Make                                         */

    private static CorbaArg[] make_params = {
        new CorbaArg(TCD_long, 0L, 2),		// filesize 
        new CorbaArg(TCD_short, 0L, 2),		// filesize.size 
        new CorbaArg(TCD_long, 0L, 2),		// keylength 
        new CorbaArg(TCD_string, 0L, 1),		// filename 
        new CorbaArg(TCD_string, 0L, 1),		// nativepath 
        new CorbaArg(TCD_string, 0L, 1),		// nativename 
        new CorbaArg(TCD_string, 0L, 1),		// nativename8 
        new CorbaArg(TCD_string, 0L, 1),		// nativename16 
        new CorbaArg(TCD_Principal, 0L, 1)	// owner 
    };

    /* interface Open                                         */

    private static CorbaArg[] open_params = {
        new CorbaArg(TCD_long, 0L, 2),		// mode 
        new CorbaArg(TCD_short, 0L, 2),		// flags 
        new CorbaArg(TCD_long, 0L, 2),		// linage 
        new CorbaArg(TCD_string, 0L, 1),		// path 
        new CorbaArg(TCD_short, 0L, 1),		// infosize 
        new CorbaArg(TCD_short, 0L, 1),		// filesize.size 
        new CorbaArg(TCD_string, 0L, 1)		// filesize.file 
    };

    /* interface Close                                         */

    private static CorbaArg[] close_params = {
        new CorbaArg(TCD_long, 0L, 2),		// option 
        new CorbaArg(TCD_short, 0L, 2),		// flags 
        new CorbaArg(TCD_long, 0L, 2),		// linage 
        new CorbaArg(TCD_long, 0L, 1)		// lines 
    };

    /* interface Write                                        */

    private static CorbaArg[] write_params = {
        new CorbaArg(TCD_long, 0L, 2),		// rec. seek
        new CorbaArg(TCD_short, 0L, 2),		// rec. length
        new CorbaArg(TCD_long, 0L, 2),		// byte flags
        new CorbaArg(TCD_long, 0L, 1),		// error code
        new CorbaArg(TCD_Principal, 0L, 1), 	// error data
        new CorbaArg(TCD_long, 0L, 1),		// new seek
        new CorbaArg(TCD_boolean, 0L, 1)		// write ok
    };

    /* interface Rewrite                                      */

    private static CorbaArg[] rewrite_params = {
        new CorbaArg(TCD_long, 0L, 2),		// rec. seek 
        new CorbaArg(TCD_short, 0L, 2),		// rec. length 
        new CorbaArg(TCD_long, 0L, 2),		// byte flags
        new CorbaArg(TCD_long, 0L, 1),		// error code 
        new CorbaArg(TCD_Principal, 0L, 1), 	// error data 
        new CorbaArg(TCD_long, 0L, 1),		// new seek pos 
        new CorbaArg(TCD_boolean, 0L, 1)		// rewrite ok 
    };


    /* interface Delete                                       */

    private static CorbaArg[] delete_params = {
        new CorbaArg(TCD_long, 0L, 2),		// rec. seek 
        new CorbaArg(TCD_short, 0L, 2),		// rec. length 
        new CorbaArg(TCD_long, 0L, 2),		// byte flags 
        new CorbaArg(TCD_long, 0L, 1),		// error code 
        new CorbaArg(TCD_Principal, 0L, 1) 	// error data 
    };

    /* interface Read                                         */

    private static CorbaArg[] read_params = {
        new CorbaArg(TCD_long, 0L, 2),		// rec. seek
        new CorbaArg(TCD_short, 0L, 2),		// rec. length
        new CorbaArg(TCD_long, 0L, 2),		// byte flags 
        new CorbaArg(TCD_long, 0L, 1),		// error code 
        new CorbaArg(TCD_Principal, 0L, 3), // error data 
        new CorbaArg(TCD_long, 0L, 1),		// new seek 
        new CorbaArg(TCD_short, 0L, 1)		// new rec. length 
    };

    /* interface Next                                          */

    private static CorbaArg[] next_params = {
        new CorbaArg(TCD_long, 0L, 2),		// rec. seek 
        new CorbaArg(TCD_short, 0L, 2),		// rec. length
        new CorbaArg(TCD_long, 0L, 2),		// errcode
        new CorbaArg(TCD_long, 0L, 1),		// error code 
        new CorbaArg(TCD_Principal, 0L, 2), // error data 
        new CorbaArg(TCD_long, 0L, 1),		// new seek pos 
        new CorbaArg(TCD_short, 0L, 1)		// new rec. length 
    };

    /* interface Previous                                       */

    private static CorbaArg[] previous_params = {
        new CorbaArg(TCD_long, 0L, 2),		// rec. seek
        new CorbaArg(TCD_short, 0L, 2),		// rec. length
        new CorbaArg(TCD_long, 0L, 2),		// errcode
        new CorbaArg(TCD_long, 0L, 1),		// error code
        new CorbaArg(TCD_Principal, 0L, 2),// error data
        new CorbaArg(TCD_long, 0L, 1),		// new seek
        new CorbaArg(TCD_short, 0L, 1)		// new rec. length
    };

    /* interface Start                                        */

    private static CorbaArg[] start_params = {
        new CorbaArg(TCD_long, 0L, 2),		// rec. seek 
        new CorbaArg(TCD_short, 0L, 2),		// rec. length 
        new CorbaArg(TCD_long, 0L, 2),		// byte flags
        new CorbaArg(TCD_long, 0L, 1),		// error code 
        new CorbaArg(TCD_Principal, 0L, 1), 	// error data 
        new CorbaArg(TCD_long, 0L, 1),		// key
        new CorbaArg(TCD_long, 0L, 1),		// keylen 
        new CorbaArg(TCD_short, 0L, 1)		// op. code 
    };

    /* interface Unlock                                       */

    private static CorbaArg[] unlock_params = {
        new CorbaArg(TCD_long, 0L, 2),		// rec. seek 
        new CorbaArg(TCD_short, 0L, 2),		// rec. length 
        new CorbaArg(TCD_long, 0L, 2),		// byte flags 
        new CorbaArg(TCD_long, 0L, 1) 		// error code	
    };

    /* interface Sync                                      */

    private static CorbaArg[] sync_params = {
        new CorbaArg(TCD_long, 0L, 2),		// rec. seek 
        new CorbaArg(TCD_short, 0L, 2),		// rec. length 
        new CorbaArg(TCD_long, 0L, 2),		// byte flags 
        new CorbaArg(TCD_long, 0L, 1)		// error code    
    };

    /* interface Remove                                      */

    private static CorbaArg[] remove_params = {
        new CorbaArg(TCD_long, 0L, 2),		// rec. seek 
        new CorbaArg(TCD_short, 0L, 2),		// rec. length 
        new CorbaArg(TCD_long, 0L, 2),		// byte flags 
        new CorbaArg(TCD_string, 0L, 1)		// fileName
	};

	/**
	 * Same four entries as remove_params, in the same order, with fileNameExt appended; O_remove
	 * keeps its four-entry layout.
	 */
	private static CorbaArg[] removeEx_params = {
		new CorbaArg(TCD_long, 0L, 2), // rec. seek
		new CorbaArg(TCD_short, 0L, 2), // rec. length
		new CorbaArg(TCD_long, 0L, 2), // byte flags
		new CorbaArg(TCD_string, 0L, 1), // fileName
		new CorbaArg(TCD_string, 0L, 1), // fileNameExt
	};

    /* interface Rename                                      */

    private static CorbaArg[] rename_params = {
        new CorbaArg(TCD_long, 0L, 2),		// rec. seek 
        new CorbaArg(TCD_short, 0L, 2),		// rec. length 
        new CorbaArg(TCD_long, 0L, 2),		// byte flags 
        new CorbaArg(TCD_string, 0L, 1),		// oldname
        new CorbaArg(TCD_string, 0L, 1)		// newname
    };

	/**
	 * Same five entries as rename_params with oldnameExt appended as a sixth; P_rename keeps its
	 * five-entry layout.
	 */
	private static CorbaArg[] renameEx_params = {
		new CorbaArg(TCD_long, 0L, 2), // rec. seek
		new CorbaArg(TCD_short, 0L, 2), // rec. length
		new CorbaArg(TCD_long, 0L, 2), // byte flags
		new CorbaArg(TCD_string, 0L, 1), // oldname
		new CorbaArg(TCD_string, 0L, 1), // newname
		new CorbaArg(TCD_string, 0L, 1), // oldnameExt
	};

    /* interface Info                                      */

    private static CorbaArg[] info_params = {
        new CorbaArg(TCD_long, 0L, 2),		// rec. seek 
        new CorbaArg(TCD_short, 0L, 2),		// rec. length 
        new CorbaArg(TCD_long, 0L, 2),		// byte flags 
        new CorbaArg(TCD_long, 0L, 1),		// error code 
        new CorbaArg(TCD_long, 0L, 1),		// file date 
        new CorbaArg(TCD_Principal, 0L, 2),	// key
        new CorbaArg(TCD_long, 0L, 1)		// file size
    };

    /* interface Begin                                       */

    private static CorbaArg[] begin_params = {
        new CorbaArg(TCD_long, 0L, 2),		// rec. seek 
        new CorbaArg(TCD_short, 0L, 2),		// rec. length 
        new CorbaArg(TCD_long, 0L, 2)		// byte flags 
    };

    /* interface Commit                                       */

    private static CorbaArg[] commit_params = {
        new CorbaArg(TCD_long, 0L, 2),		// rec. seek 
        new CorbaArg(TCD_short, 0L, 2),		// rec. length 
        new CorbaArg(TCD_long, 0L, 2),		// byte flags 
        new CorbaArg(TCD_long, 0L, 1) 		// error code
    };

    /* interface Rollback                                       */

    private static CorbaArg[] rollback_params = {
        new CorbaArg(TCD_long, 0L, 2),		// rec. seek 
        new CorbaArg(TCD_short, 0L, 2),		// rec. length 
        new CorbaArg(TCD_long, 0L, 2)		// byte flags   
    };

    /* interface Recover                                       */

    private static CorbaArg[] recover_params = {
        new CorbaArg(TCD_long, 0L, 2),		// rec. seek 
        new CorbaArg(TCD_short, 0L, 2),		// rec. length 
        new CorbaArg(TCD_long, 0L, 2),		// byte flags 
        new CorbaArg(TCD_long, 0L, 1)		// error code    
    };

    /* interface V                                       */

    private static CorbaArg[] version_params = {
        new CorbaArg(TCD_string, 0L, 2) 	// version
    };


    /* interface Init                                       */

    private static CorbaArg[] init_params = {
        new CorbaArg(TCD_Principal, 0L, 2)	// init
    };


    /* interface Login                                       */

    private static CorbaArg[] login_params = {
        new CorbaArg(TCD_long, 0L, 2),		// rec. seek 
        new CorbaArg(TCD_short, 0L, 2),		// rec. length 
        new CorbaArg(TCD_long, 0L, 2),		// byte flags 
        new CorbaArg(TCD_string, 0L, 1),		// oldname
        new CorbaArg(TCD_Principal, 0L, 1)  // principal
    };

    /* interface Setrec                                       */

    private static CorbaArg[] setrec_params = {
        new CorbaArg(TCD_long, 0L, 2),		// rec. seek 
        new CorbaArg(TCD_short, 0L, 2),		// rec. length 
        new CorbaArg(TCD_long, 0L, 2),		// byte flags 
        new CorbaArg(TCD_long, 0L, 1),		// error code 
        new CorbaArg(TCD_longlong, 0L, 1)		// from key 
    };

    /* interface Getrec                                       */

    private static CorbaArg[] getrec_params = {
        new CorbaArg(TCD_long, 0L, 2),		// rec. seek 
        new CorbaArg(TCD_short, 0L, 2),		// rec. length 
        new CorbaArg(TCD_long, 0L, 2),		// byte flags 
        new CorbaArg(TCD_long, 0L, 1),		// error code 
        new CorbaArg(TCD_longlong, 0L, 2)	// from key 
    };

    /* interface Checkver                                       */

    private static CorbaArg[] checkver_params = {
        new CorbaArg(TCD_long, 0L, 2)		// error code 

    };

    /* interface Exit                                       */

    private static CorbaArg[] exit_params = {
        new CorbaArg(TCD_long, 0L, 2)		// error code 

    };



    /*---------------------------------------------------------------------*/
    /* Standard parameters for 'call' method                               */
    /*---------------------------------------------------------------------*/
    /* ParamStruct                                                         */

    static TCKindDesc[] Param_item = {
        TCD_long,
        TCD_Principal
    } ;
    /**
     * Descriptor for one call argument: a long followed by a Principal. Static fields are
     * initialized top to bottom, so Param_item has to be declared above this line or it would
     * still be null here.
     */
    static TCKindDesc Param_struct = new TCKindDesc(15,
                                     "Param",
                                     Param_item, 0);

    /* ParamSeq                                                            */

    static TCKindDesc[] Param_struct_seq = {
        Param_struct
    };
    /**
     * Sequence of Param_struct, used as the last entry of call_params. The same top-to-bottom rule
     * applies: it must follow Param_struct and precede call_params.
     */
    static TCKindDesc Param_seq = new TCKindDesc(19,
                                  "ParamSeq",
                                  Param_struct_seq, 0);

    /*---------------------------------------------------------------------*/
    /* Various constants                                                   */
    /*---------------------------------------------------------------------*/

    public static final int SP_CONN_NOT_AVAIL	= -1000;
    public static final int SP_CALL_NOT_FOUND	= -1001;
    public static final int SP_SERVER_EXCEPTION	= -1002;

    /*---------------------------------------------------------------------*/
    /* IDL                                                                 */
    /*---------------------------------------------------------------------*/
    /* interface Corba                                       */

    public static CorbaArg[] call_params = {
        new CorbaArg(TCD_long, 0L, 2),		// rec. seek 
        new CorbaArg(TCD_string, 0L, 1), 	// method ID 
        new CorbaArg(Param_seq, 0L, 3) 	// parameters 
    };

    /*---------------------------------------------------------------------*/
    /* Constructor for Methods                                             */
    /*---------------------------------------------------------------------*/

    public Methods() {
        // Builds the full method table with no handler attached, leaving fsi null; only the
        // message layouts are usable from such an instance.
        this(null);
    }

    /**
     * Registers every method name with its argument table. Entries inside a table are in message
     * order, so inserting, removing or reordering one changes the layout both ends read and write.
     * Most tables open with the same three entries, a long, a short and a long, each with 2 as the
     * third argument; the entries after that differ per method. The error data entry carries 3 in
     * read_params and 2 in next_params and previous_params, where write, rewrite and delete use 1.
     */
    public Methods(FileServerImpl fs) {
        super();
        fsi = fs;

        // Names run from A to Z and then a, in registration order. O_removeEx and P_renameEx reuse
        // the letters of their base methods, so only the whole string tells two methods apart.
        put(new CorbaMethod("A_make", make_params));
        put(new CorbaMethod("B_open", open_params));
        put(new CorbaMethod("C_close", close_params));
        put(new CorbaMethod("D_init", init_params));
        // exit_params has a single entry, matching the one-element array FileServerThread passes
        // to E_exit when a connection ends; the two must change together.
        put(new CorbaMethod("E_exit", exit_params));
        put(new CorbaMethod("F_write", write_params));
        put(new CorbaMethod("G_rewrite", rewrite_params));
        put(new CorbaMethod("H_delete", delete_params));
        put(new CorbaMethod("I_next", next_params));
        put(new CorbaMethod("J_previous", previous_params));
        put(new CorbaMethod("K_read", read_params));
        put(new CorbaMethod("L_start", start_params));
        put(new CorbaMethod("M_unlock", unlock_params));
        put(new CorbaMethod("N_sync", sync_params));
        put(new CorbaMethod("O_remove", remove_params));
		put(new CorbaMethod("O_removeEx", removeEx_params));
        put(new CorbaMethod("P_rename", rename_params));
		put(new CorbaMethod("P_renameEx", renameEx_params));
        put(new CorbaMethod("Q_info", info_params));
        put(new CorbaMethod("R_begin", begin_params));
        put(new CorbaMethod("S_commit", commit_params));
        put(new CorbaMethod("T_rollback", rollback_params));
        put(new CorbaMethod("U_recover", recover_params));
        // V_version and D_init do not use the three-entry header: each table holds a single entry,
        // a string for version and a Principal for init.
        put(new CorbaMethod("V_version", version_params));
        put(new CorbaMethod("W_login", login_params));
        // X_setrec and Y_getrec end with the only long long entries in this class; setrec gives it
        // 1 as the third argument, getrec gives it 2.
        put(new CorbaMethod("X_setrec", setrec_params));
        put(new CorbaMethod("Y_getrec", getrec_params));
        // Z_checkver has the same one-long layout as E_exit.
        put(new CorbaMethod("Z_checkver", checkver_params));
        // a_call is the only lowercase name and the only method with a nested type: its last entry
        // is Param_seq, a sequence of long and Principal pairs, given 3 as the third argument.
        // call_params is public, unlike the other tables.
        put(new CorbaMethod("a_call", call_params));
    }

}
