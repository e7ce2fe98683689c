package com.veltera.lib;
import com.veltera.rts.Factory;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Holds the literal constants of ISMIGRATE as static finals, so each is built once when the class
 * loads and is shared by every instance and call. A field cannot be rebound, but the object behind
 * it is shared, so any change made to that object would be seen everywhere the constant is used.
 */
public class ISMIGRATE implements VelteraClass, VelteraCall, IsInitial
{
   /**
    * The declarations follow no order by name, value or topic. Find a constant by its field name,
    * not by where it sits in the list.
    */
   static final PicX $336$ = Factory.getStrLiteral("input");
   /**
    * $604$ is "file.index", and $688$, $681$, $698$ and $701$ extend it with a dot. Renaming that
    * prefix means changing all of these keys together, or they will no longer share it.
    */
   static final PicX $688$ = Factory.getStrLiteral("file.index.index_suffix");
   static final PicX $254$ = Factory.getStrLiteral("c-tree RTG - Java Interface (ctreej)");
   /**
    * Leading and trailing spaces in fragments like this one, "User: " ($380$), "type " ($728$) and
    * "where " ($727$) are part of the value. Trimming them would run words together wherever these
    * pieces are joined with other text.
    */
   static final PicX $616$ = Factory.getStrLiteral(" > ");
   static final PicX $377$ = Factory.getStrLiteral("DCI Configuration");
   static final PicX $371$ = Factory.getStrLiteral("Url:");
   static final PicX $496$ = Factory.getStrLiteral("ismigrate_no_make");
   static final PicX $604$ = Factory.getStrLiteral("file.index");
   static final PicX $537$ = Factory.getStrLiteral("A");
   static final PicX $366$ = Factory.getStrLiteral("The migration requires a JDBC connection.");
   static final PicX $475$ = Factory.getStrLiteral("file.connector.program.vfc");
   static final PicX $380$ = Factory.getStrLiteral("User: ");
   static final PicX $573$ = Factory.getStrLiteral("jisam");
   static final PicX $641$ = Factory.getStrLiteral("ismigrate_verify_records");
   /**
    * The number in a numeric field's name is not its value. $383$ holds 68 and $425$ holds 66, so
    * never infer a value from a name, nor a name from a value, when adding or editing constants.
    */
   static final NumericVar $383$ = Factory.getNumLiteral(68L,2,0,false);
   static final NumericVar $425$ = Factory.getNumLiteral(66L,2,0,false);
   static final PicX $469$ = Factory.getStrLiteral("Warning: IT.picosoft.iiop.Corba was not found in the Classpah, this mean that file connectors will not work.");
   static final NumericVar $54$ = Factory.getNumLiteral(64L,2,0,false);
   static final PicX $574$ = Factory.getStrLiteral("vision");
   static final NumericVar $391$ = Factory.getNumLiteral(63L,2,0,false);
   static final PicX $620$ = Factory.getStrLiteral("Error loading JDBC driver:");
   static final PicX $313$ = Factory.getStrLiteral("iss_pwd");
   static final NumericVar $70$ = Factory.getNumLiteral(4099L,4,0,false);
   static final NumericVar $372$ = Factory.getNumLiteral(60L,2,0,false);
   static final PicX $547$ = Factory.getStrLiteral("isMIGRATE session (*.imgs)|*.imgs");
   static final PicX $681$ = Factory.getStrLiteral("file.index.password");
   static final PicX $165$ = Factory.getStrLiteral("Y");
   static final PicX $460$ = Factory.getStrLiteral("file.encryption.key");
   static final PicX $485$ = Factory.getStrLiteral(".lck");
   static final PicX $427$ = Factory.getStrLiteral("ISS Settings");
   static final PicX $297$ = Factory.getStrLiteral("jisam_key");
   static final PicX $639$ = Factory.getStrLiteral("ismigrate_make_encrypt");
   static final PicX $295$ = Factory.getStrLiteral("ismigrate");
   static final PicX $302$ = Factory.getStrLiteral("ctree_dat_ext");
   static final PicX $314$ = Factory.getStrLiteral("iss_sign_conv");
   static final PicX $495$ = Factory.getStrLiteral("ismigrate_no_alphabet");
   static final PicX $404$ = Factory.getStrLiteral("Other settings");
   static final PicX $671$ = Factory.getStrLiteral(" files partially migrated.");
   static final PicX $459$ = Factory.getStrLiteral("file.separator");
   static final PicX $587$ = Factory.getStrLiteral("Warning: the runcbl library was not found in the library path.");
   static final PicX $735$ = Factory.getStrLiteral("isMIGRATE");
   static final NumericVar $388$ = Factory.getNumLiteral(58L,2,0,false);
   static final PicX $343$ = Factory.getStrLiteral("Click 'Next' to continue or 'Cancel' to exit");
   /**
    * This string and $600$ form a quoted pair. $599$ ends with an opening quote and $600$ begins
    * with the matching closing one, so editing either one alone leaves the message with an
    * unbalanced quote.
    */
   static final PicX $599$ = Factory.getStrLiteral("It's not possible to connect to a database using the above settings. The error returned was: '");
   static final NumericVar $402$ = Factory.getNumLiteral(56L,2,0,false);
   static final PicX $430$ = Factory.getStrLiteral("Admin Password:");
   static final PicX $725$ = Factory.getStrLiteral(".0");
   static final NumericVar $352$ = Factory.getNumLiteral(54L,2,0,false);
   /**
    * $452$ and $62$ come from the figurative factories rather than from literal text, unlike every
    * other field here.
    */
   static final PicX $452$ = Factory.getFigurativeSpace();
   static final PicX $405$ = Factory.getStrLiteral("Enable DAT Compression");
   static final NumericVar $354$ = Factory.getNumLiteral(50L,2,0,false);
   static final PicX $417$ = Factory.getStrLiteral("Enable Transaction");
   static final NumericVar $201$ = Factory.getNumLiteral(416L,3,0,false);
   static final PicX $397$ = Factory.getStrLiteral("DAT Extension:");
   static final PicX $298$ = Factory.getStrLiteral("ctree_bulk_addition");
   static final NumericLiteralAll $62$ = Factory.getFigurativeZero(false);
   static final PicX $398$ = Factory.getStrLiteral("IDX Extension:");
   static final PicX $516$ = Factory.getStrLiteral("List.selectionBackground");
   static final PicX $724$ = Factory.getStrLiteral(" seconds.");
   static final PicX $332$ = Factory.getStrLiteral("mfc_prog");
   static final PicX $311$ = Factory.getStrLiteral("iss_dir");
   static final PicX $608$ = Factory.getStrLiteral("file.connector.program.fscsc");
   static final PicX $698$ = Factory.getStrLiteral("file.index.encrypt");
   static final NumericVar $407$ = Factory.getNumLiteral(49L,2,0,false);
   static final NumericVar $226$ = Factory.getNumLiteral(48L,2,0,false);
   static final NumericVar $289$ = Factory.getNumLiteral(805L,3,0,false);
   static final NumericVar $403$ = Factory.getNumLiteral(47L,2,0,false);
   static final PicX $521$ = Factory.getStrLiteral("jdbc:odbc:");
   static final NumericVar $341$ = Factory.getNumLiteral(45L,2,0,false);
   /**
    * This value is built from a raw byte array rather than a string, so it is exactly that single
    * byte. $470$ is built the same way.
    */
   static final PicX $148$ = Factory.getStrLiteral(new byte[]{13});
   static final NumericVar $225$ = Factory.getNumLiteral(44L,2,0,false);
   static final PicX $431$ = Factory.getStrLiteral("Mapping:");
   static final NumericVar $224$ = Factory.getNumLiteral(43L,2,0,false);
   static final NumericVar $223$ = Factory.getNumLiteral(42L,2,0,false);
   static final NumericVar $251$ = Factory.getNumLiteral(408L,3,0,false);
   static final PicX $728$ = Factory.getStrLiteral("type ");
   static final PicX $650$ = Factory.getStrLiteral("Migrating...");
   static final PicX $601$ = Factory.getStrLiteral("Executable files (*.exe)|*.exe");
   static final PicX $577$ = Factory.getStrLiteral("scanrm");
   static final PicX $656$ = Factory.getStrLiteral("Some records have different content after migration");
   static final PicX $447$ = Factory.getStrLiteral("Please wait until the processing is complete.");
   static final PicX $374$ = Factory.getStrLiteral("The migration requires a DBMaker connection.");
   static final PicX $714$ = Factory.getStrLiteral("sqlserver.password");
   static final PicX $713$ = Factory.getStrLiteral("ctreeSQL");
   static final PicX $328$ = Factory.getStrLiteral("ismigrate_strip_ext");
   static final PicX $324$ = Factory.getStrLiteral("ismigrate_log");
   static final PicX $442$ = Factory.getStrLiteral("to process records before writing them.");
   static final PicX $592$ = Factory.getStrLiteral("The class '");
   static final PicX $177$ = Factory.getStrLiteral("Windows 98");
   static final PicX $434$ = Factory.getStrLiteral("Are you interested in some of these additional options?");
   static final NumericVar $218$ = Factory.getNumLiteral(37L,2,0,false);
   static final PicX $718$ = Factory.getStrLiteral("@localhost");
   static final PicX $610$ = Factory.getStrLiteral("..");
   static final NumericVar $216$ = Factory.getNumLiteral(35L,2,0,false);
   static final PicX $727$ = Factory.getStrLiteral("where ");
   static final NumericVar $215$ = Factory.getNumLiteral(34L,2,0,false);
   static final NumericVar $50$ = Factory.getNumLiteral(32L,2,0,false);
   static final NumericVar $71$ = Factory.getNumLiteral(4100L,4,0,false);
   static final PicX $701$ = Factory.getStrLiteral("file.index.keycompress");
   static final NumericVar $49$ = Factory.getNumLiteral(31L,2,0,false);
   static final NumericVar $48$ = Factory.getNumLiteral(30L,2,0,false);
   static final PicX $449$ = Factory.getStrLiteral("&Save Session");
   static final PicX $603$ = Factory.getStrLiteral("ISS Dictionary Files (*.iss)|*.iss");
   /**
    * $418$, $376$, $448$ and $411$ pass 1 as the third argument, where every other numeric literal
    * here passes 0. Keep that argument when changing their values, or the literal will be built
    * differently.
    */
   static final NumericVar $418$ = Factory.getNumLiteral(206L,2,1,false);
   static final PicX $307$ = Factory.getStrLiteral("ctree_pwd");
   static final PicX $536$ = Factory.getStrLiteral("=");
   static final PicX $642$ = Factory.getStrLiteral("ismigrate_strip_extension");
   static final PicX $556$ = Factory.getStrLiteral("Please select the output directory");
   static final PicX $635$ = Factory.getStrLiteral("Check your DCI_CONFIG and ensure that EFD dictionaries are available");
   static final PicX $716$ = Factory.getStrLiteral("sqlserver.iss");
   static final PicX $571$ = Factory.getStrLiteral("ctreej");
   static final PicX $309$ = Factory.getStrLiteral("ctree_transaction");
   static final PicX $626$ = Factory.getStrLiteral("DCI_LOGIN");
   static final PicX $580$ = Factory.getStrLiteral("Please check your environment before proceeding.");
   static final NumericVar $384$ = Factory.getNumLiteral(11316396L,8,0,false);
   static final NumericVar $47$ = Factory.getNumLiteral(29L,2,0,false);
   static final NumericVar $46$ = Factory.getNumLiteral(28L,2,0,false);
   static final PicX $334$ = Factory.getStrLiteral("vfc_prog");
   static final NumericVar $45$ = Factory.getNumLiteral(27L,2,0,false);
   static final NumericVar $44$ = Factory.getNumLiteral(26L,2,0,false);
   static final PicX $369$ = Factory.getStrLiteral("Driver:");
   /**
    * Unlike the other keys, this one ends with a dot. That makes it a prefix rather than a
    * complete key, and it sits beside $716$ ("sqlserver.iss"), which it extends.
    */
   static final PicX $270$ = Factory.getStrLiteral("sqlserver.iss.mapping.");
   static final NumericVar $214$ = Factory.getNumLiteral(25L,2,0,false);
   static final NumericVar $213$ = Factory.getNumLiteral(24L,2,0,false);
   static final NumericVar $43$ = Factory.getNumLiteral(23L,2,0,false);
   static final PicX $356$ = Factory.getStrLiteral("Which kind of migration do you want to perform?");
   static final NumericVar $42$ = Factory.getNumLiteral(22L,2,0,false);
   static final NumericVar $41$ = Factory.getNumLiteral(21L,2,0,false);
   static final NumericVar $25$ = Factory.getNumLiteral(20L,2,0,false);
   static final PicX $400$ = Factory.getStrLiteral("Enable ISS");
   static final PicX $661$ = Factory.getStrLiteral("</html>");
   static final PicX $394$ = Factory.getStrLiteral("Server:");
   static final PicX $618$ = Factory.getStrLiteral("Error loading DBMaker JDBC driver.");
   static final PicX $474$ = Factory.getStrLiteral("fscsc");
   static final NumericVar $27$ = Factory.getNumLiteral(9L,1,0,false);
   static final PicX $711$ = Factory.getStrLiteral("sqlserver.isspath");
   static final PicX $489$ = Factory.getStrLiteral("ismigrate_remove_extension");
   static final NumericVar $26$ = Factory.getNumLiteral(8L,1,0,false);
   static final NumericVar $24$ = Factory.getNumLiteral(7L,1,0,false);
   static final NumericVar $87$ = Factory.getNumLiteral(16396L,5,0,false);
   static final NumericVar $23$ = Factory.getNumLiteral(6L,1,0,false);
   static final NumericVar $22$ = Factory.getNumLiteral(5L,1,0,false);
   static final NumericVar $21$ = Factory.getNumLiteral(4L,1,0,false);
   static final PicX $476$ = Factory.getStrLiteral("vfc.exe");
   static final PicX $600$ = Factory.getStrLiteral("\'. Please check your settings and then redo the test by clicking on the \'Test\' button. If you continue without correcting the problem, the migration process may fail.");
   static final NumericVar $20$ = Factory.getNumLiteral(3L,1,0,false);
   static final PicX $511$ = Factory.getStrLiteral("Label.font");
   static final NumericVar $83$ = Factory.getNumLiteral(16392L,5,0,false);
   static final NumericVar $19$ = Factory.getNumLiteral(2L,1,0,false);
   static final NumericVar $18$ = Factory.getNumLiteral(1L,1,0,false);
   static final NumericVar $16$ = Factory.getNumLiteral(0L,1,0,false);
   static final PicX $357$ = Factory.getStrLiteral("From");
   static final PicX $558$ = Factory.getStrLiteral("files");
   static final PicX $665$ = Factory.getStrLiteral(", ");
   static final PicX $666$ = Factory.getStrLiteral(" files verified and found with differences.");
   static final NumericVar $53$ = Factory.getNumLiteral(19L,2,0,false);
   static final PicX $645$ = Factory.getStrLiteral("Read");
   static final NumericVar $212$ = Factory.getNumLiteral(18L,2,0,false);
   static final NumericVar $40$ = Factory.getNumLiteral(17L,2,0,false);
   static final PicX $456$ = Factory.getStrLiteral("-silent:");
   static final NumericVar $39$ = Factory.getNumLiteral(16L,2,0,false);
   static final NumericVar $38$ = Factory.getNumLiteral(15L,2,0,false);
   static final NumericVar $37$ = Factory.getNumLiteral(14L,2,0,false);
   static final PicX $470$ = Factory.getStrLiteral(new byte[]{10});
   static final NumericVar $36$ = Factory.getNumLiteral(13L,2,0,false);
   static final NumericVar $35$ = Factory.getNumLiteral(12L,2,0,false);
   static final NumericVar $376$ = Factory.getNumLiteral(175L,2,1,false);
   static final NumericVar $34$ = Factory.getNumLiteral(11L,2,0,false);
   static final PicX $276$ = Factory.getStrLiteral(" R");
   static final PicX $524$ = Factory.getStrLiteral("veltera.png");
   static final NumericVar $33$ = Factory.getNumLiteral(10L,2,0,false);
   static final PicX $180$ = Factory.getStrLiteral("Windows 20");
   static final PicX $259$ = Factory.getStrLiteral("ACUCOBOL Vision (com.veltera.io.ScanVision)");
   static final PicX $509$ = Factory.getStrLiteral("08");
   static final PicX $436$ = Factory.getStrLiteral("Verify read records against written records.");
   static final NumericVar $448$ = Factory.getNumLiteral(135L,2,1,false);
   static final PicX $275$ = Factory.getStrLiteral("Welcome to the ISMIGRATE 20");
   static final PicX $605$ = Factory.getStrLiteral("com.veltera.io.ScanVision");
   static final NumericVar $411$ = Factory.getNumLiteral(134L,2,1,false);
   static final PicX $419$ = Factory.getStrLiteral("Enable Bulk Addition");
   static final PicX $393$ = Factory.getStrLiteral("Connection");
   static final PicX $176$ = Factory.getStrLiteral("Windows 95");
   static final PicX $178$ = Factory.getStrLiteral("Windows Me");
   static final PicX $675$ = Factory.getStrLiteral("Leave the mouse pointer over the FAILED word to display errors description.");
   static final PicX $445$ = Factory.getStrLiteral("&Start");
   static final PicX $498$ = Factory.getStrLiteral("ismigrate_input_jdbc_url");
   static final PicX $331$ = Factory.getStrLiteral("fscsc_prog");

}
