package com.veltera.gui.client.charva;

import com.veltera.gui.VirtualKeyboard;
import com.veltera.rts.Config;

import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Mapping of virtual keys which defines field handling
 */
public class RemoteVirtualKeyboard extends VirtualKeyboard {
    /**
     * Movimento del mouse
     */
    public static final int MOUSE_MOVED = 10001;
    /**
     * Button1 down
     */
    public static final int LEFT_DOWN = 10002;
    /**
     * Button1 up
     */
    public static final int LEFT_UP = 10003;
    /**
     * Doppio click di Button1
     */
    public static final int LEFT_DOUBLE = 10004;
    /**
     * Button2 down
     */
    public static final int MIDDLE_DOWN = 10005;
    /**
     * Button2 up
     */
    public static final int MIDDLE_UP = 10006;
    /**
     * Doppio click di Button2
     */
    public static final int MIDDLE_DOUBLE = 10007;
    /**
     * Button3 down
     */
    public static final int RIGHT_DOWN = 10008;
    /**
     * Button3 up
     */
    public static final int RIGHT_UP = 10009;
    /**
     * Doppio click di Button3
     */
    public static final int RIGHT_DOUBLE = 10010;

    public class VirtualKey {
        private VirtualKey alt;
        private VirtualKey altShift;
        private VirtualKey altCtrl;
        private VirtualKey altShiftCtrl;
        private VirtualKey shift;
        private VirtualKey ctrl;
        private VirtualKey shiftCtrl;
        private int value;
        private int type; // key attributes, edit type and code
        private String description; // name of the key constant
        private boolean invalid; // key action is invalid

        private VirtualKey(String d, int t) {
            description = d;
            type = t;
        }

        private VirtualKey(char c) {
            description = "" + c;
            type = 0x80000000 & 0xff000000 | c << 24 & 0xff000000;
            value = c;
        }
    }

    private class VirtualKeyShift extends VirtualKey {
        VirtualKeyShift(VirtualKey sh, int t) {
            super(sh.description, t);
            sh.shift = this;
        }
    }

