/*
 * Runs OverlayReproducer against a stub HTTP server rooted at a temporary folder. It checks, from
 * captured standard output, that three numbered steps each print the expected content followed by
 * an ok result, and that overlay-content is gone from the folder afterwards.
 */
package org.jboss.qa.management;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.jboss.qa.stubs.OverlayServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

public class OverlayReproducerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readsEachContentInTurn() throws Exception {
        HttpServer server = OverlayServer.start(folder.getRoot());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        // Output is captured before main runs, and it is restored with the server stopped in
        // finally, even when main throws.
        System.setOut(new PrintStream(out, true));
        try {
            OverlayReproducer.main(new String[] { folder.getRoot().getPath() });
        } finally {
            System.setOut(stdout);
            server.stop(0);
        }
        String printed = out.toString();
        // Each step prints a CONTENT line, then a RESULT line under the same number; the expected
        // content differs from step to step.
        assertTrue(printed, printed.contains("1\tCONTENT: in overlay html file content\n1\tRESULT: ok"));
        assertTrue(printed, printed.contains("2\tCONTENT: modified value\n2\tRESULT: ok"));
        assertTrue(printed, printed.contains("3\tCONTENT: modified value some new\n3\tRESULT: ok"));
        assertFalse(new File(folder.getRoot(), "overlay-content").exists());
    }
}
