/*
 * Starts one BackendServer for the whole class, fed from a JSON data file, and posts JSON to its
 * mobile.json endpoint over plain HTTP. The search test asks for contract 1 in city 1 up to a
 * maximum price, sorted by price descending, and checks every ad returned. The detail test checks
 * one listing's fields and photo URL, and the answer for an unknown id.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Starts the backend stand-in in-process and checks its search and detail answers. */
public class BackendServerTest {

    /**
     * Shared by both tests: started before the first and closed after the last.
     */
    private static BackendServer server;

    @BeforeClass
    public static void start() throws IOException {
        // Tests build their URLs from baseUrl, not from the port given here.
        server = new BackendServer(0, Path.of("stubs/backend/data.json")).start();
    }

    @AfterClass
    public static void stop() {
        server.close();
    }

    /**
     * Writes json as a UTF-8 body, fails the test unless the status is 200, and parses the reply
     * as a JSON object.
     */
    private static JsonObject post(String path, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    @Test
    public void searchFiltersAndSortsByPrice() throws IOException {
        JsonObject res = post("mobile.json?serviceAction=search",
                "{\"source_params\":{\"idContratto\":\"1\",\"idComune\":\"1\",\"prezzoMassimo\":\"1000000\"},"
                        + "\"additional_params\":{\"order_field\":\"prezzo\",\"order_direction\":\"desc\",\"current_offset\":\"0\"}}");
        JsonObject ads = res.getAsJsonObject("ads");
        // total_results must equal the number of ads returned from offset 0.
        assertEquals(ads.size(), res.get("total_results").getAsInt());
        assertTrue(ads.size() > 1);
        // Starting at Long.MAX_VALUE lets the first ad pass the descending check.
        long previous = Long.MAX_VALUE;
        for (int i = 0; i < ads.size(); i++) {
            // The ads come as an object keyed "0", "1" and so on, not as an array.
            JsonObject ad = ads.getAsJsonObject(String.valueOf(i));
            long price = ad.get("prezzo").getAsLong();
            assertEquals("1", ad.get("contr").getAsString());
            assertEquals("Luxembourg", ad.get("city").getAsString());
            // Each price stays within prezzoMassimo and is no higher than the one before it, which
            // confirms the descending order.
            assertTrue(price <= 1000000 && price <= previous);
            previous = price;
        }
    }

    @Test
    public void detailReturnsTheListingAndUnknownIdsAre404() throws IOException {
        JsonObject ad = post("mobile.json?serviceAction=detail", "{\"id\":\"100004\"}");
        assertEquals("100004", ad.get("id").getAsString());
        assertEquals("4400", ad.get("prezzo").getAsString());
        assertEquals("1", ad.get("is_full_detail").getAsString());
        JsonElement photo = ad.getAsJsonObject("immagini").get("0");
        // Photo URLs are built on the server's own base URL, under the listing's id.
        assertTrue(photo.getAsString().startsWith(server.baseUrl() + "photos/100004/"));

        // post already requires HTTP 200, so an unknown id answers 200 and carries its 404 in the
        // body's code field.
        assertEquals(404, post("mobile.json?serviceAction=detail", "{\"id\":\"1\"}").get("code").getAsInt());
    }
}
