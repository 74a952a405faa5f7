/*
 * Builds a dotted four-part address editor from four narrow three-column text segments separated
 * by painted dot labels, laid out in one GridBagLayout row inside a panel that paints its own
 * sunken border. Each segment reports period, arrow, Delete, Backspace, Home and End presses back
 * to this panel through segmentDone, with either the segment or its IPAddressDocument as the event
 * source. The panel then moves focus and caret between segments. Losing focus trims leading zeros
 * from a segment. The value is read back by joining the four segment texts with periods, and
 * isEntryValid checks only that all four are non-empty.
 */
package cysalio.gui.widgets;

import cysalio.gui.ICommon;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.widgets.event.IPAddressEvent;
import cysalio.gui.widgets.event.IPAddressListener;
import cysalio.util.IPAddress;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

public class IPAddressField extends IPanel implements IPAddressListener {
	
	/**
	 * Width stays 140 while build replaces the height with the hidden tf's preferred height;
	 * segments size themselves from this value, so it must be set before they are built.
	 */
	protected Dimension prefSize = new Dimension(140,30);
	
	protected IPAddress ipAddress;
	/**
	 * Never added to the layout; it serves only as the source of the preferred height and of the
	 * background colour filled in paintBorder, and setEditable keeps its colour in step with the
	 * segments.
	 */
	private CutAndPasteTextField tf = new CutAndPasteTextField();
	private IPTextSegmentField tf1, tf2, tf3, tf4;
	private IPLabel l1, l2, l3;
	/**
	 * Reused by getAsString, which clears it on each call.
	 */
	private StringBuffer buf = new StringBuffer();
	private GridBagLayout gbl = new GridBagLayout();
	private GridBagConstraints gbc = new GridBagConstraints();
	/**
	 * Last selection seen by whichever segment handled a key press; it is shared by all four
	 * segments and handed to that segment's document.
	 */
	private String selectedText;
	
	
	/**
	 * Starts with four empty segments, so getAsString returns "..." and getAsIPAddress returns the
	 * empty address.
	 */
	public IPAddressField() {
		build("", "", "", "");
	}
	
	public IPAddressField(IPAddress ip) {
		buildUI(ip);
	}
	
	public IPAddressField(String ip) {
		buildUI(new IPAddress(ip));
	}
	
	private void buildUI(IPAddress ip) {
		build(
			String.valueOf(ip.getSegment(0)), 
			String.valueOf(ip.getSegment(1)), 
			String.valueOf(ip.getSegment(2)), 
			String.valueOf(ip.getSegment(3)));
	}
	
	public Dimension getPreferredSize() {
		return prefSize;
	}
	
	private void build(String s1, String s2, String s3, String s4) {
		// This must run before the segments are created, because their constructors read this
		// panel's preferred height; for example, a 20-pixel text field gives a 20-high panel and
		// 16-high segments.
		prefSize.height = tf.getPreferredSize().height;
		
		tf1 = new IPTextSegmentField(s1, 3, this);
		tf2 = new IPTextSegmentField(s2, 3, this);
		tf3 = new IPTextSegmentField(s3, 3, this);
		tf4 = new IPTextSegmentField(s4, 3, this);
		
		// We implement this listener to notice the changes in segment
		// fields
		tf1.addIPAddressListener(this);
		tf2.addIPAddressListener(this);
		tf3.addIPAddressListener(this);
		tf4.addIPAddressListener(this);
		
		// Segments two to four keep one zero when stripped, while the first loses all leading
		// zeros, so "000" becomes "0" in those segments but empty in the first.
		tf4.addFocusListener(new StripTwoZerosFocusListener(tf4));
		tf3.addFocusListener(new StripTwoZerosFocusListener(tf3));
		tf2.addFocusListener(new StripTwoZerosFocusListener(tf2));
		tf1.addFocusListener(new StripZerosFocusListener(tf1));
			
		// All three dots take tf1 as their parent, so their height and colours follow the first
		// segment.
		l1 = new IPLabel(".", tf1);
		l2 = new IPLabel(".", tf1); 
		l3 = new IPLabel(".", tf1);
		
		l1.setBackground(tf1.getBackground());
		l2.setBackground(tf1.getBackground());
		l3.setBackground(tf1.getBackground());
		
		// Replacing the document discards the text passed to the segment constructor, which is why
		// the texts are set again below.
		tf1.setDocument(new IPAddressDocument());
		tf2.setDocument(new IPAddressDocument());
		tf3.setDocument(new IPAddressDocument());
		tf4.setDocument(new IPAddressDocument());
		
		// The texts are set before this panel listens to the documents, so filling in the initial
		// values raises no segmentDone calls from the documents.
		tf1.setText(s1);
		tf2.setText(s2);
		tf3.setText(s3);
		tf4.setText(s4);
		
		((IPAddressDocument)tf1.getDocument()).addIPAddressListener(this);
		((IPAddressDocument)tf2.getDocument()).addIPAddressListener(this);
		((IPAddressDocument)tf3.getDocument()).addIPAddressListener(this);
		((IPAddressDocument)tf4.getDocument()).addIPAddressListener(this);
		
		setupUI();
		
	}
	
