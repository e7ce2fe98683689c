/*
 * Connects the runtime's indexed-file interface to an external file server reached over IIOP,
 * turning each record operation into a remote call and the server's error slots into the runtime's
 * error state. Server registers the remote operation names with their argument tables and
 * serializes invocations, and FileServer packs Java arguments into an argv array, calls Server,
 * and copies the result and the two error slots back out. DynamicConnector keeps one file handle
 * per instance, shares one cached FileServer with the other instances of its concrete class, and
 * locks on that shared connection around each call so that the error fields it reads belong to
 * that call. Failed operations return 0, after which getCobErrno, getSysErrno and getErrMsg
 * describe the failure.
 */
package com.veltera.io;

import IT.picosoft.iiop.Corba;
import IT.picosoft.iiop.CorbaArg;
import IT.picosoft.iiop.CorbaException;
import IT.picosoft.iiop.CorbaMethod;
import IT.picosoft.iiop.IiopServer;
import IT.picosoft.iiop.Principal;

import com.veltera.rts.Config;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.Factory;
import com.veltera.rts.IOUtil;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.KeyDescription;
import com.veltera.rts.MonitorFinalize;
import com.veltera.rts.RuntimeErrorsNumbers;

/**
 * IIOP connector for new I/O system.
 */
public class DynamicConnector implements DynamicFile, RuntimeErrorsNumbers, Cloneable {
    /**
     * The two low bits (Fopen_mask) hold one of four open modes, and the other values are OR-ed
     * flags, which mapOpen combines into one word. Fmass_update equals Fbuffered | Fwrite_lock, so
     * setting it also sets the write-lock bit, and Flock_mask (0x700) covers all three of those
     * bits.
     */
    public static final int Finput=0x0;   /* input */
    public static final int Foutput=0x1;    /* output */
    public static final int Fio=0x2;      /* input and output */
    public static final int Fextend=0x3;      /* extend */
    public static final int Fopen_mask=0x3; /* mask for open modes */
    public static final int Ftext=0x4;    /* text file mode */
    public static final int Fbinary=0x0;  /* binary file mode (default) */
    public static final int Flocal_only=0x8;      /* local on each open */
    public static final int Fmulti_lock=0x10;     /* multi. process lock */
    public static final int Fmulti_records=0x20;    /* multi. records lock */
    public static final int Ftruncate=0x40;       /* truncate on open */
    public static final int Fread_lock=0x100;       /* read with lock */
    public static final int Fwrite_lock=0x200;      /* write with lock */
    public static final int Fbuffered=0x400; /* buffered I/O */
    public static final int Fmass_update=0x600;   /* mass update mode */
    public static final int Flock_mask=0x700;   /* mask for lock options */
    public static final int Fis_device=0x800;     /* is device */
    public static final int Fopt_lock=0x1000;     /* optimistic lock */
    public static final int Fappend=0x2000;       /* open in append mode */
    public static final int Ftrans=0x4000;        /* transactional file */

    /**
     * Relation codes sent as the last argument of the server's start operation;
     * start(byte[],int,int,int,int) picks one from the caller's mode number.
     */
    public static final int F_EQUALS=0;
    public static final int F_NOT_LESS=1;
    public static final int F_GREATER=2;
    public static final int F_LESS=3;
    public static final int F_NOT_GREATER=4;

    /**
     * Error codes the server returns in the short error slot of a call. getCobErrno translates
     * each into the numeric code the caller sees, and any value not listed goes to its default
     * branch.
     */
    public static final int E_SYS_ERR = 1;
    public static final int E_PARAM_ERR = 2;
    public static final int E_TOO_MANY_FILES = 3;
    public static final int E_MODE_CLASH = 4;
    public static final int E_REC_LOCKED = 5;
    public static final int E_BROKEN = 6;
    public static final int E_DUPLICATE = 7;
    public static final int E_NOT_FOUND = 8;
    public static final int E_UNDEF_RECORD = 9;
    public static final int E_DISK_FULL = 10;
    public static final int E_FILE_LOCKED = 11;
    public static final int E_REC_CHANGED = 12;
    public static final int E_MISMATCH = 13;
    public static final int E_NO_MEMORY = 14;
    public static final int E_MISSING_FILE = 15;
    public static final int E_PERMISSION = 16;
    public static final int E_NO_SUPPORT = 17;
    public static final int E_NO_LOCKS = 18; /* out of memory for file/record locks */
    public static final int E_INTERFACE = 19; /* mismatch between API and actual implement */
    public static final int E_LICENSE_ERR = 20; /* license failure */
    public static final int E_UNKNOWN_ERR = 21; /* unknown error */
    public static final int E_TRANSACTION = 22;
    /**
     * Warning codes. write, rewrite, read, next and previous copy the error slot into errno even
     * when the call succeeds, so one of these can show through getCobErrno after a successful
     * operation.
     */
    public static final int W_NO_SUPPORT = 100;
    public static final int W_DUP_OK = 101;
    public static final int W_WRONG_LEN_OK = 151;
    public static final int W_MISSING_OK = 152;

    /**
     * Proxy whose method table pairs each remote operation name with its argument layout. Every
     * FileServer call goes through call, which is synchronized, so only one invocation per Server
     * runs at a time.
     */
    static class Server extends IiopServer implements Corba, RuntimeErrorsNumbers {
        /**
         * Turns a CorbaException during construction into a VelteraRuntimeException.
         * throwException always throws, so the null assignment after it is never reached and a
         * returned Server is never null.
         */
        public static Server get(String pgm)throws VelteraRuntimeException {
            Server Return;
            try {
                Return = new Server(pgm);
            } catch(CorbaException _ex) {
                throwException(_ex);
                Return = null;
            }
            return Return;
        }

        /**
         * Each table lists one operation's arguments in argv order. Except in init, exit and
         * config, the first three entries line up with argv[0] (the int result FileServer
         * returns), argv[1] (the short copied into f_errno) and argv[2] (the int copied into
         * f_int_errno), and inputs start at argv[3]. The matching FileServer method allocates argv
         * exactly as long as its table.
         */
        public final static CorbaArg make_params[] = {
            new CorbaArg(TCD_long,0,  2),/* flags */
            new CorbaArg(TCD_short,0,  2),/* error */
            new CorbaArg(TCD_long,0,  2),/* rc */
            new CorbaArg(TCD_string,0,  1),/* filename */
            new CorbaArg(TCD_string,0,  1),/* file "comment" */
            new CorbaArg(TCD_string,0,  1),/* p_params */
            new CorbaArg(TCD_string,0,  1),/* l_params */
            new CorbaArg(TCD_string,0,  1),/* keys */
            new CorbaArg(TCD_Principal,0,  1),/* collating sequence */
        };
        public final static CorbaArg open_params[] = {
            new CorbaArg(TCD_long,0,  2),/* flags */
            new CorbaArg(TCD_short,0,  2),/* error */
            new CorbaArg(TCD_long,0,  2),/* rc */
            new CorbaArg(TCD_string,0,  1),/* name */
            new CorbaArg(TCD_short,0,  1),/* open_mode (input Ex) */
            new CorbaArg(TCD_string,0,  1),/* l_params */
        };
        
