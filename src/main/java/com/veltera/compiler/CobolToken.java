/*
 * Supplies the compiler's shared lexical vocabulary: named codes that parser classes compare with
 * Token.getToknum(), and a reserved-word table made of three arrays indexed in step. Entry i of
 * tokDesc goes with code tokNum[i] and flag isStat[i], so all three must keep the same length, 573
 * entries each, and the same order. The named constants repeat codes from the table, so a word
 * whose code changes needs its constant changed too. Alphabet also compares the bare codes 269,
 * 271, 541, 733, 785 and 786, which the table gives to ALPHANUMERIC, ALSO, IS, STANDARD-1, THROUGH
 * and THRU.
 */
package com.veltera.compiler;

/**
 * Token numbers shared by the lexer and the parser, and the keyword table that Token loads into
 * its reserved-word map. Parser classes implement this interface to use the names unqualified.
 * <p>
 * Reserved words have the codes 256-843, in about the alphabetical order of the words. tokDesc,
 * tokNum and isStat are parallel arrays: entry i is a word, its code and whether it begins a
 * statement (the verbs that Block dispatches on). Codes with no word here are not reserved.
 * Single characters are their own char code, and the lexer's other kinds use 10000 and up (10001
 * alphanumeric literal, 10002 integer, 10009 user-defined word, 10017 other numeric literal ...).
 */
public interface CobolToken {
	/**
	 * Read once, when the interface is initialised; falls back to "\n" when the property is not
	 * set.
	 */
	String eol = System.getProperty("line.separator", "\n");

	// reserved words named by the parser
	int BY = 311;
	/**
	 * Each named code equals its word's entry in tokNum: END-EXEC is tokDesc[168] and tokNum[168]
	 * is 431, and BY above is tokDesc[54] with tokNum[54] = 311.
	 */
	int END_EXEC = 431;
	/**
	 * FIRST is entry 221: 485 - 256 is 229, but 8 codes below 485 have no word (263, 330, 350,
	 * 362, 402, 404, 417, 466), so the index is 8 lower.
	 */
	int FIRST = 485;
	/**
	 * FOR is entry 226; Alphabet checks for it before ALPHANUMERIC.
	 */
	int FOR = 490;
	/**
	 * LEADING is entry 284: 551 - 256 = 295, less the 11 unused codes below it, which adds 493,
	 * 537 and 544 to those listed for FIRST.
	 */
	int LEADING = 551;
	/**
	 * REPLACING is entry 407 and TALLYING entry 507; 605 and 649 are unused below 676, and 714 as
	 * well below 777.
	 */
	int REPLACING = 676;
	int TALLYING = 777;
	/**
	 * UNTIL is entry 539; after 714 the next unused code is 823, so codes 715-822 sit at index
	 * code - 270.
	 */
	int UNTIL = 809;

	// token kinds named by Expression, ExecSql and Examine
	int TK_NULL = 594;
	/**
	 * Alphabet.chars takes a literal of this kind or TK_INTEGER and rejects any other kind.
	 */
	int TK_ALPHALITERAL = 10001;
	int TK_INTEGER = 10002;
	/**
	 * TK_VARIABLE and USER_DEFINED_WORD are one code, so either name matches the same tokens, and
	 * one switch cannot use both as case labels.
	 */
	int TK_VARIABLE = 10009;
	int USER_DEFINED_WORD = 10009;
	/**
	 * Integers carry 10002 instead, so a test for every numeric literal needs both codes.
	 */
	int TK_NUMLITERAL = 10017;
	/**
	 * A single character is its own code: '(' is 40 and '/' is 47. These stay below 256, apart
	 * from reserved words (256-843) and the lexer's kinds (10000 and up).
	 */
	int TK_OPEN_PAR = '(';
	int TK_CLOSED_PAR = ')';
	int TK_MULTIPLY = '*';
	int TK_PLUS = '+';
	int TK_MINUS = '-';
	int TK_DIV = '/';

