/*
 * A panel row pairing a radio button with a date text field, a calendar button and hour, minute
 * and second combo boxes, used to enter one date-time bound. The constructor fills the combo lists
 * with zero-padded values, then preselects the time read from the realm timestamp for dnsname. The
 * date text is set by setDateToYesterday, setDateToToday or a calendar pick, each of which also
 * stores a separate dash-joined string in slate_date_str that getDateString returns; getTimeString
 * joins the combo selections. The owning panel switches the widgets with enableAllFields and
 * disableAllFields.
 */
package cysalio.gui.logtasks.dump;

import cysalio.be.objects.realm.RealmFactory;
import cysalio.gui.GuiConstants;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IButton;
import cysalio.gui.iswing.IComboBox;
import cysalio.gui.iswing.IDialog;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.IGridBagConstraints;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.iswing.IRadioButton;
import cysalio.gui.widgets.DateChooser;
import cysalio.gui.widgets.ValueLabelTextField;
import cysalio.gui.widgets.util.ComponentUtil;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;

class DateTimeFields extends IPanel implements ActionListener {
    
    /**
     * Option lists "00".."23" for hours and "00".."59" for minutes and seconds; position n holds
     * the text for value n, which initializeTime relies on.
     */
    Vector hour_data = new Vector();
    Vector minute_data = new Vector();
    Vector second_data = new Vector();
    
    IComboBox hour_CB = null;
    IComboBox minute_CB = null;
    IComboBox second_CB = null;
    
    /**
     * One constraints object reused by every setGBC call; GridBagLayout copies constraints when a
     * component is added, so later changes leave earlier components alone.
     */
    IGridBagConstraints gbc1 = new IGridBagConstraints();
    GridBagLayout layout;
    IResource res = ICommon.task_resource;
	ImageIcon cal_icon = ICommon.images.CALENDAR;

    IButton calendar_btn = new IButton(cal_icon);
    ValueLabelTextField date_TF = new ValueLabelTextField(GuiConstants.DATE_TEXTFIELD_LENGTH);
    DateChooser date_chooser = null;
    String dnsname = null;
    /**
     * Returned by getDateString; null until a date setter or a calendar pick runs, and not updated
     * from text typed into date_TF.
     */
    String slate_date_str = null;
    /**
     * Radio button supplied by the owner, placed at the start of this row.
     */
    IRadioButton radio_btn = null;  
    
    public DateTimeFields (String dnsname, IRadioButton radio_btn) {
        this.dnsname = dnsname;
        layout = new GridBagLayout();
        setLayout(layout);
        this.radio_btn = radio_btn;
        calendar_btn.addActionListener(this);
        calendar_btn.setToolTipText(res.getText("log_CALENDAR_TOOLTIP_TEXT"));
        // The lists must be filled before the combo boxes are built from them, and the boxes must
        // exist before initializeTime selects indexes in them.
        initializeStaticData();
        hour_CB = new IComboBox(hour_data);
        minute_CB = new IComboBox(minute_data);
        second_CB = new IComboBox(second_data);
        initializeTime();
        layoutComponents(radio_btn);
    }
    
    private void layoutComponents(IRadioButton radio_btn) {
        
        ILabel date_TF_lbl = new ILabel (res.getText("log_DATE_LABEL"));
        ILabel hour_CB_lbl = new ILabel (res.getText("log_HOUR_LABEL"));
        ILabel minute_CB_lbl = new ILabel (res.getText("log_MINUTE_LABEL"));
        ILabel second_CB_lbl = new ILabel (res.getText("log_SECOND_LABEL"));
        
        Insets first_ins = InsetsFactory.getInsets(3, 3, 3, 3);
        Insets rem_ins = InsetsFactory.getInsets(3, 1, 3, 1);
              
        //row 1
        gbc1 = setGBC(0, 0, 1, 1, rem_ins);
        add(radio_btn, gbc1);
        gbc1 = setGBC(1, 0, 1, 1, rem_ins);
        add(new ILabel(" "));
        gbc1 = setGBC(2, 0, 1, 1, rem_ins);
        add(date_TF_lbl, gbc1);
        gbc1 = setGBC(3, 0, 5, 1, rem_ins);
        add(date_TF, gbc1);
        gbc1 = setGBC(8, 0, 1, 1, rem_ins);
        add(calendar_btn, gbc1);
        
        // The time widgets go on grid row 2, starting at column 2 under the date label.
        int gridy = 2; int ins = 2;
        //row 3
        gbc1 = setGBC(ins, gridy, 1, 1, rem_ins);
        add(hour_CB_lbl, gbc1);
        ins++;
        // The post-increment here plus the ins++ after it skip column 4, so the time widgets land
        // at columns 2, 3, 5, 6, 7 and 8.
        gbc1 = setGBC(ins++, gridy, 1, 1, rem_ins);
        add(hour_CB, gbc1);
        ins++;
        gbc1 = setGBC(ins, gridy, 1, 1, rem_ins);
        add(minute_CB_lbl, gbc1);
        ins++;
        gbc1 = setGBC(ins, gridy, 1, 1, rem_ins);
        add(minute_CB, gbc1);
        ins++;
        gbc1 = setGBC(ins, gridy, 1, 1, rem_ins);
        add(second_CB_lbl, gbc1);
        ins++;
        gbc1 = setGBC(ins, gridy, 1, 1, rem_ins);
        add(second_CB, gbc1);
    }
    
