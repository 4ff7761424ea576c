package com.evsara.mdt.cryptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

public class CRC {

  private static int icrctbl[] = new int[256];

  static {
    for (int i = 0; i < 256; i++) {
      // Entry i is the 16-bit CRC of byte i placed in the high byte, so icrc can process a whole
      // byte per lookup.
      icrctbl[i] = icrc1(SHORT(i << 8), (char) (0));
    }
  }

  public static int CRC16WithFile(String path) throws IOException {
    try (FileInputStream is = new FileInputStream(path)) {
      return icrc(is);
    }
  }

  public static long CRC32WithFile(String path) throws IOException {
    CRC32 crc32 = new CRC32();

    try (FileInputStream inputStream = new FileInputStream(path)) {
      byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
      int read = 0;
      while ((read = inputStream.read(buffer)) != -1) {
        crc32.update(buffer, 0, read);
      }
    }
    return crc32.getValue();
  }

  private static final int DEFAULT_BUFFER_SIZE = 1024 * 32;

  public static int icrc(InputStream from) throws IOException {
    int c, crc = 0;
    while ((c = from.read()) != -1) {
      // The high byte of crc, XORed with the input byte, picks the table entry. The low byte moves
      // up and SHORT keeps 16 bits. Starts from 0, so an empty stream gives 0.
      crc = SHORT(LOBYTE(crc) << 8 ^ icrctbl[c ^ HIBYTE(crc)]);
    }
    return (crc);
  }

  public static int icrc1(int crc, char onech) {
    int i, ulCRC, icrc1;
    ulCRC = crc;
    ulCRC = ulCRC ^ (int) onech << 8;
    for (i = 0; i < 8; i++) {
      // When the top bit of the 16-bit register is set, the shifted value is XORed with polynomial
      // 0x1021.
      if ((ulCRC & 0x8000) > 0) {
        ulCRC = SHORT(ulCRC << 1) ^ 0x1021;
      } else {
        ulCRC = SHORT(ulCRC << 1);
      }
    }
    icrc1 = ulCRC;
    return (icrc1);
  }

  public static int HIBYTE(int W) {
    return (((W >> 8)) & 0xFF);
  }

  public static int LOBYTE(int W) {
    return ((W) & 0xFF);
  }

  public static int SHORT(int W) {
    return ((W & 0xFFFF));
  }
}
