package com.veltera.gui.server;

import com.veltera.as.ClientInfo;
import com.veltera.gui.Constants;
import com.veltera.gui.GuiFactory;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.Config;
import com.veltera.rts.DisplayException;
import com.veltera.rts.Factory;
import com.veltera.rts.Finalizable;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.UserHandles;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;
import java.awt.Rectangle;
import java.io.IOException;

/**
 * Overlays TERMINAL-ABILITIES fields onto a 120-byte buffer and runs the embedded event and
 * exception procedures for control and window accepts.
 */
public class CobolGUIEnvironment implements Constants,RuntimeErrorsNumbers,Finalizable {
// ----------------------------------------------------------------------------
    public BaseGUIWindow displayTitle(String name,ICobolVar v,ICobolVar cr) {
        DisplayWindow go = null;
        if( cr != null ){
            // The handle may name a SubWindow; its title belongs to the parent DisplayWindow.
            int index = cr.toint();
            Object o = UserHandles.getId(index);
            if( o != null ){
                if( o instanceof DisplayWindow ) {
                    go = (DisplayWindow)o;
                } else if( o instanceof SubWindow) {
                    go = ((SubWindow)o).getParentWnd();
                }
            }
        }
        if( go != null ) {
            return displayTitle(name,v,go);
        } else {
            // NullWindow is returned only if throwInvalidHandle returns normally.
            Factory.throwInvalidHandle(cr.getName());
            return NullWindow.getInstance();
        }
    }
// ----------------------------------------------------------------------------
    public BaseGUIWindow displayTitle(String name,CobolVar v,DisplayWindow go) {
        return displayTitle(name,(ICobolVar)v,go);
    }
// ----------------------------------------------------------------------------
    public BaseGUIWindow displayTitle(String name,ICobolVar v,DisplayWindow go) {
        go.modifyTitle(v).endModify();
        return go;
    }
// ----------------------------------------------------------------------------
    public BaseGUIWindow setScreenSize(int lines) {
        return setScreenSize(lines, false);
    }

