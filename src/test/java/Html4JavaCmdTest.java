/*
 * Runs the command-line converter's main with argument arrays and checks what it leaves behind: an
 * HTML file in the destination folder, or a usage text or a single error line captured from
 * standard output. The error cases also fix the order of checks, since each call is built to pass
 * every check before the one it expects to fail.
 */
import com.team.htm4java.TempFolderTestCase;
import com.team.htm4java.TestSupport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;

public class Html4JavaCmdTest extends TempFolderTestCase {

    public void testConvertsFileIntoFolder() throws Exception {
        File source = TestSupport.write(dir, "src/Sample.java", "List<String> names; // all");
        File out = new File(dir, "out");
        out.mkdir();
        Html4JavaCmd.main(new String[] {"-dest", out.getPath(), "-src", source.getPath()});
        String html = TestSupport.read(new File(out, "Sample.html"));
        // The source's angle brackets come back as entities and its spaces as &nbsp;, the //
        // comment sits in its own font colour, and the output file takes the source's base name
        // with .html.
        assertTrue(html.contains("List&lt;String&gt;&nbsp;names;&nbsp;<font color=\"#3f7f5f\">// all</font>"));
    }

    public void testUsageAndErrorLines() throws Exception {
        File text = TestSupport.write(dir, "notes.txt", "x");
        File unreadable = new File(dir, "Unreadable.java");
        Files.createSymbolicLink(unreadable.toPath(), Paths.get("/proc/self/mem"));
        String dest = dir.getPath();
        assertEquals("java -cp html4java.jar Html4JavaCmd -src sourcefilename -dest destinationFolder",
                run("-src", text.getPath()).split("\n")[1].trim());
        assertEquals("Error: Invalid source file", run("-src", dir + "/Missing.java", "-dest", dest));
        assertEquals("Error: Invalid source file", run("-src", text.getPath(), "-dest", dest));
        // The symlink ends in .java and exists, so it passes the source check; with a missing
        // destination the folder check fails next, and with a real destination reading the file
        // fails.
        assertEquals("Error: Invalid destination directory",
                run("-src", unreadable.getPath(), "-dest", dir + "/missing"));
        assertEquals("Error: Unable to read the file. Please check whether the file exists!",
                run("-src", unreadable.getPath(), "-dest", dest));
    }

    /**
     * Swaps System.out for a buffer and restores it in finally, so a main that throws cannot leave
     * later output captured.
     */
    private static String run(String... args) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            Html4JavaCmd.main(args);
        } finally {
            System.setOut(out);
        }
        return buffer.toString().trim();
    }
}
