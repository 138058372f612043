package fp.utiles;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

/**
 * Reads single properties from a properties file.
 */
public class Propiedades {

	/**
	 * @param fichero path of the properties file, relative to the working directory
	 * @return the value of the property, or null when the file or the property is absent
	 */
	public static String getProperty(String fichero, String propiedad)
	{
		Properties propiedades = new Properties();
		
		// The file is read again on every call. A missing or unreadable file gives null, the same
		// as an absent property, so callers cannot tell the two apart.
		try (Reader lector = new FileReader(fichero)) {
			propiedades.load(lector);
		} catch (IOException e) {
			return null;
		}
		
		return propiedades.getProperty(propiedad);
	}
}
