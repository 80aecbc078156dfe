/*
 * Reads sql-binds.txt line by line: a bracketed header picks a properties bundle and a database,
 * and each later line names a statement key, the number of parameters its callers bind, and
 * optional extra fields. For each line the statement text is built by expanding {key} placeholders
 * from the current bundle and applying plain text replacements. It is then prepared inside a
 * savepoint, so the server reports its parameter count or a parse error. Failures are collected
 * rather than thrown, bundle keys that no line names are added to them, and one assertion reports
 * them all at the end.
 */
package uy.com.st.adoc.expedientes.constantes;

import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.dogma.dataAccess.DBManagerUtil;
import com.st.db.dataAccess.DBConnection;

/**
 * Has PostgreSQL parse and describe every statement of the SQL bundles, built as sql-binds.txt says
 * the callers build it, and checks that it takes as many parameters as they bind. Changes nothing:
 * all is rolled back.
 */
public class SqlBundlesTest {

    /**
     * Matches a placeholder such as {QRY_X}; group 1 is the bundle key, made only of word
     * characters.
     */
    private static final Pattern KEY = Pattern.compile("\\{(\\w+)\\}");

    @Test
    public void everyStatementParsesAndTakesTheCallersParameters() throws Exception {
        List<String> bad = new ArrayList<String>();
        Map<String, DBConnection> connections = new HashMap<String, DBConnection>();
        // Per bundle resource, the keys no line has named yet; the set is made once from the full
        // key set, so several headers naming the same bundle keep shrinking one set.
        Map<String, TreeSet<String>> unnamed = new HashMap<String, TreeSet<String>>();
        Properties bundle = null;
        TreeSet<String> left = null;
        Connection c = null;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                getClass().getResourceAsStream("/sql-binds.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null;) {
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                if (line.startsWith("[")) {
                    // A header such as [x.properties bi] loses its brackets and splits on a space:
                    // the first word is the resource path, the second the connection name, where
                    // bi picks the BI connection and any other name the Apia one.
                    String[] s = line.substring(1, line.length() - 1).split(" ");
                    bundle = new Properties();
                    try (InputStream b = getClass().getResourceAsStream("/" + s[0])) {
                        bundle.load(new InputStreamReader(b, StandardCharsets.UTF_8));
                    }
                    if (!unnamed.containsKey(s[0])) {
                        unnamed.put(s[0], new TreeSet<String>(bundle.stringPropertyNames()));
                    }
                    left = unnamed.get(s[0]);
                    // One connection per name is opened and reused, so everything run under a name
                    // stays in one transaction that the finally block rolls back.
                    if (!connections.containsKey(s[1])) {
                        connections.put(s[1], s[1].equals("bi") ? DBManagerUtil.getBiConnection() : DBManagerUtil.getApiaConnection());
                    }
                    c = connections.get(s[1]).getConnection();
                    continue;
                }
                // Field 0 is the key and field 1 the bound parameter count; from field 2 on come a
                // template holding a brace, a from=to replacement, or a final !.
                String[] f = line.split("\t");
                // By default the statement is the key's own text; a field with a brace replaces
                // it, and the last such field wins, so one line can join several keys.
                String text = "{" + f[0] + "}";
                for (int i = 2; i < f.length; i++) {
                    if (f[i].contains("{")) {
                        text = f[i];
                    }
                }
                Matcher m = KEY.matcher(text);
                StringBuffer sql = new StringBuffer();
                while (m.find()) {
                    String value = bundle.getProperty(m.group(1));
                    // Naming a key in any line takes it out of the unnamed set, even when the
                    // statement later fails.
                    left.remove(m.group(1));
                    // A key missing from the bundle leaves the marker {no key NAME} in the SQL, so
                    // the server's parse error names it; quoteReplacement keeps $ and backslashes
                    // in the SQL literal.
                    m.appendReplacement(sql, Matcher.quoteReplacement(value == null ? "{no key " + m.group(1) + "}" : value));
                }
                String s = m.appendTail(sql).toString();
                for (int i = 2; i < f.length; i++) {
                    // Fields with = but no brace are literal replacements on the expanded SQL,
                    // split at the first =: A=B replaces every A with B.
                    if (!f[i].contains("{") && f[i].contains("=")) {
                        s = s.replace(f[i].substring(0, f[i].indexOf('=')), f[i].substring(f[i].indexOf('=') + 1));
                    }
                }
                // PostgreSQL refuses further statements in a transaction after an error, so each
                // statement gets its own savepoint, released on success and rolled back on
                // failure.
                Savepoint sp = c.setSavepoint();
                try (PreparedStatement ps = c.prepareStatement(s)) {
                    // Preparing the statement and reading its parameter metadata makes the server
                    // parse and describe it without running it.
                    int n = ps.getParameterMetaData().getParameterCount();
                    if (n != Integer.parseInt(f[1])) {
                        bad.add(f[0] + ": takes " + n + " parameters, its callers bind " + f[1]);
                    }
                    // A final ! field also runs the statement, still inside the transaction that
                    // is rolled back.
                    if (f[f.length - 1].equals("!")) {
                        ps.execute();
                    }
                    c.releaseSavepoint(sp);
                } catch (SQLException e) {
                    bad.add(f[0] + ": " + e.getMessage().replace('\n', ' '));
                    c.rollback(sp);
                }
            }
        } finally {
            for (DBConnection connection : connections.values()) {
                connection.rollback();
                DBManagerUtil.close(connection);
            }
        }
        // Keys still unnamed after the whole file are reported as failures.
        for (Map.Entry<String, TreeSet<String>> e : unnamed.entrySet()) {
            for (String key : e.getValue()) {
                bad.add(key + ": in " + e.getKey() + " but not in sql-binds.txt");
            }
        }
        assertTrue(bad.size() + " statements fail:\n" + String.join("\n", bad), bad.isEmpty());
    }
}
