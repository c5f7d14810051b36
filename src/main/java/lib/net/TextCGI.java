/*
 * Sends text to a URL and reads back its reply, encoding both directions as Shift_JIS. connect
 * opens and configures the connection and must come first. post writes the request body and then
 * reads the answer through get, which can also be called alone.
 */
package lib.net;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

public class TextCGI {
	private URL address;
	private URLConnection cgi;
	
	public TextCGI(URL url) {
		address = url;
	}
	
	public void connect() throws IOException {
		cgi = address.openConnection();
		cgi.setUseCaches(false);
		cgi.setRequestProperty("Content-type", "text/plain");
		cgi.setDoInput(true);
	}
	
	public String post(String snd_str) throws IOException {
		BufferedWriter snd = null;
		// Output must be enabled before getOutputStream is requested.
		cgi.setDoOutput(true);
		try {
			snd = new BufferedWriter(new OutputStreamWriter(cgi.getOutputStream(), "SJIS"));
			snd.write(snd_str);
			snd.close();
		} catch (IOException e) {
			try {
				if (snd != null) {
					snd.close();
				}
			} catch (IOException x) {}
			throw e;
		}
		return get();
	}

	public String get() throws IOException {
		BufferedReader rcv = null;
		String rcv_str = "";
		String tmp;
		try {
			rcv = new BufferedReader(new InputStreamReader(cgi.getInputStream(), "SJIS"));
			while ((tmp = rcv.readLine()) != null) {
				// Every line gets a newline appended, so non-empty replies end with one.
				rcv_str = rcv_str + tmp + "\n";
			}
			rcv.close();
		} catch (IOException e) {
			try {
				if (rcv != null) {
					rcv.close();
				}
			} catch (IOException x) {}
			throw e;
		}
		return rcv_str;
	}
}
