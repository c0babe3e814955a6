// Stand-in for the Overlord S-RAMP Atom API client and the server behind it (org.overlord.sramp:s-ramp-client),
// which are not fetched: each endpoint URL is one repository kept in memory.
package org.overlord.sramp.client;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.oasis_open.docs.s_ramp.ns.s_ramp_v1.BaseArtifactType;
import org.overlord.sramp.atom.err.SrampAtomException;
import org.overlord.sramp.client.query.ArtifactSummary;
import org.overlord.sramp.client.query.QueryResultSet;
import org.overlord.sramp.common.ArtifactType;

public class SrampAtomApiClient {

	private static final Map<String, Map<String, Stored>> REPOSITORIES = new ConcurrentHashMap<>();
	private static final Pattern NAME_MATCHES = Pattern.compile("/s-ramp\\[fn:matches\\(@name, '(.*)'\\)\\]");

	private final Map<String, Stored> repository;

	public SrampAtomApiClient(String endpoint, String username, String password, boolean validating) {
		// Username, password and validating are ignored and nothing is contacted, where the real
		// client sends its requests to the S-RAMP server at the endpoint. Clients built with the
		// same endpoint string in one JVM share one in-memory repository.
		repository = REPOSITORIES.computeIfAbsent(endpoint, e -> new ConcurrentHashMap<>());
	}

	public BaseArtifactType uploadArtifact(ArtifactType type, InputStream content, String fileName)
			throws SrampClientException, SrampAtomException {
		Stored stored = new Stored();
		stored.uuid = UUID.randomUUID().toString();
		stored.name = fileName;
		stored.type = type;
		try {
			stored.content = content.readAllBytes();
		} catch (IOException e) {
			throw new SrampClientException(e.getMessage());
		}
		repository.put(stored.uuid, stored);
		return stored.toArtifact();
	}

	public void updateArtifactMetaData(BaseArtifactType artifact) throws SrampClientException, SrampAtomException {
		Stored stored = find(artifact.getUuid());
		stored.name = artifact.getName();
		stored.version = artifact.getVersion();
	}

	public QueryResultSet query(String query) throws SrampClientException, SrampAtomException {
		Matcher matcher = NAME_MATCHES.matcher(query);
		// Only the query /s-ramp[fn:matches(@name, 'REGEX')] is understood, whereas the real
		// client hands any S-RAMP query to the server.
		if (!matcher.matches()) {
			throw new SrampAtomException("Unsupported query: " + query);
		}
		Pattern name = Pattern.compile(matcher.group(1));
		List<ArtifactSummary> summaries = new ArrayList<>();
		for (Stored stored : repository.values()) {
			if (name.matcher(stored.name).matches()) {
				summaries.add(new ArtifactSummary(stored.uuid, stored.name, stored.type));
			}
		}
		return new QueryResultSet(summaries);
	}

	public void deleteArtifact(String uuid, ArtifactType type) throws SrampClientException, SrampAtomException {
		if (!find(uuid).type.equals(type)) {
			throw new SrampAtomException("Artifact " + uuid + " is not of type " + type);
		}
		repository.remove(uuid);
	}

	private Stored find(String uuid) throws SrampAtomException {
		Stored stored = repository.get(uuid);
		if (stored == null) {
			throw new SrampAtomException("No artifact with uuid " + uuid);
		}
		return stored;
	}

	private static class Stored {
		String uuid;
		String name;
		String version;
		ArtifactType type;
		byte[] content;

		BaseArtifactType toArtifact() {
			BaseArtifactType artifact = new BaseArtifactType();
			artifact.setUuid(uuid);
			artifact.setName(name);
			artifact.setVersion(version);
			return artifact;
		}
	}
}