	protected void setupUI() {
		
		// One row of seven cells at gridx 0 to 6 (segment, dot, segment, dot, segment, dot,
		// segment), none stretched, since the weights are zero and fill is NONE.
		setLayout(gbl);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 0;
		gbc.weighty = 0;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridheight = 1;
		gbc.gridwidth = 1;
		
		gbl.setConstraints(tf1, gbc);
		add(tf1);
		
		gbc.gridx = 1;
		gbl.setConstraints(l1, gbc);
		add(l1);
		
		gbc.gridx = 2;
		gbl.setConstraints(tf2, gbc);
		add(tf2);
		
		gbc.gridx = 3;
		gbl.setConstraints(l2, gbc);
		add(l2);
		
		gbc.gridx = 4;
		gbl.setConstraints(tf3, gbc);
		add(tf3);
		
		gbc.gridx = 5;
		gbl.setConstraints(l3, gbc);
		add(l3, gbc);
		
		gbc.gridx = 6;
		gbl.setConstraints(tf4, gbc);
		add(tf4);
		
	}// end setupUI

	// Toggle editability and switch the background of the text fields
	public void setEditable(boolean editable) {
		// tf is included so that the fill in paintBorder matches the segments' background.
		tf.setEditable(editable);
		tf1.setEditable(editable);
		tf2.setEditable(editable);
		tf3.setEditable(editable);
		tf4.setEditable(editable);
		if (editable) {
			tf.setBackground(UIManager.getColor("TextField.background"));
			tf1.setBackground(UIManager.getColor("TextField.background"));
			tf2.setBackground(UIManager.getColor("TextField.background"));
			tf3.setBackground(UIManager.getColor("TextField.background"));
			tf4.setBackground(UIManager.getColor("TextField.background"));
		}
		else {
			tf.setBackground(UIManager.getColor("Panel.background"));
			tf1.setBackground(UIManager.getColor("Panel.background"));
			tf2.setBackground(UIManager.getColor("Panel.background"));
			tf3.setBackground(UIManager.getColor("Panel.background"));
			tf4.setBackground(UIManager.getColor("Panel.background"));
			
		}
	}
	
	public String getAsString() {
		
		// The shared buffer is emptied first; empty segments still contribute their periods, so
		// "10", "", "", "1" gives "10...1".
		buf.delete(0, buf.length());
			
		buf.append(tf1.getText());
		buf.append('.');
		buf.append(tf2.getText());
		buf.append('.');
		buf.append(tf3.getText());
		buf.append('.');
		buf.append(tf4.getText());
	
		// substring(0) copies the buffer contents into a new String, so later calls that reuse the
		// buffer do not affect the returned value.
		return buf.substring(0);
	}// end getAsString
	
	
	public IPAddress getAsIPAddress() {
		// "..." means every segment is blank; anything else, even a partly filled address, is
		// passed to the IPAddress string constructor.
		if (getAsString().equals("..."))
			return IPAddress.EMPTY_IP_ADDRESS;
		else
			return new IPAddress(getAsString());
	}// end getAsIPAddress
	
