/*
 * Drives the server end to end. A one-time setup clears the working folder, builds two document
 * roots and a seeded statistics file, and feeds SetConfig its answers through a replaced stdin. It
 * then runs Server.main on a daemon thread and captures its console until the main window reports
 * its root. Most tests share that one server through the static port: get sends raw requests,
 * while menu, click and choose fire window actions on the showing Frame of a given class. Tests
 * that end a server or provoke start-up errors launch a fresh JVM in their own folder with start,
 * so the shared server stays up.
 */
import static org.junit.Assert.*;

import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Event;
import java.awt.Frame;
import java.awt.TextArea;
import java.io.*;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.BeforeClass;
import org.junit.Test;

/*	Runs in target/test-work (surefire's working folder): SetConfig writes server.cfg there, Server.main
	starts from it on a free port and is spoken to over loopback sockets, its windows through their action methods. */
public class ServerTest
{
	/**
	 * Used as note.txt's modification time, a whole second, so the Last-Modified and
	 * If-Modified-Since checks have a fixed value to compare.
	 */
	static final long DEC_1 = 1796119200000L;	//Tue, 01 Dec 2026 10:00:00 GMT
	/**
	 * Absolute, so the paths the server echoes in error messages match www + path exactly.
	 */
	static File www = new File("www").getAbsoluteFile(), www2 = new File("www2").getAbsoluteFile();
	static int port;
	/**
	 * Only start-up output lands here, because System.out is restored once the window is up.
	 */
	static String console;

	@BeforeClass
	public static void startServer() throws Exception
	{
		// Only plain files are deleted, so the config, statistics and logs of an earlier run go
		// while the roots and child folders stay and are reused.
		for(File f : new File(".").getAbsoluteFile().listFiles())
			if(f.isFile())
				f.delete();
		new File(www, "sub").mkdirs();
		www2.mkdirs();
		write(new File(www, "index.htm"), "<h1>JaBaSE</h1>");
		write(new File(www, "sub/note.txt"), "note\n");
		new File(www, "sub/note.txt").setLastModified(DEC_1);
		write(new File(www2, "other.htm"), "other root");
		// Sits beside the root, as the target of the /../secret.txt request.
		write(new File("secret.txt"), "outside the root");
		// Four lines in the shape the shutdown test reads back; the start-up test expects old.htm
		// to come back with 5 hits.
		write(new File("stats.dat"), "5\n7\nold.htm\n5\n");
		port = freePort();

		// Answers follow SetConfig's prompt order (port, root, standard file, three flags), which
		// differs from the order of the lines it writes.
		System.setIn(new ByteArrayInputStream((port + "\n" + www + "\nindex.htm\nfalse\ntrue\ntrue\n").getBytes()));
		SetConfig.main(new String[0]);

		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Autoflush, so each line printed by the server reaches the buffer before it is read.
		System.setOut(new PrintStream(buffer, true));
		Thread server = new Thread(() -> Server.main(new String[0]));
		// Daemon, so the test JVM can exit while Server.main keeps serving.
		server.setDaemon(true);
		server.start();
		// Fails the setup if the window shows no root within about 10 seconds.
		waitFor(() -> Server.Ausgabe.getText().contains("Server's looking for files in"));
		System.setOut(out);
		console = buffer.toString();
	}

	@Test
	public void setConfigWritesTheSixLinesConfigReads() throws IOException
	{
		assertEquals(Arrays.asList("WWW-Directory : " + www, "WWW-Port : " + port, "WWW-standard File : index.htm",
				"mergeWindows : false", "saveStats : true", "saveErrors : true"), Files.readAllLines(new File("server.cfg").toPath()));
	}

	@Test
	public void startReadsTheConfigurationReloadsStatisticsAndListens()
	{
		for(String line : new String[] {"Initialising Directories...passed", "Initialising WWW-Port...passed",
				"Initialising WWW-standard File...passed", "ReLoading access statistics...done."})
			assertTrue(console, console.contains(line));
		// The 5 comes from the seeded stats.dat.
		assertEquals(5, Server.FileAccess.lookupFile("old.htm").Accessed);
		assertTrue(window().isShowing());
		assertTrue(Server.Ausgabe.getText().contains("Server's initialised on Port : " + port + "\nServer's looking for files in : " + www));
	}

