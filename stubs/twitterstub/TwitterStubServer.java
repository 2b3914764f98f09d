/*
 * Stand-in for the Twitter service, which can't be reached from here: a small HTTP server on
 * loopback that answers the calls twitter4j makes for OAuth 1.0a and statuses/update.
 * It checks no signatures. twitter4j is pointed at it by its own system properties
 * (twitter4j.restBaseURL = http://127.0.0.1:PORT/1.1/, twitter4j.oauth.requestTokenURL =
 * .../oauth/request_token, twitter4j.oauth.authorizationURL = .../oauth/authorize,
 * twitter4j.oauth.accessTokenURL = .../oauth/access_token).
 */
package twitterstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Twitterのスタンドイン（ループバックのHTTPサーバー）
 */
public class TwitterStubServer {

	/** 発行したリクエストトークン（トークン → [シークレット, コールバック, verifier]） */
	private final Map<String, String[]> requestTokens = new ConcurrentHashMap<String, String[]>();

	/** 発行したアクセストークン（トークン → シークレット） */
	private final Map<String, String> accessTokens = new ConcurrentHashMap<String, String>();

	/** 受け付けたツイート */
	public final List<String> statuses = Collections.synchronizedList(new ArrayList<String>());

	/** HTTPサーバー */
	private final HttpServer server;

	/**
	 * 127.0.0.1 の指定ポートで起動する
	 * @param port ポート番号
	 * @throws IOException
	 */
	public TwitterStubServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/oauth/request_token", this::requestToken);
		server.createContext("/oauth/authorize", this::authorize);
		server.createContext("/oauth/access_token", this::accessToken);
		server.createContext("/1.1/statuses/update.json", this::update);
		server.start();
	}

	/**
	 * 停止する
	 */
	public void stop() {
		server.stop(0);
	}

	/** リクエストトークンを発行し、コールバックを確認する */
	private void requestToken(HttpExchange ex) throws IOException {
		String token = newToken();
		String secret = newToken();
		Map<String, String> body = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		String callback = body.containsKey("oauth_callback") ? body.get("oauth_callback") : header(ex).get("oauth_callback");
		requestTokens.put(token, new String[] {secret, callback, null});
		send(ex, 200, "text/plain", "oauth_token=" + token + "&oauth_token_secret=" + secret
				+ "&oauth_callback_confirmed=" + (callback != null));
	}

	/** 認可ページ：verifierを発行し、コールバックへのリンクを示す */
	private void authorize(HttpExchange ex) throws IOException {
		String token = form(ex.getRequestURI().getRawQuery()).get("oauth_token");
		String[] request = token == null ? null : requestTokens.get(token);
		if (request == null) {
			send(ex, 401, "text/plain", "unknown oauth_token");
			return;
		}
		// Issues the verifier on a plain GET with no sign-in or approval step, and answers with a
		// page holding a link, whereas Twitter's authorize page asks the user to approve and then
		// redirects to the callback itself.
		request[2] = newToken();
		String link = request[1] + "?oauth_token=" + token + "&oauth_verifier=" + request[2];
		send(ex, 200, "text/html", "<html><body><a href=\"" + link + "\">" + link + "</a></body></html>");
	}

	/** リクエストトークンとverifierをアクセストークンに交換する */
	private void accessToken(HttpExchange ex) throws IOException {
		String token = header(ex).get("oauth_token");
		String verifier = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("oauth_verifier");
		String[] request = token == null ? null : requestTokens.get(token);
		if (request == null || request[2] == null || !request[2].equals(verifier)) {
			send(ex, 401, "text/plain", "invalid request token or verifier");
			return;
		}
		requestTokens.remove(token);
		String access = newToken();
		String secret = newToken();
		accessTokens.put(access, secret);
		send(ex, 200, "text/plain", "oauth_token=" + access + "&oauth_token_secret=" + secret);
	}

	/** ツイートを受け付けて保存する（未発行のアクセストークンは拒否） */
	private void update(HttpExchange ex) throws IOException {
		String token = header(ex).get("oauth_token");
		String status = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("status");
		if (token == null || !accessTokens.containsKey(token)) {
			send(ex, 401, "application/json", "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}");
			return;
		}
		// Keeps every status that passes the token check, unlike Twitter, which rejects a
		// duplicate of a recent status and text over its length limit.
		statuses.add(status);
		// The id is the count of stored statuses, so the first tweet gets 1, not a large snowflake
		// id like Twitter's.
		long id = statuses.size();
		String createdAt = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH).format(new Date());
		send(ex, 200, "application/json", "{\"id\":" + id + ",\"id_str\":\"" + id + "\",\"created_at\":\"" + createdAt
				+ "\",\"text\":\"" + status.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"}");
	}

	/** 新しいトークン文字列 */
	private static String newToken() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** Authorizationヘッダ（OAuth k="v", ...）のパラメータ */
	private static Map<String, String> header(HttpExchange ex) {
		String auth = ex.getRequestHeaders().getFirst("Authorization");
		Map<String, String> map = new HashMap<String, String>();
		if (auth != null && auth.startsWith("OAuth ")) {
			for (String pair : auth.substring("OAuth ".length()).split(",")) {
				String[] kv = pair.trim().split("=", 2);
				if (kv.length == 2) {
					map.put(kv[0], decode(kv[1].replace("\"", "")));
				}
			}
		}
		return map;
	}

	/** application/x-www-form-urlencoded のパラメータ */
	private static Map<String, String> form(String text) {
		Map<String, String> map = new HashMap<String, String>();
		if (text != null && !text.isEmpty()) {
			for (String pair : text.split("&")) {
				String[] kv = pair.split("=", 2);
				map.put(decode(kv[0]), kv.length == 2 ? decode(kv[1]) : "");
			}
		}
		return map;
	}

	private static String decode(String s) {
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}

	private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		ex.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
