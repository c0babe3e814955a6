/*
 * Deploys and removes archives in an S-RAMP repository through a single SrampAtomApiClient built
 * from the URL and credentials. Deploying takes two remote calls: an upload, then a metadata
 * update that sets the version, with client errors rethrown as IllegalStateException. Undeploying
 * queries by a name pattern and deletes each artifact that matches.
 */
package org.jboss.qa.arquillian.container.service;

import java.io.InputStream;

import org.oasis_open.docs.s_ramp.ns.s_ramp_v1.BaseArtifactType;
import org.overlord.sramp.atom.err.SrampAtomException;
import org.overlord.sramp.client.SrampAtomApiClient;
import org.overlord.sramp.client.SrampClientException;
import org.overlord.sramp.client.query.ArtifactSummary;
import org.overlord.sramp.common.ArtifactType;

/**
 * SrampService working through one Overlord client, {@link SrampAtomApiClient}.
 */
public class SrampServiceImpl implements SrampService {

	private final SrampAtomApiClient client;

	public SrampServiceImpl(String url, String username, String password) {
		client = new SrampAtomApiClient(url, username, password, true);
	}

	public SrampAtomApiClient getClient() {
		return client;
	}

	public BaseArtifactType deployArchive(String filename, String version, String typeOfArchive,
			InputStream content) {
		try {
			// typeOfArchive must name an ArtifactType constant, for example JavaArchive; any other
			// string makes valueOf throw IllegalArgumentException, which is not wrapped.
			BaseArtifactType artifact = client.uploadArtifact(ArtifactType.valueOf(typeOfArchive), content, filename);
			// The version is set on the returned artifact only after the upload, so it reaches the
			// repository only through the following metadata update.
			artifact.setVersion(version);
			client.updateArtifactMetaData(artifact);
			return artifact;
		} catch (SrampClientException | SrampAtomException e) {
			throw new IllegalStateException("Deploying " + filename + " failed", e);
		}
	}

	public void undeployArchives(String nameLike)
			throws SrampClientException, SrampAtomException {
		// nameLike is used as an fn:matches regular expression, so a pattern such as .*\.war
		// removes every .war artifact, and a pattern matching nothing deletes nothing.
		for (ArtifactSummary summary : client.query("/s-ramp[fn:matches(@name, '" + nameLike + "')]")) {
			client.deleteArtifact(summary.getUuid(), summary.getType());
		}
	}
}