    /**
     * With isonexcp set, asking for 80 columns while 132column is on, or 132 while it is off,
     * raises DisplayException(1) before the window is touched.
     */
    public BaseGUIWindow setScreenSize(int lines, boolean isonexcp) throws DisplayException {
        if( isonexcp ){
            String is132 = Config.getProperty("veltera.terminal.info.132column","N");
            if( (lines == 80 && is132 != null && Config.isTrue(is132)) ||
                (lines == 132 && is132 != null && !Config.isTrue(is132) ) ){
                throw new DisplayException(1);
            }
        }

        DisplayWindow go = getOutputWindow();
        go.setScreenSize(lines);
        return go;
    }


// ----------------------------------------------------------------------------
    public void acceptFromTerminalInfo(com.veltera.types.CobolVar dest) {
        acceptFromTerminalInfo((ICobolVar)dest);
    }

// ----------------------------------------------------------------------------
    public void acceptFromTerminalInfo(ICobolVar dest) {
      // Every field below overlays the same 120-byte buffer, so setting a field writes into
      // TERMINAL_ABILITIES at its offset. Layout: 0-9 name, 10-16 flags, 17-22 lines and columns,
      // 23-25 flags, 26-33 four 2-byte COMP-X sizes, 34 client flag, 35-98 machine name, 99
      // filler, 100-119 user id.
      PicX
          TERMINAL_ABILITIES = Factory.getVarAlphanum(Factory.getMem(120),0,120,false,null,null,null,"TERMINAL-ABILITIES",true,false),
          TERMINAL_NAME = Factory.getVarAlphanum(TERMINAL_ABILITIES,0,10,false,null,null,null,"TERMINAL-NAME",true,false),
          filler = Factory.getVarAlphanum(TERMINAL_ABILITIES,10,1,false,null,null,null,"FILLER",true,false),
          filler1 = Factory.getVarAlphanum(TERMINAL_ABILITIES,11,1,false,null,null,null,"FILLER",true,false),
          filler2 = Factory.getVarAlphanum(TERMINAL_ABILITIES,12,1,false,null,null,null,"FILLER",true,false),
          filler3 = Factory.getVarAlphanum(TERMINAL_ABILITIES,13,1,false,null,null,null,"FILLER",true,false),
          filler4 = Factory.getVarAlphanum(TERMINAL_ABILITIES,14,1,false,null,null,null,"FILLER",true,false),
          filler5 = Factory.getVarAlphanum(TERMINAL_ABILITIES,15,1,false,null,null,null,"FILLER",true,false),
          filler6 = Factory.getVarAlphanum(TERMINAL_ABILITIES,16,1,false,null,null,null,"FILLER",true,false);
      NumericVar
          NUMBER_OF_SCREEN_LINES = Factory.getVarDisplayAcu(TERMINAL_ABILITIES,17,3,false,null,null,null,"NUMBER-OF-SCREEN-LINES",true,3,0,false,false,false),
          NUMBER_OF_SCREEN_COLUMNS = Factory.getVarDisplayAcu(TERMINAL_ABILITIES,20,3,false,null,null,null,"NUMBER-OF-SCREEN-COLUMNS",true,3,0,false,false,false);
      PicX
          filler7 = Factory.getVarAlphanum(TERMINAL_ABILITIES,23,1,false,null,null,null,"FILLER",true,false),
          filler8 = Factory.getVarAlphanum(TERMINAL_ABILITIES,24,1,false,null,null,null,"FILLER",true,false),
          filler9 = Factory.getVarAlphanum(TERMINAL_ABILITIES,25,1,false,null,null,null,"FILLER",true,false);
      NumericVar
          USABLE_SCREEN_HEIGHT = Factory.getVarCompX(TERMINAL_ABILITIES,26,2,false,null,null,null,"USABLE-SCREEN-HEIGHT",true,2,0,false,false,false),
          USABLE_SCREEN_WIDTH = Factory.getVarCompX(TERMINAL_ABILITIES,28,2,false,null,null,null,"USABLE-SCREEN-WIDTH",true,2,0,false,false,false),
          PHYSICAL_SCREEN_HEIGHT = Factory.getVarCompX(TERMINAL_ABILITIES,30,2,false,null,null,null,"PHYSICAL-SCREEN-HEIGHT",true,2,0,false,false,false),
          PHYSICAL_SCREEN_WIDTH = Factory.getVarCompX(TERMINAL_ABILITIES,32,2,false,null,null,null,"PHYSICAL-SCREEN-WIDTH",true,2,0,false,false,false);
      PicX
          filler10 = Factory.getVarAlphanum(TERMINAL_ABILITIES,34,1,false,null,null,null,"FILLER",true,false),
          CLIENT_MACHINE_NAME = Factory.getVarAlphanum(TERMINAL_ABILITIES,35,64,false,null,null,null,"CLIENT-MACHINE-NAME",true,false),
          filler20 = Factory.getVarAlphanum(TERMINAL_ABILITIES,99,1,false,null,null,null,"FILLER",true,false),
          CLIENT_USER_ID = Factory.getVarAlphanum(TERMINAL_ABILITIES,100,20,false,null,null,null,"CLIENT-USER-ID",true,false);

      TERMINAL_NAME.set(com.veltera.rts.Config.getProperty("veltera.terminal.info.name","xterm"));
      filler.set(com.veltera.rts.Config.getProperty("veltera.terminal.info.reverse","Y"));
      filler1.set(com.veltera.rts.Config.getProperty("veltera.terminal.info.blink","N"));
      filler2.set(com.veltera.rts.Config.getProperty("veltera.terminal.info.underline","Y"));
      filler3.set(com.veltera.rts.Config.getProperty("veltera.terminal.info.dual_intensity","Y"));
      filler4.set(com.veltera.rts.Config.getProperty("veltera.terminal.info.132column","N"));
      filler5.set(com.veltera.rts.Config.getProperty("veltera.terminal.info.color","Y"));
      filler6.set(com.veltera.rts.Config.getProperty("veltera.terminal.info.drawing","Y"));

      // The live window size wins; the configured 25 lines and 80 columns are used only when there
      // is no current window.
      int lines = 0;
      DisplayWindow currWindow = getCurrentWindow();
      if( currWindow != null ){
          lines = (int)currWindow.getLines();
      } else {
          lines = com.veltera.rts.Config.getProperty("veltera.terminal.info.screen.lines",25);
      }
      NUMBER_OF_SCREEN_LINES.set(lines,0,false,false);

      int sizes = 0;
      if( currWindow != null ){
          sizes = (int)currWindow.getSizes();
      } else {
          sizes = com.veltera.rts.Config.getProperty("veltera.terminal.info.screen.columns",80);
      }
      NUMBER_OF_SCREEN_COLUMNS.set(sizes,0,false,false);

      filler7.set(com.veltera.rts.Config.getProperty("veltera.terminal.info.printer","Y"));
      filler8.set(com.veltera.rts.Config.getProperty("veltera.terminal.info.attributes","Y"));
      filler9.set(com.veltera.rts.Config.getProperty("veltera.terminal.info.graphic","Y"));

      Rectangle screenArea;
      // Only an exact "Y" counts here, unlike the Config.isTrue test in setScreenSize.
      boolean hasGraphInt = com.veltera.rts.Config.getProperty("veltera.terminal.info.graphic","Y").equals("Y");
      int defScreenHeight = 56;
      int defScreenWidth = 80;
      int defUsableScreenHeight = 56;
      int defUsableScreenWidth = 80;
      int usableScreenH = Config.getProperty("veltera.terminal.info.screen.usable.height",-1);
      int usableScreenW = Config.getProperty("veltera.terminal.info.screen.usable.width",-1);
      boolean monitor_refresh = Config.getProperty("veltera.terminal.info.refresh_monitor",false);

      if( hasGraphInt ){
          // The GUI factory is asked only when a usable size is unconfigured or refresh_monitor is
          // set. The result is written back to Config, so later calls reuse it instead of querying
          // again.
          if( monitor_refresh || usableScreenH == -1 || usableScreenW == -1 ){
              try {
                  GuiFactory gf = ScreenUtility.getGuiFactory();
                  screenArea = null ;
                  screenArea = gf.getScreenArea() ;

                  // the screen area origin carries the physical size, its extent the usable size
                  if( screenArea != null ) {
                      // Height and width are refreshed separately, so a configured value on one
                      // axis is kept while the other is measured.
                      if( monitor_refresh || usableScreenH == -1 ) {
                          defScreenHeight = screenArea.y;
                          usableScreenH = screenArea.height;
                          Config.setProperty("veltera.terminal.info.screen.usable.height",String.valueOf(usableScreenH));
                          Config.setProperty("veltera.terminal.info.screen.physical.height",String.valueOf(defScreenHeight));
                      }
                      if( monitor_refresh || usableScreenW == -1 ){
                          defScreenWidth  = screenArea.x;
                          usableScreenW = screenArea.width;
                          Config.setProperty("veltera.terminal.info.screen.usable.width",String.valueOf(usableScreenW));
                          Config.setProperty("veltera.terminal.info.screen.physical.width",String.valueOf(defScreenWidth));
                      }
                  }
              } catch(IOException e){
                  ScreenUtility.handleIOException(e);
              }
          }
      } else {
          // Without a graphic interface, an unset usable size falls back to 56 by 80.
          if( usableScreenH == -1 ){
              usableScreenH = defUsableScreenHeight;
          }
          if( usableScreenW == -1 ) {
              usableScreenW = defUsableScreenWidth;
          }
      }

      USABLE_SCREEN_HEIGHT.set(usableScreenH,0,false,false);
      USABLE_SCREEN_WIDTH.set(usableScreenW,0,false,false);

      // The physical size comes from Config, which the query above may just have filled. It falls
      // back to the measured origin, or to 56 by 80 if nothing was measured.
      int phisicalScreenH = Config.getProperty("veltera.terminal.info.screen.physical.height",defScreenHeight);
      PHYSICAL_SCREEN_HEIGHT.set(phisicalScreenH,0,false,false);
      int phisicalScreenW = Config.getProperty("veltera.terminal.info.screen.physical.width",defScreenWidth);
      PHYSICAL_SCREEN_WIDTH.set(phisicalScreenW,0,false,false);

      ClientInfo ci = (ClientInfo)VelteraSystem.get(ClientInfo.class);
      // When no ClientInfo is registered, the flag is "N" and the machine name and user id are
      // blank.
      filler10.set(ci!=null ? "Y" : "N");
      CLIENT_MACHINE_NAME.set(ci!=null ? ci.getHostName() : "");
      CLIENT_USER_ID.set(ci!=null ? ci.getUserName() : "");
      // The whole 120-byte buffer is copied, so dest receives all fields at once.
      dest.set(TERMINAL_ABILITIES.getBytes());
    }

// ----------------------------------------------------------------------------
    void restoreVarInterface(ICobolVar ks,ICobolVar sC,ICobolVar eS, CobolRecordAccept cra, BaseGUIControl acceptbgc ){
        // Only a DisplayWindow carries the event action taken from the event-status variable.
        if (cra.getWindow() != null && cra.getWindow() instanceof DisplayWindow) {
            cra.getWindow().setEventActionOfEventStatus(getEventActionOfEventStatus(eS));
        }
    }
// ----------------------------------------------------------------------------
	
