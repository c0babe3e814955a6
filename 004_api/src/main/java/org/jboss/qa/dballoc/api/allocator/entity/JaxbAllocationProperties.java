/*
 * JAXB-friendly wrapper that carries java.util.Properties as a String-to-String map, because
 * Properties itself does not bind cleanly. The constructor copies Properties in, and toProperties
 * copies them back out.
 */
package org.jboss.qa.dballoc.api.allocator.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class JaxbAllocationProperties {

	private Map<String, String> properties = new HashMap<>();
	
	/**
	 * Used only by JAXB, which then fills the map through the getter and setter.
	 */
	private JaxbAllocationProperties() {
		
	}
	
	public JaxbAllocationProperties(Properties props) {
		// stringPropertyNames includes default entries and skips any key or value that is not a
		// String.
		for (String key : props.stringPropertyNames()) {
			properties.put(key, props.getProperty(key));
		}
	}
	
	public Properties toProperties() {
		Properties props = new Properties();
		// Returns a fresh copy, so later changes to the map do not reach the returned Properties.
		props.putAll(properties);
		return props;
	}

	/**
	 * Returns the live map, not a copy, so callers can change this object through it.
	 */
	public Map<String, String> getProperties() {
		return properties;
	}

	public void setProperties(Map<String, String> properties) {
		this.properties = properties;
	}

	@Override
	public String toString() {
		return "JaxbAllocationProperties [properties=" + properties + "]";
	}

}