        public final static CorbaArg close_params[] = {
            new CorbaArg(TCD_long,0,  2),/* flags */
            new CorbaArg(TCD_short,0,  2),/* error */
            new CorbaArg(TCD_long,0,  2),/* rc */
            new CorbaArg(TCD_long,0,  1),/* fd */
        };
        
        public final static CorbaArg write_params[] = {
            new CorbaArg(TCD_long,0,  2),/* flags */
            new CorbaArg(TCD_short,0,  2),/* error */
            new CorbaArg(TCD_long,0,  2),/* rc */
            new CorbaArg(TCD_long,0,  1),/* fd */
            new CorbaArg(TCD_Principal,0,  1),/* record */
            new CorbaArg(TCD_boolean,0,  1),/* lock */
        };

        public final static CorbaArg rewrite_params[] = {
            new CorbaArg(TCD_long,0,  2),/* flags */
            new CorbaArg(TCD_short,0,  2),/* error */
            new CorbaArg(TCD_long,0,  2),/* rc */
            new CorbaArg(TCD_long,0,  1),/* fd */
            new CorbaArg(TCD_Principal,0,  1),/* record */
            new CorbaArg(TCD_boolean,0,  1),/* lock */
        };

        public final static CorbaArg delete_params[] = {
            new CorbaArg(TCD_long,0,  2),/* flags */
            new CorbaArg(TCD_short,0,  2),/* error */
            new CorbaArg(TCD_long,0,  2),/* rc */
            new CorbaArg(TCD_long,0,  1),/* fd */
            new CorbaArg(TCD_Principal,0,  1),/* record */
        };

        public final static CorbaArg read_params[] = {
            new CorbaArg(TCD_long,0,  2),/* flags */
            new CorbaArg(TCD_short,0,  2),/* error */
            new CorbaArg(TCD_long,0,  2),/* rc */
            new CorbaArg(TCD_long,0,  1),/* fd */
            new CorbaArg(TCD_Principal,0,  3),/* record */
            new CorbaArg(TCD_long,0,  1),/* key_id */
            new CorbaArg(TCD_boolean,0,  1),/* lock */
        };

        public final static CorbaArg next_params[] = {
            new CorbaArg(TCD_long,0,  2),/* flags */
            new CorbaArg(TCD_short,0,  2),/* error */
            new CorbaArg(TCD_long,0,  2),/* rc */
            new CorbaArg(TCD_long,0,  1),/* fd */
            new CorbaArg(TCD_Principal,0,  2),/* record */
            new CorbaArg(TCD_long,0,  1),/* record_size */
            new CorbaArg(TCD_boolean,0,  1),/* lock */
        };
        
        public final static CorbaArg previous_params[] = {
            new CorbaArg(TCD_long,0,  2),/* flags */
            new CorbaArg(TCD_short,0,  2),/* error */
            new CorbaArg(TCD_long,0,  2),/* rc */
            new CorbaArg(TCD_long,0,  1),/* fd */
            new CorbaArg(TCD_Principal,0,  2),/* record */
            new CorbaArg(TCD_long,0,  1),/* record_size */
            new CorbaArg(TCD_boolean,0,  1),/* lock */
        };
        
        public final static CorbaArg start_params[] = {
            new CorbaArg(TCD_long,0,  2),/* flags */
            new CorbaArg(TCD_short,0,  2),/* error */
            new CorbaArg(TCD_long,0,  2),/* rc */
            new CorbaArg(TCD_long,0,  1),/* fd */
            new CorbaArg(TCD_Principal,0,  1),/* record */
            new CorbaArg(TCD_long,0,  1),/* key_id */
            new CorbaArg(TCD_long,0,  1),/* key_len */
            new CorbaArg(TCD_short,0,  1),/* relation */
        };

        public final static CorbaArg unlock_params[] = {
            new CorbaArg(TCD_long,0,  2),/* flags */
            new CorbaArg(TCD_short,0,  2),/* error */
            new CorbaArg(TCD_long,0,  2),/* rc */
            new CorbaArg(TCD_long,0,  1),/* fd */
        };

        public final static CorbaArg sync_params[] = {
            new CorbaArg(TCD_long,0,  2),/* flags */
            new CorbaArg(TCD_short,0,  2),/* error */
            new CorbaArg(TCD_long,0,  2),/* rc */
            new CorbaArg(TCD_long,0,  1),/* all_files */
        };

        public final static CorbaArg remove_params[] = {
            new CorbaArg(TCD_long,0,  2),/* flags */
            new CorbaArg(TCD_short,0,  2),/* error */
            new CorbaArg(TCD_long,0,  2),/* rc */
            new CorbaArg(TCD_string,0,  1),/* filename */
        };

        public final static CorbaArg rename_params[] = {
            new CorbaArg(TCD_long,0,  2),/* flags */
            new CorbaArg(TCD_short,0,  2),/* error */
            new CorbaArg(TCD_long,0,  2),/* rc */
            new CorbaArg(TCD_string,0,  1),/* filename_old */
            new CorbaArg(TCD_string,0,  1),/* filename_new */
        };

        public final static CorbaArg info_params[] = {
            new CorbaArg(TCD_long,0,  2),/* flags */
            new CorbaArg(TCD_short,0,  2),/* error */
            new CorbaArg(TCD_long,0,  2),/* rc */
            new CorbaArg(TCD_long,0,  1),/* fd */
            new CorbaArg(TCD_long,0,  1),/* op_code */
            new CorbaArg(TCD_Principal,0,  2),/* calc_key */
            new CorbaArg(TCD_long,0,  1),/* key_len */
        };

        public final static CorbaArg begin_params[] = {
            new CorbaArg(TCD_long,0,  2),/* flags */
            new CorbaArg(TCD_short,0,  2),/* error */
            new CorbaArg(TCD_long,0,  2),/* ctx */
        };

        public final static CorbaArg commit_params[] = {
            new CorbaArg(TCD_long,0,  2),/* flags */
            new CorbaArg(TCD_short,0,  2),/* error */
            new CorbaArg(TCD_long,0,  2),/* rc */
            new CorbaArg(TCD_long,0,  1),/* ctx */
        };

        public final static CorbaArg rollback_params[] = {
            new CorbaArg(TCD_long,0,  2),/* flags */
            new CorbaArg(TCD_short,0,  2),/* error */
            new CorbaArg(TCD_long,0,  2),/* rc */
        };

        public final static CorbaArg recover_params[] = {
            new CorbaArg(TCD_long,0,  2),/* flags */
            new CorbaArg(TCD_short,0,  2),/* error */
            new CorbaArg(TCD_long,0,  2),/* rc */
        };

        /**
         * Three byte buffers come first, then an input int at argv[6] and a length at argv[7],
         * which FileServer.version hands back through its int array.
         */
        public final static CorbaArg version_params[] = {
            new CorbaArg(TCD_long,0,  2),/* flags */
            new CorbaArg(TCD_short,0,  2),/* error */
            new CorbaArg(TCD_long,0,  2),/* rc */
            new CorbaArg(TCD_Principal,0,  2),/* name */
            new CorbaArg(TCD_Principal,0,  2),/* file_ver */
            new CorbaArg(TCD_Principal,0,  2),/* intf_ver */
            new CorbaArg(TCD_long,0,  1),/* flags */
            new CorbaArg(TCD_long,0,  2),/* len */
        };

