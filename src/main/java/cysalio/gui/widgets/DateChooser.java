/*
 * Builds a modal month calendar whose one Calendar field holds both the month shown and the day
 * chosen. build lays out a header with month arrows, a seven-column day grid and the OK and Cancel
 * buttons, and sends all four buttons to actionPerformed. The arrows move the calendar by a month
 * and redraw the grid through showMonth. Each day button writes its day into the calendar. OK or
 * Cancel records the outcome in date_chosen and closes the dialog, and the calendar keeps any day
 * clicks made before Cancel.
 */
package cysalio.gui.widgets;

import cysalio.gui.ICommon;
import cysalio.gui.iswing.IButton;
import cysalio.gui.iswing.IDialog;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.iswing.IToggleButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.ButtonGroup;

/**
 * Modal dialog for picking a day from a month calendar. After setVisible(true) returns,
 * isDateChosen tells whether the user pressed OK, and getCalendar gives the chosen day.
 */
public class DateChooser extends IDialog implements ActionListener
{
    /**
     * Starts at the current time; day buttons and arrows change it in place, and getCalendar hands
     * out this same object.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Set only in actionPerformed, and true only when OK closed the dialog.
     */
    private boolean date_chosen = false;
    private ILabel month_label = new ILabel("", ILabel.CENTER);
    /**
     * Zero rows means as many rows as needed, with seven columns, one per weekday.
     */
    private IPanel days_panel = new IPanel(new GridLayout(0, 7, 2, 2));
    private IButton previous_btn = new IButton("<");
    private IButton next_btn = new IButton(">");
    private IButton ok_btn = new IButton(ICommon.resource.getText("ok_BUTTONLABEL"));
    private IButton cancel_btn = new IButton(ICommon.resource.getText("cancel_BUTTONLABEL"));

    /**
     * Opens on today's date over the frame.
     */
    public DateChooser(IFrame frame)
    {
        super(frame, ICommon.task_resource.getText("log_CALENDAR_TOOLTIP_TEXT"), true);
        build(frame);
    }

    /**
     * Opens on today's date over the dialog the user is working in.
     */
    public DateChooser(IFrame frame, IDialog owner)
    {
        super(owner, ICommon.task_resource.getText("log_CALENDAR_TOOLTIP_TEXT"), true);
        build(owner);
    }

    /**
     * Opens on the given date over the dialog; month counts from 1.
     */
    public DateChooser(IFrame frame, IDialog owner, int year, int month, int date)
    {
        super(owner, ICommon.task_resource.getText("log_CALENDAR_TOOLTIP_TEXT"), true);
        // Calendar months count from 0, so month 3 becomes index 2; the default lenient calendar
        // rolls an out-of-range date forward, so April 31 becomes May 1.
        calendar.set(year, month - 1, date);
        build(owner);
    }

    public boolean isDateChosen()
    {
        return date_chosen;
    }

    public Calendar getCalendar()
    {
        return calendar;
    }

    private void build(Component parent)
    {
        IPanel header = new IPanel(new BorderLayout());
        header.add(previous_btn, BorderLayout.WEST);
        header.add(month_label, BorderLayout.CENTER);
        header.add(next_btn, BorderLayout.EAST);

        IPanel buttons = new IPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok_btn);
        buttons.add(cancel_btn);

        getContentPane().setLayout(new BorderLayout(5, 5));
        getContentPane().add(header, BorderLayout.NORTH);
        getContentPane().add(days_panel, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);

        previous_btn.addActionListener(this);
        next_btn.addActionListener(this);
        ok_btn.addActionListener(this);
        cancel_btn.addActionListener(this);
        // Enter in the dialog presses OK.
        getRootPane().setDefaultButton(ok_btn);

        // The grid is filled before pack so the dialog is sized to the month's rows.
        showMonth();
        pack();
        setLocationRelativeTo(parent);
    }

    /**
     * Fills the grid with the weekday names and one button for each day of the shown month,
     * the chosen day pressed.
     */
    private void showMonth()
    {
        days_panel.removeAll();
        month_label.setText(new SimpleDateFormat("MMMM yyyy").format(calendar.getTime()));

        String[] weekdays = new DateFormatSymbols().getShortWeekdays();
        int first = calendar.getFirstDayOfWeek();
        for (int i = 0; i < 7; i++) {
            // getShortWeekdays is indexed 1 to 7 from Sunday, so this rotates from the locale's
            // first weekday: with Monday (2) first, i = 0 gives index 2 and i = 6 gives (1 + 6) %
            // 7 + 1 = 1, Sunday.
            days_panel.add(new ILabel(weekdays[(first - 1 + i) % 7 + 1], ILabel.CENTER));
        }

        // A clone, so moving to the 1st leaves the chosen day alone.
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        // Empty cells before the 1st: if the 1st is a Wednesday (4) and weeks start on Monday (2),
        // (4 - 2 + 7) % 7 = 2 blanks.
        int blanks = (day.get(Calendar.DAY_OF_WEEK) - first + 7) % 7;
        for (int i = 0; i < blanks; i++) {
            days_panel.add(new ILabel(""));
        }

        // The group keeps one day pressed at a time.
        ButtonGroup group = new ButtonGroup();
        // 28 to 31, for the month and year shown.
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= days; d++) {
            // Copied to a final local so each listener keeps its own day.
            final int date = d;
            IToggleButton b = new IToggleButton(String.valueOf(d), d == calendar.get(Calendar.DAY_OF_MONTH));
            b.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Only the day changes; the month and year stay as shown.
                    calendar.set(Calendar.DAY_OF_MONTH, date);
                }
            });
            group.add(b);
            days_panel.add(b);
        }
        days_panel.revalidate();
        days_panel.repaint();
    }

    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();
        if (source == previous_btn || source == next_btn) {
            // Calendar.add keeps the day inside the new month, so January 31 plus one month
            // becomes the last day of February.
            calendar.add(Calendar.MONTH, source == previous_btn ? -1 : 1);
            showMonth();
            // A month may need five or six rows, so the dialog is packed again.
            pack();
        } else {
            // Any source other than the arrows is OK or Cancel, since only these four buttons have
            // this listener.
            date_chosen = (source == ok_btn);
            setVisible(false);
            dispose();
        }
    }
}
