/* Stand-in for the app's native library game-decode-lib (not served): decodeGameData gives the key of an encoded
 * answer, the keyed digest (stub_digest.h) of "WOQU_<package>_<nonce>_<server_time>"; the stand-in server encodes
 * with the same key. */
#include "stub_digest.h"

JNIEXPORT jstring JNICALL Java_com_evvenix_net_GameJniUitil_decodeGameData(JNIEnv *env, jclass cls, jobject context, jstring url) {
    return stub_digest(env, url);
}
