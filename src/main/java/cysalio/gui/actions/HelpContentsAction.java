/*
 * Opens the product's JavaHelp browser and keeps at most one help window alive. The help set is
 * chosen by the disk subsystem type of the first selected managed object, read in the constructor
 * and again on each action. On first use, the action displays help through the broker and centers
 * the window over the main frame. It then brands the window title and records the window in
 * HelpFactory and a HelpFrame entry in FrameList. Closing the window removes both records, so the
 * next action builds a fresh one.
 */
package cysalio.gui.actions;

import cysalio.be.objects.ManagedObject;
import cysalio.brand.Brander;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.main.HelpFactory;
import cysalio.gui.main.HelpFrame;
import cysalio.gui.main.MainFrame;
import cysalio.gui.view.MainGUI;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.gui.widgets.util.FrameList;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;
import cysalio.util.LocaleUtil;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Enumeration;

import javax.help.CSH;
import javax.help.DefaultHelpBroker;
import javax.help.HelpBroker;
import javax.swing.Action;
import javax.swing.JFrame;

/**
 * This action starts an embedded HelpSet browser.
 */
public class HelpContentsAction extends BaseAction {
    ActionListener actionHandler = null;
    /**
     * Stays empty until a selected object supplies its disk subsystem, and is passed as is to
     * HelpFactory.getHelpBroker.
     */
    String systemType = "";
    ManagedObject mo = null;

    /**
     * Create the HelpContents Action
     */
    public HelpContentsAction(ISelection selection) {
        super("helpContentsAction_NAME", selection);
        // fall back to the last selection made in the main GUI
        if (selection == null) {
            // Assigning the parameter leaves the inherited selection field as it was passed to
            // super, so this fallback only feeds the systemType worked out below.
            selection = MainGUI.getLastSelection();


        }
        if (selection != null) {
            mo = selection.elementAt(0);
            if (mo != null)
                systemType = mo.getRealm().getDiskSubsystem();
        }
        putValue(Action.SHORT_DESCRIPTION, task_resource.getText("helpContentsAction_TOOLTIP"));
        putValue(Action.LONG_DESCRIPTION, task_resource.getText("helpContentsAction_CONTEXT_HELP"));
    }


    public void cleanup() {

    }


    public void actionPerformed(ActionEvent e) {
        // A recorded help frame means the browser is already open; raising it and returning keeps
        // a single window.
        if (HelpFactory.getHelpFrame() != null) {
            HelpFactory.getHelpFrame().toFront();
            return;
        }

        // Read again because the selection may have changed since construction.
        if (selection != null) {
            mo = selection.elementAt(0);
            if (mo != null)
                systemType = mo.getRealm().getDiskSubsystem();
        }
        HelpBroker helpBroker = HelpFactory.getHelpBroker(systemType);
        actionHandler = new CSH.DisplayHelpFromSource(helpBroker);
        actionHandler.actionPerformed(e);

        // The cast assumes the factory returns a DefaultHelpBroker, whose window presentation
        // exposes the window just shown.
        DefaultHelpBroker mb = (DefaultHelpBroker) helpBroker;
        Window win = (mb.getWindowPresentation()).getHelpWindow();
        helpBroker.setLocale(win.getLocale());
        Brander brander = null;
        String title = null;

        if (win instanceof JFrame) {
            final JFrame theFrame = (JFrame) win;

            Rectangle mainBounds = MainFrame.getInstance().getBounds();
            // Centers the help window on the main frame. With main bounds x=100, y=50, 800x600 and
            // a 400x300 help frame, the center is (500, 350) and the frame goes to (300, 200).
            int center_horizontal = mainBounds.x + (mainBounds.width / 2);
            int center_vertical = mainBounds.y + (mainBounds.height / 2);
            Dimension dim = theFrame.getSize();
            int left = center_horizontal - (dim.width / 2);
            int top = center_vertical - (dim.height / 2);
            theFrame.setLocation(new Point(left, top));

            theFrame.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {

                    // Acts only if FrameList's text mentions a HelpFrame. It then removes the
                    // first HelpFrame key found and clears the factory's frame, so the next action
                    // opens a new window instead of raising a closed one.
                    if (FrameList.getInstance().toString().indexOf("cysalio.gui.main.HelpFrame") != -1) {

                        Enumeration keys = FrameList.getInstance().keys();

                        HelpFrame helpFrame = null;

                        while (keys.hasMoreElements()) {
                            Object key = keys.nextElement();
                            if (key instanceof HelpFrame) {
                                helpFrame = (HelpFrame) key;
                                break;
                            }
                        }

                        FrameList.getInstance().remove(helpFrame);
                        HelpFactory.setHelpFrame(null);
                    } else {
                        return;
                    }
                }
            });

            // The HelpFrame is registered in FrameList under the help window's title, while
            // HelpFactory keeps the real JFrame that actionPerformed later raises.
            HelpFrame hf = new HelpFrame();
            hf.setTitle(theFrame.getTitle());
            brander = Brander.getInstance();
            title = ICommon.task_resource.getText("helpContentsWindow_TITLE");
            // Chinese and Japanese locales take the _TM product name string; all others take the
            // plain trademarked name.
            if (LocaleUtil.isSimplifiedChineseLocale() || LocaleUtil.isTraditionalChineseLocale() || LocaleUtil.isJapaneseLocale()) {
                Object[] args = {brander.getString("trademarkedFullProductName_TM")};
                hf.setTitle(MessageFormat.format(title, args));
                theFrame.setTitle(MessageFormat.format(title, args));
            } else {
                Object[] args = {brander.getString("trademarkedFullProductName")};
                hf.setTitle(MessageFormat.format(title, args));
                theFrame.setTitle(MessageFormat.format(title, args));
            }
            HelpFactory.setHelpFrame(theFrame);
            FrameList.getInstance().add(hf);

            if (ISystemUtil.getInstance().isWindowsPlatform())
                theFrame.setIconImage(images.SMALL_APPLICATION.getImage());
            else
                theFrame.setIconImage(images.UNIX_MINIMIZED_DESKTOP.getImage());
        }
    }
}
