package com.common.theone.interfaces.common.factory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.theone.https.entity.ResultBean;
import com.common.theone.interfaces.common.model.ValidateBean;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * Stand-in for the real-name service: decrypts a request with the private key that matches
 * RsaEncryptUtils' public key, checks the resident ID number, and works out whether its holder is a
 * minor and how much of the play hour (Friday to Sunday, 20:00 to 21:00) is left. The present time
 * is the system property theone.now (milliseconds since the epoch) when set.
 */
class RealNameService {

    private static final String PRIVATE_KEY = "MIIEvQIBADANBgkqhkiG9w0BAQEFAASCBKcwggSjAgEAAoIBAQC4pCZpsY1DxjGySQQg9WyROhqstT+xVPcFryapB3AcudoiwzLv4hZ3ts8L3JSR7C6L4Hi3biPYfkegYMcaauL1dWgG3A5PXhgaLcfCdpBQWCqc6rgrwzPgjK2HWdolirpxJQtQBmeoA4NGU4aOW7+mOe/cFbjabQ1PODTwM0Vf3dxz8cEc1zjnAvHL1/5qV4AfEDAPFgOeYoai3GMeLhK603L1GeAvAa4hvlgHMKb7gnYAw76k8XbWobmBRKDDJRvJ6dEaNdQaAoT8PewCGEoVRKKAG5MNl65KOM0lfrtq8trBGnITonNbf3uhUY4TxfQmExKabNm0W+7hTQFMXra7AgMBAAECggEASxJCo/qSqxmsHwbc7OGcULfFHK9cxCb9gIwkNdlWVfeinzuqPCo6ZFYpfHMk3OegTTLpIftgC6fcS3LNwQnwWUhxEUjrcI2bUxmF/KTkLCaMvNwaIYDuWMAZ1cxMi7MJ9vLO1Kyl/IPhHfjb3omjNFyeD2etjvGD1c/OhlLyQ/Vp0W/FVypKR99vPZ/z1EVUVx89SewNrhv21X7ibCZGeQtLgLOKx32j4mz8hIJww6vWgMYSa8XYf0kpbOMI5secli0K59v7iEF/6gtTgE4Sau41P/gIlnkEZ4DlcmKbi0Rw5AsObW2GP0/Rm2gL6wH9xEjN0ALzYVUblslrkwg6sQKBgQDe5d1bJHSYU5ZtsrBs0or2dozgyi9fYRB5TiXIX4zUOCHcowwZKpxSxkkA1c8hJcfoF5/BIuVjVut6Yaugqa+w8hKaZMGcluYpVmKDodKk6KDh8s+onn8jjpAD7u+1tEWrodkz89qdFv+bDngHjAwr75lS0JxBY8Zbq5Lgm/luLQKBgQDUD9d/tY82DATv4jUtmLXM9rPN2H8xQY0cDgFU/BKHedtpqkdP0Tj+5QJoQrQdiQ423ILI+dl2KA6NJ5YthnW2L89dF2wTWPGB1Q5etuqFcOKLcLYwHxuqX/3mGZnv4vx2k97bn7uoaa4A3LIkN3dKhonemeeeyZhQXL4oyxsxhwKBgQDCbWNucxg5HwBiY7G82tJYNgSgt/wmiHZkOaR/aclf/C6dVKPi9+Yv1cIsNlRcp6X+b0zsnVHWGyWANN4OYLVd9WoAvs6blozhlfaMt4UUT862CKTWgpqIG3zH0Y3Kw5raIW1jAdy5liwTxsUwYBrl4DOvp0QFTdDieYC+547laQKBgAzuGlmzHFRTT0nBJTTuhsdEk5oNhVPfh1cak4I3DHouN+6tb0OyoiMIm6j3yDu0y6UUtPTEJzpJHvoEW+fStwKwz5gBgZl8Zt1fvEySIqKYS3ftG267ttggmj6ZeQVjdblVMtV5W9vc9bsfuczzhNaKdYWZJMJN0He17/JU0AepAoGAQv9P9V6ilH+pbrtqvZDqmTA0kAWLZEcC11aNaLbNO8LAg9PtrOkLODhOgO8Bk1vSD+1O9aGZuQ+8A2Ki7itmWSdCEjOi15s7l3BeNGYdmTEQ6kNoVxmwckvFArHYDVNwAN0+ic8wXgvxhgkRR3WFonSJlN3iZ8SU/5yc+QB6FQ4=";
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_DIGITS = "10X98765432";

    /**
     * Birth date of the last holder whose ID was verified in this process: the token.
     */
    private volatile LocalDate verifiedBirthDate;

    ResultBean<ValidateBean> checkToken() {
        LocalDate birthDate = verifiedBirthDate;
        if (birthDate == null) {
            return new ResultBean<>(1, "未实名认证", null);
        }
        return new ResultBean<>(0, "success", validateBean(birthDate));
    }

    ResultBean<ValidateBean> checkIdCard(String encrypted) {
        JSONObject request;
        try {
            request = JSON.parseObject(decrypt(encrypted));
        } catch (Exception e) {
            request = null;
        }
        if (request == null) {
            return new ResultBean<>(-1, "请求无法解析", null);
        }
        String name = request.getString("name");
        LocalDate birthDate = birthDate(request.getString("idCardNo"));
        if (name == null || name.trim().isEmpty() || birthDate == null) {
            return new ResultBean<>(0, "认证失败", new ValidateBean(false, false, 0));
        }
        verifiedBirthDate = birthDate;
        return new ResultBean<>(0, "success", validateBean(birthDate));
    }

    private static String decrypt(String encrypted) throws Exception {
        PrivateKey key = KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
    }

    /**
     * The birth date of a valid 18-character resident ID number (ISO 7064 MOD 11-2 check digit), or
     * null for an invalid one.
     */
    private static LocalDate birthDate(String idCardNo) {
        if (idCardNo == null || !idCardNo.matches("\\d{17}[\\dXx]")) {
            return null;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCardNo.charAt(i) - '0') * WEIGHTS[i];
        }
        if (CHECK_DIGITS.charAt(sum % 11) != Character.toUpperCase(idCardNo.charAt(17))) {
            return null;
        }
        try {
            LocalDate birthDate = LocalDate.parse(idCardNo.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return birthDate.isAfter(now().toLocalDate()) ? null : birthDate;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static ValidateBean validateBean(LocalDate birthDate) {
        ZonedDateTime now = now();
        boolean child = birthDate.plusYears(18).isAfter(now.toLocalDate());
        long remaining = 0;
        DayOfWeek day = now.getDayOfWeek();
        if (child && now.getHour() == 20 && (day == DayOfWeek.FRIDAY || day.compareTo(DayOfWeek.SATURDAY) >= 0)) {
            remaining = Duration.between(now, now.withHour(21).withMinute(0).withSecond(0).withNano(0)).getSeconds();
        }
        return new ValidateBean(true, child, remaining);
    }

    private static ZonedDateTime now() {
        long millis = Long.getLong("theone.now", System.currentTimeMillis());
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault());
    }
}
