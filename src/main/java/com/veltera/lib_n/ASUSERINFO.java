/*
 * Keeps one shared, dynamic table of entries indexed by a number, reached through the static entry
 * points set, get and clear. Each entry point builds a fresh module object, links its fields to
 * the caller's variables and runs methodPerform(1, 1). Its MAIN works on the static linkageItems
 * table, then throws GobackException, which the entry point catches. Because linkageItems is
 * static, every caller shares it: what set stores under a TH_ID is what a later get with that
 * number moves back, until clear initializes that entry.
 */
package com.veltera.lib_n;

import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.Memory;
import com.veltera.rts.StopRunException;
import com.veltera.rts_n.ExitSectionException;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.GobackException;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

public class ASUSERINFO implements VelteraClass
{
   
    public int velteraVersion()
    {
        return 950;
    }

    public int velteraRequired()
    {
        return 941;
    }
    public static final String[] $comp_flags$ = {"ASUSERINFO","-xmsn","-sysc","-jj","-xms","-cp","-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"};

    public void finalize() {
    }

/**
 * Holds one call's state. RETURN_CODE, TRANSACTION_STATUS and nullLink are built per instance,
 * while the stored data lives in the outer class's table.
 */
static class SetModule implements VelteraModule
{
    private Memory returnCodeMem;
    private NumericVar RETURN_CODE;
    private Throwable EXCEPTION_OBJECT;
    private Memory transactionStatusMem;
    private PicX TRANSACTION_STATUS;
    private Memory nullLinkMem;
    private PicX nullLink;

    /**
     * TH_ID and P1 start with null memory and hold caller data only after set links them.
     */
    public Memory TH_ID$0 = null;
    public NumericVar TH_ID = Factory.getVarDisplayAcu(TH_ID$0, 0, 9, false, null, null, null, "TH-ID", false, 9, 0, false, false, false);
    public Memory P1$0 = null;
    public PicX P1 = Factory.getVarXAnyLength(P1$0, 0, 0, false, null, null, null, "P1", false, false);

