/*
 * Stand-in for the vendor's native libhmsdk.so, its account server and its devices, none of which
 * can be had here. It implements the native methods of com.syrovan.api.HMJniInterface in process
 * and in memory: no sockets, no threads, no codec or renderer. Every callback runs on the calling
 * thread, inside the call that causes it. Server addresses and ports are only recorded and echoed.
 */
#define _GNU_SOURCE
#include <jni.h>
#include <arpa/inet.h>
#include <stdarg.h>
#include <stddef.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/time.h>
#include <time.h>
#include "com_syrovan_api_HMJniInterface.h"

#define J(ret, name, ...) JNIEXPORT ret JNICALL \
    Java_com_syrovan_api_HMJniInterface_##name(JNIEnv *e, jobject self, ##__VA_ARGS__)
#define STR(v, n) char v[n]; gs(e, j##v, v, n)
#define INIT(r) if (!g.init) { g.err = E_NOINIT; return r; }
#define NEED(o, r) if (!need(e, o, __func__)) return r
#define SES(id, r) H *ses = hget(id, H_SESSION); if (!ses) return r; Acct *acc = &g.A[ses->a]; (void) acc
#define DEV(id, r) Dev *d = dev(id); if (!d) return r
#define FIND(off, v) find(offsetof(Acct, off), v)

/* Facts of the stand-in's server and devices that no call can change. */
#define SDK_VERSION "hmsdk stand-in 1.0.0"
#define SRV_VER "2.1.0"
#define SRV_DATE "2026-06-01"
#define DEV_VER "2.0.3"
#define HW_VER "HW-1.0"
#define CHNAME "Channel 1"
#define APK_NAME "com.syrovan.app"
#define APK_VER "3.2.0"
#define AUDIO_BITS 0x6
#define FPS 25
#define AREAS 4
#define KEEPALIVE 300
#define NH 512

enum { E_NOINIT = 1, E_ARG, E_HANDLE, E_NOTFOUND, E_AUTH, E_EXISTS, E_REFUSED };
static const char *DES[] = { "ok", "not initialised", "bad argument", "bad or closed handle",
                             "not found", "wrong password or key", "already exists", "refused by the device" };
enum { H_SESSION = 1, H_TREE, H_NODE, H_LAN, H_NET, H_VIDEO, H_AUDIO, H_TALK, H_LPLAY, H_FIND, H_RPLAY,
       H_PUSH, H_LIVE };

typedef struct { char name[64], pwd[64], nick[64], mobile[32], email[64], reg[20], last[20]; int captcha, alarmSvc; } Acct;
typedef struct {
    char sn[16], key[16], name[64], ver[16], wap[64], wpwd[64], sdesc[128], stag[64];
    int owner, devid, conn, privacy, spriv, armed, upg, shared, sauth, net, auth, enc, keytype;
    jobject alarmcb;
} Dev;
typedef struct { char key[16], sn[16], dev[64], content[64], time[20]; time_t at; int acct, read, gone; } Alarm;
typedef struct { char title[32], content[200], time[20]; time_t at; int acct; } Note;
typedef struct { char token[128], sn[16], addr[64]; int acct, forAll, port; } Token;
/* One handle: what a, b, c, d, k and m hold depends on its type. */
typedef struct { int type, a, b, c, d, nk, nm, k[64], m[64]; long long t, u; char s[256]; jobject cb; } H;

static struct {
    int init, err, pair, seq, tree, frame, rplay, gl, vw, vh, nA, nD, nL, nN, nT;
    float rx, ry;
    jobject crash, render, osd, net;
    Acct A[32]; Dev D[64]; Alarm L[256]; Note N[256]; Token T[32]; H h[NH];
} g;

static int err(int c) { g.err = c; return -1; }
static int st(int c) { if (c) g.err = c; return c; }
static long long ms(void) { struct timeval tv; gettimeofday(&tv, 0); return tv.tv_sec * 1000LL + tv.tv_usec / 1000; }
static void ts(time_t t, char *out) { struct tm tm; gmtime_r(&t, &tm); strftime(out, 20, "%Y-%m-%d %H:%M:%S", &tm); }
static time_t pt(const char *s) {
    struct tm tm = {0};
    if (sscanf(s, "%d-%d-%d %d:%d:%d", &tm.tm_year, &tm.tm_mon, &tm.tm_mday, &tm.tm_hour, &tm.tm_min, &tm.tm_sec) != 6) return -1;
    tm.tm_year -= 1900; tm.tm_mon--;
    return timegm(&tm);
}

/* ---- JNI helpers: fields are read and written by their declared name and signature ---- */
static void gs(JNIEnv *e, jstring s, char *out, int n) {
    out[0] = 0;
    if (!s) return;
    const char *c = (*e)->GetStringUTFChars(e, s, 0);
    snprintf(out, n, "%s", c);
    (*e)->ReleaseStringUTFChars(e, s, c);
}
static jstring js(JNIEnv *e, const char *s) { return (*e)->NewStringUTF(e, s); }
static jfieldID fid(JNIEnv *e, jobject o, const char *f, const char *sig) { return (*e)->GetFieldID(e, (*e)->GetObjectClass(e, o), f, sig); }
static int gi(JNIEnv *e, jobject o, const char *f) { jfieldID i = fid(e, o, f, "I"); return i ? (*e)->GetIntField(e, o, i) : 0; }
static long long gj(JNIEnv *e, jobject o, const char *f) { jfieldID i = fid(e, o, f, "J"); return i ? (*e)->GetLongField(e, o, i) : 0; }
static void gsf(JNIEnv *e, jobject o, const char *f, char *out, int n) {
    jfieldID i = fid(e, o, f, "Ljava/lang/String;");
    if (i) gs(e, (*e)->GetObjectField(e, o, i), out, n); else out[0] = 0;
}
static void si(JNIEnv *e, jobject o, const char *f, int v) { jfieldID i = fid(e, o, f, "I"); if (i) (*e)->SetIntField(e, o, i, v); }
static void sj(JNIEnv *e, jobject o, const char *f, long long v) { jfieldID i = fid(e, o, f, "J"); if (i) (*e)->SetLongField(e, o, i, v); }
static void sz(JNIEnv *e, jobject o, const char *f, int v) { jfieldID i = fid(e, o, f, "Z"); if (i) (*e)->SetBooleanField(e, o, i, v != 0); }
static void ssf(JNIEnv *e, jobject o, const char *f, const char *v) {
    jfieldID i = fid(e, o, f, "Ljava/lang/String;");
    if (i) (*e)->SetObjectField(e, o, i, js(e, v));
}
static jobject mk(JNIEnv *e, const char *cls) {
    char n[96];
    snprintf(n, sizeof n, "com/syrovan/api/HMDefines$%s", cls);
    jclass c = (*e)->FindClass(e, n);
    return c ? (*e)->AllocObject(e, c) : NULL;
}
static void call(JNIEnv *e, jobject o, const char *m, const char *sig, ...) {
    if (!o) return;
    va_list ap;
    va_start(ap, sig);
    jmethodID id = (*e)->GetMethodID(e, (*e)->GetObjectClass(e, o), m, sig);
    if (id) (*e)->CallVoidMethodV(e, o, id, ap);
    va_end(ap);
}
static void append(JNIEnv *e, jobject sb, const char *s) {
    jmethodID m = (*e)->GetMethodID(e, (*e)->GetObjectClass(e, sb), "append", "(Ljava/lang/String;)Ljava/lang/StringBuilder;");
    if (m) (*e)->DeleteLocalRef(e, (*e)->CallObjectMethod(e, sb, m, js(e, s)));
}
static void keep(JNIEnv *e, jobject *slot, jobject o) {
    if (*slot) (*e)->DeleteGlobalRef(e, *slot);
    *slot = o ? (*e)->NewGlobalRef(e, o) : NULL;
}
/* A null object where fields are read would crash the vendor's library: report it instead. */
static int need(JNIEnv *e, jobject o, const char *fn) {
    if (o) return 1;
    g.err = E_ARG;
    char d[128];
    snprintf(d, sizeof d, "null object passed to %s", fn + strlen("Java_com_syrovan_api_HMJniInterface_"));
    call(e, g.crash, "onCrash", "(Ljava/lang/String;)V", js(e, d));
    return 0;
}

