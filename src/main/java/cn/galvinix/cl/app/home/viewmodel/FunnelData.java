/*
 * One funnel stage as Jackson parses it, with key, name, value and amount kept as strings; unknown
 * JSON fields are ignored.
 */
package cn.galvinix.cl.app.home.viewmodel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FunnelData implements Serializable {
    private static final long serialVersionUID = 1L;
    public String key;
    public String name;
    public String value;
    public String amount;
}