	public void setIPAddress(IPAddress ip) {
		String s1, s2, s3, s4;
		s1 = String.valueOf(ip.getSegment(0));
		s2 = String.valueOf(ip.getSegment(1));
		s3 = String.valueOf(ip.getSegment(2));
		s4 = String.valueOf(ip.getSegment(3));
		
		tf1.setText(s1);
		tf2.setText(s2);
		tf3.setText(s3);
		tf4.setText(s4);
		
	}// end setIPAddress
	
	/**
	 * Routes by source type: events whose source is a document go to handleDocumentEvents (a
	 * period press raises one), and events whose source is a segment go to handleKeyEvents for
	 * navigation.
	 */
	public void segmentDone(IPAddressEvent e) {
		Object source = e.getSource();
		if (source instanceof IPAddressDocument) {
			handleDocumentEvents(e);
		}
		else if (source instanceof IPTextSegmentField) {
			handleKeyEvents(e);
		}
	}
	
	private void handleDocumentEvents(IPAddressEvent e) {

		// event type 2 is fired as soon as we hit the PERIOD (.) in
		// the segment
			
		int eventType = e.getEventType();
		Object source = e.getSource();
			
		String text = e.getText();
			
		// Only CURSOR_MOVE_NEXT is acted on; other event types from a document are ignored.
		if (eventType == IPAddressEvent.CURSOR_MOVE_NEXT) {
			if (source == tf1.getDocument()) {
					
				// With a period, the next segment keeps its text and gets the caret at its start;
				// with any other event text, the next segment is cleared on arrival.
				String text2 = "";
					// if the key pressed was a period
				if (text.equals(".")) {
					text2 = tf2.getText();
				}
						
				tf2.requestFocus();
				tf2.setText(text2);
					
				if (text.equals(".")) {
					tf2.setCaretPosition(0);
				}
			
				tf2.requestFocus();
				}// end if source == t1
						
				
				
			else if (source == tf2.getDocument()) {
					
				String text2 = "";
				if (text.equals(".")) {
					text2 = tf3.getText();
				}
		
				tf3.requestFocus();
				tf3.setText(text2);
					
				if (text.equals(".")) {
					tf3.setCaretPosition(0);
				}
						
			}// end if source == t2
					
					
			else if (source == tf3.getDocument()) {
				String text2 = "";
				if (text.equals(".")) {
					text2 = tf4.getText();
				}
						
				tf4.requestFocus();
				tf4.setText(text2);
						
				if (text.equals(".")) {
					tf4.setCaretPosition(0);
				}
			}//end if source == t3
	
			else if (source == tf4.getDocument()) {
				// The last segment has nowhere to move on to, so a period there only trims its
				// leading zeros; for example, "007" becomes "7".
				stripTwoZeros(tf4.getText(), tf4);
			}// end tf4 check	
					
		}// end check for periods
	}// end handleDocumentEvents
	
	
	// recurse to strip the leading zeros in the string.
	// we use 2 versions in this class- this one for tf1,
	// which strips every leading zero, and another for the
	// remaining segments, which keeps a single zero
	
	// use this when tf1
	private void stripZeros(String s, JTextComponent t) {
		// if 0 is found at index 0
		if (s.indexOf("0") == 0) {
			// Drops one leading zero per call until the first character is not 0, so "007" goes to
			// "07" and then "7", and "000" ends as an empty string.
			stripZeros(s.substring(1, s.length()), t);
			return;
		}// end if indexOf = 0
		else {
			// Only the final, stripped string is written; if nothing is left, the segment takes
			// focus back so a value can be entered.
			t.setText(s);
			
			if (s.equals("") || s == null) {
				t.requestFocus();
			}
			return;
		}
	}// end stripZeros
	
