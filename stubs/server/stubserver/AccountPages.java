// Stand-in for the app's account web pages: opening a real or demo account (ADD_LOGIN_REAL_TAG,
// ADD_LOGIN_DEMO_TAG), completing details for a real account (RELATED_REAL_ACCOUNT) and resetting a
// forgotten password (FORGET_PWD_TAG). A form posted back opens the account in the terminal
// stand-in and redirects to https://btnlogin.com/<AES of uid=..&pw=..&type=..&...>, the address the
// app's web screen turns into a login.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import gw.com.jni.library.terminal.TerminalServer;

import www.com.library.util.AESCrypto;

public final class AccountPages {

    static void routes() {
        StubServer.on("/web/addLoginReal", req -> open(req, 1, req.param("mobilePhone"), req.param("mobilePhonePrefix")));
        StubServer.on("/web/addLoginDemo", req -> open(req, 2, req.param("mobilePhone"), req.param("mobilePhonePrefix")));
        StubServer.on("/web/relatedRealAccount", req -> "POST".equals(req.method)
                ? open(req, 1, AESCrypto.Decrypt(req.param("phone")), AESCrypto.Decrypt(req.param("prefix")))
                : page("Complete your details", "<input type=hidden name=phone value=\"" + hex(req.param("phone"))
                        + "\"><input type=hidden name=prefix value=\"" + hex(req.param("prefix")) + "\">"));
        StubServer.on("/web/forgetPwd", req -> {
            if (!"POST".equals(req.method)) {
                return page("Reset your password", "<input name=account placeholder=Account><input name=mobilePhone placeholder=Phone>"
                        + "<input name=password type=password placeholder=\"New password\">");
            }
            return TerminalServer.resetPassword(req.param("account"), req.param("mobilePhone"), req.param("password"))
                    ? "<html><body><p id=result>Password changed</p></body></html>"
                    : "<html><body><p id=result>The account and phone do not match</p></body></html>";
        });
    }

    /** GET: the form; POST: a new account of the type for the phone, then the login redirect. */
    private static String open(StubServer.Request req, int type, String phone, String prefix) throws Exception {
        if (!"POST".equals(req.method)) {
            return page(type == 1 ? "Open a real account" : "Open a demo account",
                    "<input name=mobilePhone placeholder=Phone><input type=hidden name=mobilePhonePrefix value=84>");
        }
        if (phone == null || !phone.matches("\\d{9,15}")) throw new StubServer.Status(400, "a phone number is needed");
        JsonObject account = JsonParser.parseString(TerminalServer.openAccount(type, prefix, phone)).getAsJsonObject();
        String number = account.get("customerNumber").getAsString();
        Customers.put(number, "", "", type == 1 ? "N" : "A", phone, "");
        String payload = "uid=" + number + "&pw=" + account.get("password").getAsString() + "&type=" + type
                + "&mobilePhone=" + phone + "&mobilePhonePrefix=" + prefix + "&pageType=" + (type == 1 ? "deposit" : "quote");
        req.exchange.getResponseHeaders().set("Location", "https://btnlogin.com/" + AESCrypto.Encrypt(payload));
        throw new StubServer.Status(302, "");
    }

    /** The AES values the app puts in the address are hex; anything else is refused. */
    private static String hex(String value) throws StubServer.Status {
        if (!value.matches("[0-9A-Fa-f]*")) throw new StubServer.Status(400, "bad parameter");
        return value;
    }

    private static String page(String title, String fields) {
        return "<html><body><h3>" + title + "</h3><form method=post>" + fields + "<button type=submit>OK</button></form></body></html>";
    }
}
