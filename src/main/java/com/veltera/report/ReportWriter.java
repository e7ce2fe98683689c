/*
 * Keeps one page cursor, lastLine, and the line last written, printedLine. For each group, present
 * works out where its lines fall with positions, moves to a new page when they do not fit, runs
 * the items and declaratives, writes the lines and then applies NEXT GROUP. writeLine turns target
 * line numbers into ADVANCING counts relative to printedLine, so output never moves up the page.
 * All setters must run before initiate, because initiate wires the sums once and fixes the PAGE
 * defaults. Each INITIATE must be matched by TERMINATE before the next one.
 */
package com.veltera.report;

import com.veltera.io.CobolFile;
import com.veltera.rts.CobValue;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.IOConstants;
import com.veltera.rts.VelteraRuntimeException;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;

/**
 * Runtime of a report of the report writer (RD entry). The generated code builds it with the line
 * length, the CONTROL and PAGE clauses and its report groups and their items, then drives it with
 * INITIATE, GENERATE and TERMINATE. Lines are written to the report file through its record area
 * with WRITE ... ADVANCING: LINE-COUNTER holds the last line written on the page, PAGE-COUNTER
 * the page number, and a USE BEFORE REPORTING procedure may set PRINT-SWITCH to suppress the
 * group it runs for.
 * <p>
 * Line values carry flags as the compiler encodes them: 0x10000000 is a relative (PLUS) line,
 * 0x20000000 a line on the next page, the low 28 bits the number.
 */
public class ReportWriter {

	/**
	 * E.g. LINE PLUS 2 arrives as 0x10000002 and NEXT GROUP NEXT PAGE has bit 0x20000000 set; the
	 * mask recovers the 2.
	 */
	private static final int LINE_MASK = 0x0FFFFFFF;
	private static final int LINE_PLUS = 0x10000000;
	private static final int LINE_PAGE = 0x20000000;
	/** Key of the FINAL control heading and footing. */
	private static final Object FINAL = new Object();

	/**
	 * Width of every record written: blank lines and item data are padded or cut to it.
	 */
	private final int lineLimit;
	/**
	 * PAGE clause values, where zero means not given; a page of zero means no page limits, so body
	 * groups never move to a new page for lack of room.
	 */
	private int page;
	private int heading;
	private int firstDetail;
	private int lastDetail;
	private int footing;

	/**
	 * Controls in the order set, most major first: a break is taken at the first index whose value
	 * changed.
	 */
	private final ArrayList controls = new ArrayList();
	private ReportGroup reportHeading;
	private ReportGroup pageHeading;
	private ReportGroup pageFooting;
	private ReportGroup reportFooting;
	private final IdentityHashMap controlHeadings = new IdentityHashMap();
	private final IdentityHashMap controlFootings = new IdentityHashMap();
	private final ArrayList details = new ArrayList();
	private final ArrayList vars = new ArrayList();
	/** The group the following addVar calls belong to. */
	private ReportGroup current;
	/** Sums of items that are not report items and have no UPON: added at every GENERATE. */
	private final ReportGroup generateSums = new ReportGroup();
	private boolean sumsWired;

	private CobolFile file;
	private ICobolVar lineCounter;
	private ICobolVar pageCounter;
	private ICobolVar printSwitch;
	private boolean initiated;
	private boolean generated;
	/**
	 * Snapshot of each control's bytes at the last GENERATE, compared to detect a break.
	 */
	private byte[][] controlValues;
	/** Line of the current page the report has reached (LINE-COUNTER), 0 at the top. */
	private int lastLine;
	/** Line of the current page the last record was written on. */
	private int printedLine;
	/** The next line starts a new page. */
	private boolean newPage;
	/** NEXT GROUP NEXT PAGE: the next body group starts a new page. */
	private boolean pendingPage;
	/** The control of the break being presented (FINAL at TERMINATE): only its footing's NEXT GROUP is applied. */
	private Object breakControl;
	private boolean anyLine;

	public ReportWriter(int lineLimit) {
		this.lineLimit = lineLimit;
	}

	public ReportWriter setControl(ICobolVar control) {
		controls.add(control);
		return this;
	}

	public ReportWriter setPage(int n) {
		page = n;
		return this;
	}

	public ReportWriter setHeading(int n) {
		heading = n;
		return this;
	}

	public ReportWriter setFirstDetail(int n) {
		firstDetail = n;
		return this;
	}

	public ReportWriter setLastDetail(int n) {
		lastDetail = n;
		return this;
	}

	public ReportWriter setFooting(int n) {
		footing = n;
		return this;
	}

