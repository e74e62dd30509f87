/* Stand-in for the app's native library api-sign (not served): ApiSign.sign gives the keyed digest of the text
 * (stub_digest.h), which the stand-in server checks as secretSignature. */
#include "stub_digest.h"

JNIEXPORT jstring JNICALL Java_com_evvenix_net_sign_ApiSign_sign(JNIEnv *env, jobject self, jstring original) {
    return stub_digest(env, original);
}
