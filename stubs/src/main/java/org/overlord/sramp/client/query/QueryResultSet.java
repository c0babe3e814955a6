// Stand-in for the Overlord S-RAMP client's query result (org.overlord.sramp:s-ramp-client), which is not fetched.
package org.overlord.sramp.client.query;

import java.util.Iterator;
import java.util.List;

public class QueryResultSet implements Iterable<ArtifactSummary> {

	private final List<ArtifactSummary> summaries;

	public QueryResultSet(List<ArtifactSummary> summaries) {
		this.summaries = summaries;
	}

	public int size() {
		return summaries.size();
	}

	@Override
	public Iterator<ArtifactSummary> iterator() {
		return summaries.iterator();
	}
}