	// error numbers (see ErrorsNumbers) and the severity that Expression reports them with
	int MSG_UNDEFINED_VARIABLE = ErrorsNumbers.E_UNDEFINED;
	int MSG_WRONG_NUM = ErrorsNumbers.E_NUM_EXPR_EXPECTED;
	/**
	 * MSG_UNSUPPORTED and MSG_NUMEXPRESSIONERROR are the same number, so a report cannot tell them
	 * apart.
	 */
	int MSG_UNSUPPORTED = ErrorsNumbers.E_ILLEGAL_EXPRESSION;
	int MSG_NUMEXPRESSIONERROR = ErrorsNumbers.E_ILLEGAL_EXPRESSION;
	int INT_DETECTED = 4;

	/**
	 * 573 upper-case words, mostly alphabetical but not strictly: BACKGROUND-LOW comes before
	 * BACKGROUND-HIGH, GOBACK before GIVING, READY before READERS and TRY before TRUE. Codes
	 * follow this array's order, not the alphabet. A new word goes where its code keeps tokNum
	 * ascending, with an isStat entry at the same index.
	 */
	String tokDesc[] = {
		"ACCEPT", "ACCESS", "ADD", "ADDRESS", "ADVANCING", "AFTER",
		"ALL", "ALLOWING", "ALPHABET", "ALPHABETIC", "ALPHABETIC-LOWER", "ALPHABETIC-UPPER",
		"ALPHANUMERIC", "ALPHANUMERIC-EDITED", "ALSO", "ALTER", "ALTERNATE", "AND",
		"ANY", "APPLY", "ARE", "AREA", "AREAS", "AS",
		"ASCENDING", "ASSERT", "ASSIGN", "AT", "AUTHOR", "AUTO",
		"AUTO-MINIMIZE", "AUTO-RESIZE", "AUTO-SKIP", "AUTOMATIC", "AUTOTERMINATE", "BACKGROUND-COLOR",
		"BACKGROUND-COLOUR", "BACKGROUND-LOW", "BACKGROUND-HIGH", "BACKGROUND-STANDARD", "BACKWARD", "BEEP",
		"BEFORE", "BELL", "BINARY", "BIND", "BLANK", "BLINK",
		"BLINKING", "BLOCK", "BOLD", "BOTTOM", "BOX", "BOXED",
		"BY", "CALL", "CANCEL", "CATCH", "CBL", "CCOL",
		"CELL", "CELLS", "CENTERED", "CHAIN", "CHAINING", "CHARACTER",
		"CHARACTERS", "CLASS", "CLASS-CONTROL", "CLASS-ID", "CLIENT", "CLINE",
		"CLINES", "CLOSE", "CODE-SET", "COL", "COLLATING", "COLOR",
		"COLOUR", "COLUMN", "COMMA", "COMMAND-LINE", "COMMIT", "COMMON",
		"COMP", "COMP-0", "COMP-1", "COMP-2", "COMP-3", "COMP-4",
		"COMP-5", "COMP-6", "COMP-X", "COMP-N", "COMPRESSION", "COMPUTATIONAL",
		"COMPUTATIONAL-0", "COMPUTATIONAL-1", "COMPUTATIONAL-2", "COMPUTATIONAL-3", "COMPUTATIONAL-4", "COMPUTATIONAL-5",
		"COMPUTATIONAL-6", "COMPUTATIONAL-X", "COMPUTATIONAL-N", "COMPUTE", "CONFIGURATION", "CONSOLE",
		"CONSTANT", "CONTAINS", "CONTENT", "CONTINUE", "CONTROL", "CONTROLS",
		"CONTROLS-UNCROPPED", "CONVERSION", "CONVERT", "CONVERTING", "COPY", "CORR",
		"CORRESPONDING", "COUNT", "CRT", "CSIZE", "CURRENCY", "CURSOR",
		"CYCLE", "DATA", "DATE", "DATE-COMPILED", "DATE-WRITTEN", "DAY",
		"DAY-OF-WEEK", "DECIMAL-POINT", "DECLARATIVES", "DEFAULT", "DELETE", "DELIMITED",
		"DELIMITER", "DEPENDING", "DESCENDING", "DESTROY", "DETAIL", "DISC",
		"DISK", "DISPLAY", "DIVIDE", "DIVISION", "DOUBLE", "DOWN",
		"DUPLICATES", "DYNAMIC", "ECHO", "EJECT", "ELSE", "EMPTY-CHECK",
		"ENABLED", "ENCRYPTION", "END", "END-ACCEPT", "END-ADD", "END-CALL",
		"END-CHAIN", "END-COMPUTE", "END-DELETE", "END-DISPLAY", "END-DIVIDE", "END-EVALUATE",
		"END-EXEC", "END-IF", "END-INVOKE", "END-MODIFY", "END-MOVE", "END-MULTIPLY",
		"END-OF-PAGE", "END-PERFORM", "END-READ", "END-RECEIVE", "END-RETURN", "END-REWRITE",
		"END-SEARCH", "END-START", "END-STRING", "END-SUBTRACT", "END-SYNCHRONIZED", "END-TRY",
		"END-UNSTRING", "END-WAIT", "END-WRITE", "END-XML", "ENTER", "ENTRY",
		"ENVIRONMENT", "EOL", "EOP", "EOS", "EQUAL", "EQUALS",
		"ERASE", "ERROR", "ESCAPE", "EVALUATE", "EVENT", "EXAMINE",
		"EXCEEDS", "EXCEPTION", "EXCLUSIVE", "EXEC", "EXIT", "EXTEND",
		"EXTERNAL", "FACTORY", "FALSE", "FD", "FILE", "FILE-CONTROL",
		"FILE-ID", "FILE-PREFIX", "FILLER", "FINAL", "FINALLY", "FIRST",
		"FLOAT", "FLOATING", "FONT", "FOOTING", "FOR", "FOREGROUND-COLOR",
		"FOREGROUND-COLOUR", "FROM", "FULL", "FUNCTION-ID", "GENERATE", "GLOBAL",
		"GO", "GOBACK", "GIVING", "GRAPHICAL", "GREATER", "GRID",
		"GROUP-USAGE", "HANDLE", "HEADING", "HEIGHT", "HELP-ID", "HIGH",
		"HIGHLIGHT", "HIGH-VALUE", "HIGH-VALUES", "I-O", "I-O-CONTROL", "ICON",
		"ID", "IDENTIFICATION", "IDENTIFIED", "IF", "IMPLEMENTS", "IN",
		"INDEPENDENT", "INDEX", "INDEXED", "INHERITS", "INITIAL", "INITIALIZE",
		"INITIATE", "INPUT", "INPUT-OUTPUT", "INQUIRE", "INSPECT", "INSTALLATION",
		"INT", "INTERFACE", "INTO", "INVALID", "INVOKE", "IS",
		"JUST", "JUSTIFIED", "KEPT", "KEY", "KEYBOARD", "LABEL",
		"LAST", "LAYOUT-MANAGER", "LEADING", "LEFT", "LENGTH", "LENGTH-CHECK",
		"LESS", "LIKE", "LIMIT", "LIMITS", "LINAGE", "LINE",
		"LINES", "LINK", "LINKAGE", "LOCK", "LOCK-HOLDING", "LONG",
		"LOW", "LOWER", "LOWLIGHT", "LOW-VALUE", "LOW-VALUES", "MANUAL",
		"MASS-UPDATE", "MENU", "MERGE", "MESSAGE", "MESSAGES", "METHOD",
		"METHOD-ID", "MODAL", "MODE", "MODELESS", "MODIFY", "MOVE",
		"MULTIPLE", "MULTIPLY", "NATIONAL", "NEGATIVE", "NEXT", "NO",
		"NO-ECHO", "NOT", "NOTE", "NULL", "NULLS", "NUMBER",
		"NUMERIC", "NUMERIC-EDITED", "NUMERIC-FILL", "OBJECT", "OBJECT-COMPUTER", "OCCURS",
		"OF", "OFF", "OMITTED", "ON", "ONLY", "OPEN",
		"OPTIONAL", "OR", "ORDER", "ORGANIZATION", "OTHER", "OTHERS",
		"OTHERWISE", "OUTPUT", "OVERFLOW", "OVERLAPPED", "OVERRIDE", "PACKED-DECIMAL",
		"PADDING", "PAGE", "PARAGRAPH", "PARSE", "PERFORM", "PIC",
		"PICTURE", "PIXEL", "PIXELS", "PLUS", "POINTER", "POP-UP",
		"POS", "POSITION", "POSITIVE", "PREVIOUS", "PRINT", "PRINTER",
		"PRINTER-1", "PRINTING", "PRIORITY", "PRIVATE", "PROCEED", "PROCEDURE",
		"PROCESS", "PROGRAM", "PROGRAM-ID", "PROMPT", "PROPERTY", "PROTECTED",
		"PUBLIC", "QUOTE", "QUOTES", "RAISE", "RAISING", "RANDOM",
		"RD", "READ", "READY", "READERS", "RECEIVE", "RECORD",
		"RECORDING", "RECORDS", "REDEFINES", "REEL", "REFERENCE", "RELATIVE",
		"RELEASE", "REMAINDER", "REMARKS", "RENAMES", "REPLACE", "REPLACING",
		"REPORT", "REPORTS", "REPOSITORY", "REQUIRED", "RESERVE", "RESET",
		"RESIDENT", "RESIZABLE", "RESUME", "RETURN", "RETURNING", "REVERSE",
		"REVERSE-VIDEO", "REVERSED", "REWIND", "REWRITE", "RIGHT", "ROLLBACK",
		"ROUNDED", "RUN", "SAME", "SCREEN", "SCROLL", "SD",
		"SEARCH", "SECTION", "SECURE", "SECURITY", "SELECT", "SEND",
		"SENTENCE", "SEPARATE", "SEQUENCE", "SEQUENTIAL", "SERVICE", "SET",
		"SHADOW", "SHARING", "SHORT", "SIGN", "SIGNED-INT", "SIGNED-LONG",
		"SIGNED-SHORT", "SIZE", "SKIP1", "SKIP2", "SKIP3", "SORT",
		"SORT-MERGE", "SORT-WORK", "SOURCE-COMPUTER", "SPACE", "SPACES", "SPECIAL-NAMES",
		"STANDARD", "STANDARD-1", "START", "STATUS", "STOP", "STRING",
		"STYLE", "SUBTRACT", "SUBWINDOW", "SUPPRESS", "SWITCH", "SWITCH-0",
		"SWITCH-1", "SWITCH-2", "SWITCH-3", "SWITCH-4", "SWITCH-5", "SWITCH-6",
		"SWITCH-7", "SWITCH-8", "SWITCH-9", "SWITCH-10", "SWITCH-11", "SWITCH-12",
		"SWITCH-13", "SWITCH-14", "SWITCH-15", "SWITCH-16", "SWITCH-17", "SWITCH-18",
		"SWITCH-19", "SWITCH-20", "SWITCH-21", "SWITCH-22", "SWITCH-23", "SWITCH-24",
		"SWITCH-25", "SWITCH-26", "SYMBOLIC", "SYNC", "SYNCHRONIZED", "SYSTEM",
		"SYSTEM-INFO", "TAB", "TABLE", "TALLYING", "TERMINAL-INFO", "TERMINATE",
		"TEST", "THAN", "THEN", "THREAD", "THREADS", "THROUGH",
		"THRU", "TIME", "TIMES", "TITLE", "TITLE-BAR", "TO",
		"TOOL-BAR", "TOP", "TRAILING", "TRANSACTION", "TRANSFORM", "TRY",
		"TRUE", "TYPE", "UNDERLINE", "UNDERLINED", "UNEQUAL", "UNIT",
		"UNLOCK", "UNSIGNED-INT", "UNSIGNED-LONG", "UNSIGNED-SHORT", "UNSTRING", "UNTIL",
		"UP", "UPDATE", "UPDATERS", "UPON", "UPPER", "USAGE",
		"USE", "USER-COLORS", "USER-GRAY", "USER-WHITE", "USING", "VALUE",
		"VALUES", "VARIANT", "VARYING", "VISIBLE", "WAIT", "WHEN",
		"WIDTH", "WINDOW", "WITH", "WORKING-STORAGE", "WRAP", "WRITE",
		"WRITERS", "XML", "YIELD", "YYYYDDD", "YYYYMMDD", "ZERO",
		"ZERO-FILL", "ZEROES", "ZEROS",
	};

