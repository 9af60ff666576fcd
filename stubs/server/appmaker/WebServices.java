// Stand-in for the app maker's web services, which can't be had here. JDK only.
// Run: java stubs/server/appmaker/WebServices.java PORT stubs/server/data
// Serves getUserID, getAdmobID and getKZupdate with ?appID=, for each app that has a folder in
// the data folder (admob.txt: its ad unit id, videos.json: its video list); others get 404.
package appmaker;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

public class WebServices {

    public static HttpServer start(int port, File data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/webservices/", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            String path = exchange.getRequestURI().getPath();
            String appID = query != null && query.startsWith("appID=") ? query.substring(6) : "";
            File app = new File(data, appID);
            String answer = null;
            if (!appID.isEmpty() && app.isDirectory()) {
                if (path.endsWith("/getUserID")) {
                    answer = UUID.randomUUID().toString();
                } else if (path.endsWith("/getAdmobID")) {
                    answer = read(new File(app, "admob.txt"), "X");
                } else if (path.endsWith("/getKZupdate")) {
                    answer = read(new File(app, "videos.json"), "[]");
                }
            }
            byte[] body = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    static String read(File file, String missing) throws IOException {
        return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim() : missing;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("web services stand-in on http://127.0.0.1:" + server.getAddress().getPort());
    }
}