        /**
         * init and exit carry only a single result slot, so FileServer.init and exit read no error
         * fields.
         */
        public final static CorbaArg init_params[] = {
            new CorbaArg(TCD_long,0,  2),/* error */
        };
        public final static CorbaArg exit_params[] = {
            new CorbaArg(TCD_long,0,  2),/* error */
        };
        
        /**
         * No error slots here: argv[0] is the result, and the op code, key and value sit at
         * argv[1] to argv[3].
         */
        public final static CorbaArg config_params[] =  {
            new CorbaArg(TCD_long,0,  2),/* rc */
            new CorbaArg(TCD_long,0,  1),/* op_code */
            new CorbaArg(TCD_string,0,  1),/* key */
            new CorbaArg(TCD_string,0,  1),/* value */
        };

        /**
         * Registers twenty-three operations, each under a letter-prefixed name paired with its
         * argument table above. FileServer refers to operations only by these name strings.
         */
        protected Server(String pgm) throws CorbaException {
            super(pgm);
            methods.put(new CorbaMethod("A_make",make_params));
            methods.put(new CorbaMethod("B_open",open_params));
            methods.put(new CorbaMethod("C_close",close_params));
            methods.put(new CorbaMethod("D_init",init_params));
            methods.put(new CorbaMethod("E_exit",exit_params));
            methods.put(new CorbaMethod("F_write",write_params));
            methods.put(new CorbaMethod("G_rewrite",rewrite_params));
            methods.put(new CorbaMethod("H_delete",delete_params));
            methods.put(new CorbaMethod("I_next",next_params));
            methods.put(new CorbaMethod("J_previous",previous_params));
            methods.put(new CorbaMethod("K_read",read_params));
            methods.put(new CorbaMethod("L_start",start_params));
            methods.put(new CorbaMethod("M_unlock",unlock_params));
            methods.put(new CorbaMethod("N_sync",sync_params));
            methods.put(new CorbaMethod("O_remove",remove_params));
            methods.put(new CorbaMethod("P_rename",rename_params));
            methods.put(new CorbaMethod("Q_info",info_params));
            methods.put(new CorbaMethod("R_begin",begin_params));
            methods.put(new CorbaMethod("S_commit",commit_params));
            methods.put(new CorbaMethod("T_rollback",rollback_params));
            methods.put(new CorbaMethod("U_recover",recover_params));
            methods.put(new CorbaMethod("V_version",version_params));
            methods.put(new CorbaMethod("Y_config",config_params));
        }
        
        /**
         * Serializes callers that share one FileServer even without an outer lock. argv carries
         * the inputs in and is read back for outputs by the FileServer method after the call
         * returns, and a CorbaException becomes a VelteraRuntimeException with code 3.
         */
        public synchronized void call(String name,Object[] argv) throws VelteraRuntimeException {
            try {
                invoke(name,argv);
            }catch(CorbaException _ex) {
                throwException(_ex);
            }
        }        
        /**
         * Swallows any Throwable from the superclass finalizer. FileServer.exit calls this
         * directly right after the exit operation, so it also acts as explicit teardown.
         */
        public synchronized void finalize() {
            try {
                super.finalize();
            } catch (Throwable e) {
            }
        }
        /**
         * Always throws, with the CorbaException's message prefixed by "IIOP: " and code 3.
         */
        static void throwException(CorbaException _ex) throws VelteraRuntimeException {
            throw new VelteraRuntimeException(3,"IIOP: "+_ex.getMessage());
        }
    }

    /*
     * Defines proxy to ServerC++ interface
     */
    static class FileServer {
        /**
         * Each method sizes argv to its operation's table, stores inputs from argv[3] upward,
         * calls Server.call, then copies argv[1] into f_errno and argv[2] into f_int_errno and
         * returns argv[0]. Those fields are overwritten on every call and one FileServer is
         * shared, so they are read while the caller still holds the lock it held during the call,
         * as DynamicConnector does with synchronized(theConn).
         */
        private final static String id = "IDL:IT/picosoft/picojdbc/JDBCPicoDb:1.0";
        /**
         * Short-typed copies of the open and lock flags declared on DynamicConnector, with
         * identical values.
         */
        public final static short 
            Finput=0x0,   /* input */
            Foutput=0x1,    /* output */
            Fio=0x2,      /* input and output */
            Fextend=0x3,      /* extend */
            Fopen_mask=0x3, /* mask for open modes */
            Ftext=0x4,    /* text file mode */
            Fbinary=0x0,  /* binary file mode (default) */
            Flocal_only=0x8,      /* local on each open */
            Fmulti_lock=0x10,     /* multi. process lock */
            Fmulti_records=0x20,    /* multi. records lock */
            Ftruncate=0x40,       /* truncate on open */
            Fread_lock=0x100,       /* read with lock */
            Fwrite_lock=0x200,      /* write with lock */
            Fbuffered=0x400, /* buffered I/O */
            Fmass_update=0x600,   /* mass update mode */
            Flock_mask=0x700,   /* mask for lock options */
            Fis_device=0x800,     /* is device */
            Fopt_lock=0x1000,     /* optimistic lock */
            Fappend=0x2000,       /* open in append mode */
            Ftrans=0x4000;        /* transactional file */
        private final static String key = "key";
        /**
         * f_errno holds the short error slot and f_int_errno the int extended-error slot of the
         * most recent call. mapError(FileServer) splits f_int_errno into its low and high 16 bits.
         */
        public short f_errno;
        public int f_int_errno;
        protected Server server;
        /**
         * Create new FileServer instance.
         */
        public static FileServer get(String pgm)throws VelteraRuntimeException {
            // Creates a fresh Server on every call. DynamicConnector caches the result per class,
            // so it normally runs once for each class.
            return new FileServer(pgm);
        }
        /**
         * Lets a subclass wrap an existing Server instead of creating a new one.
         */
        protected FileServer(Server srv) throws VelteraRuntimeException {
            server = srv;
        }
        
        private FileServer(String pgm) throws VelteraRuntimeException {
            server = Server.get(pgm);
        }
        public int init() throws VelteraRuntimeException {
            Object[] argv = new Object[1];
            // Single-slot call; the returned value is argv[0], and no error fields are touched.
            server.call("D_init",argv);
            return ((Integer)argv[0]).intValue();
        }
        
        public int exit() throws VelteraRuntimeException {
            Object[] argv = new Object[1];
            server.call("E_exit",argv);
            // finalize runs only after the exit operation has returned. The constructor's teardown
            // hook then sets conn.conn to null so getConn reports the connection as gone.
            server.finalize();
            return ((Integer)argv[0]).intValue();
        }
        
        public int make(String filename, String comment, String p_params,
                        String l_params, String keys,byte [] coll) throws VelteraRuntimeException {
            Object[] argv = new Object[9];
            argv[3]=filename;
            argv[4]=comment;            
            argv[5]=p_params;
            argv[6]=l_params;
            argv[7]=keys;
            // A null collating sequence is sent as a null argument instead of being wrapped in a
            // Principal.
            if(coll != null)
                argv[8]=new Principal(coll);
            else
                argv[8]=null;
            
            server.call("A_make",argv);
            f_errno=((Short)argv[1]).shortValue();
            f_int_errno=((Integer)argv[2]).intValue();        
            return ((Integer)argv[0]).intValue();
        }
        
