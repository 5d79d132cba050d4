// Stand-in for the user centre: GET_TOKEN_URL_TAG (/getTokenUrl, customerNumber + password ->
// {code:200,data:{token}}), the document status (GET_APP_FILE_STAUS /getAppFileStaus and
// GET_ID_CARD_STATUS_TAG /getIdCardStatus, token in "Authorization"), the task reward points
// (GET_TASK_BANKCARD_POINT), and the MT5 balance and account opening (token in the Authorization
// header). It keeps the tokens it gave out, each customer's documents and opened MT5 accounts.
package stubserver;

import com.google.gson.JsonObject;

import gw.com.jni.library.terminal.TerminalServer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class UserCenter {
    private static final Map<String, String> tokens = new HashMap<>();
    private static final Map<String, Double> balances = new HashMap<>();
    private static final Map<String, boolean[]> documents = new HashMap<>();
    private static final Set<String> mt5 = new HashSet<>();
    /** Points for verifying the identity, binding a bank card and opening a real account. */
    static final int ID_POINTS = 50, BANK_POINTS = 30, REAL_POINTS = 100;

    /** Sets whether a customer's ID card and bank card have passed review. */
    public static synchronized void setDocuments(String number, boolean idCard, boolean bankCard) {
        documents.put(number, new boolean[]{idCard, bankCard});
    }

    private static boolean[] docs(String number) {
        return documents.getOrDefault(number, new boolean[2]);
    }

    private static String customer(String token) throws StubServer.Status {
        String number = token == null ? null : tokens.get(token);
        if (number == null) throw new StubServer.Status(401, "{\"code\":401}");
        return number;
    }

    private static String header(StubServer.Request req) {
        return req.exchange.getRequestHeaders().getFirst("Authorization");
    }

    static void routes() {
        StubServer.on("/getTokenUrl", req -> {
            JsonObject reply = new JsonObject();
            Double balance = TerminalServer.checkPassword(req.param("customerNumber"), req.param("password"));
            reply.addProperty("code", balance == null ? 401 : 200);
            if (balance != null) {
                String token = UUID.randomUUID().toString();
                synchronized (UserCenter.class) {
                    tokens.put(token, req.param("customerNumber"));
                    balances.put(req.param("customerNumber"), balance);
                }
                JsonObject data = new JsonObject();
                data.addProperty("token", token);
                reply.add("data", data);
            }
            return reply.toString();
        });
        StubServer.on("/getAppFileStaus", req -> {
            JsonObject data = new JsonObject();
            synchronized (UserCenter.class) {
                boolean[] d = docs(customer(req.param("Authorization")));
                data.addProperty("idCardStatus", d[0]);
                data.addProperty("bankStatus", d[1]);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 200);
            reply.add("data", data);
            return reply.toString();
        });
        StubServer.on("/getIdCardStatus", req -> {
            boolean verified;
            synchronized (UserCenter.class) {
                verified = docs(customer(req.param("Authorization")))[0];
            }
            return "{\"code\":200,\"data\":{\"idCardStatus\":{\"status\":\"" + (verified ? 1 : 0) + "\"}}}";
        });
        StubServer.on("/getTaskBankcardPoint", req -> {
            JsonObject result = new JsonObject();
            synchronized (UserCenter.class) {
                String number = req.param("customerNumber");
                boolean[] d = docs(number);
                result.addProperty("cardQuantity", number.isEmpty() || d[0] ? 0 : ID_POINTS);
                result.addProperty("bankQuantity", number.isEmpty() || d[1] ? 0 : BANK_POINTS);
                result.addProperty("realAccountQuantity", REAL_POINTS);
            }
            JsonObject reply = new JsonObject();
            reply.add("result", result);
            return reply.toString();
        });
        StubServer.on("/getPlatformAccountBalance", req -> {
            JsonObject data = new JsonObject();
            synchronized (UserCenter.class) {
                String number = customer(header(req));
                data.add("GTS2", funds(balances.get(number)));
                if (mt5.contains(number)) data.add("MT5", funds(0));
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 200);
            reply.addProperty("code_desc", "OK");
            reply.add("data", data);
            return reply.toString();
        });
        StubServer.on("/getOpenMt5Account", req -> {
            boolean opened;
            synchronized (UserCenter.class) {
                opened = mt5.add(customer(header(req)));
            }
            return "{\"code\":" + (opened ? 200 : 409) + "}";
        });
    }

    private static JsonObject funds(double balance) {
        JsonObject f = new JsonObject();
        f.addProperty("advisableCredit", 0);
        f.addProperty("freemargin", balance);
        return f;
    }
}