	// use this for tf2, tf3 and tf4
	private void stripTwoZeros(String s, JTextComponent t) {
		// if 0 is found at index 0
		if (s.indexOf("0") == 0 && s.length() > 1) {
			// The length check stops at a single character, so "000" ends as "0" and "010" as
			// "10".
			stripTwoZeros(s.substring(1, s.length()), t);
			return;
		}// end if indexOf = 0
		else {
			t.setText(s);
			
			if (s.equals("") || s == null) {
				t.requestFocus();
			}
				
			return;
		}
	}// end stripTwoZeros
	
	/**
	 * Attached only to the first segment; an empty segment is left untouched when focus leaves it.
	 */
	private class StripZerosFocusListener extends FocusAdapter {
		private IPTextSegmentField tf;
		
		public StripZerosFocusListener(IPTextSegmentField t) {
			this.tf = t;
		}

		public void focusLost(FocusEvent e) {
			if (tf.getText().length() > 0) {
				stripZeros(tf.getText(), tf);
			}
		}
	}
	
	
	
	/**
	 * Attached to segments two to four, so a lone "0" survives there.
	 */
	private class StripTwoZerosFocusListener extends FocusAdapter {
		private IPTextSegmentField tf;
		
		public StripTwoZerosFocusListener(IPTextSegmentField t) {
			this.tf = t;
		}
		
		public void focusLost(FocusEvent e) {
			if (tf.getText().length() > 0) {
				stripTwoZeros(tf.getText(), tf);
			}
		}
	}
	
	private void handleKeyEvents(IPAddressEvent e) {
		
		int eventType = e.getEventType();
		
		// we handle the events coming out of the key listeners of
		// the IPTextSegments to move between segments
		Object source = e.getSource();

		// Right or Delete with the caret at the end moves to the start of the next segment; from
		// the fourth segment nothing happens.
		if (eventType == IPAddressEvent.CURSOR_MOVE_NEXT) {
			
			JTextField tf = null;
			if (source == tf1) {
				tf = tf2;
			}
			
			else if (source == tf2) {
				tf = tf3;
			}
			
			else if (source == tf3) {
				tf = tf4;
				
			}
			
			// if the source is not any of the above, this is
			// the 4th segment
			else {
				return;
			}
		
			tf.requestFocus();
			tf.setCaretPosition(0);
			// With the space key, the next segment's selection is copied and pasted back over
			// itself, then the caret is reset to the start.
			if (e.getKeyCode() == KeyEvent.VK_SPACE){
				tf.copy();
				tf.paste();
				tf.setCaretPosition(0);
			}
			
		}

		else if (eventType == IPAddressEvent.CURSOR_MOVE_PREVIOUS) {
			
			// a Home key puts the focus to 1st tf
			if (e.getKeyCode() == KeyEvent.VK_HOME) {
				// Home and End arrive typed as CURSOR_MOVE_PREVIOUS and are handled before the
				// per-segment branches, whichever segment sent them.
				tf1.requestFocus();
				tf1.setCaretPosition(0);
				return;
			}
			
			// an End key puts the focus to the last tf
			else if (e.getKeyCode() == KeyEvent.VK_END) {
				tf4.requestFocus();
				tf4.setCaretPosition(tf4.getText().length());
				return;
			}
						
			// jump to the end of the previous segment when
			// moving left past the start of a segment
			if (source == tf4) {
				// Left or Backspace at a segment's start lands at the end of the previous segment;
				// the source is fixed, so at most one of these tests matches, and the first
				// segment has no earlier one, so nothing moves from there.
				tf3.requestFocus();
				tf3.setSelectionStart(tf3.getText().length());
			}

			if (source == tf3) {
				tf2.requestFocus();
				tf2.setSelectionStart(tf2.getText().length());
			}
									
			
			if (source == tf2) {
				tf1.requestFocus();
				tf1.setSelectionStart(tf1.getText().length());
			}
				
			
		
		}
	}// end handleKeyEvents
	
