package com.veltera.lib;
import com.veltera.rts.Factory;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * All literals are static final, so every instance of this class shares them.
 */
public class COBVUDBCCFG implements VelteraClass, VelteraCall, IsInitial {

	static final PicX $340$ = Factory.getStrLiteral("0");
	
	static final PicX $360$ = Factory.getStrLiteral("Error reading registry");
	
	/**
	 * Every "Windows ..." literal here, and "Release 20", is exactly ten characters long. Any new
	 * entry in this group should keep that length to stay in step with the others.
	 */
	static final PicX $58$ = Factory.getStrLiteral("Windows Se");
	
	static final PicX $284$ = Factory.getStrLiteral("Charset");
	
	static final PicX $355$ = Factory.getStrLiteral("ReadOnly");
	
	static final NumericVar $108$ = Factory.getNumLiteral(35L, 2, 0, false);
	
	static final NumericVar $105$ = Factory.getNumLiteral(30L, 2, 0, false);
	
	static final NumericVar $251$ = Factory.getNumLiteral(305L, 2, 1, false);
	
	static final PicX $344$ = Factory.getStrLiteral("Hostname");
	
	static final PicX $259$ = Factory.getStrLiteral("Port");
	
	/**
	 * Line breaks are built from byte arrays. $416$ is two CRLF pairs, $418$ is one CRLF and $421$
	 * is a bare LF, so each separator has its own literal.
	 */
	static final PicX $416$ = Factory.getStrLiteral(new byte[]{'\r', '\n', '\r', '\n'});
	
	static final NumericVar $265$ = Factory.getNumLiteral(155L, 2, 1, false);
	
	static final PicX $51$ = Factory.getStrLiteral("Windows Me");
	
	static final PicX $421$ = Factory.getStrLiteral(new byte[]{'\n'});
	
	/**
	 * "CharSet" and "Charset" ($284$) differ only in case and are kept as two distinct literals.
	 * Merging them changes which exact text is used.
	 */
	static final PicX $350$ = Factory.getStrLiteral("CharSet");
	
	static final PicX $404$ = Factory.getStrLiteral("/");
	
	static final NumericVar $103$ = Factory.getNumLiteral(28L, 2, 0, false);
	
	static final NumericVar $102$ = Factory.getNumLiteral(27L, 2, 0, false);
	
	static final NumericVar $101$ = Factory.getNumLiteral(26L, 2, 0, false);
	
	static final PicX $53$ = Factory.getStrLiteral("Windows 20");
	
	static final NumericVar $99$ = Factory.getNumLiteral(24L, 2, 0, false);
	
	static final NumericVar $262$ = Factory.getNumLiteral(695L, 2, 1, false);
	
	static final PicX $266$ = Factory.getStrLiteral("EFD Dictionaries");
	
	static final NumericVar $97$ = Factory.getNumLiteral(22L, 2, 0, false);
	
	static final PicX $394$ = Factory.getStrLiteral("&File");
	
	static final NumericVar $96$ = Factory.getNumLiteral(21L, 2, 0, false);
	
	static final NumericVar $95$ = Factory.getNumLiteral(20L, 2, 0, false);
	
	static final PicX $326$ = Factory.getStrLiteral("1:Lower");
	
	static final PicX $412$ = Factory.getStrLiteral("file.index");
	
	static final PicX $356$ = Factory.getStrLiteral("SqlTrace");
	
	static final PicX $346$ = Factory.getStrLiteral("FilePrefix");
	
	static final PicX $331$ = Factory.getStrLiteral("-Dci");
	
	static final PicX $49$ = Factory.getStrLiteral("Windows 95");
	
	static final PicX $418$ = Factory.getStrLiteral(new byte[]{'\r', '\n'});
	
	static final PicX $270$ = Factory.getStrLiteral("Advanced settings");
	
	static final NumericVar $19$ = Factory.getNumLiteral(9L, 1, 0, false);
	
	static final PicX $411$ = Factory.getStrLiteral("fileserver.port");
	
	static final NumericVar $18$ = Factory.getNumLiteral(8L, 1, 0, false);
	
	static final NumericVar $16$ = Factory.getNumLiteral(6L, 1, 0, false);
	
	static final PicX $414$ = Factory.getStrLiteral("file.index.version");
	
	static final NumericVar $14$ = Factory.getNumLiteral(4L, 1, 0, false);
	
	static final NumericVar $13$ = Factory.getNumLiteral(3L, 1, 0, false);
	
	static final NumericVar $12$ = Factory.getNumLiteral(2L, 1, 0, false);
	
	static final PicX $264$ = Factory.getStrLiteral("File Suffix");
	
	static final PicX $419$ = Factory.getStrLiteral("Connection failed!");
	
	static final PicX $352$ = Factory.getStrLiteral("SignedIndex");
	
	static final NumericVar $3$ = Factory.getNumLiteral(1L, 1, 0, false);
	
	static final NumericVar $0$ = Factory.getNumLiteral(0L, 1, 0, false);
	
	static final PicX $55$ = Factory.getStrLiteral("Windows Vi");
	
	static final PicX $338$ = Factory.getStrLiteral("Yes");
	
	static final PicX $54$ = Factory.getStrLiteral("Windows XP");
	
	static final NumericVar $94$ = Factory.getNumLiteral(19L, 2, 0, false);
	
	static final PicX $337$ = Factory.getStrLiteral(" ?");
	
	static final NumericVar $92$ = Factory.getNumLiteral(17L, 2, 0, false);
	
	/**
	 * Constant names do not follow their values: $22$ holds 16 and $67$ holds 15, so find a
	 * numeric literal by its value, never by its name.
	 */
	static final NumericVar $22$ = Factory.getNumLiteral(16L, 2, 0, false);
	
	static final NumericVar $67$ = Factory.getNumLiteral(15L, 2, 0, false);
	
	/**
	 * The trailing space here and the leading space of " ?" ($337$) belong to the literals
	 * themselves.
	 */
	static final PicX $336$ = Factory.getStrLiteral("Are you sure to delete ");
	
	static final NumericVar $36$ = Factory.getNumLiteral(14L, 2, 0, false);
	
	static final PicX $299$ = Factory.getStrLiteral("Verdana-08");
	
	static final NumericVar $33$ = Factory.getNumLiteral(11L, 2, 0, false);
	
	static final NumericVar $20$ = Factory.getNumLiteral(10L, 2, 0, false);

	static final PicX $373$ = Factory.getStrLiteral(".bak");
	
	static final PicX $274$ = Factory.getStrLiteral("Signed Index");
	
	static final PicX $60$ = Factory.getStrLiteral("Windows 8.");
	
	static final PicX $422$ = Factory.getStrLiteral("Release 20");
	
	static final PicX $407$ = Factory.getStrLiteral("key.delete");
	
	static final PicX $297$ = Factory.getStrLiteral("com.veltera.io.FileStatus85");
	
	static final PicX $415$ = Factory.getStrLiteral("Connection successful!");
	
	/**
	 * "00" and "0" ($340$) are separate literals of different widths and cannot stand in for each
	 * other.
	 */
	static final PicX $362$ = Factory.getStrLiteral("00");
	
	static final NumericVar $321$ = Factory.getNumLiteral(110L, 3, 0, false);
	
	static final PicX $237$ = Factory.getStrLiteral("R");

	static final PicX $372$ = Factory.getStrLiteral(".ini");
	
	static final PicX $305$ = Factory.getStrLiteral("colormap.low");
}