	/**
	 * Records the group as current, so the addVar calls that follow attach their items to it.
	 */
	private ReportGroup group(ReportGroup g, int line, int next) {
		g.setGroupLine(line);
		g.setNextGroup(next);
		current = g;
		return g;
	}

	public void setReportHeading(ReportGroup g, int line, int next) {
		reportHeading = group(g, line, next);
	}

	public void setPageHeading(ReportGroup g, int line, int next) {
		pageHeading = group(g, line, next);
	}

	/** A null control is FINAL. */
	public void setControlHeading(ReportGroup g, int line, int next, ICobolVar control) {
		group(g, line, next).setControl(control);
		controlHeadings.put(control != null ? (Object) control : FINAL, g);
	}

	public void setDetail(ReportGroup g, int line, int next) {
		details.add(group(g, line, next));
	}

	/** A null control is FINAL. */
	public void setControlFooting(ReportGroup g, int line, int next, ICobolVar control) {
		group(g, line, next).setControl(control);
		controlFootings.put(control != null ? (Object) control : FINAL, g);
	}

	public void setPageFooting(ReportGroup g, int line, int next) {
		pageFooting = group(g, line, next);
	}

	public void setReportFooting(ReportGroup g, int line, int next) {
		reportFooting = group(g, line, next);
	}

	/** Adds an item to the group set last. */
	public void addVar(ReportVariable rv) {
		// The item is also kept in vars, the flat list used for sums, resets and control breaks
		// across all groups.
		rv.parent = current;
		current.addVar(rv);
		vars.add(rv);
	}

	/**
	 * A sum of a report item adds the item's value whenever the item is presented (a SOURCE item
	 * or a lower level sum counter); a sum of any other data adds it at every GENERATE of the
	 * UPON detail groups, or of any detail when there is no UPON.
	 */
	private void wireSums() {
		for (int i = 0; i < vars.size(); i++) {
			ReportVariable rv = (ReportVariable) vars.get(i);
			CobValue[] sum = rv.getSum();
			if (sum == null) {
				continue;
			}
			for (int j = 0; j < sum.length; j++) {
				ReportVariable item = reportItem(sum[j]);
				if (item != null) {
					item.setToSum(rv);
				} else if (rv.getUpon() != null) {
					ReportGroup[] upon = rv.getUpon();
					for (int k = 0; k < upon.length; k++) {
						upon[k].setSum(rv, sum[j]);
					}
				} else {
					generateSums.setSum(rv, sum[j]);
				}
			}
		}
		sumsWired = true;
	}

	private ReportVariable reportItem(CobValue cv) {
		for (int i = 0; i < vars.size(); i++) {
			ReportVariable rv = (ReportVariable) vars.get(i);
			// Matched by identity, so only the same data object counts, not an equal value.
			if (rv.data != null && rv.data == cv) {
				return rv;
			}
		}
		return null;
	}

	public void initiate(CobolFile file, CobValue path, ICobolVar lineCtr, ICobolVar pageCtr, ICobolVar printSw) {
		if (initiated) {
			throw new VelteraRuntimeException(new IllegalStateException("report already initiated"));
		}
		if (!sumsWired) {
			wireSums();
		}
		// defaults of the PAGE clause
		if (page > 0) {
			// E.g. PAGE 60 alone gives heading 1, first detail 1, footing 60 and last detail 60;
			// with LAST DETAIL 50 and no FOOTING, footing becomes 50.
			if (heading <= 0) {
				heading = 1;
			}
			if (firstDetail <= 0) {
				firstDetail = heading;
			}
			if (footing <= 0) {
				footing = lastDetail > 0 ? lastDetail : page;
			}
			if (lastDetail <= 0) {
				lastDetail = footing;
			}
		}
		// lines written since the file's OPEN (by an earlier INITIATE...TERMINATE, say) or before an OPEN EXTEND are
		// gone on from below
		anyLine = file.getLastOp() != 1
				|| file.getOpenMode() == CobolFile.OPEN_EXTEND && new java.io.File(file.getOsPath()).length() > 0;
		this.file = file;
		this.lineCounter = lineCtr;
		this.pageCounter = pageCtr;
		this.printSwitch = printSw;
		for (int i = 0; i < vars.size(); i++) {
			ReportVariable rv = (ReportVariable) vars.get(i);
			if (rv.getSum() != null) {
				rv.resetSum();
			}
		}
		lineCounter.set(0);
		pageCounter.set(1);
		lastLine = 0;
		printedLine = 0;
		newPage = false;
		pendingPage = false;
		generated = false;
		initiated = true;
	}

