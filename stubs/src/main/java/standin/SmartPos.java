// Stand-in for the smart POS (a device): a small TCP server on this machine that reads a request
// as its 5-digit length (in bytes) and GBK JSON, and answers with a 5-digit length and JSON
// that ResponseModel reads, closing the connection after each reply. It keeps its sales, so a
// void or refund finds the original or is refused with resCode -1.
package standin;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SmartPos {

	private static final Charset GBK = Charset.forName("GBK");

	/** The trades each app serves, by the names RequestModel sends. */
	private static final Map<String, List<String>> SERVED = Map.of(
			"全民惠", Arrays.asList("消费/凭密消费", "分期消费", "预授权", "预授权撤销", "预授权完成", "预授权完成撤销"),
			"公共资源", Arrays.asList("撤销", "退货", "余额查询", "交易明细", "签到", "换班", "班次查询", "打印交易汇总"),
			"POS 通", Arrays.asList("POS通"),
			"预付卡", Arrays.asList("消费"));

	private final ServerSocket server;
	private final Set<String> salesByTrace = new HashSet<>();
	private final Set<String> salesByRef = new HashSet<>();
	private int seq;

	private SmartPos(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread thread = new Thread(this::run, "smart-pos");
		thread.setDaemon(true);
		thread.start();
	}

	/** Listens on 127.0.0.1:port; BankDAO always calls port 8888. */
	public static SmartPos start(int port) throws IOException {
		return new SmartPos(port);
	}

	public void stop() throws IOException {
		server.close();
	}

	private void run() {
		while (!server.isClosed()) {
			try (Socket socket = server.accept()) {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				byte[] len = new byte[5];
				in.readFully(len);
				byte[] json = new byte[Integer.parseInt(new String(len, GBK))];
				in.readFully(json);
				byte[] body = answer(new JSONObject(new String(json, GBK))).toString().getBytes(GBK);
				OutputStream out = socket.getOutputStream();
				out.write(String.format("%05d", body.length).getBytes(GBK));
				out.write(body);
				out.flush();
			} catch (IOException | JSONException | RuntimeException e) {
				if (!server.isClosed()) {
					e.printStackTrace();
				}
			}
		}
	}

	private synchronized JSONObject answer(JSONObject request) throws JSONException {
		String app = request.optString("appName");
		String trade = request.optString("transId");
		if (!SERVED.containsKey(app) || !SERVED.get(app).contains(trade)) {
			return new JSONObject().put("resultCode", "1").put("resultMsg", "不支持的交易: " + app + "/" + trade);
		}
		JSONObject data = request.optJSONObject("transData");
		String amount = data == null ? "" : data.optString("amt");
		JSONObject out = new JSONObject();
		if (trade.equals("撤销") && !salesByTrace.contains(data.optString("orgTraceNo"))) {
			return result(out.put("resCode", "-1").put("resDesc", "原交易不存在"));
		}
		if (trade.equals("退货") && !salesByRef.contains(data.optString("refNo"))) {
			return result(out.put("resCode", "-1").put("resDesc", "原交易不存在"));
		}
		Date now = new Date();
		String trace = String.format("%06d", ++seq);
		String ref = new SimpleDateFormat("HHmmss").format(now) + trace;
		if (amount.isEmpty()) {
			amount = "0";
		} else if (!trade.equals("退货")) {
			salesByTrace.add(trace);
			salesByRef.add(ref);
		}
		return result(out.put("resCode", "00").put("resDesc", "交易成功").put("amt", amount)
				.put("cardNo", "6222020200112233445").put("merchantNo", "898310048990001")
				.put("terminalNo", "00000001").put("batchNo", "000001").put("traceNo", trace).put("refNo", ref)
				.put("cardIssuer", "工商银行").put("date", new SimpleDateFormat("yyyy-MM-dd").format(now))
				.put("time", new SimpleDateFormat("HH:mm:ss").format(now)));
	}

	private static JSONObject result(JSONObject transData) throws JSONException {
		return new JSONObject().put("resultCode", "0").put("transData", transData);
	}
}
