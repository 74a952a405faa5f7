/*
 * Shows two totals for a volume category, the number of volumes and the total size, as labels
 * placed side by side in one row. It keeps them current by listening for volume events on the
 * category's realm. Each event's volume is added to, modified in or removed from the category, and
 * both labels are then recomputed through the presenter. cleanup unregisters the listener and must
 * be called, or the panel stays subscribed.
 */
package cysalio.gui.view;

import cysalio.be.objects.IEvent;
import cysalio.be.objects.volume.Volume;
import cysalio.be.objects.volume.VolumeCategory;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.presenters.VolumeCategoryPresenter;
import cysalio.gui.widgets.PresenterMap;
import cysalio.gui.widgets.PropertyPanel;
import cysalio.util.Bug;
import cysalio.util.event.UpdateEvent;
import cysalio.util.event.UpdateListener;

public class VolumeCategoryPropertyPanel extends PropertyPanel implements UpdateListener {

    ILabel volumeqty;
    ILabel totalsize;
    VolumeCategory vc;
    /**
     * Presenter looked up from the shared map by VolumeCategory.class; the cast fails if the map
     * holds another type under that key.
     */
    private VolumeCategoryPresenter presenter = ( VolumeCategoryPresenter ) PresenterMap.getInstance().get(
            VolumeCategory.class );

    public VolumeCategoryPropertyPanel( VolumeCategory vc ) {
        super( vc );
        int row = 0;
        int col = 0;
        this.vc = vc;
        // Both labels go in row 0, the quantity at column 0 and the size at column 1, as col is
        // incremented after each place call.
        volumeqty = place( ICommon.resource.getText( "volumeCategoryPropertyPanel_TOTAL_NUM_VOLUMES" ),
                presenter.getTotalVolumes( vc ), row, col++ );
        totalsize = place( ICommon.resource.getText( "volumeCategoryPropertyPanel_TOTAL_VOLUME_SIZE" ),
                presenter.getTotalSize( vc ), row, col++ );
        IEvent.getInstance().addUpdateListener( this, UpdateEvent.volumeEvent, vc.getRealm() );
    }

    /**
     * An event whose object is not a Volume is ignored, and an unknown update type returns before
     * relabeling, so the labels refresh only after the category was actually changed.
     */
    public void update( UpdateEvent event ) {
        Volume vol = null;
        try {
            vol = ( Volume ) event.getUpdatedObject();
        } catch ( ClassCastException e ) {
            if ( Bug.DEBUGWARN ) Bug.warn( "VolumeCategoryPropertyPanel: unknown object type in event "
                        + event.getUpdatedObject() );
            return;
        }
        switch ( event.getUpdateType() ) {
        case UpdateEvent.create_t:
            vc.addVolume( vol );
            break;
        case UpdateEvent.modify_t:
            vc.modifyVolume( vol );
            break;
        case UpdateEvent.delete_t:
            vc.removeVolume( vol );
            break;
        default:
            if ( Bug.DEBUGWARN ) Bug.warn( "VolumeCategoryPropertyPanel: unknown event type: "
                        + event.getUpdateType() );
            return;
        }
        // Totals are recomputed from the updated category rather than adjusted by the event's
        // volume alone.
        totalsize.setText( presenter.getTotalSize( vc ) );
        volumeqty.setText( presenter.getTotalVolumes( vc ) );

    }

    public void cleanup() {
        Bug.cleanup( this, getManagedObject().getName() );
        super.cleanup();
        // Unregisters with vc.getRealm(), the same key used at registration, so the listener is
        // removed only if the category still reports that realm.
        IEvent.getInstance().removeUpdateListener( this, UpdateEvent.volumeEvent, vc.getRealm() );
    }
}