/* ---- handles ---- */
static int hnew(int type) {
    for (int i = 1; i < NH; i++)
        if (!g.h[i].type) { memset(&g.h[i], 0, sizeof(H)); g.h[i].type = type; return i; }
    return err(E_ARG);
}
static H *hget(int id, int type) {
    if (id > 0 && id < NH && g.h[id].type == type) return &g.h[id];
    g.err = E_HANDLE;
    return NULL;
}
static void hfree(JNIEnv *e, int id) { keep(e, &g.h[id].cb, NULL); g.h[id].type = 0; }
static int hclose(JNIEnv *e, int id, int type) { if (!hget(id, type)) return -1; hfree(e, id); return 0; }
static Dev *dev(int id) {
    H *n = hget(id, H_NODE);
    if (n && n->a < 0) g.err = E_ARG;
    return n && n->a >= 0 ? &g.D[n->a] : NULL;
}
static Acct *find(size_t off, const char *v) {
    for (int i = 0; i < g.nA; i++)
        if (*v && !strcmp((char *) &g.A[i] + off, v)) return &g.A[i];
    return NULL;
}
static Dev *bysn(const char *sn) {
    for (int i = 0; i < g.nD; i++) if (!strcmp(g.D[i].sn, sn)) return &g.D[i];
    return NULL;
}
static void note(int acct, const char *title, const char *content) {
    if (g.nN == 256) return;
    Note *n = &g.N[g.nN++];
    n->acct = acct; n->at = time(0); ts(n->at, n->time);
    snprintf(n->title, sizeof n->title, "%s", title);
    snprintf(n->content, sizeof n->content, "%s", content);
}
/* The server a node's tree was read from, as "http://ip:port". */
static void server(H *node, char *out, int n) {
    H *s = &g.h[g.h[node->b].b];
    snprintf(out, n, "http://%s:%u", s->s, s->b);
}

/* ---- job 1: start and stop ---- */
J(jint, init) {
    if (!g.init) { g.init = 1; g.rx = g.ry = 1; srand(time(0)); }
    return 0;
}
J(jint, uninit) {
    INIT(E_NOINIT);
    jobject *refs[] = { &g.crash, &g.render, &g.osd, &g.net };
    for (int i = 0; i < 4; i++) keep(e, refs[i], NULL);
    for (int i = 0; i < NH; i++) keep(e, &g.h[i].cb, NULL);
    for (int i = 0; i < g.nD; i++) keep(e, &g.D[i].alarmcb, NULL);
    memset(&g, 0, sizeof g);
    return 0;
}
J(jstring, getSDKVersion) { INIT(NULL); return js(e, SDK_VERSION); }
J(jint, getLastSDKError) { return g.err; }
J(jstring, getLastErrorDes, jint code) { return js(e, code >= 0 && code <= E_REFUSED ? DES[code] : "unknown error"); }

/* ---- job 26: native crash reports ---- */
J(void, setNativeCrashCallback, jobject cb) { keep(e, &g.crash, cb); }

/* ---- job 2: register an account ---- */
static int reg(const char *name, const char *pwd, const char *nick, const char *mobile, const char *email) {
    INIT(E_NOINIT);
    if (!*name || !*pwd || g.nA == 32) return st(E_ARG);
    if (FIND(name, name) || FIND(nick, nick)) return st(E_EXISTS);
    Acct *a = &g.A[g.nA++];
    snprintf(a->name, sizeof a->name, "%s", name);
    snprintf(a->pwd, sizeof a->pwd, "%s", pwd);
    snprintf(a->nick, sizeof a->nick, "%s", nick);
    snprintf(a->mobile, sizeof a->mobile, "%s", mobile);
    snprintf(a->email, sizeof a->email, "%s", email);
    ts(time(0), a->reg);
    return 0;
}
J(jboolean, isUserExist, jstring jaddr, jshort port, jstring juser) {
    STR(user, 64);
    INIT(0);
    return FIND(name, user) != NULL;
}
J(jboolean, isNickNameExist, jstring jaddr, jshort port, jstring jnick) {
    STR(nick, 64);
    INIT(0);
    return FIND(nick, nick) != NULL;
}
J(jint, requestAuthCaptcha, jstring jaddr, jshort port, jstring jitem, jstring jitem2) {
    STR(item, 64);
    INIT(E_NOINIT);
    return st(*item ? 0 : E_ARG);
}
J(jint, registerByMobile, jstring jaddr, jshort port, jstring jmobile, jstring jpwd, jstring jtoken, jstring jnick) {
    STR(mobile, 32); STR(pwd, 64); STR(nick, 64);
    return reg(mobile, pwd, nick, mobile, "");
}
J(jint, registerByEmail, jstring jaddr, jshort port, jstring jemail, jstring jpwd, jstring jtoken) {
    STR(email, 64); STR(pwd, 64);
    return reg(email, pwd, "", "", email);
}
J(jint, registerByMobileOnly, jstring jaddr, jshort port, jstring jmobile, jstring jname, jstring jpwd, jstring jnick) {
    STR(mobile, 32); STR(name, 64); STR(pwd, 64); STR(nick, 64);
    return reg(name, pwd, nick, mobile, "");
}

/* ---- job 3: recover or change a password ---- */
J(jint, requestCaptcha, jstring jaddr, jshort port, jstring jitem, jstring jitem2) {
    STR(item, 64);
    INIT(E_NOINIT);
    Acct *a = FIND(mobile, item);
    if (!a) a = FIND(email, item);
    if (!a) return st(E_NOTFOUND);
    a->captcha = 1;
    return 0;
}
J(jint, resetPasswordByEmail, jstring jaddr, jshort port, jstring jemail, jstring jinfo) {
    STR(email, 64);
    INIT(E_NOINIT);
    return st(FIND(email, email) ? 0 : E_NOTFOUND);
}
J(jint, resetPasswordByMobile, jstring jaddr, jshort port, jstring jmobile, jstring jpwd, jstring jcode, jstring jnick) {
    STR(mobile, 32); STR(pwd, 64); STR(code, 32);
    INIT(E_NOINIT);
    Acct *a = FIND(mobile, mobile);
    if (!a) return st(E_NOTFOUND);
    if (!a->captcha || !*code) return st(E_AUTH);
    if (!*pwd) return st(E_ARG);
    snprintf(a->pwd, sizeof a->pwd, "%s", pwd);
    a->captcha = 0;
    return 0;
}
J(jint, modifyPassword, jint id, jstring jold, jstring jpwd) {
    STR(old, 64); STR(pwd, 64);
    SES(id, g.err);
    if (strcmp(acc->pwd, old)) return st(E_AUTH);
    if (!*pwd) return st(E_ARG);
    snprintf(acc->pwd, sizeof acc->pwd, "%s", pwd);
    return 0;
}