	/** GENERATE report-name: summary reporting, no detail is presented. */
	public void generate() {
		generate(null);
	}

	/** GENERATE detail-group. */
	public void generate(ReportGroup detail) {
		checkInitiated();
		// The first GENERATE is never a break: it takes the control snapshot and prints FINAL and
		// then the other control headings, major to minor.
		if (!generated) {
			generated = true;
			present(reportHeading, false);
			if (pendingPage) {
				// the report heading's own page has no page heading or footing
				if (anyLine) {
					// The page counter advances only when something precedes the report heading's
					// page.
					pageCounter.set(pageCounter.toint() + 1);
				}
				toPageTop();
			}
			present(pageHeading, false);
			controlValues = new byte[controls.size()][];
			for (int i = 0; i < controls.size(); i++) {
				controlValues[i] = control(i).getBytes().clone();
			}
			present((ReportGroup) controlHeadings.get(FINAL), true);
			for (int i = 0; i < controls.size(); i++) {
				present((ReportGroup) controlHeadings.get(controls.get(i)), true);
			}
		} else {
			for (int i = 0; i < controls.size(); i++) {
				// Only the most major changed control breaks, since controlBreak also covers every
				// control below it; e.g. with controls DEPT then CLASS, a DEPT change breaks at
				// level 0 whether CLASS changed or not.
				if (!java.util.Arrays.equals(controlValues[i], control(i).getBytes())) {
					controlBreak(i);
					break;
				}
			}
		}
		// Sums are added after any break, so the footings printed above show totals without this
		// GENERATE's values.
		generateSums.evalSums();
		if (detail != null) {
			detail.evalSums();
			present(detail, true);
		} else {
			// Summary reporting: every detail group adds its sums, but none is printed.
			for (int i = 0; i < details.size(); i++) {
				((ReportGroup) details.get(i)).evalSums();
			}
		}
	}

	public void terminate() {
		checkInitiated();
		// With no GENERATE nothing is printed, not even the report heading or footing.
		if (generated) {
			// FINAL as the break control lets only the FINAL footing's NEXT GROUP move the page
			// position; the footings run minor to major.
			breakControl = FINAL;
			for (int i = controls.size() - 1; i >= 0; i--) {
				footing(controls.get(i));
			}
			footing(FINAL);
			present(pageFooting, false);
			present(reportFooting, false);
		}
		initiated = false;
	}

	private void checkInitiated() {
		if (!initiated) {
			throw new VelteraRuntimeException(new IllegalStateException("report not initiated"));
		}
	}

	private ICobolVar control(int i) {
		return ((ICobolVar) controls.get(i)).ieval();
	}

	/**
	 * Control break at the control of index level: the footings from the most minor control up
	 * to it are presented with the previous control values, then the headings down from it with
	 * the new ones.
	 */
	private void controlBreak(int level) {
		byte[][] newValues = new byte[controls.size()][];
		for (int i = 0; i < controls.size(); i++) {
			newValues[i] = control(i).getBytes().clone();
			// The controls hold their old values while the footings print, so an item sourced from
			// a control shows the group that just ended.
			control(i).set(controlValues[i]);
		}
		breakControl = controls.get(level);
		// E.g. with controls DEPT, CLASS, ITEM breaking at level 1: the ITEM footing, then the
		// CLASS footing, then the CLASS heading, then the ITEM heading; DEPT is untouched.
		for (int i = controls.size() - 1; i >= level; i--) {
			footing(controls.get(i));
		}
		for (int i = 0; i < controls.size(); i++) {
			control(i).set(newValues[i]);
		}
		controlValues = newValues;
		for (int i = level; i < controls.size(); i++) {
			present((ReportGroup) controlHeadings.get(controls.get(i)), true);
		}
	}

	/** Control footing of a control, then the reset of the sums that RESET on it. */
	private void footing(Object control) {
		present((ReportGroup) controlFootings.get(control), true);
		// The RESET ON reset is skipped for FINAL; ctrlBreak reaches every item after any footing.
		if (control != FINAL) {
			for (int i = 0; i < vars.size(); i++) {
				ReportVariable rv = (ReportVariable) vars.get(i);
				if (rv.reset == control && rv.getSum() != null) {
					rv.resetSum();
				}
			}
		}
		for (int i = 0; i < vars.size(); i++) {
			((ReportVariable) vars.get(i)).ctrlBreak();
		}
	}

