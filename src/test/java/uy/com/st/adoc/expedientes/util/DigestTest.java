package uy.com.st.adoc.expedientes.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;

import org.junit.Test;

public class DigestTest {

    private static String hex(byte[] b) {
        return String.format("%040x", new BigInteger(1, b));
    }

    /** The signed hash is SHA-1 of the file's bytes, of its Base64 text, or of the UTF-8 text, as each caller chooses. */
    @Test
    public void digestsHashTheBytesTheirCallersSign() throws Exception {
        Digest d = new Digest();
        File f = File.createTempFile("digest", ".txt");
        try {
            Files.write(f.toPath(), "abc".getBytes("US-ASCII"));
            assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", hex(d.digestSHAPreConvertBase64(f.getPath())));
            assertEquals("d8bce9746547bb7743e5933fbf0fc4f2d2cbcad3", hex(d.digestSHA(f.getPath())));
            assertEquals("c94bcf8c2a99decd9ede6a0a0fc681362c202fc3", hex(d.digestSHAPorContenido("ñ")));
        } finally {
            f.delete();
        }
    }
}