/* ---- job 4: server session ---- */
static int login(JNIEnv *e, const char *ip, int port, const char *user, const char *pwd, jobject errdes) {
    INIT(-1);
    Acct *a = FIND(name, user);
    int c = !*user ? E_ARG : !a ? E_NOTFOUND : strcmp(a->pwd, pwd) ? E_AUTH : 0;
    if (c) {
        if (errdes) append(e, errdes, DES[c]);
        return err(c);
    }
    int id = hnew(H_SESSION);
    if (id < 0) return -1;
    H *s = &g.h[id];
    s->a = a - g.A; s->b = port; s->t = ms();
    snprintf(s->s, sizeof s->s, "%s", ip);
    ts(time(0), a->last);
    return id;
}
J(jint, login, jstring jaddr, jshort port, jstring juser, jstring jpwd, jstring jtoken) {
    STR(addr, 64); STR(user, 64); STR(pwd, 64);
    return login(e, addr, (unsigned short) port, user, pwd, NULL);
}
J(jint, connectServer, jobject info, jobject errdes) {
    NEED(info, -1);
    char ip[64], user[64], pwd[64];
    gsf(e, info, "ip", ip, 64); gsf(e, info, "user", user, 64); gsf(e, info, "password", pwd, 64);
    jfieldID p = fid(e, info, "port", "S");
    return login(e, ip, p ? (unsigned short) (*e)->GetShortField(e, info, p) : 0, user, pwd, errdes);
}
J(jint, loginWithStat, jint id, jstring juser, jstring jpwd) {
    STR(user, 64); STR(pwd, 64);
    SES(id, g.err);
    Acct *a = FIND(name, user);
    if (!a) return st(E_NOTFOUND);
    if (strcmp(a->pwd, pwd)) return st(E_AUTH);
    ts(time(0), a->last);
    return 0;
}
J(jobject, getUserInfo, jint id) {
    SES(id, NULL);
    jobject o = mk(e, "UserInfo");
    si(e, o, "id", ses->a + 1);
    ssf(e, o, "name", acc->name); ssf(e, o, "nickName", acc->nick); ssf(e, o, "mobile", acc->mobile);
    ssf(e, o, "email", acc->email); sz(e, o, "emailValid", *acc->email);
    ssf(e, o, "regDate", acc->reg); ssf(e, o, "lastLoginDate", acc->last);
    sz(e, o, "useAlarmService", acc->alarmSvc);
    return o;
}
J(jint, getLeftTime, jint id) {
    SES(id, -1);
    long long left = KEEPALIVE - (ms() - ses->t) / 1000;
    return left > 0 ? left : 0;
}
J(jint, getTransferInfo, jint id) { SES(id, g.err); return 0; }
J(jint, upgradeUserName, jint id, jstring jtoken, jstring jname) {
    STR(name, 64);
    SES(id, g.err);
    return st(strcmp(acc->name, name) ? E_ARG : 0);
}
static void freetree(JNIEnv *e, int t) {
    H *tr = &g.h[t];
    for (int i = 0; i < tr->nk; i++) hfree(e, tr->k[i]);
    hfree(e, tr->c);
    g.h[tr->b].c = 0;
    if (g.tree == t) g.tree = 0;
    hfree(e, t);
}
J(jint, disconnectServer, jint id) {
    SES(id, g.err);
    if (ses->c) freetree(e, ses->c);
    hfree(e, id);
    return 0;
}

/* ---- job 5: put a new device on the network and bind it ---- */
static int pair(const char *ssid) {
    INIT(E_NOINIT);
    if (g.pair) return st(E_EXISTS);
    if (g.nD == 64) return st(E_ARG);
    Dev *d = &g.D[g.nD++];
    snprintf(d->sn, sizeof d->sn, "HMC%06d", g.nD);
    snprintf(d->key, sizeof d->key, "%08x", (unsigned) rand());
    snprintf(d->name, sizeof d->name, "Camera %d", g.nD);
    snprintf(d->ver, sizeof d->ver, "%s", DEV_VER);
    snprintf(d->wap, sizeof d->wap, "%s", ssid);
    d->owner = -1; d->spriv = -1; d->upg = -1; d->net = 2; d->auth = 4; d->enc = 4;
    g.pair = 1;
    return 0;
}
static int unpair(void) {
    INIT(E_NOINIT);
    if (!g.pair) return st(E_NOTFOUND);
    g.pair = 0;
    return 0;
}
J(jint, startBindByWifi, jstring jssid) { STR(ssid, 64); return pair(ssid); }
J(jint, stopBindByWifi) { return unpair(); }
J(jint, startBindByAudio, jstring jtoken) { return pair(""); }
J(jint, stopBindByAudio) { return unpair(); }
J(jint, openLanSearch, jobject param, jobject cb) {
    INIT(-1);
    NEED(param, -1);
    char ip[64], mask[64];
    gsf(e, param, "ipAddress", ip, 64); gsf(e, param, "mask", mask, 64);
    int mode = gi(e, param, "lanSearchMode");
    struct in_addr a, m;
    if ((mode != 1 && mode != 2) || !inet_aton(ip, &a)) return err(E_ARG);
    if (!inet_aton(mask, &m)) m.s_addr = htonl(0xffffff00);
    int id = hnew(H_LAN);
    if (id < 0) return -1;
    g.h[id].a = ntohl(a.s_addr) & ntohl(m.s_addr);
    g.h[id].b = ~ntohl(m.s_addr);
    keep(e, &g.h[id].cb, cb);
    return id;
}
J(jint, runLanSearch, jint id) {
    H *h = hget(id, H_LAN);
    if (!h) return g.err;
    for (int i = 0; i < g.nD; i++) {
        Dev *d = &g.D[i];
        unsigned x = (unsigned) h->a | ((10 + i) & h->b);
        char ip[16];
        snprintf(ip, sizeof ip, "%u.%u.%u.%u", x >> 24, x >> 16 & 255, x >> 8 & 255, x & 255);
        jobject o = mk(e, "LanSearchInfo");
        ssf(e, o, "ip", ip); si(e, o, "port", 80); ssf(e, o, "sn", d->sn); ssf(e, o, "name", d->name);
        ssf(e, o, "type", "IPC"); ssf(e, o, "loginKey", d->key); ssf(e, o, "version", d->ver);
        si(e, o, "channelCount", 1); ssf(e, o, "channelName", CHNAME);
        call(e, h->cb, "onDeviceFound", "(Lcom/syrovan/api/HMDefines$LanSearchInfo;)V", o);
        (*e)->DeleteLocalRef(e, o);
    }
    return 0;
}
J(jint, closeLanSearch, jint id) { return hclose(e, id, H_LAN) ? g.err : 0; }
J(jint, bindDevice, jint id, jstring jsn, jstring jkey) {
    STR(sn, 16); STR(key, 16);
    SES(id, g.err);
    Dev *d = bysn(sn);
    if (!d) return st(E_NOTFOUND);
    if (strcmp(d->key, key)) return st(E_AUTH);
    if (d->owner >= 0) return st(E_EXISTS);
    d->owner = ses->a;
    d->devid = 1000 + ++g.seq;
    char c[128];
    snprintf(c, sizeof c, "%s (%s) is bound to your account", d->name, d->sn);
    note(ses->a, "Device bound", c);
    return 0;
}

/* ---- job 6: manage bound devices ---- */
static Dev *owned(H *ses, int devid, const char *sn) {
    for (int i = 0; i < g.nD; i++)
        if (g.D[i].owner == ses->a && (sn ? !strcmp(g.D[i].sn, sn) : g.D[i].devid == devid)) return &g.D[i];
    g.err = E_NOTFOUND;
    return NULL;
}
J(jint, modifyDeviceName, jint id, jint devid, jstring jname) {
    STR(name, 64);
    SES(id, g.err);
    Dev *d = owned(ses, devid, NULL);
    if (!d) return g.err;
    if (!*name) return st(E_ARG);
    snprintf(d->name, sizeof d->name, "%s", name);
    return 0;
}
J(jint, unbindDevice, jint id, jint devid) {
    SES(id, g.err);
    Dev *d = owned(ses, devid, NULL);
    if (!d) return g.err;
    d->owner = -1; d->devid = 0; d->shared = 0;
    return 0;
}
J(jint, getDeviceList, jint id) {
    SES(id, -1);
    return ses->c ? ses->c : err(E_NOTFOUND);
}
J(jint, getAllDeviceCount, jint id) {
    SES(id, -1);
    int n = 0;
    for (int i = 0; i < g.nD; i++) n += g.D[i].owner == ses->a;
    return n;
}
J(jint, getAllDeviceAt, jint list, jint index) {
    H *t = hget(list, H_TREE);
    if (!t) return -1;
    return index >= 0 && index < t->nk ? t->k[index] : err(E_ARG);
}

