/*
 * Puts a tray icon for the listener whose popup menu shows the server host and ports (Info), shows
 * the product version (About) or ends the process (Exit). Everything is set up in the constructor,
 * and the values shown are those passed in, which never change. When the platform has no system
 * tray, or adding the icon fails, only a message is printed and the listener keeps running without
 * an icon.
 */
package com.veltera.clientlstnr;

import com.veltera.rts.Version;

import java.awt.AWTException;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ManageTray {
  public final static String title = "velteRa Client Listener";
  private final String host;
  private final int asPort;
  private final int displayPort;


  public ManageTray(String h, int ap, int dp) {
    host = h;
    asPort = ap;
    displayPort = dp;
    if (SystemTray.isSupported()) {
      final SystemTray tray = SystemTray.getSystemTray();
      // The image comes from the resource veltera.png beside this class, and setImageAutoSize
      // below fits it to the tray.
      Image image = Toolkit.getDefaultToolkit().getImage(ManageTray.class.getResource("veltera.png"));
      ActionListener exitListener = new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
           System.out.println("Exiting...");
           // Exit ends the whole JVM, including program threads still serving connections.
           System.exit(0);
         }
      };
      PopupMenu popup = new PopupMenu(title);
      MenuItem infoItem = new MenuItem("Info");
      MenuItem aboutItem = new MenuItem("About");
      MenuItem defaultItem = new MenuItem("Exit");
      defaultItem.addActionListener(exitListener);
      popup.add(infoItem);
      popup.add(aboutItem);
      popup.addSeparator();
      popup.add(defaultItem);
      final TrayIcon trayIcon = new TrayIcon(image, title, popup);

      aboutItem.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          trayIcon.displayMessage(title, "velteRa version: " + Version.getVersion(), TrayIcon.MessageType.INFO);
        }
      });
      infoItem.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          trayIcon.displayMessage(title, "Application Server host: " + host + "\n"
                + "Application Server port: " + asPort + "\n"
                + "Display port: " + displayPort, TrayIcon.MessageType.INFO);
        }
      });

      trayIcon.setImageAutoSize(true);

      try {
        tray.add(trayIcon);
      } catch (AWTException e) {
        System.err.println("TrayIcon could not be added.");
      }

    } else {
      System.err.println("Info: system tray is currently not supported.");
    }
  }

}
