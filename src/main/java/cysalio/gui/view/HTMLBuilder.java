package cysalio.gui.view;

import cysalio.gui.widgets.PropertyPanel;

import java.util.List;
import java.util.Locale;

import javax.swing.UIManager;

/**
 * Class that helps to build the HTML needed for the TextEditingPanes. Rows
 * are added with buildRow and wrapped in a table by buildHTML. The font of
 * each row is taken from the "PropertyPanel.valueFont" UI default.
 */
public class HTMLBuilder {
	private StringBuffer top, bottom;
    /**
     * Font family and size are read once, when the builder is constructed. The UI default
     * "PropertyPanel.valueFont" must be set by then or this line throws.
     */
    private String fontFamily = UIManager.getFont("PropertyPanel.valueFont").getFamily();
    private int fontSize = UIManager.getFont("PropertyPanel.valueFont").getSize();
    private StringBuffer tdElement;
    private String boldElementTagOpen;
    private String boldElementTagClose;
    
	 public HTMLBuilder()
	    {
	    	// The default table width is 100 percent.
	    	this("100");
	    }
	 
	 /**
	  * tWidth is a percentage without its sign. For example "80" gives <table width=80%
	  * cellspacing=0 cellpadding=0>.
	  */
	 public HTMLBuilder(String tWidth)
	    {
			// Set up the top HTML
			top = new StringBuffer("<html>");
			top.append("<table width=");
			top.append(tWidth).append("% " + 
					"cellspacing=0 cellpadding=0>");

			// Set up the tdElement
			tdElement = new StringBuffer("");
			// Set up the bottom HTML
			bottom = new StringBuffer("</table>");
			bottom.append("</html>");

			// Check Language
			String language = Locale.getDefault().getLanguage();
			
			// For Chinese and Japanese language, do not turn on
			// the <b> element.
			if(language.equals("zh")||language.equals("ja")){
				boldElementTagOpen = "";
				boldElementTagClose = "";
			} else {
				boldElementTagOpen = "<b>";
				boldElementTagClose = "</b>";
			}
	    }

	 /**
	  * This builder's table is always 100 percent wide and keeps the default cell spacing and
	  * padding.
	  */
	 public HTMLBuilder(PropertyPanel mpanel)
	    {
	    	 // Set up the top HTML
			top = new StringBuffer("<html>");
			top.append("<table width=100%>");

			// Set up the tdElement
			tdElement = new StringBuffer("");
			// Set up the bottom HTML
			bottom = new StringBuffer("</table>");
			bottom.append("</html>");

			// Check Language
			String language = Locale.getDefault().getLanguage();
			
			// For Chinese and Japanese language, do not turn on
			// the <b> element.
			if(language.equals("zh")||language.equals("ja")){
				boldElementTagOpen = "";
				boldElementTagClose = "";
			} else {
				boldElementTagOpen = "<b>";
				boldElementTagClose = "</b>";
			}
	    }

	 /**
	  * Every row spans four columns. One entry fills all four, two entries give a label and a
	  * value spanning three, and four or five entries give two label/value pairs. The entries at
	  * even positions are the bold labels.
	  */
	 public void buildRow(List content){
		 // Rows with 0, 1, 2, 4 or 5 entries are supported; others are ignored.
		 if(content.size() == 0)
		 {
			 // An empty list adds a blank spacer row with no font style.
			 tdElement.append("<tr>");
			 tdElement.append("<td colspan=4 valign=top " +
			 					"cellspacing=0 " +
			 					"cellpadding=0>");
			 tdElement.append(" ");
			 tdElement.append("</td>");
			 tdElement.append("</tr>");
		 }
		 else if(content.size() == 1)
		 {
			 tdElement.append("<tr style='font-size:");
			 tdElement.append(fontSize);
			 tdElement.append("pt;font-family:");
			 tdElement.append(fontFamily);
			 tdElement.append("'>");
			 tdElement.append("<td colspan=4 valign=top>");
			 tdElement.append(boldElementTagOpen);
			 tdElement.append(content.get(0));
			 tdElement.append(boldElementTagClose);
			 tdElement.append("&nbsp;");
			 tdElement.append("</td>");
			 tdElement.append("</tr>");
		 }
		 else if(content.size() == 2)
		 {
			 tdElement.append("<tr style='font-size:");
			 tdElement.append(fontSize);
			 tdElement.append("pt;font-family:");
			 tdElement.append(fontFamily);
			 tdElement.append("'>");
			 tdElement.append("<td valign=top>");
			 tdElement.append(boldElementTagOpen);
			 tdElement.append(content.get(0));
			 tdElement.append(boldElementTagClose);
			 tdElement.append("&nbsp;");
			 tdElement.append("</td>");
			 tdElement.append("<td colspan=3 valign=top> ");
			 tdElement.append(content.get(1));
			 tdElement.append("&nbsp;");
			 tdElement.append("</td>");
			 tdElement.append("</tr>");
		 }
		 else if(content.size() == 4)
		 {
			 tdElement.append("<tr style='font-size:");
			 tdElement.append(fontSize);
			 tdElement.append("pt;font-family:");
			 tdElement.append(fontFamily);
			 tdElement.append("'>");
			 tdElement.append("<td valign=top>");
			 tdElement.append(boldElementTagOpen);
			 tdElement.append(content.get(0));
			 tdElement.append(boldElementTagClose);
			 tdElement.append("&nbsp;");
			 tdElement.append("</td>");
			 tdElement.append("<td valign=top> ");
			 tdElement.append(content.get(1));
			 tdElement.append("&nbsp;");
			 tdElement.append("</td>");
			 tdElement.append("<td valign=top>");
			 tdElement.append(boldElementTagOpen);
			 tdElement.append(content.get(2));
			 tdElement.append(boldElementTagClose);
			 tdElement.append("&nbsp;");
			 tdElement.append("</td>");
			 tdElement.append("<td valign=top> ");
			 tdElement.append(content.get(3));
			 tdElement.append(" ");
			 tdElement.append("</td>");
			 tdElement.append("</tr>");

		 }
		 else if(content.size() == 5)
		 {
			 tdElement.append("<tr style='font-size:");
			 tdElement.append(fontSize);
			 tdElement.append("pt;font-family:");
			 tdElement.append(fontFamily);
			 tdElement.append("'>");
			 tdElement.append("<td valign=top>");
			 tdElement.append(boldElementTagOpen);
			 tdElement.append(content.get(0));
			 tdElement.append(boldElementTagClose);
			 tdElement.append("&nbsp;");
			 tdElement.append("</td>");
			 tdElement.append("<td valign=top> ");
			 tdElement.append(content.get(1));
			 tdElement.append("&nbsp;");
			 tdElement.append("</td>");
			 tdElement.append("<td valign=top>");
			 tdElement.append(boldElementTagOpen);
			 tdElement.append(content.get(2));
			 tdElement.append(boldElementTagClose);
			 tdElement.append("&nbsp;");
			 tdElement.append("</td>");
			 // The fifth entry is the image source shown before the fourth.
			 tdElement.append("<td valign=top> <img src=\"");
			 // For example, [a, b, c, d, x] produces a last cell holding <img src="x"> followed by
			 // d.
			 tdElement.append(content.get(4));
			 tdElement.append("\"> ");
			 tdElement.append(content.get(3));
			 tdElement.append(" ");
			 tdElement.append("</td>");
			 tdElement.append("</tr>");
		 }
	 }
	
	 public String buildHTML()
	    {
		// This appends to top itself, so a second call returns the rows and closing tags a second
		// time.
		return top.append(tdElement.toString()).append(bottom.toString()).toString();
	    }
}
