package cysalio.gui.realmtasks;

import static cysalio.RunningGui.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import cysalio.gui.widgets.CutAndPasteTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RenameRealmTest {
    @BeforeAll
    static void up() throws Exception {
        start(null);
    }

    @Test
    void renamesTheRealm() {
        later(() -> new RenameRealmAction(frame(), selection(realm())).actionPerformed(null));
        RenameRealmDialog dialog = window(RenameRealmDialog.class);
        CutAndPasteTextField field = component(dialog, CutAndPasteTextField.class, 0);
        onEdt(() -> field.setText("Lab7"));
        press(dialog, cysalio.gui.ICommon.resource.getText("ok_BUTTONLABEL"));
        assertEquals("Lab7", request("realm", "rename").getAttrValue("newname"));
        waitUntil(() -> "Lab7".equals(realm().getName()));
    }
}
