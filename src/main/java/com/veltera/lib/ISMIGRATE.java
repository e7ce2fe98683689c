package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.Factory;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;
import com.veltera.types.ObjectVar;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.rts.XMLStream;
import com.veltera.types.PicNumEdit;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.CobValue;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Functions;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.Version;
import com.veltera.rts.WrapperException;
import com.veltera.gui.server.CobolGUIEnvironment;
import com.veltera.gui.server.CobolRecordAccept;
import com.veltera.gui.server.NullControl;
import com.veltera.rts.AcceptException;
import java.io.File;
import com.veltera.types.LiteralAll;
import java.sql.Connection;
import java.sql.DriverManager;
import com.veltera.io.CobolSort;
import com.veltera.rts.Config;
import com.veltera.types.CobolNum;
import com.veltera.types.NumericLiteralAll;

/**
 * Program entry for the migration settings: the constructor builds the XML item tree, and main
 * drives one run unit and then exits the JVM with its return code.
 */
public class ISMIGRATE implements VelteraClass, VelteraCall, IsInitial
{
	/**
	 * These fields have no initializer, so they are null when the object is constructed. Anything
	 * that reads them relies on their being assigned first.
	 */
    private PicX FILLER$1904;
    private PicX FILLER$1905;
    private PicX JISAM_ENCRYPTION_DATA;
    private PicX FILLER$1906;
    private PicX CTREE_BULK_ADDITION_DATA;
    private PicX FILLER$1907;
    private PicX CTREE_DAT_COMPRESSION_DATA;
    private PicX ATTR_STRATEGY;
    private PicX ATTR_LEVEL;
    private PicX FILLER$1908;
    private PicX CTREE_DAT_EXT_DATA;
    private PicX FILLER$1909;
    private PicX CTREE_ENCRYPTION_DATA;
    private PicX FILLER$1910;
    private PicX CTREE_IDX_L_COMPRESSION_DATA;
    private PicX FILLER$1911;
    private PicX CTREE_IDX_P_COMPRESSION_DATA;
    private PicX FILLER$1912;
    private PicX CTREE_IDX_EXT_DATA;
    private PicX FILLER$1913;
    private PicX CTREE_PWD_DATA;
    private PicX FILLER$1914;
    private PicX CTREE_SERVER_DATA;
    private PicX FILLER$1915;
    private PicX CTREE_TRANSACTION_DATA;
    private PicX FILLER$1916;
    private PicX CTREE_USER_DATA;
    private PicX FILLER$1917;
    private PicX ISS_DIR_DATA;
    private PicX FILLER$1918;
    private PicX ISS_DATABASE_DATA;
    private PicX FILLER$1919;
    private PicX ISS_PWD_DATA;
    private PicX FILLER$1920;
    private PicX ISS_SIGN_CONV_DATA;
    private PicX FILLER$1921;
    private PicX ISS_MAPPING_DATA;
    private PicX FILLER$1922;
    private PicX DCI_DB_DATA;
    private PicX FILLER$1923;
    private PicX DCI_EFD_DATA;
    private PicX FILLER$1924;
    private PicX DCI_USER_DATA;
    private PicX FILLER$1925;
    private PicX DCI_PWD_DATA;
    private PicX FILLER$1926;
    private PicX DCI_MAPPING_DATA;
    private PicX FILLER$1927;
    private PicX INPUT_CLASS_DATA;
    private PicX FILLER$1928;
    private PicX ISMIGRATE_ADD_BYTES_DATA;
    private PicX FILLER$1929;
    private PicX ISMIGRATE_HOOK_DATA;
    private PicX FILLER$1930;
    private PicX ATTR_FILE;
    private PicX ISMIGRATE_LOG_DATA;
    private PicX FILLER$1931;
    private PicX ISMIGRATE_SKIP_DUPS_DATA;
    private PicX FILLER$1932;
    private PicX ISMIGRATE_CHECK_REC_DATA;
    private PicX FILLER$1933;
    private PicX ISMIGRATE_STRIP_EXT_DATA;
    private PicX FILLER$1934;
    private PicX JDBC_DRIVER_DATA;
    private PicX FILLER$1935;
    private PicX JDBC_URL_DATA;
    private PicX FILLER$1936;
    private PicX FSCSC_PROG_DATA;
    private PicX FILLER$1937;

    /**
     * Element and attribute names passed to setIdentifier. The XML tag is the literal's text, not
     * the Java field name. For example, CTREE_IDX_L_COMPRESSION_DATA sits under the tag
     * "ctree_idx_leading_compression".
     */
    static final PicX $321$ = Factory.getStrLiteral("input_class");
    static final PicX $319$ = Factory.getStrLiteral("dci_pwd");
    static final PicX $308$ = Factory.getStrLiteral("ctree_server");
    static final PicX $330$ = Factory.getStrLiteral("jdbc_url");
    static final PicX $306$ = Factory.getStrLiteral("ctree_idx_ext");
    static final PicX $317$ = Factory.getStrLiteral("dci_efdpath");
    static final PicX $323$ = Factory.getStrLiteral("ismigrate_hook");
    static final PicX $300$ = Factory.getStrLiteral("strategy");
    static final PicX $301$ = Factory.getStrLiteral("level");
    static final PicX $296$ = Factory.getStrLiteral("environment");
    static final PicX $299$ = Factory.getStrLiteral("ctree_dat_compression");
    static final PicX $320$ = Factory.getStrLiteral("dci_mapping");
    static final PicX $325$ = Factory.getStrLiteral("file");
    static final PicX $310$ = Factory.getStrLiteral("ctree_user");
    static final PicX $315$ = Factory.getStrLiteral("iss_mapping");
    static final PicX $322$ = Factory.getStrLiteral("ismigrate_add_bytes");
    static final PicX $327$ = Factory.getStrLiteral("ismigrate_check_rec");
    static final PicX $329$ = Factory.getStrLiteral("jdbc_driver");
    static final PicX $304$ = Factory.getStrLiteral("ctree_idx_leading_compression");

    /**
     * Same array that _setCommandLineArgs also stores on the shared Factory.
     */
    String[] gArgs;

    @SuppressWarnings("unused")
	public ISMIGRATE ()
    {
        // XML layout of the configuration: one element per setting under "environment",
        // each holding its value in the matching *_DATA item
        ISMIGRATE_XML.setIdentifier ($295$, false);

        // FILLER$1904 is the "environment" element. Every setting element below hangs off it, not
        // off the root.
        FILLER$1904 = Factory.getVarAlphanum (ISMIGRATE_XML, 
            0, 0, false, null, null, null, null, false, false);
        FILLER$1904.setIdentifier ($296$, false);

        // Each setting repeats the same pair: an unnamed element tagged with its identifier, then
        // one *_DATA item created with that element as parent. The value is therefore the
        // element's text, one level below "environment".
        FILLER$1905 = Factory.getVarAlphanum (FILLER$1904, 
            0, 0, false, null, null, null, null, false, false);
        FILLER$1905.setIdentifier ($297$, false);

        JISAM_ENCRYPTION_DATA = Factory.getVarXAnyLength (FILLER$1905, 
            0, 0, false, null, null, null, "JISAM-ENCRYPTION-DATA", false, false);

        FILLER$1906 = Factory.getVarAlphanum (FILLER$1904, 
            0, 0, false, null, null, null, null, false, false);
        FILLER$1906.setIdentifier ($298$, false);

        CTREE_BULK_ADDITION_DATA = Factory.getVarXAnyLength (FILLER$1906, 
            0, 0, false, null, null, null, "CTREE-BULK-ADDITION-DATA", false, false);

        FILLER$1907 = Factory.getVarAlphanum (FILLER$1904, 
            0, 0, false, null, null, null, null, false, false);
        FILLER$1907.setIdentifier ($299$, false);

        CTREE_DAT_COMPRESSION_DATA = Factory.getVarXAnyLength (FILLER$1907, 
            0, 0, false, null, null, null, "CTREE-DAT-COMPRESSION-DATA", false, false);

        // ATTR_STRATEGY and ATTR_LEVEL share their parent with CTREE_DAT_COMPRESSION_DATA.
        // setAttribute(true) maps them to the attributes "strategy" and "level" of the
        // ctree_dat_compression element, while CTREE_DAT_COMPRESSION_DATA stays its text.
        ATTR_STRATEGY = Factory.getVarXAnyLength (FILLER$1907, 
            0, 0, false, null, null, null, "ATTR-STRATEGY", false, false);
        ATTR_STRATEGY.setIdentifier ($300$, false);
        // Without this flag the item would be handled as a child element, not an attribute.
        ATTR_STRATEGY.setAttribute (true);

        ATTR_LEVEL = Factory.getVarXAnyLength (FILLER$1907, 
            0, 0, false, null, null, null, "ATTR-LEVEL", false, false);
        ATTR_LEVEL.setIdentifier ($301$, false);
        ATTR_LEVEL.setAttribute (true);

        FILLER$1908 = Factory.getVarAlphanum (FILLER$1904, 
            0, 0, false, null, null, null, null, false, false);
        FILLER$1908.setIdentifier ($302$, false);

        CTREE_DAT_EXT_DATA = Factory.getVarXAnyLength (FILLER$1908, 
            0, 0, false, null, null, null, "CTREE-DAT-EXT-DATA", false, false);

        FILLER$1909 = Factory.getVarAlphanum (FILLER$1904, 
            0, 0, false, null, null, null, null, false, false);
        FILLER$1909.setIdentifier ($303$, false);

        CTREE_ENCRYPTION_DATA = Factory.getVarXAnyLength (FILLER$1909, 
            0, 0, false, null, null, null, "CTREE-ENCRYPTION-DATA", false, false);

        FILLER$1910 = Factory.getVarAlphanum (FILLER$1904, 
            0, 0, false, null, null, null, null, false, false);
        // Tag is "ctree_idx_leading_compression", so it does not follow the field-name pattern.
        FILLER$1910.setIdentifier ($304$, false);

        CTREE_IDX_L_COMPRESSION_DATA = Factory.getVarXAnyLength (FILLER$1910, 
            0, 0, false, null, null, null, "CTREE-IDX-L-COMPRESSION-DATA", false, false);

        FILLER$1911 = Factory.getVarAlphanum (FILLER$1904, 
            0, 0, false, null, null, null, null, false, false);
        FILLER$1911.setIdentifier ($305$, false);

        CTREE_IDX_P_COMPRESSION_DATA = Factory.getVarXAnyLength (FILLER$1911, 
            0, 0, false, null, null, null, "CTREE-IDX-P-COMPRESSION-DATA", false, false);

        FILLER$1912 = Factory.getVarAlphanum (FILLER$1904, 
            0, 0, false, null, null, null, null, false, false);
        FILLER$1912.setIdentifier ($306$, false);

        CTREE_IDX_EXT_DATA = Factory.getVarXAnyLength (FILLER$1912, 
            0, 0, false, null, null, null, "CTREE-IDX-EXT-DATA", false, false);

        FILLER$1913 = Factory.getVarAlphanum (FILLER$1904, 
            0, 0, false, null, null, null, null, false, false);
        FILLER$1913.setIdentifier ($307$, false);

        CTREE_PWD_DATA = Factory.getVarXAnyLength (FILLER$1913, 
            0, 0, false, null, null, null, "CTREE-PWD-DATA", false, false);

        FILLER$1914 = Factory.getVarAlphanum (FILLER$1904, 
            0, 0, false, null, null, null, null, false, false);
        FILLER$1914.setIdentifier ($308$, false);

        CTREE_SERVER_DATA = Factory.getVarXAnyLength (FILLER$1914, 
            0, 0, false, null, null, null, "CTREE-SERVER-DATA", false, false);

        FILLER$1915 = Factory.getVarAlphanum (FILLER$1904, 
            0, 0, false, null, null, null, null, false, false);
        FILLER$1915.setIdentifier ($309$, false);

        CTREE_TRANSACTION_DATA = Factory.getVarXAnyLength (FILLER$1915, 
            0, 0, false, null, null, null, "CTREE-TRANSACTION-DATA", false, false);

        FILLER$1916 = Factory.getVarAlphanum (FILLER$1904, 
            0, 0, false, null, null, null, null, false, false);
        FILLER$1916.setIdentifier ($310$, false);

        CTREE_USER_DATA = Factory.getVarXAnyLength (FILLER$1916, 
            0, 0, false, null, null, null, "CTREE-USER-DATA", false, false);

        FILLER$1917 = Factory.getVarAlphanum (FILLER$1904, 
            0, 0, false, null, null, null, null, false, false);
        FILLER$1917.setIdentifier ($311$, false);

        ISS_DIR_DATA = Factory.getVarXAnyLength (FILLER$1917, 
            0, 0, false, null, null, null, "ISS-DIR-DATA", false, false);

        FILLER$1918 = Factory.getVarAlphanum (FILLER$1904, 
            0, 0, false, null, null, null, null, false, false);
        FILLER$1918.setIdentifier ($312$, false);

        ISS_DATABASE_DATA = Factory.getVarXAnyLength (FILLER$1918, 
            0, 0, false, null, null, null, "ISS-DATABASE-DATA", false, false);

        FILLER$1919 = Factory.getVarAlphanum (FILLER$1904, 
            0, 0, false, null, null, null, null, false, false);
        FILLER$1919.setIdentifier ($313$, false);

        ISS_PWD_DATA = Factory.getVarXAnyLength (FILLER$1919, 
            0, 0, false, null, null, null, "ISS-PWD-DATA", false, false);

        FILLER$1920 = Factory.getVarAlphanum (FILLER$1904, 
            0, 0, false, null, null, null, null, false, false);
        FILLER$1920.setIdentifier ($314$, false);

        ISS_SIGN_CONV_DATA = Factory.getVarXAnyLength (FILLER$1920, 
            0, 0, false, null, null, null, "ISS-SIGN-CONV-DATA", false, false);

        FILLER$1921 = Factory.getVarAlphanum (FILLER$1904, 
            0, 0, false, null, null, null, null, false, false);
        FILLER$1921.setIdentifier ($315$, false);

        ISS_MAPPING_DATA = Factory.getVarXAnyLength (FILLER$1921, 
            0, 0, false, null, null, null, "ISS-MAPPING-DATA", false, false);

        FILLER$1922 = Factory.getVarAlphanum (FILLER$1904, 
            0, 0, false, null, null, null, null, false, false);
        FILLER$1922.setIdentifier ($316$, false);

        DCI_DB_DATA = Factory.getVarXAnyLength (FILLER$1922, 
            0, 0, false, null, null, null, "DCI-DB-DATA", false, false);

        FILLER$1923 = Factory.getVarAlphanum (FILLER$1904, 
            0, 0, false, null, null, null, null, false, false);
        // Tag is "dci_efdpath", not "dci_efd".
        FILLER$1923.setIdentifier ($317$, false);

        DCI_EFD_DATA = Factory.getVarXAnyLength (FILLER$1923, 
            0, 0, false, null, null, null, "DCI-EFD-DATA", false, false);

        FILLER$1924 = Factory.getVarAlphanum (FILLER$1904, 
            0, 0, false, null, null, null, null, false, false);
        FILLER$1924.setIdentifier ($318$, false);

        DCI_USER_DATA = Factory.getVarXAnyLength (FILLER$1924, 
            0, 0, false, null, null, null, "DCI-USER-DATA", false, false);

        FILLER$1925 = Factory.getVarAlphanum (FILLER$1904, 
            0, 0, false, null, null, null, null, false, false);
        FILLER$1925.setIdentifier ($319$, false);

        DCI_PWD_DATA = Factory.getVarXAnyLength (FILLER$1925, 
            0, 0, false, null, null, null, "DCI-PWD-DATA", false, false);

        FILLER$1926 = Factory.getVarAlphanum (FILLER$1904, 
            0, 0, false, null, null, null, null, false, false);
        FILLER$1926.setIdentifier ($320$, false);

        DCI_MAPPING_DATA = Factory.getVarXAnyLength (FILLER$1926, 
            0, 0, false, null, null, null, "DCI-MAPPING-DATA", false, false);

        FILLER$1927 = Factory.getVarAlphanum (FILLER$1904, 
            0, 0, false, null, null, null, null, false, false);
        FILLER$1927.setIdentifier ($321$, false);

        INPUT_CLASS_DATA = Factory.getVarXAnyLength (FILLER$1927, 
            0, 0, false, null, null, null, "INPUT-CLASS-DATA", false, false);

        FILLER$1928 = Factory.getVarAlphanum (FILLER$1904, 
            0, 0, false, null, null, null, null, false, false);
        FILLER$1928.setIdentifier ($322$, false);

        ISMIGRATE_ADD_BYTES_DATA = Factory.getVarXAnyLength (FILLER$1928, 
            0, 0, false, null, null, null, "ISMIGRATE-ADD-BYTES-DATA", false, false);

        FILLER$1929 = Factory.getVarAlphanum (FILLER$1904, 
            0, 0, false, null, null, null, null, false, false);
        FILLER$1929.setIdentifier ($323$, false);

        ISMIGRATE_HOOK_DATA = Factory.getVarXAnyLength (FILLER$1929, 
            0, 0, false, null, null, null, "ISMIGRATE-HOOK-DATA", false, false);

        FILLER$1930 = Factory.getVarAlphanum (FILLER$1904, 
            0, 0, false, null, null, null, null, false, false);
        FILLER$1930.setIdentifier ($324$, false);

        // Same pattern as the compression attributes: ATTR_FILE becomes the "file" attribute of
        // this element, and ISMIGRATE_LOG_DATA, created next under the same parent, is its text.
        ATTR_FILE = Factory.getVarXAnyLength (FILLER$1930, 
            0, 0, false, null, null, null, "ATTR-FILE", false, false);
        ATTR_FILE.setIdentifier ($325$, false);
        ATTR_FILE.setAttribute (true);

        ISMIGRATE_LOG_DATA = Factory.getVarXAnyLength (FILLER$1930, 
            0, 0, false, null, null, null, "ISMIGRATE-LOG-DATA", false, false);

        FILLER$1931 = Factory.getVarAlphanum (FILLER$1904, 
            0, 0, false, null, null, null, null, false, false);
        FILLER$1931.setIdentifier ($326$, false);

        ISMIGRATE_SKIP_DUPS_DATA = Factory.getVarXAnyLength (FILLER$1931, 
            0, 0, false, null, null, null, "ISMIGRATE-SKIP-DUPS-DATA", false, false);

        FILLER$1932 = Factory.getVarAlphanum (FILLER$1904, 
            0, 0, false, null, null, null, null, false, false);
        FILLER$1932.setIdentifier ($327$, false);

        ISMIGRATE_CHECK_REC_DATA = Factory.getVarXAnyLength (FILLER$1932, 
            0, 0, false, null, null, null, "ISMIGRATE-CHECK-REC-DATA", false, false);

        FILLER$1933 = Factory.getVarAlphanum (FILLER$1904, 
            0, 0, false, null, null, null, null, false, false);
        FILLER$1933.setIdentifier ($328$, false);

        ISMIGRATE_STRIP_EXT_DATA = Factory.getVarXAnyLength (FILLER$1933, 
            0, 0, false, null, null, null, "ISMIGRATE-STRIP-EXT-DATA", false, false);

        FILLER$1934 = Factory.getVarAlphanum (FILLER$1904, 
            0, 0, false, null, null, null, null, false, false);
        FILLER$1934.setIdentifier ($329$, false);

        JDBC_DRIVER_DATA = Factory.getVarXAnyLength (FILLER$1934, 
            0, 0, false, null, null, null, "JDBC-DRIVER-DATA", false, false);

        FILLER$1935 = Factory.getVarAlphanum (FILLER$1904, 
            0, 0, false, null, null, null, null, false, false);
        FILLER$1935.setIdentifier ($330$, false);

        JDBC_URL_DATA = Factory.getVarXAnyLength (FILLER$1935, 
            0, 0, false, null, null, null, "JDBC-URL-DATA", false, false);

        FILLER$1936 = Factory.getVarAlphanum (FILLER$1904, 
            0, 0, false, null, null, null, null, false, false);
        FILLER$1936.setIdentifier ($331$, false);

        FSCSC_PROG_DATA = Factory.getVarXAnyLength (FILLER$1936, 
            0, 0, false, null, null, null, "FSCSC-PROG-DATA", false, false);

        FILLER$1937 = Factory.getVarAlphanum (FILLER$1904, 
            0, 0, false, null, null, null, null, false, false);
        FILLER$1937.setIdentifier ($332$, false);

        // Runs only after the whole XML tree is attached, so it sees every item in place.
        init$500 ();

        // RETURN_CODE gets its own 8-byte buffer and does not overlay the XML tree or any other
        // item.
        RETURN_CODE$0 = Factory.getMem (8);
        this.RETURN_CODE = Factory.getVarBinary (RETURN_CODE$0, 0, 8, false, $16$, null, null, "RETURN-CODE", false, 18, 0, true, false, false);

        // TRANSACTION_STATUS is likewise a separate 2-byte buffer.
        TRANSACTION_STATUS$0 = Factory.getMem (2);
        this.TRANSACTION_STATUS = Factory.getVarAlphanumPrv (TRANSACTION_STATUS$0, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
    }
    /**
     * Stores the arguments both on this instance and on the shared Factory, so code that reads
     * either sees the same array. Always returns false.
     */
    public boolean _setCommandLineArgs (String[] gArgs)
    {
        Factory f = Factory.get ();
        this.gArgs = gArgs;
        f.gArgs = gArgs;
        return false;
    }
    /**
     * Runs one program call and exits. A NewRunUnitException swaps in another program and its
     * arguments and loops again. Every other outcome, success or failure, leaves the loop through
     * the break.
     */
    public static void main (String[] commandLineArguments)
    {
        Object[] argv = commandLineArguments;
        Object[] retArgs = null;
        Logger logger = null;
        VelteraCall currentCall = null;
        ScreenUtility.setGuiFactory ();
        // Arguments are bound before the first call, so the program can read them as soon as it
        // starts.
        currentCall = new ISMIGRATE ();
        ((ISMIGRATE)currentCall)._setCommandLineArgs (commandLineArguments);
        // The logger may be null. Every log call below checks for that first.
        logger = LoggerFactory.get (2);
        int rc = 0;
        for (;;) {
            try {
                // Keep the returned object: it, not the one passed in, is the call that runs.
                currentCall = Factory.activeCallsPush (currentCall, argv);
                if (logger != null) logger.info ("ENTER PROGRAM 'ISMIGRATE' {");
                // retArgs is null on the first pass. After a new run unit it holds that unit's
                // arguments.
                CobolVar rcLocal = (CobolVar)currentCall.call (retArgs);
                rc = rcLocal.toint ();
            } catch (NewRunUnitException nruce) {
                // Pop before switching, so the abandoned call does not stay on the active stack
                // under the new one.
                Factory.activeCallsPop ();
                currentCall = nruce.call;
                // argv and retArgs both take the new arguments: argv for the next push, retArgs
                // for the next call.
                retArgs = argv = nruce.argv;
                // The finally block still runs here, so each restarted unit logs its own EXIT
                // line.
                continue;
            } catch (StopRunException sre) {
                // STOP RUN ends the loop normally and carries its exit code.
                rc = sre.getExitCode ();
            } catch (Exception e1) {
                // Any other failure is shown to the user and mapped to exit code 255.
                ErrorBox.show (e1);
                rc = 255;
            } finally {
                if (logger != null) logger.info ("EXIT PROGRAM 'ISMIGRATE' }");
            }
            break;
        }
        // Runtime shutdown comes before System.exit, which does not return. The process exit
        // status is rc, for example 255 after an unexpected exception.
        Factory.stopRun (rc);
        System.exit (rc);
    }
    public int velteraVersion () { return 950; }
    public int velteraRequired () { return 941; }

    public static final String[] $comp_flags$ = {"ISMIGRATE", "-sysc", "-jj", "-smat",
            "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../sample-programs/src/cobol/copy"};
    private static byte[] $classUID$ = {115, 117, 118, 118, 115, 118, 115, 117, 115, 121, 115, 117, 115, 114, 115, 113,
            114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115,
            121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113};
    private byte[] RETURN_CODE$0;
/*  Declarations of members  */
	private NumericVar RETURN_CODE    = null;
    private byte[] TRANSACTION_STATUS$0;
    private PicX TRANSACTION_STATUS;
    /**
     * Every handled failure below stores its exception here, so only the most recent one is kept.
     */
    private Throwable EXCEPTION_OBJECT;
    /**
     * Twelve-byte buffer. The four flags below overlay its first four bytes, one digit each, and
     * bytes 4 to 11 are not mapped by any field here.
     */
    private byte[] GRID_SEARCH_OPTIONS$0 = Factory.getMem (12);
   /**
    * Each item is built over its NAME$0 buffer at offset 0, and the third argument is its length
    * in bytes. Instance initialisers run in textual order. Each buffer must be set before the item
    * that uses it, and a static value such as ISMIGRATE.$62$ must be set before any instance is
    * created.
    */
    /**
     * Twelve-byte group: seven one-digit flags at offsets 0 to 6, then a five-digit column at 7 to
     * 11 (7 + 5 = 12). It is passed as a whole to the grid's SEARCH-OPTIONS.
     */
    private PicX GRID_SEARCH_OPTIONS = Factory.getVarAlphanum (GRID_SEARCH_OPTIONS$0, 0, 12, false, ISMIGRATE.$62$, null,
            null, "GRID-SEARCH-OPTIONS", false, false);
    /**
     * Offset 0, length 1. Writing 1 here stores the single digit character "1" in byte 0 of
     * GRID_SEARCH_OPTIONS.
     */
    private NumericVar GRID_SEARCH_DIRECTION = Factory.getVarDisplayAcu (GRID_SEARCH_OPTIONS, 0, 1, false, null, null,
            null, "GRID-SEARCH-DIRECTION", false, 1, 0, false, false, false);
    /**
     * Offset 1, so it shares storage with the buffer, not with the other flags.
     */
    private NumericVar GRID_SEARCH_WRAP_FLAG = Factory.getVarDisplayAcu (GRID_SEARCH_OPTIONS, 1, 1, false, null, null,
            null, "GRID-SEARCH-WRAP-FLAG", false, 1, 0, false, false, false);
    private NumericVar GRID_SEARCH_CASE_FLAG = Factory.getVarDisplayAcu (GRID_SEARCH_OPTIONS, 2, 1, false, null, null,
            null, "GRID-SEARCH-CASE-FLAG", false, 1, 0, false, false, false);
    /**
     * Offset 3, the last byte any shown flag covers.
     */
    private NumericVar GRID_SEARCH_MATCH_FLAG = Factory.getVarDisplayAcu (GRID_SEARCH_OPTIONS, 3, 1, false, null, null,
            null, "GRID-SEARCH-MATCH-FLAG", false, 1, 0, false, false, false);

    /**
     * Program storage for ISMIGRATE. Each data item is a byte buffer plus a typed view over it.
     * Sub-items are views built on the parent's view, so writing one changes the bytes the other
     * reads. All storage is per instance.
     */
	/**
	 * One-digit flag buffer. Like the other flags built with $16$, W-CHECK-REC starts at zero.
	 */
	private byte W_CHECK_REC$0[] = Factory.getMem(1);
    /*  Literals  */
	static final PicX	$271$ =  Factory.getStrLiteral("L");
	static final PicX	$277$ =  Factory.getStrLiteral(" Graphical Wizard");
   /**
    * Unlike the other keys, this one ends with a dot. That makes it a prefix rather than a
    * complete key, and it sits beside $716$ ("sqlserver.iss"), which it extends.
    */
	static final PicX	$270$ =  Factory.getStrLiteral("sqlserver.iss.mapping.");
	/**
	 * Shared one-digit literals. $16$ (zero) is the default for most flags, and $18$ (one) is the
	 * default for CTREE-TRANS only.
	 */
	static final NumericVar $18$ = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar $16$ = Factory.getNumLiteral(0L, 1, 0, false);
	static final PicX	$276$ =  Factory.getStrLiteral(" R");
	static final PicX	$275$ =  Factory.getStrLiteral("Welcome to the ISMIGRATE 20");
	private NumericVar W_CHECK_REC = Factory.getVarDisplayAcu(W_CHECK_REC$0, 0, 1, false, $16$, null, null, "W-CHECK-REC", false, 1, 0, false, false, false);
	private byte W_STRIP_EXT$0[] = Factory.getMem(1);
	private NumericVar W_STRIP_EXT = Factory.getVarDisplayAcu(W_STRIP_EXT$0, 0, 1, false, $16$, null, null, "W-STRIP-EXT", false, 1, 0, false, false, false);
	private byte W_INCREASE$0[] = Factory.getMem(1);
    /** 01 W-INCREASE: NUMERIC(1,0) DISPLAY-ACU byte-length=1 VALUE IS ZERO */
	private NumericVar W_INCREASE = Factory.getVarDisplayAcu(W_INCREASE$0, 0, 1, false, $16$, null, null, "W-INCREASE", false, 1, 0, false, false, false);
	private byte W_HOOK$0[] = Factory.getMem(1);
    /** 01 W-HOOK: NUMERIC(1,0) DISPLAY-ACU byte-length=1 VALUE IS ZERO */
	private NumericVar W_HOOK = Factory.getVarDisplayAcu(W_HOOK$0, 0, 1, false, $16$, null, null, "W-HOOK", false, 1, 0, false, false, false);
	private byte W_NEW_BYTES$0[] = Factory.getMem(5);
	/**
	 * Five display digits, so W-NEW-BYTES can hold at most 99999.
	 */
	private NumericVar W_NEW_BYTES = Factory.getVarDisplayAcu(W_NEW_BYTES$0, 0, 5, false, $16$, null, null, "W-NEW-BYTES", false, 5, 0, false, false, false);
	private byte W_LOGFILE$0[] = Factory.getMem(256);
	private PicX W_LOGFILE = Factory.getVarAlphanum(W_LOGFILE$0, 0, 256, false, null, null, null, "W-LOGFILE", false, false);
	private byte W_HOOKPRG$0[] = Factory.getMem(256);
	private PicX W_HOOKPRG = Factory.getVarAlphanum(W_HOOKPRG$0, 0, 256, false, null, null, null, "W-HOOKPRG", false, false);
	/**
	 * 384-byte error text split into two views. ERR-1 covers bytes 0 to 127, and ERR-2 covers the
	 * 256 bytes from offset 128. 128 + 256 = 384, so nothing is left over.
	 */
	private byte ISMIGRATE_ERROR$0[] = Factory.getMem(384);
	private PicX ISMIGRATE_ERROR = Factory.getVarAlphanum(ISMIGRATE_ERROR$0, 0, 384, false, null, null, null, "ISMIGRATE-ERROR", false, false);
	private PicX ERR_1 = Factory.getVarAlphanum(ISMIGRATE_ERROR, 0, 128, false, null, null, null, "ERR-1", false, false);
	private PicX ERR_2 = Factory.getVarAlphanum(ISMIGRATE_ERROR, 128, 256, false, null, null, null, "ERR-2", false, false);
	private byte GD_ERROR$0[] = Factory.getMem(384);
	private PicX GD_ERROR = Factory.getVarAlphanumPrv(GD_ERROR$0, 0, 384, false, null, null, null, "GD-ERROR", false, false);
	/**
	 * 4098-byte buffer. Text longer than this does not fit in ISS-MAPPING.
	 */
	private byte ISS_MAPPING$0[] = Factory.getMem(4098);
	private PicX ISS_MAPPING = Factory.getVarAlphanum(ISS_MAPPING$0, 0, 4098, false, null, null, null, "ISS-MAPPING", false, false);
	/**
	 * Builds a property key in one 54-byte buffer. The first 22 bytes are a fixed literal prefix,
	 * and the 32-byte MAPPING-PATTERN follows at offset 22. 22 + 32 = 54. The pattern is
	 * blank-padded within the key unless it fills all 32 bytes.
	 */
	private byte ISSMAPPING$0[] = Factory.getMem(54);
	private PicX ISSMAPPING = Factory.getVarAlphanum(ISSMAPPING$0, 0, 54, false, null, null, null, "ISSMAPPING", false, false);
	/**
	 * This literal is exactly 22 characters, so it fills the filler and leaves MAPPING-PATTERN
	 * starting at offset 22. If the prefix length changes, the offset and the 54-byte total must
	 * change with it.
	 */
	private PicX FILLER$1900 = Factory.getVarAlphanum(ISSMAPPING, 0, 22, false, $270$, null, null, null, false, false);
	private PicX MAPPING_PATTERN = Factory.getVarAlphanum(ISSMAPPING, 22, 32, false, null, null, null, "MAPPING-PATTERN", false, false);
	private byte MAPPING_VALUE$0[] = Factory.getMem(32);
	private PicX MAPPING_VALUE = Factory.getVarAlphanumPrv(MAPPING_VALUE$0, 0, 32, false, null, null, null, "MAPPING-VALUE", false, false);
	private byte SIGN_CONVENTION$0[] = Factory.getMem(1);
	private PicX SIGN_CONVENTION = Factory.getVarAlphanumPrv(SIGN_CONVENTION$0, 0, 1, false, null, null, null, "SIGN-CONVENTION", false, false);
	private byte ITEMS_COUNT$0[] = Factory.getMem(9);
	/**
	 * Nine display digits, so ITEMS-COUNT and the MIGR counters below can hold up to 999,999,999.
	 */
	private NumericVar ITEMS_COUNT = Factory.getVarDisplayAcu(ITEMS_COUNT$0, 0, 9, false, null, null, null, "ITEMS-COUNT", false, 9, 0, false, false, false);
	private byte ITEMS_OFFS$0[] = Factory.getMem(1);
	/**
	 * Only one digit wide, so ITEMS-OFFS holds 0 to 9.
	 */
	private NumericVar ITEMS_OFFS = Factory.getVarDisplayAcu(ITEMS_OFFS$0, 0, 1, false, null, null, null, "ITEMS-OFFS", false, 1, 0, false, false, false);
	private byte MIGR_OK$0[] = Factory.getMem(9);
	private NumericVar MIGR_OK = Factory.getVarDisplayAcu(MIGR_OK$0, 0, 9, false, null, null, null, "MIGR-OK", false, 9, 0, false, false, false);
	private byte MIGR_FAILED$0[] = Factory.getMem(9);
	private NumericVar MIGR_FAILED = Factory.getVarDisplayAcu(MIGR_FAILED$0, 0, 9, false, null, null, null, "MIGR-FAILED", false, 9, 0, false, false, false);
	private byte MIGR_INC$0[] = Factory.getMem(9);
	private NumericVar MIGR_INC = Factory.getVarDisplayAcu(MIGR_INC$0, 0, 9, false, null, null, null, "MIGR-INC", false, 9, 0, false, false, false);
	private byte MIGR_DIFF$0[] = Factory.getMem(9);
	private NumericVar MIGR_DIFF = Factory.getVarDisplayAcu(MIGR_DIFF$0, 0, 9, false, null, null, null, "MIGR-DIFF", false, 9, 0, false, false, false);
	private byte FONT_SMALL$0[] = Factory.getMem(4);
	/**
	 * Four-byte object handles for the fonts. They hold references, not numeric values.
	 */
	private NumericVar FONT_SMALL = Factory.getVarObject(FONT_SMALL$0, 0, 4, false, null, null, null, "FONT-SMALL", false, 0, 0, false, false, false);
	private byte FONT_LARGE$0[] = Factory.getMem(4);
	private NumericVar FONT_LARGE = Factory.getVarObject(FONT_LARGE$0, 0, 4, false, null, null, null, "FONT-LARGE", false, 0, 0, false, false, false);
	private byte LABEL_FONT$0[] = Factory.getMem(4);
	private NumericVar LABEL_FONT = Factory.getVarObject(LABEL_FONT$0, 0, 4, false, null, null, null, "LABEL-FONT", false, 0, 0, false, false, false);
	private byte LABEL_FONT_BOLD$0[] = Factory.getMem(4);
	private NumericVar LABEL_FONT_BOLD = Factory.getVarObject(LABEL_FONT_BOLD$0, 0, 4, false, null, null, null, "LABEL-FONT-BOLD", false, 0, 0, false, false, false);
	private byte EF_FONT$0[] = Factory.getMem(4);
	private NumericVar EF_FONT = Factory.getVarObject(EF_FONT$0, 0, 4, false, null, null, null, "EF-FONT", false, 0, 0, false, false, false);
	private byte PB_FONT$0[] = Factory.getMem(4);
	private NumericVar PB_FONT = Factory.getVarObject(PB_FONT$0, 0, 4, false, null, null, null, "PB-FONT", false, 0, 0, false, false, false);
	private byte CTREE_SERVER$0[] = Factory.getMem(128);
    /** 01 CTREE-SERVER: X(128) byte-length=128 */
	private PicX CTREE_SERVER = Factory.getVarAlphanum(CTREE_SERVER$0, 0, 128, false, null, null, null, "CTREE-SERVER", false, false);
	private byte CTREE_USER$0[] = Factory.getMem(32);
    /** 01 CTREE-USER: X(32) byte-length=32 */
	private PicX CTREE_USER = Factory.getVarAlphanum(CTREE_USER$0, 0, 32, false, null, null, null, "CTREE-USER", false, false);
	private byte CTREE_PASSWD$0[] = Factory.getMem(32);
    /** 01 CTREE-PASSWD: X(32) byte-length=32 */
	private PicX CTREE_PASSWD = Factory.getVarAlphanum(CTREE_PASSWD$0, 0, 32, false, null, null, null, "CTREE-PASSWD", false, false);
	private byte CTREE_DATEXT$0[] = Factory.getMem(32);
    /** 01 CTREE-DATEXT: X(32) byte-length=32 */
	private PicX CTREE_DATEXT = Factory.getVarAlphanum(CTREE_DATEXT$0, 0, 32, false, null, null, null, "CTREE-DATEXT", false, false);
	private byte CTREE_IDXEXT$0[] = Factory.getMem(32);
    /** 01 CTREE-IDXEXT: X(32) byte-length=32 */
	private PicX CTREE_IDXEXT = Factory.getVarAlphanum(CTREE_IDXEXT$0, 0, 32, false, null, null, null, "CTREE-IDXEXT", false, false);
	private byte CTREE_DATCMP$0[] = Factory.getMem(1);
    /** 01 CTREE-DATCMP: NUMERIC(1,0) DISPLAY-ACU byte-length=1 VALUE IS ZERO */
	private NumericVar CTREE_DATCMP = Factory.getVarDisplayAcu(CTREE_DATCMP$0, 0, 1, false, $16$, null, null, "CTREE-DATCMP", false, 1, 0, false, false, false);
	private byte CTREE_IDXCMPL$0[] = Factory.getMem(1);
    /** 01 CTREE-IDXCMPL: NUMERIC(1,0) DISPLAY-ACU byte-length=1 VALUE IS ZERO */
	private NumericVar CTREE_IDXCMPL = Factory.getVarDisplayAcu(CTREE_IDXCMPL$0, 0, 1, false, $16$, null, null, "CTREE-IDXCMPL", false, 1, 0, false, false, false);
	private byte CTREE_IDXCMPP$0[] = Factory.getMem(1);
    /** 01 CTREE-IDXCMPP: NUMERIC(1,0) DISPLAY-ACU byte-length=1 VALUE IS ZERO */
	private NumericVar CTREE_IDXCMPP = Factory.getVarDisplayAcu(CTREE_IDXCMPP$0, 0, 1, false, $16$, null, null, "CTREE-IDXCMPP", false, 1, 0, false, false, false);
	private byte CTREE_ENCRYP$0[] = Factory.getMem(1);
    /** 01 CTREE-ENCRYP: NUMERIC(1,0) DISPLAY-ACU byte-length=1 VALUE IS ZERO */
	private NumericVar CTREE_ENCRYP = Factory.getVarDisplayAcu(CTREE_ENCRYP$0, 0, 1, false, $16$, null, null, "CTREE-ENCRYP", false, 1, 0, false, false, false);
	private byte CTREE_TRANS$0[] = Factory.getMem(1);
	/**
	 * CTREE-TRANS is the only option flag that starts at one, so it is on by default. The other
	 * CTREE flags start at zero.
	 */
    /** 01 CTREE-TRANS: NUMERIC(1,0) DISPLAY-ACU byte-length=1 VALUE IS 1 */
	private NumericVar CTREE_TRANS = Factory.getVarDisplayAcu(CTREE_TRANS$0, 0, 1, false, $18$, null, null, "CTREE-TRANS", false, 1, 0, false, false, false);
	private byte CTREE_BULKAD$0[] = Factory.getMem(1);
    /** 01 CTREE-BULKAD: NUMERIC(1,0) DISPLAY-ACU byte-length=1 VALUE IS ZERO */
	private NumericVar CTREE_BULKAD = Factory.getVarDisplayAcu(CTREE_BULKAD$0, 0, 1, false, $16$, null, null, "CTREE-BULKAD", false, 1, 0, false, false, false);
	private byte CTREE_HOST$0[] = Factory.getMem(1);
	/**
	 * One byte, and it starts as the literal "L".
	 */
	private PicX CTREE_HOST = Factory.getVarAlphanum(CTREE_HOST$0, 0, 1, false, $271$, null, null, "CTREE-HOST", false, false);
	/**
	 * 13 bytes shared by two views. H-GRID is a 4-byte handle at offset 0, and MIGR-ROW is nine
	 * display digits at offset 4. 4 + 9 = 13, so a change to either width needs a matching change
	 * to the total.
	 */
	private byte ADDITIONAL_PARMS$0[] = Factory.getMem(13);
	private PicX ADDITIONAL_PARMS = Factory.getVarAlphanum(ADDITIONAL_PARMS$0, 0, 13, false, null, null, null, "ADDITIONAL-PARMS", false, false);
	/**
	 * H-GRID (4 bytes at offset 0) and MIGR-ROW (9 bytes at offset 4) overlay ADDITIONAL-PARMS,
	 * and 4 + 9 = 13 is exactly its length. Writing either field changes the block passed to
	 * ISMIGRATECMD.
	 */
	private NumericVar H_GRID = Factory.getVarObject(ADDITIONAL_PARMS, 0, 4, false, null, null, null, "H-GRID", false, 0, 0, false, false, false);
	private NumericVar MIGR_ROW = Factory.getVarDisplayAcu(ADDITIONAL_PARMS, 4, 9, false, null, null, null, "MIGR-ROW", false, 9, 0, false, false, false);
	/**
	 * Any-length items start with zero bytes. Their size comes from whatever is stored into them
	 * later.
	 */
	private byte COMPR_TYPE$0[] = Factory.getMem(0);
    /** 01 COMPR-TYPE: X any length */
	private PicX COMPR_TYPE = Factory.getVarXAnyLength(COMPR_TYPE$0, 0, 0, false, null, null, null, "COMPR-TYPE", false, false);
	private byte COMPR_TYPEX$0[] = Factory.getMem(0);
    /** 01 COMPR-TYPEX: X any length */
	private PicX COMPR_TYPEX = Factory.getVarXAnyLength(COMPR_TYPEX$0, 0, 0, false, null, null, null, "COMPR-TYPEX", false, false);
	private byte COMPR_TYPE9$0[] = Factory.getMem(1);
	private NumericVar COMPR_TYPE9 = Factory.getVarDisplayAcu(COMPR_TYPE9$0, 0, 1, false, null, null, null, "COMPR-TYPE9", false, 1, 0, false, false, false);
	private byte COMPR_LEVEL$0[] = Factory.getMem(1);
	private NumericVar COMPR_LEVEL = Factory.getVarDisplayAcu(COMPR_LEVEL$0, 0, 1, false, null, null, null, "COMPR-LEVEL", false, 1, 0, false, false, false);
	private byte BROWSE_ENABLED$0[] = Factory.getMem(1);
    /**
     * Holds the enabled state given to the log browse button when tracing is on.
     */
	private NumericVar BROWSE_ENABLED = Factory.getVarDisplayAcu(BROWSE_ENABLED$0, 0, 1, false, null, null, null, "BROWSE-ENABLED", false, 1, 0, false, false, false);
	private byte THIN_HINT$0[] = Factory.getMem(0);
	private PicX THIN_HINT = Factory.getVarXAnyLength(THIN_HINT$0, 0, 0, false, null, null, null, "THIN-HINT", false, false);
	/**
	 * Starts null. It holds no mapping strings until it is assigned.
	 */
	private String[]  SMAPPINGS;
	private byte THE_MAPPING$0[] = Factory.getMem(0);
	private PicX THE_MAPPING = Factory.getVarXAnyLength(THE_MAPPING$0, 0, 0, false, null, null, null, "THE-MAPPING", false, false);
	/**
	 * The 49-byte welcome text is built from fixed fillers and two version digits. The layout is a
	 * 27-byte prefix, then MAJOR-VERSION (2 digits at 27), then " R" (2 bytes at 29), then
	 * MINOR-VERSION (1 digit at 31), then a 17-byte suffix at 32. 27 + 2 + 2 + 1 + 17 = 49.
	 */
	private byte WELCOME_MESSAGE$0[] = Factory.getMem(49);
	private PicX WELCOME_MESSAGE = Factory.getVarAlphanum(WELCOME_MESSAGE$0, 0, 49, false, null, null, null, "WELCOME-MESSAGE", false, false);
	/**
	 * The literal is exactly 27 characters and ends in "20". The two major-version digits follow
	 * it directly, so together they read as a four-digit number.
	 */
	private PicX FILLER$1901 = Factory.getVarAlphanum(WELCOME_MESSAGE, 0, 27, false, $275$, null, null, null, false, false);
	/**
	 * Two digits only. Each version item is part of the message bytes, so setting it changes
	 * WELCOME-MESSAGE directly.
	 */
	private NumericVar MAJOR_VERSION = Factory.getVarDisplayAcu(WELCOME_MESSAGE, 27, 2, false, null, null, null, "MAJOR-VERSION", false, 2, 0, false, false, false);
	private PicX FILLER$1902 = Factory.getVarAlphanum(WELCOME_MESSAGE, 29, 2, false, $276$, null, null, null, false, false);
	/**
	 * One digit, so the minor version shown ranges from 0 to 9.
	 */
	private NumericVar MINOR_VERSION = Factory.getVarDisplayAcu(WELCOME_MESSAGE, 31, 1, false, null, null, null, "MINOR-VERSION", false, 1, 0, false, false, false);
	/**
	 * The suffix begins with a space, which separates it from the minor-version digit.
	 */
	private PicX FILLER$1903 = Factory.getVarAlphanum(WELCOME_MESSAGE, 32, 17, false, $277$, null, null, null, false, false);
	private XMLStream OBJ_STREAM;
	private byte ISMIGRATE_XML$0[] = Factory.getMem(0);
    /**
     * Root of the XML tree. Field initializers run before the constructor body, so this item
     * exists before any child below is attached to it.
     */
    private PicX ISMIGRATE_XML = Factory.getVarAlphanum (ISMIGRATE_XML$0, 0, 0,
            false, null, null, null, "ISMIGRATE-XML", false, false);
	private PicX MFC_PROG_DATA;
	private PicX FILLER$1938;
	private PicX OUTPUT_CLASS_DATA;
	private PicX FILLER$1939;
	private PicX VFC_PROG_DATA;
	private byte JOB_COUNT$0[];
	private NumericVar JOB_COUNT;
	private PicX JOB;
	private PicX FILLER$1940;
	private PicX INPUT_DATA;
	private PicX FILLER$1941;
	private PicX OUTPUT_DATA;
	private byte TIME_START$0[];
	private PicX TIME_START;
	private NumericVar HH_START;
	private NumericVar MM_START;
	private NumericVar SS_START;
	private NumericVar CC_START;
	private byte TIME_END$0[];
	private PicX TIME_END;
	private NumericVar HH_END;
	private NumericVar MM_END;
	private NumericVar SS_END;
	private NumericVar CC_END;
	private byte TIMEDIFF_MSG$0[];
	private PicX TIMEDIFF_MSG;
	private byte CC_DIFF$0[];
	private NumericVar CC_DIFF;
	private byte SS_DIFF$0[];
	private NumericVar SS_DIFF;
	private byte MM_DIFF$0[];
	private NumericVar MM_DIFF;
	private byte HH_DIFF$0[];
	private NumericVar HH_DIFF;
	private byte ZETA$0[];
	private PicNumEdit ZETA;
	private byte VALX$0[];
	private PicX VALX;
	private byte SUMMARY$0[];
	private PicX SUMMARY;
	private byte W_ERRNO$0[];
	private NumericVar W_ERRNO;
	private byte W_ERRMSG$0[];
	private PicX W_ERRMSG;
	private byte GDLIST_REC$0[];
	private PicX GDLIST_REC;
	private NumericVar GDLIST_CHECK;
	private PicX GDLIST_FILENAME;
	private byte LISTDIR_I$0[];
	private NumericVar LISTDIR_I;
	private byte LISTDIR_FILES$0[];
	private PicX LISTDIR_FILES;
	private byte LISTDIR_COUNT$0[];
	private NumericVar LISTDIR_COUNT;
	private PicX LISTDIR_OCCURS;
	private PicX LISTDIR_NAME;
	private byte LBSEL_TITLE$0[];
	private PicX LBSEL_TITLE;
	private byte LBPROGR_TITLE$0[];
	private PicX LBPROGR_TITLE;
	private byte GDMGR_MENU_POPUP$0[];
	private NumericVar GDMGR_MENU_POPUP;
	private byte WRK_MORE_INFO$0[];
	private PicX WRK_MORE_INFO;
	private NumericVar WRK_READ_COUNT;
	private NumericVar WRK_WRITE_COUNT;
	private NumericVar WRK_SKIP_COUNT;
	private NumericVar WRK_CHECK_COUNT;
	private PicX WRK_ERROR_BUFFER;
	private PicX WRK_ERR_1;
	private PicX WRK_ERR_2;
	private byte WRK_MORE_INFO_OLD$0[];
	private PicX WRK_MORE_INFO_OLD;
	private NumericVar WRK_READ_COUNT$1;
	private NumericVar WRK_WRITE_COUNT$1;
	private NumericVar WRK_SKIP_COUNT$1;
	private PicX WRK_ERROR_BUFFER$1;
	private PicX WRK_ERR_1$1;
	private PicX WRK_ERR_2$1;
	/**
	 * Public buffer and view pairs. Unlike the private items, they can be reached from outside the
	 * class.
	 */
	public byte LK_PARA_1$0[];
	public PicX LK_PARA_1;
	public byte LK_PARA_2$0[];
	public PicX LK_PARA_2;
	public byte LK_MORE_INFO$0[];
	public PicX LK_MORE_INFO;
	private byte SCREEN1$0[];
	private BaseGUIControl SCREEN1;

    /**
     * Program class for the runtime: it implements VelteraClass, VelteraCall and IsInitial, and keeps
     * its working data and screen controls as instance fields.
     */
   /**
    * Left empty, so garbage collection does no extra work for this object. Nothing held by the
    * fields below is released here.
    */
   @Override
   public void finalize() {
   }

   /**
    * Calls getMemory on every data item, one by one, in a fixed order. A data item added to the
    * class needs its own call in this list, or this method will skip it.
    */
   public void syncMemory() {
      GRID_SEARCH_OPTIONS.getMemory();
      TERMINAL_ABILITIES.getMemory();
      SYSTEM_INFORMATION.getMemory();
      EVENT_STATUS.getMemory();
      SCREEN_CONTROL.getMemory();
      IO_FUNCTION.getMemory();
      F_ERRNO.getMemory();
      F_ERRMSG.getMemory();
      OPEN_MODE.getMemory();
      LOGICAL_INFO.getMemory();
      PHYSICAL_INFO.getMemory();
      WFONT_DATA.getMemory();
      OPENSAVE_DATA.getMemory();
      CRT_STATUS.getMemory();
      CURRENT_STEP.getMemory();
      SEP.getMemory();
      VISIBILITY.getMemory();
      FLG_ENCRYPT_JIS.getMemory();
      // This filler item has no name of its own, but it is still in the list so its storage is
      // covered with the rest.
      FILLER$1896.getMemory();
      // JISAM_ENCKEY and VERSION are declared with length 0, so their size is not fixed by the
      // declarations below.
      JISAM_ENCKEY.getMemory();
      CMD_LINE.getMemory();
      PARA_1.getMemory();
      PARA_2.getMemory();
      NUM_PARA.getMemory();
      PARAM_SIZE.getMemory();
      MORE_INFO_SIZE.getMemory();
      CHIAMANTE.getMemory();
      SEL_BG_COLOR.getMemory();
      SEL_FG_COLOR.getMemory();
      CTREE_AVAILABLE.getMemory();
      NO_CTREE_EXCEPTION.getMemory();
      DCI_AVAILABLE.getMemory();
      NO_DCI_EXCEPTION.getMemory();
      DCI_JDBC_AVAILABLE.getMemory();
      VISION_AVAILABLE.getMemory();
      NO_VISION_EXCEPTION.getMemory();
      BTRIEVE_AVAILABLE.getMemory();
      NO_BTRIEVE_EXCEPTION.getMemory();
      VERSION.getMemory();
      IN_FINDEX.getMemory();
      IN_FINDEX_BK.getMemory();
      OUT_FINDEX.getMemory();
      FINDEX.getMemory();
      JDBC_DRIVER.getMemory();
      JDBC_URL.getMemory();
      JDBC_PROBLEM.getMemory();
      DBMAK_USR.getMemory();
      DBMAK_PWD.getMemory();
      DBMAK_URL.getMemory();
      ISC_LOG.getMemory();
      LOG_LCK.getMemory();
      ERRMSG.getMemory();
      COMBO_ID.getMemory();
      FINDEX_OK.getMemory();
      MESSAGGIO.getMemory();
      CURRENT_DIR.getMemory();
      INPUT_DIR.getMemory();
      INPUT_DIR_BK.getMemory();
      OUTPUT_DIR.getMemory();
      ISS_DIR.getMemory();
      EFD_DIR.getMemory();
      THE_DIR.getMemory();
      ISS_PWD.getMemory();
      ISS_DATABASE.getMemory();
      DCI_DATABASE.getMemory();
      DCI_USER.getMemory();
      DCI_PWD.getMemory();
      DCI_MAPPING.getMemory();
      PS.getMemory();
      PAGE_3_TEXT.getMemory();
      HDIR.getMemory();
      PATTERN.getMemory();
      LISTDIR_FILENAME.getMemory();
      FULL_INP_FILENAME.getMemory();
      FULL_OUT_FILENAME.getMemory();
      HFILE.getMemory();
      GD_LAST_ROW.getMemory();
      CURR_ROW.getMemory();
      I.getMemory();
      CONNECTOR_PROGRAM.getMemory();
      INPUT_CONNECTOR_PROGRAM.getMemory();
      OUTPUT_CONNECTOR_PROGRAM.getMemory();
      FSCSC_EXE.getMemory();
      MFC_EXE.getMemory();
      VFC_EXE.getMemory();
      CONNECTORS_WARNING.getMemory();
      ERRORLEVEL.getMemory();
      W_CMD.getMemory();
      BMPMAIN.getMemory();
      BMPLOGO.getMemory();
      W_SEL_ALL.getMemory();
      W_SAVE.getMemory();
      SEL_COUNT.getMemory();
      GDCKVAL.getMemory();
      GDCKEMU.getMemory();
      REASON.getMemory();
      SEARCH_RESULT.getMemory();
      LEN.getMemory();
      W_TRACE.getMemory();
      W_DUMP.getMemory();
      W_SKIP_22.getMemory();
      W_CHECK_REC.getMemory();
      W_STRIP_EXT.getMemory();
      W_INCREASE.getMemory();
      W_HOOK.getMemory();
      W_NEW_BYTES.getMemory();
      W_LOGFILE.getMemory();
      W_HOOKPRG.getMemory();
      ISMIGRATE_ERROR.getMemory();
      GD_ERROR.getMemory();
      ISS_MAPPING.getMemory();
      ISSMAPPING.getMemory();
      MAPPING_VALUE.getMemory();
      SIGN_CONVENTION.getMemory();
      ITEMS_COUNT.getMemory();
      ITEMS_OFFS.getMemory();
      MIGR_OK.getMemory();
      MIGR_FAILED.getMemory();
      MIGR_INC.getMemory();
      MIGR_DIFF.getMemory();
      FONT_SMALL.getMemory();
      FONT_LARGE.getMemory();
      LABEL_FONT.getMemory();
      LABEL_FONT_BOLD.getMemory();
      EF_FONT.getMemory();
      PB_FONT.getMemory();
      CTREE_SERVER.getMemory();
      CTREE_USER.getMemory();
      CTREE_PASSWD.getMemory();
      CTREE_DATEXT.getMemory();
      CTREE_IDXEXT.getMemory();
      CTREE_DATCMP.getMemory();
      CTREE_IDXCMPL.getMemory();
      CTREE_IDXCMPP.getMemory();
      CTREE_ENCRYP.getMemory();
      CTREE_TRANS.getMemory();
      CTREE_BULKAD.getMemory();
      CTREE_HOST.getMemory();
      ADDITIONAL_PARMS.getMemory();
      COMPR_TYPE.getMemory();
      COMPR_TYPEX.getMemory();
      COMPR_TYPE9.getMemory();
      COMPR_LEVEL.getMemory();
      BROWSE_ENABLED.getMemory();
      THIN_HINT.getMemory();
      THE_MAPPING.getMemory();
      WELCOME_MESSAGE.getMemory();
      ISMIGRATE_XML.getMemory();
      TIME_START.getMemory();
      TIME_END.getMemory();
      TIMEDIFF_MSG.getMemory();
      CC_DIFF.getMemory();
      SS_DIFF.getMemory();
      MM_DIFF.getMemory();
      HH_DIFF.getMemory();
      ZETA.getMemory();
      VALX.getMemory();
      SUMMARY.getMemory();
      W_ERRNO.getMemory();
      W_ERRMSG.getMemory();
      GDLIST_REC.getMemory();
      LISTDIR_I.getMemory();
      LISTDIR_FILES.getMemory();
      LBSEL_TITLE.getMemory();
      LBPROGR_TITLE.getMemory();
      GDMGR_MENU_POPUP.getMemory();
      WRK_MORE_INFO.getMemory();
      WRK_MORE_INFO_OLD.getMemory();
      LK_PARA_1.getMemory();
      LK_PARA_2.getMemory();
      LK_MORE_INFO.getMemory();
   }
   private byte[] TERMINAL_ABILITIES$0 = Factory.getMem(120);
   private PicX TERMINAL_ABILITIES = Factory.getVarAlphanum(TERMINAL_ABILITIES$0, 0, 120, false, null, null, null, "TERMINAL-ABILITIES", false, false);
    /**
     * 68 bytes in all. OPERATING-SYSTEM occupies bytes 0 to 9, the major version 38 to 39 and the
     * minor version 40 to 41.
     */
   private byte[] SYSTEM_INFORMATION$0 = Factory.getMem(68);
   private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION$0, 0, 68, false, null, null, null, "SYSTEM-INFORMATION", false, false);
    /**
     * EVENT_STATUS (25 bytes) is passed to every setEventProc in this screen, so all control event
     * procedures report through this one shared field.
     */
   private byte[] EVENT_STATUS$0 = Factory.getMem(25);
   private PicX EVENT_STATUS = Factory.getVarAlphanum(EVENT_STATUS$0, 0, 25, false, null, null, null, "EVENT-STATUS", false, false);
    /**
     * Ten bytes in all. ACCEPT-CONTROL is byte 0 and CONTROL-ID is a two-byte binary field at
     * bytes 8 and 9. Both are read by every accept that receives SCREEN_CONTROL.
     */
   private byte[] SCREEN_CONTROL$0 = Factory.getMem(10);
   private PicX SCREEN_CONTROL = Factory.getVarAlphanum(SCREEN_CONTROL$0, 0, 10, false, null, null, null, "SCREEN-CONTROL", false, false);
   /**
    * One-byte binary item declared with 2 digits. Its range depends on how the runtime treats
    * binary items, not only on the digit count.
    */
   private byte[] IO_FUNCTION$0 = Factory.getMem(1);
   private NumericVar IO_FUNCTION = Factory.getVarCompX(IO_FUNCTION$0, 0, 1, false, null, null, null, "IO-FUNCTION", false, 2, 0, false, false, false);
   private byte[] F_ERRNO$0 = Factory.getMem(2);
   private NumericVar F_ERRNO = Factory.getVarCompN(F_ERRNO$0, 0, 2, true, null, null, null, "F-ERRNO", false, 0, 0, true, false, false);
   /**
    * F_ERRMSG and CMD_LINE go through getVarAlphanumPrv instead of getVarAlphanum. Keep that
    * factory call if either item is resized.
    */
   private byte[] F_ERRMSG$0 = Factory.getMem(256);
   private PicX F_ERRMSG = Factory.getVarAlphanumPrv(F_ERRMSG$0, 0, 256, true, null, null, null, "F-ERRMSG", false, false);
   private byte[] OPEN_MODE$0 = Factory.getMem(2);
   private NumericVar OPEN_MODE = Factory.getVarCompN(OPEN_MODE$0, 0, 2, false, null, null, null, "OPEN-MODE", false, 0, 0, true, false, false);
   private byte[] LOGICAL_INFO$0 = Factory.getMem(26);
   private PicX LOGICAL_INFO = Factory.getVarAlphanum(LOGICAL_INFO$0, 0, 26, false, null, null, null, "LOGICAL-INFO", false, false);
   private byte[] PHYSICAL_INFO$0 = Factory.getMem(25);
   private PicX PHYSICAL_INFO = Factory.getVarAlphanum(PHYSICAL_INFO$0, 0, 25, false, null, null, null, "PHYSICAL-INFO", false, false);
   private byte[] WFONT_DATA$0 = Factory.getMem(62);
   private PicX WFONT_DATA = Factory.getVarAlphanum(WFONT_DATA$0, 0, 62, false, null, null, null, "WFONT-DATA", false, false);
   /*
    * Items that the pieces of this program use and none declared, rebuilt from their uses: sizes
    * from the moves and compares that name them, the values from the literals that only they can
    * take ("Which " and " would you like to migrate?" around INP-TYPE, "jdbc:dbmaker:" before
    * DBMAK-DBS, "*" for PATTERN). The WFONT-DATA and EVENT-STATUS fields have the layout that
    * W$FONT and the screen runtime give those groups in the other generated programs.
    */
   private PicX WFONT_FACE_DATA = Factory.getVarAlphanum(WFONT_DATA, 0, 45, false, null, null, null, "WFONT-FACE-DATA", false, false);
   private NumericVar WFONT_DEVICE = Factory.getVarObject(WFONT_FACE_DATA, 0, 4, false, $16$, null, null, "WFONT-DEVICE", false, 0, 0, false, false, false);
   private PicX WFONT_NAME = Factory.getVarAlphanum(WFONT_FACE_DATA, 4, 33, false, null, null, null, "WFONT-NAME", false, false);
   private NumericVar WFONT_CHAR_SET = Factory.getVarCompX(WFONT_FACE_DATA, 37, 1, false, null, null, null, "WFONT-CHAR-SET", false, 2, 0, false, false, false);
   private NumericVar WFONT_SIZE = Factory.getVarCompX(WFONT_FACE_DATA, 38, 1, false, null, null, null, "WFONT-SIZE", false, 2, 0, false, false, false);
   private NumericVar WFONT_BOLD_STATE = Factory.getVarCompX(WFONT_FACE_DATA, 39, 1, false, null, null, null, "WFONT-BOLD-STATE", false, 2, 0, false, false, false);
   private NumericVar WFONT_ITALIC_STATE = Factory.getVarCompX(WFONT_FACE_DATA, 40, 1, false, null, null, null, "WFONT-ITALIC-STATE", false, 2, 0, false, false, false);
   private NumericVar WFONT_UNDERLINE_STATE = Factory.getVarCompX(WFONT_FACE_DATA, 41, 1, false, null, null, null, "WFONT-UNDERLINE-STATE", false, 2, 0, false, false, false);
   private NumericVar WFONT_STRIKEOUT_STATE = Factory.getVarCompX(WFONT_FACE_DATA, 42, 1, false, null, null, null, "WFONT-STRIKEOUT-STATE", false, 2, 0, false, false, false);
   private NumericVar WFONT_PITCH_STATE = Factory.getVarCompX(WFONT_FACE_DATA, 43, 1, false, null, null, null, "WFONT-PITCH-STATE", false, 2, 0, false, false, false);
   private NumericVar WFONT_FAMILY = Factory.getVarCompX(WFONT_FACE_DATA, 44, 1, false, null, null, null, "WFONT-FAMILY", false, 2, 0, false, false, false);
   private PicX WFONT_CHOOSE_DATA = Factory.getVarAlphanum(WFONT_DATA, 45, 7, false, null, null, null, "WFONT-CHOOSE-DATA", false, false);
   private NumericVar WFONT_CHOOSE_FLAGS = Factory.getVarCompX(WFONT_CHOOSE_DATA, 45, 1, false, null, null, null, "WFONT-CHOOSE-FLAGS", false, 2, 0, false, false, false);
   private NumericVar WFONT_CHOOSE_MIN_SIZE = Factory.getVarCompX(WFONT_CHOOSE_DATA, 46, 1, false, null, null, null, "WFONT-CHOOSE-MIN-SIZE", false, 2, 0, false, false, false);
   private NumericVar WFONT_CHOOSE_MAX_SIZE = Factory.getVarCompX(WFONT_CHOOSE_DATA, 47, 1, false, null, null, null, "WFONT-CHOOSE-MAX-SIZE", false, 2, 0, false, false, false);
   private NumericVar WFONT_CHOOSE_RED = Factory.getVarCompX(WFONT_CHOOSE_DATA, 48, 1, false, null, null, null, "WFONT-CHOOSE-RED", false, 2, 0, false, false, false);
   private NumericVar WFONT_CHOOSE_GREEN = Factory.getVarCompX(WFONT_CHOOSE_DATA, 49, 1, false, null, null, null, "WFONT-CHOOSE-GREEN", false, 2, 0, false, false, false);
   private NumericVar WFONT_CHOOSE_BLUE = Factory.getVarCompX(WFONT_CHOOSE_DATA, 50, 1, false, null, null, null, "WFONT-CHOOSE-BLUE", false, 2, 0, false, false, false);
   private NumericVar WFONT_CHOOSE_COLOR_NUM = Factory.getVarCompX(WFONT_CHOOSE_DATA, 51, 1, false, null, null, null, "WFONT-CHOOSE-COLOR-NUM", false, 2, 0, false, false, false);
   private NumericVar WFONT_ANGLE = Factory.getVarCompX(WFONT_DATA, 52, 2, false, null, null, null, "WFONT-ANGLE", false, 4, 0, false, false, false);
   private NumericVar WFONT_SCALE_X = Factory.getVarFloat(WFONT_DATA, 54, 4, false, $16$, null, null, "WFONT-SCALE-X", false, 0, 0, true, false, false);
   private NumericVar WFONT_SCALE_Y = Factory.getVarFloat(WFONT_DATA, 58, 4, false, $16$, null, null, "WFONT-SCALE-Y", false, 0, 0, true, false, false);
   private NumericVar EVENT_DATA_1 = Factory.getVarCompN(EVENT_STATUS, 14, 2, false, null, null, null, "EVENT-DATA-1", false, 0, 0, true, false, false);
   private NumericVar EVENT_DATA_2 = Factory.getVarCompN(EVENT_STATUS, 16, 8, false, null, null, null, "EVENT-DATA-2", false, 0, 0, true, false, false);
   private NumericVar EVENT_ACTION = Factory.getVarCompX(EVENT_STATUS, 24, 1, false, null, null, null, "EVENT-ACTION", false, 2, 0, false, false, false);
   private byte[] SEL_BG_COLOR$0 = Factory.getMem(4);
   private NumericVar SEL_BG_COLOR = Factory.getVarBinary(SEL_BG_COLOR$0, 0, 4, false, null, null, null, "SEL-BG-COLOR", false, 9, 0, true, false, false, false);
   private byte[] SEL_FG_COLOR$0 = Factory.getMem(4);
   private NumericVar SEL_FG_COLOR = Factory.getVarBinary(SEL_FG_COLOR$0, 0, 4, false, null, null, null, "SEL-FG-COLOR", false, 9, 0, true, false, false, false);
   private byte[] CTREE_AVAILABLE$0 = Factory.getMem(1);
   private NumericVar CTREE_AVAILABLE = Factory.getVarDisplayAcu(CTREE_AVAILABLE$0, 0, 1, false, null, null, null, "CTREE-AVAILABLE", false, 1, 0, false, false, false);
   private byte[] NO_CTREE_EXCEPTION$0 = Factory.getMem(4);
   private ObjectVar NO_CTREE_EXCEPTION = Factory.getVarObject(NO_CTREE_EXCEPTION$0, 0, 4, false, null, null, null, "NO-CTREE-EXCEPTION", false, 0, 0, false, false, false);
   private byte[] DCI_AVAILABLE$0 = Factory.getMem(1);
   private NumericVar DCI_AVAILABLE = Factory.getVarDisplayAcu(DCI_AVAILABLE$0, 0, 1, false, null, null, null, "DCI-AVAILABLE", false, 1, 0, false, false, false);
   private byte[] NO_DCI_EXCEPTION$0 = Factory.getMem(4);
   private ObjectVar NO_DCI_EXCEPTION = Factory.getVarObject(NO_DCI_EXCEPTION$0, 0, 4, false, null, null, null, "NO-DCI-EXCEPTION", false, 0, 0, false, false, false);
   private byte[] DCI_JDBC_AVAILABLE$0 = Factory.getMem(1);
   private NumericVar DCI_JDBC_AVAILABLE = Factory.getVarDisplayAcu(DCI_JDBC_AVAILABLE$0, 0, 1, false, null, null, null, "DCI-JDBC-AVAILABLE", false, 1, 0, false, false, false);
   private byte[] VISION_AVAILABLE$0 = Factory.getMem(1);
   private NumericVar VISION_AVAILABLE = Factory.getVarDisplayAcu(VISION_AVAILABLE$0, 0, 1, false, null, null, null, "VISION-AVAILABLE", false, 1, 0, false, false, false);
   private byte[] NO_VISION_EXCEPTION$0 = Factory.getMem(4);
   private ObjectVar NO_VISION_EXCEPTION = Factory.getVarObject(NO_VISION_EXCEPTION$0, 0, 4, false, null, null, null, "NO-VISION-EXCEPTION", false, 0, 0, false, false, false);
   private byte[] BTRIEVE_AVAILABLE$0 = Factory.getMem(1);
   private NumericVar BTRIEVE_AVAILABLE = Factory.getVarDisplayAcu(BTRIEVE_AVAILABLE$0, 0, 1, false, null, null, null, "BTRIEVE-AVAILABLE", false, 1, 0, false, false, false);
   private byte[] NO_BTRIEVE_EXCEPTION$0 = Factory.getMem(4);
   private ObjectVar NO_BTRIEVE_EXCEPTION = Factory.getVarObject(NO_BTRIEVE_EXCEPTION$0, 0, 4, false, null, null, null, "NO-BTRIEVE-EXCEPTION", false, 0, 0, false, false, false);
   private byte[] IN_FINDEX_BK$0 = Factory.getMem(128);
   private PicX IN_FINDEX_BK = Factory.getVarAlphanum(IN_FINDEX_BK$0, 0, 128, false, null, null, null, "IN-FINDEX-BK", false, false);
   private byte[] FINDEX$0 = Factory.getMem(128);
   private PicX FINDEX = Factory.getVarAlphanum(FINDEX$0, 0, 128, false, null, null, null, "FINDEX", false, false);
   private byte[] JDBC_PROBLEM$0 = Factory.getMem(256);
   private PicX JDBC_PROBLEM = Factory.getVarAlphanum(JDBC_PROBLEM$0, 0, 256, false, null, null, null, "JDBC-PROBLEM", false, false);
   private byte[] DBMAK_USR$0 = Factory.getMem(32);
   private PicX DBMAK_USR = Factory.getVarAlphanum(DBMAK_USR$0, 0, 32, false, null, null, null, "DBMAK-USR", false, false);
   private byte[] DBMAK_PWD$0 = Factory.getMem(32);
   private PicX DBMAK_PWD = Factory.getVarAlphanum(DBMAK_PWD$0, 0, 32, false, null, null, null, "DBMAK-PWD", false, false);
   private byte[] DBMAK_URL$0 = Factory.getMem(45);
   private PicX DBMAK_URL = Factory.getVarAlphanum(DBMAK_URL$0, 0, 45, false, null, null, null, "DBMAK-URL", false, false);
   private PicX FILLER$DBMAK = Factory.getVarAlphanum(DBMAK_URL, 0, 13, false, $266$, null, null, null, false, false);
   private PicX DBMAK_DBS = Factory.getVarAlphanum(DBMAK_URL, 13, 32, false, null, null, null, "DBMAK-DBS", false, false);
   private byte[] ISC_LOG$0 = Factory.getMem(256);
   private PicX ISC_LOG = Factory.getVarAlphanum(ISC_LOG$0, 0, 256, false, null, null, null, "ISC-LOG", false, false);
   private byte[] LOG_LCK$0 = Factory.getMem(256);
   private PicX LOG_LCK = Factory.getVarAlphanum(LOG_LCK$0, 0, 256, false, null, null, null, "LOG-LCK", false, false);
   private byte[] ERRMSG$0 = Factory.getMem(256);
   private PicX ERRMSG = Factory.getVarAlphanum(ERRMSG$0, 0, 256, false, null, null, null, "ERRMSG", false, false);
   private byte[] CURRENT_DIR$0 = Factory.getMem(256);
   private PicX CURRENT_DIR = Factory.getVarAlphanum(CURRENT_DIR$0, 0, 256, false, null, null, null, "CURRENT-DIR", false, false);
   private byte[] INPUT_DIR_BK$0 = Factory.getMem(256);
   private PicX INPUT_DIR_BK = Factory.getVarAlphanum(INPUT_DIR_BK$0, 0, 256, false, null, null, null, "INPUT-DIR-BK", false, false);
   private byte[] THE_DIR$0 = Factory.getMem(256);
   private PicX THE_DIR = Factory.getVarAlphanum(THE_DIR$0, 0, 256, false, null, null, null, "THE-DIR", false, false);
   private byte[] PS$0 = Factory.getMem(1);
   private PicX PS = Factory.getVarAlphanum(PS$0, 0, 1, false, null, null, null, "PS", false, false);
   private byte[] PAGE_3_TEXT$0 = Factory.getMem(39);
   private PicX PAGE_3_TEXT = Factory.getVarAlphanum(PAGE_3_TEXT$0, 0, 39, false, null, null, null, "PAGE-3-TEXT", false, false);
   private PicX FILLER$PAGE3A = Factory.getVarAlphanum(PAGE_3_TEXT, 0, 6, false, $267$, null, null, null, false, false);
   private PicX FILLER$PAGE3B = Factory.getVarAlphanum(PAGE_3_TEXT, 12, 27, false, $268$, null, null, null, false, false);
   private byte[] HDIR$0 = Factory.getMem(4);
   private NumericVar HDIR = Factory.getVarBinary(HDIR$0, 0, 4, false, null, null, null, "HDIR", false, 9, 0, true, false, false, false);
   private byte[] PATTERN$0 = Factory.getMem(128);
   private PicX PATTERN = Factory.getVarAlphanum(PATTERN$0, 0, 128, false, $269$, null, null, "PATTERN", false, false);
   private byte[] CONNECTOR_PROGRAM$0 = Factory.getMem(256);
   private PicX CONNECTOR_PROGRAM = Factory.getVarAlphanum(CONNECTOR_PROGRAM$0, 0, 256, false, null, null, null, "CONNECTOR-PROGRAM", false, false);
   private byte[] CONNECTORS_WARNING$0 = Factory.getMem(512);
   private PicX CONNECTORS_WARNING = Factory.getVarAlphanum(CONNECTORS_WARNING$0, 0, 512, false, null, null, null, "CONNECTORS-WARNING", false, false);
   private byte[] ERRORLEVEL$0 = Factory.getMem(9);
   private NumericVar ERRORLEVEL = Factory.getVarDisplayAcu(ERRORLEVEL$0, 0, 9, false, null, null, null, "ERRORLEVEL", false, 9, 0, true, false, false);
   private byte[] W_CMD$0 = Factory.getMem(1024);
   private PicX W_CMD = Factory.getVarAlphanum(W_CMD$0, 0, 1024, false, null, null, null, "W-CMD", false, false);
   private byte[] BMPMAIN$0 = Factory.getMem(4);
   private NumericVar BMPMAIN = Factory.getVarBinary(BMPMAIN$0, 0, 4, false, null, null, null, "BMPMAIN", false, 9, 0, true, false, false, false);
   private byte[] BMPLOGO$0 = Factory.getMem(4);
   private NumericVar BMPLOGO = Factory.getVarBinary(BMPLOGO$0, 0, 4, false, null, null, null, "BMPLOGO", false, 9, 0, true, false, false, false);
   private byte[] W_SAVE$0 = Factory.getMem(1);
   private NumericVar W_SAVE = Factory.getVarDisplayAcu(W_SAVE$0, 0, 1, false, $16$, null, null, "W-SAVE", false, 1, 0, false, false, false);
   private byte[] GDCKEMU$0 = Factory.getMem(1);
   private NumericVar GDCKEMU = Factory.getVarDisplayAcu(GDCKEMU$0, 0, 1, false, null, null, null, "GDCKEMU", false, 1, 0, false, false, false);
   private byte[] REASON$0 = Factory.getMem(1);
   private PicX REASON = Factory.getVarAlphanum(REASON$0, 0, 1, false, null, null, null, "REASON", false, false);
   private byte[] LEN$0 = Factory.getMem(5);
   private NumericVar LEN = Factory.getVarDisplayAcu(LEN$0, 0, 5, false, null, null, null, "LEN", false, 5, 0, false, false, false);
   private Process OBJ_PROCESS;
   private java.sql.DatabaseMetaData DBMETADATA;
   private java.sql.ResultSet RS;
   /**
    * At 1120 bytes this is the widest fixed item here, so any layout copied into it must not go
    * beyond that length.
    */
    /**
     * OPENSAVE_DATA is the 1120-byte record passed by reference to C$OPENSAVEBOX. The OPNSAV
     * fields below are views into it at fixed offsets, each starting where the last ends:
     * 0+256=256, 256+2=258, 258+12=270, 270+80=350, 350+512=862, 862+2=864, 864+128=992,
     * 992+128=1120. Moving a field means changing its offset and every literal offset copied to
     * it.
     */
   private byte[] OPENSAVE_DATA$0 = Factory.getMem(1120);
   private PicX OPENSAVE_DATA = Factory.getVarAlphanum(OPENSAVE_DATA$0, 0, 1120, false, null, null, null, "OPENSAVE-DATA", false, false);
   /**
    * Display numeric, one byte per digit: 5 bytes hold 5 unsigned digits, from 0 to 99999.
    */
   private byte[] CRT_STATUS$0 = Factory.getMem(5);
   private NumericVar CRT_STATUS = Factory.getVarDisplayAcu(CRT_STATUS$0, 0, 5, false, null, null, null, "CRT-STATUS", false, 5, 0, false, false, false);
   /**
    * Single display digit, so the value stays between 0 and 9. Its starting value comes from the
    * static ISMIGRATE.$18$.
    */
	/**
	 * CURRENT-STEP is one display digit, so steps range from 0 to 9.
	 */
   private byte[] CURRENT_STEP$0 = Factory.getMem(1);
   private NumericVar CURRENT_STEP = Factory.getVarDisplayAcu(CURRENT_STEP$0, 0, 1, false, ISMIGRATE.$18$, null, null, "CURRENT-STEP", false, 1, 0, false, false, false);
   private byte[] SEP$0 = Factory.getMem(1);
   private PicX SEP = Factory.getVarAlphanum(SEP$0, 0, 1, false, null, null, null, "SEP", false, false);
   private byte[] VISIBILITY$0 = Factory.getMem(17);
   private PicX VISIBILITY = Factory.getVarAlphanum(VISIBILITY$0, 0, 17, false, null, null, null, "VISIBILITY", false, false);
   /**
    * One display digit with its own static starting value. Like CURRENT_STEP, it can only hold 0
    * to 9.
    */
   private byte[] FLG_ENCRYPT_JIS$0 = Factory.getMem(1);
   private NumericVar FLG_ENCRYPT_JIS = Factory.getVarDisplayAcu(FLG_ENCRYPT_JIS$0, 0, 1, false, ISMIGRATE.$16$, null, null, "FLG-ENCRYPT-JIS", false, 1, 0, false, false, false);
   private byte[] FILLER$1896$0 = Factory.getMem(3);
   private PicX FILLER$1896 = Factory.getVarAlphanum(FILLER$1896$0, 0, 3, false, null, null, null, null, false, false);
   /**
    * Built with the any-length factory, unlike the fixed-width items around it.
    */
    /**
     * JISAM_ENCKEY has no fixed length. It is the value behind EFENCKEY in the ENCKEY group, whose
     * NOTIFY-CHANGE event runs procedure 54.
     */
   private byte[] JISAM_ENCKEY$0 = Factory.getMem(0);
   private PicX JISAM_ENCKEY = Factory.getVarXAnyLength(JISAM_ENCKEY$0, 0, 0, false, null, null, null, "JISAM-ENCKEY", false, false);
   private byte[] CMD_LINE$0 = Factory.getMem(1024);
   private PicX CMD_LINE = Factory.getVarAlphanumPrv(CMD_LINE$0, 0, 1024, false, null, null, null, "CMD-LINE", false, false);
   /**
    * PARA_1 and PARA_2 are each 1024 bytes, the same width as CMD_LINE. A whole command line fits
    * in either one.
    */
   private byte[] PARA_1$0 = Factory.getMem(1024);
   private PicX PARA_1 = Factory.getVarAlphanum(PARA_1$0, 0, 1024, false, null, null, null, "PARA-1", false, false);
   private byte[] PARA_2$0 = Factory.getMem(1024);
   private PicX PARA_2 = Factory.getVarAlphanum(PARA_2$0, 0, 1024, false, null, null, null, "PARA-2", false, false);
   /**
    * Three display digits give a count from 0 to 999. A larger number cannot be stored here.
    */
   private byte[] NUM_PARA$0 = Factory.getMem(3);
   private NumericVar NUM_PARA = Factory.getVarDisplayAcu(NUM_PARA$0, 0, 3, false, null, null, null, "NUM-PARA", false, 3, 0, false, false, false);
   /**
    * Nine display digits give an upper limit of 999,999,999, and the item takes 9 bytes.
    */
   private byte[] PARAM_SIZE$0 = Factory.getMem(9);
   private NumericVar PARAM_SIZE = Factory.getVarDisplayAcu(PARAM_SIZE$0, 0, 9, false, null, null, null, "PARAM-SIZE", false, 9, 0, false, false, false);
   private byte[] VERSION$0 = Factory.getMem(0);
   private PicX VERSION = Factory.getVarXAnyLength(VERSION$0, 0, 0, false, null, null, null, "VERSION", false, false);
   /**
    * Each screen has a byte array and a control with the same base name, following the NAME$0
    * naming used by the data items. The controls declared after it, up to the next such pair, are
    * listed with that screen.
    */
   private byte[] PAGE1$0;
   private BaseGUIControl PAGE1;
   private BaseGUIControl LABEL;
   private BaseGUIControl BITMAP;
   private BaseGUIControl LABEL$1;
   private BaseGUIControl LABEL$2;
   private BaseGUIControl LABEL$3;
   private BaseGUIControl BAR;
   private BaseGUIControl PUSH_BUTTON;
   private BaseGUIControl PUSH_BUTTON$1;
   private BaseGUIControl PUSH_BUTTON$2;
   private byte[] PAGE2$0;
   private BaseGUIControl PAGE2;
   private BaseGUIControl LABEL$4;
   private BaseGUIControl BITMAP$1;
   private BaseGUIControl LABEL$5;
   private BaseGUIControl LABEL$6;
   private BaseGUIControl BAR$1;
   private BaseGUIControl LABEL$7;
   private BaseGUIControl CBINPUT;
   private BaseGUIControl LABEL$8;
   private BaseGUIControl CBOUTPUT;
   /**
    * INPUTCONNECTOR and OUTPUTCONNECTOR have their own buffer pairs but are declared among the
    * PAGE2 controls, before PBBACK2, PBNEXT2 and PBCANCEL2.
    */
   private byte[] INPUTCONNECTOR$0;
   private BaseGUIControl INPUTCONNECTOR;
   private BaseGUIControl LABEL$9;
   private BaseGUIControl ENTRY_FIELD;
   private BaseGUIControl PUSH_BUTTON$3;
   private byte[] OUTPUTCONNECTOR$0;
   private BaseGUIControl OUTPUTCONNECTOR;
   private BaseGUIControl LABEL$10;
   private BaseGUIControl ENTRY_FIELD$1;
   private BaseGUIControl PUSH_BUTTON$4;
   private BaseGUIControl BAR$2;
   private BaseGUIControl PBBACK2;
   private BaseGUIControl PBNEXT2;
   private BaseGUIControl PBCANCEL2;
   private byte[] PAGE3$0;
   private BaseGUIControl PAGE3;
   private BaseGUIControl LABEL$11;
   private BaseGUIControl BITMAP$2;
   private BaseGUIControl BAR$3;
   private BaseGUIControl LABEL$12;
   private BaseGUIControl LABEL$13;
   private BaseGUIControl FRAME;
   private BaseGUIControl LABEL$14;
   private BaseGUIControl ENTRY_FIELD$2;
   private BaseGUIControl PUSH_BUTTON$5;
   private BaseGUIControl LABEL$15;
   private BaseGUIControl ENTRY_FIELD$3;
   private BaseGUIControl EFJDBC;
   private BaseGUIControl BAR$4;
   private BaseGUIControl PUSH_BUTTON$6;
   private BaseGUIControl PBNEXT3;
   private BaseGUIControl PUSH_BUTTON$7;
   private byte[] PAGE4$0;
   private BaseGUIControl PAGE4;
   private BaseGUIControl LABEL$16;
   private BaseGUIControl BITMAP$3;
   private BaseGUIControl BAR$5;
   private BaseGUIControl LABEL$17;
   private BaseGUIControl LABEL$18;
   private BaseGUIControl FRAME$1;
   private BaseGUIControl LABEL$19;
   private BaseGUIControl EFEFDDIR;
   private BaseGUIControl PBEFDDIR;
   private BaseGUIControl LABEL$20;
   private BaseGUIControl ENTRY_FIELD$4;
   private BaseGUIControl LABEL$21;
   private BaseGUIControl ENTRY_FIELD$5;
   private BaseGUIControl LABEL$22;
   private BaseGUIControl ENTRY_FIELD$6;
   private BaseGUIControl LABEL$23;
   private BaseGUIControl GDDCIMAPPING;
   private BaseGUIControl BAR$6;
   private BaseGUIControl PUSH_BUTTON$8;
   private BaseGUIControl PUSH_BUTTON$9;
   private BaseGUIControl PUSH_BUTTON$10;
   private byte[] PAGE5$0;
   private BaseGUIControl PAGE5;
   private BaseGUIControl LABEL$24;
   private BaseGUIControl BITMAP$4;
   private BaseGUIControl LABEL$25;
   private BaseGUIControl LABEL$26;
   private BaseGUIControl BAR$7;
   private BaseGUIControl LABEL$27;
   private BaseGUIControl EFINPDIR;
   private BaseGUIControl PBINPDIR;
   private BaseGUIControl GDLIST;
   private BaseGUIControl CKALL;
   private BaseGUIControl LBSEL;
   private BaseGUIControl BAR$8;
   private BaseGUIControl PBBACK5;
   private BaseGUIControl PBNEXT5;
   private BaseGUIControl PBCANCEL5;
   private byte[] PAGE6CTREE$0;
   private BaseGUIControl PAGE6CTREE;
   private BaseGUIControl LABEL$28;
   private BaseGUIControl BITMAP$5;
   private BaseGUIControl LABEL$29;
   private BaseGUIControl BAR$9;
   private BaseGUIControl FRAME$2;
   private BaseGUIControl LABEL$30;
   private BaseGUIControl ENTRY_FIELD$7;
   private BaseGUIControl LABEL$31;
   private BaseGUIControl ENTRY_FIELD$8;
   private BaseGUIControl LABEL$32;
   private BaseGUIControl ENTRY_FIELD$9;
   private BaseGUIControl FRAME$3;
   private BaseGUIControl LABEL$33;
   private BaseGUIControl ENTRY_FIELD$10;
   private BaseGUIControl LABEL$34;
   private BaseGUIControl ENTRY_FIELD$11;
   private BaseGUIControl FRAME$4;
   private BaseGUIControl CHECK_BOX;
   private BaseGUIControl LABEL$35;
   private BaseGUIControl EFCTROUT;
   private BaseGUIControl PBCTREEOUT;
   private BaseGUIControl FRAME$5;
   private BaseGUIControl CK_COMPR;
   /**
    * GROUP_COMPRESSION is declared inside the PAGE6CTREE block, right after CK_COMPR, with its own
    * buffer. The compression controls that follow are listed under it.
    */
   private byte[] GROUP_COMPRESSION$0;
   private BaseGUIControl GROUP_COMPRESSION;
   private BaseGUIControl LABEL$36;
   private BaseGUIControl CBCOMPR;
   private BaseGUIControl LABEL$37;
   private BaseGUIControl ENTRY_FIELD$12;
   private BaseGUIControl CHECK_BOX$1;
   private BaseGUIControl CHECK_BOX$2;
   private BaseGUIControl CHECK_BOX$3;
   private BaseGUIControl CHECK_BOX$4;
   private BaseGUIControl CHECK_BOX$5;
   private BaseGUIControl BAR$10;
   private BaseGUIControl PUSH_BUTTON$11;
   private BaseGUIControl PUSH_BUTTON$12;
   private BaseGUIControl PUSH_BUTTON$13;
   private byte[] PAGE6$0;
   private BaseGUIControl PAGE6;
   private BaseGUIControl LABEL$38;
   private BaseGUIControl BITMAP$6;
   private BaseGUIControl LABEL$39;
   private BaseGUIControl LABEL$40;
   private BaseGUIControl BAR$11;
   private BaseGUIControl LABEL$41;
   private BaseGUIControl EFOUTDIR;
   private BaseGUIControl PBOUTDIR;
   private BaseGUIControl FRAME$6;
   private BaseGUIControl CKENC;
   /**
    * ENCKEY is declared inside the PAGE6 block, right after the CKENC check box. EFENCKEY is
    * listed under it.
    */
   private byte[] ENCKEY$0;
   private BaseGUIControl ENCKEY;
   private BaseGUIControl LABEL$42;
   private BaseGUIControl EFENCKEY;
   private BaseGUIControl LABEL$43;
   private BaseGUIControl BAR$12;
   private BaseGUIControl PUSH_BUTTON$14;
   private BaseGUIControl PBNEXT7;
   private BaseGUIControl PUSH_BUTTON$15;
   private byte[] PAGE7ISS$0;
   private BaseGUIControl PAGE7ISS;
   private BaseGUIControl LABEL$44;
   private BaseGUIControl BITMAP$7;
   private BaseGUIControl BAR$13;
   private BaseGUIControl LABEL$45;
   private BaseGUIControl LABEL$46;
   private BaseGUIControl FRAME$7;
   private BaseGUIControl LABEL$47;
   private BaseGUIControl EFISSDIR;
   private BaseGUIControl PBISSDIR;
   private BaseGUIControl LABEL$48;
   private BaseGUIControl ENTRY_FIELD$13;
   private BaseGUIControl LABEL$49;
   private BaseGUIControl ENTRY_FIELD$14;
   private BaseGUIControl LABEL$50;
   private BaseGUIControl LABEL$51;
   private BaseGUIControl CBCONV;
   private BaseGUIControl GDISSMAPPING;
   private BaseGUIControl BAR$14;
   private BaseGUIControl PUSH_BUTTON$16;
   private BaseGUIControl PUSH_BUTTON$17;
   private BaseGUIControl PUSH_BUTTON$18;
   private byte[] PAGE8$0;
   private BaseGUIControl PAGE8;
   private BaseGUIControl LABEL$52;
   private BaseGUIControl BITMAP$8;
   private BaseGUIControl LABEL$53;
   private BaseGUIControl LABEL$54;
   private BaseGUIControl BAR$15;
   private BaseGUIControl CHECK_BOX$6;
   private BaseGUIControl LABEL$55;
   private BaseGUIControl CHECK_BOX$7;
   private BaseGUIControl LABEL$56;
   private BaseGUIControl CHECK_BOX$8;
   private BaseGUIControl LABEL$57;
   private BaseGUIControl CK_BYTES;
   private BaseGUIControl LABEL$58;
   private BaseGUIControl EF_BYTES;
   private BaseGUIControl LABEL$59;
   private BaseGUIControl CK_HOOK;
   private BaseGUIControl LABEL$60;
   private BaseGUIControl EF_HOOK;
   private BaseGUIControl LABEL$61;
   private BaseGUIControl CK_LOG;
   private BaseGUIControl LABEL$62;
   private BaseGUIControl EF_LOG;
   private BaseGUIControl PB_LOG;
   private BaseGUIControl CK_DMP;
   private BaseGUIControl LABEL$63;
   private BaseGUIControl BAR$16;
   private BaseGUIControl PUSH_BUTTON$19;
   private BaseGUIControl PUSH_BUTTON$20;
   private BaseGUIControl PUSH_BUTTON$21;
   private byte[] PAGE9$0;
   private BaseGUIControl PAGE9;
   private BaseGUIControl LABEL$64;
   private BaseGUIControl BITMAP$9;
   private BaseGUIControl LABEL$65;
   private BaseGUIControl LABEL$66;
   private BaseGUIControl BAR$17;
   private BaseGUIControl GDMGR;
   private BaseGUIControl CKSV;
   private BaseGUIControl LBPROGR;
   private BaseGUIControl BAR$18;
   private BaseGUIControl PBBACK48;
   private BaseGUIControl PUSH_BUTTON$22;
   private BaseGUIControl PBEXIT;

    /**
     * Each visibility flag below is a one-digit display numeric over its own byte of VISIBILITY,
     * at offsets 0 through 16 in declaration order, so the 17 flags share one 17-byte area. Giving
     * two flags the same offset, or a length above 1, would make them overlap. STEP1_VISIBLE alone
     * starts from $18$; every other flag starts from $16$.
     */
    private NumericVar STEP1_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 0, 1, false, $18$, null, null,
            "STEP1-VISIBLE", false, 1, 0, false, false, false);
    private NumericVar STEP2_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 1, 1, false, $16$, null, null,
            "STEP2-VISIBLE", false, 1, 0, false, false, false);
    private NumericVar STEP3_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 2, 1, false, $16$, null, null,
            "STEP3-VISIBLE", false, 1, 0, false, false, false);
    private NumericVar STEP4_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 3, 1, false, $16$, null, null,
            "STEP4-VISIBLE", false, 1, 0, false, false, false);
    private NumericVar STEP5_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 4, 1, false, $16$, null, null,
            "STEP5-VISIBLE", false, 1, 0, false, false, false);
    private NumericVar STEP6A_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 5, 1, false, $16$, null, null,
            "STEP6A-VISIBLE", false, 1, 0, false, false, false);
    private NumericVar STEP6B_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 6, 1, false, $16$, null, null,
            "STEP6B-VISIBLE", false, 1, 0, false, false, false);
    private NumericVar STEP7_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 7, 1, false, $16$, null, null,
            "STEP7-VISIBLE", false, 1, 0, false, false, false);
    private NumericVar STEP8_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 8, 1, false, $16$, null, null,
            "STEP8-VISIBLE", false, 1, 0, false, false, false);
	/**
	 * This is a one-digit field at offset 9 inside VISIBILITY. All six step-9 controls share it as
	 * their visible flag, so setting it shows or hides them together.
	 */
    private NumericVar STEP9_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 9, 1, false, $16$, null, null,
            "STEP9-VISIBLE", false, 1, 0, false, false, false);
    private NumericVar INPDIR_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 10, 1, false, $16$, null, null,
            "INPDIR-VISIBLE", false, 1, 0, false, false, false);
    private NumericVar OUTDIR_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 11, 1, false, $16$, null, null,
            "OUTDIR-VISIBLE", false, 1, 0, false, false, false);
    private NumericVar OUTMSG_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 12, 1, false, $16$, null, null,
            "OUTMSG-VISIBLE", false, 1, 0, false, false, false);
    private NumericVar INP_CONN_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 13, 1, false, $16$, null, null,
            "INP-CONN-VISIBLE", false, 1, 0, false, false, false);
    private NumericVar OUT_CONN_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 14, 1, false, $16$, null, null,
            "OUT-CONN-VISIBLE", false, 1, 0, false, false, false);
    private NumericVar ENC_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 15, 1, false, $16$, null, null,
            "ENC-VISIBLE", false, 1, 0, false, false, false);
    private NumericVar ENCKEY_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 16, 1, false, $16$, null, null,
            "ENCKEY-VISIBLE", false, 1, 0, false, false, false);
    /**
     * ISS_VISIBLE lies outside VISIBILITY, at offset 1 of FILLER$1896. CHECK_BOX on PAGE6CTREE
     * edits this same field through setUsing, so the checkbox value and this flag are one byte.
     */
    private NumericVar ISS_VISIBLE = Factory.getVarDisplayAcu(FILLER$1896, 1, 1, false, $16$, null, null,
            "ISS-VISIBLE", false, 1, 0, false, false, false);
    /**
     * JDBC_URL is a fixed 256-byte field, so it holds at most 256 bytes. ENTRY_FIELD$3 on PAGE3
     * edits it.
     */
    private byte[] JDBC_URL$0 = Factory.getMem(256);
    private PicX JDBC_URL = Factory.getVarAlphanum(JDBC_URL$0, 0, 256, false, null, null, null, "JDBC-URL", false,
            false);

    // Builds the working-storage items and the wizard pages with their controls.
    void init$500() {
        // MFC_PROG_DATA has no fixed length and sits on FILLER$1937. It follows the same pattern
        // as OUTPUT_CLASS_DATA and VFC_PROG_DATA below.
        MFC_PROG_DATA = Factory.getVarXAnyLength(FILLER$1937, 0, 0, false, null, null, null, "MFC-PROG-DATA", false,
                false);
        // FILLER$1938 and FILLER$1939 are zero-length items over the same FILLER$1904. They differ
        // only in the identifier set on the next line ($333$ and $334$). Each gets its identifier
        // before its any-length child is built on it.
        FILLER$1938 = Factory.getVarAlphanum(FILLER$1904, 0, 0, false, null, null, null, null, false, false);
        FILLER$1938.setIdentifier($333$, false);
        OUTPUT_CLASS_DATA = Factory.getVarXAnyLength(FILLER$1938, 0, 0, false, null, null, null, "OUTPUT-CLASS-DATA",
                false, false);
        FILLER$1939 = Factory.getVarAlphanum(FILLER$1904, 0, 0, false, null, null, null, null, false, false);
        FILLER$1939.setIdentifier($334$, false);
        VFC_PROG_DATA = Factory.getVarXAnyLength(FILLER$1939, 0, 0, false, null, null, null, "VFC-PROG-DATA", false,
                false);
        JOB_COUNT$0 = Factory.getMem(4);
        JOB_COUNT = Factory.getVarInt(JOB_COUNT$0, 0, 4, false, null, null, null, "JOB-COUNT", false, 9, 0, false,
                false, false);
        // JOB sits on ISMIGRATE_XML and carries identifier $335$. The two FILLER groups under it
        // carry $336$ and $337$, each holding one any-length value, INPUT_DATA or OUTPUT_DATA. All
        // four take the same one-element index arrays as JOB.
        JOB = Factory.getVarAlphanum(ISMIGRATE_XML, 0, 0, false, null, new int[]{0}, new int[]{0}, "JOB", false, false);
        JOB.setIdentifier($335$, false);
        FILLER$1940 = Factory.getVarAlphanum(JOB, 0, 0, false, null, new int[]{0}, new int[]{0}, null, false, false);
        FILLER$1940.setIdentifier($336$, false);
        INPUT_DATA = Factory.getVarXAnyLength(FILLER$1940, 0, 0, false, null, new int[]{0}, new int[]{0}, "INPUT-DATA",
                false, false);
        // Every item under JOB is marked in-dynamic before JOB itself becomes dynamic on line 86.
        // LISTDIR keeps the same order on lines 152 and 153. A new child of JOB has to be created
        // and marked the same way before that call.
        INPUT_DATA.setInDynamic();
        FILLER$1940.setInDynamic();
        FILLER$1941 = Factory.getVarAlphanum(JOB, 0, 0, false, null, new int[]{0}, new int[]{0}, null, false, false);
        FILLER$1941.setIdentifier($337$, false);
        OUTPUT_DATA = Factory.getVarXAnyLength(FILLER$1941, 0, 0, false, null, new int[]{0}, new int[]{0},
                "OUTPUT-DATA", false, false);
        OUTPUT_DATA.setInDynamic();
        FILLER$1941.setInDynamic();
        // From here the number of JOB occurrences is taken from JOB_COUNT, the 9-digit binary
        // integer built on line 70.
        JOB.setDynamic(JOB_COUNT, 0, false);
        TIME_START$0 = Factory.getMem(8);
        // TIME_START is 8 characters, read as four two-digit fields at offsets 0, 2, 4 and 6. For
        // example, 14302507 gives HH_START 14, MM_START 30, SS_START 25 and CC_START 07.
        TIME_START = Factory.getVarAlphanum(TIME_START$0, 0, 8, false, null, null, null, "TIME-START", false, false);
        HH_START = Factory.getVarDisplayAcu(TIME_START, 0, 2, false, null, null, null, "HH-START", false, 2, 0, false,
                false, false);
        MM_START = Factory.getVarDisplayAcu(TIME_START, 2, 2, false, null, null, null, "MM-START", false, 2, 0, false,
                false, false);
        SS_START = Factory.getVarDisplayAcu(TIME_START, 4, 2, false, null, null, null, "SS-START", false, 2, 0, false,
                false, false);
        CC_START = Factory.getVarDisplayAcu(TIME_START, 6, 2, false, null, null, null, "CC-START", false, 2, 0, false,
                false, false);
        TIME_END$0 = Factory.getMem(8);
        // TIME_END has the same layout as TIME_START, so each start field has an end field at the
        // same offset and width.
        TIME_END = Factory.getVarAlphanum(TIME_END$0, 0, 8, false, null, null, null, "TIME-END", false, false);
        HH_END = Factory.getVarDisplayAcu(TIME_END, 0, 2, false, null, null, null, "HH-END", false, 2, 0, false, false,
                false);
        MM_END = Factory.getVarDisplayAcu(TIME_END, 2, 2, false, null, null, null, "MM-END", false, 2, 0, false, false,
                false);
        SS_END = Factory.getVarDisplayAcu(TIME_END, 4, 2, false, null, null, null, "SS-END", false, 2, 0, false, false,
                false);
        CC_END = Factory.getVarDisplayAcu(TIME_END, 6, 2, false, null, null, null, "CC-END", false, 2, 0, false, false,
                false);
        // TIMEDIFF_MSG, VALX and SUMMARY start from zero-size memory and have no fixed length.
        TIMEDIFF_MSG$0 = Factory.getMem(0);
        TIMEDIFF_MSG = Factory.getVarXAnyLength(TIMEDIFF_MSG$0, 0, 0, false, null, null, null, "TIMEDIFF-MSG", false,
                false);
        // The *_DIFF fields hold elapsed time in different units. CC_DIFF has 9 digits and no
        // decimals, the widest of them, with a maximum of 999999999.
        CC_DIFF$0 = Factory.getMem(9);
        CC_DIFF = Factory.getVarDisplayAcu(CC_DIFF$0, 0, 9, false, null, null, null, "CC-DIFF", false, 9, 0, false,
                false, false);
        SS_DIFF$0 = Factory.getMem(7);
        // SS_DIFF has 7 digits, one of them after the decimal point, so its range is 0.0 to
        // 999999.9. That is the same shape as ZETA's edit pattern: six integer places and one
        // decimal.
        SS_DIFF = Factory.getVarDisplayAcu(SS_DIFF$0, 0, 7, false, null, null, null, "SS-DIFF", false, 7, 1, false,
                false, false);
        // MM_DIFF has 4 digits with no decimals, a maximum of 9999.
        MM_DIFF$0 = Factory.getMem(4);
        MM_DIFF = Factory.getVarDisplayAcu(MM_DIFF$0, 0, 4, false, null, null, null, "MM-DIFF", false, 4, 0, false,
                false, false);
        // HH_DIFF has only 2 digits, a maximum of 99; a larger hour count would not fit.
        HH_DIFF$0 = Factory.getMem(2);
        HH_DIFF = Factory.getVarDisplayAcu(HH_DIFF$0, 0, 2, false, null, null, null, "HH-DIFF", false, 2, 0, false,
                false, false);
        ZETA$0 = Factory.getMem(8);
        // ZETA is 8 characters: five zero-suppressed places, one forced digit, the point and one
        // decimal. For example, 42.5 shows as four spaces then 42.5, and 0.3 shows as five spaces
        // then 0.3, because the forced digit keeps the leading zero.
        ZETA = Factory.getVarNumEdit(ZETA$0, 0, 8, false, null, null, null, "ZETA", false, "Z(5)9.9", false, '$');
        VALX$0 = Factory.getMem(0);
        VALX = Factory.getVarXAnyLength(VALX$0, 0, 0, false, null, null, null, "VALX", false, false);
        SUMMARY$0 = Factory.getMem(0);
        SUMMARY = Factory.getVarXAnyLength(SUMMARY$0, 0, 0, false, null, null, null, "SUMMARY", false, false);
        W_ERRNO$0 = Factory.getMem(2);
        // W_ERRNO is a 2-byte COMP-N numeric.
        W_ERRNO = Factory.getVarCompN(W_ERRNO$0, 0, 2, false, null, null, null, "W-ERRNO", false, 0, 0, true, false,
                false);
        // W_ERRMSG is 256 bytes and is the only field here built with getVarAlphanumPrv.
        W_ERRMSG$0 = Factory.getMem(256);
        W_ERRMSG = Factory.getVarAlphanumPrv(W_ERRMSG$0, 0, 256, false, null, null, null, "W-ERRMSG", false, false);
        GDLIST_REC$0 = Factory.getMem(257);
        GDLIST_REC = Factory.getVarAlphanum(GDLIST_REC$0, 0, 257, false, null, null, null, "GDLIST-REC", false, false);
        // GDLIST_REC is 257 bytes: a one-digit check flag at offset 0 and a 256-byte file name
        // from offset 1, so 1 + 256 = 257. GDLIST reads its DATA-COLUMNS from these two record
        // positions, so a new field here also needs a new DATA-COLUMNS entry on the grid.
        GDLIST_CHECK = Factory.getVarDisplayAcu(GDLIST_REC, 0, 1, false, null, null, null, "GDLIST-CHECK", false, 1, 0,
                false, false, false);
        GDLIST_FILENAME = Factory.getVarAlphanum(GDLIST_REC, 1, 256, false, null, null, null, "GDLIST-FILENAME", false,
                false);
        // LISTDIR_I has 9 display digits, the same digit count as LISTDIR_COUNT, so it can reach
        // any count LISTDIR_COUNT can hold.
        LISTDIR_I$0 = Factory.getMem(9);
        LISTDIR_I = Factory.getVarDisplayAcu(LISTDIR_I$0, 0, 9, false, null, null, null, "LISTDIR-I", false, 9, 0,
                false, false, false);
        LISTDIR_FILES$0 = Factory.getMem(128);
        LISTDIR_FILES = Factory.getVarAlphanum(LISTDIR_FILES$0, 0, 128, false, null, null, null, "LISTDIR-FILES", false,
                false);
        LISTDIR_COUNT$0 = Factory.getMem(4);
        LISTDIR_COUNT = Factory.getVarInt(LISTDIR_COUNT$0, 0, 4, false, null, null, null, "LISTDIR-COUNT", false, 9, 0,
                false, false, false);
        LISTDIR_OCCURS = Factory.getVarAlphanum(LISTDIR_FILES, 0, 128, false, null, new int[]{0}, new int[]{0},
                "LISTDIR-OCCURS", false, false);
        LISTDIR_NAME = Factory.getVarAlphanum(LISTDIR_OCCURS, 0, 128, false, null, new int[]{0}, new int[]{0},
                "LISTDIR-NAME", false, false);
        LISTDIR_NAME.setInDynamic();
        // LISTDIR_OCCURS is dynamic on LISTDIR_COUNT, and LISTDIR_NAME fills each 128-byte entry
        // from offset 0. A name longer than 128 bytes does not fit in one entry.
        LISTDIR_OCCURS.setDynamic(LISTDIR_COUNT, 0, false);
        LBSEL_TITLE$0 = Factory.getMem(0);
        // LBSEL_TITLE starts from $338$ and is the title of the LBSEL label on PAGE5, so the label
        // text follows this field.
        LBSEL_TITLE = Factory.getVarXAnyLength(LBSEL_TITLE$0, 0, 0, false, $338$, null, null, "LBSEL-TITLE", false,
                false);
        LBPROGR_TITLE$0 = Factory.getMem(0);
        LBPROGR_TITLE = Factory.getVarXAnyLength(LBPROGR_TITLE$0, 0, 0, false, null, null, null, "LBPROGR-TITLE", false,
                false);
        // GDMGR_MENU_POPUP is a 2-digit numeric used as the HEADING-MENU-POPUP of GDMGR.
        GDMGR_MENU_POPUP$0 = Factory.getMem(2);
        GDMGR_MENU_POPUP = Factory.getVarDisplayAcu(GDMGR_MENU_POPUP$0, 0, 2, false, null, null, null,
                "GDMGR-MENU-POPUP", false, 2, 0, false, false, false);
        WRK_MORE_INFO$0 = Factory.getMem(416);
        // WRK_MORE_INFO is 416 bytes. Four 8-byte counters (read, write, skip, check) take bytes 0
        // to 31, and the 384-byte error buffer takes bytes 32 to 415: 32 + 384 = 416. LK_MORE_INFO
        // is also 416 bytes, so this layout and that linkage item have to change together.
        WRK_MORE_INFO = Factory.getVarAlphanum(WRK_MORE_INFO$0, 0, 416, false, null, null, null, "WRK-MORE-INFO", false,
                false);
        WRK_READ_COUNT = Factory.getVarLong(WRK_MORE_INFO, 0, 8, false, null, null, null, "WRK-READ-COUNT", false, 0, 0,
                true, false, false);
        WRK_WRITE_COUNT = Factory.getVarLong(WRK_MORE_INFO, 8, 8, false, null, null, null, "WRK-WRITE-COUNT", false, 0,
                0, true, false, false);
        WRK_SKIP_COUNT = Factory.getVarLong(WRK_MORE_INFO, 16, 8, false, null, null, null, "WRK-SKIP-COUNT", false, 0,
                0, true, false, false);
        WRK_CHECK_COUNT = Factory.getVarLong(WRK_MORE_INFO, 24, 8, false, null, null, null, "WRK-CHECK-COUNT", false, 0,
                0, true, false, false);
        WRK_ERROR_BUFFER = Factory.getVarAlphanum(WRK_MORE_INFO, 32, 384, false, null, null, null, "WRK-ERROR-BUFFER",
                false, false);
        // WRK_ERR_1 and WRK_ERR_2 are declared on WRK_ERROR_BUFFER, but their offsets line up with
        // positions in the whole WRK_MORE_INFO record. 32 + 128 = 160, where WRK_ERR_2 starts, and
        // 160 + 256 = 416, the full record length. Together the two pieces fill the 384-byte
        // buffer exactly, so a length change in one needs a matching offset change in the other.
        WRK_ERR_1 = Factory.getVarAlphanum(WRK_ERROR_BUFFER, 32, 128, false, null, null, null, "WRK-ERR-1", false,
                false);
        WRK_ERR_2 = Factory.getVarAlphanum(WRK_ERROR_BUFFER, 160, 256, false, null, null, null, "WRK-ERR-2", false,
                false);
        WRK_MORE_INFO_OLD$0 = Factory.getMem(408);
        // WRK_MORE_INFO_OLD is the 408-byte layout. It has no check counter, so three 8-byte
        // counters take bytes 0 to 23 and the same 384-byte buffer starts at 24: 24 + 384 = 408.
        // Its items reuse the WRK names with a $1 suffix, so code that means the old layout must
        // pick the $1 members.
        WRK_MORE_INFO_OLD = Factory.getVarAlphanum(WRK_MORE_INFO_OLD$0, 0, 408, false, null, null, null,
                "WRK-MORE-INFO-OLD", false, false);
        WRK_READ_COUNT$1 = Factory.getVarLong(WRK_MORE_INFO_OLD, 0, 8, false, null, null, null, "WRK-READ-COUNT", false,
                0, 0, true, false, false);
        WRK_WRITE_COUNT$1 = Factory.getVarLong(WRK_MORE_INFO_OLD, 8, 8, false, null, null, null, "WRK-WRITE-COUNT",
                false, 0, 0, true, false, false);
        WRK_SKIP_COUNT$1 = Factory.getVarLong(WRK_MORE_INFO_OLD, 16, 8, false, null, null, null, "WRK-SKIP-COUNT",
                false, 0, 0, true, false, false);
        WRK_ERROR_BUFFER$1 = Factory.getVarAlphanum(WRK_MORE_INFO_OLD, 24, 384, false, null, null, null,
                "WRK-ERROR-BUFFER", false, false);
        // Same pattern as the 416-byte layout, shifted 8 bytes down: WRK_ERR_1 at 24 for 128 bytes
        // ends at 152, and WRK_ERR_2 at 152 for 256 bytes ends at 408, the record length.
        WRK_ERR_1$1 = Factory.getVarAlphanum(WRK_ERROR_BUFFER$1, 24, 128, false, null, null, null, "WRK-ERR-1", false,
                false);
        WRK_ERR_2$1 = Factory.getVarAlphanum(WRK_ERROR_BUFFER$1, 152, 256, false, null, null, null, "WRK-ERR-2", false,
                false);
        LK_PARA_1$0 = null;
        // The LK_PARA items start with null backing memory. They are 1024 bytes each and hold data
        // only once caller storage is attached to them.
        LK_PARA_1 = Factory.getVarAlphanum(LK_PARA_1$0, 0, 1024, false, null, null, null, "LK-PARA-1", false, false);
        LK_PARA_2$0 = null;
        LK_PARA_2 = Factory.getVarAlphanum(LK_PARA_2$0, 0, 1024, false, null, null, null, "LK-PARA-2", false, false);
        LK_MORE_INFO$0 = null;
        // LK_MORE_INFO is 416 bytes, the size of WRK_MORE_INFO and not of WRK_MORE_INFO_OLD. A
        // 408-byte block passed here would leave the last 8 bytes outside what the caller
        // supplied.
        LK_MORE_INFO = Factory.getVarAlphanum(LK_MORE_INFO$0, 0, 416, false, null, null, null, "LK-MORE-INFO", false,
                false);
        // The program name is set before the first control is created here.
        ScrFactory.getGUIEnviroment().setProgName("ISMIGRATE");
        SCREEN1$0 = Factory.getMem(0);
        // SCREEN1 is the root of the screen, and every page is declared as its child. The pages
        // place their headers, bars and buttons at the same coordinates, so only the step flags
        // decide which page shows.
        SCREEN1 = ScrFactory.getControl("SCREEN1", null, null).setStyle("TEMPORARY").setPrompt(true).endDeclaration();
        PAGE1$0 = Factory.getMem(0);
        // The page and each control on it carry STEP1_VISIBLE separately. A control moved to
        // another page needs its own flag changed as well as its parent.
        PAGE1 = ScrFactory.getControl("PAGE1", SCREEN1, null).setStyle("TEMPORARY").setPrompt(true)
                .setVisible((CobValue) STEP1_VISIBLE).endDeclaration();
        LABEL = ScrFactory.getGUILabel("LABEL", PAGE1).setStyle("PERMANENT")
                .setSize($213$.theValue.floatValue(), $339$.theValue.floatValue()).setAtLine($18$.theValue.floatValue())
                .setAtColumn($18$.theValue.floatValue()).setColorBackRGB($340$.theValue.intValue()).setPrompt(true)
                .setVisible((CobValue) STEP1_VISIBLE).endDeclaration();
        // Only PAGE1's bitmap shows BMPMAIN; every other page shows BMPLOGO. All ten bitmaps share
        // event procedure 56.
        BITMAP = ScrFactory.getGUIBitmap("BITMAP", PAGE1).setStyle("PERMANENT").setStyle("HEIGHT-IN-CELLS")
                .setStyle("WIDTH-IN-CELLS").setSize($213$.theValue.floatValue(), $48$.theValue.floatValue())
                .setAtLine($18$.theValue.floatValue()).setAtColumn($18$.theValue.floatValue()).setPrompt(true)
                .setVisible((CobValue) STEP1_VISIBLE).setEventProc(this, 56, 56, EVENT_STATUS)
                .setProp("BITMAP-HANDLE", (CobValue) BMPMAIN).setProp("BITMAP-SCALE", $18$).endDeclaration();
        LABEL$1 = ScrFactory.getGUILabel("LABEL$1", PAGE1).setStyle("TRANSPARENT").setStyle("PERMANENT")
                .setFont((CobValue) FONT_LARGE).setLinesInCell(true).setSizesInCell(true)
                .setSize($22$.theValue.floatValue(), $226$.theValue.floatValue()).setAtLine($20$.theValue.floatValue())
                .setAtColumn($50$.theValue.floatValue()).setTitle((CobValue) WELCOME_MESSAGE).setPrompt(true)
                .setVisible((CobValue) STEP1_VISIBLE).endDeclaration();
        LABEL$2 = ScrFactory.getGUILabel("LABEL$2", PAGE1).setStyle("TRANSPARENT").setStyle("PERMANENT")
                .setFont((CobValue) LABEL_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($20$.theValue.floatValue(), $341$.theValue.floatValue()).setAtLine($26$.theValue.floatValue())
                .setAtColumn($50$.theValue.floatValue()).setTitle($342$).setPrompt(true)
                .setVisible((CobValue) STEP1_VISIBLE).endDeclaration();
        LABEL$3 = ScrFactory.getGUILabel("LABEL$3", PAGE1).setStyle("TRANSPARENT").setStyle("PERMANENT")
                .setSizesInCell(true).setSizes($341$.theValue.floatValue()).setAtLine($35$.theValue.floatValue())
                .setAtColumn($50$.theValue.floatValue()).setTitle($343$).setPrompt(true)
                .setVisible((CobValue) STEP1_VISIBLE).endDeclaration();
        // PAGE1 has a single bar at line $214$, above the buttons. Every other page has two
        // identical bars: one at line $22$ under the header and one at line $214$.
        BAR = ScrFactory.getGUIBar("BAR", PAGE1).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($344$.theValue.floatValue()).setAtLine($214$.theValue.floatValue())
                .setAtColumn($18$.theValue.floatValue()).setColorForeRGB($345$.theValue.intValue()).setPrompt(true)
                .setVisible((CobValue) STEP1_VISIBLE).setProp("WIDTH", $19$).setProp("SHADING", $16$)
                .setProp("SHADING", $18$).endDeclaration();
        // Every page has a Back, Next and Cancel triad with exception values $241$, $242$ and
        // $45$. The values are the same on every page, so the value alone does not tell the pages
        // apart; the visible step flag does. On PAGE1 Back starts disabled.
        PUSH_BUTTON = ScrFactory.getGUIPushButton("PUSH_BUTTON", PAGE1).setStyle("PERMANENT")
                .setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($347$.num().floatValue(), $34$.theValue.floatValue()).setAtLine($346$.num().floatValue())
                .setAtColumn($341$.theValue.floatValue()).setTitle($348$).setPrompt(true).setEnabled(false)
                .setVisible((CobValue) STEP1_VISIBLE).setProp("EXCEPTION-VALUE", $241$).endDeclaration();
        // addColumn places this button relative to the control declared just before it, while Back
        // uses an absolute column. Back, Next and Cancel must stay declared in this order on every
        // page, or Next and Cancel move.
        PUSH_BUTTON$1 = ScrFactory.getGUIPushButton("PUSH_BUTTON$1", PAGE1).setStyle("DEFAULT-BUTTON")
                .setStyle("PERMANENT").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($347$.num().floatValue(), $34$.theValue.floatValue()).setAtLine($346$.num().floatValue())
                .addColumn($19$.theValue.floatValue()).setTitle($349$).setPrompt(true)
                .setVisible((CobValue) STEP1_VISIBLE).setProp("EXCEPTION-VALUE", $242$).endDeclaration();
        PUSH_BUTTON$2 = ScrFactory.getGUIPushButton("PUSH_BUTTON$2", PAGE1).setStyle("PERMANENT")
                .setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($347$.num().floatValue(), $34$.theValue.floatValue()).setAtLine($346$.num().floatValue())
                .addColumn($350$.num().floatValue()).setTitle($351$).setPrompt(true)
                .setVisible((CobValue) STEP1_VISIBLE).setProp("EXCEPTION-VALUE", $45$).endDeclaration();
        PAGE2$0 = Factory.getMem(0);
        PAGE2 = ScrFactory.getControl("PAGE2", SCREEN1, null).setStyle("TEMPORARY").setPrompt(true)
                .setVisible((CobValue) STEP2_VISIBLE).endDeclaration();
        LABEL$4 = ScrFactory.getGUILabel("LABEL$4", PAGE2).setStyle("PERMANENT")
                .setSize($21$.theValue.floatValue(), $344$.theValue.floatValue()).setAtLine($18$.theValue.floatValue())
                .setAtColumn($18$.theValue.floatValue()).setColorBackRGB($340$.theValue.intValue()).setPrompt(true)
                .setVisible((CobValue) STEP2_VISIBLE).endDeclaration();
        BITMAP$1 = ScrFactory.getGUIBitmap("BITMAP$1", PAGE2).setStyle("PERMANENT").setStyle("HEIGHT-IN-CELLS")
                .setStyle("WIDTH-IN-CELLS").setSize($23$.theValue.floatValue(), $48$.theValue.floatValue())
                .setAtLine($18$.theValue.floatValue()).setAtColumn($352$.theValue.floatValue()).setPrompt(true)
                .setVisible((CobValue) STEP2_VISIBLE).setEventProc(this, 56, 56, EVENT_STATUS)
                .setProp("BITMAP-HANDLE", (CobValue) BMPLOGO).endDeclaration();
        LABEL$5 = ScrFactory.getGUILabel("LABEL$5", PAGE2).setStyle("TRANSPARENT").setStyle("PERMANENT")
                .setFont((CobValue) LABEL_FONT_BOLD).setSizesInCell(true).setSizes($354$.theValue.floatValue())
                .setAtLine($353$.num().floatValue()).setAtColumn($19$.theValue.floatValue()).setTitle($355$)
                .setPrompt(true).setVisible((CobValue) STEP2_VISIBLE).endDeclaration();
        LABEL$6 = ScrFactory.getGUILabel("LABEL$6", PAGE2).setStyle("TRANSPARENT").setStyle("PERMANENT")
                .setSizesInCell(true).setSize($20$.theValue.floatValue(), $341$.theValue.floatValue())
                .setAtLine($20$.theValue.floatValue()).setAtColumn($20$.theValue.floatValue()).setTitle($356$)
                .setPrompt(true).setVisible((CobValue) STEP2_VISIBLE).endDeclaration();
        BAR$1 = ScrFactory.getGUIBar("BAR$1", PAGE2).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($344$.theValue.floatValue()).setAtLine($22$.theValue.floatValue())
                .setAtColumn($18$.theValue.floatValue()).setColorForeRGB($345$.theValue.intValue()).setPrompt(true)
                .setVisible((CobValue) STEP2_VISIBLE).setProp("WIDTH", $19$).setProp("SHADING", $16$)
                .setProp("SHADING", $18$).endDeclaration();
        LABEL$7 = ScrFactory.getGUILabel("LABEL$7", PAGE2).setStyle("PERMANENT").setFont((CobValue) LABEL_FONT)
                .setSizesInCell(true).setSizes($33$.theValue.floatValue()).setAtLine($24$.theValue.floatValue())
                .setAtColumn($20$.theValue.floatValue()).setTitle($357$).setPrompt(true)
                .setVisible((CobValue) STEP2_VISIBLE).endDeclaration();
        // CBINPUT (ID 101) and CBOUTPUT (ID 102) share after procedure 18 but have separate event
        // procedures, 16 and 17. Both use NOTIFY-SELCHANGE with the same event and exclude lists,
        // and they edit IN_FINDEX and OUT_FINDEX.
        CBINPUT = ScrFactory.getGUIComboBox("CBINPUT", PAGE2).setStyle("PERMANENT").setStyle("NOTIFY-SELCHANGE")
                .setStyle("UNSORTED").setFont((CobValue) EF_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($33$.theValue.floatValue(), $358$.theValue.floatValue()).setAtLine($27$.theValue.floatValue())
                .setAtColumn($20$.theValue.floatValue()).setId(101.0F).setPrompt(true)
                .setVisible((CobValue) STEP2_VISIBLE).setAfterProc(this, 18, 18)
                .setUsing((CobValue) IN_FINDEX, "NO_TABLE").setEventProc(this, 16, 16, EVENT_STATUS)
                .setProp("EVENT-LIST", $70$).setProp("EXCLUDE-EVENT-LIST", $16$).endDeclaration();
        LABEL$8 = ScrFactory.getGUILabel("LABEL$8", PAGE2).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($33$.theValue.floatValue()).setAtLine($35$.theValue.floatValue())
                .setAtColumn($20$.theValue.floatValue()).setTitle($359$).setPrompt(true)
                .setVisible((CobValue) STEP2_VISIBLE).endDeclaration();
        CBOUTPUT = ScrFactory.getGUIComboBox("CBOUTPUT", PAGE2).setStyle("PERMANENT").setStyle("NOTIFY-SELCHANGE")
                .setStyle("UNSORTED").setFont((CobValue) EF_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($33$.theValue.floatValue(), $358$.theValue.floatValue()).setAtLine($37$.theValue.floatValue())
                .setAtColumn($20$.theValue.floatValue()).setId(102.0F).setPrompt(true)
                .setVisible((CobValue) STEP2_VISIBLE).setAfterProc(this, 18, 18)
                .setUsing((CobValue) OUT_FINDEX, "NO_TABLE").setEventProc(this, 17, 17, EVENT_STATUS)
                .setProp("EVENT-LIST", $70$).setProp("EXCLUDE-EVENT-LIST", $16$).endDeclaration();
        INPUTCONNECTOR$0 = Factory.getMem(0);
        // INPUTCONNECTOR is nested in PAGE2 but shown by its own flag, INP_CONN_VISIBLE. All of
        // its controls use that flag and not STEP2_VISIBLE, so it can be hidden while the rest of
        // PAGE2 shows.
        INPUTCONNECTOR = ScrFactory.getControl("INPUTCONNECTOR", PAGE2, null).setStyle("TEMPORARY").setPrompt(true)
                .setVisible((CobValue) INP_CONN_VISIBLE).endDeclaration();
        LABEL$9 = ScrFactory.getGUILabel("LABEL$9", INPUTCONNECTOR).setStyle("TRANSPARENT").setStyle("PERMANENT")
                .setLinesInCell(true).setSizesInCell(true)
                .setSize($33$.theValue.floatValue(), $216$.theValue.floatValue()).setAtLine($39$.theValue.floatValue())
                .setAtColumn($20$.theValue.floatValue()).setTitle($360$).setPrompt(true)
                .setVisible((CobValue) INP_CONN_VISIBLE).endDeclaration();
        ENTRY_FIELD = ScrFactory.getGUIEntryField("ENTRY_FIELD", INPUTCONNECTOR).setStyle("PERMANENT")
                .setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($361$.theValue.floatValue())
                .setAtLine($212$.theValue.floatValue()).setAtColumn($20$.theValue.floatValue()).setId(805.0F)
                .setPrompt(true).setVisible((CobValue) INP_CONN_VISIBLE)
                .setUsing((CobValue) INPUT_CONNECTOR_PROGRAM, "NO_TABLE").setProp("MAX-TEXT", $51$).endDeclaration();
        // Every browse button in this screen (SELF-ACT, NO-TAB, enabled by BROWSE_ENABLED) returns
        // exception value $278$. Only the two connector buttons also carry IDs (901 and 902), so
        // the value alone does not say which browse button was pressed.
        PUSH_BUTTON$3 = ScrFactory.getGUIPushButton("PUSH_BUTTON$3", INPUTCONNECTOR).setStyle("PERMANENT")
                .setStyle("SELF-ACT").setStyle("NO-TAB").setFont((CobValue) PB_FONT).setLinesInCell(true)
                .setSizesInCell(true).setSize($353$.num().floatValue(), $20$.theValue.floatValue())
                .setAtLine($212$.theValue.floatValue()).setAtColumn($362$.num().floatValue()).setId(901.0F)
                .setTitle($363$).setPrompt(true).setEnabled((CobValue) BROWSE_ENABLED)
                .setVisible((CobValue) INP_CONN_VISIBLE).setProp("HINT", (CobValue) THIN_HINT)
                .setProp("EXCEPTION-VALUE", $278$).endDeclaration();
        OUTPUTCONNECTOR$0 = Factory.getMem(0);
        // OUTPUTCONNECTOR mirrors INPUTCONNECTOR with OUT_CONN_VISIBLE, entry ID 806 instead of
        // 805, and browse ID 902 instead of 901.
        OUTPUTCONNECTOR = ScrFactory.getControl("OUTPUTCONNECTOR", PAGE2, null).setStyle("TEMPORARY").setPrompt(true)
                .setVisible((CobValue) OUT_CONN_VISIBLE).endDeclaration();
        LABEL$10 = ScrFactory.getGUILabel("LABEL$10", OUTPUTCONNECTOR).setStyle("TRANSPARENT").setStyle("PERMANENT")
                .setLinesInCell(true).setSizesInCell(true)
                .setSize($33$.theValue.floatValue(), $216$.theValue.floatValue()).setAtLine($25$.theValue.floatValue())
                .setAtColumn($20$.theValue.floatValue()).setTitle($364$).setPrompt(true)
                .setVisible((CobValue) OUT_CONN_VISIBLE).endDeclaration();
        ENTRY_FIELD$1 = ScrFactory.getGUIEntryField("ENTRY_FIELD$1", OUTPUTCONNECTOR).setStyle("PERMANENT")
                .setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($361$.theValue.floatValue())
                .setAtLine($42$.theValue.floatValue()).setAtColumn($20$.theValue.floatValue()).setId(806.0F)
                .setPrompt(true).setVisible((CobValue) OUT_CONN_VISIBLE)
                .setUsing((CobValue) OUTPUT_CONNECTOR_PROGRAM, "NO_TABLE").setProp("MAX-TEXT", $51$).endDeclaration();
        PUSH_BUTTON$4 = ScrFactory.getGUIPushButton("PUSH_BUTTON$4", OUTPUTCONNECTOR).setStyle("PERMANENT")
                .setStyle("SELF-ACT").setStyle("NO-TAB").setFont((CobValue) PB_FONT).setLinesInCell(true)
                .setSizesInCell(true).setSize($353$.num().floatValue(), $20$.theValue.floatValue())
                .setAtLine($42$.theValue.floatValue()).setAtColumn($362$.num().floatValue()).setId(902.0F)
                .setTitle($363$).setPrompt(true).setEnabled((CobValue) BROWSE_ENABLED)
                .setVisible((CobValue) OUT_CONN_VISIBLE).setProp("HINT", (CobValue) THIN_HINT)
                .setProp("EXCEPTION-VALUE", $278$).endDeclaration();
        BAR$2 = ScrFactory.getGUIBar("BAR$2", PAGE2).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($344$.theValue.floatValue()).setAtLine($214$.theValue.floatValue())
                .setAtColumn($18$.theValue.floatValue()).setColorForeRGB($345$.theValue.intValue()).setPrompt(true)
                .setVisible((CobValue) STEP2_VISIBLE).setProp("WIDTH", $19$).setProp("SHADING", $16$)
                .setProp("SHADING", $18$).endDeclaration();
        PBBACK2 = ScrFactory.getGUIPushButton("PBBACK2", PAGE2).setStyle("PERMANENT").setFont((CobValue) PB_FONT)
                .setLinesInCell(true).setSizesInCell(true).setSize($347$.num().floatValue(), $34$.theValue.floatValue())
                .setAtLine($346$.num().floatValue()).setAtColumn($341$.theValue.floatValue()).setTitle($348$)
                .setPrompt(true).setVisible((CobValue) STEP2_VISIBLE).setProp("EXCEPTION-VALUE", $241$).endDeclaration();
        // PBNEXT2 starts disabled, unlike the Next buttons on PAGE1, PAGE3, PAGE4, PAGE6CTREE,
        // PAGE7ISS and PAGE8.
        PBNEXT2 = ScrFactory.getGUIPushButton("PBNEXT2", PAGE2).setStyle("DEFAULT-BUTTON").setStyle("PERMANENT")
                .setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($347$.num().floatValue(), $34$.theValue.floatValue()).setAtLine($346$.num().floatValue())
                .addColumn($19$.theValue.floatValue()).setTitle($349$).setPrompt(true).setEnabled(false)
                .setVisible((CobValue) STEP2_VISIBLE).setProp("EXCEPTION-VALUE", $242$).endDeclaration();
        PBCANCEL2 = ScrFactory.getGUIPushButton("PBCANCEL2", PAGE2).setStyle("PERMANENT").setFont((CobValue) PB_FONT)
                .setLinesInCell(true).setSizesInCell(true).setSize($347$.num().floatValue(), $34$.theValue.floatValue())
                .setAtLine($346$.num().floatValue()).addColumn($350$.num().floatValue()).setTitle($351$).setPrompt(true)
                .setVisible((CobValue) STEP2_VISIBLE).setProp("EXCEPTION-VALUE", $45$).endDeclaration();
        PAGE3$0 = Factory.getMem(0);
        PAGE3 = ScrFactory.getControl("PAGE3", SCREEN1, null).setStyle("TEMPORARY").setPrompt(true)
                .setVisible((CobValue) STEP3_VISIBLE).endDeclaration();
        LABEL$11 = ScrFactory.getGUILabel("LABEL$11", PAGE3).setStyle("PERMANENT")
                .setSize($21$.theValue.floatValue(), $344$.theValue.floatValue()).setAtLine($18$.theValue.floatValue())
                .setAtColumn($18$.theValue.floatValue()).setColorBackRGB($340$.theValue.intValue()).setPrompt(true)
                .setVisible((CobValue) STEP3_VISIBLE).endDeclaration();
        BITMAP$2 = ScrFactory.getGUIBitmap("BITMAP$2", PAGE3).setStyle("PERMANENT").setStyle("HEIGHT-IN-CELLS")
                .setStyle("WIDTH-IN-CELLS").setSize($23$.theValue.floatValue(), $48$.theValue.floatValue())
                .setAtLine($18$.theValue.floatValue()).setAtColumn($352$.theValue.floatValue()).setPrompt(true)
                .setVisible((CobValue) STEP3_VISIBLE).setEventProc(this, 56, 56, EVENT_STATUS)
                .setProp("BITMAP-HANDLE", (CobValue) BMPLOGO).endDeclaration();
        BAR$3 = ScrFactory.getGUIBar("BAR$3", PAGE3).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($344$.theValue.floatValue()).setAtLine($22$.theValue.floatValue())
                .setAtColumn($18$.theValue.floatValue()).setColorForeRGB($345$.theValue.intValue()).setPrompt(true)
                .setVisible((CobValue) STEP3_VISIBLE).setProp("WIDTH", $19$).setProp("SHADING", $16$)
                .setProp("SHADING", $18$).endDeclaration();
        LABEL$12 = ScrFactory.getGUILabel("LABEL$12", PAGE3).setStyle("TRANSPARENT").setStyle("PERMANENT")
                .setFont((CobValue) LABEL_FONT_BOLD).setSizesInCell(true).setSizes($354$.theValue.floatValue())
                .setAtLine($353$.num().floatValue()).setAtColumn($19$.theValue.floatValue()).setTitle($365$)
                .setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).endDeclaration();
        LABEL$13 = ScrFactory.getGUILabel("LABEL$13", PAGE3).setStyle("TRANSPARENT").setStyle("PERMANENT")
                .setSizesInCell(true).setSize($20$.theValue.floatValue(), $341$.theValue.floatValue())
                .setAtLine($20$.theValue.floatValue()).setAtColumn($20$.theValue.floatValue()).setTitle($366$)
                .setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).endDeclaration();
        FRAME = ScrFactory.getGUIFrame("FRAME", PAGE3).setStyle("RIMMED").setStyle("PERMANENT").setSizesInCell(true)
                .setSize($24$.theValue.floatValue(), $367$.theValue.floatValue()).setAtLine($27$.theValue.floatValue())
                .setAtColumn($20$.theValue.floatValue()).setTitle($368$).setPrompt(true)
                .setVisible((CobValue) STEP3_VISIBLE).endDeclaration();
        LABEL$14 = ScrFactory.getGUILabel("LABEL$14", PAGE3).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($23$.theValue.floatValue()).setAtLine($34$.theValue.floatValue())
                .setAtColumn($24$.theValue.floatValue()).setTitle($369$).setPrompt(true)
                .setVisible((CobValue) STEP3_VISIBLE).endDeclaration();
        // ENTRY_FIELD$2 (ID 501, JDBC_DRIVER) and ENTRY_FIELD$3 (ID 502, JDBC_URL) share after
        // procedure 22.
        ENTRY_FIELD$2 = ScrFactory.getGUIEntryField("ENTRY_FIELD$2", PAGE3).setStyle("PERMANENT")
                .setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($226$.theValue.floatValue())
                .setAtLine($34$.theValue.floatValue()).addColumn($18$.theValue.floatValue()).setId(501.0F)
                .setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).setAfterProc(this, 22, 22)
                .setUsing((CobValue) JDBC_DRIVER, "NO_TABLE").setProp("MAX-TEXT", $54$).setProp("MAX-TEXT", $54$)
                .endDeclaration();
        // PUSH_BUTTON$5 is the only control that returns exception value $279$.
        PUSH_BUTTON$5 = ScrFactory.getGUIPushButton("PUSH_BUTTON$5", PAGE3).setStyle("PERMANENT").setStyle("NO-TAB")
                .setFont((CobValue) PB_FONT).setSizesInCell(true).setSizes($33$.theValue.floatValue())
                .setAtLine($34$.theValue.floatValue()).addColumn($20$.theValue.floatValue()).setTitle($370$)
                .setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).setProp("EXCEPTION-VALUE", $279$).endDeclaration();
        LABEL$15 = ScrFactory.getGUILabel("LABEL$15", PAGE3).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($23$.theValue.floatValue()).setAtLine($36$.theValue.floatValue())
                .setAtColumn($24$.theValue.floatValue()).setTitle($371$).setPrompt(true)
                .setVisible((CobValue) STEP3_VISIBLE).endDeclaration();
        ENTRY_FIELD$3 = ScrFactory.getGUIEntryField("ENTRY_FIELD$3", PAGE3).setStyle("PERMANENT")
                .setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($372$.theValue.floatValue())
                .setAtLine($36$.theValue.floatValue()).addColumn($18$.theValue.floatValue()).setId(502.0F)
                .setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).setAfterProc(this, 22, 22)
                .setUsing((CobValue) JDBC_URL, "NO_TABLE").setProp("MAX-TEXT", $51$).setProp("MAX-TEXT", $51$)
                .endDeclaration();
        // EFJDBC is read-only, multiline and has no box, so it shows text but takes no input. It
        // has no setUsing binding.
        EFJDBC = ScrFactory.getGUIEntryField("EFJDBC", PAGE3).setStyle("NO-BOX").setStyle("READ-ONLY")
                .setStyle("MULTILINE").setStyle("PERMANENT").setLinesInCell(true).setSizesInCell(true)
                .setSize($24$.theValue.floatValue(), $358$.theValue.floatValue()).setAtLine($40$.theValue.floatValue())
                .setAtColumn($20$.theValue.floatValue()).setPrompt(true).setVisible((CobValue) STEP3_VISIBLE)
                .endDeclaration();
        BAR$4 = ScrFactory.getGUIBar("BAR$4", PAGE3).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($344$.theValue.floatValue()).setAtLine($214$.theValue.floatValue())
                .setAtColumn($18$.theValue.floatValue()).setColorForeRGB($345$.theValue.intValue()).setPrompt(true)
                .setVisible((CobValue) STEP3_VISIBLE).setProp("WIDTH", $19$).setProp("SHADING", $16$)
                .setProp("SHADING", $18$).endDeclaration();
        PUSH_BUTTON$6 = ScrFactory.getGUIPushButton("PUSH_BUTTON$6", PAGE3).setStyle("PERMANENT")
                .setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($347$.num().floatValue(), $34$.theValue.floatValue()).setAtLine($346$.num().floatValue())
                .setAtColumn($341$.theValue.floatValue()).setTitle($348$).setPrompt(true)
                .setVisible((CobValue) STEP3_VISIBLE).setProp("EXCEPTION-VALUE", $241$).endDeclaration();
        PBNEXT3 = ScrFactory.getGUIPushButton("PBNEXT3", PAGE3).setStyle("DEFAULT-BUTTON").setStyle("PERMANENT")
                .setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($347$.num().floatValue(), $34$.theValue.floatValue()).setAtLine($346$.num().floatValue())
                .addColumn($19$.theValue.floatValue()).setTitle($349$).setPrompt(true)
                .setVisible((CobValue) STEP3_VISIBLE).setProp("EXCEPTION-VALUE", $242$).endDeclaration();
        PUSH_BUTTON$7 = ScrFactory.getGUIPushButton("PUSH_BUTTON$7", PAGE3).setStyle("PERMANENT")
                .setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($347$.num().floatValue(), $34$.theValue.floatValue()).setAtLine($346$.num().floatValue())
                .addColumn($350$.num().floatValue()).setTitle($351$).setPrompt(true)
                .setVisible((CobValue) STEP3_VISIBLE).setProp("EXCEPTION-VALUE", $45$).endDeclaration();
        PAGE4$0 = Factory.getMem(0);
        PAGE4 = ScrFactory.getControl("PAGE4", SCREEN1, null).setStyle("TEMPORARY").setPrompt(true)
                .setVisible((CobValue) STEP4_VISIBLE).endDeclaration();
        LABEL$16 = ScrFactory.getGUILabel("LABEL$16", PAGE4).setStyle("PERMANENT")
                .setSize($21$.theValue.floatValue(), $344$.theValue.floatValue()).setAtLine($18$.theValue.floatValue())
                .setAtColumn($18$.theValue.floatValue()).setColorBackRGB($340$.theValue.intValue()).setPrompt(true)
                .setVisible((CobValue) STEP4_VISIBLE).endDeclaration();
        BITMAP$3 = ScrFactory.getGUIBitmap("BITMAP$3", PAGE4).setStyle("PERMANENT").setStyle("HEIGHT-IN-CELLS")
                .setStyle("WIDTH-IN-CELLS").setSize($23$.theValue.floatValue(), $48$.theValue.floatValue())
                .setAtLine($18$.theValue.floatValue()).setAtColumn($352$.theValue.floatValue()).setPrompt(true)
                .setVisible((CobValue) STEP4_VISIBLE).setEventProc(this, 56, 56, EVENT_STATUS)
                .setProp("BITMAP-HANDLE", (CobValue) BMPLOGO).endDeclaration();
        BAR$5 = ScrFactory.getGUIBar("BAR$5", PAGE4).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($344$.theValue.floatValue()).setAtLine($22$.theValue.floatValue())
                .setAtColumn($18$.theValue.floatValue()).setColorForeRGB($345$.theValue.intValue()).setPrompt(true)
                .setVisible((CobValue) STEP4_VISIBLE).setProp("WIDTH", $19$).setProp("SHADING", $16$)
                .setProp("SHADING", $18$).endDeclaration();
        LABEL$17 = ScrFactory.getGUILabel("LABEL$17", PAGE4).setStyle("TRANSPARENT").setStyle("PERMANENT")
                .setFont((CobValue) LABEL_FONT_BOLD).setSizesInCell(true).setSizes($354$.theValue.floatValue())
                .setAtLine($353$.num().floatValue()).setAtColumn($19$.theValue.floatValue()).setTitle($373$)
                .setPrompt(true).setVisible((CobValue) STEP4_VISIBLE).endDeclaration();
        LABEL$18 = ScrFactory.getGUILabel("LABEL$18", PAGE4).setStyle("TRANSPARENT").setStyle("PERMANENT")
                .setSizesInCell(true).setSize($20$.theValue.floatValue(), $341$.theValue.floatValue())
                .setAtLine($20$.theValue.floatValue()).setAtColumn($20$.theValue.floatValue()).setTitle($374$)
                .setPrompt(true).setVisible((CobValue) STEP4_VISIBLE).endDeclaration();
        FRAME$1 = ScrFactory.getGUIFrame("FRAME$1", PAGE4).setStyle("RIMMED").setStyle("PERMANENT").setSizesInCell(true)
                .setSize($376$.num().floatValue(), $367$.theValue.floatValue()).setAtLine($375$.num().floatValue())
                .setAtColumn($20$.theValue.floatValue()).setTitle($377$).setPrompt(true)
                .setVisible((CobValue) STEP4_VISIBLE).endDeclaration();
        LABEL$19 = ScrFactory.getGUILabel("LABEL$19", PAGE4).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($212$.theValue.floatValue()).setAtLine($26$.theValue.floatValue())
                .setAtColumn($24$.theValue.floatValue()).setTitle($378$).setPrompt(true)
                .setVisible((CobValue) STEP4_VISIBLE).endDeclaration();
        // EFEFDDIR (ID 802, after procedure 12) edits EFD_DIR. PBEFDDIR beside it is placed by
        // addColumn, so it must stay declared right after the field.
        EFEFDDIR = ScrFactory.getGUIEntryField("EFEFDDIR", PAGE4).setStyle("PERMANENT").setFont((CobValue) EF_FONT)
                .setSizesInCell(true).setSizes($225$.theValue.floatValue()).setAtLine($26$.theValue.floatValue())
                .addColumn($18$.theValue.floatValue()).setId(802.0F).setPrompt(true)
                .setVisible((CobValue) STEP4_VISIBLE).setAfterProc(this, 12, 12)
                .setUsing((CobValue) EFD_DIR, "NO_TABLE").setProp("MAX-TEXT", $51$).endDeclaration();
        PBEFDDIR = ScrFactory.getGUIPushButton("PBEFDDIR", PAGE4).setStyle("PERMANENT").setStyle("SELF-ACT")
                .setStyle("NO-TAB").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($353$.num().floatValue(), $22$.theValue.floatValue()).setAtLine($26$.theValue.floatValue())
                .addColumn($19$.theValue.floatValue()).setTitle($363$).setPrompt(true)
                .setEnabled((CobValue) BROWSE_ENABLED).setVisible((CobValue) STEP4_VISIBLE)
                .setProp("HINT", (CobValue) THIN_HINT).setProp("EXCEPTION-VALUE", $278$).endDeclaration();
        LABEL$20 = ScrFactory.getGUILabel("LABEL$20", PAGE4).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($212$.theValue.floatValue()).setAtLine($33$.theValue.floatValue())
                .setAtColumn($24$.theValue.floatValue()).setTitle($379$).setPrompt(true)
                .setVisible((CobValue) STEP4_VISIBLE).endDeclaration();
        ENTRY_FIELD$4 = ScrFactory.getGUIEntryField("ENTRY_FIELD$4", PAGE4).setStyle("PERMANENT")
                .setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($38$.theValue.floatValue())
                .setAtLine($33$.theValue.floatValue()).addColumn($18$.theValue.floatValue()).setPrompt(true)
                .setVisible((CobValue) STEP4_VISIBLE).setUsing((CobValue) DCI_DATABASE, "NO_TABLE")
                .setProp("MAX-TEXT", $50$).endDeclaration();
        LABEL$21 = ScrFactory.getGUILabel("LABEL$21", PAGE4).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($38$.theValue.floatValue()).setAtLine($33$.theValue.floatValue())
                .setAtColumn($223$.theValue.floatValue()).setTitle($380$).setPrompt(true)
                .setVisible((CobValue) STEP4_VISIBLE).endDeclaration();
        ENTRY_FIELD$5 = ScrFactory.getGUIEntryField("ENTRY_FIELD$5", PAGE4).setStyle("PERMANENT")
                .setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($212$.theValue.floatValue())
                .setAtLine($33$.theValue.floatValue()).addColumn($18$.theValue.floatValue()).setPrompt(true)
                .setVisible((CobValue) STEP4_VISIBLE).setUsing((CobValue) DCI_USER, "NO_TABLE").endDeclaration();
        LABEL$22 = ScrFactory.getGUILabel("LABEL$22", PAGE4).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($38$.theValue.floatValue()).setAtLine($35$.theValue.floatValue())
                .setAtColumn($223$.theValue.floatValue()).setTitle($381$).setPrompt(true)
                .setVisible((CobValue) STEP4_VISIBLE).endDeclaration();
        // ENTRY_FIELD$6 is SECURE, so DCI_PWD is not echoed as typed.
        ENTRY_FIELD$6 = ScrFactory.getGUIEntryField("ENTRY_FIELD$6", PAGE4).setStyle("SECURE").setStyle("PERMANENT")
                .setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($212$.theValue.floatValue())
                .setAtLine($35$.theValue.floatValue()).addColumn($18$.theValue.floatValue()).setPrompt(true)
                .setVisible((CobValue) STEP4_VISIBLE).setUsing((CobValue) DCI_PWD, "NO_TABLE").setProp("MAX-TEXT", $50$)
                .endDeclaration();
        LABEL$23 = ScrFactory.getGUILabel("LABEL$23", PAGE4).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($44$.theValue.floatValue()).setAtLine($35$.theValue.floatValue())
                .setAtColumn($24$.theValue.floatValue()).setTitle($382$).setPrompt(true)
                .setVisible((CobValue) STEP4_VISIBLE).endDeclaration();
        // GDDCIMAPPING and GDISSMAPPING have the same styles and properties. They differ only in
        // event procedure (52 and 51) and in which page and flag show them.
        GDDCIMAPPING = ScrFactory.getGUIGrid("GDDCIMAPPING", PAGE4).setStyle("PERMANENT").setStyle("COLUMN-HEADINGS")
                .setStyle("TILED-HEADINGS").setStyle("ADJUSTABLE-COLUMNS").setStyle("VSCROLL").setStyle("BOXED")
                .setFont((CobValue) EF_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($27$.theValue.floatValue(), $383$.theValue.floatValue()).setAtLine($37$.theValue.floatValue())
                .setAtColumn($24$.theValue.floatValue()).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE)
                .setEventProc(this, 52, 52, EVENT_STATUS).setProp("HEADING-COLOR", $210$)
                .setProp("DISPLAY-COLUMNS", $18$).setProp("DISPLAY-COLUMNS", $50$).setProp("VIRTUAL-WIDTH", $54$)
                .setProp("NUM-ROWS", $28$).setProp("BORDER-COLOR-RGB", $384$).endDeclaration();
        BAR$6 = ScrFactory.getGUIBar("BAR$6", PAGE4).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($344$.theValue.floatValue()).setAtLine($214$.theValue.floatValue())
                .setAtColumn($18$.theValue.floatValue()).setColorForeRGB($345$.theValue.intValue()).setPrompt(true)
                .setVisible((CobValue) STEP4_VISIBLE).setProp("WIDTH", $19$).setProp("SHADING", $16$)
                .setProp("SHADING", $18$).endDeclaration();
        PUSH_BUTTON$8 = ScrFactory.getGUIPushButton("PUSH_BUTTON$8", PAGE4).setStyle("PERMANENT")
                .setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($347$.num().floatValue(), $34$.theValue.floatValue()).setAtLine($346$.num().floatValue())
                .setAtColumn($341$.theValue.floatValue()).setTitle($348$).setPrompt(true)
                .setVisible((CobValue) STEP4_VISIBLE).setProp("EXCEPTION-VALUE", $241$).endDeclaration();
        PUSH_BUTTON$9 = ScrFactory.getGUIPushButton("PUSH_BUTTON$9", PAGE4).setStyle("DEFAULT-BUTTON")
                .setStyle("PERMANENT").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($347$.num().floatValue(), $34$.theValue.floatValue()).setAtLine($346$.num().floatValue())
                .addColumn($19$.theValue.floatValue()).setTitle($349$).setPrompt(true)
                .setVisible((CobValue) STEP4_VISIBLE).setProp("EXCEPTION-VALUE", $242$).endDeclaration();
        PUSH_BUTTON$10 = ScrFactory.getGUIPushButton("PUSH_BUTTON$10", PAGE4).setStyle("PERMANENT")
                .setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($347$.num().floatValue(), $34$.theValue.floatValue()).setAtLine($346$.num().floatValue())
                .addColumn($350$.num().floatValue()).setTitle($351$).setPrompt(true)
                .setVisible((CobValue) STEP4_VISIBLE).setProp("EXCEPTION-VALUE", $45$).endDeclaration();
        PAGE5$0 = Factory.getMem(0);
        PAGE5 = ScrFactory.getControl("PAGE5", SCREEN1, null).setStyle("TEMPORARY").setPrompt(true)
                .setVisible((CobValue) STEP5_VISIBLE).endDeclaration();
        LABEL$24 = ScrFactory.getGUILabel("LABEL$24", PAGE5).setStyle("PERMANENT")
                .setSize($21$.theValue.floatValue(), $344$.theValue.floatValue()).setAtLine($18$.theValue.floatValue())
                .setAtColumn($18$.theValue.floatValue()).setColorBackRGB($340$.theValue.intValue()).setPrompt(true)
                .setVisible((CobValue) STEP5_VISIBLE).endDeclaration();
        BITMAP$4 = ScrFactory.getGUIBitmap("BITMAP$4", PAGE5).setStyle("PERMANENT").setStyle("HEIGHT-IN-CELLS")
                .setStyle("WIDTH-IN-CELLS").setSize($23$.theValue.floatValue(), $48$.theValue.floatValue())
                .setAtLine($18$.theValue.floatValue()).setAtColumn($352$.theValue.floatValue()).setPrompt(true)
                .setVisible((CobValue) STEP5_VISIBLE).setEventProc(this, 56, 56, EVENT_STATUS)
                .setProp("BITMAP-HANDLE", (CobValue) BMPLOGO).endDeclaration();
        LABEL$25 = ScrFactory.getGUILabel("LABEL$25", PAGE5).setStyle("TRANSPARENT").setStyle("PERMANENT")
                .setFont((CobValue) LABEL_FONT_BOLD).setSizesInCell(true).setSizes($354$.theValue.floatValue())
                .setAtLine($353$.num().floatValue()).setAtColumn($19$.theValue.floatValue()).setTitle($385$)
                .setPrompt(true).setVisible((CobValue) STEP5_VISIBLE).endDeclaration();
        LABEL$26 = ScrFactory.getGUILabel("LABEL$26", PAGE5).setStyle("TRANSPARENT").setStyle("PERMANENT")
                .setSizesInCell(true).setSize($20$.theValue.floatValue(), $341$.theValue.floatValue())
                .setAtLine($20$.theValue.floatValue()).setAtColumn($20$.theValue.floatValue())
                .setTitle((CobValue) PAGE_3_TEXT).setPrompt(true).setVisible((CobValue) STEP5_VISIBLE).endDeclaration();
        BAR$7 = ScrFactory.getGUIBar("BAR$7", PAGE5).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($344$.theValue.floatValue()).setAtLine($22$.theValue.floatValue())
                .setAtColumn($18$.theValue.floatValue()).setColorForeRGB($345$.theValue.intValue()).setPrompt(true)
                .setVisible((CobValue) STEP5_VISIBLE).setProp("WIDTH", $19$).setProp("SHADING", $16$)
                .setProp("SHADING", $18$).endDeclaration();
        LABEL$27 = ScrFactory.getGUILabel("LABEL$27", PAGE5).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($35$.theValue.floatValue()).setAtLine($386$.num().floatValue())
                .setAtColumn($20$.theValue.floatValue()).setTitle($387$).setPrompt(true)
                .setVisible((CobValue) INPDIR_VISIBLE).endDeclaration();
        // LABEL$27, EFINPDIR and PBINPDIR use INPDIR_VISIBLE instead of STEP5_VISIBLE, so the
        // input-directory row can be hidden while the rest of PAGE5 shows. EFINPDIR runs after
        // procedure 25.
        EFINPDIR = ScrFactory.getGUIEntryField("EFINPDIR", PAGE5).setStyle("PERMANENT").setFont((CobValue) EF_FONT)
                .setSizesInCell(true).setSizes($388$.theValue.floatValue()).setAtLine($386$.num().floatValue())
                .addColumn($18$.theValue.floatValue()).setId(701.0F).setPrompt(true)
                .setVisible((CobValue) INPDIR_VISIBLE).setAfterProc(this, 25, 25)
                .setUsing((CobValue) INPUT_DIR, "NO_TABLE").setProp("MAX-TEXT", $51$).setProp("MAX-TEXT", $51$)
                .endDeclaration();
        PBINPDIR = ScrFactory.getGUIPushButton("PBINPDIR", PAGE5).setStyle("PERMANENT").setStyle("SELF-ACT")
                .setStyle("NO-TAB").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($353$.num().floatValue(), $22$.theValue.floatValue()).setAtLine($386$.num().floatValue())
                .addColumn($19$.theValue.floatValue()).setTitle($363$).setPrompt(true)
                .setEnabled((CobValue) BROWSE_ENABLED).setVisible((CobValue) INPDIR_VISIBLE)
                .setProp("HINT", (CobValue) THIN_HINT).setProp("EXCEPTION-VALUE", $278$).endDeclaration();
        // GDLIST sets DISPLAY-COLUMNS twice and DATA-COLUMNS twice, one per field of GDLIST_REC in
        // record order. The data column positions come from getRecordPosition and not from fixed
        // numbers, so they follow the record layout.
        GDLIST = ScrFactory.getGUIGrid("GDLIST", PAGE5).setStyle("PERMANENT").setStyle("VSCROLL").setStyle("BOXED")
                .setFont((CobValue) EF_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($35$.theValue.floatValue(), $367$.theValue.floatValue()).setAtLine($389$.num().floatValue())
                .setAtColumn($20$.theValue.floatValue()).setId(1001.0F).setPrompt(true)
                .setVisible((CobValue) STEP5_VISIBLE).setEventProc(this, 33, 33, EVENT_STATUS)
                .setProp("DISPLAY-COLUMNS", $18$).setProp("DISPLAY-COLUMNS", $21$).setProp("COLUMN-DIVIDERS", $16$)
                .setProp("DATA-COLUMNS", (CobValue) GDLIST_CHECK.getRecordPosition())
                .setProp("DATA-COLUMNS", (CobValue) GDLIST_FILENAME.getRecordPosition()).setProp("END-COLOR-RGB", $340$)
                .setProp("ROW-CURSOR-BACKGROUND-COLOR", (CobValue) SEL_BG_COLOR)
                .setProp("ROW-CURSOR-FOREGROUND-COLOR", (CobValue) SEL_FG_COLOR).setProp("BORDER-COLOR-RGB", $384$)
                .setProp("CURSOR-FRAME-WIDTH", $16$).endDeclaration();
        // CKALL starts disabled and edits W_SEL_ALL. It has NOTIFY and event procedure 31.
        CKALL = ScrFactory.getGUICheckBox("CKALL", PAGE5).setStyle("NOTIFY").setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($35$.theValue.floatValue()).setAtLine($43$.theValue.floatValue())
                .setAtColumn($20$.theValue.floatValue()).setTitle($390$).setPrompt(true).setEnabled(false)
                .setVisible((CobValue) STEP5_VISIBLE).setUsing((CobValue) W_SEL_ALL, "NO_TABLE")
                .setEventProc(this, 31, 31, EVENT_STATUS).endDeclaration();
        LBSEL = ScrFactory.getGUILabel("LBSEL", PAGE5).setStyle("PERMANENT").setStyle("RIGHT").setSizesInCell(true)
                .setSizes($391$.theValue.floatValue()).setAtLine($43$.theValue.floatValue())
                .setAtColumn($39$.theValue.floatValue()).setTitle((CobValue) LBSEL_TITLE).setPrompt(true)
                .setVisible((CobValue) STEP5_VISIBLE).endDeclaration();
        BAR$8 = ScrFactory.getGUIBar("BAR$8", PAGE5).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($344$.theValue.floatValue()).setAtLine($214$.theValue.floatValue())
                .setAtColumn($18$.theValue.floatValue()).setColorForeRGB($345$.theValue.intValue()).setPrompt(true)
                .setVisible((CobValue) STEP5_VISIBLE).setProp("WIDTH", $19$).setProp("SHADING", $16$)
                .setProp("SHADING", $18$).endDeclaration();
        PBBACK5 = ScrFactory.getGUIPushButton("PBBACK5", PAGE5).setStyle("PERMANENT").setFont((CobValue) PB_FONT)
                .setLinesInCell(true).setSizesInCell(true).setSize($347$.num().floatValue(), $34$.theValue.floatValue())
                .setAtLine($346$.num().floatValue()).setAtColumn($341$.theValue.floatValue()).setTitle($348$)
                .setPrompt(true).setVisible((CobValue) STEP5_VISIBLE).setProp("EXCEPTION-VALUE", $241$).endDeclaration();
        // PBNEXT5 starts disabled.
        PBNEXT5 = ScrFactory.getGUIPushButton("PBNEXT5", PAGE5).setStyle("DEFAULT-BUTTON").setStyle("PERMANENT")
                .setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($347$.num().floatValue(), $34$.theValue.floatValue()).setAtLine($346$.num().floatValue())
                .addColumn($19$.theValue.floatValue()).setTitle($349$).setPrompt(true).setEnabled(false)
                .setVisible((CobValue) STEP5_VISIBLE).setProp("EXCEPTION-VALUE", $242$).endDeclaration();
        PBCANCEL5 = ScrFactory.getGUIPushButton("PBCANCEL5", PAGE5).setStyle("PERMANENT").setFont((CobValue) PB_FONT)
                .setLinesInCell(true).setSizesInCell(true).setSize($347$.num().floatValue(), $34$.theValue.floatValue())
                .setAtLine($346$.num().floatValue()).addColumn($350$.num().floatValue()).setTitle($351$).setPrompt(true)
                .setVisible((CobValue) STEP5_VISIBLE).setProp("EXCEPTION-VALUE", $45$).endDeclaration();
        // PAGE6CTREE is declared before PAGE6 but is shown by STEP6B_VISIBLE, while PAGE6 uses
        // STEP6A_VISIBLE. Declaration order does not decide which of the two shows.
        PAGE6CTREE$0 = Factory.getMem(0);
        PAGE6CTREE = ScrFactory.getControl("PAGE6CTREE", SCREEN1, null).setStyle("TEMPORARY").setPrompt(true)
                .setVisible((CobValue) STEP6B_VISIBLE).endDeclaration();
        LABEL$28 = ScrFactory.getGUILabel("LABEL$28", PAGE6CTREE).setStyle("PERMANENT")
                .setSize($21$.theValue.floatValue(), $344$.theValue.floatValue()).setAtLine($18$.theValue.floatValue())
                .setAtColumn($18$.theValue.floatValue()).setColorBackRGB($340$.theValue.intValue()).setPrompt(true)
                .setVisible((CobValue) STEP6B_VISIBLE).endDeclaration();
        BITMAP$5 = ScrFactory.getGUIBitmap("BITMAP$5", PAGE6CTREE).setStyle("PERMANENT").setStyle("HEIGHT-IN-CELLS")
                .setStyle("WIDTH-IN-CELLS").setSize($23$.theValue.floatValue(), $48$.theValue.floatValue())
                .setAtLine($18$.theValue.floatValue()).setAtColumn($352$.theValue.floatValue()).setPrompt(true)
                .setVisible((CobValue) STEP6B_VISIBLE).setEventProc(this, 56, 56, EVENT_STATUS)
                .setProp("BITMAP-HANDLE", (CobValue) BMPLOGO).endDeclaration();
        LABEL$29 = ScrFactory.getGUILabel("LABEL$29", PAGE6CTREE).setStyle("TRANSPARENT").setStyle("PERMANENT")
                .setFont((CobValue) LABEL_FONT_BOLD).setSizesInCell(true).setSizes($354$.theValue.floatValue())
                .setAtLine($353$.num().floatValue()).setAtColumn($19$.theValue.floatValue()).setTitle($392$)
                .setPrompt(true).setVisible((CobValue) STEP6B_VISIBLE).endDeclaration();
        BAR$9 = ScrFactory.getGUIBar("BAR$9", PAGE6CTREE).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($344$.theValue.floatValue()).setAtLine($22$.theValue.floatValue())
                .setAtColumn($18$.theValue.floatValue()).setColorForeRGB($345$.theValue.intValue()).setPrompt(true)
                .setVisible((CobValue) STEP6B_VISIBLE).setProp("WIDTH", $19$).setProp("SHADING", $16$)
                .setProp("SHADING", $18$).endDeclaration();
        FRAME$2 = ScrFactory.getGUIFrame("FRAME$2", PAGE6CTREE).setStyle("PERMANENT").setLinesInCell(true)
                .setSizesInCell(true).setSize($26$.theValue.floatValue(), $224$.theValue.floatValue())
                .setAtLine($375$.num().floatValue()).setAtColumn($19$.theValue.floatValue()).setTitle($393$)
                .setPrompt(true).setVisible((CobValue) STEP6B_VISIBLE).endDeclaration();
        LABEL$30 = ScrFactory.getGUILabel("LABEL$30", PAGE6CTREE).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($33$.theValue.floatValue()).setAtLine($26$.theValue.floatValue())
                .setAtColumn($20$.theValue.floatValue()).setTitle($394$).setPrompt(true)
                .setVisible((CobValue) STEP6B_VISIBLE).endDeclaration();
        // ENTRY_FIELD$7 edits CTREE_SERVER and runs after procedure 49, the only control that uses
        // it.
        ENTRY_FIELD$7 = ScrFactory.getGUIEntryField("ENTRY_FIELD$7", PAGE6CTREE).setStyle("PERMANENT")
                .setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($46$.theValue.floatValue())
                .setAtLine($26$.theValue.floatValue()).setAtColumn($37$.theValue.floatValue()).setPrompt(true)
                .setVisible((CobValue) STEP6B_VISIBLE).setAfterProc(this, 49, 49)
                .setUsing((CobValue) CTREE_SERVER, "NO_TABLE").setProp("MAX-TEXT", $55$).endDeclaration();
        LABEL$31 = ScrFactory.getGUILabel("LABEL$31", PAGE6CTREE).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($33$.theValue.floatValue()).setAtLine($33$.theValue.floatValue())
                .setAtColumn($20$.theValue.floatValue()).setTitle($395$).setPrompt(true)
                .setVisible((CobValue) STEP6B_VISIBLE).endDeclaration();
        ENTRY_FIELD$8 = ScrFactory.getGUIEntryField("ENTRY_FIELD$8", PAGE6CTREE).setStyle("PERMANENT")
                .setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($38$.theValue.floatValue())
                .setAtLine($33$.theValue.floatValue()).setAtColumn($37$.theValue.floatValue()).setPrompt(true)
                .setVisible((CobValue) STEP6B_VISIBLE).setUsing((CobValue) CTREE_USER, "NO_TABLE")
                .setProp("MAX-TEXT", $50$).endDeclaration();
        LABEL$32 = ScrFactory.getGUILabel("LABEL$32", PAGE6CTREE).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($33$.theValue.floatValue()).setAtLine($35$.theValue.floatValue())
                .setAtColumn($20$.theValue.floatValue()).setTitle($381$).setPrompt(true)
                .setVisible((CobValue) STEP6B_VISIBLE).endDeclaration();
        ENTRY_FIELD$9 = ScrFactory.getGUIEntryField("ENTRY_FIELD$9", PAGE6CTREE).setStyle("PERMANENT")
                .setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($38$.theValue.floatValue())
                .setAtLine($35$.theValue.floatValue()).setAtColumn($37$.theValue.floatValue()).setPrompt(true)
                .setVisible((CobValue) STEP6B_VISIBLE).setUsing((CobValue) CTREE_PASSWD, "NO_TABLE")
                .setProp("MAX-TEXT", $50$).endDeclaration();
        FRAME$3 = ScrFactory.getGUIFrame("FRAME$3", PAGE6CTREE).setStyle("PERMANENT").setLinesInCell(true)
                .setSizesInCell(true).setSize($375$.num().floatValue(), $44$.theValue.floatValue())
                .setAtLine($39$.theValue.floatValue()).setAtColumn($19$.theValue.floatValue()).setTitle($396$)
                .setPrompt(true).setVisible((CobValue) STEP6B_VISIBLE).endDeclaration();
        LABEL$33 = ScrFactory.getGUILabel("LABEL$33", PAGE6CTREE).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($38$.theValue.floatValue()).setAtLine($212$.theValue.floatValue())
                .setAtColumn($20$.theValue.floatValue()).setTitle($397$).setPrompt(true)
                .setVisible((CobValue) STEP6B_VISIBLE).endDeclaration();
        ENTRY_FIELD$10 = ScrFactory.getGUIEntryField("ENTRY_FIELD$10", PAGE6CTREE).setStyle("PERMANENT")
                .setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($26$.theValue.floatValue())
                .setAtLine($212$.theValue.floatValue()).setAtColumn($40$.theValue.floatValue()).setPrompt(true)
                .setVisible((CobValue) STEP6B_VISIBLE).setUsing((CobValue) CTREE_DATEXT, "NO_TABLE")
                .setProp("MAX-TEXT", $50$).endDeclaration();
        LABEL$34 = ScrFactory.getGUILabel("LABEL$34", PAGE6CTREE).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($38$.theValue.floatValue()).setAtLine($25$.theValue.floatValue())
                .setAtColumn($20$.theValue.floatValue()).setTitle($398$).setPrompt(true)
                .setVisible((CobValue) STEP6B_VISIBLE).endDeclaration();
        ENTRY_FIELD$11 = ScrFactory.getGUIEntryField("ENTRY_FIELD$11", PAGE6CTREE).setStyle("PERMANENT")
                .setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($26$.theValue.floatValue())
                .setAtLine($25$.theValue.floatValue()).setAtColumn($40$.theValue.floatValue()).setPrompt(true)
                .setVisible((CobValue) STEP6B_VISIBLE).setUsing((CobValue) CTREE_IDXEXT, "NO_TABLE")
                .setProp("MAX-TEXT", $50$).endDeclaration();
        FRAME$4 = ScrFactory.getGUIFrame("FRAME$4", PAGE6CTREE).setStyle("PERMANENT").setLinesInCell(true)
                .setSizesInCell(true).setSize($375$.num().floatValue(), $39$.theValue.floatValue())
                .setAtLine($39$.theValue.floatValue()).setAtColumn($47$.theValue.floatValue()).setTitle($399$)
                .setPrompt(true).setVisible((CobValue) STEP6B_VISIBLE).endDeclaration();
        CHECK_BOX = ScrFactory.getGUICheckBox("CHECK_BOX", PAGE6CTREE).setStyle("PERMANENT")
                .setAtLine($53$.theValue.floatValue()).setAtColumn($49$.theValue.floatValue()).setTitle($400$)
                .setPrompt(true).setVisible((CobValue) STEP6B_VISIBLE).setUsing((CobValue) ISS_VISIBLE, "NO_TABLE")
                .endDeclaration();
        LABEL$35 = ScrFactory.getGUILabel("LABEL$35", PAGE6CTREE).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($38$.theValue.floatValue()).setAtLine($43$.theValue.floatValue())
                .setAtColumn($20$.theValue.floatValue()).setTitle($401$).setPrompt(true)
                .setVisible((CobValue) STEP6B_VISIBLE).endDeclaration();
        // EFCTROUT runs after procedure 7, and PBCTREEOUT beside it uses the shared browse
        // exception value.
        EFCTROUT = ScrFactory.getGUIEntryField("EFCTROUT", PAGE6CTREE).setStyle("PERMANENT").setFont((CobValue) EF_FONT)
                .setSizesInCell(true).setSizes($402$.theValue.floatValue()).setAtLine($43$.theValue.floatValue())
                .setAtColumn($40$.theValue.floatValue()).setId(702.0F).setPrompt(true)
                .setVisible((CobValue) STEP6B_VISIBLE).setAfterProc(this, 7, 7).setProp("MAX-TEXT", $51$)
                .endDeclaration();
        PBCTREEOUT = ScrFactory.getGUIPushButton("PBCTREEOUT", PAGE6CTREE).setStyle("PERMANENT").setStyle("SELF-ACT")
                .setStyle("NO-TAB").setFont((CobValue) PB_FONT).setSizesInCell(true)
                .setSizes($21$.theValue.floatValue()).setAtLine($43$.theValue.floatValue())
                .setAtColumn($358$.theValue.floatValue()).setTitle($363$).setPrompt(true)
                .setEnabled((CobValue) BROWSE_ENABLED).setVisible((CobValue) STEP6B_VISIBLE)
                .setProp("HINT", (CobValue) THIN_HINT).setProp("EXCEPTION-VALUE", $278$).endDeclaration();
        FRAME$5 = ScrFactory.getGUIFrame("FRAME$5", PAGE6CTREE).setStyle("PERMANENT").setLinesInCell(true)
                .setSizesInCell(true).setSize($39$.theValue.floatValue(), $50$.theValue.floatValue())
                .setAtLine($375$.num().floatValue()).setAtColumn($403$.theValue.floatValue()).setTitle($404$)
                .setPrompt(true).setVisible((CobValue) STEP6B_VISIBLE).endDeclaration();
        // CK_COMPR edits CTREE_DATCMP, and GROUP_COMPRESSION plus every control inside it take
        // setEnabled from that same field. The checkbox value is therefore the switch for the
        // whole compression group. Its event procedure is 50.
        CK_COMPR = ScrFactory.getGUICheckBox("CK_COMPR", PAGE6CTREE).setStyle("PERMANENT").setStyle("NOTIFY")
                .setAtLine($26$.theValue.floatValue()).setAtColumn($226$.theValue.floatValue()).setTitle($405$)
                .setPrompt(true).setVisible((CobValue) STEP6B_VISIBLE).setUsing((CobValue) CTREE_DATCMP, "NO_TABLE")
                .setEventProc(this, 50, 50, EVENT_STATUS).endDeclaration();
        GROUP_COMPRESSION$0 = Factory.getMem(0);
        GROUP_COMPRESSION = ScrFactory.getControl("GROUP_COMPRESSION", PAGE6CTREE, null).setStyle("TEMPORARY")
                .setPrompt(true).setEnabled((CobValue) CTREE_DATCMP).setVisible((CobValue) STEP6B_VISIBLE)
                .endDeclaration();
        LABEL$36 = ScrFactory.getGUILabel("LABEL$36", GROUP_COMPRESSION).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($33$.theValue.floatValue()).setAtLine($406$.num().floatValue())
                .setAtColumn($407$.theValue.floatValue()).setTitle($408$).setPrompt(true)
                .setEnabled((CobValue) CTREE_DATCMP).setVisible((CobValue) STEP6B_VISIBLE).endDeclaration();
        // CBCOMPR is a DROP-LIST, so COMPR_TYPEX takes only entries from its list.
        CBCOMPR = ScrFactory.getGUIComboBox("CBCOMPR", GROUP_COMPRESSION).setStyle("PERMANENT").setStyle("DROP-LIST")
                .setFont((CobValue) EF_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($26$.theValue.floatValue(), $39$.theValue.floatValue()).setAtLine($406$.num().floatValue())
                .setAtColumn($388$.theValue.floatValue()).setPrompt(true).setEnabled((CobValue) CTREE_DATCMP)
                .setVisible((CobValue) STEP6B_VISIBLE).setUsing((CobValue) COMPR_TYPEX, "NO_TABLE").endDeclaration();
        LABEL$37 = ScrFactory.getGUILabel("LABEL$37", GROUP_COMPRESSION).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($33$.theValue.floatValue()).setAtLine($409$.num().floatValue())
                .setAtColumn($407$.theValue.floatValue()).setTitle($410$).setPrompt(true)
                .setEnabled((CobValue) CTREE_DATCMP).setVisible((CobValue) STEP6B_VISIBLE).endDeclaration();
        // ENTRY_FIELD$12 is READ-ONLY with AUTO-SPIN, so COMPR_LEVEL changes only through the
        // spin, between MIN-VAL $16$ and MAX-VAL $27$. It is also enabled by CTREE_DATCMP, as the
        // rest of the compression group is.
        ENTRY_FIELD$12 = ScrFactory.getGUIEntryField("ENTRY_FIELD$12", GROUP_COMPRESSION).setStyle("PERMANENT")
                .setStyle("READ-ONLY").setStyle("AUTO-SPIN").setFont((CobValue) EF_FONT).setSizesInCell(true)
                .setSizes($33$.theValue.floatValue()).setAtLine($409$.num().floatValue())
                .setAtColumn($388$.theValue.floatValue()).setPrompt(true).setEnabled((CobValue) CTREE_DATCMP)
                .setVisible((CobValue) STEP6B_VISIBLE).setUsing((CobValue) COMPR_LEVEL, "NO_TABLE")
                .setProp("MIN-VAL", $16$).setProp("MAX-VAL", $27$).endDeclaration();
        // The index, encryption, transaction and bulk-add checkboxes each edit their own CTREE
        // field directly. None has an event procedure, so a change is seen only when the field is
        // read.
        CHECK_BOX$1 = ScrFactory.getGUICheckBox("CHECK_BOX$1", PAGE6CTREE).setStyle("PERMANENT")
                .setAtLine($411$.num().floatValue()).setAtColumn($226$.theValue.floatValue()).setTitle($412$)
                .setPrompt(true).setVisible((CobValue) STEP6B_VISIBLE).setUsing((CobValue) CTREE_IDXCMPL, "NO_TABLE")
                .endDeclaration();
        CHECK_BOX$2 = ScrFactory.getGUICheckBox("CHECK_BOX$2", PAGE6CTREE).setStyle("PERMANENT")
                .setAtLine($413$.num().floatValue()).setAtColumn($226$.theValue.floatValue()).setTitle($414$)
                .setPrompt(true).setVisible((CobValue) STEP6B_VISIBLE).setUsing((CobValue) CTREE_IDXCMPP, "NO_TABLE")
                .endDeclaration();
        CHECK_BOX$3 = ScrFactory.getGUICheckBox("CHECK_BOX$3", PAGE6CTREE).setStyle("PERMANENT")
                .setAtLine($40$.theValue.floatValue()).setAtColumn($226$.theValue.floatValue()).setTitle($415$)
                .setPrompt(true).setVisible((CobValue) STEP6B_VISIBLE).setUsing((CobValue) CTREE_ENCRYP, "NO_TABLE")
                .endDeclaration();
        CHECK_BOX$4 = ScrFactory.getGUICheckBox("CHECK_BOX$4", PAGE6CTREE).setStyle("PERMANENT")
                .setAtLine($416$.num().floatValue()).setAtColumn($226$.theValue.floatValue()).setTitle($417$)
                .setPrompt(true).setVisible((CobValue) STEP6B_VISIBLE).setUsing((CobValue) CTREE_TRANS, "NO_TABLE")
                .endDeclaration();
        CHECK_BOX$5 = ScrFactory.getGUICheckBox("CHECK_BOX$5", PAGE6CTREE).setStyle("PERMANENT")
                .setAtLine($418$.num().floatValue()).setAtColumn($226$.theValue.floatValue()).setTitle($419$)
                .setPrompt(true).setVisible((CobValue) STEP6B_VISIBLE).setUsing((CobValue) CTREE_BULKAD, "NO_TABLE")
                .endDeclaration();
        BAR$10 = ScrFactory.getGUIBar("BAR$10", PAGE6CTREE).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($344$.theValue.floatValue()).setAtLine($214$.theValue.floatValue())
                .setAtColumn($18$.theValue.floatValue()).setColorForeRGB($345$.theValue.intValue()).setPrompt(true)
                .setVisible((CobValue) STEP6B_VISIBLE).setProp("WIDTH", $19$).setProp("SHADING", $16$)
                .setProp("SHADING", $18$).endDeclaration();
        PUSH_BUTTON$11 = ScrFactory.getGUIPushButton("PUSH_BUTTON$11", PAGE6CTREE).setStyle("PERMANENT")
                .setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($347$.num().floatValue(), $34$.theValue.floatValue()).setAtLine($346$.num().floatValue())
                .setAtColumn($341$.theValue.floatValue()).setTitle($348$).setPrompt(true)
                .setVisible((CobValue) STEP6B_VISIBLE).setProp("EXCEPTION-VALUE", $241$).endDeclaration();
        PUSH_BUTTON$12 = ScrFactory.getGUIPushButton("PUSH_BUTTON$12", PAGE6CTREE).setStyle("DEFAULT-BUTTON")
                .setStyle("PERMANENT").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($347$.num().floatValue(), $34$.theValue.floatValue()).setAtLine($346$.num().floatValue())
                .addColumn($19$.theValue.floatValue()).setTitle($349$).setPrompt(true)
                .setVisible((CobValue) STEP6B_VISIBLE).setProp("EXCEPTION-VALUE", $242$).endDeclaration();
        PUSH_BUTTON$13 = ScrFactory.getGUIPushButton("PUSH_BUTTON$13", PAGE6CTREE).setStyle("PERMANENT")
                .setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($347$.num().floatValue(), $34$.theValue.floatValue()).setAtLine($346$.num().floatValue())
                .addColumn($350$.num().floatValue()).setTitle($351$).setPrompt(true)
                .setVisible((CobValue) STEP6B_VISIBLE).setProp("EXCEPTION-VALUE", $45$).endDeclaration();
        PAGE6$0 = Factory.getMem(0);
        PAGE6 = ScrFactory.getControl("PAGE6", SCREEN1, null).setStyle("TEMPORARY").setPrompt(true)
                .setVisible((CobValue) STEP6A_VISIBLE).endDeclaration();
        LABEL$38 = ScrFactory.getGUILabel("LABEL$38", PAGE6).setStyle("PERMANENT")
                .setSize($21$.theValue.floatValue(), $344$.theValue.floatValue()).setAtLine($18$.theValue.floatValue())
                .setAtColumn($18$.theValue.floatValue()).setColorBackRGB($340$.theValue.intValue()).setPrompt(true)
                .setVisible((CobValue) STEP6A_VISIBLE).endDeclaration();
        BITMAP$6 = ScrFactory.getGUIBitmap("BITMAP$6", PAGE6).setStyle("PERMANENT").setStyle("HEIGHT-IN-CELLS")
                .setStyle("WIDTH-IN-CELLS").setSize($23$.theValue.floatValue(), $48$.theValue.floatValue())
                .setAtLine($18$.theValue.floatValue()).setAtColumn($352$.theValue.floatValue()).setPrompt(true)
                .setVisible((CobValue) STEP6A_VISIBLE).setEventProc(this, 56, 56, EVENT_STATUS)
                .setProp("BITMAP-HANDLE", (CobValue) BMPLOGO).endDeclaration();
        LABEL$39 = ScrFactory.getGUILabel("LABEL$39", PAGE6).setStyle("TRANSPARENT").setStyle("PERMANENT")
                .setFont((CobValue) LABEL_FONT_BOLD).setSizesInCell(true).setSizes($354$.theValue.floatValue())
                .setAtLine($353$.num().floatValue()).setAtColumn($19$.theValue.floatValue()).setTitle($420$)
                .setPrompt(true).setVisible((CobValue) STEP6A_VISIBLE).endDeclaration();
        LABEL$40 = ScrFactory.getGUILabel("LABEL$40", PAGE6).setStyle("TRANSPARENT").setStyle("PERMANENT")
                .setSizesInCell(true).setSize($20$.theValue.floatValue(), $341$.theValue.floatValue())
                .setAtLine($20$.theValue.floatValue()).setAtColumn($20$.theValue.floatValue()).setTitle($421$)
                .setPrompt(true).setVisible((CobValue) STEP6A_VISIBLE).endDeclaration();
        BAR$11 = ScrFactory.getGUIBar("BAR$11", PAGE6).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($344$.theValue.floatValue()).setAtLine($22$.theValue.floatValue())
                .setAtColumn($18$.theValue.floatValue()).setColorForeRGB($345$.theValue.intValue()).setPrompt(true)
                .setVisible((CobValue) STEP6A_VISIBLE).setProp("WIDTH", $19$).setProp("SHADING", $16$)
                .setProp("SHADING", $18$).endDeclaration();
        LABEL$41 = ScrFactory.getGUILabel("LABEL$41", PAGE6).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($35$.theValue.floatValue()).setAtLine($27$.theValue.floatValue())
                .setAtColumn($20$.theValue.floatValue()).setTitle($387$).setPrompt(true)
                .setVisible((CobValue) OUTDIR_VISIBLE).endDeclaration();
        // EFOUTDIR runs after procedure 6. It and PBOUTDIR use OUTDIR_VISIBLE, so the
        // output-directory row can be hidden while PAGE6 shows.
        EFOUTDIR = ScrFactory.getGUIEntryField("EFOUTDIR", PAGE6).setStyle("PERMANENT").setFont((CobValue) EF_FONT)
                .setSizesInCell(true).setSizes($388$.theValue.floatValue()).setAtLine($27$.theValue.floatValue())
                .addColumn($18$.theValue.floatValue()).setId(702.0F).setPrompt(true)
                .setVisible((CobValue) OUTDIR_VISIBLE).setAfterProc(this, 6, 6).setProp("MAX-TEXT", $51$)
                .endDeclaration();
        PBOUTDIR = ScrFactory.getGUIPushButton("PBOUTDIR", PAGE6).setStyle("PERMANENT").setStyle("SELF-ACT")
                .setStyle("NO-TAB").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($353$.num().floatValue(), $22$.theValue.floatValue()).setAtLine($27$.theValue.floatValue())
                .addColumn($19$.theValue.floatValue()).setTitle($363$).setPrompt(true)
                .setEnabled((CobValue) BROWSE_ENABLED).setVisible((CobValue) OUTDIR_VISIBLE)
                .setProp("HINT", (CobValue) THIN_HINT).setProp("EXCEPTION-VALUE", $278$).endDeclaration();
        // FRAME$6 and CKENC use ENC_VISIBLE, separate from STEP6A_VISIBLE and from ENCKEY_VISIBLE.
        // Hiding the frame does not change the ENCKEY group's own flag.
        FRAME$6 = ScrFactory.getGUIFrame("FRAME$6", PAGE6).setStyle("PERMANENT").setFont((CobValue) LABEL_FONT)
                .setLinesInCell(true).setSizesInCell(true)
                .setSize($33$.theValue.floatValue(), $367$.theValue.floatValue()).setAtLine($36$.theValue.floatValue())
                .setAtColumn($20$.theValue.floatValue()).setTitle($422$).setPrompt(true)
                .setVisible((CobValue) ENC_VISIBLE).endDeclaration();
        // CKENC edits ENCKEY_VISIBLE directly, the same flag that shows the ENCKEY group and its
        // label and entry field. Its event procedure is 53, and the checkbox value and the group's
        // visibility are one byte.
        CKENC = ScrFactory.getGUICheckBox("CKENC", PAGE6).setStyle("PERMANENT").setFont((CobValue) LABEL_FONT)
                .setSizesInCell(true).setSizes($25$.theValue.floatValue()).setAtLine($38$.theValue.floatValue())
                .setAtColumn($22$.theValue.floatValue()).setTitle($423$).setPrompt(true)
                .setVisible((CobValue) ENC_VISIBLE).setUsing((CobValue) ENCKEY_VISIBLE, "NO_TABLE")
                .setEventProc(this, 53, 53, EVENT_STATUS).endDeclaration();
        ENCKEY$0 = Factory.getMem(0);
        ENCKEY = ScrFactory.getControl("ENCKEY", PAGE6, null).setStyle("TEMPORARY").setPrompt(true)
                .setVisible((CobValue) ENCKEY_VISIBLE).endDeclaration();
        LABEL$42 = ScrFactory.getGUILabel("LABEL$42", ENCKEY).setStyle("PERMANENT").setFont((CobValue) LABEL_FONT)
                .setSizesInCell(true).setSizes($22$.theValue.floatValue()).setAtLine($212$.theValue.floatValue())
                .setAtColumn($22$.theValue.floatValue()).setTitle($424$).setPrompt(true)
                .setVisible((CobValue) ENCKEY_VISIBLE).endDeclaration();
        EFENCKEY = ScrFactory.getGUIEntryField("EFENCKEY", ENCKEY).setStyle("PERMANENT").setStyle("NOTIFY-CHANGE")
                .setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($425$.theValue.floatValue())
                .setAtLine($212$.theValue.floatValue()).addColumn($19$.theValue.floatValue()).setId(903.0F)
                .setPrompt(true).setVisible((CobValue) ENCKEY_VISIBLE).setUsing((CobValue) JISAM_ENCKEY, "NO_TABLE")
                .setEventProc(this, 54, 54, EVENT_STATUS).endDeclaration();
        // LABEL$43 takes its text from $426$ through setFrom and is shown by OUTMSG_VISIBLE. It is
        // centered, in bold, and drawn in color $20$.
        LABEL$43 = ScrFactory.getGUILabel("LABEL$43", PAGE6).setStyle("CENTERED").setStyle("PERMANENT")
                .setFont((CobValue) LABEL_FONT_BOLD).setSizesInCell(true).setSizes($339$.theValue.floatValue())
                .setAtLine($33$.theValue.floatValue()).setAtColumn($18$.theValue.floatValue())
                .setColor($20$.theValue.intValue()).setPrompt(true).setVisible((CobValue) OUTMSG_VISIBLE).setFrom($426$)
                .endDeclaration();
        BAR$12 = ScrFactory.getGUIBar("BAR$12", PAGE6).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($344$.theValue.floatValue()).setAtLine($214$.theValue.floatValue())
                .setAtColumn($18$.theValue.floatValue()).setColorForeRGB($345$.theValue.intValue()).setPrompt(true)
                .setVisible((CobValue) STEP6A_VISIBLE).setProp("WIDTH", $19$).setProp("SHADING", $16$)
                .setProp("SHADING", $18$).endDeclaration();
        PUSH_BUTTON$14 = ScrFactory.getGUIPushButton("PUSH_BUTTON$14", PAGE6).setStyle("PERMANENT")
                .setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($347$.num().floatValue(), $34$.theValue.floatValue()).setAtLine($346$.num().floatValue())
                .setAtColumn($341$.theValue.floatValue()).setTitle($348$).setPrompt(true)
                .setVisible((CobValue) STEP6A_VISIBLE).setProp("EXCEPTION-VALUE", $241$).endDeclaration();
        // PBNEXT7 is the Next button of PAGE6 (STEP6A_VISIBLE). It starts disabled.
        PBNEXT7 = ScrFactory.getGUIPushButton("PBNEXT7", PAGE6).setStyle("DEFAULT-BUTTON").setStyle("PERMANENT")
                .setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($347$.num().floatValue(), $34$.theValue.floatValue()).setAtLine($346$.num().floatValue())
                .addColumn($19$.theValue.floatValue()).setTitle($349$).setPrompt(true).setEnabled(false)
                .setVisible((CobValue) STEP6A_VISIBLE).setProp("EXCEPTION-VALUE", $242$).endDeclaration();
        PUSH_BUTTON$15 = ScrFactory.getGUIPushButton("PUSH_BUTTON$15", PAGE6).setStyle("PERMANENT")
                .setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($347$.num().floatValue(), $34$.theValue.floatValue()).setAtLine($346$.num().floatValue())
                .addColumn($350$.num().floatValue()).setTitle($351$).setPrompt(true)
                .setVisible((CobValue) STEP6A_VISIBLE).setProp("EXCEPTION-VALUE", $45$).endDeclaration();
        PAGE7ISS$0 = Factory.getMem(0);
        PAGE7ISS = ScrFactory.getControl("PAGE7ISS", SCREEN1, null).setStyle("TEMPORARY").setPrompt(true)
                .setVisible((CobValue) STEP7_VISIBLE).endDeclaration();
        LABEL$44 = ScrFactory.getGUILabel("LABEL$44", PAGE7ISS).setStyle("PERMANENT")
                .setSize($21$.theValue.floatValue(), $344$.theValue.floatValue()).setAtLine($18$.theValue.floatValue())
                .setAtColumn($18$.theValue.floatValue()).setColorBackRGB($340$.theValue.intValue()).setPrompt(true)
                .setVisible((CobValue) STEP7_VISIBLE).endDeclaration();
        BITMAP$7 = ScrFactory.getGUIBitmap("BITMAP$7", PAGE7ISS).setStyle("PERMANENT").setStyle("HEIGHT-IN-CELLS")
                .setStyle("WIDTH-IN-CELLS").setSize($23$.theValue.floatValue(), $48$.theValue.floatValue())
                .setAtLine($18$.theValue.floatValue()).setAtColumn($352$.theValue.floatValue()).setPrompt(true)
                .setVisible((CobValue) STEP7_VISIBLE).setEventProc(this, 56, 56, EVENT_STATUS)
                .setProp("BITMAP-HANDLE", (CobValue) BMPLOGO).endDeclaration();
        BAR$13 = ScrFactory.getGUIBar("BAR$13", PAGE7ISS).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($344$.theValue.floatValue()).setAtLine($22$.theValue.floatValue())
                .setAtColumn($18$.theValue.floatValue()).setColorForeRGB($345$.theValue.intValue()).setPrompt(true)
                .setVisible((CobValue) STEP7_VISIBLE).setProp("WIDTH", $19$).setProp("SHADING", $16$)
                .setProp("SHADING", $18$).endDeclaration();
        LABEL$45 = ScrFactory.getGUILabel("LABEL$45", PAGE7ISS).setStyle("TRANSPARENT").setStyle("PERMANENT")
                .setFont((CobValue) LABEL_FONT_BOLD).setSizesInCell(true).setSizes($354$.theValue.floatValue())
                .setAtLine($353$.num().floatValue()).setAtColumn($19$.theValue.floatValue()).setTitle($427$)
                .setPrompt(true).setVisible((CobValue) STEP7_VISIBLE).endDeclaration();
        LABEL$46 = ScrFactory.getGUILabel("LABEL$46", PAGE7ISS).setStyle("TRANSPARENT").setStyle("PERMANENT")
                .setSizesInCell(true).setSize($20$.theValue.floatValue(), $341$.theValue.floatValue())
                .setAtLine($20$.theValue.floatValue()).setAtColumn($20$.theValue.floatValue()).setTitle($428$)
                .setPrompt(true).setVisible((CobValue) STEP7_VISIBLE).endDeclaration();
        FRAME$7 = ScrFactory.getGUIFrame("FRAME$7", PAGE7ISS).setStyle("RIMMED").setStyle("PERMANENT")
                .setSizesInCell(true).setSize($376$.num().floatValue(), $367$.theValue.floatValue())
                .setAtLine($375$.num().floatValue()).setAtColumn($20$.theValue.floatValue()).setTitle($427$)
                .setPrompt(true).setVisible((CobValue) STEP7_VISIBLE).endDeclaration();
        LABEL$47 = ScrFactory.getGUILabel("LABEL$47", PAGE7ISS).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($212$.theValue.floatValue()).setAtLine($26$.theValue.floatValue())
                .setAtColumn($24$.theValue.floatValue()).setTitle($378$).setPrompt(true)
                .setVisible((CobValue) STEP7_VISIBLE).endDeclaration();
        EFISSDIR = ScrFactory.getGUIEntryField("EFISSDIR", PAGE7ISS).setStyle("PERMANENT").setFont((CobValue) EF_FONT)
                .setSizesInCell(true).setSizes($225$.theValue.floatValue()).setAtLine($26$.theValue.floatValue())
                .addColumn($18$.theValue.floatValue()).setId(801.0F).setPrompt(true)
                .setVisible((CobValue) STEP7_VISIBLE).setAfterProc(this, 11, 11)
                .setUsing((CobValue) ISS_DIR, "NO_TABLE").setProp("MAX-TEXT", $51$).endDeclaration();
        PBISSDIR = ScrFactory.getGUIPushButton("PBISSDIR", PAGE7ISS).setStyle("PERMANENT").setStyle("SELF-ACT")
                .setStyle("NO-TAB").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($353$.num().floatValue(), $22$.theValue.floatValue()).setAtLine($26$.theValue.floatValue())
                .addColumn($19$.theValue.floatValue()).setTitle($363$).setPrompt(true)
                .setEnabled((CobValue) BROWSE_ENABLED).setVisible((CobValue) STEP7_VISIBLE)
                .setProp("HINT", (CobValue) THIN_HINT).setProp("EXCEPTION-VALUE", $278$).endDeclaration();
        LABEL$48 = ScrFactory.getGUILabel("LABEL$48", PAGE7ISS).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($212$.theValue.floatValue()).setAtLine($33$.theValue.floatValue())
                .setAtColumn($24$.theValue.floatValue()).setTitle($429$).setPrompt(true)
                .setVisible((CobValue) STEP7_VISIBLE).endDeclaration();
        ENTRY_FIELD$13 = ScrFactory.getGUIEntryField("ENTRY_FIELD$13", PAGE7ISS).setStyle("PERMANENT")
                .setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($38$.theValue.floatValue())
                .setAtLine($33$.theValue.floatValue()).addColumn($18$.theValue.floatValue()).setPrompt(true)
                .setVisible((CobValue) STEP7_VISIBLE).setUsing((CobValue) ISS_DATABASE, "NO_TABLE")
                .setProp("MAX-TEXT", $50$).endDeclaration();
        LABEL$49 = ScrFactory.getGUILabel("LABEL$49", PAGE7ISS).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($38$.theValue.floatValue()).setAtLine($33$.theValue.floatValue())
                .setAtColumn($223$.theValue.floatValue()).setTitle($430$).setPrompt(true)
                .setVisible((CobValue) STEP7_VISIBLE).endDeclaration();
        ENTRY_FIELD$14 = ScrFactory.getGUIEntryField("ENTRY_FIELD$14", PAGE7ISS).setStyle("SECURE")
                .setStyle("PERMANENT").setFont((CobValue) EF_FONT).setSizesInCell(true)
                .setSizes($212$.theValue.floatValue()).setAtLine($33$.theValue.floatValue())
                .addColumn($18$.theValue.floatValue()).setPrompt(true).setVisible((CobValue) STEP7_VISIBLE)
                .setUsing((CobValue) ISS_PWD, "NO_TABLE").setProp("MAX-TEXT", $50$).endDeclaration();
        LABEL$50 = ScrFactory.getGUILabel("LABEL$50", PAGE7ISS).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($44$.theValue.floatValue()).setAtLine($35$.theValue.floatValue())
                .setAtColumn($24$.theValue.floatValue()).setTitle($431$).setPrompt(true)
                .setVisible((CobValue) STEP7_VISIBLE).endDeclaration();
        LABEL$51 = ScrFactory.getGUILabel("LABEL$51", PAGE7ISS).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($38$.theValue.floatValue()).setAtLine($35$.theValue.floatValue())
                .setAtColumn($223$.theValue.floatValue()).setTitle($432$).setPrompt(true)
                .setVisible((CobValue) STEP7_VISIBLE).endDeclaration();
        CBCONV = ScrFactory.getGUIComboBox("CBCONV", PAGE7ISS).setStyle("DROP-LIST").setStyle("PERMANENT")
                .setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($33$.theValue.floatValue())
                .setAtLine($35$.theValue.floatValue()).addColumn($18$.theValue.floatValue()).setPrompt(true)
                .setVisible((CobValue) STEP7_VISIBLE).setUsing((CobValue) SIGN_CONVENTION, "NO_TABLE").endDeclaration();
        GDISSMAPPING = ScrFactory.getGUIGrid("GDISSMAPPING", PAGE7ISS).setStyle("PERMANENT").setStyle("COLUMN-HEADINGS")
                .setStyle("TILED-HEADINGS").setStyle("ADJUSTABLE-COLUMNS").setStyle("VSCROLL").setStyle("BOXED")
                .setFont((CobValue) EF_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($27$.theValue.floatValue(), $383$.theValue.floatValue()).setAtLine($37$.theValue.floatValue())
                .setAtColumn($24$.theValue.floatValue()).setPrompt(true).setVisible((CobValue) STEP7_VISIBLE)
                .setEventProc(this, 51, 51, EVENT_STATUS).setProp("HEADING-COLOR", $210$)
                .setProp("DISPLAY-COLUMNS", $18$).setProp("DISPLAY-COLUMNS", $50$).setProp("VIRTUAL-WIDTH", $54$)
                .setProp("NUM-ROWS", $28$).setProp("BORDER-COLOR-RGB", $384$).endDeclaration();
        BAR$14 = ScrFactory.getGUIBar("BAR$14", PAGE7ISS).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($344$.theValue.floatValue()).setAtLine($214$.theValue.floatValue())
                .setAtColumn($18$.theValue.floatValue()).setColorForeRGB($345$.theValue.intValue()).setPrompt(true)
                .setVisible((CobValue) STEP7_VISIBLE).setProp("WIDTH", $19$).setProp("SHADING", $16$)
                .setProp("SHADING", $18$).endDeclaration();
        PUSH_BUTTON$16 = ScrFactory.getGUIPushButton("PUSH_BUTTON$16", PAGE7ISS).setStyle("PERMANENT")
                .setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($347$.num().floatValue(), $34$.theValue.floatValue()).setAtLine($346$.num().floatValue())
                .setAtColumn($341$.theValue.floatValue()).setTitle($348$).setPrompt(true)
                .setVisible((CobValue) STEP7_VISIBLE).setProp("EXCEPTION-VALUE", $241$).endDeclaration();
        PUSH_BUTTON$17 = ScrFactory.getGUIPushButton("PUSH_BUTTON$17", PAGE7ISS).setStyle("DEFAULT-BUTTON")
                .setStyle("PERMANENT").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($347$.num().floatValue(), $34$.theValue.floatValue()).setAtLine($346$.num().floatValue())
                .addColumn($19$.theValue.floatValue()).setTitle($349$).setPrompt(true)
                .setVisible((CobValue) STEP7_VISIBLE).setProp("EXCEPTION-VALUE", $242$).endDeclaration();
        PUSH_BUTTON$18 = ScrFactory.getGUIPushButton("PUSH_BUTTON$18", PAGE7ISS).setStyle("PERMANENT")
                .setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($347$.num().floatValue(), $34$.theValue.floatValue()).setAtLine($346$.num().floatValue())
                .addColumn($350$.num().floatValue()).setTitle($351$).setPrompt(true)
                .setVisible((CobValue) STEP7_VISIBLE).setProp("EXCEPTION-VALUE", $45$).endDeclaration();
        PAGE8$0 = Factory.getMem(0);
        PAGE8 = ScrFactory.getControl("PAGE8", SCREEN1, null).setStyle("TEMPORARY").setPrompt(true)
                .setVisible((CobValue) STEP8_VISIBLE).endDeclaration();
        LABEL$52 = ScrFactory.getGUILabel("LABEL$52", PAGE8).setStyle("PERMANENT")
                .setSize($21$.theValue.floatValue(), $344$.theValue.floatValue()).setAtLine($18$.theValue.floatValue())
                .setAtColumn($18$.theValue.floatValue()).setColorBackRGB($340$.theValue.intValue()).setPrompt(true)
                .setVisible((CobValue) STEP8_VISIBLE).endDeclaration();
        BITMAP$8 = ScrFactory.getGUIBitmap("BITMAP$8", PAGE8).setStyle("PERMANENT").setStyle("HEIGHT-IN-CELLS")
                .setStyle("WIDTH-IN-CELLS").setSize($23$.theValue.floatValue(), $48$.theValue.floatValue())
                .setAtLine($18$.theValue.floatValue()).setAtColumn($352$.theValue.floatValue()).setPrompt(true)
                .setVisible((CobValue) STEP8_VISIBLE).setEventProc(this, 56, 56, EVENT_STATUS)
                .setProp("BITMAP-HANDLE", (CobValue) BMPLOGO).endDeclaration();
        LABEL$53 = ScrFactory.getGUILabel("LABEL$53", PAGE8).setStyle("TRANSPARENT").setStyle("PERMANENT")
                .setFont((CobValue) LABEL_FONT_BOLD).setSizesInCell(true).setSizes($354$.theValue.floatValue())
                .setAtLine($353$.num().floatValue()).setAtColumn($19$.theValue.floatValue()).setTitle($433$)
                .setPrompt(true).setVisible((CobValue) STEP8_VISIBLE).endDeclaration();
        LABEL$54 = ScrFactory.getGUILabel("LABEL$54", PAGE8).setStyle("TRANSPARENT").setStyle("PERMANENT")
                .setSizesInCell(true).setSize($20$.theValue.floatValue(), $341$.theValue.floatValue())
                .setAtLine($20$.theValue.floatValue()).setAtColumn($20$.theValue.floatValue()).setTitle($434$)
                .setPrompt(true).setVisible((CobValue) STEP8_VISIBLE).endDeclaration();
        BAR$15 = ScrFactory.getGUIBar("BAR$15", PAGE8).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($344$.theValue.floatValue()).setAtLine($22$.theValue.floatValue())
                .setAtColumn($18$.theValue.floatValue()).setColorForeRGB($345$.theValue.intValue()).setPrompt(true)
                .setVisible((CobValue) STEP8_VISIBLE).setProp("WIDTH", $19$).setProp("SHADING", $16$)
                .setProp("SHADING", $18$).endDeclaration();
        // On PAGE8 each checkbox is followed by its label, placed with addColumn, so each label's
        // position depends on the checkbox declared just before it.
        CHECK_BOX$6 = ScrFactory.getGUICheckBox("CHECK_BOX$6", PAGE8).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($20$.theValue.floatValue()).setAtLine($23$.theValue.floatValue())
                .setAtColumn($20$.theValue.floatValue()).setPrompt(true).setVisible((CobValue) STEP8_VISIBLE)
                .setUsing((CobValue) W_CHECK_REC, "NO_TABLE").endDeclaration();
        LABEL$55 = ScrFactory.getGUILabel("LABEL$55", PAGE8).setStyle("PERMANENT").setSizesInCell(true)
                .setSize($20$.theValue.floatValue(), $435$.theValue.floatValue()).setAtLine($23$.theValue.floatValue())
                .addColumn($19$.theValue.floatValue()).setTitle($436$).setPrompt(true)
                .setVisible((CobValue) STEP8_VISIBLE).endDeclaration();
        CHECK_BOX$7 = ScrFactory.getGUICheckBox("CHECK_BOX$7", PAGE8).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($20$.theValue.floatValue()).setAtLine($27$.theValue.floatValue())
                .setAtColumn($20$.theValue.floatValue()).setPrompt(true).setVisible((CobValue) STEP8_VISIBLE)
                .setUsing((CobValue) W_SKIP_22, "NO_TABLE").endDeclaration();
        LABEL$56 = ScrFactory.getGUILabel("LABEL$56", PAGE8).setStyle("PERMANENT").setSizesInCell(true)
                .setSize($20$.theValue.floatValue(), $435$.theValue.floatValue()).setAtLine($27$.theValue.floatValue())
                .addColumn($19$.theValue.floatValue()).setTitle($437$).setPrompt(true)
                .setVisible((CobValue) STEP8_VISIBLE).endDeclaration();
        CHECK_BOX$8 = ScrFactory.getGUICheckBox("CHECK_BOX$8", PAGE8).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($20$.theValue.floatValue()).setAtLine($35$.theValue.floatValue())
                .setAtColumn($20$.theValue.floatValue()).setPrompt(true).setVisible((CobValue) STEP8_VISIBLE)
                .setUsing((CobValue) W_STRIP_EXT, "NO_TABLE").endDeclaration();
        LABEL$57 = ScrFactory.getGUILabel("LABEL$57", PAGE8).setStyle("PERMANENT").setSizesInCell(true)
                .setSize($20$.theValue.floatValue(), $435$.theValue.floatValue()).setAtLine($35$.theValue.floatValue())
                .addColumn($19$.theValue.floatValue()).setTitle($438$).setPrompt(true)
                .setVisible((CobValue) STEP8_VISIBLE).endDeclaration();
        // CK_BYTES runs event procedure 36, and the EF_BYTES field it pairs with starts disabled.
        // Nothing in this method enables EF_BYTES.
        CK_BYTES = ScrFactory.getGUICheckBox("CK_BYTES", PAGE8).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($20$.theValue.floatValue()).setAtLine($38$.theValue.floatValue())
                .setAtColumn($20$.theValue.floatValue()).setPrompt(true).setVisible((CobValue) STEP8_VISIBLE)
                .setUsing((CobValue) W_INCREASE, "NO_TABLE").setEventProc(this, 36, 36, EVENT_STATUS).endDeclaration();
        LABEL$58 = ScrFactory.getGUILabel("LABEL$58", PAGE8).setStyle("PERMANENT").setSizesInCell(true)
                .setSize($20$.theValue.floatValue(), $214$.theValue.floatValue()).setAtLine($38$.theValue.floatValue())
                .addColumn($19$.theValue.floatValue()).setTitle($439$).setPrompt(true)
                .setVisible((CobValue) STEP8_VISIBLE).endDeclaration();
        // EF_BYTES is NUMERIC, right-aligned and AUTO-SPIN, with MIN-VAL $16$. W_NEW_BYTES is the
        // value it edits.
        EF_BYTES = ScrFactory.getGUIEntryField("EF_BYTES", PAGE8).setStyle("PERMANENT").setStyle("NUMERIC")
                .setStyle("RIGHT").setStyle("AUTO-SPIN").setFont((CobValue) EF_FONT).setSizesInCell(true)
                .setSizes($33$.theValue.floatValue()).setAtLine($38$.theValue.floatValue())
                .addColumn($19$.theValue.floatValue()).setPrompt(true).setEnabled(false)
                .setVisible((CobValue) STEP8_VISIBLE).setUsing((CobValue) W_NEW_BYTES, "NO_TABLE")
                .setProp("MIN-VAL", $16$).setProp("MAX-TEXT", $22$).endDeclaration();
        LABEL$59 = ScrFactory.getGUILabel("LABEL$59", PAGE8).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($22$.theValue.floatValue()).setAtLine($38$.theValue.floatValue())
                .addColumn($19$.theValue.floatValue()).setTitle($440$).setPrompt(true)
                .setVisible((CobValue) STEP8_VISIBLE).endDeclaration();
        // CK_HOOK runs event procedure 37. EF_HOOK, next to it, starts disabled.
        CK_HOOK = ScrFactory.getGUICheckBox("CK_HOOK", PAGE8).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($20$.theValue.floatValue()).setAtLine($212$.theValue.floatValue())
                .setAtColumn($20$.theValue.floatValue()).setPrompt(true).setVisible((CobValue) STEP8_VISIBLE)
                .setUsing((CobValue) W_HOOK, "NO_TABLE").setEventProc(this, 37, 37, EVENT_STATUS).endDeclaration();
        LABEL$60 = ScrFactory.getGUILabel("LABEL$60", PAGE8).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($21$.theValue.floatValue()).setAtLine($212$.theValue.floatValue())
                .setAtColumn($24$.theValue.floatValue()).setTitle($441$).setPrompt(true)
                .setVisible((CobValue) STEP8_VISIBLE).endDeclaration();
        // EF_HOOK is UPPER, so W_HOOKPRG is entered in upper case. It has ID 803.
        EF_HOOK = ScrFactory.getGUIEntryField("EF_HOOK", PAGE8).setStyle("PERMANENT").setStyle("UPPER")
                .setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($25$.theValue.floatValue())
                .setAtLine($212$.theValue.floatValue()).addColumn($19$.theValue.floatValue()).setId(803.0F)
                .setPrompt(true).setEnabled(false).setVisible((CobValue) STEP8_VISIBLE)
                .setUsing((CobValue) W_HOOKPRG, "NO_TABLE").setProp("MAX-TEXT", $51$).endDeclaration();
        LABEL$61 = ScrFactory.getGUILabel("LABEL$61", PAGE8).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($341$.theValue.floatValue()).setAtLine($212$.theValue.floatValue())
                .addColumn($19$.theValue.floatValue()).setTitle($442$).setPrompt(true)
                .setVisible((CobValue) STEP8_VISIBLE).endDeclaration();
        // CK_LOG runs event procedure 38. EF_LOG (ID 804, after procedure 8) and PB_LOG both start
        // disabled.
        CK_LOG = ScrFactory.getGUICheckBox("CK_LOG", PAGE8).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($20$.theValue.floatValue()).setAtLine($41$.theValue.floatValue())
                .setAtColumn($20$.theValue.floatValue()).setPrompt(true).setVisible((CobValue) STEP8_VISIBLE)
                .setUsing((CobValue) W_TRACE, "NO_TABLE").setEventProc(this, 38, 38, EVENT_STATUS).endDeclaration();
        LABEL$62 = ScrFactory.getGUILabel("LABEL$62", PAGE8).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($46$.theValue.floatValue()).setAtLine($41$.theValue.floatValue())
                .addColumn($19$.theValue.floatValue()).setTitle($443$).setPrompt(true)
                .setVisible((CobValue) STEP8_VISIBLE).endDeclaration();
        EF_LOG = ScrFactory.getGUIEntryField("EF_LOG", PAGE8).setStyle("PERMANENT").setFont((CobValue) EF_FONT)
                .setSizesInCell(true).setSizes($218$.theValue.floatValue()).setAtLine($41$.theValue.floatValue())
                .addColumn($19$.theValue.floatValue()).setId(804.0F).setPrompt(true).setEnabled(false)
                .setVisible((CobValue) STEP8_VISIBLE).setAfterProc(this, 8, 8)
                .setUsing((CobValue) W_LOGFILE, "NO_TABLE").setProp("MAX-TEXT", $51$).endDeclaration();
        PB_LOG = ScrFactory.getGUIPushButton("PB_LOG", PAGE8).setStyle("PERMANENT").setStyle("SELF-ACT")
                .setStyle("NO-TAB").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($353$.num().floatValue(), $22$.theValue.floatValue()).setAtLine($41$.theValue.floatValue())
                .addColumn($19$.theValue.floatValue()).setTitle($363$).setPrompt(true).setEnabled(false)
                .setVisible((CobValue) STEP8_VISIBLE).setProp("HINT", (CobValue) THIN_HINT)
                .setProp("EXCEPTION-VALUE", $278$).endDeclaration();
        // CK_DMP edits W_DUMP and runs event procedure 39.
        CK_DMP = ScrFactory.getGUICheckBox("CK_DMP", PAGE8).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($20$.theValue.floatValue()).setAtLine($43$.theValue.floatValue())
                .setAtColumn($20$.theValue.floatValue()).setPrompt(true).setVisible((CobValue) STEP8_VISIBLE)
                .setUsing((CobValue) W_DUMP, "NO_TABLE").setEventProc(this, 39, 39, EVENT_STATUS).endDeclaration();
        LABEL$63 = ScrFactory.getGUILabel("LABEL$63", PAGE8).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($435$.theValue.floatValue()).setAtLine($43$.theValue.floatValue())
                .addColumn($19$.theValue.floatValue()).setTitle($444$).setPrompt(true)
                .setVisible((CobValue) STEP8_VISIBLE).endDeclaration();
        BAR$16 = ScrFactory.getGUIBar("BAR$16", PAGE8).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($344$.theValue.floatValue()).setAtLine($214$.theValue.floatValue())
                .setAtColumn($18$.theValue.floatValue()).setColorForeRGB($345$.theValue.intValue()).setPrompt(true)
                .setVisible((CobValue) STEP8_VISIBLE).setProp("WIDTH", $19$).setProp("SHADING", $16$)
                .setProp("SHADING", $18$).endDeclaration();
        PUSH_BUTTON$19 = ScrFactory.getGUIPushButton("PUSH_BUTTON$19", PAGE8).setStyle("PERMANENT")
                .setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($347$.num().floatValue(), $34$.theValue.floatValue()).setAtLine($346$.num().floatValue())
                .setAtColumn($341$.theValue.floatValue()).setTitle($348$).setPrompt(true)
                .setVisible((CobValue) STEP8_VISIBLE).setProp("EXCEPTION-VALUE", $241$).endDeclaration();
        // PAGE8's Next-position button has title $445$ instead of $349$ but returns the same $242$
        // exception value as every other Next.
        PUSH_BUTTON$20 = ScrFactory.getGUIPushButton("PUSH_BUTTON$20", PAGE8).setStyle("DEFAULT-BUTTON")
                .setStyle("PERMANENT").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($347$.num().floatValue(), $34$.theValue.floatValue()).setAtLine($346$.num().floatValue())
                .addColumn($19$.theValue.floatValue()).setTitle($445$).setPrompt(true)
                .setVisible((CobValue) STEP8_VISIBLE).setProp("EXCEPTION-VALUE", $242$).endDeclaration();
        PUSH_BUTTON$21 = ScrFactory.getGUIPushButton("PUSH_BUTTON$21", PAGE8).setStyle("PERMANENT")
                .setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($347$.num().floatValue(), $34$.theValue.floatValue()).setAtLine($346$.num().floatValue())
                .addColumn($350$.num().floatValue()).setTitle($351$).setPrompt(true)
                .setVisible((CobValue) STEP8_VISIBLE).setProp("EXCEPTION-VALUE", $45$).endDeclaration();
        PAGE9$0 = Factory.getMem(0);
        PAGE9 = ScrFactory.getControl("PAGE9", SCREEN1, null).setStyle("TEMPORARY").setPrompt(true)
                .setVisible((CobValue) STEP9_VISIBLE).endDeclaration();
        LABEL$64 = ScrFactory.getGUILabel("LABEL$64", PAGE9).setStyle("PERMANENT")
                .setSize($21$.theValue.floatValue(), $344$.theValue.floatValue()).setAtLine($18$.theValue.floatValue())
                .setAtColumn($18$.theValue.floatValue()).setColorBackRGB($340$.theValue.intValue()).setPrompt(true)
                .setVisible((CobValue) STEP9_VISIBLE).endDeclaration();
        BITMAP$9 = ScrFactory.getGUIBitmap("BITMAP$9", PAGE9).setStyle("PERMANENT").setStyle("HEIGHT-IN-CELLS")
                .setStyle("WIDTH-IN-CELLS").setSize($23$.theValue.floatValue(), $48$.theValue.floatValue())
                .setAtLine($18$.theValue.floatValue()).setAtColumn($352$.theValue.floatValue()).setPrompt(true)
                .setVisible((CobValue) STEP9_VISIBLE).setEventProc(this, 56, 56, EVENT_STATUS)
                .setProp("BITMAP-HANDLE", (CobValue) BMPLOGO).endDeclaration();
        LABEL$65 = ScrFactory.getGUILabel("LABEL$65", PAGE9).setStyle("TRANSPARENT").setStyle("PERMANENT")
                .setFont((CobValue) LABEL_FONT_BOLD).setSizesInCell(true).setSizes($354$.theValue.floatValue())
                .setAtLine($353$.num().floatValue()).setAtColumn($19$.theValue.floatValue()).setTitle($446$)
                .setPrompt(true).setVisible((CobValue) STEP9_VISIBLE).endDeclaration();
        LABEL$66 = ScrFactory.getGUILabel("LABEL$66", PAGE9).setStyle("TRANSPARENT").setStyle("PERMANENT")
                .setSizesInCell(true).setSize($20$.theValue.floatValue(), $341$.theValue.floatValue())
                .setAtLine($20$.theValue.floatValue()).setAtColumn($20$.theValue.floatValue()).setTitle($447$)
                .setPrompt(true).setVisible((CobValue) STEP9_VISIBLE).endDeclaration();
        BAR$17 = ScrFactory.getGUIBar("BAR$17", PAGE9).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($344$.theValue.floatValue()).setAtLine($22$.theValue.floatValue())
                .setAtColumn($18$.theValue.floatValue()).setColorForeRGB($345$.theValue.intValue()).setPrompt(true)
                .setVisible((CobValue) STEP9_VISIBLE).setProp("WIDTH", $19$).setProp("SHADING", $16$)
                .setProp("SHADING", $18$).endDeclaration();
        // GDMGR sets DISPLAY-COLUMNS six times and ALIGNMENT six times, one per column in the same
        // order: $271$ for the first, $272$ for the next four, and $237$ for the last. A column
        // added or removed needs both lists changed together. Unlike the other grids, GDMGR has no
        // event procedure; it has SORTABLE-COLUMNS, PROTECTION and a heading popup menu from
        // GDMGR_MENU_POPUP.
        GDMGR = ScrFactory.getGUIGrid("GDMGR", PAGE9).setStyle("PERMANENT").setStyle("COLUMN-HEADINGS")
                .setStyle("TILED-HEADINGS").setStyle("ADJUSTABLE-COLUMNS").setStyle("SORTABLE-COLUMNS")
                .setStyle("CENTERED-HEADINGS").setStyle("VSCROLL").setStyle("BOXED").setFont((CobValue) EF_FONT)
                .setLinesInCell(true).setSizesInCell(true)
                .setSize($448$.num().floatValue(), $367$.theValue.floatValue()).setAtLine($26$.theValue.floatValue())
                .setAtColumn($20$.theValue.floatValue()).setPrompt(true).setVisible((CobValue) STEP9_VISIBLE)
                .setProp("HEADING-COLOR", $210$).setProp("DISPLAY-COLUMNS", $18$).setProp("DISPLAY-COLUMNS", $213$)
                .setProp("DISPLAY-COLUMNS", $215$).setProp("DISPLAY-COLUMNS", $225$).setProp("DISPLAY-COLUMNS", $352$)
                .setProp("DISPLAY-COLUMNS", $54$).setProp("END-COLOR-RGB", $340$).setProp("ALIGNMENT", $271$)
                .setProp("ALIGNMENT", $272$).setProp("ALIGNMENT", $272$).setProp("ALIGNMENT", $272$)
                .setProp("ALIGNMENT", $272$).setProp("ALIGNMENT", $237$).setProp("CURSOR-FRAME-WIDTH", $16$)
                .setProp("PROTECTION", $18$).setProp("ROW-CURSOR-BACKGROUND-COLOR", (CobValue) SEL_BG_COLOR)
                .setProp("ROW-CURSOR-FOREGROUND-COLOR", (CobValue) SEL_FG_COLOR).setProp("BORDER-COLOR-RGB", $384$)
                .setProp("HEADING-MENU-POPUP", (CobValue) GDMGR_MENU_POPUP).endDeclaration();
        // CKSV edits W_SAVE with NOTIFY but has no event procedure.
        CKSV = ScrFactory.getGUICheckBox("CKSV", PAGE9).setStyle("NOTIFY").setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($38$.theValue.floatValue()).setAtLine($43$.theValue.floatValue())
                .setAtColumn($20$.theValue.floatValue()).setTitle($449$).setPrompt(true)
                .setVisible((CobValue) STEP9_VISIBLE).setUsing((CobValue) W_SAVE, "NO_TABLE").endDeclaration();
        // Initialization continues in init$1000, called last so that every item and control built
        // above already exists when it runs.
        init$1000();
    }

	private byte[] MORE_INFO_SIZE$0 = Factory.getMem(9);
	private NumericVar MORE_INFO_SIZE = Factory.getVarDisplayAcu(MORE_INFO_SIZE$0, 0, 9, false, null, null, null,
			"MORE-INFO-SIZE", false, 9, 0, false, false, false);
	private byte[] CHIAMANTE$0 = Factory.getMem(128);
	private PicX CHIAMANTE = Factory.getVarAlphanum(CHIAMANTE$0, 0, 128, false, null, null, null, "CHIAMANTE", false,
			false);
	static final NumericVar $345$ = Factory.getNumLiteral(12632256L, 8, 0, false);
	static final PicX $450$ = Factory.getStrLiteral("&Exit");
	static final PicX $348$ = Factory.getStrLiteral("< &Back");
	static final NumericVar $350$ = Factory.getNumLiteral(25L, 1, 1, false);
	static final NumericVar $242$ = Factory.getNumLiteral(101L, 3, 0, false);
	static final NumericVar $241$ = Factory.getNumLiteral(100L, 3, 0, false);
	static final NumericVar $346$ = Factory.getNumLiteral(258L, 2, 1, false);
	static final NumericVar $344$ = Factory.getNumLiteral(81L, 2, 0, false);
	static final NumericVar $347$ = Factory.getNumLiteral(18L, 1, 1, false);
	static final NumericVar $372$ = Factory.getNumLiteral(60L, 2, 0, false);
	static final NumericVar $341$ = Factory.getNumLiteral(45L, 2, 0, false);
	static final NumericVar $45$ = Factory.getNumLiteral(27L, 2, 0, false);
	static final NumericVar $214$ = Factory.getNumLiteral(25L, 2, 0, false);
	static final NumericVar $43$ = Factory.getNumLiteral(23L, 2, 0, false);
	static final NumericVar $19$ = Factory.getNumLiteral(2L, 1, 0, false);
	static final NumericVar $34$ = Factory.getNumLiteral(11L, 2, 0, false);
	static final PicX $445$ = Factory.getStrLiteral("&Start");

	/**
	 * The controls are created in this order on PAGE9. The label and the buttons position
	 * themselves with addColumn, so reordering these declarations can move them on the page.
	 */
	void init$1000() {
		LBPROGR = ScrFactory.getGUILabel("LBPROGR", PAGE9).setStyle("PERMANENT").setStyle("RIGHT").setSizesInCell(true)
				.setSizes($372$.theValue.floatValue()).setAtLine($43$.theValue.floatValue())
				.addColumn($19$.theValue.floatValue()).setTitle((CobValue) LBPROGR_TITLE).setPrompt(true)
				.setVisible((CobValue) STEP9_VISIBLE).endDeclaration();
		BAR$18 = ScrFactory.getGUIBar("BAR$18", PAGE9).setStyle("PERMANENT").setSizesInCell(true)
				.setSizes($344$.theValue.floatValue()).setAtLine($214$.theValue.floatValue())
				.setAtColumn($18$.theValue.floatValue()).setColorForeRGB($345$.theValue.intValue()).setPrompt(true)
				.setVisible((CobValue) STEP9_VISIBLE).setProp("WIDTH", $19$).setProp("SHADING", $16$)
				.setProp("SHADING", $18$).endDeclaration();
		// The three buttons share font, size and line. They start disabled and are told apart by
		// their exception values: 100 for Back, 101 for Start and 27 for Exit.
		PBBACK48 = ScrFactory.getGUIPushButton("PBBACK48", PAGE9).setStyle("PERMANENT").setFont((CobValue) PB_FONT)
				.setLinesInCell(true).setSizesInCell(true).setSize($347$.num().floatValue(), $34$.theValue.floatValue())
				.setAtLine($346$.num().floatValue()).setAtColumn($341$.theValue.floatValue()).setTitle($348$)
				.setPrompt(true).setEnabled(false).setVisible((CobValue) STEP9_VISIBLE)
				.setProp("EXCEPTION-VALUE", $241$).endDeclaration();
		PUSH_BUTTON$22 = ScrFactory.getGUIPushButton("PUSH_BUTTON$22", PAGE9).setStyle("PERMANENT")
				.setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
				.setSize($347$.num().floatValue(), $34$.theValue.floatValue()).setAtLine($346$.num().floatValue())
				.addColumn($19$.theValue.floatValue()).setTitle($445$).setPrompt(true).setEnabled(false)
				.setVisible((CobValue) STEP9_VISIBLE).setProp("EXCEPTION-VALUE", $242$).endDeclaration();
		// Being the default button, Exit's value 27 is also the one raised when the default action
		// is taken.
		PBEXIT = ScrFactory.getGUIPushButton("PBEXIT", PAGE9).setStyle("DEFAULT-BUTTON").setStyle("PERMANENT")
				.setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
				.setSize($347$.num().floatValue(), $34$.theValue.floatValue()).setAtLine($346$.num().floatValue())
				.addColumn($350$.num().floatValue()).setTitle($450$).setPrompt(true).setEnabled(false)
				.setVisible((CobValue) STEP9_VISIBLE).setProp("EXCEPTION-VALUE", $45$).endDeclaration();
	}

	/**
	 * @param args
	 *            LINKAGE SECTION parameters
	 */
	@Override
	public Object call(Object[] args) {
		Version.checkVersion(this);
		// The cases fall through on purpose. Three or more arguments link all three linkage items
		// and ignore any extras; two link PARA-2 and PARA-1; one links only PARA-1. With no
		// arguments nothing is linked. The default label must stay above case 2 for this chain to
		// work.
		switch (args == null ? 0 : args.length) {
			case 0:
				break;
			default:
				LK_MORE_INFO.link((CobolVar) args[2]);
			case 2:
				LK_PARA_2.link((CobolVar) args[1]);
			case 1:
				LK_PARA_1.link((CobolVar) args[0]);
				break;
		}
		try {
			perform(1, 61);
		} catch (GobackException e) {
			// A return value carried by the goback takes precedence. Without one, the current
			// RETURN-CODE is returned.
			if (e.getReturnValue() != null)
				return e.getReturnValue();
		} finally {
			// This runs on every exit, including exceptions, and it runs before either return
			// value is handed back.
			finalize();
		}
		return RETURN_CODE;
	}

	// Runs the sections from section on, falling through until stopAt, and follows GO TO jumps.
	@Override
	public void perform(int section, int stopAt) {
		// Each case falls into the next one unless stopAt matches, so a run covers every section
		// from the start number through stopAt. A GotoException restarts the loop at its target
		// with the same stopAt. An ExitSectionException ends the whole perform, and an unknown
		// section number ends it through default. Sections are identified by these numbers, so
		// inserting one means renumbering every case after it.
		boolean running = true;
		while (running) {
			try {
				switch (section) {
					case 1:
						section = MAIN();
						if (stopAt == 1) {
							running = false;
							break;
						}
					case 2:
						section = GUI();
						if (stopAt == 2) {
							running = false;
							break;
						}
					case 3:
						section = PREV_PAGE();
						if (stopAt == 3) {
							running = false;
							break;
						}
					case 4:
						section = NEXT_PAGE();
						if (stopAt == 4) {
							running = false;
							break;
						}
					case 5:
						section = SHOW_PAGE();
						if (stopAt == 5) {
							running = false;
							break;
						}
					case 6:
						section = CHECK_OUT_DIR_CONTENT();
						if (stopAt == 6) {
							running = false;
							break;
						}
					case 7:
						section = CHECK_OUT_DIR();
						if (stopAt == 7) {
							running = false;
							break;
						}
					case 8:
						section = CHECK_LOG_DIR();
						if (stopAt == 8) {
							running = false;
							break;
						}
					case 9:
						section = CHECK_INPUT_CONNECTOR();
						if (stopAt == 9) {
							running = false;
							break;
						}
					case 10:
						section = CHECK_OUTPUT_CONNECTOR();
						if (stopAt == 10) {
							running = false;
							break;
						}
					case 11:
						section = CHECK_ISS_DIR();
						if (stopAt == 11) {
							running = false;
							break;
						}
					case 12:
						section = CHECK_EFD_DIR();
						if (stopAt == 12) {
							running = false;
							break;
						}
					case 13:
						section = CHECK_DIR();
						if (stopAt == 13) {
							running = false;
							break;
						}
					case 14:
						section = CHECK_MIGR_ALLOWED();
						if (stopAt == 14) {
							running = false;
							break;
						}
					case 15:
						section = SHOW_CONNECTORS();
						if (stopAt == 15) {
							running = false;
							break;
						}
					case 16:
						section = INPUT_SELCHANGE();
						if (stopAt == 16) {
							running = false;
							break;
						}
					case 17:
						section = OUTPUT_SELCHANGE();
						if (stopAt == 17) {
							running = false;
							break;
						}
					case 18:
						section = CHECK_CONTENT();
						if (stopAt == 18) {
							running = false;
							break;
						}
					case 19:
						section = CHECK_FINDEX();
						if (stopAt == 19) {
							running = false;
							break;
						}
					case 20:
						section = TEST_JDBC();
						if (stopAt == 20) {
							running = false;
							break;
						}
					case 21:
						section = DO_TEST_JDBC();
						if (stopAt == 21) {
							running = false;
							break;
						}
					case 22:
						section = JDBC_AFTER();
						if (stopAt == 22) {
							running = false;
							break;
						}
					case 23:
						section = BROWSE_FOLDER();
						if (stopAt == 23) {
							running = false;
							break;
						}
					case 24:
						section = GET_DIRECTORY();
						if (stopAt == 24) {
							running = false;
							break;
						}
					case 25:
						section = LOAD_FILE_LIST();
						if (stopAt == 25) {
							running = false;
							break;
						}
					case 26:
						section = LOAD_DISC_FILES();
						if (stopAt == 26) {
							running = false;
							break;
						}
					case 27:
						section = CHECK_AND_ADD();
						if (stopAt == 27) {
							running = false;
							break;
						}
					case 28:
						section = PRINT_OPEN_FAILED();
						if (stopAt == 28) {
							running = false;
							break;
						}
					case 29:
						section = LOAD_DB_TABLES();
						if (stopAt == 29) {
							running = false;
							break;
						}
					case 30:
						section = GET_COUNT_OFFSET();
						if (stopAt == 30) {
							running = false;
							break;
						}
					case 31:
						section = CK_EVENTS();
						if (stopAt == 31) {
							running = false;
							break;
						}
					case 32:
						section = UPDATE_SEL_LABEL();
						if (stopAt == 32) {
							running = false;
							break;
						}
					case 33:
						section = GDLIST_EVENTS();
						if (stopAt == 33) {
							running = false;
							break;
						}
					case 34:
						section = SWITCH_CHECK();
						if (stopAt == 34) {
							running = false;
							break;
						}
					case 35:
						section = DO_MIGRATION();
						if (stopAt == 35) {
							running = false;
							break;
						}
					case 36:
						section = CK_ADDBYTES_EVENTS();
						if (stopAt == 36) {
							running = false;
							break;
						}
					case 37:
						section = CK_HOOK_EVENTS();
						if (stopAt == 37) {
							running = false;
							break;
						}
					case 38:
						section = CK_TRACE_EVENTS();
						if (stopAt == 38) {
							running = false;
							break;
						}
					case 39:
						section = CK_DUMP_EVENTS();
						if (stopAt == 39) {
							running = false;
							break;
						}
					case 40:
						section = GET_CTREE_CFG();
						if (stopAt == 40) {
							running = false;
							break;
						}
					case 41:
						section = SET_CTREE_CFG();
						if (stopAt == 41) {
							running = false;
							break;
						}
					case 42:
						section = SAVE_CTREE_CFG();
						if (stopAt == 42) {
							running = false;
							break;
						}
					case 43:
						section = GET_DCI_CFG();
						if (stopAt == 43) {
							running = false;
							break;
						}
					case 44:
						section = SET_DCI_CFG();
						if (stopAt == 44) {
							running = false;
							break;
						}
					case 45:
						section = SAVE_DCI_CFG();
						if (stopAt == 45) {
							running = false;
							break;
						}
					case 46:
						section = GET_ISS_CFG();
						if (stopAt == 46) {
							running = false;
							break;
						}
					case 47:
						section = SET_ISS_CFG();
						if (stopAt == 47) {
							running = false;
							break;
						}
					case 48:
						section = SAVE_ISS_CFG();
						if (stopAt == 48) {
							running = false;
							break;
						}
					case 49:
						section = ENABLE_CTREE_BROWSE();
						if (stopAt == 49) {
							running = false;
							break;
						}
					case 50:
						section = CTREE_CK_EVENTS();
						if (stopAt == 50) {
							running = false;
							break;
						}
					case 51:
						section = ISS_GRID_EVENTS();
						if (stopAt == 51) {
							running = false;
							break;
						}
					case 52:
						section = DCI_GRID_EVENTS();
						if (stopAt == 52) {
							running = false;
							break;
						}
					case 53:
						section = CK_ENC_EVENTS();
						if (stopAt == 53) {
							running = false;
							break;
						}
					case 54:
						section = ENCKEY_CHANGED();
						if (stopAt == 54) {
							running = false;
							break;
						}
					case 55:
						section = CHECK_ENCKEY();
						if (stopAt == 55) {
							running = false;
							break;
						}
					case 56:
						section = STAY_FOREGROUND();
						if (stopAt == 56) {
							running = false;
							break;
						}
					case 57:
						section = SILENT_MODE();
						if (stopAt == 57) {
							running = false;
							break;
						}
					case 58:
						section = CALC_TIME();
						if (stopAt == 58) {
							running = false;
							break;
						}
					case 59:
						section = TRIM_NUM();
						if (stopAt == 59) {
							running = false;
							break;
						}
					case 60:
						section = CHECK_EXE();
						if (stopAt == 60) {
							running = false;
							break;
						}
					case 61:
						section = PRINT_VERSION();
						if (stopAt == 61) {
							running = false;
							break;
						}
					default:
						running = false;
						break;
				}
			} catch (GotoException e) {
				section = e.parNum;
			} catch (ExitSectionException e) {
				running = false;
			}
		}
	}

	private final int MAIN() throws GotoException {
		try {
			// C$CALLEDBY stores the caller's name in CHIAMANTE, and that name decides below where
			// the parameters come from.
			RETURN_CODE.set(Factory.call("C$CALLEDBY", null, new CobolVar[]{CHIAMANTE.byRef()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// The comparison is made against CHIAMANTE, the 128-byte caller name. When it differs from
		// $452$, the arguments are read from the CALL parameters; otherwise they are taken from
		// the command line.
		if (Factory.cmp(CHIAMANTE.getMemory(), 0, 128, $452$.getMemory(), 0, $452$.length()) != 0) {
			try {
				RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[]{NUM_PARA.byRef()}));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			// At least two parameters are required ($19$ is 2). With fewer, the program returns
			// $28$ without reading any of them.
			if (NUM_PARA.tolong() < $19$.theValue.lnUnscValue) {
				RETURN_CODE.set($28$);
				throw GobackException.go;
			}

			try {
				((CobolVar) Factory.call("C$PARAMSIZE", null, new Object[]{$18$.byVal()})).moveTo(PARAM_SIZE);
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			// A parameter size below 1 is rejected, so the copy that follows always moves at least
			// one byte.
			if (PARAM_SIZE.theValue.lnUnscValue < $18$.theValue.lnUnscValue) {
				RETURN_CODE.set($28$);
				throw GobackException.go;
			}

			// Only PARAM-SIZE bytes are read from the caller's item, and the rest of the 1024-byte
			// PARA-1 is padded.
			Factory.subMv(LK_PARA_1, 1, PARAM_SIZE.theValue.intValue(), false, PARA_1, 1, 0, true);

			try {
				((CobolVar) Factory.call("C$PARAMSIZE", null, new Object[]{$19$.byVal()})).moveTo(PARAM_SIZE);
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			if (PARAM_SIZE.theValue.lnUnscValue < $18$.theValue.lnUnscValue) {
				RETURN_CODE.set($28$);
				throw GobackException.go;
			}

			Factory.subMv(LK_PARA_2, 1, PARAM_SIZE.theValue.intValue(), false, PARA_2, 1, 0, true);

			if (NUM_PARA.tolong() > $19$.theValue.lnUnscValue) {
				try {
					((CobolVar) Factory.call("C$PARAMSIZE", null, new Object[]{$20$.byVal()})).moveTo(PARAM_SIZE);
				} catch (CallOverflowException e) {
					throw new WrapperException(e);
				}
				PARAM_SIZE.moveTo(MORE_INFO_SIZE);
				// Only the two sizes $251$ and $201$ are accepted for the extra parameter. Any
				// other size ends the program with $28$ before anything is written back into
				// LK-MORE-INFO.
				if (MORE_INFO_SIZE.compareTo($251$) != 0 && MORE_INFO_SIZE.compareTo($201$) != 0) {
					RETURN_CODE.set($28$);
					throw GobackException.go;
				}
			}
		} else {
			Factory.acceptFromCommandLine(Factory.get().gArgs).moveTo(CMD_LINE);
			// PARA-1 and PARA-2 receive the first two pieces of the command line delimited by
			// $452$. Any further pieces are dropped.
			CMD_LINE.unstring(new CobolVar[]{$452$}, new boolean[]{false}, new CobolVar[]{PARA_1, PARA_2},
					new CobolVar[]{null, null}, new NumericVar[]{null, null}, null, null, false);
		}

		// Only the first 8 characters of PARA-1 are tested, after lower-casing, so the keyword
		// match ignores case. Anything that matches none of the keywords is handed to
		// ISMIGRATECMD.
		if (Functions.lowerCase(PARA_1.sub(1, 8)).compareTo($455$) == 0) {

			PRINT_VERSION();

		} else if (Functions.lowerCase(PARA_1.sub(1, 8)).compareTo($456$) == 0) {

			SILENT_MODE();

		} else if (Functions.lowerCase(PARA_1.sub(1, 8)).compareTo($452$) == 0) {

			GUI();

		} else {

			// Both overlay fields are cleared so that ISMIGRATECMD never sees leftover grid or row
			// values in ADDITIONAL-PARMS.
			H_GRID.setZero();
			MIGR_ROW.setZero();

			try {
				RETURN_CODE.set(Factory.call("ISMIGRATECMD", null, new CobolVar[]{PARA_1.byRef(), PARA_2.byRef(),
						ADDITIONAL_PARMS.byRef(), ISMIGRATE_ERROR.byRef(), WRK_MORE_INFO.byRef()}));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}

			// LK-MORE-INFO is filled only when the caller passed more than two parameters. This
			// keeps the copy from writing into an item that was never linked.
			if (NUM_PARA.tolong() > $19$.theValue.lnUnscValue) {
				// The layout chosen here depends on the size accepted earlier. $251$ selects the
				// older 408-byte block built from the $1 copies. Any other size, which can only be
				// $201$ once the check above has passed, gets the 416-byte WRK-MORE-INFO. Both
				// places must change together.
				if (MORE_INFO_SIZE.compareTo($251$) == 0) {
					WRK_READ_COUNT.moveTo(WRK_READ_COUNT$1);
					WRK_WRITE_COUNT.moveTo(WRK_WRITE_COUNT$1);
					WRK_SKIP_COUNT.moveTo(WRK_SKIP_COUNT$1);
					WRK_ERR_1.moveTo(WRK_ERR_1$1);
					WRK_ERR_2.moveTo(WRK_ERR_2$1);
					System.arraycopy(WRK_MORE_INFO_OLD.getMemory(), 0, LK_MORE_INFO.getMemory(),
							LK_MORE_INFO.getOffset() + 1 - 1, 408);
				} else {
					System.arraycopy(WRK_MORE_INFO.getMemory(), 0, LK_MORE_INFO.getMemory(), LK_MORE_INFO.getOffset(),
							416);
				}
			}

		}
		// Every path out of MAIN ends here or in an earlier goback. perform(1, 61) therefore never
		// falls through from MAIN into GUI and the later sections; they run only through the
		// direct calls above.
		throw GobackException.go;
	}

    /**
     * Screen program whose GUI() method builds the migration window, reads the environment, probes
     * optional native and JDBC back ends, and then runs the accept loop until the exit status arrives.
     */

    private NumericVar GRID_SEARCH_LOCATION_FLAG = Factory.getVarDisplayAcu(
            GRID_SEARCH_OPTIONS, 4, 1, false, null, null, null,
            "GRID-SEARCH-LOCATION-FLAG", false, 1, 0,
            false, false, false);

    private NumericVar GRID_SEARCH_SKIP_FLAG = Factory.getVarDisplayAcu(
            GRID_SEARCH_OPTIONS, 5, 1, false, null, null, null,
            "GRID-SEARCH-SKIP-FLAG", false, 1, 0,
            false, false, false);

    private NumericVar GRID_SEARCH_CURSOR_FLAG = Factory.getVarDisplayAcu(
            GRID_SEARCH_OPTIONS, 6, 1, false, null, null, null,
            "GRID-SEARCH-CURSOR-FLAG", false, 1, 0,
            false, false, false);

    private NumericVar GRID_SEARCH_COLUMN = Factory.getVarDisplayAcu(
            GRID_SEARCH_OPTIONS, 7, 5, false, null, null, null,
            "GRID-SEARCH-COLUMN", false, 5, 0,
            false, false, false);

    /**
     * A single byte at offset 34 of the 120-byte TERMINAL-ABILITIES. It decides later whether
     * folder browsing is enabled.
     */
    private PicX FILLER$1895 = Factory.getVarAlphanum(
            TERMINAL_ABILITIES, 34, 1, false, null, null,
            null, null, false, false);

    private PicX OPERATING_SYSTEM = Factory.getVarAlphanum(
            SYSTEM_INFORMATION, 0, 10, false, null, null,
            null, "OPERATING-SYSTEM", false, false);

    private NumericVar RUNTIME_MAJOR_VERSION = Factory.getVarDisplayAcu(
            SYSTEM_INFORMATION, 38, 2, false, null, null,
            null, "RUNTIME-MAJOR-VERSION", false, 2, 0,
            false, false, false);

    private NumericVar RUNTIME_MINOR_VERSION = Factory.getVarDisplayAcu(
            SYSTEM_INFORMATION, 40, 2, false, null, null,
            null, "RUNTIME-MINOR-VERSION", false, 2, 0,
            false, false, false);

	/* Class working storage */
    private NumericVar ACCEPT_CONTROL = Factory.getVarDisplayAcu(
            SCREEN_CONTROL, 0, 1, false, null, null, null,
            "ACCEPT-CONTROL", false, 1, 0, false, false,
            false);

	/**
	 * ACCEPT_CONTROL and CONTROL_ID share SCREEN_CONTROL at offsets 0 and 8. Every check that
	 * fails sets both together.
	 */
    private NumericVar CONTROL_ID = Factory.getVarCompX(
            SCREEN_CONTROL, 8, 2, false, null, null, null,
            "CONTROL-ID", false, 4, 0, false, false,
            false);

    /**
     * Runs setup in a fixed order and then loops on accept. It returns 0 only when CRT_STATUS
     * matches $45$; every other status loops back to the accept.
     */
    private final int GUI() throws GotoException {
        // Terminal and system information must be filled first, because the OS branches, the
        // version copy and the browse check all read these buffers.
        ScrFactory.getGUIEnviroment().acceptFromTerminalInfo(
                TERMINAL_ABILITIES);
        Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
        // RUNTIME_MAJOR_VERSION shares SYSTEM_INFORMATION's buffer, so offset 38 addresses its two
        // digits directly. They land at offset 27 of MAJOR_VERSION.
        System.arraycopy(RUNTIME_MAJOR_VERSION.getMemory(),
                38,
                MAJOR_VERSION.getMemory(), 27,
                2);
        // Byte 41 is the second of the two minor-version digits at 40 to 41, so only that one
        // digit is copied, into byte 31.
        MINOR_VERSION.getMemory()[31] = RUNTIME_MINOR_VERSION.getMemory()[41];
        try {
            // A call overflow here and in every later call is rethrown wrapped in
            // WrapperException, which aborts the setup instead of continuing.
            RETURN_CODE.set(Factory.call("C$GETENV", null, new Object[] {
                    $459$.byVal(),
                    SEP.byRef()
            }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        // If the environment lookup raises AcceptException, the key is reset to its default value
        // instead.
        try {

            // JISAM initialization
            JISAM_ENCKEY.set(Factory.acceptFromEnv($460$.toString(),
                    true));
        } catch (AcceptException e) {
            EXCEPTION_OBJECT = e;
            JISAM_ENCKEY.defaultInitialize();
        }
        // Each availability flag is set to 1 before the attempt and zeroed in the handler, so it
        // ends at 1 only if System.loadLibrary succeeds. The link error is kept in the matching
        // NO_*_EXCEPTION.
        CTREE_AVAILABLE.set(1L);
        try {
            System.loadLibrary("ctree");
        } catch (UnsatisfiedLinkError e) {
            EXCEPTION_OBJECT = e;
            NO_CTREE_EXCEPTION.set(e);
            CTREE_AVAILABLE.setZero();
        }

        // DCI_AVAILABLE must be settled here, before the test that guards GET_DCI_CFG.
        DCI_AVAILABLE.set(1L);
        try {
            System.loadLibrary("dci");
        } catch (UnsatisfiedLinkError e) {
            EXCEPTION_OBJECT = e;
            NO_DCI_EXCEPTION.set(e);
            DCI_AVAILABLE.setZero();
        }
        // The DCI JDBC check only looks for the driver class on the classpath. No exception field
        // records why it is missing.
        DCI_JDBC_AVAILABLE.set(1L);
        try {
            Class.forName("dbmaker.sql.JdbcOdbcDriver");
        } catch (ClassNotFoundException e) {
            EXCEPTION_OBJECT = e;
            DCI_JDBC_AVAILABLE.setZero();
        }

        VISION_AVAILABLE.set(1L);
        try {
            System.loadLibrary("runcbl");
        } catch (UnsatisfiedLinkError e) {
            EXCEPTION_OBJECT = e;
            NO_VISION_EXCEPTION.set(e);
            VISION_AVAILABLE.setZero();
        }

        BTRIEVE_AVAILABLE.set(1L);
        try {
            System.loadLibrary("wbtrv32");
        } catch (UnsatisfiedLinkError e) {
            EXCEPTION_OBJECT = e;
            NO_BTRIEVE_EXCEPTION.set(e);
            BTRIEVE_AVAILABLE.setZero();
        }

        // Connectors availability
        CONNECTORS_WARNING.setSpace();
        // The warning is blanked first, so it stays spaces when the class loads. It is filled from
        // three literals only on ClassNotFoundException.
        try {
            Class.forName("IT.picosoft.iiop.Corba");
        } catch (ClassNotFoundException e) {
            EXCEPTION_OBJECT = e;
            CONNECTORS_WARNING
                    .string(
                            new CobolVar[] {
                                    $469$,
                                    $470$,
                                    $471$
                            },
                            new CobolVar[] {
                                    null,
                                    null,
                                    null
                            },
                            new boolean[] {
                                    false,
                                    false,
                                    false,
                            },
                            null,
                            false);
        }

        // EXECUTABLES
        try {
            // The environment value wins. Otherwise the default is $473$ when OPERATING_SYSTEM
            // equals any of the thirteen listed values, and $474$ for anything else.
            FSCSC_EXE.set(Factory.acceptFromEnv($472$.toString(),
                    true));
        } catch (AcceptException e) {
            EXCEPTION_OBJECT = e;
            if (OPERATING_SYSTEM.compareTo($179$) == 0 ||
                    OPERATING_SYSTEM.compareTo($176$) == 0 ||
                    OPERATING_SYSTEM.compareTo($177$) == 0 ||
                    OPERATING_SYSTEM.compareTo($178$) == 0 ||
                    OPERATING_SYSTEM.compareTo($180$) == 0 ||
                    OPERATING_SYSTEM.compareTo($181$) == 0 ||
                    OPERATING_SYSTEM.compareTo($182$) == 0 ||
                    OPERATING_SYSTEM.compareTo($184$) == 0 ||
                    OPERATING_SYSTEM.compareTo($183$) == 0 ||
                    OPERATING_SYSTEM.compareTo($185$) == 0 ||
                    OPERATING_SYSTEM.compareTo($186$) == 0 ||
                    OPERATING_SYSTEM.compareTo($187$) == 0 ||
                    OPERATING_SYSTEM.compareTo($188$) == 0) {
                $473$.moveTo(FSCSC_EXE);
            } else {
                $474$.moveTo(FSCSC_EXE);
            }
        }
        try {
            // Same rule as FSCSC_EXE, with $476$ for the listed systems and $477$ otherwise.
            VFC_EXE.set(Factory.acceptFromEnv($475$.toString(),
                    true));
        } catch (AcceptException e) {
            EXCEPTION_OBJECT = e;
            if (OPERATING_SYSTEM.compareTo($179$) == 0 ||
                    OPERATING_SYSTEM.compareTo($176$) == 0 ||
                    OPERATING_SYSTEM.compareTo($177$) == 0 ||
                    OPERATING_SYSTEM.compareTo($178$) == 0 ||
                    OPERATING_SYSTEM.compareTo($180$) == 0 ||
                    OPERATING_SYSTEM.compareTo($181$) == 0 ||
                    OPERATING_SYSTEM.compareTo($182$) == 0 ||
                    OPERATING_SYSTEM.compareTo($184$) == 0 ||
                    OPERATING_SYSTEM.compareTo($183$) == 0 ||
                    OPERATING_SYSTEM.compareTo($185$) == 0 ||
                    OPERATING_SYSTEM.compareTo($186$) == 0 ||
                    OPERATING_SYSTEM.compareTo($187$) == 0 ||
                    OPERATING_SYSTEM.compareTo($188$) == 0) {
                $476$.moveTo(VFC_EXE);
            } else {
                $477$.moveTo(VFC_EXE);
            }
        }
        try {
            // Same rule again, with $479$ for the listed systems and $480$ otherwise.
            MFC_EXE.set(Factory.acceptFromEnv($478$.toString(), true));
        } catch (AcceptException e) {
            EXCEPTION_OBJECT = e;
            if (OPERATING_SYSTEM.compareTo($179$) == 0 ||
                    OPERATING_SYSTEM.compareTo($176$) == 0 ||
                    OPERATING_SYSTEM.compareTo($177$) == 0 ||
                    OPERATING_SYSTEM.compareTo($178$) == 0 ||
                    OPERATING_SYSTEM.compareTo($180$) == 0 ||
                    OPERATING_SYSTEM.compareTo($181$) == 0 ||
                    OPERATING_SYSTEM.compareTo($182$) == 0 ||
                    OPERATING_SYSTEM.compareTo($184$) == 0 ||
                    OPERATING_SYSTEM.compareTo($183$) == 0 ||
                    OPERATING_SYSTEM.compareTo($185$) == 0 ||
                    OPERATING_SYSTEM.compareTo($186$) == 0 ||
                    OPERATING_SYSTEM.compareTo($187$) == 0 ||
                    OPERATING_SYSTEM.compareTo($188$) == 0) {
                $479$.moveTo(MFC_EXE);
            } else {
                $480$.moveTo(MFC_EXE);
            }
        }

        GET_CTREE_CFG();
        GET_ISS_CFG();
        // GET_DCI_CFG runs only when DCI_AVAILABLE equals $18$, so it depends on the library probe
        // above.
        if (DCI_AVAILABLE.theValue.lnUnscValue == $18$.theValue.lnUnscValue) {
            GET_DCI_CFG();
        }

        try {
            // CURRENT_DIR is passed by reference and is read later when building W_LOGFILE, so
            // this call must stay before that step.
            RETURN_CODE.set(Factory.call("C$CHDIR", null, new CobolVar[] {
                    CURRENT_DIR.byRef()
            }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            // The whole log-lock derivation is skipped on AcceptException, which leaves LOG_LCK
            // untouched.
            ISC_LOG.set(Factory.acceptFromEnv($482$.toString(),
                    true));
            I.defaultInitialize();
            ISC_LOG.inspect(
                    new NumericVar[] { I },
                    new int[] { 4 },
                    new CobolVar[] { null },
                    new CobolVar[] { $452$ },
                    new CobolVar[] { null },
                    new boolean[] { true });
            I.moveTo(I);
            // step back from position I until one of the two marker characters is found
            while (I.theValue.lnUnscValue != $16$.theValue.lnUnscValue &&
                    Factory.cmp(ISC_LOG.getMemory(), 0 + I.theValue.intValue() -
                            1,
                            1, $483$.getMemory(), 0,
                            $483$.length()) != 0 &&
                    Factory.cmp(ISC_LOG.getMemory(), 0 + I.theValue.intValue() -
                            1,
                            1, $484$.getMemory(), 0,
                            $484$.length()) != 0) {
                I.addToMe(-1L);
            }
            // The text after the stop position is cut at the first $452$ and followed by $485$ to
            // form LOG_LCK. Positions are 1-based, which is why the scan compares the byte at
            // position minus one.
            LOG_LCK.string(
                    new CobolVar[] {
                            ISC_LOG.sub(I.theValue.add($18$.theValue).intValue()),
                            $485$
                    },
                    new CobolVar[] {
                            $452$,
                            null
                    },
                    new boolean[] {
                            true,
                            false
                    },
                    null,
                    false);
        } catch (AcceptException e) {}

        try {
            // Eighteen environment names are removed in turn. RETURN_CODE is overwritten each
            // time, so only the last result survives.
            RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $487$.byVal() }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $488$.byVal() }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $489$.byVal() }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $490$.byVal() }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $491$.byVal() }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $492$.byVal() }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $493$.byVal() }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $494$.byVal() }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $495$.byVal() }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $496$.byVal() }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $497$.byVal() }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $498$.byVal() }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $499$.byVal() }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $500$.byVal() }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $501$.byVal() }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $502$.byVal() }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $503$.byVal() }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $504$.byVal() }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        // Folder browsing is disabled and the hint shown only when byte 34 of TERMINAL-ABILITIES
        // equals $165$. Any other value clears the hint and enables browsing.
        if (FILLER$1895.compareTo($165$) == 0) {
            $505$.moveTo(THIN_HINT);
            BROWSE_ENABLED.setZero();
        } else {
            THIN_HINT.setSpace();
            BROWSE_ENABLED.set(1L);
        }
        // Every WFONT field is reset so no setting from an earlier font leaks into the fonts built
        // next.
        WFONT_DEVICE.defaultInitialize();
        WFONT_NAME.defaultInitialize();
        WFONT_CHAR_SET.defaultInitialize();
        WFONT_SIZE.defaultInitialize();
        WFONT_BOLD_STATE.defaultInitialize();
        WFONT_ITALIC_STATE.defaultInitialize();
        WFONT_UNDERLINE_STATE.defaultInitialize();
        WFONT_STRIKEOUT_STATE.defaultInitialize();
        WFONT_PITCH_STATE.defaultInitialize();
        WFONT_FAMILY.defaultInitialize();
        WFONT_CHOOSE_FLAGS.defaultInitialize();
        WFONT_CHOOSE_MIN_SIZE.defaultInitialize();
        WFONT_CHOOSE_MAX_SIZE.defaultInitialize();
        WFONT_CHOOSE_RED.defaultInitialize();
        WFONT_CHOOSE_GREEN.defaultInitialize();
        WFONT_CHOOSE_BLUE.defaultInitialize();
        WFONT_CHOOSE_COLOR_NUM.defaultInitialize();
        WFONT_ANGLE.defaultInitialize();
        WFONT_SCALE_X.defaultInitialize();
        WFONT_SCALE_Y.defaultInitialize();
        // Copies 33 bytes of $506$ into WFONT_NAME starting at offset 4.
        Factory.cp($506$.getMemory(), WFONT_NAME.getMemory(),
                4, 33);
        // The large font is bold at size $507$. The small font built next keeps the same name and
        // data, and changes only the size and the bold flag.
        $507$.moveTo(WFONT_SIZE);
        WFONT_BOLD_STATE.set(1L);
        try {
            RETURN_CODE.set(Factory.call("W$FONT", null, new Object[] {
                    $242$.byVal(),
                    FONT_LARGE.byRef(),
                    WFONT_DATA.byRef()
            }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        $509$.moveTo(WFONT_SIZE);
        WFONT_BOLD_STATE.set(0L);
        try {
            RETURN_CODE.set(Factory.call("W$FONT", null, new Object[] {
                    $242$.byVal(),
                    FONT_SMALL.byRef(),
                    WFONT_DATA.byRef()
            }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }

        try {
            // If the look-and-feel lookup leaves LABEL_FONT equal to $16$, the handle is replaced
            // with standard object $512$.
            RETURN_CODE.set(Factory.call("J$GETFROMLAF", null, new Object[] {
                    $18$.byVal(),
                    $511$.byVal(),
                    LABEL_FONT.byRef()
            }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        if (LABEL_FONT.tolong() == $16$.theValue.lnUnscValue) {
            LABEL_FONT.setId(ScrFactory.acceptFromStandardObject($512$));
        }
        // The fields are reset again so the label fonts do not inherit the size or bold state set
        // for FONT_SMALL.
        WFONT_DEVICE.defaultInitialize();
        WFONT_NAME.defaultInitialize();
        WFONT_CHAR_SET.defaultInitialize();
        WFONT_SIZE.defaultInitialize();
        WFONT_BOLD_STATE.defaultInitialize();
        WFONT_ITALIC_STATE.defaultInitialize();
        WFONT_UNDERLINE_STATE.defaultInitialize();
        WFONT_STRIKEOUT_STATE.defaultInitialize();
        WFONT_PITCH_STATE.defaultInitialize();
        WFONT_FAMILY.defaultInitialize();
        WFONT_CHOOSE_FLAGS.defaultInitialize();
        WFONT_CHOOSE_MIN_SIZE.defaultInitialize();
        WFONT_CHOOSE_MAX_SIZE.defaultInitialize();
        WFONT_CHOOSE_RED.defaultInitialize();
        WFONT_CHOOSE_GREEN.defaultInitialize();
        WFONT_CHOOSE_BLUE.defaultInitialize();
        WFONT_CHOOSE_COLOR_NUM.defaultInitialize();
        WFONT_ANGLE.defaultInitialize();
        WFONT_SCALE_X.defaultInitialize();
        WFONT_SCALE_Y.defaultInitialize();
        try {
            RETURN_CODE.set(Factory.call("W$FONT", null, new Object[] {
                    $250$.byVal(),
                    LABEL_FONT.byRef(),
                    WFONT_DATA.byRef()
            }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        // WFONT_DATA is not reset between these two calls. Whatever the previous call left there
        // is what LABEL_FONT_BOLD is built from, with only the bold flag changed.
        WFONT_BOLD_STATE.set(1L);
        try {
            RETURN_CODE.set(Factory.call("W$FONT", null, new Object[] {
                    $242$.byVal(),
                    LABEL_FONT_BOLD.byRef(),
                    WFONT_DATA.byRef()
            }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }

        try {
            RETURN_CODE.set(Factory.call("J$GETFROMLAF", null, new Object[] {
                    $18$.byVal(),
                    $513$.byVal(),
                    EF_FONT.byRef()
            }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        // Same fallback as LABEL_FONT. EF_FONT and PB_FONT both fall back to standard object
        // $514$.
        if (EF_FONT.tolong() == $16$.theValue.lnUnscValue) {
            EF_FONT.setId(ScrFactory.acceptFromStandardObject($514$));
        }

        try {
            RETURN_CODE.set(Factory.call("J$GETFROMLAF", null, new Object[] {
                    $18$.byVal(),
                    $515$.byVal(),
                    PB_FONT.byRef()
            }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        if (PB_FONT.tolong() == $16$.theValue.lnUnscValue) {
            PB_FONT.setId(ScrFactory.acceptFromStandardObject($514$));
        }

        try {
            // The two selection colours have no fallback. Whatever the call leaves in them is used
            // as is.
            RETURN_CODE.set(Factory.call("J$GETFROMLAF", null, new Object[] {
                    $19$.byVal(),
                    $516$.byVal(),
                    SEL_BG_COLOR.byRef()
            }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }

        try {
            RETURN_CODE.set(Factory.call("J$GETFROMLAF", null, new Object[] {
                    $19$.byVal(),
                    $517$.byVal(),
                    SEL_FG_COLOR.byRef()
            }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }

        try {

            // JDBC settings
            JDBC_DRIVER.set(Factory.acceptFromEnv($518$.toString(),
                    true));
        } catch (AcceptException e) {
            EXCEPTION_OBJECT = e;
            // Fallback driver name: 64 bytes of $519$ copied into JDBC_DRIVER.
            Factory.cp(
                    $519$.getMemory(), /* FROM */
                    JDBC_DRIVER.getMemory(), /* TO */
                    0, /* STARTING_OFFS */
                    64); /* LEN */
        }
        try {
            JDBC_URL.set(Factory.acceptFromEnv($520$.toString(), true));
        } catch (AcceptException e) {
            EXCEPTION_OBJECT = e;
            $521$.moveTo(JDBC_URL);
        }
        // Both bitmap handles are kept until exit, where they are passed back to W$BITMAP.
        try {
            ((CobolVar) Factory.call("W$BITMAP", null, new Object[] {
                    $20$.byVal(),
                    $523$.byVal()
            })).moveTo(BMPMAIN);
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            ((CobolVar) Factory.call("W$BITMAP", null, new Object[] {
                    $20$.byVal(),
                    $524$.byVal()
            })).moveTo(BMPLOGO);
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }

        // Global log file
        PS.set(System.getProperty("file.separator"));
        // CURRENT_DIR is cut at the first $452$, then the file.separator property and $526$ are
        // appended, so the path follows the host platform's separator.
        W_LOGFILE.string(
                new CobolVar[] {
                        CURRENT_DIR,
                        PS,
                        $526$
                },
                new CobolVar[] {
                        $452$,
                        null,
                        null
                },
                new boolean[] {
                        true,
                        false,
                        false
                },
                null,
                false);

        Factory.setEnv($527$.toString(), $528$.toString());
        // Display Main Window
        synchronized (ScrFactory.getGUIEnviroment()) {
            // Built while holding the GUI environment's monitor, so other code synchronizing on
            // the same object cannot interleave with this display.
            ScrFactory.getGUIDisplayWindow(
                    "STANDARD")
                    .setGraphical(true)
                    .setSize(
                            $45$.theValue.floatValue(),
                            $339$.theValue.floatValue())
                    .setTitle($529$)
                    .setTitlePosition(2)
                    .setBackLow(true)
                    .setControlFont(
                            LABEL_FONT)
                    .endDisplay();
        }
        // The two extra popup entries $26$ and $21$ are added only when Apache POI's Workbook
        // class is on the classpath. Without it the value is $50$ + $39$ alone.
        try {
            Class.forName("org.apache.poi.ss.usermodel.Workbook");
            GDMGR_MENU_POPUP.set($50$.theValue.lnUnscValue +
                    $26$.theValue.lnUnscValue +
                    $39$.theValue.lnUnscValue +
                    $21$.theValue.lnUnscValue, 0, false, false);
        } catch (ClassNotFoundException e) {
            EXCEPTION_OBJECT = e;
            GDMGR_MENU_POPUP.set(
                    $50$.theValue.lnUnscValue + $39$.theValue.lnUnscValue, 0,
                    false, false);
        }

        // SCREEN1 must be displayed before its controls are modified or inquired below.
        ScrFactory.getGUIEnviroment().display(
                SCREEN1)
                .endDisplay();
        // H_GRID receives GDMGR only when it exists and is displayed, and null otherwise.
        H_GRID.setId(GDMGR != null && GDMGR.isDisplayed() ? GDMGR : null);
        // Entries appear in the order added. CBINPUT has thirteen entries, with $259$ before
        // $258$.
        ScrFactory.getGUIEnviroment().modifyControl(
                CBINPUT)
                .modifyProp("ITEM-TO-ADD",
                        $254$)
                .modifyProp("ITEM-TO-ADD",
                        $253$)
                .modifyProp("ITEM-TO-ADD",
                        $255$)
                .modifyProp("ITEM-TO-ADD",
                        $256$)
                .modifyProp("ITEM-TO-ADD",
                        $257$)
                .modifyProp("ITEM-TO-ADD",
                        $259$)
                .modifyProp("ITEM-TO-ADD",
                        $258$)
                .modifyProp("ITEM-TO-ADD",
                        $260$)
                .modifyProp("ITEM-TO-ADD",
                        $261$)
                .modifyProp("ITEM-TO-ADD",
                        $262$)
                .modifyProp("ITEM-TO-ADD",
                        $263$)
                .modifyProp("ITEM-TO-ADD",
                        $264$)
                .modifyProp("ITEM-TO-ADD",
                        $265$)
                .endModify();
        // CBOUTPUT offers ten of CBINPUT's entries, without $259$, $260$ and $261$.
        ScrFactory.getGUIEnviroment().modifyControl(
                CBOUTPUT)
                .modifyProp("ITEM-TO-ADD",
                        $254$)
                .modifyProp("ITEM-TO-ADD",
                        $253$)
                .modifyProp("ITEM-TO-ADD",
                        $255$)
                .modifyProp("ITEM-TO-ADD",
                        $256$)
                .modifyProp("ITEM-TO-ADD",
                        $257$)
                .modifyProp("ITEM-TO-ADD",
                        $258$)
                .modifyProp("ITEM-TO-ADD",
                        $262$)
                .modifyProp("ITEM-TO-ADD",
                        $263$)
                .modifyProp("ITEM-TO-ADD",
                        $264$)
                .modifyProp("ITEM-TO-ADD",
                        $265$)
                .endModify();
        ScrFactory.getGUIEnviroment().display(
                GDLIST
                        .at(new int[] {
                                -1,
                                1
                        }),
                ScrFactory.getGUICheckBox("CHECK-BOX",
                        (BaseGUIControl) null)
                        .setOperationTime("DISPLAY")
                        .setStyle("SELF-ACT")
                        .setProp("EXCEPTION-VALUE",
                                $280$)
        )
         .endDisplay();
        // Row 1 of both mapping grids holds the $531$ and $532$ headings. Data rows start below
        // it.
        ScrFactory.getGUIEnviroment().modifyControl(
                GDDCIMAPPING
                        .at(new int[] {
                                1,
                                1
                        })
        )
         .modifyProp("CELL-DATA",
                 $531$)
                .endModify();
        ScrFactory.getGUIEnviroment().modifyControl(
                GDDCIMAPPING
                        .at(new int[] {
                                1,
                                2
                        })
        )
         .modifyProp("CELL-DATA",
                 $532$)
                .endModify();
        // Java's split on a single space gives an empty token for each doubled space. An all-blank
        // DCI_MAPPING still yields one empty entry, because splitting an empty string returns a
        // one-element array.
        SMAPPINGS = new String(
                        DCI_MAPPING.toString()
                                .trim())
                .split(
                        " "
                );
        LEN.set(SMAPPINGS.length);
        $16$.moveTo(I);
        // Each entry is cut at $536$ into pattern and value. The loop ends when the count reaches
        // LEN, the number of split entries.
        while (I.theValue.lnUnscValue != LEN.theValue.lnUnscValue) {
            THE_MAPPING.set(SMAPPINGS[I.theValue.intValue()]);
            THE_MAPPING.unstring(
                    new CobolVar[] {
                            $536$
                    },
                    new boolean[] {
                            false
                    },
                    new CobolVar[] {
                            MAPPING_PATTERN,
                            MAPPING_VALUE
                    },
                    new CobolVar[] {
                            null,
                            null
                    },
                    new NumericVar[] {
                            null,
                            null
                    },
                    null,
                    null,
                    false);
            // The grid row is the entry index plus $19$, which keeps the data rows clear of the
            // heading row.
            ScrFactory.getGUIEnviroment().modifyControl(
                    GDDCIMAPPING
                            .at(new int[] {
                                    I.theValue.add($19$.theValue).intValue(),
                                    1
                            })
            )
             .modifyProp("CELL-DATA",
                     MAPPING_PATTERN)
                    .endModify();
            ScrFactory.getGUIEnviroment().modifyControl(
                    GDDCIMAPPING
                            .at(new int[] {
                                    I.theValue.add($19$.theValue).intValue(),
                                    2
                            })
            )
             .modifyProp("CELL-DATA",
                     MAPPING_VALUE)
                    .endModify();
            I.addToMe(1L);
        }
        ScrFactory.getGUIEnviroment().modifyControl(
                GDISSMAPPING
                        .at(new int[] {
                                1,
                                1
                        })
        )
         .modifyProp("CELL-DATA",
                 $531$)
                .endModify();
        ScrFactory.getGUIEnviroment().modifyControl(
                GDISSMAPPING
                        .at(new int[] {
                                1,
                                2
                        })
        )
         .modifyProp("CELL-DATA",
                 $532$)
                .endModify();

        ScrFactory.getGUIEnviroment().modifyControl(
                CBCONV)
                .modifyProp("ITEM-TO-ADD",
                        $537$)
                .modifyProp("ITEM-TO-ADD",
                        $227$)
                .modifyProp("ITEM-TO-ADD",
                        $538$)
                .modifyProp("ITEM-TO-ADD",
                        $539$)
                .endModify();
        ScrFactory.getGUIEnviroment().modifyControl(
                CBCOMPR)
                .modifyProp("ITEM-TO-ADD",
                        $540$)
                .modifyProp("ITEM-TO-ADD",
                        $273$)
                .modifyProp("ITEM-TO-ADD",
                        $541$)
                .modifyProp("ITEM-TO-ADD",
                        $542$)
                .modifyProp("ITEM-TO-ADD",
                        $543$)
                .modifyProp("ITEM-TO-ADD",
                        $544$)
                .endModify();
        // The items are added first, so the COMPR_TYPEX value set next has entries to match.
        ScrFactory.getGUIEnviroment().modifyControl(
                CBCOMPR)
                .modifyUsing(
                        COMPR_TYPEX,
                        "NO_TABLE")
                .endModify();

        // All eight search fields are reset before MATCH is set to 2, CASE to 0 and the column to
        // $19$. Fields not set here keep their default values.
        GRID_SEARCH_DIRECTION.defaultInitialize();
        GRID_SEARCH_WRAP_FLAG.defaultInitialize();
        GRID_SEARCH_CASE_FLAG.defaultInitialize();
        GRID_SEARCH_MATCH_FLAG.defaultInitialize();
        GRID_SEARCH_LOCATION_FLAG.defaultInitialize();
        GRID_SEARCH_SKIP_FLAG.defaultInitialize();
        GRID_SEARCH_CURSOR_FLAG.defaultInitialize();
        GRID_SEARCH_COLUMN.defaultInitialize();
        GRID_SEARCH_MATCH_FLAG.set(2L);
        GRID_SEARCH_CASE_FLAG.set(0L);
        $19$.moveTo(GRID_SEARCH_COLUMN);
        // The whole twelve-byte group is sent, so the field offsets within it must stay as
        // declared.
        ScrFactory.getGUIEnviroment().modifyControl(
                GDLIST)
                .modifyProp("SEARCH-OPTIONS",
                        GRID_SEARCH_OPTIONS)
                .endModify();
        // The loop ends only through the return below. Every other status comes back to the
        // accept.
        do {
            if (CRT_STATUS.theValue.lnUnscValue ==
                    $45$.theValue.lnUnscValue) {
                // Saving happens only when W_SAVE equals $18$. Breaking out of this block goes
                // straight to the cleanup without writing anything.
                save: {
                    if (W_SAVE.theValue.lnUnscValue ==
                            $18$.theValue.lnUnscValue) {
                        do {
                            if (null != null) {
                                break save;
                            }
                            OPNSAV_FILENAME.defaultInitialize();
                            OPNSAV_FLAGS.defaultInitialize();
                            OPNSAV_DEFAULT_EXT.defaultInitialize();
                            OPNSAV_TITLE.defaultInitialize();
                            OPNSAV_FILTERS.defaultInitialize();
                            OPNSAV_DEFAULT_FILTER.defaultInitialize();
                            OPNSAV_DEFAULT_DIR.defaultInitialize();
                            OPNSAV_BASENAME.defaultInitialize();
                            // Layout of the copies: default extension at 258 for 12 bytes (through
                            // 269), title at 270 for 80 bytes (through 349), filters at 350 for
                            // 512 bytes.
                            Factory.cp(
                                    $546$.getMemory(), /* FROM */
                                    OPNSAV_TITLE.getMemory(), /* TO */
                                    270, /* STARTING_OFFS */
                                    80); /* LEN */
                            Factory.cp(
                                    $547$.getMemory(), /* FROM */
                                    OPNSAV_FILTERS.getMemory(), /* TO */
                                    350, /* STARTING_OFFS */
                                    512); /* LEN */
                            Factory.cp(
                                    $548$.getMemory(), /* FROM */
                                    OPNSAV_DEFAULT_EXT.getMemory(), /* TO */
                                    258, /* STARTING_OFFS */
                                    12); /* LEN */
                            try {
                                RETURN_CODE.set(Factory.call("C$OPENSAVEBOX", null, new Object[] {
                                        $20$.byVal(),
                                        OPENSAVE_DATA.byRef()
                                }));
                            } catch (CallOverflowException e) {
                                throw new WrapperException(e);
                            }
                            // dialog cancelled: nothing is saved
                            if (RETURN_CODE.tolong() <= $16$.theValue.lnUnscValue) {
                                break save;
                            }
                            // An existing file triggers a message box that sets SEARCH_RESULT. The
                            // dialog repeats until SEARCH_RESULT equals $18$.
                            if (new File(
                                    String.valueOf(
                                            OPNSAV_FILENAME.toString()
                                                    .trim())
                            )
                                    .exists()) {
                                ScrFactory.getGUIMessageBox()
                                        .setText(
                                                "" +
                                                        $551$)
                                        .setType($19$)
                                        .setIcon($19$)
                                        .setAcceptTimeout(null)
                                        .show(SEARCH_RESULT);
                            } else {
                                // A new file name needs no confirmation and is accepted as is.
                                SEARCH_RESULT.set(1L);
                            }
                        } while (SEARCH_RESULT.theValue.lnUnscValue != $18$.theValue.lnUnscValue);
                        // The XML is written in the JVM's file.encoding to the trimmed name chosen
                        // in the dialog.
                        OBJ_STREAM = new XMLStream(ISMIGRATE_XML);
                        OBJ_STREAM.setOutputProperty("encoding",
                                System.getProperty("file.encoding"));
                        OBJ_STREAM.write(
                                String.valueOf(
                                        OPNSAV_FILENAME.toString()
                                                .trim()));
                    }
                }
                // The screen is destroyed first, then the two bitmaps and the two fonts created
                // during setup are handed back before returning 0.
                ScrFactory.getGUIEnviroment().destroy(
                        SCREEN1);
                try {
                    RETURN_CODE.set(Factory.call("W$BITMAP", null, new Object[] {
                            $19$.byVal(),
                            BMPMAIN.byRef()
                    }));
                } catch (CallOverflowException e) {
                    throw new WrapperException(e);
                }
                try {
                    RETURN_CODE.set(Factory.call("W$BITMAP", null, new Object[] {
                            $19$.byVal(),
                            BMPLOGO.byRef()
                    }));
                } catch (CallOverflowException e) {
                    throw new WrapperException(e);
                }
                ScrFactory.getGUIEnviroment()
                        .destroy(FONT_LARGE);
                ScrFactory.getGUIEnviroment()
                        .destroy(FONT_SMALL);
                return 0;
            }
            // Reset before every accept. CONTROL_ID is not reset, so a value set by a handler
            // carries into the next accept.
            ACCEPT_CONTROL.set(4L);
            try {
                CobolRecordAccept accept = null;
                ScrFactory.getGUIEnviroment().setAcceptTimeout(
                        null);
                // Events are processed until the runtime reports the accept as terminated. Each
                // pass passes the previous accept record back in.
                do {
                    accept = CobolGUIEnvironment.manageAccept(CRT_STATUS,
                            SCREEN_CONTROL, EVENT_STATUS, null,
                            ScrFactory.getGUIEnviroment(),
                            ScrFactory.getGUIEnviroment().accept(CRT_STATUS,
                                    SCREEN_CONTROL,
                                    EVENT_STATUS, null, null, SCREEN1, true, null, accept, false),
                            true,
                            false);
                    // Events whose action is 2 skip both the response and the exception handling.
                    if (ScrFactory.getGUIEnviroment().getEventActionOfEventStatus(
                            EVENT_STATUS, accept) != 2) {
                        ScrFactory.getGUIEnviroment().responseAccept(CRT_STATUS,
                                SCREEN_CONTROL,
                                EVENT_STATUS, null, accept);
                        ScrFactory.getGUIEnviroment().manageAcceptException(CRT_STATUS,
                                SCREEN_CONTROL,
                                EVENT_STATUS, null, accept, true);
                    }
                } while (!ScrFactory.getGUIEnviroment().isAcceptTerminated(CRT_STATUS,
                        SCREEN_CONTROL,
                        EVENT_STATUS,
                        null,
                        accept,
                        true));
            } catch (AcceptException ae) {
                EXCEPTION_OBJECT = ae;
                // Only status $67$ gets a second accept, against a null control placed at 0101.
                // Any other failure falls through to the switch with CRT_STATUS as set.
                if (CRT_STATUS.theValue.lnUnscValue == $67$.theValue.lnUnscValue) {
                    try {
                        CobolRecordAccept accept = null;
                        ScrFactory.getGUIEnviroment().setAcceptTimeout(
                                null);
                        do {
                            accept = CobolGUIEnvironment.manageAccept(CRT_STATUS,
                                    SCREEN_CONTROL,
                                    EVENT_STATUS,
                                    null,
                                    ScrFactory.getGUIEnviroment(),
                                    ScrFactory.getGUIEnviroment()
                                            .accept(CRT_STATUS,
                                                    SCREEN_CONTROL,
                                                    EVENT_STATUS,
                                                    null,
                                                    null,
                                                    NullControl.getInstance()
                                                            .setLocationAt(
                                                                    "0101",
                                                                    false,
                                                                    true),
                                                    true,
                                                    null,
                                                    accept,
                                                    false),
                                    true,
                                    false);
                            if (ScrFactory.getGUIEnviroment().getEventActionOfEventStatus(
                                    EVENT_STATUS, accept) != 2) {
                                ScrFactory.getGUIEnviroment().responseAccept(
                                        CRT_STATUS,
                                        SCREEN_CONTROL,
                                        EVENT_STATUS,
                                        null,
                                        accept);
                                ScrFactory.getGUIEnviroment().manageAcceptException(
                                        CRT_STATUS,
                                        SCREEN_CONTROL,
                                        EVENT_STATUS,
                                        null,
                                        accept,
                                        true);
                            }
                        } while (!ScrFactory.getGUIEnviroment()
                                .isAcceptTerminated(CRT_STATUS,
                                        SCREEN_CONTROL,
                                        EVENT_STATUS,
                                        null,
                                        accept,
                                        true));
                    } catch (AcceptException accept_ae) {
                        EXCEPTION_OBJECT = accept_ae;
                    }
                }
            }
            // Statuses not listed do nothing here and return to the accept.
            switch (CRT_STATUS.toint()) {
                case 100: {
                    PREV_PAGE();
                }
                    break;
                case 101: {
                    NEXT_PAGE();
                }
                    break;
                case 103: {
                    BROWSE_FOLDER();
                }
                    break;
                case 104: {
                    TEST_JDBC();
                }
                    break;
                case 105: {
                    // The grid's cursor row is stored in CURR_ROW before SWITCH_CHECK runs, and
                    // GDCKEMU is cleared first.
                    ScrFactory.getGUIEnviroment().inquireControl(
                            GDLIST)
                            .getProp(
                                    "CURSOR-Y",
                                    CURR_ROW)
                            .endInquire();
                    GDCKEMU.set(0L);
                    SWITCH_CHECK();
                    ACCEPT_CONTROL.set(4L);
                    // These values are written into bytes 0 and 8 to 9 of SCREEN_CONTROL and take
                    // effect on the next accept.
                    CONTROL_ID.set(1001L);
                }
                    break;
            }
        } while (true);
    }

	private NumericVar JDBC_VISIBLE = Factory.getVarDisplayAcu(FILLER$1896, 0, 1, false, $16$, null, null, "JDBC-VISIBLE", false, 1, 0, false, false, false);
	private NumericVar DCI_VISIBLE = Factory.getVarDisplayAcu(FILLER$1896, 2, 1, false, $16$, null, null, "DCI-VISIBLE", false, 1, 0, false, false, false);
	/**
	 * The format names are 128 characters wide. The Factory.cmp calls below compare all 128 bytes
	 * of them.
	 */
	private byte[] IN_FINDEX$0 = Factory.getMem(128);
	private PicX IN_FINDEX = Factory.getVarAlphanumPrv(IN_FINDEX$0, 0, 128, false, null, null, null, "IN-FINDEX", false, false);
	private byte[] OUT_FINDEX$0 = Factory.getMem(128);
	private PicX OUT_FINDEX = Factory.getVarAlphanumPrv(OUT_FINDEX$0, 0, 128, false, null, null, null, "OUT-FINDEX", false, false);
	private byte[] COMBO_ID$0 = Factory.getMem(4);
	private NumericVar COMBO_ID = Factory.getVarDisplayAcu(COMBO_ID$0, 0, 4, false, null, null, null, "COMBO-ID", false, 4, 0, false, false, false);
	private byte[] FINDEX_OK$0 = Factory.getMem(1);
	private NumericVar FINDEX_OK = Factory.getVarDisplayAcu(FINDEX_OK$0, 0, 1, false, $16$, null, null, "FINDEX-OK", false, 1, 0, false, false, false);
	private byte[] MESSAGGIO$0 = Factory.getMem(0);
	private PicX MESSAGGIO = Factory.getVarXAnyLength(MESSAGGIO$0, 0, 0, false, null, null, null, "MESSAGGIO", false, false);
	private byte[] OUTPUT_DIR$0 = Factory.getMem(256);
	private PicX OUTPUT_DIR = Factory.getVarAlphanum(OUTPUT_DIR$0, 0, 256, false, null, null, null, "OUTPUT-DIR", false, false);
	private byte[] DCI_MAPPING$0 = Factory.getMem(4098);
	private PicX DCI_MAPPING = Factory.getVarAlphanum(DCI_MAPPING$0, 0, 4098, false, null, null, null, "DCI-MAPPING", false, false);
	private PicX INP_TYPE = Factory.getVarAlphanum(PAGE_3_TEXT, 6, 6, false, null, null, null, "INP-TYPE", false, false);
	/**
	 * GD_LAST_ROW and CURR_ROW are 9-digit display fields, so the list can hold at most 999999999
	 * rows.
	 */
	private byte[] GD_LAST_ROW$0 = Factory.getMem(9);
	private NumericVar GD_LAST_ROW = Factory.getVarDisplayAcu(GD_LAST_ROW$0, 0, 9, false, null, null, null, "GD-LAST-ROW", false, 9, 0, false, false, false);
	private byte[] CURR_ROW$0 = Factory.getMem(9);
	private NumericVar CURR_ROW = Factory.getVarDisplayAcu(CURR_ROW$0, 0, 9, false, null, null, null, "CURR-ROW", false, 9, 0, false, false, false);
	private byte[] SEARCH_RESULT$0 = Factory.getMem(1);
	private NumericVar SEARCH_RESULT = Factory.getVarDisplayAcu(SEARCH_RESULT$0, 0, 1, false, null, null, null, "SEARCH-RESULT", false, 1, 0, false, false, false);
	/**
	 * The driver labels end with the short name in parentheses, and those short names also appear
	 * alone, for example "easydb" at $572$ and "ctree2" at $570$. Renaming one without the other
	 * makes them disagree.
	 */
	static final PicX $256$ = Factory.getStrLiteral("velteRa Database Bridge (easydb)");
	static final PicX $255$ = Factory.getStrLiteral("CASEMaker DBMaker (dci)");
	static final NumericVar $24$ = Factory.getNumLiteral((long) 7, 1, 0, false);
	static final NumericVar $23$ = Factory.getNumLiteral((long) 6, 1, 0, false);
	static final NumericVar $21$ = Factory.getNumLiteral((long) 4, 1, 0, false);
	static final NumericVar $20$ = Factory.getNumLiteral((long) 3, 1, 0, false);

	/**
	 * Moves one page back, passing pages hidden by a visibility flag or not used by the chosen
	 * output index, then redraws.
	 */
	private final int PREV_PAGE() throws GotoException {
		CURRENT_STEP.subFromMe(1L);
		// Skip checks run from 7 down to 3, so one move back can pass several pages. For example,
		// 8 becomes 7, then 6 when ISS-VISIBLE is 0, then 5 when OUT-FINDEX matches $256$ or
		// $255$. Step 5 is never skipped.
		if (CURRENT_STEP.theValue.lnUnscValue == $24$.theValue.lnUnscValue && ISS_VISIBLE.tolong() == $16$.theValue.lnUnscValue) {
			CURRENT_STEP.subFromMe(1L);
		}

		if (CURRENT_STEP.theValue.lnUnscValue == $23$.theValue.lnUnscValue && (Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $256$.getMemory(), 0, $256$.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $255$.getMemory(), 0, $255$.length()) == 0)) {
			CURRENT_STEP.subFromMe(1L);
		}

		if (CURRENT_STEP.theValue.lnUnscValue == $21$.theValue.lnUnscValue && DCI_VISIBLE.tolong() == $16$.theValue.lnUnscValue) {
			CURRENT_STEP.subFromMe(1L);
		}

		if (CURRENT_STEP.theValue.lnUnscValue == $20$.theValue.lnUnscValue && JDBC_VISIBLE.tolong() == $16$.theValue.lnUnscValue) {
			CURRENT_STEP.subFromMe(1L);
		}

		SHOW_PAGE();
		return 0;
	}
	
	/**
	 * Checks and saves the current page, then moves forward, passing pages that do not apply. Any
	 * failed check returns with the step unchanged.
	 */
	private final int NEXT_PAGE() throws GotoException {
		if (CURRENT_STEP.theValue.lnUnscValue == $23$.theValue.lnUnscValue) {
			// Leaving page 6 is blocked while OUTPUT-DIR equals $452$ and OUTMSG-VISIBLE is 0.
			if (Factory.cmp(OUTPUT_DIR.getMemory(), 0, 256, $452$.getMemory(), 0, $452$.length()) == 0 && OUTMSG_VISIBLE.tolong() == $16$.theValue.lnUnscValue) {
				ScrFactory.getGUIMessageBox().setText("" + $556$).setIcon($19$).setAcceptTimeout(null).show(null);
				return 0;
			}

			if (CTREE_HOST.compareTo($271$) == 0) {
				CHECK_OUT_DIR();
				// An early return leaves CURRENT-STEP unchanged and skips SHOW_PAGE, so the same
				// page stays up with control 702 set in CONTROL-ID.
				if (SEARCH_RESULT.theValue.lnUnscValue == $19$.theValue.lnUnscValue) {
					ACCEPT_CONTROL.set(4L);
					CONTROL_ID.set(702L);
					return 0;
				}
			}

			if (Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $253$.getMemory(), 0, $253$.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $262$.getMemory(), 0, $262$.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $254$.getMemory(), 0, $254$.length()) == 0) {
				// The settings are set before they are saved. The ISS and DCI blocks keep the same
				// order.
				SET_CTREE_CFG();
				SAVE_CTREE_CFG();
			}
		}

		if (CURRENT_STEP.theValue.lnUnscValue == $24$.theValue.lnUnscValue && ISS_VISIBLE.tolong() == $18$.theValue.lnUnscValue) {
			ScrFactory.getGUIEnviroment().inquireControl(GDISSMAPPING).getProp("LAST-ROW", GD_LAST_ROW).endInquire();
			$19$.moveTo(CURR_ROW);
			// Rows run from $19$ to LAST-ROW inclusive. If LAST-ROW is below $19$, no row is read
			// and the mapping keeps its current text.
			while (CURR_ROW.theValue.lnUnscValue <= GD_LAST_ROW.theValue.lnUnscValue) {
				ScrFactory.getGUIEnviroment().inquireControl(GDISSMAPPING.at(new int[] { 
						CURR_ROW.theValue.intValue(), 1 })).getProp("CELL-DATA", MAPPING_PATTERN).endInquire();
				ScrFactory.getGUIEnviroment().inquireControl(GDISSMAPPING.at(new int[] { 
						CURR_ROW.theValue.intValue(), 2 })).getProp("CELL-DATA", MAPPING_VALUE).endInquire();
				// ISS-MAPPING is rebuilt from its own current text plus pattern, $536$, value and
				// $231$. The first source keeps what earlier rows appended. Text past the
				// 4098-character field is not stored.
				ISS_MAPPING.string(new CobolVar[] { ISS_MAPPING, MAPPING_PATTERN, $536$, 
						MAPPING_VALUE, $231$ }, new CobolVar[] { $452$, $452$, null, $452$, null }, 
						new boolean[] { true, true, false, true, false }, null, false);
				CURR_ROW.addToMe(1L);
			}
			SET_ISS_CFG();
			SAVE_ISS_CFG();
		}

		// This is tested after the step-7 block, so a step raised here from 6 to 7 does not read
		// the ISS grid. With the closing increment it lands on 8.
		if (CURRENT_STEP.theValue.lnUnscValue == $23$.theValue.lnUnscValue && ISS_VISIBLE.tolong() == $16$.theValue.lnUnscValue) {
			CURRENT_STEP.addToMe(1L);
		}

		// This adds 2 on top of the closing increment, three pages forward in all. PREV_PAGE skips
		// page 6 for the same two OUT-FINDEX values.
		if (CURRENT_STEP.theValue.lnUnscValue == $22$.theValue.lnUnscValue && (Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $256$.getMemory(), 0, $256$.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $255$.getMemory(), 0, $255$.length()) == 0)) {
			CURRENT_STEP.addToMe(2L);
		}

		// Unlike the ISS block, this one is not gated on a visibility flag.
		if (CURRENT_STEP.theValue.lnUnscValue == $21$.theValue.lnUnscValue) {
			ScrFactory.getGUIEnviroment().inquireControl(GDDCIMAPPING).getProp("LAST-ROW", GD_LAST_ROW).endInquire();
			$19$.moveTo(CURR_ROW);
			while (CURR_ROW.theValue.lnUnscValue <= GD_LAST_ROW.theValue.lnUnscValue) {
				ScrFactory.getGUIEnviroment().inquireControl(GDDCIMAPPING.at(new int[] { 
						CURR_ROW.theValue.intValue(), 1 })).getProp("CELL-DATA", MAPPING_PATTERN).endInquire();
				ScrFactory.getGUIEnviroment().inquireControl(GDDCIMAPPING.at(new int[] { 
						CURR_ROW.theValue.intValue(), 2 })).getProp("CELL-DATA", MAPPING_VALUE).endInquire();
				DCI_MAPPING.string(new CobolVar[] { DCI_MAPPING, MAPPING_PATTERN, $536$, 
						MAPPING_VALUE, $231$ }, new CobolVar[] { $452$, $452$, null, $452$, null }, 
						new boolean[] { true, true, false, true, false }, null, false);
				CURR_ROW.addToMe(1L);
			}
			SET_DCI_CFG();
			SAVE_DCI_CFG();
		}

		if (CURRENT_STEP.theValue.lnUnscValue == $19$.theValue.lnUnscValue) {
			CHECK_MIGR_ALLOWED();
			if (FINDEX_OK.theValue.lnUnscValue != $18$.theValue.lnUnscValue) {
				ScrFactory.getGUIMessageBox().setText("" + MESSAGGIO).setIcon($19$).setAcceptTimeout(null).show(null);
				CONTROL_ID.set(101L);
				ACCEPT_CONTROL.set(4L);
				return 0;
			}

			// This is set before each CHECK_FINDEX call, so the two calls run with 101 and then
			// 102.
			COMBO_ID.set(101L);
			CHECK_FINDEX();
			if (FINDEX_OK.theValue.lnUnscValue != $18$.theValue.lnUnscValue) {
				// If MESSAGGIO equals $452$ there is nothing to show, so focus goes to the combo
				// instead. Otherwise the message is shown and focus is left as it is.
				if (MESSAGGIO.compareTo($452$) != 0) {
					ScrFactory.getGUIMessageBox().setText("" + MESSAGGIO).setIcon($19$).setAcceptTimeout(null).show(null);
					return 0;
				}

				CONTROL_ID.set(101L);
				ACCEPT_CONTROL.set(4L);
				return 0;
			}

			COMBO_ID.set(102L);
			CHECK_FINDEX();
			if (FINDEX_OK.theValue.lnUnscValue != $18$.theValue.lnUnscValue) {
				if (MESSAGGIO.compareTo($452$) != 0) {
					ScrFactory.getGUIMessageBox().setText("" + MESSAGGIO).setIcon($19$).setAcceptTimeout(null).show(null);
					return 0;
				}

				CONTROL_ID.set(102L);
				ACCEPT_CONTROL.set(4L);
				return 0;
			}

			// The connector checks run only when the index matches $264$, $263$ or $262$. On
			// failure, focus goes to control 805 for input and 806 for output.
			if (Factory.cmp(IN_FINDEX.getMemory(), 0, 128, $264$.getMemory(), 0, $264$.length()) == 0 || Factory.cmp(IN_FINDEX.getMemory(), 0, 128, $263$.getMemory(), 0, $263$.length()) == 0 || Factory.cmp(IN_FINDEX.getMemory(), 0, 128, $262$.getMemory(), 0, $262$.length()) == 0) {
				CHECK_INPUT_CONNECTOR();
				if (FINDEX_OK.theValue.lnUnscValue != $18$.theValue.lnUnscValue) {
					ScrFactory.getGUIMessageBox().setText("" + MESSAGGIO).setIcon($19$).setAcceptTimeout(null).show(null);
					CONTROL_ID.set(805L);
					ACCEPT_CONTROL.set(4L);
					return 0;
				}
			}

			if (Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $264$.getMemory(), 0, $264$.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $263$.getMemory(), 0, $263$.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $262$.getMemory(), 0, $262$.length()) == 0) {
				CHECK_OUTPUT_CONNECTOR();
				if (FINDEX_OK.theValue.lnUnscValue != $18$.theValue.lnUnscValue) {
					ScrFactory.getGUIMessageBox().setText("" + MESSAGGIO).setIcon($19$).setAcceptTimeout(null).show(null);
					CONTROL_ID.set(806L);
					ACCEPT_CONTROL.set(4L);
					return 0;
				}
			}

			// INP-TYPE, six characters at offset 6 of PAGE-3-TEXT, takes $557$ only when IN-FINDEX
			// is $256$ or $255$, and $558$ otherwise.
			if (Factory.cmp(IN_FINDEX.getMemory(), 0, 128, $256$.getMemory(), 0, $256$.length()) != 0 && Factory.cmp(IN_FINDEX.getMemory(), 0, 128, $255$.getMemory(), 0, $255$.length()) != 0) {
				Factory.cp($558$.getMemory(), INP_TYPE.getMemory(), 6, 6);
			} else {
				Factory.cp($557$.getMemory(), INP_TYPE.getMemory(), 6, 6);
			}

			if (JDBC_VISIBLE.tolong() == $16$.theValue.lnUnscValue) {
				CURRENT_STEP.addToMe(1L);
			}

			// Every setting item and the job are reset here, so values from an earlier pass
			// through these pages do not carry over.
			this.JISAM_ENCRYPTION_DATA.defaultInitialize();
			this.CTREE_BULK_ADDITION_DATA.defaultInitialize();
			
			CTREE_DAT_COMPRESSION_DATA.defaultInitialize();
			ATTR_STRATEGY.defaultInitialize();
			ATTR_LEVEL.defaultInitialize();
			CTREE_DAT_EXT_DATA.defaultInitialize();
			CTREE_ENCRYPTION_DATA.defaultInitialize();
			CTREE_IDX_L_COMPRESSION_DATA.defaultInitialize();
			CTREE_IDX_P_COMPRESSION_DATA.defaultInitialize();
			CTREE_IDX_EXT_DATA.defaultInitialize();
			CTREE_PWD_DATA.defaultInitialize();
			CTREE_SERVER_DATA.defaultInitialize();
			CTREE_TRANSACTION_DATA.defaultInitialize();
			CTREE_USER_DATA.defaultInitialize();
			ISS_DIR_DATA.defaultInitialize();
			ISS_DATABASE_DATA.defaultInitialize();
			ISS_PWD_DATA.defaultInitialize();
			ISS_SIGN_CONV_DATA.defaultInitialize();
			ISS_MAPPING_DATA.defaultInitialize();
			DCI_DB_DATA.defaultInitialize();
			DCI_EFD_DATA.defaultInitialize();
			DCI_USER_DATA.defaultInitialize();
			DCI_PWD_DATA.defaultInitialize();
			DCI_MAPPING_DATA.defaultInitialize();
			INPUT_CLASS_DATA.defaultInitialize();
			ISMIGRATE_ADD_BYTES_DATA.defaultInitialize();
			ISMIGRATE_HOOK_DATA.defaultInitialize();
			ATTR_FILE.defaultInitialize();
			ISMIGRATE_LOG_DATA.defaultInitialize();
			ISMIGRATE_SKIP_DUPS_DATA.defaultInitialize();
			ISMIGRATE_CHECK_REC_DATA.defaultInitialize();
			ISMIGRATE_STRIP_EXT_DATA.defaultInitialize();
			JDBC_DRIVER_DATA.defaultInitialize();
			JDBC_URL_DATA.defaultInitialize();
			FSCSC_PROG_DATA.defaultInitialize();
			MFC_PROG_DATA.defaultInitialize();
			OUTPUT_CLASS_DATA.defaultInitialize();
			VFC_PROG_DATA.defaultInitialize();
			JOB.dynInitialize(null);
		}

		// This is tested after the block above, so a step raised by the JDBC skip is checked again
		// here. Hidden JDBC and DCI pages are then passed in one move.
		if (CURRENT_STEP.theValue.lnUnscValue == $20$.theValue.lnUnscValue && DCI_VISIBLE.tolong() == $16$.theValue.lnUnscValue) {
			CURRENT_STEP.addToMe(1L);
		}

		CURRENT_STEP.addToMe(1L);
		SHOW_PAGE();
		return 0;
	}

    /**
     * Working storage for a stepped wizard. The visibility flags are one-byte fields laid side by side
     * in VISIBILITY at offsets 0 to 16, and SHOW_PAGE turns on the flags for CURRENT_STEP.
     */
	private final int SHOW_PAGE() throws GotoException {
		// Every visibility flag is reset first so that only the current step's flags end up set.
		// With no default case, a step outside 1 to 9 shows the screen with all flags at their
		// initial values.
		STEP1_VISIBLE.defaultInitialize();
		STEP2_VISIBLE.defaultInitialize();
		STEP3_VISIBLE.defaultInitialize();
		STEP4_VISIBLE.defaultInitialize();
		STEP5_VISIBLE.defaultInitialize();
		STEP6A_VISIBLE.defaultInitialize();
		STEP6B_VISIBLE.defaultInitialize();
		STEP7_VISIBLE.defaultInitialize();
		STEP8_VISIBLE.defaultInitialize();
		STEP9_VISIBLE.defaultInitialize();
		INPDIR_VISIBLE.defaultInitialize();
		OUTDIR_VISIBLE.defaultInitialize();
		OUTMSG_VISIBLE.defaultInitialize();
		INP_CONN_VISIBLE.defaultInitialize();
		OUT_CONN_VISIBLE.defaultInitialize();
		ENC_VISIBLE.defaultInitialize();
		ENCKEY_VISIBLE.defaultInitialize();
		switch (CURRENT_STEP.toint()) {
		case 1:
			STEP1_VISIBLE.set(1L);
			break;
		case 2:
			CONTROL_ID.set(101L);
			STEP2_VISIBLE.set(1L);
			SHOW_CONNECTORS();
			break;
		case 3:
			STEP3_VISIBLE.set(1L);
			break;
		case 4:
			STEP4_VISIBLE.set(1L);
			break;
		case 5:
			// A changed input findex (128 bytes compared with its backup) resets the grid,
			// refreshes the backup and clears INPUT_DIR_BK. The test at 88 then sees a different
			// directory, so focus stays on 701.
			if (Factory.cmp(IN_FINDEX.getMemory(), 0, IN_FINDEX_BK.getMemory(), 0, 128) != 0) {
				// input findex changed: reset the grid and the backup variables
				ScrFactory.getGUIEnviroment().modifyControl(GDLIST).modifyProp("RESET-GRID", $18$).endModify();
				System.arraycopy(IN_FINDEX.getMemory(), 0, IN_FINDEX_BK.getMemory(), 0, 128);
				INPUT_DIR_BK .defaultInitialize();
			}
			CONTROL_ID.set(701L);
			// The directory field applies only when the input findex matches neither $256$ nor
			// $255$; for those two kinds LOAD_FILE_LIST runs after display instead.
			if (Factory.cmp(IN_FINDEX.getMemory(), 0, 128, $256$.getMemory(), 0, $256$.length()) != 0 && Factory.cmp(IN_FINDEX.getMemory(), 0, 128, $255$.getMemory(), 0, $255$.length()) != 0) {
				if (Factory.cmp(INPUT_DIR.getMemory(), 0, 256, $452$.getMemory(), 0, $452$.length()) == 0) {
					System.arraycopy(CURRENT_DIR.getMemory(), 0, INPUT_DIR.getMemory(), 0, 256);
				}
				INPDIR_VISIBLE.set(1L);
				ACCEPT_CONTROL.set(4L);
				if (Factory.cmp(INPUT_DIR.getMemory(), 0, INPUT_DIR_BK.getMemory(), 0, 256) != 0) {
					// input directory differs from the one saved last time
					CONTROL_ID.set(701L);
				} else {
					CONTROL_ID.set(1001L);
				}
			} else {
				INPDIR_VISIBLE.setZero();
			}
			STEP5_VISIBLE.set(1L);
			break;
		case 6:
			if (Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $256$.getMemory(), 0, $256$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $255$.getMemory(), 0, $255$.length()) != 0) {
				OUTMSG_VISIBLE.setZero();
				OUTDIR_VISIBLE.set(1L);
			} else {
				OUTMSG_VISIBLE.set(1L);
				OUTDIR_VISIBLE.setZero();
				ScrFactory.getGUIEnviroment().modifyControl(PBNEXT7).modifyEnabled(true).endModify();
			}
			if (Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $253$.getMemory(), 0, $253$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $262$.getMemory(), 0, $262$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $254$.getMemory(), 0, $254$.length()) != 0) {
				STEP6A_VISIBLE.set(1L);
				CONTROL_ID.set(702L);
			} else {
				// This branch overrides the OUTDIR and OUTMSG flags set above, so the order of
				// these two if blocks matters.
				STEP6B_VISIBLE.set(1L);
				OUTDIR_VISIBLE.setZero();
				OUTMSG_VISIBLE.setZero();
			}
			// Encryption visibility depends only on OUT_FINDEX matching $257$, independent of the
			// 6A/6B choice.
			if (Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $257$.getMemory(), 0, $257$.length()) == 0) {
				ENC_VISIBLE.set(1L);
			} else {
				ENC_VISIBLE.setZero();
			}
			break;
		case 7:
			if (Factory.cmp(ISS_DIR.getMemory(), 0, 256, $452$.getMemory(), 0, $452$.length()) == 0) {
				System.arraycopy(INPUT_DIR.getMemory(), 0, ISS_DIR.getMemory(), 0, 256);
			}
			STEP7_VISIBLE.set(1L);
			CONTROL_ID.set(801L);
			break;
		case 8:
			STEP8_VISIBLE.set(1L);
			break;
		case 9:
			STEP9_VISIBLE.set(1L);
			break;
		}
		// The page is displayed before LOAD_FILE_LIST, TEST_JDBC and DO_MIGRATION run, so the user
		// sees the new step before that work starts.
		ScrFactory.getGUIEnviroment().display(SCREEN1).endDisplay();
		// Because && binds tighter than ||, this reads as (step $22$ and IN_FINDEX matches $256$)
		// or (step $22$ and IN_FINDEX matches $255$), so the file list loads only on that step for
		// those two input kinds.
		if (CURRENT_STEP.theValue.lnUnscValue == $22$.theValue.lnUnscValue && (Factory.cmp(IN_FINDEX.getMemory(), 0, 128, $256$.getMemory(), 0, $256$.length()) == 0) || (CURRENT_STEP.theValue.lnUnscValue == $22$.theValue.lnUnscValue && Factory.cmp(IN_FINDEX.getMemory(), 0, 128, $255$.getMemory(), 0, $255$.length()) == 0)) {
			LOAD_FILE_LIST();
		}
		if (CURRENT_STEP.theValue.lnUnscValue == $20$.theValue.lnUnscValue) {
			TEST_JDBC();
		}
		if (CURRENT_STEP.theValue.lnUnscValue == $27$.theValue.lnUnscValue) {
			DO_MIGRATION();
		}
		return 0;
	}
	private final int CHECK_OUT_DIR_CONTENT() throws GotoException {
		ScrFactory.getGUIEnviroment().inquireControl(EFOUTDIR).getUsing(OUTPUT_DIR, "NO_TABLE").endInquire();
		// Next stays disabled while the output directory matches $452$.
		if (Factory.cmp(OUTPUT_DIR.getMemory(), 0, 256, $452$.getMemory(), 0, $452$.length()) == 0) {
			ScrFactory.getGUIEnviroment().modifyControl(PBNEXT7).modifyEnabled(false).endModify();
		} else {
			ScrFactory.getGUIEnviroment().modifyControl(PBNEXT7).modifyEnabled(true).endModify();
		}
		return 0;
	}
	private final int CHECK_OUT_DIR() throws GotoException {
		// This is the same three-way OUT_FINDEX test as step 6, so the path is read from the field
		// that step made visible.
		if (Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $253$.getMemory(), 0, $253$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $262$.getMemory(), 0, $262$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $254$.getMemory(), 0, $254$.length()) != 0) {
			ScrFactory.getGUIEnviroment().inquireControl(EFOUTDIR).getUsing(OUTPUT_DIR, "NO_TABLE").endInquire();
		} else {
			ScrFactory.getGUIEnviroment().inquireControl(EFCTROUT).getUsing(OUTPUT_DIR, "NO_TABLE").endInquire();
		}
		// The directory check and the same-directory warning run only when CTREE_HOST matches
		// $271$.
		if (CTREE_HOST.compareTo($271$) == 0) {	
			System.arraycopy(OUTPUT_DIR.getMemory(), 0, THE_DIR.getMemory(), 0, 256);
			CHECK_DIR();
			if (SEARCH_RESULT.theValue.lnUnscValue == $19$.theValue.lnUnscValue) {
				ACCEPT_CONTROL.set(4L);
				CONTROL_ID.set(702L);
			} else {
				ScrFactory.getGUIEnviroment().modifyControl(PBNEXT7).modifyEnabled(true).endModify();
			}
			// warn when input and output directory are the same (case-insensitive on some operating systems)
			if (Factory.cmp(INPUT_DIR.getMemory(), 0, OUTPUT_DIR.getMemory(), 0, 256) == 0 && Factory.cmp(IN_FINDEX.getMemory(), 0, 128, $255$.getMemory(), 0, $255$.length()) != 0 && Factory.cmp(IN_FINDEX.getMemory(), 0, 128, $256$.getMemory(), 0, $256$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $255$.getMemory(), 0, $255$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $256$.getMemory(), 0, $256$.length()) != 0 && OPERATING_SYSTEM.compareTo($179$) != 0 && OPERATING_SYSTEM.compareTo($176$) != 0 && OPERATING_SYSTEM.compareTo($177$) != 0 && OPERATING_SYSTEM.compareTo($178$) != 0 && OPERATING_SYSTEM.compareTo($180$) != 0 && OPERATING_SYSTEM.compareTo($181$) != 0 && OPERATING_SYSTEM.compareTo($182$) != 0 && OPERATING_SYSTEM.compareTo($184$) != 0 && OPERATING_SYSTEM.compareTo($183$) != 0 && OPERATING_SYSTEM.compareTo($185$) != 0 && OPERATING_SYSTEM.compareTo($186$) != 0 && OPERATING_SYSTEM.compareTo($187$) != 0 && OPERATING_SYSTEM.compareTo($188$) != 0 || Functions.upperCase(INPUT_DIR).compareTo(Functions.upperCase(OUTPUT_DIR)) == 0 && Factory.cmp(IN_FINDEX.getMemory(), 0, 128, $255$.getMemory(), 0, $255$.length()) != 0 && Factory.cmp(IN_FINDEX.getMemory(), 0, 128, $256$.getMemory(), 0, $256$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $255$.getMemory(), 0, $255$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $256$.getMemory(), 0, $256$.length()) != 0 && (OPERATING_SYSTEM.compareTo($179$) == 0 || OPERATING_SYSTEM.compareTo($176$) == 0 || OPERATING_SYSTEM.compareTo($177$) == 0 || OPERATING_SYSTEM.compareTo($178$) == 0 || OPERATING_SYSTEM.compareTo($180$) == 0 || OPERATING_SYSTEM.compareTo($181$) == 0 || OPERATING_SYSTEM.compareTo($182$) == 0 || OPERATING_SYSTEM.compareTo($184$) == 0 || OPERATING_SYSTEM.compareTo($183$) == 0 || OPERATING_SYSTEM.compareTo($185$) == 0 || OPERATING_SYSTEM.compareTo($186$) == 0 || OPERATING_SYSTEM.compareTo($187$) == 0 || OPERATING_SYSTEM.compareTo($188$) == 0)) {
				ScrFactory.getGUIMessageBox().setText("" + $559$ + $560$ + $561$ + $560$ + $562$).setType($19$).setAcceptTimeout(null).show(SEARCH_RESULT);
			}
		}
		return 0;
	}
	private final int CHECK_LOG_DIR() throws GotoException {
		// An empty log path shows a message, sets ACCEPT_CONTROL and focus to 804, and returns
		// without checking any directory.
		if (Factory.cmp(W_LOGFILE.getMemory(), 0, 256, $452$.getMemory(), 0, $452$.length()) == 0) {
			ScrFactory.getGUIMessageBox().setText("" + $563$).setIcon($19$).setAcceptTimeout(null).show(null);
			ACCEPT_CONTROL.set(4L);
			CONTROL_ID.set(804L);
			return 0;
		}	
		THE_DIR.setSpace();
		// scan the log file path backwards for the last separator and keep the directory part
		$51$.moveTo(I);
		while(I.theValue.lnUnscValue != $18$.theValue.lnUnscValue) {
			if (Factory.cmp(W_LOGFILE.getMemory(), 0+I.theValue.intValue()-1, 1, $484$.getMemory(), 0, $484$.length()) == 0 || Factory.cmp(W_LOGFILE.getMemory(), 0+I.theValue.intValue()-1, 1, $483$.getMemory(), 0, $483$.length()) == 0) {
				Factory.subMv(W_LOGFILE, 1, I.theValue.subtract($18$.theValue).intValue(), false, THE_DIR, 1, 0, true);
				break;
			}
			I.addToMe(-1L);
		}
		// CHECK_DIR is skipped when no directory part was found.
		if (Factory.cmp(THE_DIR.getMemory(), 0, 256, $452$.getMemory(), 0, $452$.length()) != 0) {
			CHECK_DIR();
			if (SEARCH_RESULT.theValue.lnUnscValue == $19$.theValue.lnUnscValue) {
				ACCEPT_CONTROL.set(4L);
				CONTROL_ID.set(804L);
			}			
		}
		return 0;
	}	
	private final int CHECK_INPUT_CONNECTOR() throws GotoException {
		// FINDEX_OK starts at 1 and MESSAGGIO is cleared only here. CHECK_OUTPUT_CONNECTOR can
		// only clear FINDEX_OK, so running it after this check gives the combined result of both.
		FINDEX_OK.set(1L);
		MESSAGGIO.defaultInitialize();
		if (Factory.cmp(INPUT_CONNECTOR_PROGRAM.getMemory(), 0, 256, $452$.getMemory(), 0, $452$.length()) == 0) {
			$564$.moveTo(MESSAGGIO);
			FINDEX_OK.setZero();
			return 0;
		}
		// CHECK_EXE reads the shared CONNECTOR_PROGRAM, so the program must be copied in before
		// the call.
		System.arraycopy(INPUT_CONNECTOR_PROGRAM.getMemory(), 0, CONNECTOR_PROGRAM.getMemory(), 0, 256);
		CHECK_EXE();
		if (SEARCH_RESULT.theValue.lnUnscValue == $19$.theValue.lnUnscValue) {
			FINDEX_OK.setZero();
		}	
		return 0;
	}
	private final int CHECK_OUTPUT_CONNECTOR() throws GotoException {
		if (Factory.cmp(OUTPUT_CONNECTOR_PROGRAM.getMemory(), 0, 256, $452$.getMemory(), 0, $452$.length()) == 0) {
			$564$.moveTo(MESSAGGIO);
			FINDEX_OK.setZero();
			return 0;
		}
		// This overwrites the input program left in CONNECTOR_PROGRAM by CHECK_INPUT_CONNECTOR.
		System.arraycopy(OUTPUT_CONNECTOR_PROGRAM.getMemory(), 0, CONNECTOR_PROGRAM.getMemory(), 0, 256);
		CHECK_EXE();
		if (SEARCH_RESULT.theValue.lnUnscValue == $19$.theValue.lnUnscValue) {
			FINDEX_OK.setZero();
		}
		return 0;
	}
	private final int CHECK_ISS_DIR() throws GotoException {
		// The same pattern as CHECK_LOG_DIR and CHECK_EFD_DIR: empty or failing paths put focus
		// back on this step's field, 801.
		if (Factory.cmp(ISS_DIR.getMemory(), 0, 256, $452$.getMemory(), 0, $452$.length()) == 0) {
			ScrFactory.getGUIMessageBox().setText("" + $565$).setIcon($19$).setAcceptTimeout(null).show(null);
			ACCEPT_CONTROL.set(4L);
			CONTROL_ID.set(801L);
			return 0;
		}
		System.arraycopy(ISS_DIR.getMemory(), 0, THE_DIR.getMemory(), 0, 256);
		CHECK_DIR();
		if (SEARCH_RESULT.theValue.lnUnscValue == $19$.theValue.lnUnscValue) {
			ACCEPT_CONTROL.set(4L);
			CONTROL_ID.set(801L);
		}
		return 0;
	}
	private final int CHECK_EFD_DIR() throws GotoException {
		if (Factory.cmp(EFD_DIR.getMemory(), 0, 256, $452$.getMemory(), 0, $452$.length()) == 0) {
			ScrFactory.getGUIMessageBox().setText("" + $566$).setIcon($19$).setAcceptTimeout(null).show(null);
			ACCEPT_CONTROL.set(4L);
			CONTROL_ID.set(802L);
			return 0;
		}
		System.arraycopy(EFD_DIR.getMemory(), 0, THE_DIR.getMemory(), 0, 256);
		CHECK_DIR();
		if (SEARCH_RESULT.theValue.lnUnscValue == $19$.theValue.lnUnscValue) {
			ACCEPT_CONTROL.set(4L);
			CONTROL_ID.set(802L);
		}
		return 0;
	}
	private final int CHECK_DIR() throws GotoException {
		// SEARCH_RESULT is 1 on success and 2 when no directory handle was obtained.
		SEARCH_RESULT.set(1L);
		try {
			((CobolVar) Factory.call("C$LIST-DIRECTORY", null, new Object[]{$18$.byVal(), THE_DIR.byRef(), PATTERN.byRef()})).moveTo(HDIR);
		} catch (CallOverflowException e) {
			// CallOverflowException is wrapped because this method declares only GotoException.
			throw new WrapperException(e);
		}
		// A handle below $18$ means the listing could not be opened. Otherwise the handle is
		// passed back in a second call whose result goes to RETURN_CODE, leaving SEARCH_RESULT at
		// 1.
		if (HDIR.tolong() < $18$.theValue.lnUnscValue) {
			ScrFactory.getGUIMessageBox().setText("" + $568$).setIcon($19$).setAcceptTimeout(null).show(null);
			SEARCH_RESULT.set(2L);
		} else {
			try {
				RETURN_CODE.set(Factory.call("C$LIST-DIRECTORY", null, new Object[]{$20$.byVal(), HDIR.byRef()}));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
		}
		return 0;
	}

	/**
	 * Starts as all zero bytes. SHOW_CONNECTORS fills in a default program only while the field is
	 * still in that state, so a program the user has already entered is not overwritten.
	 */
	private byte[] INPUT_CONNECTOR_PROGRAM$0 = Factory.getMem(256);
	private PicX INPUT_CONNECTOR_PROGRAM = Factory.getVarAlphanum(INPUT_CONNECTOR_PROGRAM$0,0,256,false,$246$,null,null,"INPUT-CONNECTOR-PROGRAM",false,false);
	private byte[] OUTPUT_CONNECTOR_PROGRAM$0 = Factory.getMem(256);
	private PicX OUTPUT_CONNECTOR_PROGRAM = Factory.getVarAlphanum(OUTPUT_CONNECTOR_PROGRAM$0,0,256,false,$246$,null,null,"OUTPUT-CONNECTOR-PROGRAM",false,false);
	private byte[] FSCSC_EXE$0 = Factory.getMem(0);
	private PicX FSCSC_EXE = Factory.getVarXAnyLength(FSCSC_EXE$0,0,0,false,null,null,null,"FSCSC-EXE",false,false);
	private byte[] MFC_EXE$0 = Factory.getMem(0);
	private PicX MFC_EXE = Factory.getVarXAnyLength(MFC_EXE$0,0,0,false,null,null,null,"MFC-EXE",false,false);
	private byte[] VFC_EXE$0 = Factory.getMem(0);
	private PicX VFC_EXE = Factory.getVarXAnyLength(VFC_EXE$0,0,0,false,null,null,null,"VFC-EXE",false,false);
	/**
	 * Holds only the test connection from DO_TEST_JDBC. It is always closed before that method
	 * returns normally.
	 */
	private Connection CONN;
	/**
	 * Each full label carries its short handler code in parentheses. CHECK_CONTENT maps a typed
	 * code back to its label, and the other checks match only the full text.
	 */
	final static PicX $261$ = Factory.getStrLiteral("RM/COBOL (com.veltera.io.ScanRMKF)");
	final static PicX $569$ = Factory.getStrLiteral("This kind of migration is not allowed");
	final static PicX $480$ = Factory.getStrLiteral("mfc");
	final static PicX $570$ = Factory.getStrLiteral("ctree2");
	final static PicX $253$ = Factory.getStrLiteral("c-tree RTG - Standard Interface (ctree2)");
	final static PicX $463$ = Factory.getStrLiteral("dci");
	final static PicX $257$ = Factory.getStrLiteral("velteRa JISAM (jisam)");
	final static PicX $578$ = Factory.getStrLiteral("btrieve");
	final static PicX $262$ = Factory.getStrLiteral("velteRa c-tree File Connector (fscsc)");
	final static PicX $576$ = Factory.getStrLiteral("scanmf");
	/**
	 * An ALL literal repeats its byte to the size of whatever field it is moved to or compared
	 * with. The one-byte $149$ does not.
	 */
	final static LiteralAll $246$ = Factory.getAllLiteral(new byte[] { 0 });
	final static PicX $264$ = Factory.getStrLiteral("velteRa Vision File Connector (vfc)");
	final static PicX $265$ = Factory.getStrLiteral("Btrieve (btrieve)");
	final static PicX $572$ = Factory.getStrLiteral("easydb");
	final static PicX $258$ = Factory.getStrLiteral("ACUCOBOL Vision (vision)");
	final static PicX $263$ = Factory.getStrLiteral("velteRa Micro Focus File Connector (mfc)");
	final static PicX $477$ = Factory.getStrLiteral("vfc");
	final static PicX $575$ = Factory.getStrLiteral("scanvision");
	final static PicX $260$ = Factory.getStrLiteral("Micro Focus (com.veltera.io.ScanMF)");
	final static PicX $254$ = Factory.getStrLiteral("c-tree RTG - Java Interface (ctreej)");
	final static PicX $573$ = Factory.getStrLiteral("jisam");
	final static PicX $574$ = Factory.getStrLiteral("vision");
   /**
    * $452$ and $62$ come from the figurative factories rather than from literal text, unlike every
    * other field here.
    */
	final static PicX $452$ = Factory.getFigurativeSpace();
	final static PicX $577$ = Factory.getStrLiteral("scanrm");
	/**
	 * Blocks same-to-same migration when both sides are DBMaker, or both are the Database Bridge.
	 * Any other pair passes. Callers read FINDEX_OK (0 means blocked) and MESSAGGIO.
	 */
	private final int CHECK_MIGR_ALLOWED() throws GotoException {
		FINDEX_OK.set( 1L );
		MESSAGGIO.defaultInitialize();
		if ( Factory.cmp(IN_FINDEX.getMemory(),0,128, $255$.getMemory(),0,$255$.length()) == 0 && Factory.cmp(OUT_FINDEX.getMemory(),0,128, $255$.getMemory(),0,$255$.length()) == 0 || Factory.cmp(IN_FINDEX.getMemory(),0,128, $256$.getMemory(),0,$256$.length()) == 0 && Factory.cmp(OUT_FINDEX.getMemory(),0,128, $256$.getMemory(),0,$256$.length()) == 0 ) {
			FINDEX_OK.setZero();
			$569$.moveTo(MESSAGGIO);
		}
		return 0;
	}

	/**
	 * A connector program applies only to the three File Connector handlers. For any other choice
	 * the field is hidden, but its content is kept.
	 */
	private final int SHOW_CONNECTORS() throws GotoException {
		if ( Factory.cmp(IN_FINDEX.getMemory(),0,128, $262$.getMemory(),0,$262$.length()) == 0 || Factory.cmp(IN_FINDEX.getMemory(),0,128, $263$.getMemory(),0,$263$.length()) == 0 || Factory.cmp(IN_FINDEX.getMemory(),0,128, $264$.getMemory(),0,$264$.length()) == 0 ) {
			INP_CONN_VISIBLE.set( 1L );
			if ( INPUT_CONNECTOR_PROGRAM.compareTo($246$) == 0 ) {
				if ( IN_FINDEX.compareTo($262$) == 0 ) FSCSC_EXE.moveTo(INPUT_CONNECTOR_PROGRAM);
				else if ( IN_FINDEX.compareTo($263$) == 0 ) MFC_EXE.moveTo(INPUT_CONNECTOR_PROGRAM);
				else if ( IN_FINDEX.compareTo($264$) == 0 ) VFC_EXE.moveTo(INPUT_CONNECTOR_PROGRAM);
			}
		} else {
			INP_CONN_VISIBLE.setZero();
		}
		// Redisplay is needed so the new visibility flag reaches the screen.
		ScrFactory.getGUIEnviroment().display(INPUTCONNECTOR).endDisplay();
		if ( Factory.cmp(OUT_FINDEX.getMemory(),0,128, $262$.getMemory(),0,$262$.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(),0,128, $263$.getMemory(),0,$263$.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(),0,128, $264$.getMemory(),0,$264$.length()) == 0 ) {
			OUT_CONN_VISIBLE.set( 1L );
			if ( OUTPUT_CONNECTOR_PROGRAM.compareTo($246$) == 0 ) {
				if ( OUT_FINDEX.compareTo($262$) == 0 ) FSCSC_EXE.moveTo(OUTPUT_CONNECTOR_PROGRAM);
				else if ( OUT_FINDEX.compareTo($263$) == 0 ) MFC_EXE.moveTo(OUTPUT_CONNECTOR_PROGRAM);
				else if ( OUT_FINDEX.compareTo($264$) == 0 ) VFC_EXE.moveTo(OUTPUT_CONNECTOR_PROGRAM);
			}
		} else {
			OUT_CONN_VISIBLE.setZero();
		}
		ScrFactory.getGUIEnviroment().display(OUTPUTCONNECTOR).endDisplay();
		return 0;
	}

	private final int INPUT_SELCHANGE() throws GotoException {
		// Rewrites all 256 bytes of the field before CHECK_CONTENT runs. SHOW_CONNECTORS puts in a
		// default only while the field equals the all-zero literal, so a new handler choice can
		// get its own default.
		Factory.lvl(INPUT_CONNECTOR_PROGRAM.getMemory(),INPUT_CONNECTOR_PROGRAM.getOffset(),256);
		CHECK_CONTENT();
		return 0;
	}

	private final int OUTPUT_SELCHANGE() throws GotoException {
		// Same reset as INPUT_SELCHANGE, for the output side.
		Factory.lvl(OUTPUT_CONNECTOR_PROGRAM.getMemory(),OUTPUT_CONNECTOR_PROGRAM.getOffset(),256);
		CHECK_CONTENT();
		return 0;
	}

	/**
	 * Rereads both combos and turns a bare handler code into its full label, because every later
	 * check compares against full labels only. A blank selection on either side clears FINDEX_OK.
	 * PBNEXT2 ends up enabled only when FINDEX_OK still matches $18$ after both sides are checked.
	 */
	private final int CHECK_CONTENT() throws GotoException {
		FINDEX_OK.set( 1L );
		ScrFactory.getGUIEnviroment().inquireControl(CBINPUT).getUsing(IN_FINDEX,"NO_TABLE").endInquire();
		if ( Factory.cmp(IN_FINDEX.getMemory(),0,128, $452$.getMemory(),0,$452$.length()) == 0 ) FINDEX_OK.setZero();
		if ( IN_FINDEX.compareTo($570$) == 0 ) Factory.cp($253$.getMemory(),IN_FINDEX.getMemory(),0,128);
		else if ( IN_FINDEX.compareTo($571$) == 0 ) Factory.cp($254$.getMemory(),IN_FINDEX.getMemory(),0,128);
		else if ( IN_FINDEX.compareTo($463$) == 0 ) Factory.cp($255$.getMemory(),IN_FINDEX.getMemory(),0,128);
		else if ( IN_FINDEX.compareTo($572$) == 0 ) Factory.cp($256$.getMemory(),IN_FINDEX.getMemory(),0,128);
		else if ( IN_FINDEX.compareTo($573$) == 0 ) Factory.cp($257$.getMemory(),IN_FINDEX.getMemory(),0,128);
		else if ( IN_FINDEX.compareTo($574$) == 0 ) Factory.cp($258$.getMemory(),IN_FINDEX.getMemory(),0,128);
		else if ( IN_FINDEX.compareTo($575$) == 0 ) Factory.cp($259$.getMemory(),IN_FINDEX.getMemory(),0,128);
		else if ( IN_FINDEX.compareTo($576$) == 0 ) Factory.cp($260$.getMemory(),IN_FINDEX.getMemory(),0,128);
		else if ( IN_FINDEX.compareTo($577$) == 0 ) Factory.cp($261$.getMemory(),IN_FINDEX.getMemory(),0,128);
		else if ( IN_FINDEX.compareTo($474$) == 0 ) Factory.cp($262$.getMemory(),IN_FINDEX.getMemory(),0,128);
		else if ( IN_FINDEX.compareTo($480$) == 0 ) Factory.cp($263$.getMemory(),IN_FINDEX.getMemory(),0,128);
		else if ( IN_FINDEX.compareTo($477$) == 0 ) Factory.cp($264$.getMemory(),IN_FINDEX.getMemory(),0,128);
		else if ( IN_FINDEX.compareTo($578$) == 0 ) Factory.cp($265$.getMemory(),IN_FINDEX.getMemory(),0,128);
		ScrFactory.getGUIEnviroment().modifyControl(CBINPUT).modifyUsing(IN_FINDEX,"NO_TABLE").endModify();
		ScrFactory.getGUIEnviroment().inquireControl(CBOUTPUT).getUsing(OUT_FINDEX,"NO_TABLE").endInquire();
		if ( Factory.cmp(OUT_FINDEX.getMemory(),0,128, $452$.getMemory(),0,$452$.length()) == 0 ) FINDEX_OK.setZero();
		if ( OUT_FINDEX.compareTo($570$) == 0 ) Factory.cp($253$.getMemory(),OUT_FINDEX.getMemory(),0,128);
		else if ( OUT_FINDEX.compareTo($571$) == 0 ) Factory.cp($254$.getMemory(),OUT_FINDEX.getMemory(),0,128);
		else if ( OUT_FINDEX.compareTo($463$) == 0 ) Factory.cp($255$.getMemory(),OUT_FINDEX.getMemory(),0,128);
		else if ( OUT_FINDEX.compareTo($572$) == 0 ) Factory.cp($256$.getMemory(),OUT_FINDEX.getMemory(),0,128);
		else if ( OUT_FINDEX.compareTo($573$) == 0 ) Factory.cp($257$.getMemory(),OUT_FINDEX.getMemory(),0,128);
		else if ( OUT_FINDEX.compareTo($574$) == 0 ) Factory.cp($258$.getMemory(),OUT_FINDEX.getMemory(),0,128);
		else if ( OUT_FINDEX.compareTo($474$) == 0 ) Factory.cp($262$.getMemory(),OUT_FINDEX.getMemory(),0,128);
		else if ( OUT_FINDEX.compareTo($480$) == 0 ) Factory.cp($263$.getMemory(),OUT_FINDEX.getMemory(),0,128);
		else if ( OUT_FINDEX.compareTo($477$) == 0 ) Factory.cp($264$.getMemory(),OUT_FINDEX.getMemory(),0,128);
		else if ( OUT_FINDEX.compareTo($578$) == 0 ) Factory.cp($265$.getMemory(),OUT_FINDEX.getMemory(),0,128);
		ScrFactory.getGUIEnviroment().modifyControl(CBOUTPUT).modifyUsing(OUT_FINDEX,"NO_TABLE").endModify();
		SHOW_CONNECTORS();
		if ( FINDEX_OK.theValue.lnUnscValue == $18$.theValue.lnUnscValue ) ScrFactory.getGUIEnviroment().modifyControl(PBNEXT2).modifyEnabled(true).endModify();
		else ScrFactory.getGUIEnviroment().modifyControl(PBNEXT2).modifyEnabled(false).endModify();
		return 0;
	}

	/**
	 * Gestisce i messaggi di errore
	 */
	private final int CHECK_FINDEX() throws GotoException {
		FINDEX_OK.set( 1L );
		MESSAGGIO.defaultInitialize();
		switch(COMBO_ID.toint()) {
			case 101:
				System.arraycopy(IN_FINDEX.getMemory(),0,FINDEX.getMemory(),0,128);
				break;
			case 102:
				System.arraycopy(OUT_FINDEX.getMemory(),0,FINDEX.getMemory(),0,128);
				break;
		}
		if ( FINDEX.compareTo($253$) == 0 || FINDEX.compareTo($254$) == 0 ) {
			if ( CTREE_AVAILABLE.theValue.lnUnscValue == $16$.theValue.lnUnscValue ) {
				MESSAGGIO.string(new CobolVar[]{ $579$,$470$,$580$,$581$,$582$,$470$,NO_CTREE_EXCEPTION },
						new CobolVar[]{ null,null,null,null,null,null,null },
						new boolean[]{ false,false,false,false,false,false,false },
						null,false);
				FINDEX_OK.setZero();
			}
		} else if ( FINDEX.compareTo($255$) == 0 ) {
			if ( DCI_AVAILABLE.theValue.lnUnscValue == $16$.theValue.lnUnscValue ) {
				MESSAGGIO.string(new CobolVar[]{ $583$,$470$,$580$,$581$,$582$,$470$,NO_DCI_EXCEPTION },
						new CobolVar[]{ null,null,null,null,null,null,null },
						new boolean[]{ false,false,false,false,false,false,false },
						null,false);
				FINDEX_OK.setZero();
			}
			// DBMaker has a second check that applies only when COMBO_ID equals $242$. Both checks
			// can fail, and then the second message replaces the first.
			if ( COMBO_ID.theValue.lnUnscValue == $242$.theValue.lnUnscValue && DCI_JDBC_AVAILABLE.theValue.lnUnscValue == $16$.theValue.lnUnscValue ) {
				MESSAGGIO.string(new CobolVar[]{ $584$,$470$,$585$,$470$,$586$ },
						new CobolVar[]{ null,null,null,null,null },
						new boolean[]{ false,false,false,false,false },
						null,false);
				FINDEX_OK.setZero();
			}
		} else if ( FINDEX.compareTo($257$) == 0 || FINDEX.compareTo($259$) == 0 || FINDEX.compareTo($260$) == 0 || FINDEX.compareTo($261$) == 0 ) {
			// no availability check for these
		} else if ( FINDEX.compareTo($258$) == 0 ) {
			if ( VISION_AVAILABLE.theValue.lnUnscValue == $16$.theValue.lnUnscValue ) {
				MESSAGGIO.string(new CobolVar[]{ $587$,$470$,$580$,$581$,$582$,$470$,NO_VISION_EXCEPTION },
						new CobolVar[]{ null,null,null,null,null,null,null },
						new boolean[]{ false,false,false,false,false,false,false },
						null,false);
				FINDEX_OK.setZero();
			}
		} else if ( FINDEX.compareTo($262$) == 0 || FINDEX.compareTo($263$) == 0 || FINDEX.compareTo($264$) == 0 || FINDEX.compareTo($256$) == 0 ) {
			// no availability check for these
		} else if ( FINDEX.compareTo($265$) == 0 ) {
			if ( BTRIEVE_AVAILABLE.theValue.lnUnscValue == $16$.theValue.lnUnscValue ) {
				MESSAGGIO.string(new CobolVar[]{ $588$,$470$,$580$,$581$,$582$,$470$,NO_BTRIEVE_EXCEPTION },
						new CobolVar[]{ null,null,null,null,null,null,null },
						new boolean[]{ false,false,false,false,false,false,false },
						null,false);
				FINDEX_OK.setZero();
			}
		} else if ( FINDEX.compareTo($452$) == 0 ) {
			FINDEX_OK.setZero();
		} else {
			// Any other text is taken as a Java class name and must be loadable. Only
			// ClassNotFoundException is handled here. FINDEX_OK is still 1 in this branch, so
			// subtracting 1 leaves 0.
			try {
				Class.forName(FINDEX.toString().trim());
			} catch (ClassNotFoundException e) {
				EXCEPTION_OBJECT = e;
				MESSAGGIO.string(new CobolVar[]{ $589$,$470$,$590$ },
						new CobolVar[]{ null,null,null },
						new boolean[]{ false,false,false },
						null,false);
				FINDEX_OK.subFromMe( 1L );
			}
		}

		// DCI_VISIBLE and JDBC_VISIBLE are taken from both sides, whatever COMBO_ID is, so the
		// extra settings panels follow either combo.
		if ( Factory.cmp(IN_FINDEX.getMemory(),0,128, $255$.getMemory(),0,$255$.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(),0,128, $255$.getMemory(),0,$255$.length()) == 0 ) {
			DCI_VISIBLE.set( 1L );
		} else {
			DCI_VISIBLE.setZero();
		}

		if ( Factory.cmp(IN_FINDEX.getMemory(),0,128, $256$.getMemory(),0,$256$.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(),0,128, $256$.getMemory(),0,$256$.length()) == 0 ) {
			JDBC_VISIBLE.set( 1L );
		} else {
			JDBC_VISIBLE.setZero();
		}

		return 0;
	}

	private final int TEST_JDBC() throws GotoException {
		// The two W$MOUSE calls bracket the test. The second one runs only if DO_TEST_JDBC returns
		// normally. CallOverflowException is wrapped because this method may throw only
		// GotoException.
		try {
			RETURN_CODE.set(Factory.call("W$MOUSE" , null , new Object[]{$22$.byVal(), $21$.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		DO_TEST_JDBC();
		try {
			RETURN_CODE.set(Factory.call("W$MOUSE" , null , new Object[]{$22$.byVal(), $18$.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		return 0;
	}

	private final int DO_TEST_JDBC() throws GotoException {
		// Clears the status field first, so an old result is never shown next to a new attempt.
		ScrFactory.getGUIEnviroment().modifyControl(EFJDBC).modifyFrom($452$).endModify();
		try {
			// Loading the driver class lets drivers that register themselves be found by
			// DriverManager. On failure the next page stays disabled.
			Class.forName(JDBC_DRIVER.toString().trim());
		} catch (Exception e) {
			EXCEPTION_OBJECT = e;
			JDBC_PROBLEM.defaultInitialize();
			JDBC_PROBLEM.string(new CobolVar[]{ $592$,JDBC_DRIVER,$593$ },
					new CobolVar[]{ null,$452$,null },
					new boolean[]{ false,true,false },
					null,false);
			ScrFactory.getGUIEnviroment().modifyControl(EFJDBC).modifyUsing(JDBC_PROBLEM,"NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(EFJDBC).modifyColorForeRGB($594$.theValue.intValue()).endModify();
			ScrFactory.getGUIEnviroment().modifyControl(PBNEXT3).modifyEnabled(false).endModify();
			return 0;
		}
		try {
			// The connection is opened only to prove that the URL works, and it is closed at once.
			// No user or password is passed, so any credentials must be in the URL. An error from
			// close also counts as a failed test.
			CONN = DriverManager.getConnection(JDBC_URL.toString().trim());
			CONN.close();
			ScrFactory.getGUIEnviroment().modifyControl(EFJDBC).modifyFrom($597$).endModify();
			ScrFactory.getGUIEnviroment().modifyControl(EFJDBC).modifyColorForeRGB($206$.theValue.intValue()).endModify();
		} catch (Exception e) {
			EXCEPTION_OBJECT = e;
			ERRMSG.set(e.getMessage());
			JDBC_PROBLEM.defaultInitialize();
			JDBC_PROBLEM.string(new CobolVar[]{ $599$,ERRMSG,$600$ },
					new CobolVar[]{ null,null,null },
					new boolean[]{ false,false,false },
					null,false);
			ScrFactory.getGUIEnviroment().modifyControl(EFJDBC).modifyUsing(JDBC_PROBLEM,"NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(EFJDBC).modifyColorForeRGB($594$.theValue.intValue()).endModify();
			ScrFactory.getGUIEnviroment().modifyControl(PBNEXT3).modifyEnabled(false).endModify();
			return 0;
		}
		// PBNEXT3 is enabled only here, after both the driver load and the connection succeeded.
		ScrFactory.getGUIEnviroment().modifyControl(PBNEXT3).modifyEnabled(true).endModify();
		return 0;
	}

	private final int JDBC_AFTER() throws GotoException {
		// Exports the driver and URL under the names held in $518$ and $520$. It also keeps copies
		// in the DATA fields.
		Factory.setEnv($518$.toString(),JDBC_DRIVER.toString());
		JDBC_DRIVER.moveTo(JDBC_DRIVER_DATA);
		Factory.setEnv($520$.toString(),JDBC_URL.toString());
		JDBC_URL.moveTo(JDBC_URL_DATA);
		return 0;
	}

    private PicX OPNSAV_FILENAME = Factory.getVarAlphanum(
            OPENSAVE_DATA, 0, 256, false, null,
            null, null, "OPNSAV-FILENAME", false, false);
    private NumericVar OPNSAV_FLAGS = Factory.getVarCompX(
            OPENSAVE_DATA, 256, 2, false,
            ISMIGRATE.$16$, null, null,
            "OPNSAV-FLAGS", false, 4, 0, false, false,
            false);
    private PicX OPNSAV_DEFAULT_EXT = Factory.getVarAlphanum(
            OPENSAVE_DATA, 258, 12, false, null, null,
            null, "OPNSAV-DEFAULT-EXT", false, false);
    private PicX OPNSAV_TITLE = Factory.getVarAlphanum(
            OPENSAVE_DATA, 270, 80, false, null, null,
            null, "OPNSAV-TITLE", false, false);
    private PicX OPNSAV_FILTERS = Factory.getVarAlphanum(
            OPENSAVE_DATA, 350, 512, false, null, null,
            null, "OPNSAV-FILTERS", false, false);
    private NumericVar OPNSAV_DEFAULT_FILTER = Factory.getVarCompX(
            OPENSAVE_DATA, 862, 2, false,
            ISMIGRATE.$16$, null, null,
            "OPNSAV-DEFAULT-FILTER", false, 4, 0, false,
            false, false);
    private PicX OPNSAV_DEFAULT_DIR = Factory.getVarAlphanum(
            OPENSAVE_DATA, 864, 128, false, null, null,
            null, "OPNSAV-DEFAULT-DIR", false, false);
    private PicX OPNSAV_BASENAME = Factory.getVarAlphanum(
            OPENSAVE_DATA, 992, 128, false, null, null,
            null, "OPNSAV-BASENAME", false, false);
    private byte[] INPUT_DIR$0 = Factory.getMem(256);
    private PicX INPUT_DIR = Factory.getVarAlphanum(
            INPUT_DIR$0, 0, 256, false, null, null,
            null, "INPUT-DIR", false, false);
    private byte[] ISS_DIR$0 = Factory.getMem(256);
    private PicX ISS_DIR = Factory.getVarAlphanum(
            ISS_DIR$0, 0, 256, false, null, null,
            null, "ISS-DIR", false, false);
    private byte[] EFD_DIR$0 = Factory.getMem(256);
    private PicX EFD_DIR = Factory.getVarAlphanum(
            EFD_DIR$0, 0, 256, false, null, null,
            null, "EFD-DIR", false, false);
    
    static final PicX $602$ = Factory.getStrLiteral(
            "EFD Dictionary Files (*.xml)|*.xml");
    static final PicX $181$ = Factory
            .getStrLiteral("Windows XP");
    
    /**
     * Opens the dialog that fits CURRENT-STEP and, on success, stores the choice in that step's
     * field and entry control. Steps with no case here open nothing. Always returns 0.
     */
    private final int BROWSE_FOLDER() throws GotoException {
        // Every field of the record is reset first because the steps fill different subsets.
        // Without this, a filter or name from an earlier browse, such as the XML filter of step 4,
        // would still be in the record on steps 5 and 6.
        this.OPNSAV_FILENAME.defaultInitialize();
        this.OPNSAV_FLAGS.defaultInitialize();
        this.OPNSAV_DEFAULT_EXT.defaultInitialize();
        this.OPNSAV_TITLE.defaultInitialize();
        this.OPNSAV_FILTERS.defaultInitialize();
        this.OPNSAV_DEFAULT_FILTER.defaultInitialize();
        this.OPNSAV_DEFAULT_DIR.defaultInitialize();
        this.OPNSAV_BASENAME.defaultInitialize();
        switch (this.CURRENT_STEP.toint()) {
            case 2:
                if (this.CONTROL_ID.tolong() == ISMIGRATE.$289$.theValue.lnUnscValue) {
                	// The destination offset 864 is OPNSAV-DEFAULT-DIR's place inside the shared
                	// record, so this writes into that field. Only the first 128 of the 256 source
                	// bytes fit, and any further characters are not copied.
                	System.arraycopy(this.INPUT_CONNECTOR_PROGRAM.getMemory(), 0, this.OPNSAV_DEFAULT_DIR.getMemory(), 864, 128);
                } else {
                	System.arraycopy(this.OUTPUT_CONNECTOR_PROGRAM.getMemory(), 0, this.OPNSAV_DEFAULT_DIR.getMemory(), 864, 128);
                }
                // The filter $601$ is placed only when OPERATING-SYSTEM matches one of these
                // names; otherwise the filter area stays as initialized.
                if (this.OPERATING_SYSTEM.compareTo(ISMIGRATE.$179$) == 0
                        || this.OPERATING_SYSTEM
                                .compareTo(ISMIGRATE.$176$) == 0
                        || this.OPERATING_SYSTEM
                                .compareTo(ISMIGRATE.$177$) == 0
                        || this.OPERATING_SYSTEM
                                .compareTo(ISMIGRATE.$178$) == 0
                        || this.OPERATING_SYSTEM
                                .compareTo(ISMIGRATE.$180$) == 0
                        || this.OPERATING_SYSTEM.compareTo(ISMIGRATE.$181$) == 0
                        || this.OPERATING_SYSTEM
                                .compareTo(ISMIGRATE.$182$) == 0
                        || this.OPERATING_SYSTEM
                                .compareTo(ISMIGRATE.$184$) == 0
                        || this.OPERATING_SYSTEM
                                .compareTo(ISMIGRATE.$183$) == 0
                        || this.OPERATING_SYSTEM
                                .compareTo(ISMIGRATE.$185$) == 0
                        || this.OPERATING_SYSTEM
                                .compareTo(ISMIGRATE.$186$) == 0
                        || this.OPERATING_SYSTEM
                                .compareTo(ISMIGRATE.$187$) == 0
                        || this.OPERATING_SYSTEM
                                .compareTo(ISMIGRATE.$188$) == 0) {
                    Factory.cp($601$.getMemory(),
                            this.OPNSAV_FILTERS.getMemory(), 350, 512);
                }
				try {
					// Steps 2 and 8 call C$OPENSAVEBOX directly with opcodes $19$ and $20$, while
					// steps 4 to 7 go through GET_DIRECTORY, which uses $21$.
					this.RETURN_CODE.set(Factory
							.call("C$OPENSAVEBOX", null, new Object[] {
							ISMIGRATE.$19$
									.byVal(),
							this.OPENSAVE_DATA.byRef() }));
				} catch (CallOverflowException e) {
					// The overflow is rethrown wrapped in WrapperException, so the method declares
					// only GotoException.
					throw new WrapperException(e);
				}
                break;
            case 4:
                System.arraycopy(this.EFD_DIR.getMemory(), 0, this.OPNSAV_DEFAULT_DIR.getMemory(), 864, 128);
                Factory.cp(ISMIGRATE.$602$.getMemory(),
                        this.OPNSAV_FILTERS.getMemory(), 350, 512);
                this.GET_DIRECTORY();
                break;
            case 5:
                System.arraycopy(this.INPUT_DIR.getMemory(), 0, this.OPNSAV_DEFAULT_DIR.getMemory(), 864, 128);
                this.GET_DIRECTORY();
                break;
            case 6:
                System.arraycopy(this.OUTPUT_DIR.getMemory(), 0, this.OPNSAV_DEFAULT_DIR.getMemory(), 864, 128);
                this.GET_DIRECTORY();
                break;
            case 7:
                System.arraycopy(this.ISS_DIR.getMemory(), 0, this.OPNSAV_DEFAULT_DIR.getMemory(), 864, 128);
                Factory.cp($603$.getMemory(),
                        this.OPNSAV_FILTERS.getMemory(), 350, 512);
                this.GET_DIRECTORY();
                break;
            case 8:
                System.arraycopy(this.W_LOGFILE.getMemory(), 0, this.OPNSAV_DEFAULT_DIR.getMemory(), 864, 128);
				try {
					this.RETURN_CODE.set(Factory
							.call("C$OPENSAVEBOX", null, new Object[] {
							ISMIGRATE.$20$
									.byVal(),
							this.OPENSAVE_DATA.byRef() }));
				} catch (CallOverflowException e) {
					throw new WrapperException(e);
				}
                break;
        }
        // The chosen name is copied back only when the call returned more than the $16$ value;
        // otherwise the target fields and controls keep their old contents. For a step with no
        // case above, RETURN-CODE keeps its earlier value, but the switch below has no case for
        // that step either, so nothing is copied.
        if (this.RETURN_CODE.tolong() > ISMIGRATE.$16$.theValue.lnUnscValue) {
            switch (this.CURRENT_STEP.toint()) {
                case 2:
                    if (this.CONTROL_ID.tolong() == ISMIGRATE.$289$.theValue.lnUnscValue) {
                        System.arraycopy(this.OPNSAV_FILENAME.getMemory(), 0, this.INPUT_CONNECTOR_PROGRAM.getMemory(), 0, 256);
                        ScrFactory
                                .getGUIEnviroment()
                                .display(this.INPUTCONNECTOR)
                                .endDisplay();
                    } else {
                        System.arraycopy(this.OPNSAV_FILENAME.getMemory(), 0, this.OUTPUT_CONNECTOR_PROGRAM.getMemory(), 0, 256);
                        ScrFactory
                                .getGUIEnviroment()
                                .display(this.OUTPUTCONNECTOR)
                                .endDisplay();
                    }
                    break;
                case 4:
                    System.arraycopy(this.OPNSAV_FILENAME.getMemory(), 0, this.EFD_DIR.getMemory(), 0, 256);
                    ScrFactory
                            .getGUIEnviroment()
                            .modifyControl(this.EFEFDDIR)
                            .modifyUsing(this.EFD_DIR,
                                    "NO_TABLE")
                            .endModify();
                    break;
                case 5:
                    System.arraycopy(this.OPNSAV_FILENAME.getMemory(), 0, this.INPUT_DIR.getMemory(), 0, 256);
                    ScrFactory
                            .getGUIEnviroment()
                            .modifyControl(this.EFINPDIR)
                            .modifyUsing(this.INPUT_DIR,
                                    "NO_TABLE")
                            .endModify();
                    this.LOAD_FILE_LIST();
                    // After the input folder changes, the file list is rebuilt, and ACCEPT-CONTROL
                    // and CONTROL-ID are set so the next accept is directed at control 1001.
                    this.ACCEPT_CONTROL.set(4L);
                    this.CONTROL_ID.set(1001L);
                    break;
                case 6:
                    System.arraycopy(this.OPNSAV_FILENAME.getMemory(), 0, this.OUTPUT_DIR.getMemory(), 0, 256);
                    ScrFactory
                            .getGUIEnviroment()
                            .modifyControl(this.EFOUTDIR)
                            .modifyUsing(this.OUTPUT_DIR,
                                    "NO_TABLE")
                            .endModify();
                    // EFOUTDIR and EFCTROUT both show OUTPUT-DIR, so both are refreshed. PBNEXT7
                    // is enabled only once an output folder has been chosen here.
                    ScrFactory
                            .getGUIEnviroment()
                            .modifyControl(this.EFCTROUT)
                            .modifyUsing(this.OUTPUT_DIR,
                                    "NO_TABLE")
                            .endModify();
                    ScrFactory.getGUIEnviroment().modifyControl(this.PBNEXT7)
                            .modifyEnabled(true).endModify();
                    break;
                case 7:
                    System.arraycopy(this.OPNSAV_FILENAME.getMemory(), 0, this.ISS_DIR.getMemory(), 0, 256);
                    ScrFactory
                            .getGUIEnviroment()
                            .modifyControl(this.EFISSDIR)
                            .modifyUsing(this.ISS_DIR,
                                    "NO_TABLE")
                            .endModify();
                    break;
                case 8:
                    System.arraycopy(this.OPNSAV_FILENAME.getMemory(), 0, this.W_LOGFILE.getMemory(), 0, 256);
                    ScrFactory.getGUIEnviroment()
                            .modifyControl(this.EF_LOG)
                            .modifyUsing(this.W_LOGFILE,
                                    "NO_TABLE").endModify();
                    break;
            }
        }
        return 0;
    }
    
    /**
     * Shared dialog call for steps 4 to 7, using whatever default folder and filter BROWSE_FOLDER
     * placed in the record. Always returns 0.
     */
    private final int GET_DIRECTORY() throws GotoException {
		try {
			this.RETURN_CODE.set(Factory.call("C$OPENSAVEBOX", null,
					new Object[] { ISMIGRATE.$21$
							.byVal(), this.OPENSAVE_DATA.byRef() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
        return 0;
    }
    
    private final int LOAD_FILE_LIST() throws GotoException {
        this.SEL_COUNT.setZero();
        System.arraycopy(this.INPUT_DIR.getMemory(), 0, INPUT_DIR_BK
                .getMemory(), 0, 256);
		try {
			// W$MOUSE is called with $21$ before loading and with $18$ at the end. The closing
			// call is not reached if a loader throws.
			this.RETURN_CODE.set(Factory.call("W$MOUSE", null,
					new Object[] { ISMIGRATE.$22$
							.byVal(),
							ISMIGRATE.$21$.byVal() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
        // The selected file index type decides the environment setting and the loader
        if (this.IN_FINDEX.compareTo(ISMIGRATE.$253$) == 0) {
            Factory.setEnv(ISMIGRATE.$604$.toString(),
                    ISMIGRATE.$570$.toString());
            this.LOAD_DISC_FILES();
        } else if (this.IN_FINDEX.compareTo(ISMIGRATE.$254$) == 0) {
            Factory.setEnv(ISMIGRATE.$604$.toString(),
                    ISMIGRATE.$571$.toString());
            this.LOAD_DISC_FILES();
        } else if (this.IN_FINDEX.compareTo(ISMIGRATE.$255$) == 0) {
            Factory.setEnv(ISMIGRATE.$604$.toString(),
                    ISMIGRATE.$463$.toString());
            // Index types $255$ and $256$ load database tables instead of disk files.
            this.LOAD_DB_TABLES();
        } else if (this.IN_FINDEX.compareTo(ISMIGRATE.$256$) == 0) {
            Factory.setEnv(ISMIGRATE.$604$.toString(),
                    $572$.toString());
            this.LOAD_DB_TABLES();
        } else if (this.IN_FINDEX.compareTo(ISMIGRATE.$257$) == 0) {
            Factory.setEnv(ISMIGRATE.$604$.toString(),
                    $573$.toString());
            this.LOAD_DISC_FILES();
        } else if (this.IN_FINDEX.compareTo(ISMIGRATE.$258$) == 0) {
            Factory.setEnv(ISMIGRATE.$604$.toString(),
                    $574$.toString());
            this.LOAD_DISC_FILES();
        } else if (this.IN_FINDEX.compareTo(ISMIGRATE.$259$) == 0) {
            Factory.setEnv(ISMIGRATE.$604$.toString(),
                    $605$.toString());
            this.LOAD_DISC_FILES();
        } else if (this.IN_FINDEX.compareTo(ISMIGRATE.$260$) == 0) {
            Factory.setEnv(ISMIGRATE.$604$.toString(),
                    $606$.toString());
            this.LOAD_DISC_FILES();
        } else if (this.IN_FINDEX.compareTo(ISMIGRATE.$261$) == 0) {
            Factory.setEnv(ISMIGRATE.$604$.toString(),
                    $607$.toString());
            this.LOAD_DISC_FILES();
        } else if (this.IN_FINDEX.compareTo(ISMIGRATE.$262$) == 0) {
            // These three index types also pass INPUT-CONNECTOR-PROGRAM through a second
            // environment variable, each under its own variable name.
            Factory.setEnv(ISMIGRATE.$604$.toString(),
                    ISMIGRATE.$474$.toString());
            Factory.setEnv($608$.toString(),
                    this.INPUT_CONNECTOR_PROGRAM.toString());
            this.LOAD_DISC_FILES();
        } else if (this.IN_FINDEX.compareTo(ISMIGRATE.$263$) == 0) {
            Factory.setEnv(ISMIGRATE.$604$.toString(),
                    ISMIGRATE.$480$.toString());
            Factory.setEnv(ISMIGRATE.$478$.toString(),
                    this.INPUT_CONNECTOR_PROGRAM.toString());
            this.LOAD_DISC_FILES();
        } else if (this.IN_FINDEX.compareTo(ISMIGRATE.$264$) == 0) {
            Factory.setEnv(ISMIGRATE.$604$.toString(),
                    ISMIGRATE.$477$.toString());
            Factory.setEnv(ISMIGRATE.$475$.toString(),
                    this.INPUT_CONNECTOR_PROGRAM.toString());
            this.LOAD_DISC_FILES();
        } else if (this.IN_FINDEX.compareTo(ISMIGRATE.$265$) == 0) {
            Factory.setEnv(ISMIGRATE.$604$.toString(),
                    $578$.toString());
            this.LOAD_DISC_FILES();
        } else {
            // For an index type not listed above, the IN-FINDEX text itself becomes the value of
            // the $604$ variable, and disk files are listed.
            Factory.setEnv(ISMIGRATE.$604$.toString(), this.IN_FINDEX
                    .toString());
            this.LOAD_DISC_FILES();
        }
        UPDATE_SEL_LABEL();
        // When GD-LAST-ROW is below the $18$ value, both PBNEXT5 and CKALL are disabled.
        if (this.GD_LAST_ROW.theValue.lnUnscValue < ISMIGRATE.$18$.theValue.lnUnscValue) {
            ScrFactory.getGUIEnviroment().modifyControl(this.PBNEXT5)
                    .modifyEnabled(false).endModify();
            ScrFactory.getGUIEnviroment().modifyControl(this.CKALL)
                    .modifyEnabled(false).endModify();
        } else {
            ScrFactory.getGUIEnviroment().modifyControl(this.PBNEXT5)
                    .modifyEnabled(true).endModify();
            ScrFactory.getGUIEnviroment().modifyControl(this.CKALL)
                    .modifyEnabled(true).endModify();
        }
        if (this.SEL_COUNT.theValue.lnUnscValue == ISMIGRATE.$16$.theValue.lnUnscValue) {
            // This second test decides PBNEXT5's final state and overrides the row-count test
            // above. PBNEXT5 ends enabled only when SEL-COUNT differs from the $16$ value, while
            // CKALL still follows the row count.
            ScrFactory.getGUIEnviroment().modifyControl(this.PBNEXT5)
                    .modifyEnabled(false).endModify();
        } else {
            ScrFactory.getGUIEnviroment().modifyControl(this.PBNEXT5)
                    .modifyEnabled(true).endModify();
        }
		try {
			this.RETURN_CODE.set(Factory.call("W$MOUSE", null,
					new Object[] { ISMIGRATE.$22$
							.byVal(), ISMIGRATE.$18$.byVal() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
        return 0;
    }
    
    private final int LOAD_DISC_FILES() throws GotoException {
        // The counter and the grid are cleared before listing, so a reload never adds to the
        // previous list.
        this.ITEMS_COUNT.setZero();
        ScrFactory.getGUIEnviroment().modifyControl(this.GDLIST).modifyProp("RESET-GRID", ISMIGRATE.$18$).endModify();
			try {
				((CobolVar) Factory.call("C$LIST-DIRECTORY", null,
								new Object[] { ISMIGRATE.$18$
										.byVal(),
										this.INPUT_DIR.byRef(),
										PATTERN.byRef() })).moveTo(this.HDIR);
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
        // When the open returns a value below $18$, the user is told, control 701 is set as the
        // next accept target, and the method returns with the grid left empty.
        if (this.HDIR.tolong() < ISMIGRATE.$18$.theValue.lnUnscValue) {
            ScrFactory.getGUIMessageBox().setText(
                    ISMIGRATE.$568$.toString()).setIcon(
                    ISMIGRATE.$19$)
							.setAcceptTimeout(null).show(null);
            this.ACCEPT_CONTROL.set(4L);
            this.CONTROL_ID.set(701L);
            return 0;
        }
        // The table is reinitialized before reading, so entries from a previous folder do not
        // remain.
        this.LISTDIR_OCCURS.dynInitialize(null);
        // Read directory entries until a blank name is returned
        while (true) {
            // This test is never true, so the loop ends only at the break on the $452$ name below.
            if (null != null) {
                break;
            }
			try {
				this.RETURN_CODE.set(Factory.call(
						"C$LIST-DIRECTORY", null, new Object[] {
								ISMIGRATE.$19$
										.byVal(), this.HDIR.byRef(),
								this.LISTDIR_FILENAME.byRef() }));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
            if (Factory.cmp(this.LISTDIR_FILENAME
                    .getMemory(), 0, 128, ISMIGRATE.$452$
                    .getMemory(), 0, ISMIGRATE.$452$.length()) == 0)
                break;
			// Each name goes into the slot one past LISTDIR-COUNT.
			this.LISTDIR_FILENAME
					.moveTo(this.LISTDIR_NAME.at(this.LISTDIR_COUNT.num()
							.add(ISMIGRATE.$18$.theValue).intValue()));
        }
		// Entries are sorted on LISTDIR-NAME before being checked, so files are added in name
		// order.
		new CobolSort(this.LISTDIR_OCCURS).keyAdd(this.LISTDIR_NAME, false).tableSort();
        ISMIGRATE.$18$.moveTo(this.LISTDIR_I);
        while (this.LISTDIR_I.theValue.lnUnscValue <= this.LISTDIR_COUNT
                .tolong()) {
            this.LISTDIR_NAME.at(this.LISTDIR_I
                    .theValue.intValue()).moveTo(
                    this.LISTDIR_FILENAME);
            // Names equal to $609$, $610$ or LOG-LCK are skipped. The comparison covers 128 bytes
            // of the name against 256 bytes of LOG-LCK.
            if (Factory
                    .cmp(this.LISTDIR_FILENAME.getMemory(), 0, 128,
                            ISMIGRATE.$609$.getMemory(), 0,
                            ISMIGRATE.$609$.length()) != 0
                    && Factory.cmp(this.LISTDIR_FILENAME.getMemory(), 0, 128,
                            ISMIGRATE.$610$.getMemory(), 0,
                            ISMIGRATE.$610$.length()) != 0
                    && Factory.cmp(this.LISTDIR_FILENAME.getMemory(), 0, 128,
                            LOG_LCK.getMemory(), 0, 256) != 0) {
                this.FULL_INP_FILENAME.defaultInitialize();
                // Joins INPUT-DIR, SEP and the name, with the directory and the name each cut at
                // the first $452$ value.
                this.FULL_INP_FILENAME.string(new CobolVar[] {
                        this.INPUT_DIR, SEP,
                        this.LISTDIR_FILENAME }, new CobolVar[] {
                    ISMIGRATE.$452$, null,
                    ISMIGRATE.$452$ }, new boolean[] {
                    true, false, true }, null, false);
                CHECK_AND_ADD();
                // Because && binds tighter than ||, each index type pairs with its own F-ERRNO
                // test. For index types $253$, $254` and $255$, an F-ERRNO equal to $18$ after
                // CHECK_AND_ADD stops the scan of the remaining files.
                if ((Factory.cmp(this.IN_FINDEX.getMemory(), 0, 128,
                        ISMIGRATE.$253$.getMemory(),
                        0, ISMIGRATE.$253$.length()) == 0)
                        && (this.F_ERRNO
                                .compareTo(ISMIGRATE.$18$) == 0)
                        || (Factory.cmp(
                                this.IN_FINDEX.getMemory(), 0, 128,
                                ISMIGRATE.$254$.getMemory(),
                                0, ISMIGRATE.$254$.length()) == 0)
                            && (this.F_ERRNO
                                    .compareTo(ISMIGRATE.$18$) == 0)
                        || (Factory.cmp(
                                this.IN_FINDEX.getMemory(), 0, 128,
                                ISMIGRATE.$255$.getMemory(),
                                0, ISMIGRATE.$255$.length()) == 0)
                            && (this.F_ERRNO
                                    .compareTo(ISMIGRATE.$18$) == 0))
                    break;
            }
            this.LISTDIR_I.addToMe(1L);
        }
		// The handle is closed whether the scan ran to the end or stopped early, since the break
		// leaves only the loop. The early return after the open never reaches this close.
		try {
			this.RETURN_CODE.set(Factory.call("C$LIST-DIRECTORY", null,
					new Object[] { ISMIGRATE.$20$
							.byVal(), this.HDIR.byRef() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
        // LAST-ROW is read back into GD-LAST-ROW, which LOAD_FILE_LIST tests after this method
        // returns to enable or disable PBNEXT5 and CKALL. On the early return above it is not
        // refreshed.
        ScrFactory.getGUIEnviroment().inquireControl(this.GDLIST).getProp(
                "LAST-ROW", this.GD_LAST_ROW).endInquire();
        if (this.GD_LAST_ROW.theValue.lnUnscValue < ISMIGRATE.$18$.theValue.lnUnscValue) {
            // When the grid ends with fewer rows than $18$, the message reports ITEMS-COUNT minus
            // ITEMS-OFFS, with IN-FINDEX cut at the first $452$.
            GET_COUNT_OFFSET();
            this.ERRMSG.defaultInitialize();
            this.ERRMSG.string(new CobolVar[] {
                    $611$,
                    this.ITEMS_COUNT.sub(ITEMS_OFFS.theValue
                            .intValue()), $612$,
                    this.IN_FINDEX }, new CobolVar[] { null, null,
                    null, ISMIGRATE.$452$ }, new boolean[] {
                    false, false, false, true }, null, false);
            ScrFactory.getGUIMessageBox().setText(this.ERRMSG.toString())
                    .setIcon(ISMIGRATE.$18$).setAcceptTimeout(null).show(
                            null);
        }
        return 0;
    }

	private byte[] JDBC_DRIVER$0 = Factory.getMem(64);
	private PicX JDBC_DRIVER = Factory.getVarAlphanum(JDBC_DRIVER$0, 0, 64, false, null, null, null, "JDBC-DRIVER", false, false);
	private byte[] LISTDIR_FILENAME$0 = Factory.getMem(128);
	private PicX LISTDIR_FILENAME = Factory.getVarAlphanum(LISTDIR_FILENAME$0, 0, 128, false, null, null, null, "LISTDIR-FILENAME", false, false);
	private byte[] FULL_INP_FILENAME$0 = Factory.getMem(256);
	private PicX FULL_INP_FILENAME = Factory.getVarAlphanum(FULL_INP_FILENAME$0, 0, 256, false, null, null, null, "FULL-INP-FILENAME", false, false);
	private byte[] HFILE$0 = Factory.getMem(4);
	private NumericVar HFILE = Factory.getVarObject(HFILE$0, 0, 4, false, null, null, null, "HFILE", false, 0, 0, false, false, false);
	private byte[] I$0 = Factory.getMem(5);
	private NumericVar I = Factory.getVarDisplayAcu(I$0, 0, 5, false, null, null, null, "I", false, 5, 0, false, false, false);
	private byte[] W_SEL_ALL$0 = Factory.getMem(1);
	private NumericVar W_SEL_ALL = Factory.getVarDisplayAcu(W_SEL_ALL$0, 0, 1, false, ISMIGRATE.$18$, null, null, "W-SEL-ALL", false, 1, 0, false, false, false);
	private byte[] SEL_COUNT$0 = Factory.getMem(9);
	private NumericVar SEL_COUNT = Factory.getVarDisplayAcu(SEL_COUNT$0, 0, 9, false, ISMIGRATE.$16$, null, null, "SEL-COUNT", false, 9, 0, true, false, false);
	static final PicX $614$ = Factory.getStrLiteral("Fail to open ");
	static final PicX $462$ = Factory.getStrLiteral("ctree");
	static final PicX $615$ = Factory.getStrLiteral(", ferrno=");
	static final PicX $609$ = Factory.getStrLiteral(".");
	static final PicX $617$ = Factory.getStrLiteral("");
   /**
    * Leading and trailing spaces in fragments like this one, "User: " ($380$), "type " ($728$) and
    * "where " ($727$) are part of the value. Trimming them would run words together wherever these
    * pieces are joined with other text.
    */
	static final PicX $616$ = Factory.getStrLiteral(" > ");

	/* Opens the file to check it; on failure retries without the extension,
	   then adds the file to the grid if it is not listed yet. */
	private final int CHECK_AND_ADD() throws GotoException
	{
		ITEMS_COUNT.addToMe(1L);
		IO_FUNCTION.set(1L);
		OPEN_MODE.setZero();
		try
		{
			((CobolVar)Factory.call("I$IO", null, new CobolVar[]{
			IO_FUNCTION.byRef(), FULL_INP_FILENAME.byRef(), OPEN_MODE.byRef(), LOGICAL_INFO.byRef(), PHYSICAL_INFO.byRef()})).moveTo(HFILE);
		}
		catch(CallOverflowException ex)
		{
			throw new WrapperException(ex);
		}
		if(HFILE.tolong() == ISMIGRATE.$16$.theValue.lnUnscValue)
		{
			F_ERRNO.moveTo(W_ERRNO);
			System.arraycopy(F_ERRMSG.getMemory(), 0, W_ERRMSG.getMemory(), 0, 256);
			I.defaultInitialize();
			FULL_INP_FILENAME.inspect(new NumericVar[]{I}, new int[]{4}, new CobolVar[]{null}, new CobolVar[]{$452$}, new CobolVar[]{null}, new boolean[]{true});
			I.moveTo(I);
			while(I.theValue.lnUnscValue != $18$.theValue.lnUnscValue && 
				Factory.cmp(FULL_INP_FILENAME.getMemory(), 0 + I.theValue.intValue() - 1, 1, $609$.getMemory(), 0, $609$.length()) != 0)
			{
				I.addToMe(-1L);
			}
			// A name with no dot, or whose only dot is the first character, has no extension to
			// remove, so the failure is reported without a retry.
			if(I.theValue.lnUnscValue <= $18$.theValue.lnUnscValue)
			{
				PRINT_OPEN_FAILED();
				return 0;
			}
			Factory.subMv(Factory.SPACE, FULL_INP_FILENAME, I.theValue.intValue(), 0, true);
			try
			{
				((CobolVar)Factory.call("I$IO", null, new CobolVar[]{
				IO_FUNCTION.byRef(), FULL_INP_FILENAME.byRef(), OPEN_MODE.byRef(), LOGICAL_INFO.byRef(), PHYSICAL_INFO.byRef()})).moveTo(HFILE);
			}
			catch(CallOverflowException ex)
			{
				throw new WrapperException(ex);
			}
			if(HFILE.tolong() == ISMIGRATE.$16$.theValue.lnUnscValue)
			{
				// For these handlers the error of the second attempt replaces the first one; for
				// any other handler the error of the first open is reported.
				if(Factory.cmp(IN_FINDEX.getMemory(), 0, 128, $253$.getMemory(), 0, $253$.length()) == 0 || 
					Factory.cmp(IN_FINDEX.getMemory(), 0, 128, $254$.getMemory(), 0, $254$.length()) == 0 || 
					Factory.cmp(IN_FINDEX.getMemory(), 0, 128, $462$.getMemory(), 0, $462$.length()) == 0 || 
					Factory.cmp(IN_FINDEX.getMemory(), 0, 128, $262$.getMemory(), 0, $262$.length()) == 0 || 
					Factory.cmp(IN_FINDEX.getMemory(), 0, 128, $257$.getMemory(), 0, $257$.length()) == 0)
				{
					F_ERRNO.moveTo(W_ERRNO);
					System.arraycopy(F_ERRMSG.getMemory(), 0, W_ERRMSG.getMemory(), 0, 256);
				}
				PRINT_OPEN_FAILED();
				return 0;
			}
			// Same backward scan on the display name, so the grid shows it without the extension
			// that the retry dropped.
			I.defaultInitialize();
			LISTDIR_FILENAME.inspect(new NumericVar[]{I}, new int[]{4}, new CobolVar[]{null}, new CobolVar[]{$452$}, new CobolVar[]{null}, new boolean[]{true});
			I.moveTo(I);
			while(I.theValue.lnUnscValue != $18$.theValue.lnUnscValue && 
				Factory.cmp(LISTDIR_FILENAME.getMemory(), 0 + I.theValue.intValue() - 1, 1, $609$.getMemory(), 0, $609$.length()) != 0)
			{
				I.addToMe(-1L);
			}
			Factory.subMv(Factory.SPACE, LISTDIR_FILENAME, I.theValue.intValue(), 0, true);
		}
		// Closes the handle. This is reached only after a successful open, because both failure
		// paths return earlier.
		IO_FUNCTION.set(2L);
		try
		{
			RETURN_CODE.set(Factory.call("I$IO", null, new CobolVar[]{
			IO_FUNCTION.byRef(), HFILE.byRef()}));
		}
		catch(CallOverflowException ex)
		{
			throw new WrapperException(ex);
		}
		// Looks the display name up in the grid, and a row is added only when SEARCH_RESULT is 0,
		// so a name already listed is not added twice.
		ScrFactory.getGUIEnviroment().modifyControl(GDLIST).modifyPropGiving("SEARCH-TEXT", SEARCH_RESULT).modifyProp("SEARCH-TEXT", LISTDIR_FILENAME).endModify();
		if(SEARCH_RESULT.theValue.lnUnscValue == $16$.theValue.lnUnscValue)
		{
			// The name goes in from offset 1 for 128 bytes, and bytes 129-256 are blanked, so
			// nothing from the previous record is left over.
			System.arraycopy(LISTDIR_FILENAME.getMemory(), 0, GDLIST_FILENAME.getMemory(), 1, 128);
			System.arraycopy(Factory.spaces, 0, GDLIST_FILENAME.getMemory(), 129, 128);
			ScrFactory.getGUIEnviroment().modifyControl(GDLIST).modifyProp("RECORD-TO-ADD", GDLIST_REC).endModify();
			// LAST-ROW is read after the add, so it is the new row. Column 2 keeps the full input
			// name as hidden data.
			ScrFactory.getGUIEnviroment().inquireControl(GDLIST).getProp("LAST-ROW", GD_LAST_ROW).endInquire();
			ScrFactory.getGUIEnviroment().modifyControl(GDLIST.at(new int[]{GD_LAST_ROW.theValue.intValue(), 2})).modifyProp("HIDDEN-DATA", FULL_INP_FILENAME).endModify();
			// New rows follow the select-all state, and SEL_COUNT counts each row that is checked
			// here.
			if(W_SEL_ALL.theValue.lnUnscValue == $18$.theValue.lnUnscValue)
			{
				ScrFactory.getGUIEnviroment().modifyControl(GDLIST.at(new int[]{GD_LAST_ROW.theValue.intValue(), 1})).modifyProp("CELL-DATA", $18$).endModify();
				SEL_COUNT.addToMe(1L);
			}
			else
			{
				ScrFactory.getGUIEnviroment().modifyControl(GDLIST.at(new int[]{GD_LAST_ROW.theValue.intValue(), 1})).modifyProp("CELL-DATA", $16$).endModify();
			}
		}
		return 0;
	}
	private final int PRINT_OPEN_FAILED() throws GotoException
	{
		// The message names LISTDIR_FILENAME, not the full path. W_ERRNO and W_ERRMSG must be set
		// before this is called.
		System.err.print("" + $614$ + Functions.trimr(LISTDIR_FILENAME) + $615$ + W_ERRNO);
		// The " > " text is appended only when the saved message is not all spaces; otherwise the
		// line is just ended.
		if(Factory.cmp(W_ERRMSG.getMemory(), 0, 256, $452$.getMemory(), 0, $452$.length()) != 0)
		{
			System.err.println("" + $616$ + Functions.trimr(W_ERRMSG));
		} else {
			System.err.println("" + $617$);
		}
		return 0;
	}
	private final int LOAD_DB_TABLES() throws GotoException
	{
		ITEMS_COUNT.setZero();
		ScrFactory.getGUIEnviroment().modifyControl(GDLIST).modifyProp("RESET-GRID", $18$).endModify();
		// If loading the driver fails, a message is shown but the method goes on; the connect that
		// follows then fails and is reported by the outer catch.
		if(IN_FINDEX.compareTo($255$) == 0)
		{
			try
			{
				Class.forName("dbmaker.sql.JdbcOdbcDriver");
			}
			catch(Exception ex)
			{
				EXCEPTION_OBJECT = ex;
				ScrFactory.getGUIMessageBox().setText("" + $618$ + $560$ + $619$).setIcon($19$).setAcceptTimeout(null).show(null);
			}
		} else {
			if(IN_FINDEX.compareTo($256$) == 0)
			{
				try
				{
					Class.forName(JDBC_DRIVER.toString().trim());
				}
				catch(Exception ex)
				{
					EXCEPTION_OBJECT = ex;
					ScrFactory.getGUIMessageBox().setText("" + $620$ + $560$ + ex.toString()).setIcon($19$).setAcceptTimeout(null).show(null);
				}
			}
		}
		try
		{
			if(IN_FINDEX.compareTo($255$) == 0)
			{
				try
				{
					RETURN_CODE.set(Factory.call("DCI_GETENV", null, new Object[]{
					$623$.byVal(), DBMAK_DBS.byRef()}));
				}
				catch(CallOverflowException ex)
				{
					throw new WrapperException(ex);
				}
				// If positions 14-45 of DBMAK_DBS are all spaces, the value was not provided, so
				// the method stops before trying to connect.
				if(Factory.cmp(DBMAK_DBS.getMemory(), 13, 32, $452$.getMemory(), 0, $452$.length()) == 0)
				{
					ScrFactory.getGUIMessageBox().setText("" + $624$ + $560$ + $625$).setIcon($19$).setAcceptTimeout(null).show(null);
					return 0;
				}
				try
				{
					RETURN_CODE.set(Factory.call("DCI_GETENV", null, new Object[]{
					$626$.byVal(), DBMAK_USR.byRef()}));
				}
				catch(CallOverflowException ex)
				{
					throw new WrapperException(ex);
				}
				try
				{
					RETURN_CODE.set(Factory.call("DCI_GETENV", null, new Object[]{
					$627$.byVal(), DBMAK_PWD.byRef()}));
				}
				catch(CallOverflowException ex)
				{
					throw new WrapperException(ex);
				}
				CONN = DriverManager.getConnection(DBMAK_URL.toString().trim(), DBMAK_USR.toString().trim(), DBMAK_PWD.toString().trim());
			} else {
				if(IN_FINDEX.compareTo($256$) == 0)
				{
					CONN = DriverManager.getConnection(JDBC_URL.toString().trim());
				}
			}
			DBMETADATA = CONN.getMetaData();
			// Null filters list every table of every catalog, schema and type.
			RS = DBMETADATA.getTables(null, null, null, null);
			while(RS.next())
			{
				ITEMS_COUNT.addToMe(1L);
				LISTDIR_FILENAME.set(RS.getString("TABLE_NAME"));
				// The table name fills the first 128 bytes and the rest is blanked, so no tail
				// from the previous table stays in the 256-byte name.
				System.arraycopy(LISTDIR_FILENAME.getMemory(), 0, FULL_INP_FILENAME.getMemory(), 0, 128);
				System.arraycopy(Factory.spaces, 0, FULL_INP_FILENAME.getMemory(), 128, 128);
				CHECK_AND_ADD();
			}
			RS.close();
			CONN.close();
		}
		catch(Exception ex)
		{
			EXCEPTION_OBJECT = ex;
			ScrFactory.getGUIMessageBox().setText("" + ex.getMessage()).setIcon($19$).setAcceptTimeout(null).show(null);
			return 0;
		}
		ScrFactory.getGUIEnviroment().inquireControl(GDLIST).getProp("LAST-ROW", GD_LAST_ROW).endInquire();
		// The summary is shown only when no row was added.
		if(GD_LAST_ROW.theValue.lnUnscValue < $18$.theValue.lnUnscValue)
		{
			GET_COUNT_OFFSET();
			ERRMSG.defaultInitialize();
			// The count is printed from ITEMS_OFFS onward to drop its leading characters.
			// IN_FINDEX is cut at the first space.
			ERRMSG.string(new CobolVar[]{$611$, ITEMS_COUNT.sub(ITEMS_OFFS.theValue.intValue()), $633$, IN_FINDEX}, new CobolVar[]{null, null, null, $452$}, new boolean[]{false, false, false, true}, null, false);
			if(IN_FINDEX.compareTo($256$) == 0)
			{
				ERRMSG.string(new CobolVar[]{ERRMSG, $560$, $634$}, new CobolVar[]{$452$, null, null}, new boolean[]{true, false, false}, null, false);
			} else {
				if(IN_FINDEX.compareTo($255$) == 0)
				{
					ERRMSG.string(new CobolVar[]{ERRMSG, $560$, $635$}, new CobolVar[]{$452$, null, null}, new boolean[]{true, false, false}, null, false);
				}
			}
			ScrFactory.getGUIMessageBox().setText("" + ERRMSG).setIcon($18$).setAcceptTimeout(null).show(null);
		}
		return 0;
	}
	/* Skips the leading characters of ITEMS-COUNT that match $636$. */
	private final int GET_COUNT_OFFSET() throws GotoException
	{
		// ITEMS_OFFS is a 1-based position within ITEMS_COUNT.
		$18$.moveTo(ITEMS_OFFS);
		while(ITEMS_OFFS.theValue.lnUnscValue != $27$.theValue.lnUnscValue && 
			ITEMS_COUNT.sub(ITEMS_OFFS.theValue.intValue(), 1).compareTo($636$) == 0)
		{
			ITEMS_OFFS.addToMe(1L);
		}
		return 0;
	}
	private final int CK_EVENTS() throws GotoException
	{
		if(EVENT_TYPE.tolong() == $21$.theValue.lnUnscValue)
		{
			// Any W_SEL_ALL value other than 0 or 1 leaves GDCKVAL as it was, and the loop below
			// writes that old value to every row.
			switch(W_SEL_ALL.toint())
			{
				case 0: 
					ScrFactory.getGUIEnviroment().modifyControl(PBNEXT5).modifyEnabled(true).endModify();
					GD_LAST_ROW.moveTo(SEL_COUNT);
					GDCKVAL.set(1L);
					UPDATE_SEL_LABEL();
					break;
				case 1: 
					ScrFactory.getGUIEnviroment().modifyControl(PBNEXT5).modifyEnabled(false).endModify();
					GDCKVAL.setZero();
					SEL_COUNT.setZero();
					UPDATE_SEL_LABEL();
					break;
			}
			$18$.moveTo(CURR_ROW);
			// Writes rows 1 to GD_LAST_ROW, so GD_LAST_ROW must be current. When it is 0 nothing
			// is written.
			while(CURR_ROW.theValue.lnUnscValue <= GD_LAST_ROW.theValue.lnUnscValue)
			{
				ScrFactory.getGUIEnviroment().modifyControl(GDLIST.at(new int[]{CURR_ROW.theValue.intValue(), 1})).modifyProp("CELL-DATA", GDCKVAL).endModify();
				CURR_ROW.addToMe(1L);
			}
		}
		return 0;
	}
	private final int UPDATE_SEL_LABEL() throws GotoException
	{
		LBSEL_TITLE.defaultInitialize();
		SEL_COUNT.moveTo(ZETA);
		TRIM_NUM();
		// VALX is overwritten by the next TRIM_NUM, so it has to be used here before GD_LAST_ROW
		// is converted.
		LBSEL_TITLE.string(new CobolVar[]{VALX, $637$}, new CobolVar[]{null, null}, new boolean[]{false, false}, null, false);
		GD_LAST_ROW.moveTo(ZETA);
		TRIM_NUM();
		LBSEL_TITLE.string(new CobolVar[]{LBSEL_TITLE, VALX, $638$}, new CobolVar[]{null, null, null}, new boolean[]{false, false, false}, null, false);
		ScrFactory.getGUIEnviroment().modifyControl(LBSEL).modifyTitle(LBSEL_TITLE).endModify();
		return 0;
	}
	private final int GDLIST_EVENTS() throws GotoException
	{
		// This is set to 1 on every grid event, so SWITCH_CHECK takes its writing branches when
		// called from here.
		GDCKEMU.set(1L);
		if(EVENT_DATA_1.tolong() == $19$.theValue.lnUnscValue)
		{
			if(EVENT_TYPE.num().compareTo($83$.theValue) == 0)
			{
				$21$.moveTo(EVENT_ACTION);
				ScrFactory.getGUIEnviroment().inquireControl(GDLIST).getProp("ENTRY-REASON", REASON).endInquire();
				// Space or $149$ toggles the row, $148$ is ignored, and any other reason is used
				// as search text.
				if(!(REASON.compareTo($452$) == 0 || REASON.compareTo($149$) == 0))
				{
					if(REASON.compareTo($148$) != 0)
					{
						ScrFactory.getGUIEnviroment().modifyControl(GDLIST).modifyProp("SEARCH-TEXT", REASON).endModify();
					}
				} else {
					EVENT_DATA_2.moveTo(CURR_ROW);
					SWITCH_CHECK();
				}
			} else {
				if(EVENT_TYPE.num().compareTo($87$.theValue) == 0)
				{
					EVENT_DATA_2.moveTo(CURR_ROW);
					SWITCH_CHECK();
				}
			}
		}
		return 0;
	}
	private final int SWITCH_CHECK() throws GotoException
	{
		ScrFactory.getGUIEnviroment().inquireControl(GDLIST.at(new int[]{CURR_ROW.theValue.intValue(), 1})).getProp("CELL-DATA", GDCKVAL).endInquire();
		// With GDCKEMU at 1 the cell still holds the value from before the click, so the code
		// writes the flipped value itself. Otherwise the cell already shows the control's own
		// change, and only SEL_COUNT is updated to match.
		if(GDCKVAL.theValue.lnUnscValue == $16$.theValue.lnUnscValue)
		{
			if(GDCKEMU.compareTo($18$) == 0)
			{
				ScrFactory.getGUIEnviroment().modifyControl(GDLIST.at(new int[]{CURR_ROW.theValue.intValue(), 1})).modifyProp("CELL-DATA", $18$).endModify();
				SEL_COUNT.addToMe(1L);
			} else {
				SEL_COUNT.subFromMe(1L);
			}
		} else {
			if(GDCKEMU.compareTo($18$) == 0)
			{
				ScrFactory.getGUIEnviroment().modifyControl(GDLIST.at(new int[]{CURR_ROW.theValue.intValue(), 1})).modifyProp("CELL-DATA", $16$).endModify();
				SEL_COUNT.subFromMe(1L);
			} else {
				SEL_COUNT.addToMe(1L);
			}
		}
		UPDATE_SEL_LABEL();
		// Next stays enabled only while at least one row is selected.
		if(SEL_COUNT.theValue.lnUnscValue > $16$.theValue.lnUnscValue)
		{
			ScrFactory.getGUIEnviroment().modifyControl(PBNEXT5).modifyEnabled(true).endModify();
		} else {
			ScrFactory.getGUIEnviroment().modifyControl(PBNEXT5).modifyEnabled(false).endModify();
		}
		return 0;
	}

	private byte[] FULL_OUT_FILENAME$0 = Factory.getMem(256);
	private PicX FULL_OUT_FILENAME = Factory.getVarAlphanum(FULL_OUT_FILENAME$0,0,256,false,null,null,null,"FULL-OUT-FILENAME",false,false);
	private byte[] GDCKVAL$0 = Factory.getMem(1);
	private NumericVar GDCKVAL 		= Factory.getVarDisplayAcu(GDCKVAL$0,0,1,false,null,null,null,"GDCKVAL",false,1,0,false,false,false);
    /** 01 W-TRACE: NUMERIC(1,0) DISPLAY-ACU byte-length=1 VALUE IS ZERO */
	private byte[] W_TRACE$0 = Factory.getMem(1);
	private NumericVar W_TRACE = Factory.getVarDisplayAcu(W_TRACE$0,0,1,false,ISMIGRATE.$16$,null,null,"W-TRACE",false,1,0,false,false,false);
    /** 01 W-DUMP: NUMERIC(1,0) DISPLAY-ACU byte-length=1 VALUE IS ZERO */
	private byte[] W_DUMP$0 = Factory.getMem(1);
	private NumericVar W_DUMP         = Factory.getVarDisplayAcu(W_DUMP$0,0,1,false,ISMIGRATE.$16$,null,null,"W-DUMP",false,1,0,false,false,false);
	private byte[] W_SKIP_22$0 = Factory.getMem(1);
	private NumericVar W_SKIP_22      = Factory.getVarDisplayAcu(W_SKIP_22$0,0,1,false,ISMIGRATE.$16$,null,null,"W-SKIP-22",false,1,0,false,false,false);
	/**
	 * Exports the chosen input/output classes and the option switches as environment settings,
	 * then runs ISMIGRATECMD once for every checked row of GDLIST. Each result is shown in GDMGR,
	 * and a summary is given at the end. It always returns 0; failures are reported only through
	 * the grid and the message box.
	 */
	private final int DO_MIGRATION() throws GotoException
	{
		// The counters are reset on every run. Without this, a second run in the same session
		// would add to the previous totals.
		MIGR_OK.setZero();
		MIGR_FAILED.setZero();
		MIGR_INC.setZero();
		MIGR_DIFF.setZero();
		// Known IN_FINDEX values map to a fixed class name. Any other value is passed through
		// unchanged, so a class name typed by the user also works. The environment variable and
		// INPUT_CLASS_DATA are always set together.
		if (IN_FINDEX.compareTo($253$) == 0)
		{
			Factory.setEnv($487$.toString(),$570$.toString());
			$570$.moveTo(INPUT_CLASS_DATA);
		}
		else
		{
			if (IN_FINDEX.compareTo($254$) == 0)
			{
				Factory.setEnv($487$.toString(),$571$.toString());
				$571$.moveTo(INPUT_CLASS_DATA);
			}
			else
			{
				if (IN_FINDEX.compareTo($255$) == 0)
				{
					Factory.setEnv($487$.toString(),$463$.toString());
					$463$.moveTo(INPUT_CLASS_DATA);
				}
				else
				{
					if (IN_FINDEX.compareTo($256$) == 0)
					{
						Factory.setEnv($487$.toString(),$572$.toString());
						$572$.moveTo(INPUT_CLASS_DATA);
					}
					else
					{
						if (IN_FINDEX.compareTo($257$) == 0)
						{
							Factory.setEnv($487$.toString(),$573$.toString());
							$573$.moveTo(INPUT_CLASS_DATA);
						}
						else
						{
							if (IN_FINDEX.compareTo($258$) == 0)
							{
								Factory.setEnv($487$.toString(),$574$.toString());
								$574$.moveTo(INPUT_CLASS_DATA);
							}
							else
							{
								if (IN_FINDEX.compareTo($259$) == 0)
								{
									Factory.setEnv($487$.toString(),$605$.toString());
									$605$.moveTo(INPUT_CLASS_DATA);
								}
								else
								{
									if (IN_FINDEX.compareTo($260$) == 0)
									{
										Factory.setEnv($487$.toString(),$606$.toString());
										$606$.moveTo(INPUT_CLASS_DATA);
									}
									else
									{
										if (IN_FINDEX.compareTo($261$) == 0)
										{
											Factory.setEnv($487$.toString(),$607$.toString());
											$607$.moveTo(INPUT_CLASS_DATA);
										}
										else
										{
											// The connector formats also export the connector
											// program under their own variable and copy it into
											// the matching *_PROG_DATA field.
											if (IN_FINDEX.compareTo($262$) == 0)
											{
												Factory.setEnv($487$.toString(),$474$.toString());
												Factory.setEnv($472$.toString(),INPUT_CONNECTOR_PROGRAM.toString());
												$474$.moveTo(INPUT_CLASS_DATA);
												INPUT_CONNECTOR_PROGRAM.moveTo(FSCSC_PROG_DATA);
											}
											else
											{
												if (IN_FINDEX.compareTo($263$) == 0)
												{
													Factory.setEnv($487$.toString(),$480$.toString());
													Factory.setEnv($478$.toString(),INPUT_CONNECTOR_PROGRAM.toString());
													$480$.moveTo(INPUT_CLASS_DATA);
													INPUT_CONNECTOR_PROGRAM.moveTo(MFC_PROG_DATA);
												}
												else
												{
													if (IN_FINDEX.compareTo($264$) == 0)
													{
														Factory.setEnv($487$.toString(),$477$.toString());
														Factory.setEnv($475$.toString(),INPUT_CONNECTOR_PROGRAM.toString());
														$477$.moveTo(INPUT_CLASS_DATA);
														INPUT_CONNECTOR_PROGRAM.moveTo(VFC_PROG_DATA);
													}
													else
													{
														if (IN_FINDEX.compareTo($265$) == 0)
														{
															Factory.setEnv($487$.toString(),$578$.toString());
															$578$.moveTo(INPUT_CLASS_DATA);
														}
														else
														{
															Factory.setEnv($487$.toString(),IN_FINDEX.toString());
															IN_FINDEX.moveTo(INPUT_CLASS_DATA);
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		if (OUT_FINDEX.compareTo($253$) == 0)
		{
			Factory.setEnv($488$.toString(),$570$.toString());
			$570$.moveTo(OUTPUT_CLASS_DATA);
		}
		else
		{
			if (OUT_FINDEX.compareTo($254$) == 0)
			{
				Factory.setEnv($488$.toString(),$571$.toString());
				$571$.moveTo(OUTPUT_CLASS_DATA);
			}
			else
			{
				if (OUT_FINDEX.compareTo($255$) == 0)
				{
					Factory.setEnv($488$.toString(),$463$.toString());
					$463$.moveTo(OUTPUT_CLASS_DATA);
				}
				else
				{
					if (OUT_FINDEX.compareTo($256$) == 0)
					{
						Factory.setEnv($488$.toString(),$572$.toString());
						$572$.moveTo(OUTPUT_CLASS_DATA);
					}
					else
					{
						if (OUT_FINDEX.compareTo($257$) == 0)
						{
							Factory.setEnv($488$.toString(),$573$.toString());
							$573$.moveTo(OUTPUT_CLASS_DATA);
							// The encryption key and its switch are exported only when the output
							// is $257$ and FLG_ENCRYPT_JIS equals $18$. The key is copied into
							// JISAM_ENCRYPTION_DATA as well.
							if (FLG_ENCRYPT_JIS.theValue.lnUnscValue == $18$.theValue.lnUnscValue)
							{
								Factory.setEnv($460$.toString(),JISAM_ENCKEY.toString());
								Factory.setEnv($639$.toString(),$18$.toString());
								JISAM_ENCKEY.moveTo(JISAM_ENCRYPTION_DATA);
							}
						}
						else
						{
							if (OUT_FINDEX.compareTo($258$) == 0)
							{
								Factory.setEnv($488$.toString(),$574$.toString());
								$574$.moveTo(OUTPUT_CLASS_DATA);
							}
							else
							{
								// No output branch tests $259$, $260$ or $261$. Those values fall
								// through to the last else and are passed through unchanged as the
								// class name.
								if (OUT_FINDEX.compareTo($262$) == 0)
								{
									Factory.setEnv($488$.toString(),$474$.toString());
									// For this format the output side exports the connector
									// program under $608$, while the input side uses $472$. The
									// *_PROG_DATA field is shared with the input side, so
									// whichever side runs later wins.
									Factory.setEnv($608$.toString(),OUTPUT_CONNECTOR_PROGRAM.toString());
									$474$.moveTo(OUTPUT_CLASS_DATA);
									OUTPUT_CONNECTOR_PROGRAM.moveTo(FSCSC_PROG_DATA);
								}
								else
								{
									if (OUT_FINDEX.compareTo($263$) == 0)
									{
										Factory.setEnv($488$.toString(),$480$.toString());
										Factory.setEnv($478$.toString(),OUTPUT_CONNECTOR_PROGRAM.toString());
										$480$.moveTo(OUTPUT_CLASS_DATA);
										OUTPUT_CONNECTOR_PROGRAM.moveTo(MFC_PROG_DATA);
									}
									else
									{
										if (OUT_FINDEX.compareTo($264$) == 0)
										{
											Factory.setEnv($488$.toString(),$477$.toString());
											Factory.setEnv($475$.toString(),OUTPUT_CONNECTOR_PROGRAM.toString());
											$477$.moveTo(OUTPUT_CLASS_DATA);
											OUTPUT_CONNECTOR_PROGRAM.moveTo(VFC_PROG_DATA);
										}
										else
										{
											if (OUT_FINDEX.compareTo($265$) == 0)
											{
												Factory.setEnv($488$.toString(),$578$.toString());
												$578$.moveTo(OUTPUT_CLASS_DATA);
											}
											else
											{
												Factory.setEnv($488$.toString(),OUT_FINDEX.toString());
												OUT_FINDEX.moveTo(OUTPUT_CLASS_DATA);
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// This setting is exported on every run, whatever options are chosen.
		Factory.setEnv($494$.toString(),$528$.toString());
		// Each option below follows the same rule. When it is on, the environment variable and its
		// *_DATA mirror are set. When it is off, the variable is removed with C$UNSET and the
		// mirror is blanked, so nothing from an earlier run leaks into this one.
		if (W_TRACE.theValue.lnUnscValue == $18$.theValue.lnUnscValue)
		{
			Factory.setEnv($490$.toString(),$528$.toString());
			// The log file is exported only when W_LOGFILE differs from $452$. It is still copied
			// into ATTR_FILE either way.
			if (Factory.cmp(W_LOGFILE.getMemory(),0,256,$452$.getMemory(),0,$452$.length()) != 0)
			{
				Factory.setEnv($491$.toString(),W_LOGFILE.toString());
			}
			$18$.moveTo(ISMIGRATE_LOG_DATA);
			W_LOGFILE.moveTo(ATTR_FILE);
			// The dump setting must come after the trace setting, because it overwrites the same
			// variable $490$ and the same log field.
			if (W_DUMP.theValue.lnUnscValue == $18$.theValue.lnUnscValue)
			{
				Factory.setEnv($490$.toString(),$640$.toString());
				$19$.moveTo(ISMIGRATE_LOG_DATA);
			}
		}
		else
		{
			try
			{
				// A call overflow is rethrown wrapped in WrapperException. The same is done for
				// every runtime call in this method.
				RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[] {$490$.byVal()}));
			}
			catch (CallOverflowException e)
			{
				throw new WrapperException(e);
			}
			try
			{
				RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[] {$491$.byVal()}));
			}
			catch (CallOverflowException e)
			{
				throw new WrapperException(e);
			}
			ISMIGRATE_LOG_DATA.setSpace();
			ATTR_FILE.setSpace();
		}
		if (W_SKIP_22.theValue.lnUnscValue == $18$.theValue.lnUnscValue)
		{
			Factory.setEnv($492$.toString(),$528$.toString());
			$18$.moveTo(ISMIGRATE_SKIP_DUPS_DATA);
		}
		else
		{
			try
			{
				RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[] {$492$.byVal()}));
			}
			catch (CallOverflowException e)
			{
				throw new WrapperException(e);
			}
			ISMIGRATE_SKIP_DUPS_DATA.setSpace();
		}
		if (W_CHECK_REC.theValue.lnUnscValue == $18$.theValue.lnUnscValue)
		{
			Factory.setEnv($641$.toString(),$528$.toString());
			$18$.moveTo(ISMIGRATE_CHECK_REC_DATA);
		}
		else
		{
			try
			{
				RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[] {$641$.byVal()}));
			}
			catch (CallOverflowException e)
			{
				throw new WrapperException(e);
			}
			ISMIGRATE_CHECK_REC_DATA.setSpace();
		}
		if (W_STRIP_EXT.theValue.lnUnscValue == $18$.theValue.lnUnscValue)
		{
			Factory.setEnv($642$.toString(),$528$.toString());
			$18$.moveTo(ISMIGRATE_STRIP_EXT_DATA);
		}
		else
		{
			try
			{
				RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[] {$642$.byVal()}));
			}
			catch (CallOverflowException e)
			{
				throw new WrapperException(e);
			}
			ISMIGRATE_STRIP_EXT_DATA.setSpace();
		}
		if (W_INCREASE.theValue.lnUnscValue == $18$.theValue.lnUnscValue)
		{
			Factory.setEnv($493$.toString(),W_NEW_BYTES.toString());
			W_NEW_BYTES.moveTo(ISMIGRATE_ADD_BYTES_DATA);
		}
		else
		{
			try
			{
				RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[] {$493$.byVal()}));
			}
			catch (CallOverflowException e)
			{
				throw new WrapperException(e);
			}
			ISMIGRATE_ADD_BYTES_DATA.setSpace();
		}
		if (W_HOOK.theValue.lnUnscValue == $18$.theValue.lnUnscValue)
		{
			Factory.setEnv($323$.toString(),W_HOOKPRG.toString());
			W_HOOKPRG.moveTo(ISMIGRATE_HOOK_DATA);
		}
		else
		{
			try
			{
				RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[] {$323$.byVal()}));
			}
			catch (CallOverflowException e)
			{
				throw new WrapperException(e);
			}
			ISMIGRATE_HOOK_DATA.setSpace();
		}
		// Output formats $255$ and $256$ need extra switches. $256$ sets one more than $255$.
		if (OUT_FINDEX.compareTo($255$) == 0)
		{
			Factory.setEnv($495$.toString(),$528$.toString());
		}
		else
		{
			if (OUT_FINDEX.compareTo($256$) == 0)
			{
				Factory.setEnv($495$.toString(),$528$.toString());
				Factory.setEnv($496$.toString(),$528$.toString());
			}
		}
		// header row of the migration grid
		ScrFactory.getGUIEnviroment().modifyControl(GDMGR).modifyProp("RESET-GRID",$18$).endModify();
		// The first column heading depends on the input format. $256$ and $255$ get $643$, and
		// every other format gets $644$.
		if (Factory.cmp(IN_FINDEX.getMemory(),0,128,$256$.getMemory(),0,$256$.length()) != 0 && Factory.cmp(IN_FINDEX.getMemory(),0,128,$255$.getMemory(),0,$255$.length()) != 0)
		{
			ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[] {1,1})).modifyProp("CELL-DATA",$644$).endModify();
		}
		else
		{
			ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[] {1,1})).modifyProp("CELL-DATA",$643$).endModify();
		}
		ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[] {1,2})).modifyProp("CELL-DATA",$645$).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[] {1,3})).modifyProp("CELL-DATA",$646$).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[] {1,4})).modifyProp("CELL-DATA",$647$).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[] {1,5})).modifyProp("CELL-DATA",$648$).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[] {1,6})).modifyProp("CELL-DATA",$649$).endModify();
		try
		{
			// The mouse state is switched for the length of the loop and set back with $18$ once
			// the loop ends.
			RETURN_CODE.set(Factory.call("W$MOUSE",null,new Object[] {$22$.byVal(),$21$.byVal()}));
		}
		catch (CallOverflowException e)
		{
			throw new WrapperException(e);
		}
		Factory.acceptFromTime().moveTo(TIME_START);
		ScrFactory.getGUIEnviroment().inquireControl(GDLIST).getProp("LAST-ROW",GD_LAST_ROW).endInquire();
		MIGR_ROW.set(1L);
		// The loop runs from row $18$ through GD_LAST_ROW inclusive. If the list has fewer rows,
		// nothing is migrated and the summary reports zero counts.
		$18$.moveTo(CURR_ROW);
		// migrate every checked file of the list, one grid row each
		while (CURR_ROW.theValue.lnUnscValue <= GD_LAST_ROW.theValue.lnUnscValue)
		{
			ScrFactory.getGUIEnviroment().inquireControl(GDLIST.at(new int[] {CURR_ROW.theValue.intValue(),1})).getProp("CELL-DATA",GDCKVAL).endInquire();
			// Column 1 of GDLIST holds the check mark. Only rows whose value equals $18$ are
			// migrated.
			if (GDCKVAL.theValue.lnUnscValue == $18$.theValue.lnUnscValue)
			{
				// MIGR_ROW starts at 1 for the header row and is incremented before use. The first
				// checked file therefore lands on grid row 2, and row N of GDMGR belongs to the (N
				// minus $18$)th migrated file. The progress label and INPUT_DATA/OUTPUT_DATA use
				// the same offset.
				MIGR_ROW.addToMe(1L);
				// The full input path comes from HIDDEN-DATA. The visible cell holds only the name
				// that is shown and used for the output file.
				ScrFactory.getGUIEnviroment().inquireControl(GDLIST.at(new int[] {CURR_ROW.theValue.intValue(),2})).getProp("HIDDEN-DATA",FULL_INP_FILENAME).endInquire();
				ScrFactory.getGUIEnviroment().inquireControl(GDLIST.at(new int[] {CURR_ROW.theValue.intValue(),2})).getProp("CELL-DATA",LISTDIR_FILENAME).endInquire();
				ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[] {MIGR_ROW.num().intValue(),1})).modifyProp("CELL-DATA",LISTDIR_FILENAME).endModify();
				ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[] {MIGR_ROW.num().intValue(),6})).modifyProp("CELL-DATA",$650$).endModify();
				ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[] {MIGR_ROW.num().intValue(),6})).modifyProp("CELL-FOREGROUND-COLOR-RGB",$651$).endModify();
				ScrFactory.getGUIEnviroment().modifyControl(GDMGR).modifyProp("CURSOR-Y",MIGR_ROW).endModify();
				LBPROGR_TITLE.defaultInitialize();
				// TRIM_NUM is called after each move into ZETA, and VALX is used straight after it
				// as the text of that number.
				ZETA.set(MIGR_ROW.num().subtract($18$.num()),false,false);
				TRIM_NUM();
				LBPROGR_TITLE.string(new CobolVar[] {$652$,VALX,$653$},new CobolVar[] {null,null,null},new boolean[] {false,false,false},null,false);
				SEL_COUNT.moveTo(ZETA);
				TRIM_NUM();
				LBPROGR_TITLE.string(new CobolVar[] {LBPROGR_TITLE,VALX,$654$},new CobolVar[] {null,null,null},new boolean[] {false,false,false},null,false);
				ScrFactory.getGUIEnviroment().modifyControl(LBPROGR).modifyTitle(LBPROGR_TITLE).endModify();
				// The output goes to OUTPUT_DIR only when the output format is not $255$ or $256$
				// and OUTPUT_DIR is not $452$. Otherwise the output file is built in INPUT_DIR,
				// next to the input.
				if ((Factory.cmp(OUT_FINDEX.getMemory(),0,128,$255$.getMemory(),0,$255$.length()) != 0) && (Factory.cmp(OUT_FINDEX.getMemory(),0,128,$256$.getMemory(),0,$256$.length()) != 0) && (Factory.cmp(OUTPUT_DIR.getMemory(),0,256,$452$.getMemory(),0,$452$.length()) != 0))
				{
					FULL_OUT_FILENAME.defaultInitialize();
					FULL_OUT_FILENAME.string(new CobolVar[] {OUTPUT_DIR,$483$,LISTDIR_FILENAME},new CobolVar[] {$452$,null,null},new boolean[] {true,false,false},null,false);
				}
				else
				{
					FULL_OUT_FILENAME.defaultInitialize();
					FULL_OUT_FILENAME.string(new CobolVar[] {INPUT_DIR,$483$,LISTDIR_FILENAME},new CobolVar[] {$452$,null,null},new boolean[] {true,false,false},null,false);
				}
				try
				{
					RETURN_CODE.set(Factory.call("ISMIGRATECMD",null,new CobolVar[] {FULL_INP_FILENAME.byRef(),FULL_OUT_FILENAME.byRef(),ADDITIONAL_PARMS.byRef(),ISMIGRATE_ERROR.byRef(),WRK_MORE_INFO.byRef()}));
				}
				catch (CallOverflowException e)
				{
					throw new WrapperException(e);
				}
				// A RETURN_CODE of at least $16$ counts as a completed call. It is then split by
				// the skip count into clean, record-count mismatch or incomplete. Anything below
				// $16$ counts as failed.
				if (RETURN_CODE.tolong() >= $16$.theValue.lnUnscValue)
				{
					if (WRK_SKIP_COUNT.tolong() == $16$.theValue.lnUnscValue)
					{
						// The read and check counts are compared only when record checking is on.
						// A mismatch is counted in MIGR_DIFF, not MIGR_OK.
						if (W_CHECK_REC.theValue.lnUnscValue == $18$.theValue.lnUnscValue && WRK_CHECK_COUNT.tolong() != WRK_READ_COUNT.tolong())
						{
							MIGR_DIFF.addToMe(1L);
							ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[] {MIGR_ROW.num().intValue(),6})).modifyProp("CELL-DATA",$655$).endModify();
							ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[] {MIGR_ROW.num().intValue(),6})).modifyProp("CELL-HINT",$656$).endModify();
							ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[] {MIGR_ROW.num().intValue(),6})).modifyProp("CELL-FOREGROUND-COLOR",$35$).endModify();
						}
						else
						{
							MIGR_OK.addToMe(1L);
							ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[] {MIGR_ROW.num().intValue(),6})).modifyProp("CELL-DATA",$657$).endModify();
							ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[] {MIGR_ROW.num().intValue(),6})).modifyProp("CELL-FOREGROUND-COLOR",$19$).endModify();
						}
					}
					else
					{
						MIGR_INC.addToMe(1L);
						ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[] {MIGR_ROW.num().intValue(),6})).modifyProp("CELL-DATA",$655$).endModify();
						ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[] {MIGR_ROW.num().intValue(),6})).modifyProp("CELL-HINT",$658$).endModify();
						ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[] {MIGR_ROW.num().intValue(),6})).modifyProp("CELL-FOREGROUND-COLOR",$35$).endModify();
					}
				}
				else
				{
					MIGR_FAILED.addToMe(1L);
					GD_ERROR.defaultInitialize();
					// ERR_1 and ERR_2 are each taken up to the $452$ delimiter. The finished text
					// becomes the cell hint of the failed row.
					GD_ERROR.string(new CobolVar[] {$659$,ERR_1,$660$,ERR_2,$661$},new CobolVar[] {null,$452$,null,$452$,null},new boolean[] {false,true,false,true,false},null,false);
					ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[] {MIGR_ROW.num().intValue(),6})).modifyProp("CELL-DATA",$655$).endModify();
					GD_ERROR.inspect(new int[] {1},new CobolVar[] {$246$},new CobolVar[] {$452$},new CobolVar[] {null},new CobolVar[] {null},new boolean[] {false});
					ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[] {MIGR_ROW.num().intValue(),6})).modifyProp("CELL-HINT",GD_ERROR).endModify();
					ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[] {MIGR_ROW.num().intValue(),6})).modifyProp("CELL-FOREGROUND-COLOR",$35$).endModify();
				}
				// Both tables are indexed by MIGR_ROW minus $18$, so they stay aligned with the
				// GDMGR rows written above. Only checked rows take a slot.
				INPUT_DATA.at(MIGR_ROW.num().subtract($18$.theValue).intValue()).string(new CobolVar[] {FULL_INP_FILENAME},new CobolVar[] {$452$},new boolean[] {true},null,false);
				OUTPUT_DATA.at(MIGR_ROW.num().subtract($18$.theValue).intValue()).string(new CobolVar[] {FULL_OUT_FILENAME},new CobolVar[] {$452$},new boolean[] {true},null,false);
			}
			CURR_ROW.addToMe(1L);
		}
		Factory.acceptFromTime().moveTo(TIME_END);
		try
		{
			RETURN_CODE.set(Factory.call("W$MOUSE",null,new Object[] {$22$.byVal(),$18$.byVal()}));
		}
		catch (CallOverflowException e)
		{
			throw new WrapperException(e);
		}
		SUMMARY.defaultInitialize();
		LBPROGR_TITLE.defaultInitialize();
		// The OK and DIFF counts are always listed. FAILED and INC are added only when they are
		// not $16$.
		MIGR_OK.moveTo(ZETA);
		TRIM_NUM();
		SUMMARY.string(new CobolVar[] {$662$,$581$,VALX,$663$},new CobolVar[] {null,null,null,null},new boolean[] {false,false,false,false},null,false);
		LBPROGR_TITLE.string(new CobolVar[] {$664$,VALX,$665$},new CobolVar[] {null,null,null},new boolean[] {false,false,false},null,false);
		MIGR_DIFF.moveTo(ZETA);
		TRIM_NUM();
		SUMMARY.string(new CobolVar[] {SUMMARY,$470$,VALX,$666$},new CobolVar[] {null,null,null,null},new boolean[] {false,false,false,false},null,false);
		LBPROGR_TITLE.string(new CobolVar[] {LBPROGR_TITLE,$667$,VALX,$665$},new CobolVar[] {null,null,null,null},new boolean[] {false,false,false,false},null,false);
		if (MIGR_FAILED.theValue.lnUnscValue != $16$.theValue.lnUnscValue)
		{
			MIGR_FAILED.moveTo(ZETA);
			TRIM_NUM();
			SUMMARY.string(new CobolVar[] {SUMMARY,$470$,VALX,$668$},new CobolVar[] {null,null,null,null},new boolean[] {false,false,false,false},null,false);
			LBPROGR_TITLE.string(new CobolVar[] {LBPROGR_TITLE,$669$,VALX,$665$},new CobolVar[] {null,null,null,null},new boolean[] {false,false,false,false},null,false);
		}
		else
		{
			LBPROGR_TITLE.string(new CobolVar[] {LBPROGR_TITLE,$670$},new CobolVar[] {null,null},new boolean[] {false,false},null,false);
		}
		if (MIGR_INC.theValue.lnUnscValue != $16$.theValue.lnUnscValue)
		{
			MIGR_INC.moveTo(ZETA);
			TRIM_NUM();
			SUMMARY.string(new CobolVar[] {SUMMARY,$470$,VALX,$671$},new CobolVar[] {null,null,null,null},new boolean[] {false,false,false,false},null,false);
			LBPROGR_TITLE.string(new CobolVar[] {LBPROGR_TITLE,$672$,VALX},new CobolVar[] {null,null,null},new boolean[] {false,false,false},null,false);
		}
		else
		{
			LBPROGR_TITLE.string(new CobolVar[] {LBPROGR_TITLE,$673$},new CobolVar[] {null,null},new boolean[] {false,false},null,false);
		}
		// The extra closing text is added when any file did not end cleanly.
		if (MIGR_FAILED.theValue.lnUnscValue != $16$.theValue.lnUnscValue || MIGR_INC.theValue.lnUnscValue != $16$.theValue.lnUnscValue || MIGR_DIFF.theValue.lnUnscValue != $16$.theValue.lnUnscValue)
		{
			SUMMARY.string(new CobolVar[] {SUMMARY,$581$,$674$,$581$,$675$},new CobolVar[] {null,null,null,null,null},new boolean[] {false,false,false,false,false},null,false);
		}
		// CALC_TIME works from TIME_START and TIME_END taken around the loop and fills
		// TIMEDIFF_MSG.
		CALC_TIME();
		SUMMARY.string(new CobolVar[] {SUMMARY,$581$,$676$,TIMEDIFF_MSG},new CobolVar[] {null,null,null,null},new boolean[] {false,false,false,false},null,false);
		ScrFactory.getGUIEnviroment().modifyControl(LBPROGR).modifyTitle(LBPROGR_TITLE).endModify();
		// The icon reflects the outcome. $18$ is used when every file was clean, $19$ when at
		// least one succeeded, and $20$ when none did.
		if (MIGR_FAILED.theValue.lnUnscValue == $16$.theValue.lnUnscValue && MIGR_INC.theValue.lnUnscValue == $16$.theValue.lnUnscValue && MIGR_DIFF.theValue.lnUnscValue == $16$.theValue.lnUnscValue)
		{
			ScrFactory.getGUIMessageBox()
				.setText("" + SUMMARY)
				.setIcon($18$)
				.setAcceptTimeout(null)
				.show(null);
		}
		else
		{
			if (MIGR_OK.theValue.lnUnscValue > $16$.theValue.lnUnscValue)
			{
				ScrFactory.getGUIMessageBox()
					.setText("" + SUMMARY)
					.setIcon($19$)
					.setAcceptTimeout(null)
					.show(null);
			}
			else
			{
				ScrFactory.getGUIMessageBox()
					.setText("" + SUMMARY)
					.setIcon($20$)
					.setAcceptTimeout(null)
					.show(null);
			}
		}
		// The back and exit buttons are enabled once the run has finished.
		ScrFactory.getGUIEnviroment().modifyControl(PBBACK48).modifyEnabled(true).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(PBEXIT).modifyEnabled(true).endModify();
		return 0;
	}

    /**
     * Migration dialog logic that reads, applies and saves c-tree, DCI and ISS settings; every
     * paragraph returns 0.
     */
    /** 01 EVENT-TYPE: NUMERIC(9,0) COMP-X byte-length=4, over the EVENT-STATUS storage */
    private NumericVar EVENT_TYPE = Factory.getVarCompX(EVENT_STATUS,0,4,false,null,null,null,
        "EVENT-TYPE",false,9,0,false,false,false);
    static final PicX $542$ = Factory.getStrLiteral("zlib Huffman");
    static final PicX $705$ = Factory.getStrLiteral("4");
    private final int CK_ADDBYTES_EVENTS() throws GotoException {
        // Only event type 4 is handled; every other event returns 0 without touching any control.
        if (EVENT_TYPE.tolong() == $21$.theValue.lnUnscValue) {
            // The checkbox value must be read into W-INCREASE first, because the enable decision
            // below tests that field.
            ScrFactory.getGUIEnviroment().inquireControl(CK_BYTES).getUsing(W_INCREASE,
                "NO_TABLE").endInquire();
            // Only the exact value 1 enables the entry field; any other value disables it.
            if (W_INCREASE.theValue.lnUnscValue == $18$.theValue.lnUnscValue) {
                ScrFactory.getGUIEnviroment().modifyControl(EF_BYTES).modifyEnabled(true).endModify();
            }
            else {
                ScrFactory.getGUIEnviroment().modifyControl(EF_BYTES).modifyEnabled(false).endModify();
            }
        }
        return 0;
    }
    private final int CK_HOOK_EVENTS() throws GotoException {
        if (EVENT_TYPE.tolong() == $21$.theValue.lnUnscValue) {
            ScrFactory.getGUIEnviroment().inquireControl(CK_HOOK).getUsing(W_HOOK,"NO_TABLE").
                endInquire();
            if (W_HOOK.theValue.lnUnscValue == $18$.theValue.lnUnscValue) {
                ScrFactory.getGUIEnviroment().modifyControl(EF_HOOK).modifyEnabled(true).endModify();
            }
            else {
                ScrFactory.getGUIEnviroment().modifyControl(EF_HOOK).modifyEnabled(false).endModify();
            }
        }
        return 0;
    }
    private final int CK_TRACE_EVENTS() throws GotoException {
        if (EVENT_TYPE.tolong() == $21$.theValue.lnUnscValue) {
            ScrFactory.getGUIEnviroment().inquireControl(CK_LOG).getUsing(W_TRACE,"NO_TABLE").
                endInquire();
            if (W_TRACE.theValue.lnUnscValue == $18$.theValue.lnUnscValue) {
                ScrFactory.getGUIEnviroment().modifyControl(EF_LOG).modifyEnabled(true).endModify();
                // The browse button follows BROWSE-ENABLED rather than being enabled outright.
                ScrFactory.getGUIEnviroment().modifyControl(PB_LOG).modifyEnabled(BROWSE_ENABLED).
                    endModify();
            }
            else {
                ScrFactory.getGUIEnviroment().modifyControl(EF_LOG).modifyEnabled(false).endModify();
                ScrFactory.getGUIEnviroment().modifyControl(PB_LOG).modifyEnabled(false).endModify();
                // the dump needs the trace, so it is switched off with it
                if (W_DUMP.theValue.lnUnscValue == $18$.theValue.lnUnscValue) {
                    // Only the checkbox is reset to 0 here; W-DUMP keeps the value last read from
                    // it.
                    ScrFactory.getGUIEnviroment().modifyControl(CK_DMP).modifyFrom($16$).endModify();
                }
            }
        }
        return 0;
    }
    private final int CK_DUMP_EVENTS() throws GotoException {
        if (EVENT_TYPE.tolong() == $21$.theValue.lnUnscValue) {
            ScrFactory.getGUIEnviroment().inquireControl(CK_DMP).getUsing(W_DUMP,"NO_TABLE").
                endInquire();
            // turning the dump on also turns the trace on
            if ((W_DUMP.theValue.lnUnscValue == $18$.theValue.lnUnscValue) && 
                (W_TRACE.theValue.lnUnscValue == $16$.theValue.lnUnscValue)) {
                // The trace is forced on only when it is off; if the trace is already on, turning
                // the dump on changes nothing else.
                ScrFactory.getGUIEnviroment().modifyControl(CK_LOG).modifyFrom($18$).endModify();
                ScrFactory.getGUIEnviroment().modifyControl(EF_LOG).modifyEnabled(true).endModify();
                ScrFactory.getGUIEnviroment().modifyControl(PB_LOG).modifyEnabled(BROWSE_ENABLED).
                    endModify();
            }
        }
        return 0;
    }
    /**
     * Loads the c-tree settings from the environment and the index properties into the dialog
     * fields.
     */
    private final int GET_CTREE_CFG() throws GotoException {
        try {
            CTREE_SERVER.set(Factory.acceptFromEnv($677$.toString(), true));
        }
        catch (AcceptException ms_excp) {
            // The last accept failure is kept in EXCEPTION-OBJECT, and reading continues with the
            // next variable.
            EXCEPTION_OBJECT = ms_excp;
            // Missing variables fall back to a fixed default copied over the full 128 bytes of the
            // field; the counts in the catches below likewise match each field's length.
            Factory.cp($678$.getMemory(),CTREE_SERVER.getMemory(),0,128);
        }
        try {
            CTREE_USER.set(Factory.acceptFromEnv($679$.toString(), true));
        }
        catch (AcceptException ms_excp) {
            EXCEPTION_OBJECT = ms_excp;
            Factory.cp($680$.getMemory(),CTREE_USER.getMemory(),0,32);
        }
        try {
            CTREE_PASSWD.set(Factory.acceptFromEnv($681$.toString(), true));
        }
        catch (AcceptException ms_excp) {
            EXCEPTION_OBJECT = ms_excp;
            Factory.cp($682$.getMemory(),CTREE_PASSWD.getMemory(),0,32);
        }
        try {
            CTREE_DATEXT.set(Factory.acceptFromEnv($683$.toString(), true));
        }
        catch (AcceptException ms_excp) {
            EXCEPTION_OBJECT = ms_excp;
            Factory.cp($684$.getMemory(),CTREE_DATEXT.getMemory(),0,32);
        }
        try {
            COMPR_LEVEL.set(Factory.acceptFromEnv($685$.toString(), true));
        }
        catch (AcceptException ms_excp) {
            EXCEPTION_OBJECT = ms_excp;
            // A missing compression level becomes zero.
            COMPR_LEVEL.setZero();
        }
        try {
            COMPR_TYPE.set(Factory.acceptFromEnv($686$.toString(), true));
        }
        catch (AcceptException ms_excp) {
            EXCEPTION_OBJECT = ms_excp;
            $274$.moveTo(COMPR_TYPE);
        }
        try {
            COMPR_TYPE9.set(Factory.acceptFromEnv($687$.toString(), true));
        }
        catch (AcceptException ms_excp) {
            EXCEPTION_OBJECT = ms_excp;
            COMPR_TYPE9.setZero();
        }
        // map the numeric compression type to its display text
        switch (COMPR_TYPE9.toint()) {
        case 0:
            // Code 0 is split by the text type, and $274$ is also the default when that text
            // cannot be read, so a missing type gives $540$.
            if (COMPR_TYPE.compareTo($274$) == 0) {
                $540$.moveTo(COMPR_TYPEX);
            }
            else {
                $273$.moveTo(COMPR_TYPEX);
            }
            break;
        case 1:
            $541$.moveTo(COMPR_TYPEX);
            break;
        case 2:
            $542$.moveTo(COMPR_TYPEX);
            break;
        case 3:
            $543$.moveTo(COMPR_TYPEX);
            break;
        case 4:
            $544$.moveTo(COMPR_TYPEX);
            break;
        default:
        }
        try {
            CTREE_IDXEXT.set(Factory.acceptFromEnv($688$.toString(), true));
        }
        catch (AcceptException ms_excp) {
            EXCEPTION_OBJECT = ms_excp;
            Factory.cp($689$.getMemory(),CTREE_IDXEXT.getMemory(),0,32);
        }
        if (Config.getProperty("veltera.file.index.datacompress",false)) {
            CTREE_DATCMP.set(1L);
        }
        else {
            CTREE_DATCMP.setZero();
        }
        // The general key-compression property sets both flags at once; the leading and padding
        // properties below can only turn one on, never off.
        if (Config.getProperty("veltera.file.index.keycompress",false)) {
            CTREE_IDXCMPL.set(1L);
            CTREE_IDXCMPP.set(1L);
        }
        else {
            CTREE_IDXCMPL.setZero();
            CTREE_IDXCMPP.setZero();
        }
        if (Config.getProperty("veltera.file.index.keycompress.leading",false)) {
            CTREE_IDXCMPL.set(1L);
        }
        if (Config.getProperty("veltera.file.index.keycompress.padding",false)) {
            CTREE_IDXCMPP.set(1L);
        }
        if (Config.getProperty("veltera.file.index.encryption",false)) {
            CTREE_ENCRYP.set(1L);
        }
        else {
            CTREE_ENCRYP.setZero();
        }
        // Transaction support defaults to on, matching the VALUE 1 of CTREE-TRANS; every other
        // property here defaults to off.
        if (Config.getProperty("veltera.file.index.transaction",true)) {
            CTREE_TRANS.set(1L);
        }
        else {
            CTREE_TRANS.setZero();
        }
        if (Config.getProperty("veltera.file.index.bulkaddition",false)) {
            CTREE_BULKAD.set(1L);
        }
        else {
            CTREE_BULKAD.setZero();
        }
        return 0;
    }
    /**
     * Writes the dialog's c-tree settings back to the environment.
     */
    private final int SET_CTREE_CFG() throws GotoException {
        Factory.setEnv($677$.toString(),CTREE_SERVER.toString());
        Factory.setEnv($679$.toString(),CTREE_USER.toString());
        Factory.setEnv($681$.toString(),CTREE_PASSWD.toString());
        Factory.setEnv($683$.toString(),CTREE_DATEXT.toString());
        Factory.setEnv($688$.toString(),CTREE_IDXEXT.toString());
        Factory.setEnv($697$.toString(),CTREE_DATCMP.toString());
        Factory.setEnv($698$.toString(),CTREE_ENCRYP.toString());
        Factory.setEnv($699$.toString(),CTREE_TRANS.toString());
        Factory.setEnv($700$.toString(),CTREE_BULKAD.toString());
        // When both key flags are on, only the combined variable $701$ is set; the separate $702$
        // and $703$ are written only when exactly one flag is on.
        if ((CTREE_IDXCMPL.theValue.lnUnscValue == $18$.theValue.lnUnscValue) && 
            (CTREE_IDXCMPP.theValue.lnUnscValue == $18$.theValue.lnUnscValue)) {
            Factory.setEnv($701$.toString(),$528$.toString());
        }
        else {
            if (CTREE_IDXCMPL.theValue.lnUnscValue == $18$.theValue.lnUnscValue) {
                Factory.setEnv($702$.toString(),$528$.toString());
            }
            if (CTREE_IDXCMPP.theValue.lnUnscValue == $18$.theValue.lnUnscValue) {
                Factory.setEnv($703$.toString(),$528$.toString());
            }
        }
        // Compression level and type are written only with data compression on; when it is off,
        // these variables are not touched.
        if (CTREE_DATCMP.theValue.lnUnscValue == $18$.theValue.lnUnscValue) {
            Factory.setEnv($685$.toString(),COMPR_LEVEL.toString());
            // This chain is the inverse of the switch in GET-CTREE-CFG, so the type written back
            // matches the one read; for example $544$ (case 4) is written back as "4". Text
            // matching none of the five leaves the numeric type unset.
            if (COMPR_TYPEX.compareTo($540$) == 0) {
                // Only the $540$ text keeps $274$ as the type name; every other text is written
                // with $273$.
                Factory.setEnv($686$.toString(),$274$.toString());
                Factory.setEnv($687$.toString(),$636$.toString());
            }
            else {
                Factory.setEnv($686$.toString(),$273$.toString());
                if (COMPR_TYPEX.compareTo($273$) == 0) {
                    Factory.setEnv($687$.toString(),$636$.toString());
                }
                else {
                    if (COMPR_TYPEX.compareTo($541$) == 0) {
                        Factory.setEnv($687$.toString(),$528$.toString());
                    }
                    else {
                        if (COMPR_TYPEX.compareTo($542$) == 0) {
                            Factory.setEnv($687$.toString(),$640$.toString());
                        }
                        else {
                            if (COMPR_TYPEX.compareTo($543$) == 0) {
                                Factory.setEnv($687$.toString(),$704$.toString());
                            }
                            else {
                                if (COMPR_TYPEX.compareTo($544$) == 0) {
                                    Factory.setEnv($687$.toString(),$705$.toString(
                                        ));
                                }
                            }
                        }
                    }
                }
            }
        }
        return 0;
    }
    /**
     * Copies the working c-tree fields into the stored data fields; the compression type is saved
     * as its display text.
     */
    private final int SAVE_CTREE_CFG() throws GotoException {
        CTREE_SERVER.moveTo(CTREE_SERVER_DATA);
        CTREE_USER.moveTo(CTREE_USER_DATA);
        CTREE_PASSWD.moveTo(CTREE_PWD_DATA);
        CTREE_DATEXT.moveTo(CTREE_DAT_EXT_DATA);
        CTREE_IDXEXT.moveTo(CTREE_IDX_EXT_DATA);
        CTREE_DATCMP.moveTo(CTREE_DAT_COMPRESSION_DATA);
        CTREE_IDXCMPL.moveTo(CTREE_IDX_L_COMPRESSION_DATA);
        CTREE_IDXCMPP.moveTo(CTREE_IDX_P_COMPRESSION_DATA);
        CTREE_ENCRYP.moveTo(CTREE_ENCRYPTION_DATA);
        CTREE_TRANS.moveTo(CTREE_TRANSACTION_DATA);
        CTREE_BULKAD.moveTo(CTREE_BULK_ADDITION_DATA);
        COMPR_LEVEL.moveTo(ATTR_LEVEL);
        COMPR_TYPEX.moveTo(ATTR_STRATEGY);
        return 0;
    }
    /**
     * Reads the DCI settings through DCI_GETENV into the dialog fields.
     */
    private final int GET_DCI_CFG() throws GotoException {
        try {
            RETURN_CODE.set(Factory.call("DCI_GETENV",null,new Object[]{$623$.byVal(),
                DCI_DATABASE.byRef()}));
        }
        catch (CallOverflowException ms_excp) {
            throw new WrapperException(ms_excp);
        }
        try {
            RETURN_CODE.set(Factory.call("DCI_GETENV",null,new Object[]{$626$.byVal(),
                DCI_USER.byRef()}));
        }
        catch (CallOverflowException ms_excp) {
            throw new WrapperException(ms_excp);
        }
        // A user that compares equal to $452$ over its length is replaced by the 32-byte default
        // $706$.
        if (Factory.cmp(DCI_USER.getMemory(),0,32,$452$.getMemory(),0,$452$.length()) 
            == 0) {
            Factory.cp($706$.getMemory(),DCI_USER.getMemory(),0,32);
        }
        try {
            RETURN_CODE.set(Factory.call("DCI_GETENV",null,new Object[]{$627$.byVal(),
                DCI_PWD.byRef()}));
        }
        catch (CallOverflowException ms_excp) {
            throw new WrapperException(ms_excp);
        }
        try {
            RETURN_CODE.set(Factory.call("DCI_GETENV",null,new Object[]{$707$.byVal(),
                DCI_MAPPING.byRef()}));
        }
        catch (CallOverflowException ms_excp) {
            throw new WrapperException(ms_excp);
        }
        try {
            RETURN_CODE.set(Factory.call("DCI_GETENV",null,new Object[]{$708$.byVal(),
                EFD_DIR.byRef()}));
        }
        catch (CallOverflowException ms_excp) {
            throw new WrapperException(ms_excp);
        }
        return 0;
    }
    /**
     * Writes the DCI settings through DCI_SETENV.
     */
    private final int SET_DCI_CFG() throws GotoException {
        try {
            RETURN_CODE.set(Factory.call("DCI_SETENV",null,new Object[]{$623$.byVal(),
                DCI_DATABASE.byRef()}));
        }
        catch (CallOverflowException ms_excp) {
            throw new WrapperException(ms_excp);
        }
        try {
            RETURN_CODE.set(Factory.call("DCI_SETENV",null,new Object[]{$626$.byVal(),
                DCI_USER.byRef()}));
        }
        catch (CallOverflowException ms_excp) {
            throw new WrapperException(ms_excp);
        }
        try {
            // The password is written under $710$, while GET-DCI-CFG reads it from $627$.
            RETURN_CODE.set(Factory.call("DCI_SETENV",null,new Object[]{$710$.byVal(),
                DCI_PWD.byRef()}));
        }
        catch (CallOverflowException ms_excp) {
            throw new WrapperException(ms_excp);
        }
        try {
            RETURN_CODE.set(Factory.call("DCI_SETENV",null,new Object[]{$708$.byVal(),
                EFD_DIR.byRef()}));
        }
        catch (CallOverflowException ms_excp) {
            throw new WrapperException(ms_excp);
        }
        try {
            RETURN_CODE.set(Factory.call("DCI_SETENV",null,new Object[]{$707$.byVal(),
                DCI_MAPPING.byRef()}));
        }
        catch (CallOverflowException ms_excp) {
            throw new WrapperException(ms_excp);
        }
        return 0;
    }
    private final int SAVE_DCI_CFG() throws GotoException {
        DCI_DATABASE.moveTo(DCI_DB_DATA);
        DCI_USER.moveTo(DCI_USER_DATA);
        DCI_PWD.moveTo(DCI_PWD_DATA);
        EFD_DIR.moveTo(DCI_EFD_DATA);
        // The mapping is stored up to the first $452$ delimiter, not as its full field.
        DCI_MAPPING_DATA.string(new CobolVar[]{DCI_MAPPING},new CobolVar[]{$452$},new boolean[]{
            true},null,false);
        return 0;
    }
    private final int GET_ISS_CFG() throws GotoException {
        // The directory has no fallback; the three values after it keep a default when they cannot
        // be accepted.
        ISS_DIR.set(Factory.acceptFromEnv($711$.toString(),false));
        try {
            ISS_DATABASE.set(Factory.acceptFromEnv($712$.toString(),true));
        }
        catch (AcceptException ms_excp) {
            EXCEPTION_OBJECT = ms_excp;
            Factory.cp($713$.getMemory(),ISS_DATABASE.getMemory(),0,32);
        }
        try {
            ISS_PWD.set(Factory.acceptFromEnv($714$.toString(),true));
        }
        catch (AcceptException ms_excp) {
            EXCEPTION_OBJECT = ms_excp;
            Factory.cp($682$.getMemory(),ISS_PWD.getMemory(),0,32);
        }
        try {
            SIGN_CONVENTION.set(Factory.acceptFromEnv($715$.toString(),true));
        }
        catch (AcceptException ms_excp) {
            EXCEPTION_OBJECT = ms_excp;
            // This copy gives no length, unlike the 32-byte copies above.
            Factory.cp($537$.getMemory(),SIGN_CONVENTION.getMemory(),0);
        }
        return 0;
    }
    /**
     * Writes the ISS settings and each mapping entry to the environment.
     */
    private final int SET_ISS_CFG() throws GotoException {
        // $716$ is always set to $528$ before the other ISS values.
        Factory.setEnv($716$.toString(),$528$.toString());
        Factory.setEnv($711$.toString(),ISS_DIR.toString());
        Factory.setEnv($712$.toString(),ISS_DATABASE.toString());
        Factory.setEnv($714$.toString(),ISS_PWD.toString());
        Factory.setEnv($715$.toString(),SIGN_CONVENTION.toString());
        // each space-separated mapping entry is split into pattern and value
        SMAPPINGS =new String(ISS_MAPPING.toString().trim()).split(" ");
        LEN.set(SMAPPINGS.length);
        $16$.moveTo(I);
        while (I.theValue.lnUnscValue != LEN.theValue.lnUnscValue) {
            THE_MAPPING.set(SMAPPINGS[I.theValue.intValue()]);
            // Each entry is cut at $536$ into MAPPING-PATTERN and MAPPING-VALUE; under standard
            // UNSTRING rules, text after a second delimiter is not stored.
            THE_MAPPING.unstring(new CobolVar[]{$536$},new boolean[]{false},
                new CobolVar[]{MAPPING_PATTERN,MAPPING_VALUE},new CobolVar[]{null,null},
                new NumericVar[]{null,null},null,null,false);
            // One variable is set per entry; the value comes from MAPPING-VALUE and the name from
            // ISSMAPPING.
            Factory.setEnv(ISSMAPPING.toString(),MAPPING_VALUE.toString());
            I.addToMe(1L);
        }
        return 0;
    }
    private final int SAVE_ISS_CFG() throws GotoException {
        ISS_DIR.moveTo(ISS_DIR_DATA);
        ISS_DATABASE.moveTo(ISS_DATABASE_DATA);
        ISS_PWD.moveTo(ISS_PWD_DATA);
        SIGN_CONVENTION.moveTo(ISS_SIGN_CONV_DATA);
        ISS_MAPPING_DATA.string(new CobolVar[]{ISS_MAPPING},new CobolVar[]{$452$},new boolean[]{
            true},null,false);
        return 0;
    }

    private byte[] ISS_PWD$0 = Factory.getMem(32);
    private PicX ISS_PWD = Factory.getVarAlphanum(ISS_PWD$0, 0, 32, false, null, null, null, "ISS-PWD", false, false);
    private byte[] ISS_DATABASE$0 = Factory.getMem(32);
    private PicX ISS_DATABASE = Factory.getVarAlphanum(ISS_DATABASE$0, 0, 32, false, null, null, null, "ISS-DATABASE", false, false);
    private byte[] DCI_DATABASE$0 = Factory.getMem(32);
    private PicX DCI_DATABASE = Factory.getVarAlphanum(DCI_DATABASE$0, 0, 32, false, null, null, null, "DCI-DATABASE", false, false);
    private byte[] DCI_USER$0 = Factory.getMem(32);
    private PicX DCI_USER = Factory.getVarAlphanum(DCI_USER$0, 0, 32, false, null, null, null, "DCI-USER", false, false);
    private byte[] DCI_PWD$0 = Factory.getMem(32);
    private PicX DCI_PWD = Factory.getVarAlphanum(DCI_PWD$0, 0, 32, false, null, null, null, "DCI-PWD", false, false);
	/**
	 * $678$ ends with exactly this text, so changing one without the other leaves them out of
	 * step.
	 */
    static final PicX $717$ = Factory.getStrLiteral("@127.0.0.1");
    static final PicX $718$ = Factory.getStrLiteral("@localhost");
    static final NumericVar $71$ = Factory.getNumLiteral(4100L, 4, 0, false);


/*  Methods of class  */

    /** Enables the c-tree browse button only when the server is on the local host. */
    private final int ENABLE_CTREE_BROWSE() throws GotoException {
        I.defaultInitialize();
        CTREE_SERVER.inspect(new NumericVar[] {I}, new int[] {1}, new CobolVar[] {$717$}, new CobolVar[] {null}, new CobolVar[] {null}, new boolean[] {false});
        Functions.upperCase(CTREE_SERVER).inspect(new NumericVar[] {I}, new int[] {1}, new CobolVar[] {$718$}, new CobolVar[] {null}, new CobolVar[] {null}, new boolean[] {false});
        // A match enables the browse button and sets CTREE-HOST to "L". Otherwise the button is
        // disabled and CTREE-HOST becomes "R".
        if (I.theValue.lnUnscValue > $16$.theValue.lnUnscValue) {
            ScrFactory.getGUIEnviroment().modifyControl(PBCTREEOUT).modifyEnabled(true).endModify();
            // CTREE-HOST is one byte long, so the single-letter literal fills it.
            Factory.cp($271$.getMemory(), CTREE_HOST.getMemory(), 0);
        } else {
            ScrFactory.getGUIEnviroment().modifyControl(PBCTREEOUT).modifyEnabled(false).endModify();
            Factory.cp($272$.getMemory(), CTREE_HOST.getMemory(), 0);
        }
        return 0;
    }

    private final int CTREE_CK_EVENTS() throws GotoException {
        // Only event type 4 is handled. The checkbox value is read into CTREE-DATCMP and the
        // compression group is redisplayed.
        if (EVENT_TYPE.tolong() == $21$.theValue.lnUnscValue) {
            ScrFactory.getGUIEnviroment().inquireControl(CK_COMPR).getUsing(CTREE_DATCMP, "NO_TABLE").endInquire();
            ScrFactory.getGUIEnviroment().display(GROUP_COMPRESSION).endDisplay();
        }
        return 0;
    }

    private final int ISS_GRID_EVENTS() throws GotoException {
        return 0;
    }

    private final int DCI_GRID_EVENTS() throws GotoException {
        return 0;
    }

    private final int CK_ENC_EVENTS() throws GotoException {
        // The checkbox value is copied to FLG-ENCRYPT-JIS so the flag always follows the checkbox.
        // ENCKEY is redisplayed before any validation runs.
        ScrFactory.getGUIEnviroment().inquireControl(CKENC).getUsing(ENCKEY_VISIBLE, "NO_TABLE").endInquire();
        ENCKEY_VISIBLE.moveTo(FLG_ENCRYPT_JIS);
        ScrFactory.getGUIEnviroment().display(ENCKEY).endDisplay();
        // With the checkbox at 1, the key must pass CHECK-ENCKEY. Otherwise only the output
        // directory is checked.
        if (ENCKEY_VISIBLE.tolong() == $18$.theValue.lnUnscValue) {
            CHECK_ENCKEY();
        } else {
            CHECK_OUT_DIR_CONTENT();
        }
        return 0;
    }

    private final int ENCKEY_CHANGED() throws GotoException {
        // Only event type 4100 triggers revalidation of the key.
        if (EVENT_TYPE.tolong() == $71$.theValue.lnUnscValue) {
            CHECK_ENCKEY();
        }
        return 0;
    }

    private final int CHECK_ENCKEY() throws GotoException {
        ScrFactory.getGUIEnviroment().inquireControl(EFENCKEY).getUsing(JISAM_ENCKEY, "NO_TABLE").endInquire();
        // A key of all spaces disables Next. A nonblank key does not enable it here; the output
        // directory check runs instead.
        if (JISAM_ENCKEY.compareTo($452$) == 0) {
            ScrFactory.getGUIEnviroment().modifyControl(PBNEXT7).modifyEnabled(false).endModify();
        } else {
            CHECK_OUT_DIR_CONTENT();
        }
        return 0;
    }

    private final int STAY_FOREGROUND() throws GotoException {
        return 0;
    }

    private final int SILENT_MODE() throws GotoException {
        OBJ_STREAM = new XMLStream(ISMIGRATE_XML);
        // Everything from position 9 of PARA-1 onward, trimmed, is read as the XML parameter file.
        // The first eight positions are not used here.
        OBJ_STREAM.read(PARA_1.sub(9).toString().trim());
        // Each block below applies only when its key field is not all spaces. An omitted section
        // keeps the current settings and leaves its environment variables untouched.
        if (CTREE_SERVER_DATA.compareTo($452$) != 0) {
            CTREE_SERVER_DATA.moveTo(CTREE_SERVER);
            CTREE_USER_DATA.moveTo(CTREE_USER);
            CTREE_PWD_DATA.moveTo(CTREE_PASSWD);
            CTREE_DAT_EXT_DATA.moveTo(CTREE_DATEXT);
            CTREE_IDX_EXT_DATA.moveTo(CTREE_IDXEXT);
            CTREE_DAT_COMPRESSION_DATA.moveTo(CTREE_DATCMP);
            CTREE_IDX_L_COMPRESSION_DATA.moveTo(CTREE_IDXCMPL);
            CTREE_IDX_P_COMPRESSION_DATA.moveTo(CTREE_IDXCMPP);
            CTREE_ENCRYPTION_DATA.moveTo(CTREE_ENCRYP);
            CTREE_TRANSACTION_DATA.moveTo(CTREE_TRANS);
            CTREE_BULK_ADDITION_DATA.moveTo(CTREE_BULKAD);
            ATTR_LEVEL.moveTo(COMPR_LEVEL);
            ATTR_STRATEGY.moveTo(COMPR_TYPEX);
            SET_CTREE_CFG();
        }
        if (DCI_DB_DATA.compareTo($452$) != 0) {
            DCI_DB_DATA.moveTo(DCI_DATABASE);
            DCI_USER_DATA.moveTo(DCI_USER);
            DCI_PWD_DATA.moveTo(DCI_PWD);
            DCI_MAPPING_DATA.moveTo(DCI_MAPPING);
            DCI_EFD_DATA.moveTo(EFD_DIR);
            SET_DCI_CFG();
        }
        if (ISS_DATABASE_DATA.compareTo($452$) != 0) {
            ISS_DATABASE_DATA.moveTo(ISS_DATABASE);
            ISS_DIR_DATA.moveTo(ISS_DIR);
            ISS_PWD_DATA.moveTo(ISS_PWD);
            ISS_SIGN_CONV_DATA.moveTo(SIGN_CONVENTION);
            byte[] ios_mapping = ISS_MAPPING.getMemory();
            System.arraycopy(ios_mapping, 0, ios_mapping, 0, 4098);
            SET_ISS_CFG();
        }
        if (FSCSC_PROG_DATA.compareTo($452$) != 0) {
            Factory.setEnv($472$.toString(), FSCSC_PROG_DATA.toString());
        }
        if (MFC_PROG_DATA.compareTo($452$) != 0) {
            Factory.setEnv($478$.toString(), MFC_PROG_DATA.toString());
        }
        if (VFC_PROG_DATA.compareTo($452$) != 0) {
            Factory.setEnv($475$.toString(), VFC_PROG_DATA.toString());
        }
        if (ISMIGRATE_SKIP_DUPS_DATA.compareTo($452$) != 0) {
            Factory.setEnv($492$.toString(), ISMIGRATE_SKIP_DUPS_DATA.toString());
        }

        if (ISMIGRATE_CHECK_REC_DATA.compareTo($452$) != 0) {
            Factory.setEnv($641$.toString(), ISMIGRATE_CHECK_REC_DATA.toString());
        }

        if (ISMIGRATE_STRIP_EXT_DATA.compareTo($452$) != 0) {
            Factory.setEnv($642$.toString(), ISMIGRATE_STRIP_EXT_DATA.toString());
        }

        if (ISMIGRATE_ADD_BYTES_DATA.compareTo($452$) != 0) {
            Factory.setEnv($493$.toString(), ISMIGRATE_ADD_BYTES_DATA.toString());
        }

        if (ISMIGRATE_HOOK_DATA.compareTo($452$) != 0) {
            Factory.setEnv($323$.toString(), ISMIGRATE_HOOK_DATA.toString());
        }

        if (ISMIGRATE_LOG_DATA.compareTo($452$) != 0) {
            Factory.setEnv($490$.toString(), ISMIGRATE_LOG_DATA.toString());
            // The log file name from ATTR-FILE is set only together with the log setting, never on
            // its own.
            Factory.setEnv($491$.toString(), ATTR_FILE.toString());
        }

        if (JDBC_DRIVER_DATA.compareTo($452$) != 0) {
            Factory.setEnv($518$.toString(), JDBC_DRIVER_DATA.toString());
            // The JDBC URL is set only when a driver is given, even if the URL itself is blank.
            Factory.setEnv($520$.toString(), JDBC_URL_DATA.toString());
        }

        if (JISAM_ENCRYPTION_DATA.compareTo($452$) != 0) {
            Factory.setEnv($460$.toString(), JISAM_ENCRYPTION_DATA.toString());
            // Giving an encryption key also sets the companion variable to "1".
            Factory.setEnv($639$.toString(), $18$.toString());
        }

        // Unlike the sections above, the input class, output class and $494$ settings are always
        // written, even when blank.
        Factory.setEnv($487$.toString(), INPUT_CLASS_DATA.toString());
        Factory.setEnv($488$.toString(), OUTPUT_CLASS_DATA.toString());
        Factory.setEnv($494$.toString(), $528$.toString());

        $18$.moveTo(I);
        // Jobs run from 1 through JOB-COUNT inclusive. When the count is zero or less, the loop
        // body never runs.
        while (I.theValue.lnUnscValue <= JOB_COUNT.tolong()) {
            INPUT_DATA.at(I.theValue.intValue()).moveTo(PARA_1);
            OUTPUT_DATA.at(I.theValue.intValue()).moveTo(PARA_2);
            // The grid handle and row counter are zeroed before each call, so no job starts with
            // values left by the one before.
            H_GRID.setZero();
            MIGR_ROW.setZero();
            try {
                // Each job overwrites RETURN-CODE, so after the loop it holds only the last job's
                // result. A failing job does not stop the remaining ones.
                RETURN_CODE.set(Factory.call("ISMIGRATECMD", null, new CobolVar[] {PARA_1.byRef(), PARA_2.byRef(), ADDITIONAL_PARMS.byRef(), ISMIGRATE_ERROR.byRef(), WRK_MORE_INFO.byRef()}));
            } catch (CallOverflowException e) {
                // CallOverflowException is checked, and wrapping it lets it leave a method that
                // declares only GotoException.
                throw new WrapperException(e);
            }
            I.addToMe(1L);
        }
        return 0;
    }

    private final int CALC_TIME() throws GotoException {
        // Both timestamps are flattened into one count in units of the CC fields, using the $720$,
        // $721$ and $241$ weights. The start count is then subtracted from the end count.
        CC_DIFF.set(HH_END.tolong() * $720$.theValue.lnUnscValue + MM_END.tolong() * $721$.theValue.lnUnscValue + SS_END.tolong() *
                        $241$.theValue.lnUnscValue + CC_END.tolong() - (HH_START.tolong() * $720$.theValue.lnUnscValue + MM_START.tolong() *
                                        $721$.theValue.lnUnscValue + SS_START.tolong() * $241$.theValue.lnUnscValue + CC_START.tolong()),
                        0, false, false);

        // Dividing by $241$ turns the count into seconds.
        SS_DIFF.set(CC_DIFF.theValue.divide(true, $241$.theValue), false, false);
        // The split into minutes, and then into hours, happens only when the value is strictly
        // greater than $372$. A value equal to $372$ stays in the lower unit.
        if (SS_DIFF.num().compareTo($372$.theValue) > 0) {
            // The remainder is taken before SS-DIFF is overwritten, because both it and the
            // division on the next line need the full seconds count as the dividend.
            CobolNum w_remainder = SS_DIFF.num().remainder(true, $372$.num(), MM_DIFF.scale());
            MM_DIFF.set(SS_DIFF.num().divide(true, $372$.num()), false, false);
            SS_DIFF.set(w_remainder, false, false);

            if (MM_DIFF.theValue.lnUnscValue > $372$.theValue.lnUnscValue) {
                w_remainder = MM_DIFF.num().remainder(true, $372$.num(), HH_DIFF.scale());
                HH_DIFF.set(MM_DIFF.num().divide(true, $372$.num()), false, false);
                MM_DIFF.set(w_remainder, false, false);
            }
        }
        // The message is rebuilt each time. Hours and minutes are appended only when nonzero, but
        // seconds are always appended, so a zero interval still yields a seconds part.
        TIMEDIFF_MSG.defaultInitialize();
        if (HH_DIFF.theValue.lnUnscValue > $16$.theValue.lnUnscValue) {
            HH_DIFF.moveTo(ZETA);
            TRIM_NUM();
            TIMEDIFF_MSG.string(new CobolVar[] {TIMEDIFF_MSG, VALX, $722$}, new CobolVar[] {null, null, null}, new boolean[] {false, false, false}, null, false);
        }

        if (MM_DIFF.theValue.lnUnscValue > $16$.theValue.lnUnscValue) {
            MM_DIFF.moveTo(ZETA);
            TRIM_NUM();
            TIMEDIFF_MSG.string(new CobolVar[] {TIMEDIFF_MSG, VALX, $723$}, new CobolVar[] {null, null, null}, new boolean[] {false, false, false}, null, false);
        }

        SS_DIFF.moveTo(ZETA);
        TRIM_NUM();
        TIMEDIFF_MSG.string(new CobolVar[] {TIMEDIFF_MSG, VALX, $724$}, new CobolVar[] {null, null, null}, new boolean[] {false, false, false}, null, false);
        return 0;
    }

    private final int TRIM_NUM() throws GotoException {
        ZETA.moveTo(VALX);
        // This tests the last two characters of VALX, starting at its length minus 1, so a
        // 10-character VALX is tested at positions 9 and 10. Those two are blanked only when they
        // equal $725$, and C$TRIM runs afterwards either way.
        if (VALX.sub(Functions.length(VALX).num().subtract($18$.theValue).intValue(), 2).compareTo($725$) == 0) {
            Factory.subMv(Factory.SPACE, VALX, Functions.length(VALX).num().subtract($18$.theValue).intValue(), 2, false);
        }
        try {
            RETURN_CODE.set(Factory.call("C$TRIM", null, new CobolVar[] {VALX.byRef()}));
            return 0;
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
    }

    private final int CHECK_EXE() throws GotoException {
        // The result starts at 1. It stays 1 when the program path exists, when the command exits
        // with any code other than 1, or when starting or waiting on the process throws.
        SEARCH_RESULT.set(1L);
        if (new File(CONNECTOR_PROGRAM.toString().trim()).exists()) {
            return 0;
        }
        W_CMD.defaultInitialize();
        // Operating systems in this list use the $727$ command prefix. Any other value falls
        // through to $728$.
        if (OPERATING_SYSTEM.compareTo($179$) != 0 &&
                        OPERATING_SYSTEM.compareTo($176$) != 0 &&
                        OPERATING_SYSTEM.compareTo($177$) != 0 &&
                        OPERATING_SYSTEM.compareTo($178$) != 0 &&
                        OPERATING_SYSTEM.compareTo($180$) != 0 &&
                        OPERATING_SYSTEM.compareTo($181$) != 0 &&
                        OPERATING_SYSTEM.compareTo($182$) != 0 &&
                        OPERATING_SYSTEM.compareTo($184$) != 0 &&
                        OPERATING_SYSTEM.compareTo($183$) != 0 &&
                        OPERATING_SYSTEM.compareTo($185$) != 0 &&
                        OPERATING_SYSTEM.compareTo($186$) != 0 &&
                        OPERATING_SYSTEM.compareTo($187$) != 0 &&
                        OPERATING_SYSTEM.compareTo($188$) != 0) {
            // The program name is delimited by a space, so only the part before its first space
            // follows the prefix.
            W_CMD.string(new CobolVar[] {$728$, CONNECTOR_PROGRAM}, new CobolVar[] {null, $452$}, new boolean[] {false, true}, null, false);
        } else {
            W_CMD.string(new CobolVar[] {$727$, CONNECTOR_PROGRAM}, new CobolVar[] {null, $452$}, new boolean[] {false, true}, null, false);
        }
        try {
            // Runtime.exec with a single string splits the command on whitespace. waitFor blocks
            // until the process ends.
            OBJ_PROCESS = Runtime.getRuntime().exec(W_CMD.toString().trim());
            OBJ_PROCESS.waitFor();
            ERRORLEVEL.set(OBJ_PROCESS.exitValue());
            if (ERRORLEVEL.theValue.lnUnscValue == $18$.theValue.lnUnscValue) {
                MESSAGGIO.string(new CobolVar[] {Functions.trim(CONNECTOR_PROGRAM), $733$}, new CobolVar[] {null, null}, new boolean[] {false, false}, null, false);
                // Exit code 1 is the only hit: it sets the message and raises SEARCH-RESULT to 2.
                SEARCH_RESULT.set(2L);
            }
        } catch (Exception exc) {
            // The exception is stored rather than rethrown, so SEARCH-RESULT stays 1. Only
            // EXCEPTION-OBJECT tells a failure apart from a miss.
            EXCEPTION_OBJECT = exc;
        }
        return 0;
    }

    private final int PRINT_VERSION() throws GotoException {
        try {
            RETURN_CODE.set(Factory.call("C$VERSION", null, new CobolVar[] {VERSION.byRef()}));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        // The text is VERSION followed by $560$ and $252$, shown with no accept timeout.
        ScrFactory.getGUIMessageBox().setText("" + VERSION + $560$ + $252$).setTitle($735$).setAcceptTimeout(null).show(null);
        return 0;
    }
    static final PicX $349$ = Factory.getStrLiteral("&Next >");
    static final PicX $668$ = Factory.getStrLiteral(" migrations failed.");
    static final PicX $396$ = Factory.getStrLiteral("File extensions");
    static final PicX $507$ = Factory.getStrLiteral("10");
    static final PicX $440$ = Factory.getStrLiteral("bytes.");
    static final PicX $444$ = Factory.getStrLiteral("Generate dump files to store problematic records hex content.");
    static final PicX $706$ = Factory.getStrLiteral("SYSADM");
    static final PicX $272$ = Factory.getStrLiteral("R");
    static final PicX $593$ = Factory.getStrLiteral("' could not be loaded. Please check your Classpath and the class name. If you suspect an issue in the class name, fix it and test the JDBC settings again by clicking on the 'Test' button. If you suspect that the jar library is not in the Classpath, fix the Classpath setting and run Ismigrate again.");
    static final PicX $670$ = Factory.getStrLiteral("Failed: 0, ");
    static final PicX $588$ = Factory.getStrLiteral("Warning: the wbtrv32 library was not found in the library path.");
    static final PicX $342$ = Factory.getStrLiteral("This wizard procedure will guide you through the setup of the data migration process");
    static final PicX $424$ = Factory.getStrLiteral("Key:");
    static final PicX $439$ = Factory.getStrLiteral("Increase the output record by ");
    static final PicX $494$ = Factory.getStrLiteral("ismigrate_no_directories");
    static final PicX $231$ = Factory.getStrLiteral(" ");
    static final PicX $627$ = Factory.getStrLiteral("DCI_PASWD");
    static final PicX $443$ = Factory.getStrLiteral("Trace the ISMIGRATE activity into:");
    static final PicX $648$ = Factory.getStrLiteral("Verified");
    static final PicX $544$ = Factory.getStrLiteral("zlib fixed");
    static final PicX $590$ = Factory.getStrLiteral(" Please check the Classpath and ensure that the folder or the library that contains the class is available before proceeding.");

    // Constant literal fields of the ISMIGRATE class: the texts, property keys, labels, file names
    // and numeric values used by the migration wizard and its helpers.
	/**
	 * Every field is static final. That fixes only the reference. It does not stop the PicX or
	 * NumericVar it points to from being changed through its own methods, so code handed one of
	 * these shared literals should not write to it.
	 */
	static final PicX $589$ = Factory.getStrLiteral("Warning: the class you specified cannot be found in the Classpath, if you continue the migration process will fail.");
	static final PicX $473$ = Factory.getStrLiteral("fscsc.exe");
	static final PicX $392$ = Factory.getStrLiteral("Faircom's C-Tree setttings");
	/**
	 * "ADMIN" and "admin" at $680$ differ only in case and are kept as two literals. A
	 * case-sensitive comparison tells them apart.
	 */
	static final PicX $682$ = Factory.getStrLiteral("ADMIN");
	/**
	 * "Incomplete: " at $672$ followed by "0" at $636$: the same label with the count already
	 * filled in. Changing the wording of one needs the other changed too.
	 */
	static final PicX $673$ = Factory.getStrLiteral("Incomplete: 0");
	static final PicX $506$ = Factory.getStrLiteral("Microsoft Sans Serif");
	static final PicX $551$ = Factory.getStrLiteral("File already exists. Overwrite?");
	/**
	 * Like the other "Please provide" texts, this is a complete sentence with no trailing space,
	 * unlike the message pieces that are meant to be joined.
	 */
	static final PicX $564$ = Factory.getStrLiteral("Please provide file connector program");
	/**
	 * Upper-case names such as this and "DCI_MAPPING" at $707$ sit beside lower-case keys such as
	 * "dci_database" at $316$. They are separate literals, so a match on one spelling does not
	 * find the other.
	 */
	static final PicX $623$ = Factory.getStrLiteral("DCI_DATABASE");
	static final NumericVar $28$ = Factory.getNumLiteral(-1L, 1, 0, false);
	static final PicX $529$ = Factory.getStrLiteral("ISMIGRATE GUI Wizard");
	static final PicX $385$ = Factory.getStrLiteral("Input files");
	static final PicX $679$ = Factory.getStrLiteral("file.index.user");
	static final PicX $647$ = Factory.getStrLiteral("Skipped");
	static final PicX $624$ = Factory.getStrLiteral("DCI_DATABASE setting not found");
	/**
	 * Whenever the third argument is 0, the second argument here equals the digit count of the
	 * value: 257 and 256 take 3, 32768 takes 5, 360000 takes 6, 16777215 takes 8. Keep that count
	 * in step when changing a value.
	 */
	static final NumericVar $210$ = Factory.getNumLiteral(257L, 3, 0, false);
	static final PicX $428$ = Factory.getStrLiteral("ISS dictionary files are required by c-tree RTG");
	static final NumericVar $51$ = Factory.getNumLiteral(256L, 3, 0, false);
	static final PicX $674$ = Factory.getStrLiteral("Click on the Status column header in order to sort the list by status and have the failed migrations grouped at the top of the list.");
	static final PicX $634$ = Factory.getStrLiteral("Check your Classpath and ensure that edbi.jar and EDBI subroutines are available");
	static final PicX $502$ = Factory.getStrLiteral("colormap.default");
	/**
	 * Where the third argument is 1, the second and third together equal the digit count of the
	 * value: 75 with 1 and 1, 755 with 2 and 1, 258 with 2 and 1. Read as integer and decimal
	 * digits, this 75 is 7.5, while the 75 at $358$, with 2 and 0, is a whole 75.
	 */
	static final NumericVar $386$ = Factory.getNumLiteral(75L, 1, 1, false);
	static final PicX $710$ = Factory.getStrLiteral("DCI_PASSWD");
	static final PicX $492$ = Factory.getStrLiteral("ismigrate_ignore_write_errors");
	static final PicX $708$ = Factory.getStrLiteral("DCI_EFDPATH");
	static final PicX $559$ = Factory.getStrLiteral("The input and output directories are the same folder.");
	static final PicX $700$ = Factory.getStrLiteral("file.index.bulkaddition");
	static final PicX $252$ = Factory.getStrLiteral("Copyright (c) 2005-2016 Example Vendor");
	static final PicX $513$ = Factory.getStrLiteral("TextField.font");
	static final PicX $543$ = Factory.getStrLiteral("zlib RLE");
	static final PicX $633$ = Factory.getStrLiteral(" tables found can be opened by ");
	static final PicX $433$ = Factory.getStrLiteral("Additional settings");
	static final PicX $360$ = Factory.getStrLiteral("Input File Connector executable:");
	static final PicX $267$ = Factory.getStrLiteral("Which ");
	static final PicX $677$ = Factory.getStrLiteral("file.index.server");
	static final PicX $437$ = Factory.getStrLiteral("Ignore write errors and continue the migration process until the whole input file has been scanned.");
	static final PicX $669$ = Factory.getStrLiteral("Failed: ");
	/**
	 * The same text as joining "0", " on ", "0" and " items selected" ($636$, $637$, $636$,
	 * $638$), that is, the selection count line with both numbers at zero.
	 */
	static final PicX $338$ = Factory.getStrLiteral("0 on 0 items selected");
	static final PicX $687$ = Factory.getStrLiteral("file.index.datacompress.strategy");
	static final PicX $586$ = Factory.getStrLiteral("Please check the Classpath and ensure that dmjdbc30.jar library is available before proceeding.");
	static final PicX $699$ = Factory.getStrLiteral("file.index.transaction");
	static final NumericVar $651$ = Factory.getNumLiteral(16744512L, 8, 0, false);
	static final PicX $188$ = Factory.getStrLiteral("Windows 10");
	static final PicX $455$ = Factory.getStrLiteral("-v");
	/**
	 * Property keys here use dots ("file.connector.program", "file.index.*"), while the ismigrate_
	 * settings use underscores. The two styles are distinct strings and are not converted into
	 * each other.
	 */
	static final PicX $472$ = Factory.getStrLiteral("file.connector.program");
	static final PicX $619$ = Factory.getStrLiteral("Ensure that dmjdbc30.jar is available in the Classpath");
	static final PicX $410$ = Factory.getStrLiteral("Level:");
	static final PicX $660$ = Factory.getStrLiteral("<br>");
	static final PicX $683$ = Factory.getStrLiteral("file.index.data_suffix");
	static final NumericVar $340$ = Factory.getNumLiteral(16777215L, 8, 0, false);
	static final PicX $441$ = Factory.getStrLiteral("Call");
	static final PicX $426$ = Factory.getStrLiteral("The output is on database, no directory is necessary");
	static final PicX $539$ = Factory.getStrLiteral("M");
	static final PicX $526$ = Factory.getStrLiteral("ismigrate.log");
	static final PicX $563$ = Factory.getStrLiteral("Plesae provide log file name");
	static final PicX $643$ = Factory.getStrLiteral("Table");
	static final PicX $611$ = Factory.getStrLiteral("None of the ");
	static final NumericVar $206$ = Factory.getNumLiteral(32768L, 5, 0, false);
	static final PicX $504$ = Factory.getStrLiteral("colormap.low");
	static final PicX $355$ = Factory.getStrLiteral("Input and Output file systems");
	static final PicX $676$ = Factory.getStrLiteral("Time elapsed: ");
	static final PicX $479$ = Factory.getStrLiteral("mfc.exe");
	/**
	 * Like " hours, " at $722$, this piece carries a leading space and a trailing comma and space,
	 * so pieces can be joined directly after a number.
	 */
	static final PicX $723$ = Factory.getStrLiteral(" minutes, ");
	static final PicX $712$ = Factory.getStrLiteral("sqlserver.database");
	static final PicX $523$ = Factory.getStrLiteral("migrate.png");
	static final PicX $704$ = Factory.getStrLiteral("3");
	static final PicX $646$ = Factory.getStrLiteral("Written");
	static final PicX $638$ = Factory.getStrLiteral(" items selected");
	static final PicX $584$ = Factory.getStrLiteral("Warning: the DBMaker JDBC driver was not found in the Classpath.");
	static final PicX $532$ = Factory.getStrLiteral("name");
	static final PicX $478$ = Factory.getStrLiteral("file.connector.program.mfc");
	static final PicX $420$ = Factory.getStrLiteral("Output");
	static final PicX $707$ = Factory.getStrLiteral("DCI_MAPPING");
	static final PicX $612$ = Factory.getStrLiteral(" files found can be opened by ");
	static final PicX $583$ = Factory.getStrLiteral("Warning: the dci library and/or dmapi library were not found  in the library path.");
	static final PicX $408$ = Factory.getStrLiteral("Type:");
	static final PicX $640$ = Factory.getStrLiteral("2");
	static final PicX $274$ = Factory.getStrLiteral("rle");
	static final PicX $680$ = Factory.getStrLiteral("admin");
	static final PicX $493$ = Factory.getStrLiteral("ismigrate_additional_bytes");
	static final PicX $657$ = Factory.getStrLiteral("OK");
	static final PicX $663$ = Factory.getStrLiteral(" files successfully migrated.");
	static final PicX $273$ = Factory.getStrLiteral("zlib");
	static final PicX $503$ = Factory.getStrLiteral("colormap.high");
	/**
	 * A single zero byte, one character long. $246$ is built from the same byte but as an ALL
	 * literal, so the two are not interchangeable.
	 */
	static final PicX $149$ = Factory.getStrLiteral(new byte[] {0x0});
	static final PicX $432$ = Factory.getStrLiteral("Convention: ");
	static final PicX $685$ = Factory.getStrLiteral("file.index.datacompress.level");
	static final PicX $519$ = Factory.getStrLiteral("sun.jdbc.odbc.JdbcOdbcDriver");
	static final PicX $379$ = Factory.getStrLiteral("DBMaker Database:");
	static final PicX $491$ = Factory.getStrLiteral("ismigrate_logfile");
	static final PicX $378$ = Factory.getStrLiteral("Dictionary Folder:");
	/**
	 * Ends with the colon so the rest of the JDBC URL can follow directly, with no separator
	 * added.
	 */
	static final PicX $266$ = Factory.getStrLiteral("jdbc:dbmaker:");
	static final PicX $557$ = Factory.getStrLiteral("tables");
	static final PicX $528$ = Factory.getStrLiteral("1");
	static final PicX $662$ = Factory.getStrLiteral("Migration completed!");
	static final PicX $531$ = Factory.getStrLiteral("pattern");
	static final PicX $561$ = Factory.getStrLiteral("You should not use the same folder in order to avoid the risk of file overwriting");
	static final PicX $399$ = Factory.getStrLiteral("SQL Features");
	static final PicX $438$ = Factory.getStrLiteral("Strip the extension from the destination file name.");
	static final PicX $658$ = Factory.getStrLiteral("Some records have been skipped, the migration is incomplete");
	static final NumericVar $594$ = Factory.getNumLiteral(16711680L, 8, 0, false);
	static final PicX $538$ = Factory.getStrLiteral("I");
	static final PicX $518$ = Factory.getStrLiteral("jdbc.driver");
	static final NumericVar $375$ = Factory.getNumLiteral(65L, 1, 1, false);
	static final NumericVar $362$ = Factory.getNumLiteral(755L, 2, 1, false);
	static final PicX $636$ = Factory.getStrLiteral("0");
	static final PicX $488$ = Factory.getStrLiteral("ismigrate_output_file_index");
	/**
	 * If handed to a Swing component, text that begins with <html> is rendered as HTML, and <br>
	 * at $660$ breaks the line. Without the prefix the tags show as plain characters.
	 */
	static final PicX $659$ = Factory.getStrLiteral("<html>");
	static final PicX $649$ = Factory.getStrLiteral("Status");
	static final PicX $179$ = Factory.getStrLiteral("Windows NT");
	static final PicX $607$ = Factory.getStrLiteral("com.veltera.io.ScanRMKF");
	static final PicX $363$ = Factory.getStrLiteral("...");
	/**
	 * Two line-feed bytes, that is, two line breaks in a row. $560$ is the carriage-return plus
	 * line-feed pair instead.
	 */
	static final PicX $581$ = Factory.getStrLiteral(new byte[] {0xA, 0xA});
	static final PicX $335$ = Factory.getStrLiteral("job");
	static final PicX $568$ = Factory.getStrLiteral("Invalid directory!");
	static final PicX $520$ = Factory.getStrLiteral("jdbc.url");
	static final PicX $390$ = Factory.getStrLiteral("Select &All");
	static final PicX $702$ = Factory.getStrLiteral("file.index.keycompress.leading");
	static final NumericVar $721$ = Factory.getNumLiteral(6000L, 4, 0, false);
	static final PicX $637$ = Factory.getStrLiteral(" on ");
	static final PicX $566$ = Factory.getStrLiteral("Please provide EFD dictionary folder");
	static final PicX $686$ = Factory.getStrLiteral("file.index.datacompress.type");
	static final PicX $483$ = Factory.getStrLiteral("/");
	static final PicX $655$ = Factory.getStrLiteral("FAILED");
	static final PicX $381$ = Factory.getStrLiteral("Password:");
	static final PicX $415$ = Factory.getStrLiteral("Enable Encryption");
	static final NumericVar $413$ = Factory.getNumLiteral(152L, 2, 1, false);
	static final PicX $268$ = Factory.getStrLiteral(" would you like to migrate?");
	/**
	 * "Windows Se" and "Windows Vi" are cut short rather than full system names, so an exact
	 * comparison with a longer name never matches them. "Windows 8." at $187$ likewise differs
	 * from "Windows 8" at $218$ only by the trailing dot.
	 */
	static final PicX $185$ = Factory.getStrLiteral("Windows Se");
	static final NumericVar $409$ = Factory.getNumLiteral(116L, 2, 1, false);
	static final PicX $653$ = Factory.getStrLiteral(" of ");
	static final PicX $429$ = Factory.getStrLiteral("Database Name:");
	static final PicX $703$ = Factory.getStrLiteral("file.index.keycompress.padding");
	static final PicX $501$ = Factory.getStrLiteral("ismigrate_output_jdbc_url");
	static final PicX $565$ = Factory.getStrLiteral("Please provide iss dictionary folder");
	static final PicX $370$ = Factory.getStrLiteral("&Test");
	static final PicX $517$ = Factory.getStrLiteral("List.selectionForeground");
	static final PicX $541$ = Factory.getStrLiteral("zlib filtered");
	static final PicX $351$ = Factory.getStrLiteral("&Cancel");
	static final PicX $316$ = Factory.getStrLiteral("dci_database");
	static final PicX $689$ = Factory.getStrLiteral(".idx");
	static final PicX $548$ = Factory.getStrLiteral("imgs");
	static final NumericVar $720$ = Factory.getNumLiteral(360000L, 6, 0, false);
	static final NumericVar $55$ = Factory.getNumLiteral(128L, 3, 0, false);
	static final PicX $715$ = Factory.getStrLiteral("sqlserver.convention");
	static final PicX $187$ = Factory.getStrLiteral("Windows 8.");
	static final PicX $382$ = Factory.getStrLiteral("DCI Mapping:");
	static final PicX $546$ = Factory.getStrLiteral("Save current session");
	static final PicX $582$ = Factory.getStrLiteral("Caused by:");
	static final PicX $722$ = Factory.getStrLiteral(" hours, ");
	static final PicX $499$ = Factory.getStrLiteral("ismigrate_no_output_directory");
	static final PicX $585$ = Factory.getStrLiteral("ISMIGRATE is not able to get the list of available database tables without this driver.");
	static final PicX $423$ = Factory.getStrLiteral("Enable encryption");
	static final PicX $182$ = Factory.getStrLiteral("Windows Vi");
	static final PicX $326$ = Factory.getStrLiteral("ismigrate_skip_dups");
	static final PicX $487$ = Factory.getStrLiteral("ismigrate_input_file_index");
	static final PicX $446$ = Factory.getStrLiteral("Migration");
	static final PicX $337$ = Factory.getStrLiteral("output");
	static final PicX $387$ = Factory.getStrLiteral("Directory: ");
	static final PicX $395$ = Factory.getStrLiteral("User:");
	static final PicX $421$ = Factory.getStrLiteral("Where do you wish to store the result of the migration?");
	static final PicX $245$ = Factory.getStrLiteral(",");
	static final PicX $186$ = Factory.getStrLiteral("Windows 8");
	static final PicX $305$ = Factory.getStrLiteral("ctree_idx_padding_compression");
	static final PicX $644$ = Factory.getStrLiteral("File");
	static final PicX $365$ = Factory.getStrLiteral("JDBC Settings");
	static final NumericVar $250$ = Factory.getNumLiteral(106L, 3, 0, false);
	static final NumericVar $280$ = Factory.getNumLiteral(105L, 3, 0, false);
	static final NumericVar $279$ = Factory.getNumLiteral(104L, 3, 0, false);
	static final NumericVar $278$ = Factory.getNumLiteral(103L, 3, 0, false);
	static final PicX $227$ = Factory.getStrLiteral("D");
	static final PicX $373$ = Factory.getStrLiteral("DCI Settings");
	static final PicX $497$ = Factory.getStrLiteral("ismigrate_input_jdbc_driver");
	static final PicX $422$ = Factory.getStrLiteral("JISAM Encryption");
	static final PicX $667$ = Factory.getStrLiteral("Different: ");
	static final PicX $697$ = Factory.getStrLiteral("file.index.datacompress");
	static final PicX $183$ = Factory.getStrLiteral("Windows 7");
	static final NumericVar $67$ = Factory.getNumLiteral(97L, 2, 0, false);
	static final PicX $414$ = Factory.getStrLiteral("Enable Padding IDX Compression");
	/**
	 * The extensions $684$ and $689$ carry their leading dot, while $609$ is the bare dot. Joining
	 * a name with $609$ and an extension would give two dots.
	 */
	static final PicX $684$ = Factory.getStrLiteral(".dat");
	static final PicX $359$ = Factory.getStrLiteral("To");
	static final PicX $654$ = Factory.getStrLiteral(" items");
	static final PicX $540$ = Factory.getStrLiteral("RLE");
	/**
	 * Java escapes the backslash, so this is one backslash character, the Windows path separator.
	 * $483$ is the forward slash.
	 */
	static final PicX $484$ = Factory.getStrLiteral("\\");
	static final PicX $579$ = Factory.getStrLiteral("Warning: the ctree library was not found in the library path.");
	static final PicX $368$ = Factory.getStrLiteral("JDBC settings (for 'easydb')");
	static final PicX $303$ = Factory.getStrLiteral("ctree_encryption");
	/**
	 * The spaces in these message pieces are part of the literals. "Processing ", " of " and "
	 * items" joined around 3 and 10 give "Processing 3 of 10 items" with no spaces added between
	 * them.
	 */
	static final PicX $652$ = Factory.getStrLiteral("Processing ");
	static final PicX $237$ = Factory.getStrLiteral("C");
	static final PicX $512$ = Factory.getStrLiteral("SMALL-FONT");
	static final NumericVar $406$ = Factory.getNumLiteral(98L, 1, 1, false);
	static final PicX $312$ = Factory.getStrLiteral("iss_database");
	static final NumericVar $389$ = Factory.getNumLiteral(95L, 1, 1, false);
	static final PicX $562$ = Factory.getStrLiteral("Do you wish to continue anyaway?");
	static final PicX $269$ = Factory.getStrLiteral("*");
	static final PicX $625$ = Factory.getStrLiteral("Check your DCI_CONFIG");
	static final PicX $514$ = Factory.getStrLiteral("MEDIUM-FONT");
	static final PicX $471$ = Factory.getStrLiteral("Please check the Classpath and ensure that picoiiop.jar library is available before proceeding.");
	static final PicX $401$ = Factory.getStrLiteral("Output Folder:");
	/**
	 * Carriage return then line feed, the two-byte line ending, unlike the two line feeds of
	 * $581$.
	 */
	static final PicX $560$ = Factory.getStrLiteral(new byte[] {0xD, 0xA});
	static final NumericVar $339$ = Factory.getNumLiteral(80L, 2, 0, false);
	static final NumericVar $353$ = Factory.getNumLiteral(15L, 1, 1, false);
	static final PicX $184$ = Factory.getStrLiteral("WINDOWS");
	static final PicX $527$ = Factory.getStrLiteral("gui.native_style");
	static final PicX $500$ = Factory.getStrLiteral("ismigrate_output_jdbc_driver");
	static final PicX $505$ = Factory.getStrLiteral("Browse not available in thin client");
	static final PicX $678$ = Factory.getStrLiteral("FAIRCOMS@127.0.0.1");
	static final PicX $606$ = Factory.getStrLiteral("com.veltera.io.ScanMF");
	static final PicX $412$ = Factory.getStrLiteral("Enable Leading IDX Compression");
	static final PicX $515$ = Factory.getStrLiteral("Button.font");
	static final PicX $364$ = Factory.getStrLiteral("Output File Connector executable:");
	static final NumericVar $416$ = Factory.getNumLiteral(188L, 2, 1, false);
	static final PicX $318$ = Factory.getStrLiteral("dci_user");
	static final PicX $733$ = Factory.getStrLiteral(": command not found");
	static final PicX $597$ = Factory.getStrLiteral("The connection to the database is successful using the above settings.");
	static final NumericVar $367$ = Factory.getNumLiteral(76L, 2, 0, false);
	static final PicX $482$ = Factory.getStrLiteral("logfile");
	static final PicX $664$ = Factory.getStrLiteral("Successful: ");
	static final NumericVar $358$ = Factory.getNumLiteral(75L, 2, 0, false);
	static final PicX $333$ = Factory.getStrLiteral("output_class");
	static final PicX $490$ = Factory.getStrLiteral("ismigrate_logging");
	static final NumericVar $361$ = Factory.getNumLiteral(72L, 2, 0, false);
	static final PicX $672$ = Factory.getStrLiteral("Incomplete: ");
	static final NumericVar $435$ = Factory.getNumLiteral(70L, 2, 0, false);

    /**
     * Holds the literal constants of ISMIGRATE as static finals, so each is built once when the class
     * loads and is shared by every instance and call. A field cannot be rebound, but the object behind
     * it is shared, so any change made to that object would be seen everywhere the constant is used.
     */
   /**
    * The declarations follow no order by name, value or topic. Find a constant by its field name,
    * not by where it sits in the list.
    */
   static final PicX $336$ = Factory.getStrLiteral("input");
   /**
    * $604$ is "file.index", and $688$, $681$, $698$ and $701$ extend it with a dot. Renaming that
    * prefix means changing all of these keys together, or they will no longer share it.
    */
   static final PicX $688$ = Factory.getStrLiteral("file.index.index_suffix");
   static final PicX $377$ = Factory.getStrLiteral("DCI Configuration");
   static final PicX $371$ = Factory.getStrLiteral("Url:");
   static final PicX $496$ = Factory.getStrLiteral("ismigrate_no_make");
   static final PicX $604$ = Factory.getStrLiteral("file.index");
   static final PicX $537$ = Factory.getStrLiteral("A");
   static final PicX $366$ = Factory.getStrLiteral("The migration requires a JDBC connection.");
   static final PicX $475$ = Factory.getStrLiteral("file.connector.program.vfc");
   static final PicX $380$ = Factory.getStrLiteral("User: ");
   static final PicX $641$ = Factory.getStrLiteral("ismigrate_verify_records");
   /**
    * The number in a numeric field's name is not its value. $383$ holds 68 and $425$ holds 66, so
    * never infer a value from a name, nor a name from a value, when adding or editing constants.
    */
   static final NumericVar $383$ = Factory.getNumLiteral(68L,2,0,false);
   static final NumericVar $425$ = Factory.getNumLiteral(66L,2,0,false);
   static final PicX $469$ = Factory.getStrLiteral("Warning: IT.picosoft.iiop.Corba was not found in the Classpah, this mean that file connectors will not work.");
   static final NumericVar $54$ = Factory.getNumLiteral(64L,2,0,false);
   static final NumericVar $391$ = Factory.getNumLiteral(63L,2,0,false);
   static final PicX $620$ = Factory.getStrLiteral("Error loading JDBC driver:");
   static final PicX $313$ = Factory.getStrLiteral("iss_pwd");
   static final NumericVar $70$ = Factory.getNumLiteral(4099L,4,0,false);
   static final PicX $547$ = Factory.getStrLiteral("isMIGRATE session (*.imgs)|*.imgs");
   static final PicX $681$ = Factory.getStrLiteral("file.index.password");
   static final PicX $165$ = Factory.getStrLiteral("Y");
   static final PicX $460$ = Factory.getStrLiteral("file.encryption.key");
   static final PicX $485$ = Factory.getStrLiteral(".lck");
   static final PicX $427$ = Factory.getStrLiteral("ISS Settings");
   static final PicX $297$ = Factory.getStrLiteral("jisam_key");
   static final PicX $639$ = Factory.getStrLiteral("ismigrate_make_encrypt");
   static final PicX $295$ = Factory.getStrLiteral("ismigrate");
   static final PicX $302$ = Factory.getStrLiteral("ctree_dat_ext");
   static final PicX $314$ = Factory.getStrLiteral("iss_sign_conv");
   static final PicX $495$ = Factory.getStrLiteral("ismigrate_no_alphabet");
   static final PicX $404$ = Factory.getStrLiteral("Other settings");
   static final PicX $671$ = Factory.getStrLiteral(" files partially migrated.");
   static final PicX $459$ = Factory.getStrLiteral("file.separator");
   static final PicX $587$ = Factory.getStrLiteral("Warning: the runcbl library was not found in the library path.");
   static final PicX $735$ = Factory.getStrLiteral("isMIGRATE");
   static final NumericVar $388$ = Factory.getNumLiteral(58L,2,0,false);
   static final PicX $343$ = Factory.getStrLiteral("Click 'Next' to continue or 'Cancel' to exit");
   /**
    * This string and $600$ form a quoted pair. $599$ ends with an opening quote and $600$ begins
    * with the matching closing one, so editing either one alone leaves the message with an
    * unbalanced quote.
    */
   static final PicX $599$ = Factory.getStrLiteral("It's not possible to connect to a database using the above settings. The error returned was: '");
   static final NumericVar $402$ = Factory.getNumLiteral(56L,2,0,false);
   static final PicX $430$ = Factory.getStrLiteral("Admin Password:");
   static final PicX $725$ = Factory.getStrLiteral(".0");
   static final NumericVar $352$ = Factory.getNumLiteral(54L,2,0,false);
   static final PicX $405$ = Factory.getStrLiteral("Enable DAT Compression");
   static final NumericVar $354$ = Factory.getNumLiteral(50L,2,0,false);
   static final PicX $417$ = Factory.getStrLiteral("Enable Transaction");
   static final NumericVar $201$ = Factory.getNumLiteral(416L,3,0,false);
   static final PicX $397$ = Factory.getStrLiteral("DAT Extension:");
   static final PicX $298$ = Factory.getStrLiteral("ctree_bulk_addition");
   static final NumericLiteralAll $62$ = Factory.getFigurativeZero(false);
   static final PicX $398$ = Factory.getStrLiteral("IDX Extension:");
   static final PicX $516$ = Factory.getStrLiteral("List.selectionBackground");
   static final PicX $724$ = Factory.getStrLiteral(" seconds.");
   static final PicX $332$ = Factory.getStrLiteral("mfc_prog");
   static final PicX $311$ = Factory.getStrLiteral("iss_dir");
   static final PicX $608$ = Factory.getStrLiteral("file.connector.program.fscsc");
   static final PicX $698$ = Factory.getStrLiteral("file.index.encrypt");
   static final NumericVar $407$ = Factory.getNumLiteral(49L,2,0,false);
   static final NumericVar $226$ = Factory.getNumLiteral(48L,2,0,false);
   static final NumericVar $289$ = Factory.getNumLiteral(805L,3,0,false);
   static final NumericVar $403$ = Factory.getNumLiteral(47L,2,0,false);
   static final PicX $521$ = Factory.getStrLiteral("jdbc:odbc:");
   /**
    * This value is built from a raw byte array rather than a string, so it is exactly that single
    * byte. $470$ is built the same way.
    */
   static final PicX $148$ = Factory.getStrLiteral(new byte[]{13});
   static final NumericVar $225$ = Factory.getNumLiteral(44L,2,0,false);
   static final PicX $431$ = Factory.getStrLiteral("Mapping:");
   static final NumericVar $224$ = Factory.getNumLiteral(43L,2,0,false);
   static final NumericVar $223$ = Factory.getNumLiteral(42L,2,0,false);
   static final NumericVar $251$ = Factory.getNumLiteral(408L,3,0,false);
   static final PicX $728$ = Factory.getStrLiteral("type ");
   static final PicX $650$ = Factory.getStrLiteral("Migrating...");
   static final PicX $601$ = Factory.getStrLiteral("Executable files (*.exe)|*.exe");
   static final PicX $656$ = Factory.getStrLiteral("Some records have different content after migration");
   static final PicX $447$ = Factory.getStrLiteral("Please wait until the processing is complete.");
   static final PicX $374$ = Factory.getStrLiteral("The migration requires a DBMaker connection.");
   static final PicX $714$ = Factory.getStrLiteral("sqlserver.password");
   static final PicX $713$ = Factory.getStrLiteral("ctreeSQL");
   static final PicX $328$ = Factory.getStrLiteral("ismigrate_strip_ext");
   static final PicX $324$ = Factory.getStrLiteral("ismigrate_log");
   static final PicX $442$ = Factory.getStrLiteral("to process records before writing them.");
   static final PicX $592$ = Factory.getStrLiteral("The class '");
   static final PicX $177$ = Factory.getStrLiteral("Windows 98");
   static final PicX $434$ = Factory.getStrLiteral("Are you interested in some of these additional options?");
   static final NumericVar $218$ = Factory.getNumLiteral(37L,2,0,false);
   static final PicX $610$ = Factory.getStrLiteral("..");
   static final NumericVar $216$ = Factory.getNumLiteral(35L,2,0,false);
   static final PicX $727$ = Factory.getStrLiteral("where ");
   static final NumericVar $215$ = Factory.getNumLiteral(34L,2,0,false);
   static final NumericVar $50$ = Factory.getNumLiteral(32L,2,0,false);
   static final PicX $701$ = Factory.getStrLiteral("file.index.keycompress");
   static final NumericVar $49$ = Factory.getNumLiteral(31L,2,0,false);
   static final NumericVar $48$ = Factory.getNumLiteral(30L,2,0,false);
   static final PicX $449$ = Factory.getStrLiteral("&Save Session");
   static final PicX $603$ = Factory.getStrLiteral("ISS Dictionary Files (*.iss)|*.iss");
   /**
    * $418$, $376$, $448$ and $411$ pass 1 as the third argument, where every other numeric literal
    * here passes 0. Keep that argument when changing their values, or the literal will be built
    * differently.
    */
   static final NumericVar $418$ = Factory.getNumLiteral(206L,2,1,false);
   static final PicX $307$ = Factory.getStrLiteral("ctree_pwd");
   static final PicX $536$ = Factory.getStrLiteral("=");
   static final PicX $642$ = Factory.getStrLiteral("ismigrate_strip_extension");
   static final PicX $556$ = Factory.getStrLiteral("Please select the output directory");
   static final PicX $635$ = Factory.getStrLiteral("Check your DCI_CONFIG and ensure that EFD dictionaries are available");
   static final PicX $716$ = Factory.getStrLiteral("sqlserver.iss");
   static final PicX $571$ = Factory.getStrLiteral("ctreej");
   static final PicX $309$ = Factory.getStrLiteral("ctree_transaction");
   static final PicX $626$ = Factory.getStrLiteral("DCI_LOGIN");
   static final PicX $580$ = Factory.getStrLiteral("Please check your environment before proceeding.");
   static final NumericVar $384$ = Factory.getNumLiteral(11316396L,8,0,false);
   static final NumericVar $47$ = Factory.getNumLiteral(29L,2,0,false);
   static final NumericVar $46$ = Factory.getNumLiteral(28L,2,0,false);
   static final PicX $334$ = Factory.getStrLiteral("vfc_prog");
   static final NumericVar $44$ = Factory.getNumLiteral(26L,2,0,false);
   static final PicX $369$ = Factory.getStrLiteral("Driver:");
   static final NumericVar $213$ = Factory.getNumLiteral(24L,2,0,false);
   static final PicX $356$ = Factory.getStrLiteral("Which kind of migration do you want to perform?");
   static final NumericVar $42$ = Factory.getNumLiteral(22L,2,0,false);
   static final NumericVar $41$ = Factory.getNumLiteral(21L,2,0,false);
   static final NumericVar $25$ = Factory.getNumLiteral(20L,2,0,false);
   static final PicX $400$ = Factory.getStrLiteral("Enable ISS");
   static final PicX $661$ = Factory.getStrLiteral("</html>");
   static final PicX $394$ = Factory.getStrLiteral("Server:");
   static final PicX $618$ = Factory.getStrLiteral("Error loading DBMaker JDBC driver.");
   static final PicX $474$ = Factory.getStrLiteral("fscsc");
   static final NumericVar $27$ = Factory.getNumLiteral(9L,1,0,false);
   static final PicX $711$ = Factory.getStrLiteral("sqlserver.isspath");
   static final PicX $489$ = Factory.getStrLiteral("ismigrate_remove_extension");
   static final NumericVar $26$ = Factory.getNumLiteral(8L,1,0,false);
   static final NumericVar $87$ = Factory.getNumLiteral(16396L,5,0,false);
   static final NumericVar $22$ = Factory.getNumLiteral(5L,1,0,false);
   static final PicX $476$ = Factory.getStrLiteral("vfc.exe");
   static final PicX $600$ = Factory.getStrLiteral("\'. Please check your settings and then redo the test by clicking on the \'Test\' button. If you continue without correcting the problem, the migration process may fail.");
   static final PicX $511$ = Factory.getStrLiteral("Label.font");
   static final NumericVar $83$ = Factory.getNumLiteral(16392L,5,0,false);
   static final PicX $357$ = Factory.getStrLiteral("From");
   static final PicX $558$ = Factory.getStrLiteral("files");
   static final PicX $665$ = Factory.getStrLiteral(", ");
   static final PicX $666$ = Factory.getStrLiteral(" files verified and found with differences.");
   static final NumericVar $53$ = Factory.getNumLiteral(19L,2,0,false);
   static final PicX $645$ = Factory.getStrLiteral("Read");
   static final NumericVar $212$ = Factory.getNumLiteral(18L,2,0,false);
   static final NumericVar $40$ = Factory.getNumLiteral(17L,2,0,false);
   static final PicX $456$ = Factory.getStrLiteral("-silent:");
   static final NumericVar $39$ = Factory.getNumLiteral(16L,2,0,false);
   static final NumericVar $38$ = Factory.getNumLiteral(15L,2,0,false);
   static final NumericVar $37$ = Factory.getNumLiteral(14L,2,0,false);
   static final PicX $470$ = Factory.getStrLiteral(new byte[]{10});
   static final NumericVar $36$ = Factory.getNumLiteral(13L,2,0,false);
   static final NumericVar $35$ = Factory.getNumLiteral(12L,2,0,false);
   static final NumericVar $376$ = Factory.getNumLiteral(175L,2,1,false);
   static final PicX $524$ = Factory.getStrLiteral("veltera.png");
   static final NumericVar $33$ = Factory.getNumLiteral(10L,2,0,false);
   static final PicX $180$ = Factory.getStrLiteral("Windows 20");
   static final PicX $259$ = Factory.getStrLiteral("ACUCOBOL Vision (com.veltera.io.ScanVision)");
   static final PicX $509$ = Factory.getStrLiteral("08");
   static final PicX $436$ = Factory.getStrLiteral("Verify read records against written records.");
   static final NumericVar $448$ = Factory.getNumLiteral(135L,2,1,false);
   static final PicX $605$ = Factory.getStrLiteral("com.veltera.io.ScanVision");
   static final NumericVar $411$ = Factory.getNumLiteral(134L,2,1,false);
   static final PicX $419$ = Factory.getStrLiteral("Enable Bulk Addition");
   static final PicX $393$ = Factory.getStrLiteral("Connection");
   static final PicX $176$ = Factory.getStrLiteral("Windows 95");
   static final PicX $178$ = Factory.getStrLiteral("Windows Me");
   static final PicX $675$ = Factory.getStrLiteral("Leave the mouse pointer over the FAILED word to display errors description.");
   static final PicX $498$ = Factory.getStrLiteral("ismigrate_input_jdbc_url");
   static final PicX $331$ = Factory.getStrLiteral("fscsc_prog");
}//ISMIGRATE
