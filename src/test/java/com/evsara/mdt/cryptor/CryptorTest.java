package com.evsara.mdt.cryptor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import com.evsara.mdt.config.SystemConfig;
import com.evsara.mdt.filesystem.FileMgr;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.cryptonode.jncryptor.AES256JNCryptor;
import org.cryptonode.jncryptor.CryptorException;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CryptorTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        SystemConfig.context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void aFileEncryptsAndDecryptsBackOnlyWithThePassphrase() throws Exception {
        byte[] clear = "answer audio bytes \u00e9".getBytes(StandardCharsets.UTF_8);
        File source = folder.newFile("answer.au");
        FileMgr.writeByteBufferToFile(clear, source);
        String encrypted = new File(folder.getRoot(), "answer.au.enc").getPath();
        String decrypted = new File(folder.getRoot(), "answer.copy.au").getPath();

        Cryptor.encryptDataFromFileToFile(source.getPath(), encrypted);
        byte[] cipher = FileMgr.readFile(encrypted);
        assertFalse(Arrays.equals(clear, cipher));

        Cryptor.decryptDataFromFileToFile(encrypted, decrypted);
        assertArrayEquals(clear, FileMgr.readFile(decrypted));

        assertThrows(CryptorException.class, () -> new AES256JNCryptor().decryptData(cipher, "wrong".toCharArray()));
    }

    @Test
    public void aDamagedFileDoesNotDecryptToAFile() throws Exception {
        File source = folder.newFile("bad.au.enc");
        FileMgr.writeByteBufferToFile(new byte[] {3, 1, 2, 3, 4, 5}, source);

        assertThrows(IOException.class, () -> Cryptor.decryptDataFromFileToFile(source.getPath(), source.getPath() + ".out"));
    }
}
