package com.x.mymall.andrclient;

import com.caucho.hessian.io.HessianInput;
import com.caucho.hessian.io.HessianOutput;
import com.caucho.hessian.server.HessianSkeleton;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * Serves one service interface over Hessian at /api/SimpleName on a free local port, and keeps the
 * path and headers of the last request.
 */
class HessianTestServer {
	final HttpServer server;
	volatile String lastPath;
	volatile Headers lastHeaders;

	HessianTestServer(Object impl, Class<?> api) throws IOException {
		final HessianSkeleton skeleton = new HessianSkeleton(impl, api);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/api/" + api.getSimpleName(), new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				lastPath = exchange.getRequestURI().getPath();
				lastHeaders = exchange.getRequestHeaders();
				ByteArrayOutputStream reply = new ByteArrayOutputStream();
				try {
					skeleton.invoke(new HessianInput(exchange.getRequestBody()), new HessianOutput(reply));
				} catch (Exception e) {
					throw new IOException(e);
				}
				exchange.sendResponseHeaders(200, reply.size());
				OutputStream out = exchange.getResponseBody();
				reply.writeTo(out);
				out.close();
			}
		});
		server.start();
	}

	String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
	}

	void stop() {
		server.stop(0);
	}
}
