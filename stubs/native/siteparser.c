/* Stand-in for the site parser library siteparser (not served), the native side of cn.tordarel.siteparser.Module.
 * init loads the site rules of the script file that ParserManager prepares (assets/script.spp: one rule a line,
 * "<page URL pattern with one *><TAB><quality><TAB><stream URL, $1 standing for what * matched>", # starts a
 * comment); parse takes the request JSON {"type": ..., "url": <page URL>, ...} and answers, in the JSON that
 * TordarelParserData reads, the streams of every rule whose pattern matches the page URL: code 0 with the streams,
 * 1 when no rule knows the page, 5 when no script is loaded (the app then prepares its script). */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define MAX_RULES 256
#define MAX_FIELD 512

typedef struct {
    char pattern[MAX_FIELD], quality[64], stream[MAX_FIELD];
} rule;

static rule rules[MAX_RULES];
static int rule_count = -1; /* -1: no script loaded */

static void chomp(char *s) {
    size_t n = strlen(s);
    while (n > 0 && (s[n - 1] == '\n' || s[n - 1] == '\r')) s[--n] = 0;
}

static int load_rules(const char *path) {
    FILE *f = fopen(path, "r");
    if (!f) return -1;
    char line[2 * MAX_FIELD + 64];
    rule_count = 0;
    while (rule_count < MAX_RULES && fgets(line, sizeof line, f)) {
        chomp(line);
        if (line[0] == '#' || line[0] == 0) continue;
        char *quality = strchr(line, '\t');
        char *stream = quality ? strchr(quality + 1, '\t') : NULL;
        if (!stream || !strchr(line, '*')) continue;
        *quality++ = 0;
        *stream++ = 0;
        rule *r = &rules[rule_count++];
        snprintf(r->pattern, sizeof r->pattern, "%s", line);
        snprintf(r->quality, sizeof r->quality, "%s", quality);
        snprintf(r->stream, sizeof r->stream, "%s", stream);
    }
    fclose(f);
    return 0;
}

/* The text that the pattern's * stands for in url, or 0 when the url doesn't have the pattern's form. */
static int match(const char *pattern, const char *url, char *capture, size_t size) {
    const char *star = strchr(pattern, '*');
    size_t head = (size_t) (star - pattern), tail = strlen(star + 1), n = strlen(url);
    if (n <= head + tail || strncmp(url, pattern, head) != 0 || strcmp(url + n - tail, star + 1) != 0) return 0;
    size_t len = n - head - tail;
    if (len >= size || memchr(url + head, '/', len)) return 0;
    memcpy(capture, url + head, len);
    capture[len] = 0;
    return 1;
}

/* The string value of "url" in the request JSON, unescaped, or 0. */
static int request_url(const char *json, char *out, size_t size) {
    const char *p = strstr(json, "\"url\"");
    if (!p || !(p = strchr(p + 5, ':'))) return 0;
    while (*++p == ' ');
    if (*p++ != '"') return 0;
    size_t n = 0;
    for (; *p && *p != '"' && n + 1 < size; p++) {
        if (*p == '\\' && p[1]) p++;
        out[n++] = *p;
    }
    out[n] = 0;
    return *p == '"';
}

JNIEXPORT jint JNICALL Java_cn_tordarel_siteparser_Module_init(JNIEnv *env, jobject self, jstring site_db, jstring user_db,
                                                              jobject context) {
    const char *path = (*env)->GetStringUTFChars(env, site_db, NULL);
    int ret = load_rules(path);
    (*env)->ReleaseStringUTFChars(env, site_db, path);
    return ret;
}

JNIEXPORT void JNICALL Java_cn_tordarel_siteparser_Module_setLogLevel(JNIEnv *env, jobject self, jint level) {
}

JNIEXPORT void JNICALL Java_cn_tordarel_siteparser_Module_uninit(JNIEnv *env, jobject self) {
    rule_count = -1;
}

JNIEXPORT jstring JNICALL Java_cn_tordarel_siteparser_Module_parse(JNIEnv *env, jobject self, jstring request) {
    static char answer[MAX_RULES * (3 * MAX_FIELD + 64) + 128];
    char url[MAX_FIELD], capture[MAX_FIELD];
    const char *json = (*env)->GetStringUTFChars(env, request, NULL);
    int has_url = request_url(json, url, sizeof url);
    (*env)->ReleaseStringUTFChars(env, request, json);
    if (rule_count < 0) return (*env)->NewStringUTF(env, "{\"code\":5,\"message\":\"script not loaded\"}");
    if (!has_url) return (*env)->NewStringUTF(env, "{\"code\":2,\"message\":\"no url in the request\"}");
    size_t n = (size_t) snprintf(answer, sizeof answer, "{\"code\":0,\"message\":\"ok\",\"data\":{\"streams\":[");
    int streams = 0;
    for (int i = 0; i < rule_count; i++) {
        if (!match(rules[i].pattern, url, capture, sizeof capture)) continue;
        char stream[2 * MAX_FIELD];
        size_t m = 0;
        for (const char *s = rules[i].stream; *s && m + 1 < sizeof stream; s++) {
            if (s[0] == '$' && s[1] == '1') {
                for (const char *c = capture; *c && m + 1 < sizeof stream; c++) stream[m++] = *c;
                s++;
            } else {
                stream[m++] = *s;
            }
        }
        stream[m] = 0;
        n += (size_t) snprintf(answer + n, sizeof answer - n, "%s{\"quality\":\"%s\",\"segs\":[{\"url\":\"%s\"}]}",
                               streams++ ? "," : "", rules[i].quality, stream);
        if (n >= sizeof answer - 4) break;
    }
    if (!streams) return (*env)->NewStringUTF(env, "{\"code\":1,\"message\":\"no rule for this page\"}");
    snprintf(answer + n, sizeof answer - n, "]}}");
    return (*env)->NewStringUTF(env, answer);
}
