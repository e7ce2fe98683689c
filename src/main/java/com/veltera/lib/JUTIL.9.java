package com.veltera.lib;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Command-line utility for jisam files. Each SHOW_USAGE_ method prints the usage text for one
 * command and sets the error status in RC.
 */
public class JUTIL implements VelteraClass, VelteraCall, IsInitial {
	/**
	 * Result status of the run. Every SHOW_USAGE_ method sets it to 255, so printing usage always
	 * ends with a non-zero status.
	 */
	private NumericVar RC;

	/**
	 * Usage for -loadtext: two shared header lines, then the line for this command only. Keep the
	 * three displays in this order, because the shared lines must come before the command line.
	 */
	private final int SHOW_USAGE_LOADTEXT() throws GotoException {
		// $170$ and $290$ open every usage block. Changing either changes the header of all ten
		// usage outputs.
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$170$));
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$290$));
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$308$));
		// 255 is the same value as the literal $146$. It marks the usage path as a failure. The
		// SHOW_USAGE_ methods all use it, so change it in all of them or in none.
		RC.set(255L);
		// Ends the routine normally. The error is reported through RC, not through this return
		// value.
		return 0;
	} 

	/**
	 * Usage for -unloadtext. It has the same shape as SHOW_USAGE_LOADTEXT and differs only in the
	 * third line, $309$.
	 */
	private final int SHOW_USAGE_UNLOADTEXT() throws GotoException {
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$170$));
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$290$));
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$309$));
		RC.set(255L);
		return 0;
	} 

	/**
	 * Usage for -loadr2. The third line is $310$, which unlike -load has no -rs= option.
	 */
	private final int SHOW_USAGE_LOADR2() throws GotoException {
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$170$));
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$290$));
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$310$));
		RC.set(255L);
		return 0;
	} 

	/**
	 * Usage for -shrink. The third line is $311$.
	 */
	private final int SHOW_USAGE_SHRINK() throws GotoException {
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$170$));
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$290$));
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$311$));
		RC.set(255L);
		return 0;
	} 

	/**
	 * Usage for -check. The third line is $312$.
	 */
	private final int SHOW_USAGE_CHECK() throws GotoException {
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$170$));
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$290$));
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$312$));
		RC.set(255L);
		return 0;
	} 

	/**
	 * Usage for -rebuild. The third line is $313$, with the -a and -f options.
	 */
	private final int SHOW_USAGE_REBUILD() throws GotoException {
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$170$));
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$290$));
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$313$));
		RC.set(255L);
		return 0;
	} 

	/**
	 * Usage for -gen. The third line is $314$. Both arguments shown there are optional.
	 */
	private final int SHOW_USAGE_GEN() throws GotoException {
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$170$));
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$290$));
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$314$));
		RC.set(255L);
		return 0;
	} 

	/**
	 * Usage for -convert. The third line is $315$.
	 */
	private final int SHOW_USAGE_CONVERT() throws GotoException {
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$170$));
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$290$));
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$315$));
		RC.set(255L);
		return 0;
	} 

	/**
	 * Usage for -getimg. The third line is $316$.
	 */
	private final int SHOW_USAGE_GETIMG() throws GotoException {
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$170$));
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$290$));
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$316$));
		RC.set(255L);
		return 0;
	} 

	/**
	 * Usage for -makeimg. The third line is $317$.
	 */
	private final int SHOW_USAGE_MAKEIMG() throws GotoException {
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$170$));
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$290$));
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$317$));
		RC.set(255L);
		return 0;
	} 

	/**
	 * Throws any Throwable, including checked ones, without declaring it. T is inferred as an
	 * unchecked type at the call site, and the cast is erased at run time, so the original object
	 * is thrown unchanged. The declared RuntimeException return lets callers write "throw
	 * rethrow$(e)", so the compiler treats the path as ending there. The method never actually
	 * returns.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		// Only an unchecked cast. No wrapping takes place, so the stack trace and the exception
		// type are kept.
		throw (T) thrown;
	}

	/**
	 * 0x10000 is 65536 bytes, which is 64 KB. That is the same limit the message in $289$ states.
	 */
	static final NumericVar $78$ = Factory.getNumLiteral(0x10000L,5,0,false);
	static final PicX $191$ = Factory.getStrLiteral("-gen");
	static final PicX $244$ = Factory.getStrLiteral("Unloading data to ");
	static final PicX $292$ = Factory.getStrLiteral("      -info       filename [-x]");
	static final PicX $224$ = Factory.getStrLiteral("Shrinking file...");
	static final PicX $190$ = Factory.getStrLiteral("-g");
	static final PicX $144$ = Factory.getStrLiteral(",");
	static final PicX $181$ = Factory.getStrLiteral("-s");
	static final PicX $265$ = Factory.getStrLiteral("file locked");
	static final PicX $210$ = Factory.getStrLiteral("# of records:            ");
	static final PicX $262$ = Factory.getStrLiteral("record not found");
	static final PicX $272$ = Factory.getStrLiteral("no more locks available");
	static final PicX $283$ = Factory.getStrLiteral("(!) MAKE failed, errno = ");
	static final PicX $275$ = Factory.getStrLiteral("unknown error");
	static final PicX $278$ = Factory.getStrLiteral("Key  Dups Segments");
	static final PicX $254$ = Factory.getStrLiteral("(!) ");
	static final PicX $204$ = Factory.getStrLiteral("-f");
	/**
	 * 255 is the status the SHOW_USAGE_ methods store in RC.
	 */
	static final NumericVar $146$ = Factory.getNumLiteral(255L,3,0,false);
	static final PicX $195$ = Factory.getStrLiteral("u");
	static final PicX $276$ = Factory.getStrLiteral(" : ");
	static final PicX $182$ = Factory.getStrLiteral("-r");
	static final PicX $237$ = Factory.getStrLiteral("...");
	static final PicX $187$ = Factory.getStrLiteral("(!) target directory is invalid");
	static final PicX $206$ = Factory.getStrLiteral("\\");
	static final PicX $250$ = Factory.getStrLiteral(": ");
	static final PicX $170$ = Factory.getStrLiteral("");
	static final PicX $258$ = Factory.getStrLiteral("mode clash");
	/**
	 * An ALL literal: the single given byte is repeated over the whole receiving field, whatever
	 * its length.
	 */
	static final LiteralAll $145$ = Factory.getAllLiteral(new byte[]{0});
	static final PicX $121$ = Factory.getStrLiteral("C");
	/**
	 * This literal has a trailing space, and $178$ has one too. $175$ and $176$ begin with the
	 * same five characters without it. If the space is dropped, "-load " becomes identical to the
	 * common part of those three options.
	 */
	static final PicX $174$ = Factory.getStrLiteral("-load ");
	static final PicX $221$ = Factory.getStrLiteral("-e");
	/**
	 * Each jutil usage line begins with the optional -e= key, whose text is $157$. That key
	 * applies to every command, not just this one.
	 */
	static final PicX $315$ = Factory.getStrLiteral("jutil [-e=encryption_key] -convert filename directory");
	static final PicX $306$ = Factory.getStrLiteral("jutil [-e=encryption_key] -load filename binary_sequential_file [-n] [-r|s] [-rs=#]");
	static final PicX $156$ = Factory.getStrLiteral("file.encryption.key");
	static final PicX $172$ = Factory.getStrLiteral("(!) missing parameter");
	static final PicX $269$ = Factory.getStrLiteral("file not found or not a valid jisam archive");
	static final PicX $217$ = Factory.getStrLiteral("total file size (bytes): ");
	/**
	 * Prefix of the -rs= option, which only the -load and -loadtext usage lines accept. Any value
	 * must follow the equals sign directly.
	 */
	static final PicX $200$ = Factory.getStrLiteral("-rs=");
	static final NumericVar $126$ = Factory.getNumLiteral(-1L,1,0,false);
	static final PicX $303$ = Factory.getStrLiteral("      -gen        [filelist] [directory]");
	static final PicX $242$ = Factory.getStrLiteral(" records skipped.");
	static final PicX $149$ = Factory.getStrLiteral("-X");
	static final PicX $184$ = Factory.getStrLiteral("-ch");
	static final PicX $116$ = Factory.getStrLiteral("B");
	static final PicX $301$ = Factory.getStrLiteral("      -getimg     filename");
	static final PicX $310$ = Factory.getStrLiteral("jutil [-e=encryption_key] -loadr2 filename binary_sequential_file [-n] [-r|s]");
	static final PicX $213$ = Factory.getStrLiteral("record size:             ");
	static final PicX $230$ = Factory.getStrLiteral("New number of records:     ");
	static final PicX $152$ = Factory.getStrLiteral("N");
	static final PicX $266$ = Factory.getStrLiteral("record size changed");
	static final PicX $220$ = Factory.getStrLiteral("no");
	static final PicX $249$ = Factory.getStrLiteral("error on ");
	static final PicX $227$ = Factory.getStrLiteral("Operation aborted.");
	static final PicX $163$ = Factory.getStrLiteral("file.index.data_suffix");
	static final PicX $180$ = Factory.getStrLiteral("(!) invalid option ");
	static final PicX $33$ = Factory.getStrLiteral("Windows 10");
	static final PicX $232$ = Factory.getStrLiteral("Replace original file? (y/n) ");
	static final PicX $263$ = Factory.getStrLiteral("undefined record");
	static final PicX $154$ = Factory.getStrLiteral("A");
	static final PicX $205$ = Factory.getStrLiteral("f");
	static final PicX $31$ = Factory.getStrLiteral("Windows 8");
	static final PicX $169$ = Factory.getStrLiteral(" R");
	static final PicX $183$ = Factory.getStrLiteral("-c");
	static final PicX $311$ = Factory.getStrLiteral("jutil [-e=encryption_key] -shrink filename");
	static final NumericVar $132$ = Factory.getNumLiteral(1536L,4,0,false);
	static final PicX $313$ = Factory.getStrLiteral("jutil [-e=encryption_key] -rebuild filename [-a] [-f]");
	static final PicX $196$ = Factory.getStrLiteral("(!) incompatible option ");
	static final PicX $202$ = Factory.getStrLiteral("(!) invalid key number for this file");
	static final PicX $199$ = Factory.getStrLiteral("r");
	static final PicX $295$ = Factory.getStrLiteral("      -loadtext   filename line_sequential_file [-n] [-r|s] [-rs=#]");
	static final PicX $160$ = Factory.getStrLiteral("file_prefix");
	static final PicX $226$ = Factory.getStrLiteral("Use -check and -rebuild before shrinking.");
	static final PicX $175$ = Factory.getStrLiteral("-loadt");
	static final PicX $10$ = Factory.getStrLiteral("Y");
	static final PicX $298$ = Factory.getStrLiteral("      -shrink     filename");
	static final PicX $316$ = Factory.getStrLiteral("jutil [-e=encryption_key] -getimg filename");
	static final PicX $297$ = Factory.getStrLiteral("      -loadr2     filename binary_sequential_file [-n] [-r|s]");
	static final PicX $28$ = Factory.getStrLiteral("Windows 7");
	static final PicX $228$ = Factory.getStrLiteral("Initial number of records: ");
	static final PicX $286$ = Factory.getStrLiteral("'");
	static final PicX $150$ = Factory.getStrLiteral("L");
	static final PicX $225$ = Factory.getStrLiteral("Record inconsistency detected!");
	/**
	 * The figurative SPACE constant, not a one-character string literal. It fills the whole
	 * receiving field with spaces.
	 */
	static final PicX $151$ = Factory.getFigurativeSpace();
	static final PicX $317$ = Factory.getStrLiteral("jutil [-e=encryption_key] -makeimg filename imagestring");
	static final PicX $296$ = Factory.getStrLiteral("      -unloadtext filename line_sequential_file [-k=#]");
	static final PicX $218$ = Factory.getStrLiteral("alt.collating seq.:      ");
	static final PicX $198$ = Factory.getStrLiteral("-n");
	static final PicX $259$ = Factory.getStrLiteral("record locked");
	static final PicX $214$ = Factory.getStrLiteral("record size (min/max):   ");
	static final PicX $203$ = Factory.getStrLiteral("-a");
	static final PicX $300$ = Factory.getStrLiteral("      -rebuild    filename [-a] [-f]");
	static final PicX $193$ = Factory.getStrLiteral("-get");
	static final PicX $243$ = Factory.getStrLiteral(" records updated.");
	static final PicX $189$ = Factory.getStrLiteral("loading records...");
	static final PicX $29$ = Factory.getStrLiteral("WINDOWS");
	static final PicX $235$ = Factory.getStrLiteral("Operation completed.");
	static final PicX $194$ = Factory.getStrLiteral("-m");
	static final PicX $176$ = Factory.getStrLiteral("-loadr");
	static final PicX $212$ = Factory.getStrLiteral("# of keys:               ");
	static final PicX $236$ = Factory.getStrLiteral("Loading data from ");
	static final PicX $159$ = Factory.getStrLiteral("jisam");
	static final PicX $284$ = Factory.getStrLiteral("file created");
	static final PicX $280$ = Factory.getStrLiteral("-y");
	static final PicX $279$ = Factory.getStrLiteral("   Seg.   Offset    Size");
	static final PicX $245$ = Factory.getStrLiteral(" records unloaded");
	static final PicX $229$ = Factory.getStrLiteral("Deleted records to remove: ");
	static final PicX $22$ = Factory.getStrLiteral("Windows 98");
	static final PicX $267$ = Factory.getStrLiteral("record mismatch");
	static final PicX $164$ = Factory.getStrLiteral(".dat");
	static final PicX $173$ = Factory.getStrLiteral("-l");
	static final PicX $247$ = Factory.getStrLiteral("1");
	static final PicX $293$ = Factory.getStrLiteral("      -load       filename binary_sequential_file [-n] [-r|s] [-rs=#]");
	static final PicX $24$ = Factory.getStrLiteral("Windows NT");
	static final PicX $148$ = Factory.getStrLiteral("-x");
	static final PicX $161$ = Factory.getStrLiteral("file.prefix");
	/**
	 * Prefix of the -k= option, which the -unload and -unloadtext usage lines accept.
	 */
	static final PicX $201$ = Factory.getStrLiteral("-k=");
	static final PicX $271$ = Factory.getStrLiteral("unsupported operation");
	static final PicX $268$ = Factory.getStrLiteral("no more memory");
	static final PicX $216$ = Factory.getStrLiteral("index file size (bytes): ");
	static final PicX $273$ = Factory.getStrLiteral("interface error (9D)");
	static final PicX $185$ = Factory.getStrLiteral("-co");
	static final PicX $209$ = Factory.getStrLiteral("version:                 ");
	/**
	 * This text names 64 KB. Keep it in step with $78$ if that limit ever changes.
	 */
	static final PicX $289$ = Factory.getStrLiteral("(!) operation not permitted on file whose record is larger than 64 KB");
	static final PicX $251$ = Factory.getStrLiteral("0");
	/**
	 * The key option has its own literal. The property name in $156$ is kept separately from it.
	 */
	static final PicX $157$ = Factory.getStrLiteral("-e=");
	static final PicX $113$ = Factory.getStrLiteral("U");
	static final PicX $30$ = Factory.getStrLiteral("Windows Se");
	static final PicX $304$ = Factory.getStrLiteral("      -convert    filename directory");
	static final NumericVar $56$ = Factory.getNumLiteral(32L,2,0,false);
	static final PicX $178$ = Factory.getStrLiteral("-unload ");
	static final PicX $261$ = Factory.getStrLiteral("duplicated record");
	static final PicX $197$ = Factory.getStrLiteral("a");
	static final PicX $302$ = Factory.getStrLiteral("      -makeimg    filename imgstring");
	static final PicX $307$ = Factory.getStrLiteral("jutil [-e=encryption_key] -unload filename binary_sequential_file [-k=#]");
	static final PicX $309$ = Factory.getStrLiteral("jutil [-e=encryption_key] -unloadtext filename line_sequential_file [-k=#]");
	static final PicX $312$ = Factory.getStrLiteral("jutil [-e=encryption_key] -check filename");
	static final PicX $274$ = Factory.getStrLiteral("license expired");
	static final PicX $23$ = Factory.getStrLiteral("Windows Me");
	static final PicX $207$ = Factory.getStrLiteral("/");
	static final PicX $255$ = Factory.getStrLiteral("system error");
	static final PicX $256$ = Factory.getStrLiteral("parameter error");
	static final PicX $211$ = Factory.getStrLiteral("# of deleted records:    ");
	static final PicX $165$ = Factory.getStrLiteral("file.index.index_suffix");
	static final PicX $291$ = Factory.getStrLiteral("jutil [-e=encryption_key]");
	static final PicX $219$ = Factory.getStrLiteral("yes");
	static final PicX $25$ = Factory.getStrLiteral("Windows 20");
	static final PicX $162$ = Factory.getStrLiteral("code_prefix");
	static final PicX $314$ = Factory.getStrLiteral("jutil [-e=encryption_key] -gen [filelist] [directory]");
	static final PicX $290$ = Factory.getStrLiteral("Usage is:");
	static final PicX $287$ = Factory.getStrLiteral("' ");
	static final PicX $158$ = Factory.getStrLiteral("file.index");
	static final PicX $246$ = Factory.getStrLiteral("errors_ok");
	static final PicX $21$ = Factory.getStrLiteral("Windows 95");
	static final PicX $305$ = Factory.getStrLiteral("jutil [-e=encryption_key] -info filename [-x]");
	static final PicX $299$ = Factory.getStrLiteral("      -check      filename");
	static final NumericVar $47$ = Factory.getNumLiteral(8L,1,0,false);
	static final NumericVar $46$ = Factory.getNumLiteral(7L,1,0,false);
	static final PicX $166$ = Factory.getStrLiteral(".idx");
	static final PicX $260$ = Factory.getStrLiteral("file broken");
	static final PicX $257$ = Factory.getStrLiteral("too many files opened");
	static final NumericVar $285$ = Factory.getNumLiteral(127L,3,0,false);
	static final NumericVar $43$ = Factory.getNumLiteral(4L,1,0,false);
	static final NumericVar $42$ = Factory.getNumLiteral(3L,1,0,false);
	static final NumericVar $41$ = Factory.getNumLiteral(2L,1,0,false);
	static final PicX $171$ = Factory.getStrLiteral("-i");
	static final NumericVar $40$ = Factory.getNumLiteral(1L,1,0,false);
	static final NumericVar $6$ = Factory.getNumLiteral(0L,1,0,false);
	static final PicX $27$ = Factory.getStrLiteral("Windows Vi");
	static final PicX $26$ = Factory.getStrLiteral("Windows XP");
	static final PicX $120$ = Factory.getStrLiteral("S");
	static final PicX $168$ = Factory.getStrLiteral("jutil version 20");
	static final NumericVar $83$ = Factory.getNumLiteral(17L,2,0,false);
	static final NumericVar $55$ = Factory.getNumLiteral(16L,2,0,false);
	static final PicX $308$ = Factory.getStrLiteral("jutil [-e=encryption_key] -loadtext filename line_sequential_file [-n] [-r|s] [-rs=#]");
	static final PicX $177$ = Factory.getStrLiteral("-u");
	static final PicX $270$ = Factory.getStrLiteral("no permission");
	static final PicX $231$ = Factory.getStrLiteral("No need to shrink.");
	static final PicX $32$ = Factory.getStrLiteral("Windows 8.");
	static final PicX $294$ = Factory.getStrLiteral("      -unload     filename binary_sequential_file [-k=#]");
	static final PicX $112$ = Factory.getStrLiteral("F");
	static final PicX $179$ = Factory.getStrLiteral("-unloadt");
	static final PicX $264$ = Factory.getStrLiteral("disk full");
	static final PicX $153$ = Factory.getStrLiteral("R");
	static final PicX $241$ = Factory.getStrLiteral(" new records added.");
	static final PicX $215$ = Factory.getStrLiteral("data file size (bytes):  ");
	static final PicX $208$ = Factory.getStrLiteral(" [j-isam archive]");
	static final NumericVar $248$ = Factory.getNumLiteral(0L,2,0,false);

}
