/*
 * Copies one file to another and returns a numeric status, where either path may name a client
 * file (the "@[DISPLAY]:" prefix), a file-server file (per BaseFile.getFileServerUrl) or a server
 * file. call parses the arguments, resolves paths through a RemoteIOProvider and refuses to copy a
 * file onto itself. It then copies either record by record, keeping the key layout, for indexed
 * files, or in 1 MiB chunks for sequential and text files; file-server sides use sequential
 * CobolFile buffers instead of the provider. A finally block closes the provider handles on each
 * side involved, applies saved attributes and closes any CobolFile, and its returns override any
 * earlier result.
 */
package com.veltera.lib;

import com.veltera.io.AtEndException;
import com.veltera.io.BaseFile;
import com.veltera.io.CobolFile;
import com.veltera.io.CobolIOException;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.RemoteIOProvider;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * Holds no fields: all state of one copy lives in locals of call, and the helpers receive the
 * provider and logger as arguments.
 */
public class C$COPY implements VelteraCall {

	public void finalize() {
	}

	public void perform(int begin, int end) {
	}

	/**
	 * argv[0] is the source and argv[1] the destination; an optional argv[2] picks the type: first
	 * char 'I' for indexed, 'T' for text, anything else for plain sequential, and a second char
	 * 'X' asks to preserve attributes. Returns 0 on success; most failures return 2 when the
	 * failing side is the client and 1 otherwise.
	 */
	public Object call(Object[] argv) {
		if (argv == null || argv.length < 2) {
			// This is the only path that yields status 3.
			return NumericVar.literal(3.0, false);
		}

		String sourceFile = argv[0].toString().trim();
		String destinationFile = argv[1].toString().trim();
		// The type is upper-cased, so "tx" behaves like "TX"; an absent or blank type falls back
		// to sequential.
		String fileType = argv.length > 2 ? argv[2].toString().trim()
				.toUpperCase() : "S"; // S = SEQUENTIAL
		if (fileType.length() == 0) {
			fileType = "S";
		}
		// When true, client paths are resolved against the client's temporary directory.
		boolean useTmpDirAsBaseDir = Config.getProperty(
				"veltera.ccopy.client_temp_as_base_dir", false);

		Logger log = LoggerFactory.get(8);
		if (log != null) {
			log.info("C$COPY: Input='" + sourceFile + "', Output='"
					+ destinationFile + "', Type='" + fileType + "'");
		}

		// 1048576 bytes serves both as the chunk size asked of the provider and as the size of the
		// CobolFile record buffers.
		final int bufferSize = 1048576; // 1M
		RemoteIOProvider io = null;

		String inputFileName = sourceFile;
		boolean inputClient = false;
		boolean inputFS = false;
		// The prefix test ignores case, but the substring is cut from the original text:
		// "@[display]:a.txt" becomes client file "a.txt", because the prefix is 11 characters
		// long.
		if (sourceFile.toUpperCase().startsWith("@[DISPLAY]:")) {
			inputClient = true;
			inputFileName = sourceFile.substring(11);
		} else {
			// The file-server test runs only for non-client paths; file-server names are later
			// left unresolved.
			inputFS = BaseFile.getFileServerUrl(sourceFile) != null;
		}
		String outputFileName = destinationFile;
		boolean outputClient = false;
		boolean outputFS = false;
		if (destinationFile.toUpperCase().startsWith("@[DISPLAY]:")) {
			outputClient = true;
			outputFileName = destinationFile.substring(11);
		} else {
			outputFS = BaseFile.getFileServerUrl(destinationFile) != null;
		}
		boolean preserveAttrs = false;
		String inLineSep = null;
		String outLineSep = null;

		String[] fileAttrs = null;

		CobolFile inFile = null;
		CobolFile outFile = null;
		PicX INFILE_BUF = null;
		PicX OUTFILE_BUF = null;
		try {
			io = new RemoteIOProvider();

			// Makes both names absolute on their own side, so the equality check below compares
			// resolved paths.
			if (!inputFS) {
				inputFileName = io.get(inputClient).getAbsolutePath(
						inputFileName,
						inputClient && useTmpDirAsBaseDir);
			}
			if (!outputFS) {
				outputFileName = io.get(outputClient).getAbsolutePath(
						outputFileName,
						outputClient && useTmpDirAsBaseDir);
			}

			final String sameFileMsg = "C$COPY: source file and dest file are the same file, copy cancelled";
			final String unsuppSepMsg = "C$COPY: unsupported line separator";
			final String noSepMsg = "C$COPY: unable to retrieve line separator, copy cancelled";

			if (inputFileName.equals(outputFileName)) {
				// Same resolved name on the same side is the same file, and the copy returns 1 at
				// once. Across sides the names collide only when client and server report the same
				// host address; in that case it returns 2, otherwise the copy continues.
				if (!(inputClient ^ outputClient)) {
					// stesso file, stesso client/server
					if (log != null) {
						log.info(sameFileMsg);
					}
					return NumericVar.literal(1.0, false);
				} else {
					String clientIp = io.get(true).getHostAddress();
					String serverIp = io.get(false).getHostAddress();
					if (clientIp.equals(serverIp)) {
						// stesso file, stesso server
						if (log != null) {
							log.info(sameFileMsg);
						}
						return NumericVar.literal(2.0, false);
					}
				}
			}

			if (fileType.charAt(0) == 'I') {
				// ====== INDEXED ======
				boolean isfSet = false;
				// For a file-server input, checkISF is called with false before the open and, if
				// it returned true, again with true and the bare file name after it; the output
				// open below is wrapped the same way.
				if (inputFS) {
					isfSet = BaseFile.checkISF(
							new String[] { inputFileName }, false,
							"index.");
				}
				String[] ret = io.get(inputClient).openInputIndexFile(
						inputFileName);
				if (isfSet) {
					BaseFile.checkISF(new String[] { new File(
							inputFileName).getName() }, true, "index.");
				}
				// A "0" in ret[0] marks failure, with errno in ret[1] and the message in ret[2].
				if ("0".equals(ret[0])) {
					if (log != null) {
						log.info("C$COPY: i/o errno=" + ret[1]
								+ ", errmsg='" + ret[2] + "'");
					}
					return NumericVar.literal(inputClient ? 2.0 : 1.0,
							false);
				}
				int[] info = io.get(inputClient)
						.getInputFileInfo();
				// info holds the maximum record size, the minimum record size and the key count,
				// in that order, and they are passed unchanged to openOutputFile.
				int maxRecordSize = info[0];
				int minRecordSize = info[1];
				int numKeys = info[2];
				byte[] colSeq = io.get(inputClient)
						.getInputFileCollatingSequence();

				ByteArrayOutputStream keyDesc = new ByteArrayOutputStream(
						4 * 1024);

				// Key descriptors are joined with commas, so two keys give the bytes of key 0, a
				// comma, then the bytes of key 1. A non-byte[] first element carries an errno and
				// a message instead.
				for (int currKey = 0; currKey < numKeys; currKey++) {
					Object[] retObj = io.get(inputClient)
							.getInputFileKeyInfo(currKey);
					if (retObj[0] instanceof byte[]) {
						if (keyDesc.size() > 0) {
							keyDesc.write(',');
						}
						// ByteArrayOutputStream only inherits the IOException declaration, so the
						// catch is never reached.
						try {
							keyDesc.write((byte[]) retObj[0]);
						} catch (IOException e) {
							// ignore
						}
					} else {
						if (log != null) {
							log.info("C$COPY: i/o errno=" + retObj[0]
									+ ", errmsg='" + retObj[1] + "'");
						}
						return NumericVar.literal(inputClient ? 2.0 : 1.0,
								false);
					}
				}

				isfSet = false;
				if (outputFS) {
					isfSet = BaseFile.checkISF(
							new String[] { outputFileName }, false,
							"index.");
				}
				ret = io.get(outputClient).openOutputFile(
						outputFileName,
						maxRecordSize,
						minRecordSize,
						numKeys,
						keyDesc.toByteArray(),
						colSeq);
				if (isfSet) {
					BaseFile.checkISF(new String[] { new File(
							outputFileName).getName() }, true, "index.");
				}
				if ("0".equals(ret[0])) {
					if (log != null) {
						log.info("C$COPY: i/o errno=" + ret[1]
								+ ", errmsg='" + ret[2] + "'");
					}
					return NumericVar.literal(inputClient ? 2.0 : 1.0, false);
				}
				// Copies records until the reader reports a length of zero or less.
				for (;;) {
					Object[] retObj = io.get(inputClient)
							.readInputFileRecord();
					byte[] record = (byte[]) retObj[0];
					int recordLen = Integer.parseInt(retObj[1]
							.toString());
					if (recordLen <= 0) {
						break;
					}
					ret = io.get(outputClient).writeOutputFileRecord(
							record, recordLen);
					if ("0".equals(ret[0])) {
						if (log != null) {
							log.info("C$COPY: i/o errno=" + ret[1]
									+ ", errmsg='" + ret[2] + "'");
						}
						return NumericVar.literal(inputClient ? 2.0 : 1.0,
								false);
					}
				}
			} else {
				// ====== SEQUENTIAL or TEXT ======

				if (!inputFS && !outputFS) {
					// line separators and file attributes are handled only
					// when neither file is on a file server
					if (fileType.charAt(0) == 'T') {
						// The client separator is fetched once if either side is on the client,
						// and the server separator once if either side is on the server. A missing
						// separator, or one longer than two characters, stops the copy with that
						// side's status.
						if (inputClient || outputClient) {
							// client
							String lineSep = io.get(true)
									.getSystemProperty("line.separator");
							if (lineSep == null) {
								if (log != null) {
									log.info(noSepMsg);
								}
								return NumericVar.literal(2.0, false);
							}
							if (lineSep.length() > 2) {
								if (log != null) {
									log.info(unsuppSepMsg);
								}
								return NumericVar.literal(2.0, false);
							}
							if (inputClient) {
								inLineSep = lineSep;
							}
							if (outputClient) {
								outLineSep = lineSep;
							}
						}
						if (!inputClient || !outputClient) {
							// server
							String lineSep = io.get(false)
									.getSystemProperty("line.separator");
							if (lineSep == null) {
								if (log != null) {
									log.info(noSepMsg);
								}
								return NumericVar.literal(1.0, false);
							}
							if (lineSep.length() > 2) {
								if (log != null) {
									log.info(unsuppSepMsg);
								}
								return NumericVar.literal(1.0, false);
							}
							if (!inputClient) {
								inLineSep = lineSep;
							}
							if (!outputClient) {
								outLineSep = lineSep;
							}
						}
					}
					// The 'X' flag is read only inside this block, so attributes are never
					// preserved when either side is on a file server.
					if (fileType.length() > 1
							&& fileType.charAt(1) == 'X') {
						preserveAttrs = true;
					}
				}

				// eol stays null unless this is a text copy whose input separator differs from the
				// output separator. For example, a server input using "\n" and a client output
				// using "\r\n" gives eol "\n".
				String eol;
				if (inputFS) {
					eol = null;
					// INFILE_BUF covers the same 1 MiB as INFILE and becomes the record area of
					// the sequential input file, so each readNext leaves its data in INFILE_BUF's
					// memory.
					PicX INFILE = Factory.getVarAlphanum(Factory
							.getMem(bufferSize),
							0,
							bufferSize,
							false,
							null,
							null,
							null,
							"INFILE",
							false,
							false);
					INFILE_BUF = Factory.getVarAlphanum(INFILE,
							0,
							bufferSize,
							false,
							null,
							null,
							null,
							"INFILE-BUF",
							false,
							false);
					inFile = Factory.getFileSequential("INFILE",
							bufferSize,
							INFILE_BUF,
							0,
							false);
					try {
						inFile.open(PicX.literal(inputFileName),
								1,
								128);
					} catch (CobolIOException ex) {
						if (log != null) {
							log.info("C$COPY: errmsg='" + ex.getMessage()
									+ "'");
						}
						return NumericVar.literal(inputClient ? 2.0 : 1.0, false);
					}
				} else {
					String s = io.get(inputClient).openInputFile(
							inputFileName);
					// The provider answers "1" on success; anything else is taken as the error
					// message.
					if (!"1".equals(s)) {
						if (log != null) {
							log.info("C$COPY: errmsg='" + s + "'");
						}
						return NumericVar.literal(inputClient ? 2.0 : 1.0, false);
					}
					// Attributes are read before the copy but applied only in the finally block,
					// after the files are closed.
					if (preserveAttrs) {
						fileAttrs = io.get(inputClient)
								.getInputFileAttributes();
					}
					eol = fileType.charAt(0) == 'T' && inLineSep != null
							&& !inLineSep.equals(outLineSep) ? inLineSep
							: null;
				}

				if (outputFS) {
					PicX OUTFILE = Factory.getVarAlphanum(Factory
							.getMem(bufferSize),
							0,
							bufferSize,
							false,
							null,
							null,
							null,
							"OUTFILE",
							false,
							false);
					OUTFILE_BUF = Factory.getVarAlphanum(OUTFILE,
							0,
							bufferSize,
							false,
							null,
							null,
							null,
							"OUTFILE-BUF",
							false,
							false);
					outFile = Factory.getFileSequential("OUTFILE",
							bufferSize,
							OUTFILE_BUF,
							0,
							false);
					try {
						outFile.open(PicX.literal(outputFileName),
								2,
								128);
					} catch (CobolIOException ex) {
						if (log != null) {
							log.info("C$COPY: errmsg='" + ex.getMessage()
									+ "'");
						}
						return NumericVar.literal(inputClient ? 2.0 : 1.0, false);
					}
				} else {
					String s = io.get(outputClient).openOutputFile(
							outputFileName,
							eol);
					if (!"1".equals(s)) {
						if (log != null) {
							log.info("C$COPY: errmsg='" + s + "'");
						}
						return NumericVar.literal(outputClient ? 2.0 : 1.0, false);
					}
				}

				// Every branch yields retObj as either {bytes, length text} or {error message}; a
				// length of "-1" marks the end of input, which for file-server input comes from
				// AtEndException.
				for (;;) {
					Object[] retObj;
					if (inputFS) {
						try {
							int sz = inFile.readNext(1, null);
							retObj = new Object[] { INFILE_BUF.getMemory(),
									Integer.toString(sz) };
						} catch (AtEndException ex) {
							retObj = new Object[] { INFILE_BUF.getMemory(),
									"-1" };
						} catch (CobolIOException ex) {
							retObj = new Object[] { ex.getMessage() };
						}
					} else {
						retObj = io.get(inputClient).readFromInputFile(
								bufferSize);
					}
					if (!(retObj[0] instanceof byte[])) {
						if (log != null) {
							log.info("C$COPY: errmsg='" + retObj[0] + "'");
						}
						return NumericVar.literal(inputClient ? 2.0 : 1.0,
								false);
					}
					byte[] buffer = (byte[]) retObj[0];
					int bufferLen = Integer.parseInt(retObj[1].toString());
					if (bufferLen == -1) {
						// EOF
						break;
					}
					String s;
					if (outputFS) {
						// Copies the chunk into OUTFILE_BUF, then writes a record of exactly
						// bufferLen bytes.
						OUTFILE_BUF.set(buffer, 0, bufferLen, true);
						try {
							outFile.write(false, bufferLen);
							s = "1";
						} catch (CobolIOException ex) {
							s = ex.getMessage();
						}
					} else {
						s = io.get(outputClient)
								.writeToOutputFile(buffer, bufferLen);
					}
					if (!"1".equals(s)) {
						if (log != null) {
							log.info("C$COPY: errmsg='" + s + "'");
						}
						return NumericVar.literal(outputClient ? 2.0 : 1.0,
								false);
					}
				}
			}

		} catch (IOException ex) {

			if (log != null) {
				log.info(ex.toString());
			}
			// The finally block still runs after this return and may replace the status.
			return NumericVar.literal(1.0, false);

		} finally {

			// A server-side close failure is checked after the client side, so 1 wins when both
			// fail; for non-indexed copies the attribute and CobolFile close steps below can also
			// return on their own.
			double closeRet = 0.0;
			if (io != null) {
				if (fileType.charAt(0) == 'I') {
					if (inputClient || outputClient) {
						// close client files
						if (closeIndexFiles(io, log, true) != 0) {
							closeRet = 2.0;
						}
					}
					if (!inputClient || !outputClient) {
						// close server files
						if (closeIndexFiles(io, log, false) != 0) {
							closeRet = 1.0;
						}
					}
				} else {
					if (inputClient || outputClient) {
						// close client files
						if (closeFiles(io, log, true) != 0) {
							closeRet = 2.0;
						}
					}
					if (!inputClient || !outputClient) {
						// close server files
						if (closeFiles(io, log, false) != 0) {
							closeRet = 1.0;
						}
					}
					// Applied on the output side only after both sides are closed; a failure here
					// returns at once, skipping the CobolFile closes below.
					if (fileAttrs != null) {
						try {
							String s = io.get(outputClient)
									.setOutputFileAttributes(fileAttrs);
							if (!"1".equals(s)) {
								if (log != null) {
									log.info("C$COPY: errmsg='" + s + "'");
								}
								return NumericVar.literal(outputClient ? 2.0 : 1.0,
										false);
							}
						} catch (IOException e) {
							if (log != null) {
								log.info(e.toString());
							}
							return NumericVar.literal(1.0, false);
						}
					}
				}
			}
			if (inFile != null) {
				try {
					inFile.close();
				} catch (CobolIOException ex) {
					if (log != null) {
						log.info("C$COPY: errmsg='" + ex.getMessage() + "'");
					}
					return NumericVar.literal(1.0, false);
				}
			}
			if (outFile != null) {
				try {
					outFile.close();
				} catch (CobolIOException ex) {
					if (log != null) {
						log.info("C$COPY: errmsg='" + ex.getMessage() + "'");
					}
					return NumericVar.literal(1.0, false);
				}
			}
			// A nonzero closeRet replaces whatever the try block returned, including a success of
			// 0.
			if (closeRet != 0.0) {
				return NumericVar.literal(closeRet, false);
			}

		}

		return NumericVar.literal(0.0, false);
	}

