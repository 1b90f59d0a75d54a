/*
 * Loads a value-substitution table from CSV input and answers lookups against it. The constructor
 * consumes the whole stream at once: the first line is a header that is checked and then
 * discarded, and each following row maps its first two fields (column name, CSV value) to its
 * third field. Later calls only query the in-memory map and do not read the stream again. close
 * releases the reader and may be called at any time after construction.
 */
package edu.dalremex.bulkoperator.csv.impl;

import au.com.bytecode.opencsv.CSVReader;

import edu.dalremex.bulkoperator.csv.CsvException;
import edu.dalremex.bulkoperator.metadata.PvMapping;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class MappingCsvFileReader {
	private CSVReader csvReader;
	/**
	 * Keys compare by value, so a duplicate column/value pair in the file replaces the earlier
	 * row's mapped value.
	 */
	private Map<PvMapping,String> columnNameMappings = new HashMap<PvMapping, String>();
	private String[] currentRow;
	
	public MappingCsvFileReader(InputStream inputStream)
	{
		csvReader = new CSVReader(new InputStreamReader(inputStream));
		createColumnNameMappings();
	}
	
	public void close() { 
		try {
			csvReader.close();
		} catch (IOException e) {
			throw new CsvException("Error closing CSVReader", e);
		}
	}

	
	private void createColumnNameMappings() {
		try {
			String[] line=csvReader.readNext();
			// A missing header, or one that is a single empty field, raises CsvException before
			// any row is read.
			if(line==null || line.length==0 || (line.length==1 && line[0].length()==0))
			{
				throw new CsvException("CSV file column names line empty");
			}
			while(true)
			{
				// Loading stops at the first blank line or at end of input, so rows after a blank
				// line are never loaded; each loaded row needs at least three fields.
				if(next())
				{
					PvMapping pvMapping = new PvMapping();
					pvMapping.setColumnName(currentRow[0]);
					pvMapping.setCsvData(currentRow[1]);
					columnNameMappings.put(pvMapping, currentRow[2]);
					
				}
				else
				{
					break;
				}
			}
		} catch (IOException e) {
			throw new CsvException("Error reading CSV file column names line", e);
		}
	}
	
	private boolean next()
	{
		try {
			currentRow=csvReader.readNext();
		} catch (IOException e) {
			throw new CsvException("Error reading line from CSV file", e);
		}
		if(currentRow == null)
		{
			return false;
		}
		// A blank line arrives as an empty array or as one empty field, and both count as end of
		// data.
		if(currentRow.length==0 || (currentRow.length==1 && currentRow[0].length()==0))
		{
			return false;
		}
		else
		{
			return true;
		}
	}
	
	public boolean isMappeingValuePresent(String columnName,String value)
	{
		PvMapping pvMapping = new PvMapping();
		
		pvMapping.setColumnName(columnName);
		pvMapping.setCsvData(value);
		
		if(columnNameMappings.containsKey(pvMapping))
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Builds the same key as the loader; returns null when the pair was never loaded.
	 */
	public String getMappedValue(String columnName,String value)
	{
		PvMapping pvMapping = new PvMapping();
		pvMapping.setColumnName(columnName);
		pvMapping.setCsvData(value);
		return columnNameMappings.get(pvMapping);
	}
}
