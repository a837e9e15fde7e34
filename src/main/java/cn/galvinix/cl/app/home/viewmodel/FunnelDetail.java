/*
 * Detail row for the funnel with name, visitcount, amount, rj and prjcount kept as raw strings;
 * Jackson skips unknown fields when parsing it.
 */
package cn.galvinix.cl.app.home.viewmodel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FunnelDetail implements Serializable {
    private static final long serialVersionUID = 1L;
    public String name;
    public String visitcount;
    public String amount;
    public String rj;
    public String prjcount;
}
