/*
 * Holds one result row as an ordered list of string values, which JAXB writes as repeated value
 * elements inside a row element.
 */
package org.jboss.qa.dballoc.api.executor.result;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "row")
@XmlAccessorType(XmlAccessType.NONE)
public class Row {

    @XmlElement(name = "value")
    private List<String> values = new ArrayList<String>();

    /**
     * Add a value to the row
     */
    public void addValue(final String value) {
        values.add(value);
    }

    public List<String> getValues() {
        // Returns the live list rather than a copy, so changes a caller makes alter the row;
        // values keep the order in which they were added.
        return values;
    }

}
