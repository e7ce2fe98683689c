package com.veltera.lib_n;

/**
 * Makes the com.veltera.lib implementation callable from this package unchanged.
 */
public class C$XML_WRITE extends com.veltera.lib.C$XML_WRITE {
}
