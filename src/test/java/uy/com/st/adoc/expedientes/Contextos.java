package uy.com.st.adoc.expedientes;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.Statement;

import com.dogma.dataAccess.DBManagerUtil;

/** Test data of src/test/resources beside a test class, loaded and committed as a context's sql= is. */
public final class Contextos {

    private Contextos() {
    }

    public static String file(Class<?> near, String name) throws Exception {
        return new String(Files.readAllBytes(Paths.get("src/test/resources", near.getPackage().getName().replace('.', '/'), name)), StandardCharsets.UTF_8);
    }

    public static void sql(String script) throws Exception {
        Connection c = DBManagerUtil.getApiaConnection().getConnection();
        try (Statement s = c.createStatement()) {
            s.execute(script);
            s.execute("select host_sync_sequences()");
            c.commit();
        } finally {
            c.close();
        }
    }
}
