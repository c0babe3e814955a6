/*
 * Deploys two archives before each test and checks that undeployArchives deletes only the
 * artifacts whose names match its pattern. Each setup appends System.nanoTime() to the repository
 * URL, so each setup addresses a different URL.
 */
package org.jboss.qa.arquillian.container.service;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.oasis_open.docs.s_ramp.ns.s_ramp_v1.BaseArtifactType;
import org.overlord.sramp.client.query.ArtifactSummary;

public class SrampServiceImplTest {

	private SrampServiceImpl service;

	@Before
	public void deployTwo() {
		service = new SrampServiceImpl("http://sramp.test/" + System.nanoTime(), "admin", "secret");
		BaseArtifactType app = service.deployArchive("app.war", "1.0", "JavaArchive", new ByteArrayInputStream(new byte[] { 1 }));
		BaseArtifactType lib = service.deployArchive("lib.jar", "2.1", "JavaArchive", new ByteArrayInputStream(new byte[] { 2 }));
		// These version checks confirm that the metadata update after each upload kept the version
		// passed in.
		assertEquals("1.0", app.getVersion());
		assertEquals("2.1", lib.getVersion());
	}

	private List<String> names() throws Exception {
		List<String> names = new ArrayList<>();
		for (ArtifactSummary summary : service.getClient().query("/s-ramp[fn:matches(@name, '.*')]")) {
			names.add(summary.getName());
		}
		// Sorting with null uses natural order, so the comparison does not depend on the order in
		// which the query returns names.
		names.sort(null);
		return names;
	}

	@Test
	public void undeployRemovesOnlyTheArchivesThatFit() throws Exception {
		assertEquals(List.of("app.war", "lib.jar"), names());
		// A pattern that matches neither name must leave both archives in place.
		service.undeployArchives("nothing.*");
		assertEquals(List.of("app.war", "lib.jar"), names());
		// The doubled backslash yields the regex .*\.war, which matches app.war but not lib.jar.
		service.undeployArchives(".*\\.war");
		assertEquals(List.of("lib.jar"), names());
	}
}