	@Test
	public void servesFilesAndTheStandardFile() throws IOException
	{
		// The exact bytes: the weekday is written out in full, the day has no leading zero, and
		// the Content-Length line ends in LF before the CRLF that closes the header.
		assertEquals("HTTP/1.0 200 Request accepted\r\nServer: JaBaSE Version 1.6.6 final release by \"Kestrel\" <kestrel@mail.example>\r\n"
				+ "Content-Type: text/plain\r\nAccept-Ranges: bytes\r\nLast-Modified: Tuesday, 1 Dec 2026 10:00:00 GMT\r\n"
				+ "Content-Length: 5\n\r\nnote\n", get("GET /sub/note.txt HTTP/1.0"));
		String index = get("GET / HTTP/1.0");
		assertTrue(index, index.startsWith("HTTP/1.0 200") && index.contains("Content-Type: text/html\r\n") && index.endsWith("<h1>JaBaSE</h1>"));
		// Sends only the request line and then half-closes, so the server meets end of stream
		// instead of a blank line and must still answer.
		try(Socket closedEarly = new Socket("127.0.0.1", port))
		{
			closedEarly.setSoTimeout(10000);
			closedEarly.getOutputStream().write("GET /sub/note.txt HTTP/1.0\r\n".getBytes());
			closedEarly.shutdownOutput();
			assertTrue(read(closedEarly.getInputStream()).endsWith("\r\nnote\n"));
		}
	}

	@Test
	public void checkMIMEWritesOneHeaderLineByExtension()
	{
		assertEquals("Content-Type: image/jpeg\r\n", mime("jpg"));
		// An unknown extension writes no header line at all.
		assertEquals("", mime("exe"));
	}

	@Test
	public void missingFilesAndPathsLeavingTheRootGive404() throws IOException
	{
		// The second path names an existing file above the root, yet it must get the same 404 as a
		// missing file; the error text shows the joined path unnormalised.
		for(String path : new String[] {"/missing.htm", "/../secret.txt"})
		{
			String answer = get("GET " + path + " HTTP/1.0");
			assertTrue(answer, answer.startsWith("HTTP/1.0 404 Not Found\r\n") && answer.contains("The requested File was not found"));
			assertTrue(Server.Fehler.getText().contains("File Not Found : " + www + path));
			// saveErrors is true, so each error is also appended to the day's log in the working
			// folder.
			assertTrue(read(log(new File("."))).contains("==> File Not Found : " + www + path));
		}
	}

	@Test
	public void ifModifiedSinceWithTheFilesOwnDateGives304() throws IOException
	{
		// This header has a space before the colon in "Server :", unlike the 200 answer, and ends
		// with CRLF then LF.
		assertEquals("HTTP/1.0 304 Document not modified\r\nServer : JaBaSE Version 1.6.6 final release by \"Kestrel\" <kestrel@mail.example>\r\n"
				+ "Content-Length: 0\r\nContent-Type: text/html\r\n\n", get("GET /sub/note.txt HTTP/1.0\r\nIf-Modified-Since: Tue, 01 Dec 2026 10:00:00 GMT"));
		// A parameter after a semicolon is ignored.
		assertTrue(get("GET /sub/note.txt HTTP/1.0\r\nIf-Modified-Since: Tue, 01 Dec 2026 10:00:00 GMT; length=5").startsWith("HTTP/1.0 304"));
		// The server answers 304 only on a date equal to the file's, so a later date still returns
		// the file.
		assertTrue(get("GET /sub/note.txt HTTP/1.0\r\nIf-Modified-Since: Wed, 02 Dec 2026 10:00:00 GMT").startsWith("HTTP/1.0 200"));

		File fresh = new File(www, "fresh.txt");
		write(fresh, "fresh");
		// Adding 123 ms leaves a fraction of a second; echoing the server's own Last-Modified,
		// which holds whole seconds, must still give 304.
		fresh.setLastModified(DEC_1 + 123);
		String first = get("GET /fresh.txt HTTP/1.0");
		String lastModified = first.split("Last-Modified: ")[1].split("\r")[0];
		assertTrue(get("GET /fresh.txt HTTP/1.0\r\nIf-Modified-Since: " + lastModified).startsWith("HTTP/1.0 304"));
	}

