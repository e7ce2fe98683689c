package com.veltera.lib;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Holds per-field tables of type names and numeric type codes. The nested module turns a field's
 * type name into its code.
 */
public class efdParser
    implements VelteraClass
{
  /**
   * Table of numeric type codes. EVAL_TYPE writes the element at the subscript held in CONT-FIELD.
   */
  private NumericVar XML_FIELD_TYPE;
  /**
   * Table of type names. Element i of this table decides the code stored in element i of
   * XML_FIELD_TYPE.
   */
  private PicX XML_BUF_FIELD_TYPE;
  /**
   * Declarations do not pair a name with its code: each name sits beside an unrelated number. For
   * example, Group is declared here, yet EVAL_TYPE gives it 22, the value of $40$. JustNat sits
   * beside $40$ but gets 25. To learn a name's code, read its moveTo in EVAL_TYPE, not the
   * neighbouring line.
   */
  static final PicX $102$ = Factory.getStrLiteral ("Group");
  /**
   * Literal 0. It is the code for NumEdited and is also passed when CONT-FIELD is created.
   */
  static final NumericVar $19$ = Factory.getNumLiteral (0L,1,0,false);
  static final PicX $82$ = Factory.getStrLiteral ("NumEdited");
  static final PicX $83$ = Factory.getStrLiteral ("NumUnsigned");
  static final NumericVar $18$ = Factory.getNumLiteral (1L,1,0,false);
  static final PicX $84$ = Factory.getStrLiteral ("NumSignSep");
  static final NumericVar $21$ = Factory.getNumLiteral (2L,1,0,false);
  static final PicX $85$ = Factory.getStrLiteral ("NumSigned");
  static final NumericVar $22$ = Factory.getNumLiteral (3L,1,0,false);
  static final PicX $86$ = Factory.getStrLiteral ("NumSepLead");
  static final NumericVar $23$ = Factory.getNumLiteral (4L,1,0,false);
  static final PicX $87$ = Factory.getStrLiteral ("NumLeading");
  static final NumericVar $24$ = Factory.getNumLiteral (5L,1,0,false);
  static final PicX $88$ = Factory.getStrLiteral ("CompSigned");
  static final NumericVar $25$ = Factory.getNumLiteral (6L,1,0,false);
  static final PicX $89$ = Factory.getStrLiteral ("CompUnsigned");
  static final NumericVar $26$ = Factory.getNumLiteral (7L,1,0,false);
  static final PicX $90$ = Factory.getStrLiteral ("PackedPositive");
  static final NumericVar $27$ = Factory.getNumLiteral (8L,1,0,false);
  static final PicX $91$ = Factory.getStrLiteral ("PackedSigned");
  static final NumericVar $28$ = Factory.getNumLiteral (9L,1,0,false);
  static final PicX $92$ = Factory.getStrLiteral ("PackedUnsigned");
  /**
   * From 10 on, the second argument of getNumLiteral is 2 instead of 1. It follows the number of
   * digits in the value: 1 for 0 through 9, 2 for 10 through 29.
   */
  static final NumericVar $31$ = Factory.getNumLiteral (10L,2,0,false);
  static final PicX $93$ = Factory.getStrLiteral ("BinarySigned");
  static final NumericVar $32$ = Factory.getNumLiteral (11L,2,0,false);
  static final PicX $94$ = Factory.getStrLiteral ("BinaryUnsigned");
  static final NumericVar $33$ = Factory.getNumLiteral (12L,2,0,false);
  static final PicX $95$ = Factory.getStrLiteral ("NativeSigned");
  static final PicX $96$ = Factory.getStrLiteral ("NativeUnsigned");
  static final NumericVar $35$ = Factory.getNumLiteral (14L,2,0,false);
  static final PicX $97$ = Factory.getStrLiteral ("Alphanum");
  static final NumericVar $15$ = Factory.getNumLiteral (16L,2,0,false);
  static final PicX $98$ = Factory.getStrLiteral ("JustAN");
  static final NumericVar $36$ = Factory.getNumLiteral (17L,2,0,false);
  static final PicX $99$ = Factory.getStrLiteral ("Alphbetic");
  static final NumericVar $37$ = Factory.getNumLiteral (18L,2,0,false);
  static final PicX $100$ = Factory.getStrLiteral ("JustAlpha");
  static final NumericVar $38$ = Factory.getNumLiteral (19L,2,0,false);
  static final PicX $101$ = Factory.getStrLiteral ("AlphaEdited");
  static final NumericVar $39$ = Factory.getNumLiteral (20L,2,0,false);
  static final PicX $105$ = Factory.getStrLiteral ("JustNat");
  static final NumericVar $40$ = Factory.getNumLiteral (22L,2,0,false);
  static final PicX $103$ = Factory.getStrLiteral ("Flt");
  static final NumericVar $41$ = Factory.getNumLiteral (23L,2,0,false);
  static final PicX $104$ = Factory.getStrLiteral ("Nat-type");
  static final NumericVar $42$ = Factory.getNumLiteral (24L,2,0,false);
  static final NumericVar $43$ = Factory.getNumLiteral (25L,2,0,false);
  static final PicX $106$ = Factory.getStrLiteral ("NatEdited");
  static final NumericVar $44$ = Factory.getNumLiteral (26L,2,0,false);
  static final PicX $107$ = Factory.getStrLiteral ("Wide-type");
  static final NumericVar $45$ = Factory.getNumLiteral (27L,2,0,false);
  static final PicX $108$ = Factory.getStrLiteral ("JustWide");
  static final NumericVar $46$ = Factory.getNumLiteral (28L,2,0,false);
  static final PicX $109$ = Factory.getStrLiteral ("WideEdited");
  static final NumericVar $47$ = Factory.getNumLiteral (29L,2,0,false);
  /**
   * This is an inner, non-static class, so its methods work on the enclosing efdParser's two
   * tables. Each efdParser instance has its own tables.
   */
  class class$parseNode$1
      implements VelteraModule
  {
    /**
     * CONT-FIELD is a six-digit display item and serves as the subscript into both tables. Its
     * value is not range-checked in this method, so callers set it to an existing element before
     * EVAL_TYPE runs.
     */
    private NumericVar CONT_FIELD = Factory.getVarDisplayAcu (CONT_FIELD$0,0,6,false,$19$, 
                                                              null,null,"CONT-FIELD",
                                                              false,6,0,false,false, false);
    // Sets the numeric type code of the field at CONT-FIELD from its type name
    private final int EVAL_TYPE()
        throws com.veltera.rts.GotoException
    {
        // The subscript is read once from CONT-FIELD and passed as a one-slot array. CONT-FIELD is
        // not changed in this method, so every at() below addresses the same element of both
        // tables.
        int[] is = new int[1];
        is[0] = CONT_FIELD.theValue.intValue();
        XML_FIELD_TYPE.atNC(is);
        // The target element is given its default before any comparison. When the name matches no
        // branch, nothing is moved, so that default is the value that stays.
        XML_FIELD_TYPE.atDefaultInitialize(is[0]);
        // Each branch compares the whole name with one literal. All the literals differ, so at
        // most one branch matches and reordering the branches would not change the result. The
        // codes run from 0 to 29, but no name yields 13, 15 or 21.
        if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo ($82$) == 0) {
            $19$.moveTo (XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
        }
        else {
            if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo ($83$) == 0) {
                $18$.moveTo (XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
            }
            else {
                if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo ($84$) == 0) {
                    $21$.moveTo (XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                }
                else {
                    if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo ($85$) == 0) {
                        $22$.moveTo (XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                    }
                    else {
                        if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo ($86$) == 0) {
                            $23$.moveTo (XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        }
                        else {
                            if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo ($87$) == 0) {
                                $24$.moveTo (XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                            }
                            else {
                                if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo ($88$) == 0) {
                                    $25$.moveTo (XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                                }
                                else {
                                    if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo ($89$) == 0) {
                                        $26$.moveTo (XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                                    }
                                    else {
                                        if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo ($90$) == 0) {
                                            $27$.moveTo (XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                                        }
                                        else {
                                            if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo ($91$) == 0) {
                                                $28$.moveTo (XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                                            }
                                            else {
                                                if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo ($92$) == 0) {
                                                    $31$.moveTo (XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                                                }
                                                else {
                                                    if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo ($93$) == 0) {
                                                        $32$.moveTo (XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                                                    }
                                                    else {
                                                        if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo ($94$) == 0) {
                                                            $33$.moveTo (XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                                                        }
                                                        else {
                                                            if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo ($95$) == 0) {
                                                                $33$.moveTo (XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                                                            }
                                                            else {
                                                                if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo ($96$) == 0) {
                                                                    $35$.moveTo (XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                                                                }
                                                                else {
                                                                    if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo ($97$) == 0) {
                                                                        // Alphanum gets 16. The variable here is $15$, so
                                                                        // the number in a literal's name is not its code.
                                                                        $15$.moveTo (XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                                                                    }
                                                                    else {
                                                                        if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo ($98$) == 0) {
                                                                            $36$.moveTo (XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                                                                        }
                                                                        else {
                                                                            if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo ($99$) == 0) {
                                                                                // The name is matched exactly as spelled here,
                                                                                // "Alphbetic". A buffer holding any other spelling
                                                                                // falls through every branch and keeps the default.
                                                                                $37$.moveTo (XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                                                                            }
                                                                            else {
                                                                                if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo ($100$) == 0) {
                                                                                    $38$.moveTo (XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                                                                                }
                                                                                else {
                                                                                    if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo ($101$) == 0) {
                                                                                        $39$.moveTo (XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                                                                                    }
                                                                                    else {
                                                                                        if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo ($102$) == 0) {
                                                                                            // Group gets 22 and sits between the alphanumeric
                                                                                            // codes, which end at 20, and Flt at 23.
                                                                                            $40$.moveTo (XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                                                                                        }
                                                                                        else {
                                                                                            if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo ($103$) == 0) {
                                                                                                $41$.moveTo (XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                                                                                            }
                                                                                            else {
                                                                                                if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo ($104$) == 0) {
                                                                                                    $42$.moveTo (XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                                                                                                }
                                                                                                else {
                                                                                                    if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo ($105$) == 0) {
                                                                                                        $43$.moveTo (XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                                                                                                    }
                                                                                                    else {
                                                                                                        if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo ($106$) == 0) {
                                                                                                            $44$.moveTo (XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                                                                                                        }
                                                                                                        else {
                                                                                                            if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo ($107$) == 0) {
                                                                                                                $45$.moveTo (XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                                                                                                            }
                                                                                                            else {
                                                                                                                if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo ($108$) == 0) {
                                                                                                                    $46$.moveTo (XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                                                                                                                }
                                                                                                                else {
                                                                                                                    if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo ($109$) == 0) {
                                                                                                                        $47$.moveTo (XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Always returns 0. The result does not show whether any name matched, so a caller that
        // needs to know must look at the stored code.
        return 0;
    }
  }
}