	/**
	 * ret holds two status triples, at indices 0 to 2 and 3 to 5, each a "1" for success followed
	 * by errno and message. The first failure is logged and gives 1; a thrown IOException also
	 * gives 1.
	 */
	private int closeIndexFiles(RemoteIOProvider io, Logger log, boolean client) {
		try {
			String[] ret = io.get(client).closeIndexFiles();
			if (!"1".equals(ret[0])) {
				if (log != null) {
					log
							.info("C$COPY: i/o errno=" + ret[1]
									+ ", errmsg='" + ret[2] + "'");
				}
				return 1;
			}
			if (!"1".equals(ret[3])) {
				if (log != null) {
					log
							.info("C$COPY: i/o errno=" + ret[4]
									+ ", errmsg='" + ret[5] + "'");
				}
				return 1;
			}
		} catch (IOException e) {
			if (log != null) {
				log.info(e.toString());
			}
			return 1;
		}
		return 0;
	}

	/**
	 * ret holds two status strings, each "1" on success or an error message otherwise. The method
	 * returns 1 at the first failure or on an IOException, and 0 when both succeed.
	 */
	private int closeFiles(RemoteIOProvider io, Logger log, boolean client) {
		try {
			String[] ret = io.get(client).closeFiles();
			if (!"1".equals(ret[0])) {
				if (log != null) {
					log.info("C$COPY: errmsg='" + ret[0] + "'");
				}
				return 1;
			}
			if (!"1".equals(ret[1])) {
				if (log != null) {
					log.info("C$COPY: errmsg='" + ret[1] + "'");
				}
				return 1;
			}
		} catch (IOException e) {
			if (log != null) {
				log.info(e.toString());
			}
			return 1;
		}
		return 0;
	}

}