/* ---- job 7: the device tree; a device node is the dev of every device call ---- */
J(jint, getTree, jint id) {
    SES(id, -1);
    if (ses->c) freetree(e, ses->c);
    int t = hnew(H_TREE), r = t < 0 ? -1 : hnew(H_NODE);
    if (r < 0) return -1;
    H *tr = &g.h[t];
    tr->b = id; tr->c = r;
    g.h[r].a = -1; g.h[r].b = t;
    for (int i = 0; i < g.nD; i++) {
        if (g.D[i].owner != ses->a) continue;
        int n = hnew(H_NODE);
        if (n < 0) return -1;
        g.h[n].a = i; g.h[n].b = t;
        tr->k[tr->nk++] = n;
    }
    ses->c = g.tree = t;
    return t;
}
J(jint, getRoot, jint tree) { H *t = hget(tree, H_TREE); return t ? t->c : -1; }
J(jint, releaseTree, jint node) {
    int t = node > 0 && node < NH && g.h[node].type == H_NODE ? g.h[node].b : node;
    if (!hget(t, H_TREE)) return g.err;
    freetree(e, t);
    return 0;
}
J(jint, getChildrenCount, jint node) {
    H *n = hget(node, H_NODE);
    return !n ? -1 : n->a < 0 ? g.h[n->b].nk : 0;
}
J(jint, getChildAt, jint node, jint index) {
    H *n = hget(node, H_NODE);
    if (!n) return -1;
    H *t = &g.h[n->b];
    return n->a < 0 && index >= 0 && index < t->nk ? t->k[index] : err(E_ARG);
}
J(jint, getParentId, jint node) {
    H *n = hget(node, H_NODE);
    if (!n) return -1;
    return n->a < 0 ? err(E_NOTFOUND) : g.h[n->b].c;
}
J(jint, getOnlineCount, jint node, jobject count) {
    H *n = hget(node, H_NODE);
    if (!n) return g.err;
    NEED(count, E_ARG);
    int total = n->a < 0 ? g.h[n->b].nk : 1;
    si(e, count, "totalCount", total);
    si(e, count, "onlineCount", total);
    return 0;
}
J(jint, findDeviceBySn, jint root, jstring jsn) {
    STR(sn, 16);
    H *n = hget(root, H_NODE);
    if (!n) return -1;
    H *t = &g.h[n->b];
    for (int i = 0; i < t->nk; i++)
        if (!strcmp(g.D[g.h[t->k[i]].a].sn, sn)) return t->k[i];
    return err(E_NOTFOUND);
}
J(jint, sortTree, jint flag) {
    INIT(E_NOINIT);
    if (!g.tree) return st(E_NOTFOUND);
    if (flag != 0 && flag != 1) return st(E_ARG);
    H *t = &g.h[g.tree];
    for (int i = 1; i < t->nk; i++)
        for (int j = i; j > 0; j--) {
            int c = strcmp(g.D[g.h[t->k[j - 1]].a].name, g.D[g.h[t->k[j]].a].name);
            if (flag ? c >= 0 : c <= 0) break;
            int x = t->k[j]; t->k[j] = t->k[j - 1]; t->k[j - 1] = x;
        }
    return 0;
}
J(jint, filterTree, jint node, jint type, jstring jfilter) {
    STR(filter, 64);
    H *n = hget(node, H_NODE);
    if (!n) return -1;
    H *t = &g.h[n->b];
    for (int i = 0; n->a < 0 && type == 1 && i < t->nk; i++)
        if (strstr(g.D[g.h[t->k[i]].a].name, filter)) return t->k[i];
    return err(E_NOTFOUND);
}
J(jint, updateDevice, jint node, jint timeout) { return hget(node, H_NODE) ? 0 : g.err; }
J(jint, getNodeType, jint node) {
    H *n = hget(node, H_NODE);
    return !n ? 0 : n->a < 0 ? 3 : 1;
}
static const char *guid(H *n) { return n->a < 0 ? g.A[g.h[g.h[n->b].b].a].name : g.D[n->a].sn; }
J(jstring, getNodeGUID, jint node) {
    H *n = hget(node, H_NODE);
    return n ? js(e, guid(n)) : NULL;
}
J(jstring, getNodeUrl, jint node) {
    H *n = hget(node, H_NODE);
    if (!n) return NULL;
    char u[128], s[96];
    server(n, s, sizeof s);
    snprintf(u, sizeof u, "%s/%s", s, guid(n));
    return js(e, u);
}
J(jstring, getNodeName, jint node) {
    H *n = hget(node, H_NODE);
    return !n ? NULL : js(e, n->a < 0 ? guid(n) : g.D[n->a].name);
}
J(jint, isUpgrade, jint node) { DEV(node, 0); return strcmp(d->ver, SRV_VER) != 0; }
J(jboolean, isOnline, jint node) { return hget(node, H_NODE) != NULL; }
J(jobject, getChannelInfo, jint node) {
    DEV(node, NULL);
    jobject o = mk(e, "ChannelInfo");
    si(e, o, "index", 0);
    ssf(e, o, "name", CHNAME);
    return o;
}
J(jint, getDeviceId, jint node) { DEV(node, -1); return d->devid; }
J(jstring, getDeviceSn, jint node) { DEV(node, NULL); return js(e, d->sn); }
J(jstring, getCurrVersion, jint node) { DEV(node, NULL); return js(e, d->ver); }
J(jstring, getSnapshotUrl, jint node) {
    DEV(node, NULL);
    char u[160], s[96];
    server(&g.h[node], s, sizeof s);
    snprintf(u, sizeof u, "%s/snapshot/%s.jpg", s, d->sn);
    return js(e, u);
}
J(jint, getDevicePower, jint node) { DEV(node, -1); return 100; }
J(jint, getShareDeviceStatus, jint node) { DEV(node, -1); return d->shared; }
J(jstring, getShareDeviceDescription, jint node) { DEV(node, NULL); return js(e, d->sdesc); }

/* ---- job 8: connect to a device ---- */
J(jint, setNetworkCallback, jint timeout, jobject cb) {
    INIT(-1);
    keep(e, &g.net, cb);
    return hnew(H_NET);
}
J(jint, loginEx, jint id, jint index) {
    SES(id, g.err);
    if (!ses->c) return st(E_NOTFOUND);
    H *t = &g.h[ses->c];
    if (index < 0 || index >= t->nk) return st(E_ARG);
    int n = t->k[index];
    g.D[g.h[n].a].conn = 1;
    call(e, g.net, "onNetworkChanged", "(II)V", n, 1);
    return 0;
}
J(jint, getConnectMode, jint node) { DEV(node, 0); return d->conn; }
J(jint, logout, jint node) {
    DEV(node, g.err);
    d->conn = 0;
    call(e, g.net, "onNetworkChanged", "(II)V", node, 0);
    return 0;
}

/* ---- job 9: read a device and send it a command ---- */
J(jobject, getDeviceInfo, jint node) {
    DEV(node, NULL);
    jobject o = mk(e, "DeviceInfo");
    ssf(e, o, "devName", d->name); ssf(e, o, "sn", d->sn); ssf(e, o, "devType", "IPC");
    si(e, o, "deviceId", d->devid); si(e, o, "totalChannel", 1);
    si(e, o, "alramInCount", AREAS); si(e, o, "sensorCount", AREAS);
    return o;
}
J(jobjectArray, getChannelCapacity, jint node) {
    DEV(node, NULL);
    jobject o = mk(e, "ChannelCapacity");
    ssf(e, o, "videoName", d->name); ssf(e, o, "channelName", CHNAME);
    si(e, o, "videoSupport", 1); si(e, o, "audioSupport", 1); si(e, o, "talkSupport", 1); si(e, o, "ptzSupport", 1);
    si(e, o, "audioCodeType", AUDIO_BITS); si(e, o, "audioSample", 8000); si(e, o, "audioChannel", 1);
    jobjectArray a = (*e)->NewObjectArray(e, 1, (*e)->GetObjectClass(e, o), NULL);
    (*e)->SetObjectArrayElement(e, a, 0, o);
    return a;
}
J(jobject, getDeviceSystemInfo, jint node) {
    DEV(node, NULL);
    jobject o = mk(e, "DeviceSystemInfo");
    ssf(e, o, "sn", d->sn); ssf(e, o, "softVersion", d->ver); ssf(e, o, "hardVersion", HW_VER);
    return o;
}
J(jint, sendCmd2PU, jint node, jint type, jstring jcmd, jobject result) {
    STR(cmd, 256);
    DEV(node, g.err);
    NEED(result, E_ARG);
    if (!*cmd) return st(E_ARG);
    char r[300];
    snprintf(r, sizeof r, "ACK %s", cmd);
    append(e, result, r);
    return 0;
}

