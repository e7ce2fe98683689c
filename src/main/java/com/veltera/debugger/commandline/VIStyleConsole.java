/*
 * Reads one line of console input a byte at a time and edits it with a vi-like modal editor,
 * echoing every change to the terminal by reprinting from a carriage return. readLine starts in
 * insertion mode, and escape switches it to command mode. In command mode keystrokes gather in a
 * buffer until they match an entry in the command table, which picks a cursor, deletion, history
 * or undo helper. Each helper changes commandLine and then calls setCursorPosition, which redraws
 * the prompt and the text before the cursor so the terminal cursor lands at cursorPosition. Enter
 * stores the line in history, clears the undo snapshots and returns the text.
 */
package com.veltera.debugger.commandline;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Stack;

public class VIStyleConsole {
	/**
	 * Holds Undo snapshots that saveUndo pushes before editing commands; it is cleared on Enter
	 * and when moving through history.
	 */
	private Stack undoStack = new Stack();
	private StringBuffer commandLine = new StringBuffer();
	/**
	 * Kept between 0 and commandLine.length(); end() stops at length-1, while appends and history
	 * recall can leave it at length.
	 */
	private int cursorPosition = 0; // position of next character to be typed or deleted
	private ArrayList<String> history = new ArrayList<String>();
	/**
	 * -1 means no history entry is being shown; otherwise it is the index of the entry currently
	 * loaded into commandLine.
	 */
	private int historyIndex = -1;
	private BufferedInputStream input;
	private String prompt;
	private PrintStream sysOut;

	private byte[] buffer = new byte[16];
	/**
	 * Keeps command-mode keys across calls to getCommand so that two-key commands such as "dw" can
	 * be completed by a second keystroke.
	 */
	private StringBuffer commandBuffer = new StringBuffer();

	private static final int COMMAND_HOME = 1;
	private static final int COMMAND_END = 2;
	private static final int COMMAND_CHANGE_FROM_CURSOR = 3;
	private static final int COMMAND_DELETE_FROM_CURSOR = 4;
	private static final int COMMAND_APPEND_AFTER_CURSOR = 5;
	private static final int COMMAND_APPEND_TO_END = 6;
	private static final int COMMAND_PREVIOUS_WORD = 7;
	private static final int COMMAND_NEXT_WORD = 8;
	private static final int COMMAND_INSERT = 9;
	private static final int COMMAND_UP = 10;
	private static final int COMMAND_DOWN = 11;
	private static final int COMMAND_LEFT = 12;
	private static final int COMMAND_RIGHT = 13;
	private static final int COMMAND_DELETE_AT_CURSOR = 14;
	private static final int COMMAND_DELETE_BEFORE_CURSOR = 15;
	private static final int COMMAND_OVERWRITE = 16;
	private static final int COMMAND_OVERWRITE_1CHAR = 17;
	private static final int COMMAND_CHANGE_WORD = 18;
	private static final int COMMAND_DELETE_WORD = 19;
	private static final int COMMAND_CHANGE_LINE = 20;
	private static final int COMMAND_DELETE_LINE = 21;
	private static final int COMMAND_INSERT_AT_HOME = 22;
	private static final int COMMAND_UNDO = 23;
	
	/**
	 * Maps key strings to command codes; only "cc", "cw", "dd" and "dw" are two characters long.
	 */
	private static final Hashtable commandTable = new Hashtable();
	static {
		commandTable.put("$", new Integer(COMMAND_END));
		commandTable.put("0", new Integer(COMMAND_HOME));
		commandTable.put("A", new Integer(COMMAND_APPEND_TO_END));
		commandTable.put("a", new Integer(COMMAND_APPEND_AFTER_CURSOR));
		commandTable.put("b", new Integer(COMMAND_PREVIOUS_WORD));
		commandTable.put("C", new Integer(COMMAND_CHANGE_FROM_CURSOR));
		commandTable.put("cc", new Integer(COMMAND_CHANGE_LINE));
		commandTable.put("cw", new Integer(COMMAND_CHANGE_WORD));
		commandTable.put("D", new Integer(COMMAND_DELETE_FROM_CURSOR));
		commandTable.put("dd", new Integer(COMMAND_DELETE_LINE));
		commandTable.put("dw", new Integer(COMMAND_DELETE_WORD));
		commandTable.put("h", new Integer(COMMAND_LEFT));
		commandTable.put("I", new Integer(COMMAND_INSERT_AT_HOME));
		commandTable.put("i", new Integer(COMMAND_INSERT));
		commandTable.put("j", new Integer(COMMAND_DOWN));
		commandTable.put("k", new Integer(COMMAND_UP));
		commandTable.put("l", new Integer(COMMAND_RIGHT));
		commandTable.put("R", new Integer(COMMAND_OVERWRITE));
		commandTable.put("r", new Integer(COMMAND_OVERWRITE_1CHAR));
		commandTable.put("u", new Integer(COMMAND_UNDO));
		commandTable.put("w", new Integer(COMMAND_NEXT_WORD));
		commandTable.put("X", new Integer(COMMAND_DELETE_BEFORE_CURSOR));
		commandTable.put("x", new Integer(COMMAND_DELETE_AT_CURSOR));
	}

