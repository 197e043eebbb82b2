// Stand-in for the wallet payment server (a payment service that can't be had here): a small
// HTTP server on this machine that speaks the JSON BscanCDaoImpl sends and reads. It keeps its
// orders in memory: pay and pre-authorise open an order with its own order, trace and reference
// numbers; void, refund, completion and pre-auth void find the original and change its state;
// query reports it.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class WalletServer {

	/** Order states as the query reports them. */
	static final String SUCCESS = "0", VOIDED = "2", REFUNDED = "3";

	static class Order {
		String no, payCode, wallet, amount, trace, ref, time, walletNo, state = SUCCESS;
		boolean preauth, completed;
	}

	private final HttpServer server;
	private final Map<String, Order> orders = new HashMap<>();
	private int seq;

	private WalletServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::serve);
		server.start();
	}

	public static WalletServer start(int port) throws IOException {
		return new WalletServer(port);
	}

	public void stop() {
		server.stop(0);
	}

	private void serve(HttpExchange exchange) throws IOException {
		byte[] out;
		try {
			JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			String path = exchange.getRequestURI().getPath();
			out = answer(path.substring(path.lastIndexOf('/') + 1), request).toString().getBytes(StandardCharsets.UTF_8);
		} catch (JSONException e) {
			out = ("not json: " + e.getMessage()).getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, out.length);
		try (OutputStream body = exchange.getResponseBody()) {
			body.write(out);
		}
	}

	private synchronized JSONObject answer(String op, JSONObject req) throws JSONException {
		String[] memo = req.optString("transMemo").split("&");
		String arg = memo.length > 1 ? memo[1] : "";
		Date now = new Date();
		JSONObject reply = new JSONObject()
				.put("merchId", req.optString("mchtId")).put("termId", req.optString("termId"))
				.put("settleDate", format("MMdd", now)).put("transDate", format("MMdd", now))
				.put("transTime", format("HHmmss", now)).put("authNO", "")
				.put("traceNO", String.format("%06d", ++seq)).put("refNO", format("HHmmss", now) + String.format("%06d", seq));
		switch (op) {
		case "activeterminal":
			return ok(reply, "激活成功", "07&" + req.optString("termId"));
		case "pay":
		case "preauthorize":
			if (arg.length() < 2) {
				return refuse(reply, "14", "无支付码");
			}
			Order order = new Order();
			order.no = format("yyyyMMddHHmmss", now) + String.format("%06d", seq);
			order.payCode = arg;
			order.wallet = walletOf(arg);
			order.amount = req.optString("amount");
			order.trace = reply.getString("traceNO");
			order.ref = reply.getString("refNO");
			order.time = format("yyyyMMddHHmmss", now);
			order.walletNo = "W" + order.no;
			order.preauth = op.equals("preauthorize");
			orders.put(order.no, order);
			if (order.preauth) {
				reply.put("authNO", String.format("%06d", seq));
			}
			return ok(reply, "交易成功", opened(order));
		}
		Order order = orders.get(arg);
		if (order == null) {
			return refuse(reply, "25", "原交易不存在");
		}
		if (op.equals("query")) {
			return ok(reply, "查询成功", String.join("&", "07", order.time, order.state, stateText(order.state),
					order.payCode, order.wallet, order.trace, order.ref, order.amount, order.no, order.walletNo,
					order.payCode.substring(0, 2), "1", order.wallet));
		}
		if (!order.state.equals(SUCCESS)) {
			return refuse(reply, "12", "原交易" + stateText(order.state));
		}
		if (order.preauth != op.endsWith("authorization") || order.completed) {
			return refuse(reply, "12", "原交易不能" + op);
		}
		if (Long.parseLong(req.optString("amount", "0")) > Long.parseLong(order.amount)) {
			return refuse(reply, "61", "超出原交易金额");
		}
		switch (op) {
		case "completeauthorization":
			order.completed = true;
			return ok(reply, "交易成功", opened(order));
		case "refund":
			order.state = REFUNDED;
			break;
		case "voidpayment":
		case "voidauthorization":
			order.state = VOIDED;
			break;
		default:
			return refuse(reply, "40", "不支持的交易");
		}
		return ok(reply, "交易成功", "07&" + order.wallet + "&" + order.no);
	}

	/** [1] order, [2] pay code, [3] wallet trade number, [4] pay-code kind, [5] wallet, [6] amount. */
	private static String opened(Order order) {
		return String.join("&", "07", order.no, order.payCode, order.walletNo, order.payCode.substring(0, 2),
				order.wallet, order.amount);
	}

	private static String walletOf(String payCode) {
		String head = payCode.substring(0, 2);
		if (head.compareTo("25") >= 0 && head.compareTo("30") <= 0) {
			return "支付宝钱包";
		} else if (head.compareTo("10") >= 0 && head.compareTo("15") <= 0) {
			return "微信钱包";
		} else if (head.equals("62")) {
			return "银联二维码";
		}
		return "银联钱包";
	}

	private static String stateText(String state) {
		switch (state) {
		case SUCCESS:
			return "成功";
		case VOIDED:
			return "已撤销";
		default:
			return "已退货";
		}
	}

	private static JSONObject ok(JSONObject reply, String text, String memo) throws JSONException {
		return reply.put("rspCode", "00").put("rspChin", text).put("transMemo", memo);
	}

	private static JSONObject refuse(JSONObject reply, String code, String text) throws JSONException {
		return reply.put("rspCode", code).put("rspChin", text).put("transMemo", "07&" + text);
	}

	private static String format(String pattern, Date date) {
		return new SimpleDateFormat(pattern).format(date);
	}
}