/* ---- job 10: Wi-Fi settings ---- */
J(jobject, getWifiConfig, jint node) {
    DEV(node, NULL);
    jobject o = mk(e, "WifiConfig");
    si(e, o, "networkType", d->net); si(e, o, "authMode", d->auth); si(e, o, "encryType", d->enc);
    si(e, o, "keyType", d->keytype); ssf(e, o, "wapName", d->wap); ssf(e, o, "wapPwd", d->wpwd);
    return o;
}
J(jint, setWifiConfig, jint node, jobject cfg) {
    DEV(node, g.err);
    NEED(cfg, E_ARG);
    int n = gi(e, cfg, "networkType"), a = gi(e, cfg, "authMode"), c = gi(e, cfg, "encryType");
    if (n < 1 || n > 2 || a < 1 || a > 4 || c < 1 || c > 4) return st(E_ARG);
    d->net = n; d->auth = a; d->enc = c; d->keytype = gi(e, cfg, "keyType");
    gsf(e, cfg, "wapName", d->wap, sizeof d->wap);
    gsf(e, cfg, "wapPwd", d->wpwd, sizeof d->wpwd);
    return 0;
}

/* ---- job 22: upgrade device firmware ---- */
J(jobject, getUpgradeSystemInfo, jint node) {
    DEV(node, NULL);
    jobject o = mk(e, "UpgradeSystemInfo");
    sz(e, o, "ifUpgrade", strcmp(d->ver, SRV_VER) != 0);
    ssf(e, o, "version", SRV_VER); ssf(e, o, "releaseDate", SRV_DATE); ssf(e, o, "releaseNotes", "Firmware " SRV_VER);
    return o;
}
J(jint, startUpgradeDevice, jint node) {
    DEV(node, g.err);
    if (!strcmp(d->ver, SRV_VER)) return st(E_REFUSED);
    d->upg = 0;
    return 0;
}
J(jobject, getUpgradeProgress, jint node) {
    DEV(node, NULL);
    if (d->upg < 0) { g.err = E_NOTFOUND; return NULL; }
    d->upg = d->upg < 75 ? d->upg + 25 : 100;
    if (d->upg == 100) snprintf(d->ver, sizeof d->ver, "%s", SRV_VER);
    jobject o = mk(e, "UpgradeProgress");
    si(e, o, "status", d->upg == 100 ? 2 : 1);
    si(e, o, "progress", d->upg);
    return o;
}
J(jint, stopUpgradeDevice, jint node) {
    DEV(node, -1);
    if (d->upg < 0) return err(E_NOTFOUND);
    d->upg = -1;
    return 0;
}

/* ---- job 11: live video and its rendering; a video handle: a device, b code stream, c frames ---- */
static int width(int cs) { return cs == 1 ? 1920 : 640; }
static int height(int cs) { return cs == 1 ? 1080 : 360; }
static void vres(JNIEnv *e, H *v, jobject res) {
    si(e, res, "channel", 0); si(e, res, "videoEncode", 4); si(e, res, "fps", FPS);
    si(e, res, "imageWidth", width(v->b)); si(e, res, "imageHeight", height(v->b));
    sj(e, res, "basetime", v->t);
}
static void frame(JNIEnv *e, int id) {
    g.h[id].c++;
    g.frame = id;
    call(e, g.render, "onFrame", "(I)V", id);
}
J(jint, startVideo, jint node, jobject param, jobject res) {
    DEV(node, -1);
    NEED(param, -1);
    NEED(res, -1);
    int ch = gi(e, param, "channel"), cs = gi(e, param, "codeStream");
    if (d->privacy == 1) return err(E_REFUSED);
    if (ch != 0 || cs < 1 || cs > 2) return err(E_ARG);
    int id = hnew(H_VIDEO);
    if (id < 0) return -1;
    H *v = &g.h[id];
    v->a = d - g.D; v->b = cs; v->t = ms();
    vres(e, v, res);
    frame(e, id);
    return id;
}
J(jint, stopVideo, jint id) {
    if (hclose(e, id, H_VIDEO)) return g.err;
    if (g.frame == id) g.frame = 0;
    return 0;
}
J(jint, forceIFrame, jint id) {
    if (!hget(id, H_VIDEO)) return g.err;
    frame(e, id);
    return 0;
}
J(jint, switchHDSD, jint id, jint ch, jobject param, jobject res) {
    H *v = hget(id, H_VIDEO);
    if (!v) return g.err;
    NEED(param, E_ARG);
    NEED(res, E_ARG);
    int cs = gi(e, param, "codeStream");
    if (ch != 0 || cs < 1 || cs > 2) return st(E_ARG);
    v->b = cs;
    vres(e, v, res);
    return 0;
}
J(void, setRenderCallback, jobject cb) { keep(e, &g.render, cb); }
J(void, setOSDCallback, jobject cb) { keep(e, &g.osd, cb); }
J(void, gLInit) { g.gl = 1; }
J(void, gLUninit) { g.gl = 0; }
J(void, gLResize, jint w, jint h) { g.vw = w; g.vh = h; }
J(void, gLResizeMaritx, jfloatArray ratios) {
    if (!ratios) return;
    int n = (*e)->GetArrayLength(e, ratios);
    float f[2] = { 1, 1 };
    (*e)->GetFloatArrayRegion(e, ratios, 0, n < 2 ? n : 2, f);
    g.rx = f[0];
    g.ry = n > 1 ? f[1] : f[0];
}
J(void, gLRender) {
    if (!g.gl || !g.frame) return;
    char c[96], t[20];
    ts(time(0), t);
    snprintf(c, sizeof c, "%s %s", g.D[g.h[g.frame].a].name, t);
    int w = g.vw * g.rx, h = g.vh * g.ry;
    jobject o = mk(e, "OSDInfo");
    ssf(e, o, "context", c); sz(e, o, "isShow", 1); ssf(e, o, "font_name", "monospace");
    si(e, o, "position_x", w / 40); si(e, o, "position_y", h / 20);
    si(e, o, "font_heigth", h / 20); si(e, o, "font_width", h / 40); si(e, o, "text_color", 0xFFFFFF);
    call(e, g.osd, "onOSD", "(Lcom/syrovan/api/HMDefines$OSDInfo;)V", o);
}

/* ---- job 12: listen and talk ---- */
J(jint, startAudio, jint node, jobject param, jobject res) {
    DEV(node, -1);
    NEED(param, -1);
    NEED(res, -1);
    if (gi(e, param, "channel") != 0) return err(E_ARG);
    si(e, res, "channel", 0); si(e, res, "audioEncode", AUDIO_BITS);
    si(e, res, "sample", 8000); si(e, res, "audioChannel", 1);
    return hnew(H_AUDIO);
}
J(jint, stopAudio, jint id) { return hclose(e, id, H_AUDIO); }
J(jint, startTalk, jint node, jobject param) {
    DEV(node, -1);
    NEED(param, -1);
    int bits = gi(e, param, "audioEncode") & AUDIO_BITS;
    if (gi(e, param, "channel") != 0 || !bits) return err(E_ARG);
    si(e, param, "audioEncode", bits & -bits);
    si(e, param, "sample", 8000); si(e, param, "audioChannel", 1);
    return hnew(H_TALK);
}
J(jint, stopTalk, jint id) { return hclose(e, id, H_TALK); }

