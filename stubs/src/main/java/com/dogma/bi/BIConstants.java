/*
 * Stand-in for the host program's API (com.dogma.bi): settings of the host's BI loads
 * (COMMIT_ON_PROCESS_COUNT from -Dapia.bi_commit_count, default 100). Written from the project's callers.
 */
package com.dogma.bi;

public class BIConstants {

    /** Rows loaded between two commits. */
    public static int COMMIT_ON_PROCESS_COUNT = Integer.parseInt(System.getProperty("apia.bi_commit_count", "100"));
}
