// Stand-in for the recargas SOAP 1.2 web service (transact.asmx), which can't be had here: a small
// server on the JDK's HTTP server, on this machine's loopback address, that keeps the accounts of a
// data file and every recarga that it takes, and computes each answer from them.
// Start: java -cp target/classes transact.TransactStandIn [port 8097] [processing ms 0] [data file]
package transact;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TransactStandIn {
	/** The eight SKUs and their amounts. */
	private static final Map<String, BigDecimal> SKUS = new HashMap<>();
	static {
		for (int amount : new int[] {20, 30, 50, 100, 150, 200, 300, 500})
			SKUS.put(String.format("01%03d0001", amount), BigDecimal.valueOf(amount));
	}

	private static class Account {
		String password;
		BigDecimal[] figures = new BigDecimal[5];
		List<String[]> traspasos = new ArrayList<>();
	}

	/** A recarga taken: it is in process until doneAt, then done. */
	public static class Recarga {
		public String requestId, user, account, folio;
		public BigDecimal monto;
		public long transactionId, doneAt;
	}

	private final Map<String, Account> accounts = new HashMap<>();
	private final Map<String, String> requestUsers = new HashMap<>();
	public final List<Recarga> recargas = new ArrayList<>();
	private final long processingMillis;
	private final HttpServer server;
	private long lastId = 1000;

	public TransactStandIn(int port, long processingMillis, Path data) throws IOException {
		this.processingMillis = processingMillis;
		for (String line : Files.readAllLines(data)) {
			String[] f = line.split("\\|");
			if (f[0].equals("cuenta")) {
				Account account = new Account();
				account.password = f[2];
				for (int i = 0; i < 5; i++)
					account.figures[i] = new BigDecimal(f[3 + i]);
				accounts.put(f[1], account);
			} else if (f[0].equals("traspaso"))
				accounts.get(f[1]).traspasos.add(new String[] {f[2], f[3], f[4]});
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/transact.asmx", this::handle);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		new TransactStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 8097, args.length > 1 ? Long.parseLong(args[1]) : 0,
				Path.of(args.length > 2 ? args[2] : "stubs/transact/cuentas.txt"));
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Matcher operation = Pattern.compile("Body>\\s*<(\\w+)").matcher(request);
		String op = operation.find() ? operation.group(1) : "";
		String user = value(request, "username");
		Account account = accounts.get(user);
		boolean known = account != null && account.password.equals(value(request, "password"));
		String result;
		switch (op) {
		case "GetTRequestID":
			result = "";
			if (known) {
				result = String.valueOf(++lastId);
				requestUsers.put(result, user);
			}
			break;
		case "DoT":
			result = doT(request, user);
			break;
		case "CheckTransaction":
			result = answer(0, 13, "Transacción no encontrada", "", "");
			for (Recarga r : recargas)
				if (r.requestId.equals(value(request, "TRequestID")) && r.user.equals(user))
					result = answer(r);
			break;
		case "GetBalanceDetail":
			result = balanceDetail(known ? account : null, user);
			break;
		case "GetTransactions":
			StringBuilder list = new StringBuilder();
			for (Recarga r : recargas)
				if (known && r.user.equals(user))
					list.append("<transaction>").append(element("op_account", r.account)).append(element("monto", number(r.monto)))
							.append(element("op_authorization", r.folio)).append("</transaction>");
			result = list.toString();
			break;
		case "GetTraspasos":
			StringBuilder traspasos = new StringBuilder();
			for (String[] t : known ? account.traspasos : new ArrayList<String[]>())
				traspasos.append("<traspaso>").append(element("fecha", t[0])).append(element("cuenta", t[1])).append(element("monto", t[2])).append("</traspaso>");
			result = traspasos.toString();
			break;
		default:
			// An unknown operation gets a bare 500 with an empty body, while an ASP.NET .asmx
			// service answers a failed call with a SOAP fault envelope.
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
			return;
		}
		byte[] body = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\"><soap:Body>"
				+ "<" + op + "Response xmlns=\"http://tempuri.org/\"><" + op + "Result>" + result + "</" + op + "Result></" + op + "Response>"
				+ "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/soap+xml; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** Takes the recarga only for an unused request id of that user, a SKU of its amount and a balance that covers it. */
	private String doT(String request, String user) {
		BigDecimal monto = new BigDecimal(value(request, "monto"));
		String account = value(request, "op_account");
		if (!user.equals(requestUsers.remove(value(request, "TRequestID"))))
			return answer(0, 10, "Solicitud no válida", account, "");
		BigDecimal price = SKUS.get(value(request, "skuCode"));
		if (price == null || price.compareTo(monto) != 0)
			return answer(0, 11, "El SKU no corresponde al monto", account, "");
		if (balance(accounts.get(user)).compareTo(monto) < 0)
			return answer(0, 12, "Saldo insuficiente", account, "");
		Recarga r = new Recarga();
		r.requestId = value(request, "TRequestID");
		r.user = user;
		r.account = account;
		r.monto = monto;
		r.transactionId = ++lastId;
		r.folio = String.valueOf(700000 + r.transactionId);
		r.doneAt = System.currentTimeMillis() + processingMillis;
		recargas.add(r);
		return answer(r);
	}

	private String answer(Recarga r) {
		boolean done = System.currentTimeMillis() >= r.doneAt;
		return answer(r.transactionId, done ? 0 : 2, done ? "Recarga exitosa" : "En proceso", r.account, r.folio);
	}

	private static String answer(long transactionId, int rcode, String description, String account, String folio) {
		return element("transaction_id", String.valueOf(transactionId)) + element("rcode", String.valueOf(rcode))
				+ element("rcode_description", description) + element("op_account", account) + element("op_authorization", folio);
	}

	/** The recargas taken, their count, and the balance; a refused user gets rc 1 and zeros. */
	private String balanceDetail(Account account, String user) {
		BigDecimal[] f = account == null ? new BigDecimal[] {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO} : account.figures;
		BigDecimal sold = BigDecimal.ZERO;
		int count = 0;
		for (Recarga r : recargas)
			if (account != null && r.user.equals(user)) {
				sold = sold.add(r.monto);
				count++;
			}
		return element("rc", account == null ? "1" : "0") + element("rc_message", account == null ? "Usuario o contraseña incorrectos" : "OK")
				+ element("saldo_inicial", number(f[0])) + element("compras", number(f[1])) + element("traspasos", number(account == null ? BigDecimal.ZERO : traspasos(account)))
				+ element("recargas", number(sold)) + element("utilidades_directas", number(f[2])) + element("utilidades_indirectas", number(f[3]))
				+ element("otros_cargos", number(f[4])) + element("num_transacciones_con_cargo", String.valueOf(count))
				+ element("saldo_actual", number(account == null ? BigDecimal.ZERO : balance(account)));
	}

	private static BigDecimal traspasos(Account account) {
		BigDecimal sum = BigDecimal.ZERO;
		for (String[] t : account.traspasos)
			sum = sum.add(new BigDecimal(t[2]));
		return sum;
	}

	/** saldo_inicial + compras + utilidades - traspasos - recargas - otros_cargos. */
	private BigDecimal balance(Account account) {
		BigDecimal balance = account.figures[0].add(account.figures[1]).add(account.figures[2]).add(account.figures[3])
				.subtract(traspasos(account)).subtract(account.figures[4]);
		for (Recarga r : recargas)
			if (accounts.get(r.user) == account)
				balance = balance.subtract(r.monto);
		return balance;
	}

	private static String number(BigDecimal n) {
		return n.stripTrailingZeros().toPlainString();
	}

	private static String element(String name, String text) {
		return "<" + name + ">" + text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</" + name + ">";
	}

	/** The text of the request's first element of that name, with XML's entities decoded. */
	private static String value(String request, String name) {
		Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(request);
		return m.find() ? m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&") : "";
	}
}
