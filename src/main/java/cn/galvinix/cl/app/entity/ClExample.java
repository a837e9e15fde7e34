/*
 * Maps a row of the cl_example table: one long primary key and many free-text string columns, all
 * public and read or written directly by callers.
 */
package cn.galvinix.cl.app.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Unknown JSON keys are skipped, so a payload carrying extra properties still binds to the known
 * fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "cl_example")
public class ClExample implements Serializable {

    /**
     * Fixed at 1, so Java serialization keeps accepting older streams after fields are added;
     * removing or retyping a field still breaks them.
     */
    private static final long serialVersionUID = 1L;

    @DatabaseField
    public String action;

    @DatabaseField
    public String actionpromisedes;

    @DatabaseField
    public String advantagelistdes;

    @DatabaseField
    public String advantagemean;

    @DatabaseField
    public String bestactionpromise;

    @DatabaseField
    public String concernsproblem;

    @DatabaseField
    public String content;

    @DatabaseField
    public String custknown;

    @DatabaseField
    public String expect;

    @DatabaseField
    public String expectdes;

    /**
     * The primary key and the only non-String column; every other field stays null when its JSON
     * key or column value is missing.
     */
    @DatabaseField(id = true)
    public long id;

    @DatabaseField
    public String knowndes;

    @DatabaseField
    public String listen_heart;

    @DatabaseField
    public String lowestactionpromise;

    @DatabaseField
    public String myknown;

    @DatabaseField
    public String obtainpromise;

    @DatabaseField
    public String obtainpromisedes;

    @DatabaseField
    public String person;

    @DatabaseField
    public String possibleconcerns;

    @DatabaseField
    public String possibleconcernsdes;

    @DatabaseField
    public String result;

    @DatabaseField
    public String sijiadvantage;

    @DatabaseField
    public String sijiconcept;

    @DatabaseField
    public String sijides;

    @DatabaseField
    public String sijistandard;

    @DatabaseField
    public String sijivision;

    @DatabaseField
    public String situation;

    @DatabaseField
    public String solutionConfirm;

    @DatabaseField
    public String specialadvantage;

    @DatabaseField
    public String visitreason;

    @DatabaseField
    public String visitreasondes;

}
