/*
 * Tests FetchPreConfig against a local HTTP server. Each test starts a server on a free loopback
 * port that answers by request path, runs a fetch, and then reads what reached AdsManager and
 * ConfigManager. The SIM country is set to VN before every test, which the first test relies on to
 * pick the fan page whose target is vn.
 */
package com.jalvodex.guess.member.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.jalvodex.guess.member.GameTest;
import com.otaku.ad.waterfall.AdsManager;
import com.otaku.ad.waterfall.model.AdModel;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class ConfigTest extends GameTest {

    /**
     * A complete ads section with a two-name waterfall, a limit time of 45 and one model named
     * config_net, so each of the three values can be checked after a fetch.
     */
    private static final String ADS = "{\"ad_waterfall\":[\"unity\",\"admob\"],\"ad_time\":45,\"ad_model\":"
            + "[{\"name\":\"config_net\",\"app_id\":\"a\",\"banner_id\":\"b\",\"popup_id\":\"p\",\"reward_id\":\"r\"}]}";

    private final Context app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private String base;

    @Before
    public void serveConfigs() throws Exception {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("VN");
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        // The chosen port is read back into base once the server has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // /config.json gets both sections with a def and a vn page, /ads_only.json gets only
            // the ads section, and every other path gets an HTML page. All of them answer with
            // status 200.
            String body = path.equals("/config.json")
                    ? "{\"ads_config\":" + ADS + ",\"fanpage_config\":{\"fanpage\":[" + page("def") + "," + page("vn") + "]}}"
                    : path.equals("/ads_only.json") ? "{\"ads_config\":" + ADS + "}" : "<html>not json</html>";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The declared length is the byte count, not the string length, since the body is
            // written as UTF-8 bytes.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        // stop(0) closes the server without waiting for open exchanges, so no server is carried
        // from one test to the next.
        server.stop(0);
    }

    private static String page(String target) {
        return "{\"link\":\"https://fb.example/" + target + "\",\"target\":\"" + target + "\",\"enable\":true}";
    }

    private void run(String file) {
        // Runnable::run as the executor makes the task's background work run on the test thread
        // instead of a pool thread.
        new FetchPreConfig(app, base + file).executeOnExecutor(Runnable::run);
    }

    @Test
    public void fetchedConfigFeedsTheAdsAndTheCountrysFanPage() {
        run("config.json");
        assertEquals(Arrays.asList("unity", "admob"), AdsManager.getInstance().getWaterFall());
        assertEquals(45, AdsManager.getInstance().getLimitTime());
        assertTrue(AdsManager.getInstance().getAdModels().stream().anyMatch(m -> m.getName().equals("config_net")));
        assertEquals("https://fb.example/vn", ConfigManager.getInstance().getFanpage().getLink());
    }

    @Test
    public void aConfigMissingASectionAppliesNothing() {
        AdsManager.getInstance().setLimitTime(7);
        // ads_only.json has no fanpage section. The limit time stays 7 and no page is set, so the
        // ads part is not applied on its own either.
        run("ads_only.json");
        assertEquals(7, AdsManager.getInstance().getLimitTime());
        assertNull(ConfigManager.getInstance().getFanpage());
    }

    @Test
    public void aBodyThatIsNotJsonGivesNoConfig() {
        // fetchConfig reads one URL, and a body that does not parse as JSON must give null.
        assertNull(new FetchPreConfig(app, base).fetchConfig(base + "page.html"));
    }

    @Test
    public void theDefaultPageIsKeptWhenNoCountryMatches() throws Exception {
        // No page targets vn here, so the def page, listed between us and jp, is the one kept.
        new FetchPreConfig(app, base).fetchFanpage(new JSONObject("{\"fanpage\":[" + page("us") + "," + page("def") + "," + page("jp") + "]}"));
        assertEquals("def", ConfigManager.getInstance().getFanpage().getTarget());
    }
}
