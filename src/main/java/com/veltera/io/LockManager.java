package com.veltera.io;

import com.veltera.rts.DynamicFile;
import com.veltera.rts.KeyValue;

/**
 * A DynamicFile that wraps another and keeps its file and record locks in the lock table of
 * LockManagerHandler, shared by the threads of this process. The class is named by the
 * <code>.file.lock_manager</code> property.
 */
public interface LockManager extends DynamicFile {

	/** The key value that stands for the whole file in the lock table. */
	KeyValue NULL_KV = new KeyValue();

	/** Sets the file this lock manager wraps. */
	void init(DynamicFile df);
}