/* ---- job 13: pan, tilt, zoom ---- */
J(jint, ptzControl, jint node, jint ch, jint cmd, jint value) {
    DEV(node, g.err);
    return st(ch != 0 || cmd < 1 || cmd > 14 || cmd == 5 || cmd == 6 ? E_ARG : 0);
}

/* ---- job 14: record and capture locally; while recording, d is set, u the start, nm its first frame ---- */
J(jint, startLocalRecord, jint id, jstring jpath) {
    STR(path, 256);
    H *v = hget(id, H_VIDEO);
    if (!v) return g.err;
    FILE *f = fopen(path, "wb");
    if (!f) return st(E_ARG);
    fclose(f);
    snprintf(v->s, sizeof v->s, "%s", path);
    v->d = 1; v->u = ms(); v->nm = v->c;
    return 0;
}
J(jint, getLocalRecordTime, jint id) {
    H *v = hget(id, H_VIDEO);
    if (!v) return -1;
    return v->d ? (ms() - v->u) / 1000 : err(E_NOTFOUND);
}
J(jint, stopLocalRecord, jint id) {
    H *v = hget(id, H_VIDEO);
    if (!v) return g.err;
    if (!v->d) return st(E_NOTFOUND);
    FILE *f = fopen(v->s, "w");
    if (!f) return st(E_ARG);
    fprintf(f, "HMREC %d %d %d %d\n", width(v->b), height(v->b), FPS, v->c - v->nm);
    fclose(f);
    v->d = 0;
    return 0;
}
J(jbyteArray, localCapture, jint id) {
    H *v = hget(id, H_VIDEO);
    if (!v) return NULL;
    char hd[32];
    int n = snprintf(hd, sizeof hd, "P5\n%d %d\n255\n", width(v->b), height(v->b));
    jbyteArray a = (*e)->NewByteArray(e, n + width(v->b) * height(v->b));
    (*e)->SetByteArrayRegion(e, a, 0, n, (jbyte *) hd);
    return a;
}

/* ---- job 15: play a local recording; a frames, b position, c rate, d paused ---- */
J(jint, startLocalPlayback, jstring jpath, jobject res) {
    STR(path, 256);
    INIT(-1);
    NEED(res, -1);
    int w, h, fps, n = -1;
    FILE *f = fopen(path, "r");
    if (f) {
        if (fscanf(f, "HMREC %d %d %d %d", &w, &h, &fps, &n) != 4) n = -1;
        fclose(f);
    }
    if (n < 0) return err(E_ARG);
    int id = hnew(H_LPLAY);
    if (id < 0) return -1;
    g.h[id].a = n;
    si(e, res, "recordLength", n);
    return id;
}
J(jint, stopLocalPlayback, jint id) { return hclose(e, id, H_LPLAY); }
static int hold(int id, int type, int on) {
    H *h = hget(id, type);
    if (!h) return -1;
    if (!on && !h->d) return err(E_ARG);
    h->d = on;
    return 0;
}
J(jint, pauseLocalPlayback, jint id) { return hold(id, H_LPLAY, 1); }
J(jint, resumeLocalPlayback, jint id) { return hold(id, H_LPLAY, 0); }
J(jint, getLocalPlaybackRate, jint id) { H *h = hget(id, H_LPLAY); return h ? h->c : -1; }
J(jint, setLocalPlaybackRate, jint id, jint rate) {
    H *h = hget(id, H_LPLAY);
    if (!h) return -1;
    if (rate < -2 || rate > 2) return err(E_ARG);
    h->c = rate;
    return 0;
}
J(jint, getLocalPlaybackpostion, jint id) { H *h = hget(id, H_LPLAY); return h ? h->b : -1; }
J(jint, setLocalPlaybackpostion, jint id, jdouble pos) {
    H *h = hget(id, H_LPLAY);
    if (!h) return -1;
    if (pos < 0 || pos > 100) return err(E_ARG);
    return h->b = (int) (pos * h->a / 100);
}

/* ---- job 16: find recordings on the device; t the next whole hour, u the end, b the types, c the next type bit ---- */
J(jint, OpenFindRemoteFile, jint node, jobject param) {
    DEV(node, -1);
    NEED(param, -1);
    int ch = gi(e, param, "channel"), type = gi(e, param, "recordType"), mode = gi(e, param, "searchMode"), y, m;
    char a[32], b[32];
    time_t s = -1, t = -1;
    if (mode == 1) {
        gsf(e, param, "startTime", a, 32); gsf(e, param, "stopTime", b, 32);
        s = pt(a); t = pt(b);
    } else if (mode == 2) {
        gsf(e, param, "month", a, 32);
        if (sscanf(a, "%d-%d", &y, &m) == 2) {
            struct tm tm = { .tm_year = y - 1900, .tm_mon = m - 1, .tm_mday = 1 };
            s = timegm(&tm); tm.tm_mon++; t = timegm(&tm);
        }
    }
    if (ch != 0 || s < 0 || t < s || (type & ~7)) return err(E_ARG);
    int id = hnew(H_FIND);
    if (id < 0) return -1;
    H *h = &g.h[id];
    h->b = type; h->t = (s + 3599) / 3600 * 3600; h->u = t;
    return id;
}
J(jobject, findRemoteNextFile, jint id) {
    H *h = hget(id, H_FIND);
    if (!h) return NULL;
    for (; h->t + 3600 <= h->u; h->t += 3600, h->c = 0)
        for (; h->c < 3; h->c++) {
            int type = 1 << h->c;
            if (!(h->b & type)) continue;
            h->c++;
            char n[64], a[20], b[20];
            struct tm tm;
            time_t s = h->t;
            gmtime_r(&s, &tm);
            strftime(a, sizeof a, "%Y%m%d%H%M%S", &tm);
            snprintf(n, sizeof n, "CH0_%s_T%d.rec", a, type);
            ts(s, a); ts(s + 3600, b);
            jobject o = mk(e, "RemoteFileInfo");
            ssf(e, o, "fileName", n); ssf(e, o, "startTime", a); ssf(e, o, "stopTime", b);
            si(e, o, "recordType", type);
            return o;
        }
    g.err = E_NOTFOUND;
    return NULL;
}
J(jint, CloseFindRemoteFile, jint id) { return hclose(e, id, H_FIND); }

