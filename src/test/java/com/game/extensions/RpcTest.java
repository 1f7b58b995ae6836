/*
 * Tests Rpc.post against LoopbackServer, which decrypts the body with the shared key and sends it
 * back encrypted, so the reply function should receive exactly the request JSON that Rpc built.
 * The session cookie goes to one Lua function and the decrypted reply to the other. An HTTP error
 * or a missing server gives "error" to the reply function.
 */
package com.game.extensions;

import static org.junit.Assert.*;

import com.bb.game.Lua;
import com.bb.game.TangTangPeng;
import com.game.server.LoopbackServer;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RpcTest {

    @Before
    public void start() throws Exception {
        Robolectric.setupActivity(TangTangPeng.class);
    }

    @Test
    public void postGivesSessionAndDecryptedReply() throws Exception {
        LoopbackServer server = new LoopbackServer();
        int session = Lua.function(), reply = Lua.function();
        Rpc.post(server.address, "c1", "d1", null, "1.0", "login", "{n:1}", session, reply);
        // Rpc wraps the body in a head holding deviceId, clientId and version, and the method name
        // becomes the path, as the got entry shows.
        String request = "{head:{deviceId:\"d1\",clientId:\"c1\",version:\"1.0\"},body:{n:1}}";
        assertEquals(request, Lua.received(reply));
        // No cookie was sent, so the server issued SESSION followed by a random UUID, and that
        // value reaches Lua.
        assertTrue(Lua.received(session).matches("SESSION=[-0-9a-f]+"));
        assertEquals("[/login " + request + "]", server.got.toString());

        session = Lua.function();
        reply = Lua.function();
        // A null client id is left out of the head, and a cookie that is passed in comes back
        // unchanged as the session.
        Rpc.post(server.address, null, "d1", "SESSION=abc", "1.0", "login", "{}", session, reply);
        assertEquals("{head:{deviceId:\"d1\",version:\"1.0\"},body:{}}", Lua.received(reply));
        assertEquals("SESSION=abc", Lua.received(session));
    }

    @Test
    public void postGivesErrorOnHttpErrorOrNoServer() throws Exception {
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            // Status 500 with no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        String address = "127.0.0.1:" + failing.getAddress().getPort();
        int reply = Lua.function();
        Rpc.post(address, "c1", "d1", null, "1.0", "login", "{}", Lua.function(), reply);
        assertEquals("error", Lua.received(reply));

        // After stopping, nothing listens at the same address, which covers the no-server case.
        failing.stop(0);
        reply = Lua.function();
        Rpc.post(address, "c1", "d1", null, "1.0", "login", "{}", Lua.function(), reply);
        assertEquals("error", Lua.received(reply));
    }
}
