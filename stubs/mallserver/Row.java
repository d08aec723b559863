package mallserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One record of a table of the seed data: its fields by column name, empty meaning none. Asking
 * for a column the table lacks is an error, so a misspelt name shows at once.
 */
final class Row {

	private final String table;
	private final Map<String, String> values = new LinkedHashMap<String, String>();

	Row(String table, List<String> columns) {
		this.table = table;
		for (String column : columns)
			values.put(column, null);
	}

	String str(String column) {
		if (!values.containsKey(column))
			throw new IllegalArgumentException("table " + table + " has no column " + column);
		return values.get(column);
	}

	Row set(String column, Object value) {
		str(column);
		values.put(column, value == null || "".equals(value.toString()) ? null : value.toString());
		return this;
	}

	Long lng(String column) {
		String s = str(column);
		return s == null ? null : Long.valueOf(s);
	}

	long id() {
		return lng("id");
	}

	Integer integer(String column) {
		String s = str(column);
		return s == null ? null : Integer.valueOf(s);
	}

	Double dbl(String column) {
		String s = str(column);
		return s == null ? null : Double.valueOf(s);
	}

	boolean flag(String column) {
		return "Y".equals(str(column));
	}

	/** A comma list; "a:b" items are pairs (see {@link #pairs}). */
	List<String> list(String column) {
		List<String> items = new ArrayList<String>();
		String s = str(column);
		if (s != null) {
			for (String item : s.split(","))
				if (item.trim().length() > 0)
					items.add(item.trim());
		}
		return items;
	}

	List<Long> longs(String column) {
		List<Long> ids = new ArrayList<Long>();
		for (String item : list(column))
			ids.add(Long.valueOf(item));
		return ids;
	}

	/** "id:count" items of a comma list, in their order. */
	Map<Long, Integer> pairs(String column) {
		Map<Long, Integer> pairs = new LinkedHashMap<Long, Integer>();
		for (String item : list(column)) {
			String[] parts = item.split(":");
			pairs.put(Long.valueOf(parts[0].trim()), Integer.valueOf(parts[1].trim()));
		}
		return pairs;
	}

	/** A date as yyyy-MM-dd or yyyy-MM-dd HH:mm, or relative to this day's midnight: today+N, today-N. */
	Date date(String column) {
		String s = str(column);
		if (s == null)
			return null;
		if (s.startsWith("today")) {
			Calendar day = Calendar.getInstance();
			day.set(Calendar.HOUR_OF_DAY, 0);
			day.set(Calendar.MINUTE, 0);
			day.set(Calendar.SECOND, 0);
			day.set(Calendar.MILLISECOND, 0);
			if (s.length() > "today".length())
				day.add(Calendar.DAY_OF_MONTH, Integer.parseInt(s.substring("today".length()).replace("+", "")));
			return day.getTime();
		}
		try {
			return new SimpleDateFormat(s.length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd").parse(s);
		} catch (ParseException e) {
			throw new IllegalArgumentException("table " + table + ", column " + column + ": not a date: " + s);
		}
	}
}
