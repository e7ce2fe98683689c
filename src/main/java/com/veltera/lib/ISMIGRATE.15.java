package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

// Constant literal fields of the ISMIGRATE class: the texts, property keys, labels, file names
// and numeric values used by the migration wizard and its helpers.
public class ISMIGRATE implements VelteraClass, VelteraCall, IsInitial {
	/**
	 * Every field is static final. That fixes only the reference. It does not stop the PicX or
	 * NumericVar it points to from being changed through its own methods, so code handed one of
	 * these shared literals should not write to it.
	 */
	static final PicX $589$ = Factory.getStrLiteral("Warning: the class you specified cannot be found in the Classpath, if you continue the migration process will fail.");
	static final PicX $473$ = Factory.getStrLiteral("fscsc.exe");
	static final PicX $392$ = Factory.getStrLiteral("Faircom's C-Tree setttings");
	/**
	 * "ADMIN" and "admin" at $680$ differ only in case and are kept as two literals. A
	 * case-sensitive comparison tells them apart.
	 */
	static final PicX $682$ = Factory.getStrLiteral("ADMIN");
	/**
	 * "Incomplete: " at $672$ followed by "0" at $636$: the same label with the count already
	 * filled in. Changing the wording of one needs the other changed too.
	 */
	static final PicX $673$ = Factory.getStrLiteral("Incomplete: 0");
	static final PicX $506$ = Factory.getStrLiteral("Microsoft Sans Serif");
	static final PicX $551$ = Factory.getStrLiteral("File already exists. Overwrite?");
	static final PicX $306$ = Factory.getStrLiteral("ctree_idx_ext");
	/**
	 * Like the other "Please provide" texts, this is a complete sentence with no trailing space,
	 * unlike the message pieces that are meant to be joined.
	 */
	static final PicX $564$ = Factory.getStrLiteral("Please provide file connector program");
	static final PicX $614$ = Factory.getStrLiteral("Fail to open ");
	/**
	 * Upper-case names such as this and "DCI_MAPPING" at $707$ sit beside lower-case keys such as
	 * "dci_database" at $316$. They are separate literals, so a match on one spelling does not
	 * find the other.
	 */
	static final PicX $623$ = Factory.getStrLiteral("DCI_DATABASE");
	static final NumericVar $28$ = Factory.getNumLiteral(-1L, 1, 0, false);
	static final PicX $529$ = Factory.getStrLiteral("ISMIGRATE GUI Wizard");
	static final PicX $385$ = Factory.getStrLiteral("Input files");
	static final PicX $679$ = Factory.getStrLiteral("file.index.user");
	static final PicX $647$ = Factory.getStrLiteral("Skipped");
	static final PicX $462$ = Factory.getStrLiteral("ctree");
	static final PicX $624$ = Factory.getStrLiteral("DCI_DATABASE setting not found");
	/**
	 * Whenever the third argument is 0, the second argument here equals the digit count of the
	 * value: 257 and 256 take 3, 32768 takes 5, 360000 takes 6, 16777215 takes 8. Keep that count
	 * in step when changing a value.
	 */
	static final NumericVar $210$ = Factory.getNumLiteral(257L, 3, 0, false);
	static final PicX $317$ = Factory.getStrLiteral("dci_efdpath");
	static final PicX $428$ = Factory.getStrLiteral("ISS dictionary files are required by c-tree RTG");
	static final NumericVar $51$ = Factory.getNumLiteral(256L, 3, 0, false);
	static final PicX $480$ = Factory.getStrLiteral("mfc");
	static final PicX $674$ = Factory.getStrLiteral("Click on the Status column header in order to sort the list by status and have the failed migrations grouped at the top of the list.");
	static final PicX $323$ = Factory.getStrLiteral("ismigrate_hook");
	static final PicX $634$ = Factory.getStrLiteral("Check your Classpath and ensure that edbi.jar and EDBI subroutines are available");
	/**
	 * The driver labels end with the short name in parentheses, and those short names also appear
	 * alone, for example "easydb" at $572$ and "ctree2" at $570$. Renaming one without the other
	 * makes them disagree.
	 */
	static final PicX $256$ = Factory.getStrLiteral("velteRa Database Bridge (easydb)");
	static final PicX $502$ = Factory.getStrLiteral("colormap.default");
	/**
	 * Where the third argument is 1, the second and third together equal the digit count of the
	 * value: 75 with 1 and 1, 755 with 2 and 1, 258 with 2 and 1. Read as integer and decimal
	 * digits, this 75 is 7.5, while the 75 at $358$, with 2 and 0, is a whole 75.
	 */
	static final NumericVar $386$ = Factory.getNumLiteral(75L, 1, 1, false);
	static final PicX $710$ = Factory.getStrLiteral("DCI_PASSWD");
	static final PicX $570$ = Factory.getStrLiteral("ctree2");
	static final PicX $492$ = Factory.getStrLiteral("ismigrate_ignore_write_errors");
	static final PicX $708$ = Factory.getStrLiteral("DCI_EFDPATH");
	static final PicX $559$ = Factory.getStrLiteral("The input and output directories are the same folder.");
	static final PicX $700$ = Factory.getStrLiteral("file.index.bulkaddition");
	static final PicX $252$ = Factory.getStrLiteral("Copyright (c) 2005-2016 Example Vendor");
	static final PicX $513$ = Factory.getStrLiteral("TextField.font");
	static final PicX $543$ = Factory.getStrLiteral("zlib RLE");
	static final PicX $633$ = Factory.getStrLiteral(" tables found can be opened by ");
	static final PicX $433$ = Factory.getStrLiteral("Additional settings");
	static final PicX $360$ = Factory.getStrLiteral("Input File Connector executable:");
	static final PicX $267$ = Factory.getStrLiteral("Which ");
	static final PicX $677$ = Factory.getStrLiteral("file.index.server");
	static final PicX $437$ = Factory.getStrLiteral("Ignore write errors and continue the migration process until the whole input file has been scanned.");
	static final PicX $669$ = Factory.getStrLiteral("Failed: ");
	/**
	 * The same text as joining "0", " on ", "0" and " items selected" ($636$, $637$, $636$,
	 * $638$), that is, the selection count line with both numbers at zero.
	 */
	static final PicX $338$ = Factory.getStrLiteral("0 on 0 items selected");
	static final PicX $687$ = Factory.getStrLiteral("file.index.datacompress.strategy");
	static final PicX $586$ = Factory.getStrLiteral("Please check the Classpath and ensure that dmjdbc30.jar library is available before proceeding.");
	static final PicX $699$ = Factory.getStrLiteral("file.index.transaction");
	static final NumericVar $651$ = Factory.getNumLiteral(16744512L, 8, 0, false);
	static final PicX $188$ = Factory.getStrLiteral("Windows 10");
	static final PicX $300$ = Factory.getStrLiteral("strategy");
	static final PicX $455$ = Factory.getStrLiteral("-v");
	static final PicX $253$ = Factory.getStrLiteral("c-tree RTG - Standard Interface (ctree2)");
	/**
	 * Property keys here use dots ("file.connector.program", "file.index.*"), while the ismigrate_
	 * settings use underscores. The two styles are distinct strings and are not converted into
	 * each other.
	 */
	static final PicX $472$ = Factory.getStrLiteral("file.connector.program");
	static final PicX $619$ = Factory.getStrLiteral("Ensure that dmjdbc30.jar is available in the Classpath");
	static final PicX $410$ = Factory.getStrLiteral("Level:");
	static final PicX $660$ = Factory.getStrLiteral("<br>");
	static final PicX $683$ = Factory.getStrLiteral("file.index.data_suffix");
	static final PicX $463$ = Factory.getStrLiteral("dci");
	static final NumericVar $340$ = Factory.getNumLiteral(16777215L, 8, 0, false);
	static final PicX $301$ = Factory.getStrLiteral("level");
	static final PicX $257$ = Factory.getStrLiteral("velteRa JISAM (jisam)");
	static final PicX $441$ = Factory.getStrLiteral("Call");
	static final PicX $426$ = Factory.getStrLiteral("The output is on database, no directory is necessary");
	static final PicX $539$ = Factory.getStrLiteral("M");
	static final PicX $526$ = Factory.getStrLiteral("ismigrate.log");
	static final PicX $563$ = Factory.getStrLiteral("Plesae provide log file name");
	static final PicX $705$ = Factory.getStrLiteral("4");
	static final PicX $643$ = Factory.getStrLiteral("Table");
	static final PicX $611$ = Factory.getStrLiteral("None of the ");
	static final NumericVar $206$ = Factory.getNumLiteral(32768L, 5, 0, false);
	static final PicX $504$ = Factory.getStrLiteral("colormap.low");
	static final PicX $348$ = Factory.getStrLiteral("< &Back");
	static final PicX $355$ = Factory.getStrLiteral("Input and Output file systems");
	static final PicX $676$ = Factory.getStrLiteral("Time elapsed: ");
	static final PicX $615$ = Factory.getStrLiteral(", ferrno=");
	static final PicX $296$ = Factory.getStrLiteral("environment");
	static final PicX $479$ = Factory.getStrLiteral("mfc.exe");
	/**
	 * Like " hours, " at $722$, this piece carries a leading space and a trailing comma and space,
	 * so pieces can be joined directly after a number.
	 */
	static final PicX $723$ = Factory.getStrLiteral(" minutes, ");
	static final PicX $712$ = Factory.getStrLiteral("sqlserver.database");
	static final PicX $299$ = Factory.getStrLiteral("ctree_dat_compression");
	static final PicX $271$ = Factory.getStrLiteral("L");
	static final PicX $320$ = Factory.getStrLiteral("dci_mapping");
	static final PicX $523$ = Factory.getStrLiteral("migrate.png");
	static final PicX $704$ = Factory.getStrLiteral("3");
	static final PicX $646$ = Factory.getStrLiteral("Written");
	static final PicX $638$ = Factory.getStrLiteral(" items selected");
	static final PicX $584$ = Factory.getStrLiteral("Warning: the DBMaker JDBC driver was not found in the Classpath.");
	static final PicX $532$ = Factory.getStrLiteral("name");
	static final PicX $478$ = Factory.getStrLiteral("file.connector.program.mfc");
	static final PicX $420$ = Factory.getStrLiteral("Output");
	static final PicX $707$ = Factory.getStrLiteral("DCI_MAPPING");
	static final PicX $612$ = Factory.getStrLiteral(" files found can be opened by ");
	static final PicX $583$ = Factory.getStrLiteral("Warning: the dci library and/or dmapi library were not found  in the library path.");
	static final PicX $578$ = Factory.getStrLiteral("btrieve");
	static final PicX $408$ = Factory.getStrLiteral("Type:");
	static final PicX $640$ = Factory.getStrLiteral("2");
	static final PicX $274$ = Factory.getStrLiteral("rle");
	static final PicX $262$ = Factory.getStrLiteral("velteRa c-tree File Connector (fscsc)");
	static final PicX $680$ = Factory.getStrLiteral("admin");
	static final PicX $493$ = Factory.getStrLiteral("ismigrate_additional_bytes");
	static final PicX $657$ = Factory.getStrLiteral("OK");
	static final PicX $663$ = Factory.getStrLiteral(" files successfully migrated.");
	static final PicX $273$ = Factory.getStrLiteral("zlib");
	static final PicX $503$ = Factory.getStrLiteral("colormap.high");
	/**
	 * A single zero byte, one character long. $246$ is built from the same byte but as an ALL
	 * literal, so the two are not interchangeable.
	 */
	static final PicX $149$ = Factory.getStrLiteral(new byte[] {0x0});
	static final PicX $432$ = Factory.getStrLiteral("Convention: ");
	static final PicX $685$ = Factory.getStrLiteral("file.index.datacompress.level");
	static final PicX $519$ = Factory.getStrLiteral("sun.jdbc.odbc.JdbcOdbcDriver");
	static final PicX $379$ = Factory.getStrLiteral("DBMaker Database:");
	static final PicX $491$ = Factory.getStrLiteral("ismigrate_logfile");
	static final PicX $378$ = Factory.getStrLiteral("Dictionary Folder:");
	/**
	 * Ends with the colon so the rest of the JDBC URL can follow directly, with no separator
	 * added.
	 */
	static final PicX $266$ = Factory.getStrLiteral("jdbc:dbmaker:");
	static final PicX $557$ = Factory.getStrLiteral("tables");
	static final PicX $528$ = Factory.getStrLiteral("1");
	static final PicX $325$ = Factory.getStrLiteral("file");
	static final PicX $662$ = Factory.getStrLiteral("Migration completed!");
	static final PicX $531$ = Factory.getStrLiteral("pattern");
	static final PicX $576$ = Factory.getStrLiteral("scanmf");
	static final PicX $561$ = Factory.getStrLiteral("You should not use the same folder in order to avoid the risk of file overwriting");
	static final PicX $310$ = Factory.getStrLiteral("ctree_user");
	static final PicX $315$ = Factory.getStrLiteral("iss_mapping");
	static final PicX $399$ = Factory.getStrLiteral("SQL Features");
	static final PicX $255$ = Factory.getStrLiteral("CASEMaker DBMaker (dci)");
	static final PicX $438$ = Factory.getStrLiteral("Strip the extension from the destination file name.");
	static final PicX $658$ = Factory.getStrLiteral("Some records have been skipped, the migration is incomplete");
	static final NumericVar $594$ = Factory.getNumLiteral(16711680L, 8, 0, false);
	static final PicX $538$ = Factory.getStrLiteral("I");
	static final PicX $518$ = Factory.getStrLiteral("jdbc.driver");
	static final PicX $322$ = Factory.getStrLiteral("ismigrate_add_bytes");
	static final NumericVar $375$ = Factory.getNumLiteral(65L, 1, 1, false);
	static final NumericVar $362$ = Factory.getNumLiteral(755L, 2, 1, false);
	static final PicX $636$ = Factory.getStrLiteral("0");
	static final PicX $488$ = Factory.getStrLiteral("ismigrate_output_file_index");
	/**
	 * If handed to a Swing component, text that begins with <html> is rendered as HTML, and <br>
	 * at $660$ breaks the line. Without the prefix the tags show as plain characters.
	 */
	static final PicX $659$ = Factory.getStrLiteral("<html>");
	static final PicX $649$ = Factory.getStrLiteral("Status");
	static final PicX $327$ = Factory.getStrLiteral("ismigrate_check_rec");
	static final PicX $179$ = Factory.getStrLiteral("Windows NT");
	static final PicX $607$ = Factory.getStrLiteral("com.veltera.io.ScanRMKF");
	static final NumericVar $350$ = Factory.getNumLiteral(25L, 1, 1, false);
	static final PicX $363$ = Factory.getStrLiteral("...");
	/**
	 * Two line-feed bytes, that is, two line breaks in a row. $560$ is the carriage-return plus
	 * line-feed pair instead.
	 */
	static final PicX $581$ = Factory.getStrLiteral(new byte[] {0xA, 0xA});
	static final PicX $335$ = Factory.getStrLiteral("job");
	static final PicX $568$ = Factory.getStrLiteral("Invalid directory!");
	/**
	 * An ALL literal repeats its byte to the size of whatever field it is moved to or compared
	 * with. The one-byte $149$ does not.
	 */
	static final LiteralAll $246$ = Factory.getAllLiteral(new byte[] {0x0});
	static final PicX $264$ = Factory.getStrLiteral("velteRa Vision File Connector (vfc)");
	static final PicX $520$ = Factory.getStrLiteral("jdbc.url");
	static final PicX $390$ = Factory.getStrLiteral("Select &All");
	static final PicX $329$ = Factory.getStrLiteral("jdbc_driver");
	static final PicX $702$ = Factory.getStrLiteral("file.index.keycompress.leading");
	static final NumericVar $721$ = Factory.getNumLiteral(6000L, 4, 0, false);
	static final PicX $637$ = Factory.getStrLiteral(" on ");
	static final PicX $566$ = Factory.getStrLiteral("Please provide EFD dictionary folder");
	static final PicX $686$ = Factory.getStrLiteral("file.index.datacompress.type");
	static final PicX $483$ = Factory.getStrLiteral("/");
	static final PicX $655$ = Factory.getStrLiteral("FAILED");
	static final PicX $304$ = Factory.getStrLiteral("ctree_idx_leading_compression");
	static final PicX $381$ = Factory.getStrLiteral("Password:");
	static final PicX $415$ = Factory.getStrLiteral("Enable Encryption");
	static final NumericVar $413$ = Factory.getNumLiteral(152L, 2, 1, false);
	static final PicX $265$ = Factory.getStrLiteral("Btrieve (btrieve)");
	static final PicX $268$ = Factory.getStrLiteral(" would you like to migrate?");
	/**
	 * "Windows Se" and "Windows Vi" are cut short rather than full system names, so an exact
	 * comparison with a longer name never matches them. "Windows 8." at $187$ likewise differs
	 * from "Windows 8" at $218$ only by the trailing dot.
	 */
	static final PicX $185$ = Factory.getStrLiteral("Windows Se");
	static final NumericVar $409$ = Factory.getNumLiteral(116L, 2, 1, false);
	static final PicX $653$ = Factory.getStrLiteral(" of ");
	static final PicX $572$ = Factory.getStrLiteral("easydb");
	static final PicX $429$ = Factory.getStrLiteral("Database Name:");
	static final PicX $703$ = Factory.getStrLiteral("file.index.keycompress.padding");
	static final PicX $501$ = Factory.getStrLiteral("ismigrate_output_jdbc_url");
	static final PicX $565$ = Factory.getStrLiteral("Please provide iss dictionary folder");
	static final PicX $370$ = Factory.getStrLiteral("&Test");
	static final PicX $517$ = Factory.getStrLiteral("List.selectionForeground");
	static final PicX $541$ = Factory.getStrLiteral("zlib filtered");
	static final PicX $609$ = Factory.getStrLiteral(".");
	static final PicX $351$ = Factory.getStrLiteral("&Cancel");
	static final PicX $316$ = Factory.getStrLiteral("dci_database");
	static final PicX $689$ = Factory.getStrLiteral(".idx");
	static final PicX $548$ = Factory.getStrLiteral("imgs");
	static final NumericVar $720$ = Factory.getNumLiteral(360000L, 6, 0, false);
	static final NumericVar $55$ = Factory.getNumLiteral(128L, 3, 0, false);
	static final PicX $715$ = Factory.getStrLiteral("sqlserver.convention");
	static final PicX $187$ = Factory.getStrLiteral("Windows 8.");
	static final PicX $382$ = Factory.getStrLiteral("DCI Mapping:");
	static final PicX $546$ = Factory.getStrLiteral("Save current session");
	static final PicX $582$ = Factory.getStrLiteral("Caused by:");
	static final PicX $722$ = Factory.getStrLiteral(" hours, ");
	static final PicX $499$ = Factory.getStrLiteral("ismigrate_no_output_directory");
	static final PicX $585$ = Factory.getStrLiteral("ISMIGRATE is not able to get the list of available database tables without this driver.");
	static final PicX $258$ = Factory.getStrLiteral("ACUCOBOL Vision (vision)");
	static final PicX $423$ = Factory.getStrLiteral("Enable encryption");
	static final PicX $182$ = Factory.getStrLiteral("Windows Vi");
	static final PicX $326$ = Factory.getStrLiteral("ismigrate_skip_dups");
	static final PicX $487$ = Factory.getStrLiteral("ismigrate_input_file_index");
	static final PicX $446$ = Factory.getStrLiteral("Migration");
	static final PicX $337$ = Factory.getStrLiteral("output");
	static final PicX $263$ = Factory.getStrLiteral("velteRa Micro Focus File Connector (mfc)");
	static final PicX $387$ = Factory.getStrLiteral("Directory: ");
	static final PicX $395$ = Factory.getStrLiteral("User:");
	static final PicX $477$ = Factory.getStrLiteral("vfc");
	static final PicX $421$ = Factory.getStrLiteral("Where do you wish to store the result of the migration?");
	static final PicX $245$ = Factory.getStrLiteral(",");
	static final PicX $617$ = Factory.getStrLiteral("");
	static final PicX $186$ = Factory.getStrLiteral("Windows 8");
	static final PicX $305$ = Factory.getStrLiteral("ctree_idx_padding_compression");
	static final PicX $644$ = Factory.getStrLiteral("File");
	static final PicX $365$ = Factory.getStrLiteral("JDBC Settings");
	static final NumericVar $250$ = Factory.getNumLiteral(106L, 3, 0, false);
	static final NumericVar $280$ = Factory.getNumLiteral(105L, 3, 0, false);
	static final NumericVar $279$ = Factory.getNumLiteral(104L, 3, 0, false);
	static final NumericVar $278$ = Factory.getNumLiteral(103L, 3, 0, false);
	static final NumericVar $242$ = Factory.getNumLiteral(101L, 3, 0, false);
	static final NumericVar $241$ = Factory.getNumLiteral(100L, 3, 0, false);
	static final PicX $227$ = Factory.getStrLiteral("D");
	static final PicX $373$ = Factory.getStrLiteral("DCI Settings");
	static final PicX $497$ = Factory.getStrLiteral("ismigrate_input_jdbc_driver");
	static final PicX $422$ = Factory.getStrLiteral("JISAM Encryption");
	static final NumericVar $346$ = Factory.getNumLiteral(258L, 2, 1, false);
	static final PicX $575$ = Factory.getStrLiteral("scanvision");
	static final PicX $260$ = Factory.getStrLiteral("Micro Focus (com.veltera.io.ScanMF)");
	static final PicX $667$ = Factory.getStrLiteral("Different: ");
	static final PicX $697$ = Factory.getStrLiteral("file.index.datacompress");
	static final PicX $183$ = Factory.getStrLiteral("Windows 7");
	static final NumericVar $67$ = Factory.getNumLiteral(97L, 2, 0, false);
	static final PicX $414$ = Factory.getStrLiteral("Enable Padding IDX Compression");
	/**
	 * The extensions $684$ and $689$ carry their leading dot, while $609$ is the bare dot. Joining
	 * a name with $609$ and an extension would give two dots.
	 */
	static final PicX $684$ = Factory.getStrLiteral(".dat");
	static final PicX $359$ = Factory.getStrLiteral("To");
	static final PicX $654$ = Factory.getStrLiteral(" items");
	static final PicX $540$ = Factory.getStrLiteral("RLE");
	/**
	 * Java escapes the backslash, so this is one backslash character, the Windows path separator.
	 * $483$ is the forward slash.
	 */
	static final PicX $484$ = Factory.getStrLiteral("\\");
	static final PicX $579$ = Factory.getStrLiteral("Warning: the ctree library was not found in the library path.");
	static final PicX $368$ = Factory.getStrLiteral("JDBC settings (for 'easydb')");
	static final PicX $303$ = Factory.getStrLiteral("ctree_encryption");
	/**
	 * The spaces in these message pieces are part of the literals. "Processing ", " of " and "
	 * items" joined around 3 and 10 give "Processing 3 of 10 items" with no spaces added between
	 * them.
	 */
	static final PicX $652$ = Factory.getStrLiteral("Processing ");
	static final PicX $237$ = Factory.getStrLiteral("C");
	static final PicX $512$ = Factory.getStrLiteral("SMALL-FONT");
	static final NumericVar $406$ = Factory.getNumLiteral(98L, 1, 1, false);
	static final PicX $277$ = Factory.getStrLiteral(" Graphical Wizard");
	static final PicX $312$ = Factory.getStrLiteral("iss_database");
	static final NumericVar $389$ = Factory.getNumLiteral(95L, 1, 1, false);
	static final PicX $562$ = Factory.getStrLiteral("Do you wish to continue anyaway?");
	static final PicX $269$ = Factory.getStrLiteral("*");
	static final PicX $625$ = Factory.getStrLiteral("Check your DCI_CONFIG");
	static final PicX $514$ = Factory.getStrLiteral("MEDIUM-FONT");
	static final PicX $471$ = Factory.getStrLiteral("Please check the Classpath and ensure that picoiiop.jar library is available before proceeding.");
	static final PicX $401$ = Factory.getStrLiteral("Output Folder:");
	/**
	 * Carriage return then line feed, the two-byte line ending, unlike the two line feeds of
	 * $581$.
	 */
	static final PicX $560$ = Factory.getStrLiteral(new byte[] {0xD, 0xA});
	static final NumericVar $344$ = Factory.getNumLiteral(81L, 2, 0, false);
	static final NumericVar $339$ = Factory.getNumLiteral(80L, 2, 0, false);
	static final NumericVar $347$ = Factory.getNumLiteral(18L, 1, 1, false);
	static final NumericVar $353$ = Factory.getNumLiteral(15L, 1, 1, false);
	static final PicX $184$ = Factory.getStrLiteral("WINDOWS");
	/**
	 * $678$ ends with exactly this text, so changing one without the other leaves them out of
	 * step.
	 */
	static final PicX $717$ = Factory.getStrLiteral("@127.0.0.1");
	static final PicX $527$ = Factory.getStrLiteral("gui.native_style");
	static final PicX $500$ = Factory.getStrLiteral("ismigrate_output_jdbc_driver");
	static final PicX $505$ = Factory.getStrLiteral("Browse not available in thin client");
	static final PicX $678$ = Factory.getStrLiteral("FAIRCOMS@127.0.0.1");
	static final PicX $606$ = Factory.getStrLiteral("com.veltera.io.ScanMF");
	static final PicX $412$ = Factory.getStrLiteral("Enable Leading IDX Compression");
	static final PicX $515$ = Factory.getStrLiteral("Button.font");
	static final PicX $364$ = Factory.getStrLiteral("Output File Connector executable:");
	static final NumericVar $416$ = Factory.getNumLiteral(188L, 2, 1, false);
	static final PicX $318$ = Factory.getStrLiteral("dci_user");
	static final PicX $733$ = Factory.getStrLiteral(": command not found");
	static final PicX $597$ = Factory.getStrLiteral("The connection to the database is successful using the above settings.");
	static final NumericVar $367$ = Factory.getNumLiteral(76L, 2, 0, false);
	static final PicX $482$ = Factory.getStrLiteral("logfile");
	static final PicX $664$ = Factory.getStrLiteral("Successful: ");
	static final NumericVar $358$ = Factory.getNumLiteral(75L, 2, 0, false);
	static final PicX $333$ = Factory.getStrLiteral("output_class");
	static final PicX $490$ = Factory.getStrLiteral("ismigrate_logging");
	static final NumericVar $361$ = Factory.getNumLiteral(72L, 2, 0, false);
	static final PicX $672$ = Factory.getStrLiteral("Incomplete: ");
	static final NumericVar $435$ = Factory.getNumLiteral(70L, 2, 0, false);
}