    private VirtualKey vkEnter = new VirtualKey("enter", 18874381);
    private VirtualKey vkTab = new VirtualKey("tab", 35848201);
    private VirtualKey vkBcksp = new VirtualKey("backspace", 51118080);
    private VirtualKey vkEnd = new VirtualKey("end", 67239936);
    private VirtualKey vkHome = new VirtualKey("home", 83951616);
    private VirtualKey vkInsert = new VirtualKey("insert", 101515264);
    private VirtualKey vkDelete = new VirtualKey("delete", 118161408);
    private VirtualKey vkClear = new VirtualKey("clear", 135135232);
    private VirtualKey vkCl2End = new VirtualKey("cl2end", 890175488);
    private VirtualKey vkHelp = new VirtualKey("help", 152043610);
    private VirtualKey vkLeft = new VirtualKey("left", 168361984);
    private VirtualKey vkRight = new VirtualKey("right", 185204736);
    private VirtualKey vkUp = new VirtualKey("up", 202702900);
    private VirtualKey vkDown = new VirtualKey("down", 219545653);
    private VirtualKey vkPageUp = new VirtualKey("pageup", 236388419);
    private VirtualKey vkPageDown = new VirtualKey("pagedown", 253231172);
    private VirtualKey vkF1 = new VirtualKey("f1", 269484033);
    private VirtualKey vkF2 = new VirtualKey("f2", 286261250);
    private VirtualKey vkF3 = new VirtualKey("f3", 303038467);
    private VirtualKey vkF4 = new VirtualKey("f4", 319815684);
    private VirtualKey vkF5 = new VirtualKey("f5", 336592901);
    private VirtualKey vkF6 = new VirtualKey("f6", 353370118);
    private VirtualKey vkF7 = new VirtualKey("f7", 370147335);
    private VirtualKey vkF8 = new VirtualKey("f8", 386924552);
    private VirtualKey vkF9 = new VirtualKey("f9", 403701769);
    private VirtualKey vkF10 = new VirtualKey("f10", 420478986);
    private VirtualKey vkF11 = new VirtualKey("f11", 437256203);
    private VirtualKey vkF12 = new VirtualKey("f12", 454033420);
    private VirtualKey vkF13 = new VirtualKey("f13", 470810637);
    private VirtualKey vkF14 = new VirtualKey("f14", 487587854);
    private VirtualKey vkF15 = new VirtualKey("f15", 504365071);
    private VirtualKey vkF16 = new VirtualKey("f16", 521142288);
    private VirtualKey vkF17 = new VirtualKey("f17", 537919505);
    private VirtualKey vkF18 = new VirtualKey("f18", 554696722);
    private VirtualKey vkF19 = new VirtualKey("f19", 571473939);
    private VirtualKey vkF20 = new VirtualKey("f20", 588251156);
    private VirtualKey vkEscape = new VirtualKey("escape", 605028379);
    private VirtualKey vkPause = new VirtualKey("pause", 621871103);
    // numeric keypad keys
    private VirtualKey vkDivide = new VirtualKey("divide", 637534208);
    private VirtualKey vkMultiply = new VirtualKey("multiply", 654311424);
    private VirtualKey vkSubtract = new VirtualKey("subtract", 671088640);
    private VirtualKey vkAdd = new VirtualKey("add", 687865856);
    private VirtualKey vkDecimal = new VirtualKey("decimal", 704643072);
    private VirtualKey vkNumpad0 = new VirtualKey("numpad0", 721420288);
    private VirtualKey vkNumpad1 = new VirtualKey("numpad1", 738197504);
    private VirtualKey vkNumpad2 = new VirtualKey("numpad2", 754974720);
    private VirtualKey vkNumpad3 = new VirtualKey("numpad3", 771751936);
    private VirtualKey vkNumpad4 = new VirtualKey("numpad4", 788529152);
    private VirtualKey vkNumpad5 = new VirtualKey("numpad5", 805306368);
    private VirtualKey vkNumpad6 = new VirtualKey("numpad6", 822083584);
    private VirtualKey vkNumpad7 = new VirtualKey("numpad7", 838860800);
    private VirtualKey vkNumpad8 = new VirtualKey("numpad8", 855638016);
    private VirtualKey vkNumpad9 = new VirtualKey("numpad9", 872415232);
    // remote mouse events
    private VirtualKey mMoved = new VirtualKey("mmov", 1058013264);
    private VirtualKey mLeftDown = new VirtualKey("mldw", 907018321);
    private VirtualKey mLeftUp = new VirtualKey("mlup", 923795538);
    private VirtualKey mLeftDouble = new VirtualKey("mldc", 940572755);
    private VirtualKey mMiddleDown = new VirtualKey("mmdw", 957349972);
    private VirtualKey mMiddleUp = new VirtualKey("mmup", 974127189);
    private VirtualKey mMiddleDouble = new VirtualKey("mmdc", 990904406);
    private VirtualKey mRightDown = new VirtualKey("mrdw", 1007681623);
    private VirtualKey mRightUp = new VirtualKey("mrup", 1024458840);
    private VirtualKey mRightDouble = new VirtualKey("mrdc", 1041236057);
    private VirtualKey[] mKeyArray = { vkEnter, vkTab, vkBcksp, vkEnd, vkHome,
            vkInsert, vkDelete, vkClear, vkCl2End, vkHelp, vkLeft, vkRight, vkUp,
            vkDown, vkPageUp, vkPageDown, vkF1, vkF2, vkF3, vkF4, vkF5, vkF6, vkF7,
            vkF8, vkF9, vkF10, vkF11, vkF12, vkF13, vkF14, vkF15, vkF16, vkF17,
            vkF18, vkF19, vkF20, vkEscape, vkPause, vkDivide, vkMultiply, vkSubtract,
            vkAdd, vkDecimal, vkNumpad0, vkNumpad1, vkNumpad2, vkNumpad3, vkNumpad4,
            vkNumpad5, vkNumpad6, vkNumpad7, vkNumpad8, vkNumpad9, mMoved,
            mLeftDown, mLeftUp, mLeftDouble, mMiddleDown, mMiddleUp, mMiddleDouble,
            mRightDown, mRightUp, mRightDouble };
    private VirtualKey vkShTab = new VirtualKeyShift(vkTab, 262144);
    private Hashtable mKeyHash = new Hashtable(mKeyArray.length);
    private Hashtable<String, String> hotKeys;
    private VirtualKey[] letters;
    private VirtualKey[] digits;
    private int autoterminatedvalue;

