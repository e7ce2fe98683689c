package com.veltera.lib;

import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.WrapperException;
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

// Routines that refresh the migration counters in the grid while the worker thread runs,
// plus the literal constants of the program.
public class ISMIGRATECMD implements VelteraClass, VelteraCall, IsInitial {

		private NumericVar RETURN_CODE;
		private NumericVar READ_COUNT;
		private NumericVar WRITE_COUNT;
		private NumericVar SKIP_COUNT;
		private NumericVar CHECK_COUNT;
		/**
		 * Both refresh loops read this as their stop signal: a value of 1 ends them, and they test
		 * it only once per pass, before the sleep.
		 */
		private NumericVar STOP_THREAD;
		/**
		 * Both loops read the grid handle and row number on every pass. Changing them while a loop
		 * runs redirects its next writes.
		 */
		public NumericVar LK_GRID;
		public NumericVar LK_LINE;

		// Refreshes the read, write, skip and check columns of the grid row until the thread is stopped.
		private final int UPDATE_REC_COUNT() throws GotoException {
			// The loop ends only when STOP_THREAD equals 1. Any other value, 0 or 2 included,
			// keeps it refreshing. The test compares the raw unscaled longs, so it matches a
			// numeric comparison only while STOP_THREAD, like $11$, has no decimal places.
			while(STOP_THREAD.theValue.lnUnscValue != $11$.theValue.lnUnscValue) {
				try {
					// Each pass first waits on C$SLEEP with $368$ passed by value. The call's
					// result overwrites RETURN_CODE on every pass, so RETURN_CODE is left as it
					// was only when the loop body never runs.
					RETURN_CODE.set(Factory.call("C$SLEEP", null, new Object[]{$368$.byVal()}));
				} catch (CallOverflowException ex) {
					// The method declares only GotoException, so a failed call leaves as the
					// unchecked WrapperException wrapping the CallOverflowException.
					throw new WrapperException(ex);
				}
				// The stop flag is tested before the sleep, not after it. A stop raised during the
				// wait still gets this last round of writes, so the grid ends up showing the final
				// counters. Y selects row LK_LINE and X selects the column, and both come before
				// CELL-DATA in the chain so the value lands in that cell. Column 2 holds the read
				// count.
				ScrFactory.getGUIEnviroment().modifyControl(LK_GRID).modifyProp("Y",LK_LINE).modifyProp("X",$12$).modifyProp("CELL-DATA",READ_COUNT).endModify();
				// Column 3 holds the write count. Each cell gets its own modify chain so that
				// every CELL-DATA pairs with its own X.
				ScrFactory.getGUIEnviroment().modifyControl(LK_GRID).modifyProp("Y",LK_LINE).modifyProp("X",$13$).modifyProp("CELL-DATA",WRITE_COUNT).endModify();
				// Column 4 holds the skip count.
				ScrFactory.getGUIEnviroment().modifyControl(LK_GRID).modifyProp("Y",LK_LINE).modifyProp("X",$14$).modifyProp("CELL-DATA",SKIP_COUNT).endModify();
				// Column 5 holds the check count, the same cell UPDATE_CHECK_COUNT refreshes.
				ScrFactory.getGUIEnviroment().modifyControl(LK_GRID).modifyProp("Y",LK_LINE).modifyProp("X",$15$).modifyProp("CELL-DATA",CHECK_COUNT).endModify();
			}
			// This always returns 0, so the result carries no status.
			return 0;
		}

		// Refreshes only the check column of the grid row until the thread is stopped.
		private final int UPDATE_CHECK_COUNT() throws GotoException {
			// The stop rule is the same as in UPDATE_REC_COUNT: it loops until STOP_THREAD equals
			// 1, comparing unscaled values.
			while(STOP_THREAD.theValue.lnUnscValue != $11$.theValue.lnUnscValue) {
				try {
					// This is the same pause as the other loop, and its result again overwrites
					// RETURN_CODE.
					RETURN_CODE.set(Factory.call("C$SLEEP", null, new Object[]{$368$.byVal()}));
				} catch (CallOverflowException ex) {
					throw new WrapperException(ex);
				}
				// This writes only column 5, the same check column UPDATE_REC_COUNT uses, so
				// moving the column means changing both routines. As there, a stop raised during
				// the sleep still gets one final write.
				ScrFactory.getGUIEnviroment().modifyControl(LK_GRID).modifyProp("Y",LK_LINE).modifyProp("X",$15$).modifyProp("CELL-DATA",CHECK_COUNT).endModify();
			}
			// This always returns 0, as UPDATE_REC_COUNT does.
			return 0;
		}