	private static final int COMMAND_MODE = 0;
	private static final int INSERTION_MODE = 1;
	private static final int OVERWRITE_MODE = 2;
	private static final int OVERWRITE_1CHAR_MODE = 3;
	
	/**
	 * ASCII codes: carriage return, escape, the printable range from space to tilde, and DEL,
	 * which is sent for backspace.
	 */
	private static final int ENTER_CODE = 13;
	private static final int ESCAPE_CODE = 27;
	private static final int FIRST_PRINTABLE_CHAR_CODE = 32;
	private static final int LAST_PRINTABLE_CHAR_CODE = 126;
	private static final int BACKSPACE_CODE = 127;

	public VIStyleConsole(String prompt) {
		this(prompt, System.out, System.in);
	}
	
	public VIStyleConsole(String prompt, PrintStream sysOut, InputStream sysIn) {
		this.sysOut = sysOut;
		input = new BufferedInputStream(sysIn);
		this.prompt = prompt;
		// A null prompt becomes empty so that prompt.length() and string concatenation in the
		// redraws work.
		if (this.prompt == null) this.prompt = "";
	}

	/**
	 * Only ASCII letters, digits and underscore count as word characters; any other character
	 * except space is treated as punctuation by the word-motion scans.
	 */
	private static boolean isWordCharacter(char c) {
		return (((c >= '0') && (c <= '9')) ||
				((c >= 'A') && (c <= 'Z')) ||
				((c >= 'a') && (c <= 'z')) ||
				c == '_');
	}

	/**
	 * Tries the whole pending key string first, then drops leading characters until a suffix
	 * matches. For example, "d" then "w" matches "dw"; "d" then "x" fails as "dx" but matches "x".
	 * On a match the buffer is emptied; with no match it returns 0 and keeps the keys.
	 */
	private int getCommand(int c) {
		commandBuffer.append((char) c);
		
		String cmdStr = commandBuffer.toString();
		while (cmdStr.length() > 0) {
			Integer command = (Integer) commandTable.get(cmdStr);
			
			if (command != null) {
				commandBuffer.delete(0, commandBuffer.length());
				return command.intValue();
			}
			
			cmdStr = cmdStr.substring(1);
		}
		
		return 0;
	}

	/**
	 * Skips the push when the top snapshot already holds the same text, so repeated commands
	 * without edits in between add no duplicate entries.
	 */
	private void saveUndo() {
		if (undoStack.isEmpty() || 
		    ((Undo) undoStack.peek()).commandLine.equals(commandLine.toString()) == false) {
			undoStack.push(new Undo(commandLine.toString(), cursorPosition));
		}
	}
	
	/**
	 * Pops snapshots until one differs from the current text, discarding identical ones. It blanks
	 * the old line's full width before redrawing. If no snapshot differs, the stack ends empty and
	 * nothing changes.
	 */
	private void undo() {
		while (undoStack.isEmpty() == false) {
			Undo u = (Undo) undoStack.pop();

			if (u.commandLine.equals(commandLine.toString()) == false) {
				sysOut.print("\r" + spaces(prompt.length() + commandLine.length()));
				sysOut.print("\r" + prompt + u.commandLine);
				commandLine.delete(0, commandLine.length());
				commandLine.append(u.commandLine);
				setCursorPosition(u.cursorPosition);
				break;
			}
		}
	}	
	