/* ---- job 17: play a recording on the device; t the start in ms, c frames stepped, d paused ---- */
static Alarm *alarm(const char *key) {
    for (int i = 0; i < g.nL; i++) if (!g.L[i].gone && !strcmp(g.L[i].key, key)) return &g.L[i];
    return NULL;
}
J(jint, startRemotePlayback, jint node, jobject param, jobject res) {
    DEV(node, -1);
    NEED(param, -1);
    NEED(res, -1);
    int ch = gi(e, param, "channel"), mode = gi(e, param, "playbackMode");
    long long s = 0, len = 0;
    char n[64];
    if (mode == 1) {
        struct tm tm = {0};
        int c, type;
        gsf(e, param, "fileName", n, 64);
        if (sscanf(n, "CH%d_%4d%2d%2d%2d%2d%2d_T%d.rec", &c, &tm.tm_year, &tm.tm_mon, &tm.tm_mday, &tm.tm_hour,
                   &tm.tm_min, &tm.tm_sec, &type) == 8 && c == ch && !tm.tm_min && !tm.tm_sec && type && !(type & (type - 1)) && type < 8) {
            tm.tm_year -= 1900; tm.tm_mon--;
            s = timegm(&tm) * 1000LL; len = 3600;
        }
    } else if (mode == 2) {
        s = gj(e, param, "startTime");
        len = (gj(e, param, "stopTime") - s) / 1000;
    } else if (mode == 3) {
        gsf(e, param, "key", n, 64);
        Alarm *a = alarm(n);
        if (a && !strcmp(a->sn, d->sn)) { s = a->at * 1000LL; len = gi(e, param, "playbackTime"); }
    }
    if (ch != 0 || len <= 0) return err(E_ARG);
    int id = hnew(H_RPLAY);
    if (id < 0) return -1;
    g.h[id].t = s;
    g.rplay = id;
    si(e, res, "videoWidth", 1920); si(e, res, "videoHeight", 1080); si(e, res, "videoFormat", 4);
    si(e, res, "videoFps", FPS); si(e, res, "audioFormat", AUDIO_BITS); si(e, res, "audioChannel", 1);
    si(e, res, "audioSample", 8000); si(e, res, "continuousTime", len);
    return id;
}
J(jint, stopRemotePlayback, jint id) {
    if (hclose(e, id, H_RPLAY)) return -1;
    if (g.rplay == id) g.rplay = 0;
    return 0;
}
J(jint, pauseRemotePlayback, jint id) { return hold(id, H_RPLAY, 1); }
J(jint, resumeRemotePlayback, jint id) { return hold(id, H_RPLAY, 0); }
J(jint, stepRemotePlayback, jint id) {
    H *h = hget(id, H_RPLAY);
    if (!h) return -1;
    h->c++;
    return 0;
}
J(jlong, getRemoteStartPlayTime) {
    INIT(-1);
    H *h = hget(g.rplay, H_RPLAY);
    return h ? h->t : -1;
}
J(jlong, getRemoteCurrentTime) {
    INIT(-1);
    H *h = hget(g.rplay, H_RPLAY);
    return h ? h->t + h->c * 1000LL / FPS : -1;
}

/* ---- job 21: privacy ---- */
static int privacy(int node, int mode, size_t off) {
    Dev *d = dev(node);
    if (!d) return -1;
    if (mode != 0 && mode != 1) return err(E_ARG);
    return *(int *) ((char *) d + off) = mode;
}
J(jint, setDevicePrivacy, jint node, jint mode) { return privacy(node, mode, offsetof(Dev, privacy)); }
J(jint, setServerPrivacy, jint node, jstring jtoken, jint mode) { return privacy(node, mode, offsetof(Dev, spriv)); }
J(jint, getServerPrivacy, jint node) { DEV(node, -1); return d->spriv; }

/* ---- job 18: arm and get alarms; with no sensors, arming an area trips it at once ---- */
static void trip(JNIEnv *e, Dev *d, int area) {
    if (g.nL == 256) return;
    Alarm *a = &g.L[g.nL++];
    snprintf(a->key, sizeof a->key, "AL%06d", g.nL);
    strcpy(a->sn, d->sn);
    strcpy(a->dev, d->name);
    snprintf(a->content, sizeof a->content, "Sensor of area %d triggered", area);
    a->at = time(0); ts(a->at, a->time);
    a->acct = d->owner;
    jobject o = mk(e, "AlarmInfo");
    ssf(e, o, "sn", a->sn); ssf(e, o, "key", a->key); ssf(e, o, "happendTime", a->time);
    si(e, o, "areaId", area); si(e, o, "channel", 0); ssf(e, o, "content", a->content);
    si(e, o, "alarmType", 1); ssf(e, o, "deviceName", a->dev);
    call(e, d->alarmcb, "onAlarm", "(Lcom/syrovan/api/HMDefines$AlarmInfo;)V", o);
    for (int i = 1; i < NH; i++) {
        if (g.h[i].type != H_PUSH) continue;
        Token *t = &g.T[g.h[i].a];
        if (!(t->forAll ? d->owner == t->acct : !strcmp(t->sn, d->sn))) continue;
        jobject p = mk(e, "PushInfo");
        ssf(e, p, "sn", a->sn); si(e, p, "channel", 0); ssf(e, p, "message", a->content); ssf(e, p, "reserve", a->key);
        call(e, g.h[i].cb, "onPush", "(Lcom/syrovan/api/HMDefines$PushInfo;)V", p);
        (*e)->DeleteLocalRef(e, p);
    }
}
J(jint, startAlarm, jint node, jobject cb) {
    DEV(node, g.err);
    keep(e, &d->alarmcb, cb);
    return 0;
}
J(jint, stopAlarm, jint node) {
    DEV(node, g.err);
    if (!d->alarmcb) return st(E_NOTFOUND);
    keep(e, &d->alarmcb, NULL);
    return 0;
}
J(jint, arming, jint node, jint area, jstring jvalue) {
    DEV(node, g.err);
    if (area < 0 || area >= AREAS) return st(E_ARG);
    d->armed |= 1 << area;
    trip(e, d, area);
    return 0;
}
J(jint, disarming, jint node, jint area, jstring jvalue) {
    DEV(node, g.err);
    if (area < 0 || area >= AREAS) return st(E_ARG);
    d->armed &= ~(1 << area);
    return 0;
}
J(jboolean, getArmingState, jint node) { DEV(node, 0); return d->armed != 0; }

/* ---- job 19: alarm history; a session's k holds its last alarm list, m its last notification list ---- */
static int range(JNIEnv *e, jstring js1, jstring js2, time_t *s, time_t *t) {
    char a[32], b[32];
    gs(e, js1, a, 32); gs(e, js2, b, 32);
    *s = pt(a); *t = pt(b);
    return *s >= 0 && *t >= *s;
}
J(jint, getAlarmHistoryList, jint id, jstring jstart, jstring jend, jint size) {
    SES(id, g.err);
    time_t s, t;
    if (!range(e, jstart, jend, &s, &t) || size <= 0) return st(E_ARG);
    ses->nk = 0;
    for (int i = g.nL - 1; i >= 0 && ses->nk < size && ses->nk < 64; i--) {
        Alarm *a = &g.L[i];
        if (a->acct == ses->a && !a->gone && a->at >= s && a->at <= t) ses->k[ses->nk++] = i;
    }
    return 0;
}
J(jint, getAlarmHistoryCount, jint id) { SES(id, -1); return ses->nk; }
J(jobject, getAlarmHistoryAt, jint id, jint index) {
    SES(id, NULL);
    if (index < 0 || index >= ses->nk) { g.err = E_ARG; return NULL; }
    Alarm *a = &g.L[ses->k[index]];
    char u[160];
    snprintf(u, sizeof u, "http://%s:%u/alarm/%s.jpg", ses->s, ses->b, a->key);
    jobject o = mk(e, "AlarmHistoryInfo");
    ssf(e, o, "id", a->key); ssf(e, o, "devicename", a->dev); ssf(e, o, "content", a->content);
    ssf(e, o, "time", a->time); ssf(e, o, "sn", a->sn); ssf(e, o, "ImageUrl", u);
    si(e, o, "state", a->read); si(e, o, "itemState", index);
    return o;
}
J(jint, getAlarmHistoryUnreadCount, jint id) {
    SES(id, -1);
    int n = 0;
    for (int i = 0; i < g.nL; i++) n += g.L[i].acct == ses->a && !g.L[i].read && !g.L[i].gone;
    return n;
}
J(jint, markAllAlarmHistoryRead, jint id) {
    SES(id, g.err);
    for (int i = 0; i < g.nL; i++) if (g.L[i].acct == ses->a) g.L[i].read = 1;
    return 0;
}
/* Sets the read or gone flag, at off, of one of the session's alarms. */
static int mark(JNIEnv *e, H *ses, jstring jkey, size_t off) {
    char key[16];
    gs(e, jkey, key, 16);
    Alarm *a = alarm(key);
    if (!a || a->acct != ses->a) return st(E_NOTFOUND);
    *(int *) ((char *) a + off) = 1;
    return 0;
}
J(jint, markAlarmHistoryRead, jint id, jstring jkey) { SES(id, g.err); return mark(e, ses, jkey, offsetof(Alarm, read)); }
J(jint, deleteAlarmMessage, jint id, jstring jkey) { SES(id, g.err); return mark(e, ses, jkey, offsetof(Alarm, gone)); }

