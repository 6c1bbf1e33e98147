/*
 * Stand-in for the app's server: keeps users in memory, sends a verification code (printing it, as
 * an SMS gateway would), checks it on a password reset, logs users in and tells the newest app
 * version. Replies in the JSON the app parses: result, data, errorCode, message.
 * Run: AppServer [port [version [phone:password ...]]], by default 8080, version 1 and no users.
 */
package com.selbetra.ycjx.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AppServer {
    private final HttpServer server;
    private final Map<String, String> passwords = new ConcurrentHashMap<String, String>();
    private final Map<String, String> codes = new ConcurrentHashMap<String, String>();
    private final SecureRandom random = new SecureRandom();
    private volatile int version = 1;

    public AppServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void addUser(String phone, String password) {
        passwords.put(phone, password);
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /** The last code sent to phone, as its owner reads it in the SMS. */
    public String sentCode(String phone) {
        return codes.get(phone);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject reply;
        try {
            reply = answer(exchange.getRequestURI().getPath(), readForm(exchange.getRequestBody()));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        if (reply == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The reply to a form posted to path, or null for an unknown path. */
    private JSONObject answer(String path, Map<String, String> form) throws JSONException {
        String phone = form.getOrDefault("phone", "");
        JSONObject reply;
        switch (path) {
            case "/login":
                String uname = form.getOrDefault("uname", "");
                if (passwords.containsKey(uname) && passwords.get(uname).equals(form.get("pwd"))) {
                    reply = success(new JSONObject().put("phone", uname).put("token", UUID.randomUUID().toString()));
                } else {
                    reply = failure("用户名或密码错误");
                }
                break;
            case "/api/code/send":
                if (phone.isEmpty()) {
                    reply = failure("手机号不能为空");
                } else {
                    String code = String.format("%06d", random.nextInt(1000000));
                    codes.put(phone, code);
                    System.out.println("SMS to " + phone + ": your code is " + code);
                    reply = success(null);
                }
                break;
            case "/api/user/forgotPwd":
                if (!passwords.containsKey(phone)) {
                    reply = failure("用户不存在");
                } else if (!codes.containsKey(phone) || !codes.get(phone).equals(form.get("code"))) {
                    reply = failure("验证码错误");
                } else {
                    codes.remove(phone);
                    passwords.put(phone, form.getOrDefault("newPwd", ""));
                    reply = success(new JSONObject().put("phone", phone));
                }
                break;
            case "/api/app/version":
                reply = success(new JSONObject().put("version", version).put("updateType", 0)
                        .put("url", getUrl() + "/download/ycjx.apk").put("content", "版本 " + version));
                break;
            default:
                reply = null;
        }
        return reply;
    }

    private static JSONObject success(Object data) throws JSONException {
        return new JSONObject().put("result", true).put("errorCode", 0).put("data", data == null ? JSONObject.NULL : data);
    }

    private static JSONObject failure(String message) throws JSONException {
        return new JSONObject().put("result", false).put("errorCode", 1).put("message", message);
    }

    private static Map<String, String> readForm(InputStream in) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    public static void main(String[] args) throws IOException {
        AppServer server = new AppServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.setVersion(args.length > 1 ? Integer.parseInt(args[1]) : 1);
        for (int i = 2; i < args.length; i++) {
            String[] user = args[i].split(":", 2);
            server.addUser(user[0], user[1]);
        }
        server.start();
        System.out.println("AppServer listening on " + server.getUrl());
    }
}
