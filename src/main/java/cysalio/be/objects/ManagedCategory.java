package cysalio.be.objects;

import cysalio.be.Common;
import cysalio.util.Health;

import java.util.ArrayList;

public abstract class ManagedCategory extends ManagedObject {
       
    /**
     * Only the category string is needed in this constructor
     **/
    public ManagedCategory(String category){
        // Both name and id are the localized CATEGORY column text. Categories differ only by the
        // category string.
        super(Common.resource.getText("column_CATEGORY"),Common.resource.getText("column_CATEGORY"), category);
    }

    /* categories can always be expanded */
    public boolean isExpandable(){
        return true;
    }

    /* implemented by Category subclass */
    @Override
    public abstract ArrayList getChildren(String realmName);

    /* health for GUI display */
    @Override
    public Health getHealth(){
        // Categories carry no health of their own for display.
        return Health.NOHEALTH;
    }    
}
