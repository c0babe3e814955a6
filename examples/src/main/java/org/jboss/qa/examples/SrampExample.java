package org.jboss.qa.examples;

import java.io.FileInputStream;
import java.io.InputStream;

import org.jboss.qa.arquillian.container.service.SrampServiceImpl;
import org.oasis_open.docs.s_ramp.ns.s_ramp_v1.BaseArtifactType;
import org.overlord.sramp.client.query.ArtifactSummary;

/**
 * Deploys files to S-RAMP, then undeploys those fitting a pattern.
 * Arguments: PATTERN VERSION TYPE FILE...
 */
public class SrampExample {

    public static void main(String[] args) throws Exception {
        // Server URL and credentials are fixed.
        SrampServiceImpl service = new SrampServiceImpl("http://localhost:8080/s-ramp-server", "admin", "admin");
        // Files start at index 3. Each stream closes after its upload.
        for (int i = 3; i < args.length; i++) {
            try (InputStream content = new FileInputStream(args[i])) {
                // The path as given becomes the artifact name, so the pattern is matched against
                // that path.
                BaseArtifactType artifact = service.deployArchive(args[i], args[1], args[2], content);
                System.out.println("deployed " + artifact.getUuid() + " " + artifact.getName() + " " + artifact.getVersion());
            }
        }
        // Runs after all uploads, so files just deployed that fit the pattern are removed too.
        service.undeployArchives(args[0]);
        for (ArtifactSummary summary : service.getClient().query("/s-ramp[fn:matches(@name, '.*')]")) {
            System.out.println("left " + summary.getUuid() + " " + summary.getName());
        }
    }
}
