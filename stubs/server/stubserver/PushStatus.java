// Stand-in for the message centre's unread-status query (GET_PUSH_MSG_INFO_STATUS_FOR_APP): keeps
// the send time of each pushed message by customer ("" = everyone) and answers whether one was
// sent after the reader's last read time: {"code":0,"result":true|false}.
package stubserver;

import java.util.ArrayList;
import java.util.List;

public final class PushStatus {
    private static final List<String[]> sent = new ArrayList<>();

    /** Records a message pushed now to a customer, or to everyone with "". */
    public static synchronized void push(String customer) {
        sent.add(new String[]{customer, String.valueOf(System.currentTimeMillis())});
    }

    static void routes() {
        StubServer.on("/getPushMsgInfoStatusForApp", req -> {
            long readTime = req.param("time").isEmpty() ? 0 : Long.parseLong(req.param("time"));
            boolean unread = false;
            synchronized (PushStatus.class) {
                for (String[] m : sent) {
                    unread |= (m[0].isEmpty() || m[0].equals(req.param("customer"))) && Long.parseLong(m[1]) > readTime;
                }
            }
            return "{\"code\":0,\"result\":" + unread + "}";
        });
    }
}
