/*
 * Stacks a LogSeverityLogTypePanel above a DateTimePanel and forwards the filter getters and reset
 * to them, so callers read a single panel. getDateTimeString joins the time panel's stored date
 * and its HH:MM:SS time with a colon.
 */
package cysalio.gui.logtasks;

import cysalio.gui.ICommon;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.util.IResource;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

public class LogFilterPanel extends DialogContentPanel {

    LogSeverityLogTypePanel severity_logtype_panel= null;
    DateTimePanel time_panel= null;
    boolean with_border= true;
    IResource tres= ICommon.task_resource;

    /**
     * Always bordered; the time panel takes the center area directly under the severity panel.
     */
    public LogFilterPanel( String dnsname ) {
        setLayout( new BorderLayout() );

        severity_logtype_panel= new LogSeverityLogTypePanel( dnsname, true );
        time_panel= new DateTimePanel( dnsname, true );

        add( severity_logtype_panel, BorderLayout.NORTH );
        add( time_panel, BorderLayout.CENTER );
    }

    /**
     * Passes with_border to both sub panels and puts a blank spacer between them, with the time
     * panel at the bottom.
     */
    public LogFilterPanel( String dnsname, boolean with_border ) {
        this.with_border= with_border;

        setLayout( new BorderLayout( 5, 5) );

        severity_logtype_panel= new LogSeverityLogTypePanel( dnsname, with_border );
        time_panel= new DateTimePanel( dnsname, with_border );

        add( severity_logtype_panel, BorderLayout.NORTH );
        add( new ILabel(" "), BorderLayout.CENTER );
        add( time_panel, BorderLayout.SOUTH );
    }

    public String getSeverityString() {
        return severity_logtype_panel.getSeverityString();
    }
    public String getSeverityValue() {
        return severity_logtype_panel.getSeverityValue();
    }

    public String getObjectTypeString() {
        return severity_logtype_panel.getObjectTypeString();
    }
    public String getObjectTypeValue() {
        return severity_logtype_panel.getObjectTypeValue();
    }

    public boolean isBeforeSelected() {
        return time_panel.isBeforeSelected();
    }

    public String getDateString() {
        return time_panel.getDateString();
    }

    public String getTimeString() {
        return time_panel.getTimeString();
    }

    /**
     * Returns the label text for the direction, whereas LogFilterExpertDialog sends the PURGE
     * value resources to its queries.
     */
    public String getBeforeAfterString() {
        String beforeafter_str= null;
        if( isBeforeSelected() )
            beforeafter_str= tres.getText("log_PURGE_BEFORE_LABEL");
        else
            beforeafter_str= tres.getText("log_PURGE_AFTER_LABEL");

        return beforeafter_str;
    }

    /**
     * The date part keeps its own dashes, so the result reads like yyyy-mm-dd:09:05:30. It uses
     * the stored date, not the text in the date field.
     */
    public String getDateTimeString() {
        StringBuffer buf= new StringBuffer();

        buf.append( time_panel.getDateString() );
        buf.append( ":" );
        buf.append( time_panel.getTimeString() );

        return buf.toString();
    }

    public void resetAction( ActionEvent ae ) {
        reset();
    }

    /**
     * The time panel restores date, time and before/after from the realm timestamp, then the
     * severity and type choices are reset.
     */
    public void reset() {
        time_panel.reset();
        severity_logtype_panel.reset();
    }
}