        public int open(String filename, int mode, String l_params) throws VelteraRuntimeException {
            Object[] argv = new Object[6];
            argv[3]=filename;
            // Narrowed to short because the table declares this slot as a short. Words built by
            // mapOpen reach at most 0x4713, so bit 15 is never set and the value stays positive.
            argv[4]=new Short((short)mode);
            argv[5]=l_params;
            
            server.call("B_open",argv);
            f_errno=((Short)argv[1]).shortValue();
            f_int_errno=((Integer)argv[2]).intValue();   
            return ((Integer)argv[0]).intValue();
        }
 
        public int close(int fd) throws VelteraRuntimeException {
            Object[] argv = new Object[4];
            argv[3]=new Integer(fd);            

            server.call("C_close",argv);
            f_errno=((Short)argv[1]).shortValue();
            f_int_errno=((Integer)argv[2]).intValue();   
            return ((Integer)argv[0]).intValue();
        }
        
        public int write(int fd,byte[] rec,int offs,int size,boolean lock) 
        throws VelteraRuntimeException {
            Object[] argv = new Object[6];
            argv[3]=new Integer(fd);            
            // A size of 0 means the rest of the buffer from offs: with a 100-byte record and offs
            // 20, 80 bytes are sent. Any other size is passed as given.
            argv[4]=new Principal(rec,offs,size==0 ? rec.length -offs : size);            
            argv[5]=new Boolean(lock);

            server.call("F_write",argv);
            f_errno=((Short)argv[1]).shortValue();
            f_int_errno=((Integer)argv[2]).intValue();   
            return ((Integer)argv[0]).intValue();
        }
        public int rewrite(int fd,byte[] rec,int offs,int size,boolean lock) 

            throws VelteraRuntimeException {
            Object[] argv = new Object[6];
            argv[3]=new Integer(fd);            
            // Same size rule as write: 0 sends everything from offs to the end of rec.
            argv[4]=new Principal(rec,offs,size==0 ? rec.length -offs : size);            
            argv[5]=new Boolean(lock);
            
            server.call("G_rewrite",argv);
            f_errno=((Short)argv[1]).shortValue();
            f_int_errno=((Integer)argv[2]).intValue();   
            return ((Integer)argv[0]).intValue();
        }
        public int delete(int fd,byte[] rec,int offs) throws VelteraRuntimeException {
            Object[] argv = new Object[5];
            argv[3]=new Integer(fd);            
            // Always sends everything from offs to the end of the buffer, with no separate size.
            argv[4]=new Principal(rec,offs,rec.length-offs);            

            server.call("H_delete",argv);
            f_errno=((Short)argv[1]).shortValue();
            f_int_errno=((Integer)argv[2]).intValue();   
            return ((Integer)argv[0]).intValue();
        }
        public int next(int fd,byte[] rec,int offs,int lock) throws VelteraRuntimeException {
            Object[] argv = new Object[7];
            argv[3]=new Integer(fd);            
            // The record area runs from offs to the end of rec, and that same length goes out as
            // record_size: a 200-byte buffer with offs 50 sends 150 for both.
            argv[4]=new Principal(rec,offs,rec.length-offs);            
            argv[5]=new Integer(rec.length-offs);
            argv[6]=new Boolean(lock > 0);
            server.call("I_next",argv);  
            f_errno=((Short)argv[1]).shortValue();
            f_int_errno=((Integer)argv[2]).intValue();   
            // On E_REC_LOCKED the result slot is handed to BaseFile.setLockId instead of being
            // returned. The method returns 0 so DynamicConnector.next treats the call as failed,
            // and mapError then leaves errno at E_REC_LOCKED, which getCobErrno reports as 107.
            if (f_errno == E_REC_LOCKED) {
                BaseFile.setLockId(((Integer)argv[0]).intValue());
                return 0;
            }        
            return ((Integer)argv[0]).intValue();
        }
        public int previous(int fd,byte[] rec,int offs,int lock) throws VelteraRuntimeException {
            Object[] argv = new Object[7];
            argv[3]=new Integer(fd);            
            argv[4]=new Principal(rec,offs,rec.length-offs);            
            argv[5]=new Integer(rec.length-offs);
            argv[6]=new Boolean(lock > 0);
            server.call("J_previous",argv);  
            f_errno=((Short)argv[1]).shortValue();
            f_int_errno=((Integer)argv[2]).intValue();   
            // Same lock handling as next: the lock id goes to BaseFile and 0 is returned.
            if (f_errno == E_REC_LOCKED) {
                BaseFile.setLockId(((Integer)argv[0]).intValue());
                return 0;
            }
            return ((Integer)argv[0]).intValue();
        }
        public int read(int fd,byte[] rec,int offs,int keyNum,int lock) throws VelteraRuntimeException {
	    Object[] argv = new Object[7];
	    argv[3]=new Integer(fd);            
	    // keyNum is sent as key_id, and a positive lock becomes true.
	    argv[4]=new Principal(rec,offs,rec.length-offs);            
	    argv[5]=new Integer(keyNum);
	    argv[6]=new Boolean(lock > 0);
	    server.call("K_read",argv);
            f_errno=((Short)argv[1]).shortValue();
            f_int_errno=((Integer)argv[2]).intValue();   
            // Same lock handling as next: the lock id goes to BaseFile and 0 is returned.
            if (f_errno == E_REC_LOCKED) {
                BaseFile.setLockId(((Integer)argv[0]).intValue());
                return 0;
            }        
            return ((Integer)argv[0]).intValue();
	}
        public int start(int fd,byte[] rec,int offs,int keyNum,int kSize,int mode) throws VelteraRuntimeException {
	    Object[] argv = new Object[8];
	    argv[3]=new Integer(fd);            
	    // The key value is taken from rec starting at offs. kSize is sent separately, and the
	    // relation code is narrowed to short for its slot.
	    argv[4]=new Principal(rec,offs,rec.length-offs);            
	    argv[5]=new Integer(keyNum);
	    argv[6]=new Integer(kSize);
	    argv[7]=new Short((short)mode);
	    server.call("L_start",argv);
            f_errno=((Short)argv[1]).shortValue();
            f_int_errno=((Integer)argv[2]).intValue();   
            return ((Integer)argv[0]).intValue();
        }
        public int unlock(int fd) throws VelteraRuntimeException {
            Object[] argv = new Object[4];
            argv[3]=new Integer(fd);            

            server.call("M_unlock",argv);
            f_errno=((Short)argv[1]).shortValue();
            f_int_errno=((Integer)argv[2]).intValue();   
            return ((Integer)argv[0]).intValue();
        }
        public int sync(int allFiles) throws VelteraRuntimeException {
            Object[] argv = new Object[4];
            // The allFiles value is forwarded unchanged as an int.
            argv[3]=new Integer(allFiles);            

            server.call("N_sync",argv);
            f_errno=((Short)argv[1]).shortValue();
            f_int_errno=((Integer)argv[2]).intValue();   
            return ((Integer)argv[0]).intValue();
        }
        public int remove(String fName) throws VelteraRuntimeException {
            Object[] argv = new Object[4];
            argv[3]=fName;            

            server.call("O_remove",argv);
            f_errno=((Short)argv[1]).shortValue();
            f_int_errno=((Integer)argv[2]).intValue();   
            return ((Integer)argv[0]).intValue();
        }
        public int rename(String src,String dst) throws VelteraRuntimeException {
            Object[] argv = new Object[5];
            argv[3]=src;            
            argv[4]=dst;            

            server.call("P_rename",argv);
            f_errno=((Short)argv[1]).shortValue();
            f_int_errno=((Integer)argv[2]).intValue();   
            return ((Integer)argv[0]).intValue();
        }
        public int info(int fd,int mode,byte[] rec) throws VelteraRuntimeException {
            Object[] argv = new Object[7];
            argv[3]=new Integer(fd);            
            argv[4]=new Integer(mode);
            // Unlike the record calls, info wraps all of rec from index 0 and sends rec.length as
            // key_len. DynamicConnector chooses 11 bytes for the record count and 256 for key and
            // sequence queries.
            argv[5]=new Principal(rec);            
            argv[6]=new Integer(rec.length);            

            server.call("Q_info",argv);
            f_errno=((Short)argv[1]).shortValue();
            f_int_errno=((Integer)argv[2]).intValue();   
            return ((Integer)argv[0]).intValue();
        }
        public int begin() throws VelteraRuntimeException {
            Object[] argv = new Object[3];
            server.call("R_begin",argv);
            f_errno=((Short)argv[1]).shortValue();
            f_int_errno=((Integer)argv[2]).intValue();   
            return ((Integer)argv[0]).intValue();
        }
        public int commit(int ctx) throws VelteraRuntimeException {
            Object[] argv = new Object[4];
            argv[3]=new Integer(ctx);            
            server.call("S_commit",argv);
            f_errno=((Short)argv[1]).shortValue();
            f_int_errno=((Integer)argv[2]).intValue();   
            return ((Integer)argv[0]).intValue();
        }
        public int rollback() throws VelteraRuntimeException {
            Object[] argv = new Object[3];
            server.call("T_rollback",argv);
            f_errno=((Short)argv[1]).shortValue();
            f_int_errno=((Integer)argv[2]).intValue();   
            return ((Integer)argv[0]).intValue();
        }
        public int recover() throws VelteraRuntimeException {
            Object[] argv = new Object[3];
            server.call("U_recover",argv);
            f_errno=((Short)argv[1]).shortValue();
            f_int_errno=((Integer)argv[2]).intValue();   
            return ((Integer)argv[0]).intValue();
        }
        public int version(byte [] name,byte [] fver,byte [] iver,int i,int [] o)
        throws VelteraRuntimeException {
            Object[] argv = new Object[8];
            argv[3]=new Principal(name);            
            argv[4]=new Principal(fver);            
            argv[5]=new Principal(iver);            
            argv[6]=new Integer(i);
            server.call("V_version",argv);
            // The length slot argv[7] is copied out only when o is non-null and non-empty.
            // getVersion passes null and instead scans the buffers for a zero byte.
            if(o != null && o.length > 0) o[0] = ((Integer)argv[7]).intValue();
            f_errno=((Short)argv[1]).shortValue();
            f_int_errno=((Integer)argv[2]).intValue();   
            return ((Integer)argv[0]).intValue();
        }
        /**
         * No error fields are read because the table has none, so f_errno and f_int_errno keep the
         * values from the previous call.
         */
        public int config(int opcode,String key,String value) throws VelteraRuntimeException {
            Object[] argv = new Object[4];
            argv[1]=new Integer(opcode);
            argv[2]=key;
            argv[3]=value;
            server.call("Y_config",argv);
            return ((Integer)argv[0]).intValue();
        }
        
