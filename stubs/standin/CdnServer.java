package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the game's CDNs (remote/CloudService: pictures, daily puzzle data, event assets, event data), which can't be
 * reached here. An HTTP server on this machine that serves the files of a folder it is given: a GET of /A/B answers the file
 * ROOT/A/B, anything else 404. CloudService's four bases are its folders pictures/, daily-puzzle/, event-assets/ and
 * event-data/ when the setting whatsinthefoto.cdn names the server (a system property, e.g. -Dwhatsinthefoto.cdn=http://127.0.0.1:8081).
 * Start it with: java -cp target/classes standin.CdnServer ROOT PORT
 */
public final class CdnServer
{
    private final HttpServer server;

    private CdnServer(final File root, int port) throws IOException
    {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            File file = new File(root, exchange.getRequestURI().getPath());
            boolean found = "GET".equals(exchange.getRequestMethod()) && file.isFile()
                    && file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator);
            byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody())
            {
                out.write(body);
            }
        });
        server.start();
    }

    /** Serves [root] on [port] (0: any free port) and answers its base URL, the value for the setting whatsinthefoto.cdn. */
    public static String start(File root, int port) throws IOException
    {
        CdnServer cdn = new CdnServer(root, port);
        return "http://127.0.0.1:" + cdn.server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException
    {
        System.out.println("CDN stand-in at " + start(new File(args[0]), Integer.parseInt(args[1])));
    }
}
