/*
 * Runs the GUI web server. main opens the error log, calls Config.start, reloads statistics
 * through SaveStats when saveStat is set, shows the main window and binds a ServerSocket on
 * Var.WWWPort. Each accepted connection goes to a new SocketThread that takes a copy of the shared
 * Var, so the accept loop does nothing else. Windows, text areas and settings sit in static fields
 * that other classes reach through Server, such as Ausgabe for log output and Fehler inside the
 * Errors frame. The Administration menu picks statistics, online configuration or shutdown by
 * matching the item label.
 */
import java.awt.Event;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.TextArea;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;

public class Server extends Frame
{
	/**
	 * Listening socket and the most recently accepted client; cSocket is overwritten on each
	 * accept, while each thread keeps its own reference.
	 */
	private static ServerSocket sSocket = null;
	private static Socket cSocket = null;					  //Globale Variablen
	
	static TextArea Ausgabe = new TextArea();
	/**
	 * Error text shown in the separate Errors frame when Var.mergeWindows is false; otherwise
	 * errors go to Ausgabe.
	 */
	static TextArea Fehler = new TextArea();
	static TextArea Stats = new TextArea();							
	static Frame Errors = new Frame();		   // Objektinitialisierung
	static Variablen Var = new Variablen();
	static FileL FileAccess = new FileL();
			
	/**
	 * The name is built once, when the class loads, from Datum's returnDate placed between
	 * "errors" and ".log".
	 */
	static File FehlerLog = new File("errors"+new Datum().returnDate()+".log");
	static PrintStream Ausgang;
	
	public Server()
	{												//Hauptfenster
		Fehler.setEditable(false);   				//TextArea bearbeiten
		Ausgabe.setEditable(false);
		setTitle("JabaSE - Java based Server");
		resize(450,300);
		
		MenuBar bar=new MenuBar();
		
		Menu menu=new Menu("Administration");		//Eintraege im Menuebalken
		MenuItem item=new MenuItem("Online configuration");
		MenuItem item1=new MenuItem("View access statistics");
		MenuItem item2=new MenuItem("Shutdown server");
		menu.add(item);
		menu.addSeparator();
		menu.add(item1);
		menu.addSeparator();
		menu.add(item2);
		
		Menu menu1=new Menu("Help");
		MenuItem item1New=new MenuItem("About JaBaSE...");
		menu1.add(item1New);
		bar.add(menu);
		bar.add(menu1);
		setMenuBar(bar);
		
		add(Ausgabe);
		
		Errors.setTitle("JaBaSE - Errors");	    //Errorfenster
		Errors.resize(450,300);
		Errors.add(Fehler);
	}
	
	/**
	 * Closing the main window ends the whole process, unlike the statistics window, which only
	 * disposes itself.
	 */
	public boolean handleEvent(Event evt)  //Zum schliessen der Fenster
	{
		if(evt.id == Event.WINDOW_DESTROY)
			{
				System.exit(0);
				return true;
			}
		else
			{
				return super.handleEvent(evt);
			}
	}
	/**
	 * Items are matched by their exact label text, so renaming a menu item in the constructor
	 * needs the same change here.
	 */
	public boolean action(Event evt,Object arg)
	{
		if("Shutdown server".equals(arg))
			{
				// Statistics are saved before System.exit, since nothing runs after it.
				if(Var.saveStat == true)
					{
						SaveStats.start();	
					}
				System.exit(0);
					return true;
			}
		else if("Online configuration".equals(arg))
			{		
				HiddenRefresh.start();
				return true;
			}
		else if("About JaBaSE...".equals(arg))
			{
				new About().start(this);
				return true;
			}
		else if("View access statistics".equals(arg))
			{
				showStats.start();
				return true;
			}
		else
			{
				return super.action(evt,arg);
			}
		
	}

	public static void main(String arg[])		 //Hauptdoorspringer
	{				   							 //Hier geht's los
		try
			{										 //Out-Stream
				// Opened first so that saveErrors has a stream to write to if any later step
				// fails.
				Ausgang = new PrintStream(new FileOutputStream(FehlerLog));
		Config.start();
		
		if(Var.saveStat == true)
			new SaveStats().reLoad();
		
		System.out.println("Successful! ==> Attempting to start server...");
		
		new Server().show();						//Fenster anzeigen
				sSocket = new ServerSocket(Var.WWWPort);		 //Socket anbinden
					//Objekt aktiv,Ausgabe des Welcome-Textes
                          if(sSocket != null)
					{
                                      		Ausgabe.appendText("Server init successful!\n");
						Ausgabe.appendText("Server's initialised on Port : " + Var.WWWPort + "\n");
						Ausgabe.appendText("Server's looking for files in : " +Var.WWWHomeDir+ "\n");
						
						if(Var.mergeWindows == true)
	                              		Ausgabe.appendText("Error will be shown in main window\n\n");
					else
		    				Ausgabe.appendText("Errors will be shown in separated windows\n\n");
					
	                        			// accept blocks until a client connects and never yields
	                        			// null, so this loop only ends through an IOException,
	                        			// which reaches the catch and exits the process.
	                        			while((cSocket = sSocket.accept())!= null)
	                        				{                                                 //So lange er nicht zumacht in Thread starten
	                              			new SocketThread(cSocket,Var).start();
	                        				}
					}
                           
			}
		catch(IOException e)
			{
				if(Var.mergeWindows == true)							 
		      			Ausgabe.appendText("\n ERROR Server initialisation : " + e + "\n");						//Ausgabe Globalerror
			else
			{
				Errors.show();
				Fehler.appendText("Server initialisation : " + e + "\n");
			}
			new saveErrors().write("Server initialisation : "+e);
			System.exit(0);
			}
	}
}
