/*
 * Builds the form for a realm's date, time, timezone and time source, and hands the entered values
 * to its dialog. The constructor reads the realm's current values and its timestamp string.
 * setDateToToday and initializeTime split that string into tokens to fill the date field and to
 * select entries in the hour, minute and second combo boxes. A calendar button opens a DateChooser
 * seeded from the parsed year, month and day, and writes the picked date back through
 * getDateStringFromCalendar. Both date paths also store an MM/DD/YYYY copy in slate_date_str for
 * getDateString, while getTimeString joins the three combo selections.
 */
package cysalio.gui.realmtasks;

import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.realm.RealmFactory;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IButton;
import cysalio.gui.iswing.IComboBox;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.IGridBagConstraints;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.widgets.CutAndPasteTextField;
import cysalio.gui.widgets.DateChooser;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.util.ComponentUtil;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;
import cysalio.util.ISelection;

import java.awt.Container;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * This panel allows the user to set the date and time
 * for the realm.
 */
public class SetSystemParamsPanel extends DialogContentPanel {
    IResource          res        = ICommon.task_resource;
    Insets             insets     = InsetsFactory.getInsets(5, 0, 0, 0);
    Realm              realm;
    String             dnsname    = null;
    ISelection         selection; // need to hold on to a reference to the selection

    // The various subcomponents
    CutAndPasteTextField    date_TF           = null;
    CutAndPasteTextField    time_TF           = null;
    IComboBox                  timezone_CB       = null;
    CutAndPasteTextField    timesource_TF     = null;
    /**
     * Fixed choices for the timezone combo box; setTimezone selects among these entries by value,
     * so a realm timezone is matched against this exact spelling.
     */
    String[]                   timezone_list     = { "US/Alaska",
                                            "US/Arizona",
                                            "US/Central",
                                            "US/Eastern",
                                            "US/East-Indiana",
                                            "US/Hawaii",
                                            "US/Indiana-Starke",
                                            "US/Michigan",
                                            "US/Mountain",
                                            "US/Pacific",
                                            "Canada/Atlantic",
                                            "Canada/Central",
                                            "Canada/Eastern",
                                            "Canada/East-Saskatchewan",
                                            "Canada/Mountain",
                                            "Canada/Newfoundland",
                                            "Canada/Pacific",
                                            "Canada/Saskatchewan",
                                            "Canada/Yukon",
                                            "Europe/Berlin",
                                            "Europe/Madrid",
                                            "Europe/Moscow",
                                            "Europe/Athens",
                                            "Europe/Rome",
                                            "Europe/London",
                                            "Europe/Paris",
                                            "Asia/Calcutta",
                                            "Asia/Hong_Kong",
                                            "Asia/Jerusalem",
                                            "Asia/Tokyo",
                                            "Australia/Sydney",
                                            "Australia/Perth",
                                            "UTC" };

    
    ImageIcon           cal_icon          = ImageList.CALENDAR;
    IButton      calendar_btn        = new IButton(cal_icon);
    /**
     * Set by setDateToToday from the realm timestamp and passed to the DateChooser as its starting
     * date; month_int is 1-based here, so a month token beginning Mar gives 3.
     */
    int                 year_int;
    int                 month_int;
    int                 date_int;
    DateChooser         date_chooser      = null;
    
    // things for date and time fields
		Vector              hour_data         = new Vector();
		Vector              minute_data;
		Vector              second_data;
		Insets              ins               = InsetsFactory.getInsets(3,1,3,1);
    private IGridBagConstraints gbc = new IGridBagConstraints();
    private GridBagLayout  layout;
    /**
     * MM/DD/YYYY form of the last date set by setDateToToday or picked in the calendar;
     * getDateString returns it as is, and the constructor's setDateToToday call fills it before
     * the panel is used.
     */
    String              slate_date_str    = "";
    IComboBox                 hour_CB           = null;
    IComboBox                 minute_CB         = null;
    IComboBox                 second_CB         = null;

    /**
     * Resets the one shared constraints object, anchors to WEST and sets cell, span and insets;
     * reusing it for every add works because GridBagLayout keeps its own copy of the constraints
     * passed with each component.
     */
    private IGridBagConstraints setGBC(int gridx, int gridy, int gridwidth, int gridheight, Insets insets) {
        gbc.clear();
        gbc.anchor = IGridBagConstraints.WEST;
        gbc.gridwidth = gridwidth;
        gbc.gridheight = gridheight;
        gbc.gridy = gridy;
        gbc.gridx = gridx;
        gbc.insets = insets;
        return gbc;
    }
    
