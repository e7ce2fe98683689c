package com.veltera.dj;

import chrriis.dj.nativeswing.swtimpl.NativeInterface;
import chrriis.dj.nativeswing.swtimpl.components.JWebBrowser;
import chrriis.dj.nativeswing.swtimpl.components.WebBrowserCommandEvent;
import chrriis.dj.nativeswing.swtimpl.components.WebBrowserEvent;
import chrriis.dj.nativeswing.swtimpl.components.WebBrowserListener;
import chrriis.dj.nativeswing.swtimpl.components.WebBrowserNavigationEvent;
import chrriis.dj.nativeswing.swtimpl.components.WebBrowserWindowOpeningEvent;
import chrriis.dj.nativeswing.swtimpl.components.WebBrowserWindowWillOpenEvent;

import com.veltera.gui.Constants;
import com.veltera.gui.client.KeyboardBuffer;
import com.veltera.gui.client.PicobolWidget;
import com.veltera.gui.client.swing.CobolEvent;
import com.veltera.gui.client.swing.CobolEventListener;
import com.veltera.gui.client.swing.PicobolWebBrowser;
import com.veltera.gui.client.swing.SwingWorker;

import java.awt.AWTEvent;
import java.io.File;
import java.io.FileWriter;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * HTML panel used to render the interface of an application.
 * Any event fired from this panel can be handled by a CobolEventListener. 
 */
public class DJWebBrowser extends JWebBrowser implements PicobolWidget, PicobolWebBrowser, Constants
{

    private class ChooserFileFilter extends FileFilter {

        private String[] arrayext;

        private String descriptor;

        public ChooserFileFilter(String[] exts, String desc) {
            // Builds a description such as "HTML Files (*.html)" from the extensions.
            StringBuffer sbdescr = new StringBuffer(desc + " (");

            arrayext = exts;
            for (int i = 0; i < arrayext.length; i++) {
                if (i > 0)
                    sbdescr.append(", ");
                sbdescr.append("*." + arrayext[i]);
            }
            sbdescr.append(")");
            descriptor = sbdescr.toString();
        }

        /**
         * Determines if a file passes the filter.
         */
        public boolean accept(File file) {
            boolean Return = false;

            if (file.isDirectory()) {
                return true;
            }

            String fname = file.getName();
            // The text after the last dot is lowercased, or the whole name is used when there is
            // no dot. Entries in arrayext must therefore be lowercase to match.
            String fext = fname.substring(fname.lastIndexOf(".") + 1, fname
                    .length()).toLowerCase();

            if (fext != null) {
                for (int i = 0; i < arrayext.length; i++) {
                    if (fext.equals(arrayext[i]))
                        Return = true;
                }
            }
            return Return;
        }

        /**
         * Gets the description for the filter. For example, "Text Documents
         * (*.txt)"
         */
        public String getDescription() {
            return descriptor;
        }
    }

    class MyThreadNI extends Thread {

        public void run() {
            NativeInterface.runEventPump();
        }
    }

    /**
     * This one-element array is both the open-browser count and the lock shared by every instance.
     * The native interface is opened by the first browser and closed only when the count drops
     * from 1.
     */
    private static final int[] activeBrowserCount = new int[1];

    private final String[] HTML_exts_names = new String[] {
        "html"
    };

    /** activated means that runtime has processed this control and must 
     *  enable events for this control again */
    private boolean activated;

    /** selfAct means that runtime has not yet processed that this
     *  control has been activated itsef */
    private boolean selfAct;

    private java.util.Vector listeners = new java.util.Vector();

    private URL Returnurl; // return url

    private String progress = ""; // loading percentage

    private boolean busy; // reason to isBusy

    private java.net.URL nextURL; // navigating

    private String saveasfilename;

    private java.net.URL saveValue; // value returned by getURL while navigating

    private String nextURLString; // location being navigated to when it is not a valid url

    private boolean nomsgbeforenavigate;

    private WebBrowserListener wblistener;

    /**
     * Creates a new instance of DJWebBrowser. Since we don't want any borders
     * around this component (otherwise it will look NOT like a font object)
     * we disable the menubar, toolbar and buttonbar.
     */
    public DJWebBrowser() {
        // Order matters: the listener is registered before the native interface is opened and the
        // event pump started.
        super();
        initializenativelistener();
        openNativeInterface();
        startEventPump();
        setMenuBarVisible(false);
        setButtonBarVisible(false);
        setBarsVisible(false);
    }

