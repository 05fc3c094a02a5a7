package com.dornera.android.net.scan;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;

/**
 * Reads the OS name that an SMB server reports in its anonymous session setup answer (NativeOS).
 * jcifs 1.3.17 reads that answer but does not keep the name, so this speaks the two SMB1 requests
 * itself: NEGOTIATE ("NT LM 0.12") and SESSION_SETUP_ANDX with empty credentials.
 */
final class NativeOsReader {

    private static final int SMB_PORT = 445;
    private static final int TIMEOUT = 3000;
    private static final int FLAGS2_UNICODE = 0x8000;

    private NativeOsReader() {}

    /**
     * Returns the server's NativeOS string, or null when the server gives none or cannot be read.
     */
    static String read(String address) {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(address, SMB_PORT), TIMEOUT);
            socket.setSoTimeout(TIMEOUT);
            OutputStream out = socket.getOutputStream();
            DataInputStream in = new DataInputStream(socket.getInputStream());

            byte[] dialect = "\u0002NT LM 0.12\u0000".getBytes(Charset.forName("US-ASCII"));
            out.write(message(0x72, new byte[0], dialect));
            receive(in);

            byte[] words = new byte[26];
            words[0] = (byte) 0xFF;                 // no further AndX command
            words[4] = (byte) 0x04;                 // max buffer size 4356
            words[5] = (byte) 0x11;
            words[6] = (byte) 50;                   // max mpx count
            words[22] = (byte) 0x10;                // capabilities: NT status codes
            byte[] bytes = "\u0000\u0000Java\u0000jcifs\u0000".getBytes(Charset.forName("US-ASCII"));
            out.write(message(0x73, words, bytes));
            byte[] answer = receive(in);

            int flags2 = (answer[10] & 0xFF) | (answer[11] & 0xFF) << 8;
            int wordCount = answer[32] & 0xFF;
            int offset = 33 + wordCount * 2 + 2;
            if (wordCount == 0 || offset >= answer.length) {
                return null;
            }
            if ((flags2 & FLAGS2_UNICODE) != 0) {
                offset += offset % 2;
                int end = offset;
                while (end + 1 < answer.length && (answer[end] != 0 || answer[end + 1] != 0)) {
                    end += 2;
                }
                return new String(answer, offset, end - offset, Charset.forName("UTF-16LE"));
            }
            int end = offset;
            while (end < answer.length && answer[end] != 0) {
                end++;
            }
            return new String(answer, offset, end - offset, Charset.forName("US-ASCII"));
        } catch (IOException e) {
            return null;
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                // nothing left to release
            }
        }
    }

    /**
     * Builds one SMB1 message with its NetBIOS session header.
     */
    private static byte[] message(int command, byte[] words, byte[] bytes) {
        int length = 32 + 1 + words.length + 2 + bytes.length;
        byte[] message = new byte[4 + length];
        message[1] = (byte) (length >> 16);
        message[2] = (byte) (length >> 8);
        message[3] = (byte) length;
        message[4] = (byte) 0xFF;
        message[5] = 'S';
        message[6] = 'M';
        message[7] = 'B';
        message[8] = (byte) command;
        message[13] = (byte) 0x18;                  // case insensitive, canonical paths
        message[14] = (byte) 0x01;                  // flags2: long names, NT status codes
        message[15] = (byte) 0x40;
        message[36] = (byte) (words.length / 2);
        System.arraycopy(words, 0, message, 37, words.length);
        message[37 + words.length] = (byte) bytes.length;
        message[38 + words.length] = (byte) (bytes.length >> 8);
        System.arraycopy(bytes, 0, message, 39 + words.length, bytes.length);
        return message;
    }

    /**
     * Reads one message and returns it without its NetBIOS session header.
     */
    private static byte[] receive(DataInputStream in) throws IOException {
        byte[] header = new byte[4];
        in.readFully(header);
        int length = (header[1] & 0x01) << 16 | (header[2] & 0xFF) << 8 | (header[3] & 0xFF);
        byte[] message = new byte[length];
        in.readFully(message);
        if (length < 35) {
            throw new IOException("Short SMB answer");
        }
        return message;
    }
}