    /**
     * Creates a panel for setting parameters for realms.
     *
     */
    public SetSystemParamsPanel(Realm realm, ISelection selection, SetSystemParamsDialog dialog) {
        // column stays 0, so every caption sits in the first column; row advances once per placed
        // caption, giving the date, time, timezone and time source rows 0 to 3.
        int column, row, gridx, gridy, gridwidth, gridheight;
        column = row = gridx = gridy = 0;
        gridwidth = gridheight = 1;
        this.selection = selection;
        this.realm = realm;
        // dnsname must be set before setDateToToday and initializeTime, which look up the realm's
        // timestamp by it.
        dnsname = realm.getDnsName();
        
        minute_data = new Vector();
        second_data = new Vector();
        
        // final reference to the dialog parent component
        final SetSystemParamsDialog dialog_final = dialog;
        final Container pComp = dialog.getParent();
        
        ILabel hour_L = new ILabel(res.getText("log_HOUR_LABEL"));
        ILabel minute_L = new ILabel(res.getText("log_MINUTE_LABEL"));
        ILabel second_L = new ILabel(res.getText("log_SECOND_LABEL"));

        // DATE AND TIME FIELDS
        calendar_btn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // keep reference to DateChooser object
                date_chooser = null;
                // With a parent the chooser opens at the year, month and day last parsed by
                // setDateToToday; otherwise the one-argument constructor is used.
                if (pComp != null) {
                    date_chooser = new DateChooser((IFrame)ComponentUtil.getFrameParent(pComp), dialog_final, year_int, month_int, date_int);
                } else {
                    date_chooser = new DateChooser((IFrame)ComponentUtil.getFrameParent(pComp));
                }
                
                date_chooser.setVisible(true);
                
                // isDateChosen is read once setVisible returns; the picked date is formatted with
                // zero modifiers, which also replaces slate_date_str.
                if (date_chooser.isDateChosen()) {
                    // update text to chosen date
                    Calendar cal = date_chooser.getCalendar();
                    
                    // Retrieve selected date info from the Calendar object
                    String new_date_string = getDateStringFromCalendar(cal, 0, 0, 0);
                    
                    // Set the value of the date text field.
                    date_TF.setText(new_date_string);
                }
            } } );
        calendar_btn.setToolTipText(res.getText("log_CALENDAR_TOOLTIP_TEXT"));

        IPanel panel = new IPanel();
        ILabel date_L = new ILabel(tres.getText("setSystemParamsDialog_DATE_LABEL"));
        // The field starts with the realm's own date text, but setDateToToday overwrites it a few
        // lines below, so the field must exist before that call.
        date_TF = new CutAndPasteTextField(realm.getDate(),10);

        panel.add(date_TF);
        panel.add(calendar_btn);

        placeComponentCaption(date_L, panel, column, row++, 1, 1, insets);
        setDateToToday();
        
        // initializeStaticData fills the shared vectors after these boxes are created, and
        // initializeTime must run after both because it selects entries by index.
        hour_CB = new IComboBox(hour_data);
        minute_CB = new IComboBox(minute_data);
        second_CB = new IComboBox(second_data);
        
        IPanel tf_panel = new IPanel();
        layout = new GridBagLayout();
        tf_panel.setLayout(layout);
        initializeStaticData();		
        
        // reset all the GridBagConstraints variables for reuse
        gridx = 0; gridwidth = 1; 
        // Six cells on row 0, columns 0 to 5, alternate labels and combo boxes; the last call
        // omits the post-increment because no cell follows.
        gbc = setGBC(gridx++, gridy, gridwidth, gridheight, ins);
        tf_panel.add(hour_L, gbc);     // HOUR
        
        gbc = setGBC(gridx++, gridy, gridwidth, gridheight, ins);
        tf_panel.add(hour_CB, gbc);    // hour combo box
        
        gbc = setGBC(gridx++, gridy, gridwidth, gridheight, ins);
        tf_panel.add(minute_L, gbc);   // MINUTE
        
        gbc = setGBC(gridx++, gridy, gridwidth, gridheight, ins);
        tf_panel.add(minute_CB, gbc);  // minute combo box
        
        gbc = setGBC(gridx++, gridy, gridwidth, gridheight, ins);
        tf_panel.add(second_L, gbc);   // SECOND
        
        gbc = setGBC(gridx, gridy, gridwidth, gridheight, ins);
        tf_panel.add(second_CB, gbc);  // second  combo box
        initializeTime();

        ILabel time_L = new ILabel(tres.getText("setSystemParamsDialog_TIME_LABEL"));
        time_TF = new CutAndPasteTextField(realm.getTime(),6);
        // The caption is paired with tf_panel, so the visible time controls are the three combo
        // boxes that getTimeString reads.
        placeComponentCaption(time_L, tf_panel, column, row++, 1, 1, insets);
        
        ILabel timezone_L = new ILabel(tres.getText("setSystemParamsDialog_TIMEZONE_LABEL"));
        timezone_CB = new IComboBox(timezone_list);
        // I have to do this after I make timezone_CB
        setTimezone(realm.getTimezone());

        placeComponentCaption(timezone_L, timezone_CB, column, row++, 1, 1, insets);

        ILabel timesource_L = new ILabel(tres.getText("setSystemParamsDialog_TIMESOURCE_LABEL"));
        timesource_TF = new CutAndPasteTextField(realm.getTimesource(), 18);
        placeComponentCaption(timesource_L, timesource_TF, column, row++, 1, 1, insets);
    }

    public String getDate() {
        return date_TF.getText();
    }

    
    public String getTime() {
        return time_TF.getText();
    }

    // This MUST be called after timezone_CB is constructed
    public String getTimezone() {
        return (String)timezone_CB.getSelectedItem();
    }

    // This MUST be called after timezone_CB is constructed
    public void setTimezone(String timezone) {
        timezone_CB.setSelectedItem(timezone);
    }

    public String getTimesource() {
        return timesource_TF.getText();
    }
     
    /**
     * sets the date text field to current date
     */
    public void setDateToToday() {
        // Expects whitespace-separated tokens in the order weekday, day, month name, year; only
        // these four are read, and a string with fewer tokens makes nextToken throw
        // NoSuchElementException.
        String timestring = RealmFactory.getRealm(dnsname).getTimestamp();
  
        StringTokenizer st = new StringTokenizer(timestring);
        String day_of_week_str = st.nextToken();
        String date_str = st.nextToken();
        String month_str = st.nextToken();
        String year_str = st.nextToken();

        // convert month string to appropriate int
        String month_num_str = null;

        // Only the leading letters of the month token are compared, so abbreviated and full names
        // map alike, e.g. a token beginning Mar gives 03; a token matching none leaves
        // month_num_str null and the Integer conversion at the end throws NumberFormatException.
        if (month_str.startsWith("Jan"))
            month_num_str = new String("01");
        else if (month_str.startsWith("Feb"))
            month_num_str = new String("02");
        else if (month_str.startsWith("Mar"))
            month_num_str = new String("03");
        else if (month_str.startsWith("Apr"))
            month_num_str = new String("04");
        else if (month_str.startsWith("May"))
            month_num_str = new String("05");
        else if (month_str.startsWith("Jun"))
            month_num_str = new String("06");
        else if (month_str.startsWith("Jul"))
            month_num_str = new String("07");
        else if (month_str.startsWith("Aug"))
            month_num_str = new String("08");
        else if (month_str.startsWith("Sep"))
            month_num_str = new String("09");
        else if (month_str.startsWith("Oct"))
            month_num_str = new String("10");
        else if (month_str.startsWith("Nov"))
            month_num_str = new String("11");
        else if (month_str.startsWith("Dec"))
            month_num_str = new String("12");
        
        Object[] aobj = { year_str, month_num_str, date_str };

        // The shown text fills the localized pattern with year, month and day as arguments 0, 1
        // and 2, while slate_date_str below is built as month/day/year; the day token is used as
        // given, with no padding.
        String today_date = MessageFormat.format( ICommon.resource.getText("setdateOnlyString_PATTERN"),
                                                  aobj);
        
        // set the textfield to today's date
        date_TF.setText(today_date);
        date_TF.setEdited(false);
    
        StringBuffer sb = new StringBuffer();
        sb.append(month_num_str).append("/")
            .append(date_str).append("/")
            .append(year_str); 
        slate_date_str = sb.toString();

        // Integer parsing accepts a leading zero, so a day token 07 gives date_int 7 and month 03
        // gives month_int 3.
        year_int = (new Integer(year_str)).intValue();
        month_int = (new Integer(month_num_str)).intValue();
        date_int = (new Integer(date_str)).intValue();
    }

    /**
     * returns the date string
     *
     * 
     */
    public String getDateStringFromCalendar(Calendar cal, int yearModifier, int monthModifier, int dateModifier) {
        
        // Retrieve date info from the Calendar object
        String year_str = String.valueOf(cal.get(Calendar.YEAR) + yearModifier);
        // Calendar.MONTH is zero-based, hence the +1; each modifier is added straight to its field
        // with no rollover into the next month or year, so a day of 31 with dateModifier 1 yields
        // 32.
        String month_str = String.valueOf(cal.get(Calendar.MONTH) + 1 + monthModifier);
        String date_str = String.valueOf(cal.get(Calendar.DATE) + dateModifier);
        
        StringBuffer sb = new StringBuffer();
        // Padding tests the numeric value: a day of 7 becomes 07 while 12 stays 12; the same
        // StringBuffer is cleared with setLength(0) before each reuse.
        if (cal.get(Calendar.DATE) + dateModifier < 10) {
            sb.append("0");
            sb.append(date_str);
            date_str = sb.toString();
        } 
        sb.setLength(0);
        if (cal.get(Calendar.MONTH) + 1 + monthModifier < 10) {
            sb.append("0");
            sb.append(month_str);
            month_str = sb.toString();
        } 

        Object[] aobj = { year_str, month_str, date_str };
        // Fills the same localized pattern as setDateToToday and also overwrites slate_date_str,
        // so calling this method changes what getDateString returns.
        String new_date_string = MessageFormat.format(ICommon.resource.getText("setdateOnlyString_PATTERN"), aobj);
                        
        sb.setLength(0);
        sb.append(month_str).append("/")
            .append(date_str).append("/")
            .append(year_str); 
        slate_date_str = sb.toString();
        return new_date_string;
    }
    
    /**
     * loads all the data for the JComboBox objects
     */
    private void initializeStaticData() {
        // populate hour vector
        for (int x = 0; x <= 23; x++) {
            String str = null;

            // Values under 10 get a leading zero, so hours run 00 to 23 in 24 entries and minutes
            // and seconds 00 to 59 in 60; initializeTime relies on index x holding the text of x.
            if (x < 10)
                str = (new String("0")).concat(String.valueOf(x));
            else
                str = String.valueOf(x);
            hour_data.addElement(str);
        }

        // populate minute vector
        for (int x = 0; x <= 59; x++) {
            String str = null;

            if (x < 10)
                str = (new String("0")).concat(String.valueOf(x));
            else
                str = String.valueOf(x);
            minute_data.addElement(str);
        }
            
        // populate second vector
        for (int x = 0; x <= 59; x++) {
            String str = null;

            if (x < 10)
                str = (new String("0")).concat(String.valueOf(x));
            else
                str = String.valueOf(x);
            second_data.addElement(str);
        }
    }

    /**
     * returns the date in the form MM/DD/YYYY
     */
    public String getDateString() {
        return slate_date_str;
    }

    /**
     * returns the time in the form HH:MM:SS
     */
    public String getTimeString() {

        // Joins the current selections, e.g. hour 09, minute 05 and second 30 give 09:05:30.
        StringBuffer sb = new StringBuffer();
            
        sb.append(getHourString())
            .append(":")
            .append(getMinuteString())
            .append(":")
            .append(getSecondString());

        return sb.toString();
    }
    
									
    /**
     * returns the hour string
     */
    private String getHourString() {
        return (String)hour_CB.getSelectedItem();
    }

    /**
     * sets the time combo boxes to the realm's current time.
     */
    public void initializeTime() {
        // Reads the timestamp through RealmFactory.getTimestamp, not through a Realm object; the
        // fifth token must be HH:MM:SS, and the first four are skipped.
        String timestring = RealmFactory.getTimestamp(dnsname);
  
        StringTokenizer st = new StringTokenizer(timestring);
        String day_of_week_str = st.nextToken();
        String date_str = st.nextToken();
        String month_str = st.nextToken();
        String year_str = st.nextToken();
        String time_str = st.nextToken();

        StringTokenizer st2 = new StringTokenizer(time_str, ":");
        String current_hour = st2.nextToken();
        String current_minute = st2.nextToken();
        String current_second = st2.nextToken();        

        // Each number becomes a combo index directly, so 14:05:09 selects 14, 05 and 09; a value
        // with no matching entry, such as hour 24, cannot be selected.
        int current_hour_int    = (new Integer(current_hour)).intValue();
        int current_minute_int  = (new Integer(current_minute)).intValue();
        int current_second_int  = (new Integer(current_second)).intValue();
        
        hour_CB.setSelectedIndex(current_hour_int);
        minute_CB.setSelectedIndex(current_minute_int);
        second_CB.setSelectedIndex(current_second_int);        
    }

    /**
     * returns the minute string
     */
    private String getMinuteString() {
        return (String)minute_CB.getSelectedItem();
    }

    /**
     * returns the second string
     */
    private String getSecondString() {
        return (String)second_CB.getSelectedItem();
    }
    
    /** reset the contents of the dialog */
    public void reset() {
        // Re-reads the realm timestamp for the date field and time boxes only; timezone and time
        // source keep their current values.
        setDateToToday();
        initializeTime();
    }
}
