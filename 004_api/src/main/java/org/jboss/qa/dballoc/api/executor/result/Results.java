/*
 * Gathers several query results under one results root, each written as a result element directly
 * under it with no wrapper.
 */
package org.jboss.qa.dballoc.api.executor.result;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "results")
@XmlAccessorType(XmlAccessType.NONE)
public class Results {

    @XmlElement(name = "result")
    private Collection<QueryResult> results;

    public void addQueryResult(QueryResult result) {
        // The list is created lazily, so getResults returns null until the first add or set.
        if (results == null) {
            results = new ArrayList<QueryResult>();
        }
        results.add(result);
    }

    /**
     * Are the results empty ?
     */
    public boolean isEmpty() {
        // Both a null and an empty list count as empty.
        return results == null || results.isEmpty();
    }

    public Collection<QueryResult> getResults() {
        return results;
    }

    public void setResults(Collection<QueryResult> results) {
        this.results = results;
    }

}
