/*
 * Stand-in for the account server that ApiManager talks to (the vendor's server cannot be had): a
 * small HTTP server on this machine's loopback address serving the paths RetrofitAPIRequest
 * declares. It does the real work in memory: accounts with salted password hashes, six-digit e-mail
 * codes (registration, write-off, forgotten password; each valid for ten minutes and used once),
 * tokens given at login and checked on the calls that need them (Authorization header), nickname and
 * password changes, write-off, and feedback receipt. No e-mail is sent: every code is written to
 * the server's log (standard output) and also returned in the reply, where the app reads it for the
 * forgotten-password check. Every reply is HTTP 200 with JSON {errno, msg, ...}; errno 0 means done.
 *
 * Run alone:  java accountserver.AccountServer [port]   (default 18091, the app's account_server_url)
 * In a test:  AccountServer server = AccountServer.start(18091); ... server.stop();
 */
package accountserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public final class AccountServer {

    public static final int DEFAULT_PORT = 18091;

    /** How long a code stays valid. */
    public static final long CODE_VALIDITY_MS = 10 * 60 * 1000L;

    // errno values of the replies
    public static final int OK = 0;
    public static final int BAD_REQUEST = 1000;
    public static final int EMAIL_WRONG = 1001;
    public static final int EMAIL_REGISTERED = 1002;
    public static final int CODE_WRONG = 1003;
    public static final int PASSWORD_RULE = 1004;
    public static final int NO_ACCOUNT = 1005;
    public static final int PASSWORD_WRONG = 1006;
    public static final int NICKNAME_EMPTY = 1007;
    public static final int NOT_LOGGED_IN = 1401;

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /** One account, keyed by its e-mail (lower case). */
    private static final class Account {
        String email;
        String userName;
        String headId = "";
        String salt;
        String passwordHash;
    }

    /** A code sent to an e-mail for one purpose. */
    private static final class Code {
        final String value;
        final long expiresAt;

        Code(String value, long expiresAt) {
            this.value = value;
            this.expiresAt = expiresAt;
        }
    }

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new HashMap<>();
    /** token -> e-mail of its account */
    private final Map<String, String> tokens = new HashMap<>();
    /** purpose + ":" + e-mail -> code */
    private final Map<String, Code> codes = new HashMap<>();
    private final List<String> feedback = new ArrayList<>();

    private AccountServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        route("/api/user/emailCode", false, (body, email, token) -> emailCode(body));
        route("/api/user/register", false, (body, email, token) -> register(body));
        route("/api/user/login", false, (body, email, token) -> login(body));
        // logout needs no valid token: an ended or unknown session is logged out already
        route("/api/user/logout", false, (body, email, token) -> logout(email, token));
        route("/api/user/preWriteCode", true, (body, email, token) -> preWriteCode(email));
        route("/api/user/writeOff", true, (body, email, token) -> writeOff(body, email));
        route("/api/user/changeNickname", true, (body, email, token) -> changeNickname(body, email));
        route("/api/user/changePassword", true, (body, email, token) -> changePassword(body, email));
        route("/api/user/retrieveCode", false, (body, email, token) -> retrieveCode(body));
        route("/api/user/updatePassword", false, (body, email, token) -> updatePassword(body));
        route("/api/feedback", false, (body, email, token) -> feedback(body));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "account-server");
            t.setDaemon(true);
            return t;
        }));
    }

    /** Starts a server on 127.0.0.1:port. */
    public static AccountServer start(int port) throws IOException {
        AccountServer accountServer = new AccountServer(port);
        accountServer.server.start();
        log("listening on http://127.0.0.1:" + accountServer.getPort() + "/");
        return accountServer;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The code last sent to email for purpose ("register", "writeOff", "retrieve"), or null. */
    public synchronized String lastCode(String purpose, String email) {
        Code code = codes.get(purpose + ":" + key(email));
        return code == null ? null : code.value;
    }

    public synchronized boolean hasAccount(String email) {
        return accounts.containsKey(key(email));
    }

    /** The feedback texts received, oldest first. */
    public synchronized List<String> feedback() {
        return Collections.unmodifiableList(new ArrayList<>(feedback));
    }

    // ---- the calls ----

    private JsonObject emailCode(JsonObject body) {
        String email = str(body, "email");
        if (!EMAIL.matcher(email).matches()) {
            return reply(EMAIL_WRONG, "The e-mail address is not valid");
        }
        if (accounts.containsKey(key(email))) {
            return reply(EMAIL_REGISTERED, "This e-mail is already registered");
        }
        return codeReply(sendCode("register", email));
    }

    private JsonObject register(JsonObject body) {
        String email = str(body, "email");
        String password = str(body, "password");
        if (!EMAIL.matcher(email).matches()) {
            return reply(EMAIL_WRONG, "The e-mail address is not valid");
        }
        if (accounts.containsKey(key(email))) {
            return reply(EMAIL_REGISTERED, "This e-mail is already registered");
        }
        if (!passwordFollowsRules(password)) {
            return reply(PASSWORD_RULE, "The password must have 8 to 20 characters with letters and digits");
        }
        if (!useCode("register", email, str(body, "code"))) {
            return reply(CODE_WRONG, "The code is wrong or has expired");
        }
        Account account = new Account();
        account.email = email;
        String userName = str(body, "userName");
        account.userName = userName.isEmpty() ? email : userName;
        setPassword(account, password);
        accounts.put(key(email), account);
        log("registered " + email);
        return reply(OK, "Registered");
    }

    private JsonObject login(JsonObject body) {
        String email = str(body, "email");
        Account account = accounts.get(key(email));
        if (account == null) {
            return reply(NO_ACCOUNT, "The account does not exist");
        }
        if (!hash(account.salt, str(body, "password")).equals(account.passwordHash)) {
            return reply(PASSWORD_WRONG, "The password is wrong");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, key(email));
        log("login " + email);
        JsonObject reply = reply(OK, "Logged in");
        reply.addProperty("token", token);
        reply.addProperty("userName", account.userName);
        reply.addProperty("email", account.email);
        reply.addProperty("headId", account.headId);
        return reply;
    }

    private JsonObject logout(String email, String token) {
        if (token != null) {
            tokens.remove(token);
        }
        log("logout " + email);
        return reply(OK, "Logged out");
    }

    private JsonObject preWriteCode(String email) {
        return codeReply(sendCode("writeOff", accounts.get(email).email));
    }

    private JsonObject writeOff(JsonObject body, String email) {
        if (!useCode("writeOff", email, str(body, "code"))) {
            return reply(CODE_WRONG, "The code is wrong or has expired");
        }
        accounts.remove(email);
        tokens.values().removeIf(email::equals);
        codes.keySet().removeIf(k -> k.endsWith(":" + email));
        log("wrote off " + email);
        return reply(OK, "The account has been written off");
    }

    private JsonObject changeNickname(JsonObject body, String email) {
        String userName = str(body, "userName");
        if (userName.isEmpty()) {
            return reply(NICKNAME_EMPTY, "The nickname cannot be empty");
        }
        accounts.get(email).userName = userName;
        return reply(OK, "The nickname has been changed");
    }

    private JsonObject changePassword(JsonObject body, String email) {
        Account account = accounts.get(email);
        if (!hash(account.salt, str(body, "oriPassword")).equals(account.passwordHash)) {
            return reply(PASSWORD_WRONG, "The old password is wrong");
        }
        String newPassword = str(body, "newPassword");
        if (!passwordFollowsRules(newPassword)) {
            return reply(PASSWORD_RULE, "The password must have 8 to 20 characters with letters and digits");
        }
        setPassword(account, newPassword);
        // every session of the account ends: the app logs in again with the new password
        tokens.values().removeIf(email::equals);
        log("password changed for " + account.email);
        return reply(OK, "The password has been changed");
    }

    private JsonObject retrieveCode(JsonObject body) {
        String email = str(body, "email");
        if (!EMAIL.matcher(email).matches()) {
            return reply(EMAIL_WRONG, "The e-mail address is not valid");
        }
        if (!accounts.containsKey(key(email))) {
            return reply(NO_ACCOUNT, "The account does not exist");
        }
        return codeReply(sendCode("retrieve", email));
    }

    private JsonObject updatePassword(JsonObject body) {
        String email = str(body, "email");
        Account account = accounts.get(key(email));
        if (account == null) {
            return reply(NO_ACCOUNT, "The account does not exist");
        }
        String newPassword = str(body, "newPassword");
        if (!passwordFollowsRules(newPassword)) {
            return reply(PASSWORD_RULE, "The password must have 8 to 20 characters with letters and digits");
        }
        if (!useCode("retrieve", email, str(body, "code"))) {
            return reply(CODE_WRONG, "The code is wrong or has expired");
        }
        setPassword(account, newPassword);
        tokens.values().removeIf(key(email)::equals);
        log("password reset for " + account.email);
        return reply(OK, "The password has been reset");
    }

    private JsonObject feedback(JsonObject body) {
        feedback.add(body.toString());
        log("feedback received: " + body);
        return reply(OK, "Thank you for the feedback");
    }

    // ---- helpers ----

    /** One call: the JSON body, and for a call that needs login the account's e-mail and the token. */
    private interface Handler {
        JsonObject handle(JsonObject body, String email, String token);
    }

    /**
     * Serves path: the JSON body (an empty body reads as {}) goes to handler with, for a call that
     * needs login, the e-mail of the Authorization token's account; a missing or unknown token is
     * answered with NOT_LOGGED_IN.
     */
    private void route(String path, boolean needsToken, Handler handler) {
        server.createContext(path, exchange -> {
            JsonObject reply;
            try {
                JsonObject body = readBody(exchange);
                synchronized (this) {
                    String token = exchange.getRequestHeaders().getFirst("Authorization");
                    String email = token == null ? null : tokens.get(token);
                    if (email != null && !accounts.containsKey(email)) {
                        email = null;
                    }
                    reply = needsToken && email == null
                            ? reply(NOT_LOGGED_IN, "Please log in again")
                            : handler.handle(body, email, token);
                }
            } catch (RuntimeException e) {
                reply = reply(BAD_REQUEST, "Bad request: " + e.getMessage());
            }
            byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        }
    }

    private static JsonObject reply(int errno, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errno", errno);
        reply.addProperty("msg", msg);
        return reply;
    }

    private static JsonObject codeReply(String code) {
        JsonObject reply = reply(OK, "The code has been sent");
        reply.addProperty("code", code);
        return reply;
    }

    /** Makes a new code for purpose and e-mail, replacing any earlier one, and logs it. */
    private String sendCode(String purpose, String email) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        codes.put(purpose + ":" + key(email), new Code(code, System.currentTimeMillis() + CODE_VALIDITY_MS));
        log("code for " + purpose + " of " + email + ": " + code);
        return code;
    }

    /** Whether code is the valid code for purpose and e-mail; a matching code is used up. */
    private boolean useCode(String purpose, String email, String code) {
        String k = purpose + ":" + key(email);
        Code sent = codes.get(k);
        if (sent == null || sent.expiresAt < System.currentTimeMillis() || !sent.value.equals(code)) {
            return false;
        }
        codes.remove(k);
        return true;
    }

    private void setPassword(Account account, String password) {
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        account.salt = hex(salt);
        account.passwordHash = hash(account.salt, password);
    }

    private static boolean passwordFollowsRules(String password) {
        return password.length() >= 8 && password.length() <= 20
                && password.matches(".*[A-Za-z].*") && password.matches(".*[0-9].*");
    }

    private static String hash(String salt, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return hex(digest.digest((salt + password).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format(Locale.ROOT, "%02x", b));
        }
        return sb.toString();
    }

    private static String key(String email) {
        return email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
    }

    private static String str(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : "";
    }

    private static void log(String line) {
        System.out.println("[account-server] " + line);
    }
}
