/*
 * Maps a row of the client_mapping table: many free-text columns keyed by client_id, so the table
 * holds at most one row per client.
 */
package cn.galvinix.cl.app.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "client_mapping")
public class ClientMapping implements Serializable {

    private static final long serialVersionUID = 1L;
    @DatabaseField
    public long addtime;

    @DatabaseField
    public String branch_structure;

    @DatabaseField
    public String business_model;

    /**
     * Primary key, so queryForId takes a client id; a second create with the same client_id fails
     * on the key, while createOrUpdate overwrites that client's single row.
     */
    @DatabaseField(id = true)
    public long client_id;

    @DatabaseField
    public long corpid;

    @DatabaseField
    public String customer_demand;

    @DatabaseField
    public String decision_process;

    @DatabaseField
    public String enterprise_summary;

    @DatabaseField
    public String environment;

    @DatabaseField
    public String feedback_support;

    @DatabaseField
    public String goals_motivation;

    /**
     * Ordinary column despite its name; ORMLite does not use it for lookups by id.
     */
    @DatabaseField
    public long id;

    @DatabaseField
    public String influence_participation;

    @DatabaseField
    public String internal_chain;

    @DatabaseField(defaultValue = "0")
    public int is_del;

    @DatabaseField
    public String org_structure;

    @DatabaseField
    public String policy_guidance;

    @DatabaseField
    public String position_role;

    @DatabaseField
    public String potential_changes;

    @DatabaseField
    public String strategy;

    @DatabaseField
    public String technology_trends;

    @DatabaseField
    public long edittime;


}