	/**
	 * Delete with a selection cuts that selection first, so the selected text is removed before
	 * focus moves on.
	 */
	private void checkSelectionForDelete(IPAddressEvent e, IPTextSegmentField t) {
		if (e.getKeyCode() == KeyEvent.VK_DELETE){
			if (t.getSelectedText() != null && t.getSelectedText().length() > 0) {
				t.cut();
			}
		}
	}
					

	
	
	public boolean isEntryValid () {
		
		// we break up the string into segments and check
		// that all of them are present
		
		StringTokenizer tokens = new StringTokenizer(getAsString(), ".");
		
		// StringTokenizer skips empty tokens, so a blank segment drops the count below four; for
		// example, "1..3.4" yields three tokens and false. Segment values are not checked against
		// the range 0 to 255 here.
		if (tokens.countTokens() != 4) {
			return false;
		}
		
		
		
		String s1 = tokens.nextToken();
		String s2 = tokens.nextToken();
		String s3 = tokens.nextToken();
		String s4 = tokens.nextToken();
		
		// all the segments need to be there
		if (s1 == null || s1.equals("") ||
		    s2 == null || s2.equals("") ||
		    s3 == null || s3.equals("") ||
		    s4 == null || s4.equals("") ) {
			return false;
		}
		
		return true;
		
	}// end IsEntryValid

	/**
	 * Accepts only integers from 0 to 255; anything that fails to parse, including an empty
	 * string, is rejected.
	 */
	private boolean isValid(String s) {
		int n = -1;
		try {
			n = Integer.parseInt(s);
		}
		catch(Exception e) {
			return false;
		}
			
		if (n > 255 || n < 0)
			return false;
		
		return true;
	}// end isValid
	
	/**
	 * Swing paints the border before the children, so filling the whole area here with tf's
	 * background gives the transparent segments and dots their field colour. Two dark lines at the
	 * top and left and two light ones at the bottom and right then draw a sunken edge.
	 */
	public void paintBorder(Graphics g) {
		Color orig = g.getColor();
		Dimension size = getSize();
		
		// fill the whole area with the background colour of the
		// text field
		g.setColor(tf.getBackground());
		g.fillRect(0,0, size.width, size.height);
		
		// top and left lines
		g.setColor(getBackground().darker().darker());
		g.drawLine(0,0,size.width,0);
		g.drawLine(1,1,size.width-1, 1);
		g.drawLine(0,0,0,size.height);
		g.drawLine(1,1,1,size.height-1);
		
		// right and bottom lines
		g.setColor(getBackground().brighter().brighter());
		g.drawLine(size.width, 0, size.width, size.height);
		g.drawLine(size.width-1, 1, size.width-1, size.height-1);
		g.drawLine(0, size.height, size.width, size.height);
		g.drawLine(1, size.height-1, size.width-1, size.height-1);

	}// end paintBorder

	/**
	 * Fixed-size segment that reports navigation keys to its listeners instead of moving focus
	 * itself.
	 */
	private class IPTextSegmentField extends CutAndPasteTextField {
		private Dimension prefSize = new Dimension(28,0);
		private final int GAP = 2;
		
		private JComponent parentComp;
		private Vector listeners = new Vector();
		