	public static CobolRecordAccept manageControlAccept(ICobolVar ks,ICobolVar sC,ICobolVar eS,CobolGUIEnvironment screenManager, CobolRecordAccept cra, boolean isonexcp, boolean disableEmbProc, BaseGUIControl acceptbgc) {
		// The public entry point always dequeues the window after an event procedure.
		return manageControlAccept(ks,sC,eS,screenManager, cra, isonexcp, disableEmbProc, acceptbgc, true);
	}

    private static CobolRecordAccept manageControlAccept(ICobolVar ks,ICobolVar sC,ICobolVar eS,CobolGUIEnvironment screenManager, CobolRecordAccept cra, boolean isonexcp, boolean disableEmbProc, BaseGUIControl acceptbgc, boolean dequeue) {
        
        // Event type 3 sets up the environment without a key status variable.
        if (cra != null && cra.getEventType() == 3) {
            screenManager.setCobolEnv(null,sC, cra);
        } else {
	        screenManager.setCobolEnv(ks,sC, cra);
        }
        ProcedureObject proc = cra.getControl().getProc(cra);
        if (proc != null && cra.isEvent()) {
            // The event action is reset to 0 before the procedure runs, so any value read
            // afterwards was set by the procedure.
            screenManager.setEventActionOfEventStatus(eS,0, cra);
            ICobolVar cv = proc.getEventStatus();
            // A procedure with its own event-status variable has the record bound to it instead of
            // eS.
            if (cv != null && cv != eS) {
                cra.setCobolEventStatusInterface(screenManager,cv);
            }
            
            // The control key is saved and restored around perform, so the procedure cannot leave
            // the window's key changed.
            ICobolVar saveControlKey = null;
            if (cra.getWindow() != null) {
	            saveControlKey = cra.getWindow().getControlKey();
                cra.getWindow().setAllData(null);
            }
            
            if( cra.isBeanEvent() && proc.getProgram() instanceof BeanContainer) {
            	setJavaBeanSpecialNames(cra, (BeanContainer)proc.getProgram());
            }

            proc.perform();
            
            if (cra.getWindow() != null) {
	            cra.getWindow().setControlKey(saveControlKey);
            }

            // Even when dequeue is false, a nonzero event action still forces the window off the
            // queue.
            if (dequeue || screenManager.getEventActionOfEventStatus(eS) != 0) {
                screenManager.dequeueWindow(cra.getWindow());
            }
            cra.getControl().checkDestroyed(cra);
            screenManager.restoreVarInterface(ks,sC,eS,cra, acceptbgc);
            // Action 2 returns right away and skips the response, destroyed-control and exception
            // handling below.
            if (screenManager.getEventActionOfEventStatus(eS) == 2) {
                return cra;
            }
            
                       
        }

        // Actions 7 and 1 answer the accept now and clear the saved event status.
        if (screenManager.getEventActionOfEventStatus(eS) == 7 || screenManager.getEventActionOfEventStatus(eS) == 1) {
            screenManager.responseAccept(ks,sC,eS , null, cra);
            screenManager.getTdd()._eventStatusSave = null;
        }

        // A destroyed control outside terminal emulation moves focus elsewhere. When some control
        // takes focus, its before-event runs and a type 13 record for the old control is returned.
        if (!cra.getControl().isTerminalEmulation() && cra.getControl().isDestroyed()) {
            CobolRecordAccept ret = screenManager.responseAcceptControl(ks,sC,cra, acceptbgc, cra.getControl(), null, true);
            BaseGUIControl isEventNewFocus = null;
            if (ret != null) {
                isEventNewFocus = ret.getNewControlWithFocus();
            }
            
            if (isEventNewFocus != null) {
                ret = manageBeforeEvent(ks,sC,eS, null, screenManager, isEventNewFocus, null, isonexcp, false, acceptbgc);
                if (cra != null && cra != ret) {
                    cra.responseClient();
                }
                return new CobolRecordAccept(13,0,0,cra.getControl(),false,false,true).setAcceptBGC(acceptbgc);
            }
            
        }
        
        // Exception procedures are skipped when embedded procedures are disabled or the event is
        // only a tab change.
        if( !disableEmbProc && !cra.isTabChangedEvent() && 
            (cra.isException() || cra.getExceptionGenerated())){
            screenManager.setCobolEnv(ks,sC, cra);
            proc = cra.getControl().getExceptionProc(cra);
            // Accept-control is cleared first and set to 1 only for NTF events.
            screenManager.setAcceptControlOfScreenControl(sC,0, acceptbgc);
            if(proc != null){
                if( cra.isNTFEvent() ) {
                    screenManager.setAcceptControlOfScreenControl(sC,1, acceptbgc);
                }
                screenManager.getAllData(cra);
                DisplayWindow wnd = cra.getControl().getParentWindow();
                if( wnd != null ) {
                    // Marks the window while the exception procedure runs; the flag is cleared
                    // again right after perform.
                    wnd.setExecutingExceptionProc(true);
                }
                ICobolVar saveControlKey = null;
                if( wnd != null ){
                    saveControlKey = wnd.getControlKey();
                    wnd.setAllData(null);
                }
                
                // The clone source is captured before perform, because the procedure may destroy
                // acceptbgc. Its last clone then replaces the destroyed control.
                BaseGUIControl bgcparent = null;
                if (acceptbgc != null) {
                    bgcparent = acceptbgc.getCloneSource();
                }

                proc.perform();
                
                if( wnd != null ){
                    wnd.setControlKey(saveControlKey);
                }
                if( wnd != null ) {
                    wnd.setExecutingExceptionProc(false);
                }
                if (checkIfDestroyed(wnd, acceptbgc)) {
                    if (acceptbgc.isDestroyed() && bgcparent != null &&
                            bgcparent.getLastClone() != null) {
                        acceptbgc = bgcparent.getLastClone();
                    }
                    reloadAcceptIfDestroyed(ks,sC,eS, wnd, acceptbgc);
                    screenManager.dequeueWindow(wnd);
                }
                screenManager.dequeueWindow(cra.getWindow());
               cra.getControl().checkDestroyed(cra);
               
                // The key status may have been changed by the procedure, so the record is
                // refreshed from it.
                if (ks != null) {
                    cra.setKeyStatus(getKsInt(ks));
                }
               screenManager.restoreVarInterface(ks,sC,eS,cra, acceptbgc);
                CobolRecordAccept ret = screenManager.responseAcceptControl(ks,sC,cra,acceptbgc,null, null, true, true);
                BaseGUIControl isExcpNewFocus = null;
                if (ret != null) {
                    isExcpNewFocus = ret.getNewControlWithFocus();
                }
                // If the new focused control's before-event yields a record, that record is
                // returned. Otherwise the original record becomes type 13.
                if (isExcpNewFocus != null) {
                    ret = manageBeforeEvent(ks,sC,eS, null, screenManager, isExcpNewFocus, null, isonexcp, false, acceptbgc);
                    if (ret != null) {
                        if (cra != null && cra != ret) {
                            cra.responseClient();
                        }
                        return ret;
                    }
                    cra.setRecordType(13);
                } else if (ret != null) {
                    // Before another record replaces cra, cra's client is answered so the original
                    // record still gets a response.
                    if (cra != null && cra != ret) {
                        cra.responseClient();
                    }
                    return ret;
                }
            }
        }
        
        return cra;
    }

// ----------------------------------------------------------------------------
    public static CobolRecordAccept manageWindowAccept(ICobolVar ks,ICobolVar sC,ICobolVar eS,CobolGUIEnvironment screenManager, CobolRecordAccept cra, boolean isonexcp, BaseGUIControl acceptbgc){
           ProcedureObject proc = cra.getWindow().getProc(cra);
                if(proc != null){
						ICobolVar cv = proc.getEventStatus();
						// As with controls, a procedure's own event-status variable replaces eS
						// for this record.
						if (cv != null && cv != eS) {
							cra.setCobolEventStatusInterface(screenManager,cv);
						}
						ICobolVar saveControlKey = null;
						if( cra.getWindow() != null ){
							saveControlKey = cra.getWindow().getControlKey();
							cra.getWindow().setAllData(null);
						}
						proc.perform();
						if( cra.getWindow() != null ){
							cra.getWindow().setControlKey(saveControlKey);
						}
					 
            screenManager.restoreVarInterface(ks,sC,eS,cra,acceptbgc);
            // Picks up any key status the window procedure set.
            if (ks != null){
                cra.setKeyStatus(getKsInt(ks));
            }
        }
        return cra;
        
     }
// ----------------------------------------------------------------------------
    private static int getKsInt(ICobolVar ks) {
        byte[] mem = null;
        int Return = 0;
        if (ks == null) {
            return Return;
        }
        if (ks instanceof INumericVar) {
            Return = ks.toint();
        } else {
            // a non-numeric key status keeps the key code in its third byte
            mem = saveMem(ks);
            if (mem != null && mem.length > 2) {
                // The byte is sign-extended, so a stored 0x81 comes back as -127, not 129.
                Return = new Integer(mem[2]);
            }
        }
        return Return;
     }

// ----------------------------------------------------------------------------
}