	@Test
	public void requestHeadersDoNotCarryOverToLaterRequests() throws Exception
	{
		try(Socket waiting = new Socket("127.0.0.1", port))
		{
			// Waits until the server has printed this connection, identified by its local port, so
			// it is accepted before another request with If-Modified-Since is handled; its own
			// plain request then shows whether that header leaked.
			waitFor(() -> Server.Ausgabe.getText().contains("port=" + waiting.getLocalPort() + ","));
			assertTrue(get("GET /sub/note.txt HTTP/1.0\r\nIf-Modified-Since: Tue, 01 Dec 2026 10:00:00 GMT").startsWith("HTTP/1.0 304"));
			waiting.setSoTimeout(10000);
			waiting.getOutputStream().write("GET /sub/note.txt HTTP/1.0\r\n\r\n".getBytes());
			assertTrue(read(waiting.getInputStream()).startsWith("HTTP/1.0 200"));
		}
		assertTrue(get("GET /sub/note.txt HTTP/1.0\r\nIf-Modified-Since: Tue, 01 Dec 2026 10:00:00 GMT").startsWith("HTTP/1.0 304"));
		assertTrue(get("GET /sub/note.txt HTTP/1.0").startsWith("HTTP/1.0 200"));
		// A no-cache request must not leave state either; the next plain request still gets 200.
		String noCache = get("GET /sub/note.txt HTTP/1.0\r\nPragma: no-cache");
		assertTrue(noCache, noCache.startsWith("HTTP/1.0 200") && noCache.endsWith("\r\nnote\n"));
		assertTrue(get("GET /sub/note.txt HTTP/1.0").startsWith("HTTP/1.0 200"));
	}

	@Test
	public void http09GetsTheFileWithoutHeader() throws IOException
	{
		// With HTTP/0.9 the reply is only the body, with no status line or header.
		assertEquals("note\n", get("GET /sub/note.txt HTTP/0.9"));
	}

	@Test
	public void statisticsCountHitsPerFileInTheirWindow() throws Exception
	{
		// Counts are taken relative to the current total, since other tests also hit the server in
		// any order.
		int total = Server.Var.totalHits;
		get("GET /sub/note.txt HTTP/1.0");
		get("GET /sub/note.txt HTTP/1.0");
		assertEquals(total + 2, Server.Var.totalHits);
		menu("View access statistics");
		showStats stats = (showStats) frame(showStats.class);
		String text = ((TextArea) stats.getComponent(0)).getText();
		// Tabs pad a variable width, and the count is read from the live table rather than fixed.
		assertTrue(text, text.matches("(?s).*note\\.txt\t+" + Server.FileAccess.lookupFile("note.txt").Accessed + " times\n.*"));
		assertTrue(text, text.endsWith("total Hits : " + Server.Var.totalHits + "\n"));
		stats.dispose();

		// Four threads of 20000 calls each on one name check that no increment is lost under
		// contention; same.htm is never created.
		Thread[] clients = new Thread[4];
		total = Server.Var.totalHits;
		for(int i = 0; i < clients.length; i++)
			(clients[i] = new Thread(() -> { for(int n = 0; n < 20000; n++) new Statistic().start(new File("same.htm")); })).start();
		for(Thread client : clients)
			client.join();
		assertEquals(total + 80000, Server.Var.totalHits);
		assertEquals(80000, Server.FileAccess.lookupFile("same.htm").Accessed);
	}

	@Test
	public void onlineConfigurationAppliesDiscardsAndResets() throws IOException
	{
		HiddenRefresh dialog = configure(www2, "other.htm");
		// Reset puts the fields back to the values in force, undoing what configure typed.
		click(dialog, "Reset values");
		assertEquals(www.toString(), HiddenRefresh.WWWHomeDir.getText());
		assertEquals("index.htm", HiddenRefresh.StandardSendFile.getText());

		dialog = configure(www2, "other.htm");
		click(dialog, "Discard changes");
		assertFalse(dialog.isDisplayable());
		assertTrue(get("GET / HTTP/1.0").endsWith("<h1>JaBaSE</h1>"));

		dialog = configure(www2, "other.htm");
		// Routes errors to the main window, so the 404 below appears in Ausgabe.
		choose(dialog, "to main window");
		click(dialog, "Apply changes");
		assertFalse(dialog.isDisplayable());
		assertTrue(Server.Ausgabe.getText().contains("WWW-root directory updated to: " + www2 + "\n\nStandard-send File updated to: other.htm"
				+ "\n\nErrors will be shown in main window"));
		assertTrue(get("GET / HTTP/1.0").endsWith("other root"));
		get("GET /gone.htm HTTP/1.0");
		assertTrue(Server.Ausgabe.getText().contains("ERROR File Not Found : " + www2 + "/gone.htm"));

		dialog = configure(www, "index.htm");
		choose(dialog, "separated");
		click(dialog, "Apply changes");
		assertTrue(get("GET / HTTP/1.0").endsWith("<h1>JaBaSE</h1>"));
	}

