/*
 * Base wizard page panel with a GridBagLayout. It stores its own name and the names of its
 * previous and next pages, so a wizard can move between pages by name. It also holds a watermark
 * image that the constructor or setWatermark sets.
 */
package cysalio.gui.widgets;

import cysalio.gui.iswing.IPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.ImageIcon;

public abstract class AbstractWizardPage extends IPanel {
	/**
	 * These three names link pages together; a wizard looks up neighbouring pages by these
	 * strings.
	 */
	protected String pagename;
	protected String nextpage;
	protected String previouspage;
	protected ImageIcon watermark;

	public AbstractWizardPage(String name, String previous, String next, ImageIcon watermark) {
		super();
		pagename = name;
		previouspage = previous;
		nextpage = next;
		setLayout(new GridBagLayout());

		GridBagConstraints gbc = new GridBagConstraints();
		this.watermark = watermark;
	}

	public void setWatermark(ImageIcon watermark) {
		this.watermark = watermark;
	}

	public String getPageName() {
		return pagename;
	}

	public String getNextPageName() {
		return nextpage;
	}

	public String getPreviousPageName() {
		return previouspage;
	}

	/**
	 * Gives text such as "[pkg.MyPage:name=a;previous=b;next=c]"; null names print as "null".
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("[");
		sb.append(this.getClass().getName());
		sb.append(":name=");
		sb.append(pagename);
		sb.append(";previous=");
		sb.append(previouspage);
		sb.append(";next=");
		sb.append(nextpage);
		sb.append("]");
		return sb.toString();
	}
}
