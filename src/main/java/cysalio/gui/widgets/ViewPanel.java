/*
 * Lays out a header above an optional content component for one managed object, and keeps that
 * header current. The constructor puts a PaneContextPanel for the object in row 0 of a
 * GridBagLayout. addViewPanelContent puts the content in row 1, where it takes all the extra
 * height. update refreshes the header when the viewed object is created or modified.
 * addUpdateListener records the event type and scope, so that cleanup can unregister after it
 * cleans the child components. Double-click listener calls are passed on to the content when it
 * implements EVDoubleClickListenerInterface.
 */
package cysalio.gui.widgets;

import cysalio.be.objects.IEvent;
import cysalio.be.objects.ManagedObject;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.iswing.ISeparator;
import cysalio.gui.widgets.border.IBorderFactory;
import cysalio.gui.widgets.event.EVDoubleClickListenerInterface;
import cysalio.gui.widgets.event.ExplorerViewDoubleClickListener;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.Bug;
import cysalio.util.ICleanup;
import cysalio.util.event.UpdateEvent;
import cysalio.util.event.UpdateListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.border.CompoundBorder;

public class ViewPanel extends IPanel implements EVDoubleClickListenerInterface, UpdateListener, ICleanup
{
    private boolean show_bold_labels = true;
    private boolean show_top_as_white = false;
    /**
     * Read only in the constructor. When true, the header is wrapped in an empty border plus an
     * etched border; when false, a separator is added below it instead.
     */
    private boolean show_top_border = true;
    private boolean show_bottom_as_white = true;
    DialogContentPanel content_panel;
    PaneContextPanel top_panel;
    ManagedObject view_mo;
    /**
     * The constructor and addViewPanelContent share these constraints, so each sets every field it
     * relies on before calling add.
     */
    GridBagConstraints gbc = new GridBagConstraints();
    private int maxcolumn = 0;
    private Component content = null;

    private Integer eventType;
    private ManagedObject parentscope;

    public ViewPanel(ManagedObject parent, Component content)
    {
      view_mo = parent; // Object to be viewed
      setLayout(new GridBagLayout());
      setBorder(IBorderFactory.getEmptyBorder(0, 0, 0, 0));

      IPanel tpc = new IPanel(new BorderLayout());
      top_panel = new PaneContextPanel(parent);
      // Only the separator line belongs to the else branch; the header panel is added to the
      // centre in both cases.
      if(show_top_border)
      {
          tpc.setBorder(new CompoundBorder(IBorderFactory.getEmptyBorder(2, 1, 0, 0), IBorderFactory.getEtchedBorder()));
      } else
          tpc.add(BorderLayout.SOUTH, new ISeparator());
          tpc.add (BorderLayout.CENTER, top_panel);
          int row = 0;
          gbc.gridx = 0; gbc.gridy = row; gbc.gridwidth = 1;
          gbc.gridheight = 1; gbc.weightx = 1.0; gbc.weighty= 0.0;
          gbc.fill = GridBagConstraints.HORIZONTAL;
          gbc.anchor = GridBagConstraints.NORTHWEST;
          if(show_top_as_white)
             top_panel.setBackground(Color.white);
          // The header row has weighty 0, so it keeps its preferred height and stretches only
          // across the width.
          add(tpc, gbc);
    row++;

    if(content != null)
        addViewPanelContent(content);
    }

    /**
     * Puts the component in row 1 with fill BOTH and weighty 1.0, so it takes all the height the
     * header leaves. content tracks only the component from the latest call.
     */
    public void addViewPanelContent(Component component)
    {
        content = component;

        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        // The insets are reset because the same constraints object was used for the header row.
        gbc.insets = InsetsFactory.getInsets(0, 0, 0, 0);
        this.add(component, gbc);
    }

    public Component getContent()
    {
        return content;
    }

    public void update(UpdateEvent e)
    {
        // Only react to updates of the viewed object
        ManagedObject mo = e.getUpdatedObject();

        // Any other object's event is ignored. A modify or create event passes the object to the
        // header, so that its icon and name can be shown again.
        if(!view_mo.equals(mo))
            return;
        else if(e.getUpdateType() == UpdateEvent.modify_t || e.getUpdateType() == UpdateEvent.create_t) // Need to check for new icon and name
            top_panel.setManagedObject(mo);
    }

    /**
     * Stores the type and scope so that cleanup can undo this registration. A null scope uses the
     * IEvent registration that takes no scope.
     */
    public void addUpdateListener(Integer type, ManagedObject scope)
    {
        eventType = type;
        parentscope = scope;
        if(scope == null)
            IEvent.getInstance().addUpdateListener(this, type);
        else
            IEvent.getInstance().addUpdateListener(this, type, scope);
    }

    /**
     * The scope argument only chooses which overload is called; the scoped removal passes the
     * stored parentscope. parentscope is then cleared.
     */
    public void removeUpdateListener(Integer type, ManagedObject scope)
    {
        if(scope == null)
            IEvent.getInstance().removeUpdateListener(this, type);
        else
            IEvent.getInstance().removeUpdateListener(this, type, parentscope);
        parentscope = null;
    }

    /**
     * First cleans each direct child that implements ICleanup. It unregisters only when
     * addUpdateListener has recorded an event type.
     */
    public void cleanup()
    {
        if(Bug.DEBUGCLEANUP)
            Bug.cleanup(getClass().getName());

        int number = this.getComponentCount();
        for (int i = 0; i < number; i++)
        {
            Component component = this.getComponent(i);

            if (component instanceof ICleanup)
            {
                ((ICleanup)component).cleanup();
            }
        }
        if (eventType != null)
        {
            removeUpdateListener(eventType, parentscope);
        }
    }

    /**
     * The listener is not kept here. If content cannot take it, the only effect is a warning when
     * DEBUGWARN is set, naming the content's class or "null".
     */
    public void addExplorerViewDoubleClickListener(ExplorerViewDoubleClickListener l)
    {
        if (content instanceof EVDoubleClickListenerInterface)
        {
            ((EVDoubleClickListenerInterface)content).addExplorerViewDoubleClickListener(l);
        }
        else if (Bug.DEBUGWARN)
        {
            String message;
            if (content == null)
            {
                message = "null";
            }
            else
            {
                message = content.getClass().getName();
            }
            Bug.warn("ViewPanel(addExplorerViewDoubleClickListener):: attempt to add DoubleClick listener to component " + message + " failed, does not implement" + "EVDoubleClickListenerInterface.");

        }
    }

    /**
     * Mirrors the add method: the removal goes to content, or a warning is logged under DEBUGWARN.
     */
    public void removeExplorerViewDoubleClickListener(ExplorerViewDoubleClickListener l)
    {
        if (content instanceof EVDoubleClickListenerInterface)
        {
            ((EVDoubleClickListenerInterface)content).removeExplorerViewDoubleClickListener(l);
        }
        else if (Bug.DEBUGWARN)
        {
            String message;
            if (content == null)
            {
                message = "null";
            }
            else
            {
                message = content.getClass().getName();
            }
            Bug.warn("ViewPanel(removeExplorerViewDoubleClickListener):: attempt to remove DoubleClick listener from component " + message + " failed, does not implement" + "EVDoubleClickListenerInterface.");

        }
    }
}
