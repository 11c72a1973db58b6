/*
 * Reads an HTTP request header from the client stream and splits each line on spaces into a shared
 * word list. It then scans the words for known header names and stores the following word in the
 * per-connection variables. The word after GET becomes requestedFile, and an HTTP/0.9 token turns
 * header sending off. After the scan the list is cleared, and if a target was found,
 * checkForRequest maps it to a local path, counts it in the statistics and hands it to the file
 * sender.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.SocketException;
import java.util.Date;

public class ParseHTTP {
public StringL StringList;
public DataInputStream in;
public String Line;
public String requestedFile;
public Variablen Var;
public boolean file_sended;
public ParseHTTP() {
	StringList = new StringL();
	Line="";
	requestedFile ="";
	file_sended = false;
	}
public void start(DataInputStream inS, DataOutputStream out, PrintStream ausgabe, Variablen Var2) {
	this.Var = Var2;
	this.in = inS;
	try {
		string Item = new string();
		this.Line = this.in.readLine();
		// Reading stops at end of stream or at the empty line that ends the header block.
		while (this.Line != null && this.Line.length() > 0) {
			this.requestedFile = "";
			// Each space ends a word, so two spaces in a row add an empty word; the last word of a
			// line is appended only after the next line has been read.
			for (int i = 0;i <= (this.Line.length()-1); i++) {
				if (this.Line.charAt(i) != 0x20) {
					Item.Inhalt += this.Line.charAt(i);
					}
				else {
					this.StringList.addTail(Item);
					Item = new string();
				}
			}
			this.Line = this.in.readLine();
			this.StringList.addTail(Item);
			Item = new string();
		}
		Item = this.StringList.Head;
		while (Item != null) {
			if (Item.Inhalt.equals("GET")) {
			// For example, "GET /a/b.html HTTP/1.0" gives "/a/b.html".
			this.requestedFile = this.StringList.returnNext(Item).Inhalt;
			}
			else if (Item.Inhalt.equals("HTTP/0.9")) {
				this.Var.sendHeader=false;
			}
			else if (Item.Inhalt.equals("If-Modified-Since:")) {
				// The header name and the word after it are skipped. Words are then gathered until
				// one equals "GMT", which is kept, or "GMT;", which is not, and " GMT" is appended
				// before parsing.
				String Datum = "";
				Item = Item.Succ.Succ;
				while (! Item.Inhalt.equals("GMT;")) {
					Datum += Item.Inhalt+ " ";
					if (Item.Inhalt.equals("GMT")) {
						break;
					}
					Item = Item.Succ;
				}
				Datum += "GMT";
				Var.Last_Modified = new Date(Date.parse(Datum));
			}
			else if (Item.Inhalt.equals("Connection:")) {
				if (StringList.returnNext(Item).Inhalt.equals("Keep-Alive")) {
					Var.KEEP_ALIVE=true;
				}
			}
			else if (Item.Inhalt.equals("User-Agent:")) {
				Var.HTTP_USER_AGENT = StringList.returnNext(Item).Inhalt;
			}
			else if (Item.Inhalt.equals("Pragma:")) {
				if (StringList.returnNext(Item).Inhalt.equals("no-cache")) {
					Var.PRAGMA_NOCACHE = true;
				}
			}
			else if (Item.Inhalt.equals("Host:")) {
				Var.REMOTE_HOST = StringList.returnNext(Item).Inhalt;
			}
			else if (Item.Inhalt.equals("Referer:")) {
				Var.REFERER = StringList.returnNext(Item).Inhalt;
			}
			Item = Item.Succ;
		}
		StringList.reInitialise();
		// This is a reference comparison with the literal that each line resets requestedFile to,
		// so it fails only when a GET target was stored.
		if (requestedFile != "") {
			checkForRequest(this.in, out, ausgabe);
			}
	}
	catch (SocketException e) {
		return;
	}
	catch (IOException e) {
		if (Var.mergeWindows) {
			Server.Ausgabe.appendText("\n ERROR Line-Parsing : "+e+"\n");
		}
		else {
			Server.Errors.show();
			Server.Fehler.appendText("Line-Parsing : "+e+"\n");
		}
		new saveErrors().write("Line-Parsing : "+e);
	}
}
public void checkForRequest(DataInputStream in, DataOutputStream out, PrintStream ausgabe) {
	String file ="";
	// Only the first slash is replaced by the platform separator; for example, "/a/b.html" becomes
	// "\a/b.html" on Windows.
	int posSlash = requestedFile.indexOf('/');
	for (int i = 0; i <= this.requestedFile.length()-1; i++) {
		if (i != posSlash) {
			file+= requestedFile.charAt(i);
			}
		else {
			file+= File.separatorChar;
		}
	}
	// A bare "/" request becomes just the separator, and the standard file name is appended to it.
	if (File.separator.equals(file)) {
		file+= Var.StandardSendFile;
	}
	File Datei = new File(file);
	Statistic Statistiken = new Statistic();
	Statistiken.start(Datei);
	SendFile Schicken = new SendFile(Datei, in, out, ausgabe, Var);
	Schicken.start();
}
}
