/*
 * A task dialog, modal as ISystemUtil reports, that collects a log filter through a LogFilterPanel
 * and applies it to a log display window. The constructor takes the DNS name from the first
 * selected managed object and builds the panel for it. doTask turns the panel's severity, object
 * type, before/after choice and date-time into a query. With an attached LogDisplayWindow it
 * refreshes that window from record 1; otherwise it opens a new window. setDisplayWindow can
 * attach a window after construction, which switches doTask to the refresh path.
 */
package cysalio.gui.logtasks;

import cysalio.be.objects.ManagedObject;
import cysalio.gui.ImageList;
import cysalio.gui.widgets.DialogActionPanel;
import cysalio.gui.widgets.TaskDialog;
import cysalio.gui.widgets.util.ComponentUtil;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

public class LogFilterExpertDialog extends TaskDialog {

    public static final int FROM_MAIN_WINDOW= 1;
    public static final int FROM_VIEW_WINDOW= 2;

    LogFilterPanel logFilterPanel= null;
    LogDisplayWindow logview_win= null;

    String dnsname= null;

    int from_window= 0;
    /**
     * Stored by the constructor and setStepSize; doTask uses the window's own getStepSize instead.
     */
    int step_size= 100;

    public LogFilterExpertDialog( LogDisplayWindow logDisplayWindow, 
            String title, ISelection sel, int step_size ) {
        super( logDisplayWindow, title,
                ISystemUtil.getInstance().isModal(), false,
                sel );

        logview_win= logDisplayWindow;
        this.step_size= step_size;

        String str= tres.getText( "logFilterExpertDialog_DESCRIPTION" );
        showDescriptionArea( true );
        setDescription( ImageList.LOG_LG, str );

        hideApply();
        hidePrint();

        // The first selected element must be a ManagedObject, or the cast throws
        // ClassCastException; only its DNS name is kept.
        ManagedObject mob= (ManagedObject)sel.elementAt( 0 );
        dnsname= mob.getDnsName();
        mob.getRealm().getName();

        logFilterPanel= new LogFilterPanel( dnsname );
        setContentPanel( logFilterPanel );
        setContentPanel( logFilterPanel, new Dimension( 450, 350 ));
        prefSize= new Dimension( 450, 350 );
        centerOnOwner();
        setResizable( false );
        rawpack();
    }

    protected DialogActionPanel createDialogActionPanel() {
        return new DialogActionPanel( true, true, true, true, true, true );
    }

    public void enableDisableComponents( boolean val ) {}

    public void setStepSize( int size ){ this.step_size= size; }

    /**
     * Restores the panel's date, time, before/after choice and severity and type choices.
     */
    public void resetAction( ActionEvent ae ) {
        resetDateTime();
    }

    public void resetDateTime() {
        logFilterPanel.reset();
    }

    /**
     * Returns false on every path and hides the dialog itself, except when no record matches.
     */
    public boolean doTask() {
        String severity_obj_type_str= logFilterPanel.getObjectTypeString();
        String severity_str= logFilterPanel.getSeverityString();
        String obj_type_val= logFilterPanel.getObjectTypeValue();
        String severity_val= logFilterPanel.getSeverityValue();

        boolean isBeforeSelected= logFilterPanel.isBeforeSelected();

        ComponentUtil.getAbstractFrameParent( this );

        // Passes the resource value for the chosen direction, not its label, to the window
        // queries.
        String purge_str= null;
        if( isBeforeSelected )
            purge_str= tres.getText("log_PURGE_BEFORE_VALUE");
        else
            purge_str= tres.getText("log_PURGE_AFTER_VALUE");

        // Date-time in the yyyy-mm-dd:HH:MM:SS form built by LogFilterPanel.
        String date_str= logFilterPanel.getDateTimeString();

        if( logview_win != null ) {
            int total_log_recs= logview_win.getTotalLogRecords( dnsname, 
                    severity_val, obj_type_val, purge_str, date_str );

            // The page size comes from the window and shadows the dialog's step_size field. The
            // start is reset to 1 so that the first page is loaded.
            int step_size= logview_win.getStepSize();
            logview_win.resetStartAtValue( 1 );
            int count= logview_win.updateTable( dnsname, severity_val, obj_type_val,
                    purge_str, date_str, step_size );

            // With no matching records the window is cleared and a message shown, and the dialog
            // stays visible.
            if( count == 0 ) {
                logview_win.resetRangeField();
                logview_win.removeAllRows();
                LogDisplayWindow.displayMessage( logFilterPanel, tres.getText("logViewLog_NO_RECORDS_MESSAGE") );
                return false;
            }
            logview_win.updatePointers( total_log_recs, count );
            logview_win.setVisible(true);

            logview_win.updateTotalNumberField( total_log_recs);

            // Four entries for the window's query summary: severity label, object type label,
            // before/after label and the date-time.
            String[] str_array= new String[4];
            str_array[0]= severity_str;
            str_array[1]= severity_obj_type_str;
            if( isBeforeSelected )
                str_array[2]= tres.getText("log_QUERY_BEFORE_LABEL");
            else
                str_array[2]= tres.getText("log_QUERY_AFTER_LABEL");

            str_array[3]= date_str;
            logview_win.updateQueryIndicationPanel( str_array );
        }
        else {
            // Without an attached window a new one is opened and filled with a step size of 100.
            // Totals, pointers and the query summary are not set on this path.
            String frame_title= tres.getText("viewLogDialog_FILTER_TITLE");
            LogDisplayWindow wind= new LogDisplayWindow( frame_title, 
                    selection, dnsname );
            wind.setVisible( true );

            wind.updateTable( dnsname, severity_val, obj_type_val,
                    purge_str, date_str, 100 );
        }

        hide();
        return false;
    }

    public void setDisplayWindow( LogDisplayWindow win ) {
        logview_win= win;
    }

    public void helpAction( ActionEvent ae ) {
        displayHelp( "view_log_filter" );
    }
}
