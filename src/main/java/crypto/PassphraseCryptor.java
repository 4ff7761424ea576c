package crypto;

import org.cryptonode.jncryptor.AES256JNCryptor;
import org.cryptonode.jncryptor.CryptorException;

/**
 * Password-based AES-256 encryption in the JNCryptor (RNCryptor v3) format.
 */
public class PassphraseCryptor {

    private final AES256JNCryptor cryptor = new AES256JNCryptor();

    public byte[] encrypt(byte[] plaintext, char[] passphrase) throws CryptorException {
        return cryptor.encryptData(plaintext, passphrase);
    }

    public byte[] decrypt(byte[] ciphertext, char[] passphrase) throws CryptorException {
        return cryptor.decryptData(ciphertext, passphrase);
    }
}
