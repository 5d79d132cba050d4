// Stand-in for the web pages the Me, settings and web screens open (deposit, withdraw, their
// records, transfer, documents, upgrade, stats, reports, invite, task centre, service, demo refill,
// FAQ, terms, app description, account reports and closing, the copied share link). Each is plain
// HTML that talks to the app through the "uiObject" bridge as WebFragment offers it: getInfo() for the account, autoLoginForApp(payload)
// answered by the app, whetherShareInfo(...) to offer sharing, copyShareUrl(), closeAction(), and
// links the app intercepts (https://godeposit, https://gologin, https://gotask?intercept_taskCenter).
package stubserver;

public final class WebPages {
    private static final String[][] PAGES = {
            {"deposit", "Deposit"}, {"draw", "Withdraw"}, {"depositrecord", "Deposit records"},
            {"drawrecord", "Withdrawal records"}, {"transfer", "Transfer"}, {"myInfo", "My documents"},
            {"bankInfo", "Bank card"}, {"accountUpdate", "Upgrade account"}, {"stats", "Statistics"}, {"tradeMore", "Reports"},
            {"recommended", "Invite friends"}, {"taskcenter", "Task centre"}, {"qqService", "Customer service"}, {"balanceRefill", "Refill demo balance"},
            {"commonQuestion", "FAQ"}, {"privacyClause", "Terms"}, {"appDes", "About the app"},
            {"facebook", "Facebook"}, {"google", "Google"}, {"report", "Account reports"}, {"logoutAccount", "Close account"}};

    static void routes() {
        for (String[] p : PAGES) {
            StubServer.on("/web/" + p[0], req -> page(p[1], p[0].equals("recommended")));
        }
        StubServer.on("/shareCopyLink", req -> page("Invitation " + req.param("code"), false));
    }

    static String page(String title, boolean share) {
        return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>"
                + "<p id=\"account\"></p><p id=\"login\"></p>"
                + "<a href=\"https://godeposit\">Deposit</a> <a href=\"https://gologin\">Log in</a> "
                + "<a href=\"https://gotask?intercept_taskCenter\">Tasks</a> "
                + "<button onclick=\"uiObject.copyShareUrl()\">Copy link</button> "
                + "<button onclick=\"uiObject.closeAction()\">Close</button>"
                + "<script>"
                + "var info = window.uiObject ? JSON.parse(uiObject.getInfo()) : {};"
                + "document.getElementById('account').textContent = 'Account: ' + (info.account || '-') + ' type ' + info.accountType;"
                + "function autoLoginForApp(payload) { document.getElementById('login').textContent = payload ? 'Signed in' : ''; return 'ok'; }"
                + (share ? "if (window.uiObject) uiObject.whetherShareInfo(document.title, 'Trade with me', location.href, '');" : "")
                + "</script></body></html>";
    }
}
