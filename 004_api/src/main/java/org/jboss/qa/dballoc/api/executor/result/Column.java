/*
 * Describes a result column by its name alone, which JAXB writes as the name attribute of a column
 * element; no other state is mapped.
 */
package org.jboss.qa.dballoc.api.executor.result;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "column")
@XmlAccessorType(XmlAccessType.NONE)
public class Column {

    @XmlAttribute(name = "name")
    private String name;

    /**
     * This no-argument constructor, which JAXB can use, leaves the name null.
     */
    public Column() {
        this(null);
    }

    public Column(final String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

}