	/**
	 * Strictly ascending from 256 to 843. Of those 588 codes, the 15 without a word are 263, 330,
	 * 350, 362, 402, 404, 417, 466, 493, 537, 544, 605, 649, 714 and 823. This is why a code is
	 * not its index plus 256: tokNum[i] - 256 - i is the number of unused codes below tokNum[i].
	 */
	int tokNum[] = {
		256, 257, 258, 259, 260, 261, 262, 264, 265, 266, 267, 268,
		269, 270, 271, 272, 273, 274, 275, 276, 277, 278, 279, 280,
		281, 282, 283, 284, 285, 286, 287, 288, 289, 290, 291, 292,
		293, 294, 295, 296, 297, 298, 299, 300, 301, 302, 303, 304,
		305, 306, 307, 308, 309, 310, 311, 312, 313, 314, 315, 316,
		317, 318, 319, 320, 321, 322, 323, 324, 325, 326, 327, 328,
		329, 331, 332, 333, 334, 335, 336, 337, 338, 339, 340, 341,
		342, 343, 344, 345, 346, 347, 348, 349, 351, 352, 353, 354,
		355, 356, 357, 358, 359, 360, 361, 363, 364, 365, 366, 367,
		368, 369, 370, 371, 372, 373, 374, 375, 376, 377, 378, 379,
		380, 381, 382, 383, 384, 385, 386, 387, 388, 389, 390, 391,
		392, 393, 394, 395, 396, 397, 398, 399, 400, 401, 403, 405,
		406, 407, 408, 409, 410, 411, 412, 413, 414, 415, 416, 418,
		419, 420, 421, 422, 423, 424, 425, 426, 427, 428, 429, 430,
		431, 432, 433, 434, 435, 436, 437, 438, 439, 440, 441, 442,
		443, 444, 445, 446, 447, 448, 449, 450, 451, 452, 453, 454,
		455, 456, 457, 458, 459, 460, 461, 462, 463, 464, 465, 467,
		468, 469, 470, 471, 472, 473, 474, 475, 476, 477, 478, 479,
		480, 481, 482, 483, 484, 485, 486, 487, 488, 489, 490, 491,
		492, 494, 495, 496, 497, 498, 499, 500, 501, 502, 503, 504,
		505, 506, 507, 508, 509, 510, 511, 512, 513, 514, 515, 516,
		517, 518, 519, 520, 521, 522, 523, 524, 525, 526, 527, 528,
		529, 530, 531, 532, 533, 534, 535, 536, 538, 539, 540, 541,
		542, 543, 545, 546, 547, 548, 549, 550, 551, 552, 553, 554,
		555, 556, 557, 558, 559, 560, 561, 562, 563, 564, 565, 566,
		567, 568, 569, 570, 571, 572, 573, 574, 575, 576, 577, 578,
		579, 580, 581, 582, 583, 584, 585, 586, 587, 588, 589, 590,
		591, 592, 593, 594, 595, 596, 597, 598, 599, 600, 601, 602,
		603, 604, 606, 607, 608, 609, 610, 611, 612, 613, 614, 615,
		616, 617, 618, 619, 620, 621, 622, 623, 624, 625, 626, 627,
		628, 629, 630, 631, 632, 633, 634, 635, 636, 637, 638, 639,
		640, 641, 642, 643, 644, 645, 646, 647, 648, 650, 651, 652,
		653, 654, 655, 656, 657, 658, 659, 660, 661, 662, 663, 664,
		665, 666, 667, 668, 669, 670, 671, 672, 673, 674, 675, 676,
		677, 678, 679, 680, 681, 682, 683, 684, 685, 686, 687, 688,
		689, 690, 691, 692, 693, 694, 695, 696, 697, 698, 699, 700,
		701, 702, 703, 704, 705, 706, 707, 708, 709, 710, 711, 712,
		713, 715, 716, 717, 718, 719, 720, 721, 722, 723, 724, 725,
		726, 727, 728, 729, 730, 731, 732, 733, 734, 735, 736, 737,
		738, 739, 740, 741, 742, 743, 744, 745, 746, 747, 748, 749,
		750, 751, 752, 753, 754, 755, 756, 757, 758, 759, 760, 761,
		762, 763, 764, 765, 766, 767, 768, 769, 770, 771, 772, 773,
		774, 775, 776, 777, 778, 779, 780, 781, 782, 783, 784, 785,
		786, 787, 788, 789, 790, 791, 792, 793, 794, 795, 796, 797,
		798, 799, 800, 801, 802, 803, 804, 805, 806, 807, 808, 809,
		810, 811, 812, 813, 814, 815, 816, 817, 818, 819, 820, 821,
		822, 824, 825, 826, 827, 828, 829, 830, 831, 832, 833, 834,
		835, 836, 837, 838, 839, 840, 841, 842, 843,
	};