        public int initsrv() throws VelteraRuntimeException {
            Object[] argv = new Object[1];
            server.call("W_initsrv",argv);
            return ((Integer)argv[0]).intValue();
        }
        
        public int exitsrv() throws VelteraRuntimeException {
            Object[] argv = new Object[1];
            server.call("X_exitsrv",argv);
            return ((Integer)argv[0]).intValue();
        }
    }
    /**
     * Pairs a FileServer with the runtime context it was created in. The constructor's teardown
     * hook compares that context with the current one before exiting the server, and it then sets
     * conn to null.
     */
    protected static class MyConn {
        FileServer conn;
        VelteraSystem.Context cont;
        MyConn(FileServer c,VelteraSystem.Context t) {
            conn=c;
            cont=t;
        }
    }
    /**
     * Handle returned by the server's open: -1 before any open, and 0 after close or a failed
     * open. It is passed unchanged to every record call.
     */
    private int theFile=-1;
    /**
     * MyConn shared by the instances of this concrete class, found through VelteraSystem. It is
     * also the monitor every I/O method synchronizes on, so those instances serialize their calls
     * and read error fields belonging to their own call.
     */
    protected MyConn theConn;
    /**
     * Holds the caller's open type (1, 2, 3 or 6), not the mapped flag word. Finput (0) doubles as
     * "not open", which isOpen tests and close restores.
     */
    private int openMode=Finput;               /* mode for open */
    /**
     * null means key information has not been loaded. getNumKeys sizes the array, getKey fills
     * single entries on demand, and close resets it to null.
     */
    private KeyDescription [] keys;      /* array of keys definition */
    private int maxRecordSize;
    private int minRecordSize;
    private String path="";
    /**
     * Last error code: an E_ or W_ constant, or the server's raw extended error when the server
     * reports E_UNKNOWN_ERR with a nonzero high half. Each mapError variant sets sysError and
     * errMsg alongside it.
     */
    private int errno;        /* error */
    private String sysError;     /* extended error */
    private String errMsg;       /* error message */
    
    /**
     * Lock for creating and tearing down the cached connection. Being static, it serializes the
     * constructor's cache lookup across every class and thread.
     */
    protected final static Object exit = "";
    /**
     * Skips the connection lookup, leaving theConn null until something assigns it. Any method
     * that synchronizes on theConn would throw NullPointerException before then.
     */
    protected DynamicConnector(int dummy) {
    }
    /**
     * Connections are cached per concrete class through VelteraSystem, so every instance of one
     * class within a context shares one FileServer and its lock.
     */
    public DynamicConnector() {
        // Looks up the MyConn that VelteraSystem holds under this object's class. If there is
        // none, it builds the server program string, creates the FileServer, runs init, caches the
        // pair and registers a hook with the current monitor. The hook exits the server and nulls
        // conn.conn only in the context that created the connection. Holding exit around the whole
        // block keeps two threads from creating two connections for one class.
        synchronized(exit) {
            Class self = getClass();
            if((theConn = (MyConn)VelteraSystem.get(self)) == null) {
                String servPgm = getServerPgm();
                MyConn conn = new MyConn(FileServer.get(servPgm),VelteraSystem.getContext());
                conn.conn.init();
                theConn = conn;
                if(conn.conn != null) {
                    VelteraSystem.set(self,conn);
                    Factory.getCurrentMonitor().addObjToFinalize(new MonitorFinalize() {
                            public void monitorFinalize() {
                                synchronized(exit){
                                    if(VelteraSystem.getContext() == getContext()) {
                                        conn.conn.exit();
                                        conn.conn = null;
                                    }
                                }
                            }
                    });
                }
            }
        }
    }
    protected String getServerPgm() {
        // Reads the ".file.connector.program" property (default "fscsc") and appends " 1:" and the
        // current thread's name with spaces turned into hyphens. With no property and a thread
        // named "Batch Job", the result is "fscsc 1:Batch-Job".
        return Config.getProperty(".file.connector.program","fscsc")+" 1:"+Thread.currentThread().getName().replace(' ','-');
    }
    