    /**
     * Costruttore vuoto
     */
    public RemoteVirtualKeyboard() {
        for (int i = mKeyArray.length - 1; i >= 0; i--) {
            mKeyHash.put(mKeyArray[i].description, mKeyArray[i]);
        }
        modifyKey("decimal", "data=" + LOCALE_DECIMAL_SEPARATOR);
        hotKeys = new Hashtable<String, String>();
        letters = new VirtualKey[26];
        for (int i = 0; i < 26; i++) {
            letters[i] = new VirtualKey((char) ('A' + i));
        }
        digits = new VirtualKey[10];
        for (int i = 0; i < 10; i++) {
            digits[i] = new VirtualKey((char) ('0' + i));
        }
    }

    /**
     * Trovo un virtual key
     */
    private VirtualKey findKey(int keyCode) {
        return findKey((MyKeyEvent) null, keyCode);
    }

    /**
     * Trovo un virtual key
     */
    private VirtualKey findKey(MyKeyEvent ke, int keyCode) {
        VirtualKey vk;
        switch (keyCode) {
        default:
            vk = null;
            break;
        case 343:
            vk = vkEnter;
            break;
        case 9:
            vk = vkTab;
            break;
        case 353:
            vk = vkShTab;
            break;
        case 263:
            vk = vkBcksp;
            break;
        case 360:
            vk = vkEnd;
            break;
        case 262:
            vk = vkHome;
            break;
        case MOUSE_MOVED:
            vk = mMoved;
            break;
        case LEFT_DOWN:
            vk = mLeftDown;
            break;
        case LEFT_UP:
            vk = mLeftUp;
            break;
        case LEFT_DOUBLE:
            vk = mLeftDouble;
            break;
        case MIDDLE_DOWN:
            vk = mMiddleDown;
            break;
        case MIDDLE_UP:
            vk = mMiddleUp;
            break;
        case MIDDLE_DOUBLE:
            vk = mMiddleDouble;
            break;
        case RIGHT_DOWN:
            vk = mRightDown;
            break;
        case RIGHT_UP:
            vk = mRightUp;
            break;
        case RIGHT_DOUBLE:
            vk = mRightDouble;
            break;
        case 330:
            vk = vkDelete;
            break;
        case 331:
            vk = vkInsert;
            break;
        case 260:
            vk = vkLeft;
            break;
        case 261:
            vk = vkRight;
            break;
        case 259:
            vk = vkUp;
            break;
        case 258:
            vk = vkDown;
            break;
        case 338:
            vk = vkPageDown;
            break;
        case 339:
            vk = vkPageUp;
            break;
        case 27:
            vk = vkEscape;
            break;
        case 265:
            vk = vkF1;
            break;
        case 266:
            vk = vkF2;
            break;
        case 267:
            vk = vkF3;
            break;
        case 268:
            vk = vkF4;
            break;
        case 269:
            vk = vkF5;
            break;
        case 270:
            vk = vkF6;
            break;
        case 271:
            vk = vkF7;
            break;
        case 272:
            vk = vkF8;
            break;
        case 273:
            vk = vkF9;
            break;
        case 274:
            vk = vkF10;
            break;
        case 275:
            vk = vkF11;
            break;
        case 276:
            vk = vkF12;
            break;
        case 277:
            if (ke != null) {
                ke.setShiftDown(true);
            }
            vk = vkF1;
            break;
        case 278:
            if (ke != null) {
                ke.setShiftDown(true);
            }
            vk = vkF2;
            break;
        case 279:
            if (ke != null) {
                ke.setShiftDown(true);
            }
            vk = vkF3;
            break;
        case 280:
            if (ke != null) {
                ke.setShiftDown(true);
            }
            vk = vkF4;
            break;
        case 281:
            if (ke != null) {
                ke.setShiftDown(true);
            }
            vk = vkF5;
            break;
        case 282:
            if (ke != null) {
                ke.setShiftDown(true);
            }
            vk = vkF6;
            break;
        case 283:
            if (ke != null) {
                ke.setShiftDown(true);
            }
            vk = vkF7;
            break;
        case 284:
            if (ke != null) {
                ke.setShiftDown(true);
            }
            vk = vkF8;
            break;
        case 285:
            if (ke != null) {
                ke.setShiftDown(true);
            }
            vk = vkF9;
            break;
        case 286:
            if (ke != null) {
                ke.setShiftDown(true);
            }
            vk = vkF10;
            break;
        case 287:
            if (ke != null) {
                ke.setShiftDown(true);
            }
            vk = vkF11;
            break;
        case 288:
            if (ke != null) {
                ke.setShiftDown(true);
            }
            vk = vkF12;
            break;
        case 289:
            if (ke != null) {
                ke.setControlDown(true);
            }
            vk = vkF1;
            break;
        case 290:
            if (ke != null) {
                ke.setControlDown(true);
            }
            vk = vkF2;
            break;
        case 291:
            if (ke != null) {
                ke.setControlDown(true);
            }
            vk = vkF3;
            break;
        case 292:
            if (ke != null) {
                ke.setControlDown(true);
            }
            vk = vkF4;
            break;
        case 293:
            if (ke != null) {
                ke.setControlDown(true);
            }
            vk = vkF5;
            break;
        case 294:
            if (ke != null) {
                ke.setControlDown(true);
            }
            vk = vkF6;
            break;
        case 295:
            if (ke != null) {
                ke.setControlDown(true);
            }
            vk = vkF7;
            break;
        case 296:
            if (ke != null) {
                ke.setControlDown(true);
            }
            vk = vkF8;
            break;
        case 297:
            if (ke != null) {
                ke.setControlDown(true);
            }
            vk = vkF9;
            break;
        case 298:
            if (ke != null) {
                ke.setControlDown(true);
            }
            vk = vkF10;
            break;
        case 299:
            if (ke != null) {
                ke.setControlDown(true);
            }
            vk = vkF11;
            break;
        case 300:
            if (ke != null) {
                ke.setControlDown(true);
            }
            vk = vkF12;
            break;
        case 301:
            if (ke != null) {
                ke.setShiftDown(true);
                ke.setControlDown(true);
            }
            vk = vkF1;
            break;
        case 302:
            if (ke != null) {
                ke.setShiftDown(true);
                ke.setControlDown(true);
            }
            vk = vkF2;
            break;
        case 303:
            if (ke != null) {
                ke.setShiftDown(true);
                ke.setControlDown(true);
            }
            vk = vkF3;
            break;
        case 304:
            if (ke != null) {
                ke.setShiftDown(true);
                ke.setControlDown(true);
            }
            vk = vkF4;
            break;
        case 305:
            if (ke != null) {
                ke.setShiftDown(true);
                ke.setControlDown(true);
            }
            vk = vkF5;
            break;
        case 306:
            if (ke != null) {
                ke.setShiftDown(true);
                ke.setControlDown(true);
            }
            vk = vkF6;
            break;
        case 307:
            if (ke != null) {
                ke.setShiftDown(true);
                ke.setControlDown(true);
            }
            vk = vkF7;
            break;
        case 308:
            if (ke != null) {
                ke.setShiftDown(true);
                ke.setControlDown(true);
            }
            vk = vkF8;
            break;
        case 309:
            if (ke != null) {
                ke.setShiftDown(true);
                ke.setControlDown(true);
            }
            vk = vkF9;
            break;
        case 310:
            if (ke != null) {
                ke.setShiftDown(true);
                ke.setControlDown(true);
            }
            vk = vkF10;
            break;
        case 311:
            if (ke != null) {
                ke.setShiftDown(true);
                ke.setControlDown(true);
            }
            vk = vkF11;
            break;
        case 312:
            if (ke != null) {
                ke.setShiftDown(true);
                ke.setControlDown(true);
            }
            vk = vkF12;
            break;
        }
        return vk;
    }

