/*
 * Stand-in for the music recognition SDK's native library libMRadarClient (the methods of
 * com.brirebex.musicclient.nativemethod.NativeMRadarClient), which can't be had. It does the
 * client's part the way its caller, RecognizeThread, uses it: init takes the app key, the
 * recognition server's host and port, the value RecognizeThread picks per network type (here the
 * seconds the client waits on the server) and the device information; start begins a recording,
 * recognize adds a chunk of it (8 kHz mono 16-bit PCM, as UploadRecognizer records it), stop hands
 * the whole recording to the recognition server (HTTP POST http://host:port/recognize?app_key=...,
 * the PCM as the body) and keeps its answer, which getResult returns: a JSON array of the tracks
 * recognised, the first object carrying "errorcode" (0), or one object with an error code when the
 * server can't be reached or answers otherwise. cancel drops the recording (stop then sends
 * nothing); release frees it. One recognition at a time per process, as its caller runs them.
 */
#include <jni.h>
#include <netdb.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/time.h>
#include <sys/types.h>
#include <unistd.h>

#define NO_RESULT "[{\"errorcode\":10002,\"error\":\"no result\"}]"
#define NETWORK_ERROR "[{\"errorcode\":10001,\"error\":\"recognition server unreachable\"}]"

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static char *app_key;
static char *host;
static int port;
static int timeout_seconds;
static unsigned char *recording;
static size_t recorded;
static size_t capacity;
static int started;
static volatile int cancelled;
static char *result;

static char *copy_string(JNIEnv *env, jstring text)
{
	const char *chars;
	char *copy;
	if (text == NULL) {
		return NULL;
	}
	chars = (*env)->GetStringUTFChars(env, text, NULL);
	if (chars == NULL) {
		return NULL;
	}
	copy = strdup(chars);
	(*env)->ReleaseStringUTFChars(env, text, chars);
	return copy;
}

static void set_result(const char *text, size_t length)
{
	free(result);
	result = malloc(length + 1);
	if (result != NULL) {
		memcpy(result, text, length);
		result[length] = '\0';
	}
}

static void drop_recording(void)
{
	free(recording);
	recording = NULL;
	recorded = 0;
	capacity = 0;
}

/* Drops the recording and the last result: a session begins or ends. */
static void drop_session(void)
{
	drop_recording();
	free(result);
	result = NULL;
}

/* Percent-encodes text for a query string. */
static void url_encode(const char *text, char *out, size_t size)
{
	static const char hex[] = "0123456789ABCDEF";
	size_t used = 0;
	for (; text != NULL && *text != '\0' && used + 4 < size; text++) {
		unsigned char c = (unsigned char)*text;
		if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
				|| c == '-' || c == '_' || c == '.' || c == '~') {
			out[used++] = (char)c;
		} else {
			out[used++] = '%';
			out[used++] = hex[c >> 4];
			out[used++] = hex[c & 15];
		}
	}
	out[used] = '\0';
}

static int send_all(int fd, const void *data, size_t length)
{
	const char *p = data;
	while (length > 0) {
		ssize_t n = send(fd, p, length, 0);
		if (n <= 0) {
			return -1;
		}
		p += n;
		length -= (size_t)n;
	}
	return 0;
}

/* Posts the recording to the recognition server and keeps its answer as the result. */
static void post_recording(void)
{
	struct addrinfo hints, *found = NULL, *a;
	struct timeval wait;
	char service[16], key[512], head[1024];
	char *answer = NULL;
	size_t answered = 0, room = 0;
	int fd = -1, status = 0;
	char *body;

	if (host == NULL) {
		set_result(NETWORK_ERROR, strlen(NETWORK_ERROR));
		return;
	}
	snprintf(service, sizeof(service), "%d", port);
	memset(&hints, 0, sizeof(hints));
	hints.ai_family = AF_UNSPEC;
	hints.ai_socktype = SOCK_STREAM;
	if (getaddrinfo(host, service, &hints, &found) != 0) {
		set_result(NETWORK_ERROR, strlen(NETWORK_ERROR));
		return;
	}
	wait.tv_sec = timeout_seconds > 0 ? timeout_seconds : 10;
	wait.tv_usec = 0;
	for (a = found; a != NULL; a = a->ai_next) {
		fd = socket(a->ai_family, a->ai_socktype, a->ai_protocol);
		if (fd < 0) {
			continue;
		}
		setsockopt(fd, SOL_SOCKET, SO_RCVTIMEO, &wait, sizeof(wait));
		setsockopt(fd, SOL_SOCKET, SO_SNDTIMEO, &wait, sizeof(wait));
		if (connect(fd, a->ai_addr, a->ai_addrlen) == 0) {
			break;
		}
		close(fd);
		fd = -1;
	}
	freeaddrinfo(found);
	if (fd < 0) {
		set_result(NETWORK_ERROR, strlen(NETWORK_ERROR));
		return;
	}
	url_encode(app_key, key, sizeof(key));
	snprintf(head, sizeof(head),
		"POST /recognize?app_key=%s HTTP/1.0\r\nHost: %s:%d\r\n"
		"Content-Type: application/octet-stream\r\nContent-Length: %lu\r\nConnection: close\r\n\r\n",
		key, host, port, (unsigned long)recorded);
	if (send_all(fd, head, strlen(head)) == 0 && (recorded == 0 || send_all(fd, recording, recorded) == 0)) {
		for (;;) {
			ssize_t n;
			if (answered + 4096 + 1 > room) {
				char *grown = realloc(answer, room + 8192);
				if (grown == NULL) {
					break;
				}
				answer = grown;
				room += 8192;
			}
			n = recv(fd, answer + answered, 4096, 0);
			if (n <= 0) {
				break;
			}
			answered += (size_t)n;
		}
	}
	close(fd);
	if (answer != NULL) {
		answer[answered] = '\0';
		sscanf(answer, "HTTP/%*s %d", &status);
		body = strstr(answer, "\r\n\r\n");
		if (status == 200 && body != NULL) {
			body += 4;
			set_result(body, answered - (size_t)(body - answer));
		} else {
			set_result(NETWORK_ERROR, strlen(NETWORK_ERROR));
		}
		free(answer);
	} else {
		set_result(NETWORK_ERROR, strlen(NETWORK_ERROR));
	}
}

