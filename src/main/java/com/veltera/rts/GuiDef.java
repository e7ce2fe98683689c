/*
 * Holds named integer codes, grouped by comments: mouse functions, cursor shapes, event-enable
 * masks, menu, state, message box and bitmap codes, event actions and types, command, notification
 * and message codes, edit actions, paged-list sentinels, search results, sound flags, and tree and
 * list options. The same numbers come back in different groups, and 1 alone names MB_OK, MB_YES,
 * WMENU_NEW, CMD_CLOSE and more. A value therefore only means something together with the group it
 * is used with.
 */
package com.veltera.rts;

/**
 * Every field of an interface is implicitly public static final, so these are compile-time
 * constants copied into the classes that use them; changing a value means recompiling those
 * classes.
 */
public abstract interface GuiDef
{

  // Costanti per la funzione TEST_MOUSE_PRESENCE
  public final static int TEST_MOUSE_PRESENCE              = 0;
  /**
   * Selectors run 0 to 10 and then jump to 19 for SET_MOUSE_HELP; 11 to 18 have no name here.
   */
  public final static int GET_MOUSE_STATUS                 = 1;
  public final static int GET_MOUSE_SCREEN_STATUS          = 2;
  public final static int SET_MOUSE_POSITION               = 3;
  public final static int SET_MOUSE_SCREEN_POSITION        = 4;
  public final static int SET_MOUSE_SHAPE                  = 5;
  public final static int SET_DELAYED_MOUSE_SHAPE          = 6;
  public final static int GET_MOUSE_SHAPE                  = 7;
  public final static int CAPTURE_MOUSE                    = 8;
  public final static int RELEASE_MOUSE                    = 9;
  public final static int ENABLE_MOUSE                     = 10;
  public final static int SET_MOUSE_HELP                   = 19;
  

  // Tipi di mouse-shape
  public final static int ARROW_POINTER      = 1;
  /**
   * Shapes start at 1, so 0 matches none of them.
   */
  public final static int BAR_POINTER        = 2;
  public final static int CROSS_POINTER      = 3;
  public final static int WAIT_POINTER       = 4;
  public final static int HELP_POINTER       = 5;


  // Maschere di abilitazione eventi
  public final static int AUTO_MOUSE_HANDLING = 0x0001;
  /**
   * Each mask is a single separate bit, so masks combine with | and are tested with &. For
   * example, ALLOW_LEFT_DOWN | ALLOW_LEFT_UP is 0x0006; & with ALLOW_LEFT_UP is non-zero, but &
   * with ALLOW_LEFT_DOUBLE is 0. Bits 0x1000 and 0x2000 have no name.
   */
  public final static int ALLOW_LEFT_DOWN     = 0x0002;
  public final static int ALLOW_LEFT_UP       = 0x0004;
  public final static int ALLOW_LEFT_DOUBLE   = 0x0008;
  public final static int ALLOW_MIDDLE_DOWN   = 0x0010;
  public final static int ALLOW_MIDDLE_UP     = 0x0020;
  public final static int ALLOW_MIDDLE_DOUBLE = 0x0040;
  public final static int ALLOW_RIGHT_DOWN    = 0x0080;
  public final static int ALLOW_RIGHT_UP      = 0x0100;
  public final static int ALLOW_RIGHT_DOUBLE  = 0x0200;
  public final static int ALLOW_MOUSE_MOVE    = 0x0400;
  public final static int ALWAYS_ARROW_CURSOR = 0x0800;
  public final static int ALLOW_ALL_SCREEN_ACTIONS = 0x4000;