    protected DJWebBrowser(URL url) {
        super();
        initializenativelistener();
        openNativeInterface();
        startEventPump();
        setURL(url);
    }

    private void initializenativelistener() {
        // the listener must exist before it can be registered
        initializelistener();
        addWebBrowserListener(wblistener);
    }

    private void startEventPump() {
        // Only one pump thread is started while the pump runs. MyThreadNI just runs
        // NativeInterface.runEventPump.
        if (!NativeInterface.isEventPumpRunning())
            new MyThreadNI().start();
    }

    public void destroy() {
        stopLoading();
        removeWebBrowserListener(wblistener);
        wblistener = null;
        setFocusable(false);
        if (getWebBrowserWindow() != null) {
            getWebBrowserWindow().dispose();
        }
        disposeNativePeer(false);
        // Polls every 500 ms, ignoring interrupts, until the peer is gone. Only then is the shared
        // count decremented, so the interface is not closed under a live peer.
        while (!isNativePeerDisposed()) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                // nothing
            }
        }
        closeNativeInterface();
    }

    private static void openNativeInterface() {
        synchronized (activeBrowserCount) {
            if (!NativeInterface.isOpen()) {
                NativeInterface.open();
            }
            activeBrowserCount[0]++;
        }
    }

    protected static void closeNativeInterface() {
        synchronized (activeBrowserCount) {
            if (activeBrowserCount[0] == 1) {
                if (NativeInterface.isOpen()) {
                    NativeInterface.close();
                }
            }
            activeBrowserCount[0]--;
        }
    }

    public void addCobolEventListener(CobolEventListener cel) {
        listeners.addElement(cel);
    }

    public void removeCobolEventListener(CobolEventListener cel) {
        listeners.removeElement(cel);
    }

    private void pushEvent(int cobev) {
        CobolEvent ce = new CobolEvent(this, 7, cobev);
        // Listeners are notified newest first. An exception from one listener does not stop the
        // rest.
        for (int i = listeners.size() - 1; i >= 0; i--) {
            try {
                ((CobolEventListener) listeners.elementAt(i)).cobolEvent(ce);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * Returns the location being navigated to when it is not a valid URL.
     * @return the location string.
     */
    public String getURLString() {
        return nextURLString;
    }

    /**
     * Returns the URL contained into the panel.
     * @return the URL value.
     */
    public URL getURL() {
        // While an intercepted navigation is pending, the remembered target is returned instead of
        // asking the native browser.
        if (nextURL != null) {
            return saveValue;
        }
        new SwingWorker(true) {

            public void launch() {
                try {
                    // Returnurl keeps its previous value when the resource location is not a valid
                    // URL.
                    Returnurl = new URL(getResourceLocation());
                } catch (MalformedURLException e) {
                    // nothing
                }
            }
        }.start();
        return Returnurl;
    }

    /**
     * Sets the page contained into the panel.
     * @param u url to open
     */
    public void setURL(final URL u) {
        if (u != null) {
            if (u != null && u.toString().indexOf("file:") >= 0) {
                saveValue = null; // nativecode will give not a valid resource location
            } else {
                saveValue = u; // nativecode not give a valid location (resource locatio)
            }
            new SwingWorker(true) {

                public void launch() {
                        navigate(u.toString()); 
                }
            }.start();
        }
        // The invalid-location text is cleared on every call, including a null argument.
        nextURLString = null;
    }

    /**
     * Sets the page contained into the panel.
     * @param u url to open
     */
    public void setValue(final String u) {
        if (u != null) {
            try {
                if (u != null && u.indexOf("file:") >= 0) {
                    saveValue = null; // nativecode will give not a valid resource location
                } else {
                    // A malformed string leaves saveValue unchanged, but navigation is still
                    // attempted.
                    saveValue = new URL(u); // nativecode not give a valid location (resource locatio)
                }
            } catch (MalformedURLException e1) {
                // nothing happen here
            }
            new SwingWorker(true) {

                public void launch() {
                        navigate(u); 
                }
            }.start();
        }
        nextURLString = null;
    }
    /**
     * Check if the component is busy.
     * @return true if busy for transferring files
     */
    public boolean isBusy() {
        return busy;
    }

    /**
     * Gets the current percentage of loading page.
     * @return the loading page percentage (as string)
     */
    public String getProgress() {
        return progress;
    }

    /**
     * Execute the back command
     */
    public void back() {
        new SwingWorker(true) {

            public void launch() {
                    navigateBack();
            }
        }.start();
    }

    /**
     * Forward to the next page.
     */
    public void forward() {
        new SwingWorker(true) {

            public void launch() {
                    navigateForward();
            }
        }.start();
    }

    /**
     * Refresh current page.
     */
    public void refresh() {
        new SwingWorker(true) {

            public void launch() {
                    reloadPage();
            }
        }.start();
    }

    /**
     * Stop current page loading.
     */
    public void stop() {
        new SwingWorker(true) {

            public void launch() {
                    stopLoading();
            }
        }.start();
    }

    /**
     * Abort the URL loading which was in progress.
     */
    public void abortOpenURL() {
        // Clearing nextURL makes the next locationChanging event be intercepted and reported
        // again.
        nextURL = null; // reset the navigating
        busy = false;
        new SwingWorker(true) {

            public void launch() {
                    stopLoading();
            }
        }.start();
    }

    /**
     * Open the cached url altought if it comes from navigating.
     */
    public void doOpenURL() {
        // setURL does not clear nextURL, so the repeated navigation takes the else branch of
        // locationChanging and is allowed through. locationChanged clears it afterwards.
        if (nextURL != null) {
            setURL(nextURL);
        }
    }

    /**
     * There's need to fire event when activated.
     * @param b
     */
    public void setActiveAccept(boolean b) {
        activated = b;
    }

    public void asyncProcessEvent(AWTEvent e) {
        // Nothing
    }

    /**
     * Get the flag for activation
     * @return true is the control has been activated
     */
    public boolean getActiveAccept() {
        return activated;
    }

    /**
     * Activated this control self.
     * @param b
     */
    public void setSelfAct(boolean b) {
        selfAct = b;
    }

    /**
     * Short Controls that has been activated itself, don't fire.
     * @return
     */
    public boolean getSelfAct() {
        return selfAct;
    }

    private void initializelistener() {
        wblistener = new WebBrowserListener() {

            public void commandReceived(WebBrowserCommandEvent e) {
                // nothing to do
            }

            public void loadingProgressChanged(WebBrowserEvent e) {
                busy = true;
                printProgress("OO->LoadingProgressChanged ");
            }

            public void locationChangeCanceled(WebBrowserNavigationEvent e) {
                busy = false;
            }

            public void locationChanged(WebBrowserNavigationEvent e) {
                // the cobol program doesn't know if it has been canceled
                // only the logic can retrieve it. The location has been changed already
                busy = false;
                nextURL = null;
                saveValue = null;
            }

            /**
             * This event happens when the location want to change but it has
             * not been already updated.
             */
            public void locationChanging(WebBrowserNavigationEvent e) {
                // The first navigation attempt is cancelled and reported with event 16429. Its
                // target is kept in nextURL, or in nextURLString when it is not a valid URL. If
                // messages are disabled or a target is already pending, navigation proceeds with
                // busy set and event 16431.
                if (nomsgbeforenavigate == false && nextURL == null) {
                    try {
                        nextURL = new URL(e.getNewResourceLocation());
                        saveValue = nextURL;
                        nextURLString = null;
                    } catch (MalformedURLException ex) {
                        nextURLString = e.getNewResourceLocation();
                    }
                    pushEvent(16429);
                    e.consume();
                } else {
                    busy = true;
                    pushEvent(16431);
                }
            }

            public void statusChanged(WebBrowserEvent e) {
                printStatusText("OO->StatusChanged ");
            }

            public void titleChanged(WebBrowserEvent e) {
                printTitle("OO->TitleChanged ");
            }

            public void windowClosing(WebBrowserEvent e) {
                // nothing to do
            }

            public void windowOpening(WebBrowserWindowOpeningEvent e) {
                // nothing to do
            }

            public void windowWillOpen(WebBrowserWindowWillOpenEvent e) {
                // nothing to do
            }
        };
    }

    private void printStatusText(String prefix) {
        String st = getStatusText();
        // An empty or null status text is the only place that clears busy outside navigation
        // events.
        if (st == null || st.length() == 0)
            busy = false;
        pushEvent(16434);
    }

    private void printTitle(String prefix) {
        pushEvent(16435);
    }

    private void printProgress(String prefix) {
        // The loading progress is stored as a decimal string, for example "45".
        progress = new Integer(getLoadingProgress()).toString();
        pushEvent(16433);
    }

    /**
     * A dialog will be presented to the end user in order to show the
     * printers available.
     * @param isshowingdialog a flag to use in order to avoid the dialog from being opened
     */
    public void printContent(final boolean isshowingdialog) {
        new SwingWorker(true) {

            public void launch() {
                print(isshowingdialog);
            }
        }.start();
    }

    public void printNoPrompt(final boolean isshowingdialog) {
        new SwingWorker(true) {

            public void launch() {
                // The flag is inverted here, unlike printContent, which passes it unchanged.
                print(!isshowingdialog);
            }
        }.start();
    }

    /**
     * Save the HTML document to disk without showing a dialog to the end user. The content is 
     * written to the file name previously set. If it is not set, a file chooser is shown.
     * @param b the show dialog flag (always passed) and not used.
     * @see DJWebBrowser#setFileName(String)
     */
    public void saveAsNoPrompt(boolean b) {
        intsaveAs(false);
    }

    public void setFileName(String s) {
        saveasfilename = s;
    }

    /**
     * By using the show dialog flag a dialog window is presented to end user in order
     * to gets the name of the file to use to write HTML content.
     * By setting the said flag the end user is asked to make a choiche among all the possible
     * names (if a default one was setted).
     * @param isshowingdialog the parameter useful to open avoid the dialog from being opened.
     * @see DJWebBrowser#setFileName(String)
     */
    public void saveAs(boolean isshowingdialog) {
        intsaveAs(isshowingdialog);
    }

    private void intsaveAs(final boolean isshowingdialog) {
        // Saving is skipped entirely while a page is loading.
        if (busy == false)
            new SwingWorker(true) {

                public void launch() {

                    FileWriter fw = null;
                    File fsaveas = null;

                    // The chooser is shown when no file name was set or the caller asks for a
                    // dialog. A cancelled chooser writes nothing.
                    if (saveasfilename == null || isshowingdialog) {
                        // no filename imposed
                        // or user wants to choose one, show dialog
                        fsaveas = getFileFromChooser(
                                ".",
                                JFileChooser.SAVE_DIALOG, HTML_exts_names,
                                "HTML Files");
                    } else {
                        fsaveas = new File(saveasfilename);
                    }

                    if (fsaveas != null) {
                        try {
                            fw = new FileWriter(fsaveas);
                            fw.write(getHTMLContent());
                            fw.flush();
                            fw.close();
                        } catch (java.io.IOException ex) {
                            // nothing to do (should warn the end user)
                        }
                    }
                    // reset value into private
                    saveasfilename = null;
                }
            }.start();
    }

    private File getFileFromChooser(String dirfile, int type,
            String[] exts, String desc) {

        JFileChooser jfc = new JFileChooser(dirfile);
        jfc.setDialogType(type);
        jfc.setFileFilter(new ChooserFileFilter(exts, desc));
        int returnChooser = JFileChooser.CANCEL_OPTION;

        KeyboardBuffer.enable(null);// Disable KeyEventDispatcher
        // The save dialog is always shown, whatever type was passed.
        returnChooser = jfc.showSaveDialog(this);
        if (returnChooser == JFileChooser.APPROVE_OPTION)
            return jfc.getSelectedFile();
        else
            return (File) null;
    }

    /* (non-Javadoc)
     * @see com.veltera.gui.client.swing.PicobolWebBrowser#setNoMsgBeforeNavigate(boolean)
     */
    public void setNoMsgBeforeNavigate(boolean b) {
        this.nomsgbeforenavigate = b;
    }
    /**
     * This method has no effect for now. It is available only for compatibilities reason.
     */
    public void selectAll() {}
    /**
     * This method has no effect for now. It is available only for compatibilities reason.
     */
    public void copySelection() {}
    /**
     * This method has no effect for now. It is available only for compatibilities reason.
     */
	public String getTitle(){return null;}
}
