package com.veltera.rts;

/**
 * Marks the classes that read the data type codes of sort keys (SortKey.Key.type).
 */
public interface VarType {
}
