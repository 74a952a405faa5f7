package cysalio.be.objects.ups;

import cysalio.be.command.CommandReply;
import cysalio.be.command.CommandRequest;
import cysalio.be.command.ObjectState;
import cysalio.be.command.Session;
import cysalio.be.objects.MOFactory;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.ObjectCache;
import cysalio.be.objects.controller.Controller;
import cysalio.be.objects.controller.ControllerFactory;
import cysalio.be.objects.enclosure.Enclosure;
import cysalio.be.objects.enclosure.EnclosureFactory;
import cysalio.util.Bug;

import java.util.ArrayList;

/**
 * Static helpers that read UPS objects from the cache, build them from ObjectState data and send
 * ups commands through MOFactory.
 */
public class UPSFactory 
{
    /**
     * Returns a list of six port names for a UPS, built from the controller id.
     */
    public static ArrayList getUPSPorts(String dnsName, String controllerId) {
        // Ports are the controller id plus a suffix from 1 to 6. For id "c1" the list runs c1-1
        // through c1-6.
        ArrayList ports = new ArrayList();
        ports.add(new String(controllerId + "-1"));
        ports.add(new String(controllerId + "-2"));
        ports.add(new String(controllerId + "-3"));
        ports.add(new String(controllerId + "-4"));
        ports.add(new String(controllerId + "-5"));
        ports.add(new String(controllerId + "-6"));
        return ports;
    }

    public static ArrayList getEquipmentPorts(String dnsName) {
        ControllerFactory.getControllers(dnsName);
        ArrayList cont_list = ControllerFactory.getControllers(dnsName);
        ArrayList enc_list = EnclosureFactory.getDiskEnclosures(dnsName);
        ArrayList equip_ports = new ArrayList();
        String port1 = null;
        String port2 = null;
 
        // Each object gives two ports, id-1 then id-2, with controllers before enclosures. Two
        // controllers and one enclosure give six entries.
        for (int i = 0; i < cont_list.size(); ++i) {
            Controller cont = (Controller) cont_list.get(i);
            StringBuffer sb = new StringBuffer();
            sb.append(cont.getId());
            sb.append("-1");
            port1 = sb.toString();
            equip_ports.add(port1);
            // Empties the buffer so the second port does not carry the first suffix.
            sb.setLength(0);
            sb.append(cont.getId());
            sb.append("-2");
            port2 = sb.toString();
            equip_ports.add(port2);
        }
        for (int i = 0; i < enc_list.size(); ++i) {
            Enclosure enc = (Enclosure) enc_list.get(i);
            StringBuffer sb = new StringBuffer();
            sb.append(enc.getId());
            sb.append("-1");
            port1 = sb.toString();
            equip_ports.add(port1);
            sb.setLength(0);
            sb.append(enc.getId());
            sb.append("-2");
            port2 = sb.toString();
            equip_ports.add(port2);
        }

 
        return equip_ports;
    }

    
    public static ArrayList getUPSNames(String dnsName) {
        ArrayList p = new ArrayList();
        // Ids come out in the order the cache returns the UPS list.
        ArrayList l = getUPSList(dnsName);
        for (int i = 0; i < l.size(); i++)
            p.add(((UPS)l.get(i)).getId());
        return p;
    }

    public static UPS getUPS(Session session, String upsid) {
        return getUPS(session.getDnsName(), upsid);
    }

    public static UPS getUPS(String dnsName, String upsid) {
        // Type 21 matches UPS.getType(), and the cast expects a UPS under that type.
        return (UPS) ObjectCache.getInstance().get(dnsName, upsid, ManagedType.upsType);
    }

    public static ArrayList getUPSList(String dnsName) {
        return ObjectCache.getInstance().getChildren(dnsName, ManagedType.upsType);
    }

    /**
     * Process UPS Connection objects (child of UPS).
     */
    public static ArrayList processUPSConnections(ObjectState parent, 
                                                  UPS ups) {
        String socket = null;   // socket attr
        String mo_type = null;    // MOType attr
        String mo_id = null;   // moId attr
        String plug = null;     // plug attr

        // Each child with a socket attribute becomes one connection. Children without one are
        // skipped.
        int num_children = parent.getNumChildren();

        for (int c = 0; c < num_children; ++c) {
            // These are reset for each child so values from the previous child never carry over.
            socket = null;
            mo_type = null;
            mo_id = null;
            plug = null;
            ObjectState child = parent.getChild(c);
            int num_child_attrs = child.numAttrs();
            for (int j = 0; j < num_child_attrs; j++) {
                // Keys compare case-insensitively, and if an attribute repeats, the last value
                // wins. mo_type, mo_id and plug may stay null.
                String key = MOFactory.getKey(child.getAttrName(j));
                if (key.equalsIgnoreCase("socket"))
                    socket = child.getAttrValue(j);
                else if (key.equalsIgnoreCase("MOType"))
                    mo_type = child.getAttrValue(j);
                else if (key.equalsIgnoreCase("ID"))
                    mo_id = child.getAttrValue(j);
                else if (key.equalsIgnoreCase("Plug"))
                    plug = child.getAttrValue(j);
            }
            if (socket != null) {
            	// Appends to ups, so connections it already held remain.
            	ups.addUPSConnection(new UPSConnection(socket, mo_type, 
            			                                mo_id, plug));
            }
        }
        // Returns a copy of the whole list, including connections held before this call. With a
        // freshly built UPS that is only the parsed ones.
        return ups.getAllUPSConnections();
    }   


