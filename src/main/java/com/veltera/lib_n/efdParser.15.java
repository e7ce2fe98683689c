package com.veltera.lib_n;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.Memory;
import com.veltera.rts.StopRunException;
import com.veltera.rts_n.ExitSectionException;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.GobackException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

/**
 * Keeps the EFD and XML storage as fields shared by every entry point. Each entry point creates an
 * inner module per call to work on that shared storage.
 */
public class efdParser
    implements VelteraClass {

   /**
    * The second and third arguments are each field's byte offset and length in EFD-DESCRIPTION.
    * The fields are contiguous, so EFD-FILENAME at 31 follows the 30-byte EFD-SELECT-NAME at 1.
    * Moving one field shifts every offset after it.
    */
   private NumericVar EFD_VERSION = Factory.getVarCompX( EFD_DESCRIPTION ,   0 , 1 ,  false , null , null , null , "EFD-VERSION" , false , 2 , 0 ,  false ,  false , false );
   private PicX EFD_SELECT_NAME = Factory.getVarAlphanum( EFD_DESCRIPTION ,   1 , 30 ,  false , null , null , null , "EFD-SELECT-NAME" , false ,  false );
   private PicX EFD_FILENAME = Factory.getVarAlphanum( EFD_DESCRIPTION ,   31 , 30 ,  false , null , null , null , "EFD-FILENAME" , false ,  false );
   private PicX EFD_FILETYPE = Factory.getVarAlphanum( EFD_DESCRIPTION ,   61 , 10 ,  false , null , null , null , "EFD-FILETYPE" , false ,  false );
   /**
    * A 4-byte COMP-X carries 9 digits, a 2-byte one 4 digits and a 1-byte one 2 digits. These
    * counts must stay in step with the lengths if a field is resized.
    */
   private NumericVar EFD_MAX_RECORD_SIZE = Factory.getVarCompX( EFD_DESCRIPTION ,   71 , 4 ,  false , null , null , null , "EFD-MAX-RECORD-SIZE" , false , 9 , 0 ,  false ,  false , false );
   private NumericVar EFD_MIN_RECORD_SIZE = Factory.getVarCompX( EFD_DESCRIPTION ,   75 , 4 ,  false , null , null , null , "EFD-MIN-RECORD-SIZE" , false , 9 , 0 ,  false ,  false , false );
   private NumericVar EFD_NUMBER_OF_KEYS = Factory.getVarCompX( EFD_DESCRIPTION ,   79 , 1 ,  false , null , null , null , "EFD-NUMBER-OF-KEYS" , false , 2 , 0 ,  false ,  false , false );
   private NumericVar EFD_NUMBER_CONDITIONS = Factory.getVarCompX( EFD_DESCRIPTION ,   80 , 2 ,  false , null , null , null , "EFD-NUMBER-CONDITIONS" , false , 4 , 0 ,  false ,  false , false );
   private NumericVar EFD_NUMBER_FIELDS = Factory.getVarCompX( EFD_DESCRIPTION ,   82 , 2 ,  false , null , null , null , "EFD-NUMBER-FIELDS" , false , 4 , 0 ,  false ,  false , false );
   private NumericVar EFD_TOTAL_NUMBER_FIELDS = Factory.getVarCompX( EFD_DESCRIPTION ,   84 , 2 ,  false , null , null , null , "EFD-TOTAL-NUMBER-FIELDS" , false , 4 , 0 ,  false ,  false , false );
   private NumericVar EFD_TOTAL_NUMBER_ALLFIELDS = Factory.getVarCompX( EFD_DESCRIPTION ,   86 , 2 ,  false , null , null , null , "EFD-TOTAL-NUMBER-ALLFIELDS" , false , 4 , 0 ,  false ,  false , false );
   private NumericVar EFD_KEY_INDEX = Factory.getVarCompX( EFD_DESCRIPTION ,   88 , 2 ,  false , null , null , null , "EFD-KEY-INDEX" , false , 4 , 0 ,  false ,  false , false );
   private NumericVar EFD_FIELD_INDEX = Factory.getVarCompX( EFD_DESCRIPTION ,   90 , 2 ,  false , null , null , null , "EFD-FIELD-INDEX" , false , 4 , 0 ,  false ,  false , false );
   private NumericVar SAVE_EFD_FIELD_INDEX = Factory.getVarCompX( EFD_DESCRIPTION ,   92 , 2 ,  false , null , null , null , "SAVE-EFD-FIELD-INDEX" , false , 4 , 0 ,  false ,  false , false );
   private NumericVar MIN_EFD_FIELD_INDEX = Factory.getVarCompX( EFD_DESCRIPTION ,   94 , 2 ,  false , null , null , null , "MIN-EFD-FIELD-INDEX" , false , 4 , 0 ,  false ,  false , false );
   private NumericVar MAX_EFD_FIELD_INDEX = Factory.getVarCompX( EFD_DESCRIPTION ,   96 , 2 ,  false , null , null , null , "MAX-EFD-FIELD-INDEX" , false , 4 , 0 ,  false ,  false , false );
   private NumericVar EFD_COND_INDEX = Factory.getVarCompX( EFD_DESCRIPTION ,   98 , 2 ,  false , null , null , null , "EFD-COND-INDEX" , false , 4 , 0 ,  false ,  false , false );
   private NumericVar EFD_MAX_FIELD_NAME_LEN = Factory.getVarCompX( EFD_DESCRIPTION ,   100 , 2 ,  false , null , null , null , "EFD-MAX-FIELD-NAME-LEN" , false , 4 , 0 ,  false ,  false , false );
   /**
    * 120 one-byte entries starting at offset 102 occupy bytes 102 to 221. The reset loop must use
    * the same 120 bound.
    */
   private NumericVar EFD_NUM_KEY_FLDS = Factory.getVarCompX( EFD_DESCRIPTION ,   102 , 1 ,  false , null , new int[] { 1 } , new int[] { 120 } , "EFD-NUM-KEY-FLDS" , false , 2 , 0 ,  false ,  false , false );
   // 	   (end record EFD-DESCRIPTION)
   private PicX EFD_CONDITION_DESCRIPTION = Factory.getVarAlphanum( EFD_CONDITION_DESCRIPTION$0 ,   0 , 114 ,  false , null , null , null , "EFD-CONDITION-DESCRIPTION" , false ,  false );
   /**
    * Offset 1 places this flag on the second byte of the 114-byte condition entry, so it changes
    * whenever an entry is copied in.
    */
   private PicX EFD_CONDITION_FLAG = Factory.getVarAlphanum( EFD_CONDITION_DESCRIPTION ,   1 , 1 ,  false , null , null , null , "EFD-CONDITION-FLAG" , false ,  false );
   // 	   (end record EFD-CONDITION-DESCRIPTION)

   class class$efdCondInfo$9
    implements VelteraModule {

      private Memory  returnCodeMem  = Factory.getNotOptmzdMem( 8 );
      /**
       * RETURN-CODE is an 8-byte signed binary of 18 digits. Its value becomes the status of the
       * stop-run raised when the section loop runs out.
       */
      private NumericVar RETURN_CODE  = Factory.getVarBinary( returnCodeMem,   0 , 8 ,  false , efdParser.$19$ , null , null , "RETURN-CODE" , false , 18 , 0 ,  true ,  false , false );
      private Throwable EXCEPTION_OBJECT;
      private Memory  transactionStatusMem  = Factory.getNotOptmzdMem( 2 );
      private PicX TRANSACTION_STATUS = Factory.getVarAlphanumPrv( transactionStatusMem ,   0 , 2 ,  false , null , null , null , "TRANSACTION-STATUS" , false ,  false );
      private Memory  nullLinkageMem  = null;
      private PicX nullLinkage = Factory.getVarAlphanumPrv( nullLinkageMem ,   0 , 1 ,  false , null , null , null , "$lnkNull$" , false ,  false );

      public Memory xmlNameMem = null;
      public PicX XMLNAME = Factory.getVarXAnyLength( xmlNameMem ,  0 ,  0 ,  false , null , null , null , "XMLNAME" , false ,  false );
      public CobolVar LEFD_COND_INDEX;
      class$efdCondInfo$9() {
      }
      /******************************** MAIN *******************************/
      private final int MAIN()
          throws GotoException {
         // Condition fields are cleared on every call, even when the same file is described again.
         // The rest of the description is kept until the check below asks for a reset.
         EFD_CONDITION_TYPE.defaultInitialize();
         EFD_CONDITION_FLAG.defaultInitialize();
         EFD_OTHER_FIELDNUM.defaultInitialize();
         EFD_OTHER_FIELDNAME.defaultInitialize();
         EFD_OTHER_FIELD_VAL.defaultInitialize();
         EFD_CONDITION_TABLENAME.defaultInitialize();
         // reset the whole description when it is the first call or another file is described
         if ( XML_MAXRECLEN.tolong() == $19$.theValue.lnUnscValue || XMLNAME.compareTo( BAK_XMLNAME ) != 0 ) {
            EFD_VERSION.defaultInitialize();
            EFD_SELECT_NAME.defaultInitialize();
            EFD_FILENAME.defaultInitialize();
            EFD_FILETYPE.defaultInitialize();
            EFD_MAX_RECORD_SIZE.defaultInitialize();
            EFD_MIN_RECORD_SIZE.defaultInitialize();
            EFD_NUMBER_OF_KEYS.defaultInitialize();
            EFD_NUMBER_CONDITIONS.defaultInitialize();
            EFD_NUMBER_FIELDS.defaultInitialize();
            EFD_TOTAL_NUMBER_FIELDS.defaultInitialize();
            EFD_TOTAL_NUMBER_ALLFIELDS.defaultInitialize();
            EFD_KEY_INDEX.defaultInitialize();
            EFD_FIELD_INDEX.defaultInitialize();
            SAVE_EFD_FIELD_INDEX.defaultInitialize();
            MIN_EFD_FIELD_INDEX.defaultInitialize();
            MAX_EFD_FIELD_INDEX.defaultInitialize();
            EFD_COND_INDEX.defaultInitialize();
            EFD_MAX_FIELD_NAME_LEN.defaultInitialize();
            {
               // Subscripts run from 1 to 120 to match the occurrences declared for
               // EFD-NUM-KEY-FLDS. A smaller bound would leave stale key counts from the previous
               // file.
               int i = 1;
               while ( true ) {
                  {
                     EFD_NUM_KEY_FLDS.atDefaultInitialize( i );
                  }
                  i++;
                  if ( i > 120 ) {
                     break;
                  }
               }
            }
            XML_SELECT_NAME.defaultInitialize();
            XML_FILETYPE.defaultInitialize();
            XML_MAXRECLEN.defaultInitialize();
            XML_MINRECLEN.defaultInitialize();
            XML_ITEM_IDX.defaultInitialize();
            XML_ITEM_COUNT.defaultInitialize();
            XML_CONDITION_COUNT.defaultInitialize();
            XML_SIMPLE_CONDITION_COUNT.defaultInitialize();
            XML_IN_KEY.defaultInitialize();
            XML_LEVEL.defaultInitialize();
            XML_OCCURS_LEVEL.defaultInitialize();
            XML_OCCURS_NUMBER_1.defaultInitialize();
            XML_OCCURS_NUMBER_2.defaultInitialize();
            XML_OCCURS_NUMBER_3.defaultInitialize();
            {
               // All 512 item entries are cleared in one pass. This bound and the one for the
               // record-definition table below must match their declared sizes.
               int i = 1;
               while ( true ) {
                  {
                     ITEM_LEVEL.atDefaultInitialize( i );
                     ITEM_ELEMENTARY.atDefaultInitialize( i );
                     ITEM_NAME.atDefaultInitialize( i );
                     ITEM_CHILD_NAME.atDefaultInitialize( i );
                     ITEM_PARENT_NAME.atDefaultInitialize( i );
                     ITEM_JNAME.atDefaultInitialize( i );
                     ITEM_OFFSET.atDefaultInitialize( i );
                     ITEM_TYPE.atDefaultInitialize( i );
                     ITEM_JTYPE.atDefaultInitialize( i );
                     ITEM_SIZE.atDefaultInitialize( i );
                     ITEM_DIGITS.atDefaultInitialize( i );
                     ITEM_SCALE.atDefaultInitialize( i );
                     ITEM_DBTYPE.atDefaultInitialize( i );
                     ITEM_FORMAT.atDefaultInitialize( i );
                     ITEM_CONDITION.atDefaultInitialize( i );
                     ITEM_MAXVALUE.atDefaultInitialize( i );
                     ITEM_OCCURS_DIM.atDefaultInitialize( i );
                     ITEM_OCCURS_1.atDefaultInitialize( i );
                     ITEM_OCCURS_2.atDefaultInitialize( i );
                     ITEM_OCCURS_3.atDefaultInitialize( i );
                  }
                  i++;
                  if ( i > 512 ) {
                     break;
                  }
               }
            }
            XML_KEY_COUNT.defaultInitialize();
            XML_SEGMENT_COUNT.defaultInitialize();
            XML_KEY_IDX.defaultInitialize();
            XML_KEY_G_DUPLICATE.defaultInitialize();
            XML_KEY_G_SEGMENTS.defaultInitialize();
            {
               // Keys use two subscripts: 64 keys, each with 16 segment names. The inner loop
               // restarts at 1 for every key so no segment of any key is skipped.
               int i = 1;
               while ( true ) {
                  {
                     XML_KEY_OFFSET.atDefaultInitialize( i );
                     XML_KEY_SIZE.atDefaultInitialize( i );
                     XML_KEY_NAME.atDefaultInitialize( i );
                     XML_KEY_DUPLICATE.atDefaultInitialize( i );
                     XML_SEGMENTS.atDefaultInitialize( i );
                     {
                        int i1 = 1;
                        while ( true ) {
                           {
                              XML_SEGMENT_NAME.atDefaultInitialize( new int[] { i , i1 } );
                           }
                           i1++;
                           if ( i1 > 16 ) {
                              break;
                           }
                        }
                     }
                  }
                  i++;
                  if ( i > 64 ) {
                     break;
                  }
               }
            }
            XML_ARRAY_CLASS_COUNT.defaultInitialize();
            XML_ARRAY_CLASS_IDX.defaultInitialize();
            {
               // The array-class name table and the array-class table are cleared in two separate
               // loops. Both run over the same 64 entries.
               int i = 1;
               while ( true ) {
                  {
                     XML_ARRAY_CLASS_CBLNAME.atDefaultInitialize( i );
                  }
                  i++;
                  if ( i > 64 ) {
                     break;
                  }
               }
            }
            {
               int i = 1;
               while ( true ) {
                  {
                     XML_ARRAY_CLASS.atDefaultInitialize( i );
                  }
                  i++;
                  if ( i > 64 ) {
                     break;
                  }
               }
            }
            XML_REC_DEF_LAST_OCCURS.defaultInitialize();
            XML_REC_DEF_IDX.defaultInitialize();
            XML_REC_DEF_COUNT.defaultInitialize();
            {
               // Every column of the 512 record-definition rows is cleared in one pass. A column
               // added to that table needs a line here, or it keeps values from the previous file.
               int i = 1;
               while ( true ) {
                  {
                     XML_RD_LEVEL.atDefaultInitialize( i );
                     XML_RD_NAME.atDefaultInitialize( i );
                     XML_RD_PIC.atDefaultInitialize( i );
                     XML_RD_OCCURS.atDefaultInitialize( i );
                     XML_RD_OCCURS_SIZE.atDefaultInitialize( i );
                     XML_RD_ORIGINAL_SIZE.atDefaultInitialize( i );
                     XML_RD_ORIGINAL_OFFSET.atDefaultInitialize( i );
                     XML_RD_PRIOR_FILLER_SIZE.atDefaultInitialize( i );
                     XML_RD_AFTER_FILLER_SIZE.atDefaultInitialize( i );
                     XML_RD_AFTER_FILLER_USED.atDefaultInitialize( i );
                     XML_RD_PARENT_ITEM_IDX.atDefaultInitialize( i );
                     XML_RD_REDEFINES.atDefaultInitialize( i );
                  }
                  i++;
                  if ( i > 512 ) {
                     break;
                  }
               }
            }
            IDX_KEY.defaultInitialize();
            IDX_SEG.defaultInitialize();
            IDX_FIELD.defaultInitialize();
            IDX_FIELD_PARENT.defaultInitialize();
            FIELD_NAME.defaultInitialize();
            CONT_OCC.defaultInitialize();
            CONT_OCC_DIS.defaultInitialize();
            OCC_MAIN_IDX.defaultInitialize();
            SIZE_OCC_MAIN.defaultInitialize();
            IDX_OCC.defaultInitialize();
            TOT_SIZE_OCC.defaultInitialize();
            FIRST_TIME_OCC.defaultInitialize();
            BAK_EFD_FIELD_OFFSET.defaultInitialize();
            BUF_FIELD_TYPE.defaultInitialize();
            CONT_OCC2.defaultInitialize();
            OCC_MAIN_IDX2.defaultInitialize();
            SIZE_OCC_MAIN2.defaultInitialize();
            IDX_OCC2.defaultInitialize();
            TOT_SIZE_OCC2.defaultInitialize();
            FIRST_TIME_OCC2.defaultInitialize();
            BAK_EFD_FIELD_OFFSET2.defaultInitialize();
            CONT_OCC3.defaultInitialize();
            OCC_MAIN_IDX3.defaultInitialize();
            SIZE_OCC_MAIN3.defaultInitialize();
            IDX_OCC3.defaultInitialize();
            TOT_SIZE_OCC3.defaultInitialize();
            FIRST_TIME_OCC3.defaultInitialize();
            BAK_EFD_FIELD_OFFSET3.defaultInitialize();
            BAK_OCC2_ITEM_NAME.defaultInitialize();
            BUF_CONDITION_TYPE.defaultInitialize();
            efdDescr( XMLNAME ).defaultInitialize();
         }
         // The caller's index is taken as a 1-based occurrence number, like every table loop in
         // the reset above.
         IDX_FIELD.set( LEFD_COND_INDEX.toint() );
         // Copies the whole 114-byte entry at occurrence IDX-FIELD in one block. The count must
         // stay equal to the length declared for EFD-CONDITION-DESCRIPTION. Nothing here checks
         // that LEFD-COND-INDEX lies within the table.
         XML_CONDITION_DESCRIPTION.getMemory().copy( XML_CONDITION_DESCRIPTION.getOffset( IDX_FIELD.num().intValue() ) , EFD_CONDITION_DESCRIPTION.getMemory() ,  0 , 114 );
         return 0;
      }
      @Override
      public void perform( int fromSection , int toSection ) {
         // Any throwable, including the stop-run raised at the end of the loop, ends here and
         // never reaches whoever called perform.
         try {
            methodPerform( fromSection , toSection );
         } catch ( Throwable ex ) {
         }
      }
      private final void methodPerform( int fromSection , int toSection ) {
         boolean exitPerform = false;
         int section = fromSection;
         while ( !exitPerform ) {
            try {
               switch ( section ) {
                  case 1  :
                     // MAIN returns the next section to run. Zero means it finished, and only then
                     // is the requested end section checked.
                     if ( ( section = MAIN() ) > 0 ) {continue;}
                     if ( toSection == 1 ) {
                        exitPerform = true;
                        continue;
                     }
                  default :
               }
               // Reached when the requested section is unknown or the run goes past toSection. The
               // run then stops with the current RETURN-CODE.
               throw new StopRunException( RETURN_CODE.toint() );
            } catch ( ExitSectionException p ) {
               // EXIT SECTION ends the perform loop without stopping the run.
               exitPerform = true;
            } catch ( GotoException p ) {
               // A GO TO restarts the loop at the target section instead of leaving the perform.
               section = p.parNum;
            }
         }
      }
   }
   public PicX efdCondInfo( PicX xmlname , CobolVar lefdcondindex ) {
      // A new module per call gives fresh RETURN-CODE, XMLNAME link and index. The EFD and XML
      // fields belong to the outer object, so they keep their values between calls.
      class$efdCondInfo$9 module = new class$efdCondInfo$9();
      // XMLNAME has no storage of its own. Linking it to the caller's item means the reset check
      // compares the caller's data directly.
      module.XMLNAME.link( xmlname );
      module.LEFD_COND_INDEX = lefdcondindex;
      try {
         // Runs the section loop directly, not through perform, so a stop-run or any other
         // exception except GOBACK reaches the caller; perform would hide them all.
         module.methodPerform( 1 , 1 );
      } catch ( GobackException p ) {
      }
      // This returns the class field itself, not a copy, so the next call to efdCondInfo
      // overwrites what an earlier caller holds.
      return EFD_CONDITION_DESCRIPTION;
   }
   static final PicX $103$ =  Factory.getStrLiteral("Flt");
   static final PicX $90$ =  Factory.getStrLiteral("PackedPositive");
   static final PicX $177$ =  Factory.getStrLiteral("NumSignSep");
   static final PicX $155$ =  Factory.getStrLiteral("JBigInt");
   static final PicX $135$ =  Factory.getStrLiteral("ge");
   static final PicX $71$ =  Factory.getStrLiteral("I-O Error while parsing XML: ");
   static final PicX $94$ =  Factory.getStrLiteral("BinaryUnsigned");
   static final PicX $146$ =  Factory.getStrLiteral("ABCDEFGHIJKLMNOPQRSTUVWXYZ");
   static final PicX $156$ =  Factory.getStrLiteral("JBigDecimal");
   static final PicX $77$ =  Factory.getStrLiteral(")");
   static final PicX $88$ =  Factory.getStrLiteral("CompSigned");
   static final PicX $97$ =  Factory.getStrLiteral("Alphanum");
   static final PicX $164$ =  Factory.getStrLiteral("PackedPositive");
   static final PicX $118$ =  Factory.getStrLiteral("part");
   static final PicX $172$ =  Factory.getStrLiteral("COMP");
   static final PicX $138$ =  Factory.getStrLiteral("eq");
   static final PicX $186$ =  Factory.getStrLiteral("false");
   static final PicX $168$ =  Factory.getStrLiteral("NativeUnsigned");
   static final PicX $171$ =  Factory.getStrLiteral("BinaryUnsigned");
   static final PicX $187$ =  Factory.getStrLiteral("true");
   static final PicX $161$ =  Factory.getStrLiteral("java.math.BigInteger");
   static final PicX $92$ =  Factory.getStrLiteral("PackedUnsigned");
   static final PicX $76$ =  Factory.getStrLiteral("(");
   static final PicX $106$ =  Factory.getStrLiteral("NatEdited");
   static final PicX $174$ =  Factory.getStrLiteral("COMP-1");
   static final PicX $167$ =  Factory.getStrLiteral("S");
   static final PicX $112$ =  Factory.getStrLiteral("[][][]");
   static final PicX $152$ =  Factory.getStrLiteral("__");
   static final PicX $82$ =  Factory.getStrLiteral("NumEdited");
   static final PicX $150$ =  Factory.getStrLiteral("_");
   static final PicX $117$ =  Factory.getStrLiteral("segment");
   static final PicX $160$ =  Factory.getStrLiteral("java.math.BigDecimal");
   static final PicX $70$ =  Factory.getStrLiteral("JDOM Exception while parsing XML: ");
   static final PicX $62$ =  Factory.getStrLiteral("table");
   static final PicX $102$ =  Factory.getStrLiteral("Group");
   static final PicX $91$ =  Factory.getStrLiteral("PackedSigned");
   static final PicX $54$ =  Factory.getFigurativeSpace();
   static final PicX $104$ =  Factory.getStrLiteral("Nat-type");
   static final PicX $163$ =  Factory.getStrLiteral("V9(");
   static final PicX $133$ =  Factory.getStrLiteral("ot");
   static final PicX $121$ =  Factory.getStrLiteral("key");
   static final PicX $75$ =  Factory.getStrLiteral("L");
   static final PicX $98$ =  Factory.getStrLiteral("JustAN");
   static final PicX $179$ =  Factory.getStrLiteral("9(");
   static final PicX $149$ =  Factory.getStrLiteral("-");
   static final NumericVar $79$ =  Factory.getNumLiteral(99L,2,0,false);
}