	/**
	 * true marks a verb: ACCEPT (0), ADD (2), ALTER (15), CALL (55) and CANCEL (56) are true,
	 * while ADDRESS (3) and BY (54) are false. Rows here hold 12 flags, like tokNum, but tokDesc
	 * rows hold 6, so entry i is in row i/12 here and row i/6 there.
	 */
	boolean isStat[] = {
		true, false, true, false, false, false, false, false, false, false, false, false,
		false, false, false, true, false, false, false, false, false, false, false, false,
		false, true, false, false, false, false, false, false, false, false, false, false,
		false, false, false, false, false, false, false, false, false, false, false, false,
		false, false, false, false, false, false, false, true, true, false, false, false,
		false, false, false, true, false, false, false, false, false, false, false, false,
		false, true, false, false, false, false, false, false, false, false, true, false,
		false, false, false, false, false, false, false, false, false, false, false, false,
		false, false, false, false, false, false, false, false, false, true, false, false,
		false, false, false, true, false, false, false, false, false, false, false, false,
		false, false, false, false, false, false, false, false, false, false, false, false,
		false, false, false, false, true, false, false, false, false, true, false, false,
		false, true, true, false, false, false, false, false, false, false, false, false,
		false, false, false, false, false, false, false, false, false, false, false, false,
		false, false, false, false, false, false, false, false, false, false, false, false,
		false, false, false, false, false, false, false, false, false, false, false, true,
		false, false, false, false, false, false, false, false, false, true, false, true,
		false, false, false, true, true, false, false, false, false, false, false, false,
		false, false, false, false, false, false, false, false, false, false, false, false,
		false, false, false, false, true, false, true, true, false, false, false, false,
		false, false, false, false, false, false, false, false, false, false, false, false,
		false, false, false, true, false, false, false, false, false, false, false, true,
		true, false, false, true, true, false, false, false, false, false, true, false,
		false, false, false, false, false, false, false, false, false, false, false, false,
		false, false, false, false, false, false, false, false, false, false, false, false,
		false, false, false, false, false, false, false, false, true, false, false, false,
		false, false, false, false, true, true, false, true, false, false, false, false,
		false, false, true, false, false, false, false, false, false, false, false, false,
		false, false, false, false, false, true, false, false, false, false, false, false,
		false, false, false, false, false, false, false, false, false, false, true, false,
		false, false, false, false, false, false, false, false, false, false, false, false,
		false, false, false, false, false, false, false, false, false, false, false, false,
		false, false, false, true, false, false, false, true, true, false, true, false,
		false, false, false, false, false, false, true, false, false, false, false, false,
		false, false, false, false, false, true, false, false, true, true, false, false,
		false, false, false, true, false, true, false, false, false, false, false, false,
		true, false, false, false, false, true, false, false, false, false, true, true,
		false, false, false, false, false, false, false, false, false, false, false, true,
		false, false, false, false, false, false, false, false, true, false, true, true,
		false, true, false, true, false, false, false, false, false, false, false, false,
		false, false, false, false, false, false, false, false, false, false, false, false,
		false, false, false, false, false, false, false, false, false, false, true, false,
		false, false, false, false, false, true, false, false, false, false, false, false,
		false, false, false, false, false, false, false, false, false, false, true, true,
		false, false, false, false, false, false, true, false, false, false, true, false,
		false, false, false, false, false, false, true, false, false, false, false, false,
		false, false, false, false, true, false, false, false, false, false, false, true,
		false, true, true, false, false, false, false, false, false,
	};
}