JNIEXPORT jint JNICALL Java_com_brirebex_musicclient_nativemethod_NativeMRadarClient_init(
	JNIEnv *env, jobject self, jstring appKey, jstring serverHost, jshort serverPort, jbyte waitSeconds,
	jstring deviceInfo)
{
	(void)self;
	(void)deviceInfo;
	pthread_mutex_lock(&lock);
	free(app_key);
	free(host);
	app_key = copy_string(env, appKey);
	host = copy_string(env, serverHost);
	/* The caller narrows the port to a short; ports above 32767 come back unsigned. */
	port = (unsigned short)serverPort;
	timeout_seconds = waitSeconds;
	started = 0;
	cancelled = 0;
	pthread_mutex_unlock(&lock);
	return host == NULL ? -1 : 0;
}

JNIEXPORT jint JNICALL Java_com_brirebex_musicclient_nativemethod_NativeMRadarClient_start(
	JNIEnv *env, jobject self)
{
	(void)env;
	(void)self;
	pthread_mutex_lock(&lock);
	drop_session();
	started = 1;
	cancelled = 0;
	pthread_mutex_unlock(&lock);
	return 0;
}

JNIEXPORT jint JNICALL Java_com_brirebex_musicclient_nativemethod_NativeMRadarClient_recognize(
	JNIEnv *env, jobject self, jbyteArray data, jint size)
{
	jint code = 0;
	(void)self;
	pthread_mutex_lock(&lock);
	if (!started || cancelled || data == NULL || size < 0 || size > (*env)->GetArrayLength(env, data)) {
		code = -1;
	} else if (size > 0) {
		if (recorded + (size_t)size > capacity) {
			size_t grown_capacity = (recorded + (size_t)size) * 2;
			unsigned char *grown = realloc(recording, grown_capacity);
			if (grown == NULL) {
				code = -1;
			} else {
				recording = grown;
				capacity = grown_capacity;
			}
		}
		if (code == 0) {
			(*env)->GetByteArrayRegion(env, data, 0, size, (jbyte *)(recording + recorded));
			recorded += (size_t)size;
		}
	}
	pthread_mutex_unlock(&lock);
	return code;
}

JNIEXPORT jint JNICALL Java_com_brirebex_musicclient_nativemethod_NativeMRadarClient_stop(
	JNIEnv *env, jobject self)
{
	(void)env;
	(void)self;
	pthread_mutex_lock(&lock);
	if (started && !cancelled) {
		post_recording();
	}
	started = 0;
	drop_recording();
	pthread_mutex_unlock(&lock);
	return 0;
}

JNIEXPORT jint JNICALL Java_com_brirebex_musicclient_nativemethod_NativeMRadarClient_cancel(
	JNIEnv *env, jobject self)
{
	(void)env;
	(void)self;
	cancelled = 1;
	return 0;
}

JNIEXPORT jstring JNICALL Java_com_brirebex_musicclient_nativemethod_NativeMRadarClient_getResult(
	JNIEnv *env, jobject self)
{
	jstring text;
	(void)self;
	pthread_mutex_lock(&lock);
	text = (*env)->NewStringUTF(env, result != NULL ? result : NO_RESULT);
	pthread_mutex_unlock(&lock);
	return text;
}

JNIEXPORT void JNICALL Java_com_brirebex_musicclient_nativemethod_NativeMRadarClient_release(
	JNIEnv *env, jobject self)
{
	(void)env;
	(void)self;
	pthread_mutex_lock(&lock);
	drop_session();
	started = 0;
	pthread_mutex_unlock(&lock);
}
