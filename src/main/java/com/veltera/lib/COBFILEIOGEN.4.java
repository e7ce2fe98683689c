package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Holds the program's COBOL data items as runtime field objects. The two interfaces let the
 * runtime load it as a class and invoke it as a called program.
 */
public class COBFILEIOGEN implements VelteraClass, VelteraCall {
   /**
    * These are the record areas of the three output files, with FD_LINE for the copybook file.
    * init$1000 hands each one to its file as the record buffer, so all four must exist before that
    * method runs.
    */
   private PicX OUTPUT_LINE_FC;
   private PicX OUTPUT_LINE_RC;
   private PicX OUTPUT_LINE_EXCEPTION;
   private PicX FD_LINE;
   /**
    * This is the backing area for every record template line. The fillers and
    * RECORD_TEMPLATE_TABLE all address the same bytes by offset. It must therefore be built before
    * init$1000 and must reach at least the highest filler offset plus 128.
    */
   private PicX RECORD_TEMPLATE_REDEFINES;
   /**
    * Each filler is one fixed template line in its own 128-byte slot, and the number in the name
    * rises with the slot. FILLER$720 sits at 10368 = 81 * 128, and FILLER$721 one slot later at
    * 10496.
    */
   private PicX FILLER$720;
   private PicX FILLER$721;
   private PicX FILLER$722;
   private PicX FILLER$723;
   private PicX FILLER$724;
   private PicX FILLER$725;
   private PicX FILLER$726;
   private PicX FILLER$727;
   private PicX FILLER$728;
   private PicX FILLER$729;
   private PicX FILLER$730;
   private PicX FILLER$731;
   private PicX FILLER$732;
   private PicX FILLER$733;
   private PicX FILLER$734;
   private PicX FILLER$735;
   private PicX FILLER$736;
   private PicX FILLER$737;
   private PicX FILLER$738;
   private PicX FILLER$739;
   private PicX FILLER$740;
   private PicX FILLER$741;
   private PicX FILLER$742;
   private PicX FILLER$743;
   private PicX FILLER$744;
   private PicX FILLER$745;
   private PicX FILLER$746;
   private PicX FILLER$747;
   private PicX FILLER$748;
   private PicX FILLER$749;
   private PicX FILLER$750;
   private PicX FILLER$751;
   private PicX FILLER$752;
   private PicX FILLER$753;
   private PicX FILLER$754;
   private PicX FILLER$755;
   private PicX FILLER$756;
   private PicX FILLER$757;
   private PicX FILLER$758;
   private PicX FILLER$759;
   private PicX FILLER$760;
   private PicX FILLER$761;
   private PicX FILLER$762;
   private PicX FILLER$763;
   private PicX FILLER$764;
   private PicX FILLER$765;
   private PicX FILLER$766;
   private PicX FILLER$767;
   private PicX FILLER$768;
   private PicX FILLER$769;
   private PicX FILLER$770;
   private PicX FILLER$771;
   private PicX FILLER$772;
   private PicX FILLER$773;
   private PicX FILLER$774;
   private PicX FILLER$775;
   private PicX FILLER$776;
   private PicX FILLER$777;
   private PicX FILLER$778;
   private PicX FILLER$779;
   private PicX FILLER$780;
   private PicX FILLER$781;
   private PicX FILLER$782;
   private PicX FILLER$783;
   private PicX FILLER$784;
   private PicX FILLER$785;
   private PicX FILLER$786;
   private PicX FILLER$787;
   private PicX FILLER$788;
   private PicX FILLER$789;
   private PicX FILLER$790;
   private PicX FILLER$791;
   private PicX FILLER$792;
   private PicX FILLER$793;
   private PicX FILLER$794;
   private PicX FILLER$795;
   private PicX FILLER$796;
   private PicX FILLER$797;
   private PicX FILLER$798;
   private PicX FILLER$799;
   private PicX FILLER$800;
   private PicX FILLER$801;
   private PicX FILLER$802;
   private PicX FILLER$803;
   private PicX FILLER$804;
   private PicX FILLER$805;
   private PicX FILLER$806;
   private PicX FILLER$807;
   private PicX FILLER$808;
   private PicX FILLER$809;
   private PicX FILLER$810;
   private PicX FILLER$811;
   private PicX FILLER$812;
   private PicX FILLER$813;
   private PicX FILLER$814;
   private PicX FILLER$815;
   private PicX FILLER$816;
   private PicX FILLER$817;
   /**
    * Overlay of the record template area, read as an array of 128-byte lines instead of as
    * separate fillers.
    */
   private PicX RECORD_TEMPLATE_TABLE;
   /**
    * One element of that array. With COBOL's one-based subscripts, subscript n selects bytes (n -
    * 1) * 128 through n * 128 - 1.
    */
   private PicX RECORD_TEMPLATE_LINE;
   /**
    * This is a separate 128-byte working line with its own storage, not a slot of the table, so
    * writing to it leaves the template text unchanged. Its name differs from RECORD_TEMPLATE_LINE
    * only by the missing underscore.
    */
   private byte[] RECORDTEMPLATE_LINE$0;
   private PicX RECORDTEMPLATE_LINE;
   /**
    * Subscript holder for the exceptions table. It has three display digits and no decimals, so it
    * holds whole numbers from 0 to 999, which is more than the 150 exception lines.
    */
   private byte[] EXCEPTIONS_TEMPLATE_IDX$0;
   private NumericVar EXCEPTIONS_TEMPLATE_IDX;
   /**
    * Backing storage for the exception template lines: 19200 bytes = 150 lines * 128.
    */
   private byte[] EXCEPTIONS_TEMPLATE_REDEFINES$0;
   private PicX EXCEPTIONS_TEMPLATE_REDEFINES;
   /**
    * Fixed exception template lines. FILLER$818 starts at offset 0 and each following filler sits
    * 128 bytes after the one before.
    */
   private PicX FILLER$818;
   private PicX FILLER$819;
   private PicX FILLER$820;
   private PicX FILLER$821;
   private PicX FILLER$822;
   private PicX FILLER$823;
   private PicX FILLER$824;
   private PicX FILLER$825;
   private PicX FILLER$826;
   private PicX FILLER$827;
   private PicX FILLER$828;
   private PicX FILLER$829;
   private PicX FILLER$830;
   private PicX FILLER$831;
   private PicX FILLER$832;
   private PicX FILLER$833;
   private PicX FILLER$834;
   private PicX FILLER$835;
   private PicX FILLER$836;
   private PicX FILLER$837;
   private PicX FILLER$838;
   private PicX FILLER$839;
   private PicX FILLER$840;
   private PicX FILLER$841;
   private PicX FILLER$842;
   private PicX FILLER$843;
   private PicX FILLER$844;
   private PicX FILLER$845;
   private PicX FILLER$846;
   private PicX FILLER$847;

