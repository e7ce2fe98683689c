/*
 * Static helpers for a GUI layer. They cover padding and cleaning strings, mnemonic markers and
 * substring replacement, finding or creating the GUI factory in the VelteraSystem registry, and
 * moving keyboard focus over trees of Navigable controls. They also keep fonts loaded from
 * streams, run desktop actions, and decode, cut, recolour, rotate and scale images. The Tab-order
 * walks recurse through each control's 1-based child list and use the group helpers to treat
 * controls that share a group as one stop. getUp/getDown sort candidates with NavigableComparator,
 * whose calcDistance stores distances on each Navigable that getClosest then reads. serverFonts is
 * static state filled by createServerFont and read by getServerFont, and the image helpers convert
 * through toARGB first.
 */
package com.veltera.gui;

import com.veltera.gui.client.AppFactoryImpl;
import com.veltera.rts.CommunicationException;
import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.RuntimeEnvironmentType;

import java.awt.Container;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.font.TextAttribute;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

public class ScreenUtility extends IsguiUtility
{
	/**
	 * The NUL character; truncAtFirstLowValue cuts at its first occurrence.
	 */
	public static final char LOW_VALUE = 0x00;
	
	/**
	 * This is used by the programmer
	 * to determine if it is possible
	 * to do a paste operation.
	 */
	public static boolean canPaste(Object requestor)
	{
		// True only when the clipboard holds contents and those contents offer the plain string
		// flavor; empty clipboard contents give false.
		return (Toolkit.getDefaultToolkit().getSystemClipboard()
			.getContents(requestor) != null) ?
			Toolkit.getDefaultToolkit().getSystemClipboard()
				.getContents(requestor).isDataFlavorSupported(
					DataFlavor.stringFlavor) :false;
	}
	
	/**
	 * This method returns String of <i>len</i> chars
	 * all filled with char <i>c</i>
	 */
	public static String getAll( char c, int len )
	{
		// A len of 0 or less skips the loop and yields "", e.g. getAll('*', 3) gives "***" and
		// getAll('*', -2) gives "".
		StringBuffer sbuf = new StringBuffer();
		for( int i = 0; i < len; i++ )
		{
			sbuf.append( c );
		}
		
		return sbuf.toString();
	}
	
	/**
	 * Discards all right spaces from the given string.
	 */
	public static String rightTrim( String s )
	{
		return Factory.rightTrim(s);
	}
	