    /**
     * Resets the shared constraints and sets position, span, insets and west anchor; the returned
     * object is gbc1 itself.
     */
    public IGridBagConstraints setGBC (int x, int y, int xspan, int yspan, Insets ins) {
        gbc1.clear();        
        gbc1.anchor = GridBagConstraints.WEST;
        gbc1.gridwidth = xspan;
        gbc1.gridheight = yspan;
        gbc1.gridy = y;
        gbc1.gridx = x;
        gbc1.insets = ins;   

        return gbc1;
    }    
    
    public void actionPerformed(ActionEvent e) {
        Object obj = e.getSource();
        Container c = getParent();
        
        // Climbs the container chain to the nearest enclosing IDialog, used as the DateChooser's
        // owner dialog.
        while (!(c instanceof IDialog)) {
            c = c.getParent();
        }
        
        if (obj == calendar_btn) {
            if (c != null) {
                date_chooser = new DateChooser((IFrame)ComponentUtil.getFrameParent(this), (IDialog)c);
            }
            else {
                date_chooser = new DateChooser((IFrame)ComponentUtil.getFrameParent(this));
            }
            // Once setVisible returns, a chosen date is formatted with zero offsets into date_TF,
            // which also refreshes slate_date_str; with no date chosen both stay as they were.
            date_chooser.setVisible(true);
            Calendar ccc = null;
            if (date_chooser.isDateChosen()) {
                ccc = date_chooser.getCalendar();
                String str = getDateStringFromCalendar(ccc, 0, 0, 0);
                date_TF.setText(str);
            }
        }        
    }
    
    public void setDateToYesterday() {
        // Calendar.add rolls across month and year ends, so the day before the first of a month is
        // the last day of the previous month.
        Calendar ccc = Calendar.getInstance();
        ccc.add(Calendar.DATE, -1);
        String date = getDateStringFromCalendar(ccc, 0, 0, 0);
        date_TF.setText(date);    
    }
    
    public void setDateToToday() {
        // Reads the realm timestamp as whitespace-separated tokens: one skipped token, then year,
        // month name and day.
        String str = RealmFactory.getRealm(dnsname).getTimestamp();
        
        StringTokenizer st = new StringTokenizer(str);
        String str1 = st.nextToken();
        String day_str, year_str, month_str;
        
        year_str = st.nextToken();
        month_str = st.nextToken();
        day_str = st.nextToken();
        
        // Month names are matched by three-letter prefix to two-digit numbers, e.g. "Mar..."
        // becomes "03"; any other text leaves month_str null.
        if(month_str.startsWith("Jan"))
            month_str = new String("01");
        else if(month_str.startsWith("Feb"))
            month_str = new String("02");
        else if(month_str.startsWith("Mar"))
            month_str = new String("03");
        else if(month_str.startsWith("Apr"))
            month_str = new String("04");
        else if(month_str.startsWith("May"))
            month_str = new String("05");
        else if(month_str.startsWith("Jun"))
            month_str = new String("06");
        else if(month_str.startsWith("Jul"))
            month_str = new String("07");
        else if(month_str.startsWith("Aug"))
            month_str = new String("08");
        else if(month_str.startsWith("Sep"))
            month_str = new String("09");
        else if(month_str.startsWith("Oct"))
            month_str = new String("10");
        else if(month_str.startsWith("Nov"))
            month_str = new String("11");
        else if(month_str.startsWith("Dec"))
            month_str = new String("12");
        else
            month_str = null;
        
        // The display pattern receives day, month and year as arguments 0, 1 and 2, and
        // slate_date_str is built day-month-year.
        Object[] dateobj = {day_str, month_str, year_str};
        
        String date = MessageFormat.format(ICommon.resource.getText("dateOnlyString_PATTERN"), dateobj);
        
        date_TF.setText(date);
        
        StringBuffer sb = new StringBuffer();
        
        sb.append(day_str);
        sb.append("-");
        sb.append(month_str);
        sb.append("-");
        sb.append(year_str);
        
        slate_date_str = sb.toString();        
    }



