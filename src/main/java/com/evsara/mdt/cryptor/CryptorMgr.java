package com.evsara.mdt.cryptor;

import com.evsara.mdt.filesystem.FileMgr;
import com.evsara.mdt.logger.Logger;

import java.io.IOException;

import org.cryptonode.jncryptor.CryptorException;

public class CryptorMgr {
	
	private String defaultFolder;
	
	public CryptorMgr(String path) throws IllegalArgumentException {
		if (FileMgr.isFolder(path) == false) {
			throw new IllegalArgumentException("Folder does not exist");
		}
		
		defaultFolder = path;
	}
	
	public static boolean	encryptDataFromFileToFile(String source_path,String target_path) throws IOException, CryptorException {
		return Cryptor.encryptDataFromFileToFile(source_path, target_path);
	}
	
	/**
	 * Tries up to 'attempts' times. If attempts is 0 or less, the loop is skipped and the else
	 * branch still deletes temp and target.
	 */
	public static boolean encryptAndMoveFile(String source, String temp, String target, int attempts) throws IOException  {

		boolean isEncryptionSuccess = false;
		int counter = 0;
		
		for (counter = 0; counter < attempts; counter++) {
	
			Logger.log(Logger.debug," {} attempt to encrypt file:{} to file:{} and move to file:{}",counter+1,source,temp,target);
			
			// Clears leftovers from a previous attempt so stale output is never taken as this
			// attempt's result.
			FileMgr.rmFileIfExists(temp);
			FileMgr.rmFileIfExists(target);
			
			try {
				// Only CryptorException is caught and retried. An IOException leaves the loop at
				// once, skipping cleanup.
				isEncryptionSuccess = Cryptor.encryptDataFromFileToFile(source, temp);
			} catch (CryptorException e) {
				Logger.log(Logger.error, "CRYPT: Error in encrypting file {} to file {}", source, temp, e);
			}
			
			if (isEncryptionSuccess) {
				// The target only appears after temp is fully written.
				isEncryptionSuccess = FileMgr.mvFileWithOverwrite(temp, target, true);
			}
			
			if (isEncryptionSuccess) { 
				break;
			}
			
			Logger.log(Logger.warn, "CRYPT: {} time attempt to decrypt and move file {} failed!", counter+1,source);
		}

		if (isEncryptionSuccess) {
			Logger.log(Logger.debug,"success on {} attempt to encrypt file:{} to file:{} and move to file:{}",counter+1,source,temp,target);
			FileMgr.rmFileIfExists(temp);
		} else {
			// Here counter equals attempts.
			Logger.log(Logger.error,"failed on {} attempt(s) to encrypt file:{} to file:{} and move to file:{}",counter,source,temp,target);
			FileMgr.rmFileIfExists(temp);
			FileMgr.rmFileIfExists(target);
		}
		
		return isEncryptionSuccess;
	}
}
