/*
 * Pairs a column name with a CSV value to form the lookup key for the mapping table. equals and
 * hashCode both compare the two fields by value, so a newly built key finds an entry stored under
 * an equal one. Changing either field on a key that is already in a map would change its hash.
 */
package edu.dalremex.bulkoperator.metadata;

public class PvMapping {
	private String csvData;
	private String columnName;
	public String getCsvData() {
		return csvData;
	}
	public void setCsvData(String csvData) {
		this.csvData = csvData;
	}
	public String getColumnName() {
		return columnName;
	}
	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}
	// Used as a map key, so equality is by value
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof PvMapping)) {
			return false;
		}
		PvMapping other = (PvMapping) obj;
		return (csvData == null ? other.csvData == null : csvData.equals(other.csvData))
				&& (columnName == null ? other.columnName == null : columnName.equals(other.columnName));
	}
	@Override
	public int hashCode() {
		// Computes 31 times the csvData hash plus the columnName hash, with null counting as 0, so
		// two keys with both fields null are equal and hash to 0.
		int result = csvData == null ? 0 : csvData.hashCode();
		return 31 * result + (columnName == null ? 0 : columnName.hashCode());
	}
}
