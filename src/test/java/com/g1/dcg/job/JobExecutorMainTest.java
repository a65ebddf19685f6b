package com.g1.dcg.job;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.g1.dcg.standin.StandInPlatformServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JobExecutorMainTest {
    @TempDir
    static Path dir;
    static StandInPlatformServer server;
    static String port;
    String printed;

    @BeforeAll
    static void startServer() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            port = String.valueOf(socket.getLocalPort());
        }
        // The server settings give the login admin/secret, and they name Read as the input stage
        // and Write as the output stage of the Copy job.
        Path settings = Files.writeString(dir.resolve("jobs.properties"),
                "user=admin\npassword=secret\njob.Copy.input=Read\njob.Copy.output=Write\n");
        server = StandInPlatformServer.start(Integer.parseInt(port), settings.toString());
    }

    @AfterAll
    static void stopServer() {
        server.stop();
    }

    /**
     * Streams are restored and printed is filled in the finally block, so even a failing run
     * leaves its output for the assertion messages.
     */
    int run(String password, String job, String locations, String... more) {
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true));
        System.setErr(new PrintStream(captured, true));
        try {
            // Arguments in more go after these, so a test can append a bare -port to cause an
            // argument error.
            String[] args = {"-host", "localhost", "-port", port, "-user", "admin", "-password", password,
                    "-jobs", job, "-locations", locations, "-sync", "true", "-poll", "1"};
            String[] all = new String[args.length + more.length];
            System.arraycopy(args, 0, all, 0, args.length);
            System.arraycopy(more, 0, all, args.length, more.length);
            return JobExecutorMain.run(all);
        } finally {
            System.setOut(out);
            System.setErr(err);
            printed = captured.toString();
        }
    }

    @Test
    void runsJobCopyingClientFiles() throws Exception {
        Path in = Files.writeString(dir.resolve("in.csv"), "id,name\n1,Ann\n2,Bob\n3,Cy\n");
        Path out = dir.resolve("out.csv");
        assertEquals(0, run("secret", "Copy", "Read=esclient:" + in + ",Write=esclient:" + out), printed);
        assertEquals(Files.readString(in), Files.readString(out));
        // Results print as fields separated by |; here the state is succeeded with 4 records read
        // and 4 written, matching the four lines of in.csv.
        assertTrue(printed.contains("Copy|") && printed.contains("|succeeded|4|4|"), printed);
    }

    @Test
    void reportsFailures() {
        String locations = "Read=esclient:" + dir.resolve("missing.csv") + ",Write=esclient:" + dir.resolve("none.csv");
        // Exit code 1 covers failures of the job itself: an unknown job name, a missing input
        // file, a malformed location URL, and a missing input location.
        assertEquals(1, run("secret", "Unknown", locations));
        assertTrue(printed.contains("Job 'Unknown' does not exist"), printed);

        // A wrong password fails at login with exit code 3, and the message includes the server's
        // 401 status.
        assertEquals(3, run("wrong", "Copy", locations));
        assertTrue(printed.contains("Problem logging into server") && printed.contains("401"), printed);

        // The input file does not exist, so the job fails with no records moved and no output file
        // is created.
        assertEquals(1, run("secret", "Copy", locations));
        assertTrue(printed.contains("|failed|0|0|Transfer of input"), printed);
        assertFalse(Files.exists(dir.resolve("none.csv")));

        // The caret makes the esclient location an invalid URI.
        assertEquals(1, run("secret", "Copy", "Read=esclient:bad^name.csv"));
        assertTrue(printed.contains("The location URL is not a well-formed URI"), printed);

        // Only Write gets a location, so the job fails and names its input stage Read.
        assertEquals(1, run("secret", "Copy", "Write=esclient:" + dir.resolve("none.csv")));
        assertTrue(printed.contains("|failed|0|0|No client location for input stage Read"), printed);

        // Exit code 2 covers bad arguments: -port with no value, or an empty job name, which
        // prints the missing setting and the usage text.
        assertEquals(2, run("secret", "Copy", locations, "-port"));
        assertEquals(2, run("secret", "", locations));
        assertTrue(printed.contains("Missing setting: jobs") && printed.contains("Usage:"), printed);
    }
}
