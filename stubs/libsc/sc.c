/* Stand-in for libsc, the SopCast engine that com.prilerio.SCClient loads, which cannot be had
 * here. It opens no network transfer: it keeps each started transfer with its type and local
 * port, reports Started and Stopped back through SCClient.onScEvent, and answers their state. */
#include <jni.h>
#include <string.h>

#define MAX_SC 8

enum { SC_NONE, SC_STARTED, SC_STOPPED };

static struct {
	int state, type, port;
	char transfer[512];
} scs[MAX_SC];

static void event(JNIEnv *env, jobject self, int type, int desc)
{
	jclass cls = (*env)->GetObjectClass(env, self);
	jmethodID m = (*env)->GetMethodID(env, cls, "onScEvent", "(II)V");
	(*env)->CallVoidMethod(env, self, m, type, desc);
}

JNIEXPORT void JNICALL Java_com_prilerio_SCClient_ScInit(JNIEnv *env, jobject self)
{
	memset(scs, 0, sizeof scs);
}

JNIEXPORT void JNICALL Java_com_prilerio_SCClient_ScUnInit(JNIEnv *env, jobject self)
{
	memset(scs, 0, sizeof scs);
}

/* Returns the transfer's id, 1..MAX_SC, or -1 for an empty address or when all slots are busy. */
JNIEXPORT jint JNICALL Java_com_prilerio_SCClient_ScStart(JNIEnv *env, jobject self,
		jstring transferId, jint type, jint port, jstring extra)
{
	int i;
	const char *s;
	if (transferId == NULL || (*env)->GetStringUTFLength(env, transferId) == 0)
		return -1;
	for (i = 0; i < MAX_SC && scs[i].state == SC_STARTED; i++)
		;
	if (i == MAX_SC)
		return -1;
	s = (*env)->GetStringUTFChars(env, transferId, NULL);
	strncpy(scs[i].transfer, s, sizeof scs[i].transfer - 1);
	(*env)->ReleaseStringUTFChars(env, transferId, s);
	scs[i].type = type;
	scs[i].port = port;
	scs[i].state = SC_STARTED;
	event(env, self, type, SC_STARTED);
	return i + 1;
}

JNIEXPORT jint JNICALL Java_com_prilerio_SCClient_ScStop(JNIEnv *env, jobject self, jint id)
{
	if (id < 1 || id > MAX_SC || scs[id - 1].state != SC_STARTED)
		return -1;
	scs[id - 1].state = SC_STOPPED;
	event(env, self, scs[id - 1].type, SC_STOPPED);
	return 0;
}

JNIEXPORT jint JNICALL Java_com_prilerio_SCClient_ScState(JNIEnv *env, jobject self, jint id,
		jint getInfo)
{
	return id < 1 || id > MAX_SC ? SC_NONE : scs[id - 1].state;
}
