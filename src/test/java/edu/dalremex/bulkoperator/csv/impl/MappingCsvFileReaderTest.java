/*
 * Tests that the mapping reader, fed in-memory text, turns every row after the first line into a
 * lookup from column name and CSV value to mapped value. A stream subclass records whether close
 * ran and can be made to throw, so the tests can check both closing and error wrapping. The
 * remaining tests pin down edge cases: an empty or blank first line is refused, a blank line stops
 * loading, and a repeated pair keeps the last row's value.
 */
package edu.dalremex.bulkoperator.csv.impl;

import static org.junit.Assert.*;

import edu.dalremex.bulkoperator.csv.CsvException;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.junit.Test;

public class MappingCsvFileReaderTest {
	private static final String MAPPING = "column,csv,mapped\nCountry,IN,India\nState,KA,Karnataka\n";

	private static class Stream extends ByteArrayInputStream {
		boolean closed;
		/**
		 * When set, close throws this instead of marking the stream closed, which lets tests drive
		 * the failure path.
		 */
		IOException failure;
		Stream(String text) {
			super(text.getBytes());
		}
		@Override
		public void close() throws IOException {
			if (failure != null) {
				throw failure;
			}
			closed = true;
		}
	}

	private static MappingCsvFileReader read(String text) {
		return new MappingCsvFileReader(new Stream(text));
	}

	@Test
	public void loadsEveryRow() {
		MappingCsvFileReader reader = read(MAPPING);
		assertEquals("India", reader.getMappedValue("Country", "IN"));
		assertEquals("Karnataka", reader.getMappedValue("State", "KA"));
	}

	@Test
	public void presentOnlyForMappedColumnAndValue() {
		MappingCsvFileReader reader = read(MAPPING);
		assertTrue(reader.isMappeingValuePresent("Country", "IN"));
		assertFalse(reader.isMappeingValuePresent("Country", "KA"));
		assertFalse(reader.isMappeingValuePresent("State", "IN"));
	}

	@Test
	public void mappedValueIsNullWhenUnmapped() {
		MappingCsvFileReader reader = read(MAPPING);
		assertEquals("India", reader.getMappedValue("Country", "IN"));
		assertNull(reader.getMappedValue("Country", "US"));
	}

	@Test
	public void closeClosesTheStream() {
		Stream stream = new Stream(MAPPING);
		new MappingCsvFileReader(stream).close();
		assertTrue(stream.closed);
	}

	@Test
	public void closeFailureThrowsCsvExceptionWithCause() {
		Stream stream = new Stream(MAPPING);
		MappingCsvFileReader reader = new MappingCsvFileReader(stream);
		// This is set after the reader is built, so only close calls made from here on throw.
		stream.failure = new IOException("disk");
		try {
			reader.close();
			fail();
		} catch (CsvException e) {
			assertSame(stream.failure, e.getCause());
		}
	}

	@Test
	public void refusesStreamWithoutColumnNamesLine() {
		// Both an empty stream and one whose first line is blank count as having no column names
		// line.
		for (String text : new String[] { "", "\nCountry,IN,India\n" }) {
			try {
				read(text);
				fail(text);
			} catch (CsvException e) {
				assertEquals("CSV file column names line empty", e.getMessage());
			}
		}
	}

	@Test
	public void blankLineEndsTheMapping() {
		// The blank third line stops loading, so the State row after it is never mapped.
		MappingCsvFileReader reader = read("h,h,h\nCountry,IN,India\n\nState,KA,Karnataka\n");
		assertTrue(reader.isMappeingValuePresent("Country", "IN"));
		assertFalse(reader.isMappeingValuePresent("State", "KA"));
	}

	@Test
	public void repeatedPairKeepsLastRowValue() {
		MappingCsvFileReader reader = read("h,h,h\nCountry,IN,India\nCountry,IN,Bharat\n");
		assertEquals("Bharat", reader.getMappedValue("Country", "IN"));
	}
}
