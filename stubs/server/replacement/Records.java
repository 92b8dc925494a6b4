/*
 * The replacement server's records: JSON data files in data/ beside it, made up for this project. Dates in them
 * are day offsets from the day the server starts, so today, this week, this month and this year all have data.
 */
package replacement;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

public final class Records {

    public static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    private final LocalDate today;
    private final Map<String, JsonElement> cache = new HashMap<>();

    Records(LocalDate today) {
        this.today = today;
    }

    /** The data file data/NAME parsed as JSON. */
    public synchronized JsonElement json(String name) {
        return cache.computeIfAbsent(name, n -> {
            try (Reader in = new InputStreamReader(open(n), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(in);
            } catch (IOException e) {
                throw new IllegalStateException("data/" + n, e);
            }
        });
    }

    /** Replaces the records of data/NAME while the server runs (a test's own change to the records). */
    public synchronized void put(String name, JsonElement records) {
        cache.put(name, records);
    }

    /** The data file data/NAME read into the given type. */
    public <T> T load(String name, Type type) {
        return ReplacementServer.GSON.fromJson(json(name), type);
    }

    /** The raw bytes of data/NAME. */
    public byte[] bytes(String name) throws IOException {
        try (InputStream in = open(name)) {
            return in.readAllBytes();
        }
    }

    /** The day that lies the given number of days from the day the server started. */
    public LocalDate day(int offset) {
        return today.plusDays(offset);
    }

    private static InputStream open(String name) throws IOException {
        InputStream in = Records.class.getResourceAsStream("data/" + name);
        if (in == null) {
            throw new IOException("no data file " + name);
        }
        return in;
    }
}