	/**
	 * Presents a report group: its items are evaluated (with the USE BEFORE REPORTING procedure
	 * between the two halves when there is one) and its lines written. A body group (control
	 * heading, detail, control footing) that does not fit above its limit goes to the next page.
	 */
	private void present(ReportGroup g, boolean body) {
		if (g == null) {
			return;
		}
		Iterator it;
		ArrayList lines = new ArrayList();
		for (it = g.iterator(); it.hasNext();) {
			ReportVariable rv = (ReportVariable) it.next();
			// Only items with a LINE clause start a line; the others are evaluated but write
			// nothing of their own.
			if (rv.line != 0) {
				lines.add(rv);
			}
		}
		// the page is chosen first, so that items presented on a new page see its counters and
		// group indication starts again there
		int[] at;
		int groupLine = g.getGroupLine();
		Object control = g.control != null ? (Object) g.control : FINAL;
		boolean isFooting = g == controlFootings.get(control);
		if (page > 0 && body) {
			int limit = isFooting ? footing : lastDetail;
			at = positions(g, lines, lastLine < firstDetail - 1 ? firstDetail - 1 : lastLine);
			// A new page is taken when NEXT GROUP NEXT PAGE is pending, when an absolute line is
			// not below the current one, or when the last line passes the limit, e.g. a detail
			// ending on 52 with last detail 50.
			if (pendingPage || at == null || at.length > 0 && at[at.length - 1] > limit) {
				pageAdvance();
				at = positions(g, lines, firstDetail - 1);
			}
		} else {
			// Report and page groups change page only for LINE NEXT PAGE, or for a pending page
			// before the report footing, and only when something was already written.
			if (((groupLine & LINE_PAGE) != 0 || pendingPage && g == reportFooting) && anyLine) {
				if (g == reportFooting) {
					// the report footing's own page has no page heading or footing
					pageCounter.set(pageCounter.toint() + 1);
					lastLine = 0;
					printedLine = 0;
					newPage = true;
					pendingPage = false;
				} else {
					pageAdvance();
				}
			}
			at = positions(g, lines, lastLine);
			// pageBreak here prints the page footing but no page heading.
			if (at == null && g != pageFooting && g != pageHeading) {
				// an absolute line above the current one: it goes to the next page
				pageBreak();
				at = positions(g, lines, 0);
			} else if (at == null) {
				// a page heading or footing with no room left follows on the next lines
				at = positions(g, lines, 0);
			}
		}
		// There are more positions than line items only when positions returned the group's own
		// line for a group without LINE items.
		if (at != null && at.length > lines.size()) {
			// the group's one line is the report record itself (LINE on the 01 entry, items in
			// the record): a new page is opened before the record is blanked and filled
			openPage(at[0]);
			file.updateBuffer(blank());
		}
		if (g.declaratives != null) {
			for (it = g.iterator(); it.hasNext();) {
				((ReportVariable) it.next()).evalBefore();
			}
			// PRINT-SWITCH is cleared before the procedure, so only a setting made by the
			// procedure suppresses the group; a suppressed group writes nothing and skips its NEXT
			// GROUP.
			printSwitch.set(0);
			g.declaratives();
			if (printSwitch.toint() != 0) {
				printSwitch.set(0);
				return;
			}
			for (it = g.iterator(); it.hasNext();) {
				((ReportVariable) it.next()).evalAfter();
			}
		} else {
			for (it = g.iterator(); it.hasNext();) {
				((ReportVariable) it.next()).eval();
			}
		}
		write(lines, at != null ? at : new int[0]);
		int next = g.nextGroup;
		// A footing applies NEXT GROUP only for the control that broke: in a break at DEPT, the
		// CLASS footing's NEXT GROUP is ignored.
		if (next != 0 && (!isFooting || control == breakControl)) {
			if ((next & LINE_PAGE) != 0) {
				pendingPage = true;
			} else if ((next & LINE_PLUS) != 0) {
				// E.g. with lastLine 12, NEXT GROUP PLUS 3 gives 15, NEXT GROUP 10 leaves 12 and
				// NEXT GROUP 20 gives 20.
				lastLine += next & LINE_MASK;
			} else if ((next & LINE_MASK) > lastLine) {
				lastLine = next & LINE_MASK;
			}
			lineCounter.set(lastLine);
		}
	}

