package com.veltera.easydb;

public class Macro implements EdbiIsCommon {

	public Table tab; /* The Table to be Managed */
	public EdbiIs edbi;
	public static String eol = System.getProperty("line.separator", "\n");
	private static String tab0;

	private int sqlStatLen = 0;
	private int ordLen = 0;

	/*
	 * traduce index list for Equal read, to sql where and order by to
	 * generate cobol, one SEL-EQ-WHERE item for each index
	 * @return the generated cobol lines
	 */
	public String selEqWhere() {
		Field fld;
		Index idx;
		IndexList idxl = tab.getIndex();
		StringBuffer bufOut = new StringBuffer();
		String bufname = "       01 SEL-EQ-WHERE";
		String bufvalue;
		int num = 1;
		int oldType;
		String oldTime;

		for (idx = idxl.getFirst(); idx != null;) {
			bufOut.append(bufname + num + "." + eol);

			fld = idx.idxfields.getFirst();
			if (fld.isNotNumDate()) {
				oldType = fld.getFldType();
			}

			else {
				// Fields that fail isNotNumDate are treated as type 2, so their placeholder is a
				// plain "?" with no date conversion.
				oldType = 2;
			}
			oldTime = fld.getTimeType();
			bufvalue = "where " + fld.getSqlName();
			if (tab.dbtype == 0 || tab.dbtype == 6) {
				// The placeholder for a key column is written only when the next column is
				// reached, so its conversion follows oldType/oldTime, the previous column's type.
				// Example on dbtype 0 with A of type 4 and B of type 0: "where A =
				// to_date(?,'YYYYMMDD') and B = ?".
				while ((fld = idx.idxfields.getNext()) != null) {
					// An oid column is left out of the where clause entirely. Because oldType is
					// not updated, the pending previous column keeps its own conversion.
					if (fld.isOid() && tab.haveDups
							&& edbi.getOption("-dpld") != null) {
						continue;
					}
					if (oldType == 4) {
						bufvalue += " = to_date(?" + ",'YYYYMMDD') and "
								+ fld.getSqlName();
					} else if ((tab.dbtype == 6)
							&& oldType == 5
							&& !oldTime.equalsIgnoreCase("HHNNSSTT")) {
						bufvalue += " = to_timestamp(?"
								+ ",'HH24MISS') and " + fld.getSqlName();
					} else if (oldType == 5
							&& !oldTime.equalsIgnoreCase("HHNNSSTT")) {
						bufvalue += " = to_date(?" + ",'HH24MISS') and "
								+ fld.getSqlName();
					} else if (oldType == 5
							&& oldTime.equalsIgnoreCase("HHNNSSTT")
							&& tab.dbtype == 0) {
						bufvalue += " = to_timestamp(?"
								+ ",'HH24MISSFF') and " + fld.getSqlName();
					} else if (oldType == 5
							&& oldTime.equalsIgnoreCase("HHNNSSTT")
							&& tab.dbtype == 6) {
						bufvalue += " = to_timestamp(?"
								+ ",'HH24MISSMS') and " + fld.getSqlName();
					}

					else if (oldType == 6
							&& !oldTime.equalsIgnoreCase("HHNNSSTT")) {
						bufvalue += " = to_date(?"
								+ ",'YYYYMMDDHH24MISS') and "
								+ fld.getSqlName();
					} else if (oldType == 6
							&& oldTime.equalsIgnoreCase("HHNNSSTT")
							&& tab.dbtype == 0) {
						bufvalue += " = to_timestamp(?"
								+ ",'YYYYMMDDHH24MISSFF') and "
								+ fld.getSqlName();
					} else if (oldType == 6
							&& oldTime.equalsIgnoreCase("HHNNSSTT")
							&& tab.dbtype == 6) {
						bufvalue += " = to_timestamp(?"
								+ ",'YYYYMMDDHH24MISSMS') and "
								+ fld.getSqlName();
					}

					else {
						bufvalue += " = ?" + " and " + fld.getSqlName();
					}
					if (fld.isNotNumDate()) {
						oldType = fld.getFldType();
					} else {
						oldType = 2;
					}
					oldTime = fld.getTimeType();
				}
				// Closes the last key column, whose type is still in oldType after the loop; every
				// branch below must mirror its loop counterpart without the trailing " and ".
				if (oldType == 4) {
					bufvalue += " = to_date(?" + ",'YYYYMMDD')";
				} else if ((tab.dbtype == 6)
						&& oldType == 5
						&& !oldTime.equalsIgnoreCase("HHNNSSTT")) {
					bufvalue += " = to_timestamp(?" + ",'HH24MISS')";
				}

				else if (oldType == 5
						&& !oldTime.equalsIgnoreCase("HHNNSSTT")) {
					bufvalue += " = to_date(?" + ",'HH24MISS')";
				} else if (oldType == 5
						&& oldTime.equalsIgnoreCase("HHNNSSTT")
						&& tab.dbtype == 0) {
					bufvalue += " = to_timestamp(?" + ",'HH24MISSFF')";
				} else if (oldType == 5
						&& oldTime.equalsIgnoreCase("HHNNSSTT")
						&& tab.dbtype == 6) {
					bufvalue += " = to_timestamp(?" + ",'HH24MISSMS')";
				}

				else if (oldType == 6
						&& !oldTime.equalsIgnoreCase("HHNNSSTT")) {
					bufvalue += " = to_date(?" + ",'YYYYMMDDHH24MISS')";
				} else if (oldType == 6
						&& oldTime.equalsIgnoreCase("HHNNSSTT")
						&& tab.dbtype == 0) {
					bufvalue += " = to_timestamp(?" + ",'YYYYMMDDHH24MISSFF')";
				} else if (oldType == 6
						&& oldTime.equalsIgnoreCase("HHNNSSTT")
						&& tab.dbtype == 6) {
					bufvalue += " = to_timestamp(?" + ",'YYYYMMDDHH24MISSMS')";
				}

				else {
					bufvalue += " = ?";
				}

			}

			else if (tab.dbtype == 7 && edbi.getOption("-id") == null) {
				while ((fld = idx.idxfields.getNext()) != null) {
					if (oldType == 4) {
						bufvalue += " = to_date(?" + ",'%Y%m%d') and "
								+ fld.getSqlName();
					} else if (oldType == 5
							&& !oldTime.equalsIgnoreCase("HHNNSSTT")) {
						bufvalue += " = to_date(?" + ",'%H%M%S') and "
								+ fld.getSqlName();
					} else if (oldType == 5
							&& oldTime.equalsIgnoreCase("HHNNSSTT")) {
						bufvalue += " = to_date(?" + ",'%H%M%S%F2') and "
								+ fld.getSqlName();
					} else if (oldType == 6
							&& !oldTime.equalsIgnoreCase("HHNNSSTT")) {
						bufvalue += " = to_date(?" + ",'%Y%m%d%H%M%S') and "
								+ fld.getSqlName();
					} else if (oldType == 6
							&& oldTime.equalsIgnoreCase("HHNNSSTT")) {
						bufvalue += " = to_date(?"
								+ ",'%Y%m%d%H%M%S%F2') and "
								+ fld.getSqlName();
					} else {
						bufvalue += " = ?" + " and " + fld.getSqlName();
					}
					if (fld.isNotNumDate()) {
						oldType = fld.getFldType();
					} else {
						oldType = 2;
					}
					oldTime = fld.getTimeType();
				}
				if (oldType == 4) {
					bufvalue += " = to_date(?" + ",'%Y%m%d')";
				} else if (oldType == 5
						&& !oldTime.equalsIgnoreCase("HHNNSSTT")) {
					bufvalue += " = to_date(?" + ",'%H%M%S')";
				} else if (oldType == 5
						&& oldTime.equalsIgnoreCase("HHNNSSTT")) {
					bufvalue += " = to_date(?" + ",'%H%M%S%F2')";
				} else if (oldType == 6
						&& !oldTime.equalsIgnoreCase("HHNNSSTT")) {
					bufvalue += " = to_date(?" + ",'%Y%m%d%H%M%S')";
				} else if (oldType == 6
						&& oldTime.equalsIgnoreCase("HHNNSSTT")) {
					bufvalue += " = to_date(?" + ",'%Y%m%d%H%M%S%F2')";
				} else {
					bufvalue += " = ?";
				}

			}

			else if (tab.dbtype == 2) {
				while ((fld = idx.idxfields.getNext()) != null) {
					if (oldType == 4) {
						bufvalue += " = convert(datetime, ?, 112) and "
								+ fld.getSqlName();
					} else if (oldType == 5) {
						bufvalue += " = convert(datetime, ?, 114) and "
								+ fld.getSqlName();
					} else if (oldType == 6) {
						bufvalue += " = convert(datetime, ?, 121) and "
								+ fld.getSqlName();
					} else {
						bufvalue += " = ?" + " and " + fld.getSqlName();
					}
					if (fld.isNotNumDate()) {
						oldType = fld.getFldType();
					} else {
						oldType = 2;
					}
					oldTime = fld.getTimeType();

				}
				if (oldType == 4) {
					bufvalue += " = convert(datetime, ?, 112)";
				} else if (oldType == 5) {
					bufvalue += " = convert(datetime, ?, 114)";
				} else if (oldType == 6) {
					bufvalue += " = convert(datetime, ?, 121)";
				} else {
					bufvalue += " = ? ";
				}

			} else {
				while ((fld = idx.idxfields.getNext()) != null) {
					// Here an oid column is left out only when haveDups is set and "-dmld" is
					// given; otherwise every key column gets a plain "?".
					if (!fld.isOid() || !tab.haveDups
							|| edbi.getOption("-dmld") == null)
						bufvalue += " = ? and " + fld.getSqlName();
				}
				bufvalue += " = ?";
			}

			// The index's own extra condition follows the key equalities and comes before any
			// order by.
			bufvalue += idx.whereLine;

			// The order by always lists every index column in index order, including oid columns
			// left out of the where clause.
			if (edbi.getOption("-oho") == null) {
				fld = idx.idxfields.getFirst();
				bufvalue += " order by ";
				// With "-sc" on dbtype 2, type 0 columns are sorted by LOWER(...).
				if ((tab.dbtype == 2) && (edbi.getOption("-sc") != null)
						&& (fld.getFldType() == 0)) {
					bufvalue += " " + "LOWER(" + fld.getSqlName() + ")";
				}

				else {
					bufvalue += fld.getSqlName();
				}

				while ((fld = idx.idxfields.getNext()) != null) {
					if ((tab.dbtype == 2) && (edbi.getOption("-sc") != null)
							&& (fld.getFldType() == 0)) {
						bufvalue += ", " + "LOWER(" + fld.getSqlName() + ")";
					}

					else {
						bufvalue += ", " + fld.getSqlName();
					}

				}
				// COLLATE is appended once, after the last order-by expression.
				if (tab.dbtype == 2 && edbi.getOption("-sco") != null) {
					bufvalue += " COLLATE " + "latin1_general_bin";
				}

			}

			// Each index yields one SEL-EQ-WHERE item. num counts indexes from 1, so item numbers
			// match index positions.
			bufOut.append(cobBuff(bufvalue));
			idx = idxl.getNext();
			num++;
		}

		return bufOut.toString();
	}

