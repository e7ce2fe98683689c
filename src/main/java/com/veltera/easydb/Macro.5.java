package com.veltera.easydb;

// Costruisce le definizioni COBOL di WORKING-STORAGE e dei record per tabelle,
// chiavi e indici, oltre ai blocchi di trace e di supporto per date e ore.
public class Macro  implements EdbiIsCommon
{
  /**
   * Falls back to "\n" when the property is absent.
   */
  public static String eol = System.getProperty("line.separator", "\n");
  public EdbiIs edbi;    // Reference all'oggetto Editor chiamante
  /**
   * The table most methods read; fieldWS uses its own parameter instead.
   */
  public Table tab;
  /**
* Ritorna la sezione WORKING-STORAGE corrispondente alla tabella.
*
   * @param liv
   *          livello di indentazione (10 per la FILE SECTION, 8 per la WORKING)
   * @param pre
   *          prefisso del campo nella WWORKING-STORAGE (I- O- X.. eccetera)
   * @param val
   *          se true il campo viene inizializzato a zero.
   * @param issql
   *          se issql & se campo binario la picture usa il nome tipo suo proprio del database sql. Mentre se
   *          false viene usato il nome tipo cobol. Inoltre se true i campi binari vengono definiti con VALUE pari
   *          a zero.
   * @param wks
   *          -wks se true significa che siamo a livello di working.
   * @return Ritorna la sezione WORKING-STORAGE corrispondente alla tabella.
   */
  public String fieldWS(int liv, String pre, boolean val,
      boolean issql, boolean wks, Table tab)
  {
    // The tab parameter shadows the tab field, so everything in this method reads the argument.
    StringBuffer retBuf = new StringBuffer();
    int tipo = 0;
    int offs;
    offs = 0;
    boolean intVal = val;
    Field aux = tab.getField().getFirst();
    // se il primo campo inizia ad un offset sup. a zero
    // inserisco un campo filler per raggiungere l'offset
    if (aux.xmloffset > 0) {
      retBuf.append(cobWSN(liv, "FILLER", "X(" + aux.xmloffset + ")", false,
          false, false));
      offs = aux.xmloffset;
    }
    for (; aux != null; aux = tab.getField().getNext()) {
      if (!issql) {
        // When a field starts before the current position it overlays earlier bytes. The rest of
        // the record then goes into a new 05 group that REDEFINES the first one, named after the
        // field's xmlcondition.
        if (offs > aux.xmloffset) {
          tab.haveSameBuffs = false;
          // From the first overlay on, no later field gets a VALUE clause. The flag is never set
          // back to true for the remaining fields.
          intVal = false;
          // Pad the current group to the maximum record length before opening the redefinition. A
          // max of 100 with offs 60 gives FILLER X(40).
          if (offs < tab.getMaxRecLen()) {
            retBuf.append(cobWSN(liv, "FILLER", "X("
                + (tab.getMaxRecLen() - offs) + ")", false, false, false));
          }
          // Outside working storage the redefinition targets REC-IN or REC-OUT. Inside it targets
          // the table's -IN0 or -OUT0 group, chosen by the U-/I- or G- prefix.
          if (!wks) {
            if (pre.equalsIgnoreCase("U-") || pre.equalsIgnoreCase("I-")) {
              retBuf.append(eol
                  + "           05  REC-IN-" + aux.xmlcondition
                  + "  REDEFINES REC-IN." + eol);
            } else {
              retBuf.append(eol
                  + "           05  REC-OUT-" + aux.xmlcondition
                  + "  REDEFINES REC-OUT." + eol);
            }
          } else {
            if (pre.equalsIgnoreCase("G-")) {
              retBuf.append(eol + "           05  REC-IN-" + aux.xmlcondition
                  + "  REDEFINES " + tab.getCobName() + "-IN0." + eol);
            } else {
              retBuf.append(eol + "           05  REC-OUT-" + aux.xmlcondition
                  + "  REDEFINES " + tab.getCobName() + "-OUT0." + eol);
            }
          }
          // se il campo inizia ad un offset sup. a zero inserisco un campo
          // filler per raggiungere l'offset del campo dopo il redefines
          if (aux.xmloffset > 0) {
            retBuf.append(cobWSN(liv, "FILLER", "X(" + aux.xmloffset + ")",
                false, false, false));
          }
          // Restart the position at the overlaying field's offset so the gap check below adds no
          // second filler.
          offs = aux.xmloffset;
        }
      }
      // Fill a gap between consecutive fields. offs 10 with a next offset of 14 gives FILLER X(4).
      if (offs < aux.xmloffset) {
        retBuf.append(cobWSN(liv, "FILLER", "X(" + (aux.xmloffset - offs)
            + ")", false, false, false));
        offs = aux.xmloffset;
      }
      // tipo encodes the sign clause: 1 trailing, 2 separate leading, 3 separate not leading, 0
      // none. Trailing wins over separate.
      if (aux.trailing) {
        tipo = 1;
      } else if (aux.separate) {
        if (aux.leading){
          tipo = 2;
        } else {
          tipo = 3;
        }
      } else {
        tipo = 0;
      }
      // aggiungo un recstructure solo se input e se idx != 0
      if (aux.numIndex != 0 && pre.equalsIgnoreCase("EDBI-OUT-")) {
        retBuf.append(eol + "            0" + (liv-1)
            + "  " + "EDBI-" + tab.getTabName() + "-K" + aux.numIndex
            + "." + eol );
      }
      if (issql) {
        // I- and O- fields always use the database-side type, in both SQL and non-SQL output, and
        // never pass noPic.
        if ( "I-".equalsIgnoreCase( pre ) || "O-".equalsIgnoreCase( pre ) ) {
            retBuf.append(cobWSN(liv, pre + aux.getCobName(), aux.getIntTypeDB(),
                    intVal, tipo, false));
        } else {
            retBuf.append(cobWSN(liv, pre + aux.getCobName(), aux.getIntType(),
                intVal, tipo, aux.noPic));
        }
      } else {
        // Non-SQL fields marked sync get SYNC appended to whichever picture is chosen.
        if (!aux.sync) {
          if ("I-".equalsIgnoreCase(pre) || "O-".equalsIgnoreCase(pre)) {
            retBuf.append(cobWSN(liv, pre + aux.getCobName(), aux.getIntTypeDB(),
            intVal, tipo, false));
          } else {
            retBuf.append(cobWSN(liv, pre + aux.getCobName(), aux.getCobType(),
            intVal, tipo, aux.noPic ));
          }
        } else {
          if ("I-".equalsIgnoreCase(pre) || "O-".equalsIgnoreCase(pre)) {
            retBuf.append(cobWSN(liv, pre + aux.getCobName(), aux.getIntTypeDB() +
            " SYNC", intVal, tipo, false ));
          } else {
          retBuf.append(cobWSN(liv, pre + aux.getCobName(),
              aux.getCobType() + " SYNC",  intVal, tipo, aux.noPic));
          }
        }
        // aggiungo tanti campi H-....... per ogni campo di U-..........
        if ( (edbi.getOption( "-h" ) != null || tab.haveIndicator  ) && pre.equalsIgnoreCase( "U-" ) && aux.highIsNotValue() ) {
            if (( aux.getFldType() == 2 ) || (aux.getFldType() == 3) ) {
                String picture = "X(";
                picture += aux.xmlsize;
                picture += ")";
                retBuf.append(cobWSN (liv, "H-" + aux.getCobName(), picture, false, 0, aux.noPic, pre + aux.getCobName()));
            }
        }
        // aggiungo tanti campi X-....... per ogni campo di S-..........
        if ( tab.haveIndicator && pre.equalsIgnoreCase( "S-" ) ) {
            if (( aux.getFldType() == 2 ) || (aux.getFldType() == 3) || (aux.getFldType() == 5) ) {
                String picture = "X(";
                picture += aux.xmlsize;
                picture += ")";
                retBuf.append(cobWSN (liv, "X-" + aux.getCobName(), picture, false, 0, aux.noPic, pre + aux.getCobName()));
            }
        }
      }
      // For dbtype 0 with flddbtype 7 and type 2 or 3, an extra <prefix><name>-X field of
      // X(xmlsize) is added whether or not issql is set.
      if ( tab.dbtype == 0 && aux.flddbtype == 7 && (aux.getFldType() == 2 || aux.getFldType() == 3 ) ) {
          String picture = "X(";
          picture += aux.xmlsize;
          picture += ")";
          retBuf.append(cobWSN (liv, pre+aux.getCobName()+"-X", picture, false, 0, aux.noPic, pre + aux.getCobName()));
      }
      // After this, offs is the end of the last emitted field.
      offs += aux.xmlsize;
    }
    // Trailing filler pads to recLen, which may differ from the max length used before a
    // redefinition.
    if (offs < tab.recLen) {
      retBuf.append(cobWSN(liv, "FILLER", "X(" + (tab.recLen - offs) + ")",
          false, false, false ));
    }
    // Non-indexed tables get two 18-digit dummy fields after the record, only for the I- and O-
    // prefixes.
    if ( pre.equalsIgnoreCase("I-") && ! tab.isIndexed()) {
        retBuf.append( cobWSN( liv, "I-RELSEQ_DUMMY_KEY",  "9(18)", false, false, false ));
        retBuf.append( cobWSN( liv, "I-RELSEQ_DUMMY_RLEN", "9(18)", false, false, false ));
    } else if ( pre.equalsIgnoreCase("O-") && ! tab.isIndexed() ) {
        retBuf.append( cobWSN( liv, "O-RELSEQ_DUMMY_KEY",  "9(18)", false, false, false ));
        retBuf.append( cobWSN( liv, "O-RELSEQ_DUMMY_RLEN", "9(18)", false, false, false ));
    }
    return retBuf.toString();
  }
  /**
   * Ritorna le dichiarazioni EXEC SQL VAR ... IS BINARY per i campi binari della tabella.
   *
   * @return le dichiarazioni EXEC SQL VAR per i campi I- e O-.
   */
  public String execVarIs() {
    StringBuffer retBuf = new StringBuffer();
    // Every flddbtype 7 field yields a pair of declarations, one for its I- name and one for its
    // O- name.
    Field aux = tab.getField().getFirst();
    for (; aux != null; aux = tab.getField().getNext()) {
      if (aux.flddbtype == 7) {
        retBuf.append("           EXEC SQL VAR I-" + aux.getCobName()
            + " IS BINARY END-EXEC." + eol );
        retBuf.append("           EXEC SQL VAR O-" + aux.getCobName()
            + " IS BINARY END-EXEC." + eol );
      }
    }
    return retBuf.toString();
  }
  /**
* Ritorna la sezione WORKING-STORAGE corrispondente alla tabella.
*
* @param cntr
*          contatore = prefisso per i campi interessati
* @return la definizione completa in una stringa
*/
  public String saveFldWS(String cntr)
  {
    StringBuffer retBuf = new StringBuffer();
    String name;
    // num is not reset per index, so key names run on across indexes. Two indexes with 2 and 3
    // fields give SAV<cntr>-K1..K2 and K3..K5.
    int num = 1;
    int numIdx = 1;
    Field aux;
    IndexList idxl = tab.getIndex();
    // disegna dei campi per ogni segmento relativo ad un idx
    Index idx = idxl.getFirst();
    while (idx != null) {
      name = "SAV" + cntr + "-IDX" + (numIdx++);
      retBuf.append( "        03 " + name + "." + eol );
      aux = idx.idxfields.getFirst();
      for (; aux != null; aux = idx.idxfields.getNext()) {
        // OID key fields are left out when -dpld or -dmld is set, and a skipped field takes no K
        // number.
        if (aux.isOid() && (edbi.getOption("-dpld") != null || edbi.getOption("-dmld") != null))
          continue;
        name = "SAV" + cntr + "-K" + (num++);
        // Save fields are initialised and use the database-side type.
        retBuf.append(cobWSN(5, name, aux.getIntTypeDB(), true,
        false, aux.noPic));
      }
      idx = idxl.getNext();
    }
    return retBuf.toString();
  }
  /**
* Ritorna gli array dei campi chiave (offset, byte e posizione) per ogni indice.
*
* @return la definizione completa in una stringa
*/
  public String saveFldWSArr()
  {
    StringBuffer retBuf = new StringBuffer();
    String name;
    int num = 1;
    int numIdx;
    int offs = 1;
    int pos = 0;
    Field aux;
    IndexList idxl = tab.getIndex();
    Index idx = idxl.getFirst();
    // Nothing is generated unless -sl is given.
    if ( edbi.getOption( "-sl" ) == null ) {
        return "";
    }
    numIdx = 1;
    while (idx != null) {
      offs = 1;
      num = 0;
      // Offsets are 1-based and cumulative, while positions count down from the number of key
      // fields to 1. Fields of size 4, 6 and 2 get OFFS 1, 5, 11 and POSX 3, 2, 1.
      pos = idx.idxfields.getItemNum();
      retBuf.append( "       01  ARRAY-KEY-" + (numIdx) + "-VAL-VALUE." + eol);
      aux = idx.idxfields.getFirst();
      for (; aux != null; aux = idx.idxfields.getNext()) {
        num++;
        name = "OFFS-FLD-" + (numIdx) + "-" + (num);
        retBuf.append( "           05  " + name + "    PIC 9(5)   VALUE " + offs + "." + eol );
        name = "BYTE-FLD-" + (numIdx) + "-" + (num);
        retBuf.append( "           05  " + name + "    PIC X      VALUE " );
        // The marker byte is "0" for types 2 and 3, the field size for type 4, and LOW-VALUE
        // otherwise.
        if ( (aux.getFldType() == 2) || (aux.getFldType() == 3) )   // Either T or Z
            retBuf.append("\"0\"." + eol );
        else if ( aux.getFldType() == 4 )                           // C
            retBuf.append("\"" + aux.xmlsize + "\"." + eol );
        else
            retBuf.append("LOW-VALUE." + eol );     // PIC 9(4) large binary/small-int, numeric or A
        name = "POSX-FLD-" + (numIdx) + "-" + (num);
        retBuf.append( "           05  " + name + "    PIC 9(5)   VALUE " + pos + "." + eol );
        offs += aux.xmlsize;
        pos--;
      } // loop per campi dell'indice
      // The redefining table reads the value group as 11-byte elements (9(5), X, 9(5)). The three
      // VALUE items per field must keep this order and these pictures.
      retBuf.append( "       01  ARRAY-KEY-" + (numIdx) + "-VAL REDEFINES ARRAY-KEY-" + (numIdx) + "-VAL-VALUE." + eol);
      // num ends as the key field count and sets both OCCURS and ARRAY-KEY-n-ELEMENTS.
      retBuf.append( "           05  FILLER OCCURS " + num + "." + eol);
      retBuf.append( "               07  OFFS-FLD-K" + (numIdx) + "              PIC 9(5)." + eol );
      retBuf.append( "               07  BYTE-FLD-K" + (numIdx) + "              PIC X." + eol );
      retBuf.append( "               07  RBYT-FLD-K" + (numIdx) + eol);
      retBuf.append( "                   REDEFINES BYTE-FLD-K" + (numIdx) + " PIC 9." + eol );
      retBuf.append( "               07  POSX-FLD-K" + (numIdx) + "              PIC 9(5)." + eol );
      retBuf.append( "       01  ARRAY-KEY-" + (numIdx) + "-ELEMENTS" +
                           "              PIC 9(5) VALUE " + num + "." + eol );
      idx = idxl.getNext();
      numIdx++;
    }// loop per indici
    return retBuf.toString();
  }
  /**
   * genera la definizione degli array key in linkage
   * -LK%d-$name dove %d e' il numero dell'indice e
   * $name e' il nome cob del campo chiave dell'indice
   * -SK%d-$name dove %d e' il numero dell'indice e
   * $name e' il nome cob del campo chiave dell'indice
   *
   * @param typ = 0 --> inizializza arrai keys di linkage, altrimenti
   *              per copiare da keystart a keycontr
   *
   */
  public String saveFldWSArrLk( int typ )
  {
    StringBuffer retBuf = new StringBuffer();
    String name;
    int num = 0, i = 0;
    Field aux;
    IndexList idxl = tab.getIndex();
    // Like saveFldWSArr, the output is empty unless -sl is given.
    if ( edbi.getOption( "-sl" ) == null ) {
        return retBuf.toString();
    }
    Index idx = idxl.getFirst();
    while (idx != null) {
      // Indexes are numbered from 1 here, as for ARRAY-KEY-n in saveFldWSArr.
      i++;
      num = 0;
      if ( typ == 0 ) {//key-contr e array-key-contr
        retBuf.append("       01  KEY-CONTR-" + i + "." + eol);
      } else {
        retBuf.append("       01  KEY-START-" + i + "." + eol);
      }
      aux = idx.idxfields.getFirst();
      for (; aux != null; aux = idx.idxfields.getNext()) {
        if ( typ == 0 ) {//key-contr e array-key-contr
           name = "LK" + i + "-" + aux.getCobName();
        } else {
           name = "SK" + i + "-" + aux.getCobName();
        }
        retBuf.append(cobWS(5, name, aux.getIntTypeDB(),  true));
        // This is the byte count for the overlay array. Type 4 fields count 8 bytes whatever their
        // xmlsize, and all others count xmlsize. A 4-byte field plus a type 4 field give OCCURS
        // 12.
        if ( aux.getFldType() == 4 ) num += 8; // C
        else num += aux.xmlsize;
      }
      if ( typ == 0 ) {//key-contr e array-key-contr
         retBuf.append("       01  ARRAY-KEY-CONTR-" + i + " REDEFINES KEY-CONTR-" + i + "." + eol);
         retBuf.append("           05  BYTE-KEY-CONTR-" +  i+ " OCCURS " + num + " PIC X." + eol);
      } else {
         retBuf.append("       01  ARRAY-KEY-START-" + i + " REDEFINES KEY-START-" + i + "." + eol);
         retBuf.append("           05  BYTE-KEY-START-" +  i+ " OCCURS " + num + " PIC X." + eol);
         // Only the KEY-START variant records its length, in LEN-KEY-START-i.
         retBuf.append("       01  LEN-KEY-START-" +  i+ " PIC 9(5) VALUE " + num + "." + eol);
      }
      idx = idxl.getNext();
    }
    return retBuf.toString();
  }
  /**
   * ritorna la definzione della segmentazione dell'indice corrente.
   *
   * @return la segmentazione dell'indice corrente.
   */
  public String dictInfo()
  {
    StringBuffer retBuf = new StringBuffer();
    Segment tmp;
    String buffer2;
    IndexList idxl = tab.getIndex();
    int num = 0;
    // Entries are numbered from 0 here, unlike the 1-based arrays built for -sl.
    String bufname = "         02  INFO-KEY-";
    retBuf.append( "       01 INFO-K." + eol);
    num = 0;
    // disegna dei campi per ogni segmento relativo ad un idx
    Index idx = idxl.getFirst();
    while (idx != null) {
      retBuf.append( bufname + num + "." + eol);
      // Each entry is a comma list: max segment count, 1 or 0 for duplicates, then size,offset for
      // each segment. Segments of 4 bytes at 0 and 6 bytes at 10 give "2,1,4,0,6,10".
      buffer2 = idx.segments.getMaxSeg() + ",";
      if ( idx.idxdups )
        buffer2 += ("1");
      else
        buffer2+= ("0");
      tmp = idx.segments.getFirst();
      for (; tmp != null; tmp = idx.segments.getNext()) {
        buffer2 += ( "," + tmp.size + "," + tmp.offset );
      }
      // Width 256 matches the PIC X(256) view that follows, because INFO-KEY reads INFO-K as
      // 256-byte slices.
      retBuf.append( cobBuff( buffer2, 256 ));
      retBuf.append( bufname + num + "-RE REDEFINES INFO-KEY-" + num + " PIC X(256)." + eol );
      idx = idxl.getNext();
      num++;
    }
    retBuf.append( "       01 INFO-KEY REDEFINES INFO-K PIC X(256) OCCURS " + idxl.getMaxIdx() + "." + eol);
    retBuf.append( "       01  DICT-INFO." + eol);
    retBuf.append( "           05  DICT-NKES    PIC 999  VALUE " + tab.keyCount + "." + eol );
    retBuf.append( "           05  DICT-RSIZ    PIC 9(6) VALUE " + tab.maxRecLen + "." + eol );
    // DICT-IDXS and DICT-NREC are always written as 0.
    retBuf.append( "           05  DICT-IDXS    PIC 999  VALUE 0." + eol ); // not used
    retBuf.append( "           05  DICT-NREC    PIC 999  VALUE 0." + eol ); // not used
    if ( edbi.hasDebug() ) {
        System.err.println( "keyCount = " + tab.keyCount + eol);
    }
    return retBuf.toString();
  }
  /**
   * Time layouts are emitted only when the table has time fields. Several item names repeat across
   * groups (EDBI-HH, EDBI-TSD-YYYYY, EDBI-TST-HH), so COBOL code using them must qualify them with
   * OF.
   */
  public String timeSupport() {
      StringBuffer retBuf = new StringBuffer();
      if ( tab.hasTime ) {
          retBuf.append( "       01  EDBI-TIME." + eol );
          retBuf.append( "           02  EDBI-HH     PIC 99." + eol );
          retBuf.append( "           02  EDBI-MM     PIC 99." + eol );
          retBuf.append( "           02  EDBI-SS     PIC 99." + eol );
          retBuf.append( "           02  EDBI-TT     PIC 99." + eol );
          // The shorter redefines take the leftmost digits, so EDBI-TIME-HHMM holds hours and
          // minutes of the 8-digit value.
          retBuf.append( "       01  EDBI-TIME-HHMMSSTT  REDEFINES EDBI-TIME PIC 9(8)." + eol );
          retBuf.append( "       01  EDBI-TIME-HHMMSS    REDEFINES EDBI-TIME PIC 9(6)." + eol );
          retBuf.append( "       01  EDBI-TIME-HHMM      REDEFINES EDBI-TIME PIC 9(4)." + eol );
          retBuf.append( "       01  EDBI-TIME-HH        REDEFINES EDBI-TIME PIC 9(2)." + eol );
          retBuf.append( "       01  EDBI-TIMESTAMP." + eol );

          retBuf.append( "           02  EDBI-TS-DATE." + eol );
          retBuf.append( "               03  EDBI-TSD-YYYYY PIC 9(4)." + eol );
          retBuf.append( "               03  EDBI-TSD-MM    PIC 9(2)." + eol );
          retBuf.append( "               03  EDBI-TSD-DD    PIC 9(2)." + eol );
          retBuf.append( "           02  EDBI-TS-TIME." + eol );
          retBuf.append( "               03  EDBI-TST-HH    PIC 9(2)." + eol );
          retBuf.append( "               03  EDBI-TST-MM    PIC 9(2)." + eol );
          retBuf.append( "               03  EDBI-TST-SS    PIC 9(2)." + eol );
          retBuf.append( "               03  EDBI-TST-TT    PIC 9(2)." + eol );
          // EDBI-DATE-TIME overlays the first 14 bytes of EDBI-TIMESTAMP, leaving out the TT part.
          retBuf.append( "       01  EDBI-DATE-TIME REDEFINES EDBI-TIMESTAMP." + eol );
          retBuf.append( "           02  EDBI-DT-DATE." + eol);
          retBuf.append( "               03  EDBI-DTD-YYYYY PIC 9(4)." + eol);
          retBuf.append( "               03  EDBI-DTD-MM    PIC 9(2)." + eol);
          retBuf.append( "               03  EDBI-DTD-DD    PIC 9(2)." + eol);
          retBuf.append( "           02  EDBI-DT-TIME." + eol);
          retBuf.append( "               03  EDBI-DTT-HH    PIC 9(2)." + eol);
          retBuf.append( "               03  EDBI-DTT-MM    PIC 9(2)." + eol);
          retBuf.append( "               03  EDBI-DTT-SS    PIC 9(2)." + eol);
          retBuf.append( "       77  TIME-COM                 PIC X(8)." + eol);
          retBuf.append( "       77  TIME-COM-8  REDEFINES TIME-COM PIC 9(8)." + eol);
          retBuf.append( "       77  TIME-COM-6  REDEFINES TIME-COM PIC 9(6)." + eol);
          retBuf.append( "       77  TIME-COM-4  REDEFINES TIME-COM PIC 9(4)." + eol);
          retBuf.append( "       77  TIME-COM-2  REDEFINES TIME-COM PIC 9(2)." + eol);
          // The literal separators give the text form YYYY-MM-DD HH:MM:SS.TT0, 24 characters in
          // all.
          retBuf.append( "       01  EDBI-TIMESTAMP-SQLSERVER." + eol);
          retBuf.append( "           02  EDBI-TSS-DATE." + eol);
          retBuf.append( "               03  EDBI-TSD-YYYYY PIC 9(4)." + eol);
          retBuf.append( "               03  FILL-1         PIC X VALUE \"-\"." + eol);
          retBuf.append( "               03  EDBI-TSD-MM    PIC 9(2)." + eol);
          retBuf.append( "               03  FILL-2         PIC X VALUE \"-\"." + eol);
          retBuf.append( "               03  EDBI-TSD-DD    PIC 9(2)." + eol);
          retBuf.append( "               03  FILL-3         PIC X VALUE \" \"." + eol);
          retBuf.append( "           02  EDBI-TSS-TIME." + eol);
          retBuf.append( "               03  EDBI-TST-HH    PIC 9(2)." + eol);
          retBuf.append( "               03  FILL-4         PIC X VALUE \":\"." + eol);
          retBuf.append( "               03  EDBI-TST-MM    PIC 9(2)." + eol);
          retBuf.append( "               03  FILL-5         PIC X VALUE \":\"." + eol);
          retBuf.append( "               03  EDBI-TST-SS    PIC 9(2)." + eol);
          retBuf.append( "               03  FILL-6         PIC X VALUE \".\"." + eol);
          retBuf.append( "               03  EDBI-TST-TT    PIC 9(2)." + eol);
          retBuf.append( "               03  FILL-7         PIC X VALUE \"0\"." + eol);
          retBuf.append( "       01  EDBI-TST-TIME." + eol);
          retBuf.append( "               03  EDBI-TST-HH    PIC 9(2)." + eol);
          retBuf.append( "               03  FILLER         PIC X VALUE \":\"." + eol);
          retBuf.append( "               03  EDBI-TST-MM    PIC 9(2)." + eol);
          retBuf.append( "               03  FILLER         PIC X VALUE \":\"." + eol);
          retBuf.append( "               03  EDBI-TST-SS    PIC 9(2)." + eol);
          retBuf.append( "               03  FILLER         PIC X VALUE \".\"." + eol);
          retBuf.append( "               03  EDBI-TST-TT    PIC 9(2)." + eol);
          retBuf.append( "               03  FILLER         PIC X VALUE \"0\"." + eol);
          // One unnamed byte follows each pair, for 12 bytes in all, the same layout as
          // EDBI-TST-TIME.
          retBuf.append( "       01  EDBI-RED-TIME." + eol);
          retBuf.append( "               03  EDBI-HH        PIC 9(2)." + eol);
          retBuf.append( "               03  FILLER         PIC X." + eol);
          retBuf.append( "               03  EDBI-MM        PIC 9(2)." + eol);
          retBuf.append( "               03  FILLER         PIC X." + eol);
          retBuf.append( "               03  EDBI-SS        PIC 9(2)." + eol);
          retBuf.append( "               03  FILLER         PIC X." + eol);
          retBuf.append( "               03  EDBI-TT        PIC 9(2)." + eol);
          retBuf.append( "               03  FILLER         PIC X." + eol);
      }
      return retBuf.toString();
  }
  /**
   * ritorna la definizione del buffer di trace se e' attiva l'opzione -t.
   *
   * @return la definizione del buffer di trace.
   */
  public String notNumericSupport()
  {
    StringBuffer retBuf = new StringBuffer();
    // The trace buffer is built only with -t. The table name goes inside a quoted literal as the
    // VALUE of a 35-character field.
    if ( edbi.getOption( "-t" ) != null ) {
        retBuf.append( "       01  EDBI-TRACE-BUFFER." + eol);
        retBuf.append( "           02  EDBI-TRACE-TABLE     PIC X(35) VALUE" + eol );
        retBuf.append( "           \"" + tab.getTabName() + "\"." + eol);
        retBuf.append( "           02  EDBI-TRACE-FIELD     PIC X(35)." + eol );
        retBuf.append( "           02  EDBI-TRACE-VALUE     PIC X(35)." + eol );
        retBuf.append( "           02  EDBI-TRACE-RECORD    PIC X(50)." + eol );
    }
  return retBuf.toString();
}
  /**
   * Ritorna la sezione WORKING-STORAGE per i campi con REDEFINES nel QBE.
   *
   * @return la definizione di REC-INT, vuota se la tabella non ha redefines.
   */
  public String fieldWSR()
  {
    StringBuffer retBuf = new StringBuffer();
    // REC-INT is emitted only when the table has redefines, with fields at level 10 and an empty
    // prefix.
    if ( tab.hasRedefines || tab.hasRedefinesOfMulti ) {
      retBuf.append( "       01 REC-INT." + eol );
      retBuf.append( "          05 REC-OUT." + eol );
      retBuf.append( fieldWS( 10, "", false, false, false) );
    }
    return retBuf.toString();
  }
}
