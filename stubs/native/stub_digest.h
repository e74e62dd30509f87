/* Part of the stand-ins for the app's native libraries api-sign and game-decode-lib (not served): the keyed digest
 * that both give and stubserver.StubApi.digest checks. MD5 over the string's UTF-16LE code units followed by the
 * shared secret (STUB_SECRET, compiled in by build.sh from stubs/stubserver/server.properties), as 32 hex digits. */
#include <jni.h>
#include <math.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static jstring stub_digest(JNIEnv *env, jstring text) {
    static const int shift[16] = {7, 12, 17, 22, 5, 9, 14, 20, 4, 11, 16, 23, 6, 10, 15, 21};
    const char *secret = STUB_SECRET;
    size_t n = (size_t) (*env)->GetStringLength(env, text), sl = strlen(secret);
    size_t len = 2 * (n + sl), total = (len + 72) & ~(size_t) 63;
    uint8_t *m = calloc(total, 1);
    const jchar *chars = (*env)->GetStringChars(env, text, NULL);
    for (size_t i = 0; i < n; i++) {
        m[2 * i] = (uint8_t) chars[i];
        m[2 * i + 1] = (uint8_t) (chars[i] >> 8);
    }
    (*env)->ReleaseStringChars(env, text, chars);
    for (size_t i = 0; i < sl; i++) m[2 * (n + i)] = (uint8_t) secret[i];
    m[len] = 0x80;
    for (int i = 0; i < 8; i++) m[total - 8 + i] = (uint8_t) (((uint64_t) len * 8) >> (8 * i));
    uint32_t h[4] = {0x67452301, 0xefcdab89, 0x98badcfe, 0x10325476};
    for (size_t off = 0; off < total; off += 64) {
        uint32_t w[16], a = h[0], b = h[1], c = h[2], d = h[3];
        for (int i = 0; i < 16; i++) {
            const uint8_t *p = m + off + 4 * i;
            w[i] = p[0] | p[1] << 8 | p[2] << 16 | (uint32_t) p[3] << 24;
        }
        for (int i = 0; i < 64; i++) {
            uint32_t f;
            int g;
            if (i < 16) { f = (b & c) | (~b & d); g = i; }
            else if (i < 32) { f = (d & b) | (~d & c); g = (5 * i + 1) % 16; }
            else if (i < 48) { f = b ^ c ^ d; g = (3 * i + 5) % 16; }
            else { f = c ^ (b | ~d); g = (7 * i) % 16; }
            uint32_t x = a + f + (uint32_t) (fabs(sin(i + 1)) * 4294967296.0) + w[g];
            int s = shift[i / 16 * 4 + i % 4];
            a = d; d = c; c = b;
            b += x << s | x >> (32 - s);
        }
        h[0] += a; h[1] += b; h[2] += c; h[3] += d;
    }
    free(m);
    char hex[33];
    for (int i = 0; i < 16; i++) sprintf(hex + 2 * i, "%02x", (unsigned) (h[i / 4] >> (8 * (i % 4))) & 0xff);
    return (*env)->NewStringUTF(env, hex);
}