	/*
	 * traduce index list for Less Than, to sql order by descending, one
	 * ORD-LT-WHERE item for each index
	 * 
	 * @return the generated cobol lines
	 */
	public String selLtWhere() {
		Field fld;
		Index idx;
		IndexList idxl = tab.getIndex();
		StringBuffer retBuf = new StringBuffer();
		String ordname = "       01 ORD-LT-WHERE";
		String bufvalue;
		int num = 1;
		int j = 0;
		int numFldIdx, numWhere = 0;

		for (idx = idxl.getFirst(); idx != null;) {
			// Only the pass with numWhere == 1 produces output, giving at most one ORD-LT-WHERE
			// item per index.
			numFldIdx = idx.idxfields.getItemNum();
			numWhere = 0;
			for (j = numFldIdx; j > 0; j--) { //la condizione di read previous
											// decresce
				numWhere++;
				fld = idx.idxfields.getFirst();
				bufvalue = " ";
				// With "-oho" nothing is emitted for the index, but num still advances, so later
				// item numbers keep their index position.
				if (numWhere == 1 && edbi.getOption("-oho") == null) {
					retBuf.append(ordname + num + "." + eol);
					bufvalue = "";
					if ((tab.dbtype == 2) && (edbi.getOption("-sc") != null)
							&& (fld.getFldType() == 0)) {
						bufvalue = bufvalue + " " + "LOWER(" + fld.getSqlName()
								+ ") desc";
					}

					else {
						bufvalue = bufvalue + fld.getSqlName() + " desc";
					}

					while ((fld = idx.idxfields.getNext()) != null) {
						if ((tab.dbtype == 2)
								&& (edbi.getOption("-sc") != null)
								&& (fld.getFldType() == 0)) {
							bufvalue += ", " + "LOWER(" + fld.getSqlName()
									+ ") desc";
						}

						else {
							bufvalue += ", " + fld.getSqlName() + " desc";
						}
					}

					if (tab.dbtype == 2 && edbi.getOption("-sco") != null) {
						bufvalue += " COLLATE " + "latin1_general_bin";
					}

					// ordLen keeps the longest order-by text seen across all indexes, measured
					// without the " order by " prefix.
					if (bufvalue.length() > ordLen) {
						ordLen = bufvalue.length();
					}

					retBuf.append(cobBuff(" order by " + bufvalue));
					if (edbi.getOption("-pdo") != null) {
						// ORD-ADD-LT-WHERE is built only from the first index, when "-pdo" is
						// given. The leading ", " lets it be appended to an existing order by.
						if (num == 1) {// first add where
							retBuf.append("       01 ORD-ADD-LT-WHERE." + eol);
							retBuf.append(cobBuff(", " + bufvalue));
						}
					}
				}
			}
			idx = idxl.getNext();
			num++;
		}

		return retBuf.toString();
	}

