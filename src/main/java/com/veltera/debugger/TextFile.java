/*
 * Holds the lines shown for one source file. They come from a Listing built from the debug info's
 * copyfiles and compiler options or, when that is unavailable, straight from the FileLoader. Row
 * conversions, file lists and not-found files go through the Listing when one exists, and
 * otherwise fall back to a one-to-one mapping onto the single file. numLines and maxLineWidth are
 * computed once in the constructors from lines and longestLine, so they stay fixed afterwards.
 */
package com.veltera.debugger;

import java.io.FileNotFoundException;
import java.util.Set;
import java.util.Vector;

public class TextFile {
	private String lines[];
	private int numLines;
	private int maxLineWidth;
	private String longestLine = "";
	private Filename filename;
	private long timestamp;
	private int currLine;
	private Listing listing;
	private String className;
	private DebugParagraph[] debugParagraphs;
	private DebugLine     [] debugLines;
	private String   [] filenames;
	private String fileNotFound;
	private boolean supportingJumpCommand;

	public TextFile(String errorStr) {
		filename = new Filename("");
		// A null error text becomes a line of spaces, so the single line still has a nonzero
		// width.
		String oneLine = errorStr != null ? errorStr : "                                                    ";
		lines = new String[] { oneLine };
		longestLine = oneLine;
		numLines = lines.length;
		maxLineWidth = longestLine.length();
	}

	public TextFile(FileLoader fileLoader, DebugResponse.DebugInfo dInfo,
			Filename fileName, long timestamp, boolean isListing, boolean reload) {
		filename = fileName;
		this.timestamp = timestamp;
		this.supportingJumpCommand = dInfo != null ? dInfo.isJumpCommandSupported() : false;
		if (isListing && dInfo != null) {
			debugParagraphs = dInfo.getParagraphs();
			debugLines = dInfo.getLines();
			filenames = dInfo.getFilenames();
			className = dInfo.getClassName();
			try {
				String formatOpt = null;
				int format = 0;
				String[] co = dInfo.getCompilerOptions();
				// The first recognised option in array order decides: -st gives format 2, -sa
				// gives 1, -sf gives 3, and -smat passes its text with format left at 0.
				for (int i = 0; i < co.length; i++) {
					if (co[i].equalsIgnoreCase("-st")) {
						formatOpt = co[i];
						format = 2;
						break;
					}
					if (co[i].equalsIgnoreCase("-sa")) {
						formatOpt = co[i];
						format = 1;
						break;
					}
					if (co[i].equalsIgnoreCase("-sf")) {
						formatOpt = co[i];
						format = 3;
						break;
					}
					if (co[i].equalsIgnoreCase("-smat")) {
						formatOpt = co[i];
						break;
					}
				}
				listing = new Listing(fileLoader, dInfo.getCopyfiles(),
						filename, format, formatOpt, reload);
			} catch (ListingException e) {
			}
		}
		if (listing != null) {
			lines = listing.getLines();
			longestLine = listing.getLongestLine();
		} else {
			try {
				lines = fileLoader.getLines(filename.getOrigName(), reload);
				longestLine = fileLoader.getLongestLine(filename.getOrigName(), false);
			} catch (FileNotFoundException ex) {
				// A missing file yields zero lines and records its base name for getFilesNotFound.
				lines = new String[0];
				longestLine = "";
				fileNotFound = filename.getBaseName();
			}
		}
		numLines = lines.length;
		maxLineWidth = longestLine.length();
	}
	
	public boolean isSupportingJumpCommand() {
		return supportingJumpCommand;
	}

	public int getMaxLineWidth() {
		return maxLineWidth;
	}

	public int getNumLines() {
		return numLines;
	}

	public String[] getFilesNotFound() {
		String result[];
		if (listing != null) {
			result = new String[listing.fileNotFoundList.size()];
			listing.fileNotFoundList.toArray(result);
		} else if (fileNotFound != null) {
			result = new String[] { fileNotFound };
		} else {
			result = new String[0];
		}
		return result;
	}

	public String getLine(int index, boolean upper) {
		return getLine(index, upper, true);
	}

