package uy.com.st.adoc.expedientes;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.Statement;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.dataAccess.DBManagerUtil;

/** Test data of src/test/resources beside a test class, loaded and committed as a context's sql= is; a class's run as the host ends it. */
public final class Contextos {

    private Contextos() {
    }

    public static String file(Class<?> near, String name) throws Exception {
        return new String(Files.readAllBytes(Paths.get("src/test/resources", near.getPackage().getName().replace('.', '/'), name)), StandardCharsets.UTF_8);
    }

    public static void sql(String... scripts) throws Exception {
        Connection c = DBManagerUtil.getApiaConnection().getConnection();
        try (Statement s = c.createStatement()) {
            for (String script : scripts) {
                s.execute(script);
            }
            s.execute("select host_sync_sequences()");
            c.commit();
        } finally {
            c.close();
        }
    }

    /** Runs a class given its context; returns the message it refused with, null when it passed. */
    public static String refusal(ApiaAbstractClass c) {
        try {
            c.hostRun();
            return null;
        } catch (BusClassException e) {
            return e.getMessage();
        }
    }
}