    /**
     * Create a UPS Object with UPS, and Host Controller name.
     * @param sess    The current session.
     * @param UPS     The name or id of the UPS object to create.
     * @param HostController  The host controller to contain the created UPS.
     * @return CommandReply   The reply from the command.
     */
    public static CommandReply createUPS(Session sess, 
                                             String UPS,
                                             String HostController) {
        // Builds an "ups create" request. The reply comes straight from MOFactory.sendCmdRequest.
        CommandRequest cmd = new CommandRequest();

        cmd.setObjectName("ups");
        cmd.setActionName("create");
        cmd.addAttr("upsId", UPS);
        cmd.addAttr("ControllerID", HostController);

        return MOFactory.sendCmdRequest(sess, cmd);
    }

    /**
     * Delete a UPS from the backend.
     */
    public static CommandReply deleteUPS(Session sess, String UPS) {
        CommandRequest cmd = new CommandRequest();

        cmd.setObjectName("ups");
        cmd.setActionName("delete");
        cmd.addAttr("upsId", UPS);

        return MOFactory.sendCmdRequest(sess, cmd);
    }

    /**
     * Issue the Plugin command for UPS.
     * 
     */
    public static CommandReply connectToUPS(Session sess, String UPSID,
    					String SOCKET, String CONTROLLER_UID,
						String PLUG, String moType) {

        CommandRequest cmd = new CommandRequest();

        cmd.setObjectName("ups");
        cmd.setActionName("plugin");
        cmd.addAttr("upsId", UPSID);
        cmd.addAttr("Socket", SOCKET);
        cmd.addAttr("plug", PLUG);

        String new_moType = null;
        String new_moId = null;
        // moType must be non-null, since equalsIgnoreCase is called on it. For an enclosure moId
        // is the enclosure id passed in CONTROLLER_UID. For a value that is neither enclosure nor
        // controller, both moId and moType stay null.
        if (moType.equalsIgnoreCase("enclosure")) {
            new_moType = "Enclosure";
            new_moId = CONTROLLER_UID;
        }
        else if (moType.equalsIgnoreCase("Controller")) {
            new_moType = "Controller";
            // CONTROLLER_UID is resolved to the controller id. An unknown uid returns null without
            // sending anything.
            Controller controller = ControllerFactory.getController(sess.getDnsName(), CONTROLLER_UID);
            if (controller == null) return null;
            new_moId = controller.getId();
        }
        cmd.addAttr("moId", new_moId);      // compose the MO ID from ctlr uid        
        cmd.addAttr("moType", new_moType);

        return MOFactory.sendCmdRequest(sess, cmd);
    }


    /**
     * Issue the UnPlug UPS command.
     * Request object attrs: UPSID and socket.
     */
    public static CommandReply disconnectFromUPS(Session sess, String UPSID,
          						             String SOCKET) {
        CommandRequest cmd = new CommandRequest();

        cmd.setObjectName("ups");
        cmd.setActionName("unplug");
        cmd.addAttr("upsId", UPSID);
        cmd.addAttr("Socket", SOCKET);
		return MOFactory.sendCmdRequest(sess, cmd);
     }



    /**
     * Process a UPS state object, and creates a UPS object based on the present attrs.
     * @param dns_name     The DNS name of the domain.
     * @param upsChild     The UPS ObjectState parent object.
     * @return UPS         the UPS instance created, or null if no id attr is present.
     */
    public static UPS processOneUPS(String dns_name, ObjectState upsChild)  {
        // A null state gives null after a warning, the same result as a state without an id.
        if (upsChild == null) {
            Bug.warn("UPSFactory(processOneUPS):: No child found");
            return null;
        }
        UPS ups = null;
        String id = null;
        String admin = null;
        String assigned_module = null;
        String time_remain = null;
        String battery_rep_date = null;
        String temperature = null;
        String serial_num = null;
        String alert = null;
        String firmware_version = null;
        String vendor_name = null;

        int num_attrs = upsChild.numAttrs();

        // Only id, admin, the assigned module (the ControllerID the create command sends) and
        // vendor are read from the attributes, and the other fields are set to null below. copy()
        // carries those nulls into a cached UPS.
        for(int i = 0; i < num_attrs; i++) {
            String key = MOFactory.getKey(upsChild.getAttrName(i));
            if ( (key.equalsIgnoreCase("ID")) || (key.equalsIgnoreCase("id")) )
                id = upsChild.getAttrValue(i);
            else if (key.equalsIgnoreCase("Admin"))
                admin = upsChild.getAttrValue(i);
            else if (key.equalsIgnoreCase("ControllerID"))
                assigned_module = upsChild.getAttrValue(i);
            else if (key.equalsIgnoreCase("Vendor"))
                vendor_name = upsChild.getAttrValue(i);
        }

        // Without an id no UPS is built, and the callers in UPSEventHandler then return without
        // changing the cache.
        if (id != null) {
            ups = new UPS(id, dns_name);
            ups.setId(id);
            ups.setAdminStatus(admin);
            ups.setTemperature(temperature);
            ups.setSerialNumber(serial_num);
            ups.setTimeRemain(time_remain);
            ups.setAssignedModule(assigned_module);
            ups.setBatteryReplaceDate(battery_rep_date);
            ups.setAlertState(alert);
            ups.setFirmwareVersion(firmware_version);
            ups.setVendorName(vendor_name);
            return ups;
        }
        else
            return null;
    }
}
