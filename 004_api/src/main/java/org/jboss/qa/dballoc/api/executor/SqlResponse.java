/*
 * JAXB reply from the SQL executor that holds an error message, a Results payload, or both.
 * Callers check hasError and hasResult before reading the matching getter.
 */
package org.jboss.qa.dballoc.api.executor;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jboss.qa.dballoc.api.executor.result.Results;

@XmlRootElement(name = "sqlresponse")
@XmlAccessorType(XmlAccessType.NONE)
public class SqlResponse {

    @XmlElement(name = "error")
    private String error;

    @XmlElement(name = "results")
    private Results results;

    public SqlResponse() {
        // Both parts are null, so hasError and hasResult are both false.
        this(null, null);
    }

    /**
     * A lone String is taken as the error text, not a result.
     */
    public SqlResponse(String ex) {
        this(null, ex);
    }

    public SqlResponse(Results results, String ex) {
        this.results = results;
        this.error = ex;
    }

    public SqlResponse(Results results) {
        this(results, null);
    }

    public boolean hasError() {
        return this.error != null;
    }

    public boolean hasResult() {
        // False both for a null Results and for one that reports itself empty.
        return this.results != null && !this.results.isEmpty();
    }

    public String getError() {
        return this.error;
    }

    public Results getResult() {
        return this.results;
    }
}