		public IPTextSegmentField(String text, 
			int numColumns, JComponent parentComp) {
			super(text, numColumns);
			
			this.parentComp = parentComp;
			// Reads the enclosing field's preferred height, which is tf's height here, minus 4;
			// the width becomes 28 plus 4, which is 32.
			prefSize.height = parentComp.getPreferredSize().height - (2*GAP);
			
			// for the gap on each side
			prefSize.width = prefSize.width + (2 * GAP);
			
			setSize(prefSize);
			setHorizontalAlignment(CENTER);
			setMaximumSize(prefSize);
			setMinimumSize(prefSize);
			
			addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					handleKeyPressEvent(e);
				}
			}
			);
			
			// don't paint the background of this component
			setOpaque(false);
			
		}// end constructor
	
		
		/**
		 * Duplicates are ignored, so each listener is notified once per event.
		 */
		public void addIPAddressListener(IPAddressListener l) {
			if (!listeners.contains(l)) {
				listeners.addElement(l);
			}
		}// end addIPAddressListener
		
		public void removeIPAddressListener(IPAddressListener l) {
			if (listeners.contains(l)) {
				listeners.remove(l);
			}
		}// end removeAddIPAddressListener
		
		protected void notifyListeners(IPAddressEvent e) {
			for (int i=0; i<listeners.size(); i++) {
				IPAddressListener l = (IPAddressListener)listeners.elementAt(i);
				l.segmentDone(e);
			}
		}// end notifyListeners
		
		public Dimension getPreferredSize() {
			return prefSize;
		}
		
		/**
		 * Runs on each keyPressed; the current selection, or null, is handed to the document
		 * before the key is examined.
		 */
		public void handleKeyPressEvent(KeyEvent ke) {
			int keyCode = ke.getKeyCode();
			//// Pass the current selection on to the document
			if (this.getSelectedText() != null){
				selectedText = this.getSelectedText();
				((IPAddressDocument)this.getDocument()).setSelctedText(selectedText);
			} else {
				selectedText = null;
				((IPAddressDocument)this.getDocument()).setSelctedText(selectedText);
			}
			// A period with no selection in a non-empty segment raises CURSOR_MOVE_NEXT with the
			// document as source and "." as text. Otherwise the key is consumed and the segment's
			// text is selected, so a period never jumps out of an empty segment.
			if (keyCode==KeyEvent.VK_PERIOD){
				if (this.getSelectedText()== null 
						&& !this.getText().equals("")){
					notifyListeners(new IPAddressEvent(
						this.getDocument(), 
						IPAddressEvent.CURSOR_MOVE_NEXT,
						"."));
				}
				else {
					ke.consume();
					this.selectAll();
				}
				
			}
			/////// Checking if we are moving to the next segment
			if ((keyCode == KeyEvent.VK_RIGHT || keyCode == KeyEvent.VK_DELETE)
					&& this.isMovingNext()){
				// Right or Delete counts only when the caret sits at the end of the text, for
				// example at position 3 in "192"; elsewhere these keys edit normally.
				IPAddressEvent ipae = new IPAddressEvent(
							this,
							IPAddressEvent.CURSOR_MOVE_NEXT,
							keyCode,
							null);
				checkSelectionForDelete(ipae, this);
				notifyListeners(ipae);
			}
			else if ((keyCode == KeyEvent.VK_LEFT || keyCode == KeyEvent.VK_BACK_SPACE)
					&& this.isMovingPrevious()) {				
					// Left or Backspace counts only with the caret at position 0.
					notifyListeners(new IPAddressEvent(
							this,
							IPAddressEvent.CURSOR_MOVE_PREVIOUS,
							keyCode,
							null));
				
			}
			else if (keyCode == KeyEvent.VK_HOME){
					// Home and End are sent wherever the caret is; handleKeyEvents tells them
					// apart by key code.
					notifyListeners(new IPAddressEvent(
							this,
							IPAddressEvent.CURSOR_MOVE_PREVIOUS,
							keyCode,
							null));
			}
			else if (keyCode == KeyEvent.VK_END){
				notifyListeners(new IPAddressEvent(
						this,
						IPAddressEvent.CURSOR_MOVE_PREVIOUS,
						keyCode,
						null));
			}
		}
		
		protected boolean isMovingNext(){
			int docLength = this.getDocument().getLength();
			return this.getCaretPosition() == docLength? true:false;
			
		}
		protected boolean isMovingPrevious(){  
			return this.getCaretPosition() == 0? true:false;
		}

		// The border is painted by the enclosing IPAddressField
		public void paintBorder(Graphics g) {
		}

	}// end IPTextSegmentField
	
		
	/**
	 * Paints a single centred string in place of a label, borrowing its colours from its parent
	 * component.
	 */
	private class IPLabel extends IPanel {
		private Dimension prefSize = new Dimension(0,0);
		private final int GAP = 2;
		private String text;
		private JComponent parentComp;
		
		public IPLabel(String s, JComponent parentComp) {
			this.parentComp = parentComp;
			text = s;
			FontMetrics fm = getFontMetrics(getFont());
			// Width is the string's pixel width plus 2, and height is the parent's preferred
			// height minus 4.
			prefSize.width = fm.stringWidth(text) + GAP;
			prefSize.height = parentComp.getPreferredSize().height -
				(2 * GAP);
			
			setSize(prefSize);
			setMinimumSize(prefSize);
			setMaximumSize(prefSize);
		}// end constructor
		
		
		public Color getBackground() {
			// Falls back to white only when parentComp is null.
			if (parentComp != null) {
				return parentComp.getBackground();
			}
			else {
				return Color.white;
			}
			
		}// end getBackground
		
		public Color getForeground() {
			
			if (parentComp != null) {
				return parentComp.getForeground();
			}
			else {
				return Color.blue;
			}
			
		}// end getForeground
		
		public Dimension getPreferredSize() {
			return prefSize;
		}// end getPreferredSize
		
		public void paint(Graphics g) {
			Color orig = g.getColor();
			Font origFont = g.getFont();
			Dimension size = getSize();
			
			// The background is refilled after super.paint, so the dot always shows the parent's
			// colour.
			super.paint(g);
			//////// RESTORE THE TF BACKGROUND
			g.setColor(this.getBackground());
			g.fillRect(0,0, size.width, size.height);
	
			
			if (text == null) {
				return;
			}
			
			FontMetrics fm = this.getFontMetrics(getFont());
			int textWidth = fm.stringWidth(text);
			int textHeight = fm.getAscent();
			
			// centered position for x
			int x = (size.width/2) - (textWidth/2);
			int y = textHeight;
			
			g.setColor(this.getForeground());
			g.setFont(getFont());
			
			g.drawString(text, x,y);
				
			
			// Restores the caller's colour and font so that later painting with the same Graphics
			// is unaffected.
			g.setColor(orig);
			g.setFont(origFont);
			
			
		}// end paint
		
	}// end class IPLabel
	
	/**
	 * Demo window that shows the field next to a plain text field, with a button that prints
	 * isEntryValid; a failure in ICommon.initialize is ignored.
	 */
	public static void main(String args[]) {
		try {
			ICommon.initialize();
		}
		catch (Exception e) {}
		
		javax.swing.JFrame frame = new javax.swing.JFrame();
		frame.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
		Container contentPane = frame.getContentPane();
		contentPane.setLayout(new BorderLayout());
		
		frame.setBounds(new java.awt.Rectangle(200,200,300,200));
		final IPAddressField ipField = new IPAddressField();
		JPanel p = new JPanel();
		p.add(new JLabel("IP Address: "));
		p.add(ipField);
		p.add(new CutAndPasteTextField("Text Field", 5));
		contentPane.add(p, BorderLayout.NORTH);
		
		
		// add a test button
		JButton b = new JButton("Is Entry Valid?");
		b.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				System.out.println("IsEntryValid? " + ipField.isEntryValid());
			}
		}
		);
		
		JPanel p1 = new JPanel();
		p1.add(b);
		
		contentPane.add(p1, BorderLayout.SOUTH);
		
		// now show the frame
		frame.setVisible(true);
		
	}// end main
	
}// end class IPAddressField