    public boolean modifyKey(String name, String values) {
        boolean result = false;
        if (name.equals("kbd_auto_return")) {
            // value is in values
            int kdbar = 0;
            try {
                kdbar = Integer.parseInt(values);
            } catch (Exception e) {
                // not a number: keep 0
            }
            setAutoTerminatedValue(kdbar);
            return true;
        }
        boolean ctrl = false;
        boolean shift = false;
        boolean alt = false;
        char c;
        if ((c = name.charAt(0)) == '^' || c == '*' || c == '@') {
            if (c == '^') {
                shift = true;
            } else if (c == '*') {
                ctrl = true;
            } else {
                alt = true;
            }
            if ((c = name.charAt(1)) == '^' || c == '*' || c == '@') {
                if (c == '^') {
                    shift = true;
                } else if (c == '*') {
                    ctrl = true;
                } else {
                    alt = true;
                }
                if ((c = name.charAt(2)) == '^' || c == '*' || c == '@') {
                    if (c == '^') {
                        shift = true;
                    } else if (c == '*') {
                        ctrl = true;
                    } else {
                        alt = true;
                    }
                    name = name.substring(3);
                } else {
                    name = name.substring(2);
                }
            } else {
                name = name.substring(1);
            }
        }
        VirtualKey k;
        if (name.length() == 1 && ctrl) {
            // generic alphabetical ...
            c = Character.toUpperCase(name.charAt(0));
            if (c >= 'A' && c <= 'Z') {
                k = letters[c - 'A'];
            } else if (c >= '0' && c <= '9') {
                k = digits[c - '0'];
            } else {
                k = (VirtualKey) mKeyHash.get(name);
            }
        } else {
            k = (VirtualKey) mKeyHash.get(name);
        }
        if (k != null) {
            if (ctrl || shift || alt) {
                // we work on a special situation, not on the "natural"
                // behaviour of the key ...
                if (ctrl && shift && alt) {
                    if (k.altShiftCtrl == null) {
                        k.altShiftCtrl = new VirtualKey(k.description, k.type);
                    }
                    k = k.altShiftCtrl;
                } else if (ctrl && shift) {
                    if (k.shiftCtrl == null) {
                        k.shiftCtrl = new VirtualKey(k.description, k.type);
                    }
                    k = k.shiftCtrl;
                } else if (ctrl && alt) {
                    if (k.altCtrl == null) {
                        k.altCtrl = new VirtualKey(k.description, k.type);
                    }
                    k = k.altCtrl;
                } else if (shift && alt) {
                    if (k.altShift == null) {
                        k.altShift = new VirtualKey(k.description, k.type);
                    }
                    k = k.altShift;
                } else if (ctrl) {
                    if (k.ctrl == null) {
                        k.ctrl = new VirtualKey(k.description, k.type);
                    }
                    k = k.ctrl;
                } else if (alt) {
                    if (k.alt == null) {
                        k.alt = new VirtualKey(k.description, k.type);
                    }
                    k = k.alt;
                } else if (shift) {
                    if (k.shift == null) {
                        k.shift = new VirtualKey(k.description, k.type);
                    }
                    k = k.shift;
                }
            }
            k.type &= ~0xff0000;
            StringTokenizer stOc = new StringTokenizer(values);
            values = values.toLowerCase();
            StringTokenizer stLc = new StringTokenizer(values);
            while (stOc.hasMoreTokens()) {
                String sOc = stOc.nextToken();
                String sLc = stLc.nextToken();
                if (sLc.startsWith("edit=")) {
                    if (sLc.length() > 5) {
                        String subLc = sLc.substring(5);
                        if (subLc.equals("first")) {
                            k.type = (k.type & ~0xf0000)
                                    | 0x10000;
                        } else if (subLc.equals("last")) {
                            k.type = (k.type & ~0xf0000)
                                    | 0x20000;
                        } else if (subLc.equals("next")) {
                            k.type = (k.type & ~0xf0000)
                                    | 0x30000;
                        } else if (subLc.equals("previous")) {
                            k.type = (k.type & ~0xf0000)
                                    | 0x40000;
                        } else if (subLc.equals("up")) {
                            k.type = (k.type & ~0xf0000)
                                    | 0x50000;
                        } else if (subLc.equals("down")) {
                            k.type = (k.type & ~0xf0000)
                                    | 0x60000;
                        } else if (subLc.equals("pageup")) {
                            k.type = (k.type & ~0xf0000)
                                    | 0x70000;
                        } else if (subLc.equals("pagedown")) {
                            k.type = (k.type & ~0xf0000)
                                    | 0x80000;
                        } else if (subLc.equals("left")) {
                            k.type = (k.type & ~0xf0000)
                                    | 0x90000;
                        } else if (subLc.equals("right")) {
                            k.type = (k.type & ~0xf0000)
                                    | 0xa0000;
                        } else if (subLc.equals("backspace")) {
                            k.type = (k.type & ~0xf0000)
                                    | 0xc0000;
                        } else if (subLc.equals("insert")) {
                            k.type = (k.type & ~0xf0000)
                                    | 0xd0000;
                        } else if (subLc.equals("delete")) {
                            k.type = (k.type & ~0xf0000)
                                    | 0xb0000;
                        } else if (subLc.equals("clear")) {
                            k.type = (k.type & ~0xf0000)
                                    | 0xe0000;
                        } else if (subLc.equals("cl2end")) {
                            k.type = (k.type & ~0xf0000)
                                    | 0xf0000;
                        }
                    } else {
                        k.type = (k.type & ~0xf0000);
                    }
                } else if (sLc.startsWith("termination=")) {
                    if (sLc.length() > 12) {
                        String subLc = sLc.substring(12);
                        try {
                            int t = Integer.parseInt(subLc);
                            if (t >= 0) {
                                k.type |= 0x200000;
                                k.type = (k.type & ~0xffff) | t;
                            }
                        } catch (NumberFormatException e) {
                            // not a number: ignored
                        }
                    }
                } else if (sLc.startsWith("exception=")) {
                    if (sLc.length() > 10) {
                        String subLc = sLc.substring(10);
                        try {
                            int t = Integer.parseInt(subLc);
                            if (t >= 0) {
                                k.type |= 0x100000;
                                k.type = (k.type & ~0xffff) | t;
                            }
                        } catch (NumberFormatException e) {
                            // not a number: ignored
                        }
                    }
                } else if (sLc.startsWith("data=")) {
                    if (sOc.length() > 5) {
                        k.value = sOc.charAt(5);
                    }
                } else if (sLc.startsWith("invalid=")) {
                    if (sLc.length() > 8) {
                        String subLc = sLc.substring(8);
                        k.invalid = Config.isTrue(subLc);
                    }
                } else if (sLc.startsWith("hotkey=")) {
                    if (sLc.length() > 7) {
                        k.type = (k.type & ~0xff0000) | 0x400000;
                        hotKeys.put(getKey(k.type, shift, ctrl, alt), sOc.substring(7));
                    } else {
                        k.type &= ~0xf00000;
                        hotKeys.remove(getKey(k.type, shift, ctrl, alt));
                    }
                }
            }
            result = true;
        }
        return result;
    }

