package cysalio.gui.main;

import cysalio.be.command.SessionManager;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.actions.HelpAboutAction;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.widgets.DoPopup;
import cysalio.gui.widgets.actions.ExitAction;
import cysalio.gui.widgets.border.IBorderFactory;
import cysalio.gui.widgets.event.PopupAdapter;
import cysalio.gui.widgets.util.MenuUtil;
import cysalio.util.Bug;
import cysalio.util.event.StatusUpdateEvent;
import cysalio.util.event.StatusUpdateListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JWindow;
import javax.swing.MenuSelectionManager;
import javax.swing.border.BevelBorder;

/**
 *
 * Screen to display upon login so that user knows something is happening.
 * This is a singleton. The caller obtains it with getInstance and shows it
 * with showSplashScreen, which starts the window on a separate thread.
 * The window stays displayed as long as necessary, and 
 * SplashScreen.getInstance().dispose will be called to dispose
 * of the window. The default state is not displayed.
 * 
 */

public class SplashScreen  implements Runnable, StatusUpdateListener
{
    /** Message to be displayed*/
    private String message;
    /** Window used for frame */
    private JWindow window;
    /** Icon for splash screen */
    private ImageIcon image;
    /**
     * INSTANCE is built during class initialization, before the static fields declared below it
     * are set. The constructor and field initializers must therefore not use manager or
     * WINDOWS_FLAG. ICommon.resource must be loaded before the class is first touched.
     */
    private static final SplashScreen INSTANCE = new SplashScreen();
    private ILabel message_area = new ILabel(ICommon.resource.getText("splash_DEFAULT"));
    /** Reference to Session Manager */
    private static SessionManager manager = SessionManager.getInstance();
    /** flag to indicate if listener already added to manager */
    private boolean status_listener = false;
    
    /** flag set if windows operating system for window specific attribute */
    private static final boolean WINDOWS_FLAG =  System.getProperty("os.name", "generic").toLowerCase().startsWith("win");
    
    /**
     * isWindows
     * 
     * @return boolean
     */
    static public boolean isWindows()
    {
        return WINDOWS_FLAG;
    }
    
    /**
     * Internally instantiate the image*/
    private SplashScreen()
    {
        
        this.image=ImageList.SPLASH;
    }
    
    /**
     * set status message.
     * The message is only set while the window is displayed; if the window
     * is not displayed, the request is ignored.
     *
     * @param msg
     */
    public void setMessage(String msg)
    {
        // Status text that arrives while the window is hidden is dropped, not queued.
        if (message_area != null && (window != null && window.isShowing()) ) {
            message_area.setText(msg);
        }
    }
    
    /** set curson to wait in splash screen 
     */
    public void setWaitCursor() {
        if (window != null) {
            window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        }
    }
    /** set cursor to default in splash screen 
     */
    public void setDefaultCursor() {
        if (window != null) {
            window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }
    /**
     * This method is used to get an instance of this singleton
     * 
     * @return SplashScreen Instance of the object
     */
    public static SplashScreen getInstance()
    {
        return INSTANCE;
    }
    
     /**
      * This method launches the SplashScreen on a separate thread and
      * waits until the window is showing.
      */
 
    public void showSplashScreen()
    {
        // run builds the window on this new thread, so window stays null until it assigns it.
        Thread thread = new Thread(this);
        thread.start();
        
        // The flag stops repeated show calls from adding the listener twice. dispose clears it so
        // the next show registers again.
        if (!status_listener) {
            status_listener = true;
            manager.addStatusUpdateListener(this);
        }
        // wait until it shows GUI.
        while ((window == null) || !window.isShowing() ) {
            try {
                Thread.sleep(ICommon.up.getIntPreference("splashScreenWaitTime"));
            } catch (InterruptedException e ) {
                Bug.debug("SplashScreen thread interrupted");
            }
        }
    }
    
    public void run()
    {
        message_area.setBackground(Color.white);
        message_area.setText(ICommon.resource.getText("splash_LOGIN"));
        window = new JWindow();
        SplashScreen.SplashPanel sp = new SplashScreen.SplashPanel(new BorderLayout());
        sp.setBorder(IBorderFactory.getThinBevelBorder(BevelBorder.RAISED));
        sp.add(new ILabel(image), BorderLayout.CENTER);
        sp.add(message_area, BorderLayout.SOUTH);
        window.getContentPane().add(sp, BorderLayout.CENTER);
        window.pack();
        window.setSize(window.getSize().width, window.getSize().height);
        java.awt.Dimension screenSize =
        java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        // Centres on screen. For example, a 1920x1080 screen and a 400x300 window give (760, 390).
        window.setLocation((screenSize.width / 2) - (window.getWidth() / 2),
                                (screenSize.height / 2) - (window.getHeight() / 2));

        if (WINDOWS_FLAG)
        {
            // Kept above other windows only on Windows.
            window.setAlwaysOnTop(true);
        }

        // Once this shows the window, the waiting loop in showSplashScreen can return.
        window.setVisible(true);

    }
    
    public JWindow getWindow() {
        return window;
    }

    public void dispose() {
        // The listener is removed even when the window was never shown. The window is disposed
        // only if it is currently showing.
        manager.removeStatusUpdateListener(this);
        status_listener = false;
        if (window != null && window.isShowing()) {
            Bug.inithang("Disposing of splashscreen window");
            window.dispose();
        }
    }
    
    public void updateStatus(StatusUpdateEvent e) {
      setMessage(e.getLocalizedStatus());
      
    } 
    
    /** Inner class used for popup menu, which also provides layout management */
    class SplashPanel extends IPanel
        implements DoPopup
    {

        public SplashPanel(java.awt.BorderLayout layout)
        {
            super(layout);
            this.addMouseListener(new PopupAdapter(this));

        }
        
        public void doPopup(MouseEvent e)
        {
            // create the menu
            IPopupMenu menu = new IPopupMenu();

            // get the menu location to start 
            Point point = MenuUtil.getMenuLocation(e, menu);
            menu.add(new HelpAboutAction());
            menu.addSeparator();
            menu.add(new ExitAction(null));

            // add the esc handler for usability
            menu.addKeyListener(new KeyAdapter() {
                        public void keyPressed(KeyEvent event) {
                            int key=event.getKeyCode();
                            switch (key) {
                                case KeyEvent.VK_ESCAPE:
                                    event.getComponent().transferFocus();
                                    MenuSelectionManager.defaultManager().clearSelectedPath();
                                    event.consume();
                                    break;
                            }
                        }
                    });

            menu.show(this, point.x, point.y);
            // Focus is requested so the key listener above receives Escape.
            menu.requestFocusInWindow();
        }
        
    }

}
