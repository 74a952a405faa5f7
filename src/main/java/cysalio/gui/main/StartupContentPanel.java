package cysalio.gui.main;

import cysalio.gui.widgets.BanneredContentPanel;
import cysalio.gui.widgets.MultiLineTextLabel;

import java.awt.BorderLayout;

/**
 * Panel which displays the text for the main startup dialog.
 *
 */

class StartupContentPanel  extends BanneredContentPanel {
        MultiLineTextLabel msglabel;

        /**
         * Ctor.
         */
        public StartupContentPanel() 
        {
        }

        /**
         * build must run before setText, because msglabel is null until then.
         */
        void build() {
            
            // use a BorderLayout.
            setInternalLayout(new BorderLayout());

            msglabel   = new MultiLineTextLabel();

            // add them all in.
            this.add(msglabel,BorderLayout.CENTER);
        }

        void setText(String msg) {
            msglabel.setText(msg);
        }

}