	/**
	 * Out-of-range indexes give an empty string. Each tab becomes eight spaces wherever it stands,
	 * so "A\tB" becomes A, eight spaces, then B. When matchMinusUnderscore is false, every
	 * underscore also becomes a hyphen.
	 */
	public String getLine(int index, boolean upper, boolean matchMinusUnderscore) {
		String result = "";
		if (0 <= index && index < numLines) {
			if (upper) {
				result = lines[index].toUpperCase();
			} else {
				result = lines[index];
			}
			if (!matchMinusUnderscore) {
				result = result.replaceAll("_", "-");
			}
			result = result.replaceAll("\t", "        ");
		} else {
			result = "";
		}
		return result;
	}

	public int toListingLine(int cobolRowIndex, Filename f, int fileIndex) {
		if (listing != null) {
			return listing.toListingLine(cobolRowIndex, f, fileIndex);
		}
		// Without a listing, rows map one to one, shifted from 1-based to 0-based: row 10 becomes
		// index 9.
		return cobolRowIndex - 1;
	}

	public int toListingLine(int cobolRowIndex, int fileIndex) {
		if (listing != null) {
			return listing.toListingLine(cobolRowIndex, fileIndex);
		}
		return cobolRowIndex - 1;
	}

	public CobolRef toCobolLine(int listingRowIndex) {
		if (listing != null) {
			return listing.toCobolLine(listingRowIndex);
		} else {
			// This is the inverse of toListingLine without a listing: index 9 becomes row 10 in
			// this file, with both short fields set to -1.
			return new CobolRef(listingRowIndex + 1, filename.getOrigName(),
					(short) -1, (short) -1, null);
		}
	}

	public boolean isCopyStatement(int listingRowIndex){
		if (listing != null) {
			return listing.isCopyStatement(listingRowIndex);
		}
		return false;
	}
	
	public String getLongestLine() {
		return longestLine;
	}

	public String getFilename() {
		return filename.getOrigName();
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long value) {
		timestamp = value;
	}

	public String getClassName() {
		return className;
	}

	public Filename[] getFilenames() {
		if (listing != null) {
			Vector files = listing.getFiles();
			Filename[] result = new Filename[files.size()];
			files.toArray(result);
			return result;
		} else {
			return new Filename[] { filename };
		}
	}

	public void setCurrLine(int line) {
		currLine = line;
	}

	public int getCurrLine() {
		return currLine;
	}

	public DebugParagraph[] getDebugParagraphs() {
		return debugParagraphs;
	}

	public DebugLine[] getDebugLines() {
		return debugLines;
	}

	public String[] getParagraphs() {
		if (debugParagraphs == null) {
			return null;
		}
		String result[] = new String[debugParagraphs.length];
		for (int i = 0; i < debugParagraphs.length; i++) {
			result[i] = debugParagraphs[i].getParagraphName();
		}
		return result;
	}

	public void getParagraphsNames(Set result) {
		if (debugParagraphs == null) {
			return;
		}
		for (int i = 0; i < debugParagraphs.length; i++) {
			result.add(debugParagraphs[i].getParagraphName());
		}
	}

	/**
	 * Underscores in par are turned into hyphens before a case-insensitive name match. The first
	 * paragraph found gives its line, its file name taken by file index, and that index. Any
	 * exception during the scan, such as a file index outside filenames, gives null just like no
	 * match.
	 */
	public CobolRef paragraphToLine(String par) {
		if (filenames == null) {
			return null;
		}
		try {
			for (int i = 0; i < debugParagraphs.length; i++) {
				if (debugParagraphs[i].getParagraphName().equalsIgnoreCase(
						par.replace('_', '-'))) {
					return new CobolRef(debugParagraphs[i].getLineNumber(),
							filenames[debugParagraphs[i].getFileIndex()],
							(short) debugParagraphs[i].getFileIndex(), (short) -1, null);
				}
			}
			return null;
		} catch (Exception e) {
			return null;
		}
	}

	public boolean hasListing() {
		return listing != null;
	}

	/**
	 * The class name is set as the program name only for listing-backed files.
	 */
	protected CobolRef getBPArgs(int listingRowIndex) {
		CobolRef result = toCobolLine(listingRowIndex);
		if (result != null && hasListing()){
			result.setProgname(className);		
		}
		
		return result;
	}
}
