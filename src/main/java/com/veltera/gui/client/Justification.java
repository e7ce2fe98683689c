/*
 * Pads or trims text to a field width in one of four fixed styles, with the private mode value
 * choosing the branch in both get overloads. The char[] overload uses the array's own length as
 * the width and converts to and from String. Every style except None first trims the text and
 * turns null into an empty string.
 */
package com.veltera.gui.client;

public class Justification
{
        private static final int NONE   = 0;
        private static final int LEFT   = 1;
        private static final int RIGHT  = 2;
        private static final int CENTER = 3;
        public  static final Justification None   = new Justification(NONE);
        public  static final Justification Left   = new Justification(LEFT);
        public  static final Justification Right  = new Justification(RIGHT);
        public  static final Justification Center = new Justification(CENTER);

        private final int mode;

        /**
         * The constructor is private, so only the four public constants exist and they can be
         * compared by identity.
         */
        private Justification(int m) { mode = m; }
        /**
         * For example, Right on "ab " (length 3) trims to "ab" and pads to " ab". None returns the
         * very same array.
         */
        public  char[] get(char[] value) {
                switch(mode) {
                case NONE:   return(value);
                case CENTER: return(justCentered(new String(value), value.length).toCharArray());
                case RIGHT:  return(justRight(new String(value), value.length).toCharArray());
                case LEFT:   return(justLeft(new String(value), value.length).toCharArray());
                default:     return(value);
                }
        }

        public  String get(String value, int len) {
                switch(mode) {
                case NONE:   return(value);
                case CENTER: return(justCentered(value, len));
                case RIGHT:  return(justRight(value, len));
                case LEFT:   return(justLeft(value, len));
                default:     return(value);
                }
        }

        /**
         * Adds leading spaces until the total reaches mlen. Text already longer than mlen comes
         * back unchanged and is not cut, and null gives mlen spaces.
         */
        private static String justRight(String v, int mlen) {
                StringBuffer Return = new StringBuffer();
                if(v!=null)  v = v.trim();
                else         v = "";

                for(int vlen = v.length(); vlen < mlen; vlen++)  Return.append(' ');
                Return.append(v);
                return(Return.toString());
        }

        /**
         * Only trims; mlen is not used, so the result can be shorter than the width.
         */
        private static String justLeft(String v, int mlen) {
                if(v!=null)  v = v.trim();
                else         v = "";
                return(v);
        }

        /**
         * The padding runs from half the text length up to half the width, using integer division.
         * For "abcd" with width 10 it counts from 2 to 5, giving 3 spaces and "   abcd" (length
         * 7), with no trailing pad.
         */
        private static String justCentered(String v, int mlen) {
                StringBuffer Return = new StringBuffer();
                if(v!=null)  v = v.trim();
                else         v = "";

                for(int vlen = (v.length()/2); vlen < (mlen/2); vlen++)
                        Return.append(' ');

                Return.append(v);
                return(Return.toString());
        }

        /**
         * Any mode not matched, including NONE, prints as "none".
         */
        public String toString() {
                switch(mode) {
                case LEFT:   return("left");
                case RIGHT:  return("right");
                case CENTER: return("center");
                default:     return("none");
                }
        }
}
