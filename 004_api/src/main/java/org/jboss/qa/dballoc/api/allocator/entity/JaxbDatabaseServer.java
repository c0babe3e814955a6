/*
 * JAXB entity describing one database server: its labels, slot usage, JDBC connection data, note,
 * and optionally host and port. Fields are bound directly, and each label is written as its own
 * repeated label element. It is built once through a constructor and exposed through getters only.
 */
package org.jboss.qa.dballoc.api.allocator.entity;

import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class JaxbDatabaseServer {

	/**
	 * The element name is singular because each list entry becomes one label element rather than
	 * being wrapped in a single element.
	 */
	@XmlElement(name = "label")
	private List<String> labels;
	private String uid;
	private String geo;
	private Integer numUsedSlots;
	private Integer numSlots;
	private String jdbcURL;
	private String jdbcClassName;
	private String note;
	private String hostname;
	private Integer port;

	/**
	 * Lets JAXB create instances when unmarshalling; the list it fills in does not go through the
	 * unmodifiable wrapper in the constructor.
	 */
	@SuppressWarnings("unused")
	private JaxbDatabaseServer() {

	}

	public String getGeo() {
		return geo;
	}

	public JaxbDatabaseServer(String geo, String uid, List<String> labels, Integer numUsedSlots, Integer numSlots,
			String jdbcURL, String jdbcClassName, String note) {
		super();
		this.geo = geo;
		this.uid = uid;
		// Wraps the caller's list as a read-only view, so getLabels callers cannot modify it,
		// though later changes to the original list still show through. A null list throws
		// NullPointerException.
		this.labels = Collections.unmodifiableList(labels);
		this.numUsedSlots = numUsedSlots;
		this.numSlots = numSlots;
		this.jdbcURL = jdbcURL;
		this.jdbcClassName = jdbcClassName;
		this.note = note;
	}

	/**
	 * Delegates to the eight-argument constructor and then adds host and port; servers built with
	 * the shorter form keep hostname and port as null.
	 */
	public JaxbDatabaseServer(String geo, String uid, List<String> labels, Integer numUsedSlots, Integer numSlots,
			String jdbcURL, String jdbcClassName, String note, String hostname,
			Integer port) {
		this(geo, uid, labels, numUsedSlots, numSlots, jdbcURL, jdbcClassName, note);
		this.hostname = hostname;
		this.port = port;
	}

	public List<String> getLabels() {
		return labels;
	}

	public String getUid() {
		return uid;
	}

	public Integer getNumUsedSlots() {
		return numUsedSlots;
	}

	public Integer getNumSlots() {
		return numSlots;
	}

	public String getJdbcURL() {
		return jdbcURL;
	}

	public String getJdbcClassName() {
		return jdbcClassName;
	}

	public String getNote() {
		return note;
	}

	public String getHostname() {
		return hostname;
	}

	public Integer getPort() {
		return port;
	}
}
