/*
 * Adds no behaviour to ModSql: its constructor passes e, t and outD up unchanged, so the
 * sequential routine's whole generation is inherited.
 */
package com.veltera.easydb;

/**
 * Generates the EDBI COBOL routine for a sequential file. The table has no index of its own:
 * Table gives it one dummy key, and Macro adds the RELSEQ_DUMMY_KEY and RELSEQ_DUMMY_RLEN
 * columns to its statements, so the routine is built by ModSql over that key.
 */
public class ModSqlSeq extends ModSql {

    public ModSqlSeq(EdbiIs e, Table t, String outD) {
        super(e, t, outD);
    }
}
