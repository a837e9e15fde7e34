/*
 * Holds four strings bound from JSON. It has no table mapping, and its annotation is the
 * org.codehaus Jackson one.
 */
package cn.galvinix.cl.app.entity;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SolutionReasonEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	public String TimeInquiry;

	public String Process;

	public String Purpose;

	public String Payoff;
}
