package cn.galvinix.cl.app.view.wheel;

/**
 * Told whenever a WheelView's current item changes, by scrolling or by setCurrentItem.
 */
public interface OnWheelChangedListener {
    void onWheelChanged(WheelView wheel, int oldValue, int newValue);
}