    SetModule()
    {
        returnCodeMem = Factory.getNotOptmzdMem(8);
        RETURN_CODE = Factory.getVarBinary(returnCodeMem, 0, 8, false, ASUSERINFO.ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
        transactionStatusMem = Factory.getNotOptmzdMem(2);
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv(transactionStatusMem, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
        nullLinkMem = null;
        nullLink = Factory.getVarAlphanumPrv(nullLinkMem, 0, 1, false, null, null, null, "$lnkNull$", false, false);
    }

    /**
     * TH_ID.num().intValue() chooses the entry, so a TH_ID of 3 passes 3 to linkageItems.at and P1
     * is moved there. The GobackException that follows always ends the paragraph.
     */
    private final int MAIN()
        throws GotoException
    {
        // store P1 in the entry for TH-ID
        P1.moveTo(ASUSERINFO.linkageItems.at(TH_ID.num().intValue()));
        throw GobackException.go;
    }

    /**
     * Delegates to methodPerform and discards any Throwable, including the GobackException MAIN
     * always throws, so nothing reaches its caller. The static set entry point calls methodPerform
     * directly instead.
     */
    public void perform(int begin, int end)
    {
        try
        {
            methodPerform(begin, end);
        }
        catch(Throwable t)
        {
        }
    }

    /**
     * Runs paragraph 1, switching paragraphs on GO TO and stopping on EXIT SECTION. If the
     * paragraph ends normally and lastParNum is not 1, the run stops with RETURN-CODE.
     */
    private final void methodPerform(int paragraph, int lastParNum)
    {
        boolean active = true;
        while (active)
        {
            try
            {
                switch (paragraph)
                {
                case 1:
                    // This loop does not catch the GobackException thrown by MAIN, so it leaves
                    // methodPerform and reaches set's catch.
                    paragraph = MAIN();
                    if (paragraph > 0)
                    {
                        continue;
                    }
                    if (lastParNum == 1)
                    {
                        active = false;
                        continue;
                    }
                    break;
                }
                throw new StopRunException(RETURN_CODE.toint());
            }
            catch(GotoException go)
            {
                paragraph = go.parNum;
            }
            catch (ExitSectionException exitSection)
            {
                active = false;
            }
        }
    }
}

    /**
     * Each call creates a new SetModule, so no per-call state carries over. Only GobackException
     * is caught here, so other exceptions from MAIN reach the caller.
     */
    public static void set( NumericVar TH_ID, PicX P1 )
    {
        SetModule obj = new SetModule();
        obj.TH_ID.link(TH_ID);
        obj.P1.link(P1);
        try
        {
            obj.methodPerform(1, 1);
        }
        catch(GobackException go)
        {
        }
    }

/**
 * Built the same way as SetModule; only MAIN differs, copying in the opposite direction.
 */
static class GetModule implements VelteraModule
{
    private Memory returnCodeMem;
    private NumericVar RETURN_CODE;
    private Throwable EXCEPTION_OBJECT;
    private Memory transactionStatusMem;
    private PicX TRANSACTION_STATUS;
    private Memory nullLinkMem;
    private PicX nullLink;

    public Memory TH_ID$0 = null;
    public NumericVar TH_ID = Factory.getVarDisplayAcu(TH_ID$0, 0, 9, false, null, null, null, "TH-ID", false, 9, 0, false, false, false);
    public Memory P1$0 = null;
    public PicX P1 = Factory.getVarXAnyLength(P1$0, 0, 0, false, null, null, null, "P1", false, false);

    GetModule()
    {
        returnCodeMem = Factory.getNotOptmzdMem(8);
        RETURN_CODE = Factory.getVarBinary(returnCodeMem, 0, 8, false, ASUSERINFO.ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
        transactionStatusMem = Factory.getNotOptmzdMem(2);
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv(transactionStatusMem, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
        nullLinkMem = null;
        nullLink = Factory.getVarAlphanumPrv(nullLinkMem, 0, 1, false, null, null, null, "$lnkNull$", false, false);
    }

    /**
     * Copies the entry chosen by TH_ID into the caller's P1; after clear on the same number, get
     * returns the initialized entry.
     */
    private final int MAIN()
        throws GotoException
    {
        // MOVE the entry for TH-ID to P1
        ASUSERINFO.linkageItems.at(TH_ID.num().intValue()).moveTo(P1);
        throw GobackException.go;
    }

    public void perform(int begin, int end)
    {
        try
        {
            methodPerform(begin, end);
        }
        catch(Throwable t)
        {
        }
    }

    /**
     * Same control flow as SetModule.methodPerform: GotoException switches paragraph,
     * ExitSectionException stops, and MAIN's GobackException passes through to get.
     */
    private final void methodPerform(int paragraph, int lastParNum)
    {
        boolean active = true;
        while (active)
        {
            try
            {
                switch (paragraph)
                {
                case 1:
                    paragraph = MAIN();
                    if (paragraph > 0)
                    {
                        continue;
                    }
                    if (lastParNum == 1)
                    {
                        active = false;
                        continue;
                    }
                    break;
                }
                throw new StopRunException(RETURN_CODE.toint());
            }
            catch(GotoException go)
            {
                paragraph = go.parNum;
            }
            catch (ExitSectionException exitSection)
            {
                active = false;
            }
        }
    }
}

    /**
     * Linking P1 to the caller's variable is what lets MAIN's move reach the caller's storage.
     */
    public static void get( NumericVar TH_ID, PicX P1 )
    {
        GetModule obj = new GetModule();
        obj.TH_ID.link(TH_ID);
        obj.P1.link(P1);
        try
        {
            obj.methodPerform(1, 1);
        }
        catch(GobackException go)
        {
        }
    }

/**
 * Needs only TH_ID, since it resets an entry rather than copying data.
 */
static class ClearModule implements VelteraModule
{
    private Memory returnCodeMem;
    private NumericVar RETURN_CODE;
    private Throwable EXCEPTION_OBJECT;
    private Memory transactionStatusMem;
    private PicX TRANSACTION_STATUS;
    private Memory nullLinkMem;
    private PicX nullLink;

    public Memory TH_ID$0 = null;
    public NumericVar TH_ID = Factory.getVarDisplayAcu(TH_ID$0, 0, 9, false, null, null, null, "TH-ID", false, 9, 0, false, false, false);

    ClearModule()
    {
        returnCodeMem = Factory.getNotOptmzdMem(8);
        RETURN_CODE = Factory.getVarBinary(returnCodeMem, 0, 8, false, ASUSERINFO.ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
        transactionStatusMem = Factory.getNotOptmzdMem(2);
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv(transactionStatusMem, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
        nullLinkMem = null;
        nullLink = Factory.getVarAlphanumPrv(nullLinkMem, 0, 1, false, null, null, null, "$lnkNull$", false, false);
    }

    /**
     * Resets the entry chosen by TH_ID in the shared table, which affects every later get for that
     * number.
     */
    private final int MAIN()
        throws GotoException
    {
       // INITIALIZE the entry for TH-ID
        ASUSERINFO.linkageItems.at(TH_ID.num().intValue()).initialize(null, null, false);
        throw GobackException.go;
    }

    public void perform(int begin, int end)
    {
        try
        {
            methodPerform(begin, end);
        }
        catch(Throwable t)
        {
        }
    }

    /**
     * Control flow matches the other modules; GobackException from MAIN is left for clear to
     * catch.
     */
    private final void methodPerform(int paragraph, int lastParNum)
    {
        boolean active = true;
        while (active)
        {
            try
            {
                switch (paragraph)
                {
                case 1:
                    paragraph = MAIN();
                    if (paragraph > 0)
                    {
                        continue;
                    }
                    if (lastParNum == 1)
                    {
                        active = false;
                        continue;
                    }
                    break;
                }
                throw new StopRunException(RETURN_CODE.toint());
            }
            catch(GotoException go)
            {
                paragraph = go.parNum;
            }
            catch (ExitSectionException exitSection)
            {
                active = false;
            }
        }
    }
}

    /**
     * Only GobackException is caught here, so other exceptions from MAIN reach the caller.
     */
    public static void clear( NumericVar TH_ID )
    {
        ClearModule obj = new ClearModule();
        obj.TH_ID.link(TH_ID);
        try
        {
            obj.methodPerform(1, 1);
        }
        catch(GobackException go)
        {
        }
    }

    /**
     * Initial value of RETURN_CODE in every module instance. It is a static of the outer class,
     * set up when ASUSERINFO loads, before any module is built.
     */
    static final NumericVar ZERO = Factory.getNumLiteral(  0L, 1, 0, false );

    // dynamic table of any-length entries indexed by TH-ID
    private static Memory linkageItemsMem = Factory.getNotOptmzdMem( 0 );
    /**
     * The table is built over a memory block of size 0.
     */
    private static PicX linkageItems = Factory.getVarXAnyLength(ASUSERINFO.linkageItemsMem, 0, 0, false, null, new int[]{0}, new int[]{0}, "VAR1", false, false );
    /**
     * Static initializers run once in textual order when the class loads, so setDynamic is applied
     * after linkageItems exists and before any set, get or clear runs.
     */
    static
    {
        ASUSERINFO.linkageItems.setDynamic(null, 0, false);
    }
}
