/*
 * Sends one requested file over a client connection. start prefixes the request path with the web
 * root and sets is_changed by comparing the file time with the If-Modified-Since date. A path that
 * resolves outside the root is treated as not found. Otherwise it writes either an optional 200
 * header with MIME type, length and modification time followed by the body, or a 304 reply. Errors
 * go to the main or error window according to mergeWindows and are also logged.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;

public class SendFile {
public File Datei;
public DataInputStream DataIn;
public DataOutputStream DataOut;
public PrintStream TextOut;
public Variablen Var;
public SendFile(File aFile, DataInputStream input, DataOutputStream out, PrintStream ausgabe, Variablen Var2) {
	Datei = aFile;
	DataIn = input;
	DataOut = out;
	TextOut = ausgabe;
	this.Var = Var2;
	}
public void start () {
	long LaengeDerDatei=0;
	// Joins by plain string concatenation; the request path from checkForRequest begins with a
	// separator.
	File file = new File(Var.WWWHomeDir+Datei);
	// This runs before the try, so a missing file, whose lastModified is 0, still sets is_changed
	// before the 404 path is taken.
	checkForLastModified(file);
	String Dateiendung = "";
	int postext=0;
 	try {
		if (!isInsideHomeDir(file)) {
			throw new FileNotFoundException(file.toString());
		}
		FileInputStream geholteDatei = new FileInputStream(file);
		LaengeDerDatei= file.length();
		String filename = Datei.getName();
		// postext ends one past the last dot, so "index.html" gives 6 and the extension "html"; a
		// name without a dot keeps postext at 0 and uses the whole name.
		for (int i = 0; i <= filename.length() - 1; i++) {
			if (filename.charAt(i) == '.') {
			postext = i + 1;
			}
		}
		for (int i = postext; i <= filename.length() - 1; i++) {
			Dateiendung += filename.charAt(i);
			}
		// With sendHeader off, as for HTTP/0.9, a changed file is sent as a bare body.
		if (Var.sendHeader) {
			if (Var.is_changed) {
				TextOut.println("HTTP/1.0 200 Request accepted\r");
				TextOut.println("Server: JaBaSE Version 1.6.6 final release by \"Kestrel\" <kestrel@mail.example>\r");
				checkMIME.check(Dateiendung, file, TextOut, Var);
				TextOut.println("Accept-Ranges: bytes\r");
				TextOut.println("Last-Modified: "+lastModified(file)+"\r");
				// The extra line break after the length ends the header block before the body
				// starts.
				TextOut.println("Content-Length: "+LaengeDerDatei+"\n\r");
			}
		}
		if (Var.is_changed) {
			Schick(geholteDatei, DataOut);
			}
		else {
			TextOut.println("HTTP/1.0 304 Document not modified\r");
			TextOut.println("Server : JaBaSE Version 1.6.6 final release by \"Kestrel\" <kestrel@mail.example>\r");
			TextOut.println("Content-Length: 0\r");
			TextOut.println("Content-Type: text/html\r\n");
			}
		geholteDatei.close();
	}
	catch (FileNotFoundException e) {
		if (Var.mergeWindows) {
			Server.Ausgabe.appendText("\n ERROR File Not Found : "+file+"\n");
		}
		else {
			Server.Errors.show();
			Server.Fehler.appendText(("File Not Found : "+ file + "\n"));
		}
		TextOut.println("HTTP/1.0 404 Not Found\r");
		TextOut.println("Content-Type: text/html\r");
		String Zeichenkette = "<html><head><title>File not found</title></head><body><h1> HTTP/1.0 404 File Not Found <br>The requested File was not found on this server</h1></body></html>";
		// The Content-Length is the page's character count, which matches its byte count because
		// the page is plain ASCII.
		TextOut.println("Content-Length: " + Zeichenkette.length() + "\r\n");
		TextOut.println(Zeichenkette);
		new saveErrors().write("File Not Found : "+file);
	}
	catch (IOException e) {
		if (Var.mergeWindows) {
			Server.Ausgabe.appendText("\n ERROR I/O Error: "+e+"\n");
		}
		else {
			Server.Errors.show();
			Server.Fehler.appendText(("I/O Error: "+e+"\n"));
			}
		new saveErrors().write("I/O Error: "+e);
	}
}
public void Schick (FileInputStream geholteDatei, DataOutputStream senden) {
	int DataInt;
	// Copies in chunks of up to 4096 bytes until read returns -1; a failed read or write stops the
	// copy and is reported like other errors.
	byte[] DataByte = new byte[4096];
	try {
		for (;;) {
			DataInt = geholteDatei.read(DataByte);
			if (DataInt == -1) {
				return;
			}
			senden.write(DataByte,0,DataInt);
		}
	}
	catch (IOException e) {
		if (Var.mergeWindows) {
			Server.Ausgabe.appendText("\n ERROR File sending : "+e+"\n");
		}
		else {
			Server.Errors.show();
			Server.Fehler.appendText("File sending : "+e+"\n");
		}
		new saveErrors().write("File sending : "+e);
	}
}
/**
 * Both paths are resolved canonically, so ".." and symbolic links are followed before the prefix
 * test. Adding a separator to base stops a sibling such as /wwwroot2 from matching /wwwroot.
 */
private boolean isInsideHomeDir(File aFile) throws IOException {
	String base = new File(Var.WWWHomeDir + File.separator).getCanonicalPath();
	String path = aFile.getCanonicalPath();
	String prefix = base.endsWith(File.separator) ? base : base + File.separator;
	return path.equals(base) || path.startsWith(prefix);
}
public String lastModified(File name) {
	// Formats the file's time as a weekday name plus GMT string for the Last-Modified header.
	return (new Datum().returnGMT(name.lastModified()));
}
public void checkForLastModified (File aFile) {
	Datum Datum1 = new Datum();
	if (Datum1.compare(aFile.lastModified(), Var.Last_Modified)) {
		Var.is_changed = false;
	}
	else {
		Var.is_changed = true;
	}
}
}
