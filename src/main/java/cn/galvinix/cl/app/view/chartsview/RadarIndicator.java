/*
 * One radar axis: its label text and maximum value.
 */
package cn.galvinix.cl.app.view.chartsview;

import java.io.Serializable;

public class RadarIndicator implements Serializable{
    private static final long serialVersionUID = 1L;

    public String text;
    public float max;
}