	/**
	 * The cast to T is unchecked, and this annotation silences that warning.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable t) throws T {
		// Because T is erased, this throws t unchanged, checked or not, and the caller does not
		// have to declare it. The RuntimeException return type lets a caller write "throw
		// rethrow$(t)" so the compiler sees that path end.
		throw (T) t;
	}

	// Static data items.
	static final PicX $349$  = Factory.getStrLiteral(" veltera.ismigrate_input_file_index        ");
	static final PicX $295$  = Factory.getStrLiteral("I$IO [close] i: f-errno=");
	static final NumericVar $105$  = Factory.getNumLiteral(65536l,5,0,false);
	static final PicX $184$  = Factory.getStrLiteral("ismigrate_additional_bytes");
	static final PicX $265$  = Factory.getStrLiteral("creating output file [Make]");
	static final PicX $137$  = Factory.getStrLiteral(" ");
	static final PicX $164$  = Factory.getStrLiteral("ISMIGRATE ");
	static final PicX $261$  = Factory.getStrLiteral("I$IO [info, key ");
	static final PicX $249$  = Factory.getStrLiteral("I$IO [info, l-params] i: f-errno=");
	static final PicX $236$  = Factory.getStrLiteral(" written, ");
	static final PicX $284$  = Factory.getStrLiteral("reading output file");
	static final PicX $167$  = Factory.getStrLiteral(" STARTED");
	static final PicX $53$  = Factory.getStrLiteral(",");
	static final PicX $336$  = Factory.getStrLiteral("15");
	static final PicX $287$  = Factory.getStrLiteral("Generated dump file: ");
	static final PicX $300$  = Factory.getStrLiteral("wrong data for i$io");
	static final PicX $209$  = Factory.getStrLiteral("Output directory does not exist");
	static final PicX $310$  = Factory.getStrLiteral("file locked");
	static final PicX $329$  = Factory.getStrLiteral("8");
	static final PicX $204$  = Factory.getStrLiteral("Cannot open input directory");
	static final PicX $230$  = Factory.getStrLiteral("]");
	static final NumericVar $39$  = Factory.getNumLiteral(4096l,4,0,false);
	static final PicX $185$  = Factory.getStrLiteral("Bytes to add to the output record: ");
	static final PicX $307$  = Factory.getStrLiteral("record not found");
	static final PicX $317$  = Factory.getStrLiteral("no more locks available");
	static final PicX $177$  = Factory.getStrLiteral("Extension to remove during directory listing: ");
	static final PicX $171$  = Factory.getStrLiteral("ismigrate_output_file_index");
	static final PicX $133$  = Factory.getStrLiteral("D");
	static final PicX $276$  = Factory.getStrLiteral("bytes read: ");
	static final PicX $320$  = Factory.getStrLiteral("unknown error");
	static final PicX $354$  = Factory.getStrLiteral(" veltera.ismigrate_verify_records          ");
	static final NumericVar $6$  = Factory.getNumLiteral(256l,3,0,false);
	static final PicX $231$  = Factory.getStrLiteral("(i) migration OK");
	static final PicX $191$  = Factory.getStrLiteral("Destination jdbc driver: ");
	static final PicX $335$  = Factory.getStrLiteral("14");
	static final PicX $169$  = Factory.getStrLiteral("Input file.index: ");
	static final PicX $217$  = Factory.getStrLiteral("..");
	static final PicX $366$  = Factory.getStrLiteral("                                            ");
	static final PicX $243$  = Factory.getStrLiteral("XXXXX");
	static final PicX $358$  = Factory.getStrLiteral(" veltera.ismigrate_no_directories          ");
	static final PicX $352$  = Factory.getStrLiteral(" veltera.ismigrate_ignore_write_errors     ");
	static final PicX $328$  = Factory.getStrLiteral("7");
	static final PicX $360$  = Factory.getStrLiteral(" veltera.ismigrate_input_jdbc_url          ");
	static final PicX $294$  = Factory.getStrLiteral("Skipped record content written to dump file");
	/**
	 * The Java escape "\\" is one backslash character. Together with "/" in $163$, both path
	 * separators are available.
	 */
	static final PicX $162$  = Factory.getStrLiteral("\\");
	static final PicX $322$  = Factory.getStrLiteral(": ");
	static final PicX $370$  = Factory.getStrLiteral("");
	static final PicX $302$  = Factory.getStrLiteral("mode clash");
	static final PicX $299$  = Factory.getStrLiteral("system or interface error");
	/**
	 * This is ALL X"00": the single zero byte repeats to fill whatever it is moved into or
	 * compared with.
	 */
	static final LiteralAll $54$  = Factory.getAllLiteral(new byte[]{(byte) 0x00});
	static final PicX $273$  = Factory.getStrLiteral("reading input file");
	static final PicX $155$  = Factory.getStrLiteral("(!) Missing parameter: input-file(s)");
	static final PicX $351$  = Factory.getStrLiteral(" veltera.ismigrate_remove_extension        ");
	static final PicX $269$  = Factory.getStrLiteral("I$IO [make] o: f-errno=");
	static final PicX $200$  = Factory.getStrLiteral("*");
	static final PicX $334$  = Factory.getStrLiteral("13");
	static final PicX $146$  = Factory.getStrLiteral("file.index.");
	static final PicX $227$  = Factory.getStrLiteral("Output filename= ");
	static final NumericVar $32$  = Factory.getNumLiteral(-3l,1,0,false);
	static final PicX $181$  = Factory.getStrLiteral("Strip extension from output file name: ");
	static final NumericVar $31$  = Factory.getNumLiteral(-2l,1,0,false);
	static final PicX $327$  = Factory.getStrLiteral("6");
	static final NumericVar $30$  = Factory.getNumLiteral(-1l,1,0,false);
	static final PicX $362$  = Factory.getStrLiteral(" veltera.ismigrate_output_jdbc_driver      ");
	static final PicX $187$  = Factory.getStrLiteral("Source jdbc driver: ");
	static final PicX $213$  = Factory.getStrLiteral("Directory creation failed");
	static final PicX $225$  = Factory.getStrLiteral("New file name for I$IO: ");
	static final PicX $333$  = Factory.getStrLiteral("12");
	/**
	 * This is ALL with a backslash: the one character repeats to the length of the target. The
	 * Java escape "\\" is a single backslash.
	 */
	static final LiteralAll $369$  = Factory.getAllLiteral("\\");
	static final PicX $311$  = Factory.getStrLiteral("record size changed");
	static final PicX $289$  = Factory.getStrLiteral("Original record:");
	static final PicX $371$  = Factory.getStrLiteral("SOURCE_CONN");
	static final PicX $237$  = Factory.getStrLiteral(" skipped, ");
	static final PicX $275$  = Factory.getStrLiteral("unexpected record size read");
	static final PicX $188$  = Factory.getStrLiteral("ismigrate_input_jdbc_url");
	static final PicX $285$  = Factory.getStrLiteral("I$IO [read] o: ");
	static final PicX $344$  = Factory.getStrLiteral("ISMIGRATE STOPPED");
	static final PicX $326$  = Factory.getStrLiteral("5");
	static final PicX $288$  = Factory.getStrLiteral("Different record!");
	static final PicX $364$  = Factory.getStrLiteral(" veltera.ismigrate_output_connection_data  ");
	static final PicX $296$  = Factory.getStrLiteral("I$IO [close] o: f-errno=");
	static final PicX $308$  = Factory.getStrLiteral("undefined record");
	static final PicX $192$  = Factory.getStrLiteral("ismigrate_output_jdbc_url");
	static final PicX $228$  = Factory.getStrLiteral("(i) Migrating ");
	static final PicX $166$  = Factory.getStrLiteral(" R");
	static final PicX $254$  = Factory.getStrLiteral("unexpected number of keys (over 120 keys)");
	static final PicX $257$  = Factory.getStrLiteral("I$IO [info, alphabet] i: f-errno=");
	static final PicX $241$  = Factory.getStrLiteral("jdbc.driver");
	static final PicX $221$  = Factory.getStrLiteral("EDBI.CONNECT");
	static final PicX $252$  = Factory.getStrLiteral("], number of keys [");
	static final PicX $211$  = Factory.getStrLiteral("Directory creation successful");
	static final PicX $332$  = Factory.getStrLiteral("11");
	static final NumericVar $38$  = Factory.getNumLiteral(1536l,4,0,false);
	static final PicX $240$  = Factory.getStrLiteral("opening input file");
	static final PicX $314$  = Factory.getStrLiteral("file not found or unrecognized");
	static final PicX $157$  = Factory.getStrLiteral("ismigrate_logging");
	static final PicX $212$  = Factory.getStrLiteral("(!) failed to create output directory");
	static final PicX $346$  = Factory.getStrLiteral(" java ISMIGRATE input-file(s) [output-dir] ");
	static final PicX $325$  = Factory.getStrLiteral("4");
	static final PicX $353$  = Factory.getStrLiteral(" veltera.ismigrate_strip_extension         ");
	static final PicX $247$  = Factory.getStrLiteral("Couldn't acquire lock on input file, try opening without lock");
	static final PicX $357$  = Factory.getStrLiteral(" veltera.ismigrate_additional_bytes        ");
	static final PicX $245$  = Factory.getStrLiteral("I$IO [open] i: f-errno=");
	static final PicX $270$  = Factory.getStrLiteral("creating output file [Open]");
	static final PicX $356$  = Factory.getStrLiteral(" veltera.ismigrate_logfile                 ");
	static final PicX $291$  = Factory.getStrLiteral("Different record content written to dump file");
	static final PicX $282$  = Factory.getStrLiteral("f-errno=");
	static final PicX $235$  = Factory.getStrLiteral(" read, ");
	static final PicX $214$  = Factory.getStrLiteral("Output directory exists");
	static final PicX $189$  = Factory.getStrLiteral("Source jdbc url: ");
	static final PicX $258$  = Factory.getStrLiteral("Using default alphabet");
	static final PicX $233$  = Factory.getStrLiteral("(i) some records skipped");
	static final PicX $331$  = Factory.getStrLiteral("10");
	static final PicX $173$  = Factory.getStrLiteral("(!) Missing parameter: output_file_index");
	static final PicX $176$  = Factory.getStrLiteral("L");
	static final PicX $160$  = Factory.getStrLiteral("ismigrate.log");
	/**
	 * This is the figurative SPACE, not the one-character literal " " in $137$.
	 */
	static final PicX $152$  = Factory.getFigurativeSpace();
	static final PicX $246$  = Factory.getStrLiteral(" f-syserr=");
	static final PicX $255$  = Factory.getStrLiteral("I$IO [info, p-params] i: f-errno=");
	static final PicX $183$  = Factory.getStrLiteral("Verify migrated records: ");
	static final PicX $303$  = Factory.getStrLiteral("record locked");
	static final PicX $350$  = Factory.getStrLiteral(" veltera.ismigrate_output_file_index       ");
	static final PicX $324$  = Factory.getStrLiteral("3");
	static final PicX $226$  = Factory.getStrLiteral("File name unchanged ");
	static final PicX $250$  = Factory.getStrLiteral("min rec size [");
	static final PicX $203$  = Factory.getStrLiteral("(!) error opening input directory");
	static final PicX $251$  = Factory.getStrLiteral("], max rec size [");
	static final PicX $293$  = Factory.getStrLiteral("Skipped record:");
	static final PicX $290$  = Factory.getStrLiteral("Migrated record:");
	static final PicX $355$  = Factory.getStrLiteral(" veltera.ismigrate_logging                 ");
	static final PicX $298$  = Factory.getStrLiteral("Extend Information: ");
	static final PicX $262$  = Factory.getStrLiteral("] i: f-errno=");
	static final PicX $365$  = Factory.getStrLiteral(" See documentation for details             ");
	static final PicX $361$  = Factory.getStrLiteral(" veltera.ismigrate_input_connection_data   ");
	static final PicX $238$  = Factory.getStrLiteral(" verified");
	static final PicX $224$  = Factory.getStrLiteral("Extension to remove: ");
	static final PicX $179$  = Factory.getStrLiteral("Skip write errors: ");
	static final PicX $170$  = Factory.getStrLiteral("(!) Missing parameter: input_file_index");
	static final PicX $278$  = Factory.getStrLiteral("writing output file");
	static final PicX $343$  = Factory.getStrLiteral("101");
	static final PicX $263$  = Factory.getStrLiteral("unexpected number of segments (over 16 segments)");
	static final PicX $158$  = Factory.getStrLiteral("2");
	static final PicX $144$  = Factory.getStrLiteral("W");
	static final PicX $323$  = Factory.getStrLiteral(">");
	static final PicX $297$  = Factory.getStrLiteral("jdbc connection error");
	/**
	 * The usage lines, $345$ to $365$, are padded with trailing spaces to a common width so the
	 * printed block lines up. Keep that padding when editing any of them.
	 */
	static final PicX $345$  = Factory.getStrLiteral(" Usage:                                    ");
	static final PicX $186$  = Factory.getStrLiteral("ismigrate_input_jdbc_driver");
	static final PicX $198$  = Factory.getStrLiteral("Don't handle directories: ");
	static final PicX $342$  = Factory.getStrLiteral("100");
	static final PicX $312$  = Factory.getStrLiteral("record mismatch");
	static final PicX $229$  = Factory.getStrLiteral(" [");
	static final PicX $194$  = Factory.getStrLiteral("Double connection feature activated ");
	static final PicX $232$  = Factory.getStrLiteral("(i) different records detected");
	static final PicX $150$  = Factory.getStrLiteral("1");
	static final PicX $264$  = Factory.getStrLiteral("Key structure: ");
	static final PicX $305$  = Factory.getStrLiteral("duplicated key definition");
	static final PicX $145$  = Factory.getStrLiteral("V");
	static final PicX $205$  = Factory.getStrLiteral("Input directory found");
	static final PicX $195$  = Factory.getStrLiteral("ismigrate_hook");
	static final NumericVar $127$  = Factory.getNumLiteral(40l,2,0,false);
	static final PicX $316$  = Factory.getStrLiteral("unsupported operation");
	static final PicX $219$  = Factory.getStrLiteral(" Migrations failed");
	static final PicX $313$  = Factory.getStrLiteral("no more memory");
	static final PicX $283$  = Factory.getStrLiteral("Skipping record");
	static final PicX $318$  = Factory.getStrLiteral("interface error (9D)");
	/**
	 * This is the pause between refreshes in both loops: an unscaled 9 at one decimal place, which
	 * is 0.9. Raising it makes the grid update less often and delays how soon a stop is noticed.
	 */
	static final NumericVar $368$  = Factory.getNumLiteral(9l,1,1,false);
	static final PicX $347$  = Factory.getStrLiteral("                                           ");
	static final PicX $248$  = Factory.getStrLiteral("retrieving file information");
	static final PicX $234$  = Factory.getStrLiteral("(i) ");
	static final PicX $149$  = Factory.getStrLiteral("0");
	static final PicX $340$  = Factory.getStrLiteral("19");
	static final PicX $253$  = Factory.getStrLiteral("record too large (over 64k)");
	static final PicX $306$  = Factory.getStrLiteral("duplicated record");
	static final PicX $286$  = Factory.getStrLiteral("Record with different bytes detected");
	static final PicX $281$  = Factory.getStrLiteral("I$IO [write] o: ");
	static final PicX $172$  = Factory.getStrLiteral("Output file.index: ");
	static final PicX $319$  = Factory.getStrLiteral("license expired");
	static final PicX $215$  = Factory.getStrLiteral("(!) no input files found");
	static final PicX $163$  = Factory.getStrLiteral("/");
	static final PicX $339$  = Factory.getStrLiteral("18");
	static final PicX $272$  = Factory.getStrLiteral("verifying output file [Open]");
	static final PicX $216$  = Factory.getStrLiteral("No input files found");
	static final PicX $359$  = Factory.getStrLiteral(" veltera.ismigrate_input_jdbc_driver       ");
	static final PicX $321$  = Factory.getStrLiteral("(!) Error ");
	static final PicX $271$  = Factory.getStrLiteral("I$IO [open] o: f-errno=");
	static final PicX $242$  = Factory.getStrLiteral("jdbc.url");
	static final PicX $218$  = Factory.getStrLiteral(" Migrations completed");
	static final PicX $239$  = Factory.getStrLiteral(".dmp");
	static final PicX $274$  = Factory.getStrLiteral("I$IO [read] i: f-errno=");
	static final PicX $159$  = Factory.getStrLiteral("ismigrate_logfile");
	static final PicX $143$  = Factory.getStrLiteral("-F ");
	static final NumericVar $19$  = Factory.getNumLiteral(9l,1,0,false);
	static final NumericVar $18$  = Factory.getNumLiteral(8l,1,0,false);
	static final PicX $208$  = Factory.getStrLiteral("No output directory");
	static final PicX $341$  = Factory.getStrLiteral("21");
	static final PicX $304$  = Factory.getStrLiteral("file broken");
	static final PicX $301$  = Factory.getStrLiteral("too many files opened");
	static final NumericVar $15$  = Factory.getNumLiteral(5l,1,0,false);
	static final NumericVar $14$  = Factory.getNumLiteral(4l,1,0,false);
	static final PicX $223$  = Factory.getStrLiteral("File to migrate: ");
	static final NumericVar $13$  = Factory.getNumLiteral(3l,1,0,false);
	/**
	 * $12$ through $15$, holding 2 through 5, are the grid column numbers the refresh loops write
	 * to.
	 */
	static final NumericVar $12$  = Factory.getNumLiteral(2l,1,0,false);
	/**
	 * A value of 1 here is what STOP_THREAD must reach to end both refresh loops.
	 */
	static final NumericVar $11$  = Factory.getNumLiteral(1l,1,0,false);
	static final NumericVar $1$  = Factory.getNumLiteral(0l,1,0,false);
	static final PicX $161$  = Factory.getStrLiteral(".");
	static final PicX $338$  = Factory.getStrLiteral("17");
	static final PicX $201$  = Factory.getStrLiteral("Input directory: ");
	static final NumericVar $4$  = Factory.getNumLiteral(120l,3,0,false);
	static final NumericVar $28$  = Factory.getNumLiteral(19l,2,0,false);
	static final NumericVar $26$  = Factory.getNumLiteral(17l,2,0,false);
	static final NumericVar $5$  = Factory.getNumLiteral(16l,2,0,false);
	static final PicX $348$  = Factory.getStrLiteral(" Other parameters are set as properties:   ");
	static final PicX $372$  = Factory.getStrLiteral("DEST_CONN");
	static final NumericVar $41$  = Factory.getNumLiteral(34304l,5,0,false);
	static final PicX $315$  = Factory.getStrLiteral("no permission");
	static final NumericVar $21$  = Factory.getNumLiteral(11l,2,0,false);
	static final PicX $222$  = Factory.getStrLiteral(":");
	static final PicX $190$  = Factory.getStrLiteral("ismigrate_output_jdbc_driver");
	static final PicX $259$  = Factory.getStrLiteral("Found alphabet: ");
	static final PicX $193$  = Factory.getStrLiteral("Destination jdbc url: ");
	static final PicX $174$  = Factory.getStrLiteral("ismigrate_remove_extension");
	static final PicX $363$  = Factory.getStrLiteral(" veltera.ismigrate_output_jdbc_url         ");
	static final PicX $165$  = Factory.getStrLiteral("20");
	static final PicX $202$  = Factory.getStrLiteral("Input pattern: ");
	static final PicX $309$  = Factory.getStrLiteral("disk full");
	static final PicX $337$  = Factory.getStrLiteral("16");
	static final PicX $277$  = Factory.getStrLiteral(", bytes to write: ");
	static final PicX $256$  = Factory.getStrLiteral("Setting default physical params");
	static final PicX $196$  = Factory.getStrLiteral("hook program to call: ");
	static final PicX $206$  = Factory.getStrLiteral("Output directory: ");
	static final PicX $330$  = Factory.getStrLiteral("9");
	static final PicX $168$  = Factory.getStrLiteral("ismigrate_input_file_index");
}
