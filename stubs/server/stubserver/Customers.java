// Stand-in for the app's customer servers: GET_CUSTOMER_INFO_TAG (/getCustomerInfo, AES-encrypted
// customerNumber -> {"result":"0","data":profile}) and OPEN_DEMO_ACCOUNT (/openDemoAccount,
// AES-encrypted phone and prefix -> a new demo account in the terminal stand-in,
// {"code":"OK","context":{customerNumber,password}}). Profiles are kept by account number.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import gw.com.jni.library.terminal.TerminalServer;

import java.util.HashMap;
import java.util.Map;

import www.com.library.util.AESCrypto;

/**
 * Keeps customer profiles by account number, starting with four. /getCustomerInfo looks a profile
 * up by the decrypted customerNumber. /openDemoAccount opens a type-2 account through
 * TerminalServer.openAccount, records its profile with put and returns the account.
 */
public final class Customers {
    private static final Map<String, JsonObject> profiles = new HashMap<>();

    static {
        put("60000001", "VN", "Gold", "A", "912345678", "real1@example.com");
        put("80000001", "VN", "", "A", "912345678", "real1@example.com");
        put("60000002", "VN", "", "N", "", "real2@example.com");
        put("60000050", "VN", "", "A", "", "real50@example.com");
    }

    /** Keeps the profile GET_CUSTOMER_INFO_TAG returns for an account number. */
    public static synchronized void put(String number, String nationality, String level, String activeState, String phone, String email) {
        JsonObject p = new JsonObject();
        p.addProperty("nationality", nationality);
        p.addProperty("accountLevel", level);
        p.addProperty("activeState", activeState);
        p.addProperty("mobilephone", phone);
        p.addProperty("email", email);
        profiles.put(number, p);
    }

    static void routes() {
        StubServer.on("/getCustomerInfo", req -> {
            JsonObject reply = new JsonObject();
            synchronized (Customers.class) {
                JsonObject p = profiles.get(AESCrypto.Decrypt(req.param("customerNumber")));
                reply.addProperty("result", p == null ? "1" : "0");
                if (p != null) reply.add("data", p.deepCopy());
            }
            return reply.toString();
        });
        StubServer.on("/openDemoAccount", req -> {
            JsonObject reply = new JsonObject();
            String phone = AESCrypto.Decrypt(req.param("mobilePhone"));
            if (phone == null || phone.isEmpty()) {
                reply.addProperty("code", "FAIL");
                return reply.toString();
            }
            JsonObject account = JsonParser.parseString(TerminalServer.openAccount(2, AESCrypto.Decrypt(req.param("mobilePhonePrefix")), phone)).getAsJsonObject();
            put(account.get("customerNumber").getAsString(), "", "", "A", phone, "");
            reply.addProperty("code", "OK");
            reply.add("context", account);
            return reply.toString();
        });
    }
}
