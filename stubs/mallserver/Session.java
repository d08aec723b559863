package mallserver;

import com.sun.net.httpserver.HttpExchange;
import com.x.mymall.core.contract.ServiceException;

import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * A client's session, kept by the cookie JSESSIONID: the customer logged in on it, if any, and the
 * store it last browsed the mall of. The call being served reaches it through {@link #get}.
 */
final class Session {

	static final String COOKIE = "JSESSIONID";
	/** The code the app answers by dropping its saved login and opening the login screen. */
	static final int NOT_LOGGED_IN = 20007;

	private static final ThreadLocal<Call> CALL = new ThreadLocal<Call>();

	Long customerId;
	Long mallStoreId;

	private static final class Call {
		final Map<String, Session> sessions;
		final HttpExchange exchange;
		Session session;

		Call(Map<String, Session> sessions, HttpExchange exchange) {
			this.sessions = sessions;
			this.exchange = exchange;
			String id = cookieOf(exchange);
			this.session = id == null ? null : sessions.get(id);
		}
	}

	private Session() {
	}

	/** Serves the exchange's call within the given server's sessions. */
	static void begin(Map<String, Session> sessions, HttpExchange exchange) {
		CALL.set(new Call(sessions, exchange));
	}

	static void end() {
		CALL.remove();
	}

	/** The caller's session, started (and its cookie set) if it has none. */
	static Session get() {
		Call call = CALL.get();
		if (call.session == null)
			call.session = open(call);
		return call.session;
	}

	/** The logged-in customer's id; without a login the call fails with {@link #NOT_LOGGED_IN}. */
	static long customerId() {
		Call call = CALL.get();
		if (call.session == null || call.session.customerId == null)
			throw new ServiceException(NOT_LOGGED_IN, "请先登录");
		return call.session.customerId;
	}

	/** Logs the customer in on a new session, so an old cookie no longer carries the login. */
	static void login(long customerId) {
		Call call = CALL.get();
		Session session = open(call);
		if (call.session != null)
			session.mallStoreId = call.session.mallStoreId;
		session.customerId = customerId;
		call.session = session;
	}

	static void logout() {
		Call call = CALL.get();
		if (call.session != null)
			call.session.customerId = null;
	}

	private static Session open(Call call) {
		String id = UUID.randomUUID().toString().replace("-", "");
		Session session = new Session();
		call.sessions.put(id, session);
		call.exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + id + "; Path=/; HttpOnly");
		return session;
	}

	private static String cookieOf(HttpExchange exchange) {
		List<String> headers = exchange.getRequestHeaders().get("Cookie");
		if (headers == null)
			return null;
		for (String header : headers) {
			for (String pair : header.split(";")) {
				int eq = pair.indexOf('=');
				if (eq > 0 && pair.substring(0, eq).trim().equals(COOKIE))
					return pair.substring(eq + 1).trim();
			}
		}
		return null;
	}
}
