// Stand-in for the Overlord S-RAMP artifact type (org.overlord.sramp:s-ramp-common), which is not fetched.
package org.overlord.sramp.common;

public class ArtifactType {

	private final String type;

	private ArtifactType(String type) {
		this.type = type;
	}

	public static ArtifactType valueOf(String type) {
		return new ArtifactType(type);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof ArtifactType && type.equals(((ArtifactType) obj).type);
	}

	@Override
	public int hashCode() {
		return type.hashCode();
	}

	@Override
	public String toString() {
		return type;
	}
}
