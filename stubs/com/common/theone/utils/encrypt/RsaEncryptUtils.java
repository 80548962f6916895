package com.common.theone.utils.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * Stand-in for the real-name service client: encrypts a request with the service's RSA public key.
 * The stand-in service holds the matching private key.
 */
public class RsaEncryptUtils {

    private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAuKQmabGNQ8YxskkEIPVskToarLU/sVT3Ba8mqQdwHLnaIsMy7+IWd7bPC9yUkewui+B4t24j2H5HoGDHGmri9XVoBtwOT14YGi3HwnaQUFgqnOq4K8Mz4Iyth1naJYq6cSULUAZnqAODRlOGjlu/pjnv3BW42m0NTzg08DNFX93cc/HBHNc45wLxy9f+aleAHxAwDxYDnmKGotxjHi4SutNy9RngLwGuIb5YBzCm+4J2AMO+pPF21qG5gUSgwyUbyenRGjXUGgKE/D3sAhhKFUSigBuTDZeuSjjNJX67avLawRpyE6JzW397oVGOE8X0JhMSmmzZtFvu4U0BTF62uwIDAQAB";

    public static String rsaEncryptByPublicKey(String text) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(PUBLIC_KEY)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