  // Costanti riguardanti i menu Win
  public final static int WMENU_NEW                 = 0x00000001;
  /**
   * These count up by one from 1 to 0x17, then resume at 0x1a; 0x18 and 0x19 are unnamed. They are
   * not separate bits (WMENU_NEW | WMENU_DESTROY equals WMENU_ADD), so compare them with ==.
   */
  public final static int WMENU_DESTROY             = 0x00000002;
  public final static int WMENU_ADD                 = 0x00000003;
  public final static int WMENU_CHANGE              = 0x00000004;
  public final static int WMENU_DELETE              = 0x00000005;
  public final static int WMENU_CHECK               = 0x00000006;
  public final static int WMENU_UNCHECK             = 0x00000007;
  public final static int WMENU_ENABLE              = 0x00000008;
  public final static int WMENU_DISABLE             = 0x00000009;
  public final static int WMENU_SHOW                = 0x0000000a;
  public final static int WMENU_GET_MENU            = 0x0000000b;
  public final static int WMENU_INPUT               = 0x0000000c;
  public final static int WMENU_BLOCK               = 0x0000000d;
  public final static int WMENU_UNBLOCK             = 0x0000000e;
  public final static int WMENU_GET_BLOCK           = 0x0000000f;
  public final static int WMENU_SET_BLOCK           = 0x00000010;
  public final static int WMENU_RELEASE             = 0x00000011;
  public final static int WMENU_GET_CONFIGURATION   = 0x00000012;
  public final static int WMENU_SET_CONFIGURATION   = 0x00000013;
  public final static int WMENU_REFRESH             = 0x00000014;
  public final static int WMENU_DESTROY_DELAYED     = 0x00000015;
  public final static int WMENU_GET_DELAYED_FLAG    = 0x00000016;
  public final static int WMENU_SET_DELAYED_FLAG    = 0x00000017;
  public final static int WMENU_NEW_POPUP           = 0x0000001a;
  public final static int WMENU_POPUP               = 0x0000001b;



  // Costanti riguardanti gli state Win
  public final static int W_UNCHECKED    = 0x00000000;
  /**
   * UNCHECKED and ENABLED are both 0, while CHECKED, DISABLED and SEPARATOR are separate bits. A
   * checked, disabled item is therefore 0x11. W_ENABLED & anything is always 0, so "enabled" can
   * only be read as the DISABLED bit being clear.
   */
  public final static int W_CHECKED      = 0x00000001;
  public final static int W_ENABLED      = 0x00000000;
  public final static int W_DISABLED     = 0x00000010;
  public final static int W_SEPARATOR    = 0x00000100;


  // Costanti riguardanti gli errori
  public final static int WMERR_UNSUPPORTED = 0;

  // Costanti riguardanti i message box
  public final static int MB_OK             = 1;
  /**
   * Dialog kinds run 1 to 4 and the answers below run 1 to 3, so MB_OK and MB_YES are both 1; only
   * the context says which is meant.
   */
  public final static int MB_YES_NO         = 2;
  public final static int MB_OK_CANCEL      = 3;
  public final static int MB_YES_NO_CANCEL  = 4;

  public final static int MB_YES            = 1;
  public final static int MB_NO             = 2;
  public final static int MB_CANCEL         = 3;

  /**
   * The icon codes reuse 1 to 3 as well.
   */
  public final static int MB_DEFAULT_ICON   = 1;
  public final static int MB_WARNING_ICON   = 2;
  public final static int MB_ERROR_ICON     = 3;


  // Costanti riguardanti i bitmap
  public final static int WBITMAP_DISPLAY             = 0x00000001;
  /**
   * Operation codes are 1, 2, 3, 5, 6 and 0x14; 4 and 0x07 to 0x13 have no name.
   */
  public final static int WBITMAP_DESTROY             = 0x00000002;
  public final static int WBITMAP_LOAD                = 0x00000003;
  public final static int WBITMAP_LOAD_IMAGELIST      = 0x00000005;
  public final static int WBITMAP_DESTROY_IMAGELIST   = 0x00000006;
  public final static int WBITMAP_LOAD_FROM_CLIENT    = 0x00000014;

  /**
   * These two flags are separate bits, so both together give 0x3.
   */
  public final static int WBITMAP_NO_FILL     = 0x00000001;
  public final static int WBITMAP_NO_DOWNLOAD = 0x00000002;