	public String readLine() {
		// Every call starts in insertion mode, whatever mode the previous line ended in.
		int mode = INSERTION_MODE;
		int c;
		
		while (true) {
			int count;
			try {
				count = input.read(buffer);
			}
			catch (IOException e) {
				return null;
			}
			
			// A negative count means end of stream and, like an IOException, makes readLine return
			// null.
			if (count < 0) return null;

			// Any other read that does not yield exactly one byte is ignored, so multi-byte sequences
			// that arrive in one read never reach the editor.
			if (count != 1) continue;

			// The byte is signed, so values above 127 become negative and fall outside the
			// printable range that the insert and overwrite modes accept.
			c = buffer[0];
			
			// Backspace edits in every mode; only in command mode is a snapshot saved first.
			if (c == BACKSPACE_CODE) {
				if (mode == COMMAND_MODE) {
					saveUndo();
				}
				deleteBeforeCursor();
			}
			
			else if (c == ENTER_CODE) {
				undoStack.clear();
				return addCommand();
			}

			else if (c == ESCAPE_CODE && mode != COMMAND_MODE) {
				// Leaving an input mode steps the cursor back one place, so after appending at the
				// end it rests on the last character. In command mode escape goes to getCommand
				// instead.
				mode = COMMAND_MODE;
				left();
			}

			else {
				if (mode == INSERTION_MODE) {
					if (c >= FIRST_PRINTABLE_CHAR_CODE && c <= LAST_PRINTABLE_CHAR_CODE) {
						// A mid-line insert has to reprint the whole line to shift the tail; at
						// the end of the line echoing the single character is enough.
						if (cursorPosition < commandLine.length()) {
							commandLine.insert(cursorPosition, (char) c);
							sysOut.print("\r" + prompt + commandLine);
							setCursorPosition(cursorPosition + 1);
						}
						else {
							commandLine.append((char) c);
							sysOut.print((char) c);
							cursorPosition++;
						}
					}
				}
				
				else if (mode == OVERWRITE_MODE || mode == OVERWRITE_1CHAR_MODE) {
					if (c >= FIRST_PRINTABLE_CHAR_CODE && c <= LAST_PRINTABLE_CHAR_CODE) {
						if (cursorPosition < commandLine.length()) {
							commandLine.setCharAt(cursorPosition, (char) c);
							sysOut.print("\r" + prompt + commandLine);
							// Single-character overwrite leaves the cursor in place. At the end of
							// the line nothing is replaced or appended, yet "r" still returns to
							// command mode.
							setCursorPosition(mode == OVERWRITE_MODE ? cursorPosition + 1 : cursorPosition);
						}

						if (mode == OVERWRITE_1CHAR_MODE) {
							mode = COMMAND_MODE;
						}
					}
				}
				
				else {
					// An unmatched or still-incomplete key gives 0, which matches no case and does
					// nothing.
					switch (getCommand(c)) {
					case COMMAND_HOME :             home(); break;
					case COMMAND_END :               end(); break;
					case COMMAND_CHANGE_FROM_CURSOR : saveUndo(); deleteFromCursor(); mode = INSERTION_MODE; break;
					case COMMAND_DELETE_FROM_CURSOR : saveUndo(); deleteFromCursor(); break;
					case COMMAND_APPEND_AFTER_CURSOR:       saveUndo(); right(); mode = INSERTION_MODE; break;
					case COMMAND_APPEND_TO_END:       saveUndo(); setCursorPosition(commandLine.length()); mode = INSERTION_MODE; break;
					case COMMAND_PREVIOUS_WORD:         prevWord(); break;
					case COMMAND_NEXT_WORD:             nextWord(); break;
					case COMMAND_INSERT:             saveUndo();  mode = INSERTION_MODE; break;
					// Snapshots belong to the line being edited, so they are dropped before
					// another history entry replaces it.
					case COMMAND_UP:                 clearUndoStack(); up(); break;
					case COMMAND_DOWN:               clearUndoStack(); down(); break;
					case COMMAND_LEFT:               left(); break;
					case COMMAND_RIGHT:              right(); break;
					case COMMAND_DELETE_AT_CURSOR:       saveUndo(); deleteAtCursor(); break;
					case COMMAND_DELETE_BEFORE_CURSOR:       saveUndo(); deleteBeforeCursor(); break;
					case COMMAND_OVERWRITE:         saveUndo(); mode = OVERWRITE_MODE; break;
					case COMMAND_OVERWRITE_1CHAR:         saveUndo(); mode = OVERWRITE_1CHAR_MODE; break;
					case COMMAND_CHANGE_WORD:             saveUndo(); deleteToNextWord(); mode = INSERTION_MODE; break;
					case COMMAND_DELETE_WORD:             saveUndo(); deleteToNextWord(); break;
					case COMMAND_CHANGE_LINE:             saveUndo(); deleteLine(); mode = INSERTION_MODE; break;
					case COMMAND_DELETE_LINE:             saveUndo(); deleteLine(); break;
					case COMMAND_INSERT_AT_HOME:     saveUndo(); home(); mode = INSERTION_MODE; break;
					case COMMAND_UNDO: undo(); break;
					}
				}
			}
		}
	}
	
