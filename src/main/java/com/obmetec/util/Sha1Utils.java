/*
 * Computes the SHA-1 fingerprint of this app's own signing certificate as uppercase hex pairs
 * joined by colons. getCertificateSHA1Fingerprint reads the package's signatures from
 * PackageManager, parses the first one as an X.509 certificate, hashes the certificate's encoding
 * and hands the digest bytes to byte2HexFormatted for formatting. Each step catches its own
 * exceptions and prints them rather than rethrowing.
 */
package com.obmetec.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class Sha1Utils {
    public static String getCertificateSHA1Fingerprint(Context context) {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        int flags = PackageManager.GET_SIGNATURES;
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Signature[] signatures = packageInfo.signatures;
        // Only the first signature is used; any further signers are ignored.
        byte[] cert = signatures[0].toByteArray();
        InputStream input = new ByteArrayInputStream(cert);
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X509");
        } catch (Exception e) {
            e.printStackTrace();
        }
        X509Certificate c = null;
        try {
            c = (X509Certificate) cf.generateCertificate(input);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String hexString = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            // The digest covers the whole encoded certificate, not only its public key, so the
            // result is the standard certificate fingerprint.
            byte[] publicKey = md.digest(c.getEncoded());
            hexString = byte2HexFormatted(publicKey);
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }
        return hexString;
    }


    /**
     * 将二进制转换为大写的十六进制
     */
    private static String byte2HexFormatted(byte[] arr) {
        StringBuilder str = new StringBuilder(arr.length * 2);
        for (int i = 0; i < arr.length; i++) {
            // Bytes are signed, so a negative byte is sign-extended: (byte) 0xAB is -85, which
            // gives "ffffffab". A small byte such as 0x0A gives the single digit "a".
            String h = Integer.toHexString(arr[i]);
            int l = h.length();
            // A single digit is padded, so "a" becomes "0a", and an eight-digit negative form
            // keeps only its last two digits, so "ffffffab" becomes "ab".
            if (l == 1)
                h = "0" + h;
            if (l > 2)
                h = h.substring(l - 2, l);
            str.append(h.toUpperCase());
            // Colons go only between pairs, so a 20-byte SHA-1 digest gives 20 pairs and 19
            // colons.
            if (i < (arr.length - 1))
                str.append(':');
        }

        return str.toString();
    }


}