  /**
   * Bitmap errors are 0 or negative; WBERR_UNSUPPORTED has the same value as WMERR_UNSUPPORTED.
   */
  public final static int WBERR_UNSUPPORTED         = 0;  // Operazione non eseguibile
  public final static int WBERR_FILE_ERROR          = -1; // File inesistente o inaccessibile
  public final static int WBERR_NO_MEMORY           = -2; // Memoria insufficiente
  public final static int WBERR_NOT_BITMAP          = -3; // Il file specificato non e' un bitmap
  public final static int WBERR_FORMAT_UNSUPPORTED  = -4; // Formato del bitmap non supportato
  public final static int WBERR_MISSING_DLL         = -5; // DLL di supporto mancante


  // Costanti riguardanti i criteri con cui avvengono gli eventi
  public final static int EVENT_ACTION_NORMAL          = 0;
  /**
   * Actions run 0 to 5 and then 7, with no name for 6; they are plain codes, not bits.
   */
  public final static int EVENT_ACTION_TERMINATE       = 1;
  public final static int EVENT_ACTION_CONTINUE        = 2;
  public final static int EVENT_ACTION_IGNORE          = 3;
  public final static int EVENT_ACTION_FAIL            = 4;
  public final static int EVENT_ACTION_COMPLETE        = 5;
  public final static int EVENT_ACTION_FAIL_TERMINATE  = 7;

  // Costanti riguardanti i tipi di eventi
  public final static int W_TIMEOUT           = 99;
  /**
   * Event types count down from 99 to 95.
   */
  public final static int W_CONVERSION_ERROR  = 98;
  public final static int W_NO_FIELDS         = 97;
  public final static int W_EVENT             = 96; //Evento generico
  public final static int W_MESSAGE           = 95;


  // Costanti riguardanti i messaggi di 'command'
  public final static int CMD_CLOSE    = 1;
  /**
   * Commands are 1 and 3 to 8, with 2 unnamed.
   */
  public final static int CMD_GOTO     = 3;
  public final static int CMD_CLICKED  = 4;
  public final static int CMD_DBLCLICK = 5;
  public final static int CMD_ACTIVATE = 6;
  public final static int CMD_TABCHANGED = 7;
  public final static int CMD_HELP = 8;

  /**
   * Notifications sit in the 0x1003 to 0x1012 block and messages in 0x4001 and up, apart from the
   * commands' 1 to 8, so one int can carry any of the three kinds without a clash; 0x100c to
   * 0x1011 are unnamed.
   */
  public final static int NTF_SELCHANGE      = 0x1003;
  public final static int NTF_CHANGED        = 0x1004;
  public final static int NTF_PL_NEXT        = 0x1005;
  public final static int NTF_PL_PREV        = 0x1006;
  public final static int NTF_PL_NEXTPAGE    = 0x1007;
  public final static int NTF_PL_PREVPAGE    = 0x1008;
  public final static int NTF_PL_FIRST       = 0x1009;
  public final static int NTF_PL_LAST        = 0x100a;
  public final static int NTF_PL_SEARCH      = 0x100b;
  public final static int NTF_RESIZED        = 0x1012;