    private String getKey(int type, boolean shift, boolean ctrl, boolean alt) {
        StringBuffer key = new StringBuffer();
        if (shift) {
            key.append('^');
        }
        if (ctrl) {
            key.append('*');
        }
        if (alt) {
            key.append('@');
        }
        key.append(type);
        return key.toString();
    }

    private boolean modifyKey(int keyCode, int type, char value) {
        VirtualKey vk = findKey(keyCode);
        if (vk != null) {
            if (type != 0) {
                vk.type = type;
            }
            if (value != '\u0000') {
                vk.value = value;
            }
            return true;
        } else {
            return false;
        }
    }

    private int mapKey(VirtualKey vk, MyKeyEvent ie) {
        if (vk.invalid) {
            return 3145728;
        }
        if (vk.value != 0 && ie instanceof MyKeyEvent) {
            MyKeyEvent ke = ie;
            ke.setKeyChar((char) vk.value);
            ke.setKeyCode(vk.value);
        }
        return vk.type;
    }

    public int mapMouseEvent(MouseEvent me, int code) {
        return -1;
    }

    public int mapKey(MyKeyEvent ke) {
        int result = mapKey(ke, ke.getKeyCode());
        switch (result & 0xf00000) {
        case 0x100000:
        case 0x400000:
            switch (result & ~0xffffff) {
            default:
                break;
            }
            break;
        }
        return result;
    }

