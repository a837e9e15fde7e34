/*
 * Version record from the API, also stored as JSON. Jackson ignores unknown properties, and a
 * missing version code stays 0.
 */
package cn.galvinix.cl.app.upgrade;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 获取到的版本信息
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class VersionInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public int versionCode = 0;
    public String versionName;
    public String content;
    public String downloadUrl;
    public int minVersionCode = 0;

}