  // Costanti riguardzanti i messaggi di 'scroll'
  public final static int MSG_SB_NEXT                = 0x4001;
  /**
   * These rise by one from 0x4001 with gaps at 0x4022 and 0x4029, and end at 0x4034;
   * MSG_GD_DBLCLICK at 0x428b stands well past the run.
   */
  public final static int MSG_SB_PREV                = 0x4002;
  public final static int MSG_SB_NEXTPAGE            = 0x4003;
  public final static int MSG_SB_PREVPAGE            = 0x4004;
  public final static int MSG_SB_THUMB               = 0x4005;
  public final static int MSG_SB_THUMBTRACK          = 0x4006;
  public final static int MSG_VALIDATE               = 0x4007;
  public final static int MSG_BEGIN_ENTRY            = 0x4008;
  public final static int MSG_FINISH_ENTRY           = 0x4009;
  public final static int MSG_CANCEL_ENTRY           = 0x400a;
  public final static int MSG_GOTO_CELL              = 0x400b;
  public final static int MSG_GOTO_CELL_MOUSE        = 0x400c;
  public final static int MSG_MENU_INPUT             = 0x400d;
  public final static int MSG_INIT_MENU              = 0x400e;
  public final static int MSG_END_MENU               = 0x400f;
  public final static int MSG_BITMAP_CLICKED         = 0x4010;
  public final static int MSG_BITMAP_DBLCLICK        = 0x4011;
  public final static int MSG_HEADING_CLICKED        = 0x4012;
  public final static int MSG_HEADING_DBLCLICK       = 0x4013;
  public final static int MSG_GOTO_CELL_DRAG         = 0x4014;
  public final static int MSG_HEADING_DRAGGED        = 0x4015;
  public final static int MSG_BEGIN_DRAG             = 0x4016;
  public final static int MSG_END_DRAG               = 0x4017;
  public final static int MSG_BEGIN_HEADING_DRAG     = 0x4018;
  public final static int MSG_END_HEADING_DRAG       = 0x4019;
  public final static int MSG_COL_WIDTH_CHANGED      = 0x401a;
  public final static int MSG_TV_SELCHANGING         = 0x401b;
  public final static int MSG_TV_SELCHANGE           = 0x401c;
  public final static int MSG_TV_EXPANDING           = 0x401d;
  public final static int MSG_TV_EXPANDED            = 0x401e;
  public final static int MSG_CLOSE                  = 0x401f;
  public final static int MSG_SPIN_UP                = 0x4020;
  public final static int MSG_SPIN_DOWN              = 0x4021;
  public final static int MSG_PAGED_NEXT             = 0x4023;
  public final static int MSG_PAGED_PREV             = 0x4024;
  public final static int MSG_PAGED_NEXTPAGE         = 0x4025;
  public final static int MSG_PAGED_PREVPAGE         = 0x4026;
  public final static int MSG_PAGED_FIRST            = 0x4027;
  public final static int MSG_PAGED_LAST             = 0x4028;
  public final static int MSG_GRID_RBUTTON_DOWN      = 0x402a;
  public final static int MSG_GRID_RBUTTON_UP        = 0x402b;
  public final static int MSG_TV_DBLCLICK            = 0x402c;
  public final static int MSG_WB_BEFORE_NAVIGATE     = 0x402d;
  public final static int MSG_WB_NAVIGATE_COMPLETE   = 0x402e;
  public final static int MSG_WB_DOWNLOAD_BEGIN      = 0x402f;
  public final static int MSG_WB_DOWNLOAD_COMPLETE   = 0x4030;
  public final static int MSG_WB_PROGRESS_CHANGE     = 0x4031;
  public final static int MSG_WB_STATUS_TEXT_CHANGE  = 0x4032;
  public final static int MSG_WB_TITLE_CHANGE        = 0x4033;
  public final static int MSG_AX_EVENT               = 0x4034;
  public final static int MSG_GD_DBLCLICK            = 0x428b;

  // Costanti riguardanti i comandi edit (riflessi dai menuinput)
  public final static int ACTION_CUT          =  1;
  /**
   * Edit actions are 1 to 5, page actions 10 to 12, then 13, and window actions 20 to 22; 6 to 9
   * and 14 to 19 have no name.
   */
  public final static int ACTION_COPY         =  2;
  public final static int ACTION_PASTE        =  3;
  public final static int ACTION_DELETE       =  4;
  public final static int ACTION_UNDO         =  5;
  
  public final static int ACTION_FIRST_PAGE = 10;
  public final static int ACTION_LAST_PAGE = 11;
  public final static int ACTION_CURRENT_PAGE = 12;

  public final static int ACTION_HIDE_DRAG     = 13;
  
  public final static int ACTION_MINIMIZE      = 20;
  public final static int ACTION_MAXIMIZE      = 21;
  public final static int ACTION_RESTORE       = 22;

  // Costanti per le liste paginate

  public final static int PAGED_AT_START   =  Integer.MAX_VALUE-65534; // 0x7fff0001
  /**
   * PAGED_AT_START works out to 2147483647 - 65534 = 2147418113. The next two are derived from it,
   * so changing it shifts all three, which stay consecutive near the top of the int range.
   */
  public final static int PAGED_AT_END     =  PAGED_AT_START+1;        // 0x7fff0002
  public final static int PAGED_EMPTY      =  PAGED_AT_START+2;        // 0x7fff0003
  
