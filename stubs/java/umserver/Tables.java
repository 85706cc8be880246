package umserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the business-server stand-in: its state, tables of rows seeded from the data files.
 * A data file NAME.tsv holds the table NAME: a header line of column names, then one row a line,
 * tab-separated. Tables that no file seeds start empty.
 */
public class Tables {

	private final Map<String, List<Map<String, String>>> mTables = new HashMap<String, List<Map<String, String>>>();

	public Tables(File dataDir) throws Exception {
		File[] files = dataDir.listFiles();
		if (files == null) {
			throw new IllegalArgumentException("no data folder " + dataDir);
		}
		for (File file : files) {
			if (file.getName().endsWith(".tsv")) {
				load(file);
			}
		}
	}

	private void load(File file) throws Exception {
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
		try {
			String[] columns = reader.readLine().split("\t", -1);
			List<Map<String, String>> rows = rows(file.getName().replace(".tsv", ""));
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.length() == 0) {
					continue;
				}
				String[] values = line.split("\t", -1);
				Map<String, String> row = new LinkedHashMap<String, String>();
				for (int i = 0; i < columns.length; i++) {
					row.put(columns[i], i < values.length ? values[i] : "");
				}
				rows.add(row);
			}
		} finally {
			reader.close();
		}
	}

	public synchronized List<Map<String, String>> rows(String table) {
		List<Map<String, String>> rows = mTables.get(table);
		if (rows == null) {
			rows = new ArrayList<Map<String, String>>();
			mTables.put(table, rows);
		}
		return rows;
	}

	/**
	 * The first row whose column holds the value, or null.
	 */
	public Map<String, String> find(String table, String column, Object value) {
		for (Map<String, String> row : rows(table)) {
			if (String.valueOf(value).equals(row.get(column))) {
				return row;
			}
		}
		return null;
	}

	/**
	 * Every row whose column holds the value.
	 */
	public List<Map<String, String>> select(String table, String column, Object value) {
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : rows(table)) {
			if (String.valueOf(value).equals(row.get(column))) {
				result.add(row);
			}
		}
		return result;
	}

	/**
	 * Adds a row with the next free id (column "id") and gives it back.
	 */
	public Map<String, String> insert(String table, Map<String, String> row) {
		long id = 0;
		for (Map<String, String> other : rows(table)) {
			id = Math.max(id, Long.parseLong(other.get("id")));
		}
		row.put("id", String.valueOf(id + 1));
		rows(table).add(row);
		return row;
	}

	public static int toInt(String value) {
		return value == null || value.length() == 0 ? 0 : Integer.parseInt(value);
	}
}
