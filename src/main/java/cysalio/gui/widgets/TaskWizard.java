package cysalio.gui.widgets;

import cysalio.be.command.AutoDisconnecter;
import cysalio.be.objects.ManagedObject;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.widgets.util.DoEscape;
import cysalio.util.Bug;
import cysalio.util.IResource;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;
import cysalio.util.LocaleUtil;
import cysalio.util.NVPair;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

/**
 * Wizard dialog that pages through AbstractWizardPages held in a CardLayout. It caches each page's
 * Next-button state so that moving back and forth restores it.
 */
public class TaskWizard extends AbstractDialog
                        implements          ActionListener,
                                            DoEscape,
                                            MessageDisplay,
                                            EnableDisableInterface
{
	// Values which uniquely identify every type of button for which we want to
	// keep state about enable or disabled information.
	public static final Integer PREVIOUS 	= new Integer(1);
	public static final Integer NEXT 		= new Integer(2);
	public static final Integer CANCEL 		= new Integer(3);
	public static final Integer HELP 		= new Integer(4);

	public static final Boolean ENABLED 	= new Boolean(true);
	public static final Boolean DISABLED 	= new Boolean(false);

	protected ISelection selection;

    protected IResource tres = ICommon.task_resource;
    protected IResource eres = ICommon.error_resource;

	// Maintains a map of state information for easy checking if a button is enabled/disabled
	// on a wizard page.
	private Hashtable buttonInfoTable = new Hashtable();

    private ISystemUtil system;

	private WizardContentPage dcp;

	private WizardActionPanel wap;
	// maintains a list of all the pages on the TaskWizard
	// For each element, we maintain a
	// <Page Title><Page Object>
	// We use our NameValuePair which has a name and a value
	// value = page object
	// name = string used in CardLayout to do the paging
	private Vector pagetable = new Vector();
	private IPanel cardpanel;
	private Dimension wiz97size;
	private CardLayout clayout;
    private boolean finish_shown = false;

	private ImageIcon watermark;               // Watermark to draw in background of panels

	private WizardTitlePage firstpage;			// The title page

	private WizardSummaryPage lastpage = null;				// The last page, for the progress bar, etc.

	private int currentpage;

	public TaskWizard(IFrame frame, String title, boolean modal, ISelection sel)
	{
		super(frame, title, modal);
		selection = sel;
		setRealmTitle(title, selection);
		buildWizard();
	}

	public TaskWizard(IFrame frame, String title, ImageIcon wmark, boolean modal, ISelection sel)
	{
		super(frame, title, modal);
		selection = sel;
		setRealmTitle(title, selection);
		buildWizard();
	}

	public TaskWizard(IFrame frame, String title, ISelection sel)
	{
		super(frame, title);
		selection = sel;
		setRealmTitle(title, selection);
		buildWizard();
	}

	public TaskWizard(IFrame frame, String title, ImageIcon wmark, ISelection sel)
	{
		super(frame, title);
		watermark = wmark;
		selection = sel;
		setRealmTitle(title, selection);
		buildWizard();
	}

	public TaskWizard(IFrame frame, boolean modal)
	{
		super(frame, modal);
		buildWizard();
	}

	public TaskWizard(IFrame frame, ImageIcon wmark, boolean modal)
	{
		super(frame, modal);
		watermark = wmark;
		buildWizard();
	}

	public TaskWizard(IFrame frame)
	{
		super(frame);
		buildWizard();
	}

	public TaskWizard(IFrame frame, ImageIcon wmark)
	{
		super(frame);
		watermark = wmark;
		buildWizard();
	}

	public TaskWizard(String s, ImageIcon wmark, ISelection sel)
	{
		super(s);
		watermark = wmark;
		selection = sel;
		setRealmTitle(s, selection);
		buildWizard();
	}

	public TaskWizard()
	{
		super();
		buildWizard();
	}


	/**
	 * Builds "title - name@realm" from the first selected object, for example "Expand - v1@r1".
	 * Either part is left out when it is null. A null title leaves the dialog title untouched.
	 */
	private void setRealmTitle(String title, ISelection selection)
	{
		if (title == null) {
			return;
		}
		StringBuffer title_buffer = new StringBuffer(title);
		if (selection == null && Bug.DEBUGWARN) {
			Bug.warn("selection is null in setRealmTitle: " + title);
		}
		if (selection != null) {
			ManagedObject mo = selection.elementAt(0);
			if (mo != null) {
				String realmName = mo.getRealmName();
				String objName = mo.getName();
				if (objName != null) {
					title_buffer.append(" - ").append(objName);
				}
				if (realmName != null) {
					title_buffer.append("@").append(realmName);
				}
			}
		}
		setTitle(title_buffer.substring(0));
	}


	// Call this method ONLY ONCE.
	private void buildWizard()
	{
		// "TaskWizard.defaultSize" must be present in the UIManager defaults before any wizard is
		// built. pack() and getMinimumSize() dereference this value.
		wiz97size = UIManager.getDimension("TaskWizard.defaultSize");

        system = ISystemUtil.getInstance();

        if (LocaleUtil.isEnglishLocale() && system.isLAFStyleWindows())  {
            // Other look and feels stay resizable.
            setResizable(false);

            setSize(wiz97size.width, wiz97size.height);
        }

        getContentPane().setLayout(new BorderLayout());

		// Default action panel goes at the bottom. Can change the action panel.
		wap = new WizardActionPanel();

        cardpanel = new IPanel();
		clayout = new CardLayout();
		cardpanel.setLayout(clayout);

		// this.wap already holds wap here. setActionPanel therefore removes and re-adds the
		// listeners, so each button press reaches actionPerformed once.
		setActionPanel(wap);
		getContentPane().add("Center", cardpanel);
		getContentPane().add("South", wap);

        // Enter presses the action panel's default button.
        getRootPane().setDefaultButton(wap.getDefaultButton());
        addKeyListener(this);
		// The wizard starts on page 0, which has nothing before it.
		setPreviousEnabled(false);
	}

	public int getCurrentPageNum()
	{
		return currentpage;
	}

	// Call this for adding as many pages as required.
	public void addPage(String name, AbstractWizardPage wcp)
	{
		if (wcp instanceof WizardTitlePage) {
			firstpage = (WizardTitlePage) wcp;
		}
		if (wcp instanceof WizardSummaryPage) {
			lastpage = (WizardSummaryPage) wcp;
		}
		// pagetable and cardpanel must list pages in the same order. currentpage indexes
		// pagetable, while CardLayout next/previous walk cardpanel's children.
		pagetable.addElement(new NVPair(name, wcp));
		cardpanel.add(name, wcp);
		// This also sets the live Next button, so each added page overwrites the button state left
		// by the previous one.
		setEnableDisableInfo(wcp);
	}

	// TaskWizard can support a waterMark for every page.
	public void setWatermark(ImageIcon wmark)
	{
		watermark = wmark;
		int max = pagetable.size();
		for (int i = 0; i < max; i++) {
			((AbstractWizardPage)((NVPair)pagetable.elementAt(i)).getValue()).setWatermark(wmark);
		}
	}

	protected void setActionPanel(WizardActionPanel wap)
	{
		if (this.wap != null) {
			this.wap.removePreviousActionListener(this);
			this.wap.removeNextActionListener(this);
			this.wap.removeCancelActionListener(this);
			this.wap.removeHelpActionListener(this);
			getContentPane().remove(this.wap);
		}
		this.wap = wap;
		getContentPane().add("South", this.wap);
		this.wap.addPreviousActionListener(this);
		this.wap.addNextActionListener(this);
		this.wap.addCancelActionListener(this);
		this.wap.addHelpActionListener(this);
	}


	/**
	 * Called by child widgets such as TextFieldComboBox when their input changes. It updates the
	 * current page's cached Next state and the button.
	 */
	public void enableDisableComponents(boolean flag)
	{
		AbstractWizardPage wcp = getCurrentPage();

		setButtonEnabled(NEXT, flag, wcp);
	}

	protected void setEnableDisableInfo(AbstractWizardPage wcp)
	{
		boolean canEnable = canEnableButton(NEXT, wcp);
		setButtonEnabled(NEXT, canEnable, wcp);
	}

	/**
	 * Only NEXT reaches a live button. The test uses ==, so callers must pass the NEXT constant
	 * itself, not an equal Integer.
	 */
	protected void setButtonEnabled(Integer buttonID, boolean flag, AbstractWizardPage wcp)
	{
		Hashtable thisTable = (Hashtable) buttonInfoTable.get(wcp);
		if (thisTable == null) {
			thisTable = new Hashtable(89);
			buttonInfoTable.put(wcp, thisTable);
		}
		thisTable.put(buttonID, new Boolean(flag));
		if (buttonID == NEXT) {
			setNextEnabled(flag);
		}
    }

    /**
     * Returns the cached state. On first query it computes the state from canEnableButton and
     * caches it, and later calls never recompute it. Only setButtonEnabled can change it
     * afterwards.
     */
    public boolean isButtonEnabled(Integer buttonID, AbstractWizardPage wcp)
    {
		Boolean flag = null;
		Hashtable thisTable = (Hashtable) buttonInfoTable.get(wcp);
		if (thisTable!= null) {
			flag = (Boolean) thisTable.get(buttonID);
			if (flag == null) {
				flag = new Boolean(canEnableButton(buttonID, wcp));
				thisTable.put(buttonID, flag);
			}
		} else {
			thisTable = new Hashtable(89);
			flag = new Boolean(canEnableButton(buttonID, wcp));
			buttonInfoTable.put(wcp, thisTable);
			thisTable.put(buttonID, flag);
		}
		return flag.booleanValue();
    }

	/**
	 * buttonID is ignored. A page holding any editable component starts with the button disabled,
	 * and a null page counts as enableable.
	 */
	public boolean canEnableButton(Integer buttonID, AbstractWizardPage wcp)
	{
		if (wcp != null) {
			if (hasEditableComponents(wcp)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Depth-first search for Editable components. An editable text component counts whatever its
	 * content is. A combo box counts only while nothing is selected, and any other Editable always
	 * counts. Only non-Editable containers are searched further.
	 */
	public boolean hasEditableComponents(Container c)
	{
		int count = c.getComponentCount();
        Component comp;
        for (int i = 0; i < count; i++) {
			comp = c.getComponent(i);
			if (comp instanceof Editable) {
				if (comp instanceof JTextComponent) {
					if (((JTextComponent)comp).isEditable()) {
						return true;
					}
				} else if (comp instanceof JComboBox) {
					if (((JComboBox)comp).getSelectedItem() == null) {
						return true;
					}
				} else {
					return true;
				}
			} else if (comp instanceof Container) {
				if (hasEditableComponents((Container)comp)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * CardLayout keeps just one card visible, so the first visible page is the shown one. Returns
	 * null if no page is visible.
	 */
	public AbstractWizardPage getCurrentPage()
	{
		int count = cardpanel.getComponentCount();
		for (int i = 0; i < count; i++) {
			Component comp = cardpanel.getComponent(i);
			if (comp.isVisible() && comp instanceof AbstractWizardPage) {
				return (AbstractWizardPage) comp;
			}
		}
		return null;
	}

	// This tells the wizard to show the first page on the panel. The previous
	// button is disabled and the next button takes the state stored for the page.
	public void showFirstPage()
	{
		setPreviousEnabled(false);
		currentpage = 0;
		clayout.first(cardpanel);
		AbstractWizardPage wcp = getCurrentPage();
		boolean flag = isButtonEnabled(NEXT, wcp);
		setNextEnabled(flag);
		focusOnField(getCurrentPageNum());
	}

	// This forces the wizard to go to the next page.
	public void showNextPage()
	{
		if (currentpage == 0) {
			// Moved from First page to second page, no matter what the condition was
			// we need to enable the previous button.
			setPreviousEnabled(true);
		}
		int max = pagetable.size();
		// The last page is index max - 1. With 4 pages, moving from page 2 to page 3 relabels Next
		// as Finish.
		if (currentpage + 1 == max - 1) {
			// The next page is the last one; relabel Next as Finish.
		    setNextLabel(ICommon.resource.getText("finish_BUTTONLABEL"), ICommon.resource.getMnemonic("finish_BUTTONLABEL"));
		}

		// CardLayout.next wraps from the last card to the first. This guard stops that wrap and
		// keeps currentpage in range.
		if (currentpage >= max - 1) {
			return;
		}

		// The card switch and the index must change together, or pagetable lookups hit the wrong
		// page.
		clayout.next(cardpanel);
		currentpage++;

		AbstractWizardPage wcp = getCurrentPage();
		boolean flag = isButtonEnabled(NEXT, wcp);

		//Do NOT enable next unless it is enabled
		setNextEnabled(flag);
		getCurrentPage().requestFocus();

		focusOnField(getCurrentPageNum());
	}

	// Override to focus on particular field of pages, since we are using CARD layout...
	// Your focus call will eventually assume that since you have entered this method, then
	// the page under concern must be visible.

	public void focusOnField(int pageNum)
	{

	}

	public void showPreviousPage()
	{
		// Guards against CardLayout.previous wrapping from the first card to the last.
		if (currentpage == 0) {
			return;
		}
		if (currentpage == 1) {
			setPreviousEnabled(false);
		}
		// Leaving the last page restores the Next label.
		if (currentpage == pagetable.size() - 1) {
			setNextLabel(ICommon.resource.getText("next_BUTTONLABEL"), ICommon.resource.getMnemonic("next_BUTTONLABEL"));
		}
		clayout.previous(cardpanel);
		currentpage--;
		AbstractWizardPage wcp = getCurrentPage();
		boolean flag = isButtonEnabled(NEXT, wcp);
		setNextEnabled(flag);
		focusOnField(getCurrentPageNum());
	}

	protected Dimension getActionPanelSize()
	{
		return wap.getSize();
	}

	public void pack()
	{
		super.pack();

		// Never smaller than the default wizard size.
		Dimension d = getSize();
		boolean setsize = false;
		if (d.width < wiz97size.width) {
			d.width = wiz97size.width;
			setsize = true;
		}
		if (d.height < wiz97size.height) {
			d.height = wiz97size.height;
			setsize = true;
		}
		if (setsize) {
			setSize(d);
		}
		prefSize = getPreferredSize();
	}

	public void setVisible(boolean flag)
	{
		super.setVisible(flag);
	}

	public void setNextLabel(String label, char mnemonic)
	{
		wap.setNextLabel(label, mnemonic);
	}

	public void setNextEnabled(boolean flag){
		wap.setNextEnabled(flag);
	}

	public void setPreviousEnabled(boolean flag){
		wap.setPreviousEnabled(flag);
	}

	public void setCancelEnabled(boolean flag){
		wap.setCancelEnabled(flag);
	}

	public void setHelpEnabled(boolean flag){
		wap.setHelpEnabled(flag);
	}

	public void clickNext()
	{
		if (!finish_shown) {
			wap.clickNext();
		}
	}

	public void clickPrevious()
	{
		wap.clickPrevious();
	}

	public void clickCancel()
	{
		wap.clickCancel();
	}

	public void clickHelp()
	{
		wap.clickHelp();
	}

	public void clickFinish()
	{
	    if (finish_shown) {
	        wap.clickNext();
	    }
	}

	// Override the following methods to provide action listener

	public void previousAction(ActionEvent ae, AbstractWizardPage wcp)
	{
        // Let subclass implement.
	}

	/**
	 * Returning false keeps the wizard on the current page. Subclasses must return true to
	 * advance.
	 */
	public boolean nextAction(ActionEvent ae, AbstractWizardPage wcp)
	{
		// Let subclass implement.
		return false;
	}

	public boolean finishAction(ActionEvent ae)
	{
	    return finishWork();
	}

	/**
	 * The default cancel closes and disposes the wizard without further checks.
	 */
	public void cancelAction(ActionEvent ae, AbstractWizardPage wcp)
	{
		setVisible(false);
		dispose();
	}

	public void helpAction(ActionEvent ae)
	{
		// Let sub-classes implement this.
	}

	public void doEscapeAction()
	{
		// When okToEscape is false, the first Escape only arms it, and only a later Escape
		// cancels.
		if (okToEscape == true) {
			clickCancel(); // make the cancel button listener for the window handle close events.
		}
		else {
			okToEscape = true;
		}
	}

	public void doDefaultAction()
	{
		wap.clickDefaultButton();
	}

	public void actionPerformed(ActionEvent ae)
	{
	    setWaitCursor();
        AutoDisconnecter.getInstance().reset();
        String command = ae.getActionCommand();

        // Commands are matched against the localized button labels. Button action commands must
        // therefore equal these resource texts.
        if (command.equals(ICommon.resource.getText("previous_BUTTONLABEL"))) {
            // Do not do error checking, just provide focus.
            NVPair nvp = (NVPair) pagetable.elementAt(currentpage);
            previousAction(ae, (AbstractWizardPage)nvp.getValue());
            showPreviousPage();
        }
		else if (command.equals(ICommon.resource.getText("next_BUTTONLABEL"))) {
			NVPair nvp = (NVPair) pagetable.elementAt(currentpage);
            if (nextAction(ae, (AbstractWizardPage)nvp.getValue())) {
                showNextPage();
            }
		}
		else if (command.equals(ICommon.resource.getText("finish_BUTTONLABEL"))) {
		    // Returning false keeps the dialog open for correction.
		    if (finishAction(ae)) {
		        setVisible(false);
		        dispose();
		    } else {
		        // Dialog is still visible. Restore back the cursor.
		        setDefaultCursor();
		    }
		}
		else if (command.equals(ICommon.resource.getText("cancel_BUTTONLABEL")) || command.equals(ICommon.resource.getText("windows_cancel_BUTTONLABEL"))) {
			// Both cancel labels are accepted as the same command.
			NVPair nvp = (NVPair) pagetable.elementAt(currentpage);
			cancelAction(ae, (AbstractWizardPage)nvp.getValue());
		}
		else if (command.equals(ICommon.resource.getText("help_BUTTONLABEL"))) {
			helpAction(ae);
		}
		setDefaultCursor();
	}

	public Dimension getMinimumSize() {
		// Outside a Windows-style look and feel, the default wizard size is the minimum.
		if (!system.isLAFStyleWindows())  {
			return wiz97size;
		}
		else {
			return super.getMinimumSize();
		}
	}
	
	/**
	 * Lists page names with a trailing comma, for example "[Pages:a,b,]".
	 */
	public String getPageList() 
	{
	    StringBuffer result = new StringBuffer();
	    result.append("[Pages:");
	    int count = pagetable.size();
	    for (int i = 0; i < count; i++) {
	        NVPair nvp = (NVPair) pagetable.elementAt(i);
	        result.append(nvp.getName()).append(",");
	    }
	    result.append("]");
	    return result.toString();
	}
	
	public String toString()
	{
	    StringBuffer result = new StringBuffer();
	    result.append("[").append(getClass().getName());
	    result.append(":title=").append(getTitle());
	    result.append("]");
	    return result.toString();
	}

    // MessageDisplay interface
    public void resetActivity()
    {
        if (lastpage != null) {
            lastpage.resetActivity();
        }
    }

    public void advanceActivity() 
    {
        if (lastpage != null) {
            lastpage.advanceActivity();
        }
    }
    
    /**
     * activity_continue is set only when a summary page exists to show the bar.
     */
    protected void showActivityBar(boolean show) 
    {
        if (lastpage != null) {
            lastpage.showActivityBar(show);
            activity_continue = true;
        }
    }

    // Enable/Disable buttons
    // For now deal is with Prev, Next and Cancel.
    protected void enableButtonsForActivity(boolean what)
    {
        setPreviousEnabled(what);
        setNextEnabled(what);
        setCancelEnabled(what);
    }
    
    protected void beforeTask()
    {
        // No Next and Previous button should be enabled.
        setPreviousEnabled(false);
        setNextEnabled(false);
        setCancelEnabled(false);
        
        // Set wait cursor.
        setWaitCursor();
    }
    
    /**
     * Enables all three buttons outright. It does not restore the cached per-page Next state, and
     * it enables Previous even on page 0.
     */
    protected void afterTask()
    {
        setPreviousEnabled(true);
        setNextEnabled(true);
        setCancelEnabled(true);
        
        setDefaultCursor();
    }
    
}
