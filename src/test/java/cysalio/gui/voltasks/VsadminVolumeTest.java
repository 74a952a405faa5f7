/*
 * Runs the volume tasks whose GUI differs for a user of the vsadmin role, with the session opened
 * as vsuser. The tests check that the new-volume action opens the VS wizard, that one dialog
 * changes both size and load, and that the assign dialog offers NVRs. Each test drives its dialog
 * on the event thread and waits for the volume model to show the result.
 */
package cysalio.gui.voltasks;

import static cysalio.RunningGui.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cysalio.be.objects.ManagedType;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.ICommon;
import cysalio.gui.widgets.CutAndPasteTextField;
import cysalio.gui.widgets.NumTextField;
import cysalio.gui.widgets.Table2Table;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The variants of the volume jobs for a user whose role is vsadmin. */
class VsadminVolumeTest {
    @BeforeAll
    static void up() throws Exception {
        startAs(null, "vsuser", "PASSWORD");
    }

    static Volume volume(String name) {
        return (Volume) object(ManagedType.volumeType, name);
    }

    @Test
    void createsAVolumeWithTheVsWizard() {
        popup(realm(), NewVolumeAction.class);
        VS_NewVolumeWizard w = window(VS_NewVolumeWizard.class);
        String next = ICommon.resource.getText("next_BUTTONLABEL");
        press(w, next);
        onEdt(() -> components(w, CutAndPasteTextField.class, c -> c.isShowing()).get(0).setText("vs1"));
        VS_NewVolumeWizardPane1 first = component(w, VS_NewVolumeWizardPane1.class, 0);
        // The last policy in the combo is chosen, and its command must match the policy attribute
        // of the create request.
        onEdt(() -> first.vol_policy_CB.setSelectedIndex(first.vol_policy_CB.getItemCount() - 1));
        press(w, next);
        // Every showing numeric field on this page gets 6, which the asserts below read as a size
        // of 6 × 1024 × 1024 and a load of "6".
        onEdt(() -> components(w, NumTextField.class, c -> c.isShowing()).forEach(f -> f.setText("6")));
        press(w, next);
        press(w, next);
        press(w, ICommon.resource.getText("finish_BUTTONLABEL"));
        waitUntil(() -> volume("vs1") != null);
        assertEquals(6.0 * 1024 * 1024, volume("vs1").getSizeValue());
        assertEquals("6", volume("vs1").getLoad());
        assertEquals(first.getVolumePolicy().getCommand(), request("volume", "create").getAttrValue("policy"));
    }

    @Test
    void modifiesTheSizeAndLoadOfAVolume() {
        popup(volume("vol2"), VSVolumeModifyAction.class);
        VSVolumeModifyDialog d = window(VSVolumeModifyDialog.class);
        onEdt(() -> {
            java.util.List<NumTextField> fields = components(d, NumTextField.class, c -> c.isShowing());
            // Field 0 takes the size and field 1 the load: 300 gives 300 × 1024 × 1024 =
            // 314,572,800 in getSizeValue units.
            fields.get(0).setText("300");
            fields.get(1).setText("40");
        });
        press(d, ICommon.resource.getText("ok_BUTTONLABEL"));
        waitUntil(() -> volume("vol2").getSizeValue() == 300.0 * 1024 * 1024 && "40".equals(volume("vol2").getLoad()));
    }

    @Test
    void assignsAnNvrToAVolume() {
        popup(volume("vol2"), ConfigureAssignAction.class);
        ConfigureAssignDialog d = window(ConfigureAssignDialog.class);
        // The title proves the assign dialog opened in its NVR form.
        assertTrue(d.getTitle().startsWith(text("configureNVRAssignDialog_TITLE")), d.getTitle());
        Table2Table t = component(d, Table2Table.class, 0);
        onEdt(() -> {
            // The first row on the left is moved to the right, so exactly one assignment must
            // follow.
            t.getLeftTable().setRowSelectionInterval(0, 0);
            t.addRows();
        });
        press(d, ICommon.resource.getText("ok_BUTTONLABEL"));
        waitUntil(() -> volume("vol2").getAssignedInitiators().size() == 1);
    }
}