	private void clearUndoStack() {
		undoStack.clear();
	}

	/**
	 * Delete from the cursor position up to the first char of the next word.
	 * If there is no next word, delete up to the end of the line.
	 */
	private void deleteToNextWord() {
		// Example: "foo bar" with cursor 0 gives next word index 4, deletes "foo " and leaves
		// "bar".
		int nextWordIndex = getNextWordIndex();

		if (nextWordIndex == -1 && cursorPosition < commandLine.length()) {
			nextWordIndex = commandLine.length();
		}

		int d = nextWordIndex - cursorPosition;
		if (d > 0) {
			commandLine.delete(cursorPosition, nextWordIndex);
			// The d trailing spaces cover the characters that used to sit at the old end of the
			// line.
			sysOut.print("\r" + prompt + commandLine + spaces(d));
			// Re-setting the same position redraws up to the cursor, pulling the terminal cursor
			// back from the padding.
			setCursorPosition(cursorPosition);
		}
	}
	
	private void deleteFromCursor() {
		int d = commandLine.length() - cursorPosition;
		if (d > 0) {
			commandLine.delete(cursorPosition, commandLine.length());
			sysOut.print("\r" + prompt + commandLine + spaces(d));
			setCursorPosition(cursorPosition);
		}
	}
	
	private void deleteLine() {
		// Blanks the prompt and the old text across their full width before the empty line is
		// redrawn.
		sysOut.print("\r" + spaces(prompt.length() + commandLine.length()));
		sysOut.print("\r" + prompt);
		commandLine.delete(0, commandLine.length());
		cursorPosition = 0;
	}

	private void deleteAtCursor() {
		if (cursorPosition < commandLine.length()) {
			commandLine.deleteCharAt(cursorPosition);
			sysOut.print("\r" + prompt + commandLine + " ");
			setCursorPosition(cursorPosition);
		}
	}
	
	// Delete char before cursor
	private void deleteBeforeCursor() {
		if (cursorPosition > 0) {
			commandLine.deleteCharAt(cursorPosition-1);
			sysOut.print("\r" + prompt + commandLine + " "); // additional space to erase last char
			setCursorPosition(cursorPosition-1);
		}
	}

	// Go to first char of line
	private void home() {
		if (commandLine.length() > 0) {
			setCursorPosition(0);
		}
	}

	/**
	 * Scans from cursor+1, taking the word or punctuation class from the first non-space character
	 * it reads. It returns the first position where the class changes or where non-space follows a
	 * space. Example: "foo bar" from 0 gives 4. It returns -1 when the cursor is on the last
	 * character or no boundary follows, as in "foo" from 0.
	 */
	private int getNextWordIndex() {
		int wordIndex = -1; // Return value: -1 means no next word
		
		if (cursorPosition < commandLine.length()) {
			boolean foundWordChar = false;
			boolean foundNotWordChar = false;
			boolean breakOnNextWhitespace = false;
			
			for (int i = cursorPosition+1; i < commandLine.length() && wordIndex == -1; i++) {
				char c = commandLine.charAt(i);
				
				if (breakOnNextWhitespace) {
					if (c != ' ') wordIndex = i;
				}

				else if (foundWordChar) {
					if (c == ' ') breakOnNextWhitespace = true;
					else if (isWordCharacter(c) == false) wordIndex = i;
				}

				else if (foundNotWordChar) {
					if (c == ' ') breakOnNextWhitespace = true;
					else if (isWordCharacter(c)) wordIndex = i;
				}

				else {
					if (isWordCharacter(c)) {
						foundWordChar = true;
						foundNotWordChar = false;
						breakOnNextWhitespace = false;
					}
					else if (c == ' ') breakOnNextWhitespace = true;
					else {
						foundWordChar = false;
						foundNotWordChar = true;
						breakOnNextWhitespace = false;
					}
				}
			}
		}
		
		return wordIndex;
	}

	// Go to first char of next word. If no next word, go to last char of line
	private void nextWord() {
		int wordIndex = getNextWordIndex();
		
		if (wordIndex == -1 && cursorPosition < commandLine.length()) {
			// With no next word the cursor goes to the last character, not past it.
			wordIndex = commandLine.length() - 1;
		}
		
		if (wordIndex >= 0) {
			setCursorPosition(wordIndex);
		}
	}

