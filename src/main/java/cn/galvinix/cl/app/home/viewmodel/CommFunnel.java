/*
 * Holds funnel chart data that Jackson parses: stage entries in funnel and detail rows in
 * funneldata, with unknown JSON properties ignored.
 */
package cn.galvinix.cl.app.home.viewmodel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CommFunnel implements Serializable {
    private static final long serialVersionUID = 1L;
    public List<FunnelData> funnel;

    public List<FunnelDetail> funneldata;
}
