package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the movie site, serving stubs/catalogue.tsv (category word, title, description a
 * line):
 * - GET /<cate>_movies?page=N: that category's Nth page of PAGE_SIZE movies in catalogue order,
 *   one div class="thumb" each; a page past the last has none; an unknown category is 404.
 * - GET /watch/<line>: the movie page, its description in the site's description div (left out
 *   when the catalogue has none).
 * - GET /poster/<line>.png: the poster, one solid-colour picture for all.
 */
public class MovieSite implements HttpHandler {
    static final int PAGE_SIZE = 6;
    static final Pattern CATE = Pattern.compile("/(\\w+)_movies");
    static final Pattern WATCH = Pattern.compile("/watch/(\\d+)");

    final List<String[]> movies = new ArrayList<>();

    public MovieSite() throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs/catalogue.tsv"), StandardCharsets.UTF_8)) {
            movies.add(line.split("\t", -1));
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        Matcher cate = CATE.matcher(path);
        Matcher watch = WATCH.matcher(path);
        StringBuilder html = new StringBuilder("<html><body>");
        if (path.startsWith("/poster/")) {
            Servers.reply(exchange, 200, "image/png", Files.readAllBytes(Paths.get("stubs/poster.png")));
            return;
        } else if (cate.matches() && query != null && query.matches("page=\\d+")) {
            int first = (Integer.parseInt(query.substring(5)) - 1) * PAGE_SIZE;
            int found = 0;
            for (int i = 0; i < movies.size(); i++) {
                if (!movies.get(i)[0].equals(cate.group(1))) {
                    continue;
                }
                if (found >= first && found < first + PAGE_SIZE) {
                    html.append("<div class=\"thumb\"><a href=\"/watch/").append(i).append("\" title=\"")
                            .append(movies.get(i)[1]).append("\"><img src=\"//fmovie.co/poster/").append(i)
                            .append(".png\"></a></div>");
                }
                found++;
            }
            if (found == 0) {
                Servers.reply(exchange, 404, "text/plain", "no such category".getBytes(StandardCharsets.UTF_8));
                return;
            }
        } else if (watch.matches() && Integer.parseInt(watch.group(1)) < movies.size()) {
            String[] movie = movies.get(Integer.parseInt(watch.group(1)));
            html.append("<h1>").append(movie[1]).append("</h1>");
            if (!movie[2].isEmpty()) {
                html.append("<div style=\"float: left; width:564px;\">").append(movie[2]).append("</div>");
            }
        } else {
            Servers.reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Servers.reply(exchange, 200, "text/html", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }
}