  // Costanti per la gestione del find

  public final static int GRDSRCH_NOT_FOUND = 0;
  /**
   * Search outcomes are 0, 1 and 2.
   */
  public final static int GRDSRCH_FOUND     = 1;
  public final static int GRDSRCH_WRAPPED   = 2;

  /**
   * All of these are negative, -1 to -7, so they cannot collide with any zero or positive value
   * carried in the same int.
   */
  public final static int GRFR_BLANK_PAST_END     = -1;
  public final static int GRFR_TERMINATING        = -2;
  public final static int GRFR_CELL_CLICKED       = -3;
  public final static int GRFR_NAVIGATION_KEY     = -4;

  public final static int GRFR_ESCAPE_KEY         = -5;
  public final static int GRFR_ENTER_KEY          = -6;
  public final static int GRFR_TAB_KEY            = -7;

  /**
   * ASYNC, LOOP and NOSTOP are separate bits, so SND_ASYNC | SND_LOOP is 9, while SND_SYNC adds no
   * bit and is simply the absence of SND_ASYNC.
   */
  public final static int SND_SYNC = 0;
  public final static int SND_ASYNC = 1;
  public final static int SND_LOOP = 8;
  public final static int SND_NOSTOP = 16;

  /**
   * FIRST and SORT are long because 0xFFFF0001 and 0xFFFF0003 exceed Integer.MAX_VALUE; as longs
   * they are 4294901761 and 4294901763. Cast to int they become -65535 and -65533. TVPLACE_LAST is
   * an int 0, which widens to 0L when mixed with them.
   */
  public final static long TVPLACE_FIRST            = 0xFFFF0001L;
  public final static int TVPLACE_LAST             = 0x00000000;
  public final static long TVPLACE_SORT             = 0xFFFF0003L;

  /**
   * Navigation selectors run 1 to 8 by one.
   */
  public final static int TVNI_CHILD                = 0x00000001;
  public final static int TVNI_FIRST_VISIBLE        = 0x00000002;
  public final static int TVNI_NEXT                 = 0x00000003;
  public final static int TVNI_NEXT_VISIBLE         = 0x00000004;
  public final static int TVNI_PARENT               = 0x00000005;
  public final static int TVNI_PREVIOUS             = 0x00000006;
  public final static int TVNI_PREVIOUS_VISIBLE     = 0x00000007;
  public final static int TVNI_ROOT                 = 0x00000008;

  /**
   * The three TVFLAG pairs reuse 1 and 2 (COLLAPSE, MOUSE and NORMAL are all 1), and
   * TVFLAG_PROGRAM is 0; the pair used at a call decides the meaning.
   */
  public final static int TVFLAG_COLLAPSE           = 0x00000001;
  public final static int TVFLAG_EXPAND             = 0x00000002;
  
  public final static int TVFLAG_PROGRAM            = 0x00000000;
  public final static int TVFLAG_MOUSE              = 0x00000001;
  public final static int TVFLAG_KEYBOARD           = 0x00000002;
  
  public final static int TVFLAG_NORMAL             = 0x00000001;
  public final static int TVFLAG_BOLD               = 0x00000002;


  /**
   * Sort modes run 0 to 3.
   */
  public final static int PL_SORT_DEFAULT          = 0x00000000;
  public final static int PL_SORT_NONE             = 0x00000001;
  public final static int PL_SORT_NATIVE           = 0x00000002;
  public final static int PL_SORT_NATIVE_IGNORE_CASE= 0x00000003;

  /**
   * Sets bit 24 alone, above 0x00FFFFFF. OR-ing it with a value that fits in the low 24 bits
   * leaves that value intact, and & 0x00FFFFFF takes it off again.
   */
  public final static int BM_CORNER_COLOR = 0x01000000; // Bitmap: colore dell'angolo valido
}
