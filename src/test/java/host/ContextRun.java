package host;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/** Runs a job context of src/test/resources/contexts with some keys changed ("key=value"; "key" alone drops it); returns what it printed. */
public final class ContextRun {

    private ContextRun() {
    }

    public static String run(String context, int exit, String... changes) throws Exception {
        File base = new File("src/test/resources/contexts", context);
        Properties c = new Properties();
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(base), StandardCharsets.UTF_8)) {
            c.load(in);
        }
        for (String k : c.stringPropertyNames()) {
            if (k.startsWith("expect.")) {
                c.remove(k);
            }
        }
        for (String s : changes) {
            int eq = s.indexOf('=');
            if (eq < 0) {
                c.remove(s);
            } else {
                c.setProperty(s.substring(0, eq), s.substring(eq + 1));
            }
        }
        File ctx = File.createTempFile(".run", ".ctx", base.getParentFile()); // beside the original: its file names stay valid
        try {
            try (Writer w = new OutputStreamWriter(new FileOutputStream(ctx), StandardCharsets.UTF_8)) {
                c.store(w, null);
            }
            return printed(ctx.getPath(), exit);
        } finally {
            ctx.delete();
        }
    }

    /** Runs the context file as it is; returns what it printed, after checking the exit code. */
    public static String printed(String file, int exit) throws Exception {
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int code;
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            code = Runner.run(file);
        } finally {
            System.setOut(stdout);
        }
        assertEquals(out.toString("UTF-8"), exit, code);
        return out.toString("UTF-8");
    }
}
