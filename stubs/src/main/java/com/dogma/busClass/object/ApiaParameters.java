/*
 * Stands in for the host program's API: the host's settings as the classes read them (the database is PostgreSQL).
 */
package com.dogma.busClass.object;

import com.dogma.Parameters;

public class ApiaParameters {

    public static class Database {
        public static String getEngine() { return "PostgreSQL"; }
        public static boolean isEngineSqlserver() { return false; }
        public static boolean isEngineOracle() { return false; }
    }

    public static class Encoding {
        public static String java() { return Parameters.APP_ENCODING; }
    }

    public static class Location {
        public static String forTemporalFiles() { return Parameters.TMP_FILE_STORAGE; }
    }

    public static class Log {
        public static String location() { return Parameters.LOG_DIRECTORY; }
    }
}