	/**
	 * The line numbers of a group's lines when it starts below line from, or null when an
	 * absolute line is not below the line before it.
	 */
	private int[] positions(ReportGroup g, ArrayList lines, int from) {
		int[] at = new int[lines.size()];
		int p = from;
		int groupLine = g.getGroupLine();
		boolean placed = false;
		// A groupLine of zero, or flags with no number, means the group has no LINE clause of its
		// own.
		if (groupLine != 0 && (groupLine & LINE_MASK) != 0) {
			if ((groupLine & LINE_PLUS) != 0) {
				p += groupLine & LINE_MASK;
			} else {
				// An absolute group line at or above the start returns null, and the caller then
				// moves to a new page.
				if ((groupLine & LINE_MASK) <= p) {
					return null;
				}
				p = groupLine & LINE_MASK;
			}
			placed = true;
		}
		// E.g. from 4 with no group line, items LINE PLUS 1, PLUS 2 and 10 land on 5, 7 and 10,
		// while an absolute 10 after 12 gives null.
		for (int i = 0; i < at.length; i++) {
			int line = ((ReportVariable) lines.get(i)).line;
			int n = line & LINE_MASK;
			if ((line & LINE_PLUS) != 0) {
				// the first line of a group placed by its own LINE clause is that line
				p += (i == 0 && placed) ? Math.max(n - 1, 0) : n;
			} else {
				if (n <= p && !(i == 0 && placed && n == p)) {
					return null;
				}
				p = n;
			}
			at[i] = p;
		}
		// a group whose LINE is on its 01 entry alone is one line, at the group's line
		return at.length == 0 && placed ? new int[] { p } : at;
	}

	/** Page footing, new page, page heading. */
	private void pageAdvance() {
		pageBreak();
		present(pageHeading, false);
	}

	private void pageBreak() {
		// With nothing written yet and still at the top, there is no page footing and no page
		// count, so an empty first page is never produced.
		if (anyLine || lastLine > 0) {
			present(pageFooting, false);
			pageCounter.set(pageCounter.toint() + 1);
		}
		toPageTop();
		for (int i = 0; i < vars.size(); i++) {
			((ReportVariable) vars.get(i)).ctrlBreak();
		}
	}

	/** Puts the next line at the top of a new page: no line printed on it yet. */
	private void toPageTop() {
		lastLine = 0;
		printedLine = 0;
		lineCounter.set(0);
		// newPage is set only when lines came before, so the very first line of a file does not
		// start with a page advance.
		newPage = anyLine;
		pendingPage = false;
	}

	private void write(ArrayList lines, int[] at) {
		for (int i = 0; i < at.length; i++) {
			if (i >= lines.size()) {
				// the record as the group's items left it
				writeLine(at[i], null);
				continue;
			}
			ReportVariable rv = (ReportVariable) lines.get(i);
			byte[] data = rv.memory != null ? rv.memory.getBytes() : new byte[0];
			writeLine(at[i], data);
		}
	}

	private byte[] blank() {
		byte[] rec = new byte[lineLimit];
		java.util.Arrays.fill(rec, (byte) ' ');
		return rec;
	}

	/** On a new page, a first line below line 1 is reached with a blank line 1. */
	private void openPage(int target) {
		if (newPage && target > 1) {
			newPage = false;
			put(IOConstants.ADVANCING_AFTER_PAGE, 0, blank());
			printedLine = 1;
			anyLine = true;
		}
	}

	/** Writes data (null: the record as it stands) as line target of the current page. */
	private void writeLine(int target, byte[] data) {
		byte[] rec = null;
		if (data != null) {
			rec = blank();
			// Data is laid onto a blank record of lineLimit bytes: shorter data is padded with
			// spaces and longer data is cut.
			System.arraycopy(data, 0, rec, 0, Math.min(data.length, rec.length));
		}
		openPage(target);
		if (newPage) {
			newPage = false;
			put(IOConstants.ADVANCING_AFTER_PAGE, 0, rec);
			printedLine = 1;
		} else if (!anyLine) {
			// the first line of the file starts on line 1 without advancing
			put(IOConstants.ADVANCING_AFTER, Math.max(target - 1, 0), rec);
			printedLine = Math.max(target, 1);
		} else {
			// a line can only go down the page: at least one line below the last one
			int lines = Math.max(target - printedLine, 1);
			// E.g. printedLine 7 and target 10 advance 3 lines; a target of 7 or less still
			// advances 1, so the lines after it land lower than asked.
			put(IOConstants.ADVANCING_AFTER, lines, rec);
			printedLine += lines;
		}
		lastLine = printedLine;
		anyLine = true;
		lineCounter.set(lastLine);
	}

	private void put(int type, int lines, byte[] rec) {
		// A null record leaves the buffer as the group's items filled it.
		if (rec != null) {
			file.updateBuffer(rec);
		}
		file.writeAdvancing(type, lines, false, lineLimit, 0);
	}
}
