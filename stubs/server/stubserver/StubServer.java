/*
 * Stand-in for the app's server, which can't be had. It keeps accounts and devices in memory and
 * answers the commands utils.Web sends (form-encoded POST: command, device, email, password,
 * arg0..argN) from that state. Run: java stubs/server/stubserver/StubServer.java [port]
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    static class Account {
        String password, plan = "B";
    }

    static class Device {
        String name, owner, vpnUser, vpnPassword;
        boolean protection;
        // Index 0 com.android.chrome, 1 com.android.vending; true = allowed.
        boolean[] allowed = {true, true};
    }

    private final HttpServer server;
    private final Map<String, Account> accounts = new HashMap<>();
    // Registration order, as DEVICES lists them.
    private final Map<String, Device> devices = new LinkedHashMap<>();

    public StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void setPlan(String email, String plan) {
        accounts.get(email).plan = plan;
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> f = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) f.put(URLDecoder.decode(kv[0], UTF_8), URLDecoder.decode(kv[1], UTF_8));
        }
        String host = ex.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
        byte[] reply = answer(f, host).getBytes(UTF_8);
        ex.sendResponseHeaders(200, reply.length);
        ex.getResponseBody().write(reply);
        ex.close();
    }

    private synchronized String answer(Map<String, String> f, String host) {
        String cmd = f.get("command"), email = f.get("email"), pswd = f.get("password");
        String a0 = f.get("arg0"), a1 = f.get("arg1"), a2 = f.get("arg2");
        Account acc = accounts.get(email);
        switch (cmd) {
            case "SIGNUP":
                if (acc != null) return "exists";
                acc = new Account();
                acc.password = pswd;
                accounts.put(email, acc);
                return "verified";
            case "LOGIN":
                // No email: the password gate of the requesting device's owner.
                Device own = devices.get(f.get("device"));
                if (email.isEmpty() && own != null) acc = accounts.get(own.owner);
                return acc != null && acc.password.equals(pswd) ? "loggedin" : "invalid";
        }

        boolean authed = acc != null && acc.password.equals(pswd);
        Device dev = devices.get(a0);
        switch (cmd) {
            case "DEVICES":
                if (!authed) return "invalid";
                StringBuilder list = new StringBuilder();
                for (Map.Entry<String, Device> e : devices.entrySet()) {
                    if (!e.getValue().owner.equals(email)) continue;
                    list.append(list.length() == 0 ? "" : ",").append("{\"id\":").append(q(e.getKey()))
                            .append(",\"devicename\":").append(q(e.getValue().name)).append('}');
                }
                return "[" + list + "]";
            case "MEMBERSHIP":
                return authed ? acc.plan : "invalid";
            case "PROVISION":
                if (!authed) return "invalid";
                Device old = devices.get(a2);
                if (!a2.equals("0") && old != null && old.owner.equals(email)) devices.remove(a2);
                Device d = new Device();
                d.name = a1;
                d.owner = email;
                d.vpnUser = "vpn-" + UUID.randomUUID().toString().substring(0, 8);
                d.vpnPassword = UUID.randomUUID().toString();
                devices.remove(a0);
                devices.put(a0, d);
                return "provisioned";
            case "SETSUSPEND":
                // Stands in for the parents' web portal.
                if (!authed || dev == null || !dev.owner.equals(email)) return "invalid";
                dev.allowed[Integer.parseInt(a1)] = Boolean.parseBoolean(a2);
                return "ok";
        }

        if (dev == null) return "invalid";
        switch (cmd) {
            case "PROFILE":
                return "{\"gateway\":" + q(host) + ",\"username\":" + q(dev.vpnUser)
                        + ",\"password\":" + q(dev.vpnPassword) + "}";
            case "STATUSVPN":
                return dev.protection ? "1" : "0";
            case "INSTALLVPN":
            case "REMOVEVPN":
                dev.protection = cmd.equals("INSTALLVPN");
                return "ok";
            case "UNPROVISION":
                devices.remove(a0);
                return "ok";
            case "STATUSSUSPEND":
                return "[" + dev.allowed[0] + "," + dev.allowed[1] + "]";
        }
        return "invalid";
    }

    // A JSON string.
    private static String q(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        new StubServer(port).start();
        System.out.println("StubServer listening on 127.0.0.1:" + port);
    }
}
