/*
 * An unnamed cursor reached only through its handle, so EsqlCursor.is never finds it by name; it
 * also records an SQL type.
 */
package com.veltera.rts_n;

/**
 * A cursor allocated into a handle host variable (EXEC SQL ALLOCATE, EsqlRuntime.allocate): an
 * unnamed cursor that its handle reaches, with the SQL type the handle was allocated for.
 */
public class EsqlCursorHndl extends EsqlCursor {
    private final int sqlType;

    public EsqlCursorHndl(int type, int sqlType, Object own) {
	super(null, type, own);
	this.sqlType = sqlType;
    }
}
