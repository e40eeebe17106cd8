package com.fenbenex.xephinh.leaderboard;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.badlogic.gdx.net.HttpStatus;

/**
 * Sends one request to the leaderboard server. A 200 answer's body goes to success; an error
 * status passes the server's answer text, and an unreachable server a fixed message, to failure.
 * Both are called on a worker thread.
 */
public abstract class LeaderBoardRequest {
	/** The server's address, set with -Dtetriz.server; defaults to this machine. */
	public static final String SERVER = System.getProperty("tetriz.server", "http://localhost:8765");

	/** params are name, value pairs; values are URL-encoded as UTF-8. */
	void send(String method, String path, String... params) {
		StringBuilder content = new StringBuilder();
		for (int i = 0; i < params.length; i += 2)
			content.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8));
		HttpRequest request = new HttpRequest(method);
		request.setUrl(SERVER + path);
		request.setContent(content.toString());
		Gdx.net.sendHttpRequest(request, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String result = httpResponse.getResultAsString();
				if (httpResponse.getStatus().getStatusCode() == HttpStatus.SC_OK)
					success(result);
				else
					failure(result);
			}

			@Override
			public void failed(Throwable t) {
				failure("Cannot reach the leaderboard server");
			}
		});
	}

	abstract void success(String result);

	abstract void failure(String message);
}
