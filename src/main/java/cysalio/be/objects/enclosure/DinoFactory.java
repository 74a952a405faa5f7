/*
 * Builds a Dino from a backend object-state record by matching attribute names case-insensitively.
 * A record is accepted only if it carries an ID; otherwise the result is null.
 */
package cysalio.be.objects.enclosure;

import cysalio.be.command.ObjectState;
import cysalio.be.objects.MOFactory;
import cysalio.util.Bug;

/**
 * Factory that generates Dinos
 */

public class DinoFactory {

	public static Dino processOneDino(String dns_name, ObjectState child) {

		String id      = null;
		String eid     = null;
		String core1     = null;
		String core2     = null;
		String core3     = null;
		String core4     = null;

		// A null record is logged and gives null instead of throwing.
		if (child == null) {
			Bug.warn("DinoFactory(processOneDino):: No child found");
			return null;
		}

		int num_attrs = child.numAttrs();

		String attr_name = null;

		for (int i = 0; i < num_attrs; i++) {
			attr_name = child.getAttrName(i);

			if (attr_name == null) {
				Bug.warn("DinoFactory(processOneDino):: No Key provided at index");
				continue;
			}

			String key = MOFactory.getKey(attr_name);

			// Core numbering is shifted by one: Core-0 goes into core1, Core-1 into core2, Core-2
			// into core3 and Core-3 into core4. Unknown keys are ignored, and for a repeated key
			// the last value wins.
			if (key.equalsIgnoreCase("ID")) {
				id = child.getAttrValue(i);
			} else if (key.equalsIgnoreCase("EID")){
				eid = child.getAttrValue(i);
			} else if (key.equalsIgnoreCase("Core-3")){
				core4 = child.getAttrValue(i);
			} else if (key.equalsIgnoreCase("Core-0")){
				core1 = child.getAttrValue(i);
			} else if (key.equalsIgnoreCase("Core-1")){
				core2 = child.getAttrValue(i);
			} else if (key.equalsIgnoreCase("Core-2")){
				core3 = child.getAttrValue(i);
			}


		}
		
		// The id doubles as the name. Core values that are missing stay null here and read back as
		// "" from the Dino getters.
		if (id != null) {
			Dino dino = new Dino(id,
					id, // set name as the id.
					dns_name);
			dino.setEid(eid);
			dino.setCore4(core4);
			dino.setCore1(core1);
			dino.setCore2(core2);
			dino.setCore3(core3);
			return dino;
		}
		return null;
	}
}
