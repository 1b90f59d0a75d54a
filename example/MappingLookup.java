import edu.dalremex.bulkoperator.csv.impl.MappingCsvFileReader;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Loads the mapping CSV named first on the command line and prints the mapped value of the
 * column name and value given after it.
 */
public class MappingLookup {
	public static void main(String[] args) throws IOException
	{
		MappingCsvFileReader reader = new MappingCsvFileReader(new FileInputStream(args[0]));
		try
		{
			String mapped = reader.getMappedValue(args[1], args[2]);
			// getMappedValue gives null for an unmapped column and value, so print a message
			// instead of the word null.
			System.out.println(mapped == null ? "No mapping for " + args[1] + "=" + args[2] : mapped);
		}
		finally
		{
			reader.close();
		}
	}
}
