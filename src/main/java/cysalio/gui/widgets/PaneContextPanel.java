/*
 * Shows one managed object as a single header row: its icon, its name, and, when the object
 * reports a health, a health caption and health icon pushed to the right edge. The presenter that
 * supplies the icon is looked up in PresenterMap by the object's class. setManagedObject swaps in
 * another object and refreshes the name, icon and health labels in place, so the row is built once
 * and only its contents change. Clicks on the panel go to an MOContextHandler.
 */
package cysalio.gui.widgets;

import cysalio.be.objects.ManagedObject;
import cysalio.gui.ICommon;
import cysalio.gui.actions.MOContextHandler;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.presenters.HealthIconMapper;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.Health;

import java.awt.Font;
import java.awt.GridBagConstraints;

import javax.swing.ImageIcon;
import javax.swing.UIManager;

class PaneContextPanel extends DialogContentPanel {

        /**
         * These three flags are private and never reassigned here, so names are always bold and 2
         * points larger and the small icon is always used.
         */
        private boolean show_bold_object = true;
        private boolean show_larger_object = true;
        private boolean show_large_top_icons = false;
        ILabel name_l;
        ILabel icon_l;
        ILabel health_i;
        ManagedObject mo;
        AbstractPresenter presenter;

    public PaneContextPanel(ManagedObject mo) {
        super();
        this.mo = mo;
        GridBagConstraints gbc = new GridBagConstraints();
        // The object's exact class must have a presenter registered; otherwise get returns null
        // and the icon call below has nothing to call on.
        presenter = PresenterMap.getInstance().get(mo);
        this.setInsets(InsetsFactory.getInsets(5, 5, 5, 5));
        ImageIcon ic = null;
        if (show_large_top_icons) {
            ic = presenter.getLargeIcon(mo, this);
        } else {
            ic = presenter.getSmallIcon(mo, this);
        }
        ImageIcon health = getHealth(mo);
        icon_l = new ILabel(ic);
        name_l = new ILabel(mo.getName());
        ILabel health_l = new ILabel(ICommon.resource.getText("propertyPanel_HEALTH"));
        if (show_bold_object || show_larger_object) {
            // The fonts are derived from the look-and-feel label font: a plain 12-point font
            // becomes bold 14-point. The style is replaced by BOLD rather than combined with it,
            // so an italic base font loses its italic.
            Font on = UIManager.getFont("Label.font");
            String name = on.getName();
            int size = on.getSize();
            int style = on.getStyle();
            if (show_bold_object) {
                style = Font.BOLD;
            }
            if (show_larger_object) {
                size += 2;
            }
            name_l.setFont(new Font(name, style, size));
            // The caption gets the same font even when no health is shown and the caption is never
            // added.
            health_l.setFont(new Font(name, style, size));
        }
        // Columns: 0 icon, 1 name, 2 filler, 3 health caption, 4 health icon; only the filler has
        // weight, so extra width goes to it.
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        this.add(icon_l, gbc);
        ++gbc.gridx;
        gbc.weightx = 0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = InsetsFactory.getInsets(0, 5, 0, 0);
        gbc.anchor = GridBagConstraints.WEST;
        this.add(name_l, gbc);
        // stretchable filler pushes the health widgets to the right edge
        gbc.gridx = ++gbc.gridx;
        gbc.weightx = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        this.add(new IPanel(), gbc);
        // When the first object has no health, health_i stays null, and resetHealth then does
        // nothing for the life of this panel.
        if (health != null) {
            health_i = new ILabel(health);
            ++gbc.gridx;
            gbc.weightx = 0;
            gbc.fill = GridBagConstraints.NONE;
            gbc.anchor = GridBagConstraints.EAST;
            this.add(health_l, gbc);
            ++gbc.gridx;
            gbc.weightx = 0;
            gbc.fill = GridBagConstraints.NONE;
            gbc.anchor = GridBagConstraints.EAST;
            this.add(health_i, gbc);
        }

        this.addMouseListener(new MOContextHandler());
    }

    /**
     * Refreshes only a health label that was created at construction.
     */
    protected void resetHealth() {
        if (health_i != null) {
            ImageIcon health = getHealth(mo);
            health_i.setIcon(health);
            health_i.repaint();
        }
    }

    protected void resetObjectName() {
        if (name_l != null) {
            name_l.setText(mo.getName());
            name_l.repaint();
        }
    }

    protected void resetObjectIcon() {
        if (icon_l != null) {
            ImageIcon ic = null;
            if (show_large_top_icons) {
                ic = presenter.getLargeIcon(mo, this);
            } else {
                ic = presenter.getSmallIcon(mo, this);
            }
            icon_l.setIcon(ic);
            icon_l.repaint();
        }
    }

    /**
     * The presenter must be replaced before resetObjectIcon, which reads it to pick the new icon.
     */
    public void setManagedObject(ManagedObject mo) {
        this.mo = mo;
        presenter = PresenterMap.getInstance().get(mo);
        this.resetObjectName();
        this.resetObjectIcon();
        this.resetHealth();
    }

    public ManagedObject getManagedObject() {
        return mo;
    }

    /**
     * Returns null for NOHEALTH, which the constructor uses to leave out the health cells. Any
     * other value is mapped to an icon.
     */
    public ImageIcon getHealth(ManagedObject mo) {

        Health h = mo.getHealth();
        if (h == Health.NOHEALTH) {
            return null;
        }
        return HealthIconMapper.getInstance().getIcon(h);
    }

}
