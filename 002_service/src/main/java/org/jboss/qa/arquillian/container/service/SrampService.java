package org.jboss.qa.arquillian.container.service;

import java.io.InputStream;

import org.oasis_open.docs.s_ramp.ns.s_ramp_v1.BaseArtifactType;
import org.overlord.sramp.atom.err.SrampAtomException;
import org.overlord.sramp.client.SrampAtomApiClient;
import org.overlord.sramp.client.SrampClientException;

/**
 * Interface for accessing s-ramp server (Overlord) service and its methods in tests.
 * 
 */
public interface SrampService {

	/**
	 * Returns the SrampAtomApiClient instance for REST access to the Overlord services, {@link SrampAtomApiClient}.
	 * 
	 * @return configured SrampAtomApiClient instance, {@link SrampAtomApiClient}.
	 */
	public SrampAtomApiClient getClient();

	/**
	 * Deploys (uploads) an archive file represented by a given InputStream instance using the Overlord client.
	 * 
	 * Filename, version and type are metadata for uploading (and also subsequently querying for) an archive.
	 * 
	 * @param filename name of the archive
	 * @param version version of the archive
	 * @param typeOfArchive type of the archive
	 * @param content InputStream containing the actual archive to be uploaded
	 * @return the uploaded artifact
	 */
	public BaseArtifactType deployArchive(String filename, String version, String typeOfArchive,
			InputStream content);

	/**
	 * Undeploys archives from the S-RAMP server.
	 * 
	 * @param nameLike pattern for querying archives. Search parameter, only
	 * archives fitting the pattern will be affected.
	 * @throws SrampClientException
	 * @throws SrampAtomException
	 */
	public void undeployArchives(String nameLike)
			throws SrampClientException, SrampAtomException;
}
