// Stand-in for the Overlord S-RAMP client's query hit (org.overlord.sramp:s-ramp-client), which is not fetched.
package org.overlord.sramp.client.query;

import org.overlord.sramp.common.ArtifactType;

public class ArtifactSummary {

	private final String uuid;
	private final String name;
	private final ArtifactType type;

	public ArtifactSummary(String uuid, String name, ArtifactType type) {
		this.uuid = uuid;
		this.name = name;
		this.type = type;
	}

	public String getUuid() {
		return uuid;
	}

	public String getName() {
		return name;
	}

	public ArtifactType getType() {
		return type;
	}
}
