/*
 * Drives one SORT or MERGE through a fixed call order: init, the input phase, endInput, the output
 * phase, endOutput. Records pass through the single sort record given to init, so RELEASE and
 * RETURN move data only through that buffer.
 */
package com.veltera.rts;

import com.veltera.io.CobolFile;

/**
 * A sort engine for SORT and MERGE. Methods return 1 on success and 0 on failure.
 * <p>initSort (or initMerge) starts the sort; with USING files it reads them all and ends the
 * input itself, else the INPUT PROCEDURE releases records with releaseRecord and then calls
 * endInput. endInput writes the GIVING files when there are some; else the OUTPUT PROCEDURE takes
 * the records back with returnRecord and calls endOutput.</p>
 */
public interface DynamicSort {

	/**
	 * With USING files the input phase ends inside this call, so releaseRecord and endInput are
	 * not called afterwards.
	 */
	int initSort(String path, ICobolVar record, SortKey key, CobolFile[] using,
			ICobolVar[] usingNames, CobolFile[] giving, ICobolVar[] givingNames);

	int initMerge(String path, ICobolVar record, SortKey key, CobolFile[] using,
			ICobolVar[] usingNames, CobolFile[] giving, ICobolVar[] givingNames);

	/** RELEASE: hands the first recLen bytes of the sort record to the sort. */
	int releaseRecord(int recLen);

	/**
	 * Comes after the last releaseRecord; with GIVING files it also writes them.
	 */
	int endInput();

	/** RETURN: moves the next sorted record into the sort record; 0 at the end. */
	int returnRecord();

	int endOutput();
}
