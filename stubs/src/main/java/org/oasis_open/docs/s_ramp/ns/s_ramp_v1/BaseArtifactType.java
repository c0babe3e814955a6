// Stand-in for the S-RAMP v1 base artifact (the OASIS schema type in Overlord's s-ramp-api), which is not fetched.
package org.oasis_open.docs.s_ramp.ns.s_ramp_v1;

public class BaseArtifactType {

	private String uuid;
	private String name;
	private String version;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
