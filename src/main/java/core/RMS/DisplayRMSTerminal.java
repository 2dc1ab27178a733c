/*
 * Builds the full-screen main window: a menu bar whose top-level menus and items take their text
 * from StringDecoder, and a black JDesktopPane with a splash image behind any opened windows. The
 * constructor fills menuTitles, creates every item and the two nested submenus, then builds one
 * JMenu per title and attaches items by matching the menu's text. Each wired item opens a fresh
 * window on the shared desktop when clicked. The user-guide subItemA launches an external address
 * through PIBBrowser instead.
 */
package core.RMS;

import text.StringDecoder;

import com.garralia.PIBBrowser;

import core.DeskTradeFrame;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class DisplayRMSTerminal extends JFrame {
    /**
     * Screen size is read once in the constructor. The frame's bounds come from it, so the window
     * starts at the top-left corner and covers the whole screen.
     */
    Dimension screenSize;
    JDesktopPane desktop;
    JMenuBar menuBar;
    JMenu[] menus;

    JMenuItem stockTransItem;
    JMenuItem adminPermsItem;
    JMenuItem scripAllowItem;
    JMenuItem clientPermsItem;

    JMenuItem newUserItem;
    JMenuItem changePassItem;
    JMenuItem userAdminItem;

    JMenuItem clientAdminItem;

    JMenu subMenu;
    JMenu miscMenu;

    JMenuItem subItemA;
    JMenuItem subItemB;

    JMenuItem miscItemA;
    JMenuItem miscItemB;
    JMenuItem miscItemC;

    /**
     * Titles of the top-level menus, in the order they appear on the bar. The loop below builds
     * one JMenu per entry, so menus has exactly as many elements as this list.
     */
    Vector menuTitles = new Vector();

    public DisplayRMSTerminal() {

        this.setTitle(StringDecoder.decode(198759));

        screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        this.setBounds(0, 0, screenSize.width, screenSize.height);

        menuTitles.add(StringDecoder.decode(8825));
        menuTitles.add(StringDecoder.decode(194802));
        menuTitles.add(StringDecoder.decode(198791));
        menuTitles.add(StringDecoder.decode(198804));

        desktop = new JDesktopPane();
        menuBar = new JMenuBar();

        stockTransItem = new JMenuItem(StringDecoder.decode(136299));
        stockTransItem.setMnemonic(KeyEvent.VK_S);

        adminPermsItem = new JMenuItem(StringDecoder.decode(136401));
        adminPermsItem.setMnemonic(KeyEvent.VK_A);

        scripAllowItem = new JMenuItem(StringDecoder.decode(136335));
        scripAllowItem.setMnemonic(KeyEvent.VK_R);

        clientPermsItem = new JMenuItem(StringDecoder.decode(136349));
        clientPermsItem.setMnemonic(KeyEvent.VK_C);

        newUserItem = new JMenuItem(StringDecoder.decode(136367));
        // VK_C is also clientPermsItem's mnemonic, but the two items sit in different menus, and
        // an item mnemonic only acts inside its own open menu.
        newUserItem.setMnemonic(KeyEvent.VK_C);

        changePassItem = new JMenuItem(StringDecoder.decode(88054));
        changePassItem.setMnemonic(KeyEvent.VK_P);

        userAdminItem = new JMenuItem(StringDecoder.decode(198815));
        userAdminItem.setMnemonic(KeyEvent.VK_U);

        clientAdminItem = new JMenuItem(StringDecoder.decode(198826));
        clientAdminItem.setMnemonic(KeyEvent.VK_D);

        // subMenu and miscMenu are not top-level. Both are nested inside the last top-level menu
        // by the loop below.
        subMenu = new JMenu(StringDecoder.decode(198840));
        subMenu.setMnemonic(KeyEvent.VK_I);

        subItemA = new JMenuItem(StringDecoder.decode(198854));
        subItemA.setMnemonic(KeyEvent.VK_R);

        subItemB = new JMenuItem(StringDecoder.decode(198885));
        subItemB.setMnemonic(KeyEvent.VK_E);

        subMenu.add(subItemA);
        subMenu.add(subItemB);

        miscMenu = new JMenu(StringDecoder.decode(198900));
        miscMenu.setMnemonic(KeyEvent.VK_N);

        miscItemA = new JMenuItem(StringDecoder.decode(198911));
        miscItemA.setMnemonic(KeyEvent.VK_F);

        // miscItemB and miscItemC reuse the text and mnemonics of subItemA and subItemB. They live
        // in a different submenu, so the keys do not clash.
        miscItemB = new JMenuItem(StringDecoder.decode(198854));
        miscItemB.setMnemonic(KeyEvent.VK_R);

        miscItemC = new JMenuItem(StringDecoder.decode(198885));
        miscItemC.setMnemonic(KeyEvent.VK_E);

        miscMenu.add(miscItemA);
        miscMenu.add(miscItemB);
        miscMenu.add(miscItemC);

        menus = new JMenu[menuTitles.size()];

        for (int i = 0; i < menuTitles.size(); i++) {
            menus[i] = new JMenu((String) menuTitles.elementAt(i));
            // Items are attached by comparing the menu's text, case-insensitively, with the same
            // decoded titles added to menuTitles, not by position. If the order of menuTitles
            // changes, each menu still gets its own items; a title that matches none of these
            // checks gives an empty menu.
            if (menus[i].getText().equalsIgnoreCase(StringDecoder.decode(8825))) {
                menus[i].setMnemonic(KeyEvent.VK_M);

                menus[i].add(stockTransItem);
                menus[i].add(adminPermsItem);
                menus[i].add(scripAllowItem);
                menus[i].add(clientPermsItem);
            }

            if (menus[i].getText().equalsIgnoreCase(StringDecoder.decode(194802))) {
                menus[i].setMnemonic(KeyEvent.VK_U);

                menus[i].add(newUserItem);
                menus[i].add(changePassItem);
                menus[i].add(userAdminItem);
            }

            if (menus[i].getText().equalsIgnoreCase(StringDecoder.decode(198791))) {
                menus[i].setMnemonic(KeyEvent.VK_C);
                menus[i].add(clientAdminItem);
            }

            if (menus[i].getText().equalsIgnoreCase(StringDecoder.decode(198804))) {
                menus[i].setMnemonic(KeyEvent.VK_H);
                menus[i].add(subMenu);
                menus[i].add(miscMenu);
            }
            // Each menu goes on the bar in menuTitles order, after its items and mnemonic are set.
            menuBar.add(menus[i]);
        }

        //attach the menubar
        this.setJMenuBar(menuBar);

        // initBackground uses desktop, so it has to run after desktop is created above. It also
        // runs before the desktop is put into the content pane.
        initBackground();

        // add the desktop to the frame
        getContentPane().add(desktop);

        //wire up the menu items
        stockTransItem.addActionListener(new ActionListener() {
            // Each click creates a new window and adds it to the shared desktop, so repeated
            // clicks open several independent copies. The window is shown, restored from the
            // iconified state and selected. An exception from any of these steps is caught and
            // dropped, which can leave the window added but not selected.
            public void actionPerformed(ActionEvent ae) {

                RMS_DisplayStockTrans dis_StkTrans = new RMS_DisplayStockTrans();
                desktop.add(dis_StkTrans);

                try {
                    dis_StkTrans.setVisible(true);
                    dis_StkTrans.setIcon(false);
                    dis_StkTrans.setSelected(true);
                } catch (Exception exc) {
                }
            }
        });

        adminPermsItem.addActionListener(new ActionListener() {
            // Only setVisible is called here, so this window is shown but not restored or
            // selected, unlike the stock-transaction and scrip windows.
            public void actionPerformed(ActionEvent ae) {

                RMS_DisplayAdminPerms dis_AdminPerms = new RMS_DisplayAdminPerms();
                desktop.add(dis_AdminPerms);

                try {
                    dis_AdminPerms.setVisible(true);
                } catch (Exception exc) {
                }
            }
        });

        scripAllowItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {

                RMS_DisplayScripAllow dis_ScripAllow = new RMS_DisplayScripAllow();
                desktop.add(dis_ScripAllow);

                try {
                    dis_ScripAllow.setVisible(true);
                    dis_ScripAllow.setIcon(false);
                    dis_ScripAllow.setSelected(true);
                } catch (Exception exc) {
                }
            }
        });

        clientPermsItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                RMS_DisplayClientPerms dis_ClientPerms = new RMS_DisplayClientPerms();
                desktop.add(dis_ClientPerms);

                try {
                    dis_ClientPerms.setVisible(true);
                    dis_ClientPerms.setIcon(false);
                    dis_ClientPerms.setSelected(true);
                } catch (Exception exc) {
                }
            }
        });

        newUserItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {

                RMS_NewUser rnu = new RMS_NewUser();
                desktop.add(rnu);

                try {
                    rnu.setVisible(true);
                    rnu.setIcon(false);
                    rnu.setSelected(true);
                } catch (Exception exc) {
                }
            }
        });

        changePassItem.addActionListener(new ActionListener() {
            // Opens a new password-change panel on the desktop with each click. Only visibility is
            // set, and any exception is discarded.
            public void actionPerformed(ActionEvent ae) {

                RMS_ChangePass rcp = new RMS_ChangePass();
                desktop.add(rcp);

                try {
                    rcp.setVisible(true);
                } catch (Exception exc) {
                }
            }
        });

        userAdminItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {

                RMS_UserAdmin rua = new RMS_UserAdmin();
                desktop.add(rua);

                try {
                    rua.setVisible(true);
                } catch (Exception exc) {
                }
            }
        });

        clientAdminItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {

                RMS_DisplayClientAdm rca = new RMS_DisplayClientAdm();
                desktop.add(rca);

                try {
                    rca.setVisible(true);
                    rca.setIcon(false);
                    rca.setSelected(true);
                } catch (Exception exc) {
                }
            }
        });

        subItemA.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {

                try {
                    // Hands the decoded address to PIBBrowser.browseUrl. Any failure to launch is
                    // caught and ignored, so the menu stays usable.
                    PIBBrowser.browseUrl(StringDecoder.decode(198952));
                } catch (Exception exc) {
                }
            }
        });
    }

    /**
     * Sets the frame icon, paints the desktop black and places the splash image on the desktop's
     * lowest content layer.
     */
    private void initBackground() {
        try {
            // The icon is looked up relative to DeskTradeFrame's class location. If the lookup or
            // setIconImage throws, the frame keeps its default icon and setup continues to the
            // background.
            Image img = Toolkit.getDefaultToolkit().getImage(DeskTradeFrame.class.getResource(StringDecoder.decode(85406)));
            this.setIconImage(img);
        } catch (Exception exc) {

        }

        desktop.setBackground(Color.black);

        //Set the splash image
        Image splashImage = Toolkit.getDefaultToolkit().getImage(
                DeskTradeFrame.class.getResource(StringDecoder.decode(198943)));

        JLabel splashLabel = new JLabel(new ImageIcon(splashImage));
        // JDesktopPane does no layout of its own, so the label needs explicit bounds. It spans x
        // 250 to 600 and y 100 to 250 in desktop coordinates, whatever the screen size.
        splashLabel.setBounds(250, 100, 350, 150);

        // FRAME_CONTENT_LAYER lies below the default layer that plain desktop.add uses. Windows
        // opened from the menus are therefore drawn over the splash image.
        desktop.add(splashLabel, JLayeredPane.FRAME_CONTENT_LAYER);
    }

}
