package de.raltatia.whatsinthefoto.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes streams to files. Written from its callers (DatabaseOpenHelper, BonusPuzzleImporter,
 * DailyPuzzleTutorialImport, DailyPuzzleImageDownloaderBase): the file at the given path, in a
 * folder made as needed, holds the stream's bytes; the caller closes the stream.
 */
public final class IoHelper
{
	private IoHelper() {}

	public static File writeToFile( InputStream input, String path ) throws IOException
	{
		final File file = new File( path );
		final File parent = file.getParentFile();
		if ( parent != null ) parent.mkdirs();

		final OutputStream output = new FileOutputStream( file );
		try
		{
			final byte[] buffer = new byte[8192];
			int count;
			while ( ( count = input.read( buffer ) ) != -1 )
			{
				output.write( buffer, 0, count );
			}
		}
		finally
		{
			output.close();
		}
		return file;
	}
}
