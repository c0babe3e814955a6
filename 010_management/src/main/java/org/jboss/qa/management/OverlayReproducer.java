package org.jboss.qa.management;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.apache.commons.io.FileUtils;
import org.apache.http.ConnectionClosedException;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;

public class OverlayReproducer {

    /**
     * Set only in main from args[0] and null until then, so prepare, reproduce and clean depend on
     * main running first.
     */
    private static File OVERLAY_CONTENT_DIR;
    private static final String MODIFIED_TEXT_FILE_NAME = "modified.txt";
    private static File OVERLAY_TEXT_FILE;
    private static final String IN_OVERLAY_OVERLAY_HTML_CONTENT = "in overlay html file content";
    private static final String IN_APP_TEST_HTML_CONTENT = "in app test html";
    private static File OVERLAY_HTML_FILE;
    private static final String IN_OVERLAY_TEST_HTML_CONTENT = "in overlay test html";
    private static File TEST_HTML_IN_OVERLAY_DIR_FILE;

    public static void main(String[] args) throws IOException {

        // Without an argument the process exits with status 1 before any file is written or any
        // request is made.
        if (args.length == 0) {
            System.err.println("Please add any directory path, where reproducer can temporary create reproduce required files!");
            System.exit(1);
        }
        else {
            System.out.println("OVERLAY_CONTENT_DIR=" + args[0]);
            // For example, args[0] "/tmp" gives /tmp/overlay-content, which will hold
            // modified.txt, overlay.html and test.html.
            OVERLAY_CONTENT_DIR = new File(args[0], "overlay-content");

            OVERLAY_TEXT_FILE = new File(OVERLAY_CONTENT_DIR, MODIFIED_TEXT_FILE_NAME);

            OVERLAY_HTML_FILE = new File(OVERLAY_CONTENT_DIR, "overlay.html");
            TEST_HTML_IN_OVERLAY_DIR_FILE = new File(OVERLAY_CONTENT_DIR, "test.html");
        }

        URL url = new URL("http://127.0.0.1:8080/overlay/");

        prepare();

        reproduce(url);

        // Not reached if prepare or reproduce throws or if retrieveAndCheck exits, so the
        // directory can be left behind.
        clean();

    }

    private static void prepare() throws IOException {
        System.out.println("PREPARATION:\n-----------------------------");
        System.out.println("creating required files\n\n\n");
        // Deleting first removes files left by an earlier run, so each run starts from an empty
        // directory that mkdirs then recreates.
        FileUtils.deleteQuietly(OVERLAY_CONTENT_DIR);
        OVERLAY_CONTENT_DIR.mkdirs();
        writeFile(0, TEST_HTML_IN_OVERLAY_DIR_FILE, IN_OVERLAY_TEST_HTML_CONTENT);
        writeFile(0, OVERLAY_HTML_FILE, IN_OVERLAY_OVERLAY_HTML_CONTENT);
        // modified.txt starts with the same text as overlay.html, and check 1 reads this initial
        // value.
        writeFile(0, OVERLAY_TEXT_FILE, IN_OVERLAY_OVERLAY_HTML_CONTENT);


    }

    private static void reproduce(URL url) throws IOException {
        System.out.println("REPRODUCE STARTED\n--------------------------------\n");
        // One client serves all three requests and is closed when the block ends.
        try (CloseableHttpClient httpClient = HttpClientBuilder.create().build()) {
            String uri = url.toExternalForm() + MODIFIED_TEXT_FILE_NAME;

            System.out.println("\n\n\n" +
                    "1.CHECK");
            System.out.println("1.\tFirst check initial value of the file");
            retrieveAndCheck(1, httpClient, uri);

            System.out.println("\n\n\n" +
                    "2.CHECK");
            String modifiedText = "modified value";
            // The file is rewritten before the request, so the following GET should return the new
            // text.
            writeFile(2, OVERLAY_TEXT_FILE, modifiedText);
            String failingMessage = "failed probably due to https://issues.jboss.org/browse/JBEAP-11674";
            retrieveAndCheck(2, httpClient, uri);

            System.out.println("\n\n\n" +
                    "3.CHECK");
            String modifiedText2 = "modified value some new";
            writeFile(3, OVERLAY_TEXT_FILE, modifiedText2);
            retrieveAndCheck(3, httpClient, uri);
        }
    }

    private static void retrieveAndCheck(int num, CloseableHttpClient httpClient, String uri) throws IOException {
        System.out.println(num + "\tURI: " + uri);
        try (CloseableHttpResponse testHtmlResponse = httpClient.execute(new HttpGet(uri))) {
            // Any status other than 200 prints the headers and ends the process at once, skipping
            // the later checks and cleanup.
            if (200 != testHtmlResponse.getStatusLine().getStatusCode()) {
                System.err.println(Arrays.asList(testHtmlResponse
                        .getAllHeaders())
                        .toString());
                System.err.println("NOK REQUEST");
                System.exit(1);
            }
            // A ConnectionClosedException while reading the body is the case being looked for; it
            // is reported and the run goes on to the next check.
            try {
                String testHtmlContent = EntityUtils.toString(testHtmlResponse.getEntity());
                System.out.println(num + "\tCONTENT: " + testHtmlContent);
                System.out.println(num + "\tRESULT: ok");
            }
            catch (ConnectionClosedException e) {
                System.err.println(num + "\tREPRODUCED");
                e.printStackTrace();
            }
        }
    }


    /**
     * num only labels the output. Content is written as UTF-8 and read back; text holding a line
     * break yields more than one line and throws IllegalStateException.
     */
    private static void writeFile(int num, File file, String content) throws IOException {
        FileUtils.writeStringToFile(file, content, StandardCharsets.UTF_8.toString());
        List<String> lines = Files.readAllLines(file.toPath());

        if (1 != lines.size()) {
            throw new IllegalStateException("Expected 1 line");
        }
        Objects.equals(content, lines.get(0));
        System.out.println(num + ".\tMODIFIED FILE: " + file.getPath());
        System.out.println(num + ".\tNEW FILE CONTENT: " + content);
    }

    /**
     * Unlike deleteQuietly in prepare, deleteDirectory throws IOException if the directory cannot
     * be removed.
     */
    private static void clean() throws IOException {
        /* clean */
        FileUtils.deleteDirectory(OVERLAY_CONTENT_DIR);
    }


}
