/*
 * Holds the outcome of one query as a header of columns and a collection of rows, bound to XML as
 * a result element whose columns and rows sit inside header and rows wrapper elements.
 */
package org.jboss.qa.dballoc.api.executor.result;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "result")
@XmlAccessorType(XmlAccessType.NONE)
public class QueryResult {

    @XmlElementWrapper(name = "header")
    @XmlElement(name = "column")
    private Collection<Column> header;

    @XmlElementWrapper(name = "rows")
    @XmlElement(name = "row")
    private Collection<Row> rows;

    public QueryResult() {
        // Header stays null, while rows still starts as an empty list.
        this(null);
    }

    public QueryResult(final Collection<Column> header) {
        super();
        this.header = header;
        this.rows = new ArrayList<Row>();
    }

    /**
     * Add a row to the result
     */
    public void addRow(final Row row) {
        rows.add(row);
    }

    /**
     * Is the result empty ?
     */
    public boolean isEmpty() {
        // Null counts as empty, since setRows may store null.
        return rows == null || rows.isEmpty();
    }

    public Collection<Row> getRows() {
        return rows;
    }

    public void setRows(final Collection<Row> rows) {
        this.rows = rows;
    }

    public Collection<Column> getHeader() {
        return header;
    }

    public void setHeader(final Collection<Column> header) {
        this.header = header;
    }

}
