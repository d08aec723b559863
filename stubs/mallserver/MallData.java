package mallserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The server's in-memory store: the tables of the seed data file, which the services read and
 * change, and what calls leave behind (SMS codes sent, member codes issued). Services lock it
 * (synchronized on it) around each read-and-change.
 *
 * The file, stubs/mallserver/mall-data.txt: a line "[table]" starts a table; its next line names the columns, separated by "|",
 * and each further line is one record, fields in the same order ("" for none). "#" starts a
 * comment line.
 */
final class MallData {

	private final Map<String, List<Row>> tables = new LinkedHashMap<String, List<Row>>();
	private final Map<String, List<String>> columns = new HashMap<String, List<String>>();
	/** The last SMS code sent to each phone, as the phone would receive it. */
	private final Map<String, String> sms = new HashMap<String, String>();
	/** Member codes issued, with their customer. */
	private final Map<String, Long> memberCodes = new HashMap<String, Long>();
	/** Coupon codes issued (GiftTokens), with the [customergift] they redeem. */
	final Map<String, Long> giftCodes = new HashMap<String, Long>();
	final Random random = new Random();
	private volatile String baseUrl = "http://127.0.0.1:" + MallServer.DEFAULT_PORT;

	static MallData load(File file) throws IOException {
		MallData data = new MallData();
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
		try {
			String table = null;
			String line;
			int number = 0;
			while ((line = reader.readLine()) != null) {
				number++;
				line = line.trim();
				if (line.length() == 0 || line.startsWith("#"))
					continue;
				if (line.startsWith("[") && line.endsWith("]")) {
					table = line.substring(1, line.length() - 1).trim();
					data.tables.put(table, new ArrayList<Row>());
					continue;
				}
				if (table == null)
					throw new IOException(file + ":" + number + ": a record before any [table]");
				String[] fields = line.split("\\|", -1);
				if (!data.columns.containsKey(table)) {
					List<String> names = new ArrayList<String>();
					for (String field : fields)
						names.add(field.trim());
					data.columns.put(table, names);
					continue;
				}
				if (fields.length != data.columns.get(table).size())
					throw new IOException(file + ":" + number + ": " + fields.length + " fields, table " + table
							+ " has " + data.columns.get(table).size() + " columns");
				Row row = new Row(table, data.columns.get(table));
				for (int i = 0; i < fields.length; i++)
					row.set(data.columns.get(table).get(i), fields[i].trim());
				data.tables.get(table).add(row);
			}
		} finally {
			reader.close();
		}
		return data;
	}

	List<Row> table(String name) {
		List<Row> rows = tables.get(name);
		if (rows == null)
			throw new IllegalArgumentException("no table " + name);
		return rows;
	}

	/** The record of the table with that id, or null. */
	Row find(String table, Long id) {
		if (id == null)
			return null;
		for (Row row : table(table))
			if (id.equals(row.lng("id")))
				return row;
		return null;
	}

	/** The first record whose column holds the value, or null. */
	Row findBy(String table, String column, Object value) {
		for (Row row : table(table))
			if (value != null && value.toString().equals(row.str(column)))
				return row;
		return null;
	}

	/** A new record of the table with the next free id; the caller fills its other fields. */
	Row insert(String table) {
		long next = 1;
		for (Row row : table(table))
			next = Math.max(next, row.id() + 1);
		Row row = new Row(table, columns.get(table)).set("id", next);
		table(table).add(row);
		return row;
	}

	String getBaseUrl() {
		return baseUrl;
	}

	void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	/** Where the server serves the picture the data names, or null for none. */
	String imageUrl(String name) {
		return name == null ? null : baseUrl + "/img/" + name + ".png";
	}

	List<String> imageUrls(List<String> names) {
		List<String> urls = new ArrayList<String>();
		for (String name : names)
			urls.add(imageUrl(name));
		return urls;
	}

	void sendSms(String phone, String code) {
		sms.put(phone, code);
		System.out.println("mall server: SMS to " + phone + ": " + code);
	}

	/** The last code sent to the phone and not used yet, or null. */
	String smsFor(String phone) {
		return sms.get(phone);
	}

	/** Uses up the code sent to the phone; false when it is not the one sent. */
	boolean useSms(String phone, String code) {
		if (code == null || !code.equals(sms.get(phone)))
			return false;
		sms.remove(phone);
		return true;
	}

	/** A new member code (the number a cashier scans to charge the customer), kept for its customer. */
	String issueMemberCode(long customerId) {
		String code;
		do {
			code = String.format("%02d%016d", 18, (long) (random.nextDouble() * 1e16));
		} while (memberCodes.containsKey(code));
		memberCodes.put(code, customerId);
		return code;
	}

	/** The customer a member code was issued to, or null. */
	Long memberCodeOwner(String code) {
		return memberCodes.get(code);
	}
}