	/**
	 * Offsets are added to the raw field values, not through Calendar.add; Calendar.MONTH counts
	 * from 0, hence the +1. Example: month index 2 and day 5 with zero offsets give "03" and "05".
	 */
	public String getDateStringFromCalendar(Calendar cal, int year_offset,int month_offset,int day_offset) {
		String year_str = String.valueOf(cal.get(Calendar.YEAR)+year_offset);
		int m=cal.get(Calendar.MONTH)+1+month_offset;
		
		String month_str = String.valueOf(m);
		int d= cal.get(Calendar.DATE)+day_offset;
		String day_str = String.valueOf(d);

		StringBuffer sb = new StringBuffer();

		// Single-digit values get a leading zero; the buffer is emptied after each use so it can
		// build the next value.
		if(d<10) {
			sb.append("0");
			sb.append(day_str);
			day_str = sb.toString();
		}
		sb.setLength(0);

		if(m<10) {
			sb.append("0");
			sb.append(month_str);
			month_str = sb.toString(); 
		}
		
		// Here the pattern receives year, month and day as arguments 0, 1 and 2, and
		// slate_date_str becomes year-month-day, ending "-03-05" in the example above.
		Object[] objects = {year_str, month_str, day_str};
		String str = MessageFormat.format(ICommon.resource.getText("dateOnlyString_PATTERN"), objects);
		sb.setLength(0);
		sb.append(year_str);
		sb.append("-");
		sb.append(month_str);
		sb.append("-");
		sb.append(day_str);

		slate_date_str = sb.toString();
		
		return str;		
	}
    
    /**
     * Builds 24 hour entries and 60 minute and 60 second entries, each two characters wide.
     */
    private void initializeStaticData() {
        int i, j, k;
        for (i=0; i <= 23; i++) {
            String str = null;
            if (i < 10) {
                str = new String("0");
                str = str.concat(String.valueOf(i));
            } else {
                str = String.valueOf(i);
            }            
            hour_data.addElement(str);
        }
        
        for (j=0; j <= 59; j++) {
            String str = null;
            if (j < 10) {
                str = new String("0");
                str = str.concat(String.valueOf(j));
            } else {
                str = String.valueOf(j);
            }
            minute_data.addElement(str);
        }
        
        for (k=0; k <= 59; k++) {
            String str = null;
            if (k < 10) {
                str = new String("0");
                str = str.concat(String.valueOf(k));
            } else {
                str = String.valueOf(k);
            }
            second_data.addElement(str);
        }
    }
    
    public String getDateString() {
        return slate_date_str;
    }
    
    /**
     * Joins the three selections as HH:MM:SS, e.g. "09:05:00".
     */
    public String getTimeString() {
        StringBuffer sb = new StringBuffer();	     
		sb.append(getHourString());
        sb.append(":");
		sb.append(getMinuteString());
		sb.append(":");
		sb.append(getSecondString());
        return sb.toString();
    }   
    
    private String getHourString() {
        return (String) hour_CB.getSelectedItem();
    }
    
    public void initializeTime() {
        String str = RealmFactory.getTimestamp(dnsname);
        StringTokenizer st = new StringTokenizer(str);
        // the fifth token of the timestamp is the HH:MM:SS time
        st.nextToken(); st.nextToken(); st.nextToken(); st.nextToken();
        String time_string = st.nextToken();
        StringTokenizer st1 = new StringTokenizer(time_string, ":");
        String str1 = st1.nextToken();
        // Each part is parsed as an int and used directly as a combo index, so "14:07:30" selects
        // "14", "07" and "30".
        int hours = Integer.valueOf(str1).intValue();
        str1 = st1.nextToken();
        int minutes = Integer.valueOf(str1).intValue();
        str1 = st1.nextToken();
        int seconds = Integer.valueOf(str1).intValue();
        hour_CB.setSelectedIndex(hours);
        minute_CB.setSelectedIndex(minutes);
        second_CB.setSelectedIndex(seconds);
    }
    
    private String getMinuteString() {
        return (String) minute_CB.getSelectedItem();
    }
    
    private String getSecondString() {
        return (String) second_CB.getSelectedItem();   
    }
    
    public void setRadioButtonSelected(boolean bb) {
        radio_btn.setSelected(bb);
    }
    
    /**
     * The radio button is left enabled, so a disabled row can still be chosen and re-enabled by
     * the owning panel.
     */
    public void disableAllFields() {
        hour_CB.setEnabled(false);
        minute_CB.setEnabled(false);
        second_CB.setEnabled(false);
        calendar_btn.setEnabled(false);
        date_TF.setEnabled(false);
    }
    
    public void enableAllFields() {
        hour_CB.setEnabled(true);
        minute_CB.setEnabled(true);
        second_CB.setEnabled(true);
        calendar_btn.setEnabled(true);
        date_TF.setEnabled(true);    
    }
    
}
