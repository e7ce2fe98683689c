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

/**
 * Program entry for the migration settings: the constructor builds the XML item tree, and main
 * drives one run unit and then exits the JVM with its return code.
 */
public class ISMIGRATE implements VelteraClass, VelteraCall, IsInitial
{
    /**
     * Root of the XML tree. Field initializers run before the constructor body, so this item
     * exists before any child below is attached to it.
     */
    private PicX ISMIGRATE_XML = Factory.getVarAlphanum (ISMIGRATE_XML$0, 0, 0,
            false, null, null, null, "ISMIGRATE-XML", false, false);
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
    private NumericVar RETURN_CODE;
    private byte[] TRANSACTION_STATUS$0;
    private PicX TRANSACTION_STATUS;
    private Throwable EXCEPTION_OBJECT;
    /**
     * Twelve-byte buffer. The four flags below overlay its first four bytes, one digit each, and
     * bytes 4 to 11 are not mapped by any field here.
     */
    private byte[] GRID_SEARCH_OPTIONS$0 = Factory.getMem (12);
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
}//ISMIGRATE
