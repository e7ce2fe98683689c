/*
 * A bag of public fields: calls starts empty, and the ESQL fields stay null or 0 until the ESQL
 * runtimes fill them.
 */
package com.veltera.rts;

import java.util.Hashtable;

/**
 * Data kept for one thread of a run unit: its table of loaded programs and the ESQL state that
 * the byte[] (sqlca) and Memory (sqlca_n) runtimes share.
 */
public class ThreadDependingData {

	public Hashtable calls = new Hashtable();
	public Object sqlca;
	public Object sqlca_n;
	public Hashtable connectionPool;
	public int numEsqlTdd;
}
