/*
 * JSlider subclass whose six constructors pass the model, orientation, range and value straight
 * through, so the range checks and defaults are JSlider's own.
 */
package cysalio.gui.iswing;

import javax.swing.BoundedRangeModel;
import javax.swing.JSlider;

public class ISlider extends JSlider {

    public ISlider() {
        super();
    }

    public ISlider(BoundedRangeModel model) {
        super(model);
    }

    public ISlider(int orientation) {
        super(orientation);
    }

    public ISlider(int min, int max) {
        super(min, max);
    }

    public ISlider(int min, int max, int value) {
        super(min, max, value);
    }

    public ISlider(int orientation, int min, int max, int value) {
        super(orientation, min, max, value);
    }
}
