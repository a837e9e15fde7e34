/*
 * One named series of floats used by the line and radar builders; Jackson skips unknown JSON
 * properties, and isSelected starts true.
 */
package cn.galvinix.cl.app.view.chartsview;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChartsData implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public List<Float> data;
    public boolean isSelected = true;
}
