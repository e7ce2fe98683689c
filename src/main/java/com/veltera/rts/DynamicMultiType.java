/*
 * A single handler able to stand in for every organization. It learns the organization from the
 * key array, which is why its remove and rename forms also take one.
 */
package com.veltera.rts;

/**
 * A file handler that serves every organization: the key array given to open and build tells
 * which (the KEYS sentinels of SequentialDFile, LineSequentialDFile and RelativeDFile, else
 * indexed), and remove and rename take it as well.
 */
public interface DynamicMultiType extends DynamicFile {

	/**
	 * Like remove(name), with keys telling the organization so the right parts are deleted.
	 */
	int removeEx(KeyDescription[] keys, String path);

	int renameEx(KeyDescription[] keys, String oldPath, String newPath);
}
