package com.evsara.mdt.cryptor;

import com.evsara.mdt.AppManagerMDT;
import com.evsara.mdt.filesystem.FileMgr;
import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.utils.Stopwatch;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import org.cryptonode.jncryptor.AES256JNCryptor;
import org.cryptonode.jncryptor.CryptorException;

public class Cryptor {

	/**
	 * Read once when the class initialises. Every call uses this value, and later key changes are
	 * not seen.
	 */
	private static String passphrase = AppManagerMDT.getEncryptionKey();

	/**
	 * decrypts data from memory, returning a byte buffer for the decrypted
	 * contents.
	 *
	 * @param ciphertext
	 *            the ciphertext buffer and length
	 * @return the decrypted plaintext buffer or null
	 */
	public static byte[] decryptData(final byte[] ciphertext) {
		// A new AES256JNCryptor is made on every call, and nothing is kept between calls.
		AES256JNCryptor cryptor = new AES256JNCryptor();
		try {
			
			// On CryptorException this returns null and logs at level 5, so callers get null
			// instead of an exception. encryptData lets the exception through instead.
			byte[] decrypted = cryptor.decryptData(ciphertext, passphrase.toCharArray());
			return decrypted;

		} catch (CryptorException e) {

			Logger.log(Logger.error, e.getLocalizedMessage() + "\n");

			e.printStackTrace();
		}

		return null;
	}

	// decrypts input and writes the result to an output file
	public static boolean decryptDataFromFileToFile(String inPath, String outPath)  throws IOException {
		Logger.log(Logger.debug, "Decrypting {} to {}", inPath, outPath);
		byte[] decryptedData = decryptDataFromContentsOfFile(inPath);
		File outFile = new File(outPath);
		FileMgr.writeByteBufferToFile(decryptedData, outFile);
		Logger.log(Logger.debug, "Done Decrypting {} to {}", inPath, outPath);

		return true;
	}
	
	public static boolean decryptDataUsingStream(String inPath, String outPath) {
		return false;
	}

	// reads the file at 'inPath' and returns its decrypted contents
	public static byte[] decryptDataFromContentsOfFile(String inPath) throws IOException {

		Stopwatch sw = new Stopwatch();

		sw.start();
		byte[] bytes = FileMgr.readFile(inPath);
		sw.stop();
		Logger.log(Logger.trace, "reading file:{} in:{}", inPath, sw.getRuntimeInString());

		// The second start/stop pair logs decryption time apart from the file read time.
		sw.start();
		byte[] decBytes = Cryptor.decryptData(bytes);
		sw.stop();
		Logger.log(Logger.trace, "decrypting file:{} in:{}", inPath, sw.getRuntimeInString());

		return decBytes;

	}

	// decrypts data within 'inBuf' and writes the result to a file
	public static boolean decryptDataToFile(final byte[] inBuf, final String outPath) throws IOException {

		byte[] decryptedData = decryptData(inBuf);
		File outFile = new File(outPath);
		FileMgr.writeByteBufferToFile(decryptedData, outFile);

		return true;
	}

	public static boolean encryptDataUsingStreamFromFile_toFile(String inPath, String outPath) {
		return false;
	}


	/**
	 * encrypts data from memory, returning a byte buffer for the encrypted
	 * contents.
	 *
	 * @param plaintext
	 *            the plaintext buffer and length
	 * @return the ciphertext buffer
	 * @throws CryptorException
	 */
	public static byte[] encryptData(final byte[] plaintext) throws CryptorException {
		final AES256JNCryptor cryptor = new AES256JNCryptor();
		return cryptor.encryptData(plaintext, passphrase.toCharArray());
	}

	// encodes the text with the given charset and encrypts it
	public static byte[] encryptData(final String inText, Charset charset) throws CryptorException {
		// The decrypting side must decode with this same charset to get the original text back.
		return Cryptor.encryptData(inText.getBytes(charset));
	}

	// reads the file at 'inPath' and returns its encrypted contents
	public static byte[] encryptDataFromContentsOfFile(String inPath) throws IOException, CryptorException {

		byte[] inBuf = FileMgr.readFile(inPath);
		return Cryptor.encryptData(inBuf);
	}

	// encrypts the contents of an input file and writes the result to an output file
	public static boolean encryptDataFromFileToFile(String inPath, String outPath) throws IOException, CryptorException {

		byte[] outBuf = Cryptor.encryptDataFromContentsOfFile(inPath);
		File outFile = new File(outPath);
		FileMgr.writeByteBufferToFile(outBuf, outFile);

		return true;
	}

}