	/*
	 * builds the cobol lines of the insert statement for the sql fields of
	 * the table
	 * 
	 * @return the generated cobol lines
	 */

	public String insStatBuff() {

		// The placeholders built below must follow the same field order and count as this column
		// list.
		String f = sqlFldList(", ", "");
		int nf = tab.getSqlField().getMaxFld();
		StringBuffer retBuf = new StringBuffer();

		Field fld;
		String v;
		int i;

		// The first field is handled apart so that its placeholder has no leading ", ". This
		// assumes the table has at least one sql field.
		fld = tab.getSqlField().getFirst();

		if (tab.dbtype == 0 || tab.dbtype == 6) {
			// Only type 4 checks isNotNumDate here. Types 5 and 6 are converted whatever
			// isNotNumDate returns.
			if (fld.getFldType() == 4
					&& fld.isNotNumDate()) {
				v = " to_date(? " + ",'YYYYMMDD')";
			}

			else if (fld.getFldType() == 5
					&& !fld.getTimeType().equalsIgnoreCase("HHNNSSTT")) {
				// dbtype 6 uses to_timestamp even for time without fractions. HHNNSSTT times take
				// FF on dbtype 0 and MS on dbtype 6.
				if (tab.dbtype == 6) {
					v = " to_timestamp(? " + ",'HH24MISS')";
				} else {
					v = " to_date(? " + ",'HH24MISS')";
				}
			}

			else if (fld.getFldType() == 5
					&& fld.getTimeType().equalsIgnoreCase("HHNNSSTT")) {
				if (tab.dbtype == 0) {
					v = " to_timestamp(? " + ",'HH24MISSFF')";
				} else
				{
					v = " to_timestamp(? " + ",'HH24MISSMS')";
				}
			}

			else if (fld.getFldType() == 6
					&& !fld.getTimeType().equalsIgnoreCase("HHNNSSTT")) {
				v = " to_date(? " + ",'YYYYMMDDHH24MISS')";
			}

			else if (fld.getFldType() == 6
					&& fld.getTimeType().equalsIgnoreCase("HHNNSSTT")) {
				if (tab.dbtype == 0) {
					v = " to_timestamp(? " + ",'YYYYMMDDHH24MISSFF')";
				} else
				{
					v = " to_timestamp(? " + ",'YYYYMMDDHH24MISSMS')";
				}
			}

			else {
				v = " ?";
			}

		}

		else if (tab.dbtype == 7 && edbi.getOption("-id") == null) {
			if (fld.getFldType() == 4
					&& fld.isNotNumDate()) {
				v = " to_date(? " + ",'%Y%m%d')";
			}

			else if (fld.getFldType() == 5
					&& !fld.getTimeType().equalsIgnoreCase("HHNNSSTT")) {
				v = " to_date(? " + ",'%H%M%S')";
			}

			else if (fld.getFldType() == 5
					&& fld.getTimeType().equalsIgnoreCase("HHNNSSTT")) {
				v = " to_date(? " + ",'%H%M%S%F2')";
			}

			else if (fld.getFldType() == 6
					&& !fld.getTimeType().equalsIgnoreCase("HHNNSSTT")) {
				v = " to_date(? " + ",'%Y%m%d%H%M%S')";
			}

			else if (fld.getFldType() == 6
					&& fld.getTimeType().equalsIgnoreCase("HHNNSSTT")) {
				v = " to_date(? " + ",'%Y%m%d%H%M%S%F2')";
			}

			else {
				v = " ?";
			}

		}

		else if (tab.dbtype == 2) {
			if (fld.getFldType() == 4
					&& fld.isNotNumDate()) {
				v = " convert(datetime, ?, 112)";
			}

			else if ((fld.getFldType() == 5)) {
				// On dbtype 2 the conversion style depends only on the field type: 112 for dates,
				// 114 for times and 121 for date-times.
				v = " convert(datetime, ?, 114)";
			}

			else if (fld.getFldType() == 6) {
				v = " convert(datetime, ?, 121)";
			}

			else {
				v = " ?";
			}

		} else {
			v = " ?";
		}

		// Fields 2..nf are taken with getNext, continuing from the getFirst above. Reordering
		// these calls would shift placeholders against columns.
		for (i = 2; i <= nf; i++) {
			fld = tab.getSqlField().getNext();

			if (tab.dbtype == 0 || tab.dbtype == 6) {
				if (fld.getFldType() == 4
						&& fld.isNotNumDate()) {
					v += ", to_date(? ,'YYYYMMDD')";
				}

				else if (fld.getFldType() == 5
						&& !fld.getTimeType().equalsIgnoreCase("HHNNSSTT")) {
					if (tab.dbtype == 6) {
						v += ", to_timestamp(? ,'HH24MISS')";
					} else {
						v += ", to_date(? ,'HH24MISS')";
					}
				}

				else if (fld.getFldType() == 5
						&& fld.getTimeType().equalsIgnoreCase("HHNNSSTT")) {
					if (tab.dbtype == 0) {
						v += ", to_timestamp(? ,'HH24MISSFF')";
					} else
					{
						v += ", to_timestamp(? ,'HH24MISSMS')";
					}
				}

				else if (fld.getFldType() == 6
						&& !fld.getTimeType().equalsIgnoreCase("HHNNSSTT")) {
					v += ", to_date(? ,'YYYYMMDDHH24MISS')";
				}

				else if (fld.getFldType() == 6
						&& fld.getTimeType().equalsIgnoreCase("HHNNSSTT")) {
					if (tab.dbtype == 0) {
						v += ", to_timestamp(? ,'YYYYMMDDHH24MISSFF')";
					} else
					{
						v += ", to_timestamp(? ,'YYYYMMDDHH24MISSMS')";
					}
				}

				else {
					v += ", ?";
				}

			}

			else if (tab.dbtype == 7 && edbi.getOption("-id") == null) {
				if (fld.getFldType() == 4
						&& fld.isNotNumDate()) {
					v += ", to_date(? ,'%Y%m%d')";
				}

				else if (fld.getFldType() == 5
						&& !fld.getTimeType().equalsIgnoreCase("HHNNSSTT")) {
					v += ", to_date(? ,'%H%M%S')";
				}

				else if (fld.getFldType() == 5
						&& fld.getTimeType().equalsIgnoreCase("HHNNSSTT")) {
					v += ", to_date(? ,'%H%M%S%F2')";
				}

				else if (fld.getFldType() == 6
						&& !fld.getTimeType().equalsIgnoreCase("HHNNSSTT")) {
					v += ", to_date(? ,'%Y%m%d%H%M%S')";
				}

				else if (fld.getFldType() == 6
						&& fld.getTimeType().equalsIgnoreCase("HHNNSSTT")) {
					v += ", to_date(? ,'%Y%m%d%H%M%S%F2')";
				}

				else {
					v += ", ?";
				}

			}

			else if (tab.dbtype == 2) {
				if (fld.getFldType() == 4
						&& fld.isNotNumDate()) {
					v += ", convert(datetime, ?, 112)";
				}

				else if ((fld.getFldType() == 5)) {
					v += ", convert(datetime, ?, 114)";
				}

				else if (fld.getFldType() == 6) {
					v += ", convert(datetime, ?, 121)";
				}

				else {
					v += ", ?";
				}

			} else {
				v += ", ?";
			}

		}

		// Non-indexed tables get two extra placeholders after the field ones. Example with three
		// plain fields: " ?, ?, ?, ?, ?".
		if (!tab.isIndexed()) {
			v += ", ?, ?";
		}

		String insert = " ( " + f + " ) values " + "( " + v + " )";

		retBuf.append(cobBuff("insert into "));
		// The static tab0 text is placed between "insert into " and the column list exactly as it
		// is.
		retBuf.append(Macro.tab0);
		retBuf.append(cobBuff(insert));
		// sqlStatLen keeps the largest insert length plus 1300 of margin. For example, a
		// 200-character insert gives 1500.
		if ((insert.length() + 1300) > sqlStatLen) {
			sqlStatLen = insert.length() + 1300;
		}

		return retBuf.toString();

	}
}
