package com.veltera.easydb;

/**
 * Builds SQL text fragments for one table (tab), choosing date and time conversions by tab.dbtype
 * and by options read from edbi.
 */
public class Macro implements EdbiIsCommon {

	public Table tab;
	public EdbiIs edbi;

	private int sqlStatLen = 0;

	private int ordLen = 0;

	/**
	 * Builds the list of the table's SQL fields, converting date and time
	 * fields for the target database where the statement needs it.
	 */
	public String sqlFldListQuoted(String sep, String end, boolean quoted) {
		String fl;
		int oldType;
		String oldTime;

		// Type 2 means a plain "?" placeholder; any value other than 4, 5 or 6 has the same
		// effect.
		oldType = 2;
		oldTime = "";
		// getFirst restarts the field cursor that getNext then walks. The first field is used
		// without a null check, so the table must have at least one SQL field.
		Field fld = tab.getSqlField().getFirst();
		// to_char wrapping applies only to a select list, where end is " from " or three spaces.
		// It is skipped when sep is " f =". Type 4 also needs isNotNumDate; types 5 and 6 do not.
		if (fld.getFldType() == 4 && fld.isNotNumDate() && (tab.dbtype == 0 || tab.dbtype == 6)
				&& (end.equalsIgnoreCase(" from ") || end.equalsIgnoreCase("   ")) && !sep.equalsIgnoreCase(" f =")) {
			fl = " to_char(" + fld.getSqlName() + ",'YYYYMMDD') ";
		} else if (fld.getFldType() == 5 && !fld.getTimeType().equalsIgnoreCase("HHNNSSTT")
				&& (tab.dbtype == 0 || tab.dbtype == 6)
				&& (end.equalsIgnoreCase(" from ") || end.equalsIgnoreCase("   ")) && !sep.equalsIgnoreCase(" f =")) {
			fl = " to_char(" + fld.getSqlName() + ",'HH24MISS') ";
		} else if (fld.getFldType() == 5 && fld.getTimeType().equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 0
				&& (end.equalsIgnoreCase(" from ") || end.equalsIgnoreCase("   ")) && !sep.equalsIgnoreCase(" f =")) {
			// With time type "HHNNSSTT" the mask adds fractional seconds: FF for dbtype 0, MS for
			// dbtype 6, %F2 for dbtype 7.
			fl = " to_char(" + fld.getSqlName() + ",'HH24MISSFF') ";
		} else if (fld.getFldType() == 5 && fld.getTimeType().equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 6
				&& (end.equalsIgnoreCase(" from ") || end.equalsIgnoreCase("   ")) && !sep.equalsIgnoreCase(" f =")) {
			fl = " to_char(" + fld.getSqlName() + ",'HH24MISSMS') ";
		} else if (fld.getFldType() == 6 && !fld.getTimeType().equalsIgnoreCase("HHNNSSTT")
				&& (tab.dbtype == 0 || tab.dbtype == 6)
				&& (end.equalsIgnoreCase(" from ") || end.equalsIgnoreCase("   ")) && !sep.equalsIgnoreCase(" f =")) {
			fl = " to_char(" + fld.getSqlName() + ",'YYYYMMDDHH24MISS') ";
		} else if (fld.getFldType() == 6 && fld.getTimeType().equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 0
				&& (end.equalsIgnoreCase(" from ") || end.equalsIgnoreCase("   ")) && !sep.equalsIgnoreCase(" f =")) {
			fl = " to_char(" + fld.getSqlName() + ",'YYYYMMDDHH24MISSFF') ";
		} else if (fld.getFldType() == 6 && fld.getTimeType().equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 6
				&& (end.equalsIgnoreCase(" from ") || end.equalsIgnoreCase("   ")) && !sep.equalsIgnoreCase(" f =")) {
			fl = " to_char(" + fld.getSqlName() + ",'YYYYMMDDHH24MISSMS') ";
		} else if (fld.getFldType() == 4 && fld.isNotNumDate() && tab.dbtype == 7 && edbi.getOption("-id") == null
				&& (end.equalsIgnoreCase(" from ") || end.equalsIgnoreCase("   ")) && !sep.equalsIgnoreCase(" f =")) {
			fl = " to_char(" + fld.getSqlName() + ",'%Y%m%d') ";
		} else if (fld.getFldType() == 5 && !fld.getTimeType().equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 7
				&& edbi.getOption("-id") == null && (end.equalsIgnoreCase(" from ") || end.equalsIgnoreCase("   "))
				&& !sep.equalsIgnoreCase(" f =")) {
			fl = " to_char(" + fld.getSqlName() + ",'%H%M%S') ";
		} else if (fld.getFldType() == 5 && fld.getTimeType().equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 7
				&& edbi.getOption("-id") == null && (end.equalsIgnoreCase(" from ") || end.equalsIgnoreCase("   "))
				&& !sep.equalsIgnoreCase(" f =")) {
			fl = " to_char(" + fld.getSqlName() + ",'%H%M%S%F2') ";
		} else if (fld.getFldType() == 6 && !fld.getTimeType().equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 7
				&& edbi.getOption("-id") == null && (end.equalsIgnoreCase(" from ") || end.equalsIgnoreCase("   "))
				&& !sep.equalsIgnoreCase(" f =")) {
			fl = " to_char(" + fld.getSqlName() + ",'%Y%m%d%H%M%S') ";
		} else if (fld.getFldType() == 6 && fld.getTimeType().equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 7
				&& edbi.getOption("-id") == null && (end.equalsIgnoreCase(" from ") || end.equalsIgnoreCase("   "))
				&& !sep.equalsIgnoreCase(" f =")) {
			fl = " to_char(" + fld.getSqlName() + ",'%Y%m%d%H%M%S%F2') ";
		} else if (fld.getFldType() == 4 && fld.isNotNumDate() && tab.dbtype == 2
				&& (end.equalsIgnoreCase(" from ") || end.equalsIgnoreCase("   ")) && !sep.equalsIgnoreCase(" f =")) {
			// dbtype 2 wraps the quoted name in convert with style 112, 114 or 121. The to_char
			// branches use the unquoted getSqlName.
			fl = " convert(char, " + fld.getSqlNameQuoted(quoted) + ",112) ";
		} else if (fld.getFldType() == 5 && tab.dbtype == 2
				&& (end.equalsIgnoreCase(" from ") || end.equalsIgnoreCase("   ")) && !sep.equalsIgnoreCase(" f =")) {
			fl = " convert(char, " + fld.getSqlNameQuoted(quoted) + ",114) ";
		} else if (fld.getFldType() == 6 && tab.dbtype == 2
				&& (end.equalsIgnoreCase(" from ") || end.equalsIgnoreCase("   ")) && !sep.equalsIgnoreCase(" f =")) {
			fl = " convert(char, " + fld.getSqlNameQuoted(quoted) + ",121) ";
		} else {
			fl = fld.getSqlNameQuoted(quoted);
		}
		// Records the first field's type so the placeholder written after its name gets the
		// matching conversion. Only isNotNumDate fields get one.
		if (fld.isNotNumDate()) {
			oldType = fld.getFldType();
			oldTime = fld.getTimeType();
		}
		// In assignment mode each step writes the placeholder for the previous field, then the
		// next name. Example with indexed fields A (type 4, isNotNumDate) and B (plain), dbtype 0,
		// sep " = f, " and end " = f": the result is "A = to_date(?,'YYYYMMDD'), B = ?".
		if (sep.equalsIgnoreCase(" = f") || sep.equalsIgnoreCase(" = f, ")) {
			// Each placeholder is converted according to the type of the field it follows
			while ((fld = tab.getSqlField().getNext()) != null) {
				if (oldType == 4 && (tab.dbtype == 0 || tab.dbtype == 6)) {
					fl += " = to_date(?,'" + "YYYYMMDD" + "'), " + fld.getSqlName();
				} else if (oldType == 5 && !oldTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 0) {
					fl += " = to_date(?,'" + "HH24MISS" + "'), " + fld.getSqlName();
				} else if (oldType == 5 && !oldTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 6) {
					fl += " = to_timestamp(?,'" + "HH24MISS" + "'), " + fld.getSqlName();
				} else if (oldType == 5 && oldTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 0) {
					fl += " = to_timestamp(?,'" + "HH24MISSFF" + "'), " + fld.getSqlName();
				} else if (oldType == 5 && oldTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 6) {
					fl += " = to_timestamp(?,'" + "HH24MISSMS" + "'), " + fld.getSqlName();
				} else if (oldType == 6 && !oldTime.equalsIgnoreCase("HHNNSSTT")
						&& (tab.dbtype == 0 || tab.dbtype == 6)) {
					fl += " = to_date(?,'" + "YYYYMMDDHH24MISS" + "'), " + fld.getSqlName();
				} else if (oldType == 6 && oldTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 0) {
					fl += " = to_timestamp(?,'" + "YYYYMMDDHH24MISSFF" + "'), " + fld.getSqlName();
				} else if (oldType == 6 && oldTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 6) {
					fl += " = to_timestamp(?,'" + "YYYYMMDDHH24MISSMS" + "'), " + fld.getSqlName();
				} else if (oldType == 4 && tab.dbtype == 7 && edbi.getOption("-id") == null) {
					fl += " = to_date(?,'" + "%Y%m%d" + "'), " + fld.getSqlName();
				} else if (oldType == 5 && !oldTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 7
						&& edbi.getOption("-id") == null) {
					fl += " = to_date(?,'" + "%H%M%S" + "'), " + fld.getSqlName();
				} else if (oldType == 5 && oldTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 7
						&& edbi.getOption("-id") == null) {
					fl += " = to_date(?,'" + "%H%M%S%F2" + "'), " + fld.getSqlName();
				} else if (oldType == 6 && !oldTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 7
						&& edbi.getOption("-id") == null) {
					fl += " = to_date(?,'" + "%Y%m%d%H%M%S" + "'), " + fld.getSqlName();
				} else if (oldType == 6 && oldTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 7
						&& edbi.getOption("-id") == null) {
					fl += " = to_date(?,'" + "%Y%m%d%H%M%S%F2" + "'), " + fld.getSqlName();
				} else if (oldType == 4 && tab.dbtype == 2) {
					fl += " = convert(datetime, ?, " + "112" + "), " + fld.getSqlNameQuoted(quoted);
				} else if (oldType == 5 && tab.dbtype == 2) {
					fl += " = convert(datetime, ?, " + "114" + "), " + fld.getSqlNameQuoted(quoted);
				} else if (oldType == 6 && tab.dbtype == 2) {
					fl += " = convert(datetime, ?, " + "121" + "), " + fld.getSqlNameQuoted(quoted);
				} else {
					fl += " = ?, " + fld.getSqlNameQuoted(quoted);
				}

				// A field that is not isNotNumDate falls back to a plain placeholder, whatever its
				// type.
				if (fld.isNotNumDate()) {
					oldType = fld.getFldType();
				} else {
					oldType = 2;
				}
				// oldTime is always refreshed, but it is read only when oldType is 4, 5 or 6.
				oldTime = fld.getTimeType();
			}
		} else {
			// Here each name is converted on its own. The choice depends on type, dbtype and end,
			// not on sep, and unconverted names are joined with sep.
			while ((fld = tab.getSqlField().getNext()) != null) {
				if (fld.getFldType() == 4 && fld.isNotNumDate() && (tab.dbtype == 0 || tab.dbtype == 6)
						&& (end.equalsIgnoreCase(" from ") || end.equalsIgnoreCase("   "))) {
					fl += ", to_char(" + fld.getSqlName() + ",'YYYYMMDD') ";
				} else if (fld.getFldType() == 5 && !fld.getTimeType().equalsIgnoreCase("HHNNSSTT")
						&& (tab.dbtype == 0 || tab.dbtype == 6)
						&& (end.equalsIgnoreCase(" from ") || end.equalsIgnoreCase("   "))) {
					fl += ", to_char(" + fld.getSqlName() + ",'HH24MISS') ";
				} else if (fld.getFldType() == 5 && fld.getTimeType().equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 0
						&& (end.equalsIgnoreCase(" from ") || end.equalsIgnoreCase("   "))) {
					fl += ", to_char(" + fld.getSqlName() + ",'HH24MISSFF') ";
				} else if (fld.getFldType() == 5 && fld.getTimeType().equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 6
						&& (end.equalsIgnoreCase(" from ") || end.equalsIgnoreCase("   "))) {
					fl += ", to_char(" + fld.getSqlName() + ",'HH24MISSMS') ";
				} else if (fld.getFldType() == 6 && !fld.getTimeType().equalsIgnoreCase("HHNNSSTT")
						&& (tab.dbtype == 0 || tab.dbtype == 6)
						&& (end.equalsIgnoreCase(" from ") || end.equalsIgnoreCase("   "))) {
					fl += ", to_char(" + fld.getSqlName() + ",'YYYYMMDDHH24MISS') ";
				} else if (fld.getFldType() == 6 && fld.getTimeType().equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 0
						&& (end.equalsIgnoreCase(" from ") || end.equalsIgnoreCase("   "))) {
					fl += ", to_char(" + fld.getSqlName() + ",'YYYYMMDDHH24MISSFF') ";
				} else if (fld.getFldType() == 6 && fld.getTimeType().equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 6
						&& (end.equalsIgnoreCase(" from ") || end.equalsIgnoreCase("   "))) {
					fl += ", to_char(" + fld.getSqlName() + ",'YYYYMMDDHH24MISSMS') ";
				} else if (fld.getFldType() == 4 && fld.isNotNumDate() && tab.dbtype == 7
						&& edbi.getOption("-id") == null && (end.equalsIgnoreCase(" from ")
								|| end.equalsIgnoreCase("   "))) {
					fl += ", to_char(" + fld.getSqlName() + ",'%Y%m%d') ";
				} else if (fld.getFldType() == 5 && !fld.getTimeType().equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 7
						&& edbi.getOption("-id") == null && (end.equalsIgnoreCase(" from ")
								|| end.equalsIgnoreCase("   "))) {
					fl += ", to_char(" + fld.getSqlName() + ",'%H%M%S') ";
				} else if (fld.getFldType() == 5 && fld.getTimeType().equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 7
						&& edbi.getOption("-id") == null && (end.equalsIgnoreCase(" from ")
								|| end.equalsIgnoreCase("   "))) {
					fl += ", to_char(" + fld.getSqlName() + ",'%H%M%S%F2') ";
				} else if (fld.getFldType() == 6 && !fld.getTimeType().equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 7
						&& edbi.getOption("-id") == null && (end.equalsIgnoreCase(" from ")
								|| end.equalsIgnoreCase("   "))) {
					fl += ", to_char(" + fld.getSqlName() + ",'%Y%m%d%H%M%S') ";
				} else if (fld.getFldType() == 6 && fld.getTimeType().equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 7
						&& edbi.getOption("-id") == null && (end.equalsIgnoreCase(" from ")
								|| end.equalsIgnoreCase("   "))) {
					fl += ", to_char(" + fld.getSqlName() + ",'%Y%m%d%H%M%S%F2') ";
				} else if (fld.getFldType() == 4 && fld.isNotNumDate() && tab.dbtype == 2
						&& (end.equalsIgnoreCase(" from ") || end.equalsIgnoreCase("   "))) {
					fl += ", convert(char, " + fld.getSqlNameQuoted(quoted) + ",112) ";
				} else if (fld.getFldType() == 5 && tab.dbtype == 2
						&& (end.equalsIgnoreCase(" from ") || end.equalsIgnoreCase("   "))) {
					fl += ", convert(char, " + fld.getSqlNameQuoted(quoted) + ",114) ";
				} else if (fld.getFldType() == 6 && tab.dbtype == 2
						&& (end.equalsIgnoreCase(" from ") || end.equalsIgnoreCase("   "))) {
					fl += ", convert(char, " + fld.getSqlNameQuoted(quoted) + ",121) ";
				} else {
					fl += sep + fld.getSqlNameQuoted(quoted);
				}
			}
		}
		// Writes the placeholder for the last field. The end text itself is replaced by this
		// placeholder and is never appended.
		if (end.equalsIgnoreCase(" = f")) {
			if (oldType == 4 && (tab.dbtype == 0 || tab.dbtype == 6)) {
				fl += " = to_date(?,'" + "YYYYMMDD" + "') ";
			} else if (oldType == 5 && !oldTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 0) {
				fl += " = to_date(?,'" + "HH24MISS" + "') ";
			} else if (oldType == 5 && !oldTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 6) {
				fl += " = to_timestamp(?,'" + "HH24MISS" + "') ";
			} else if (oldType == 5 && oldTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 0) {
				fl += " = to_timestamp(?,'" + "HH24MISSFF" + "') ";
			} else if (oldType == 5 && oldTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 6) {
				fl += " = to_timestamp(?,'" + "HH24MISSMS" + "') ";
			} else if (oldType == 6 && !oldTime.equalsIgnoreCase("HHNNSSTT") && (tab.dbtype == 0 || tab.dbtype == 6)) {
				fl += " = to_date(?,'" + "YYYYMMDDHH24MISS" + "') ";
			} else if (oldType == 6 && oldTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 0) {
				fl += " = to_timestamp(?,'" + "YYYYMMDDHH24MISSFF" + "') ";
			} else if (oldType == 4 && tab.dbtype == 7 && edbi.getOption("-id") == null) {
				fl += " = to_date(?,'" + "%Y%m%d" + "') ";
			} else if (oldType == 5 && !oldTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 7
					&& edbi.getOption("-id") == null) {
				fl += " = to_date(?,'" + "%H%M%S" + "') ";
			} else if (oldType == 5 && oldTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 7
					&& edbi.getOption("-id") == null) {
				fl += " = to_date(?,'" + "%H%M%S%F2" + "') ";
			} else if (oldType == 6 && !oldTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 7
					&& edbi.getOption("-id") == null) {
				fl += " = to_date(?,'" + "%Y%m%d%H%M%S" + "') ";
			} else if (oldType == 6 && oldTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 7
					&& edbi.getOption("-id") == null) {
				fl += " = to_date(?,'" + "%Y%m%d%H%M%S%F2" + "') ";
			} else if (oldType == 6 && oldTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 6) {
				fl += " = to_timestamp(?,'" + "YYYYMMDDHH24MISSMS" + "') ";
			} else if (oldType == 4 && tab.dbtype == 2) {
				fl += " = convert(datetime, ?, " + "112" + ")";
			} else if (oldType == 5 && tab.dbtype == 2) {
				fl += " = convert(datetime, ?, " + "114" + ")";
			} else if (oldType == 6 && tab.dbtype == 2) {
				fl += " = convert(datetime, ?, " + "121" + ")";
			} else {
				fl += " = ?";
			}
			// Indexed tables have no dummy columns, so the field placeholders are the whole list.
			if (tab.isIndexed()) {
				return fl;
			}
			// Relative and sequential files carry two extra dummy columns
			if (quoted) {
				// These two placeholders follow every field's placeholder, so their values must be
				// bound last.
				fl += ", \"RELSEQ_DUMMY_KEY\" = ?";
				fl += ", \"RELSEQ_DUMMY_RLEN\" = ?";
			} else {
				fl += ", RELSEQ_DUMMY_KEY = ?";
				fl += ", RELSEQ_DUMMY_RLEN = ?";
			}
			return fl;
		}
		// For list output the end text goes after the dummy columns, e.g. "A, B, RELSEQ_DUMMY_KEY,
		// RELSEQ_DUMMY_RLEN from ".
		if (tab.isIndexed()) {
			return fl + end;
		}
		if (quoted) {
			fl += ", \"RELSEQ_DUMMY_KEY\"";
			fl += ", \"RELSEQ_DUMMY_RLEN\"";
		} else {
			fl += ", RELSEQ_DUMMY_KEY";
			fl += ", RELSEQ_DUMMY_RLEN";
		}
		return fl + end;
	}

	public int getSqlStatLen() {
		return sqlStatLen;
	}

	public int getOrdLen() {
		// The doubling is stored back into ordLen, so each call made while "-pdo" is set doubles
		// it again. Starting from 50, the first call returns 120 and the second 220. A zero ordLen
		// is never doubled and returns 20.
		if (ordLen != 0 && edbi.getOption("-pdo") != null) {
			ordLen = ordLen * 2;
		}
		// Adds a fixed 20 to the stored length.
		return ordLen + 20;
	}

}
