// The backend stand-in's live-room WebSocket (RequestPath.SOCKET_PATH = ws://<backend>/ws). The backend answers
// GET /ws with a redirect to OkHttp's MockWebServer on a free 127.0.0.1 port, which upgrades the connection. The token
// query is the app's RSA text "token=..&mechanism_id=..&type=1&product_id=<live id>" (private key in
// stubs/live-socket-key.txt). Clients send {"content":{..},"action":A,"class":C}; each room gets {"type":T,"data":{..}}.
package com.obmetec.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.crypto.Cipher;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static com.obmetec.backend.BackendServer.*;

/**
 * Serves the live-room WebSocket on a loopback MockWebServer that url() starts on first use. For
 * each upgrade request, session() RSA-decrypts the token into uid, mechanism and live id; a bad
 * token gets 401, a good one a Conn. Under the BackendServer.class lock, a Conn joins CONNS on
 * open and leaves on close or failure, and each change tells LiveRoutes the viewer count moved.
 * Incoming frames are parsed as JSON and routed to LiveRoutes.onSocket by class/action. room,
 * present, broadcast and sendTo read CONNS to push {type,data} frames to a whole live or to one
 * user in it.
 */
final class LiveSocket {
    private static final List<Conn> CONNS = new ArrayList<>();   // guarded by BackendServer.class
    private static MockWebServer server;
    private static PrivateKey key;

    private LiveSocket() {
    }

    /** One open socket: the user, mechanism and live its token named. */
    static final class Conn extends WebSocketListener {
        final String uid, mid, liveId;
        WebSocket ws;

        Conn(String[] session) {
            uid = session[0];
            mid = session[1];
            liveId = session[2];
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            synchronized (BackendServer.class) {
                ws = webSocket;
                CONNS.add(this);
                System.out.println("[backend] ws open: user " + uid + " in live " + liveId);
                LiveRoutes.viewersChanged(liveId);
                BackendServer.class.notifyAll();   // a pull address may be waiting for this socket
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            if (text.trim().isEmpty()) return;   // the assistant's heartbeat
            synchronized (BackendServer.class) {
                try {
                    JsonObject o = JsonParser.parseString(text).getAsJsonObject();
                    JsonObject content = o.has("content") && o.get("content").isJsonObject() ? o.getAsJsonObject("content") : new JsonObject();
                    System.out.println("[backend] ws " + uid + ": " + s(o, "class") + "/" + s(o, "action"));
                    LiveRoutes.onSocket(this, s(o, "class") + "/" + s(o, "action"), content);
                } catch (Fail f) {
                    send("error", obj("msg", f.reply.msg));
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    send("error", obj("msg", "消息格式错误"));
                }
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
            closed();
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            closed();
        }

        private void closed() {
            synchronized (BackendServer.class) {
                if (CONNS.remove(this)) LiveRoutes.viewersChanged(liveId);
            }
        }

        /** Sends one frame to this socket; the data names its live. */
        void send(String type, JsonObject data) {
            data.addProperty("goods_live_id", liveId);
            ws.send(GSON.toJson(obj("type", type, "data", data)));
        }
    }

    /** The socket's address, starting its server on first use. */
    static synchronized String url() {
        if (server == null) {
            Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
            MockWebServer s = new MockWebServer();
            s.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    String path = request.getPath(), token = path.contains("token=") ? path.substring(path.indexOf("token=") + 6) : "";
                    String[] session;
                    synchronized (BackendServer.class) {
                        session = session(java.net.URLDecoder.decode(token, StandardCharsets.UTF_8));
                    }
                    return session == null ? new MockResponse().setResponseCode(401) : new MockResponse().withWebSocketUpgrade(new Conn(session));
                }
            });
            try {
                s.start(InetAddress.getByName("127.0.0.1"), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            server = s;
        }
        return "http://127.0.0.1:" + server.getPort() + "/ws";
    }

    /** {uid, mechanism_id, live id} of a token whose user is logged in and whose live exists, or null. */
    static String[] session(String token) {
        String plain;
        try {
            if (key == null) {
                String text = Files.readAllLines(Paths.get(System.getProperty("obmetec.socketKey", "stubs/live-socket-key.txt"))).stream()
                        .filter(l -> !l.startsWith("#")).collect(Collectors.joining()).trim();
                key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(text)));
            }
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            plain = new String(cipher.doFinal(Base64.getMimeDecoder().decode(token)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            System.out.println("[backend] ws token refused: " + e);
            return null;
        }
        Req r = new Req("GET", "/ws", "");
        for (String pair : plain.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) r.params.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        r.headers.put("authorization", r.p("token"));
        JsonObject u = r.userOrNull();
        JsonObject lv = LiveRoutes.live(r.p("product_id"));
        if (u == null || !r.p("type").equals("1") || lv == null || lv.getAsJsonArray("kicked").contains(u.get("uid"))) return null;
        return new String[]{s(u, "uid"), r.p("mechanism_id"), r.p("product_id")};
    }

    /** The open sockets of a live. */
    static List<Conn> room(String liveId) {
        return CONNS.stream().filter(c -> c.liveId.equals(liveId)).collect(Collectors.toList());
    }

    /** The users with an open socket in a live, in the order they came. */
    static Set<String> present(String liveId) {
        Set<String> out = new LinkedHashSet<>();
        for (Conn c : room(liveId)) out.add(c.uid);
        return out;
    }

    static void broadcast(String liveId, String type, JsonObject data) {
        for (Conn c : room(liveId)) c.send(type, data.deepCopy());
    }

    static void sendTo(String liveId, String uid, String type, JsonObject data) {
        for (Conn c : room(liveId)) if (c.uid.equals(uid)) c.send(type, data.deepCopy());
    }
}