    public String getSysErrno() {
        return sysError;
    }
    
    public String getErrMsg() {
        return errMsg;
    }
    
    public int getCobErrno() {
        // Translates errno into the numeric code reported to the caller. Some server codes share
        // one result: E_REC_CHANGED and E_MISMATCH both give 128, and E_SYS_ERR and E_LICENSE_ERR
        // both give 133.
        switch(errno) {
        case 0: return 0;
        case E_SYS_ERR: return 133;
        case E_PARAM_ERR: return 102;
        case E_TOO_MANY_FILES: return 104;	
        case E_MODE_CLASH: return 125;
        case E_REC_LOCKED: return 107;
        case E_BROKEN: return 105;
        case E_DUPLICATE: return 100;
        case E_NOT_FOUND: return 111;
        case E_UNDEF_RECORD: return 112;
        case E_DISK_FULL: return 127;
        case E_FILE_LOCKED: return 113;
        case E_REC_CHANGED: return 128;
        case E_MISMATCH: return 128;
        case E_NO_MEMORY: return 116;
        case E_MISSING_FILE: return 130;
        case E_PERMISSION: return 131;
        case E_NO_SUPPORT: return 126;
        case E_NO_LOCKS: return 129;
        case E_INTERFACE: return 140;
        case E_LICENSE_ERR: return 133;
        case E_UNKNOWN_ERR: return 134;
        case E_TRANSACTION: return 122;
        case W_NO_SUPPORT: return 204; 
        case W_DUP_OK: return 200;
        case W_WRONG_LEN_OK: return 201;
        case W_MISSING_OK: return 203;
        default:
            // A raw server error stored by mapError(FileServer) has bits in 0x7FFF0000 and is
            // returned unchanged, so 0x0001002A gives 65578. Any other unlisted value becomes 134.
            return ((errno & 0x7fff0000) != 0) ? errno : 134;
        }
    }
    
    protected FileServer getConn() {
        // Returns null once the teardown hook has run exit for this connection, a case close
        // checks for.
        return theConn.conn;
    }
    
    protected VelteraSystem.Context getContext() {
        return theConn.cont;
    }
    
    public long getNumRecords() {
        long numRecords;
        
        // Sends info op code -4 with an 11-byte buffer and parses the first 10 bytes, in the
        // platform charset, as a long. Long.parseLong rejects spaces and other non-digits, so only
        // a reply of exactly ten characters, digits with an optional sign, parses.
        synchronized(theConn) {
            byte[] result = new byte[11];
            getConn().info(theFile,-4,result);
            numRecords = Long.parseLong(new String(result,0,10));
        }
        return numRecords;
    }
    
    public int getNumKeys() {
        synchronized(theConn) {
            // Loaded once per open file. Op code -1 returns comma-separated values for
            // IOUtil.csv2Int, read as maximum record size, minimum record size and key count:
            // "512,80,3" gives a three-slot keys array whose slots stay empty until getKey fills
            // them.
            if(keys == null) {
                byte[] result = new byte[256];
                int rc = getConn().info(theFile,-1,result);
                // A zero rc records the server's error and returns 0. keys stays null, so the next
                // call asks the server again.
                if(rc == 0)
                    return mapError();
                else {
                    int[] values = IOUtil.csv2Int(result);
                    maxRecordSize = values[0];
                    minRecordSize = values[1];
                    keys = new KeyDescription[values[2]];
                }
            }
            return keys.length;
        }
    }
    
    public int getMaxRecordSize() {
        // Not synchronized itself; getNumKeys loads both sizes. The field's current value is
        // returned, which is 0 if no load has succeeded yet.
        if(keys == null) getNumKeys();
        return maxRecordSize;
    }
    
    public int getMinRecordSize() {
        if(keys == null) getNumKeys();
        return minRecordSize;
    }
    
    public KeyDescription getKey(int num) {
        synchronized(theConn) {
            KeyDescription Return;
            // getNumKeys also triggers the size load. If that load fails, it returns 0 keys, every
            // num is out of range, and the server's error is then replaced by E_PARAM_ERR.
            if(num < 0 || num >= getNumKeys()) {
                Return = null;
                mapError(E_PARAM_ERR);
            } else {
                if(keys[num] == null) {
                    byte[] result = new byte[256];
                    // The key number doubles as the info op code, so key 0 is op 0, while -1, -4
                    // and -5 serve the other queries. The 256-byte reply is parsed by the
                    // KeyDescription constructor and cached in keys.
                    int rc = getConn().info(theFile,num,result);
                    if(rc == 0) {
                        mapError();
                        return null;
                    }
                    keys[num] = new KeyDescription(result);
                }
                Return = keys[num];
            }
            return Return;
        }
    }
    
    public byte[] getSequence() {
        byte[] Return = new byte[256];
        synchronized(theConn) {
            // Op code -5 into a 256-byte buffer; on success the buffer itself is returned, and on
            // failure the error is recorded and null is returned.
            int rc = getConn().info(theFile,-5,Return);
            if(rc == 0) {
                mapError();
                return null;
            } else {
                return Return;
            }
        }
    }
    
    /*
     * Find the key num of the key with desired description.
     * Return -1 if a key lookup fails.
     */
    private int findKey(KeyDescription key) {
        // Compares key with each description from getKey in order and stops at the first equal
        // one. A null key makes key.equals throw NullPointerException, which becomes -1.
        int nKeys = getNumKeys();
        int Return;
        try {
            for (Return = 0; Return < nKeys; Return++)
                if (key.equals(getKey(Return)))
                    break;
        } catch (NullPointerException e) {
            Return = -1;
        }
        return Return;
    }
    
    /**
     * Every mapError variant returns 0, so failure paths can end with return mapError(...) to give
     * the documented 0 result. This one records a code plus a numeric system error as text.
     */
    private int mapError(int err, int sys) {
        errno = err;
        sysError = "" + sys;
        errMsg = "";
        return 0;
    }
    
    /**
     * Records a local code with no system detail, as getKey does for E_PARAM_ERR.
     */
    private int mapError(int err) {
        errno = err;
        sysError = "";
        errMsg = "";
        return 0;
    }
    
    private int mapError() {
        return mapError(getConn());
    }
    
    private int mapError(FileServer conn) {
        short f_int_errno, f_int2_errno;
        
        errno = conn.f_errno;
        int int_errno = conn.f_int_errno;
        // When the server reports E_UNKNOWN_ERR and int_errno is 0x0001002A, errno becomes
        // 0x0001002A and sysError becomes "HEX FS=2a". getCobErrno then passes that errno through
        // unchanged.
        if(errno == E_UNKNOWN_ERR && (int_errno & 0x7FFF0000)!= 0) {
            errno = int_errno;
            sysError = "HEX FS="+Integer.toHexString(int_errno & 0xFFFF);
        } else {
            // Otherwise the extended error is split into two signed halves, low half first:
            // 0x00020005 gives "5,2", and a low half of 0xFFFF prints as -1.
            f_int_errno = (short)(int_errno & 0xFFFF);
            f_int2_errno = (short)(int_errno >>> 16);
            sysError = ""+f_int_errno+","+f_int2_errno;
        }
        errMsg = "";
        return 0;
    }
    
