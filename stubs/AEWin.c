/*
 * Stand-in for the Windows disk-space library of ae.AEWin (the DLL is not in the project).
 * Unit n is the letter 'A'+n; its folder is "/" unless the environment variable AEWIN_<letter>
 * names another. Answers the free and total space of that folder's file system, in megabytes.
 */
#include <jni.h>
#include <stdlib.h>
#include <sys/statvfs.h>

static struct statvfs unit_stats(jint drive, int *ok)
{
	char name[] = "AEWIN_?";
	const char *folder;
	struct statvfs st;
	name[6] = (char)('A' + drive);
	folder = getenv(name);
	*ok = statvfs(folder ? folder : "/", &st) == 0;
	return st;
}

JNIEXPORT jint JNICALL Java_ae_AEWin_NFreeSpace(JNIEnv *env, jobject self, jint drive)
{
	int ok;
	struct statvfs st = unit_stats(drive, &ok);
	return ok ? (jint)((unsigned long long)st.f_bavail * st.f_frsize / (1024 * 1024)) : -1;
}

JNIEXPORT jint JNICALL Java_ae_AEWin_NDiskSpace(JNIEnv *env, jobject self, jint drive)
{
	int ok;
	struct statvfs st = unit_stats(drive, &ok);
	return ok ? (jint)((unsigned long long)st.f_blocks * st.f_frsize / (1024 * 1024)) : -1;
}