    private boolean isControlDown(int keyCode) {
        if (keyCode < '&') {
            return true;
        }
        return false;
    }

    public int mapKey(MyKeyEvent ke, int keyCode) {
        VirtualKey vk = findKey(ke, keyCode);
        int result;
        if (vk != null) {
            if (ke.isShiftDown() || keyCode == 353) {
                if (isControlDown(keyCode) || ke.isControlDown()) {
                    if (ke.isAltDown()) {
                        if (vk.altShiftCtrl != null) {
                            result = mapKey(vk.altShiftCtrl, ke);
                        } else {
                            result = mapKey(vk, ke);
                        }
                    } else if (vk.shiftCtrl != null) {
                        result = mapKey(vk.shiftCtrl, ke);
                    } else {
                        result = mapKey(vk, ke);
                    }
                } else {
                    if (ke.isAltDown()) {
                        if (vk.altShift != null) {
                            result = mapKey(vk.altShift, ke);
                        } else {
                            result = mapKey(vk, ke);
                        }
                    } else if (vk.shift != null) {
                        result = mapKey(vk.shift, ke);
                    }
                    else {
                        result = mapKey(vk, ke);
                    }
                }
            } else {
                if (isControlDown(keyCode) || ke.isControlDown()) {
                    if (ke.isAltDown()) {
                        if (vk.altCtrl != null) {
                            result = mapKey(vk.altCtrl, ke);
                        } else {
                            result = mapKey(vk, ke);
                        }
                    } else {
                        if (vk.ctrl != null) {
                            result = mapKey(vk.ctrl, ke);
                        } else {
                            result = mapKey(vk, ke);
                        }
                    }
                } else if (ke.isAltDown()) {
                    if (vk.alt != null) {
                        result = mapKey(vk.alt, ke);
                    } else {
                        result = mapKey(vk, ke);
                    }
                } else {
                    result = mapKey(vk, ke);
                }
            }
        } else if (isControlDown(keyCode) || ke.isControlDown()) {
            if (ke.isAltDown()) {
                result = 0;
            } else {
                if (ke instanceof MyKeyEvent) {
                    int code = ke.getKeyCode();
                    if (code >= 1 && code <= 26) {
                        vk = letters[code - 1];
                        if (vk.ctrl == null) {
                            result = 0x100000 | code;
                        } else {
                            result = mapKey(vk.ctrl, ke);
                        }
                    } else if (code >= '0' && code <= '9') {
                        vk = digits[code - '0'];
                        if (vk.ctrl == null) {
                            result = 0;
                        } else {
                            result = mapKey(vk.ctrl, ke);
                        }
                    } else {
                        result = 0;
                    }
                } else {
                    result = 0;
                }
            }
        } else if (ke.isAltDown()) {
            result = 0;
        } else {
            result = 0;
        }
        return result;
    }