    int mapOpen(int mode,int lockType) {
        int Return;
        // Open types 2, 3 and 6 select Foutput, Fio and Fextend; every other value, including 1,
        // maps to Finput. For example, mapOpen(3, 0x104) gives Fio 0x2 plus Fwrite_lock 0x200 from
        // low nibble 4 plus Fmulti_lock 0x10 from bit 0x100, which is 0x212.
        switch(mode) {
        case 2:
            Return = Foutput;
            break;
        case 3:
            Return = Fio;
            break;            
        case 6:
            Return = Fextend;
            break;            
        default:
            Return = Finput;
        }
        // Only the low four bits select read and write locking. Values other than 1, 3, 4, 5 and 6
        // add no lock flag.
        switch(lockType & 0xf) {
        case 1:
        case 6:
            Return |= Fread_lock | Fwrite_lock;
            break;
        case 3:
        case 5:
            Return |= Fread_lock;
            break;
        case 4:
            Return |= Fwrite_lock;
            break;
        }
        if((lockType & 0x100) != 0)
            Return |= Fmulti_lock;
        // Fmass_update sets two bits, Fbuffered and Fwrite_lock, so it adds write locking even
        // when the low nibble did not.
        if((lockType & 0x200) != 0)
            Return |= Fmass_update;
        if((lockType & 0x800) != 0)
            Return |= Ftrans;
        return Return;
    }
    
    /**
     * Build new file.
     *
     * @param path    file name
     * @param keys    array of key descriptions
     * @return 0 on error, 1 if successful (use getCobErrno() for cob2 error code)
     */
    public int build(
                           String path,
                           String comment,
                           int blockingFactor,
                           int preAllocate,
                           int extensionFactor,
                           int compressionFactor,
                           int ecryptionFlag,
                           int maxRecordSize,
                           int minRecordSize,
                           KeyDescription[] keys,
                           byte[] collating,
                           boolean assignExt) {
        // When assignExt is set, the name is passed through BaseFile.expandFileName before
        // sending. p_params is the five ints given to IOUtil.int2Csv with the parallel array
        // {1,1,1,3,1}, and l_params is "max,min,count", such as "200,50,2".
        synchronized(theConn) {
            if(assignExt) path = BaseFile.expandFileName(path);
            String p_params = new String(IOUtil.int2Csv(new int[] {
                blockingFactor,
                    preAllocate,
                    extensionFactor,
                    compressionFactor,
                    ecryptionFlag },new int[] {1,1,1,3,1}));
            String l_params = ""+maxRecordSize+","+minRecordSize+","+keys.length;
            int i=0,rc;
            StringBuffer ks = new StringBuffer();
            // Joins each key's toString with commas and no trailing comma. The loop reads keys[0]
            // before any length check, so an empty array throws ArrayIndexOutOfBoundsException,
            // and a null keys already throws at keys.length above.
            do {
                ks.append(keys[i].toString());
                if(++i >= keys.length) break;
                ks.append(',');
            }while(true);
            // The parameters shadow the instance fields of the same names, so build leaves
            // maxRecordSize, minRecordSize, keys and theFile as they were.
            rc = getConn().make(path,comment,p_params,l_params,ks.toString(),collating);
            if (rc == 0)
                return mapError();
        }
        return 1;
    }
    /**
     * Open file.
     *
     * @param path      file name
     * @param openType  open mode
     * @param lockType  lock options
     * @return 0 on any error, 1 on success
     */
    public int open(String path,int openType,int lockType,KeyDescription[] k,int maxRec,int minRec,int nKeys,int accesMode,boolean optional,boolean assignExt) {
        synchronized(theConn) {
            if(assignExt) path = BaseFile.expandFileName(path);
            // Same "max,min,count" layout that build sends, so the server can check the file
            // against the caller's record sizes and key count.
            String l_params = ""+maxRec+","+minRec+","+nKeys;
            
            // Only types 1, 2, 3 and 6 are accepted. Anything else throws VelteraRuntimeException
            // instead of returning 0.
            switch (openType) {
            case 1:
            case 2:
            case 3:
            case 6:
                theFile = getConn().open(path,mapOpen(openType,lockType),l_params);
                // A handle of 0 means failure: theFile stays 0, while openMode and path keep their
                // earlier values.
                if (theFile == 0)
                    return mapError();
                // Storing the caller's nonzero type, not the flag word, is what lets isOpen tell
                // an open file from a closed one.
                openMode = openType;
                this.path = path;
                break;
            default:
                throw new VelteraRuntimeException(3,new IllegalArgumentException("OPEN").toString());
            }
        }
        return 1;
    }
    /**
     * Set current record (not supported).
     */
    public void setCurrentRecord(long nRec) {
    }
    /**
     * Get current record.
     * @return current record or 0 if not supported
     */
    public long getCurrentRecord() {
        return 0L;
    }
    /**
     * Return file open status.
     * Only opened files could be closed.
     * @return true if file currently open
     */
    public boolean isOpen() {
        // True after a successful open of any accepted type, since each is nonzero, and false
        // again after close.
        return openMode != Finput;
    }
    /**
     * Get file path.
     * @return file path
     */
    public String getDescription() {
        return path;
    }
    /**
     * Close file
     * @return 0 if any I/O error, 1 if successful
     */
    public int close() {
        synchronized(theConn) {
            if(isOpen()) {
                FileServer fs = getConn();
                // openMode returns to Finput before the remote call, so the file counts as closed
                // even if the server close fails. Either way theFile, keys and path are reset. A
                // null FileServer, after teardown, skips the remote call and counts as success.
                openMode = Finput;
                if(fs != null) {
                    if(fs.close(theFile) == 0) {
                        theFile = 0;
                        keys = null;
                        path = "";
                        return mapError();
                    }
                }
                theFile = 0;
                keys = null;
                path = "";
            }
            return 1;
        }
    }
    
    public long write(byte[] record,int offs,int size,boolean lock) {
        synchronized(theConn) {
            FileServer conn = getConn();
            int Return = conn.write(theFile,record,offs, size,lock);
            // Copied before the result check so a warning from a successful write stays visible
            // through getCobErrno. On failure, mapError(conn) overwrites it and may replace it
            // with the raw extended error.
            errno = conn.f_errno;
            if(Return == 0)
                return mapError(conn);
            return 1L;
        }
    }
    
    public long rewrite(byte[] record,int offs,int size,boolean lock) {
        synchronized(theConn) {
            FileServer conn = getConn();
            int Return = conn.rewrite(theFile,record,offs,size,lock);
            // Same order as write: warnings survive a successful rewrite, and failures go through
            // mapError(conn).
            errno = conn.f_errno;
            if(Return == 0) {
                return mapError(conn);
            }
            return 1L;
        }
    }
    
    public long delete(byte[] record,int offs) {
        synchronized(theConn) {
            // Does not copy f_errno on success, so errno keeps whatever an earlier call left
            // there.
            if(getConn().delete(theFile,record,offs) == 0)
                return mapError();
            return 1L;
        }
    }
    
    public long next(byte[] record,int offs,int lock) {
        synchronized(theConn) {
            FileServer conn = getConn();
            int Return = conn.next(theFile,record,offs,lock);
            errno = conn.f_errno;
            if (Return == 0)
                return mapError(conn);
            // The server's nonzero result is returned widened to long. 0 means failure, and that
            // includes a locked record, which FileServer.next reports as 0 after storing the lock
            // id.
            return Return;
        }
    }
    public long previous(byte[] record,int offs,int lock) {
        synchronized(theConn) {
            FileServer conn = getConn();
            int Return = conn.previous(theFile,record,offs,lock);
            errno = conn.f_errno;
            if (Return == 0) 
                return mapError(conn);
            return Return;
        }
    }
    
