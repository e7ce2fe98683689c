package com.veltera.lib;
import com.veltera.gui.server.ScrFactory;
import com.veltera.io.AtEndException;
import com.veltera.io.CobolFile;
import com.veltera.io.CobolIOException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.StopRunException;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class COBVUDBCCFG implements VelteraClass,VelteraCall,IsInitial
{
	/**
	 * Used as the stop-run status. It is overwritten by each C$JUSTIFY call in the read loop.
	 */
	private NumericVar RETURN_CODE;
	private Throwable EXCEPTION_OBJECT;
	/**
	 * A section header is taken from the second byte up to the first "]". Any other line is split
	 * at the first "=" into PROP_NAME and PROP_VALUE. A blank line or an unknown name matches no
	 * property and is ignored. A property repeated in one section keeps its last value, and a
	 * repeated section name takes a new slot.
	 */
	private com.veltera.types.PicX INI_LINE=Factory.getVarAlphanum(INI,0,1024,false,null,null,null,"INI-LINE",false,false);
	/**
	 * Only the text before the first space is used to build the home ini path, so a home of
	 * "/home/a b" gives "/home/a/.udbc.ini".
	 */
	private com.veltera.types.PicX USER_HOME=Factory.getVarAlphanum(USER_HOME$0,0,256,false,null,null,null,"USER-HOME",false,false);
	private com.veltera.types.PicX INI_FILE=Factory.getVarAlphanum(INI_FILE$0,0,256,false,null,null,null,"INI-FILE",false,false);
	/**
	 * Subscript for every DB_* table. The file loader does not reset it; it adds 1 at each section
	 * header, and lines before the first header are skipped while it is zero. Two sections read
	 * from zero leave it at 2.
	 */
	private NumericVar DB_IDX=Factory.getVarDisplayAcu(DB_IDX$0,0,3,false,null,null,null,"DB-IDX",false,3,0,false,false,false);
	/**
	 * Names are held in 32 bytes, so a longer subkey or section name is cut to 32 characters.
	 */
	private com.veltera.types.PicX DB_NAME=Factory.getVarAlphanum(DB_SETTINGS,0,32,false,null,new int[]{0},new int[]{0},"DB-NAME",false,false);
	private com.veltera.types.PicX DB_HOST;
	private com.veltera.types.PicX DB_PORT;
	private com.veltera.types.PicX DB_XFDDIR;
	private com.veltera.types.PicX DB_FPREF;
	private com.veltera.types.PicX DB_FSUF;
	private com.veltera.types.PicX DB_FCASE;
	private com.veltera.types.PicX DB_FLAGS;
	private com.veltera.types.PicX DB_CHRSET;
	private com.veltera.types.PicX DB_JBDATE;
	private com.veltera.types.PicX DB_SIGN;
	private com.veltera.types.PicX DB_STRNUL;
	private com.veltera.types.PicX DB_MOC;
	private com.veltera.types.PicX DB_READO;
	private com.veltera.types.PicX DB_TRACE;
	private com.veltera.types.PicX PROP_NAME;
	private com.veltera.types.PicX PROP_VALUE;
	private com.veltera.types.PicX FILE_STATUS;
	private NumericVar OPEN_KEY_HANDLE;
	private NumericVar SUBKEY_HANDLE;
	/**
	 * Zero means success for every REG_ call; any other value is treated as failure.
	 */
	private NumericVar STATUS_CODE;
	private com.veltera.types.PicX SUBKEY_NAME;
	private NumericVar NAME_SIZE;
	private NumericVar DATA_TYPE;
	private NumericVar DATA_SIZE;
	
	/**
	 * Opened and read by LOAD_FROM_FILE and closed at its end.
	 */
	CobolFile file$INI;
	static final com.veltera.types.PicX $363$=Factory.getStrLiteral("35");
	static final com.veltera.types.PicX $349$=Factory.getStrLiteral("CblFlags");
	static final com.veltera.types.PicX $370$=Factory.getStrLiteral("]");
	static final com.veltera.types.PicX $358$=Factory.getStrLiteral("Software\\Veryant\\UDBC");
	static final com.veltera.types.PicX $328$=Factory.getStrLiteral("ANSI");
	static final com.veltera.types.PicX $366$=Factory.getStrLiteral(" on ");
	static final com.veltera.types.PicX $341$=Factory.getStrLiteral("1900/01/01");
	static final com.veltera.types.PicX $369$=Factory.getStrLiteral("[");
	static final com.veltera.types.PicX $354$=Factory.getStrLiteral("MaxOpenCache");
	static final com.veltera.types.PicX $353$=Factory.getStrLiteral("StringsNotNull");
	static final com.veltera.types.PicX $347$=Factory.getStrLiteral("FileSuffix");
	static final com.veltera.types.PicX $364$=Factory.getStrLiteral("/.udbc.ini");
	static final com.veltera.types.PicX $351$=Factory.getStrLiteral("JulianBaseDate");
	static final com.veltera.types.PicX $361$=Factory.getStrLiteral("/etc/udbc.ini");
	static final com.veltera.types.PicX $368$=Factory.getStrLiteral("L");
	static final com.veltera.types.PicX $235$=Factory.getFigurativeSpace();
	static final com.veltera.types.PicX $330$=Factory.getStrLiteral("-Dca");
	static final com.veltera.types.PicX $365$=Factory.getStrLiteral("file error: ");
	static final com.veltera.types.PicX $339$=Factory.getStrLiteral("No");
	static final com.veltera.types.PicX $348$=Factory.getStrLiteral("FileCase");
	static final com.veltera.types.PicX $371$=Factory.getStrLiteral("=");
	static final com.veltera.types.PicX $345$=Factory.getStrLiteral("EfdDirectory");
	static final com.veltera.types.PicX $340$=Factory.getStrLiteral("0");
	static final com.veltera.types.PicX $360$=Factory.getStrLiteral("Error reading registry");
	static final com.veltera.types.PicX $355$=Factory.getStrLiteral("ReadOnly");
	static final com.veltera.types.PicX $344$=Factory.getStrLiteral("Hostname");
	static final com.veltera.types.PicX $259$=Factory.getStrLiteral("Port");
	static final com.veltera.types.PicX $350$=Factory.getStrLiteral("CharSet");
	static final com.veltera.types.PicX $356$=Factory.getStrLiteral("SqlTrace");
	static final com.veltera.types.PicX $346$=Factory.getStrLiteral("FilePrefix");
	static final NumericVar $12$=Factory.getNumLiteral(2L,1,0,false);
	static final com.veltera.types.PicX $352$=Factory.getStrLiteral("SignedIndex");
	static final NumericVar $3$=Factory.getNumLiteral(1L,1,0,false);
	static final NumericVar $0$=Factory.getNumLiteral(0L,1,0,false);
	static final com.veltera.types.PicX $338$=Factory.getStrLiteral("Yes");
	static final com.veltera.types.PicX $362$=Factory.getStrLiteral("00");

	/**
	 * Resets the slot at the current DB_IDX to the built-in defaults. It must run after DB_IDX
	 * points at the new slot and before any property is stored there; running it later would wipe
	 * values already loaded. A property missing from the registry or ini keeps the value set here.
	 */
	private final int INIT_DB_DATA() throws GotoException
	{
// move space to db-host(db-idx)
        DB_HOST.at(DB_IDX.num().intValue()).setSpace();
// move space to db-port(db-idx)
        DB_PORT.at(DB_IDX.num().intValue()).setSpace();
// move space to db-xfddir(db-idx)
        DB_XFDDIR.at(DB_IDX.num().intValue()).setSpace();
// move space to db-fpref(db-idx)
        DB_FPREF.at(DB_IDX.num().intValue()).setSpace();
// move space to db-fsuf(db-idx)
        DB_FSUF.at(DB_IDX.num().intValue()).setSpace();
// move space to db-moc(db-idx)
        DB_MOC.at(DB_IDX.num().intValue()).setSpace();
// move "0" to db-fcase(db-idx)
        $340$.moveTo(DB_FCASE.at(DB_IDX.num().intValue()));
// move "-Dca" to db-flags(db-idx)
        $330$.moveTo(DB_FLAGS.at(DB_IDX.num().intValue()));
// move "ANSI" to db-chrset(db-idx)
        $328$.moveTo(DB_CHRSET.at(DB_IDX.num().intValue()));
// move "1900/01/01" to db-jbdate(db-idx)
        $341$.moveTo(DB_JBDATE.at(DB_IDX.num().intValue()));
// move "No" to db-sign(db-idx)
        $339$.moveTo(DB_SIGN.at(DB_IDX.num().intValue()));
// move "No" to db-strnul(db-idx)
        $339$.moveTo(DB_STRNUL.at(DB_IDX.num().intValue()));
// move "Yes" to db-reado(db-idx)
        $338$.moveTo(DB_READO.at(DB_IDX.num().intValue()));
// move "No" to db-trace(db-idx)
        $339$.moveTo(DB_TRACE.at(DB_IDX.num().intValue()));
        return 0;
	}
	/**
	 * One database is loaded per subkey of the key opened by REG_OPEN. DB_IDX is both the
	 * enumeration index passed to REG_ENUM_KEY and the table subscript, and it is reset to 1
	 * first. The loop test compares 1 with 2, so it never ends by itself; only a nonzero status
	 * from REG_ENUM_KEY leaves it. With three subkeys, slots 1 to 3 are filled and DB_IDX ends at
	 * 4.
	 */
	private final int LOAD_FROM_REGISTRY() throws GotoException
	{
// perform reg-open
        REG_OPEN();
// move 1 to db-idx
        $3$.moveTo(DB_IDX);
// perform until 1 = 2 (left only when REG_ENUM_KEY fails)
        while($3$.theValue.lnUnscValue!=$12$.theValue.lnUnscValue)
        {
// call "REG_ENUM_KEY" using openkey-handle db-idx subkey-name name-size returning status-code
        	try
            {((CobolVar)Factory.call("REG_ENUM_KEY",null,new CobolVar[]{OPEN_KEY_HANDLE.byRef(),DB_IDX.byRef(),SUBKEY_NAME.byRef(),NAME_SIZE.byRef()})).moveTo(STATUS_CODE);
            }
        	catch(CallOverflowException e)
            {
            	// A call overflow is not handled here; it is rethrown wrapped and ends this
            	// routine.
            	throw new WrapperException(e);
            }
// if status-code not equal zero
            if(!(STATUS_CODE.theValue.lnUnscValue==$0$.theValue.lnUnscValue))
                break;
// call "REG_OPEN_KEY" using openkey-handle subkey-name subkey-handle returning status-code
            try
            {((CobolVar)Factory.call("REG_OPEN_KEY",null,new CobolVar[]{OPEN_KEY_HANDLE.byRef(),SUBKEY_NAME.byRef(),SUBKEY_HANDLE.byRef()})).moveTo(STATUS_CODE);
            }
            catch(CallOverflowException e)
            {
            	throw new WrapperException(e);
            }
// move subkey-name to db-name(db-idx)
            SUBKEY_NAME.moveTo(DB_NAME.at(DB_IDX.num().intValue()));
// perform init-db-data
            INIT_DB_DATA();
// move 1 to data-type
            DATA_TYPE.set(1L);
// move "Hostname" to prop-name
            Factory.cp($344$.getMemory(),PROP_NAME.getMemory(),0,32);
// perform reg-query
            REG_QUERY();
// if prop-value not equal space
            if(Factory.cmp(PROP_VALUE.getMemory(),0,4098,$235$.getMemory(),0,$235$.length())!=0)
// move prop-value to db-host(db-idx)
                PROP_VALUE.moveTo(DB_HOST.at(DB_IDX.num().intValue()));
// move "Port" to prop-name
            Factory.cp($259$.getMemory(),PROP_NAME.getMemory(),0,32);
// perform reg-query
            REG_QUERY();
// if prop-value not equal space
            if(Factory.cmp(PROP_VALUE.getMemory(),0,4098,$235$.getMemory(),0,$235$.length())!=0)
// move prop-value to db-port(db-idx)
                PROP_VALUE.moveTo(DB_PORT.at(DB_IDX.num().intValue()));
// move "EfdDirectory" to prop-name
            Factory.cp($345$.getMemory(),PROP_NAME.getMemory(),0,32);
// perform reg-query
            REG_QUERY();
// if prop-value not equal space
            if(Factory.cmp(PROP_VALUE.getMemory(),0,4098,$235$.getMemory(),0,$235$.length())!=0)
// move prop-value to db-xfddir(db-idx)
                PROP_VALUE.moveTo(DB_XFDDIR.at(DB_IDX.num().intValue()));
// move "FilePrefix" to prop-name
            Factory.cp($346$.getMemory(),PROP_NAME.getMemory(),0,32);
// perform reg-query
            REG_QUERY();
// if prop-value not equal space
            if(Factory.cmp(PROP_VALUE.getMemory(),0,4098,$235$.getMemory(),0,$235$.length())!=0)
// move prop-value to db-fpref(db-idx)
                PROP_VALUE.moveTo(DB_FPREF.at(DB_IDX.num().intValue()));
// move "FileSuffix" to prop-name
            Factory.cp($347$.getMemory(),PROP_NAME.getMemory(),0,32);
// perform reg-query
            REG_QUERY();
// if prop-value not equal space
            if(Factory.cmp(PROP_VALUE.getMemory(),0,4098,$235$.getMemory(),0,$235$.length())!=0)
// move prop-value to db-fsuf(db-idx)
                PROP_VALUE.moveTo(DB_FSUF.at(DB_IDX.num().intValue()));
// move "FileCase" to prop-name
            Factory.cp($348$.getMemory(),PROP_NAME.getMemory(),0,32);
// perform reg-query
            REG_QUERY();
// if prop-value not equal space
            if(Factory.cmp(PROP_VALUE.getMemory(),0,4098,$235$.getMemory(),0,$235$.length())!=0)
// move prop-value to db-fcase(db-idx)
                PROP_VALUE.moveTo(DB_FCASE.at(DB_IDX.num().intValue()));
// move "CblFlags" to prop-name
            Factory.cp($349$.getMemory(),PROP_NAME.getMemory(),0,32);
// perform reg-query
            REG_QUERY();
// if prop-value not equal space
            if(Factory.cmp(PROP_VALUE.getMemory(),0,4098,$235$.getMemory(),0,$235$.length())!=0)
// move prop-value to db-flags(db-idx)
                PROP_VALUE.moveTo(DB_FLAGS.at(DB_IDX.num().intValue()));
// move "CharSet" to prop-name
            Factory.cp($350$.getMemory(),PROP_NAME.getMemory(),0,32);
// perform reg-query
            REG_QUERY();
// if prop-value not equal space
            if(Factory.cmp(PROP_VALUE.getMemory(),0,4098,$235$.getMemory(),0,$235$.length())!=0)
// move prop-value to db-chrset(db-idx)
                PROP_VALUE.moveTo(DB_CHRSET.at(DB_IDX.num().intValue()));
// move "JulianBaseDate" to prop-name
            Factory.cp($351$.getMemory(),PROP_NAME.getMemory(),0,32);
// perform reg-query
            REG_QUERY();
// if prop-value not equal space
            if(Factory.cmp(PROP_VALUE.getMemory(),0,4098,$235$.getMemory(),0,$235$.length())!=0)
// move prop-value to db-jbdate(db-idx)
                PROP_VALUE.moveTo(DB_JBDATE.at(DB_IDX.num().intValue()));
// move "SignedIndex" to prop-name
            Factory.cp($352$.getMemory(),PROP_NAME.getMemory(),0,32);
// perform reg-query
            REG_QUERY();
// if prop-value not equal space
            if(Factory.cmp(PROP_VALUE.getMemory(),0,4098,$235$.getMemory(),0,$235$.length())!=0)
// move prop-value to db-sign(db-idx)
                PROP_VALUE.moveTo(DB_SIGN.at(DB_IDX.num().intValue()));
// move "StringsNotNull" to prop-name
            Factory.cp($353$.getMemory(),PROP_NAME.getMemory(),0,32);
// perform reg-query
            REG_QUERY();
// if prop-value not equal space
            if(Factory.cmp(PROP_VALUE.getMemory(),0,4098,$235$.getMemory(),0,$235$.length())!=0)
// move prop-value to db-strnul(db-idx)
                PROP_VALUE.moveTo(DB_STRNUL.at(DB_IDX.num().intValue()));
// move "MaxOpenCache" to prop-name
            Factory.cp($354$.getMemory(),PROP_NAME.getMemory(),0,32);
// perform reg-query
            REG_QUERY();
// if prop-value not equal space
            if(Factory.cmp(PROP_VALUE.getMemory(),0,4098,$235$.getMemory(),0,$235$.length())!=0)
// move prop-value to db-moc(db-idx)
                PROP_VALUE.moveTo(DB_MOC.at(DB_IDX.num().intValue()));
// move "ReadOnly" to prop-name
            Factory.cp($355$.getMemory(),PROP_NAME.getMemory(),0,32);
// perform reg-query
            REG_QUERY();
// if prop-value not equal space
            if(Factory.cmp(PROP_VALUE.getMemory(),0,4098,$235$.getMemory(),0,$235$.length())!=0)
// move prop-value to db-reado(db-idx)
                PROP_VALUE.moveTo(DB_READO.at(DB_IDX.num().intValue()));
// move "SqlTrace" to prop-name
            Factory.cp($356$.getMemory(),PROP_NAME.getMemory(),0,32);
// perform reg-query
            REG_QUERY();
// if prop-value not equal space
            if(Factory.cmp(PROP_VALUE.getMemory(),0,4098,$235$.getMemory(),0,$235$.length())!=0)
// move prop-value to db-trace(db-idx)
                PROP_VALUE.moveTo(DB_TRACE.at(DB_IDX.num().intValue()));
// add 1 to db-idx
            DB_IDX.addToMe(1L);
        }
        return 0;
	}
	/**
	 * Needs SUBKEY_HANDLE open and PROP_NAME and DATA_TYPE set. PROP_VALUE is blanked first, so a
	 * missing value comes back as spaces. Callers test only for spaces, not STATUS_CODE, and leave
	 * the default in place. DATA_SIZE is passed by reference and may be changed by the call, so it
	 * is reset to the full buffer length before every query.
	 */
	private final int REG_QUERY() throws GotoException
	{
// move space to prop-value
        PROP_VALUE.defaultInitialize();
// move length of prop-value to data-size
        DATA_SIZE.set(PROP_VALUE.length());
// call "REG_QUERY_VALUE_EX" using subkey-handle prop-name data-type prop-value data-size returning status-code
	{
        	try
            {((CobolVar)Factory.call("REG_QUERY_VALUE_EX",null,
            			new CobolVar[]{SUBKEY_HANDLE.byRef(),PROP_NAME.byRef(),DATA_TYPE.byRef(),PROP_VALUE.byRef(),DATA_SIZE.byRef()})).moveTo(STATUS_CODE);
            }
        	catch(CallOverflowException e)
            {
            	throw new WrapperException(e);
            }
	}
        return 0;
	}
	/**
	 * Opens the UDBC key under the current-user root and creates it if the open fails. If both
	 * calls fail, a message box is shown and the run stops with RETURN_CODE as its status.
	 */
	private final int REG_OPEN() throws GotoException
	{
// move HKEY-CURRENT-USER to openkey-handle
        OPEN_KEY_HANDLE.set(2147483649L);
// call "REG_OPEN_KEY" using openkey-handle "Software\Veryant\UDBC" subkey-handle returning status-code
	{
        	// The path is passed by value and the handles by reference, so the call fills
        	// SUBKEY_HANDLE.
        	try
            {((CobolVar)Factory.call("REG_OPEN_KEY",null,new Object[]{OPEN_KEY_HANDLE.byRef(),$358$.byVal(),SUBKEY_HANDLE.byRef()})).moveTo(STATUS_CODE);
            }
        	catch(CallOverflowException e)
            {
            	throw new WrapperException(e);
            }
	}
// if status-code not equal zero
        if(!(STATUS_CODE.theValue.lnUnscValue==$0$.theValue.lnUnscValue))
// call "REG_CREATE_KEY" using openkey-handle "Software\Veryant\UDBC" subkey-handle returning status-code
	{
        	try
            {((CobolVar)Factory.call("REG_CREATE_KEY",null,new Object[]{OPEN_KEY_HANDLE.byRef(),$358$.byVal(),SUBKEY_HANDLE.byRef()})).moveTo(STATUS_CODE);
            }
        	catch(CallOverflowException e)
            {
            	throw new WrapperException(e);
            }
	}
        // This tests the status of whichever call ran last: the open if it succeeded, otherwise
        // the create.
        if(!(STATUS_CODE.theValue.lnUnscValue==$0$.theValue.lnUnscValue))
        {
// show "Error reading registry" in a message box
            ScrFactory.getGUIMessageBox().setText(""+$360$).setIcon($12$).setAcceptTimeout(null).show(null);
// clean up
            finalize();
// stop run
            throw new StopRunException(RETURN_CODE.toint());
        }
// move subkey-handle to openkey-handle
        System.arraycopy(SUBKEY_HANDLE.getMemory(),0,OPEN_KEY_HANDLE.getMemory(),0,8);
        // From here OPEN_KEY_HANDLE holds the UDBC key, which LOAD_FROM_REGISTRY enumerates. The
        // byte copy moves 8 bytes between the two handle fields.
        return 0;
	}
	/**
	 * Settings are read from /etc/udbc.ini if it opens with status "00". Status "35" (file not
	 * found) falls back to USER_HOME followed by "/.udbc.ini". If that is also "35", an empty file
	 * is created and then opened for input, so the read loop hits end of file at once and no
	 * section is added. Any other status, at either step, displays the error and stops the run.
	 */
	private final int LOAD_FROM_FILE() throws GotoException
	{
// move "/etc/udbc.ini" to ini-file
        Factory.cp($361$.getMemory(),INI_FILE.getMemory(),0,256);
// open input ini-file
	{
        try
        {file$INI.open(INI_FILE,1,128);
        // The status is captured on success and on exception alike, so the checks below see this
        // open's result whether or not it threw.
        FILE_STATUS.set(file$INI.getFileStatus());
        }
        catch(CobolIOException e)
        {FILE_STATUS.set(file$INI.getFileStatus());
        declaratives(1,2);
        }
	}
// if file-status = "00"
        if(FILE_STATUS.compareTo($362$)==0)
// perform backup-ini
            BACKUP_INI();
        else
// else if file-status = "35"
            if(FILE_STATUS.compareTo($363$)==0)
            {
// move space to ini-file
                INI_FILE.defaultInitialize();
// string user-home delimited by space
//     "/.udbc.ini" delimited by size
// into ini-file
                INI_FILE.string(new CobolVar[]{USER_HOME,$364$},new CobolVar[]{$235$,null},new boolean[]{true,false},null,false);
// open input ini-file
        	{
        	    // Same open as above, now on the home-directory path.
        	    try
        	    {file$INI.open(INI_FILE,1,128);
        	    FILE_STATUS.set(file$INI.getFileStatus());
        	    }
        	    catch(CobolIOException e)
        	    {FILE_STATUS.set(file$INI.getFileStatus());
        	    declaratives(1,2);
        	    }
        	}
// if file-status = "00"
                if(FILE_STATUS.compareTo($362$)==0)
// perform backup-ini
                    BACKUP_INI();
                else
// else if file-status = "35"
                    if(FILE_STATUS.compareTo($363$)==0)
                    {
// open output ini-file
        	    	{
        	    	// Opening for output and closing creates the empty file that the next input
        	    	// open relies on.
        	    	try
            		{file$INI.open(INI_FILE,2,128);
            		FILE_STATUS.set(file$INI.getFileStatus());
            		}
            		catch(CobolIOException e)
            		{FILE_STATUS.set(file$INI.getFileStatus());
            		declaratives(1,2);
            		}
        	    	}
// close ini-file
	        	{
	        	try
	            {file$INI.close();
	            FILE_STATUS.set(file$INI.getFileStatus());
	            }
	            catch(CobolIOException e)
	            {FILE_STATUS.set(file$INI.getFileStatus());
	            declaratives(1,2);
	            }
	        	}
// open input ini-file
	        	{
	        	try
	            {file$INI.open(INI_FILE,1,128);
	            FILE_STATUS.set(file$INI.getFileStatus());
	            }
	            catch(CobolIOException e)
	            {FILE_STATUS.set(file$INI.getFileStatus());
	            declaratives(1,2);
	            }
	        	}
                    }
                    else
                    {
// display "file error: " file-status " on " ini-file
                        ScrFactory.getGUIEnviroment().display(null,0,true,""+$365$+FILE_STATUS+$366$+INI_FILE);
// clean up
                        finalize();
// stop run
                        throw new StopRunException(RETURN_CODE.toint());
                    }
            }
            else
            {
// display "file error: " file-status " on " ini-file
                ScrFactory.getGUIEnviroment().display(null,0,true,""+$365$+FILE_STATUS+$366$+INI_FILE);
// clean up
                finalize();
// stop run
                throw new StopRunException(RETURN_CODE.toint());
            }
// perform until exit
        while(true)
        {
// read ini-file next at end
        	{
        	// End of file leaves the loop. Any other read error runs the declaratives and goes on
        	// to the next read without parsing the line.
        	try
            {file$INI.readNext(1,null);
            FILE_STATUS.set(file$INI.getFileStatus());
            }
            catch(AtEndException e)
            {FILE_STATUS.set(file$INI.getFileStatus());
            // The end-of-file exception is kept in EXCEPTION_OBJECT before leaving the loop.
            EXCEPTION_OBJECT=e;
            break;
            }
            catch(CobolIOException e)
            {FILE_STATUS.set(file$INI.getFileStatus());
            declaratives(1,2);
            continue;
            }
        	}
// call "C$JUSTIFY" using ini-line "L" returning return-code
        	{
        	// Left-justifying lets indented headers and keys match, because the "[" test looks
        	// only at the first byte and the property names are compared from the start of
        	// PROP_NAME.
        	try
            {RETURN_CODE.set(Factory.call("C$JUSTIFY",null,new Object[]{INI_LINE.byRef(),$368$.byVal()}));
            }
            catch(CallOverflowException e)
            {
            	throw new WrapperException(e);
            }
        	}
// if ini-line (1:1) = "["
            if(Factory.cmp(INI_LINE.getMemory(),0,1,$369$.getMemory(),0,$369$.length())==0)
            {
// add 1 to db-idx
                DB_IDX.addToMe(1L);
// string ini-line (2:) delimited by "]" into db-name(db-idx)
                DB_NAME.at(DB_IDX.num().intValue()).string(new CobolVar[]{INI_LINE.sub(2)},new CobolVar[]{$370$},new boolean[]{false},null,false);
// perform init-db-data
                INIT_DB_DATA();
            }
            else
            {
// else if db-idx > zero
                if(DB_IDX.tolong()>$0$.theValue.lnUnscValue)
                {
// unstring ini-line delimited by "=" into prop-name prop-value
                    INI_LINE.unstring(new CobolVar[]{$371$},new boolean[]{false},new CobolVar[]{PROP_NAME,PROP_VALUE},new CobolVar[]{null,null},new NumericVar[]{null,null},null,null,false);
// if prop-name = "Hostname"
                    if(PROP_NAME.compareTo($344$)==0)
// move prop-value to db-host(db-idx)
                        PROP_VALUE.moveTo(DB_HOST.at(DB_IDX.num().intValue()));
                    else
// else if prop-name = "Port"
                        if(PROP_NAME.compareTo($259$)==0)
// move prop-value to db-port(db-idx)
                            PROP_VALUE.moveTo(DB_PORT.at(DB_IDX.num().intValue()));
                        else
// else if prop-name = "EfdDirectory"
                            if(PROP_NAME.compareTo($345$)==0)
// move prop-value to db-xfddir(db-idx)
                                PROP_VALUE.moveTo(DB_XFDDIR.at(DB_IDX.num().intValue()));
                            else
// else if prop-name = "FilePrefix"
                                if(PROP_NAME.compareTo($346$)==0)
// move prop-value to db-fpref(db-idx)
                                    PROP_VALUE.moveTo(DB_FPREF.at(DB_IDX.num().intValue()));
                                else
// else if prop-name = "FileSuffix"
                                    if(PROP_NAME.compareTo($347$)==0)
// move prop-value to db-fsuf(db-idx)
                                        PROP_VALUE.moveTo(DB_FSUF.at(DB_IDX.num().intValue()));
                                    else
// else if prop-name = "FileCase"
                                        if(PROP_NAME.compareTo($348$)==0)
// move prop-value to db-fcase(db-idx)
                                            PROP_VALUE.moveTo(DB_FCASE.at(DB_IDX.num().intValue()));
                                        else
// else if prop-name = "CblFlags"
                                            if(PROP_NAME.compareTo($349$)==0)
// move prop-value to db-flags(db-idx)
                                                PROP_VALUE.moveTo(DB_FLAGS.at(DB_IDX.num().intValue()));
                                            else
// else if prop-name = "CharSet"
                                                if(PROP_NAME.compareTo($350$)==0)
// move prop-value to db-chrset(db-idx)
                                                    PROP_VALUE.moveTo(DB_CHRSET.at(DB_IDX.num().intValue()));
                                                else
// else if prop-name = "JulianBaseDate"
                                                    if(PROP_NAME.compareTo($351$)==0)
// move prop-value to db-jbdate(db-idx)
                                                        PROP_VALUE.moveTo(DB_JBDATE.at(DB_IDX.num().intValue()));
                                                    else
// else if prop-name = "SignedIndex"
                                                        if(PROP_NAME.compareTo($352$)==0)
// move prop-value to db-sign(db-idx)
                                                            PROP_VALUE.moveTo(DB_SIGN.at(DB_IDX.num().intValue()));
                                                        else
// else if prop-name = "StringsNotNull"
                                                            if(PROP_NAME.compareTo($353$)==0)
// move prop-value to db-strnul(db-idx)
                                                                PROP_VALUE.moveTo(DB_STRNUL.at(DB_IDX.num().intValue()));
                                                            else
// else if prop-name = "MaxOpenCache"
                                                                if(PROP_NAME.compareTo($354$)==0)
// move prop-value to db-moc(db-idx)
                                                                    PROP_VALUE.moveTo(DB_MOC.at(DB_IDX.num().intValue()));
                                                                else
// else if prop-name = "ReadOnly"
                                                                    if(PROP_NAME.compareTo($355$)==0)
// move prop-value to db-reado(db-idx)
                                                                        PROP_VALUE.moveTo(DB_READO.at(DB_IDX.num().intValue()));
                                                                    else
// else if prop-name = "SqlTrace"
                                                                        if(PROP_NAME.compareTo($356$)==0)
// move prop-value to db-trace(db-idx)
                                                                            PROP_VALUE.moveTo(DB_TRACE.at(DB_IDX.num().intValue()));
                }
            }
        }
// close ini-file
	{
	// Closes whichever ini file was opened, after the last record.
	try
    {file$INI.close();
    FILE_STATUS.set(file$INI.getFileStatus());
    }
    catch(CobolIOException e)
    {FILE_STATUS.set(file$INI.getFileStatus());
    declaratives(1,2);
    }
	}
        return 0;
	}
}