    /*
     * Convert mapped keytype in string.
     */
    public String toString(int type) {
        StringBuffer result = new StringBuffer();
        switch (type & 0xf00000) {
        case 0:
            result.append("data");
            break;
        case 0x100000:
            result.append("exception=" + (type & 0xffff));
            break;
        case 0x200000:
            result.append("termination=" + (type & 0xffff));
            break;
        case 0x300000:
            result.append("invalid");
            break;
        default:
            result.append("" + (type & 0xf00000) + ","
                    + (type & 0xffff));
            break;
        }
        result.append(", edit=");
        switch (type & 0xf0000) {
        case 0:
            result.append("null");
            break;
        case 0x10000:
            result.append("first");
            break;
        case 0x20000:
            result.append("last");
            break;
        case 0x30000:
            result.append("next");
            break;
        case 0x40000:
            result.append("prev");
            break;
        case 0xf0000:
            result.append("" + (type & 0xf0000));
            break;
        default:
            break;
        }
        return result.toString();
    }

    /**
     * @return the hot key for the code given, null if not defined.
     * 
     */
    public String getHotKey(int code, boolean shift, boolean ctrl, boolean alt) {
        return hotKeys.get(getKey(code, shift, ctrl, alt));
    }

    /**
     * @return the value of automatic termination exception.
     * 
     */
    public int getAutoTerminated() {
        return 0x230000 | autoterminatedvalue;
    }

    /**
     * @param e
     *            the value of automatic termination exception.
     */
    public void setAutoTerminatedValue(int e) {
        autoterminatedvalue = e;
    }
}
