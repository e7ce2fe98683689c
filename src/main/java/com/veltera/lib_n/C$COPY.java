/*
 * Copies a file from a source path to a destination path and returns a numeric status. Each path
 * can be on the client (marked by a case-insensitive "@[DISPLAY]:" prefix), on the server, or
 * reached through the file server. Calls to the client go through RemoteIOProvider.get(true) and
 * calls to the server through get(false). A type starting with 'I' copies an indexed file record
 * by record after recreating its layout; any other type copies in 1 MB blocks, where 'T'
 * reconciles line separators and a second letter 'X' keeps file attributes. A finally block closes
 * every side that was used and can replace the result with its own: mostly 2 for a client failure,
 * 1 for a server failure, 0 for success.
 */
package com.veltera.lib_n;

import com.veltera.io.AtEndException;
import com.veltera.io.BaseFile;
import com.veltera.io.CobolFile;
import com.veltera.io.CobolIOException;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.Config;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.RemoteIOProvider;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class C$COPY implements VelteraCall {
	
 	/**
 	 * Empty: the copy keeps no state between calls, so there is nothing to release.
 	 */
 	public void finalize() { }
 	public void perform(int begin, int end) { }
 	
    /**
     * argv[0] is the source, argv[1] the destination and the optional argv[2] the type; the
     * returned NumericVar carries the status code.
     */
    public Object call(Object[] argv) {   
    	
    	// Returns 3 before the try block is entered, so nothing is opened and nothing is closed.
    	if(argv == null || argv.length < 2) {
    		return NumericVar.literal(3d, false);
	    } 
    	
   		String sourceFile =  argv[0].toString().trim();
   		String destinationFile =  argv[1].toString().trim();
        // The type is upper-cased, so "t" or "ix" act like "T" or "IX". A blank type becomes "S",
        // so the later charAt(0) checks always have a character to read.
        String fileType =  argv.length > 2  ? argv[2].toString().trim().toUpperCase() : "S";
        if(fileType.length() == 0)
        	fileType = "S";
                
        // When set, a client-relative path is resolved against the client temp directory instead
        // of its usual base; server paths ignore it.
        final boolean useTmpDirAsBaseDir = Config.getProperty("veltera.ccopy.client_temp_as_base_dir", false);
        Logger log = LoggerFactory.get(8);
        if(log != null) {
            log.info("C$COPY: Input='" +  sourceFile + "', Output='" + destinationFile + "', Type='" + fileType + "'");
        }
    	// Serves as the read size for block copies and as the record buffer size for files opened
    	// through the file server.
    	final int bufferSize = 1048576; // 1MB
    	
		String inputFileName = sourceFile;
		boolean inputClient = false;
		boolean inputFS = false;
    	// The prefix is 11 characters long, so substring(11) strips it. For example,
    	// "@[display]:data.txt" becomes "data.txt". A client path is never tested against the file
    	// server, so inputClient and inputFS are never both true.
    	if(sourceFile.toUpperCase().startsWith("@[DISPLAY]:")) {
    		inputClient = true;
    		inputFileName = sourceFile.substring(11);
    	} else {
    		// The original sourceFile string is tested here, and the untouched name is kept for
    		// file-server access.
    		inputFS = BaseFile.getFileServerUrl(sourceFile) != null;
    	}

    	String outputFileName = destinationFile;
    	boolean outputClient = false;
    	boolean outputFS = false;
    	if(destinationFile.toUpperCase().startsWith("@[DISPLAY]:")) {
    		outputClient = true;
    		outputFileName = destinationFile.substring(11);
    	} else {
    		outputFS = BaseFile.getFileServerUrl(destinationFile) != null;
    	}
    	
    	// io and fileAttrs are declared outside the try so that the finally block can close the
    	// remote files and apply attributes.
    	RemoteIOProvider io = null;
    	boolean preserveAttrs = false;
    	String inLineSep = null;
    	String outLineSep = null;
    	String[] fileAttrs = null;

    	// for files accessed through the file server
    	CobolFile inFile = null;
    	// These stay null unless a side is opened through the file server, and the finally block
    	// closes only the non-null ones.
    	CobolFile outFile = null;
    	PicX INFILE_BUF = null;
    	PicX OUTFILE_BUF = null;
    	
	    try {
    		// The provider is created inside the try; if construction throws, io stays null and
    		// the finally block skips the remote closes.
    		io = new RemoteIOProvider();
    		
    		// resolve the absolute paths
    		if(!inputFS) {
    			// File server paths stay as given. Other paths are made absolute on their own
    			// side, with the client temp directory as base only for client paths and only when
    			// veltera.ccopy.client_temp_as_base_dir is set.
    			inputFileName = io.get(inputClient).getAbsolutePath(inputFileName, 
    					(inputClient && useTmpDirAsBaseDir)); 
    		}    		    		
    		if(!outputFS) {
    			outputFileName = io.get(outputClient).getAbsolutePath(outputFileName, 
    					(outputClient && useTmpDirAsBaseDir));
    		}

            String sameFileMsg = "C$COPY: source file and dest file are the same file, copy cancelled";
            String unsuppSepMsg = "C$COPY: unsupported line separator";
            String noSepMsg = "C$COPY: unable to retrieve line separator, copy cancelled";
            
    		// the files are the same if the file names are equal,
    		// and they are *both* on the server, or *both* on the client,
    		// or client and server share the same address
    		if (inputFileName.equals(outputFileName)) {
    			// The XOR is false when both names are on the same side. For example, two
    			// identical server paths return 1 before any file is opened.
    			if (!(inputClient ^ outputClient))
	            {
    				if(log != null) {
    		            log.info(sameFileMsg);
    		        }
    	            return NumericVar.literal(1d, false);
    			}
				// The sides differ but the names match: if the client and the server report the
				// same host address, the names point to one disk, and the copy is refused with 2.
				String clientIp = io.get(true).getHostAddress();
				String serverIp = io.get(false).getHostAddress();
				if (clientIp.equals(serverIp))
	            {
					if(log != null) {
			            log.info(sameFileMsg);
			        }
					return NumericVar.literal(2d, false);
				}
    		}

	        // Indexed copy: open the input, read its layout and keys, create the output with that
	        // layout, then move the records.
	        if(fileType.charAt(0) == 'I') {
	        	
        		boolean isfSet = false;
        		// checkISF runs first with the full name and false. Only if it returned true does
        		// it run again after the open with the bare file name and true, in the same way
        		// for the output below.
        		if(inputFS) {
        			// pass through the file server
        			isfSet = BaseFile.checkISF(new String[] { inputFileName }, false,
    						"index.");
        		}

	        	// open input index file
	            String[] ret = io.get(inputClient).openInputIndexFile(inputFileName);
	            if(isfSet) {
	            	BaseFile.checkISF(new String[] { new java.io.File(inputFileName).getName() }, 
	            			true, "index.");	            	
	            }
	            // "0" in ret[0] marks a failed open, with the errno in ret[1] and the message in
	            // ret[2].
	            if("0".equals(ret[0])) {
	                if(log != null) {
	                    log.info("C$COPY: i/o errno=" + ret[1] + ", errmsg='" + ret[2] + "'");
	                }
	                return NumericVar.literal(inputClient ? 2d : 1d, false);
	            }
	            // retrieve input file info
	            int[] info = io.get(inputClient).getInputFileInfo();
	            // The maximum record size, minimum record size and key count are passed unchanged
	            // to openOutputFile, so the new file has the same record and key layout.
	            int maxRecordSize = info[0];
	            int minRecordSize = info[1];
	            int numKeys = info[2];
	            // retrieve input collating sequence
	            byte[] colSeq = io.get(inputClient).getInputFileCollatingSequence();
	            // retrieve input file key info
	            ByteArrayOutputStream keyDesc = new ByteArrayOutputStream(4096);
	            // Key descriptions are joined in key order with commas. For example, keys with
	            // bytes "A" and "B" give "A,B". A non-byte[] result is instead an errno and
	            // message pair that aborts the copy.
	            for(int currKey = 0; currKey < numKeys; currKey++) {
	                Object[] retObj = io.get(inputClient).getInputFileKeyInfo(currKey);
	                if(retObj[0] instanceof byte[]) {
	                	if(keyDesc.size() > 0)
	                		keyDesc.write(',');
	                	try {
	                		keyDesc.write((byte[])retObj[0]);
	                	} catch(java.io.IOException e) {}
	                } else {
		                if(log != null) {
		                    log.info("C$COPY: i/o errno=" + retObj[0] + ", errmsg='" + retObj[1] + "'");
		                }
		                return NumericVar.literal(inputClient ? 2d : 1d, false);
	                }
	            }
	            
	        	// open output index file
        		isfSet = false;
        		if(outputFS) {
        			isfSet = BaseFile.checkISF(new String[] { outputFileName }, false,
    						"index.");
        		}
        		ret = io.get(outputClient).openOutputFile(outputFileName, maxRecordSize,
	                minRecordSize, numKeys, keyDesc.toByteArray(), colSeq);
	            if(isfSet) {
	            	BaseFile.checkISF(new String[] { new java.io.File(outputFileName).getName() }, 
	            			true, "index.");
	            }
	            if("0".equals(ret[0])) {
	                if(log != null) {
	                    log.info("C$COPY: i/o errno=" + ret[1] + ", errmsg='" + ret[2] + "'");
	                }
	                return NumericVar.literal(inputClient ? 2d : 1d, false);
	            }
                
                // Records are copied with their own lengths until a read reports a length of 0 or
                // less, which ends the loop normally.
                do {    	
                	// read input index file record
	                Object[] retObj = io.get(inputClient).readInputFileRecord();
	                byte[] record = (byte[])retObj[0];
	                int recordLen = Integer.parseInt(retObj[1].toString());
	                if(recordLen <= 0) {
	                    break;
	                }
	                
                	// write output index file record
		            ret = io.get(outputClient).writeOutputFileRecord(record, recordLen);
		            if("0".equals(ret[0])) {
		                if(log != null) {
		                    log.info("C$COPY: i/o errno=" + ret[1] + ", errmsg='" + ret[2] + "'");
		                }
		                return NumericVar.literal(inputClient ? 2d : 1d, false);
		            }
	            } while(true);
	        	
	        } else {
        	
	        	// line separators and attributes are handled only when
	        	// neither file goes through the file server
	        	if(!inputFS && !outputFS) {
		    		// Text mode fetches the line separator of each side that holds a file, and
		    		// rejects a missing separator or one longer than two characters. With both
		    		// files on the client, only the client separator is read, and the input and
		    		// output separators end up equal.
		    		if(fileType.charAt( 0 ) == 'T') {
		    			if(inputClient || outputClient) {
		    				// one of the files is on the client
				    		// we need line separator of the client
							String lineSep = io.get(true).getSystemProperty("line.separator");
		                    if(lineSep == null) {
		                        if(log != null) {
		                            log.info(noSepMsg);
		                        }
		                        return NumericVar.literal(2d, false);
		                    }
		                    if(lineSep.length() > 2) {
		                        if(log != null) {
		                            log.info(unsuppSepMsg);
		                        }
		                        return NumericVar.literal(2d, false);
		                    }
		                    if(inputClient)
		                    	inLineSep = lineSep;
		                    if(outputClient)
		                    	outLineSep = lineSep;
		    			}
		    			// Runs whenever at least one file is on the server. For server input and
		    			// client output, inLineSep is the server separator and outLineSep the
		    			// client one.
		    			if(!(inputClient && outputClient)) {
		    				// one of the files is on the server
				    		// we need line separator of the server
				            String lineSep = io.get(false).getSystemProperty("line.separator");
		                    if(lineSep == null) {
		                        if(log != null) {
		                            log.info(noSepMsg);
		                        }
		                        return NumericVar.literal(1d, false);
		                    }
		                    if(lineSep.length() > 2) {
		                        if(log != null) {
		                            log.info(unsuppSepMsg);
		                        }
		                        return NumericVar.literal(1d, false);
		                    }
		                    if(!inputClient)
		                    	inLineSep = lineSep;
		                    if(!outputClient)
		                    	outLineSep = lineSep;
		    			}
		    		}
		    		// a trailing 'X' preserves the file attributes
		    		if(fileType.length() > 1 && fileType.charAt(1) == 'X')
		    			preserveAttrs = true;
	        	}

        	    // Stays null unless text mode found an input separator that differs from the
        	    // output one; only then does openOutputFile receive the input separator.
        	    String openOutputFileLineSep = null;
				if (inputFS) {
    	    		// pass through the file server
    	    		
    	    		// define INFILE and INFILE-BUF
    	    		PicX INFILE = Factory.getVarAlphanum(Factory.getMem(bufferSize), 0, bufferSize, false, null, null, null, "INFILE", false, false);
    	    		// INFILE_BUF is the record area that readNext fills and that the read loop
    	    		// copies bytes from.
    	    		INFILE_BUF = Factory.getVarAlphanum(INFILE, 0, bufferSize, false, null, null, null, "INFILE-BUF", false, false);
    	            inFile = Factory.getFileSequential("INFILE", bufferSize, INFILE_BUF, 0, false);

                    try {
						inFile.open(PicX.literal(inputFileName), 1, 128);
					} catch (CobolIOException ex) {
		                if(log != null) {
		                    log.info("C$COPY: errmsg='" + ex.getMessage() + "'");
		                }
		                return NumericVar.literal(inputClient ? 2d : 1d, false);
					}
				} else {
	            	// open input file
	                String s = io.get(inputClient).openInputFile(inputFileName);
	                // "1" means the open succeeded; any other string is the error message that is
	                // logged.
	                if(!"1".equals(s)) {
	                    if(log != null) {
	                        log.info("C$COPY: errmsg='" + s + "'");
	                    }
	                    return NumericVar.literal(inputClient ? 2d : 1d, false);
	                }
	                // Attributes are read from the input now and written to the output in the
	                // finally block, after the output has been closed.
	                if(preserveAttrs) {
	                	// retrieve the file attributes only if needed
	                	fileAttrs = io.get(inputClient).getInputFileAttributes();
	                }
	                if(fileType.charAt(0) == 'T' && inLineSep != null && !inLineSep.equals(outLineSep)) {
	                	openOutputFileLineSep = inLineSep;
	                }
				}
				
    			if(outputFS) {
    				// pass through the file server
    				
    	    		// define OUTFILE and OUTFILE-BUF
    	    		PicX OUTFILE = Factory.getVarAlphanum(Factory.getMem(bufferSize), 0, bufferSize, false, null, null, null, "OUTFILE", false, false);
    	    		OUTFILE_BUF = Factory.getVarAlphanum(OUTFILE, 0, bufferSize, false, null, null, null, "OUTFILE-BUF", false, false);
    	    		outFile = Factory.getFileSequential("OUTFILE", bufferSize, OUTFILE_BUF, 0, false);
    	    		
                    try {
						outFile.open(PicX.literal(outputFileName), 2, 128);
					} catch (CobolIOException ex) {
		                if(log != null) {
		                    log.info("C$COPY: errmsg='" + ex.getMessage() + "'");
		                }
		                return NumericVar.literal(inputClient ? 2d : 1d, false);
					}
    			} else {
    				/* open output file */
    				String s = io.get(outputClient).openOutputFile(outputFileName, openOutputFileLineSep);
	                if(!"1".equals(s)) {
		                if(log != null) {
		                    log.info("C$COPY: errmsg='" + s + "'");
		                }
		                return NumericVar.literal(outputClient ? 2d : 1d, false);
	                }
    			}
	           
                do {
                	Object[] retObj;
                	// Both read paths yield either {bytes, length as a string} or {error message}.
                	// The file-server branch maps end of file to length "-1" and copies the whole
                	// buffer, but only sz bytes of it are later written.
                	if(inputFS) {
    	                try {
							int sz = inFile.readNext(1, null);
							byte[] buffer = INFILE_BUF.getMemory().toByteArray(0, bufferSize);
							retObj = new Object[] { buffer, Integer.toString(sz) };
	                	} catch (AtEndException ex) {
	    	                retObj = new Object[] { new byte[0], "-1" }; 
						} catch (CobolIOException ex) {
							retObj = new Object[] { ex.getMessage() };
						}                	                			
                	} else {
	    	    		/* read from input file */
	                	retObj = io.get(inputClient).readFromInputFile(bufferSize);
                	}
	                if(!(retObj[0] instanceof byte[])) {
	                    if(log != null) {
	                        log.info("C$COPY: errmsg='" + retObj[0] + "'");
	                    }
	                    return NumericVar.literal(inputClient ? 2d : 1d, false);
	                }
	                byte[] buffer = (byte[]) retObj[0];
	                int bufferLen = Integer.parseInt(retObj[1].toString());
	                // A length of -1 is the only end-of-data signal in block mode.
	                if(bufferLen == -1)
	                    break;
	                	                
    			    String s;
	                if(outputFS) {
						// Loads exactly bufferLen bytes into the record area, then writes a record
						// of that length.
						OUTFILE_BUF.set(buffer, 0, bufferLen, true);
						try {
							outFile.write(false, bufferLen);
							s = "1";
						} catch (CobolIOException ex) {
							s = ex.getMessage();
						}                			
	                } else {
            			/* write to output file */
    	                s = io.get(outputClient).writeToOutputFile(buffer, bufferLen);
	                }
	                // Write failures are charged to the output side: 2 if the output is on the
	                // client, otherwise 1.
	                if(!"1".equals(s)) {
	                    if(log != null) {
	                        log.info("C$COPY: errmsg='" + s + "'");
	                    }
	                    return NumericVar.literal(outputClient ? 2d : 1d, false);
	                }
	            } while(true);
	        }
        } catch(IOException ex) {
            if(log != null) {
                log.info(ex.toString());
            }
            return NumericVar.literal(1d, false);
        } finally {
            // The finally block runs after every return in the try. A return here replaces the
            // earlier result, while a successful close leaves that result unchanged.
            double closeRet = 0d;
            if(io != null) {
                // Only the sides holding a file are closed. When both the client and the server
                // closes fail, the later server close sets closeRet to 1.
                if(fileType.charAt( 0 ) == 'I') {
                	// close the index files
                	if(inputClient || outputClient)
                		if(closeIndexFiles(io, log, true) != 0) closeRet = 2d;
                	if(!(inputClient && outputClient))
                		if(closeIndexFiles(io, log, false) != 0) closeRet = 1d;
                } else {
	            	if(inputClient || outputClient) {
		            	// close the files on the client
	            		if(closeFiles(io, log, true) != 0) closeRet = 2d;
		            }
	            	if(!(inputClient && outputClient)) {
		            	// close the files on the server
	            		if(closeFiles(io, log, false) != 0) closeRet = 1d;
		            }
	            	// Attributes are applied only after the output file has been closed, so later
	            	// writes cannot overwrite them.
	            	if(fileAttrs != null) {
	            		try {
	            			// set the output file attributes
	        			    String s =  io.get(outputClient).setOutputFileAttributes(fileAttrs);
	        	            if(!"1".equals(s)) {
	        	                if(log != null) {
	        	                    log.info("C$COPY: errmsg='" + s + "'");
	        	                }
	        	                return NumericVar.literal(outputClient ? 2d : 1d, false);
	        	            }
	            		} catch(IOException ex) {
	            			if(log != null) {
	                            log.info(ex.toString());
	                        }
	                        return NumericVar.literal(1d, false);
	            		}	            		
	            	}
                }
            }
            
        	// Files opened through the file server are closed after the remote ones, and a failed
        	// close returns 1.
        	if(inFile != null) {
				try {
					inFile.close();
				} catch (CobolIOException ex) {
	                if(log != null) {
	                    log.info("C$COPY: errmsg='" + ex.getMessage() + "'");
	                }
	                return NumericVar.literal(1d, false);
				}
			}
        	if(outFile != null) {
				try {
					outFile.close();
				} catch (CobolIOException ex) {
	                if(log != null) {
	                    log.info("C$COPY: errmsg='" + ex.getMessage() + "'");
	                }
	                return NumericVar.literal(1d, false);
				}
			}
        	// The close status is returned only when it is non-zero, so an earlier code such as 1
        	// for the same file survives successful closes.
        	if(closeRet != 0d) {
        		return NumericVar.literal(closeRet, false);
        	}
        }
        
        return NumericVar.literal(0d, false);
    }
    /**
     * Returns 0 only when both status slots, ret[0] and ret[3], are "1". Their errno and message
     * pairs are ret[1..2] and ret[4..5], and any failure or IOException gives 1.
     */
    private int closeIndexFiles(RemoteIOProvider io, Logger log, boolean client) {
    	try {
            String[] ret = io.get(client).closeIndexFiles();
            if(!"1".equals(ret[0])) {
                if(log != null) {
                    log.info("C$COPY: i/o errno=" + ret[1] + ", errmsg='" + ret[2] + "'");
                }
                return 1;
            }
            if("1".equals(ret[3]))
            	return 0;
        	if(log != null) {
                log.info("C$COPY: i/o errno=" + ret[4] + ", errmsg='" + ret[5] + "'");
            }
        	return 1;
    	} catch(IOException e) {
    		if(log != null) {
                log.info(e.toString());
            }
    	    return 1;
    	}
    }
    
    /**
     * Like closeIndexFiles, but ret[0] and ret[1] are plain status strings, and a status that is
     * not "1" is itself logged as the message.
     */
    private int closeFiles(RemoteIOProvider io, Logger log, boolean client) {
    	try {
            String[] ret = io.get(client).closeFiles();
            if(!"1".equals(ret[0])) {
                if(log != null) {
                    log.info("C$COPY: errmsg='" + ret[0] + "'");
                }
                return 1;
            }
            if("1".equals(ret[1]))
            	return 0;
        	if(log != null) {
                log.info("C$COPY: errmsg='" + ret[1] + "'");
            }
        	return 1;
    	} catch(IOException e) {
    		if(log != null) {
                log.info(e.toString());
            }
    	    return 1;
    	}
    }
}