	/**
	 * Scans left from cursor-1, skipping spaces, then walks through the run of one class and
	 * returns the index just after the first character that breaks it. Example: "foo bar" from 6
	 * gives 4; from 4 the scan reaches the start and 0 remains. Only cursor 0 yields -1.
	 */
	private int getPrevWordIndex() {
		int wordIndex = -1; // Return value: -1 means no previous word

		if (cursorPosition > 0) {
			boolean foundWordChar = false;
			boolean foundNotWordChar = false;
			wordIndex = 0;
			
			for (int i = cursorPosition-1; i >= 0 && wordIndex == 0; i--) {
				char c = commandLine.charAt(i);
				
				if (foundWordChar) {
					if (isWordCharacter(c) == false) wordIndex = i+1;
				}

				else if (foundNotWordChar) {
					if (isWordCharacter(c) || c == ' ') wordIndex = i+1;
				}

				else {
					if (isWordCharacter(c)) {
						foundWordChar = true;
						foundNotWordChar = false;
					}
					else if (c != ' ') {
						foundWordChar = false;
						foundNotWordChar = true;
					}
				}
			}
		}
		
		return wordIndex;
	}

	// Go to first char of previous word. If no previous word, go to first char of line
	private void prevWord() {
		int prevWordIndex = getPrevWordIndex();
		if (prevWordIndex >= 0) {
			setCursorPosition(prevWordIndex);
		}
	}
	
	// Go to last char of line
	private void end() {
		if (commandLine.length() > 0) {
			setCursorPosition(commandLine.length()-1);
		}
	}

	// Move cursor to the left
	private void left() {
		if (cursorPosition > 0) {
			setCursorPosition(cursorPosition - 1);
		}
	}
	
	// Move cursor to the right
	private void right() {
		if (cursorPosition < commandLine.length()) {
			setCursorPosition(cursorPosition + 1);
		}
	}

	// Fetch next command in command history
	private void down() {
		// Moving past the newest entry, or pressing down when not browsing, clears the line and
		// ends browsing.
		if (historyIndex >= 0 && historyIndex < history.size() - 1) {
			setHistoryIndex(historyIndex + 1);
		}
		else {
			deleteLine();
			historyIndex = -1;
		}
	}

	// Fetch previous command in command history
	private void up() {
		// At the oldest entry (index 0) up does nothing; when not browsing it starts from the
		// newest entry.
		if (historyIndex > 0) {
			setHistoryIndex(historyIndex - 1);
		}
		else if (historyIndex < 0 && history.size() > 0) {
			setHistoryIndex(history.size() - 1);
		}
	}

	private void setHistoryIndex(int index) {
		historyIndex = index;
		
		// Blanks the old line's width first, because the recalled entry may be shorter.
		sysOut.print("\r" + spaces(prompt.length() + commandLine.length()));
		sysOut.print("\r" + prompt + history.get(historyIndex));
		commandLine.delete(0, commandLine.length());
		commandLine.append(history.get(historyIndex).toString());
		cursorPosition = commandLine.length();
	}
	
	/**
	 * The carriage return plus the text before index leaves the terminal cursor at index. The rest
	 * of the line stays on screen from the previous redraw, so callers must have printed the full
	 * line already.
	 */
	private void setCursorPosition(int index) {
		cursorPosition = index;
		sysOut.print("\r" + prompt + commandLine.substring(0, cursorPosition));
	}
	
	// Save command and reset command buffer
	private String addCommand() {
		// An empty line is returned as "" and is not stored; the reset below is skipped because
		// there is nothing to clear.
		String cmdStr = commandLine.toString();
		if (cmdStr.length() > 0) {
			if (history.size() == 0 || 
				history.get(history.size() - 1).equals(cmdStr) == false) {
				history.add(cmdStr); // Do not store consecutive duplicates in command history
			}
			
			commandLine.delete(0, commandLine.length());
			cursorPosition = 0;
			historyIndex = -1;
		}

		// Line feed plus carriage return so the next prompt begins at column 0.
		sysOut.print("\n\r");
		return cmdStr;
	}
	
	private static String spaces(int n) {
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < n; i++) buf.append(' ');
		return buf.toString();
	}
	
	/**
	 * A snapshot of the line text and cursor position, restored by undo().
	 */
	private static class Undo {
		private String commandLine;
		private int cursorPosition;
		
		public Undo(String commandLine, int cursorPosition) {
			this.commandLine = commandLine;
			this.cursorPosition = cursorPosition;
		}
	}
}
