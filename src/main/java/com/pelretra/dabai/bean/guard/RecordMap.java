/*
 * Two-level map of record entries keyed by two strings. Each Entry holds id, status, remark, name
 * and type as strings.
 */
package com.pelretra.dabai.bean.guard;

import java.util.HashMap;

public class RecordMap {
	private HashMap<String, HashMap<String, Entry>> records;

	/**
	 * Entry is an inner class, not a static one, so creating one in code needs an enclosing
	 * RecordMap instance.
	 */
	public class Entry {
		String id;
		String status;
		String remark;
		String name;
		String type;

		public Entry(){}

		public String getName() {
			return name;
		}

		public String getRemark() {
			return remark;
		}

		public String getStatus() {
			return status;
		}

		public String getType() {
			return type;
		}

		public String getId() {
			return id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setStatus(String status) {
			this.status = status;
		}
	}

	/**
	 * Returns the stored map itself, which is null until setRecords is called.
	 */
	public HashMap<String, HashMap<String, Entry>> getRecords() {
		return records;
	}

	public void setRecords(HashMap<String, HashMap<String, Entry>> records) {
		this.records = records;
	}
}