	@Test
	public void aboutShowsTheVersionAndOKClosesIt()
	{
		menu("About JaBaSE...");
		About about = (About) frame(About.class);
		assertEquals("JaBaSE Version 1.6.6 final release", about.Version.getText());
		assertEquals("CopyRight 1997 \"Kestrel\"", about.Author.getText());
		// Same call AWT makes when the OK button is pressed.
		about.action(new Event(about.OK, Event.ACTION_EVENT, "OK"), "OK");
		assertFalse(about.isDisplayable());
	}

	@Test
	public void shutdownSavesStatisticsThatTheNextStartReloads() throws Exception
	{
		// Own folder, so the child's server.cfg and stats.dat leave the shared ones alone;
		// deleting stats.dat makes the first run count from zero.
		File folder = new File("shutdown").getAbsoluteFile();
		folder.mkdirs();
		new File(folder, "stats.dat").delete();
		int shutdownPort = freePort();
		write(new File(folder, "server.cfg"), "WWW-Directory : " + www + "\nWWW-Port : " + shutdownPort
				+ "\nWWW-standard File : index.htm\nmergeWindows : false\nsaveStats : true\nsaveErrors : true\n");
		for(int start = 1; start <= 2; start++)
		{
			Process child = start("ServerTest", folder);
			BufferedReader childOut = new BufferedReader(new InputStreamReader(child.getInputStream()));
			String line;
			while((line = childOut.readLine()) != null && !line.equals("ready"));
			assertEquals("ready", line);
			assertTrue(get(shutdownPort, "GET /sub/note.txt HTTP/1.0").startsWith("HTTP/1.0 200"));
			// The newline and the close both release the child's readLine, which then picks
			// Shutdown from the menu.
			child.getOutputStream().write('\n');
			child.getOutputStream().close();
			assertTrue(read(child.getInputStream()).contains("Saving access statistics...done."));
			assertEquals(0, child.waitFor());
			// One hit per run: after run 1 the file holds 1 and 1, after run 2 it holds 2 and 2,
			// showing run 2 reloaded run 1's counts.
			assertEquals(Arrays.asList("" + start, "8", "note.txt", "" + start), Files.readAllLines(new File(folder, "stats.dat").toPath()));
		}
	}

	//The child process of the shutdown test: the server, shut down from its menu when a line comes on stdin
	public static void main(String[] arg) throws Exception
	{
		new Thread(() -> Server.main(arg)).start();
		waitFor(() -> Server.Ausgabe.getText().contains("Server's looking for files in"));
		System.out.println("ready");
		// Blocks until the parent sends a line or closes stdin.
		new BufferedReader(new InputStreamReader(System.in)).readLine();
		menu("Shutdown server");
	}

	@Test
	public void startUpErrorsAreShownLoggedAndEndTheServer() throws Exception
	{
		File noConfig = new File("noconfig").getAbsoluteFile(), portInUse = new File("portinuse").getAbsoluteFile();
		noConfig.mkdirs();
		portInUse.mkdirs();
		// With no server.cfg, initialisation fails.
		new File(noConfig, "server.cfg").delete();
		// Copies the shared config, whose port the shared server already holds, so binding fails.
		Files.copy(new File("server.cfg").toPath(), new File(portInUse, "server.cfg").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);

		Process child = start("Server", noConfig);
		// The whole output is this one message, and the exit code is still 0.
		assertEquals("Error during initialisation....Server's going down\n", read(child.getInputStream()));
		assertEquals(0, child.waitFor());
		assertTrue(read(log(noConfig)).endsWith(" ==> Error during initialisation....Server's going down\n"));

		child = start("Server", portInUse);
		// Drains the output so the child cannot stall on a full pipe before waitFor.
		read(child.getInputStream());
		assertEquals(0, child.waitFor());
		assertTrue(read(log(portInUse)).contains(" ==> Server initialisation : java.net.BindException"));
	}

