// Stand-in for the UniProt REST service (not the real one): a small local HTTP server that
// answers GET /uniprotkb/<accession>.fasta with the records of that accession (the field after
// "sp|" or "tr|") from a FASTA file, and 404 otherwise. Point ixvevo at it with
// -Dixvevo.uniprot.url=http://localhost:<port>.
// Usage: java stubs/UniProtStub.java <port> <fasta file>

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpServer;

public class UniProtStub
{
    public static void main(String[] args) throws Exception
    {
        String[] records=("\n"+Files.readString(Path.of(args[1]))).split("\n>");
        HttpServer server=HttpServer.create(new InetSocketAddress("localhost",Integer.parseInt(args[0])),0);
        
        server.createContext("/uniprotkb/",exchange ->
        {
            String name=exchange.getRequestURI().getPath().substring("/uniprotkb/".length());
            StringBuilder body=new StringBuilder();
            byte[] bytes;
            
            if (name.endsWith(".fasta"))
                for (String record: records)
                    if (record.matches("(?s)\\w+\\|"+Pattern.quote(name.substring(0,name.length()-6))+"\\|.*"))
                        body.append(">").append(record.trim()).append("\n");
            bytes=body.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type","text/plain");
            exchange.sendResponseHeaders(bytes.length>0?200:404,bytes.length>0?bytes.length:-1);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        System.out.println("UniProt stand-in listening on port "+server.getAddress().getPort());
    }
}
