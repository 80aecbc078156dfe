/*
 * Converts text or bytes to and from base64 through JavaMail's MimeUtility stream wrappers. The
 * String overloads convert to bytes and delegate to the byte[] overloads.
 */
package uy.com.st.documentum.pge.artee.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.mail.MessagingException;
import javax.mail.internet.MimeUtility;

public class MimeUtil
{
    public static byte[] encode(String input) throws MessagingException, IOException
    {
        return encode(input.getBytes());
    }

    public static byte[] encode(byte[] input) throws MessagingException, IOException
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        OutputStream base64OutputStream = MimeUtility.encode (baos, "base64");
        base64OutputStream.write(input);
        // Closing the encoder writes out any bytes it still holds, so baos is read only after this
        // call.
        base64OutputStream.close();
        return baos.toByteArray();
    }

    public static String decode(String input) throws MessagingException, IOException
    {
        // getBytes and new String both use the platform default charset, so text round-trips only
        // when both sides share that default.
        return new String(decode(input.getBytes()));
    }

    public static byte[] decode(byte[] input) throws MessagingException, IOException
    {
        ByteArrayInputStream bais = new ByteArrayInputStream (input);
        InputStream base64InputStream = MimeUtility.decode(bais, "base64");
        // Decoded output is never longer than its base64 input, so input.length is enough room: 8
        // input bytes yield at most 6, n stops there, and res keeps just those 6.
        byte[] tmp = new byte[input.length];
        int n = 0;
        int r;
        while (n < tmp.length && (r = base64InputStream.read(tmp, n, tmp.length - n)) != -1)
        {
            n += r;
        }
        byte[] res = new byte[n];
        System.arraycopy(tmp, 0, res, 0, n);
        return res;
    }
}
