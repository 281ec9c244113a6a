/*
 * Stand-in for the app's native library libselrorix_surface, which can't be had. It holds only
 * NativeSurfaceUtil.securityEncrypt, the php channel's token: the lowercase hex MD5 (RFC 1321) of
 * data ":" src ":" dst, where the app passes the ov_xmpp_token cookie, the uid and the SESS*
 * cookie. The replacement server, which set both cookies and knows the uid, computes the same
 * digest to check the token. disconnectSurface is never called and is not provided.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
	uint32_t state[4];
	uint64_t count;
	unsigned char buffer[64];
} md5_context;

#define F(x, y, z) (((x) & (y)) | (~(x) & (z)))
#define G(x, y, z) (((x) & (z)) | ((y) & ~(z)))
#define H(x, y, z) ((x) ^ (y) ^ (z))
#define I(x, y, z) ((y) ^ ((x) | ~(z)))
#define ROTATE(x, n) (((x) << (n)) | ((x) >> (32 - (n))))
#define STEP(f, a, b, c, d, x, t, s) \
	(a) += f((b), (c), (d)) + (x) + (uint32_t)(t); \
	(a) = ROTATE((a), (s)); \
	(a) += (b);

static void md5_transform(uint32_t state[4], const unsigned char block[64])
{
	uint32_t a = state[0], b = state[1], c = state[2], d = state[3];
	uint32_t x[16];
	int i;

	for (i = 0; i < 16; i++) {
		x[i] = (uint32_t)block[i * 4] | ((uint32_t)block[i * 4 + 1] << 8)
			| ((uint32_t)block[i * 4 + 2] << 16) | ((uint32_t)block[i * 4 + 3] << 24);
	}

	STEP(F, a, b, c, d, x[0], 0xd76aa478, 7)
	STEP(F, d, a, b, c, x[1], 0xe8c7b756, 12)
	STEP(F, c, d, a, b, x[2], 0x242070db, 17)
	STEP(F, b, c, d, a, x[3], 0xc1bdceee, 22)
	STEP(F, a, b, c, d, x[4], 0xf57c0faf, 7)
	STEP(F, d, a, b, c, x[5], 0x4787c62a, 12)
	STEP(F, c, d, a, b, x[6], 0xa8304613, 17)
	STEP(F, b, c, d, a, x[7], 0xfd469501, 22)
	STEP(F, a, b, c, d, x[8], 0x698098d8, 7)
	STEP(F, d, a, b, c, x[9], 0x8b44f7af, 12)
	STEP(F, c, d, a, b, x[10], 0xffff5bb1, 17)
	STEP(F, b, c, d, a, x[11], 0x895cd7be, 22)
	STEP(F, a, b, c, d, x[12], 0x6b901122, 7)
	STEP(F, d, a, b, c, x[13], 0xfd987193, 12)
	STEP(F, c, d, a, b, x[14], 0xa679438e, 17)
	STEP(F, b, c, d, a, x[15], 0x49b40821, 22)

	STEP(G, a, b, c, d, x[1], 0xf61e2562, 5)
	STEP(G, d, a, b, c, x[6], 0xc040b340, 9)
	STEP(G, c, d, a, b, x[11], 0x265e5a51, 14)
	STEP(G, b, c, d, a, x[0], 0xe9b6c7aa, 20)
	STEP(G, a, b, c, d, x[5], 0xd62f105d, 5)
	STEP(G, d, a, b, c, x[10], 0x02441453, 9)
	STEP(G, c, d, a, b, x[15], 0xd8a1e681, 14)
	STEP(G, b, c, d, a, x[4], 0xe7d3fbc8, 20)
	STEP(G, a, b, c, d, x[9], 0x21e1cde6, 5)
	STEP(G, d, a, b, c, x[14], 0xc33707d6, 9)
	STEP(G, c, d, a, b, x[3], 0xf4d50d87, 14)
	STEP(G, b, c, d, a, x[8], 0x455a14ed, 20)
	STEP(G, a, b, c, d, x[13], 0xa9e3e905, 5)
	STEP(G, d, a, b, c, x[2], 0xfcefa3f8, 9)
	STEP(G, c, d, a, b, x[7], 0x676f02d9, 14)
	STEP(G, b, c, d, a, x[12], 0x8d2a4c8a, 20)

	STEP(H, a, b, c, d, x[5], 0xfffa3942, 4)
	STEP(H, d, a, b, c, x[8], 0x8771f681, 11)
	STEP(H, c, d, a, b, x[11], 0x6d9d6122, 16)
	STEP(H, b, c, d, a, x[14], 0xfde5380c, 23)
	STEP(H, a, b, c, d, x[1], 0xa4beea44, 4)
	STEP(H, d, a, b, c, x[4], 0x4bdecfa9, 11)
	STEP(H, c, d, a, b, x[7], 0xf6bb4b60, 16)
	STEP(H, b, c, d, a, x[10], 0xbebfbc70, 23)
	STEP(H, a, b, c, d, x[13], 0x289b7ec6, 4)
	STEP(H, d, a, b, c, x[0], 0xeaa127fa, 11)
	STEP(H, c, d, a, b, x[3], 0xd4ef3085, 16)
	STEP(H, b, c, d, a, x[6], 0x04881d05, 23)
	STEP(H, a, b, c, d, x[9], 0xd9d4d039, 4)
	STEP(H, d, a, b, c, x[12], 0xe6db99e5, 11)
	STEP(H, c, d, a, b, x[15], 0x1fa27cf8, 16)
	STEP(H, b, c, d, a, x[2], 0xc4ac5665, 23)

	STEP(I, a, b, c, d, x[0], 0xf4292244, 6)
	STEP(I, d, a, b, c, x[7], 0x432aff97, 10)
	STEP(I, c, d, a, b, x[14], 0xab9423a7, 15)
	STEP(I, b, c, d, a, x[5], 0xfc93a039, 21)
	STEP(I, a, b, c, d, x[12], 0x655b59c3, 6)
	STEP(I, d, a, b, c, x[3], 0x8f0ccc92, 10)
	STEP(I, c, d, a, b, x[10], 0xffeff47d, 15)
	STEP(I, b, c, d, a, x[1], 0x85845dd1, 21)
	STEP(I, a, b, c, d, x[8], 0x6fa87e4f, 6)
	STEP(I, d, a, b, c, x[15], 0xfe2ce6e0, 10)
	STEP(I, c, d, a, b, x[6], 0xa3014314, 15)
	STEP(I, b, c, d, a, x[13], 0x4e0811a1, 21)
	STEP(I, a, b, c, d, x[4], 0xf7537e82, 6)
	STEP(I, d, a, b, c, x[11], 0xbd3af235, 10)
	STEP(I, c, d, a, b, x[2], 0x2ad7d2bb, 15)
	STEP(I, b, c, d, a, x[9], 0xeb86d391, 21)

	state[0] += a;
	state[1] += b;
	state[2] += c;
	state[3] += d;
}

static void md5_init(md5_context *ctx)
{
	ctx->state[0] = 0x67452301;
	ctx->state[1] = 0xefcdab89;
	ctx->state[2] = 0x98badcfe;
	ctx->state[3] = 0x10325476;
	ctx->count = 0;
}

static void md5_update(md5_context *ctx, const unsigned char *data, size_t length)
{
	size_t used = (size_t)(ctx->count & 63);
	ctx->count += length;
	while (length > 0) {
		size_t n = 64 - used < length ? 64 - used : length;
		memcpy(ctx->buffer + used, data, n);
		used += n;
		data += n;
		length -= n;
		if (used == 64) {
			md5_transform(ctx->state, ctx->buffer);
			used = 0;
		}
	}
}

static void md5_final(md5_context *ctx, unsigned char digest[16])
{
	unsigned char padding[72];
	uint64_t bits = ctx->count * 8;
	size_t used = (size_t)(ctx->count & 63);
	size_t pad = used < 56 ? 56 - used : 120 - used;
	int i;

	memset(padding, 0, sizeof(padding));
	padding[0] = 0x80;
	for (i = 0; i < 8; i++) {
		padding[pad + i] = (unsigned char)(bits >> (8 * i));
	}
	md5_update(ctx, padding, pad + 8);
	for (i = 0; i < 16; i++) {
		digest[i] = (unsigned char)(ctx->state[i / 4] >> (8 * (i % 4)));
	}
}

/* Feeds a Java string's UTF-8 bytes to the digest; a null string adds nothing. */
static void md5_update_string(JNIEnv *env, md5_context *ctx, jstring text)
{
	const char *chars;
	if (text == NULL) {
		return;
	}
	chars = (*env)->GetStringUTFChars(env, text, NULL);
	if (chars != NULL) {
		md5_update(ctx, (const unsigned char *)chars, strlen(chars));
		(*env)->ReleaseStringUTFChars(env, text, chars);
	}
}

JNIEXPORT jstring JNICALL Java_com_fenrovel_common_jni_NativeSurfaceUtil_securityEncrypt(
	JNIEnv *env, jclass clazz, jstring data, jstring src, jstring dst)
{
	static const char hex[] = "0123456789abcdef";
	md5_context ctx;
	unsigned char digest[16];
	char token[33];
	int i;

	(void)clazz;
	md5_init(&ctx);
	md5_update_string(env, &ctx, data);
	md5_update(&ctx, (const unsigned char *)":", 1);
	md5_update_string(env, &ctx, src);
	md5_update(&ctx, (const unsigned char *)":", 1);
	md5_update_string(env, &ctx, dst);
	md5_final(&ctx, digest);
	for (i = 0; i < 16; i++) {
		token[i * 2] = hex[digest[i] >> 4];
		token[i * 2 + 1] = hex[digest[i] & 15];
	}
	token[32] = '\0';
	return (*env)->NewStringUTF(env, token);
}