    public long read(byte[] record,int offs,int keyNum,int lock) {
        synchronized(theConn) {
            FileServer conn = getConn();
            // keyNum selects the key directly; the KeyDescription overload finds the number
            // through findKey.
            int Return = conn.read(theFile,record,offs,keyNum,lock);
            errno = conn.f_errno;
            if (Return == 0)
                return mapError(conn);
            return Return;
        }
    }
    
    public long read(byte[] record,int offs,KeyDescription key,int lock) {
        // The index from findKey goes straight to read, so -1 from a null key is sent to the
        // server as the key number.
        return read(record,offs,findKey(key),lock);
    }
    public long start(byte[] record,int offs,int kNum,int kSize,int mode) {
        synchronized(theConn) {
            int rc;
            // Modes 5 to 9 map to EQUALS, GREATER, NOT_LESS, LESS and NOT_GREATER on the caller's
            // key value. Modes 0 and 1 ignore that value, and any other mode throws.
            switch (mode) {
            case 0: {
                /* first record: position on lowest key value */
                byte[] tmpBuf = new byte[record.length];
                // The new array is all zero bytes with record's full length and is sent from
                // offset 0, so offs plays no part.
                rc = getConn().start(theFile,tmpBuf,0,kNum,kSize,F_NOT_LESS);
                break;
            }
            case 1: {
                /* last record: position on highest key value */
                byte[] tmpBuf = new byte[record.length];
                int i;
                // Every byte is set to -1 (0xFF) before searching with NOT_GREATER, again from
                // offset 0 over record's full length.
                for(i=record.length-1;i>=0;i--) 
                    tmpBuf[i] = -1;
                rc = getConn().start(theFile,tmpBuf,0,kNum,kSize,F_NOT_GREATER);
                break;
            }
            case 5:
                rc = getConn().start(theFile,record,offs,kNum,kSize,F_EQUALS);
                break;
            case 6:
                rc = getConn().start(theFile,record,offs,kNum,kSize,F_GREATER);
                break;
            case 7:
                rc = getConn().start(theFile,record,offs,kNum,kSize,F_NOT_LESS);
                break;
            case 8:
                rc = getConn().start(theFile,record,offs,kNum,kSize,F_LESS);
                break;
            case 9:
                rc = getConn().start(theFile,record,offs,kNum,kSize,F_NOT_GREATER);
                break;
            default:
                throw new VelteraRuntimeException(3,new IllegalArgumentException("START").toString());
            }
            // Any nonzero start result is reduced to 1.
            if(rc == 0)
                return mapError();
        }
        return 1L;
    }
    public long start(byte[] record,int offs,KeyDescription k,int kSize,int mode) {
        return start(record,offs,findKey(k),kSize,mode);
    }
    public int unlock() {
        synchronized(theConn) {
            // Returns the server result directly without mapError, so a 0 here leaves errno and
            // sysError from the previous call. rename and recover work the same way.
            return getConn().unlock(theFile);			
        }
    }
    public void sync(int allFiles) {
        synchronized(theConn) {
            // The result is discarded, and errno is not updated.
            getConn().sync(allFiles);			
        }
    }
    public int remove(String name) {
        synchronized(theConn) {
            int Return = getConn().remove(name);			
            // Unlike rename, a zero result is mapped, so getCobErrno describes a failed remove.
            if(Return == 0)
                return mapError();
            return Return;
        }
    }
    public int rename(String src, String dst) {
        synchronized(theConn) {
            return getConn().rename(src,dst);			
        }
    }
    public int begin() {
        int Return = 0;
        synchronized(theConn) {
            // On a 0 result, errno becomes E_TRANSACTION, which getCobErrno maps to 122. That
            // code, the extended error split "low,high" as in mapError, and 12 go to
            // TransactionException.get. commit and rollback do the same with 13 and 14.
            if((Return = getConn().begin()) == 0) {
                errno = E_TRANSACTION;
                int int_errno = getConn().f_int_errno;
                short f_int_errno = (short)(int_errno & 0xFFFF);
                short f_int2_errno = (short)(int_errno >>> 16);
                TransactionException.get(getCobErrno(),
                                         ""+f_int_errno+","+f_int2_errno,
                                         12);
            }
        }
        return Return;
    }
    public int commit(int ctx) {
        int Return = 0;
        synchronized(theConn) {
            // ctx is forwarded unchanged; failure handling matches begin, with 13 as the last
            // argument.
            if ((Return = getConn().commit(ctx)) == 0) {
                errno = E_TRANSACTION;
                int int_errno = getConn().f_int_errno;
                short f_int_errno = (short)(int_errno & 0xFFFF);
                short f_int2_errno = (short)(int_errno >>> 16);
                TransactionException.get(getCobErrno(),
                                         ""+f_int_errno+","+f_int2_errno,
                                         13);
            }
        }
        return Return;
    }
    public int rollback() {
        int Return = 0;
        synchronized(theConn) {
            // Failure handling matches begin, with 14 as the last argument.
            if ((Return = getConn().rollback()) == 0) {
                errno = E_TRANSACTION;
                int int_errno = getConn().f_int_errno;
                short f_int_errno = (short)(int_errno & 0xFFFF);
                short f_int2_errno = (short)(int_errno >>> 16);
                TransactionException.get(getCobErrno(),
                                         ""+f_int_errno+","+f_int2_errno,
                                         14);
            }
        }
        return Return;
    }
    
    public int recover() {
        synchronized(theConn) {
            return getConn().recover();
        }
    }
    public String getVersion() {
        String s;
        synchronized(theConn) {
            // Each buffer is 255 bytes and is cut at its first zero byte, or kept whole when there
            // is none. The parts are joined as class name, "$Revision$", "||", then name, file
            // version and interface version separated by semicolons.
            byte[] name = new byte[255];
            byte[] fileVersion = new byte[255];
            byte[] intVersion = new byte[255];
            // Passes 0 as the input int and null for the length output; the return code is not
            // examined.
            getConn().version(name,fileVersion,intVersion,0,null);
            int i;
            for (i = 0; i < name.length; i++)
                if (name[i] == 0)
                    break;
            int j;
            for (j = 0; j < fileVersion.length; j++)
                if (fileVersion[j] == 0)
                    break;
            int k;
            for (k = 0; k < intVersion.length; k++)
                if (intVersion[k] == 0)
                    break;
            s = getClass().getName() + "$Revision$" + "||" + new String(name,0,i) + ";" +
                new String(fileVersion,0,j) + ";" + new String(intVersion,0,k);
        }
        return s;
    }
    
    public int config(int opCode,String key,String value) {
        synchronized(theConn) {
            // Passed straight through. config has no error slots, so failures are not reflected in
            // errno.
            return getConn().config(opCode,key,value);
        }
    }
    public boolean isKeySelectedByNum() {
        return false;
    }
    public void finalize() {
        // Closes the file when the instance is collected. close returns 1 for a file that is
        // already closed and skips the remote call once the connection has been torn down.
        close();
    }
}
