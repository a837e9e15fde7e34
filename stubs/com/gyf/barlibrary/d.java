// Stand-in: the short name the app also uses for ImmersionBar (d.a(activity) = with(activity)).
package com.gyf.barlibrary;

public final class d extends ImmersionBar {

    private d() {
        super(null);
    }
}
