package com.veltera.rts;

/**
 * Marks the classes that report runtime errors by number (see
 * VelteraRuntimeException.getErrorDesc). The numbers are written at the places that raise them.
 */
public interface RuntimeErrorsNumbers {
}
