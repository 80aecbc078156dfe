/*
 * Stand-in for the host program's SDK (biz.statum.sdk.util): string helpers the project calls.
 */
package biz.statum.sdk.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class StringUtil {

    public static boolean isEmptyTrim(String value) {
        return value == null || value.trim().length() == 0;
    }

    public static String toString(Throwable throwable) {
        StringWriter text = new StringWriter();
        throwable.printStackTrace(new PrintWriter(text));
        return text.toString();
    }
}