/* ---- job 20: push notifications; a push handle: a its token, b alarm sound on ---- */
J(jint, saveToken, jint id, jobject tok) {
    SES(id, g.err);
    NEED(tok, E_ARG);
    static const char *other[][2] = { { "userName", "Ljava/lang/String;" }, { "deviceType", "I" },
        { "key", "Ljava/lang/String;" }, { "sound", "Ljava/lang/String;" }, { "timestamp", "Ljava/lang/String;" },
        { "startTime", "Ljava/lang/String;" }, { "endTime", "Ljava/lang/String;" }, { "status", "I" } };
    for (int i = 0; i < 8; i++) if (!fid(e, tok, other[i][0], other[i][1])) return st(E_ARG);
    if (g.nT == 32) return st(E_ARG);
    Token *t = &g.T[g.nT];
    gsf(e, tok, "deviceToken", t->token, sizeof t->token);
    gsf(e, tok, "sn", t->sn, sizeof t->sn);
    gsf(e, tok, "serverAddr", t->addr, sizeof t->addr);
    t->forAll = gi(e, tok, "forAll");
    t->port = gi(e, tok, "serverPort");
    if (!*t->token) return st(E_ARG);
    t->acct = ses->a;
    g.nT++;
    acc->alarmSvc = 1;
    return 0;
}
J(jint, startPush, jstring jaddr, jshort port, jstring jtoken) {
    STR(addr, 64); STR(token, 128);
    INIT(-1);
    for (int i = 0; i < g.nT; i++) {
        Token *t = &g.T[i];
        if (strcmp(t->token, token) || strcmp(t->addr, addr) || t->port != (unsigned short) port) continue;
        int id = hnew(H_PUSH);
        if (id < 0) return -1;
        g.h[id].a = i; g.h[id].b = 1;
        return id;
    }
    return err(E_NOTFOUND);
}
J(jint, stopPush, jint id) { return hclose(e, id, H_PUSH) ? g.err : 0; }
J(jint, setPushDataCallback, jint id, jobject cb) {
    H *h = hget(id, H_PUSH);
    if (!h) return g.err;
    keep(e, &h->cb, cb);
    return 0;
}
J(jboolean, setAlarmSoundEnable, jint id, jboolean on) {
    H *h = hget(id, H_PUSH);
    if (h) h->b = on;
    return h != NULL;
}
J(jint, getAlarmSoundEnable, jint id) {
    H *h = hget(id, H_PUSH);
    return !h ? g.err : h->b ? 0 : 1;
}

/* ---- job 23: share devices and list live ones; a live list: s the server, k its devices ---- */
static Dev *share(JNIEnv *e, H *ses, jobject info, int auth, int update) {
    char sn[16];
    gsf(e, info, "guid", sn, sizeof sn);
    Dev *d = owned(ses, 0, sn);
    if (!d || (update && !d->shared)) { g.err = E_NOTFOUND; return NULL; }
    d->shared = 1; d->sauth = auth;
    gsf(e, info, "content", d->sdesc, sizeof d->sdesc);
    gsf(e, info, "tag", d->stag, sizeof d->stag);
    return d;
}
J(jint, shareDevice, jint id, jobject info, jint auth) {
    SES(id, -1);
    NEED(info, -1);
    Dev *d = share(e, ses, info, auth, 0);
    return d ? d->devid : -1;
}
J(jint, updateShareDeviceInfo, jint id, jobject info, jint auth) {
    SES(id, -1);
    NEED(info, -1);
    return share(e, ses, info, auth, 1) ? 0 : -1;
}
J(jint, unShareDevice, jint id, jstring jsn) {
    STR(sn, 16);
    SES(id, g.err);
    Dev *d = owned(ses, 0, sn);
    if (!d || !d->shared) return st(E_NOTFOUND);
    d->shared = 0;
    return 0;
}
J(jint, openLiveDeviceList, jstring jaddr, jint page, jint size, jstring jtype, jboolean hideIot) {
    STR(addr, 64); STR(type, 16);
    INIT(-1);
    if (page < 0 || size <= 0) return err(E_ARG);
    int id = hnew(H_LIVE), skip = page * size;
    if (id < 0) return -1;
    H *h = &g.h[id];
    snprintf(h->s, sizeof h->s, "%s", addr);
    for (int i = 0; i < g.nD && h->nk < size && h->nk < 64; i++)
        if (g.D[i].shared && !strncmp(g.D[i].sn, type, strlen(type)) && skip-- <= 0) h->k[h->nk++] = i;
    return id;
}
J(jint, getLiveDeviceListCount, jint id) { H *h = hget(id, H_LIVE); return h ? h->nk : -1; }
J(jobject, getLiveDeviceInfo, jint id, jint index) {
    H *h = hget(id, H_LIVE);
    if (!h) return NULL;
    if (index < 0 || index >= h->nk) { g.err = E_ARG; return NULL; }
    Dev *d = &g.D[h->k[index]];
    char n[16], u[320];
    snprintf(n, sizeof n, "%d", d->devid);
    snprintf(u, sizeof u, "http://%s/snapshot/%s.jpg", h->s, d->sn);
    jobject o = mk(e, "LiveDeviceInfo");
    ssf(e, o, "id", n); ssf(e, o, "deviceName", d->name); ssf(e, o, "sn", d->sn);
    ssf(e, o, "description", d->sdesc); ssf(e, o, "uri", g.A[d->owner].name); ssf(e, o, "imageUrl", u);
    si(e, o, "upgradeState", strcmp(d->ver, SRV_VER) != 0); ssf(e, o, "channel", "0");
    sz(e, o, "isOnline", 1); si(e, o, "isShare", 1);
    return o;
}
J(jint, closeLiveDeviceList, jint id) { return hclose(e, id, H_LIVE); }

/* ---- job 24: feedback and system notifications ---- */
J(jint, feedBack, jint id, jstring jcontent, jstring jcontact, jstring jextra) {
    STR(content, 160);
    SES(id, g.err);
    if (!*content) return st(E_ARG);
    char c[200];
    snprintf(c, sizeof c, "Thank you for your feedback: %s", content);
    note(ses->a, "Feedback received", c);
    return 0;
}
J(jint, getSysNotifyList, jint id, jstring jstart, jstring jend) {
    SES(id, g.err);
    time_t s, t;
    if (!range(e, jstart, jend, &s, &t)) return st(E_ARG);
    ses->nm = 0;
    for (int i = 0; i < g.nN && ses->nm < 64; i++)
        if (g.N[i].acct == ses->a && g.N[i].at >= s && g.N[i].at <= t) ses->m[ses->nm++] = i;
    return 0;
}
J(jint, getSysNotifyCount, jint id) { SES(id, -1); return ses->nm; }
J(jobject, getSysNotifyAt, jint id, jint index) {
    SES(id, NULL);
    if (index < 0 || index >= ses->nm) { g.err = E_ARG; return NULL; }
    Note *n = &g.N[ses->m[index]];
    jobject o = mk(e, "SysNotificationInfo");
    ssf(e, o, "content", n->content); ssf(e, o, "title", n->title); ssf(e, o, "time", n->time);
    return o;
}

/* ---- job 25: app upgrade information ---- */
J(jobject, getAPKUpgradeInfo, jstring jaddr, jshort port, jstring jtoken) {
    STR(addr, 64);
    INIT(NULL);
    char u[160];
    snprintf(u, sizeof u, "http://%s:%u/apk/%s-%s.apk", addr, (unsigned short) port, APK_NAME, APK_VER);
    jobject o = mk(e, "APKUpgradeInfo");
    ssf(e, o, "packageName", APK_NAME); ssf(e, o, "packageVersion", APK_VER); si(e, o, "packageType", 1);
    ssf(e, o, "releaseDate", SRV_DATE); ssf(e, o, "releaseNotes", "App " APK_VER); ssf(e, o, "downloadpath", u);
    si(e, o, "importance", 1);
    return o;
}
