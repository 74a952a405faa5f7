/*
 * Lets the user pick a reference date, a time and a before/after choice for filtering log records.
 * The constructor builds the hour, minute and second lists, the radio pair, the date field and the
 * calendar button, and lays them out on a grid. It then seeds the time lists and the date from the
 * realm timestamp for dnsname. Two date forms are kept side by side: the localized text shown in
 * date_TF, and slate_date_str in yyyy-mm-dd form, which getDateString returns. Both are rewritten
 * by setDateToToday and getDateStringFromCalendar, but not by typing in the field; actionPerformed
 * handles the radio buttons and the calendar button.
 */
package cysalio.gui.logtasks;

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
import cysalio.util.LocaleUtil;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;

public class DateTimePanel extends IPanel 
    implements ActionListener
{
    /**
     * Choices for the combo boxes, filled by initializeStaticData; the element at index n is the
     * padded text of n.
     */
    Vector hour_data;
    Vector minute_data;
    Vector second_data;

    IComboBox hour_CB= null;
    IComboBox minute_CB= null;
    IComboBox second_CB= null;

    IRadioButton after_r= null;
    IRadioButton before_r= null;

    ImageIcon cal_icon= ImageList.CALENDAR;

    IButton calendar_btn= new IButton( cal_icon );
    ValueLabelTextField date_TF= null;

    IResource res= ICommon.task_resource;

    Insets ins= InsetsFactory.getInsets( 3, 3, 3, 3 );
    private IGridBagConstraints gbc= new IGridBagConstraints();

    private GridBagLayout layout;
    /**
     * Year, 1-based month and day last read from the realm timestamp by setDateToToday;
     * DateChooser gets them as its starting date.
     */
    int year_int, month_int, date_int;

    DateChooser date_chooser= null;
    IPanel datetimePanel= new IPanel();

    /**
     * Cached radio state, refreshed by the radio button handler and by isBeforeSelected().
     */
    boolean isBeforeSelected= true;
    IPanel radioButtonPanel= null;
    /**
     * The yyyy-mm-dd date returned by getDateString; set by setDateToToday and, as a side effect,
     * by every getDateStringFromCalendar call.
     */
    String slate_date_str= null;

    String dnsname= null;

    public DateTimePanel( String dnsname ) {
        this( dnsname, true );
    }

    /**
     * with_border only decides whether the titled border is set; everything else is built the same
     * way.
     */
    public DateTimePanel( String dnsname, boolean with_border ) {
        super();

        hour_data= new Vector();
        minute_data= new Vector();
        second_data= new Vector();

        this.dnsname= dnsname;
        setLayout(new BorderLayout());
        createDateTimePanel( with_border );
    }

    /**
     * Order matters: date_TF must exist before layoutComponents adds it, the vectors must be
     * filled before createComponents builds the combo boxes from them, and initializeTime needs
     * those combo boxes.
     */
    private void createDateTimePanel( boolean with_border ) {
        layout = new GridBagLayout();
        datetimePanel.setLayout( layout );

        if( LocaleUtil.isEnglishLocale() )
            date_TF= new ValueLabelTextField( GuiConstants.LOG_YYMMDD_TEXTFIELD_LENGTH );
        else
            date_TF= new ValueLabelTextField( GuiConstants.LOG_YYMMDD_NONENGLISH_TEXTFIELD_LENGTH );

        initializeStaticData();
        radioButtonPanel= createRadioButtonPanel();
        createComponents();
        layoutComponents();
        calendar_btn.addActionListener( this );
        calendar_btn.setToolTipText( res.getText("log_CALENDAR_TOOLTIP_TEXT") );
        initializeTime();

        add(datetimePanel, BorderLayout.CENTER );
        String title_str = res.getText( "log_LOG_DATE_TIME_BORDER_NAME" );
        if( with_border )
            setBorder( BorderFactory.createTitledBorder( title_str ) );

        // Runs last so that date_TF, slate_date_str and the year, month and date fields start at
        // the realm's current date.
        setDateToToday();
    }

    private void createComponents() {
        hour_CB= new IComboBox( hour_data );
        minute_CB= new IComboBox( minute_data );
        second_CB= new IComboBox( second_data );
    }

    /**
     * Before starts selected, and the ButtonGroup then keeps exactly one of the pair selected;
     * both buttons report to actionPerformed.
     */
    private IPanel createRadioButtonPanel() {
        before_r= new IRadioButton( res.getText("log_VIEW_BEFORE_LABEL") );
        before_r.setSelected( true );
        after_r= new IRadioButton( res.getText("log_VIEW_AFTER_LABEL") );

        IPanel radioButtonPanel= new IPanel();
        radioButtonPanel.setLayout( new GridLayout( 1, 2 ) );

        ButtonGroup grp= new ButtonGroup();
        grp.add( before_r );
        grp.add( after_r );

        before_r.addActionListener( this );
        after_r.addActionListener( this );

        radioButtonPanel.add( before_r );
        radioButtonPanel.add( after_r );

        return radioButtonPanel;
    }

    /**
     * Six-column grid. Row 0 holds the radio pair across all six columns and row 1 a blank spacer.
     * Row 2 has the date label in column 0, the text field over columns 1 to 4 and the calendar
     * button in column 5. Row 3 alternates labels and combo boxes for hour, minute and second in
     * columns 0 to 5.
     */
    private void layoutComponents() {
        ILabel date_LB= new ILabel( res.getText("log_DATE_LABEL") );
        ILabel hour_LB= new ILabel( res.getText("log_HOUR_LABEL") );
        ILabel minute_LB= new ILabel( res.getText("log_MINUTE_LABEL") );
        ILabel second_LB= new ILabel( res.getText("log_SECOND_LABEL") );

        Insets ins= InsetsFactory.getInsets( 3, 3, 3, 3 );
        Insets lins= InsetsFactory.getInsets( 3, 1, 3, 1 );

        int main_row_num= 0;
        int date_row_num= 0;
        gbc= setGBC( main_row_num, date_row_num++, 6, 1, lins );
        datetimePanel.add( radioButtonPanel, gbc );

        gbc= setGBC( main_row_num, date_row_num++, 6, 1, lins );
        datetimePanel.add( new ILabel(" "), gbc );

        int col_num= 0;
        int num_cols= 1;
        int num_rows= 1;
        int calendar_lab_col_start_num= 1;
        int string_col_width= 4;
        gbc= setGBC( col_num, date_row_num, num_cols, num_rows, lins );
        datetimePanel.add( date_LB, gbc );
        gbc= setGBC( calendar_lab_col_start_num, date_row_num, string_col_width, num_rows, lins );
        datetimePanel.add( date_TF, gbc );
        gbc= setGBC( calendar_lab_col_start_num+string_col_width, date_row_num++, num_cols, num_rows, lins );
        datetimePanel.add( calendar_btn, gbc );

        col_num=0;
        num_cols= 1;
        gbc= setGBC( col_num++, date_row_num, num_cols, num_rows, lins );
        datetimePanel.add( hour_LB, gbc );
        gbc= setGBC( col_num++, date_row_num, num_cols, num_rows, lins );
        datetimePanel.add( hour_CB, gbc );

        gbc= setGBC( col_num++, date_row_num, num_cols, num_rows, lins );
        datetimePanel.add( minute_LB, gbc );
        gbc= setGBC( col_num++, date_row_num, num_cols, num_rows, lins );
        datetimePanel.add( minute_CB, gbc );

        gbc= setGBC( col_num++, date_row_num, num_cols, num_rows, lins );
        datetimePanel.add( second_LB, gbc );

        gbc= setGBC( col_num, date_row_num, num_cols, num_rows, lins );
        datetimePanel.add( second_CB, gbc );
    }

    /**
     * Clears and refills the one shared gbc and returns it. GridBagLayout copies the constraints
     * when a component is added, so refilling the object for the next component leaves earlier
     * ones unchanged.
     */
    private IGridBagConstraints setGBC( int col_num, int row_num,
            int width, int height, Insets ins ) {
        gbc.clear();

        gbc.anchor= GridBagConstraints.WEST;
        gbc.gridwidth= width;
        gbc.gridheight= height;
        gbc.gridy=row_num;
        gbc.gridx=col_num;
        gbc.insets= ins;
        return gbc;
    }

    public void actionPerformed( ActionEvent ae ) {
        // Walks up the parent chain to the nearest enclosing IDialog; it is null when the panel is
        // not inside one.
        Object src= ae.getSource();
        Container parent= getParent();
        while( parent != null && (parent instanceof IDialog) == false ) {
            parent= parent.getParent();
        }

        // Keeps the cached flag in step with whichever radio button was clicked.
        if( src == before_r || src == after_r ) {
            if( before_r.isSelected() )
                isBeforeSelected= true;
            else
                isBeforeSelected= false;
        }
        if( src == calendar_btn ) {
            // Inside a dialog the chooser gets that dialog as owner and starts at the year, month
            // and date fields; otherwise it gets only the frame.
            if( parent != null )
                date_chooser= new DateChooser(
                        (IFrame)ComponentUtil.getFrameParent(this),
                        (IDialog)parent,
                        year_int, month_int, date_int );
            else
                date_chooser= new DateChooser(
                        (IFrame)ComponentUtil.getFrameParent(this) );

            date_chooser.setVisible( true );
            // The choice is read as soon as setVisible returns. The formatting call also rewrites
            // slate_date_str, so getDateString follows the picked date.
            if( date_chooser.isDateChosen() ) {
                String date_str= 
                    getDateStringFromCalendar( date_chooser.getCalendar(),
                            0, 0, 0 );
                date_TF.setText( date_str );
            }
        }
    }

    /**
     * Re-reads the radio button instead of trusting the cached field, so a selection changed by
     * reset() without an action event is still reported.
     */
    public boolean isBeforeSelected() {
        if( before_r.isSelected() )
            isBeforeSelected= true;
        else
            isBeforeSelected= false;

        return isBeforeSelected;
    }

    /**
     * Calendar.add rolls month and year over, so on the first of a month this yields the last day
     * of the previous month; slate_date_str is updated too.
     */
    public void setDateToYesterday() {
        Calendar cal= Calendar.getInstance();
        cal.add( Calendar.DATE, -1 );

        String date_str= getDateStringFromCalendar( cal, 0, 0, 0 );
        date_TF.setText( date_str );
    }

    /**
     * Expects a whitespace-separated timestamp whose first four tokens are weekday, day, month
     * name and year. Fewer tokens make nextToken throw NoSuchElementException.
     */
    public void setDateToToday() {
        String time_stamp= RealmFactory.getRealm( dnsname ).getTimestamp();
        StringTokenizer tkn= new StringTokenizer( time_stamp );

        tkn.nextToken();
        String dd_str= tkn.nextToken();
        String month_str= tkn.nextToken();
        String yyyy_str= tkn.nextToken();

        // The month name is matched on its first three letters to a two-digit number. A name that
        // matches none leaves mm_str null, and Integer.valueOf below then throws
        // NumberFormatException.
        String mm_str= null;
        if( month_str.startsWith( "Jan" ) )
            mm_str= new String( "01" );
        else if( month_str.startsWith( "Feb" ) )
            mm_str= new String( "02" );
        else if( month_str.startsWith( "Mar" ) )
            mm_str= new String( "03" );
        else if( month_str.startsWith( "Apr" ) )
            mm_str= new String( "04" );
        else if( month_str.startsWith( "May" ) )
            mm_str= new String( "05" );
        else if( month_str.startsWith( "Jun" ) )
            mm_str= new String( "06" );
        else if( month_str.startsWith( "Jul" ) )
            mm_str= new String( "07" );
        else if( month_str.startsWith( "Aug" ) )
            mm_str= new String( "08" );
        else if( month_str.startsWith( "Sep" ) )
            mm_str= new String( "09" );
        else if( month_str.startsWith( "Oct" ) )
            mm_str= new String( "10" );
        else if( month_str.startsWith( "Nov" ) )
            mm_str= new String( "11" );
        else if( month_str.startsWith( "Dec" ) )
            mm_str= new String( "12" );

        // Arguments 0, 1 and 2 of the dateOnlyString_PATTERN resource are year, month and day, so
        // the resource decides the order shown in date_TF.
        String[] str_array= { yyyy_str, mm_str, dd_str };

        String vals= MessageFormat.format(
                ICommon.resource.getText("dateOnlyString_PATTERN"),
                (Object[])str_array );

        date_TF.setText( vals );

        // The day token is used as given, with no padding, in both the shown text and
        // slate_date_str.
        StringBuffer buf= new StringBuffer();
        buf.append( yyyy_str );
        buf.append( "-" );
        buf.append( mm_str );
        buf.append( "-" );
        buf.append( dd_str );

        slate_date_str= buf.toString();

        year_int= Integer.valueOf( yyyy_str ).intValue();
        month_int= Integer.valueOf( mm_str ).intValue();
        date_int= Integer.valueOf( dd_str ).intValue();
    }

    /**
     * Offsets are added to the raw fields with no calendar normalization, so a month offset past
     * December gives a month number above 12. Calendar.MONTH is 0-based, hence the +1. Example:
     * MONTH 2 and DATE 7 with zero offsets give mm 3 and dd 7, padded to 03 and 07.
     */
    public String getDateStringFromCalendar( Calendar cal,
            int year_offset, int month_offset, int date_offset ) {

        String yyyy_str= String.valueOf( cal.get(cal.YEAR) + year_offset );

        int mm= cal.get(cal.MONTH) + 1 + month_offset;
        String mm_str= String.valueOf( mm );

        int dd= cal.get(cal.DATE) + date_offset;
        String dd_str= String.valueOf( dd );

        // One buffer is reused for padding the day, then the month, then for the yyyy-mm-dd form;
        // setLength(0) empties it between uses.
        StringBuffer day_month_str_buf= new StringBuffer();
        if( dd < 10 ) {
            day_month_str_buf.append( "0" );
            day_month_str_buf.append( dd_str );
            dd_str= day_month_str_buf.toString();
        }
        day_month_str_buf.setLength( 0 );
        if( mm < 10 ) {
            day_month_str_buf.append( "0" );
            day_month_str_buf.append( mm_str );
            mm_str= day_month_str_buf.toString();
        }
        String[] str_array= { yyyy_str, mm_str, dd_str };

        String vals= MessageFormat.format(
                ICommon.resource.getText("dateOnlyString_PATTERN"),
                (Object[])str_array );

        // Writing slate_date_str here means every call changes what getDateString returns, even
        // when the caller only wants the display text.
        day_month_str_buf.setLength( 0 );
        day_month_str_buf.append( yyyy_str );
        day_month_str_buf.append( "-" );
        day_month_str_buf.append( mm_str );
        day_month_str_buf.append( "-" );
        day_month_str_buf.append( dd_str );

        slate_date_str= day_month_str_buf.toString();

        return vals;
    }

    /**
     * Values below 10 get a leading zero, giving 00 to 23 for hours and 00 to 59 for minutes and
     * seconds. The list index equals the numeric value.
     */
    private void initializeStaticData() {
        for( int i=0; i<=23; i++ ) {
            String val= null;
            if( i < 10 ) {
                val= "0";
                val=val.concat( String.valueOf(i) );
            }
            else
                val= String.valueOf( i );

            hour_data.addElement( val );
        }
        for( int i=0; i<=59; i++ ) {
            String val= null;
            if( i < 10 ) {
                val= "0";
                val=val.concat( String.valueOf(i) );
            }
            else
                val= String.valueOf( i );

            minute_data.addElement( val );
        }
        for( int i=0; i<=59; i++ ) {
            String val= null;
            if( i < 10 ) {
                val= "0";
                val=val.concat( String.valueOf(i) );
            }
            else
                val= String.valueOf( i );

            second_data.addElement( val );
        }
    }



    /**
     * Returns slate_date_str rather than the text of date_TF, so edits typed into the field are
     * not seen here.
     */
    public String getDateString() {
        return slate_date_str;
    }

    /**
     * Joins the three selected items as HH:MM:SS, for example 09:05:30.
     */
    public String getTimeString() {
        StringBuffer buf= new StringBuffer();
        buf.append( getHourString() );
        buf.append( ":" );
        buf.append( getMinuteString() );
        buf.append( ":" );
        buf.append( getSecondString() );

        return buf.toString();
    }

    private String getHourString() {
        return (String)hour_CB.getSelectedItem();
    }

    /**
     * Skips weekday, day, month and year, then splits the fifth token on colons. Each number is
     * used directly as a combo index, which works because index n holds the padded text of n, so
     * 09:05:30 selects 09, 05 and 30. A value past the list end makes setSelectedIndex throw
     * IllegalArgumentException.
     */
    public void initializeTime() {
        String time_stamp= RealmFactory.getTimestamp( dnsname );
        StringTokenizer tkn= new StringTokenizer( time_stamp );

        tkn.nextToken(); // weekday
        tkn.nextToken(); // date
        tkn.nextToken(); // month
        tkn.nextToken(); // year
        String temp= tkn.nextToken();

        StringTokenizer temptkn= new StringTokenizer( temp, ":" );
        int hour_int= Integer.valueOf( temptkn.nextToken() ).intValue();
        int minute_int= Integer.valueOf( temptkn.nextToken() ).intValue();
        int second_int= Integer.valueOf( temptkn.nextToken() ).intValue();

        hour_CB.setSelectedIndex( hour_int );
        minute_CB.setSelectedIndex( minute_int );
        second_CB.setSelectedIndex( second_int );
    }


    private String getMinuteString() {
        return (String)minute_CB.getSelectedItem();
    }

    private String getSecondString() {
        return (String)second_CB.getSelectedItem();
    }


    // reset all fields to their defaults
    public void reset() {
        setDateToToday();
        initializeTime();
        // setSelected fires no action event, so the cached flag is refreshed only when
        // isBeforeSelected() is next called.
        before_r.setSelected( true );
    }
}