	@Test
	public void errorLogIsNamedAfterTodaysMonthAndDay()
	{
		Calendar today = Calendar.getInstance();
		// The date ends in month and day padded to two digits, so month 3, day 5 gives "0305".
		assertTrue(new Datum().returnDate().endsWith(String.format("%02d%02d", today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH))));
	}

	static HiddenRefresh configure(File root, String standardFile)
	{
		menu("Online configuration");
		HiddenRefresh dialog = (HiddenRefresh) frame(HiddenRefresh.class);
		HiddenRefresh.WWWHomeDir.setText(root.toString());
		HiddenRefresh.StandardSendFile.setText(standardFile);
		return dialog;
	}

	static void click(HiddenRefresh dialog, String button)
	{
		// Passes the label as the argument, as AWT does for a button press.
		dialog.action(new Event(dialog, Event.ACTION_EVENT, button), button);
	}

	static void choose(HiddenRefresh dialog, String label)
	{
		// Each box with that label is set first, then sent the action a click would produce.
		for(Component c : dialog.getComponents())
			if(c instanceof Checkbox && ((Checkbox) c).getLabel().equals(label))
			{
				((Checkbox) c).setState(true);
				dialog.action(new Event(c, Event.ACTION_EVENT, Boolean.TRUE), Boolean.TRUE);
			}
	}

	static void menu(String item)
	{
		Server window = window();
		window.action(new Event(window, Event.ACTION_EVENT, item), item);
	}

	static Server window()
	{
		return (Server) frame(Server.class);
	}

	static Frame frame(Class<?> type)
	{
		// Disposed windows from earlier tests fail isShowing, so the first showing one of that
		// class is returned.
		for(Frame f : Frame.getFrames())
			if(type.isInstance(f) && f.isShowing())
				return f;
		throw new AssertionError("no window " + type.getName());
	}

	static String get(String request) throws IOException
	{
		return get(port, request);
	}

	static String get(int toPort, String request) throws IOException
	{
		try(Socket socket = new Socket("127.0.0.1", toPort))
		{
			socket.setSoTimeout(10000);
			// The added blank line ends the header; ISO-8859-1 keeps one byte per character.
			socket.getOutputStream().write((request + "\r\n\r\n").getBytes("ISO-8859-1"));
			// Reads until the server closes the connection, bounded by the 10 s timeout.
			return read(socket.getInputStream());
		}
	}

	static String read(InputStream in) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		in.transferTo(bytes);
		return bytes.toString("ISO-8859-1");
	}

	static String read(File file) throws IOException
	{
		return new String(Files.readAllBytes(file.toPath()), "ISO-8859-1");
	}

	static String mime(String extension)
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The File only supplies a name; the header line is captured in memory.
		checkMIME.check(extension, new File("x." + extension), new PrintStream(bytes, true), Server.Var);
		return bytes.toString();
	}

	static void write(File file, String text) throws IOException
	{
		Files.write(file.toPath(), text.getBytes("ISO-8859-1"));
	}

	static int freePort() throws IOException
	{
		try(ServerSocket free = new ServerSocket(0))
		{
			return free.getLocalPort();
		}
	}

	static Process start(String main, File folder) throws IOException
	{
		// Same JVM and classpath as the test run, so the child loads these classes.
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// stderr is merged into the output the tests read, and the working folder decides which
		// server.cfg the child loads.
		return new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), main).directory(folder).redirectErrorStream(true).start();
	}

	static File log(File folder)
	{
		// Same name the server gives its error log for today.
		return new File(folder, "errors" + new Datum().returnDate() + ".log");
	}

	static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException
	{
		for(int i = 0; i < 200 && !condition.getAsBoolean(); i++)
			Thread.sleep(50);
		// Checks once more after the last sleep, so a condition met late still passes.
		assertTrue(condition.getAsBoolean());
	}
}
