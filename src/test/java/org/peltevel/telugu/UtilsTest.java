/*
 * Checks HttpUtils.makeServiceCall against a throwaway HttpServer on the loopback address, and
 * checks DateUtils across year, month and leap-year ends. makeServiceCall is expected to return
 * the body as UTF-8 text with every line ended by "\n". It is expected to return null for a
 * missing path, a stopped server or a malformed URL.
 */
package org.peltevel.telugu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.peltevel.telugu.utils.DateUtils;
import org.peltevel.telugu.utils.HttpUtils;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void makeServiceCallReturnsTheBodyOrNull() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below so the URLs reach this
        // server.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/data", exchange -> {
            byte[] body = "{\"a\":\"తిథి\"}\r\nline 2".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        int port = server.getAddress().getPort();
        try {
            // The CRLF becomes "\n" and a final "\n" is added, so "…\r\nline 2" comes back as
            // "…\nline 2\n".
            assertEquals("{\"a\":\"తిథి\"}\nline 2\n", new HttpUtils().makeServiceCall("http://localhost:" + port + "/data"));
            // No context is registered for /missing, so the server answers 404.
            assertNull(new HttpUtils().makeServiceCall("http://localhost:" + port + "/missing"));
        } finally {
            server.stop(0);
        }
        // After stop(0) nothing listens on the port, so the connection itself fails.
        assertNull(new HttpUtils().makeServiceCall("http://localhost:" + port + "/data"));
        assertNull(new HttpUtils().makeServiceCall("not a url"));
    }

    @Test
    public void daysAndMonthsCrossTheirEnds() {
        assertEquals("2021-01-01", DateUtils.getNextDayAsString("2020-12-31"));
        assertEquals("2020-12-31", DateUtils.getPreviousDayAsString("2021-01-01"));
        assertEquals("2020-02-29", DateUtils.getPreviousDayAsString("2020-03-01"));
        assertEquals("2020-02-29", DateUtils.getLastDayOfTheMonth("2020-02"));
        assertEquals("2021-02-28", DateUtils.getLastDayOfTheMonth("2021-02"));
        assertEquals("2021-12-01", DateUtils.getFirstDayOfTheMonth("2021-12"));
        java.util.Date date = DateUtils.getDateObject("2021-03-05", "yyyy-MM-dd");
        assertEquals(2021, DateUtils.getYear(date));
        // March is expected as 2, so months count from 0, as in java.util.Calendar.
        assertEquals(2, DateUtils.getMonth(date));
        assertEquals(5, DateUtils.getDayOfMonth(date));
    }
}
