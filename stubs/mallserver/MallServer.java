package mallserver;

import com.caucho.hessian.io.AbstractHessianInput;
import com.caucho.hessian.io.AbstractHessianOutput;
import com.caucho.hessian.io.AbstractSerializer;
import com.caucho.hessian.io.AbstractSerializerFactory;
import com.caucho.hessian.io.Deserializer;
import com.caucho.hessian.io.Hessian2Input;
import com.caucho.hessian.io.Hessian2Output;
import com.caucho.hessian.io.HessianInput;
import com.caucho.hessian.io.HessianOutput;
import com.caucho.hessian.io.Serializer;
import com.caucho.hessian.io.SerializerFactory;
import com.caucho.hessian.server.HessianSkeleton;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.x.mymall.account.contract.service.AccountService;
import com.x.mymall.account.contract.service.AppCustomerCapitalService;
import com.x.mymall.account.contract.service.AppUpdateService;
import com.x.mymall.core.contract.ServiceException;
import com.x.mymall.mall.contract.service.ExpenseCardService;
import com.x.mymall.mall.contract.service.MallGoodsService;
import com.x.mymall.mall.contract.service.MallOrderService;
import com.x.mymall.receipts.contract.service.AppMyReceiptsOrderService;
import com.x.mymall.receipts.contract.service.AppReceiptsOrderService;
import com.x.mymall.receipts.contract.service.AppReceiptsOrderServiceV2;
import com.x.mymall.store.contract.service.AppMarketingCashService;
import com.x.mymall.store.contract.service.AssetService;
import com.x.mymall.store.contract.service.CustomerCardService;
import com.x.mymall.store.contract.service.GiftDefService;
import com.x.mymall.store.contract.service.MoreCustomerGiftService;
import com.x.mymall.store.contract.service.StoreService;
import com.x.mymall.unify.contract.service.AppUnifyGoodsService;
import com.x.mymall.unify.contract.service.AppUnifyOrderService;
import com.x.mymall.unify.contract.service.AppUnifyPhotoService;
import com.x.mymall.unify.contract.service.AppUnifySellerService;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stand-in for the mall's backend (the real one can't be had): the app's Hessian services over
 * HTTP on 127.0.0.1, each at /services/&lt;SimpleName&gt;, working on an in-memory store seeded from
 * mall-data.txt beside this file. Pictures the data names are served at /img/&lt;name&gt;.png, update
 * packages at /update/&lt;name&gt;.
 *
 * A service is one class with just the methods the app calls, under the contract's signatures,
 * bound to its interface with {@link #serve}; the interface's other methods answer with a
 * ServiceException.
 */
public class MallServer {

	public static final int DEFAULT_PORT = 8089;
	public static final String DEFAULT_DATA = "stubs/mallserver/mall-data.txt";

	/** Keeps the skeleton's logger, which logs each fault a service throws, quiet (a strong reference keeps the setting). */
	private static final Logger SKELETON_LOG = Logger.getLogger(HessianSkeleton.class.getName());

	static {
		SKELETON_LOG.setLevel(Level.SEVERE);
	}

	private final MallData data;
	private final Map<String, HessianSkeleton> skeletons = new HashMap<String, HessianSkeleton>();
	private final SerializerFactory serializerFactory = new SerializerFactory();
	private final Map<String, Session> sessions = new ConcurrentHashMap<String, Session>();
	private HttpServer http;
	private ExecutorService executor;

	MallServer(MallData data) {
		this.data = data;
		serializerFactory.addFactory(new FaultSerializerFactory());
		serve(AccountService.class, new AccountServiceImpl(data));
		serve(AppUnifySellerService.class, new AppUnifySellerServiceImpl(data));
		serve(StoreService.class, new StoreServiceImpl(data));
		serve(AppUnifyGoodsService.class, new AppUnifyGoodsServiceImpl(data));
		serve(AppUnifyPhotoService.class, new AppUnifyPhotoServiceImpl(data));
		serve(AppUpdateService.class, new AppUpdateServiceImpl(data));
		serve(AppUnifyOrderService.class, new AppUnifyOrderServiceImpl(data));
		serve(com.x.mymall.unify.contract.service.AppUnifyRefundOrderService.class, new AppUnifyRefundOrderServiceImpl(data));
		serve(com.x.mymall.account.contract.service.AppDeliverAddressService.class, new AppDeliverAddressServiceImpl(data));
		serve(AssetService.class, new AssetServiceImpl(data));
		serve(MallOrderService.class, new MallOrderServiceImpl(data));
		serve(GiftDefService.class, new GiftDefServiceImpl(data));
		serve(MoreCustomerGiftService.class, new MoreCustomerGiftServiceImpl(data));
		serve(AppReceiptsOrderService.class, new AppReceiptsOrderServiceImpl(data));
		serve(AppCustomerCapitalService.class, new AppCustomerCapitalServiceImpl(data));
		serve(CustomerCardService.class, new CustomerCardServiceImpl(data));
		serve(AppMyReceiptsOrderService.class, new AppMyReceiptsOrderServiceImpl(data));
		serve(AppReceiptsOrderServiceV2.class, new AppReceiptsOrderServiceV2Impl(data));
		serve(MallGoodsService.class, new MallGoodsServiceImpl(data));
		serve(ExpenseCardService.class, new ExpenseCardServiceImpl(data));
		serve(AppMarketingCashService.class, new AppMarketingCashServiceImpl(data));
	}

	/** Starts a server on the seed data file, at the given port of 127.0.0.1 (0: a free one). */
	public static MallServer start(int port) throws IOException {
		String file = System.getProperty("mallserver.data", DEFAULT_DATA);
		MallServer server = new MallServer(MallData.load(new File(file)));
		server.listen(port);
		return server;
	}

	/** The port: the argument, else the property mallserver.port (exec:java's exec.args would reach the build's own exec step too), else 8089. */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("mallserver.port", DEFAULT_PORT);
		MallServer server = start(port);
		System.out.println("mall server: " + server.getServicesUrl() + " (Ctrl-C stops it)");
	}

	private void listen(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/services/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				handleCall(exchange);
			}
		});
		http.createContext("/img/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				handleImage(exchange);
			}
		});
		http.createContext("/update/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				handleUpdate(exchange);
			}
		});
		executor = Executors.newCachedThreadPool();
		http.setExecutor(executor);
		http.start();
		data.setBaseUrl("http://127.0.0.1:" + getPort());
	}

	public void stop() {
		if (http != null) {
			http.stop(0);
			executor.shutdownNow();
			http = null;
		}
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	/** What ServiceFactory.SERVICE_BASE_URL is set to, e.g. http://127.0.0.1:8089/services/. */
	public String getServicesUrl() {
		return data.getBaseUrl() + "/services/";
	}

	/** The last SMS code the server sent the phone and not used yet, as the phone would show it; null for none. */
	public String smsFor(String phone) {
		return data.smsFor(phone);
	}

	/** The cashier's till redeems the coupon a code was issued for; false for an unknown or used one. */
	public boolean redeemGiftCode(String code) {
		return GiftTokens.redeem(data, code);
	}

	/**
	 * The cashier's till rings up amount in the store against a member code the customer shows
	 * (the app's pay code screen finds it): the customer's stored-value cards pay what they can,
	 * the rest waits to be paid in the app. Answers the receipt's id.
	 */
	public long raiseReceipt(String code, long storeId, double amount) {
		return Receipts.raise(data, code, storeId, amount).id();
	}

	MallData getData() {
		return data;
	}

	/** Binds impl, whose public methods must each match one of api's, as api's endpoint. */
	<T> void serve(final Class<T> api, final Object impl) {
		final Map<Method, Method> targets = new HashMap<Method, Method>();
		for (Method m : impl.getClass().getDeclaredMethods()) {
			if (!Modifier.isPublic(m.getModifiers()))
				continue;
			try {
				Method declared = api.getMethod(m.getName(), m.getParameterTypes());
				if (!declared.getReturnType().equals(m.getReturnType()))
					throw new IllegalStateException(m + " does not return what " + declared + " does");
				targets.put(declared, m);
			} catch (NoSuchMethodException e) {
				throw new IllegalStateException(m + " is not a method of " + api.getName());
			}
		}
		Object proxy = Proxy.newProxyInstance(api.getClassLoader(), new Class[] {api}, new InvocationHandler() {
			@Override
			public Object invoke(Object self, Method method, Object[] args) throws Throwable {
				Method target = targets.get(method);
				if (target == null && method.getDeclaringClass() == Object.class)
					target = method;
				if (target == null)
					throw new ServiceException(Dto.NOT_IMPLEMENTED, "服务端未提供 " + api.getSimpleName() + "." + method.getName());
				try {
					return target.invoke(impl, args);
				} catch (InvocationTargetException e) {
					throw e.getCause();
				}
			}
		});
		skeletons.put(api.getSimpleName(), new HessianSkeleton(proxy, api));
	}

	private void handleCall(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		HessianSkeleton skeleton = skeletons.get(path.substring(path.lastIndexOf('/') + 1));
		if (skeleton == null || !"POST".equals(exchange.getRequestMethod())) {
			reply(exchange, 404, "text/plain", ("no service at " + path).getBytes("UTF-8"));
			return;
		}
		InputStream body = new BufferedInputStream(exchange.getRequestBody());
		// The call's first bytes are 'c', major, minor: the reply is written in the call's version.
		body.mark(3);
		body.read();
		int major = body.read();
		body.reset();
		AbstractHessianInput in = major >= 2 ? new Hessian2Input(body) : new HessianInput(body);
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		AbstractHessianOutput out = major >= 2 ? new Hessian2Output(buffer) : new HessianOutput(buffer);
		in.setSerializerFactory(serializerFactory);
		out.setSerializerFactory(serializerFactory);
		Session.begin(sessions, exchange);
		try {
			skeleton.invoke(in, out);
			out.flush();
		} catch (Throwable e) {
			e.printStackTrace();
			reply(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
			return;
		} finally {
			Session.end();
		}
		reply(exchange, 200, "application/x-hessian", buffer.toByteArray());
	}

	private void handleImage(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring("/img/".length());
		int dot = name.indexOf('.');
		if (dot > 0)
			name = name.substring(0, dot);
		reply(exchange, 200, "image/png", Png.solid(Png.colourOf(name)));
	}

	/** An update package the [update] table names, at /update/&lt;downloadUrl&gt;: a small stand-in file. */
	private void handleUpdate(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring("/update/".length());
		Row update;
		synchronized (data) {
			update = name.length() == 0 ? null : data.findBy("update", "downloadUrl", name);
		}
		if (update == null) {
			reply(exchange, 404, "text/plain", ("no package " + name).getBytes("UTF-8"));
			return;
		}
		reply(exchange, 200, "application/vnd.android.package-archive",
				("demeihui " + update.str("versionName") + " (stand-in package)\n").getBytes("UTF-8"));
	}

	/**
	 * Writes a ServiceException (a fault's detail) with its code only: its message goes in the
	 * fault's message, which the client puts back into it. Hessian's own way writes every field of
	 * Throwable, which a JVM since Java 9 doesn't let it read unless java.lang is opened to it.
	 */
	private static final class FaultSerializerFactory extends AbstractSerializerFactory {
		private final Serializer serializer = new AbstractSerializer() {
			@Override
			public void writeObject(Object obj, AbstractHessianOutput out) throws IOException {
				if (out.addRef(obj))
					return;
				out.writeMapBegin(obj.getClass().getName());
				out.writeString("errorCode");
				out.writeInt(((ServiceException) obj).getErrorCode());
				out.writeMapEnd();
			}
		};

		@Override
		public Serializer getSerializer(Class cl) {
			return ServiceException.class.isAssignableFrom(cl) ? serializer : null;
		}

		@Override
		public Deserializer getDeserializer(Class cl) {
			return null;
		}
	}

	private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		// The server closes the connection when the request asks so (the app's do); saying so
		// keeps the client from reusing it for the next call.
		if ("close".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Connection")))
			exchange.getResponseHeaders().set("Connection", "close");
		exchange.sendResponseHeaders(status, body.length);
		OutputStream os = exchange.getResponseBody();
		os.write(body);
		os.close();
	}
}
