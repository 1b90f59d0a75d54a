/*
 * Unchecked exception that carries a message and, optionally, the cause that triggered it.
 */
package edu.dalremex.bulkoperator.csv;

public class CsvException extends RuntimeException {
	public CsvException(String message) {
		super(message);
	}
	public CsvException(String message, Throwable cause) {
		super(message, cause);
	}
}