	/**
	 * An empty key set for both directions means no key moves focus out of or within c by
	 * traversal; a null container is ignored and any exception from the calls is swallowed.
	 */
	public static void disableFocusTraversalKeys(Container c) {
		if(c != null) {
			try {
				c.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, Collections.EMPTY_SET);
				c.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, Collections.EMPTY_SET);
			} catch(Exception _ex) {}
		}
	}
	
	/**
	 * Same result as getAll(' ', len); 0 or a negative len gives "".
	 */
	public static String allSpaces(int len)
	{
		StringBuffer ret = new StringBuffer();
		for (int i = 0; i < len; i++)
		{
			ret.append(' ');
		}
		return ret.toString();
	}
	
	/**
	 * On the first call, with no AppFactory registered, it registers a new AppFactoryImpl and sets
	 * the runtime environment from ".guifactory.class": the zk class gives WD2, the charva class
	 * gives STANDALONE_CHARVA, any other value (default the swing class) gives STANDALONE.
	 */
	public static GuiFactory setGuiFactory()
	{
		AppFactory af = (AppFactory)VelteraSystem.get(AppFactory.class);
		if(af == null) {
			af = new AppFactoryImpl();
			VelteraSystem.set(AppFactory.class, af);
			String prop = Config.getProperty(".guifactory.class", "com.veltera.gui.client.swing.GuiFactoryImpl");
			if("com.veltera.gui.client.zk.GuiFactoryImpl".equals(prop)) {
				RuntimeEnvironmentType.WD2.set();
			} else if("com.veltera.gui.client.charva.GuiFactoryImpl".equals(prop)) {
				RuntimeEnvironmentType.STANDALONE_CHARVA.set();
			} else {
				RuntimeEnvironmentType.STANDALONE.set();
			}
		}
		// A new GuiFactory is requested and registered on every call, even if one is already
		// registered; on IOException the trace is printed, the registry is left as it was and null
		// is returned.
		GuiFactory gf = null;
		try {
			gf = af.newGuiFactory();
			VelteraSystem.set(GuiFactory.class, gf);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return gf;
	}
	
	/**
	 * Reuses the registered GuiFactory and falls back to setGuiFactory only when none is
	 * registered yet, so repeated calls return the same instance.
	 */
	public static GuiFactory getGuiFactory()
	{
		GuiFactory gf = (GuiFactory)VelteraSystem.get(GuiFactory.class);
		if(gf == null) {
			gf = setGuiFactory();
		}
		return gf;
	}
	
	/**
	 * True only when the configured factory class equals the zk implementation; with the property
	 * unset the swing default makes it false.
	 */
	public static boolean isWD2() {
		// Always false when VelteraSystem.isAS() is true.
		return !VelteraSystem.isAS() && "com.veltera.gui.client.zk.GuiFactoryImpl".equals(Config.getProperty("veltera.guifactory.class", "com.veltera.gui.client.swing.GuiFactoryImpl"));
	}

	public static void handleIOException(IOException _re)
	{
		// Never returns normally: every IOException leaves as an unchecked CommunicationException
		// wrapping it.
		throw new CommunicationException(_re);
	}

	/**
	 * Deletes every NUL character, searching again from the start after each deletion, e.g.
	 * "a\0b\0" becomes "ab".
	 */
	public static String removeLowValues(String s) {
		int idx = 0;
		StringBuffer Return = new StringBuffer(s);
		while((idx = Return.toString().indexOf(0)) >= 0)
			Return.deleteCharAt(idx);
		return Return.toString();
	}
	
	/**
	 * Keeps only the text before the first NUL, e.g. "ab\0cd" gives "ab"; without a NUL s itself
	 * is returned.
	 */
	public static String truncAtFirstLowValue(String s) {
		int idx = s.indexOf(LOW_VALUE);
		if(idx >= 0)
			return s.substring(0, idx);
		return s;
	}

	/**
	 * Check if the char is one of the following:
	 * <UL>
	 * <LI>printable
	 * <LI>backspace
	 * <LI>delete
	 * </UL>
	 */
	public static boolean isPrintableChar( char c )
	{
		// A Character's hashCode is its char value. Accepted ranges are 32 to 126 and 160 to 255,
		// plus backspace (8) and 127. For example, 'é' (233) passes and tab (9) fails.
		int hc = new Character(c).hashCode();
		return ((( hc >= 32 ) && ( hc <= 126)) ||
			   (( hc >= 160) && ( hc <= 255)) || 
			   ( c == '\b') || (( hc == 127 )));
	}
	
	/**
	 * getMnemonicIdx strips '&' markers from t first, so charAt reads the edited buffer; -1 when
	 * no mnemonic is found.
	 */
	public static int getMnemonicChar(StringBuffer t) {
		int idx = getMnemonicIdx(t);
		return idx >= 0 ? t.charAt(idx) : -1;
	}
	
	/**
	 * HTML text (prefix "<HTML" in any case) is left intact and the result is the index of the
	 * char after the first "<u" or "<U" tag's '>'. For example, "<html><u>F</u>ile" gives 9. Plain
	 * text loses every '&', and the result is the index of the char after the first '&' that is
	 * not followed by '&'. For example, "Save &As" becomes "Save As" with result 5. A doubled "&&"
	 * keeps one literal '&', as in "A&&B", which becomes "A&B" with result -1.
	 */
	public static int getMnemonicIdx(StringBuffer t) {
		int Return = -1;
		int idx = 0;
		if(t == null || t.toString() == null)
			return Return;
		if(t.toString().toUpperCase().startsWith("<HTML")) {
			idx = t.indexOf("<u");
			if(idx == -1)
				idx = t.indexOf("<U");
			if(idx >= 0) {
				// position idx on the first char...
				idx += 2;
				// Spaces inside the tag, as in "<u >", are skipped before the closing '>' is
				// required.
				while(idx < t.length() && t.charAt(idx) == ' ')
					idx += 1;
				if(idx < t.length() && (idx+1) < t.length() && t.charAt(idx) == '>' && Return < 0)
					Return = idx+1;
			}
		} else {
			while( (idx = indexOf(t, '&', idx)) >= 0 )
			{
				if( (idx+1) < t.length() )
				{
					char c = t.charAt(idx+1);
					if ( c != '&' && Return < 0)
						Return = idx;
				}
				// Deleting the '&' moves the next char into idx, and the idx++ then steps past it,
				// so the second '&' of a pair survives as text.
				t.deleteCharAt(idx);
				idx++;
			}
		}
		return Return;
	}

	/**
	 * Orders Navigables by vertical distance from the point (x,y) in the up or down direction; a
	 * side effect of each comparison is that calcDistance stores the distances on the compared
	 * Navigables. With a null current, the two-argument constructor leaves x and y at 0.
	 */
	public static class NavigableComparator implements Comparator {

		Navigable current;
		boolean isup;
		int x;
		int y;

		public NavigableComparator(Navigable current,boolean isup)
		{
			this.current = current;
			this.isup = isup;
			if(current != null)
			{
				this.x=current.getX();
				this.y=current.getY();
			}
		}

		public NavigableComparator(Navigable current,int x,int y,boolean isup)
		{
			this.current = current;
			this.isup = isup;
			this.x=x;
			this.y=y;
		}

		public int compare(Object o1, Object o2)
		{
			Navigable n1 = (Navigable)o1;
			Navigable n2 = (Navigable)o2;
			int ipn1 = -1;
			int ipn2 = -1;
			ipn1 = calcDistance(x,y,n1,isup);
			ipn2 = calcDistance(x,y,n2,isup);
			// Both values lie between 0 and Integer.MAX_VALUE, so the difference stays inside int
			// range and non-candidates sort last.
			return ipn1-ipn2;
		}
	}
	/**
	 * A candidate must lie strictly above y when moving up, or strictly below it when moving down.
	 * It must also be a valid remote control, an input field, enabled, visible and
	 * active-accepting, and not protected. For a candidate, the Euclidean distance is truncated to
	 * int and stored along with the vertical gap, and the gap is returned. For example, from
	 * (10,50) upward, a control at (13,46) stores 5 and 4 and returns 4. Non-candidates store -1
	 * and Integer.MAX_VALUE.
	 */
	private static int calcDistance( int x, int y, Navigable n, boolean isup) {
		int distance = -1;
		int distanceY = -1;
		if( ( isup && ( n.getY() >= y ) ) ||
			( !isup && ( n.getY() <= y ) ) ||
			( !n.isValidRemoteControl() ) ||
			( !n.isInputField() ) ||
			( !n.controlPeerisEnabled() )		||
			( !n.controlPeerisVisible() )		||
			( !n.getActiveAccept() )		||
			n.isProtectedField())
			{// not a candidate: sorted after all valid entries
				distanceY = Integer.MAX_VALUE;
			}
			else
			{
				int nx = n.getX()-x;
				distanceY = n.getY()-y;
				if(nx < 0)
					nx = nx*-1;
				if(distanceY < 0)
					distanceY = distanceY*-1;
				if(distanceY == 0)
					distance = (int)Math.sqrt( nx*nx );
				else
					distance = (int)Math.sqrt( nx*nx + distanceY*distanceY);
			}
		n.setDistance(distance,distanceY);
		return distanceY;
	}
	
	/**
	 * Sorts the caller's list in place. The nearest candidate above is returned, but null is
	 * returned when the list holds only curr and curr was chosen.
	 */
	public static Navigable getUp( ArrayList al, Navigable curr, int currX, int currY )
	{
		Navigable Return = null;
		Collections.sort(al, new NavigableComparator(curr, currX, currY, true));
		Return = getClosest(al);
		if( al != null && al.size() == 1 && (Navigable)al.get(0) == curr && Return == curr)
			Return = null;
		return Return;
	}
	
	/**
	 * Mirror of getUp that looks below the current position.
	 */
	public static Navigable getDown(ArrayList al, Navigable curr, int currX, int currY )
	{
		Navigable Return = null;
		Collections.sort(al, new NavigableComparator(curr, currX, currY, false));
		Return = getClosest(al);
		if(al != null && al.size() == 1 && (Navigable)al.get(0) == curr && Return == curr)
			Return = null;
		return Return;
	}
	
	/**
	 * Expects a list already sorted by NavigableComparator. The head has the smallest vertical
	 * gap, and a gap of Integer.MAX_VALUE means no candidate, so the result is null. The entries
	 * after the head on the same row are compared by their stored Euclidean distance.
	 */
	private static Navigable getClosest(ArrayList al)
	{
		Navigable Return = null;
		Navigable closest = (Navigable)al.get(0);
		if(closest != null) {
			if(closest.getDistanceY() < Integer.MAX_VALUE) {
				int i = 1;
				Navigable tmp = null;
				while( i < al.size() && ((tmp = (Navigable)al.get(i)) != null) && tmp.getY() == closest.getY()) {
					if(tmp.getDistance() < closest.getDistance())
						closest = tmp;
					i++;
				}
				if(tmp != null && tmp.getY() == closest.getY())
					Return = tmp;
				else
					Return = closest;
			}
		}
		return Return;
	}

	
	/**
	 * Linear scan from fromIdx; -1 when c does not occur there or fromIdx is at or past the end.
	 */
	private static int indexOf(StringBuffer sb, char c, int fromIdx)
	{
		while(fromIdx < sb.length())
		{
			if(sb.charAt(fromIdx) == c)
				return fromIdx;
			fromIdx++;
		}
		return -1;
	}
	/**
	 * Starts a forward search at nv with no resume point or parent and with wrap off.
	 */
	public static Navigable stgetTransferFocusForward(Navigable nv, boolean loop, boolean vk_tab, boolean forceActiveAccept)
	{
		return stgetTransferFocusForward(nv, (Navigable) null, (Navigable) null, loop, false, vk_tab, forceActiveAccept);
	}
	
	public static Navigable stgetTransferFocusForward(Navigable nv, boolean loop, boolean wrap, boolean vk_tab, boolean forceActiveAccept)
	{
		return stgetTransferFocusForward(nv, (Navigable) null, (Navigable) null, loop, wrap, vk_tab, forceActiveAccept);
	}
	
	/**
	 * The search runs in three steps. First, on Tab, a grouped sibling chosen by getNextInGroupNV
	 * wins, and any answer other than nv, null included, is final. Next, when looping or when nv
	 * is not a valid remote control, the children after init are searched recursively. When none
	 * matches, the search climbs to the parent and resumes after nv, or, at the root, wraps to the
	 * first child if wrap is set and init is given. Last, nv itself is returned if it is a
	 * focusable input field.
	 */
	public static Navigable stgetTransferFocusForward(Navigable nv, Navigable init, Navigable parent, boolean loop, boolean wrap, boolean vk_tab, boolean forceActiveAccept)
	{
		Navigable Return = null;
		Navigable control = null;
		Navigable target = null;
		int i = 0;
		if(vk_tab && (nv.getParentControlNV() != null) && (target = getNextInGroupNV(nv, nv.getParentControlNV().getChildGraphics(), forceActiveAccept != true, vk_tab )) != nv)
		{// another control of the same group takes the focus
			return target;
		} 
		else if(loop || !nv.isValidRemoteControl())
		{
			if(nv.getChildGraphics() != null && nv.getChildGraphics().size() > 0)
			{
				// child indexes are 1-based
				i = 1;
				if(init != null)
				{
					// leaves i just after init
					while(init != control && i <= nv.getChildGraphics().size())
					{
						control = (Navigable) nv.getChildGraphics().getIdxElement(i);
						i++;
					}
				}
				while(Return == null && i <= nv.getChildGraphics().size()) 
				{
					// On Tab, the other children that share the group of the child just examined
					// are skipped, so a group counts as one stop.
					if(vk_tab && control != null)
						i = getNextChildNV(control, nv.getChildGraphics(), i);
					if(i <= nv.getChildGraphics().size())
					{
						control = (Navigable) nv.getChildGraphics().getIdxElement(i);
						if (control != null)
						{
							// A child is entered when its peer type is positive, or when it is an
							// enabled type 0 container with children that is also visible whenever
							// nv contains child controls.
							if(control.getControlPeerType() > 0 || (control.getControlPeerType() == 0 && control.controlPeerisEnabledAttr() && control.getChildGraphics() != null && control.getChildGraphics().size() > 0 && (!nv.getContainsChildCTRL() || control.controlPeerisVisibleAttr()) ) )
								Return = stgetTransferFocusForward(control, false, vk_tab, forceActiveAccept);
						}
					}
					i++;
				}
				// The children are used up: control climbs only after an earlier climb has set
				// parent, and the root may wrap.
				if (i >= nv.getChildGraphics().size() + 1 && Return == null)
				{
					if(nv.getParentControlNV() != null)
					{
						if (parent != null && nv.getParentControlNV() != parent)
							Return = stgetTransferFocusForward(nv.getParentControlNV(), nv, nv.getParentControlNV(), false, wrap, vk_tab, forceActiveAccept);
					}
					else if(wrap && init != null)
						Return = stgetTransferFocusForward(nv, false, wrap, vk_tab, forceActiveAccept);
				}
			}
			else if( loop )
			{
				// A leaf reached while looping hands the search to its parent, resuming after nv,
				// or restarts at nv itself at the root when wrap is set.
				if(nv.getParentControlNV() != null)
					Return = stgetTransferFocusForward(nv.getParentControlNV(), nv, nv.getParentControlNV(), false, wrap, vk_tab, forceActiveAccept);
				else if(wrap)
					Return = stgetTransferFocusForward(nv, false, vk_tab, forceActiveAccept);
			}
		}
		else if(nv.isInputField() && nv.controlPeerisEnabled() && nv.controlPeerisVisible() && (forceActiveAccept || nv.getActiveAccept()) && !nv.isProtectedField() && (!vk_tab || !nv.getNoTab()))
			Return = nv;
		return Return;
	}

	public static Navigable stgetTransferFocusBackward(Navigable nv, boolean loop, boolean wrap, boolean vk_tab, boolean forceActiveAccept)
	{
		return stgetTransferFocusBackward(nv, (Navigable) null, (Navigable) null, loop, wrap, vk_tab, forceActiveAccept);
	}
	
	public static Navigable stgetTransferFocusBackward(Navigable nv, boolean loop, boolean vk_tab, boolean forceActiveAccept)
	{
		return stgetTransferFocusBackward(nv, (Navigable) null, (Navigable) null, loop, false, vk_tab, forceActiveAccept);
	}
	
	/**
	 * Mirror of the forward search: children are walked from last to first, with getPrevInGroupNV
	 * and getPrevChildNV in place of the forward group helpers. A type 0 container here needs no
	 * children to be entered.
	 */
	public static Navigable stgetTransferFocusBackward(Navigable nv, Navigable init, Navigable parent, boolean loop, boolean wrap, boolean vk_tab, boolean forceActiveAccept)
	{
		Navigable Return = null;
		Navigable control = null;
		Navigable target = null;
		int i = 0;
		if(vk_tab && (nv.getParentControlNV() != null) && (target = getPrevInGroupNV(nv, nv.getParentControlNV().getChildGraphics(), forceActiveAccept != true, vk_tab )) != nv)
		{// another control of the same group takes the focus
			return target;
		} 
		else if(loop || !nv.isValidRemoteControl())
		{
			if(nv.getChildGraphics() != null && nv.getChildGraphics().size() > 0)
			{
				i = nv.getChildGraphics().size();
				if(init != null)
				{
					// leaves i just before init
					while(init != control && i > 0)
					{
						control = (Navigable) nv.getChildGraphics().getIdxElement(i);
						i--;
					}
				}
				while(Return == null && i > 0) 
				{
					if(vk_tab && control != null)
						i = getPrevChildNV(control, nv.getChildGraphics(), i);
					if(i > 0)
					{
						control = (Navigable) nv.getChildGraphics().getIdxElement(i);
						if (control != null)
						{
							if(control.getControlPeerType() > 0 || (control.getControlPeerType() == 0 && control.controlPeerisEnabledAttr() && ( !nv.getContainsChildCTRL() || control.controlPeerisVisibleAttr() ) ) )
								Return = stgetTransferFocusBackward(control, false, wrap, vk_tab, forceActiveAccept);
						}
					}
					i--;
				}
				if ( i <= 0 && Return == null)
				{
					if(nv.getParentControlNV() != null)
					{
						if (parent != null && nv.getParentControlNV() != parent)
							Return = stgetTransferFocusBackward(nv.getParentControlNV(), nv, nv.getParentControlNV(), false, wrap, vk_tab, forceActiveAccept);
					}
					else if(wrap && init != null)
						Return = stgetTransferFocusBackward(nv, false, wrap, vk_tab, forceActiveAccept);
				}
			}
			else if( loop )
			{
				if(nv.getParentControlNV() != null)
					Return = stgetTransferFocusBackward(nv.getParentControlNV(), nv, nv.getParentControlNV(), false, wrap, vk_tab, forceActiveAccept);
				else if(wrap)
					Return = stgetTransferFocusBackward(nv, false, wrap, vk_tab, forceActiveAccept);
			}
		}
		else if(nv.isInputField() && nv.controlPeerisEnabled() && nv.controlPeerisVisible() && (forceActiveAccept || nv.getActiveAccept()) && !nv.isProtectedField() && (!vk_tab || !nv.getNoTab()))
			Return = nv;
		return Return;
	}

	/**
	 * Returns nv when nv is in no group or no sibling matches, which callers read as "no group
	 * jump". The first eligible sibling in the same group (equal integer property 103) whose
	 * property 104 equals its value is returned only when it sits at or after nv's position, and
	 * null otherwise. Properties 103 and 104 and the values must parse as integers, or parseInt
	 * throws NumberFormatException.
	 */
	public static Navigable getNextInGroupNV(Navigable nv, LocLinkedList cG, boolean checkActiveAccept, boolean vk_tab )
	{
		if(!nv.hasNextInGroupNV())
			return nv;
		Navigable childs[] = new Navigable[cG.size()];
		cG.toArray(childs);
		int i = 0;
		int thisgroup = Integer.parseInt(nv.getPropNV(103));
		int idxnv = cG.indexOf(nv);
		String valueNV = null;
		while(childs != null && i < childs.length)
		{
			if(childs[i].hasNextInGroupNV() && childs[i].controlPeerisEnabled() && childs[i].controlPeerisVisible() && (!checkActiveAccept || childs[i].getActiveAccept()) && !childs[i].getNoGroupTab() && !childs[i].getNoTab())
			{
				if(Integer.parseInt(childs[i].getPropNV(103)) == thisgroup)
				{
					if( (valueNV = childs[i].getValueNV()) != null && Integer.parseInt(childs[i].getPropNV(104)) == Integer.parseInt(valueNV))
					{
						if(idxnv < 0 || i >= idxnv)
							return childs[i];
						else
							return null;
					}
				}
			}
			i++;
		}
		return nv;
	}

	/**
	 * When not tabbing this is the forward search; otherwise the siblings are scanned from the
	 * end, and the match is returned only at or before nv's position.
	 */
	public static Navigable getPrevInGroupNV(Navigable nv, LocLinkedList cG, boolean checkActiveAccept, boolean vk_tab )
	{
		if(!nv.hasNextInGroupNV())
			return nv;
		if (!vk_tab)
			return getNextInGroupNV(nv, cG, checkActiveAccept, vk_tab );
		Navigable childs[] = new Navigable[cG.size()];
		cG.toArray(childs);
		int thisgroup = Integer.parseInt(nv.getPropNV(103));
		int i = childs.length - 1;
		int idxnv = cG.indexOf(nv);
		String valueNV = null;
		while(childs != null && i >= 0)
		{
			if(childs[i].hasNextInGroupNV() && childs[i].controlPeerisEnabled() && childs[i].controlPeerisVisible() && (!checkActiveAccept || childs[i].getActiveAccept()) && !childs[i].getNoGroupTab() && !childs[i].getNoTab())
			{
				if(Integer.parseInt(childs[i].getPropNV(103)) == thisgroup)
				{
					if( (valueNV = childs[i].getValueNV()) != null && Integer.parseInt(childs[i].getPropNV(104)) == Integer.parseInt(valueNV))
					{
						if(idxnv < 0 || idxnv >= i)
							return childs[i];
						else
							return null;
					}
				}
			}
			i--;
		}
		return nv;
	}

	/**
	 * From 1-based index i, steps over consecutive children that belong to nv's group and returns
	 * the first index outside it, which may be size()+1. For example, with children 3 to 5 in nv's
	 * group, i=3 returns 6. An ungrouped nv, or one marked no-group-tab, returns i unchanged.
	 */
	public static int getNextChildNV(Navigable nv, LocLinkedList cG, int i)
	{
		if(!nv.hasNextInGroupNV())
			return i;
		if(nv.getNoGroupTab())
			return i;
		Navigable bgc = null;
		int Return = i;
		int thisgroup = Integer.parseInt(nv.getPropNV(103));
		int bgcgroup = 1;
		while(Return <= cG.size() && (bgc = (Navigable)cG.getIdxElement(Return)) != null && bgc.hasNextInGroupNV())
		{
			bgcgroup = Integer.parseInt(bgc.getPropNV(103));
			if(bgcgroup != thisgroup)
				break;
			Return++;
		}
		return Return;
	}

	/**
	 * Mirror of getNextChildNV that steps backward and stops at index 0.
	 */
	public static int getPrevChildNV(Navigable nv, LocLinkedList cG, int i)
	{
		if(!nv.hasNextInGroupNV())
			return i;
		if(nv.getNoGroupTab())
			return i;
		Navigable bgc = null;
		int Return = i;
		int thisgroup = Integer.parseInt(nv.getPropNV(103));
		int bgcgroup = 1;
		while(Return > 0 && (bgc = (Navigable)cG.getIdxElement(Return)) != null && bgc.hasNextInGroupNV())
		{
			bgcgroup = Integer.parseInt(bgc.getPropNV(103));
			if(bgcgroup != thisgroup)
				break;
			Return--;
		}
		return Return;
	}

	/**
	 * First, every occurrence of to is replaced by newstr, working from the last occurrence back
	 * so the earlier indexes in the buffer stay valid. Next, each single character of to that is
	 * not a newline and not found in newstr is removed everywhere, provided its last occurrence
	 * lies past index 0. For example, ("xaybx", "ab", "") gives "xyx", and ("a-b", "-", "+") gives
	 * "a+b". An empty or null to returns from unchanged.
	 */
	public static String strreplaceAll( String from, String to, String newstr )
	{
		int idx = 0;
		if(to == null || to.length() == 0)
			return from;
		if((idx = from.lastIndexOf(to)) != -1)
		{
			StringBuffer ret = new StringBuffer(from);
			ret.replace(idx, idx + to.length(), newstr);
			while( (idx = from.lastIndexOf(to, idx-1)) != -1 )
				ret.replace(idx, idx + to.length(), newstr);
			from = ret.toString();
		}
		
		// With to as both text and delimiter set and delimiters returned, every token is one
		// character of to.
		java.util.StringTokenizer st = new java.util.StringTokenizer(to, to, true);
		if(st != null) {
			idx = 0;
			String tk = null;
			while(st.hasMoreTokens()) {
				tk = st.nextToken();
				if(!tk.equals("\n") && (newstr == null || newstr.indexOf(tk) < 0)) {
					if(from.lastIndexOf(tk) > 0 ) {
						from = strreplaceAll(from, tk, "");
					}
				}
				idx++;
			}
		}
		return from;
	}

	/**
	 * Maps a font family name to the Font created for it; it is made on the first successful load,
	 * and a later font with the same family replaces the earlier one.
	 */
	private static Hashtable serverFonts = null;
	
	/**
	 * fontType is passed straight to Font.createFont. The family name is returned and registered;
	 * any failure returns null and registers nothing, and the stream is not closed here.
	 */
	public static String createServerFont(int fontType, InputStream is) throws IOException {
		try {
			Font f = Font.createFont(fontType, is);
			if(serverFonts == null)
				serverFonts = new Hashtable();
			String Return = f.getFamily();
			if(Return != null)
				serverFonts.put(Return, f);
			return Return;
		} catch (IOException ioe) {
			return null;
		} catch (IllegalArgumentException iae) {
			return null;
		} catch (java.awt.FontFormatException fontFormatException) {
			return null;
		} catch (Throwable t) {
			return null;
		}
	}
	
	/**
	 * A null map uses the default font's attributes. When the platform's font for the map has a
	 * different family and a font of that family was registered, it is derived from the registered
	 * one with the remaining attributes. FAMILY is removed from tattrs first so deriveFont keeps
	 * the registered family.
	 */
	public static Font getServerFont(Map tattrs) {
		if(tattrs == null)
			tattrs = Font.decode(null).getAttributes();
		String family = (String) tattrs.get(TextAttribute.FAMILY);
		if(family == null)
			family = "";
		Font Return = Font.getFont(tattrs);
		if(!Return.getFamily().equalsIgnoreCase(family) && serverFonts != null) {
			Font cf = (Font) serverFonts.get(family);
			if(cf != null) {
				tattrs.remove(TextAttribute.FAMILY);
				Return = cf.deriveFont(tattrs);
			}
		}
		return Return;
	}

	/**
	 * Binary search for the position of an element.
	 * 
	 * @param <T>
	 * @param list The list is supposed to be sorted.
	 * @param element the element to look for
	 * @param comparator the order of the list
	 * @return the index of an equal element, otherwise the index where the element would be inserted
	 */
	public static <T> int getInsertionIndex(Vector<T> list, T element, Comparator<T> comparator) {
        // results
        int index;
        int c;
         
        int leftIndex = 0;
        int rightIndex = list.size() - 1;
 
        // In list [10,20,30], 25 ends with left 2 and right 1, giving index 2+(1-2)/2 = 2; 5 gives
        // 0, 35 gives 3, and an empty list gives 0.
        index = leftIndex + (rightIndex - leftIndex) / 2;
 
        while (leftIndex <= rightIndex) {
            c = comparator.compare(list.elementAt(index), element);
            if (c == 0) {
                return index;
            } else if (c > 0) {  // the searched key is smaller than the middle element
                rightIndex = index - 1;
            } else {
                leftIndex = index + 1;
            }
            index = leftIndex + (rightIndex - leftIndex) / 2;
        }
        return index;
    }

	/**
	 * nv must have a parent. The result is the first sibling, in list order, that is
	 * active-accepting and an input field; enabled and visible are not checked. When none
	 * qualifies, nv is returned.
	 */
	public static Navigable stgetFirstInputField(Navigable nv) {
		Navigable ctl = null;
		Navigable Return = null;
		Enumeration ctlLI = nv.getParentControlNV().getChildGraphics().elements();
		while(Return == null && ctlLI.hasMoreElements()) {
			ctl = (Navigable) ctlLI.nextElement();
			if (ctl != null && ctl.getActiveAccept() && ctl.isInputField())
				Return = ctl;
		}
		if(Return == null)
			Return = nv;
		return Return;
	}

	public static Navigable stgetLastInputField(Navigable nv) {
		Navigable ctl = null;
		Navigable Return = null;
		int csize = nv.getParentControlNV().getChildGraphics().size();
		// Child indexes run from size() down to 1, since getIdxElement is 1-based.
		for (int i = csize; Return == null && i > 0; i--) {
			ctl = (Navigable) nv.getParentControlNV().getChildGraphics().getIdxElement(i);
			if (ctl != null && ctl.getActiveAccept() && ctl.isInputField())
				Return = ctl;
		}
		if(Return == null)
			Return = nv;
		return Return;
	}

	/**
	 * operation must name a Desktop.Action constant, or valueOf throws IllegalArgumentException
	 * before the try. The results are 0 when done, -1 when the desktop or the action is
	 * unsupported, -4 on SecurityException, and -3 on any other failure such as a bad URI or file.
	 * BROWSE and MAIL read uri as a URI, and EDIT, OPEN and PRINT read it as a file path.
	 */
	public static int desktop(String operation, String uri) {
		if(Desktop.isDesktopSupported()) {
			Desktop d;
			Desktop.Action a;
			if((d = Desktop.getDesktop()).isSupported(a = Desktop.Action.valueOf(operation))) {
				try {
					switch(a) {
						case BROWSE:
							d.browse(new URI(uri));
							break;
						case EDIT:
							d.edit(new File(uri));
							break;
						case MAIL:
							d.mail(new URI(uri));
							break;
						case OPEN:
							d.open(new File(uri));
							break;
						case PRINT:
							d.print(new File(uri));
							break;
					}
					return 0;
				} catch (SecurityException e) {
					return -4;
				} catch (Exception e) {
					return -3;
				}
			}
			return -1;
		} else 
			return -1;
	}

	/**
	 * Decodes an image from its file bytes. type[0] gets the format as the letter that
	 * LocalImage.save takes ('b', 'g', 'j' or 'p'; 0 when unknown). With wait, an image the
	 * toolkit loads in the background is waited for. Returns null when the bytes are no image.
	 */
	public static Image createImage(byte[] data, int[] type, boolean wait) {
		if (data == null || data.length == 0)
			return null;
		if (type != null && type.length > 0) {
			if (data.length > 3 && (data[0] & 0xff) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G')
				type[0] = 'p';
			else if (data.length > 2 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F')
				type[0] = 'g';
			else if (data.length > 1 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8)
				type[0] = 'j';
			else if (data.length > 1 && data[0] == 'B' && data[1] == 'M')
				type[0] = 'b';
			else
				type[0] = 0;
		}
		try {
			// ImageIO is tried first, and its IOException is swallowed so the toolkit can try
			// formats ImageIO cannot read.
			BufferedImage bi = ImageIO.read(new ByteArrayInputStream(data));
			if (bi != null)
				return bi;
		} catch (IOException e) {
		}
		Image img = Toolkit.getDefaultToolkit().createImage(data);
		if (wait)
			img = new ImageIcon(img).getImage();
		// Without wait, a toolkit image still loading reports width -1, so null is returned even
		// for valid data.
		return img != null && img.getWidth(null) > 0 ? img : null;
	}

	/**
	 * An INT_ARGB BufferedImage is returned as is, so the result may share pixels with the input.
	 * Any other image is loaded fully through ImageIcon so its size is known, then drawn into a
	 * new ARGB image; an unknown or zero size gives null.
	 */
	private static BufferedImage toARGB(Image img) {
		if (img instanceof BufferedImage && ((BufferedImage)img).getType() == BufferedImage.TYPE_INT_ARGB)
			return (BufferedImage)img;
		img = new ImageIcon(img).getImage();
		int w = img.getWidth(null), h = img.getHeight(null);
		if (w <= 0 || h <= 0)
			return null;
		BufferedImage bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = bi.createGraphics();
		g.drawImage(img, 0, 0, null);
		g.dispose();
		return bi;
	}

	/**
	 * Cuts frame number strip (from 1) out of an image strip whose frames lie side by side, each
	 * width pixels wide and height pixels high. A width or height of 0 or less takes the whole
	 * image's. Returns null for no image, a strip below 1 or a frame beyond the image.
	 */
	public static Image getImage(int width, int height, Image image, int strip) {
		BufferedImage bi;
		if (image == null || strip < 1 || (bi = toARGB(image)) == null)
			return null;
		int w = width > 0 ? width : bi.getWidth();
		int h = height > 0 ? Math.min(height, bi.getHeight()) : bi.getHeight();
		// For example, with 16-pixel frames on a 40-pixel image, strip 3 starts at x=32 and is cut
		// to 8 pixels wide, and strip 4 starts at 48, so null is returned.
		int x = (strip - 1) * w;
		if (x >= bi.getWidth())
			return null;
		// getSubimage shares the raster of bi, so changes to the result show in bi.
		return bi.getSubimage(x, 0, Math.min(w, bi.getWidth() - x), h);
	}

	/**
	 * A copy of the image where every pixel of the given RGB color (0xRRGGBB) is transparent.
	 */
	public static Image makeColorTransparent(Image img, int color) {
		BufferedImage src = toARGB(img);
		if (src == null)
			return img;
		BufferedImage bi = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_ARGB);
		// Alpha is ignored on both sides, so 0xFF00FF00 matches green pixels of any opacity;
		// matches become 0, fully transparent black.
		int rgb = color & 0xffffff;
		for (int y = 0; y < src.getHeight(); y++) {
			for (int x = 0; x < src.getWidth(); x++) {
				int p = src.getRGB(x, y);
				bi.setRGB(x, y, (p & 0xffffff) == rgb ? 0 : p);
			}
		}
		return bi;
	}

	/** The image img turned by theta radians about its centre, on a canvas that holds it whole; null for no image. */
	public static BufferedImage rotate(Image img, double theta) {
		if (img == null)
			return null;
		int w = img.getWidth(null), h = img.getHeight(null);
		double sin = Math.abs(Math.sin(theta)), cos = Math.abs(Math.cos(theta));
		// The canvas is the rotated bounding box; for example, 100x50 at 30 degrees gives
		// ceil(86.6+25)=112 by ceil(43.3+50)=94, and at least 1x1.
		int nw = (int) Math.ceil(w * cos + h * sin), nh = (int) Math.ceil(h * cos + w * sin);
		BufferedImage out = new BufferedImage(Math.max(nw, 1), Math.max(nh, 1), BufferedImage.TYPE_INT_ARGB);
		java.awt.Graphics2D g = out.createGraphics();
		// The origin moves to the canvas centre, the rotation is applied there, and the image is
		// drawn centred on that origin.
		g.translate(nw / 2.0, nh / 2.0);
		g.rotate(theta);
		g.drawImage(img, -w / 2, -h / 2, null);
		g.dispose();
		return out;
	}


	/**
	 * Scales an image to width by height pixels. scaleType 0 stretches it to that size; 1 keeps
	 * its proportions, fits it inside and places it by align on a transparent width by height
	 * area; 2 keeps its proportions, covers the whole area and crops what lies outside by align;
	 * 3 keeps its proportions and fits it inside, the result having the scaled image's own size.
	 * align works as the keys of a numeric pad: 7 8 9 top, 4 5 6 middle, 1 2 3 bottom.
	 */
	public static BufferedImage scale(Image img, double width, double height, int scaleType, int align) {
		BufferedImage src = toARGB(img);
		int tw = (int)Math.round(width), th = (int)Math.round(height);
		// A target rounding to 0 or less returns the ARGB form unscaled.
		if (src == null || tw <= 0 || th <= 0)
			return src;
		int sw = src.getWidth(), sh = src.getHeight();
		int dw = tw, dh = th;
		if (scaleType != 0) {
			// Types 1 and 3 take the smaller ratio to fit inside, and type 2 takes the larger to
			// cover; for example, 200x100 into 100x100 uses 0.5 to draw at 100x50, or 1 to draw at
			// 200x100.
			double r = scaleType == 2 ? Math.max((double)tw / sw, (double)th / sh)
					: Math.min((double)tw / sw, (double)th / sh);
			dw = Math.max(1, (int)Math.round(sw * r));
			dh = Math.max(1, (int)Math.round(sh * r));
		}
		int aw = tw, ah = th;
		if (scaleType == 3) {
			aw = dw;
			ah = dh;
		}
		// col 0, 1, 2 means left, centre, right and row 0, 1, 2 means top, middle, bottom, so
		// align 7 gives top-left and align 1 gives bottom-left. An align outside 1 to 9 also gives
		// top-left.
		int col = align < 1 || align > 9 ? 0 : (align - 1) % 3;
		int row = align < 1 || align > 9 ? 0 : 2 - (align - 1) / 3;
		// A negative gap crops: type 2 with align 5 draws the 200x100 image at x=-50 on a 100x100
		// area, cutting 50 pixels from each side.
		int x = (aw - dw) * col / 2;
		int y = (ah - dh) * row / 2;
		BufferedImage bi = new BufferedImage(aw, ah, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = bi.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(src, x, y, dw, dh, null);
		g.dispose();
		return bi;
	}
}
