// Stand-in for HttpUtils2's HttpJob: a real HTTP POST, sent once the current event has returned
// (the callers set the content type after PostString), whose end raises JobDone on the target
// module with Success, JobName and GetString.
package anywheresoftware.b4a.samples.httputils2;

import anywheresoftware.b4a.BA;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class httpjob {
	public String _jobname = "";
	public boolean _success;
	private Class<?> target;
	private String response;
	private final Request request = new Request();

	/** The request being built: its URL, body and content type. */
	public static class Request {
		private String url;
		private String body;
		private String contentType = "application/x-www-form-urlencoded";

		public void SetContentType(String contentType) {
			this.contentType = contentType;
		}
	}

	public String _initialize(BA ba, String name, Object target) {
		_jobname = name;
		this.target = (Class<?>) target;
		return "";
	}

	public String _poststring(String link, String text) {
		request.url = link;
		request.body = text;
		BA.handler.post(() -> new Thread(this::send).start());
		return "";
	}

	public Request _getrequest() {
		return request;
	}

	public String _getstring() {
		return response;
	}

	public String _release() {
		response = null;
		return "";
	}

	private void send() {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", request.contentType);
			try (OutputStream out = connection.getOutputStream()) {
				out.write(request.body.getBytes(StandardCharsets.UTF_8));
			}
			_success = connection.getResponseCode() / 100 == 2;
			if (_success) {
				try (InputStream in = connection.getInputStream()) {
					response = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				}
			}
		} catch (java.io.IOException e) {
			// A failure leaves no message here, unlike B4A's HttpJob, which also sets
			// ErrorMessage.
			_success = false;
		}
		BA.handler.post(() -> {
			try {
				((BA) target.getField("processBA").get(null)).raiseEvent(this, "jobdone", this);
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		});
	}
}
