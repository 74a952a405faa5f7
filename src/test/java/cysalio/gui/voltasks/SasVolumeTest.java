/*
 * Drives the new volume wizard of a SAS realm, opened both from the realm's popup menu and from
 * the File menu. The first test enters a name and a size over the wizard's pages and checks that
 * the summary list holds no null entry. It then finishes the wizard and waits until a volume named
 * sas1 exists with the expected size. The second test checks only that the menu item opens the
 * same wizard and that Cancel closes it.
 */
package cysalio.gui.voltasks;

import static cysalio.RunningGui.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import cysalio.be.objects.ManagedType;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.ICommon;
import cysalio.gui.widgets.CutAndPasteTextField;
import cysalio.gui.widgets.NumTextField;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.ListModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The SAS variant of the new volume wizard. */
class SasVolumeTest {
    @BeforeAll
    static void up() throws Exception {
        start("SAS");
    }

    @Test
    void createsAVolumeWithTheSasWizard() {
        popup(realm(), NewVolumeAction.class);
        M4_NewVolumeWizard w = window(M4_NewVolumeWizard.class);
        String next = ICommon.resource.getText("next_BUTTONLABEL");
        press(w, next);
        // The isShowing filters limit each lookup to components on screen, so get(0) is the field
        // of the page now displayed.
        onEdt(() -> {
            components(w, CutAndPasteTextField.class, c -> c.isShowing()).get(0).setText("sas1");
            components(w, JRadioButton.class, c -> c.isShowing()
                    && c.getText().equals(text("newVolumeWizardPage1_VOLUME_SIZE_LABEL"))).get(0).doClick();
            components(w, NumTextField.class, c -> c.isShowing()).get(0).setText("5");
        });
        press(w, next);
        press(w, next);
        // The summary list may appear only after the page turns, so the test waits for a showing
        // JList before it reads the model.
        waitUntil(() -> !components(w, JList.class, JList::isShowing).isEmpty());
        ListModel<?> rows = components(w, JList.class, JList::isShowing).get(0).getModel();
        List<Object> summary = new ArrayList<>();
        onEdt(() -> { for (int r = 0; r < rows.getSize(); r++) summary.add(rows.getElementAt(r)); });
        assertFalse(summary.contains(null), summary.toString());
        press(w, ICommon.resource.getText("finish_BUTTONLABEL"));
        waitUntil(() -> object(ManagedType.volumeType, "sas1") != null);
        // The 5 typed with the size button chosen must come back from getSizeValue as 5 * 1024 *
        // 1024.
        assertEquals(5.0 * 1024 * 1024, ((Volume) object(ManagedType.volumeType, "sas1")).getSizeValue());
    }

    @Test
    void fileNewVolumeOpensTheSasWizard() {
        select(cysalio.be.objects.realm.Realm.class);
        // later queues the menu item's doClick instead of running it here, and window then waits
        // for the wizard it opens.
        later(menuItem(ICommon.resource.getText("fileMenu_NAME"), ICommon.resource.getText("newMenu_NAME"),
                text("newMenu_VOLUME"))::doClick);
        M4_NewVolumeWizard w = window(M4_NewVolumeWizard.class);
        press(w, ICommon.resource.getText("cancel_BUTTONLABEL"));
        // Waiting until the wizard is no longer showing confirms that Cancel took effect, not just
        // that it was pressed.
        waitUntil(() -> !w.isShowing());
    }
}
