/*
 * Stand-in for the host program's API (com.st.util.email): the host's mail queue. Mails are sent in
 * order by one background thread (EmailSender); a failure goes to the host log.
 * Written from the project's callers; not the host's own code.
 */
package com.st.util.email;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import com.st.util.log.Log;

public class EmailQueueSender {

    private static final ThreadPoolExecutor QUEUE =
        new ThreadPoolExecutor(1, 1, 5, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    static {
        QUEUE.allowCoreThreadTimeOut(true);
    }

    /** Queues the mail. The callers pass false and null for the last two arguments, which are not used. */
    public static void sendMesage(final EmailData data, boolean flag, Object extra) {
        QUEUE.execute(new Runnable() {
            public void run() {
                try {
                    EmailSender.send(data);
                } catch (Exception e) {
                    Log.error("EmailQueueSender: can't send mail '" + data.getSubject() + "': " + e);
                }
            }
        });
    }
}