   // Builds the record template table, the exceptions template table and the line-sequential file handles.
   void init$1000() {
	   // RECORD_TEMPLATE_REDEFINES is the parent of every filler in this run, so it must already
	   // be built when this method starts. The offset 10368 = 81 * 128 makes this the 82nd slot of
	   // the area. The constant argument is the slot's initial text. The nulls after it give no
	   // occurs data and no data name, as the named items further down show by contrast.
	   this.FILLER$720 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 10368, 128, false, $241$, null, null, null, false, false);
	   this.FILLER$721 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 10496, 128, false, $242$, null, null, null, false, false);
	   this.FILLER$722 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 10624, 128, false, $243$, null, null, null, false, false);
	   this.FILLER$723 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 10752, 128, false, $244$, null, null, null, false, false);
	   this.FILLER$724 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 10880, 128, false, $245$, null, null, null, false, false);
	   this.FILLER$725 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 11008, 128, false, $246$, null, null, null, false, false);
	   this.FILLER$726 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 11136, 128, false, $247$, null, null, null, false, false);
	   // Constants are shared between slots: $214 appears again at FILLER$740, FILLER$802 and
	   // FILLER$815. Editing one constant changes the text of every slot that uses it.
	   this.FILLER$727 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 11264, 128, false, $214$, null, null, null, false, false);
	   this.FILLER$728 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 11392, 128, false, $215$, null, null, null, false, false);
	   // $144, $183, $137 and $138 recur in this order, starting at FILLER$729, FILLER$742,
	   // FILLER$758, FILLER$774 and FILLER$804, so those groups open with the same four lines.
	   this.FILLER$729 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 11520, 128, false, $144$, null, null, null, false, false);
	   this.FILLER$730 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 11648, 128, false, $183$, null, null, null, false, false);
	   this.FILLER$731 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 11776, 128, false, $137$, null, null, null, false, false);
	   this.FILLER$732 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 11904, 128, false, $138$, null, null, null, false, false);
	   this.FILLER$733 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 12032, 128, false, $450$, null, null, null, false, false);
	   // In most groups $141 and $185 follow the $138 line, and $188 comes near the end. Only the
	   // constants between them differ from group to group.
	   this.FILLER$734 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 12160, 128, false, $141$, null, null, null, false, false);
	   this.FILLER$735 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 12288, 128, false, $185$, null, null, null, false, false);
	   this.FILLER$736 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 12416, 128, false, $250$, null, null, null, false, false);
	   this.FILLER$737 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 12544, 128, false, $182$, null, null, null, false, false);
	   this.FILLER$738 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 12672, 128, false, $188$, null, null, null, false, false);
	   this.FILLER$739 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 12800, 128, false, $451$, null, null, null, false, false);
	   this.FILLER$740 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 12928, 128, false, $214$, null, null, null, false, false);
	   this.FILLER$741 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 13056, 128, false, $226$, null, null, null, false, false);
	   this.FILLER$742 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 13184, 128, false, $144$, null, null, null, false, false);
	   this.FILLER$743 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 13312, 128, false, $183$, null, null, null, false, false);
	   this.FILLER$744 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 13440, 128, false, $137$, null, null, null, false, false);
	   this.FILLER$745 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 13568, 128, false, $138$, null, null, null, false, false);
	   this.FILLER$746 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 13696, 128, false, $452$, null, null, null, false, false);
	   this.FILLER$747 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 13824, 128, false, $453$, null, null, null, false, false);
	   this.FILLER$748 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 13952, 128, false, $141$, null, null, null, false, false);
	   this.FILLER$749 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 14080, 128, false, $185$, null, null, null, false, false);
	   this.FILLER$750 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 14208, 128, false, $454$, null, null, null, false, false);
	   this.FILLER$751 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 14336, 128, false, $455$, null, null, null, false, false);
	   this.FILLER$752 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 14464, 128, false, $188$, null, null, null, false, false);
	   this.FILLER$753 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 14592, 128, false, $456$, null, null, null, false, false);
	   this.FILLER$754 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 14720, 128, false, $457$, null, null, null, false, false);
	   this.FILLER$755 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 14848, 128, false, $458$, null, null, null, false, false);
	   this.FILLER$756 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 14976, 128, false, $459$, null, null, null, false, false);
	   this.FILLER$757 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 15104, 128, false, $460$, null, null, null, false, false);
	   this.FILLER$758 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 15232, 128, false, $144$, null, null, null, false, false);
	   this.FILLER$759 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 15360, 128, false, $183$, null, null, null, false, false);
	   this.FILLER$760 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 15488, 128, false, $137$, null, null, null, false, false);
	   this.FILLER$761 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 15616, 128, false, $138$, null, null, null, false, false);
	   this.FILLER$762 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 15744, 128, false, $461$, null, null, null, false, false);
	   this.FILLER$763 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 15872, 128, false, $462$, null, null, null, false, false);
	   this.FILLER$764 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 16000, 128, false, $141$, null, null, null, false, false);
	   this.FILLER$765 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 16128, 128, false, $185$, null, null, null, false, false);
	   this.FILLER$766 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 16256, 128, false, $463$, null, null, null, false, false);
	   this.FILLER$767 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 16384, 128, false, $464$, null, null, null, false, false);
	   this.FILLER$768 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 16512, 128, false, $188$, null, null, null, false, false);
	   this.FILLER$769 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 16640, 128, false, $456$, null, null, null, false, false);
	   this.FILLER$770 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 16768, 128, false, $465$, null, null, null, false, false);
	   this.FILLER$771 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 16896, 128, false, $466$, null, null, null, false, false);
	   this.FILLER$772 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 17024, 128, false, $459$, null, null, null, false, false);
	   this.FILLER$773 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 17152, 128, false, $215$, null, null, null, false, false);
	   this.FILLER$774 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 17280, 128, false, $144$, null, null, null, false, false);
	   this.FILLER$775 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 17408, 128, false, $183$, null, null, null, false, false);
	   this.FILLER$776 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 17536, 128, false, $137$, null, null, null, false, false);
	   this.FILLER$777 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 17664, 128, false, $138$, null, null, null, false, false);
	   this.FILLER$778 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 17792, 128, false, $467$, null, null, null, false, false);
	   this.FILLER$779 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 17920, 128, false, $468$, null, null, null, false, false);
	   this.FILLER$780 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 18048, 128, false, $141$, null, null, null, false, false);
	   this.FILLER$781 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 18176, 128, false, $185$, null, null, null, false, false);
	   this.FILLER$782 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 18304, 128, false, $469$, null, null, null, false, false);
	   this.FILLER$783 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 18432, 128, false, $470$, null, null, null, false, false);
	   this.FILLER$784 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 18560, 128, false, $188$, null, null, null, false, false);
	   this.FILLER$785 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 18688, 128, false, $456$, null, null, null, false, false);
	   this.FILLER$786 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 18816, 128, false, $471$, null, null, null, false, false);
	   this.FILLER$787 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 18944, 128, false, $472$, null, null, null, false, false);
	   this.FILLER$788 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 19072, 128, false, $459$, null, null, null, false, false);
	   this.FILLER$789 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 19200, 128, false, $248$, null, null, null, false, false);
	   // This group opens with $146 where the others open with $144, so it is not a plain copy of
	   // them.
	   this.FILLER$790 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 19328, 128, false, $146$, null, null, null, false, false);
	   this.FILLER$791 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 19456, 128, false, $183$, null, null, null, false, false);
	   this.FILLER$792 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 19584, 128, false, $137$, null, null, null, false, false);
	   this.FILLER$793 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 19712, 128, false, $138$, null, null, null, false, false);
	   this.FILLER$794 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 19840, 128, false, $473$, null, null, null, false, false);
	   this.FILLER$795 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 19968, 128, false, $141$, null, null, null, false, false);
	   this.FILLER$796 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 20096, 128, false, $185$, null, null, null, false, false);
	   this.FILLER$797 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 20224, 128, false, $474$, null, null, null, false, false);
	   this.FILLER$798 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 20352, 128, false, $182$, null, null, null, false, false);
	   this.FILLER$799 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 20480, 128, false, $188$, null, null, null, false, false);
	   this.FILLER$800 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 20608, 128, false, $255$, null, null, null, false, false);
	   this.FILLER$801 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 20736, 128, false, $475$, null, null, null, false, false);
	   this.FILLER$802 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 20864, 128, false, $214$, null, null, null, false, false);
	   this.FILLER$803 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 20992, 128, false, $215$, null, null, null, false, false);
	   this.FILLER$804 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 21120, 128, false, $144$, null, null, null, false, false);
	   this.FILLER$805 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 21248, 128, false, $183$, null, null, null, false, false);
	   this.FILLER$806 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 21376, 128, false, $137$, null, null, null, false, false);
	   this.FILLER$807 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 21504, 128, false, $138$, null, null, null, false, false);
	   this.FILLER$808 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 21632, 128, false, $476$, null, null, null, false, false);
	   this.FILLER$809 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 21760, 128, false, $477$, null, null, null, false, false);
	   this.FILLER$810 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 21888, 128, false, $185$, null, null, null, false, false);
	   this.FILLER$811 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 22016, 128, false, $478$, null, null, null, false, false);
	   this.FILLER$812 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 22144, 128, false, $182$, null, null, null, false, false);
	   this.FILLER$813 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 22272, 128, false, $188$, null, null, null, false, false);
	   this.FILLER$814 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 22400, 128, false, $479$, null, null, null, false, false);
	   this.FILLER$815 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 22528, 128, false, $214$, null, null, null, false, false);
	   this.FILLER$816 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 22656, 128, false, $226$, null, null, null, false, false);
	   this.FILLER$817 = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 22784, 128, false, $480$, null, null, null, false, false);
	   // The table spans offsets 0 to 22783: 22784 bytes = 178 lines * 128. Its length, the occurs
	   // count of RECORD_TEMPLATE_LINE and the filler offsets must change together. A slot placed
	   // past 178 lines cannot be reached by subscript.
	   this.RECORD_TEMPLATE_TABLE = Factory.getVarAlphanum(this.RECORD_TEMPLATE_REDEFINES, 0, 22784, false, null, null, null, "RECORD-TEMPLATE-TABLE", false, false);
	   // Flagged as a redefinition because it claims bytes that the fillers already own and
	   // initialise.
	   this.RECORD_TEMPLATE_TABLE.setAsRedefines();
	   // The two arrays give the element step (128) and the occurrence count (178). Since 178 *
	   // 128 = 22784 equals the table length, the highest valid subscript is 178.
	   this.RECORD_TEMPLATE_LINE = Factory.getVarAlphanum(this.RECORD_TEMPLATE_TABLE, 0, 128, false, null, new int[]{ 128 }, new int[]{ 178 }, "RECORD-TEMPLATE-LINE", false, false);
	   // Its own 128-byte block, so this line never aliases a template slot.
	   this.RECORDTEMPLATE_LINE$0 = Factory.getMem(128);
	   this.RECORDTEMPLATE_LINE = Factory.getVarAlphanum(this.RECORDTEMPLATE_LINE$0, 0, 128, false, null, null, null, "RECORDTEMPLATE-LINE", false, false);
	   // Three bytes of display storage. getVarDisplayAcu is given 3 digits and 0 decimals, so the
	   // value is a whole number up to 999.
	   this.EXCEPTIONS_TEMPLATE_IDX$0 = Factory.getMem(3);
	   this.EXCEPTIONS_TEMPLATE_IDX = Factory.getVarDisplayAcu(this.EXCEPTIONS_TEMPLATE_IDX$0, 0, 3, false, null, null, null, "EXCEPTIONS-TEMPLATE-IDX", false, 3, 0, false, false, false);
	   // 19200 bytes = 150 * 128, exactly the 150 fillers below: FILLER$818 at 0 through
	   // FILLER$967 at 19072 = 149 * 128.
	   this.EXCEPTIONS_TEMPLATE_REDEFINES$0 = Factory.getMem(19200);
	   this.EXCEPTIONS_TEMPLATE_REDEFINES = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES$0, 0, 19200, false, null, null, null, "EXCEPTIONS-TEMPLATE-REDEFINES", false, false);
	   // The exceptions fillers take this freshly allocated block as their parent, so the
	   // allocation must come first. Offsets start at 0 and leave no gap.
	   this.FILLER$818 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 0, 128, false, $482$, null, null, null, false, false);
	   this.FILLER$819 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 128, 128, false, $483$, null, null, null, false, false);
	   this.FILLER$820 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 256, 128, false, $482$, null, null, null, false, false);
	   // $111 fills many slots here and below, and $482, $484, $488, $489, $490 and $507 also
	   // repeat. Changing one of these constants alters every slot that uses it.
	   this.FILLER$821 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 384, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$822 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 512, 128, false, $484$, null, null, null, false, false);
	   this.FILLER$823 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 640, 128, false, $485$, null, null, null, false, false);
	   this.FILLER$824 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 768, 128, false, $486$, null, null, null, false, false);
	   this.FILLER$825 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 896, 128, false, $487$, null, null, null, false, false);
	   this.FILLER$826 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 1024, 128, false, $488$, null, null, null, false, false);
	   this.FILLER$827 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 1152, 128, false, $489$, null, null, null, false, false);
	   this.FILLER$828 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 1280, 128, false, $490$, null, null, null, false, false);
	   this.FILLER$829 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 1408, 128, false, $491$, null, null, null, false, false);
	   this.FILLER$830 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 1536, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$831 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 1664, 128, false, $492$, null, null, null, false, false);
	   this.FILLER$832 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 1792, 128, false, $493$, null, null, null, false, false);
	   this.FILLER$833 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 1920, 128, false, $494$, null, null, null, false, false);
	   this.FILLER$834 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 2048, 128, false, $495$, null, null, null, false, false);
	   this.FILLER$835 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 2176, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$836 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 2304, 128, false, $496$, null, null, null, false, false);
	   this.FILLER$837 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 2432, 128, false, $497$, null, null, null, false, false);
	   this.FILLER$838 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 2560, 128, false, $498$, null, null, null, false, false);
	   this.FILLER$839 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 2688, 128, false, $499$, null, null, null, false, false);
	   this.FILLER$840 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 2816, 128, false, $500$, null, null, null, false, false);
	   this.FILLER$841 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 2944, 128, false, $501$, null, null, null, false, false);
	   this.FILLER$842 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 3072, 128, false, $502$, null, null, null, false, false);
	   this.FILLER$843 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 3200, 128, false, $503$, null, null, null, false, false);
	   this.FILLER$844 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 3328, 128, false, $504$, null, null, null, false, false);
	   this.FILLER$845 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 3456, 128, false, $505$, null, null, null, false, false);
	   this.FILLER$846 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 3584, 128, false, $506$, null, null, null, false, false);
	   this.FILLER$847 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 3712, 128, false, $507$, null, null, null, false, false);
	   this.FILLER$848 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 3840, 128, false, $111$, null, null, null, false, false);
	   // From here on, the slots come in groups of seven: $496, one line, $502, two lines, $507,
	   // then $111. Only the middle constants differ between groups. FILLER$856, FILLER$863 and
	   // FILLER$870 start the next groups.
	   this.FILLER$849 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 3968, 128, false, $496$, null, null, null, false, false);
	   this.FILLER$850 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 4096, 128, false, $508$, null, null, null, false, false);
	   this.FILLER$851 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 4224, 128, false, $502$, null, null, null, false, false);
	   this.FILLER$852 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 4352, 128, false, $509$, null, null, null, false, false);
	   this.FILLER$853 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 4480, 128, false, $510$, null, null, null, false, false);
	   this.FILLER$854 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 4608, 128, false, $507$, null, null, null, false, false);
	   this.FILLER$855 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 4736, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$856 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 4864, 128, false, $496$, null, null, null, false, false);
	   this.FILLER$857 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 4992, 128, false, $511$, null, null, null, false, false);
	   this.FILLER$858 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 5120, 128, false, $502$, null, null, null, false, false);
	   this.FILLER$859 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 5248, 128, false, $512$, null, null, null, false, false);
	   this.FILLER$860 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 5376, 128, false, $513$, null, null, null, false, false);
	   this.FILLER$861 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 5504, 128, false, $507$, null, null, null, false, false);
	   this.FILLER$862 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 5632, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$863 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 5760, 128, false, $496$, null, null, null, false, false);
	   this.FILLER$864 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 5888, 128, false, $514$, null, null, null, false, false);
	   this.FILLER$865 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 6016, 128, false, $502$, null, null, null, false, false);
	   this.FILLER$866 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 6144, 128, false, $515$, null, null, null, false, false);
	   this.FILLER$867 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 6272, 128, false, $516$, null, null, null, false, false);
	   this.FILLER$868 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 6400, 128, false, $507$, null, null, null, false, false);
	   this.FILLER$869 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 6528, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$870 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 6656, 128, false, $496$, null, null, null, false, false);
	   this.FILLER$871 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 6784, 128, false, $517$, null, null, null, false, false);
	   this.FILLER$872 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 6912, 128, false, $502$, null, null, null, false, false);
	   this.FILLER$873 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 7040, 128, false, $518$, null, null, null, false, false);
	   this.FILLER$874 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 7168, 128, false, $519$, null, null, null, false, false);
	   this.FILLER$875 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 7296, 128, false, $507$, null, null, null, false, false);
	   this.FILLER$876 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 7424, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$877 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 7552, 128, false, $520$, null, null, null, false, false);
	   this.FILLER$878 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 7680, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$879 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 7808, 128, false, $482$, null, null, null, false, false);
	   this.FILLER$880 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 7936, 128, false, $521$, null, null, null, false, false);
	   this.FILLER$881 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 8064, 128, false, $482$, null, null, null, false, false);
	   this.FILLER$882 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 8192, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$883 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 8320, 128, false, $484$, null, null, null, false, false);
	   this.FILLER$884 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 8448, 128, false, $522$, null, null, null, false, false);
	   this.FILLER$885 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 8576, 128, false, $523$, null, null, null, false, false);
	   this.FILLER$886 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 8704, 128, false, $524$, null, null, null, false, false);
	   this.FILLER$887 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 8832, 128, false, $488$, null, null, null, false, false);
	   this.FILLER$888 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 8960, 128, false, $489$, null, null, null, false, false);
	   this.FILLER$889 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 9088, 128, false, $490$, null, null, null, false, false);
	   this.FILLER$890 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 9216, 128, false, $525$, null, null, null, false, false);
	   this.FILLER$891 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 9344, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$892 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 9472, 128, false, $526$, null, null, null, false, false);
	   this.FILLER$893 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 9600, 128, false, $527$, null, null, null, false, false);
	   this.FILLER$894 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 9728, 128, false, $507$, null, null, null, false, false);
	   this.FILLER$895 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 9856, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$896 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 9984, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$897 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 10112, 128, false, $528$, null, null, null, false, false);
	   this.FILLER$898 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 10240, 128, false, $504$, null, null, null, false, false);
	   this.FILLER$899 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 10368, 128, false, $507$, null, null, null, false, false);
	   this.FILLER$900 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 10496, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$901 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 10624, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$902 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 10752, 128, false, $520$, null, null, null, false, false);
	   this.FILLER$903 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 10880, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$904 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 11008, 128, false, $482$, null, null, null, false, false);
	   this.FILLER$905 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 11136, 128, false, $529$, null, null, null, false, false);
	   this.FILLER$906 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 11264, 128, false, $482$, null, null, null, false, false);
	   this.FILLER$907 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 11392, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$908 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 11520, 128, false, $484$, null, null, null, false, false);
	   this.FILLER$909 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 11648, 128, false, $530$, null, null, null, false, false);
	   this.FILLER$910 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 11776, 128, false, $488$, null, null, null, false, false);
	   this.FILLER$911 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 11904, 128, false, $489$, null, null, null, false, false);
	   this.FILLER$912 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 12032, 128, false, $490$, null, null, null, false, false);
	   this.FILLER$913 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 12160, 128, false, $531$, null, null, null, false, false);
	   this.FILLER$914 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 12288, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$915 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 12416, 128, false, $532$, null, null, null, false, false);
	   this.FILLER$916 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 12544, 128, false, $527$, null, null, null, false, false);
	   this.FILLER$917 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 12672, 128, false, $507$, null, null, null, false, false);
	   this.FILLER$918 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 12800, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$919 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 12928, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$920 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 13056, 128, false, $533$, null, null, null, false, false);
	   this.FILLER$921 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 13184, 128, false, $504$, null, null, null, false, false);
	   this.FILLER$922 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 13312, 128, false, $507$, null, null, null, false, false);
	   this.FILLER$923 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 13440, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$924 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 13568, 128, false, $520$, null, null, null, false, false);
	   this.FILLER$925 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 13696, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$926 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 13824, 128, false, $534$, null, null, null, false, false);
	   this.FILLER$927 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 13952, 128, false, $535$, null, null, null, false, false);
	   this.FILLER$928 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 14080, 128, false, $534$, null, null, null, false, false);
	   this.FILLER$929 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 14208, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$930 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 14336, 128, false, $484$, null, null, null, false, false);
	   this.FILLER$931 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 14464, 128, false, $536$, null, null, null, false, false);
	   this.FILLER$932 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 14592, 128, false, $488$, null, null, null, false, false);
	   this.FILLER$933 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 14720, 128, false, $489$, null, null, null, false, false);
	   this.FILLER$934 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 14848, 128, false, $490$, null, null, null, false, false);
	   this.FILLER$935 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 14976, 128, false, $537$, null, null, null, false, false);
	   this.FILLER$936 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 15104, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$937 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 15232, 128, false, $538$, null, null, null, false, false);
	   this.FILLER$938 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 15360, 128, false, $527$, null, null, null, false, false);
	   this.FILLER$939 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 15488, 128, false, $507$, null, null, null, false, false);
	   this.FILLER$940 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 15616, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$941 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 15744, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$942 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 15872, 128, false, $539$, null, null, null, false, false);
	   this.FILLER$943 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 16000, 128, false, $504$, null, null, null, false, false);
	   this.FILLER$944 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 16128, 128, false, $507$, null, null, null, false, false);
	   this.FILLER$945 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 16256, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$946 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 16384, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$947 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 16512, 128, false, $520$, null, null, null, false, false);
	   this.FILLER$948 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 16640, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$949 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 16768, 128, false, $534$, null, null, null, false, false);
	   this.FILLER$950 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 16896, 128, false, $540$, null, null, null, false, false);
	   this.FILLER$951 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 17024, 128, false, $534$, null, null, null, false, false);
	   this.FILLER$952 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 17152, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$953 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 17280, 128, false, $484$, null, null, null, false, false);
	   this.FILLER$954 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 17408, 128, false, $541$, null, null, null, false, false);
	   this.FILLER$955 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 17536, 128, false, $490$, null, null, null, false, false);
	   this.FILLER$956 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 17664, 128, false, $542$, null, null, null, false, false);
	   this.FILLER$957 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 17792, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$958 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 17920, 128, false, $543$, null, null, null, false, false);
	   this.FILLER$959 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 18048, 128, false, $527$, null, null, null, false, false);
	   this.FILLER$960 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 18176, 128, false, $507$, null, null, null, false, false);
	   this.FILLER$961 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 18304, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$962 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 18432, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$963 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 18560, 128, false, $544$, null, null, null, false, false);
	   this.FILLER$964 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 18688, 128, false, $504$, null, null, null, false, false);
	   this.FILLER$965 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 18816, 128, false, $507$, null, null, null, false, false);
	   this.FILLER$966 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 18944, 128, false, $111$, null, null, null, false, false);
	   this.FILLER$967 = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 19072, 128, false, $520$, null, null, null, false, false);
	   // Covers the whole 19200-byte block, the same bytes the exception fillers hold.
	   this.EXCEPTIONS_TEMPLATE_TABLE = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_REDEFINES, 0, 19200, false, null, null, null, "EXCEPTIONS-TEMPLATE-TABLE", false, false);
	   // Flagged as a redefinition because the fillers already own and initialise these bytes.
	   this.EXCEPTIONS_TEMPLATE_TABLE.setAsRedefines();
	   // Step 128 and 150 occurrences: 150 * 128 = 19200. Subscripts 1 to 150 therefore reach
	   // every filler, and none of them points past the block.
	   this.EXCEPTIONS_TEMPLATE_LINE = Factory.getVarAlphanum(this.EXCEPTIONS_TEMPLATE_TABLE, 0, 128, false, null, new int[]{ 128 }, new int[]{ 150 }, "EXCEPTIONS-TEMPLATE-LINE", false, false);
	   // A separate 128-byte working line, kept apart from the table. Its name lacks the S and one
	   // underscore of EXCEPTIONS_TEMPLATE_LINE, so the two are easy to confuse.
	   this.EXCEPTIONTEMPLATE_LINE$0 = Factory.getMem(128);
	   this.EXCEPTIONTEMPLATE_LINE = Factory.getVarAlphanum(this.EXCEPTIONTEMPLATE_LINE$0, 0, 128, false, null, null, null, "EXCEPTIONTEMPLATE-LINE", false, false);
	   // Line-sequential files with 128-byte records, the same width as every template line, so a
	   // template line moved into a record fills it exactly. Each record field is passed in here,
	   // so OUTPUT_LINE_FC and the other three must already exist when these calls run.
	   this.file$OUTPUT_FILECLASS = Factory.getFileLineSeq8bit("OUTPUT-FILECLASS", 128, this.OUTPUT_LINE_FC, 0, false);
	   this.file$OUTPUT_RECORDCLASS = Factory.getFileLineSeq8bit("OUTPUT-RECORDCLASS", 128, this.OUTPUT_LINE_RC, 0, false);
	   this.file$OUTPUT_EXCEPTION = Factory.getFileLineSeq8bit("OUTPUT-EXCEPTION", 128, this.OUTPUT_LINE_EXCEPTION, 0, false);
	   // FD-COPYBOOK uses FD_LINE as its record, with the same 128-byte width as the output files.
	   this.file$FD_COPYBOOK = Factory.getFileLineSeq8bit("FD-COPYBOOK", 128, this.FD_LINE, 0, false);
   }
}
