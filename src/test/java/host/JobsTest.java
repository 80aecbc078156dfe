/*
 * Parameterized JUnit test that finds every .properties job context in a folder, runs each through
 * Runner.run with System.out captured, and checks the exit code and printed text against the
 * context's expect.* keys. contexts() supplies one parameter per file, its path string, which
 * JUnit injects into the context field before each runs() call. The path also serves as the
 * display name.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Properties;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameter;
import org.junit.runners.Parameterized.Parameters;

/**
 * Runs every job context under src/test/resources/contexts (or the folder of -Dcontexts) through the runner, as the host calls the class, and
 * checks what it prints: each expect.<n>=<text> must appear in the output; expect.exit (default 0) is the exit code.
 */
@RunWith(Parameterized.class)
public class JobsTest {

    @Parameters(name = "{0}")
    public static Collection<Object[]> contexts() throws Exception {
        List<Object[]> all = new ArrayList<Object[]>();
        // The -Dcontexts system property overrides the folder. Files.walk descends into
        // subfolders, and the stream is closed because it holds directory handles open.
        try (Stream<Path> files = Files.walk(Paths.get(System.getProperty("contexts", "src/test/resources/contexts")))) {
            // Sorting the paths gives a stable run order and stable test names.
            files.filter(p -> p.toString().endsWith(".properties")).sorted().forEach(p -> all.add(new Object[] {p.toString()}));
        }
        return all;
    }

    @Parameter
    public String context;

    @Test
    public void runs() throws Exception {
        Properties c = new Properties();
        // The file is read as UTF-8 through a Reader, so expected texts with accents match the
        // output. Properties.load on a raw stream would decode ISO-8859-1 instead.
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(context), StandardCharsets.UTF_8)) {
            c.load(in);
        }
        PrintStream stdout = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        int code;
        // Autoflush together with UTF-8 means everything the runner prints lands in the buffer and
        // decodes back the same way.
        System.setOut(new PrintStream(buffer, true, "UTF-8"));
        try {
            code = Runner.run(context);
        } finally {
            // The real stdout is restored in finally, so a throwing runner does not leave later
            // tests printing into a dead buffer.
            System.setOut(stdout);
        }
        String printed = buffer.toString("UTF-8");
        // The captured output is echoed so it still shows in the build log.
        stdout.print(printed);
        // The whole output is the assertion message, so a wrong exit code shows what was printed.
        // A missing expect.exit means 0.
        assertEquals(printed, Integer.parseInt(c.getProperty("expect.exit", "0")), code);
        for (String k : c.stringPropertyNames()) {
            // Each remaining expect.* value only needs to appear somewhere in the output as a
            // substring. Order and count are not checked.
            if (k.startsWith("expect.") && !k.equals("expect.exit")) {
                assertTrue(k + " not printed", printed.contains(c.getProperty(k)));
            }
        }
    }
}
