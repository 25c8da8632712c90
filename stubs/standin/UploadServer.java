package standin;

// Stand-in for the storage server the app uploads to (UploadRequests.BOS_UPLOAD_URL), written
// from the app's request: it takes a multipart/form-data POST on any path, also as a proxied
// request (absolute URI in the request line), and keeps its text fields and files.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UploadServer {

    private final int port;
    /** Where received files are also written under their file names; null keeps them in memory only. */
    private final File folder;
    private final Map<String, String> fields = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private HttpServer server;
    private volatile int refuseStatus;
    private volatile String refuseMessage;

    /**
     * Port 0 takes any free port.
     */
    public UploadServer(int port, File folder) {
        this.port = port;
        this.folder = folder;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * The text value last received under the form field name, or null.
     */
    public String getField(String name) {
        return fields.get(name);
    }

    /**
     * The bytes of the file last received under the form field name, or null.
     */
    public byte[] getFile(String name) {
        return files.get(name);
    }

    /**
     * From now on every request is answered with this status and message; status 0 accepts again.
     */
    public void setRefusing(int status, String message) {
        refuseMessage = message;
        refuseStatus = status;
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        int status = refuseStatus;
        String answer = refuseMessage;
        if (status == 0) {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            int at = type == null ? -1 : type.indexOf("boundary=");
            if (!"POST".equals(exchange.getRequestMethod()) || at < 0) {
                status = 400;
                answer = "multipart/form-data POST expected";
            } else {
                parse(body, type.substring(at + "boundary=".length()).replace("\"", ""));
                status = 200;
                answer = "OK";
            }
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /**
     * Each part lies between "--boundary" CRLF and the next CRLF "--boundary"; its headers end at
     * the first empty line.
     */
    private void parse(byte[] body, String boundary) throws IOException {
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        // The first delimiter has no CRLF before it.
        int start = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
        while (start >= 0) {
            start += delimiter.length - 2;
            if (start + 1 >= body.length || body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int end = indexOf(body, delimiter, start);
            if (end < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, end);
            String name = parameter(head, "name");
            String fileName = parameter(head, "filename");
            if (name != null && fileName != null) {
                files.put(name, content);
                if (folder != null) {
                    FileOutputStream out = new FileOutputStream(new File(folder, new File(fileName).getName()));
                    try {
                        out.write(content);
                    } finally {
                        out.close();
                    }
                }
            } else if (name != null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = end + 2;
        }
    }

    /**
     * A quoted parameter of the part's Content-Disposition header, e.g. name="object".
     */
    private static String parameter(String head, String key) {
        String marker = " " + key + "=\"";
        int at = head.indexOf(marker);
        if (at < 0) {
            marker = ";" + key + "=\"";
            at = head.indexOf(marker);
        }
        if (at < 0) {
            return null;
        }
        at += marker.length();
        return head.substring(at, head.indexOf('"', at));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /**
     * For a try by hand: UploadServer [port [folder]] serves on 127.0.0.1 (port 8080 by default)
     * and writes the files into the folder (a new temporary folder by default).
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File folder = args.length > 1 ? new File(args[1]) : Files.createTempDirectory("upload-server").toFile();
        folder.mkdirs();
        UploadServer server = new UploadServer(port, folder);
        server.start();
        System.out.println("Upload stand-in on 127.0.0.1:" + server.getPort() + ", storing files in "
                + folder.getAbsolutePath());
    }
}
