// Part of the web stand-in: serves the web host's public pages (GET /public/...) from
// stubs/servers/web/public, such as the in-call WebViews' pages (the minutes editor and the
// document viewer under /public/service/webview/) that ServerConfig points the app at, and the
// default background pictures (GET /images/background/1.jpg to 4.jpg: blue, green, orange, purple).
package stubserver.web;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

final class PublicPages {
    private static final Path ROOT = Paths.get("stubs", "servers", "web").toAbsolutePath().normalize();

    private PublicPages() {
    }

    static void serve(HttpServer server) {
        server.createContext("/public/", PublicPages::handle);
        server.createContext("/images/background/", PublicPages::handle);
    }

    private static void handle(HttpExchange ex) throws IOException {
        Path file = ROOT.resolve(ex.getRequestURI().getPath().substring(1)).normalize();
        byte[] body;
        int status;
        if (!"GET".equals(ex.getRequestMethod()) || !file.startsWith(ROOT) || !Files.isRegularFile(file)) {
            status = 404;
            body = "not found".getBytes();
        } else {
            status = 200;
            body = Files.readAllBytes(file);
            String name = file.getFileName().toString();
            ex.getResponseHeaders().set("Content-Type", name.endsWith(".html") ? "text/html; charset=utf-8"
                    : name.endsWith(".png") ? "image/png"
                    : name.endsWith(".jpg") ? "image/jpeg" : "text/plain; charset=utf-8");
        }
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
