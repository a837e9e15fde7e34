/*
 * Serializable holder of five public fields; the annotation makes Jackson skip unknown JSON
 * properties instead of failing on them.
 */
package cn.galvinix.cl.app.visit.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EmailConfig implements Serializable{
    public String smtp_url;
    public String port;
    public int sendType;
    public String userMail;
    public String userPass;
}
